// Stand-in for the application server's schema-model node of a SOAP header
// (oracle.webservices.mdds.HeaderPrototype): the header element's content, and its binding's
// style, encoding and use.
package oracle.webservices.mdds;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.mdds.ComplexPrototypeImpl;

public class HeaderPrototype extends ComplexPrototypeImpl
{
  private final int style;
  private final int use;
  private final String encodingStyle;

  public HeaderPrototype(QName name, int style, int use, String encodingStyle)
  {
    super(name);
    this.style = style;
    this.use = use;
    this.encodingStyle = encodingStyle;
  }

  public int getStyle()
  {
    return style;
  }

  public int getUse()
  {
    return use;
  }

  public String getEncodingStyle()
  {
    return encodingStyle;
  }
}
