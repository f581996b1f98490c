/*
 * Vote response holding only the poll id, read by Gson through a getter.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelPollSubmitResponse<T> {

    @SerializedName("pollId")
    private int pollId;

    public int getPollId() {
        return pollId;
    }
}
