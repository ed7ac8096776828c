/*
 * Validates and writes changes to an existing proxy: its port, protocol and named credential in
 * em_proxy, its assigned agents in em_proxy_agents, and its included or excluded agent patterns in
 * em_proxy_agent_pattern. Public methods return 0 on success or the non-zero code from the
 * DataValidator check that failed, and they throw SQLException on database errors. A port change
 * runs in two steps: first the em_proxy row, then the port property of the matching
 * oracle_em_proxy target. The "overwrite" methods replace a whole set, while the "update" methods
 * merge additions and removals into what is stored; the pattern variants send the merged result
 * back through the overwrite path.
 */
package oracle.sysman.core.proxy;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.proxy.AgentProxy;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

/**
 * Helper class for modifying proxies
 * 
 */
public final class ModifyProxyHelper
{

	/**
	 * Do not allow class to be instantiated
	 */
	private ModifyProxyHelper ()
	{
	}

	/**
	 * Validate port and protocol
	 * 
	 * @param port Port
	 * @param protocol Protocol
	 * @return Return code (0 for success, non-zero for failure)
	 */
	private static int validateData(Integer port, String protocol)
	{
		// Port is checked before protocol, so a bad port returns its code and the protocol is
		// never checked; when both are null the result is 0.
		int returnCode = 0;

		if (port != null)
		{
			returnCode = DataValidator.isPortValid(port);

			if (returnCode != 0)
			{
				return returnCode;
			}
		}

		if (protocol != null)
		{
			returnCode = DataValidator.isProxyProtocolValid(protocol);
		}

		return returnCode;
	}

	/**
	 * Validate add / delete agent patterns
	 * 
	 * @param agentPatterns Agent patterns
	 * @param isExcludedPattern Whether the patterns are excluded agent patterns
	 * @return Return code (0 for success, non-zero for failure)
	 */
	private static int validateData(String agentPatterns, boolean isExcludedPattern)
	{
		// The flag only picks the validator; both kinds of pattern list go through the same string
		// check path.
		if (isExcludedPattern)
		{
			return DataValidator.isExcludedAgentPatternValid(agentPatterns);
		} else
		{
			return DataValidator.isAgentPatternValid(agentPatterns);
		}

	}

	/**
	 * Validate named credential
	 * 
	 * @param namedCredential Named credential
	 * @param namedCredentialOwner Named credential user
	 * @return Return code (0 for success, non-zero for failure)
	 * @throws ProxyException
	 */
	private static int validateData(String namedCredential, String namedCredentialOwner)
			throws ProxyException
	{
		// Declared to throw ProxyException because the credential check may fail with it rather
		// than return a code.
		return DataValidator.isNamedCredentialValid(namedCredential,
				namedCredentialOwner);
	}

	/**
	 * @param omsRepoConnection
	 * @param proxyId
	 * @param proxyName
	 * @param port
	 * @param protocol
	 * @return 0 for success, otherwise error code
	 * @throws SQLException
	 */
	public static int modifyProxyProperties(Connection omsRepoConnection, int proxyId,
			String proxyName, Integer port, String protocol) throws SQLException
	{
		// With nothing to change the method returns before touching the row, so last_updated is
		// not stamped.
		if (port == null && protocol == null)
		{
			return 0;
		}

		int returnCode = validateData(port, protocol);
		if (returnCode != 0)
		{
			return returnCode;
		}
		// The proxy's time zone is read first so that last_updated is stored in the proxy's own
		// zone.
		String timezone = Helper.getProxyTimeZone(omsRepoConnection, proxyName) ;

		// nvl keeps the current port or protocol_id when its parameter is bound as NULL, so one
		// field can change without the other.
		String sql =
			"update em_proxy set port = nvl(?, port), "
				+ "    protocol_id = nvl(?, protocol_id), " 
				+ "    last_updated_by = MGMT_USER.GET_CURRENT_EM_USER() , " 
				+ "    last_updated = " +
				" SYSTIMESTAMP AT TIME ZONE '"+  timezone +"'"
				+ " where proxy_id = ?" ;

		PreparedStatement stmt = null;

		try
		{
			stmt = omsRepoConnection.prepareStatement(sql);
			if (port != null)
			{
				stmt.setInt(1, port);
			} else
			{
				stmt.setNull(1, Types.INTEGER);
			}

			if (protocol != null)
			{
				// The name is upper-cased before lookup, so "http" and "HTTP" resolve to the same
				// protocol ID.
				protocol = protocol.toUpperCase();
				stmt.setInt(2, AgentProxy.Protocol.valueOf(protocol).getId());
			} else
			{
				stmt.setNull(2, Types.INTEGER);
			}
			stmt.setInt(3, proxyId);
			stmt.executeUpdate();

		} finally
		{
			JDBCUtil.close(stmt);
		}

		// The target's port property is updated only for a port change and only after the em_proxy
		// update has run; if it fails, the method returns 41 with the em_proxy change already
		// executed.
		if (port != null)
		{
			return modifyProxyTargetPort(omsRepoConnection, proxyName, port);
		}

		return 0;
	}
	

