/*
 * Base for objects that convert to and from JAXB data: subclasses fill themselves from a JAXB
 * object in unmarshall and build one in a document in marshall, while all share a map of named
 * attributes kept in insertion order.
 */
package oracle.sysman.emdrep.jobs.procedure.xml;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The underlying common base for all JAXB data backing types.  
 *
 */
public abstract class DataJaxbConvertible implements Serializable, Cloneable
{
  private Map m_attrs = null;
  
  protected DataJaxbConvertible()
  {
    m_attrs = new LinkedHashMap();
  }

  /** Copy constructor */
  public DataJaxbConvertible(DataJaxbConvertible base)
  {
    // The clone is shallow, so attribute values are shared with the base object.
    m_attrs = (Map)((LinkedHashMap)base.m_attrs).clone();
  }
  
  public Object getAttributeValue(String name)
  {
    return m_attrs.get(name);
  }
  
  public void setAttributeValue(String name, Object value)
  {
    // A null value removes the name, so the map never holds null values.
    if(value == null)
      m_attrs.remove(name);
    else
      m_attrs.put(name, value);
  }
  
  abstract public void unmarshall(Object doc, String key);

  abstract public Object marshall(Object obj, Object doc, String key);
  
  public Object createJaxbObject(Class type, Object doc)
  {
    return DataJaxbAdapter.instance().createJaxbObject(type, doc);
  }
  
  public Iterator getAttributeNames()
  {
    return m_attrs.keySet().iterator();
  }
}
