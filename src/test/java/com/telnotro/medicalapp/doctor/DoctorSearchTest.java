/*
 * Covers the way into the private-doctor area and the doctor-code flows. Tapping the tile without
 * a saved base record makes the app fetch the user's record, then open either the search or a
 * prompt to complete the profile. The search checks the code, opens the terms page or the doctor's
 * card, and the card sends the application. A separate request screen takes a code and refuses a
 * repeat. Checks that settle on the click are asserted at once, while those waiting on a server
 * reply are awaited.
 */
package com.telnotro.medicalapp.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.ui.MainActivity;
import com.telnotro.medicalapp.ui.details.DetailsActivity;
import com.telnotro.medicalapp.ui.doctor.ApplyForInteraction;
import com.telnotro.medicalapp.ui.doctor.DoctorClauseActivity;
import com.telnotro.medicalapp.ui.doctor.DoctorDetail;
import com.telnotro.medicalapp.ui.doctor.SearchDoctorActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The way into the private-doctor area, the search by doctor code, the terms, the card, the interaction request. */
public class DoctorSearchTest extends DoctorTest {

	/** Without a saved base record the user's detail is fetched; an id is stored, none asks to complete. */
	@Test
	public void privateDoctorTileFetchesTheBaseRecord() {
		login("1");
		SharedPreferences p = context().getSharedPreferences("myapp", 0);
		// The flag is cleared and the id removed, so the tile cannot use a stored record and has
		// to fetch it.
		p.edit().putBoolean("isbaseQuestionnarire", false).remove("baseQuestionnaireID").commit();
		MainActivity main = start(MainActivity.class, null);
		click(main, R.id.btn_main_private_doctor);
		awaitStart(main);
		follow(main, SearchDoctorActivity.class);
		// The id the server returns for user 1 is stored under baseQuestionnaireID.
		assertEquals("501", p.getString("baseQuestionnaireID", ""));

		// User 71 has no base record on the server, so the tile shows the prompt. Confirming it
		// opens the details screen with "DoctorDetail" in its name extra.
		login("71");
		p.edit().putBoolean("isbaseQuestionnarire", false).commit();
		MainActivity main2 = start(MainActivity.class, null);
		click(main2, R.id.btn_main_private_doctor);
		await(() -> "完善信息，让医生更加了解您".equals(dialogText()));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		assertEquals("DoctorDetail", follow(main2, DetailsActivity.class).getIntent().getStringExtra("name"));
	}

