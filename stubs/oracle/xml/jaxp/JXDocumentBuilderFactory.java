/*
 * Stand-in for the XML toolkit's JAXP document builder factory
 * (oracle.xml.jaxp.JXDocumentBuilderFactory). Not served by any registry: it hands every call on
 * to the JDK's own DocumentBuilderFactory.
 */
package oracle.xml.jaxp;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class JXDocumentBuilderFactory extends DocumentBuilderFactory {
  private final DocumentBuilderFactory _factory = DocumentBuilderFactory.newDefaultInstance();

  public DocumentBuilder newDocumentBuilder() throws ParserConfigurationException {
    _factory.setNamespaceAware(isNamespaceAware());
    _factory.setValidating(isValidating());
    _factory.setIgnoringElementContentWhitespace(isIgnoringElementContentWhitespace());
    _factory.setExpandEntityReferences(isExpandEntityReferences());
    _factory.setIgnoringComments(isIgnoringComments());
    _factory.setCoalescing(isCoalescing());
    return _factory.newDocumentBuilder();
  }

  public void setAttribute(String name, Object value) {
    // Names go to the JDK factory, which throws IllegalArgumentException for any it does not
    // recognise, the toolkit parser's own attribute names included.
    _factory.setAttribute(name, value);
  }

  public Object getAttribute(String name) {
    return _factory.getAttribute(name);
  }

  public void setFeature(String name, boolean value) throws ParserConfigurationException {
    _factory.setFeature(name, value);
  }

  public boolean getFeature(String name) throws ParserConfigurationException {
    return _factory.getFeature(name);
  }
}
