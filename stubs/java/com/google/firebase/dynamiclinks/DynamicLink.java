/*
 * Builds dynamic links locally, without calling any service. Each parameter builder collects query
 * values, and Builder copies them into one query. buildDynamicLink then puts that query after the
 * deep link on an https address at the link domain.
 */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Firebase Dynamic Links (served nowhere here): links are built locally. The long
 * link is the link domain with the deep link and the parameters as query values; the short link
 * is the domain with a code made from the long link, which FirebaseDynamicLinks resolves back.
 */
public final class DynamicLink {
    private final Uri uri;

    DynamicLink(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public static final class Builder {
        private final Uri.Builder query = new Uri.Builder();
        private Uri link;
        private String domain;

        Builder() {
        }

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDynamicLinkDomain(String domain) {
            this.domain = domain;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters parameters) {
            return add(parameters.values);
        }

        public Builder setIosParameters(IosParameters parameters) {
            return add(parameters.values);
        }

        public Builder setGoogleAnalyticsParameters(GoogleAnalyticsParameters parameters) {
            return add(parameters.values);
        }

        public Builder setItunesConnectAnalyticsParameters(ItunesConnectAnalyticsParameters parameters) {
            return add(parameters.values);
        }

        public Builder setSocialMetaTagParameters(SocialMetaTagParameters parameters) {
            return add(parameters.values);
        }

        private Builder add(Uri.Builder values) {
            Uri built = values.build();
            for (String name : built.getQueryParameterNames()) {
                query.appendQueryParameter(name, built.getQueryParameter(name));
            }
            return this;
        }

        public DynamicLink buildDynamicLink() {
            if (link == null || domain == null) throw new IllegalStateException("link and domain are required");
            Uri params = query.build();
            Uri.Builder uri = new Uri.Builder().scheme("https").authority(domain).path("/")
                    .appendQueryParameter("link", link.toString());
            for (String name : params.getQueryParameterNames()) {
                uri.appendQueryParameter(name, params.getQueryParameter(name));
            }
            return new DynamicLink(uri.build());
        }

        public Task<ShortDynamicLink> buildShortDynamicLink() {
            try {
                Uri longLink = buildDynamicLink().getUri();
                // Firebase creates short links on its service and completes the Task later, but
                // this stub's Task is already done. Its path is the long link's hash, with the
                // sign bit cleared so the base-36 code has no minus sign. The link resolves back
                // only through FirebaseDynamicLinks.SHORT_LINKS in this process.
                Uri shortLink = new Uri.Builder().scheme("https").authority(domain)
                        .path(Integer.toString(longLink.toString().hashCode() & 0x7fffffff, 36)).build();
                FirebaseDynamicLinks.SHORT_LINKS.put(shortLink.toString(), link);
                return Tasks.forResult(new ShortDynamicLink(shortLink, longLink));
            } catch (IllegalStateException e) {
                return Tasks.forException(e);
            }
        }
    }

    public static final class AndroidParameters {
        final Uri.Builder values;

        AndroidParameters(Uri.Builder values) {
            this.values = values;
        }

        public static final class Builder {
            private final Uri.Builder values = new Uri.Builder();

            public Builder() {
            }

            public Builder(String packageName) {
                values.appendQueryParameter("apn", packageName);
            }

            public AndroidParameters build() {
                return new AndroidParameters(values);
            }
        }
    }

    public static final class IosParameters {
        final Uri.Builder values;

        IosParameters(Uri.Builder values) {
            this.values = values;
        }

        public static final class Builder {
            private final Uri.Builder values = new Uri.Builder();

            public Builder(String bundleId) {
                values.appendQueryParameter("ibi", bundleId);
            }

            public Builder setAppStoreId(String id) {
                values.appendQueryParameter("isi", id);
                return this;
            }

            public Builder setIpadBundleId(String id) {
                values.appendQueryParameter("ipbi", id);
                return this;
            }

            public IosParameters build() {
                return new IosParameters(values);
            }
        }
    }

    public static final class GoogleAnalyticsParameters {
        final Uri.Builder values;

        GoogleAnalyticsParameters(Uri.Builder values) {
            this.values = values;
        }

        public static final class Builder {
            private final Uri.Builder values = new Uri.Builder();

            public Builder setSource(String source) {
                values.appendQueryParameter("utm_source", source);
                return this;
            }

            public Builder setMedium(String medium) {
                values.appendQueryParameter("utm_medium", medium);
                return this;
            }

            public Builder setCampaign(String campaign) {
                values.appendQueryParameter("utm_campaign", campaign);
                return this;
            }

            public GoogleAnalyticsParameters build() {
                return new GoogleAnalyticsParameters(values);
            }
        }
    }

    public static final class ItunesConnectAnalyticsParameters {
        final Uri.Builder values;

        ItunesConnectAnalyticsParameters(Uri.Builder values) {
            this.values = values;
        }

        public static final class Builder {
            private final Uri.Builder values = new Uri.Builder();

            public Builder setProviderToken(String token) {
                values.appendQueryParameter("pt", token);
                return this;
            }

            public Builder setCampaignToken(String token) {
                values.appendQueryParameter("ct", token);
                return this;
            }

            public ItunesConnectAnalyticsParameters build() {
                return new ItunesConnectAnalyticsParameters(values);
            }
        }
    }

    public static final class SocialMetaTagParameters {
        final Uri.Builder values;

        SocialMetaTagParameters(Uri.Builder values) {
            this.values = values;
        }

        public static final class Builder {
            private final Uri.Builder values = new Uri.Builder();

            public Builder setTitle(String title) {
                values.appendQueryParameter("st", title);
                return this;
            }

            public SocialMetaTagParameters build() {
                return new SocialMetaTagParameters(values);
            }
        }
    }
}
