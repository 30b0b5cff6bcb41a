/*
 * All state comes from three intent extras read in onCreate: the title, the NOC code and the URL.
 * The WebViewClient holds the code and runs the search script each time a page finishes loading.
 */
package com.telrivia.canadaimmigrationutility.view

import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import app.util.AppConfig
import com.telrivia.canadaimmigrationutility.R

/**
 * Opens the NOC page, then types the row's NOC code into the page's quick search and submits it.
 */
class WebViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        title = intent.getStringExtra("intent_key_web_view_title")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val nocCode = intent.getStringExtra("intent_key_noc_code") ?: ""
        val webView = findViewById<WebView>(R.id.webView)
        // JavaScript is enabled so the injected script runs and the page's own handlers respond
        // when it clicks the submit button.
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                // The code goes inside single quotes, so a code of 2171 gives value='2171', and a
                // missing extra gives value=''.
                val script = "document.getElementById('" + AppConfig.quickSearchInputId + "').value='" +
                        nocCode + "';document.getElementById('" + AppConfig.submitButtonId + "').click();"
                view.evaluateJavascript(script, null)
            }
        }
        // A missing URL extra loads an empty string.
        webView.loadUrl(intent.getStringExtra("intent_key_web_view_url") ?: "")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
