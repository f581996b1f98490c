/*
 * Carries a column name, search text, a status and paging values. Each is set through its setter
 * and mapped to JSON under its annotated key.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelUserDeactivate<T> {

    @SerializedName("columnName")
    private String columnName;

    /**
     * Null until set, and under Gson's default settings a null string is left out of the JSON.
     */
    @SerializedName("search")
    private String search;

    @SerializedName("status")
    private String status;

    /**
     * page and pageSize are primitives, so they are always serialized, as 0 when never set, while
     * unset strings stay null.
     */
    @SerializedName("page")
    private int page;

    @SerializedName("pageSize")
    private int pageSize;

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
