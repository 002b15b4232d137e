package app.net.tls

import okhttp3.internal.tls.CertificateChainCleaner
import java.security.cert.Certificate
import java.security.cert.X509Certificate

/**
 * Supplies the certificate chain as [X509Certificate]s, cleaned first by the
 * session's chain cleaner when one is set.
 */
internal class CertificateChainSupplier(
    private val certificateChainCleaner: CertificateChainCleaner?,
    private val rawCertificates: List<Certificate>,
    private val hostname: String
) : () -> List<X509Certificate> {

    /**
     * The chain is recomputed on every call and nothing is cached. Without a cleaner the raw list
     * is used as is. Any entry that is not an X509Certificate throws ClassCastException.
     */
    override fun invoke(): List<X509Certificate> {
        val cleaner = certificateChainCleaner
        val cleaned = cleaner?.clean(rawCertificates, hostname) ?: rawCertificates
        return cleaned.map { it as X509Certificate }
    }
}
