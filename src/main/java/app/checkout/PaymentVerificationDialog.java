/*
 * Bottom sheet that shows a payment QR code and, while it is open, polls for the payment's result
 * and runs a five-minute countdown. The constructor sets up a verification DAO and a session
 * store, each on its own single-thread executor. onCreate binds the views, applies the theme,
 * reads the current payment from the store and starts both timers. Back press and outside touches
 * cannot close it, so it stays until code dismisses it; dismissal and the cancel button are routed
 * through dispatcher objects that receive this dialog.
 */
package app.checkout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.ui.dialog.PVBottomSheetDialog;
import com.cashfree.pg.core.api.utils.CFQRUtil;
import com.cashfree.pg.core.hidden.dao.PaymentVerificationDAO;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;
import com.google.android.material.button.MaterialButton;

import in.telnetec.fantasy.R;
import androidx.core.view.ViewCompat;
import session.PaymentSessionStore;
import tasks.ContextTaskFactory;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class PaymentVerificationDialog extends com.google.android.material.bottomsheet.BottomSheetDialog {
    public static final int NO_FLAGS = 0;

    public final PVBottomSheetDialog.PaymentVerificationListener listener;
    public final PaymentVerificationDAO verificationDao;
    public final PaymentSessionStore paymentStore;
    public final String qrBase64;
    public final CFTheme theme;

    public CountDownTimer pollTimer;
    public PaymentCountDownTimer countdownTimer;

    public TextView messageText;
    public AppCompatImageView qrImage;
    public ProgressBar progressBar;
    public TextView timerText;
    public MaterialButton cancelButton;
    public LinearLayoutCompat timerLayout;
    public CoordinatorLayout successLayout;

    public PaymentVerificationDialog(
            Context context,
            String qrBase64,
            CFTheme theme,
            PVBottomSheetDialog.PaymentVerificationListener listener
    ) {
        super(context);

        this.qrBase64 = qrBase64;
        this.theme = theme;
        this.listener = listener;

        // Each collaborator gets its own single-thread executor, so tasks run in order within each
        // one, but the DAO and the store do not wait on each other.
        this.verificationDao = new PaymentVerificationDAO(
                Executors.newSingleThreadExecutor(),
                new ContextTaskFactory(context, 3)
        );
        this.paymentStore = new PaymentSessionStore(
                Executors.newSingleThreadExecutor(),
                new ContextTaskFactory(context, 4)
        );
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cf_dialog_qr);
        qrImage = findViewById(R.id.iv_qr);
        cancelButton = findViewById(R.id.btn_cancel);
        progressBar = findViewById(R.id.pb_pv);
        timerText = findViewById(R.id.tv_time);
        messageText = findViewById(R.id.tv_message);
        timerLayout = findViewById(R.id.ll_timer);
        successLayout = findViewById(R.id.cf_crcl_success);

        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnDismissListener(
                new DismissDispatcher(this, NO_FLAGS)
        );

        qrImage.setImageBitmap(
                CFQRUtil.getBitmapFromBase64Icon(qrBase64)
        );

        // Color.parseColor throws IllegalArgumentException unless the theme gives a colour string
        // such as #RRGGBB, so a bad theme value makes onCreate fail here.
        int primaryColor = Color.parseColor(theme.getNavigationBarBackgroundColor());
        int textColor = Color.parseColor(theme.getPrimaryTextColor());

        int[][] states = new int[][] {
                new int[] { android.R.attr.state_enabled }
        };

        int[] checkedColors = new int[] {
                primaryColor,
                Color.GRAY
        };

        ColorStateList checkedColorStateList = new ColorStateList(states, checkedColors);

        // The timer strip's tint, the timer text and the spinner all take the navigation bar
        // colour, which ties the progress UI to the theme.
        ViewCompat.setBackgroundTintList(timerLayout, checkedColorStateList);
        progressBar.getIndeterminateDrawable().setColorFilter(
                primaryColor, PorterDuff.Mode.MULTIPLY
        );
        timerText.setTextColor(checkedColorStateList);
        messageText.setTextColor(textColor);

        cancelButton.setOnClickListener(
                new ClickDispatcher(this, 1)
        );

        final String timerMessage = getContext().getString(R.string.cf_pv_timer);
        // The poller checks the current payment's session, and the poll listener also receives the
        // payment itself.
        CFDropCheckoutPayment payment = paymentStore.getPayment();

        pollTimer = verificationDao.startRecon(
                payment.getCfSession(),
                5,
                new PaymentPollingListener(this, payment)
        );

        // The countdown lasts five minutes with a one-second interval: 300000 ms in total and 1000
        // ms per tick, together with the cf_pv_timer message template.
        countdownTimer = new PaymentCountDownTimer(
                this, TimeUnit.MINUTES.toMillis(5), TimeUnit.SECONDS.toMillis(1), timerMessage
        );

        // Both timers start only after every view field has been found and themed.
        pollTimer.start();
        countdownTimer.start();
    }
}
