/*
 * Exercises the knowledge library against the fake server without logging in. openLibrary and
 * openFirstGlucoseColumn walk from MainActivity to the category tabs and then to a column's
 * articles. tab finds a tab's XListView inside the pager by its embedded activity, and row, title,
 * marked and tap read or press a row through the adapter. last returns the newest logged request
 * with a given code, so each check sees the call just made. The tests cover paging,
 * pull-to-refresh, article loading, unread marks from a push, presenter teardown and the offline
 * error page.
 */
package com.telnotro.medicalapp.knowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import clinic.ClinicServer.Req;

import java.time.Duration;
import java.util.Map;

import com.telnotro.medicalapp.AppTest;
import com.telnotro.medicalapp.MyReceiver;
import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.tools.customelistview.XListView;
import com.telnotro.medicalapp.ui.MainActivity;
import com.telnotro.medicalapp.ui.knowledge.KnowBloodFatActivity;
import com.telnotro.medicalapp.ui.knowledge.KnowBloodGlucoseActivity;
import com.telnotro.medicalapp.ui.knowledge.KnowBloodPressureActivity;
import com.telnotro.medicalapp.ui.knowledge.KnowledgeCategoryListActivity;
import com.telnotro.medicalapp.ui.knowledge.KnowledgeDetailActivity;
import com.telnotro.medicalapp.ui.knowledge.KnowledgeListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.PresenterFactory;
import unnamed.PushManager;

/** The knowledge library (no login): columns by category, a column's articles, an article. */
public class KnowledgeTest extends AppTest {

	/** Main → 知识库 tile. */
	private static KnowledgeCategoryListActivity openLibrary() {
		MainActivity main = start(MainActivity.class, null);
		click(main, R.id.btn_main_knowledge_library);
		return follow(main, KnowledgeCategoryListActivity.class);
	}

	/** Main → 知识库 → the first column of the glucose tab (305). */
	private static KnowledgeListActivity openFirstGlucoseColumn() {
		XListView glucose = tab(openLibrary(), KnowBloodGlucoseActivity.class);
		// The glucose tab is ready once its first page of 10 columns has arrived.
		await(() -> count(glucose) == 10);
		tap(glucose, 0);
		// The tab page's activity is the list's context, and that activity is the one that starts
		// the article list.
		return follow((KnowBloodGlucoseActivity) glucose.getContext(), KnowledgeListActivity.class);
	}

	/** The list of the tab page (an embedded activity of the given class) that the pager holds. */
	private static XListView tab(KnowledgeCategoryListActivity library, Class<?> type) {
		// Only pages the pager has already attached as children are searched; if none matches, an
		// AssertionError naming the class is thrown.
		ViewPager pager = KnowledgeCategoryListActivity.getViewPager(library);
		for (int i = 0; i < pager.getChildCount(); i++) {
			XListView list = pager.getChildAt(i).findViewById(R.id.know_blood_list);
			// Each page is an embedded activity, told apart by the class of its list's context.
			if (type.isInstance(list.getContext())) {
				return list;
			}
		}
		throw new AssertionError(type.getSimpleName() + " not in the pager");
	}

