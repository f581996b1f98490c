package com.zennenor.sampark.model;

public class ModelJobAidRole<T> {
}
