/*
 * Holds one target property: its name, display name and display NLS id. fromARRAY turns a database
 * ARRAY of STRUCT rows into an array of these objects, and extractRow builds each one. The stored
 * name is wrapped in percent signs.
 */
package oracle.sysman.eml.jobs.create;

import java.sql.SQLException;

import oracle.sql.ARRAY;
import oracle.sql.STRUCT;

public class TargetProperty
{

  private String m_property_name;
  private String m_property_display_name;
  private String m_property_display_nlsid;

  //
  //get/set methods
  //
  public String getPropertyName()
  {
    return m_property_name;
  }

  public String getPropertyDisplayName()
  {
    return m_property_display_name;
  }

  public String getPropertyDisplayNlsID()
  {
    return m_property_display_nlsid;
  }

  /**
   * Only the display name can change after construction; the name and NLS id are set just by the
   * three-argument constructor.
   */
  public void setPropertyDisplayName(String propDisplayName)
  {
    m_property_display_name = propDisplayName;
  }

  //Constructors
  public TargetProperty()
  {
  }

  public TargetProperty(String name, String displayName, String displayNlsId)
  {
    m_property_name         = name;
    m_property_display_name = displayName;
    m_property_display_nlsid = displayNlsId;
  }


  /**
   * A null ARRAY gives null, not an empty array. Otherwise each element must be a STRUCT, and the
   * result keeps the element order.
   */
  public static TargetProperty[] fromARRAY(ARRAY arr) throws SQLException
  {
    if (arr ==null) return null;
    Object[] elements = (Object[])arr.getArray();
    TargetProperty[] rows = new TargetProperty[elements.length];
    for (int i=0; i<elements.length; i++)
    {
      STRUCT struct=(STRUCT)elements[i];
      TargetProperty row = extractRow(struct);
      rows[i] = row;
    }
    return rows;
  }

  private static TargetProperty extractRow(STRUCT struct) throws SQLException
  {
    // Reads the first three attributes as strings, in the order name, display name, NLS id.
    Object[] fields = struct.getAttributes();

    String propertyName = (String)fields[0];
    String parameter_display_name = (String)fields[1];
    String parameter_display_nls_id = (String)fields[2];
  
    // The name gains a percent sign on each side, so "host" is stored as "%host%".
    return new TargetProperty("%"+propertyName+"%", parameter_display_name, parameter_display_nls_id);
  }
}
