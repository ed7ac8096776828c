/*
 * Reads proxy rows from the repository and turns each one into a Proxy. Both public methods join
 * em_proxy with em_targets, mgmt_current_availability and the target's 'host' property, so a proxy
 * that lacks any of these rows is left out of the result. getProxyListForUi adds an optional
 * case-insensitive name filter built by getFormatedData and outer-joins the agent patterns. It
 * also formats the last update time in the target's time zone through getFormattedTime and turns a
 * named credential GUID into an owner and a name through the credential service.
 */
package oracle.sysman.core.proxy;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import oracle.sysman.emInternalSDK.core.proxy.AgentProxy;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Helper class for listing proxies
 */
public final class ListProxiesHelper
{
	/**
	 * Do not allow class to be instantiated
	 */
	private ListProxiesHelper ()
	{
	}

	/**
	 * the logger for logging some log
	 */
	private static Logger m_log = Logger.getLogger(ListProxiesHelper.class);

	/**
	 * this function list the form-forward proxies 
	 * @param omsRepoConnection
	 * @return list of Proxy
	 * @throws SQLException
	 */
	public static List<Proxy> getProxyList(Connection omsRepoConnection) throws SQLException
	{

		// The select list order fixes the column indexes read below: 1 id, 2 name, 3 host, 4 port,
		// 5 protocol, 6 type, 7 direction, 8 status, 9 sub status.
		String sql =
			"SELECT P.proxy_id, T.target_name, aval.property_value , P.port,"
				+ "       P.protocol_id, P.type, P.direction, A.current_status, "
				+ "nvl(A.current_sub_status, ?)"
				+ "   FROM em_proxy P, em_targets T, mgmt_current_availability A "
				+ ", mgmt_target_properties aval "
				+ " WHERE P.proxy_target_guid = T.target_guid  " + " AND T.target_guid = A.target_guid  "
				+ " AND T.target_guid = aval.target_guid  "
				+ " AND aval.property_name = 'host' ORDER BY T.target_name";

		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			stmt = omsRepoConnection.prepareStatement(sql);
			// Fills the nvl placeholder, so a missing availability sub status is reported as the
			// up sub status code.
			stmt.setInt(1, AvailState.AVAIL_UP.getSubStatusCode());

			rs = stmt.executeQuery();

			List<Proxy> allProxies = new ArrayList<Proxy>();

			while (rs.next())
			{
				Proxy p = new Proxy();

				p.setId(rs.getInt(1));

				p.setName(rs.getString(2));

				p.setHostname(rs.getString(3));

				// rs.getInt returns 0 for a SQL NULL, so a proxy with no port gets port 0 rather
				// than null.
				p.setPort(new Integer(rs.getInt(4)));

				p.setProtocol(AgentProxy.Protocol.valueOf(rs.getInt(5)));

				p.setType(AgentProxy.Type.valueOf(rs.getInt(6)));

				p.setDirection(AgentProxy.Direction.valueOf(rs.getInt(7)));

				p.setStatusId(rs.getInt(8));

				p.setSubStatusId(rs.getInt(9));

				allProxies.add(p);
			}
			return allProxies;

		} finally
		{
			JDBCUtil.close(stmt, rs);
		}
	}

	public static List<Proxy> getProxyListForUi(Connection omsRepoConnection, String searchProxyName)
			throws SQLException
	{

		// The (+) join on em_proxy_agent_pattern keeps proxies that have no pattern row, and their
		// columns 11 and 12 then read as null.
		String sql =
			"SELECT P.proxy_id, T.target_name, aval.property_value , P.port,"
				+ "          P.protocol_id, P.type, P.direction, A.current_status,           "
				+ "nvl(A.current_sub_status, ?), P.named_credential_guid, patt.agent_patterns,"
				+ "           patt.excluded_agent_patterns, P.last_updated_by, P.last_updated , T.timezone_region "
				+ "  FROM em_proxy P, em_targets T, mgmt_current_availability A, "
				+ "em_proxy_agent_pattern patt , mgmt_target_properties aval "
				+ " WHERE P.proxy_target_guid = T.target_guid  " + " AND T.target_guid = A.target_guid  " 
				+ " AND T.target_guid = aval.target_guid  "  + " AND aval.property_name = 'host'  " 
				+ " AND P.proxy_id = patt.proxy_id(+)";
			
			// The extra bind parameter is added only with this clause, so parameter 2 exists
			// exactly when the same check below passes.
			if(!LangUtil.isEmpty(searchProxyName)) {
				sql = sql + "   and upper(T.target_name) like upper(?)";
			}
			sql = sql + " order by T.target_name" ;
			
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			stmt = omsRepoConnection.prepareStatement(sql);
			stmt.setInt(1, AvailState.AVAIL_UP.getSubStatusCode());
			if(!LangUtil.isEmpty(searchProxyName)) {
				// Both sides are upper-cased, so a search for "web" matches a target named
				// "WebProxy1" once it is wrapped as "%web%".
				stmt.setString(2, getFormatedData(searchProxyName));
			}
			rs = stmt.executeQuery();

			List<Proxy> allProxies = new ArrayList<Proxy>();

			while (rs.next())
			{
				Proxy p = new Proxy();

				p.setId(rs.getInt(1));

				p.setName(rs.getString(2));

				p.setHostname(rs.getString(3));

				p.setPort(new Integer(rs.getInt(4)));

				p.setProtocol(AgentProxy.Protocol.valueOf(rs.getInt(5)));

				p.setType(AgentProxy.Type.valueOf(rs.getInt(6)));

				p.setDirection(AgentProxy.Direction.valueOf(rs.getInt(7)));

				p.setStatusId(rs.getInt(8));

				p.setSubStatusId(rs.getInt(9));

				p.setNamedCredentialGuid(rs.getString(10));

				p.setAgentPatterns(rs.getString(11));

				p.setExcludedAgentPatterns(rs.getString(12));

				p.setLastUpdatedBy(rs.getString(13));

				// Column 14 holds the update timestamp and column 15 holds the target's time zone
				// region used to label it.
				p.setLastUpdatedTime(getFormattedTime(rs.getTimestamp(14), rs.getString(15)));
				
				// Credential details are looked up only when a GUID is stored; otherwise the owner
				// and name stay unset.
				if(p.getNamedCredentialGuid() != null) {
					
					EMSecurityContext.getSecurityContext();
					EMCredentialService credService = EMSecurityContext.getCredentialService();
					EMCredentialReference credRef;
					try {
						credRef = credService.getCredentialReference(p.getNamedCredentialGuid());
						// Only name-based references carry an owner and a name; other reference
						// types leave both fields unset.
						if(credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME) {
							EMCredentialReferenceForCredName namedCredRef = (EMCredentialReferenceForCredName)credRef;
							p.setNamedCredentialOwner(namedCredRef.getCredOwner());
							p.setNamedCredential(namedCredRef.getCredName());
							
						}
					} catch(Exception ex) {
						// Any failure in the lookup is logged, and the proxy is still added to the
						// list without credential details.
						m_log.severe("Exception setting credential info during list proxy");
					}
				} 

				allProxies.add(p);
			}
			return allProxies;

		} finally
		{
			JDBCUtil.close(stmt, rs);
		}
	}
	
	/**
	 * Wraps the search text in '%' wildcards for a LIKE match
	 */
	private static String getFormatedData(String data) {
		
		// A null search is returned unchanged.
		if(data == null) {
			return data;
		}
		
		// Example: " web " is trimmed to "web" and becomes "%web%"; "%web" gains only the trailing
		// '%'. Any '%' or '_' inside the text still acts as a LIKE wildcard.
		data = data.trim();
		
		if(!data.startsWith("%")) {
			data = "%" + data;
		}
		
		if(!data.endsWith("%")) {
			data = data+"%" ;
		}
		return data ;
	}
	
	private static String getFormattedTime(Date date, String tz)
	{
		// Per the JDK, an unknown zone ID yields GMT instead of an error.
		TimeZone zone = TimeZone.getTimeZone(tz);
		String dateStr = NLSUtil.getFormattedDate(NLSUtil.getClientLocale(), date);
		// The short zone name follows the date itself, so a date that falls in daylight saving
		// time gets the daylight name of that zone.
		dateStr += " " + zone.getDisplayName(zone.inDaylightTime(date), TimeZone.SHORT, NLSUtil.getClientLocale());
		return dateStr;
	}


}
