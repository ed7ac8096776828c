/*
 * Tests a stored SNMPv3 credential by sending one authenticated, encrypted GET for the system
 * description to the target's agent and reporting the outcome. The three-argument testCredential
 * holds a lock on SNMPUtil.class and delegates to testSNMPV3Credential. That method reads the
 * credential attributes, looks up host, port and timeout through the repository connection, maps
 * the protocol names through SnmpUtils and sends over a UDP session. A code of 0 means the agent
 * answered without error, and -1 carries an exception whose message says why the test failed; a
 * session once opened is closed in the finally block.
 */
package oracle.sysman.db.okvhome.ui;

import java.io.IOException;
import java.sql.Connection;
import java.util.Arrays;

import oracle.sysman.db.discovery.util.SNMPUtil;
import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMTestContext;
import oracle.sysman.emSDK.core.sec.credstore.EMTestCredentials;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

import org.snmp4j.PDU;
import org.snmp4j.ScopedPDU;
import org.snmp4j.Snmp;
import org.snmp4j.TransportMapping;
import org.snmp4j.UserTarget;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.security.SecurityLevel;
import org.snmp4j.security.SecurityModels;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.TSM;
import org.snmp4j.security.USM;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class OKVTestSNMPV3Creds implements EMTestCredentials {
	private static final Logger s_log = Logger.getLogger(OKVTestSNMPV3Creds.class);

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.sysman.emSDK.core.sec.credstore.EMTestCredentials#testCredential
	 * (java.lang.String, java.lang.String,
	 * oracle.sysman.emSDK.core.sec.credstore.EMCredential,
	 * oracle.sysman.emSDK.core.sec.credstore.EMTestContext)
	 */
	@Override
	public EMTestResult testCredential(String targetName,
			String targetType, EMCredential cred, EMTestContext context)
			throws EMCredentialException {

		return new EMTestResult(targetName, targetType, -1, "Failed", new Exception(
				"Yet to be implemented"));
	}

	@Override
	public EMTestResult testCredential(String targetName, String targetType,
			EMCredential cred) throws EMCredentialException {
		// The USM is registered on the process-wide SecurityModels, as SNMPUtil does, so the
		// tests run one at a time under SNMPUtil's lock.
		synchronized (SNMPUtil.class) {
			return testSNMPV3Credential(targetName, targetType, cred);
		}
	}

	private EMTestResult testSNMPV3Credential(String targetName, String targetType,
			EMCredential cred) {
		Snmp snmp = null;
		try {
			// The attribute names match those written by OKVSNMPV3CredsTypeHandler.getAttributes,
			// which leaves out empty passwords and protocols.
			String snmpUserName = new String( (cred.getAttributeValue("authUser")));
			String authPassword = new String(cred.getAttributeValue("authPwd"));
			String authProtocol = new String((cred.getAttributeValue("authProtocol")));
			String privProtocol = new String((cred.getAttributeValue("privProtocol")));
			String privPassword = new String((cred.getAttributeValue("privPwd")));

			EMSecurityContext.getSecurityContext();
			Connection repconn = EMSecurityContext.getConnection();
			// Used below as host at index 0, port at index 1 and a timeout in seconds at index 2.
			String[] hostPort = CredsUtil.getSNMPHostAndPort(repconn, targetName, targetType);

			// Create USM
			TransportMapping<? extends Address> transport = (TransportMapping<? extends Address>) new DefaultUdpTransportMapping();
			snmp = new Snmp(transport);
			OctetString localEngineId = new OctetString(
					MPv3.createLocalEngineID());
			USM usm = new USM(SecurityProtocols.getInstance(), localEngineId,
					0);
			SecurityModels.getInstance().addSecurityModel(usm);
			OctetString securityName = new OctetString(snmpUserName);

			SnmpUtils snmpUtils = new SnmpUtils();
			OID authProtocolOID = snmpUtils.mapAuthProtocol(authProtocol);
			OID privProtocolOID = snmpUtils.mapPrivProtocol(privProtocol);
			OctetString authPassphrase = new OctetString(authPassword);
			OctetString privPassphrase = new OctetString(privPassword);

			// The user is registered under its security name, so the target below, which carries
			// the same name, is sent with these protocols and passphrases.
			snmp.getUSM().addUser(
					securityName,
					new UsmUser(securityName, authProtocolOID, authPassphrase,
							privProtocolOID, privPassphrase));

			SecurityModels.getInstance().addSecurityModel(
					new TSM(localEngineId, false));

			// Prepare Target
			UserTarget target = new UserTarget();
			// AUTH_PRIV needs both protocol OIDs; SnmpUtils maps a null privacy name to AES128 but
			// a null auth name to null.
			target.setSecurityLevel(SecurityLevel.AUTH_PRIV);
			target.setSecurityName(securityName);
			target.setAddress(GenericAddress.parse(String.format("udp:%s/%s",
					hostPort[0], hostPort[1])));

			target.setVersion(SnmpConstants.version3);
			target.setRetries(2);
			// Seconds are converted to milliseconds, so "5" gives 5000; a non-numeric value throws
			// NumberFormatException, which the catch below turns into a failed result.
			target.setTimeout(Integer.valueOf(hostPort[2]) * 1000);

			// The transport must be listening before the send, or the reply could not be received.
			transport.listen();

			// Create PDU
			String oid = ".1.3.6.1.2.1.1.1.0"; // sysDescr
			PDU pdu = new ScopedPDU();
			pdu.add(new VariableBinding(new OID(oid)));
			pdu.setType(PDU.GET);

			// Send Request
			ResponseEvent event = snmp.send(pdu, target);
			if (event != null && event.getError() == null) {
				PDU response = event.getResponse();
				// Success needs a RESPONSE PDU with no error status; a timeout leaves the response
				// null and is reported as incorrect credentials or an unreachable agent.
				if (response != null && response.getType() == PDU.RESPONSE
						&& response.getErrorStatus() == PDU.noError) {
					if (response.size() > 0) {
						s_log.info("SNMP response:"
								+ Arrays.toString(response.toArray()));
					}
				} else {
					String msg = (response != null && response.getType() == PDU.RESPONSE) ? response.getErrorStatusText() 
							: "Incorrect credentials or SNMP agent is unreachable";
					return new EMTestResult(targetName, targetType, -1, "",
							new Exception(msg));
				}
			} else {
				// A missing event and a transport error get separate messages, and only the latter
				// has an error to log.
				String msg = (event == null) ? "No response from SNMP agent" : event.getError().getMessage();
				if (event != null)
					s_log.severe("Error occured while testing SNMP credential", event.getError());
				return new EMTestResult(targetName, targetType, -1, "",
						new Exception(msg));
			}
		} catch (Exception ex) {
			// Any exception, such as a failed host lookup, an unparsable address or a bad protocol
			// name, becomes a -1 result carrying only its message.
			s_log.severe("Error occured while testing SNMP credential", ex);
			return new EMTestResult(targetName, targetType, -1, "",
					new Exception(ex.getMessage()));
		} finally {
			try {
				if (snmp != null) {
					snmp.close();
				}
			} catch (IOException e) {
				s_log.fine("Error closing SNMP session: " + e.getMessage());
			}
		}

		// Reached only after the agent answered with no error status.
		return new EMTestResult(targetName, targetType, 0, "",
				null);
	}

}
