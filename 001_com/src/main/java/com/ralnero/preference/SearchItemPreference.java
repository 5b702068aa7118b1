/*
 * A RelativeLayout list item that shows a thumbnail, a flag icon and a title, and animates when
 * selected. bindViews must run first to look up the child views. bind then fills them from an
 * ItemMappingBean, and images arrive through setImageBitmap or the default setters. setSelected
 * scales zoomTarget and slides bottomView, and the two move listeners swap titleView and
 * scrollTitle when titleScrolling is set. getSelectedRect reports the enlarged area on screen.
 */
package com.ralnero.preference;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnero.R;
import com.ralnero.bean.ItemMappingBean;
import com.ralnero.plugin.ScreenAdapter;
import com.ralnero.view.AutoScrollTextView;
import com.ralnero.view.HttpImgView;

public  class SearchItemPreference extends RelativeLayout implements Selectable{
	protected View container; 
	protected View zoomTarget; 
	protected View bottomView; 
	protected ImageView imageView; 
	protected ImageView flagImage;
	protected TextView titleView;
	protected AutoScrollTextView scrollTitle;
	protected int width; 
	protected int height; 
	/**
	 * setTitle sets this when the measured title is wider than the scaled 280 px. The move
	 * listeners read it to decide whether to swap in scrollTitle.
	 */
	protected boolean titleScrolling = false;
	private String imageUrl = null;
	private ItemMappingBean itemBean = null; 
	private int position = 0;
	/**
	 * Only setImageBitmap sets this true; both default setters clear it. isBitmapLoaded can
	 * therefore tell a real thumbnail from a placeholder.
	 */
	private boolean hasBitmap = false;
	private PreferenceMarker selectedListener = null;
	
	public SearchItemPreference(Context context) {
		super(context);
	}

	public SearchItemPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SearchItemPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Must run before bind, setSelected or the move animations, which use container, zoomTarget
	 * and bottomView without null checks. The image and title views are kept only when the found
	 * view has the expected type, so they can stay null, and their users check for that.
	 */
	public void bindViews() { 
		container = findViewById(R.id.search_item_preference_container);
		zoomTarget = findViewById(R.id.search_item_preference_zoom_target);
		bottomView = findViewById(R.id.search_item_preference_bottom);
		scrollTitle = (AutoScrollTextView)findViewById(R.id.search_item_preference_scroll_title);
		//----------------
		View v = findViewById(R.id.search_item_preference_image);
		if(null != v  && v instanceof ImageView){
			imageView = (ImageView)v;
		}
		//----------------
		v = findViewById(R.id.search_item_preference_flag_image);
		if(null != v  && v instanceof ImageView){
			flagImage = (ImageView)v;
		}
		//----------------
		v = findViewById(R.id.search_channel_preference_title);
		if(null != v  && v instanceof TextView){
			titleView = (TextView)v;
			// Offsets and radius go through ScreenAdapter so the shadow scales with the screen;
			// the colour is black with 0x33 alpha.
			titleView.setShadowLayer(
					ScreenAdapter.DEFAULT.scaleFloat(2),
					ScreenAdapter.DEFAULT.scaleFloat(2),
					ScreenAdapter.DEFAULT.scaleFloat(2), 0x33000000);
		}
	}

	/**
	 * Selecting plays a 150 ms zoom to 1.1× and a slide-down and turns the title white.
	 * Deselecting plays the 100 ms reverse and turns the title grey. The instanceof checks also
	 * skip a null zoomTarget.
	 */
	@Override
	public void setSelected(boolean selected) { 
		super.setSelected(selected);
		//--------------------
		if(selected){
			if(zoomTarget instanceof RelativeLayout){
				zoomTarget.startAnimation(getZoomOutAnimation());
			}
			// A GONE bar is skipped, so it never starts an animation or the title swap tied to
			// that animation.
			if(null != bottomView && bottomView.getVisibility()!=View.GONE){
				bottomView.startAnimation(getMoveDownAnimation());
			}
			if(null != titleView){
				titleView.setTextColor(Color.WHITE);
			}
		}else{
			if(zoomTarget instanceof RelativeLayout){
				zoomTarget.startAnimation(getZoomInAnimation());
			}
			if(null != bottomView && bottomView.getVisibility()!=View.GONE){
				bottomView.startAnimation(getMoveUpAnimation());
			}
			if(null != titleView){
				titleView.setTextColor(0xffcdcdcd);
			}
		}
		//--------------------
		if(getOnFocusChangeListener() != null){
			// The selection change is passed to the focus listener as if focus had changed.
			getOnFocusChangeListener().onFocusChange(this, selected);
		}
	} 

