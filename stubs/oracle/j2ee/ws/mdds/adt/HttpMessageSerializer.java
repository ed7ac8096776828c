// Stand-in for the application server's serializer of messages bound to HTTP
// (oracle.j2ee.ws.mdds.adt.HttpMessageSerializer): a GET request's parameters as a query string
// (NAME=VALUE&..., the values URL-encoded), a POST request's as an XML payload.
package oracle.j2ee.ws.mdds.adt;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URLEncoder;

import oracle.webservices.mdds.HttpMessagePrototype;
import oracle.webservices.mdds.MddsException;
import oracle.webservices.mdds.adt.MessageNode;

public class HttpMessageSerializer
{
  public static MessageNode makeNewMessageNode(HttpMessagePrototype prototype)
  {
    return new MessageNode();
  }

  public void serialize(HttpMessagePrototype prototype, MessageNode node, Writer writer)
    throws MddsException, UnsupportedEncodingException
  {
    StringBuilder query = new StringBuilder();
    for (int i = 0; i < prototype.getNumParts(); i++) {
      Object value = node.getPart(prototype.getPartName(i));
      if (value != null) {
        query.append(query.length() == 0 ? "" : "&").append(prototype.getPartName(i)).append('=')
             .append(URLEncoder.encode(value.toString(), "UTF-8"));
      }
    }
    write(writer, query.toString());
  }

  public void serializeToXmlPayload(HttpMessagePrototype prototype, MessageNode node, Writer writer)
    throws MddsException
  {
    StringBuilder out = new StringBuilder();
    ADTEnvelopeSerializer.writeElement(out, prototype.getQName(), prototype, node, true, false);
    write(writer, out.toString());
  }

  private static void write(Writer writer, String text) throws MddsException
  {
    try {
      writer.write(text);
      writer.flush();
    } catch (IOException e) {
      throw new MddsException("Could not write the message", e);
    }
  }
}
