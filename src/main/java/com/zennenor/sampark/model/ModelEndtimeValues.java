/*
 * Empty generic model with no fields or methods, so it carries no data.
 */
package com.zennenor.sampark.model;

public class ModelEndtimeValues<T> {
}
