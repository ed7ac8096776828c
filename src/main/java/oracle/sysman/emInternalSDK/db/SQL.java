package oracle.sysman.emInternalSDK.db;

import java.util.ArrayList;
import java.util.List;

/**
 * A statement of the database pages with its bind values, in order: the text, what it runs
 * against (the target database or the repository) and its kind (query, update, PL/SQL block).
 */
public class SQL
{
  public enum RunsAgainst
  {
    TargetDatabase,
    Repository
  }

  public enum SQLType
  {
    SQL,
    SQL_UPDATE,
    PLSQL
  }

  public enum InputDataType
  {
    STRING,
    INT,
    DOUBLE,
    DATE,
    BYTE,
    BOOLEAN,
    CURSOR
  }

  /**
   * A bind value with its type.
   */
  public static class Parameter
  {
    private final InputDataType m_type;
    private final Object m_value;
    private final boolean m_out;

    Parameter(InputDataType type, Object value)
    {
      this(type, value, false);
    }

    Parameter(InputDataType type, Object value, boolean out)
    {
      m_type = type;
      m_value = value;
      m_out = out;
    }

    /** Whether the block returns a value in it (an out parameter of a PL/SQL block). */
    public boolean isOut()
    {
      return m_out;
    }

    public InputDataType getType()
    {
      return m_type;
    }

    public Object getValue()
    {
      return m_value;
    }
  }

  private final String m_sql;
  private final RunsAgainst m_runsAgainst;
  private final SQLType m_sqlType;
  private final List<Parameter> m_parameters = new ArrayList<Parameter>();

  public SQL(String sql, RunsAgainst runsAgainst, SQLType sqlType)
  {
    m_sql = sql;
    m_runsAgainst = runsAgainst;
    m_sqlType = sqlType;
  }

  /**
   * Adds the value of the next bind variable.
   */
  public void addParameter(InputDataType type, Object value)
  {
    m_parameters.add(new Parameter(type, value));
  }

  /**
   * Adds the next bind variable, an out parameter of a PL/SQL block when isOut.
   */
  public void addParameter(InputDataType type, Object value, boolean isOut)
  {
    m_parameters.add(new Parameter(type, value, isOut));
  }

  public String getSQL()
  {
    return m_sql;
  }

  public RunsAgainst getRunsAgainst()
  {
    return m_runsAgainst;
  }

  public SQLType getSQLType()
  {
    return m_sqlType;
  }

  public List<Parameter> getParameters()
  {
    return m_parameters;
  }

  public String toString()
  {
    StringBuilder sb = new StringBuilder(m_sqlType + " against " + m_runsAgainst + ": " + m_sql);
    for (Parameter p : m_parameters)
      sb.append(" [").append(p.getType()).append(':').append(p.getValue()).append(']');
    return sb.toString();
  }
}
