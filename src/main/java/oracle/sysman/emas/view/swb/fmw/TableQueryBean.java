package oracle.sysman.emas.view.swb.fmw;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.AttributeCriterion;
import oracle.adf.view.rich.model.ConjunctionCriterion;
import oracle.adf.view.rich.model.Criterion;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.sysman.emas.model.swb.fmw.FmwAlertInfo;

/**Backing bean class for search operation in tables*/
public class TableQueryBean
{
  /** query Descriptor.*/
  private QueryDescriptor m_alertsDescriptor = null;

  /** constructor.*/
  public TableQueryBean()
  {
    m_alertsDescriptor = new TableQueryDescriptor();
  }

  /** 
   * Method to get alert query descriptor 
   * @return m_alertsDescriptor member variable
   */
  public QueryDescriptor getAlertsQueryDescriptor()
  {
    return m_alertsDescriptor;
  }

  /**
   * Actual code which performs filtering.
   * @param event QueryEvent
   * @param collModel collection model of alerts
   * @return filtered list of alerts, or null if no filter value is set
   */
  public List<FmwAlertInfo> processAlertTableFilter(QueryEvent event,
      List<FmwAlertInfo> collModel)
  {
    FilterableQueryDescriptor descriptor = 
      (FilterableQueryDescriptor) event.getDescriptor();
    List<FmwAlertInfo> newList = null;
    Map<String, Object> filterCriteria = descriptor.getFilterCriteria();

    // Each non-null criterion narrows the list left by the one before, so the filters combine as
    // AND. When no criterion has a value, null is returned, not the original list.
    if (filterCriteria != null && !filterCriteria.isEmpty())
    {
      Set<String> keySet = filterCriteria.keySet();
      for (String key : keySet)
      {
        Object filterValue = filterCriteria.get(key);
        if (filterValue != null)
        {
          String criteria = filterValue.toString();
          boolean isCaseSensitive = isCaseSensitive(descriptor, key);
          if (newList == null)
          {
            // The first filter reads the caller's list and each later one reads the previous
            // result. The caller's list is never modified.
            newList = filterTraceData(collModel, key, criteria, isCaseSensitive);
          }
          else
          {
            newList = filterTraceData(newList, key, criteria, isCaseSensitive);
          }
        }
      }
    }

    return newList;
  }


  /** Method to check if we support case sensitive search.
   * @return boolean
   */
  private boolean isCaseSensitive(FilterableQueryDescriptor descriptor, 
      String key)
  {
    Map<String, Set<FilterableQueryDescriptor.FilterFeature>> features = 
      descriptor.getFilterFeatures();

    // Only the first element of the feature set is checked. The set's iteration order therefore
    // decides the result when a column has more than one feature.
    if (features != null && !features.isEmpty() && features.get(key) != null)
    {
      Set<FilterableQueryDescriptor.FilterFeature> featureSet = features.get(key);
      Object[] array = featureSet.toArray();
      if (array[0] == FilterableQueryDescriptor.FilterFeature.CASE_SENSITIVE)
      {
        return true;
      }
    }

    return false;
  }

  /** filters alert rows of tables and puts them in a new collection model.*/
  private List<FmwAlertInfo> filterTraceData(List<FmwAlertInfo> collModel, 
      String property,
      String criteria,
      boolean isCaseSensitive)
  {
    List<FmwAlertInfo> newList = new ArrayList<FmwAlertInfo>();
    for (FmwAlertInfo alert : collModel)
    {
      if (showAlertRow(alert, property, criteria, isCaseSensitive))
      {
        newList.add(alert);
      }
    }
    return newList;
  }

  /**  Filter data for a particular cell based on criteria
   * @return boolean return if cell value matches filter
   * criterion*/
  private boolean showAlertRow(FmwAlertInfo alert, String property,
      String criteria, boolean isCaseSensitive)
  {
    // An empty criterion matches every row, so a cleared filter field keeps all rows.
    if (criteria == null || criteria.length() == 0)
    {
      return true;
    }

    // A property name outside the four handled here leaves cellValue null, so no row matches that
    // criterion.
    String cellValue = null;
    if ("simpleTargetName".equals(property))
    {
      cellValue = alert.getSimpleTargetName();
    }
    else if ("problemKey".equals(property))
    {
      cellValue = alert.getProblemKey();
    }
    else if ("numIncidents".equals(property))
    {
      cellValue = alert.getNumIncidents();
    }
    else if ("lastUpdatedAsString".equals(property))
    {
      cellValue = alert.getLastUpdatedAsString();
    }

    // Case-insensitive mode lowercases both sides before the substring test, so "Err" matches
    // "error".
    if (!isCaseSensitive)
    {
      criteria = criteria.toLowerCase();
      if (cellValue != null)
      {
        cellValue = cellValue.toLowerCase();
      }
    }

    // A null cell never matches a non-empty criterion.
    if (cellValue != null && cellValue.contains(criteria))
    {
      return true;
    }

    return false;
  }

  /**
   * Query Descriptor class.
   * */
  public class TableQueryDescriptor 
    extends
      FilterableQueryDescriptor
  {
    /**
     * Filled by setFilterCriteria. Until then it is null, and processAlertTableFilter returns
     * null.
     */
    Map<String, Object> _filterCriteria;
    /**
     * empty Implementation
     * @param name criterion name.
     */
    public void addCriterion(String name)
    {
    }

    /** @return null */
    public Map<String, Object> getUIHints()
    {
      return null;
    }

    /** @return null */
    @Override
    public AttributeCriterion getCurrentCriterion()
    {
      return null;
    }

    /** empty implementation */
    public void setCurrentCriterion(AttributeCriterion attrCriterion)
    {
    }

    /**
     * empty Implementation
     * @param criterion criterion.
     */
    public void removeCriterion(Criterion criterion)
    {
    }

    /**
     * empty implementation
     * @return null
     */
    public ConjunctionCriterion getConjunctionCriterion()
    {
      return null;
    }

    /** @return _filterCriteria map */
    @Override
    public Map<String, Object> getFilterCriteria()
    {
      return _filterCriteria;
    }

    /** sets filter criteria map
     * @param filterCriteria String-Object mapping containing filter settings. */
    public void setFilterCriteria(Map<String, Object> filterCriteria)
    {
      this._filterCriteria = filterCriteria;
    }

    /**
     * empty implementation
     * @return null
     */
    public String getName()
    {
      return null;
    }

    /**
     * empty implementation
     * @param mode query mode
     */
    public void changeMode(QueryDescriptor.QueryMode mode)
    {
    }
  }

}
