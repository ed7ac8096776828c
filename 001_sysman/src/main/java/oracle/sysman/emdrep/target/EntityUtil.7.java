package oracle.sysman.emdrep.target;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.target.changelsnr.RealTimeMonitoringProperties;
import oracle.sysman.util.jdbc.JDBCUtil;

public class EntityUtil {

	private static final Logger m_log = Logger.getLogger(EntityUtil.class);

	/**
	 * Method getEntitiesArray
	 * @param arr ARRAY
	 * @param emdUrl String
	 * @return ManageableEntity[]
	 */
	private static ManageableEntity[] getEntitiesArray(ARRAY arr, String emdUrl) throws java.sql.SQLException
	{
		if (arr==null)
			return null;
		Object[] elements = (Object[])arr.getArray();
		ManageableEntity[] entities = new ManageableEntity[elements.length];
		for(int i = 0;i<elements.length;i++) {
			STRUCT struct = (oracle.sql.STRUCT)(elements[i]);
			Object[] fields = struct.getAttributes();
			// The struct holds the name at index 0 and the type at index 1; the constructor takes
			// the type first.
			entities[i] = new ManageableEntity((String)fields[1],(String)fields[0]);
			entities[i].setAgent(emdUrl);
		}
		return entities;
	}

	/**
	 * Method getEntitiesArray
	 * @param arr ARRAY
	 * @return ManageableEntity[]
	 */
	public static ManageableEntity[] getEntitiesArray(ARRAY arr)
		throws java.sql.SQLException {
		if (arr == null)
			return null;
		Object[] elements = (Object[]) arr.getArray();
		ManageableEntity[] entities = new ManageableEntity[elements.length];
		for (int i = 0; i < elements.length; i++) {
			STRUCT struct = (oracle.sql.STRUCT) (elements[i]);
			Object[] fields = struct.getAttributes();
			// A null or empty name leaves a null slot in the result, so callers must check each
			// element.
			if (fields[0] == null || "".equals((String)fields[0])) {
				entities[i] = null;
			}
			else {
				String entityName = (String)fields[0];
				String entityType = (String)fields[1];
				// The GUID arrives as raw bytes and is turned into its hex string form.
				RAW rawguid = new RAW((byte[])fields[2]);
				String entityGuid = rawguid.stringValue();
				ManageableEntity entity = new ManageableEntity(entityType, entityName);
				//get the slave agents here
				if(fields[4] != null) {
					ARRAY emdUrls = (ARRAY)fields[4];
					String[] agentUrls = (String[])emdUrls.getArray();
					for(int k=0; k<agentUrls.length; k++) {
						entity.setSlaveAgent(agentUrls[k]);
					}
				}
				entity.setEntityGuid(entityGuid);
				entities[i] = entity;
			}
		}
		return entities;
	}


	/**
	 * Adds the proxy agents for the given agent, synchronously or asynchronously
	 * depending on the proxyAgentAdditionSync property, and commits.
	 *
	 * @param conn Connection
	 * @param hostTargetGUID String
	 * @param agentUrl_param String
	 */
	public void processProxyAgents(Connection conn,
								   String hostTargetGUID,
								   String agentUrl_param) throws
			SQLException, Exception {
		// 1 selects synchronous addition; any other value, including the default 0, queues it
		// asynchronously.
		int proxyAdditionSyncVal = ConfigManager.getInstance().getIntProperty(
				"oracle.sysman.emdrep.target.proxyAgentAdditionSync", 0);

		m_log.info("Value of proxyAgentAdditionSync=" + proxyAdditionSyncVal);

		if (proxyAdditionSyncVal == 1) {
			addProxyAgentsSync(conn, hostTargetGUID, agentUrl_param, null, -2);
		}
		else {
			addProxyAgentsAsync(conn,agentUrl_param);
		}
		// Commits whatever the chosen path left in the transaction, including the buddy status set
		// by initializeCompatibilityStatus.
		conn.commit();
	}

