package oracle.sysman.db.config.model.pdbclone.dpfunc;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.dbprov.clonemgmt.util.DbCloneMgmtUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletException;
import oracle.sysman.emInternalSDK.db.security.WalletManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.InvalidPropertyException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;

/**
 * This DP function process the inputs needed by the DB Clone job and also handles few additional activities required for the hot clone of a non-CDB
 * as PDB.
 */

public class DbPdbClonePreProcess extends DBConfigDpFunction
{
  protected ExecutionContext       ctx                    = null;

  private Map<String, Object>      inputParams            = null;

  private static final Logger      logger                 = Logger.getLogger(DbPdbClonePreProcess.class);

  private ResourceBundle           resourceBundle         = PDBConfigUtil.getConfigJobMsgBundle();

  public Object execute(ExecutionContext executionContext, Object arg[]) throws ProcedureException
  {
    this.ctx = executionContext;

    ExecutionData data = this.ctx.getExecutionData();
    if (data == null)
    {
      return null;
    }

    // Get the user inputs from the DP variables
    this.inputParams = fetchInputParams(data);

    // populate the database and host credentials
    populateCredInfo();

    // prepare the DB link
    prepareDbLink(data);

    // Generate the SQL
    generateSqlAndStage();

    // Create the SQL script to be used in noncdb_to_pdb script
    if ("N".equals(this.inputParams.get("IS_CONVERT_NONCDB_ON_OPEN")))
    {
      generateNonCdbToPdbSqlScript();
    }

    //- check if hot clone is applicable:
    // - check for archive log mode in the source DB
    // - check for local undo mode in destination CDB

    checkIfHotCloneApplcable();

    // Export the TDE wallet keys - if all the individual keys are needed to be exported
    if (this.inputParams.containsKey("TDE_CONFIG_MODE") && "EXPIMP".equals(this.inputParams.get("TDE_CONFIG_MODE")))
    {
      exportTdeWalletKeys();
    }

    // tnsadmin property on destination
    setTnsAdminTargetProperty();

    return null;
  }

  /**
   * This method fetches the values of all the inputs.
   *
   * @param data
   * @return map of the inputs that have a value
   */
  private Map<String, Object> fetchInputParams(ExecutionData data)
  {
    Map<String, Object> inputParams = new HashMap<String, Object>();

    // populate all the input variables - retrieve the values from the execution data and store in a map
    setValueToInputParam(data, inputParams, "SRC_DB_TARGET_NAME");
    setValueToInputParam(data, inputParams, "SRC_DB_TARGET_TYPE");
    setValueToInputParam(data, inputParams, "SRC_DB_CRED");
    setValueToInputParam(data, inputParams, "SRC_HOST_CRED");
    setValueToInputParam(data, inputParams, "SRC_HOST_NAME");
    setValueToInputParam(data, inputParams, "SRC_WALLET_PWD");
    setValueToInputParam(data, inputParams, "SRC_WORK_DIR");
    setValueToInputParam(data, inputParams, "DEST_PDB_NAME");
    setValueToInputParam(data, inputParams, "DEST_CDB_TARGET_NAME");
    setValueToInputParam(data, inputParams, "DEST_CDB_TARGET_TYPE");
    setValueToInputParam(data, inputParams, "DB_LINK_NAME");
    setValueToInputParam(data, inputParams, "DEST_CDB_CRED");
    setValueToInputParam(data, inputParams, "DEST_HOST_CRED");
    setValueToInputParam(data, inputParams, "TDE_CONFIG_MODE");
    setValueToInputParam(data, inputParams, "DEST_WALLET_PWD");
    setValueToInputParam(data, inputParams, "DEST_WORK_DIR");
    setValueToInputParam(data, inputParams, "DATAFILES_LOCATION");
    setValueToInputParam(data, inputParams, "STORAGE_MAX_SIZE");
    setValueToInputParam(data, inputParams, "STORAGE_MAX_SHARED_TEMP_SIZE");
    setValueToInputParam(data, inputParams, "LOGGING_TYPE");
    setValueToInputParam(data, inputParams, "EXCLUDE_STANDBYS");
    setValueToInputParam(data, inputParams, "SRC_DB_VERSION");
    setValueToInputParam(data, inputParams, "SRC_ORACLE_HOME_LOC");
    setValueToInputParam(data, inputParams, "DEST_CDB_VERSION");
    setValueToInputParam(data, inputParams, "DEST_HOST_NAME");
    setValueToInputParam(data, inputParams, "DEST_WORK_DIR");
    setValueToInputParam(data, inputParams, "DEST_ORACLE_HOME_LOC");
    setValueToInputParam(data, inputParams, "TDE_CONFIG_MODE");
    setValueToInputParam(data, inputParams, "IS_CONVERT_NONCDB_ON_OPEN");
    setValueToInputParam(data, inputParams, "UPGRADE_PDB");
    setValueToInputParam(data, inputParams, "USE_CLASSIC_UPGRADE");

    setValueToInputParam(data, inputParams, "IS_CONVERT_NONCDB_ON_OPEN");

    return inputParams;
  }

  /**
   * Retrieve the input variables' value from the data store and store it in a map.
   *
   * @param data
   * @param inputParams
   * @param key
   */
  private void setValueToInputParam(ExecutionData data, Map<String, Object> inputParams, String key)
  {
    String value = getVariableValueAsString(data, key);

    // do not set a null value in the map. If a particular var's value is required, the
    // blank check must be added outside.
    if (isNullOrEmpty(value))
    {
      return;
    }

    inputParams.put(key, value);
  }

  /**
   * This method populates the database credential and the host credential.
   *
   * note: These are added as pojo objects in the map for easy of use.
   *
   * @throws ProcedureException
   */
  private void populateCredInfo() throws ProcedureException
  {
    try
    {
      // populate the source DB credential
      EMCredentialReference srcDbCredRef = getCredentialReference((String) this.inputParams.get("SRC_DB_CRED"), (String) this.inputParams
          .get("SRC_DB_TARGET_NAME"), (String) this.inputParams.get("SRC_DB_TARGET_TYPE"),
          "DBCredsSYSDBA");
      ConfigUtil.populatePrefCredRef(srcDbCredRef, (String) this.inputParams.get("SRC_DB_TARGET_NAME"), (String) this.inputParams
          .get("SRC_DB_TARGET_TYPE"));

      this.inputParams.put("SRC_DB_CRED_REF", srcDbCredRef);

      this.inputParams.put("SRC_HOST_CRED_REF", getHostCredentialReference((String) (this.inputParams.get("SRC_HOST_CRED")),
          (String) this.inputParams.get("SRC_HOST_NAME")));

      // populate the destination CDB credential
      EMCredentialReference destCdbCredRef = getCredentialReference((String) this.inputParams.get("DEST_CDB_CRED"), (String) this.inputParams
          .get("DEST_CDB_TARGET_NAME"), (String) this.inputParams.get("DEST_CDB_TARGET_TYPE"),
          "DBCredsSYSDBA");
      ConfigUtil.populatePrefCredRef(destCdbCredRef, (String) this.inputParams.get("DEST_CDB_TARGET_NAME"), (String) this.inputParams
          .get("DEST_CDB_TARGET_TYPE"));

      this.inputParams.put("DEST_CDB_CRED_REF", destCdbCredRef);

      this.inputParams.put("DEST_HOST_CRED_REF", getHostCredentialReference((String) (this.inputParams.get("DEST_HOST_CRED")),
          (String) this.inputParams.get("DEST_HOST_NAME")));
    }
    catch (SQLException e)
    {
      String errorMsg = "Error while populating credentials." + e.getLocalizedMessage();
      logger.severe(errorMsg, e);

      // write to the EM job
      writeToJobLog(this.ctx, errorMsg, true);

      throw new ProcedureException(errorMsg, e);
    }
    catch (EMCredentialException e)
    {
      String errorMsg = "Error while populating credentials." + e.getLocalizedMessage();
      logger.severe(errorMsg, e);

      // write to the EM job
      writeToJobLog(this.ctx, errorMsg, true);

      throw new ProcedureException(errorMsg, e);
    }
  }

