/*
 * One target product entry: id, label, version and a LevelType level. Each is a plain field with
 * no default, so every getter returns null until its setter runs.
 */
package oracle.sysman.core.selfupdate.model.certify;

import oracle.sysman.emInternalSDK.core.selfupdate.model.certify.LevelType;
import oracle.sysman.emInternalSDK.core.selfupdate.model.certify.Product;

public class ProductImpl implements Product
{
  private String m_id;
  private String m_label;
  private String m_version;
  /**
   * The level is stored as given; nothing here checks it against the version or other fields.
   */
  private LevelType m_level;

  public ProductImpl()
  {
  }

  //APIs exposed by Product
  public String getId()
  {
    return m_id;
  }

  public void setId(String value)
  {
    this.m_id = value;
  }

  public String getLabel()
  {
    return m_label;
  }

  public void setLabel(String value)
  {
    this.m_label = value;
  }

  public String getVersion()
  {
    return m_version;
  }

  public void setVersion(String value)
  {
    this.m_version = value;
  }

  public LevelType getLevel()
  {
    return m_level;
  }

  public void setLevel(LevelType value)
  {
    this.m_level = value;
  }
}
