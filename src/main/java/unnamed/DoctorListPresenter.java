/*
 * Loads doctor pages for a QueryHandler bridge. requestDoctors posts the params to url10704 with a
 * DoctorPageCallback, which clears, parses and hands results back through parseDoctors, setDoctors
 * and notifyLoading, while notifyLoaded reports how the request ended. Each parsed doctor is a
 * PhotoGroup whose three service lists start empty, ready for ServiceCallback to fill.
 */
package unnamed;

import com.loopj.android.http.RequestParams;

import android.os.HandlerThread;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class DoctorListPresenter extends QueryHandler {
    String threadName="3333";
    HandlerThread hantler=new HandlerThread(threadName);
    public DoctorListPresenter() {
        itemList = new ArrayList();
    }


    public String getUrl() {
        return ApiConfig.url10704;
    }

    /**
     * Each entry's fields are read from its nested "doctorInfo" object and appended to itemList;
     * the page argument is not read. fastjson's getString yields null for an absent field, so a
     * missing field leaves a null value instead of skipping the doctor. A missing doctorInfo
     * throws a NullPointerException, which this catch does not take, so it reaches
     * DoctorPageCallback's handler.
     */
    public void parseDoctors(JSONArray content, int page) {
        for (int i = 0; i < content.size(); i++) {
            JSONObject jsonRecord = null;
            try {
                jsonRecord = content.getJSONObject(i).getJSONObject("doctorInfo");
                String doctor_id, doctor_sex, doctor_image_url, doctor_name, doctor_department, doctor_hospital, doctor_code, isBLock, resume , jobName;
                doctor_id = jsonRecord.getString("id");
                doctor_sex = jsonRecord.getString("sex");
                doctor_image_url = jsonRecord.getString("pictureUrl");
                doctor_name = jsonRecord.getString("name");
                doctor_department = jsonRecord.getString("department");
                doctor_hospital = jsonRecord.getString("hospital");
                doctor_code = jsonRecord.getString("doctorCode");
                isBLock = jsonRecord.getString("isBlock");
                resume = jsonRecord.getString("resume");
                jobName=jsonRecord.getString("jobName");
                PhotoGroup doctor = new PhotoGroup();
                doctor.setId(doctor_id);
                doctor.setName(doctor_name);
                doctor.setDepartment(doctor_department);
                doctor.setHospital(new Hospital(doctor_hospital));
                doctor.setDoctorCode(doctor_code);
                doctor.setBlockFlag(isBLock);
                doctor.setSex(doctor_sex);
                doctor.setJobName(jobName);
                doctor.setPictureUrl(doctor_image_url);
                doctor.setResume(resume);
                // The lists are set empty here because ServiceCallback adds to them without
                // creating them.
                List<MedicalRecord> paidServices = new ArrayList<>();
                List<MedicalRecord> services = new ArrayList<>();
                List<MedicalRecord> patientServices = new ArrayList<>();
                doctor.setPaidServices(paidServices);
                doctor.setServices(services);
                doctor.setPatientServices(patientServices);
                itemList.add(doctor);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }


    @Override
    public void loadDoctors(RequestParams params, int page, int refresh) {
        requestDoctors(params, page, refresh);
    }

    /**
     * The list itself goes to the bridge, not a copy, so later changes to itemList show through
     * bridge.doctors. DoctorPageCallback passes its refresh value as page.
     */
    public void setDoctors(List result, int page) {
        bridge.doctors = result;
        bridge.showListByType(result, page);
    }

    /**
     * DoctorPageCallback passes true when a page held 10 or more entries and false otherwise, with
     * its refresh value as the second argument.
     */
    protected void notifyLoading(boolean loadComplete, int page) {
        bridge.setListLoading(loadComplete, page);
    }

    public void requestDoctors(RequestParams params, int page, int refresh) {
        HttpHelper.postWithUid(getUrl(), params, new DoctorPageCallback(this, page, refresh), null);
    }

    /**
     * Called with true from the callback's onFinish and with false from its onFailure.
     */
    protected void notifyLoaded(boolean success, int refresh) {
        bridge.setRefreshing(success, refresh);
    }

}
