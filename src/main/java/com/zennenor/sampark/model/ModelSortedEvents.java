/*
 * Groups a list of ModelCalenderEvents under one date string. It carries no JSON annotations, and
 * both fields are set through setters.
 */
package com.zennenor.sampark.model;

import java.util.ArrayList;

public class ModelSortedEvents {

    private String date;

    private ArrayList<ModelCalenderEvents> calenderEventsArrayList;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ArrayList<ModelCalenderEvents> getCalenderEventsArrayList() {
        return calenderEventsArrayList;
    }

    /**
     * Stores the list reference itself, so later changes to the caller's list show here too.
     */
    public void setCalenderEventsArrayList(ArrayList<ModelCalenderEvents> calenderEventsArrayList) {
        this.calenderEventsArrayList = calenderEventsArrayList;
    }
}
