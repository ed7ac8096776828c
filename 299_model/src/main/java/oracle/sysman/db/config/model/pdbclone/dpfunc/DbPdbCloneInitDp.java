/*
 * Validates the inputs of a PDB clone procedure and derives the values its later steps need.
 * execute copies the non-empty procedure variables into the shared inputParams map, then adds
 * source and destination target properties, work directories, validated credential references, an
 * upgrade flag, a datafile location and TDE settings, and writes most derived values back as DP
 * variables. The helpers share the ctx and inputParams fields and rely on call order: values
 * stored by the source lookup, fetchDestProperties, populateSrcDbCreds and populateDestCreds are
 * read by every later check. Any failed check is logged and ends the procedure with a
 * ProcedureException. The last steps attach credentials to the srcTargetDB, destTargetCDB and
 * destHost target lists so they can be resolved at runtime.
 */
package oracle.sysman.db.config.model.pdbclone.dpfunc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.dbprov.clonemgmt.util.DbCloneMgmtUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emInternalSDK.db.dbclone.util.DLMCommonUtil;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.pdb.config.CreatePDBSQLUtil;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;

/**
 * Initialization DP for the PDB clone procedure. It derives the DP
 * variables at runtime. This involves following operations.
 * - Check for valid inputs from the parameters entered by the user.
 * - Retrieving values for DP variables which are based on the input provided by the user.
 * - Checks for any errors such as invalid version related checks, inaccessible infrastructure etc.
 * - Prepares the target lists for runtime credential resolution.
 */
public class DbPdbCloneInitDp extends DBConfigDpFunction {

  /**
   * Set at the start of execute and used by every helper for job logging, the repository context
   * connection and the execution data, so no helper may be called before execute assigns it.
   */
  protected ExecutionContext ctx = null;
  /**
   * Working map shared by all steps. It starts with the non-empty procedure variables, then gains
   * derived strings such as versions, Oracle homes, host names and work directories, plus
   * credential reference objects under the *_CRED_REF keys, so values are of mixed types and are
   * cast when read.
   */
  private Map<String, Object> inputParams = null;

  private static final Logger logger = Logger.getLogger(DbPdbCloneInitDp.class);

  /**
   * Keys whose values printValues replaces with asterisks in the job log. The match is exact and
   * case-sensitive, so any other secret input collected by fetchInputParams would be echoed as it
   * was entered.
   */
  private static final String[] MASK_PARAMS = { "SRC_WALLET_PWD", "DEST_WALLET_PWD" };

  /**
   * Prefix of the per-run temporary directory name; execute and fetchDestProperties append
   * System.nanoTime() to it, so separate runs normally get different subdirectories under the same
   * base.
   */
  private static final String TMP_DIR_PREFIX = "TMP_STAGE_";
  /**
   * Used only to build the APEX mismatch message in validateApex.
   */
  private static final String APEX_INSTALLED = "INSTALLED";
  private static final String APEX_NOT_AVAILABLE = "NOT AVAILABLE";

