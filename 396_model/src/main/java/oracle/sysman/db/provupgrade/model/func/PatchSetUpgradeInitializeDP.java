/*
 * Turns a maintenance window's stored input into the runtime variables and target lists that later
 * steps of a patch, upgrade or downgrade procedure read. execute creates the window and GI
 * managers on the step connection, copies the window purpose and name=value input into procedure
 * variables, then init reads the platform flag and DATABASE_TYPE, checks the destination version
 * and builds one home record per database. DATABASE_TYPE then selects the database, FPP REST, GI,
 * SIHA or GIMR branch; the GI and SIHA branches collect name:type pairs that startBlackouts
 * consumes last. Fields set early (homeDataList, isFPP, targetName, mMaintenanceWindowPurpose) are
 * read later, so execute's call order matters.
 */
package oracle.sysman.db.provupgrade.model.func;

import static oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil.explodeString;
import static oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil.isDb12AndHigher;
import static oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil.isNullOrEmpty;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provupgrade.model.DbUpgradeConfigModel;
import oracle.sysman.db.provupgrade.model.beans.DatabaseOracleHomeData;
import oracle.sysman.db.provupgrade.model.beans.ListenerConfigInfo;
import oracle.sysman.db.provupgrade.model.util.DbUpgradeStringUtil;
import oracle.sysman.emInternalSDK.core.provapp.opc.PaasTargetAPI;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.gis.GIMaintenanceWindowManager;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowTarget;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowsDefObj;
import oracle.sysman.emInternalSDK.db.gis.types.GITargetLCMObject;
import oracle.sysman.emInternalSDK.db.provapp.util.DbProvisioningUtil;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * Runs as one compute step: the framework calls execute, which fills procedure variables and
 * target lists through the inherited setters and getters and always returns null; all results are
 * side effects on the procedure's runtime data and on the repository (blackouts, LCM history).
 */
public class PatchSetUpgradeInitializeDP extends DbProvCommonComputeStep
{

	/**
	 * Separator given to explodeString for every comma-joined list variable, such as
	 * CLUSTER_NAME_LIST or DEST_ORACLE_HOME_LIST, whose entries are matched to each other by
	 * index.
	 */
	private static final String VAL_SEP = ",";
	/**
	 * Set by init from IS_NOT_WINDOWS; it picks the path separator for the TNS admin and backup
	 * paths and, with the destination version, whether Windows security credentials are fetched.
	 */
	private boolean isWindows;
	/**
	 * "UPGRADE-" followed by the 32 hex digits of a random UUID with its dashes removed, fixed per
	 * step instance.
	 */
	private final String sessionTS = "UPGRADE-" + createGuid();
	
	/**
	 * Set by checkSourceData from DESTINATION_VERSION; fetchCredRef only looks up Windows security
	 * credentials when this is true and the platform is Windows.
	 */
	private boolean isDestVerLatterThan12;


	/**
	 * Holds DATABASE_TYPE as read by init; each is...Upgrade predicate compares it,
	 * case-sensitively, with one fixed string, so an unknown value makes every branch of execute
	 * skip.
	 */
	private String selectedTargetType = null;

	/**
	 * Filled by buildDatabaseOracleHomeData only for RAC or single-instance types; each entry
	 * pairs one database with its destination home, source home, host and host credential, in
	 * DATABASE_LIST order.
	 */
	private List<DatabaseOracleHomeData> homeDataList = null;

	private static final Logger logger = Logger.getLogger(PatchSetUpgradeInitializeDP.class);
	/**
	 * Obtained in init through getInstance.
	 */
	private DbUpgradeStringUtil dbUpgradeStringUtil = null;
	
	/**
	 * Both managers are created in execute on the step's connection before anything reads the
	 * maintenance window.
	 */
	protected GIMaintenanceWindowManager giMaintenanceWindowManager = null;
	protected GIManager mGIManager = null;
	
	/**
	 * Taken from MAINTENANCE_WINDOW_ID; the purpose, the window targets and their input data are
	 * all read by this id.
	 */
	protected String mMaintenanceWindowId = null;
	/**
	 * Purpose of the first window definition; it is written to MAINTENANCE_PURPOSE and decides
	 * whether the GI and SIHA branches upsert LCM history.
	 */
	protected String mMaintenanceWindowPurpose;
	protected List<GIMaintenanceWindowTarget> mMaintenanceWindowTargets;
	protected String mNewOracleHomeLocation;
	protected String mImage_id;
	protected String mDeployType;
	/**
	 * GUIDs of every target in the window, collected by setInputData.
	 */
	protected ArrayList<String> mTargetGuidList;
	/**
	 * Name=value lines, one per line, taken from the window targets with carriage returns removed;
	 * loadDPVariables turns them into procedure variables.
	 */
	private String mInputData = null;	
	/**
	 * Raw PREREQS_ONLY value; only a case-insensitive "true" suppresses the blackouts at the end
	 * of execute, so null or any other text lets them start.
	 */
	private String prereqs_only = null;

	/**
	 * Finds ASM instance targets on a host that have any property equal to the given value; binds
	 * are host name then home location, and the caller keeps the last name returned.
	 */
	private static String GET_ASM_TARGET_SQL = "SELECT A.TARGET_NAME " + 
			" FROM MGMT$TARGET_PROPERTIES A, " + 
			" MGMT$TARGET B " + 
			" WHERE A.TARGET_TYPE IN ('osm_instance') " + 
			" AND A.TARGET_GUID    = B.TARGET_GUID " + 
			" AND B.HOST_NAME      = ? " + 
			" AND PROPERTY_VALUE   = ?";


	/**
	 * Lists listeners associated with a database target through an exposed_by association, leaving
	 * out any listener whose lsnr_type property is SCAN in either case; binds are the database
	 * target name and type.
	 */
	private final String GET_LSNR_NAME_FOR_DB_GUID = 
			"SELECT target_name FROM mgmt$target_properties WHERE target_name IN " + 
					" (SELECT assoc_target_name " + 
					" FROM mgmt$target_associations " + 
					" WHERE source_target_name=? " + 
					" AND source_target_type  = ? " + 
					" AND assoc_def_name      ='exposed_by' " + 
					" )" + 
					" AND property_name       ='lsnr_type' AND property_value NOT IN ('SCAN','scan')";


	/**
	 * Comma-joined name:type pairs gathered by the GI and SIHA branches; null means nothing was
	 * collected and startBlackouts returns at once.
	 */
	private String blackoutTargetListStr = null;
	/**
	 * Target name to type for blackouts already started in this run; startBlackouts uses it to
	 * start at most one blackout per target name.
	 */
	private Hashtable<String,String> blackOutTargets = new Hashtable<String, String>();
	/**
	 * GUIDs of the blackouts started, written to the blackoutguids list variable.
	 */
	private List<String> blackoutTargetList = new ArrayList<>();
	/**
	 * Set from RESTORE_GI in the input data; with equal source and destination homes it makes the
	 * GI branch take the higher version home as the source.
	 */
	private boolean isRestoreGI = false;
	
	

	/**
	 * FPP state below is filled by setFPPVar and its helpers only when IMAGE_TYPE is FPP.
	 */
	protected String fppServerGuid = null;
	protected String destWorkingCopy = null;
	protected String sourceWorkingCopy = null;
	/**
	 * REST endpoint built as the server URI, then an optional workingcopies segment, then the
	 * databases segment.
	 */
	protected StringBuilder URL= null;
	protected String payload = null;
	protected String fppAdditionalOptions = null;
	protected boolean isFPP = false;
	protected  EMCredentialReference m_hostCred = null;
	protected List<String> fppHostList = new ArrayList<String>();
	/**
	 * Options parsed from FPP_OPTIONS plus destwc and, without a source working copy, sourceHome;
	 * serialized into REST_PAYLOAD.
	 */
	protected Map<String,String> FPPVariables = new HashMap<String,String>();
	/**
	 * Credential GUID from NORMAL_CREDS_GUID; createRefTargetList resolves it for the FPP host,
	 * and the literal "pref_creds" makes buildDatabaseOracleHomeData use a preferred credential
	 * set.
	 */
	protected String mNormalCredGuid = null;
	protected String purpose = null;
	/**
	 * targetName and targetType come from the target_list and target_type input lines; the FPP
	 * helpers use them to find the database, its home and its host.
	 */
	protected String targetName = null;
	protected String targetType = null;
	protected String fppRestUser = null;
	private String ohName = null;
	/**
	 * Home target name of the database, set by setPayLoad and read by buildDGSourceTarget.
	 */
	String homeName=null;
	/**
	 * Instance data for the RAC database, loaded on first need by buildSourceTarget and kept for
	 * later calls.
	 */
	Map<String, List<String>> instanceInfo = null;

	/**
	 * Called after setInputData; with no input text it sets nothing. Every line is first stored
	 * under its own name, then some names are copied into fields or other variables, so a later
	 * duplicate line overwrites an earlier one.
	 */
	protected void loadDPVariables() throws ProcedureException {
		if (mInputData == null) {
			return;
		}

		// Lines are split on "\n" only, which is why setInputData strips "\r" first; otherwise
		// values would end in a carriage return.
		String[] lines = mInputData.split("\n");
		for(String line: lines) {
			// A line made only of '=' signs splits to an empty array and is skipped below; a line
			// without '=' gives one element and is stored with an empty value.
			String pair[] = line.split("=");
			String name = "";
			String value = "";
			if (pair.length >= 2) {
				name = pair[0];
				// The value is cut from the line itself rather than taken from pair[1], so a value
				// that holds '=' stays whole: "OPTS=a=b" gives name "OPTS" and value "a=b".
				value = line.substring(name.length()+1);
			} else if(pair.length == 1) {
				name = pair[0];
			} else {
				continue;
			}
			try {
				// Names holding PASSWORD or PWD in any case have their values masked in the job
				// log, though the real value is still stored by setVariableValue.
				if(!name.toUpperCase().contains("PASSWORD") && !name.toUpperCase().contains("PWD")){
					writeDebugMsgToJobLog("\n\n" + name + " | " + value);
				} else {
					writeDebugMsgToJobLog("\n\n" + name + " | ******");
				}
				setVariableValue(name, value);
				// PARALLELISM is stored a second time with surrounding spaces trimmed, so " 4 "
				// becomes "4" and parses in constructTargetListForDBUpgrade.
				if (name.equalsIgnoreCase("PARALLELISM")){
					if (!isNullOrEmpty(value)){
						value = value.trim();    
					}
					setVariableValue("PARALLELISM", value);
				}
				// target_list is copied to target_name, which buildDatabaseOracleHomeData and
				// setSIDAndServiceName read, and into the targetName field used by the FPP
				// helpers.
				if(name.equalsIgnoreCase("target_list")){
					setVariableValue("target_name", value);
					 targetName = value;
				}else if(name.equalsIgnoreCase("target_type")){
					setVariableValue("target_type", value);
					 targetType = value;
				}else if (name.equalsIgnoreCase("PREREQS_ONLY")) {
					prereqs_only = value;
				}else if (name.equalsIgnoreCase("WORK_DIR_LOC")) {
					setVariableValue("WORK_DIR_LOC",value);
				}else if (name.equalsIgnoreCase("IMAGE_TYPE")) {
					// Only an IMAGE_TYPE of FPP, in any case, selects the FPP REST branch in
					// execute.
					isFPP = "FPP".equalsIgnoreCase(value);
				}else if (name.equalsIgnoreCase("NORMAL_CREDS_GUID")) {
					mNormalCredGuid = value;
				}else if(name.equalsIgnoreCase("ORACLE_HOME_TARGET_DETAILS")) {
					ohName = value;
				}else if(name.equalsIgnoreCase("FPP_REST_USER")) { 
					fppRestUser = value;
				}else if(name.equalsIgnoreCase("RESTORE_GI")){
					isRestoreGI="true".equalsIgnoreCase(value);

				}
			} catch (LockedVariableException lveEx) {
				// A locked variable stops the whole step, since the procedure cannot run with
				// partly loaded input.
				writeDebugMsgToJobLog("\n\n Error Setting the Computed Variables" + lveEx.getMessage() );
				throw new ProcedureException("\n Error Setting the Computed Variables",lveEx);
			}
		}

	}
	/**
	 * Reads the window's targets and collects their GUIDs; an empty window stops the step. Each
	 * iteration replaces mInputData, so loadDPVariables receives the input text of the last target
	 * returned.
	 */
	protected void setInputData() throws ProcedureException, SQLException
	{
		String inputData = null;
		mTargetGuidList = new ArrayList<String>();

		List<GIMaintenanceWindowTarget> maintTargets = null;
		maintTargets = giMaintenanceWindowManager.getMaintenanceWindowTargets(mMaintenanceWindowId, 1);
		if(maintTargets.size()<1)
		{
			writeDebugMsgToJobLog("\n\n" + " No targets are added to the maintenance windows");
			throw new ProcedureException("\n No targets are added to the maintenance windows");

		}

		for(GIMaintenanceWindowTarget tgt: maintTargets)	{
			mInputData = tgt.getmInputDataNVP();
			if(mInputData != null) {
				mInputData = mInputData.replace("\r", ""); 
			}
			mTargetGuidList.add(tgt.getmTargetGuid());
		}

	} 


	/**
	 * Must run after initCloudMaintenance, because DATABASE_TYPE, IS_NOT_WINDOWS and the list
	 * variables may come from the window's input data just loaded.
	 */
	private void init() throws ProcedureException {
		isWindows = false;    	
		String isNotWindowsString = getVariableValueAsStringAndCheckValueExistence("IS_NOT_WINDOWS",
				"The variable to distinguish if OS platform windows or not is not set");
		// IS_NOT_WINDOWS must be present; "true" in any case means not Windows, and any other text
		// counts as Windows.
		isWindows = !(Boolean.parseBoolean(isNotWindowsString));
		selectedTargetType = getVariableValueAsString("DATABASE_TYPE");

		dbUpgradeStringUtil = DbUpgradeStringUtil.getInstance();

		// checkSourceData sets isDestVerLatterThan12 before any credential lookup;
		// buildDatabaseOracleHomeData must finish before the database, listener and FPP target
		// lists, which all read homeDataList.
		checkSourceData();

		buildDatabaseOracleHomeData();
	}

	/**
	 * The branches below are not exclusive in code but DATABASE_TYPE matches at most one
	 * predicate, so one path runs; blackouts start last because only the GI and SIHA branches fill
	 * the list they use.
	 */
	public Object execute() throws ProcedureException 
	{

		giMaintenanceWindowManager = new GIMaintenanceWindowManager(getConn());
		mGIManager = new GIManager(getConn());
		initCloudMaintenance();
		init();

		if(isRACUpgrade() || isSIDBUpgrade())
		{
			// In the FPP branch the REST variables are set first and SOURCE_TARGET_TYPE after; the
			// TNS branch, which reads SOURCE_TARGET_TYPE for the listener query, runs only after
			// it is set.
			if(isFPP){

				setFPPVar();
					try{
						if(isSIDBUpgrade()){
							setVariableValue("SOURCE_TARGET_TYPE", "oracle_database");
							}
					 
						if(isRACUpgrade()){
							setVariableValue("SOURCE_TARGET_TYPE", "rac_database");

						}

					}catch (LockedVariableException e) {
						writeToErrLogAndThrowException("Unable to set the database target type.\n");
					}

					constructTargetListForTnsMigrate();

			}else{
				// The non-FPP branch logs the configuration options, builds the per-host database
				// list (which also sets SOURCE_TARGET_TYPE) and then the listener host list.
				validateConfigOptionDetails();
				constructTargetListForDBUpgrade();
				constructTargetListForTnsMigrate();
				
			}

			// Runs for both branches, copying the SID and service name of target_name into
			// procedure variables.
			setSIDAndServiceName();
		}
		if(isGIUpgrade())
		{
			constructTargetListForGIUpgrade();
		}
		
	if (isSIHAUpgrade()) {
			constructTargetListForSIHAUpgrade();
		}	 
		
		// The three GIMR types share one target list builder and differ only in the GIMR_MODE
		// value written for later steps.
		if (isGIMRUpgrade() || isGIMRUpdate() || isGIMRRollback()) {
			constructTargetListForGIMRUpgrade();
			try {
				if (isGIMRUpgrade()) {
					setVariableValue("GIMR_MODE","UPGRADELOCALGIMR");
				}

				if (isGIMRUpdate()) {
					setVariableValue("GIMR_MODE","UPDATELOCALGIMR");
				}
				if (isGIMRRollback()) {
					setVariableValue("GIMR_MODE","ROLLBACKLOCALGIMR");
				}

			} catch (LockedVariableException e) {
				writeToErrLogAndThrowException("Unable to set the GIMR Mode.\n");
			}
		}

		// Any value other than a case-insensitive "true" starts blackouts, including a missing
		// PREREQS_ONLY line.
		if (!"true".equalsIgnoreCase(prereqs_only)) {


			startBlackouts();
		}

		return null;
	}

