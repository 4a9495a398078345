/*
 * Runnable that copies the activity's stored doctor info into its views. It fills name, sex,
 * hospital name, job, department and photo, then builds a ServiceListAdapter over the services
 * list, sets it on the service list and shows the rotta list. It reaches the activity through the
 * DoctorInfoLoadListener passed in.
 */
package unnamed;

import android.view.View;

import com.telnotro.medicalapp.ui.doctor.DoctorInformationActivity;

class DoctorInfoRenderTask implements Runnable {
    final DoctorInfoLoadListener listener;

    DoctorInfoRenderTask( DoctorInfoLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The private-doctor icon and code are shown only when the block flag equals "1"; calling
        // equals on the literal also handles a null flag. Nothing here hides them again.
        if("1".equals(DoctorInformationActivity.getDoctorInfo(this.listener.activity).getBlockFlag())) {
            DoctorInformationActivity.getPrivateDoctorIcon(this.listener.activity).setVisibility(View.VISIBLE);
            DoctorInformationActivity.getPrivateDoctorIdText(this.listener.activity).setVisibility(View.VISIBLE);
            DoctorInformationActivity.getPrivateDoctorIdText(this.listener.activity).setText(DoctorInformationActivity.getDoctorInfo(this.listener.activity).getDoctorCode());
        }

        DoctorInformationActivity.getNameText(this.listener.activity).setText(DoctorInformationActivity.getDoctorInfo(this.listener.activity).getName());
        DoctorInformationActivity.getSexText(this.listener.activity).setText(DoctorInformationActivity.getDoctorInfo(this.listener.activity).getSex());
        // getHospital() has to return a non-null value; DoctorInfoCallback sets one whenever it
        // builds the info.
        DoctorInformationActivity.getHospitalText(this.listener.activity).setText(DoctorInformationActivity.getDoctorInfo(this.listener.activity).getHospital().getName());
        DoctorInformationActivity.getDutyText(this.listener.activity).setText(DoctorInformationActivity.getDoctorInfo(this.listener.activity).getJobName());
        DoctorInformationActivity.getRoomText(this.listener.activity).setText(DoctorInformationActivity.getDoctorInfo(this.listener.activity).getDepartment());
        // The photo is requested with 180 and 210 as the loader's two size arguments.
        DoctorInformationActivity.getPhotoLoader(this.listener.activity).loadImage(DoctorInformationActivity.getDoctorInfo(this.listener.activity).getPictureUrl(), DoctorInformationActivity.getDoctorPhoto(this.listener.activity), 180, 210);
        // A new adapter is made on each run and stored on the activity before being set on the
        // list, so InfoBindTask later updates this same adapter.
        DoctorInformationActivity.setSeverAdapter(this.listener.activity, new ServiceListAdapter(this.listener.activity, DoctorInformationActivity.getDoctorInfo(this.listener.activity).getServices()));
        DoctorInformationActivity.getSeverList(this.listener.activity).setAdapter(DoctorInformationActivity.getSeverAdapter(this.listener.activity));
        this.listener.activity.showRottaList(DoctorInformationActivity.getDoctorInfo(this.listener.activity).getRottaList());
    }
}
