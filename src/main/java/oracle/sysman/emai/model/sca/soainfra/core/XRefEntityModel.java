package oracle.sysman.emai.model.sca.soainfra.core;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.soa.management.facade.Locator;
import oracle.soa.management.facade.xref.XRefMgmtEntity;
import oracle.soa.management.util.XRefPurgeFilter;
import oracle.sysman.emai.model.sca.SCAObject;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

import org.apache.log4j.Logger;

/**
 * Provides the services to retrieve the meta data about the xref tables
 * in SOA. It also provide methods to allow purging of this data
 * at the table and column level.
 */
public class XRefEntityModel extends SCAObject
{
  public static final String BEAN_NAME = "xref_entity_model";
  private Map<String, XRefEntity> mXrefEntitiesMap = new HashMap<String, XRefEntity>();

  // WebUI XRef Purge form fields
  private boolean _allTablesFlag = false;
  private boolean _selectedTablesFlag = false;
  private boolean _allValuesFlag = false;
  private boolean _markedForDeleteFlag = false;
  private boolean _updatedBtwnFlag = false;
  private String _selectedTable;
  private List<String> _selectedColumns;
  private Date _updatedFrom;
  private Date _updatedTo;
  XRefPurgeFilter _xrefPurgeFilter = null;

  private static final Logger _log = Logger.getLogger(XRefEntityModel.class);

  /**
   * Initialize objects required in the class
   */
  @Override
  protected void initializeSCAData()
  {
    init();
  }

  /**
   * Return locator object
   */
  public Locator getLocatorObject()
  {
    clearLocatorAccessObjects();
    return super.getLocator();
  }

  /**
   * Initialize the connection and populate the xref object for future processing.
   */
  private void init()
  {
    // A fresh map is built on every call, so a failed fetch leaves the cache empty and the next
    // getTableNames or getColumnNames call retries the fetch.
    mXrefEntitiesMap = new HashMap<String, XRefEntity>();
    try {
      // Resets the access state first so a failure from an earlier call is not reported for this
      // fetch; success is never set here, so the flag stays NONE when the fetch works.
      clearLocatorAccessObjects();
      List<XRefMgmtEntity> xrefList = getLocatorObject().getXRefTables();

      for (XRefMgmtEntity xref : xrefList) {
        String xrefURI = xref.getXRefURI();
        List<String> columns = xref.getColumns();
        XRefEntity xrefEntity = new XRefEntity(xrefURI, columns);
        mXrefEntitiesMap.put(xrefURI, xrefEntity);
      }
    } catch (Throwable x) {
      _log.debug(x);
      setLocatorAccessException("SOA_XREF_FETCH_ERROR");
    }
  }

  /**
   * Get the list of xref tables avaialable in the SOA infrastructure
   */
  public List<String> getTableNames()
  {
    List<String> tableNames = new ArrayList<String>();
    // An empty map means either no fetch yet or a failed one, so the locator is queried again; an
    // empty result is returned when the retry also fails.
    if (mXrefEntitiesMap.isEmpty()) {
      init();
    }

    Set tables = mXrefEntitiesMap.keySet();
    Iterator itr = tables.iterator();
    while (itr.hasNext()) {
      String tableName = (String) itr.next();
      tableNames.add(tableName);
    }
    return tableNames;
  }

  /**
   * Get the list of columns for a given xref table.
   *
   * @param tableName
   */
  public List<String> getColumnNames(String tableName)
  {
    List<String> columnNames = new ArrayList<String>();
    if (mXrefEntitiesMap.isEmpty()) {
      init();
    }

    // A null or unknown table name yields an empty list, never null.
    if (tableName != null) {
      XRefEntity xrefEntity = mXrefEntitiesMap.get(tableName);
      // On a match the entity's own column list is returned, not the empty list built above.
      if (xrefEntity != null)
        columnNames = xrefEntity.getXRefColumns();
    }
    return columnNames;
  }

  /**
   * Initialize data required for the purge process.
   */
  public void initBeforePurge()
  {
    // Every form field is cleared so choices from an earlier purge cannot carry into this one.
    _allTablesFlag = false;
    _selectedTablesFlag = false;
    _allValuesFlag = false;
    _markedForDeleteFlag = false;
    _updatedBtwnFlag = false;
    _selectedTable = null;
    _selectedColumns = null;
    _updatedFrom = null;
    _updatedTo = null;
    // A new filter replaces the old one because purge only ever adds columns to it; reusing a
    // filter would keep columns from an earlier purge.
    _xrefPurgeFilter = new XRefPurgeFilter();

    //re-iniitalize
    init();
  }

  /**
   * Return the xref purge filter, or a new one if none is set
   */
  private XRefPurgeFilter getXRefPurgeFilter()
  {
    // Without initBeforePurge the field stays null, and each call returns a new, unshared filter.
    return _xrefPurgeFilter == null ? new XRefPurgeFilter(): _xrefPurgeFilter;
  }

  public void setAllTablesFlag(boolean flag)
  {
    _allTablesFlag = flag;
  }

  public void setSelectedTablesFlag(boolean flag)
  {
    _selectedTablesFlag = flag;
  }

