// Stand-in for io.branch.referral.util.ShareSheetStyle (Branch SDK for Android): the share sheet's
// title, which is also the shared subject, and the message sent before the link.
package io.branch.referral.util;

import android.content.Context;

public class ShareSheetStyle {

    private final String messageTitle;
    private final String messageBody;

    public ShareSheetStyle(Context context, String messageTitle, String messageBody) {
        this.messageTitle = messageTitle;
        this.messageBody = messageBody;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageBody() {
        return messageBody;
    }
}
