/*
 * Holds one MetricColl element of a collection. init reads the metric NAME and the TRANSIENT flag,
 * and addSubElement files each child as a Condition or an ItemProperty. printXml writes all item
 * properties before all conditions, whatever their order in the input. The target type and
 * collection name are not read from the element; they come from the three-argument constructor or
 * from setCollection, and printXml does not write them. Conditions added in code go through
 * addCondition, which demands a column name, while parsed ones are added without that check.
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
 * The collection of one metric (NAME) in a CollectionItem, with the ItemProperty values that it
 * passes on and the Condition thresholds of its columns: &lt;MetricColl NAME="Response"&gt;&lt;ItemProperty .../&gt;&lt;/MetricColl&gt;.
 */
public class MetricColl implements XmlParseable2, XmlPrintable
{
  public static final String TAG = "MetricColl";
  private static final Map<String, String> CHILD_TYPES = new HashMap<String, String>();
  static
  {
    CHILD_TYPES.put(ItemProperty.TAG, ItemProperty.class.getName());
    CHILD_TYPES.put(Condition.TAG, Condition.class.getName());
  }

  private String m_targetType;
  private String m_collName;
  private String m_metricName;
  private final Vector<ItemProperty> m_itemProperties = new Vector<ItemProperty>();
  private final Vector<Condition> m_conditions = new Vector<Condition>();
  /** The agent does not keep the metric's values, it only evaluates them (TRANSIENT="TRUE"). */
  private boolean m_transient = false;

  public MetricColl()
  {
  }

  public MetricColl(String targetType, String collName, String metricName)
  {
    m_targetType = targetType;
    m_collName = collName;
    m_metricName = metricName;
  }

  /** Sets the target type and collection of the CollectionItem that this was read in. */
  void setCollection(String targetType, String collName)
  {
    m_targetType = targetType;
    m_collName = collName;
  }

  public String getCollName()
  {
    return m_collName;
  }

  public String getMetricName()
  {
    return m_metricName;
  }

  public Vector<ItemProperty> getItemProperties()
  {
    return m_itemProperties;
  }

  /** The named item property, or null. */
  public ItemProperty getItemProperty(String name)
  {
    for (ItemProperty prop : m_itemProperties)
    {
      // Names are compared exactly, and the first match wins when two properties share a name.
      if (prop.getName().equals(name))
        return prop;
    }
    return null;
  }

  public void addItemProperty(ItemProperty prop)
  {
    m_itemProperties.add(prop);
  }

  public Vector<Condition> getConditions()
  {
    return m_conditions;
  }

  /** Adds the condition; a condition needs a column name. */
  public void addCondition(Condition condition) throws SAXException
  {
    if (condition.getColumnName() == null || condition.getColumnName().length() == 0)
      throw new SAXException("a " + Condition.TAG + " needs a COLUMN_NAME");
    m_conditions.add(condition);
  }

  public void setTransient(boolean isTransient)
  {
    m_transient = isTransient;
  }

  public void removeAllConditions()
  {
    // Clears only the conditions; the item properties stay.
    m_conditions.clear();
  }

  public void init(Attributes atts) throws SAXException
  {
    m_metricName = atts.getValue("NAME");
    // TRANSIENT is read before NAME is checked, but a missing or empty NAME still fails the whole
    // element with a SAXException.
    m_transient = "TRUE".equalsIgnoreCase(atts.getValue("TRANSIENT"));
    if (m_metricName == null || m_metricName.length() == 0)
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
    // Any child that is not a Condition is cast to ItemProperty, which holds because childTypes
    // lists only those two tags.
    if (child instanceof Condition)
      m_conditions.add((Condition) child);
    else
      m_itemProperties.add((ItemProperty) child);
  }

  public void characters(char[] ch, int start, int length)
  {
  }

  public void printXml(XmlPrintWriter xml)
  {
    xml.print("<" + TAG);
    xml.printAttr("NAME", m_metricName);
    // Only a true flag is written, so a false one prints as no attribute and reads back as false.
    if (m_transient)
      xml.printAttr("TRANSIENT", "TRUE");
    xml.println(">");
    for (ItemProperty prop : m_itemProperties)
      prop.printXml(xml);
    for (Condition condition : m_conditions)
      condition.printXml(xml);
    xml.endTag(TAG);
  }
}
