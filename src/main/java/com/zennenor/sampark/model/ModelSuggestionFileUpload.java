/*
 * A class with no fields or methods, which Gson would write as an empty JSON object.
 */
package com.zennenor.sampark.model;

public class ModelSuggestionFileUpload {
}
