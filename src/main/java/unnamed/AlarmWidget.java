/*
 * Extends a ReminderSpec with five view and resource ids so that a reminder can be drawn as a
 * RemoteViews layout with a title, an image and a time text. initFields reads the ids from
 * positions 5 to 9 of a split record after the parent has read its own fields. serialize writes
 * them back in the same order after the parent's text, each preceded by TEXTS[0]. Because of this,
 * the two methods have to be changed together.
 */
package unnamed;

import android.content.Context;
import android.widget.RemoteViews;

public class AlarmWidget extends ReminderSpec {
    private static final String[] TEXTS = new String[2];
    /**
     * Starts at AppConfig.defaultIcon and keeps that value until initFields replaces it from
     * item[9].
     */
    public int iconRes = AppConfig.defaultIcon;
    public int imageId;
    public int layoutId;
    public int textId;
    public int titleId;

    // decodes the field separator and the toString prefix
    static {
        String s = "";
        int key = -1;
        // Each pass XORs every character of s with one of five fixed keys, chosen by position mod
        // 5, so the key pattern repeats every five characters. The interned result is stored in
        // TEXTS[index].
        for (int index = 0; index < 2; index++) {
            char[] charArray = s.toCharArray();
            int length = charArray.length;
            int pos = 0;
            do {
                char c = charArray[pos];
                switch (pos % 5) {
                    case 0:
                        key = 82;
                        break;
                    case 1:
                        key = 90;
                        break;
                    case 2:
                        key = 124;
                        break;
                    case 3:
                        key = 100;
                        break;
                    default:
                        key = 53;
                        break;
                }
                charArray[pos] = (char) (key ^ c);
                pos++;
            } while (length > pos);
            String decoded = new String(charArray).intern();
            switch (index) {
                case 0:
                    // Reassigning s gives the second pass its own input instead of the first
                    // pass's result.
                    s = "";
                    TEXTS[index] = decoded;
                    break;
                default:
                    TEXTS[index] = decoded;
                    break;
            }
        }
    }

    AlarmWidget(Context context) {
        super(context);
    }

    @Override
    final void initFields(String[] item) {
        super.initFields(item);
        // parseInt throws NumberFormatException on a non-numeric id, and an item with fewer than
        // ten entries throws ArrayIndexOutOfBoundsException before every field is set.
        this.layoutId = Integer.parseInt(item[5]);
        this.imageId = Integer.parseInt(item[6]);
        this.titleId = Integer.parseInt(item[7]);
        this.textId = Integer.parseInt(item[8]);
        this.iconRes = Integer.parseInt(item[9]);
    }

    @Override
    final RemoteViews createRemoteView(String afterTime) {
        // The layout is looked up by layoutId in this app's own package, and afterTime goes into
        // textId unchanged.
        RemoteViews views = new RemoteViews(this.context.getPackageName(), this.layoutId);
        views.setTextViewText(this.titleId, this.title);
        views.setImageViewResource(this.imageId, this.iconRes);
        views.setTextViewText(this.textId, afterTime);
        return views;
    }

    @Override
    final String serialize() {
        // For parent text P and separator S, the result is P S layout S image S title S text S
        // icon, the mirror of item[5..9] in initFields.
        return String.valueOf(super.serialize()) + TEXTS[0] + this.layoutId + TEXTS[0] + this.imageId + TEXTS[0] + this.titleId + TEXTS[0] + this.textId + TEXTS[0] + this.iconRes;
    }

    @Override
    public String toString() {
        // The result is TEXTS[1] directly followed by the serialized record.
        StringBuilder append = new StringBuilder(TEXTS[1]).append(serialize());
        return append.toString();
    }
}
