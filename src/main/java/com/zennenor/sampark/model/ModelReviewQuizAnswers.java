package com.zennenor.sampark.model;

/**
 * A question of a taken quiz: its options carry the user's choice and the correct answers.
 */
public class ModelReviewQuizAnswers<T> extends ModelQuizMaster<T> {
}
