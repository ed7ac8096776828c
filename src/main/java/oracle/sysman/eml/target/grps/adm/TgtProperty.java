/*
 * Holds one filter on a target property: the type, the property name, its display name and NLS id,
 * the chosen condition, the value and a selected flag. The static methods turn a list of these
 * filters plus the group's match condition into one delimited string, and turn such a string back
 * into the filter criteria of a GroupAdminObject. The restore merges the string into the group's
 * known filters and the user-defined ones read over the connection. getFiltersToSave and
 * generateFiltersFromString must use the same separators and field order.
 */
package oracle.sysman.eml.target.grps.adm;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Category;

/**
 * The class encapsulates the Target Type and Property
 * used as a group filter.
  */
public class TgtProperty implements Cloneable
{

  private final static Category m_log = Category.getInstance(TgtProperty.class);

  private String m_propertyName = null;
  private String m_propertyDispName = null;
  private String m_propertyDispNlsId = null;
  private String m_targetType = null;
  private boolean m_selected = false;
  private String m_selectedFilterCondition ;
  private String m_propertyValue;
  /**
   * None of the separators contains a regex metacharacter, so String.split in
   * generateFiltersFromString treats them as literal text.
   */
  private static final String NAME_VALUE_SEPARATOR = "##FC##";
  private static final String ROW_SEPARATOR = "##ROW##";
  private static final String MATCH_CONDITION_SEPARATOR = "##MTC##";

  public TgtProperty(String targetType, String propertyName, String propertyDispName,String propertyDispNlsId)
  {
   m_targetType = targetType;
   m_propertyName = propertyName;
   m_propertyDispName = propertyDispName;
   m_propertyDispNlsId = propertyDispNlsId;
  }

  public void setPropertyName(String propertyName)
  {
      m_propertyName = propertyName;
  }

  public String getPropertyName()
  {
    return m_propertyName;
  }

  public void setPropertyDispName(String propertyDispName)
  {
      m_propertyDispName = propertyDispName;
  }

  public String getPropertyDispName()
  {
    return m_propertyDispName;
  }

  public void setPropertyDispNlsId(String propertyDispNlsId)
  {
      m_propertyDispNlsId = propertyDispNlsId;
  }

  public String getPropertyDispNlsId()
  {
    return m_propertyDispNlsId;
  }

