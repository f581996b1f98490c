package com.zennenor.sampark.model;

public class ModelCheckAssignmentRequest<T> {
}
