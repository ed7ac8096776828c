package oracle.sysman.core.groups.uimodel;

import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class UnassignedTarget
{
  private String                   m_targetName;
  private String                   m_targetType;
  private String                   m_targetDisplayName;
  private HashMap<String, String>  m_propertyValues;
  /**
   * Both flags start false until set.
   */
  private boolean                  m_nonPrivPropAggregate = false;
  private boolean                  m_pendingEvaluation = false;

  /**
   * @return Returns the m_targetName.
   */
  public String getTargetName()
  {
    return m_targetName;
  }

  /**
   * @param name
   *          The m_targetName to set.
   */
  public void setTargetName(String name)
  {
    this.m_targetName = name;
  }

  /**
   * @return Returns the m_targetType.
   */
  public String getTargetType()
  {
    return m_targetType;
  }

  /**
   * @param type
   *          The m_targetType to set.
   */
  public void setTargetType(String type)
  {
    this.m_targetType = type;
  }

  /**
   * @return Returns the m_targetDisplayName.
   */
  public String getTargetDisplayName()
  {
    return m_targetDisplayName;
  }

  /**
   * @param displayName
   *          The m_targetDisplayName to set.
   */
  public void setTargetDisplayName(String displayName)
  {
    this.m_targetDisplayName = displayName;
  }

  /**
   * @return Returns the m_propertyValues.
   */
  public HashMap<String, String> getPropertyValues()
  {
    return m_propertyValues;
  }

  /**
   * @param propertyValues
   *          The m_propertyValues to set.
   */
  public void setPropertyValues(HashMap<String, String> propertyValues)
  {
    // The map is kept by reference, so later changes by the caller show up in this object.
    this.m_propertyValues = propertyValues;
  }

  /**
   * @return Returns the property names.
   */
  public ArrayList<String> getProperties()
  {
    // Returns a new list each call, so changing it leaves the map untouched; throws
    // NullPointerException if no property map has been set.
    return new ArrayList<String>(m_propertyValues.keySet());
  }

  public String getTypeDisplayName()
  {
    // The label comes from the current target type, so set the type before calling this.
    return TargetMetricUtil.getLocalizedTargetTypeLabel(m_targetType);
  }

  /**
   * @return Returns non-private property aggregate flag
   */
  public boolean isNonPrivPropAggregate()
  {
    return m_nonPrivPropAggregate;
  }

  /**
   * @param nonPrivPropAggregate
   *          set non-private property aggregate flag
   */
  public void setNonPrivPropAggregate(boolean nonPrivPropAggregate)
  {
    this.m_nonPrivPropAggregate = nonPrivPropAggregate;
  }

  public void setPendingEvaluation(boolean m_pendingEvaluation)
  {
    this.m_pendingEvaluation = m_pendingEvaluation;
  }

  public boolean isPendingEvaluation()
  {
    return m_pendingEvaluation;
  }

}
