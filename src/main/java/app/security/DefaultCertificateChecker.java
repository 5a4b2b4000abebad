package app.security;

import java.security.cert.Certificate;
import java.util.List;

/**
 * The checker SharedCertificateChecker starts with: checking is off, and the chain is passed on
 * as it came.
 */
public class DefaultCertificateChecker extends CertificateChecker {
    public DefaultCertificateChecker() {
        super(0);
    }

    @Override
    public List<Certificate> checkCertificates(List<Certificate> list, String str) {
        return list;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
