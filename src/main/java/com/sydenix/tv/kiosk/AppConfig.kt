// The linked room, kept in SharedPreferences, and the hotel server's URLs.
package com.sydenix.tv.kiosk

import android.content.Context
import java.net.URLEncoder

object AppConfig {

    /** A setting, so that runs and tests talk to this machine. */
    var serverBase = "http://localhost:8080"

    private fun prefs(context: Context) = context.getSharedPreferences("kiosk", Context.MODE_PRIVATE)

    fun save(context: Context, qrToken: String, roomName: String?) =
        prefs(context).edit().putString("qrToken", qrToken).putString("roomName", roomName).apply()

    fun token(context: Context) = prefs(context).getString("qrToken", null)

    fun clear(context: Context) = prefs(context).edit().clear().apply()

    fun resolveUrl(hotelCode: String, pin: String) =
        "$serverBase/api/kiosk/resolve?hotel=${URLEncoder.encode(hotelCode, "UTF-8")}&pin=${URLEncoder.encode(pin, "UTF-8")}"

    fun kioskUrl(qrToken: String) = "$serverBase/kiosk/$qrToken"
}
