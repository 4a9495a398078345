/*
 * Robolectric tests of the photo screens, reached through the details menu as user "1". Before
 * each test, storage is marked mounted, the camera feature is set, and user 1's server photos are
 * removed. Helpers build fixtures on both sides: local writes an 8×8 JPEG under MedLink/camera and
 * inserts its row through PhotoDao, and remote adds a photo record with the same JPEG to
 * server.photos. Other helpers drive the UI: tick selects grid cells, shoot presses the shutter,
 * and describe fills in the upload form. Results are read from PhotoDao rows, files, server.photos
 * and toasts.
 */
package com.telnotro.medicalapp.details;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.telnotro.medicalapp.AppTest;
import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.kankan.wheel.widget.WheelView;
import com.telnotro.medicalapp.ui.details.DetailCameraActivity;
import com.telnotro.medicalapp.ui.details.DownLoadActivity;
import com.telnotro.medicalapp.ui.details.EditPicActivity;
import com.telnotro.medicalapp.ui.details.ImagePreviewActivitys;
import com.telnotro.medicalapp.ui.details.PhotoListActivity;
import com.telnotro.medicalapp.ui.details.UpLoadPicActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ItemDetail;
import unnamed.MedicalRecord;
import unnamed.PhotoDao;
import unnamed.UploadPhotoCallback;

/** My photos (grid and preview, camera, describe and upload, batch upload, delete, download). */
public class PhotoTest extends AppTest {
	/**
	 * The next id for remote; it goes up by one per photo and is shared by all tests in the JVM.
	 */
	private static int nextId = 9100;

