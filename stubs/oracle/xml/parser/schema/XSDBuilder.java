/*
 * Stand-in for the XML parser's oracle.xml.parser.schema.XSDBuilder: builds an XMLSchema
 * from an XML Schema document. The document is read with the JDK's DOM parser for its
 * top-level elements and named types (resolving type references, element references,
 * named groups and extension) and compiled by the JDK's javax.xml.validation for
 * validation. Written from the callers.
 */
package oracle.xml.parser.schema;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XSDBuilder
{
  private static final String XS = XMLConstants.W3C_XML_SCHEMA_NS_URI;

  public XMLSchema build(URL url) throws SAXException, IOException
  {
    try (InputStream in = url.openStream()) {
      // The bytes are decoded as UTF-8 whatever the document's encoding declaration says, whereas
      // an XML parser reading the stream itself honours that declaration.
      return build(new String(in.readAllBytes(), StandardCharsets.UTF_8), url.toExternalForm());
    }
  }

  public XMLSchema build(InputSource source) throws SAXException, IOException
  {
    String text;
    if (source.getCharacterStream() != null)
    {
      StringBuilder sb = new StringBuilder();
      char[] buf = new char[8192];
      Reader r = source.getCharacterStream();
      for (int n; (n = r.read(buf)) > 0; )
        sb.append(buf, 0, n);
      text = sb.toString();
    }
    else if (source.getByteStream() != null)
      text = new String(source.getByteStream().readAllBytes(),
                        source.getEncoding() == null ? "UTF-8" : source.getEncoding());
    else
      return build(new URL(source.getSystemId()));
    return build(text, source.getSystemId());
  }

  private XMLSchema build(String text, String systemId) throws SAXException, IOException
  {
    StreamSource compiled = new StreamSource(new StringReader(text));
    compiled.setSystemId(systemId);
    XMLSchema schema = new XMLSchema(SchemaFactory.newInstance(XS).newSchema(compiled));
    Element root;
    try {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setNamespaceAware(true);
      root = f.newDocumentBuilder().parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
    }
    catch (ParserConfigurationException e) {
      throw new SAXException(e);
    }
    // Only this document's own target namespace gets an XMLSchemaNode; components of included or
    // imported documents are compiled for validation but not tabled, so getSchemaByTargetNS gives
    // null for an imported namespace.
    String tns = root.getAttribute("targetNamespace");
    XMLSchemaNode node = new XMLSchemaNode();
    schema.m_nodes.put(tns, node);
    Map<String, Element> types = new HashMap<>(), groups = new HashMap<>(), elements = new HashMap<>();
    for (Element e : children(root))
    {
      String name = e.getAttribute("name");
      switch (e.getLocalName())
      {
        case "complexType": case "simpleType": types.put(name, e); break;
        case "group": groups.put(name, e); break;
        case "element": elements.put(name, e); break;
      }
    }
    for (Map.Entry<String, Element> t : types.entrySet())
    {
      if (t.getValue().getLocalName().equals("complexType"))
      {
        List<XSDNode> content = new ArrayList<>();
        collect(t.getValue(), types, groups, elements, content);
        node.m_types.put(t.getKey(), new XSDComplexType(t.getKey(), content.toArray(new XSDNode[0])));
      }
      else
        node.m_types.put(t.getKey(), new XSDNode(t.getKey(), null));
    }
    for (Map.Entry<String, Element> e : elements.entrySet())
      node.m_elements.put(e.getKey(), element(e.getValue(), elements));
    return schema;
  }

  private static List<Element> children(Element parent)
  {
    List<Element> list = new ArrayList<>();
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
      if (n.getNodeType() == Node.ELEMENT_NODE && XS.equals(n.getNamespaceURI()))
        list.add((Element)n);
    return list;
  }

  private static String local(String qname)
  {
    return qname == null || qname.isEmpty() ? null : qname.substring(qname.indexOf(':') + 1);
  }

  private static XSDElement element(Element e, Map<String, Element> elements)
  {
    String ref = local(e.getAttribute("ref"));
    if (ref != null)
    {
      Element target = elements.get(ref);
      return new XSDElement(ref, target == null ? null : local(target.getAttribute("type")));
    }
    return new XSDElement(e.getAttribute("name"), local(e.getAttribute("type")));
  }

  /** The elements of a content model, through groups and extension of named types. */
  private static void collect(Element model, Map<String, Element> types, Map<String, Element> groups,
                              Map<String, Element> elements, List<XSDNode> out)
  {
    for (Element c : children(model))
    {
      switch (c.getLocalName())
      {
        case "element":
          out.add(element(c, elements));
          break;
        case "group":
          Element g = groups.get(local(c.getAttribute("ref")));
          if (g != null)
            collect(g, types, groups, elements, out);
          break;
        case "extension":
          Element base = types.get(local(c.getAttribute("base")));
          if (base != null)
            collect(base, types, groups, elements, out);
          collect(c, types, groups, elements, out);
          break;
        // Attribute declarations and wildcards fall through this switch, so a complex type built
        // here lists only its child elements, unlike the parser's XSDComplexType, which also
        // describes attributes.
        case "sequence": case "choice": case "all": case "complexContent": case "restriction":
          collect(c, types, groups, elements, out);
          break;
      }
    }
  }
}
