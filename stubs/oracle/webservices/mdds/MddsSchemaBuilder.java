// Stand-in for the application server's schema-model builder (oracle.webservices.mdds.MddsSchemaBuilder):
// reads XML schema documents (given by URL or as streams, or the schemas of a WSDL document) and
// answers the prototype of a declared element or type: an AtomicPrototype (EnumerationPrototype,
// UnionPrototype) for a simple type, a ComplexPrototypeImpl for a complex one, with its parts in
// the order of its content model (an ArrayPrototype for an element that repeats), attributes,
// simple content and sequence/choice structure.
package oracle.webservices.mdds;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.j2ee.ws.mdds.AnyPrototype;
import oracle.j2ee.ws.mdds.ComplexPrototypeImpl;
import oracle.j2ee.ws.mdds.XSDChoiceImpl;
import oracle.j2ee.ws.mdds.XSDStructureImpl;

import oracle.webservices.ConnectionConfig;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class MddsSchemaBuilder
{
  private static final String XSD = XMLConstants.W3C_XML_SCHEMA_NS_URI;

  private final String[] schemaUrls;
  private final InputStream[] schemaStreams;
  private final List<Element> schemas = new ArrayList<Element>();
  private final Map<QName, Element> elements = new HashMap<QName, Element>();
  private final Map<QName, Element> types = new HashMap<QName, Element>();
  private final Map<QName, Element> groups = new HashMap<QName, Element>();
  private final Map<QName, Element> attributeGroups = new HashMap<QName, Element>();
  private final Map<QName, Prototype> typeCache = new HashMap<QName, Prototype>();
  private final Map<Element, Prototype> elementCache = new IdentityHashMap<Element, Prototype>();

  MddsSchemaBuilder(String[] schemaUrls, InputStream[] schemaStreams, ConnectionConfig config)
  {
    this.schemaUrls = schemaUrls == null ? new String[0] : schemaUrls;
    this.schemaStreams = schemaStreams == null ? new InputStream[0] : schemaStreams;
  }

  /** A builder over schema elements already read (those of a WSDL document's types). */
  MddsSchemaBuilder(List<Element> schemaElements)
  {
    this(null, null, null);
    for (Element schema : schemaElements) {
      index(schema);
    }
  }

  public void buildElementPrototypes() throws MddsException
  {
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      for (String url : schemaUrls) {
        try (InputStream in = new URL(url).openStream()) {
          index(factory.newDocumentBuilder().parse(in).getDocumentElement());
        }
      }
      for (InputStream in : schemaStreams) {
        index(factory.newDocumentBuilder().parse(in).getDocumentElement());
      }
    } catch (Exception e) {
      throw new MddsException("Could not read the schemas", e);
    }
  }

  private void index(Element schema)
  {
    if (schemas.contains(schema)) {
      return;
    }
    schemas.add(schema);
    String tns = schema.getAttribute("targetNamespace");
    for (Element child : children(schema)) {
      QName name = new QName(tns, child.getAttribute("name"));
      switch (child.getLocalName()) {
        case "element": elements.put(name, child); break;
        case "complexType":
        case "simpleType": types.put(name, child); break;
        case "group": groups.put(name, child); break;
        case "attributeGroup": attributeGroups.put(name, child); break;
        default: break;
      }
    }
  }

  public Prototype prototypeFromElement(QName element) throws MddsException
  {
    Element decl = elements.get(element);
    if (decl == null) {
      throw new MddsException("No element " + element + " in the schemas");
    }
    return elementPrototype(decl);
  }

  public Prototype prototypeFromType(QName type) throws MddsException
  {
    Prototype prototype = typeCache.get(type);
    if (prototype != null) {
      return prototype;
    }
    Element decl = types.get(type);
    if (decl == null) {
      if (XSD.equals(type.getNamespaceURI())) {
        prototype = "anyType".equals(type.getLocalPart()) ? new AnyPrototype(type)
                                                          : new AtomicPrototype(type, type.getLocalPart());
        typeCache.put(type, prototype);
        return prototype;
      }
      throw new MddsException("No type " + type + " in the schemas");
    }
    if ("simpleType".equals(decl.getLocalName())) {
      prototype = simpleType(decl, type);
      typeCache.put(type, prototype);
      return prototype;
    }
    ComplexPrototypeImpl complex = new ComplexPrototypeImpl(type);
    typeCache.put(type, complex);
    fillComplex(complex, decl);
    return complex;
  }

  /** The prototype of an element declaration (top-level or local, or a reference to one). */
  Prototype elementPrototype(Element decl) throws MddsException
  {
    if (decl.hasAttribute("ref")) {
      return prototypeFromElement(qname(decl, decl.getAttribute("ref")));
    }
    Prototype prototype = elementCache.get(decl);
    if (prototype != null) {
      return prototype;
    }
    Element complexType = child(decl, "complexType");
    Element simpleType = child(decl, "simpleType");
    if (complexType != null) {
      ComplexPrototypeImpl complex = new ComplexPrototypeImpl(elementName(decl));
      elementCache.put(decl, complex);
      fillComplex(complex, complexType);
      return complex;
    }
    if (simpleType != null) {
      prototype = simpleType(simpleType, elementName(decl));
    } else if (decl.hasAttribute("type")) {
      prototype = prototypeFromType(qname(decl, decl.getAttribute("type")));
    } else {
      prototype = new AnyPrototype(elementName(decl));
    }
    elementCache.put(decl, prototype);
    return prototype;
  }

  /** The qualified name of an element declaration on the wire. */
  QName elementName(Element decl)
  {
    if (decl.hasAttribute("ref")) {
      return qname(decl, decl.getAttribute("ref"));
    }
    Element schema = schemaOf(decl);
    boolean topLevel = decl.getParentNode() == schema;
    String form = decl.hasAttribute("form") ? decl.getAttribute("form") : schema.getAttribute("elementFormDefault");
    boolean qualified = topLevel || "qualified".equals(form);
    return new QName(qualified ? schema.getAttribute("targetNamespace") : "", decl.getAttribute("name"));
  }

  private void fillComplex(ComplexPrototypeImpl complex, Element type) throws MddsException
  {
    XSDStructureImpl root = (XSDStructureImpl) complex.getStructureTree();
    Element holder = type;
    Element simpleContent = child(type, "simpleContent");
    Element complexContent = child(type, "complexContent");
    if (simpleContent != null || complexContent != null) {
      Element content = simpleContent != null ? simpleContent : complexContent;
      holder = child(content, "extension");
      boolean extension = holder != null;
      if (!extension) {
        holder = child(content, "restriction");
      }
      if (holder == null) {
        return;
      }
      Prototype base = prototypeFromType(qname(holder, holder.getAttribute("base")));
      if (simpleContent != null) {
        if (base instanceof AtomicPrototype) {
          complex.setContentPrototype((AtomicPrototype) base);
        } else if (base instanceof ComplexPrototypeImpl) {
          ComplexPrototypeImpl baseComplex = (ComplexPrototypeImpl) base;
          complex.setContentPrototype(baseComplex.getContentPrototype());
          for (int i = 0; i < baseComplex.getNumAtts(); i++) {
            complex.addAttribute(baseComplex.getAttName(i), baseComplex.getAttPrototype(i),
                                 baseComplex.isAttRequired(i));
          }
        }
      } else if (extension && base instanceof ComplexPrototypeImpl && !(base instanceof AnyPrototype)) {
        ComplexPrototypeImpl baseComplex = (ComplexPrototypeImpl) base;
        for (int i = 0; i < baseComplex.getNumParts(); i++) {
          complex.addPart(baseComplex.getPart(i), root);
        }
        for (int i = 0; i < baseComplex.getNumAtts(); i++) {
          complex.addAttribute(baseComplex.getAttName(i), baseComplex.getAttPrototype(i),
                               baseComplex.isAttRequired(i));
        }
      }
    }
    for (Element particle : children(holder)) {
      String kind = particle.getLocalName();
      if ("choice".equals(kind)) {
        XSDChoiceImpl choice = new XSDChoiceImpl();
        if (complex.getNumParts() == 0 && root.getNumChildren() == 0) {
          complex.setStructureTree(choice);
          root = choice;
        } else {
          root.addChild(choice);
        }
        particles(complex, particle, choice);
      } else if ("sequence".equals(kind) || "all".equals(kind) || "group".equals(kind)) {
        particles(complex, particle, root);
      }
    }
    attributes(complex, holder);
  }

  private void particles(ComplexPrototypeImpl complex, Element group, XSDStructureImpl parent)
    throws MddsException
  {
    if ("group".equals(group.getLocalName()) && group.hasAttribute("ref")) {
      Element decl = groups.get(qname(group, group.getAttribute("ref")));
      if (decl != null) {
        for (Element inner : children(decl)) {
          particles(complex, inner, parent);
        }
      }
      return;
    }
    boolean inChoice = parent instanceof XSDChoiceImpl;
    for (Element particle : children(group)) {
      String kind = particle.getLocalName();
      if ("element".equals(kind) || "any".equals(kind)) {
        QName elementName = "any".equals(kind) ? new QName("", "any") : elementName(particle);
        Prototype prototype = "any".equals(kind) ? new AnyPrototype(null) : elementPrototype(particle);
        int min = particle.hasAttribute("minOccurs") ? Integer.parseInt(particle.getAttribute("minOccurs")) : 1;
        String maxValue = particle.getAttribute("maxOccurs");
        int max = maxValue.isEmpty() ? 1 : "unbounded".equals(maxValue) ? -1 : Integer.parseInt(maxValue);
        if (max != 1) {
          prototype = new ArrayPrototype(prototype, min, max);
        }
        complex.addPart(new ComplexPrototype.Part(elementName.getLocalPart(), elementName, prototype,
                                                  min > 0 && !inChoice,
                                                  "true".equals(particle.getAttribute("nillable"))),
                        parent);
      } else if ("choice".equals(kind)) {
        XSDChoiceImpl choice = new XSDChoiceImpl();
        parent.addChild(choice);
        particles(complex, particle, choice);
      } else if ("sequence".equals(kind) || "all".equals(kind) || "group".equals(kind)) {
        particles(complex, particle, parent);
      }
    }
  }

  private void attributes(ComplexPrototypeImpl complex, Element holder) throws MddsException
  {
    for (Element att : children(holder)) {
      if ("attributeGroup".equals(att.getLocalName()) && att.hasAttribute("ref")) {
        Element decl = attributeGroups.get(qname(att, att.getAttribute("ref")));
        if (decl != null) {
          attributes(complex, decl);
        }
      } else if ("attribute".equals(att.getLocalName())) {
        String name = att.hasAttribute("ref") ? qname(att, att.getAttribute("ref")).getLocalPart()
                                              : att.getAttribute("name");
        Element simpleType = child(att, "simpleType");
        Prototype type = simpleType != null ? simpleType(simpleType, null)
                         : att.hasAttribute("type") ? prototypeFromType(qname(att, att.getAttribute("type")))
                         : new AtomicPrototype(new QName(XSD, "string"), "string");
        AtomicPrototype atomic = type instanceof AtomicPrototype ? (AtomicPrototype) type
                                 : new AtomicPrototype(new QName(XSD, "string"), "string");
        complex.addAttribute(name, atomic, "required".equals(att.getAttribute("use")));
      }
    }
  }

  private AtomicPrototype simpleType(Element decl, QName name) throws MddsException
  {
    Element restriction = child(decl, "restriction");
    Element union = child(decl, "union");
    if (union != null) {
      UnionPrototype prototype = new UnionPrototype(name);
      for (String member : union.getAttribute("memberTypes").trim().split("\\s+")) {
        if (!member.isEmpty()) {
          prototype.addMemberType(atomic(prototypeFromType(qname(union, member))));
        }
      }
      for (Element inner : children(union)) {
        if ("simpleType".equals(inner.getLocalName())) {
          prototype.addMemberType(simpleType(inner, null));
        }
      }
      return prototype;
    }
    if (restriction == null) {
      return new AtomicPrototype(name, "string");
    }
    Element inlineBase = child(restriction, "simpleType");
    AtomicPrototype base = inlineBase != null ? simpleType(inlineBase, null)
                           : atomic(prototypeFromType(qname(restriction, restriction.getAttribute("base"))));
    AtomicPrototype prototype = child(restriction, "enumeration") != null ? new EnumerationPrototype(name, base)
                                : new AtomicPrototype(name, base);
    for (Element facet : children(restriction)) {
      if ("enumeration".equals(facet.getLocalName())) {
        ((EnumerationPrototype) prototype).addValue(facet.getAttribute("value"));
      } else {
        prototype.setFacet(facet.getLocalName(), facet.getAttribute("value"));
      }
    }
    return prototype;
  }

  private static AtomicPrototype atomic(Prototype prototype) throws MddsException
  {
    if (prototype instanceof AtomicPrototype) {
      return (AtomicPrototype) prototype;
    }
    throw new MddsException("Not a simple type: " + prototype.getQName());
  }

  private static Element schemaOf(Element decl)
  {
    Node node = decl;
    while (node != null && !(node instanceof Element && "schema".equals(node.getLocalName())
                             && XSD.equals(node.getNamespaceURI()))) {
      node = node.getParentNode();
    }
    return (Element) node;
  }

  private static QName qname(Element context, String value)
  {
    int colon = value.indexOf(':');
    String ns = context.lookupNamespaceURI(colon < 0 ? null : value.substring(0, colon));
    return new QName(ns == null ? "" : ns, value.substring(colon + 1));
  }

  private static Element child(Element parent, String localName)
  {
    for (Element child : children(parent)) {
      if (localName.equals(child.getLocalName())) {
        return child;
      }
    }
    return null;
  }

  private static List<Element> children(Element parent)
  {
    List<Element> list = new ArrayList<Element>();
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element && !"annotation".equals(n.getLocalName())) {
        list.add((Element) n);
      }
    }
    return list;
  }
}
