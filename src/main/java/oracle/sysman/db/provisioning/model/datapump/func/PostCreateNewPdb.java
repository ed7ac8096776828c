/*
 * Prepares a newly created PDB for a Data Pump import and hands its details to later steps.
 * readVariables must run first: it copies job variables into the values map and resolves the CDB
 * target, the PDB target and the database credential into fields. grantPrivileges then connects to
 * the PDB and runs a PL/SQL block that creates a directory object and grants import privileges to
 * the PDB administrator. setVariables last rewrites the target, user and connect descriptor
 * variables so they describe the PDB. Credential, SQL, target, argument and locked-variable
 * failures are logged, written to the job log and rethrown as ProcedureException.
 */
package oracle.sysman.db.provisioning.model.datapump.func;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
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
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

/**
 * This function is used to set variables values and then grant privileges to
 * Pluggable database administrator.
 */

public class PostCreateNewPdb extends DbProvCommonComputeStep {
    /**
     * Holds the job inputs under variable names. CDB_NAME and CDB_TYPE hold the CLOUD_DB_TARGET_*
     * values read before setVariables points those variables at the PDB.
     */
    private Map<String,String> values = new HashMap<String,String>();
    /**
     * cdbTgtInstance, pdbTgtInstance and dbCredRef stay null until readVariables sets them; both
     * later methods read them.
     */
    private TargetInstance cdbTgtInstance;
    private TargetInstance pdbTgtInstance;
    private EMCredentialReference dbCredRef;
    private static final Logger logger = Logger.getLogger(PostCreateNewPdb.class);
    
    public Object execute() throws ProcedureException {
        try {
            readVariables();
            grantPrivileges();
            setVariables();
        } catch (EMCredentialException | SQLException | TargetException e) {
            logger.severe(e.getMessage(), e);
            writeErrMsgToJobLog(e.getMessage());
            throw new ProcedureException(e.getMessage(), e);
        } catch (InvalidArgumentException e) {
            logger.severe(e.getMessage(), e);
            writeErrMsgToJobLog(e.getMessage());
            throw new ProcedureException(e.getMessage(), e);
        } catch (LockedVariableException e) {
            logger.severe(e.getMessage(), e);
            writeErrMsgToJobLog(e.getMessage());
            throw new ProcedureException(e.getMessage(), e);
        }

        return null;
    }

    private void setVariables() throws LockedVariableException, InvalidArgumentException, SQLException {
        writeDebugMsgToJobLogWithNewLine("Mapping DP variables...");
        // Overwrites CLOUD_DB_TARGET_NAME/TYPE, which readVariables read as the CDB, so from here
        // on they name the PDB and the CDB moves to CDB_NAME/CDB_TYPE.
        setVariableValue("CLOUD_DB_TARGET_NAME", pdbTgtInstance.getName());
        setVariableValue("CLOUD_DB_TARGET_TYPE", pdbTgtInstance.getType());
        setVariableValue("CDB_NAME", cdbTgtInstance.getName());
        setVariableValue("CDB_TYPE", cdbTgtInstance.getType());
        // The PDB administrator that received the grants becomes the import user.
        setVariableValue("IMPORT_USER_NAME", values.get("NEW_PDB_ADMIN_USER"));
        setVariableValue("IMPORT_USER_PASSWORD", values.get("NEW_PDB_ADMIN_PASSWORD"));
        setVariableValue("DB_CREDENTIAL_TYPE", "DBCreds");
        // The descriptor is looked up for the PDB target through the repository connection and
        // stored in TNS_CONN_DESC.
        String connDesc = DBConnectionUtil.getConnectDescriptor(pdbTgtInstance.getName(), pdbTgtInstance.getType(),
                DBConnectionUtil.getReposConnection());
        setVariableValue("TNS_CONN_DESC", connDesc);
        writeDebugMsgToJobLogWithNewLine("Connect Descriptor: " + connDesc);
        writeDebugMsgToJobLogWithNewLine("Mapping completed successfully.\n");
    }

