/*
 * Handles the reply to the doctor questionnaire lookup. Each element of the "content" array
 * becomes a PhotoGroup and goes to the bridge's showDoctorDetail together with its
 * doctorPatientType. A missing "content" reports status "-3" with no doctor, and a network failure
 * reports "-5" with the success flag false. Malformed JSON is only logged and reports nothing.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

class DoctorListCallback extends HttpCallback {
    final DoctorQuestionnaireRequest owner;

    DoctorListCallback(DoctorQuestionnaireRequest request) {
        owner = request;
    }

    @Override
    public void onSuccess(String content) {
        try {
            JSONObject jsonObject = JSON.parseObject(content);
            // get only tests presence, so an empty array passes this check and then makes no
            // showDoctorDetail call at all.
            if (jsonObject.get("content") != null) {
                JSONArray bodyArray = jsonObject.getJSONArray("content");
                for (int i = 0; i < bodyArray.size(); i++) {
                    JSONObject doctorObj = bodyArray.getJSONObject(i);
                    String id = doctorObj.getString("id");
                    String sex = doctorObj.getString("sex");
                    String pictureUrl = doctorObj.getString("pictureUrl");
                    String name = doctorObj.getString("name");
                    String department = doctorObj.getString("department");
                    String hospital = doctorObj.getString("hospital");
                    String doctorCode = doctorObj.getString("doctorCode");
                    String isBlock = doctorObj.getString("isBlock");
                    String resume = doctorObj.getString("resume");
                    String jobName = doctorObj.getString("jobName");
                    String doctorPatientType = doctorObj.getString("doctorPatientType");
                    PhotoGroup doctor = new PhotoGroup();
                    doctor.setId(id);
                    doctor.setName(name);
                    doctor.setDepartment(department);
                    doctor.setHospital(new Hospital(hospital));
                    doctor.setDoctorCode(doctorCode);
                    doctor.setBlockFlag(isBlock);
                    doctor.setSex(sex);
                    doctor.setJobName(jobName);
                    doctor.setPictureUrl(pictureUrl);
                    doctor.setResume(resume);
                    // Called once per element, so several doctors give several calls, and the
                    // bridge's sessionUser ends as the last doctor in the array.
                    owner.bridge.showDoctorDetail(doctor, doctorPatientType, true);
                }
            } else {
                owner.bridge.showDoctorDetail(null, "-3", true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached after a logged JSONException as well as after a normal parse.
        super.onSuccess(content);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        owner.bridge.showDoctorDetail(null, "-5", false);
    }
}