  public void setAllvaluesFlag(boolean flag)
  {
    _allValuesFlag = flag;
  }

  public void setMarkedForDeleteFlag(boolean flag)
  {
    _markedForDeleteFlag = flag;
  }

  public void setUpdatedBtwnFlag(boolean flag)
  {
    _updatedBtwnFlag = flag;
  }

  public void setSelectedTable(String tableName)
  {
    _selectedTable = tableName;
  }

  public void setSelectedColumns(List<String> columnNames)
  {
    _selectedColumns = columnNames;
  }

  public void setUpdatedFrom(Date date)
  {
    _updatedFrom = date;
  }

  public void setUpdatedTo(Date date)
  {
    _updatedTo = date;
  }

  /*
   * Methods to invoke SOA for purging XRef Data
   */

  /**
   * Purge the XRef table data with the providde filter
   */
  public void purge()
  {
    try {
      // Log debug information
      _debug(">>>>>>>>>>>> _allTablesFlag : " + _allTablesFlag);
      _debug(">>>>>>>>>>>> _selectedTablesFlag : " + _selectedTablesFlag);
      _debug(">>>>>>>>>>>> _allValuesFlag : " + _allValuesFlag);
      _debug(">>>>>>>>>>>> _markedForDeleteFlag : " + _markedForDeleteFlag);
      _debug(">>>>>>>>>>>> _updatedBtwnFlag : " + _updatedBtwnFlag);
      _debug(">>>>>>>>>>>> _selectedTable : " + _selectedTable);
      _debug(">>>>>>>>>>>> _selectedColumns : " + _selectedColumns);
      _debug(">>>>>>>>>>>> _updatedFrom : " + _updatedFrom);
      _debug(">>>>>>>>>>>> _updatedTo : " + _updatedTo);

      clearLocatorAccessObjects();
      XRefPurgeFilter filter = getXRefPurgeFilter();
      // Set on every purge, so a false form value also clears any earlier purge-all choice on a
      // reused filter.
      filter.setPurgeAllData(_allValuesFlag);

      // The chosen table and columns are used only when the selected-tables option is on;
      // otherwise they are ignored even if set.
      if (_selectedTablesFlag) {
        filter.setPurgeXRefTableURI(_selectedTable);
        if (_selectedColumns != null) {
          for (String column : _selectedColumns) {
            filter.addColumnToPurge(column);
          }
        }
      }
      filter.setPurgeAllMarkedForDelete(_markedForDeleteFlag);

      // The form's "to" date is the upper bound (purge before it) and the "from" date the lower
      // bound (purge after it); either may be null.
      if (_updatedBtwnFlag) {
        filter.setPurgeDataBefore(_updatedTo);
        filter.setPurgeDataAfter(_updatedFrom);
      }
      getLocatorObject().purgeXRefData(filter);
    } catch (Throwable x) {
      _debug(x);
      setLocatorAccessException("SOA_XREF_PURGE_ERROR");
    }
  }

  // ************** GET METHODS *****************************
  /**
   * Get Locator access flag State
   *
   * @return The flag state
   * @see LocatorAccess
   */
  public LocatorAccess getLocatorAccessFlag()
  {
    return m_locatorAccessFlag;
  }

  /**
   * Get message text for flag LocaltorAccess.EXCEPTION
   *
   * @return Exception text
   * @see XRefEntityModel#getLocatorAccessFlag
   */
  public String getLocatorAccessExceptionString()
  {
    return m_locatorAccessExceptionString;
  }

  /**
   * Resets all variables used by XRefEntityModel.getLocatorAccess* methods.
   */
  public void clearLocatorAccessObjects()
  {
    // NONE means no access has been tried since the last reset; callers read this state after init
    // or purge.
    m_locatorAccessFlag = LocatorAccess.NONE;
    m_locatorAccessExceptionString = null;
  }

  /**
   * Sets flags to represent a successful access of the Locator
   */
  public void setLocatorAccessSuccess()
  {
    m_locatorAccessFlag = LocatorAccess.SUCCESS;
    m_locatorAccessExceptionString = null;
  }

  /**
   * Set flags to represent failed access of Locator API retaining a string that describes the error.
   */
  public void setLocatorAccessException(String msgId)
  {
    m_locatorAccessFlag = LocatorAccess.EXCEPTION;
    // Stores the localized text for the message id rather than the exception, so users never see
    // the underlying error text.
    m_locatorAccessExceptionString = ResourceUtils.getAppMessage(msgId, getLocale());
  }

  // State of access to the locator object flag
  /**
   * Flag representing the state of access to the SOA Locator API
   */
  public enum LocatorAccess {
    /** An acces to the locator API has not been attempted */
    NONE,
    /** An access attempted completed successfully */
    SUCCESS,
    /** An access attempted completed with an exception */
    EXCEPTION
  }
  private LocatorAccess m_locatorAccessFlag = LocatorAccess.NONE; // access to Locator object state
  private String m_locatorAccessExceptionString = null; // describes the exception

  // Allow UI logging messages from within instances of this class.
  public void _debug(String msg)
  {
    _log.debug(msg);
  }

  public void _debug(Throwable t)
  {
    _log.debug(t.getMessage(), t);
  }
}
