package oracle.sysman.db.restfulapi.fleetmaint.service.handler.cleanup;

import static oracle.sysman.emo.config.util.ConfigUtil.getDefaultInstanceName;
import static oracle.sysman.db.restfulapi.fleetmaint.resource.FleetOperationsMsgID.*;
import static oracle.sysman.emo.util.common.configdata.ConfigDataUtil.isNullOrEmpty;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.ws.rs.core.Response.Status;

import oracle.sysman.db.restfulapi.DpUtil;
import oracle.sysman.db.restfulapi.common.DBRestfulCollection;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.cleanup.CleanupOperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.CleanupBaseReport;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.CleanupReport;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpSubmissionBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpTargetSubmissionBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOperationResponse;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.OracleHomeDetails;
import oracle.sysman.db.restfulapi.fleetmaint.resource.FleetOperationsMsgID;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.BaseOperationHandler;
import oracle.sysman.db.restfulapi.fleetmaint.util.DbFleetOperationsUtil;
import oracle.sysman.emInternalSDK.db.gis.FleetOperationExecuter;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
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
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

public class CleanUpOperationHandler extends BaseOperationHandler {
    /**
     * Request input given at construction; methods that take a CleanupOperationInput parameter
     * named fleetData hide this field, and every call in this class passes this same object to
     * them.
     */
    private CleanupOperationInput fleetData;
    protected ConfigData data;
    private String operation;
    
    private final static Logger s_log = Logger.getLogger(CleanUpOperationHandler.class);
    
    /**
     * Query used for every target type except oracle_home: the first parameter is the source
     * target name and the second its type; it reads ARU_ID from each home the target is
     * installed_at. DISTINCT merges equal values only, so homes with different values still give
     * several rows, and validateARU_ID keeps the last row read.
     */
    private final String GET_ARU_ID_FOR_DB_RAC_CRS="select DISTINCT PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where  PROPERTY_NAME='ARU_ID' and TARGET_TYPE = 'oracle_home' " +
	    		"AND TARGET_NAME IN (select ASSOC_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where SOURCE_TARGET_NAME=? and SOURCE_TARGET_TYPE=? and ASSOC_DEF_NAME = 'installed_at')";
    /**
     * Takes the home name and then the type, and reads that target's own ARU_ID property, so the
     * binding order matches the other query.
     */
    private final String GET_ARU_ID_FOR_OH = "select PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where TARGET_NAME = ? and TARGET_TYPE = ? and PROPERTY_NAME='ARU_ID'";
    /**
     * Written by getOracleHomeGuids and read in cleanupHomes for the Windows check;
     * cleanupHomesByTypeOracleHome declares a local with the same name that hides this field.
     */
    private String aru_id = null;
    /**
     * Only cleanupHomes writes this field; cleanupHomesByTypeOracleHome uses a local of the same
     * name instead.
     */
    private boolean isWindows = false;
    /**
     * Number of eligible homes that have a working copy, raised in getReportFromList; it starts at
     * zero on a new handler and no code resets it.
     */
    private int countOfFppHomes = 0;
    /**
     * Null until getReportFromList sees the first eligible home, then a comma-joined list of
     * names; commaSepratedOhGuid holds the GUIDs of the same homes in the same positions.
     */
    private String commaSepratedOhName = null;
    private String commaSepratedOhGuid = null;
    /**
     * Config property key; when it is set, its integer value replaces the default lineage depth
     * passed to the eligibility check in cleanupHomes.
     */
    private static final String LINEAGE_LENGTH =
      "oracle.sysman.emInternalSDK.db.gis.lineageLength";
    /**
     * Eligibility messages are added to a HashSet in cleanupHomesByTypeOracleHome, so each reason
     * appears once in the response however many homes share it.
     */
    private static final String INELIGIBLEMSG1 =
      "\n Oracle Home is part of the lineage and that might affect database target based cleanup. you can use the flag  <-force=\"true\"> to skip this validation.";
    private static final String INELIGIBLEMSG2 =
      "\n One or more instances are running on the Oracle home. In that case, it is strongly recommended to update the databases to the newer version before Cleanup.";
    private static final String INELIGIBLEMSG3 =
      "\n Oracle Home is a part of one of the RAC node, you need to provide all the RAC homes for cleanup and all should be eligible for cleanup";
    /**
     * Ends with AGENT= so the monitoring agent name can be concatenated directly after it when a
     * home is rejected.
     */
    private static final String INELIGIBLEMSG5 =
      "\n Oracle Home is part of a monitoring agent. This target type is not supported for Cleanup. AGENT=";
    
    /**
     * Stores the input and operation name only; no repository work happens until performOperation
     * runs.
     */
    public CleanUpOperationHandler(CleanupOperationInput input, String operation) {
        this.fleetData = input;
        this.operation = operation;
    }
    
    public void setData(ConfigData data) {
        this.data = data;
    }

    public ConfigData getData() {
      return this.data;
    }
    
    /**
     * Entry point; the response it returns always comes from the finally block of
     * performCleanUpOperation, so callers never see an exception from this path.
     */
    @Override
    public FleetOperationResponse performOperation() {
      FleetOperationResponse res = performCleanUpOperation();
      return res;
    }
    
    /**
     * Validates input, reads the lineage depth and routes by target type; every branch writes its
     * outcome into fleetOpResponse, which the finally block wraps with a status chosen by
     * isBadRequest.
     */
    private FleetOperationResponse performCleanUpOperation() {
        FleetOperationResponse fleetOpResponse = new FleetOperationResponse();
        // Collects request settings under fixed keys; cleanupHomes may add FPP_REST_USER to this
        // same object.
        Properties props = new Properties();
        StringBuilder requestJson = new StringBuilder();
        PrintStream ps = null;
        DBRestfulCollection c = new DBRestfulCollection();
        Collection<DBRestfulCollection> collect = new ArrayList<DBRestfulCollection>();
        // Set only by the catch below, where it selects BAD_REQUEST instead of ACCEPTED for the
        // final response.
        boolean isBadRequest = false;
        // Passed to getOperationSubmissionResponse as is; the per-job submission entries are put
        // into fleetOpResponse by the cleanup methods instead.
        Map<String, FleetOpTargetSubmissionBean> targetSubmissionList = new HashMap<String, FleetOpTargetSubmissionBean>();
        try {
          // Called before validation, so an exception from it lands in the catch below as an
          // INTERNAL_ERROR response with BAD_REQUEST status.
          initializeManager();
          // Example: a request missing name and workingDirectory gets the list [name,
          // workingDirectory] in a MANDATORY_INPUT_VALIDATION_FAILED response, and no repository
          // query runs.
          List<String> mandatoryEmptyFields = validateMandatoryInputsForCleanup(fleetData);
          if (!mandatoryEmptyFields.isEmpty()) {
            DbFleetOperationsUtil.setFleetOperationResponse(fleetOpResponse, MANDATORY_INPUT_VALIDATION_FAILED, mandatoryEmptyFields);
            return fleetOpResponse;
          }
          // Runs only after validation because name and target type are copied with setProperty,
          // which rejects null values with an exception.
          setProperties(fleetData, props);
          // Default lineage depth of 3, overridden by the configured property; a non-numeric value
          // throws and ends in the internal error response.
          int lineageLength = 3;
          ConfigManager mgr = ConfigManager.getInstance();
          String length = mgr.getProperty(LINEAGE_LENGTH);
          if (length != null) {
            // Example: a configured value of 5 gives a lineage depth of 5 for the oracle_database,
            // rac_database and cluster branches, while an unset property keeps the default.
            lineageLength = Integer.parseInt(length);
          }
          String targetType = fleetData.getTargetType();
          // Joined once here and split again by the branches that need the names as a list.
          String commaSeperatedtargetList = String.join(",", fleetData.getTargetList());
          // targetType is non-empty after validation; lowercasing makes the match ignore case, so
          // ORACLE_HOME and oracle_home take the same branch, and any other type falls to default
          // with nothing submitted and an ACCEPTED status.
          switch (targetType.toLowerCase()) {
          case "oracle_home":
            // Builds the same joined string as above; cleanupHomesByTypeOracleHome splits it back
            // into names itself.
            String homeList = String.join(",", fleetData.getTargetList());
            // The method returns the same response object it was given, so its return value is not
            // needed; a ProcedureException thrown from it reaches the outer catch.
            cleanupHomesByTypeOracleHome(fleetOpResponse, fleetData, props, homeList);
            break;
          case "oracle_database":
            // Splitting the joined list again yields the same entries unless a target name itself
            // holds a comma.
            List<String> dbTargets = Arrays.asList(commaSeperatedtargetList.split(","));
            // Each database maps to its home GUID, and databases with rac_database subscriptions
            // add the other cluster homes; this call also sets the aru_id field read later in
            // cleanupHomes.
            List<String> oracleHomeGuids = getOracleHomeGuids(dbTargets, fleetOpResponse);
            // No home GUIDs means every database failed to resolve; the response already carries
            // the error set during lookup.
            if(oracleHomeGuids.size() == 0) return fleetOpResponse;
            // The home GUIDs are passed with type oracle_home, so cleanupHomes uses them as given
            // and submits one combined job for all eligible homes with deploy type SIDB.
            cleanupHomes(fleetOpResponse, oracleHomeGuids, "oracle_home", fleetData, lineageLength, "SIDB", props, ps);
            break;
          case "has":
            List<String> hasTargets = Arrays.asList(commaSeperatedtargetList.split(","));
            // HAS targets are resolved by their own type and checked with a lineage depth of 1.
            cleanupHomes(fleetOpResponse, hasTargets, fleetData.getTargetType(), fleetData, 1, "", props, ps);
            break;
          case "rac_database":
            LinkedList<String> racTargets = new LinkedList<String>(Arrays.asList(commaSeperatedtargetList.split(",")));
            // getAllRacHomeTargets returns null on a query failure, which then fails in
            // cleanupHomes and ends in the outer catch.
            LinkedList<String> racHomeTargets = getAllRacHomeTargets(racTargets);
            // The found home GUIDs go in as oracle_home, so the eligible homes of all listed RAC
            // databases share one combined job with an empty deploy type.
            cleanupHomes(fleetOpResponse, racHomeTargets, "oracle_home", fleetData, lineageLength, "", props, ps);
            break;
          case "cluster":
            LinkedList<String> clusterTargets = new LinkedList<String>(Arrays.asList(commaSeperatedtargetList.split(",")));
            // Cluster names resolve to the GUIDs of homes on every member host at the key
            // component's location; these are also cleaned in one combined job, and a null result
            // ends in the outer catch as for RAC.
            LinkedList<String> GITargets = getAllGIHomeTargets(clusterTargets);
            cleanupHomes(fleetOpResponse, GITargets, "oracle_home", fleetData, lineageLength, "", props, ps);
            break;
          default:
            break;
          }
        } catch (Exception e) {
          // Any exception ends here, including a non-numeric lineage property or a failure thrown
          // out of a cleanup method; its message is sent back as the error detail.
          isBadRequest = true;
          DbFleetOperationsUtil.setFleetOperationResponse(fleetOpResponse, INTERNAL_ERROR, e.getMessage());
        } finally {
          // The return inside finally overrides any exception or earlier return, so every path,
          // including early validation failures, ends here and gets ACCEPTED unless the catch
          // above ran; targetSubmissionList is always empty at this point.
          return DbFleetOperationsUtil.getOperationSubmissionResponse(fleetOpResponse, targetSubmissionList, isBadRequest ? Status.BAD_REQUEST: Status.ACCEPTED);
        }
    }
    
