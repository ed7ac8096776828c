/*
 * Plain mutable bean for one job type parameter: its type, name and value, display order, display
 * name with NLS id and resource bundle, description, and a secret flag. The fields are protected
 * and can be set directly by subclasses. No setter validates its input.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

public class JobTypeParamData
{
  protected String m_param_type;
  protected String m_param_name;
  protected String m_param_value;
  /**
   * Stays 0 until setParamOrder is called.
   */
  protected int m_order;
  protected String m_name;
  protected String m_nameNlsid;
  protected String m_resourceBundle;
  protected String m_desc;
  /**
   * Starts false, so a parameter is treated as not secret unless setSecret(true) is called.
   */
  protected boolean m_secret = false;

  public JobTypeParamData() {
  }

  public void setDescription(String d) { m_desc = d; }
  public String getDescription() { return m_desc; }

  public String getParamName() { return m_param_name; }
  public void setParamName(String n) { m_param_name = n; }

  public String getParamValue() { return m_param_value; }
  public void setParamValue(String n) { m_param_value = n; }

  public void setSecret(boolean b)
  {
    m_secret = b;
  }

  public boolean isSecret()
  {
    return m_secret;
  }

  public void setParamType(String type)
  {
    m_param_type = type;
  }

  public String getParamType()
  {
    return m_param_type;
  }

  public void setParamOrder(int order)
  {
    m_order = order;
  }

  public int getParamOrder()
  {
    return m_order;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }

  public void setNameNlsid(String nameNlsid)
  {
    m_nameNlsid = nameNlsid;
  }

  public String getNameNlsid()
  {
    return m_nameNlsid;
  }

  public void setResourceBundle(String resourceBundle)
  {
    m_resourceBundle = resourceBundle;
  }

  public String getResourceBundle()
  {
    return m_resourceBundle;
  }
}
