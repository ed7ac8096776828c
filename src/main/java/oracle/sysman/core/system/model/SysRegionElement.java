/*
 * Holds one home page region definition: its region id, title bundle and key with default text,
 * owning target type, integration type, display order, height and mandatory flag.
 * SystemHomePageModel builds these from metadata rows and uses isDefaultRegion and
 * isMandatoryRegion to order them.
 */
package oracle.sysman.core.system.model;

public class SysRegionElement
{
  String  m_regionId;
  String  m_regionBundle;
  String  m_regionTitleKey;
  String  m_targetType;
  String  m_intgType;
  String  m_defaultText;
  int     m_displayOrder;
  boolean m_mandatoryRegion;
  int     m_height;

  /**
   * The argument order differs from the field order: target type comes first, then region id,
   * bundle, title key, default text, integration type, mandatory flag, display order and height.
   */
  public SysRegionElement(String targetType, String regionId, String regionBundle, String regionTitleKey,
      String defaultText, String inType, boolean mandatotyRegion, int displayOrder, int height)
  {
    m_regionId = regionId;
    m_regionBundle = regionBundle;
    m_regionTitleKey = regionTitleKey;
    m_intgType = inType;
    m_defaultText = defaultText;
    m_targetType = targetType;
    m_displayOrder = displayOrder;
    m_mandatoryRegion = mandatotyRegion;
    m_height = height;
  }

  public void setRegionId(String regionId)
  {
    this.m_regionId = regionId;
  }

  public void setRegionBundle(String regionTitleBundle)
  {
    this.m_regionBundle = regionTitleBundle;
  }

  public void setRegionTitleKey(String regionTitleKey)
  {
    this.m_regionTitleKey = regionTitleKey;
  }

  public String getRegionId()
  {
    return m_regionId;
  }

  public String getRegionBundle()
  {
    return m_regionBundle;
  }

  public String getRegionTitleKey()
  {
    return m_regionTitleKey;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public void setTargetType(String targetType)
  {
    this.m_targetType = targetType;
  }

  public int getDisplayOrder()
  {
    return m_displayOrder;
  }

  public void setDisplayOrder(int displayOrder)
  {
    this.m_displayOrder = displayOrder;
  }

  public String getDefaultText()
  {
    return m_defaultText;
  }

  public void setDefaultText(String defaultText)
  {
    this.m_defaultText = defaultText;
  }

  public String getIntgType()
  {
    return m_intgType;
  }
  
  public void setIntgType(String intgType)
  {
    this.m_intgType = intgType;
  }

  public boolean isMandatoryRegion()
  {
    return m_mandatoryRegion;
  }

  /**
   * A region with no target type, or with the type ALL, is treated as shared by every system type;
   * any other value makes it type-specific.
   */
  public boolean isDefaultRegion()
  {
    boolean isdef = false;
    if(m_targetType == null || "ALL".equals(m_targetType))
      isdef = true;
    
    return isdef;
  }
  
  public int getHeight()
  {
    return m_height;
  }
}
