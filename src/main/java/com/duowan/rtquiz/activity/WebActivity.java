/*
 * Shows a web page in a WebView, taken from the EXTRA_URL extra, with the user's token, OS and
 * version appended as query parameters when a session exists. Loads are never issued directly:
 * loadUrlAsync sends a what-2 message to uiHandler, which shows the progress bar and loads the
 * URL, while the chrome client sends what-1 messages that advance and finally hide the bar. Links
 * to the start page's host or the API host stay in the view and others go to an external viewer.
 * Two JavaScript objects, "external" and "rtquiz", let the page close the activity, return login
 * data or start browsable intents.
 */
package com.duowan.rtquiz.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.duowan.android.base.util.Logger;
import com.duowan.lolking.R;
import com.duowan.rtquiz.AppUtils;
import com.duowan.rtquiz.ServerConfig;
import com.duowan.rtquiz.activity.base.ActionBarBaseActivity;
import com.duowan.rtquiz.data.Session;
import com.duowan.rtquiz.manager.UserAccount;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URISyntaxException;

public class WebActivity extends ActionBarBaseActivity {
    
    /**
     * Intent extra key for the start URL; shouldOverrideUrlLoading reads it again to get the host
     * allowed in the view.
     */
    public static final String EXTRA_URL = "WebActivity.url";

    WebView webView;
    
    ProgressBar progressBar;
    
