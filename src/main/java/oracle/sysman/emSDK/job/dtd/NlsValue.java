/*
 * Holds one localisable text: an NLS id and its default text. Parsing fills the two parts
 * separately, the id from the nlsId attribute in init and the text through setNlsTextValue, and
 * printXml writes them back as one element.
 */
package oracle.sysman.emSDK.job.dtd;

import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Represents one nlsValue element: an NLS id in the nlsId attribute and the default text as the
 * element's content.
 */
public class NlsValue implements XmlPrintable, XmlParseable
{
    public static final String TAGNAME="nlsValue";
    private static final String ATTR_NLSID="nlsId";

    private String m_nlsId=null;
    private String m_nlsTextValue=null;

    public NlsValue()
    {
      super();
    }

    public NlsValue(String nlsId, String nlsTextValue)
    {
        m_nlsId=nlsId;
        m_nlsTextValue=nlsTextValue;
    }

  public void init(Attributes atts) throws SAXException
  {
    // Only the id is read here, so the text stays null until setNlsTextValue is called.
    m_nlsId=atts.getValue(ATTR_NLSID);
  }

    public String getNlsId()
    { return m_nlsId;
    }

    public String getNlsTextValue()
    { return m_nlsTextValue;
    }

    public void setNlsTextValue(String nlsTextValue)
    { m_nlsTextValue=nlsTextValue;
    }

  public void printXml(XmlPrintWriter pw)
  { pw.printIndent(); pw.print('<'); pw.print(TAGNAME);
    pw.printAttr(ATTR_NLSID, m_nlsId);
    // No newline follows the open tag, so the text sits right after it with no added whitespace.
    pw.print('>');
    pw.printPCData(m_nlsTextValue);
    pw.endTag(TAGNAME);
  }

}
