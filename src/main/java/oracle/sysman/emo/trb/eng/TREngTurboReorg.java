package oracle.sysman.emo.trb.eng;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.trb.adap.TRDBAccessException;

/**
 * Checks of the masking engine on the target database.
 */
public class TREngTurboReorg
{
  /** Hashes a value with DBMS_CRYPTO (SHA-1), which deterministic masking needs. */
  private static final String SQL_DBMS_CRYPTO_HASH =
    "select dbms_crypto.hash(utl_raw.cast_to_raw(?), 3) from dual";

  /**
   * Whether the connected user may call DBMS_CRYPTO.
   *
   * @return null when it may, else the failure of the call
   */
  public static TRDBAccessException checkDBMSCryptoPermissions(EMConnection conn)
  {
    PreparedStatement stmt = null;
    try
    {
      stmt = conn.prepareStatement(SQL_DBMS_CRYPTO_HASH);
      stmt.setString(1, "DBMS_CRYPTO");
      JDBCUtil.close(stmt.executeQuery());
      return null;
    }
    catch (SQLException e)
    {
      return new TRDBAccessException(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
}
