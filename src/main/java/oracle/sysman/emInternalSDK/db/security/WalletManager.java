package oracle.sysman.emInternalSDK.db.security;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * The TDE keystore (wallet) of a database target: reads it from V$ENCRYPTION_WALLET, opens it,
 * makes its auto-login forms and exports its master keys, through the statements of
 * WalletManagementSQL on a connection to the target (the caller's, or one made with the
 * target's credential).
 */
public class WalletManager implements WalletManagementSQL
{
  private static final String TARGET_TYPE_SQL =
    "SELECT target_type FROM mgmt_targets WHERE target_name = ? AND target_type IN ('oracle_pdb', 'oracle_database', 'rac_database')";

  private static final String IS_CDB_SQL = "SELECT cdb FROM v$database";

  private static final String SET_CONTAINER =
    "BEGIN EXECUTE IMMEDIATE 'ALTER SESSION SET CONTAINER = '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";

  /** The keystore of the database that the connection reaches. */
  public static WalletBean getWallet(EMConnection conn) throws WalletException
  {
    return readWallet(conn);
  }

  private static WalletBean readWallet(Connection conn) throws WalletException
  {
    if (conn == null)
      throw new WalletException("Connection object passed to the method is null.");
    try
    {
      return readWallet(conn, WALLET_INFO_SQL_STARTING_12V, true);
    }
    catch (SQLException e)
    {
      // before 12.1 V$ENCRYPTION_WALLET has neither WALLET_TYPE nor WALLET_ORDER
      try
      {
        return readWallet(conn, WALLET_INFO_SQL_PRE_12V, false);
      }
      catch (SQLException e2)
      {
        throw new WalletException("Error while fetching wallet details: " + e2.getLocalizedMessage());
      }
    }
  }

  /** The keystore of the target, connecting with the credential. */
  public static WalletBean getWallet(String targetName, String targetType, EMCredential cred) throws WalletException
  {
    Connection conn = connect(targetName, targetType, cred);
    try
    {
      return readWallet(conn);
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }

  /** Whether the non-CDB (or the root of a CDB) has a TDE master key. */
  public static boolean isTdeEncryptionKeySet(Connection conn, String targetName, String targetType) throws WalletException
  {
    try
    {
      return hasRow(conn, isCdb(conn) ? TDE_ENCKEY_CDB : TDE_ENCKEY_NONCDB, null);
    }
    catch (SQLException e)
    {
      throw new WalletException("Error while checking the TDE master key of " + targetName + ": " + e.getLocalizedMessage());
    }
  }

  /** Whether the pluggable database has a TDE master key. */
  public static boolean isTdeEncryptionKeySetForPdb(Connection conn, String pdbName) throws WalletException
  {
    try
    {
      return hasRow(conn, TDE_ENCKEY_PDB, pdbName);
    }
    catch (SQLException e)
    {
      throw new WalletException("Error while checking the TDE master key of " + pdbName + ": " + e.getLocalizedMessage());
    }
  }

  /** Opens the password keystore of the target (of all its containers when it is a CDB). */
  public static void openWallet(String walletPwd, String targetName, String targetType, EMCredential cred) throws WalletException
  {
    Connection conn = connect(targetName, targetType, cred);
    try
    {
      String sql = !"oracle_pdb".equals(targetType) && isCdb(conn) ? KEYSTORE_OPEN_CDB_STARTING_121_DB_VERSION
                                                                   : KEYSTORE_OPEN_STARTING_121_DB_VERSION;
      execute(conn, sql, walletPwd);
    }
    catch (SQLException e)
    {
      throw new WalletException("Error while opening the wallet of " + targetName + ": " + e.getLocalizedMessage());
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }

  /**
   * Opens the keystore of the pluggable database through an instance of its cluster database
   * (the reference instance, a database instance target).
   */
  public static void openWallet(String walletPwd, String pdbName, String targetType, String referenceInst, EMCredential cred)
    throws WalletException
  {
    Connection conn = connect(referenceInst, "oracle_database", cred);
    try
    {
      execute(conn, SET_CONTAINER, pdbName);
      execute(conn, KEYSTORE_OPEN_STARTING_121_DB_VERSION, walletPwd);
    }
    catch (SQLException e)
    {
      throw new WalletException("Error while opening the wallet of " + pdbName + ": " + e.getLocalizedMessage());
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }

  /** Makes the auto-login keystore (cwallet.sso) from the password keystore at the location. */
  public static void createAutoLoginWallet12xDBVersion(Connection conn, String walletPwd, String walletLocation) throws WalletException
  {
    try
    {
      execute(conn, KEYSTORE_UPDATE_WITH_AUTO_LOGIN, walletLocation, walletPwd);
    }
    catch (SQLException e)
    {
      throw new WalletException("Error while creating the auto-login wallet: " + e.getLocalizedMessage());
    }
  }

  /** Makes the local (this host only) auto-login keystore from the password keystore. */
  public static void createLocalAutoLoginWallet12xDBVersion(Connection conn, String walletPwd, String walletLocation)
    throws WalletException
  {
    try
    {
      execute(conn, KEYSTORE_UPDATE_WITH_LOCAL_AUTO_LOGIN, walletLocation, walletPwd);
    }
    catch (SQLException e)
    {
      throw new WalletException("Error while creating the local auto-login wallet: " + e.getLocalizedMessage());
    }
  }

  /**
   * Makes the auto-login keystore of a standby database at its wallet location, connecting to it
   * by its connect string with the database credential.
   */
  public static void configureWithOnlyAutoLogin(String destAgentURL, String walletLocation, String walletPwd, EMCredential dbCred,
                                                EMCredentialReference destHostCredRef, String destConnectString, String destOracleHome)
    throws WalletException
  {
    Connection conn = connect(destConnectString, dbCred);
    try
    {
      createAutoLoginWallet12xDBVersion(conn, walletPwd, walletLocation);
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }

  /** As configureWithOnlyAutoLogin, with the local auto-login keystore. */
  public static void configureWithOnlyLocalAutoLogin(String destAgentURL, String walletLocation, String walletPwd, EMCredential dbCred,
                                                     EMCredentialReference destHostCredRef, String destConnectString, String destOracleHome)
    throws WalletException
  {
    Connection conn = connect(destConnectString, dbCred);
    try
    {
      createLocalAutoLoginWallet12xDBVersion(conn, walletPwd, walletLocation);
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }

  /** The id of the master key in use by the database target of the name; null when it has none. */
  public static String getMasterKey(String targetName, EMCredential cred) throws WalletException
  {
    Connection conn = connect(targetName, getTargetType(targetName), cred);
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(MASTERKEY_IN_USE_QUERY_1);
      rs = stmt.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    catch (SQLException e)
    {
      throw new WalletException("Error while reading the master key of " + targetName + ": " + e.getLocalizedMessage());
    }
    finally
    {
      JDBCUtil.close(conn, stmt, rs);
    }
  }

  /**
   * Exports all master keys of the non-CDB, protected by the secret, into the file; with force,
   * the keystore is taken even when it is an auto-login one.
   */
  public static void exportAllMasterKeysAssociatedWithNonCdb(String targetName, String targetType, String secret, String exportFile,
                                                             String walletPwd, EMCredential cred, boolean force)
    throws WalletException
  {
    Connection conn = connect(targetName, targetType, cred);
    try
    {
      execute(conn, force ? KEYSTORE_EXPORT_KEYS_WITH_SECRET_FROM_DB_WITH_FORCE_OPTION : KEYSTORE_EXPORT_KEYS_WITH_SECRET_FROM_DB,
              secret, exportFile, walletPwd, "(" + ALL_MASTER_KEYS_QUERY + ")");
    }
    catch (SQLException e)
    {
      throw new WalletException("Error while exporting the master keys of " + targetName + ": " + e.getLocalizedMessage());
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }

  private static WalletBean readWallet(Connection conn, String sql, boolean post121) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      rs = stmt.executeQuery();
      if (!rs.next())
        return null;
      WalletBean wallet = new WalletBean();
      wallet.setKeystoreType(WalletBean.KeystoreTypes.valueOf(rs.getString(1).toUpperCase()));
      wallet.setLocation(rs.getString(2));
      wallet.setStatus(WalletBean.WalletStatus.valueOf(rs.getString(3)));
      wallet.setWalletType(post121 ? WalletBean.WalletTypes.valueOf(rs.getString(4)) : WalletBean.WalletTypes.UNKNOWN);
      return wallet;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  private static boolean isCdb(Connection conn) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(IS_CDB_SQL);
      rs = stmt.executeQuery();
      return rs.next() && "YES".equalsIgnoreCase(rs.getString(1));
    }
    catch (SQLException e)
    {
      // before 12.1 there are no container databases
      return false;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  private static boolean hasRow(Connection conn, String sql, String bind) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      if (bind != null)
        stmt.setString(1, bind);
      rs = stmt.executeQuery();
      return rs.next();
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  private static void execute(Connection conn, String sql, String... binds) throws SQLException
  {
    CallableStatement stmt = null;
    try
    {
      stmt = conn.prepareCall(sql);
      for (int i = 0; i < binds.length; i++)
        stmt.setString(i + 1, binds[i]);
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  private static String getTargetType(String targetName) throws WalletException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = EMExecutionContext.getExecutionContext().getConnection().prepareStatement(TARGET_TYPE_SQL);
      stmt.setString(1, targetName);
      rs = stmt.executeQuery();
      if (rs.next())
        return rs.getString(1);
      throw new WalletException("No database target " + targetName);
    }
    catch (SQLException e)
    {
      throw new WalletException("Error while reading the target " + targetName + ": " + e.getLocalizedMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  private static Connection connect(String targetName, String targetType, EMCredential cred) throws WalletException
  {
    try
    {
      return DBConnectionUtil.getConnection(targetName, targetType, cred);
    }
    catch (Exception e)
    {
      throw new WalletException("Unable to connect to " + targetName + ": " + e.getLocalizedMessage());
    }
  }

  private static Connection connect(String connectDescriptor, EMCredential cred) throws WalletException
  {
    try
    {
      return DBConnectionUtil.getConnection(connectDescriptor, cred, false);
    }
    catch (Exception e)
    {
      throw new WalletException("Unable to connect to " + connectDescriptor + ": " + e.getLocalizedMessage());
    }
  }
}