  /**
   * This function is entry point for DP execution. This function takes care of the following operations.
   * - User provided inputs validation.
   * - Fetches several parameter values to be used at runtime.
   * - Prepares the target list.
   *
   * @param ctx {@link ExecutionContext}
   * @param arg Function args.
   * @return null since the function is called for side effect only.
   * @throws ProcedureException
   */
  @Override
  public Object execute(ExecutionContext ctx, Object[] arg) throws ProcedureException {

    // Stored before anything else because fetchInputParams, printValues and every later helper
    // read this.ctx rather than taking the context as a parameter.
    this.ctx = ctx;
    ExecutionData data = this.ctx.getExecutionData();

    // Without execution data no variable can be read or set, so the DP does nothing and returns.
    if (data == null) {
      return null;
    }

    // Read all the inputs defined for the procedure.
    this.inputParams = fetchInputParams(data);

    // fetchInputParams always returns a new map, never null, but the map is empty when no variable
    // had a value; then nothing is echoed.
    if (this.inputParams != null && !this.inputParams.isEmpty()) {

      Set<String> keySet = this.inputParams.keySet();

      for (String iterKey : keySet) {
        // Every value in the map is still a string at this point, so the cast holds; later steps
        // add credential references, which is why this echo runs only here.
        printValues(iterKey, (String) this.inputParams.get(iterKey));
      }
    }

    writeDebugMsgToJobLog(this.ctx, "\n\t===========   Deriving the required parameters   ===========\n");
    writeNewLineToJobLog(this.ctx);

    /*
     * Determine the source DB version, Oracle Home location and other required
     * values from the source target instance.
     */
    TargetInstance srcDbTargetInst = null;
    // Source target lookup and derivation. Any failure, including a lookup that yields no target
    // or a locked DP variable, ends up in one of the handlers below and stops the procedure.
    try {
      // Get target instance for the source database.
      srcDbTargetInst =
        TargetManager.getInstance()
            .getTargetInstance((String) this.inputParams.get("SRC_DB_TARGET_NAME"),
                               (String) this.inputParams.get("SRC_DB_TARGET_TYPE"));

      // version
      String srcDbVersion = srcDbTargetInst.getProperty("Version");
      // Each derived value is written twice: into inputParams for the later steps of this DP, and
      // into the DP variable so the rest of the procedure can read it.
      this.inputParams.put("SRC_DB_VERSION", srcDbVersion);
      setVariableValue("SRC_DB_VERSION", srcDbVersion, data);
      writeDebugMsgToJobLog(this.ctx, "SRC_DB_VERSION = " + srcDbVersion);
      writeNewLineToJobLog(this.ctx);

      // OracleHome
      String srcOracleHome = srcDbTargetInst.getProperty("OracleHome");
      this.inputParams.put("SRC_ORACLE_HOME_LOC", srcOracleHome);
      setVariableValue("SRC_ORACLE_HOME_LOC", srcOracleHome, data);
      writeDebugMsgToJobLog(this.ctx, "SRC_ORACLE_HOME_LOC = " + srcOracleHome);
      writeNewLineToJobLog(this.ctx);

      // Source host
      setVariableValue("SRC_HOST_NAME", srcDbTargetInst.getHost(), data);
      this.inputParams.put("SRC_HOST_NAME", srcDbTargetInst.getHost());
      writeDebugMsgToJobLog(this.ctx, "SRC_HOST_NAME = " + srcDbTargetInst.getHost());
      writeNewLineToJobLog(this.ctx);

      // SRC_WORK_DIR is present only if the user gave a non-empty value, since empty inputs are
      // never stored.
      String srcWorkDir = (String) this.inputParams.get("SRC_WORK_DIR");

      // Without a user value, the EM stage directory of the source host is looked up through the
      // repository context connection and used as the base.
      if (isNullOrEmpty(srcWorkDir)) {
        // Source working directory
        srcWorkDir = DLMCommonUtil.fetchEmStageDirectory(this.ctx.getContextConnection(), srcDbTargetInst.getHost());
      }

      // The separator is taken from the base path itself, not from the JVM running this code,
      // because the directory lives on the source host.
      String fileSep = ConfigUtil.getFileSeparator(srcWorkDir);

      // Worked example: base /u01/stage, separator "/" and nanoTime 123456789 give
      // /u01/stage/TMP_STAGE_123456789. The base is never used as is; it always becomes the parent
      // of a fresh subdirectory, and the result replaces SRC_WORK_DIR in both the map and the DP
      // variable.
      srcWorkDir = srcWorkDir + fileSep + TMP_DIR_PREFIX + System.nanoTime();
      setVariableValue("SRC_WORK_DIR", srcWorkDir, data);
      this.inputParams.put("SRC_WORK_DIR", srcWorkDir);

      writeDebugMsgToJobLog(this.ctx, "SRC_WORK_DIR = " + srcWorkDir);
      writeNewLineToJobLog(this.ctx);

    } catch (TargetException te) {
      // The three handlers differ only in the message prefix; each logs, writes the error to the
      // job log and wraps the cause, so the procedure stops before any credential work.
      String errorMsg = "Error while fetching source database target properties: " + te.getLocalizedMessage();
      logger.severe(errorMsg, te);
      writeToJobLog(this.ctx, errorMsg, true);
      throw new ProcedureException(errorMsg, te);
    } catch (LockedVariableException lve) {
      String errorMsg = "Error while fetching source database target details: " + lve.getLocalizedMessage();
      logger.severe(errorMsg, lve);
      writeToJobLog(this.ctx, errorMsg, true);
      throw new ProcedureException(errorMsg, lve);
    } catch (Exception e) {
      String errorMsg = "Error while fetching source database target details: " + e.getLocalizedMessage();
      logger.severe(errorMsg, e);
      writeToJobLog(this.ctx, errorMsg, true);
      throw new ProcedureException(errorMsg, e);
    }

    // PreferredCredentials for source database and host
    populateSrcDbCreds();

    // Destination target properties
    fetchDestProperties(data);

    // Set by the source lookup above; that block throws on failure, so the value has been stored
    // by the time it is read here.
    String srcVersion = (String) this.inputParams.get("SRC_DB_VERSION");

    // PDB cloning across the CDBs is restricted to 12.1.0.2.0 onwards.
    if (VersionUtil.compareVersions(srcVersion, "12.1.0.2.0") == -1) {
      // A result of -1 from compareVersions stops the procedure here with a version error; results
      // of 0 or greater let it continue. The check runs after source credentials and destination
      // properties have been gathered.
      writeToJobLog(this.ctx, "Database version error!", true);
      throw new ProcedureException("This procedure is not applicable for database versions older than "
                                   + "12.1.0.2.0");
    }

    // PreferredCredentials for destination database and host
    populateDestCreds();

    // UPGRADE_PDB decision
    checkIfUpgrade();

    // DATAFILES_LOCATION is in the map only if the user gave a non-empty value, because
    // setValueToInputParam skips empty ones.
    String storageLocation =
      this.inputParams.containsKey("DATAFILES_LOCATION") ? (String) this.inputParams.get("DATAFILES_LOCATION") :
      null;

    // Without a user location, fetchDestStorageLoc derives one and stores it in the map;
    // createDestDir calls startsWith on this value, so the key must be set before it runs.
    if (isNullOrEmpty(storageLocation)) {
      // Default datafiles location of the destination CDB.
      fetchDestStorageLoc(data);
    }

    // Check IS_CONVERT_NONCDB_ON_OPEN DP variable
    checkIfAutoNonCdbConversionEnabled();

    // TDE configuration
    handleTdeConfig(data);

    // Read straight from the execution data instead of inputParams, because fetchInputParams does
    // not collect this variable.
    String skipCloneProps = getVariableValueAsString(data, "SKIP_CLONE_PROPERTIES");

    // An unset or empty value defaults to N and is written back as the DP variable. Only the exact
    // strings Y and N are accepted otherwise, so y, n or Yes stop the procedure with an error.
    if (isNullOrEmpty(skipCloneProps)) {
      try {
        setVariableValue("SKIP_CLONE_PROPERTIES", "N", data);
      } catch (LockedVariableException e) {
        String errorMsg = "Error while setting value of SKIP_CLONE_PROPERTIES variable: " + e.getLocalizedMessage();
        logger.severe(errorMsg, e);
        writeToJobLog(this.ctx, errorMsg, true);
        throw new ProcedureException(errorMsg, e);
      }
    } else if (!"Y".equals(skipCloneProps) && !"N".equals(skipCloneProps)) {
      String errorMsg = "Invalid value set for SKIP_CLONE_PROPERTIES. Allowed values: <Y|[N]>";
      logger.severe(errorMsg);
      writeToJobLog(this.ctx, errorMsg, true);
      throw new ProcedureException(errorMsg);
    } else {
      writeDebugMsgToJobLog(this.ctx, "SKIP_CLONE_PROPERTIES = " + skipCloneProps);
      writeNewLineToJobLog(this.ctx);
    }

    // Must follow populateDestCreds and fetchDestProperties, because it reads DEST_HOST_CRED_REF,
    // DEST_HOST_NAME and DEST_ORACLE_HOME_LOC from the map.
    validateStorageSpaceDestination();
    
    // Create the temporary work directory on the destination host.
    createDestDir();

    // Prepare target list.
    prepareSourceTargetList(data);
    // Target lists are built last, once every credential reference they attach has been validated
    // and stored.
    prepareDestTargetList(data);

    // All results are passed on through DP variables and target lists, not through the return
    // value.
    return null;
  }
  
