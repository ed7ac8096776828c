/*
 * Holds an analytics configuration: a warehouse flag, an emid, and a parent target name and type,
 * each with a plain getter and setter. Jackson leaves null strings out when writing, and ignores
 * unknown properties when reading.
 */
package oracle.sysman.db.restfulapi.analytics.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class AnalyticsConfiguration
{
  /**
   * This is a primitive, so it is never null and NON_NULL never omits it; false is written out
   * just as true is.
   */
  @XmlElement(name = "warehouseConfigured")
  private boolean m_warehouseConfigured;

  /**
   * @param warehouseConfigured
   *          The warehouseConfigured to set.
   */
  public void setWarehouseConfigured(boolean warehouseConfigured)
  {
    m_warehouseConfigured = warehouseConfigured;
  }

  /**
   * @return Returns the warehouseConfigured.
   */
  public boolean isWarehouseConfigured()
  {
    return m_warehouseConfigured;
  }

  public void setEmid(String emid)
  {
    m_emid = emid;
  }

  public String getEmid()
  {
    return m_emid;
  }

  public void setParentTargetName(String parentTargetName)
  {
    m_parentTargetName = parentTargetName;
  }

  public String getParentTargetName()
  {
    return m_parentTargetName;
  }

  public void setParentTargetType(String parentTargetType)
  {
    m_parentTargetType = parentTargetType;
  }

  public String getParentTargetType()
  {
    return m_parentTargetType;
  }

  /**
   * Setting false here only restates the primitive default. A fresh object therefore reports the
   * warehouse as not configured, with all three strings null.
   */
  public AnalyticsConfiguration() {
    m_warehouseConfigured = false;
  }
  
  /**
   * These strings stay null until set, so a JSON reply leaves out any that were never filled in.
   */
  @XmlElement(name = "emid")
  private String m_emid;
  @XmlElement(name = "parentTargetName")
  private String m_parentTargetName;
  @XmlElement(name = "parentTargetType")
  private String m_parentTargetType;

}
