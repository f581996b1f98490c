/*
 * A plain mutable holder of three ints and seven strings, with no JSON annotations and no logic.
 * Each field has its own getter and setter, and none depends on another.
 */
package com.zennenor.sampark.model;

public class ModelURLVars {

    /**
     * index and indexnew are independent: setting one leaves the other unchanged, so callers must
     * update whichever one they read.
     */
    private int index;

    private int indexnew;

    /**
     * Defaults to 0, so a caller that never sets it reads a page size of 0.
     */
    private int pageSize;

    /**
     * Null until set, as are all the string fields here.
     */
    private String finalCategory;

    private String finalSubcategory;

    private String search;

    private String status;

    private String courseType;

    /**
     * A String rather than a boolean, so its value is whatever text the caller stores, null by
     * default.
     */
    private String isShowCatalogue;

    private String sortBy;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndexnew() {
        return indexnew;
    }

    public void setIndexnew(int indexnew) {
        this.indexnew = indexnew;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getFinalCategory() {
        return finalCategory;
    }

    public void setFinalCategory(String finalCategory) {
        this.finalCategory = finalCategory;
    }

    public String getFinalSubcategory() {
        return finalSubcategory;
    }

    public void setFinalSubcategory(String finalSubcategory) {
        this.finalSubcategory = finalSubcategory;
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

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getIsShowCatalogue() {
        return isShowCatalogue;
    }

    public void setIsShowCatalogue(String isShowCatalogue) {
        this.isShowCatalogue = isShowCatalogue;
    }

    public String getSortBy() {
        return sortBy;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }
}
