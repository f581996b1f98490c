/*
 * A Dialog whose layout is filled from one ModelAlertDialog in onCreate. It shows an icon chosen
 * by the success and info flags, a title, a message, and up to three buttons whose visibility
 * follows the model's enable flags. Positive and negative taps go to their optional listeners, and
 * the dialog dismisses itself only when no listener is set; the neutral button always just
 * dismisses. Listeners may be set before or after show, since the click lambdas read the fields
 * when tapped.
 */
package com.zennenor.sampark.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennenor.sampark.R;
import com.zennenor.sampark.model.ModelAlertDialog;

/** The app's message box: icon, title, message and the buttons that ModelAlertDialog enables. */
public class CustomAlertDialog extends Dialog {
    private final ModelAlertDialog data;
    private OnPositiveButtonClickListener positiveListener;
    private OnNegativeButtonClickListener negativeListener;

    public interface OnPositiveButtonClickListener {
        void onClick();
    }

    public interface OnNegativeButtonClickListener {
        void onClick();
    }

    public CustomAlertDialog(Context context, ModelAlertDialog data) {
        super(context);
        this.data = data;
    }

    public void setOnPositiveButtonClickListener(OnPositiveButtonClickListener listener) {
        positiveListener = listener;
    }

    public void setOnNegativeButtonClickListener(OnNegativeButtonClickListener listener) {
        negativeListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView; after content has been added, the
        // window throws an error.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_alert_dialog);

        ImageView icon = findViewById(R.id.alertIcon);
        // Success takes priority over info, and when neither flag is set the warning icon is used;
        // with both flags true, the success icon shows.
        icon.setImageResource(data.isSuccess() ? R.drawable.ic_alert_success : data.isInfo() ? R.drawable.ic_alert_info : R.drawable.ic_alert_warning);
        ((TextView) findViewById(R.id.alertTitle)).setText(data.getAlertTitle());
        ((TextView) findViewById(R.id.alertMsg)).setText(data.getAlertMsg());

        Button positive = findViewById(R.id.btnPositive);
        positive.setVisibility(data.isPositiveEnabled() ? View.VISIBLE : View.GONE);
        positive.setText(data.getTextPositiveBtn());
        positive.setOnClickListener(v -> {
            // A set listener replaces the default dismiss, so the listener must close the dialog
            // itself if the dialog should go away.
            if (positiveListener != null) positiveListener.onClick();
            else dismiss();
        });

        Button negative = findViewById(R.id.btnNegative);
        negative.setVisibility(data.isNegativeEnabled() ? View.VISIBLE : View.GONE);
        negative.setText(data.getTextNegativeBtn());
        negative.setOnClickListener(v -> {
            if (negativeListener != null) negativeListener.onClick();
            else dismiss();
        });

        Button neutral = findViewById(R.id.btnNeutral);
        neutral.setVisibility(data.isNeutralEnabled() ? View.VISIBLE : View.GONE);
        neutral.setOnClickListener(v -> dismiss());
    }
}
