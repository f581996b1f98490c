package com.zennenor.sampark.model;

public class ModelPostAttendance<T> {
}
