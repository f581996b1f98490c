package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Dynamic Links (served nowhere here; no link service is reached): the
 * builder makes the link locally, in the long form a dynamic link takes:
 * https://DOMAIN/?link=DEEP_LINK&amp;PARAMETER=VALUE..., with the parameters that were set.
 */
public class DynamicLink {

    public static class Builder {
        private Uri link;
        private String domain;
        private final Map<String, String> parameters = new LinkedHashMap<>();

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
            this.parameters.putAll(parameters.values);
            return this;
        }

        public Builder setIosParameters(IosParameters parameters) {
            this.parameters.putAll(parameters.values);
            return this;
        }

        public Builder setGoogleAnalyticsParameters(GoogleAnalyticsParameters parameters) {
            this.parameters.putAll(parameters.values);
            return this;
        }

        public Builder setItunesConnectAnalyticsParameters(ItunesConnectAnalyticsParameters parameters) {
            this.parameters.putAll(parameters.values);
            return this;
        }

        public Builder setSocialMetaTagParameters(SocialMetaTagParameters parameters) {
            this.parameters.putAll(parameters.values);
            return this;
        }

        /** The link needs a deep link and a domain; the task fails without them. */
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            if (link == null || domain == null) {
                return Tasks.forException(new IllegalArgumentException("link and domain are required"));
            }
            Uri.Builder uri = new Uri.Builder().scheme("https").authority(domain).path("/")
                    .appendQueryParameter("link", link.toString());
            for (Map.Entry<String, String> parameter : parameters.entrySet()) {
                uri.appendQueryParameter(parameter.getKey(), parameter.getValue());
            }
            Uri shortLink = uri.build();
            return Tasks.<ShortDynamicLink>forResult(() -> shortLink);
        }
    }

    /** Parameters of one group, in the long link's names. */
    private abstract static class Parameters {
        final Map<String, String> values = new LinkedHashMap<>();
    }

    public static class AndroidParameters extends Parameters {
        public static class Builder {
            private final AndroidParameters parameters = new AndroidParameters();

            public AndroidParameters build() {
                return parameters;
            }
        }
    }

    public static class IosParameters extends Parameters {
        public static class Builder {
            private final IosParameters parameters = new IosParameters();

            public Builder(String bundleId) {
                parameters.values.put("ibi", bundleId);
            }

            public Builder setAppStoreId(String id) {
                parameters.values.put("isi", id);
                return this;
            }

            public Builder setIpadBundleId(String id) {
                parameters.values.put("ipbi", id);
                return this;
            }

            public IosParameters build() {
                return parameters;
            }
        }
    }

    public static class GoogleAnalyticsParameters extends Parameters {
        public static class Builder {
            private final GoogleAnalyticsParameters parameters = new GoogleAnalyticsParameters();

            public Builder setSource(String source) {
                parameters.values.put("utm_source", source);
                return this;
            }

            public Builder setMedium(String medium) {
                parameters.values.put("utm_medium", medium);
                return this;
            }

            public Builder setCampaign(String campaign) {
                parameters.values.put("utm_campaign", campaign);
                return this;
            }

            public GoogleAnalyticsParameters build() {
                return parameters;
            }
        }
    }

    public static class ItunesConnectAnalyticsParameters extends Parameters {
        public static class Builder {
            private final ItunesConnectAnalyticsParameters parameters = new ItunesConnectAnalyticsParameters();

            public Builder setProviderToken(String token) {
                parameters.values.put("pt", token);
                return this;
            }

            public Builder setCampaignToken(String token) {
                parameters.values.put("ct", token);
                return this;
            }

            public ItunesConnectAnalyticsParameters build() {
                return parameters;
            }
        }
    }

    public static class SocialMetaTagParameters extends Parameters {
        public static class Builder {
            private final SocialMetaTagParameters parameters = new SocialMetaTagParameters();

            public Builder setTitle(String title) {
                parameters.values.put("st", title);
                return this;
            }

            public SocialMetaTagParameters build() {
                return parameters;
            }
        }
    }
}
