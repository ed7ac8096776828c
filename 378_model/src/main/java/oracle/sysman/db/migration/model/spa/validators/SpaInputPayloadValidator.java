/*
 * Validates the SQL Performance Analyzer (SPA) inputs of a cloud migration payload and records
 * error messages in a ValidationResult. validate splits the action string and decides whether SPA
 * is in use. For VALIDATE and MIGRATE it then runs the common, source and destination checks in
 * that order, stopping early when the result status reads FAILURE_FATAL. The common checks fill
 * instance fields (source user, STS name and owner, schema list, owner-equals-user flag) that the
 * source and destination checks read, so they must run first. Source and destination checks open
 * JDBC connections from preferred credentials and close each one in a finally block.
 */
package oracle.sysman.db.migration.model.spa.validators;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.migration.model.spa.util.STSHandler;
import oracle.sysman.db.provisioning.model.datapump.ExportDataFactory;
import oracle.sysman.db.provisioning.model.datapump.api.ExportDatabaseCredentials;
import oracle.sysman.db.provisioning.model.datapump.api.RemoteDatabaseConnection;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.migration.clouddb.CloudMigrateInfo;
import oracle.sysman.emo.db.migration.clouddb.DatabaseInfo;
import oracle.sysman.emo.db.migration.clouddb.LiftInfo;
import oracle.sysman.emo.db.migration.clouddb.ShiftInfo;
import oracle.sysman.emo.db.migration.clouddb.SpaInfo;
import oracle.sysman.emo.db.migration.clouddb.validators.UserPrivilegesUtil;
import oracle.sysman.emo.db.migration.consolidation.execution.impl.ExecutionUtils;
import oracle.sysman.emo.db.migration.fwk.MigrationFactoryConstants;
import oracle.sysman.emo.perf.bean.spia.oneclick.OneClickSettingBean;
import oracle.sysman.emo.perf.bean.spia.oneclick.OneClickSettingService;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import oracle.sysman.emo.util.common.configdata.api.Validator;
import oracle.sysman.emo.validation.ValidationContext;
import oracle.sysman.emo.validation.ValidationResult;
import oracle.sysman.emo.validation.ValidationUtil;

/**
 * Keeps per-run state in instance fields, so one instance carries results from commonValidations
 * into the later checks of the same validate call.
 */
public class SpaInputPayloadValidator implements Validator<ValidationResult, ValidationContext> {

  /**
   * Allowed compareMetric values. Input is upper-cased before the lookup, so "cpu_time" passes and
   * "CPU" does not.
   */
  private static final List<String> COMPARE_METRICS = Arrays.asList("ELAPSED_TIME", "PARSE_TIME",
      "CPU_TIME", "USER_IO_TIME", "BUFFER_GETS", "DISK_READS", "DIRECT_WRITES", "OPTIMIZER_COST",
      "IO_INTERCONNECT_BYTES");

  /**
   * Starts true and becomes false only at the end of commonValidations when the resolved source
   * user differs from the resolved STS owner; checkPrivs uses it to choose own-STS or ANY-level
   * privileges on the source.
   */
  private boolean isStsOwnerAndSourceDBUserSame = true; 
  /**
   * Resolved STS owner: taken from Quick Check settings, the stsOwner input, or the source user,
   * then passed through the external-auth alias lookup.
   */
  private String  stsOwner = "";
  /**
   * Stays empty when createSTS is set, because the STS does not exist yet.
   */
  private String  stsName = "";
  /**
   * User name from the source preferred credential, replaced by its external-auth alias when that
   * lookup succeeds.
   */
  private String sourceDbUser = "";
  /**
   * Upper-cased names from the SCHEMAS export argument; when empty, no schema filter is applied to
   * STS or AWR counts.
   */
  private List<String> schemas = new ArrayList<String>();
  
  /**
   * Set by isSpaEnabled; when false, validate skips every SPA check and returns an empty result.
   */
  boolean useSpa = false;
  
    private static final Logger s_log = Logger.getLogger(SpaInputPayloadValidator.class);

