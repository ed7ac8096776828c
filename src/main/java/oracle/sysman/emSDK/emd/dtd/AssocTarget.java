/*
 * Parses and prints one AssocTarget element: init reads its two attributes from the SAX parser,
 * the element takes no children or text, and printXml writes it back as a single empty tag.
 */
package oracle.sysman.emSDK.emd.dtd;

import java.util.Map;

import oracle.sysman.emSDK.xml.XmlParseable2;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * An association that a target type declares: its definition's NAME and its ASSOC_TYPE, such as
 * SECURED_BY: &lt;AssocTarget NAME="secured_by" ASSOC_TYPE="SECURED_BY"/&gt;.
 */
public class AssocTarget implements XmlParseable2, XmlPrintable
{
  public static final String TAG = "AssocTarget";

  private String m_assocDefName;
  private String m_assocType;

  public String getAssocDefName()
  {
    return m_assocDefName;
  }

  public String getAssocType()
  {
    return m_assocType;
  }

  public void init(Attributes atts) throws SAXException
  {
    m_assocDefName = atts.getValue("NAME");
    // NAME is required, and a missing or empty one aborts the parse; ASSOC_TYPE may be absent and
    // then stays null.
    if (m_assocDefName == null || m_assocDefName.length() == 0)
      throw new SAXException("an " + TAG + " needs a NAME");
    m_assocType = atts.getValue("ASSOC_TYPE");
  }

  public String getTagName()
  {
    return TAG;
  }

  /**
   * No child tags are mapped, unlike CollectionItem's CHILD_TYPES, and addSubElement and
   * characters ignore whatever they are handed.
   */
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
    xml.printAttr("NAME", m_assocDefName);
    xml.printAttr("ASSOC_TYPE", m_assocType);
    xml.println("/>");
  }
}
