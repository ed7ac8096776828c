/*
 * Parses and prints one CategoryValue element: init takes both attributes from the SAX parser,
 * children and text are ignored, and printXml writes the element back as one empty tag.
 */
package oracle.sysman.emSDK.emd.dtd;

import java.util.Map;

import oracle.sysman.emSDK.xml.XmlParseable2;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A category a metric column belongs to: the category CLASS and the CATEGORY_NAME in it,
 * &lt;CategoryValue CLASS="Default" CATEGORY_NAME="Capacity"/&gt;.
 */
public class CategoryValue implements XmlParseable2, XmlPrintable
{
  public static final String TAG = "CategoryValue";

  private String m_className;
  private String m_catname;

  public String getClassName()
  {
    return m_className;
  }

  public String getCatname()
  {
    return m_catname;
  }

  public void init(Attributes atts) throws SAXException
  {
    m_className = atts.getValue("CLASS");
    m_catname = atts.getValue("CATEGORY_NAME");
    // Both attributes must be present, but only null is checked, unlike AssocTarget's NAME, so an
    // empty CLASS or CATEGORY_NAME passes.
    if (m_className == null || m_catname == null)
      throw new SAXException("a " + TAG + " needs a CLASS and a CATEGORY_NAME");
  }

  public String getTagName()
  {
    return TAG;
  }

  /**
   * No child tags are mapped; addSubElement and characters discard anything passed in.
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
    xml.printAttr("CLASS", m_className);
    xml.printAttr("CATEGORY_NAME", m_catname);
    xml.println("/>");
  }
}
