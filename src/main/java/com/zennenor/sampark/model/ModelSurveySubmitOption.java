/*
 * One answer within a survey submission: the question id, section, option type, chosen option ids
 * and free text, written by Gson under the annotated keys. ModelSurveySubmitRequest carries a list
 * of these.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelSurveySubmitOption<T> {

    /**
     * The Java names spell "Servey" while the keys spell "survey". Gson sends the annotated key,
     * so the spelling of the field and accessor names never reaches the JSON.
     */
    @SerializedName("surveyQuestionId")
    private int ServeyQuestionId;

    @SerializedName("section")
    private String Section;

    @SerializedName("optionType")
    private String optionType;

    /**
     * Null by default, and under Gson's default settings a null list is left out of the JSON
     * rather than sent as an empty array.
     */
    @SerializedName("surveyOptionId")
    private List<Integer> ServeyOptionId = null;

    @SerializedName("subjectiveAnswer")
    private String subjectiveAnswer;


    public String getSection() {
        return Section;
    }

    public void setSection(String section) {
        Section = section;
    }

    public String getOptionType() {
        return optionType;
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }

    public int getServeyQuestionId() {
        return ServeyQuestionId;
    }

    public void setServeyQuestionId(int serveyQuestionId) {
        ServeyQuestionId = serveyQuestionId;
    }

    public List<Integer> getServeyOptionId() {
        return ServeyOptionId;
    }

    public void setServeyOptionId(List<Integer> serveyOptionId) {
        ServeyOptionId = serveyOptionId;
    }

    public String getSubjectiveAnswer() {
        return subjectiveAnswer;
    }

    public void setSubjectiveAnswer(String subjectiveAnswer) {
        this.subjectiveAnswer = subjectiveAnswer;
    }
}
