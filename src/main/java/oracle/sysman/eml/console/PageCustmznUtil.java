package oracle.sysman.eml.console;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * The customizations of console pages that the repository keeps: key/value pairs for a page (or a
 * variable of a page, "PAGE.VARIABLE"), each saved for a context such as a target type.
 */
public class PageCustmznUtil
{
  private static final String SQL_GET_PAGE_CUSTMZN =
    "SELECT CUSTMZN_KEY, CUSTMZN_VALUE FROM MGMT_PAGE_CUSTMZN " +
    " WHERE PAGE_ID = ? AND CONTEXT_NAME = ? AND CONTEXT_VALUE = ?";

  /**
   * The customizations of a page for each context that is given as a {name, value} pair, in the
   * order of the contexts.
   *
   * @return a list of {key, value} arrays; empty when the page has none
   */
  public static List getPageCustmznMetaData(Connection conn, String pageId, List contexts)
    throws SQLException
  {
    ArrayList custData = new ArrayList();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(SQL_GET_PAGE_CUSTMZN);
      for (Object c : contexts)
      {
        String[] context = (String[])c;
        stmt.setString(1, pageId);
        stmt.setString(2, context[0]);
        stmt.setString(3, context[1]);
        rs = stmt.executeQuery();
        while (rs.next())
          custData.add(new Object[] { rs.getString(1), rs.getString(2) });
        JDBCUtil.close(rs);
        rs = null;
      }
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    return custData;
  }
}
