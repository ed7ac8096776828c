// Stand-in for the application server's schema-model node of a SOAP message
// (oracle.webservices.mdds.MessagePrototype): its body parts (for a document-literal wrapped or
// an RPC operation the children of the wrapper element that its name gives), its headers and
// the binding's SOAP version, style and use.
package oracle.webservices.mdds;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.mdds.ComplexPrototypeImpl;

public class MessagePrototype extends ComplexPrototypeImpl
{
  public static final String EXTENSION_TYPE = "oracle.webservices.mdds.MessagePrototype";
  public static final int STYLE_DOCUMENT = 1;
  public static final int STYLE_RPC = 2;
  public static final int USE_LITERAL = 1;
  public static final int USE_ENCODED = 2;

  private final int soapVersion;
  private final int style;
  private final int use;
  private final String encodingStyle;
  private final boolean docLitWrapped;
  private final List<HeaderPrototype> headers = new ArrayList<HeaderPrototype>();

  public MessagePrototype(QName name, int soapVersion, int style, int use, String encodingStyle,
                          boolean docLitWrapped)
  {
    super(name);
    this.soapVersion = soapVersion;
    this.style = style;
    this.use = use;
    this.encodingStyle = encodingStyle;
    this.docLitWrapped = docLitWrapped;
  }

  /** 1 for SOAP 1.1, 2 for SOAP 1.2. */
  public int getSoapVersion()
  {
    return soapVersion;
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

  public boolean isDocLitWrapped()
  {
    return docLitWrapped;
  }

  /** Whether the body holds one element of this prototype's name around the parts. */
  public boolean isWrapped()
  {
    return docLitWrapped || style == STYLE_RPC;
  }

  public void addHeaderPrototype(HeaderPrototype header)
  {
    headers.add(header);
  }

  public int getNumHeaders()
  {
    return headers.size();
  }

  public HeaderPrototype getHeaderPrototype(int i)
  {
    return headers.get(i);
  }
}
