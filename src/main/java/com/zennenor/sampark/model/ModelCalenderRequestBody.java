/*
 * Declares no fields, so Gson writes it as an empty JSON object.
 */
package com.zennenor.sampark.model;

public class ModelCalenderRequestBody<T> {
}
