package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * Stand-in for the dm7 ZXing scanner view (me.dm7.barcodescanner:zxing, not served here), with the
 * members the app calls. The camera is a device: this stand-in's camera sees the image file named
 * by the system property "camera.frame" (none: it sees nothing). Each start or resume takes one
 * frame, decodes a QR code in it with the served com.google.zxing:core and hands the result to the
 * handler on the main thread, as the library does; a frame without a code gives no result.
 */
public class ZXingScannerView extends FrameLayout {
    public static final String FRAME_PROPERTY = "camera.frame";

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private ResultHandler resultHandler;
    private boolean previewing;

    public ZXingScannerView(Context context) {
        super(context);
    }

    public ZXingScannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void startCamera() {
        previewing = true;
        post(this::takeFrame);
    }

    public void stopCamera() {
        previewing = false;
    }

    public void resumeCameraPreview(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
        startCamera();
    }

    private void takeFrame() {
        String frame = System.getProperty(FRAME_PROPERTY);
        Bitmap bitmap = frame == null ? null : BitmapFactory.decodeFile(frame);
        if (!previewing || bitmap == null || resultHandler == null) return;
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            // the library stops the preview at a result; resumeCameraPreview takes the next frame
            previewing = false;
            resultHandler.handleResult(result);
        } catch (Exception noCodeInFrame) {
            // no QR code in this frame: the preview goes on without a result
        }
    }
}
