/*
 * Holds the settings for one apply step as a mutable bean: a type, a url, an implementation class
 * name, pre and post texts each paired with a matching NlsId field, a post URL, and two flags.
 * Setters store values as given with no checks, and getters return them unchanged, so a value read
 * back is the last one set or the field's default.
 */
package oracle.sysman.core.selfupdate.model.type;

public class ApplySpec
{
  private String m_type = null;
  /**
   * Defaults to true, so a spec that never calls setDeleteArchiveOnSuccess reports true; only an
   * explicit false turns it off.
   */
  private boolean m_deleteArchiveOnSuccess = true;
  /**
   * Defaults to false; the string fields around it default to null until their setters are called.
   */
  private boolean m_automatic = false;
  private String m_url = null;
  private String m_implementationClass = null;
  private String m_preText = null;
  private String m_preTextNlsId = null;
  private String m_postText = null;
  private String m_postTextNlsId = null;
  private String m_postURL = null;

  public void setType(String type)
  {
    this.m_type = type;
  }

  public String getType()
  {
    return m_type;
  }

  public void setDeleteArchiveOnSuccess(boolean deleteArchiveOnSuccess)
  {
    this.m_deleteArchiveOnSuccess = deleteArchiveOnSuccess;
  }

  public boolean isDeleteArchiveOnSuccess()
  {
    return m_deleteArchiveOnSuccess;
  }

  public void setAutomatic(boolean automatic)
  {
    this.m_automatic = automatic;
  }

  public boolean isAutomatic()
  {
    return m_automatic;
  }

  public void setUrl(String url)
  {
    this.m_url = url;
  }

  public String getUrl()
  {
    return m_url;
  }

  public void setImplementationClass(String implementationClass)
  {
    this.m_implementationClass = implementationClass;
  }

  public String getImplementationClass()
  {
    return m_implementationClass;
  }

  public void setPreText(String preApplyText)
  {
    m_preText = preApplyText;
  }

  public String getPreText()
  {
    return m_preText;
  }

  public void setPreTextNlsId(String preApplyTextNlsId)
  {
    m_preTextNlsId = preApplyTextNlsId;
  }

  public String getPreTextNlsId()
  {
    return m_preTextNlsId;
  }

  public void setPostText(String postApplyText)
  {
    m_postText = postApplyText;
  }

  public String getPostText()
  {
    return m_postText;
  }

  public void setPostTextNlsId(String postApplyTextNlsId)
  {
    m_postTextNlsId = postApplyTextNlsId;
  }

  public String getPostTextNlsId()
  {
    return m_postTextNlsId;
  }

  public void setPostURL(String postApplyURL)
  {
    m_postURL = postApplyURL;
  }

  public String getPostURL()
  {
    return m_postURL;
  }
}
