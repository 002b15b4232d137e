/*
 * Handles Conscrypt sockets for OkHttp. On a matching socket it enables session tickets and sets
 * the ALPN protocol names through Conscrypt's static helpers, and it reads back the negotiated
 * protocol. FACTORY lets a DeferredSocketAdapter build this adapter lazily when ConscryptPlatform
 * is supported and the socket is Conscrypt's.
 */
package sslsocket

import okhttp3.Protocol
import okhttp3.internal.platform.ConscryptPlatform
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.SocketAdapter
import okhttp3.internal.platform.android.DeferredSocketAdapter
import org.conscrypt.Conscrypt
import javax.net.ssl.SSLSocket

internal class ConscryptSocketAdapter : SocketAdapter {
  override fun isSupported(): Boolean = ConscryptPlatform.isSupported

  override fun matchesSocket(sslSocket: SSLSocket): Boolean = Conscrypt.isConscrypt(sslSocket)

  override fun configureTlsExtensions(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol>
  ) {
    // Non-Conscrypt sockets are left untouched rather than rejected.
    if (matchesSocket(sslSocket)) {
      // Enable session tickets.
      Conscrypt.setUseSessionTickets(sslSocket, true)

      // Enable ALPN.
      Conscrypt.setApplicationProtocols(
          sslSocket,
          Platform.alpnProtocolNames(protocols).toTypedArray()
      )
    }
  }

  override fun getSelectedProtocol(socket: SSLSocket): String? {
    // Returns null for sockets Conscrypt does not own, so the Conscrypt call only sees its own
    // sockets.
    return if (matchesSocket(socket)) {
      Conscrypt.getApplicationProtocol(socket)
    } else {
      null
    }
  }

  companion object {
    val FACTORY: DeferredSocketAdapter.Factory = object : DeferredSocketAdapter.Factory {
      override fun matchesSocket(sslSocket: SSLSocket): Boolean =
          ConscryptPlatform.isSupported && Conscrypt.isConscrypt(sslSocket)

      override fun create(sslSocket: SSLSocket) = ConscryptSocketAdapter()
    }
  }
}
