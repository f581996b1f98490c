package com.zennenor.sampark.model;

/** The schedule the user is registered for: the same shape as any schedule of the module. */
public class ModelRequestScheduleDetailsForRegistered<T> extends ModelRequestScheduleDetails<T> {
}
