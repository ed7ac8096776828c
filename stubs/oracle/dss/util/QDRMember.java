/*
 * Stand-in for the data visualization library's oracle.dss.util.QDRMember: a dimension member of a
 * qualified data reference, its type and value. Not served by any registry: only the members that
 * this project's code calls, written from the callers.
 */
package oracle.dss.util;

public class QDRMember
{
  private final int m_type;
  private final Object m_data;

  public QDRMember(int type, Object data)
  {
    m_type = type;
    m_data = data;
  }
}
