/*
 * Runs a search screen with an input panel, a guide area whose tabs show recent search history,
 * and a four-column result grid, and moves between home, searching and result stages through
 * switchStage. onCreate builds the views and adapters, then either starts a stage-1 flow for a
 * keyword passed in the intent or shows the panel after a short delay, and starts the update
 * check; onResume starts a patch check. search records the keyword and mode, shows the loading
 * view, clears the keyword adapter and passes the parameters from buildSearchParams to a
 * VideoListRequester that is created once and reused. Listener objects are each built with a
 * reference to this activity, so package-visible fields such as selectedIndex, stage, lastQuery
 * and loadCancelled are within their reach. The geometry helpers compute the result list's
 * on-screen bounds once and shift rectangles to stay inside them.
 */
package com.ralnero;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.sdk.AnalyticsAgent;
import com.calvatix.patch.PatchManager;
import com.calvatix.update.UpdateConfig;
import com.ralnero.adapter.BaseListAdapter;
import com.ralnero.adapter.GridRowAdapter;
import com.ralnero.app.BaseApplication;
import com.ralnero.db.SearchHistoryDao;
import com.ralnero.http.ListListener;
import com.ralnero.http.VideoListRequester;
import com.ralnero.install.Logger;
import com.ralnero.install.ToastUtil;
import com.ralnero.install.VersionUtil;
import com.ralnero.plugin.PluginManager;
import com.ralnero.plugin.ScreenAdapter;
import com.ralnero.preference.SearchItemPreference;
import com.ralnero.registry.HashRegistry;
import com.ralnero.view.FocusCallback;
import com.ralnero.view.FocusView;
import com.ralnero.view.OnItemClickListener;
import com.ralnero.view.QueryListener;
import com.ralnero.view.RotateView;
import com.ralnero.view.StrokeInputPanel;
import com.ralnero.widget.HeaderViewHolder;
import com.ralnero.widget.ScrollListView;
import com.ralnero.widget.ScrollListener;

import java.util.HashMap;

public class RalneRoMainAct extends BaseActivity {

    ScrollListView resultList;// 结果列表
    RotateView loadingView;// 加载图

    private GridRowAdapter listAdapter;
    VideoListRequester searchLoader;// 结果列表填充线程

    TextView totalCountView;// 搜索结果总数文本框
    FocusView focusView;// 主页输入模块的焦点框

    View panelView;
    HeaderViewHolder guideView;// 除搜索输入面板以外的其他布局对象
    private SearchHistoryDao historyManager;// 数据持久层对象
    private UpdateDialog updateChecker;
    private final String tag = "RalneRoMainAct";

    StrokeInputPanel inputPanel;// 笔画输入法键盘布局对象
    BaseListAdapter keywordAdapter;// 关键字列表适配器

    // 当前阶段：1 主页，2 搜索中，3 结果展示
    int stage = 0;

    Dialog dialog = null;

    View dialogView = null;

    // 列表中被选中的位置，-1 表示无
    int selectedIndex = -1;

    /**
     * Runnables posted here, such as ShowPanelRunnable, HideListRunnable and ResetRunnable, are
     * dropped in onDestroy, so none of them runs after the activity is gone.
     */
    MainHandler handler = new MainHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

/************************************* 初始化日志记录器、数据统计模块 **************************************/

        Logger.init(this);
        super.onCreate(savedInstanceState);
        AnalyticsAgent.init(this, "YOUR_ANALYTICS_APP_KEY", getChannel(this), false);// 启动Agent
/************************************** 将Activity和布局绑定到一起 **********************************/
        setContentView(R.layout.layout_search_act);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

/************************************** 根据内容id实例化UI控件 **********************************/

        initViews();

/************************************** 初始化Adapter **********************************/

        initAdapters();

/************************************** 捕获Intent中携带的数据 **********************************/

        String keyword = getIntent().getStringExtra("video_shelf_out_input_key");

/************************************** 如果传递过来的字符串非空的话，就进行完整输入 **********************************/

