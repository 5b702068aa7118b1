/*
 * Dismisses the dialog held by the activity behind the given UpdateDialog when clicked, leaving a
 * null or hidden dialog alone.
 */
package com.ralnero;

import android.view.View;

class DismissClickListener
    implements View.OnClickListener
{

    final UpdateDialog dialog;

    DismissClickListener(UpdateDialog dialog)
    {
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        if (dialog.activity.dialog != null && dialog.activity.dialog.isShowing())
            dialog.activity.dialog.dismiss();
    }
}
