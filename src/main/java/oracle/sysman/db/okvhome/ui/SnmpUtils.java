/*
 * Maps SNMP protocol names to the snmp4j OIDs for authentication and privacy. The constructor
 * fills one map of each kind, and each lookup returns the mapped OID or, when no name matches,
 * parses the given text as a dotted OID. The two lookups treat null differently.
 */
package oracle.sysman.db.okvhome.ui;

import java.util.HashMap;
import java.util.Map;

import org.snmp4j.smi.OID;

class SnmpUtils {
	
    /**
     * These values are also keys in the maps below.
     */
    public static String AUTH_MD5_PROT = "usmHMACMD5AuthProtocol";
    public static String PRIV_DES_PROT = "usmDESPrivProtocol";

    private Map<String, OID> authProtMap = new  HashMap<String, OID>();
    private Map<String, OID> privProtMap = new HashMap<String, OID>();

    public SnmpUtils() {
      initAuthMap();
      initPrivMap();
    }

    private void initAuthMap() {
      authProtMap.put("usmHMAC128SHA224AuthProtocol", org.snmp4j.security.AuthHMAC128SHA224.ID);
      authProtMap.put("usmHMAC192SHA256AuthProtocol", org.snmp4j.security.AuthHMAC192SHA256.ID);
      authProtMap.put("usmHMAC256SHA384AuthProtocol", org.snmp4j.security.AuthHMAC256SHA384.ID);
      authProtMap.put("usmHMAC384SHA512AuthProtocol", org.snmp4j.security.AuthHMAC384SHA512.ID);
      authProtMap.put("usmHMACMD5AuthProtocol", org.snmp4j.security.AuthMD5.ID);
      // The short names MD5 and SHA map to the same OIDs as their long forms, so the "SHA" value
      // from the credential dropdown resolves to AuthSHA.
      authProtMap.put("MD5", org.snmp4j.security.AuthMD5.ID);
      authProtMap.put("usmHMACSHAAuthProtocol", org.snmp4j.security.AuthSHA.ID);
      authProtMap.put("SHA", org.snmp4j.security.AuthSHA.ID);
    }
    
    private void initPrivMap() {
      privProtMap.put("usmDESPrivProtocol", org.snmp4j.security.PrivDES.ID);
      privProtMap.put("usm3DESPrivProtocol", org.snmp4j.security.Priv3DES.ID);
      privProtMap.put("usmAES128PrivProtocol", org.snmp4j.security.PrivAES128.ID);
      privProtMap.put("usmAES192PrivProtocol", org.snmp4j.security.PrivAES192.ID);
      privProtMap.put("usmAES256PrivProtocol", org.snmp4j.security.PrivAES256.ID);
      privProtMap.put("usmPrivAES192With3DESKeyExtensionPrivProtocol", org.snmp4j.security.nonstandard.PrivAES192With3DESKeyExtension.ID);
      privProtMap.put("usmPrivAES256With3DESKeyExtensionPrivProtocol", org.snmp4j.security.nonstandard.PrivAES256With3DESKeyExtension.ID);
    }
    
    public OID mapAuthProtocol(String authProt) {
      if (authProt != null) {
        OID authProtocol = authProtMap.get(authProt);
        if (authProtocol != null) {
          return authProtocol;
        }
        else {
          // An unlisted name is taken as OID text, so "1.3.6" gives that OID.
          return new OID(authProt);
        }
      } 
      // A null name yields a null OID.
      return null;
    }
    
    public OID mapPrivProtocol(String privProt) {
      if (null == privProt) {
        // A null privacy name defaults to AES128, unlike the auth mapping, which returns null.
        return org.snmp4j.security.PrivAES128.ID;
      }
      OID privProtocol =  privProtMap.get(privProt);
      if (privProtocol != null) {
        return privProtocol;
      } else {
        return new OID(privProt);
      }
    }
}