        if (!TextUtils.isEmpty(keyword)) {
            // Setting selectedIndex to 0 before switchStage(1) makes that stage request focus on
            // the loading view, which it skips while selectedIndex is -1.
            selectedIndex = 0;
            switchStage(1);// 搜索中阶段
            inputPanel.setText(keyword, false);//设置文字
            inputPanel.setPendingReset(true);
        } else {
            // With no keyword from the intent, the screen starts on the home stage and the input
            // panel is shown 100 ms later through the handler.
            switchStage(0);// 主页阶段
            // 延时显示输入面板
            handler.postDelayed(new ShowPanelRunnable(this), 100L);
        }

/******************************************** 更新插件初始化操作 ***********************************************/

        UpdateConfig.initConfig("http://pub.appservice.example/api/version/UPDATE_APP_ID");
        // The update configuration is set before the activity is attached and before the check at
        // the end of onCreate runs.
        UpdateConfig.disableIgnoreThisVersion(true);
        UpdateConfig.attach(this);

/********************************************* 更新版本检查 *************************************************/

        handler.sendEmptyMessage(3);
        // The checker is stored in a field, so it stays reachable for as long as the activity
        // does.
        updateChecker = new UpdateDialog(this);
        updateChecker.checkUpdate(this, getPackageName(), getChannel(this));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The guide view's grid asks for focus again on every resume, so focus returns there after
        // the screen comes back from the background.
        guideView.focusGrid();// 使对应区域内的筛选框选中焦点
        // Any exception from building or starting the patch manager is caught and ignored, so
        // onResume still completes.
        try {
        	//热修复更新
            new PatchManager(getApplicationContext(), "http://service.appservice.example/patch", 1)
                    .start(getChannel(getApplicationContext()),
                            VersionUtil.getVersionCode(getApplicationContext()),
                            2L, HashRegistry.getHashes());
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message on this handler, including the
        // delayed panel display from onCreate.
        handler.removeCallbacksAndMessages(null);
        PluginManager.getInstance().reset();
    }

/****************************************** 自定义内部方法 ************************************************/

    /**
     * 依据ID实例化UI控件
     */
    private void initViews() {

        // The input panel layout is scaled on its own, and the data root is scaled as a whole
        // tree, before any child view is looked up.
        RelativeLayout inputPanelLayout = (RelativeLayout) this.findViewById(R.id.video_shelf_search_input_panel);
        ScreenAdapter.DisplayScale.adaptDefault(inputPanelLayout, false);

        ScreenAdapter.DisplayScale.adaptDefaultTree(this.findViewById(R.id.video_shelf_search_data_root));

        focusView = (FocusView) findViewById(R.id.video_shelf_home_focus_view);

        resultList = (ScrollListView) this
                .findViewById(R.id.video_shelf_search_scroll_list_view);

        totalCountView = (TextView) this
                .findViewById(R.id.video_shelf_search_total_count_tv);

        loadingView = (RotateView) this.findViewById(R.id.play_loading);

        // The guide view and the input panel both get their listeners at construction. Those
        // listener fields are initialized when the activity object is built, so they are already
        // set when onCreate calls this method.
        guideView = new HeaderViewHolder(focusChangeListener);
        guideView.inflate((RelativeLayout) findViewById(R.id.video_shelf_search_guide_view));

        inputPanel = new StrokeInputPanel(context, inputPanelLayout, inputFocusListener, null);
        inputPanel.setQueryListener(queryListener);
    }