    /**
     * Copies the request name and type and the optional credentials and options into props;
     * optional values are skipped when null or empty because setProperty would reject a null.
     */
    private void setProperties(CleanupOperationInput fleetData, Properties props)
    throws Exception {
      props.setProperty("purpose", "CLEANUP_SOFTWARE");
      props.setProperty("name", fleetData.getName());
      props.setProperty("target_type", fleetData.getTargetType());
      if(!isNullOrEmpty(fleetData.getNormalCredential())) {
      props.setProperty("normal_credential", fleetData.getNormalCredential());
      }
      if(!isNullOrEmpty(fleetData.getPrivilegeCredential())) {
      props.setProperty("privilege_credential", fleetData.getPrivilegeCredential());
      }
      if(!isNullOrEmpty(fleetData.getFppOptions())) {
  	  props.setProperty("fppOptions", fleetData.getFppOptions());
      }
    }
    
    /**
     * Returns the names of missing mandatory fields, empty when all are present; the caller stops
     * before any repository work if it is not empty.
     */
    private List<String> validateMandatoryInputsForCleanup(CleanupOperationInput data) {
        List<String> mandatoryEmptyFields = new ArrayList<String>();
        if (isNullOrEmpty(data.getName())) {
          mandatoryEmptyFields.add("name");
        }
        if (isNullOrEmpty(data.getTargetList())) {
          mandatoryEmptyFields.add("targetList");
        }
        if (isNullOrEmpty(data.getTargetType())) {
          mandatoryEmptyFields.add("targetType");
        }
        if (isNullOrEmpty(data.getWorkingDirectory())) {
          mandatoryEmptyFields.add("workingDirectory");
        }
        return mandatoryEmptyFields;
    }
    
