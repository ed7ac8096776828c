// Stand-in for the mapping library's object-to-XML writer, under the library's older package
// name; EclipseLink's marshaller does the work.
package oracle.toplink.ox;

import java.io.OutputStream;

public class XMLMarshaller
{
  private final org.eclipse.persistence.oxm.XMLMarshaller m_marshaller;

  XMLMarshaller(org.eclipse.persistence.oxm.XMLMarshaller marshaller)
  {
    m_marshaller = marshaller;
  }

  public void marshal(Object object, OutputStream out)
  {
    m_marshaller.marshal(object, out);
  }
}
