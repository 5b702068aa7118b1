/*
 * Draws its own text as a marquee that moves left by speed pixels per frame while scrolling is on,
 * and a click toggles scrolling. setupText must run after the text is set, because it measures the
 * text and fixes the start, loop and baseline positions that onDraw uses; before that the drawn
 * text is empty. The scroll position and the scrolling flag survive state saving through
 * SavedState.
 */
package com.ralnero.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class AutoScrollTextView extends TextView implements View.OnClickListener {
	public static final String TAG = AutoScrollTextView.class.getSimpleName();
	private float textWidth = 0;
	private float leftOffset = 0;
	private float currentX = 0;
	private float baseline = 0;
	private float startX = 0;
	private float loopX = 0;
	public boolean scrolling = false;// 是否滚动

	private Paint paint = getPaint();

	private CharSequence text = "";
	private float speed = 0.5f;
	private int textColor = Color.BLACK;

	Handler handler = new Handler();

	public AutoScrollTextView(Context context) {
		super(context);
		registerClick();
	}

	public AutoScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerClick();
	}

	public AutoScrollTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		registerClick();
	}


	public int getTextColor() {
		return textColor;
	}
	
	@Override
	public void setTextColor(int color)
	{
		// Only stores the colour; it reaches the paint the next time setupText runs.
		textColor = color;
	}
	
	public float getSpeed() {
		return speed;
	}
	
	public void setSpeed(float speed)
	{
		this.speed = speed;
	}

	private void registerClick() {
		setOnClickListener(this);
	}

	public void setupText(float leftOffset) {
		text = super.getText();
		paint = super.getPaint();
		text = getText().toString();
		textWidth = paint.measureText(text.toString());
		this.leftOffset = leftOffset;
		// currentX starts equal to startX, so the text is first drawn at x = 0.
		startX = this.leftOffset + textWidth;
		currentX = startX;
		// Example: leftOffset 100 and text width 200 give startX 300 and loopX 500. The drawn x
		// runs from 0 down to -200, where the text has fully left the view, then currentX resets
		// to 200 and the text reappears at x = 100.
		loopX = this.leftOffset + textWidth * 2;
		// The baseline is placed one text size below the top padding.
		baseline = this.getTextSize() + this.getPaddingTop();
		paint.setColor(textColor);
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable p = super.onSaveInstanceState();
		SavedState state = new SavedState(p);
		state.scrollOffset = currentX;
		state.scrolling = scrolling;
		return state;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}

		SavedState customState = (SavedState) state;
		super.onRestoreInstanceState(customState.getSuperState());
		currentX = customState.scrollOffset;
		scrolling = customState.scrolling;
	}

	public void startScroll() {
		scrolling = true;
		invalidate();
	}

	public void stopScroll() {
		scrolling = false;
		// Returns the text to its start position, x = 0.
		currentX = startX;
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		canvas.drawText(text, 0, text.length(), startX - currentX, baseline, paint);

		if (scrolling) {
			currentX += speed;
			if (currentX > loopX) {
				currentX = textWidth;
			}
			// Each frame requests the next one, so scrolling continues without a timer until
			// stopScroll clears the flag.
			invalidate();
		}
	}

	@Override
	public void onClick(View v) {
		if (scrolling) {
			stopScroll();
		} else {
			startScroll();
		}
	}

	public static class SavedState extends BaseSavedState {
		public boolean scrolling = false;
		public float scrollOffset = 0;

		SavedState(Parcel in) {
			super(in);
			// Sized to match the single flag written by writeToParcel
			boolean[] flags = new boolean[1];
			in.readBooleanArray(flags);
			if(flags.length>0){
				scrolling = flags[0];
			}
			scrollOffset = in.readFloat();
		}

		SavedState(Parcelable superState) {
			super(superState);
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The write order (super state, then the flag array, then the offset) must match the
			// order in which the Parcel constructor reads.
			super.writeToParcel(dest, flags);
			dest.writeBooleanArray(new boolean[] { scrolling });
			dest.writeFloat(scrollOffset);
		}

		public static final Parcelable.Creator CREATOR = new SavedStateCreator();
	}

}
