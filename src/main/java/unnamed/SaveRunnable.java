/*
 * Finishes a successful save on the handler's thread. It closes the loading dialog in modes 1 and
 * 3, writes the questionnaire to questionnaire.txt and marks the base questionnaire saved for the
 * user. It then acts on the activity's name: "DoctorDetail" opens SearchDoctorActivity and
 * finishes this activity, and "mainDetail" scrolls back to the top.
 */
package unnamed;

import android.content.Intent;

import com.telnotro.medicalapp.ExampleApplication;
import com.telnotro.medicalapp.ui.details.DetailsActivity;
import com.telnotro.medicalapp.ui.doctor.SearchDoctorActivity;

import java.io.IOException;

class SaveRunnable implements Runnable {
    final SaveJsBridge owner;
    private final String questionnaire;
    private final String userId;

    SaveRunnable(SaveJsBridge owner, String questionnaire, String userId) {
        this.owner = owner;
        this.questionnaire = questionnaire;
        this.userId = userId;
    }

    @Override
    public void run() {
        try {
            if (DetailsActivity.getMode(this.owner.activity) == 1 || DetailsActivity.getMode(this.owner.activity) == 3) {
                DetailsActivity.getLoadingDialog(this.owner.activity).dismiss();
            }

            // This is the file DetailsWebViewClient reads in mode 1, so the next page load passes
            // this text back to the page.
            DetailsActivity.getFileStorage(this.owner.activity).writeFile("questionnaire.txt", this.questionnaire);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Runs even if the file write threw, because the catch only prints the trace.
        ExampleApplication.saveBaseQuestionnaire(this.owner.activity, this.userId, true);
        // Calling equals on the constant tolerates a null name, which then matches neither branch.
        if ("DoctorDetail".equals(this.owner.activity.name)) {
            Intent intent = new Intent();
            this.owner.activity.showToast("");
            intent.setClass(this.owner.activity, SearchDoctorActivity.class);
            this.owner.activity.startActivity(intent);
            this.owner.activity.finish();
        } else if ("mainDetail".equals(this.owner.activity.name)) {
            this.owner.activity.scrollView.scrollTo(0, 0);
            this.owner.activity.showToast("");
        }
    }
}
