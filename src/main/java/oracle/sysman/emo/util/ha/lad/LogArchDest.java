/*
 * Reads one LOG_ARCHIVE_DEST_n value and keeps its attributes in an ordered map keyed by
 * upper-case name. It writes either the rebuilt value or a destination state back through ALTER
 * SYSTEM. getInstance selects the parameter by name from v$parameter and feeds it to the
 * constructor. The constructor splits it with tokens, a splitter that LogArchConfig also uses.
 * setProperty and removeProperty only touch the map until sync or clearLogArchDest runs. Every
 * database write goes through the private set helper, which binds a parameter name and a value
 * into one of two PL/SQL blocks.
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
 * One of a database's redo transport destinations, LOG_ARCHIVE_DEST_n: its attributes
 * (SERVICE, SYNC or ASYNC, VALID_FOR, DB_UNIQUE_NAME, ...) and its state
 * (LOG_ARCHIVE_DEST_STATE_n). Attribute changes are staged on the object and written by sync().
 */
public class LogArchDest
{
  private static final String GET_SQL = "SELECT value FROM v$parameter WHERE name = ?";
  /**
   * The parameter name is checked by dbms_assert.simple_sql_name and the value quoted by
   * enquote_literal; both arrive as binds.
   */
  private static final String SET_SQL =
    "BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ' || dbms_assert.simple_sql_name(?) || ' = ' || dbms_assert.enquote_literal(?) || ' SCOPE=BOTH'; END;";
  /**
   * Here the value also goes through simple_sql_name, so it must be a bare word such as ENABLE,
   * DEFER or ALTERNATE.
   */
  private static final String SET_STATE_SQL =
    "BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ' || dbms_assert.simple_sql_name(?) || ' = ' || dbms_assert.simple_sql_name(?) || ' SCOPE=BOTH'; END;";

  /**
   * The n of LOG_ARCHIVE_DEST_n and LOG_ARCHIVE_DEST_STATE_n.
   */
  private final int m_destID;
  private final Map<String, String> m_properties = new LinkedHashMap<String, String>();

  LogArchDest(int destID, String value)
  {
    m_destID = destID;
    for (String token : tokens(value))
    {
      int eq = token.indexOf('=');
      // Upper-casing lets setProperty("service", ...) replace a parsed SERVICE entry. A bare token
      // such as ASYNC is stored with an empty value.
      String name = (eq < 0 ? token : token.substring(0, eq)).trim().toUpperCase();
      if (name.length() > 0)
      {
        // The value keeps its own quotes and parentheses, e.g. "(ONLINE_LOGFILES,PRIMARY_ROLE)".
        m_properties.put(name, eq < 0 ? "" : token.substring(eq + 1).trim());
      }
    }
  }

  public static LogArchDest getInstance(int destID, Connection conn) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(GET_SQL);
      stmt.setString(1, "log_archive_dest_" + destID);
      rs = stmt.executeQuery();
      // With no row the map starts empty.
      return new LogArchDest(destID, rs.next() ? rs.getString(1) : null);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  public void setProperty(String name, String value)
  {
    // A null value becomes "", which getValue writes as the bare keyword.
    m_properties.put(name.toUpperCase(), value == null ? "" : value);
  }

  public void setProperty(String name, int value)
  {
    setProperty(name, String.valueOf(value));
  }

