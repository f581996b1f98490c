/*
 * Shows a read-only preview of a finished evaluation that arrives in the launching intent, and
 * lets the user export it as a PDF or go back to the home screen. onCreate reads the serialized
 * preview and the "audit done in presence of" text into fields and fills the summary views.
 * setAdapter then copies the question list into modelPreviewQnAList and gives it to the
 * RecyclerView. The export button may first pass a storage-permission request, then savepdf builds
 * the document from those same fields and hands the saved file to openPDFFile. Cancel and back
 * both end in navigateToHome, which starts HomePageActivity and finishes this screen.
 */
package com.zennenor.sampark.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.adapter.AdapterPreviewEvaluation;
import com.zennenor.sampark.model.ModelEvaluationPreview;
import com.zennenor.sampark.model.ModelPreviewQnA;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.StaticValues;
import com.google.gson.GsonBuilder;
import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ActivityEvaluationPreview extends AppCompatActivity {

    /**
     * Used only as the tag for the preview JSON that onCreate logs.
     */
    private static final String TAG = ActivityEvaluationPreview.class.getSimpleName();

    /**
     * data model for the preview data
     * */
    private ModelEvaluationPreview evaluationPreview;
    /**
     * Filled in setAdapter from evaluationPreview. savepdf reads this same list, so an export only
     * has data after onCreate has called setAdapter.
     */
    private List<ModelPreviewQnA> modelPreviewQnAList;

    /**
     * divider decoration with a custom drawable for the list items
     * */
    private DividerItemDecoration itemDecorator;

    /**
     * Adapter for showing all the Questions, answers, reviews
     * for preview
     * */
    private AdapterPreviewEvaluation adapterPreviewEvaluation;

    /** Other Attributes*/
    private String textDoneInPresence = "";


    /**Binding the views From Xml*/
    @BindView(R.id.autherName)
    AppCompatTextView textAuthName;
    @BindView(R.id.storeName)
    AppCompatTextView textStoreName;
    @BindView(R.id.evalDate)
    AppCompatTextView textEvalDate;
    @BindView(R.id.totalScore)
    AppCompatTextView textTotalScore;
    @BindView(R.id.obtainedMarks)
    AppCompatTextView textObtainedMarks;
    @BindView(R.id.extremeViolationCount)
    AppCompatTextView extremeViolationCount;
    @BindView(R.id.starRating)
    AppCompatTextView starRating;
    @BindView(R.id.auditInPresenseOf)
    AppCompatTextView auditInPresenseOf;

    /**Binding buttons from the Xml*/
    @BindView(R.id.btnExportToPdf)
    AppCompatButton buttonExportToPDF;
    @BindView(R.id.btnCancelPreview)
    AppCompatButton buttonCancelPreview;

    @BindView(R.id.recyclerPreviewEval)
    RecyclerView recyclerView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_preview);
        // Must follow setContentView, because binding looks up every annotated view in the
        // inflated layout. Until this call, all bound fields are null.
        ButterKnife.bind(this);

        if (StaticValues.IS_SCREENSHOT_DISABLED){
            //  Block screenshots of this screen.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        /***
         *  SET SUPPORT ACTION BAR
         * */
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_white));
        // getSupportActionBar only returns the toolbar-backed bar after this call, so the order of
        // these two lines matters.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        // Any exception from the action bar setup, for example a null bar, is only logged. The
        // screen then opens without the up indicator.
        try {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);

        } catch (Exception e) {
            LogPrint.errorStack(e);
        }

        /***setting views text from the intent extra*/
        try {
            Intent intent = getIntent();
            if (intent != null){
                // The caller must put a Serializable ModelEvaluationPreview under "previewData".
                // If it is missing, evaluationPreview stays null and the first setText below
                // throws into the catch, so the views keep their layout text.
                evaluationPreview = (ModelEvaluationPreview) intent.getSerializableExtra("previewData");
                // getStringExtra returns null when the extra is absent, which replaces the empty
                // default. The same value is also written into the PDF header.
                textDoneInPresence = intent.getStringExtra("auditDoneInPresence");
            }

            /** Setting the Text to Views*/
            textAuthName.setText(evaluationPreview.getAuthName());
            textStoreName.setText(evaluationPreview.getStoreName());
            textEvalDate.setText(evaluationPreview.getEvalDate());
            auditInPresenseOf.setText(textDoneInPresence);
            textObtainedMarks.setText(evaluationPreview.getMarksObtained());
            textTotalScore.setText(evaluationPreview.getTotalMarks());
            // String concatenation, so a rating of 4 is shown as "4 Star".
            starRating.setText(evaluationPreview.getStarRating() + " Star");
            extremeViolationCount.setText(evaluationPreview.getCountOfExtremeViolation() + ""); // Integer to String conversion is done like this way

        } catch (Exception e) {
            LogPrint.errorStack(e);
        }

        // Gson serializes the whole preview, including its question list. A null preview is logged
        // as the text "null".
        LogPrint.i(TAG, "PreviewData--> " + new GsonBuilder().create().toJson(evaluationPreview));

        // Runs before the listeners are attached, so modelPreviewQnAList is set before the export
        // button can reach savepdf.
        setAdapter();

        setOnClickListeners();
    }

    private void setOnClickListeners() {

        /***
         *  Cancel Button on Click Listener
         * */
        buttonCancelPreview.setOnClickListener(view->{
            // Leaves without saving anything. The preview data is not kept after finish.
            navigateToHome();
        });

        buttonExportToPDF.setOnClickListener(view -> {

            // The runtime check runs on M to P; from Q on the app's own folder needs no permission.
            // Request code 1000 must match the case in onRequestPermissionsResult.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {

                //check for runtime permission
                int checkPermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Only a denied state leads to the system dialog. The export then continues in
                // onRequestPermissionsResult rather than here.
                if (checkPermission == PackageManager.PERMISSION_DENIED) {
                    String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    // show the dialog
                    requestPermissions(permission, 1000);
                } else {
                    // permission already granted, export to page
                    savepdf();
                }
            } else {
                // System version is <= M, no runtime permission needed, export to page
                savepdf();
            }
        });

    }

    /**
     * Writes the preview into a new PDF in the app's external files folder and then opens it. The
     * name comes from the pattern yyyyMMdd_HHmmss followed by "_Evaluation.pdf". Because the
     * resolution is one second, two exports in the same second use the same path, and
     * FileOutputStream replaces the first file. Content order: header, then one paragraph per
     * question, then the result block. Only after close() is the file handed to a viewer.
     */
    private void savepdf() {

        Document document = new Document();
        // input the current timestamp to the title of pdf file
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(System.currentTimeMillis());
        // folder+timestamp+title_of_pdf.extension to be saved in the app's external files folder
        // title_of_pdf = Evaluation.pdf
        String file = getExternalFilesDir(null) + "/" + timestamp + "_" + "Evaluation.pdf";
        // font for the question content
        Font header_font_size = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD);
        // font for the title content
        Font title_font_size = new Font(Font.FontFamily.TIMES_ROMAN, 15, Font.BOLD);
        try {
            // The writer has to be attached before document.open(); content added to a Document
            // with no writer produces no file output.
            PdfWriter.getInstance(document, new FileOutputStream(file));
            document.open();
            // Every part is joined with "\n". The three trailing newlines leave blank space before
            // the first question.
            String header =
                    "Author's Name: " + evaluationPreview.getAuthName() + "\n"
                    + getResources().getString(R.string.title_audit_in_presence_of) + " " + textDoneInPresence + "\n"
                    + "Store Name: " + evaluationPreview.getStoreName() + "\n"
                    + "Start Date: " + evaluationPreview.getEvalDate() + "\n\n\n";
            document.add(new Paragraph(header, title_font_size));

            // There is one paragraph per question, numbered from 1. An empty list gives only the
            // header and the result. A null list throws into the catch below, which closes the
            // document, deletes the partial file and shows a toast.
            for (int i = 0; i < modelPreviewQnAList.size(); i++) {

                String givenAnswerOrSubjective;
                // The match ignores case, so a type of "SUBJECTIVE" or "subjective" both take the
                // free-text answer. Any other type, including an empty string, takes the given
                // answer. A null type throws into the catch.
                if (modelPreviewQnAList.get(i).getQuestionType().equalsIgnoreCase("Subjective")){
                    givenAnswerOrSubjective = modelPreviewQnAList.get(i).getSubjectiveAnswer();
                }

                else {
                    givenAnswerOrSubjective = modelPreviewQnAList.get(i).getGivenAnswer();
                }

                String answerReview = modelPreviewQnAList.get(i).getAnswerReview();

                // Numbering is i+1, so index 0 prints "Que: 1. ". Null answers or reviews are
                // printed as the word "null".
                String line = "Que: " + (i+1) + ". " + modelPreviewQnAList.get(i).getQuestionText() + "\n"
                        + "Answer: " + givenAnswerOrSubjective + "\n"
                        + "Review: " + answerReview + "\n\n\n";
                document.add(new Paragraph(line, header_font_size));
            }
            // This is for the result of the final page of the pdf
            String result = getResources().getString(R.string.title_eval_result) + "\n"
                    + getResources().getString(R.string.title_obtained) + " " + evaluationPreview.getMarksObtained() + "\n"
                    + getResources().getString(R.string.title_total_score) + " " + evaluationPreview.getTotalMarks() + " " + "\n"
                    + getResources().getString(R.string.title_star_rating) + " " + evaluationPreview.getStarRating() + " Star" + "\n"
                    + getResources().getString(R.string.title_extreme_violation_count) + " " + evaluationPreview.getCountOfExtremeViolation();
            document.add(new Paragraph(result, title_font_size));
            // close() flushes and finishes the PDF. It must come before openPDFFile, otherwise the
            // viewer could read an incomplete file.
            document.close();

            openPDFFile(file);

        } catch (Exception e) {
            // Closing only when open skips the close when the failure happened before open(), for
            // example when the FileOutputStream could not be created.
            if (document.isOpen()) {
                try {
                    document.close();
                } catch (Exception closeError) {
                    // A close error is only logged, so the partial file is still deleted below.
                    LogPrint.errorStack(closeError);
                }
            }
            // delete() simply returns false when no file was created. The result is not checked.
            new File(file).delete();
            // The toast shows the exception's own message, which can be null.
            Toast.makeText(this, "This is Error msg : " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    //handle requested permission result
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1000: {
                // An interrupted request returns an empty grantResults array, and that is treated
                // the same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The export starts right away after the grant, so the user does not need to
                    // tap the button again.
                    savepdf();
                } else {
                    Toast.makeText(this, "parmission denied..", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void setAdapter() {

        // Shares one list instance with the adapter and with savepdf.
        modelPreviewQnAList = evaluationPreview.getPreviewQnAList();

        // divider line with a custom drawable resource
        itemDecorator = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // The custom drawable replaces the default divider. addItemDecoration below makes it take
        // effect.
        itemDecorator.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));

        //setting adapter to the recycler view
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        adapterPreviewEvaluation = new AdapterPreviewEvaluation(modelPreviewQnAList);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecorator);
        recyclerView.setAdapter(adapterPreviewEvaluation);
    }

    public void openPDFFile(String filePath) {

        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                File file = new File(filePath);

                // The authority string must match the provider declared in the manifest, and that
                // provider's paths must cover the external files folder where savepdf writes.
                // Otherwise this call throws into the catch below.
                Uri uri = FileProvider.getUriForFile(
                        this,
                        "com.zennenor.sampark.fileprovider",
                        file);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                // Gives the receiving app temporary read access to this one content URI.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/pdf");
                Intent chooser = Intent.createChooser(intent, "Open File");
                // NEW_TASK lets the chooser start as its own task.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(chooser);
            }

        } catch (Exception e) {
            // Failures are only logged, including ActivityNotFoundException when no app can open
            // the file. The saved file remains on disk.
            LogPrint.errorStack(e);
        }
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed() already finishes this activity. navigateToHome then opens the home
        // screen in its place.
        super.onBackPressed();
        navigateToHome();
    }

    private void navigateToHome() {
        // Each call starts a new HomePageActivity with no intent flags. finish() keeps the preview
        // from staying under it in the back stack.
        startActivity(new Intent(ActivityEvaluationPreview.this, HomePageActivity.class));
        finish();
    }
}
