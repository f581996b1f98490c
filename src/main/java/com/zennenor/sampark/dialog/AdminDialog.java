/*
 * Admin dialog for choosing the server environment and whether screenshots are blocked. In
 * onCreate it loads both settings from the "myPreference" file into an AllValues working copy and
 * shows them. The switch and popup menu change only that copy. Only the Save button writes the
 * copy to ServiceClass.SERVER_ADDRESS, StaticValues and the preferences before dismissing, while
 * the cross button dismisses without saving. The stored URL setting is an index into list_urls.
 */
package com.zennenor.sampark.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import com.zennenor.sampark.R;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.StaticValues;

public class AdminDialog extends Dialog {
    private Activity activity;
    private Button btnSave;
    private ImageView imgCross;
    private TextView selectURL, textURL;
    private Switch switchScreenCaptureBlocked;
    /**
     * Working copy of the settings; edits stay here until UpdateCustomizations persists them.
     */
    private AllValues allValues;
    private SharedPreferences mPref;
    private SharedPreferences.Editor mEdit;
    /**
     * The order matters, because the saved index selects from this array and the menu items U0, U1
     * and U2 map to 0, 1 and 2.
     */
    private String[] list_urls = {"AZURE", "TESTING", "DEVELOPMENT"};

    public AdminDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.admin_dialog);
        // FLAG_SECURE follows the static value at creation time, so a newly saved choice affects
        // only windows created afterwards.
        if (StaticValues.IS_SCREENSHOT_DISABLED)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // This is the same preference file MainApplication reads the app language from.
        mPref = activity.getSharedPreferences("myPreference", 0);
        mEdit = mPref.edit();

        switchScreenCaptureBlocked = findViewById(R.id.switchScreen);
         selectURL = findViewById(R.id.btnSelectURL);
        textURL = findViewById(R.id.textURL);
        btnSave = findViewById(R.id.btnSave);
        imgCross = findViewById(R.id.imageCross);

        // Must run after mPref is assigned and before allValues is used below.
        GetCustomizations();

        switchScreenCaptureBlocked.setChecked(allValues.isScreenCaptureBlocked());
        allValues.setSelectURL(allValues.getSelectURL());
        // Any stored index other than 0 or 1 shows the third label; for example, 5 displays
        // "DEVELOPMENT".
        if (allValues.getSelectURL() == 0) {
            selectURL.setText(list_urls[0]);
        } else if (allValues.getSelectURL() == 1) {
            selectURL.setText(list_urls[1]);
        } else {
            selectURL.setText(list_urls[2]);
        }

        switchScreenCaptureBlocked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the working copy changes; nothing is saved until Save is tapped.
                allValues.setScreenCaptureBlocked(isChecked);
            }
        });

        selectURL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(activity, selectURL);
                //Inflating the Popup using xml file
                popup.getMenuInflater().inflate(R.menu.menu_url, popup.getMenu());

                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        // An unrecognised item falls back to index 0, the same as U0.
                        switch (item.getItemId()) {
                            case R.id.U0:
                                allValues.setSelectURL(0);
                                textURL.setText("Select URL");
                                selectURL.setText(list_urls[0]);
                                return true;
                            case R.id.U1:
                                textURL.setText("Select URL");
                                selectURL.setText(list_urls[1]);
                                allValues.setSelectURL(1);
                                return true;
                            case R.id.U2:
                                textURL.setText("Select URL");
                                selectURL.setText(list_urls[2]);
                                allValues.setSelectURL(2);
                                return true;
                            default:
                                allValues.setSelectURL(0);
                                textURL.setText("Select URL");
                                selectURL.setText(list_urls[0]);

                                return true;
                        }
                    }
                });

                popup.show();
            }
        });


        imgCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateCustomizations();
            }
        });
    }

    private void UpdateCustomizations() {
        // The label string itself, for example "TESTING", becomes the server address.
        ServiceClass.SERVER_ADDRESS = list_urls[allValues.getSelectURL()];
        mEdit.putInt("selectedURL", allValues.getSelectURL());
        StaticValues.IS_SCREENSHOT_DISABLED = allValues.isScreenCaptureBlocked();
        mEdit.putBoolean("isScreenCaptureBlocked", allValues.isScreenCaptureBlocked());
        // commit writes synchronously, so both keys are on disk before the toast and dismiss.
        mEdit.commit();
        Toast.makeText(activity, "Customization saved successfully", Toast.LENGTH_SHORT).show();
        dismiss();
    }

    public void GetCustomizations() {
        // With nothing saved yet, screenshot blocking defaults to on and the URL index to 0.
        boolean screenBlock = mPref.getBoolean("isScreenCaptureBlocked", true);
        int urlIndex = mPref.getInt("selectedURL", 0);
        allValues = new AllValues(screenBlock, urlIndex);
    }

    /**
     * Inner (non-static) class holding the two editable settings.
     */
    public class AllValues {
        boolean isScreenCaptureBlocked;
        int selectURL;

        public AllValues(boolean isScreenCaptureBlocked, int selectURL) {
            this.isScreenCaptureBlocked = isScreenCaptureBlocked;
            this.selectURL = selectURL;
        }

        /**
         * Leaves the flag false and the index 0.
         */
        public AllValues() {
        }

        public boolean isScreenCaptureBlocked() {
            return isScreenCaptureBlocked;
        }

        public void setScreenCaptureBlocked(boolean screenCaptureBlocked) {
            isScreenCaptureBlocked = screenCaptureBlocked;
        }

        public int getSelectURL() {
            return selectURL;
        }

        public void setSelectURL(int selectURL) {
            this.selectURL = selectURL;
        }
    }
}
