/*
 * Holds an OMS id and a name, which OmsPropertiesModel builds from the omsid and host_url columns
 * of each console row in mgmt_oms_states. Equality and hashing look only at the id, so two entries
 * with the same id but different names are equal.
 */
package oracle.sysman.core.omsproperties.ui.pagemodel;

/**
 * To hold information about an OMS: its id and name
 *
 */
public class MgmtServerInfo
{
  private final int m_omsId;
  private final String m_omsName;
  
  public MgmtServerInfo(int omsId, String omsName)
  {
    m_omsId = omsId;
    m_omsName = omsName;
  }

  public int getOmsId()
  {
    return m_omsId;
  }

  public String getOmsName()
  {
    return m_omsName;
  }

  public boolean equals(Object object)
  {
    if (this==object)
      return true;
    
    if (!(object instanceof MgmtServerInfo))
      return false;

    MgmtServerInfo other = (MgmtServerInfo)object;
    
    if (m_omsId != other.m_omsId)
      return false;
    
    return true;
  }
  
  /**
   * Uses only the id, matching equals; for example, id 5 gives 37*1+5 = 42.
   */
  public int hashCode()
  {
      final int PRIME = 37;
      int result = 1;
      result = PRIME * result + m_omsId;
      return result;
  }  

  public String toString()
  {
    return "MgmtServerInfo, omsId-" + m_omsId + ",Name-" + m_omsName;
  }
}
