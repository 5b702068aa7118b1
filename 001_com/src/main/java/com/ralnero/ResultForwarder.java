package com.ralnero;

import android.util.SparseArray;

import com.ralnero.plugin.CatalogListener;

class ResultForwarder
    implements CatalogListener
{

    final MainHandler handler;
    final RalneRoMainAct activity;

    ResultForwarder(MainHandler mainhandler, RalneRoMainAct videoshelfmainact)
    {
        handler = mainhandler;
        activity = videoshelfmainact;
    }

    public void onCatalogLoaded(SparseArray sparsearray)
    {
        // Hands the loaded catalog to the guide view, together with the activity's view listener.
        activity.guideView.setGridItems(sparsearray, activity.itemClickListener);
    }
}