	/**
	 * Updates the port property of the proxy target
	 * 
	 * @param omsRepoConnection
	 * @param proxyName
	 * @param port
	 * @return 0 for success, 41 if the target properties could not be saved
	 */
	private static int modifyProxyTargetPort(Connection omsRepoConnection, String proxyName, Integer port)
	{
		// Addresses the proxy's target by type "oracle_em_proxy" and the given name, carrying only
		// the port property.
		ManageableEntity[] entities = new ManageableEntity[1] ;
		entities[0]= new ManageableEntity("oracle_em_proxy", proxyName)  ;
		entities[0].setProperties(getProxyTargetProperties(port));
		
		try
		{
			EntityManager mgr = EntityManager.instance() ;
			mgr.saveProperties(omsRepoConnection, entities) ;
		}catch(Exception e)
		{
			return 41 ;
		}
		return 0 ;
	}

	/**
	 * This function returns TargetProperty[] for port modification in the proxy target
	 * @param port
	 * @return target properties holding the port
	 */
	private static TargetProperty[] getProxyTargetProperties(int port) {
		// Example: port 3128 becomes the property port = "3128"; the Integer argument is unboxed
		// on the call, which callers reach only with a non-null port.
		TargetProperty[] props = new TargetProperty[1] ;
		props[0] = new TargetProperty("port",String.valueOf(port)) ;
		return props;

	}

	/**
	 * @param omsRepoConnection
	 * @param proxyId
	 * @param namedCredential
	 * @param namedCredentialOwner
	 * @param proxyName
	 * @return 0 for success, otherwise error code
	 * @throws ProxyException
	 * @throws SQLException
	 */
	public static int modifyProxyNamedCredential(Connection omsRepoConnection, int proxyId,
			String namedCredential, String namedCredentialOwner, String proxyName)
			throws ProxyException, SQLException
	{
		// Validation runs before the time zone lookup and the update, so an invalid credential
		// leaves the row untouched.
		int returnCode = validateData(namedCredential, namedCredentialOwner);
		if (returnCode != 0)
		{
			return returnCode;
		}
		
		String timezone = Helper.getProxyTimeZone(omsRepoConnection, proxyName) ;
		
		String sql =
			"update em_proxy set named_credential_guid = hextoraw(?), "
				+ "    last_updated_by = MGMT_USER.GET_CURRENT_EM_USER(), " 
				+ "    last_updated = " +
				" SYSTIMESTAMP AT TIME ZONE '"+  timezone +"'"
				+ " where proxy_id = ?";

		PreparedStatement stmt = null;

		try
		{
			stmt = omsRepoConnection.prepareStatement(sql);
			// An empty or null credential binds NULL, which clears named_credential_guid;
			// otherwise the GUID for the name and owner pair is bound as hex text and turned into
			// RAW by hextoraw.
			if (Helper.eitherNullOrEmpty(namedCredential))
			{
				stmt.setString(1, null);
			} else
			{
				stmt.setString(1, Helper.getNamedCredentialGuid(namedCredential, namedCredentialOwner));
			}

			stmt.setInt(2, proxyId);

			stmt.executeUpdate();

		} finally
		{
			JDBCUtil.close(stmt);
		}

		return 0;
	}

	/**
	 * Overwrites the agents currently assigned to the given form-forward proxy
	 * 
	 * @param omsRepoConnection Connection to the database repository of Enterprise
	 *            Manager
	 * @return 0
	 * @throws SQLException Thrown if there is a problem deleting or assigning the
	 *             agents for the proxy
	 */
	public static int overwriteAgents(Connection omsRepoConnection, int proxyId, String agents)
			throws SQLException
	{
		// null means "leave the agents alone", while any other value replaces the whole
		// assignment.
		if (agents == null)
		{
			return 0;
		}

		// All current rows are removed first; if addAgents finds nothing to add, the proxy ends up
		// with no agents.
		deleteAgents(omsRepoConnection, proxyId);

		addAgents(omsRepoConnection, proxyId, agents);

		return 0;
	}

