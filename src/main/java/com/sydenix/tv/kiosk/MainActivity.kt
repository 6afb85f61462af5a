/*
 * Shows the linked room's page in a WebView, with an offline overlay; MENU goes back to setup.
 */
package com.sydenix.tv.kiosk

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no saved token, setup is started and this activity finished before any layout is
        // set, so none of the WebView code below runs.
        val token = AppConfig.token(this) ?: return toSetup()
        setContentView(R.layout.activity_main)

        val webView        = findViewById<WebView>(R.id.webView)
        val offlineOverlay = findViewById<View>(R.id.offlineOverlay)
        val kioskUrl       = AppConfig.kioskUrl(token)

        webView.settings.javaScriptEnabled = true
        // Links stay in the WebView; this onReceivedError is for the main frame only.
        webView.webViewClient = object : WebViewClient() {
            // Every argument is ignored and the overlay is only ever shown here; nothing hides it
            // again except the retry button.
            override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
                offlineOverlay.visibility = View.VISIBLE
            }
        }
        // Retry hides the overlay before reloading the same kiosk URL, so a new failure brings it
        // back through onReceivedError.
        findViewById<View>(R.id.retryButton).setOnClickListener {
            offlineOverlay.visibility = View.GONE
            webView.loadUrl(kioskUrl)
        }
        webView.loadUrl(kioskUrl)
    }

    /**
     * MENU forgets the linked room, goes to setup and consumes the key; any other key gets the
     * default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_MENU) return super.onKeyDown(keyCode, event)
        AppConfig.clear(this)
        toSetup()
        return true
    }

    /**
     * Finishing keeps this page off the back stack, so leaving setup does not return to a page for
     * a cleared or missing token.
     */
    private fun toSetup() {
        startActivity(Intent(this, SetupActivity::class.java))
        finish()
    }
}
