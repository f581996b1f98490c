package com.zennenor.sampark.model;

public class ModelFeedbackSubmit<T> {
}
