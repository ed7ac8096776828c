package oracle.sysman.has.resources;

import java.io.Serializable;

/**
 * The cluster's resources page bean, kept in the session: the XML document of the clusterware's
 * answer that the page shows (as the what-if page reads it back).
 */
public class ResourcesListObject implements Serializable
{
  private final String m_xmlDocumentContents;

  public ResourcesListObject(String xmlDocumentContents)
  {
    m_xmlDocumentContents = xmlDocumentContents;
  }

  public String getXmlDocumentContents()
  {
    return m_xmlDocumentContents;
  }
}
