/*
 * Loads JVM Diagnostics agent records from the repository through JVMDUtil.getDBData, which
 * appends every column value to one flat Vector that the code then walks in fixed-size record
 * steps. The agents it builds are grouped either into per-domain lists keyed by domain name or
 * into a map keyed by server name. The latest agent version is fetched once from Ad4jUtil and
 * cached to set each agent's upgrade flag. Engine lookups read two instance caches that only
 * calculateEngineMap fills, so it must run before the lookups; until then they fall back to empty
 * values, null or "Other". Two static methods count agents with plain JDBC on the caller's
 * connection.
 */
package oracle.sysman.emas.model.diagagent.handler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.e2e.model.ad4j.offlinediag.jvmd.JVMDUtil;
import oracle.sysman.e2e.model.ad4j.util.Ad4jUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.diagagent.agent.DiagnosticAgentBase;
import oracle.sysman.emas.model.diagagent.agent.JVMDAgent;
import oracle.sysman.emas.model.diagagent.agent.ServerDetail;

/**
 * Holds per-instance caches (latest version, engine details, engine display names), so one
 * instance should serve related calls.
 */
public class JVMDAgentHandler implements DiagnosticAgentHandler
{
	private static Logger s_log = Logger.getLogger(JVMDAgentHandler.class);

	//Each record contains following columns in order
	//domain_name,
	//domain_host_name,
	//server_guid,
	//jvm_name,
	//jvm_guid,
	//jvm_status,
	//engine_id
	private static final String JVMD_AGENT_LIST_QUERY =
	"SELECT \n" +
	"domains.domain_name as domain_name, \n" +
	"domains.domain_host_name as domain_host_name, \n" +
	"jvm_list.server_guid as server_guid, \n" +
	"jvm_list.jvm_name as jvm_name, \n" +
	"jvm_list.jvm_guid as jvm_guid, \n" +
	"jvm_list.jvm_status as jvm_status, \n" +
	"jvm_list.engine_id as engine_id \n" +
	"FROM \n" +
	"(SELECT \n" +
	"jvms.server_guid as server_guid, \n" +
	"jvms.jvm_name as jvm_name, \n" +
	"jvms.jvm_guid as jvm_guid, \n" +
	"jvm_info.jvm_status as jvm_status, \n" +
	"jvm_info.engine_id as engine_id \n" +
	"FROM \n" +
	"(SELECT s.target_guid as server_guid,\n" +
	"c.target_name as jvm_name, \n" +
	"c.target_guid as jvm_guid \n" +
	"FROM mgmt_targets c, mgmt_targets s, GC_ASSOC_INSTANCES assoc \n" +
	"WHERE assoc.source_me_guid = s.target_guid \n" +
	"AND assoc.assoc_type = 'runs_on' \n" +
	"AND s.target_type = 'weblogic_j2eeserver' \n" +
	"AND assoc.dest_me_guid = c.target_guid \n" +
	"AND c.target_type='java_virtual_machine') \n" +
	"jvms \n" +
	"LEFT OUTER JOIN \n" +
	"(SELECT STATUS as jvm_status, \n" +
	"JVM_MANAGER_ID as engine_id, \n" +
	"TARGET_GUID as jvm_guid \n" +
	"FROM JAM_JVM) \n" +
	"jvm_info \n" +
	"ON \n" +
	"(jvms.jvm_guid=jvm_info.jvm_guid)) \n" +
	"jvm_list \n" +
	"LEFT OUTER JOIN \n" +
	"(SELECT d.target_name as domain_name, \n" +
	"d.host_name as domain_host_name, \n" +
	"members.member_target_guid as server_guid \n" +
	"FROM mgmt_targets d, MGMT$TARGET_FLAT_MEMBERS members \n" +
	"WHERE members.aggregate_target_guid = d.target_guid \n" +
	"AND members.member_target_type='weblogic_j2eeserver' \n" +
	"AND d.target_type = 'weblogic_domain') \n" +
	"domains \n" +
	"ON \n" +
	"(jvm_list.server_guid=domains.server_guid)";


