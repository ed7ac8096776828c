/*
 * Mutable holder for one patch's attributes: a release string, a patch URL, a timestamp and
 * numeric platform, language, family and product codes. Each is read and written through plain
 * getters and setters without validation.
 */
package oracle.sysman.emInternalSDK.core.provcommon.util;

import java.sql.Timestamp;

public
class PatchData
{
  private String m_release;
  private long m_platform;
  private String m_patchUrl;
  private long m_language;
  private long m_family;
  private long m_product;
  /**
   * Read and written through getPatchDate and setPatchDate; the same Timestamp object is stored
   * and returned, so changes made through either reference are shared.
   */
  private Timestamp m_date;


  public String getRelease()
  {
    return m_release;
  }
  public void setRelease(String m_release)
  {
    this.m_release = m_release;
  }
  public long getPlatform()
  {
    return m_platform;
  }
  public void setPlatform(long m_platform)
  {
    this.m_platform = m_platform;
  }
  public String getPatchUrl()
  {
    return m_patchUrl;
  }
  public void setPatchUrl(String m_patchUrl)
  {
    this.m_patchUrl = m_patchUrl;
  }
  public long getLanguage()
  {
    return m_language;
  }
  
  public long getFamily()
  {
	  return m_family;
  }
  
  
  public void setFamily(long m_family)
  {
    this.m_family = m_family;
  }
  
  public long getProduct()
  {
	  return m_product;
  }
  public Timestamp getPatchDate()
  {
	  return m_date;
  }
  public void setPatchDate(Timestamp patchdate)
  {
	  m_date=patchdate;
  }
  public void setLanguage(long m_language)
  {
    this.m_language = m_language;
  }
  public void setProduct(long product)
  {
	  this.m_product=product;
  }
}
