/*
 * Opens the TDE wallet of a target database as a job step when the wallet is found closed or not
 * available. execute reads the target name, type and dataguard role from job variables, resolves a
 * normal host credential, and for a rac_database target switches to the first instance of the
 * instance map with type oracle_database. For a standby role it first reads the open mode and
 * stops if that mode is missing or MOUNTED. openTdeWallet then reads the wallet status, using the
 * sys database credential when one is found or sysdba access through the host credential
 * otherwise, and opens the wallet with the SRC_WALLET_PWD variable. The credential references,
 * connection and instance fields are shared between the methods and filled lazily, so a value
 * found by an earlier call is reused by later ones.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.datapump.ExportDataFactory;
import oracle.sysman.db.provisioning.model.datapump.api.RemoteDatabaseConnection;
import oracle.sysman.db.provisioning.model.tde.util.ConfigureTdeUtil;
import oracle.sysman.db.provisioning.model.tde.util.TdeConfigEntry;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * This class is used to open the TDE wallet of the target database
 * if the wallet is closed.
 *
 */
public class OpenTdeWallet extends DbProvCommonComputeStep {
    //sql connection
    Connection conn = null;

    //db cred reference to connect to the database instance as sysdba user
    EMCredentialReference dbCredRef = null;

    //normal host cred reference to connect to the database instance if sysdba credentials are not provided
    EMCredentialReference normalCredRef = null;

    // DB instance Map
    Map<String, List<String>> instanceInfo = null;

    // target details
    String targetName = null;
    String targetType = null;
    /**
     * dbInstanceName and dbInstanceType start as the target's own name and type and are replaced
     * by the first instance name and oracle_database for a rac_database target; every later
     * credential, open-mode, status and wallet call uses this pair, not targetName and targetType.
     */
    String dbInstanceName = null;
    String dbInstanceType = null;

    // logger
    protected static Logger logger = Logger.getLogger(OpenTdeWallet.class);

