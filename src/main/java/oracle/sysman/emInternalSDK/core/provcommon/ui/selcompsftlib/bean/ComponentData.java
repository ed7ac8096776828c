/*
 * Holds the values of one table row as plain get and set pairs with no checks, defaults or derived
 * values, so each getter returns exactly what was last set, and null until then. Being
 * Serializable, a row can be written out by Java serialization only if the object set as its
 * configuration properties can be too.
 */
package oracle.sysman.emInternalSDK.core.provcommon.ui.selcompsftlib.bean;

import java.io.Serializable;

import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;

/**
 * One row of the software library component selection table: what the selection pages show of a
 * component (names, revision, state, product, file and location, who made and changed it, when,
 * as formatted text), its configuration properties, and whether it stands for a real component
 * of the library.
 */
public class ComponentData implements Serializable
{
  /**
   * All text fields are stored as given, so an empty string and null stay distinct and the code
   * that shows them decides how to treat each.
   */
  private String m_name;
  private String m_type;
  private String m_subtype;
  private String m_version;
  private String m_status;
  private String m_maturity;
  private String m_description;
  private String m_urn;
  private String m_vendor;
  private String m_productName;
  private String m_productVersion;
  private String m_fileName;
  private String m_componentLocation;
  private String m_creator;
  /**
   * Creation and modification times are held as text already formatted by whoever fills the row,
   * so this class does no date parsing or time zone work, and comparing two of them compares text,
   * not time.
   */
  private String m_createTime;
  private String m_lastModified;
  private String m_lastModifiedBy;
  /**
   * Held by reference: the getter returns the very object that was set, so changes made through it
   * are seen by every holder of this row.
   */
  private PropertyGetter m_configurationProperties;
  /**
   * A Boolean object rather than a boolean, so it has three states: true, false, and null when
   * never set.
   */
  private Boolean m_realComponent;

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public String getType()
  {
    return m_type;
  }

  public void setType(String type)
  {
    m_type = type;
  }

  public String getSubtype()
  {
    return m_subtype;
  }

  public void setSubtype(String subtype)
  {
    m_subtype = subtype;
  }

  public String getVersion()
  {
    return m_version;
  }

  public void setVersion(String version)
  {
    m_version = version;
  }

  public String getStatus()
  {
    return m_status;
  }

  public void setStatus(String status)
  {
    m_status = status;
  }

  public String getMaturity()
  {
    return m_maturity;
  }

  public void setMaturity(String maturity)
  {
    m_maturity = maturity;
  }

  public String getDescription()
  {
    return m_description;
  }

  public void setDescription(String description)
  {
    m_description = description;
  }

  public String getUrn()
  {
    return m_urn;
  }

  public void setUrn(String urn)
  {
    m_urn = urn;
  }

  public String getVendor()
  {
    return m_vendor;
  }

  public void setVendor(String vendor)
  {
    m_vendor = vendor;
  }

  public String getProductName()
  {
    return m_productName;
  }

  public void setProductName(String productName)
  {
    m_productName = productName;
  }

  public String getProductVersion()
  {
    return m_productVersion;
  }

  public void setProductVersion(String productVersion)
  {
    m_productVersion = productVersion;
  }

  public String getFileName()
  {
    return m_fileName;
  }

  public void setFileName(String fileName)
  {
    m_fileName = fileName;
  }

  public String getComponentLocation()
  {
    return m_componentLocation;
  }

  public void setComponentLocation(String componentLocation)
  {
    m_componentLocation = componentLocation;
  }

  public String getCreator()
  {
    return m_creator;
  }

  public void setCreator(String creator)
  {
    m_creator = creator;
  }

  public String getCreateTime()
  {
    return m_createTime;
  }

  public void setCreateTime(String createTime)
  {
    m_createTime = createTime;
  }

  public String getLastModified()
  {
    return m_lastModified;
  }

  public void setLastModified(String lastModified)
  {
    m_lastModified = lastModified;
  }

  public String getLastModifiedBy()
  {
    return m_lastModifiedBy;
  }

  public void setLastModifiedBy(String lastModifiedBy)
  {
    m_lastModifiedBy = lastModifiedBy;
  }

  public PropertyGetter getConfigurationProperties()
  {
    return m_configurationProperties;
  }

  public void setConfigurationProperties(PropertyGetter configurationProperties)
  {
    m_configurationProperties = configurationProperties;
  }

  /**
   * Unboxing the result, as in an if test, throws a NullPointerException while the value is still
   * null.
   */
  public Boolean getRealComponent()
  {
    return m_realComponent;
  }

  /**
   * Passing null returns the flag to its unset state, which is distinct from false.
   */
  public void setRealComponent(Boolean realComponent)
  {
    m_realComponent = realComponent;
  }
}
