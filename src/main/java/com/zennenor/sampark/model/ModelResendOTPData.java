package com.zennenor.sampark.model;

public class ModelResendOTPData<T> {
}
