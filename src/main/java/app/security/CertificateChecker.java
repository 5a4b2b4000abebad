/*
 * Declares a checker that takes a certificate list and a string, then either returns a certificate
 * list or throws SSLPeerUnverifiedException. The constructor ignores its int argument.
 */
package app.security;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public abstract class CertificateChecker {
    public CertificateChecker(int i) {
    }

    public abstract List<Certificate> checkCertificates(List<Certificate> list, String str) throws SSLPeerUnverifiedException;

    public abstract boolean isEnabled();
}