    /**
     * Validate the SPA inputs of the migration payload
     * @param context validation context holding the payload
     * @return ValidationResult
     * @throws Exception 
     */
    @Override
    public ValidationResult validate(ValidationContext context) throws Exception {
      ValidationResult validations = new ValidationResult();
      try {        
        // A payload of another type fails the cast, and the exception is logged and rethrown by
        // the catch below.
        CloudMigrateInfo info = (CloudMigrateInfo) context.get("payload");   
        String action = info.getAction();
        // Get unique migration actions
        List<String> actions = getActions(action, validations);      
        // Null only for an empty action, in which case getActions has already added the error
        // message.
        if (actions == null) {
          return validations;
        }
        // Check if SPA is enabled
        isSpaEnabled(info);
        for (String a : actions) {
          // valueOf throws for a token that is not an ACTION constant, so "VALIDATE|FOO" ends in
          // the catch below, which logs and rethrows.
          MigrationFactoryConstants.ACTION actionType
            = MigrationFactoryConstants.ACTION.valueOf(a);
  
          // Only VALIDATE and MIGRATE lead to checks; any other action does nothing here.
          switch (actionType) {
  
            case VALIDATE:
            case MIGRATE:
            {
              if(useSpa) {              
                commonValidations(info, validations);
                
                // Source checks read stsName, stsOwner and schemas set by commonValidations, so
                // they are skipped once that step has failed fatally.
                if(isErrorStatus(validations)) {
                  return validations;
                }
                
                sourceValidations(info, validations);
                if(isErrorStatus(validations)) {
                  return validations;
                }
                
                destinationValidations(info, validations);
              }
            }
          }
        }
      }
      catch (Exception e) {
        s_log.severe("Unable to validate SPA Inputs: " + e.getMessage(), e);
        throw e;
      }
      return validations;
    }
    

    //Check if SPA is enabled
      private void isSpaEnabled(CloudMigrateInfo info) {
      
        // SPA counts as used when analyzePerformance has useSPA set or the options list holds
        // "SPA" in any case. The options list is then normalized to include "SPA": null options
        // with useSPA true become ["SPA"], while ["spa"] is left as is.
        List<String> options = info.getOptions();
        
        if((info.getAnalyzePerformance() != null && info.getAnalyzePerformance().isUseSPA()) || 
              (options != null && containsIgnoreCase(options, "SPA"))){
          useSpa = true;
          if(options == null) {
            info.setOptions(new ArrayList<String>());
          }
      
          // If options does not have SPA, add it
          if(!containsIgnoreCase(info.getOptions(), "SPA"))
            info.getOptions().add("SPA");      
        }
      }
      


