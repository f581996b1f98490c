/*
 * Gson maps each annotated field of an evaluation question from the JSON key of the same name: id,
 * category, section, question text, option type, marks, an NA flag and a list of options. Three
 * unannotated fields (queIndex, missedQueIndex, isQuestionSkipped) hold per-question position and
 * skip state, which callers set through setters. Every accessor reads or writes one field with no
 * checks, so nulls and zeros pass through unchanged.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelEvalQuesMaster {

    @SerializedName("id")
    private int id;

    @SerializedName("category")
    private String category;

    @SerializedName("section")
    private String section;

    @SerializedName("questionText")
    private String questionText;

    @SerializedName("optionType")
    private String optionType;

    /**
     * marks is a primitive int, so a response without this key leaves it at 0 rather than null.
     */
    @SerializedName("marks")
    private int marks;

    /**
     * The JSON key keeps the is prefix, while the accessors drop it (isAllowNA and setAllowNA),
     * following the usual JavaBean boolean naming.
     */
    @SerializedName("isAllowNA")
    private boolean isAllowNA;

    /**
     * There is no initializer, so this list stays null when the key is absent, and callers that
     * iterate it must handle that case.
     */
    @SerializedName("evalOptionList")
    private List<ModelEvalOptions> evalOptionList;

    //Local question state, not part of the response
    private int queIndex;

    /**
     * missedQueIndex is set only by callers, like queIndex, and starts at 0 as any int field does.
     */
    private int missedQueIndex;

    /**
     * Starts false until setQuestionSkipped is called.
     */
    private boolean isQuestionSkipped;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public String getOptionType() {
        return optionType;
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }

    public int getMarks() {
        return marks;
    }

    public void setMarks(int marks) {
        this.marks = marks;
    }

    public boolean isAllowNA() {
        return isAllowNA;
    }

    public void setAllowNA(boolean allowNA) {
        isAllowNA = allowNA;
    }

    public List<ModelEvalOptions> getEvalOptionList() {
        return evalOptionList;
    }

    public void setEvalOptionList(List<ModelEvalOptions> evalOptionList) {
        this.evalOptionList = evalOptionList;
    }

    public int getQueIndex() {
        return queIndex;
    }

    public void setQueIndex(int queIndex) {
        this.queIndex = queIndex;
    }

    public int getMissedQueIndex() {
        return missedQueIndex;
    }

    public void setMissedQueIndex(int missedQueIndex) {
        this.missedQueIndex = missedQueIndex;
    }

    public boolean isQuestionSkipped() {
        return isQuestionSkipped;
    }

    public void setQuestionSkipped(boolean questionSkipped) {
        isQuestionSkipped = questionSkipped;
    }
}
