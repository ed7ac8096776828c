package oracle.sysman.emas.model.sslconfig;

/**
 * The distinguished name of a new certificate or certificate request, as the wallet pages take it
 * field by field. toString() gives the name in its written form (CN=...,OU=...,O=...,L=...,ST=...,C=...),
 * leaving out the fields that are not set.
 */
public class DNInfo
{
  private String m_commonName;
  private String m_organizationalUnit;
  private String m_organization;
  private String m_localityOrCity;
  private String m_stateOrProvince;
  private String m_country;

  public void setCommonName(String commonName)
  {
    m_commonName = commonName;
  }

  public String getCommonName()
  {
    return m_commonName;
  }

  public void setOrganizationalUnit(String organizationalUnit)
  {
    m_organizationalUnit = organizationalUnit;
  }

  public String getOrganizationalUnit()
  {
    return m_organizationalUnit;
  }

  public void setOrganization(String organization)
  {
    m_organization = organization;
  }

  public String getOrganization()
  {
    return m_organization;
  }

  public void setLocalityOrCity(String localityOrCity)
  {
    m_localityOrCity = localityOrCity;
  }

  public String getLocalityOrCity()
  {
    return m_localityOrCity;
  }

  public void setStateOrProvince(String stateOrProvince)
  {
    m_stateOrProvince = stateOrProvince;
  }

  public String getStateOrProvince()
  {
    return m_stateOrProvince;
  }

  public void setCountry(String country)
  {
    m_country = country;
  }

  public String getCountry()
  {
    return m_country;
  }

  public String toString()
  {
    StringBuffer dn = new StringBuffer();
    append(dn, "CN", m_commonName);
    append(dn, "OU", m_organizationalUnit);
    append(dn, "O", m_organization);
    append(dn, "L", m_localityOrCity);
    append(dn, "ST", m_stateOrProvince);
    append(dn, "C", m_country);
    return dn.toString();
  }

  private static void append(StringBuffer dn, String key, String value)
  {
    if (value == null || value.trim().length() == 0)
    {
      return;
    }
    if (dn.length() > 0)
    {
      dn.append(",");
    }
    // A comma or other special character of a value is escaped as RFC 2253 writes it.
    dn.append(key).append("=").append(value.trim().replaceAll("([,+\"\\\\<>;=])", "\\\\$1"));
  }
}
