/*
 * Shows a menu of nine content sections, each drawn as a container layout and a card inside it,
 * and opens the matching screen when either one is tapped. onCreate inflates the layout, binds the
 * views through the generated binding class, optionally blocks screenshots, sets up the toolbar
 * and registers this activity as the click listener for all eighteen views. onClick then maps the
 * tapped view's id to the target activity, so every registered view ends up in that single switch.
 */
package com.zennenor.sampark.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.application.BaseActivity;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.StaticValues;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Implements View.OnClickListener itself so one shared onClick can route taps from all section
 * views by id instead of needing one listener object per view.
 */
public class ActivitySocial extends BaseActivity implements View.OnClickListener {
    /**
     * Bound fields are package-private because ActivitySocial_ViewBinding, in the same package,
     * assigns them directly; making them private would stop that class from compiling.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appBar)
    AppBarLayout appBarLayout;

    /**
     * Each section has a pair of views, an outer ConstraintLayout and its CardView. Both get the
     * same listener and map to the same screen, so a tap on the card or on the surrounding area
     * behaves the same.
     */
    @BindView(R.id.newsUpdate)
    ConstraintLayout newsUpdate;
    @BindView(R.id.cardNewsUpdate)
    CardView cardNewsUpdate;
    @BindView(R.id.mediaLibrary)
    ConstraintLayout mediaLibrary;
    @BindView(R.id.cardMediaLibrary)
    CardView cardMediaLibrary;
    @BindView(R.id.interestingArticle)
    ConstraintLayout interestingArticle;
    @BindView(R.id.cardInterestingArticle)
    CardView cardInterestingArticle;
    @BindView(R.id.quizCorner)
    ConstraintLayout quizCorner;
    @BindView(R.id.cardQuizCorner)
    CardView cardQuizCorner;

    @BindView(R.id.surveySection)
    ConstraintLayout surveySection;
    @BindView(R.id.cardSurveySection)
    CardView cardSurveySection;
    @BindView(R.id.opinionPoll)
    ConstraintLayout opinionPoll;
    @BindView(R.id.cardOpinionPoll)
    CardView cardOpinionPoll;
    @BindView(R.id.publication)
    ConstraintLayout publication;
    @BindView(R.id.cardPublication)
    CardView cardPublication;
    @BindView(R.id.centralLibrary)
    ConstraintLayout centralLibrary;
    @BindView(R.id.cardCentralLibrary)
    CardView cardCentralLibrary;

    @BindView(R.id.policyDocument)
    ConstraintLayout policyDocument;
    @BindView(R.id.cardPolicyDocuments)
    CardView cardPolicyDocuments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social);
        // Binding has to follow setContentView, because the generated binding looks the views up
        // in the inflated layout and throws if a required id is not there yet.
        ButterKnife.bind(this);

        // FLAG_SECURE makes the window content blocked from screenshots and screen recording when
        // the app-wide switch is on.
        if (StaticValues.IS_SCREENSHOT_DISABLED){
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);}

        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        // getSupportActionBar can return null, for example when no toolbar was set; the resulting
        // exception is caught and logged so the screen still opens without the back arrow.
        try {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(true);
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }

        // A view that is bound but never given a listener here will not respond to taps, so any
        // new section needs both its layout and its card registered.
        newsUpdate.setOnClickListener(this);
        cardNewsUpdate.setOnClickListener(this);
        mediaLibrary.setOnClickListener(this);
        cardMediaLibrary.setOnClickListener(this);
        interestingArticle.setOnClickListener(this);
        cardInterestingArticle.setOnClickListener(this);
        quizCorner.setOnClickListener(this);
        cardQuizCorner.setOnClickListener(this);
        surveySection.setOnClickListener(this);
        cardSurveySection.setOnClickListener(this);
        opinionPoll.setOnClickListener(this);
        cardOpinionPoll.setOnClickListener(this);
        publication.setOnClickListener(this);
        cardPublication.setOnClickListener(this);
        centralLibrary.setOnClickListener(this);
        cardCentralLibrary.setOnClickListener(this);
        policyDocument.setOnClickListener(this);
        cardPolicyDocuments.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Two case labels fall through to one startActivity call, so a tap on newsUpdate or on
        // cardNewsUpdate both open NewsUpdateActivity. Ids without a case are ignored, because
        // there is no default branch.
        switch (v.getId()) {
            case R.id.newsUpdate:
            case R.id.cardNewsUpdate:
                startActivity(new Intent(this,NewsUpdateActivity.class));break;
            case R.id.mediaLibrary:
            case R.id.cardMediaLibrary:
                startActivity(new Intent(this,MediaLibraryImageActivity.class));break;
            case R.id.interestingArticle:
            case R.id.cardInterestingArticle:
                startActivity(new Intent(this,InterestingArticleActivity.class));break;
            case R.id.quizCorner:
            case R.id.cardQuizCorner:
                startActivity(new Intent(this,ActivityQuizCorner.class));break;
            case R.id.surveySection:
            case R.id.cardSurveySection:
                startActivity(new Intent(this,SurveyActivity.class));break;
            case R.id.opinionPoll:
            case R.id.cardOpinionPoll:
                startActivity(new Intent(this,OpinionPollListActivity.class));break;
            case R.id.publication:
            case R.id.cardPublication:
                startActivity(new Intent(this,PublicationActivity.class));break;
            case R.id.centralLibrary:
            case R.id.cardCentralLibrary:
                startActivity(new Intent(this,CentralLibraryActivity.class));break;
            case R.id.policyDocument:
            case R.id.cardPolicyDocuments:
                startActivity(new Intent(this,PolicyDocumentsActivity.class));break;
        }

    }
}
