/*
 * Gson fills the four string fields from the annotated keys; there are no setters.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

/** One item of the user's to-do list. */
public class ModelTODOObject<T> {

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    /**
     * Neither the due date nor the priority is parsed here; both arrive and leave as plain text.
     */
    @SerializedName("dueDate")
    private String dueDate;

    @SerializedName("priority")
    private String priority;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getPriority() {
        return priority;
    }
}
