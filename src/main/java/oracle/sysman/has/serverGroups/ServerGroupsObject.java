package oracle.sysman.has.serverGroups;

import java.io.Serializable;

/**
 * The cluster's server groups page bean, kept in the session: the XML document of the
 * clusterware's answer that the page shows, and whether its "why if" answer is offered and chosen
 * (as the what-if page reads them back).
 */
public class ServerGroupsObject implements Serializable
{
  private final String m_xmlDocumentContents;
  private final boolean m_enabledWhyifOption;
  private final boolean m_useWhyifOption;

  public ServerGroupsObject(String xmlDocumentContents, boolean enabledWhyifOption, boolean useWhyifOption)
  {
    m_xmlDocumentContents = xmlDocumentContents;
    m_enabledWhyifOption = enabledWhyifOption;
    m_useWhyifOption = useWhyifOption;
  }

  public String getXmlDocumentContents()
  {
    return m_xmlDocumentContents;
  }

  public boolean isEnabledWhyifOption()
  {
    return m_enabledWhyifOption;
  }

  public boolean useWhyifOption()
  {
    return m_useWhyifOption;
  }
}
