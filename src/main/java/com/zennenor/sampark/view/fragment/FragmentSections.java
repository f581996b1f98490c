/*
 * Builds a tabbed pager from the sections of the course held by CourseDetailsNewActivity.
 * onCreateView reads the section list from the host and gives it to a SectionPagesAdapter on the
 * child fragment manager. It then links the tab strip to the pager, so the tab labels come from
 * getPageTitle. Pages are created on demand through getItem.
 */
package com.zennenor.sampark.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.zennenor.sampark.R;
import com.zennenor.sampark.model.ModelSection;
import com.zennenor.sampark.view.CourseDetailsNewActivity;

import java.util.List;

/**
 * The sections tab of CourseDetailsNewActivity: one page (FragmentDynamicSection) per section of
 * the host's course, each given its "ModelSection" and its index "SectionNumber".
 */
public class FragmentSections extends Fragment {

    @BindView(R.id.sectionTabs)
    TabLayout mSectionTabs;
    @BindView(R.id.sectionPager)
    ViewPager mSectionPager;

    /**
     * Android recreates fragments through a public no-argument constructor, for example after
     * state restore.
     */
    public FragmentSections() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sections, container, false);
        ButterKnife.bind(this, rootView);

        // The cast and the field read need the host to be CourseDetailsNewActivity with its course
        // details set before this view is made; a null list would fail in getCount.
        List<ModelSection> sections = ((CourseDetailsNewActivity) getActivity()).modelCourseDetails.getSections();
        // The child fragment manager ties the section pages to this fragment's lifecycle rather
        // than the activity's.
        mSectionPager.setAdapter(new SectionPagesAdapter(getChildFragmentManager(), sections));
        // setupWithViewPager builds one tab per page from the adapter's titles and keeps the tab
        // selection and the pager page in step.
        mSectionTabs.setupWithViewPager(mSectionPager);
        return rootView;
    }

    private static class SectionPagesAdapter extends FragmentStatePagerAdapter {
        private final List<ModelSection> sections;

        SectionPagesAdapter(FragmentManager fm, List<ModelSection> sections) {
            // With this behaviour only the visible page is resumed; the other created pages are
            // held at STARTED.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            // The list is kept by reference, so later changes to the course's sections are seen by
            // this adapter.
            this.sections = sections;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // The pager may call getItem again for a position whose page it destroyed, so each
            // call builds a new fragment that carries everything it needs in its arguments.
            Bundle args = new Bundle();
            args.putParcelable("ModelSection", sections.get(position));
            // Positions are zero-based, so the first tab's page gets SectionNumber 0.
            args.putInt("SectionNumber", position);
            FragmentDynamicSection fragment = new FragmentDynamicSection();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return sections.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return sections.get(position).getSectionTitle();
        }
    }
}
