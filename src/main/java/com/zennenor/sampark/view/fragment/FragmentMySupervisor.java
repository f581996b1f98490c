/*
 * Loads and shows the signed-in user's supervisor. onCreateView builds the API client and
 * authorization header from the session, then either calls the server or, without a network, shows
 * a blocking dialog whose only button closes the host activity. The asynchronous callback fills
 * the name, role and picture views on a 200 with a body, shows the empty-state text on a 204, and
 * closes the host activity with an error toast on failure or on any exception while updating
 * views. The progress bar is hidden as soon as any response arrives.
 */
package com.zennenor.sampark.view.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zennenor.sampark.R;
import com.zennenor.sampark.dialog.CustomAlertDialog;
import com.zennenor.sampark.model.ModelAlertDialog;
import com.zennenor.sampark.model.ModelMySuperVisor;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.Connectivity;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.SessionStore;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentMySupervisor extends Fragment {

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.layoutSupervisor)
    LinearLayout layoutSupervisor;
    @BindView(R.id.noSupervisors)
    AppCompatTextView noSupervisors;
    @BindView(R.id.imageProfileSupervisor)
    CircleImageView imageProfileSupervisor;
    @BindView(R.id.userNameSupervisor)
    AppCompatTextView userNameSupervisor;
    @BindView(R.id.userRoleSupervisor)
    AppCompatTextView userRoleSupervisor;

    private View rootView;
    private APIInterface userBaseService;
    /**
     * Holds the Authorization header value; it stays empty if the session read below fails.
     */
    private String access_token = "";
    /**
     * Assigned only from a 200 response that carries a body.
     */
    private ModelMySuperVisor modelMySuperVisor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_my_supervisor, container, false);
        ButterKnife.bind(this, rootView);

        try {
            //Object creation for API call
            userBaseService = ServiceClass.userBaseUrlRetrofitClient().create(APIInterface.class);

            //creating access_token to pass it is api
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " +
                    SessionStore.modelLoginResponse.getAccess_token();

        } catch (Exception e) {
            // The fragment carries on after a failure here: access_token may be empty and
            // userBaseService null, in which case the call in getMySupervisor throws and is caught
            // there without hiding the progress bar.
            e.printStackTrace();
        }

        if(Connectivity.isConnected(getActivity())) {
            getMySupervisor();
        } else {
            shoNoNetworkDialog();
        }

        return  rootView;
    }

    private void getMySupervisor() {

        try {

            // enqueue returns at once; the callbacks run later, possibly after the fragment has
            // left its activity.
            userBaseService.getMySupervisor(access_token).enqueue(new Callback<ModelMySuperVisor>() {
                @Override
                public void onResponse(Call<ModelMySuperVisor> call, Response<ModelMySuperVisor> response) {
                    // A detached fragment has no activity to toast on or finish, so the response
                    // is dropped before any view is touched.
                    if (getActivity() == null) {
                        return;
                    }
                    progressBar.setVisibility(View.GONE);

                    try {
                        // Only 200 and 204 change the screen; any other code leaves the supervisor
                        // layout and the empty text as the layout set them, with the progress bar
                        // already hidden.
                        if(response.code() == 200) {
                            if(response.body() != null) {
                                modelMySuperVisor = response.body();

                                layoutSupervisor.setVisibility(View.VISIBLE);
                                noSupervisors.setVisibility(View.GONE);

                                userNameSupervisor.setText(modelMySuperVisor.getName());
                                userRoleSupervisor.setText(modelMySuperVisor.getUserRole());

                                // With no picture path Glide is not called, so the image view
                                // keeps the drawable it already has; a failed load shows
                                // profile_gray.
                                if (modelMySuperVisor.getProfilePictureFullPath() != null && modelMySuperVisor.getProfilePictureFullPath().length() > 0) {
                                    RequestOptions options = new RequestOptions()
                                            .error(R.mipmap.profile_gray)
                                            .placeholder(R.mipmap.profile_gray);
                                    Glide.with(getActivity())
                                            .applyDefaultRequestOptions(options)
                                            .load(modelMySuperVisor.getProfilePictureFullPath())
                                            .into(imageProfileSupervisor);
                                }

                                imageProfileSupervisor.setVisibility(View.VISIBLE);
                                userRoleSupervisor.setVisibility(View.VISIBLE);
                                userNameSupervisor.setVisibility(View.VISIBLE);
                            }
                        } else if(response.code() == 204) {
                            layoutSupervisor.setVisibility(View.GONE);
                            noSupervisors.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception while filling in the views ends the whole host activity,
                        // not only this fragment.
                        Toast.makeText(getActivity(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                    }
                }

                @Override
                public void onFailure(Call<ModelMySuperVisor> call, Throwable t) {
                    if (getActivity() == null) {
                        return;
                    }
                    try {
                        // A network or conversion failure is treated like a server error: the user
                        // sees a toast and the host activity closes.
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
            e.printStackTrace();
        }
    }

    private void shoNoNetworkDialog() {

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
        // The dialog cannot be closed by back or an outside tap, so OK is the only way out, and it
        // always finishes the activity.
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
