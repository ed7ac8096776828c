/*
 * Prepares a cleanup procedure for one domain target: it checks the input variables, derives a
 * work directory and an admin URL, and fills three named target lists (ADMIN_HOST, MANAGE_HOST,
 * NODE_MANAGER_HOST) with host entries built from the domain's server members. execute drives the
 * whole flow, while addManagedTarget and addNMTarget each append one host entry after checking the
 * server's properties for nulls. addNMTarget also reads the node manager port with a SQL query on
 * the step's connection. m_wlsDomainName is set in execute before the helpers copy it into
 * entries, so they must only run after that assignment. Response metrics of all servers then set
 * IS_SERVERS_UP, or fail the step when the admin server is down while another server is up.
 */
package oracle.sysman.emas.model.fmwcleanup.function;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.provcommon.dp.ProvCommonComputeStep;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricTargetDetail;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

public class InitializeDP extends ProvCommonComputeStep
{
	/**
	 * Full domain target name from DOMAIN_NAME, used to find the domain target and its members.
	 */
	private String m_domainName;
	/**
	 * Last path segment of m_domainName, copied into each admin and managed host entry as
	 * WLS_DOMAIN_NAME.
	 */
	private String m_wlsDomainName;
	/**
	 * Finds the node manager listen port by machine name and server target name; getNMPort binds
	 * them as parameters 1 and 2 and reads only the first row.
	 */
	private static final String NMPORT_QUERY = "SELECT N.LISTENPORT FROM MGMT$WEBLOGIC_NODEMANAGER N where N.MACHINENAME=? AND N.CM_TARGET_NAME=?";

