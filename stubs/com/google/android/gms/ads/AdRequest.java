// Stand-in for the ads SDK's AdRequest (the ad service is not rebuilt): a request with nothing to ask.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        /**
         * The agent is ignored here, unlike the ads SDK, which sends it with the request.
         */
        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