  /**
   * This method populates the database link into the DP variables. If link is not available new link is created
   *
   * @param data
   * @throws ProcedureException
   */
  private void prepareDbLink(ExecutionData data) throws ProcedureException
  {
    String existingDbLink = (String) this.inputParams.get("DB_LINK_NAME");

    if (PDBConfigUtil.isNullOrEmpty(existingDbLink))
    {
      long timestamp = System.nanoTime();

      // Step - 1 :- prepare user name and password for establishing the DB link
      String userName = "USER" + timestamp;
      this.inputParams.put("DB_LINK_USER", userName);

      try
      {
        setVariableValue("DB_LINK_USER", userName, data);
      }
      catch (LockedVariableException e)
      {
        String errorMsg = "Error while setting DP variable." + e.getLocalizedMessage();
        logger.severe(errorMsg, e);

        // write to the EM job
        writeToJobLog(this.ctx, errorMsg, true);
        throw new ProcedureException(errorMsg, e);
      }

      // Step - 2: Prepare the DB Link Name
      String newDbLink = "LINK" + timestamp;
      this.inputParams.put("DB_LINK_NAME", newDbLink);

      try
      {
        setVariableValue("DB_LINK_NAME", newDbLink, data);
      }
      catch (LockedVariableException e)
      {
        String errorMsg = "Error while setting DP variable." + e.getLocalizedMessage();
        logger.severe(errorMsg, e);

        // write to the EM job
        writeToJobLog(this.ctx, errorMsg, true);
        throw new ProcedureException(errorMsg, e);
      }

      // Step - 3 : Create new user for creating DB link
      this.inputParams.put("DB_LINK_PWD", generateDbLinkPassword());
      createNewUserForDBLink(userName);

      // Step - 4 : Create DB Link
      createNewDBLink(userName, newDbLink);
    }

    // Test the DB link
    testDBLink();
  }

  /**
   * This method creates a user which is later used for creating DB link to remote database
   *
   * @param userName
   * @throws ProcedureException
   */
  private void createNewUserForDBLink(String userName) throws ProcedureException
  {
    // Step0: Print message to job log
    writeToJobLog(this.ctx, "\n\t===========   Creating a temporary user for DB link   ===========\n", false);

    // Step1: Generate requied SQL statements
    String createUserSql = "CREATE USER " + userName + " IDENTIFIED BY \"" + (String) this.inputParams.get("DB_LINK_PWD") + "\"";
    writeToJobLog(this.ctx, "User Name: " + userName + "\n", false);
    String grantPrivSql = "GRANT CREATE SESSION, SYSOPER, CREATE PLUGGABLE DATABASE TO " + userName;
    writeToJobLog(this.ctx, "Privileges: CREATE SESSION, SYSOPER and CREATE PLUGGABLE DATABASE\n", false);

    // Step 2: Get the source database connection
    EMCredentialReference srcCredRef = (EMCredentialReference) this.inputParams.get("SRC_DB_CRED_REF");
    Connection srcDbConn = null;
    java.sql.Statement stmt = null;

    try
    {
      srcDbConn = DBConnectionUtil.getConnection((String) this.inputParams.get("SRC_DB_TARGET_NAME"), (String) this.inputParams
          .get("SRC_DB_TARGET_TYPE"), srcCredRef.getCredential(), this.ctx.getContextConnection());

      // Step 3: Execute the create user and grant priv commands
      stmt = srcDbConn.createStatement();
      stmt.addBatch(createUserSql);
      stmt.addBatch(grantPrivSql);

      stmt.executeBatch();

      writeToJobLog(this.ctx, "User '" + userName + "' created successfully in the source DB.\n", false);
    }
    catch (Exception e)
    {
      String errorMsg = "Error while creating user in the source DB." + e.getLocalizedMessage();
      logger.severe(errorMsg, e);

      // write to the EM job
      writeToJobLog(this.ctx, errorMsg, true);
      throw new ProcedureException(errorMsg, e);
    }
    finally
    {
      JDBCUtil.close(stmt);
      JDBCUtil.close(srcDbConn);
    }
  }

  /**
   * This method is used for creating a new database link pointing to source database
   *
   * @param userName
   * @param dbLinkName
   * @throws ProcedureException
   */
  private void createNewDBLink(String userName, String dbLinkName) throws ProcedureException
  {
    String srcDbTargetName = (String) this.inputParams.get("SRC_DB_TARGET_NAME");
    String srcDbTargetType = (String) this.inputParams.get("SRC_DB_TARGET_TYPE");
    EMCredentialReference destCredRef = (EMCredentialReference) this.inputParams.get("DEST_CDB_CRED_REF");

    // Write to job log
    writeToJobLog(this.ctx, "\n\t===========   Creating a temporary DB Link   ===========\n", false);
    writeToJobLog(this.ctx, "DB Link Name: " + dbLinkName + "\n", false);

    Connection cdbConn = null;
    java.sql.PreparedStatement createDBLinkStmt = null;

    try
    {
      String connStr = null;
      if ("oracle_database".equals(srcDbTargetType))
      {
        connStr = DBConnectionUtil.getConnectDescriptor(srcDbTargetName, srcDbTargetType, this.ctx.getContextConnection());
      }
      else
      {
        connStr = DBConnectionUtil.getRacConnectDescriptor(srcDbTargetName, null, null, this.ctx.getContextConnection(), null);
      }

      writeToJobLog(this.ctx, "Connect Descriptor: " + connStr + "\n", false);

      // command to create db link
      String createDbLinkSql = "CREATE DATABASE LINK " + dbLinkName + " CONNECT TO " + userName + " IDENTIFIED BY \""
          + (String) this.inputParams.get("DB_LINK_PWD") + "\" USING '" + connStr + "'";

      // Get the connection to destination CDB - since DB link to be created on destination
      cdbConn = DBConnectionUtil.getConnection((String) this.inputParams.get("DEST_CDB_TARGET_NAME"), (String) this.inputParams
          .get("DEST_CDB_TARGET_TYPE"), destCredRef.getCredential(), this.ctx.getContextConnection());

      createDBLinkStmt = cdbConn.prepareStatement(createDbLinkSql);
      createDBLinkStmt.execute();

      writeToJobLog(this.ctx, "DB Link '" + dbLinkName + "' created successfully in the destination CDB.\n", false);
    }
    catch (Exception e)
    {
      String errorMsg = "Error while creating DB link in the destination CDB" + e.getLocalizedMessage();
      logger.severe(errorMsg, e);

      // write to the EM job
      writeToJobLog(this.ctx, errorMsg, true);
      throw new ProcedureException(errorMsg, e);
    }
    finally
    {
      JDBCUtil.close(createDBLinkStmt);
      JDBCUtil.close(cdbConn);
    }
  }

