/*
 * One course subcategory as Gson reads it: its own id, code and name, plus the id and name of its
 * parent category. Unlike ModelCourseCategory it does not override equals or hashCode, so two
 * instances with the same id are equal only if they are the same object.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelCourseSubcategory<T> {

    @SerializedName("id")
    private int id;

    /**
     * categoryId and categoryName are stored separately; nothing here checks that they name the
     * same category.
     */
    @SerializedName("categoryId")
    private int categoryId;

    @SerializedName("code")
    private String code;

    @SerializedName("name")
    private String name;

    @SerializedName("categoryName")
    private String categoryName;

    public ModelCourseSubcategory() {
    }

    public ModelCourseSubcategory(int id, int categoryId, String code, String name, String categoryName) {
        this.id = id;
        this.categoryId = categoryId;
        this.code = code;
        this.name = name;
        this.categoryName = categoryName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
