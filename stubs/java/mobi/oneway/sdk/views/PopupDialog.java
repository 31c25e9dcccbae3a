// Stand-in for the Oneway SDK's pop-up page (not the real SDK): a full-screen dialog with a BridgeWebView showing
// the url; with the store button, a button on top that opens the app's store page through the given intent.
package mobi.oneway.sdk.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import mobi.oneway.sdk.bridge.BridgeChromeClient;
import mobi.oneway.sdk.bridge.BridgeWebView;
import mobi.oneway.sdk.bridge.BridgeWebViewClient;

public class PopupDialog extends Dialog {

    public PopupDialog(final Activity activity, String url, boolean showStoreButton, final String storePackage,
                       final Intent storeIntent) {
        super(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        if (showStoreButton) {
            Button store = new Button(activity);
            store.setText("应用商店");
            store.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    storeIntent.setAction(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + storePackage));
                    activity.startActivity(storeIntent);
                }
            });
            layout.addView(store);
        }
        BridgeWebView webView = new BridgeWebView(activity, true);
        webView.setWebViewClient(new BridgeWebViewClient(1));
        webView.setWebChromeClient(new BridgeChromeClient());
        webView.loadUrl(url);
        layout.addView(webView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        setContentView(layout);
    }
}
