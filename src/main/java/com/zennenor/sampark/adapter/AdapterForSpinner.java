package com.zennenor.sampark.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Spinner of plain texts, one row each.
 */
public class AdapterForSpinner extends ArrayAdapter<String> {

    public AdapterForSpinner(Context context, String[] items) {
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
