/*
 * Stand-in for the XML parser's oracle.xml.parser.v2.XMLDocument: a document of the
 * parser's DOM, handing on to a JDK document (see XMLNode). Written from the callers.
 */
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Writer;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMConfiguration;
import org.w3c.dom.DOMException;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.EntityReference;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;

public class XMLDocument extends XMLNode implements Document
{
  final Document m_document;

  /** A new empty document. */
  public XMLDocument()
  {
    this(newDocument());
  }

  XMLDocument(Document document)
  {
    super(document);
    m_document = document;
  }

  private static Document newDocument()
  {
    try {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setNamespaceAware(true);
      return f.newDocumentBuilder().newDocument();
    }
    catch (ParserConfigurationException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Whether the document is valid against the schema, validated by the JDK's compiled form of it. */
  public boolean validateContent(oracle.xml.parser.schema.XMLSchema schema)
  {
    try {
      schema.getSchema().newValidator().validate(new DOMSource(m_document));
      return true;
    }
    catch (org.xml.sax.SAXException e) {
      return false;
    }
    catch (IOException e) {
      return false;
    }
  }

  /** Writes the document as XML. */
  public void print(OutputStream out) throws IOException
  {
    print(this, out, false);
  }

  /** Writes the document as XML, with no XML declaration, e.g. into a larger document. */
  public void print(PrintWriter out) throws IOException
  {
    print(this, out);
  }

  static void print(Node node, OutputStream out, boolean indent) throws IOException
  {
    try {
      Transformer t = TransformerFactory.newInstance().newTransformer();
      if (indent)
        t.setOutputProperty(OutputKeys.INDENT, "yes");
      t.transform(new DOMSource(unwrap(node)), new StreamResult(out));
      out.flush();
    }
    catch (TransformerException e) {
      throw new IOException(e);
    }
  }

  /** Writes a node of a document as XML, with no XML declaration. */
  static void print(Node node, Writer out) throws IOException
  {
    try {
      Transformer t = TransformerFactory.newInstance().newTransformer();
      t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      t.transform(new DOMSource(unwrap(node)), new StreamResult(out));
      out.flush();
    }
    catch (TransformerException e) {
      throw new IOException(e);
    }
  }

  public DocumentType getDoctype() { return m_document.getDoctype(); }
  public DOMImplementation getImplementation() { return m_document.getImplementation(); }
  public Element getDocumentElement() { return (Element)wrap(m_document.getDocumentElement()); }
  public Element createElement(String tagName) throws DOMException { return (Element)wrap(m_document.createElement(tagName)); }
  /**
   * These creators, and getDoctype and createAttributeNS, return the JDK's own nodes, not XMLNode
   * objects, unlike the parser's DOM, where every node is one. A wrapper only appears once such a
   * node is reached through a method that calls wrap.
   */
  public DocumentFragment createDocumentFragment() { return m_document.createDocumentFragment(); }
  public Text createTextNode(String data) { return m_document.createTextNode(data); }
  public Comment createComment(String data) { return m_document.createComment(data); }
  public CDATASection createCDATASection(String data) throws DOMException { return m_document.createCDATASection(data); }
  public ProcessingInstruction createProcessingInstruction(String target, String data) throws DOMException { return m_document.createProcessingInstruction(target, data); }
  public Attr createAttribute(String name) throws DOMException { return m_document.createAttribute(name); }
  public EntityReference createEntityReference(String name) throws DOMException { return m_document.createEntityReference(name); }
  public NodeList getElementsByTagName(String tagname) { return wrap(m_document.getElementsByTagName(tagname)); }
  public Node importNode(Node importedNode, boolean deep) throws DOMException { return wrap(m_document.importNode(unwrap(importedNode), deep)); }
  public Element createElementNS(String namespaceURI, String qualifiedName) throws DOMException { return (Element)wrap(m_document.createElementNS(namespaceURI, qualifiedName)); }
  public Attr createAttributeNS(String namespaceURI, String qualifiedName) throws DOMException { return m_document.createAttributeNS(namespaceURI, qualifiedName); }
  public NodeList getElementsByTagNameNS(String namespaceURI, String localName) { return wrap(m_document.getElementsByTagNameNS(namespaceURI, localName)); }
  public Element getElementById(String elementId) { return (Element)wrap(m_document.getElementById(elementId)); }
  public String getInputEncoding() { return m_document.getInputEncoding(); }
  public String getXmlEncoding() { return m_document.getXmlEncoding(); }
  public boolean getXmlStandalone() { return m_document.getXmlStandalone(); }
  public void setXmlStandalone(boolean xmlStandalone) throws DOMException { m_document.setXmlStandalone(xmlStandalone); }
  public String getXmlVersion() { return m_document.getXmlVersion(); }
  public void setXmlVersion(String xmlVersion) throws DOMException { m_document.setXmlVersion(xmlVersion); }
  public boolean getStrictErrorChecking() { return m_document.getStrictErrorChecking(); }
  public void setStrictErrorChecking(boolean strictErrorChecking) { m_document.setStrictErrorChecking(strictErrorChecking); }
  public String getDocumentURI() { return m_document.getDocumentURI(); }
  public void setDocumentURI(String documentURI) { m_document.setDocumentURI(documentURI); }
  public Node adoptNode(Node source) throws DOMException { return wrap(m_document.adoptNode(unwrap(source))); }
  public DOMConfiguration getDomConfig() { return m_document.getDomConfig(); }
  public void normalizeDocument() { m_document.normalizeDocument(); }
  public Node renameNode(Node n, String namespaceURI, String qualifiedName) throws DOMException { return wrap(m_document.renameNode(unwrap(n), namespaceURI, qualifiedName)); }
}
