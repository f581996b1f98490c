/*
 * Shows a dialog with a heading, an optional circular profile picture and an HTML message, all
 * taken from a ModelDashboardConfiguration. onCreate binds the views and configures the WebView,
 * then fills each part only when its value is present. Closing the dialog, or supplying a null
 * model, sets StaticValues.isCeoMesssageShown so other code can tell the message has been seen.
 */
package com.zennenor.sampark.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zennenor.sampark.R;
import com.zennenor.sampark.model.ModelDashboardConfiguration;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.StaticValues;

import de.hdodenhof.circleimageview.CircleImageView;

public class MessageFromCEODialogue extends Dialog {

    private Context mContext;

    @BindView(R.id.ceoProfileImage)
    CircleImageView mCeoProfileImage;

    @BindView(R.id.ceoMessage)
    WebView mCeoMessage;

    @BindView(R.id.messageHeading)
    AppCompatTextView mMessageHeading;

    @BindView(R.id.btnClose)
    LinearLayout mBtnClose;

    @BindView(R.id.view1)
    View view1;


    @BindView(R.id.view2)
    View view2;

    /**
     * Supplies all the content; when it is null the dialog dismisses itself from onCreate.
     */
    private ModelDashboardConfiguration ceoMessageModel;

    public MessageFromCEODialogue(Context context, ModelDashboardConfiguration modelDashboardConfiguration) {
        super(context);
        this.mContext = context;
        this.ceoMessageModel = modelDashboardConfiguration;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_from_ceo_dialogue_layout);
        ButterKnife.bind(this);


        // WebView setup errors are logged, and the content is still loaded with whichever settings
        // took effect before the failure.
        try {
            setUpWebView(mCeoMessage);
            
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }


            if (ceoMessageModel != null) {
                mMessageHeading.setText(ceoMessageModel.getCeoMessageHeading());

                // The picture value is a path appended to ServiceClass.BASE_URL, so it must be
                // relative to that base; a gray profile icon shows while loading and on failure.
                if (ceoMessageModel.getCeoProfilePicture() != null && ceoMessageModel.getCeoProfilePicture().length() > 0) {
                    view1.setVisibility(View.VISIBLE);
                    mCeoProfileImage.setVisibility(View.VISIBLE);
                    RequestOptions options = new RequestOptions()
                            .error(R.mipmap.profile_gray)
                            .placeholder(R.mipmap.profile_gray);


                    Glide.with(getContext())
                            .applyDefaultRequestOptions(options)
                            .load(ServiceClass.BASE_URL + ceoMessageModel.getCeoProfilePicture())
                            .into(mCeoProfileImage);
                } else {
                    // Without a picture, view1, view2 and the image are hidden; with one, view2
                    // keeps the visibility set in the layout.
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                    mCeoProfileImage.setVisibility(View.GONE);
                }

                if (ceoMessageModel.getCeoMessageDescription() != null && ceoMessageModel.getCeoMessageDescription().length() > 0) {
                    // The body is loaded as UTF-8 text. An empty or missing description leaves the
                    // WebView blank.
                    mCeoMessage.loadDataWithBaseURL(null, ceoMessageModel.getCeoMessageDescription(), "text/html", "UTF-8", null);
                }




            } else {
                // Dismissing inside onCreate still lets the close listener below be attached.
                StaticValues.isCeoMesssageShown = true;
                dismiss();
            }
            mBtnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StaticValues.isCeoMesssageShown = true;
                    dismiss();
                }
            });


    }

    @Override
    protected void onStop() {
        super.onStop();
        // However it is closed (Close, Back or a tap outside), it shows once a sign-in.
        StaticValues.isCeoMesssageShown = true;
    }


   /**
    * Declares throws Exception so that onCreate's catch handles any failure. Settings applied
    * twice end with their last value, so the wide viewport ends off and overview mode ends on.
    */
   private void setUpWebView(WebView webView) throws Exception{
       WebSettings webSettings = webView.getSettings();
       webSettings.setDomStorageEnabled(true);
       webSettings.setBuiltInZoomControls(true);
       // JavaScript and automatic window opening are enabled, while file, file-URL and universal
       // file access are turned off below.
       webSettings.setJavaScriptEnabled(true);
       webSettings.setJavaScriptCanOpenWindowsAutomatically(true);



        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
       webSettings.setPluginState(WebSettings.PluginState.ON);
       webSettings.setAllowFileAccess(false);
       webSettings.setAllowFileAccessFromFileURLs(false);
       webSettings.setAllowUniversalAccessFromFileURLs(false);
       webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
       // Media in the message may start playing without a tap.
       webSettings.setMediaPlaybackRequiresUserGesture(false); //auto play
       webSettings.setDisplayZoomControls(false);
       webSettings.setUseWideViewPort(false);
       webSettings.setLoadWithOverviewMode(true);
       // A large default font of 50 is paired with a 70 percent initial scale and a single-column
       // layout.
       webSettings.setDefaultFontSize(50);
       webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

       webView.setInitialScale(70);
       

    }


}
