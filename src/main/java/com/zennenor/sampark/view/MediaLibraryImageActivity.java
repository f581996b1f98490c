/*
 * A two-level media browser: getMediaAlbums fills a ListView with album names, and picking one
 * makes getAlbumMedia load that album's items into a ViewPager. showAlbums switches between the
 * two levels and sets the toolbar title. albumName carries the chosen album into the title and
 * into the extras for OpenMediaActivity. Back and Up go from an album to the list, and from the
 * list out of the screen. access_token and userBaseAPIService are set once in onCreate and used by
 * both requests.
 */
package com.zennenor.sampark.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.adapter.SlidingImage_Adapter;
import com.zennenor.sampark.dialog.CustomAlertDialog;
import com.zennenor.sampark.model.ModelAlertDialog;
import com.zennenor.sampark.model.ModelMediaLibrary;
import com.zennenor.sampark.model.ModelMediaLibraryImage;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.Connectivity;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.utils.StaticValues;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The media library: the albums, then an album's images, audio and video paged in
 * SlidingImage_Adapter. Audio and video play in OpenMediaActivity from the server's path.
 */
public class MediaLibraryImageActivity extends AppCompatActivity implements SlidingImage_Adapter.PlayVideoClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.noMediaLibrary)
    AppCompatTextView mNoMediaLibrary;
    @BindView(R.id.listMediaAlbums)
    ListView mListMediaAlbums;
    @BindView(R.id.pagerMediaLibrary)
    ViewPager mPagerMediaLibrary;

    private APIInterface userBaseAPIService;
    /**
     * Starts empty and is only replaced by a completed concatenation, so it is never null.
     */
    private String access_token = "";
    /**
     * Set when an album is picked; used as the toolbar title on the album level and passed as
     * ModuleName when media opens.
     */
    private String albumName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_library_image);
        ButterKnife.bind(this);

        if (StaticValues.IS_SCREENSHOT_DISABLED) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
        }

        // If the session or client setup throws, the screen shows the no-media text and makes no
        // request, leaving Back as the way out.
        try {
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
            userBaseAPIService = ServiceClass.userBaseUrlRetrofitClient().create(APIInterface.class);
        } catch (Exception e) {
            LogPrint.errorStack(e);
            mProgressBar.setVisibility(View.GONE);
            mNoMediaLibrary.setVisibility(View.VISIBLE);
            return;
        }

        if (Connectivity.isConnected(this)) {
            getMediaAlbums();
        } else {
            showNoNetworkDialog();
        }
    }

    private void getMediaAlbums() {
        userBaseAPIService.getAllMediaLibraryList(access_token).enqueue(new Callback<List<ModelMediaLibrary>>() {
            @Override
            public void onResponse(Call<List<ModelMediaLibrary>> call, Response<List<ModelMediaLibrary>> response) {
                // A failed call and an empty result both end in the no-media text, with the list
                // never made visible; no retry is offered.
                mProgressBar.setVisibility(View.GONE);
                final List<ModelMediaLibrary> albums = response.body();
                if (albums == null || albums.isEmpty()) {
                    mNoMediaLibrary.setVisibility(View.VISIBLE);
                    return;
                }
                // Names are added in album order, so a tapped position indexes straight back into
                // albums in the click listener.
                List<String> albumNames = new ArrayList<>();
                for (ModelMediaLibrary album : albums) {
                    albumNames.add(album.getAlbumName());
                }
                mListMediaAlbums.setAdapter(new ArrayAdapter<>(MediaLibraryImageActivity.this, R.layout.item_library_text, albumNames));
                // The listener keeps the albums list from this response, so taps map to the albums
                // as they were loaded.
                mListMediaAlbums.setOnItemClickListener((parent, view, position, id) -> getAlbumMedia(albums.get(position)));
                mListMediaAlbums.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<List<ModelMediaLibrary>> call, Throwable t) {
                mProgressBar.setVisibility(View.GONE);
                mNoMediaLibrary.setVisibility(View.VISIBLE);
            }
        });
    }

    private void getAlbumMedia(ModelMediaLibrary album) {
        // Stored before the request, so the title and media extras use the picked album once the
        // items arrive.
        albumName = album.getAlbumName();
        mProgressBar.setVisibility(View.VISIBLE);
        userBaseAPIService.getMediaImageList(access_token, album.getId()).enqueue(new Callback<List<ModelMediaLibraryImage>>() {
            @Override
            public void onResponse(Call<List<ModelMediaLibraryImage>> call, Response<List<ModelMediaLibraryImage>> response) {
                mProgressBar.setVisibility(View.GONE);
                List<ModelMediaLibraryImage> media = response.body();
                // Switching to the album level first hides the list, pager and empty text; then
                // exactly one of pager or empty text is shown.
                showAlbums(false);
                if (media == null || media.isEmpty()) {
                    mNoMediaLibrary.setVisibility(View.VISIBLE);
                    return;
                }
                // A fresh adapter per album replaces the previous album's pages, and this activity
                // receives its play callbacks.
                SlidingImage_Adapter adapter = new SlidingImage_Adapter(MediaLibraryImageActivity.this, media);
                adapter.setPlayVideoClickListener(MediaLibraryImageActivity.this);
                mPagerMediaLibrary.setAdapter(adapter);
                mPagerMediaLibrary.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<List<ModelMediaLibraryImage>> call, Throwable t) {
                // On failure showAlbums is not called, so the album list stays visible and the
                // no-media text appears with it.
                mProgressBar.setVisibility(View.GONE);
                mNoMediaLibrary.setVisibility(View.VISIBLE);
            }
        });
    }

    /** Shows the album list (true) or the album's pages (false), titled accordingly. */
    private void showAlbums(boolean albums) {
        getSupportActionBar().setTitle(albums ? getString(R.string.media_library) : albumName);
        mListMediaAlbums.setVisibility(albums ? View.VISIBLE : View.GONE);
        // The pager and the empty text are hidden in both directions; getAlbumMedia shows the one
        // it needs afterwards.
        mPagerMediaLibrary.setVisibility(View.GONE);
        mNoMediaLibrary.setVisibility(View.GONE);
    }

    @Override
    public void onPlayVideoClick(ModelMediaLibraryImage modelMediaLibraryImage) {
        openMedia("video", modelMediaLibraryImage);
    }

    @Override
    public void onPlayAudioClick(ModelMediaLibraryImage modelMediaLibraryImage) {
        openMedia("audio", modelMediaLibraryImage);
    }

    private void openMedia(String type, ModelMediaLibraryImage modelMediaLibraryImage) {
        Intent intent = new Intent(this, OpenMediaActivity.class);
        intent.putExtra("Type", type);
        intent.putExtra("IsOnline", true);
        // The URL is BASE_URL followed directly by the item's file path with no separator added,
        // so the path as served must fit that join.
        intent.putExtra("OnLinePath", ServiceClass.BASE_URL + modelMediaLibraryImage.getFilePath());
        intent.putExtra("ModuleName", albumName);
        startActivity(intent);
    }

    /**
     * The adapter check tells apart the two hidden-list cases: once albums have loaded, a hidden
     * list means an album is open; if albums never loaded, the adapter is null and Back leaves.
     */
    @Override
    public void onBackPressed() {
        // From an album's pages back goes to the albums; from the albums it leaves.
        if (mListMediaAlbums.getVisibility() != View.VISIBLE && mListMediaAlbums.getAdapter() != null) {
            showAlbums(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up goes through onBackPressed, so the toolbar arrow follows the same two-level rule.
        onBackPressed();
        return true;
    }

    /**
     * Builds an alert with only a positive button, carrying the no-connection title and message.
     */
    private void showNoNetworkDialog() {
        ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
        modelAlertDialog.setSuccess(false);
        modelAlertDialog.setInfo(false);
        modelAlertDialog.setAlertTitle(getResources().getString(R.string.noConnection));
        modelAlertDialog.setAlertMsg(getResources().getString(R.string.noInternet));
        modelAlertDialog.setPositiveEnabled(true);
        modelAlertDialog.setNegativeEnabled(false);
        modelAlertDialog.setNeutralEnabled(false);
        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));

        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(this, modelAlertDialog);
        // The window is sized to its content and given a transparent background before the dialog
        // is shown.
        customAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                // OK dismisses the dialog and then finishes the activity, since nothing here loads
                // without a connection.
                customAlertDialog.dismiss();
                finish();
            }
        });
        customAlertDialog.show();
    }
}
