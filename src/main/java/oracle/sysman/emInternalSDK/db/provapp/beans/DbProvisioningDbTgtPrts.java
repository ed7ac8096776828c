package oracle.sysman.emInternalSDK.db.provapp.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * A target property that a provisioned database gets, by name and value, with the properties
 * grouped under it (the global properties under "Global Property").
 */
public class DbProvisioningDbTgtPrts
{
  private String m_name;
  private String m_value;
  private List<DbProvisioningDbTgtPrts> m_properties = new ArrayList<DbProvisioningDbTgtPrts>();

  public DbProvisioningDbTgtPrts(String name, String value)
  {
    m_name = name;
    m_value = value;
  }

  public String getName()
  {
    return m_name;
  }

  public String getValue()
  {
    return m_value;
  }

  public void addProperty(DbProvisioningDbTgtPrts property)
  {
    m_properties.add(property);
  }

  public List<DbProvisioningDbTgtPrts> getProperties()
  {
    return m_properties;
  }
}
