/*
 * Accumulates availability figures for a set of members in two independent ways. addStatus adds to
 * counters keyed by a numeric status code: 1 up, 0 down, 5 blackout, and any other value unknown.
 * addAvailabilityStatus records current status, sub-status and brownout status, then adds to a map
 * keyed by the state name that AvailState derives from those three fields. getAvailState always
 * reads the three stored fields, so they must be set before addAvailStatus or getMemberStatus is
 * called.
 */
package oracle.sysman.emas.model.mwm;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.target.AvailState;

public class MWMStatusInfo
{
  private int              m_upCount;
  private int              m_downCount;
  private int              m_blackOutCount;
  private int              m_unknownCount;
  /**
   * Changed only through its setter. No add method touches it.
   */
  private int              m_underMaintenanceCount;
  private int              m_currentStatus;
  private int              m_subStatus;
  private int              m_brownoutStatus;
  /**
   * Created lazily on the first addAvailStatus call, so it is null before then.
   */
  private Map<String, Integer> m_availStatusMap;
  

  public void setAvailStatusMap(Map<String, Integer> m_availStatusMap)
  {
    this.m_availStatusMap = m_availStatusMap;
  }

  public Map<String, Integer> getAvailStatusMap()
  {
    return m_availStatusMap;
  }

  public void setBrownoutStatus(int m_brownoutStatus)
  {
    this.m_brownoutStatus = m_brownoutStatus;
  }

  public int getBrownoutStatus()
  {
    return m_brownoutStatus;
  }

  public void setCurrentStatus(int m_currentStatus)
  {
    this.m_currentStatus = m_currentStatus;
  }

  public int getCurrentStatus()
  {
    return m_currentStatus;
  }

  public void setSubStatus(int m_subStatus)
  {
    this.m_subStatus = m_subStatus;
  }

  public int getSubStatus()
  {
    return m_subStatus;
  }

  public void setUnderMaintenanceCount(int m_underMaintenanceCount)
  {
    this.m_underMaintenanceCount = m_underMaintenanceCount;
  }

  public int getUnderMaintenanceCount()
  {
    return m_underMaintenanceCount;
  }


  
    
    
  public int getUpCount()
  {
    return m_upCount;
  }

  public int getDownCount()
  {
    return m_downCount;
  }
  
  public int getBlackOutCount()
  {
    return m_blackOutCount;
  }


  public int getUnknownCount()
  {
    return m_unknownCount;
  }
  
  /**
   * Adds count to the entry for the current derived state name, starting from 0 when the key is
   * new. For example, calling it with 2 and then 3 under the same state leaves that entry at 5.
   */
  public void addAvailStatus(int count)
  {
      String avail_status = getAvailState();

      int cnt =0;
      if(m_availStatusMap == null)
        m_availStatusMap = new HashMap<String, Integer>();
      if(m_availStatusMap.containsKey(avail_status))
        cnt =  m_availStatusMap.get(avail_status);
      cnt += count;
      m_availStatusMap.put(avail_status, cnt);
  }

  /**
   * Turns the derived state name into the same codes addStatus uses. Up and up-with-brownout give
   * 1, down forms give 0, blackout forms and the three "_MBR" states give 5, and anything else
   * gives 6.
   */
  public int getMemberStatus() 
  {
    int retu;
    String status = getAvailState();
    
    if ("AVAIL_UP".equals(status) || "AVAIL_UP_BR".equals(status)
      )
      retu = 1;
    else if ("AVAIL_DOWN".equals(status) || "AVAIL_DOWN_BR".equals(status) 
      )
      retu = 0;
    else if ("AVAIL_BLACKOUT".equals(status) || "AVAIL_BLACKOUT_BR".equals(status)
            || "AVAIL_BLACKOUT_MBR".equals(status)  || "AVAIL_UP_MBR".equals(status)
            || "AVAIL_DOWN_MBR".equals(status))
      retu = 5;
    else 
      retu = 6;
      
    return retu;
  }  

  /**
   * Returns the map's Map.Entry objects as an array. The map exists only once addAvailStatus has
   * run.
   */
  public Object[] getMapEntries()
  {
    return m_availStatusMap.entrySet().toArray();
  }
  
 
  public String getAvailState()
  {
      AvailState aState = AvailState.getAvailState(m_currentStatus, m_subStatus, m_brownoutStatus);
      String avail_status = aState.toString();
      return avail_status;
  }
    
  
  /**
   * Integer.valueOf returns a boxed Integer that is unboxed for the == comparison, so the test is
   * by value. Statuses 1, 0 and 5 go to their own counters, and every other code adds to the
   * unknown count.
   */
  public void addStatus(int status, int count)
  {
    if(status == Integer.valueOf("1"))
      m_upCount  += count;
    else if(status == Integer.valueOf("0"))
      m_downCount += count;
    else if(status == Integer.valueOf("5"))
      m_blackOutCount += count;
    else
      m_unknownCount += count;
  }
  
  /**
   * Each call counts one member, under the state formed by these three values.
   */
  public void addAvailabilityStatus(int status, int sub_status, int brownout_status)
  {
      setCurrentStatus(status);
      setSubStatus(sub_status);
      setBrownoutStatus(brownout_status);
      addAvailStatus(1);
  }
  
  /**
   * Updates only the current status. Sub-status and brownout keep their old values, so a later
   * getAvailState combines the new status with them.
   */
  public void addStatus(int status)
  {
    setCurrentStatus(status); 
    addStatus(status, 1);
  }
  
 
}
