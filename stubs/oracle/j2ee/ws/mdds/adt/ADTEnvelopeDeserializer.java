// Stand-in for the application server's envelope deserializer (oracle.j2ee.ws.mdds.adt.ADTEnvelopeDeserializer):
// reads a SOAP envelope into the data tree of its message prototype: the header parts by their
// element, and the body parts (within the wrapper element for a wrapped or RPC message) by
// their element's local name. A simple value is its text, a repeated element an ArrayNode, a
// wildcard the element itself. When validating, a missing required element is refused.
package oracle.j2ee.ws.mdds.adt;

import java.util.ArrayList;
import java.util.List;

import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPMessage;

import oracle.j2ee.ws.mdds.AnyPrototype;
import oracle.j2ee.ws.mdds.ComplexPrototypeImpl;
import oracle.j2ee.ws.mdds.SOAPEnevlopeSource;

import oracle.webservices.mdds.ArrayPrototype;
import oracle.webservices.mdds.ComplexPrototype;
import oracle.webservices.mdds.MddsException;
import oracle.webservices.mdds.MessagePrototype;
import oracle.webservices.mdds.Prototype;
import oracle.webservices.mdds.adt.ArrayNode;
import oracle.webservices.mdds.adt.ComplexNode;
import oracle.webservices.mdds.adt.MessageNode;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ADTEnvelopeDeserializer
{
  private boolean validating = true;

  public void setValidating(boolean validating)
  {
    this.validating = validating;
  }

  public Object deserialize(MessagePrototype prototype, SOAPEnevlopeSource source) throws MddsException
  {
    try {
      SOAPMessage message = source.getMessage();
      MessageNode node = new MessageNode();
      SOAPHeader header = message.getSOAPHeader();
      for (int i = 0; header != null && i < prototype.getNumHeaders(); i++) {
        ComplexPrototype headerPrototype = prototype.getHeaderPrototype(i);
        for (Element child : children(header)) {
          if (child.getLocalName().equals(headerPrototype.getQName().getLocalPart())) {
            node.setHeaderPart(i, (ComplexNode) readValue(child, headerPrototype));
          }
        }
      }
      SOAPBody body = message.getSOAPBody();
      Element holder = body;
      if (prototype.isWrapped()) {
        List<Element> wrapper = children(body);
        if (wrapper.isEmpty()) {
          throw new MddsException("No element " + prototype.getQName() + " in the body");
        }
        holder = wrapper.get(0);
      }
      readParts(holder, prototype, node, validating);
      return node;
    } catch (MddsException e) {
      throw e;
    } catch (Exception e) {
      throw new MddsException("Could not read the envelope", e);
    }
  }

  /** Reads the parts of a complex prototype from the children of an element into NODE. */
  static void readParts(Element holder, ComplexPrototype prototype, ComplexNode node, boolean validating)
    throws MddsException
  {
    ComplexPrototypeImpl complex = (ComplexPrototypeImpl) prototype;
    List<Element> children = children(holder);
    List<Element> matched = new ArrayList<Element>();
    for (int i = 0; i < complex.getNumParts(); i++) {
      ComplexPrototype.Part part = complex.getPart(i);
      List<Element> found = new ArrayList<Element>();
      for (Element child : children) {
        if (child.getLocalName().equals(part.getElementName().getLocalPart())) {
          found.add(child);
        }
      }
      Prototype partPrototype = part.getPrototype();
      if (partPrototype instanceof AnyPrototype) {
        for (Element child : children) {
          if (!matched.contains(child)) {
            found.add(child);
            break;
          }
        }
      }
      matched.addAll(found);
      if (partPrototype instanceof ArrayPrototype) {
        Prototype elementPrototype = ((ArrayPrototype) partPrototype).getPrototype();
        boolean complexElements = elementPrototype instanceof ComplexPrototypeImpl
                                  && !(elementPrototype instanceof AnyPrototype);
        Object[] values = complexElements ? new ComplexNode[found.size()] : new Object[found.size()];
        for (int j = 0; j < values.length; j++) {
          values[j] = readValue(found.get(j), elementPrototype);
        }
        ArrayNode array = new ArrayNode(values.length);
        array.setValues(values);
        node.setPart(part.getName(), array);
      } else if (!found.isEmpty()) {
        node.setPart(part.getName(), readValue(found.get(0), partPrototype));
      } else if (validating && part.isRequired()) {
        throw new MddsException("No element " + part.getElementName() + " in " + holder.getLocalName());
      }
    }
  }

  static Object readValue(Element element, Prototype prototype) throws MddsException
  {
    if (prototype instanceof AnyPrototype) {
      return element;
    }
    if (!(prototype instanceof ComplexPrototypeImpl)) {
      return element.getTextContent();
    }
    ComplexPrototypeImpl complex = (ComplexPrototypeImpl) prototype;
    ComplexNode node = new ComplexNode();
    for (int i = 0; i < complex.getNumAtts(); i++) {
      if (element.hasAttribute(complex.getAttName(i))) {
        node.setAtt(complex.getAttName(i), element.getAttribute(complex.getAttName(i)));
      }
    }
    if (complex.hasContent()) {
      node.setContent(element.getTextContent());
    }
    readParts(element, complex, node, false);
    return node;
  }

  static List<Element> children(Node parent)
  {
    List<Element> list = new ArrayList<Element>();
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element) {
        list.add((Element) n);
      }
    }
    return list;
  }
}
