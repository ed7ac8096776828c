/*
 * Static helpers behind the fleet maintenance REST operations: they read target, home, association
 * and lifecycle data from the repository through JDBC queries and stored procedures, and fill the
 * response beans returned to callers. Validation results are tallied per target, submission
 * results are grouped per target by addOrUpdateOpTargetSubmissionBean and then rolled up into a
 * status by getOperationSubmissionResponse. Rollback eligibility runs as a chain: source home
 * details create one RollbackTarget per target guid, later steps fill in the destination home
 * guid, location and version on those same objects, and the result is split into ineligible and
 * eligible lists. The PDB chain does the same with source and destination containers. Localized
 * text comes from getMessage, using the locale of the current execution context.
 */
package oracle.sysman.db.restfulapi.fleetmaint.util;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Response;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.STRUCT;
import oracle.sysman.db.restfulapi.fleetmaint.PatchPlanParserUtil;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.update.UpdateOperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.CleanupBaseReport;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpSubmissionBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpTargetSubmissionBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpTargetValidationBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpValidationBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOperationResponse;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOperationsReport;
import oracle.sysman.db.restfulapi.fleetmaint.resource.FleetOperationsMsgID;
import oracle.sysman.emInternalSDK.core.patch.emcli.PatchCLIException;
import oracle.sysman.emInternalSDK.db.gis.types.RollbackPDBTarget;
import oracle.sysman.emInternalSDK.db.gis.types.RollbackTarget;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

public class DbFleetOperationsUtil
{
  private static final Logger s_log = Logger.getLogger (DbFleetOperationsUtil.class);

  private static final String       UPGRADE_PDB = "UPGRADE_PDB";
  private static final String       UPDATE_PDB = "UPDATE_PDB";
  

  /**
   * Calls a repository function with target guid, destination home and host, in that order;
   * validateAllStandbyDBsArePatched reads a result of 1 as true.
   */
  private static final String GET_VALIDATE_STBY_PRIM_PATCH_LEVEL = "select em_gold_image.validate_stby_prim_patch_lvl(?,?,?) from dual";

  private static Connection m_repConn = null;

  /**
   * Returns the target guid as hex text through rawtohex, plus its host; getTargetGuidAndHostName
   * reads only the first row into a two-element array.
   */
  private static final String  GET_TGT_GUID_AND_HOST_NAME = " SELECT rawtohex(target_guid),host_name  FROM mgmt$target  WHERE target_name = ?  AND target_type = ?";

  /**
   * Host of a target by name and type; getRefTargetHostName keeps only the first row.
   */
  private static final String REF_TARGET_QUERY = "SELECT host_name FROM mgmt_targets WHERE target_name = ? and target_type= ?";
  
  /**
   * Install location of the old home named in the target's most recent lifecycle history row; the
   * same target guid must be bound to both placeholders.
   */
  private static final String GET_DST_HOME_LOCATION_FOR_ROLLBACK ="SELECT PROPERTY_VALUE "+
      " FROM MGMT$TARGET_PROPERTIES WHERE PROPERTY_NAME='INSTALL_LOCATION' AND TARGET_GUID "+
      " =  (SELECT OLD_ORACLE_HOME_GUID "+
      " FROM DB_GI_TGT_LCM_HISTORY "+
      " WHERE TARGET_GUID = ? "+
      " AND "+
      " ACTION_DATE = "+
      "(SELECT MAX(ACTION_DATE) "+
      " FROM DB_GI_TGT_LCM_HISTORY "+
      " WHERE TARGET_GUID = ?) "+
      " )";

  /**
   * Path prefix for tracking links; getTrackingUrl appends a procedure submission guid to it.
   */
  private static final String TRACKING_URL = "/em/api/deploymentProcedureInstances/";

  /**
   * Yields one row per matching property (OracleHome, DBVersion or CRSVersion) for each requested
   * target, so getTargetListSourceHomeDetails merges up to three rows into one RollbackTarget. The
   * single placeholder takes a MGMT_TARGET_ARRAY of (name, type) objects built by getTargetsARRAY.
   */
  private static final String GET_TARGET_SOURCE_HOME_DETAILS = "select p.target_name, p.target_type," + 
      "p.target_guid,t.host_name, p.property_name, p.property_value  " +
      " from MGMT_TARGETS t, MGMT$TARGET_PROPERTIES p "+
      "WHERE t.target_guid = p.target_guid "+
      "AND p.PROPERTY_NAME in ('OracleHome','DBVersion', 'CRSVersion')   "+
      "AND (p.target_type, p.target_name) IN " +
      "(SELECT target_type, target_name " +
      "  FROM TABLE(CAST(? AS mgmt_target_array)) ee)";

  /**
   * Old home guid from each requested target's latest lifecycle history row; targets with no
   * history row return nothing.
   */
  private static final String GET_TARGET_OLD_HOME_GUID =  "select t.target_guid, lcm.old_oracle_home_guid  " +
      " FROM MGMT_TARGETS t, DB_GI_TGT_LCM_HISTORY lcm WHERE t.target_guid = lcm.target_guid AND "+  
      "  lcm.ACTION_DATE = (SELECT MAX(ACTION_DATE) " +
      " FROM DB_GI_TGT_LCM_HISTORY WHERE TARGET_GUID = t.target_guid)  " +
      " AND (t.target_type, t.target_name) IN " +
      "(SELECT target_type, target_name  " +
      " FROM TABLE(CAST(? AS mgmt_target_array)) ee)";

  /**
   * GIMR variant: a row comes back only when the target's latest history row is itself an
   * UPDATE_GIMR action, so a later action of another type yields no row and leaves the destination
   * home guid unset.
   */
  private static final String GET_GIMR_TARGET_OLD_HOME_GUID =  "select t.target_guid, lcm.old_oracle_home_guid  " +
  		" FROM MGMT_TARGETS t, DB_GI_TGT_LCM_HISTORY lcm WHERE t.target_guid = lcm.target_guid"+
  		" AND lcm.ACTION_TYPE = 'UPDATE_GIMR' AND  "+
  		" lcm.ACTION_DATE = (SELECT MAX(ACTION_DATE) "+
  		" FROM DB_GI_TGT_LCM_HISTORY WHERE TARGET_GUID = t.target_guid)  " +
  		" AND (t.target_type, t.target_name) IN " +
  		"(SELECT target_type, target_name  " +
  		" FROM TABLE(CAST(? AS mgmt_target_array)) ee)";

  /**
   * Lowest source version that isDirectUpgradeSupported accepts for an image of the paired
   * version; the 18 and 12.2 entries share the same minimum, 11.2.0.3.0.
   */
  private static final String DIRECT_UPGRD_VERSION_SUPPORTED_23c = "19.0.0.0.0";

  private static final String DIRECT_UPGRD_VERSION_SUPPORTED_21c = "12.2.0.1.0";
  
  private static final String DIRECT_UPGRD_VERSION_SUPPORTED_19c = "11.2.0.4.0";

  private static final String DIRECT_UPGRD_VERSION_SUPPORTED_18c = "11.2.0.3.0";

  private static final String DIRECT_UPGRD_VERSION_SUPPORTED_122 = "11.2.0.3.0";

  private static final String DIRECT_UPGRD_VERSION_SUPPORTED_121 = "10.2.0.5.0";
  
  /**
   * Image versions that isDirectUpgradeSupported must match exactly (compare result 0) before
   * checking the source minimum.
   */
  private static final String VERSION_230000 = "23.0.0.0.0";

  private static final String VERSION_210000 = "21.0.0.0.0";

  private static final String VERSION_190000 = "19.0.0.0.0";

  private static final String VERSION_180000 = "18.0.0.0.0";

  private static final String VERSION_122010 = "12.2.0.1.0";

  private static final String VERSION_121010 = "12.1.0.2.0";

  /**
   * Part count passed to VersionUtil.compareVersions in every version check of
   * isDirectUpgradeSupported.
   */
  private static final int  COMPARE_VERSION_PARTS = 4;

  /**
   * Maps each requested PDB to the target that contains it through an app_composite_contains
   * association, returning that container's guid, name, type and host. UNIQUE drops duplicate rows
   * that repeated associations would produce.
   */
  private static final String GET_SOURCE_CDB_DETAILS_FOR_PDBS = "SELECT UNIQUE tgt.target_name PDB_NAME, tgt.target_guid PDB_GUID, " +  
      " srct.target_guid CDB_GUID, srct.target_name CDB_NAME, srct.target_type CDB_TYPE, srct.host_name HOST_NAME " +
      " FROM mgmt_targets tgt, gc_assoc_instances assoc, mgmt_targets srct " +
      " WHERE assoc.source_me_guid = srct.target_guid AND tgt.target_type = 'oracle_pdb' AND assoc.assoc_type = 'app_composite_contains' AND assoc.dest_me_guid = tgt.target_guid AND (tgt.target_type, tgt.target_name) IN " +
      " (SELECT /*+ cardinality (ee 10) */ target_type, target_name FROM TABLE(CAST(? AS mgmt_target_array)) ee)";

    /**
     * Looks the key up in the FleetOperationsMsg bundle for the locale of the current execution
     * context and formats it with the parameters. A call with no extra arguments passes an empty
     * array rather than null, so the text still goes through MessageFormat; a key missing from the
     * bundle makes ResourceBundle.getString throw MissingResourceException.
     */
    public static String getMessage(String key, Object... params)
    {
      String RESOURCE_BUNDLE =
      "oracle.sysman.db.restfulapi.fleetmaint.resource.FleetOperationsMsg";
      Locale locale = EMExecutionContext.getExecutionContext().getLocale();
      ResourceBundle bundle = ResourceBundle.getBundle(RESOURCE_BUNDLE, locale);

      if (params == null) { return bundle.getString(key); }

      return MessageFormat.format(bundle.getString(key), params);
    }
  
  
  
