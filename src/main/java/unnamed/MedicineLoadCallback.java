/*
 * Turns a medicine-list response into rows for SelectMedicineActivity. The type, and for type "1"
 * also the requestType, decides which entry class is built and which of the activity's lists and
 * adapters receive it. Type "1" builds ScheduleEntry or ReminderEntry, "2" builds
 * PressureMedicineItem and "3" builds MedicineEntry. An entry whose label matches one of
 * activity.medicineNames gets status 1. Once the list is bound, the loading dialog is dismissed
 * and emptyView is toggled.
 */
package unnamed;

import android.view.View;

import com.telnotro.medicalapp.ui.mind.SelectMedicineActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MedicineLoadCallback extends HttpCallback {
    final SelectMedicineActivity activity;
    /**
     * The medicine style string, "1", "2" or "3"; any other value builds no rows and leaves the
     * loading dialog open.
     */
    private final String type;
    /**
     * This is read only for type "1", where it is compared with the activity's usage and
     * other-usage request types; if it equals neither, nothing is parsed.
     */
    private final int requestType;

    public MedicineLoadCallback(SelectMedicineActivity activity, String type, int requestType){
        this.activity = activity;
        this.type = type;
        this.requestType = requestType;
    }
    @Override
    public void onSuccess(int statusCode, String content){
        try {
            JSONObject jsonData = new JSONObject(content);
            System.out.println("---------------------JsonData==="+content);
            // The body must be a JSON object whose "content" array holds objects with
            // medicineName, commodityName, chemistryName and id. A missing key throws
            // JSONException into the catch below.
            JSONArray items = jsonData.getJSONArray("content");
            if (type.equals("1")) {
                if (requestType==SelectMedicineActivity.getUsageType(activity)) {
                    for ( int i =0; i<items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        ScheduleEntry entry = new ScheduleEntry();
                        // Every branch maps the fields the same way: name from medicineName,
                        // frequency from commodityName, dosage from chemistryName and note from
                        // id. A row therefore reads "medicineName(chemistryName)" over the
                        // commodity name.
                        entry.setName(item.getString("medicineName"));
                        entry.setFrequency(item.getString("commodityName"));
                        entry.setDosage(item.getString("chemistryName"));
                        entry.setNote(item.getString("id"));
                        // mark medicines that already have a reminder
                        for (int j=0;j<activity.medicineNames.size();j++) {
                            if (((String) activity.medicineNames.get(j)).equals(item.getString("medicineName")+"("+item.getString("chemistryName")+")")) {
                                entry.setStatus(1);
                            }
                        }
                        // Entries are appended to the activity's list, which is not cleared here,
                        // so rows from an earlier response stay and the new ones follow them.
                        activity.usageItems.add(entry);
                    }
                    // This runs only if the whole array parsed. A missing key skips setItems, the
                    // dialog dismissal and the emptyView update, while entries added before the
                    // failure stay in usageItems.
                    activity.usageAdapter.setItems(activity.usageItems);
                    // Either way the loading dialog is dismissed; a non-empty list hides emptyView
                    // and an empty one shows it.
                    if (activity.usageItems.size()!=0) {
                        SelectMedicineActivity.getLoadingDialog(activity).dismiss();
                        activity.emptyView.setVisibility(View.GONE);
                    } else {
                        SelectMedicineActivity.getLoadingDialog(activity).dismiss();
                        activity.emptyView.setVisibility(View.VISIBLE);
                    }
                } else if (requestType==SelectMedicineActivity.getOtherUsageType(activity)){
                    for ( int i =0; i<items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        ReminderEntry entry = new ReminderEntry();
                        entry.setName(item.getString("medicineName"));
                        entry.setFrequency(item.getString("commodityName"));
                        entry.setDosage(item.getString("chemistryName"));
                        entry.setNote(item.getString("id"));
                        for (int j=0;j<activity.medicineNames.size();j++) {
                            if (((String) activity.medicineNames.get(j)).equals(item.getString("medicineName")+"("+item.getString("chemistryName")+")")) {
                                entry.setStatus(1);
                            }
                        }
                        activity.medicineItems.add(entry);
                    }
                    activity.medicineAdapter.setItems(activity.medicineItems);
                    if (activity.medicineItems.size()!=0) {
                        SelectMedicineActivity.getLoadingDialog(activity).dismiss();;
                        activity.emptyView.setVisibility(View.GONE);
                    } else {
                        SelectMedicineActivity.getLoadingDialog(activity).dismiss();
                        activity.emptyView.setVisibility(View.VISIBLE);
                    }
                }
            } else if (type.equals("2")) {
                for ( int i =0; i<items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    PressureMedicineItem entry = new PressureMedicineItem();
                    entry.setName(item.getString("medicineName"));
                    entry.setFrequency(item.getString("commodityName"));
                    entry.setDosage(item.getString("chemistryName"));
                    entry.setNote(item.getString("id"));
                    for (int j=0;j<activity.medicineNames.size();j++) {
                        if (((String) activity.medicineNames.get(j)).equals(item.getString("medicineName")+"("+item.getString("chemistryName")+")")) {
                            entry.setStatus(1);
                        }
                    }
                    activity.bloodPressureItems.add(entry);
                }
                activity.bloodPressureAdapter.setItems(activity.bloodPressureItems);
                if (activity.bloodPressureItems.size()!=0) {
                    SelectMedicineActivity.getLoadingDialog(activity).dismiss();
                    activity.emptyView.setVisibility(View.GONE);
                } else {
                    SelectMedicineActivity.getLoadingDialog(activity).dismiss();
                    activity.emptyView.setVisibility(View.VISIBLE);
                }
            } else if (type.equals("3")) {
                for ( int i =0; i<items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    MedicineEntry entry = new MedicineEntry();
                    entry.setName(item.getString("medicineName"));
                    entry.setFrequency(item.getString("commodityName"));
                    entry.setDosage(item.getString("chemistryName"));
                    entry.setNote(item.getString("id"));
                    for (int j=0;j<activity.medicineNames.size();j++) {
                        if (((String) activity.medicineNames.get(j)).equals(item.getString("medicineName")+"("+item.getString("chemistryName")+")")) {
                            entry.setStatus(1);
                        }
                    }
                    activity.bloodFatItems.add(entry);
                }
                activity.bloodFatAdapter.setItems(activity.bloodFatItems);
                if (activity.bloodFatItems.size()!=0) {
                    SelectMedicineActivity.getLoadingDialog(activity).dismiss();
                    activity.emptyView.setVisibility(View.GONE);
                } else {
                    SelectMedicineActivity.getLoadingDialog(activity).dismiss();
                    activity.emptyView.setVisibility(View.VISIBLE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs after the branch, whether or not parsing threw.
        super.onSuccess(statusCode, content);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // The dialog is dismissed here as well, so a failed request does not leave it on screen
        // before the network-failure toast.
        SelectMedicineActivity.getLoadingDialog(activity).dismiss();;
        activity.showToast("网络不给力，请稍后再试！");
    }
}
