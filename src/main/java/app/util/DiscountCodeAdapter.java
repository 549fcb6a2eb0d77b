/*
 * Renders each DiscountCode as a row from pwe_item_discount_code and keeps a ViewHolder in the row
 * tag, so reused rows skip the view lookups. The code appears in both the title and code views,
 * and the description appears between them. Tapping a row's apply button first hides the soft
 * keyboard through the CommonUtils helper. It then passes the code and its position to the
 * DiscountListener. The constructor never assigns that listener, so the public field has to be set
 * before any tap.
 */
package app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import app.strings.CommonUtils;
import app.strings.DeviceInfo;
import in.telnetec.fantasy.R;
import listeners.DiscountListener;
import models.DiscountCode;

public final class DiscountCodeAdapter extends ArrayAdapter<DiscountCode> {
    public CommonUtils imageHelper;
    public Context context;
    public LayoutInflater inflater;
    public ArrayList<DiscountCode> discountCodes;

    public DeviceInfo deviceInfo;
    public DiscountListener listener;

    public DiscountCodeAdapter(Context context, ArrayList<DiscountCode> discountCodes, DeviceInfo deviceType) {
        super(context, R.layout.pwe_item_discount_code, discountCodes);
        this.context = context;
        this.discountCodes = discountCodes;
        this.deviceInfo = deviceType;
        // Obtained once from the context's system service and reused by every getView call.
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imageHelper = new CommonUtils(this.context);
    }



    @Override
    public int getCount() {
        return discountCodes.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder holder;
        if (view == null) {
            // Only newly inflated rows get a new holder; reused rows take theirs from the tag.
            view = inflater.inflate(R.layout.pwe_item_discount_code, null, true);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Concatenating with "" turns a null code or description into the text "null" rather than
        // throwing.
        holder.textTitle.setText("" + discountCodes.get(position).code);
        holder.textDescription.setText("" + discountCodes.get(position).description);
        holder.textCode.setText("" + discountCodes.get(position).code);

        // On TV devices the apply button gets the TV-specific drawable; other device types keep
        // the layout's default background.
        if(deviceInfo.getPWEDeviceType().equals("TV")){
            holder.btnApplyCode.setBackground(context.getResources().getDrawable(R.drawable.pwe_android_tv_text_button));
        }

        // A new click listener is attached on every bind, so the captured position always matches
        // the data the row currently shows.
        holder.btnApplyCode.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        imageHelper.hideKeyboard(getContext(),v);
                        listener.applySelectedDiscountCode(discountCodes.get(position),position);


                    }
                });

        return view;
    }

    /**
     * Caches the row's four views so a reused row is filled without further findViewById calls.
     */
    public static final class ViewHolder {
        public TextView textTitle,textDescription,textCode;
        public Button btnApplyCode;

        public ViewHolder(View discountItem) {
            textTitle = (TextView) discountItem.findViewById(R.id.text_discount_title);
            textDescription = (TextView) discountItem.findViewById(R.id.text_discount_description);
            textCode = (TextView) discountItem.findViewById(R.id.text_discount_code);
            btnApplyCode = (Button) discountItem.findViewById(R.id.btn_apply_discount_coupon_code);


        }
    }

}