  /**
   * Takes the list of  all the FleetOpValidationBeans inside the FleetTargetValidationBean correctly sets up the
   * Failed,Succeeded,Submitted,Warnings Counts in the FleetTargetValidationBean
   * also sets the overall status of the target Validaion based on these state information
   * 
   * @param fleetOpTgtValidationBean
   */
  public static void setTargetValidationBeanProperties(FleetOpTargetValidationBean fleetOpTgtValidationBean)
  {

    // A null or empty validation list leaves the bean's counts and status untouched. Statuses
    // other than the four counted ones add only to the total.
    List<FleetOpValidationBean> validationsList = fleetOpTgtValidationBean.getValidations();
    if (validationsList != null && !validationsList.isEmpty()) {
      fleetOpTgtValidationBean.setTotalValidations(validationsList.size());
      int noOfValidationsSucceeded = 0;
      int noOfValidationsFailed = 0;
      int noOfWarnings = 0;
      int noOfValidationsSubmitted = 0;
      for (FleetOpValidationBean validationBean : validationsList) {
        if ("SUCCESS".equals(validationBean.getStatus())) {
          noOfValidationsSucceeded = noOfValidationsSucceeded + 1;
        }
        else if ("ERROR".equals(validationBean.getStatus())) {
          noOfValidationsFailed = noOfValidationsFailed + 1;
        }
        else if ("WARNING".equals(validationBean.getStatus())) {
          noOfWarnings = noOfWarnings + 1;
        }
        else if ("SUBMITTED".equals(validationBean.getStatus())) {
          noOfValidationsSubmitted = noOfValidationsSubmitted + 1;
        }
      }
      fleetOpTgtValidationBean.setSucceeded(noOfValidationsSucceeded);
      fleetOpTgtValidationBean.setFailed(noOfValidationsFailed);
      fleetOpTgtValidationBean.setWarnings(noOfWarnings);
      fleetOpTgtValidationBean.setSubmitted(noOfValidationsSubmitted);

      // Precedence: any ERROR gives ERROR with 400, else any SUBMITTED gives SUBMITTED with 202,
      // else SUCCESS with 200, so warnings alone still count as success. Example: validations
      // SUCCESS, WARNING and SUBMITTED give succeeded 1, warnings 1, failed 0, submitted 1, status
      // SUBMITTED and code 202.
      if (noOfValidationsFailed != 0) {
        fleetOpTgtValidationBean.setStatus("ERROR");
        fleetOpTgtValidationBean.setHttpStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
      }

      else if (noOfValidationsSubmitted != 0) {
        fleetOpTgtValidationBean.setStatus("SUBMITTED");
        fleetOpTgtValidationBean.setHttpStatusCode(Response.Status.ACCEPTED.getStatusCode());
      }
      else {
        fleetOpTgtValidationBean.setStatus("SUCCESS");
        fleetOpTgtValidationBean.setHttpStatusCode(Response.Status.OK.getStatusCode());
      }
    }
  }
  
