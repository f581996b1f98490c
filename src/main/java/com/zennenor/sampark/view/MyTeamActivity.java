/*
 * Shows the signed-in user's name, decrypted email and a profile picture fetched from the server,
 * above a two-tab pager. onCreate reads the user and login data held in SessionStore and builds
 * the authorization header from the token type and token. It then sends the picture request with
 * Retrofit and decodes the returned bytes into the circular image when the callback arrives. The
 * pager adapter gives the first tab FragmentMyTeam and the second FragmentMySupervisor, and a pair
 * of listeners keeps tabs and pages in step.
 */
package com.zennenor.sampark.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.RequestOptions;
import com.zennenor.sampark.R;
import com.zennenor.sampark.model.MyTeamImageModel;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.DataSecurity;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.utils.StaticValues;
import com.zennenor.sampark.view.fragment.FragmentMySupervisor;
import com.zennenor.sampark.view.fragment.FragmentMyTeam;
import com.google.android.material.tabs.TabLayout;

import java.io.InputStream;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyTeamActivity extends AppCompatActivity
{
    /**
     * These view fields are filled by ButterKnife.bind in onCreate and stay null until then, so no
     * code may touch them before binding.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.userProfileImage)
    CircleImageView userProfileImage;
    @BindView(R.id.userName)
    AppCompatTextView userName;
    @BindView(R.id.userEmail)
    AppCompatTextView userEmail;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * Retrofit service for the user base URL, created in onCreate just before the picture request
     * is sent.
     */
    public APIInterface userBaseAPIService;

    /**
     * Authorization header value: the token type, one space, then the token.
     */
    String access_token;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);
        // Must follow setContentView, because binding looks the views up in the layout that call
        // has just set.
        ButterKnife.bind(this);
        // FLAG_SECURE blocks screenshots and screen recording of this window while the static
        // switch is on.
        if(StaticValues.IS_SCREENSHOT_DISABLED)
        {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null. The resulting exception is only logged, so the rest
        // of setup still runs.
        try
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
        }
        catch (Exception e)
        {
            LogPrint.errorStack(e);
        }
        // An exception here, for example from a null modelUserDetails, jumps to the outer catch
        // and skips both the picture request and the pager setup below.
        try
        {
            userName.setText(SessionStore.modelUserDetails.getUserName());
            // The email is held encrypted in the session, so it is decrypted before display.
            userEmail.setText(DataSecurity.DecryptServerResponce(SessionStore.modelUserDetails.getEmailId()));
            // For example, a token type of "Bearer" and a token of "xyz" give the header "Bearer
            // xyz".
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
            try
            {
                if (SessionStore.modelUserDetails.getProfilePictureFullPath() != null && SessionStore.modelUserDetails.getProfilePictureFullPath().length() > 0)
                {
                    RequestOptions options = new RequestOptions()
                            .error(R.mipmap.profile_gray)
                            .placeholder(R.mipmap.profile_gray);
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            MyTeamImageModel myTeamImageModel = new MyTeamImageModel();
            myTeamImageModel.setId("");
            try
            {
                userBaseAPIService = ServiceClass.userBaseUrlRetrofitClient().create(APIInterface.class);
                access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
                Call<ResponseBody> modelUserProfileCall = userBaseAPIService.myteamProfilepic(access_token, myTeamImageModel);
                // enqueue runs the request off the main thread, and Retrofit on Android delivers
                // these callbacks on the main thread, so the views can be set directly.
                modelUserProfileCall.enqueue(new Callback<ResponseBody>()
                {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
                    {
                        try
                        {
                            // Only status 200 shows the server image; any other status falls back
                            // to the gray profile resource.
                            if (response.code() == 200)
                            {
                                // try-with-resources closes the body and its stream after
                                // decoding. BitmapFactory returns null for bytes it cannot decode,
                                // which leaves the view with no image.
                                try (ResponseBody body = response.body())
                                {
                                    InputStream inputStream = body.byteStream();
                                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                                    userProfileImage.setImageBitmap(bitmap);
                                }
                            }
                            else
                                {
                                    userProfileImage.setImageResource(R.mipmap.profile_gray);
                                }
                        }
                        catch (Exception e)
                        {
                            // A null body or any other error while handling the reply ends in a
                            // short server-error toast.
                            Toast.makeText(MyTeamActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t)
                    {
                        try
                        {
                            // On a network failure the current image is left as it is and only the
                            // toast appears.
                            Toast.makeText(MyTeamActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                        }
                        catch (Exception e)
                        {
                            Toast.makeText(MyTeamActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
            catch (Exception e) {
                e.printStackTrace();

            }
            // The pager is set up after the request is queued, so the tabs appear without waiting
            // for the picture.
            mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
            mViewPager = findViewById(R.id.container);
            mViewPager.setAdapter(mSectionsPagerAdapter);
            TabLayout tabLayout = findViewById(R.id.tabs);
            // Two listeners are needed: the first moves the tab indicator when the page is swiped,
            // the second turns the page when a tab is tapped.
            mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    /**
     * Supplies the pager's fragments by position.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {


        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            // Positions 0 and 1 each get their own fragment. Any other position would fall back to
            // FragmentMyTeam, but getCount limits the pager to two pages.
            Fragment fragment =  new FragmentMyTeam();
            if (position == 0)
            {
                fragment = new FragmentMyTeam();
            }
            else if(position==1)
            {
                fragment = new FragmentMySupervisor();
            }

            return fragment;

        }

        @Override
        public int getCount()
        {
            // Two pages, matching the two branches in getItem.
            return 2;
        }

    }
}
