package in.telnetec.fantasy.Home;

/**
 * Every tab callback here is empty, so tab events passed to this listener have no effect.
 */
public final class EmptyTabListener implements com.google.android.material.tabs.TabLayout.d_2 {
  public EmptyTabListener() {
    super();
  }

  @Override
  public final void a() {}

  @Override
  public final void b(final com.google.android.material.tabs.TabLayout.g_2 tab) {
  }

  @Override
  public final void c(final com.google.android.material.tabs.TabLayout.g_2 tab) {
  }
}
