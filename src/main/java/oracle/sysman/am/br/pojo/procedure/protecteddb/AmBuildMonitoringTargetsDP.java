package oracle.sysman.am.br.pojo.procedure.protecteddb;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.TargetDAO;
import oracle.sysman.am.br.pojo.procedure.AmBaseDP;
import oracle.sysman.am.br.pojo.procedure.log.OutputWriter;
import oracle.sysman.am.br.pojo.procedure.log.OutputWriterFactory;
import oracle.sysman.am.br.pojo.util.AMManageException;
import oracle.sysman.am.br.pojo.util.AmBrTargetData;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;

public class AmBuildMonitoringTargetsDP extends AmBaseDP {

	private static Logger mLogger = Logger
			.getLogger("oracle.sysman.am.br.pojo.procedure.protecteddb.AmBuildMonitoringTargetsDP");
	private OutputWriter m_out = null;
	private String raTargetName = null;

	public Object execute(ExecutionContext execContext, Object[] arg)
			throws ProcedureException {

		List<Target> dbTargetList = null;
		setExecutionContext(execContext);

		List<Target> monitoringTargets=null;
		try {
			getProcedureManager();
			ExecutionData execData = this.getExecData();
			dbTargetList = extractAmDatabase(execData, "databaseList");

			mLogger.fine("AmBuildMonitoringTargetsDP:execute()");

			m_out = OutputWriterFactory.createDPOutputWriter(execContext);

			// The raTargetName field is only set through setRaTargetName, and execute never sets
			// it, so it can be null here.
			monitoringTargets = buildMonitoringTargetList(execData,dbTargetList,raTargetName);
			// Candidates whose VRA target already exists are dropped, and only the rest decide
			// whether monitoringNeeded is "true".
			monitoringTargets = getMonitroingTargets(monitoringTargets);
			if(!AmBrUtil.isEmpty(monitoringTargets)){
				List<String> monList = monitoringTargets.stream()
					.map(filteredTargt -> filteredTargt.getName())
					.collect(Collectors.toList());
				String msg = mResourceBundle.getString("MON_TARGET_LIST");
				writeListDpOutput(m_out, msg, monList);
				setVariableValue(execData,"monitoringNeeded","true");
			}else{
				writeDpOutput(m_out, mResourceBundle.getString("NO_MONITORING_NEEDED"));
				writeNewLine(m_out);
				setVariableValue(execData,"monitoringNeeded","false");
			}
		} catch (AMManageException ex) {
			mLogger.severe(ex.getMessage(), ex);
			// When the exception carries a message id, the localized text for that id is used in
			// place of the raw message.
			if (!AmBrUtil.isEmpty(ex.getMessageId())) {
				throw new ProcedureException(
						mResourceBundle.getString(ex.getMessageId()), ex);
			} else {
				throw new ProcedureException(ex.getMessage(), ex);
			}
		} catch (Exception ex) {
			mLogger.severe(ex.getMessage(), ex);
			throw new ProcedureException(ex.getMessage(), ex);
		}
		return null;
	}

