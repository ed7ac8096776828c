/*
 * Holds a corrective job's TYPE and its Property children and writes them back as XML. When
 * parsed, init sets the type and rejects a missing or empty TYPE, and each Property arrives
 * through addSubElement. Code can instead build one with the type constructor and addProperty,
 * which append to the same vector. printXml writes TYPE and then each property in the order it was
 * added.
 */
package oracle.sysman.emSDK.emd.dtd;

import java.util.Collections;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.emSDK.xml.XmlParseable2;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The corrective job that the agent runs when a condition's threshold is crossed: its job type
 * (TYPE, such as "OSCommand") and its properties.
 */
public class FixitJob implements XmlParseable2, XmlPrintable
{
  public static final String TAG = "FixitJob";

  private String m_type;
  private final Vector<Property> m_properties = new Vector<Property>();

  /**
   * The type stays null until init sets it.
   */
  public FixitJob()
  {
  }

  /**
   * Unlike init, this constructor does not check whether the type is null or empty.
   */
  public FixitJob(String type)
  {
    m_type = type;
  }

  public String getType()
  {
    return m_type;
  }

  public void addProperty(Property property)
  {
    m_properties.add(property);
  }

  /**
   * Returns the live vector, shared with addProperty and printXml.
   */
  public Vector<Property> getProperties()
  {
    return m_properties;
  }

  public void init(Attributes atts) throws SAXException
  {
    m_type = atts.getValue("TYPE");
    if (m_type == null || m_type.length() == 0)
      throw new SAXException("a " + TAG + " needs a TYPE");
  }

  public String getTagName()
  {
    return TAG;
  }

  public Map childTypes()
  {
    return Collections.singletonMap(Property.TAG, Property.class.getName());
  }

  public void addSubElement(XmlParseable2 child)
  {
    m_properties.add((Property) child);
  }

  public void characters(char[] ch, int start, int length)
  {
  }

  public void printXml(XmlPrintWriter xml)
  {
    xml.print("<" + TAG);
    xml.printAttr("TYPE", m_type);
    xml.println(">");
    for (Property property : m_properties)
      property.printXml(xml);
    xml.endTag(TAG);
  }
}