	/**
	 * The query is built in three pieces: this one leaves the inner "jvms" subquery open, MID adds
	 * the one domain filter with its bind marker, and POST closes the subquery and outer-joins
	 * JAM_JVM. Its seven output columns come in the same order as JVMD_AGENT_LIST_QUERY, so one
	 * parsing loop serves both.
	 */
	private static final String JVMD_AGENT_LIST_QUERY_PRE =
	"SELECT \n" +
	"jvms.domain_name as domain_name, \n" +
	"jvms.domain_host_name as domain_host_name, \n" +
	"jvms.server_guid as server_guid, \n" +
	"jvms.jvm_name as jvm_name, \n" +
	"jvms.jvm_guid as jvm_guid, \n" +
	"jvm_info.jvm_status as jvm_status, \n" +
	"jvm_info.engine_id as engine_id \n" +
	"FROM \n" +
	"(SELECT d.target_name as domain_name, \n" +
	"d.host_name as domain_host_name, \n" +
	"members.member_target_guid as server_guid,\n" +
	"c.target_name as jvm_name, \n" +
	"c.target_guid as jvm_guid \n" +
	"FROM mgmt_targets c, \n" +
	"mgmt_targets d, \n" +
	"MGMT$TARGET_FLAT_MEMBERS members, \n" +
	"GC_ASSOC_INSTANCES assoc_jvm \n" +
	"WHERE \n" +
	"assoc_jvm.source_me_guid = members.member_target_guid \n" +
	"AND assoc_jvm.assoc_type = 'runs_on' \n" +
	"AND members.member_target_type = 'weblogic_j2eeserver' \n" +
	"AND assoc_jvm.dest_me_guid = c.target_guid \n" +
	"AND c.target_type='java_virtual_machine' \n" +
	"AND members.aggregate_target_guid=d.target_guid \n";

	/**
	 * The only piece of the domain query with a bind marker, so the bind array for that query
	 * holds exactly one value.
	 */
	private static String JVMD_AGENT_LIST_QUERY_MID = "AND d.target_name= ? \n";

	private static final String JVMD_AGENT_LIST_QUERY_POST =
	"AND d.target_type='weblogic_domain') \n" +
	"jvms \n" +
	"LEFT OUTER JOIN \n" +
	"(SELECT STATUS as jvm_status, \n" +
	"JVM_MANAGER_ID as engine_id, \n" +
	"TARGET_GUID as jvm_guid \n" +
	"FROM JAM_JVM) \n" +
	"jvm_info \n" +
	"ON \n" +
	"(jvms.jvm_guid=jvm_info.jvm_guid)";

	/**
	 * Takes three binds in order: domain name, domain target type and property name. JAM_JVM is
	 * inner-joined here, so a JVM without a JAM_JVM row drops out, while a missing build property
	 * gives a null third column.
	 */
	private static final String JVMD_AGENT_LIST_SINGLE_DOMAIN =
	"select server_name, \n status, \n p.property_value \n FROM \n " +
	"(SELECT members.member_target_name as server_name, \n assoc_jvm.dest_me_guid as jvm_guid, \n jvm.status as status \n " +
	"FROM mgmt_targets d, MGMT$TARGET_FLAT_MEMBERS members, \n GC_ASSOC_INSTANCES assoc_jvm, mgmt_targets j, \n jam_jvm jvm \n " +
	"WHERE members.aggregate_target_guid = d.target_guid \n AND d.target_name= ?\n AND d.target_type = ?\n" +
	" AND members.member_target_type='weblogic_j2eeserver'\n AND assoc_jvm.source_me_guid=members.member_target_guid\n " +
	"AND assoc_jvm.dest_me_guid=j.target_guid\n AND j.target_type='java_virtual_machine'\n AND j.target_guid=jvm.target_guid)\n " +
	"jvms\n left outer join\n mgmt_target_properties p\n on jvms.jvm_guid=p.target_guid\n and p.property_name=?";


