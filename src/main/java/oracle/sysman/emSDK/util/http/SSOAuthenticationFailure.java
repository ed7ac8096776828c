package oracle.sysman.emSDK.util.http;

import java.io.IOException;
import java.io.StringReader;

import oracle.sysman.emSDK.xml.ReaderFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The failure that the single sign-on server reports in the XML document of its refusal: the
 * error code and description, each given as an element or an attribute named errorCode and
 * errorDesc (in any case).
 */
public class SSOAuthenticationFailure
{
  private String m_errorCode;
  private String m_errorDesc;

  private SSOAuthenticationFailure()
  {
  }

  /**
   * Reads the failure from the document.
   * @throws SAXException if the document can't be read or names no error code
   */
  public static SSOAuthenticationFailure getInstance(String xml) throws SAXException
  {
    final SSOAuthenticationFailure failure = new SSOAuthenticationFailure();
    XMLReader rdr = ReaderFactory.instance().getReader();
    rdr.setContentHandler(new DefaultHandler()
    {
      private StringBuilder m_text;

      public void startElement(String uri, String localName, String qName, Attributes atts)
      {
        for (int i = 0; i < atts.getLength(); i++)
          failure.set(atts.getQName(i), atts.getValue(i));
        m_text = new StringBuilder();
      }

      public void characters(char[] ch, int start, int length)
      {
        if (m_text != null)
          m_text.append(ch, start, length);
      }

      public void endElement(String uri, String localName, String qName)
      {
        if (m_text != null)
          failure.set(qName, m_text.toString().trim());
        m_text = null;
      }
    });
    try
    {
      rdr.parse(new InputSource(new StringReader(xml)));
    }
    catch (IOException e)
    {
      throw new SAXException(e);
    }
    if (failure.m_errorCode == null)
      throw new SAXException("No error code in the authentication failure");
    return failure;
  }

  private void set(String name, String value)
  {
    String n = name.substring(name.indexOf(':') + 1);
    if ("errorCode".equalsIgnoreCase(n))
      m_errorCode = value;
    else if ("errorDesc".equalsIgnoreCase(n))
      m_errorDesc = value;
  }

  public String getErrorCode()
  {
    return m_errorCode;
  }

  public String getErrorDesc()
  {
    return m_errorDesc;
  }
}
