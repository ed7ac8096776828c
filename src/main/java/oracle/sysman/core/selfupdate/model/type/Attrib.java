/*
 * Describes one named attribute by name, data type, label, nlsid and whether its value is
 * translatable; AttributeSpec builds its version, revision and OS platform entries from it.
 */
package oracle.sysman.core.selfupdate.model.type;

public class Attrib
{
  private String m_name = null;
  private String m_dataType = null;
  private String m_label = null;
  private String m_nlsid = null;
  private boolean m_isValueTranslatable = false;

  /**
   * Leaves every string null and the translatable flag false, so the fields must be filled through
   * the setters.
   */
  public Attrib()
  {

  }

  /**
   * Stores all five arguments as given, without checks.
   */
  public Attrib(String name, String dataType, String label, String nlsid, boolean translatable)
  {
    m_name = name;
    m_dataType = dataType;
    m_label = label;
    m_nlsid = nlsid;
    m_isValueTranslatable = translatable;
  }


  public void setName(String name)
  {
    this.m_name = name;
  }

  public String getName()
  {
    return m_name;
  }

  public void setDataType(String dataType)
  {
    this.m_dataType = dataType;
  }

  public String getDataType()
  {
    return m_dataType;
  }

  public void setLabel(String label)
  {
    this.m_label = label;
  }

  public String getLabel()
  {
    return m_label;
  }

  public void setNlsid(String nlsid)
  {
    this.m_nlsid = nlsid;
  }

  public String getNlsid()
  {
    return m_nlsid;
  }

  public void setIsValueTranslatable(boolean isValueTranslatable)
  {
    this.m_isValueTranslatable = isValueTranslatable;
  }

  public boolean isIsValueTranslatable()
  {
    return m_isValueTranslatable;
  }
}
