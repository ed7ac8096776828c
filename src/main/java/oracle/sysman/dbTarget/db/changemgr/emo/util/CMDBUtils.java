package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.sql.Connection;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.eml.target.MultiTargetUtil;

/**
 * Database access of the change management and masking pages.
 */
public class CMDBUtils
{
  /** The repository connection of the page's request. */
  public static Connection getRepConnection(HttpServletRequest request, ServletContext context)
    throws SQLException
  {
    Connection conn = MultiTargetUtil.getRepositoryConnection(context, request);
    if (conn == null)
      throw new SQLException("No repository connection");
    return conn;
  }
}
