/*
 * Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings of the Firebase SDK,
 * which is not served here: the settings this app builds (developer mode, fetch timeout and the
 * minimum interval between fetches) and their Builder.
 */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    /**
     * In this stub the settings are public final fields read directly, whereas the Firebase class
     * keeps them private and exposes them through getters such as getFetchTimeoutInSeconds.
     */
    public final boolean developerModeEnabled;
    public final long fetchTimeoutInSeconds;
    public final long minimumFetchIntervalInSeconds;

    public FirebaseRemoteConfigSettings(Builder builder) {
        developerModeEnabled = builder.developerModeEnabled;
        fetchTimeoutInSeconds = builder.fetchTimeoutInSeconds;
        minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }

    public static class Builder {
        public boolean developerModeEnabled;
        public long fetchTimeoutInSeconds = 60L;
        public long minimumFetchIntervalInSeconds = 12 * 60 * 60L;

        public Builder setDeveloperModeEnabled(boolean enabled) {
            developerModeEnabled = enabled;
            return this;
        }

        public Builder setFetchTimeoutInSeconds(long duration) {
            if (duration < 0L) {
                throw new IllegalArgumentException("Fetch connection timeout has to be a non-negative number. "
                        + duration + " is an invalid argument");
            }
            fetchTimeoutInSeconds = duration;
            return this;
        }

        public Builder setMinimumFetchIntervalInSeconds(long duration) {
            if (duration < 0L) {
                throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. "
                        + duration + " is an invalid argument");
            }
            minimumFetchIntervalInSeconds = duration;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
