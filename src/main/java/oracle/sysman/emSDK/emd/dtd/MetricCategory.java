package oracle.sysman.emSDK.emd.dtd;

import java.util.Map;

import oracle.sysman.emSDK.xml.XmlParseable2;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A category of a MetricClass that a target type's metrics may belong to (their CategoryValue
 * names it), with the id of its translated label: &lt;MetricCategory NAME="Load" NLSID="load_cat"/&gt;.
 */
public class MetricCategory implements XmlParseable2, XmlPrintable
{
  public static final String TAG = "MetricCategory";

  private String m_name;
  private String m_nlsId;

  public String getName()
  {
    return m_name;
  }

  public String getNLSID()
  {
    return m_nlsId;
  }

  public void init(Attributes atts) throws SAXException
  {
    m_name = atts.getValue("NAME");
    if (m_name == null || m_name.length() == 0)
      throw new SAXException("a " + TAG + " needs a NAME");
    m_nlsId = atts.getValue("NLSID");
  }

  public String getTagName()
  {
    return TAG;
  }

  public Map childTypes()
  {
    return null;
  }

  public void addSubElement(XmlParseable2 child)
  {
  }

  public void characters(char[] ch, int start, int length)
  {
  }

  public void printXml(XmlPrintWriter xml)
  {
    xml.print("<" + TAG);
    xml.printAttr("NAME", m_name);
    if (m_nlsId != null)
      xml.printAttr("NLSID", m_nlsId);
    xml.println("/>");
  }
}
