package fantasy.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Holds six views as final fields, set once in the constructor. This class maps no ids itself.
 */
public abstract class ConnectWithUsBaseBinding extends ViewDataBinding {
    public static final int BINDING_INDEX_BASE = 0;

    public ConnectWithUsBaseBinding(Object bindingComponent, View root
            , androidx.appcompat.widget.AppCompatImageView connectIcon
            , android.widget.TextView connectBackBtn
            , android.widget.TextView disclaimerToolbar
            , android.widget.TextView expertTeamTxt
            , android.widget.TextView facebookLink
            , android.widget.TextView instagramLink
    ) {
        // Zero local fields, so no observable objects are watched.
        super(bindingComponent, root, 0);
        this.connectIcon = connectIcon;
        this.connectBackBtn = connectBackBtn;
        this.disclaimerToolbar = disclaimerToolbar;
        this.expertTeamTxt = expertTeamTxt;
        this.facebookLink = facebookLink;
        this.instagramLink = instagramLink;
    }

    public final androidx.appcompat.widget.AppCompatImageView connectIcon;

    public final android.widget.TextView connectBackBtn;

    public final android.widget.TextView disclaimerToolbar;

    public final android.widget.TextView expertTeamTxt;

    public final android.widget.TextView facebookLink;

    public final android.widget.TextView instagramLink;

    /** Inflates activity_connect_with_us and binds it (the generated static inflate of this layout's binding). */
    public static ConnectWithUsBaseBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ConnectWithUsBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
            boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, in.telnetec.fantasy.R.layout.activity_connect_with_us, root, attachToRoot,
                null);
    }
}
