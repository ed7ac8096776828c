package oracle.sysman.emInternalSDK.db.security.tde.util;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletException;
import oracle.sysman.emInternalSDK.db.security.WalletManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.VersionUtil;

/**
 * Description:
 *    This class contains util method for Tde configuration
 */

public class TdeConfigUtil {

    /**
     * Every value is bound through DBMS_ASSERT, literals as quoted strings and passwords as quoted
     * names, so no value is pasted as raw SQL text into the dynamic statement.
     */
    private static final String MERGE_KEYSTORE_INTO_EXISTING_KEYSTORE_WITH_BACKUP_ID =
        "BEGIN \n" + "EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT MERGE KEYSTORE ' \n" +
        "||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY ' \n" +
        "||SYS.DBMS_ASSERT.enquote_name(? , FALSE) \n" +
        "||' INTO EXISTING KEYSTORE '||SYS.DBMS_ASSERT.enquote_literal(?) \n" +
        "||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE) \n" +
        "||' WITH BACKUP USING '||SYS.DBMS_ASSERT.enquote_literal(?); \n" + "END; \n";
    /**
     * Same merge without a source password; the source keystore is treated as auto-login.
     */
    private static final String MERGE_AUTLOGIN_KEYSTORE_INTO_EXISTING_KEYSTORE_WITH_BACKUP_ID =
        "BEGIN \n" + "EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT MERGE KEYSTORE ' \n" +
        "||SYS.DBMS_ASSERT.enquote_literal(?)  \n" +
        "||' INTO EXISTING KEYSTORE '||SYS.DBMS_ASSERT.enquote_literal(?) \n" +
        "||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE) \n" +
        "||' WITH BACKUP USING '||SYS.DBMS_ASSERT.enquote_literal(?); \n" + "END; \n";
    // Private constructor
    private TdeConfigUtil() {

    }

    /**
     * Will merge the specified wallet with the existing wallet
     *
     * @param repConn
     * @param targetName
     * @param targetType
     * @param dbCredRef
     * @param sourceWalletPwd
     * @param destinationWalletpwd
     * @param soureWalletLocation
     * @param destinationWalletLocation
     * @throws WalletException
     */
    public static void mergeWallet(Connection repConn, String targetName, String targetType, EMCredentialReference dbCredRef,
                                   String sourceWalletPwd, String destinationWalletpwd, String soureWalletLocation,
                                   String destinationWalletLocation) throws WalletException {
        Connection dbConn = null;
        CallableStatement callStmt = null;
        ResultSet rs = null;
        try {
            dbConn = DBConnectionUtil.getConnection(targetName, targetType, dbCredRef.getCredential(), repConn);
            // Parameter order is: source location, source password, destination location,
            // destination password, backup identifier.
            callStmt =
                    dbConn.prepareCall(MERGE_KEYSTORE_INTO_EXISTING_KEYSTORE_WITH_BACKUP_ID);
            // Setting Source wallet location and password
            callStmt.setString(1, soureWalletLocation);
            callStmt.setString(2, sourceWalletPwd);
            // Setting Destination wallet location and password
            callStmt.setString(3, destinationWalletLocation);
            callStmt.setString(4, destinationWalletpwd);
            // The backup made before the merge is tagged with this fixed identifier.
            callStmt.setString(5, "init_params");
            callStmt.execute();
            TargetManager targetMgr = TargetManager.getInstance();
            TargetInstance destTargetInst = null;
            // The result of this lookup is never used; a failure here still reaches the catch
            // below.
            destTargetInst = targetMgr.getTargetInstance(targetName, targetType);
        } catch (Exception se) {
            String errMsg = "Error while merging wallet: " + se.getLocalizedMessage();
            // Every failure, including a null dbCredRef, becomes a WalletException carrying only
            // the message, so the original stack trace is lost.
            throw new WalletException(errMsg);
        } finally {
            // rs is never assigned and stays null.
            JDBCUtil.close(callStmt, rs);
            JDBCUtil.close(dbConn);
        }
    }

