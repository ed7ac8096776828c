package oracle.sysman.emSDK.agent.client;

import java.util.ArrayList;
import java.util.List;

/**
 * A threshold condition of a metric column in a collection item on the agent: the column, its
 * warning and critical thresholds and their operator, the occurrences needed, the alert and
 * clear messages (with their NLS ids), the columns whose values an alert carries, and the key
 * columns of the rows it applies to.
 */
public class TMCondition
{
  /** How a key column's value is matched: exactly, or as a SQL LIKE pattern. */
  public enum KeyColumnOperator
  {
    EQ,
    LIKE
  }

  /** The value of one key column that the condition applies to. */
  public static class KeyColumn
  {
    private String m_columnName;
    private String m_value;
    private KeyColumnOperator m_operator;

    public String getColumnName()
    {
      return m_columnName;
    }

    public void setColumnName(String columnName)
    {
      m_columnName = columnName;
    }

    public String getValue()
    {
      return m_value;
    }

    public void setValue(String value)
    {
      m_value = value;
    }

    public void setOperator(KeyColumnOperator operator)
    {
      m_operator = operator;
    }
  }

  private String m_alertContext;
  private String m_columnName;
  private int m_occurrences = 1;
  private boolean m_push;
  private TMComparisonOperator m_operator;
  private String m_message;
  private String m_messageNlsid;
  private String m_clearMessage;
  private String m_clearMessageNlsid;
  private String m_warning;
  private String m_critical;
  private boolean m_stateless;
  private boolean m_generateInitialClear;
  private boolean m_noClearOnNull;
  private final List<KeyColumn> m_keyColumns = new ArrayList<KeyColumn>();

  /** The columns whose values an alert carries, separated by semicolons. */
  public void setAlertContext(String alertContext)
  {
    m_alertContext = alertContext;
  }

  public String getColumnName()
  {
    return m_columnName;
  }

  public void setColumnName(String columnName)
  {
    m_columnName = columnName;
  }

  public int getOccurrences()
  {
    return m_occurrences;
  }

  public void setOccurrences(int occurrences)
  {
    m_occurrences = occurrences;
  }

  public boolean isPush()
  {
    return m_push;
  }

  public void setPush(boolean push)
  {
    m_push = push;
  }

  public TMComparisonOperator getOperator()
  {
    return m_operator;
  }

  public void setOperator(TMComparisonOperator operator)
  {
    m_operator = operator;
  }

  public String getMessage()
  {
    return m_message;
  }

  public void setMessage(String message)
  {
    m_message = message;
  }

  public String getMessageNlsid()
  {
    return m_messageNlsid;
  }

  public void setMessageNlsid(String messageNlsid)
  {
    m_messageNlsid = messageNlsid;
  }

  public String getClearMessage()
  {
    return m_clearMessage;
  }

  public void setClearMessage(String clearMessage)
  {
    m_clearMessage = clearMessage;
  }

  public String getClearMessageNlsid()
  {
    return m_clearMessageNlsid;
  }

  public void setClearMessageNlsid(String clearMessageNlsid)
  {
    m_clearMessageNlsid = clearMessageNlsid;
  }

  public String getWarning()
  {
    return m_warning;
  }

  public void setWarning(String warning)
  {
    m_warning = warning;
  }

  public String getCritical()
  {
    return m_critical;
  }

  public void setCritical(String critical)
  {
    m_critical = critical;
  }

  /** Whether the agent keeps no state of the condition's alerts. */
  public void setStateless(boolean stateless)
  {
    m_stateless = stateless;
  }

  /** Whether the agent raises a clear when it first evaluates the condition. */
  public void setGenerateInitialClear(boolean generateInitialClear)
  {
    m_generateInitialClear = generateInitialClear;
  }

  /** Whether a null value leaves an alert standing instead of clearing it. */
  public void setNoClearOnNull(boolean noClearOnNull)
  {
    m_noClearOnNull = noClearOnNull;
  }

  public List<KeyColumn> getKeyColumns()
  {
    return m_keyColumns;
  }

  public void addKeyColumn(KeyColumn keyColumn)
  {
    m_keyColumns.add(keyColumn);
  }
}
