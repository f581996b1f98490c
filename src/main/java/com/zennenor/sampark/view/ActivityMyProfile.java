/*
 * Fetches the profile on open, and only after it arrives fills the name, requests the picture and
 * attaches FragmentMyProfile. Any failure of that first fetch shows an error and closes the page.
 * Tapping the picture opens a system image picker. onActivityResult Base64-encodes the chosen
 * image, uploads it, then fetches the picture again. Every call carries the Authorization value
 * built once in onCreate from the session.
 */
package com.zennenor.sampark.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zennenor.sampark.R;
import com.zennenor.sampark.model.ModelPictureUpload;
import com.zennenor.sampark.model.ModelProfile;
import com.zennenor.sampark.model.MyTeamImageModel;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.Connectivity;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.CommonFunctions;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.utils.StaticValues;
import com.zennenor.sampark.view.fragment.FragmentMyProfile;

import java.io.InputStream;

import de.hdodenhof.circleimageview.CircleImageView;
import okhttp3.ResponseBody;
import okio.Okio;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's profile: loads it, shows the name and picture (a tap picks a new picture and uploads
 * it) and holds the profile menu and its pages in profileFragment. The pages set the title
 * through the public actionbar.
 */
public class ActivityMyProfile extends AppCompatActivity {
    /**
     * Request code that ties the picker result back to this screen in onActivityResult.
     */
    private static final int PICK_PICTURE = 1;

    public ActionBar actionbar;
    private ModelProfile modelProfile;
    private APIInterface userBaseService;
    /**
     * Stays empty if the session cannot be read, and requests then go out with an empty header.
     */
    private String access_token = "";
    private CircleImageView profileImage;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        if (StaticValues.IS_SCREENSHOT_DISABLED) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
        profileImage = findViewById(R.id.profileImage);
        progressBar = findViewById(R.id.progressBar);
        profileImage.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, PICK_PICTURE);
        });

        userBaseService = ServiceClass.userBaseUrlRetrofitClient().create(APIInterface.class);
        try {
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
        // Without a connection no request is made and CommonFunctions.showNoConnectionAndFinish
        // takes over.
        if (Connectivity.isConnected(this)) {
            getProfile();
        } else {
            CommonFunctions.showNoConnectionAndFinish(this);
        }
    }

    /**
     * Null until getProfile succeeds; the profile fragment is added only after it is set, so a
     * fragment reading it here finds it filled.
     */
    public ModelProfile getModelProfile() {
        return modelProfile;
    }

    private void getProfile() {
        userBaseService.getUserDetails(access_token).enqueue(new Callback<ModelProfile>() {
            @Override
            public void onResponse(Call<ModelProfile> call, Response<ModelProfile> response) {
                // The spinner is hidden in both branches, including the error branch that closes
                // the page.
                progressBar.setVisibility(View.GONE);
                if (response.code() == 200 && response.body() != null) {
                    modelProfile = response.body();
                    ((TextView) findViewById(R.id.profileName)).setText(modelProfile.getUserName());
                    loadPicture();
                    getSupportFragmentManager().beginTransaction().replace(R.id.profileFragment, new FragmentMyProfile()).commit();
                } else {
                    // A non-200 code or an empty body is handled exactly like a network failure,
                    // with a null throwable.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<ModelProfile> call, Throwable t) {
                Toast.makeText(ActivityMyProfile.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                // Without a profile the page has nothing to show, so it closes.
                finish();
            }
        });
    }

    /** The user's own picture (an empty id), or the grey one when there is none. */
    private void loadPicture() {
        MyTeamImageModel myTeamImageModel = new MyTeamImageModel();
        myTeamImageModel.setId("");
        userBaseService.myteamProfilepic(access_token, myTeamImageModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Bitmap bitmap = null;
                if (response.code() == 200) {
                    // try-with-resources closes the body after decoding. decodeStream yields null
                    // for data that is not an image, which leads to the grey picture.
                    try (ResponseBody body = response.body()) {
                        bitmap = BitmapFactory.decodeStream(body.byteStream());
                    }
                }
                if (bitmap != null) {
                    profileImage.setImageBitmap(bitmap);
                } else {
                    profileImage.setImageResource(R.mipmap.profile_gray);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                profileImage.setImageResource(R.mipmap.profile_gray);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled pick and a result without a content URI.
        if (requestCode != PICK_PICTURE || resultCode != RESULT_OK || data == null || data.getData() == null) return;
        ModelPictureUpload modelPictureUpload = new ModelPictureUpload();
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            // Reads the whole picked file into memory and encodes it on one line, with no line
            // breaks.
            modelPictureUpload.setProfilePicture(Base64.encodeToString(Okio.buffer(Okio.source(in)).readByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            LogPrint.errorStack(e);
            Toast.makeText(this, R.string.loadFailed, Toast.LENGTH_SHORT).show();
            // Nothing is uploaded when the file cannot be read.
            return;
        }
        userBaseService.uploadProfilePicture(access_token, modelPictureUpload).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    // Fetches the picture again, so what is shown is the picture the server now
                    // holds.
                    loadPicture();
                } else {
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(ActivityMyProfile.this, R.string.server_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts exactly like the back button.
        onBackPressed();
        return true;
    }
}
