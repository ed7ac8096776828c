/*
 * Holds one MetricClass element. init requires a non-empty NAME, addSubElement collects each
 * MetricCategory child in document order, and printXml writes the class with its categories nested
 * in that same order.
 */
package oracle.sysman.emSDK.emd.dtd;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.emSDK.xml.XmlParseable2;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A class of categories of a target type's metrics (the CLASS of a CategoryValue), and the
 * categories in it: &lt;MetricClass NAME="Functional"&gt;&lt;MetricCategory .../&gt;...&lt;/MetricClass&gt;.
 */
public class MetricClass implements XmlParseable2, XmlPrintable
{
  public static final String TAG = "MetricClass";
  private static final Map<String, String> CHILD_TYPES = new HashMap<String, String>();
  /**
   * Runs once when the class loads; the map is shared by all instances.
   */
  static
  {
    CHILD_TYPES.put(MetricCategory.TAG, MetricCategory.class.getName());
  }

  private String m_name;
  /**
   * getMetricCategories returns this vector itself, not a copy, so callers that change it change
   * what printXml writes.
   */
  private final Vector<MetricCategory> m_categories = new Vector<MetricCategory>();

  public String getName()
  {
    return m_name;
  }

  public Vector<MetricCategory> getMetricCategories()
  {
    return m_categories;
  }

  public void init(Attributes atts) throws SAXException
  {
    m_name = atts.getValue("NAME");
    if (m_name == null || m_name.length() == 0)
      throw new SAXException("a " + TAG + " needs a NAME");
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
    // The cast relies on childTypes listing only MetricCategory; categories with the same name are
    // kept as separate entries.
    m_categories.add((MetricCategory) child);
  }

  public void characters(char[] ch, int start, int length)
  {
  }

  public void printXml(XmlPrintWriter xml)
  {
    xml.print("<" + TAG);
    xml.printAttr("NAME", m_name);
    xml.println(">");
    for (MetricCategory category : m_categories)
      category.printXml(xml);
    xml.endTag(TAG);
  }
}
