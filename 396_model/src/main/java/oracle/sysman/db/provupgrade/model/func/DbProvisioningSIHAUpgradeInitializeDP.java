/*
 * Prepares a job for an upgrade or downgrade of single-instance high availability grid
 * infrastructure. execute logs the inputs, then builds a one-host install target list, fixes the
 * job staging location, stamps this session's work paths, and creates the work directory on each
 * listed host. Building the target list reads the has target's host and CRS version from the
 * repository, records platform data, checks the agent's DB plugin version, picks named or
 * preferred normal and root credentials, and tags the host with its listener. Each checked error
 * is logged to the job log and rethrown as ProcedureException.
 */
package oracle.sysman.db.provupgrade.model.func;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.core.provcommon.dao.ProvCommonDAO;
import oracle.sysman.emInternalSDK.core.provcommon.ui.PluginMinVersion;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

public class DbProvisioningSIHAUpgradeInitializeDP extends DbProvCommonComputeStep {

	/**
	 * Fixed once per step object from the current time in milliseconds, so the SESSION_TS_LOC
	 * value and the work path suffix share the same stamp.
	 */
	private final String sessionTS       = "SIHAUPGRADE-"+new Date().getTime();
	/**
	 * Set by constructSIHATargetList from IS_WINDOWS. While it is true, root credentials are
	 * neither checked nor attached.
	 */
	private boolean isWindows            = false;
	/**
	 * Splits credential name lists, so "credA,credB" yields two names.
	 */
	private static final String VAL_SEP  = ",";
	private static final Logger    logger = Logger.getLogger(DbProvisioningSIHAUpgradeInitializeDP.class);

	/**
	 * Parameters are bound in order: target type, host name, property value. Any property of the
	 * target is compared, so a row matches when any one of its property values equals the given
	 * value.
	 */
	private static String GET_TARGET_SQL   =
  "SELECT A.TARGET_NAME " +
  " FROM MGMT$TARGET_PROPERTIES A, " +
  " MGMT$TARGET B " +
  " WHERE A.TARGET_TYPE IN (?) " + 
  " AND A.TARGET_GUID    = B.TARGET_GUID " + 
  " AND B.HOST_NAME      = ? " + 
  " AND PROPERTY_VALUE   = ?";

	@Override
	public Object execute() throws ProcedureException {
		writeDebugMsgToJobLog("\n\n***** Upgrade/Downgrade SIHA Initialize Compute Step Start *****\n\n");
		try {
		  writeDebugMsgToJobLog("\nHAS Target name : " + getVariableValueAsString("HAS_TARGET_NAME"));            
			writeDebugMsgToJobLog("\nDestination Oracle home path is :" + getVariableValueAsString("DEST_GI_ORACLE_HOME"));
      writeDebugMsgToJobLog("\nDestination Oracle base path is :" + getVariableValueAsString("DEST_GI_ORACLE_BASE"));
			writeDebugMsgToJobLog("\nNamed creds are :  " + getVariableValueAsString("GI_HOST_NORMAL_CREDNAMES"));
      writeDebugMsgToJobLog("\nRoot named creds are :  " + getVariableValueAsString("GI_HOST_ROOT_CREDNAMES"));
			writeDebugMsgToJobLog("\nDestination version is :  " + getVariableValueAsString("GI_PRODUCT_VERSION"));

      // Must come first: it sets IS_WINDOWS and the version variables, and it attaches the
      // os_creds entry that the loop below reads.
      constructSIHATargetList();
      setJobStageLoc(getCurrentProcedure());
      // Runs before the loop so that, on a first run, the WORK_DIR_LOC read inside the loop
      // already carries the session suffix.
      setSessionTS();

      //Create work directory now on the hosts
      TargetList targetList = getTargetList("giHostsForInstall");
			for (Target target : targetList.getValues()) {
				Map<String, EMCredentialReference> credMap = target.getCredentials();
				// Read on each pass, but it is the same value for every host.
				String workDir = getVariableValueAsString("WORK_DIR_LOC");
				writeDebugMsgToJobLog("\n\nCreating work directory on host  - "+target.getName() + " with name "+ workDir+"\n\n");
				// Passes the "os_creds" entry from the target's credential map. A target without
				// that entry passes null.
				ConfigUtil.createRemoteHostDirectory(target.getName(), target.getType(), credMap.get("os_creds"), new String[] {workDir});
			}
			return null;
		} catch (CredentialException e) {
      writeErrMsgToJobLog("Error in adding credentials "+e.getMessage());
			throw new ProcedureException("Error in adding credentials ", e);
		} catch (EMCredentialException e) {
      writeErrMsgToJobLog("Error in adding credentials "+e.getMessage());
			throw new ProcedureException("Error in adding credentials ", e);
		} catch (LockedVariableException | SQLException e) {
      writeErrMsgToJobLog("Error in constructing SIHA target list. "+e.getMessage());
			throw new ProcedureException("Error in constructing SIHA target list. ", e);
    } 
  } 		


