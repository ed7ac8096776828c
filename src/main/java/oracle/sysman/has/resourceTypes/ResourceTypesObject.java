package oracle.sysman.has.resourceTypes;

import java.io.Serializable;

/**
 * The cluster's resource types page bean, kept in the session: the XML document of the clusterware's
 * answer that the page shows (as the what-if page reads it back).
 */
public class ResourceTypesObject implements Serializable
{
  private final String m_xmlDocumentContents;

  public ResourceTypesObject(String xmlDocumentContents)
  {
    m_xmlDocumentContents = xmlDocumentContents;
  }

  public String getXmlDocumentContents()
  {
    return m_xmlDocumentContents;
  }
}