  /**
   * This method is used for testing whether given DB link is able to establish valid connection to remote database
   *
   * @throws ProcedureException
   */
  private void testDBLink() throws ProcedureException
  {
    writeToJobLog(this.ctx, "\n\t===========   Validating the DB Link   ===========\n", false);

    Connection cdbConn = null;
    EMCredentialReference destCredRef = (EMCredentialReference) this.inputParams.get("DEST_CDB_CRED_REF");
    String dbLinkName = (String) this.inputParams.get("DB_LINK_NAME");

    writeToJobLog(this.ctx, "DB Link Name: " + dbLinkName + "\n", false);

    try
    {
      // Get the connection to destination CDB, where the DB link resides
      cdbConn = DBConnectionUtil.getConnection((String) this.inputParams.get("DEST_CDB_TARGET_NAME"), (String) this.inputParams
          .get("DEST_CDB_TARGET_TYPE"), destCredRef.getCredential(), this.ctx.getContextConnection());

      boolean isDbLinkValid = PDBConfigUtil.isDatabaseLinkValid(cdbConn, dbLinkName);
      if (!isDbLinkValid)
      {
        throw new ProcedureException("DB Link '" + dbLinkName + "' verification failed.");
      }

      writeToJobLog(this.ctx, "DB Link '" + dbLinkName + "' verified successfully.\n", false);
    }
    catch (Exception e)
    {
      String errorMsg = "DB Link '" + dbLinkName + "' verification failed." + e.getLocalizedMessage();
      logger.severe(errorMsg, e);

      // write to the EM job
      writeToJobLog(this.ctx, errorMsg, true);
      throw new ProcedureException(errorMsg, e);
    }
    finally
    {
      JDBCUtil.close(cdbConn);
    }
  }

  /**
   * This method generates the SQL for DB clone as PDB operation and writes it on the destination host.
   *
   * The path to this SQL script file is stored in a DP variable.
   *
   * @throws ProcedureException
   */
  private void generateSqlAndStage() throws ProcedureException
  {
    // write to job log
    writeToJobLog(this.ctx, "\n\t===========   Generating the SQL for DB clone as PDB   ===========\n", false);
    String destCdbName = (String) this.inputParams.get("DEST_CDB_TARGET_NAME");
    String destCdbType = (String) this.inputParams.get("DEST_CDB_TARGET_TYPE");
    String destPdbName = (String) this.inputParams.get("DEST_PDB_NAME");
    destPdbName = destPdbName.toUpperCase(Locale.getDefault());
    String dbLinkName = (String) this.inputParams.get("DB_LINK_NAME");

    // variable to hold the final statement to be executed to clone NonCDB DB to PDB
    StringBuilder sqlBuilder = new StringBuilder("WHENEVER SQLERROR EXIT FAILURE;");

    sqlBuilder.append("\nCREATE PLUGGABLE DATABASE ").append(destPdbName).append(" FROM ").append("NON$CDB").append("@").append(
        dbLinkName).append(" ");

    // include the TDE keystore password of destination CDB, if TDE configuration mode is DIRECT
    if (this.inputParams.containsKey("TDE_CONFIG_MODE")
        && "DIRECT".equals(this.inputParams.get("TDE_CONFIG_MODE")))
    {
      sqlBuilder.append(" KEYSTORE IDENTIFIED BY \"").append(this.inputParams.get("DEST_WALLET_PWD")).append("\" ");
    }

    // Add CREATE_FILE_DEST clause
    String destStorageLocation = (String) this.inputParams.get("DATAFILES_LOCATION");
    sqlBuilder.append("CREATE_FILE_DEST='").append(destStorageLocation).append("' ");

    // Add storage clause
    // STORAGE ( MAXSIZE 1G MAX_SHARED_TEMP_SIZE 1T )
    String maxStorageSize = (String) this.inputParams.get("STORAGE_MAX_SIZE");

    if (!isNullOrEmpty(maxStorageSize))
    {
      sqlBuilder.append("STORAGE ( MAXSIZE ").append(maxStorageSize).append("G");
    }

    String maxSharedTempSize = (String) this.inputParams.get("STORAGE_MAX_SHARED_TEMP_SIZE");
    if (!isNullOrEmpty(maxSharedTempSize))
    {
      if (isNullOrEmpty(maxStorageSize))
      {
        sqlBuilder.append("STORAGE ( ");
      }
      sqlBuilder.append(" MAX_SHARED_TEMP_SIZE ").append(maxSharedTempSize).append("G").append(" ) ");
    }
    else if (!isNullOrEmpty(maxStorageSize))
    {
      // if max storage size is given and max shared temp size is not given
      sqlBuilder.append(" ) ");
    }

    //
    // The STANDBYS= clause depends on whether the destination CDB is associated with Data Guard:
    // - If not associated with Data Guard then STANDBYS= clause should not be present
    // - If associated with Data Guard then include STANDBYS= clause based on user choice
    //
    boolean destCdbAssocStdby = false;
    // check if the CDB or RAC is associated with Data Guard
    try
    {
      destCdbAssocStdby = PDBConfigUtil.isCdbConfigWithDataGuard(EMSecurityContext.getConnection(), destCdbName, destCdbType);
    }
    catch (SQLException e)
    {
      logger.severe("Exception while fetching Data Guard details: " + e.getMessage(), e);
    }

    // Add STANDBY clause only if Data Guard is enabled
    if (destCdbAssocStdby)
    {
      if ("Y".equals(this.inputParams.get("EXCLUDE_STANDBYS")))
      {
        sqlBuilder.append("STANDBYS=NONE ");
      }
      else
      {
        sqlBuilder.append("STANDBYS=ALL ");
      }
    }

    // LOGGING is by default
    boolean isLogging = true;

    if (this.inputParams.containsKey("LOGGING_TYPE")
        && "NO_LOGGING".equals(this.inputParams.get("LOGGING_TYPE")))
    {
      isLogging = false;
    }

    if (isLogging)
    {
      sqlBuilder.append("LOGGING");
    }
    else
    {
      sqlBuilder.append("NOLOGGING");
    }

    // if optional parameter is null, then fall back to default
    String upgradePdb = this.inputParams.containsKey("UPGRADE_PDB") ? (String) this.inputParams.get("UPGRADE_PDB") : "N";

    // if upgrading pdb is selected and if destination is on 21c or higher
    if ("Y".equals(upgradePdb) && PDBConfigUtil.isDbVersion21cOrGreater((String) this.inputParams.get("DEST_CDB_VERSION")))
    {
      sqlBuilder.append(";\nALTER PLUGGABLE DATABASE ").append(destPdbName);

      // if optional parameter is null, then fall back to default
      String useClassicUpgrade = this.inputParams.containsKey("USE_CLASSIC_UPGRADE") ? (String) this.inputParams
          .get("USE_CLASSIC_UPGRADE") : "N";

      // if classic upgrade is selected
      if ("Y".equalsIgnoreCase(useClassicUpgrade))
      {

        sqlBuilder.append(" OPEN UPGRADE;\n");
        sqlBuilder.append("ALTER SESSION SET CONTAINER=").append(destPdbName).append(";\n");
        sqlBuilder.append("ALTER DATABASE UPGRADE SYNC OFF");
      }
      // auto upgrade
      else
      {
        sqlBuilder.append(" OPEN READ WRITE");
      }
    }

    sqlBuilder.append(";\n").append("EXIT;\n");

    String cloneNonCdbAsPdbSql = sqlBuilder.toString();

    // filter only for display purpose
    String displayScript = cloneNonCdbAsPdbSql;
    if (this.inputParams.containsKey("DEST_WALLET_PWD"))
    {
      displayScript = DbCloneMgmtUtil.getCreatePdbStmtWithMaskedTdePwd(cloneNonCdbAsPdbSql, (String) this.inputParams.get("DEST_WALLET_PWD"));
    }

    writeToJobLog(this.ctx, "SQL generated: \n" + displayScript, false);

    createSqlScriptInDestHost(cloneNonCdbAsPdbSql, "CLONE_SQL_SCRIPT_LOC");
  }