  /**
   * Adds exactly one host target to giHostsForInstall on each call.
   */
  private void constructSIHATargetList() throws ProcedureException, EMCredentialException, CredentialException, SQLException, LockedVariableException {

    TargetList tgtList = getTargetList("giHostsForInstall");

    String hasTargetName = getVariableValueAsString("HAS_TARGET_NAME");
          
    writeDebugMsgToJobLog("\n Creating host target list for upgrade of :" + hasTargetName);

    // Resolves the host that the has target runs on, using the type "has".
    String hostTargetName = DbProvCommonTargetUtil.getRefTargetHostName(getConn(), hasTargetName, "has");
    writeDebugMsgToJobLog("\n Host for has target is :" + hostTargetName);
    String hasVersion = DbProvCommonTargetUtil.getTargetPropertyValue(getConn(), hasTargetName, "has", "CRSVersion");
    
    // A missing CRS version stops the step before SOURCE_GI_VERSION or any later variable is set.
    if(DbProvCommonUtil.isNullOrEmpty(hasVersion)){
	throw new ProcedureException("Unable to get the HAS version.");
    }
    setVariableValue("SOURCE_GI_VERSION", hasVersion);

    //Setting the Platform ARU data.
    setPlatformAruData(hostTargetName, "IS_WINDOWS", "ARU_ID");
    // Only the value "true", with case ignored, means Windows. Any other value takes the
    // non-Windows paths.
    isWindows = getVariableValueAsString("IS_WINDOWS").equalsIgnoreCase("true");
    writeDebugMsgToJobLog("Is Windows : " + isWindows);

    // The target joins the list only at the final add, after its credentials and property are set.
    // An exception in between leaves the list without it.
    Target target = tgtList.createTarget();
    target.setName(hostTargetName);
    target.setType("host");

    //Set the DB Plugin Version.
    try {
      String dbPluginVersion = getDBPluginVersion(hostTargetName);
      writeDebugMsgToJobLog("DB Plugin Version is : " + dbPluginVersion);
      setVariableValue("DB_PLUGIN_VERSION", dbPluginVersion);

      // The single destination home also becomes the home list, since only one host takes part.
      setVariableValue("DEST_GI_ORACLE_HOME_LIST", getVariableValueAsString("DEST_GI_ORACLE_HOME"))    ;
      setVariableValue("IS_SIHA", "true");
    } catch (LockedVariableException e) {
      writeErrMsgToJobLog("Error in getting DB Plugin Version" + e.getMessage());    
      throw new ProcedureException("Unable to calculate DB Plugin version");
    }

    //validating credentials on the host
    String prefCredSetName                 = getVariableValueAsString("GI_HOST_PREF_CRED_SET");
    String prefRootCredSetName             = getVariableValueAsString("GI_HOST_ROOT_PREF_CRED_SET");  
    String credSetName                     = getVariableValueAsString("GI_HOST_NORMAL_CREDNAMES");    
    String rootCredSetName                 = getVariableValueAsString("GI_HOST_ROOT_CREDNAMES");
    List<String> normalCredNameList        = new ArrayList<String>();
    List<String> rootCredNameList          = new ArrayList<String>();

    // Named credentials are required only when no preferred credential set is given. The first
    // name in the list is the one used later, so "credA,credB" uses credA.
    if(DbProvCommonUtil.isNullOrEmpty(prefCredSetName)){
      if(null !=  credSetName){
        normalCredNameList =  DbProvCommonUtil.explodeString(credSetName, VAL_SEP);
      }
      if(null == normalCredNameList || normalCredNameList.size() == 0)
      {
       String errorMsg = "Named credential is empty";
       writeErrMsgToJobLog("\n\n"+errorMsg);
       throw new ProcedureException(errorMsg);
       }
    }

    //All other platform other than windows  
    if(!isWindows){
      if(DbProvCommonUtil.isNullOrEmpty(prefRootCredSetName)){
        if( null != rootCredSetName){
          rootCredNameList       =  DbProvCommonUtil.explodeString(rootCredSetName, VAL_SEP );    
        }
        if(null == rootCredNameList || rootCredNameList.size() == 0){
          String errorMsg = "root credential is empty";
            writeErrMsgToJobLog("\n\n"+errorMsg);
          throw new ProcedureException(errorMsg);
        } 
      }
    }  

    EMCredentialReference os_creds = null;
    EMCredentialReference root_creds = null;

    // Follows the same branch as the check above, so the name list is known to be non-empty here.
    if(DbProvCommonUtil.isNullOrEmpty(prefCredSetName)){
      os_creds = getNamedCredentials(normalCredNameList.get(0));
      // A reference without a GUID is saved to the repository first, so it has one before it is
      // attached to the target.
      if (null == os_creds.getReferenceGuid()) {
        writeDebugMsgToJobLog("\n SAVING THE CREDENTIALS ******* ");
        EMSecurityContext.getCredentialService().saveCredentialReference(getConn(), os_creds);
        writeDebugMsgToJobLog("\n AFTER SAVING THE CREDENTIAL IS = " + normalCredNameList.get(0));
      }
    }else{
      // Looks up the preferred set for this host as a "host" target.
      os_creds = getPreferredCredentials(hostTargetName, "host", prefCredSetName);
      writeDebugMsgToJobLog("\n\nPreffered Credential for normal users: " + prefCredSetName);
    }
          
    //All other platform other than windows  
    if (!isWindows){
      if(DbProvCommonUtil.isNullOrEmpty(prefRootCredSetName)){

        // The earlier root check guarantees at least one name on this branch.
        root_creds = getNamedCredentials(rootCredNameList.get(0));
        writeDebugMsgToJobLog("\n\nNamed Credential for root users: "+root_creds+ " : " + root_creds.getReferenceGuid());
        if (null == root_creds.getReferenceGuid()) {
          writeDebugMsgToJobLog("\n SAVING THE CREDENTIALS ******* ");
          EMSecurityContext.getCredentialService().saveCredentialReference(getConn(), root_creds);
          writeDebugMsgToJobLog("\n AFTER SAVING THE CREDENTIAL IS = " + rootCredNameList.get(0));
        }
      }else{
        root_creds = getPreferredCredentials(hostTargetName, "host", prefRootCredSetName);
        writeDebugMsgToJobLog("\n\nPreferred Credential for root users: "+root_creds);
      }
    }  

    addEMCredRefToTarget(target, "os_creds", os_creds);
    if (!isWindows){
      // Attached only for non-Windows hosts, matching the branches that fill root_creds.
      addEMCredRefToTarget(target, "root_creds", root_creds, true);
    }
    try {
      // Finds the oracle_listener on this host whose property equals the configured home. If none
      // is found the name is null and the property becomes "null:oracle_listener". Otherwise a
      // result such as LISTENER_h1 gives "LISTENER_h1:oracle_listener".
      String targetListForPropUpdate = getTargetNameOnHost(hostTargetName, getVariableValueAsString("CONFIGURED_ORACLE_HOME_LOC"), "oracle_listener");

      writeDebugMsgToJobLog("\n\n Listener is : " + targetListForPropUpdate);
      setTargetPropertyForStringVal(target, "targetListWithTargetType", targetListForPropUpdate+":"+"oracle_listener");
    } catch (SQLException e) {
     writeErrMsgToJobLog("\n\n" + e.getMessage());    
      throw new ProcedureException(e.getMessage());
    }
    tgtList.add(target);
  }