	private Animation getZoomOutAnimation() {
		ScaleAnimation anim = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		// Fill-after holds the 1.1× scale after the animation ends, until the zoom-in animation
		// replaces it.
		anim.setFillAfter(true);
		anim.setDuration(150);
		return anim;
	}

	private Animation getZoomInAnimation() { 
		ScaleAnimation anim = new ScaleAnimation(1.1f, 1f, 1.1f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setFillAfter(true);
		anim.setDuration(100);
		return anim;
	}

	/**
	 * The bar drops by half of 10% of the container's height, given as a fraction of the bar's own
	 * height. Example: container 400 px and bar 80 px give 400*0.1/2/80 = 0.25, a 20 px drop. If
	 * either height is still 0, as before layout, the fixed 0.365 is used.
	 */
	public Animation getMoveDownAnimation() { 
		//----------------
		float percent = 0.365f;
		if(container.getHeight()>0 && bottomView.getHeight()>0){
			percent = (container.getHeight() * 0.1f/2f)/bottomView.getHeight();
		}
		TranslateAnimation anim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, percent);
		anim.setFillAfter(true);
		anim.setDuration(150);
		anim.setAnimationListener(new MoveDownListener(SearchItemPreference.this));
		return anim;
	}

	/**
	 * Uses the same offset as getMoveDownAnimation in reverse, over 100 ms.
	 */
	public Animation getMoveUpAnimation() { 
		//----------------
		float percent = 0.365f;
		if(container.getHeight()>0 && bottomView.getHeight()>0){
			percent = (container.getHeight() * 0.1f/2f)/bottomView.getHeight();
		}
		TranslateAnimation anim =new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, percent,
				Animation.RELATIVE_TO_SELF, 0.0f);
		anim.setFillAfter(true);
		anim.setDuration(100);
		anim.setAnimationListener(new MoveUpListener(SearchItemPreference.this));
		return anim;
	}
	/**
	* 设置指示的标签图标. 
	*/
	public void setFlag(int kind){ 
		if(null == flagImage){
			return;
		}
		// Kinds 1 to 6 each pick their own drawable, and any other value falls back to the daily
		// one. Every case makes the icon visible.
		switch(kind){
		case 1:
			flagImage.setImageResource(R.drawable.item_flag_reco);
			if(flagImage.getVisibility()!=View.VISIBLE){
				flagImage.setVisibility(View.VISIBLE);
			}
			break;
		case 2:
			flagImage.setImageResource(R.drawable.item_flag_top);
			if(flagImage.getVisibility()!=View.VISIBLE){
				flagImage.setVisibility(View.VISIBLE);
			}
			break;
		case 3:
			flagImage.setImageResource(R.drawable.item_flag_vox);
			if(flagImage.getVisibility()!=View.VISIBLE){
				flagImage.setVisibility(View.VISIBLE);
			}
			break;
		case 4:
			flagImage.setImageResource(R.drawable.item_flag_new);
			if(flagImage.getVisibility()!=View.VISIBLE){
				flagImage.setVisibility(View.VISIBLE);
			}
			break;
		case 5:
			flagImage.setImageResource(R.drawable.item_flag_hot);
			if(flagImage.getVisibility()!=View.VISIBLE){
				flagImage.setVisibility(View.VISIBLE);
			}
			break;
		case 6: 
			flagImage.setImageResource(R.drawable.item_flag_like);
			if(flagImage.getVisibility()!=View.VISIBLE){
				flagImage.setVisibility(View.VISIBLE);
			}
			break;
		default:
			flagImage.setImageResource(R.drawable.item_flag_daily);
			if(flagImage.getVisibility()!=View.VISIBLE){
				flagImage.setVisibility(View.VISIBLE);
			}
			break;
		} 
	}
	
	/**
	 * Position and bean are stored even when the bean is null, but the views are only updated for
	 * a non-null bean. The bean's id becomes the flag kind. The thumbnail URL is only stored, not
	 * loaded; getImageUrl exposes it.
	 */
	public void bind(int position,ItemMappingBean bean,int width,int height){
		this.position = position;
		this.itemBean = bean;
		if(null != this.itemBean){
			this.width = width;
			this.height = height;
			//-----------
			zoomTarget.clearAnimation();
			bottomView.clearAnimation();
			//-----------
			setTitle(this.itemBean.getTitle());
			setFlag(this.itemBean.getId());
			//-----------
			String imageUrl = bean.getThumbnail();
			this.imageUrl = imageUrl;
			//-----------
			invalidate();
			requestLayout();
		}
	}
	
	public ItemMappingBean getItemMappingBean(){
		return this.itemBean;
	}
	
	public int getCurrentPosition(){
		return this.position;
	}
	
	public String getImageUrl(){
		return this.imageUrl;
	}
	
	public ImageView getImg(){
		return this.imageView;
	}
	
	public void setImageBitmap(Bitmap b){ 
		if(null != imageView){
			imageView.setImageBitmap(b);
			hasBitmap = true;
			if(isSelected()){
				invalidate();
			}
		}
	}
	
	public void setDefaultBitmap(Bitmap b){ 
		if(null != imageView){
			imageView.setImageBitmap(b);
			hasBitmap = false;
		}
	}
	
	public void setDefaultBitmapResource(int resource){
		if(null != imageView){
			if(imageView instanceof HttpImgView){
				((HttpImgView)imageView).setImageResource(resource);
			}else{
				imageView.setImageResource(resource);
			}
			hasBitmap = false;
		}
	}
	
	public boolean isBitmapLoaded(){
		return hasBitmap;
	}
	
	public void setTitle(String title){
		if(null != titleView){
			titleView.setText(title);
			//-------------
			float textWidth = titleView.getPaint().measureText(title.toString());
			if(textWidth > ScreenAdapter.DEFAULT.scaleInt(280)){
				scrollTitle.setText(title);
				scrollTitle.setTextColor(Color.WHITE);
				scrollTitle.setSpeed(1.0f);
				scrollTitle.setupText(ScreenAdapter.DEFAULT.scaleInt(280));
				//---------------
				if(!isSelected()){
					// When the item is not selected the static title is shown. A selected item
					// keeps its current views until the next move animation swaps them.
					scrollTitle.stopScroll();
					if(scrollTitle.getVisibility()!=View.INVISIBLE){
						scrollTitle.setVisibility(View.INVISIBLE);
					}
					if(titleView.getVisibility()!=View.VISIBLE){
						titleView.setVisibility(View.VISIBLE);
					}
				}
				titleScrolling =true;
			}else{
				scrollTitle.stopScroll();
				scrollTitle.setText("");
				if(scrollTitle.getVisibility()!=View.INVISIBLE){
					scrollTitle.setVisibility(View.INVISIBLE);
				}
				if(titleView.getVisibility()!=View.VISIBLE){
					titleView.setVisibility(View.VISIBLE);
				}
				titleScrolling = false;
			}	
			titleView.requestLayout();
		}
	}

	/**
	 * Returns null until container is bound. The result is zoomTarget's content area on screen,
	 * grown by 25 px on every side; width and height here hold the right and bottom edges.
	 * Example: location (100,50), size 200x120 and padding 10 on every side give (85,35,315,185).
	 */
	@Override
	public Rect getSelectedRect() { 
		Rect rect = null;
		if(container == null){
			return rect;
		}
		
		int[] loc = new int[2];
		zoomTarget.getLocationOnScreen(loc);
		
		int left = loc[0]+zoomTarget.getPaddingLeft();
		int top = loc[1]+zoomTarget.getPaddingTop();
		
		int width =zoomTarget.getWidth() + left - zoomTarget.getPaddingRight() - zoomTarget.getPaddingLeft();
		int height = zoomTarget.getHeight() + top - zoomTarget.getPaddingBottom() - zoomTarget.getPaddingTop();
		
		rect = new Rect(
				left-25, top-25, width+25, height+25);
		return rect;
	}
	
	public void setOnPreferenceSelectedListener(OnPreferenceSelectedListener listener){
	}
}
