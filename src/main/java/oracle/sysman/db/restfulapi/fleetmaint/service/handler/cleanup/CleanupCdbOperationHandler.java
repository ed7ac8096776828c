/*
 * Handles a cleanup request for container databases and their Oracle homes. It validates the
 * input, resolves the named targets (or, for PDBs, their owning CDBs) to CDB GUIDs, and sorts CDBs
 * and homes into eligible and ineligible sets using lineage, associated targets and RAC cluster
 * membership. getReport turns those sets into a report and also fills the comma-separated name and
 * GUID fields, so it has to run before the cleanup procedure's variables are written from them.
 * Unless only a report is requested, a CleanupCdbsAndHomes procedure is then submitted and its
 * URLs are added to the response, which the finally block wraps.
 */
package oracle.sysman.db.restfulapi.fleetmaint.service.handler.cleanup;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.DpUtil;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.cleanup.CleanupOperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.CdbDetails;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.CleanupCdbReport;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpSubmissionBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpTargetSubmissionBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOperationResponse;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.OracleHomeDetails;
import oracle.sysman.db.restfulapi.fleetmaint.resource.FleetOperationsMsgID;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.BaseOperationHandler;
import oracle.sysman.db.restfulapi.fleetmaint.util.DbFleetOperationsUtil;
import oracle.sysman.emInternalSDK.db.gis.FleetOperationExecuter;
import oracle.sysman.emInternalSDK.db.gis.types.CdbTarget;
import oracle.sysman.emInternalSDK.db.gis.types.GISubscriptionObject;
import oracle.sysman.emInternalSDK.db.gis.types.OracleHomeTarget;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;

/**
 * Instances hold per-request state: the four comma-separated fields start null and are only ever
 * appended to, by getReportFromList and getOhReportFromList.
 */
public class CleanupCdbOperationHandler extends BaseOperationHandler
{
	/**
	 * Request input from the constructor; it is read by validation, by setProperties and by
	 * cleanupCdbsAndHomes.
	 */
	private CleanupOperationInput		fleetData;

	protected ConfigData				data;

	private String 						operation;
	
	private static final Logger	s_log				= Logger.getLogger(CleanupCdbOperationHandler.class);

	/**
	 * Configuration key whose value, when present, replaces the default lineage length of 3 that
	 * is passed to getEligibleCdbsForCleanup.
	 */
	private static final String LINEAGE_LENGTH 		= "oracle.sysman.emInternalSDK.db.gis.lineageLength";
	
	/**
	 * Names of eligible CDBs joined by commas in report order; it stays null until
	 * getReportFromList sees the first eligible CDB.
	 */
	private String commaSepratedCdbName 			= null;
	
	/**
	 * GUIDs of the same eligible CDBs, in the same order as the names.
	 */
	private String commaSepratedCdbGuid 			= null;
	
	/**
	 * Names of eligible Oracle homes joined by commas; it is built by getOhReportFromList and
	 * written to the procedure and the submission bean.
	 */
	private String commaSepratedOhName 				= null;
	
	/**
	 * GUIDs of the eligible homes, in the same order as the names; the procedure uses this value
	 * as both the target list and the deleted-home list.
	 */
	private String commaSepratedOhGuid 				= null;
	
	/** Reasons why an Oracle home is not eligible for cleanup. */
	private static final String INELIGIBLEMSG1 = "\n Oracle Home is part of the lineage and that might affect database target based cleanup. you can use the flag  <-force=\"true\"> to skip this validation.";
	
	/**
	 * Added when an eligible home still has associated targets other than the eligible CDBs being
	 * cleaned up.
	 */
	private static final String INELIGIBLEMSG2 = "\n One or more instances are running on the Oracle home. In that case, it is strongly recommended to update the databases to the newer version before Cleanup.";
	
	/**
	 * Added when a home's RAC peer homes are not all in the eligible set.
	 */
	private static final String INELIGIBLEMSG3 = "\n Oracle Home is a part of one of the RAC node, you need to provide all the RAC homes for cleanup and all should be eligible for cleanup";
	
	/**
	 * Added for each home that belongs to an ineligible CDB and has a GUID.
	 */
	private static final String INELIGIBLEMSG4 = "\n Oracle Home of ineligible CDB cannot be deleted.";
	
	
	public void setData(ConfigData data)
	{
		this.data = data;
	}

	public ConfigData getData()
	{
		return data;
	}

	/**
	 * Only stores its arguments; validation waits until performOperation runs.
	 */
	public CleanupCdbOperationHandler(CleanupOperationInput input, String operation)
	{
		this.fleetData = input;
		this.operation = operation;
	}

	@Override
	public FleetOperationResponse performOperation()
	{
		FleetOperationResponse res = performCleanupCdbOperation();
		return res;
	}

