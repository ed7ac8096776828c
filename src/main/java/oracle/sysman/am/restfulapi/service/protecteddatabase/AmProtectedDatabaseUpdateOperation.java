/*
 * Updates protected databases in two phases, validate and loadParams. validate checks the
 * databases listed under each recovery appliance target in the request, records error messages for
 * each target, and rejects the request with 400. It also writes the policy name and reserved space
 * back onto items that leave them blank, using values from the repository. loadParams then builds
 * the deployment procedure input: one wrapper target per appliance, each carrying its own
 * "AmUpdateProtectDB" configuration with one database target per item and the metric list. The
 * defaults filled in by validate are read back by loadParams, so validate must run first for those
 * defaults to be sent.
 */
package oracle.sysman.am.restfulapi.service.protecteddatabase;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;

import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.ProtectedDatabaseTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.entity.ProtectedDatabaseTargetDbEntityRow;
import oracle.sysman.am.br.pojo.dao.entity.ProtectionPolicyTargetDbEntityRow;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.restfulapi.common.AmDPUtils;
import oracle.sysman.am.restfulapi.common.AmPdbUtils;
import oracle.sysman.am.restfulapi.common.AmRestException;
import oracle.sysman.am.restfulapi.common.AmRestUtils;
import oracle.sysman.am.restfulapi.fwk.AmCUDOperationImpl;
import oracle.sysman.am.restfulapi.payload.AmItem;
import oracle.sysman.am.restfulapi.payload.AmProtectedDatabasePayload;
import oracle.sysman.am.restfulapi.payload.AmSingleRequestPayload;
import oracle.sysman.am.restfulapi.payload.Message;
import oracle.sysman.am.restfulapi.service.protectionpolicy.AmProtectionPolicyValidator;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.util.logging.Logger;

public class AmProtectedDatabaseUpdateOperation extends AmCUDOperationImpl {
	private static Logger mLogger = Logger.getLogger(AmProtectedDatabaseUpdateOperation.class.getName());
	/**
	 * Property key in each database target that names the appliance target, set to the same value
	 * as "raTargetName".
	 */
	public static final String DP_AM_TARGET_NAME = "AM_TARGET_NAME";
	public static String UPDATE_PROTECTED_DB_DP_NAME = "AmUpdateProtectDB";
	// metrics collected after the update
	String[] metricList= {"dblra_protected_database_collection","dblra_database_access_collection","dblra_pdb_recovery_collection",
			"dblra_protdb_history"};
	
	/**
	 * Every appliance entry is checked before throwException is called, so messages from all
	 * targets are gathered and then reported together with status 400.
	 */
	@Override
	public void validate() throws AmRestException {

		List<? extends AmSingleRequestPayload> raTargetNames = getRequestPayload().getRaTargetNames();
		for(AmSingleRequestPayload target : raTargetNames){
			validate(target.getItems(), target.getRaTargetName(), target.getRaTargetId(), target.getRaAdminCred());
		}
		throwException(Response.Status.BAD_REQUEST.getStatusCode());

		return;
	}
	
