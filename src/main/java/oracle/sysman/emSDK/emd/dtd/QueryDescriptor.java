/*
 * Holds a fetchlet id and the Property children parsed inside it, in document order. childTypes
 * maps only the Property tag, so addSubElement receives only Property objects. printXml writes
 * them back between the tags and uses getTagName, so a subclass writes its own element name.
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
 * How the agent runs one query: the fetchlet that runs it (FETCHLET_ID) and its input
 * properties.
 */
public class QueryDescriptor implements XmlParseable2, XmlPrintable
{
  public static final String TAG = "QueryDescriptor";

  private String m_fetchletId;
  /**
   * getProperties returns this vector itself, so callers edit the same list that printXml writes.
   */
  private final Vector<Property> m_properties = new Vector<Property>();

  public String getFetchletId()
  {
    return m_fetchletId;
  }

  public Vector<Property> getProperties()
  {
    return m_properties;
  }

  public void init(Attributes atts) throws SAXException
  {
    // A missing FETCHLET_ID stays null.
    m_fetchletId = atts.getValue("FETCHLET_ID");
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
    xml.print("<" + getTagName());
    xml.printAttr("FETCHLET_ID", m_fetchletId);
    xml.println(">");
    for (Property property : m_properties)
      property.printXml(xml);
    xml.endTag(getTagName());
  }
}
