/*
 * Builds a QR code bitmap in onCreate from the whole ModelProfile serialized to JSON with Gson,
 * and shows it under the user's name with a close control. Any exception while encoding or drawing
 * is logged through LogPrint. In that case the image view is left without a bitmap, while the name
 * and close control still work.
 */
package com.zennenor.sampark.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zennenor.sampark.R;
import com.zennenor.sampark.model.ModelProfile;
import com.zennenor.sampark.utils.LogPrint;

/** The user's QR code: the profile as JSON (e-mail and mobile number as the server sent them), with the name. */
public class QRCodeDialog extends Dialog {
    private static final int SIZE = 512;
    private final ModelProfile modelProfile;

    public QRCodeDialog(Context context, ModelProfile modelProfile) {
        super(context);
        this.modelProfile = modelProfile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_qr_code);
        ((TextView) findViewById(R.id.qrUserName)).setText(modelProfile.getUserName());
        findViewById(R.id.qrClose).setOnClickListener(v -> dismiss());
        try {
            BitMatrix matrix = new QRCodeWriter().encode(new Gson().toJson(modelProfile), BarcodeFormat.QR_CODE, SIZE, SIZE);
            // A row-major ARGB buffer: pixel (x, y) sits at index y * SIZE + x, so (3, 2) is at
            // index 1027. Set cells are black and the rest are white.
            int[] pixels = new int[SIZE * SIZE];
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            ((ImageView) findViewById(R.id.qrCodeImage)).setImageBitmap(Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888));
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
    }
}
