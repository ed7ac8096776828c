/*
 * Registers a cloned database as a new "oracle_database" target. verifyInputParameters copies job
 * parameters into fields, and execute then reads those fields, so verification must come first.
 * execute copies the source target's properties, replaces the connection-specific ones with
 * destination values, attaches the source monitoring credential when one exists, adds a clone-from
 * association and creates the entity. executeCommand returns {5,0} on success, {3,1} when a
 * required parameter is missing and {3,5} on any exception.
 */
package oracle.sysman.emo.util.dbclone;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.clone.DBCloneCommonMsg;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Category;

/**
 * 
 * This Command is responsible for creating EM Target profile for newly created database. 
 */
public class AddEMTarget implements CommandExecutor, LongRunningCommand
{
	/**
	 * All these fields are filled by verifyInputParameters and read by execute.
	 */
	private String sourceTargetName;
	private String sourceTargetType;
	private String targetName;
	private String targetHost;
	private String targetPort;
	private String targetProtocol;
	private String targetSID;
	private String targetServiceName;
	private String destDbName;
	private String targetOracleHome;
	private String targetDisplayName;
	private CommandManager manager;

	private static final Category s_log = Category.getInstance(AddEMTarget.class);
	private ResourceBundle cloneRb = NLSUtil.getBundle(DBCloneCommonMsg.class.getName(), null);

