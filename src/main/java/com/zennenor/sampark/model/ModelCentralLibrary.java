/*
 * One book entry of the central library as Gson reads it: name, language, author, category, and
 * two strings for the cover image and the book's file. Every value is a string kept as sent, and
 * each accessor only reads or writes its field.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelCentralLibrary<T> {

    @SerializedName("bookName")
    private String bookName;

    @SerializedName("language")
    private String language;

    @SerializedName("author")
    private String author;

    /**
     * Stored exactly as received, as is bookFile; this class builds no path or address from
     * either, so a caller loading the image or file must do that itself.
     */
    @SerializedName("bookImage")
    private String bookImage;

    @SerializedName("category")
    private String category;

    @SerializedName("bookFile")
    private String bookFile;

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getBookImage() {
        return bookImage;
    }

    public void setBookImage(String bookImage) {
        this.bookImage = bookImage;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getBookFile() {
        return bookFile;
    }

    public void setBookFile(String bookFile) {
        this.bookFile = bookFile;
    }
}
