/*
 * Wallet holds the settings of one TDE keystore and runs keystore and master-key operations
 * against a target database for it. The settings are its location, wallet type, status, passwords,
 * auto-login flags, container scope and master keys. Most operations build an anonymous PL/SQL
 * block that runs EXECUTE IMMEDIATE, with every caller value bound and quoted through DBMS_ASSERT.
 * The statement form is picked by database version, root-container check and which optional
 * arguments are present, and the statement is released through the private close helper. Pre-12
 * and OKV operations instead call a TDEUtilBean obtained from TargetPropertyFinder, with a remote
 * EMDClient, and turn the text they return into exceptions. Callers fill the fields through the
 * setters first: walletType and status before setNewPassword, and masterKeys before commit or
 * getSQLs, because those methods read the fields rather than parameters.
 */
package oracle.sysman.db.datasecurity.tde;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.sysman.db.datasecurity.tde.exceptions.OKVConnectException;
import oracle.sysman.db.datasecurity.tde.exceptions.OKVCredentialException;
import oracle.sysman.db.datasecurity.tde.exceptions.OKVWalletDownloadException;
import oracle.sysman.db.datasecurity.tde.exceptions.OKVWalletUploadException;
import oracle.sysman.db.datasecurity.tde.service.TDEInitializationService;
import oracle.sysman.db.datasecurity.tde.service.TDEService;
import oracle.sysman.db.datasecurity.tde.service.TDESqlQueries;
import oracle.sysman.db.datasecurity.tde.service.TargetPropertyFinder;
import oracle.sysman.util.logging.log4j.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emo.adm.security.tde.TDECredsBean;
import oracle.sysman.emo.adm.security.tde.TDEUtilBean;

/**
 * Implements Keystore, so most accessors and operations are reached through that interface.
 * TDEInitializationService is used only to recover after pre-12 failures. No method synchronizes,
 * and changeKeystorePassword reassigns password, so one instance's state is shared by every call
 * made on it.
 */