    private void grantPrivileges() throws InvalidArgumentException, SQLException, EMCredentialException, ProcedureException {
        writeDebugMsgToJobLogWithNewLine("Creating dump directory...\n");

        writeDebugMsgToJobLogWithNewLine("Granting the required privileges to PDB Administrator...");
        writeDebugMsgToJobLogWithNewLine("PDB Administrator Name: " + values.get("NEW_PDB_ADMIN_USER"));
        writeDebugMsgToJobLogWithNewLine("List of privileges: ");
        writeDebugMsgToJobLogWithNewLine("\tADMINISTER ANY SQL TUNING SET");
        writeDebugMsgToJobLogWithNewLine("\tCREATE ANY TABLE");
        writeDebugMsgToJobLogWithNewLine("\tINSERT ANY TABLE\n");

        // Connects to the PDB target using the credential that readVariables resolved against the
        // CDB.
        Connection dbConn = DBConnectionUtil.getConnection(
                pdbTgtInstance.getName(), 
                pdbTgtInstance.getType(),
                dbCredRef.getCredential(), 
                EMExecutionContext.getExecutionContext().getConnection());
        PreparedStatement stmt = null;
        try {
            String sql = " declare\n"
                    + "l_exec_string VARCHAR2(1024) := 'CREATE OR REPLACE DIRECTORY ';\n"
                    + "l_directory_name VARCHAR2(64) := ?;\n"
                    + "l_directory_loc VARCHAR2(1024) := ?;\n"
                    + "l_user  VARCHAR2(32) := ?;\n"
                    + "begin\n"
                    + "l_exec_string := l_exec_string || DBMS_ASSERT.SIMPLE_SQL_NAME(l_directory_name) || ' AS ' || '''' || REPLACE(l_directory_loc, '''', '''''') || '''' ;\n"
                    + "EXECUTE IMMEDIATE (l_exec_string);\n"
                    + "l_exec_string := ' GRANT READ, WRITE ON DIRECTORY '|| DBMS_ASSERT.SIMPLE_SQL_NAME(l_directory_name) ||' TO '|| DBMS_ASSERT.SIMPLE_SQL_NAME(l_user);\n"
                    + "EXECUTE IMMEDIATE (l_exec_string);\n"
                    + "l_exec_string := 'GRANT CONNECT, IMP_FULL_DATABASE, CREATE ANY TABLE, UNLIMITED TABLESPACE to '|| DBMS_ASSERT.SIMPLE_SQL_NAME(l_user);\n"
                    + "EXECUTE IMMEDIATE (l_exec_string);\n"
                    + "end;\n\n";
            // DDL cannot take bind variables, so the block binds the names and then builds the
            // statements as text. DBMS_ASSERT.SIMPLE_SQL_NAME rejects directory and user values
            // that are not simple SQL names. The location is wrapped in quotes with inner quotes
            // doubled, for example /u01/it's becomes '/u01/it''s'. Three EXECUTE IMMEDIATE calls
            // then create or replace the directory, grant read and write on it, and grant the
            // import roles and privileges to the user.
            stmt = dbConn.prepareStatement(" declare\n"
                            + "l_exec_string VARCHAR2(1024) := 'CREATE OR REPLACE DIRECTORY ';\n"
                            + "l_directory_name VARCHAR2(64) := ?;\n"
                            + "l_directory_loc VARCHAR2(1024) := ?;\n"
                            + "l_user  VARCHAR2(32) := ?;\n"
                            + "begin\n"
                            + "l_exec_string := l_exec_string || DBMS_ASSERT.SIMPLE_SQL_NAME(l_directory_name) || ' AS ' || '''' || REPLACE(l_directory_loc, '''', '''''') || '''' ;\n"
                            + "EXECUTE IMMEDIATE (l_exec_string);\n"
                            + "l_exec_string := ' GRANT READ, WRITE ON DIRECTORY '|| DBMS_ASSERT.SIMPLE_SQL_NAME(l_directory_name) ||' TO '|| DBMS_ASSERT.SIMPLE_SQL_NAME(l_user);\n"
                            + "EXECUTE IMMEDIATE (l_exec_string);\n"
                            + "l_exec_string := 'GRANT CONNECT, IMP_FULL_DATABASE, CREATE ANY TABLE, UNLIMITED TABLESPACE to '|| DBMS_ASSERT.SIMPLE_SQL_NAME(l_user);\n"
                            + "EXECUTE IMMEDIATE (l_exec_string);\n"
                            + "end;\n\n");
            // Bind positions 1 to 3 follow the declaration order of l_directory_name,
            // l_directory_loc and l_user.
            stmt.setString(1, values.get("NEW_PDB_IMPORT_DIR_NAME"));
            stmt.setString(2, values.get("NEW_PDB_IMPORT_DIR_LOCATION"));
            stmt.setString(3, values.get("NEW_PDB_ADMIN_USER"));
            stmt.executeUpdate();
        } catch (SQLException sqle) {
            String errMsg = sqle.getMessage();
            logger.severe(errMsg, sqle);
            writeErrMsgToJobLog(errMsg);
            throw new ProcedureException(errMsg, sqle);
        } finally {
            // Closes both the connection and the statement on success and on failure.
            JDBCUtil.close(dbConn, stmt);
        }
        writeDebugMsgToJobLogWithNewLine("Privileges granted successfully.\n");
    }

