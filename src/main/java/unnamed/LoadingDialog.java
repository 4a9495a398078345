/*
 * Builds a progress dialog from the circledialog layout, with an animated image and a message, and
 * returns it unshown, so the caller must call show() and later dismiss().
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotro.medicalapp.R;

public class LoadingDialog{
	
	/**  
	 * 得到自定义的progressDialog  
	 */  
	public static Dialog show(Context context, String msg) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.circledialog, null);
		RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.dialog_view);
		ImageView imageView = (ImageView) v.findViewById(R.id.img);
		TextView tv_tipTextView = (TextView) v.findViewById(R.id.tipTextView);
		imageView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_dialog));
//自定义显示Dialog显示内容。
		tv_tipTextView.setText(msg);
//创建Dialog，加载自定义的style.xml文件中的style样式。
		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
		// The back key can't close it, so callers must dismiss it on every outcome, as the
		// response handlers do in their success and failure paths.
		loadingDialog.setCancelable(false);
		// Only the dialog_view container becomes the content, sized MATCH_PARENT in both
		// directions.
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		return loadingDialog;
	}

}