  /**
   * This method is to fetch the destination oracle_home for the given target & target type.
   * 
   * @param conn database connection
   * @param targetName target name
   * @param targetType target type
   * @param purpose operation purpose
   * @param nodeList comma separated list of nodes
   * @return destination oracle home location
   * @throws SQLException
   */
  public static String getDestinationHomeProperty(Connection conn, String targetName, String targetType, String purpose, String nodeList)
      throws SQLException
  {

    PreparedStatement stmt = null;
    ResultSet rs = null;
    // Rollback lookup: install location of the old home named in the target's newest lifecycle
    // history row; the target guid goes into both placeholders.
    String sql = "SELECT PROPERTY_VALUE "+
        " FROM MGMT$TARGET_PROPERTIES WHERE PROPERTY_NAME='INSTALL_LOCATION' AND TARGET_GUID "+
        " =  (SELECT OLD_ORACLE_HOME_GUID "+
        " FROM DB_GI_TGT_LCM_HISTORY "+
        " WHERE TARGET_GUID = ? "+
        " AND "+
        " ACTION_DATE = "+
        "(SELECT MAX(ACTION_DATE) "+
        " FROM DB_GI_TGT_LCM_HISTORY "+
        " WHERE TARGET_GUID = ?) "+
        " )";

    String destHomeProp = null;
    try
    {
      // The match is case sensitive; any purpose containing UPDATE takes this branch and returns
      // from it, while other purposes fall through to the history query below.
      if (purpose.contains("UPDATE"))
      {
        
        String targetNameForQuery = null;
        String targetTypeForQuery = null;
        String targetGuid = null;
        
        // For UPDATE_RACDB with a node list, the first instance, in HashMap iteration order, whose
        // recorded host is exactly one of the listed nodes supplies the name and type handed to
        // the stored procedure. With no match both stay null and are passed as null.
        if(purpose.equalsIgnoreCase("UPDATE_RACDB") && nodeList != null && !nodeList.isEmpty()) 
        {
          // Node names are split on commas and trimmed by explodeString, then compared
          // case-sensitively through List.contains.
          List<String> nodes =  explodeString(nodeList, ",");
          Map<String, List<String>> instanceNames  = getInstanceInfo(conn, targetName);
        
          for (Map.Entry<String, List<String>> instEntry : instanceNames.entrySet()) {
            String instanceTargetName = instEntry.getKey();
            // getInstanceInfo always stores a one-element list holding the instance's host name.
            String hostname = instEntry.getValue().get(0);
            if(nodes.contains(hostname))
            {
              targetNameForQuery = instanceTargetName;
              targetTypeForQuery = "oracle_database";
              break;
            }
          }
          
        }else
        {
          targetNameForQuery = targetName;
          targetTypeForQuery = targetType;
        }
        
        // The guid is looked up for the given target name and type, not for the chosen instance;
        // an unknown target leaves it null.
        String[] tguid = getTargetGuidAndHostName(conn, targetName, targetType);
        targetGuid = tguid[0];
        
        // Asks the EM_GOLD_IMAGE stored procedure for the LOCATION property of the destination
        // home.
        destHomeProp = getDestHomeProp(conn, targetGuid, targetNameForQuery, targetTypeForQuery, "LOCATION");      
        
        return destHomeProp;
      }// End of UPDATE scenario
      
      stmt = conn.prepareStatement(sql);
      stmt.clearParameters();

      // If the target is not found, a null guid is bound, the query returns no row and the method
      // ends with null.
      String[] tguid = getTargetGuidAndHostName(conn, targetName, targetType);
      
      stmt.setString(1, tguid[0]);
      stmt.setString(2, tguid[0]);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        return rs.getString(1);
      }
      // End of ROLLBACK scenario

      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);

    }
    catch (SQLException se)
    {
      s_log.severe("Unable to retreive destination home location: " + se.getMessage(), new Object[] {});
      // The rethrown SQLException carries only the original message text after the prefix.
      throw new SQLException("Unable to retreive destination home location: " + se.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    
    return null;
  }
  
  /**
   * Calls EM_GOLD_IMAGE.get_dest_home_property with guid, name, type and property name, binds
   * parameter 5 as null and reads the answer from VARCHAR out parameter 6. SQL errors propagate to
   * the caller; the statement is closed on every path through finally.
   */
  public static String getDestHomeProp(Connection conn, String targetGuid, String target_name, String targetType, String property)
      throws SQLException
  {

    OracleCallableStatement cstmt = null;
    String destHomeProp = null;
    try
    {
      cstmt = (OracleCallableStatement) conn.prepareCall(
          "BEGIN EM_GOLD_IMAGE.get_dest_home_property(?,?,?,?,?,?); END;");
      cstmt.setString(1, targetGuid);
      cstmt.setString(2, target_name);
      cstmt.setString(3, targetType);
      cstmt.setString(4, property);
      cstmt.setString(5, null);
      cstmt.registerOutParameter(6, Types.VARCHAR);
      cstmt.execute();
      destHomeProp = cstmt.getString(6);
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
    return destHomeProp;
  }

  /**
   * Returns null at once for a null or empty guid; when several rows match, the last one read is
   * returned, and no match gives null.
   */
  public static String getTargetNamebyGUID(Connection conn, String guid) throws SQLException
  {
    String targetName = null;
    if (guid == null || guid.isEmpty()) return targetName;
    
    PreparedStatement pStmt = null;
    ResultSet rs = null;

   final String query = "select TARGET_NAME TARGET_NAME from MGMT$TARGET where target_guid=?";
    
    try {
      pStmt = conn.prepareStatement(query);
      pStmt.clearParameters();
      pStmt.setString(1, guid);
      rs = pStmt.executeQuery();
      while (rs.next()) {
        targetName = rs.getString("TARGET_NAME");
      }
    } finally {
      JDBCUtil.close(pStmt, rs);
      pStmt = null;
    }

    return targetName;
  }

  /**
   * Uses the repository connection of the execution context instead of a passed one. A SQL error
   * is logged and null returned, and an unknown guid also gives null; several rows keep the last
   * one read.
   */
  public static String getTargetType(String targetGuid)
  {
    String targetType =null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = "select target_type from mgmt_targets where target_guid = ?";
    try {
      // The repository connection is kept in a local variable for this call.
      Connection m_repConn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = m_repConn.prepareStatement(sql);
      stmt.setString(1, targetGuid);
      rs = stmt.executeQuery();
      while (rs.next()) {
        targetType = rs.getString(1);
      }
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    } catch (SQLException se) {
      s_log.severe("Error while executing query to fetch target type from guid: ", se);
      return targetType;
    } finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    return targetType;
  }
  
  /**
   * Serializes with Jackson, omitting null-valued entries: a map of a to 1 and b to null becomes
   * {"a":1}. Serialization errors propagate to the caller.
   */
  public static String mapToJsonString(Map<String, Object> map) throws Exception
  {

    String payload = null;
    ObjectMapper oMapper = new ObjectMapper();
    oMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
    payload = oMapper.writeValueAsString(map);
    return payload;
  }
  
  /**
   * Builds a PatchPlanParserUtil for the ARU id and target version and lets it construct the final
   * patch list; a PatchCLIException is rethrown as a plain Exception whose message joins the
   * original message and the exception's string form.
   */
  public static String validatePatch(String patchList, String aruID, String tgtVersion) throws Exception
  {
    String finalPatchList = null;
    try {
      PatchPlanParserUtil parserUtil = new PatchPlanParserUtil(aruID, tgtVersion);
      finalPatchList = parserUtil.constructPatchList(patchList);      
    }catch(PatchCLIException e) {
      throw new Exception(e.getMessage()+e);
    }
    return finalPatchList;
  }
  
  /**
   * Records only a target-level error message; the null submission fields make the full overload
   * return right after the error step.
   */
  public static void addOrUpdateOpTargetSubmissionBean(Map<String, FleetOpTargetSubmissionBean> tgtSubList, String targetName, String targetType, String errorMsg)
  {
    addOrUpdateOpTargetSubmissionBean( tgtSubList,  targetName,  targetType,  errorMsg, null, null, null, null, null, null, null);    
  } 
  
  public static void addOrUpdateOpTargetSubmissionBean(Map<String, FleetOpTargetSubmissionBean> tgtSubList, String targetName, String targetType, String errorMsg,
      String opSubTargetName, String opSubTargetType,String opSubStatus,String subMessage, String subJobUrl, String trackingUrl, FleetOpTargetValidationBean subValidations)
  {
    // Entries are keyed by name and type joined with an underscore, so db1 and oracle_database
    // give db1_oracle_database; a new entry starts with a one-element target list and is stored in
    // the caller's map.
    String key =  targetName +"_"+targetType;
    FleetOpTargetSubmissionBean tgtSubBean = tgtSubList.get(key);
    if(tgtSubBean == null)
    {
      tgtSubBean = new FleetOpTargetSubmissionBean();
      tgtSubBean.setTargetList(Arrays.asList(targetName));
      tgtSubBean.setTargetType(targetType);
      tgtSubList.put(key, tgtSubBean);
    }
    
    // Multi-line errors are split on newlines so each line becomes its own entry; the error list
    // is created on first use and appended to afterwards.
    if(!ConfigDataUtil.isNullOrEmpty(errorMsg))
    {
      List<String> erorMsgs = tgtSubBean.getErrorMessages();
      if(erorMsgs == null)
      {
        erorMsgs =new ArrayList<>();
        tgtSubBean.setErrorMessages(erorMsgs);
      }      
      List<String> errorList =Arrays.asList((errorMsg.split("\n")));
      erorMsgs.addAll(errorList);
    }
    
    // Without all of sub-target name, type and status there is nothing to record at submission
    // level, so only the target entry and its errors remain.
    if(opSubTargetName == null|| opSubTargetType == null || opSubStatus == null)
    {
     return;
    }
    
    List<FleetOpSubmissionBean> submissions = tgtSubBean.getSubmissions();
    if(submissions == null)
    {
      submissions = new ArrayList<>();
      tgtSubBean.setSubmissions(submissions);
    }
    
    FleetOpSubmissionBean submissionBean = null;
    // Reuses an existing submission for the same sub-target name and type, so repeated calls
    // update one entry instead of adding duplicates.
    for(FleetOpSubmissionBean sBean: submissions)
    {
      if(sBean.getTargetList().contains(opSubTargetName) && opSubTargetType.equals(sBean.getTargetType()) )
      {
        submissionBean = sBean;
        break;
      }
    }
    if(submissionBean == null)
    {
      submissionBean = new FleetOpSubmissionBean();
      submissions.add(submissionBean);
    }
    
    submissionBean.setTargetList(Arrays.asList(opSubTargetName));
    submissionBean.setTargetType(opSubTargetType);  
    // SUCCESS maps to 202 and ERROR to 400; any other status keeps whatever HTTP code the
    // submission already had.
    if(opSubStatus != null)
    {
      submissionBean.setStatus(opSubStatus);
      if(opSubStatus.equals("SUCCESS"))
      {
        submissionBean.setHttpStatusCode(Response.Status.ACCEPTED.getStatusCode());
      }
      else if (opSubStatus.equals("ERROR"))
      {
        submissionBean.setHttpStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
      }
    }
    
    // Messages follow the same rule as errors: split on newlines and appended, creating the list
    // when absent.
    if(!ConfigDataUtil.isNullOrEmpty(subMessage))
    {
      List<String> msgList = submissionBean.getMessages();
      if(msgList == null)
      {
        msgList =new ArrayList<>();
        submissionBean.setMessages(msgList);
      }      
      List<String> messageList =Arrays.asList((subMessage.split("\n")));
      msgList.addAll(messageList);
    }    

    // Links are touched only when a job URL is supplied; see setSubmissionBeanLinks.
    setSubmissionBeanLinks(submissionBean, subJobUrl, trackingUrl);
    
    // Counts and overall status of the sub-validations are derived before the bean is attached to
    // the submission.
    if(subValidations!=null)
    {
      setTargetValidationBeanProperties(subValidations);
      submissionBean.setTargetValidation(subValidations);
    }
  }
  
  
  /**
   * Parses the patch plan properties and compares the target ARU id, ignoring case, with a
   * platform_id value read from them.
   */
  public static boolean validateTargetARUIDEWithPatchPlatformId(String patchList,
      String targetARUId) throws PatchCLIException
  {
    List<String> pList = new ArrayList<String>();
    Map<String, String> propMap = PatchPlanParserUtil.parse(patchList);
    Set<String> platformIdlist = new HashSet<String>();
    String platform_id_propname, platformId = null;
    int maxPatchIndex = PatchPlanParserUtil.getTargetPatchMapNumber(propMap);
    // Each pass overwrites platformId, so the comparison uses the value read for index
    // maxPatchIndex.
    for (int i = 0; i <= maxPatchIndex; i++) {
      platform_id_propname = "patch" + "." + i + "."
          + "platform_id";
      platformId = PatchPlanParserUtil.getNonEmptyPropValue(propMap, platform_id_propname);
    }
    if(targetARUId.equalsIgnoreCase(platformId))
    {
     return true; 
    }else {
      return false;
    }
    
  }
  
  
  /**
   * Finds the targets that rely on this one as a key component, then the targets those protect
   * through data_protected_by associations, joined to their OracleHome property. Returns the guids
   * of those standbys that have no started blackout; a SQL error is logged and rethrown.
   */
  public static List<String> getStandbyList(Connection conn, String targetName, String targetType ) throws SQLException {
    String sql = "select mt.target_guid , mt.target_name AS stby_name, mt.target_type,MTP.PROPERTY_VALUE stby_oracle_home,MT.HOST_NAME AS stby_host_name " +
      "\nfrom GC$ASSOC_INSTANCES a1, GC$ASSOC_INSTANCES a2, mgmt_targets mt,mgmt_target_properties mtp"+
      "\nwhere a1.assoc_type = 'relies_on_key_component'" +
      "\nand a1.dest_me_guid = (select target_guid from mgmt_targets where target_name=? and target_type=? ) "+
      "\nand a2.source_me_guid = a1.source_me_guid" +
      "\nand a2.assoc_type = 'data_protected_by'   " +
      "\nand mt.target_guid = a2.dest_me_guid" +
      "\nAND mt.target_guid =mtp.target_guid AND MTP.PROPERTY_NAME ='OracleHome'" ;
    
    List<String> standbyTargets = new ArrayList<String>();
    PreparedStatement pSmt = null;
    ResultSet rs = null;
    try {
      pSmt = conn.prepareStatement(sql);
      pSmt.clearParameters();
      pSmt.setString(1, targetName);
      pSmt.setString(2, targetType);
      rs = pSmt.executeQuery();
      String targetGuid =null;
      String standbyTargetName = null;
      String standbyTargetType = null;
      // Each row triggers one more blackout query for that standby.
      while(rs.next()) { 
        targetGuid = rs.getString(1);
        standbyTargetName = rs.getString(2);
        standbyTargetType = rs.getString(3);
         //To check if standby is already black out
        String existingBlackoutGuid = getExistingBlackoutGuids(conn, standbyTargetName, standbyTargetType);
        //If standby is not blacked out, add it to the list
        if(existingBlackoutGuid == null) {
          standbyTargets.add(targetGuid);
        }         
      }
    } catch (SQLException e) {
      s_log.severe("SQL Exception while getting standby list", e);
      throw e;
    } finally {
      JDBCUtil.close(pSmt, rs);
    }
    return standbyTargets;
  }
  
  /**
   * Returns a blackout guid for the target whose status starts with Start, the last one read when
   * several match, or null when none does.
   */
  public static String getExistingBlackoutGuids(Connection conn, String targetName, String targetType) throws SQLException {
    String existingBlackoutGuid = null;
    String sql = "select BLACKOUT_GUID from GC$BLACKOUT_TARGETS where target_name=? and target_type=? and  status like 'Start%' ";
    PreparedStatement stmt = null;
    ResultSet rset = null;

    try {
      stmt = conn.prepareStatement(sql);
      stmt.clearParameters();
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);

      rset = stmt.executeQuery();

      while (rset.next()) {
        existingBlackoutGuid = rset.getString(1);
      }
    } finally {
      JDBCUtil.close(stmt, rset);
    }

    return existingBlackoutGuid;

  }
  
  /**
   * Returns a two-element array of hex guid and host; both entries stay null when no target
   * matches, and only the first row is used.
   */
  public static String[] getTargetGuidAndHostName(Connection conn, String tgtName, String tgtType) throws SQLException{

    PreparedStatement pStmt = null;
    ResultSet rs = null;
    String[] retString = new String[2];
    try{
      pStmt = conn.prepareStatement(GET_TGT_GUID_AND_HOST_NAME);
      pStmt.setString(1,tgtName);
      pStmt.setString(2,tgtType);
      rs = pStmt.executeQuery();
      if(rs.next()){
         retString[0] = rs.getString(1);
         retString[1] = rs.getString(2);
      }
    } finally {
      JDBCUtil.close(pStmt, rs);
    }

    return retString;
  }
  
  /**
   * Maps each oracle_database member of the named rac_database to a one-element list holding its
   * host name, which is null when the host lookup fails or finds nothing. Costs one extra query
   * per instance, and the HashMap gives no defined iteration order.
   */
  public static Map<String, List<String>> getInstanceInfo(Connection conn, String dbTargetName) throws SQLException{
    PreparedStatement stmt = null;
    ResultSet rset = null;
    Map<String, List<String>> instanceInfo = new HashMap<String, List<String>>();
    
    String sql = "SELECT distinct MEMBER_TARGET_NAME from MGMT_TARGET_MEMBERSHIPS WHERE composite_target_name = ? AND composite_target_type = 'rac_database' "
             + " AND MEMBER_TARGET_TYPE = 'oracle_database'"; 
    
    try {
      stmt =  conn.prepareStatement(sql);
      stmt.setString(1, dbTargetName);
      rset = stmt.executeQuery();
      while (rset.next()) {
        String instanceName = rset.getString(1);
        String hostname   = getRefTargetHostName(conn, instanceName, "oracle_database");
        instanceInfo.put(instanceName, new ArrayList<String> (Arrays.asList(hostname)));      
      }
    } finally {      
      JDBCUtil.close(stmt, rset);
    }
    
    return instanceInfo;    
  }
  
  /**
   * Returns the host of the first matching target, or null when there is none or the query fails;
   * failures are logged, not thrown.
   */
  public static String getRefTargetHostName(Connection conn, String tgtName, String tgtType){
    PreparedStatement pSmt = null;
    ResultSet rs = null;
    String sql = REF_TARGET_QUERY;
    String refHostName = null;
    try {
      pSmt = conn.prepareStatement(sql);
      pSmt.clearParameters();
      pSmt.setString(1, tgtName);
      pSmt.setString(2, tgtType);
      rs = pSmt.executeQuery();
      if (rs.next()) {
        refHostName = rs.getString(1);
      }
    } catch (SQLException e) {
      s_log.severe("SQL Exception while getting the ref host name", e);
      return refHostName;
    } finally {
      JDBCUtil.close(pSmt, rs);
    }
    
    return refHostName;
  }
  
  /**
   * Returns true when the repository function gives 1, false for any other value, and true when no
   * row comes back at all. SQL errors propagate.
   */
  public static boolean validateAllStandbyDBsArePatched(Connection repConn,
      String targetGuid, String hostName, String destOH) throws SQLException {
    PreparedStatement ps = null;
    ResultSet rs = null;    
    try {
      ps = repConn.prepareStatement(GET_VALIDATE_STBY_PRIM_PATCH_LEVEL);
      ps.setString(1, targetGuid);
      ps.setString(2, destOH);
      ps.setString(3, hostName);
      rs = ps.executeQuery();
      if (rs.next()) {
        return (rs.getInt(1) == 1);
      }
    } finally {
      JDBCUtil.close(ps, rs);
    }
    
    return true;
  } 
  
  /**
   * This method takes target name and target type
   * 
   * @return HomeGuid, the guid of the home running the target.
   */
  public static String getOldHomeGuid(Connection conn, String databaseGuid, String targetType) throws ProcedureException
  {
    String homeGuid = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String GET_HOME_GUID_FOR_DB_GUID = null;
    // Without a target type, look the target up by name only
    if (ConfigDataUtil.isNullOrEmpty(targetType))
    {
      String GET_HOME_GUID_FOR_DB_GUID_1 = "select DEST_ME_GUID from GC$ASSOC_INSTANCES " +
          "where SOURCE_ME_GUID = (select target_guid from mgmt_targets where target_name = ?) and ASSOC_TYPE = 'installed_at'";
      GET_HOME_GUID_FOR_DB_GUID = GET_HOME_GUID_FOR_DB_GUID_1;
    }
    else
    {
      String GET_HOME_GUID_FOR_DB_GUID_2 = "select DEST_ME_GUID from GC$ASSOC_INSTANCES " +
          "where SOURCE_ME_GUID = (select target_guid from mgmt_targets where target_name = ? and target_type=?) and ASSOC_TYPE = 'installed_at'";
      GET_HOME_GUID_FOR_DB_GUID = GET_HOME_GUID_FOR_DB_GUID_2;
    }
    try
    {

      stmt = conn.prepareStatement(GET_HOME_GUID_FOR_DB_GUID);
      stmt.clearParameters();

      // The argument named databaseGuid is matched against target_name in both queries. With no
      // type and several targets of that name, the single-row subquery fails and the error
      // surfaces as ProcedureException.
      stmt.setString(1, databaseGuid);
      if (!ConfigDataUtil.isNullOrEmpty(targetType))
      {
        stmt.setString(2, targetType);
      }

      rs = stmt.executeQuery();
      // The home is the destination of the target's installed_at association; only the first row
      // is kept and no row gives null.
      if (rs.next())
      {
        homeGuid = rs.getString(1);

      }

      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    catch (SQLException se)
    {
      s_log.severe("Unable to get  home guid for : \n Target Name=" + databaseGuid + "\nTarget Type=" + targetType, se.getMessage());
      throw new ProcedureException("Unable to get  home guid: Check OMS logs for more details");
    }

    return homeGuid;
  }
  
  /**
   * Resolves the CRS home from the target's guid, asks ConfigUtil for the GIMR home on the
   * target's host with the given credential, and falls back to the CRS home when none is found.
   * The placeholder <CRS home> also resolves to the CRS home location. Every failure, including a
   * missing CRS home, is logged and gives null.
   */
  public static String getGimrHomeGuid(Connection conn, String targetName, String targetType, String normalCred) throws ProcedureException{
    String gimrHomeLocation = null;    
    String currentCRSHomeLocation = null;
    boolean isGimrUpgrade = false;
    try{
      currentCRSHomeLocation = ConfigUtil.getOracleHomeLocationByGuid(conn, ConfigUtil.getTargetGuid(conn, targetName, targetType));
      if(ConfigDataUtil.isNullOrEmpty(currentCRSHomeLocation))
      {
        throw new ProcedureException("Could not find CRS home location.");
      }
      String targetHostName = ConfigUtil.getTargetMachineName(conn, targetName, targetType);
      if(!ConfigDataUtil.isNullOrEmpty(targetHostName)) {
        gimrHomeLocation = ConfigUtil.getGIMRHomeLocation(currentCRSHomeLocation, targetHostName, normalCred);
      }
      if(ConfigDataUtil.isNullOrEmpty(gimrHomeLocation)) {
        gimrHomeLocation = currentCRSHomeLocation; // fall back to the CRS home
      }
      if(!ConfigDataUtil.isNullOrEmpty(gimrHomeLocation) && "<CRS home>".equalsIgnoreCase(gimrHomeLocation)) {
        gimrHomeLocation = ConfigUtil.getOracleHomeLocationByGuid(conn, ConfigUtil.getTargetGuid(conn, targetName, targetType));
        isGimrUpgrade = true;
      }

      HashMap<String, String> gimrHomeNameGuidMap = new HashMap<String, String>();
      gimrHomeNameGuidMap = ConfigUtil.getGimrHomeNameGuidFromLocation(conn, gimrHomeLocation);
      // Returns the guid of the first entry of the name-to-guid map for that location; an empty
      // map reaches the final return of null.
      Iterator iterator = gimrHomeNameGuidMap.entrySet().iterator();
      while(iterator.hasNext()){
        Map.Entry<String, String> gimrEntry = (Map.Entry<String, String>) iterator.next();
        return gimrEntry.getValue();
      }
    } catch (SQLException e){
      s_log.severe("Unable to retrieve the GIMR home name for the given target.", e);
      return null;
    } catch(ProcedureException e){
      s_log.severe("Unable to retrieve the GIMR home name for the given target.", e);
      return null;
    } catch(Exception e){
      s_log.severe("Unable to retrieve the GIMR home name for the given target.", e);
      return null;
    }
    return null;
  }
  
  
  /**
   * Picks the most recently created maintenance window that includes the target, then reads job_id
   * from all target rows of that window; with several rows the last one read is returned. Gives an
   * empty string when nothing matches or on any error, which is logged.
   */
  public static String findJobId(String targetGuid)
  { 
    String jobId = "";
    PreparedStatement stmt = null;
    ResultSet rset = null;
    String query = "SELECT job_id "+ 
                    " FROM DB_GI_TGT_MAINT_WINDOW_TGTS "+
                    " WHERE MAINT_WINDOW_ID IN "+
                    "  (SELECT id "+
                    "  FROM DB_GI_TGT_MAINT_WINDOW_DEF "+
                    "  WHERE ID IN "+
                    "    (SELECT MAINT_WINDOW_ID "+
                    "    FROM DB_GI_TGT_MAINT_WINDOW_TGTS "+
                    "    WHERE target_guid = ? "+
                    "    ) "+
                    "  AND DATE_CREATED = "+
                    "    (SELECT MAX(DATE_CREATED) "+
                    "    FROM DB_GI_TGT_MAINT_WINDOW_DEF "+
                    "    WHERE ID IN "+
                    "       (SELECT MAINT_WINDOW_ID "+
                    "      FROM DB_GI_TGT_MAINT_WINDOW_TGTS "+
                    "      WHERE target_guid = ? "+
                    "      ) "+
                    "    ) "+
                    "  )";    
    try{
        Connection m_repConn = EMExecutionContext.getExecutionContext().getConnection();
        stmt = m_repConn.prepareStatement(query);
        stmt.setString(1, targetGuid);
        stmt.setString(2, targetGuid);
        
        rset = stmt.executeQuery();
        
        while(rset.next())
        {
          jobId = rset.getString(1);
        }
    }
    
    catch(Exception e)
    {
      s_log.severe("Error in findJobId method:", e);
      return jobId="";
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
    
    return jobId;
  }
  
  /**
   * Returns null when the request is consistent, otherwise the first error message found. Checks
   * run in order: each node in the node list must host an instance of the target, then the Data
   * Guard role stored in the repository must agree with the requested dataguard role.
   */
  public static String validateTargetsHomogeneity(String targetName, String targetType, UpdateOperationInput fleetData)
      throws SQLException
  {
    boolean containsStandByDBs = false;
    boolean containsPrimaryDBs = false;
    boolean containsNormalDBs = false;
    String responseString = null;
    Connection m_repConn = EMExecutionContext.getExecutionContext().getConnection();

    String nodeListOptionsValue = fleetData.getNodeList();
    if(nodeListOptionsValue != null && !nodeListOptionsValue.trim().isEmpty()) {
      
      // Entries are split on commas without trimming, so a list written as n1, n2 checks n2 with
      // its leading space, which matches no host.
      String[] nodes = nodeListOptionsValue.split(",");
      for(String node: nodes) {
        if(!isNodeClusterMember(m_repConn, targetName, node)) {
          return getMessage(FleetOperationsMsgID.TARGET_NOT_RUNNING_ON_NODE, targetName, node );
        }
      }
    }
    // for particular target Check the db_role
    String dbrole = getDBRole(m_repConn, targetName, targetType);

    // At most one flag is set: an empty role means no Data Guard, PHYSICAL STANDBY means standby
    // and PRIMARY means primary; any other stored role sets none and is left to the second check
    // below.
    if (dbrole.equalsIgnoreCase(""))
    {
      containsNormalDBs = true;
    }
    if (dbrole.equalsIgnoreCase("PHYSICAL STANDBY"))
    {
      containsStandByDBs = true;
    }
    if (dbrole.equalsIgnoreCase("PRIMARY"))
    {
      containsPrimaryDBs = true;
    }

    //for stand by
    if (containsStandByDBs)
    {
      // in command line dgrole option value
      String dgRoleOptionValue = fleetData.getDgRole();
      if (dgRoleOptionValue == null || dgRoleOptionValue.isEmpty() || !dgRoleOptionValue.equalsIgnoreCase("standby"))
      {
        s_log.severe("Error: Provided Databases are standby and command line option -dataguard_role is mentioned as " + dgRoleOptionValue);
        return getMessage(FleetOperationsMsgID.DG_ROLE_SHOULD_BE_STANDBY);
      }
    }
    //for Primary
    if (containsPrimaryDBs)
    {

      // in command line dgrole option value
      String dgRoleOptionValue = fleetData.getDgRole();
      if (dgRoleOptionValue == null || dgRoleOptionValue.isEmpty() || !dgRoleOptionValue.equalsIgnoreCase("primary"))
      {
        s_log.severe("Error: Provided Databases are primary and command line option -dataguard_role is mentioned as standby.");
        return getMessage(FleetOperationsMsgID.DG_ROLE_SHOULD_BE_PRIMARY);
      }
    }
    //for Non data guard DBs
    if (containsNormalDBs)
    {
      // in command line dgrole option value
      String dgRoleOptionValue = fleetData.getDgRole();
      if (dgRoleOptionValue != null && !dgRoleOptionValue.isEmpty())
      {
        s_log.severe("Error: Provided Databases are non DG and command line option -dataguard_role is used.");
        return getMessage(FleetOperationsMsgID.DG_ROLE_NOT_APPLICABLE);
      }
    }

    // The DGstatus in EM may not be set correctly,
    // so check that the dataguard status in EM is the same as the dataguard role given in input

    String dgRoleOptionValue = fleetData.getDgRole();
    // Catches roles the exact matches above missed. Example: a stored role of PRIMARY followed by
    // a space sets no flag; with primary requested it is not equal to PRIMARY, and since trim()
    // returns a new string when it removes whitespace, the reference comparison selects the
    // extra-spaces message.
    if (!ConfigDataUtil.isNullOrEmpty(dgRoleOptionValue))
    {
      //lets check database in this case is primary and dbrole is not empty.
      if (dgRoleOptionValue.equalsIgnoreCase("PRIMARY") &&
          !ConfigDataUtil.isNullOrEmpty(dbrole) && !dbrole.equalsIgnoreCase("PRIMARY"))
      {
        if (dbrole != dbrole.trim())
        {
          s_log.severe("Error: Dataguard status in EM is \"" + dbrole + "\". Please correct DGstatus as it" + " should not have extra spaces at the end");
          return "Error : Dataguard role for targets in EM  is/are " + dbrole
              + ". Please correct DGstatus in EM as it should not have extra spaces at the end.";
        }
        else
          {
          s_log.severe("Error: Dataguard status in EM is -\"" + dbrole + "\" whereas " + " dataguard role provided" + "in input is\"" + dgRoleOptionValue + "\".");
          return "Error : Dataguard role for targets in EM  is/are " + dbrole + ", where as Dataguard role provided" + " is in the emcli command is \"" + dgRoleOptionValue
              + "\"." + "\nPlease correct datagurd status in EM or change" + "dataguard_role" + " in emcli .";
        }
      }
      else if (dgRoleOptionValue.toLowerCase().endsWith("standby") &&
          !ConfigDataUtil.isNullOrEmpty(dbrole) && !dbrole.toLowerCase().endsWith("standby"))
      {
        if (dbrole != dbrole.trim())
        {
          s_log.severe("Error: Dataguard status in EM is \"" + dbrole + "\". Please correct DGstatus as it" + " should not have extra spaces at the end");
          return "Error : Dataguard role for targets in EM  is/are " + dbrole
              + ". Please correct DGstatus in EM as it should not have extra spaces at the end.";
        }
        else
          {
          s_log.severe("Error: Dataguard status in EM is -\"" + dbrole + "\" whereas " + " dataguard role provided" + "in input is\"" + dgRoleOptionValue + "\".");
          return "Error : Dataguard role for targets in EM  is/are " + dbrole + ", where as Dataguard role provided" + " is in the emcli command is \"" + dgRoleOptionValue
              + "\"." + "\nPlease correct datagurd status in EM or change" + "dataguard_role" + " in emcli .";
        }
      }
    }
    return null;
  }

  
  /**
   * True when any instance of the database has a host equal to nodeName ignoring case; a null host
   * never matches, and a database with no instances gives false.
   */
  public static boolean isNodeClusterMember(Connection conn, String dbTargetName, String nodeName) throws SQLException{
    boolean isMember = false;
    Map<String, List<String>> instanceInfo = getInstanceInfo(conn, dbTargetName);    
    for (Map.Entry<String, List<String>> entry : instanceInfo.entrySet()) {
      String hostName = entry.getValue().get(0);
      if(nodeName.equalsIgnoreCase(hostName)) {
        isMember = true;
        break;
      }
    }    
    return isMember;
  }
  
  /**
   * Get Data Guard Status
   * 
   * @param conn
   * @param targetName
   * @param targetType
   * @return the DataGuardStatus property, or an empty string if none is set
   * @throws SQLException
   */
  public static String getDBRole(Connection conn, String targetName, String targetType) throws SQLException {
    String query = "select PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where target_guid =( select target_guid from mgmt_targets where target_type=? and target_name=? )and property_name = 'DataGuardStatus'";
    String dbRole = null;
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    try {
      // Reads the DataGuardStatus property of the target; only the first row is used, and a
      // missing property becomes an empty string for the caller.
      pStmt = conn.prepareStatement(query);
      pStmt.setString(1, targetType);
      pStmt.setString(2, targetName);
      rs = pStmt.executeQuery();
      if (rs.next()) {
        dbRole = rs.getString(1);
      }
    } finally {
      JDBCUtil.close(pStmt, rs);
    }
    return (dbRole == null) ? "" : dbRole;
  }
  
  /**
   * Splits on the delimiter and trims each piece, using a single space as delimiter when it is
   * null or empty. Example with a comma on a, b,,c: pieces a, b, an empty string and c. A trailing
   * delimiter adds no empty last piece, because the loop stops once the remainder is empty; null
   * or empty input gives an empty list.
   */
  public static final List<String> explodeString(String str, String sDele)
  {
    String v_sDelim = (sDele != null && !sDele.equals("")) ? sDele : " ";
    int v_iDelimLen = v_sDelim.length();
    List<String> v = new ArrayList<String>();
    int index = -1;
    String sOne;
    String v_str = (null != str) ? str : "";
    while (0 < v_str.length())
    {
      index = v_str.indexOf(v_sDelim, 0);
      sOne = (-1 == index) ? v_str
          : v_str.substring(0, index);
      sOne = sOne.trim();
      v.add(sOne);
      v_str = (-1 == index) ? ""
          : v_str.substring(index + v_iDelimLen);
    }
    return v;
  }
  
  /**
   * Appends the localized message for the code; unlike getErrorResponse it does not create the
   * error list when the response has none.
   */
  public static void setFleetOperationResponse(FleetOperationResponse response, String code, Object ...params)
  {  
    List<String> mgs = response.getErrorMessages();
    mgs.add(getMessage(code, params));
  }
  
  /**
   * Copies counts, messages, type and validations from the SDK bean into the response type,
   * wrapping the single target name in a list. Status and HTTP code are not copied;
   * setTargetValidationBeanProperties can derive them from the validations.
   */
  public static FleetOpTargetValidationBean getFleetOpTgtValidationBean(oracle.sysman.emInternalSDK.db.gis.beans.FleetOpTargetValidationBean validationBean)
  {
    FleetOpTargetValidationBean newValidationBean = new FleetOpTargetValidationBean();
    newValidationBean.setErrorMessages(validationBean.getErrorMessages());
    newValidationBean.setFailed(validationBean.getFailed());
    newValidationBean.setSubmitted(validationBean.getSubmitted());
    newValidationBean.setSucceeded(validationBean.getSucceeded());
    newValidationBean.setTargetList(Arrays.asList(validationBean.getTargetName()));
    newValidationBean.setTargetType(validationBean.getTargetType());
    newValidationBean.setTotalValidations(validationBean.getTotalValidations());
    newValidationBean.setValidations(getValidations(validationBean.getValidations()));
    newValidationBean.setWarnings(validationBean.getWarnings());
    return newValidationBean;
  }
  
  /**
   * Each SDK validation becomes a response validation whose links are built by getLinks from its
   * procedure execution and tracking URLs.
   */
  public static List<FleetOpValidationBean> getValidations(List<oracle.sysman.emInternalSDK.db.gis.beans.FleetOpValidationBean> validationBeans)
  {
    List<FleetOpValidationBean> newValidationBeans = new ArrayList<>();
    for(oracle.sysman.emInternalSDK.db.gis.beans.FleetOpValidationBean validationBean: validationBeans)
    {
      FleetOpValidationBean newValidationBean = new FleetOpValidationBean();
      newValidationBean.setDescription(validationBean.getDescription());
      newValidationBean.setId(validationBean.getId());
      newValidationBean.setName(validationBean.getName());
      newValidationBean.setLinks(getLinks(validationBean.getProcedureExecutionUrl(), validationBean.getTrackingUrl()));
      newValidationBean.setStatus(validationBean.getStatus());
      newValidationBeans.add(newValidationBean);
    }
    return newValidationBeans;
  }
  
  /**
   * Looks up the procedure execution by guid through the ProcedureManager on the execution
   * context's connection and appends its submission guid to the tracking path.
   */
  public static String getTrackingUrl(String executionGuid) throws SQLException
  {
    Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
    ProcedureManager procMgr = ProcedureManagerFactory.instance(repConn).getManager();      
    ProcedureExecution execution = procMgr.getExecution(executionGuid);
    String trackingUrl = TRACKING_URL +execution.getSubmissionGUID();
    return trackingUrl;
  }  
  
  /**
   * Check for direct upgrade support based on imageVersion and srcDbVersion.
   * 
   * @param imageVersion - image version
   * @param srcDbVersion - source oracle home db version
   * @return boolean - direct upgrade supported
   */
  public static boolean isDirectUpgradeSupported(String imageVersion, String srcDbVersion)
  {
    
    // The image must equal one of the listed versions and the source must be at or above that
    // image's minimum. Example: a 19.0.0.0.0 image with a 12.1.0.2.0 source passes, being above
    // 11.2.0.4.0, while the same source with a 21.0.0.0.0 image falls below 12.2.0.1.0. Images not
    // listed always give false.
    if (VersionUtil.compareVersions(imageVersion, VERSION_230000, COMPARE_VERSION_PARTS) == 0 &&
        VersionUtil.compareVersions(srcDbVersion, DIRECT_UPGRD_VERSION_SUPPORTED_23c, COMPARE_VERSION_PARTS) >= 0) {
      return true;
    }
    if (VersionUtil.compareVersions(imageVersion, VERSION_210000, COMPARE_VERSION_PARTS) == 0 &&
        VersionUtil.compareVersions(srcDbVersion, DIRECT_UPGRD_VERSION_SUPPORTED_21c, COMPARE_VERSION_PARTS) >= 0) {
      return true;
    }
    if (VersionUtil.compareVersions(imageVersion, VERSION_190000, COMPARE_VERSION_PARTS) == 0 &&
        VersionUtil.compareVersions(srcDbVersion, DIRECT_UPGRD_VERSION_SUPPORTED_19c, COMPARE_VERSION_PARTS) >= 0) {
      return true;
    }
    if (VersionUtil.compareVersions(imageVersion, VERSION_180000, COMPARE_VERSION_PARTS) == 0 &&
        VersionUtil.compareVersions(srcDbVersion, DIRECT_UPGRD_VERSION_SUPPORTED_18c, COMPARE_VERSION_PARTS) >= 0) {
      return true;
    }
    if (VersionUtil.compareVersions(imageVersion, VERSION_122010, COMPARE_VERSION_PARTS) == 0 &&
        VersionUtil.compareVersions(srcDbVersion, DIRECT_UPGRD_VERSION_SUPPORTED_122, COMPARE_VERSION_PARTS) >= 0) {
      return true;
    }
    if (VersionUtil.compareVersions(imageVersion, VERSION_121010, COMPARE_VERSION_PARTS) == 0 &&
        VersionUtil.compareVersions(srcDbVersion, DIRECT_UPGRD_VERSION_SUPPORTED_121, COMPARE_VERSION_PARTS) >= 0) {
      return true;
    }
  
    return false;
  }
  
  /**
   * Appends every target bean from the map to the response's list, then sets a status on each bean
   * in that list, including any already there. A bean already CANCELED stays CANCELED, no
   * submissions means ERROR, any ERROR submission makes it ERROR, otherwise SUCCESS. SUCCESS maps
   * to 202, ERROR and CANCELED to 400; example: submissions SUCCESS and ERROR give ERROR with 400.
   */
  public static FleetOperationResponse getOperationSubmissionResponse(FleetOperationResponse fleetOperationResponse,Map<String, FleetOpTargetSubmissionBean > tgtSubList, Response.Status resStatus)
  {
    List<FleetOpTargetSubmissionBean> targetSubsList = fleetOperationResponse.getTargetSubmissions();
    targetSubsList.addAll(new ArrayList<FleetOpTargetSubmissionBean>(tgtSubList.values()));

    for(FleetOpTargetSubmissionBean tSubBean:fleetOperationResponse.getTargetSubmissions())
    {
      List<FleetOpSubmissionBean> submissions = tSubBean.getSubmissions();

      String status = "SUCCESS";
      if ("CANCELED".equals(tSubBean.getStatus()))
      {
        status = "CANCELED";
      }
      else if(submissions == null || submissions.size() == 0)
      {
        status = "ERROR";
      }
      else
      {
        for(FleetOpSubmissionBean submission:submissions)
        {
          if("ERROR".equals(submission.getStatus()))
          {
            status = "ERROR";
            break;
          }
        }
      }
      tSubBean.setStatus(status);
      if(status.equals("SUCCESS"))
      {
        tSubBean.setHttpStatusCode(Response.Status.ACCEPTED.getStatusCode());
      }
      else if(status.equals("ERROR") || status.equals("CANCELED"))
      {
        tSubBean.setHttpStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
      }
    }
    
    return fleetOperationResponse;
  }
 
  /**
   * A null message leaves the response unchanged; otherwise it is appended, creating the error
   * list when absent.
   */
  public static FleetOperationResponse getErrorResponse(FleetOperationResponse fleetOperationResponse, String errorMsg )
  { 
    if(errorMsg != null)
    {
        List<String> errMsgs =  fleetOperationResponse.getErrorMessages();     
        if(errMsgs == null)
        {
          errMsgs = new ArrayList<String>();
          fleetOperationResponse.setErrorMessages(errMsgs);
        }
        
        errMsgs.add(errorMsg);
    }
    return fleetOperationResponse;
  }
  
  /**
   * With no request object, only the EM_HOST and EM_PORT environment variables can supply the host
   * part.
   */
  public static String getExecutionUrl(String jobId)
  {
   return getExecutionUrl(jobId, null);

  }

  /**
   * get procedure execution url , on basis of environment variable if set or on basis of
   * server name and port provided in request object.
   * 
   * @param jobId
   * @param servletRequest
   * @return the procedure execution tracking url
   */
  public static String getExecutionUrl(String jobId, HttpServletRequest servletRequest)
  { 
    // Environment variables take precedence; the request's server name and a positive server port
    // fill in whichever one is unset.
    String emHostName = System.getenv("EM_HOST");    
    String emPort = System.getenv("EM_PORT");

    if (servletRequest != null)
    {
      if (emHostName == null || emHostName.isEmpty())
        emHostName = servletRequest.getServerName();

      if (emPort == null || emPort.isEmpty())
      {
        int port = servletRequest.getServerPort();
        if (port > 0)
          emPort = Integer.toString(port);
      }
    }
 
    StringBuffer url = new StringBuffer();
    
    if (emHostName != null && !emHostName.isEmpty())
    {
      if (emPort != null && !emPort.isEmpty())
      {
        url.append("https://");
        url.append(emHostName + ":" + emPort);
      }
    }
    url.append("/em/faces/core-jobs-procedureExecutionTracking?executionGUID="+jobId);
    return url.toString();
  }
  
   /**
    * Sets the message on the report and attaches the report to the response, replacing any earlier
    * report.
    */
   public static void setOperationReport(FleetOperationResponse res, FleetOperationsReport report, String message)
  {
    report.setMessage(message);
    res.setReport(report);

  }
  
  /**
   * Builds a map from link name to a one-entry map holding href; only non-null URLs get an entry,
   * so two nulls give an empty map.
   */
  public static Map<String,Map<String,String>> getLinks(String subJobUrl, String trackingUrl)
  {
    Map<String,Map<String,String>> links = new HashMap<>();
    Map<String,String> linkItem = new HashMap<>();
    if(subJobUrl != null)
    {
      linkItem.put("href", subJobUrl);
      links.put("procedureExecution", linkItem);
      // A fresh map keeps the tracking href from overwriting the procedure execution href stored
      // just before.
      linkItem = new HashMap<>();
    }
    if(trackingUrl != null)
    {
      linkItem.put("href", trackingUrl);
      links.put("tracking", linkItem);
    }
    return links;
  }

  /**
   * Adds links only when subJobUrl is set; the tracking entry is then written as well, holding
   * trackingUrl even if it is null. Existing links under these two names are replaced and other
   * links kept.
   */
  public static void setSubmissionBeanLinks(FleetOpSubmissionBean submissionBean, String subJobUrl, String trackingUrl)
  {
    if(subJobUrl != null )
    {
      Map<String,Map<String,String>> links = submissionBean.getLinks();
      if(links == null)
      {
        links = new HashMap<>();
        submissionBean.setLinks(links);
      }
      Map<String,String> linkItem = new HashMap<>();
      linkItem.put("href", subJobUrl);
      links.put("procedureExecution", linkItem);
      linkItem = new HashMap<>();
      linkItem.put("href", trackingUrl);
      links.put("tracking", linkItem);
    }
  }
  
  /**
   * getLsnrForDB gets the Listner target for a given single/RAC database.
   * 
   * @param conn: Connection, database connection to get the Listener names.
   * @param databaseGuid: String, The guid of the database target. 
   * @return List<String>, The list of Listener target names.  
   * @throws ProcedureException
   */
  public static List<String> getLsnrForDB (Connection conn, String databaseGuid) throws ProcedureException
  {
    List<String> lsnrName = new ArrayList<String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    // Listener names come from exposed_by associations of the database itself and of every target
    // it reaches through cluster_contains; the hex guid is bound to both placeholders.
    String GET_LISTNER_NAME_FROM_TARGET_NAME =
      " SELECT t.target_name "+
      " FROM GC$ASSOC_INSTANCES a JOIN MGMT_TARGETS t on a.DEST_ME_GUID = t.target_guid "+
      "WHERE a.source_me_guid IN (  SELECT DISTINCT DEST_ME_GUID FROM GC$ASSOC_INSTANCES  "+
      " WHERE source_me_guid = hextoraw(?)  "+
      "AND assoc_type = 'cluster_contains' "+
      " UNION "+
      " SELECT hextoraw(?) FROM DUAL ) AND a.assoc_type ='exposed_by'";
    
    try { 
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt =  conn.prepareStatement(GET_LISTNER_NAME_FROM_TARGET_NAME);
      stmt.clearParameters();
      stmt.setString(1, databaseGuid);
      stmt.setString(2, databaseGuid);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        lsnrName.add(rs.getString(1));
      }
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);

    } catch (SQLException se)
    {
      // SQL errors become a ProcedureException with the original message appended.
      throw new ProcedureException("Unable to get  Listener data for the target: " + se.getMessage());
    }

    return lsnrName;
  }
  
  /**
   * The category serves both as id and as the resource key for the display name, so it must exist
   * in the message bundle.
   */
  public static FleetOpValidationBean createValidationBean(String validationCategory, String validationMsg,String validationStatus)
  {
    FleetOpValidationBean validationBean = new FleetOpValidationBean();  
    validationBean.setId(validationCategory);
    validationBean.setName(getMessage(validationCategory));
    validationBean.setDescription(validationMsg);
    validationBean.setStatus(validationStatus);
    return validationBean;
  }
  
  /**
   * Returns a list of exactly two lists: index 0 holds ineligible targets, index 1 eligible ones.
   * The map passes through source details, destination guid, location and version in that order,
   * each later step only filling fields on entries the first created, and each is skipped once the
   * map is null or empty.
   */
  public static List<List<RollbackTarget>> getEligibleRollbackTargets (Connection conn, 
                                                                       List<String> targetNameList , 
                                                                       String     targetType,
                                                                       String  purpose, String normalCred )
  throws  SQLException, ProcedureException
  {
    boolean isGimr = false;
    List<List<RollbackTarget>> rollbackTargetLists = new LinkedList<List<RollbackTarget>>();
    List<RollbackTarget> eligibleTargets = new LinkedList<RollbackTarget>();
    List<RollbackTarget> inEligibleTargets = new LinkedList<RollbackTarget>();
    Map<String, RollbackTarget> rollbackTargetMap = getTargetListSourceHomeDetails(conn, targetNameList, targetType);
    
    // Purpose is matched case-insensitively for GIMR, which switches the history query and the
    // source location below.
    if (purpose.toUpperCase(Locale.getDefault()).contains("GIMR"))
      isGimr = true;

    if (rollbackTargetMap != null && !rollbackTargetMap.isEmpty())
      rollbackTargetMap = getTargetListDestinationHomeGuid(conn, targetNameList, targetType, rollbackTargetMap,isGimr);

    if (rollbackTargetMap != null && !rollbackTargetMap.isEmpty())
    {
      rollbackTargetMap = getTargetListDestinationHomeLocation(conn, rollbackTargetMap);
    }
    
    if (rollbackTargetMap != null && !rollbackTargetMap.isEmpty())
    {
      rollbackTargetMap = getTargetListDestinationHomeVersion(conn, rollbackTargetMap);
    }
    
    if (rollbackTargetMap != null && !rollbackTargetMap.isEmpty())
    {
      Set rollackTargetSet = rollbackTargetMap.entrySet();
      Iterator it = rollackTargetSet.iterator();
      while(it.hasNext()) {
        Map.Entry me = (Map.Entry) it.next();
        RollbackTarget rollbackTarget = (RollbackTarget) me.getValue();
        if (isGimr)
        {
          String gimrHomeLocation = ConfigUtil.getGIMRHomeLocation(rollbackTarget.getSourceHomeLocation(), rollbackTarget.getHostName(), normalCred);
          if (!ConfigDataUtil.isNullOrEmpty(gimrHomeLocation) && !"<CRS home>".equalsIgnoreCase(gimrHomeLocation) )
          {
            rollbackTarget.setSourceHomeLocation(gimrHomeLocation);    
          }
        }
        // Eligible when a destination location exists and differs from the source ignoring case.
        // Example: source /u01/a with destination /u01/b is eligible; equal paths, or no history
        // row and so no destination, make it ineligible.
        if (rollbackTarget.getDestHomeLocation() != null &&
            !(rollbackTarget.getSourceHomeLocation().equalsIgnoreCase(rollbackTarget.getDestHomeLocation())))
        {
          eligibleTargets.add(rollbackTarget);
        } else 
        {
          inEligibleTargets.add(rollbackTarget);
        }
      }
    }
    rollbackTargetLists.add(inEligibleTargets);
    rollbackTargetLists.add(eligibleTargets);

    return rollbackTargetLists;
  }
  
  /**
   * Returns null for a null or empty name list, otherwise a map keyed by target guid. Each row
   * carries one property, so an entry is created on the first row for a guid and filled by later
   * ones: OracleHome sets the source location and either version property the source version. Any
   * failure becomes a ProcedureException with the localized message.
   */
  public static Map<String, RollbackTarget> getTargetListSourceHomeDetails(Connection conn, List<String> targetNameList,
      String tgtType) throws SQLException, ProcedureException 
  {

    String targetGuid = null;
    String targetName = null;
    String targetType = null;
    String hostName = null;
    String propertyName = null;
    String propertyValue = null;

    Map<String, RollbackTarget> rollbackTargetMap = null;

    OraclePreparedStatement stmt = null;
    ResultSet rset = null;
    ManageableEntity[] meArray = null;
    List<String> destHomeGuidList = new ArrayList<String>();

    if (targetNameList != null && targetNameList.size() > 0) {

      meArray = new ManageableEntity[targetNameList.size()];

      for (int i = 0; i < targetNameList.size(); i++) {
        ManageableEntity meObj = new ManageableEntity(tgtType, targetNameList.get(i));
        meArray[i] = meObj;
      }
      rollbackTargetMap = new HashMap<String, RollbackTarget>();

      try {


        stmt = (OraclePreparedStatement) conn.prepareStatement(GET_TARGET_SOURCE_HOME_DETAILS);
        // Binds all requested (name, type) pairs as one MGMT_TARGET_ARRAY so a single query covers
        // the whole list.
        JDBCUtil.setArray(conn, stmt, 1, "MGMT_TARGET_ARRAY", getTargetsARRAY(conn, meArray));

        rset = stmt.executeQuery();
        while (rset.next()) {
          RollbackTarget rollbackTarget = null;
          targetName = rset.getString(1);
          targetType = rset.getString(2);
          targetGuid = rset.getString(3);
          hostName = rset.getString(4);
          propertyName = rset.getString(5);
          propertyValue = rset.getString(6);
          s_log.info("Target Name:" + targetName);
          s_log.info("Target Guid:" + targetGuid);
          s_log.info("Property Name:" + propertyName + "  Property Value:" + propertyValue);
          if (rollbackTargetMap.get(targetGuid) != null){
            rollbackTarget = rollbackTargetMap.get(targetGuid);
          }
          else {
            rollbackTarget =  new RollbackTarget();
            rollbackTarget.setTargetGuid(targetGuid);
            rollbackTarget.setTargetName(targetName);
            rollbackTarget.setTargetType(targetType);
            rollbackTarget.setHostName(hostName);
          }

          if (propertyName!=null && propertyName.equalsIgnoreCase("OracleHome")) {
            rollbackTarget.setSourceHomeLocation(propertyValue);
          }
          if (propertyName!=null && (propertyName.equalsIgnoreCase("DBVersion") || propertyName.equalsIgnoreCase("CRSVersion"))) {
            rollbackTarget.setSourceHomeVersion(propertyValue);
          }

          rollbackTargetMap.put(targetGuid, rollbackTarget);
        }
      } catch (Exception e) {
        s_log.severe("Unable to get target list source oracle home details. " + e.getMessage());
        throw new ProcedureException(getMessage(FleetOperationsMsgID.UNABLE_TO_FETCH_SOURCE_ORACLE_HOME_DETAILS));
      } finally {
        JDBCUtil.close(rset);
        JDBCUtil.close(stmt);
      }

    }
        return rollbackTargetMap;
  }
  
  /**
   * Sets the destination guid on entries already in the map; rows for guids not in it are ignored.
   * Returns the same map object, and a null or empty name list skips the query.
   */
  public static Map<String, RollbackTarget> getTargetListDestinationHomeGuid(Connection conn, List<String> targetNameList,
      String tgtType, Map<String, RollbackTarget> rollbackTargetMap, boolean isGimr) throws SQLException, ProcedureException 
  {

    String targetGuid = null;
    String oldOracleHomeGuid = null;
    OraclePreparedStatement stmt = null;
    ResultSet rset = null;
    ManageableEntity[] meArray = null;
  List<String> destHomeGuidList = new ArrayList<String>();

    if (targetNameList != null && targetNameList.size() > 0) {

      meArray = new ManageableEntity[targetNameList.size()];

      for (int i = 0; i < targetNameList.size(); i++) {
        ManageableEntity meObj = new ManageableEntity(tgtType, targetNameList.get(i));
        meArray[i] = meObj;
      }
      try {

        // GIMR rollbacks use the history query restricted to UPDATE_GIMR actions.
        if(isGimr) {
          stmt = (OraclePreparedStatement) conn.prepareStatement(GET_GIMR_TARGET_OLD_HOME_GUID);
        }
        else {
          stmt = (OraclePreparedStatement) conn.prepareStatement(GET_TARGET_OLD_HOME_GUID);
        }

        JDBCUtil.setArray(conn, stmt, 1, "MGMT_TARGET_ARRAY", getTargetsARRAY(conn, meArray));

        rset = stmt.executeQuery();
        while (rset.next()) {
          targetGuid = rset.getString(1);
          oldOracleHomeGuid = rset.getString(2);
          s_log.info("Target Guid:" + targetGuid);
          s_log.info("Old Oracle Home Guid:" + oldOracleHomeGuid);

          if (rollbackTargetMap.get(targetGuid) != null){
            RollbackTarget rollbackTarget = rollbackTargetMap.get(targetGuid);
            rollbackTarget.setDestHomeGuid(oldOracleHomeGuid);
          }
        }
      } catch (Exception e) {
        s_log.severe("Unable to get target list destination oracle home guid. " + e.getMessage());
        throw new ProcedureException(getMessage(FleetOperationsMsgID.UNABLE_TO_FETCH_DESTINATION_ORACLE_HOME_GUID));
      }finally {
        JDBCUtil.close(rset);
        JDBCUtil.close(stmt);
      }
    }
    return rollbackTargetMap;
  }
  
  
    /**
     * Builds one MGMT_TARGET_OBJ struct of (name, type) per entity, in order, for binding as a
     * MGMT_TARGET_ARRAY; null or empty input gives null.
     */
    private static STRUCT[] getTargetsARRAY(Connection conn, ManageableEntity[] entities) throws SQLException
    {
      if (entities == null || entities.length == 0)
      {
        return null;
      }

      STRUCT objs[] = null;

      objs = new STRUCT[entities.length];

      for (int i = 0; i < entities.length; i++) {
        objs[i] = JDBCUtil.getStruct(conn, "MGMT_TARGET_OBJ", new Object[] { entities[i].getName(), entities[i].getType() });
      }

      return objs;
    }

    /**
     * Appends a parenthesized list with one placeholder per guid. Example: three guids give the
     * query followed by ( ?,?,? ). Callers use it only with a non-empty list, since an empty one
     * leaves the parentheses empty.
     */
    private static String getQueryToFetchDestHomeDetails(String query,  List<String> targetGuidList)
    {
      StringBuffer targetGuids = new StringBuffer();
      
      for (int i = 0; targetGuidList != null && i < targetGuidList.size(); i++) 
      {
        if (i == 0) 
        {
          targetGuids = targetGuids.append("?");
        }
        else 
        {
          targetGuids = targetGuids.append(",?");
        }
      }
      
      String destHomeSql = query + " ( " + targetGuids.toString() + " ) ";
      
      return destHomeSql;

    }

    /**
     * Collects the destination guids already set, reads INSTALL_LOCATION for all of them in one IN
     * query and writes each location back to every target with that guid. Targets without a guid,
     * or whose guid has no location row, keep a null location. Returns the same map.
     */
    private static Map<String, RollbackTarget> getTargetListDestinationHomeLocation(Connection conn, 
        Map<String, RollbackTarget> rollbackTargetMap) throws ProcedureException
    {
      OraclePreparedStatement  stmt = null;
      ResultSet                rset = null;
      
      Map<String, String > destHomeLocMap      = new HashMap<String, String >();
      List<String> oldOracleHomeGuidList = new ArrayList<String>();
      
      if (rollbackTargetMap != null && !rollbackTargetMap.isEmpty())
      {
        Set rollackTargetSet = rollbackTargetMap.entrySet();      
        Iterator it = rollackTargetSet.iterator();
        while(it.hasNext()) 
        {
          Map.Entry me = (Map.Entry) it.next();
          RollbackTarget rollbackTarget = (RollbackTarget) me.getValue();
          if (rollbackTarget.getDestHomeGuid() != null)
          {
            oldOracleHomeGuidList.add(rollbackTarget.getDestHomeGuid());
          }
        }
      }
     
      String query = null;
      try {
        if(oldOracleHomeGuidList != null && !oldOracleHomeGuidList.isEmpty())
        {

          query = " SELECT " +
              " target_guid, prop.property_value  " +
              " FROM MGMT$TARGET_PROPERTIES prop  " +
              " WHERE " +
              " prop.PROPERTY_NAME = 'INSTALL_LOCATION'  " +
              " AND TARGET_GUID  IN ";
          
          query = getQueryToFetchDestHomeDetails(query, oldOracleHomeGuidList);
          stmt = (OraclePreparedStatement) conn.prepareStatement(query);
          
          // Placeholders are numbered from 1 in list order, matching the order in which they were
          // generated.
          for (int i=0; i< oldOracleHomeGuidList.size(); i++)
          {
            stmt.setString(i+1,oldOracleHomeGuidList.get(i));
          }
          
          rset = stmt.executeQuery();
          while(rset.next()){
            String oldHomeGuid = rset.getString(1);
            String destHomeLocation = rset.getString(2);
            s_log.info("Old Home Guid" + oldHomeGuid);
            s_log.info("Destination Home Location" + destHomeLocation);
            if (oldHomeGuid != null && destHomeLocation != null)
            {
              destHomeLocMap.put(oldHomeGuid, destHomeLocation);
            }
          }
          
          if (destHomeLocMap != null && !destHomeLocMap.isEmpty() && rollbackTargetMap != null && !rollbackTargetMap.isEmpty())
          {
            Set rollackTargetSet = rollbackTargetMap.entrySet(); 
            Iterator it = rollackTargetSet.iterator();
            while(it.hasNext()) 
            {
              Map.Entry me = (Map.Entry) it.next();
              RollbackTarget rollbackTarget = (RollbackTarget) me.getValue();
              if (destHomeLocMap.containsKey(rollbackTarget.getDestHomeGuid()))
              {
              rollbackTarget.setDestHomeLocation(destHomeLocMap.get(rollbackTarget.getDestHomeGuid()));
            }
          }
        }
        }
      }
      catch (SQLException e)
      {
        s_log.severe("Unable to fetch destination oracle home location. " + e.getMessage());
        throw new ProcedureException(getMessage(FleetOperationsMsgID.UNABLE_TO_FETCH_DESTINATION_ORACLE_HOME_LOCATION));
      }
      finally
      {
        JDBCUtil.close(rset);
        JDBCUtil.close(stmt);
      }
      return rollbackTargetMap;
    }
    
    /**
     * Same pattern as the location step, for the version of the oracle.rdbms or oracle.crs
     * component in each destination home; if a home has rows for both, the last one read wins.
     */
    private static Map<String, RollbackTarget> getTargetListDestinationHomeVersion(Connection conn,
        Map<String, RollbackTarget> rollbackTargetMap) throws ProcedureException
    {
      OraclePreparedStatement  stmt = null;
      ResultSet                rset = null;
      
      Map<String, String > destHomeVersionMap      = new HashMap<String, String >();
      List<String> oldOracleHomeGuidList = new ArrayList<String>();
      
      if (rollbackTargetMap != null && !rollbackTargetMap.isEmpty())
      {
        Set rollackTargetSet = rollbackTargetMap.entrySet();      
        Iterator it = rollackTargetSet.iterator();
        while(it.hasNext()) 
        {
          Map.Entry me = (Map.Entry) it.next();
          RollbackTarget rollbackTarget = (RollbackTarget) me.getValue();
          if (rollbackTarget.getDestHomeGuid() != null)
          {
            oldOracleHomeGuidList.add(rollbackTarget.getDestHomeGuid());
          }
        }
      }
     
      String query = null;
      try {
        if(oldOracleHomeGuidList != null && !oldOracleHomeGuidList.isEmpty())
        {

          query = "SELECT " + 
              " target_guid, comp.version\n" +
              "                 FROM  MGMT$OH_COMPONENT comp\n" + 
              "                 WHERE comp.component_name in ('oracle.rdbms', 'oracle.crs') \n" + 
              "                 AND TARGET_GUID  IN ";
          
          query = getQueryToFetchDestHomeDetails(query, oldOracleHomeGuidList);
          stmt = (OraclePreparedStatement) conn.prepareStatement(query);
          
          for (int i=0; i< oldOracleHomeGuidList.size(); i++)
          {
            stmt.setString(i+1,oldOracleHomeGuidList.get(i));
          }
          
          rset = stmt.executeQuery();
          while(rset.next()){
            String oldHomeGuid = rset.getString(1);
            String destHomeVersion = rset.getString(2);
            s_log.info("Old Home Guid:" + oldHomeGuid);
            s_log.info("Destination Home Version:" + destHomeVersion);
            if (oldHomeGuid != null && destHomeVersion != null)
            {
              destHomeVersionMap.put(oldHomeGuid, destHomeVersion);
            }
          }
          
          if (destHomeVersionMap != null && !destHomeVersionMap.isEmpty() && rollbackTargetMap != null && !rollbackTargetMap.isEmpty())
          {
            Set rollackTargetSet = rollbackTargetMap.entrySet(); 
            Iterator it = rollackTargetSet.iterator();
            while(it.hasNext()) 
            {
              Map.Entry me = (Map.Entry) it.next();
              RollbackTarget rollbackTarget = (RollbackTarget) me.getValue();
              if (destHomeVersionMap.containsKey(rollbackTarget.getDestHomeGuid()))
              {
              rollbackTarget.setDestHomeVersion(destHomeVersionMap.get(rollbackTarget.getDestHomeGuid()));
            }
          }
        }
        }
      }
      catch (SQLException e)
      {
        s_log.severe("Unable to fetch destination oracle home version. " + e.getMessage());
        throw new ProcedureException(getMessage(FleetOperationsMsgID.UNABLE_TO_FETCH_DESTINATION_ORACLE_HOME_VERSION));
      }
      finally
      {
        JDBCUtil.close(rset);
        JDBCUtil.close(stmt);
      }
      return rollbackTargetMap;
    }
    
  
  /**
   * Same shape as getEligibleRollbackTargets: index 0 ineligible, index 1 eligible. A PDB is
   * eligible when a destination container was found and its name differs, ignoring case, from the
   * source container's name.
   */
  public static List<List<RollbackPDBTarget>> getEligibleRollbackPDBTargets (Connection conn, 
                                                                       List<String> targetNameList , 
                                                                       String     targetType )
  throws  SQLException, ProcedureException
  {
    List<List<RollbackPDBTarget>> rollbackTargetLists = new LinkedList<List<RollbackPDBTarget>>();
    List<RollbackPDBTarget> eligibleTargets = new LinkedList<RollbackPDBTarget>();
    List<RollbackPDBTarget> inEligibleTargets = new LinkedList<RollbackPDBTarget>();
    Map<String, RollbackPDBTarget> rollbackTargetMap = getTargetListSourceCDBDetails(conn, targetNameList, targetType);

    if (rollbackTargetMap != null && !rollbackTargetMap.isEmpty())
    {
      rollbackTargetMap = getTargetListDestinationCDBDetails(conn, rollbackTargetMap);
    }

    if (rollbackTargetMap != null && !rollbackTargetMap.isEmpty())
    {
      Set rollackTargetSet = rollbackTargetMap.entrySet();      
      Iterator it = rollackTargetSet.iterator();
      while(it.hasNext()) 
      {
        Map.Entry me = (Map.Entry) it.next();
        RollbackPDBTarget rollbackTarget = (RollbackPDBTarget) me.getValue();
        if (rollbackTarget.getDestCdbName() != null &&
            !(rollbackTarget.getSrcCdbName().equalsIgnoreCase(rollbackTarget.getDestCdbName())))
        {
          eligibleTargets.add(rollbackTarget);
        }
        else
        {
          inEligibleTargets.add(rollbackTarget);
        }
      }
    }
    rollbackTargetLists.add(inEligibleTargets);
    rollbackTargetLists.add(eligibleTargets);

    return rollbackTargetLists;
  }
  
  /**
   * This api returns Source CDB Targets for the given PDB targets
   * 
   * @param conn - DB Connection
   * @param targetNameList - list of PDB targetnames
   * @param tgtType - PDB target type
   * @return - PDB target Map along with the source CDB target
   * @throws SQLException
   * @throws ProcedureException
   */
  public static Map<String, RollbackPDBTarget> getTargetListSourceCDBDetails(Connection conn, List<String> targetNameList,
      String tgtType) throws SQLException, ProcedureException 
  {

    String pdbTargetGuid = null;
    String pdbTargetName = null;
    String cdbTargetGuid = null;
    String cdbTargetName = null;
    String cdbTargetType = null;
    String hostName = null;

    Map<String, RollbackPDBTarget> rollbackTargetMap = null;

    OraclePreparedStatement stmt = null;
    ResultSet rset = null;
    ManageableEntity[] meArray = null;
    List<String> destHomeGuidList = new ArrayList<String>();

    // A null or empty name list skips the query and returns null.
    if (targetNameList != null && targetNameList.size() > 0) {

      meArray = new ManageableEntity[targetNameList.size()];

      for (int i = 0; i < targetNameList.size(); i++) {
        ManageableEntity meObj = new ManageableEntity(tgtType, targetNameList.get(i));
        meArray[i] = meObj;
      }
      rollbackTargetMap = new HashMap<String, RollbackPDBTarget>();

      try {

        // One RollbackPDBTarget per row, keyed by PDB guid; a PDB listed under two containers
        // keeps the last row read.
        stmt = (OraclePreparedStatement) conn.prepareStatement(GET_SOURCE_CDB_DETAILS_FOR_PDBS);
        JDBCUtil.setArray(conn, stmt, 1, "MGMT_TARGET_ARRAY", getTargetsARRAY(conn, meArray));

        rset = stmt.executeQuery();
        while (rset.next()) {
          pdbTargetName = rset.getString("PDB_NAME");
          pdbTargetGuid = rset.getString("PDB_GUID");
          cdbTargetGuid = rset.getString("CDB_GUID");
          cdbTargetName = rset.getString("CDB_NAME");
          cdbTargetType = rset.getString("CDB_TYPE");
          hostName = rset.getString("HOST_NAME");
          s_log.info("PDB target name:" + pdbTargetName);
          s_log.info("CDB Targe Name:" + cdbTargetName);

          RollbackPDBTarget rollbackTarget = new RollbackPDBTarget();
          rollbackTarget.setPdbTargetGuid(pdbTargetGuid);
          rollbackTarget.setPdbTargetName(pdbTargetName);
          rollbackTarget.setSrcCdbGuid(cdbTargetGuid);
          rollbackTarget.setSrcCdbName(cdbTargetName);
          rollbackTarget.setSrcCdbType(cdbTargetType);
          rollbackTarget.setHostName(hostName);
          rollbackTargetMap.put(pdbTargetGuid, rollbackTarget);
        }
      } catch (Exception e) {
        s_log.severe("Unable to get PDB target list source CDB details. " + e.getMessage());
        throw new ProcedureException(getMessage(FleetOperationsMsgID.UNABLE_TO_FETCH_PDB_SOURCE_CDB_DETAILS));
      } finally {
        JDBCUtil.close(rset);
        JDBCUtil.close(stmt);
      }

    }
        return rollbackTargetMap;
  }
  
  /**
   * Gets the Destination wherever the PDB has been upgraded
   * 
   * @param conn - DB Connection
   * @param rollbackTargetMap - Map consisting of source CDB target details
   * @return - Map containing destination CDB target details
   * @throws ProcedureException
   */
  private static Map<String, RollbackPDBTarget> getTargetListDestinationCDBDetails(Connection conn,
      Map<String, RollbackPDBTarget> rollbackTargetMap) throws ProcedureException
    {
      OraclePreparedStatement  stmt = null;
      ResultSet                rset = null;
      
      Map<String, LinkedList<String> > destCdbMap      = new HashMap<String, LinkedList<String>>();
      List<String> cdbTargetGuidList = new ArrayList<String>();
      
      if (rollbackTargetMap != null && !rollbackTargetMap.isEmpty())
      {
        Set rollackTargetSet = rollbackTargetMap.entrySet();      
        Iterator it = rollackTargetSet.iterator();
        while(it.hasNext()) 
        {
          Map.Entry me = (Map.Entry) it.next();
          RollbackPDBTarget rollbackTarget = (RollbackPDBTarget) me.getValue();
          if (rollbackTarget.getSrcCdbGuid() != null)
          {
            cdbTargetGuidList.add(rollbackTarget.getSrcCdbGuid());
          }
        }
      }
     
      String query = null;
      try {
        if(cdbTargetGuidList != null && !cdbTargetGuidList.isEmpty())
        {

          // Lineage rows whose successor_oh_guid is a source container guid; the target named by
          // oh_guid on that row is reported as the destination. When a source has several such
          // rows, the last one read wins.
          query = "select o.successor_oh_guid SRC_CDB_GUID, t.target_name DEST_CDB_NAME,t.target_type DEST_CDB_TYPE " +
              "from mgmt$target t, GP_DB_GI_OH_LINEAGE o " +
          		"where   o.oh_guid=t.target_guid and" +
          		"   o.successor_oh_guid IN ";
          
          query = getQueryToFetchDestHomeDetails(query, cdbTargetGuidList);
          stmt = (OraclePreparedStatement) conn.prepareStatement(query);
          
          for (int i=0; i< cdbTargetGuidList.size(); i++)
          {
            stmt.setString(i+1,cdbTargetGuidList.get(i));
          }
          
          rset = stmt.executeQuery();
          while(rset.next()){
            String srcCdbGuid = rset.getString("SRC_CDB_GUID");
            String destCdbName = rset.getString("DEST_CDB_NAME");
            String destCdbType = rset.getString("DEST_CDB_TYPE");
            if (srcCdbGuid != null && destCdbName != null)
            {
              // Stored as name then type, so positions 0 and 1 are read back below.
              LinkedList<String> destCdbList = new LinkedList<String>();
              destCdbList.add(destCdbName);
              destCdbList.add(destCdbType);
              destCdbMap.put(srcCdbGuid, destCdbList);
            }
          }
          
          if (destCdbMap != null && !destCdbMap.isEmpty() && rollbackTargetMap != null && !rollbackTargetMap.isEmpty())
          {
            Set rollackTargetSet = rollbackTargetMap.entrySet(); 
            Iterator it = rollackTargetSet.iterator();
            while(it.hasNext()) 
            {
              Map.Entry me = (Map.Entry) it.next();
              RollbackPDBTarget rollbackTarget = (RollbackPDBTarget) me.getValue();
              if (destCdbMap.containsKey(rollbackTarget.getSrcCdbGuid()))
              {
                LinkedList<String> destCdbList = new LinkedList<String>();
                destCdbList = destCdbMap.get(rollbackTarget.getSrcCdbGuid());
                if(destCdbList != null) {
                  if(destCdbList.get(0) != null) {
                    rollbackTarget.setDestCdbName(destCdbList.get(0));
                  }
                  if(destCdbList.get(1) != null) {
                    rollbackTarget.setDestCdbType(destCdbList.get(1));
                  }
                }
                
              }
            }
          }
        }
      }
      catch (SQLException e)
      {
        s_log.severe("Unable to fetch destination CDB details. " + e.getMessage());
        throw new ProcedureException(getMessage(FleetOperationsMsgID.UNABLE_TO_FETCH_DESTINATION_CDB_DETAILS));
      }
      finally
      {
        JDBCUtil.close(rset);
        JDBCUtil.close(stmt);
      }
      return rollbackTargetMap;
    }

  /**
   * The message text comes from the bundle key passed as code; the report is then attached to the
   * response.
   */
  public static void setCleanupReport(FleetOperationResponse res , CleanupBaseReport report , String code){
    report.setMessage(getMessage(code));
    res.setReport(report);
  }
}
