/*
 * Parses one doctor's service list and sorts each entry into that doctor's PhotoGroup lists, then
 * reports through owner.bridge.showDoctorStatus: true once the whole array is read, false on any
 * exception or HTTP failure. Each entry becomes a MedicalRecord whose setters hold service data
 * under unrelated names; for example, setPath gets the name, setTime the id and setAddress the
 * money, so readers must use the same mapping. Records are appended to the existing lists, and
 * records added before an exception stay there.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class ServiceCallback extends HttpCallback {
    ServiceCallback(DoctorServiceLoader owner, PhotoGroup doctor) {
        super();
        this.owner = owner;
        this.doctor = doctor;
    }

    @Override
    public void onSuccess(String resp) {
        try {
            // The response must be an object with a "content" array. Any exception while parsing
            // is logged and reported as false, as a failure is.
            JSONArray json = JSON.parseObject(resp).getJSONArray("content");
            for (int i = 0; i < json.size(); i++) {
                MedicalRecord record = new MedicalRecord();
                JSONObject record_obj = json.getJSONObject(i);
                String item_type = record_obj.getString("type");
                record.setPath(record_obj.getString("name"));
                record.setTime(record_obj.getString("id"));
                record.setName(record_obj.getString("msg"));
                record.setPicId(record_obj.getInteger("serviceType"));
                record.setIdCard(record_obj.getString("serviceNum"));
                record.setPhone(record_obj.getString("serviceCode"));
                String price = record_obj.getString("money");
                record.setAddress(price);
                record.setUploadState(record_obj.getInteger("isPay"));
                record.cityName = record_obj.getString("overTime");
                record.hospitalName = record_obj.getString("startTime");
                String isshow=record_obj.get("isShow")!=null?record_obj.getString("isShow"):null;
                record.extra = isshow;
                // isQuestionnaire is required: when it is absent, getString gives null and the
                // equals call throws, so the whole response is reported as false. Only the value
                // "1" reads the questionnaire url and id.
                String isquestionnaire = record_obj.getString("isQuestionnaire");
                record.setSex(isquestionnaire);
                if (isquestionnaire.equals("1")) {
                    String url = record_obj.getString("questionnaireUrl");
                    record.setAge(url);
                    String urlId = record_obj.getString("questionnaireId");
                    record.setProvinceName(urlId);
                }
                if (record_obj.get("writtenConsent") != null) {
                    String consent = record_obj.getString("writtenConsent");
                    record.setMedicineId(consent);
                }
                if (record_obj.get("writtenConsentTitle") != null) {
                    String consentTitle = record_obj.getString("writtenConsentTitle");
                    record.setHospital(consentTitle);
                }
                if (record_obj.get("pharmaceuticalFactoryId") != null) {
                    String factoryTitle = record_obj.getString("pharmaceuticalFactoryId");
                    record.setMedicineStyle(factoryTitle);
                }
                // Remark codes: "5" when doctorPatientServiceOverTime is absent. For type "1" it
                // is "1" if owner.isBeforeDeadline accepts the end time, otherwise "4". Any other
                // type is copied as is. Remark stays unset when the type is missing.
                String serviceOverTime = null;
                String docServiceType = null;
                if (record_obj.get("doctorPatientServiceOverTime") != null) {
                    serviceOverTime = record_obj.get("doctorPatientServiceOverTime").toString();
                    // Written first from the service end time, then overwritten at the overTime
                    // step below when that field is present, so overTime wins.
                    record.setDepartmentName(serviceOverTime);
                    if (record_obj.get("doctorPatientServiceType") != null) {
                        docServiceType = record_obj.get("doctorPatientServiceType").toString();
                        if (docServiceType.equals("1")) {
                            if (!owner.isBeforeDeadline(serviceOverTime)) {
                                record.setRemark("4");
                            } else {
                                record.setRemark("1");
                                record.setUploaded(true);
                            }
                        } else {
                            record.setRemark(docServiceType);
                        }
                    }
                } else {
                    record.setRemark("5");
                }
                // Stored through setDoctorName only when present; a missing start time leaves it
                // unset.
                if (record_obj.get("doctorPatientServiceStartTime") != null) {
                    String startTime = record_obj.get("doctorPatientServiceStartTime").toString();
                    record.setDoctorName(startTime);
                }
                if (record_obj.get("overTime") != null) {
                    String overTime = record_obj.get("overTime").toString();
                    record.setDepartmentName(overTime);
                }
                // Type "1" always goes into services. Type "0" goes in only when remark is "1",
                // that is, a doctorPatientServiceType "1" still before its deadline; any other
                // type is added nowhere. Among those added, a price other than "0" with isShow "1"
                // goes to paidServices; otherwise a doctorPatientServiceType of "0", "1" or "3"
                // goes to patientServices. A paid record never also goes into patientServices.
                if (item_type.equals("1")) {
                    doctor.getServices().add(record);
                    // Examples: type "1" with money "20" and isShow "1" goes to services and
                    // paidServices. Type "1" with money "0" and doctorPatientServiceType "3" goes
                    // to services and patientServices. Type "1" with money "20", isShow "0" and
                    // doctorPatientServiceType "2" goes to services only.
                    if (!"0".equals(price) && "1".equals(isshow)) {
                        if ("1".equals(isshow)) {
                            doctor.getPaidServices().add(record);
                        } else if ("0".equals(isshow) || "1".equals(docServiceType) || "3".equals(docServiceType) || "0".equals(docServiceType)) {
                            doctor.getPaidServices().add(record);
                        }
                    } else if ("1".equals(docServiceType) || "3".equals(docServiceType) || "0".equals(docServiceType)){
                        doctor.getPatientServices().add(record);
                    }
                } else if (item_type.equals("0")) {
                    // Example: a type "0" entry with doctorPatientServiceType "1" past its
                    // deadline got remark "4" and is dropped, as is one with no end time, which
                    // got "5".
                    if (record.getRemark().equals("1")) {
                        doctor.getServices().add(record);
                        if (!"0".equals(price) && "1".equals(isshow)) {
                            if ("1".equals(isshow)) {
                                doctor.getPaidServices().add(record);
                            } else if ("0".equals(isshow) || "1".equals(docServiceType) || "3".equals(docServiceType) || "0".equals(docServiceType)) {
                                doctor.getPaidServices().add(record);
                            }
                    }else if ("1".equals(docServiceType) || "3".equals(docServiceType) || "0".equals(docServiceType)){
                            doctor.getPatientServices().add(record);
                        }
                    }
                }
            }
            // Reached only after every entry is processed, so true means the whole array was read.
            owner.bridge.showDoctorStatus(doctor, true);
        } catch (Exception ex) {
            ex.printStackTrace();
            owner.bridge.showDoctorStatus(doctor, false);
        }
    }

    /**
     * Nothing to do here; status is reported from onSuccess and onFailure.
     */
    @Override
    public void onFinish() {
    }

    @Override
    public void onFailure(Throwable error, String content) {
        owner.bridge.showDoctorStatus(doctor, false);
        super.onFailure(error, content);
    }

    private final PhotoGroup doctor;
    final DoctorServiceLoader owner;
}
