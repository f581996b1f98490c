/*
 * Wraps a survey submission: one id plus the list of ModelSurveySubmitOption answers, serialized
 * by Gson.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelSurveySubmitRequest<T> {

    /**
     * The field is named SurveyId but is sent as "surveyResultId", because the annotation, not the
     * name, sets the key.
     */
    @SerializedName("surveyResultId")
    private int SurveyId;

    /**
     * The key "answerDeatils" must stay spelled exactly this way, since it is the literal name
     * written into the JSON.
     */
    @SerializedName("answerDeatils")
    private List<ModelSurveySubmitOption> modelSurveySubmitOptionList;

    public int getSurveyId() {
        return SurveyId;
    }

    public void setSurveyId(int surveyId) {
        SurveyId = surveyId;
    }

    public List<ModelSurveySubmitOption> getModelSurveySubmitOptionList() {
        return modelSurveySubmitOptionList;
    }

    public void setModelSurveySubmitOptionList(List<ModelSurveySubmitOption> modelSurveySubmitOptionList) {
        this.modelSurveySubmitOptionList = modelSurveySubmitOptionList;
    }
}
