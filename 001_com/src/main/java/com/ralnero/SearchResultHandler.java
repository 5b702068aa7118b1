/*
 * Applies a search response to the screen unless the activity is in stage 1, so late results are
 * dropped there. On success it shows the total count, and shows or hides the result list depending
 * on whether the page has items. On failure it hides the list. searchActive ends true only when a
 * successful page has items.
 */
package com.ralnero;

import com.ralnero.bean.ItemPage;
import com.ralnero.http.ListListener;

class SearchResultHandler
    implements ListListener
{

    final RalneRoMainAct activity;

    SearchResultHandler(RalneRoMainAct activity)
    {
        this.activity = activity;
    }

    public void onResult(ItemPage page, boolean success)
    {
        if (activity.stage != 1) {
            if (success) {
                // Only a successful response moves the screen to stage 2, even when the page is
                // null. It comes first, as it shows the list, which an empty page then hides.
                activity.switchStage(2);
                if (page != null) {
                    // The label is a result count; for example, a total of 12 gives 共12个结果.
                    activity.totalCountView.setText("共" + page.getTotal() + "个结果");
                    activity.setViewVisible(activity.totalCountView, true);
                    if (page.getItems().size() > 0)
                    {
                        activity.setViewVisible(activity.resultList, true);
                        activity.searchActive = true;
                    } else
                    {
                        activity.setViewVisible(activity.resultList, false);
                        activity.searchActive = false;
                    }
                } else
                {
                    activity.totalCountView.setText("");
                    activity.setViewVisible(activity.totalCountView, false);
                    activity.setViewVisible(activity.resultList, false);
                    activity.searchActive = false;
                }
            } else
            {
                activity.setViewVisible(activity.resultList, false);
                activity.searchActive = false;
            }
        }
    }
}
