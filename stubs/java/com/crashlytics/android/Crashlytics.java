package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/** Stand-in for the legacy Crashlytics kit (served nowhere): crash reporting is a service, not rebuilt here. */
public class Crashlytics extends Kit {
}