	/**
	 * Checks if real time monitoring is enabled
	 * @return Returns boolean
	 */
	public boolean isProxyAdditionEnabled() {
		boolean supportProxtAgentsVal = RealTimeMonitoringProperties.
				isRTMEnabled();

		m_log.info("is real time monitoring enabled? " + supportProxtAgentsVal);

		return supportProxtAgentsVal;
	}

	/**
	 * Returns true if proxy addition is supported/enabled AND proxy agent is compatible, false otherwise
	 * @param conn Connection
	 * @param agentUrl_param  String
	 * @return Returns boolean
	 */
	private boolean isProxyAdditionSupported(Connection conn,
											 String agentUrl_param) throws
			SQLException, Exception {
		if (!isProxyAdditionEnabled() || !isAgentCompatible(conn, agentUrl_param)) {
			m_log.info("Agent " + agentUrl_param +
						" is not compatible for real time monitoring OR real time monitoring is not enabled.");
			return false;
		}

		return true;
	}

	/**
	 * This method will identify the first agent from the given list of Agents
	 * that can be pinged from sourceUrl
	 * @return index of that agent in the given list, or -1
	 */
	private int getBestAgentIndexBasedOnPing(String sourceUrl,
									  String[] agentUrls) {
		long pingOutput = -1;

		if (agentUrls == null || agentUrls.length == 0) {
			return -1;
		}

		try {

			TMClient tmClient = null;
			TMClientFactory.loadImplementation(TMClientFactory.Implementation.REMOTE_CLIENT);

			tmClient = TMClientFactory.getTMClient(sourceUrl);
			for (int i = 0; i < agentUrls.length; i++) {
				try {
					pingOutput = tmClient.pingPeer(agentUrls[i]);
					if (pingOutput != -1) {
					   return i;
					}
				}
				catch (Exception e) {

					m_log.fine("Not able to reach " + agentUrls[i] +
							   " from " + sourceUrl + ":" + e.getMessage());
				}
			}
		}
		catch (Exception e) {
			return -1;
		}
		return -1;
	}
	