	/**
	 * Checks one appliance's items in order: missing list, null item, field rules, existence in
	 * the repository, policy lookup, and then duplicates across the whole list. The connection to
	 * the appliance is opened before the empty check, so it is opened even when there are no
	 * items.
	 */
	private void validate( List<AmItem> protectedDatabases, String raTargetName, String raTargetId, String raAdminCred) throws AmRestException {
		String dupProtectedDatabases = null;
		List<ProtectedDatabaseTargetDbEntityRow> pdbEntitytData = null;
		ProtectionPolicyTargetDbEntityRow protectionPolicy = null;
		Connection raDbConnection = getRaTargetConnection(raTargetName, raAdminCred);
		List<AmProtectedDatabasePayload> protectedDatabaseVos = new ArrayList<AmProtectedDatabasePayload>();
		List<Message> errorMessages = null;

		if(AmBrUtil.isEmpty(protectedDatabases)) {
			mLogger.severe("Protected Databases Items are missing", new Object[0]);
			computeException(new Message("RAERR_REST_037", mResourceBundle.getString("RAERR_REST_037")), 
					raTargetName, raTargetId, raAdminCred);
			// An empty item list throws 400 at once, unlike the other errors, which are only
			// recorded and left for the caller's single throwException.
			throwException(Response.Status.BAD_REQUEST.getStatusCode());
			return;
		}
		
		for(AmItem basePayLoad : protectedDatabases) {
			AmProtectedDatabasePayload protectedDatabaseVo = (AmProtectedDatabasePayload) basePayLoad;
			// A null item records RAERR_REST_027 and returns, which skips the remaining items and
			// the duplicate check for this appliance.
			if(protectedDatabaseVo == null) {
				mLogger.severe("protectedDatabases atttibute is missing, which is key attribute for input json", new Object[0]);
				computeException(new Message("RAERR_REST_027", getMessagewithArgs("RAERR_REST_027", new Object[]{"protectedDatabases"})), 
						raTargetName, raTargetId, raAdminCred);
				return;
			}	
			protectedDatabaseVos.add(protectedDatabaseVo);
			// Field rules are checked in "updateProtectedDatabase" mode against the repository's
			// grantee user list and the current user; any messages returned here are added to in
			// the steps below.
			errorMessages = AmProtectedDatabaseValidator.validateData(AmPdbUtils.getGranteeUserList(getRepConn()),protectedDatabaseVo, "updateProtectedDatabase",getEmUserName());

			// The repository is only queried once the field rules pass, so a database with bad
			// fields is not looked up.
			if(AmBrUtil.isEmpty(errorMessages)){
				Map<String, String> rules = new HashMap<String, String>();
				// The database is looked up only by its unique name, within the given appliance
				// target name.
				rules.put("DatabaseUniqueName", protectedDatabaseVo.getProtectedDatabaseName());
				try {
					ProtectedDatabaseTargetDbDAO pdbDao = new ProtectedDatabaseTargetDbDAO();
					// Opens a second appliance connection through getRaTargetConnection rather
					// than reusing raDbConnection.
					pdbEntitytData = pdbDao.getProtectedDatabasesTargetDetail(getRepConn(), 
							getRaTargetConnection(raTargetName, raAdminCred), rules, raTargetName, "", "");
					// A null or empty result means the database is not protected on this
					// appliance, and it is reported as RAERR_REST_033 under "name".
					if(pdbEntitytData == null || pdbEntitytData.isEmpty()){
						Map<String, String> errorHashMap = new HashMap<String, String>();
						errorHashMap.put("name", protectedDatabaseVo.getProtectedDatabaseName());
						errorMessages.add(new Message("RAERR_REST_033", mResourceBundle.getString("RAERR_REST_033"), errorHashMap));
					}
					// pdbEntitytData.get(0) is only reached when there are no errors, which means
					// the lookup found at least one row. The else branch runs whenever this
					// condition fails, including after a not-found error, so the named policy is
					// then also checked on the appliance.
					if(AmBrUtil.isEmpty(errorMessages) && (AmRestUtils.isEmptyStringTrim(protectedDatabaseVo.getProtectionPolicyName()))){
						ProtectedDatabaseTargetDbEntityRow pdbEntity = pdbEntitytData.get(0);
						protectedDatabaseVo.setProtectionPolicyName(pdbEntity.getPolicyName());
					}else{
						protectionPolicy = AmProtectionPolicyValidator.getProtectionPolicy(raDbConnection, raTargetName, 
								protectedDatabaseVo.getProtectionPolicyName());
						if(protectionPolicy == null){
							Map<String, String> errorHashMap = new HashMap<String, String>();
							// The error map key is "protectionPolicyName*", with the trailing
							// asterisk as written.
							errorHashMap.put("protectionPolicyName*", protectedDatabaseVo.getProtectionPolicyName());
							errorMessages.add(new Message("RAERR_REST_033", mResourceBundle.getString("RAERR_REST_033"), errorHashMap));
						}
					}
					// A blank reserved space takes the database's current disk reserved space,
					// rounded to two decimals with unit "G".
					if(AmBrUtil.isEmpty(errorMessages) && (AmRestUtils.isEmptyStringTrim(protectedDatabaseVo.getReservedSpace()))){
						ProtectedDatabaseTargetDbEntityRow pdbEntity = pdbEntitytData.get(0);
						protectedDatabaseVo.setReservedSpace(AmRestUtils.roundDoubleToTwoDecimalUnit(pdbEntity.getDiskReservedSpace(), "G"));
					}	
				} catch (DAOException e) {
					mLogger.severe("Error while fetching protected databases or protection policy name from"
							+ " AmProtectedDatabaseUpdateOperation.validate()", e);
					computeException(new Message("RAERR_REST_038", mResourceBundle.getString("RAERR_REST_038")));
					responsePayload.setStatusCode(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
					throw new AmRestException(responsePayload);
				}
			}
			// Messages are recorded against this appliance's name, ID and credential so the
			// response can group them by target.
			if (!AmBrUtil.isEmpty(errorMessages)) {
				computeException(errorMessages, raTargetName, raTargetId, raAdminCred);
			} 
		}
		// Duplicates are found by database name after the loop, among the items that passed the
		// null check; a non-empty result becomes RAERR_REST_024 with the names under "name".
		dupProtectedDatabases = checkDuplicateEntries(protectedDatabaseVos, raTargetName, AmProtectedDatabasePayload::getProtectedDatabaseName);

		if(!AmBrUtil.isEmpty(dupProtectedDatabases)) {
			Map<String, String> errorHashMap = new HashMap<String, String>();
			errorHashMap.put("name", dupProtectedDatabases);
			Message message = new Message("RAERR_REST_024", getMessagewithArgs("RAERR_REST_024", new Object[]{dupProtectedDatabases}), errorHashMap);
			mLogger.severe("Input Items list contains duplicate entries", new Object[0]);
			computeException(message, raTargetName, raTargetId, raAdminCred);				
		}	
		
	}

	/**
	 * For each appliance in the request, creates an entry in the wrapper's "raTargetList", fetches
	 * an "AmUpdateProtectDB" configuration and fills its "databaseList" with one target per item.
	 * It then attaches that configuration to the appliance entry as "adminConfigData".
	 */
	@Override
	public void loadParams() throws AmRestException {
		ConfigData wrapperConfData = m_wrapperProcConfiguration.getConfigData();
		TargetList raTargetList = wrapperConfData.getTargetList("raTargetList");
		List<? extends AmSingleRequestPayload> pdbRaList = getRequestPayload().getRaTargetNames(); 

		try{
			for(AmSingleRequestPayload pdbRaTargetName : pdbRaList){
				Target raTagetItem = raTargetList.createTarget();
				String raTargetName = pdbRaTargetName.getRaTargetName();
				String raAdminCred = pdbRaTargetName.getRaAdminCred();
				// The GUID is null when no credential name is given or there is no credential map.
				// If the map lacks the named credential, the dereference throws, and the generic
				// catch turns that into RAERR_REST_008 with 500.
				String raAdminGuid = raAdminCred != null && m_adminCredMap != null ? 
						m_adminCredMap.get(raAdminCred).getReferenceGuid() : null;
				AmSingleRequestPayload pdbTarget = pdbRaTargetName;

				AmDPUtils.setPropertyValue(raTagetItem, "raTargetName", raTargetName);
				// Fetched inside the loop, once per appliance, so each appliance gets its own
				// database list and variables.
				ProcedureConfiguration addPdbConfig = getProcedureConfiguration("AmUpdateProtectDB");				
				ConfigData addPdbConfigData = addPdbConfig.getConfigData();
				ProcedureManager procedureManager = getProcedureManagerFactory().getManager();
				TargetList pdbTargetList = addPdbConfigData.getTargetList("databaseList");

				for(AmItem ppBaseData : pdbRaTargetName.getItems()){
					AmProtectedDatabasePayload pdbData = (AmProtectedDatabasePayload)ppBaseData;
					Target pdbTargetItem = pdbTargetList.createTarget();
					AmDPUtils.setPropertyValue(pdbTargetItem, DP_AM_TARGET_NAME, raTargetName);
					AmDPUtils.setPropertyValue(pdbTargetItem, "raTargetName", raTargetName);
					AmDPUtils.setPropertyValue(pdbTargetItem, "emUser", getEmUserName());
					AmDPUtils.setPropertyValue(pdbTargetItem, "raUserGuid", raAdminGuid);
					// dbUniqueName is always set. The branch below sets it again when no target
					// type is given, and otherwise also sets dbTargetName and dbTargetType to the
					// same database name.
					AmDPUtils.setPropertyValue(pdbTargetItem, "dbUniqueName",pdbData.getProtectedDatabaseName());
					AmDPUtils.setPropertyValue(pdbTargetItem, "protectionPolicy", pdbData.getProtectionPolicyName());
					AmDPUtils.setPropertyValue(pdbTargetItem, "reservedSpace", pdbData.getReservedSpace() );
					if(AmBrUtil.isEmpty(pdbData.getTargetType())){
						AmDPUtils.setPropertyValue(pdbTargetItem, "dbUniqueName",pdbData.getProtectedDatabaseName());
					}else{
						AmDPUtils.setPropertyValue(pdbTargetItem, "dbTargetName",pdbData.getProtectedDatabaseName());
						AmDPUtils.setPropertyValue(pdbTargetItem, "dbTargetType",pdbData.getTargetType());
					}
					// vpcUser is the database user name that AmRestUtils resolves from the item's
					// credential name for the current user.
					AmDPUtils.setPropertyValue(pdbTargetItem, "vpcUser",AmRestUtils.getCredentialDbUserName(pdbData.getVpcUserCred(),getEmUserName()));
					AmDPUtils.setPropertyValue(pdbTargetItem, "operationType", "UPDATE");
					// Grantee names are only resolved when the item supplies one; they are matched
					// against the repository's grantee user list and appended to the target's
					// "granteeNames" list.
					if(!AmBrUtil.isEmpty(pdbData.getGranteeName())){
						ListValue<ScalarValue> gNames = (ListValue<ScalarValue>)pdbTargetItem.getProperty("granteeNames");
						AmPdbUtils.getGranteeList(AmPdbUtils.getGranteeUserList(getRepConn()),pdbData.getGranteeName(), gNames,procedureManager);
					}
					// Each database target is named after its database, so the procedure's targets
					// carry the same names as the request items.
					pdbTargetItem.setName(pdbData.getProtectedDatabaseName());
					pdbTargetList.add(pdbTargetItem);
				}
				// amTargetName gets the appliance name as well, and raAdminGuid is written twice
				// with the same value.
				AmDPUtils.setVarValue(addPdbConfigData, "raTargetName", raTargetName);
				AmDPUtils.setVarValue(addPdbConfigData, "raAdminGuid", raAdminGuid);
				AmDPUtils.setVarValue(addPdbConfigData, "amTargetName",raTargetName);
				AmDPUtils.setVarValue(addPdbConfigData, "raAdminGuid",raAdminGuid);
				// The "metrics" variable is expected to already hold a list, and each entry of
				// metricList is appended to it as a new scalar value.
				ListValue<ScalarValue> evalMetrics = 
						(ListValue<ScalarValue>)addPdbConfigData.getVar("metrics").getValue();
				for(String sValue : metricList){
					ScalarValue scalarVal = procedureManager.createScalarValue();
					scalarVal.setActualValue(sValue);
					evalMetrics.add(scalarVal);
				}

				// The filled configuration is stored inside the appliance entry, so each appliance
				// carries its own procedure data.
				raTagetItem.setProperty("adminConfigData",addPdbConfigData);
				raTargetList.add(raTagetItem);
			}
		}catch (LockedVariableException e) {
			mLogger.severe("Exception occured while loading params from  input payload to deployment procedure", e);
			computeException(new Message("RAERR_REST_008", mResourceBundle.getString("RAERR_REST_008")));
			throwException(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
			e.printStackTrace();
		}catch(Exception e){
			mLogger.severe("Exception occured while loading params from input payload to deployment procedure", e);
			computeException(new Message("RAERR_REST_008", mResourceBundle.getString("RAERR_REST_008")));
			throwException(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
			e.printStackTrace();
		}
	}

	/**
	 * Returns the fixed label "UPDATE_PROTECTED_DB", which differs from the procedure name
	 * "AmUpdateProtectDB" used in loadParams.
	 */
	@Override
	public String getProcedureDisplayName() {
		return "UPDATE_PROTECTED_DB";
	}
}
