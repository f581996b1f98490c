package com.zennenor.sampark.model;

public class ModelNewsUpdate<T> {
}