	/**
	 * Runs validation, target resolution and the cleanup. Because the finally block returns, it
	 * replaces every earlier return, so each path leaves through getOperationSubmissionResponse.
	 * The status is BAD_REQUEST only when an exception reached the catch; validation messages go
	 * out with ACCEPTED.
	 */
	private FleetOperationResponse performCleanupCdbOperation() {
		FleetOperationResponse fleetOpResponse = new FleetOperationResponse();

		boolean isBadRequest = false;
		Properties props = new Properties();
		Map<String, FleetOpTargetSubmissionBean> targetSubmissionList = new HashMap<>();
		List<String> messages = new ArrayList<>();

		try {

			initializeManager();
			
			// All four fields are checked before returning, so the client sees every missing field
			// at once; for example, a missing name and workingDirectory give ["name",
			// "workingDirectory"].
			List<String> mandatoryEmptyFields = validateMandatoryInputsForCleanup(fleetData);

			if (!mandatoryEmptyFields.isEmpty()) {
				DbFleetOperationsUtil.setFleetOperationResponse(fleetOpResponse,
						FleetOperationsMsgID.MANDATORY_INPUT_VALIDATION_FAILED, mandatoryEmptyFields);
				FleetOperationResponse response = fleetOpResponse;
				return response;
			}

			// This runs after validation because Properties, being a Hashtable, throws
			// NullPointerException on a null value, and name and targetType are set
			// unconditionally.
			setProperties(fleetData, props);

			// Example: with the property set to "5", lineageLength becomes 5. A non-numeric value
			// makes parseInt throw NumberFormatException, which the catch below reports as
			// INTERNAL_ERROR.
			int lineageLength = 3;
			ConfigManager mgr = ConfigManager.getInstance();
			String length = mgr.getProperty(LINEAGE_LENGTH);
			if (length != null) {
				lineageLength = Integer.parseInt(length);
			}

			HashMap<String, ManageableEntity> targetCdbMap = null;
			

			List<String> dbTargets = fleetData.getTargetList();
			String tgtType = fleetData.getTargetType();

			// For PDB input the owning CDBs are looked up, and all of them must form one
			// homogeneous group before cleanup goes on.
			if (tgtType != null
					&& "oracle_pdb".equalsIgnoreCase(tgtType)) {

				targetCdbMap = ConfigUtil.getCDBsForPDBs(
						EMExecutionContext.getExecutionContext().getConnection(), dbTargets, "oracle_pdb");

				if (!ConfigUtil.checkCdbHomogenity(targetCdbMap)) {

					DbFleetOperationsUtil.setFleetOperationResponse(fleetOpResponse,
							FleetOperationsMsgID.PDBS_ASSOCIATED_WITH_DIFF_CDBS);
					FleetOperationResponse response = fleetOpResponse;
					return response;
				}
			}
			else
			{
				// For any other type, each name is checked to be a known CDB of that type.
				// Rejected names go into messages, which later travel with the submission bean.
				targetCdbMap = getCdbTargetDetails(EMExecutionContext.getExecutionContext().getConnection(), dbTargets, tgtType, messages);
			}

			List<String> cdbTargetNames = new ArrayList<>();
			List<String> cdbTargetGuids = new ArrayList<>();

			if (targetCdbMap != null && targetCdbMap.size() > 0) {
				// tgtType is overwritten with each entity's own type, so for PDB input the later
				// branches see the CDB type rather than oracle_pdb. With several entries, the last
				// one visited decides.
				for (String i : targetCdbMap.keySet()) {
					ManageableEntity me = targetCdbMap.get(i);
					if (me != null) {
						tgtType = me.getType();
						cdbTargetNames.add(me.getName());
						cdbTargetGuids.add(me.getEntityGuid());

					}
				}
			}

			// An empty list here means that no name resolved to a CDB, for example when every name
			// was unknown or a non-CDB.
			if ((cdbTargetGuids == null) || (cdbTargetGuids.isEmpty())) {
				DbFleetOperationsUtil.setFleetOperationResponse(fleetOpResponse,
						FleetOperationsMsgID.CDB_TARGET_GUIDS_NOT_FOUND);
				FleetOperationResponse response = fleetOpResponse;
				return response;
			}
			
			// Outcomes, including credential errors and the report, are written into
			// fleetOpResponse, which the finally block wraps.
			cleanupCdbsAndHomes(fleetOpResponse, cdbTargetGuids,
					tgtType, fleetData, lineageLength, props, messages);

		} catch (Exception e) {
			// Any exception, from lookups, parsing or the cleanup, ends here and its message is
			// attached to INTERNAL_ERROR.
			isBadRequest = true;
			DbFleetOperationsUtil.setFleetOperationResponse(fleetOpResponse, FleetOperationsMsgID.INTERNAL_ERROR,
					e.getMessage());
		} finally {

			// targetSubmissionList is still the empty map created above; submissions reach the
			// response through fleetOpResponse.setTargetSubmissions instead.
			return DbFleetOperationsUtil.getOperationSubmissionResponse(fleetOpResponse, targetSubmissionList,
					isBadRequest ? Response.Status.BAD_REQUEST : Response.Status.ACCEPTED);

		}
	}

	/**
	 * Only the four script entries are read back later, by cleanupCdbsAndHomes; optional values
	 * are set only when non-empty, because Properties rejects null values.
	 */
	private void setProperties(CleanupOperationInput fleetData, Properties props) throws Exception
	{
		props.setProperty("purpose", "CLEANUP_CDB_SOFTWARE");
		props.setProperty("name", fleetData.getName());
		props.setProperty("target_type", fleetData.getTargetType());
		if (!ConfigDataUtil.isNullOrEmpty(fleetData.getNormalCredential())) {// in select home use case will be unable to override
																						// this credential
			props.setProperty("normal_credential", fleetData.getNormalCredential());
		}
		if (!ConfigDataUtil.isNullOrEmpty(fleetData.getPrivilegeCredential())) {
			props.setProperty("privilege_credential", fleetData.getPrivilegeCredential());
		}
		if (!ConfigDataUtil.isNullOrEmpty(fleetData.getFppOptions())) {
			props.setProperty("fppOptions", fleetData.getFppOptions());
		}
		if (!ConfigDataUtil.isNullOrEmpty(fleetData.getCustomPreScriptURN())) {
			props.setProperty("CUSTOM_PRE_SCRIPT_URN", fleetData.getCustomPreScriptURN());
		}
		if (!ConfigUtil.isNullOrEmpty(fleetData.getCustomPostScriptURN())) {
			props.setProperty("CUSTOM_POST_SCRIPT_URN", fleetData.getCustomPostScriptURN());
		}
		// These two properties are set only when the flags are supplied.
		if (fleetData.getIsRunPreScriptAsRoot() != null) {
			props.setProperty("RUN_PRE_SCRIPT_AS_ROOT", String.valueOf(fleetData.getIsRunPreScriptAsRoot()));
		}
		if (fleetData.getIsRunPostScriptAsRoot() != null) {
			props.setProperty("RUN_POST_SCRIPT_AS_ROOT", String.valueOf(fleetData.getIsRunPostScriptAsRoot()));
		}
		
		
	}
	