  /**
   * This method is to create sql script and NonCdbToPdb Script in destination host, based location type passed
   *
   * @param sqlScript
   * @param scriptLocation
   * @throws ProcedureException
   */
  private void createSqlScriptInDestHost(String sqlScript, String scriptLocation) throws ProcedureException
  {
    String destHost = (String) this.inputParams.get("DEST_HOST_NAME");
    String tempStagingDir = (String) this.inputParams.get("DEST_WORK_DIR");
    String remotePath = "";

    try
    {

      String sep = ConfigUtil.getFileSeparator(tempStagingDir);

      RemoteCtrl ctrl = DBVerifyRemoteOp.createRemoteEMDClient(this.ctx.getContextConnection(), destHost, "host");
      byte[] scriptBytes = sqlScript.getBytes("UTF-8");
      InputStream in = new ByteArrayInputStream(scriptBytes);
      EMCredentialReference hostCred = (EMCredentialReference) this.inputParams.get("DEST_HOST_CRED_REF");

      if (scriptLocation.equals("CLONE_SQL_SCRIPT_LOC"))
      {
        remotePath = tempStagingDir + sep + "CloneNonCdbAsPdb_" + System.nanoTime() + ".sql";
        writeDebugMsgToJobLog(this.ctx, "\n\t===========   Staging the SQL script on destination host   ===========\n");
        writeDebugMsgToJobLog(this.ctx, "Destination Host: " + destHost + "\n");
        writeDebugMsgToJobLog(this.ctx, "Staging location of DB clone script : " + remotePath + "\n");

        // create the script in the destination host
        ctrl.remotePut(hostCred, in, scriptBytes.length, remotePath, false);

        // set value to the DP variable
        String sqlCmd = "@" + remotePath;
        setVariableValue("CLONE_SQL_SCRIPT_LOC", sqlCmd, this.ctx.getExecutionData());

        writeDebugMsgToJobLog(this.ctx, "\nSQL script for DB clone created and staged successfully.\n\n");
      }
      else
      {
        remotePath = tempStagingDir + sep + "NonCdbToPdbSql_" + System.nanoTime() + ".sql";
        writeDebugMsgToJobLog(this.ctx, "\n\t===========   Staging the noncdb_to_pdb SQL script on destination host   ===========\n");

        writeDebugMsgToJobLog(this.ctx, "Destination Host: " + destHost + "\n");
        writeDebugMsgToJobLog(this.ctx, "Staging location of noncdb_to_pdb script : " + remotePath + "\n");

        // create the script in the destination host
        ctrl.remotePut(hostCred, in, scriptBytes.length, remotePath, false);

        // set value to the DP variable
        String sqlCmd = "@" + remotePath;
        setVariableValue("NONCDB_PDB_SCRIPT_LOC", sqlCmd, this.ctx.getExecutionData());

        writeDebugMsgToJobLog(this.ctx, "\nSQL script for noncdb_to_pdb created and staged successfully.\n\n");
      }
    }
    catch (Exception e)
    {
      String errorMsg = "Error while staging the DB clone script. " + e.getLocalizedMessage();
      logger.severe(errorMsg, e);

      writeToJobLog(this.ctx, errorMsg, true);
      throw new ProcedureException(errorMsg, e);
    }
  }