	@Before
	public void mounted() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(context().getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA, true);
		ProfileTest.login("1");
		// User 1's server photos left by earlier tests are removed, so server counts start at
		// zero.
		server.photos.removeIf(p -> "1".equals(p.get("userId")));
	}

	static File dir() {
		return new File(Environment.getExternalStorageDirectory(), "MedLink/camera");
	}

	static byte[] jpeg() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// ImageIO encodes a real 8×8 RGB JPEG, so the file decodes as a picture.
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", out);
		return out.toByteArray();
	}

	/** A photo already on the phone: its file and its row. */
	static String local(String title, int picId) throws IOException {
		File f = new File(dir(), "IMG_" + title + ".jpg");
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), jpeg());
		// Row fields: picId as given, state 0 when picId is negative and 1 otherwise, the file
		// path, and a fixed hospital.
		new PhotoDao(context()).insertPhoto(new MedicalRecord(0, picId, "2026-12-01", title, picId < 0 ? 0 : 1, f.getPath(), "北京市中医医院"));
		return f.getPath();
	}

	/** A photo the user holds on the server (sent from another phone), kept as 11109 keeps it. */
	static String remote(String title, String o1) throws IOException {
		Map<String, Object> p = new LinkedHashMap<>();
		// Each key=value pair is split at its first '=', so a value may itself contain '='.
		for (String kv : new String[] { "userId=1", "title=" + title, "createTime=2026-11-30", "hospital=深圳市人民医院", "o1=" + o1, "id=" + nextId++ }) {
			p.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
		}
		// The image goes under "bytes"; the id is stored as a String, which is also returned.
		p.put("bytes", jpeg());
		server.photos.add(p);
		return (String) p.get("id");
	}

	static List<ItemDetail> rows() {
		return new PhotoDao(context()).getAllPhotos();
	}

	static PhotoListActivity photos() {
		return ProfileTest.fromDetails(PhotoListActivity.class, R.id.btn_detail_photo);
	}

	/** Edit mode, then ticks the photos at these places of the grid. */
	static void tick(PhotoListActivity list, int... positions) {
		// Edit mode must be on before ticking. Each tick goes through the CheckBox of a freshly
		// made getView for that position.
		click(list, R.id.detail_edit_photo);
		GridView grid = list.findViewById(R.id.GridView1);
		for (int p : positions) {
			((CheckBox) grid.getAdapter().getView(p, null, grid).findViewById(R.id.grid_item_checkbox)).setChecked(true);
		}
	}

	static void confirm(String message) {
		assertEquals(message, ProfileTest.dialogMessage());
		// After checking the message, the latest dialog is confirmed and the looper idled, so the
		// confirm's work has run.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The device makes the preview surface, the user presses the shutter. */
	static EditPicActivity shoot(DetailCameraActivity camera) {
		SurfaceView view = camera.findViewById(R.id.surfaceview);
		// Robolectric makes no surface of its own, so each registered callback gets surfaceCreated
		// by hand before the shutter is pressed.
		for (SurfaceHolder.Callback c : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(view.getHolder());
		}
		click(camera, R.id.bt_camera);
		return follow(camera, EditPicActivity.class);
	}

	static UpLoadPicActivity takeAndKeep(PhotoListActivity list) {
		click(list, R.id.detail_camera);
		EditPicActivity edit = shoot(follow(list, DetailCameraActivity.class));
		click(edit, R.id.camera_save);
		return follow(edit, UpLoadPicActivity.class);
	}

	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list).findViewById(R.id.clicklist);
	}

	/** Title; 广东省 → 广州市 → 广州市妇幼保健院; Jan 5th of last year. */
	static String describe(UpLoadPicActivity form, String title) {
		type(form, R.id.enter_title, title);
		click(form, R.id.btn_choose_hospitai);
		// Picks the second province, then the first city and the second hospital; rows are clicked
		// through the clicklist view the adapter makes.
		shadowOf(form.cityListView).performItemClick(1);
		row(form.secondListView, 0).performClick();
		row((ListView) form.popupView.findViewById(R.id.choose_hospitallistview), 1).performClick();
		// The year, month and day wheels are set to indices 9, 0 and 4, which the form turns into
		// the date that the return line builds.
		click(form, R.id.btn_choose_date);
		((WheelView) form.findViewById(R.id.year)).setCurrentItem(9);
		((WheelView) form.findViewById(R.id.month)).setCurrentItem(0);
		((WheelView) form.findViewById(R.id.day)).setCurrentItem(4);
		click(form, R.id.btn_upload_ok);
		assertEquals("广州市妇幼保健院", ((Button) form.findViewById(R.id.btn_choose_hospitai)).getText().toString());
		click(form, R.id.btn_upload_photo);
		// The expected createTime is the current year minus one, followed by "-01-05".
		return (Calendar.getInstance().get(Calendar.YEAR) - 1) + "-01-05";
	}

	/** A tap on the preview focuses; the camera saves a JPEG; the editor retakes (file gone), deletes (file gone, list) or keeps (upload form). */
	@Test
	public void cameraSavesAJpegThatEditRetakesDeletesOrKeeps() throws Exception {
		PhotoListActivity list = photos();
		click(list, R.id.detail_camera);
		DetailCameraActivity camera = follow(list, DetailCameraActivity.class);
		EditPicActivity edit = shoot(camera);
		View preview = camera.findViewById(R.id.surfaceview);
		// A touch on the preview must request autofocus on the Camera held in the view's camera
		// field.
		preview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertTrue(shadowOf((Camera) ReflectionHelpers.getField(preview, "camera")).hasRequestedAutoFocus());
		File first = new File(edit.getIntent().getData().getPath());
		assertEquals(dir(), first.getParentFile());
		// The name is IMG_, 8 digits, an underscore, 9 digits, then .jpg.
		assertTrue(first.getName(), first.getName().matches("IMG_\\d{8}_\\d{9}\\.jpg"));
		byte[] bytes = Files.readAllBytes(first.toPath());
		// The first two bytes, FF then D8, are the JPEG start marker, combined low byte first into
		// 0xD8FF.
		assertEquals(0xD8FF, (bytes[1] & 0xff) << 8 | bytes[0] & 0xff);

		// Back from the editor deletes the shot and returns to the camera.
		click(edit, R.id.camera_back);
		assertFalse(first.exists());
		edit = shoot(follow(edit, DetailCameraActivity.class));
		File second = new File(edit.getIntent().getData().getPath());
		assertFalse(second.equals(first));
		click(edit, R.id.camera_delete);
		assertFalse(second.exists());
		// Delete returns to the photo list. Keeping the third shot opens the upload form, and no
		// row is stored yet.
		UpLoadPicActivity form = takeAndKeep(follow(edit, PhotoListActivity.class));
		assertTrue(new File(form.photoPath).exists());
		assertTrue(rows().isEmpty());

		// 保存 leaves the editor behind the form: it holds no recycled bitmap to draw
		click(list, R.id.detail_camera);
		EditPicActivity kept = shoot(follow(list, DetailCameraActivity.class));
		click(kept, R.id.camera_save);
		BitmapDrawable shown = (BitmapDrawable) ((ImageView) kept.findViewById(R.id.edit_photo)).getDrawable();
		// The image must be either absent or a live bitmap, since drawing a recycled bitmap
		// throws.
		assertTrue(shown.getBitmap() == null || !shown.getBitmap().isRecycled());
	}

	/** The title is checked; sent with hospital and date, the row is uploaded with the server's id; refused, it stays unsent. */
	@Test
	public void uploadFormSendsThePhotoOrKeepsItUnsent() throws Exception {
		UpLoadPicActivity form = takeAndKeep(photos());
		click(form, R.id.btn_upload_photo);
		// Without a title, hospital and date, the upload is refused locally.
		assertEquals("请完善照片信息后上传", ShadowToast.getTextOfLatestToast());
		String date = describe(form, "血常规");
		// The upload is done over HTTP when the form starts its next screen.
		await(() -> shadowOf(form).peekNextStartedActivity() != null);
		Map<String, Object> sent = server.photos.get(server.photos.size() - 1);
		// The server received the fields and the file, named as the title plus .jpg; o1 holds the
		// phone path.
		assertEquals("1 血常规 广州市妇幼保健院 " + date + " " + form.photoPath + " 血常规.jpg", sent.get("userId") + " " + sent.get("title") + " "
				+ sent.get("hospital") + " " + sent.get("createTime") + " " + sent.get("o1") + " " + sent.get("name"));
		assertArrayEquals(Files.readAllBytes(new File(form.photoPath).toPath()), (byte[]) sent.get("bytes"));
		ItemDetail stored = rows().get(0);
		// The row now holds the server's id as its level and 1 as its state.
		assertEquals(sent.get("id") + " 1 血常规 " + date + " 广州市妇幼保健院 " + form.photoPath, stored.getLevel() + " " + stored.getCount() + " "
				+ stored.getName() + " " + stored.getLabel() + " " + stored.getDescription() + " " + stored.getCode());

		// a second photo, from an account the server no longer knows: refused, kept unsent
		context().getSharedPreferences("myapp", 0).edit().putString("login_userid", "7000").commit();
		UpLoadPicActivity second = takeAndKeep(follow(form, PhotoListActivity.class));
		describe(second, "尿常规");
		await(() -> shadowOf(second).peekNextStartedActivity() != null);
		assertEquals("上传失败，请稍后再试", ShadowToast.getTextOfLatestToast());
		// The refused row keeps level -1 and state 0.
		assertEquals("-1 0 尿常规", rows().get(1).getLevel() + " " + rows().get(1).getCount() + " " + rows().get(1).getName());
	}

	/** The grid of my photos; a tap previews that photo with its title, date, hospital and state. */
	@Test
	public void gridShowsMyPhotosAndPreviewsTheTappedOne() throws Exception {
		local("胸片", 1201);
		local("血常规", -1);
		PhotoListActivity list = photos();
		GridView grid = list.findViewById(R.id.GridView1);
		// Two local rows give two cells and hide the empty background.
		assertEquals(2, grid.getAdapter().getCount());
		assertFalse(shown(list.findViewById(R.id.none_bg)));
		// Cell 1 is the second inserted photo, whose negative id shows as not uploaded.
		grid.performItemClick(null, 1, 0);
		ImagePreviewActivitys preview = follow(list, ImagePreviewActivitys.class);
		assertEquals("血常规 2026-12-01 北京市中医医院 未上传", ProfileTest.text(preview, R.id.tv_title) + " " + ProfileTest.text(preview, R.id.tv_date)
				+ " " + ProfileTest.text(preview, R.id.tv_hospital) + " " + ProfileTest.text(preview, R.id.tv_state));
	}

	/** An uploaded photo is not sent again; the selected local ones go one request each and are marked uploaded. */
	@Test
	public void batchUploadSendsEachSelectedPhoto() throws Exception {
		local("A", -1);
		local("B", 1300);
		local("C", -1);
		PhotoListActivity list = photos();
		// A, B and C are ticked; B already has server id 1300, so the upload is refused with a
		// warning.
		tick(list, 0, 1, 2);
		click(list, R.id.detail_upload);
		confirm("请勿重复上传!");
		GridView grid = list.findViewById(R.id.GridView1);
		((CheckBox) grid.getAdapter().getView(1, null, grid).findViewById(R.id.grid_item_checkbox)).setChecked(false);
		// With only the unsent A and C ticked, the upload asks about wifi first; cancelling leaves
		// them unsent.
		click(list, R.id.detail_upload);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_back).performClick(); // 取消 on the wifi prompt
		for (int p : new int[] { 0, 2 }) {
			((CheckBox) grid.getAdapter().getView(p, null, grid).findViewById(R.id.grid_item_checkbox)).setChecked(false);
		}
		for (int id : new int[] { R.id.detail_upload, R.id.layout_upload }) {
			click(list, id); // nothing selected: no wifi prompt, from either upload button
			assertEquals("请先选择照片，再进行上传", ShadowToast.getTextOfLatestToast());
			// wifiDialog is read by reflection to show the prompt never opened.
			assertFalse(((Dialog) ReflectionHelpers.getField(list, "wifiDialog")).isShowing());
		}
		for (int p : new int[] { 0, 2 }) {
			((CheckBox) grid.getAdapter().getView(p, null, grid).findViewById(R.id.grid_item_checkbox)).setChecked(true);
		}
		// Confirming the wifi prompt sends A and C.
		click(list, R.id.detail_upload);
		confirm("建议您在wifi环境下上传");
		await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		List<String> titles = new ArrayList<>();
		for (Map<String, Object> p : server.photos) {
			if ("1".equals(p.get("userId"))) {
				titles.add(p.get("title") + ":" + p.get("id"));
			}
		}
		List<ItemDetail> r = rows();
		// Each uploaded row's level equals the id the server gave that photo, so the title:id
		// pairs match rows 0 and 2.
		assertEquals(List.of("A:" + r.get(0).getLevel(), "C:" + r.get(2).getLevel()), sorted(titles));
		// All three rows now count as uploaded.
		assertEquals("1 1 1", r.get(0).getCount() + " " + r.get(1).getCount() + " " + r.get(2).getCount());

		// a refusal without content: the spinner closes with the failure toast
		PhotoListActivity.getUploadDialog(list).show();
		// UploadPhotoCallback is called directly with type "-1", given as a string, and no
		// content.
		new UploadPhotoCallback(list, new File(r.get(0).getCode())).onSuccess("{\"type\":\"-1\"}");
		assertFalse(PhotoListActivity.getUploadDialog(list).isShowing());
		assertEquals("批量上传失败，请稍后再试", ShadowToast.getTextOfLatestToast());
	}

	/** The selected photos' rows and files go at once; online the server is told their ids. */
	@Test
	public void deleteRemovesTheSelectedPhotosHereAndOnTheServer() throws Exception {
		// The server holds A and C; local rows A and C carry their server ids, and B exists only
		// on the phone with id -1.
		String a = remote("A", "x/IMG_A.jpg");
		String c = remote("C", "x/IMG_C.jpg");
		String fa = local("A", Integer.parseInt(a));
		String fb = local("B", -1);
		local("C", Integer.parseInt(c));
		PhotoListActivity list = photos();
		// Ticks A and B. Only A exists on the server, so only A's id can be removed there.
		tick(list, 0, 1);
		click(list, R.id.detail_delete);
		confirm("确定进行删除？");
		await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, rows().size());
		assertEquals("C", rows().get(0).getName());
		assertFalse(new File(fa).exists() || new File(fb).exists());
		// Of user 1's server photos, only C remains.
		assertEquals(List.of(c), server.photos.stream().filter(p -> "1".equals(p.get("userId"))).map(p -> p.get("id")).toList());
	}

	/** The server's photos not held here are listed; the selected ones are downloaded and stored; then nothing is new. */
	@Test
	public void downloadFetchesThePhotosNotHeldHere() throws Exception {
		// Three server photos, of which "held" is linked to a local row by its id, so only x and y
		// are new; the unsent local row has no server counterpart.
		String held = remote("胸片", dir() + "/IMG_held.jpg");
		String x = remote("血常规", dir() + "/IMG_20261130_090000000.jpg");
		String y = remote("尿常规", dir() + "/IMG_20261130_090500000.jpg");
		local("held", Integer.parseInt(held));
		local("unsent", -1);
		DownLoadActivity down = photosThenDownload();
		// The two new photos are listed.
		assertEquals(2, DownLoadActivity.getItems(down).size());
		ListView items = down.findViewById(R.id.download_pic_list);
		shadowOf(items).performItemClick(0);
		shadowOf(items).performItemClick(1);
		click(down, R.id.ib_header_right);
		// The toast ends with the number of photos downloaded.
		await(() -> "您已成功下载2".equals(ShadowToast.getTextOfLatestToast()));
		List<ItemDetail> r = rows();
		// The two local rows come first, then the two downloaded ones.
		assertEquals(4, r.size());
		// A downloaded row takes the server id, state 1, the title, the hospital and the path from
		// o1.
		assertEquals(x + " 1 血常规 深圳市人民医院 " + dir() + "/IMG_20261130_090000000.jpg", r.get(2).getLevel() + " " + r.get(2).getCount() + " "
				+ r.get(2).getName() + " " + r.get(2).getDescription() + " " + r.get(2).getCode());
		assertEquals(y, String.valueOf(r.get(3).getLevel()));
		assertTrue(new File(dir(), "IMG_20261130_090500000.jpg").length() > 0);

		// On a second visit nothing is new, so a dialog says so, and confirming it closes the
		// download screen.
		DownLoadActivity again = photosThenDownload();
		confirm("您的照片已经是最新!");
		assertTrue(again.isFinishing());
	}

	/** The rules the download rests on: ids on only one side count as new, from either list; a path under the old storage root takes
	 * this newer system's root; a ':' in the phone path sent up becomes '_'. */
	@Test
	public void downloadRulesNewIdsAndFileNames() throws Exception {
		remote("B", "/storage/sdcard0/MedLink/camera/IMG_2014-12-01 10:10:10.jpg");
		DownLoadActivity down = photosThenDownload();
		// matchIds keeps ids found on one side only: 6 appears only in the second list, and 8 and
		// 9 only in the first. The shared 5 and the -1 are both left out.
		assertEquals(List.of("6", "8", "9"), sorted(DownLoadActivity.matchIds(down, List.of("5", "-1", "8", "9"), List.of("5", "6"))));
		// The /storage/sdcard0 root of the sent path is replaced by /storage/emulated/0.
		assertEquals("/storage/emulated/0/MedLink/camera/IMG_2014-12-01 10:10:10.jpg", DownLoadActivity.getItems(down).get(0).getCategory());
		shadowOf((ListView) down.findViewById(R.id.download_pic_list)).performItemClick(0);
		click(down, R.id.ib_header_right);
		await(() -> "您已成功下载1".equals(ShadowToast.getTextOfLatestToast()));
		// Colons in the file name become underscores, so 10:10:10 is saved as 10_10_10.
		assertTrue(new File(dir(), "IMG_2014-12-01 10_10_10.jpg").exists());
		assertTrue(rows().get(0).getCode().endsWith("/MedLink/camera/IMG_2014-12-01 10_10_10.jpg"));

		InputStream cut = new InputStream() { // a picture whose connection drops after 2000 bytes
			int left = 2000;

			@Override
			public int read() throws IOException {
				if (left-- <= 0) {
					throw new IOException("connection reset");
				}
				return 0;
			}
		};
		// readStream must throw on the dropped stream rather than return the 2000 bytes read so
		// far.
		assertThrows(IOException.class, () -> DownLoadActivity.readStream(cut));
	}

	static DownLoadActivity photosThenDownload() {
		PhotoListActivity list = photos();
		click(list, R.id.detail_download);
		DownLoadActivity down = follow(list, DownLoadActivity.class);
		// The download screen first loads the server's list behind a spinner; the spinner closing
		// marks the list as ready.
		await(() -> !DownLoadActivity.getLoadingDialog(down).isShowing());
		return down;
	}

	@SuppressWarnings("unchecked")
	static List<String> sorted(List<?> ids) {
		// Sorting a copy leaves the caller's list unchanged, even an immutable one from List.of;
		// sort(null) uses natural String order.
		List<String> s = new ArrayList<>((List<String>) ids);
		s.sort(null);
		return s;
	}
}
