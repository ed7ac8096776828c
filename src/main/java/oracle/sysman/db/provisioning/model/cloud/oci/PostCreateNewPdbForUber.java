/*
 * After a new PDB is created, grants its administrator extra privileges and republishes the
 * procedure's target variables so they point at the PDB. In one procedure it also encrypts the
 * PDB's USERS tablespace when the source database has encrypted tablespaces. execute drives a
 * fixed order: readVariables resolves the CDB and PDB targets and the credential reference into
 * fields, and grantPrivileges, setVariables and encryptDestTablespace all read those fields, so
 * none of them may run first. dpVariableValuesMap carries the read inputs between the steps.
 * Checked failures are logged, written to the job log and rethrown as ProcedureException.
 */
package oracle.sysman.db.provisioning.model.cloud.oci;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.migration.consolidation.validation.ConsValidationUtils;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

/**
 * Class to perform post database creation activities for OCI uber DP
 *
 */
public class PostCreateNewPdbForUber extends DbProvCommonComputeStep {

  /**
   * Filled only by readVariables; keys mirror procedure variable names, except that the CDB's name
   * and type are stored under CDB_NAME and CDB_TYPE although they were read from
   * CLOUD_DB_TARGET_NAME and CLOUD_DB_TARGET_TYPE.
   */
  private Map<String, String> dpVariableValuesMap = new HashMap<String, String>();
    
  /**
   * Set by readVariables and null until then, so every later step depends on that method having
   * run.
   */
  private TargetInstance cdbTgtInstance;
  private TargetInstance pdbTgtInstance;
  /**
   * Credential reference resolved for the CDB target, yet it is used to open connections to the
   * new PDB in both grantPrivileges and encryptDestTablespace.
   */
  private EMCredentialReference dbCredRef;
  
  private static final Logger logger = Logger.getLogger(PostCreateNewPdbForUber.class);
  
  /**
   * Entry point of the procedure
   */
  @SuppressWarnings("deprecation")
  @Override
  public Object execute() throws ProcedureException {

      try {
          readVariables();
          grantPrivileges();
          setVariables();
          
          // The encryption step runs only when the running procedure is named exactly
          // CLOUD_DB_MIGRATION_DP; for any other name the work ends after setVariables.
          String currentDpName = getExecutionContext().getCurrentProcedure().getName();
          if("CLOUD_DB_MIGRATION_DP".equals(currentDpName)){
              encryptDestTablespace();
          }
          
      } catch (EMCredentialException | SQLException | TargetException er) {
          // Each catch logs the full exception, copies its message to the job log and wraps it; a
          // ProcedureException from encryptDestTablespace is not caught here and passes through
          // without the job log entry.
          logger.severe(er.getMessage(), er);
          writeErrMsgToJobLog(er.getMessage());
          throw new ProcedureException(er.getMessage(), er);
      } catch(InvalidArgumentException iae){
          logger.severe(iae.getMessage(), iae);
          writeErrMsgToJobLog(iae.getMessage());
          throw new ProcedureException(iae.getMessage(), iae);
      } catch (LockedVariableException e) {
          logger.severe(e.getMessage(), e);
          writeErrMsgToJobLog(e.getMessage());
          throw new ProcedureException(e.getMessage(), e);
      }

      // Returns null; the step's results leave through the procedure variables written in
      // setVariables.
      return null;
  }

  /**
   * Set target type, target name and other variables
   * @throws LockedVariableException
   * @throws InvalidArgumentException 
   * @throws SQLException 
   */
  private void setVariables() throws LockedVariableException, InvalidArgumentException, SQLException {
    writeDebugMsgToJobLogWithNewLine("Mapping DP variables...");

    // Overwrites CLOUD_DB_TARGET_NAME and CLOUD_DB_TARGET_TYPE, which held the CDB when read, with
    // the new PDB; the CDB moves to CDB_NAME and CDB_TYPE, so any reader of CLOUD_DB_TARGET_NAME
    // after this point gets the PDB.
    setVariableValue("CLOUD_DB_TARGET_NAME", pdbTgtInstance.getName());
    setVariableValue("CLOUD_DB_TARGET_TYPE", pdbTgtInstance.getType());    
    setVariableValue("CDB_NAME", cdbTgtInstance.getName());
    setVariableValue("CDB_TYPE", cdbTgtInstance.getType());
    writeDebugMsgToJobLogWithNewLine("Mapping completed successfully.\n");

  }

