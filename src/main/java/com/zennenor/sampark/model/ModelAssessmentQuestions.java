/*
 * Describes one assessment question in a Gson data holder: scalar fields for text, section, marks,
 * style and media, plus a nested list of option objects read from the "aPIassessmentOptions" key.
 * Gson sets each field by reflection from the key named in its @SerializedName, so the accessors
 * take no part in parsing, and none of them validates or transforms a value. The answer choices
 * live only in optionsList. The int options field and correctOptionID are separate numbers, and
 * nothing here ties them to that list.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelAssessmentQuestions<T> {

    @SerializedName("id")
    private int id;

    @SerializedName("section")
    private String section;

    @SerializedName("learnerInstruction")
    private String learnerInstruction;

    /**
     * Stored only; nothing in this class applies or enforces this limit on an answer.
     */
    @SerializedName("subjectiveAnswerLimit")
    private int subjectiveAnswerLimit;

    @SerializedName("questionText")
    private String questionText;

    @SerializedName("difficultyLevel")
    private String difficultyLevel;

    @SerializedName("optionType")
    private String optionType;

    @SerializedName("modelAnswer")
    private String modelAnswer;

    @SerializedName("mediaFile")
    private String mediaFile;

    @SerializedName("randomizedQuestion")
    private boolean randomizedQuestion;

    @SerializedName("answerAsImages")
    private String answerAsImages;

    @SerializedName("marks")
    private int marks;

    /**
     * Unlike the String status of ModelAssessmentHeader, this status is a boolean. Code handling
     * both objects must treat the two fields differently, and an absent key reads as false.
     */
    @SerializedName("status")
    private boolean status;

    /**
     * A single int kept as given. It is not derived from the size of optionsList, so the two
     * values can disagree.
     */
    @SerializedName("options")
    private int options;

    /**
     * Stored as received; nothing here checks that this id matches any entry in optionsList.
     */
    @SerializedName("correctOptionID")
    private int correctOptionID;

    @SerializedName("questionStyle")
    private String questionStyle;

    @SerializedName("questionType")
    private String questionType;

    @SerializedName("metadata")
    private String metadata;

    /**
     * Exposed through isMemoQuestion()/setMemoQuestion(); Gson still uses the "isMemoQuestion" key
     * named here.
     */
    @SerializedName("isMemoQuestion")
    private boolean isMemoQuestion;

    @SerializedName("contentType")
    private String contentType;

    @SerializedName("contentPath")
    private String contentPath;

    /**
     * The field name differs from the key. Gson matches the exact mixed-case key
     * "aPIassessmentOptions" and builds a List<ModelOptions> from its JSON array. When the key is
     * absent the field stays null, so callers iterating getOptionsList() must handle null.
     */
    @SerializedName("aPIassessmentOptions")
    private List<ModelOptions> optionsList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getLearnerInstruction() {
        return learnerInstruction;
    }

    public void setLearnerInstruction(String learnerInstruction) {
        this.learnerInstruction = learnerInstruction;
    }

    public int getSubjectiveAnswerLimit() {
        return subjectiveAnswerLimit;
    }

    public void setSubjectiveAnswerLimit(int subjectiveAnswerLimit) {
        this.subjectiveAnswerLimit = subjectiveAnswerLimit;
    }

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public String getDifficultyLevel() {
        return difficultyLevel;
    }

    public void setDifficultyLevel(String difficultyLevel) {
        this.difficultyLevel = difficultyLevel;
    }

    public String getOptionType() {
        return optionType;
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }

    public String getModelAnswer() {
        return modelAnswer;
    }

    public void setModelAnswer(String modelAnswer) {
        this.modelAnswer = modelAnswer;
    }

    public String getMediaFile() {
        return mediaFile;
    }

    public void setMediaFile(String mediaFile) {
        this.mediaFile = mediaFile;
    }

    public boolean isRandomizedQuestion() {
        return randomizedQuestion;
    }

    public void setRandomizedQuestion(boolean randomizedQuestion) {
        this.randomizedQuestion = randomizedQuestion;
    }

    public String getAnswerAsImages() {
        return answerAsImages;
    }

    public void setAnswerAsImages(String answerAsImages) {
        this.answerAsImages = answerAsImages;
    }

    public int getMarks() {
        return marks;
    }

    public void setMarks(int marks) {
        this.marks = marks;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Returns the plain count field, not the number of entries in getOptionsList().
     */
    public int getOptions() {
        return options;

    }


    public void setOptions(int options) {
        this.options = options;
    }

    public int getCorrectOptionID() {
        return correctOptionID;
    }

    public void setCorrectOptionID(int correctOptionID) {
        this.correctOptionID = correctOptionID;
    }

    public String getQuestionStyle() {
        return questionStyle;
    }

    public void setQuestionStyle(String questionStyle) {
        this.questionStyle = questionStyle;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getMetadata() {
        return metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public boolean isMemoQuestion() {
        return isMemoQuestion;
    }

    public void setMemoQuestion(boolean memoQuestion) {
        isMemoQuestion = memoQuestion;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentPath() {
        return contentPath;
    }

    public void setContentPath(String contentPath) {
        this.contentPath = contentPath;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to it are seen by every
     * other user of this question.
     */
    public List<ModelOptions> getOptionsList() {
        return optionsList;
    }

    /**
     * Keeps the given reference without copying, so later changes to the caller's list show up in
     * this question.
     */
    public void setOptionsList(List<ModelOptions> optionsList) {
        this.optionsList = optionsList;
    }
}
