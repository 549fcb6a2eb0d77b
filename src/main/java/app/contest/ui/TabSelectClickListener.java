/*
 * Reports a tapped tab's name to the holder's tabClickListener, and ignores the tap when the name
 * matches the selectedTab fixed when the listener was made.
 */
package app.contest.ui;

import android.view.View;

public final class TabSelectClickListener implements View.OnClickListener {
    public final FilterViewHolder tabsHolder;
    public final String selectedTab;
    public final String name;
    public TabSelectClickListener(FilterViewHolder th, String sel, String n) { tabsHolder = th; selectedTab = sel; name = n; }
    @Override public final void onClick(View view) {
        if(selectedTab.equals(name))return;
        tabsHolder.tabClickListener.onTabSelected(name);
    }
}
