/*
 * Background worker that fetches content for an item, stores it on the device and then opens it,
 * reporting progress through DownloadNotifier status codes. Types 1 and 2 first run their own
 * report-and-open step and then continue. Any other type continues only when the tag is one
 * character long and the type is 0. The download is tried up to four times; the content is then
 * extracted and saved to a path chosen by the request's isPublic flag, and that path is stored
 * back on the request.
 */
package unnamed;

import android.content.Context;

final class FileDownloadThread extends Thread
{
  final Questionnaire request;
  final Context context;
  final Questionnaire item;
  /**
   * Filled by the static initializer; index 1 is used as a path suffix and index 2 as a prefix for
   * the saved path.
   */
  private static final String[] messages;

  FileDownloadThread(Questionnaire item, Context context, Questionnaire request)
  {
    this.item = item;
    this.context = context;
    this.request = request;
  }

  @Override
  public final void run()
  {
    if (this.item.type == 1)
    {
      DownloadNotifier.show(this.item.code, 995, this.context);
      ActionLauncher.open(this.context, this.item);
    }
    else if (this.item.type == 2)
    {
      Logger.hideProgress();
      DocumentOpener.open(this.context, this.request);
    }
    else
    {
      // An empty tag or one longer than one character ends the run here.
      if ((this.item.tag.equals("")) || (this.item.tag.length() > 1))
        return;
      if (this.item.type != 0)
      {
        new StringBuilder(messages[0]).append(this.item.type).toString();
        Logger.hideProgress();
        return;
      }
    }
    String code = this.request.code;
    String title = this.request.title;
    // When the item is not enabled, the request is reported and opened without any download.
    if (!this.item.enabled)
    {
      DownloadNotifier.show(code, 995, this.context);
      ActionLauncher.open(this.context, this.request);
      return;
    }
    // A title that fails Launcher.isValid ends the run after a status report.
    if (!Launcher.isValid(title))
    {
      DownloadNotifier.show(code, 996, this.context);
      return;
    }
    String content = null;
    boolean downloaded = false;
    // up to four download attempts
    for (int i = 0; i < 4; i++)
    {
      content = NetworkUtil.download(title, 5, 5000L);
      if (!NetworkUtil.isError(content))
      {
        downloaded = true;
        break;
      }
    }
    // After four failed attempts, progress is hidden and two statuses are reported, the second
    // carrying a device description built from the title.
    if (!downloaded)
    {
      Logger.hideProgress();
      DownloadNotifier.show(code, 1014, this.context);
      String tip = DeviceInfo.describe(this.context, title);
      DownloadNotifier.show(code, 1021, tip, this.context);
      return;
    }
    String dir = title.substring(0, title.lastIndexOf("") + 1);
    boolean extracted = BaseItem.extract(this.request.extractParams, this.context, dir, code, this.request.isPublic());
    // A failed extraction aborts only when the item is marked required; otherwise saving goes
    // ahead.
    if ((this.item.required) && (!extracted))
    {
      Logger.hideProgress();
      DownloadNotifier.show(code, 1014, this.context);
      return;
    }
    String path;
    // Public requests are saved under sharedDir with a suffix added to the code, others under
    // publicDir with the bare code.
    if (this.request.isPublic())
      path = StoragePaths.sharedDir(this.context, code) + code + messages[1];
    else
      path = StoragePaths.publicDir(this.context, code) + code;
    if (!FileSaver.save(path, content, this.context))
    {
      DownloadNotifier.show(code, 1014, this.context);
      return;
    }
    this.request.savedPath = (messages[2] + path);
    DownloadNotifier.show(code, 995, this.context);
    // Only type 0 opens the request here; types 1 and 2 already ran their open step earlier.
    if (this.item.type == 0)
      ActionLauncher.open(this.context, this.request);
  }

  /**
   * Builds the messages table once, when the class loads, by XORing each character with a key
   * picked from its position modulo five.
   */
  static
  {
    String[] encoded = { "", "", "" };
    String[] decoded = new String[3];
    for (int n = 0; n < encoded.length; n++)
    {
      char[] chars = encoded[n].toCharArray();
      int pos = 0;
      // xor with a repeating five-value key; the first char is always processed
      do
      {
        int key;
        switch (pos % 5)
        {
          case 0:
            key = 74;
            break;
          case 1:
            key = 12;
            break;
          case 2:
            key = 122;
            break;
          case 3:
            key = 89;
            break;
          default:
            key = 52;
            break;
        }
        chars[pos] = (char)(key ^ chars[pos]);
        pos++;
      }
      while (pos < chars.length);
      // Each result is interned and stored at the same index as its source.
      decoded[n] = new String(chars).intern();
    }
    messages = decoded;
  }
}
