package com.zennenor.sampark.model;

public class ModelReviewQuizAnswers<T> {
}