  /**
   * Grant required privileges to PDB administrator
   * @throws InvalidArgumentException 
   * @throws SQLException 
   * @throws EMCredentialException 
   */
  private void grantPrivileges() throws InvalidArgumentException, SQLException, EMCredentialException {
    writeDebugMsgToJobLogWithNewLine("Granting the required privileges to PDB Administrator...");
    writeDebugMsgToJobLogWithNewLine("PDB Administrator Name: " + dpVariableValuesMap.get("NEW_PDB_ADMIN_USER"));
    writeDebugMsgToJobLogWithNewLine("List of privileges: ");
    writeDebugMsgToJobLogWithNewLine("\tADMINISTER ANY SQL TUNING SET");
    writeDebugMsgToJobLogWithNewLine("\tCREATE ANY TABLE");
    writeDebugMsgToJobLogWithNewLine("\tINSERT ANY TABLE\n");
    
    Connection dbConn = null;
    PreparedStatement stmt = null;

    // the user name is validated as a SQL name before it is put into the dynamic GRANT
    final String sql =
      " declare\n" + "l_exec_string VARCHAR2(1024) := 'CREATE OR REPLACE DIRECTORY ';\n"
        + "l_user  VARCHAR2(32) := ?;\n" + "begin\n"
        + "l_exec_string := 'GRANT ADMINISTER ANY SQL TUNING SET, CREATE ANY TABLE, INSERT ANY TABLE to '|| DBMS_ASSERT.SIMPLE_SQL_NAME(l_user);\n"
        + "EXECUTE IMMEDIATE (l_exec_string);\n" + "end;\n\n";

    try {
      // Connects to the new PDB, not the CDB, with the CDB's credential, through the repository
      // connection of the current execution context.
      dbConn =
        DBConnectionUtil.getConnection(pdbTgtInstance.getName(), pdbTgtInstance.getType(), dbCredRef.getCredential(),
          EMExecutionContext.getExecutionContext().getConnection());

      stmt = dbConn.prepareStatement(sql);

      // The admin user name is bound, not concatenated; inside the block
      // DBMS_ASSERT.SIMPLE_SQL_NAME raises an error unless the value is a simple SQL name, and the
      // bound value has to fit the 32-character l_user variable.
      stmt.setString(1, dpVariableValuesMap.get("NEW_PDB_ADMIN_USER"));

      // executeUpdate runs the anonymous block once; GRANT is DDL, so its effect does not wait for
      // a commit.
      stmt.executeUpdate();

      writeDebugMsgToJobLogWithNewLine("Privileges granted successfully.\n");
    } catch (SQLException ex) {
      logger.severe("Unable to grant privileges to PDB administrator: " + ex.getMessage(), ex);
      // Logs with context and rethrows the same SQLException, so execute logs it a second time and
      // writes it to the job log.
      throw ex;
    } finally {
      // Runs on success and failure alike, closing the statement and the PDB connection.
      JDBCUtil.close(dbConn, stmt);
    }
  }

