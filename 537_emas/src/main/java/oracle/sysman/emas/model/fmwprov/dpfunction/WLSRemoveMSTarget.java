/*
 * A job step that looks up a WebLogic domain target and logs the targets a sync pass marks for
 * deletion. execute gets a database connection, reads the DOMAIN_TARGET_NAME job variable and
 * passes it to deleteTarget with the fixed type weblogic_domain. deleteTarget discovers the
 * domain's current targets, hands that list to SyncWebLogic, runs its sync and writes each
 * returned delete node to the job log. Any failure is rethrown as a ProcedureException that
 * carries only the original message.
 */
package oracle.sysman.emas.model.fmwprov.dpfunction;

import java.sql.Connection;
import java.util.List;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.core.provcommon.dp.ProvCommonComputeStep;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.DeleteNode;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.SyncWebLogic;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.WLDiscovery;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;

public class WLSRemoveMSTarget extends ProvCommonComputeStep
{
	private Connection cmdMgrConn = null;
	private OracleConnection m_conn = null;

	@Override
	public Object execute(
			Object[] args) throws ProcedureException
	{
		try {
		// The connection is obtained first, so a getConn failure stops the step before any job
		// variable is read, and only the message of the cause is kept.
		cmdMgrConn = getConn();
		} catch (Exception e)
		{
			throw new ProcedureException(e.getMessage());
		}
		
		// deleteTarget and the discovery classes take an OracleConnection, so the plain connection
		// is cast here, and both fields then hold the same object.
		m_conn = (OracleConnection)cmdMgrConn;

		String targetType = "weblogic_domain";
		String domainTargetName = (String)getVariableValueAsString("DOMAIN_TARGET_NAME");
		writeDebugMsgToJobLog("Domain Target Name is : " + domainTargetName);

		try {
			// The domain name serves as both the discovery root and the sync target name.
			deleteTarget(domainTargetName, targetType, m_conn);
		} catch (Exception e) {
			writeDebugMsgToJobLog("Failed to remove Managed Server target");
			throw new ProcedureException(e.getMessage());
		}

		return null;
	}

	/**
	 * Remove a deleted WebLogic target
	 */
	@SuppressWarnings("unchecked")
	private void deleteTarget(
			String farmTargetName,
			String farmTargetType,
			OracleConnection conn) throws Exception {

		// Step 1: discover all WebLogic targets
		WLDiscovery wl = new WLDiscovery(farmTargetName, farmTargetType, conn); 
		// discoverTargets must run before getDiscoveredTargets, so the vector holds the result of
		// this discovery run.
		wl.discoverTargets(); 
		Vector targetsList = wl.getDiscoveredTargets(); 

		// Step 2: delete deleted WebLogic targets
		SyncWebLogic syncWebLogic = new SyncWebLogic(); 
		syncWebLogic.setLocale(EMExecutionContext.getExecutionContext().getLocale());
		syncWebLogic.setTargetName(farmTargetName);
		syncWebLogic.setTargetType(farmTargetType);
		syncWebLogic.setTargetsList(targetsList);
		// initialize is called after the locale, name, type and list setters, and syncTargets runs
		// after it. getDeleteNodes is read only once both have finished.
		syncWebLogic.initialize(conn);  
		syncWebLogic.syncTargets(null, null, conn);

		// Step 3: check output.
		List<DeleteNode> deleteNodes = (List<DeleteNode>) syncWebLogic.getDeleteNodes();
		writeDebugMsgToJobLog("\nTargets deleted from farm/domain:\n");
		writeDebugMsgToJobLog("\tTarget Type\t\tTarget Name\n");
		writeDebugMsgToJobLog("----------------------------------------------------------------\n");

		// An empty delete list still logs the header and the final success line.
		for (DeleteNode deleteNode:deleteNodes) {
			writeDebugMsgToJobLog("\t" + deleteNode.getTargetName() + "\t" + deleteNode.getTypeDisplayName() + "\n");
		}

		writeDebugMsgToJobLog("Refresh domain target: " + farmTargetName + " succeeded.");
	}

}
