package com.zennenor.sampark.model;

public class ModelPollSubmitResponse<T> {
}