  /**
   * Check that the destination host has at least as much free space as the source database has allocated.
   *
   * @throws ProcedureException
   */
  private void validateStorageSpaceDestination() throws ProcedureException {

	    this.writeToJobLog(this.ctx, "\n\t===========   Validating storage in host destination   ===========\n", false);

	    // Declared outside the try so the finally block can close them even when preparing or
	    // executing the statement fails.
	    PreparedStatement getDbStorageStmt = null;
	    ResultSet result = null;
	    try {
	    	
	    	// The statement and result set are closed in the finally block. The connection is the shared
	    	// context connection and must not be closed by this method.
	    	Connection dbConn = null;
	        // Stays 0 when the repository has no matching metric row, so in that case the
	        // comparison below passes for any non-negative free-space value.
	        double spaceInMbSrc = 0;
	        // Joins the latest metric values to the manageable entity by GUID, filtered by the
	        // source target type and name bound below, and returns the ALLOCATED_GB value of
	        // DATABASE_SIZE multiplied by 1024; for example 2.5 allocated gives 2560.
	        String getStorageSql =
	                "select (value*1024) as value from  gc_metric_latest l, GC_MANAGEABLE_ENTITIES m where  m.ENTITY_GUID =l.PARENT_ME_GUID and m.entity_type=?"
	                    + " and m.entity_name =?"
	                    + " and l.metric_group_name = 'DATABASE_SIZE'  and l.metric_column_name = 'ALLOCATED_GB'";

	        // Uses the shared repository connection, so only the statement and result set are
	        // closed in finally.
	        dbConn = ctx.getContextConnection();
	        getDbStorageStmt = dbConn.prepareStatement(getStorageSql);
	        getDbStorageStmt.setString(1, (String) this.inputParams.get("SRC_DB_TARGET_TYPE"));
	        getDbStorageStmt.setString(2, (String) this.inputParams.get("SRC_DB_TARGET_NAME"));
	        result = getDbStorageStmt.executeQuery();
	        
	        // Only the first row is read if several match.
	        if (result.next()) {
	        	spaceInMbSrc = result.getDouble(1);
	        }
	        
	        // Stored by populateDestCreds, so this check must run after it.
	        EMCredentialReference hostCred =
		            (EMCredentialReference) this.inputParams.get("DEST_HOST_CRED_REF");
	        
	        // Passes the destination host name, its credential, the destination Oracle home path
	        // and the label Free; the string returned is parsed as a number below.
	        String hostSpace = CreatePDBSQLUtil.getHostFileSystemInfo(ctx.getContextConnection(), hostCred,
	        		(String) this.inputParams.get("DEST_HOST_NAME"),
	                (String) this.inputParams.get("DEST_ORACLE_HOME_LOC"),
	                "Free");
	        
	        // A reply that is not a number throws NumberFormatException, and a null reply throws
	        // NullPointerException; neither is a SQLException, so it leaves this method without
	        // the handler below.
	        double spaceInMbDest = Double.parseDouble(hostSpace);

            // Worked example: a source figure of 2560 against a parsed free value of 3000 passes,
            // against 2000 it stops the procedure; equal values pass.
            if (spaceInMbDest < spaceInMbSrc) {
              String errorMsg = "Not enough free disk space in the destination CDB";
              this.writeToJobLog(this.ctx, errorMsg, true);
              throw new ProcedureException(errorMsg, new Exception());
            }
            this.writeToJobLog(this.ctx, "Available storage space in the destination CDB.", false);

	      } catch (SQLException e) {
	        String errorMsg = "Error while calculating free space." + e.getLocalizedMessage();
	        logger.severe(errorMsg, e);
	        this.writeToJobLog(this.ctx, errorMsg, true);
	        throw new ProcedureException(errorMsg, e);
	      } finally {
	        // Closes only the statement and result set; the context connection is shared with the
	        // other steps and stays open.
	        JDBCUtil.close(getDbStorageStmt, result);
	      }
	  }
  /**
   * Fetch input parameter values defined as DP variables in the procedure definition.
   *
   * @param data {@link ExecutionData}
   */
  private Map<String, Object> fetchInputParams(ExecutionData data) {

    // Read the input parameters defined for this procedure.
    this.writeDebugMsgToJobLog(this.ctx, "\n\t===========   Reading the input parameters   ===========\n");
    this.writeNewLineToJobLog(this.ctx);

    // Only variables with a non-empty value get a key, so to later code a missing key and an empty
    // input mean the same thing.
    Map<String, Object> inputParams = new HashMap<String, Object>();

    // This list fixes which user inputs are collected. UPGRADE_PDB is collected but later
    // overwritten by checkIfUpgrade, and SKIP_CLONE_PROPERTIES is read separately in execute.
    this.setValueToInputParam(data, inputParams, "SRC_DB_TARGET_NAME");
    this.setValueToInputParam(data, inputParams, "SRC_DB_TARGET_TYPE");
    this.setValueToInputParam(data, inputParams, "SRC_DB_CRED");
    this.setValueToInputParam(data, inputParams, "SRC_HOST_CRED");
    this.setValueToInputParam(data, inputParams, "SRC_WALLET_PWD");
    this.setValueToInputParam(data, inputParams, "SRC_WORK_DIR");
    this.setValueToInputParam(data, inputParams, "DEST_PDB_NAME");
    this.setValueToInputParam(data, inputParams, "DEST_PDB_DISPLAY_NAME");
    this.setValueToInputParam(data, inputParams, "DEST_CDB_TARGET_NAME");
    this.setValueToInputParam(data, inputParams, "DEST_CDB_TARGET_TYPE");
    this.setValueToInputParam(data, inputParams, "DB_LINK_NAME");
    this.setValueToInputParam(data, inputParams, "DEST_CDB_CRED");
    this.setValueToInputParam(data, inputParams, "DEST_HOST_CRED");
    this.setValueToInputParam(data, inputParams, "DEST_WALLET_PWD");
    this.setValueToInputParam(data, inputParams, "DEST_WORK_DIR");
    this.setValueToInputParam(data, inputParams, "DATAFILES_LOCATION");
    this.setValueToInputParam(data, inputParams, "UPGRADE_PDB");
    this.setValueToInputParam(data, inputParams, "USE_CLASSIC_UPGRADE");
    this.setValueToInputParam(data, inputParams, "STORAGE_MAX_SIZE");
    this.setValueToInputParam(data, inputParams, "STORAGE_MAX_SHARED_TEMP_SIZE");
    this.setValueToInputParam(data, inputParams, "LOGGING_TYPE");
    this.setValueToInputParam(data, inputParams, "EXCLUDE_STANDBYS");
    this.setValueToInputParam(data, inputParams, "USE_OMF");

    return inputParams;
  }

  /**
   * Set the parameter value.
   *
   * @param data {@link ExecutionData}
   * @param inputParams Map to store the parameter values.
   * @param key Parameter name.
   */
  private void setValueToInputParam(ExecutionData data, Map<String, Object> inputParams, String key) {

    String value = this.getVariableValueAsString(data, key);

    // Null and empty values are both skipped, so containsKey on the map is enough to tell whether
    // the user supplied a value.
    if (isNullOrEmpty(value)) {
      return;
    }

    inputParams.put(key, value);
  }

  /**
   * Print the message to job logs.
   *
   * @param key Parameter name.
   * @param value Parameter value.
   */
  private void printValues(String key, String value) {

    if (isNullOrEmpty(value)) {
      return;
    }

    // For example, a non-empty SRC_WALLET_PWD is logged as SRC_WALLET_PWD = ********, while
    // DEST_PDB_NAME is logged with its real value.
    String outputVal = isMask(key) ? "********" : value;

    this.writeDebugMsgToJobLog(this.ctx, key + " = " + outputVal);
    this.writeNewLineToJobLog(this.ctx);
  }

  /**
   * Check if the parameter value is a password.
   *
   * @param key Parameter name.
   * @return Return true if the parameter value is a password, otherwise false.
   */
  private boolean isMask(String key) {

    // Linear, case-sensitive scan over the two-entry array.
    for (String iterStr : MASK_PARAMS) {

      if (iterStr.equals(key)) {
        return true;
      }
    }

    return false;
  }

