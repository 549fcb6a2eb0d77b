/*
 * Abstract binding for the connect-with-us screen that holds six final view fields. Its static
 * inflate methods build an instance from R.layout.activity_connect_with_us. The result is the
 * binding the library builds for that layout, returned typed as this base class.
 */
package fantasy.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ConnectWithUsBaseBinding extends ViewDataBinding {
    public static final int BINDING_INDEX_BASE = 0;

    public ConnectWithUsBaseBinding(Object bindingComponent, View root
            , androidx.appcompat.widget.AppCompatImageView connectWithUsBackBtn
            , android.widget.TextView facebookLink
            , android.widget.TextView instagramLink
            , android.widget.TextView supportEmail
            , android.widget.TextView telegram
            , android.widget.TextView youtubeLink
    ) {
        // Zero local fields, so no observable objects are watched. The views come in the order of
        // their fields (as ConnectWithUsBinding passes them).
        super(bindingComponent, root, 0);
        this.connectWithUsBackBtn = connectWithUsBackBtn;
        this.facebookLink = facebookLink;
        this.instagramLink = instagramLink;
        this.supportEmail = supportEmail;
        this.telegram = telegram;
        this.youtubeLink = youtubeLink;
    }

    public final androidx.appcompat.widget.AppCompatImageView connectWithUsBackBtn;

    public final android.widget.TextView facebookLink;

    public final android.widget.TextView instagramLink;

    public final android.widget.TextView supportEmail;

    public final android.widget.TextView telegram;

    public final android.widget.TextView youtubeLink;

    /** Inflates activity_connect_with_us and binds it (the generated static inflate of this layout's binding). */
    public static ConnectWithUsBaseBinding inflate(android.view.LayoutInflater inflater) {
        // A null parent with false means the root is neither attached nor given layout params from
        // a parent; the caller adds it, for example through setContentView(binding.getRoot()).
        return inflate(inflater, null, false);
    }

    public static ConnectWithUsBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
            boolean attachToRoot) {
        // The trailing null passes no DataBindingComponent. The generic return is inferred as this
        // class, so the binding built for the layout must be a subtype of it.
        return ViewDataBinding.inflateInternal(inflater, in.telnetec.fantasy.R.layout.activity_connect_with_us, root, attachToRoot,
                null);
    }
}