  /**
   * This method generates sql script for non CDB to PDB conversion and stages it on destination host
   *
   *@throws ProcedureException
   */
  private void generateNonCdbToPdbSqlScript() throws ProcedureException
  {
    try
    {
      writeToJobLog(this.ctx, "\n\t===========   Preparing noncdb_to_pdb.sql   ===========\n", false);

      // get required values
      String destPdbName = (String) this.inputParams.get("DEST_PDB_NAME");
      destPdbName = destPdbName.toUpperCase(Locale.getDefault());
      String destHost = (String) this.inputParams.get("DEST_HOST_NAME");

      StringBuilder sqlBuilder = new StringBuilder("WHENEVER SQLERROR EXIT FAILURE;\n");

      // setting these values to fix the format of contents that we have in the noncdb_to_pdb file
      sqlBuilder.append("SET LINESIZE 80\n");
      sqlBuilder.append("SET PAGESIZE 1000\n");
      sqlBuilder.append("SET SHOWMODE OFF\n");
      sqlBuilder.append("SET NUMWIDTH 10\n");
      sqlBuilder.append("SET TAB OFF\n");

      sqlBuilder.append("ALTER SESSION SET CONTAINER = ").append(destPdbName);
      sqlBuilder.append(";\n");

      boolean isUnix = false;
      try
      {
        isUnix = ConfigUtil.isTargetOSUnix(this.ctx.getContextConnection(), destHost, "host");

      }
      catch (SQLException sqle)
      {
        String errormsg = "Error while determining OS type for host:" + destHost;
        logger.severe(errormsg, sqle);
        throw new ProcedureException(errormsg, sqle);
      }

      if (isUnix)
      {
        sqlBuilder.append("@$ORACLE_HOME/rdbms/admin/noncdb_to_pdb.sql");
      }
      else
      {
        sqlBuilder.append("@%ORACLE_HOME%\\rdbms\\admin\\noncdb_to_pdb.sql");
      }

      sqlBuilder.append(";\n");

      String destCdbTargetType = (String) this.inputParams.get("DEST_CDB_TARGET_TYPE");

      // alter pluggable close line
      if (destCdbTargetType.equalsIgnoreCase("rac_database"))
      {
        sqlBuilder.append("ALTER PLUGGABLE DATABASE ").append(destPdbName).append(" CLOSE IMMEDIATE INSTANCES=ALL");

        sqlBuilder.append(";\n");

        // alter pluggable open line
        sqlBuilder.append("ALTER PLUGGABLE DATABASE ").append(destPdbName).append(" OPEN INSTANCES=ALL");
      }
      else
      {
        sqlBuilder.append("ALTER PLUGGABLE DATABASE ").append(destPdbName).append(" CLOSE IMMEDIATE");
        sqlBuilder.append(";\n");

        // opening the database finally
        sqlBuilder.append("ALTER PLUGGABLE DATABASE ").append(destPdbName).append(" OPEN");
      }

      sqlBuilder.append(";\n").append("EXIT;\n");

      String nonCdbToPdbSql = sqlBuilder.toString();

      writeToJobLog(this.ctx, "SQL generated: \n" + nonCdbToPdbSql, false);

      createSqlScriptInDestHost(nonCdbToPdbSql, "NONCDB_PDB_SCRIPT_LOC");
    }
    catch (Exception e)
    {
      String errorMsg = "Error while creating noncdb_to_pdb_sql script: " + e.getLocalizedMessage();
      logger.severe(errorMsg, e);

      writeToJobLog(this.ctx, errorMsg, true);
      throw new ProcedureException(errorMsg, e);
    }
  }

  /**
   * This method checks for hot clone applicability on source and destination
   * - check if log archive mode is set to ARCHIVELOG
   * - check if undo mode is set to local undo
   *
   * @throws ProcedureException
   */
  private void checkIfHotCloneApplcable() throws ProcedureException
  {
    String srcDbTargetName = (String) this.inputParams.get("SRC_DB_TARGET_NAME");
    String srcDbTargetType = (String) this.inputParams.get("SRC_DB_TARGET_TYPE");
    EMCredentialReference srcCredRef = (EMCredentialReference) this.inputParams.get("SRC_DB_CRED_REF");
    Connection srcDbConn = null;

    // By default indicate that we need to change the source DB state to original
    String changeDbState = "Y";

    try
    {
      // write to job log
      writeToJobLog(this.ctx, "\n\t===========   " + this.resourceBundle.getString("CHECKING_HOT_CLONE") + "   ===========\n", false);

      // hot clone is possible from 12.2 version onwards
      if (VersionUtil.compareVersions("12.2.0.0.0", (String) this.inputParams.get("SRC_DB_VERSION")) != 1)
      {
        // Step 1 : Get the source DB connection
        srcDbConn = DBConnectionUtil.getConnection(srcDbTargetName, srcDbTargetType, srcCredRef.getCredential(), this.ctx.getContextConnection());

        // Step 2 : For RAC - fetch one of the instance names from db target name
        // Get archive log mode for one of the instances
        boolean srcDbPrereq = isDbInArchivelogMode(srcDbTargetName, srcDbTargetType, this.ctx.getContextConnection());

        // Step 3 : Check if undo is in local mode and destination CDB is in Archive log mode
        String destCdbTargetName = (String) this.inputParams.get("DEST_CDB_TARGET_NAME");
        String destCdbTargetType = (String) this.inputParams.get("DEST_CDB_TARGET_TYPE");
        EMCredentialReference destCredRef = (EMCredentialReference) this.inputParams.get("DEST_CDB_CRED_REF");

        boolean destCdbPrereq = PDBConfigUtil.isPdbHotCloneable(destCdbTargetName, destCdbTargetType, destCredRef.getCredential(),
            this.ctx.getContextConnection());

        if (srcDbPrereq && destCdbPrereq)
        {
          changeDbState = "N";
          writeToJobLog(this.ctx, "All the prerequisites for hot clone are met.\n", false);
        }
        else // hot clone is not possible, hence open source in read only mode
        {
          // fetch the original state of source DB before clone
          String dbMode = DbCloneMgmtUtil.fetchDbState(srcDbConn);

          if (dbMode.equals("READ ONLY"))
          {
            changeDbState = "N";
          }

          writeToJobLog(
              this.ctx,
              "The prerequisites for hot clone are not met. Hence, the source database will be opened in read only mode during clone.\n",
              false);

          if (!srcDbPrereq)
          {
            writeToJobLog(this.ctx, "Source database is in NOARCHIVELOG mode.\n", false);
          }

          if (!destCdbPrereq)
          {
            writeToJobLog(this.ctx, "Either the destination CDB is in NOARCHIVELOG mode or Local Undo is not enabled.\n", false);
          }
        }
      }

      // set IS_CHANGE_SRC_DB_STATE variable
      setVariableValue("IS_CHANGE_SRC_DB_STATE", changeDbState, this.ctx.getExecutionData());
    }
    catch (LockedVariableException lve)
    {
      String errorMsg = "Error while setting the 'IS_CHANGE_SRC_DB_STATE' DP variable: " + lve.getLocalizedMessage();
      logger.severe(errorMsg, lve);
      writeToJobLog(this.ctx, lve.getMessage(), true);
      throw new ProcedureException(errorMsg, lve);
    }
    catch (SQLException sqle)
    {
      String errorMsg = "Error while checking the original state of source database: " + sqle.getLocalizedMessage();
      logger.severe(errorMsg, sqle);
      writeToJobLog(this.ctx, sqle.getMessage(), true);
      throw new ProcedureException(errorMsg, sqle);
    }
    catch (Exception e)
    {
      String errorMessage = "Exception while checking if hot clone is applicable: " + e.getLocalizedMessage();
      logger.warning(errorMessage, e);
      writeToJobLog(this.ctx, errorMessage + e.getMessage(), true);
      throw new ProcedureException(errorMessage, e);
    }
    finally
    {
      JDBCUtil.close(srcDbConn);
    }
  }

