package oracle.sysman.emo.adm.security.tde;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;

import oracle.sysman.db.datasecurity.tde.service.TargetPropertyFinder;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.EMDClient;

/**
 * The keystore operations that run on the database's host, as the host user whose credentials
 * the credential segment selected, through the host's management agent: the wallet tool
 * (orapki) of the database's Oracle home for a software wallet, the key vault client (okvutil)
 * for the key vault; and the migration of a software wallet's keys to a hardware keystore, in
 * the database. Passwords are handed to the tools on their standard input. Each returns the
 * tool's output, which the callers read for its errors.
 */
public class TDEUtilBean
{
  private final EMConnection m_conn;

  public TDEUtilBean(EMConnection conn)
  {
    m_conn = conn;
  }

  /**
   * Moves the master key of a database before 12c from its software wallet (walletPasswd) to
   * the hardware keystore (hsmPasswd). Returns "" when done, else the database's error.
   */
  public String migrateToHSM(TDECredsBean creds, EMConnection conn)
  {
    CallableStatement stmt = null;
    try
    {
      stmt = conn.prepareCall("BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION KEY IDENTIFIED BY ' || " +
                              "DBMS_ASSERT.ENQUOTE_NAME(?, FALSE) || ' MIGRATE USING ' || " +
                              "DBMS_ASSERT.ENQUOTE_NAME(?, FALSE); END;");
      stmt.setString(1, creds.getHsmPasswd());
      stmt.setString(2, creds.getWalletPasswd());
      stmt.execute();
      return "";
    }
    catch (SQLException e)
    {
      return e.getMessage();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /** Changes the software wallet's password from walletPasswd to newWalletPasswd. */
  public String changeWalletPassword(Connection repConn, EMConnection conn, EMDClient client,
                                     TDECredsBean creds, String targetName, String targetType)
    throws Exception
  {
    return run(client, creds, orapki(targetName, targetType),
               new String[] { "wallet", "change_pwd", "-wallet", walletLocation(conn) },
               creds.getWalletPasswd() + "\n" + creds.getNewWalletPasswd() + "\n" + creds.getNewWalletPasswd() + "\n");
  }

  /**
   * Adds an auto-login to the software wallet: "sso" one that opens on any host, "localsso" one
   * that opens only on this host.
   */
  public String applyWalletOption(Locale locale, Connection repConn, EMConnection conn, EMDClient client,
                                  TDECredsBean creds, String targetName, String targetType, String walletOption)
    throws Exception
  {
    String option = "localsso".equals(walletOption) ? "-auto_login_local" : "-auto_login";
    return run(client, creds, orapki(targetName, targetType),
               new String[] { "wallet", "create", "-wallet", walletLocation(conn), option },
               creds.getWalletPasswd() + "\n");
  }

  /** Checks the key vault endpoint's password (hsmPasswd) by listing what the endpoint sees. */
  public String validateOKVEndPointCredentials(Connection repConn, EMConnection conn, EMDClient client,
                                               TDECredsBean creds, String okvLibPath, String okvWalletGroup,
                                               String targetName, String targetType)
    throws Exception
  {
    return run(client, creds, okvutil(okvLibPath), new String[] { "list" }, creds.getHsmPasswd() + "\n");
  }

  /** Uploads the software wallet into the key vault's wallet group. */
  public String uploadWalletToOKV(Connection repConn, EMConnection conn, EMDClient client, TDECredsBean creds,
                                  String okvLibPath, String okvWalletGroup, String targetName, String targetType)
    throws Exception
  {
    return run(client, creds, okvutil(okvLibPath),
               new String[] { "upload", "-l", walletLocation(conn), "-t", "WALLET", "-g", okvWalletGroup },
               creds.getWalletPasswd() + "\n" + creds.getHsmPasswd() + "\n");
  }

  /** Downloads the key vault's wallet group into a wallet at proposedWalletLocation. */
  public String downloadWalletFromOKV(Connection repConn, EMConnection conn, EMDClient client, TDECredsBean creds,
                                      String okvLibPath, String okvWalletGroup, String targetName, String targetType)
    throws Exception
  {
    return run(client, creds, okvutil(okvLibPath),
               new String[] { "download", "-l", creds.getProposedWalletLocation(), "-t", "WALLET", "-g", okvWalletGroup },
               creds.getHsmPasswd() + "\n" + creds.getWalletPasswd() + "\n");
  }

  /** The directory of the database's software wallet. */
  private String walletLocation(EMConnection conn) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement("SELECT WRL_PARAMETER FROM V$ENCRYPTION_WALLET WHERE WRL_TYPE = ?");
      stmt.setString(1, "FILE");
      rs = stmt.executeQuery();
      if (!rs.next())
        throw new SQLException("The database has no software wallet");
      return rs.getString(1);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  private String orapki(String targetName, String targetType) throws SQLException
  {
    return new TargetPropertyFinder(targetName, targetType, m_conn).getOracleHome() + "/bin/orapki";
  }

  private static String okvutil(String okvLibPath)
  {
    return okvLibPath + "/bin/okvutil";
  }

  /** Runs a tool on the host as the selected host user; its output. */
  private static String run(EMDClient client, TDECredsBean creds, String command, String[] args, String stdin)
    throws Exception
  {
    EMCredential host = creds.getCredSegmentBean().getCredentialReference().getCredential();
    return client.remoteOperation(new String(host.getAttributeValue("HostUserName")),
                                  new String(host.getAttributeValue("HostPassword")),
                                  null, command, args, stdin, null).getOutput();
  }
}
