package oracle.sysman.ccr.netmgr;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the request data of an authentication answer: the cipher text that stands for the
 * validated credentials, given as &lt;CipherText VALUE="..."/&gt;.
 */
public class AuthenticationXMLParse extends DefaultHandler
{
  private String m_strCipherText = null;

  public void startElement(String namespaceURI, String localName, String rawName, Attributes atts)
    throws SAXException
  {
    if (rawName.equals("CipherText"))
    {
      if ((m_strCipherText = atts.getValue("VALUE")) == null)
        throw new SAXException("Missing CipherText value specification");
    }
  }

  public String cipherText()
  {
    return m_strCipherText;
  }
}