	public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager) {
		String[] output = new String[1];
		this.manager = manager;

		try {
			// Verification runs inside the try, so an exception there or in execute ends with
			// {3,5} and its message written to the job output.
			int errCode = verifyInputParameters(commandParameters, output);
			if (errCode != 0) {
				CommandHelper.writeOutput(manager, output[0]);
				if (s_log.isDebugEnabled()) {
					s_log.debug("AddEMTarget.java.executeCommand() Aborting, insufficient params");
				}
				return new int[] {
						3,
						errCode,
				};
			}
			execute();
		} catch (Exception e) {
			CommandHelper.writeOutput(manager, "Exception: " + e.getMessage());
			s_log.error("AddEMTarget.java: Exception: " + e.getMessage());
			return new int[] {
					3,
					5,
			};
		}
		return new int[] {
				5,
				0,
		};
	}

	/**
	 * This method is used to get the Target properties from job parameters. 
	 */
	public int verifyInputParameters(HashMap params, String[] output) {
		String stringVal = null;
		// Required parameters are checked in order; the first missing one returns 1 and the fields
		// after it stay unset.
		if ((sourceTargetName = CommandHelper.getStringParam(params, "sourceDBTargetName", output)) == null) {
			return 1;
		}
		if ((sourceTargetType = CommandHelper.getStringParam(params, "sourceDBTargetType", output)) == null) {
			return 1;
		}
		if ((targetName = CommandHelper.getStringParam(params, "em_target_name", output)) == null) {
			return 1;
		}
		if (s_log.isDebugEnabled()) {
			s_log.debug("Inside verifyInputParameters method of AddEMTarget class, parsing job parameter Target Name having value :" + targetName);
		}
		if ((targetHost = CommandHelper.getStringParam(params, "destHost", output)) == null) {
			return 1;
		}
		if ((targetPort = CommandHelper.getStringParam(params, "destPort", output)) == null) {
			return 1;
		}
		if ((targetProtocol = CommandHelper.getStringParam(params, "destProtocol", output)) == null) {
			return 1;
		}
		if ((targetSID = CommandHelper.getStringParam(params, "destOracleSid", output)) == null) {
			return 1;
		}
		// destGlobalDBName, destDbName and em_target_display_name are optional; a null value later
		// means the matching property or display name is left out.
		targetServiceName = CommandHelper.getStringParam(params, "destGlobalDBName", output);
		if (s_log.isDebugEnabled()) {
			s_log.debug("Inside verifyInputParameters method of AddEMTarget class, parsing job parameter DestDBGlobalName having value :" + targetServiceName);
		}
		destDbName = CommandHelper.getStringParam(params, "destDbName", output);
		if (s_log.isDebugEnabled()) {
			s_log.debug("Inside verifyInputParameters method of AddEMTarget class, parsing job parameter destDbName having value :" + destDbName);
		}
		if ((targetOracleHome = CommandHelper.getStringParam(params, "destOracleHome", output)) == null) {
			return 1;
		}
		targetDisplayName = CommandHelper.getStringParam(params, "em_target_display_name", output);
		return 0;
	}

	/**
	 * This method is used to add target using EMSDK Java APIs
	 */
	public void execute() throws Exception {
		// The remote agent for the destination host; its URL is set as the new target's agent.
		EMDClient destEmdClient = EMDClient.createRemoteEMDClient(targetHost, "host");

		//pass store source target props to new target
		ManageableEntity sourceTargetInst = new ManageableEntity(sourceTargetType, sourceTargetName);
		EntityManager mgr = EntityManager.instance();
		TargetProperty props[] = mgr.getProperties(manager.getConnection(), sourceTargetInst);
		ArrayList newTargetProps = new ArrayList();

		for (int i = 0; i < props.length; i++) {
			TargetProperty property = props[i];
			String propertyName = property.getName();
			// Host-specific properties are dropped because they are re-added below with
			// destination values. DBName is dropped only when destDbName is given, so with
			// destDbName null the source DBName is kept. ServiceName is always dropped and returns
			// only if destGlobalDBName was given.
			if (!propertyName.equals("MachineName") && !propertyName.equals("Port")
					&& !propertyName.equals("SID") && !propertyName.equals("OracleHome")
					&& !propertyName.equals("Protocol") && (null == destDbName || !propertyName.equals("DBName"))
					&& !propertyName.equals("PreferredConnectString")
					&& !propertyName.equals("AgentPreferredConnectString")
					&& !propertyName.equals("ServiceName")) {
				newTargetProps.add(property);
			}
		}

		TargetProperty prop = new TargetProperty("MachineName", targetHost);
		newTargetProps.add(prop);
		prop = new TargetProperty("Port", targetPort);
		newTargetProps.add(prop);
		prop = new TargetProperty("Protocol", targetProtocol);
		newTargetProps.add(prop);
		prop = new TargetProperty("SID", targetSID);
		newTargetProps.add(prop);
		prop = new TargetProperty("OracleHome", targetOracleHome);
		newTargetProps.add(prop);
		if (null != destDbName) {
			prop = new TargetProperty("DBName", destDbName);
			newTargetProps.add(prop);
			if (s_log.isDebugEnabled()) {
				s_log.debug("Inside Execute method of AddEMTarget class, adding Target Property 'DBName' having value :" + destDbName);
			}
		}
		if (null != targetServiceName) {
			prop = new TargetProperty("ServiceName", targetServiceName);
			newTargetProps.add(prop);
			if (s_log.isDebugEnabled()) {
				s_log.debug("Inside Execute method of AddEMTarget class, adding Target Property 'ServiceName' having value :" + targetServiceName);
			}
		}
		TargetProperty destTgtProps[] = new TargetProperty[newTargetProps.size()];
		newTargetProps.toArray(destTgtProps);

		ManageableEntity targetinst[] = new ManageableEntity[1];
		// The type is fixed to "oracle_database" whatever sourceDBTargetType is.
		targetinst[0] = new ManageableEntity("oracle_database", targetName);
		targetinst[0].setHostName(targetHost);
		targetinst[0].setAgent(destEmdClient.getEMDUrl());
		targetinst[0].setProperties(destTgtProps);
		// An empty display name is treated like a missing one.
		if (null != targetDisplayName && !targetDisplayName.isEmpty()) {
			targetinst[0].setDisplayName(targetDisplayName);
		}

		//Copy the monitoring credential from the source database to the destination database.
		EMCredential emCred = oracle.sysman.db.util.dbclone.DBCloneUtil.getMonCreds(manager.getConnection(),
				sourceTargetName, sourceTargetType);

		// Set only the Database Monitoring credentials at the destination side.
		if (emCred != null) {
			HashMap credMap = new HashMap();
			credMap.put("DBCredsMonitoring", emCred);
			targetinst[0].setMonitoringCredentials(credMap);
		}

		// The clone association names the job owner and must be attached before createEntities
		// stores the target.
		DBCloneUtil.addCloneFromAssoc(targetinst[0], sourceTargetInst, "FROM_LIVE_DATABASE", manager.getJobOwner(),
				null, null);
		mgr.createEntities(manager.getConnection(), targetinst);
		MessageFormat msgFmt = new MessageFormat(cloneRb.getString("TARGET_CREATE_SUC"));
		Object[] arg = new Object[] {
				targetName
		};
		String msg = msgFmt.format(arg);
		CommandHelper.writeOutput(manager, msg);
	}
}
