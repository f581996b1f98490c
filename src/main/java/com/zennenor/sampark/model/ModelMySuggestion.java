/*
 * Empty generic model with nothing to map.
 */
package com.zennenor.sampark.model;

public class ModelMySuggestion<T> {
}
