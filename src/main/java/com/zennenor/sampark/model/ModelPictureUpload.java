package com.zennenor.sampark.model;

public class ModelPictureUpload<T> {
}
