package com.zennenor.sampark.model;

public class ModelFeedbackQuestion<T> {
}
