/*
 * Stand-in for the web services manager's oracle.wsm.resmgmt.ResourceMarshaller: the XML form of the store's models and resources (JAXB). Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.resmgmt;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import oracle.wsm.resmgmt.schema.Resource;

public class ResourceMarshaller
{
  public Object unmarshal(String document, Class<?> type) throws JAXBException
  {
    return JAXBContext.newInstance(type).createUnmarshaller().unmarshal(new StringReader(document));
  }

  public String marshal(Resource resource) throws JAXBException
  {
    StringWriter out = new StringWriter();
    JAXBContext.newInstance(Resource.class).createMarshaller().marshal(resource, out);
    return out.toString();
  }
}
