/*
 * Shows course cards in a RecyclerView and reports taps on them back to the caller. Each card
 * shows the course's code, title, type label, rating, thumbnail, and a progress bar and label
 * taken from its status. The enroll and request buttons are shown according to the catalogue flag
 * and the enrollment mode. The constructor can attach a scroll listener that asks for more items
 * near the end of the list; it then blocks further requests until setLoaded is called. Card,
 * enroll and request taps go to an OnItemClickListener, and the share button turns the course code
 * into a Firebase short dynamic link and hands it to the system share chooser.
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
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

public class AdapterInProgressCourses extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives card, enroll and request taps; while it is null those taps do nothing.
     */
    private OnItemClickListener mListener = null;
    /**
     * Called from the scroll listener when the user nears the end of the list; may be left null.
     */
    private OnLoadMoreListener onLoadMoreListener;
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROGRESS = 0;
    /**
     * How many items before the end the load-more request fires; the constructor sets it to 5.
     */
    private int visibleThreshold;
    /**
     * Both this and totalItemCount are refreshed from the layout manager on every scroll event.
     */
    private int lastVisibleItem;
    private int totalItemCount;
    /**
     * Set after a load-more request and cleared only by setLoaded, so one page load triggers only
     * one request.
     */
    private boolean loading;
    private Context mContext;
    private List<ModelCourseDetails> courseDetailsList;
    /**
     * Compared case-insensitively to "true" on every bind; replaced through updateCatalogueFlag.
     */
    private String isCatalogueShow;
    /**
     * Its value selects the button layout in setEnrollRequestConfigView; every check there tests
     * it for null first.
     */
    private CourseEnrollModule courseEnrollModule;

    public AdapterInProgressCourses(Context context, List<ModelCourseDetails> courseDetailsList, RecyclerView recyclerView,String isCatalogueShow,CourseEnrollModule courseEnrollModule) {
        visibleThreshold = 5;
        mContext = context;
        this.courseDetailsList = courseDetailsList;
        this.isCatalogueShow = isCatalogueShow;
        this.courseEnrollModule = courseEnrollModule;

        // The listener is attached only if the list already has items and the layout manager, set
        // beforehand, is a LinearLayoutManager; otherwise load-more never fires for this adapter.
        if (courseDetailsList.size() > 0 && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // With 20 items and last visible position 15, 20 <= 15 + 5 so the request
                    // fires; at position 14, 20 <= 19 fails and nothing happens.
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        // End has been reached
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is registered, so without a call to setLoaded
                        // no later scroll can fire again.
                        loading = true;
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same card layout and becomes a MyViewHolder; viewType is not
        // consulted.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_courses, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * The caller clears the flag once the next page is appended, so the scroll listener can
     * request again.
     */
    public void setLoaded() {
        loading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            // The position indexes the caller's list directly, because the adapter keeps a
            // reference to that list, not a copy; changes to the list need a matching notify call.
            ModelCourseDetails mCourseDetail = courseDetailsList.get(position);
            MyViewHolder mHolder = (MyViewHolder) holder;
            mHolder.courseCode.setText(mCourseDetail.getCode());
            mHolder.courseTitle.setText(mCourseDetail.getTitle());
            setCourseType(mHolder.courseType,mCourseDetail.getCourseType());
            mHolder.ratingValue.setRating(mCourseDetail.getCourseRating());
            // Status maps to a fixed progress value, compared case-insensitively: "inprogress"
            // gives 50, "completed" gives 100, and any other value or null gives 0 with the
            // not-started label.
            if (mCourseDetail.getStatus() != null) {
                if (mCourseDetail.getStatus().equalsIgnoreCase("inprogress")) {
                    mHolder.courseProgress.setProgress(50);
                    mHolder.txtProgress.setText(mContext.getResources().getString(R.string.in_progress));
                } else if (mCourseDetail.getStatus().equalsIgnoreCase("completed")) {
                    mHolder.courseProgress.setProgress(100);
                    mHolder.txtProgress.setText(mContext.getResources().getString(R.string.completed));
                } else {
                    mHolder.courseProgress.setProgress(0);
                    mHolder.txtProgress.setText(mContext.getResources().getString(R.string.not_started));
                }
            } else {
                mHolder.courseProgress.setProgress(0);
                mHolder.txtProgress.setText(mContext.getResources().getString(R.string.not_started));
            }
            // The same default image serves as the placeholder while loading and as the fallback
            // when the load fails.
            RequestOptions options = new RequestOptions()
                    .error(R.mipmap.default_image_square_ratio)
                    .placeholder(R.mipmap.default_image_square_ratio);
            // An empty path skips Glide and shows the default image at once; the path must not be
            // null.
            if (mCourseDetail.getThumbnailPath().length() > 0) {
                Glide.with(mContext).load(mCourseDetail.getThumbnailPath()).apply(options).into(mHolder.thumbnail);
            } else {
                mHolder.thumbnail.setImageDrawable(mContext.getDrawable(R.mipmap.default_image_square_ratio));
            }
            // Visibility is set again on every bind because holders are recycled between rows with
            // different states.
            setEnrollRequestConfigView(mCourseDetail,mHolder);
        } else {
            ((AdapterInProgressCourses.ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // The count is the list size; no extra loading row is added.
        return courseDetailsList.size();
    }

    public void setClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Holds a row with a progress bar; onBindViewHolder makes the bar indeterminate for any holder
     * that is not a MyViewHolder.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }

    /**
     * Not static, so its click handlers read the adapter's current list and listener when the tap
     * happens.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView courseCode, courseTitle,courseType;
        public ProgressBar courseProgress;
        ImageView thumbnail;
        RatingBar ratingValue;
        private AppCompatTextView txtProgress;
        private AppCompatImageView share;
        AppCompatButton enroll,enrolled,request,requested;
        RelativeLayout enrollLayout,requestLayout;

        public MyViewHolder(View view) {
            super(view);
            courseCode = (TextView) view.findViewById(R.id.codeValue);
            courseTitle = (TextView) view.findViewById(R.id.courseTitle);
            courseType = (TextView) view.findViewById(R.id.courseType);
            courseProgress = (ProgressBar) view.findViewById(R.id.courseProgress);
            ratingValue = (RatingBar) view.findViewById(R.id.ratingValue);
            thumbnail = (ImageView) view.findViewById(R.id.courseImage);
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
                public void onClick(View v) {
                    // A negative position means the holder is not bound to an item at the moment,
                    // for example while it is being removed, so the tap is ignored.
                    int position = MyViewHolder.this.getAdapterPosition();
                    if (position < 0) {
                        return;
                    }
                    String code = courseDetailsList.get(position).getCode();
                    // mContext is cast to Activity, so the adapter must be built with an Activity
                    // context.
                    shareArticleExternally(code,(Activity)mContext);
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = MyViewHolder.this.getAdapterPosition();
                    if (mListener != null && position >= 0) {
                        mListener.onItemClick(courseDetailsList.get(position), position,thumbnail);
                    }
                }
            });

            enroll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = MyViewHolder.this.getAdapterPosition();
                    if (mListener != null && position >= 0) {
                        // After notifying the listener, the card switches to the enrolled button
                        // at once; the next bind recalculates it from the model.
                        mListener.onEnrollClick(courseDetailsList.get(position), position,thumbnail);
                        enrollLayout.setVisibility(View.VISIBLE);
                        enrolled.setVisibility(View.VISIBLE);
                        enroll.setVisibility(View.GONE);
                    }
                }
            });

            request.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = MyViewHolder.this.getAdapterPosition();
                    if (mListener != null && position >= 0) {
                        // The request button's state is left as it is here; it changes only when
                        // the row is bound again from updated data.
                        mListener.onRequestClick(courseDetailsList.get(position), position,thumbnail);
                    }
                }
            });
        }
    }

    private void setCourseType(TextView courseType, String types) {
        // The type is lower-cased and then matched; "assessment" and "certification" share one
        // label, and an unknown type leaves the text unchanged. A null type cannot be handled
        // here.
        String type = types.toLowerCase();
        switch (type) {
            case "elearning":
                courseType.setText(mContext.getResources().getString(R.string.elearning));
                break;
            case "webinar":
                courseType.setText(mContext.getResources().getString(R.string.webinar));
                break;
            case "classroom":
                courseType.setText(mContext.getResources().getString(R.string.classroom));
                break;
            case "assessment":
            case "certification":
                courseType.setText(mContext.getResources().getString(R.string.assessment));
                break;
            case "blended":
                courseType.setText(mContext.getResources().getString(R.string.blended));
                break;
        }
    }
    /**
     * Each callback gets the model, its adapter position and the thumbnail view of the tapped
     * card.
     */
    public interface OnItemClickListener {
        void onItemClick(ModelCourseDetails courseDetails, int position, View thumbnail);
        void onEnrollClick(ModelCourseDetails courseDetails, int position, View thumbnail);
        void onRequestClick(ModelCourseDetails courseDetails, int position, View thumbnail);
    }

    /**
     * Only stores the new string; rows show the change after the caller triggers a rebind.
     */
    public void updateCatalogueFlag(String booleanValue) {
        this.isCatalogueShow = booleanValue;
    }
    public void shareArticleExternally(String courseCode, Activity activity) {
        // Initialises the default Firebase app before FirebaseDynamicLinks.getInstance is called.
        FirebaseApp.initializeApp(mContext);
        FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLink(Uri.parse("https://www.learning-portal.example/course?coursename="+Uri.encode(courseCode)))
                .setDynamicLinkDomain("links.learning-portal.example")
                // Open links with this app on Android
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder().build())
                // Open links with the iOS app
                .setIosParameters(new DynamicLink.IosParameters.Builder("YOUR_IOS_BUNDLE_ID").setAppStoreId("YOUR_APP_STORE_ID").setIpadBundleId("YOUR_IOS_BUNDLE_ID").build())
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
                                .setTitle("Learning Portal – Courses")
                                .build())
                .buildShortDynamicLink()
                .addOnCompleteListener(activity, new OnCompleteListener<ShortDynamicLink>() {

                    // Registered with the activity, so the Tasks API drops the callback when that
                    // activity stops.
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                        // On success the plain and the HTML text carry the short link. On failure
                        // the user only sees a toast.
                        if (task.isSuccessful()) {
                            // Short link created
                            Uri shortLink = task.getResult().getShortLink();
                            // The HTML extra carries the same sentence as the plain text, with a
                            // paragraph tag in front of it.
                            String message = "<p>\" I found something interesting to learn. Check this out " + shortLink.toString();
                            String text = " I found something interesting to learn. Check this out " + shortLink.toString();
                            shareLink(activity, "Share Course",text, message);

                        } else {
                            // Error
                            Log.d("TASK_EXCEPTION",task.getException().toString());
                            Toast.makeText(activity, "Course link could not be generated please try again!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Sends one ACTION_SEND intent that carries plain text, a subject and an HTML version, and
     * lets the user pick the target app in a chooser.
     */
    public void shareLink(Activity mActivity, String title,String text, String html) {

        Intent mShareIntent = new Intent(Intent.ACTION_SEND);
        mShareIntent.setType("text/plain");
        mShareIntent.putExtra(Intent.EXTRA_TEXT, text);
        mShareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        mShareIntent.putExtra(Intent.EXTRA_HTML_TEXT, html);

        // If no installed app can handle the intent, nothing is started and the share silently
        // does nothing.
        if (mShareIntent.resolveActivity(mActivity.getPackageManager()) != null) {
            mActivity.startActivity(Intent.createChooser(mShareIntent,
                    "Share Course"));
        }
    }


    /**
     * Catalogue flag not "true": both button groups are hidden. SelfEnroll: shows enrolled if the
     * course is applicable, otherwise enroll. TrainingApproval: shows enrolled if applicable or
     * approved as Enrolled, requested if Requested, otherwise request. DirectAccess: hides
     * everything. NoAccess: shows enrolled only when applicable.
     */
    private void setEnrollRequestConfigView(ModelCourseDetails mCourseDetail, AdapterInProgressCourses.MyViewHolder mHolder) {
        if(isCatalogueShow.equalsIgnoreCase("true")) {
            // The module value is compared case-insensitively and must not be null.
            if(courseEnrollModule != null && courseEnrollModule.getValue().equalsIgnoreCase("SelfEnroll")) {
                mHolder.enrollLayout.setVisibility(View.VISIBLE);
                mHolder.requestLayout.setVisibility(View.GONE);
                if(mCourseDetail.isCourseApplicable()){
                    mHolder.enroll.setVisibility(View.GONE);
                    mHolder.enrolled.setVisibility(View.VISIBLE);
                } else {
                    mHolder.enroll.setVisibility(View.VISIBLE);
                    mHolder.enrolled.setVisibility(View.GONE);
                }

            }else if(courseEnrollModule != null && courseEnrollModule.getValue().equalsIgnoreCase("TrainingApproval")){
                if(mCourseDetail.isCourseApplicable()){
                    mHolder.enrollLayout.setVisibility(View.VISIBLE);
                    mHolder.requestLayout.setVisibility(View.GONE);
                    mHolder.enroll.setVisibility(View.GONE);
                    mHolder.enrolled.setVisibility(View.VISIBLE);
                    mHolder.request.setVisibility(View.GONE);
                    mHolder.requested.setVisibility(View.GONE);
                } else if(mCourseDetail.getCourseApprovalStatus().equalsIgnoreCase("Enrolled")){
                    mHolder.enrollLayout.setVisibility(View.VISIBLE);
                    mHolder.enrolled.setVisibility(View.VISIBLE);
                    mHolder.enroll.setVisibility(View.GONE);
                    mHolder.requestLayout.setVisibility(View.GONE);
                    mHolder.request.setVisibility(View.GONE);
                    mHolder.requested.setVisibility(View.GONE);
                } else if(mCourseDetail.getCourseApprovalStatus().equalsIgnoreCase("Requested")){
                    mHolder.enrollLayout.setVisibility(View.GONE);
                    mHolder.enrolled.setVisibility(View.GONE);
                    mHolder.enroll.setVisibility(View.GONE);
                    mHolder.requestLayout.setVisibility(View.VISIBLE);
                    mHolder.request.setVisibility(View.GONE);
                    mHolder.requested.setVisibility(View.VISIBLE);
                }else {
                    mHolder.enrollLayout.setVisibility(View.GONE);
                    mHolder.requestLayout.setVisibility(View.VISIBLE);
                    mHolder.enroll.setVisibility(View.GONE);
                    mHolder.enrolled.setVisibility(View.GONE);
                    mHolder.request.setVisibility(View.VISIBLE);
                    mHolder.requested.setVisibility(View.GONE);
                }
            }else if(courseEnrollModule != null && courseEnrollModule.getValue().equalsIgnoreCase("DirectAccess")){
                mHolder.enrollLayout.setVisibility(View.GONE);
                mHolder.requestLayout.setVisibility(View.GONE);
                mHolder.enroll.setVisibility(View.GONE);
                mHolder.enrolled.setVisibility(View.GONE);
                mHolder.request.setVisibility(View.GONE);
                mHolder.requested.setVisibility(View.GONE);
            }else if(courseEnrollModule != null && courseEnrollModule.getValue().equalsIgnoreCase("NoAccess")){
                // NoAccess never offers a request, so the request group is hidden in both cases.
                mHolder.requestLayout.setVisibility(View.GONE);
                mHolder.request.setVisibility(View.GONE);
                mHolder.requested.setVisibility(View.GONE);
                if(mCourseDetail.isCourseApplicable()){
                    mHolder.enrollLayout.setVisibility(View.VISIBLE);
                    mHolder.enrolled.setVisibility(View.VISIBLE);
                    mHolder.enroll.setVisibility(View.GONE);
                }else {
                    mHolder.enrollLayout.setVisibility(View.GONE);
                    mHolder.enroll.setVisibility(View.GONE);
                    mHolder.enrolled.setVisibility(View.GONE);

                }
            }
        } else {
            // Only the two parent layouts are hidden; the buttons inside them keep their last
            // visibility and become visible again with their parent.
            mHolder.enrollLayout.setVisibility(View.GONE);
            mHolder.requestLayout.setVisibility(View.GONE);
        }
    }
}