    /**
     * Created at field initialisation on the activity's thread, so both message kinds touch views
     * there: what 1 carries progress 0–100 in arg1, what 2 carries the URL in obj.
     */
    Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            switch (msg.what) {
            case 1: {
                try {
                    if (progressBar != null) {
                        int progress = msg.arg1;

                        progressBar.setProgress(progress);

                        // At 100 the bar hides; the next what-2 load shows it again.
                        if (progress == 100) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                }
                catch (Exception ex) {

                }
                break;
            }
            case 2: {
                progressBar.setVisibility(View.VISIBLE);
                try {
                    // A null obj only shows the bar without loading anything.
                    if (msg.obj != null) {
                        webView.loadUrl(msg.obj.toString());
                    }
                }
                catch (Exception ex) {

                }
                break;
            }
            }
        }
    };
    
    void loadUrlAsync(final WebView webView, final String url) {
        // The thread only sends a message, so the load itself always happens on uiHandler's
        // thread; once onDestroy has nulled uiHandler nothing is sent.
        new Thread() {
            @Override
            public void run() {
                if (uiHandler != null) {
                    Message message = new Message();
                    message.what = 2;
                    message.obj = url;
                    uiHandler.sendMessage(message);
                }
            }
        }.start();
    }
    
    /**
     * Forwards page progress as what-1 messages to the activity's handler instead of touching the
     * bar itself.
     */
    final class InnerWebChromeClient extends WebChromeClient {
        
        final WebActivity activity;
        
        InnerWebChromeClient(WebActivity activity) {
            this.activity = activity;
        }
        
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // uiHandler is null after onDestroy, so late progress callbacks are dropped.
            if (activity.uiHandler != null) {
                Message message = new Message();
                message.what = 1;
                message.arg1 = newProgress;
                activity.uiHandler.sendMessage(message);
            }
        }

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_web;
    }
    
    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the activity only when there is no earlier
        // page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        }
        else {
            super.onBackPressed();
        }
    }
    
    @SuppressWarnings("deprecation")
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        webView = (WebView) findViewById(R.id.web_view);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        
        // Wide viewport plus overview mode lays the page out at its declared viewport width and
        // zooms it out to fit the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // 设置支持JS
        webView.getSettings().setJavaScriptEnabled(true);
        
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setSupportZoom(false);
        
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        
        webView.setWebViewClient(new WebViewClient() {
            
            @Override
            public void onPageFinished(WebView view, String url) {
                // The action bar title follows the page's title after each load.
                setActionBarTitle(view.getTitle());
            }
            
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
            
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load, so the page is not shown.
                handler.cancel();
            }
            
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // An empty URL is swallowed: true is returned and nothing loads.
                if (!TextUtils.isEmpty(url)) {
                    // Only the opened page's site and the app's server load here, beside the
                    // bridges; a link to any other site opens in the browser.
                    String host = Uri.parse(url).getHost();
                    // A link whose host matches the start URL's host or ServerConfig.apiUrl's host
                    // reloads here through loadUrlAsync, as does a URL with no host part; any
                    // other host goes to an ACTION_VIEW intent.
                    if (host == null || host.equals(Uri.parse(getIntent().getStringExtra(EXTRA_URL)).getHost())
                            || host.equals(Uri.parse(ServerConfig.apiUrl).getHost())) {
                        WebActivity.this.loadUrlAsync(view, url);
                    }
                    else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                }
                
                // Returning true stops the WebView from loading the URL itself, so in-view loads
                // always pass through uiHandler.
                return true;
            }
        });
        webView.setWebChromeClient(new InnerWebChromeClient(this));
        
        // Pages reach the two bridge objects under these JavaScript names; only their
        // @JavascriptInterface methods are callable.
        webView.addJavascriptInterface(new UDBJavascriptInterface(this), "external");
        webView.addJavascriptInterface(new RtquizJavascriptInterface(this), "rtquiz");

        Intent intent = getIntent();
        if (intent != null) {
            String url = intent.getStringExtra(EXTRA_URL);
            if (!TextUtils.isEmpty(url)) {
                Session session = UserAccount.loadAccount(this);
                if (session != null) {
                    // Example: "page" becomes "page?token=T&os=2&ver=V", while "page?a=1" becomes
                    // "page?a=1&token=T&os=2&ver=V"; the token is inserted as it is, without URL
                    // encoding.
                    if (url.indexOf("?") == -1) {
                        url += String.format("?token=%s&os=2&ver=%s",
                                session.token, AppUtils.getVersionCode(this));
                    }
                    else {
                        url += String.format("&token=%s&os=2&ver=%s",
                                session.token, AppUtils.getVersionCode(this));
                    }
                }
                loadUrlAsync(webView, url);
            }
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulled first so threads and chrome callbacks stop sending messages to this activity.
        uiHandler = null;
        if (webView != null) {
            // Stops loading, detaches the view from its parent and clears its children;
            // WebView.destroy is left to onDetachedFromWindow.
            webView.stopLoading();
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            
            webView.removeAllViews();
        }
    }
    
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (webView != null) {
            // WebView.destroy is called here, when the window detaches, rather than in onDestroy.
            webView.destroy();
        }
    }
    
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (webView != null) {
            webView.freeMemory();
        }
    }
    
    @SuppressLint("NewApi") 
    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
            try {
                Class<?> clazz = Class.forName("android.webkit.WebView");
                Method onPause = clazz.getMethod("onPause", (Class[]) null);
                onPause.invoke(webView, (Object[]) null);
            }
            catch (ClassNotFoundException cnfe) {
            }
            catch (NoSuchMethodException nsme) {
            }
            catch (InvocationTargetException ite) {
            }
            catch (IllegalAccessException iae) {
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            // Resumes the WebView paused in onPause.
            webView.onResume();
        }
    }
    
    /**
     * Bridge exposed as "rtquiz": the page can close the activity with RESULT_OK or launch an
     * intent given as a URI.
     */
    final class RtquizJavascriptInterface {
        
        final WebActivity activity;
        
        RtquizJavascriptInterface(WebActivity activity) {
            this.activity = activity;
        }
        
        @JavascriptInterface
        public void closeActivity() {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
        
        @JavascriptInterface
        public void intent(String uri) {
            try {
                // A malformed URI is printed and ignored; exceptions from startActivity itself,
                // such as having no matching activity, are not caught here.
                Intent intent = Intent.parseUri(uri, 0);
                // Only what a browser may start: no named component or selector.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                activity.startActivity(intent);
            }
            catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        
    }
    
    /**
     * Bridge exposed as "external": a command of type "rtquiz" returns passport, token and
     * acctInfo from its JSON as the activity result and finishes.
     */
    final class UDBJavascriptInterface {

        final WebActivity activity;

        UDBJavascriptInterface(WebActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void sendCommand(final String type, final String jsonStr) {

            Logger.log(type);

            // Other command types are only logged.
            if (!TextUtils.isEmpty(type) && type.equals("rtquiz")) {
                String username = null;
                String accessToken = null;
                String acctInfo = null;
                try {
                    // Missing keys or bad JSON leave the values null, and the result is still
                    // RESULT_OK; for example {"passport":"p","token":"t"} returns acctInfo as
                    // null.
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    username = jsonObject.has("passport") ? jsonObject.getString("passport") : null;
                    accessToken = jsonObject.has("token") ? jsonObject.getString("token") : null;
                    acctInfo = jsonObject.has("acctInfo") ? jsonObject.getString("acctInfo") : null;
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                
                Intent intent = new Intent();
                intent.putExtra("passport", username);
                intent.putExtra("token", accessToken);
                intent.putExtra("acctInfo", acctInfo);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }

    }
}
