/*
 * Empty generic model that declares no fields or methods.
 */
package com.zennenor.sampark.model;

public class ModelGamificationVersions<T> {
}
