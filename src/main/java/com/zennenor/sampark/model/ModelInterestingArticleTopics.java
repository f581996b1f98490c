/*
 * Holds an article string and its description, both read by Gson; the article can be set, while
 * the description has only a getter.
 */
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

    /** The article's text (HTML), shown by FragmentlArticleDescription. */
    @SerializedName("description")
    private String description;

    public String getDescription() {
        return description;
    }
}