  /**
   * Common validations based on whether STS is created fresh or preferred STS is used
   * 
   * @param info
   * @param vResult
   * @throws Exception
   */
  public void commonValidations(CloudMigrateInfo info, ValidationResult vResult) throws Exception {
    // Checks run in order, and each failure adds an ERROR message and returns, so only the first
    // problem found is reported.
    if (useSpa) {
      SpaInfo spaInfo = info.getAnalyzePerformance();
      if (spaInfo == null) {
    ValidationUtil.addMessage("SPA values are not provided. Specify values in analyzePerformance:{}",
            ValidationResult.MessageType.ERROR, vResult);
        return;
      }

      // SPA is in use, so mark it as enabled in the SPA inputs
      spaInfo.setUseSPA(true);

      // Exactly one STS mode is chosen, by priority: createSTS wins over usePreferredSTS, which
      // wins over a named custom STS.
      if (spaInfo.isCreateSTS()) {
        // STS will be created from AWR, check if baselineDuration days is negative
        int baseLineDuration = spaInfo.getBaselineDurationDays();
        // Zero is accepted here and turned into 7 days in checkSTSNotEmpty.
        if (baseLineDuration < 0) {
    ValidationUtil.addMessage("baselineDurationDays has negative value, specify a valid value.",
                ValidationResult.MessageType.ERROR, vResult);
          return;
        }
      } else if (spaInfo.isUsePreferredSTS()) {
        // check if STS name is provided when usePreferredSTS is true
        String stsName = spaInfo.getStsName();
        // With a preferred STS, the name comes from the Quick Check settings, so supplying stsName
        // is treated as an error.
        if (!ConfigDataUtil.isNullOrEmpty(stsName)) {
    ValidationUtil.addMessage("If usePreferredSTS is set to true, stsName is not valid option.",
                ValidationResult.MessageType.ERROR, vResult);
          return;
        }
      } else {
        // an existing sts is used
        String stsName = spaInfo.getStsName();
        if (ConfigDataUtil.isNullOrEmpty(stsName)) {
    ValidationUtil.addMessage("Custom STS Name is not provided. Specify an existing STS name or set createSTS to true",
                ValidationResult.MessageType.ERROR, vResult);
          return;
        }
      }

      String metric = spaInfo.getCompareMetric();
      // An empty metric is allowed; a non-empty one must be in COMPARE_METRICS after upper-casing.
      if (!ConfigDataUtil.isNullOrEmpty(metric) && !COMPARE_METRICS.contains(metric.toUpperCase())) {
        ValidationUtil.addMessage("SPA compareMetric value is invalid.",
                ValidationResult.MessageType.ERROR, vResult);
        return;
      }

      Map<String, String> exportArgs = null;
      // Only the first source entry is read, and it is cast to LiftInfo to reach its export
      // arguments.
      if (((LiftInfo) info.getSource().get(0)).getExport() != null) {
        exportArgs = ((LiftInfo) info.getSource().get(0)).getExport().getArgs();
      }
      
      // Fetch source DB user
      sourceDbUser = getdbUserFromCred(getSourceTargetAndCredDetails(info),
              info.getType(), false);
      // A separate short-lived connection resolves the user alias. A SQLException is logged and
      // swallowed, so sourceDbUser keeps the credential user name. Other exceptions from opening
      // the connection propagate.
      Connection userAliasConn = null;
      try {
        userAliasConn = getSourceDBConnection(info);
        sourceDbUser = ExecutionUtils.getExtAuthUserAlias(userAliasConn,sourceDbUser);
      } catch (SQLException e) {
        s_log.severe("Error while checking for user alias: " + e.getMessage(), e);
      } finally {
        JDBCUtil.close(userAliasConn);
      }    

      // Derive STS owner from Preferred STS or custom STS input
      if (spaInfo.isUsePreferredSTS()) {
        // fetchPreferredSTS returns two empty strings when no settings exist, which leads to the
        // error below.
        String[] sts = fetchPreferredSTS(info);
        stsName = sts[0];
        stsOwner = sts[1];
        if (ConfigDataUtil.isNullOrEmpty(stsName) || ConfigDataUtil.isNullOrEmpty(stsOwner)) {
          ValidationUtil.addMessage("Preferred STS is not set in SQL Performance Analyzer Quick Check Setup.",
                  ValidationResult.MessageType.ERROR, vResult);
          return;
        }

      } else {
        // User provided STS
        stsOwner = spaInfo.getStsOwner();
        if (ConfigDataUtil.isNullOrEmpty(stsOwner)) {
          stsOwner = sourceDbUser;
        }

        // With createSTS, stsName keeps its current value, which is empty on a fresh instance.
        if (!spaInfo.isCreateSTS()) {
          stsName = spaInfo.getStsName();
        }
      }
      
      // The owner goes through the same alias lookup as the user, so the equality test at the end
      // compares like with like.
      Connection ownerAliasConn = null;
      try {
        ownerAliasConn = getSourceDBConnection(info);
        stsOwner = ExecutionUtils.getExtAuthUserAlias(ownerAliasConn,stsOwner);
      } catch (SQLException e) {
        s_log.severe("Error while checking for user alias: " + e.getMessage(), e);
      } finally {
        JDBCUtil.close(ownerAliasConn);
      } 
      
      // Use the SCHEMAS value provided in the input in case of selected schemas 
      if(exportArgs != null) {
        for (Map.Entry<String, String> entry : exportArgs.entrySet()) {
          // The SCHEMAS key is matched without regard to case, so "schemas" is also accepted.
          if (entry.getKey().equalsIgnoreCase("SCHEMAS")) {
            String schemasStr = entry.getValue();            
            if(schemasStr != null && !schemasStr.trim().isEmpty()) {
              // A value such as "hr, sales" gives "HR" and "SALES". Each name is trimmed here.
              String[] schemasArray = schemasStr.split(",");
              for(String sch: schemasArray) {
                schemas.add(sch.trim().toUpperCase());
              }              
            }
          }
        }      
      }
      

      
      // Check if STS owner is one of the schemas
      if(schemas != null && !schemas.isEmpty() && !containsIgnoreCase(schemas, stsOwner)) {
        if(spaInfo.isUsePreferredSTS()) {
          ValidationUtil.addMessage("The SQL Tuning Set owner is not part of SCHEMAS export argument.",
            ValidationResult.MessageType.ERROR, vResult);
        } else if(spaInfo.isCreateSTS()) {
          ValidationUtil.addMessage("When the option 'Create New SQL Tuning Set (STS) from AWR' is selected, the database user doing the export operation must be part of the SCHEMAS export argument.",
            ValidationResult.MessageType.ERROR, vResult);
        }
        else {
          ValidationUtil.addMessage("The SQL Tuning Set owner is not part of SCHEMAS export argument.",
            ValidationResult.MessageType.ERROR, vResult);
        }
        
        return;
      }
      
      // The comparison ignores case and decides which privilege set checkPrivs demands on the
      // source.
      if(!sourceDbUser.equalsIgnoreCase(stsOwner)) {
        isStsOwnerAndSourceDBUserSame = false;
      }
    }

  }
  
