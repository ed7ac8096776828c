/*
 * Holds one attribute name mapping as a mutable bean, in which each setter only replaces its field
 * and each getter returns it, with no validation or checks between fields.
 */
package oracle.sysman.emas.model.iam.oif;

/**
 * One attribute name mapping: the user attribute, the name it takes in an assertion with its
 * format namespace, and where the attribute is sent, required and stored.
 */
public class AttrNameMappings
{
  /**
   * Each string field starts as an empty string, so its getter returns "" rather than null until a
   * setter runs; a setter can still store null, since none checks its argument.
   */
  private String m_id = "";
  private String m_userAttrName = "";
  private String m_assertAttrName = "";
  private String m_formatNamespace = "";
  /**
   * The three flags start false, as Java boolean fields do, until their setters change them.
   */
  private boolean m_sendWithSSOAssert;
  private boolean m_requireFromInfocard;
  private boolean m_storeInUserSession;

  public String getId()
  {
    return m_id;
  }

  /**
   * Stores the id as given; nothing here checks it against the ids of other mappings.
   */
  public void setId(String id)
  {
    m_id = id;
  }

  public String getUserAttrName()
  {
    return m_userAttrName;
  }

  public void setUserAttrName(String userAttrName)
  {
    m_userAttrName = userAttrName;
  }

  public String getAssertAttrName()
  {
    return m_assertAttrName;
  }

  public void setAssertAttrName(String assertAttrName)
  {
    m_assertAttrName = assertAttrName;
  }

  public String getFormatNamespace()
  {
    return m_formatNamespace;
  }

  public void setFormatNamespace(String formatNamespace)
  {
    m_formatNamespace = formatNamespace;
  }

  public boolean isSendWithSSOAssert()
  {
    return m_sendWithSSOAssert;
  }

  public void setSendWithSSOAssert(boolean sendWithSSOAssert)
  {
    m_sendWithSSOAssert = sendWithSSOAssert;
  }

  public boolean isRequireFromInfocard()
  {
    return m_requireFromInfocard;
  }

  public void setRequireFromInfocard(boolean requireFromInfocard)
  {
    m_requireFromInfocard = requireFromInfocard;
  }

  public boolean isStoreInUserSession()
  {
    return m_storeInUserSession;
  }

  public void setStoreInUserSession(boolean storeInUserSession)
  {
    m_storeInUserSession = storeInUserSession;
  }
}
