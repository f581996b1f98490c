/*
 * Holds a single topic name string under the JSON key topicName.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelTopicList<T> {

    @SerializedName("topicName")
    private String topicName;

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }
}
