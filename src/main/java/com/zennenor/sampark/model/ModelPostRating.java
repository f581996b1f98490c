package com.zennenor.sampark.model;

public class ModelPostRating<T> {
}