	@Override
	public Object execute(Object[] args) throws ProcedureException
	{
		

		try
		{

			m_domainName = getVariableValueAsString("DOMAIN_NAME");
			String adminUserName = getVariableValueAsString("ADMIN_USERNAME");
			String adminPassword = getVariableValueAsString("ADMIN_PASSWORD");
			String zoneCredGuid = getVariableValueAsString("ZONE_CRED_GUID");
			String customCredGuid = getVariableValueAsString("CUSTOM_CRED_GUID");

			writeDebugMsgToJobLog("DOMAIN_NAME : " + m_domainName + " :: ADMIN_USERNAME : " + adminUserName + "\n");

			// validStr treats null or whitespace-only values as missing; the two credential GUIDs
			// are not checked here.
			if (!validStr(m_domainName) || !validStr(adminUserName) || !validStr(adminPassword))

			{

				throw new ProcedureException("Invalid input parameters.");

			}
			// Keeps the text after the last slash, e.g. "/farm/base_domain" gives "base_domain";
			// with no slash, lastIndexOf returns -1 and the whole name is kept.
			m_wlsDomainName = m_domainName.substring(m_domainName.lastIndexOf("/") + 1);
			writeDebugMsgToJobLog("WLS DOMAIN NAME : " + m_wlsDomainName + "\n");

			TargetManager tgtMgr = TargetManager.getInstance();
			TargetInstance wlsDomainTarget = tgtMgr.getTargetInstance(m_domainName, "weblogic_domain");

			// A null lookup means no such domain target; the IllegalArgumentException is wrapped
			// as a ProcedureException by the generic catch below.
			if (wlsDomainTarget == null)
			{
				throw new IllegalArgumentException("No weblogic domain target found " + wlsDomainTarget);

			}

			String protocol = wlsDomainTarget.getProperty("Protocol");
			String port = wlsDomainTarget.getProperty("Port");

			String weblogicHome = wlsDomainTarget.getProperty("WebLogicHome");

			String domainHome = wlsDomainTarget.getProperty("DOMAIN_HOME");

			// The separator style comes from the WebLogicHome path, and the millisecond timestamp
			// varies the name between runs, e.g. domainHome "/u01/d" with "/" gives
			// "/u01/d/cleanUp_12345".
			setVariableValue("WORK_DIR_LOC", domainHome + getFileSeperator(weblogicHome) + "cleanUp_" + System.currentTimeMillis());

			Collection<TargetInstance> tgtMembers = tgtMgr.getMembers(m_domainName, "weblogic_domain");

			TargetList adminTgtList = getTargetList("ADMIN_HOST");
			TargetList managedTgtList = getTargetList("MANAGE_HOST");
			ArrayList<MetricTargetDetail> tgtList = new ArrayList<MetricTargetDetail>();

			MetricTargetDetail adminTgt = null;

			/* Below TargetList is a named list of targets for the next step */
			TargetList stopNMTgtList = getTargetList("NODE_MANAGER_HOST");

			// Host names already offered for a node manager entry, so a host running several
			// servers gets at most one.
			Set<String> uniqueHosts = new HashSet<String>();

			if (tgtMembers != null)
			{

				for (TargetInstance tgtInstance : tgtMembers)
				{

					// Only server members are used; members of any other type are ignored.
					if ("weblogic_j2eeserver".equals(tgtInstance.getType()))
					{

						MetricTargetDetail metricTgtDetail = new MetricTargetDetail(tgtInstance.getName(), tgtInstance.getType(), tgtInstance);
						tgtList.add(metricTgtDetail);

						String hostName = tgtInstance.getProperty("HostName");

						String isAdminServer = tgtInstance.getProperty("isAdminServer");

						// The match ignores case, so "yes" also counts; if several members were
						// flagged, each adds an ADMIN_HOST entry and the last one becomes
						// adminTgt.
						if (isAdminServer != null && isAdminServer.equalsIgnoreCase("YES"))
						{
							adminTgt = metricTgtDetail;

							Target newTgt = createTarget(adminTgtList);

							newTgt.setName(hostName);
							newTgt.setType("host");

							setTargetPropertyForStringVal(newTgt, "MW_HOME_ADMIN_HOST", tgtInstance.getProperty("MiddlewareHome"));

							setTargetPropertyForStringVal(newTgt, "WLS_HOME_ADMIN_HOST", tgtInstance.getProperty("WebLogicHome"));

							setTargetPropertyForStringVal(newTgt, "DOMAIN_HOME_ADMIN_HOST", tgtInstance.getProperty("DOMAIN_HOME"));
							setTargetPropertyForStringVal(newTgt, "ADMIN_HOST", hostName);
							setTargetPropertyForStringVal(newTgt, "WLS_DOMAIN_NAME", m_wlsDomainName);

							// The admin host entry uses the ZONE_CRED_GUID credential, while
							// managed and node manager entries use CUSTOM_CRED_GUID.
							newTgt.addCredential("NORMAL_HOST_CREDS", this.getCredRefByGUID(zoneCredGuid));
							adminTgtList.add(newTgt);

							String adminUrl = null;

							// Protocol and Port come from the domain target and are required only
							// once an admin server is found; a missing one aborts the step.
							if (protocol == null)
							{
								throw new IllegalArgumentException("No Protocol found " + protocol);
							}
							if (port == null)
							{
								throw new IllegalArgumentException("No Port found " + port);
							}

							adminUrl = protocol + "://" + hostName + ":" + port;

							writeDebugMsgToJobLog("ADMIN_URL : '" + adminUrl + "'" + "\n");

							setVariableValue("ADMIN_URL", adminUrl);

							writeDebugMsgToJobLog("TGT_NAME : " + tgtInstance.getName() + "\n" + "TGT_TYPE : " + tgtInstance.getType() + "\nMW_HOME : "
									+ tgtInstance.getProperty("MiddlewareHome") + "\nWL_HOME : " + tgtInstance.getProperty("WebLogicHome")
									+ "\nWL_DOMAIN_HOME : " + tgtInstance.getProperty("DOMAIN_HOME") + "\nON_HOST : " + hostName + "\n");

						}

						// Every server, the admin server included, is offered as a managed host
						// entry; the helper skips it if required properties are null.
						addManagedTarget(tgtInstance, managedTgtList, customCredGuid);
						
						// Only the first server seen on each host name reaches addNMTarget; the
						// host is recorded before that call, so if that server is skipped, later
						// servers on the same host are not tried.
						if(!uniqueHosts.contains(hostName)){
							
							uniqueHosts.add(hostName);
							addNMTarget(tgtInstance, stopNMTgtList, customCredGuid);
						}

					}

				}

			}

			// Returns a status per server; the checks below treat 0 as down and 1 as up.
			Map<MetricTargetDetail, Integer> metricMap = MetricUtil.getResponseMetrics(tgtList);

			boolean isServersUp = true;

			// With no admin server among the members, IS_SERVERS_UP stays true.
			if (adminTgt != null)
			{

				// If the admin server is down, any other server reporting 1 fails the step; if
				// none report 1, the shutdown is skipped by setting IS_SERVERS_UP to false.
				if (metricMap.get(adminTgt) == 0)
				{
					Collection<Integer> statusList = metricMap.values();
					if (statusList != null && statusList.contains(new Integer("1")))
					{
						writeDebugMsgToJobLog("Some of the servers are up");
						throw new ProcedureException("Admin server is not up, please bring the admin server up and run the deployment procedure again.");
						
					}
					else
					{
						writeDebugMsgToJobLog("None of the servers are up, so we can skip shutdown process");
						isServersUp = false;
					}

				}
			}

			// Stored as the text "true" or "false".
			setVariableValue("IS_SERVERS_UP", String.valueOf(isServersUp));

		}

		catch (ProcedureException pe)
		{
			
			// A ProcedureException is logged and rethrown unchanged; any other exception,
			// including the IllegalArgumentExceptions above, is wrapped below.
			writeErrMsgToJobLog(pe.getMessage());
			throw pe;
		}
		
		catch (Exception e)
		{
			
			writeErrMsgToJobLog("Issue in the execute method\n");
			e.printStackTrace();
			throw new ProcedureException("Exception in initializing DP",e );

		}

		return null;
	}

