/*
 * Builds and drives the plugin update prompt on the activity's shared dialog and dialog view.
 * createDialog creates the dialog once, and when it inflates the layout it binds the message,
 * buttons, progress texts and bar. The getters and onProgress therefore depend on it having run
 * first. onProgress fills the size labels and bar and dismisses the dialog when the download
 * completes, while isNewVersion keeps the last seen version in settings.
 */
package com.ralnero;

import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calvatix.screen.ScreenScaler;
import com.calvatix.update.scale.SizeScaler;
import com.tv.plugin.SFProgessBar;
import com.tv.plugin.UpdatePrompt;
import com.ralnero.v2.provider.SettingsHelper;

class UpdateDialog extends UpdatePrompt
{

    private TextView downloadedText;
    final RalneRoMainAct activity;
    private View buttonRow;
    private View closeArea;
    private View confirmButton;
    private View cancelButton;
    private TextView messageView;
    private TextView titleText;
    private SFProgessBar progressBar;
    private TextView totalSizeText;

    UpdateDialog(RalneRoMainAct activity)
    {
        messageView = null;
        this.activity = activity;
    }

    public Dialog createDialog()
    {
        // The dialog is created only once and kept in the activity, so later calls return the same
        // instance.
        if (activity.dialog == null)
        {
            activity.dialog = new Dialog(activity, R.style.dialog);
            // The child fields are bound only when this call inflates the view. If dialogView was
            // already set, they stay null, which is why setMessage checks for null.
            if (activity.dialogView == null)
            {
                activity.dialogView = activity.getLayoutInflater().inflate(R.layout.layout_dialog_hint, null);
                messageView = (TextView)activity.dialogView.findViewById(R.id.plugin_app_name);
                confirmButton = activity.dialogView.findViewById(R.id.plugin_download_now);
                cancelButton = activity.dialogView.findViewById(R.id.plugin_download_cancel);
                buttonRow = activity.dialogView.findViewById(R.id.plugin_operation_container);
                closeArea = activity.dialogView.findViewById(R.id.plugin_progress_container);
                downloadedText = (TextView)activity.dialogView.findViewById(R.id.plugin_progress_current);
                totalSizeText = (TextView)activity.dialogView.findViewById(R.id.plugin_progress_total);
                progressBar = (SFProgessBar)activity.dialogView.findViewById(R.id.plugin_progressbar);
                progressBar.setColors(-14379729, Color.BLACK, Color.TRANSPARENT);
                titleText = (TextView)activity.dialogView.findViewById(R.id.plugin_title);
                // Line spacing adds 12 units scaled for the screen, with a multiplier of 1.
                messageView.setLineSpacing(SizeScaler.get(activity.getApplicationContext()).scale(12), 1.0F);
                // The back control dismisses the dialog through DismissClickListener.
                activity.dialogView.findViewById(R.id.plugin_download_back).setOnClickListener(new DismissClickListener(this));
            }
            activity.dialog.setContentView(activity.dialogView);
            // Scaling is applied to the whole view tree once, when the dialog is first created.
            ScreenScaler.defaultInstance.scaleView(activity.dialogView);
        }
        return activity.dialog;
    }

    public void setMessage(String message)
    {
        if (messageView != null && !TextUtils.isEmpty(message))
            messageView.setText(message);
    }

    /**
     * Always stores version, so it returns true at most once per value. Example: with nothing
     * stored (0), version 3 returns true, and a second call with 3 returns false.
     */
    protected boolean isNewVersion(int version)
    {
        int stored = SettingsHelper.getInt(activity, "CalvatixAdvSn", 0);
        SettingsHelper.putInt(activity, "CalvatixAdvSn", version);
        return version > stored;
    }

    /**
     * These getters return null until createDialog has inflated the layout.
     */
    public View getConfirmButton()
    {
        return confirmButton;
    }

    public View getTitleView()
    {
        return titleText;
    }

    public View getCancelButton()
    {
        return cancelButton;
    }

    public View getButtonRow()
    {
        return buttonRow;
    }

    public View getCloseArea()
    {
        return closeArea;
    }

    /**
     * total is the total size and downloaded the amount downloaded, both in bytes.
     */
    public void onProgress(long total, long downloaded)
    {
        // Example: a total of 5242880 bytes with 2621440 downloaded gives the labels /5.00MB and
        // 2.50, and a progress of 50.
        String totalLabel = String.format("/%1$.2fMB", toMegabytes(total));
        String downloadedLabel = String.format("%1$.2f", toMegabytes(downloaded));
        totalSizeText.setText(totalLabel);
        downloadedText.setText(downloadedLabel);
        // A zero total skips the bar update, avoiding a float division by zero, and never reaches
        // the dismiss.
        if (total != 0L)
        {
            // The fraction is computed in float and truncated, so 999 of 1000 gives 99, and only
            // equal values reach 100.
            progressBar.setProgress((int)((float)downloaded / (float)total * 100F));
            // A finished download closes the dialog only if it is still showing.
            if (downloaded == total && activity.dialog.isShowing())
                activity.dialog.dismiss();
        }
    }

    private float toMegabytes(long bytes)
    {
        // Divides by 1024 twice, so 1048576 bytes give 1.0.
        return (float)bytes / 1024F / 1024F;
    }
}
