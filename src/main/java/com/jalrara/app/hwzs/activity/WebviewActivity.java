/*
 * Loads one page named by the starting Intent; the WebView is created in code and added to the
 * layout's container rather than declared in the layout.
 */
package com.jalrara.app.hwzs.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jalrara.app.hwzs.R;

/**
 * Shows the page of the "url" extra in a WebView added to webview_container. The toolbar's back
 * arrow and the back key close.
 */
public class WebviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        Toolbar toolbar = findViewById(R.id.webview_toolbar);
        toolbar.setNavigationIcon(R.drawable.back_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebView webView = new WebView(this);
        // With a plain WebViewClient set, links the page opens load inside this WebView instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        FrameLayout container = findViewById(R.id.webview_container);
        container.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        String url = getIntent().getStringExtra("url");
        // With a null or empty url nothing is loaded and the screen stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