  /**
   * Validations specific to source
   * 
   * @param info
   * @param vResult
   * @throws Exception
   */
  private void sourceValidations(CloudMigrateInfo info, ValidationResult vResult) throws Exception {  
    
    Connection sourceDBConn = null;
    try {
      sourceDBConn = getSourceDBConnection(info);
      
      // AWR must be enabled only when a new STS is built from it.
      if (info.getAnalyzePerformance().isCreateSTS()) {
        // check that AWR is enabled on the source
        checkForAWR(sourceDBConn, vResult);
      }
      if(isErrorStatus(vResult)) {
        return;
      }
      
      // isSource true adds the session, tablespace and, with createSTS, the AWR-related
      // privileges.
      checkPrivs(sourceDBConn, vResult, isStsOwnerAndSourceDBUserSame, true, info.getAnalyzePerformance().isCreateSTS());
      if(isErrorStatus(vResult)){
        return;
      }
      
      // Runs last, because it queries the STS or AWR with the privileges just checked.
      checkSTSNotEmpty(info, sourceDBConn, vResult);      
      
    } finally {
      JDBCUtil.close(sourceDBConn);
    }    
    
  }
  
  /**
   * Checks whether the STS (or AWR, when a new STS is created) has SQLs belonging to
   * parsing schemas specified in the SCHEMAS argument
   * 
   * @param info
   * @param sourceDBConn
   * @param vResult
   * @throws Exception
   */
  private void checkSTSNotEmpty(CloudMigrateInfo info, Connection sourceDBConn, ValidationResult vResult) throws Exception {
    SpaInfo spaInfo = info.getAnalyzePerformance();        
    
    // Index 0 is the target name and index 1 the target type, which are used to look up the
    // TargetInstance.
    String[] targetAndCred = getSourceTargetAndCredDetails(info); 
    List<String> messages  = new ArrayList<String>();    
    
    if(spaInfo.isCreateSTS()) {
      // In case of STS creation from AWR, just check if there are no AWR SQLs
      TargetInstance targetInstance = TargetManager.getInstance().getTargetInstance(targetAndCred[0], targetAndCred[1]);
      
      // The current time in milliseconds, as a string, is passed to STSHandler as its unique
      // value.
      String uniqueStr = System.currentTimeMillis() + "";
      STSHandler stsHandler = new STSHandler(sourceDBConn, messages, uniqueStr, targetInstance);
      // Zero means no duration was given: 0 gives 7 days, and 3 gives 3 days.
      int baseLineDurationDays = (spaInfo.getBaselineDurationDays() == 0 ? 7 : spaInfo.getBaselineDurationDays());  
      int sqlCount = 0;
      try {
        // On SQLException, the error is recorded and sqlCount stays 0, so the no-SQL message below
        // is added as well.
        sqlCount = stsHandler.getAWRSqlCount(baseLineDurationDays, schemas);
      } catch (SQLException sqle) {
        String errMsg = "Exception while getting AWR SQL count: " + sqle.getMessage();
        s_log.severe(errMsg, sqle);
        ValidationUtil.addMessage(errMsg,
              ValidationResult.MessageType.ERROR, vResult);
      }      
      
      if (sqlCount <= 0) {
        // The message mentions the SCHEMAS filter only when a schema list was given.
        if(!schemas.isEmpty()) {
          ValidationUtil.addMessage("There are no SQLs in Automatic Workload Repository (AWR) in the selected time window to generate SQL Tuning Set.Only SQLs whose parsing schema name is part of SCHEMAS export argument are considered for generating SQL Tuning set.",
              ValidationResult.MessageType.ERROR, vResult);
        }
        else {
          ValidationUtil.addMessage("There are no SQLs in Automatic Workload Repository (AWR) in selected time window to generate SQL Tuning Set.",
              ValidationResult.MessageType.ERROR, vResult);
        }
        return;
      }
      
    } else {
      OraclePreparedStatement pStmt = null;
      ResultSet rs = null;
      
      String filter = "";        
      // Builds one placeholder per schema. For two schemas the filter becomes " where
      // upper(parsing_schema_name) in (?,?)" once the trailing comma is cut at the next step.
      boolean useSchemaFilter = schemas != null && schemas.size() > 0;
      if(useSchemaFilter) {
        filter = " where  upper(parsing_schema_name) in (";
        for(int i = 0; i < schemas.size(); i++) {
          filter += "?,";
        }
        
        filter = filter.substring(0, filter.length() - 1);
        filter += ")";
      }
      
      // The name and owner are bound as parameters 1 and 2, followed by any schema names.
      String query = "select count(1) from TABLE(DBMS_SQLTUNE.SELECT_SQLSET(sqlset_name => ?, sqlset_owner => ?)) " + filter;
      int sqlCount = 0;
      try {
        pStmt =
          (OraclePreparedStatement) sourceDBConn.prepareStatement(query);
        
        pStmt.setString(1, stsName);
        pStmt.setString(2, stsOwner);
        if (useSchemaFilter) {
          // schema names are bound after the STS name and owner
          int paramIndex = 3;
          for(String sch: schemas) {
            pStmt.setString(paramIndex++, sch.trim().toUpperCase());
          }
        }
        
        rs = pStmt.executeQuery();
        if (rs != null) {
          // A count query yields a single row, so the loop leaves sqlCount at that count.
          while (rs.next()) {
            sqlCount = rs.getInt(1);
          }
        }        
      } catch (SQLException e) {
        s_log.severe("SQLException: " + e.getMessage(), e);
        // Two Oracle error codes are turned into user messages, worded as a missing STS or a
        // missing STS or access permission. Any other SQLException is rethrown after the finally
        // block closes the statement.
        if (e.getErrorCode() == 13754) {
          ValidationUtil.addMessage("Given SQL Tuning Set does not exist for the user " + stsOwner,
                  ValidationResult.MessageType.ERROR, vResult);
        } else if(e.getErrorCode() == 13751) {
          ValidationUtil.addMessage("Either the given SQL Tuning set does not exist for the user " + stsOwner + " or the user " + sourceDbUser + " does not have permission" +
             " to access the SQL Tuning Set.",
             ValidationResult.MessageType.ERROR, vResult);         
        } else throw e;
      } finally {
        JDBCUtil.close(pStmt, rs);
      }
      
      // A reported lookup error leaves sqlCount at 0, so returning here avoids adding a misleading
      // empty-STS message as well.
      if(isErrorStatus(vResult)) {
        return;
      }
      
      if (sqlCount <= 0) {
        if(!schemas.isEmpty()) {
          ValidationUtil.addMessage("Given SQL Tuning Set does not have SQLs that belong to schemas in the SCHEMAS export argument.",
              ValidationResult.MessageType.ERROR, vResult);
        }
        else {
          ValidationUtil.addMessage("Given SQL Tuning Set does not have any SQLs.",
              ValidationResult.MessageType.ERROR, vResult);
        }
        return;
      }
    }
 
  }

