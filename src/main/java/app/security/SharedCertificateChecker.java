/*
 * Keeps one lazily built shared checker that forwards both calls to a delegate. The delegate
 * starts as a DefaultCertificateChecker and can be replaced, since the field is public and not
 * final.
 */
package app.security;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public class SharedCertificateChecker extends CertificateChecker {
    public static volatile SharedCertificateChecker instance;
    public CertificateChecker delegate = new DefaultCertificateChecker();

    public SharedCertificateChecker() {
        super(0);
    }

    /**
     * This is double-checked locking. The volatile read lets callers skip the lock once the
     * instance exists, and the second check inside the lock stops two racing threads from each
     * creating an instance.
     */
    public static SharedCertificateChecker getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (SharedCertificateChecker.class) {
            if (instance == null) {
                instance = new SharedCertificateChecker();
            }
        }
        return instance;
    }

    @Override
    public List<Certificate> checkCertificates(List<Certificate> list, String str) throws SSLPeerUnverifiedException {
        return this.delegate.checkCertificates(list, str);
    }

    @Override
    public boolean isEnabled() {
        return this.delegate.isEnabled();
    }
}
