/*
 * Maps SNMP v3 protocol names to SNMP4J protocol OIDs and uses them to check a v3 user credential
 * against an agent. validateSNMPCredential opens a UDP session with a new USM and local engine ID,
 * registers the user with one password for both authentication and privacy, and sends a single
 * GETNEXT at authPriv level. It returns error messages, where an empty list means the agent
 * answered. The method is synchronized and changes process-wide SNMP4J state: the engine ID cache
 * setting and the SecurityModels singleton.
 */
package oracle.sysman.db.discovery.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.util.logging.Logger;

import org.snmp4j.PDU;
import org.snmp4j.SNMP4JSettings;
import org.snmp4j.ScopedPDU;
import org.snmp4j.Snmp;
import org.snmp4j.TransportMapping;
import org.snmp4j.UserTarget;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.security.AuthHMAC128SHA224;
import org.snmp4j.security.AuthHMAC192SHA256;
import org.snmp4j.security.AuthHMAC256SHA384;
import org.snmp4j.security.AuthHMAC384SHA512;
import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.security.Priv3DES;
import org.snmp4j.security.PrivAES128;
import org.snmp4j.security.PrivAES192;
import org.snmp4j.security.PrivAES256;
import org.snmp4j.security.PrivDES;
import org.snmp4j.security.SecurityLevel;
import org.snmp4j.security.SecurityModels;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.TSM;
import org.snmp4j.security.USM;
import org.snmp4j.security.UsmUser;
import org.snmp4j.security.nonstandard.PrivAES192With3DESKeyExtension;
import org.snmp4j.security.nonstandard.PrivAES256With3DESKeyExtension;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class SNMPUtil {

  private static final Logger m_log = Logger.getLogger(SNMPUtil.class);
  public static String AUTH_MD5_PROT = "usmHMACMD5AuthProtocol";
  public static String PRIV_DES_PROT = "usmDESPrivProtocol";

  /**
   * Lookup tables filled once by the static block; keys are the names callers pass, values are
   * SNMP4J protocol IDs.
   */
  private static Map<String, OID> authProtMap = new HashMap<String, OID>();
  private static Map<String, OID> privProtMap = new HashMap<String, OID>();

  static {
    initAuthMap();
    initPrivMap();
  }

  /**
   * The full USM names and the short forms "MD5" and "SHA" map to the same IDs.
   */
  private static void initAuthMap() {
    authProtMap.put("usmHMAC128SHA224AuthProtocol", AuthHMAC128SHA224.ID);
    authProtMap.put("usmHMAC192SHA256AuthProtocol", AuthHMAC192SHA256.ID);
    authProtMap.put("usmHMAC256SHA384AuthProtocol", AuthHMAC256SHA384.ID);
    authProtMap.put("usmHMAC384SHA512AuthProtocol", AuthHMAC384SHA512.ID);
    authProtMap.put("usmHMACMD5AuthProtocol", AuthMD5.ID);
    authProtMap.put("MD5", AuthMD5.ID);
    authProtMap.put("usmHMACSHAAuthProtocol", AuthSHA.ID);
    authProtMap.put("SHA", AuthSHA.ID);
  }

  private static void initPrivMap() {
    privProtMap.put("usmDESPrivProtocol", PrivDES.ID);
    privProtMap.put("usm3DESPrivProtocol", Priv3DES.ID);

    privProtMap.put("usmAES128PrivProtocol", PrivAES128.ID);
    privProtMap.put("usmAES192PrivProtocol", PrivAES192.ID);
    privProtMap.put("usmAES256PrivProtocol", PrivAES256.ID);

    privProtMap.put("usmPrivAES192With3DESKeyExtensionPrivProtocol", PrivAES192With3DESKeyExtension.ID);
    privProtMap.put("usmPrivAES256With3DESKeyExtensionPrivProtocol", PrivAES256With3DESKeyExtension.ID);
  }

  /**
   * A name not in the table is treated as a dotted OID string. A null name gives null rather than
   * a default.
   */
  public static OID mapAuthProtocol(String authProt) {
    if (authProt != null) {
      OID authProtocol = authProtMap.get(authProt);
      if (authProtocol != null) {
        return authProtocol;
      } else
        return new OID(authProt);
    }
    return null;

  }

  /**
   * Unlike the auth mapping, a null name falls back to AES-128 here.
   */
  public static OID mapPrivProtocol(String privProt) {
    if (null == privProt) {
      return PrivAES128.ID;
    }
    OID privProtocol = privProtMap.get(privProt);
    if (privProtocol != null) {
      return privProtocol;
    } else
      return new OID(privProt);

  }

  /**
   * timeOut is a whole number of seconds given as text; a non-numeric value throws inside the try
   * and is returned as an error message.
   */
  public static synchronized List<String> validateSNMPCredential(String hostIP, String snmpUserName, String snmpPassword,
      String snmpAgentPort, String timeOut, String authProtocol, String privProtocol) {

    List<String> errors = new ArrayList<>();
    String errorPrefix = "";
    Snmp snmp = null;
    TransportMapping<? extends Address> transport = null;
    try {
      errorPrefix = "SNMP connection to " + hostIP + " failed due to ";
      // The privacy passphrase is the same string as the authentication password.
      String privPassword = snmpPassword;
      transport = new DefaultUdpTransportMapping();

      // This is a global SNMP4J setting, so it affects every Snmp session in the process, not just
      // this one.
      SNMP4JSettings.setMaxEngineIdCacheSize(0);

      snmp = new Snmp(transport);
      // Adding the current time to the host IP gives each call its own local engine ID, even for
      // repeated tests of one host.
      OctetString localEngineId = new OctetString(MPv3.createLocalEngineID(new OctetString(hostIP
          + System.currentTimeMillis())));
      USM usm = new USM(SecurityProtocols.getInstance(), localEngineId, 0);
      SecurityModels.getInstance().addSecurityModel(usm);

      OctetString securityName = new OctetString(snmpUserName);

      OID authProtocolOID = mapAuthProtocol(authProtocol);
      OID privProtocolOID = mapPrivProtocol(privProtocol);
      OctetString authPassphrase = new OctetString(snmpPassword);
      OctetString privPassphrase = new OctetString(privPassword);
      snmp.getUSM().addUser(
          securityName,
          new UsmUser(securityName, authProtocolOID, authPassphrase, privProtocolOID, privPassphrase));
      SecurityModels.getInstance().addSecurityModel(new TSM(localEngineId, false));

      UserTarget target = new UserTarget();
      // authPriv needs both an auth and a privacy protocol, so a null authProtocol leaves the user
      // without one of them.
      target.setSecurityLevel(SecurityLevel.AUTH_PRIV);
      target.setSecurityName(securityName);
      target.setAddress(GenericAddress.parse(String.format("udp:%s/%s", hostIP, snmpAgentPort)));
      target.setVersion(SnmpConstants.version3);
      target.setRetries(2);
      // With timeOut "5" this is 5000 ms per attempt, and two retries allow up to three sends
      // before giving up.
      target.setTimeout(Integer.valueOf(timeOut) * 1000);

      // The transport must be listening before the send, or the reply could not be received.
      transport.listen();
      String oid = ".1.3.6.1.2.1.1.1.0";
      PDU pdu = new ScopedPDU();
      pdu.add(new VariableBinding(new OID(oid)));
      pdu.setType(PDU.GETNEXT);

      // The send is synchronous; SNMP4J returns an event with a null response when every attempt
      // times out.
      ResponseEvent event = snmp.send(pdu, target);

      if (null != event && event.getError() == null) {
        PDU response = event.getResponse();
        String responseStr = (null != response) ? response.toString() : "";

        // Success needs a response with error status 0 whose text contains "RESPONSE", the PDU
        // type; any other type, such as a REPORT, counts as failure.
        if (null == response || response.getErrorStatus() != 0 || responseStr.indexOf("RESPONSE") == -1) {
          String msg = "";
          if (null != response) {
            VariableBinding vb = (VariableBinding) response.getVariableBindings().get(0);
            m_log.fine("SNMP response OID:" + vb.toString());
            // A nonzero error status gives the agent's error text; otherwise the generic
            // credentials-or-unreachable message is used.
            msg = response != null && response.getErrorStatus() != 0 ? response.getErrorStatusText()
                : " Incorrect credentials or SNMP agent is unreachable";
            ;
          } else {
            msg = " Incorrect credentials or SNMP agent is unreachable";
          }
          errors.add(errorPrefix + msg);
        } else {
          if (response.size() > 0) {
            VariableBinding vb = response.get(0);
            m_log.fine("SNMP response:" + vb.toString());
            m_log.fine("SNMP response:" + response.toString());
          }
        }
      } else {
        // A null event gets a fixed message; otherwise the transport error's message is reported.
        String msg = (null == event) ? "No response from SNMP agent" : event.getError().getMessage();
        if (event != null) {
          m_log.severe("Error occured while testing SNMP credential " + errorPrefix, event.getError());
        }
        errors.add(errorPrefix + msg);
      }
    } catch (Exception ex) {
      m_log.severe("Error occured while testing SNMP credential", ex);
      errors.add(errorPrefix + ex.getMessage());
    } finally {
      // Closing the Snmp session also closes its transport, so the transport is closed directly
      // only when the session was never created.
      try {
        if (snmp != null) {
          snmp.close();
        } else if (transport != null) {
          transport.close();
        }
      } catch (IOException e) {
        m_log.fine("Error closing SNMP session: " + e.getMessage());
      }
    }

    return errors;
  }
}
