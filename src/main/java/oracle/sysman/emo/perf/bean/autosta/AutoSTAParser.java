package oracle.sysman.emo.perf.bean.autosta;

import java.io.Reader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import oracle.sysman.emSDK.util.logging.Logger;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Base of the parsers of the XML reports that the database's advisors return: the report is
 * read into a DOM document, which subclasses query with XPath.
 */
public class AutoSTAParser
{
  private static final Logger s_log = Logger.getLogger(AutoSTAParser.class);

  /** The parsed report; null when the report could not be read. */
  protected Document d;

  private final XPath m_xpath = XPathFactory.newInstance().newXPath();

  public AutoSTAParser(Reader r)
  {
    try
    {
      d = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(r));
    }
    catch (Exception e)
    {
      s_log.warning("The report could not be parsed: " + e.getMessage(), e);
    }
  }

  protected XPath getXPath()
  {
    return m_xpath;
  }
}
