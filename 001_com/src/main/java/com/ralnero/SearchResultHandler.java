package com.ralnero;

import com.ralnero.bean.ItemPage;
import com.ralnero.http.ListListener;

class SearchResultHandler
    implements ListListener
{

    final RalneRoMainAct activity;

    SearchResultHandler(RalneRoMainAct videoshelfmainact)
    {
        activity = videoshelfmainact;
    }

    /**
     * Results are ignored entirely while stage is 1, the stage MainHandler sets when the query is
     * empty and history is shown.
     */
    public void onSearchResult(ItemPage itempage, boolean flag)
    {
        if (activity.stage != 1) {
            // A failed search only hides the list; it keeps the current stage and the count view.
            if (flag) {
                if (itempage != null) {
                    activity.totalCountView.setText((new StringBuilder()).append("\u5171").append(itempage.getPageNumber()).append("\u4E2A\u7ED3\u679C").toString());
                    RalneRoMainAct.setViewVisible(activity, activity.totalCountView, true);
                    // The count view stays visible even when the page holds zero items; only the
                    // list is hidden.
                    if (itempage.getItems().size() > 0)
                    {
                        RalneRoMainAct.setViewVisible(activity, activity.resultList, true);
                        activity.searchActive = true;
                    } else
                    {
                        RalneRoMainAct.setViewVisible(activity, activity.resultList, false);
                        activity.searchActive = false;
                    }
                } else
                {
                    activity.totalCountView.setText("");
                    RalneRoMainAct.setViewVisible(activity, activity.totalCountView, false);
                    RalneRoMainAct.setViewVisible(activity, activity.resultList, false);
                    activity.searchActive = false;
                }
                // Only a successful response moves the screen to stage 2, even when the page is
                // null.
                RalneRoMainAct.switchStage(activity, 2);
            } else
            {
                RalneRoMainAct.setViewVisible(activity, activity.resultList, false);
                activity.searchActive = false;
            }
        }
    }
}
