// Stand-in for the globalization kit's TransX loader, which loads DLF files (the data loading
// format, an XML document of one table's rows) into the database. What it reads:
//   <table name="T">
//     <columns><column name="C" type="string|number" constraint="unique"/>...</columns>
//     <dataset><row><col name="C">value</col>...</row>...</dataset>
//   </table>
// Each row is inserted into T through JDBC, its values bound as parameters (number columns as
// numbers, the forced ones as national strings, the rest as strings, trimmed unless whitespace
// is preserved). In the mode UPDATE_DUPLICATES a row whose unique columns match a row of the
// table updates that row's other columns instead; duplicates are looked for in the whole table.
// A connect string that is no JDBC URL is taken as the thin driver's (host:port:sid, or a
// descriptor), which the driver stand-in opens.
package oracle.i18n.dlf;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class DLFLoader
{
  private Connection m_conn;
  private boolean m_ownConnection;
  private boolean m_preserveWhitespace;
  private LoadingMode m_mode;
  private List<String> m_forceNString = new ArrayList<String>();

  DLFLoader()
  {
  }

  /** Loads through the caller's connection, which stays open. */
  public void open(Connection conn)
  {
    m_conn = conn;
    m_ownConnection = false;
  }

  public void open(String connectString, String user, String password) throws SQLException
  {
    String url = connectString;
    if (!url.startsWith("jdbc:"))
    {
      url = "jdbc:oracle:thin:@" + connectString;
      try
      {
        Class.forName("oracle.jdbc.OracleDriver");
      }
      catch (ClassNotFoundException e)
      {
        throw new SQLException("No driver for " + url, e);
      }
    }
    m_conn = DriverManager.getConnection(url, user, password);
    m_ownConnection = true;
  }

  public void setPreserveWhitespace(boolean preserve)
  {
    m_preserveWhitespace = preserve;
  }

  public void setLoadingMode(LoadingMode mode)
  {
    m_mode = mode;
  }

  /** Duplicates are always looked for in the whole table. */
  public void setDuplicateFullScope(boolean fullScope)
  {
  }

  public void setForceNString(String[] columns)
  {
    m_forceNString = Arrays.asList(columns);
  }

  public void load(String fileName) throws IOException, SQLException
  {
    Element table;
    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setExpandEntityReferences(false);
      table = factory.newDocumentBuilder().parse(new File(fileName)).getDocumentElement();
    }
    catch (ParserConfigurationException | SAXException e)
    {
      throw new IOException("Not a DLF file: " + fileName, e);
    }
    String tableName = table.getAttribute("name");
    Map<String, Element> columns = new LinkedHashMap<String, Element>();
    NodeList columnList = table.getElementsByTagName("column");
    for (int i = 0; i < columnList.getLength(); i++)
    {
      Element column = (Element) columnList.item(i);
      if ("columns".equals(column.getParentNode().getNodeName()))
        columns.put(column.getAttribute("name").toUpperCase(), column);
    }
    NodeList rows = table.getElementsByTagName("row");
    for (int i = 0; i < rows.getLength(); i++)
    {
      Map<String, String> keys = new LinkedHashMap<String, String>();
      Map<String, String> values = new LinkedHashMap<String, String>();
      NodeList cols = ((Element) rows.item(i)).getElementsByTagName("col");
      for (int j = 0; j < cols.getLength(); j++)
      {
        Element col = (Element) cols.item(j);
        String name = col.getAttribute("name").toUpperCase();
        String value = m_preserveWhitespace ? col.getTextContent() : col.getTextContent().trim();
        Element column = columns.get(name);
        if (column != null && "unique".equals(column.getAttribute("constraint")))
          keys.put(name, value);
        else
          values.put(name, value);
      }
      loadRow(tableName, columns, keys, values);
    }
  }

  private void loadRow(String table, Map<String, Element> columns, Map<String, String> keys, Map<String, String> values)
    throws SQLException
  {
    if (m_mode == LoadingMode.UPDATE_DUPLICATES && !keys.isEmpty() && exists(table, columns, keys))
    {
      if (!values.isEmpty())
        execute("UPDATE " + table + " SET " + String.join(" = ?, ", values.keySet()) + " = ? WHERE "
                + String.join(" = ? AND ", keys.keySet()) + " = ?", columns, values, keys);
      return;
    }
    Map<String, String> all = new LinkedHashMap<String, String>(keys);
    all.putAll(values);
    execute("INSERT INTO " + table + " (" + String.join(", ", all.keySet()) + ") VALUES ("
            + String.join(", ", java.util.Collections.nCopies(all.size(), "?")) + ")", columns, all);
  }

  private boolean exists(String table, Map<String, Element> columns, Map<String, String> keys) throws SQLException
  {
    PreparedStatement stmt = m_conn.prepareStatement("SELECT COUNT(*) FROM " + table + " WHERE "
                                                     + String.join(" = ? AND ", keys.keySet()) + " = ?");
    try
    {
      bind(stmt, 1, columns, keys);
      ResultSet rs = stmt.executeQuery();
      rs.next();
      return rs.getInt(1) > 0;
    }
    finally
    {
      stmt.close();
    }
  }

  @SafeVarargs
  private final void execute(String sql, Map<String, Element> columns, Map<String, String>... binds) throws SQLException
  {
    PreparedStatement stmt = m_conn.prepareStatement(sql);
    try
    {
      int index = 1;
      for (Map<String, String> values : binds)
        index = bind(stmt, index, columns, values);
      stmt.executeUpdate();
    }
    finally
    {
      stmt.close();
    }
  }

  private int bind(PreparedStatement stmt, int index, Map<String, Element> columns, Map<String, String> values)
    throws SQLException
  {
    for (Map.Entry<String, String> e : values.entrySet())
    {
      Element column = columns.get(e.getKey());
      if (column != null && "number".equals(column.getAttribute("type")))
        stmt.setBigDecimal(index++, new BigDecimal(e.getValue().trim()));
      else if (m_forceNString.contains(e.getKey()))
        stmt.setNString(index++, e.getValue());
      else
        stmt.setString(index++, e.getValue());
    }
    return index;
  }

  /** Closes the connection that open(connectString, ...) made; the caller's stays open. */
  public void close() throws SQLException
  {
    if (m_ownConnection && m_conn != null)
      m_conn.close();
    m_conn = null;
  }
}
