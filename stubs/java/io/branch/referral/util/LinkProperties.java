// Stand-in for io.branch.referral.util.LinkProperties (Branch SDK for Android). The app sets no
// channel, feature or tag on its links, so the stand-in holds none.
package io.branch.referral.util;

public class LinkProperties {
}