  public void removeProperty(String name)
  {
    m_properties.remove(name.toUpperCase());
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
        sb.append(' ');
      }
      sb.append(e.getKey());
      // Attributes are separated by blanks, not commas. For example, {SERVICE:"stby", ASYNC:"",
      // DB_UNIQUE_NAME:"stby"} gives "SERVICE=stby ASYNC DB_UNIQUE_NAME=stby".
      if (e.getValue().length() > 0)
      {
        sb.append('=').append(e.getValue());
      }
    }
    return sb.toString();
  }

  /**
   * Empties the destination in the database and drops the staged attributes; with deferState,
   * the destination is also deferred.
   */
  public void clearLogArchDest(Connection conn, boolean deferState) throws SQLException
  {
    // The map is emptied before the write, so a later sync also writes an empty value.
    m_properties.clear();
    set(conn, SET_SQL, "log_archive_dest_" + m_destID, "");
    if (deferState)
    {
      // The state is deferred only after the destination value has been emptied.
      setState("DEFER", conn);
    }
  }

  public void clearLogArchDest(Connection conn) throws SQLException
  {
    clearLogArchDest(conn, false);
  }

  /**
   * Writes the whole staged value, replacing the destination's current setting.
   */
  public void sync(Connection conn) throws SQLException
  {
    set(conn, SET_SQL, "log_archive_dest_" + m_destID, getValue());
  }

  /**
   * The statement that sync() runs, for the job's output.
   */
  public String getSyncSql(Connection conn, boolean scopeBoth)
  {
    // Builds the statement text by concatenation, doubling single quotes. For example, a value
    // holding 'x' appears as ''x''. sync itself binds the value and always uses SCOPE=BOTH, while
    // scopeBoth here only decides whether that clause is shown.
    return "ALTER SYSTEM SET log_archive_dest_" + m_destID + " = '" + getValue().replace("'", "''") + "'"
           + (scopeBoth ? " SCOPE=BOTH" : "");
  }

  /**
   * ENABLE, DEFER or ALTERNATE.
   */
  public void setState(String state, Connection conn) throws SQLException
  {
    set(conn, SET_STATE_SQL, "log_archive_dest_state_" + m_destID, state);
  }

  /**
   * Shared by both blocks: the first bind is the parameter name and the second is the value or
   * state. The statement is closed whether or not execute throws.
   */
  private static void set(Connection conn, String sql, String name, String value) throws SQLException
  {
    CallableStatement stmt = null;
    try
    {
      stmt = conn.prepareCall(sql);
      stmt.setString(1, name);
      stmt.setString(2, value);
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * The attributes of a parameter value: split at blanks and commas outside parentheses and
   * quotes.
   */
  static List<String> tokens(String value)
  {
    List<String> tokens = new ArrayList<String>();
    // A null value yields an empty list, which leaves the caller's map empty.
    if (value == null)
    {
      return tokens;
    }
    StringBuilder cur = new StringBuilder();
    int depth = 0;
    boolean quoted = false;
    for (char c : value.toCharArray())
    {
      // A double quote toggles quoting and is itself kept in the token. Parentheses inside quotes
      // do not change the depth.
      if (c == '"')
      {
        quoted = !quoted;
      }
      else if (!quoted && c == '(')
      {
        depth++;
      }
      else if (!quoted && c == ')')
      {
        depth--;
      }
      // Only blanks and commas at depth zero outside quotes split, so
      // VALID_FOR=(ONLINE_LOGFILES,PRIMARY_ROLE) stays one token. Runs of separators produce no
      // empty tokens.
      if (!quoted && depth == 0 && (Character.isWhitespace(c) || c == ','))
      {
        if (cur.length() > 0)
        {
          tokens.add(cur.toString());
          cur.setLength(0);
        }
        continue;
      }
      // Parentheses are appended like any other character, so the grouped value keeps them.
      cur.append(c);
    }
    if (cur.length() > 0)
    {
      tokens.add(cur.toString());
    }
    // "NAME = VALUE" written with blanks around the sign is one attribute
    List<String> joined = new ArrayList<String>();
    // Example: "SERVICE = stby ASYNC" splits into [SERVICE, =, stby, ASYNC] and joins into
    // [SERVICE=stby, ASYNC]. "SERVICE= stby" and "SERVICE =stby" both give SERVICE=stby.
    for (int i = 0; i < tokens.size(); i++)
    {
      String t = tokens.get(i);
      // An '=' with nothing before it, or a trailing "NAME=" with no following token, is kept as
      // it stands.
      if (t.equals("=") && !joined.isEmpty() && i + 1 < tokens.size())
      {
        joined.set(joined.size() - 1, joined.get(joined.size() - 1) + "=" + tokens.get(++i));
      }
      else if (t.endsWith("=") && i + 1 < tokens.size())
      {
        joined.add(t + tokens.get(++i));
      }
      else if (t.startsWith("=") && !joined.isEmpty())
      {
        joined.set(joined.size() - 1, joined.get(joined.size() - 1) + t);
      }
      else
      {
        joined.add(t);
      }
    }
    return joined;
  }
}
