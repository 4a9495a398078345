/*
 * Receives a save result from the page. Result 1 posts a SaveRunnable with the questionnaire and
 * user id to the activity's handler. Any other result closes the loading dialog in modes 1 and 3
 * and shows a save-failed toast.
 */
package unnamed;

import com.telnotro.medicalapp.ui.details.DetailsActivity;

public final class SaveJsBridge {
    final DetailsActivity activity;

    public SaveJsBridge(DetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * 处理JS返回的信息
     */
    @SuppressWarnings("unused")
    public void clickonAndroid(final String userId, final String questionnaire, final int result) {
        if (result == 1) {
            // SaveRunnable takes the questionnaire before the user id, the reverse of this
            // method's parameter order.
            activity.handler.post(new SaveRunnable(this, questionnaire, userId));
        } else {
            if (DetailsActivity.getMode(activity) == 1 || DetailsActivity.getMode(activity) == 3) {
                DetailsActivity.getLoadingDialog(activity).dismiss();
            }
            activity.showToast("您的信息未成功保存至云端,请稍后再试");
        }
    }
}
