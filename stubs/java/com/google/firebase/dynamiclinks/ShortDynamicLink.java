package com.google.firebase.dynamiclinks;

import android.net.Uri;

/** Stand-in for Firebase Dynamic Links (served nowhere here): a link built by DynamicLink.Builder. */
public interface ShortDynamicLink {
    Uri getShortLink();
}
