/*
 * Exercises the doctor lists built on XListView: the user's own doctors and the directory of all
 * doctors. Both are paged by ten, with a footer that loads more and a pull-down refresh. The
 * directory adds hospital and department popups whose lists replace each other inside one popup
 * view, and each choice sends a new filtered request to the server. Both tests seed doctors first
 * and reach the lists through the user's own doctor screen.
 */
package com.telnotro.medicalapp.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.tools.customelistview.XListView;
import com.telnotro.medicalapp.ui.doctor.ChooseDoctorActivity;
import com.telnotro.medicalapp.ui.doctor.DoctorDetail;
import com.telnotro.medicalapp.ui.doctor.PrivateDoctorActivity;
import com.telnotro.medicalapp.ui.doctor.SearchDoctorActivity;

import org.junit.Test;

/** My doctors, and the directory of all doctors with its hospital and department filters. */
public class DoctorListTest extends DoctorTest {

	/** The list's footer: a click loads the next page, and it takes clicks only while more pages are known. */
	static boolean loadMore(ListView list) {
		// The ListView wraps its adapter in a HeaderViewListAdapter, so the last position is the
		// footer. performClick returns true only when a click listener ran, so a footer that has
		// stopped taking clicks shows up as false.
		HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
		return a.getView(a.getCount() - 1, null, list).performClick();
	}

	static View row(ListView list, int i) {
		// Builds the row view fresh from the adapter, so clicking it runs whatever listeners
		// getView set, even though the view is not on screen.
		return list.getAdapter().getView(i, null, list);
	}

	/** A list made in code, not from a layout, takes a touch as the layouts' lists do. */
	@Test
	public void listMadeInCodeTakesATouch() {
		XListView list = new XListView(context());
		// A down event at (5, 5) is not intercepted, so the touch goes on to the list's children.
		assertFalse(list.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));
	}

	/** My doctors paged by 10 with load-more and refresh; with none, the add button leads to the search. */
	@Test
	public void myDoctorsPagedAndEmpty() {
		seedDoctors();
		// Thirteen ids: eleven numbered from 150, then 101 and 102. A first page of ten therefore
		// leaves three for load-more.
		String[] ids = new String[13];
		for (int i = 0; i < 11; i++) {
			ids[i] = "" + (150 + i);
		}
		ids[11] = "101";
		ids[12] = "102";
		PrivateDoctorActivity mine = myDoctors("81", ids);
		ListView list = mine.findViewById(R.id.list_privatedoctorlist);
		assertEquals("医生0", mine.doctorAdapter.getDoctor(0).getName());
		assertTrue(loadMore(list));
		await(() -> mine.doctorAdapter.getCount() == 13);
		assertEquals("张华", mine.doctorAdapter.getDoctor(12).getName());
		// The second page was short, three rows, so the footer now takes no more clicks.
		assertFalse(loadMore(list));
		// A refresh drops the loaded pages and goes back to the first ten.
		mine.doctorList.startRefresh();
		await(() -> mine.doctorAdapter.getCount() == 10);

		// a full last page: load-more finds nothing, keeps the ten and stops offering more
		PrivateDoctorActivity ten = myDoctors("89", java.util.Arrays.copyOf(ids, 10));
		ListView tenList = ten.findViewById(R.id.list_privatedoctorlist);
		assertTrue(loadMore(tenList));
		await(() -> !loadMore(tenList));
		assertEquals(10, ten.doctorAdapter.getCount());

		PrivateDoctorActivity none = myDoctors("82");
		// With no doctors the list itself is hidden, and the add button is the only way on, to the
		// search.
		assertFalse(shown(none.findViewById(R.id.list_privatedoctorlist)));
		click(none, R.id.privateDoctorAdd);
		follow(none, SearchDoctorActivity.class);
	}

	/** The directory in pages of 10; a hospital from the bundled list and a department (10805) each narrow it; a row opens the card. */
	@Test
	public void directoryFiltersByHospitalAndDepartment() {
		seedDoctors();
		PrivateDoctorActivity mine = myDoctors("83", "101");
		click(mine, R.id.ib_header_right);
		ChooseDoctorActivity all = follow(mine, ChooseDoctorActivity.class);
		ListView list = all.findViewById(R.id.choosedoctor_listview);
		await(() -> all.doctorAdapter.getCount() == 10);
		assertTrue(loadMore(list));
		await(() -> all.doctorAdapter.getCount() == 13);

		// 医院: 北京市 → 北京市 → 北京市第一人民医院
		click(all, R.id.hospital);
		// The bundled province list has three entries. Position 0 is the all-hospitals choice used
		// further down, and position 1 opens that province's cities.
		ListView provinces = all.popupView.findViewById(R.id.choose_citylistview);
		assertEquals(3, provinces.getAdapter().getCount());
		provinces.performItemClick(null, 1, 1);
		ListView cities = all.popupView.findViewById(R.id.choose_districtlistview);
		// The city and hospital lists are driven by clicking row views built from their adapters,
		// not by item clicks.
		row(cities, 0).performClick();
		ListView hospitals = all.popupView.findViewById(R.id.choose_hospitallistview);
		row(hospitals, 0).performClick();
		assertEquals("北京市第一人民医院", text(all, R.id.hospital));
		await(() -> all.doctorAdapter.getCount() == 1);
		assertEquals("李明", all.doctorAdapter.getDoctor(0).getName());

		// back to all hospitals, then 科室: 心内科
		click(all, R.id.hospital);
		((ListView) all.popupView.findViewById(R.id.choose_citylistview)).performItemClick(null, 0, 0);
		await(() -> all.doctorAdapter.getCount() == 10);
		click(all, R.id.department);
		// The department list reuses the popup's first list id, so the wait is for a new ListView
		// instance and for all four departments to arrive, the first being the all-departments
		// entry.
		await(() -> all.popupView.findViewById(R.id.choose_citylistview) != provinces && all.departmentList.size() == 4);
		ListView departments = all.popupView.findViewById(R.id.choose_citylistview);
		assertEquals("全部科室", departments.getAdapter().getItem(0));
		departments.performItemClick(null, 2, 2);
		await(() -> all.doctorAdapter.getCount() == 1);
		assertEquals("张华", all.doctorAdapter.getDoctor(0).getName());
		// The department is sent by name, and the server's request log holds it in its newest
		// entry.
		assertEquals("心内科", server.requests.get(server.requests.size() - 1).get("department"));

		// Position 1, not 0, reaches the single remaining doctor, so the list keeps a header at
		// position 0.
		list.performItemClick(null, 1, 1);
		assertEquals("张华", text(follow(all, DoctorDetail.class), R.id.doctor_detail_name));
	}
}