  /**
   * This method checks whether ARCHIVELOG mode is set on the given database.
   * For RAC, the check is done on a reference instance of the database.
   *
   * @param dbTargetName
   * @param dbTargetType
   * @param reposConn
   * @return
   * @throws Exception
   */
  private boolean isDbInArchivelogMode(String dbTargetName, String dbTargetType, Connection reposConn) throws Exception
  {
    boolean archivelogMode = false;

    // get the instance on the DB Target
    TargetInstance dbTargetInst = TargetManager.getInstance().getTargetInstance(dbTargetName, dbTargetType);

    if ("oracle_database".equals(dbTargetType))
    {
      String archiveMode = dbTargetInst.getProperty("log_archive_mode");

      archivelogMode = (archiveMode != null && archiveMode.equals("ARCHIVELOG"));
    }
    else if ("rac_database".equals(dbTargetType))
    {
      // get any instance for target name of RAC instance
      String refDbInstance = CreateDBUtil.getMasterInstanceForRACDatabase(dbTargetName);
      archivelogMode = DbCloneMgmtUtil.isTargetinArchivelogMode(reposConn, refDbInstance);
    }

    return archivelogMode;
  }

  /**
   * Exports all the TDE master keys of source non-CDB into PKCS12 file
   * on source and, if needed, sets up the transfer of the file to destination.
   *
   * @throws ProcedureException
   */
  private void exportTdeWalletKeys() throws ProcedureException
  {
    writeToJobLog(this.ctx, "\n\t===========   Handling TDE configuration   ===========\n", false);

    String srcdbTargetName = (String) this.inputParams.get("SRC_DB_TARGET_NAME");
    String srcDbTargetType = (String) this.inputParams.get("SRC_DB_TARGET_TYPE");
    String destdbTargetName = (String) this.inputParams.get("DEST_CDB_TARGET_NAME");
    String destDbTargetType = (String) this.inputParams.get("DEST_CDB_TARGET_TYPE");
    String workDir = (String) this.inputParams.get("SRC_WORK_DIR");
    String srcHostName = (String) this.inputParams.get("SRC_HOST_NAME");
    String destHostName = (String) this.inputParams.get("DEST_HOST_NAME");
    String fileSep = ConfigUtil.getFileSeparator(workDir);
    String srcStageLoc = (String) this.inputParams.get("SRC_WORK_DIR") + fileSep + "SKTMP_STG_"
        + System.nanoTime();
    String expKeyName = "ewallet_" + System.currentTimeMillis() + ".p12";
    String expKeyLoc = null;
    String destLoc = null;
    String impLoc = null;

    EMCredentialReference destHostCredRef = (EMCredentialReference) this.inputParams.get("DEST_HOST_CRED_REF");
    EMCredentialReference srcHostCredRef = (EMCredentialReference) this.inputParams.get("SRC_HOST_CRED_REF");
    EMCredentialReference srcDbCredRef = (EMCredentialReference) this.inputParams.get("SRC_DB_CRED_REF");

    try
    {
      // fetch the target instance
      TargetInstance srcTargetInst = TargetManager.getInstance().getTargetInstance(srcdbTargetName, srcDbTargetType);
      TargetInstance destTargetInst = TargetManager.getInstance().getTargetInstance(destdbTargetName, destDbTargetType);
      WalletBean srcdbWalletBean = WalletManager.getWallet(srcdbTargetName, srcDbTargetType, srcDbCredRef.getCredential());
      String srcWalletLoc = srcdbWalletBean.getLocation();

      writeDebugMsgToJobLog(this.ctx, "Source wallet details:");
      writeDebugMsgToJobLog(this.ctx, "----------------------");
      writeDebugMsgToJobLog(this.ctx, "DB Target: " + srcdbWalletBean);
      writeDebugMsgToJobLog(this.ctx, "Wallet Type: " + srcdbWalletBean.getWalletType());
      writeDebugMsgToJobLog(this.ctx, "Wallet Status: " + srcdbWalletBean.getStatus());
      writeDebugMsgToJobLog(this.ctx, "Wallet Location: " + srcWalletLoc);
      writeNewLineToJobLog(this.ctx);

      // If the wallet type is auto-login force it as auto-login while exporting else the exported keys will be statically encrypted even with wallet is
      // auto-login
      boolean forceAutoLogin = WalletBean.WalletTypes.AUTOLOGIN.equals(srcdbWalletBean.getWalletType());

      // fetch the source wallet password
      String srcWalletPwd = (String) this.inputParams.get("SRC_WALLET_PWD");

      // Step 1: Open the source database wallet
      if (!WalletBean.WalletStatus.OPEN.equals(srcdbWalletBean.getStatus()))
      {
        writeDebugMsgToJobLog(this.ctx, "Source DB wallet not open. Trying to open it...");
        WalletManager.openWallet(srcWalletPwd, srcdbTargetName, srcDbTargetType, srcDbCredRef.getCredential());
        writeDebugMsgToJobLog(this.ctx, "Wallet opened successfully!\n");
      }

      try
      {
        // step 2 - check whether target key staging location and wallet location can be shared
        checkWalletFilesManagement(srcTargetInst, destTargetInst);
        boolean walletTransferReqd = (Boolean) this.inputParams.get("IS_WALLET_TRANSFER_REQD");

        if (walletTransferReqd)
        {
          // Step 3.1 : create staging location on source target home
          ConfigUtil.createDir(srcHostName, srcStageLoc, srcHostCredRef);
          writeDebugMsgToJobLog(this.ctx, "Staging location created successfully at source.");

          // step 3.2: prepare file name for exported keys
          expKeyLoc = srcStageLoc + fileSep + expKeyName;

          // Step 4: create staging directory at destination
          destLoc = (String) this.inputParams.get("DEST_WORK_DIR") + fileSep + "DKTMP_STG_"
              + System.nanoTime();
          ConfigUtil.createDir(destHostName, destLoc, destHostCredRef);
          writeDebugMsgToJobLog(this.ctx, "Staging location created successfully at destination.");

          // step 4.1: set value for Data Transfer DP variable
          // setting this DP variable helps to execute Data Transfer procedure
          setVariableValue("IS_WALLET_TRANSFER_REQD", "Y", this.ctx.getExecutionData());
          setDataTransferConfigData(srcStageLoc, destLoc);

          // prepare the import location - note DP variables are set by previous step
          impLoc = destLoc + fileSep + expKeyName;
        }
        else
        {
          expKeyLoc = srcWalletLoc + expKeyName;
          impLoc = expKeyLoc;
        }

        // Step 4: Export all the master keys associated with NON-CDB into PKCS#12 file on source target
        writeDebugMsgToJobLog(this.ctx, "Wallet staging location on source: " + expKeyLoc + "\n");
        WalletManager.exportAllMasterKeysAssociatedWithNonCdb(srcdbTargetName, srcDbTargetType, srcWalletPwd, expKeyLoc, srcWalletPwd, srcDbCredRef
            .getCredential(), forceAutoLogin);
        writeDebugMsgToJobLog(this.ctx, "Keys exported successfully to '" + expKeyLoc + "'.\n");
      }
      catch (Exception e)
      {
        logger.severe(e.getLocalizedMessage());
        writeErrMsgToJobLog(this.ctx, e.getLocalizedMessage());
        throw new ProcedureException(e.getLocalizedMessage());
      }

      // Step 5: Create the key transfer location DP variable to be used by import configuration
      try
      {
        setVariableValue("TDE_KEY_STAGE_LOC", impLoc, this.ctx.getExecutionData());
      }
      catch (LockedVariableException e)
      {
        logger.severe(e.getLocalizedMessage());
        writeErrMsgToJobLog(this.ctx, e.getLocalizedMessage());
        throw new ProcedureException(e.getLocalizedMessage());
      }
    }
    catch (TargetException e)
    {
      logger.severe(e.getLocalizedMessage());
      writeErrMsgToJobLog(this.ctx, e.getLocalizedMessage());
      throw new ProcedureException(e.getLocalizedMessage());
    }
    catch (EMCredentialException e)
    {
      logger.severe(e.getLocalizedMessage());
      writeErrMsgToJobLog(this.ctx, e.getLocalizedMessage());
      throw new ProcedureException(e.getLocalizedMessage());
    }
    catch (WalletException e)
    {
      logger.severe(e.getLocalizedMessage());
      writeErrMsgToJobLog(this.ctx, e.getLocalizedMessage());
      throw new ProcedureException(e.getLocalizedMessage());
    }
  }

