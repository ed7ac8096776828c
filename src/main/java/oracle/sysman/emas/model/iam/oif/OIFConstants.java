/*
 * Holds the shared string constants of the federation model: the message bundle name, keys, type
 * tags, protocol and binding names, algorithm identifiers and operator names. It also holds a set
 * of characters filled once in a static block when the class loads. Among the files here,
 * OIFHomeModel reads IDP, ATTR_AUTH, SP, ATTR_REQ and AUTHN_REQ to classify each peer provider's
 * types.
 */
package oracle.sysman.emas.model.iam.oif;

import java.util.HashSet;
import java.util.Set;

public class OIFConstants
{
    /**
     * Fully qualified name of the resource bundle that holds the messages for this area.
     */
    public static final String OIF_BUNDLE = "oracle.sysman.emas.rsc.iam.OIFMsg";
    
    /**
     * Fully qualified Java class name of String, kept as text.
     */
    public static final String STRING_DEF = "java.lang.String";

    /**
     * These values and those below are plain lowercase strings, so any comparison against them is
     * case-sensitive.
     */
    public static final String AUTHN_ENGINES = "authnengines";
    public static final String AUTHN_MECHS   = "authnmechs";
    public static final String DATA_STORE    = "datastore";
    public static final String DN_IDP_MAPPING= "dnidpmapping";

    public static final String FED_USER_SEARCH = "fedusersearch";

    /**
     * Each protocol-specific key combines a role prefix with a protocol suffix, for example "idp"
     * with "saml20".
     */
    public static final String IDP_GLOBAL = "idpglobal";
    public static final String IDP_SAML20 = "idpsaml20";
    public static final String IDP_SAML11 = "idpsaml11";
    public static final String IDP_SAML10 = "idpsaml10";
    public static final String IDP_WSFED11 = "idpwsfed11";
    public static final String IDP_OPENID20 = "idpopenid20";

    public static final String SERVER_CONFIG = "serverconfig";
    public static final String SP_ENGINES = "spengines";
    public static final String SP_GLOBAL  = "spglobal";
    public static final String SP_SAML20  = "spsaml20";
    public static final String SP_SAML11  = "spsaml11";
    public static final String SP_SAML10  = "spsaml10";
    public static final String SP_WSFED11 = "spwsfed11";
    public static final String SP_OPENID20 = "spopenid20";

    /**
     * Lowercase type tags, different from the Java class name held in STRING_DEF.
     */
    public static final String BOOLEAN = "boolean";
    public static final String STRING  = "string";
    public static final String LONG    = "long";

    /**
     * OIFHomeModel splits a provider's ProviderType on spaces and compares each token with these:
     * IDP or ATTR_AUTH marks an identity provider, and SP, ATTR_REQ or AUTHN_REQ marks a service
     * provider.
     */
    public static final String IDP          = "idp";
    public static final String SP           = "sp";
    public static final String ATTR_AUTH    = "attr-auth";
    public static final String ATTR_REQ     = "attr-req";
    public static final String AUTHN_REQ    = "authn-req";
    /**
     * Mixed-case value, unlike the lowercase keys around it.
     */
    public static final String GENERIC_OPENID_RP = "Unknown-OpenID-RP";

    /**
     * Lowercase protocol keys; compare them with the display forms below, for example "saml20"
     * here against "SAML2.0" there.
     */
    public static final String LOCAL        = "local";
    public static final String SAML20       = "saml20";
    public static final String SAML11       = "saml11";
    public static final String SAML10       = "saml10";
    public static final String SAML1x       = "saml1x";
    public static final String WSFED11      = "wsfed11";
    public static final String OPENID20     = "openid20";

    /**
     * Mixed-case display forms of the protocol names above; they do not equal the lowercase keys.
     */
    public static final String SAML20_UPPER   = "SAML2.0";
    public static final String SAML11_UPPER   = "SAML1.1";
    public static final String SAML10_UPPER   = "SAML1.0";
    public static final String WSFED11_UPPER  = "WS-Fed1.1";
    public static final String OPENID20_UPPER = "OpenID2.0";

    /**
     * Binding names, including metadata as one more lowercase value.
     */
    public static final String HTTP_POST        = "httppost";
    public static final String HTTP_POST_SIMPLE = "httppostsimple";
    public static final String HTTP_REDIRECT    = "httpredirect";
    public static final String ARTIFACT         = "artifact";
    public static final String SOAP             = "soap";
    public static final String PAOS             = "paos";
    public static final String SP_METADATA  = "metadata";

    /**
     * Algorithm identifier URIs from the W3C XML Encryption standard for block ciphers in CBC
     * mode.
     */
    public static final String AES_128_CBC      = "http://www.w3.org/2001/04/xmlenc#aes128-cbc";
    public static final String AES_192_CBC      = "http://www.w3.org/2001/04/xmlenc#aes192-cbc";
    public static final String AES_256_CBC      = "http://www.w3.org/2001/04/xmlenc#aes256-cbc";
    public static final String TRI_DES_CBC      = "http://www.w3.org/2001/04/xmlenc#tripledes-cbc";

    /**
     * PKCS12 keeps the standard's spelled name with "#", while NO_ENCRYPTION is a lowercase key.
     */
    public static final String PKCS12           = "PKCS#12";
    public static final String NO_ENCRYPTION    = "no-encryption";