    /**
     * The execute method of the procedure step
     * @return the object
     * @throws ProcedureException
     */
    @Override
    public Object execute() throws ProcedureException {

        // get target name and target type
        targetName = getVariableValueAsString("target_name");
        writeDebugMsgToJobLog("\nTarget Name: " + targetName);
        targetType = getVariableValueAsString("target_type");
        writeDebugMsgToJobLog("\nTarget type: " + targetType);

        //get the dataguard_role
        String dataguard_role = getVariableValueAsString("dataguard_role");
        // The role is optional; it is only logged here, and later it is compared
        // case-insensitively with standby, so a null or empty role skips the standby check.
        if (!DbProvCommonUtil.isNullOrEmpty(dataguard_role)) {
            writeDebugMsgToJobLog("\nDataguard role: " + dataguard_role);
        }

        //get Host creds
        String hostCredString = getVariableValueAsString("host_creds");

        //get normal host cred
        TargetInstance dbTgtInst = null;
        try {
            // get target instance
            dbTgtInst = TargetManager.getInstance().getTargetInstance(targetName, targetType);
            // The host credential lookup needs the target's host, so a target that cannot be found
            // leaves normalCredRef null; openTdeWallet and getDatabaseCurrentMode retry the lookup
            // against the resolved instance.
            if (dbTgtInst != null) {
                //get normal host cred ref.
                normalCredRef = DbProvCommonUtil.getCredentialReference(hostCredString, dbTgtInst.getHost(), "host", "HostCredsNormal");
            }
            dbInstanceName = targetName;
            dbInstanceType = targetType;
            // For a rac_database target the wallet work is aimed at one member instance;
            // instanceInfo is only queried when it is null or empty, so a map filled before
            // execute is kept.
            if ("rac_database".equalsIgnoreCase(targetType)) {

                if (instanceInfo == null || instanceInfo.isEmpty()) {
                    instanceInfo = DbProvCommonTargetUtil.getInstanceInfo(getConn(), targetName);
                }
                // An empty map after the query means no instance is known; the step logs an error
                // and returns null without throwing.
                if (instanceInfo.isEmpty()) {
                    writeErrMsgToJobLog("\nCould not find rac database instance. Please run the collection for the target " + targetName + "\n");
                    return null;
                }
                // The first key in the map's iteration order is used, e.g. with instance keys db1
                // then db2, dbInstanceName becomes db1.
                Map.Entry<String, List<String>> entry = instanceInfo.entrySet().iterator().next();
                dbInstanceName = entry.getKey();
                dbInstanceType = "oracle_database";
            }
        } catch (TargetException e) {
            // Each lookup failure here is logged and the step returns null instead of rethrowing,
            // so the wallet is never touched.
            writeErrMsgToJobLog("\nUnable to get Target instance for the target " + targetName + " \n");
            return null;
        } catch (EMCredentialException e) {
            writeErrMsgToJobLog("\nUnable to get normal host credential for the host " + dbTgtInst.getHost() + ".\n");
            return null;
        } catch (SQLException e) {
            writeErrMsgToJobLog("\nUnable to get normal host credential for the host " + dbTgtInst.getHost() + ".\n");
            return null;
        }

        //if dataguard_role is standby, the wallet cannot be opened while the database is MOUNTED
        if ((dataguard_role != null) && (dataguard_role.equalsIgnoreCase("standby"))) {
            // Only a standby role gets the open-mode check; any other role goes straight to
            // openTdeWallet.
            String openMode = null;
            try {
                openMode = getDatabaseCurrentMode(dbInstanceName, dbInstanceType);
            } catch (Exception e) {
                // getDatabaseCurrentMode wraps every failure in a ProcedureException, whose
                // message is passed on here together with the hint to open the wallet manually.
                writeToErrLogAndThrowException("Could not verify status of the standby database: " + e.getMessage() +
                        "\nManually open wallet.\n");
            }
            // A null or empty mode, which getDatabaseCurrentMode returns when neither a sys
            // credential nor a host credential is found, is handled like MOUNTED: an error is
            // logged and the step returns.
            if (DbProvCommonUtil.isNullOrEmpty(openMode)) {
                writeErrMsgToJobLog("\nCould not get open_mode of the standby database. \n TDE wallet cannot be open when the " +
                        "standby database is in 'MOUNTED' state.\nOpen standby database in read-only mode and manually open the wallet.\n");
                return null;
            }
            writeDebugMsgToJobLog("\nStandby database mode: " + openMode);

            // The comparison ignores case; any other non-empty mode lets the step go on to open
            // the wallet.
            if (openMode.equalsIgnoreCase("MOUNTED")) {
                writeErrMsgToJobLog("\nTDE wallet cannot be open when the standby database is in 'MOUNTED' state. \n" +
                        "Open standby database in read-only mode and manually open the wallet.\n");
                return null;
            }
        }
        openTdeWallet();
        return null;
    }