	/**
	 * Builds one cluster target per CLUSTER_NAME_LIST entry, fills blank destination base and home
	 * lists from the repository, records old and new home GUIDs for LCM history and gathers the
	 * cluster's ASM, HAS, listener and RAC database targets for blackout. Every list read here
	 * must have the same count as the cluster list, as entry i of each belongs to cluster i.
	 */
	private void constructTargetListForGIUpgrade() throws ProcedureException
	{
		TargetList targetList = getTargetList("DEST_GI_TARGET_LIST"); 
		printDebugMsgTitle("GI upgrade target details");

		String clusterNameList = getVariableValueAsString("CLUSTER_NAME_LIST");
		writeDebugMsgToJobLog("\n\n" + "Cluster name list is : " + clusterNameList);
		List<String> clusterList = null; 
		if (!isNullOrEmpty(clusterNameList))
		{
			// For example "c1,c2" gives two clusters, so every later list must also have two
			// entries.
			clusterList = explodeString(clusterNameList, VAL_SEP);
			if (clusterList == null || clusterList.size() == 0)
			{
				writeToErrLogAndThrowException("CLUSTER_NAME_LIST has no value, please check.\n");
			}			
		}
		// This count is what every other list is checked against.
		int size = clusterList.size();

		String namedCredListString = getVariableValueAsString("ORACLE_HOME_NAMED_CRED_LIST");
		writeDebugMsgToJobLog("\n\n" + "Named Cred list is : " + namedCredListString);
		List<String> namedCredList = null; 
		if (!isNullOrEmpty(namedCredListString))
		{
			namedCredList = explodeString(namedCredListString, VAL_SEP);
			if (namedCredList == null || namedCredList.size() == 0)
			{
				writeToErrLogAndThrowException("ORACLE_HOME_NAMED_CRED_LIST has no value, please check.\n");
			}
			if (namedCredList.size() != size)
			{
				writeToErrLogAndThrowException("ORACLE_HOME_NAMED_CRED_LIST doesn't match the size with CLUSTER_NAME_LIST\n");
			}

		}

		String namedRootCredListString = getVariableValueAsString("ORACLE_HOME_NAMED_ROOT_CRED_LIST");
		writeDebugMsgToJobLog("\n\n" + "Named Root Cred list is : " + namedRootCredListString);
		List<String> namedRootCredList = null; 
		if (!isNullOrEmpty(namedRootCredListString))
		{
			namedRootCredList = explodeString(namedRootCredListString, VAL_SEP);
			if (namedRootCredList == null || namedRootCredList.size() == 0)
			{
				writeToErrLogAndThrowException("ORACLE_HOME_NAMED_ROOT_CRED_LIST has no value, please check.\n");
			}
			if (namedRootCredList.size() != size)
			{
				writeToErrLogAndThrowException("ORACLE_HOME_NAMED_ROOT_CRED_LIST doesn't match the size with CLUSTER_NAME_LIST\n");
			}

		}	  

		String giHomeSharedListString = getVariableValueAsString("GI_HOME_SHARED_LIST");
		writeDebugMsgToJobLog("\n\n" + "Gi home shared list is : " + giHomeSharedListString);
		List<String> giHomeSharedList = null; 
		if (!isNullOrEmpty(giHomeSharedListString))
		{
			giHomeSharedList = explodeString(giHomeSharedListString, VAL_SEP);
			if (giHomeSharedList == null || giHomeSharedList.size() == 0)
			{
				writeToErrLogAndThrowException("GI_HOME_SHARED_LIST has no value, please check.\n");
			}
			if (giHomeSharedList.size() != size)
			{
				writeToErrLogAndThrowException("GI_HOME_SHARED_LIST doesn't match the size with CLUSTER_NAME_LIST\n");
			}

		}


		String destOracleBaseListString = getVariableValueAsString("DEST_ORACLE_BASE_LIST");
		writeDebugMsgToJobLog("\n\n" + "Dest Oracle Base list is : " + destOracleBaseListString);

		// A blank base list is looked up from the repository for the whole cluster name list and
		// written back, so later steps see the same value.
		if(isNullOrEmpty(destOracleBaseListString)) {
			try {
				destOracleBaseListString = DbProvCommonUtil.getDestinationHomeBaseLocation(getConn(),clusterNameList);
				writeDebugMsgToJobLog("\n" + "Dest Oracle Base Location = "+ destOracleBaseListString );
				setVariableValue("DEST_ORACLE_BASE_LIST",destOracleBaseListString);
			} catch (SQLException e) {
				writeToErrLogAndThrowException("Error occured while fetching oracle home base location. "+ e.getMessage());
			}catch (LockedVariableException lveEx) {
				writeDebugMsgToJobLog("\n\n Error Setting the Computed Variables DEST_ORACLE_BASE_LIST" + lveEx.getMessage() );
				throw new ProcedureException("\n Error Setting the Computed Variables",lveEx);
			}
		}



		String destOracleHomeListString = getVariableValueAsString("DEST_ORACLE_HOME_LIST");
		writeDebugMsgToJobLog("\n" + "Dest Oracle Home Location = "+  destOracleHomeListString );

		// A blank home list is looked up through the cluster GUID's destination home LOCATION
		// property; if nothing is found the variable stays blank and its size check below is
		// skipped.
		if(isNullOrEmpty(destOracleHomeListString)){
			String tgtGuid = DbProvCommonUtil.getTargetGuid(clusterNameList, "cluster");
			String destHomeLoc = null;

			if(!DbProvCommonUtil.isNullOrEmpty(tgtGuid)){
				try{
					destHomeLoc =  mGIManager.getDestHomeProp(tgtGuid,clusterNameList,"cluster","LOCATION");
					writeDebugMsgToJobLog("\n" + "Dest Oracle Home Location = "+ destHomeLoc  );

				} catch (SQLException e) {
					writeToErrLogAndThrowException("Error occured while fetching oracle home target location. "+ e.getMessage());

				}
			}

			if(!DbProvCommonUtil.isNullOrEmpty(destHomeLoc)){
				try{

					setVariableValue("DEST_ORACLE_HOME_LIST",destHomeLoc);	

				}catch (LockedVariableException lveEx) {
					writeDebugMsgToJobLog("\n\n Error Setting the Computed Variables" + lveEx.getMessage() );
					throw new ProcedureException("\n Error Setting the Computed Variables",lveEx);
				}				

			}

		}


		List<String> destOracleBaseList = null; 
		if (!isNullOrEmpty(destOracleBaseListString))
		{
			destOracleBaseList = explodeString(destOracleBaseListString, VAL_SEP);
			if (destOracleBaseList == null || destOracleBaseList.size() == 0)
			{
				writeToErrLogAndThrowException("DEST_ORACLE_BASE_LIST has no value, please check.\n");
			}
			if (destOracleBaseList.size() != size)
			{
				writeToErrLogAndThrowException("DEST_ORACLE_BASE_LIST doesn't match the size with CLUSTER_NAME_LIST\n");
			}

		}	
		
		
		
		// Read again because the block above may just have written DEST_ORACLE_HOME_LIST.
		String destOracleHomeListStr = getVariableValueAsString("DEST_ORACLE_HOME_LIST");
		writeDebugMsgToJobLog("\n\n" + "Dest Oracle Home list is : " + destOracleHomeListStr);

		List<String> destOracleHomeList = null; 
		if (!isNullOrEmpty(destOracleHomeListStr))
		{
			destOracleHomeList = explodeString(destOracleHomeListStr, VAL_SEP);
			if (destOracleHomeList == null || destOracleHomeList.size() == 0)
			{
				writeToErrLogAndThrowException("DEST_ORACLE_HOME_LIST has no value, please check.\n");
			}
			if (destOracleHomeList.size() != size)
			{
				writeToErrLogAndThrowException("DEST_ORACLE_HOME_LIST doesn't match the size with CLUSTER_NAME_LIST\n");
			}

		}
				List<GITargetLCMObject> lcmRecords = new ArrayList<GITargetLCMObject>();

		for (int i = 0; i < clusterList.size(); i++)
		{
			// The target is created for every cluster but added to the list only when the cluster
			// is not a PaaS target.
			Target tgt = targetList.createTarget();
	
			tgt.setName(clusterList.get(i));
			writeDebugMsgToJobLog("\n\n" + "Target Name : " + clusterList.get(i));

			tgt.setType("cluster");
			writeDebugMsgToJobLog("\n\n" + "Target Type : cluster");



			setTargetPropertyForStringVal(tgt, "CLUSTER_NAME", clusterList.get(i));
			String clusterName = clusterList.get(i);
			writeDebugMsgToJobLog("\n\n" + "Cluster Name : " + clusterName);


			if (PaasTargetAPI.isPaasTarget(getConn(), clusterName, "cluster"))
			{
				String message = "\nIgnoring cluster :" + clusterName + ", as database provisioning is not supported on PaaS targets.\n";
				writeDebugMsgToJobLog(message);
			}
			else
			{

				// The GUID is needed for the LCM record below, so a cluster without one stops the
				// step.
				String  clusterGuid = DbProvCommonUtil.getTargetGuid(clusterName, "cluster");
				if(isNullOrEmpty(clusterGuid))	{
					throw new ProcedureException("\nCould not find target guid for the target " + clusterName);
				}


				setTargetPropertyForStringVal(tgt, "GI_HOST_NORMAL_CREDNAME", namedCredList.get(i));
				writeDebugMsgToJobLog("\n\n" + "named cred  : " + namedCredList.get(i));


				// The root credential is only set outside FPP, where the root credential list is
				// expected.
				if(!isFPP){
					setTargetPropertyForStringVal(tgt, "GI_HOST_ROOT_CREDNAME", namedRootCredList.get(i));
					writeDebugMsgToJobLog("\n\n" + "named root cred : " + namedRootCredList.get(i));

				}
				setTargetPropertyForStringVal(tgt, "GI_HOME_SHARED", giHomeSharedList.get(i));
				writeDebugMsgToJobLog("\n\n" + "GI home shared : " + giHomeSharedList.get(i));

				setTargetPropertyForStringVal(tgt, "DEST_GI_ORACLE_BASE", destOracleBaseList.get(i));
				writeDebugMsgToJobLog("\n\n" + "dest oracle base : " + destOracleBaseList.get(i));
				setTargetPropertyForStringVal(tgt, "DEST_GI_ORACLE_HOME", destOracleHomeList.get(i));
				writeDebugMsgToJobLog("\n\n" + "dest oracle Name : " + destOracleHomeList.get(i));
				targetList.add(tgt);
				
				//Record DP oracle home change data
				String val = getVariableValueAsStringAndCheckValueExistence("SOURCE_ORACLE_HOME_LIST", "Source oracle home location cannot be empty. The variable SOURCE_ORACLE_HOME_LIST is empty.");
				writeDebugMsgToJobLog("\n\n" + "Source oracle home list is: " + val + "\n");
				// Hosts come from the cluster_contains association; with none found, no LCM record
				// and no host blackout entries are made.
				List<String> hostList = getHostListForTgt(clusterList.get(i),"cluster");
				String sourceHomeLocation = null;
					sourceHomeLocation = val;
					// The restore case applies only when RESTORE_GI is true and the source home
					// equals this cluster's destination home, ignoring case: for "/u01/grid" on
					// both sides, the higher version home of the cluster becomes the source and
					// also CONFIGURED_CRS_HOME, and its version, read on the first host, becomes
					// SOURCE_GI_VERSION.
					if(null != destOracleHomeList && !destOracleHomeList.isEmpty() && isRestoreGI && sourceHomeLocation!=null && sourceHomeLocation.equalsIgnoreCase(destOracleHomeList.get(i)))
					{
						writeDebugMsgToJobLog("\n"+"Target source home location is same as destination home location.\nGrid will be downgraded from higher version home.");
						try {
							sourceHomeLocation=DbProvisioningUtil.getHigherVersionTargetHomeLocation(clusterGuid);
							setVariableValue("SOURCE_ORACLE_HOME_LIST", sourceHomeLocation);
							setVariableValue("CONFIGURED_CRS_HOME", sourceHomeLocation);
							
							String  sourceVersion=ConfigUtil.getHomeVersionbyHomeLocandHostName(getConn(), hostList.get(0), sourceHomeLocation);
							if(!isNullOrEmpty(sourceVersion))
								setVariableValue("SOURCE_GI_VERSION", sourceVersion);
							
						} catch (LockedVariableException e) {
							throw new ProcedureException("Unable to set higher version home to source oracle home list in downgrade crs."+e.getMessage());
						}catch (Exception e) {
							throw new ProcedureException("Error while fetching source home location."+e.getMessage());
						}
		
						writeDebugMsgToJobLog("\n" + "The source oracle home location is :"+ getVariableValueAsString("SOURCE_ORACLE_HOME_LIST"));

					}
				
				String oldHomeGuid = null;
				String newHomeGuid = null;
				if(hostList.size() > 0)
				{
					// Both home GUIDs are resolved on the first host, and the record carries the
					// current time, purpose and fixed "DP" and "GUID" values.
					oldHomeGuid = DbProvCommonUtil.getOHGuid(getConn(), sourceHomeLocation, hostList.get(0));
					newHomeGuid = DbProvCommonUtil.getOHGuid(getConn(), destOracleHomeList.get(i), hostList.get(0));

					lcmRecords.add(new GITargetLCMObject(clusterGuid, oldHomeGuid, newHomeGuid,
							getFormattedDateCurrentDate(), "DP",
							"GUID", mMaintenanceWindowPurpose));
				}
	
					// Each host adds its ASM cluster, ASM instance, HAS and listener targets whose
					// property matches the source home, joined as name:type pairs.
					for(String host : hostList) {
						String targetListForBlackout = null;
						try {
							targetListForBlackout = getTargetsListForCluster(host,sourceHomeLocation);
						} catch (LockedVariableException e) {
							writeErrMsgToJobLog("\n"+ " Error in getting balckout list for Cluster Upgrade");
							throw new  ProcedureException("Error in getting balckout list for Cluster Upgrade"+ e.getMessage());
						} catch (SQLException e) {
							writeErrMsgToJobLog("\n"+ " Error in getting balckout list for Cluster Upgrade");
							throw new  ProcedureException("Error in getting balckout list for Cluster Upgrade"+ e.getMessage());
						}
						if(blackoutTargetListStr == null) 
							blackoutTargetListStr = targetListForBlackout;
						else
							blackoutTargetListStr = blackoutTargetListStr + "," + targetListForBlackout;
					}

				// RAC databases on the cluster and their instances are added after the host
				// entries.
				List<String> dbList = getDbListForCluster(clusterList.get(i));

				String dbTargetListForBlackout = null;
				try {
					dbTargetListForBlackout = addDBBlackoutTargets(dbList);
				} catch (SQLException e) {
					writeErrMsgToJobLog("\n"+ " Error in getting balckout list for Cluster Upgrade");
					throw new  ProcedureException("Error in getting balckout list for Cluster Upgrade"+ e.getMessage());

				}

				if(blackoutTargetListStr == null)
					blackoutTargetListStr = dbTargetListForBlackout;
				else
					blackoutTargetListStr = blackoutTargetListStr + "," + dbTargetListForBlackout;
				// addDBBlackoutTargets ends each pair with a comma, so the last comma is dropped;
				// with no databases, "x:has" + "," + "" becomes "x:has,", which is trimmed back to
				// "x:has".
				if(blackoutTargetListStr != null & blackoutTargetListStr.endsWith(","))
					blackoutTargetListStr = blackoutTargetListStr.substring(0, blackoutTargetListStr.length()-1);

			}


		}	
		// LCM history is written only for the PS_UPDATE_GI purpose, after every cluster has added
		// its record.
		if(mMaintenanceWindowPurpose.equalsIgnoreCase("PS_UPDATE_GI")) {
			try
			{
				giMaintenanceWindowManager.upsertLCMHistory(lcmRecords);
			} catch (SQLException e)
			{
				writeErrMsgToJobLog("\n"+ " Error upserting LCM history entry.");
				throw new  ProcedureException("Error upserting LCM history entry"+ e.getMessage());
			}
		}

	}

