/*
 * Stand-in for Segment's Tune integration (not served). Its factory makes an integration that
 * passes nothing on: the Tune stand-in accepts calls and does nothing visible.
 */
package com.segment.analytics.android.integrations.tune;

import com.segment.analytics.Analytics;
import com.segment.analytics.ValueMap;
import com.segment.analytics.integrations.Integration;

public class TuneIntegration extends Integration<Void> {

    public static final Factory FACTORY = new Factory() {
        @Override
        public Integration<?> create(ValueMap settings, Analytics analytics) {
            return new TuneIntegration();
        }

        @Override
        public String key() {
            return "TUNE";
        }
    };
}
