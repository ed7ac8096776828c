/*
 * Reopens the TDE keystore on a standby container database as one job-procedure step, and can
 * optionally restart managed recovery. execute first reads the positional arguments and job
 * variables through fetchInputs. It then resolves a SYSDBA credential and opens a JDBC connection
 * only to learn the wallet type. From that type it builds one anonymous PL/SQL block and runs it
 * through the agent, passing the wallet password as a bind value. Each failure is logged, written
 * to the job log and rethrown as ProcedureException, and the JDBC connection is closed in finally.
 */
package oracle.sysman.db.provisioning.model.dataguard.dp;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.tde.util.ConfigureTdeUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.pdb.config.CreatePDBSQLStep;
import oracle.sysman.emo.util.DBJobObject;

/**
 * The fields are per-execution state: each execute call overwrites them through fetchInputs before
 * anything reads them.
 */
public class ReopenStdbyDBTdeWallet extends DBConfigDpFunction
{

    /**
     * Parameters: standbyCdbTargetName, standbyCdbTargetType, walletPwd, standbyCdbMRPRequired
     */
    private String        standbyCdbTargetName = null, standbyCdbTargetType = null;
    private String        walletPwd            = null;
    /**
     * fetchInputs replaces this default with arg[3]. Only the value "Y", in any case, adds the
     * recovery restart block; null or any other value skips it.
     */
    private String        standbyCdbMRPRequired= "N";
    /**
     * This map holds only job variables that had non-empty values, so a missing variable makes get
     * return null rather than an empty string.
     */
    private Map<String, Object> inputParams    = null;

    private static final Logger logger = Logger.getLogger(ReopenStdbyDBTdeWallet.class);
    
    public ReopenStdbyDBTdeWallet()
    {
        super();
    }

