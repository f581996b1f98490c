/*
 * Shows the profile menu: six cards that each swap a different screen into the host's
 * profileFragment container, and a QR icon that opens a full-screen dialog built from the host's
 * profile model. onCreateView inflates and binds the views, registers this fragment as the one
 * click listener for all six cards, then reads the profile and sets the title through the host, so
 * the fragment must be hosted by ActivityMyProfile. onClick turns the tapped card's id into a new
 * fragment and a named back-stack entry, then commits one replace transaction.
 */
package com.zennenor.sampark.view.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.dialog.QRCodeDialog;
import com.zennenor.sampark.model.ModelProfile;
import com.zennenor.sampark.view.ActivityMyProfile;

public class FragmentMyProfile extends Fragment implements View.OnClickListener {

    /**
     * Kept from onCreateView; it is both the view returned to the framework and the root that
     * ButterKnife searches for the bound ids.
     */
    View rootView;
    @BindView(R.id.qrCodeIcon)
    RelativeLayout mQRCodeIcon;

    //CardViews for the profile sections
    @BindView(R.id.cardAccountInformation)
    CardView cardAccountInformation;
    @BindView(R.id.cardChangePassword)
    CardView cardChangePassword;
    @BindView(R.id.rewardpoints)
    CardView rewardPoints;
    @BindView(R.id.cardJobResponsibilities)
    CardView cardJobResponsibilities;
    @BindView(R.id.cardJobGuide)
    CardView cardJobGuide;
    @BindView(R.id.cardKeyResultArea)
    CardView cardKeyResultArea;

    /**
     * Supplied by the host activity in onCreateView; the QR dialog reads it on each tap, so the
     * dialog shows whatever the host held when this view was created.
     */
    private ModelProfile modelProfile;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_profile_new, container, false);

        // Must run before the listener calls below, because it is what assigns the card fields;
        // without it those calls would throw NullPointerException.
        ButterKnife.bind(this, rootView);

        cardAccountInformation.setOnClickListener(this);
        cardChangePassword.setOnClickListener(this);
        cardJobResponsibilities.setOnClickListener(this);
        cardJobGuide.setOnClickListener(this);
        cardKeyResultArea.setOnClickListener(this);
        rewardPoints.setOnClickListener(this);

        // Both casts throw ClassCastException if the host is any other activity; actionbar is read
        // directly as a field of ActivityMyProfile.
        modelProfile = ((ActivityMyProfile) getActivity()).getModelProfile();
        ((ActivityMyProfile) getActivity()).actionbar.setTitle(getResources().getString(R.string.profile));

        mQRCodeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QRCodeDialog qrCodeDialog = new QRCodeDialog(getActivity(), modelProfile);
                // The dialog window is stretched to the whole screen and given a transparent
                // background, so only the dialog's own content is drawn over the profile.
                qrCodeDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                qrCodeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                qrCodeDialog.show();
            }
        });

        return rootView;
    }

    @Override
    public void onClick(View view) {

        Fragment fragment;
        // A fresh transaction is started on every tap, and each branch below names its own
        // back-stack entry, so pressing back pops that entry and brings this menu back into the
        // container.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

        switch (view.getId()) {

            case R.id.cardAccountInformation:
                fragment = new FragmentProfile();

                //Transaction stacks so that on back press fragmentsare changes properly
                transaction.addToBackStack("PROFILE_ACCOUNT_INFO");
                break;

            case R.id.cardChangePassword:
                fragment = new FragmentChangePassword();

                //Transaction stacks so that on back press fragmentsare changes properly
                transaction.addToBackStack("PROFILE_CHANGE_PASS");
                break;

            case R.id.cardJobResponsibilities:
                fragment = new FragmentJobResponsibilities();

                //Transaction stacks so that on back press fragmentsare changes properly
                transaction.addToBackStack("PROFILE_JOB_RESPONSIBILITIES");
                break;

            case R.id.cardJobGuide:
                fragment = new FragmentJobAid();

                //Transaction stacks so that on back press fragmentsare changes properly
                transaction.addToBackStack("PROFILE_JOB_AID");
                break;

            case R.id.cardKeyResultArea:
                fragment = new FragmentKeyResultAreas();

                //Transaction stacks so that on back press fragmentsare changes properly
                transaction.addToBackStack("PROFILE_KEY_RESULT");
                break;

            case R.id.rewardpoints:
                fragment = new FragmentRewardPoints();

                //Transaction stacks so that on back press fragmentsare changes properly
                transaction.addToBackStack("REWARD_POINTS");
                break;

            // Reached for any view id other than the six cards; it loads this menu again as a new
            // instance.
            default:
                fragment = new FragmentMyProfile();

                //Transaction stacks so that on back press fragmentsare changes properly
                transaction.addToBackStack("PROFILE");
                break;
        }

        // Animations only apply to operations added after they are set
        transaction.setCustomAnimations(R.anim.tran_right_in, R.anim.tran_right_out);
        // replace removes whatever fragment currently sits in profileFragment, this menu included,
        // before adding the chosen one.
        transaction.replace(R.id.profileFragment, fragment);
        transaction.commit();
    }
}
