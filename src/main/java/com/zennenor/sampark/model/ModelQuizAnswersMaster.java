package com.zennenor.sampark.model;

public class ModelQuizAnswersMaster<T> {
}
