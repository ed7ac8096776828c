/*
 * Turns a DN string such as "CN=host,OU=Unit,O=Org,C=US" into an X500Name. parse splits the string
 * on commas or semicolons outside quotes, checks that each piece is name=value with a non-empty
 * value and one of eight accepted names, and returns trimmed name=value strings. getX500Name walks
 * that list from last to first and matches each name against attr_types to pick the OID and ASN.1
 * string type at the same index. Any syntax error or unsupported name ends in IOException.
 */
package oracle.sysman.emctl.secure.oms;

import java.io.IOException;
import java.util.Vector;

import oracle.security.crypto.asn1.ASN1ObjectID;
import oracle.security.crypto.asn1.ASN1String;
import oracle.security.crypto.cert.PKIX;
import oracle.security.crypto.cert.X500Name;

/* To convert X500 DN string into X500Name list */

public class X500DistinguishedName
{
  public static final String DOMAIN_COMPONENT = "OCAAMsgDC";
  public static final String EMAIL = "OCAAMsgEmail";
  public static final String COUNTRY = "OCAAMsgC";
  public static final String STATE = "OCAAMsgST";
  public static final String LOCALITY = "OCAAMsgLoc";
  public static final String ORG_NAME = "OCAAMsgON";
  public static final String ORG_UNIT = "OCAAMsgOU";
  public static final String COMMON_NAME = "CN";

  public static final String COUNTRY_NAME = "C";
  public static final String LOCAL_NAME = "L";
  public static final String STATE_NAME = "ST";
  public static final String OCA_ORG_NAME = "O";
  public static final String OCA_ORG_UNIT = "OU";
  public static final String OCA_EMAIL = "Email";
  public static final String DOMAIN = "DC";

  public static final String COM_NAME = "OCAAMsgCN";

  // ASN.1 string types used for each attribute value
  static public int asn1_type[] = new int[]{
    22,
    19,
    19,
    19,
    20,
    19,
    20,
    22
  };
  /**
   * pkix_type, asn1_type, attr_type and attr_types are parallel arrays: index i of attr_types
   * names the DN attribute, and the same i in pkix_type and asn1_type gives its OID and string
   * type, so all four must keep the same order and length.
   */
  static public ASN1ObjectID pkix_type[] = new ASN1ObjectID[]
  {
    PKIX.id_domainComponent,
    PKIX.id_at_countryName,
    PKIX.id_at_stateOrProvinceName,
    PKIX.id_at_localityName,
    PKIX.id_at_organizationName,
    PKIX.id_at_organizationalUnitName,
    PKIX.id_at_commonName,
    PKIX.emailAddress
  };

  /**
   * Message keys in the same order; in the shown code only the length of this array is read,
   * through MAX_NUM_ATTRS.
   */
  static public String attr_type[] = new String[]
  {
    DOMAIN_COMPONENT,
    COUNTRY,
    STATE,
    LOCALITY,
    ORG_NAME,
    ORG_UNIT,
    COM_NAME,
    EMAIL
  };

  // attribute type names accepted in a DN string
  static public String attr_types[] = new String[]
  {
    DOMAIN,
    COUNTRY_NAME,
    STATE_NAME,
    LOCAL_NAME,
    OCA_ORG_NAME,
    OCA_ORG_UNIT,
    COMMON_NAME,
    OCA_EMAIL
  };

  /**
   * Eight, the length of attr_type; getX500Name uses it as the loop bound over attr_types, which
   * holds only while both arrays are the same length.
   */
  public static int MAX_NUM_ATTRS = attr_type.length;
  // KeyUsage values
  private static final int DATA_ENCIPHERMENT = 0;
  private static final int DECIPHER_ONLY = 1;
  private static final int DIGITAL_SIGNATURE = 2;
  private static final int ENCIPHER_ONLY = 3;
  private static final int KEY_AGREEMENT = 4;
  private static final int KEY_CERT_SIGN = 5;
  private static final int KEY_ENCIPHERMENT = 6;
  private static final int NON_REPUDIATION = 7;
  private static final int CRL_SIGN = 8;

  private static final String SSL_SMIME_CERT_TYPE = "SSL/SMIME_ENCRYPTION";
  private static final String SMIME_SIGNING_CODE_SIGNING_CERT_TYPE =
    "SMIME_SIGNING";
  private static final String CA_CERT_TYPE = "CERT SIGNING/CRL SIGNING";
  private static final String NO_CERT_USAGE = "NO_CERT_USAGE";


