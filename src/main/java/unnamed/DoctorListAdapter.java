/*
 * Adapts a raw list of PhotoGroup doctors to reused rows showing each doctor's name, hospital,
 * department and job title.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotro.medicalapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生列表：姓名、医院、科室和职称
 */
public class DoctorListAdapter extends BaseAdapter {
	private Context context;
	private List doctors;

	public DoctorListAdapter(Context context, List doctors) {
		this.context = context;
		// A null list is replaced by an empty one, so getCount returns 0 instead of failing.
		this.doctors = (doctors == null ? new ArrayList() : doctors);
	}

	public void setDoctors(List list) {
		// The list must not be null, because getCount calls size() on it without a check.
		doctors = list;
		notifyDataSetChanged();
	}

	public PhotoGroup getDoctor(int position) {
		return (PhotoGroup) doctors.get(position);
	}

	@Override
	public int getCount() {
		return doctors.size();
	}

	@Override
	public Object getItem(int position) {
		return doctors.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// A row is inflated only when no recycled row is given.
			view = LayoutInflater.from(context).inflate(R.layout.down_item, null);
		}
		// The doctor's hospital must not be null, because its name is read without a check.
		PhotoGroup doctor = getDoctor(position);
		((TextView) view.findViewById(R.id.tv_download_item_title)).setText(doctor.getName());
		((TextView) view.findViewById(R.id.tv_download_item_hospital)).setText(doctor.getHospital().getName());
		((TextView) view.findViewById(R.id.tv_download_item_date)).setText(doctor.getDepartment() + "  " + doctor.getJobName());
		return view;
	}
}
