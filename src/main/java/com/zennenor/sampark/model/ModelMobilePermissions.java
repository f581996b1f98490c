/*
 * Empty generic model with no members.
 */
package com.zennenor.sampark.model;

public class ModelMobilePermissions<T> {
}
