/*
 * Lists calendar days, each row showing the weekday and day of month of one date and a stack of
 * coloured text boxes, one per event on that date. The event boxes are built in code on each bind
 * after the row's old ones are removed, and each box gets a colour picked at random from a
 * resource array.
 */
package com.zennenor.sampark.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zennenor.sampark.R;
import com.zennenor.sampark.model.ModelCalenderEvents;
import com.zennenor.sampark.model.ModelSortedEvents;
import com.zennenor.sampark.utils.CommonFunctions;

import java.util.List;
import java.util.Random;

/**
 * @filename     :   AdapterCalenderEvents.java
 * @description  :   It is used to load data into RecyclerView
 */

public class AdapterCalenderEvents extends RecyclerView.Adapter<AdapterCalenderEvents.MyViewHolder> {

    /**
     * Used for inflating, resources, the colour array and creating the event text views.
     */
    private Context mContext;
    private List<ModelSortedEvents> sortedEventsList;

    private Random random;
    /**
     * Read once in the constructor; only indexes 0 to 2 are ever used, so the array must hold at
     * least three parsable colour strings.
     */
    private String[] colorHexArray;
    LayoutInflater inflater;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView displayDay, displayDate;
        public LinearLayout eventsLayout;

        public MyViewHolder(View view) {
            super(view);

            displayDay = view.findViewById(R.id.displayDay);
            displayDate = view.findViewById(R.id.displayDate);
            eventsLayout = view.findViewById(R.id.eventsLayout);
        }
    }

    public AdapterCalenderEvents(Context mContext, List<ModelSortedEvents> sortedEventsList) {
        this.mContext = mContext;
        this.sortedEventsList = sortedEventsList;

        colorHexArray = mContext.getResources().getStringArray(R.array.calendarColorArray);

        random = new Random();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ModelSortedEvents sortedEvent = sortedEventsList.get(position);

        String dbDate = sortedEvent.getDate();
        // Both values come from the same yyyy-MM-dd input: "dd" gives the two-digit day of month
        // and "EEE" the short weekday name, which is uppercased for display.
        String date = CommonFunctions.getDateFromDiffFormat(dbDate, "yyyy-MM-dd", "dd");
        String day = CommonFunctions.getDateFromDiffFormat(dbDate, "yyyy-MM-dd", "EEE");
        holder.displayDay.setText(day.toUpperCase());
        holder.displayDate.setText(date);

        // Needed because holders are recycled; without it, a reused row would keep the previous
        // day's events as well.
        holder.eventsLayout.removeAllViews();
        for (ModelCalenderEvents event : sortedEvent.getCalenderEventsArrayList()) {
            // Picked again on every bind, so an event can change colour when its row scrolls back
            // into view.
            int hexIndex = random.nextInt(3);
            AppCompatTextView textView = new AppCompatTextView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // 10dp in pixels, truncated to int; the margin is half of it by integer division, so
            // 26 px gives a 13 px margin and 10 px padding would be 26 px.
            int dpValue = (int) dpToPixel(10);
            layoutParams.setMargins(dpValue/2, dpValue/2, dpValue/2, dpValue/2);
            textView.setLayoutParams(layoutParams);
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 15sp and follows the user's
            // font scale.
            textView.setTextSize(2, 15);
            textView.setPadding(dpValue, dpValue, dpValue, dpValue);
            textView.setText(event.getTitle());
            // Start, centre and end colours are the same, so the gradient renders as one solid
            // colour.
            textView.setBackgroundDrawable(new SomeDrawable(Color.parseColor(colorHexArray[hexIndex]),
                    Color.parseColor(colorHexArray[hexIndex]),
                    Color.parseColor(colorHexArray[hexIndex]),
                    1, 0, 25));
            textView.setTextColor(Color.WHITE);
            holder.eventsLayout.addView(textView);
        }
    }

    /**
     * Converts density-independent pixels to physical pixels for the current screen density.
     */
    public float dpToPixel(float dp){
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                mContext.getResources().getDisplayMetrics());
    }

    /**
     * A rectangular gradient background running bottom to top with a stroke and rounded corners;
     * stroke width and corner radius are in pixels, and a stroke colour of 0 is fully transparent.
     */
    public class SomeDrawable extends GradientDrawable
    {
        public SomeDrawable(int startColor, int centerColor, int endColor, int borderW, int borderColor, float radius)
        {
            super(GradientDrawable.Orientation.BOTTOM_TOP, new int[] {startColor,centerColor,endColor});
            this.setStroke(borderW, borderColor);
            this.setShape(GradientDrawable.RECTANGLE);
            this.setCornerRadius(radius);
        }
    }

    @Override
    public int getItemCount() {
        return sortedEventsList.size();
    }
}
