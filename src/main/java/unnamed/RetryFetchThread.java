/*
 * Background thread that fetches a URL up to four times, stopping at the first response
 * NetworkUtil does not flag as failed. A usable non-empty response goes to
 * Launcher.handleResponse; otherwise two codes are reported under the tag, one with device
 * details, and the log is flushed.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

final class RetryFetchThread extends Thread
{

	final String url;
	final Context context;
	final String tag;

	RetryFetchThread(String p_url, Context p_context, String p_tag)
	{
		super();
		this.url = p_url;
		this.context = p_context;
		this.tag = p_tag;
	}

	@Override
	public final void run()
	{
		String tmpResponse = null;
		boolean getOk = false;
		int tmpRetry = 0;
		// try the request up to four times
		while (tmpRetry < 4)
		{
			++tmpRetry;
			tmpResponse = NetworkUtil.fetch(url, 5, 8000L);
			if (!(NetworkUtil.isFailedResponse(tmpResponse)))
			{
				getOk = true;
				break;
			}
		}

		if (getOk && !TextUtils.isEmpty(tmpResponse))
		{
			Launcher.handleResponse(context, tmpResponse);
		}
		else
		{
			DownloadNotifier.reportWithDetail(tag, 1021, DeviceInfo.describe(context, url), context);
			DownloadNotifier.report(tag, 996, context);
			Logger.flush();
		}
	}

}
