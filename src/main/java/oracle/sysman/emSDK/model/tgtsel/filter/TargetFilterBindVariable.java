/*
 * Pairs a bind value with a BindVariableType tag; ListSQLExcludeTargetFilter binds its GUID array
 * tagged ARRAY.
 */
package oracle.sysman.emSDK.model.tgtsel.filter;

public class TargetFilterBindVariable
{
  public static enum BindVariableType
  {
    ARRAY, BIG_DECIMAL, BLOB, BOOLEAN, BYTE, CLOB, DATE, DOUBLE, FLOAT, INT, LONG, OBJECT, REF, SHORT, STRING, TIME, TIMESTAMP, URL
  }
  
  private BindVariableType m_type;
  /**
   * Held as Object with no check against m_type; each setter changes one side alone.
   */
  private Object m_value;
  
  public TargetFilterBindVariable(BindVariableType type, Object value)
  {
    m_type = type;
    m_value = value;
  }

  public Object getValue()
  {
    return m_value;
  }

  public void setValue(Object o)
  {
    m_value = o;
  }

  public BindVariableType getType()
  {
    return m_type;
  }

  public void setType(BindVariableType t)
  {
    m_type = t;
  }
}
