/*
 * Stand-in for Segment's Facebook App Events integration (not served). Its factory makes an
 * integration that passes nothing on to Facebook.
 */
package com.segment.analytics.android.integrations.facebook;

import com.segment.analytics.Analytics;
import com.segment.analytics.ValueMap;
import com.segment.analytics.integrations.Integration;

public class FacebookAppEventsIntegration extends Integration<Void> {

    public static final Factory FACTORY = new Factory() {
        @Override
        public Integration<?> create(ValueMap settings, Analytics analytics) {
            return new FacebookAppEventsIntegration();
        }

        @Override
        public String key() {
            return "Facebook App Events";
        }
    };
}