public class Wallet
        implements Keystore, TDESqlQueries {
    boolean resultstmt;
    /**
     * Fetched once per instance from the service's getInstance. It is read only in the failure
     * handlers of the pre-12 agent operations, where it refreshes keystore information so a
     * keystore left CLOSED can be reopened.
     */
    private TDEInitializationService initTDEService =
            TDEInitializationService.getInstance();
    private static final Log4jLogger s_log =
            Log4jLogger.getInstance(Wallet.class);

    /**
     * These values are compared ignoring case against walletType and status. isKeystoreNew uses
     * UNKNOWN, CLOSED and NOT_AVAILABLE, and the pre-12 recovery handlers use CLOSED on the
     * refreshed keystore.
     */
    public static final String WALLET_TYPE_UNKNOWN = "UNKNOWN";
    public static final String WALLET_STATUS_CLOSED = "CLOSED";
    public static final String WALLET_STATUS_OPENED = "OPEN";
    public static final String WALLET_STATUS_OPEN_NO_MSTR_KEY =
            "OPEN_NO_MASTER_KEY";
    public static final String WALLET_NOT_CONFIGURED_STATUS =
            "NOT_AVAILABLE";
    /**
     * Starts as "" rather than null. It is bound as a quoted literal when creating a keystore on
     * 12.0 and later and when creating auto-login keystores. It is pasted into the display-only
     * SQL and returned as the backup location outside the root container.
     */
    private String location = "";
    private String type = "";
    private String status = "";
    /**
     * Kept apart from type. walletType is what open and close test for AUTOLOGIN or
     * LOCAL_AUTOLOGIN and what isKeystoreNew tests for UNKNOWN. type is only stored and returned.
     */
    private String walletType = "";
    private boolean inUse;
    private boolean isInitParamSet;
    /**
     * localAutoOpen and autoOpen are read by getSQLs, through isKeystoreSettingsModified and
     * getModifyKeysoreSQL, to decide whether an auto-login statement is listed and which kind.
     */
    private boolean localAutoOpen;
    private boolean autoOpen;

    private boolean isolatedKeystoreMode = false;
    private boolean unitedKeystoreMode = false;

    /**
     * The current keystore password. commit, createKeystore, both auto-login creators and the
     * reopen step of the pre-12 recovery handlers read it. Only a successful
     * changeKeystorePassword replaces it with newPassword.
     */
    private String password;
    private String newPassword;
    private boolean isPasswordChanged;


    /**
     * Null until setMasterKeys is called. commit and getSQLs iterate it directly.
     */
    private List<MasterKey> masterKeys;
    /**
     * Only open and close read this flag, and they add CONTAINER = ALL only when the connection is
     * also in the root container.
     */
    private boolean operationAllContainer = false;
    private String targetType;
    private String targetName;
    private EMCredsSegmentBean credsBean;

    /**
     * All state starts at field defaults: location, type, status and walletType are "", password,
     * newPassword and masterKeys are null, and the booleans are false.
     */
    public Wallet() {
    }

    /**
     * Opens the keystore. 12.1 and later use ADMINISTER KEY MANAGEMENT, older versions use ALTER
     * SYSTEM. CONTAINER = ALL is added only when operationAllContainer is set and the session is
     * in the root container. An already-open keystore counts as success.
     */
    @Override
    public void open(EMConnection emConnection,
                     String password) throws SQLException {
        Statement stmt = null;
        CallableStatement proc = null;
        // The auto-login flag changes the statement only when password is also null. An auto-login
        // wallet opened with a non-null password still goes through the IDENTIFIED BY form.
        boolean isAutoOpen = false;

        /* do not pass password if it is auto-open keystore*/
        if (this.getWalletType() != null &&
            (this.getWalletType().equalsIgnoreCase("AUTOLOGIN") ||
             this.getWalletType().equalsIgnoreCase("LOCAL_AUTOLOGIN"))) {
            isAutoOpen = true;
            s_log.debug("Setting the auto-open for the wallet to be true");
        }
        try {
            if (emConnection != null) {
                s_log.debug("Found DB Version " + emConnection.getDBVersion() +
                            "while opening the wallet");
                // Every password goes through DBMS_ASSERT.enquote_name with FALSE, which
                // double-quotes it without uppercasing it. That keeps the password's case and
                // keeps its text out of the statement structure.
                if (emConnection.isVersionEqualOrHigher("12.1")) {
                    // Example: walletType LOCAL_AUTOLOGIN, password null, 12.1 or later, not in
                    // the root container. The block runs ADMINISTER KEY MANAGEMENT SET KEYSTORE
                    // OPEN with no placeholder, so nothing is bound.
                    if (isAutoOpen && password == null) {
                        // isRootContainer is asked again on every call. Outside the root container
                        // operationAllContainer has no effect and the statement applies to the
                        // current container only.
                        if (TDEService.isRootContainer(emConnection) &&
                            operationAllContainer) {
                            proc =
                                    emConnection.prepareCall("BEGIN EXECUTE IMMEDIATE " +
                                                             "'ADMINISTER KEY MANAGEMENT SET KEYSTORE OPEN '" +
                                                             "||' CONTAINER = ALL ';" +
                                                             "END;");
                        } else {
                            proc =
                                    emConnection.prepareCall("BEGIN EXECUTE IMMEDIATE " +
                                                             "'ADMINISTER KEY MANAGEMENT SET KEYSTORE OPEN ';" +
                                                             "END;");
                        }
                    } else {
                        if (TDEService.isRootContainer(emConnection) &&
                            operationAllContainer) {
                            proc =
                                    emConnection.prepareCall("BEGIN EXECUTE IMMEDIATE " +
                                                             "'ADMINISTER KEY MANAGEMENT SET KEYSTORE OPEN IDENTIFIED BY '" +
                                                             "||SYS.DBMS_ASSERT.enquote_name(? , FALSE)" +
                                                             "||' CONTAINER = ALL ';" +
                                                             "END;");
                        } else {
                            proc =
                                    emConnection.prepareCall("BEGIN EXECUTE IMMEDIATE " +
                                                             "'ADMINISTER KEY MANAGEMENT SET KEYSTORE OPEN IDENTIFIED BY '" +
                                                             "||SYS.DBMS_ASSERT.enquote_name(? , FALSE);" +
                                                             "END;");
                        }
                        // Both IDENTIFIED BY shapes above have exactly one placeholder, so binding
                        // index 1 once after the choice covers either of them.
                        proc.setString(1, password);
                    }
                } else {
                    // Before 12.1 the auto-login flag and operationAllContainer are ignored. The
                    // old ALTER SYSTEM form is always used and the password is always bound.
                    proc =
                            emConnection.prepareCall("BEGIN EXECUTE IMMEDIATE " +
                                                     "'ALTER SYSTEM SET ENCRYPTION WALLET OPEN IDENTIFIED BY '" +
                                                     "||SYS.DBMS_ASSERT.enquote_name(? , FALSE);" +
                                                     "END;");
                    proc.setString(1, password);
                }
                proc.execute();
                s_log.info("Wallet opened successfully");
            } else {
                // A null connection is not raised as an error here. The method logs and returns
                // normally, and finally has nothing to release.
                s_log.error("Unable to open the wallet as databse connection is null");
            }
        } catch (SQLException e) {
            // ORA-28354 means the wallet is already open. Returning here makes open idempotent,
            // and commit relies on that when it opens a keystore it may have just created. The
            // finally block still releases the statement.
            if (e.getErrorCode() == 28354) {
                //ORA-28354: the wallet is already open
                return;
            }
            s_log.error("Error occurred while opening the wallet", e);
            throw e;
        } catch (RuntimeException re) {
            s_log.error("Error occurred while opening the wallet", re);
            throw re;
        } finally {
            // stmt is never assigned in this method, so the helper only releases proc, when one
            // was prepared.
            close(stmt, proc, null);
        }
    }

    /**
     * Mirrors open. An auto-login keystore with a null password closes without IDENTIFIED BY, and
     * a keystore that is not open counts as success.
     */
    @Override
    public void close(EMConnection emConnection,
                      String password) throws SQLException {
        // Same auto-login test as in open, including case-insensitive matching and the
        // null-walletType guard.
        boolean isAutoOpen = false;

        /* do not pass password if it is auto-open keystore*/
        if (this.getWalletType() != null &&
            (this.getWalletType().equalsIgnoreCase("AUTOLOGIN") ||
             this.getWalletType().equalsIgnoreCase("LOCAL_AUTOLOGIN"))) {
            isAutoOpen = true;
            s_log.debug("While closing the wallet. Setting auto-open  true for the wallet");
        }
        Statement stmt = null;
        CallableStatement proc = null;
        try {
            if (emConnection != null) {
                s_log.debug("Found DB Version " + emConnection.getDBVersion() +
                            "while closing the wallet");
                // Close has three version tiers where open has two. 12.1 and later use ADMINISTER
                // KEY MANAGEMENT, 11.2 uses ALTER SYSTEM with a bound password, and older versions
                // use ALTER SYSTEM with no password at all.
                if (emConnection.isVersionEqualOrHigher("12.1")) {
                    // Example: walletType AUTOLOGIN, password null, in the root container with
                    // operationAllContainer set. The statement is SET KEYSTORE CLOSE CONTAINER =
                    // ALL with no binds.
                    if (isAutoOpen && password == null) {
                        if (TDEService.isRootContainer(emConnection) &&
                            operationAllContainer) {
                            proc =
                                    emConnection.prepareCall("BEGIN EXECUTE IMMEDIATE " +
                                                             "'ADMINISTER KEY MANAGEMENT SET KEYSTORE CLOSE '" +
                                                             "||' CONTAINER = ALL ';" +
                                                             "END;");
                        } else {
                            proc =
                                    emConnection.prepareCall("BEGIN EXECUTE IMMEDIATE " +
                                                             "'ADMINISTER KEY MANAGEMENT SET KEYSTORE CLOSE ';" +
                                                             "END;");
                        }
                    } else {
                        if (TDEService.isRootContainer(emConnection) &&
                            operationAllContainer) {
                            proc =
                                    emConnection.prepareCall("BEGIN EXECUTE IMMEDIATE " +
                                                             "'ADMINISTER KEY MANAGEMENT SET KEYSTORE CLOSE IDENTIFIED BY '" +
                                                             "||SYS.DBMS_ASSERT.enquote_name(? , FALSE)" +
                                                             "||' CONTAINER = ALL ';" +
                                                             "END;");
                        } else {
                            proc =
                                    emConnection.prepareCall("BEGIN EXECUTE IMMEDIATE " +
                                                             "'ADMINISTER KEY MANAGEMENT SET KEYSTORE CLOSE IDENTIFIED BY '" +
                                                             "||SYS.DBMS_ASSERT.enquote_name(? , FALSE);" +
                                                             "END;");
                        }
                        proc.setString(1, password);
                    }
                } else if (emConnection.isVersionEqualOrHigher("11.2")) {
                    proc =
                            emConnection.prepareCall("BEGIN EXECUTE IMMEDIATE " +
                                                     "'ALTER SYSTEM SET ENCRYPTION WALLET CLOSE IDENTIFIED BY '" +
                                                     "||SYS.DBMS_ASSERT.enquote_name(? , FALSE);" +
                                                     "END;");
                    proc.setString(1, password);
                } else {
                    // This tier has no placeholder, so the password argument is not bound.
                    // Example: an 11.1 connection always runs the bare ALTER SYSTEM SET ENCRYPTION
                    // WALLET CLOSE.
                    proc =
                            emConnection.prepareCall("BEGIN EXECUTE IMMEDIATE " +
                                                     "'ALTER SYSTEM SET ENCRYPTION WALLET CLOSE  ';" +
                                                     "END;");
                }
                proc.execute();
                s_log.info("Wallet closed successfully");
            } else {
                // As in open, a null connection only logs and the method returns without throwing.
                s_log.error("Unable to close the wallet as database connection is null");
            }
        } catch (SQLException e) {
            // ORA-28365 means the wallet is not open, so close is idempotent. The statement is
            // still released in finally.
            if (e.getErrorCode() == 28365)
                return; //ORA-28365: the wallet is not open
            s_log.error("Error occurred while closing the wallet", e);
            throw e;
        } catch (RuntimeException re) {
            s_log.error("Error occurred while closing the wallet", re);
            throw re;
        } finally {
            close(stmt, proc, null);
        }
    }

    /**
     * Reads the recorded backup location only from the root container (or a non-CDB). Any other
     * container gets this wallet's own location back.
     */
    public String getBackUpLocation(EMConnection emConnection) {
        String backupLocation = "";
        // The same root-container check that open and close use decides whether the dictionary is
        // read at all.
        if (TDEService.isRootContainer(emConnection)) {
            s_log.debug("Getting the keystore backup location if either CDB is" +
                        "not enabled or if enabled the DB is root container");
            Statement stmt = null;
            ResultSet rs = null;
            try {
                // The query reads the PROPS$ dictionary table directly, so it succeeds only for
                // users allowed to select from it. That is why any failure below is logged at
                // debug level and not raised.
                stmt = emConnection.createStatement();
                rs =
                        stmt.executeQuery("SELECT VALUE$ FROM PROPS$ WHERE NAME='TDE_KEYSTORE_BACKUP_LOC'");
                // Only the first row is used. With no row, or when the read fails for lack of
                // privilege, the result stays "" so the user has to supply the location.
                if (rs.next())
                    backupLocation = rs.getString(1);
            } catch (Throwable t) {
                s_log.debug("Logged in DB user does not have privileges to retreive previously used keystore backup location. Now current logged in user has to manually type in the" +
                            "keystore backup location");
            } finally {
                // Both the statement and the result set are released here, even when the query
                // failed partway.
                close(stmt, null, rs);
            }
        } else {
            // A location that was never set comes back as the field's initial "".
            backupLocation = this.location;
        }
        s_log.debug("Returning the Keystore backup location " +
                    backupLocation);
        return backupLocation;
    }

    /**
     * Four statement shapes come from two choices: a non-empty backupId adds USING, and a non-null
     * backupLoc adds TO. An empty backupId is treated like null, but an empty backupLoc still adds
     * TO.
     */
    public void backup(EMConnection emConnection,
                       String password, String backupId,
                       String backupLoc) throws SQLException {

        Statement stmt = null;
        CallableStatement proc = null;
        try {
            if (emConnection != null) {
                // The bind order follows the placeholder order: backup id, then password, then
                // location.
                if (backupId != null && backupId.length() > 0) {
                    if (backupLoc == null) {
                        proc =
                                emConnection.prepareCall("BEGIN EXECUTE IMMEDIATE " +
                                                         "'ADMINISTER KEY MANAGEMENT BACKUP KEYSTORE USING '" +
                                                         "||SYS.DBMS_ASSERT.enquote_literal(?)" +
                                                         "||' IDENTIFIED BY '" +
                                                         "||SYS.DBMS_ASSERT.enquote_name(? , FALSE);" +
                                                         "END;");
                        proc.setString(1, backupId);
                        proc.setString(2, password);
                    } else {
                        proc =
                                emConnection.prepareCall("BEGIN EXECUTE IMMEDIATE " +
                                                         "'ADMINISTER KEY MANAGEMENT BACKUP KEYSTORE USING '" +
                                                         "||SYS.DBMS_ASSERT.enquote_literal(?)" +
                                                         "||' IDENTIFIED BY '" +
                                                         "||SYS.DBMS_ASSERT.enquote_name(? , FALSE)" +
                                                         "||' TO '" +
                                                         "||SYS.DBMS_ASSERT.enquote_literal(?);" +
                                                         "END;");
                        proc.setString(1, backupId);
                        proc.setString(2, password);
                        proc.setString(3, backupLoc);
                    }
                } else {
                    if (backupLoc == null) {
                        proc =
                                emConnection.prepareCall("BEGIN EXECUTE IMMEDIATE " +
                                                         "'ADMINISTER KEY MANAGEMENT BACKUP KEYSTORE IDENTIFIED BY '" +
                                                         "||SYS.DBMS_ASSERT.enquote_name(? , FALSE);" +
                                                         "END;");
                        proc.setString(1, password);
                    } else {
                        proc =
                                emConnection.prepareCall("BEGIN EXECUTE IMMEDIATE " +
                                                         "'ADMINISTER KEY MANAGEMENT BACKUP KEYSTORE IDENTIFIED BY '" +
                                                         "||SYS.DBMS_ASSERT.enquote_name(? , FALSE)" +
                                                         "||' TO '" +
                                                         "||SYS.DBMS_ASSERT.enquote_literal(?);" +
                                                         "END;");
                        proc.setString(1, password);
                        proc.setString(2, backupLoc);
                    }
                }
                // Exactly one of the four statements has been prepared by this point when the
                // connection is non-null.
                proc.execute();
                s_log.debug("Keystore backup successful for backup id " +
                            backupId + " at location " +
                            backupLoc);
            } else {
                // A null connection only logs, so the caller receives no exception.
                s_log.error("Error occured while backing up keystore as database connection is null");
            }
        } catch (SQLException e) {
            s_log.error("Error occurred while taking the backup using backup Id " +
                        backupId + " at location " +
                        backupLoc, e);
            throw e;
        } catch (RuntimeException re) {
            s_log.error("Error occurred while taking the backup using backup Id " +
                        backupId + " at location " +
                        backupLoc, re);
            throw re;
        } finally {
            close(stmt, proc, null);
        }
    }

    /**
     * The key ids are built into a comma-separated list of quoted literals. For ids a and b'c the
     * list is 'a','b''c'.
     */
    public void exportKeys(EMConnection emConnection, String password,
                           String destinationKeystore, String exportSecret,
                           List<String> masterKeyIdsToBeExported) throws SQLException {
        String sMasterKey = null;
        String sMasterKeyString = "";
        // The id list is built before the connection or secret are checked, so it is computed even
        // when nothing runs.
        if (masterKeyIdsToBeExported != null &&
            masterKeyIdsToBeExported.size() > 0) {
            for (int i = 0; i < masterKeyIdsToBeExported.size(); i++) {
                sMasterKey = masterKeyIdsToBeExported.get(i);
                // double single quotes so a key id cannot end the quoted literal
                if (sMasterKey != null) {
                    // Example: id b'c becomes b''c, which the quoting on the next lines turns into
                    // 'b''c'.
                    sMasterKey = sMasterKey.replace("'", "''");
                }
                // The first element has no leading comma. An empty or null id list leaves the
                // string as "".
                if (i == 0) {
                    // Each id is wrapped in single quotes here in Java, not by DBMS_ASSERT,
                    // because the whole list is passed as one bound value.
                    sMasterKeyString = "'" + sMasterKey + "'";
                } else {
                    sMasterKeyString = sMasterKeyString + "," + "'" + sMasterKey + "'";
                }
            }
        }
        Statement stmt = null;
        CallableStatement proc = null;
        try {
            if (emConnection != null) {
                // With an empty or null export secret, no statement runs and the method returns
                // normally.
                if (exportSecret != null && exportSecret.length() > 0) {
                    s_log.debug("Export keys with secret from keystore");
                    // The WITH IDENTIFIER IN clause, and so the id list, is used only in the root
                    // container. Elsewhere all keys are exported and the list is not bound.
                    if (TDEService.isRootContainer(emConnection)) {
                        proc =
                                emConnection.prepareCall("BEGIN EXECUTE IMMEDIATE " +
                                                         "'ADMINISTER KEY MANAGEMENT EXPORT ENCRYPTION KEYS '" +
                                                         "||'WITH SECRET '" +
                                                         "||SYS.DBMS_ASSERT.enquote_name(? , FALSE)" +
                                                         "||' TO '" +
                                                         "||SYS.DBMS_ASSERT.enquote_literal(?)" +
                                                         "||' IDENTIFIED BY '" +
                                                         "||SYS.DBMS_ASSERT.enquote_name(? , FALSE)" +
                                                         "||' WITH IDENTIFIER IN '" +
                                                         "||SYS.DBMS_ASSERT.noop(?);" +
                                                         "END;");
                        // Binds follow the placeholder order: secret, destination file, keystore
                        // password, then the id list.
                        proc.setString(1, exportSecret);
                        proc.setString(2, destinationKeystore);
                        proc.setString(3, password);
                        proc.setString(4, sMasterKeyString);
                    } else {
                        proc =
                                emConnection.prepareCall("BEGIN EXECUTE IMMEDIATE " +
                                                         "'ADMINISTER KEY MANAGEMENT EXPORT ENCRYPTION KEYS '" +
                                                         "||'WITH SECRET '" +
                                                         "||SYS.DBMS_ASSERT.enquote_name(? , FALSE)" +
                                                         "||' TO '" +
                                                         "||SYS.DBMS_ASSERT.enquote_literal(?)" +
                                                         "||' IDENTIFIED BY '" +
                                                         "||SYS.DBMS_ASSERT.enquote_name(? , FALSE);" +
                                                         "END;");
                        // Same bind order as the root form, without the fourth value.
                        proc.setString(1, exportSecret);
                        proc.setString(2, destinationKeystore);
                        proc.setString(3, password);
                    }
                    proc.execute();
                    s_log.debug("Successfully exported keys from current keystore to a file at location" +
                                destinationKeystore);
                }
                s_log.debug("Successfully exported keys from current keystore to a file at location" +
                            destinationKeystore);
            } else {
                s_log.error("Unable to export the keys from keystore as database connection is null");
            }
        } catch (SQLException e) {
            s_log.error("SQLException occurred while exporting the keys from keystore " +
                        destinationKeystore, e);
            throw e;
        } catch (RuntimeException re) {
            s_log.error("Error occurred while exporting the keys from keystore " +
                        destinationKeystore, re);
            throw re;
        } finally {
            close(stmt, proc, null);
        }
    }

    /**
     * Both forms create a backup before importing. A non-empty backupId names it; otherwise the
     * bare WITH BACKUP is used. Binds go secret, source file, password, then backup id.
     */
    public void importKeys(EMConnection emConnection, String password,
                           String sourceKeystore, String importSecret,
                           String backupId) throws SQLException {

        Statement stmt = null;
        CallableStatement proc = null;
        try {
            if (emConnection != null) {
                // A non-empty backupId selects WITH BACKUP USING. Example: backupId "pre_imp"
                // binds 1 = secret, 2 = source file, 3 = password, 4 = pre_imp.
                if (backupId != null && backupId.length() > 0) {
                    proc =
                            emConnection.prepareCall("BEGIN EXECUTE IMMEDIATE " +
                                                     "'ADMINISTER KEY MANAGEMENT IMPORT ENCRYPTION KEYS'" +
                                                     "||' WITH SECRET '" +
                                                     "||SYS.DBMS_ASSERT.enquote_name(? , FALSE)" +
                                                     "||' FROM '" +
                                                     "||SYS.DBMS_ASSERT.enquote_literal(?)" +
                                                     "||' IDENTIFIED BY '" +
                                                     "||SYS.DBMS_ASSERT.enquote_name(? , FALSE)" +
                                                     "||' WITH BACKUP USING '" +
                                                     "||SYS.DBMS_ASSERT.enquote_literal(?);" +
                                                     "END;");
                    proc.setString(1, importSecret);
                    proc.setString(2, sourceKeystore);
                    proc.setString(3, password);
                    proc.setString(4, backupId);
                } else {
                    proc =
                            emConnection.prepareCall("BEGIN EXECUTE IMMEDIATE " +
                                                     "'ADMINISTER KEY MANAGEMENT IMPORT ENCRYPTION KEYS '" +
                                                     "||'WITH SECRET '" +
                                                     "||SYS.DBMS_ASSERT.enquote_name(? , FALSE)" +
                                                     "||' FROM '" +
                                                     "||SYS.DBMS_ASSERT.enquote_literal(?)" +
                                                     "||' IDENTIFIED BY '" +
                                                     "||SYS.DBMS_ASSERT.enquote_name(? , FALSE)" +
                                                     "||' WITH BACKUP ';" +
                                                     "END;");
                    proc.setString(1, importSecret);
                    proc.setString(2, sourceKeystore);
                    proc.setString(3, password);
                }
                // Runs whichever import form was chosen. Failures are logged with the backup id
                // and rethrown.
                proc.execute();
                s_log.debug("Importing keys using source keystore " +
                            sourceKeystore + " & backup id " +
                            backupId);
            } else {
                s_log.error("Unable to import keys as database connection is null");
            }
        } catch (SQLException e) {
            s_log.error("Error occurred while importing the keys into keystore with backup id " +
                        backupId, e);
            throw e;
        } catch (RuntimeException re) {
            s_log.error("Error occurred while importing the keys into keystore with backup id " +
                        backupId, re);
            throw re;
        } finally {
            close(stmt, proc, null);
        }
    }

    /**
     * Builds one MERGE statement. With keystore_2_loc it merges into a NEW keystore; without it,
     * it merges into an EXISTING one. Each optional clause adds one placeholder, and the binds
     * below must be added in the same order.
     */
    public void mergeKeystores(EMConnection emConnection,
                               String backup_identifier,
                               String keystore_dest_loc,
                               String keystore_dest_password,
                               String keystore_2_loc,
                               String keystore_2_password,
                               String keystore_1_loc,
                               String keystore_1_password) throws SQLException {
        Statement stmt = null;
        CallableStatement proc = null;
        // The connection is checked outside the try, so the SQLException thrown for a null
        // connection bypasses the catch blocks and the finally below.
        if (emConnection != null) {
            try {
                String sqlToExecuted = null;

                // Placeholder order: keystore 1 location, keystore 1 password, keystore 2
                // location, keystore 2 password, destination location, destination password,
                // backup id. With every value present there are 7 placeholders.
                if (keystore_1_loc != null) {
                    sqlToExecuted =
                            "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT MERGE KEYSTORE '";
                    sqlToExecuted =
                            sqlToExecuted + "||SYS.DBMS_ASSERT.enquote_literal(?)";

                    if (keystore_1_password != null) {
                        sqlToExecuted += "||' IDENTIFIED BY '";
                        sqlToExecuted +=
                                "||SYS.DBMS_ASSERT.enquote_name(? , FALSE)";
                    }
                }
                // Example: locations /a, /b and /c with all three passwords and no backup id build
                // MERGE KEYSTORE '/a' IDENTIFIED BY p1 AND KEYSTORE '/b' IDENTIFIED BY p2 INTO NEW
                // KEYSTORE '/c' IDENTIFIED BY p3. That statement has six placeholders.
                if (keystore_2_loc != null) {
                    sqlToExecuted += "||' AND KEYSTORE '";
                    sqlToExecuted +=
                            "||SYS.DBMS_ASSERT.enquote_literal(?)";
                    if (keystore_2_password != null) {
                        sqlToExecuted += "||' IDENTIFIED BY '";
                        sqlToExecuted +=
                                "||SYS.DBMS_ASSERT.enquote_name(? , FALSE)";
                    }
                    sqlToExecuted += "||' INTO NEW KEYSTORE '";
                } else {
                    // Example: /a with its password, no second keystore, destination /c with its
                    // password and backup id b1 give 5 placeholders: /a, p1, /c, p3, b1.
                    sqlToExecuted += "||' INTO EXISTING KEYSTORE '";
                }

                sqlToExecuted +=
                        "||SYS.DBMS_ASSERT.enquote_literal(?)";

                if (keystore_dest_password != null) {
                    sqlToExecuted += "||' IDENTIFIED BY '";
                    sqlToExecuted +=
                            "||SYS.DBMS_ASSERT.enquote_name(? , FALSE)";
                }
                // WITH BACKUP is only possible when merging into an existing keystore: a backup id
                // always adds USING, while a bare WITH BACKUP is added only when there is no
                // second keystore.
                if (backup_identifier != null) {
                    sqlToExecuted += "||' WITH BACKUP USING '";
                    sqlToExecuted += "||SYS.DBMS_ASSERT.enquote_literal(?)";
                    // Each branch appends its own ";" to end the EXECUTE IMMEDIATE statement
                    // inside the block, and END; closes the block afterwards.
                    sqlToExecuted += ";";
                } else {
                    if (keystore_2_loc == null) {
                        sqlToExecuted += "||' WITH BACKUP ';";
                    } else {
                        sqlToExecuted += ";";
                    }

                }
                sqlToExecuted += "END;";
                s_log.debug("First keystore location: " + keystore_1_loc +
                            " , Second keystore location: " +
                            keystore_2_loc +
                            " , destination keystore location: " +
                            keystore_dest_loc+
                            " ,backup id: "+
                            backup_identifier);

                // Each setString below must advance index exactly once for each placeholder
                // appended above. Skipping or reordering a clause shifts every later bind.
                proc = emConnection.prepareCall(sqlToExecuted);
                // JDBC parameter indexes start at 1, and index counts how many values have been
                // bound so far.
                int index = 1;
                if (keystore_1_loc != null) {
                    // The bind branches test the same nulls, in the same order, as the text
                    // builder above.
                    proc.setString(index++, keystore_1_loc);
                    if (keystore_1_password != null) {
                        proc.setString(index++, keystore_1_password);
                    }
                    if (keystore_2_loc != null) {
                        proc.setString(index++, keystore_2_loc);
                        if (keystore_2_password != null) {
                            proc.setString(index++, keystore_2_password);
                        }
                    }
                    proc.setString(index++, keystore_dest_loc);
                    proc.setString(index++, keystore_dest_password);
                    if (backup_identifier != null) {
                        proc.setString(index++,backup_identifier);
                    }
                }
                // Executes the merge. Failures are logged and rethrown, and finally releases the
                // call.
                proc.execute();
                s_log.debug("Merging keystores successful");

            } catch (SQLException e) {
                s_log.error("SQLException occured while merging keystores ",
                            e);
                throw e;
            } catch (RuntimeException re) {
                s_log.error("Error occured while merging keystores ",
                            re);
                throw re;
            } finally {
                close(stmt, proc, null);
            }
        } else {
            s_log.error("Error occurred while getting the connection to database");
            // Unlike the other operations, a null connection here throws instead of only logging.
            throw new SQLException("Problem connecting to database, please relogin to EM");
        }
    }

    /**
     * Migrates to a hardware keystore. The HSM password is bound first and the software keystore
     * password second, and a backup is always taken, named when backupId is non-empty.
     */
    public void migrateToHardware(EMConnection emConnection,
                                  String hsmPassword,
                                  String softPassword,
                                  String backupId) throws SQLException {

        Statement stmt = null;
        CallableStatement proc = null;
        try {
            if (emConnection != null) {
                // Example: backupId "mig1" binds 1 = HSM password, 2 = software keystore password,
                // 3 = mig1. An empty or null id uses the bare WITH BACKUP with only the two
                // passwords.
                if (backupId != null && backupId.length() > 0) {
                    proc =
                            emConnection.prepareCall("BEGIN EXECUTE IMMEDIATE " +
                                                     "'ADMINISTER KEY MANAGEMENT SET ENCRYPTION KEY IDENTIFIED BY '" +
                                                     "||SYS.DBMS_ASSERT.enquote_name(? , FALSE)" +
                                                     "||' MIGRATE USING '" +
                                                     "||SYS.DBMS_ASSERT.enquote_name(? , FALSE)" +
                                                     "||' WITH BACKUP USING '" +
                                                     "||SYS.DBMS_ASSERT.enquote_literal(?); "+
                                                     "END;");
                    proc.setString(1, hsmPassword);
                    proc.setString(2, softPassword);
                    proc.setString(3, backupId);
                } else {
                    proc =
                            emConnection.prepareCall("BEGIN EXECUTE IMMEDIATE " +
                                                     "'ADMINISTER KEY MANAGEMENT SET ENCRYPTION KEY IDENTIFIED BY '" +
                                                     "||SYS.DBMS_ASSERT.enquote_name(? , FALSE)" +
                                                     "||' MIGRATE USING '" +
                                                     "||SYS.DBMS_ASSERT.enquote_name(? , FALSE)" +
                                                     "||' WITH BACKUP ';" +
                                                     "END;");
                    proc.setString(1, hsmPassword);
                    proc.setString(2, softPassword);
                }
                // Runs the migration. On failure the exception is logged and rethrown unchanged.
                proc.execute();
                s_log.debug("Successfully migrated keystore to hardware with backup id " +
                            backupId);
            } else {
                // A null connection only logs, so the caller sees normal completion.
                s_log.error("Unable to migrate the keystore to harware as database connection is null");
            }
        } catch (SQLException e) {
            s_log.error("SQLException occured while migrating keystore to hardware",
                        e);
            throw e;
        } catch (RuntimeException re) {
            s_log.error("Error occured while migrating keystore to hardware",
                        re);
            throw re;
        } finally {
            close(stmt, proc, null);
        }
    }

    /**
     * The pre-12 path delegates to TDEUtilBean. Its returned string is passed back to the caller
     * as is, without being checked here.
     */
    public String migrateToHardwareForPre12DB(EMConnection emConn,
                                              EMCredsSegmentBean creds,
                                              String hsmPassword,
                                              String softPassword,
                                              String tnsAdminLoc) throws Exception {
        // The same connection is given to the TDEUtilBean constructor and to migrateToHSM. There
        // is no try here, so any exception from the bean reaches the caller unlogged.
        TDEUtilBean util = new TDEUtilBean(emConn);
        // This local credsBean is a TDECredsBean and hides the field of the same name. The field
        // is not read or changed.
        TDECredsBean credsBean = new TDECredsBean();
        credsBean.setSuggestedTNSAdminLoc(tnsAdminLoc);
        credsBean.setCredSegmentBean(creds);
        credsBean.setHsmPasswd(hsmPassword);
        credsBean.setWalletPasswd(softPassword);
        String returnVal;
        returnVal = util.migrateToHSM(credsBean, emConn);
        return returnVal;
    }

    /**
     * Creates the keystore if it is new, opens it, then rekeys every master key using the stored
     * password. masterKeys must be set before this is called.
     */
    @Override
    public void commit(EMConnection emConnection) throws SQLException {

        try {
            // isKeystoreNew reads walletType and status as the caller set them. createKeystore
            // then uses this.location and this.password.
            if (isKeystoreNew())
                createKeystore(emConnection);

            // open is called for new and existing keystores alike, with the stored password. For
            // an auto-login walletType a non-null password still selects the IDENTIFIED BY form.
            open(emConnection, password);
            // Keys are rekeyed in list order. The first failure stops the loop, so later keys in
            // the list stay unchanged.
            for (MasterKey key : masterKeys) {
                key.rekey(emConnection, password);
            }
            s_log.debug("Successfully executed the commit operation.");
        } catch (SQLException e) {
            s_log.error("Keystore and key operation failed", e);
            // Any error other than ORA-28362 propagates. On ORA-28362 the keystore is opened again
            // and the remaining master keys are not rekeyed.
            if (e.getErrorCode() != 28362) {
                s_log.error("Keystore and key operation failed", e);
                throw e;
            }
            //on ORA-28362 open the keystore again instead of failing
            open(emConnection, password);
        } catch (RuntimeException re) {
            s_log.error("Keystore and key operation failed", re);
            throw re;
        }
    }

    /**
     * Returns the statements commit would run, for display only: create (plus open on 12.1 and
     * later) for a new keystore, each non-empty rekey, then the auto-login change. Passwords are
     * masked as *******.
     */
    public ArrayList<String> getSQLs(EMConnection emConnection) {
        // The list is built in the same order commit runs its steps, so it can be shown as the
        // planned sequence.
        ArrayList<String> sqls = new ArrayList<String>();
        String sqlsToExecute = "";
        if (isKeystoreNew()) {
            // The init-parameter flag is passed explicitly, and getCreateKeystoreSQL picks the
            // location-free text from it.
            sqls.add(getCreateKeystoreSQL(emConnection, isInitParamSet));
            // The open statement is listed only on 12.1 and later, where commit's open goes
            // through ADMINISTER KEY MANAGEMENT.
            if (emConnection.isVersionEqualOrHigher("12.1")) {
                sqls.add(getKeystoreOpenSQL(emConnection));
            }
        }

        for (MasterKey key : masterKeys) {
            String keySql = key.getRekeySQL(emConnection);
            // A MasterKey with nothing to change returns "", and such entries are dropped so the
            // list holds only real statements.
            if (keySql.length() > 0)
                sqls.add(keySql);
        }

        if (isKeystoreSettingsModified()) {
            // On databases older than 12.1, getModifyKeysoreSQL returns "", which is still added
            // as an entry.
            sqls.add(getModifyKeysoreSQL(emConnection));
        }

        for (int index = 0; index < sqls.size(); index++) {
            sqlsToExecute = sqlsToExecute + sqls.get(index);
            if (index != sqls.size() - 1)
                sqlsToExecute = sqlsToExecute + " , ";
        }
        // The returned list holds text only. Nothing in this method touches the database beyond
        // the version checks.
        return sqls;
    }

    /**
     * A keystore counts as new when its type is UNKNOWN and its status CLOSED, or when its status
     * is NOT_AVAILABLE. The comparisons ignore case and are false for null fields.
     */
    private boolean isKeystoreNew() {
        boolean isNew = false;
        // Example: walletType "unknown" with status "Closed" is new. walletType "PASSWORD" with
        // status "NOT_AVAILABLE" is new too, because the second test ignores the type.
        if ((WALLET_TYPE_UNKNOWN.equalsIgnoreCase(walletType) &&
             WALLET_STATUS_CLOSED.equalsIgnoreCase(status)) ||
            WALLET_NOT_CONFIGURED_STATUS.equalsIgnoreCase(status))
            isNew = true;

        return isNew;
    }

    public void createKeystore(EMConnection con) throws SQLException {
        Statement stmt = null;
        CallableStatement proc = null;
        try {
            if (con != null) {
                s_log.debug("In createKeyStore Database version " +
                            con.getDBVersion());
                if (con.isVersionEqualOrHigher("12.2.0.2") && isInitParamSet) {
                    proc =
                            con.prepareCall("BEGIN EXECUTE IMMEDIATE " +
                                            "'ADMINISTER KEY MANAGEMENT CREATE KEYSTORE IDENTIFIED BY '" +
                                            "||SYS.DBMS_ASSERT.enquote_name(? , FALSE);" +
                                            "END;");
                    // Only the password is bound in this tier, at index 1.
                    proc.setString(1, this.password);
                } else if (con.isVersionEqualOrHigher("12.0")) {
                    proc =
                            con.prepareCall("BEGIN EXECUTE IMMEDIATE " +
                                            "'ADMINISTER KEY MANAGEMENT CREATE KEYSTORE '" +
                                            "||SYS.DBMS_ASSERT.enquote_literal(?)" +
                                            "||' IDENTIFIED BY '" +
                                            "||SYS.DBMS_ASSERT.enquote_name(? , FALSE);" +
                                            "END;");
                    // The location is bound first, then the password, in placeholder order.
                    proc.setString(1, this.location);
                    proc.setString(2, this.password);
                } else {
                    proc =
                            con.prepareCall("BEGIN EXECUTE IMMEDIATE " +
                                            "'ALTER SYSTEM SET ENCRYPTION KEY IDENTIFIED BY '" +
                                            "||SYS.DBMS_ASSERT.enquote_name(? , FALSE);" +
                                            "END;");
                    proc.setString(1, this.password);
                }
                proc.execute();
                s_log.debug("Successfully created the keystore at " +
                            location);
            } else {
                // A null connection only logs, and commit then goes on to call open, which also
                // only logs.
                s_log.error("Unable to create the keystore as database connection is null");
            }
        } catch (SQLException e) {
            s_log.error("SQLException occurred while create the keystore ",
                        e);
            throw e;
        } catch (RuntimeException re) {
            s_log.error("Error occurred while create the keystore ", re);
            throw re;
        } finally {
            close(stmt, proc, null);
        }

    }

    /**
     * Always takes a backup. The in-memory password is replaced only after the statement succeeds,
     * so after a failure the old password remains current.
     */
    public void changeKeystorePassword(EMConnection emConnection) throws SQLException, Exception {
        Statement stmt = null;
        CallableStatement proc = null;
        try {
            if (emConnection != null) {
                proc =
                        emConnection.prepareCall("BEGIN EXECUTE IMMEDIATE " +
                                                 "'ADMINISTER KEY MANAGEMENT ALTER KEYSTORE PASSWORD IDENTIFIED BY '" +
                                                 "||SYS.DBMS_ASSERT.enquote_name(? , FALSE)" +
                                                 "||' SET '" +
                                                 "||SYS.DBMS_ASSERT.enquote_name(? , FALSE)" +
                                                 "||' WITH BACKUP ';" +
                                                 "END;");
                // The current password is bound first and the new one second, matching IDENTIFIED
                // BY old SET new.
                proc.setString(1, password);
                proc.setString(2, newPassword);
                proc.execute();
                password = newPassword;
                s_log.debug("Changed wallet password successfully");
            } else {
                s_log.error("Unable to change the keystore password as database connection is null");
            }
        } catch (SQLException e) {
            s_log.error("SQLException occurred while changing the wallet password",
                        e);
            throw e;
        } catch (RuntimeException re) {
            s_log.error("Change wallet password failed", re);
            throw re;
        } finally {
            close(stmt, proc, null);
        }
    }

    /**
     * Changes the password through the agent. A message containing "reserved." is treated as a
     * failure; the text after it becomes the exception message.
     */
    public void changeKeystorePasswordForPre12DB(String targetName,
                                                 String targetType,
                                                 EMCredsSegmentBean creds,
                                                 EMConnection emConnection) throws Exception {
        try {
            s_log.debug("Inside changeKeystorePasswordForPre12DB :: start");
            // This finder is built with the caller's connection. It supplies the TDEUtilBean and
            // the repository connection passed to it below.
            TargetPropertyFinder propFinder =
                new TargetPropertyFinder(targetName, targetType,
                                         emConnection);
            EMDClient client =
                EMDClient.createRemoteEMDClient(targetName, targetType);

            propFinder.getHostName();
            TDECredsBean credsBean = new TDECredsBean();
            credsBean.setCredSegmentBean(creds);
            // Reads the password and newPassword fields. Unlike changeKeystorePassword, success
            // here does not copy newPassword into password.
            credsBean.setWalletPasswd(password);
            credsBean.setNewWalletPasswd(newPassword);
            String error =
                propFinder.getUtil().changeWalletPassword(propFinder.getRepositoryConnection(),
                                                          emConnection,
                                                          client,
                                                          credsBean,
                                                          targetName,
                                                          targetType);
            s_log.debug("Inside changeKeystorePasswordForPre12DB :: change password result" +
                        error);
            // A null or empty result means success. Text that lacks "reserved." is also treated as
            // success here.
            if (error != null && error.length() > 0) {
                String errorMsg = "";
                // For "... All rights reserved. ORA-x" the message is " ORA-x". A blank remainder
                // is not treated as an error.
                if (error.indexOf("reserved.") > 0) {
                    // split takes a regular expression, so the dot in "reserved." matches any
                    // single character.
                    errorMsg = error.split("reserved.")[1];
                    s_log.error("Inside changeKeystorePasswordForPre12DB :: change password result" +
                                errorMsg);
                    if (errorMsg != null && !"".equals(errorMsg) &&
                        errorMsg.trim().length() > 0)
                        throw new Exception(errorMsg);
                }
            }
        } catch (Exception e) {
            // Recovery uses a second finder built without the caller's connection and obtains its
            // own connection for the target. If any recovery step throws, that exception leaves
            // the handler in place of the original one.
            TargetPropertyFinder propFinder =
                new TargetPropertyFinder(targetName, targetType);
            EMConnection emConn = null;
            emConn = propFinder.getEMConnection(targetName, targetType);

            Keystore temp =
                initTDEService.refreshKeystoreInfo(emConn);
            if (temp != null && WALLET_STATUS_CLOSED.equalsIgnoreCase(temp.getStatus())) {
                // Reopens with this.password, the password from before the attempted change.
                open(emConn, password);
            }
            s_log.error("Change wallet password failed", e);
            throw e;
        }
        s_log.debug("Inside changeKeystorePasswordForPre12DB :: end");
    }

    /**
     * Checks an OKV endpoint password by having the agent utility try it against the OKV server. A
     * null password throws OKVCredentialException before any remote work, and outside the try, so
     * it is not logged here. Otherwise the returned text is parsed into OKVConnectException or
     * treated as success.
     */
    @Override
    public void validateOKVCredentials(String targetName, String targetType, String okvLibPath,
                                       String okvWalletGroup, String okvEndPointPassword,
                                       EMCredsSegmentBean creds,
                                       EMConnection emConnection) throws OKVConnectException, OKVCredentialException, Exception {
        
        if (okvEndPointPassword == null) {
            String errorMsg = "OKV_INVALID_CREDS_ERROR";
            throw new OKVCredentialException(errorMsg);
        }
        try {
            s_log.debug("Inside validateOKVCredentials :: start");
            TargetPropertyFinder propFinder =
                new TargetPropertyFinder(targetName, targetType,
                                         emConnection);

            // The remote agent client is created for the named target and passed to the utility
            // with both connections.
            EMDClient client =
                EMDClient.createRemoteEMDClient(targetName, targetType);

            TDECredsBean credsBean = new TDECredsBean();
            credsBean.setCredSegmentBean(creds);
            // The endpoint password travels in the HSM password slot of TDECredsBean.
            credsBean.setHsmPasswd(okvEndPointPassword);
            String error =
                propFinder.getUtil().validateOKVEndPointCredentials(propFinder.getRepositoryConnection(),
                                                          emConnection,
                                                          client,
                                                          credsBean,
                                                          okvLibPath,
                                                          okvWalletGroup,
                                                          targetName,
                                                          targetType);
            s_log.debug("Inside validateOKVCredentials :: validating okv crendentials against okv server" +
                        error);
            if (error != null && error.length() > 0) {
                String errorMsg = "";
                // The checks run in a fixed order: a missing-library message ("No such file or
                // directory") becomes OKVConnectException first, then text after "Error:", then
                // any remaining "ERROR" or "error". Reordering them changes which message reaches
                // the caller.
                if (error.indexOf("No such file or directory") > 0) {
                    // A library-loading message is raised whole, so the caller sees the full agent
                    // output.
                    s_log.error("Inside validateOKVCredentials :: result" + error);
                    throw new OKVConnectException(error);
                }
                
                if (error.indexOf("Error") > 0) {
                    // split gives the text after the first "Error:" at index 1. For "ORA-1 Error:
                    // bad creds" that is " bad creds". A blank remainder throws nothing here, and
                    // the generic check below still sees the whole string.
                    errorMsg = error.split("Error:")[1];
                    s_log.error("Inside validateOKVCredentials :: result" +
                                errorMsg);
                    if (errorMsg != null && !"".equals(errorMsg) &&
                        errorMsg.trim().length() > 0)
                        throw new OKVConnectException(errorMsg);
                }
                
                // Reached when the text has no "Error" or only a blank remainder after "Error:".
                // The whole text is then the exception message.
                if(error.indexOf("ERROR") > 0 || error.indexOf("error") > 0){
                    s_log.error("Inside validateOKVCredentials :: result" +
                                error);
                        throw new OKVConnectException(error);
                                }
                                
            }
        } catch(OKVConnectException okvException){
            // OKVConnectException is caught on its own so it is rethrown unchanged; everything
            // else goes to the general handler below, which also rethrows.
            s_log.error(okvException);
            throw okvException;
            
        }catch(Exception e){
            // Any other exception, including OKVCredentialException raised inside the utility, is
            // logged and rethrown unchanged.
            s_log.error("validateOKVCredentials", e);
            throw e;
        }
        s_log.debug("Inside validateOKVCredentials:: end");
    }

    /**
     * Same parsing as validateOKVCredentials, except that text after "Error:" becomes
     * OKVWalletUploadException, and there is no generic "ERROR"/"error" check.
     */
    public void uploadWalletToOKV(String targetName, String targetType,
                                  String walletPassword, String okvLibPath,
                                  String okvWalletGroup,
                                  String okvEndPointPassword,
                                  EMCredsSegmentBean creds,
                                  EMConnection emConnection) throws OKVWalletUploadException, OKVCredentialException, Exception {

        // Checked before the try, so this OKVCredentialException is thrown without being logged.
        if (okvEndPointPassword == null){
            String errorMsg = "OKV_INVALID_CREDS_ERROR";
            throw new OKVCredentialException(errorMsg);
        }            
        try {
            s_log.debug("Inside uploadWalletToOKV :: start");
            TargetPropertyFinder propFinder =
                new TargetPropertyFinder(targetName, targetType, emConnection);

            EMDClient client =
                EMDClient.createRemoteEMDClient(targetName, targetType);

            propFinder.getHostName();
            TDECredsBean credsBean = new TDECredsBean();
            credsBean.setCredSegmentBean(creds);
            // The wallet password and the endpoint password both go in the credentials bean, in
            // the wallet and HSM slots.
            credsBean.setWalletPasswd(walletPassword);
            credsBean.setHsmPasswd(okvEndPointPassword);
            String error = propFinder.getUtil().uploadWalletToOKV(propFinder.getRepositoryConnection(), emConnection, client, credsBean,
                                                                  okvLibPath, okvWalletGroup, targetName, targetType);
            s_log.debug("Inside uploadWalletToOKV :: upload wallet to okv server result" +
                       error);
            if (error != null && error.length() > 0) {
                String errorMsg = "";
                // check for library loading error 
                if (error.indexOf("No such file or directory") > 0) {
                    s_log.error("Inside validateOKVCredentials :: result" + error);
                    // This OKVConnectException is not an upload exception, so the general handler
                    // below logs it as "OKV upload error" and rethrows it unchanged.
                    throw new OKVConnectException(error);
                }
                if (error.indexOf("Error") > 0) {
                        
                    // As in validateOKVCredentials, index 1 is the text after the first "Error:".
                    // A blank remainder means the method returns normally.
                    errorMsg = error.split("Error:")[1];
                    s_log.error("Inside uploadWalletToOKV :: upload wallet to okv server result" +
                                errorMsg);
                    if (errorMsg != null && !"".equals(errorMsg) &&
                        errorMsg.trim().length() > 0)
                        throw new OKVWalletUploadException(errorMsg);
                }
            }
        } catch(OKVWalletUploadException okvException){
            s_log.error("OKV upload error", okvException);
            throw okvException;
            
        }catch (Exception e) {
            s_log.error("OKV upload error", e);
            throw e;
        }
        s_log.debug("Inside uploadWalletToOKV:: end");
    }

    /**
     * The null-password check sits inside the try, so OKVCredentialException goes through the
     * general handler, which logs it and rethrows it. Only text after "Error:" is treated as a
     * failure.
     */
    @Override
    public void downloadWalletFromOKV(String targetName, String targetType,
                                      String walletPassword,
                                      String walletDownloadPath,
                                      String okvLibPath, String okvWalletGroup,
                                      String okvEndPointPassword,
                                      EMCredsSegmentBean creds, EMConnection emConnection) throws OKVWalletDownloadException, OKVCredentialException, Exception{
        
        try {
            s_log.debug("Inside downloadWalletFromOKV :: start");
            if (okvEndPointPassword == null) {
                String errorMsg = "OKV_INVALID_CREDS_ERROR";
                // Thrown inside the try, unlike in the upload and validate methods.
                throw new OKVCredentialException(errorMsg);
            }

            TargetPropertyFinder propFinder =
                new TargetPropertyFinder(targetName, targetType, emConnection);

            EMDClient client =
                EMDClient.createRemoteEMDClient(targetName, targetType);

            propFinder.getHostName();
            TDECredsBean credsBean = new TDECredsBean();
            credsBean.setCredSegmentBean(creds);
            credsBean.setWalletPasswd(walletPassword);
            credsBean.setHsmPasswd(okvEndPointPassword);
            // The download target path goes into the bean's proposed wallet location field.
            credsBean.setProposedWalletLocation(walletDownloadPath);
            String error = propFinder.getUtil().downloadWalletFromOKV(propFinder.getRepositoryConnection(), emConnection, client, credsBean,
                                                                      okvLibPath, okvWalletGroup, targetName, targetType);

            s_log.debug("Inside downloadWalletFromOKV :: download wallet from okv server result" +
                        error);
            if (error != null && error.length() > 0) {
                String errorMsg = "";
                // There is no library-loading check here. A "No such file or directory" message
                // without "Error" is treated as success.
                if (error.indexOf("Error") > 0) {
                    errorMsg = error.split("Error:")[1];
                    s_log.error("Inside downloadWalletFromOKV :: download wallet from okv server result" +
                                errorMsg);
                    if (errorMsg != null && !"".equals(errorMsg) &&
                        errorMsg.trim().length() > 0)
                        throw new OKVWalletDownloadException(errorMsg);
                }
            }
        } catch(OKVWalletDownloadException okvException){
            s_log.error("OKV download error", okvException);
            throw okvException;
        
        } catch (Exception e) {
            s_log.error("wallet download from okv error", e);
            throw e;
        }
        s_log.debug("Inside downloadWalletFromOKV:: end");
    }

    /**
     * Any requested auto-login variant counts as a settings change for getSQLs.
     */
    private boolean isKeystoreSettingsModified() {
        return autoOpen || localAutoOpen;
    }

    /**
     * Creates an auto-login keystore from the keystore at location. The location is bound as a
     * literal first and the password second.
     */
    public void createAutoOpenKeystore(EMConnection emConnection) throws SQLException {
        Statement stmt = null;
        CallableStatement proc = null;
        try {
            if (emConnection != null) {
                proc =
                        emConnection.prepareCall("BEGIN EXECUTE IMMEDIATE " +
                                                 "'ADMINISTER KEY MANAGEMENT CREATE AUTO_LOGIN KEYSTORE FROM KEYSTORE '" +
                                                 "||SYS.DBMS_ASSERT.enquote_literal(?)" +
                                                 "||' IDENTIFIED BY '" +
                                                 "||SYS.DBMS_ASSERT.enquote_name(? , FALSE);" +
                                                 "END;");
                // The source keystore location is bound as a literal at index 1, and the password
                // as a quoted name at index 2.
                proc.setString(1, location);
                proc.setString(2, password);
                proc.execute();
                s_log.debug("Created auto login wallet successfully at " +
                            location);
            } else {
                // A null connection only logs and returns normally.
                s_log.error("Unable to create auto open keystore as database connection is null");
            }
        } catch (SQLException e) {
            s_log.error("SQLException occurred while creating auto open wallet",
                        e);
            throw e;
        } catch (RuntimeException re) {
            s_log.error("create auto open wallet failed", re);
            throw re;
        } finally {
            close(stmt, proc, null);
        }
    }

    /**
     * "sso" asks the agent for an auto-login wallet. Failures are parsed and handled as in
     * changeKeystorePasswordForPre12DB. If any required argument is null, the method only logs and
     * returns.
     */
    public void createAutoOpenKeystorePre12DB(EMConnection emConnection, Locale locale,
                                              String targetName,
                                              String targetType,
                                              EMCredsSegmentBean creds) throws Exception {
        try {
            // Every argument is required. Any null one skips the work entirely, and the log
            // message mentions only the connection.
            if (emConnection != null && targetName != null &&
                targetType != null && locale != null && creds != null) {
                s_log.debug("Inside createAutoOpenKeystorePre12DB :: start");
                String walletOption = "sso";
                TargetPropertyFinder propFinder =
                    new TargetPropertyFinder(targetName, targetType, emConnection);
                TDEUtilBean util = propFinder.getUtil();
                EMDClient client =
                    EMDClient.createRemoteEMDClient(targetName, targetType);

                propFinder.getHostName();
                TDECredsBean credsBean = new TDECredsBean();
                credsBean.setCredSegmentBean(creds);
                // The password fields are read at call time. newPassword is also passed, even
                // though this option only creates an auto-login wallet.
                credsBean.setWalletPasswd(password);
                credsBean.setNewWalletPasswd(newPassword);

                String error =
                    util.applyWalletOption(locale, propFinder.getRepositoryConnection(), emConnection,
                                           client, credsBean, targetName,
                                           targetType, walletOption);
                s_log.debug("Inside createAutoOpenKeystorePre12DB :: result :: " +
                            error);
                if (error != null && error.length() > 0) {
                    String errorMsg = "";
                    if (error.indexOf("reserved.") > 0) {
                        errorMsg = error.split("reserved.")[1];
                        s_log.error("Inside changeKeystorePasswordForPre12DB :: change password result" +
                                    errorMsg);
                        if (errorMsg != null && !"".equals(errorMsg) &&
                            errorMsg.trim().length() > 0)
                            throw new Exception(errorMsg);
                    }
                }
            } else {
                s_log.error("Unable to create auto open keystore as database connection is null");
            }
        } catch (RuntimeException re) {
            s_log.error("create auto open wallet failed", re);
            throw re;
        } catch (Exception e) {
            TargetPropertyFinder propFinder =
                new TargetPropertyFinder(targetName, targetType);
            EMConnection emConn = null;
            emConn = propFinder.getEMConnection(targetName, targetType);

            Keystore temp =
                initTDEService.refreshKeystoreInfo(emConn);
            // The refreshed keystore, not this object's status field, decides whether to reopen,
            // and the reopen uses this.password.
            if (temp != null && WALLET_STATUS_CLOSED.equalsIgnoreCase(temp.getStatus())) {
                open(emConn, password);
            }
            s_log.error("create auto open wallet failed", e);
            throw e;
        }
        s_log.debug("Inside createAutoOpenKeystorePre12DB :: end");
    }

    /**
     * Same as createAutoOpenKeystorePre12DB, but with the "localsso" option, which asks for a
     * local auto-login wallet.
     */
    public void createLocalAutoOpenKeystorePre12DB(EMConnection emConnection, Locale locale,
                                              String targetName,
                                              String targetType,
                                              EMCredsSegmentBean creds) throws Exception {
        try {
            if (emConnection != null && targetName != null &&
                targetType != null && locale != null && creds != null) {
                s_log.debug("Inside createLocalAutoOpenKeystorePre12DB :: start");
                // This option string is the only difference from the sso variant and selects the
                // local auto-login wallet in applyWalletOption.
                String walletOption = "localsso";
                TargetPropertyFinder propFinder =
                    new TargetPropertyFinder(targetName, targetType, emConnection);
                TDEUtilBean util = propFinder.getUtil();
                EMDClient client =
                    EMDClient.createRemoteEMDClient(targetName, targetType);

                propFinder.getHostName();
                TDECredsBean credsBean = new TDECredsBean();
                credsBean.setCredSegmentBean(creds);
                credsBean.setWalletPasswd(password);
                credsBean.setNewWalletPasswd(newPassword);

                String error =
                    util.applyWalletOption(locale, propFinder.getRepositoryConnection(), emConnection,
                                           client, credsBean, targetName,
                                           targetType, walletOption);
                s_log.debug("Inside createLocalAutoOpenKeystorePre12DB :: result :: " +
                            error);
                if (error != null && error.length() > 0) {
                    String errorMsg = "";
                    if (error.indexOf("reserved.") > 0) {
                        errorMsg = error.split("reserved.")[1];
                        s_log.error("Inside changeKeystorePasswordForPre12DB :: change password result" +
                                    errorMsg);
                        if (errorMsg != null && !"".equals(errorMsg) &&
                            errorMsg.trim().length() > 0)
                            throw new Exception(errorMsg);
                    }
                }
            } else {
                s_log.error("Unable to create LOCAL auto open keystore as database connection is null");
            }
        } catch (RuntimeException re) {
            s_log.error("create local auto open wallet failed", re);
            throw re;
        } catch (Exception e) {
            TargetPropertyFinder propFinder =
                new TargetPropertyFinder(targetName, targetType);
            EMConnection emConn = null;
            emConn = propFinder.getEMConnection(targetName, targetType);

            Keystore temp =
                initTDEService.refreshKeystoreInfo(emConn);
            if (temp != null && WALLET_STATUS_CLOSED.equalsIgnoreCase(temp.getStatus())) {
                open(emConn, password);
            }
            s_log.error("create local auto open wallet failed", e);
            throw e;
        }
        s_log.debug("Inside createLocalAutoOpenKeystorePre12DB :: end");
    }

    /**
     * Creates a LOCAL auto-login keystore from the keystore at this.location, binding the location
     * first and the password second. A null connection only logs, and failures are logged and
     * rethrown.
     */
    public void createLocalAutoOpenKeystore(EMConnection emConnection) throws SQLException {
        Statement stmt = null;
        CallableStatement proc = null;
        try {
            if (emConnection != null) {
                proc =
                        emConnection.prepareCall("BEGIN EXECUTE IMMEDIATE " +
                                                 "'ADMINISTER KEY MANAGEMENT CREATE LOCAL AUTO_LOGIN KEYSTORE FROM KEYSTORE '" +
                                                 "||SYS.DBMS_ASSERT.enquote_literal(?)" +
                                                 "||' IDENTIFIED BY '" +
                                                 "||SYS.DBMS_ASSERT.enquote_name(? , FALSE);" +
                                                 "END;");
                proc.setString(1, location);
                proc.setString(2, password);
                proc.execute();
                s_log.debug("Create local auto open wallet successful at " +
                            location);
            } else {
                s_log.error("Unable to create local auto open keystore as database connection is null");
            }
        } catch (SQLException e) {
            s_log.error("SQLException occurred while creating local auto open wallet",
                        e);
            throw e;
        } catch (RuntimeException re) {
            s_log.error("Create local auto open wallet failed", re);
            throw re;
        } finally {
            close(stmt, proc, null);
        }
    }

    /**
     * Display-only text. The location is inlined unescaped and the password is masked, so this
     * string is never executed.
     */
    private String getCreateKeystoreSQL(EMConnection emConnection,
                                        boolean isInitParasSet) {
        // The init-parameter flag wins regardless of database version, so no location appears in
        // that text.
        if (isInitParasSet)
            return "ADMINISTER KEY MANAGEMENT CREATE KEYSTORE IDENTIFIED BY ******* ";
        // Example: location /u01/wallet on 12.1 shows CREATE KEYSTORE '/u01/wallet' IDENTIFIED BY
        // *******.
        if (emConnection.isVersionEqualOrHigher("12.1"))
            return "ADMINISTER KEY MANAGEMENT CREATE KEYSTORE '" +
                    this.location + "' IDENTIFIED BY ******* ";
        else
            return "ALTER SYSTEM SET ENCRYPTION KEY IDENTIFIED BY ******* ";
    }

    /**
     * Display text for opening the keystore, with the password always masked. It is not executed.
     */
    private String getKeystoreOpenSQL(EMConnection emConnection) {
        if (emConnection.isVersionEqualOrHigher("12.1"))
            return "ADMINISTER KEY MANAGEMENT SET KEYSTORE OPEN IDENTIFIED BY ******* ";
        else
            return "ALTER SYSTEM SET WALLET OPEN IDENTIFIED BY ******* ";
    }

    /**
     * Plain auto-login is used only when autoOpen is set and localAutoOpen is not. Any other
     * combination yields LOCAL auto-login. Before 12.1 the result is "".
     */
    private String getModifyKeysoreSQL(EMConnection emConnection) {
        String sql = "";
        if (emConnection.isVersionEqualOrHigher("12.1")) {
            // Example: autoOpen true and localAutoOpen true yield the LOCAL form, as do autoOpen
            // false and localAutoOpen true.
            if (this.autoOpen && !this.localAutoOpen)
                sql =
                        "ADMINISTER KEY MANAGEMENT CREATE AUTO_LOGIN KEYSTORE " +
                        "FROM KEYSTORE '" + this.location +
                        "' IDENTIFIED BY " + "******* ";
            else
                sql =
                        "ADMINISTER KEY MANAGEMENT CREATE LOCAL AUTO_LOGIN KEYSTORE " +
                        "FROM KEYSTORE '" + this.location +
                        "' IDENTIFIED BY " + "******* ";
        }
        return sql;
    }

    @Override
    public void setLocation(String location) {
        this.location = location;
    }

    @Override
    public String getLocation() {
        return location;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String getType() {
        return type;
    }

    /**
     * Status feeds isKeystoreNew, which commit, getSQLs and setNewPassword depend on.
     */
    @Override
    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String getStatus() {
        return status;
    }

    /**
     * walletType drives the auto-login statement choice in open and close, and also the
     * new-keystore test.
     */
    @Override
    public void setWalletType(String walletType) {
        this.walletType = walletType;
    }

    @Override
    public String getWalletType() {
        return walletType;
    }

    @Override
    public void setInUse(boolean inUse) {
        this.inUse = inUse;
    }

    @Override
    public boolean isInUse() {
        return inUse;
    }

    @Override
    public void setLocalAutoOpen(boolean localAutoOpen) {
        this.localAutoOpen = localAutoOpen;
    }

    @Override
    public boolean isLocalAutoOpen() {
        return localAutoOpen;
    }

    @Override
    public void setAutoOpen(boolean autoOpen) {
        this.autoOpen = autoOpen;
    }

    @Override
    public boolean isAutoOpen() {
        return autoOpen;
    }

    /**
     * Sets the password that commit, createKeystore and the auto-login creators bind.
     */
    @Override
    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String getPassword() {
        return password;
    }

    /**
     * isPasswordChanged depends on walletType and status, so those must be set before this setter.
     * A null or empty new password, or a new keystore, leaves it false.
     */
    @Override
    public void setNewPassword(String newPassword) {
        this.isPasswordChanged = false;
        // Example: with status NOT_AVAILABLE, isKeystoreNew is true, so even a non-empty new
        // password leaves isPasswordChanged false.
        if (newPassword != null && newPassword.length() > 0 && !isKeystoreNew())
            this.isPasswordChanged = true;
        this.newPassword = newPassword;
    }

    @Override
    public void setMasterKeys(List<MasterKey> masterKeys) {
        // Stores the caller's list itself, with no copy, so later changes to that list are seen by
        // commit and getSQLs.
        this.masterKeys = masterKeys;
    }

    @Override
    public List<MasterKey> getMasterKeys() {
        return masterKeys;
    }

    /**
     * Releases the result set, the statement and the call, in that order. Any failure is logged
     * and swallowed so it cannot mask the operation's own exception.
     */
    private void close(Statement stmt, CallableStatement proc, ResultSet rs) {
        try {
            if (rs != null) {
                rs.close();
                // Setting the parameters to null changes only this method's local copies, not the
                // caller's variables.
                rs = null;
            }
            if (stmt != null) {
                stmt.close();
                stmt = null;
            }
            if (proc != null) {
                proc.close();
                proc = null;
            }
        } catch (Throwable t) {
            s_log.debug("Exception in closing the DB resources:" + t);
        }
    }

    @Override
    public String getNewPassword() {
        return newPassword;
    }

    @Override
    public void setOperationAllContainer(boolean operationAllContainer) {
        // Read by open and close, and only on the root container.
        this.operationAllContainer = operationAllContainer;
    }

    @Override
    public boolean isOperationAllContainer() {
        return operationAllContainer;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public void setCredsBean(EMCredsSegmentBean credsBean) {
        this.credsBean = credsBean;
    }

    @Override
    public boolean isIsolatedKeystoreMode() {
        return isolatedKeystoreMode;
    }

    @Override
    public boolean isUnitedKeystoreMode() {
        return unitedKeystoreMode;
    }

    @Override
    public void setIsolatedKeystoreMode(boolean isolatedKeystoreMode) {
        this.isolatedKeystoreMode = isolatedKeystoreMode;
    }

    @Override
    public void setUnitedKeystoreMode(boolean unitedKeystoreMode) {
        this.unitedKeystoreMode = unitedKeystoreMode;
    }
    /**
     * The isolated keystore password is bound first and the root keystore password second. A
     * backup is always taken. A null connection does nothing.
     */
    @Override
    public void uniteKeystore(EMConnection emConnection, String rootKeystorePassword, String isolateKeystorePassword)
               throws SQLException{
        Statement stmt = null;
        CallableStatement proc = null;
               
          try{
            if (emConnection != null) {
            // The isolated keystore's password goes in the first placeholder and the root
            // keystore's password after WITH ROOT KEYSTORE.
            proc = emConnection.prepareCall("BEGIN EXECUTE IMMEDIATE " +
    "'ADMINISTER KEY MANAGEMENT UNITE KEYSTORE IDENTIFIED BY '"+
    "||SYS.DBMS_ASSERT.enquote_name(? , FALSE)"+
    "||' WITH ROOT KEYSTORE " +
    "IDENTIFIED BY '"+
    "||SYS.DBMS_ASSERT.enquote_name(? , FALSE)"+
    "||' WITH BACKUP ';"+
    "END;");
    proc.setString(1, isolateKeystorePassword);
    proc.setString(2, rootKeystorePassword);          
        // Runs the unite statement. Failures are logged and rethrown, and finally releases the
        // call.
        proc.execute();
            }
        }
          catch (SQLException e) {
                s_log.error("SQLException occured while uniting keystore with root keystore",
                            e);
                throw e;
            } catch (RuntimeException re) {
                s_log.error("Error occured while uniting keystore with root keystore",
                            re);
                throw re;
            } finally {
                close(stmt, proc, null);
            }         
    }
    
    /**
     * Same bind order as uniteKeystore: the isolated keystore password first, then the root
     * password.
     */
    @Override
    public void isolateKeystore(EMConnection emConnection, String rootKeystorePassword, String isolateKeystorePassword)
               throws SQLException{
        Statement stmt = null;
        CallableStatement proc = null;
               
          try{
            if (emConnection != null) {
            // Same shape as uniteKeystore, with ISOLATE and FROM ROOT KEYSTORE in place of UNITE
            // and WITH ROOT KEYSTORE.
            proc = emConnection.prepareCall("BEGIN EXECUTE IMMEDIATE " +
    "'ADMINISTER KEY MANAGEMENT ISOLATE KEYSTORE IDENTIFIED BY '"+
    "||SYS.DBMS_ASSERT.enquote_name(? , FALSE)"+
    "||' FROM ROOT KEYSTORE " +
    "IDENTIFIED BY '"+
    "||SYS.DBMS_ASSERT.enquote_name(? , FALSE)"+
    "||' WITH BACKUP ';"+
    "END;");
    proc.setString(1, isolateKeystorePassword);
    proc.setString(2, rootKeystorePassword);          
        // Runs the isolate statement. A null connection skips it silently.
        proc.execute();
            }
        }
          catch (SQLException e) {
                s_log.error("SQLException occured while uniting keystore with root keystore",
                            e);
                throw e;
            } catch (RuntimeException re) {
                s_log.error("Error occured while uniting keystore with root keystore",
                            re);
                throw re;
            } finally {
                close(stmt, proc, null);
            }         
    }

    /**
     * createKeystore reads this flag, together with the version, to choose the form without a
     * location. getSQLs reads it to pick the matching display text.
     */
    @Override
    public void setIsInitParamSet(boolean isInitParamSet) {
        this.isInitParamSet = isInitParamSet;
    }
    @Override
    public boolean isIsInitParamSet() {
        return isInitParamSet;
    }
}
