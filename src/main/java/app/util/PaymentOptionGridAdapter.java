/*
 * Backs a grid of PaymentOptionGrid tiles, each showing a name and a remotely loaded icon, with at
 * most one tile highlighted. Selection is driven from outside through setSelectedIndex. That
 * method stores the index and calls notifyDataSetChanged, which makes the grid rebind its tiles.
 * During the rebind getView draws the chosen tile with the selected background and the others with
 * the card background. No click handling is attached to the tiles here.
 */
package app.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.strings.CommonUtils;
import in.telnetec.fantasy.R;
import models.Constants;
import models.PaymentOptionGrid;

public final class PaymentOptionGridAdapter extends ArrayAdapter<PaymentOptionGrid> {
    /**
     * Static, so it is shared by all instances; the constructor replaces it through
     * this.imageHelper.
     */
    public static CommonUtils imageHelper ;
    public final Activity activity;
    public ArrayList<PaymentOptionGrid> options;
    /**
     * -1 means no tile is highlighted, because no position equals it.
     */
    public int selectedIndex = -1;

    public PaymentOptionGridAdapter(Activity activity, ArrayList<PaymentOptionGrid> options) {
        super(activity, R.layout.pwe_item_grid_payment_option, options);
        this.activity = activity;
        this.options = options;
        this.imageHelper = new CommonUtils(activity);
    }


    /**
     * For example, calling setSelectedIndex(2) after 0 rebinds the tiles so tile 2 gets the
     * selected background and tile 0 goes back to the card background. Passing -1 clears the
     * highlight.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;

        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        LayoutInflater inflater = activity.getLayoutInflater();
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.pwe_item_grid_payment_option, null, true);
            holder = new ViewHolder(view);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.textPaymentOption.setText(options.get(position).name);
        // The placeholder is shown first so a reused tile does not keep another option's icon.
        holder.imagePaymentOption.setImageResource(Constants.OPTION_PLACEHOLDER);
        // Exceptions from building the URL or loading the image are dropped, and the tile keeps
        // the placeholder.
        try {
            String baseUrl = "https://pay.example";
            String imageUrl = baseUrl+ options.get(position).imagePath;
            imageHelper.setImageToImageView(imageUrl,holder.imagePaymentOption,Constants.OPTION_PLACEHOLDER);
        } catch (Exception e) {
        }

        // The tile's position is stored as the tag of the select image, so code that reads that
        // view's tag gets the index; the image is made visible on every bind.
        holder.imageSelect.setTag(position);
        holder.imageSelect.setVisibility(View.VISIBLE);


        // Both branches set a background so reused tiles lose a highlight that belonged to another
        // index.
        if (position == selectedIndex) {
           holder.linearPaymentOption.setBackground(activity.getResources().getDrawable(R.drawable.pwe_selected_item_background));

        } else {
          holder.linearPaymentOption.setBackground(activity.getResources().getDrawable(R.drawable.pwe_custom_card_background));

        }


        return view;
    }

    public static final class ViewHolder {
        public ImageView imagePaymentOption,imageSelect;
        public TextView textPaymentOption;
        public LinearLayout linearPaymentOption;

        public ViewHolder(View bankItemView) {
            imageSelect = (ImageView) bankItemView.findViewById(R.id.img_select_image);
            textPaymentOption = (TextView) bankItemView.findViewById(R.id.text_payment_option);
            imagePaymentOption = (ImageView) bankItemView.findViewById(R.id.img_payment_option);
            linearPaymentOption = (LinearLayout) bankItemView.findViewById(R.id.linear_payment_option);

        }
    }

}