  /**
   * Validations specific to destination
   * 
   * @param info
   * @param vResult
   * @throws Exception
   */
  private void destinationValidations(CloudMigrateInfo info, ValidationResult vResult) throws Exception {
    Connection destDBConn = null;   
    try {  
      destDBConn = getDestDBConnection(info); 
      // The destination user is compared with stsOwner without an alias lookup.
      boolean isStsOwnerAndDestDBUserSame = destDBUserStsOwnerSame(info);
      // isSource false limits the check to the STS and table privileges.
      checkPrivs(destDBConn, vResult, isStsOwnerAndDestDBUserSame, false, false);              
    } finally {
      JDBCUtil.close(destDBConn);
    }
  }

  /**
   * 
   * @param info
   * @return boolean If the destination database user is the STS owner
   * @throws Exception
   */
  private boolean destDBUserStsOwnerSame(CloudMigrateInfo info) throws Exception {
    boolean isStsOwnerAndDestDBUserSame = true;    
    // isNewPdb switches which preferred credential set supplies the user name.
    String dbUser = getdbUserFromCred(getDestTargetAndCredDetails(info), info.getType(), isNewPdb(info));
          
      if(!dbUser.equalsIgnoreCase(stsOwner)) {
        isStsOwnerAndDestDBUserSame = false;
      }
    
    return isStsOwnerAndDestDBUserSame;
  }
  
