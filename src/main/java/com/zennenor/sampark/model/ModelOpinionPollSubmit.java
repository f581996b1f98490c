package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

/**
 * A vote: the poll and the number (1 to 5) of the chosen option.
 */
public class ModelOpinionPollSubmit<T> {

    @SerializedName("pollId")
    private int pollId;

    @SerializedName("optionNumber")
    private int optionNumber;

    public void setPollId(int pollId) {
        this.pollId = pollId;
    }

    public void setOptionNumber(int optionNumber) {
        this.optionNumber = optionNumber;
    }
}
