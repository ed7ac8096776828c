// Stand-in for the application server's schema-model node of a message bound to HTTP GET or POST
// (oracle.webservices.mdds.HttpMessagePrototype): its parameters as parts, and the verb.
package oracle.webservices.mdds;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.mdds.ComplexPrototypeImpl;

public class HttpMessagePrototype extends ComplexPrototypeImpl
{
  public static final String EXTENSION_TYPE = "oracle.webservices.mdds.HttpMessagePrototype";

  private final String verb;

  public HttpMessagePrototype(QName name, String verb)
  {
    super(name);
    this.verb = verb;
  }

  public String getVerb()
  {
    return verb;
  }
}
