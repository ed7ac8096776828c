/*
 * Holds a metric's conditions, read from CategoryProp child elements. childTypes tells the parser
 * which class builds those children, and addSubElement collects them. isMetBy requires every
 * condition to hold. printXml writes the conditions back out inside a ValidIf tag.
 */
package oracle.sysman.emSDK.emd.dtd;

import java.util.Collections;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.emSDK.xml.XmlParseable2;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;

/**
 * When a metric applies to a target: all its CategoryProp conditions hold.
 */
public class ValidIf implements XmlParseable2, XmlPrintable
{
  public static final String TAG = "ValidIf";
  private static final Map<String, String> CHILD_TYPES =
    Collections.singletonMap(CategoryProp.TAG, CategoryProp.class.getName());

  public final Vector<CategoryProp> m_categoryProps = new Vector<CategoryProp>();

  public Vector<CategoryProp> getCategoryProps()
  {
    return m_categoryProps;
  }

  /** Whether the target meets every condition. */
  public boolean isMetBy(TargetInstance target)
  {
    for (CategoryProp prop : m_categoryProps)
    {
      // Stops at the first condition the target does not meet. With no conditions at all, the
      // result is true.
      if (!prop.isMetBy(target))
        return false;
    }
    return true;
  }

  public void init(Attributes atts)
  {
  }

  public String getTagName()
  {
    return TAG;
  }

  public Map childTypes()
  {
    return CHILD_TYPES;
  }

  public void addSubElement(XmlParseable2 child)
  {
    // Children are taken as CategoryProp, the only type that childTypes names.
    m_categoryProps.add((CategoryProp) child);
  }

  public void characters(char[] ch, int start, int length)
  {
  }

  public void printXml(XmlPrintWriter xml)
  {
    xml.beginTag(TAG);
    for (CategoryProp prop : m_categoryProps)
      prop.printXml(xml);
    xml.endTag(TAG);
  }
}