	private static int count(XListView list) {
		// Counts the wrapped adapter's rows, leaving out the header and footer that XListView
		// adds.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/** Row i of the list as its adapter draws it (position 0 is the pull header). */
	private static View row(XListView list, int i) {
		// Builds a fresh view from the adapter at i + 1, past the header, so the row need not be
		// on screen.
		return list.getAdapter().getView(i + 1, null, list);
	}

	private static String title(XListView list, int i, int id) {
		return ((TextView) row(list, i).findViewById(id)).getText().toString();
	}

	private static boolean marked(XListView list, int i) {
		// A row counts as marked while its new-indicator image has any background.
		return row(list, i).findViewById(R.id.iv_item_knowledgecategorylist_new).getBackground() != null;
	}

	private static void tap(XListView list, int i) {
		// Clicks adapter position i + 1, passing the freshly built row view.
		list.performItemClick(row(list, i), i + 1, i + 1);
	}

	private static View footer(XListView list) {
		return list.findViewById(R.id.xlistview_footer_content);
	}

	/** A tap on the load-more footer (the XListViewFooter that holds the content view's layout). */
	private static void loadMore(XListView list) {
		((View) footer(list).getParent().getParent()).performClick();
	}

	/** A finger drags the list down 400 px, frame by frame, and lets go. */
	private static void pull(XListView list) {
		// Five frames 100 px apart: a DOWN at y 10, then MOVEs down to 410, and finally an UP at
		// 410 timed 500 ms after the start.
		long t = SystemClock.uptimeMillis();
		for (int y = 0; y <= 400; y += 100) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, y == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 10, 10 + y, 0));
			// Main-looper time advances between frames, so posted work runs and the moves arrive
			// spaced in time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 10, 410, 0));
	}

	private static Req last(String code) {
		// Walks back from the newest request so the latest one with this code is returned; gives
		// null when none was logged.
		for (int i = server.requests.size() - 1; i >= 0; i--) {
			if (server.requests.get(i).code.equals(code)) {
				return server.requests.get(i);
			}
		}
		return null;
	}

	/** The image the adapter shows at first is replaced by the one downloaded from the pictureUrl. */
	private static void awaitPicture(View row, int id) {
		ImageView image = row.findViewById(id);
		// Keeps the drawable shown first and waits for the image to hold a different object; the
		// comparison is by identity, not by content.
		Drawable placeholder = image.getDrawable();
		assertNotNull(placeholder);
		await(() -> image.getDrawable() != placeholder);
	}

	/** The three tabs list their category's columns (first page of 10), each with its picture. */
	@Test
	public void libraryListsTheColumnsOfEachCategory() {
		KnowledgeCategoryListActivity library = openLibrary();
		XListView glucose = tab(library, KnowBloodGlucoseActivity.class);
		XListView pressure = tab(library, KnowBloodPressureActivity.class);
		// Glucose fills a first page of 10 of its 12 columns, while pressure has only 2.
		await(() -> count(glucose) == 10 && count(pressure) == 2);
		assertEquals("血糖知识1", title(glucose, 0, R.id.tv_item_knowledgecategorylist_title));
		assertEquals("降压用药", title(pressure, 1, R.id.tv_item_knowledgecategorylist_title));
		awaitPicture(row(glucose, 0), R.id.iv_item_knowledgecategorylist_indicator);

		click(library, R.id.know_blood_fat);
		// The blood-fat button moves the pager to item 2, the third tab.
		assertEquals(2, KnowledgeCategoryListActivity.getViewPager(library).getCurrentItem());
		XListView fat = tab(library, KnowBloodFatActivity.class);
		await(() -> count(fat) == 2);
		assertEquals("血脂基础", title(fat, 0, R.id.tv_item_knowledgecategorylist_title));
	}

	/** Paging: a full page of 10 offers load-more, which asks from the end of the list; a shorter page ends it;
	 * a pull restarts at 0 and replaces the list. */
	@Test
	public void columnsPageByTen() {
		XListView glucose = tab(openLibrary(), KnowBloodGlucoseActivity.class);
		await(() -> count(glucose) == 10);
		// A full first page leaves the load-more footer showing.
		assertTrue(shown(footer(glucose)));

		loadMore(glucose);
		await(() -> count(glucose) == 12);
		// The second page is requested from offset 10 with page size 10, columnType 3 and parentId
		// 0.
		Req more = last("10404");
		assertEquals("10", more.get("begin"));
		assertEquals("10", more.get("pageSize"));
		assertEquals("3", more.get("columnType"));
		assertEquals("0", more.get("parentId"));
		// Only 2 columns come back, fewer than 10, so the footer is hidden.
		assertFalse(shown(footer(glucose)));

		pull(glucose);
		await(() -> count(glucose) == 10);
		// The pull requests from 0 again, and the list shrinks back to the first 10 instead of
		// appending to them.
		assertEquals("0", last("10404").get("begin"));
		assertEquals("血糖知识1", title(glucose, 0, R.id.tv_item_knowledgecategorylist_title));
		assertTrue(shown(footer(glucose)));
	}

	/** A column opens its articles (10404 with the column as parent), with pictures and load-more. */
	@Test
	public void columnListsItsArticles() {
		KnowledgeListActivity articles = openFirstGlucoseColumn();
		XListView list = articles.findViewById(R.id.list_knowledgelist);
		await(() -> count(list) == 10);
		// The article request uses the tapped column's id, 305, as parentId.
		assertEquals("305", last("10404").get("parentId"));
		assertEquals("控糖要点1", title(list, 0, R.id.tv_item_knowledgelist_title));
		awaitPicture(row(list, 0), R.id.iv_item_knowledgelist_title);

		loadMore(list);
		await(() -> count(list) == 12);
		// Load-more requests from 10 and appends, so row 11 holds the twelfth article.
		assertEquals("10", last("10404").get("begin"));
		assertEquals("控糖要点12", title(list, 11, R.id.tv_item_knowledgelist_title));
	}

	/** An article (10504) is shown in the web view with JavaScript on. */
	@Test
	public void articleShowsInTheWebView() {
		KnowledgeListActivity articles = openFirstGlucoseColumn();
		XListView list = articles.findViewById(R.id.list_knowledgelist);
		await(() -> count(list) == 10);
		tap(list, 1);
		KnowledgeDetailActivity detail = follow(articles, KnowledgeDetailActivity.class);
		WebView web = detail.findViewById(R.id.detail_webview);
		await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		// The second article is requested by 10504 with dataBankColumnId 402.
		assertEquals("402", last("10504").get("dataBankColumnId"));
		// The web view receives the article's content as data loaded with a base URL.
		assertEquals(server.list("article").get(1).get("content"), shadowOf(web).getLastLoadDataWithBaseURL().data);
		assertTrue(web.getSettings().getJavaScriptEnabled());
		assertTrue(shown(web));
		// The loading dialog is closed once the article is showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** Leaving the library, a column and an article (while it still loads) destroys the tabs, and no closed screen stays with the
	 * shared list presenter. */
	@Test
	public void closedScreensLeaveThePresenter() {
		// Controllers are used here so that each screen can be driven through pause, stop and
		// destroy.
		ActivityController<KnowledgeCategoryListActivity> library = Robolectric.buildActivity(KnowledgeCategoryListActivity.class).setup();
		XListView glucose = tab(library.get(), KnowBloodGlucoseActivity.class);
		await(() -> count(glucose) == 10);
		tap(glucose, 0);
		// The article list is built from the intent that the tab page started.
		ActivityController<KnowledgeListActivity> articles = Robolectric.buildActivity(KnowledgeListActivity.class,
				shadowOf((Activity) glucose.getContext()).getNextStartedActivity()).setup();
		XListView list = articles.get().findViewById(R.id.list_knowledgelist);
		await(() -> count(list) == 10);
		tap(list, 1);
		// The article screen is destroyed right after setup, while its request may still be
		// pending.
		Robolectric.buildActivity(KnowledgeDetailActivity.class, shadowOf(articles.get()).getNextStartedActivity()).setup().pause().stop().destroy();
		articles.pause().stop().destroy();
		library.pause().stop().destroy();
		// Destroying the library also destroys the tab activity embedded in it.
		assertTrue(((Activity) glucose.getContext()).isDestroyed());
		// The factory's private presenters map is read by reflection; an empty map means no closed
		// screen is still registered.
		assertTrue(((Map<?, ?>) ReflectionHelpers.getField(PresenterFactory.getInstance(), "presenters")).isEmpty());
	}

	/** A push of type 2 marks its columns unread in their tabs; opening one clears its mark, the others stay. */
	@Test
	public void pushedColumnsStayMarkedUntilOpened() {
		// The push goes straight to MyReceiver. Key 3 lists glucose columns 305 and 307 and key 1
		// the pressure column 301, so glucose rows 0 and 2 and pressure row 0 end up marked.
		new MyReceiver().onReceive(context(), new Intent(PushManager.ACTION_MESSAGE_RECEIVED).putExtra(PushManager.EXTRA_MESSAGE,
				"{\"type\":\"2\",\"tit\":\"新知识\",\"content\":\"栏目已更新\",\"column\":{\"1\":[\"301\"],\"2\":[],\"3\":[\"305\",\"307\"]}}"));
		KnowledgeCategoryListActivity library = openLibrary();
		XListView glucose = tab(library, KnowBloodGlucoseActivity.class);
		XListView pressure = tab(library, KnowBloodPressureActivity.class);
		await(() -> count(glucose) == 10 && count(pressure) == 2);
		assertTrue(marked(glucose, 0) && marked(glucose, 2) && marked(pressure, 0));
		assertFalse(marked(glucose, 1) || marked(pressure, 1));

		// Tapping the column clears its mark at once, before the article list opens.
		tap(glucose, 0);
		assertFalse(marked(glucose, 0));
		// A freshly opened library still shows column 0 cleared and column 2 marked, so the
		// cleared mark persists.
		XListView again = tab(openLibrary(), KnowBloodGlucoseActivity.class);
		await(() -> count(again) == 10);
		assertFalse(marked(again, 0));
		assertTrue(marked(again, 2));
	}

	/** Offline, a tab shows the error page and the toast; tapping the page once online loads the columns. */
	@Test
	public void offlineTabRetriesFromItsErrorPage() {
		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network is kept so it can be restored for the retry.
		android.net.NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		XListView glucose = tab(openLibrary(), KnowBloodGlucoseActivity.class);
		KnowBloodGlucoseActivity page = (KnowBloodGlucoseActivity) glucose.getContext();
		assertTrue(shown(page.httpErrorLayout));
		assertFalse(shown(glucose));
		assertEquals("当前网络不可用，请稍后再试", ShadowToast.getTextOfLatestToast());

		shadowOf(cm).setActiveNetworkInfo(online);
		// The retry is the error layout's own click, made after the network is back.
		page.httpErrorLayout.performClick();
		await(() -> count(glucose) == 10);
		assertTrue(shown(glucose));
		assertFalse(shown(page.httpErrorLayout));
	}
}
