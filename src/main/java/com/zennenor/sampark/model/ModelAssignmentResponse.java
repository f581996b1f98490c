package com.zennenor.sampark.model;

public class ModelAssignmentResponse<T> {
}
