package oracle.sysman.emSDK.emd.dtd;

import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.xml.sax.SAXException;

/**
 * The properties of a discovered target, by name, in the order they were first set. Setting a
 * property whose name is already there replaces it.
 */
public class TargetProperties
{
  private final Map<String, TargetProperty> m_props =
    new LinkedHashMap<String, TargetProperty>();

  public void setProperty(TargetProperty prop)
  {
    if (prop != null)
      m_props.put(prop.getName(), prop);
  }

  /**
   * Sets the named property to the value, as setProperty does; a property needs a name.
   */
  public void setValue(String name, String value) throws SAXException
  {
    if (name == null || name.length() == 0)
      throw new SAXException("a target property needs a name");
    setProperty(new TargetProperty(name, value));
  }

  /**
   * Sets the named property to the value, as setValue(name, value) does, marked encrypted or not.
   */
  public void setValue(String name, String value, boolean encrypted) throws SAXException
  {
    setValue(name, value);
    findProperty(name).setEncrypted(encrypted);
  }

  /**
   * Drops the named property, if there is one.
   */
  public void removeProperty(String name)
  {
    m_props.remove(name);
  }

  public TargetProperty findProperty(String name)
  {
    return m_props.get(name);
  }

  /**
   * Returns the value of the named property, or null when there is none.
   */
  public String getValue(String name)
  {
    TargetProperty prop = m_props.get(name);
    return prop == null ? null : prop.getValue();
  }

  /**
   * The properties, each a TargetProperty, in the order they were first set.
   */
  public Enumeration elements()
  {
    return Collections.enumeration(m_props.values());
  }

  public void printXml(XmlPrintWriter xml)
  {
    for (TargetProperty prop : m_props.values())
      prop.printXml(xml);
  }
}
