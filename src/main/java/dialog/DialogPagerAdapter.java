/*
 * Supplies a ViewPager with three fixed pages, each inflated from the same item layout and
 * differing only in the drawable placed in its image view. The pager calls instantiateItem to
 * create a page, which attaches the inflated view itself and returns it as the page key.
 * isViewFromObject then matches pages by identity, and destroyItem detaches that same view. The
 * stored context serves both to fetch the inflater service and to resolve the drawables.
 */
package dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import in.telnetec.fantasy.R;

public final class DialogPagerAdapter extends PagerAdapter {

    public Context context;

    public DialogPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Pages are matched by their root view, because instantiateItem returns the inflated view itself.
        return view == ((View) object);
    }

    @Override
    public final int getCount() {
        // Fixed at three to match the branches in instantiateItem; any position above 1 falls into
        // the last branch.
        return 3;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToRoot false because the view is added to the container explicitly
        // below, and attaching it here as well would add it twice.
        View viewInflater = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.element_dialog_cricket_exchange_item, container, false);

        ImageView image;

        if (position == 0) {
            image = (ImageView) viewInflater.findViewById(R.id.element_dialog_cricket_exchange_item_image);
            Context context = this.context;
            image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.open_ce_img_a));
        } else if (position == 1) {
            image = (ImageView) viewInflater.findViewById(R.id.element_dialog_cricket_exchange_item_image);
            Context context = this.context;
            image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.open_ce_img_b));
        } else {
            image = (ImageView) viewInflater.findViewById(R.id.element_dialog_cricket_exchange_item_image);
            Context context = this.context;
            image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.open_ce_img_c));
        }

        ((ViewPager) container).addView(viewInflater, 0);
        // The view is added to the pager before it is returned, and destroyItem removes that same view.
        return viewInflater;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(((View) object));
    }

}