    /**
     * This method opens tde wallet
     * @throws ProcedureException
     */
    private void openTdeWallet() throws ProcedureException {
        // dbCredProvided chooses the path for both the status check and the open: true uses the
        // sys database credential, false uses the normal host credential through the sysdba
        // helpers.
        boolean dbCredProvided = false;
        TdeConfigEntry tdeConfig = null;
        TargetInstance dbTgtInst = null;

        writeDebugMsgToJobLog("\n\nVerifying status of TDE wallet...");

        // get Source database wallet password key
        String walletPwd = getVariableValueAsString("SRC_WALLET_PWD");

        // fetch database sys creds
        String dbCredStr = getVariableValueAsString("DB_CREDS_NAME");
        try {
            // dbCredRef is cached in the field, so a credential already found by
            // getDatabaseCurrentMode during the standby check is reused without a second lookup.
            if (dbCredRef == null) {
                dbCredRef = ConfigUtil.getDatabaseSysCredential(dbInstanceName, dbInstanceType, dbCredStr);
            }
            if (dbCredRef != null) {
                dbCredProvided = true;
            } else {
                dbCredProvided = false;
            }
        } catch (Exception e) {
            // A failed sys credential lookup is only logged as a warning and falls back to the
            // host credential path.
            logger.warning("Exception occurred while fetching database sys credential for the database '" + targetName + "'.\n" + e.getMessage());
            dbCredProvided = false;
        }

        //check tde status
        try {
            // get target instance
            dbTgtInst = TargetManager.getInstance().getTargetInstance(dbInstanceName, dbInstanceType);
            if (dbCredProvided) {
                tdeConfig = ConfigureTdeUtil.isTdeConfigured(dbInstanceName, dbInstanceType, dbCredRef, EMExecutionContext.getExecutionContext().getConnection());
            } else {
                // Get Normal Host Cred Reference
                if (normalCredRef == null && dbTgtInst != null) {
                    // execute may have left normalCredRef null; here it is looked up against the
                    // host of the resolved instance, which for rac_database is the member instance
                    // rather than the cluster target.
                    String hostCredString = getVariableValueAsString("host_creds");
                    //get normal host cred ref.
                    normalCredRef = DbProvCommonUtil.getCredentialReference(hostCredString, dbTgtInst.getHost(), "host", "HostCredsNormal");
                }
                // check if tde is configured
                if (normalCredRef == null) {
                    // Without either credential the status cannot be read, so the method only
                    // writes a debug message and returns; no error is raised.
                    writeDebugMsgToJobLog(
                            "\n Could not get host credential to fetch wallet status. Open wallet manually for the database " + targetName + ", if it is in CLOSED state.\n");
                    return;
                }
                tdeConfig = ConfigureTdeUtil.isTdeConfiguredAsSysdba(dbInstanceName, dbInstanceType, normalCredRef);
            }
            // A null result is treated as an unknown status, not as TDE being absent, and the user
            // is told to check and open the wallet manually.
            if (tdeConfig == null) {
                writeDebugMsgToJobLog("\n Could not find the TDE wallet status. Open wallet manually for the database " + targetName + ", if it is in CLOSED state.\n");
                return;
            }
            WalletBean wallet = tdeConfig.getWalletBean();
            if (wallet != null) {
                // Only CLOSED and NOT_AVAILABLE lead to an open attempt; any other status, or a
                // null WalletBean, ends the method without a message.
                if (WalletBean.WalletStatus.CLOSED.equals(wallet.getStatus()) || WalletBean.WalletStatus.NOT_AVAILABLE.equals(wallet.getStatus())) {
                    writeDebugMsgToJobLog("\n Obtained Wallet status: " + wallet.getStatus());
                    writeDebugMsgToJobLog("\n Trying to open the wallet...");
                    // Without SRC_WALLET_PWD the open is skipped and reported as an error in the
                    // job log, but no exception is raised.
                    if (walletPwd != null) {
                        // The open uses the same credential path that read the status, so a sys
                        // credential found earlier is preferred over the host credential.
                        if ((dbCredProvided) && (dbCredRef != null)) {
                            WalletManager.openWallet(walletPwd, dbInstanceName, dbInstanceType, dbCredRef.getCredential());
                        } else {
                            ConfigureTdeUtil.openWalletAsSysdba(dbTgtInst, normalCredRef, walletPwd);
                        }
                        writeDebugMsgToJobLog("\n Wallet opened successfully.\n");
                    } else {
                        writeErrMsgToJobLog("\nWallet password is not provided. Open wallet manually for the database " + targetName + "\n");
                    }
                }
            }
        } catch (Exception e) {
            // Any failure during the instance lookup, status check or open is logged as a warning
            // and a debug message only, so openTdeWallet never passes an exception from this block
            // to execute.
            logger.warning("Exception occurred while validating if TDE is enabled for the DB instance '" + targetName + "' \n" + e.getMessage());
            writeDebugMsgToJobLog("\nUnable to open wallet for the target " + targetName + ". Open wallet manually for the database " + targetName + "\n");
        }
    }

