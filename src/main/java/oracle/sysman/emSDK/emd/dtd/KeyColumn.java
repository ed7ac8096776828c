package oracle.sysman.emSDK.emd.dtd;

import java.util.Map;

import oracle.sysman.emSDK.xml.XmlParseable2;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The key value that a Condition applies to: the key column NAME, its VALUE and the OPERATOR
 * that compares them: &lt;KeyColumn NAME="mount" VALUE="/u01" OPERATOR="0"/&gt;.
 */
public class KeyColumn implements XmlParseable2, XmlPrintable
{
  public static final String TAG = "KeyColumn";

  private String m_name;
  private String m_value;
  private int m_operator = 0;

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public String getValue()
  {
    return m_value;
  }

  public void setValue(String value)
  {
    m_value = value;
  }

  public void setOperator(int operator)
  {
    m_operator = operator;
  }

  public void init(Attributes atts) throws SAXException
  {
    m_name = atts.getValue("NAME");
    m_value = atts.getValue("VALUE");
    m_operator = Condition.parseInt(atts, "OPERATOR", 0);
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
    xml.printAttr("VALUE", m_value);
    xml.printAttr("OPERATOR", m_operator);
    xml.println("/>");
  }
}
