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

  /** Declares the SAXException of the element's parsing, which its callers handle. */
  public void setValue(String value) throws SAXException
  {
    m_value = value;
  }

  public int getOperator()
  {
    return m_operator;
  }

  public void setOperator(int operator)
  {
    m_operator = operator;
  }

  /**
   * The operator of a key value as a user types it: 1 (pattern match) when it holds a "%" that is
   * not escaped with a backslash, else 0 (exact match).
   */
  public static int parseInputForOperator(String input)
  {
    if (input == null)
      return 0;
    for (int i = 0; i < input.length(); i++)
    {
      char c = input.charAt(i);
      if (c == '\\')
        i++;
      else if (c == '%')
        return 1;
    }
    return 0;
  }

  /** The key value that an input stands for: its escaping backslashes removed. */
  public static String getUnencodedKeyValue(String input)
  {
    if (input == null)
      return null;
    StringBuilder sb = new StringBuilder(input.length());
    for (int i = 0; i < input.length(); i++)
    {
      char c = input.charAt(i);
      if (c == '\\' && i + 1 < input.length())
        c = input.charAt(++i);
      sb.append(c);
    }
    return sb.toString();
  }

  /**
   * The input form of a key value with its operator, read back by parseInputForOperator and
   * getUnencodedKeyValue: for an exact match (0) backslashes and "%" are escaped.
   */
  public static String getEncodedKeyValue(String value, int operator)
  {
    if (value == null || operator != 0)
      return value;
    return value.replace("\\", "\\\\").replace("%", "\\%");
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
