/*
 * Renders PaymentOptionItem entries as rows showing an icon resource, a title and a note, and
 * passes a tapped row to the PaymentOptionListener. The superclass gets only a built-in layout and
 * no list, so its own item storage stays empty. The row count and row data come only from the
 * options field, through getCount and getView. Taps are passed on only on "NORMAL" devices, and
 * the listener field must be set before then.
 */
package app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.strings.DeviceInfo;
import in.telnetec.fantasy.R;
import listeners.PaymentOptionListener;
import models.PaymentOptionItem;

public final class PaymentOptionAdapter extends ArrayAdapter<PaymentOptionItem> {

    public PaymentOptionListener listener;
    public DeviceInfo deviceInfo;
    public ArrayList<PaymentOptionItem> options;
    public Context context;

    /**
     * Holder of the row bound most recently; every getView call overwrites it.
     */
    public OptionViewHolder currentHolder;

    public PaymentOptionAdapter(Context context, ArrayList<PaymentOptionItem> options, DeviceInfo deviceInfo) {
        super(context, android.R.layout.simple_expandable_list_item_1);
        this.context = context;
        this.options = options;
        this.deviceInfo = deviceInfo;

    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        // Views and a holder are created only for a newly inflated row; reused rows already carry
        // their holder in the tag.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.pwe_item_payment_option, null);
            OptionViewHolder holder = new OptionViewHolder();
            holder.rootLayout = (LinearLayout) view.findViewById(R.id.linear_root_layout_option);
            holder.optionImage = (ImageView) view.findViewById(R.id.image_payment_option);
            holder.titleText = (TextView) view.findViewById(R.id.text_payment_option);
            holder.noteText = (TextView) view.findViewById(R.id.text_payment_option_note);
            view.setTag(holder);
        }
        // Reached for both new and reused rows, so the data below is always rebound from the
        // current position.
        currentHolder = (OptionViewHolder) view.getTag();
        // imageResId is a local drawable resource, so this icon is set directly with no remote
        // load.
        currentHolder.optionImage.setImageResource(options.get(position).imageResId);
        currentHolder.titleText.setText(options.get(position).title);
        currentHolder.noteText.setText(options.get(position).note);

        // A new listener on every bind keeps the captured position in step with the row's content.
        currentHolder.rootLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (deviceInfo.getPWEDeviceType().equals("NORMAL")) {
                    listener.selectPaymentOption(options.get(position), position);
                }


            }
        });

        return view;
    }

    public final class OptionViewHolder {
        public LinearLayout rootLayout;
        public ImageView optionImage;
        public TextView titleText;
        public TextView noteText;
    }
}
