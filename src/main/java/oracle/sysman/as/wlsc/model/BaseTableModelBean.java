package oracle.sysman.as.wlsc.model;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.utils.StringUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.model.wls.mt.ScopeUtil;

/**
 * Super class for all generic rowdata based wlsc table model beans. If you are writing
 * a non-scrollable table model bean, please consider using {@link oracle.sysman.as.wlsc.model.BaseTableModelBean}
 * to extend your model bean.
 * 
 */
public abstract class BaseTableModelBean extends BaseTxModelBean {
  static private final Logger LOG = Logger.getLogger(BaseTableModelBean.class,
      "oracle.sysman.as.wlsc.model.rsc.WLSCommon");

	/**
	 * Table model parameter key.
	 */
  public static final String VIEW_KEY_TABLE_MODEL = "view_key_table_model";

  /**
   * Selected rows parameter key.
   */
  public static final String VIEW_KEY_SELECTED = "view_key_selected";

  /**
   * List containing user selected rows (ConsoleValueObjects)
   */
  private List<ConsoleValueObject> _currentSelectedRows;

  /**
   * List containing the column names that need to be displayed in the table
   */
  private List<String> _chosenColumns;
  
  
  /**
   * The ObjectName of WeblogicMBean in the query scope (managed node)
   */
  private ObjectName _queryScopeMBeanName;
  
  /**
   * Key of the cached table query object.
   */
  static final String KEY_CACHED_TABLE_QUERY = "KEY_CACHED_TABLE_QUERY";

  /**
   * Get the list of columns chosen to be displayed in the table
   * 
   * @return A list of names of columns
   */
  public List<String> getChosenColumns() {
    // Created on first use so callers that add or remove columns never get null.
    if (_chosenColumns == null) {
      _chosenColumns = new ArrayList<String>();
    }
    return _chosenColumns;
  }

  /**
   * Set the list of column names that are to be displayed in the table
   * 
   * @param colList List of column names to be displayed
   */
  public void setChosenColumns(List<String> colList) {
    _chosenColumns = colList;
  }

  /**
   * Add another column to displayed in the table
   * 
   * @param chosenColumn Name of the column to be displayed
   */
  public void addChosenColumn(String chosenColumn) {
    getChosenColumns().add(chosenColumn);
  }

  /**
   * Remove a column from the list of columns chosen to be displayed in the table
   * 
   * @param chosenColumn Name of the column to be removed
   */
  public void removeChosenColumn(String chosenColumn) {
    getChosenColumns().remove(chosenColumn);
  }

  /**
   * @return a list of cvo object presenting the table data. If the table data is empty
   * method should return an empty list
   * @throws Exception encountered during fetching the data.
   */
  public abstract List<ConsoleValueObject> getCollection() throws Exception;

  /**
   * Add an empty row to this table.
   * 
   * @return a new row or null if no row is added/acceptable.
   * @throws Exception encountered during adding the row.
   */
  public ConsoleValueObject doAddRow() throws Exception {
    ConsoleValueObject newRow = getNewRowEntry();

    if (newRow != null) {
      // Assumes getCollection returns a changeable list, not null, whenever a new row is built.
      List<ConsoleValueObject> rowData = getCollection();
      rowData.add(newRow);
    }
    return newRow;
  }

  /**
   * Remove one or more rows from this table.
   * 
   * @param selectedRows
   *            rows to be removed.
   * 
   * @throws Exception
   *             encountered during row removal.
   */
  public void doDeleteRows(List<ConsoleValueObject> selectedRows) throws Exception {
    if (selectedRows == null) {
      return;
    }
    /* 1. Remove the selected rows from the current list of rows */
    List<ConsoleValueObject> rowData = getCollection();
    if (rowData == null) {
      return;
    }

    for (ConsoleValueObject entry : selectedRows) {
      // Removal uses equals, so it depends on how the row class defines equality; rows not in the
      // table are ignored.
      rowData.remove(entry);
    }
  }

  /**
   * @return a new data row added to this table.
   */
  protected ConsoleValueObject getNewRowEntry() {
    return null;
  }
  
  /**
   * @return the _queryScopeMBeanName
   */
  public ObjectName _getQueryScopeMBeanName() {
    if (_queryScopeMBeanName == null) {
      // Worked out once and cached; while the handle gives null, the lookup is tried again on
      // every call.
      _queryScopeMBeanName = getObjectNameFromHandle();
    }
    return _queryScopeMBeanName;
  }

  /**
   * @return true if the scope of the query bean is the global weblogic 
   */
  public boolean isGlobalScopeQuery() {
    // Handle the backward compatibility
    if (_getQueryScopeMBeanName() == null)
      return true;
    // A null scope name counts as global, so beans without a query scope act as before.
    return (ScopeUtil.isGlobalType(_getQueryScopeMBeanName()));
  }
  