	public static int updateAgents(Connection omsRepoConnection, int proxyId, String addAgents,
			String deleteAgents) throws SQLException
	{
		// Additions run before deletions, so an agent named in both lists ends up unassigned.
		addAgents(omsRepoConnection, proxyId, addAgents);

		deleteAgents(omsRepoConnection, proxyId, deleteAgents);

		return 0;
	}

	private static void addAgents(Connection omsRepoConnection, int proxyId, String agents)
			throws SQLException
	{
		if (Helper.eitherNullOrEmpty(agents))
		{
			return;
		}

		// The IN clause is sized to this set, and the bind loop below must fill exactly that many
		// placeholders after the proxy ID.
		Set<String> agentsList = CsvHelper.toSet(agents);

		/* @formatter:off */
		String sql =
			new StringBuilder()
				.append("merge into em_proxy_agents D using (")
				.append("     select ? as proxy_id, target_guid as agent_target_guid")
				.append("     from em_targets ")
				.append("     where ").append(Helper.getAgentTargetNameInClause(agentsList.size()))
				.append("         and target_type = '").append("oracle_emd").append("'")
				.append(" ) S on (")
				.append("     (D.proxy_id = S.proxy_id)    ")
				.append("     and (D.agent_target_guid = S.agent_target_guid)")
				.append(" ) when not matched then")
				.append("     insert values (S.proxy_id, S.agent_target_guid)")
				.toString();
		/* @formatter:on */

		PreparedStatement stmt = null;

		try
		{
			stmt = omsRepoConnection.prepareStatement(sql);
			stmt.setInt(1, proxyId);

			// Parameter 1 is the proxy ID, so agent names start at index 2; for two agents they
			// fill indexes 2 and 3.
			int hostNameIndex = 2;
			for (String agent : agentsList)
			{
				stmt.setString(hostNameIndex++, agent);
			}

			stmt.executeUpdate();

		} finally
		{
			JDBCUtil.close(stmt);
		}
	}

