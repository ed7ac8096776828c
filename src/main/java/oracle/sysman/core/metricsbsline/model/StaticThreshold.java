/*
 * Holds one warning and one critical threshold as strings, with a fixed label for each. clone and
 * copyTo move both values to another instance field by field.
 */
package oracle.sysman.core.metricsbsline.model;

import java.io.Serializable;

public class StaticThreshold implements Cloneable, Serializable
{  
  private String m_warnThr;
  private String m_critThr;

  public StaticThreshold()
  {
  }
  
  public void setWarnThr(String warnThr)
  {
    m_warnThr = warnThr;
  }
  
  public String getWarnThr()
  {
    return m_warnThr;
  }
  
  public void setCritThr(String critThr)
  {
    m_critThr = critThr;
  }
  
  public String getCritThr()
  {
    return m_critThr;
  }
  
  public String getWarnLbl()
  {
    return "WARN";
  }
  
  public String getCritLbl()
  {
    return "CRIT";
  }
  
  /**
   * Builds a fresh instance instead of calling super.clone; both strings are carried over as the
   * same references.
   */
  public Object clone()
  {
    StaticThreshold s = new StaticThreshold();
    s.setWarnThr(getWarnThr());
    s.setCritThr(getCritThr());

    return s;
  }
  
  public String toString()
  {
    return "Warn=" + m_warnThr + ", Crit=" + m_critThr + ",";
  }
  
  public void copyTo(StaticThreshold dest) {
    dest.setWarnThr(m_warnThr);
    dest.setCritThr(m_critThr);
  }  
}
