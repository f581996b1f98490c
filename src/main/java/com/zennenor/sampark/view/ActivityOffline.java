/*
 * Lists the courses from the offline store in a plain RecyclerView built in onResume. onCreate
 * only inflates the layout, binds the views and sets the toolbar. Each row shows a course title
 * and code and opens that course's modules.
 */
package com.zennenor.sampark.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.offline.databasefunctions.CRUDOperationsCourse;
import com.zennenor.sampark.offline.models.CourseInfo;

import java.util.List;

/**
 * The courses downloaded for offline use, opened after an offline sign-in: a course opens its
 * downloaded modules (ActivityOfflineCourseDetails, "CourseID" as a long).
 */
public class ActivityOffline extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycleCourses)
    RecyclerView mRecycleCourses;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.textNoCourse)
    AppCompatTextView mTextNoCourse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_courses);
        // Must follow setContentView, because the bound views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        mToolbar.setTitle(R.string.offline_courses);
        setSupportActionBar(mToolbar);
        mRecycleCourses.setLayoutManager(new LinearLayoutManager(this));
    }

    /** Lists the courses again on each return: a course goes with its last deleted module. */
    @Override
    protected void onResume() {
        super.onResume();
        // Read synchronously on each resume; a fresh adapter over this final list replaces the old
        // one, so deletions made in the details page disappear.
        final List<CourseInfo> courses = new CRUDOperationsCourse(this).getCourses();
        // An empty store shows the "no course" text instead of rows.
        mTextNoCourse.setVisibility(courses.isEmpty() ? View.VISIBLE : View.GONE);
        mRecycleCourses.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // ViewHolder is abstract, so an empty anonymous subclass wraps the row; its views
                // are looked up again on every bind.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offline_course, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                CourseInfo course = courses.get(position);
                ((TextView) holder.itemView.findViewById(R.id.courseTitle)).setText(course.getCourseTitle());
                ((TextView) holder.itemView.findViewById(R.id.codeValue)).setText(course.getCourseCode());
                // The cast makes the extra a long; reading an int extra as a long would return the
                // default instead.
                holder.itemView.setOnClickListener(v -> startActivity(new Intent(ActivityOffline.this, ActivityOfflineCourseDetails.class)
                        .putExtra("CourseID", (long) course.getCourseID())));
            }

            @Override
            public int getItemCount() {
                // The row count comes from the list captured in onResume.
                return courses.size();
            }
        });
    }
}
