/*
 * Indexes CA certificates by subject name. For a given certificate, it finds a CA whose subject
 * matches that certificate's issuer and whose public key verifies its signature.
 */
package app.solleno

import java.security.cert.X509Certificate
import java.util.LinkedHashMap

import javax.security.auth.x500.X500Principal
import okhttp3.internal.tls.TrustRootIndex

class IssuerCertificateFinder(vararg caCerts: X509Certificate) : TrustRootIndex {
    private val issuerMap: LinkedHashMap<X500Principal, MutableSet<X509Certificate>>

    init {
        val map = LinkedHashMap<X500Principal, MutableSet<X509Certificate>>()
        // Several CAs may share one subject, so each subject maps to a set of certificates.
        for (caCert in caCerts) {
            val subject = caCert.subjectX500Principal
            var certs: MutableSet<X509Certificate>? = map[subject]
            if (certs == null) {
                certs = mutableSetOf()
                map[subject] = certs
            }
            certs?.add(caCert)
        }
        issuerMap = map
    }

    override fun findByIssuerAndSignature(cert: X509Certificate): X509Certificate? {
        return issuerMap[cert.issuerX500Principal]?.firstOrNull {
            // An exception from verify, such as a bad signature, just means no match; null results
            // when nothing verifies or no CA has that subject.
            try {
                cert.verify(it.publicKey)
                true
            } catch (ex: Exception) {
                false
            }
        }
    }

    override fun equals(other: Any?) = other === this || (other is IssuerCertificateFinder && other.issuerMap == issuerMap)

    override fun hashCode() = issuerMap.hashCode()
}