	/*
	 * Create the Target List that needs monitoring Build the Target List that
	 * needs Monitoring.
	 */
	private List<Target> buildMonitoringTargetList(ExecutionData execData,
			List<Target> dbTargets, String raTargetName)
			throws AMManageException {

		TargetList monitoringTargetList = extractTargetList(execData,
				"monitoringTargetList");
		List<List<ScalarValue>> gnamesList = null;

		// Databases are grouped by raTargetName joined with vpcUser, giving one monitoring target
		// per pair. Targets with no raTargetName are left out.
		Map<String, List<Target>> raVPCUserTargets = dbTargets.stream()
				.filter(s -> null != getTargetProperty(s, "raTargetName"))
				.collect(
						Collectors.groupingBy(target -> getTargetProperty(
								target, "raTargetName")
								+ getTargetProperty(target, "vpcUser")));

		try {

			for (Map.Entry<String, List<Target>> entry : raVPCUserTargets
					.entrySet()) {
				List<Target> dbMonList = entry.getValue();
				if (!AmBrUtil.isEmpty(dbMonList)) {
					// The first database in a group supplies the name, properties and credentials
					// for the whole group.
					Target dbTarget = dbMonList.get(0);

					Target monitoringTarget = monitoringTargetList.createTarget();
					monitoringTarget.setName(AmBrTargetData.getNewVraName(
							raTargetName,
							this.getTargetProperty(dbTarget, "vpcUser")));
					monitoringTarget.setProperty("raTargetName",
							dbTarget.getProperty("raTargetName"));
					monitoringTarget.setProperty("emUser",
							dbTarget.getProperty("emUser"));
					monitoringTarget.setProperty("vpcUser",
							dbTarget.getProperty("vpcUser"));

					if (dbMonList.size() > 1) {
						// With more than one database, grantee names from every member are added
						// to the target's own list. Duplicates are not removed.
						gnamesList = dbMonList.stream()
								.filter(s -> null != s
										.getProperty("granteeNames"))
								.map(s -> ((ListValue<ScalarValue>) s
										.getProperty("granteeNames"))
										.getValues()).collect(Collectors.toList());
						ListValue<ScalarValue> gNames = (ListValue<ScalarValue>) monitoringTarget
								.getProperty("granteeNames");
						for (List<ScalarValue> gnameScalars : gnamesList) {
							for (ScalarValue gName : gnameScalars) {
								gNames.add(gName);
							}
						}
					} else {
						monitoringTarget.setProperty("granteeNames",
								dbTarget.getProperty("granteeNames"));
					}

					Map<String, EMCredentialReference> credentailMap = dbTarget
							.getCredentials();
					// raUserCred is copied only when the map has more than one entry. A lone
					// credential is never copied.
					if (credentailMap != null && credentailMap.size() > 1) {
						EMCredentialReference raUserCred = credentailMap
								.get("raUserCred");
						monitoringTarget.addCredential("raUserCred", raUserCred);
					}
					monitoringTargetList.add(monitoringTarget);
				}
			}
		} catch (CredentialException | LockedVariableException e) {
			throw new AMManageException(e.getMessage(), e);
		}
		// monitoringTargetList is read from the execution data. The null check has no effect,
		// because it was already dereferenced inside the loop.
		return (monitoringTargetList != null) ?  monitoringTargetList.getValues() : null;
	}

	private List<Target> getMonitroingTargets(List<Target> monitoringList) throws AMManageException{
		List<Target> finalMontoringTargetList = null;

		try{
			// One repository lookup is made for each target, checking for an existing oracle_vra
			// with the derived name.
			for(Target targetItem:monitoringList){
				String raTargetName = null;
				String vpcUser = null;
				String vraGuid = null;
				raTargetName = ((ScalarValue)targetItem.getProperty("raTargetName")).getActualValue();
				vpcUser = ((ScalarValue)targetItem.getProperty("vpcUser")).getActualValue();

				TargetDAO targetDAO = new TargetDAO();
				/* If VRA is already available then skip Target. */
				vraGuid = targetDAO.getTargetGuid(getRepConn(),
						AmBrTargetData.getNewVraName(raTargetName, vpcUser), "oracle_vra");
				if(!AmBrUtil.isEmpty(vraGuid)){
					if(finalMontoringTargetList == null){
						finalMontoringTargetList = new ArrayList<Target>();
					}
					finalMontoringTargetList.add(targetItem);
				}
			}
			if(!AmBrUtil.isEmpty(finalMontoringTargetList)){
				// Matching targets are collected first and removed afterwards, because removing
				// from the list while iterating it would throw ConcurrentModificationException.
				for(Target removeTarget:finalMontoringTargetList){
					monitoringList.remove(removeTarget);
				}
			}
			// The same list that was passed in is returned, with existing VRAs removed, so the
			// caller's list is changed in place.
			return monitoringList;
		}catch (DAOException e) {
			throw new AMManageException(e.getMessage(), e);
		}
	}

	public void setRaTargetName(String raTargetName) {
		this.raTargetName = raTargetName;
	}

	public String getRaTargetName() {
		return this.raTargetName;
	}
}