	/**
	 * Builds one cluster target per CLUSTER_NAME_LIST entry for GIMR upgrade, update or rollback,
	 * copying entry i of the credential, destination home, source home and grid home lists onto
	 * cluster i. Each of these lists must match the cluster count; unlike the GI branch it
	 * collects no blackout entries and writes no LCM history.
	 */
	private void constructTargetListForGIMRUpgrade() throws ProcedureException
	{
		TargetList targetList = getTargetList("DEST_GIMR_TARGET_LIST");
		printDebugMsgTitle("GIMR upgrade/update target details");

		String clusterNameList = getVariableValueAsString("CLUSTER_NAME_LIST");
		writeDebugMsgToJobLog("\n\n" + "Cluster name list is : " + clusterNameList);
		List<String> clusterList = null; 
		if (!isNullOrEmpty(clusterNameList))
		{
			clusterList = explodeString(clusterNameList, VAL_SEP);
			if (clusterList == null || clusterList.size() == 0)
			{
				writeToErrLogAndThrowException("CLUSTER_NAME_LIST has no value, please check.\n");
			}			
		}
		int size = clusterList.size();

		String namedCredListString = getVariableValueAsString("ORACLE_HOME_NAMED_CRED_LIST");
		writeDebugMsgToJobLog("\n\n" + "Named Cred list is : " + namedCredListString);
		List<String> namedCredList = null; 
		if (!isNullOrEmpty(namedCredListString))
		{
			namedCredList = explodeString(namedCredListString, VAL_SEP);
			if (namedCredList == null || namedCredList.size() == 0)
			{
				writeToErrLogAndThrowException("ORACLE_HOME_NAMED_CRED_LIST has no value, please check.\n");
			}
			if (namedCredList.size() != size)
			{
				writeToErrLogAndThrowException("ORACLE_HOME_NAMED_CRED_LIST doesn't match the size with CLUSTER_NAME_LIST\n");
			}

		}

		String namedRootCredListString = getVariableValueAsString("ORACLE_HOME_NAMED_ROOT_CRED_LIST");
		writeDebugMsgToJobLog("\n\n" + "Named Root Cred list is : " + namedRootCredListString);
		List<String> namedRootCredList = null; 
		if (!isNullOrEmpty(namedRootCredListString))
		{
			namedRootCredList = explodeString(namedRootCredListString, VAL_SEP);
			if (namedRootCredList == null || namedRootCredList.size() == 0)
			{
				writeToErrLogAndThrowException("ORACLE_HOME_NAMED_ROOT_CRED_LIST has no value, please check.\n");
			}
			if (namedRootCredList.size() != size)
			{
				writeToErrLogAndThrowException("ORACLE_HOME_NAMED_ROOT_CRED_LIST doesn't match the size with CLUSTER_NAME_LIST\n");
			}

		}

		// DEST_ORACLE_HOME_LIST is reused as the GIMR destination home, and the error texts name
		// it GIMR_ORACLE_HOME_LOC after the target property it fills.
		String gimrOracleHomeLoc = getVariableValueAsString("DEST_ORACLE_HOME_LIST");
		writeDebugMsgToJobLog("\n\n" + "Destination GIMR Oracle Home Location is : " + gimrOracleHomeLoc);
		List<String> gimrOracleHomeLocList = null; 
		if (!isNullOrEmpty(gimrOracleHomeLoc))
		{
			gimrOracleHomeLocList = explodeString(gimrOracleHomeLoc, VAL_SEP);
			if (gimrOracleHomeLocList == null || gimrOracleHomeLocList.size() == 0)
			{
				writeToErrLogAndThrowException("GIMR_ORACLE_HOME_LOC has no value, please check.\n");
			}
			if(gimrOracleHomeLocList.size() != size)
			{
				writeToErrLogAndThrowException("GIMR_ORACLE_HOME_LOC doesn't match the size with CLUSTER_NAME_LIST\n");
			}

		}

		String gimrSourceOracleHomeLoc = getVariableValueAsString("SOURCE_ORACLE_HOME_LIST");
		writeDebugMsgToJobLog("\n\n" + "GIMR Source Oracle Home Location is : " + gimrSourceOracleHomeLoc);
		List<String> gimrSourceOracleHomeLocList = null; 
		if (!isNullOrEmpty(gimrSourceOracleHomeLoc))
		{
			gimrSourceOracleHomeLocList = explodeString(gimrSourceOracleHomeLoc, VAL_SEP);
			if (gimrSourceOracleHomeLocList == null || gimrSourceOracleHomeLocList.size() == 0)
			{
				writeToErrLogAndThrowException("GIMR_SOURCE_ORACLE_HOME_LOC has no value, please check.\n");
			}
			if (gimrSourceOracleHomeLocList.size() != size)
			{
				writeToErrLogAndThrowException("GIMR_SOURCE_ORACLE_HOME_LOC doesn't match the size with CLUSTER_NAME_LIST\n");
			}

		}
		
		String gridHomeLocation = getVariableValueAsString("GRID_HOME_LOCATION");
		writeDebugMsgToJobLog("\n\n" + "Current CRS Home Location is : " + gridHomeLocation);
		List<String> gridHomeLocationList = null; 
		if (!isNullOrEmpty(gridHomeLocation))
		{
			gridHomeLocationList = explodeString(gridHomeLocation, VAL_SEP);
			if (gridHomeLocationList == null || gridHomeLocationList.size() == 0)
			{
				writeToErrLogAndThrowException("GRID_HOME_LOCATION has no value, please check.\n");
			}
			if (gridHomeLocationList.size() != size)
			{
				writeToErrLogAndThrowException("GRID_HOME_LOCATION doesn't match the size with CLUSTER_NAME_LIST\n");
			}

		}
		

		for (int i = 0; i < clusterList.size(); i++)
		{
			Target tgt = targetList.createTarget();
	
			tgt.setName(clusterList.get(i));
			writeDebugMsgToJobLog("\n\n" + "Target Name : " + clusterList.get(i));

			tgt.setType("cluster");
			writeDebugMsgToJobLog("\n\n" + "Target Type : cluster");



			setTargetPropertyForStringVal(tgt, "CLUSTER_NAME", clusterList.get(i));
			String clusterName = clusterList.get(i);
			writeDebugMsgToJobLog("\n\n" + "Cluster Name : " + clusterName);


			// As in the GI branch, PaaS clusters get a created target that is never added.
			if (PaasTargetAPI.isPaasTarget(getConn(), clusterName, "cluster"))
			{
				String message = "\nIgnoring cluster :" + clusterName + ", as database provisioning is not supported on PaaS targets.\n";
				writeDebugMsgToJobLog(message);
			}
			else
			{

				setTargetPropertyForStringVal(tgt, "GI_HOST_NORMAL_CREDNAME", namedCredList.get(i));
				writeDebugMsgToJobLog("\n\n" + "named cred  : " + namedCredList.get(i));


				// The root credential is set on every GIMR target, with no FPP exception.
				setTargetPropertyForStringVal(tgt, "GI_HOST_ROOT_CREDNAME", namedRootCredList.get(i));
				writeDebugMsgToJobLog("\n\n" + "named root cred : " + namedRootCredList.get(i));
		
				setTargetPropertyForStringVal(tgt, "GIMR_ORACLE_HOME_LOC", gimrOracleHomeLocList.get(i));
				writeDebugMsgToJobLog("\n\n" + "GIMR Oracle Home Location : " + gimrOracleHomeLocList.get(i));

				setTargetPropertyForStringVal(tgt, "GIMR_DB_SOURCE_HOME_LOC", gimrSourceOracleHomeLocList.get(i));
				writeDebugMsgToJobLog("\n\n" + "GIMR Source Oracle Home Location : " + gimrSourceOracleHomeLocList.get(i));
				

				setTargetPropertyForStringVal(tgt, "GRID_HOME_LOCATION", gridHomeLocationList.get(i));
				writeDebugMsgToJobLog("\n\n" + "CRS Home Location : " + gridHomeLocationList.get(i));
				
				targetList.add(tgt);			
			}
		}			
	}

	/**
	 * Builds the DEST_UPGRADE_DB_HOST_LIST list: one host target per host in homeDataList, each
	 * with a nested list of its database targets carrying homes, listener actions, credentials,
	 * backup option, archiving flag and parallelism. The running index i counts databases in the
	 * order they are visited across all hosts and selects the listener entry and, when several are
	 * given, the named database credential.
	 */
	private void constructTargetListForDBUpgrade() throws ProcedureException
	{
		try{
		if(isSIDBUpgrade()){
			setVariableValue("SOURCE_TARGET_TYPE", "oracle_database");

			}
		if(isRACUpgrade()){
			setVariableValue("SOURCE_TARGET_TYPE", "rac_database");

		}


		}catch (LockedVariableException e) {
			writeToErrLogAndThrowException("Unable to set the database target type.\n");
		}
		// Sets WIN_SEC_IS_SECURE_HOME before fetchCredRef reads the same Windows security
		// variables.
		setWinSecHomeFlag();
		TargetList targetList = getTargetList("DEST_UPGRADE_DB_HOST_LIST");
		printDebugMsgTitle("Database target details");
		String dbNamedCredList = getVariableValueAsString("DATABASE_NAMED_CRED_LIST");
		String dbprefCredType = getVariableValueAsString("DATABASE_PREF_CRED_TYPE");
		// Throws when neither a named list nor a preferred type is given, or when the named list
		// count is neither 1 nor the number of databases.
		List<String> dbCredStringList =  validateDbCreds(dbNamedCredList, dbprefCredType);

		printDebugMsgTitle("Database Target List");
		String dbTargetListenerList = getVariableValueAsString("DB_TARGETS_LISTENER_LIST");
		List<String> listenerList = new ArrayList<String>();
		if (!isNullOrEmpty(dbTargetListenerList))
		{
			// Listener settings of each database are separated by ':'; entry i belongs to the i-th
			// database visited, and databases past the end of this list get no listener data.
			String[] listenerArray = dbTargetListenerList.split(":");
			if (listenerArray != null && listenerArray.length > 0)
			{
				for(String listener : listenerArray){
					listenerList.add(listener);
				}
			}

		}

		Map<String, List<DatabaseOracleHomeData>> hostHomeMap = getHomeMapData(homeDataList, false);
		// Per-database archive log modes taken from the runtime data; a database found there
		// overrides the global TURN_OFF_ARCHIVING value.
		Map<String, Boolean> archiveLogModeMap = DbUpgradeConfigModel.getDBArcLogModeMapFromRuntimeData(getExecData(), false);
		String turnOffArchieveLogMode =  getVariableValueAsString("TURN_OFF_ARCHIVING");
		int i = 0;
		// Fetched once for all hosts; null unless the destination is 12 or later on Windows.
		EMCredentialReference ref = fetchCredRef();
		for(String hostName: hostHomeMap.keySet()){	

			if (PaasTargetAPI.isPaasTarget(getConn(), hostName, "host"))
			{
				String message = "\nIgnoring host :" + hostName + ", as database provisioning is not supported on PaaS targets.\n";
				writeDebugMsgToJobLog(message);
				
			}
			else{
				Target ohTarget = createTarget(targetList);
				ohTarget.setName(hostName);
				ohTarget.setType("host");
				writeDebugMsgToJobLog("\nCreating target list for host:" + hostName + "\n");
				List<DatabaseOracleHomeData> oraclehomeList = hostHomeMap.get(hostName); 
				TargetList innerHomeTgtList = (TargetList)ohTarget.getProperty("DEST_DATABASE_TARGET_LIST");
				// Per host, so a listener asked to be created by two databases on the same host is
				// created for the first and registered for the next.
				Set<String> listenersOfCreateAction = new HashSet<String>();
				if(oraclehomeList != null && oraclehomeList.size() > 0){
					for(DatabaseOracleHomeData homeData: oraclehomeList){
						Target innerTarget = createTarget(innerHomeTgtList);
						String dbInstName = homeData.getAssociateDbName();
						innerTarget.setName(dbInstName);
						innerTarget.setType(getVariableValueAsString("SOURCE_TARGET_TYPE"));
						setTargetPropertyForStringVal(innerTarget, "HOST_NAME", homeData.getHostName());
						setTargetPropertyForStringVal(innerTarget, "DATABASE_TARGET_NAME", dbInstName);
						writeDebugMsgToJobLog("\n\n\tDatabase target is:" + dbInstName );
						
						// -1 marks a missing or unparsable PARALLELISM. For "abc" the parse fails,
						// the database's CPU count is looked up and stored as PARALLELISM, so the
						// next database parses that stored number and skips the lookup.
						int parallelism=-1;
						String parallelismStr = getVariableValueAsString("PARALLELISM");
						if(!isNullOrEmpty(parallelismStr)){
							try{
								parallelism=Integer.parseInt(parallelismStr);
							}catch(NumberFormatException nfe){
								logger.fine("Invalid value for parallelism: "+parallelismStr);
							}
						}
						
						if(parallelism==-1){
							writeDebugMsgToJobLog("\n\n\tParallelism is either not set or invalid. Defaulting to CPU count...");
							parallelism=getDbCPUCount(innerTarget.getName(), innerTarget.getType());
							try{
								setVariableValue("PARALLELISM", ""+parallelism);
							}catch(LockedVariableException lve){
								logger.severe("Error while setting parallelism.",lve);
							}
						}
						
						setTargetPropertyForStringVal(innerTarget, "ORACLE_HOME", homeData.getOracleHome());
						writeDebugMsgToJobLog("\n\tOracle home location is:" + homeData.getOracleHome());
						setTargetPropertyForStringVal(innerTarget, "SOURCE_ORACLE_HOME" , homeData.getSourceOracleHome());
						writeDebugMsgToJobLog("\n\tSource Oracle home location is:" + homeData.getSourceOracleHome());
						
						if(listenerList.size() > i){
							setListenerConfigDataToTarget(innerTarget, listenerList.get(i), listenersOfCreateAction);
						}
						setCredsToDbTargetList(innerTarget, homeData, dbprefCredType, i, dbCredStringList, ref);
						setBackupOption(innerTarget, dbInstName, homeData);

						// The stored mode is inverted: a database marked true in the map gets
						// TURN_OFF_ARCHIVING "false", and one marked false gets "true".
						if(archiveLogModeMap.get(dbInstName) != null)
						{
							String disableArchiveLogMode = "" + !archiveLogModeMap.get(dbInstName);
							writeDebugMsgToJobLog("\n\nTurn off archiving log mode for database "+ dbInstName +":" +disableArchiveLogMode);
							setTargetPropertyForStringVal(innerTarget, "TURN_OFF_ARCHIVING", disableArchiveLogMode);
						}
						else if(!isNullOrEmpty(turnOffArchieveLogMode))
						{
							setTargetPropertyForStringVal(innerTarget, "TURN_OFF_ARCHIVING", turnOffArchieveLogMode);
						}


						innerHomeTgtList.add(innerTarget);
						i++;
					}
					// A host target is added only when it has at least one home record.
					targetList.add(ohTarget);
				}
			}
		}
		writeDebugMsgToJobLog("\n\n");
		// Converts the comma-joined pre and post script URNs into list variables once all targets
		// are built.
		convertPrePostScriptToList();
	}
	/**
	 * Builds one host target per host with OS credentials, source and destination homes, TNS admin
	 * paths, listener names and listener.ora location for migrating network files. The property
	 * names are the same for every home on a host, so the values come from that host's last home
	 * record.
	 */
	private void constructTargetListForTnsMigrate() throws ProcedureException
	{
		TargetList targetList = getTargetList("LISTENER_HOST_TARGET_LIST"); 
		printDebugMsgTitle("Listener host target details");
		printDebugMsgTitle("Listener Host Target List");
		Map<String, List<DatabaseOracleHomeData>> hostHomeMap = getHomeMapData(homeDataList, false);
		for(String hostName: hostHomeMap.keySet()){	
			Target hostTarget = createTarget(targetList);
			hostTarget.setName(hostName);
			hostTarget.setType("host");
			writeDebugMsgToJobLog("\nCreating target for host:" + hostName + "\n");
			List<DatabaseOracleHomeData> oraclehomeList = hostHomeMap.get(hostName);

			// Each home on the host sets the same property names on the same host target, so the
			// last home processed sets the values. The target is added once per host.
			for(DatabaseOracleHomeData homeData: oraclehomeList){

				try {

					hostTarget.addCredential("os_creds", 
							homeData.getEmCredRef());
				} catch (CredentialException e) {
					writeErrMsgToJobLog("Error occured while setting credentials to target." +
							e.getMessage());
					throw new ProcedureException("Error occured while setting credentials to target."
							+ e.getMessage());

				}


				setTargetPropertyForStringVal(hostTarget, "destOracleHome", homeData.getOracleHome());
				writeDebugMsgToJobLog("\n\tOracle home location is:" + homeData.getOracleHome());
				setTargetPropertyForStringVal(hostTarget, "oracleHome" , homeData.getSourceOracleHome());
				writeDebugMsgToJobLog("\n\tSource Oracle home location is:" + homeData.getSourceOracleHome());
				String srcOracleBaseHome = homeData.getSourceOracleHome();
				String destOracleBaseHome = homeData.getOracleHome();
				try{

					// For a read-only home the network files live under its base home, so that
					// path replaces the home path; without a read-only configuration the home path
					// itself is used.
					if(homeData.getSourceOracleHome() !=null && homeData.getOracleHome() != null) {


						ROOHConfig roohConfig = TargetUtils.getROOHConfigFromReposForOH(getConn()	, 
								homeData.getSourceOracleHome(),
								hostName);
						if(roohConfig!=null && roohConfig.isROOH()) { 
							srcOracleBaseHome = roohConfig.getOracleBaseHome();
						}

						ROOHConfig roohConfig1 = TargetUtils.getROOHConfigFromReposForOH(getConn()	, 
								homeData.getOracleHome(),
								hostName);
						if(roohConfig1!=null && roohConfig1.isROOH()) { 
							destOracleBaseHome = roohConfig1.getOracleBaseHome();
						}


					}

				}catch(Exception e){
					writeErrMsgToJobLog("Error occured while checking the source/destination home is ROOH." +
							e.getMessage());
					throw new ProcedureException("Error occured while checking the source/destination home is ROOH.."
							+ e.getMessage());
				}

				String dbInstName = homeData.getAssociateDbName();
				setTargetPropertyForStringVal(hostTarget, "commaSepDbInstanceSID", dbInstName);

				// Listeners are looked up by the database name and SOURCE_TARGET_TYPE, which
				// execute sets before this method runs.
				ArrayList<String> lsnrTargetNameList = getLsnrForDB(dbInstName,getVariableValueAsString("SOURCE_TARGET_TYPE") );
				for( String lsnrTargetName : lsnrTargetNameList){
					writeDebugMsgToJobLog("\nListener Target for Database is :" + lsnrTargetName);
				}

				// For a source home "/u01/db" on a non-Windows host this gives
				// "/u01/db/network/admin".
				String splitor = isWindows ? "\\" : "/";
				String tnsAdminCurrent = srcOracleBaseHome + splitor + "network" + splitor + "admin";
				String tnsAdminNew = destOracleBaseHome + splitor + "network" + splitor + "admin";
				String lsnrLocation = "";
				try {
					ArrayList<String> lsnrNameList = new ArrayList<String>();
					for( String lsnrTargetName : lsnrTargetNameList){
						String lsnrName = DbProvCommonTargetUtil.getTargetPropertyValue(getConn(), lsnrTargetName, 
								"oracle_listener", 
								"LsnrName");
						lsnrNameList.add(lsnrName);
					}
					// Listener names come from each target's LsnrName property and are
					// comma-joined, for example "LISTENER,LSNR2".
					setTargetPropertyForStringVal(hostTarget,"lsnrTargetName",String.join(",",lsnrNameList));
					// The listener.ora directory is taken from the first listener only, and a
					// trailing "/" is cut so "/u01/net/" becomes "/u01/net".
					if(lsnrTargetNameList!=null && lsnrTargetNameList.size()>0){
						lsnrLocation = DbProvCommonTargetUtil.getTargetPropertyValue(getConn(), lsnrTargetNameList.get(0) , 
								"oracle_listener", 
								"ListenerOraDir");
					}
					writeDebugMsgToJobLog("\nTNS Admin location for listener is : " + lsnrLocation);
					if (lsnrLocation != null && lsnrLocation.endsWith("/")) {
						lsnrLocation = lsnrLocation.substring(0, lsnrLocation.length() - 1);
					}
			} catch (SQLException se) {
					throw new ProcedureException("Unable to get listener data for the target: " + se.getMessage());
				}
				setTargetPropertyForStringVal(hostTarget,"db_tns_admin",tnsAdminCurrent);
				setTargetPropertyForStringVal(hostTarget,"tns_admin",tnsAdminNew);
				setTargetPropertyForStringVal(hostTarget, "lsnr_loc" ,lsnrLocation);
				writeDebugMsgToJobLog("\n Default location for TNS Admin is : " + tnsAdminCurrent);
				writeDebugMsgToJobLog("\n Default destination location for TNS Admin is  : " + tnsAdminNew);
			}
			targetList.add(hostTarget);
		}
	}