    /**
     * Cleanup path for every target type except a direct home list: builds lineage chains, asks
     * the executor which homes are eligible, applies the cluster rule for RAC requests, reports,
     * and submits jobs. dbTargets holds home GUIDs when targetType is oracle_home and target names
     * otherwise; ps is null from every caller in this class.
     */
    private FleetOperationResponse cleanupHomes(FleetOperationResponse res,List<String> dbTargets, String targetType, CleanupOperationInput fleetData, int lineageLength, String deployType, Properties props, PrintStream ps) {
    	
    	ArrayList<HashMap> list = new ArrayList<HashMap>();  
	    // The executor gets a new empty Properties object rather than props, together with the
	    // inherited repository connection.
	    FleetOperationExecuter opExecutor = new FleetOperationExecuter(new Properties(), this.m_repConn, ps, true);
	    StringBuilder responseString = new StringBuilder();
	    
	    // The full lineage table is read and turned into chains of homes, which are passed with
	    // lineageLength to the eligibility check below.
	    list = opExecutor.buildLineageTable();
	    LinkedList<LinkedList<OracleHomeTarget>> returnVal = opExecutor.ohTargetLineage(list);
		LinkedList<OracleHomeTarget> tmpTgts = null;
	    LinkedList<String> tgts = new LinkedList<String>();
	    String tgtType = targetType;
	    // getIsForce is unboxed here, so a request without the flag throws before any job is
	    // built, and the exception reaches the outer catch.
	    boolean forceFlag = fleetData.getIsForce().booleanValue();
	    String argTargetType = fleetData.getTargetType();
	    // FPP_REST_USER is added to the shared props only when the request carries a REST user.
	    if( fleetData.getFppRestUser() != null) {
	    	props.setProperty("FPP_REST_USER", fleetData.getFppRestUser());
	    }
	    String fppOptions = fleetData.getFppOptions();
	    // Stays empty and is written as ORACLE_HOME_TARGET_DETAILS in every job built below.
	    String hostHomeDetails = "";

	    
	    // Input of type oracle_home is already a list of GUIDs; any other type is looked up by
	    // name and type, and a failed lookup leaves tgts null.
	    if(!tgtType.equalsIgnoreCase("oracle_home") ){
	      tgts = getGuids(new LinkedList<String>(dbTargets), tgtType);
	    }else if(tgtType.equalsIgnoreCase("oracle_home") ) {
	      tgts = new LinkedList<String>(dbTargets);
	    }
	    
	    // The executor returns two lists, eligible homes at index 0 and ineligible homes at index
	    // 1; both are read by position.
	    LinkedList<LinkedList<OracleHomeTarget>> outputs = opExecutor.getEligibleOracleHomesForCleanup(tgts, returnVal,lineageLength);
	    LinkedList<OracleHomeTarget> eligibleTargets = outputs.get(0);
	    LinkedList<OracleHomeTarget> inEligibleTargets = outputs.get(1);
	    HashSet<String> inEligibleCluster = new HashSet<String>();
	    
	    // For a RAC request, one ineligible home makes every eligible home in the same cluster
	    // ineligible too, since a cluster must be cleaned as a whole.
	    if(argTargetType.equalsIgnoreCase("rac_database")) {
	    for(int i=0; i<inEligibleTargets.size();i++ )
	    	{
	    	OracleHomeTarget tgt = inEligibleTargets.get(i);
	     	// Hosts without a cluster give null and add nothing, so their homes can never make
	     	// another home ineligible.
	     	String targetCluster = getClusterContains(tgt.getHostName());
	     	if(targetCluster != null && !targetCluster.isEmpty())
	     	{
	     		inEligibleCluster.add(targetCluster);
	     	}
	    }
	    // Example: if an ineligible home sits on host h2 of cluster C, an eligible home on h1 of C
	    // also moves to the ineligible list, while an eligible home on a host outside any cluster
	    // stays.
	    LinkedList<OracleHomeTarget> removeList =  new LinkedList<OracleHomeTarget>();
     	for(int j=0; j<eligibleTargets.size(); j++) {
     		OracleHomeTarget eligibleTgt = eligibleTargets.get(j);
     		String eligibleTargetCluster = getClusterContains(eligibleTgt.getHostName());
     		if((eligibleTargetCluster != null && !eligibleTargetCluster.isEmpty())&& inEligibleCluster.contains(eligibleTargetCluster))
     		{
     			removeList.add(eligibleTgt);
     		}
     	}
     	// Homes are moved after the scan so the eligible list is not changed while it is indexed.
     	for(int r=0; r<removeList.size(); r++)
     	{
     		OracleHomeTarget removeTgt = removeList.get(r);
     		inEligibleTargets.add(removeTgt);
     		eligibleTargets.remove(removeTgt);
     	}
	    }
	    
	    // Non-empty after validation, so the contains check below never sees null.
	    String workDir = fleetData.getWorkingDirectory();
	    
	    CleanupReport report = new CleanupReport();
	    
	    // Both lists empty means nothing matched; the response then carries
	    // NO_ELIGIBLE_TARGET_FOUND with an empty report and no job is submitted.
	    if ( ((eligibleTargets == null || eligibleTargets.size() == 0) && (inEligibleTargets == null || inEligibleTargets.size() == 0)) )
	    {
	    	 DbFleetOperationsUtil.setCleanupReport(res, report, NO_ELIGIBLE_TARGET_FOUND);
	    	 return res;
	    }
	    // getReport also fills countOfFppHomes and the comma-joined fields from the eligible list;
	    // this method builds its own joined strings further down instead of reading them.
	    report = getReport(eligibleTargets, inEligibleTargets);
	    DbFleetOperationsUtil.setCleanupReport(res, report, FleetOperationsMsgID.GENERATE_REPORT_SUCCESS);	     
	    // Report-only requests stop after the report, so ineligible homes and their counts are
	    // shown but no job is built.
	    if( fleetData.getIsReportOnly() != null && fleetData.getIsReportOnly()) {
	        return res;
	      }
	    
	    // aru_id is the field set by getOracleHomeGuids, so only the oracle_database path has it;
	    // on other paths it is null when passed here.
	    isWindows = FleetOperationExecuter.isWindows(aru_id);
	    // Example: a Windows ARU ID with working directory C:/stage stops here with
	    // INCORRECT_FORMAT, after the report has already been set on the response.
	    if (isWindows && workDir.contains("/")) {
	        DbFleetOperationsUtil.setFleetOperationResponse(res,
	                  INCORRECT_FORMAT);
	        return res;
	    }
	    
	    String jobId = null;
	    FleetOpTargetSubmissionBean targetSubmissions = new FleetOpTargetSubmissionBean();
		List<FleetOpSubmissionBean> listSubmissions = new ArrayList<FleetOpSubmissionBean>();
	    
		// Non-home target types submit one job per eligible home; oracle_home submits a single job
		// for all eligible homes.
		if (!tgtType.equalsIgnoreCase("oracle_home") )
		{
	    for( int i=0 ; i < eligibleTargets.size();i++) {
		try {
	      // A new procedure configuration is created for each home, so the variables written for
	      // one job never carry into the next.
	      ProcedureManager procMgr = ProcedureManagerFactory.instance(this.m_repConn).getManager();
	      Procedure createProc = procMgr.getLatestProcedureByName("CleanupOracleHomeTargets");
	      ProcedureConfiguration procConfig = procMgr.createProcedureConfiguration(createProc);
	      ConfigData configData = procConfig.getConfigData();
	      // target_list and ORACLE_HOME_TARGET_LIST both carry the single home name and
	      // DELETED_HOME_GUID_LIST its one GUID, so each job covers exactly one home.
	      DpUtil.writeScalarVariableValue(configData, "target_list", eligibleTargets.get(i).getOhTargetName(), false);
	      DpUtil.writeScalarVariableValue(configData, "target_type", "oracle_home", false);
	      DpUtil.writeScalarVariableValue(configData, "ORACLE_HOME_TARGET_LIST", eligibleTargets.get(i).getOhTargetName(), false);
	      DpUtil.writeScalarVariableValue(configData, "TMP_DIR_LOC", fleetData.getWorkingDirectory(), false);
	      DpUtil.writeScalarVariableValue(configData, "ORACLE_HOME_NORMAL_CRED_NAME", fleetData.getNormalCredential(), false);
	      DpUtil.writeScalarVariableValue(configData, "ORACLE_HOME_ROOT_CRED_NAME", fleetData.getPrivilegeCredential(), false);
	      DpUtil.writeScalarVariableValue(configData, "DEPLOY_TYPE", deployType, false);
	      // Only DELETE_SOFTWARE is true; DELETE_INSTANCES, DELETE_LISTENERS and DELETE_ALL are
	      // written as false for every job.
	      DpUtil.writeScalarVariableValue(configData, "DELETE_INSTANCES", "false", false);
	      DpUtil.writeScalarVariableValue(configData, "DELETE_SOFTWARE", "true", false);
	      DpUtil.writeScalarVariableValue(configData, "DELETE_LISTENERS", "false", false);
	      DpUtil.writeScalarVariableValue(configData, "DELETE_ALL", "false", false);
	      DpUtil.writeScalarVariableValue(configData, "DELETED_HOME_GUID_LIST", eligibleTargets.get(i).getOhGuid(), false);
	      DpUtil.writeScalarVariableValue(configData, "CUSTOM_PRE_SCRIPTS_URN", fleetData.getCustomPreScriptURN(), false);
	      DpUtil.writeScalarVariableValue(configData, "CUSTOM_POST_SCRIPTS_URN", fleetData.getCustomPostScriptURN(), false);
	      DpUtil.writeScalarVariableValue(configData, "RUN_PRE_SCRIPT_AS_ROOT", String.valueOf(fleetData.getIsRunPreScriptAsRoot()), false);
	      DpUtil.writeScalarVariableValue(configData, "RUN_POST_SCRIPT_AS_ROOT", String.valueOf(fleetData.getIsRunPostScriptAsRoot()), false);
	      DpUtil.writeScalarVariableValue(configData, "MAINTENANCE_PURPOSE", "CLEANUP_SOFTWARE", false);
	      DpUtil.writeScalarVariableValue(configData, "SOURCE_HOST", eligibleTargets.get(i).getHostName(), false);
	      DpUtil.writeScalarVariableValue(configData, "ORACLE_HOME_TARGET_DETAILS", hostHomeDetails, false);
	      DpUtil.writeScalarVariableValue(configData, "force", String.valueOf(forceFlag), false);
	      if (!isNullOrEmpty(fleetData.getDispatcherLocation())) {
	        DpUtil.writeScalarVariableValue(configData, "DISPATCHER_LOC", fleetData.getDispatcherLocation(), false);
	      }
	      if (!isNullOrEmpty(fleetData.getIsRootPreStaged())) {
	          DpUtil.writeScalarVariableValue(configData, "IS_PRE_STAGED", String.valueOf(fleetData.getIsRootPreStaged()), false);
	      }
	      // IMAGE_TYPE and FPP_OPTIONS are set per job here, so each job gets the image type of
	      // its own home.
	      setFPPVariables(configData, eligibleTargets.get(i).getOhGuid(), fppOptions);
	      
	      // isNullOrEmpty("") is true, so the instance name is always the fixed prefix plus the
	      // loop index, e.g. CLEANUP_SOFTWARE_HOMES0, CLEANUP_SOFTWARE_HOMES1.
	      String guid = procMgr.submitProcedure(procConfig, getDefaultInstanceName(isNullOrEmpty("")? ("CLEANUP_SOFTWARE_HOMES"+i): ""));
	      
	      ProcedureManagerFactory factory = ProcedureManagerFactory.instance(this.m_repConn);
	      ProcedureExecutionManager pem = factory.getExecutionManager();
	      // The submission ID from submitProcedure is turned into its executions; an empty list
	      // makes get(0) throw, which the catch below answers as an internal error.
	      List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
	      // The first execution of the submission supplies the job ID used for the links.
	      ProcedureExecutionInfo execInfo = procInfoList.get(0);
	      jobId = execInfo.getGUID();
	      
	      // A null or empty job ID adds no submission entry but does not stop the loop over the
	      // remaining homes.
	      if (jobId != null && !jobId.isEmpty()) {
	          String executionUrl = DbFleetOperationsUtil.getExecutionUrl(jobId, this.servletRequest);
	          String trackingUrl = DbFleetOperationsUtil.getTrackingUrl(jobId);
	          String ohTargetName = eligibleTargets.get(i).getOhTargetName();
	          // Each entry names one home, typed oracle_home, with execution and tracking links
	          // built from the job ID.
	          FleetOpSubmissionBean submissionBean = createSubmissionBeanForCleanup(ohTargetName, "oracle_home", executionUrl, trackingUrl);
	          listSubmissions.add(submissionBean);
 	      }
		}catch (Exception e) {
	         
            s_log.severe(e.getMessage(), new Object[0]);
            responseString.append("\n\nERROR: Operation could not be completed.Check OMS logs for details");
            DbFleetOperationsUtil.setFleetOperationResponse(res, INTERNAL_ERROR, e.getMessage());
	        // A failure on one home returns at once; jobs already submitted for earlier homes stay
	        // running but are not listed in the response.
	        return res;
	         } 
	    }
		}else if(tgtType.equalsIgnoreCase("oracle_home") )
		{
			// With no eligible homes this branch submits nothing, and the response keeps the
			// report with an empty submission list.
			if(eligibleTargets.size() > 0)
			{
			String homes="";
			String host= "";
			String homeGuids = "";
			String targetList ="";
			Connection connRac = null;
	         try {
	         // Example: eligible homes h1 with targets [d1] and h2 with targets [d2, d3] give
	         // homes h1,h2, homeGuids g1,g2, targetList d1,d2,d3, and host taken from h2.
	         for( int i=0 ; i < eligibleTargets.size();i++) {
	            OracleHomeTarget tempTgt = eligibleTargets.get(i);
	            
	            // The empty string marks the first pass, so the first home starts each joined list
	            // without a leading comma.
	            if(homes.equals(""))
	            {
	            	homes = tempTgt.getOhTargetName();
	            	homeGuids = tempTgt.getOhGuid();
	            	// Associated target GUIDs of all eligible homes are joined into one comma
	            	// list, kept in home order.
	            	targetList = String.join(",", tempTgt.getAssociatedTargetGuid());
	            }
	            else
	            {
	            	homes +=  ","+tempTgt.getOhTargetName();
	            	homeGuids +=  ","+tempTgt.getOhGuid();
	            	targetList +=  ","+ String.join(",", tempTgt.getAssociatedTargetGuid());
	            }
	            // Only the host of the last eligible home is kept and passed as SOURCE_HOST.
	            host = tempTgt.getHostName();
	         }
	         } catch (Exception e) {
	        	 	s_log.severe(e.getMessage(), new Object[0]);
		            responseString.append("\n\nERROR: Operation could not be completed.Check OMS logs for details");
		            DbFleetOperationsUtil.setFleetOperationResponse(res, INTERNAL_ERROR, e.getMessage());
			        return res;
				} 
	        try {
             // One configuration covers all eligible homes: ORACLE_HOME_TARGET_LIST and
             // DELETED_HOME_GUID_LIST carry the joined names and GUIDs in the same order, and,
             // unlike the per-home loop, target_list and target_type are not written.
             ProcedureManager procMgr = ProcedureManagerFactory.instance(this.m_repConn).getManager();
	         Procedure createProc = procMgr.getLatestProcedureByName("CleanupOracleHomeTargets");
	         ProcedureConfiguration procConfig = procMgr.createProcedureConfiguration(createProc);
	         ConfigData configData = procConfig.getConfigData();
	         
	         DpUtil.writeScalarVariableValue(configData, "ORACLE_HOME_TARGET_LIST", homes, false);
	         DpUtil.writeScalarVariableValue(configData, "TMP_DIR_LOC", fleetData.getWorkingDirectory(), false);
	         DpUtil.writeScalarVariableValue(configData, "ORACLE_HOME_NORMAL_CRED_NAME", fleetData.getNormalCredential(), false);
	         DpUtil.writeScalarVariableValue(configData, "ORACLE_HOME_ROOT_CRED_NAME", fleetData.getPrivilegeCredential(), false);
	         DpUtil.writeScalarVariableValue(configData, "DEPLOY_TYPE", deployType, false);
	         DpUtil.writeScalarVariableValue(configData, "DELETE_INSTANCES", "false", false);
	         DpUtil.writeScalarVariableValue(configData, "DELETE_SOFTWARE", "true", false);
	         DpUtil.writeScalarVariableValue(configData, "DELETE_LISTENERS", "false", false);
	         DpUtil.writeScalarVariableValue(configData, "DELETE_ALL", "false", false);
	         DpUtil.writeScalarVariableValue(configData, "DELETED_HOME_GUID_LIST", homeGuids, false);
	         DpUtil.writeScalarVariableValue(configData, "CUSTOM_PRE_SCRIPTS_URN", fleetData.getCustomPreScriptURN(), false);
	         DpUtil.writeScalarVariableValue(configData, "CUSTOM_POST_SCRIPTS_URN", fleetData.getCustomPostScriptURN(), false);
	         DpUtil.writeScalarVariableValue(configData, "RUN_PRE_SCRIPT_AS_ROOT", String.valueOf(fleetData.getIsRunPreScriptAsRoot()), false);
	         DpUtil.writeScalarVariableValue(configData, "RUN_POST_SCRIPT_AS_ROOT", String.valueOf(fleetData.getIsRunPostScriptAsRoot()), false);
	         DpUtil.writeScalarVariableValue(configData, "MAINTENANCE_PURPOSE", "CLEANUP_SOFTWARE", false);
	         DpUtil.writeScalarVariableValue(configData, "SOURCE_HOST", host, false);
	         DpUtil.writeScalarVariableValue(configData, "ORACLE_HOME_TARGET_DETAILS", hostHomeDetails, false);
	         DpUtil.writeScalarVariableValue(configData, "force", String.valueOf(forceFlag), false);
	         if (!isNullOrEmpty(fleetData.getDispatcherLocation())) {
	        	 DpUtil.writeScalarVariableValue(configData, "DISPATCHER_LOC", fleetData.getDispatcherLocation(), false);
	         }
	         if (!isNullOrEmpty(fleetData.getIsRootPreStaged())) {
	        	 DpUtil.writeScalarVariableValue(configData, "IS_PRE_STAGED", String.valueOf(fleetData.getIsRootPreStaged()), false);
	         }
	         // The first home decides IMAGE_TYPE for the combined job.
	         setFPPVariables(configData, homeGuids.split(",")[0], fppOptions);

	         
	         // Only one job is submitted, so the instance name is the fixed CLEANUP_SOFTWARE_HOMES
	         // text without a loop index.
	         String guid = procMgr.submitProcedure(procConfig, getDefaultInstanceName(isNullOrEmpty("")? "CLEANUP_SOFTWARE_HOMES": ""));
	         
	         ProcedureManagerFactory factory = ProcedureManagerFactory.instance(this.m_repConn);
	         ProcedureExecutionManager pem = factory.getExecutionManager();
	         List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
	         ProcedureExecutionInfo execInfo = procInfoList.get(0);
	         jobId = execInfo.getGUID();
	         
	         if (jobId != null && !jobId.isEmpty()) {
	             String executionUrl = DbFleetOperationsUtil.getExecutionUrl(jobId, this.servletRequest);
	             String trackingUrl = DbFleetOperationsUtil.getTrackingUrl(jobId);
	             // The submission entry holds the joined home names as a single target string,
	             // e.g. h1,h2, not one entry per home.
	             FleetOpSubmissionBean submissionBean = createSubmissionBeanForCleanup(homes, "oracle_home", executionUrl, trackingUrl);
	             listSubmissions.add(submissionBean);
	         }
            } catch (Exception e) {
	            responseString.append("\n\nERROR: Operation could not be completed.Check OMS logs for details");
	            DbFleetOperationsUtil.setFleetOperationResponse(res, INTERNAL_ERROR, e.getMessage());
		        s_log.severe(e.getMessage(), new Object[0]);
                return res;
		     } 
	        
			}
		}
	    // The top-level entry echoes the request's own target list and type, not the resolved
	    // homes, with the per-job entries nested under it.
	    targetSubmissions.setTargetList(fleetData.getTargetList());
        targetSubmissions.setTargetType(fleetData.getTargetType());
        targetSubmissions.setSubmissions(listSubmissions);
        res.setTargetSubmissions(Arrays.asList(targetSubmissions));
        
        
       return res;
    }
    
