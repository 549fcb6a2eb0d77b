// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package com.cashfree.pg.core.api.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that shows a logo from an address. The stand-in fetches nothing: it shows the
 * placeholder and keeps the address as its content description.
 */
public class CFNetworkImageView extends ImageView {
    public CFNetworkImageView(Context context) {
        super(context);
    }

    public CFNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadUrl(String url, int placeholder) {
        setImageResource(placeholder);
        setContentDescription(url == null ? null : Uri.parse(url).getLastPathSegment());
    }

    public void loadUrl(String url, Drawable placeholder) {
        setImageDrawable(placeholder);
        setContentDescription(url == null ? null : Uri.parse(url).getLastPathSegment());
    }
}
