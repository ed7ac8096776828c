// Stand-in for the application server's WSDL factory (oracle.j2ee.ws.wsdl.factory.WSDLFactoryImpl):
// the served WSDL reader's factory (wsdl4j), whose readers fetch documents with connection
// settings.
package oracle.j2ee.ws.wsdl.factory;

import javax.wsdl.xml.WSDLReader;

import oracle.j2ee.ws.wsdl.xml.WSDLReaderImpl;

public class WSDLFactoryImpl extends com.ibm.wsdl.factory.WSDLFactoryImpl
{
  public WSDLReader newWSDLReader()
  {
    return new WSDLReaderImpl();
  }
}
