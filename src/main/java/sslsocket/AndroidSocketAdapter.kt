/*
 * Configures TLS on Android's own platform sockets through android.net.ssl.SSLSockets, which
 * exists from API 29. It turns on session tickets, offers the ALPN protocol list, and reads back
 * the negotiated protocol. isSupported gates every use of these API-29 calls.
 */
package sslsocket

import android.annotation.SuppressLint
import android.net.ssl.SSLSockets
import android.os.Build
import okhttp3.Protocol
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.SocketAdapter
import java.io.IOException
import javax.net.ssl.SSLSocket

@SuppressLint("NewApi")
internal class AndroidSocketAdapter : SocketAdapter {
  override fun isSupported(): Boolean = ApiLevelCheck.isAvailable()

  override fun matchesSocket(sslSocket: SSLSocket): Boolean = SSLSockets.isSupportedSocket(sslSocket)

  @Throws(IOException::class)
  override fun configureTlsExtensions(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol>
  ) {
    try {
      // Enable session tickets.
      SSLSockets.setUseSessionTickets(sslSocket, true)

      // Enable ALPN.
      val sslParameters = sslSocket.sslParameters
      val protocolNames = Platform.alpnProtocolNames(protocols)
      sslParameters.applicationProtocols = protocolNames.toTypedArray()
      // The sslParameters getter returns a copy, so the edited copy must be set back for the ALPN
      // list to take effect.
      sslSocket.sslParameters = sslParameters
    } catch (iae: IllegalArgumentException) {
      throw IOException("Android internal error", iae)
    }
  }

  @SuppressLint("NewApi")
  override fun getSelectedProtocol(socket: SSLSocket): String? {
    // An empty string means no protocol was negotiated and is mapped to null.
    return socket.applicationProtocol.let {
      when (it) {
        "" -> null
        else -> it
      }
    }
  }

  object ApiLevelCheck {
    fun isAvailable(): Boolean {
      return Platform.isAndroid && Build.VERSION.SDK_INT >= 29
    }
  }
}
