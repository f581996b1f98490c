/*
 * Empty generic model, no fields or methods.
 */
package com.zennenor.sampark.model;

public class ModelOrganizationData<T> {
}
