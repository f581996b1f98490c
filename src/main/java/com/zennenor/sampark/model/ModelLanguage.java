/*
 * Empty generic model that holds no state.
 */
package com.zennenor.sampark.model;

public class ModelLanguage<T> {
}
