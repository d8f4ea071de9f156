package br.com.elrotor.ui.Feed;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import br.com.elrotor.R;
import br.com.elrotor.ui.Base.ToolbarActivity;

import butterknife.BindView;

/**
 * Shows the feed article whose address comes in the "FeedUrl" extra, inside the app.
 */
public class FeedWebViewActivity extends ToolbarActivity {

    @BindView(R.id.my_toolbar) Toolbar mToolbar;
    @BindView(R.id.wv_news) WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_web_view;
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        // Links followed from the article stay in this view instead of opening a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra("FeedUrl"));
    }
}
