// Stand-in for io.branch.indexing.BranchUniversalObject (Branch SDK for Android), written for the
// app's callers. It reaches no Branch service: its link is revl://open?<content metadata>
// &link_click_id=<id> (see referral.Branch), made on the device. Title, description, image and
// canonical id make a link's preview on Branch's servers; this link has none, so they are not kept.
//
// showShareSheet shows a dialog titled with the style's title that lists the apps taking
// ACTION_SEND text/plain, then "Copy link". An app gets the style's message and the link as
// EXTRA_TEXT and the title as EXTRA_SUBJECT; Copy link puts the link on the clipboard. Either is
// reported to the listener with the link and the channel's name, and closes the sheet.
package io.branch.indexing;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.branch.referral.Branch;
import io.branch.referral.util.LinkProperties;
import io.branch.referral.util.ShareSheetStyle;

import java.util.LinkedHashMap;
import java.util.Map;

public class BranchUniversalObject {

    private final Map<String, String> metadata = new LinkedHashMap<>();

    public BranchUniversalObject setCanonicalIdentifier(String canonicalIdentifier) {
        return this;
    }

    public BranchUniversalObject setTitle(String title) {
        return this;
    }

    public BranchUniversalObject setContentDescription(String description) {
        return this;
    }

    public BranchUniversalObject setContentImageUrl(String imageUrl) {
        return this;
    }

    public BranchUniversalObject addContentMetadata(String key, String value) {
        metadata.put(key, value);
        return this;
    }

    public void showShareSheet(final Activity activity, LinkProperties linkProperties, final ShareSheetStyle style,
                               final Branch.BranchLinkShareListener callback) {
        Uri.Builder builder = new Uri.Builder().scheme(Branch.URI_SCHEME).authority("open");
        for (Map.Entry<String, String> entry : metadata.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        // The same object shared by the same user gets the same link.
        final String link = builder.appendQueryParameter(Branch.LINK_CLICK_ID, Integer.toHexString(builder.build().toString().hashCode()))
                .build().toString();
        String message = style.getMessageBody();
        final String text = message == null || message.isEmpty() ? link : message + "\n" + link;

        final Dialog sheet = new Dialog(activity);
        LinearLayout choices = new LinearLayout(activity);
        choices.setOrientation(LinearLayout.VERTICAL);
        // The title is a line of its own: the app's dialog theme shows no window title.
        addChoice(choices, style.getMessageTitle(), null);
        PackageManager packageManager = activity.getPackageManager();
        final Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        for (final ResolveInfo app : packageManager.queryIntentActivities(send, 0)) {
            final String channel = app.loadLabel(packageManager).toString();
            addChoice(choices, channel, () -> {
                callback.onChannelSelected(channel);
                activity.startActivity(new Intent(send)
                        .setClassName(app.activityInfo.packageName, app.activityInfo.name)
                        .putExtra(Intent.EXTRA_SUBJECT, style.getMessageTitle())
                        .putExtra(Intent.EXTRA_TEXT, text));
                callback.onLinkShareResponse(link, channel, null);
                sheet.dismiss();
            });
        }
        addChoice(choices, "Copy link", () -> {
            callback.onChannelSelected("Copy link");
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(style.getMessageTitle(), link));
            callback.onLinkShareResponse(link, "Copy link", null);
            sheet.dismiss();
        });
        sheet.setContentView(choices);
        sheet.setOnDismissListener(dialog -> callback.onShareLinkDialogDismissed());
        sheet.show();
        callback.onShareLinkDialogLaunched();
    }

    /** A row of the sheet; with no action, a heading. */
    private static void addChoice(LinearLayout choices, String name, Runnable chosen) {
        TextView choice = new TextView(choices.getContext());
        choice.setText(name);
        choice.setPadding(48, 32, 48, 32);
        if (chosen != null) {
            choice.setOnClickListener(view -> chosen.run());
        }
        choices.addView(choice);
    }
}