  /**
   * Check if the PreferredCredential for the source DB and source Host exist.
   *
   * @throws ProcedureException
   */
  private void populateSrcDbCreds() throws ProcedureException {

    // Starting at null means that if a validation call never returns a result, the checks below
    // treat it as a failed test.
    EMTestResult dbResult = null;
    EMTestResult hostResult = null;

    // Source database
    try {
      // Resolves the SRC_DB_CRED input into a reference for the source target with the
      // DBCredsSYSDBA set name; populatePrefCredRef fills it for that target before it is stored
      // and tested.
      EMCredentialReference srcDbCredRef =
        this.getCredentialReference((String) this.inputParams.get("SRC_DB_CRED"),
                                    (String) this.inputParams.get("SRC_DB_TARGET_NAME"),
                                    (String) this.inputParams.get("SRC_DB_TARGET_TYPE"),
                                    "DBCredsSYSDBA");

      // Populate the preferred credential for the source database.
      ConfigUtil.populatePrefCredRef(srcDbCredRef, (String) this.inputParams.get("SRC_DB_TARGET_NAME"),
                                     (String) this.inputParams.get("SRC_DB_TARGET_TYPE"));

      // Stored before validation; a failed test throws, so later steps only run with a reference
      // that passed.
      this.inputParams.put("SRC_DB_CRED_REF", srcDbCredRef);

      dbResult =
        DbCloneMgmtUtil.validateTargetCredential((String) this.inputParams.get("SRC_DB_TARGET_NAME"),
                                                 (String) this.inputParams.get("SRC_DB_TARGET_TYPE"),
                                                 srcDbCredRef);
    } catch (SQLException e) {
      String errorMsg = "Error while populating source DB credentials information." + e.getLocalizedMessage();
      logger.severe(errorMsg, e);
      this.writeToJobLog(this.ctx, errorMsg, true);
      throw new ProcedureException(errorMsg, e);
    } catch (EMCredentialException e) {
      String errorMsg = "Error while populating source DB credentials information." + e.getLocalizedMessage();
      logger.severe(errorMsg, e);
      this.writeToJobLog(this.ctx, errorMsg, true);
      throw new ProcedureException(errorMsg, e);
    }

    // A null result counts as a failed test; this error is thrown without a job log entry, unlike
    // the handled exceptions above.
    if (dbResult == null || dbResult.isTestFailed()) {
      throw new ProcedureException("Authentication failure: Invalid source database credentials.");
    }

    // Source host
    try {
      // Uses SRC_HOST_NAME, which execute set from the source target, so this method must run
      // after the source lookup.
      this.inputParams.put("SRC_HOST_CRED_REF",
                           this.getHostCredentialReference((String) this.inputParams.get("SRC_HOST_CRED"),
                                                           (String) this.inputParams.get("SRC_HOST_NAME")));

      // The host is tested as target type host with the reference just stored in the map.
      hostResult =
          DbCloneMgmtUtil.validateTargetCredential((String) this.inputParams.get("SRC_HOST_NAME"),
                                                   "host",
                                                   (EMCredentialReference) this.inputParams.get("SRC_HOST_CRED_REF"));
    } catch (Exception e) {
      String errorMsg = "Error while getting source host credentials." + e.getLocalizedMessage();
      logger.severe(errorMsg, e);
      this.writeToJobLog(this.ctx, errorMsg, true);
      throw new ProcedureException(errorMsg, e);
    }

    if (hostResult == null || hostResult.isTestFailed()) {
      throw new ProcedureException("Authentication failure: Invalid source host credentials.");
    }
  }

  /**
   * Fetch the target properties for the destination CDB.
   *
   * @param data {@link ExecutionData}
   * @throws ProcedureException
   */
  private void fetchDestProperties(ExecutionData data) throws ProcedureException {

    // Declared outside the try because the staging directory lookup after the block needs the
    // target's host name.
    TargetInstance destCdbTargetInst = null;

    try {
      // Get target instance for the destination CDB database.
      destCdbTargetInst =
        TargetManager.getInstance()
            .getTargetInstance((String) this.inputParams.get("DEST_CDB_TARGET_NAME"),
                               (String) this.inputParams.get("DEST_CDB_TARGET_TYPE"));

      // Destination host
      setVariableValue("DEST_HOST_NAME", destCdbTargetInst.getHost(), data);
      // Same double write as on the source side: the map for this DP, the DP variable for the rest
      // of the procedure.
      this.inputParams.put("DEST_HOST_NAME", destCdbTargetInst.getHost());
      writeDebugMsgToJobLog(this.ctx, "DEST_HOST_NAME = " + destCdbTargetInst.getHost());
      writeNewLineToJobLog(this.ctx);

      // Destination CDB version
      String destCdbVersion = destCdbTargetInst.getProperty("Version");
      setVariableValue("DEST_CDB_VERSION", destCdbVersion, data);
      this.inputParams.put("DEST_CDB_VERSION", destCdbVersion);
      writeDebugMsgToJobLog(this.ctx, "DEST_CDB_VERSION = " + destCdbVersion);
      writeNewLineToJobLog(this.ctx);

      // Destination CDB Oracle Home
      String destOracleHomeLoc = destCdbTargetInst.getProperty("OracleHome");
      setVariableValue("DEST_ORACLE_HOME_LOC", destOracleHomeLoc, data);
      this.inputParams.put("DEST_ORACLE_HOME_LOC", destOracleHomeLoc);
      writeDebugMsgToJobLog(this.ctx, "DEST_ORACLE_HOME_LOC = " + destOracleHomeLoc);
      writeNewLineToJobLog(this.ctx);


    } catch (Exception e) {
      String errorMsg = "Error while fetching destination properties." + e.getLocalizedMessage();
      logger.severe(errorMsg, e);
      writeToJobLog(this.ctx, errorMsg, true);
      throw new ProcedureException(errorMsg, e);
    }

    // Destination work directory
    String baseStageDir = null;

    // containsKey is enough here because empty inputs are never stored in the map.
    if (this.inputParams.containsKey("DEST_WORK_DIR")) {
      baseStageDir = (String) this.inputParams.get("DEST_WORK_DIR");
    } else {

      // Fetch the value of the agent staging directory.
      try {
        // Two fallbacks in order: the EM stage directory of the destination host, then a default
        // temporary path for that host, and using the latter is noted in the job log.
        baseStageDir =
            DLMCommonUtil.fetchEmStageDirectory(this.ctx.getContextConnection(), destCdbTargetInst.getHost());

        if (isNullOrEmpty(baseStageDir)) {
          baseStageDir =
              ConfigUtil.getDefaultTempPath(this.ctx.getContextConnection(), destCdbTargetInst.getHost());
          writeToJobLog(this.ctx, "Using an alternate temporary base location: " + baseStageDir, true);
        }
      } catch (Exception e) {
        // Lookup failures are logged and stop the procedure, since no work directory can be
        // derived without a base.
        logger.warning("Error while EM agent staging directory.", e.getMessage());
        writeToJobLog(this.ctx, e.getLocalizedMessage(), true);
        throw new ProcedureException("Error while fetching EM agent staging directory." + e.getLocalizedMessage(), e);
      }
    }

    // Store the temp working directory value as DP variable for later use.
    try {
      // A failed staging lookup above stops the procedure; otherwise baseStageDir holds whatever
      // base was found.
      String fileSep = ConfigUtil.getFileSeparator(baseStageDir);

      // Named the same way as the source work directory, base plus separator plus TMP_STAGE_ plus
      // nanoTime; the two nanoTime calls are separate, so source and destination suffixes usually
      // differ.
      String tempStageDir = baseStageDir + fileSep + TMP_DIR_PREFIX + System.nanoTime();
      setVariableValue("DEST_WORK_DIR", tempStageDir, data);
      this.inputParams.put("DEST_WORK_DIR", tempStageDir);

      writeDebugMsgToJobLog(this.ctx, "DEST_WORK_DIR = " + tempStageDir);
      writeNewLineToJobLog(this.ctx);
    } catch (LockedVariableException e) {
      String errorMsg = "Error while fetching destination properties." + e.getLocalizedMessage();
      logger.severe(errorMsg, e);
      writeToJobLog(this.ctx, errorMsg, true);
      throw new ProcedureException(errorMsg, e);
    }
  }

