/*
 * Plays short animations on a view, each method loading one animation resource with the given
 * context and starting it on the view right away. All five methods follow the same two steps and
 * differ only in which resource they load.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.telnotro.medicalapp.R;

/**
 * 内部动画，用于模块动画显示
 *
 */

public class AnimationHelper {

	public static void pushUpOut(final View view, final Context context) {
		// A new Animation is loaded on every call, so two views never share one instance. Starting
		// it replaces any animation already running on the view.
		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.push_up_out);
		view.startAnimation(animation);
	}

	public static void pushUpIn(final View view, final Context context) {
		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.push_up_in);
		view.startAnimation(animation);
	}

	public static void pushDownIn(final View view, final Context context) {
		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.push_down_in);
		view.startAnimation(animation);
	}

	public static void wvPushUpOut(final View view, final Context context) {
		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.wv_push_up_out);
		view.startAnimation(animation);
	}

	public static void wvPushUpIn(final View view, final Context context) {
		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.wv_push_up_in);
		view.startAnimation(animation);
	}

}
