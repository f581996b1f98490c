/*
 * Shows a local PDF one page at a time as a zoomable bitmap, with previous, next and close
 * buttons. onCreate takes the file path from the "COURSE_PDF_PATH" extra, opens a PdfRenderer on
 * it and shows page 0. The buttons step from the open page's index through showPage, which keeps
 * mCurrentPage as the single open page and calls updateUi to set which buttons are enabled.
 * onDestroy closes the page first and then the renderer.
 */
package com.zennenor.sampark.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.StaticValues;
import com.ortiz.touchview.TouchImageView;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;

public class CoursePdfOpenerActivity extends AppCompatActivity {

    private static final String STATE_CURRENT_PAGE_INDEX = "current_page_index";
    private Button mButtonPrevious, mButtonNext;
    private PdfRenderer mPdfRenderer;
    private TouchImageView mPDFImageView;
    private PdfRenderer.Page mCurrentPage;
    private String localFileName;
    private AppCompatImageView closePdf;
    private FileDescriptor mFileDescriptor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_pdf_opener);
        ButterKnife.bind(this);

        if (StaticValues.IS_SCREENSHOT_DISABLED) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        if (getIntent().hasExtra("COURSE_PDF_PATH")) {
            localFileName = getIntent().getStringExtra("COURSE_PDF_PATH");
        }

        mPDFImageView = findViewById(R.id.pdfImage);
        mButtonPrevious = findViewById(R.id.previous);
        mButtonNext = findViewById(R.id.next);
        closePdf = findViewById(R.id.closePdf);

        mButtonPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both step buttons work from the index of the page currently open, set once page
                // 0 has been shown.
                showPage(mCurrentPage.getIndex() - 1);
            }
        });

        mButtonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPage(mCurrentPage.getIndex() + 1);
            }
        });

        closePdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // If the file cannot be opened, a toast shows the error message and the activity finishes.
        try {
            openRenderer(this);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Error! " + e.getMessage(), Toast.LENGTH_SHORT).show();
            finish();
        }

        showPage(0);
    }

    @Override
    protected void onDestroy() {
        try {
            closeRenderer();
        } catch (IOException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void openRenderer(Context context) throws IOException {
        File file = new File(localFileName);
        // PdfRenderer needs a seekable descriptor, which ParcelFileDescriptor.open on a file
        // gives; the renderer takes ownership of it and closes it on close.
        mPdfRenderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE));
    }

    /**
     * The page is closed before the renderer because PdfRenderer.close throws
     * IllegalStateException while a page is still open.
     */
    private void closeRenderer() throws IOException {
        if (null != mCurrentPage) {
            mCurrentPage.close();
        }

        if (null != mPdfRenderer) {
            mPdfRenderer.close();
        }
    }

    private void showPage(int index) {
        try {
            // Indices at or past the page count are ignored; a negative index makes openPage
            // throw, which the catch below logs.
            if (mPdfRenderer.getPageCount() <= index) {
                return;
            }
            // Close the current page before opening another one.
            if (null != mCurrentPage) {
                // PdfRenderer allows only one open page, and openPage throws IllegalStateException
                // while another is still open.
                mCurrentPage.close();
            }

            // Use `openPage` to open a specific page in PDF
            mCurrentPage = mPdfRenderer.openPage(index);

            // Important: the destination bitmap must be ARGB (not RGB).
            final Bitmap bitmap = Bitmap.createBitmap(mCurrentPage.getWidth(),
                    mCurrentPage.getHeight(),
                    Bitmap.Config.ARGB_8888);

            // The bitmap takes the page size in points as pixels, so a 612 by 792 page needs 612 ×
            // 792 × 4 = 1,938,816 bytes; null clip and null transform draw the whole page over the
            // whole bitmap.
            mCurrentPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);

            mPDFImageView.setImageBitmap(bitmap);

            // Update the UI.
            updateUi();
        } catch (Exception e) {
           LogPrint.errorStack(e);
        }
    }

    /**
     * Example with 3 pages: at index 0 previous is disabled; at index 2, 2 + 1 < 3 is false, so
     * next is disabled.
     */
    private void updateUi() {
        int index = mCurrentPage.getIndex();
        int pageCount = mPdfRenderer.getPageCount();
        mButtonPrevious.setEnabled(0 != index);
        mButtonNext.setEnabled(index + 1 < pageCount);
    }
}
