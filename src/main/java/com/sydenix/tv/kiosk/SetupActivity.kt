/*
 * Lets a user link the kiosk to a room by entering a hotel code and a PIN, then asks a server for
 * the room's token. A button tap validates the input, disables the button and runs resolveRoom on
 * a background thread. Back on the main thread, it re-enables the button and maps the
 * ResolveResult to a saved config and a move to MainActivity, or to an error message.
 */
package com.sydenix.tv.kiosk

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class SetupActivity : AppCompatActivity() {

    /**
     * Success carries the token and an optional room name; NotFound covers any non-200 reply;
     * NetworkError covers any thrown exception.
     */
    sealed class ResolveResult {
        data class Success(val qrToken: String, val roomName: String?) : ResolveResult()
        object NotFound     : ResolveResult()
        object NetworkError : ResolveResult()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setup)

        val hotelCodeInput = findViewById<EditText>(R.id.hotelCodeInput)
        val pinInput       = findViewById<EditText>(R.id.pinInput)
        val errorText      = findViewById<TextView>(R.id.errorText)
        val saveButton     = findViewById<Button>(R.id.saveButton)

        saveButton.setOnClickListener {
            // Trimmed and lowercased, so " Grand " becomes "grand" before it is put into the URL.
            val hotelCode = hotelCodeInput.text.toString().trim().lowercase()
            val pin       = pinInput.text.toString().trim()

            // Only the character count is checked, so "12ab" passes and "123" fails; on failure no
            // request is made.
            if (hotelCode.isEmpty() || pin.length != 4) {
                errorText.text       = getString(R.string.setup_error_empty)
                errorText.visibility = android.view.View.VISIBLE
                return@setOnClickListener
            }

            errorText.visibility = android.view.View.GONE
            // Disabling the button stops a second tap from starting another lookup while one is
            // pending; it is re-enabled whatever the outcome.
            saveButton.isEnabled = false
            saveButton.text      = getString(R.string.setup_checking)

            lifecycleScope.launch {
                // The blocking HTTP call runs on IO, and the result comes back on Main so views
                // can be updated.
                val result = withContext(Dispatchers.IO) {
                    resolveRoom(hotelCode, pin)
                }

                saveButton.isEnabled = true
                saveButton.text      = getString(R.string.setup_save)

                when (result) {
                    is ResolveResult.Success -> {
                        // The config is saved before MainActivity starts, and finish drops this
                        // screen from the back stack.
                        AppConfig.save(this@SetupActivity, result.qrToken, result.roomName)
                        startActivity(Intent(this@SetupActivity, MainActivity::class.java))
                        finish()
                    }
                    is ResolveResult.NotFound -> {
                        errorText.text       = getString(R.string.setup_error_not_found)
                        errorText.visibility = android.view.View.VISIBLE
                    }
                    is ResolveResult.NetworkError -> {
                        errorText.text       = getString(R.string.setup_error_network)
                        errorText.visibility = android.view.View.VISIBLE
                    }
                }
            }
        }
    }

    fun resolveRoom(hotelCode: String, pin: String): ResolveResult {
        return try {
            val url  = URL(AppConfig.resolveUrl(hotelCode, pin))
            val conn = url.openConnection() as HttpURLConnection
            conn.requestMethod  = "GET"
            conn.connectTimeout = 10_000
            conn.readTimeout    = 10_000

            // Any status other than 200, such as 404 or 500, is reported as NotFound rather than
            // NetworkError.
            if (conn.responseCode != 200) { conn.disconnect(); return ResolveResult.NotFound }

            val body     = conn.inputStream.bufferedReader().use { it.readText() }
            val json     = JSONObject(body)
            // getString throws if qrToken is missing, and the catch turns that into NetworkError,
            // while roomName may be absent.
            val qrToken  = json.getString("qrToken")
            val roomName = if (json.has("roomName")) json.getString("roomName") else null

            ResolveResult.Success(qrToken, roomName)
        } catch (e: Exception) {
            ResolveResult.NetworkError
        }
    }
}