	/**
	 * Appends one NODE_MANAGER_HOST entry named by the server's host and carrying NM_PORT, unless
	 * HostName or CurrentMachine is null; NM_PORT is null when the query finds no row.
	 */
	private void addNMTarget(TargetInstance tgtInstance, TargetList nmStopTgtList, String credGuid) throws CredentialException, EMCredentialException, SQLException
	{

		if(nmHasInvalidData(tgtInstance)){
			
			writeDebugMsgToJobLog("Skippig Node Manager Target: " + tgtInstance.getName());
			return;
		}
		
		writeDebugMsgToJobLog("Adding target to list NODE_MANAGER_HOST");
		Target newTgt = createTarget(nmStopTgtList);

		String hostName = tgtInstance.getProperty("HostName");

		String machineName = tgtInstance.getProperty("CurrentMachine");

		// The lookup uses the CurrentMachine property and the server target name, not the host
		// name.
		String nmPort = getNMPort(machineName, tgtInstance.getName());

		newTgt.setName(hostName);
		newTgt.setType("host");
		

		newTgt.addCredential("NORMAL_HOST_CREDS", this.getCredRefByGUID(credGuid));
		
		this.setTargetPropertyForStringVal(newTgt, "NM_PORT", nmPort);

		writeDebugMsgToJobLog("TGT_NAME : " +
							  tgtInstance.getName() + "\n" + 
							  "TGT_TYPE : " + tgtInstance.getType() + 
							  "\nNM_PORT : " + nmPort);

		nmStopTgtList.add(newTgt);

	}

	/**
	 * Appends one MANAGE_HOST entry with the server's home paths, host and m_wlsDomainName,
	 * skipping servers with a null MiddlewareHome, WebLogicHome, DOMAIN_HOME or HostName.
	 */
	private void addManagedTarget(TargetInstance tgtInstance, TargetList managedTgtList, String credGuid) throws CredentialException, EMCredentialException
	{
		
		if (msHasInvalidData(tgtInstance)){
			
			
			writeDebugMsgToJobLog("Skippig Managed Server Target: " + tgtInstance.getName());
			return;
			
		}

		Target newTgt = createTarget(managedTgtList);
		String hostName = tgtInstance.getProperty("HostName");

		newTgt.setName(hostName);
		newTgt.setType("host");
		setTargetPropertyForStringVal(newTgt, "MW_HOME_MANAGE_HOST", tgtInstance.getProperty("MiddlewareHome"));
		setTargetPropertyForStringVal(newTgt, "WLS_HOME_MANAGE_HOST", tgtInstance.getProperty("WebLogicHome"));
		setTargetPropertyForStringVal(newTgt, "DOMAIN_HOME_MANAGE_HOST", tgtInstance.getProperty("DOMAIN_HOME"));
		setTargetPropertyForStringVal(newTgt, "MANAGE_SERVER_HOST", hostName);
		setTargetPropertyForStringVal(newTgt, "WLS_DOMAIN_NAME", m_wlsDomainName);
		

		newTgt.addCredential("NORMAL_HOST_CREDS", this.getCredRefByGUID(credGuid));

		writeDebugMsgToJobLog("TGT_NAME : " + tgtInstance.getName() + "\n" + "TGT_TYPE : " + tgtInstance.getType() + "\n" + "MW_HOME : "
				+ tgtInstance.getProperty("MiddlewareHome") + "\n" + "WL_HOME : " + tgtInstance.getProperty("WebLogicHome") + "\n" + "WL_DOMAIN_HOME : "
				+ tgtInstance.getProperty("DOMAIN_HOME") + "\n" + "ON_HOST : " + hostName + "\n");

		managedTgtList.add(newTgt);

	}

