/*
 * Carries a group's compliance summary: how many hosts it has, how many are compliant, and when
 * that was checked. The constructor sets the values without checks, and the getters return them
 * unchanged.
 */
package oracle.sysman.eml.ecm.hostpatch;

import java.util.Calendar;

/** This class serves as a transport type for Group compliance information.
 */
public class HostPatchGroupComplianceInfo
{

  private int m_totalHosts;
  private int m_compliantHosts;
  private Calendar m_checkedDate;
  
  public HostPatchGroupComplianceInfo(int totalHosts, int compliantHosts, Calendar checkedDate) 
  {
    m_totalHosts = totalHosts;
    m_compliantHosts = compliantHosts;
    m_checkedDate = checkedDate;
  }
  public int getTotalHosts()
  {
    return m_totalHosts;
  }
  public int getCompliantHosts()
  {
    return m_compliantHosts;
  }
  public Calendar getCheckedDate()
  {
    return m_checkedDate;
  }
}