	//Each entry contains engine details in order
	//manager_ip
	//manager_port
	private static final String JVMD_ENGINE_DETAILS =
	" SELECT manager_ip,manager_port\n" +
	" FROM jam_managers\n" +
	" WHERE manager_id = ?";

	//Each entry contains engine details in order
	//manager_id
	//build_version
	//Managed ServerName
	private static final String JVMD_ENGINE_DET =
	" SELECT manager_id, build_version, \n"+
	" managed_servername \n" +
	" FROM jam_managers \n" +
	" WHERE manager_ip = ? \n" +
	" AND manager_port = ?";

	/**
	 * Counts JVMs with a non-zero MAXHEAPSIZE; SQL_JVMDAGENT_LIST uses the same filter, so it
	 * returns as many rows as this count.
	 */
	private static final String SQL_JVMD_AGENT_COUNT =
	"SELECT COUNT(*) FROM JAM_JVM \n" +
	" WHERE MAXHEAPSIZE != 0";

	private static final String SQL_JVMDAGENT_LIST =
	"SELECT JVM_GROUP_ID_SYS_PROP,TARGET_GUID FROM JAM_JVM \n" +
	" WHERE MAXHEAPSIZE != 0";

	/**
	 * Fallback engine key and display name when an engine cannot be resolved.
	 */
	public static final String OTHER = "Other";

	/**
	 * Filled lazily by getLatestVersion; the engine maps below stay null until calculateEngineMap
	 * succeeds.
	 */
	private String latestVersion = null;
	//Key is the engine label, value is the map of engine details for that engine
	private HashMap<String, HashMap<String,String>> engineCacheMap = null;
	//Key is the engine key, value is user readable name of the engine
	private HashMap<String, String> engineDisplayMap = null;

	/**
	 * A null domain selects the all-domains query.
	 */
	@Override
	public HashMap<String,List<DiagnosticAgentBase>> populateAgents(Connection conn) throws Exception
	{
		return populateAgents(null, conn); // Donot pass any domain name
	}

