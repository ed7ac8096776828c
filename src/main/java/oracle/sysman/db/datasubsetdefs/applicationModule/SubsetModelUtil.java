package oracle.sysman.db.datasubsetdefs.applicationModule;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.jbo.Row;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Helpers of the data subset definitions' model: the repository connection and its queries.
 */
public class SubsetModelUtil
{
  /**
   * The repository connection of the current user's security context; it stays the context's
   * (callers don't close it). Null when the thread has no security context or connection.
   */
  public static Connection getRepConnection() throws SQLException
  {
    return EMSecurityContext.getConnection();
  }

  /**
   * The next number of the subset job names' sequence, as one row of one column (a String[]),
   * the form in which callers read query rows.
   */
  public static ArrayList getJobSequence() throws SQLException
  {
    ArrayList<String[]> rows = new ArrayList<String[]>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = getRepConnection().prepareStatement(SubsetModelSQLList.SQL_JOB_SEQUENCE);
      rs = stmt.executeQuery();
      while (rs.next())
        rows.add(new String[] { rs.getString(1) });
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return rows;
  }

  /**
   * Runs the query with the bind values (none when null) on the connection, and returns its
   * rows, each as a String[] of its first numCols columns.
   */
  public static ArrayList executeQuery(Connection conn, String sql, Object[] bindings, int numCols)
    throws SQLException
  {
    ArrayList<String[]> rows = new ArrayList<String[]>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      for (int i = 0; bindings != null && i < bindings.length; i++)
        stmt.setObject(i + 1, bindings[i]);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        String[] row = new String[numCols];
        for (int col = 0; col < numCols; col++)
          row[col] = rs.getString(col + 1);
        rows.add(row);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return rows;
  }

  /** The current row of the iterator of the page's bindings. */
  public static Row getViewObjCurrentRow(String iteratorName)
  {
    DCBindingContainer binding = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    return binding.findIteratorBinding(iteratorName).getCurrentRow();
  }

  /** The values of the attribute in the rows of the iterator of the page's bindings. */
  public static List attributeListForIterator(String iteratorName, String attrName)
  {
    DCBindingContainer binding = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding iterator = (DCIteratorBinding)binding.get(iteratorName);
    List attributeList = new ArrayList();
    for (Row r : iterator.getAllRowsInRange())
      attributeList.add(r.getAttribute(attrName));
    return attributeList;
  }

  /** Runs the operation of the page's bindings and returns its result. */
  public static Object executeMethod(String methodName, Object param)
  {
    DCBindingContainer binding = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    return binding.getOperationBinding(methodName).execute();
  }

  /** Clears the rows selected in the table. */
  public static void clearRowSelection(RichTable table)
  {
    table.getSelectedRowKeys().clear();
  }

  /**
   * The names as a parenthesized list of quoted SQL literals, for an IN clause: ('A','B'); an
   * empty list gives ('').
   */
  public static String getDelimitedListForSQL(ArrayList names)
  {
    StringBuilder sb = new StringBuilder("(");
    for (int i = 0; i < names.size(); i++)
    {
      if (i > 0)
        sb.append(',');
      sb.append('\'').append(String.valueOf(names.get(i)).replace("'", "''")).append('\'');
    }
    if (names.isEmpty())
      sb.append("''");
    return sb.append(')').toString();
  }

  /** The name and type of the target of the GUID (hex), as one row. */
  public static ArrayList getTargetDBNameAndType(String targetGuid) throws SQLException
  {
    return executeQuery(getRepConnection(), SubsetModelSQLList.SQL_TARGET_DB_NAME_AND_TYPE,
                        new Object[] { targetGuid }, 2);
  }

  /**
   * The schemas (with their application's short name) that the application data model associates
   * with the target, of the applications whose short or full name matches the filter (a LIKE
   * pattern, not case-sensitive).
   */
  public static ArrayList getMatchingAppSchemaList(int ddrmId, String targetGuid, String ownerFilter)
    throws SQLException
  {
    String pattern = ownerFilter.trim().toUpperCase();
    return executeQuery(getRepConnection(), SubsetModelSQLList.SQL_GET_MATCHING_SCHEMA_NAMES,
                        new Object[] { ddrmId, pattern, pattern, targetGuid }, 2);
  }

  /**
   * The application of each table of the application data model on the target: "schema.table" to
   * "shortName.appName".
   */
  public static HashMap<String, String> getApplicationSchemaMap(int ddrmId, String targetGuid)
    throws SQLException
  {
    HashMap<String, String> map = new HashMap<String, String>();
    ArrayList rows = executeQuery(getRepConnection(), SubsetModelSQLList.SQL_GET_APP_TABLES,
                                  new Object[] { ddrmId, targetGuid }, 4);
    for (Object row : rows)
    {
      String[] cols = (String[])row;
      map.put(cols[0] + "." + cols[1], cols[2] + "." + cols[3]);
    }
    return map;
  }

  /** The masking definitions of the subset definition that already mask the column. */
  public static ArrayList getMaskDefsforColumnRuleCheck(int dsmId, String schema, String table, String column)
    throws SQLException
  {
    return executeQuery(getRepConnection(), SubsetModelSQLList.SQL_ADD_COL_RULE_CHECK,
                        new Object[] { dsmId, schema, table, column }, 1);
  }

  /** The message of the model's bundle in the user's language, its parameters filled in. */
  public static String getDisplayMessage(String key, Object[] msgParams)
  {
    ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.db.datasubsetdefs.model.DbDatasubsetdefsModelMsg",
                                                     AdfUtil.getClientLocale());
    return msgParams == null ? bundle.getString(key) : MessageFormat.format(bundle.getString(key), msgParams);
  }
}
