/*
 * Has no fields, so any JSON read into it keeps no values.
 */
package com.zennenor.sampark.model;

public class ModelAssignSubmitResponse<T> {
}
