package com.zennenor.sampark.model;

public class ModelSurveyQuestion<T> {
}
