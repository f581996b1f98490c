/*
 * Read-only poll filled by Gson: an id, a question and five separate option fields rather than a
 * list, each with a getter only.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

/**
 * A poll with up to five options; optionTextN matches countN and optionTextN of ModelPollTotal.
 */
public class ModelOpinionPoll<T> {

    @SerializedName("id")
    private int id;

    @SerializedName("question")
    private String question;

    /**
     * An unused option slot stays null when its key is absent. Option N pairs with optionNumber N
     * in ModelOpinionPollSubmit, so optionText3 is submitted as 3.
     */
    @SerializedName("optionText1")
    private String optionText1;

    @SerializedName("optionText2")
    private String optionText2;

    @SerializedName("optionText3")
    private String optionText3;

    @SerializedName("optionText4")
    private String optionText4;

    @SerializedName("optionText5")
    private String optionText5;

    public int getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getOptionText1() {
        return optionText1;
    }

    public String getOptionText2() {
        return optionText2;
    }

    public String getOptionText3() {
        return optionText3;
    }

    public String getOptionText4() {
        return optionText4;
    }

    public String getOptionText5() {
        return optionText5;
    }
}