  /**
   * Retrieves some of the DP variables. Entry point for setting up a few other initialization variables.
   * @throws TargetException
   * @throws EMCredentialException
   * @throws SQLException
   */
  private void readVariables() throws TargetException, EMCredentialException, SQLException {
    writeDebugMsgToJobLogWithNewLine("Reading inputs...");

    dpVariableValuesMap.put("CDB_NAME", getVariableValueAsString("CLOUD_DB_TARGET_NAME"));
    dpVariableValuesMap.put("CDB_TYPE", getVariableValueAsString("CLOUD_DB_TARGET_TYPE"));
    dpVariableValuesMap.put("NEW_PDB_IMPORT_DIR_NAME", getVariableValueAsString("NEW_PDB_IMPORT_DIR_NAME"));
    dpVariableValuesMap.put("NEW_PDB_IMPORT_DIR_LOCATION", getVariableValueAsString("NEW_PDB_IMPORT_DIR_LOCATION"));
    dpVariableValuesMap.put("NEW_PDB_NAME", getVariableValueAsString("NEW_PDB_NAME"));
    dpVariableValuesMap.put("NEW_PDB_ADMIN_USER", getVariableValueAsString("NEW_PDB_ADMIN_USER"));
    dpVariableValuesMap.put("NEW_PDB_ADMIN_PASSWORD", getVariableValueAsString("NEW_PDB_ADMIN_PASSWORD"));

    
    TargetManager tgtMgr = TargetManager.getInstance();
    cdbTgtInstance = tgtMgr.getTargetInstance(dpVariableValuesMap.get("CDB_NAME"), dpVariableValuesMap.get("CDB_TYPE"));
    // The PDB target name is derived, not read: CDB name, underscore, then NEW_PDB_NAME in upper
    // case, with type oracle_pdb; e.g. CDB "CDB1" and NEW_PDB_NAME "sales" give "CDB1_SALES".
    // NEW_PDB_NAME must be set, since toUpperCase is called on it directly.
    pdbTgtInstance =
      tgtMgr.getTargetInstance(cdbTgtInstance.getName() + "_" + dpVariableValuesMap.get("NEW_PDB_NAME").toUpperCase(), 
        "oracle_pdb");
    
    // The preferred credential set lookup passes true here, while the source lookup in
    // encryptDestTablespace passes false; the returned set name then decides which credential
    // reference CLOUD_DB_CREDENTIAL resolves to.
    String prefCredSetName = ConfigUtil.getAvailablePreferredCredentialSet(getVariableValueAsString("CLOUD_DB_CREDENTIAL"), cdbTgtInstance.getName(),
      cdbTgtInstance.getType(), true);
    dbCredRef =
        ConfigDataUtil.getCredentialReference(getVariableValueAsString("CLOUD_DB_CREDENTIAL"), cdbTgtInstance.getName(), cdbTgtInstance.getType(),
        prefCredSetName);

    writeDebugMsgToJobLogWithNewLine("Initialization complete.\n");
  }
  
/**
 * If source tablespace is encrypted, then encrypt target tablespace
 * @throws ProcedureException
 */
private void encryptDestTablespace() throws ProcedureException {
    
    // The source target comes from its own variables, independent of the CDB and PDB fields, and
    // its connection uses SOURCE_DB_NAMED_CREDENTIAL.
    String sourceDBTargetName = getVariableValueAsString("SOURCE_DB_TARGET_NAME");
    String sourceDBTargetType = getVariableValueAsString("SOURCE_DB_TARGET_TYPE");
    
    Connection srcDbConn = null;
    Connection destDbConn = null;
    try{

        // Source DB connection
        TargetInstance targetInstance = TargetManager.getInstance().getTargetInstance(sourceDBTargetName, sourceDBTargetType);
        String prefCredSetName = ConfigUtil.getAvailablePreferredCredentialSet(getVariableValueAsString("SOURCE_DB_NAMED_CREDENTIAL"), targetInstance.getName(),
                targetInstance.getType(), false);
            EMCredentialReference credRef = ConfigDataUtil.getCredentialReference(getVariableValueAsString("SOURCE_DB_NAMED_CREDENTIAL"), targetInstance.getName(), targetInstance.getType(),
                prefCredSetName);
        srcDbConn = DBConnectionUtil.getConnection(targetInstance.getName(), targetInstance.getType(), credRef.getCredential(), EMExecutionContext.getExecutionContext().getConnection());
        // A count of zero ends the step without opening a destination connection, so destDbConn
        // stays null.
        int encrTblspcCount = getCountOfEncryptedTablespaces(srcDbConn);
        if(encrTblspcCount > 0) {
            writeDebugMsgToJobLogWithNewLine("\nCount of encrypted tablespaces at source: " + encrTblspcCount);
            // Dest DB connection
            destDbConn = DBConnectionUtil.getConnection(pdbTgtInstance.getName(), pdbTgtInstance.getType(), dbCredRef.getCredential(),
                    EMExecutionContext.getExecutionContext().getConnection());
            // Only the USERS entry is consulted; anything other than the exact string YES,
            // including a missing entry, triggers encryption. Example: {USERS=NO} encrypts,
            // {USERS=YES} skips.
            Map<String, String> destTablespaceEncryptionMap = ConsValidationUtils.getTablespacesEncryption(destDbConn);
            if(!"YES".equals(destTablespaceEncryptionMap.get("USERS"))){
                encryptUserTablespace(destDbConn);
                writeDebugMsgToJobLogWithNewLine("Destination tablespace encrypted successfully\n");
            }
        }
    }  catch(Exception e) {
        // Every failure, checked or not, leaves as a ProcedureException carrying the localized
        // message.
        throw new ProcedureException(e.getLocalizedMessage(), e);
    }
    finally {
        // Both connections are passed to close here, even though the destination one is opened
        // only when the source has encrypted tablespaces.
        JDBCUtil.close(srcDbConn);
        JDBCUtil.close(destDbConn);
    }
    
}

private int getCountOfEncryptedTablespaces(Connection conn) throws SQLException {
    int countEncrTbs = 0;
    Statement stmt = null;
    ResultSet rs = null;
    try {
        stmt = conn.createStatement();
        rs = stmt.executeQuery("SELECT COUNT(*) AS ENC_TS_COUNT FROM V$ENCRYPTED_TABLESPACES");
        // COUNT(*) without GROUP BY yields one row; if none came back the result would stay 0.
        if (rs.next()) {
            countEncrTbs = rs.getInt(1);
        }
    } finally {
        JDBCUtil.close(stmt, rs);
    }
    return countEncrTbs;
}

/**
 * Public and static, needing only an open connection: it encrypts the USERS tablespace online in
 * whatever database dbConn points to, running the ALTER through EXECUTE IMMEDIATE inside an
 * anonymous block.
 */
public static void encryptUserTablespace(final Connection dbConn) throws SQLException {
  CallableStatement callStmt = null;
  final String sqlQuery = 
          "begin EXECUTE IMMEDIATE 'ALTER TABLESPACE USERS ENCRYPTION ONLINE ENCRYPT'; end;";
  try{
    callStmt = dbConn.prepareCall(sqlQuery);
    callStmt.execute();
  } finally {
    // Closes only the call; the connection belongs to the caller and stays open.
    JDBCUtil.close(callStmt);
  }
  
}
  
}