	/**
	 * This method will identify the best buddy agent from the given list of Agents
	 * checkifMonitored: Whether the candidate bestbuddy should needs to be checked
	 * for its monitoring status.
	 *
	 * @return index of the best buddy agent in the given list
	 */
	private int getBestBuddyAgent(Connection conn,
			String hostTargetGUID, String sourceUrl,
			String[] agentUrls, boolean checkifMonitored) {
		long pingOutput = -1;

		if (agentUrls == null || agentUrls.length == 0) {
			return -1;
		}

		try {

			TMClient tmClient = null;
			TMClientFactory.loadImplementation(TMClientFactory.Implementation.REMOTE_CLIENT);

			tmClient = TMClientFactory.getTMClient(sourceUrl);
			for (int i = 0; i < agentUrls.length; i++) {
				try {
					pingOutput = tmClient.pingPeer(agentUrls[i]);
					if (pingOutput != -1) {
						Savepoint lockSavePoint = null;

						// The savepoint is taken before the no-wait lock so that, if the locked
						// candidate is already monitored, only that lock is rolled back and
						// earlier work in the transaction stays; a successful pick keeps its lock
						// held until the caller commits.
						lockSavePoint = conn.setSavepoint("LOCK_BUDDY_SAVEPOINT");
						// Passing 0 asks for the lock without waiting; -1 means another session
						// holds it, and the candidate is then skipped without being excluded.
						int monitoredFlag = lockAgentStatusMap(conn, agentUrls[i], 0);
						if (monitoredFlag != -1) {
						  // When the candidate is wanted as a monitor of the source, its own
						  // monitored state does not matter; it is taken as soon as it answers a
						  // ping and locks.
						  if (!checkifMonitored) {
							String message = "ProcessBuddyAgent::Successfully pinged." +
							  " Source URL: " + sourceUrl + " Target URL: " +
							  agentUrls[i];
							logTargetChange(conn, hostTargetGUID, 27, message, null, null);
							return i;
						  }
						  else if (monitoredFlag == 0 || monitoredFlag == 3) {
							String message = "ProcessBuddyAgent::Successfully pinged." +
							  " Source URL: " + sourceUrl + " Target URL: " +
							  agentUrls[i];
							logTargetChange(conn, hostTargetGUID, 27, message, null, null);
							return i;
						  }
						  else {
							// Releases the lock taken on the candidate agent.
							conn.rollback(lockSavePoint);
							String message = "ProcessBuddyAgent::Agent locked is already monitored." +
							  " Source URL: " + sourceUrl + " Target URL: " +
							  agentUrls[i];
							logTargetChange(conn, hostTargetGUID, 27, message, null, null);
						  }
						}
					}
					else {
						// A candidate that answers a ping with -1 is excluded for this source so
						// later searches do not pick it again.
						addToExcludeMap(conn, sourceUrl, agentUrls[i]);
						String message = "ProcessBuddyAgent::Ping failed." +
							" Source URL: " + sourceUrl + " Target URL: " +
							agentUrls[i];
						logTargetChange(conn,  hostTargetGUID, 26, message, null, null);
					}
				}
				catch (Exception e) {
					String message = "Not able to reach " + agentUrls[i] +
						" from " + sourceUrl + ":" + e.getMessage();
					m_log.fine(message);
					// An exception from the ping or the lock is treated like a failed ping: the
					// candidate is excluded and the loop goes on to the next URL.
					addToExcludeMap(conn, sourceUrl, agentUrls[i]);
					logSystemError(conn, 26, "ProcessBuddyAgent", message);
				}
			}
		}
		catch (Exception e) {
			return -1;
		}
		return -1;
	}

	/**
	 * This method will create a new proxy target with the given name for the monitored agent
	 * @param conn Connection
	 * @param buddyTargetName String
	 * @param agentUrl String
	 * @param monitoredURL String
	 */
	public void createBuddyTarget(Connection conn, String buddyTargetName,
								   String agentUrl, String monitoredURL) throws
			SQLException, Exception {
		m_log.info("Adding proxy agent" + buddyTargetName + "Monitored URL" +
				   monitoredURL);
		ManageableEntity[] entities = null;
		ManageableEntity entity = null;
		// The buddy map row is written before the proxy target is created, and the owner is fixed
		// only after the target exists.
		addProxyAgentMap(conn, monitoredURL, agentUrl);

		// The proxy target is created on the monitoring agent and records the monitored agent's
		// URL as its only property.
		entity = new ManageableEntity("oracle_emd_proxy",
									  buddyTargetName);
		entity.setAgent(agentUrl);
		TargetProperty[] targetProperties = new TargetProperty[1];
		targetProperties[0] = new TargetProperty("MonitoredUrl",
				monitoredURL);
		entity.setProperties(targetProperties);
		entities = new ManageableEntity[1];
		entities[0] = entity;
		createEntities(conn, entities);

		fixProxyOwner(conn, monitoredURL, buddyTargetName);
	}

