/*
 * Acts as the shared bridge between views and request helpers. Most load methods create a fresh
 * helper, point its bridge at this object, store the caller's listener on it and start the
 * request. The matching show method later reads that stored helper to reach the listener. Replies
 * therefore go to the helper of that kind created most recently, and each show method needs its
 * load method to have run first. sessionUser and currentProject are shared state that several
 * helpers read and replace.
 */
package unnamed;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class DoctorPresenter extends DataBridge {

    @Override
    public String checkProjectCode(String input) {
        // Replaces projectApplyPresenter, the helper that showStatusMessage and showToast read
        // their listener from. The code check itself runs synchronously over sessionUser's
        // services.
        projectApplyPresenter = new ProjectApplyPresenter();
        projectApplyPresenter.bridge = this;
        return projectApplyPresenter.formatText(input);
    }

    @Override
    public void initList() {
        itemList = new ArrayList(); // 初始化列表
    }

    @Override
    public void forwardRequest(RequestParams params, int tabIndex, int mode) {
        // Goes to whichever list presenter setDoctorListListener or setDepartmentListener created
        // last, so one of them must run first.
        doctorListPresenter.loadDoctors(params, tabIndex, mode);
    }

    @Override
    public void loadPaymentPage(String userId, String doctorId, String projectId, ResponseListener callback) {
        orderRequest = new ServiceOrderRequest();
        orderRequest.bridge = this;
        orderRequest.service = callback;
        // The reply reaches callback through showInfo, as "1" or "404".
        orderRequest.onInfoWithId(userId, projectId, doctorId);
    }

    @Override
    public void loadQuestionnaire(String doctorCode, String userId, String projectCode, DoctorSelectListener callback) {
        questionnaireRequest = new DoctorQuestionnaireRequest();
        questionnaireRequest.bridge = this;
        questionnaireRequest.service = callback;
        questionnaireRequest.onNotify(doctorCode, userId, projectCode);
    }

    @Override
    public void startServiceFlow(String doctorId, String projectId, ValueListener callback, int isFirst) {
        actionHandler = new DoctorActionHandler();
        actionHandler.bridge = this;
        actionHandler.caller = callback;
        actionHandler.onActionWithId(doctorId, projectId, isFirst);
    }

    @Override
    public void loadPaymentInfo(String userId, String questionnaireId, ResponseListener callback) {
        orderRequest = new ServiceOrderRequest();
        orderRequest.bridge = this;
        orderRequest.service = callback;
        orderRequest.onInfo(questionnaireId, userId);
    }

    @Override
    public void checkProjectStatus(String userId, String projectCode, ResultListener callback) {
        projectApplyPresenter = new ProjectApplyPresenter();
        projectApplyPresenter.bridge = this;
        projectApplyPresenter.service = callback;
        projectApplyPresenter.onText(userId, projectCode);
    }

    @Override
    public void startApplyFlow(String userId, ValueListener callback) {
        actionHandler = new DoctorActionHandler();
        actionHandler.bridge = this;
        actionHandler.caller = callback;
        actionHandler.onAction(userId);
    }

    @Override
    public void loadDoctorServices(String userId, PhotoGroup doctor, ChoiceListener callback) {
        serviceLoader = new DoctorServiceLoader();
        serviceLoader.bridge = this;
        serviceLoader.service = callback;
        serviceLoader.onChoice(userId, doctor);
    }

    @Override
    public void showList(List items) {
        // Needs loadDepartments first, because the listener is held on departmentLoader.
        departmentLoader.listener.onListLoaded(items);
    }

    @Override
    public void showListByType(List items, int tabIndex) {
        // Each view is null-checked because each setter fills only one of the two fields on the
        // presenter it creates.
        if (tabIndex == 1) {
            if (doctorListPresenter.pageView != null) doctorListPresenter.pageView.showPage(items, tabIndex);
        } else if (tabIndex == 2) {
            if (doctorListPresenter.listView != null) doctorListPresenter.listView.onPageLoaded(items, tabIndex);
        }
    }

    @Override
    public void setDoctorListListener(DoctorListView listView) {
        // Both setters replace doctorListPresenter, so only the most recently registered view
        // receives list, loading and refresh updates.
        doctorListPresenter = new DoctorListModel();
        doctorListPresenter.bridge = this;
        doctorListPresenter.listView = listView;
    }

    @Override
    public void setDepartmentListener(DoctorPageView pageView) {
        doctorListPresenter = new DoctorListPresenter();
        doctorListPresenter.bridge = this;
        doctorListPresenter.pageView = pageView;
    }

    @Override
    public void setProject(MedicalRecord project) {
        currentProject = project;
    }

    @Override
    public void loadApplyQuestionnaire(MedicalRecord project, String doctorId, String userId, MessageListener callback) {
        serviceApplyPresenter = new ServiceApplyPresenter();
        serviceApplyPresenter.bridge = this;
        serviceApplyPresenter.service = callback;
        serviceApplyPresenter.onStatus(project, doctorId, userId);
    }

    @Override
    public void showDoctorDetail(PhotoGroup doctor, String status, boolean success) {
        // The doctor becomes sessionUser before the listener runs, so code called from the
        // listener already sees it; for statuses "-3" and "-5" this is null.
        sessionUser = doctor;
        questionnaireRequest.service.onDoctorChosen(doctor, status, success);
    }

    @Override
    public void showDoctorStatus(PhotoGroup doctor, boolean available) {
        sessionUser = doctor;
        // ready records the availability reported for the doctor now held in sessionUser.
        ready = available;
        serviceLoader.service.onStatusChanged(available);
    }

    @Override
    public void showStatusMessage(boolean success, String result) {
        projectApplyPresenter.service.onResult(success, result);
    }

    @Override
    public void setListLoading(boolean loading, int tabIndex) {
        if (tabIndex == 1) {
            if (doctorListPresenter.pageView != null) doctorListPresenter.pageView.showRefreshed(loading);
        } else if (tabIndex == 2) {
            if (doctorListPresenter.listView != null) doctorListPresenter.listView.onRefreshed(loading);
        }
    }

    /**
     * Uses a loader of its own, so a pending loadDoctorServices reply still reaches its listener.
     * The check itself runs on the doctor's current data, with no request.
     */
    @Override
    public boolean hasAvailableService(PhotoGroup doctor) {
        DoctorServiceLoader checker = new DoctorServiceLoader();
        checker.bridge = this;
        return checker.isChoiceValid(doctor);
    }

    @Override
    public void showToast(String text) {
        projectApplyPresenter.service.onMessage(text);
    }

    @Override
    public void setRefreshing(boolean refreshing, int tabIndex) {
        if (tabIndex == 1) {
            if (doctorListPresenter.pageView != null) doctorListPresenter.pageView.showLoading(refreshing);
        } else if (tabIndex == 2) {
            if (doctorListPresenter.listView != null) doctorListPresenter.listView.onLoading(refreshing);
        }
    }

    @Override
    public void loadDepartments(DoctorListView callback) {
        departmentLoader = new DepartmentLoader();
        departmentLoader.bridge = this;
        departmentLoader.listener = callback;
        departmentLoader.onSession();
    }

    @Override
    public void setDoctor(PhotoGroup doctor) {
        sessionUser = doctor;
    }

    @Override
    public void showError(String error) {
        // showError and showWarning both reach the ValueListener of the last action handler:
        // onSelected gets the "type" from TypeResponseCallback, and onChanged gets the "content"
        // text.
        actionHandler.caller.onSelected(error);
    }

    @Override
    public void showWarning(String warning) {
        actionHandler.caller.onChanged(warning);
    }

    @Override
    public void showSuccess(String success) {
        // showSuccess goes to onConfirm and showFailure to onDismiss, both on the last
        // ServiceApplyPresenter's listener.
        serviceApplyPresenter.service.onConfirm(success);
    }

    @Override
    public void showFailure(String failure) {
        serviceApplyPresenter.service.onDismiss(failure);
    }

    @Override
    public void showInfo(String info) {
        orderRequest.service.onResponse(info);
    }
}
