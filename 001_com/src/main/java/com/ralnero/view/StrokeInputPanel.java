/*
 * Builds and runs a search entry panel with two modes, chosen by two tabs. Each tab switch toggles
 * which of keywordView and keywordPanel is visible. In mode 1, keyword item clicks append their
 * text. Five stroke keys append a glyph to the entry and a code letter to strokeBuffer. Every edit
 * (key, keyword, delete, clear or direct typing) ends in one what-0 message on delayHandler, which
 * DelayedSearchHandler turns into a QueryListener call. The package's listener classes share state
 * through package-private fields such as searchInput, ignoreTextChange, delayHandler and
 * focusCallback.
 */
package com.ralnero.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvatix.screen.ScreenScaler;
import com.ralnero.R;
import com.ralnero.plugin.ScreenAdapter;
import com.ralnero.widget.KeywordCallback;
import com.ralnero.widget.KeywordView;

public class StrokeInputPanel implements View.OnClickListener,
		AdapterView.OnItemSelectedListener, KeywordCallback {
	EditText searchInput = null;
	private LinearLayout clearButton = null;
	private LinearLayout deleteButton = null;
	/**
	 * System time in milliseconds of the last key, keyword, delete or adapter selection.
	 */
	private long lastSelectedTime = 0;
	/**
	 * Set by switchMode. Only mode 2 makes deleteLastChar trim strokeBuffer and send arg1 -1.
	 */
	private int mode = 1;
	/**
	 * Holds one code letter per stroke key press. It is sent as the query in place of the glyphs
	 * shown in the entry.
	 */
	private StringBuilder strokeBuffer = new StringBuilder();
	/**
	 * Starts true so that the first direct typing is treated as user input. Cleared just before
	 * each setText made by this class.
	 */
	boolean ignoreTextChange = true;
	TextWatcher textWatcher = new SearchTextWatcher(this);
	QueryListener queryListener = null;
	private KeywordView keywordView;
	private View keywordPanel;
	private Context context;
	private TextView firstTab;
	private TextView secondTab;
	private EditText hintInput;
	private View.OnKeyListener keyListener = null;
	FocusCallback focusCallback = null;
	/**
	 * When true, the next appendText throws away the current entry text before appending.
	 */
	private boolean pendingReset;
	View.OnFocusChangeListener focusListener = new TabFocusListener(this);
	private View.OnFocusChangeListener tabFocusListener = new FocusHighlightListener(this);
	private ModeChangeListener modeListener;
	/**
	 * Created with no Looper argument, so it is bound to the constructing thread's looper. Every
	 * sender removes pending what-0 messages first, so at most one query waits at a time.
	 */
	Handler delayHandler = new DelayedSearchHandler(this);

	public StrokeInputPanel(Context context, ViewGroup container,
			FocusCallback focusCallback, View.OnKeyListener keyListener) {
		this.context = context;
		this.focusCallback = focusCallback;
		this.keyListener = keyListener;
		// With a non-null container the layout is attached to it. All lookups below search the
		// inflated tree.
		ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.layout_search_input_panel, container);

		searchInput = (EditText) layout.findViewById(R.id.search_entry);
		searchInput.addTextChangedListener(textWatcher);
		searchInput.setOnClickListener(new EditFocusClickListener(this));

		clearButton = (LinearLayout) layout.findViewById(R.id.bkeyboard_clear);
		deleteButton = (LinearLayout) layout
				.findViewById(R.id.bkeyboard_delete);
		clearButton.setOnFocusChangeListener(focusListener);
		clearButton.setOnKeyListener(keyListener);
		deleteButton.setOnFocusChangeListener(focusListener);

		firstTab = (TextView) layout.findViewById(R.id.first_tab);
		secondTab = (TextView) layout.findViewById(R.id.second_tab);
		firstTab.setOnFocusChangeListener(tabFocusListener);
		firstTab.setOnClickListener(this);
		secondTab.setOnFocusChangeListener(tabFocusListener);
		secondTab.setOnClickListener(this);

		layout.findViewById(R.id.char_client_key).setOnClickListener(this);
		layout.findViewById(R.id.char_word_key).setOnClickListener(this);
		layout.findViewById(R.id.char_table_key).setOnClickListener(this);
		layout.findViewById(R.id.char_rule_key).setOnClickListener(this);
		layout.findViewById(R.id.char_key).setOnClickListener(this);

		keywordView = (KeywordView) layout.findViewById(R.id.keyword_recommend);
		// Makes this panel the KeywordCallback that builds keyword item views and receives their
		// clicks.
		keywordView.populate(this, 6, 6);

		keywordPanel = layout.findViewById(R.id.keyword_panel);
		// Uses the same search_entry id as searchInput, so the hints set on hintInput appear on
		// the search entry.
		hintInput = (EditText) layout.findViewById(R.id.search_entry);

		clearButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);

		Resources res = this.context.getResources();
		Drawable indicator = res.getDrawable(R.drawable.selected);
		// Mode 1 tab indicator: a 30-wide, 30-high box from x 73 to 103. It is unscaled here,
		// whereas switchMode scales it.
		indicator.setBounds(new Rect(73, 0, 103, 30));
		firstTab.setCompoundDrawables(indicator, null, null, null);
		secondTab.setCompoundDrawables(null, null, null, null);
		hintInput.setHint(this.context.getString(R.string.video_input_prompt,
				this.context.getString(R.string.video_pinyin)));

		ScreenAdapter.DEFAULT.adaptDefault(layout
				.findViewById(R.id.input_panel), false);
		ScreenAdapter.DEFAULT.adaptDefault(searchInput, false);
		ScreenAdapter.DEFAULT.adaptDefault(keywordView, false);
		ScreenAdapter.DEFAULT.adaptDefaultTree(clearButton);
		ScreenAdapter.DEFAULT.adaptDefaultTree(deleteButton);
		ScreenScaler.defaultInstance.scaleView(
				layout.findViewById(R.id.input_tab_container));
		ScreenScaler.defaultInstance.scaleView(
				layout.findViewById(R.id.keyword_panel));
		ScreenAdapter.DEFAULT.adaptDefaultTree(layout
				.findViewById(R.id.char_client_keyboard));
	}

	public String getText() {
		return String.valueOf(searchInput.getText());
	}

	/**
	 * Appends text and schedules a query. A null text appends nothing. With useStrokeBuffer, the
	 * query is strokeBuffer (arg1 -1, 1000 ms). Otherwise it is the full entry text (arg1 0, 800
	 * ms).
	 */
	private void appendText(String text, boolean useStrokeBuffer) {
		lastSelectedTime = System.currentTimeMillis();
		String sourceText = searchInput.getText().toString();
		if (sourceText == null) {
			sourceText = "";
		}
		// Only a pending reset or non-null text goes past the timestamp update. Null text with no
		// reset changes nothing else.
		boolean updated = false;
		if (pendingReset) {
			sourceText = "";
			pendingReset = false;
			updated = true;
		}
		if (text != null) {
			updated = true;
			sourceText += text;
		}
		if (updated) {
			// Cleared so that SearchTextWatcher treats the coming setText as programmatic and
			// hides the cursor.
			ignoreTextChange = false;
			searchInput.setText(sourceText);

			if (useStrokeBuffer) {
				sourceText = String.valueOf(strokeBuffer);
			}

			// The setText above already made the watcher post an 800 ms message with the glyph
			// text. Removing it here and posting afterwards replaces that message, so this order
			// must stay. Example: an empty entry plus one stroke key gives one glyph in the entry
			// and a one-letter query after 1000 ms.
			if (delayHandler != null) {
				delayHandler.removeMessages(0);
				Message msg = delayHandler.obtainMessage();
				msg.what = 0;
				msg.obj = sourceText;
				int delay;
				if (useStrokeBuffer) {
					msg.arg1 = -1;
					delay = 1000;
				} else {
					msg.arg1 = 0;
					delay = 800;
				}
				delayHandler.sendMessageDelayed(msg, delay);
			}
		}
	}

	/**
	 * Empties the entry and the stroke buffer and sends the empty query with no delay.
	 * updateSearch sets arg1 to 1.
	 */
	public void clearText(boolean updateSearch) {
		ignoreTextChange = false;
		searchInput.setText("");
		strokeBuffer.setLength(0);
		if (pendingReset) {
			pendingReset = false;
		}
		// Sent with no delay after removing pending messages. The empty query therefore replaces
		// any queued stroke or text query, including the one the watcher posted from the setText
		// above.
		if (delayHandler != null) {
			delayHandler.removeMessages(0);
			if (updateSearch) {
				delayHandler.sendMessage(delayHandler.obtainMessage(0, 1, 0, ""));
			} else {
				delayHandler.sendMessage(delayHandler.obtainMessage(0, ""));
			}
		}
	}

	/**
	 * Removes the last entry character; an empty entry stays empty but still sends a query. In
	 * mode 2 with a non-empty buffer, the last code letter is dropped and the remaining buffer is
	 * sent. Example: two glyphs and two letters become one glyph, with a one-letter query.
	 * Otherwise the trimmed entry text is sent.
	 */
	private void deleteLastChar() {
		lastSelectedTime = System.currentTimeMillis();
		String sourceText = searchInput.getText().toString();
		if (sourceText == null) {
			sourceText = "";
		}
		int len = sourceText.length();
		if (len > 0) {
			sourceText = sourceText.substring(0, len - 1);
		}
		ignoreTextChange = false;
		searchInput.setText(sourceText);

		if (delayHandler != null) {
			if (mode == 2 && strokeBuffer.length() > 0) {
				strokeBuffer = strokeBuffer.deleteCharAt(strokeBuffer.length() - 1);
				sourceText = String.valueOf(strokeBuffer);
			}

			delayHandler.removeMessages(0);
			Message msg = delayHandler.obtainMessage();
			msg.what = 0;
			msg.obj = sourceText;
			if (mode == 2) {
				msg.arg1 = -1;
			} else {
				msg.arg1 = 0;
			}
			delayHandler.sendMessageDelayed(msg, 800);
		}
	}

	/**
	 * A null text does nothing. Even with needUpdateSearch false, the watcher's own 800 ms message
	 * from setText stays queued, so a query with this text still follows.
	 */
	public void setText(String text, boolean needUpdateSearch) {
		if (text != null) {
			ignoreTextChange = false;
			searchInput.setText(text);

			if (needUpdateSearch && delayHandler != null) {
				delayHandler.removeMessages(0);
				delayHandler.sendMessageDelayed(delayHandler.obtainMessage(0,
						text), 800);
			}
		}
	}

	public void setPendingReset(boolean pendingReset) {
		this.pendingReset = pendingReset;
	}

	/**
	 * True moves focus to the first keyword item. False moves it to the clear button.
	 */
	public void setKeywordFocus(boolean keywordFocus) {
		if (keywordFocus) {
			if (keywordView != null) {
				keywordView.focusFirst();
			}
		} else {
			if (clearButton != null) {
				clearButton.requestFocus();
			}
		}
	}

	public long getLastSelectedTime() {
		return lastSelectedTime;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
		lastSelectedTime = System.currentTimeMillis();
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bkeyboard_delete:
			deleteLastChar();
			break;
		// clearText already empties strokeBuffer and sends the empty query at once, with arg1 0.
		case R.id.bkeyboard_clear:
			clearText(false);
			strokeBuffer.setLength(0);
			break;
		case R.id.first_tab:
			switchMode(1);
			break;
		case R.id.second_tab:
			switchMode(2);
			break;
		// Each stroke key appends one code letter to strokeBuffer before appendText, so the queued
		// query already includes the new letter.
		case R.id.char_client_key:
			strokeBuffer.append((char) 104);
			appendText("一", true);
			break;
		case R.id.char_word_key:
			strokeBuffer.append((char) 115);
			appendText("丨", true);
			break;
		case R.id.char_table_key:
			strokeBuffer.append((char) 112);
			appendText("丿", true);
			break;
		case R.id.char_rule_key:
			strokeBuffer.append((char) 110);
			appendText("丶", true);
			break;
		case R.id.char_key:
			strokeBuffer.append((char) 122);
			appendText("乛", true);
			break;
		}
	}

	private void switchMode(int newMode) {
		// Runs onClick's clear branch, which empties the entry and buffer and sends an empty query
		// before the tab changes.
		clearButton.performClick();
		Resources res = context.getResources();
		Drawable indicator = res.getDrawable(R.drawable.selected);
		mode = newMode;

		// The mode 1 box is scaled with ScreenScaler from x 73 to 103. The mode 2 box is scaled
		// with ScreenAdapter from 86 to 116. Both are 30 units wide before scaling. A mode other
		// than 1 or 2 changes no tab.
		if (mode == 1) {
			indicator.setBounds(new Rect(ScreenScaler.defaultInstance.scaleWidth(
					73), 0, ScreenScaler.defaultInstance.scaleWidth(103),
					ScreenScaler.defaultInstance.scaleHeight(30)));
			firstTab.setCompoundDrawables(indicator, null, null, null);
			secondTab.setCompoundDrawables(null, null, null, null);
			keywordPanel.setVisibility(View.INVISIBLE);
			keywordView.setVisibility(View.VISIBLE);
			hintInput.setHint(context.getString(R.string.video_input_prompt, context
					.getString(R.string.video_pinyin)));
		} else if (newMode == 2) {
			indicator.setBounds(new Rect(ScreenAdapter.DEFAULT.scaleInt(86), 0,
					ScreenAdapter.DEFAULT.scaleInt(116), ScreenAdapter.DEFAULT
							.scaleIntHeight(30)));
			secondTab.setCompoundDrawables(indicator, null, null, null);
			firstTab.setCompoundDrawables(null, null, null, null);
			keywordPanel.setVisibility(View.VISIBLE);
			keywordView.setVisibility(View.INVISIBLE);
			hintInput.setHint(context.getString(R.string.video_input_prompt, context
					.getString(R.string.video_stroke)));
		}
		// modeListener is told about every call, even one that reselects the current mode.
		strokeBuffer.setLength(0);
		if (modeListener != null) {
			modeListener.onModeChanged(newMode);
		}
	}

	public void setQueryListener(QueryListener queryListener) {
		this.queryListener = queryListener;
	}

	/**
	 * Called by TabFocusListener. A focused TextView grows to 96 by 96 with a 72 text size. An
	 * unfocused one shrinks back to 75 by 75 with 48, the size createItemView starts items at. All
	 * values pass through ScreenAdapter scaling, and the text size is in pixels.
	 */
	void applyTabStyle(View v, boolean state) {
		if (v == null || !(v instanceof TextView)) {
			return;
		}
		TextView text = (TextView) v;
		ViewGroup.LayoutParams params = v.getLayoutParams();
		if (state) {
			params.width = ScreenAdapter.DEFAULT.scaleInt(96);
			params.height = ScreenAdapter.DEFAULT.scaleIntHeight(96);
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.DEFAULT.scaleFloatDefault(72.0f));
		} else {
			params.width = ScreenAdapter.DEFAULT.scaleInt(75);
			params.height = ScreenAdapter.DEFAULT.scaleIntHeight(75);
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.DEFAULT.scaleFloatDefault(48.0f));
		}
		v.setLayoutParams(params);

	}

	@Override
	public View createItemView(KeywordView parent, boolean none, boolean hasList) {
		if (parent == null)
			return null;

		ViewGroup v = (RelativeLayout) LayoutInflater.from(parent.getContext())
				.inflate(R.layout.layout_detail_keyword_item, parent, false);

		TextView text = (TextView) v.findViewById(R.id.keyword_item_text);
		ViewGroup.LayoutParams params = text.getLayoutParams();

		params.width = ScreenAdapter.DEFAULT.scaleInt(75);
		params.height = ScreenAdapter.DEFAULT.scaleIntHeight(75);
		text.setLayoutParams(params);
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.DEFAULT.scaleFloatDefault(48.0f));
		text.setGravity(Gravity.CENTER);
		text.setFocusable(true);
		text.setOnFocusChangeListener(focusListener);

		if (none) {
			text.setTextColor(0xff7fb6ee);
			text.setTag(new Integer(1));
		} else {
			text.setTextColor(Color.WHITE);
			text.setTag(new Integer(0));
		}
		if (hasList) {
			text.setOnKeyListener(keyListener);
		}
		return v;
	}

	@Override
	public void onItemClick(View v) {
		if (v instanceof TextView) {
			String keyword = (String) ((TextView) v).getText();
			appendText(keyword, false);
		}
	}

	public void setModeListener(ModeChangeListener modeListener) {
		this.modeListener = modeListener;
	}
}
