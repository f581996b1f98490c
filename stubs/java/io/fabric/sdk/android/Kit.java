package io.fabric.sdk.android;

/** Stand-in for Fabric's Kit (the legacy Fabric SDK is served nowhere): a part that Fabric starts. */
public abstract class Kit {
}