	/**
	 * Returns null when the name or type is empty; otherwise a possibly empty list of non-SCAN
	 * listener target names exposed by the database, with the statement and result set closed in
	 * every case.
	 */
	public ArrayList<String> getLsnrForDB(String targetName, String targetType) throws ProcedureException {
	if((targetName == null || targetName.isEmpty()) || (targetType == null || targetType.isEmpty())) {
	return null;
	}
	String lsnrName = null;
	PreparedStatement stmt = null;
	ResultSet rs = null;
	Connection conn = getConn();
	ArrayList<String> lsnrs = new ArrayList<String>();
	try
	{
	stmt = conn.prepareStatement(GET_LSNR_NAME_FOR_DB_GUID);
	stmt.clearParameters();
	stmt.setString(1, targetName);
	stmt.setString(2, targetType);
	rs = stmt.executeQuery();
	while (rs.next())
	{
	lsnrName = rs.getString(1);
	lsnrs.add(lsnrName);
	}
	return lsnrs;
	} catch (SQLException se) {
	throw new ProcedureException("Unable to get  Listener data for the target: " + se.getMessage());
	} finally {
	JDBCUtil.close(rs);
	JDBCUtil.close(stmt);
	}
	}	
	/**
	 * Adds every listener entry to the prereq list with its original action, and to the main list
	 * with a repeated create turned into register: entries "L1,1521,/h,create" seen twice on one
	 * host give create and then register in the main list but create twice in the prereq list.
	 */
	private void setListenerConfigDataToTarget(Target  dbTgt, String listenerConfigVal , Set<String> listenersOfCreateAction ) throws ProcedureException
	{	
		ListValue<ScalarValue> property = (ListValue)dbTgt.getProperty("LISTENER_DET_LIST");
		ListValue<ScalarValue> prereqProperty = (ListValue)dbTgt.getProperty("PREREQ_LISTENER_DET_LIST");

		List<ListenerConfigInfo> lsnrCnfInfos =  DbUpgradeStringUtil.parseListenerConfigInfoString(listenerConfigVal);
		for( ListenerConfigInfo lsnrCnfInfo: lsnrCnfInfos){
			String name = lsnrCnfInfo.getName();
			String oracleHome = lsnrCnfInfo.getOracleHome();
			String port = lsnrCnfInfo.getPort();
			String action = lsnrCnfInfo.getAction();
			try {
			addLsnrCnfString(prereqProperty, DbUpgradeStringUtil.getListenerConfigValue(name, port, oracleHome, action));
			if(action.equals("create")){
				// The key is built with "create" so two create requests with the same name, port
				// and home compare equal.
				String lsnrId = DbUpgradeStringUtil.getListenerConfigValue(name, port, oracleHome,"create");
				if( listenersOfCreateAction.contains(lsnrId)) {
					action = "register";
				} else {
					listenersOfCreateAction.add(lsnrId);
				}
			}
			
				addLsnrCnfString(property,
						DbUpgradeStringUtil.getListenerConfigValue(name, port, oracleHome, action));
			} catch (LockedVariableException e) {
				writeToErrLogAndThrowException("Unable to set the listener details to target list." + e.getMessage());
			}
		}

	}
	/**
	 * Wraps one listener string in a new scalar value and appends it to the given list property.
	 */
	private void addLsnrCnfString(ListValue<ScalarValue> property, String lsnrCnfString) throws LockedVariableException{
		ScalarValue scalarVal = getProcedureConfigManager().createScalarValue();
		scalarVal.setActualValue(lsnrCnfString);
		property.add(scalarVal);

	}
	/**
	 * Splits each script variable on commas; a blank variable leaves its list variable untouched.
	 */
	private void convertPrePostScriptToList() throws ProcedureException{
		String preUpgScript = getVariableValueAsString("PRE_UPGRADE_SCRIPTS");
		if(!isNullOrEmpty(preUpgScript))
		{
			writeDebugMsgToJobLog("\nInput urn provided for the preupgrade script is: "+ preUpgScript + "\n");
			writeScriptValueAsList("PRE_UPGRADE_SCRIPTS_LIST",  preUpgScript.split(","));
		}
		String postUpgScript = getVariableValueAsString("POST_UPGRADE_SCRIPTS");
		if(!isNullOrEmpty(postUpgScript)){
			writeDebugMsgToJobLog("\nInput urn provided for the post upgrade script is: "+ postUpgScript + "\n");
			writeScriptValueAsList("POST_UPGRADE_SCRIPTS_LIST", postUpgScript.split(","));
		}
	}
	/**
	 * Checks each non-empty URN against the software library, which needs the provisioning context
	 * set for the login user, and requires a component with a main file before adding the URN to
	 * the list. The list variable is unlocked before it is replaced, and the context is cleared in
	 * finally only when this call set it.
	 */
	private void writeScriptValueAsList(String listProperty, String propVals[]) throws ProcedureException{
		boolean ctxSet = false;
		DbProvCommonProcedureUtil  dbProvProcUtil = new DbProvCommonProcedureUtil();
		try{
			ctxSet = dbProvProcUtil.setProvisioningContext(getConn(), getLoginUserName()); 
			ListValue listVal = getProcedureConfigManager().createListValue();
			for(String propVal: propVals)
			{
				if(!isNullOrEmpty(propVal))
				{
					URN urn = null;
					try
					{
						urn = URN.fromString(propVal);
						ComponentManager cmpMgr = ComponentManagerFactory
								.getInstance().getComponentManager();
						Component cmpt =  ComponentManagerFactory
								.getInstance().getComponentManager().getComponent(urn);
						writeDebugMsgToJobLog("\tThe component refers to: " + cmpMgr.getComponentPath(urn) + "\n");
						if(cmpt.getFileSet() == null || cmpt.getFileSet().getMainFileEntry() == null)
						{
							writeToErrLogAndThrowException("The component is either not associated with any file or a main file is not speicified for the component");
						}
						writeDebugMsgToJobLog("\tThe script that will be invoked is: "+ cmpt.getFileSet().getMainFileEntry().getFileName() + "\n");
					}
					catch(UrnException e)
					{
						writeToErrLogAndThrowException("The urn '" +
								propVal + "' provided for the component is invalid. Ensure this urn refers to a component in the software library.\n\n" );

					}
					catch(ComponentException ce)
					{
						writeToErrLogAndThrowException("Unable to fetch the component details for the given urn'" +
								propVal + "'. Ensure this urn refers to a component in the software library.\n\n" );

					}

					ScalarValue scVal = getProcedureConfigManager().createScalarValue();
					scVal.setActualValue(propVal);
					listVal.add(scVal);
				}
			}


			// Empty entries, such as the middle one in "u1,,u2", are skipped, so the list may hold
			// fewer values than the split gave.
			Variable var = getExecData().getVar(listProperty);
			var.unlock();
			var.setValue(listVal);

		} catch (LockedVariableException e) {
			writeToErrLogAndThrowException("Error occured while writing upgrade script details to runtime data.\n");
		}finally{
			if(ctxSet)
				dbProvProcUtil.clearProvisioningContext();
		}
	}
	/**
	 * Sets the backup related property of the database target according to the BACK_UP_OPTION variable.
	 * @throws ProcedureException 
	 */
	private void setBackupOption(Target innerTarget, String dbInstName, DatabaseOracleHomeData homeData) throws ProcedureException {
		String backUpOption = getVariableValueAsString("BACK_UP_OPTION");
		// A blank option sets no backup property; an option matching none of the branches below
		// also sets none.
		if(isNullOrEmpty(backUpOption ))
			return;
		writeDebugMsgToJobLog("\n\t Back Up Option is:" +  backUpOption + "\n");
		if (backUpOption.equalsIgnoreCase("RESTORE_SETTING_ONLY"))
			setTargetPropertyForStringVal(innerTarget, "RESTORE_SETTINGS", Boolean.TRUE.toString());
		else if (backUpOption.equalsIgnoreCase("FULL_BACKUP")) {
			// derive the backup location
			String value = getBackUpLocation(dbInstName, homeData);
			writeDebugMsgToJobLog("\n\t Back Up location is:" +  value);
			setTargetPropertyForStringVal(innerTarget, "BACK_UP_LOCATION", value);
		}
		else if (backUpOption.equalsIgnoreCase("RMAN_CREATE_NEW"))
			setTargetPropertyForStringVal(innerTarget, "EXISTING_BACKUP", Boolean.FALSE.toString());

		else if (backUpOption.equalsIgnoreCase("RMAN_USE_EXISTING"))
			setTargetPropertyForStringVal(innerTarget, "EXISTING_BACKUP", Boolean.TRUE.toString());
		else if(backUpOption.equalsIgnoreCase("FLASHBACK"))
			setTargetPropertyForStringVal(innerTarget, "CREATE_GRP", Boolean.TRUE.toString());
	}


	/**
	 * Places the backup under the home's ORACLE_BASE: base "/u01/app" and database "ORCL" on a
	 * non-Windows host give "/u01/app/admin/ORCL/backup".
	 */
	private String getBackUpLocation(String dbName, DatabaseOracleHomeData homeData) throws ProcedureException {
		String oracleBase = null;
		try {
			oracleBase = getBaseLocation(homeData.getHostName(), homeData.getOracleHome());
		} catch (SQLException e) {
			writeToErrLogAndThrowException(e.getMessage());
		} catch (TargetException e) {
			writeToErrLogAndThrowException(e.getMessage());
		}

		String splitor = isWindows ? "\\" : "/";
		String backUpLocation = oracleBase + splitor + "admin" +splitor +dbName + splitor + "backup";

		return backUpLocation;

	}
	/**
	 * Resolves the oracle_home target that holds the server component at this location on the
	 * host, then reads its ORACLE_BASE property; a missing target name is raised as SQLException.
	 */
	private String getBaseLocation(String hostName, String homeLocation) throws SQLException, TargetException {
		String oracleBase = null;
		String homeTargetName = getOracleHomeTargetName(hostName, homeLocation);
		if(isNullOrEmpty(homeTargetName))
			throw new SQLException("Unable to fetch the oracle home target name from the repository");

		TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(homeTargetName, "oracle_home");
		oracleBase = tgtInst.getProperty("ORACLE_BASE");

		return oracleBase; 		
	}
	/**
	 * If several rows match, the last target name read is returned; none gives null.
	 */
	private String getOracleHomeTargetName(String hostName, String homeLocation)
			throws SQLException {
		String GET_ORACLE_HOME_TARGET_NAME="select TARGET_NAME from mgmt$oh_component where host_name=? " + 
				" and HOME_LOCATION=? " +
				" and component_name='oracle.server'";

		String sql = GET_ORACLE_HOME_TARGET_NAME;
		String homeTargetName = null;
		PreparedStatement statement = null;
		ResultSet rs = null;
		try{
			Connection conn = getConn();
			statement = conn.prepareStatement(sql);
			statement.setString(1, hostName);		
			statement.setString(2, homeLocation);
			rs = statement.executeQuery();
			if (rs != null) {
				while (rs.next()) {
					homeTargetName = rs.getString("TARGET_NAME");
				}
			}

		}finally
		{
			JDBCUtil.close(statement, rs);
		}

		return homeTargetName;
}
	/**
	 * A preferred credential type wins over the named list; otherwise a single named credential is
	 * shared by every database and a longer list is indexed, so with "c1,c2,c3" the database at
	 * index 1 uses c2. The host credential comes from the home record, and the Windows security
	 * credential is added only when one was fetched.
	 */
	private void setCredsToDbTargetList(Target tgt, DatabaseOracleHomeData homeData, String dbprefCredType, 
			int index,  List<String> dbCredStringList , EMCredentialReference winSecCredRef) throws ProcedureException 
	{
		try	{
			EMCredentialReference credRef = null;
			if(!isNullOrEmpty(dbprefCredType)){
				credRef = getPreferredCredentials(homeData.getAssociateDbName(), "oracle_database", dbprefCredType);
			}
			else{
				if(dbCredStringList.size() == 1)
					credRef = getNamedCredentials(dbCredStringList.get(0));
				else
					credRef = getNamedCredentials(dbCredStringList.get(index));
			}

			tgt.addCredential("DEST_DATABASE_CREDS",credRef);
			writeDebugMsgToJobLog("\n\tCredential usage for database target is set.");
			tgt.addCredential("DEST_HOST_CREDS", homeData.getEmCredRef());
			writeDebugMsgToJobLog("\n\tCredential usage for host target is set.");
			if(winSecCredRef!=null){
				tgt.addCredential("WIN_SEC_HOST_CREDS", winSecCredRef);
				writeDebugMsgToJobLog("\n\tCredential usage for Windows Security is set.");

			}
		} 
		catch (EMCredentialException e) {
			writeToErrLogAndThrowException("Unable to fetch the credentials for database." +
					e.getMessage());
		} catch (CredentialException e) {
			writeToErrLogAndThrowException("Error occured while setting credentials to target." +
					e.getMessage());
		}		
	}
	/**
	 * Returns null unless the destination is 12 or later and the platform is Windows; in that case
	 * the named credential or preferred set name, either of which may be null, is resolved for the
	 * host type.
	 */
	private EMCredentialReference fetchCredRef() throws ProcedureException {
		EMCredentialReference ref=null;
		if(isDestVerLatterThan12 && getIsWindows()){
			String credName=getVariableValueAsString("WIN_SEC_NAMED_CRED");
			String prefCredSetName=getVariableValueAsString("WIN_SEC_PREF_CRED_SET_NAME");
			if(credName!=null)
				writeDebugMsgToJobLog("\n\n" + "Named cred is : " + credName);
			if(prefCredSetName!=null) 
				writeDebugMsgToJobLog("\n\n" + "Preferred cred set name is : " + prefCredSetName);
			try {
				ref = getEMCredRef(credName, null,"host", prefCredSetName);
			} catch (EMCredentialException e) {
				writeToErrLogAndThrowException("Error occured while fetching Windows Security credentials.");
			}
		}
		return ref;
	}
	/**
	 * Groups home records by host name, keeping list order within each host. With
	 * validateHomeCheck false every record is kept; with it true a later record whose host and
	 * home both match an earlier one on that host is dropped, though the first record of a host is
	 * always kept.
	 */
	private Map<String, List<DatabaseOracleHomeData>> getHomeMapData(List<DatabaseOracleHomeData> homeDataList, boolean validateHomeCheck) {
		Map<String, List<DatabaseOracleHomeData>> hostHomeMap = new HashMap<String, List<DatabaseOracleHomeData>> ();
		List<DatabaseOracleHomeData> currhomeDataList = null;
		for(DatabaseOracleHomeData homeData: homeDataList)
		{

			if(hostHomeMap.get(homeData.getHostName()) == null)
			{
				currhomeDataList = new ArrayList<DatabaseOracleHomeData>();
				currhomeDataList.add(homeData);
				hostHomeMap.put(homeData.getHostName(), currhomeDataList);
			}
			else{
				currhomeDataList =  hostHomeMap.get(homeData.getHostName());
				boolean validate = validateHomeCheck ? checkIfHomeIsUnique(currhomeDataList, 
						homeData.getHostName(), homeData.getOracleHome()) : true;
				if(validate)
					currhomeDataList.add(homeData);
			}
		}
		return hostHomeMap;
	}
	/**
	 * True when the inputs are empty or no record has both the same host and the same home; both
	 * comparisons are case-sensitive.
	 */
	private boolean checkIfHomeIsUnique(List<DatabaseOracleHomeData> homeDataList,  String host , String home)
	{
		boolean retval = true;
		if(homeDataList == null || homeDataList.isEmpty() ||		
				isNullOrEmpty(host) || isNullOrEmpty(home))
		{
			return retval;
		} 

		for(DatabaseOracleHomeData homeData : homeDataList)
		{
			if(host.equals(homeData.getHostName()) && home.equals(homeData.getOracleHome())) 
			{
				retval = false;
				break;
			}

		}
		return retval;
	}
	/**
	 * Returns null when only a preferred type is given. Otherwise the count must be 1 or equal to
	 * the number of databases: three databases with "c1,c2" are rejected, while "c1" is shared by
	 * all three.
	 */
	private List<String> validateDbCreds(String dbNamedCredList, String dbprefCredType) throws ProcedureException{
		List<String> dbCredStringList = null;
		
		if(isNullOrEmpty(dbNamedCredList) && isNullOrEmpty(dbprefCredType))
			writeToErrLogAndThrowException("The database credential is not provided.");

		if(!isNullOrEmpty(dbNamedCredList)){
			writeDebugMsgToJobLog("Database named credentials list: " + dbNamedCredList + "\n");
			dbCredStringList = explodeString(dbNamedCredList, VAL_SEP);	

			if(dbCredStringList.size() != 1 && dbCredStringList.size() != homeDataList.size())
				writeToErrLogAndThrowException("The number of database credentials provided does not match the number of databases.");
		}
		return dbCredStringList;
	}