    /**
     * 初始化Adapter
     */
    private void initAdapters() {
        // Must run after initViews, because it uses guideView, resultList and inputPanel, which
        // are assigned there.
        guideView.setTabClickListener(tabClickListener);
        keywordAdapter = new BaseListAdapter(context);
        keywordAdapter.setClickListener(resultClickListener);
        keywordAdapter.setFocusListener(focusChangeListener);
        listAdapter = new GridRowAdapter(context);
        // The grid adapter lays out the items of keywordAdapter in rows of four. Clicks and focus
        // are handled by the inner adapter, while adapterListener receives the row adapter's
        // callbacks.
        listAdapter.setAdapter(keywordAdapter);
        listAdapter.setColumns(4);
        // These are design sizes run through the screen scaler. The item height 450 and the left
        // padding 27 are the same values getCachedBounds uses to build the list bounds, so
        // changing them here means changing them there as well.
        int itemWidth = ScreenAdapter.DisplayScale.scaleInt(280);
        int itemHeight = ScreenAdapter.DisplayScale.scaleIntHeight(450);
        int paddingLeft = ScreenAdapter.DisplayScale.scaleInt(27);
        int paddingTop = ScreenAdapter.DisplayScale.scaleIntHeight(0);
        int horizontalSpacing = ScreenAdapter.DisplayScale.scaleInt(14);
        int verticalSpacing = ScreenAdapter.DisplayScale.scaleIntHeight(0);
        listAdapter.setItemWidth(itemWidth);
        listAdapter.setItemHeight(itemHeight);
        listAdapter.setLeftPadding(paddingLeft);
        listAdapter.setTopPadding(paddingTop);
        listAdapter.setHorizontalSpacing(horizontalSpacing);
        listAdapter.setVerticalSpacing(verticalSpacing);
        listAdapter.setRowListener(adapterListener);
        resultList.setAdapter(listAdapter);
        resultList.setOnScrollListener(scrollListener);
        inputPanel.setModeListener(new StatusHandler(this));
    }

    /**
     * 切换阶段
     * 
     * @param s 0 主页，1 搜索中，2 结果展示
     */
    void switchStage(int s) {
        // Each case sets stage to s + 1. For example, switchStage(2) shows the list and leaves
        // stage at 3, which matches the numbering on the stage field.
        switch (s) {
            case 0:// 主页阶段
                if (guideView != null) {
                    // The home stage fills the guide tabs with the four most recent history
                    // entries before it makes the guide visible.
                    guideView.bindTabs(getHistoryManager().queryRecent(4));
                    setViewVisible(guideView.getRoot(), true);
                }
                // With an item selected, hiding the list goes through a posted runnable. Otherwise
                // the input panel takes focus and the list is hidden at once.
                if (selectedIndex > 0) {
                    handler.post(new HideListRunnable(this));
                } else {
                    setInputPanelVisible(true);// 显示搜索面板布局
                    setViewVisible(resultList, false);// 隐藏结果列表布局
                }

                setViewVisible(loadingView, false);
                setViewVisible(totalCountView, false);
                stage = 1;
                break;
            case 1:// 搜索中阶段
                setViewVisible(loadingView, true);
                if (selectedIndex >= 0) {
                    loadingView.requestFocus();
                }

                setViewVisible(guideView.getRoot(), false);

                setViewVisible(resultList, false);
                setViewVisible(totalCountView, false);
                stage = 2;
                break;
            case 2:// 搜索结果展示阶段
                setViewVisible(guideView.getRoot(), false);
                setViewVisible(resultList, true);
                // If the loading view still holds focus, it is not hidden here, which would leave
                // focus on a hidden view. A posted ResetRunnable takes care of it instead.
                if (selectedIndex >= 0 && (loadingView.hasFocus())) {
                    handler.post(new ResetRunnable(this));
                } else {
                    setViewVisible(loadingView, false);
                }
                stage = 3;
                break;
            default:
                break;
        }
    }

    /**
     * 显示或隐藏输入面板布局
     * 
     * @param show
     *            true 则显示 否则隐藏
     */
    void setInputPanelVisible(boolean show) {
        // Showing or hiding the panel is done only by giving or taking keyword focus; the panel's
        // visibility is never changed here.
        inputPanel.setKeywordFocus(show);// 设置输入面板焦点
    }

    /**
     * 获取持久层对象
     * 
     * @return
     */
    final SearchHistoryDao getHistoryManager() {
        // The DAO is created lazily on first use and the same instance is reused afterwards.
        if (historyManager == null) {
            historyManager = new SearchHistoryDao();
        }
        return historyManager;
    }