	/** The code's checks, the terms page and back, the card, applying, and the status the next search shows. */
	@Test
	public void searchByCodeOpensTheCardAndApplying() {
		SearchDoctorActivity s = search("1");
		click(s, R.id.search_help_btn);
		// The help button shows an explanatory dialog, and only its opening is compared.
		assertTrue(dialogText().startsWith("如您的主诊医生已在示例健康平台注册"));
		click(s, R.id.search_btn_submit);
		// The empty code and then the unticked terms box are refused on the click itself. Only a
		// ticked box with an unknown code goes on to the server, so that toast is awaited.
		assertEquals("医生码不能为空", ShadowToast.getTextOfLatestToast());
		type(s, R.id.search_doctor_no, "DOC999");
		click(s, R.id.search_btn_submit);
		assertEquals("请认真阅读法律条款后提交申请", ShadowToast.getTextOfLatestToast());
		click(s, R.id.search_doctor_check);
		click(s, R.id.search_btn_submit);
		await(() -> "医生码输入错误".equals(ShadowToast.getTextOfLatestToast()));

		// 39: the terms, and back to the search with the typed code
		type(s, R.id.search_doctor_no, "doc102");
		click(s, R.id.search_doctor_text);
		DoctorClauseActivity terms = follow(s, DoctorClauseActivity.class);
		assertEquals("http://port.clinic.example/web/falv.html", shadowOf((WebView) terms.findViewById(R.id.show_question_web)).getLastLoadedUrl());
		assertFalse(((WebView) terms.findViewById(R.id.show_question_web)).getSettings().getJavaScriptEnabled()); // a page read over http runs no script
		// The back key on the terms screen returns to a search screen that still shows the typed
		// code.
		terms.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		s = follow(terms, SearchDoctorActivity.class);
		assertEquals("doc102", text(s, R.id.search_doctor_no));

		// 38, 40: the card, then the application through the bridge
		click(s, R.id.search_doctor_check);
		click(s, R.id.search_btn_submit);
		awaitStart(s);
		DoctorDetail card = follow(s, DoctorDetail.class);
		assertEquals("张华", text(card, R.id.doctor_detail_name));
		assertEquals("广州市第一人民医院", text(card, R.id.doctor_detail_hosptial));
		assertEquals("申请专属医生", text(card, R.id.doctor_detail_button));
		// Applying stores a relation with status 0 and shows the waiting dialog. The button turns
		// into a pending label that no longer takes clicks.
		click(card, R.id.doctor_detail_button);
		await(() -> "申请已提交，耐心等待医生审核".equals(dialogText()));
		assertEquals("0", server.relations.get(server.relations.size() - 1).get("status"));
		assertEquals("正在审核中", text(card, R.id.doctor_detail_button));
		assertFalse(card.findViewById(R.id.doctor_detail_button).isClickable());

		// A fresh search for the same doctor, typed in upper case, opens a card whose name extra
		// is "0", the same value as the relation's status, and that shows the pending label again.
		s = search("1");
		type(s, R.id.search_doctor_no, "DOC102");
		click(s, R.id.search_doctor_check);
		click(s, R.id.search_btn_submit);
		awaitStart(s);
		card = follow(s, DoctorDetail.class);
		assertEquals("0", card.getIntent().getStringExtra("name"));
		assertEquals("正在审核中", text(card, R.id.doctor_detail_button));
	}

	/** The doctor found, the request screen by its intent; the code is checked, a request opens the card, a second is refused. */
	@Test
	public void interactionRequestByDoctorCode() {
		// User 74 first finds doctor DOC101 through the search, and the request screen is then
		// opened on its own.
		SearchDoctorActivity s = search("74");
		type(s, R.id.search_doctor_no, "DOC101");
		click(s, R.id.search_doctor_check);
		click(s, R.id.search_btn_submit);
		awaitStart(s);
		follow(s, DoctorDetail.class);

		ApplyForInteraction ask = start(ApplyForInteraction.class, new Intent(context(), ApplyForInteraction.class));
		click(ask, R.id.btn_submit_applications);
		assertEquals("医生码不能为空", ShadowToast.getTextOfLatestToast());
		type(ask, R.id.enter_project_code, "DOC102");
		click(ask, R.id.btn_submit_applications);
		// DOC102 is refused on the click, with no server reply awaited, while doc101 in lowercase
		// goes through to the doctor's card.
		assertEquals("您输入的医生码有误,请核实后再试", ShadowToast.getTextOfLatestToast());
		type(ask, R.id.enter_project_code, "doc101");
		click(ask, R.id.btn_submit_applications);
		awaitStart(ask);
		// The card gets applyForInteraction in its name extra, and the server stores a relation
		// for doctor 101.
		assertEquals("applyForInteraction", follow(ask, DoctorDetail.class).getIntent().getStringExtra("name"));
		assertEquals("101", server.relations.get(server.relations.size() - 1).get("doctorInfoId"));

		// A second request screen, started with a null intent, sends the same code again, and the
		// server's refusal is awaited as a toast.
		ApplyForInteraction again = start(ApplyForInteraction.class, null);
		type(again, R.id.enter_project_code, "DOC101");
		click(again, R.id.btn_submit_applications);
		await(() -> "请勿重复提交".equals(ShadowToast.getTextOfLatestToast()));
	}
}