  /**
   * Check if the PreferredCredential for the destination CDB and host exist.
   *
   * @throws ProcedureException
   */
  private void populateDestCreds() throws ProcedureException {

    // Destination CDB
    EMTestResult cdbResult = null;
    EMTestResult hostResult = null;
    // Read once and reused for building, populating and testing the CDB reference.
    String destCdbTargetType = (String) this.inputParams.get("DEST_CDB_TARGET_TYPE");


    try {
      // Uses the same DBCredsSYSDBA set name as the source database, resolved for the destination
      // CDB target.
      EMCredentialReference destCdbCredRef =
        this.getCredentialReference((String) this.inputParams.get("DEST_CDB_CRED"),
                                    (String) this.inputParams.get("DEST_CDB_TARGET_NAME"),
                                    destCdbTargetType, "DBCredsSYSDBA");

      // Populate the preferred credential for the destination CDB.
      ConfigUtil.populatePrefCredRef(destCdbCredRef, (String) this.inputParams.get("DEST_CDB_TARGET_NAME"),
                                     destCdbTargetType);

      // Stored before validation and read back from the map by the validation call; a failed test
      // throws, so later steps only see a reference that passed.
      this.inputParams.put("DEST_CDB_CRED_REF", destCdbCredRef);

      cdbResult =
        DbCloneMgmtUtil.validateTargetCredential((String) this.inputParams.get("DEST_CDB_TARGET_NAME"),
                                                 destCdbTargetType,
                                                 (EMCredentialReference) this.inputParams.get("DEST_CDB_CRED_REF"));
    } catch (Exception e) {
      String errorMsg = "Error while getting destination container database credentials." + e.getLocalizedMessage();
      logger.severe(errorMsg, e);
      this.writeToJobLog(this.ctx, errorMsg, true);
      throw new ProcedureException(errorMsg, e);
    }

    // A null result counts as a failed test, as on the source side.
    if (cdbResult == null || cdbResult.isTestFailed()) {
      throw new ProcedureException("Authentication failure: Invalid destination container database credentials.");
    }

    // Destination host
    try {
      // Needs DEST_HOST_NAME from fetchDestProperties; the stored reference is read later by the
      // storage check, createDestDir and prepareDestTargetList.
      this.inputParams.put("DEST_HOST_CRED_REF",
    		  this.getHostCredentialReference((String) this.inputParams.get("DEST_HOST_CRED"),
    				  (String) this.inputParams.get("DEST_HOST_NAME")));

      hostResult =
          DbCloneMgmtUtil.validateTargetCredential((String) this.inputParams.get("DEST_HOST_NAME"),
                                                   "host",
                                                   (EMCredentialReference) this.inputParams.get("DEST_HOST_CRED_REF"));
    } catch (Exception e) {
      String errorMsg = "Error while getting destination host credentials." + e.getLocalizedMessage();
      logger.severe(errorMsg, e);
      this.writeToJobLog(this.ctx, errorMsg, true);
      throw new ProcedureException(errorMsg, e);
    }

    if (hostResult == null || hostResult.isTestFailed()) {
      throw new ProcedureException("Authentication failure: Invalid destination host credentials.");
    }
  }

  /**
   * Enable UPGRADE_PDB flag if the destination CDB is of a higher version than the source database.
   *
   * @throws ProcedureException
   */
  private void checkIfUpgrade() throws ProcedureException {

    // Both versions come from earlier steps, SRC_DB_VERSION from the source lookup and
    // DEST_CDB_VERSION from fetchDestProperties, so this method must run after both.
    String srcVersion = (String) this.inputParams.get("SRC_DB_VERSION");
    String destVersion = (String) this.inputParams.get("DEST_CDB_VERSION");

    String upgradePdb;

    // UPGRADE_PDB check
    if (DbCloneMgmtUtil.isDestVersionHigher(srcVersion, destVersion)) {
      // If destination version is higher, set as "Y".
      upgradePdb = "Y";
      // The APEX check runs only when an upgrade is needed; an equal or lower destination version
      // skips it.
      validateApex();
    } else {
      upgradePdb = "N";
    }

    // Any UPGRADE_PDB value the user supplied is replaced in both the DP variable and the map.
    try {
      // Set the DP variable value.
      this.setVariableValue("UPGRADE_PDB", upgradePdb, this.ctx.getExecutionData());
      this.inputParams.put("UPGRADE_PDB", upgradePdb);

      this.writeDebugMsgToJobLog(this.ctx, "UPGRADE_PDB = " + upgradePdb);
      this.writeNewLineToJobLog(this.ctx);
    } catch (LockedVariableException e) {
      // Only the message text is kept here; the caught exception is not attached as the cause.
      String errMsg = "Error while setting UPGRADE_PDB DP variable: "
                      + e.getLocalizedMessage();
      this.writeErrMsgToJobLog(this.ctx, errMsg);
      logger.severe(errMsg);
      throw new ProcedureException(errMsg);
    }
  }

