package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.telnetec.fantasy.R;

/**
 * View binding of wl_item_desc_item_lay: the card (desc_item_parent) with a label (type_txt) and a
 * count (type_val), the same views DescItemBinding binds.
 */
public final class WlItemDescItemLayBinding {
    private final View rootView;
    public final RelativeLayout itemRoot;
    public final TextView descItemParent;
    public final TextView typeTxt;

    private WlItemDescItemLayBinding(View rootView) {
        this.rootView = rootView;
        this.itemRoot = rootView.findViewById(R.id.desc_item_parent);
        this.descItemParent = rootView.findViewById(R.id.type_txt);
        this.typeTxt = rootView.findViewById(R.id.type_val);
    }

    public View getRoot() {
        return rootView;
    }

    public static WlItemDescItemLayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wl_item_desc_item_lay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new WlItemDescItemLayBinding(root);
    }
}
