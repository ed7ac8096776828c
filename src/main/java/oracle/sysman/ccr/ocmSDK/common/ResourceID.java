/*
 * Holds a facility and a message name set once at construction; MessageBundle looks messages up by
 * getName alone.
 */
package oracle.sysman.ccr.ocmSDK.common;

public class ResourceID 
{
  private String m_facility = null;
  private String m_name = null;
  
  public ResourceID(String facility, String name) 
  {
    m_facility = facility;
    m_name = name;
  }
  
  public String toString()
  {
    // Joins the two parts with a colon, e.g. facility "Common" and name "X" give "Common:X".
    return m_facility + ":" + m_name;
  }
  
  public String getBundle()
  {
    return m_facility;
  }
  
  public String getName()
  {
    return m_name;
  }
}
