/*
 * Shows an update prompt naming the version code from ModelVersionHistory. Its button opens the
 * app's store listing through a market: URI built from the package name. The dialog does not
 * dismiss itself when the button is pressed.
 */
package com.zennenor.sampark.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.zennenor.sampark.R;
import com.zennenor.sampark.model.ModelVersionHistory;

/** Asks for the newer version that the server names; its button opens the app's store page. */
public class UpdateDialog extends Dialog {
    private final Context context;
    private final ModelVersionHistory modelVersionHistory;

    public UpdateDialog(Context context, ModelVersionHistory modelVersionHistory) {
        super(context);
        this.context = context;
        this.modelVersionHistory = modelVersionHistory;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update);
        ((TextView) findViewById(R.id.textUpdateMsg)).setText(context.getString(R.string.update_msg, modelVersionHistory.getVersionCode()));
        // If no installed app handles market: URIs, startActivity throws
        // ActivityNotFoundException, which is not caught here.
        findViewById(R.id.btnUpdate).setOnClickListener(v -> context.startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()))));
    }
}