    /**
     * Validates each requested home by name and submits one cleanup job for all eligible ones, or
     * returns after the report when only a report is asked for.
     */
    private FleetOperationResponse cleanupHomesByTypeOracleHome(FleetOperationResponse fleetOpResponse, CleanupOperationInput fleetData, Properties props, String homeList) throws ProcedureException
    {
    	
        String workDir = fleetData.getWorkingDirectory();
        // host, deployType and hostHomeDetails are never reassigned in this method, so the job
        // gets empty SOURCE_HOST, DEPLOY_TYPE and ORACLE_HOME_TARGET_DETAILS values.
        String host = "";
        String hostHomeDetails = "";
        String deployType = "";
        LinkedList<OracleHomeTarget> tmpTgts = null;
        LinkedList<OracleHomeTarget> eligibleHomes = null;
        LinkedList<OracleHomeTarget> inEligibleHomes = null;
        List<String> eligibleHomeNames = null;
        StringBuilder responseString = new StringBuilder();
        // Locals that hide the fields of the same name, so this path leaves the shared aru_id and
        // isWindows fields untouched.
        String aru_id = null;
        boolean isWindows = false;
        boolean forceFlag = fleetData.getIsForce().booleanValue();
        // getIsForce and getIsReportOnly are unboxed, so a null value throws here.
        boolean isReportOnly = fleetData.getIsReportOnly().booleanValue();
        // A failure to get the execution context connection is only logged and the method
        // continues; the queries below use m_repConn.
        Connection con = null;
        
      	try {
                 con = EMExecutionContext.getExecutionContext().getConnection();
                 } catch (Exception e) {
                   s_log.severe("Error While getting the connection\n" + e.getMessage(), new Object[0]);
                 }
      	
      	String fppOptions = fleetData.getFppOptions();
      	// homeList was joined by the caller, so splitting gives the requested names back in
      	// request order, duplicates included.
      	List<String> targetNameList = Arrays.asList(homeList.split(","));
        //We need to avoid duplicate targets in targetList as we build report based on targetList
        Set<String> targetListSet = new HashSet<String>(targetNameList);
        
        // Only the first requested home is looked up; its ARU ID alone decides the Windows path
        // check for all homes.
        aru_id = validateARU_ID(targetNameList.get(0), "oracle_home", this.m_repConn);
        // Example: if the first requested home has no ARU_ID property, the request stops here with
        // ARU_ID_NOT_FOUND before any home is checked, even when later homes have one.
        if (isNullOrEmpty(aru_id)) {
          DbFleetOperationsUtil.setFleetOperationResponse(fleetOpResponse, ARU_ID_NOT_FOUND);
          return fleetOpResponse;
        }
        isWindows = FleetOperationExecuter.isWindows(aru_id);
        // On Windows homes a working directory with a forward slash is rejected before any
        // eligibility work, e.g. "C:/tmp" fails while "C:\tmp" passes.
        if (isWindows && (workDir.contains("/"))) {
            DbFleetOperationsUtil.setFleetOperationResponse(fleetOpResponse, INCORRECT_FORMAT);
            return fleetOpResponse;
          }

          eligibleHomes = new LinkedList<OracleHomeTarget>();
          inEligibleHomes = new LinkedList<OracleHomeTarget>();
          // A set, so the same reason reported by several homes appears once in the response.
          Set<String> inEligibleMsgString = new HashSet<String>();

          FleetOpTargetSubmissionBean targetSubmission = new FleetOpTargetSubmissionBean();
          List<FleetOpSubmissionBean> listSubmissions = new ArrayList<FleetOpSubmissionBean>();
          
          // A home is ineligible if it is monitored by an agent, sits between a predecessor and a
          // successor in the lineage without force, or still has associated targets; all reasons
          // found are collected as distinct messages.
          for (String ohName : targetListSet) {
        	// The loop runs over the HashSet, so each distinct name is checked once, in hash order
        	// rather than request order, and the report follows that order.
        	String successor = "";
        	String predecessor = "";
        	String agent = "";
        	LinkedList<String> assocTargets = null;
        	String oracleHome = ohName;
        	boolean inEligibleFlag = false;
        	// Looked up by name only; a home not in the repository comes back null, while a query
        	// failure throws ProcedureException out of this method.
        	OracleHomeTarget home = getOracleHomeDetails(this.m_repConn, oracleHome, null);
	        if (home != null && !isNullOrEmpty(home.getOhGuid())) {
	          try {
	              // A SQLException here ends the request with its own agent-validation message
	              // rather than the generic internal error.
	              agent = this.mGIManager.getMonitoringAgent(this.m_repConn, oracleHome);
	            } catch (SQLException s) {
	              s_log.severe("Error validating if the Oracle home is associated with an Agent\n" + s.getMessage(), new Object[0]);
	              DbFleetOperationsUtil.setFleetOperationResponse(fleetOpResponse, ERROR_VALIDATING_HOME_ASSOCAITED_WITH_AGENT);
	              return fleetOpResponse;
	            }
	          // Any non-empty agent name marks the home ineligible and appends that name to the
	          // message.
	          if(isNullOrEmpty(agent)) {
	        	  inEligibleFlag = false;
	          } else {
	        	  inEligibleFlag = true;
	                inEligibleMsgString.add(INELIGIBLEMSG5.concat(agent));
	          }
	            // Both lineage lookups take the home GUID, not its name; an empty string means no
	            // neighbor on that side.
	            predecessor = getHomeFromLineage(this.m_repConn, home.getOhGuid(), "pred");
	            successor = getHomeFromLineage(this.m_repConn, home.getOhGuid(), "succ");
	            s_log.info("DEBUG: Successor and Predecessor GUID [" + successor + "," + predecessor + "]", new Object[0]);
	            // Only a home with both a predecessor and a successor is held back; the first or
	            // last home of a lineage passes this check.
	            if (!isNullOrEmpty(predecessor) && !isNullOrEmpty(successor) && !forceFlag) {
	              inEligibleFlag = true;
	              inEligibleMsgString.add(INELIGIBLEMSG1);
	            }
	            
	            // Called with isCleanupCdb false, so every non-composite associated target counts,
	            // not only databases and listeners.
	            assocTargets = getAssocTargetsForHome(this.m_repConn, oracleHome, false);
	            if (assocTargets != null && assocTargets.size() > 0) {
	              inEligibleFlag = true;
	              // The found names are stored on the home so the report shows their count;
	              // eligible homes keep the empty list set by getOracleHomeDetails.
	              home.setAssociatedTargetGuid(assocTargets);
	              inEligibleMsgString.add(INELIGIBLEMSG2);
	              s_log.info("DEBUG: Targets [" + assocTargets.toString() + "] associated with oracle home" + home.getOhTargetName(), new Object[0]);
	            }
	            // The checks only ever set the flag, so a home failing several of them is added
	            // once, with one message per reason.
	            if (inEligibleFlag) {
	              inEligibleHomes.add(home);
	            } else {
	              s_log.info("DEBUG: Home " + home.getOhTargetName() + " is eligible and added for cleanup", new Object[0]);
	              eligibleHomes.add(home);
	            }
	          } else {
	            // Homes not found in the repository go into neither list, so they appear only in
	            // the error messages, not in the report counts.
	            responseString.append("Couldn't find the target " + oracleHome + " in EM");
	            inEligibleMsgString.add("Couldn't find the target " + oracleHome + " in EM");
	          }
        } if(eligibleHomes != null) {
          LinkedList<OracleHomeTarget> removeList = new LinkedList<OracleHomeTarget>();
          for (OracleHomeTarget oracleHome : eligibleHomes) {
            // A RAC home may be cleaned only if every matching home on the other cluster hosts is
            // also in the eligible list; otherwise it moves to the ineligible list.
            List<String> associatedHomesForRAC = getAssocHomeforRAC(this.m_repConn, oracleHome.getHostName(), oracleHome.getPath());
            // getAssocHomeforRAC returns null when no other cluster host has a target at the same
            // location, so homes outside a cluster skip this rule.
            if (associatedHomesForRAC != null && associatedHomesForRAC.size() > 0) {
              // The name list is built once, on first need, from the eligible list before any
              // removals, so homes removed in this loop still count as covering their peers.
              if (eligibleHomeNames == null) {
                eligibleHomeNames = new ArrayList<String>();
                for (OracleHomeTarget eligibleHome : eligibleHomes) {
                  eligibleHomeNames.add(eligibleHome.getOhTargetName());
                }
              }
              // Example: home A on h1 has peer B on h2; if B is in the eligible list nothing
              // remains and A stays eligible, otherwise B remains and A moves to the ineligible
              // list.
              associatedHomesForRAC.removeAll(eligibleHomeNames);
              if (associatedHomesForRAC.size() > 0) {
                removeList.add(oracleHome);
                inEligibleMsgString.add(INELIGIBLEMSG3);
              }
            }
          }
          // Removal happens after the loop because the list cannot be changed while it is
          // iterated.
          eligibleHomes.removeAll(removeList);
          inEligibleHomes.addAll(removeList);
        }
        
        // Error messages are set even when cleanup proceeds, so a successful submission can carry
        // reasons for other homes.
        fleetOpResponse.setErrorMessages(new ArrayList<String>(inEligibleMsgString));
        
        // generate report similar to generate report option
        CleanupBaseReport report = null;
        // Both lists empty means no requested name was found in the repository, since every found
        // home goes into one of the two lists.
        if ((eligibleHomes == null || eligibleHomes.size() == 0) && (inEligibleHomes == null || inEligibleHomes.size() == 0)) {
            DbFleetOperationsUtil.setFleetOperationResponse(fleetOpResponse, NO_ELIGIBLE_TARGET_FOUND);
            return fleetOpResponse;
          } else {
            report = getReport(eligibleHomes, inEligibleHomes);
            DbFleetOperationsUtil.setCleanupReport(fleetOpResponse, report, FleetOperationsMsgID.GENERATE_REPORT_SUCCESS);
            // getIsReportOnly was already unboxed earlier in this method, so it is non-null here
            // and only its value decides.
            if( fleetData.getIsReportOnly() != null && fleetData.getIsReportOnly()) {
                return fleetOpResponse;
              }
              // countOfFppHomes is counted while the report is built, so this check must run after
              // getReport; a mix of working-copy homes and other homes among the eligible ones
              // stops the submission.
              if (countOfFppHomes > 0 && eligibleHomes.size() != countOfFppHomes) {
                DbFleetOperationsUtil.setFleetOperationResponse(fleetOpResponse, TARGET_SUBSCRIBED_TO_BOTH_IMAGE_TYPES);
                return fleetOpResponse;
              }
            }
            
            try {
            	ProcedureManager procMgr = ProcedureManagerFactory.instance(this.m_repConn).getManager();
    	         Procedure createProc = procMgr.getLatestProcedureByName("CleanupOracleHomeTargets");
    	         ProcedureConfiguration procConfig = procMgr.createProcedureConfiguration(createProc);
    	         ConfigData configData = procConfig.getConfigData();
    	         
    	         // commaSepratedOhName and commaSepratedOhGuid are filled as a side effect of
    	         // getReport over the eligible list, so they hold eligible homes only, in list
    	         // order, with names and GUIDs at matching positions.
    	         DpUtil.writeScalarVariableValue(configData, "ORACLE_HOME_TARGET_LIST", commaSepratedOhName, false);
    	         DpUtil.writeScalarVariableValue(configData, "TMP_DIR_LOC", fleetData.getWorkingDirectory(), false);
    	         DpUtil.writeScalarVariableValue(configData, "ORACLE_HOME_NORMAL_CRED_NAME", fleetData.getNormalCredential(), false);
    	         DpUtil.writeScalarVariableValue(configData, "ORACLE_HOME_ROOT_CRED_NAME", fleetData.getPrivilegeCredential(), false);
    	         DpUtil.writeScalarVariableValue(configData, "DEPLOY_TYPE", deployType, false);
    	         DpUtil.writeScalarVariableValue(configData, "DELETE_INSTANCES", "false", false);
    	         DpUtil.writeScalarVariableValue(configData, "DELETE_SOFTWARE", "true", false);
    	         DpUtil.writeScalarVariableValue(configData, "DELETE_LISTENERS", "false", false);
    	         DpUtil.writeScalarVariableValue(configData, "DELETE_ALL", "false", false);
    	         DpUtil.writeScalarVariableValue(configData, "DELETED_HOME_GUID_LIST", commaSepratedOhGuid, false);
    	         DpUtil.writeScalarVariableValue(configData, "CUSTOM_PRE_SCRIPTS_URN", fleetData.getCustomPreScriptURN(), false);
    	         DpUtil.writeScalarVariableValue(configData, "CUSTOM_POST_SCRIPTS_URN", fleetData.getCustomPostScriptURN(), false);
    	         DpUtil.writeScalarVariableValue(configData, "RUN_PRE_SCRIPT_AS_ROOT", String.valueOf(fleetData.getIsRunPreScriptAsRoot()), false);
    	         DpUtil.writeScalarVariableValue(configData, "RUN_POST_SCRIPT_AS_ROOT", String.valueOf(fleetData.getIsRunPostScriptAsRoot()), false);
    	         DpUtil.writeScalarVariableValue(configData, "MAINTENANCE_PURPOSE", "CLEANUP_SOFTWARE", false);
    	         DpUtil.writeScalarVariableValue(configData, "SOURCE_HOST", host, false);
    	         DpUtil.writeScalarVariableValue(configData, "ORACLE_HOME_TARGET_DETAILS", hostHomeDetails, false);
    	         DpUtil.writeScalarVariableValue(configData, "force", String.valueOf(forceFlag), false);
    	         if (!isNullOrEmpty(fleetData.getDispatcherLocation())) {
    	        	 DpUtil.writeScalarVariableValue(configData, "DISPATCHER_LOC", fleetData.getDispatcherLocation(), false);
    	         }
    	         if (!isNullOrEmpty(fleetData.getIsRootPreStaged())) {
    	        	 DpUtil.writeScalarVariableValue(configData, "IS_PRE_STAGED", String.valueOf(fleetData.getIsRootPreStaged()), false);
    	         }
    	         // Only the first GUID decides IMAGE_TYPE for the whole batch; the mixed-type
    	         // check above is what keeps that choice consistent for every home.
    	         setFPPVariables(configData, commaSepratedOhGuid.split(",")[0], fppOptions);
    	         
    	         String guid = procMgr.submitProcedure(procConfig, getDefaultInstanceName(isNullOrEmpty("")? "CLEANUP_SOFTWARE_HOMES": ""));
    	         
    	         ProcedureManagerFactory factory = ProcedureManagerFactory.instance(this.m_repConn);
    	         ProcedureExecutionManager pem = factory.getExecutionManager();
    	         // As in cleanupHomes, the first execution of this submission supplies the job ID;
    	         // an empty list throws and is answered as an internal error.
    	         List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
    	         ProcedureExecutionInfo execInfo = procInfoList.get(0);
    	         String jobId = execInfo.getGUID();
    	         
    	         // jobId is read before this pause, so the pause does not affect which execution
    	         // is reported.
    	         Thread.sleep(5L);
    	         if (jobId != null && !jobId.isEmpty()) {
    	              String executionUrl = DbFleetOperationsUtil.getExecutionUrl(jobId, this.servletRequest);
    	              String trackingUrl = DbFleetOperationsUtil.getTrackingUrl(jobId);
    	              FleetOpSubmissionBean submissionBean = createSubmissionBeanForCleanup(commaSepratedOhName, "oracle_home", executionUrl, trackingUrl);
    	              listSubmissions.add(submissionBean);
    	          } else {
    	              // Here a missing job ID turns the whole response into an internal error,
    	              // whereas cleanupHomes only skips the entry.
    	              DbFleetOperationsUtil.setFleetOperationResponse(fleetOpResponse, FleetOperationsMsgID.INTERNAL_ERROR);
    	              return fleetOpResponse;
    	          }
           } catch (Exception e) {
               // The exception message is passed back as detail with an INTERNAL_ERROR code.
               DbFleetOperationsUtil.setFleetOperationResponse(fleetOpResponse, FleetOperationsMsgID.INTERNAL_ERROR, e.getMessage());
               return fleetOpResponse;
           }  
            
            // As in cleanupHomes, the entry echoes the request's target list and type, with the
            // single submission nested under it.
            targetSubmission.setTargetList(fleetData.getTargetList());
            targetSubmission.setTargetType(fleetData.getTargetType());
            targetSubmission.setSubmissions(listSubmissions);
            fleetOpResponse.setTargetSubmissions(Arrays.asList(targetSubmission));
            return fleetOpResponse;
    }
    
