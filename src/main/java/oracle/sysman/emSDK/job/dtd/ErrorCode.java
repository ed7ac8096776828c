/*
 * Carries one errorCode element's id, NLS id and default value. They are filled either by the
 * three-argument constructor or from SAX attributes in init, and printXml writes them back as a
 * self-closing tag.
 */
package oracle.sysman.emSDK.job.dtd;

import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ErrorCode implements XmlPrintable, XmlParseable
{
    public static final String TAGNAME="errorCode";
    private static final String ATTR_ERRORCODE_ID="id";
    private static final String ATTR_ERRORCODE_NLSID="nlsId";
    private static final String ATTR_ERRORCODE_DEFAULTVAL="defaultValue";

    private String m_id=null;
    private String m_nlsid=null;
    private String m_defaultValue=null;

    public ErrorCode()
    {
      super();
    }

    public ErrorCode(String id, String nlsid, String defaultValue)
    {
        m_id=id;
        m_nlsid=nlsid;
        m_defaultValue=defaultValue;
    }

  /**
   * Each attribute missing from the element leaves its field null, since Attributes.getValue
   * returns null for absent names.
   */
  public void init(Attributes atts) throws SAXException
  {
    m_id=atts.getValue(ATTR_ERRORCODE_ID);
    m_nlsid=atts.getValue(ATTR_ERRORCODE_NLSID);
    m_defaultValue=atts.getValue(ATTR_ERRORCODE_DEFAULTVAL);
  }

    public String getId()
    { return m_id;
    }

    public String getNlsId()
    { return m_nlsid;
    }

    public String getDefaultValue()
    { return m_defaultValue;
    }

  public void printXml(XmlPrintWriter pw)
  { pw.printIndent(); pw.print('<'); pw.print(TAGNAME);
    pw.printAttr(ATTR_ERRORCODE_ID, m_id);
    pw.printAttr(ATTR_ERRORCODE_NLSID, m_nlsid);
    // The default value is the only attribute left out of the output when null; id and nlsId are
    // passed to printAttr even when null.
    if (m_defaultValue != null)
      pw.printAttr(ATTR_ERRORCODE_DEFAULTVAL, m_defaultValue);
    pw.println( "/>" );
  }

}
