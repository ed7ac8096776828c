/*
 * Holds one named element whose value is its text. init reads NAME and SCOPE from the start tag,
 * characters appends each chunk of text to a buffer, and printXml writes the element back with
 * that text as character data. childTypes is empty, so the element takes no children. init does
 * not read ASSOC or OPTIONAL; they come only from the setters and are written only when set.
 */
package oracle.sysman.emSDK.emd.dtd;

import java.util.Collections;
import java.util.Map;

import oracle.sysman.emSDK.xml.XmlParseable2;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A named property whose value is the element's text, such as a query's input or a fixit job's
 * command: &lt;Property NAME="COMMAND" SCOPE="0"&gt;...&lt;/Property&gt;. The scope says where
 * the value comes from (0 for the text itself).
 */
public class Property implements XmlParseable2, XmlPrintable
{
  public static final String TAG = "Property";

  private String m_name;
  private int m_scope;
  /**
   * Starts empty rather than null, so characters can append to it and getContents never returns
   * null. The text may arrive in several chunks that are joined here.
   */
  private StringBuffer m_contents = new StringBuffer();
  private String m_assocName;
  private boolean m_optional;

  public Property()
  {
  }

  public Property(String name, int scope)
  {
    m_name = name;
    m_scope = scope;
  }

  public String getName()
  {
    return m_name;
  }

  public int getScopeId()
  {
    return m_scope;
  }

  public String getContents()
  {
    return m_contents.toString();
  }

  public void setContents(String contents)
  {
    // A null value is stored as empty text, so getContents then returns "".
    m_contents = new StringBuffer(contents == null ? "" : contents);
  }

  /** The association that the value comes from (scope 9). */
  public String getAssocName()
  {
    return m_assocName;
  }

  public void setAssocName(String assocName)
  {
    m_assocName = assocName;
  }

  public void setOptional(boolean optional)
  {
    m_optional = optional;
  }

  public void init(Attributes atts) throws SAXException
  {
    m_name = atts.getValue("NAME");
    // A missing or empty NAME fails the parse.
    if (m_name == null || m_name.length() == 0)
      throw new SAXException("a " + TAG + " needs a NAME");
    String scope = atts.getValue("SCOPE");
    try
    {
      // SCOPE is optional and defaults to 0. Blanks around it are trimmed, so " 9 " reads as 9,
      // while "x" becomes a SAXException that names the bad value.
      m_scope = (scope == null) ? 0 : Integer.parseInt(scope.trim());
    }
    catch (NumberFormatException e)
    {
      throw new SAXException("bad SCOPE: " + scope);
    }
  }

  public String getTagName()
  {
    return TAG;
  }

  public Map childTypes()
  {
    return Collections.EMPTY_MAP;
  }

  public void addSubElement(XmlParseable2 child)
  {
  }

  public void characters(char[] ch, int start, int length)
  {
    m_contents.append(ch, start, length);
  }

  public void printXml(XmlPrintWriter xml)
  {
    xml.print("<" + TAG);
    xml.printAttr("NAME", m_name);
    xml.printAttr("SCOPE", m_scope);
    if (m_assocName != null)
      xml.printAttr("ASSOC", m_assocName);
    if (m_optional)
      xml.printAttr("OPTIONAL", "TRUE");
    xml.print(">");
    xml.printPCData(getContents());
    xml.endTag(TAG);
  }
}
