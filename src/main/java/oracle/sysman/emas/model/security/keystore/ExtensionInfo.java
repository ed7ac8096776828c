package oracle.sysman.emas.model.security.keystore;

/**
 * One extension of a certificate, as CertificateInfo lists them in its major and further
 * extension lists.
 */
public class ExtensionInfo {
}
