// Stand-in for the application server's deserializer of messages bound to HTTP
// (oracle.j2ee.ws.mdds.adt.HttpMessageDeserializer): reads an XML payload's root element into
// the data tree of the message prototype.
package oracle.j2ee.ws.mdds.adt;

import oracle.webservices.mdds.HttpMessagePrototype;
import oracle.webservices.mdds.MddsException;
import oracle.webservices.mdds.adt.MessageNode;

import org.w3c.dom.Document;

public class HttpMessageDeserializer
{
  public Object deserialize(HttpMessagePrototype prototype, Document document) throws MddsException
  {
    MessageNode node = new MessageNode();
    ADTEnvelopeDeserializer.readParts(document.getDocumentElement(), prototype, node, false);
    return node;
  }
}