  /**
   * Sets the TNSAdminLocation target property
   *
   * @throws ProcedureException
   */
  private void setTnsAdminTargetProperty() throws ProcedureException
  {
    writeDebugMsgToJobLog(this.ctx, "\n\t===========   Checking TNS_ADMIN   ===========\n");

    String destCdbTargetName = (String) this.inputParams.get("DEST_CDB_TARGET_NAME");
    String destCdbTargetType = (String) this.inputParams.get("DEST_CDB_TARGET_TYPE");

    writeDebugMsgToJobLog(this.ctx, "Verifying whether 'TNSAdminLocation' property is set for destination CDB target...");

    TargetInstance dbTargetInst = null;
    try
    {
      dbTargetInst = TargetManager.getInstance().getTargetInstance(destCdbTargetName, destCdbTargetType);
    }
    catch (TargetException e)
    {
      String errMsg = "Exception which getting the target instance: " + e.getLocalizedMessage();
      writeErrMsgToJobLog(this.ctx, errMsg);
      logger.warning(errMsg, e);
    }

    if (dbTargetInst != null)
    {
      String tnsAdminTgtProp = dbTargetInst.getProperty("TNSAdminLocation");
      if (isNullOrEmpty(tnsAdminTgtProp))
      {
        writeDebugMsgToJobLog(this.ctx, "Target property is not set.\n");

        String tnsAdmin = null;

        writeDebugMsgToJobLog(this.ctx, "Trying to read TNS_ADMIN resource property from SRVCTL...");

        try
        {
          // Get the TNS ADMIN if it was set for TNS_ADMIN in srvctl. If not set or any other failure, handle gracefully.
          tnsAdmin = DbCloneMgmtUtil.fetchTnsAdminFromSrvctl(destCdbTargetName, destCdbTargetType, (EMCredentialReference) this.inputParams
              .get("DEST_HOST_CRED_REF"), DBVerifyRemoteOp.getOMSPerlPath(this.ctx.getServletContext(), null));
        }
        catch (Exception e)
        {
          String errMsg = "Exception which fetching the value of TNS_ADMIN: " + e.getLocalizedMessage();
          writeErrMsgToJobLog(this.ctx, errMsg);
          logger.warning(errMsg, e);
        }

        if (isNullOrEmpty(tnsAdmin))
        {
          writeDebugMsgToJobLog(this.ctx, "TNS_ADMIN is not set.\n");
        }
        else
        {

          writeDebugMsgToJobLog(this.ctx, "Value of TNS_ADMIN fetched: " + tnsAdmin);

          ManageableEntity destCdbME = new ManageableEntity(destCdbTargetType, destCdbTargetName);
          TargetProperty tgtProp = new TargetProperty("TNSAdminLocation", tnsAdmin);
          TargetProperty[] tgtPropList = { tgtProp };
          destCdbME.setProperties(tgtPropList);
          ManageableEntity[] meList = { destCdbME };

          EntityManager entityManager = EntityManager.instance();
          try
          {
            entityManager.saveProperties(this.ctx.getContextConnection(), meList);
          }
          catch (InsufficientPrivilegesException | InvalidEntityException | InvalidPropertyException | SQLException e)
          {
            String errMsg = "Exception which setting the value of TNS_ADMIN in target property: " + e.getLocalizedMessage();
            writeErrMsgToJobLog(this.ctx, errMsg);
            logger.severe(errMsg, e);
            throw new ProcedureException(errMsg, e);
          }
          catch (EntityException e)
          {
            String errMsg = "Exception which fetching the value of TNS_ADMIN in target property: " + e.getLocalizedMessage();
            writeErrMsgToJobLog(this.ctx, errMsg);
            logger.severe(errMsg, e);
            throw new ProcedureException(errMsg, e);
          }

          writeDebugMsgToJobLog(this.ctx, "Target property set successfully.\n");
        }
      }
      else
      {
        writeDebugMsgToJobLog(this.ctx, "Value of TNSAdminLocation: " + tnsAdminTgtProp + "\n");
      }
    }
  }