    /**
     * 控制界面中传递过来的view 对象是否显示
     * 
     * @param view
     *            将要控制显示的view 对象
     * @param show
     *            是否显示布尔值
     */
    void setViewVisible(View view, boolean show) {
        // Visibility is set only when it would change, and hiding uses GONE, so a hidden view
        // takes no layout space. A null view is only logged.
        if (view == null) {
            Logger.error(tag + "showView", "show = " + show + "; view is null ");
        } else if (show && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        } else if (!show && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * These listeners are field initializers that run when the activity is constructed. Each one
     * keeps a reference back to this activity.
     */
    public FocusCallback inputFocusListener = new VisibilityHandler(this);

    private View.OnClickListener resultClickListener = new ItemClickHandler(this);

    private View.OnClickListener tabClickListener = new TextClickListener(this);

    public RefreshCallback adapterListener = new RefreshHandler(this);

    public View.OnFocusChangeListener focusChangeListener = new FocusChangeHandler(this);

    OnItemClickListener rankingClickListener = new ItemSelectHandler(this);

    private ScrollListener scrollListener = new ScrollHandler(this);

    private QueryListener queryListener = new TextSelectHandler(this);

    /**
     * Filled in once by getCachedBounds and then reused on every later call.
     */
    private Rect cachedBounds = null;

    final void search(String keyword, int page, boolean strokeFilter) {
        // A null or empty keyword does nothing: the stage, the adapter and the last-query fields
        // are all left as they were.
        if (!TextUtils.isEmpty(keyword)) {
            // lastQuery and lastStroke are saved before the request, so later pages can repeat the
            // same keyword and mode.
            lastQuery = keyword;
            lastStroke = strokeFilter;
            switchStage(1);
            if (loadingView != null) {
                loadingView.startRotating();
            }

            // The adapter is cleared before the request, so results from the previous search are
            // not mixed with the new ones.
            keywordAdapter.clear();
            // The requester is created on the first search only, together with its listener, and
            // is reused for every later search.
            if (searchLoader == null) {
                searchLoader = new VideoListRequester(keywordAdapter,
                        this);
                searchLoader.setListener(loaderCallback);
            }

                searchLoader.requestList(
                        buildSearchParams(keyword, page, strokeFilter), false);
        }
    }

    @SuppressLint("DefaultLocale")
    private HashMap buildRequestParams(String keyword, int page) {
        return buildSearchParams(keyword, page, false);
    }

    /** 设置请求参数 */
    HashMap buildSearchParams(String keyword, int page,
                                      boolean strokeFilter) {
        // Example: keyword "AbC", page 2, strokeFilter true gives page=2, count=100, kw=abc,
        // source=com_ralnero, the version code, and mode=stroke. Without strokeFilter there is
        // no mode key at all.
        HashMap params = new HashMap();
        // Every value is stored as a String, including the page number and the version code.
        params.put("page", String.valueOf(page));// 当前页
        params.put("count",  "100");// 每页条目数

        // The keyword must not be null here. search guarantees this through its isEmpty check.
        params.put("kw", keyword.toLowerCase());
        params.put("source", "com_ralnero");

        params.put("version",
                String.valueOf(VersionUtil.getVersionCode(BaseApplication.getInstance())));
        if (strokeFilter) {
            params.put("mode", "stroke");
        }
        return params;
    }

    /**
     * 将焦点定位于列表第一个元素
     */
    public void focusFirstItem() {
        // The adapter's selection is set to 0 first. If the list's selected view is not its first
        // child, the list selection then moves back by one before the list asks for focus.
        if (listAdapter != null)
            listAdapter.setSelectedPosition(0);
        View selected = resultList.getSelectedView();
        View firstChild = resultList.getChildAt(0);
        if (selected != null && firstChild != null && selected != firstChild)
            resultList.setSelectedPosition(resultList.getSelectedPosition() - 1);
        resultList.requestFocus();
    }

    // the last search's keyword and mode, which the next pages repeat
    String lastQuery;
    /**
     * lastStroke decides whether the repeated request adds mode=stroke.
     */
    boolean lastStroke;

    /**
     * Reset to false at the start of loadVisibleImages and checked before each row and each item,
     * so the walk stops at the next check once it becomes true.
     */
    boolean loadCancelled = false;

    /**
     * 加载可视图片
     */
    final void loadVisibleImages() {
        // Only the rows the list currently holds as children are visited, and within each row only
        // its SearchItemPreference children.
        if (resultList != null) {
            loadCancelled = false;
            for (int i = 0; i < resultList.getChildCount(); i++) {
                if (loadCancelled)
                    break;
                View child = resultList.getChildAt(i);
                if (child != null && child instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) child;
                    for (int j = 0; j < viewGroup.getChildCount(); j++) {
                        if (loadCancelled)
                            break;
                        View itemView = viewGroup.getChildAt(j);
                        if (itemView instanceof SearchItemPreference) {
                            SearchItemPreference pref = (SearchItemPreference) itemView;
                            // A cached bitmap is set right away. On a cache miss the image load
                            // starts with a null callback, so nothing is set on the item during
                            // this call.
                            if (!pref.isBitmapLoaded()) {
                                String url = pref.getImageUrl();
                                Bitmap cachedImg = BaseApplication.getInstance().getCacheManager()
                                        .getBitmap(url);
                                if (cachedImg == null) {
                                    BaseApplication.getInstance().getCacheManager().loadImage(
                                            url,
                                            null);
                                } else {
                                    pref.setImageBitmap(cachedImg);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 将主页文本项切换为较大或较小的尺寸
     * @param view 设置大小的view对象
     * @param isLarge
     */
    final void applyItemSize(View view, boolean isLarge) {
        // Only TextViews are resized. The large size is 468x100 with 45 px text and 30 px side
        // padding; the small size is 390x84 with 36 px text and 24 px side padding, all scaled
        // from design units.
        if (view != null && view instanceof TextView) {
            TextView textView = (TextView) view;
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (isLarge) {
                layoutParams.width = ScreenAdapter.DisplayScale.scaleInt(468);
                layoutParams.height = ScreenAdapter.DisplayScale.scaleIntHeight(100);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        ScreenAdapter.DisplayScale.scaleFloatDefault(45.0F));
                textView.setPadding(ScreenAdapter.DisplayScale.scaleInt(30), 0,
                        ScreenAdapter.DisplayScale.scaleInt(30), 0);
            } else {
                layoutParams.width = ScreenAdapter.DisplayScale.scaleInt(390);
                layoutParams.height = ScreenAdapter.DisplayScale.scaleIntHeight(84);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        ScreenAdapter.DisplayScale.scaleFloatDefault(36.0F));
                textView.setPadding(ScreenAdapter.DisplayScale.scaleInt(24), 0,
                        ScreenAdapter.DisplayScale.scaleInt(24), 0);

            }
            // The changed layout params are set back on the view so the new size is applied.
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * 将矩形平移到结果列表的可视范围内；矩形不小于列表范围时原样返回
     */
    public Rect clampRectToList(Rect rect) {
        // The rectangle is changed in place and also returned. If no bounds are known yet, null is
        // returned; a null rectangle is returned as null.
        if (rect != null) {
            Rect listBounds = getCachedBounds();
            if (listBounds == null) {
                rect = null;
            } else if (rect.width() < listBounds.width() && rect.height() < listBounds.height()) {
                if (rect.left < listBounds.left) {
                    int overStep = listBounds.left - rect.left;
                    rect.left = listBounds.left;
                    rect.right += overStep;
                }
                if (rect.top < listBounds.top) {
                    int overStep = listBounds.top - rect.top;
                    rect.top = listBounds.top;
                    rect.bottom += overStep;
                }
                if (rect.right > listBounds.right) {
                    int overStep = rect.right - listBounds.right;
                    rect.right = listBounds.right;
                    rect.left -= overStep;
                }
                if (rect.bottom > listBounds.bottom) {
                    int overStep = rect.bottom - listBounds.bottom;
                    rect.bottom = listBounds.bottom;
                    rect.top -= overStep;
                }
            }
        }
        return rect;
    }

    private Rect getCachedBounds() {
        final Rect listRect;
        // The first non-null result is cached and returned on every later call without being
        // measured again.
        if (cachedBounds != null) {
            listRect = cachedBounds;
        } else {
            int location[] = new int[2];
            getListLocation(location);
            // Example at a scale that leaves values unchanged: a list at (100,200) with a width of
            // 1200 gives left 127, top 200, right 1263 and bottom 200+450+396 = 1046, cached with
            // a 25 px margin as (102,175,1288,1071).
            int left = location[0] + ScreenAdapter.DisplayScale.scaleInt(27);
            int top = location[1];
            int right = location[0] + resultList.getWidth() - ScreenAdapter.DisplayScale.scaleInt(37);
            int bottom = location[1] + ScreenAdapter.DisplayScale.scaleIntHeight(450) + ScreenAdapter.DisplayScale.scaleIntHeight(396);
            // A position of (0,0) is taken to mean the list is not placed yet. In that case
            // nothing is cached and null is returned, so the next call measures again.
            if (left != 0 || top != 0) {
                cachedBounds = new Rect(left - 25, top - 25, right + 25, bottom + 25);
                listRect = cachedBounds;
            } else {
                listRect = null;
            }
        }
        return listRect;
    }

    /**
     * 计算结果列表的位置：累加其各级父View的偏移量（减去滚动量）。
     * @param location int[2]，写入 x 与 y 坐标
     */
    public void getListLocation(int[] location) {
        // Throws IllegalArgumentException if the array is null or has fewer than two slots.
        if (location == null || location.length < 2) {
            throw new IllegalArgumentException("location must be an array of "
                    + "two integers");
        }

        location[0] = resultList.getLeft();
        location[1] = resultList.getTop();

        ViewParent viewParent = resultList.getParent();
        // Walks up through every ancestor that is a View, adding its offset and subtracting its
        // scroll. Example: a list at (10,20) inside a parent at (5,5) scrolled down by 3 gives
        // (15,22). The walk stops at the first parent that is not a View.
        while (viewParent instanceof View) {
            final View view = (View) viewParent;
            location[0] += view.getLeft() - view.getScrollX();
            location[1] += view.getTop() - view.getScrollY();
            viewParent = view.getParent();
            if (viewParent == null)
                break;
        }
    }

    private ListListener loaderCallback = new SearchResultHandler(this);

    // ************************************************** 退出响应 **************************************************//

    long lastBackTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean dispatched = true;
        // Only ACTION_DOWN events for Back or Escape are handled here. Every other key goes to the
        // superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_ESCAPE: {
                    // 输入框非空时先清空输入
                    if (inputPanel != null) {
                        // When the panel holds text, the first Back press clears it and resets
                        // selectedIndex to -1. This press does not count toward exiting.
                        String inputText = inputPanel.getText();
                        if (!TextUtils.isEmpty(inputText)) {
                            selectedIndex = -1;
                            inputPanel.clearText(true);
                            return true;
                        }
                    }
                    // 按两次BACK键退出程序
                    long cur = System.currentTimeMillis();
                    // A second press less than 2000 ms after the last one finishes the activity;
                    // otherwise a toast is shown. Example: presses at t and t+1500 exit, while
                    // presses at t and t+2500 only show the toast again.
                    if (cur - lastBackTime < 2000) {
                        finish();
                    } else {
                        if (context != null) {
                            ToastUtil.show(context, getString(R.string.string_exit));
                        }
                    }
                    // The time is recorded on every counted press, so each press starts a new
                    // 2-second window.
                    lastBackTime = cur;
                    return true;
                }
                default:
                    break;
            }
        }
        dispatched = super.onKeyDown(keyCode, event);
        return dispatched;
    }

    public boolean searchActive = false;

}
