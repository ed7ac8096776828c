/*
 * Holds a named property with an optional value and an optional list of nested properties, so
 * properties can form a tree. The setters carry the XML element bindings, with only the name
 * required, and the full constructor sets each field through them.
 */
package oracle.sysman.emWebservices.inbound.jobs;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;

/**
 * Model for a Property.
 */
public class Property
{
  private String m_name = null;
  private String m_value = null;
  /**
   * Nested child properties, or null when there are none.
   */
  private List<Property> m_properties = null;

  // construction

  public Property() 
  {
  }

  public Property(String name, String value, List<Property> propertylist) 
  throws JobServiceFault
  {
    setName(name);
    setValue(value);
    setProperty(propertylist);

  }

  // getters ////////////////////////////////////////////////////////////////////

  public String getName()
  {
    return m_name;
  }
  
  public String getValue()
  {
    return m_value;
  }

  public List<Property> getProperty()
  {
    return m_properties;
  }


  
  // setters ////////////////////////////////////////////////////////////////////
  
  @XmlElement(name = "name", namespace = "", required = true)
  public void setName(String name) 
    throws JobServiceFault
  {
    m_name = name;
  }

  @XmlElement(name = "value", namespace = "", required = false)
  public void setValue(String value) 
    throws JobServiceFault
  {
    m_value = value;
  } 
  
  @XmlElement(name = "properties", namespace = "", required = false)
  public void setProperty(List<Property> propertylist) 
    throws JobServiceFault
  {
    // Stores the caller's list itself, so later changes to that list show up here.
    m_properties = propertylist;

  } 
}
