/*
 * Carries one int id, 0 until set, with no JSON annotations.
 */
package com.zennenor.sampark.model;

public class ModelUserResponse {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
