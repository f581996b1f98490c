package com.zennenor.sampark.model;

public class ModelQuizMaster<T> {
}
