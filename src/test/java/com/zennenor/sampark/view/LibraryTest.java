package com.zennenor.sampark.view;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.zennenor.sampark.AppTest;
import java.time.Duration;

/** What the library screens' tests share: signed in as Asha, laying out lists, tapping search icons. */
public abstract class LibraryTest extends AppTest {
    @org.junit.Before
    public void signInAsAsha() throws Exception {
        signIn("asha.rao", "Asha@2026");
    }

    /** Lays the view out as a 480 x 800 screen would, and lets the frames that follow run. */
    protected static <V extends View> V laidOut(V view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return view;
    }

    protected static View row(RecyclerView list, int position) {
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    protected static int count(RecyclerView list) {
        return list.getVisibility() == View.VISIBLE && list.getAdapter() != null ? list.getAdapter().getItemCount() : 0;
    }

    /** Types the text and releases a touch on the field's right-hand (search) icon. */
    protected static void search(EditText field, String text) {
        field.setText(text);
        long now = SystemClock.uptimeMillis();
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, field.getRight() - 1, field.getHeight() / 2f, 0);
        field.dispatchTouchEvent(up);
        up.recycle();
    }
}