	/**
	 * Either a named credential or a preferred set name is enough to mark the home as a Windows
	 * secure home with "Y"; with neither the variable is left as is.
	 */
	private void setWinSecHomeFlag() throws ProcedureException {
		String credName=getVariableValueAsString("WIN_SEC_NAMED_CRED");
		String prefCredSetName=getVariableValueAsString("WIN_SEC_PREF_CRED_SET_NAME");
		if(!(isNullOrEmpty(credName) && isNullOrEmpty(prefCredSetName)))
		{
			try {
				setVariableValue("WIN_SEC_IS_SECURE_HOME","Y");
				writeDebugMsgToJobLog("\n\tIs windows secure home is set.");
			} catch (LockedVariableException e) {
				writeToErrLogAndThrowException("Unable to set is windows secure home.\n");
			}
		}					

	}
	/**
	 * Only writes log lines; each option counts as on when its value parses as boolean true.
	 */
	private void validateConfigOptionDetails(){
		printDebugMsgTitle("Configuration option");
		String val = getVariableValueAsString("RECOMPILE_OBJECTS");
		if(!isNullOrEmpty(val) && Boolean.parseBoolean(val))
			writeDebugMsgToJobLog("\nObjects will be recompiled after the upgrade.\n");

		val = getVariableValueAsString("DISABLE_DETAILED_LOGGING");
		if(!isNullOrEmpty(val) && Boolean.parseBoolean(val))
			writeDebugMsgToJobLog("\nDetailed logging option is disabled.\n");

		val = getVariableValueAsString("TURN_OFF_ARCHIVING");
		if(!isNullOrEmpty(val) && Boolean.parseBoolean(val))
			writeDebugMsgToJobLog("\nArchiving option is turned off.\n");

	}
	/**
	 * Builds homeDataList for RAC and single-instance types from four lists matched by index:
	 * DATABASE_LIST, SOURCE_ORACLE_HOME_LIST, DEST_ORACLE_HOME_LIST and TARGET_HOST_LIST. A blank
	 * destination home list is filled from the target's destination home LOCATION property before
	 * the required-value check.
	 */
	private void buildDatabaseOracleHomeData() throws ProcedureException{
		if(isRACUpgrade() || isSIDBUpgrade()) {
			String val = getVariableValueAsStringAndCheckValueExistence("SOURCE_ORACLE_HOME_LIST", "Source oracle home location cannot be empty. The variable SOURCE_ORACLE_HOME_LIST is empty.");
			writeDebugMsgToJobLog("\n\n" + "Source oracle home list is: " + val + "\n");
			
			List<String> sourceOracleHomeList = explodeString(val, VAL_SEP);
			
			String destHomeLocation = getVariableValueAsString("DEST_ORACLE_HOME_LIST");
			writeDebugMsgToJobLog("\n\n" + "Destination Oracle home location : " + destHomeLocation + "\n");
			
			if (isNullOrEmpty(destHomeLocation))
			{
				String targetName = getVariableValueAsString("target_name");
				String targetType = getVariableValueAsString("target_type");
				writeDebugMsgToJobLog("\n\n" + "Target Name : " + targetName + "\n");
				writeDebugMsgToJobLog("\n\n" + "Target Type : " + targetType + "\n");
				
				String tgtGuid = DbProvCommonUtil.getTargetGuid(targetName,targetType);
				if (!DbProvCommonUtil.isNullOrEmpty(tgtGuid))
				{
					try
					{
						destHomeLocation = mGIManager.getDestHomeProp(tgtGuid, targetName, targetType, "LOCATION");
						writeDebugMsgToJobLog("\n\n" + "Destination Oracle home location : " + destHomeLocation + "\n");
					} catch (SQLException e)
					{
						writeToErrLogAndThrowException("Error occured while fetching oracle home target location. "
								+ e.getMessage());
					}
				}
				if (!DbProvCommonUtil.isNullOrEmpty(destHomeLocation))
				{
					try
					{
						setVariableValue("DEST_ORACLE_HOME_LIST", destHomeLocation);
					 } catch (LockedVariableException lveEx)
					   {
						writeDebugMsgToJobLog("\n\n Error Setting the Computed Variables" + lveEx.getMessage());
						throw new ProcedureException("\n Error Setting the Computed Variables", lveEx);
					   }
				}
			}

			val = getVariableValueAsStringAndCheckValueExistence("DEST_ORACLE_HOME_LIST", "Oracle home location cannot be empty. The variable DEST_ORACLE_HOME_LIST is empty.");
			writeDebugMsgToJobLog("\n\n" + "Oracle home list is: " + val + "\n");
			List<String> oracleHomeList = explodeString(val, VAL_SEP);

			val = getVariableValueAsStringAndCheckValueExistence("TARGET_HOST_LIST", "Host list cannot be empty. The variable TARGET_HOST_LIST is empty.");
			writeDebugMsgToJobLog("Host list for Oracle Home is: " + val + "\n");
			List<String> hostList = explodeString(val, VAL_SEP);

			String workDir = getVariableValueAsString("DEST_WORKING_DIRECTORY");
			if(isNullOrEmpty(workDir))
				writeToErrLogAndThrowException("Working directory cannot be empty. The variable DEST_WORKING_DIRECTORY is emtpy.");
			writeDebugMsgToJobLog("Working directory set to: " +  workDir + "\n");

			List<String> credNameList = null;
			String prefCredType = null;
			

		    String CredType = getVariableValueAsString("ORACLE_HOME_NORMAL_CREDSET_NAME");
		          
		    String credGuid = getVariableValueAsString("NORMAL_CREDS_GUID");
		    
		      // When the normal credential GUID is "pref_creds", the credential set name becomes
		      // the preferred type even if a named list is also present, and getNormalCredValue
		      // then uses the preferred set.
		      if("pref_creds".equalsIgnoreCase(credGuid)){
		    	  prefCredType = CredType;
		      }
			val = getVariableValueAsString("ORACLE_HOME_NAMED_CRED_LIST");
			if(isNullOrEmpty(val))
			{
				// Without a named list, ORACLE_HOME_PREF_CRED_TYPE overrides the set name from
				// above; the step stops only when both are blank.
				val = getVariableValueAsString("ORACLE_HOME_PREF_CRED_TYPE");
				if(isNullOrEmpty(val) && isNullOrEmpty(prefCredType))
					writeToErrLogAndThrowException("Oracle Home Credentials cannot be empty. The variable ORACLE_HOME_NAMED_CRED_LIST or variable ORACLE_HOME_PREF_CRED_TYPE is empty.");
				else if (!(isNullOrEmpty(val))){
					writeDebugMsgToJobLog("Preferred credential type is: " + val + "\n");
					prefCredType = val;
				}
			}else{
				writeDebugMsgToJobLog("Normal Named credentials list: " + val + "\n");

				credNameList = explodeString(val, VAL_SEP);
			}
			List<String> destDatabaseList =	explodeString(getVariableValueAsString("DATABASE_LIST"), VAL_SEP);
			homeDataList = getHomeDataList(destDatabaseList, sourceOracleHomeList, oracleHomeList, hostList, credNameList, prefCredType);			
		}
	}
	/**
	 * Creates one home record per database, with its host credential resolved through the
	 * database's home target. For RAC the credential index is the database index; otherwise it
	 * advances only for a new host and source home pair, so databases on host1:/h1, host1:/h1 and
	 * host2:/h2 use indices 0, 0 and 1.
	 */
	private  List<DatabaseOracleHomeData> getHomeDataList(List<String> databaseList, 
			List<String> sourceOracleHomeList, List<String> oracleHomeList, List<String> hostList, 
			List<String> credNameList, String prefCredType) throws ProcedureException {

		List<DatabaseOracleHomeData> homeDataList =   new ArrayList<DatabaseOracleHomeData>(databaseList.size());  
		// Starts at -1 so the first new pair in the non-RAC case moves it to 0.
		int hostAndOHIndex = -1; 
		Set<String> hostAndOracleHomes = new HashSet<String>();

		for(int i = 0; i < databaseList.size(); i++){

			DatabaseOracleHomeData homeData = new DatabaseOracleHomeData();
			homeData.setAssociateDbName(databaseList.get(i));			
			homeData.setOracleHome(oracleHomeList.get(i));
			homeData.setSourceOracleHome(sourceOracleHomeList.get(i));
			homeData.setHostName(hostList.get(i));
			try
			{
				String oracleHomeTgtName = DbProvCommonTargetUtil.getOracleHomeTargetName(getConn(),
						homeData.getAssociateDbName());

				if(isRACUpgrade()) {
					hostAndOHIndex = i;
				}
				else{ 
					String hostAndOracleHome = homeData.getHostName() + ":" + sourceOracleHomeList.get(i);
					if(!hostAndOracleHomes.contains(hostAndOracleHome))
					{
						hostAndOracleHomes.add(hostAndOracleHome);
						hostAndOHIndex = hostAndOHIndex +1;
					}
				}

				EMCredentialReference ref= getNormalCredValue(prefCredType,
						oracleHomeTgtName, credNameList, hostAndOHIndex, "oracle_home", homeData);
				homeData.setEmCredRef(ref);
			} catch (EMCredentialException e) {
						writeToErrLogAndThrowException("Error occured while fetching credentials. "
								+ e.getMessage());
			} catch (SQLException e) {
				writeToErrLogAndThrowException("Error occured while fetching oracle home target name. "
						+ e.getMessage());		
			}
			homeDataList.add(homeData);
		}
		return homeDataList;
	}
	/**
	 * With a preferred type the named credential behind the set is used, and when the reference is
	 * by name the home record keeps "name:owner". Otherwise one name is shared or the indexed one
	 * is used, and that name is recorded on the home record before the lookup.
	 */
	private EMCredentialReference getNormalCredValue(String prefCredType, 
			String targetName, List<String> credNameList, int index, String targetType, 
			DatabaseOracleHomeData homeData) throws ProcedureException, EMCredentialException
	{
		EMCredentialReference ref = null;
		if(!isNullOrEmpty(prefCredType))
		{
			ref = extractNamedFromPrefCred(targetType, prefCredType, targetName);
			if (ref == null)
			{
				writeToErrLogAndThrowException("Error occured while fetching preferred credentials for credential set "
						+ prefCredType + ". ");
			}
			EMCredentialReference.CredReferenceType referenceType = ref.getCredReferenceType();
			if (homeData != null
					&& referenceType.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME)) {
				EMCredentialReferenceForCredName namedCredRef = (EMCredentialReferenceForCredName) ref;
				homeData.setCredName(namedCredRef.getCredName() + ":" + namedCredRef.getCredOwner());
			}			
		}
		else
		{
			String credName = credNameList.size() == 1 ? credNameList.get(0) : credNameList.get(index);
			if (homeData != null) {
				homeData.setCredName(credName);
			}
			ref = getNamedCredentials(credName);
			if (ref == null)
			{
				writeToErrLogAndThrowException("Error occured while fetching name credentials for credential "
						+ credName + ". ");
			}
		}

