package com.zennenor.sampark.model;

public class ModelTODOObject<T> {
}
