package com.zennenor.sampark.model;

public class ModelRatingNReviewMaster<T> {
}
