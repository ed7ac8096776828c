// Stand-in for the mapping library's XML-to-object reader, under the library's older package
// name; EclipseLink's unmarshaller does the work.
package oracle.toplink.ox;

import org.w3c.dom.Node;

public class XMLUnmarshaller
{
  private final org.eclipse.persistence.oxm.XMLUnmarshaller m_unmarshaller;

  XMLUnmarshaller(org.eclipse.persistence.oxm.XMLUnmarshaller unmarshaller)
  {
    m_unmarshaller = unmarshaller;
  }

  public Object unmarshal(Node node)
  {
    return m_unmarshaller.unmarshal(node);
  }
}
