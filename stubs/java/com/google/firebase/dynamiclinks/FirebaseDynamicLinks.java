package com.google.firebase.dynamiclinks;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Firebase Dynamic Links (served nowhere here; the link service is not rebuilt):
 * the link is the launch intent's data, with no service between; links to share are built locally.
 */
public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    /** The intent's link, or null (as the real one answers) when it was not opened by a link. */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        if (intent == null || intent.getData() == null) return Tasks.forResult(null);
        return Tasks.forResult(new PendingDynamicLinkData(intent.getData()));
    }

    /** A builder for a link to share (see DynamicLink.Builder). */
    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }
}
