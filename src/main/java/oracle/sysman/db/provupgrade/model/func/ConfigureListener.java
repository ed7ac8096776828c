package oracle.sysman.db.provupgrade.model.func;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;

public class ConfigureListener extends DbProvCommonComputeStep {

	private Logger LOGGER = Logger.getLogger(ConfigureListener.class);

	/**
	 * Method to configure listener for a target database instance. If
	 * requested, the listeners are added as new targets in EM. The port
	 * property of the database target is then updated with the port of the
	 * first listener.
	 * 
	 */
	@Override
	public Object execute() throws ProcedureException {
		// TARGET_NAME and TARGET_TYPE are not checked for emptiness like the other inputs,
		// although both are used to look up the target and update its port.
		String targetName = getVariableValueAsString("TARGET_NAME");
		String targetType = getVariableValueAsString("TARGET_TYPE");
		String oracleHomeLocation = getVariableValueAsString(
				"DEST_HOME_LOCATION");
		String sid = getVariableValueAsString("SID");
		String listener = getVariableValueAsString("LISTENERS");
		String host = getVariableValueAsString("HOST");
		String normalCredGuid = getVariableValueAsString("HOST_CRED_GUID");
		if (DbProvCommonUtil.isNullOrEmpty(oracleHomeLocation) || DbProvCommonUtil.isNullOrEmpty(sid)
				|| DbProvCommonUtil.isNullOrEmpty(listener) || DbProvCommonUtil.isNullOrEmpty(host)
				|| DbProvCommonUtil.isNullOrEmpty(normalCredGuid)) {
			throw new ProcedureException("\nOne or more inputs required for listener setup are missing");
		}
		writeDebugMsgToJobLog("\n Listener values is " + listener);
		try {
			// LISTENERS is expected as "action=name:port,name:port", for example
			// "create=LISTENER:1521,LSNR2:1522". Listener targets are only added when the action
			// is exactly "create"; any other action just updates the port.
			String[] processListener = listener.split("=");
			// With no "=" in the value this index throws ArrayIndexOutOfBoundsException, which is
			// reported below as a port update error.
			String listeneList = processListener[1];
			if ("create".equals(processListener[0])) {
				addListenerTarget(targetName, targetType, listeneList, oracleHomeLocation, host, normalCredGuid);
			}
			// each entry is name:port; the port of the first listener is used
			String[] listeners = listeneList.split(",");
			// For "LISTENER:1521,LSNR2:1522" the port set on the database target is "1521". An
			// entry with no ":" ends up in the catch below.
			String listenerPort = listeners[0].split(":")[1];
			updateDatabasePort(targetName, targetType, listenerPort);
		} catch (ArrayIndexOutOfBoundsException ex) {
			LOGGER.severe("\nException raised while retrieving and updating the database port. ", ex);
			throw new ProcedureException("\nError while retrieving and updating the database port. ");
		}
		return null;
	}

	/**
	 * Private helper method to update a database instance port. This is used to
	 * update the new port assigned to the database instance by the configure
	 * listener step.
	 * 
	 * @param targetName
	 * @param targetType
	 * @param listenerPort
	 * @throws ProcedureException
	 */
	private void updateDatabasePort(String targetName, String targetType, String listenerPort)
			throws ProcedureException {

		EntityManager manager = EntityManager.instance();
		List<ManageableEntity> entityList = new ArrayList<ManageableEntity>();
		TargetProperty[] properties = new TargetProperty[1];
		// Only the "Port" property is sent, and the value is saved as a string without checking
		// that it is numeric.
		properties[0] = new TargetProperty("Port", listenerPort);
		writeDebugMsgToJobLog("\nUpdating the listener port " + listenerPort + " for" + " the target " + targetName
				+ "\n");
		ManageableEntity target = new ManageableEntity(targetType, targetName);
		target.setProperties(properties);
		entityList.add(target);
		ManageableEntity targets[] = entityList.toArray(new ManageableEntity[entityList.size()]);
		try {
			manager.saveProperties(getConn(), targets);
		} catch (SQLException | EntityException ex) {
			LOGGER.severe("\nException raised while updating the database port. ", ex);
			throw new ProcedureException("\nError updating listener port property");
		}
	}

