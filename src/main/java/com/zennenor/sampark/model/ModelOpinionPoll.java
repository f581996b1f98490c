package com.zennenor.sampark.model;

public class ModelOpinionPoll<T> {
}
