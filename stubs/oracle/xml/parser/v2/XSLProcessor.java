/*
 * Stand-in for the XML parser's oracle.xml.parser.v2.XSLProcessor: compiles stylesheets
 * and applies them to documents, handing on to the JDK's XSLT (javax.xml.transform).
 * Written from the callers.
 */
package oracle.xml.parser.v2;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;

import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class XSLProcessor
{
  public XSLStylesheet newXSLStylesheet(Reader xsl) throws XSLException
  {
    return newXSLStylesheet(new StreamSource(xsl));
  }

  public XSLStylesheet newXSLStylesheet(InputStream xsl) throws XSLException
  {
    return newXSLStylesheet(new StreamSource(xsl));
  }

  private XSLStylesheet newXSLStylesheet(Source xsl) throws XSLException
  {
    try {
      return new XSLStylesheet(TransformerFactory.newInstance().newTemplates(xsl));
    }
    catch (TransformerException e) {
      throw new XSLException(e);
    }
  }

  /** Applies the stylesheet to the document and writes the result. */
  public void processXSL(XSLStylesheet xsl, XMLDocument doc, OutputStream out) throws XSLException
  {
    try {
      xsl.m_templates.newTransformer().transform(new DOMSource(doc.m_document), new StreamResult(out));
    }
    catch (TransformerException e) {
      throw new XSLException(e);
    }
  }
}