	/**
	 * This is a private helper method to add a listener as a target in EM. The
	 * method retrieves the tns_admin path and adds information provided as
	 * target properties.
	 * 
	 * @param targetName
	 * @param targetType
	 * @param listenerList
	 * @param oracleHomeLocation
	 * @param targetHost
	 * @param normalCredGuid
	 */
	private void addListenerTarget(String targetName, String targetType, String listenerList,
			String oracleHomeLocation, String targetHost, String normalCredGuid) {
		int output;
		String tnsAdmin = retrieveTNSAdminPath(targetName, targetType, normalCredGuid);
		// The separator is guessed from the home path: any backslash means Windows style,
		// otherwise "/".
		String pathSep = oracleHomeLocation.contains("\\") ? "\\" : "/";
		// Falls back to <home>/network/admin when TNS_ADMIN could not be read or is empty on the
		// host.
		if (DbProvCommonUtil.isNullOrEmpty(tnsAdmin)) {
			tnsAdmin = oracleHomeLocation + pathSep + "network" + pathSep
					+ "admin";
		}
		writeDebugMsgToJobLog("\nTNS_ADMIN path is " + tnsAdmin);
		String[] listeners = listenerList.split(",");
		for (String listener : listeners) {
			// An entry without ":" throws ArrayIndexOutOfBoundsException here; that exception is
			// not caught in this loop and propagates to execute.
			String[] listenerDetails = listener.split(":");
			String listenerName = listenerDetails[0];
			String listenerPort = listenerDetails[1];
			// The EM target name is the listener name joined to the host, for example
			// "LISTENER_host1".
			String listenerTarget = listenerName + "_" + targetHost;
			try {
				output = TargetUtil.addListenerTarget(getConn(), listenerTarget, targetHost, listenerName,
						listenerPort, oracleHomeLocation, tnsAdmin);
				if (output == 0) {
					writeDebugMsgToJobLog("\n" + listenerTarget + " Target listener is added successfully.");
				} else {
					writeDebugMsgToJobLog("\n" + listenerTarget + " Failed to add as a target in EM.");
				}
			} catch (TargetException | SQLException | EntityException ex) {
				writeDebugMsgToJobLog("\nError occured while adding a listener target in EM.\nManually try"
						+ " to add listener as a target in EM.");
			}
		}
	}

	/**
	 * This is a private helper method which executes the script on the host to
	 * retrieve the TNS_ADMIN path globally set on the host machine.
	 * 
	 * @param targetName
	 * @param targetType
	 * @param normalCredGuid
	 * @return String tnsadmin
	 */
	private String retrieveTNSAdminPath(String targetName, String targetType, String normalCredGuid) {
		RemoteOperationResult res = null;
		try {
			EMCredentialService credServ = EMSecurityContext.getCredentialService();
			EMCredentialReference hostCredRef = credServ.getCredentialReference(normalCredGuid);
			// The one-line Perl script prints TNS_ADMIN from the agent's environment; when the
			// variable is unset the output is empty, and the caller then uses the default path.
			res = ConfigUtil.executePerlScript(targetName, targetType, hostCredRef,
					"print $ENV{\"TNS_ADMIN\"};", null);
		} catch (Exception e) {
			writeDebugMsgToJobLog("\nError occured while retrieving TNS ADMIN path from host. ");
			LOGGER.severe("\nError occured while retrieving TNS ADMIN path from host. ", e);
		}
		if (res == null) {
			LOGGER.info("\nEither TNS_ADMIN variable is unset or unable to access it.");
			return null;
		} else {
			return res.getOutput().trim();
		}
	}
}