    /**
     * arg must hold at least four elements: target name, target type, wallet password and the
     * recovery flag. Returns null on success.
     */
    public Object execute (ExecutionContext ctx, Object[] arg) throws ProcedureException
    {
        Connection destCdbConn         = null;
        EMCredentialReference destCdbCredRef = null;
        String destWalletType          = null;
        
        // initialize the variables
        inputParams = fetchInputs(ctx, arg);

        // The named credential comes from STANDBY_CDB_CRED with the SYSDBA credential set. If that
        // variable was empty, null is passed on.
        try
        {
            // get the standby cdb credentials
            destCdbCredRef = DbProvCommonUtil.getCredentialReference((String)inputParams.get("STANDBY_CDB_CRED"), standbyCdbTargetName, standbyCdbTargetType,"DBCredsSYSDBA");
        }
        catch (EMCredentialException | SQLException e)
        {
            String errMsg = "Error getting standby CDB credential reference: " + e.getMessage();
            logger.severe(errMsg, e);
            writeErrMsgToJobLog(ctx, errMsg);
            throw new ProcedureException(errMsg, e);
        }

        // Preferred credentials are filled in between the lookup and the first getCredential call.
        ConfigUtil.populatePrefCredRef(destCdbCredRef, standbyCdbTargetName, standbyCdbTargetType);
        // Try establishing connection to standby cdb
        try
        {
            // This connection is used only by ConfigureTdeUtil.getWallet to read the wallet type.
            // The PL/SQL itself runs through the agent, not over this connection.
            destCdbConn = DBConnectionUtil.getConnection(standbyCdbTargetName, standbyCdbTargetType, destCdbCredRef.getCredential());
        }
        catch (EMCredentialException e)
        {
            String errMsg = "Could not establish connection to standby CDB: " + e.getMessage();
            logger.severe(errMsg, e);
            writeErrMsgToJobLog(ctx, errMsg);
            throw new ProcedureException(errMsg, e);
        }
        catch (InvalidArgumentException | SQLException e)
        {
            String errMsg = "Could not establish connection to standby CDB: " + e.getMessage();
            logger.severe(errMsg, e);
            writeErrMsgToJobLog(ctx, errMsg);
            throw new ProcedureException(errMsg, e);
        }

        // The whole PL/SQL text is collected here. Both wallet branches must append the closing
        // END, or the agent receives an unterminated block.
        StringBuilder sqlBuilder = new StringBuilder("");

        // PL/SQL block header with the wallet status counters
        sqlBuilder.append("\n\nDECLARE\n")
        .append("      l_open_wallet      number:=0; \n")
        .append("      l_close_wallet      number:=0; \n")
        .append("\nBEGIN");

        WalletBean destWalletBean = null;
        try
        {
             destWalletBean = ConfigureTdeUtil.getWallet(destCdbConn, standbyCdbTargetName, standbyCdbTargetType);
             // The type string is compared case-insensitively with the AUTOLOGIN enum name. Every
             // other type, including a password wallet, takes the else branch that binds :1.
             destWalletType = destWalletBean.getWalletType().getValue();

             // Auto-login wallet on the standby: close the keystore, then query V$ENCRYPTION_WALLET to reopen it.
             if (WalletBean.WalletTypes.AUTOLOGIN.toString().equalsIgnoreCase(destWalletType))
             {
                 // The nested BEGIN with WHEN OTHERS NULL lets a failing close, such as on an
                 // already closed keystore, pass without aborting. The following SELECT on
                 // V$ENCRYPTION_WALLET then runs in every case.
                 sqlBuilder.append("\n     BEGIN \n") 
                                     .append("EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET KEYSTORE CLOSE CONTAINER=ALL'; \n")
                                     .append("EXCEPTION \n")
                                     .append("WHEN OTHERS THEN \n")
                                     .append("NULL; \n")
                                     .append("     END;\n")
                                     .append("EXECUTE IMMEDIATE 'SELECT * FROM V$ENCRYPTION_WALLET'; --This opens the wallet\n");
                 
                 // The recovery restart is appended after the keystore statements, so it runs only
                 // after the reopen has been attempted. Its errors are swallowed the same way.
                 if ("Y".equalsIgnoreCase(standbyCdbMRPRequired))
                 {

                        sqlBuilder.append("\n     BEGIN \n") 
                                     .append("EXECUTE IMMEDIATE 'ALTER DATABASE RECOVER MANAGED STANDBY DATABASE DISCONNECT  NODELAY';\n")
                                     .append("EXCEPTION \n")
                                     .append("WHEN OTHERS THEN \n")
                                     .append("NULL; \n")
                                     .append("     END;\n");
                     writeDebugMsgToJobLog(ctx, "\nMRP process will be started for standby recovery.");
                 }
                 // This ends the outer block for the auto-login branch. This branch contains no :1
                 // placeholder.
                 sqlBuilder.append("END;");
             }
             else
             {
                // for all other types of wallets                
                sqlBuilder.append("\n    SELECT count(1) INTO l_open_wallet FROM v$encryption_wallet WHERE STATUS='OPEN'; \n")
                                .append("    IF ( l_open_wallet > 0 ) \n")
                                .append("    THEN \n")
                                .append("      EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET KEYSTORE CLOSE IDENTIFIED BY " + "'||" +":1" + ";\n")
                                .append("      EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET KEYSTORE OPEN IDENTIFIED BY " + "'||" +":1" + ";\n")
                                .append("    ELSE \n")
                                .append("\n    SELECT count(1) INTO l_close_wallet FROM v$encryption_wallet WHERE STATUS='CLOSED'; \n")
                                .append("       IF ( l_close_wallet > 0 ) \n")
                                .append("       THEN \n")
                                .append("           EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET KEYSTORE OPEN IDENTIFIED BY " + "'||" +":1" + ";\n")
                                .append("       END IF;\n")
                                .append("    END IF;\n\n");
                
                // At this point the block checks wallet status. If any row is OPEN, it closes and
                // reopens with the bound password. Otherwise, if any row is CLOSED, it only opens.
                // For example, with zero OPEN rows and two CLOSED rows, just the OPEN statement
                // runs. Any other status leaves the keystore untouched.
                if ("Y".equalsIgnoreCase(standbyCdbMRPRequired))
                {

                    // This is the same recovery restart as in the auto-login branch, with failures
                    // ignored so the outer block still reaches END.
                    sqlBuilder.append("\n     BEGIN \n") 
                                    .append("EXECUTE IMMEDIATE 'ALTER DATABASE RECOVER MANAGED STANDBY DATABASE DISCONNECT  NODELAY';\n")
                                    .append("EXCEPTION \n")
                                    .append("WHEN OTHERS THEN \n")
                                    .append("NULL; \n")
                                    .append("     END;\n");
                    writeDebugMsgToJobLog(ctx, "\nMRP process will be started for standby recovery.");
                }

               // This ends the outer block begun after the DECLARE section.
               sqlBuilder.append("   END;");
             }
             
             // The logged text carries :1, not the password, because the password reaches the
             // database only through the bind map.
             writeDebugMsgToJobLog(ctx, "\nSQL Statement to be executed: "+sqlBuilder.toString());

            //Execute the sql statment on the standby host
            EMConnection targetConn=DBJobObject.createConnection(standbyCdbTargetName, standbyCdbTargetType, destCdbCredRef.getCredential());
            Map<String, String> tdeConfigurationSQLMap = new HashMap<String, String>(); 
            // SQLINPARAM1 supplies the value for the :1 placeholders. The map is passed even for
            // auto-login blocks that have no placeholder.
            tdeConfigurationSQLMap.put("SQLINPARAM1", walletPwd);
            CreatePDBSQLStep.executeSQLViaAgentSQLOP(standbyCdbTargetName, standbyCdbTargetType, destCdbCredRef.getCredential(), 
                    sqlBuilder.toString(), targetConn.getConnectionDescriptor(), tdeConfigurationSQLMap,true); 
             
             writeDebugMsgToJobLog(ctx, "\nSQL Statement executed successfully."); 
            
        }
        catch (WalletException e)
        {
            // WalletException comes from ConfigureTdeUtil.getWallet while the wallet configuration
            // is being read.
            String errMsg = "Error while checking standby CDB TDE configuration: " + e.getMessage();
            logger.severe(errMsg, e);
            writeErrMsgToJobLog(ctx, errMsg);
            throw new ProcedureException(errMsg, e);
        }
        catch (EMCredentialException e)
        {
            // EMCredentialException here can come from getCredential or from createConnection.
            String errMsg = "Could not establish connection to standby CDB: " + e.getMessage();
            logger.severe(errMsg, e);
            writeErrMsgToJobLog(ctx, errMsg);
            throw new ProcedureException(errMsg, e);
        }
        catch (SQLException e)
        {
            // SQLException thrown anywhere in the try is reported with this connection message.
            String errMsg = "Could not establish connection to standby CDB: " + e.getMessage();
            logger.severe(errMsg, e);
            writeErrMsgToJobLog(ctx, errMsg);
            throw new ProcedureException(errMsg, e);
        }
        catch (Exception e)
        {
            // Any other exception, including from the agent SQL execution, becomes a
            // ProcedureException here.
            String errMsg = "Could not execute TDE KEYSET REOPEN command." + e.getMessage();
            logger.severe(errMsg, e);
            writeErrMsgToJobLog(ctx, errMsg);
            throw new ProcedureException(errMsg, e);
        }
        finally
        {
            // The JDBC connection is closed on success and on every failure path.
            JDBCUtil.close(destCdbConn);
        }

        // This line is reached only if no exception escaped the try.
        writeDebugMsgToJobLog(ctx, "Wallet closed and reopened successfully.\n\n");

        return null;

    }