  public void setTargetType(String targetType)
  {
      m_targetType = targetType;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public void setSelected(boolean selected)
  {
      m_selected = selected;
  }

  public boolean isSelected()
  {
    return m_selected;
  }

  public void setSelectedFilterCondition(String selectedFilterCondition)
  {
      m_selectedFilterCondition = selectedFilterCondition;
  }

  public String getSelectedFilterCondition()
  {
    return m_selectedFilterCondition;
  }

  public void setPropertyValue(String propertyValue)
  {
      m_propertyValue = propertyValue;
  }

  public String getPropertyValue()
  {
    return m_propertyValue;
  }

  /**
   * Copies every field into a new object; the fields are Strings and a boolean, so changing the
   * copy does not affect this one.
   */
  public Object clone()
  {
      TgtProperty tgt = new TgtProperty( m_targetType, m_propertyName, m_propertyDispName, m_propertyDispNlsId);
      tgt.setSelected(m_selected);
      tgt.setSelectedFilterCondition(m_selectedFilterCondition);
      tgt.setPropertyValue(m_propertyValue);
      return tgt;
  }

  /**
   * A value of only whitespace counts as empty, so such a filter is not saved, and after a restore
   * it is kept only if it is the name, type or host filter.
   */
  public boolean isEmpty()
  {
      if (  ( m_propertyValue == null ) || ( "".equals(m_propertyValue.trim()) )  )
      {
        return true;
      }
      return false;
  }

  //Form the filter list into a string
  //matchCondition##FC##value##MTC##row##ROW##row...
  public static String getFiltersToSave ( List filters, GroupAdminObject grpAdmin)
  {
    // Each non-empty filter becomes one row: type, condition, property name and value joined by
    // ##FC## and ended by ##ROW##. The rows follow a prefix that holds the match condition.
    // Returns null when no filter has a value, so the match condition is never saved alone. A null
    // target type is appended as the text "null", which the restore turns back into null. Example:
    // one filter of type t1 gives
    // matchCondition##FC##<match>##MTC##t1##FC##<cond>##FC##<name>##FC##<value>##ROW##.
    StringBuffer saveQueryPre = new StringBuffer();
    StringBuffer saveQuery = new StringBuffer();
    TgtProperty prop;

    saveQueryPre.append("matchCondition")
                .append(NAME_VALUE_SEPARATOR).append(grpAdmin.getMatchCondition())
                .append(MATCH_CONDITION_SEPARATOR);

    for(int i=0; i < filters.size(); i++)
    {
      prop = (TgtProperty)filters.get(i);
      //Only filters with a value are saved
      if ( !prop.isEmpty() )
      {
          saveQuery
          .append(prop.getTargetType()).append(NAME_VALUE_SEPARATOR)
          .append(prop.getSelectedFilterCondition()).append(NAME_VALUE_SEPARATOR)
          .append(prop.getPropertyName()).append(NAME_VALUE_SEPARATOR)
          .append(prop.getPropertyValue()).append(ROW_SEPARATOR);
          if (m_log.isDebugEnabled())
          {
            m_log.debug( "filters to save  " + saveQuery.toString());
          }
      }
    }
    String s = null;

    /* Tokenizable representation of the filters,
       restored by generateFiltersFromString
    */
    if (saveQuery.length() > 0)
    {
      s = saveQueryPre.append(saveQuery).toString();
    }
    return s;
  }

  /**
   * Does nothing for a null or blank string. Splits on ##MTC## into the prefix and the rows, takes
   * the match condition from the text after ##FC## in the prefix, and stops there when no rows
   * follow. The rows are applied to the group's current filter criteria, extended with the
   * user-defined filters, and the result is stored back with setFilterCriteria.
   */
  public static void generateFiltersFromString(Connection conn, GroupAdminObject grpAdmin, String savedFilterString)
  {
    if( savedFilterString == null || "".equals(savedFilterString.trim()) )
    {
      return ;
    }

    String tokens[] = savedFilterString.split(MATCH_CONDITION_SEPARATOR);
    if (m_log.isDebugEnabled())
    {
      m_log.debug( "TOKEN " + savedFilterString + " Length =" + tokens.length);
    }


    String vals[] = tokens[0].split(NAME_VALUE_SEPARATOR);
    if (m_log.isDebugEnabled())
    {
      m_log.debug( " Token 0 length" +vals.length);
    }
    grpAdmin.setMatchCondition(vals[1]);
    if (tokens.length == 1 || tokens[1] == null )
    {
      return ;
    }

    List allFilters = grpAdmin.getFilterCriteria() ;
    try
    {
      // If reading the user-defined filters fails, the SQLException is dropped and rows are
      // matched against the existing criteria only; a null result adds nothing.
      List udpFilters = GroupPropertyPickerController.getUDPFilters( conn, null,grpAdmin.isDynamicGroup() );
      if (udpFilters != null)
      {
        allFilters.addAll(udpFilters);
      }
    }
    catch(SQLException sqle)
    {
      //ignored, the existing filters are used
    }

    Map map = new HashMap();
    TgtProperty prop ;

    //create a map of all the filters
    for (int i=0; i < allFilters.size(); i++)
    {
      prop = (TgtProperty) allFilters.get(i);
      // Each key is the type, "_" and the property name. A filter with a null type gives "null_"
      // plus the name, which is the same key that a saved row with type "null" builds below. When
      // two filters share a key, the later one wins.
      map.put(prop.getTargetType() + "_" + prop.getPropertyName(), prop);
    }
    // Each row: type##FC##condition##FC##name##FC##value
    String elemsArray[] = tokens[1].split(ROW_SEPARATOR);

    for (int i=0; i < elemsArray.length; i++)
    {
      String str = elemsArray[i];
      vals = str.split(NAME_VALUE_SEPARATOR);

        // Row fields are type, condition, name and value at indexes 0 to 3, and the key is built
        // from indexes 0 and 2; a row that names no known filter is skipped. Example:
        // "t1##FC##c##FC##p##FC##v" gives the filter keyed "t1_p" condition c and value v.
        prop = (TgtProperty) map.get(vals[0]+ "_" + vals[2]);
        if (prop != null)
        {
          prop.setTargetType("null".equals(vals[0]) ? null : vals[0]);
          prop.setSelectedFilterCondition(vals[1]);
          prop.setPropertyValue(vals[3]);
        }
    }

    //Remove all the empty filters other than Name, Type and Host
    for (int i=allFilters.size() - 1; i > 0; i--)
    {
      // Walks backward so that removing an index does not shift entries still to be visited. Empty
      // filters are dropped except target_name, target_type and host_name; index 0 is never
      // examined, so the first filter always stays.
      prop = (TgtProperty) allFilters.get(i);
      if (prop.isEmpty() && !"target_name".equals(prop.getPropertyName()) &&   !"target_type".equals(prop.getPropertyName()) && !"host_name".equals(prop.getPropertyName()))
      {
          allFilters.remove(i);
      }
      else
      {
        if (m_log.isDebugEnabled())
        {
          m_log.debug( "Taregt Type "+ prop.getTargetType() + "# Filter Condition " + prop.getSelectedFilterCondition() + " Value " +prop.getPropertyValue()  );
        }
      }
    }

    grpAdmin.setFilterCriteria(allFilters);
  }
}
