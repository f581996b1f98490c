package com.zennenor.sampark.model;

public class ModelProfileRequest<T> {
}