  /**
   * Acts only on a first run, when SESSION_TS_LOC is empty. It sets INI_DISPATCHER and points the
   * work, root script and dispatcher locations at one stamped directory.
   */
  private void setSessionTS() throws ProcedureException {
    try {
      String sessionTSlocation              =  getVariableValueAsString("SESSION_TS_LOC");
      String workDirLoc                     =  getVariableValueAsString("WORK_DIR_LOC");

      //setting the session timestamp location.
      if(DbProvCommonUtil.isNullOrEmpty(sessionTSlocation)){
        setVariableValue("INI_DISPATCHER", "true");
        setVariableValue("SESSION_TS_LOC", sessionTS);

      // Appends the session stamp to whatever WORK_DIR_LOC held before this run; e.g. "/tmp/work"
      // becomes "/tmp/work/SIHAUPGRADE-1700000000000". On a rerun SESSION_TS_LOC is already set
      // and the stored paths are kept.
      setVariableValue("WORK_DIR_LOC", workDirLoc + "/" + sessionTS);
      setVariableValue("ROOT_SCRIPT_LOC", workDirLoc + "/" + sessionTS);
      setVariableValue("DISPATCHER_LOC", workDirLoc + "/" + sessionTS);
      }
      // Logs the stored value, which on a rerun is the earlier session's stamp rather than this
      // object's.
      writeDebugMsgToJobLog("\n\nTimestamp variable to uniquely identify this session is set to: "
          + getVariableValueAsString("SESSION_TS_LOC"));

    } catch (LockedVariableException e) {
      String errMsg = "can not set value to SESSION_TS_LOC";
      writeErrMsgToJobLog("\n\n");
      throw new ProcedureException(errMsg);
		}	
  }