    /**
     * Checks if the TDE is enabled or not.
     */
    private boolean isTdeEnabled() {
        writeDebugMsgToJobLog("\nValidating if TDE is enabled...");
        // The check uses targetName and targetType rather than the resolved instance, and false is
        // returned both when TDE is off and when the check cannot run.
        boolean tdeEnabled = false;
        try {
            Connection connection = getExecutionContext().getConnection();
            if (connection == null) {
                writeErrMsgToJobLog("\nCould not validate if TDE is enabled\n");
                return false;
            }
            tdeEnabled = DbProvCommonUtil.isTdeEnabled(connection, targetName, targetType);
        } catch (Exception e) {
            writeErrMsgToJobLog("\nCould not validate if TDE is enabled: " + e.getMessage());
        }
        return tdeEnabled;
    }

    /**
     * Gets the current mode of the database
     */
    private String getDatabaseCurrentMode(String dbInstanceName, String dbInstanceType) throws ProcedureException {
        // The mode is read over a direct database connection when a sys credential is found,
        // otherwise through a sysdba query with the normal host credential; null comes back when
        // neither credential exists or when the query itself gives null.
        String openMode = null;
        try {
            String dbCredStr = getVariableValueAsString("DB_CREDS_NAME");
            if (dbCredRef == null) {
                dbCredRef = ConfigUtil.getDatabaseSysCredential(dbInstanceName, dbInstanceType, dbCredStr);
            }
            if (dbCredRef != null) {
                //connection
                conn = getRemoteDbConnection(dbInstanceName, dbCredRef);

                // The connection is closed in finally and the conn field reset to null, so no
                // connection is kept after this call even when the mode query throws.
                try {
                    openMode = ConfigUtil.getDatabaseOpenMode(conn);
                } finally {
                    if (conn != null) {
                        conn.close();
                        conn = null;
                    }
                }
            } else {
                //get db target instance
                TargetInstance dbTgtInst = TargetManager.getInstance().getTargetInstance(dbInstanceName, dbInstanceType);

                // Get Normal Host Cred Reference
                if (normalCredRef == null && dbTgtInst != null) {
                    String normalCredStr = getVariableValueAsString("host_creds");
                    //get normal host cred ref.
                    normalCredRef = DbProvCommonUtil.getCredentialReference(normalCredStr, dbTgtInst.getHost(), "host", "HostCredsNormal");
                }
                if (normalCredRef != null) {
                    //get Db open_mode
                    openMode = ConfigUtil.getDatabaseOpenModeAsSysdba(dbInstanceName, dbInstanceType, normalCredRef);
                } else {
                    writeDebugMsgToJobLog("\n Could not get host credential to fetch database open_mode.\n");
                    return null;
                }
            }
        } catch (Exception e) {
            // Every failure, including one from closing the connection, is wrapped with the
            // instance name so execute can report it.
            throw new ProcedureException("Exception occurred while fetching open_mode for the DB instance '" +
                    dbInstanceName + "' \n" + e.getMessage(), e);
        }
        return openMode;
    }

    /**
     * Method to get remote database connection
     */
    private Connection getRemoteDbConnection(String dbInstanceName, EMCredentialReference dbCredRef) throws TargetException, SQLException, InvalidArgumentException, EMCredentialException {
        // The connection is built from the field dbInstanceType, so this must run after execute
        // has set it; null is returned after logging when the descriptor or credential is missing.
        Connection conn = null;
        // The descriptor is resolved with the instance type chosen in execute, which matches
        // dbInstanceName also when it is a RAC instance name.
        RemoteDatabaseConnection dbConn = ExportDataFactory.instance().getRemoteDatabaseConnection(dbInstanceName, dbInstanceType, null) ;
        if (dbConn != null && dbConn.getConnectionDescriptor() != null && dbCredRef != null && dbCredRef.getCredential() != null) {
            conn = DBConnectionUtil.getConnection(dbConn.getConnectionDescriptor(), dbCredRef.getCredential(), false);
        } else {
            writeErrMsgToJobLog("\nCould not get connection descriptor for the DB Instance '" + dbInstanceName + "'.");
        }
        return conn;
    }
}
