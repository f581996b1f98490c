package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's Legend: the app only switches it off, and the stand-in draws none. */
public class Legend {
    public void setEnabled(boolean enabled) {
    }
}