  /**
   * Set the JOB staging location
   * @param p
   * @throws ProcedureException
   */
  private void setJobStageLoc(Procedure p) throws ProcedureException {
    // The staging area is read on every call, but it is used only when JOB_STAGE_LOC is still
    // empty.
    String stgArea = p.getStagingArea(false);
    String jobStageLoc =  getVariableValueAsString("JOB_STAGE_LOC");
    // A value that is already set is kept, so a rerun reuses the first run's staging location.
    if(DbProvCommonUtil.isNullOrEmpty(jobStageLoc)){
      try {
        setVariableValue("JOB_STAGE_LOC", stgArea);
        writeDebugMsgToJobLog("\n\nJob Staging Location is set to : " + stgArea);
      } catch (LockedVariableException e) {
        String errMsg = "can not set variables to JOB_STAGE_LOC";
        writeErrMsgToJobLog("\n\n" + errMsg);
        throw new ProcedureException(errMsg);
      }
    }else{
      writeDebugMsgToJobLog("\n\nJob Staging Location is set to : " + jobStageLoc);
    }
  }


  /**
   * Reads the version of the oracle.sysman.db plugin on the host's agent and checks it against the
   * registered minimum for the same tag. It returns the agent version when that version is not
   * older.
   */
  private String getDBPluginVersion(String hostName) throws ProcedureException {
    String agentDbPluginVersion = "";
    agentDbPluginVersion = ProvCommonDAO.getAgentPluginVersion(getConn(), hostName,
        "oracle.sysman.db");
    writeDebugMsgToJobLog("\n Current Database plugin version on the agent tagrget " + hostName
        + " is " + agentDbPluginVersion + "\n");
    String agentDbPluginMinVersion = PluginMinVersion.getVersionByTagName("oracle.sysman.db");
    // compareVersion below 0 rejects only older versions, so the agent plugin must be at least
    // the minimum; an equal version passes.
    if (ProvCommonUtil.compareVersion(agentDbPluginVersion, agentDbPluginMinVersion) < 0) {
      writeToErrLogAndThrowException("\n Db plugin version on the agent tagrget " + hostName
          + " is less than minimum version require " + agentDbPluginMinVersion);
    }
    return agentDbPluginVersion;
  } // end getDBPluginVersion.


  // Looks up the target of the given type on the host whose property matches the home location; the last row wins.
  private String getTargetNameOnHost(String hostName, String homeLocation, String targetType) throws SQLException {
    String asmtargetName = null;
    ResultSet rs = null;
    PreparedStatement statement = null;
    Connection conn = null;
    try {
      // Runs on the step's repository connection.
      conn = getConn();
      statement = conn.prepareStatement(GET_TARGET_SQL);
      statement.setString(1, targetType);
      statement.setString(2, hostName);
      statement.setString(3, homeLocation);
      rs = statement.executeQuery();
      // Every row overwrites the name, so with several matches the result depends on row order.
      // With no rows the result is null.
      if (rs != null) {
        while (rs.next()) {
          asmtargetName = rs.getString(1);
        }
      }

    } finally {
      // Statement and result set are closed whether or not the query fails.
      JDBCUtil.close(statement, rs);
    }
    return asmtargetName;
  }

}