	/**
	 * Returns LISTENPORT from the first matching row as a string, or null when no row matches; SQL
	 * errors propagate to execute's generic catch.
	 */
	private String getNMPort(String machineName, String targetName) throws SQLException
	{

		writeDebugMsgToJobLog("Getting Node Manager Port\n");
		writeDebugMsgToJobLog("MachineName: " + machineName + " TargetName: " + targetName);

		String nmListenPort = null;

		PreparedStatement pStmt = null;
		ResultSet rSet = null;

		try
		{
			pStmt = this.getConn().prepareStatement(InitializeDP.NMPORT_QUERY);
			pStmt.setString(1, machineName);
			pStmt.setString(2, targetName);
			rSet = pStmt.executeQuery();

			if (rSet.next())
			{
				nmListenPort = rSet.getString(1);
			}
		}
		finally
		{
			// Closes the statement and result set on both success and failure; the connection from
			// getConn is not closed here.
			JDBCUtil.close(pStmt, rSet);
		}

		writeDebugMsgToJobLog("Node Manager Port: " + nmListenPort);

		return nmListenPort;

	}

	/**
	 * True only for a non-null string with at least one non-whitespace character, e.g. "  " gives
	 * false.
	 */
	private boolean validStr(String str)
	{

		return str != null && !str.trim().equals("");
	}

	/**
	 * Returns "/" if the path contains one, else "\\" if it contains a backslash, else "/"; a path
	 * holding both gives "/", and a null path throws NullPointerException from indexOf.
	 */
	private String getFileSeperator(String str)
	{
		String retValue = "/";

		if (str.indexOf("/") != -1)
		{
			retValue = "/";
		}
		else if (str.indexOf("\\") != -1)
		{
			retValue = "\\";
		}

		return retValue;
	}
	
	private boolean isNull(String param){
		
		return null == param;
	}
	
	
	/**
	 * True when any of the four properties is null (an empty string passes); on true, the server's
	 * details go to both the debug and error logs.
	 */
	private boolean msHasInvalidData(TargetInstance tgtInstance){
		if(isNull(tgtInstance.getProperty("MiddlewareHome")) || isNull(tgtInstance.getProperty("WebLogicHome")) || isNull(tgtInstance.getProperty("DOMAIN_HOME")) || isNull(tgtInstance.getProperty("HostName"))){
			
			
			writeDebugMsgToJobLog(
									"Skipping the Target TGT_NAME : " + tgtInstance.getName() + "\n" +
									"TGT_TYPE : " + tgtInstance.getType() + "\n" +
									"MW_HOME : " + tgtInstance.getProperty("MiddlewareHome") + "\n" +
									"WL_HOME : " + tgtInstance.getProperty("WebLogicHome") + "\n" +
									 "WL_DOMAIN_HOME : " + tgtInstance.getProperty("DOMAIN_HOME") + "\n" +
									"ON_HOST : " + tgtInstance.getProperty("HostName")+ "\n"
								 );
			writeErrMsgToJobLog(
									"Skipping the Target TGT_NAME : " + tgtInstance.getName() + "\n" +
									"TGT_TYPE : " + tgtInstance.getType() + "\n" +
									"MW_HOME : " + tgtInstance.getProperty("MiddlewareHome") + "\n" +
									"WL_HOME : " + tgtInstance.getProperty("WebLogicHome") + "\n" +
									 "WL_DOMAIN_HOME : " + tgtInstance.getProperty("DOMAIN_HOME") + "\n" +
									"ON_HOST : " + tgtInstance.getProperty("HostName")+ "\n"
								 );
			
			return true;
		}
		
		
		return false;
		
	}
	
	/**
	 * True when HostName or CurrentMachine is null, the values addNMTarget needs for the entry
	 * name and the port query; on true, it logs to both logs.
	 */
	private boolean nmHasInvalidData(TargetInstance tgtInstance){
		
		if(isNull(tgtInstance.getProperty("HostName")) || isNull(tgtInstance.getProperty("CurrentMachine"))){
			
			writeDebugMsgToJobLog("Skipping NM On Host: " +  tgtInstance.getProperty("HostName") + "\n Machine: " + tgtInstance.getProperty("CurrentMachine"));
			writeErrMsgToJobLog("Skipping NM On Host: " +  tgtInstance.getProperty("HostName") + "\n Machine: " + tgtInstance.getProperty("CurrentMachine"));
			return true;
		}
		
		return false;
	}

}
