/*
 * Keeps the state of an add-filters page segment between requests: the target being edited and its
 * return URL, the group admin object, the selected targets, types and property values, the filter
 * criteria and match condition, the last query, a max-count flag and a map of properties to their
 * values. Most members only store and return a reference; doSort and doGoto are the two that act
 * on a request, both reading the value parameter and updating the shared targets table and the
 * recorded start location. setTargetsTable must have been given a table before either of them
 * runs.
 */
package oracle.sysman.eml.target.grps.adm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.eml.mntr.util.GenDataObjectList;

public class AddFiltersSegmentBean
{
  
  private String m_targetName;
  private String m_targetType;
  private String m_returnUrl;
  private GroupAdminObject m_groupAdminObject = null;
  private List m_selectedTargets = null;
  private GenDataObjectList m_targetsTable = null;
  /**
   * Stays null until set; doSort always stores 0 here and doGoto stores the parsed offset or 0.
   */
  private Integer m_startLocation;
  private List m_filterCritera;
  private String m_matchCondition;
  private String m_selectedTargetTypes;
  private String m_selectedPropertyValues;
  private String m_previousQuery = null;
  private boolean m_showMaxCountExceededMessage;
  
  // Name of the property
  private String propertyName;
  
  private HashMap<String, ArrayList<String>> m_allPropertiesAndValues;
  
  public void setTargetName(String name)
  {
    m_targetName = name;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetType(String type)
  {
    m_targetType = type;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public void setReturnUrl(String url)
  {
    m_returnUrl = url;
  }

  public String getReturnUrl()
  {
    return m_returnUrl;
  }
  
  public void setGroupAdminObject(GroupAdminObject groupAdminObject)
  {
    m_groupAdminObject = groupAdminObject;      
  }

  public GroupAdminObject getGroupAdminObject()
  {
    return m_groupAdminObject;
  }
  
  public void setSelectedTargetList(List selectedTargets)
  {
    m_selectedTargets = selectedTargets;
  }

  public List getSelectedTargetList()
  {
    return m_selectedTargets;
  }

  public void setTargetsTable(GenDataObjectList targetsTable)
  {
    m_targetsTable = targetsTable;
  }

  public GenDataObjectList getTargetsTable()
  {
    return m_targetsTable;
  }
  
  /**
   * Sorts the targets table by the column index in the value parameter and goes back to the first
   * row. A missing value makes the call do nothing, and a value that does not parse falls back to
   * column 0. State "ascending" calls sort(col, false), any other non-blank state calls sort(col,
   * true), and a null or blank state uses the one-argument sort; for example value=2 with
   * state=descending gives sort(2, true).
   */
  public void doSort(HttpServletRequest request)
  {
    String sortValue = request.getParameter("value");
   
    String sortState = request.getParameter("state");
    if ( sortValue != null)
    {
      int columnIndex = 0;
      try {
        columnIndex = Integer.parseInt(sortValue);
      }
      catch(NumberFormatException e) {}

      if( sortState != null && sortState.trim().length() > 0 )
      {
        boolean ascending = false;
        if (sortState.equals("ascending"))
        {
          ascending = true;
        }
        m_targetsTable.sort(columnIndex, !ascending);
      }
      else
      {
        m_targetsTable.sort( columnIndex );
      }
      // reset the start location
      if(m_targetsTable.getMax() > m_targetsTable.getBlockSize())
      {
          m_targetsTable.setStart(0);
      }
      setStartLocation(new Integer(0));
    }
  }


  /**
   * This method takes the HTTP request parameters and tries to page through the data for the active table
   * @param request    HttpServletRequest object for table processing
   */
  public void doGoto(HttpServletRequest request)
  {
    // Example: value 25 is paginated as "25" and records 25. Blankness is checked on the trimmed
    // text, but the untrimmed string is what gets paginated and parsed, so " 10 " is passed as is
    // and records 0.
    String gotoVal = request.getParameter("value");
    if((gotoVal == null) || (("").equals(gotoVal.trim())))
    {
      gotoVal = "0";
    }
    GroupPropertyPickerBean.paginateListData(m_targetsTable, gotoVal );
    // "all" or a non-numeric value records a start location of 0 after the paginate call.
    int startLoc = 0;
    try { startLoc = Integer.parseInt(gotoVal); } catch (NumberFormatException e) { startLoc = 0; }
    setStartLocation(new Integer(startLoc));
  }
  
  public Integer getStartLocation()
  {
    return m_startLocation;
  }

  public void setStartLocation(Integer val)
  {
    m_startLocation = val;
  }
  public void setFilterCritera(List filterCritera)
  {
    m_filterCritera = filterCritera;
  }
  public List getFilterCritera()
  {
    return m_filterCritera;
  }
  public void setMatchCondition(String matchCondition)
  {
    m_matchCondition = matchCondition;
  }
  public String getMatchCondition()
  {
    return m_matchCondition;
  }

  public void setSelectedTargetTypes(String selectedTargetTypes)
  {
    m_selectedTargetTypes = selectedTargetTypes;
  }

  public String getSelectedTargetTypes()
  {
    return m_selectedTargetTypes;
  }

  public void setSelectedPropertyValues(String selectedPropertyValues)
  {
    m_selectedPropertyValues = selectedPropertyValues;
  }
  public String getSelectedPropertyValues()
  {
    return m_selectedPropertyValues;
  }
  
  public void setPreviousQuery(String previousQuery)
  {
    m_previousQuery = previousQuery;
  }
  
  public String getPreviousQuery()
  {
    return m_previousQuery;
  }
  
  public void setShowMaxCountExceededMessage(boolean showMaxCountExceededMessage)
  {
    m_showMaxCountExceededMessage = showMaxCountExceededMessage;
  }
  
  public boolean isShowMaxCountExceededMessage()
  {
    return m_showMaxCountExceededMessage;
  }
  
  public void setPropertyName (String propertyName)
  {
    this.propertyName = propertyName;
  } 

  public String getPropertyName ()
  {
    return propertyName;
  }
  
  /**
   * Stores the caller's map itself, not a copy, so later changes to that map show through
   * getAllPropertiesAndValues.
   */
  public void setAllPropertiesAndValues(HashMap<String, ArrayList<String>> m_allPropertiesAndValues)
  {
    this.m_allPropertiesAndValues = m_allPropertiesAndValues;
  } 
  
  public HashMap<String, ArrayList<String>> getAllPropertiesAndValues()
  {
    return m_allPropertiesAndValues;
  }
  
}
