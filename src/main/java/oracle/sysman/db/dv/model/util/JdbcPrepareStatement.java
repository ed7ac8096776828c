package oracle.sysman.db.dv.model.util;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * PL/SQL statements of the vault's pages (each ending with ';', with '?' for its values) with
 * their bind values, run together in one anonymous block, the values bound in the order the
 * statements were added.
 */
public class JdbcPrepareStatement
{
  private final List<String> sqls = new ArrayList<String>();
  private final List<Object> bindValues = new ArrayList<Object>();

  /** Adds a statement and the values of its placeholders, in order. */
  public void addSqlString(String sql, Object[] values)
  {
    sqls.add(sql);
    if (values != null)
    {
      for (Object value : values)
      {
        bindValues.add(value);
      }
    }
  }

  /**
   * The statements as they will run, each placeholder shown as its value (a quoted literal, a
   * number as it is, NULL for none), for the pages that show the SQL before it runs.
   */
  public List<String> getSqlTexts()
  {
    List<String> texts = new ArrayList<String>();
    int next = 0;
    for (String sql : sqls)
    {
      StringBuilder text = new StringBuilder();
      for (char c : sql.toCharArray())
      {
        if (c != '?')
        {
          text.append(c);
          continue;
        }
        Object value = bindValues.get(next++);
        if (value == null)
          text.append("NULL");
        else if (value instanceof Number)
          text.append(value);
        else
          text.append('\'').append(value.toString().replace("'", "''")).append('\'');
      }
      texts.add(text.toString());
    }
    return texts;
  }

  /** The anonymous block that runs the statements. */
  private String getBlock()
  {
    StringBuilder block = new StringBuilder("BEGIN ");
    for (String sql : sqls)
    {
      block.append(sql).append(' ');
    }
    return block.append("END;").toString();
  }

  /**
   * Runs the statements on the connection in one block; nothing is run when none was added.
   */
  public void executeQuery(EMConnection conn) throws SQLException
  {
    if (sqls.isEmpty())
      return;
    CallableStatement stmt = null;
    try
    {
      stmt = conn.prepareCall(getBlock());
      for (int i = 0; i < bindValues.size(); i++)
      {
        stmt.setObject(i + 1, bindValues.get(i));
      }
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
}
