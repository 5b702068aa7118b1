package com.ralnero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnero.bean.ItemMappingBean;
import com.ralnero.bean.ItemPage;
import com.ralnero.db.SearchHistoryDao;
import com.ralnero.module.applist.OpenAppList;
import com.ralnero.preference.SearchItemPreference;
import com.ralnero.view.FocusView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RalneRoMainActTest extends StandIn {
	private final Application app = RuntimeEnvironment.getApplication();
	private RalneRoMainAct screen;

	@Before
	public void remote() {
		// With touch mode off, requestFocus works on any focusable view and keys move the focus as
		// on a TV.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
	}

	private void launch(Intent intent) {
		screen = Robolectric.buildActivity(RalneRoMainAct.class, intent).setup().get();
		await(() -> screen.guideView != null);
		// The 300 ms idle lets the timers the screen starts after launch come due.
		idle(300);
	}

	/** Lets the screen's own timers run for a while, as on a device. */
	private static void idle(long millis) {
		// This goes by real time, while await moves the main looper on in 10 ms steps, so delayed
		// messages in the window run.
		long end = System.currentTimeMillis() + millis;
		await(() -> System.currentTimeMillis() > end);
	}

	private void key(int code) {
		// Both key-down and key-up are sent, so handlers that act on either one see the key.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	/** Moves the focus onto the view and presses OK, as a remote does. */
	private void press(View view) {
		// The assert makes sure a press never lands on whichever view happened to hold the focus.
		assertTrue(view.requestFocus());
		key(KeyEvent.KEYCODE_DPAD_CENTER);
	}

	private View view(String text) {
		return find(screen.getWindow().getDecorView(), text);
	}

	/**
	 * Depth-first search that returns the first TextView whose text matches exactly. It returns
	 * null instead of failing, so awaits can poll with it.
	 */
	private static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private List<String> results() {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < screen.keywordAdapter.getCount(); i++) {
			titles.add(((ItemMappingBean) screen.keywordAdapter.getItem(i)).getTitle());
		}
		return titles;
	}

	private void awaitCount(String count) {
		// Both must hold at the same moment; for example, the count text "共4个结果" while stage is
		// still 1 keeps the wait going.
		await(() -> screen.stage == 3 && count.equals(screen.totalCountView.getText().toString()));
	}

	private String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void homeStageShowsHistoryRankingAndFocusesTheKeyboard() throws Exception {
		// A history entry built from the server's first "lyb" result is stored before launch, so
		// the home stage has one recent search to show.
		ItemMappingBean seen = searchItem("lyb", 0);
		new SearchHistoryDao().insert(seen);
		launch(new Intent());

		assertEquals(1, screen.stage);
		assertEquals("琅琊榜", text(R.id.first_recently_update));
		assertEquals("A", ((TextView) screen.getWindow().getDecorView().findFocus()).getText().toString());
		TextView tab = screen.findViewById(R.id.first_recently_update);
		tab.requestFocus();
		assertEquals(468, tab.getLayoutParams().width);
		await(() -> view("士兵突击") != null);
		assertNotNull(view("大秦帝国"));
		assertTrue(text(R.id.info_update).startsWith("最近搜索"));
	}

	@Test
	public void keywordSearchShowsTheCountAndTheGrid() {
		launch(new Intent());
		press(view("S"));
		awaitCount("共4个结果");

		// The titles must come back in the order the server serves them.
		assertEquals(List.of("三国演义", "水浒传", "士兵突击", "山海情"), results());
		assertEquals(View.VISIBLE, screen.resultList.getVisibility());
		assertEquals(View.GONE, screen.guideView.getRoot().getVisibility());
	}

	@Test
	public void strokeSearchSendsTheStrokeCodes() {
		launch(new Intent());
		press(screen.findViewById(R.id.second_tab));
		assertEquals(app.getString(0x7f060019) + app.getString(0x7f060018), text(R.id.info_rank));
		assertEquals("", text(R.id.info_tody_record));

		press(screen.findViewById(R.id.char_client_key));
		awaitCount("共9个结果");
		assertEquals("大秦帝国", results().get(0));

		// BACK clears the strokes too: 丿 alone then finds what starts with it
		key(KeyEvent.KEYCODE_BACK);
		await(() -> screen.stage == 1);
		press(screen.findViewById(R.id.char_table_key));
		awaitCount("共1个结果");
		assertEquals(List.of("人民的名义"), results());
	}

	@Test
	public void backClearsThenWarnsThenFinishes() {
		launch(new Intent());
		press(view("S"));
		awaitCount("共4个结果");

		key(KeyEvent.KEYCODE_BACK);
		await(() -> screen.stage == 1);
		assertEquals("", screen.inputPanel.getText());
		assertEquals(View.VISIBLE, screen.guideView.getRoot().getVisibility());
		assertFalse(screen.isFinishing());

		key(KeyEvent.KEYCODE_BACK);
		assertEquals(app.getString(R.string.string_exit), ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void focusFrameFollowsTheCellAndTheNextPageLoads() throws Exception {
		launch(new Intent());
		press(screen.findViewById(R.id.second_tab));
		press(screen.findViewById(R.id.char_client_key));
		awaitCount("共9个结果");
		// Only 8 of the 9 results are loaded at first; the ninth arrives as page 2 once the focus
		// moves down.
		assertEquals(8, screen.keywordAdapter.getCount());

		screen.focusFirstItem();
		idle(300);
		Rect first = frame();
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		idle(300);
		Rect second = frame();
		// A move to the right keeps the row, so the top stays the same and the left grows.
		assertEquals(first.top, second.top);
		assertTrue(second.left > first.left);

		key(KeyEvent.KEYCODE_DPAD_DOWN);
		await(() -> screen.keywordAdapter.getCount() == 9);
		assertEquals(2, screen.keywordAdapter.getPage());
		idle(300);
		assertTrue(frame().top > first.top);
	}

	@Test
	public void wheelDoesNotScrollAOneRowResultAway() {
		launch(new Intent());
		press(view("X"));
		awaitCount("共2个结果");
		idle(300);

		MotionEvent.PointerProperties mouse = new MotionEvent.PointerProperties();
		mouse.toolType = MotionEvent.TOOL_TYPE_MOUSE;
		MotionEvent.PointerCoords wheel = new MotionEvent.PointerCoords();
		wheel.x = 100;
		wheel.y = 100;
		wheel.setAxisValue(MotionEvent.AXIS_VSCROLL, -3);
		// A single mouse pointer with SOURCE_MOUSE and a vertical scroll of -3, so the list gets a
		// wheel event.
		screen.resultList.dispatchGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_SCROLL, 1,
				new MotionEvent.PointerProperties[] {mouse}, new MotionEvent.PointerCoords[] {wheel}, 0, 0, 1, 1, 0, 0,
				InputDevice.SOURCE_MOUSE, 0));
		idle(1500);
		// Two results fit in one row, so after 1.5 s the first row must still sit at the top.
		assertEquals(0, screen.resultList.getChildAt(0).getTop());
	}

	/** Where the focus frame is drawn once its glide has ended. */
	private Rect frame() throws Exception {
		// computeScroll moves the frame's glide on. The private focusRect is read by reflection
		// and copied, so later moves do not change the returned Rect.
		screen.focusView.computeScroll();
		java.lang.reflect.Field rect = FocusView.class.getDeclaredField("focusRect");
		rect.setAccessible(true);
		return new Rect((Rect) rect.get(screen.focusView));
	}

	@Test
	public void openingAResultStartsThePlayerListAndRecordsHistory() {
		launch(new Intent());
		press(view("X"));
		awaitCount("共2个结果");

		screen.focusFirstItem();
		idle(300);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		// This takes the intent off the queue, so a second call would not see it again.
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(OpenAppList.class.getName(), opened.getComponent().getClassName());
		ItemMappingBean item = opened.getParcelableExtra("com.ralnero.item.bean");
		assertEquals("西游记", item.getTitle());
		assertTrue(new SearchHistoryDao().exists("1003"));
	}

	@Test
	public void rankingEntrySearchesItsTitle() {
		launch(new Intent());
		await(() -> view("大秦帝国") != null);
		// the ranking takes clicks a second after the screen shows
		idle(1000);
		// Focus and OK on the grid search the ranking entry it selects, here the first title.
		press(screen.findViewById(R.id.first_recently_update_data_gridview));
		awaitCount("共1个结果");
		assertEquals(List.of("大秦帝国"), results());
	}

	@Test
	public void aNewRankingReplacesTheShownOne() {
		launch(new Intent());
		await(() -> view("大秦帝国") != null);
		SparseArray<List<String>> ranking = new SparseArray<List<String>>();
		ranking.put(0, List.of("人民的名义"));
		ranking.put(1, List.of("潜伏"));
		ranking.put(2, List.of("亮剑"));
		// Delivers a new ranking straight through ResultForwarder as if a load had finished, with
		// keys 0 to 2 holding one title each.
		new ResultForwarder(screen.handler, screen).onCatalogLoaded(ranking);
		await(() -> view("人民的名义") != null);
		assertNull(view("大秦帝国"));
	}

	@Test
	public void keywordFromAnotherAppIsSearchedAtOnce() {
		// The extra on the launch intent starts a search with no key presses.
		launch(new Intent().putExtra("video_shelf_out_input_key", "sbtj"));
		awaitCount("共1个结果");
		assertEquals(List.of("士兵突击"), results());
	}

	@Test
	public void newerVersionIsOfferedDownloadedAndInstalled() {
		launch(new Intent());
		// The update check runs at launch, and the server offers a version newer than the
		// installed one.
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("新版本：搜索更快，修复了已知问题。",
				((TextView) dialog.findViewById(0x7f080007)).getText().toString());

		dialog.findViewById(0x7f080009).performClick();
		await(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent installer = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", installer.getType());
		// This matches the naming in UpdatePrompt: package com.ralnero with offered version 2
		// gives com.ralnero-2.apk.
		assertTrue(installer.getData().getPath().endsWith("com.ralnero-2.apk"));
		assertEquals("0.29", ((TextView) dialog.findViewById(0x7f08000d)).getText().toString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void sameVersionIsNotOffered() {
		// Raising the installed version to 2 means a server answer of 2 is not greater, so no
		// dialog appears.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		launch(new Intent());
		idle(1000);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void debounceSendsOneSearchForQuickKeys() {
		launch(new Intent());
		// Counting hits before and after shows that two quick keys send exactly one request.
		int searches = server().hits("http://api.videoapp.example/v1/ralnero/search");
		press(view("S"));
		press(view("B"));
		awaitCount("共1个结果");
		assertEquals(List.of("士兵突击"), results());
		assertEquals(searches + 1, server().hits("http://api.videoapp.example/v1/ralnero/search"));
	}

	@Test
	public void resultsArrivingOnTheHomeStageAreIgnored() throws Exception {
		launch(new Intent());
		ItemPage late = new ItemPage();
		late.setTotal(1);
		late.setItems(List.of(searchItem("xyj", 0)));
		// A result that arrives while the screen is still on stage 1 must leave the stage and the
		// hidden count as they are.
		new SearchResultHandler(screen).onResult(late, true);
		assertEquals(1, screen.stage);
		assertEquals(View.GONE, screen.totalCountView.getVisibility());
	}

	@Test
	public void emptyResultShowsZeroAndNoList() {
		launch(new Intent());
		press(view("Q"));
		awaitCount("共0个结果");
		// With zero results the count is shown but the list stays hidden.
		assertEquals(View.GONE, screen.resultList.getVisibility());
	}
}
