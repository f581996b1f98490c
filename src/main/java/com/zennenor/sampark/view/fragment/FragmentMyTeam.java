/*
 * Lists the signed-in user's team members in a two-column grid and opens a member's detail screen
 * on tap. onCreateView sets up the API client and the authorization header from the session, then
 * fetches the team or, with no network, shows a blocking dialog that closes the host activity. The
 * callback builds the adapter with this fragment as its click listener, so onItemClick receives
 * the tapped member. Errors during the request or while filling the list show a toast and finish
 * the host activity.
 */
package com.zennenor.sampark.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.adapter.AdapterMyTeam;
import com.zennenor.sampark.dialog.CustomAlertDialog;
import com.zennenor.sampark.model.ModelAlertDialog;
import com.zennenor.sampark.model.ModelMyTeam;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.Connectivity;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.view.TeamUserActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentMyTeam extends Fragment implements AdapterMyTeam.ItemListener{

    @BindView(R.id.recyclerMyTeam)
    RecyclerView recyclerMyTeam;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.noTeam)
    AppCompatTextView noTeam;

    private View rootView;
    private APIInterface userBaseService;
    private String access_token = "";
    /**
     * The list from the last response; the adapter is given this same list object.
     */
    List<ModelMyTeam> myTeamList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_my_team, container, false);
        ButterKnife.bind(this, rootView);

        // The header is type and token joined by a space, e.g. Bearer and abc123 give Bearer
        // abc123. Any failure reading the session is ignored, leaving access_token empty and
        // possibly userBaseService null; getMyTeam then throws inside its own try and the error is
        // only logged.
        try {
            //Object creation for API call
            userBaseService = ServiceClass.userBaseUrlRetrofitClient().create(APIInterface.class);

            //creating access_token to pass it is api
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " +
                    SessionStore.modelLoginResponse.getAccess_token();

        } catch (Exception e) {
        }

        // Without a connection no request is made and the progress bar is never hidden; the dialog
        // ends the screen instead.
        if (Connectivity.isConnected(getActivity())){
            try {
                getMyTeam();
            } catch (Exception e) {
                LogPrint.errorStack(e);
            }
        } else {
            showNoNetworkDialog();
        }

        return  rootView;
    }

    private void getMyTeam() {

        try {
            userBaseService.getMyTeam(access_token).enqueue(new Callback<List<ModelMyTeam>>() {
                @Override
                public void onResponse(Call<List<ModelMyTeam>> call, Response<List<ModelMyTeam>> response) {
                    // The callback can arrive after the fragment has detached; returning here
                    // avoids using views and getActivity() when there is no host.
                    if (getActivity() == null) {
                        return;
                    }
                    progressBar.setVisibility(View.GONE);

                    try {
                        // Retrofit gives a null body for non-2xx replies, so those leave the
                        // screen unchanged apart from the hidden progress bar.
                        if(response.body() != null) {

                            myTeamList = response.body();

                            // An empty list shows the noTeam text and leaves the grid without an
                            // adapter.
                            if (myTeamList.size() > 0) {
                                AdapterMyTeam adapterMyTeam = new AdapterMyTeam(getActivity(), myTeamList, FragmentMyTeam.this);
                                recyclerMyTeam.setAdapter(adapterMyTeam);
                                // Two columns, scrolled vertically, not reversed; three members
                                // fill one full row and half of the next.
                                GridLayoutManager layoutManager =new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
                                recyclerMyTeam.setLayoutManager(layoutManager);
                                noTeam.setVisibility(View.GONE);
                            } else {
                                noTeam.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        // Any exception while building the list ends the host activity after the
                        // toast.
                        getActivity().finish();
                    }
                }

                @Override
                public void onFailure(Call<List<ModelMyTeam>> call, Throwable t) {
                    if (getActivity() == null) {
                        return;
                    }
                    try {
                        // Transport or parsing failures end the screen the same way as a bad
                        // response.
                        Toast.makeText(getActivity(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        getActivity().finish();

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                    }
                }
            });

        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
    }

    @Override
    public void onItemClick(ModelMyTeam item) {

        try {
            Intent intent = new Intent(getActivity(), TeamUserActivity.class);
            // The member is passed only by id under the extra key UserID; the tapped item itself
            // is not sent.
            intent.putExtra("UserID", item.getUserId());
            startActivity(intent);
        } catch(Exception e) {
            LogPrint.errorStack(e);
        }

    }

    private void showNoNetworkDialog() {

        ModelAlertDialog model = new ModelAlertDialog();

        model.setSuccess(false);
        model.setInfo(false);
        model.setAlertTitle(getResources().getString(R.string.noConnection));
        model.setAlertMsg(getResources().getString(R.string.noInternet));
        model.setPositiveEnabled(true);
        model.setNegativeEnabled(false);
        model.setNeutralEnabled(false);
        model.setTextPositiveBtn(getResources().getString(R.string.ok));

        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity(), model);
        customAlertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Neither back nor an outside tap closes the dialog, so its OK button, which finishes the
        // host activity, is the only exit.
        customAlertDialog.setCancelable(false);
        customAlertDialog.setCanceledOnTouchOutside(false);
        customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                customAlertDialog.dismiss();
                getActivity().finish();
            }
        });

        customAlertDialog.show();
    }
}
