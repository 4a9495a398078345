/*
 * Handles the doctor detail reply for DoctorInformationActivity, parsed with fastjson. When the
 * content array has entries, the first one is copied into a new PhotoGroup that is stored as the
 * activity's doctor info, with fresh empty service lists. The stored info is then passed to
 * loadPrivateDoctor. Failure and finish both dismiss the activity's loading dialog, and a failure
 * also shows a network toast.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telnotro.medicalapp.ui.doctor.DoctorInformationActivity;

import java.util.ArrayList;

public class DoctorInfoCallback extends HttpCallback {
    final DoctorInformationActivity activity;

    public DoctorInfoCallback(DoctorInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        String doctorId;
        String partnerId;
        String avatarUrl;
        String doctorName;
        String dept;
        String hospital;
        String doctorCode;
        String privacyFlag;
        String specialty;
        String title;
        try {
            // A result that fails to parse, or one with no content array, ends in the catch, which
            // only prints the trace, so loadPrivateDoctor is not called.
            JSONArray contentArray = JSON.parseObject(result).getJSONArray("content");
            // With an empty array no new PhotoGroup is made, and loadPrivateDoctor gets the info
            // the activity already held.
            if(contentArray.size() > 0) {
                DoctorInformationActivity.setDoctorInfo(this.activity, new PhotoGroup());

                // Only the first entry is read; any further entries are ignored.
                JSONObject doctorJson = contentArray.getJSONObject(0);
                doctorId = doctorJson.getString("");
                partnerId = doctorJson.getString("");
                avatarUrl = doctorJson.getString("pictureUrl");
                doctorName = doctorJson.getString("name");
                dept = doctorJson.getString("department");
                hospital = doctorJson.getString("hospital");
                doctorCode = doctorJson.getString("doctorCode");
                // isBlock stays a string; DoctorInfoRenderTask later compares it with "1" to
                // decide whether to show the private-doctor code.
                privacyFlag = doctorJson.getString("isBlock");
                specialty = doctorJson.getString("resume");
                title = doctorJson.getString("jobName");

                DoctorInformationActivity.getDoctorInfo(this.activity).setId(doctorId);
                DoctorInformationActivity.getDoctorInfo(this.activity).setName(doctorName);
                DoctorInformationActivity.getDoctorInfo(this.activity).setDepartment(dept);
                // The hospital is stored as a Hospital built from its name string.
                DoctorInformationActivity.getDoctorInfo(this.activity).setHospital(new Hospital(hospital));
                DoctorInformationActivity.getDoctorInfo(this.activity).setDoctorCode(doctorCode);
                DoctorInformationActivity.getDoctorInfo(this.activity).setBlockFlag(privacyFlag);
                DoctorInformationActivity.getDoctorInfo(this.activity).setId(partnerId);
                DoctorInformationActivity.getDoctorInfo(this.activity).setJobName(title);
                DoctorInformationActivity.getDoctorInfo(this.activity).setPictureUrl(avatarUrl);
                DoctorInformationActivity.getDoctorInfo(this.activity).setResume(specialty);
                // Three new empty lists replace any services left from an earlier load.
                DoctorInformationActivity.getDoctorInfo(this.activity).setServices(new ArrayList());
                DoctorInformationActivity.getDoctorInfo(this.activity).setPaidServices(new ArrayList());
                DoctorInformationActivity.getDoctorInfo(this.activity).setPatientServices(new ArrayList());
            }
            this.activity.loadPrivateDoctor(DoctorInformationActivity.getDoctorInfo(this.activity));
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error, String message) {
        // The dialog is dismissed before the superclass handler and the toast run.
        DoctorInformationActivity.getLoadingDialog(this.activity).dismiss();
        super.onFailure(error, message);
        this.activity.showToast("网络不给力，请稍后再试！");
    }

    @Override
    public void onFinish() {
        DoctorInformationActivity.getLoadingDialog(this.activity).dismiss();
    }
}
