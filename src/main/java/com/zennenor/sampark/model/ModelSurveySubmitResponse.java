/*
 * Declares no fields, so any JSON body maps to an empty instance.
 */
package com.zennenor.sampark.model;

public class ModelSurveySubmitResponse<T> {
}
