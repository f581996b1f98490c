package com.zennenor.sampark.model;

public class ModelRequestScheduleDetailsForRegistered<T> {
}
