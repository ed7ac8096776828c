/*
 * Groups string constants for the keystore UI: permission and dummy-keystore names, error codes,
 * algorithm names, cell styles for certificate validity, and certificate type labels.
 */
package oracle.sysman.core.sec.credstore.ui;

/**
 * Constants shared by the keystore UI files.
 */
public class KeystoreConstants
{

    /**
     * Private, so the class cannot be instantiated and its members are used only statically.
     */
    private KeystoreConstants ()
    {

    }

    public static final String PERMISSION_PROTECTED = "permissionProtected";

    public static final String DUMMY_KEYSTORE_NAME =
            "_dummy_keystore_";

    public static final String PERMISSION_CLASS_NAME =
            "oracle.security.jps.service.keystore.KeyStoreAccessPermission";

    public static final String PERMISSION_DEFAULT_ACTION = "*";
    public static final String ERROR_GRANT_PERMISSION = "JPS-04201";
    public static final String ERROR_PWD_NOT_MATCH = "JPS-06531";
    public static final String RSA_ALGORITHM = "RSA";
    public static final String SHA1 = "SHA1";
    public static final String MD5 = "MD5";
    
    
    public static final String FILENAME = "Certificate";
    
    //-------- start --- validity status css --------
    public static final String VALID_BACKGROUND = " ";
    /**
     * Inline CSS strings; the valid case uses a single space instead of a style.
     */
    public static final String EXPIRING_BACKGROUND = "background-color:yellow";
    public static final String EXPIRED_BACKGROUND = "background-color:red";
    //-------- end --- validity status css --------
    
    public static final String DEFAULT_DEMOCA_ISSUER_NAME =
            "CN=CertGenCAB,OU=FOR TESTING ONLY,O=MyOrganization,L=MyTown,ST=MyState,C=US";
    
    /**
     * CERTIFICATE holds the same text as FILENAME, so comparing the two constants' values cannot
     * tell them apart.
     */
    public static final String TRUSTED_CERTIFICATE = "TrustedCertificate";
    public static final String CERTIFICATE = "Certificate";
}