	private static void deleteAgents(Connection omsRepoConnection, int proxyId, String agents)
			throws SQLException
	{
		if (Helper.eitherNullOrEmpty(agents))
		{
			return;
		}

		// Names that match no oracle_emd target, or that are not assigned to this proxy, remove
		// nothing.
		Set<String> agentsList = CsvHelper.toSet(agents);

		/* @formatter:off */
		String sql =
			new StringBuilder()
				.append("delete from em_proxy_agents where proxy_id = ?")
				.append("     and agent_target_guid in ")
				.append("         ( ")
				.append("             select target_guid ")
				.append("             from em_targets ")
				.append("             where ").append(Helper.getAgentTargetNameInClause(agentsList.size()))
				.append("                 and target_type = '").append("oracle_emd").append("'")
				.append("         )")
				.toString();
		/* @formatter:on */

		PreparedStatement stmt = null;

		try
		{
			stmt = omsRepoConnection.prepareStatement(sql);
			stmt.setInt(1, proxyId);

			int hostNameIndex = 2;
			for (String agent : agentsList)
			{
				stmt.setString(hostNameIndex++, agent);
			}

			stmt.executeUpdate();

		} finally
		{
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Deletes all agents assigned to the proxy with the given ID
	 * 
	 * @param omsRepoConnection Connection to the database repository of Enterprise
	 *            Manager
	 * @throws SQLException
	 */
	private static void deleteAgents(Connection omsRepoConnection, int proxyId) throws SQLException
	{
		// Removes every agent row for the proxy, whatever the agent.
		String sql = "delete from em_proxy_agents where proxy_id = ?";

		PreparedStatement stmt = null;

		try
		{
			stmt = omsRepoConnection.prepareStatement(sql);

			stmt.setInt(1, proxyId);

			stmt.executeUpdate();

		} finally
		{
			JDBCUtil.close(stmt);
		}
	}

	public static int overwriteAgentPatterns(Connection omsRepoConnection, int proxyId,
			String agentPatterns) throws SQLException
	{
		return overwriteAgentPatterns(omsRepoConnection, proxyId, agentPatterns, false);
	}

	public static int overwriteExcludedAgentPatterns(Connection omsRepoConnection, int proxyId,
			String excludedAgentPatterns) throws SQLException
	{
		return overwriteAgentPatterns(omsRepoConnection, proxyId, excludedAgentPatterns, true);
	}

	private static int overwriteAgentPatterns(Connection omsRepoConnection, int proxyId,
			String agentPatterns, boolean isExcludedPattern) throws SQLException
	{
		// null leaves the stored patterns as they are.
		if (agentPatterns == null)
		{
			return 0;
		}

		// Duplicates are removed before validation, so the string that is checked is the same
		// string that is stored.
		agentPatterns = CsvHelper.removeDuplicates(agentPatterns);

		int returnCode = validateData(agentPatterns, isExcludedPattern);

		if (returnCode != 0)
		{
			return returnCode;
		}

		// The column name is spliced into the SQL text and is always one of these two literals.
		String agentPatternsColumn = isExcludedPattern ? "excluded_agent_patterns" : "agent_patterns";

		/* @formatter:off */
		String sql =
			new StringBuilder()
				.append("merge into em_proxy_agent_pattern D using ")
				.append("(select ? as proxy_id, ? as agent_patterns from dual) S ")
				.append("on (D.proxy_id = S.proxy_id) ")
				.append("when matched then ")
				.append("    update set D.").append(agentPatternsColumn).append(" = S.agent_patterns ")
				.append("when not matched then ")
				.append("    insert (proxy_id, ").append(agentPatternsColumn).append(" ) ")
				.append("    values (S.proxy_id, S.agent_patterns)")
				.toString();
		/* @formatter:on */

		PreparedStatement stmt = null;

		try
		{
			stmt = omsRepoConnection.prepareStatement(sql);

			stmt.setInt(1, proxyId);

			stmt.setString(2, agentPatterns);

			stmt.executeUpdate();

		} finally
		{
			JDBCUtil.close(stmt);
		}

		return 0;
	}

	public static int updateAgentPatterns(Connection omsRepoConnection, int proxyId,
			String addAgentPatterns, String deleteAgentPatterns) throws SQLException
	{
		return updateAgentPatterns(omsRepoConnection, proxyId, addAgentPatterns,
				deleteAgentPatterns, false);
	}

	public static int updateExcludedAgentPatterns(Connection omsRepoConnection, int proxyId,
			String addExcludedAgentPatterns, String deleteExcludedAgentPatterns)
			throws SQLException
	{
		return updateAgentPatterns(omsRepoConnection, proxyId, addExcludedAgentPatterns,
				deleteExcludedAgentPatterns, true);
	}

	private static int updateAgentPatterns(Connection omsRepoConnection, int proxyId,
			String addAgentPatterns, String deleteAgentPatterns, boolean isExcludedPattern)
			throws SQLException
	{
		if (Helper.eitherNullOrEmpty(addAgentPatterns, deleteAgentPatterns))
		{
			return 0;
		}

		// The stored list is read first because the new value is built from it: for example,
		// stored "a,b" with add "c" and delete "a" gives the union "a,b,c" minus "a".
		String currentAgentPatterns = getCurrentAgentPatterns(omsRepoConnection, proxyId,
				isExcludedPattern);

		String newAgentPatterns = CsvHelper.minus(
				CsvHelper.union(currentAgentPatterns, addAgentPatterns), deleteAgentPatterns);

		if (!Helper.eitherNullOrEmpty(currentAgentPatterns, newAgentPatterns))
		{
			// The merged list goes through the overwrite path, so duplicate removal and pattern
			// validation apply to it as well.
			return overwriteAgentPatterns(omsRepoConnection, proxyId, newAgentPatterns,
					isExcludedPattern);
		}

		return 0;
	}

	/**
	 * @param omsRepoConnection
	 * @param proxyId
	 * @return the stored agent patterns, or null if the proxy has none
	 * @throws SQLException
	 */
	private static String getCurrentAgentPatterns(Connection omsRepoConnection, int proxyId,
			boolean isExcludedPattern) throws SQLException
	{
		// Reads the same column that the overwrite path writes for the given flag.
		String agentPatternsColumn = isExcludedPattern ? "excluded_agent_patterns" : "agent_patterns";

		String sql =
			new StringBuilder().append("select ").append(agentPatternsColumn)
				.append(" from em_proxy_agent_pattern where proxy_id = ?").toString();

		PreparedStatement stmt = null;
		ResultSet rs = null;

		try
		{
			stmt = omsRepoConnection.prepareStatement(sql);

			stmt.setInt(1, proxyId);

			rs = stmt.executeQuery();

			// A proxy with no pattern row yields null, which the merge above treats as the current
			// list.
			if (!rs.next())
			{
				return null;
			}

			// rs.getString returns null when the column itself is NULL, such as a row created for
			// the other pattern list only.
			return rs.getString(1);

		} finally
		{
			JDBCUtil.close(stmt, rs);
		}
	}

}
