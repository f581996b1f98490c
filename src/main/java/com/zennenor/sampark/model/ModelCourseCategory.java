/*
 * One course category whose identity is the id alone: equals and hashCode both use only id, so two
 * categories with the same id but different names count as equal, for example in a HashSet or in
 * List.contains.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelCourseCategory<T> {

    @SerializedName("id")
    private int id;

    @SerializedName("code")
    private String code;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    public ModelCourseCategory() {
    }

    public ModelCourseCategory(int id, String code, String name, String description) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of a subclass never equals one of
        // this class, even with the same id.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return id == ((ModelCourseCategory) o).id;
    }

    @Override
    public int hashCode() {
        // The id serves as its own hash, which keeps hashCode consistent with equals; id 7 hashes
        // to 7.
        return id;
    }
}