  // Get target name, type and credential identifier of source database
  private String[] getSourceTargetAndCredDetails(CloudMigrateInfo info) {
    // Only the first source entry is used. The result is {target name, target type, credential
    // name}, the layout that getDBConnection and getdbUserFromCred expect.
    List<LiftInfo> liftList = info.getSource();   
    DatabaseInfo dbInfo = liftList.get(0).getDatabaseInfo();
    String srcDbTarget = dbInfo.getTargetName();
    String srcDbType = dbInfo.getTargetType();
         
    return new String[] {srcDbTarget, srcDbType, dbInfo.getDbCredName()}; 
  }
  
  // Get target name, type and credential identifier of destination database
  private String[] getDestTargetAndCredDetails(CloudMigrateInfo info) {
    // Same layout as for the source, taken from the first destination entry.
    List<ShiftInfo> shiftList = info.getDestination();   
    DatabaseInfo dbInfo = shiftList.get(0).getDatabaseInfo();
    String srcDbTarget = dbInfo.getTargetName();
    String srcDbType = dbInfo.getTargetType();
         
    return new String[] {srcDbTarget, srcDbType, dbInfo.getDbCredName()}; 
  }
  
  private boolean isNewPdb(CloudMigrateInfo info) {
    List<ShiftInfo> shiftList = info.getDestination();   
    DatabaseInfo dbInfo = shiftList.get(0).getDatabaseInfo();
    // A destination counts as a new PDB when newPdbInfo is present.
    return (dbInfo.getNewPdbInfo() != null);
  }
  
  // Get source database connection
  private Connection getSourceDBConnection(CloudMigrateInfo info)
      throws Exception {
    String[] targetAndCred = getSourceTargetAndCredDetails(info);
    // The source never uses the new-PDB credential path.
    return getDBConnection(targetAndCred, info.getType(), false);
  }

  // Get destination database connection
  private Connection getDestDBConnection(CloudMigrateInfo info)
      throws Exception {
    String[] targetAndCred = getDestTargetAndCredDetails(info);
    return getDBConnection(targetAndCred, info.getType(), isNewPdb(info));
  }
  
