package in.telnetec.fantasy.Home;

import android.view.View;

/**
 * Clears the layout's children and hides it with View.GONE, so the layout no longer takes up
 * space.
 */
public final class HideLayoutClickListener implements android.view.View.OnClickListener {
  public final android.widget.RelativeLayout layout;

  public HideLayoutClickListener(final android.widget.RelativeLayout relativeLayout) {
    super();
    this.layout = relativeLayout;
  }

  @Override
  public final void onClick(final android.view.View view) {
    this.layout.removeAllViews();
    this.layout.setVisibility(View.GONE);
  }
}
