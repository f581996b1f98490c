package com.zennenor.sampark.model;

public class ModelUserCourse<T> {
}
