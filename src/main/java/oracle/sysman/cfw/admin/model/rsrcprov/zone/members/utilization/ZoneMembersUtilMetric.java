/*
 * Names the two utilization metrics a zone host query can report, each carrying its own name
 * string.
 */
package oracle.sysman.cfw.admin.model.rsrcprov.zone.members.utilization;

public enum ZoneMembersUtilMetric{

  MEMORY_UTIL("MEMORY_UTIL"),
  CPU_UTIL("CPU_UTIL");
  
  private String m_name;
  
  ZoneMembersUtilMetric(String name)
  {
    m_name = name;
  }
  
  public String getName()
  {
    return m_name;
  }
}
