package com.zennenor.sampark.model;

public class ModelAdaptiveHeader<T> {
}
