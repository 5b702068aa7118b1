/*
 * Passes the plugin catalog loaded for MainHandler's message 3 into the guide view's grid, with
 * the activity's ranking click listener attached.
 */
package com.ralnero;

import android.util.SparseArray;

import com.ralnero.plugin.CatalogListener;

class ResultForwarder
    implements CatalogListener
{

    final MainHandler handler;
    final RalneRoMainAct activity;

    ResultForwarder(MainHandler handler, RalneRoMainAct activity)
    {
        this.handler = handler;
        this.activity = activity;
    }

    public void onCatalogLoaded(SparseArray catalog)
    {
        activity.guideView.setGridItems(catalog, activity.rankingClickListener);
    }
}