	//Overloading this method to pass domain name.
	public HashMap<String, List<DiagnosticAgentBase>> populateAgents(String domain,Connection conn) throws Exception
	{
		// Receives the query result as a flat sequence of column values, one record after another.
		Vector<Object> data = new Vector<Object>();
		//Key = domain name, value is list of server details corresponding to that domain
		HashMap<String,List<DiagnosticAgentBase>> domainAgentMap = new HashMap<String,List<DiagnosticAgentBase>>();

		// Local to one call: the first row for a server GUID creates its agent, and later rows for
		// that GUID reuse it and ignore their own JVM columns.
		HashMap<String,JVMDAgent> serverAgentMap = new HashMap<String,JVMDAgent>();

		String query = null;
		String[] bindVars = null;

		StringBuffer qMaker = new StringBuffer();
		// An empty domain name is treated like null and queries all domains.
		if ((domain != null) && (!(domain.equals(""))))
		{
			// Logic to fetch JVMD data for a particular domain
			qMaker.append(JVMD_AGENT_LIST_QUERY_PRE);
			qMaker.append(JVMD_AGENT_LIST_QUERY_MID);
			qMaker.append(JVMD_AGENT_LIST_QUERY_POST);
			query = qMaker.toString();
			// Binds the single marker from the MID piece; for the all-domains query bindVars stays
			// null.
			bindVars = new String[]{domain};
		}
		else
		{
			// Logic to fetch JVMD data for all domains
			query = JVMD_AGENT_LIST_QUERY;
		}

		try
		{
			JVMDUtil.getDBData("adminDB", query, data, bindVars, null);

			//Iterate over data obtained
			if (data != null && data.size()>0)
			{
				// Must match the seven selected columns: record k sits at indices 7k to 7k+6, e.g.
				// the second record is elements 7 to 13.
				int columnCount = 7; //Number of columns per record
				String domainName = "";
				String domainHost = "";
				String serverGuid = "";
				String jvmName = "";
				String jvmGuid = "";
				String jvmStatus = "";
				// Stays empty; the agent's version is set by findVersion right after construction.
				String jvmVersion = "";
				String engineId = "";

				for (int i = 0; i < data.size(); i += columnCount)
				{
					domainName = (data.elementAt(i) == null) ? "" : data.elementAt(i).toString().trim();
					domainHost = (data.elementAt(i+1) == null) ? "" : data.elementAt(i+1).toString().trim();
					serverGuid = (data.elementAt(i+2) == null) ? "" : data.elementAt(i+2).toString().trim();

					JVMDAgent agent = serverAgentMap.get(serverGuid);

					if (agent == null)
					{
						jvmName = (data.elementAt(i+3) == null) ? "" : data.elementAt(i+3).toString().trim();
						jvmGuid = (data.elementAt(i+4) == null) ? "" : data.elementAt(i+4).toString().trim();
						jvmStatus = (data.elementAt(i+5) == null) ? "" : data.elementAt(i+5).toString().trim();
						engineId = (data.elementAt(i+6) == null) ? "" : data.elementAt(i+6).toString().trim();

						ServerDetail server = new ServerDetail();
						server.setTargetGuid(serverGuid);

						agent = new JVMDAgent(jvmName, "java_virtual_machine", jvmGuid, jvmVersion, jvmStatus,server, engineId);
						agent.findVersion();

						// Uses the version found by findVersion, so this must come after that
						// call.
						agent.setUpgradeAvailable(isUpgradePossible(agent.getVersion()));
						serverAgentMap.put(serverGuid, agent);
					}


					//Not sure whether even valid targets will have null host, hence putting this flag in condition
					if (domainHost != null && !(domainHost.equals("")))
					{
						agent.getServerDetail().setDomainName(domainName);
						List<DiagnosticAgentBase> agentListForDomain = domainAgentMap.get(domainName);
						if (agentListForDomain == null)
						{
							agentListForDomain = new ArrayList<DiagnosticAgentBase>();
							domainAgentMap.put(domainName, agentListForDomain);
						}

						agentListForDomain.add(agent);
					}
				}
			}
		}
		catch (Exception e)
		{
			// Logs and rethrows, so callers see the original exception.
			s_log.severe("Exception while populating JVMD agent list: " + e.getMessage(), e);
			throw e;
		}
		return domainAgentMap;
	}


	/**
	 * Returns agents keyed by server name, each holding only status and build version; a repeated
	 * server name keeps the last row's values. A null or empty domain, or a null connection,
	 * throws instead of returning.
	 */
	public HashMap<String, DiagnosticAgentBase> populateAgents1(String domain, Connection conn) throws Exception
	{
		if ((domain != null) && (!(domain.equals(""))))
		{
			if (conn == null)
			{
				throw new Exception("Connection is null");
			}
			Vector<Object> data = new Vector<Object>();

			//Key = server name, value is an agent holding status and version
			HashMap<String,DiagnosticAgentBase> domainMap = new HashMap<String,DiagnosticAgentBase>();


			String query = null;
			String[] bindVars = null;

			// Logic to fetch JVMD data for a particular domain
			query = JVMD_AGENT_LIST_SINGLE_DOMAIN;
			// The order must follow the three markers in JVMD_AGENT_LIST_SINGLE_DOMAIN: domain
			// name, target type, property name.
			bindVars = new String[]{domain, "weblogic_domain", "jvmd_agent_build_number"};

			try
			{
				JVMDUtil.getDBData("adminDB", query, data, bindVars, null);

				//Iterate over data obtained
				if (data != null && data.size()>0)
				{
					// Matches server_name, status and property_value, read in that order below.
					int columnCount = 3; //Number of columns per record
					String serverName = "";
					String jvmStatus = "";
					String jvmVersion = "";


					for (int i = 0; i < data.size(); i += columnCount)
					{
						serverName = (data.elementAt(i) == null) ? "" : data.elementAt(i).toString().trim();
						jvmStatus = (data.elementAt(i+1) == null) ? "" : data.elementAt(i+1).toString().trim();
						jvmVersion = (data.elementAt(i+2) == null) ? "" : data.elementAt(i+2).toString().trim();

						JVMDAgent agent = new JVMDAgent();
						agent.setStatus(jvmStatus);
						agent.setVersion(jvmVersion);

						domainMap.put(serverName, agent);
					}
				}
			}
			catch (Exception e)
			{
				s_log.severe("Exception while populating JVMD agent list: " + e.getMessage(), e);
				throw e;
			}
			return domainMap;
		}

		throw new Exception("Domain can not be empty");
	}

