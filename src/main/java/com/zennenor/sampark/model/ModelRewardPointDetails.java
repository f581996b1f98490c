/*
 * Declares no fields, so Gson reads any JSON into an empty instance.
 */
package com.zennenor.sampark.model;

public class ModelRewardPointDetails<T> {
}
