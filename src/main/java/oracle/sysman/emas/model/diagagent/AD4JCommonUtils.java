package oracle.sysman.emas.model.diagagent;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * 
 * This class will hold the common utility which will be used across AD4J functionally like Deploy,Undeploy,Redeploy,Bizview etc.
 * Please add any new API there in this class only to be used across AD4J functionally.
 */
public class AD4JCommonUtils {
	private static final Logger s_log = Logger.getLogger(AD4JCommonUtils.class); 
	/*
	 * This Api will be used by any EM jobs which need to populate Trust KEY Store field on BEA instrumentation wizard 
	 * if weblogic prorocol is t3s
	 * @param domainForSsl: domain name
	 * @param conn: connection to query target properties
	 * @param agentMachineFileSeparator : agent machine file separator
	 */
	public static String getTrustedKeyStore(String domainForSsl, Connection conn, String agentMachineFileSeparator) {

		// Stays null unless the domain's protocol resolves to t3s, so callers get null for plain
		// t3 and for an unknown domain.
		String trustedKeyStore = null;
		TargetInstance domainTargetInstObj = null;
		// Defaults to t3 so a failed or empty target lookup yields no trust store instead of an
		// error.
		String protocol = "t3";
		try {
			domainTargetInstObj = TargetManager.getInstance().getTargetInstance(domainForSsl, "weblogic_domain", conn);
		} catch ( TargetException e ) {
			s_log.severe("TargetException :", new Object[]{e.getMessage()});
		}
		if ( domainTargetInstObj != null ) {
			// Any property value containing t3s in either case is folded to exactly "t3s";
			// anything else, including a missing property, becomes "t3".
			protocol = domainTargetInstObj.getProperty("Protocol");
			if ( protocol != null && ( protocol.contains("t3s") || protocol.contains("T3S")) ) 
				protocol = "t3s";
			else 
				protocol = "t3";
		}
		if ( protocol != null && "t3s".equalsIgnoreCase(protocol) ) {
			
			// The path keeps the %emd_emstate% placeholder unresolved and joins parts with the
			// agent machine's separator, e.g. "/" gives
			// %emd_emstate%/sysman/config/montrust/AgentTrust.jks.
			trustedKeyStore = "%emd_emstate%"
			   + agentMachineFileSeparator 
			   + "sysman"
			   + agentMachineFileSeparator
			   + "config"
			   + agentMachineFileSeparator
			   + "montrust"
			   + agentMachineFileSeparator
			   + "AgentTrust.jks"; 
		}
		return trustedKeyStore;
	}
	/*
	 * This API will use the manager IP and manager port to get the security parameters
	 */
	public static String[] getSecurityConfigParams(Connection conn, String managerIP , String managerPort) {

		// Index 0 holds is_secure_communication and index 1 wallet_password; both stay null when
		// no row matches or the query fails, so callers must null-check each element.
		String[] result = new String[2];
		PreparedStatement ps = null;
		final String sql = "select is_secure_communication,wallet_password from jam_managers where  manager_ip = ? and manager_port = ?";
		ResultSet rs = null;
		try {
			ps = conn.prepareCall(sql);
			ps.setString(1, managerIP);
			ps.setString(2, managerPort);
			rs = ps.executeQuery();
			if ( rs != null ) {
				// Only the first matching row is read; further rows for the same ip and port are
				// ignored.
				if ( rs.next() ) {
					result[0] = rs.getString(1);
					result[1] = rs.getString(2); 
				}
			}
		} catch ( SQLException e ) {
			s_log.severe("SQL exception while getting manager details. Message=", new Object[]{e.getMessage()});
		} finally {
			if ( rs != null ) {
				try {
					rs.close();
				} catch ( SQLException e ) {
					s_log.severe("SQL exception :", new Object[]{e.getMessage()});
				}
			}
			if ( ps != null ) {
				try {
					ps.close();
				} catch ( SQLException e ) {
					s_log.severe("SQL exception :", new Object[]{e.getMessage()});
				}
			}
		}
		return result;
	}
	
	/**
	 * This API will fetch the agent_host_os for the given target
	 */
	public static String getAgentHostOsForTarget(String targetName, String targetType, Connection conn) {
		PreparedStatement ps = null;
		// Resolves the target's EMD_URL, then the oracle_emd target with that URL, then its OS
		// property.
		final String sql = "select property_value from mgmt_target_properties where property_name ='OS' AND target_guid=(select target_guid from mgmt_targets where target_type = 'oracle_emd' AND EMD_URL = (select EMD_URL from mgmt_targets where target_name=? AND target_type = ?))";
		ResultSet rs = null;
		// Empty string, not null, is returned when nothing matches or the query fails, though a
		// matching row with a null value still returns null.
		String result = "";
		try {
			ps = conn.prepareCall(sql);
			ps.setString(1, targetName);
			ps.setString(2, targetType);

			rs = ps.executeQuery();
			if ( rs != null ) {
				if ( rs.next() ) {
					result = rs.getString(1);
				}
			}
		} catch ( SQLException e ) {
			s_log.severe("SQL exception :", new Object[]{e.getMessage()});

		} finally {
			if ( rs != null ) {
				try {
					rs.close();
				} catch ( SQLException e ) {
					s_log.severe("SQL exception :", new Object[]{e.getMessage()});

				}
			}
			if ( ps != null ) {
				try {
					ps.close();
				} catch ( SQLException e ) {
					s_log.severe("SQL exception :", new Object[]{e.getMessage()});
				}
			}
		}
		return result;

	}
}