	@Override
	public String getLatestVersion()
	{
		// Only a non-null result is cached, so a null from Ad4jUtil is fetched again on the next
		// call.
		if (latestVersion == null)
		{
			latestVersion = Ad4jUtil.getJVMDAgentBinaryVersion();
		}

		return latestVersion;
	}

	/**
	 * Any difference counts as an upgrade, not just an older version: "1.0" against latest "2.0"
	 * gives true, and so does "3.0". A null current or latest version gives false.
	 */
	public boolean isUpgradePossible(String currVersion)
	{
		boolean upgradePossible = false;

		if (currVersion != null && getLatestVersion() != null)
		{
			upgradePossible = (currVersion.compareTo(getLatestVersion()))!=0;
		}

		return upgradePossible;
	}

	/**
	 * Returns null, not an empty list, when calculateEngineMap has not filled the cache or it is
	 * empty.
	 */
	public List<String> findEngineList()
	{
		List<String> engines = null;

		//Returns null when no engine details are cached
		if ((engineCacheMap != null) && (!engineCacheMap.isEmpty()))
		{
			engines = Ad4jUtil.findEngineListFromMap(engineCacheMap);
		}

		return engines;
	}

	/**
	 * Fills both engine caches from Ad4jUtil; on a malformed result it only logs, and any earlier
	 * cache contents stay in place.
	 */
	public void calculateEngineMap()
	{
		Map maps[] = Ad4jUtil.getEngineMaps();

		if (maps == null || maps.length < 2 || maps[0] == null || maps[1] == null)
		{
			s_log.severe("Array of Maps returned by Ad4jUtil.getEngineMaps() is incorrect", new Object[0]);
		}
		else
		{
			engineCacheMap = (HashMap<String, HashMap<String,String>>) (maps[0]);
			engineDisplayMap = (HashMap<String, String>)(maps[1]);
		}
	}

	/**
	 * Gives a new empty map for a null or empty label, or while the cache is empty. For a label
	 * not in the cache it returns null, and for a known label it returns the cached map itself, so
	 * changes to it change the cache.
	 */
	public HashMap<String, String> getEngineDetail(String labelValue) throws Exception
	{
		HashMap<String, String> hmap = new HashMap<String, String>();
		if(labelValue != null && !labelValue.equals(""))
		{
			if ((engineCacheMap != null) && (!engineCacheMap.isEmpty()))
			{
				hmap = engineCacheMap.get(labelValue);
			}
			return(hmap);
		}
		else
		{
			return(hmap);
		}
	}

	/**
	 * Stores the value under "url" in the cached entry that getEngineKey reads; unknown labels,
	 * empty labels and an empty cache leave everything unchanged.
	 */
	public void updateEngineDetail(String labelValue, String ulrAndServerName) throws Exception
	{
		if(labelValue != null && !labelValue.equals(""))
		{
			if ((engineCacheMap != null) && (!engineCacheMap.isEmpty()))
			{
				HashMap<String, String> hmap = engineCacheMap.get(labelValue);
				if ( hmap != null)
				{
					hmap.put("url", ulrAndServerName);
				}
			}
		}
		else
		{
			return;
		}
	}

