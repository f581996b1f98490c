package io.fabric.sdk.android;

import android.content.Context;

/** Stand-in for the legacy Fabric SDK (served nowhere): starts no kit and sends nothing. */
public class Fabric {
    private static final Fabric INSTANCE = new Fabric();

    public static Fabric with(Context context, Kit... kits) {
        return INSTANCE;
    }
}
