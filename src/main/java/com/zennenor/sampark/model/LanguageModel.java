/*
 * Declares no fields, so Gson keeps no values read into it.
 */
package com.zennenor.sampark.model;

public class LanguageModel<T> {
}