	/**
	 * Throws for a null connection; otherwise returns the COUNT(*) value parsed as an int, or 0 if
	 * no row comes back.
	 */
	public static int getReportingAgentCount(Connection conn) throws Exception
	{
		if (conn == null)
		{
			throw new Exception("Connection object is null");
		}

		String reporterCount = "";

		PreparedStatement stmt = null;
		ResultSet result = null;
		int count = 0;
		try
		{
			stmt = conn.prepareStatement(SQL_JVMD_AGENT_COUNT);
			result = stmt.executeQuery();
			while(result.next())
			{
				reporterCount = result.getString(1);
				count = Integer.parseInt(reporterCount);
			}

		}
		catch(Exception e)
		{
			s_log.severe("Exception while finding reporting agent count"+e.getMessage(), e);
			throw e;
		}
		finally
		{
			// Closing failures are ignored, including a null handle left when preparing or running
			// the query failed.
			try
			{
				stmt.close();
				result.close();
			}
			catch(Exception e2)
			{
				//Ignore
			}
		}
		return count;
	}
	//Find agents with old version
	public static int getStaleAgentCount(Connection conn) throws Exception
	{
		if (conn == null)
		{
			throw new Exception("Connection object is null");
		}
		String latestVersion = Ad4jUtil.getJVMDAgentBinaryVersion();
		if (latestVersion == null || latestVersion.equals(""))
		{
			throw new Exception("Not able to find latest version of JVMD agent");
		}

		int count =0;

		String buildNumber="";
		String targetName="";
		String targetGuid="";

		PreparedStatement stmt = null;

		ResultSet result = null;
		try
		{
			stmt = conn.prepareStatement(SQL_JVMDAGENT_LIST);
			result = stmt.executeQuery();
			while(result.next())
			{
				targetName = result.getString(1);
				targetGuid = result.getString(2);

				//TODO - add check for version null since target may not be up and hence runtime property will return null
				//This is because if agent properties are not yet populated and target is down, status will show as down whereas in real
				//the agent might be having older version

				buildNumber = Ad4jUtil.getJVMDAgentRunTimeVersion(targetGuid, conn);
				// A null build number never equals the latest version, so a JVM with no runtime
				// version yet is counted as stale.
				if(!latestVersion.equals(buildNumber))
				{
					count = count+1;
				}
			}
		}
		catch(Exception e)
		{
			s_log.severe("Exception while finding reporting agent count"+e.getMessage(), e);
			throw e;
		}
		finally
		{
			try
			{
				stmt.close();
				result.close();
			}
			catch(Exception e2)
			{
				//Ignore
			}
		}
		return count;
	}

	/**
	 * Resolution order: "Other" is passed through, and a null or empty label gives "". An empty
	 * cache, or a label with no entry or an empty entry, gives "Other". An entry with a non-empty
	 * "url" gives that value, and one without it gives "". E.g. label "A" cached as {url=x}
	 * returns "x".
	 */
	public String getEngineKey(String labelValue)
	{
		if (OTHER.equals(labelValue))
		{
			return OTHER;
		}
		String engineKey = "";
		if (labelValue == null || labelValue.isEmpty())
		{
			return engineKey;
		}

		if ((engineCacheMap != null) && (!engineCacheMap.isEmpty()))
		{
			HashMap<String, String> hmap = engineCacheMap.get(labelValue);
			if ((hmap != null) && (!hmap.isEmpty()))
			{
				String ulrAndServerName = hmap.get("url");
				if(ulrAndServerName != null && !ulrAndServerName.equals(""))
				{
					//found the engine details
					engineKey = ulrAndServerName;
				}
			}
			else
			{
				engineKey = OTHER;
			}
		}
		else
		{
			engineKey = OTHER;
		}


		return engineKey;
	}

	/**
	 * A null or empty key gives "". It also gives "" while the display cache is null or empty;
	 * otherwise a key with no name or an empty name gives "Other".
	 */
	public String getEngineDisplayName(String key)
	{
		String engineDisplayName = "";
		if (key == null || key.isEmpty())
		{
			return engineDisplayName;
		}
		if ((engineDisplayMap != null) && (!engineDisplayMap.isEmpty()))
		{
			engineDisplayName = engineDisplayMap.get(key);

			if (engineDisplayName == null || engineDisplayName.equals(""))
			{
				engineDisplayName = OTHER;
			}
		}

		return engineDisplayName;
	}
}