    /**
     * Merges the auto-login wallet at the source location into the existing wallet.
     *
     * @param repConn
     * @param targetName
     * @param targetType
     * @param dbCredRef
     * @param destinationWalletpwd
     * @param soureWalletLocation
     * @param destinationWalletLocation
     * @throws WalletException
     */
    public static void mergeWallet(Connection repConn, String targetName, String targetType, EMCredentialReference dbCredRef,
                                   String destinationWalletpwd, String soureWalletLocation, String destinationWalletLocation) throws WalletException {
        Connection dbConn = null;
        CallableStatement callStmt = null;
        ResultSet rs = null;
        try {
            dbConn = DBConnectionUtil.getConnection(targetName, targetType, dbCredRef.getCredential(), repConn);

            // Parameter order is: source location, destination location, destination password,
            // backup identifier.
            callStmt =
                    dbConn.prepareCall(MERGE_AUTLOGIN_KEYSTORE_INTO_EXISTING_KEYSTORE_WITH_BACKUP_ID);
            // Setting Source wallet location
            callStmt.setString(1, soureWalletLocation);
            // Setting Destination wallet location and password
            callStmt.setString(2, destinationWalletLocation);
            callStmt.setString(3, destinationWalletpwd);
            // The backup made before the merge is tagged with this fixed identifier.
            callStmt.setString(4, "init_params");
            callStmt.execute();
            TargetManager targetMgr = TargetManager.getInstance();
            TargetInstance destTargetInst = null;
            destTargetInst = targetMgr.getTargetInstance(targetName, targetType);
        } catch (Exception se) {
            String errMsg = "Error while merging wallet: " + se.getLocalizedMessage();
            // Every failure becomes a WalletException carrying only the message.
            throw new WalletException(errMsg);
        } finally {
            JDBCUtil.close(callStmt, rs);
            JDBCUtil.close(dbConn);
        }
    }

    /**
     * Opens the keystore with the given password. The caller owns conn and it is left open; only
     * the statement is closed.
     */
    public static void openWallet(Connection conn, TargetInstance dbTgtInst,
                                  String walletPassword) throws WalletException {
        boolean keyMgmtWalletOpenCloseClausePresent = true;

        if (conn == null) {
            throw new WalletException("Connection object passed to the method is null.");
        }
        if (dbTgtInst == null) {
            throw new WalletException("Database Target Instance object passed to the method is null.");
        }

        // Fetching db version
        String version = dbTgtInst.getProperty("DBVersion");
        // Deciding DBVersion
        keyMgmtWalletOpenCloseClausePresent =
                (VersionUtil.compareVersions("12.1.0.0.0", version) != 1);

        String cdbProperty = dbTgtInst.getProperty("CDB");
        // A missing CDB property counts as not a CDB.
        boolean isTgtCdb = "YES".equalsIgnoreCase(cdbProperty);
        String openWalletSql = null;

        // For a CDB, CONTAINER=ALL opens the keystore in every container, not just the root.
        if (keyMgmtWalletOpenCloseClausePresent) {
            // 12c and later syntax
        openWalletSql =
                isTgtCdb ? "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET KEYSTORE OPEN IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' CONTAINER=ALL';END;" :
                "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET KEYSTORE OPEN IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";
        } else {
            // pre-12c syntax
            openWalletSql =
                    isTgtCdb ? "BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION WALLET OPEN IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' CONTAINER=ALL';END;" :
                      "BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION WALLET OPEN IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";
        }

        CallableStatement proc = null;
        try {
            proc = conn.prepareCall(openWalletSql);
            proc.setString(1, walletPassword);

            proc.execute();
        } catch (SQLException e) {
            String errMsg = "Error while opening wallet: " + e.getLocalizedMessage();
            throw new WalletException(errMsg);
        } finally {
            JDBCUtil.close(proc);
        }
    }

