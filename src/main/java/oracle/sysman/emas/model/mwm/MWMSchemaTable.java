/*
 * Mutable bean for one node of a schematic. It holds a target's identity, status, rack position,
 * size, temperature, performance values and rack ID. Nesting comes from a list of child tables of
 * the same type, so a full schematic forms a tree. Each getter returns exactly the reference or
 * value its setter last stored.
 */
package oracle.sysman.emas.model.mwm;

import java.util.List;
import java.util.Map;

public class MWMSchemaTable
{
  private String              m_targetGuid;
  private String              m_targetName;
  private String              m_targetDisplayName;
  private String              m_targetType;
  /**
   * Plain int with no range checks, so it defaults to 0 until set.
   */
  private int                 m_status;
  private String              m_objectName;
  private int                 m_rackPostion;
  private int                 m_size;
  private String              m_temperature;
  /**
   * Keyed by name with Double values. The map reference is kept as given, so changes made by the
   * caller through either side are seen by both.
   */
  private Map<String, Double> m_performance;
  private String              m_rackID;
  /**
   * Child entries of the same type make up the tree. It stays null until setChild is called, so
   * walkers must check for null before iterating.
   */
  private List<MWMSchemaTable> m_child; 
 

  public void setTargetGuid(String m_targetGuid)
  {
    this.m_targetGuid = m_targetGuid;
  }

  public String getTargetGuid()
  {
    return m_targetGuid;
  }

  public void setTargetName(String m_targetName)
  {
    this.m_targetName = m_targetName;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetDisplayName(String m_targetDisplayName)
  {
    this.m_targetDisplayName = m_targetDisplayName;
  }

  public String getTargetDisplayName()
  {
    return m_targetDisplayName;
  }

  public void setTargetType(String m_targetType)
  {
    this.m_targetType = m_targetType;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public void setStatus(int m_status)
  {
    this.m_status = m_status;
  }

  public int getStatus()
  {
    return m_status;
  }

  public void setObjectName(String m_objectName)
  {
    this.m_objectName = m_objectName;
  }

  public String getObjectName()
  {
    return m_objectName;
  }

  public void setRackPostion(int m_rackPostion)
  {
    this.m_rackPostion = m_rackPostion;
  }

  public int getRackPostion()
  {
    return m_rackPostion;
  }

  public void setSize(int m_size)
  {
    this.m_size = m_size;
  }

  public int getSize()
  {
    return m_size;
  }

  public void setTemperature(String m_temperature)
  {
    this.m_temperature = m_temperature;
  }

  public String getTemperature()
  {
    return m_temperature;
  }

  public void setPerformance(Map<String, Double> m_performance)
  {
    this.m_performance = m_performance;
  }

  public Map<String, Double> getPerformance()
  {
    return m_performance;
  }

  public void setRackID(String m_rackID)
  {
    this.m_rackID = m_rackID;
  }

  public String getRackID()
  {
    return m_rackID;
  }

  /**
   * Stores the caller's list itself. Later additions to that list show up through getChild.
   */
  public void setChild(List<MWMSchemaTable> m_child)
  {
    this.m_child = m_child;
  }

  public List<MWMSchemaTable> getChild()
  {
    return m_child;
  }
 
  
}
