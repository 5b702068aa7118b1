/*
 * Handles a click on a search result item. When the view carries an item bean, it opens the
 * OpenAppList screen with the bean in the extras under "com.ralnero.item.bean". It then records
 * the item in the history manager. Views of other types do nothing.
 */
package com.ralnero;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralnero.bean.ItemMappingBean;
import com.ralnero.module.applist.OpenAppList;
import com.ralnero.preference.SearchItemPreference;

class ItemClickHandler
    implements View.OnClickListener
{

    final RalneRoMainAct activity;

    ItemClickHandler(RalneRoMainAct activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        if ((view instanceof SearchItemPreference))
        {
            ItemMappingBean bean = ((SearchItemPreference)view).getItemMappingBean();
            // A null bean means no launch and no history entry.
            if (bean != null)
            {
                Intent intent = new Intent(activity, OpenAppList.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("com.ralnero.item.bean", bean);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                // History entries are keyed by the item's id as a string, so a repeat click updates
                // the entry instead of adding another.
                if (activity.getHistoryManager().exists(String.valueOf(bean.getId())))
                    activity.getHistoryManager().update(bean);
                else
                    activity.getHistoryManager().insert(bean);
            }
        }
    }
}
