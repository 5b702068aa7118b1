/*
 * Lays out a fixed 36-key on-screen keyboard, letters first and then digits, as RelativeLayout
 * children. populate asks the callback for each key view, puts the key's label on every TextView
 * directly inside it and wires their clicks back to the callback. It then chains layout rules by
 * view id, so each key sits below the key one row up and to the right of the key before it.
 */
package com.ralnero.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnero.plugin.ScreenAdapter;

import java.util.ArrayList;
import java.util.List;

public class KeywordView extends RelativeLayout {
	private KeywordCallback keywordAdapter;
	private List childViews = new ArrayList();
	/**
	 * Key order sets each key's id and grid place: index i gets id 1000+i.
	 */
	private final String [] keys = new String[]{"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z","1","2","3","4","5","6","7","8","9","0"};
	public KeywordView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public KeywordView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeywordView(Context context) {
		super(context);
	}

	/**
	 * 填充键盘子View
	 * @param keywordAdapter
	 * @param column 键盘每一行显示几个子View
	 */
	public void populate(KeywordCallback keywordAdapter, int width, int column){
		this.keywordAdapter = keywordAdapter;
		if(this.keywordAdapter != null){
			removeAllViews();
			childViews.clear();
			for(int index=0; index<keys.length; index++){
				// Indices above 25 (the ten digits) are flagged as bottom row; the right-edge flag
				// is set on every sixth key, indices 5, 11, 17 and so on.
				View childView = keywordAdapter.createItemView(this, index>25, (index+1)%6 == 0);
				childView.setId(index+1000);
				setLabel(childView, keys[index]);
				if(childView instanceof ViewGroup){
					ViewGroup vg = (ViewGroup) childView;
					for(int i=0; i<vg.getChildCount(); i++){
						View v = vg.getChildAt(i);
						if(v instanceof TextView){
							TextView textview = (TextView) v;
							textview.setOnClickListener(new KeywordClickListener(this, keywordAdapter));
						}
					}
				}
				LayoutParams layoutParams = (LayoutParams) childView.getLayoutParams();
				if(layoutParams == null){
					// A key view without layout params ends populate here, so the later keys are
					// never added.
					return;
				}
				// The existing params are only checked, then replaced by fixed scaled 96 by 96
				// params.
				layoutParams = new LayoutParams(ScreenAdapter.DEFAULT.scaleInt(96), ScreenAdapter.DEFAULT.scaleIntHeight(96));
				if(index < column){
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				}else{
					// The ids let rules point at earlier keys: with column 6, index 7 goes below
					// id 1001 (index 1) and right of id 1006 (index 6).
					layoutParams.addRule(RelativeLayout.BELOW, index+1000-column);
					layoutParams.topMargin = ScreenAdapter.DEFAULT.scaleIntHeight(3);
				}
				if(index % column == 0){
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				}else{
					layoutParams.addRule(RelativeLayout.RIGHT_OF, index+1000-1);
					layoutParams.leftMargin = ScreenAdapter.DEFAULT.scaleInt(3);
				}
				addView(childView, layoutParams);
				childViews.add(childView);
			}
		}
	}
	/**
	 * 自动焦点首个子View
	 */
	public void focusFirst(){
		if(childViews != null && childViews.size() > 0){
			View childView = (View) childViews.get(0);
			childView.requestFocus();
		}
	}
	/**
	 * 更改键盘按键内容
	 * @param childView
	 * @param key
	 */
	private void setLabel(View childView,String key){
		if(childView instanceof ViewGroup){
			ViewGroup vg = (ViewGroup) childView;
			for(int i=0; i<vg.getChildCount(); i++){
				View v = vg.getChildAt(i);
				if(v instanceof TextView){
					TextView textview = (TextView) v;
					textview.setText(key);
				}
			}
		}
	}
}
