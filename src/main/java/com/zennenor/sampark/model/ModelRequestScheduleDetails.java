package com.zennenor.sampark.model;

public class ModelRequestScheduleDetails<T> {
}
