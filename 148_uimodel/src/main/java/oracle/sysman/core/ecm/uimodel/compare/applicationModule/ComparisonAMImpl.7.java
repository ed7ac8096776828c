package oracle.sysman.core.ecm.uimodel.compare.applicationModule;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import oracle.jbo.server.DBTransaction;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.core.ecm.uimodel.compare.CompareTargetEntity;
import oracle.sysman.core.ecm.uimodel.compare.Result;
import oracle.sysman.core.ecm.uimodel.compare.applicationModule.common.ComparisonAM;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.core.ecm.model.cmp.IComparisonAMImpl;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Comparison application module implementation: builds template filter
 * clauses, submits comparison jobs, and looks up target GUIDs, saved
 * configurations and job names.
 */
public class ComparisonAMImpl extends EMApplicationModuleImpl implements
          ComparisonAM, IComparisonAMImpl {
  
  private static final Logger s_log = Logger.getLogger( ComparisonAMImpl.class.getName() );
  
  /**
   * @param targetTypes String[]
   * @param whereClause StringBuilder
   */
  private void processGetTemplatesTargetTypes(String[] targetTypes, 
          StringBuilder whereClause){
    StringBuilder targetTypeClause = new StringBuilder();
    targetTypeClause.append(" target_type IN ")
                    .append(" ( " );
    // One "?" placeholder per type, and the trailing comma is removed afterwards; e.g. three types
    // give " target_type IN  ( ?,?,? ) ". An empty array would delete the "(" instead, leaving
    // invalid SQL, so callers must pass at least one type.
    for(int i=0; i< targetTypes.length; i++){
      targetTypeClause.append("?").append(",");
    }
    targetTypeClause.deleteCharAt(targetTypeClause.length() - 1);
    targetTypeClause.append(" ) ");

    // An empty builder means this is the first condition and it opens with WHERE; any later
    // condition is joined with AND, so these helpers can be called in any order.
    whereClause.append( whereClause.length() == 0 ? " WHERE " : " AND " );
    whereClause.append(targetTypeClause );
  }
  
  /**
   * @param templateName String
   * @param whereClause StringBuilder
   */
  private void processGetTemplatesTemplateName(String templateName, 
                                                StringBuilder whereClause){
    StringBuilder templateNameClause = new StringBuilder();
    // A "%" in the name switches to LIKE so it acts as a wildcard; otherwise an exact match is
    // used. The value itself is bound later by the caller.
    if (templateName.indexOf("%") != -1)
    {
      templateNameClause.append(" template_name LIKE ? ");
    }
    else
    {
      templateNameClause.append(" template_name = ? ");
    }

    whereClause.append( whereClause.length() == 0 ? " WHERE " : " AND " );
    whereClause.append(templateNameClause );
  }
  
  /**
   * @param owner String
   * @param whereClause StringBuilder
   */
  private void processGetTemplatesOwner(String owner, StringBuilder whereClause){
    StringBuilder ownerClause = new StringBuilder();
    // Same wildcard rule as for template names: a "%" anywhere selects LIKE.
    if (owner.indexOf("%") != -1)
    {
      ownerClause.append(" template_owner LIKE ? ");
    }
    else
    {
      ownerClause.append(" template_owner = ? ");
    }

    whereClause.append( whereClause.length() == 0 ? " WHERE " : " AND " );
    whereClause.append(ownerClause );
  }
  
  /**
   * @param isDefault boolean
   * @param whereClause StringBuilder
   */
  private void processGetTemplatesIsDefault(boolean isDefault,
                                             StringBuilder whereClause){
    StringBuilder defaultClause = new StringBuilder();
    // The flag is written inline as 1 or 0 rather than bound, since only those two literals can
    // occur.
    defaultClause.append(" is_default = ")
                 .append(isDefault ? String.valueOf(1) : String.valueOf(0));

    whereClause.append( whereClause.length() == 0 ? " WHERE " : " AND " );
    whereClause.append(defaultClause );
  }
  
  /**
   * @param isOracleProvided boolean
   * @param whereClause StringBuilder
   */
  private void processGetTemplatesIsOracleProvided(boolean isOracleProvided,
                                             StringBuilder whereClause){
    StringBuilder oracleProvidedClause = new StringBuilder();
    oracleProvidedClause.append(" is_oracle_provided = ")
                         .append(isOracleProvided ? String.valueOf(1)
                                                  : String.valueOf(0));

    whereClause.append( whereClause.length() == 0 ? " WHERE " : " AND " );
    whereClause.append(oracleProvidedClause );
  }
  
 /** Stores the comparison definition and submits the comparison job.
  * 
  * @param firstEntity CompareTargetEntity
  * @param firstTargetGuid String
  * @param firstSavedContainerGuid String
  * @param targetType String
  * @param templateId String
  * @param jobName String
  * @param jobDescription String
  * @param result Result
  * @param emailaddrs String
  * @param memberViewType int
  * @param save_mode oracle.jbo.domain.Number
  * @param schedule Schedule
  * @param latestSecEntities List<CompareTargetEntity>
  * @param savedSecEntities List<CompareTargetEntity>
  * @param secondLatestTargetGuids HashMap<String, String>
  * @param secondSavedInfos HashMap<String, String[]>
  * @param clientlocale Locale
  * @throws EMSystemException
  */
  private void processAndSubmitCmpJob(CompareTargetEntity firstEntity,
                                      String firstTargetGuid,
                                      String firstSavedContainerGuid, String targetType,
                                      String templateId, String jobName, String jobDescription,
                                      Result result, String emailaddrs, int memberViewType,
                                      oracle.jbo.domain.Number save_mode, Schedule schedule,
                                      List<CompareTargetEntity> latestSecEntities,
                                      List<CompareTargetEntity> savedSecEntities,
                                      HashMap<String, String> secondLatestTargetGuids,
                                      HashMap<String, String[]> secondSavedInfos, Locale clientlocale) throws EMSystemException{
    
    OracleCallableStatement stmt = null;
    Connection conn = null;
    try 
    {
      
      DBTransaction transaction = getDBTransaction();
      stmt = (OracleCallableStatement)transaction.createCallableStatement("begin ECM_COMPARISON.INSERT_COMPARE_DEF_DATA(p_target_type => ?," +
                                                                     "p_firstEntity => ?," +
                                                                     "p_secondEntities => ?," +
                                                                     "p_template_id => ?," +
                                                                     "p_notify_email_addrs => ?," +
                                                                    "p_member_view_type => ?," +
                                                                    "p_save_mode => ? ," + 
                                                                    "p_comparison_id => ?," +
                                                                    "p_comp_config_ids => ?); end; ",-1);
      conn = stmt.getConnection();
      
      ArrayDescriptor descriptor =
          ArrayDescriptor.createDescriptor("EM_ECM_COMP_TARGET_ENTITIES", conn);
      StructDescriptor structDesc =
          StructDescriptor.createDescriptor("EM_ECM_COMP_TARGET_ENTITY", conn);
      
      //This is the first compare target member
      Object[] frstEntity = new Object[3];
      frstEntity[0] = firstEntity.getTargetName();
      frstEntity[1] = firstTargetGuid;
      frstEntity[2] = firstSavedContainerGuid;
      STRUCT firstEntityObj = new STRUCT(structDesc, conn, frstEntity);
      
      //These are the second compare target members: latest ones first, then saved ones
      int latestSecEntSize = latestSecEntities != null ? latestSecEntities.size() : 0;
      int savedSecEntSize  = savedSecEntities != null ? savedSecEntities.size() : 0;
      // Second entities go into one array: the latest ones take indexes 0 to latestSecEntSize - 1,
      // then the saved ones follow, so the order the procedure receives is latest first, then
      // saved.
      STRUCT[] secondConfigObjs = new STRUCT[latestSecEntSize+ savedSecEntSize];
      if(latestSecEntities != null){
        for (int i = 0; i < latestSecEntities.size(); i++)
        {
          CompareTargetEntity secondEntity = latestSecEntities.get(i);
          Object[] entity = new Object[3];
          entity[0] = secondEntity.getTargetName();
          // Latest entities carry no saved container GUID; the GUID comes from the name-to-GUID
          // map, and a name missing from it is sent as null.
          entity[1] = secondLatestTargetGuids.get(secondEntity.getTargetName());
          entity[2] = null;
          STRUCT secondEntityObj = new STRUCT(structDesc, conn, entity);
          secondConfigObjs[i] = secondEntityObj ;
        }
      }
      if(savedSecEntities != null){
        // j is computed but never read; saved entries are placed at latestSecEntSize + i, so they
        // follow the latest ones without overlap, e.g. 2 latest and 3 saved fill slots 2, 3 and 4.
        int j = latestSecEntSize == 0 ? 0 : latestSecEntSize - 1;
        for (int i = 0; i < savedSecEntities.size(); i++)
        {
          String secondTargetGuid = null;
          String secondSavedContainerGuid = null;
          CompareTargetEntity secondEntity = savedSecEntities.get(i);
          // A saved entity whose name is absent from secondSavedInfos is still sent, with null
          // target GUID and null container GUID.
          String[] savedInfo = secondSavedInfos.get(secondEntity.getSavedConfigName());
          if(savedInfo != null){
            secondTargetGuid = savedInfo[0];
            secondSavedContainerGuid = savedInfo[1];
          }
          Object[] entity = new Object[3];
          entity[0] = secondEntity.getTargetName();
          entity[1] = secondTargetGuid;
          entity[2] = secondSavedContainerGuid;
          STRUCT secondEntityObj = new STRUCT(structDesc, conn, entity);
          secondConfigObjs[latestSecEntSize + i] = secondEntityObj;
        }
      }
      
      ARRAY secondConfigEntities = new ARRAY(descriptor, conn, secondConfigObjs);
      
      stmt.setString(1, targetType);
      stmt.setSTRUCT(2,firstEntityObj);
      stmt.setARRAY(3, secondConfigEntities);
      if(templateId == null){
        stmt.setNull(4, Types.INTEGER);
      }else{
        // templateId must be a decimal integer string when present; otherwise parseInt throws
        // NumberFormatException, which this method does not catch.
        stmt.setInt(4, Integer.parseInt(templateId));
      }
      // A blank or whitespace-only address list is sent as SQL NULL rather than an empty string.
      if(emailaddrs == null || emailaddrs.trim().equals("")){
        stmt.setNull(5, Types.VARCHAR);
      }else{
        stmt.setString(5, emailaddrs);
      }
      stmt.setInt(6, memberViewType);
      // save_mode must not be null, since it is unboxed here without a check.
      stmt.setInt(7, save_mode.intValue());
      stmt.registerOutParameter(8, Types.INTEGER);
      stmt.registerOutParameter(9, OracleTypes.ARRAY, "MGMT_INTEGER_TABLE");
      stmt.execute();
      String comparisonId = stmt.getString(8);
      ARRAY compConfigIds = stmt.getARRAY(9);
      // submit job
      try
      {
        // The out array holds NUMBER elements, which arrive as BigDecimal; each is turned into its
        // string form for the job variable.
        BigDecimal[] ids = (BigDecimal[])compConfigIds.getArray();
        String[] comparisonConfigIds = new String[ids.length];
        for (int i = 0; i < ids.length; i++){
          comparisonConfigIds[i] = String.valueOf(ids[i]);
        }
        String execId =
        submitCompareJob(comparisonId, comparisonConfigIds, jobName, jobDescription, schedule, conn);
       
        // The inserted comparison rows and the job submission share one transaction, so the
        // definition is committed only when the job got an execution id and is rolled back
        // otherwise.
        if (execId != null)
        {
          transaction.commit();
          result.setResultCode(Result.RESULT_CODE.SUCCESS);
          result.setResultMessage(EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg",
                                                            "COMPARE_JOB_SUBMISSION_SUCCESS",
                                                            new Object[] { jobName, execId }, 
                                                            clientlocale));
        }
        else
        {
          transaction.rollback();
          result.setResultCode(Result.RESULT_CODE.FAILED);
          result.setResultMessage(EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg",
                                                            "COMPARE_JOB_SUBMISSION_FAILED",
                                                            new Object[] { jobName }, 
                                                            clientlocale));
        }
      } catch (Exception e){
        transaction.rollback();
        result.setResultCode(Result.RESULT_CODE.FAILED);
        result.setResultMessage(EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg",
                                                          "COMPARE_JOB_SUBMISSION_FAILED",
                                                          new Object[] { jobName }, 
                                                          clientlocale));
        result.addError(e.getMessage());
      }
    }
    catch (SQLException ew)
    {
      s_log.severe("Error occurred while submitting compare job." + ew.getMessage(), new Object[0]);
      LocalizedMessage lmsg =
        new LocalizedMessage(EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg",
                                                       "SUBMIT_COMPARE_JOB_EXCEPTION",
                                                       null, clientlocale));
      throw new EMSystemException(MessageType.ERROR, lmsg, lmsg, ew);
    } 
    finally
    {
      // Only the statement is closed; the connection belongs to the transaction and stays open.
      JDBCUtil.close(stmt);
    }
  }//processAndSubmitCmpJob
  
  /** Checks whether a template with the given id exists for the target type.
   * 
   * @param targetType String
   * @param templateId String
   * @return boolean
   * @throws SQLException
   */
  private boolean checkIfTemplateExists(String targetType,String templateId) throws SQLException{
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    boolean isTemplateExists = false;
    try{
      DBTransaction transaction = getDBTransaction();
      stmt = (OraclePreparedStatement)transaction.createPreparedStatement("SELECT 1 "+
            "            FROM EM_ECM_CONFIG_TEMPLATE "+
            "           WHERE TARGET_TYPE = :target_type AND TEMPLATE_ID = :template_id " ,-1);
      stmt.setStringAtName("target_type", targetType);
      stmt.setStringAtName("template_id", templateId);
      rs = stmt.executeQuery();
      // Only existence matters, so the first row is enough.
      if(rs != null && rs.next()){
        isTemplateExists = true;
      }
    }catch(SQLException ew){
      if(s_log.isFinerEnabled()){
        s_log.finer("unexpected error occurred in meth " +
            "checkIfTemplateExists:", ew);
      }
      throw ew;
    }finally{
      JDBCUtil.close(stmt,rs);
    }
    return isTemplateExists;
  }//checkIfTemplateExists
  
  /** Looks up the GUID of a target by name and type.
   * 
   * @param targetName String
   * @param targetType String
   * @return String
   * @throws SQLException
   */
  public String getTargetGuid(String targetName, String targetType) throws SQLException{
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    String targetGuid = null;
    try{
      DBTransaction transaction = getDBTransaction();
      stmt = (OraclePreparedStatement)transaction.createPreparedStatement("SELECT TARGET_GUID "+
            "            FROM MGMT_TARGETS "+
            "           WHERE TARGET_NAME = :target_name AND TARGET_TYPE = :target_type " ,-1);
      stmt.setStringAtName("target_name", targetName);
      stmt.setStringAtName("target_type", targetType);
      rs = stmt.executeQuery();
      // If several rows matched, only the first GUID is returned; no row leaves the result null.
      if(rs != null && rs.next()){
        targetGuid = rs.getString("target_guid");
      }
    }catch(SQLException ew){
      if(s_log.isFinerEnabled()){
        s_log.finer("unexpected error occurred in meth " +
            "getTargetGuid:", ew);
      }
      throw ew;
    }finally{
      JDBCUtil.close(stmt,rs);
    }
    return targetGuid;
  }
  
  /** Returns the invalid target names and a map of target name to GUID.
   * 
   * @param entities List<CompareTargetEntity>
   * @param targetType String
   * @return Object[]
   * @throws SQLException
   */
  private Object[] validateAndGetTargetGuids(   List<CompareTargetEntity> entities, 
                                            String targetType) throws SQLException{
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    HashMap<String, String> mapTgtGuids = null;
    String[] targetNames = null;
    String targetGuid = null;
    String targetName = null;
    List<String> invalidTargets = new ArrayList<String>();
    try{
      DBTransaction transaction = getDBTransaction();
      // The names are passed as one collection bind so a single query resolves every target; the
      // hint tells the optimizer to expect about ten names.
      stmt = (OraclePreparedStatement)transaction.createPreparedStatement(
            "select /*+ cardinality(tgts 10) */ target_guid, "+
            "   tgts.column_value as target_name "+
            " from mgmt_targets t, table(cast(:target_names AS TARGET_NAME_ARRAY)) tgts " +
            " where tgts.column_value = t.target_name and t.target_type = :target_type" ,-1);
      
      targetNames = new String[entities.size()];
      for(int i=0; i< entities.size(); i++){
        targetNames[i] = entities.get(i).getTargetName();
      }
      ArrayDescriptor tgtNamesArray =
      ArrayDescriptor.createDescriptor("TARGET_NAME_ARRAY",stmt.getConnection());
      ARRAY array = new ARRAY(tgtNamesArray,stmt.getConnection(),targetNames);
      stmt.setArrayAtName("target_names", array);
      stmt.setStringAtName("target_type", targetType);
      rs = stmt.executeQuery();
      // The map is created only when a result set is returned, so callers get a null map, and no
      // invalid names, if it is null.
      if(rs != null){
        mapTgtGuids= new HashMap<String, String>();
        while(rs.next()){
          targetGuid = rs.getString("target_guid");
          targetName = rs.getString("target_name");
          mapTgtGuids.put(targetName, targetGuid);
        }
        //Validate if all the targets are retrieved.
        for(int i=0; i< entities.size(); i++){
          if(mapTgtGuids.get(entities.get(i).getTargetName()) == null){
            invalidTargets.add(entities.get(i).getTargetName());
          }
        }

      }
    }catch(SQLException ew){
      s_log.severe("Unexpected error occurred in meth " +
            "getTargetGuids:." + ew.getMessage(), new Object[0]);
      throw ew;
    }finally{
      JDBCUtil.close(stmt, rs);
    }
    return new Object[]{invalidTargets, mapTgtGuids};
  }
  
  /** Returns the invalid saved configuration names and a map of saved
   * configuration name to target GUID and saved container GUID.
   * 
   * @param entities List<CompareTargetEntity>
   * @param targetType String
   * @return Object[]
   * @throws SQLException
   */
  private Object[] validateAndGetSavedConfigs(   List<CompareTargetEntity> entities,
                                                String targetType) throws SQLException{
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    HashMap<String, String[]> mapSavedConfigInfo = null;
    String targetGuid = null;
    String targetName = null;
    String saved_time_id = null;
    String savedContainerGuid = null;
    String savedConfigName = null;
    List<String> invalidConfigs = new ArrayList<String>();
    Connection conn = null;
    
    try{
      DBTransaction transaction = getDBTransaction();
      stmt = (OraclePreparedStatement)transaction.createPreparedStatement(
        "select /*+ cardinality(scs 10) */ "+
        "s.container_snapshot_guid, s.target_guid ,scs.TARGET_NAME as target_name,"+
        "scs.TARGET_TYPE as target_type , scs.SAVED_TIME_ID as saved_time_id "+
        "from gc$ecm_saved_config s, "+
        " table(cast(:saved_config_infos AS EM_ECM_COMP_SAVED_INFOS)) scs "+
        " where s.target_name = scs.TARGET_NAME and s.target_type = scs.TARGET_TYPE and "+
         "to_char(s.saved_timestamp,'YYYYMMDDHH24MISS') = scs.SAVED_TIME_ID" ,-1);
      
      conn = stmt.getConnection();
      
      ArrayDescriptor descriptor =
          ArrayDescriptor.createDescriptor("EM_ECM_COMP_SAVED_INFOS", conn);
      StructDescriptor structDesc =
          StructDescriptor.createDescriptor("EM_ECM_COMP_SAVED_INFO", conn);
      
      STRUCT[] savedConfigObjs = new STRUCT[entities.size()];
      for (int i = 0; i < entities.size(); i++)
      {
        Object[] entity = new Object[3];
        entity[0] = entities.get(i).getTargetName();
        entity[1] = entities.get(i).getTargetType();
        entity[2] = entities.get(i).getSavedTimeId();
        STRUCT savedEnt = new STRUCT(structDesc, conn, entity);
        savedConfigObjs[i] = savedEnt;
      }
      
      ARRAY savedConfigInfos = new ARRAY(descriptor, conn, savedConfigObjs);
      stmt.setArrayAtName("saved_config_infos", savedConfigInfos);
      rs = stmt.executeQuery();
      if(rs != null){
        mapSavedConfigInfo= new HashMap<String, String[]>();
        while(rs.next()){
          targetGuid = rs.getString("target_guid");
          targetName = rs.getString("target_name");
          saved_time_id = rs.getString("saved_time_id");
          savedContainerGuid = rs.getString("container_snapshot_guid");
          // The key is rebuilt as target name, target type and saved time id joined by "|", using
          // the caller's targetType rather than the row's, so a lookup only matches when every
          // entity carries that same type and getSavedConfigName() yields the same joined form.
          savedConfigName = new StringBuilder(targetName).append("|")
                                                         .append(targetType)
                                                         .append("|")
                                                         .append(saved_time_id)
                                                         .toString();
          mapSavedConfigInfo.put(savedConfigName, 
                                 new String[]{targetGuid, savedContainerGuid});
        }
        //Validate if all the saved configurations are retrieved.
        for(int i=0; i< entities.size(); i++){
          savedConfigName = entities.get(i).getSavedConfigName();
          if(mapSavedConfigInfo.get(savedConfigName) == null){
            invalidConfigs.add(savedConfigName);
          }
        }//check invalid
      }
    }catch(SQLException ew){
      s_log.severe("Unexpected error occurred in meth " +
            "validateAndGetSavedConfigs:"  + ew.getMessage(), new Object[0]);
      throw ew;
    }finally{
      JDBCUtil.close(stmt, rs);
    }
    return new Object[]{invalidConfigs, mapSavedConfigInfo};
  }
  
  
  /** Submits the comparison job and returns its execution id, or null on failure.
   * 
   * @param comparisonId String
   * @param compConfigs String[]
   * @param jobName String
   * @param jobDesc String
   * @param schedule Schedule
   * @param conn Connection 
   * @return String
   * @throws SQLException
   */
  private String submitCompareJob(String comparisonId,
                                  String[] compConfigs,
                                  String jobName,
                                  String jobDesc,
                                  Schedule schedule,
                                  Connection conn
                                  ) throws SQLException
  {
    String execID = null;
    try
    {
      // create job
      Job job = Job.createForNew(jobName, "ECMComparison", jobDesc);
      List<Variable> variables = new ArrayList<Variable>();
      variables.add(new JobVariable("comparisonId", comparisonId));
      variables.add(new JobVariable("comparisonConfigIds", compConfigs));
      job.addVariables(variables);
      // add schedule
      job.setSchedule(schedule);
      // submit job
      JobManager.instance().submitJob(conn, job);
      //get submitted execution ID
      execID = job.getExecutionId();
    } 
    catch (Exception ex)
    {
      s_log.severe("Unexpected error occurred in meth " +
            "submitCompareJob:" + ex.getMessage(), new Object[0]);
      // Only SQL errors are rethrown; any other failure is logged and yields a null execution id,
      // which the caller treats as a failed submission.
      if(ex instanceof SQLException){
        throw (SQLException)ex;
      }
    } 
    return execID;
  }
  
  /**
   * Checks if a compare job exists with given name
   * @param jobNameToValidate String
   * @return boolean
   * @throws SQLException
   */
  private boolean compareJobNameExists(String jobNameToValidate) throws SQLException{
   boolean jobWithThisNameExists =
       false;
       
       OraclePreparedStatement pstmt  = null;
       ResultSet rs = null;
       try
       {
         DBTransaction transaction = getDBTransaction();
         pstmt =
         (OraclePreparedStatement)transaction.createPreparedStatement("select 1 from MGMT$JOBS "+
         "where upper(JOB_NAME) = upper(:job_name) and IS_LIBRARY = 0 and "+
         "job_type='ECMComparison'",-1);
         pstmt.setStringAtName("job_name", jobNameToValidate);
         rs = pstmt.executeQuery();
         if(rs.next())
         {
           jobWithThisNameExists = true;
         }
       }
       catch(SQLException se)
       {
         s_log.severe("Unexpected error occurred in meth " +
               "validateComparisonJobName:"  + se.getMessage(), new Object[0]);
         throw se;
       }finally{
         JDBCUtil.close(pstmt, rs);
       }
    return jobWithThisNameExists;
  }
  
}//End of class
