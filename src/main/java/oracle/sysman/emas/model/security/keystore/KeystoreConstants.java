/*
 * Shared string constants for keystore work: the permission class name and its default action, two
 * JPS error codes, the names RSA, SHA1 and MD5, a default file name, three style strings for
 * certificate rows, and a default issuer name. All are compile-time constants, and the class holds
 * no state or logic.
 */
package oracle.sysman.emas.model.security.keystore;

public class KeystoreConstants {
    public static final String PERMISSION_PROTECTED = "permissionProtected";
    public static final String DUMMY_KEYSTORE_NAME = "_dummy_keystore_";
    /**
     * Fully qualified class name given as a string, so the permission type is named without a
     * compile-time reference to it.
     */
    public static final String PERMISSION_CLASS_NAME = "oracle.security.jps.service.keystore.KeyStoreAccessPermission";
    public static final String PERMISSION_DEFAULT_ACTION = "*";
    /**
     * Error code prefixes as strings, suitable for matching against error message text.
     */
    public static final String ERROR_GRANT_PERMISSION = "JPS-04201";
    public static final String ERROR_PWD_NOT_MATCH = "JPS-06531";
    public static final String RSA_ALGORITHM = "RSA";
    public static final String SHA1 = "SHA1";
    public static final String MD5 = "MD5";
    public static final String FILENAME = "Certificate";
    /**
     * Inline CSS declarations; the valid case is a single space rather than an empty string.
     */
    public static final String VALID_BACKGROUND = " ";
    public static final String EXPIRING_BACKGROUND = "background-color:yellow";
    public static final String EXPIRED_BACKGROUND = "background-color:red";
    /**
     * An X.500 distinguished name with the components CN, OU, O, L, ST and C in that order.
     */
    public static final String DEFAULT_DEMOCA_ISSUER_NAME = "CN=CertGenCAB,OU=FOR TESTING ONLY,O=MyOrganization,L=MyTown,ST=MyState,C=US";

}