		return ref;
	}

	/**
	 * Current time as "yyyy-MM-dd HH:mm:ss" in the 24-hour clock, used as the LCM record
	 * timestamp.
	 */
	private  String getFormattedDateCurrentDate(){

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date now = new Date();
		return dateFormat.format(now);

	}

	/**
	 * Builds a set reference for the target type and set name, finds the named credential the set
	 * maps to for this target, and returns the reference fetched by that credential's GUID.
	 */
	private EMCredentialReference  extractNamedFromPrefCred(String targetType, 
			String credentialSet , String targetName ) throws EMCredentialException
	{
		EMCredentialReference emCredRef =null;
		EMCredentialReferenceForCredSet ref = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(
				targetType, credentialSet, null, null);	
		ref.setTargetName(targetName);

		EMCredentialReferenceForCredName nameref = ref.getAssociatedNamedCredentialReference(targetName);
		EMCredentialInfo credinfo = nameref.getCredentialInfo();

		EMCredentialService cs =EMSecurityContext.getCredentialService();
		emCredRef =cs.getCredentialReference(credinfo.getCredentialGuid());
		return emCredRef;
	}
	/**
	 * DESTINATION_VERSION must be set; IS_121 becomes "true" when isDb12AndHigher accepts it and
	 * "false" otherwise. A purpose containing DOWNGRADE only changes the log wording.
	 */
	private void checkSourceData() throws ProcedureException {
		printDebugMsgTitle("Source Details");
		String val = getVariableValueAsStringAndCheckValueExistence("DESTINATION_VERSION", "Destination database version not specified. The variable DESTINATION_VERSION is empty.");
		
		String purpose = getVariableValueAsString("MAINTENANCE_PURPOSE"); 
		if(!isNullOrEmpty(purpose) && purpose.contains("DOWNGRADE"))
			writeDebugMsgToJobLog("All targets will be downgraded to version: " + val + "\n");
		else
			writeDebugMsgToJobLog("All targets will be upgraded to version: " + val + "\n");

		try {
			if(isDb12AndHigher(val)){
				setVariableValue("IS_121", "true");
				isDestVerLatterThan12 = true;
			}
			else
			{
				setVariableValue("IS_121", "false");
				isDestVerLatterThan12 = false;
			}
		} catch (LockedVariableException e) {
			writeToErrLogAndThrowException("Unable to set the value for IS_121 variable '" + e.getMessage());
		}		
	}
	/**
	 * Frames a heading between two lines of '=' in the job log.
	 */
	private void printDebugMsgTitle(String msg){
		writeDebugMsgToJobLog("\n==================================================\n");
		writeDebugMsgToJobLog(msg);
		writeDebugMsgToJobLog("\n==================================================\n");		
	}
	private static String createGuid()
	{
		String guid = UUID.randomUUID().toString().replace("-", "");
		return guid;
	}

	private boolean getIsWindows(){
		return this.isWindows;
	}
	/**
	 * Returns the value or, when it is null or empty, reports the given message through
	 * writeToErrLogAndThrowException.
	 */
	private String getVariableValueAsStringAndCheckValueExistence(String varName, String varNotExistErrMsg) 
			throws ProcedureException {
		String value = getVariableValueAsString(varName);
		if(isNullOrEmpty(value)){
			writeToErrLogAndThrowException(varNotExistErrMsg);
		}
		return value;
	}
	private boolean isRACUpgrade() {
		return "RAC_DATABASE".equals(selectedTargetType);
	}
	private boolean isSIDBUpgrade() {
		return "SINGLE_INSTANCE_DATABASE".equals(selectedTargetType);
	}
	private boolean isSIHAUpgrade() {
		return "SIHA".equals(selectedTargetType);
	}


	private boolean isGIUpgrade() {
		return "GRID_INFRASTRUCTURE".equals(selectedTargetType);
	}

	private boolean isGIMRUpgrade() {
		return "GIMR_UPGRADE".equals(selectedTargetType);
	}

	private boolean isGIMRUpdate() {
		return "GIMR_UPDATE".equals(selectedTargetType);
	}

	private boolean isGIMRRollback() {
		return "GIMR_ROLLBACK".equals(selectedTargetType);
	}

	/**
	 * Order matters: the purpose is read before the input data, and loadDPVariables runs last so
	 * its values go into variables after the window data is known; repository errors are wrapped
	 * as ProcedureException.
	 */
	private void initCloudMaintenance() throws ProcedureException
	{
		try
		{
			writeDebugMsgToJobLog("\n" + "Starting pre processing routine...");
			writeDebugMsgToJobLog("\n\t" + "Getting maintenance window ID...");
			
			mMaintenanceWindowId = getVariableValueAsString("MAINTENANCE_WINDOW_ID");
			writeDebugMsgToJobLog("\n\t \t" + "Maintenance ID = " + mMaintenanceWindowId);
			
			writeDebugMsgToJobLog("\n\t" + "Getting maintenance window purpose...");
			setMaintenanceWindowsPurpose();
			writeDebugMsgToJobLog("\n\t \t" + "Maintenance purpose = " + mMaintenanceWindowPurpose);
			

			writeDebugMsgToJobLog("\n\t" + "Getting input data maintenance window...");
			setInputData();
			writeDebugMsgToJobLog("\n\t" + "Getting input data maintenance window received.");
			writeDebugMsgToJobLog("\n\t" + "Loading DP variables values using input data...");

			loadDPVariables();
			writeDebugMsgToJobLog("\n\t" + "Loading DP variables values using input data complete.");
			
		} catch (SQLException se)
		{
			throw new ProcedureException("Error occurred in the initialization of Cloud Maintenance Variable:" + se.getMessage());
		}
	}

	/**
	 * Uses the first definition returned for the window id and writes its purpose to
	 * MAINTENANCE_PURPOSE, which checkSourceData later reads.
	 */
	protected void setMaintenanceWindowsPurpose() throws ProcedureException, SQLException
	{
		mMaintenanceWindowId = getVariableValueAsString("MAINTENANCE_WINDOW_ID");
		mMaintenanceWindowPurpose = ((GIMaintenanceWindowsDefObj) giMaintenanceWindowManager.getMaintenanceWindowDefinitions(mMaintenanceWindowId).get(0)).getmPurpose();
		try
		{
			setVariableValue("MAINTENANCE_PURPOSE", mMaintenanceWindowPurpose);
		} catch (LockedVariableException e)
		{
			logger.severe("Unable to set Version ID: " + e.getMessage());
			throw new ProcedureException("Unable to set the maintenance purpuse: " + e.getMessage());
		}

	}
	
	
	/**
	 * Builds one HAS target per CLUSTER_NAME_LIST entry with entry i of the source home,
	 * credential, destination base and home lists, the ASM monitoring password and, when the host
	 * is known, an LCM record. Each HAS target adds its ASM, HAS, listener and database targets to
	 * the blackout list.
	 */
	private void constructTargetListForSIHAUpgrade() throws ProcedureException {
		TargetList targetList = getTargetList("DEST_SIHA_TARGET_LIST");
		printDebugMsgTitle("SIHA upgrade/downgrade target details");
		String hasTargetName = getVariableValueAsString("CLUSTER_NAME_LIST");
		writeDebugMsgToJobLog("\n\nHAS Target name to be upgraded is : " + hasTargetName);
		List<String> hasTargetList = null; 
		if (!isNullOrEmpty(hasTargetName))
		{
			hasTargetList = explodeString(hasTargetName, VAL_SEP);
			if (hasTargetList == null || hasTargetList.size() == 0)
			{
				writeToErrLogAndThrowException("HAS Target has no value, please check.\n");
			}			
		}

		String val = getVariableValueAsStringAndCheckValueExistence("SOURCE_ORACLE_HOME_LIST", "Source oracle home location cannot be empty. The variable SOURCE_ORACLE_HOME_LIST is empty.");
		writeDebugMsgToJobLog("\n\n" + "Source oracle home list is: " + val + "\n");
		// Unlike the other lists, this one is not checked against the HAS target count before
		// being indexed.
		List<String> sourceOracleHomeList = explodeString(val, VAL_SEP);
		
		
		int size = hasTargetList.size();

		String namedCredListString = getVariableValueAsString("ORACLE_HOME_NAMED_CRED_LIST");
		writeDebugMsgToJobLog("\n\n" + "Named Cred list is : " + namedCredListString);
		List<String> namedCredList = null; 
		if (!isNullOrEmpty(namedCredListString))
		{
			namedCredList = explodeString(namedCredListString, VAL_SEP);
			if (namedCredList == null || namedCredList.size() == 0)
			{
				writeToErrLogAndThrowException("ORACLE_HOME_NAMED_CRED_LIST has no value, please check.\n");
			}
			if (namedCredList.size() != size)
			{
				writeToErrLogAndThrowException("ORACLE_HOME_NAMED_CRED_LIST doesn't match the size with CLUSTER_NAME_LIST\n");
			}

		}

		String namedRootCredListString = getVariableValueAsString("ORACLE_HOME_NAMED_ROOT_CRED_LIST");
		writeDebugMsgToJobLog("\n\n" + "Named Root Cred list is : " + namedRootCredListString);
		List<String> namedRootCredList = null; 
		if (!isNullOrEmpty(namedRootCredListString))
		{
			namedRootCredList = explodeString(namedRootCredListString, VAL_SEP);
			if (namedRootCredList == null || namedRootCredList.size() == 0)
			{
				writeToErrLogAndThrowException("ORACLE_HOME_NAMED_ROOT_CRED_LIST has no value, please check.\n");
			}
			if (namedRootCredList.size() != size)
			{
				writeToErrLogAndThrowException("ORACLE_HOME_NAMED_ROOT_CRED_LIST doesn't match the size with CLUSTER_NAME_LIST\n");
			}

		}

		String destOracleBaseListString = getVariableValueAsString("DEST_ORACLE_BASE_LIST");
		// The base and the destination home are each looked up when their own list is empty.
		if(isNullOrEmpty(destOracleBaseListString)) {
			try {
				destOracleBaseListString = DbProvCommonUtil.getDestinationHomeBaseLocation(getConn(),hasTargetName);
				setVariableValue("DEST_ORACLE_BASE_LIST",destOracleBaseListString);
			} catch (SQLException e) {
				writeToErrLogAndThrowException("Error occured while fetching oracle home base location. "+ e.getMessage());
			}catch (LockedVariableException lveEx) {
				writeDebugMsgToJobLog("\n\n Error Setting the Computed Variables DEST_ORACLE_BASE_LIST" + lveEx.getMessage() );
				throw new ProcedureException("\n Error Setting the Computed Variables",lveEx);
			}
			
			
		}
		{
			String destOracleHomeListString = getVariableValueAsString("DEST_ORACLE_HOME_LIST");
			writeDebugMsgToJobLog("Dest Oracle Home Location " + destOracleHomeListString);

			if(isNullOrEmpty(destOracleHomeListString)){
				// The destination home is looked up through the HAS target's GUID when the
				// variable is blank; no result leaves the variable blank.
				String tgtGuid = DbProvCommonUtil.getTargetGuid(hasTargetName, "has");
				String destHomeLoc = null;

				if(!DbProvCommonUtil.isNullOrEmpty(tgtGuid)){
					try{
						destHomeLoc =  mGIManager.getDestHomeProp(tgtGuid,hasTargetName,"has","LOCATION");
				
					} catch (SQLException e) {
						writeToErrLogAndThrowException("Error occured while fetching oracle home target location. "+ e.getMessage());

					}
				}

				if(!DbProvCommonUtil.isNullOrEmpty(destHomeLoc)){
					try{
						
						setVariableValue("DEST_ORACLE_HOME_LIST",destHomeLoc);	
						
					}catch (LockedVariableException lveEx) {
						writeDebugMsgToJobLog("\n\n Error Setting the Computed Variables" + lveEx.getMessage() );
						throw new ProcedureException("\n Error Setting the Computed Variables",lveEx);
					}				

				}

			}

			
		}

		writeDebugMsgToJobLog("\n\nDest Oracle Base list is : " + destOracleBaseListString);
		List<String> destOracleBaseList = null;
		if (!isNullOrEmpty(destOracleBaseListString))
		{
			destOracleBaseList = explodeString(destOracleBaseListString, VAL_SEP);
			if (destOracleBaseList == null || destOracleBaseList.size() == 0)
			{
				writeToErrLogAndThrowException("DEST_ORACLE_BASE_LIST has no value, please check.\n");
			}

			if (destOracleBaseList.size() != size)
			{
				writeToErrLogAndThrowException("DEST_ORACLE_BASE_LIST doesn't match the size with CLUSTER_NAME_LIST\n");
			}
		}


		String destOracleHomeListString = getVariableValueAsString("DEST_ORACLE_HOME_LIST");
		writeDebugMsgToJobLog("\n\nDest Oracle Home list is : " + destOracleHomeListString);

		List<String> destOracleHomeList = null;
		if (!isNullOrEmpty(destOracleHomeListString))
		{
			destOracleHomeList = explodeString(destOracleHomeListString, VAL_SEP);
			if (destOracleHomeList == null || destOracleHomeList.size() == 0)
			{
				writeToErrLogAndThrowException("DEST_ORACLE_HOME_LIST has no value, please check.\n");
			}
			if (destOracleHomeList.size() != size)
			{
				writeToErrLogAndThrowException("DEST_ORACLE_HOME_LIST doesn't match the size with CLUSTER_NAME_LIST\n");
			}

		}
		List<GITargetLCMObject> lcmRecords = new ArrayList<GITargetLCMObject>();

		for(int i = 0; i < hasTargetList.size(); i++){
			Target tgt = targetList.createTarget();
			try {
				

				tgt.setName(hasTargetList.get(i));	 
				writeDebugMsgToJobLog("\n\n" + "Target Name : " + hasTargetList.get(i));


				tgt.setType("has");	   
				writeDebugMsgToJobLog("\n\n" + "Target Type : has");

				setTargetPropertyForStringVal(tgt, "HAS_TARGET_NAME", hasTargetList.get(i));

				String clusterName = hasTargetList.get(i);
				writeDebugMsgToJobLog("\n\n" + "HAS Service Name : " + clusterName);


				if (PaasTargetAPI.isPaasTarget(getConn(), clusterName, "has"))
				{
					String message = "\nIgnoring target :" + clusterName + ", as database provisioning is not supported on PaaS targets.\n";
					writeDebugMsgToJobLog(message);
					// continue skips the add at the end of the loop, so PaaS targets are never
					// added.
					continue;
				}
				else
				{

					String  hasTargetGuid = DbProvCommonUtil.getTargetGuid(clusterName, "has");
					if (isNullOrEmpty(hasTargetGuid))
					{
						throw new ProcedureException("\nCould not find target guid for the target " + clusterName);

					}
					
					
					setTargetPropertyForStringVal(tgt,"SOURCE_ORACLE_HOME_LIST" , sourceOracleHomeList.get(i));
					writeDebugMsgToJobLog("\n" + " \n Source Oracle home is : " + sourceOracleHomeList.get(i));

					setTargetPropertyForStringVal(tgt, "GI_HOST_NORMAL_CREDNAME", namedCredList.get(i));
					writeDebugMsgToJobLog("\n\n" + "named cred  : " + namedCredList.get(i));


					setTargetPropertyForStringVal(tgt, "GI_HOST_ROOT_CREDNAME", namedRootCredList.get(i));
					writeDebugMsgToJobLog("\n\n" + "named root cred : " + namedRootCredList.get(i));

					setTargetPropertyForStringVal(tgt, "DEST_GI_ORACLE_BASE", destOracleBaseList.get(i));
					writeDebugMsgToJobLog("\n\n" + "dest oracle base : " + destOracleBaseList.get(i));

					setTargetPropertyForStringVal(tgt, "DEST_GI_ORACLE_HOME", destOracleHomeList.get(i));
					writeDebugMsgToJobLog("\n\n" + "dest oracle Name : " + destOracleHomeList.get(i));
					
					// The host comes from the HAS target's host reference; ASM password, home
					// GUIDs and blackout entries are all resolved on it.
					String host = DbProvCommonTargetUtil.getRefTargetHostName(getConn(), tgt.getName(), "has");
					writeDebugMsgToJobLog("\n" + " \n Host is : " + host);
					String asmPwd = getASMSysPassword(host, sourceOracleHomeList.get(i));
					setTargetPropertyForStringVal(tgt, "ASM_SYS_PASSWORD", asmPwd);

					String oldHomeGuid = null;
					String newHomeGuid = null;
					if(!DbProvCommonUtil.isNullOrEmpty(host))
					{
						oldHomeGuid = DbProvCommonUtil.getOHGuid(getConn(), sourceOracleHomeList.get(i), host);
						newHomeGuid = DbProvCommonUtil.getOHGuid(getConn(), destOracleHomeList.get(i), host);

						lcmRecords.add(new GITargetLCMObject(hasTargetGuid, oldHomeGuid, newHomeGuid,
								getFormattedDateCurrentDate(), "DP",
								"GUID", mMaintenanceWindowPurpose));
					}

					String target_list_for_siha = getTargetsList(host,sourceOracleHomeList.get(i));

					String dbListStr = getDbListStr(host);
					// Appended, so the entries of every HAS target processed are kept. A trailing comma
					// is removed, so the next target's entries leave no empty entry between them.
					if(blackoutTargetListStr == null)
						blackoutTargetListStr = target_list_for_siha + "," + dbListStr;
					else
						blackoutTargetListStr = blackoutTargetListStr + "," + target_list_for_siha + "," + dbListStr;
					if(blackoutTargetListStr.endsWith(","))
						blackoutTargetListStr = blackoutTargetListStr.substring(0, blackoutTargetListStr.length()-1);

				}
			} catch(SQLException e){
				writeToErrLogAndThrowException("Unable to get ASM Password. Please configure the target."+ e.getMessage());

			}
			targetList.add(tgt);
		}
		// LCM history is written only for the PS_UPDATE_SIHA purpose, once every target has been
		// processed.
		if(mMaintenanceWindowPurpose.equalsIgnoreCase("PS_UPDATE_SIHA")) {
			try
			{
				giMaintenanceWindowManager.upsertLCMHistory(lcmRecords);
			} catch (SQLException e)
			{
				writeErrMsgToJobLog("\n"+ " Error upserting LCM history entry.");
				throw new  ProcedureException("Error upserting LCM history entry"+ e.getMessage());
			}
		}

	}
	
	private String getASMTargetNameOnHost(String hostName, String homeLocation)
			throws SQLException {

		String asmtargetName = null;
		PreparedStatement statement = null;
		ResultSet rs = null;
		try {
			Connection conn = getConn();

			statement = conn.prepareStatement(GET_ASM_TARGET_SQL);
			statement.setString(1, hostName);
			statement.setString(2, homeLocation);


			rs = statement.executeQuery();
			if (rs != null) {
				while (rs.next()) {
					asmtargetName = rs.getString(1);
				}
			}

		} finally {
			JDBCUtil.close(statement, rs);
		}

		return asmtargetName;

	}
	/**
	 * Returns null when no monitoring credential exists; a credential without a DBPassword
	 * attribute stops the step.
	 */
	private String getASMSysPassword(String hostName, String homeLoc)
			throws SQLException, ProcedureException {
		
		String asmTarget = getASMTargetNameOnHost(hostName , homeLoc);
		writeDebugMsgToJobLog("\n\n ASM Target is : " + asmTarget);
		EMCredential asmCred = getASMMonitorCredential(asmTarget, "osm_instance");
		String monitorPassword = null;
		if (asmCred != null)
		{
			try {
				char[] value = asmCred.getAttributeValue("DBPassword") ;
				if (value != null)
				{
					monitorPassword  = new String(value);
				}
				else
				{
					writeToErrLogAndThrowException("\n\nCan not get ASM Monitor password." + "Please configure the ASM target than try again.");
				}
			} catch (EMCredentialException e) {
				writeToErrLogAndThrowException("\n\nCan not get ASM Monitor password.");
			}
			
		}
		return monitorPassword;

	}
	/**
	 * Reads the ASMCredsMonitoring monitoring credential of the ASM instance; a lookup failure is
	 * reported and otherwise leaves null.
	 */
	private EMCredential getASMMonitorCredential(String asmTargetName, String asmTargetType) throws ProcedureException
	{
		EMCredential credential = null;
		try
		{
			Connection conn = getConn();
			EMSecurityContext.getSecurityContext();
			EMCredentialService cs = EMSecurityContext.getCredentialService();
			credential = cs.getMonitoringCredential(conn, asmTargetName,
					asmTargetType, "ASMCredsMonitoring");

		} catch (EMCredentialException e) 
		{
			writeToErrLogAndThrowException("\n\nCan not get ASM Monitor Credential.");
		}

		return credential;
	}
	/**
	 * Starts one blackout per distinct target name from the name:type pairs and stores their GUIDs
	 * in the blackoutguids variable. The index grows for every pair, including skipped duplicates,
	 * so "a:has,b:oracle_listener,a:has" starts blackouts numbered 1 and 2 and leaves 3 unused.
	 */
	private void startBlackouts() throws ProcedureException {

		if (blackoutTargetListStr == null || blackoutTargetListStr.isEmpty())
		{
			return;
		} else {	
			if (blackoutTargetListStr.endsWith(","))
			{
				blackoutTargetListStr=blackoutTargetListStr.substring(0, blackoutTargetListStr.length()-1);
			}
			List<String> tmp = explodeString(blackoutTargetListStr, VAL_SEP);	
			int index=1;
			for(String item : tmp)
			{
				//Separate target name and target type
				List<String> tmp2 = explodeString(item, ":");	
				String targetName = tmp2.get(0); 
				String targetType = tmp2.get(1); 
				// Deduplication is by name only, so a second pair with the same name but another
				// type is skipped.
				if (!blackOutTargets.containsKey(targetName)) {
					blackOutTargets.put(targetName, targetType);	
					String blackoutGuid = startBlackout(targetName,  targetType,""+index);
					writeDebugMsgToJobLog("\nStarted blackout for target [" + targetName +"] type ["+ targetType + "] - Blackout guid is ["+blackoutGuid+"] \n");
					blackoutTargetList.add(blackoutGuid);
				}
				index++;
			}
			setListValuetoDPVariable("blackoutguids", blackoutTargetList, getExecData());
		}

	}

	/**
	 * Starts a blackout on this one target through the shared utility, named and described from
	 * createBlackoutName; any failure becomes a ProcedureException carrying the original exception
	 * text.
	 */
	private String startBlackout(String targetName, String targetType, String index) throws ProcedureException{
		String blackoutGuid = "";
		try {
			List<String> tgtNames = new ArrayList<String>();
			tgtNames.add(targetName);
			blackoutGuid = DbProvisioningUtil.startBlackout(getConn(), tgtNames, targetType, 
					"2", "0", createBlackoutName(index).toString(), createBlackoutName(index).toString() + "Desc");
			writeDebugMsgToJobLog("Blackout Step:: Start Blackout: Guid: " + blackoutGuid);

			return blackoutGuid;
		}catch(Exception e){
			e.printStackTrace();
			throw new ProcedureException(e.toString());
		}		
	}
	/**
	 * Builds "BLK_<index>_" followed by day, month, year and a 12-hour time, none zero-padded,
	 * then AM or PM. Month is incremented because Calendar months start at 0, and the hour field
	 * runs 0 to 11, so 3:07:09 in the afternoon appends "3:7:9_PM".
	 */
	private static StringBuffer createBlackoutName(String index) {
		Calendar calendar = new GregorianCalendar(new Locale("en"));
		StringBuffer name = new StringBuffer("BLK_" + index + "_");
		name.append(calendar.get(Calendar.DAY_OF_MONTH));
		name.append("_");
		name.append(calendar.get(Calendar.MONTH)+1);
		name.append("_");
		name.append(calendar.get(Calendar.YEAR));
		name.append("_");
		name.append(calendar.get(Calendar.HOUR));
		name.append(":");
		name.append(calendar.get(Calendar.MINUTE));
		name.append(":");
		name.append(calendar.get(Calendar.SECOND));
		name.append("_");
		if(calendar.get(Calendar.AM_PM) == 0)
			name.append("AM");
		else
			name.append("PM");
		return name;
	}
	/**
	 * Gives "d1:oracle_database,d2:oracle_database" for the host's databases, or "" when it has
	 * none.
	 */
	private String getDbListStr(String hostName) throws ProcedureException{

		List<String> dbList = getDbList(hostName);
		StringBuffer str = new StringBuffer();
		if(dbList.isEmpty())
		{
		 return str.toString();
		}
		for (String tgt: dbList){
			str = str.append(tgt + ":"+ "oracle_database"  + ",");
		}		
		String dbListStr = str.toString();
		if(dbListStr.endsWith(","))
			dbListStr	= dbListStr.substring(0, dbListStr.length()-1);
		return dbListStr;

	}
	
	/**
	 * Returns every oracle_database target on the host, whatever home it runs from.
	 */
	private List<String> getDbList(String hostName) throws ProcedureException 
	{
		List<String> dbList = new ArrayList<>();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "  SELECT TARGET_NAME" +
				"  FROM  MGMT$TARGET "+ 
				"   WHERE TARGET_TYPE = 'oracle_database' "+ 
				"  AND HOST_NAME      = ?";

		try
		{
			stmt = getConn().prepareStatement(sql);
			stmt.clearParameters();
			stmt.setString(1, hostName);
			rs = stmt.executeQuery();
			while (rs.next())
			{
				String dbTargetName = rs.getString(1);
				dbList.add(dbTargetName);
			}
		} catch (SQLException se) {
			logger.severe("Unable to retreive db list: " + se.getMessage());
			throw new ProcedureException("Unable to retreive db list: " + se.getMessage());

		} finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}

		return dbList;
	}
	
	/**
	 * The SQL joins name and type with ':', matching the pairs startBlackouts splits; any property
	 * equal to the home location qualifies a target. The trailing comma is removed, and no rows
	 * give "".
	 */
	private String getTargetsListForCluster(String hostName, String oracleHomeLocation) throws SQLException, LockedVariableException {

		String sql = "SELECT A.TARGET_NAME " 
				+"  || ':' "
				+"  || A.TARGET_TYPE FROM MGMT$TARGET_PROPERTIES A, "
				+"  MGMT$TARGET B WHERE A.TARGET_TYPE IN ('osm_cluster', 'osm_instance' ," + 
						"'has', 'oracle_listener') AND A.TARGET_GUID    = B.TARGET_GUID"
						+" AND B.HOST_NAME      = ? AND PROPERTY_VALUE   = ? ";
		StringBuilder targetsList = new StringBuilder();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			stmt = getConn().prepareStatement(sql);
			stmt.clearParameters();
			stmt.setString(1, hostName);
			stmt.setString(2, oracleHomeLocation);
			rs = stmt.executeQuery();
			while (rs.next())
			{
				targetsList.append(rs.getString(1)).append(",");
			}
		} finally
		{
			JDBCUtil.close(stmt, rs);		
		}
		writeDebugMsgToJobLog("\nTarget list for the source cluster :" + targetsList);

		String targetList = 	targetsList.toString();
		if(targetList.endsWith(","))
		targetList = targetList.substring(0, targetList.length()-1);
		return targetList;
	}
	/**
	 * Same query as getTargetsListForCluster without the osm_cluster type.
	 */
	private String getTargetsList(String hostName, String oracleHomeLocation) throws SQLException {

		String sql = "SELECT A.TARGET_NAME " 
				+"  || ':' "
				+"  || A.TARGET_TYPE FROM MGMT$TARGET_PROPERTIES A, "
				+"  MGMT$TARGET B WHERE A.TARGET_TYPE IN ('osm_instance' ," + 
						"'has', 'oracle_listener') AND A.TARGET_GUID    = B.TARGET_GUID"
						+" AND B.HOST_NAME      = ? AND PROPERTY_VALUE   = ? ";
		StringBuilder targetsList = new StringBuilder();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			stmt = getConn().prepareStatement(sql);
			stmt.clearParameters();
			stmt.setString(1, hostName);
			stmt.setString(2, oracleHomeLocation);
			rs = stmt.executeQuery();
			while (rs.next())
			{
				targetsList.append(rs.getString(1)).append(",");
			}
		} finally
		{
			JDBCUtil.close(stmt, rs);		
		}
		writeDebugMsgToJobLog("\nTarget list for the source Siha :" + targetsList);

		String targetList = 	targetsList.toString();
		if(targetList.endsWith(","))
		targetList = targetList.substring(0, targetList.length()-1);
		return targetList;
	}
	