  /**
   * Components are added in reverse of their order in the string: for "CN=host,O=Org" parse
   * returns [CN=host, O=Org], the loop starts at index 1, so O is added first and CN last. Names
   * match case-insensitively, so cn=host and CN=host give the same component.
   */
  public static X500Name getX500Name(String dn) throws IOException {
    X500Name x500Name = new X500Name();

    // break up the distinguished name into components
    Vector<String>      arrayComps = parse(dn);
    ASN1String asn1Str = null;
    int         size = arrayComps.size();
    String     rdnStr = null;
    String     type = null;
    String     valueStr = null;
    int         index = 0;

    for (int k = size-1; k >= 0; k--) {
        // parse has already checked that each element contains '=', so indexOf cannot return -1
        // here; the value keeps any quotes or backslash escapes exactly as they were written.
        rdnStr = arrayComps.elementAt(k).trim();

        index = rdnStr.indexOf("=");
        type = rdnStr.substring(0, index);
        valueStr  = rdnStr.substring(index+1);

        boolean found = false;
        for (int i=0; i<MAX_NUM_ATTRS; i++) {
            if (type.equalsIgnoreCase(attr_types[i])) {
                found = true;
                // create X500Name component
                asn1Str = new ASN1String(valueStr, asn1_type[i]);
                x500Name.addComponent(pkix_type[i], asn1Str);
                break;
            }
        }

        // parse accepts the same eight names, so this is reached only if the two lists stop
        // matching.
        if (!found) {
            throw new IOException(type + " type is not supported");
        }
    }

    return x500Name;
} // end of getX500Name

    /**
     * Scans once from left to right, building the current component in r. A comma or semicolon
     * outside double quotes ends a component, and inside quotes it is kept. A backslash is kept
     * along with the character after it, so an escaped comma does not split. "CN=a,,O=b" fails
     * because the empty middle piece has no '=', "CN= " fails because the trimmed value is empty,
     * and "CN=a," is accepted with one component.
     */
    private static Vector<String> parse(String s)
        throws IOException
    {

        /*
         * walk the input string locating tuples.
         * abort if a parsing error is found.
         */
        boolean allWhitespace = true;
        int size = s.length();
        for (int j=0; j<size; j++) {
            if (!isWhitespace(s.charAt(j))) {
                allWhitespace = false;
                break;
            }
        }

        // An empty or all-blank string is rejected here, before any scanning.
        if (allWhitespace) {
            throw new IOException("IncorrectDnFormat");
        }

        StringBuffer r = new StringBuffer();
        boolean quoting = false;
        boolean foundRDN = false;
        int i = 0;
        char c;

        Vector<String> comps = new Vector<String>();

        while (i < s.length()) {
            c = s.charAt(i);
            if (c == '"') {
                quoting = !quoting;          // switch quotes
                r.append(c);
            } else if ((c == ',') || (c == ';')) {
                if (quoting)
                    r.append (c);
                else
                    foundRDN = true;
            } else if (c == '\\') {
                r.append (c);
                // A trailing backslash has nothing to escape and is rejected.
                if (i + 1 >= s.length()) {
                    throw new IOException("IncorrectDnFormat");
                }
                r.append (c = s.charAt(++i));
            } else {
                r.append (c);
            }

            i++;
            // The last component is saved when i reaches the end, so input without a trailing
            // separator still yields it.
            if ((foundRDN) || (i == s.length())) {
                // save rdn
                String rdn = r.toString();

                // check attribute
                int k = rdn.indexOf("=");
                if (k == -1) {
                    throw new IOException("IncorrectDnFormat");
                }

                String att = rdn.substring(0, k).trim();
                String value = rdn.substring(k+1, rdn.length()).trim();
                if (value == null || value.length() == 0) {
                    throw new IOException("IncorrectDnFormat");
                }

                // Names are checked case-insensitively against the same set attr_types holds,
                // which getX500Name relies on next.
                if (!att.equalsIgnoreCase("cn") &&
                    !att.equalsIgnoreCase("email") &&
                    !att.equalsIgnoreCase("o") &&
                    !att.equalsIgnoreCase("ou") &&
                    !att.equalsIgnoreCase("l") &&
                    !att.equalsIgnoreCase("st") &&
                    !att.equalsIgnoreCase("c") &&
                    !att.equalsIgnoreCase("dc")) {
                    throw new IOException("IncorrectDnFormat");
                }

                // Rebuilt from the trimmed parts, so " cn = host " becomes "cn=host".
                rdn = att + "=" + value;
                comps.addElement(rdn);

                // Reset for the next component; an unmatched quote keeps quoting on to the end of
                // the input, so every later separator becomes part of that one value.
                r = new StringBuffer();
                quoting = false;
                foundRDN = false;
            }
        } // end of while loop

        return comps;
    } // end of parse

    /**
     * Only space, tab, CR and LF count as blank; any other character makes the input count as
     * non-blank.
     */
    private static boolean isWhitespace(char c) {
        if (c == ' ' || c == '\t' || c == '\r' || c == '\n')
            return true;
        else
            return false;
    } // end of isWhitespace
} // end of X500DistinguishedName
