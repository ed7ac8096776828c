package oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import java.util.ArrayList;
import java.util.HexFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A prepared statement whose SQL names its parameters (":name") instead of numbering them. Each
 * name is bound by name, to every place where it stands; quoted text is left as it is.
 */
public class NamedParameterStatement
{
  private final PreparedStatement statement;
  private final Map<String, List<Integer>> indexes = new HashMap<String, List<Integer>>();

  public NamedParameterStatement(Connection connection, String query) throws SQLException
  {
    statement = connection.prepareStatement(parse(query, indexes));
  }

  /**
   * The statement with each named value of the map that its SQL names bound to its parameter.
   */
  public NamedParameterStatement(Connection connection, String query, Map<String, Object> values)
    throws SQLException
  {
    this(connection, query, values, new ArrayList<Integer>());
  }

  /**
   * The statement with each named value of the map that its SQL names bound to its parameter, and
   * the numbers bound in turn to the plain "?" placeholders that follow the named ones, such as a
   * page's start and length.
   */
  public NamedParameterStatement(Connection connection, String query, Map<String, Object> values,
                                 List<Integer> positionalValues) throws SQLException
  {
    String parsed = parse(query, indexes);
    statement = connection.prepareStatement(parsed);
    for (Map.Entry<String, Object> entry : values.entrySet())
    {
      if (indexes.containsKey(entry.getKey()))
      {
        for (int position : indexes.get(entry.getKey()))
        {
          statement.setObject(position, entry.getValue());
        }
      }
    }
    int position = parsed.length() - parsed.replace("?", "").length() - positionalValues.size();
    for (Integer value : positionalValues)
    {
      statement.setInt(++position, value);
    }
  }

  /**
   * The SQL with each ":name" replaced by "?"; the positions of each name go into the map.
   */
  static String parse(String query, Map<String, List<Integer>> indexes)
  {
    StringBuilder parsed = new StringBuilder(query.length());
    boolean inSingleQuote = false;
    boolean inDoubleQuote = false;
    int index = 1;
    int length = query.length();
    for (int i = 0; i < length; i++)
    {
      char c = query.charAt(i);
      if (inSingleQuote)
      {
        inSingleQuote = c != '\'';
      }
      else if (inDoubleQuote)
      {
        inDoubleQuote = c != '"';
      }
      else if (c == '\'')
      {
        inSingleQuote = true;
      }
      else if (c == '"')
      {
        inDoubleQuote = true;
      }
      else if (c == ':' && i + 1 < length && Character.isJavaIdentifierStart(query.charAt(i + 1))
               && (i == 0 || query.charAt(i - 1) != ':'))
      {
        int j = i + 2;
        while (j < length && Character.isJavaIdentifierPart(query.charAt(j)))
        {
          j++;
        }
        String name = query.substring(i + 1, j);
        List<Integer> positions = indexes.get(name);
        if (positions == null)
        {
          positions = new ArrayList<Integer>();
          indexes.put(name, positions);
        }
        positions.add(index++);
        c = '?';
        i = j - 1;
      }
      parsed.append(c);
    }
    return parsed.toString();
  }

  private List<Integer> getIndexes(String name)
  {
    List<Integer> positions = indexes.get(name);
    if (positions == null)
    {
      throw new IllegalArgumentException("Parameter not found: " + name);
    }
    return positions;
  }

  public void setString(String name, String value) throws SQLException
  {
    for (int position : getIndexes(name))
    {
      statement.setString(position, value);
    }
  }

  public void setInt(String name, int value) throws SQLException
  {
    for (int position : getIndexes(name))
    {
      statement.setInt(position, value);
    }
  }

  /** Binds a RAW value given as hexadecimal text, such as a target's GUID. */
  public void setRAW(String name, String value) throws SQLException
  {
    for (int position : getIndexes(name))
    {
      statement.setBytes(position, HexFormat.of().parseHex(value));
    }
  }

  public void setArray(String name, java.sql.Array value) throws SQLException
  {
    for (int position : getIndexes(name))
    {
      statement.setArray(position, value);
    }
  }

  public void setTimestamp(String name, java.sql.Timestamp value) throws SQLException
  {
    for (int position : getIndexes(name))
    {
      statement.setTimestamp(position, value);
    }
  }

  public ResultSet executeQuery() throws SQLException
  {
    return statement.executeQuery();
  }

  /** The prepared statement behind this one, for the caller to close. */
  public PreparedStatement getStatement()
  {
    return statement;
  }

  public void close() throws SQLException
  {
    statement.close();
  }
}
