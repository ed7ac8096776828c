package oracle.sysman.core.selfupdate.model.type;

/**
 * Type to describe the Description element in the XML. This type has a "value"
 * attribute and a "nlsid" attribute
 */
public class Description
{

  /**
   * The display value and its NLS id are set on their own, so either may be null.
   */
  private String m_value = null;
  private String nlsid = null;


  public void setValue(String value)
  {
    m_value = value;
  }

  public String getValue()
  {
    return m_value;
  }

  public void setNlsid(String nlsid)
  {
    this.nlsid = nlsid;
  }

  public String getNlsid()
  {
    return nlsid;
  }
}
