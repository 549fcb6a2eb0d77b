/*
 * Implements every TabLayout.OnTabSelectedListener callback with an empty body, so attaching it
 * changes nothing when tabs are selected, unselected or reselected.
 */
package in.telnetec.fantasy.Home;

public final class EmptyTabListener implements com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
  public EmptyTabListener() {
    super();
  }

  @Override
  public final void onTabReselected(final com.google.android.material.tabs.TabLayout.Tab tab) {}

  @Override
  public final void onTabSelected(final com.google.android.material.tabs.TabLayout.Tab tab) {
  }

  @Override
  public final void onTabUnselected(final com.google.android.material.tabs.TabLayout.Tab tab) {
  }
}
