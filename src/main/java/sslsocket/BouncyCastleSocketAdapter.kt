/*
 * Handles sockets from the Bouncy Castle JSSE provider for OkHttp. It sets the ALPN protocol list
 * through BCSSLSocket parameters and reads back the negotiated protocol. FACTORY lets a
 * DeferredSocketAdapter build this adapter only once a matching socket appears and the provider is
 * supported.
 */
package sslsocket

import okhttp3.Protocol
import okhttp3.internal.platform.BouncyCastlePlatform
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.SocketAdapter
import okhttp3.internal.platform.android.DeferredSocketAdapter
import org.bouncycastle.jsse.BCSSLSocket
import javax.net.ssl.SSLSocket

internal class BouncyCastleSocketAdapter : SocketAdapter {
  override fun isSupported(): Boolean = BouncyCastlePlatform.isSupported

  override fun matchesSocket(sslSocket: SSLSocket): Boolean = sslSocket is BCSSLSocket

  override fun getSelectedProtocol(socket: SSLSocket): String? {
    // The unchecked cast means callers must pass a BCSSLSocket, unlike configureTlsExtensions,
    // which ignores other sockets.
    var alpnResult: String? = (socket as BCSSLSocket).applicationProtocol
    // Treat an empty string as no result
    if (alpnResult == "") {
      alpnResult = null
    }

    return alpnResult
  }

  override fun configureTlsExtensions(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol>
  ) {
    if (matchesSocket(sslSocket)) {
      with(sslSocket as BCSSLSocket) {
        val sslParameters = parameters
        sslParameters.applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray()
        setParameters(sslParameters)
      }
    }
  }

  companion object {
    /**
     * Matches only when the provider is supported and the socket is a BCSSLSocket.
     */
    val FACTORY: DeferredSocketAdapter.Factory = object : DeferredSocketAdapter.Factory {
      override fun matchesSocket(sslSocket: SSLSocket) =
        BouncyCastlePlatform.isSupported && sslSocket is BCSSLSocket

      override fun create(sslSocket: SSLSocket) = BouncyCastleSocketAdapter()
    }
  }
}
