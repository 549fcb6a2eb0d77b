/*
 * Shows each EmiBank as a row with its name and a logo fetched from a remote URL. Rows are reused
 * through a ViewHolder kept in the view tag. The logo is first set to the bank placeholder. The
 * CommonUtils helper is then asked to load the image at a fixed base URL plus the bank's
 * imagePath, with the same placeholder as its fallback.
 */
package app.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.strings.CommonUtils;
import in.telnetec.fantasy.R;
import models.Constants;
import models.EmiBank;

public final class EmiBankAdapter extends ArrayAdapter<EmiBank> {
    /**
     * Static, so every instance shares it, and each constructor call replaces it.
     */
    public static CommonUtils imageHelper ;
    public final Activity activity;
    public ArrayList<EmiBank> banks;

    public EmiBankAdapter(Activity activity, ArrayList<EmiBank> banks) {
        super(activity, R.layout.pwe_item_emi_bank, banks);
        this.activity = activity;
        this.banks = banks;
        List<EmiBank> bankList = new ArrayList<>();
        bankList.addAll(banks);
        imageHelper = new CommonUtils(activity);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        LayoutInflater inflater = activity.getLayoutInflater();
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.pwe_item_emi_bank, null, true);
            holder = new ViewHolder(view);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.textEmiBank.setText(banks.get(position).name);

        // Set before the load so a reused row starts from the placeholder rather than from the
        // previous bank's logo.
        holder.emiBankImage.setImageResource(Constants.BANK_PLACEHOLDER);
        // Any exception raised while building the URL or starting the load is dropped, and the row
        // keeps the placeholder set above.
        try {
            String baseUrl = "https://pay.example";
            String imageUrl = baseUrl+banks.get(position).imagePath;
            imageHelper.setImageToImageView(imageUrl,holder.emiBankImage,Constants.BANK_PLACEHOLDER);

        } catch (Exception e) {
        }



        return view;
    }

    public static final class ViewHolder {
        public ImageView emiBankImage;
        public TextView textEmiBank;


        public ViewHolder(View bankItemView) {
            emiBankImage = (ImageView) bankItemView.findViewById(R.id.image_emi_bank);
            textEmiBank = (TextView) bankItemView.findViewById(R.id.text_emi_bank_name);


        }
    }

}