  /**
   * Check if automated non-CDB to PDB conversion is enabled in the destination CDB.
   *
   * @throws ProcedureException
   */
  private void checkIfAutoNonCdbConversionEnabled() throws ProcedureException {

    // Replaced by the real answer on success; any failure throws, so the DP variable is only ever
    // set from a completed check.
    String convertNonCdbOnOpen = "N";

    Connection destCdbConn = null;
    // Stored by populateDestCreds; a separate connection to the destination CDB is opened with it
    // rather than using the repository context connection.
    EMCredentialReference destCdbCredRef =
      (EMCredentialReference) this.inputParams.get("DEST_CDB_CRED_REF");

    // Is convert_nocdb_on_open is enabled in the destination CDB?
    try {
      destCdbConn =
          DBConnectionUtil.getConnection((String) this.inputParams.get("DEST_CDB_TARGET_NAME"),
                                         (String) this.inputParams.get("DEST_CDB_TARGET_TYPE"),
                                         destCdbCredRef.getCredential(), this.ctx.getContextConnection());

      convertNonCdbOnOpen = PDBConfigUtil.isConvertNonCdbOnOpen(destCdbConn) ? "Y" : "N";
    } catch (EMCredentialException | InvalidArgumentException | SQLException e) {
      String errorMsg =
        "Error while checking if automated non-CDB to PDB conversion" + "is enabled in the destination CDB: "
        + e.getLocalizedMessage();
      logger.severe(errorMsg, e);
      this.writeToJobLog(this.ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    } finally {
      // The dedicated CDB connection is closed on success and failure alike.
      JDBCUtil.close(destCdbConn);
    }

    try {
      // Only the DP variable is set; the value is not put into inputParams because no later step
      // of this DP reads it.
      this.setVariableValue("IS_CONVERT_NONCDB_ON_OPEN", convertNonCdbOnOpen, this.ctx.getExecutionData());
    } catch (LockedVariableException e) {
      String errMsg = "Error while setting DP variable: " + e.getLocalizedMessage();
      this.writeErrMsgToJobLog(this.ctx, errMsg);
      logger.severe(errMsg);
      throw new ProcedureException(errMsg);
    }

    this.writeDebugMsgToJobLog(this.ctx, "IS_CONVERT_NONCDB_ON_OPEN = " + convertNonCdbOnOpen);
    this.writeNewLineToJobLog(this.ctx);
  }

  /**
   * Validate the APEX presence in the source database and the CDB.
   *
   * @throws ProcedureException
   */
  private void validateApex() throws ProcedureException {

    // Declared before the try so finally can close whichever connections were opened; the
    // destination one is still null if the source connection or check fails.
    Connection srcDbConn = null;
    Connection destCdbConn = null;
    try {

      // Validate the APEX status in the source DB.
      EMCredentialReference srcDbCredRef =
        (EMCredentialReference) this.inputParams.get("SRC_DB_CRED_REF");

      // Opens a dedicated connection to the source database with the reference validated in
      // populateSrcDbCreds.
      srcDbConn =
          DBConnectionUtil.getConnection((String) this.inputParams.get("SRC_DB_TARGET_NAME"),
                                         (String) this.inputParams.get("SRC_DB_TARGET_TYPE"),
                                         srcDbCredRef.getCredential(), this.ctx.getContextConnection());

      boolean isApexInstalledinSrcDb = PDBConfigUtil.isApexInstalled(srcDbConn);

      // Validate the APEX status in the CDB.
      EMCredentialReference destCdbCredRef =
        (EMCredentialReference) this.inputParams.get("DEST_CDB_CRED_REF");

      destCdbConn =
          DBConnectionUtil.getConnection((String) this.inputParams.get("DEST_CDB_TARGET_NAME"),
                                         (String) this.inputParams.get("DEST_CDB_TARGET_TYPE"),
                                         destCdbCredRef.getCredential(), this.ctx.getContextConnection());

      boolean isApexInstalledinDestCdb = PDBConfigUtil.isApexInstalled(destCdbConn);

      // XOR is true only when exactly one side has APEX: installed on both or absent on both
      // passes. For example, installed in the source but not in the destination produces Source
      // DB: [INSTALLED], Destination CDB: [NOT AVAILABLE].
      if (isApexInstalledinSrcDb ^ isApexInstalledinDestCdb) {
        String errMsg =
          "Oracle Application Express (APEX) mismatch error! Source DB: ["
          + (isApexInstalledinSrcDb ? APEX_INSTALLED : APEX_NOT_AVAILABLE) + "], Destination CDB: ["
          + (isApexInstalledinDestCdb ? APEX_INSTALLED : APEX_NOT_AVAILABLE) + "].";
        writeErrMsgToJobLog(this.ctx, errMsg);
        // This ProcedureException is not caught below, since the handlers catch only SQL, argument
        // and credential exceptions; finally still closes both connections.
        throw new ProcedureException(errMsg);
      }
    } catch (SQLException e) {
      String errorMsg = "Error while validating Oracle APEX installation.";
      logger.severe(errorMsg, e);
      this.writeToJobLog(this.ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    } catch (InvalidArgumentException e) {
      String errorMsg = "Error while validating Oracle APEX installation.";
      logger.severe(errorMsg, e);
      this.writeToJobLog(this.ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    } catch (EMCredentialException e) {
      String errorMsg = "Error while validating Oracle APEX installation.";
      logger.severe(errorMsg, e);
      this.writeToJobLog(this.ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    } finally {
      JDBCUtil.close(srcDbConn);
      JDBCUtil.close(destCdbConn);
    }
  }

  /**
   * Create the datafiles directory and the temporary working directory on the destination host
   *
   * @throws ProcedureException
   */
  private void createDestDir() throws ProcedureException {

    String destHost = (String) this.inputParams.get("DEST_HOST_NAME");
    EMCredentialReference destHostCredRef =
      (EMCredentialReference) this.inputParams.get("DEST_HOST_CRED_REF");

    this.writeDebugMsgToJobLog(this.ctx, "\n\t===========   Creating required directories on the"
                               + " destination host   ===========\n");

    // Set either from user input or by fetchDestStorageLoc; execute calls this method only after
    // both chances to set it.
    String storageLoc = (String) this.inputParams.get("DATAFILES_LOCATION");

    // if storage is not ASM, create the destination directory.
    if (!storageLoc.startsWith("+")) {

      // A leading + marks an ASM disk group path, which is not a host directory, so only other
      // locations are created; /u02/oradata would be created while +DATA is skipped.
      this.writeDebugMsgToJobLog(this.ctx, "Creating directory '" + storageLoc + "' on the destination host '"
                                 + destHost + "'");
      this.writeNewLineToJobLog(this.ctx);

      try {
        ConfigUtil.createDir(destHost, storageLoc, destHostCredRef);
      } catch (Exception e) {
        String errorMsg = "Error while trying to create the required directories on the destination host.";
        logger.severe(errorMsg, e);
        this.writeToJobLog(this.ctx, e.getLocalizedMessage(), true);
        throw new ProcedureException(errorMsg, e);
      }
    }

    // The work directory is created in every case with the same host credential; its path already
    // carries the TMP_STAGE_ suffix added in fetchDestProperties.
    String tempWorkDir = (String) this.inputParams.get("DEST_WORK_DIR");

    this.writeDebugMsgToJobLog(this.ctx, "Creating temporary working directory '" + tempWorkDir
                               + "' on the destination host '" + destHost + "'");
    this.writeNewLineToJobLog(this.ctx);

    try {
      ConfigUtil.createDir(destHost, tempWorkDir, destHostCredRef);
    } catch (Exception e) {
      String errorMsg = "Error while trying to create the required directories on the destination host.";
      logger.severe(errorMsg, e);
      this.writeToJobLog(this.ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    }
  }

  /**
   * Prepare the destination targetlist for runtime credential resolution.
   *
   * @param data {@link ExecutionData}
   * @throws ProcedureException
   */
  private void prepareDestTargetList(ExecutionData data) throws ProcedureException {

    try {
      // Destination CDB target
      TargetList destCdbTargets = data.getTargetList("destTargetCDB");
      // Adds the destination CDB to the destTargetCDB list with its validated SYSDBA reference
      // under the name target_database_creds.
      Target destCdbTarget =
        destCdbTargets.createTarget((String) this.inputParams.get("DEST_CDB_TARGET_NAME"),
                                    (String) this.inputParams.get("DEST_CDB_TARGET_TYPE"));

      destCdbTarget.addCredential("target_database_creds",
                                  (EMCredentialReference) this.inputParams.get("DEST_CDB_CRED_REF"));

      // Destination host target
      EMCredentialReference destHostCreds =
        (EMCredentialReference) this.inputParams.get("DEST_HOST_CRED_REF");

      // A credential-set reference is narrowed to the named credential associated with the
      // destination host, so the target list carries a concrete credential; other reference kinds
      // are passed on as they are.
      if (destHostCreds instanceof EMCredentialReferenceForCredSet) {
        EMCredentialReferenceForCredSet prefHostCreds = (EMCredentialReferenceForCredSet) destHostCreds;
        destHostCreds =
            prefHostCreds.getAssociatedNamedCredentialReference((String) this.inputParams.get("DEST_HOST_NAME"));
      }

      // The CDB target also carries the host credential as dest_host_creds, and the separate
      // destHost target below gets the same reference.
      destCdbTarget.addCredential("dest_host_creds", destHostCreds);

      TargetList destHosts = data.getTargetList("destHost");
      Target destHostTarget =
        destHosts.createTarget((String) this.inputParams.get("DEST_HOST_NAME"), "host");
      destHostTarget.addCredential("dest_host_creds", destHostCreds);

    } catch (CredentialException e) {
      String errorMsg = "Error while preparing target list.";
      logger.severe(errorMsg, e);
      this.writeToJobLog(this.ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    } catch (EMCredentialException e) {
      String errorMsg = "Error while preparing target list.";
      logger.severe(errorMsg, e);
      this.writeToJobLog(this.ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    }
  }

  /**
   * Prepare the source targetlist for runtime credential resolution.
   *
   * @param data {@link ExecutionData}
   * @throws ProcedureException
   */
  private void prepareSourceTargetList(ExecutionData data) throws ProcedureException {

    try {
      // Source target database.
      if ("rac_database".equals(this.inputParams.get("SRC_DB_TARGET_TYPE"))) {

        // For a rac_database source, each instance becomes its own oracle_database target in
        // srcTargetDB instead of one target for the cluster database.
        TargetList srcRacDbTargets = data.getTargetList("srcTargetDB");

        String dbTargetName = (String) this.inputParams.get("SRC_DB_TARGET_NAME");

        // The table is looked up through the repository connection; its values are cast to
        // instance target names, and its keys are used only to find them.
        Hashtable instancesTable =
          RacDatabaseUtil.getInstNamesMap(this.ctx.getContextConnection(), dbTargetName,
                                          "rac_database");

        Enumeration enumeration = instancesTable.keys();

        String srcDb = null;
        String srcDbInst = null;
        String srcHost = null;

        // The host is looked up per instance, so a credential set resolves to the named credential
        // of the node running that instance; two instances on two nodes get two host credentials.
        while (enumeration.hasMoreElements()) {
          srcDb = (String) enumeration.nextElement();
          srcDbInst = (String) instancesTable.get(srcDb);

          // Get host name
          srcHost = TargetManager.getInstance()
                                 .getHostForTarget(srcDbInst, "oracle_database").getName();

          Target srcDbTarget =
            srcRacDbTargets.createTarget(srcDbInst, "oracle_database");

          // Every instance gets the same source database reference.
          srcDbTarget.addCredential("src_database_creds",
                                    (EMCredentialReference) this.inputParams.get("SRC_DB_CRED_REF"));

          EMCredentialReference srcHostCreds =
            (EMCredentialReference) this.inputParams.get("SRC_HOST_CRED_REF");

          if (srcHostCreds instanceof EMCredentialReferenceForCredSet) {
            EMCredentialReferenceForCredSet prefHostCreds = (EMCredentialReferenceForCredSet) srcHostCreds;
            srcHostCreds =
                prefHostCreds.getAssociatedNamedCredentialReference(srcHost);
          }

          srcDbTarget.addCredential("src_host_creds", srcHostCreds);
        }
      } else {

        // Non-RAC source: a single target with the source name and type, whose host credential is
        // resolved against SRC_HOST_NAME.
        TargetList srcDbTargets = data.getTargetList("srcTargetDB");
        Target srcDbTarget =
          srcDbTargets.createTarget((String) this.inputParams.get("SRC_DB_TARGET_NAME"),
                                    (String) this.inputParams.get("SRC_DB_TARGET_TYPE"));

        srcDbTarget.addCredential("src_database_creds",
                                  (EMCredentialReference) this.inputParams.get("SRC_DB_CRED_REF"));

        EMCredentialReference srcHostCreds =
          (EMCredentialReference) this.inputParams.get("SRC_HOST_CRED_REF");

        if (srcHostCreds instanceof EMCredentialReferenceForCredSet) {
          EMCredentialReferenceForCredSet prefHostCreds = (EMCredentialReferenceForCredSet) srcHostCreds;
          srcHostCreds =
              prefHostCreds.getAssociatedNamedCredentialReference((String) this.inputParams.get("SRC_HOST_NAME"));
        }

        srcDbTarget.addCredential("src_host_creds", srcHostCreds);
      }
    } catch (CredentialException e) {
      // Each handler logs, writes to the job log and wraps the cause; this one writes only the
      // cause's message to the job log, while the others write the full error text.
      String errorMsg = "Error while preparing source target list.";
      logger.severe(errorMsg, e);
      this.writeToJobLog(this.ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    } catch (EMCredentialException e) {
      String errorMsg = "Error while preparing target list." + e.getLocalizedMessage();
      logger.severe(errorMsg, e);
      this.writeToJobLog(this.ctx, errorMsg, true);
      throw new ProcedureException(errorMsg, e);
    } catch (SQLException e) {
      String errorMsg = "Error while preparing target list." + e.getLocalizedMessage();
      logger.severe(errorMsg, e);
      this.writeToJobLog(this.ctx, errorMsg, true);
      throw new ProcedureException(errorMsg, e);
    } catch (TargetException e) {
      String errorMsg = "Error while preparing target list." + e.getLocalizedMessage();
      logger.severe(errorMsg, e);
      this.writeToJobLog(this.ctx, errorMsg, true);
      throw new ProcedureException(errorMsg, e);
    } catch (Exception e) {
      // Catches any remaining exception, including runtime ones from the lookups above.
      String errorMsg = "Error while preparing target list." + e.getLocalizedMessage();
      logger.severe(errorMsg, e);
      this.writeToJobLog(this.ctx, errorMsg, true);
      throw new ProcedureException(errorMsg, e);
    }
  }

  /**
   * Based on TDE configuration in the source DB, derive the TDE_CONFIG_MODE DP variable.
   *
   * @param data {@link ExecutionData}
   * @throws ProcedureException
   */
  private void handleTdeConfig(ExecutionData data) throws ProcedureException {

    // Both start as false; each is replaced by the detection result, and any detection failure
    // throws, so the mode decision below never runs on guessed values.
    boolean srcDbTdeEnabled = false;
    boolean destCdbTdeEnabled = false;
    // Configuration required variables
    String srcDbTargetName = (String) this.inputParams.get("SRC_DB_TARGET_NAME");
    String srcDbTargetType = (String) this.inputParams.get("SRC_DB_TARGET_TYPE");
    String srcDbVersion = (String) this.inputParams.get("SRC_DB_VERSION");
    EMCredentialReference srcDbCredRef =
      (EMCredentialReference) this.inputParams.get("SRC_DB_CRED_REF");

    String destCdbTargetName = (String) this.inputParams.get("DEST_CDB_TARGET_NAME");
    String destCdbTargetType = (String) this.inputParams.get("DEST_CDB_TARGET_TYPE");
    EMCredentialReference destCdbCredRef =
      (EMCredentialReference) this.inputParams.get("DEST_CDB_CRED_REF");

    // If TDE detection fails, the error is logged and the procedure stops.
    try {
      // Each check gets the target name, type, its validated credential reference and the
      // repository connection; the destination check runs only if the source check returns.
      srcDbTdeEnabled =
          PDBConfigUtil.isTdeConfigured(srcDbTargetName, srcDbTargetType, srcDbCredRef, this.ctx.getContextConnection());

      destCdbTdeEnabled =
          PDBConfigUtil.isTdeConfigured(destCdbTargetName, destCdbTargetType, destCdbCredRef,
                                        this.ctx.getContextConnection());

    } catch (Exception e) {
      String errMsg = "Exception while checking TDE configuration: " + e.getLocalizedMessage();
      this.writeErrMsgToJobLog(this.ctx, errMsg);
      logger.warning(errMsg, e);
      throw new ProcedureException(errMsg, e);
    }

    logger.info("Is source DB " + srcDbTargetName + " configured with TDE: " + srcDbTdeEnabled);
    logger.info("Is destination CDB " + destCdbTargetName + " configured with TDE: " + destCdbTdeEnabled);

    // Determine the TDE mode.
    if (srcDbTdeEnabled) {

      // Only a TDE-enabled source matters here: it requires a TDE-enabled destination. A non-TDE
      // source sets no TDE_CONFIG_MODE and skips the wallet checks, whatever the destination has.
      if (!destCdbTdeEnabled) {
        String errMsg =
          "The source database is configured with TDE but the destination CDB is not."
          + " Select a destination container database which is configured with TDE.";
        this.writeErrMsgToJobLog(this.ctx, errMsg);
        logger.severe(errMsg);
        throw new ProcedureException(errMsg);
      }

      // If the source DB version is 12.1.0.2.0, EXPIMP mode is used.
      String tdeConfigMode =
        VersionUtil.compareVersions(srcDbVersion, "12.1.0.2.0") == 0 ? "EXPIMP" :
        "DIRECT";

      // The mode was chosen just above: a compareVersions result of 0, a source at exactly
      // 12.1.0.2.0, gives EXPIMP, and any other accepted version, for example 12.2.0.1.0, gives
      // DIRECT.
      try {
        this.setVariableValue("TDE_CONFIG_MODE", tdeConfigMode, data);
        this.inputParams.put("TDE_CONFIG_MODE", tdeConfigMode);

        this.writeDebugMsgToJobLog(this.ctx, "TDE_CONFIG_MODE" + " = " + tdeConfigMode);
        this.writeNewLineToJobLog(this.ctx);
      } catch (LockedVariableException e) {
        // A locked TDE_CONFIG_MODE is only logged; the map entry is not set and the wallet checks
        // still run.
        this.writeErrMsgToJobLog(this.ctx, e.getLocalizedMessage());
        logger.severe(e.getLocalizedMessage(), e);
      }

      // Wallet password handling.
      if (!this.inputParams.containsKey("SRC_WALLET_PWD") || isNullOrEmpty((String) this.inputParams.get("SRC_WALLET_PWD"))) {
        // Both wallet passwords are required only for a TDE source; the containsKey and empty
        // tests together cover an input that was never given and one left blank.
        String errMsg = "Source wallet password not specified.";
        this.writeErrMsgToJobLog(this.ctx, errMsg);
        logger.severe(errMsg);
        throw new ProcedureException(errMsg);
      }

      if (!this.inputParams.containsKey("DEST_WALLET_PWD")
          || isNullOrEmpty((String) this.inputParams.get("DEST_WALLET_PWD"))) {
        String errMsg = "Destination wallet password not specified.";
        this.writeErrMsgToJobLog(this.ctx, errMsg);
        logger.severe(errMsg);
        throw new ProcedureException(errMsg);
      }
    }
  }

  /**
   * Fetch the datafiles storage location of the destination CDB.
   *
   * @param data {@link ExecutionData}
   * @throws ProcedureException
   */
  private void fetchDestStorageLoc(ExecutionData data) throws ProcedureException {

    // Stays null if the OMF lookup throws, which sends the code to the fallback below.
    String storageLoc = null;
    // Get the default OMF location for data files
    try {
      storageLoc =
          PDBConfigUtil
              .fetchDefaultCdbOMFLocation(this.ctx.getContextConnection(),
                                          (String) this.inputParams.get("DEST_CDB_TARGET_NAME"),
                                          (String) this.inputParams.get("DEST_CDB_TARGET_TYPE"));

    } catch (SQLException e) {
      // An SQL failure in the OMF lookup is only logged as a warning and does not stop the
      // procedure; the fallback decides.
      String errorMsg = "Exception while computing OMF storage location of destination CDB.";
      logger.warning(errorMsg, e);
    }

    // value not retrieved using the OMF location API or OMF is not defined
    if (isNullOrEmpty(storageLoc)) {

      Connection cdbConn = null;

      try {
        EMCredentialReference destCdbCredRef =
          (EMCredentialReference) this.inputParams.get("DEST_CDB_CRED_REF");

        // The fallback opens a dedicated connection to the destination CDB with its validated
        // SYSDBA reference; finally closes it whatever happens.
        cdbConn =
            DBConnectionUtil.getConnection((String) this.inputParams.get("DEST_CDB_TARGET_NAME"),
                                           (String) this.inputParams.get("DEST_CDB_TARGET_TYPE"),
                                           destCdbCredRef.getCredential(), this.ctx.getContextConnection());

        storageLoc = DbCloneMgmtUtil.getDefaultDbDatafileLocation(cdbConn);

      } catch (Exception e) {
        String errorMsg = "Error while fetching datafiles location of the destination CDB." + e.getLocalizedMessage();
        logger.severe(errorMsg, e);
        this.writeToJobLog(this.ctx, errorMsg, true);
        throw new ProcedureException(errorMsg, e);
      } finally {
        JDBCUtil.close(cdbConn);
      }
    }

    // If neither lookup yields a location, the procedure stops here, since createDestDir and later
    // steps need DATAFILES_LOCATION.
    if (isNullOrEmpty(storageLoc)) {
      // we still don't have the value of datafiles location for the destination CDB, we can't proceed from here.
      String errorMsg = "Storage location for the destination datafiles not available.";
      this.writeToJobLog(this.ctx, errorMsg, true);
      throw new ProcedureException(errorMsg);
    } else {

      try {
        // The DP variable is set first; the map entry below is added only if that succeeds,
        // because a locked variable throws.
        this.setVariableValue("DATAFILES_LOCATION", storageLoc, data);
      } catch (LockedVariableException e) {
        String errorMsg = "Error while setting storage location." + e.getLocalizedMessage();
        logger.severe(errorMsg, e);
        this.writeToJobLog(this.ctx, errorMsg, true);
        throw new ProcedureException(errorMsg, e);
      }

      // createDestDir reads this key to decide whether a host directory must be created.
      this.inputParams.put("DATAFILES_LOCATION", storageLoc);

      this.writeDebugMsgToJobLog(this.ctx, "DATAFILES_LOCATION = " + storageLoc);
      this.writeNewLineToJobLog(this.ctx);
    }
  }
}
