/*
 * A Dialog built with a given theme resource that adds nothing else.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

/**
 * DialogBuilder 生成的自定义样式对话框
 */
public class AppDialog extends Dialog {

	public AppDialog(Context context, int theme) {
		super(context, theme);
	}
}