	/**
	 * Finds a buddy agent to monitor the given agent and an unmonitored agent
	 * that the given agent can monitor, and creates the proxy targets for them.
	 * @param conn Connection
	 * @param hostTargetGUID String
	 * @param agentUrl_param String
	 * @param excludeProxyAgents_param List<String>
	 * @param actionToPerform_param int, -2 to look the action up
	 */
	public void addProxyAgentsSync(Connection conn,
								   String hostTargetGUID, String agentUrl_param,
								   List<String> excludeProxyAgents_param,
								   int actionToPerform_param) throws
			SQLException, Exception {
		OracleCallableStatement stmt = null;
		try {
			if (!initializeCompatibilityStatus(conn, agentUrl_param)) {
				return;
			}

			List<String> excludeAgentsList = excludeProxyAgents_param;
			if (excludeAgentsList == null) {
				excludeAgentsList = new ArrayList<String>();
			}
			String[] networkArr =  null, subNetMasks = null;
			String[] monitoredByURLs =  null;
			ARRAY subNetMaskArr = null, networkAddressArr = null;
			String monitoredByURL = null, unmonitoredURL = null;
			String proxyTargetName = null;
			int monitoredFlag = -1;
			int action = actionToPerform_param;
			// -2 means the caller has no action yet, so it is read from the repository for this
			// agent.
			if (actionToPerform_param == -2) {
				action = getAction(conn, agentUrl_param);
			}
			String msg = "ProcessBuddyAgent:: Source URL: " + agentUrl_param +
				" Action to perform: " + action;

			logTargetChange(conn,  hostTargetGUID, 29, msg, null, null);
			// Actions 0 and 2 look for an agent that will monitor this one; 1 and 2 look for an
			// agent this one will monitor; -1 has already returned in
			// initializeCompatibilityStatus.
			if (action == 0 || action == 2) {
				// Waits for the lock on this agent's own status so concurrent runs for the same
				// agent are serialized; work goes on only when the flag is 0.
				monitoredFlag = lockAgentStatusMap(conn, agentUrl_param, 1);

				if (monitoredFlag != -1) {
					if(monitoredFlag == 0) {
						ARRAY entitiesArray = null;

						m_log.info("addProxyAgents:hostTargetGuid=" +
								   hostTargetGUID + "agentUrl:" +
								   agentUrl_param);

						stmt = (OracleCallableStatement) conn.
								prepareCall(
								"BEGIN EM_TARGET.get_agent_urls_to_monitor(HEXTORAW(?),?,?,?,?,?,?); END;");
						stmt.setString(1, hostTargetGUID);
						stmt.setString(2, agentUrl_param);
						ArrayDescriptor longStringArray = ArrayDescriptor.
								createDescriptor(
										"MGMT_MAX_STRING_TABLE", conn);
						ARRAY excludeURLs = new ARRAY(longStringArray, conn,
								excludeAgentsList.toArray());

						stmt.setARRAY(3, excludeURLs);
						stmt.registerOutParameter(4,
												  Types.ARRAY,
												  "MGMT_MAX_STRING_TABLE");
						stmt.registerOutParameter(5, Types.VARCHAR);
						stmt.registerOutParameter(6,
												  Types.ARRAY,
												  "MGMT_SHORT_STRING_TABLE");
						stmt.registerOutParameter(7,
												  Types.ARRAY,
												  "MGMT_SHORT_STRING_TABLE");


						stmt.execute();
						ARRAY monitoredArr = stmt.getARRAY(4);
						monitoredByURLs = (String[])monitoredArr.getArray();
						proxyTargetName = stmt.getString(5);
						subNetMaskArr = stmt.getARRAY(6);
						subNetMasks = (String[]) subNetMaskArr.getArray();
						networkAddressArr = stmt.getARRAY(7);
						networkArr = (String[])networkAddressArr.getArray();

						// The statement is closed and nulled before the next call so the finally
						// block does not close it twice and the variable can be reused below.
						JDBCUtil.close(stmt);
						stmt = null;
						int index = getBestBuddyAgent(conn, hostTargetGUID,
								agentUrl_param,
								monitoredByURLs,
								false);
						if (index != -1) {
							monitoredByURL = monitoredByURLs[index];
						}
						if (monitoredByURL != null && proxyTargetName != null) {
							m_log.
									info(
											"addProxyAgents: Agent to monitor current agent=" +
											monitoredByURL);
							createBuddyTarget(conn,
											  proxyTargetName, monitoredByURL,
											  agentUrl_param);
							String message =
								"ProcessBuddyAgent::Best buddy candidate added. Source URL: " +
								agentUrl_param + " Target URL: " +
								monitoredByURL;
							logTargetChange(conn, hostTargetGUID,
									27, message, null,
									null);

							// Committing here makes the new proxy target visible and releases the
							// locks taken on this agent and on the chosen buddy.
							conn.commit();
						}
					}
				}

			}
			
			// For action 1 the network ids are fetched separately, since the call above that also
			// returns them runs only for actions 0 and 2.
			if (action == 1) {
				stmt = (OracleCallableStatement)conn.
						prepareCall(
						"BEGIN EM_TARGET.get_network_ids(HEXTORAW(?),?,?); END;");
				stmt.clearParameters();
				stmt.setString(1, hostTargetGUID);
				stmt.registerOutParameter( 2, Types.ARRAY, "MGMT_SHORT_STRING_TABLE" );
				stmt.registerOutParameter( 3, Types.ARRAY, "MGMT_SHORT_STRING_TABLE" );
				stmt.execute();
				subNetMaskArr = stmt.getARRAY(2);
				subNetMasks = (String[])subNetMaskArr.getArray();
				networkAddressArr = stmt.getARRAY(3);
				networkArr = (String[])networkAddressArr.getArray();

				JDBCUtil.close(stmt);
				stmt = null;

			}
			// The action is read again because the first phase may have changed the agent's buddy
			// state.
			action = getAction(conn, agentUrl_param);
			msg = "ProcessBuddyAgent:: Source URL: " + agentUrl_param +
				" Action to perform: " + action;

			logTargetChange(conn,  hostTargetGUID, 29, msg, null, null);
		
			// Without network addresses no unmonitored agent on the same networks can be looked
			// up, so the second phase is skipped.
			if ((action == 1 || action == 2) 
				&& networkAddressArr != null 
				&& networkAddressArr.length() > 0) {
			  monitoredFlag = lockAgentStatusMap(conn, agentUrl_param, 1);

			  stmt = (OracleCallableStatement)conn.
				prepareCall(
				"BEGIN EM_TARGET.get_unmonitored_agents(?,?,?,?,?); END;");
			  stmt.clearParameters();
			  stmt.setARRAY(1, subNetMaskArr);
			  stmt.setARRAY(2, networkAddressArr);
			  stmt.setString(3, agentUrl_param);
			  stmt.registerOutParameter( 4, Types.ARRAY, "MGMT_MAX_STRING_TABLE" );
			  stmt.registerOutParameter( 5, Types.ARRAY, "MGMT_MAX_STRING_TABLE" );
			  stmt.execute();
			  ARRAY unmonitoredURLArr = stmt.getARRAY(4);
			  String[] unmonitoredURLs = (String[])unmonitoredURLArr.getArray();
			  ARRAY proxyTargetNameArr = stmt.getARRAY(5);
			  String[] proxyTargetNames = (String[])proxyTargetNameArr.getArray();

			  String proxyTargetName2 = null;
			  // true requires each candidate to be unmonitored (flag 0 or 3) before this agent is
			  // made its monitor.
			  int index = getBestBuddyAgent(conn, hostTargetGUID,
				agentUrl_param, unmonitoredURLs, true);

			  if (index != -1) {
				unmonitoredURL = unmonitoredURLs[index];
				// The two output arrays are read by the same index, so the procedure must return
				// them in matching order and length.
				proxyTargetName2 = proxyTargetNames[index];
			  }

			  /*
			   * Let the current agent monitor the unmonitored agent.
			   */
			  if (unmonitoredURL != null && proxyTargetName2 != null) {
				m_log.info("addProxyAgents: Agent that the current agent can monitor=" + unmonitoredURL);
				createBuddyTarget(conn, proxyTargetName2, agentUrl_param, unmonitoredURL);
				// The commit comes before the log entry, so the proxy target and buddy map are
				// kept even if logging then fails.
				conn.commit();
				String message = "ProcessBuddyAgent::Best buddy associated from unmonitored targets. Source URL: " +
				  agentUrl_param + " Target URL: " + unmonitoredURL;
			logTargetChange(conn, hostTargetGUID, 28, message, null, null);
			  }
		
		
			}
		}
		finally {
			// Closes whichever statement is still open when an exception leaves the method; on the
			// normal path stmt is either already null or the last statement used.
			JDBCUtil.close(stmt);
		}
	}


