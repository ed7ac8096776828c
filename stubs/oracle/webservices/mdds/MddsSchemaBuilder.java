// Stand-in for the application server's schema-model builder (oracle.webservices.mdds.MddsSchemaBuilder):
// reads the top-level elements and types of XML schema documents and answers a prototype for a
// declared element or type; an element is complex when it holds or names a complex type.
package oracle.webservices.mdds;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.webservices.ConnectionConfig;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class MddsSchemaBuilder
{
  private final String[] schemaUrls;
  private final InputStream[] schemaStreams;
  private final Map<QName, Prototype> elements = new HashMap<QName, Prototype>();
  private final Map<QName, Boolean> complexTypes = new HashMap<QName, Boolean>();

  MddsSchemaBuilder(String[] schemaUrls, InputStream[] schemaStreams, ConnectionConfig config)
  {
    this.schemaUrls = schemaUrls == null ? new String[0] : schemaUrls;
    this.schemaStreams = schemaStreams == null ? new InputStream[0] : schemaStreams;
  }

  public void buildElementPrototypes() throws MddsException
  {
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      java.util.List<Document> schemas = new java.util.ArrayList<Document>();
      for (String url : schemaUrls) {
        try (InputStream in = new URL(url).openStream()) {
          schemas.add(factory.newDocumentBuilder().parse(in));
        }
      }
      for (InputStream in : schemaStreams) {
        schemas.add(factory.newDocumentBuilder().parse(in));
      }
      for (Document schema : schemas) {
        String tns = schema.getDocumentElement().getAttribute("targetNamespace");
        for (Element child : children(schema.getDocumentElement())) {
          if ("complexType".equals(child.getLocalName())) {
            complexTypes.put(new QName(tns, child.getAttribute("name")), Boolean.TRUE);
          }
        }
      }
      for (Document schema : schemas) {
        String tns = schema.getDocumentElement().getAttribute("targetNamespace");
        for (Element child : children(schema.getDocumentElement())) {
          if (!"element".equals(child.getLocalName())) {
            continue;
          }
          boolean complex = false;
          for (Element inner : children(child)) {
            complex |= "complexType".equals(inner.getLocalName());
          }
          String type = child.getAttribute("type");
          if (!type.isEmpty()) {
            int colon = type.indexOf(':');
            String ns = child.lookupNamespaceURI(colon < 0 ? null : type.substring(0, colon));
            complex |= complexTypes.containsKey(new QName(ns == null ? "" : ns, type.substring(colon + 1)));
          }
          QName name = new QName(tns, child.getAttribute("name"));
          elements.put(name, complex ? new Complex(name) : new Simple(name));
        }
      }
    } catch (Exception e) {
      throw new MddsException("Could not read the schemas", e);
    }
  }

  public Prototype prototypeFromElement(QName element) throws MddsException
  {
    Prototype prototype = elements.get(element);
    if (prototype == null) {
      throw new MddsException("No element " + element + " in the schemas");
    }
    return prototype;
  }

  public Prototype prototypeFromType(QName type) throws MddsException
  {
    if (XMLConstants.W3C_XML_SCHEMA_NS_URI.equals(type.getNamespaceURI())) {
      return new Simple(type);
    }
    if (complexTypes.containsKey(type)) {
      return new Complex(type);
    }
    throw new MddsException("No type " + type + " in the schemas");
  }

  private static java.util.List<Element> children(Element parent)
  {
    java.util.List<Element> list = new java.util.ArrayList<Element>();
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element) {
        list.add((Element) n);
      }
    }
    return list;
  }

  private static class Simple implements Prototype
  {
    private final QName name;

    Simple(QName name)
    {
      this.name = name;
    }

    public QName getQName()
    {
      return name;
    }
  }

  private static class Complex extends Simple implements ComplexPrototype
  {
    Complex(QName name)
    {
      super(name);
    }
  }
}
