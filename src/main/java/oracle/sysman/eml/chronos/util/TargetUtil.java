package oracle.sysman.eml.chronos.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * The beacon transaction procedures lock a target while its transactions change; a change that
 * fails releases the lock here.
 */
public class TargetUtil
{
  private static final Category m_log = Category.getInstance(TargetUtil.class);

  private static final String UNLOCK_TARGET =
    "BEGIN EMD_BCNTXN.EMD_BCN_UNLOCK_TARGET(?, ?, ?); END;";

  /**
   * Releases the target's lock: 0, else the procedure's error code (-1 when the call itself
   * fails).
   */
  public static int unlockTarget(ServletContext context, Connection conn, String targetId)
  {
    OracleCallableStatement stmt = null;
    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall(UNLOCK_TARGET);
      stmt.setString(1, targetId);
      stmt.registerOutParameter(2, Types.INTEGER);
      stmt.registerOutParameter(3, Types.VARCHAR);
      stmt.execute();
      int errCode = stmt.getInt(2);
      if (errCode != 0)
        m_log.error("Cannot unlock target " + targetId + ": " + stmt.getString(3));
      return errCode;
    }
    catch (SQLException ex)
    {
      m_log.error("Cannot unlock target " + targetId, ex);
      return -1;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
}
