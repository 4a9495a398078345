/*
 * Abstract hub shared by the doctor screens. Its public fields hold the selected doctor and
 * project, the doctor list, and the helper objects that send requests. The abstract methods split
 * into request starters that take a listener, and view callbacks that show lists, loading state
 * and messages. BridgeProvider keeps one DoctorPresenter instance per process, so these fields act
 * as process-wide shared state.
 */
package unnamed;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生模块的共享状态(当前医生、当前服务)和请求入口，由 DoctorPresenter 实现
 */
public abstract class DataBridge {
	public PhotoGroup sessionUser;// 当前医生
	public MedicalRecord currentProject;// 当前服务/项目
	/**
	 * doctors starts as an empty, non-null list, while itemList has no initial value and stays
	 * null until it is assigned.
	 */
	public List doctors = new ArrayList();
	public List itemList;
	/**
	 * Has no initializer, so it is false until set.
	 */
	public boolean ready;
	/**
	 * The helper objects have no initializer here, and each stays null until an implementation
	 * assigns it.
	 */
	public ProjectApplyPresenter projectApplyPresenter;
	public DoctorListPresenter doctorListPresenter;
	public ServiceOrderRequest orderRequest;
	public DoctorQuestionnaireRequest questionnaireRequest;
	public DoctorActionHandler actionHandler;
	public DoctorServiceLoader serviceLoader;
	public DepartmentLoader departmentLoader;
	public ServiceApplyPresenter serviceApplyPresenter;

	public abstract String checkProjectCode(String input);

	public abstract void initList();

	public abstract void forwardRequest(RequestParams params, int tabIndex, int mode);

	/**
	 * Request methods return nothing, so their results arrive only through the listener argument.
	 */
	public abstract void loadPaymentPage(String userId, String doctorId, String projectId, ResponseListener callback);

	public abstract void loadQuestionnaire(String doctorCode, String userId, String projectCode, DoctorSelectListener callback);

	public abstract void startServiceFlow(String doctorId, String projectId, ValueListener callback, int isFirst);

	public abstract void loadPaymentInfo(String userId, String questionnaireId, ResponseListener callback);

	public abstract void checkProjectStatus(String userId, String projectCode, ResultListener callback);

	public abstract void startApplyFlow(String userId, ValueListener callback);

	public abstract void loadDoctorServices(String userId, PhotoGroup doctor, ChoiceListener callback);

	public abstract void showList(List items);

	public abstract void showListByType(List items, int tabIndex);

	public abstract void setDoctorListListener(DoctorListView listView);

	public abstract void setDepartmentListener(DoctorPageView pageView);

	public abstract void setProject(MedicalRecord project);

	public abstract void loadApplyQuestionnaire(MedicalRecord project, String doctorId, String userId, MessageListener callback);

	public abstract void showDoctorDetail(PhotoGroup doctor, String status, boolean success);

	public abstract void showDoctorStatus(PhotoGroup doctor, boolean available);

	public abstract void showStatusMessage(boolean success, String result);

	public abstract void setListLoading(boolean loading, int tabIndex);

	public abstract boolean hasAvailableService(PhotoGroup doctor);

	public abstract void showToast(String text);

	public abstract void setRefreshing(boolean refreshing, int tabIndex);

	public abstract void loadDepartments(DoctorListView callback);

	public abstract void setDoctor(PhotoGroup doctor);

	public abstract void showError(String error);

	public abstract void showWarning(String warning);

	public abstract void showSuccess(String success);

	public abstract void showFailure(String failure);

	public abstract void showInfo(String info);
}
