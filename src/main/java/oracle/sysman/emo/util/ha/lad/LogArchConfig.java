/*
 * Parses a LOG_ARCHIVE_CONFIG value into two parts: an ordered attribute map, and a separate list
 * of DG_CONFIG database unique names. Callers edit these in memory, and the value is rebuilt for
 * writing back. getInstance reads the current value from v$parameter and passes it to the
 * constructor, which splits it with LogArchDest.tokens. setProperty and removeProperty change only
 * the object's state; nothing reaches the database until sync runs ALTER SYSTEM with the string
 * from getValue. The map keeps insertion order, so rebuilt attributes appear in the order they
 * were first parsed or set.
 */
package oracle.sysman.emo.util.ha.lad;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * A database's LOG_ARCHIVE_CONFIG parameter: its attributes (SEND, RECEIVE, NODG_CONFIG, ...)
 * and the database unique names of its DG_CONFIG list. Changes are staged on the object and
 * written to the database by sync().
 */
public class LogArchConfig
{
  private static final String GET_SQL = "SELECT value FROM v$parameter WHERE name = 'log_archive_config'";
  private static final String SET_SQL =
    "BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET log_archive_config = ' || dbms_assert.enquote_literal(?) || ' SCOPE=BOTH'; END;";
  /**
   * Lower-case key under which DG_CONFIG sits in the map; its map value stays empty because the
   * names live in m_dgConfigNames.
   */
  private static final String DG_CONFIG = "dg_config";

  private final Map<String, String> m_properties = new LinkedHashMap<String, String>();
  private final List<String> m_dgConfigNames = new ArrayList<String>();

  LogArchConfig(String value)
  {
    for (String token : LogArchDest.tokens(value))
    {
      int eq = token.indexOf('=');
      // Names are lower-cased so that a later setProperty in any case replaces the parsed entry. A
      // token without '=', such as NODG_CONFIG, becomes a name with an empty value.
      String name = (eq < 0 ? token : token.substring(0, eq)).trim().toLowerCase();
      String val = eq < 0 ? "" : token.substring(eq + 1).trim();
      if (DG_CONFIG.equals(name))
      {
        // tokens keeps the parenthesised list in one piece; stripping the parentheses and
        // splitting on commas turns "DG_CONFIG=(prim,stby)" into prim and stby, and blank pieces
        // are skipped.
        for (String dbName : val.replace("(", "").replace(")", "").split(","))
        {
          if (dbName.trim().length() > 0)
          {
            m_dgConfigNames.add(dbName.trim());
          }
        }
        // The map entry only marks where DG_CONFIG goes in the output order; parsed names are
        // added without the duplicate check that setProperty makes.
        m_properties.put(DG_CONFIG, "");
      }
      else if (name.length() > 0)
      {
        m_properties.put(name, val);
      }
    }
  }

  public static LogArchConfig getInstance(Connection conn) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(GET_SQL);
      rs = stmt.executeQuery();
      // With no row the constructor gets null, which tokens turns into an empty configuration.
      return new LogArchConfig(rs.next() ? rs.getString(1) : null);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Sets an attribute; for dg_config, adds the database unique name to the list.
   */
  public void setProperty(String name, String value)
  {
    name = name.toLowerCase();
    if (DG_CONFIG.equals(name))
    {
      // Names compare without case, so adding "STBY" when "stby" is listed changes nothing; the
      // map entry is put even then, so the DG_CONFIG clause is written.
      if (value != null && value.length() > 0 && !hasDGConfigName(value))
      {
        m_dgConfigNames.add(value);
      }
      m_properties.put(DG_CONFIG, "");
    }
    else
    {
      // A null value is stored as "", which getValue writes as the bare attribute name.
      m_properties.put(name, value == null ? "" : value);
    }
  }

  public void removeProperty(String name)
  {
    name = name.toLowerCase();
    m_properties.remove(name);
    if (DG_CONFIG.equals(name))
    {
      // Removing dg_config also drops every staged database name.
      m_dgConfigNames.clear();
    }
  }

  public int getDGConfigNameSize()
  {
    return m_dgConfigNames.size();
  }

  public boolean hasDGConfigName(String dbUniqueName)
  {
    for (String n : m_dgConfigNames)
    {
      if (n.equalsIgnoreCase(dbUniqueName))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * The parameter's value as the staged attributes give it.
   */
  public String getValue()
  {
    StringBuilder sb = new StringBuilder();
    for (Map.Entry<String, String> e : m_properties.entrySet())
    {
      if (sb.length() > 0)
      {
        sb.append(',');
      }
      // Keys come out upper-case and comma-separated. For example, map {send:"", dg_config:""}
      // with names [prim, stby] gives "SEND,DG_CONFIG=(prim,stby)". An empty name list still gives
      // "DG_CONFIG=()".
      sb.append(e.getKey().toUpperCase());
      if (DG_CONFIG.equals(e.getKey()))
      {
        sb.append("=(").append(String.join(",", m_dgConfigNames)).append(')');
      }
      else if (e.getValue().length() > 0)
      {
        sb.append('=').append(e.getValue());
      }
    }
    return sb.toString();
  }

  public void sync(Connection conn) throws SQLException
  {
    CallableStatement stmt = null;
    try
    {
      stmt = conn.prepareCall(SET_SQL);
      // The rebuilt value is bound rather than concatenated, and is quoted inside the PL/SQL block
      // by dbms_assert.enquote_literal; SCOPE=BOTH changes both the running instance and the
      // spfile.
      stmt.setString(1, getValue());
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
}
