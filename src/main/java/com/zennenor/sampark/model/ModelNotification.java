/*
 * Empty generic model without any fields.
 */
package com.zennenor.sampark.model;

public class ModelNotification<T> {
}