  /**
   * <p>This method checks if wallet file transfer from source host to destination is required or not. This is required in following scenarios:
   * <ol>
   * <li>Source host and destination host are different for single instance databases</li>
   * <li>Source and destination are RAC/RAC one node databases on different clusters</li>
   * </ol>
   *
   * <p>The result is stored as a boolean in the input map.
   *
   * @param srcTargetInst
   * @param destTargetInst
   * @throws ProcedureException
   */
  private void checkWalletFilesManagement(TargetInstance srcTargetInst, TargetInstance destTargetInst) throws ProcedureException
  {
    boolean walletTransferReqd = false;
    String srcHostName = null;
    String destHostName = null;

    writeDebugMsgToJobLog(this.ctx, "Checking if wallet transfer across hosts is required...\n");
    // single instance database
    if ("oracle_database".equals(srcTargetInst.getType()))
    {
      // Step1: Fetch the source host name
      srcHostName = srcTargetInst.getHost();

      writeDebugMsgToJobLog(this.ctx, "Source Host: " + srcHostName + "\n");

      // Fetch the destination host name
      destHostName = destTargetInst.getHost();

      // if destination is single instance database
      if ("oracle_database".equals(destTargetInst.getType()))
      {
        // fetched the destination hostname
        destHostName = destTargetInst.getHost();

        writeDebugMsgToJobLog(this.ctx, "Destination Host: " + destHostName + "\n");

        // if source and destination hosts are different, indicate that transfer required
        walletTransferReqd = !destHostName.equals(srcHostName);
      }
      else // destination is RAC so get list of nodes from EM cluster target
      {
        List<String> destClusterNodes = null;
        try
        {
          destClusterNodes = DbProvCommonUtil.getClusterNodeList(this.ctx.getContextConnection(), destTargetInst.getName());
        }
        catch (TargetException e)
        {
          String errMsg = "Error getting list of cluster nodes: " + e.getLocalizedMessage();
          logger.severe(errMsg);
          writeErrMsgToJobLog(this.ctx, errMsg);
          throw new ProcedureException(errMsg);
        }
        catch (SQLException e)
        {
          String errMsg = "Error getting list of cluster nodes: " + e.getLocalizedMessage();
          logger.severe(errMsg);
          writeErrMsgToJobLog(this.ctx, errMsg);
          throw new ProcedureException(errMsg);
        }

        writeDebugMsgToJobLog(this.ctx, "Destination Cluster Nodes:\n");
        for (String iterNodes : destClusterNodes)
        {
          writeDebugMsgToJobLog(this.ctx, iterNodes + "\n");
        }

        // if destination hostname is not available from the target, take the first cluster node
        if (DbProvCommonUtil.isNullOrEmpty(destHostName))
        {
          destHostName = destClusterNodes.get(0);
        }

        writeDebugMsgToJobLog(this.ctx, "Destination Reference Node: " + destHostName + "\n");

        walletTransferReqd = !destClusterNodes.contains(srcHostName);
      }
    }
    else
    // source DB is clustered
    {
      List<String> srcClusterNodes = null;
      try
      {
        srcClusterNodes = DbProvCommonUtil.getClusterNodeList(this.ctx.getContextConnection(), srcTargetInst.getName());
      }
      catch (TargetException e)
      {
        String errMsg = "Error getting list of cluster nodes: " + e.getLocalizedMessage();
        logger.severe(errMsg);
        writeErrMsgToJobLog(this.ctx, errMsg);
        throw new ProcedureException(errMsg);
      }
      catch (SQLException e)
      {
        String errMsg = "Error getting list of cluster nodes: " + e.getLocalizedMessage();
        logger.severe(errMsg);
        writeErrMsgToJobLog(this.ctx, errMsg);
        throw new ProcedureException(errMsg);
      }

      writeDebugMsgToJobLog(this.ctx, "Source Cluster Nodes:\n");
      for (String iterNodes : srcClusterNodes)
      {
        writeDebugMsgToJobLog(this.ctx, iterNodes + "\n");
      }

      srcHostName = srcTargetInst.getHost();

      // if source host name is not available from the target, take the first cluster node
      if (DbProvCommonUtil.isNullOrEmpty(srcHostName))
      {
        srcHostName = srcClusterNodes.get(0);
      }

      writeDebugMsgToJobLog(this.ctx, "Source Reference Node: " + srcHostName + "\n");

      destHostName = destTargetInst.getHost();

      // if destination is single instance database
      if ("oracle_database".equals(destTargetInst.getType()))
      {

        writeDebugMsgToJobLog(this.ctx, "Destination Host: " + destHostName + "\n");
        walletTransferReqd = !srcClusterNodes.contains(destHostName);
      }
      else
      {
        // Fetch the cluster names from source and destination hosts
        String srcClusterName = DbProvCommonUtil.getClusterNameFromHost(srcHostName);

        writeDebugMsgToJobLog(this.ctx, "Source Cluster Name: " + srcClusterName + "\n");

        String destClusterName = DbProvCommonUtil.getClusterNameFromHost(destHostName);

        writeDebugMsgToJobLog(this.ctx, "Destination Cluster Name: " + destClusterName + "\n");

        walletTransferReqd = !srcClusterName.equals(destClusterName);

        writeDebugMsgToJobLog(this.ctx, "Destination Reference Node: " + destHostName + "\n");
      }
    }

    writeDebugMsgToJobLog(this.ctx, "Is wallet transfer required: " + walletTransferReqd + "\n\n");
    this.inputParams.put("IS_WALLET_TRANSFER_REQD", walletTransferReqd);
  }

  /**
   * This method prepares and sets the config data for the Data Transfer procedure
   *
   * @param srcLoc
   * @param destLoc
   * @throws Exception
   */
  private void setDataTransferConfigData(String srcLoc, String destLoc) throws Exception
  {
    // write to job log
    writeToJobLog(this.ctx, "\n\t===========   Populating Config Data for Data Transfer Procedure   ===========\n", false);

    ConfigData dynamicTransferDPData = ConfigDataUtil.getConfigDataForProcedure(this.ctx.getContextConnection(), "data_migration");

    writeDebugMsgToJobLog(this.ctx, "Inputs:");
    writeDebugMsgToJobLog(this.ctx, "-------");

    // Set the Source Location
    printAndSetScalarData(dynamicTransferDPData, "SOURCE_LOCATION", srcLoc);

    printAndSetScalarData(dynamicTransferDPData, "SRC_HOST", (String) this.inputParams.get("SRC_HOST_NAME"));
    printAndSetScalarData(dynamicTransferDPData, "SRC_HOST_CREDS", (String) this.inputParams.get("SRC_HOST_CRED"));

    // set the destination location
    printAndSetScalarData(dynamicTransferDPData, "DEST_LOCATION", destLoc);

    printAndSetScalarData(dynamicTransferDPData, "DEST_HOST", (String) this.inputParams.get("DEST_HOST_NAME"));
    printAndSetScalarData(dynamicTransferDPData, "DEST_HOST_CREDS", (String) this.inputParams.get("DEST_HOST_CRED"));

    // populate the DP variable
    setConfigData(this.ctx.getExecutionData(), "TDE_KEY_TRANSFER_CONFIG_DATA", dynamicTransferDPData);

    writeToJobLog(this.ctx, "Config data for Data Transfer Procedure set successfully.\n", false);
  }

  private void printAndSetScalarData(ConfigData configData, String variableName, String value) throws LockedVariableException
  {
    if (isNullOrEmpty(value))
    {
      writeDebugMsgToJobLog(this.ctx, "[DP Variable] " + variableName + " = null");
    }
    else
    {
      writeDebugMsgToJobLog(this.ctx, "[DP Variable] " + variableName + " = " + value);
      setScalarData(variableName, value, configData);
    }
  }

  /**
   * Generates a random password for the temporary DB link user.
   *
   * @return random password
   */
  private static String generateDbLinkPassword()
  {
    String upper = "ABCDEFGHJKLMNPQRSTUVWXYZ";
    String lower = "abcdefghijkmnopqrstuvwxyz";
    String digits = "23456789";
    String all = upper + lower + digits;
    SecureRandom random = new SecureRandom();
    StringBuilder pwd = new StringBuilder();
    pwd.append(upper.charAt(random.nextInt(upper.length())));
    pwd.append(lower.charAt(random.nextInt(lower.length())));
    pwd.append(digits.charAt(random.nextInt(digits.length())));
    for (int i = 0; i < 21; i++)
    {
      pwd.append(all.charAt(random.nextInt(all.length())));
    }
    return pwd.toString();
  }
}