    /**
     * Diffie-Hellman and HMAC names, each paired with SHA-1 or SHA-256.
     */
    public static final String DH_SHA1          = "dh-sha1";
    public static final String DH_SHA256        = "dh-sha256";
    public static final String HMAC_SHA1        = "hmac-sha1";
    public static final String HMAC_SHA256      = "hmac-sha256";

    /**
     * Lowercase names of authentication mechanisms and stores.
     */
    public static final String OSSO             = "osso";
    public static final String OAM              = "oam";
    public static final String HTTPHEADER       = "httpheader";
    public static final String LDAP             = "ldap";
    public static final String RDBMSSEC         = "rdbmssec";
    public static final String RDBMSTABLE       = "rdbmstable";
    public static final String INFOCARD         = "infocard";
    public static final String PROXY            = "proxy";
    public static final String JAAS             = "jaas";
    public static final String TESTSP           = "testsp";

    /**
     * Short keys, "id" and "desc", for the provider fields.
     */
    public static final String PROVIDER_ID      = "id";
    public static final String PROVIDER_DESC    = "desc";

    /**
     * Lowercase keys for user identifiers.
     */
    public static final String REMOTE_USER      = "remoteuser";
    public static final String USER_GUID        = "guid";
    public static final String DN               = "dn";

    /**
     * NONE and NONE_AUTHN_COMPARISON both hold "none", so a comparison cannot tell the two apart
     * by value.
     */
    public static final String NONE             = "none";
    public static final String MD5				= "md5";
    public static final String SHA              = "sha";

    /**
     * Lowercase names of message and profile kinds.
     */
    public static final String SSO              = "sso";
    public static final String SSOINFOCARD      = "ssoinfocard";
    public static final String SLO              = "slo";
    public static final String MNI              = "mni";
    public static final String AUTHNREQ         = "authnreq";
    public static final String ASSERTION        = "assertion";

    /**
     * Logical joiners and comparison operators, including tests against null and a regular
     * expression match.
     */
    public static final String AND              = "and";
    public static final String OR               = "or";
    public static final String EQUALS           = "equals";
    public static final String NOT_EQUALS       = "not-equals";
    public static final String STARTS_WITH      = "startswith";
    public static final String ENDS_WITH        = "endswith";
    public static final String CONTAINS         = "contains";
    public static final String NOT_CONTAINS     = "not-contains";
    public static final String EQUALS_NULL      = "equals-null";
    public static final String NOT_EQUALS_NULL  = "not-equals-null";
    public static final String REG_EXP          = "regexp";

    /**
     * The two outcome values "allow" and "denied".
     */
    public static final String ALLOW            = "allow";
    public static final String DENIED           = "denied";

    /**
     * Comparison modes, each lowercase; the "none" value is shared with NONE.
     */
    public static final String NONE_AUTHN_COMPARISON    = "none";
    public static final String EXACT_AUTHN_COMPARISON   = "exact";
    public static final String BETTER_AUTHN_COMPARISON  = "better";
    public static final String MINIMUM_AUTHN_COMPARISON = "minimum";
    public static final String MAXIMUM_AUTHN_COMPARISON = "maximum";

    /**
     * Lowercase keys of name identifier formats.
     */
    public static final String X500                 = "x509";
    public static final String EMAIL_ADD            = "emailaddress";
    public static final String WINDOWS_DOMAIN       = "windowsnamequalifer";
    public static final String KERBEROS             = "kerberos";
    public static final String UNSPECIFIED          = "unspecified";
    public static final String CUSTOM               = "custom";
    public static final String PERSISTENT_IDENTIFIER= "persistent";
    public static final String TRANSIENT_IDENTIFIER = "transient";

    /**
     * Public and static, so every user shares one set; it holds the 19 characters added in the
     * static block below, and a contains check tells whether a given char is among them.
     */
    public static Set<Character> INVALID_ATTR_CHARS = new HashSet<Character>();

    /**
     * Runs once when the class loads, before any code can read the set.
     */
    static
    {
        // Control characters come first (tab, carriage return, form feed, newline), then backslash
        // and the symbol and bracket characters; space is not in the set.
        INVALID_ATTR_CHARS.add('\t');
        INVALID_ATTR_CHARS.add('\r');
        INVALID_ATTR_CHARS.add('\f');
        INVALID_ATTR_CHARS.add('\n');
        INVALID_ATTR_CHARS.add('\\');
        INVALID_ATTR_CHARS.add('*');
        INVALID_ATTR_CHARS.add('$');
        INVALID_ATTR_CHARS.add('#');
        INVALID_ATTR_CHARS.add('@');
        INVALID_ATTR_CHARS.add('!');
        INVALID_ATTR_CHARS.add('%');
        INVALID_ATTR_CHARS.add('^');
        INVALID_ATTR_CHARS.add('&');
        INVALID_ATTR_CHARS.add('(');
        INVALID_ATTR_CHARS.add(')');
        INVALID_ATTR_CHARS.add('{');
        INVALID_ATTR_CHARS.add('}');
        INVALID_ATTR_CHARS.add('[');
        INVALID_ATTR_CHARS.add(']');
    }
}
