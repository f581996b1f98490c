/*
 * Fills the account-information screen from the ModelProfile held by the ActivityMyProfile host,
 * sending no request of its own. Name, role, area, business and location are shown as stored,
 * while the e-mail and mobile number pass through DataSecurity first.
 */
package com.zennenor.sampark.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zennenor.sampark.R;
import com.zennenor.sampark.model.ModelProfile;
import com.zennenor.sampark.utils.DataSecurity;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.view.ActivityMyProfile;

/** Account information: the host's profile, e-mail and mobile number decrypted. */
public class FragmentProfile extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        // The cast requires the host to be ActivityMyProfile; any other activity gives a
        // ClassCastException here.
        ActivityMyProfile host = (ActivityMyProfile) getActivity();
        host.actionbar.setTitle(getResources().getString(R.string.accountInformation));
        // The host's profile must already be loaded, since its getters are called below without a
        // null check.
        ModelProfile modelProfile = host.getModelProfile();
        ((TextView) rootView.findViewById(R.id.accountName)).setText(modelProfile.getUserName());
        ((TextView) rootView.findViewById(R.id.accountRole)).setText(modelProfile.getChangedUserRole());
        ((TextView) rootView.findViewById(R.id.accountArea)).setText(modelProfile.getArea());
        ((TextView) rootView.findViewById(R.id.accountBusiness)).setText(modelProfile.getBusiness());
        ((TextView) rootView.findViewById(R.id.accountLocation)).setText(modelProfile.getLocation());
        // Both decryptions share one try, so if the e-mail fails the mobile line is skipped; the
        // error is logged and those fields keep their layout text.
        try {
            ((TextView) rootView.findViewById(R.id.accountEmail)).setText(DataSecurity.DecryptServerResponce(modelProfile.getEmailId()));
            ((TextView) rootView.findViewById(R.id.accountMobile)).setText(DataSecurity.DecryptServerResponce(modelProfile.getMobileNumber()));
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
        return rootView;
    }
}
