/*
 * Gson-filled record for one page of an authoring module. Its fields are set by reflection from
 * the JSON keys named in the annotations and only read through getters. Serializable lets a page
 * travel inside an Intent or Bundle.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One page of a micro-learning (authoring) module: its number, title and content (HTML). */
public class ModuleAuthoringDetails<T> implements Serializable {

    @SerializedName("authoringId")
    private int authoringId;

    @SerializedName("pageNo")
    private int pageNo;

    @SerializedName("pageTitle")
    private String pageTitle;

    @SerializedName("pageContent")
    private String pageContent;

    public int getAuthoringId() {
        return authoringId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public String getPageContent() {
        return pageContent;
    }
}