  // Get connection for the given target and credential identifer
  private Connection getDBConnection(String[] targetAndCred, String migrationType, boolean isNewPdb)
      throws Exception {
    Connection conn = null;
    
    String srcDbTarget = targetAndCred[0];
    String srcDbType = targetAndCred[1];    
         
    // The credential set is looked up with the flag false first, then looked up again with true
    // for ONLINE_TTS migrations or a new PDB.
    String credType = ConfigUtil.getAvailablePreferredCredentialSet(targetAndCred[2], srcDbTarget,
            srcDbType, false);
    
    if (migrationType.equalsIgnoreCase("ONLINE_TTS") || isNewPdb)
      credType = ConfigUtil.getAvailablePreferredCredentialSet(targetAndCred[2], srcDbTarget, srcDbType, true);
      
    
    EMCredentialReference dbCredRef = ConfigDataUtil.getCredentialReference(targetAndCred[2], srcDbTarget, srcDbType, credType);

    RemoteDatabaseConnection rconn = ExportDataFactory.instance().getRemoteDatabaseConnection(srcDbTarget, srcDbType, dbCredRef);
    // The caller owns the returned connection and must close it.
    conn = rconn.createConnection();
    
    return conn;
  }
  
  // Check if AWR is enabled in the database
  private void checkForAWR(Connection conn, ValidationResult vResult)
      throws SQLException {
    boolean awrEnabled = false;
    OraclePreparedStatement pStmt = null;
    ResultSet rs =null;
    // The statistics_level parameter decides AWR availability.
    String query = "select VALUE from v$parameter where name = 'statistics_level' ";
    try {
      pStmt = (OraclePreparedStatement) conn.prepareStatement(query);
      rs = pStmt.executeQuery();
      if ((rs != null) && (rs.next())) {
        String value = rs.getString(1);
        // TYPICAL or ALL count as enabled; any other value, or no row at all, leads to the error
        // below.
        if (value.equalsIgnoreCase("TYPICAL") || value.equalsIgnoreCase("ALL"))
          awrEnabled = true;
      }
    } catch (SQLException e) {
      s_log.severe("SQL Exception Ocurred " + e);
      throw e;
    } finally {
      JDBCUtil.close(pStmt,rs);
    }
    if(!awrEnabled) {
      ValidationUtil.addMessage("AWR is not enabled, Sql tuning set cannot be created.",                 
               ValidationResult.MessageType.ERROR, vResult);    
      return;
    }
  }
  
  /**
   * Builds the required privilege list from three flags. A source whose owner differs from the
   * user, with createSTS, needs seven privileges. A destination whose user owns the STS needs two.
   */
  private void checkPrivs(Connection conn, ValidationResult vResult, boolean stsOwnerDBUserSame, boolean isSource, boolean isCreateSTS) throws SQLException {
    List<String> requiredPrivs = new ArrayList<String>();
    if (stsOwnerDBUserSame) {
      // The database user owns the STS itself
      requiredPrivs.add("ADMINISTER SQL TUNING SET");
      requiredPrivs.add("CREATE TABLE");
    } else {
      requiredPrivs.add("ADMINISTER ANY SQL TUNING SET");
      requiredPrivs.add("CREATE ANY TABLE");
      requiredPrivs.add("INSERT ANY TABLE");
    }
        
    if (isSource) {
      // Additional privileges required on the source database
      requiredPrivs.add("CREATE SESSION");
      requiredPrivs.add("UNLIMITED TABLESPACE");
      
      if(isCreateSTS) {
        requiredPrivs.add("EXECUTE ON DBMS_WORKLOAD_REPOSITORY");
        requiredPrivs.add("SELECT ANY DICTIONARY");
      }
      
    } 
    
    List<String> missingPrivs = UserPrivilegesUtil.getMissingPrivileges(requiredPrivs, conn);
      
    // The message joins missing privileges with commas and names the source or destination side.
    if(missingPrivs!= null && !missingPrivs.isEmpty()) {
      String db = "Source";
      if(!isSource) {
        db = "Destination";
      }
      ValidationUtil.addMessage(db + " database user does not have the following privileges: " + String.join(",", missingPrivs)+ ". These privileges are required for analyzing performance using SPA.",
          ValidationResult.MessageType.ERROR, vResult);
      return;
    }
    
  }
  