	/**
	* @param conn
	* @param hostTargetGUID
	* @param agentUrl_param
	*/
	public void addProxyAgentsSync(Connection conn, String hostTargetGUID,
								   String agentUrl_param) throws SQLException,
			Exception {
		addProxyAgentsSync(conn, hostTargetGUID, agentUrl_param,
						   null, -2);
	}

	/**
	 * Initializes the buddy status of the agent where needed and tells whether
	 * proxy addition can go ahead for it.
	 *
	 * @param conn Connection
	 * @param agentUrl String
	 * @return Returns boolean
	 */
	private boolean initializeCompatibilityStatus(Connection conn,
			String agentUrl) throws
			SQLException, Exception {
		// -1 means no proxy action applies to this agent, so nothing is initialized and addition
		// is refused.
		int action = getAction(conn, agentUrl);

		if (action == -1) {
			return false;
		}
		int initStatus = 0;
		boolean isCompatible = true;
		// Only for action 2 is compatibility checked and the buddy status initialized; 4 records
		// an incompatible agent, 0 a compatible one.
		if (action == 2) {
			isCompatible = isAgentCompatible(conn, agentUrl);
			if (!isCompatible) {
				initStatus = 4;
			}
			initProxyAgentStatus(conn, agentUrl, initStatus);
		}

		// Addition also needs real time monitoring enabled; for actions other than 2 compatibility
		// is assumed here.
		if (isProxyAdditionEnabled() && isCompatible) {
			return true;
		}
		return false;
	}

