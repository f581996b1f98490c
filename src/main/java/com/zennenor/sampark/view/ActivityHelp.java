/*
 * Help screen that shows a support phone number and an email entry. onCreate binds the views, sets
 * up the toolbar with back navigation, and connects a tap on the number to a direct call. The
 * number view is disabled until CALL_PHONE is granted; if the permission is missing it is
 * requested immediately. onRequestPermissionsResult enables the view again on a grant. Tapping the
 * email entry opens a mailto link, and a toast appears if no app can handle it.
 */
package com.zennenor.sampark.view;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.utils.LogPrint;

public class ActivityHelp extends AppCompatActivity {
    /**
     * Links the request in onCreate to the matching case in onRequestPermissionsResult.
     */
    private static final int MAKE_CALL_PERMISSION_REQUEST_CODE = 1;

    @BindView(R.id.phoneno)
    AppCompatTextView phoneno;

    @BindView(R.id.emialidtxt)
    AppCompatTextView emialidtxt;

    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        ButterKnife.bind(ActivityHelp.this);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_white));
        setSupportActionBar(toolbar);
        ActionBar abar = getSupportActionBar();
        try {
            abar.setDisplayHomeAsUpEnabled(true);
            abar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);


        } catch (Exception e) {
            LogPrint.errorStack(e);
        }

        // The toolbar arrow behaves the same as the system back button.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        phoneno.setOnClickListener(view -> {

            //Dial a Phone Call
            dialPhoneCall();
        });

        // A disabled view does not deliver clicks, so dialPhoneCall is only reachable once the
        // permission is held.
        if (checkPermission(Manifest.permission.CALL_PHONE)) {
            phoneno.setEnabled(true);
        } else {
            phoneno.setEnabled(false);
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MAKE_CALL_PERMISSION_REQUEST_CODE);
        }

        emialidtxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // ActivityNotFoundException from startActivity is the only failure caught
                    // here.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:support@helpdesk.example"));
                    startActivity(intent);
                } catch (ActivityNotFoundException nfe) {
                    Toast.makeText(ActivityHelp.this, "No email app found", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void dialPhoneCall() {

        // The number is whatever text the view currently shows. It becomes a "tel:" URI below.
        String phoneNumber = phoneno.getText().toString();
        if (!TextUtils.isEmpty(phoneNumber)) {
            // Checked again at tap time because the permission can be revoked after the screen was
            // set up.
            if (checkPermission(Manifest.permission.CALL_PHONE)) {
                String dial = "tel:" + phoneNumber;
                // ACTION_CALL places the call directly without a dialer screen, which is why
                // CALL_PHONE is required.
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(dial)));
            } else {
                Toast.makeText(ActivityHelp.this, "Permission Call Phone denied", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(ActivityHelp.this, "Enter a phone number", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean checkPermission(String permission) {

        // The ContextCompat check works on every API level. Before Android M, permissions granted
        // at install time report GRANTED.
        int permissionCheck = ContextCompat.checkSelfPermission(this, permission);
        return (permissionCheck == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case MAKE_CALL_PERMISSION_REQUEST_CODE:

                // On a denial or an empty result the view simply stays disabled, with no message.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    phoneno.setEnabled(true);
                    Toast.makeText(this, "You can call the number by clicking on the button", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
