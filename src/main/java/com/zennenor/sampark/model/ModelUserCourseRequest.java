package com.zennenor.sampark.model;

public class ModelUserCourseRequest<T> {
}
