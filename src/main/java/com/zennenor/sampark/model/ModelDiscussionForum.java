package com.zennenor.sampark.model;

public class ModelDiscussionForum<T> {
}
