/*
 * Loading indicator that stacks a spinning RotateIcon and a centered white speed text in one
 * frame. Visibility changes drive both. Becoming visible starts the spin and, if showSpeed is set,
 * starts the shared SpeedMonitor and attaches a ProgressTextUpdater that fills the text. Becoming
 * invisible or gone reverses these steps.
 */
package com.ralnero.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralnero.install.SpeedMonitor;
import com.ralnero.plugin.ScreenAdapter;

public class RotateView extends FrameLayout {
    private RotateIcon rotateIcon;
    TextView timeText;
    private boolean showSpeed = false;
    private SpeedMonitor progressTicker = null;

    public RotateView(Context context) {
        super(context);
        initViews();
    }

    public RotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RotateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // SpeedMonitor is a process-wide instance, so starting, stopping or changing its listener
        // here affects every other user of it.
        this.progressTicker = SpeedMonitor.getInstance();
        rotateIcon = new RotateIcon(this.getContext());
        FrameLayout.LayoutParams rotateParam = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        this.addView(rotateIcon, rotateParam);
        timeText = new TextView(this.getContext());
        // A base size of 33 is scaled through ScreenAdapter and applied in raw pixels, so the
        // system font scale does not apply.
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.DEFAULT.scaleFloatDefault(33.0f));
        timeText.setTextColor(Color.WHITE);
        timeText.setGravity(Gravity.CENTER);
        // The text stays hidden until the view is shown with showSpeed set.
        timeText.setVisibility(TextView.GONE);
        FrameLayout.LayoutParams textParam = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        this.addView(timeText, textParam);
    }

    /**
     * Showing starts the speed monitor and attaches
     * the text updater; hiding stops and detaches both. The super call comes last.
     */
    @Override
    public void setVisibility(int visibility) {
        switch (visibility) {
            case VISIBLE:
                // showSpeed is read afresh on each call, so it must be set with setShowSpeed
                // before the visibility change it is meant to affect.
                if (showSpeed) {
                    progressTicker.start();
                    timeText.setVisibility(TextView.VISIBLE);
                    // A new updater replaces any previous listener, which then receives no more
                    // speed updates.
                    progressTicker.setListener(new ProgressTextUpdater(this));
                }
                rotateIcon.startRotating();
                break;
            case INVISIBLE:
            case GONE:
                if (showSpeed) {
                    progressTicker.stop();
                    timeText.setVisibility(TextView.GONE);
                    // Detaching stops further speed updates from writing into the hidden text.
                    progressTicker.setListener(null);
                }
                rotateIcon.stopRotating();
                break;
        }
        super.setVisibility(visibility);
    }

    public void setShowSpeed(boolean showProgress) {
        this.showSpeed = showProgress;
    }

    public void startRotating() {
        if (rotateIcon != null) {
            rotateIcon.startRotating();
        }
    }
}
