/*
 * Holds the settings for one delete step as a mutable bean: type, url, implementation class name,
 * pre and post texts each with a matching NlsId, and a post URL. It has the same string fields as
 * ApplySpec but neither of its flags.
 */
package oracle.sysman.core.selfupdate.model.type;

public class DeleteSpec
{
  /**
   * Every field starts null, and setters store values unchecked, so callers must treat any getter
   * result as possibly null until it has been set.
   */
  private String m_type = null;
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

  public void setPreText(String deletePreText)
  {
    m_preText = deletePreText;
  }

  public String getPreText()
  {
    return m_preText;
  }

  public void setPreTextNlsId(String preTextNlsId)
  {
    this.m_preTextNlsId = preTextNlsId;
  }

  public String getPreTextNlsId()
  {
    return m_preTextNlsId;
  }

  public void setPostText(String postText)
  {
    this.m_postText = postText;
  }

  public String getPostText()
  {
    return m_postText;
  }

  public void setPostTextNlsId(String postTextNlsId)
  {
    this.m_postTextNlsId = postTextNlsId;
  }

  public String getPostTextNlsId()
  {
    return m_postTextNlsId;
  }

  public void setPostURL(String postURL)
  {
    this.m_postURL = postURL;
  }

  public String getPostURL()
  {
    return m_postURL;
  }
}
