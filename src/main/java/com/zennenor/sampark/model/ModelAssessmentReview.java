package com.zennenor.sampark.model;

public class ModelAssessmentReview<T> {
}