    /**
     * Mirrors openWallet but closes the keystore. The caller owns conn and it stays open.
     */
    public static void closeWallet(Connection conn, TargetInstance dbTgtInst,
                                   String walletPassword) throws WalletException {
        boolean keyMgmtWalletOpenCloseClausePresent = true;

        if (conn == null) {
            throw new WalletException("Connection object passed to the method is null.");
        }
        if (dbTgtInst == null) {
            throw new WalletException("Database Target Instance object passed to the method is null.");
        }

        // Fetching db version
        String version = dbTgtInst.getProperty("DBVersion");
        // Deciding DBVersion
        keyMgmtWalletOpenCloseClausePresent =
                (VersionUtil.compareVersions("12.1.0.0.0", version) != 1);

        String cdbProperty = dbTgtInst.getProperty("CDB");
        boolean isTgtCdb = "YES".equalsIgnoreCase(cdbProperty);
        String closeWalletSql = null;

        // For a CDB, CONTAINER=ALL closes the keystore in every container.
        if (keyMgmtWalletOpenCloseClausePresent) {
            closeWalletSql =
                    isTgtCdb ? "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET KEYSTORE CLOSE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' CONTAINER=ALL';END;" :
                      "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET KEYSTORE CLOSE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";
        } else {
            closeWalletSql =
                    isTgtCdb ? "BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION WALLET CLOSE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' CONTAINER=ALL';END;" :
                      "BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION WALLET CLOSE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";
        }
        // Only SQLException is wrapped here; runtime errors pass through unchanged.
        CallableStatement proc = null;
        try {
            proc = conn.prepareCall(closeWalletSql);
            proc.setString(1, walletPassword);

            proc.execute();
        } catch (SQLException e) {
            String errMsg = "Error while closing wallet: " + e.getLocalizedMessage();
            throw new WalletException(errMsg);
        } finally {
            JDBCUtil.close(proc);
        }
    }
    
    /**
     * 
     * @param repConn
     * @param targetName
     * @param targetType
     * @param dbCredRef
     * @return wallet location
     * @throws WalletException
     */
    public static String getTdeWalletLocation(Connection repConn, String targetName, String targetType, EMCredentialReference dbCredRef) throws WalletException {
        Connection dbConn = null;
        CallableStatement callStmt = null;
        String location = null;
        try {
            dbConn = DBConnectionUtil.getConnection(targetName, targetType, dbCredRef.getCredential(), repConn);
            // The connection is cast to EMConnection, so a connection of any other type fails with
            // a ClassCastException, which is reported as a WalletException.
            WalletBean primaryWallet =  WalletManager.getWallet((EMConnection) dbConn);
            location = primaryWallet.getLocation();
        } catch (Exception se) {
            String errMsg = "Error while getting wallet location: " + se.getLocalizedMessage();
            throw new WalletException(errMsg);
        } finally {
            // callStmt is never assigned and stays null.
            JDBCUtil.close(callStmt); 
            JDBCUtil.close(dbConn);
        }
        // A failed lookup throws instead of returning, so a null result can only come from the
        // wallet bean itself.
        return location;
    }
    

    /**
     * 
     * @param repConn
     * @param targetName
     * @param targetType
     * @param dbCredRef
     * @return Wallet bean object
     * @throws WalletException
     */
    public static WalletBean getTdeWallet(Connection repConn, String targetName, String targetType, EMCredentialReference dbCredRef) throws WalletException {
        Connection dbConn = null;
        CallableStatement callStmt = null;
        WalletBean primaryWallet = null;
        try {
            dbConn = DBConnectionUtil.getConnection(targetName, targetType, dbCredRef.getCredential(), repConn);
            // The bean is returned after its connection is closed, so it holds only what was read
            // before the close.
            primaryWallet =  WalletManager.getWallet((EMConnection) dbConn);
        } catch (Exception se) {
            String errMsg = "Error while getting wallet details: " + se.getLocalizedMessage();
            throw new WalletException(errMsg);
        } finally {
            JDBCUtil.close(callStmt);
            JDBCUtil.close(dbConn);
        }
        return primaryWallet;
    }
    