       /**
        * Splits on "|", so "VALIDATE|MIGRATE" gives ["VALIDATE", "MIGRATE"]. Tokens are not
        * trimmed before validate passes them to valueOf.
        */
       private List<String> getActions(String action, ValidationResult vResult) {
        List<String> actions = null;
        
        if (ConfigDataUtil.isNullOrEmpty(action)) {
        ValidationUtil.addMessage("Migration Action parameter cannot be Null/Empty.",
              ValidationResult.MessageType.ERROR, vResult);
            s_log.warning("Migration Action parameter cannot be Null/Empty. Validation Status: " +
                          vResult.getStatus().toString());
          return null;
        }
        
      actions = new ArrayList<String>();
        if (action.contains("|")) {
          String[] tokens = action.split("\\|");
          actions.addAll(Arrays.asList(tokens));
        } else {
          // eg for VALIDATE- list would look like ["VALIDATE"]
          actions.add(action);
        }
        
        return actions;
      }
      
      // Get username from saved credentials
      private String getdbUserFromCred(String[] targetAndCred, String migrationType, boolean isNewPdb) throws Exception {
        String targetName = targetAndCred[0];
        String targetType = targetAndCred[1];
        
        // Depending on migration type, get preferred credential
        String credType = ConfigUtil.getAvailablePreferredCredentialSet(targetAndCred[2], targetName,
              targetType, false);
        // Uses the same credential set rule as getDBConnection, so the user name matches the
        // account that opens the connection.
        if (migrationType.equalsIgnoreCase("ONLINE_TTS") || isNewPdb) 
          credType = ConfigUtil.getAvailablePreferredCredentialSet(targetAndCred[2], targetName, targetType, true);
        
        EMCredentialReference dbCredRef =
              ConfigDataUtil.getCredentialReference(targetAndCred[2], targetName, targetType, credType);
        
        ExportDatabaseCredentials creds = ExportDataFactory.instance().getExportDatabaseCredentials(targetName, targetType);
        Map<String, String> credMap = creds.getDatabaseCredentialMap(dbCredRef);
        
        // Returns the "username" entry of the credential map, which can be null if the map lacks
        // it.
        return credMap.get("username");        
      }
      
      private String[] fetchPreferredSTS(CloudMigrateInfo info) throws Exception {
        String[] targetAndCred = getSourceTargetAndCredDetails(info);
        String targetName = targetAndCred[0];
        String targetType = targetAndCred[1];            
        // Settings are read from the repository connection of the current execution context, not
        // from the source database.
        Connection repoConn = EMExecutionContext.getExecutionContext().getConnection();
        
        s_log.info("Fetching preferred STS from Quick SPA setup");
        OneClickSettingBean settings = OneClickSettingService.querySettings(targetName, targetType, repoConn);
        if(settings == null) {
          return new String[]{"",""};
        }
        s_log.info("Preferred STS name is " + settings.getStsName() + ", Owner is " + settings.getStsOwner());
        // Returns {stsName, stsOwner} in the order commonValidations reads them.
        return new String[]{settings.getStsName(), settings.getStsOwner()};
      }
      
      /*
       * Returns true if list contains given string, ignoring case
       */
      private boolean containsIgnoreCase(List<String> list, String soughtFor) {
          // Linear scan using equalsIgnoreCase, so "hr" matches "HR".
          for (String current : list) {
              if (current.equalsIgnoreCase(soughtFor)) {
                  return true;
              }
          }
          return false;
      }
      
      /**
       * Verify validation result to see if status is fatal error
       * @param vResult
       * @return error status
       */
      private boolean isErrorStatus(ValidationResult vResult) {
        // Compares status names as strings. A null result or a null status counts as not fatal.
        if(vResult != null && vResult.getStatus() != null && 
            ValidationResult.Status.FAILURE_FATAL.toString().equalsIgnoreCase(vResult.getStatus().toString())) {
          return true;
        }
        return false;
      }

}