  /**
   * @return true if the query scope is the partition
   */
  public boolean isPartitionScopeQuery()
  {
    return (ScopeUtil.isPartitionType(_getQueryScopeMBeanName()));
  }
  
  /**
   * @return true if the query scope is ResourceGroupTemplate
   */
  public boolean isResourceGroupTemplateScopeQuery()
  {
    return (ScopeUtil.isResourceGroupTemplateType(_getQueryScopeMBeanName()));
  }

  /**
   * @return true if the query scope is ResourceGroup
   */
  public boolean isResourceGroupScopeQuery()
  {
    return (ScopeUtil.isResourceGroupType(_getQueryScopeMBeanName()));
  }

  /**
   * @param jmxQueryString Query that needs to be converted in-scope
   * @return A JMX query that is in scope with the managed node
   */
  public ObjectName getInScopeJMXQuery(String jmxQueryString)
  {
    return ScopeUtil.getInScopeJMXQuery(_getQueryScopeMBeanName(), jmxQueryString);
  }
  
  /**
   * Sets the currently selected rows from the table.
   */
  public void setCurrentSelectedRows(List<ConsoleValueObject> cvos) {
    _currentSelectedRows = cvos;
  }

  /**
   * Gets the currently selected rows from the table.
   * 
   * @return list containing CVOs representing the current selected rows
   */
  public List<ConsoleValueObject> getCurrentSelectedRows() {
    if (_currentSelectedRows != null) {
      return _currentSelectedRows;
    }
    // Hands back a fresh empty list each time, so adding to it does not change the selection.
    return new ArrayList<ConsoleValueObject>();
  }

  /**
   * Gets the currently selected row from the table. This method should be used only
   * when 'Multiple Selection = Disabled'.
   * 
   * @return CVO representing the current selected row. If no row or more than one row
   *         is selected, returns null.
   */
  public <T extends ConsoleValueObject> T getCurrentSelectedRow() {
    if (_currentSelectedRows != null && _currentSelectedRows.size() == 1) {
      // The cast is unchecked; a wrong type parameter fails at the caller, not here.
      return (T) _currentSelectedRows.get(0);
    }
    return null;
  }

  /**
   * Subclass should override this method to lists all the columns that needs exact search.
   * 
   * {@link oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject}
   * 
   * @return the set of column names, never return null.
   */
  public Set<String> getExactSearchColumns() {
    return Collections.emptySet();
  }

 /**
   * Initialize the data and remove the table model parameter.
   */
  @Override
  public void initializeData()
  {
    super.initializeData();
    // Drops the table model parameter from the scope on each initialization.
    removeScopeParameter(VIEW_KEY_TABLE_MODEL);
  }

  /**
   * This method is for internal use only. It will invoke getVisibleAttributesArray with a null
   * column map.
   */
  protected String[] getVisibleAttributesArray(String[] attr) {
    Map<String, String> attrMap = null;
    return getVisibleAttributesArray(attr, attrMap);
  }

  /**
   * This method is for internal use only. Its purpose is to check a list of user chosen columns
   * against the columns actually requested for data fetch. We need this check
   * 
   * 1. to ensure that we only fetch the columns that they actually want. 2. The UI view layer will
   * use the attributes fetched as row data along with table definition to construct
   * ConsoleValueObject.
   * 
   * NOTE: colAttrMap is needed for cases where we are fetching additional data for a particular column.
   * 
   * @param attr
   *            full set of attributes requested for data fetch
   * @param colAttrMap
   *            list of columns that requires additional data fetching
   * @return the set of attributes that should be actually used for data fetch
   */
  protected String[] getVisibleAttributesArray(final String[] attr, final Map<String, String> colAttrMap) {
    String[] result;
    List<String> visibleColumns = getChosenColumns();
    // An empty or null column choice means all columns are shown, so the full attribute array
    // comes back unchanged.
    if (visibleColumns == null || visibleColumns.isEmpty()) {
      result = attr;
    } else {
      Set<String> visibleSet = new HashSet<String>(visibleColumns);
      Set<String> intersection = new HashSet<String>(Arrays.asList(attr));
      // Only attributes that were both requested and chosen are kept. With attr [A,B,C] and chosen
      // [B,D] the result is [B]. Order is not kept because of the HashSet.
      intersection.retainAll(visibleSet);
      // Add any additional properties that we also need to fetch.
      if (colAttrMap != null) {
        for (String colName : colAttrMap.keySet()) {
          if (visibleColumns.contains(colName)) {
            // Adds the extra attribute for a chosen column even when it was not in attr. With map
            // {B->B2} and chosen [B] the result is [B,B2].
            intersection.add(colAttrMap.get(colName));
          }
        }
      }
      result = intersection.toArray(new String[intersection.size()]);
    }
    if (LOG.isFineEnabled()) {
      LOG.fine("getVisibleAttributesArray: returning = " + Arrays.toString(result));
    }
    return result;
  }

