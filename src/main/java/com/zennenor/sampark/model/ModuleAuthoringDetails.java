package com.zennenor.sampark.model;

import java.io.Serializable;

public class ModuleAuthoringDetails<T> implements Serializable {
}
