/*
 * Shows the basic details of the profile held by the host activity. Once the layout is inflated
 * and its views are bound, setUpView fills the name, role, email and mobile cards from that
 * profile. Email and mobile go through DataSecurity.DecryptServerResponce only when they are
 * non-empty; a null or empty value greys out its card instead. The progress bar stays visible
 * until setUpView reaches its last line.
 */
package com.zennenor.sampark.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.model.ModelProfile;
import com.zennenor.sampark.utils.DataSecurity;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.view.TeamUserActivity;

public class FragmentBasicInformation extends Fragment {
    @BindView(R.id.userID)
    AppCompatTextView mUserID;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.cardUserID)
    CardView mCardUserID;
    @BindView(R.id.userName)
    AppCompatTextView mUserName;
    @BindView(R.id.cardUserName)
    CardView mCardUserName;
    @BindView(R.id.userEmail)
    AppCompatTextView mUserEmail;
    @BindView(R.id.cardEmail)
    CardView mCardEmail;
    @BindView(R.id.mobileNumber)
    AppCompatTextView mMobileNumber;
    @BindView(R.id.cardNumber)
    CardView mCardNumber;
    private View rootView;
    /**
     * The same object the host activity holds, fetched again each time the view is created.
     */
    private ModelProfile modelProfile;

    public FragmentBasicInformation() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_basic_info, container, false);
        ButterKnife.bind(this, rootView);
        // The host must be a TeamUserActivity or this cast throws ClassCastException;
        // ButterKnife.bind must run first because setUpView writes to the bound views.
        modelProfile = ((TeamUserActivity) getActivity()).modelProfile;
        setUpView();
        return rootView;
    }

    private void setUpView() {
        try {
            // Null and empty are treated alike here: the card turns grey and the text keeps
            // whatever the layout gave it. Otherwise the card turns white and shows the decrypted
            // value.
            if(modelProfile.getEmailId()!=null) {
                if (modelProfile.getEmailId().length() == 0) {
                    mCardEmail.setCardBackgroundColor(Color.GRAY);
                } else {
                    mCardEmail.setCardBackgroundColor(Color.WHITE);
                    mUserEmail.setText(DataSecurity.DecryptServerResponce(modelProfile.getEmailId()));
                }
            }
            else {
                mCardEmail.setCardBackgroundColor(Color.GRAY);
            }
            if(modelProfile.getMobileNumber()!=null) {
                if (modelProfile.getMobileNumber().length() == 0) {
                    mCardNumber.setCardBackgroundColor(Color.GRAY);
                } else {
                    mCardNumber.setCardBackgroundColor(Color.WHITE);
                    mMobileNumber.setText(DataSecurity.DecryptServerResponce(modelProfile.getMobileNumber()));
                }
            }
            else {
                mCardNumber.setCardBackgroundColor(Color.GRAY);
            }

        } catch (Exception e) {
            // A failed decryption lands here; if it fails in the email block, the mobile block is
            // skipped as well.
            LogPrint.errorStack(e);
        }
        // These lines sit outside the try, so the name and role are shown and the progress bar is
        // hidden even after a decryption failure.
        mUserName.setText(modelProfile.getUserName());
        // The userID view receives getChangedUserRole(), shown as returned without decryption.
        mUserID.setText(modelProfile.getChangedUserRole());
        mProgressBar.setVisibility(View.GONE);

    }
}