  /**
   * This version of the method will also inject the mandatory properties into the output
   * 
   * @param attr full set of attributes requested for data fetch
   * @param mandatoryAttr attributes always appended to the output
   * @return the visible attributes followed by the mandatory attributes
   */
  protected String[] getVisibleAttributesArray(String[] attr, String[] mandatoryAttr) {
    return getVisibleAttributesArray(attr, null, mandatoryAttr);
  }

  /**
   * This version of the method will also inject the mandatory properties into the output
   * 
   * @param attr full set of attributes requested for data fetch
   * @param colAttrMap list of columns that requires additional data fetching
   * @param mandatoryAttr attributes always appended to the output
   * @return the visible attributes followed by the mandatory attributes
   */
  protected String[] getVisibleAttributesArray(String[] attr, Map<String, String> colAttrMap, String[] mandatoryAttr) {
    String[] visibleAttrs = getVisibleAttributesArray(attr, colAttrMap);
    // mandatoryAttr must not be null. Mandatory names are appended without removing duplicates, so
    // a name may appear twice.
    String[] finalAttrs = new String[visibleAttrs.length + mandatoryAttr.length];
    System.arraycopy(visibleAttrs, 0, finalAttrs, 0, visibleAttrs.length);
    System.arraycopy(mandatoryAttr, 0, finalAttrs, visibleAttrs.length, mandatoryAttr.length);
    return finalAttrs;
  }

  /**
   * This method checks the list of user-desired columns against a column name
   * 
   * @param colName properly formatted column name
   * @return true if the column is indeed a column to be displayed
   */
  protected boolean isVisibleColumn(String colName) {
    boolean result = true;
    List<String> visibleColumns = getChosenColumns();
    if (visibleColumns == null || visibleColumns.isEmpty()) {
      result = true;
    } else {
      // Chosen column names are compared in upper-case property form, so the lookup upper-cases
      // the name first.
      colName = StringUtils.upperCaseProperty(colName);
      result = getChosenColumns().contains(colName);
    }
    if (LOG.isFineEnabled()) {
      LOG.fine("isVisibleColumn(" + colName + ") returning = " + result);
    }
    return result;
  }

  /**
   * This method checks the list of user-desired columns against a list of column names
   * 
   * @param colNames list of column names
   * @return true if at least one of the column is to be displayed
   */
  protected boolean areVisibleColumns(String[] colNames) {
    for (int i = 0; i < colNames.length; i++) {
      if (isVisibleColumn(colNames[i])) {
        return true;
      }
    }
    return false;
  }

  /**
   * Override the superclass method to place the user selected columns list into the CVO.
   */
  protected void fetchProperties(ConsoleValueObject cvo, Object sourceObject) {
    // Errors are logged and swallowed, so a failed fetch leaves the CVO partly filled.
    try {
      List<String> visibleColumns = getChosenColumns();
      if (visibleColumns != null && !visibleColumns.isEmpty()) {
        cvo.setPropertiesChosen(visibleColumns);
      }
      super.fetchProperties(cvo, sourceObject);
    } catch (Exception e) {
      LOG.severe(e.getMessage(), e);
    }
  }
  
  /**
   * Get the cached query object is associated with the table model component. In 
   * case of the query model which extends the table model, the cached values are
   * stored the query model view cache. Sub class can override this method to override
   * the behavior. 
   * 
   * @return the cached query object
   */
  public Object getTableQueryBean() {
    return getScopeParameter(KEY_CACHED_TABLE_QUERY);
  }

  /**
   * Set the query model so it can get the cached data. 
   * 
   * @param tableQueryBean the query object to cache
   */
  public void setTableQueryBean(Object tableQueryBean) {
    setScopeParameter(KEY_CACHED_TABLE_QUERY, tableQueryBean);
  }
  
  /**
   * Re-initialize the model values. For table model, if the input fields on UI are resettable, they will be reset.
   * The default implementation is to invoke utility method to reset the input fields on UI. Sub-classes can
   * override the behavior.
   * 
   */
  @Override
  public void reset() {
    super.reset();
    try {
      // Invoke utility class UI method to reset all the input fields.
      Class cl = Class.forName("oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils", true, Thread.currentThread()
          .getContextClassLoader());
      Method m = cl.getMethod("resetTable");
      // resetTable is called as a static method, and the Class object passed in is ignored as the
      // target.
      m.invoke(cl);
    } catch (Exception e) {
      LOG.warning("Exception occurs while resetting the input fields on UI.", e);
    }
  }
}