	/**
     * API which tells whether the keystore is open and a TDE encryption key is
     * defined for target 'targetName'. It supports following target types.
     * <ul>
     * <li>oracle_database</li>
     * <li>rac_database</li>
     * <li>oracle_pdb</li>
     * </ul>
     * <b>Note:</b> It returns false for other target types than the list of
     * target types mentioned above.
     *
     * @param targetName
     * @param targetType
     * @param dbCredRef
     *        DBCredential containing target database super user credentials
     * @param emReposConn
     * @return true if a TDE key is set for the database or pdb, otherwise
     *         false.
     *
     * @throws WalletException
     *         Failed to check User defined TDE key is set.
     * @throws TargetException
     * @throws EMCredentialException
     * @throws SQLException
     * @throws InvalidArgumentException
     */
    public static boolean isTdeConfigured(String targetName, String targetType, EMCredentialReference dbCredRef,
                                          Connection emReposConn) throws WalletException, EMCredentialException,
                                                                         TargetException, SQLException,
                                                                         InvalidArgumentException {
        boolean keystoreUsedForTde = false;
        WalletBean keystore =
            WalletManager.getWallet(targetName, targetType, dbCredRef.getCredential());
        // The status is checked first, so no target connection is opened when the keystore is not
        // open.
        boolean keystoreOpen = WalletBean.WalletStatus.OPEN.equals(keystore.getStatus());
        Connection targetConn = null;
        if (keystoreOpen) {
            try {
                // A second connection is opened for the key check and closed in the finally block.
                // Exceptions are not wrapped here and reach the caller unchanged.
                targetConn = DBConnectionUtil.getConnection(targetName, targetType, dbCredRef.getCredential(), emReposConn);
                keystoreUsedForTde =
                        isTdeEncryptionKeySet(targetName, targetType, targetConn);
            } finally {
                JDBCUtil.close(targetConn);
            }
        }
        return keystoreUsedForTde;

    }
    
    /**
     * API which tells whether TDE encryption key is defined in target or
     * Not. It supports following target types.
     * <ul>
     * <li>oracle_database</li>
     * <li>rac_database</li>
     * <li>oracle_pdb</li>
     * </ul>
     * <b>Note:</b> It returns false for other target types than the list of
     * target types mentioned above.
     *
     * @param targetName
     * @param targetType
     * @param targetConn
     *        connection to the target database
     * @return true if a TDE key is set for the target, otherwise
     *         false.
     *
     * @throws WalletException
     *         Failed to check User defined TDE key is set.
     * @throws SQLException
     * @throws TargetException
     */
    private static boolean isTdeEncryptionKeySet(String targetName, String targetType, Connection targetConn) throws SQLException, WalletException, TargetException {
        boolean keystoreUsedForTde = false;
        // Any target type other than these three is not checked and leaves the result false.
        if("oracle_pdb".equals(targetType)){
            keystoreUsedForTde = WalletManager.isTdeEncryptionKeySetForPdb(targetConn, targetName);
        }else if("oracle_database".equals(targetType) || "rac_database".equals(targetType)){
            keystoreUsedForTde = WalletManager.isTdeEncryptionKeySet(targetConn, targetName, targetType);
        }
        return keystoreUsedForTde;
    }

    /**
     * Same check as the overload above, but on a connection the caller owns and must close. It has
     * to be an EMConnection.
     */
    public static boolean isTdeConfigured(String targetName, String targetType, Connection targetConn) throws SQLException, WalletException, TargetException {
		boolean keystoreUsedForTde = false;
        WalletBean keystore = WalletManager.getWallet((EMConnection) targetConn);
        boolean keystoreOpen = WalletBean.WalletStatus.OPEN.equals(keystore.getStatus());

        if (keystoreOpen) {
            // Determine if it is used for encryption
            keystoreUsedForTde =
                    isTdeEncryptionKeySet(targetName, targetType, targetConn);
        }
        return keystoreUsedForTde;	
	}


}
