package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelInterestingArticleTopics<T> {

    @SerializedName("article")
    private String article;

    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {
        this.article = article;
    }
}
