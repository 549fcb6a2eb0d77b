/*
 * Abstract binding holding the three filter header views as final fields, set once by the
 * constructor, with no observable fields.
 */
package fantasy.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FilterHeaderBinding extends ViewDataBinding {
    public static final int BINDING_INDEX_BASE = 0;

    public FilterHeaderBinding(Object bindingComponent, View root
            , androidx.appcompat.widget.AppCompatImageView crossIcon
            , android.widget.TextView crossImg
            , android.widget.RelativeLayout filterTxt
    ) {
        super(bindingComponent, root, 0);
        this.crossIcon = crossIcon;
        this.crossImg = crossImg;
        // The filterTxt parameter is a RelativeLayout and is stored as filterLayout.
        this.filterLayout = filterTxt;
    }

    public final androidx.appcompat.widget.AppCompatImageView crossIcon;

    public final android.widget.TextView crossImg;

    public final android.widget.RelativeLayout filterLayout;
}
