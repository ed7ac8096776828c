// Stand-in for the application server's envelope serializer (oracle.j2ee.ws.mdds.adt.ADTEnvelopeSerializer):
// writes a message's data tree as the SOAP envelope (1.1 or 1.2) that its prototype describes:
// the headers, then the body parts, in the wrapper element for a wrapped or RPC message. When
// validating, a required element without a value is refused.
package oracle.j2ee.ws.mdds.adt;

import java.io.StringWriter;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPConstants;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.j2ee.ws.mdds.AnyPrototype;
import oracle.j2ee.ws.mdds.ComplexPrototypeImpl;
import oracle.j2ee.ws.mdds.WriterEnvelopeBuilder;

import oracle.webservices.mdds.ArrayPrototype;
import oracle.webservices.mdds.ComplexPrototype;
import oracle.webservices.mdds.MddsException;
import oracle.webservices.mdds.MessagePrototype;
import oracle.webservices.mdds.Prototype;
import oracle.webservices.mdds.adt.ArrayNode;
import oracle.webservices.mdds.adt.ComplexNode;
import oracle.webservices.mdds.adt.MessageNode;

import org.w3c.dom.Node;

public class ADTEnvelopeSerializer
{
  private boolean validating = true;

  public void setValidating(boolean validating)
  {
    this.validating = validating;
  }

  public void serialize(MessagePrototype prototype, MessageNode node, WriterEnvelopeBuilder builder)
    throws MddsException
  {
    String envNs = prototype.getSoapVersion() == 2 ? SOAPConstants.URI_NS_SOAP_1_2_ENVELOPE
                   : SOAPConstants.URI_NS_SOAP_1_1_ENVELOPE;
    StringBuilder out = new StringBuilder();
    out.append("<env:Envelope xmlns:env=\"").append(envNs).append("\">");
    if (prototype.getNumHeaders() > 0) {
      out.append("<env:Header>");
      for (int i = 0; i < prototype.getNumHeaders(); i++) {
        ComplexPrototype header = prototype.getHeaderPrototype(i);
        writeElement(out, header.getQName(), header, node.getHeaderPart(i), false, validating);
      }
      out.append("</env:Header>");
    }
    out.append("<env:Body>");
    if (prototype.isWrapped()) {
      writeElement(out, prototype.getQName(), prototype, node, true, validating);
    } else {
      writeParts(out, prototype, node, validating);
    }
    out.append("</env:Body></env:Envelope>");
    try {
      builder.getWriter().write(out.toString());
      builder.getWriter().flush();
    } catch (java.io.IOException e) {
      throw new MddsException("Could not write the envelope", e);
    }
  }

  /** The XML text with each empty-element tag written as a start and an end tag. */
  public static String expandEmptyTags(String xml)
  {
    return xml.replaceAll("<([^\\s/>!?]+)((?:\\s+[^\\s=/>]+\\s*=\\s*(?:\"[^\"]*\"|'[^']*'))*)\\s*/>", "<$1$2></$1>");
  }

  /** Writes the parts of a complex value, each as its element, in the prototype's order. */
  static void writeParts(StringBuilder out, ComplexPrototype prototype, ComplexNode node, boolean validating)
    throws MddsException
  {
    ComplexPrototypeImpl complex = (ComplexPrototypeImpl) prototype;
    for (int i = 0; i < complex.getNumParts(); i++) {
      ComplexPrototype.Part part = complex.getPart(i);
      writeElement(out, part.getElementName(), part.getPrototype(), node == null ? null : node.getPart(part.getName()),
                   part.isRequired(), validating);
    }
  }

  static void writeElement(StringBuilder out, QName name, Prototype prototype, Object value, boolean required,
                           boolean validating)
    throws MddsException
  {
    if (prototype instanceof ArrayPrototype) {
      ArrayPrototype array = (ArrayPrototype) prototype;
      Object[] values = value instanceof ArrayNode ? ((ArrayNode) value).getValues() : null;
      int count = values == null ? 0 : values.length;
      if (validating && count < array.getMinLength()) {
        throw new MddsException("Too few values for the element " + name + ": " + count);
      }
      for (int i = 0; i < count; i++) {
        writeElement(out, name, array.getPrototype(), values[i], true, validating);
      }
      return;
    }
    if (value == null) {
      if (required && validating) {
        throw new MddsException("No value for the required element " + name);
      }
      if (required) {
        open(out, name).append("/>");
      }
      return;
    }
    if (prototype instanceof AnyPrototype) {
      out.append(value instanceof Node ? print((Node) value) : value.toString());
      return;
    }
    open(out, name);
    if (prototype instanceof ComplexPrototypeImpl && value instanceof ComplexNode) {
      ComplexPrototypeImpl complex = (ComplexPrototypeImpl) prototype;
      ComplexNode node = (ComplexNode) value;
      for (int i = 0; i < complex.getNumAtts(); i++) {
        Object att = node.getAtt(complex.getAttName(i));
        if (att == null && validating && complex.isAttRequired(i)) {
          throw new MddsException("No value for the required attribute " + complex.getAttName(i) + " of " + name);
        }
        if (att != null) {
          out.append(' ').append(complex.getAttName(i)).append("=\"").append(escape(att.toString())).append('"');
        }
      }
      out.append('>');
      if (node.getContent() != null) {
        out.append(escape(node.getContent().toString()));
      }
      writeParts(out, complex, node, validating);
    } else {
      out.append('>').append(escape(value.toString()));
    }
    out.append("</").append(prefixed(name)).append('>');
  }

  private static StringBuilder open(StringBuilder out, QName name)
  {
    out.append('<').append(prefixed(name));
    if (!name.getNamespaceURI().isEmpty()) {
      out.append(" xmlns:ns=\"").append(escape(name.getNamespaceURI())).append('"');
    }
    return out;
  }

  private static String prefixed(QName name)
  {
    return name.getNamespaceURI().isEmpty() ? name.getLocalPart() : "ns:" + name.getLocalPart();
  }

  static String escape(String text)
  {
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }

  private static String print(Node node) throws MddsException
  {
    try {
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      StringWriter writer = new StringWriter();
      transformer.transform(new DOMSource(node), new StreamResult(writer));
      return writer.toString();
    } catch (Exception e) {
      throw new MddsException("Could not write an element", e);
    }
  }
}