	/**
	 * Queues the proxy addition for the given agent.
	 *
	 * @param conn Connection
	 * @param agentUrl String
	 */
	private void addProxyAgentsAsync(Connection conn,
									 String agentUrl) throws
			SQLException, Exception {
		OracleCallableStatement stmt = null;

		try {
			if(!initializeCompatibilityStatus(conn, agentUrl))
			{
				return;
			}
		
			stmt = (OracleCallableStatement) conn.
					prepareCall("BEGIN EM_TARGET.add_proxy_async(?); END;");
			stmt.setString(1, agentUrl);
			stmt.execute();
		}
		finally {
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Gets the proxy action for the given agent URL.
	 *
	 * @param conn
	 * @param agentUrl
	 * @return
	 * @throws SQLException
	 * @throws Exception
	 */
	private int getAction(Connection conn,
						  String agentUrl) throws
			SQLException, Exception {
		OracleCallableStatement stmt = null;

		try {
			stmt = (OracleCallableStatement) conn.
					prepareCall(
					"begin ?:= EM_TARGET.get_proxy_action_for_url(?); end; ");
			stmt.registerOutParameter(1, Types.INTEGER);
			stmt.setString(2, agentUrl);
			stmt.execute();
			int action = stmt.getInt(1);

			return action;
		}
		finally {
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Fixes the owner of the proxy target for the monitoredURL.
	 *
	 * @param conn Connection
	 * @param monitoredURL String
	 * @param proxyTargetName String
	 */
	private void fixProxyOwner(Connection conn, String monitoredURL,
							   String proxyTargetName) throws SQLException, Exception {
		OracleCallableStatement stmt = null;

		try {
			stmt = (OracleCallableStatement) conn.
					prepareCall("BEGIN EM_TARGET.fix_proxy_owner(?,?); END;");
			stmt.setString(1, monitoredURL);
			stmt.setString(2, proxyTargetName);
			stmt.execute();
		}
		finally {
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Records 'buddyAgentUrl' as the buddy of 'agentUrl'.
	 *
	 * @param conn Connection
	 * @param agentUrl String
	 * @param buddyAgentUrl String
	 */
	private void addProxyAgentMap(Connection conn, String agentUrl,
								  String buddyAgentUrl) throws SQLException, Exception
	{
		OracleCallableStatement stmt = null;
		try {
			stmt = (OracleCallableStatement) conn.prepareCall(
					"BEGIN EM_TARGET.upsert_buddy_agent(?,?); END;");
			stmt.setString(1, agentUrl);
			stmt.setString(2, buddyAgentUrl);
			stmt.execute();
		}
		finally {
			JDBCUtil.close(stmt);
		}
	}


	/**
	 * Locks the buddy status of an agentURL.
	 *
	 * @param conn
	 * @param agentUrl
	 * @param wait passing 1, allows waiting for the lock otherwise no waiting.
	 * @return -1 if the lock was not obtained, otherwise the monitored flag of the agent.
	 * @throws SQLException
	 * @throws Exception
	 */
	private int lockAgentStatusMap(Connection conn, String agentUrl, int wait)
			throws SQLException, Exception {
		OracleCallableStatement stmt = null;

		try {
			stmt = (OracleCallableStatement) conn.
					prepareCall("BEGIN ?:= EM_TARGET.lock_agt_buddy_status(?,?,?); END;");
			stmt.registerOutParameter(1, Types.INTEGER);
			stmt.setString(2, agentUrl);
			stmt.setInt(3, wait);
			stmt.registerOutParameter(4, Types.INTEGER);
			stmt.execute();
			// Both outputs are read, but the monitored flag is returned only when the lock status
			// is 1.
			int monitoredFlag = stmt.getInt(4);
			int lockStatus = stmt.getInt(1);
			if(lockStatus != 1)
			{
				return -1;
			}
			return monitoredFlag;
		}
		finally {
			JDBCUtil.close(stmt);
		}
	}


	/**
	 * Initializes the buddy status of the agent.
	 *
	 * @param conn
	 * @param agentUrl String
	 * @param isCompatible int status
	 */
	private void initProxyAgentStatus(Connection conn, String agentUrl,
									  int isCompatible) throws
			SQLException, Exception {
		OracleCallableStatement stmt = null;

		try {
			stmt = (OracleCallableStatement) conn.
					prepareCall(
					"BEGIN EM_TARGET.initialize_agt_buddy_status(?,?,?); END;");
			stmt.setString(1, agentUrl);
			stmt.setInt(2, isCompatible);
			// The same status value is passed for both procedure arguments.
			stmt.setInt(3, isCompatible);
			stmt.execute();
		}
		finally {
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Excludes the buddy agent from being chosen as a buddy of the agent.
	 *
	 * @param conn Connection
	 * @param agentUrl String
	 * @param buddyUrl String
	 */
	private void addToExcludeMap(Connection conn, String agentUrl,
								 String buddyUrl) throws SQLException, Exception
	{
		OracleCallableStatement stmt = null;
		try {
			stmt = (OracleCallableStatement) conn.prepareCall(
					"BEGIN EM_TARGET.insert_agt_buddy_excl_map(?,?); END;");
			stmt.setString(1, agentUrl);
			stmt.setString(2, buddyUrl);
			stmt.execute();
		}
		finally {
			JDBCUtil.close(stmt);
		}
	}


	/**
	 *  Including the given agent in buddy operations
	 * @param conn
	 * @param agtName
	 * @param monOption
	 * @throws SQLException
	 * @throws Exception
	 */
	public void includeBuddy(Connection conn, String agtName, int monOption)
		throws SQLException,Exception
	{
		OracleCallableStatement stmt = null;
		try{
			stmt = (OracleCallableStatement)conn.prepareCall(
				"BEGIN EM_TARGET.allow_buddy_operation(?,?); END;");
			stmt.setString(1,agtName);
			stmt.setInt(2,monOption);
			stmt.execute();
		}finally{
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Excluding the given agent from buddy operations
	 * @param conn
	 * @param agtName
	 * @param monOption
	 * @throws SQLException
	 * @throws Exception
	 */
	public void excludeBuddy(Connection conn, String agtName, int monOption)
		throws SQLException,Exception
	{
		OracleCallableStatement stmt = null;
		try{
			stmt = (OracleCallableStatement)conn.prepareCall(
				"BEGIN EM_TARGET.exclude_from_buddy_operation(?,?); END;");
			stmt.setString(1,agtName);
			stmt.setInt(2,monOption);
			stmt.execute();
		}finally{
			JDBCUtil.close(stmt);
		}
	}

	/** Removes the buddy between $monitored_agent : Source URL.
	 * and $monitoring_agent : Target URL
	 * @param conn Connection
	 * @param monitoredAgtName String
	 * @param monitoringAgtName String
	 */
	public void removeBuddy(Connection conn,
						String monitoredAgtName, String monitoringAgtName)
		throws SQLException, Exception
	{
		OracleCallableStatement stmt = null;
		try{
			stmt = (OracleCallableStatement)conn.prepareCall(
				"BEGIN EM_TARGET.remove_buddy(?,?); END;");
			stmt.setString(1,monitoredAgtName);
			stmt.setString(2,monitoringAgtName);
			stmt.execute();
		}finally
		{
			JDBCUtil.close(stmt);
		}
	}

	/** Adds a buddy between $monitored_agent and $monitoring_agent.
	 * @param conn Connection
	 * @param monitoredAgtName String
	 * @param monitoringAgtName String
	 */
	public void addBuddy(Connection conn,
						String monitoredAgtName, String monitoringAgtName)
		throws SQLException, Exception {
		OracleCallableStatement stmt = null;

		try {
			stmt = (OracleCallableStatement) conn.prepareCall(
					"BEGIN EM_TARGET.validate_add_buddy(?,?,?,?,?); END;");
			stmt.setString(1, monitoredAgtName);
			stmt.setString(2, monitoringAgtName);  
			stmt.registerOutParameter(3, Types.VARCHAR);  
			stmt.registerOutParameter(4, Types.VARCHAR);  
			stmt.registerOutParameter(5, Types.VARCHAR);  
			stmt.execute();
			String proxyTargetName = stmt.getString(3);
			String agentURL = stmt.getString(4);
			String monitoredURL = stmt.getString(5);
			int index;
			// The monitored URL must be reachable from the monitoring agent before any buddy rows
			// or targets are written.
			index = getBestAgentIndexBasedOnPing(agentURL, new String[] {monitoredURL});
			/* If the monitored URL are not reachable to the current monitoring agent
			throw an error.*/

			if(index == -1)
			{
				throw new EntityException("Agent " + "'" +
					monitoringAgtName + "' not reachable from '" + monitoredAgtName + "'");
			}
			createBuddyTarget(conn, proxyTargetName, agentURL, monitoredURL);
		} finally {
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * @param conn Connection
	 * @param entities ManageableEntity[]
	 * @return STRUCT[]
	 */
	public static STRUCT[] getTargetsARRAY(Connection conn,
										   ManageableEntity [] entities) throws SQLException {
		// Returns null rather than an empty array for null or empty input.
		if (entities == null || entities.length == 0) {
			return null;
		}
		STRUCT[] objs = null;

		objs = new STRUCT[entities.length];

		for (int i = 0; i < entities.length; i++) {
			objs[i] = JDBCUtil.getStruct(conn, "MGMT_TARGET_OBJ",
										 new Object[] {entities[i].getName(),
										 entities[i].getType()});
		}
		return objs;
	}

}