/**
 * Returns the full names of RAC databases with a runs_on_cluster association to the cluster.
 */
private List<String> getDbListForCluster(String clusterTargetName) throws ProcedureException 
	{
		List<String> dbList = new ArrayList<>();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "SELECT SUBSTR( " +
				" SOURCE_TARGET_NAME, 1, INSTR(SOURCE_TARGET_NAME, '.') - 1) , SOURCE_TARGET_NAME, SOURCE_TARGET_TYPE " +
				" FROM MGMT$TARGET_ASSOCIATIONS" +
				" WHERE SOURCE_TARGET_TYPE = 'rac_database'" +
				" AND ASSOC_DEF_NAME       = 'runs_on_cluster'" +
				" AND ASSOC_TARGET_NAME    = ?" +
				" AND ASSOC_TARGET_TYPE    = 'cluster'";

		try
		{
			stmt = getConn().prepareStatement(sql);
			stmt.clearParameters();
			stmt.setString(1, clusterTargetName);
			rs = stmt.executeQuery();
			while (rs.next())
			{
				String trimmedTargetName = rs.getString(1);
				String untrimmedTargetName = rs.getString(2);
				if(DbProvCommonUtil.isNullOrEmpty(trimmedTargetName))
					trimmedTargetName = untrimmedTargetName;
				dbList.add(untrimmedTargetName);
			}

		} catch (SQLException se)
		{
			logger.severe("Unable to retreive db list: " + se.getMessage());
			throw new ProcedureException("Unable to retreive db list: " + se.getMessage());

		} finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}

		return dbList;
	}
/**
 * Adds each RAC database and then each of its instances as oracle_database, every pair followed by
 * a comma, so a non-empty result ends with ','; the GI branch trims it.
 */
private String addDBBlackoutTargets(List<String> dbList) throws SQLException {
	StringBuilder targetsList = new StringBuilder();
	for(String db : dbList){
		targetsList.append(db+ ":"+ "rac_database"  + ",");
		Map<String, List<String>> instanceInfo = DbProvCommonTargetUtil.getInstanceInfo(getConn(), db);
		
		for(Map.Entry<String, List<String>> instance : instanceInfo.entrySet())
		{
		
			targetsList.append(instance.getKey()+ ":"+ "oracle_database"  + ",");
		}
		
		
	}
	return targetsList.toString();
}
/**
 * Returns the targets a cluster_contains association links to the given target, read from
 * GC$ASSOC_INSTANCES.
 */