    /**
     * This method reads the parameters passed and store them in local variables
     *
     * @param ctx the ExecutionContext
     * @param arg the parameter values (as Object) passed to this stored procedure from within
     * @return the map of input parameters read from the execution data
     */
    private Map<String, Object> fetchInputs (ExecutionContext ctx, Object[] arg)
    {

        // write the debug message
        writeDebugMsgToJobLog(ctx, "\n\t===========   Reading the inputs   ===========\n");

        // read the inputs
        standbyCdbTargetName = (String)arg[0];
        // Arguments are read strictly by position. A non-String element fails the cast with
        // ClassCastException.
        writeDebugMsgToJobLog(ctx, "\n\t Standby CDB Target Name: " + standbyCdbTargetName);

        standbyCdbTargetType = (String)arg[1];
        writeDebugMsgToJobLog(ctx, "\n\t Standby CDB Target Type: " + standbyCdbTargetType);
        writeDebugMsgToJobLog(ctx, "\n");
        
        // The password is the only argument read without being written to the job log.
        walletPwd = (String)arg[2];
        
        standbyCdbMRPRequired = (String)arg[3];
        writeDebugMsgToJobLog(ctx, "\n\t Standby CDB MRP required: " + standbyCdbMRPRequired);
        writeDebugMsgToJobLog(ctx, "\n");
                
        /// get the execution data
        ExecutionData data = ctx.getExecutionData();

        // This local map shadows the field of the same name. execute stores the returned map into
        // the field.
        Map<String, Object> inputParams = new HashMap<String, Object>();
        // Add the inputs to the map
        setValueToInputParam(data, inputParams, "PRIMARY_CDB_TARGET_NAME");
        setValueToInputParam(data, inputParams, "PRIMARY_CDB_TARGET_TYPE");
        setValueToInputParam(data, inputParams, "PDB_TARGET_NAME");
        setValueToInputParam(data, inputParams, "STANDBY_CDB_CRED");
        setValueToInputParam(data, inputParams, "STANDBY_HOST_CRED");
        // Of these keys, only STANDBY_CDB_CRED is read by execute.
        setValueToInputParam(data, inputParams, "STANDBY_WORK_DIR");

        return inputParams;
    }

    /**
     * Set the variable to input param map
     * 
     * @param data The {@link ExecutionData} object
     * @param inputParams The input {@link Map}
     * @param key The {@link String} key to be set to the input param map
     */
    private void setValueToInputParam(ExecutionData data, Map<String, Object> inputParams, String key)
    {
        String value = getVariableValueAsString(data, key);
        // Null and empty values are skipped, so their keys are left out of the map instead of
        // being stored as empty strings.
        if (isNullOrEmpty(value))
        {
            return;
        }
        inputParams.put(key, value);
    }

}
