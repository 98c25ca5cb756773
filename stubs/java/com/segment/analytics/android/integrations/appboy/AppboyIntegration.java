/*
 * Stand-in for Segment's Appboy integration (not served). Its factory makes an integration that
 * passes nothing on: the Appboy stand-in accepts calls and does nothing visible.
 */
package com.segment.analytics.android.integrations.appboy;

import com.segment.analytics.Analytics;
import com.segment.analytics.ValueMap;
import com.segment.analytics.integrations.Integration;

public class AppboyIntegration extends Integration<Void> {

    public static final Factory FACTORY = new Factory() {
        @Override
        public Integration<?> create(ValueMap settings, Analytics analytics) {
            return new AppboyIntegration();
        }

        @Override
        public String key() {
            return "Appboy";
        }
    };
}