private List<String> getHostListForTgt(String targetName, String targetType ) throws ProcedureException {

		List<String> hostnames  = new ArrayList<String>();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "select B.TARGET_NAME from GC$ASSOC_INSTANCES A , MGMT$TARGET B where " +
				"A.SOURCE_ME_GUID = (select target_guid from mgmt_targets where target_name= ? and target_type = ?) " +
				"and ASSOC_TYPE = 'cluster_contains' and A.DEST_ME_GUID = B.TARGET_GUID";
		try
		{
			stmt = getConn().prepareStatement(sql);
			stmt.clearParameters();
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			rs = stmt.executeQuery();
			while (rs.next()) {
				hostnames.add(rs.getString(1));

			}
		} catch (SQLException se)
		{
			logger.severe("Unable to get  Host list target : " + se.getMessage());
			throw new ProcedureException("Unable to get  Version ID: " + se.getMessage());
		} finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return hostnames;
	}
	/**
	 * Looks up the database GUID, then asks the repository function for its CPU count. When no
	 * GUID is found the method returns -1 at once; a failing or null count call falls back to 1,
	 * so for example a NUMERIC 8 returns 8 and a null result returns 1.
	 */
	private int getDbCPUCount(String dbTargetName, String dbTargetType){

		int cpu=-1;
		PreparedStatement stmt = null;
		CallableStatement cStmt=null;
		ResultSet rs = null;
		String tgtGuidSql="select target_guid from mgmt_targets where target_name= ? and target_type = ?";
		String tgtGuid=null;
		try
		{
			stmt = getConn().prepareStatement(tgtGuidSql);
			stmt.clearParameters();
			stmt.setString(1, dbTargetName);
			stmt.setString(2, dbTargetType);
			rs = stmt.executeQuery();
			while (rs.next()) {
				tgtGuid = rs.getString(1);
			}
		}catch(SQLException se){
			logger.warning("Error while getting target guid for "+dbTargetName+": "+se.getMessage());
		}finally
		{
			JDBCUtil.close(stmt, rs);		
		}
		if(isNullOrEmpty(tgtGuid)){
			return cpu;
		}

		String cpuCountSql="{? = call dbprov_profile.getCPUCountForDb(?)}";
		rs=null;
		try{
			cStmt = getConn().prepareCall(cpuCountSql);
			cStmt.clearParameters();
			cStmt.registerOutParameter(1,java.sql.Types.NUMERIC);
			cStmt.setString(2, tgtGuid);
			cStmt.execute();
			if (cStmt.getObject(1) != null)
			{
				cpu = ((BigDecimal)cStmt.getObject(1)).intValue();
			}   	

		}catch(SQLException se){
			logger.warning("Error while getting cpu count for "+dbTargetName+": "+se.getMessage());
		}finally
		{
			JDBCUtil.close(cStmt, rs);		
		}

		if(cpu == -1){
			cpu=1;
		}
		return cpu;
	}
	/**
	 * Prepares the FPP REST call: finds the working copies of the destination and source homes on
	 * the first host, the FPP server and database name, builds REST_URL, then sets the REST
	 * variables, payload, credentials, host list and source target list in that order. Lookup
	 * errors for the working copies and database name are only logged, and the database name falls
	 * back to targetName.
	 */
	private void setFPPVar() throws ProcedureException{
		String destohTgtName = null;
		String  destHomeLocation = getVariableValueAsString("DEST_ORACLE_HOME_LIST");
		List<String> destOracleHomeList = explodeString(destHomeLocation, VAL_SEP);
		String  srcHomeList = getVariableValueAsString("SOURCE_ORACLE_HOME_LIST");
		List<String> srcOracleHomeList = explodeString(srcHomeList, VAL_SEP);
		String val = getVariableValueAsString("TARGET_HOST_LIST");
		writeDebugMsgToJobLog("Host list for Oracle Home is: " + val + "\n");
		List<String> hostList = explodeString(val, VAL_SEP);		
		writeDebugMsgToJobLog("\n\n" + "Source oracle home list is: " + val + "\n");
		try
		{
			destohTgtName = DbProvCommonUtil.getOracleHomeTargetName(getConn(),
					hostList.get(0),destOracleHomeList.get(0));

			String destohTgtGuid = DbProvCommonUtil.getTargetGuid(destohTgtName,"oracle_home");
			String srcOhTgtName = DbProvCommonUtil.getOracleHomeTargetName(getConn(),
					hostList.get(0),srcOracleHomeList.get(0));
			String srcOHTgtGuid = DbProvCommonUtil.getTargetGuid(srcOhTgtName,"oracle_home");
			destWorkingCopy = FPPUtil.getWorkingCopy(destohTgtGuid, getConn());
			sourceWorkingCopy =	FPPUtil.getWorkingCopy(srcOHTgtGuid, getConn());

		} catch (SQLException e)
		{
			writeDebugMsgToJobLog("\nFPP SQL Exception : Error while fetching destination/ home target namedetails");
		}
		if(!isNullOrEmpty(destWorkingCopy))
		writeDebugMsgToJobLog("\n"+"FPP: Destination Working Copy is:"+ destWorkingCopy);
		if(!isNullOrEmpty(sourceWorkingCopy))
			writeDebugMsgToJobLog("\n"+"FPP: Source Working Copy is:"+ sourceWorkingCopy);
		
		fppServerGuid = FPPUtil.getServerGuid(targetName,targetType,destHomeLocation, getConn());
		String dbName = null;
		try
		{
		dbName = DbProvCommonUtil.getDBName(getConn() , targetName, targetType);
		writeDebugMsgToJobLog("DbName = "+dbName );
		} catch (SQLException e)
		{
			writeDebugMsgToJobLog("Error while fetching dbname");

		}
		dbName = (!isNullOrEmpty(dbName))? dbName :targetName;
		try
		{
			URL = setRestStepURIData();
			if(!isNullOrEmpty(sourceWorkingCopy))	
			{
				URL.append("/");
				URL.append("workingcopies");
				URL.append("/");
				URL.append(sourceWorkingCopy);
			}

			URL.append("/");
			URL.append("databases");	
			URL.append("/");
			URL.append(dbName);
			setVariableValue("REST_URL",URL.toString());
			writeDebugMsgToJobLog("\n"+"FPP: URL :"+getVariableValueAsString("REST_URL")) ;
		} catch (ProcedureException e)
		{
			logger.severe("\n\n Locked VariableException: Error setting the URL variables FPP Patch REST step " + e);
			writeToErrLogAndThrowException("\n\n Locked VariableException: Error setting the URL variables FPP Patch REST step " + e.getMessage() );

		} catch (LockedVariableException e)
		{
			logger.severe("\n\n Locked VariableException: Error setting the URL variables FPP Patch REST step " + e);
			writeToErrLogAndThrowException("\n\n Error Setting the URI for REST step" + e.getMessage() );

		}
		
		try
		{
		setRestStepData();
		setPayLoad();
		populateFppDetails();
		createRefTargetList();
		buildSourceTarget();
		} catch (ProcedureException e)
		{
			logger.severe("\n\n Error during REST step "+ e);
			writeToErrLogAndThrowException("\n\n Error during REST step" + e.getMessage() );
		} catch (CredentialException e)
		{
			logger.severe("\n\n Error during REST step "+ e);
			writeToErrLogAndThrowException("\n\n Error during REST step" + e.getMessage() );

		} catch (EMCredentialException e)
		{
			logger.severe("\n\n Error during REST step "+ e);
			writeToErrLogAndThrowException("\n\n Error during REST step" + e.getMessage() );
		} catch (SQLException e)
		{
			logger.severe("\n\n Error during REST step "+ e);
			writeToErrLogAndThrowException("\n\n Error during REST step" + e.getMessage() );
		}

	}
	/**
	 * Returns an empty builder when the server URI is null or its lookup fails; failures are
	 * logged, not thrown.
	 */
	private StringBuilder  setRestStepURIData() throws ProcedureException {
		String URL = null;
		StringBuilder patchURL = new StringBuilder();
		try
		{
			URL = FPPUtil.getURI(fppServerGuid, getConn());
			if(URL!=null){
				patchURL.append(URL);
			}

		} catch (ProcedureException e)
		{
			logger.severe("\n\n Procedure Exception: Error while getting REST URL details " + e);
			writeErrMsgToJobLog("\n\n Error while getting REST URL details " + e.getMessage() );
		}
		return patchURL;
	}
	/**
	 * Parses "key:value" pairs separated by ';', for example "a:1;b;c:2:3" gives only {a=1}, since
	 * pairs without exactly one ':' are dropped; blank or null input gives null.
	 */
	private Map<String,String> deriveFPPOptions(String fppOptions){
		if(fppOptions!=null && !fppOptions.trim().equals("")){
			Map<String,String> options= new HashMap<String,String>();
			String[] optionList = fppAdditionalOptions.split(";");
			for(final String option: optionList){
				final String[] keyVal = option.split(":");
				if(keyVal.length == 2)
				{
					options.put(keyVal[0], keyVal[1]);
				}
			}
			return options;
		}
		return null;
	}
	/**
	 * Returns null when the key is absent.
	 */
	private String getValueFromOptions(String key, Map<String,String> fppOptions){
		if(fppOptions.containsKey(key))
			return fppOptions.get(key);
		return null;
	}

	/**
	 * Copies the default REST variables into procedure variables, escaping each comma as "\," so
	 * "a,b" is stored as "a\,b". A failure to load the defaults leaves the map empty, and a locked
	 * variable is logged and skipped.
	 */
	private void setRestStepData() throws ProcedureException {
		writeDebugMsgToJobLog("\n\n Setting REST Step data...");
		Map<String, String> fppVars = new HashMap<String, String>();
		try {
			fppVars = FPPUtil.populateRestStepVariables();
		} catch(Exception e) {
			writeErrMsgToJobLog("\n\n Exception while populating REST variables" + e.getMessage());
			
		}

		fppVars.forEach((key, value) -> {
			logger.info("Key: " + key + ", Value: " + value);
			try {
				
				String valueString = (String) value;
				if (valueString.contains(",")) {
					valueString = valueString.replaceAll(",", "\\\\,");
				}
				
				setVariableValue(key, valueString);
				writeDebugMsgToJobLog("\n"+ key + " Value: " + getVariableValueAsString(key));

			} catch (LockedVariableException e1) {
				writeErrMsgToJobLog("\n\n Error Setting the variables for deploy REST step" + e1.getMessage());
			}
		});
	}
	
	/**
	 * The payload holds the FPP_OPTIONS pairs plus destwc, and also sourceHome, the install
	 * location of the database's home, only when no source working copy exists. REST_PAYLOAD and
	 * METHOD "PUT" are set, and every failure here is logged, not thrown.
	 */
	private void setPayLoad(){
		fppAdditionalOptions = getVariableValueAsString("FPP_OPTIONS");
		String oracleHome=null;
		try
		{
			String ohGuid = DbProvCommonUtil.getHomeGuidForDB(targetName, targetType, getConn());
			homeName = DbProvCommonTargetUtil.getTargetNamebyGUID(getConn(),
					ohGuid);
			if(!isNullOrEmpty(homeName)){
				try
				{
					TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(homeName, "oracle_home");
					oracleHome=tgtInst.getProperty("INSTALL_LOCATION");
				} catch (TargetException e)
				{
					writeErrMsgToJobLog("\n\n Error while fetching target property"+e.getMessage());
				}
			}
		} catch (ProcedureException e)
		{
			writeErrMsgToJobLog("\n\n Error while fetching Oracle Home Target Name"+e.getMessage());
		} catch (SQLException e)
		{
			writeErrMsgToJobLog("\n\n Error while fetching Oracle Home target Name"+e.getMessage());
		}
		try {

			FPPVariables= deriveFPPOptions(fppAdditionalOptions);
			if (FPPVariables == null)
			{
				FPPVariables = new HashMap<>();
			}

			FPPVariables.put("destwc", destWorkingCopy);
			if (isNullOrEmpty(sourceWorkingCopy))
			{
				FPPVariables.put("sourceHome", oracleHome);
			}			
			payload = FPPUtil.getPayload(FPPVariables);
			setVariableValue("REST_PAYLOAD",payload);
			setVariableValue("METHOD","PUT");
		}
		catch (ProcedureException e) {
			writeErrMsgToJobLog("\n\n Error Setting the Payload for REST step " + e.getMessage() );
		} catch (LockedVariableException e)
		{
			writeErrMsgToJobLog("\n\n Error Setting the Payload for REST step" + e.getMessage() );
		}
		writeDebugMsgToJobLog("\n"+"FPP:REST payload is:"+payload);
		writeDebugMsgToJobLog("\n"+"FPP:REST METHOD is :"+getVariableValueAsString("METHOD"));
	}
	/**
	 * Stores the REST credential GUID and SSL_TRUST_ALL, adding FPP_CERTIFICATE when trust-all is
	 * missing or "false"; the two timeouts are set only when non-blank, and locked or lookup
	 * errors are logged.
	 */
	private void populateFppDetails() throws ProcedureException{

		try{
			String guid=FPPUtil.getFPPServerCredguid(fppServerGuid,fppRestUser,getConn());
			setVariableValue("REST_CRED", guid);

			String sslTrustAll = FPPUtil.getFppProperty(fppServerGuid, "SSL_TRUST_ALL");
			setVariableValue("SSL_TRUST_ALL", sslTrustAll);

			if(sslTrustAll == null || "false".equalsIgnoreCase(sslTrustAll)) {
				writeDebugMsgToJobLog("\nSetting SSL certificate as SSL trust all is disabled");
				String fppCertificate = FPPUtil.getFppCertificate(fppServerGuid);
				setVariableValue("FPP_CERTIFICATE", fppCertificate);
			}

			String timeout = FPPUtil.getFppProperty(fppServerGuid, "CONNECT_TIMEOUT_IN_MS");
			String pollingTimeout = FPPUtil.getFppProperty(fppServerGuid, "POLLING_TIMEOUT_IN_MINS");

			if (timeout != null && !timeout.trim().equals("")) {
				setVariableValue("TIMEOUT_IN_MS", timeout);
			}

			if (pollingTimeout != null && !pollingTimeout.trim().equals("")) {
				setVariableValue("POLLING_TIMEOUT_IN_MINS", pollingTimeout);
			}
			

		}catch (LockedVariableException e)
		{
			writeErrMsgToJobLog("\n\n Error in setting the REST_CRED  for REST step "+e.getMessage());
			logger.severe("\n\nError in setting the REST_CRED  for  REST step " + e.getMessage());
		}
		catch(ProcedureException e)
		{
			writeErrMsgToJobLog("\n\n Error in setting the REST_CRED  for REST step "+e.getMessage());
			logger.severe("\nError in setting the REST_CRED  for REST step "+ e.getMessage());
		}
		writeDebugMsgToJobLog("\n"+ "FPP UPGRADE DB   :REST CRED is:" + getVariableValueAsString("REST_CRED"));
	}
	/**
	 * Puts the database's host into FPP_HOST_LIST with the credential whose GUID came from
	 * NORMAL_CREDS_GUID; any failure stops the step.
	 */
	private void createRefTargetList() throws ProcedureException {
		writeDebugMsgToJobLog("\nAbout to create the reference target list...\n");
		try{
			TargetList hostList = getTargetList("FPP_HOST_LIST");
			Target fppHost = null;
			TargetInstance tgtInst = null;
			String hostName = null;
			tgtInst = TargetManager.getInstance().getTargetInstance(targetName,targetType);
			hostName = tgtInst.getHost(); 
			

			fppHost = hostList.createTarget(hostName,"host");
			EMCredentialReference normalemCredRef = null;

			EMCredentialService credServ = EMSecurityContext.getCredentialService();
			normalemCredRef = credServ.getCredentialReference(mNormalCredGuid);
			addEMCredRefToTarget(fppHost,"defaultHostCred",normalemCredRef,false);
		
			writeDebugMsgToJobLog("Reference target list created successfully.\n");
		} catch(Exception e){
			writeToErrLogAndThrowException("Error occured while setting host credential. " + e.getMessage());		
		}		
	}
	
	/**
	 * Fills DEST_HOST_FOR_DB_UPGRADE with host targets naming the targets to update and their
	 * dynamic-property targets, using the first source and destination homes. For a single
	 * instance one host target per host is added once for each of its home records; for RAC one
	 * host target is made per instance, with the home records of one host from hostHomeMap.
	 */
	private void buildSourceTarget() throws SQLException, CredentialException, EMCredentialException, ProcedureException{
		TargetList targetList = getTargetList("DEST_HOST_FOR_DB_UPGRADE");
		Map<String, List<DatabaseOracleHomeData>> hostHomeMap = getHomeMapData(homeDataList, false);
		
		String destHomeLocation = getVariableValueAsString("DEST_ORACLE_HOME_LIST");
		List<String> destOh = explodeString(destHomeLocation, VAL_SEP);
		String  srcHomeList = getVariableValueAsString("SOURCE_ORACLE_HOME_LIST");
		List<String> srcOracleHomeList = explodeString(srcHomeList, VAL_SEP);
		String srcHome = srcOracleHomeList.get(0);
		String targetType = null;
		if(isSIDBUpgrade()) {
			targetType = "oracle_database";
			 for(String hostName: hostHomeMap.keySet()){	
				 	Target hostTarget = createTarget(targetList);
				 	hostTarget.setName(hostName);
				 	hostTarget.setType("host");
					writeDebugMsgToJobLog("\nCreating target for host:" + hostName + "\n");
					List<DatabaseOracleHomeData> oraclehomeList = hostHomeMap.get(hostName);

					for(DatabaseOracleHomeData homeData: oraclehomeList){

						try {

							hostTarget.addCredential("os_creds", 
									homeData.getEmCredRef());
						} catch (CredentialException e) {
							writeErrMsgToJobLog("Error occured while setting credentials to target." +
									e.getMessage());
							throw new ProcedureException("Error occured while setting credentials to target."
									+ e.getMessage());

						}
						setTargetPropertyForStringVal(hostTarget,"targetListWithTargetType",targetName+":"+targetType);
						 String homeName = DbProvCommonTargetUtil.getTargetNamebyGUID(getConn(),
									DbProvCommonUtil.getHomeGuidForDB(targetName, targetType, getConn()));
						 // For database "db1" with home target "oh1" this gives
						 // "oh1:oracle_home,db1:oracle_database".
						 String dynPropString = homeName+":oracle_home"+","+targetName+":oracle_database";

						 setTargetPropertyForStringVal(hostTarget,"dynPropTargetList",dynPropString);
						 setTargetPropertyForStringVal(hostTarget, "oracleHome", srcHome);
						 setTargetPropertyForStringVal(hostTarget, "destOracleHome" , destOh.get(0));
						 
						 targetList.add(hostTarget);
					}
			 }
		}
		if(isRACUpgrade()) {
			targetType = "rac_database";
			if (instanceInfo == null || instanceInfo.isEmpty() ) {
				instanceInfo = DbProvCommonTargetUtil.getInstanceInfo(getConn(), targetName);
			}
			for(Map.Entry<String,List<String>> entry : instanceInfo.entrySet()) {	
				Target hostTarget = createTarget(targetList);
				// The first element of each instance entry is used as that instance's host name.
				hostTarget.setName(entry.getValue().get(0));
				hostTarget.setType("host");
				writeDebugMsgToJobLog("\nCreating target for host:" + entry.getValue().get(0) + "\n");
				Optional<String> firstKey = hostHomeMap.keySet().stream().findAny();
				List<DatabaseOracleHomeData> oraclehomeList = hostHomeMap.get(firstKey.get());
				for(DatabaseOracleHomeData homeData: oraclehomeList){

					try {

						hostTarget.addCredential("os_creds", 
								homeData.getEmCredRef());
					} catch (CredentialException e) {
						writeErrMsgToJobLog("Error occured while setting credentials to target." +
								e.getMessage());
						throw new ProcedureException("Error occured while setting credentials to target."
								+ e.getMessage());

					}
					String instance=DbProvCommonUtil.getRACInstanceNameonHost(getConn(), entry.getValue().get(0), targetName);
					String instanceTargetName = TargetUtils.getRacInstanceTargetName(targetName, instance, getConn());
					String updateTargets = targetName+":"+"rac_database"+","+instanceTargetName+":"+"oracle_database";
					setTargetPropertyForStringVal(hostTarget,"targetListWithTargetType",updateTargets);
					// Lists the destination home, the RAC database, the instance and the source
					// home target on this host, all as name:type pairs joined by commas.
					String dynPropString = 			 (DbProvCommonUtil.getTargetNamebyGUID(getConn(),
									DbProvCommonUtil.getHomeGuidForDB(targetName, targetType, getConn())))+":oracle_home"+","+targetName+":rac_database"+"," +
											instanceTargetName+":"+"oracle_database"+","+(getOracleHomeTargetName(entry.getValue().get(0), srcHome))+":"+"oracle_home";
					setTargetPropertyForStringVal(hostTarget,"dynPropTargetList",dynPropString);
					setTargetPropertyForStringVal(hostTarget, "oracleHome", srcHome);
					setTargetPropertyForStringVal(hostTarget, "destOracleHome" , destOh.get(0));
					targetList.add(hostTarget);
				}
			}
		}
		
		// Logs every property of each target built, for checking the list in the job output.
		List<Target> tgts = targetList.getValues();
        if(null!=tgts){
            for(Target tgt:tgts){

                writeDebugMsgToJobLog("Tgt : "+tgt.getName());

                //properties
                java.util.Set<String> props = tgt.getPropertyNames();
                for(String s : props){
                    writeDebugMsgToJobLog("\n"+s+" : "+getStringTargetProperty(tgt, s));
                }
            }
        }
	}
	/**
	 * Copies the SID and ServiceName properties of target_name into SID and SERVICE_NAME; an empty
	 * property leaves its variable untouched.
	 */
	private void setSIDAndServiceName() throws ProcedureException{
		String targetName = getVariableValueAsString("target_name");
		String targetType = getVariableValueAsString("target_type");
		String SID = null;
		String serviceName = null;
		
		try {
				SID = DbProvCommonTargetUtil.getTargetPropertyValue(getConn(), targetName, 
													targetType, 
													"SID");
			
				serviceName = DbProvCommonTargetUtil.getTargetPropertyValue(getConn(), targetName, 
									targetType, 
									"ServiceName");
				if(!isNullOrEmpty(SID)){
					setVariableValue("SID", SID);
				}
				if(!isNullOrEmpty(serviceName)){
					setVariableValue("SERVICE_NAME", serviceName);
				}
		}catch(SQLException e){
			logger.severe("Unable to get target property SID/ServiceName for target "+targetName+e.getMessage());
			throw new ProcedureException("Unable to get target property SID/ServiceName for target "+targetName+e.getMessage());
		} catch (LockedVariableException e)
		{
			logger.severe("Unable to set DP variable SID/SERVICE_NAME for target "+targetName+e.getMessage());
			throw new ProcedureException("Unable to set DP variable SID/SERVICE_NAME for target "+targetName+e.getMessage());
		}
	}
	
	/**
	 * Fills DEST_HOST_FOR_ENABLE_DG much like buildSourceTarget but per host of hostHomeMap, and
	 * also sets commaSepDbSID: the database name for a single instance, or the instance on that
	 * host for RAC. It reads the homeName field, which setPayLoad fills.
	 */
	private void buildDGSourceTarget() throws SQLException, CredentialException, EMCredentialException, ProcedureException{
		TargetList targetList = getTargetList("DEST_HOST_FOR_ENABLE_DG");
		Map<String, List<DatabaseOracleHomeData>> hostHomeMap = getHomeMapData(homeDataList, false);
		String targetType = null;
		if(isSIDBUpgrade()) {
			targetType = "oracle_database";
		}
		if(isRACUpgrade()) {
			targetType = "rac_database";
		}

		String destHomeLocation = getVariableValueAsString("DEST_ORACLE_HOME_LIST");
		List<String> destOh = explodeString(destHomeLocation, VAL_SEP);
		String  srcHomeList = getVariableValueAsString("SOURCE_ORACLE_HOME_LIST");
		List<String> srcOracleHomeList = explodeString(srcHomeList, VAL_SEP);		
		String srcHome = srcOracleHomeList.get(0);
		
		for(String hostName: hostHomeMap.keySet()){	
			Target hostTarget = createTarget(targetList);
			hostTarget.setName(hostName);
			hostTarget.setType("host");
			writeDebugMsgToJobLog("\nCreating target for host:" + hostName + "\n");
			List<DatabaseOracleHomeData> oraclehomeList = hostHomeMap.get(hostName);

			for(DatabaseOracleHomeData homeData: oraclehomeList){

				try {

					hostTarget.addCredential("os_creds", 
							homeData.getEmCredRef());
				} catch (CredentialException e) {
					writeErrMsgToJobLog("Error occured while setting credentials to target." +
							e.getMessage());
					throw new ProcedureException("Error occured while setting credentials to target."
							+ e.getMessage());

				}
				if ("oracle_database".equals(targetType)) {
					setTargetPropertyForStringVal(hostTarget, "targetListWithTargetType", targetName + ":" + targetType);
					String dynPropString = homeName + ":oracle_home" + "," + targetName + ":oracle_database";
					
					setTargetPropertyForStringVal(hostTarget, "dynPropTargetList", dynPropString);
					setTargetPropertyForStringVal(hostTarget, "commaSepDbSID", targetName);
				}
				else {
					// The instance running on this host decides both the instance target name and
					// the SID written below.
					String instance = DbProvCommonUtil.getRACInstanceNameonHost(getConn(), hostName, targetName);
					String instanceTargetName = TargetUtils.getRacInstanceTargetName(targetName, instance,	getConn());
					String updateTargets = targetName + ":" + "rac_database" + "," + instanceTargetName + ":"
							+ "oracle_database";
					setTargetPropertyForStringVal(hostTarget, "targetListWithTargetType", updateTargets);
					String dynPropString = homeName + ":" + "oracle_home" + "," + targetName + ":" + "rac_database" + "," + 
					instanceTargetName + ":" + "oracle_database" + "," + getOracleHomeTargetName(hostName, srcHome) + ":" + "oracle_home";
					setTargetPropertyForStringVal(hostTarget, "dynPropTargetList", dynPropString);
					setTargetPropertyForStringVal(hostTarget, "commaSepDbSID", instance);
				}				
				setTargetPropertyForStringVal(hostTarget, "oracleHome", srcHome);
				setTargetPropertyForStringVal(hostTarget, "destOracleHome" , destOh.get(0));

				targetList.add(hostTarget);
			}
		}
		List<Target> tgts = targetList.getValues();
        if(null!=tgts){
            for(Target tgt:tgts){

                writeDebugMsgToJobLog("Tgt : "+tgt.getName());
                //properties
                java.util.Set<String> props = tgt.getPropertyNames();
                for(String s : props){
                    writeDebugMsgToJobLog("\n"+s+" : "+getStringTargetProperty(tgt, s));
                }
            }
        }
	}
	 
}