	/**
	 * Returns the names of the required fields that are null or empty, in a fixed order; an empty
	 * list means the input passed.
	 */
	private List<String> validateMandatoryInputsForCleanup(CleanupOperationInput data) {
		List<String> mandatoryEmptyFields = new ArrayList<>();

		if (ConfigDataUtil.isNullOrEmpty(data.getName())) {
			mandatoryEmptyFields.add("name");
		}
		if (ConfigDataUtil.isNullOrEmpty(data.getTargetList())) {
			mandatoryEmptyFields.add("targetList");
		}
		if (ConfigDataUtil.isNullOrEmpty(data.getTargetType())) {
			mandatoryEmptyFields.add("targetType");
		}
		if (ConfigDataUtil.isNullOrEmpty(data.getWorkingDirectory())) {
			mandatoryEmptyFields.add("workingDirectory");
		}
		return mandatoryEmptyFields;
	}
	


	/**
	 * This method is for getting the target details for the Cdb targets from the list
	 * of targets passed by user as input
	 * 
	 * @param conn
	 *            Database connection handle
	 * @param targetNameList
	 *            List of Target Names
	 * @param targetType
	 *            Type of Targets passed
	 * @param messages
	 *            Collects messages for invalid or non-cdb targets
	 *
	 */
	private HashMap<String, ManageableEntity> getCdbTargetDetails(Connection conn, List<String> targetNameList,
			String targetType, List<String> messages) throws ProcedureException {
		HashMap<String, ManageableEntity> targetCdbMap = null;

		try {
			if (targetNameList != null && targetNameList.size() > 0) {
				targetCdbMap = new HashMap<>();
				for (int i = 0; i < targetNameList.size(); i++) {

					// A null GUID means that no target of this name and type exists, and that case
					// goes to the else branch below.
					String targetGuid = ConfigUtil.getTargetGuid(conn, targetNameList.get(i), targetType);

					if (targetGuid != null) {

						// A known target that is not a CDB is reported in messages and left out of
						// the map.
						if (ConfigUtil.isTargetCdb(conn, targetNameList.get(i), targetType, targetGuid) == false) {
							// This is a non-cdb target.
							messages.add(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.INVALID_CDB_TARGET,
									targetNameList.get(i)));
						}

						// Adding the guid and name for the Cdb target
						else {
							ManageableEntity cdbEntity = new ManageableEntity(targetType, targetNameList.get(i));
							cdbEntity.setEntityGuid(targetGuid);
							targetCdbMap.put(targetNameList.get(i), cdbEntity);
						}

					} else {
						messages.add(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.INVALID_TARGET, targetNameList.get(i)));
					}
				}
			}
		} catch (Exception e) {
			s_log.severe("Error While getting the Cdb target details" + e.getMessage());
			throw new IllegalStateException("Error While getting the Cdb target details" + e.getMessage(), e);
		}
		// Returns null when the name list is null or empty. Any exception is logged and rethrown, so
		// the caller never gets a partial map. Names that are unknown or not CDBs go into messages
		// instead of the map.
		return targetCdbMap;
	}
	
		
	/**
	 * Classifies CDBs and homes, builds the report and, unless only a report is requested, submits
	 * the cleanup procedure. Each early return leaves fleetOpResponse holding the message ID that
	 * explains why.
	 */
	private FleetOperationResponse cleanupCdbsAndHomes(FleetOperationResponse fleetOpResponse, List<String> cdbTargetGuids,String targetType,
			CleanupOperationInput fleetData, int lineageLength, Properties props, List<String> messages) throws ProcedureException, SQLException, IOException, JsonGenerationException, JsonMappingException {

		// Output of the FleetOperationExecuter is captured in this in-memory stream rather than
		// printed.
		ByteArrayOutputStream os 													= null;
		PrintStream ps 																= null;
		os = new ByteArrayOutputStream();
		ps = new PrintStream(os);
		String workDir 																= fleetData.getWorkingDirectory();
		String host 																= "";
		String hostHomeDetails 														= "";
		String deployType 															= "";
		String procedureNamePrefix 													= "";
		// Both flags are unboxed, so a null value throws NullPointerException, which propagates to
		// performCleanupCdbOperation and becomes INTERNAL_ERROR.
		boolean forceFlag 															= (fleetData.getIsForce()).booleanValue();
		boolean reportOnly 															= (fleetData.getIsReportOnly()).booleanValue();

		// These values come from setProperties, so each one is null when the request did not
		// supply it.
		String preScriptURN 														= props.getProperty("CUSTOM_PRE_SCRIPT_URN");
		String postScriptURN 														= props.getProperty("CUSTOM_POST_SCRIPT_URN");
		String runPreScriptAsRoot 													= props.getProperty("RUN_PRE_SCRIPT_AS_ROOT");
		String runPostScriptAsRoot 													= props.getProperty("RUN_POST_SCRIPT_AS_ROOT");
		Connection con 																= null;
		
		// A failure here is only logged; con then stays null and is passed on as it is.
		try {
			con 		 															= EMExecutionContext.getExecutionContext().getConnection();
		} catch (Exception e) {
			s_log.severe("Error While getting the connection" + e.getMessage());
		}
		LinkedList<OracleHomeTarget> eligibleHomes 									= new LinkedList<>();
		LinkedList<OracleHomeTarget> inEligibleHomes 								= new LinkedList<>();
		List<String> eligibleHomeNames 												= null;
		String normalCred 															= fleetData.getNormalCredential();
		String privCred 															= fleetData.getPrivilegeCredential();
		String databaseCred 														= fleetData.getDatabaseCredential();
		// All three credential names must be present, and they are then validated in the order
		// normal, privilege, database; the first failure sets INVALID_CRED with its label and
		// returns.
		if ((ConfigUtil.isNullOrEmpty(normalCred)) || (ConfigUtil.isNullOrEmpty(privCred)) || (ConfigUtil.isNullOrEmpty(databaseCred)))
		{
			DbFleetOperationsUtil.setFleetOperationResponse(fleetOpResponse, FleetOperationsMsgID.ERROR_CRED_FETCH);
			return fleetOpResponse;
		}
		if (!ConfigUtil.validateCredentials(normalCred)) {
			DbFleetOperationsUtil.setFleetOperationResponse(fleetOpResponse, FleetOperationsMsgID.INVALID_CRED, "normal");
			return fleetOpResponse;
		}
		
		if (!ConfigUtil.validateCredentials(privCred)) {
			DbFleetOperationsUtil.setFleetOperationResponse(fleetOpResponse, FleetOperationsMsgID.INVALID_CRED, "privilege");
			return fleetOpResponse;
		}
		
		if (!ConfigUtil.validateCredentials(databaseCred)) {
			DbFleetOperationsUtil.setFleetOperationResponse(fleetOpResponse, FleetOperationsMsgID.INVALID_CRED, "database");
			return fleetOpResponse;
		}
		
		HashMap<CdbTarget, CdbTarget> map 	 = new HashMap<>();

		// The lineage table is built first, and the lineage chains derived from it feed the
		// eligibility check below.
		FleetOperationExecuter opExecutor 	 = new FleetOperationExecuter(new Properties(), con, ps);
		map 								 = opExecutor.buildCdbLineageTable();
		LinkedList<LinkedList<CdbTarget>> returnVal = opExecutor.cdbTargetLineage(map);


		LinkedList<CdbTarget> tmpTgts = null;
		LinkedList<String> tgts = new LinkedList<>();
		List<String> eligibleCdbTargetNames = new ArrayList<String>();
		List<String> inEligibleCdbTargetNames = new ArrayList<String>();
		
		
		//Passing the CdbTarget guids here

		
		tgts = new LinkedList<String>(cdbTargetGuids);
		
		// Element 0 holds the eligible CDBs and element 1 the ineligible ones; both lists are
		// changed in place below and then used for the report.
		LinkedList<LinkedList<CdbTarget>> outputs = opExecutor.getEligibleCdbsForCleanup(tgts, returnVal, lineageLength);
		LinkedList<CdbTarget> eligibleCdbTargets = outputs.get(0);
		LinkedList<CdbTarget> inEligibleCdbTargets = outputs.get(1);

		// Force moves every ineligible CDB into the eligible list and records the FORCE_CDB_DELETE
		// message.
		if (forceFlag) {
			messages.add(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.FORCE_CDB_DELETE));

			// Trace for [A, B]: at i=0, A is moved and removed, so i goes back to -1 and then up
			// to 0; B, now at index 0, is moved next, and the loop ends with the ineligible list
			// empty.
			for (int i = 0; inEligibleCdbTargets != null && i < inEligibleCdbTargets.size(); i++) {
				CdbTarget cdbTarget = inEligibleCdbTargets.get(i);

				if (cdbTarget != null) {
					eligibleCdbTargets.add(cdbTarget);
					inEligibleCdbTargets.remove(cdbTarget); // The element is removed from this list too because both
															// lists are used for the report.
					i--;
				}

			}
		} else {
			// Removing a target from the eligible list shifts the rest left, so i is stepped
			// back to read the same index again.
			for (int i = 0; eligibleCdbTargets != null && i < eligibleCdbTargets.size(); i++) {
				CdbTarget cdbTarget = eligibleCdbTargets.get(i);
				String successorCdbGuid;

				if (cdbTarget != null) {
					// A CDB with a successor in the lineage is not cleaned up. Trace for [A, B, C]
					// where B has a successor: at i=1, B moves to the ineligible list, i goes back
					// to 0 and then up to 1, so C is read next.
					successorCdbGuid = ConfigUtil.getHomeFromLineage(con, cdbTarget.getCdbTargetGuid(), "succ");

					if (!(ConfigUtil.isNullOrEmpty(successorCdbGuid))) {
						if (eligibleCdbTargets != null && eligibleCdbTargets.contains(cdbTarget)) {
							eligibleCdbTargets.remove(cdbTarget);
							inEligibleCdbTargets.add(cdbTarget);
							i--;
						}
					}

				}

			}
		}

		// These name lists are later subtracted from each home's associated targets, so a home
		// used only by CDBs being cleaned up counts as free.
		for (int i = 0; eligibleCdbTargets != null && i < eligibleCdbTargets.size(); i++) {

			if (eligibleCdbTargets.get(i) != null)
				eligibleCdbTargetNames.add(eligibleCdbTargets.get(i).getCdbTargetName());
		}

		for (int i = 0; inEligibleCdbTargets != null && i < inEligibleCdbTargets.size(); i++)

		{
			if (inEligibleCdbTargets.get(i) != null)
				inEligibleCdbTargetNames.add(inEligibleCdbTargets.get(i).getCdbTargetName());
		}
		List<String> eligibleOracleHomeGuids = new LinkedList<String>();
		List<String> inEligibleOracleHomeGuids = new LinkedList<String>();
		LinkedList<OracleHomeTarget> tmpHomeTgts = null;


		String ohGuid ;
		// For a single-instance database, each CDB contributes the GUID of its own home, and
		// deployType is set to SIDB.
		if (targetType != null && "oracle_database".equalsIgnoreCase(targetType)) {

			deployType = "SIDB";
			for (int i = 0; eligibleCdbTargets != null && i < eligibleCdbTargets.size(); i++) {
				if (eligibleCdbTargets.get(i) != null) {
					String databaseTargetGuid = eligibleCdbTargets.get(i).getCdbTargetGuid();
					// A rac_database subscription marks the CDB as clustered, so the other cluster
					// homes that share its home are added as well.
					List<GISubscriptionObject> subs = mGIManager.getTargetSubscriptions(databaseTargetGuid,
							"rac_database");
					ohGuid = ConfigUtil.getOracleHomeGuid(con, eligibleCdbTargets.get(i).getCdbTargetName(), targetType);
					eligibleOracleHomeGuids.add(ohGuid);
					if (subs != null && subs.size() > 0) {
						String assocOhGHuids = mGIManager.getAssociateClusterOracleHomes(ohGuid);
						// The associated GUIDs arrive as one comma-separated string. For example,
						// "g1,,g2" yields g1 and g2, because the empty piece is skipped.
						List<String> guidList = Arrays.asList(assocOhGHuids.split(","));
						for (String guid : guidList) {
							if (!ConfigDataUtil.isNullOrEmpty(guid)) {
								eligibleOracleHomeGuids.add(guid);
							}
						}
					}
				}

			}

			// Ineligible CDBs contribute only their own home GUID, with no cluster expansion.
			for (int i = 0; inEligibleCdbTargets != null && i < inEligibleCdbTargets.size(); i++) {
				if (inEligibleCdbTargets.get(i) != null) {

					ohGuid = ConfigUtil.getOracleHomeGuid(con, inEligibleCdbTargets.get(i).getCdbTargetName(), targetType);
					inEligibleOracleHomeGuids.add(ohGuid);
				}
			}			
		}

		else if (targetType != null && "rac_database".equalsIgnoreCase(targetType))
		{
			// For RAC, every node's home for each CDB is collected by name, first for the eligible
			// CDBs and then for the ineligible ones.
			LinkedList<String> eligibleRacTargets = new LinkedList<String>();
			for (int i = 0; eligibleCdbTargets != null && i < eligibleCdbTargets.size(); i++) {
				if (eligibleCdbTargets.get(i) != null) {
					String cdbTargetName = eligibleCdbTargets.get(i).getCdbTargetName();
					if (cdbTargetName != null)
						eligibleRacTargets.add(cdbTargetName);
				}
			}
			
			eligibleOracleHomeGuids = ConfigUtil.getAllRacHomeTargets(con, eligibleRacTargets);
			
			LinkedList<String> inEligibleRacTargets = new LinkedList<String>();
			for (int i = 0; inEligibleCdbTargets != null && i < inEligibleCdbTargets.size(); i++) {
				if (inEligibleCdbTargets.get(i) != null) {
					String cdbTargetName = inEligibleCdbTargets.get(i).getCdbTargetName();
					if (cdbTargetName != null)
						inEligibleRacTargets.add(cdbTargetName);
				}
			}

			inEligibleOracleHomeGuids = ConfigUtil.getAllRacHomeTargets(con, inEligibleRacTargets);
			
			// Gathers each cluster that contains a host of an ineligible home; a home whose host
			// is unknown or outside any cluster adds nothing.
			HashSet<String> inEligibleCluster = new HashSet<String>();
			for (int i = 0; i < inEligibleOracleHomeGuids.size(); i++) {
				
				String oracleHomeGuid = inEligibleOracleHomeGuids.get(i);
				String hostName = ConfigUtil.getHostNameForGuid(con, oracleHomeGuid);
				if (hostName != null) {
					String targetCluster = ConfigUtil.getClusterContains(con, hostName);
					if (targetCluster != null && !targetCluster.isEmpty())
						inEligibleCluster.add(targetCluster);
	    		        	}

	            	}
			LinkedList<String> removeList = new LinkedList<String>();

	                // An eligible home on a host in one of those clusters shares a cluster with an
	                // ineligible home. Example: an ineligible home on h1 in cluster C and an
	                // eligible home on h2 also in C, so the h2 home is queued for removal.
	                for (int j = 0; j < eligibleOracleHomeGuids.size(); j++) {
	    		    String eligibleHomeGuid = eligibleOracleHomeGuids.get(j);
	    		    
	    		    String hostName = ConfigUtil.getHostNameForGuid(con, eligibleHomeGuid);

	    		    if (hostName != null) {
	                	String eligibleTargetCluster = ConfigUtil.getClusterContains(con, hostName);
	                	if ((eligibleTargetCluster != null && !eligibleTargetCluster.isEmpty())
	                            && inEligibleCluster.contains(eligibleTargetCluster)) {
	                           	removeList.add(eligibleHomeGuid);
	                	        }
	            	}
	                }
	                // The move is deferred to this loop so that eligibleOracleHomeGuids is not
	                // shortened while the loop above is indexing it.
	                for(int r=0; r<removeList.size(); r++)
	                {
	                String removeTgt = removeList.get(r);
	                inEligibleOracleHomeGuids.add(removeTgt);
	                eligibleOracleHomeGuids.remove(removeTgt);
	                }

		}

		//  removing duplicate oracle home target

		Set<String> eligibleOracleHomeGuidsSet = new HashSet<>(eligibleOracleHomeGuids);
		// Collects the distinct reasons for ineligibility; the HashSet keeps each message only
		// once.
		Set<String> inEligibleMsgString = new HashSet<>();

		for (String ohGuidTmp : eligibleOracleHomeGuidsSet) {
			String predecessor = "";
			String successor = "";
			LinkedList<String> assocTargets = null;
			boolean inEligibleFlag = false;
			// A GUID with no home details, or a home without an ohGuid, is left out of both home
			// lists.
			OracleHomeTarget home = ConfigUtil.getOracleHomeDetails(con, null, ohGuidTmp);
			if (home != null && !ConfigDataUtil.isNullOrEmpty(home.getOhGuid())) {
				predecessor = ConfigUtil.getHomeFromLineage(con, home.getOhGuid(), "pred");
				successor = ConfigUtil.getHomeFromLineage(con, home.getOhGuid(), "succ");
				s_log.info("DEBUG: Successor and Predecessor GUID [" + successor + "," + predecessor + "]");
				// A home with both a predecessor and a successor sits inside a lineage chain; it
				// is ineligible unless force is set.
				if ( ((!ConfigDataUtil.isNullOrEmpty(predecessor)) && (!ConfigDataUtil.isNullOrEmpty(successor))) && !forceFlag)
				{
					inEligibleFlag = true;
					inEligibleMsgString.add(INELIGIBLEMSG1);
				}
				else
					inEligibleFlag = false;
				
				// Targets still tied to this home. For RAC, instance names are mapped to their RAC
				// database names so they can be compared with eligibleCdbTargetNames.
				assocTargets = ConfigUtil.getAssocTargetsForHome(con, home.getOhTargetName(), true);
				if(targetType.equalsIgnoreCase("rac_database")) {
				LinkedList<String> assocTgtForHomeTemp = new LinkedList<String>();
				for (String assocTarget : assocTargets) {
					if (assocTarget != null) {
						String racDbName = ConfigUtil.getDBInstanceAssoRACName(con, assocTarget,
								"oracle_database");
						if (racDbName != null) {
							assocTgtForHomeTemp.add(racDbName);
						}
					}
				}
				assocTargets = assocTgtForHomeTemp;
			}
				// Example: associated targets [db1, db2] with db1 being cleaned up leave [db2], so
				// the home becomes ineligible with INELIGIBLEMSG2.
				if (assocTargets != null)
					assocTargets.removeAll(eligibleCdbTargetNames);
				if (assocTargets != null && assocTargets.size() > 0) {
					inEligibleFlag = true;
					home.setAssociatedTargetGuid(assocTargets);
					inEligibleMsgString.add(INELIGIBLEMSG2);
					s_log.info("DEBUG: Targets [" + String.join(",", assocTargets) + "] associated with oracle home"
							+ home.getOhTargetName());
				}
				if (inEligibleFlag)
					inEligibleHomes.add(home);

				else {
					s_log.info("DEBUG: Home " + home.getOhTargetName() + " is eligible and added for cleanup");
					eligibleHomes.add(home);
				}
			}

		}
		// Homes of ineligible CDBs are always reported as ineligible. Their associated targets are
		// looked up only so the report can show a count.
		Set<String> inEligibleOracleHomeGuidsSet = new HashSet<>(inEligibleOracleHomeGuids);

		for (String ohGuidTmp : inEligibleOracleHomeGuidsSet) {
			OracleHomeTarget home = ConfigUtil.getOracleHomeDetails(con, null, ohGuidTmp);
			if (home == null) {
				continue;
			}
			LinkedList<String> associatedTargets = null;
			// A GUID without home details is skipped above, before home is dereferenced here.
			associatedTargets = ConfigUtil.getAssocTargetsForHome(con, home.getOhTargetName(), true);
			// RAC instance names are mapped to RAC database names here too, the same way as for
			// the eligible homes.
			if(targetType.equalsIgnoreCase("rac_database")) {
				LinkedList<String> assocTgtForHomeTemp = new LinkedList<String>();
				for (String assocTarget : associatedTargets) {
					if (assocTarget != null) {
						String racDbName = ConfigUtil.getDBInstanceAssoRACName(con, assocTarget,
								"oracle_database");
						if (racDbName != null) {
							assocTgtForHomeTemp.add(racDbName);
						}
					}
				}
				associatedTargets = assocTgtForHomeTemp;
			}
			if (associatedTargets != null && associatedTargets.size() > 0) {
				home.setAssociatedTargetGuid(associatedTargets);
			
			}

			if (home != null && !ConfigDataUtil.isNullOrEmpty(home.getOhGuid())) {
				inEligibleHomes.add(home);
				inEligibleMsgString.add(INELIGIBLEMSG4);
			}

		}

		// A RAC home stays eligible only if all homes associated with it are eligible too
		if (eligibleHomes != null) {
			// Homes that fail the check are collected first and moved after the loop, because
			// removing them from eligibleHomes while iterating over it would throw
			// ConcurrentModificationException.
			LinkedList<OracleHomeTarget> removeList = new LinkedList<OracleHomeTarget>();
			for (OracleHomeTarget oracleHome : eligibleHomes) {
				List<String> associatedHomesForRAC = ConfigUtil
						.getAssocHomeforRAC(con, oracleHome.getHostName(), oracleHome.getPath());

				if (associatedHomesForRAC != null && associatedHomesForRAC.size() > 0) {
					// The name list is built once, on the first home that has RAC peers, from
					// eligibleHomes as it stands at that point.
					if (eligibleHomeNames == null) {
						eligibleHomeNames = new ArrayList<String>();
						for (OracleHomeTarget eligibleHome : eligibleHomes) {
							eligibleHomeNames.add(eligibleHome.getOhTargetName());
						}
					}

					// Any peer left after removing the eligible names is not eligible. Example:
					// peers [X2, X3] with only X2 eligible leave [X3], so this home moves with
					// INELIGIBLEMSG3.
					associatedHomesForRAC.removeAll(eligibleHomeNames);
					if (associatedHomesForRAC.size() > 0) {
						removeList.add(oracleHome);
						inEligibleMsgString.add(INELIGIBLEMSG3);
					}

				}

			}
			eligibleHomes.removeAll(removeList);
			inEligibleHomes.addAll(removeList);
		}

		FleetOpTargetSubmissionBean targetSubmission = new FleetOpTargetSubmissionBean();
		List<FleetOpSubmissionBean> listSubmissions = new ArrayList<>();
		CleanupCdbReport report = new CleanupCdbReport();


		// When neither list has a CDB, an empty report is returned with NO_ELIGIBLE_TARGET_FOUND.
		if (!((eligibleCdbTargets != null && eligibleCdbTargets.size() != 0)
				|| (inEligibleCdbTargets != null && inEligibleCdbTargets.size() != 0))) {
			DbFleetOperationsUtil.setCleanupReport(fleetOpResponse, report, FleetOperationsMsgID.NO_ELIGIBLE_TARGET_FOUND);
			return fleetOpResponse;
		}

		// This call also fills the comma-separated CDB and home fields that the procedure
		// variables below read.
		report = getReport(eligibleCdbTargets, inEligibleCdbTargets, eligibleHomes, inEligibleHomes);
		DbFleetOperationsUtil.setCleanupReport(fleetOpResponse, report, FleetOperationsMsgID.GENERATE_REPORT_SUCCESS);

		// In report-only mode the response carries just the report, and no procedure is submitted.
		if (!reportOnly) {

			// A report with only ineligible CDBs has nothing to clean up, so no procedure is
			// submitted.
			if (eligibleCdbTargets == null || (eligibleCdbTargets != null && eligibleCdbTargets.size() == 0)) {
				return fleetOpResponse;
			}

			try

			{
				// Creation of the Procedure.
				// Creating Procedure Manager, Procedure and a ProcedureConfiguration.
				ProcedureManager procMgr 		 = ProcedureManagerFactory.instance(con).getManager();
				// Uses the latest version of the CleanupCdbsAndHomes procedure; a lookup or
				// submission failure is caught below and becomes INTERNAL_ERROR.
				Procedure createProc 			 = procMgr.getLatestProcedureByName("CleanupCdbsAndHomes");
				ProcedureConfiguration procConfig 	 = procMgr.createProcedureConfiguration(createProc);
				ConfigData configData 			 = procConfig.getConfigData();
                                // The list values come from the fields that getReport filled, and
                                // they are written in the same order as the report's eligible
                                // entries.
                                DpUtil.writeScalarVariableValue(configData, "DATABASE_TARGET_LIST", commaSepratedCdbGuid , false);
                                DpUtil.writeScalarVariableValue(configData, "DATABASE_TARGET_NAME_LIST", commaSepratedCdbName , false);
                                DpUtil.writeScalarVariableValue(configData, "DATABASE_TARGET_TYPE", targetType, false);
                                DpUtil.writeScalarVariableValue(configData, "ORACLE_HOME_TARGET_LIST", commaSepratedOhGuid, false);
                                DpUtil.writeScalarVariableValue(configData, "ORACLE_HOME_TARGET_NAME_LIST", commaSepratedOhName, false);
                                DpUtil.writeScalarVariableValue(configData, "WORK_DIR_LOC", workDir, false);
                                DpUtil.writeScalarVariableValue(configData, "ORACLE_HOME_NORMAL_CRED_NAME", normalCred, false);
                                DpUtil.writeScalarVariableValue(configData, "ORACLE_HOME_ROOT_CRED_NAME", privCred, false);
                                DpUtil.writeScalarVariableValue(configData, "DB_CREDS_NAME", databaseCred, false);
                                DpUtil.writeScalarVariableValue(configData, "DEPLOY_TYPE", deployType, false);
                                DpUtil.writeScalarVariableValue(configData, "DELETE_INSTANCES", "true", false);
                                DpUtil.writeScalarVariableValue(configData, "DELETE_SOFTWARE", "true", false);
                                DpUtil.writeScalarVariableValue(configData, "DELETE_LISTENERS", "false", false);
                                DpUtil.writeScalarVariableValue(configData, "DELETE_ALL", "false", false);
                                // The deleted-home list is the same eligible home GUID list that
                                // is passed as the target list.
                                DpUtil.writeScalarVariableValue(configData, "DELETED_HOME_GUID_LIST", commaSepratedOhGuid, false);
				DpUtil.writeScalarVariableValue(configData, "CUSTOM_PRE_SCRIPTS_URN", preScriptURN, false);
                                DpUtil.writeScalarVariableValue(configData, "CUSTOM_POST_SCRIPTS_URN", postScriptURN, false);
                                DpUtil.writeScalarVariableValue(configData, "RUN_PRE_SCRIPT_AS_ROOT", runPreScriptAsRoot, false);
                                DpUtil.writeScalarVariableValue(configData, "RUN_POST_SCRIPT_AS_ROOT", runPostScriptAsRoot, false);
                                DpUtil.writeScalarVariableValue(configData, "MAINTENANCE_PURPOSE", "CLEANUP", false);
                                DpUtil.writeScalarVariableValue(configData, "SOURCE_HOST", host, false);
                                DpUtil.writeScalarVariableValue(configData, "ORACLE_HOME_TARGET_DETAILS", hostHomeDetails, false);
                                // The force flag is passed on as the string "true" or "false".
                                DpUtil.writeScalarVariableValue(configData, "FORCE", String.valueOf(forceFlag), false);

                                // submitProcedure returns a submission ID, and the first execution
                                // recorded under that ID supplies the job GUID.
                                String guid = procMgr.submitProcedure(procConfig, 
                                		ConfigUtil.getDefaultInstanceName(ConfigDataUtil.isNullOrEmpty(procedureNamePrefix) ? 
                                				"CLEANUP_SOFTWARE__CDB" : procedureNamePrefix));
								ProcedureManagerFactory factory = ProcedureManagerFactory.instance(con);
				ProcedureExecutionManager pem = factory.getExecutionManager();
				List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
                                ProcedureExecutionInfo execInfo = procInfoList.get(0);
                                String jobId = execInfo.getGUID();

				Thread.sleep(5);
				
				// Without a job GUID no URLs can be built, so the response falls back to
				// INTERNAL_ERROR.
				if (jobId == null || jobId.isEmpty()) {
					DbFleetOperationsUtil.setFleetOperationResponse(fleetOpResponse,
							FleetOperationsMsgID.INTERNAL_ERROR);
					return fleetOpResponse;
				}

				String executionUrl = DbFleetOperationsUtil.getExecutionUrl(jobId, servletRequest);
				String trackingUrl = DbFleetOperationsUtil.getTrackingUrl(jobId);

								// A single submission is reported for the whole job: its target
								// list holds the comma-separated home names as one element, and it
								// carries every message gathered so far.
								FleetOpSubmissionBean submissionBean = createSubmissionBeanForCleanup(commaSepratedOhName,
                                "oracle_home",executionUrl, trackingUrl, messages);
                                listSubmissions.add(submissionBean);

			} catch (Exception e) {
				DbFleetOperationsUtil.setFleetOperationResponse(fleetOpResponse, FleetOperationsMsgID.INTERNAL_ERROR,
						e.getMessage());
				return fleetOpResponse;
			}

			// The submission records the targets and type exactly as the request gave them, not
			// the resolved CDBs.
			targetSubmission.setTargetList(fleetData.getTargetList());
			targetSubmission.setTargetType(fleetData.getTargetType());
			targetSubmission.setSubmissions(listSubmissions);

			fleetOpResponse.setTargetSubmissions(Arrays.asList(targetSubmission));

		}
		return fleetOpResponse;
	}
	
	/**
	 * Eligible CDBs are processed before eligible homes, and each of those calls appends to its
	 * comma-separated fields. Calling this more than once on the same instance would append the
	 * same names again.
	 */
	private CleanupCdbReport getReport(LinkedList<CdbTarget> eligibleCdbTargets,LinkedList<CdbTarget> inEligibleCdbTargets, LinkedList<OracleHomeTarget> eligibleHomes,LinkedList<OracleHomeTarget> inEligibleHomes)
	{
		CleanupCdbReport report = new CleanupCdbReport();
		
		report.setCountEligibleCdbs(eligibleCdbTargets.size());
		report.setEligibleCdbs(getReportFromList(eligibleCdbTargets, true));
		report.setCountIneligibleCdbs(inEligibleCdbTargets.size());
		report.setIneligibleCdbs(getReportFromList(inEligibleCdbTargets, false));
		
		report.setCountEligibleOracleHomes(eligibleHomes.size());
		report.setEligibleOracleHomes(getOhReportFromList(eligibleHomes, true));
		report.setCountIneligibleOracleHomes(inEligibleHomes.size());
		report.setIneligibleOracleHomes(getOhReportFromList(inEligibleHomes, false));
		
		return report;
		
	}
	
	
	/**
	 * Builds one CdbDetails per CDB; a null list yields an empty result. The PDB count is set only
	 * when associated PDBs are present.
	 */
	private List<CdbDetails> getReportFromList(LinkedList<CdbTarget> targetList, Boolean eligibleCdbListFlag)
	{
		List<CdbDetails> list = new ArrayList<>();
		
	    for ( int j=0 ; targetList != null && j<targetList.size() ;j++) {
	    	CdbDetails reportObj = new CdbDetails(); 
	    	
				reportObj.setId(targetList.get(j).getCdbTargetGuid());
				reportObj.setName(targetList.get(j).getCdbTargetName());
				reportObj.setHostName(targetList.get(j).getHostName());
				reportObj.setOracleHomeLocation(targetList.get(j).getPath());
				if(targetList.get(j).getAssociatedPdbTarget() != null)
				reportObj.setCountAssociatedPdbs(targetList.get(j).getAssociatedPdbTarget().size());
				list.add(reportObj);
				
				// Only eligible CDBs are joined. Example: db1 and then db2 give the name list
				// "db1,db2" and their GUIDs in the same order.
				if(eligibleCdbListFlag)
				{
					if(commaSepratedCdbName==null)
					{
						commaSepratedCdbName = targetList.get(j).getCdbTargetName();
						commaSepratedCdbGuid = targetList.get(j).getCdbTargetGuid();
					}
					else
					{
						commaSepratedCdbName = commaSepratedCdbName + "," + targetList.get(j).getCdbTargetName();
						commaSepratedCdbGuid = commaSepratedCdbGuid + "," + targetList.get(j).getCdbTargetGuid();
					}
				}
	    }
		return list;
	}
	
	/**
	 * Works like getReportFromList but for homes: the associated-target count is set only when
	 * present, and eligible homes extend the comma-separated home fields, giving, for example,
	 * "oh1,oh2".
	 */
	private List<OracleHomeDetails> getOhReportFromList(LinkedList<OracleHomeTarget> targetList, Boolean eligibleHomeListFlag)
	{
		List<OracleHomeDetails> list = new ArrayList<>();
		
	    for ( int j=0 ; targetList != null && j<targetList.size() ;j++) {
	    	OracleHomeDetails reportObj = new OracleHomeDetails(); 
	    	
				reportObj.setHostName(targetList.get(j).getHostName());
				reportObj.setHomeLocation(targetList.get(j).getPath());
				reportObj.setTargetName(targetList.get(j).getOhTargetName());
				if(targetList.get(j).getAssociatedTargetGuid() != null)
				reportObj.setCountAssociatedTargets(targetList.get(j).getAssociatedTargetGuid().size());
				list.add(reportObj);
				
				if(eligibleHomeListFlag)
				{
					if(commaSepratedOhName==null)
					{
						commaSepratedOhName = targetList.get(j).getOhTargetName();
						commaSepratedOhGuid = targetList.get(j).getOhGuid();
						
					}
					else
					{
						commaSepratedOhName = commaSepratedOhName + "," +targetList.get(j).getOhTargetName();
						commaSepratedOhGuid = commaSepratedOhGuid + "," + targetList.get(j).getOhGuid(); 

					}
				}
	    }
		return list;
	}
	
	
    /**
     * Marks the submission SUCCESS with HTTP 202; the links point to the job's execution URL and
     * tracking URL.
     */
    private FleetOpSubmissionBean createSubmissionBeanForCleanup(String ohTargetName, String ohTargetType, String subJobUrl, String trackingUrl, List<String> messages) {
        FleetOpSubmissionBean submissionBean = new FleetOpSubmissionBean();
        submissionBean.setTargetList(Arrays.asList(new String[] { ohTargetName }));
        submissionBean.setTargetType(ohTargetType);
        submissionBean.setLinks(DbFleetOperationsUtil.getLinks(subJobUrl, trackingUrl));
        submissionBean.setStatus("SUCCESS");
        submissionBean.setHttpStatusCode(Response.Status.ACCEPTED.getStatusCode());
        submissionBean.setMessages(messages);
        return submissionBean;
    }
}
