/*
 * Adapts Android's X509TrustManagerExtensions to OkHttp's CertificateChainCleaner: the platform
 * verifies the server chain against the hostname, and the chain it trusted becomes the cleaned
 * result. Equality follows the identity of the wrapped trust manager.
 */
package sslsocket

import android.net.http.X509TrustManagerExtensions
import okhttp3.internal.tls.CertificateChainCleaner
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

/**
 * A certificate cleaner which uses `X509TrustManagerExtensions` to clean the chain.
 */
internal class AndroidCertificateChainCleaner(
  val trustManager: X509TrustManager,
  val extensions: X509TrustManagerExtensions,
) : CertificateChainCleaner() {
  @Throws(SSLPeerUnverifiedException::class)
  override fun clean(
    chain: List<Certificate>,
    hostname: String,
  ): List<Certificate> {
    val certificates = (chain as List<X509Certificate>).toTypedArray()
    try {
      // Returns the chain the platform built and validated. A rejection surfaces as a
      // CertificateException.
      return extensions.checkServerTrusted(certificates, "RSA", hostname)
    } catch (ce: CertificateException) {
      throw SSLPeerUnverifiedException(ce.message).apply { initCause(ce) }
    }
  }

  override fun equals(other: Any?): Boolean {
    // Two cleaners are equal only when they wrap the same trust manager instance, matching the
    // identity hash below.
    return other is AndroidCertificateChainCleaner && other.trustManager === trustManager
  }

  override fun hashCode(): Int {
    return System.identityHashCode(trustManager)
  }
}
