/*
 * Stand-in for the XML toolkit's JAXP transformer factory (oracle.xml.jaxp.JXSAXTransformerFactory).
 * Not served by any registry: it hands every call on to the JDK's own SAXTransformerFactory.
 */
package oracle.xml.jaxp;

import javax.xml.transform.ErrorListener;
import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.URIResolver;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TemplatesHandler;
import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.XMLFilter;

public class JXSAXTransformerFactory extends SAXTransformerFactory {
  /**
   * Every transformer, template and handler comes from the JDK's default processor, which
   * implements XSLT 1.0, not from the toolkit's XSLT processor, so features or extension functions
   * particular to that processor are not available here.
   */
  private final SAXTransformerFactory _factory =
    (SAXTransformerFactory) TransformerFactory.newDefaultInstance();

  public Transformer newTransformer(Source source) throws TransformerConfigurationException {
    return _factory.newTransformer(source);
  }

  public Transformer newTransformer() throws TransformerConfigurationException {
    return _factory.newTransformer();
  }

  public Templates newTemplates(Source source) throws TransformerConfigurationException {
    return _factory.newTemplates(source);
  }

  public Source getAssociatedStylesheet(Source source, String media, String title, String charset)
    throws TransformerConfigurationException {
    return _factory.getAssociatedStylesheet(source, media, title, charset);
  }

  public void setURIResolver(URIResolver resolver) {
    _factory.setURIResolver(resolver);
  }

  public URIResolver getURIResolver() {
    return _factory.getURIResolver();
  }

  public void setFeature(String name, boolean value) throws TransformerConfigurationException {
    _factory.setFeature(name, value);
  }

  public boolean getFeature(String name) {
    return _factory.getFeature(name);
  }

  /**
   * Attribute and feature names are the JDK's; an attribute the JDK factory does not recognise
   * makes it throw IllegalArgumentException.
   */
  public void setAttribute(String name, Object value) {
    _factory.setAttribute(name, value);
  }

  public Object getAttribute(String name) {
    return _factory.getAttribute(name);
  }

  public void setErrorListener(ErrorListener listener) {
    _factory.setErrorListener(listener);
  }

  public ErrorListener getErrorListener() {
    return _factory.getErrorListener();
  }

  public TransformerHandler newTransformerHandler(Source src) throws TransformerConfigurationException {
    return _factory.newTransformerHandler(src);
  }

  public TransformerHandler newTransformerHandler(Templates templates) throws TransformerConfigurationException {
    return _factory.newTransformerHandler(templates);
  }

  public TransformerHandler newTransformerHandler() throws TransformerConfigurationException {
    return _factory.newTransformerHandler();
  }

  public TemplatesHandler newTemplatesHandler() throws TransformerConfigurationException {
    return _factory.newTemplatesHandler();
  }

  public XMLFilter newXMLFilter(Source src) throws TransformerConfigurationException {
    return _factory.newXMLFilter(src);
  }

  public XMLFilter newXMLFilter(Templates templates) throws TransformerConfigurationException {
    return _factory.newXMLFilter(templates);
  }
}
