package com.zennenor.sampark.model;

public class ModelRewardList<T> {
}
