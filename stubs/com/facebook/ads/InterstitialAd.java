// Stand-in for Audience Network's InterstitialAd: loadAd answers the config's listener; show() of a loaded ad calls displayed then dismissed.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(LoadConfig config) {
        listener = config.listener;
        final boolean deliver = AudienceNetworkStandIn.fills();
        AudienceNetworkStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                if (deliver) {
                    loaded = true;
                    listener.onAdLoaded(InterstitialAd.this);
                } else {
                    listener.onError(InterstitialAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    /** Shows a loaded ad once; false when there is none to show. */
    public boolean show() {
        if (!loaded || destroyed) {
            return false;
        }
        loaded = false;
        final InterstitialAdListener target = listener;
        if (target != null) {
            // Displayed and dismissed are posted back to back with no screen shown, whereas the
            // SDK dismisses only when the user closes the ad and also reports an impression.
            AudienceNetworkStandIn.post(new Runnable() {
                @Override
                public void run() {
                    target.onInterstitialDisplayed(InterstitialAd.this);
                }
            });
            AudienceNetworkStandIn.post(new Runnable() {
                @Override
                public void run() {
                    target.onInterstitialDismissed(InterstitialAd.this);
                }
            });
        }
        return true;
    }

    /** After destroy no load answers any more. */
    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    public static class LoadConfigBuilder {
        private InterstitialAdListener listener;

        public LoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return new LoadConfig(listener);
        }
    }

    public static class LoadConfig {
        final InterstitialAdListener listener;

        LoadConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }
}
