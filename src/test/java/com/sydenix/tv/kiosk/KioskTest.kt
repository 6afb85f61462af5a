/*
 * Drives the setup and main activities under Robolectric against a local HTTP server started once
 * per test JVM. The companion starts that server on a free port and waits for its first output
 * byte. setup() points AppConfig at a port, fills both inputs, clicks save and pumps the main
 * looper until the button is enabled again. The tests then check the error text, the saved
 * preferences or the next started activity. main() saves a token before building MainActivity,
 * because without one that activity goes straight to setup.
 */
package com.sydenix.tv.kiosk

import android.app.Activity
import android.os.Looper.getMainLooper
import android.view.*
import android.webkit.WebView
import android.widget.TextView
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KioskTest {
    companion object {
        /**
         * Binding port 0 lets the system pick an unused port, which is released again when the
         * socket closes.
         */
        fun freePort() = ServerSocket(0).use { it.localPort }
        val port = freePort()
        init {
            val server = ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/KioskServer.java", "stubs/rooms.txt", "$port").start()
            // Blocks until the server prints its first byte, which it does only after start(), so
            // no test connects before it listens.
            server.inputStream.read()
            Runtime.getRuntime().addShutdownHook(Thread(server::destroy))
        }
    }

    fun started(activity: Activity) = shadowOf(activity).nextStartedActivity.component?.className

    fun setup(hotelCode: String, pin: String, port: Int = KioskTest.port): Activity {
        AppConfig.serverBase = "http://localhost:$port"
        val activity = buildActivity(SetupActivity::class.java).setup().get()
        activity.findViewById<TextView>(R.id.hotelCodeInput).text = hotelCode
        activity.findViewById<TextView>(R.id.pinInput).text = pin
        val save = activity.findViewById<View>(R.id.saveButton)
        save.performClick()
        // Loops until save is enabled again, which the trailing comment takes as the lookup being
        // finished; each idle runs what was posted to the main looper in the meantime.
        while (!save.isEnabled) { Thread.sleep(20); shadowOf(getMainLooper()).idle() } // lookup done
        return activity
    }

    fun assertError(id: Int, activity: Activity) =
        assertEquals(activity.getString(id), activity.findViewById<TextView>(R.id.errorText).text)

    fun main(): Activity {
        AppConfig.save(getApplication(), "grand-101", null)
        return buildActivity(MainActivity::class.java).setup().get()
    }

    @Test fun knownPairSavesRoomAndStartsMain() {
        assertEquals(MainActivity::class.java.name, started(setup(" Grand ", "1234")))
        assertEquals("Room 101", getApplication().getSharedPreferences("kiosk", 0).getString("roomName", ""))
        assertEquals("grand-101", AppConfig.token(getApplication()))
    }

    @Test fun setupErrors() {
        assertError(R.string.setup_error_empty, setup("", "1234"))
        assertError(R.string.setup_error_empty, setup("grand", "123"))
        assertError(R.string.setup_error_not_found, setup("grand", "9999"))
        // A fresh free port has no listener, so the request fails to connect and the network error
        // is expected rather than not-found.
        assertError(R.string.setup_error_network, setup("grand", "1234", freePort()))
    }

    @Test fun loadErrorShowsOverlayAndRetryReloads() {
        val activity = main()
        val webView = activity.findViewById<WebView>(R.id.webView)
        val overlay = activity.findViewById<View>(R.id.offlineOverlay)
        val url = AppConfig.kioskUrl("grand-101")
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        // Calls the client's handler directly; MainActivity's handler ignores its arguments, so
        // the values passed only need to fit the signature.
        shadowOf(webView).webViewClient.onReceivedError(webView, -2, "", url)
        assertEquals(View.VISIBLE, overlay.visibility)
        // Loading another page first means the last assertion can only pass if retry itself
        // reloaded the kiosk URL.
        webView.loadUrl("about:blank")
        activity.findViewById<View>(R.id.retryButton).performClick()
        assertEquals(View.GONE, overlay.visibility)
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
    }

    @Test fun menuClearsConfigAndGoesToSetup() {
        val activity = main()
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, null)
        // The first activity started from MENU is setup, showing that the key was handled rather
        // than passed on.
        assertEquals(SetupActivity::class.java.name, started(activity))
        // no token left: the launcher goes to setup
        assertEquals(SetupActivity::class.java.name, started(buildActivity(MainActivity::class.java).create().get()))
    }
}
