/*
 * An empty generic class that declares no fields or methods of its own.
 */
package com.zennenor.sampark.model;

public class ModelCentralLibraryCategory<T> {
}
