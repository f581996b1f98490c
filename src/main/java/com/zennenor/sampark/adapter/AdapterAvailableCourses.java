/*
 * Shows a scrollable list of courses, each row with code, title, type label, star rating,
 * thumbnail and enroll/request buttons whose visibility depends on whether the catalogue is shown,
 * the enrollment mode in the config module and each course's own status. Row taps, enroll and
 * request taps are passed to an optional click listener, while the share icon builds a short
 * Firebase Dynamic Link for the course code and opens the system share chooser with it. A scroll
 * listener asks an optional load-more listener for more items near the end of the list and then
 * waits until setLoaded is called before asking again.
 */
package com.zennenor.sampark.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zennenor.sampark.R;
import com.zennenor.sampark.model.CourseEnrollModule;
import com.zennenor.sampark.model.ModelCourseDetails;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import java.util.List;

/**
 * @filename     :   AdapterAvailableCourses.java
 * @description  :   It is used to load data into RecyclerView
 */

public class AdapterAvailableCourses extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Optional; every click handler checks it for null, so clicks do nothing until
     * setClickListener is called.
     */
    private OnItemClickListener mListener;
    private Context mContext;
    private List<ModelCourseDetails> courseDetailsList;
    /**
     * Compared case-insensitively with "true" in setEnrollRequestConfigView; any other value hides
     * both button layouts. Changed later through updateCatalogueFlag.
     */
    private String isCatalogueShow;

    /**
     * Its value selects the enrollment mode: "SelfEnroll", "TrainingApproval", "DirectAccess" or
     * "NoAccess". When null, the catalogue branch changes no visibility.
     */
    private CourseEnrollModule courseEnrollModule;

    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Set once a load-more request is fired and cleared only by setLoaded, so scrolling cannot
     * fire a second request while one is pending.
     */
    private boolean loading;
    private int lastVisibleItem, totalItemCount;
    /**
     * Number of rows from the end at which more items are requested.
     */
    private int visibleThreshold = 5;

    /**
     * Each callback receives the row's course, its adapter position and the thumbnail view, which
     * callers can use as a shared element.
     */
    public interface OnItemClickListener {
        void onItemClick(ModelCourseDetails course, int position, View sharedElement);
        void onEnrollClick(ModelCourseDetails course, int position, View sharedElement);
        void onRequestClick(ModelCourseDetails course, int position, View sharedElement);
    }

    /**
     * The scroll listener is attached only here, so the list must already hold items and the
     * RecyclerView must already have a LinearLayoutManager when the adapter is built; otherwise
     * load-more never fires.
     */
    public AdapterAvailableCourses(Context mContext, List<ModelCourseDetails> courseList, RecyclerView mRecyclerView, String isCatalogueShow, CourseEnrollModule configData) {
        this.mContext = mContext;
        this.courseDetailsList = courseList;
        this.isCatalogueShow = isCatalogueShow;
        this.courseEnrollModule = configData;

        if (courseList.size() > 0) {
            if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView
                        .getLayoutManager();

                mRecyclerView
                        .addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(RecyclerView recyclerView,
                                                   int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);

                                // Read on every scroll event so the check sees items appended
                                // since the last load.
                                totalItemCount = linearLayoutManager.getItemCount();
                                lastVisibleItem = linearLayoutManager
                                        .findLastVisibleItemPosition();

                                // Example: 20 items with last visible position 15 gives 20 <= 15 +
                                // 5, so a load fires; at position 14, 20 <= 19 fails and nothing
                                // happens.
                                if (!loading
                                        && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                                    // Near the end of the list: request more items
                                    if (onLoadMoreListener != null) {
                                        onLoadMoreListener.onLoadMore();
                                    }
                                    // Set even when no listener is registered, so after that no
                                    // request fires until setLoaded runs.
                                    loading = true;
                                }
                            }
                        });
            }
        }
    }

    /**
     * Must be called by the owner once new items have been added; without it no further load-more
     * request is ever made.
     */
    public void setLoaded() {
        loading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_avilable_courses, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder){
            ModelCourseDetails course = courseDetailsList.get(position);
            MyViewHolder vh = (MyViewHolder) holder;

            vh.courseCode.setText(course.getCode());
            vh.courseTitle.setText(course.getTitle());
            setCourseType(vh.courseType, course.getCourseType());
            // Rounded to the nearest whole star, so 3.5 shows four stars and 3.4 shows three.
            vh.ratingValue.setRating(Math.round(course.getCourseRating()));

            RequestOptions rOptions = new RequestOptions();
            rOptions = rOptions.error(R.mipmap.default_image_square_ratio);
            rOptions = rOptions.placeholder(R.mipmap.default_image_square_ratio);

            // An empty path skips Glide and sets the default image directly; with a path, Glide
            // shows the same default as placeholder while loading and on error.
            if (course.getThumbnailPath().length()>0) {
                Glide.with(mContext).load(course.getThumbnailPath()).apply(rOptions).into(vh.thumbnail);
            }else{
                vh.thumbnail.setImageDrawable(mContext.getDrawable(R.mipmap.default_image_square_ratio));
            }

            // Runs on every bind because holders are recycled and each branch must overwrite the
            // button state left by the previous course.
            setEnrollRequestConfigView(course, vh);
        }
    }

    @Override
    public int getItemCount() {
        return courseDetailsList.size();
    }

    /**
     * Views are looked up once per holder; the click listeners read the current adapter position
     * at click time, so they stay correct after the holder is rebound.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView courseCode, courseTitle, courseType;
        private AppCompatTextView txtProgress;
        private AppCompatImageView share;
        RatingBar ratingValue;
        ImageView thumbnail;
        AppCompatButton enroll, enrolled, request, requested;
        RelativeLayout enrollLayout, requestLayout;

        public MyViewHolder(View view) {
            super(view);
            courseCode = view.findViewById(R.id.codeValue);
            courseTitle = view.findViewById(R.id.courseTitle);
            courseType = view.findViewById(R.id.courseType);
            ratingValue = view.findViewById(R.id.ratingValue);
            thumbnail = view.findViewById(R.id.courseImage);
            enroll = view.findViewById(R.id.enrollButton);
            enrolled = view.findViewById(R.id.enrolledButton);
            request = view.findViewById(R.id.requestButton);
            requested = view.findViewById(R.id.requestedButton);
            enrollLayout = view.findViewById(R.id.enrollLayout);
            requestLayout = view.findViewById(R.id.requestLayout);
            txtProgress = view.findViewById(R.id.progressText);
            share = view.findViewById(R.id.share);

            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // A negative position means the holder is no longer bound to an item, so the
                    // click is ignored.
                    if (position < 0) return;
                    String courseCode = courseDetailsList.get(position).getCode();
                    // The adapter's context must be an Activity for this cast to succeed.
                    shareArticleExternally(courseCode, (Activity) mContext);
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (mListener != null){
                        // Passes the thumbnail so the listener can use it as a shared element.
                        if (position >= 0) mListener.onItemClick(courseDetailsList.get(position), position, thumbnail);
                    }
                }
            });

            enroll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After notifying the listener, the row is switched to the enrolled state at
                    // once, without waiting for any result; the next bind resets it from the
                    // course data.
                    int position = getAdapterPosition();
                    if (mListener != null){
                        if (position >= 0) {
                            mListener.onEnrollClick(courseDetailsList.get(position), position, thumbnail);
                            enrollLayout.setVisibility(View.VISIBLE);
                            enrolled.setVisibility(View.VISIBLE);
                            enroll.setVisibility(View.GONE);
                        }
                    }
                }
            });

            request.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (mListener != null){
                        // Unlike enroll, request changes no visibility here; the row updates only
                        // when it is rebound.
                        if (position >= 0) mListener.onRequestClick(courseDetailsList.get(position), position, thumbnail);
                    }
                }
            });
        }
    }

    /**
     * Builds a short dynamic link whose target carries the URL-encoded course code, with Android,
     * iOS, analytics and social preview parameters. The work is asynchronous; the result arrives
     * in the completion listener, which is tied to the activity's lifecycle.
     */
    public void shareArticleExternally(String courseCode, Activity activity) {
        // Makes sure the default Firebase app exists before FirebaseDynamicLinks.getInstance is
        // called.
        FirebaseApp.initializeApp(mContext);
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse("https://www.learning-portal.example/course?coursename=" + Uri.encode(courseCode)))
                .setDynamicLinkDomain("links.learning-portal.example")
                // Open links with this app on Android
                .setAndroidParameters(
                        new DynamicLink.AndroidParameters.Builder().build())
                // Open links with the iOS app
                .setIosParameters(new DynamicLink.IosParameters.Builder("YOUR_IOS_BUNDLE_ID")
                        .setAppStoreId("YOUR_APP_STORE_ID")
                        .setIpadBundleId("YOUR_IOS_BUNDLE_ID")
                        .build())
                .setGoogleAnalyticsParameters(
                        new DynamicLink.GoogleAnalyticsParameters.Builder()
                                .setSource("orkut")
                                .setMedium("social")
                                .setCampaign("example-promo")
                                .build())
                .setItunesConnectAnalyticsParameters(
                        new DynamicLink.ItunesConnectAnalyticsParameters.Builder()
                                .setProviderToken("123456")
                                .setCampaignToken("example-promo")
                                .build())
                .setSocialMetaTagParameters(
                        new DynamicLink.SocialMetaTagParameters.Builder()
                                .setTitle("Learning Portal \u2013 Courses")
                                .build())
                .buildShortDynamicLink()
                .addOnCompleteListener(activity, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(Task<ShortDynamicLink> task) {
                        if (task.isSuccessful()) {

                            // On success the short link is appended to both the plain text and the
                            // HTML body before sharing.
                            Uri mInvitationUrl = task.getResult().getShortLink();
                            final String title = "Share Course";
                            final String text = " I found something interesting to learn. Check this out ";
                            final String html = "<p>\" I found something interesting to learn. Check this out ";

                            shareLink(activity,
                                    title,
                                    text + mInvitationUrl.toString(),
                                    html + mInvitationUrl.toString());

                        } else {
                            // On failure the exception is logged and a short toast asks the user
                            // to try again; nothing is shared.
                            Log.d("TASK_EXCEPTION", task.getException().toString());
                            Toast.makeText(activity, "Course link could not be generated please try again!", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    /**
     * Sends plain text with subject and HTML extras through ACTION_SEND. If no installed app can
     * handle the intent, nothing is shown.
     */
    public void shareLink(Activity activity, String title, String text, String html) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_HTML_TEXT, html);

        Intent chooserIntent;

        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            chooserIntent = Intent.createChooser(intent, "Share Course");
            activity.startActivity(chooserIntent);
        }

    }

    /**
     * Replaces any previous listener; null turns click handling off.
     */
    public void setClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Matches the lowercased type, and both "certification" and "assessment" show the assessment
     * label. An unmatched type leaves the text as it was.
     */
    private void setCourseType(TextView course_type, String courseTypeStr){
        switch(courseTypeStr.toLowerCase()){
            case "certification" :
            case "assessment" :
                course_type.setText(mContext.getResources().getString(R.string.assessment));
                break;
            case "blended" :
                course_type.setText(mContext.getResources().getString(R.string.blended));
                break;
            case "classroom" :
                course_type.setText(mContext.getResources().getString(R.string.classroom));
                break;
            case "elearning" :
                course_type.setText(mContext.getResources().getString(R.string.elearning));
                break;
            case "webinar" :
                course_type.setText(mContext.getResources().getString(R.string.webinar));
                break;
        }
    }

    /**
     * Takes effect only for rows bound afterwards; already visible rows keep their buttons until
     * rebound.
     */
    public void updateCatalogueFlag(String flag){
        isCatalogueShow = flag;
    }

    /**
     * Chooses which of the enroll/enrolled and request/requested buttons show for one row. In each
     * mode the checks run in order, so an applicable course wins over its approval status.
     */
    private void setEnrollRequestConfigView(ModelCourseDetails course, MyViewHolder vh) {
        if (isCatalogueShow.equalsIgnoreCase("true")) {
            // SelfEnroll: the request layout is hidden; an applicable course shows "enrolled", any
            // other shows "enroll".
            if (courseEnrollModule != null && courseEnrollModule.getValue().equalsIgnoreCase("SelfEnroll")) {
                //Show only Enroll Button
                vh.enrollLayout.setVisibility(View.VISIBLE);
                vh.requestLayout.setVisibility(View.GONE);

                if (course.isCourseApplicable()) {
                    vh.enroll.setVisibility(View.GONE);
                    vh.enrolled.setVisibility(View.VISIBLE);
                } else {
                    vh.enroll.setVisibility(View.VISIBLE);
                    vh.enrolled.setVisibility(View.GONE);
                }
            } else if (courseEnrollModule != null && courseEnrollModule.getValue().equalsIgnoreCase("TrainingApproval")) {
                if (course.isCourseApplicable()) {
                    vh.enrollLayout.setVisibility(View.VISIBLE);
                    vh.requestLayout.setVisibility(View.GONE);
                    vh.enroll.setVisibility(View.GONE);
                    vh.enrolled.setVisibility(View.VISIBLE);
                    vh.request.setVisibility(View.GONE);
                    vh.requested.setVisibility(View.GONE);
                } else if(course.getCourseApprovalStatus().equalsIgnoreCase("Enrolled")){
                    vh.enrollLayout.setVisibility(View.VISIBLE);
                    vh.enrolled.setVisibility(View.VISIBLE);
                    vh.enroll.setVisibility(View.GONE);
                    vh.requestLayout.setVisibility(View.GONE);
                    vh.request.setVisibility(View.GONE);
                    vh.requested.setVisibility(View.GONE);
                } else if(course.getCourseApprovalStatus().equalsIgnoreCase("Requested")){
                    vh.enrollLayout.setVisibility(View.GONE);
                    vh.enrolled.setVisibility(View.GONE);
                    vh.enroll.setVisibility(View.GONE);
                    vh.requestLayout.setVisibility(View.VISIBLE);
                    vh.request.setVisibility(View.GONE);
                    vh.requested.setVisibility(View.VISIBLE);
                } else {
                    vh.enrollLayout.setVisibility(View.GONE);
                    vh.requestLayout.setVisibility(View.VISIBLE);
                    vh.enroll.setVisibility(View.GONE);
                    vh.enrolled.setVisibility(View.GONE);
                    vh.request.setVisibility(View.VISIBLE);
                    vh.requested.setVisibility(View.GONE);
                }
            } else if (courseEnrollModule != null && courseEnrollModule.getValue().equalsIgnoreCase("DirectAccess")){
                //Hide Both Enroll and Request Button
                vh.enrollLayout.setVisibility(View.GONE);
                vh.requestLayout.setVisibility(View.GONE);

                vh.enroll.setVisibility(View.GONE);
                vh.enrolled.setVisibility(View.GONE);
                vh.request.setVisibility(View.GONE);
                vh.requested.setVisibility(View.GONE);
            } else if (courseEnrollModule != null && courseEnrollModule.getValue().equalsIgnoreCase("NoAccess")){
                vh.requestLayout.setVisibility(View.GONE);
                vh.request.setVisibility(View.GONE);
                vh.requested.setVisibility(View.GONE);

                if (course.isCourseApplicable()) {
                    vh.enrollLayout.setVisibility(View.VISIBLE);
                    vh.enrolled.setVisibility(View.VISIBLE);
                    vh.enroll.setVisibility(View.GONE);
                } else {
                    vh.enrollLayout.setVisibility(View.GONE);
                    vh.enroll.setVisibility(View.GONE);
                    vh.enrolled.setVisibility(View.GONE);
                }
            }
        } else {
            // Outside the catalogue, hiding both layouts is enough because the buttons sit inside
            // them.
            vh.enrollLayout.setVisibility(View.GONE);
            vh.requestLayout.setVisibility(View.GONE);
        }
    }
}