    private void readVariables() throws TargetException, EMCredentialException, SQLException {
        writeDebugMsgToJobLogWithNewLine("Reading inputs...");
        
        // At this point CLOUD_DB_TARGET_* still name the CDB; they are saved under
        // CDB_NAME/CDB_TYPE before setVariables replaces them.
        values.put("CDB_NAME", getVariableValueAsString("CLOUD_DB_TARGET_NAME"));
        values.put("CDB_TYPE", getVariableValueAsString("CLOUD_DB_TARGET_TYPE"));
        values.put("NEW_PDB_IMPORT_DIR_NAME", getVariableValueAsString("NEW_PDB_IMPORT_DIR_NAME"));
        values.put("NEW_PDB_IMPORT_DIR_LOCATION", getVariableValueAsString("NEW_PDB_IMPORT_DIR_LOCATION"));
        values.put("NEW_PDB_NAME", getVariableValueAsString("NEW_PDB_NAME"));
        values.put("NEW_PDB_ADMIN_USER", getVariableValueAsString("NEW_PDB_ADMIN_USER"));
        values.put("NEW_PDB_ADMIN_PASSWORD", getVariableValueAsString("NEW_PDB_ADMIN_PASSWORD"));
        
        TargetManager tgtMgr = TargetManager.getInstance();
        cdbTgtInstance = tgtMgr.getTargetInstance(values.get("CDB_NAME"), values.get("CDB_TYPE"));
        // Builds the PDB target name from the CDB name and the upper-cased PDB name, for example
        // "CDB1" and "sales" give "CDB1_SALES" of type oracle_pdb. A null NEW_PDB_NAME throws
        // NullPointerException, which none of execute's catch clauses handle.
        pdbTgtInstance = tgtMgr.getTargetInstance(cdbTgtInstance.getName() + "_" + values.get("NEW_PDB_NAME").toUpperCase(), "oracle_pdb");
        
        // Selects an available preferred credential set for the CDB and passes it as the set name
        // used to resolve CLOUD_DB_CREDENTIAL into dbCredRef.
        String prefCredSetName = ConfigUtil.getAvailablePreferredCredentialSet(
                getVariableValueAsString("CLOUD_DB_CREDENTIAL"), cdbTgtInstance.getName(), cdbTgtInstance.getType(), true);
        dbCredRef = ConfigDataUtil.getCredentialReference(
                getVariableValueAsString("CLOUD_DB_CREDENTIAL"), cdbTgtInstance.getName(), cdbTgtInstance.getType(), prefCredSetName);
        writeDebugMsgToJobLogWithNewLine("Initialization complete.\n");
    }

}
