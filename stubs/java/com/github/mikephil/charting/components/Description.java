package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's chart description (the app passes none). */
public class Description {
}
