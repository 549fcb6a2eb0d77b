/*
 * Declares the four views of the activity_user_contest layout, plus static inflate methods that
 * create that layout and its binding together. Fields are final and set once in the constructor,
 * and bindingCount 0 means ViewDataBinding watches no observable fields.
 */
package fantasy.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class UserContestBindingBase extends ViewDataBinding {
  public static final int bindingCount = 0;

  public final AppCompatImageView backButton;

  public final RecyclerView userContestRecycler;

  public final AppCompatImageView calendarIcon;

  public final AppCompatTextView toolbarTitle;

  /**
   * The two AppCompatImageView parameters can be swapped without a compile error, so callers must
   * pass the back button first and the calendar icon third.
   */
  public UserContestBindingBase(Object _bindingComponent, View _root, AppCompatImageView backButton
        , RecyclerView userContestRecycler, AppCompatImageView calendarIcon
        , AppCompatTextView toolbarTitle) {
    super(_bindingComponent, _root, bindingCount);
    this.backButton = backButton;
    this.userContestRecycler = userContestRecycler;
    this.calendarIcon = calendarIcon;
    this.toolbarTitle = toolbarTitle;
  }

    /** Inflates activity_user_contest and binds it (the generated static inflate of this layout's binding). */
    public static UserContestBindingBase inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Delegates to inflateInternal with a null binding component; the one-argument form passes a
     * null root and false.
     */
    public static UserContestBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
            boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, in.telnetec.fantasy.R.layout.activity_user_contest, root, attachToRoot,
                null);
    }
}
