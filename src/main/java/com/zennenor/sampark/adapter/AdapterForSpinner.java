package com.zennenor.sampark.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Spinner adapter over plain texts: each row shows one text and getItem gives that text back, so a
 * spinner's getSelectedItem().toString() is the chosen text.
 */
public class AdapterForSpinner extends ArrayAdapter<String> {

    public AdapterForSpinner(Context context, String[] items) {
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
