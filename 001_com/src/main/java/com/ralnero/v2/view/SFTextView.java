/*
 * A focusable text view that reports its focus bounds, padded outward, to the nearest
 * FocusChangeListener ancestor and supplies the drawable that ancestor uses as the highlight. When
 * selected it paints a rounded bar behind its text, and it can draw an icon at its right edge. Its
 * sizes are scaled from a 1920 by 1080 base.
 */
package com.ralnero.v2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calvatix.screen.ScreenAdapter;
import com.calvatix.screen.ScreenScaler;
import com.ralnero.v2.focus.FocusChangeListener;
import com.ralnero.v2.focus.FocusUtils;
import com.ralnero.v2.focus.FocusedBackgroundProvider;

public class SFTextView extends TextView implements FocusedBackgroundProvider {
    public SFTextView(Context context) {
        super(context);
        initPaint();
    }
    private Paint paint;
    public SFTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }
    private Drawable iconDrawable = null;
    public void setIconDrawable (Drawable drawable)
    {
        iconDrawable = drawable;
        invalidate();
    }
    private int focusPadding = -1;
    public void setFocusPadding(int padding)
    {
        focusPadding = padding;
    }
    private Drawable focusDrawable = null;
    public void setFocusDrawable (Drawable drawable)
    {
        focusDrawable = drawable;
    }
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Every focus gain or loss is forwarded with no offset.
        notifyFocusChanged(gainFocus, 0, 0);
    }

    private void initPaint() {
        setFocusable(true);
        setClickable(true);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.rgb(23, 175, 53));
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * x and y shift the reported bounds. The callers in these classes always pass 0, 0.
     */
    public void notifyFocusChanged(boolean hasFocus, int x, int y) {
        Rect bounds = getSelectedRect();
        bounds.offset(x, y);
        // When no focus parent is found, the change is not reported.
        FocusChangeListener parent = FocusUtils.findFocusParent(this);
        if(parent != null) {
            parent.onFocusChanged(hasFocus, this, bounds);
        }
    }
    public void refreshFocus() {
        // Only a focused view re-reports, so HGridView's scroll updates move an existing highlight
        // and never create one.
        if(isFocused()) {
            notifyFocusChanged(true, 0, 0);
        }
    }
    public Rect getSelectedRect() {
        Rect selectedRect = FocusUtils.getFocusBounds(this);
        // -1 means no explicit padding was set. In that case, scaled margins of 54 horizontal and
        // 56 vertical base pixels are used.
        if (focusPadding == -1) {

            int marginV = ScreenScaler.defaultInstance.scaleHeight(56);
            int marginH = ScreenScaler.defaultInstance.scaleWidth(54);
            if(selectedRect != null) {
                // Grows the rect outward on every side. For example, a 100-wide rect becomes 208
                // wide when marginH scales to 54.
                selectedRect.left -= marginH;
                selectedRect.top -= marginV;
                selectedRect.right += marginH;
                selectedRect.bottom += marginV;
            }
        } else
        {
            if(selectedRect != null) {
                selectedRect.left -= focusPadding;
                selectedRect.top -= focusPadding;
                selectedRect.right += focusPadding;
                selectedRect.bottom += focusPadding;
            }
        }
        return selectedRect;
    }
    @Override
    public Drawable getFocusedBackground() {
        return focusDrawable;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // Sets the scaling base on every draw, before the sizes below are scaled from it.
        ScreenAdapter.getInstance(getContext()).setBaseSize(1920, 1080);
        if (isSelected()) {
            int rx = ScreenAdapter.getInstance(getContext()).scaledWidth(45);
            int ry = ScreenAdapter.getInstance(getContext()).scaledHeight(45);
            float w = ScreenAdapter.getInstance(getContext()).scaledWidth(513);
            float h = ScreenAdapter.getInstance(getContext()).scaledHeight(90);
            // The bar size is fixed at 513 by 90 base pixels with 45 corner radii, not taken from
            // the view's own size.
            canvas.drawRoundRect(new RectF(0, 0, w, h), rx, ry, paint);
        }
        super.onDraw(canvas);
        // Drawn after the text so the icon sits on top of it.
        drawIcon(canvas);
    }
    private void drawIcon (Canvas canvas)
    {
        if (iconDrawable != null) {
            // The icon is 27 by 36 base pixels, starts 30 from the right edge, and is centred
            // vertically with its top at half the height minus 18.
            int iconleft = getWidth()- ScreenScaler.defaultInstance.scaleWidth(30);
            int icontop = getHeight() / 2 - ScreenScaler.defaultInstance.scaleHeight(18);
            int iconright = iconleft + ScreenScaler.defaultInstance.scaleWidth(27);
            int iconbottom = icontop + ScreenScaler.defaultInstance.scaleHeight(36);
            iconDrawable.setBounds(iconleft, icontop, iconright, iconbottom);
            iconDrawable.draw(canvas);
        }
    }
}
