/*
 * Stand-in for the data visualization library's oracle.dss.util.QDR: a qualified data reference,
 * a named set of dimension and member pairs. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.dss.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class QDR
{
  private final String m_target;
  private final Map<String, QDRMember> m_members = new LinkedHashMap<String, QDRMember>();

  public QDR(String target)
  {
    m_target = target;
  }

  public void addDimMemberPair(String dimension, QDRMember member)
  {
    m_members.put(dimension, member);
  }
}
