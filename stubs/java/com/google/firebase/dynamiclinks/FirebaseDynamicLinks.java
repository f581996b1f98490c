package com.google.firebase.dynamiclinks;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Dynamic Links (served nowhere here; the link service is not rebuilt):
 * the link is the launch intent's data, with no service between; a short link this stand-in built
 * stands for its deep link.
 */
public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();
    /** short link → deep link, for the links DynamicLink.Builder shortened */
    static final Map<String, Uri> SHORT_LINKS = new HashMap<>();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    /** The intent's link, or null (as the real one answers) when it was not opened by a link. */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        if (intent == null || intent.getData() == null) return Tasks.forResult(null);
        Uri link = SHORT_LINKS.get(intent.getData().toString());
        return Tasks.forResult(new PendingDynamicLinkData(link != null ? link : intent.getData()));
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }
}
