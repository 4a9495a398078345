/*
 * Specialises DoctorListPresenter for the list tab. It supplies the doctor-list endpoint and
 * builds PhotoGroup entries from a reply array into the inherited itemList. It hands a finished
 * list to the bridge, which routes it by tab index.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class DoctorListModel extends DoctorListPresenter {

    @Override
    public String getUrl() {
        return ApiConfig.url10806;
    }

    /**
     * Appends one entry per array element to the inherited itemList. Each element has its own
     * try, so a bad element is skipped and the rest still load. A missing field comes through as
     * null.
     */
    @Override
    public void parseDoctors(JSONArray content, int position) {
        for (int i = 0; i < content.size(); i++) {
            try {
                JSONObject jsonObject = content.getJSONObject(i);
                String id = jsonObject.getString("id");
                String sex = jsonObject.getString("sex");
                String pictureUrl = jsonObject.getString("pictureUrl");
                String name = jsonObject.getString("name");
                String department = jsonObject.getString("department");
                String hospital = jsonObject.getString("hospital");
                String doctorCode = jsonObject.getString("doctorCode");
                String isBlock = jsonObject.getString("isBlock");
                String resume = jsonObject.getString("resume");
                String jobName = jsonObject.getString("jobName");

                PhotoGroup doctor = new PhotoGroup();
                doctor.setId(id);
                doctor.setName(name);
                doctor.setDepartment(department);
                // The hospital text is wrapped in a Hospital object, not stored as a plain string.
                doctor.setHospital(new Hospital(hospital));
                doctor.setDoctorCode(doctorCode);
                doctor.setBlockFlag(isBlock);
                doctor.setSex(sex);
                doctor.setJobName(jobName);
                doctor.setPictureUrl(pictureUrl);
                doctor.setResume(resume);
                // Added only after every field is set, so an element that throws part-way leaves
                // no partial entry in the list.
                itemList.add(doctor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setDoctors(List doctorList, int position) {
        // position is the tab index: DoctorPresenter.showListByType sends 1 to the page view and 2
        // to the list view, and ignores any other value.
        bridge.showListByType(doctorList,position);
    }
}
