/*
 * Shows courses as cards in a RecyclerView, each with code, title, type, a rounded star rating, a
 * progress bar driven by the course status, a Glide-loaded thumbnail, and enrol or request
 * buttons. The buttons' visibility depends on the catalogue flag and the enrolment mode in
 * CourseEnrollModule. Taps on a card, its enrol button or its request button go to the
 * OnItemClickListener given to setClickListener. The share icon builds a Firebase short dynamic
 * link for the course code and opens the system share sheet. A scroll listener calls
 * OnLoadMoreListener near the end of the list, then stays quiet until setLoaded is called.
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

public class AdapterAllCourses extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<ModelCourseDetails> courseDetailsList;
    private com.zennenor.sampark.adapter.AdapterAllCourses.OnItemClickListener mListener = null;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Set when a page has been requested and cleared only by setLoaded, so the scroll listener
     * asks for at most one page at a time.
     */
    private boolean loading;
    private int lastVisibleItem, totalItemCount;
    /**
     * How many rows before the end of the list the next page is requested.
     */
    private int visibleThreshold = 5;
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROGRESS = 0;
    /**
     * Compared ignoring case against "true" on every bind; any other value hides the enrol and
     * request areas.
     */
    private String isCatalogueShow = "";
    /**
     * May be null; then setEnrollRequestConfigView leaves the button visibility of a shown
     * catalogue untouched.
     */
    private CourseEnrollModule courseEnrollModule;

    /**
     * The scroll listener is attached only here, and only when the list already holds items and
     * the RecyclerView already has a LinearLayoutManager. An adapter built on an empty list, or
     * before the layout manager is set, never requests more data.
     */
    public AdapterAllCourses(Context mContext, List<ModelCourseDetails> courseDetailsList, RecyclerView recyclerView, String isCatalogueShow, CourseEnrollModule courseEnrollModule) {
        this.mContext = mContext;
        this.courseDetailsList = courseDetailsList;
        this.isCatalogueShow = isCatalogueShow;
        this.courseEnrollModule = courseEnrollModule;
        if (courseDetailsList.size() > 0) {
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Asks for more items once the list scrolls near its end
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Both values are read fresh on every scroll event, so items appended
                        // later are taken into account.
                        totalItemCount = linearLayoutManager.getItemCount();
                        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                        // With 20 items and the last visible position at 15, 20 <= 15 + 5 holds
                        // and a page is requested. loading is set even when no OnLoadMoreListener
                        // is registered, so nothing more is requested until setLoaded.
                        if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                            if (onLoadMoreListener != null) {
                                onLoadMoreListener.onLoadMore();
                            }
                            loading = true;
                        }
                    }
                });
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row is inflated as a course card, whatever viewType is passed in.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_courses, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Call once the page asked for through onLoadMore has been added; until then the scroll
     * listener stays silent.
     */
    public void setLoaded() {
        loading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        // Course cards take this branch; any other holder is treated as a loading row and its
        // spinner is made indeterminate.
        if (holder instanceof com.zennenor.sampark.adapter.AdapterAllCourses.MyViewHolder) {
            ModelCourseDetails modelCourses = courseDetailsList.get(position);
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.courseCode.setText(modelCourses.getCode());
            myViewHolder.courseTitle.setText(modelCourses.getTitle());
            setCourseType(myViewHolder.courseType, modelCourses.getCourseType());
            // The rating is rounded to a whole number of stars, so 3.5 shows as 4 and 3.4 as 3.
            myViewHolder.ratingValue.setRating(Math.round(modelCourses.getCourseRating()));

            // Status is matched ignoring case: inprogress shows half progress, completed shows
            // full, and a null or any other value shows zero with the not-started label.
            if (modelCourses.getStatus() != null) {
                if (modelCourses.getStatus().equalsIgnoreCase("inprogress")) {

                    myViewHolder.courseProgress.setProgress(50);
                    myViewHolder.txtProgress.setText(mContext.getResources().getString(R.string.in_progress));
                } else if (modelCourses.getStatus().equalsIgnoreCase("completed")) {

                    myViewHolder.courseProgress.setProgress(100);
                    myViewHolder.txtProgress.setText(mContext.getResources().getString(R.string.completed));
                } else {
                    myViewHolder.courseProgress.setProgress(0);
                    myViewHolder.txtProgress.setText(mContext.getResources().getString(R.string.not_started));
                }
            } else {
                myViewHolder.courseProgress.setProgress(0);
                myViewHolder.txtProgress.setText(mContext.getResources().getString(R.string.not_started));
            }
            // The default square image is shown while Glide loads and again if loading fails.
            RequestOptions options = new RequestOptions()
                    .error(R.mipmap.default_image_square_ratio)
                    .placeholder(R.mipmap.default_image_square_ratio);
            // An empty path skips Glide and sets the default image directly.
            if (modelCourses.getThumbnailPath().length() > 0) {
                Glide.with(mContext).load(modelCourses.getThumbnailPath()).apply(options).into(myViewHolder.thumbnail);
            } else {
                myViewHolder.thumbnail.setImageDrawable(mContext.getDrawable(R.mipmap.default_image_square_ratio));
            }
            // Runs on every bind, so button state always follows the current model and mode, not
            // what an earlier click set.
            setEnrollRequestConfigView(modelCourses, myViewHolder);
        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * Initialises Firebase with the adapter context, then requests a short dynamic link
     * asynchronously. The completion callback is registered against the given activity, so it is
     * tied to that activity's lifecycle.
     */
    public void shareArticleExternally(String courseCode, Activity activity) {
        FirebaseApp.initializeApp(mContext);
        // courseCode is appended as the coursename query value of the link.
        FirebaseDynamicLinks.getInstance().createDynamicLink().setLink(Uri.parse("https://www.learning-portal.example/course?coursename=" + Uri.encode(courseCode))).setDynamicLinkDomain("links.learning-portal.example").
                        setAndroidParameters(new DynamicLink.AndroidParameters.Builder().build()).
                setIosParameters(new DynamicLink.IosParameters.Builder("YOUR_IOS_BUNDLE_ID")
                        .setAppStoreId("YOUR_APP_STORE_ID")
                        .setIpadBundleId("YOUR_IOS_BUNDLE_ID")
                        .build()).
                        setGoogleAnalyticsParameters(new DynamicLink.GoogleAnalyticsParameters.Builder().setSource("orkut").setMedium("social").setCampaign("example-promo").build()).
                        setItunesConnectAnalyticsParameters(new DynamicLink.ItunesConnectAnalyticsParameters.Builder().setProviderToken("123456").setCampaignToken("example-promo").build()).
                        setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder().setTitle("Learning Portal").build()).buildShortDynamicLink().addOnCompleteListener(activity, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                        // On success the same message is built twice, as plain text and as HTML,
                        // and handed to shareLink.
                        if (task.isSuccessful()) {
                            Uri shortlnk = task.getResult().getShortLink();
                            String emailHtml = String.format("<p>\" I found something interesting to learn. Check this out %s", shortlnk.toString());
                            String textforLink = " I found something interesting to learn. Check this out " + shortlnk.toString();
                            shareLink(activity, "Share Course", textforLink, emailHtml);
                        } else {
                            // On failure the exception is logged and the user sees a toast;
                            // nothing is shared.
                            Log.d("TASK_EXCEPTION", task.getException().toString());
                            Toast.makeText(activity, "Course link could not be generated please try again!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Sends the text, subject and HTML body through ACTION_SEND behind a chooser. When no
     * installed app can handle the intent, resolveActivity returns null and nothing is shown.
     */
    public void shareLink(Activity activity, String subject, String body, String bodyHtml) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, body);
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        sharingIntent.putExtra(Intent.EXTRA_HTML_TEXT, bodyHtml);
        if (sharingIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(Intent.createChooser(sharingIntent, "Share Course"));
        }
    }

    @Override
    public int getItemCount() {
        return courseDetailsList.size();
    }

    public void setClickListener(com.zennenor.sampark.adapter.AdapterAllCourses.OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Each callback receives the row's model, its adapter position and the thumbnail view, not the
     * view that was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(ModelCourseDetails modelCourseDetails, int position, View view);
        void onEnrollClick(ModelCourseDetails modelCourseDetails, int position, View view);

        void onRequestClick(ModelCourseDetails modelCourseDetails, int position, View view);
    }

    /**
     * Click listeners are bound once per holder, so each one reads the row's position at click
     * time instead of capturing it at bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView courseCode;
        public TextView courseTitle;
        public TextView courseType;
        public ProgressBar courseProgress;
        RatingBar ratingValue;
        AppCompatButton enroll, enrolled, request, requested;
        RelativeLayout enrollLayout, requestLayout;
        ImageView thumbnail;
        private AppCompatTextView txtProgress;
        private AppCompatImageView share;

        public MyViewHolder(View view) {
            super(view);
            courseCode = (TextView) view.findViewById(R.id.codeValue);
            courseTitle = (TextView) view.findViewById(R.id.courseTitle);
            courseType = (TextView) view.findViewById(R.id.courseType);
            courseProgress = (ProgressBar) view.findViewById(R.id.courseProgress);
            ratingValue = (RatingBar) view.findViewById(R.id.ratingValue);
            thumbnail = view.findViewById(R.id.courseImage);
            enroll = (AppCompatButton) view.findViewById(R.id.enrollButton);
            enrolled = (AppCompatButton) view.findViewById(R.id.enrolledButton);
            request = (AppCompatButton) view.findViewById(R.id.requestButton);
            requested = (AppCompatButton) view.findViewById(R.id.requestedButton);
            enrollLayout = view.findViewById(R.id.enrollLayout);
            requestLayout = view.findViewById(R.id.requestLayout);
            txtProgress = view.findViewById(R.id.progressText);
            share = view.findViewById(R.id.share);
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = getAdapterPosition();
                    // getAdapterPosition returns a negative value while the holder is not bound to
                    // a row, so such clicks are ignored.
                    if (pos < 0) return;
                    String courseCode = courseDetailsList.get(pos).getCode();
                    // The cast requires the adapter to have been built with an Activity as its
                    // context.
                    Activity activity = (Activity) mContext;
                    shareArticleExternally(courseCode, activity);
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // Card taps are dropped while no listener is set.
                    if (mListener != null && position >= 0) {
                        mListener.onItemClick(courseDetailsList.get(position), position, thumbnail);
                    }
                }
            });
            enroll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (mListener != null && position >= 0) {
                        mListener.onEnrollClick(courseDetailsList.get(position), position, thumbnail);
                        // The enrolled state is shown at once without changing the model; the next
                        // bind recomputes it from isCourseApplicable and the mode.
                        enrollLayout.setVisibility(View.VISIBLE);
                        enrolled.setVisibility(View.VISIBLE);
                        enroll.setVisibility(View.GONE);
                    }
                }
            });
            request.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // A request tap only notifies the listener; the buttons change when the row is
                    // rebound with updated data.
                    if (mListener != null && position >= 0) {
                        mListener.onRequestClick(courseDetailsList.get(position), position, thumbnail);

                    }
                }
            });
        }
    }

    /**
     * Holds a single progress bar that onBindViewHolder makes indeterminate when handed this
     * holder type.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }

    /**
     * The type is lowercased before matching, so "Webinar" and "WEBINAR" both match. An unknown
     * type leaves the text as it was, which on a recycled holder is the previous row's label.
     */
    private void setCourseType(TextView courseTypeTV, String courseTypeString) {
        switch (courseTypeString.toLowerCase()) {
            case "elearning":
                courseTypeTV.setText(mContext.getResources().getString(R.string.elearning));
                break;
            case "webinar":
                courseTypeTV.setText(mContext.getResources().getString(R.string.webinar));
                break;
            case "classroom":
                courseTypeTV.setText(mContext.getResources().getString(R.string.classroom));
                break;
            case "assessment":
                courseTypeTV.setText(mContext.getResources().getString(R.string.assessment));
                break;
            case "certification":
                courseTypeTV.setText(mContext.getResources().getString(R.string.assessment));
                break;
            case "blended":
                courseTypeTV.setText(mContext.getResources().getString(R.string.blended));
                break;
            default:
                break;
        }
    }

    /**
     * Takes effect only as rows are bound again; rows already on screen keep their buttons until
     * then.
     */
    public void updateCatalogueFlag(String isCatalogueShow) {
        this.isCatalogueShow = isCatalogueShow;
    }

    /**
     * Chooses which of the two layouts and four buttons are visible from the catalogue flag, the
     * enrolment mode and the course's own state. A mode matching none of the branches sets
     * nothing, so the holder keeps its previous visibility.
     */
    private void setEnrollRequestConfigView(ModelCourseDetails modelCourses, MyViewHolder holder) {
        if (isCatalogueShow.equalsIgnoreCase("true")) {
            // SelfEnroll always shows the enrol area: enrolled when the course is applicable,
            // otherwise the enrol button.
            if (courseEnrollModule != null && courseEnrollModule.getValue().equalsIgnoreCase("SelfEnroll")) {
                holder.enrollLayout.setVisibility(View.VISIBLE);
                holder.requestLayout.setVisibility(View.GONE);
                if (modelCourses.isCourseApplicable()) {
                    holder.enroll.setVisibility(View.GONE);
                    holder.enrolled.setVisibility(View.VISIBLE);
                } else {
                    holder.enroll.setVisibility(View.VISIBLE);
                    holder.enrolled.setVisibility(View.GONE);
                }
            } else if (courseEnrollModule != null && courseEnrollModule.getValue().equalsIgnoreCase("TrainingApproval")) {

                // TrainingApproval checks in order: an applicable course or an Enrolled approval
                // status shows enrolled, Requested shows requested, and any other status offers
                // the request button.
                if (modelCourses.isCourseApplicable()) {
                    holder.enrollLayout.setVisibility(View.VISIBLE);
                    holder.requestLayout.setVisibility(View.GONE);
                    holder.enroll.setVisibility(View.GONE);
                    holder.enrolled.setVisibility(View.VISIBLE);
                    holder.request.setVisibility(View.GONE);
                    holder.requested.setVisibility(View.GONE);
                } else if (modelCourses.getCourseApprovalStatus().equalsIgnoreCase("Enrolled")) {
                    holder.enrollLayout.setVisibility(View.VISIBLE);
                    holder.enrolled.setVisibility(View.VISIBLE);
                    holder.enroll.setVisibility(View.GONE);
                    holder.requestLayout.setVisibility(View.GONE);
                    holder.request.setVisibility(View.GONE);
                    holder.requested.setVisibility(View.GONE);
                } else if (modelCourses.getCourseApprovalStatus().equalsIgnoreCase("Requested")) {
                    holder.enrollLayout.setVisibility(View.GONE);
                    holder.enrolled.setVisibility(View.GONE);
                    holder.enroll.setVisibility(View.GONE);
                    holder.requestLayout.setVisibility(View.VISIBLE);
                    holder.request.setVisibility(View.GONE);
                    holder.requested.setVisibility(View.VISIBLE);
                } else {
                    holder.enrollLayout.setVisibility(View.GONE);
                    holder.requestLayout.setVisibility(View.VISIBLE);
                    holder.enroll.setVisibility(View.GONE);
                    holder.enrolled.setVisibility(View.GONE);
                    holder.request.setVisibility(View.VISIBLE);
                    holder.requested.setVisibility(View.GONE);
                }
            } else if (courseEnrollModule != null && courseEnrollModule.getValue().equalsIgnoreCase("DirectAccess")) {
                // DirectAccess hides every enrol and request control.
                holder.enrollLayout.setVisibility(View.GONE);
                holder.requestLayout.setVisibility(View.GONE);
                holder.enroll.setVisibility(View.GONE);
                holder.enrolled.setVisibility(View.GONE);
                holder.request.setVisibility(View.GONE);
                holder.requested.setVisibility(View.GONE);
            } else if (courseEnrollModule != null && courseEnrollModule.getValue().equalsIgnoreCase("NoAccess")) {
                // NoAccess never offers enrol or request; it only shows enrolled for a course that
                // is already applicable.
                holder.requestLayout.setVisibility(View.GONE);
                holder.request.setVisibility(View.GONE);
                holder.requested.setVisibility(View.GONE);
                if (modelCourses.isCourseApplicable()) {
                    holder.enrollLayout.setVisibility(View.VISIBLE);
                    holder.enrolled.setVisibility(View.VISIBLE);
                    holder.enroll.setVisibility(View.GONE);
                } else {
                    holder.enrollLayout.setVisibility(View.GONE);
                    holder.enroll.setVisibility(View.GONE);
                    holder.enrolled.setVisibility(View.GONE);
                }
            }
        } else {
            // Only the two layouts are hidden here; the buttons inside them keep their state,
            // which stays out of view.
            holder.enrollLayout.setVisibility(View.GONE);
            holder.requestLayout.setVisibility(View.GONE);
        }
    }

}