    /**
     * Returns the ARU_ID of the target, or null when none is found or the query fails; with
     * several rows the last one wins.
     */
    private String validateARU_ID(String targetName, String targetType, Connection mConnection) {
    	PreparedStatement stmt = null;
        ResultSet rs = null;
        String currentARU_ID = null;
        String query = null;
        // Only oracle_home uses the query on the target's own property; every other type goes
        // through the installed_at association.
        if (targetType.equalsIgnoreCase("oracle_home")) {
            query = GET_ARU_ID_FOR_OH;
          } else {
            query = GET_ARU_ID_FOR_DB_RAC_CRS;
          }
          try {
            stmt = mConnection.prepareStatement(query);
            stmt.clearParameters();
            // Both queries take the name first and the type second, so one binding order serves
            // either query.
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);

            rs = stmt.executeQuery();

            while (rs.next()) {
              currentARU_ID = rs.getString(1);
            }
          } catch (Exception se) {
        	  s_log.severe("Error in ARU ID home details." + se.getMessage(), new Object[0]);
          } finally {
        	  JDBCUtil.close(rs);
        	  JDBCUtil.close(stmt);
          }
        
        return currentARU_ID;
    }
    
  /**
   * Collects home GUIDs whose install location matches the RAC database home on each cluster host;
   * any failure returns null rather than a partial list.
   */
  private LinkedList<String> getAllRacHomeTargets(LinkedList<String> racTargets)
  {
    // From the RAC database the query finds its cluster, that cluster's hosts and the oracle_home
    // targets on them, then keeps the homes whose INSTALL_LOCATION equals the OracleHome property
    // of one instance of the database; both parameters are the RAC database name.
    String queryGetAllRacOH =
      "SELECT target_guid\n" +
      "FROM Mgmt$target_Properties\n" +
      "WHERE Target_Name IN\n" +
      "  (SELECT Source_Target_Name\n" +
      "  FROM Mgmt$target_Associations\n" +
      "  WHERE Assoc_Target_Type='host'\n" +
      "  AND Assoc_Target_Name IN\n" +
      "    (SELECT Assoc_Target_Name\n" +
      "    FROM Mgmt$target_Associations\n" +
      "    WHERE Source_Target_Name IN\n" +
      "      (SELECT Assoc_Target_Name\n" +
      "      FROM Mgmt$target_Associations\n" +
      "      WHERE Assoc_Def_Name  ='runs_on_cluster'\n" +
      "      AND Source_Target_Name= ?\n" +
      "      AND Source_Target_Type='rac_database'\n" +
      "      )\n" +
      "    AND Assoc_Def_Name='cluster_contains'\n" +
      "    )\n" +
      "  AND Assoc_Def_Name     ='hosted_by'\n" +
      "  AND Source_Target_Type ='oracle_home'\n" +
      "  )\n" +
      "AND Property_Name   ='INSTALL_LOCATION'\n" +
      "AND property_value IN\n" +
      "  (SELECT Property_Value\n" +
      "  FROM Mgmt$target_Properties\n" +
      "  WHERE Target_Name IN\n" +
      "    (SELECT assoc_target_name\n" +
      "    FROM Mgmt$target_Associations\n" +
      "    WHERE source_target_name=?\n" +
      "    AND assoc_def_name      ='rac_instance'\n" +
      "    AND rownum              =1\n" +
      "    )\n" +
      "  AND Property_Name='OracleHome'\n" +
      "  )";
    LinkedList<String> targets = new LinkedList<String>();
    ResultSet rs = null;
    PreparedStatement stmt = null;
    // A null input passes straight through as null.
    if(racTargets == null)
    {
      return null;
    }
    // Results for all listed databases are appended in order; a GUID found for two databases
    // appears twice.
    for (int i = 0; i < racTargets.size(); i++)
    {
      String targetName = racTargets.get(i);
      try
      {
        // A statement is prepared for each target and closed in finally before the next one is
        // prepared.
        stmt = this.m_repConn.prepareStatement(queryGetAllRacOH);
        stmt.clearParameters();
        stmt.setString(1, targetName);
        stmt.setString(2, targetName);
        rs = stmt.executeQuery();
        while (rs.next()) {
          targets.add(rs.getString(1));
        }
      }
      catch (Exception e)
      {
        s_log.severe(e.getMessage(), new Object[0]);
        return null;
      }
      finally
      {
    	JDBCUtil.close(rs);
      	JDBCUtil.close(stmt);
      }
    }
    return targets;
  }
  
  /**
   * Same as the RAC lookup, but the home location comes from the cluster's key component.
   */
  private LinkedList<String> getAllGIHomeTargets(LinkedList<String> racTargets)
  {
	  // The parameter is a cluster name: the query takes the cluster's hosts and the oracle_home
	  // targets on them, keeping those whose INSTALL_LOCATION equals the OracleHome property of
	  // one target the cluster relies_on_key_component for.
	  String queryGetAllGIOH = 
	  "SELECT target_guid\n" +
	    "FROM Mgmt$target_Properties\n" +
	    "WHERE Target_Name IN\n" +
	    "  (SELECT Source_Target_Name\n" +
	    "  FROM Mgmt$target_Associations\n" +
	    "  WHERE Assoc_Target_Type='host'\n" +
	    "  AND Assoc_Target_Name IN\n" +
	    "    (SELECT Assoc_Target_Name\n" +
	    "    From Mgmt$target_Associations\n" +
	    "    WHERE Source_Target_Name=?\n" +
	    "    AND Assoc_Def_Name='cluster_contains'\n" +
	    "    )\n" +
	    "  AND Assoc_Def_Name     ='hosted_by'\n" +
	    "  AND Source_Target_Type ='oracle_home'\n" +
	    "  )\n" +
	    "AND Property_Name   ='INSTALL_LOCATION'\n" +
	    "AND property_value IN\n" +
	    "  (SELECT Property_Value\n" +
	    "  FROM Mgmt$target_Properties\n" +
	    "  WHERE Target_Name IN\n" +
	    "    (Select Assoc_Target_Name\n" +
	    "    From Mgmt$target_Associations\n" +
	    "    Where Source_Target_Name=?\n" +
	    "    AND assoc_def_name      ='relies_on_key_component'\n" +
	    "    AND rownum              =1\n" +
	    "    )\n" +
	    "  And Property_Name='OracleHome'\n" +
	    "  )  \n " ;
    LinkedList<String> targets = new LinkedList<String>();
    ResultSet rs = null;
    PreparedStatement stmt = null;
    if(racTargets == null)
    {
      return null;
    }
    // Same per-name loop and failure handling as getAllRacHomeTargets; here racTargets holds the
    // cluster names passed in from the cluster branch.
    for (int i = 0; i < racTargets.size(); i++)
    {
      String targetName = racTargets.get(i);
      try
      {
        stmt = this.m_repConn.prepareStatement(queryGetAllGIOH);
        stmt.clearParameters();
        stmt.setString(1, targetName);
        stmt.setString(2, targetName);
        rs = stmt.executeQuery();
        while (rs.next()) {
          targets.add(rs.getString(1));
        }
      }
      catch (Exception e)
      {
        s_log.severe(e.getMessage(), new Object[0]);
        return null;
      }
      finally
      {
    	JDBCUtil.close(rs);
      	JDBCUtil.close(stmt);
      }
    }
    return targets;
  }
  
    
  /**
   * Returns the cluster that contains the host, or null if none or on error; rownum = 1 limits it
   * to one cluster.
   */
  private String getClusterContains(String targetHost)
  {
	  String queryTargetCluster = "select source_target_name from Mgmt$target_Associations where assoc_def_name='cluster_contains' and assoc_target_name=? and rownum = 1";
    String targetCluster = null;
    ResultSet rs = null;
    PreparedStatement stmt = null;
    // A null host returns null before any query runs.
    if( targetHost == null)
    {
    return null;
    }
    try
    {
      stmt = this.m_repConn.prepareStatement(queryTargetCluster);
      stmt.clearParameters();
      stmt.setString(1, targetHost);
      rs = stmt.executeQuery();
      // With rownum = 1 at most one row is read, so targetCluster keeps null when the host is in
      // no cluster.
      while (rs.next()) {
        targetCluster= rs.getString(1);
      }
    }
    catch (Exception e)
    {
      s_log.severe(e.getMessage(), new Object[0]);
      return null;
    }
    finally
    {
  	JDBCUtil.close(rs);
    	JDBCUtil.close(stmt);
    }
    return targetCluster;
  }
     
    /**
     * Builds report rows and, for the eligible list only, updates the FPP home count and the
     * comma-joined name and GUID fields, which are never reset, so calling this twice on one
     * handler appends duplicates.
     */
    private List<OracleHomeDetails> getReportFromList(LinkedList<OracleHomeTarget> targetList, Boolean eligibleListFlag){
        List<OracleHomeDetails> list = new ArrayList<OracleHomeDetails>();
        for(int j = 0; j < targetList.size();j++){
          
        	OracleHomeDetails reportObj = new OracleHomeDetails();
          reportObj.setHostName(targetList.get(j).getHostName());
          reportObj.setHomeLocation(targetList.get(j).getPath());
          reportObj.setTargetName(targetList.get(j).getOhTargetName());
          // Every home needs a non-null associated target list for this size call; homes from
          // getOracleHomeDetails always start with an empty one.
          reportObj.setCountAssociatedTargets(targetList.get(j).getAssociatedTargetGuid().size());
          list.add(reportObj);
          // getReport always passes a literal true or false, so this Boolean is never null when
          // unboxed.
          if(eligibleListFlag) {
        	  try {
        		  // A failed working-copy lookup is swallowed, and the home is then not counted in
        		  // countOfFppHomes.
        		  if(!isNullOrEmpty(FPPUtil.getWorkingCopy(targetList.get(j).getOhGuid(), this.m_repConn))) {
        			  countOfFppHomes++;
        		  }
       	 	  } catch (ProcedureException e) {
        	  }
        	  // Example: eligible homes h1 with GUID g1 and then h2 with GUID g2 give
        	  // commaSepratedOhName h1,h2 and commaSepratedOhGuid g1,g2.
        	  if(commaSepratedOhName == null){
                  commaSepratedOhName = targetList.get(j).getOhTargetName();
                  commaSepratedOhGuid = targetList.get(j).getOhGuid();
                }
                else {
                  commaSepratedOhName = commaSepratedOhName + "," + targetList.get(j).getOhTargetName();
                  commaSepratedOhGuid = commaSepratedOhGuid + "," + targetList.get(j).getOhGuid();
                }
          }
        }
        return list;
    }
    
	/**
	 * Counts come straight from the list sizes; only the eligible pass, called with true, changes
	 * the shared FPP count and joined fields, so the ineligible pass leaves them as they are.
	 */
	private CleanupReport getReport(LinkedList<OracleHomeTarget> eligibleTargets, LinkedList<OracleHomeTarget> ineligibleTargets){
        CleanupReport report = new CleanupReport();
        report.setCountEligibleOracleHomes(eligibleTargets.size());
        report.setEligibleOracleHomes(getReportFromList(eligibleTargets, true));
        report.setCountIneligibleOracleHomes(ineligibleTargets.size());
        report.setIneligibleOracleHomes(getReportFromList(ineligibleTargets, false));
        return report;
    }
	
	/**
	 * Looks up a home by name, or by hex GUID when the name is null; returns null when no row
	 * matches, and the home starts with an empty associated target list.
	 */
	private OracleHomeTarget getOracleHomeDetails(Connection conn, String homeName, String homeGuid)
		        throws ProcedureException
	{
        // By name the query is limited to oracle_home targets; by GUID it is not, and hextoraw
        // turns the hex text into the raw GUID value.
        String getOHDetailsSQLByName = "select t.TARGET_GUID, t.TARGET_NAME, t.HOST_NAME,tp.PROPERTY_VALUE from MGMT$TARGET t,MGMT$TARGET_PROPERTIES tp where t.TARGET_GUID=tp.TARGET_GUID and t.TARGET_NAME=? and t.TARGET_TYPE ='oracle_home' and tp.PROPERTY_NAME='INSTALL_LOCATION'";
        String getOHDetailsSQLByGuid = "select t.TARGET_GUID, t.TARGET_NAME, t.HOST_NAME,tp.PROPERTY_VALUE from MGMT$TARGET t,MGMT$TARGET_PROPERTIES tp where t.TARGET_GUID=tp.TARGET_GUID and t.TARGET_GUID=hextoraw(?) and tp.PROPERTY_NAME='INSTALL_LOCATION'";
		        
        String query = null;
        // The name takes precedence when both a name and a GUID are given.
        if (homeName != null) {
          query = getOHDetailsSQLByName;
        } else if (homeGuid != null) {
          query = getOHDetailsSQLByGuid;
        }
		        
        PreparedStatement stmt = null;
		        
        ResultSet rset = null;
		        
        OracleHomeTarget home = null;
        try
        {
          stmt = conn.prepareStatement(query);
          stmt.clearParameters();
          if (homeName != null) {
            stmt.setString(1, homeName);
          } else if (homeGuid != null) {
            stmt.setString(1, homeGuid);
          }
          rset = stmt.executeQuery();
          // Only the first row is used, so if several rows match, the home is built from whichever
          // row the query returns first.
          if (rset.next())
          {
            String ohGuid = rset.getString(1);
            String ohName = rset.getString(2);
            String hostName = rset.getString(3);
            String homeLoc = rset.getString(4);
            home = new OracleHomeTarget();
            home.setOhGuid(ohGuid);
            home.setOhTargetName(ohName);
            home.setHostName(hostName);
            home.setPath(homeLoc);
            LinkedList<String> assocTargets = new LinkedList<String>();
            home.setAssociatedTargetGuid(assocTargets);
          }
          JDBCUtil.close(rset);
          JDBCUtil.close(stmt);
        }
        catch (SQLException se)
        {
          s_log.severe("Unable to get Oracle Home details for " + homeName, new Object[] { se.getMessage() });
          // The SQL error is wrapped in ProcedureException, with its message appended directly
          // after the home name.
          throw new ProcedureException("Unable to get Oracle Home details for " + homeName + se.getMessage());
        }
        finally
        {
          JDBCUtil.close(stmt, rset);
        }
        return home;
	}
	
	/**
	 * Writes IMAGE_TYPE as "FPP" when the home has a working copy, otherwise the lookup result as
	 * returned.
	 */
	private void setFPPVariables(ConfigData configData, String homeGuid, String fppOptions) throws Exception {
		 String fppWorkingCopy = FPPUtil.getWorkingCopy(homeGuid, this.m_repConn);
		 if(!isNullOrEmpty(fppWorkingCopy)) {
			 fppWorkingCopy = "FPP";
	      }
		 DpUtil.writeScalarVariableValue(configData, "IMAGE_TYPE", fppWorkingCopy, false);
		 // FPP_OPTIONS is written on every call with the request value as given, which may be null
		 // or empty.
		 DpUtil.writeScalarVariableValue(configData, "FPP_OPTIONS", fppOptions, false);
	}
	
	/**
	 * Lists homes at the same install location on the other hosts of this host's cluster; returns
	 * null, not an empty list, when there are none.
	 */
	private List<String> getAssocHomeforRAC(Connection conn, String hostName, String homeLoc) throws ProcedureException {
  	  // The query finds the cluster of the given host, the other hosts of that cluster, and target
  	  // names at the same INSTALL_LOCATION on those hosts; the parameters are the location, then
  	  // the host name twice.
  	  String query = "select mt.TARGET_NAME from MGMT$TARGET mt,MGMT$TARGET_PROPERTIES mtp where mt.TARGET_GUID=mtp.TARGET_GUID and mtp.PROPERTY_NAME='INSTALL_LOCATION' and mtp.PROPERTY_VALUE=? and mt.HOST_NAME in ( select ASSOC_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where  ASSOC_DEF_NAME ='cluster_contains' and ASSOC_TARGET_TYPE = 'host' and ASSOC_TARGET_NAME <> ? and SOURCE_TARGET_NAME = (select SOURCE_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where ASSOC_DEF_NAME='cluster_contains' and ASSOC_TARGET_NAME=? and rownum = 1 ))";
  	  List<String> associatedHomes = null;

  	        PreparedStatement stmt = null;
  	        ResultSet rset = null;
  	        try {
  	          stmt = conn.prepareStatement(query);
  	          stmt.clearParameters();
  	          stmt.setString(1, homeLoc);
  	          stmt.setString(2, hostName);
  	          stmt.setString(3, hostName);
  	          rset = stmt.executeQuery();

  	          // The list is created on the first row, which is why a query with no rows returns
  	          // null.
  	          while (rset.next()) {
  	            if (associatedHomes == null)
  	            {
  	              associatedHomes = new ArrayList<String>();
  	            }
  	            String home = rset.getString(1);
  	            associatedHomes.add(home);
  	          }
  	          JDBCUtil.close(rset);
  	          JDBCUtil.close(stmt);
  	        }
  	        catch (SQLException se)
  	        {
  	          s_log.severe("Unable to get all Host for Cluster", new Object[] { se.getMessage() });
  	          // The wrapped message is the host name directly followed by the SQL error text.
  	          throw new ProcedureException(hostName + se.getMessage());
  	        }
  	        finally
  	        {
  	          JDBCUtil.close(stmt, rset);
  	        }
  	        return associatedHomes;
	}
	
	/**
	 * Returns names of non-composite targets associated with the home, optionally only databases
	 * and listeners; null when none.
	 */
	private LinkedList<String> getAssocTargetsForHome(Connection conn, String homeName, boolean isCleanupCdb) throws ProcedureException {
  	  String query = null;
  	    if(isCleanupCdb) {
  	    	query = "SELECT assoct.TARGET_NAME \nFROM MGMT$TARGET_ASSOCIATIONS Assoc,\nMGMT$TARGET assoct,  MGMT$TARGET t\nWHERE ASSOC_TARGET_NAME = t.TARGET_NAME\nAND assoct.TARGET_NAME = assoc.SOURCE_TARGET_NAME \nAND assoct.TARGET_TYPE = Assoc.SOURCE_TARGET_TYPE\nAND Assoc.SOURCE_TARGET_TYPE NOT IN ('composite') \nAND t.target_name = ? \n AND assoct.TARGET_TYPE in ('oracle_database', 'oracle_listener')";
  	    } else {
  	    	// Matches associations whose associated target is the named home, joins each to its
  	    	// source target by name and type, and leaves out composite sources.
  	    	query = "SELECT assoct.TARGET_NAME \nFROM MGMT$TARGET_ASSOCIATIONS Assoc,\nMGMT$TARGET assoct,  MGMT$TARGET t\nWHERE ASSOC_TARGET_NAME = t.TARGET_NAME\nAND assoct.TARGET_NAME = assoc.SOURCE_TARGET_NAME \nAND assoct.TARGET_TYPE = Assoc.SOURCE_TARGET_TYPE\nAND Assoc.SOURCE_TARGET_TYPE NOT IN ('composite') \nAND t.target_name = ? ";
  	    }
  	    // A raw LinkedList created on the first row, so a home with no associations returns null
  	    // and callers test for null before calling size.
  	    LinkedList assocTargetList = null;

  	        PreparedStatement stmt = null;
  	        ResultSet rset = null;
  	        try {
  	          stmt = conn.prepareStatement(query);
  	          stmt.clearParameters();
  	          stmt.setString(1, homeName);
  	          rset = stmt.executeQuery();

  	          while (rset.next()) {
  	            if (assocTargetList == null)
  	            {
  	              assocTargetList = new LinkedList();
  	            }
  	            String assocTargetName = rset.getString(1);
  	            assocTargetList.add(assocTargetName);
  	          }
  	          JDBCUtil.close(rset);
  	          JDBCUtil.close(stmt);
  	        }
  	        catch (SQLException se)
  	        {
  	          s_log.severe("Unable to get Oracle Home details for " + homeName, new Object[] { se.getMessage() });
  	          throw new ProcedureException("Unable to get Oracle Home details for " + homeName + se.getMessage());
  	        }
  	        finally
  	        {
  	          JDBCUtil.close(stmt, rset);
  	        }
  	        return assocTargetList;
	}
	
	/**
	 * Returns one predecessor or successor GUID from the lineage table, or an empty string when
	 * none is found or oper is neither "pred" nor "succ".
	 */
	public static String getHomeFromLineage(Connection conn, String homeGuid, String oper)
		    throws ProcedureException
	{
     // Static, so it uses only the connection passed in and none of the handler's state.
     String query = "";		    
     String ohGuid = "";
     // A lineage row links a home GUID to its successor: the predecessor of g is the OH_GUID of a
     // row whose SUCCESSOR_OH_GUID is g, and the successor is the SUCCESSOR_OH_GUID of a row whose
     // OH_GUID is g; ROWNUM = 1 keeps one.
     String getPred = "select OH_GUID from DB_GI_OH_LINEAGE where SUCCESSOR_OH_GUID=? AND ROWNUM = 1";
     String getSucc = "select SUCCESSOR_OH_GUID from DB_GI_OH_LINEAGE where OH_GUID=? AND ROWNUM = 1";

     // oper is compared ignoring case, so PRED and succ both select a query.
     if ("pred".equalsIgnoreCase(oper)) {
       query = getPred;
     }
     else if ("succ".equalsIgnoreCase(oper)) {
       query = getSucc;
     } else {
       return ohGuid;
     }

     PreparedStatement stmt = null;
     ResultSet rs = null;
     try
     {
       stmt = conn.prepareStatement(query);
       stmt.clearParameters();
       stmt.setString(1, homeGuid);
       rs = stmt.executeQuery();

       if (rs.next()) {
         ohGuid = rs.getString(1);
       }
       JDBCUtil.close(rs);
       JDBCUtil.close(stmt);
     }
     catch (SQLException se)
     {
       s_log.severe("Unable to get the successor/Predeccor for oracle home " + homeGuid, new Object[] { se.getMessage() });
       throw new ProcedureException("Unable to get the successor/Predeccor for oracle home " + homeGuid + se.getMessage());
     }
     finally
     {
       JDBCUtil.close(stmt, rs);
     }
     return ohGuid;
	}
	
	/**
	 * Despite the parameter name, the first argument is a target name; the target type filter is
	 * added only when it is given.
	 */
	private String getOldHomeGuid(Connection conn, String databaseGuid, String targetType)
			    throws ProcedureException
			  {
	            String homeGuid = null;
			    PreparedStatement stmt = null;
			    ResultSet rs = null;
			    String GET_HOME_GUID_FOR_DB_GUID = null;
			    
			    // With a type the target lookup matches name and type; without one, the subquery
			    // matches by name alone.
			    if(isNullOrEmpty(targetType)) {
			    	GET_HOME_GUID_FOR_DB_GUID = "select DEST_ME_GUID from GC$ASSOC_INSTANCES where SOURCE_ME_GUID = (select target_guid from mgmt_targets where target_name = ?) and ASSOC_TYPE = 'installed_at'";
			    } else {
			    	 GET_HOME_GUID_FOR_DB_GUID = "select DEST_ME_GUID from GC$ASSOC_INSTANCES where SOURCE_ME_GUID = (select target_guid from mgmt_targets where target_name = ? and target_type=?) and ASSOC_TYPE = 'installed_at'";
			    }

			    try
			    {
			      stmt = conn.prepareStatement(GET_HOME_GUID_FOR_DB_GUID);
			      stmt.clearParameters();
			      stmt.setString(1, databaseGuid);
			      if(!isNullOrEmpty(targetType)) {
			        stmt.setString(2, targetType);
			      }
			      rs = stmt.executeQuery();
			      // Only the first installed_at row is read; no row leaves homeGuid null, and
			      // getOracleHomeGuids adds that null to its list as it is.
			      if (rs.next()) {
			        homeGuid = rs.getString(1);
			      }
			      JDBCUtil.close(rs);
			      JDBCUtil.close(stmt);

			      return homeGuid;
			    }
			    catch (SQLException se)
			    {
			      s_log.severe("Unable to get  home guid for : \n Target Name=" + databaseGuid + "\nTarget Type=" + targetType, new Object[] { se.getMessage() });

			      // The thrown message is generic; the target name and type appear only in the log
			      // line above.
			      throw new ProcedureException("Unable to get  home guid: Check OMS logs for more details");
			    }
	}
	
	/**
	 * Maps target names to GUIDs for the given type; unknown names are skipped, and any failure
	 * returns null.
	 */
	private LinkedList<String> getGuids(LinkedList<String> targets, String targetType)
	{
	      // Example: names [db1, db2] where only db1 exists for the given type return a list with
	      // db1's GUID alone; a name matching several rows adds each GUID.
	      String targetQuery = "SELECT T.Target_Guid from mgmt$target T where T.target_name=? and T.target_type=?";
	      ResultSet rs = null;
	      PreparedStatement stmt = null;
	      if (targets == null) {
	        return null;
	      }
	      LinkedList<String> returnTargets = new LinkedList<String>();
	      for (int i = 0; i < targets.size(); i++)
	      {
	        String targetName = targets.get(i);
	        try
	        {
	          stmt = this.m_repConn.prepareStatement(targetQuery);
	          stmt.clearParameters();
	          stmt.setString(1, targetName);
	          stmt.setString(2, targetType);
	          rs = stmt.executeQuery();
	          while (rs.next()) {
	            returnTargets.add(rs.getString(1));
	          }
	        }
	        catch (Exception e)
	        {
	          s_log.severe(e.getMessage(), new Object[0]);
	          return null;
	        }
	        finally
	        {
	          JDBCUtil.close(rs);
	          JDBCUtil.close(stmt);
	        }
	      }
	      return returnTargets;
	}
	
	/**
	 * Every entry it builds is marked SUCCESS with the ACCEPTED status code, and its single target
	 * name may itself be a comma-joined list of homes.
	 */
	FleetOpSubmissionBean createSubmissionBeanForCleanup(String ohTargetName, String ohTargetType,String subJobUrl, String trackingUrl) {
        FleetOpSubmissionBean submissionBean = new FleetOpSubmissionBean();
        submissionBean.setTargetList(Arrays.asList(new String[] { ohTargetName }));
        submissionBean.setTargetType(ohTargetType);
        submissionBean.setLinks(DbFleetOperationsUtil.getLinks(subJobUrl, trackingUrl));
        submissionBean.setStatus("SUCCESS");
        submissionBean.setHttpStatusCode(Status.ACCEPTED.getStatusCode());
        return submissionBean;
	}
	
	/**
	 * Resolves each database to its home GUID, adding the other cluster homes when the database
	 * has RAC subscriptions; errors set the response but the loop goes on with the remaining
	 * databases.
	 */
	private List<String> getOracleHomeGuids(List<String> dbTargets,
		      FleetOperationResponse fleetOpResponse)
	{
			    List<String> oracleHomeGuids = new LinkedList<String>();

			    for (int dbIndex = 0; dbIndex < dbTargets.size(); dbIndex++) {
			      // Empty entries, such as the middle one from a,,b, set
			      // DB_TARGET_HOME_NOT_RELATED on the response and add no GUID.
			      if ((dbTargets.get(dbIndex) != null) && (!dbTargets.get(dbIndex).isEmpty())) {
			        try {
			          // The database GUID is looked up as oracle_database only to ask for
			          // rac_database subscriptions; the home itself comes from getOldHomeGuid by
			          // name.
			          String databaseTargetGuid = ConfigUtil.findTargetGuid(EMExecutionContext.getExecutionContext().getConnection(), 
			            dbTargets.get(dbIndex), "oracle_database");
			          List<GISubscriptionObject> subs = this.mGIManager.getTargetSubscriptions(databaseTargetGuid, "rac_database");
			          String ohGuid;
			            // The request's target type narrows the name lookup in getOldHomeGuid.
			            ohGuid = getOldHomeGuid(this.m_repConn, dbTargets.get(dbIndex), fleetData.getTargetType());
			            oracleHomeGuids.add(ohGuid);
			            if (subs != null && subs.size() > 0) {
			              String assocOhGHuids = this.mGIManager.getAssociateClusterOracleHomes(ohGuid);

			              // The cluster homes come back as one comma-joined string; empty pieces
			              // are skipped, so the main home GUID is followed by its peers, e.g. g1
			              // then g2 and g3.
			              List<String> guidList = Arrays.asList(assocOhGHuids.split(","));
			              for (String guid : guidList)
			                if (!isNullOrEmpty(guid))
			                  oracleHomeGuids.add(guid);
			            }
			        }
			        catch (SQLException e) {
			          // A failure for one database sets an internal error on the response and the
			          // loop continues with the next, so the caller may still clean the homes that
			          // were found.
			          s_log.severe("Error while getting the set of targets under maintenance: " + e.getMessage(), new Object[0]);
			          DbFleetOperationsUtil.setFleetOperationResponse(fleetOpResponse, FleetOperationsMsgID.INTERNAL_ERROR, e.getMessage());
			        } catch (ProcedureException e) {
			          s_log.severe("Error while getting the set of targets under maintenance: " + e.getMessage(), new Object[0]);
			          DbFleetOperationsUtil.setFleetOperationResponse(fleetOpResponse, FleetOperationsMsgID.INTERNAL_ERROR, e.getMessage());
			        }
			      } else {
			        DbFleetOperationsUtil.setFleetOperationResponse(fleetOpResponse, FleetOperationsMsgID.DB_TARGET_HOME_NOT_RELATED, dbTargets.get(dbIndex));
			      }
			    }
			    // Sets the shared aru_id field from the first database only, which cleanupHomes
			    // later reads for the Windows check.
			    aru_id = validateARU_ID(dbTargets.get(0), fleetData.getTargetType(), this.m_repConn);
			    if (isNullOrEmpty(aru_id)) {
			      DbFleetOperationsUtil.setFleetOperationResponse(fleetOpResponse, ARU_ID_NOT_FOUND);
			    }

			    return oracleHomeGuids;
	}
}
