/*
 * Bottom sheet listing the UPI apps passed in, one radio row each, with a pay button styled from
 * the order details and theme. onCreate hands the app list to UpiAppAdapter, attaches the adapter
 * to the RecyclerView and routes pay clicks to a ClickDispatcher given this dialog. Tapping a row
 * (MultiClickListener kind 1) checks that row's radio button, unchecks the others and stores the
 * chosen app as the pay button's tag. Unlike the verification sheet, it can be dismissed by back
 * press or an outside touch.
 */
package app.checkout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.utils.CFUPIApp;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;

import callbacks.SheetCallback;
import app.checkout.widget.ButtonStyler;
import in.telnetec.fantasy.R;

import java.util.ArrayList;

@SuppressWarnings("ConstantConditions")
public final class UpiAppsDialog extends BottomSheetDialog {
    public static final int NO_FLAGS = 0;

    public MaterialButton payButton;
    public final ArrayList<CFUPIApp> upiApps;
    public final UpiSheetListener listener;
    public final OrderDetails orderDetails;
    public final CFTheme theme;

    public UpiAppsDialog(Context context, ArrayList<CFUPIApp> upiApps, OrderDetails orderDetails, CFTheme theme, UpiSheetListener listener) {
        super(context);
        this.upiApps = upiApps;
        this.listener = listener;
        this.orderDetails = orderDetails;
        this.theme = theme;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_dialog_upi);
        payButton = findViewById(R.id.btn_pay);
        ButtonStyler.apply(payButton, this.orderDetails, theme);
        // The adapter's listener is a SheetCallback built with this dialog, and the row click
        // casts it back to reach payButton.
        UpiAppAdapter upiAppAdapter = new UpiAppAdapter(theme, new SheetCallback(this, 6));
        payButton.setOnClickListener(
                new ClickDispatcher(this, 2)
        );
        // The list is assigned by reference and the tracked buttons are cleared before the first
        // bind, so selection starts from an empty set.
        upiAppAdapter.apps = upiApps;
        upiAppAdapter.radioButtons.clear();
        upiAppAdapter.notifyDataSetChanged();
        ((RecyclerView) findViewById(R.id.upi_rv)).setAdapter(upiAppAdapter);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        setOnShowListener(
                UpiSheetFactory.ON_SHOW_LISTENER
        );
    }

    public static final class UpiAppAdapter extends RecyclerView.Adapter {
        public final CFTheme theme;
        /**
         * Radio buttons of bound rows, kept so that a click can uncheck every other row. It is
         * filled on bind and trimmed on recycle.
         */
        public final ArrayList<AppCompatRadioButton> radioButtons;
        public final AppSelectionListener selectionListener;
        /**
         * The dialog replaces this list wholesale. getItemCount and bind read it directly, so
         * changing it needs a notify call.
         */
        public ArrayList<CFUPIApp> apps;

        public interface AppSelectionListener {}

        public UpiAppAdapter(CFTheme theme, AppSelectionListener listener) {
            radioButtons = new ArrayList<>();
            apps = new ArrayList<>();
            this.theme = theme;
            this.selectionListener = listener;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder hldr, int pos) {
            UpiViewHolder viewHolder = (UpiViewHolder)hldr;
            // Row views are found through itemView on each bind, since UpiViewHolder keeps no
            // fields.
            RelativeLayout appLayout = viewHolder.itemView.findViewById(R.id.upi_app);
            ImageView appImage = viewHolder.itemView.findViewById(R.id.app_img);
            TextView appName = viewHolder.itemView.findViewById(R.id.app_name);
            AppCompatRadioButton radioButton = viewHolder.itemView.findViewById(R.id.rb_upi);

            // Every bind adds its button. onViewRecycled removes the first matching entry for its holder.
            radioButtons.add(radioButton);

            int primaryColor = Color.parseColor(theme.getNavigationBarBackgroundColor());
            int textColor = Color.parseColor(theme.getPrimaryTextColor());

            int[][] states = new int[][] {
                    new int[] { android.R.attr.state_checked },
                    new int[] { -android.R.attr.state_checked }
            };

            int[] checkedColors = new int[] {
                    primaryColor,
                    Color.GRAY
            };

            // Checked buttons take the navigation bar colour and unchecked ones grey, and app
            // names use the primary text colour.
            ColorStateList checkedColorStateList = new ColorStateList(states, checkedColors);

            appName.setTextColor(textColor);
            radioButton.setSupportButtonTintList(checkedColorStateList);

            appName.setText(apps.get(pos).getDisplayName());

            // The icon is decoded from the app's Base64 string with NO_WRAP. If the bytes are not
            // an image, BitmapFactory returns null and the view shows no bitmap.
            byte[] decodedString = Base64.decode(apps.get(pos).getBase64Icon(), Base64.NO_WRAP);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            appImage.setImageBitmap(decodedByte);

            // The listener gets this row's radio button and position, so a click selects
            // apps.get(pos) from the list as it is now.
            appLayout.setOnClickListener(new MultiClickListener(this, radioButton, pos, 1));
        }

        @Override
        public final void onViewRecycled(RecyclerView.ViewHolder hldr) {
            // Dropping the button on recycle stops later clicks from unchecking a row that is no
            // longer shown.
            AppCompatRadioButton radioButton = ((UpiViewHolder) hldr).itemView.findViewById(R.id.rb_upi);
            radioButtons.remove(radioButton);
        }

        @Override
        public final int getItemCount() {
            return apps.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.cf_dialog_item_upi_app, null);
            return new UpiViewHolder(layout);
        }
    }

    public static final class UpiViewHolder extends RecyclerView.ViewHolder {
        public UpiViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface UpiSheetListener {

    }
}
