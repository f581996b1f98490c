package com.zennenor.sampark.model;

public class ModelAssignmentDetail<T> {
}
