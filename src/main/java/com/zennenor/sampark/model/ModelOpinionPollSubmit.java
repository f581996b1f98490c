package com.zennenor.sampark.model;

public class ModelOpinionPollSubmit<T> {
}
