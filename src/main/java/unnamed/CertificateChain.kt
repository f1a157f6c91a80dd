/*
 * A function object that returns the certificate list it was constructed with.
 */
package unnamed

import java.security.cert.Certificate

/** Supplies the given certificates. */
class CertificateChain
    (private val peerCertificates: List<Certificate>) : () -> List<Certificate> {
    override fun invoke(): List<Certificate> = peerCertificates
}
