package com.hzwx.fx.sdk.core;

import android.app.Activity;
import android.content.Intent;

/** SDK stand-in: shows the URI that started the activity. */
public class UriTipDialog {
    public static void show(Activity activity) {
        FxGlobalUtil.showMessage(activity, "URI", activity.getIntent().toUri(Intent.URI_INTENT_SCHEME));
    }
}
