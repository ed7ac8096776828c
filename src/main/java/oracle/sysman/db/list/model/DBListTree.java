package oracle.sysman.db.list.model;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.jdbc.OracleResultSet;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * A 'Tree' containing database root rows.
 * 
 */
public class DBListTree
{
  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(DBListTree.class);

  // A DBListTree is built from results of a query.

  // The Fetch-and-convert process builds the complete tree and rootRows are fully populated before the page displays.
  // Table models don't need data until the page is rendered (fetched) after the query.

  // FIND also simply inspects the finished tree before display.

  private List<DBRow> m_visibleRootrows = null;

  /**
   * Holds every row with no parent, in query order; doFind and fixupParentChild filter this list
   * into m_visibleRootrows.
   */
  private List<DBRow> m_rootrows = new ArrayList<DBRow>();

  /**
   * Built fresh by addDBRows and cleared by fixupParentChild, so lookups by GUID only work while
   * rows are being added.
   */
  Map<String, DBRow> m_guid2DBRow = null;
  
  // Summary page Oracle Bean column names
  static final String TARGETGUID = "TARGETGUID";
  static final String TARGETNAME = "TARGETNAME";  
  static final String TARGETTYPE = "TARGETTYPE"; 
  static final String TARGETDISPLAYNAME = "TARGETDISPLAYNAME"; 
  static final String STATUS = "STATUS";  
  static final String CURRENT_SUB_STATUS = "CURRENT_SUB_STATUS"; 
  static final String BROWNOUT_STATUS = "BROWNOUT_STATUS";  
  static final String DEPARTMENT = "DEPARTMENT";
  static final String DEPLOYMENT_TYPE = "DEPLOYMENT_TYPE";  
  static final String LIFECYCLE_STATUS = "LIFECYCLE_STATUS";
  static final String LINE_OF_BUSINESS = "LINE_OF_BUSINESS";  
  static final String LOCATION = "LOCATION";
  static final String TARGET_VERSION = "TARGET_VERSION";  
  static final String OPERATING_SYSTEM = "OPERATING_SYSTEM";  
  // PORT is not used in this Oracle Bean
  static final String PLATFORM = "PLATFORM"; 
  static final String SITE = "SITE";
  static final String USER_COMMENT = "USER_COMMENT";
  static final String CONTACT = "CONTACT";
  static final String COST_CENTER = "COST_CENTER";
  static final String CSI = "CSI";
  static final String DATA_GUARD_STATUS = "DATA_GUARD_STATUS";
  static final String IS_SHARD = "IS_SHARD";
  static final String IS_DEDICATED = "IS_DEDICATED";  
  static final String CDB_STATUS = "CDB_STATUS";
  static final String INCIDENT_WARNING = "WARNING_COUNT"; 
  static final String INCIDENT_CRITICAL = "CRITICAL_COUNT"; 
  static final String INCIDENT_FATAL = "FATAL_COUNT"; 
  static final String AVG_COMPLIANCE = "AVG_COMPLIANCE_SCORE";  
  static final String PARENT_GUID = "PARENT_GUID";
  static final String REMOTE_DEST = "REMOTE_DEST";
  static final String IS_APP_ROOT = "IS_APP_ROOT";
  static final String IS_APP_PDB = "IS_APP_PDB";
  static final String APP_ROOT_NAME = "APP_ROOT_NAME";
  
  // Used to maintain a list of Recovery Appliance EZ Connect strings,
  // such as <scan-name>:<port>/<service-name>
  private List<String> m_raTargetEZConnectStrings = new ArrayList<String>();
  
  /**
   * Get the target EZConnect strings for Recovery Appliance scan backup names 
   * @return
   */
  public List<String> getRecoveryApplianceEZConnectStrings()
  {
    return m_raTargetEZConnectStrings;
  }
  
  /**
   * Check if the report has existing Recovery Appliance EZConnect strings to search in other db's.
   * @return boolean
   */
  public boolean hasRecoveryApplianceEZConnectStrings()
  {
    // The list is created with the object, so this is true only once at least one complete
    // appliance row was read.
    return ((m_raTargetEZConnectStrings != null) && (m_raTargetEZConnectStrings.size() > 0));
  }
  
  /**
   * Get Recovery Appliance information to find scan backup name and service name in other targets.
   * 
   * @param resultSet
   * @throws SQLException
   */
  public void addRecoveryApplianceData(OracleResultSet resultSet) throws SQLException
  {
    String backup_name;
    String backup_port;
    String backup_service;
    
    if (resultSet != null)
    {
      while(resultSet.next())
      {
        // result columns - backup name, backup port, backup service
        backup_name = resultSet.getString("SCAN_BACKUP_NAME");
        backup_port = resultSet.getString("SCAN_BACKUP_PORT");
        backup_service = resultSet.getString("SCAN_BACKUP_SID");
        
        // only add valid values to a list of remote targets to search
        if ((backup_name != null) && (backup_port != null) && (backup_service != null))
        {
          s_log.debug("DBListTree.addRecoveryApplianceData() Recovery Appliance backup name= " + backup_name + " port=" + backup_port + " service=" + backup_service);
          
          // create EZConnectString
          String ezConnectString = DBRow.getEZConnectString(backup_name, backup_port, backup_service);
          
          m_raTargetEZConnectStrings.add(ezConnectString);
        }
      }
    }
  }

  /**
   * Keys map to themselves, so equal strings from different rows resolve to a single instance for
   * the life of this tree.
   */
  private Map<String, String> m_internMap = new HashMap<String, String>();

  /**
   * Intern strings in scope of this view. (This is not a replacement for String.intern() method.)
   * 
   * @param aString
   * @return
   */
  String viewScopeIntern(String aString)
  {
    if (null == aString)
    {
      return null;
    }

    // lookup
    String existing = m_internMap.get(aString);
    if (null != existing)
    {
      return existing;
    }

    // Add
    m_internMap.put(aString, aString);
    return aString;
  }
 
  public void addDBRows(OracleResultSet resultSet) throws SQLException {

    // Replacing the map means a second call cannot link children to rows from an earlier call,
    // while m_rootrows keeps growing.
    m_guid2DBRow = new HashMap<String, DBRow>();
     
    int tgtCount = 0;

    s_log.info("Starting to fetch rows");
    while (resultSet.next()) {
      // Fetch row, create DBRow and attributes.

      // Status defaults to N/A when the column is null
      int status = AvailState.AVAIL_STATE_NA.getStatusCode();
      if(null != resultSet.getString(STATUS))
      {
        status = resultSet.getInt(STATUS);
      }

      String availStatusStr = null;
      
      // Negative codes, including the N/A default if it is negative, skip the sub-status lookup
      // and use the N/A text.
      if (status >= 0)
      {
        AvailState availState = AvailState.getAvailState(status,
                                  resultSet.getInt(CURRENT_SUB_STATUS), resultSet.getInt(BROWNOUT_STATUS));
        availStatusStr = availState.toString();
      }
      else
      {
        availStatusStr = AvailState.AVAIL_STATE_NA.toString();
      }


      // -1 marks a missing compliance score, since getInt would report NULL as 0.
      int complyInt = -1;
      if (null != resultSet.getString(AVG_COMPLIANCE))
      {
        complyInt = resultSet.getInt(AVG_COMPLIANCE);
      }

      String parentGuid = viewScopeIntern(resultSet.getString(PARENT_GUID));

      // A row may already exist as a placeholder created when a child named it as parent; setProps
      // then fills it in, so children may arrive before their parent.
      DBRow currDbRow = addReturnDBRow(viewScopeIntern(resultSet.getString(TARGETGUID)));
      
      currDbRow.setProps(viewScopeIntern(resultSet.getString(TARGETNAME)), viewScopeIntern(resultSet
        .getString(TARGETTYPE)), viewScopeIntern(resultSet.getString(TARGETDISPLAYNAME)), status
        , viewScopeIntern(availStatusStr), viewScopeIntern(resultSet.getString(TARGET_VERSION)),
        viewScopeIntern(resultSet.getString(DEPLOYMENT_TYPE)),
        viewScopeIntern(resultSet.getString(LOCATION)), viewScopeIntern(resultSet.getString(CONTACT)),
        viewScopeIntern(resultSet.getString(LINE_OF_BUSINESS)),viewScopeIntern(resultSet.getString(OPERATING_SYSTEM)),
        viewScopeIntern(resultSet.getString(PLATFORM)), viewScopeIntern(resultSet.getString(SITE)), viewScopeIntern(resultSet.getString(USER_COMMENT)),
        viewScopeIntern(resultSet.getString(COST_CENTER)), viewScopeIntern(resultSet.getString(CSI)), viewScopeIntern(resultSet.getString(DEPARTMENT)),
        viewScopeIntern(resultSet.getString(LIFECYCLE_STATUS)), viewScopeIntern(resultSet.getString(DATA_GUARD_STATUS)), viewScopeIntern(resultSet.getString(IS_SHARD)),
        viewScopeIntern(resultSet.getString(CDB_STATUS)),viewScopeIntern(resultSet.getString(IS_DEDICATED)), resultSet.getInt(INCIDENT_FATAL),                             
		resultSet.getInt(INCIDENT_CRITICAL), resultSet.getInt(INCIDENT_WARNING), complyInt, parentGuid,
        viewScopeIntern(resultSet.getString(REMOTE_DEST)), viewScopeIntern(resultSet.getString(IS_APP_ROOT)), viewScopeIntern(resultSet.getString(IS_APP_PDB)),
        viewScopeIntern(resultSet.getString(APP_ROOT_NAME)));
      
      // A row with a parent is never added to m_rootrows, so it is reachable only through its
      // parent.
      if (null == parentGuid) {
        // This is a root of the tree
        m_rootrows.add(currDbRow);
      } else {
        // This row is a child of the named parent row.
        updateParentChild(parentGuid, currDbRow);
      }

      tgtCount++;
    }
    s_log.info("Fetched " + tgtCount + "rows");
  }

  private void updateParentChild(String parentGuid, DBRow currDbRow) {
    // Creates the parent as a placeholder if it has not been fetched yet. A parent that never
    // appears in the results stays without properties and is not in the root list.
    DBRow parentRow = addReturnDBRow(parentGuid);

    parentRow.addChild(currDbRow);
  }

  private DBRow addReturnDBRow(String guid) {
    DBRow dbRow = m_guid2DBRow.get(guid);

    if (null == dbRow) {
      dbRow = new DBRow(this, guid);
      m_guid2DBRow.put(guid, dbRow);

    }
    return dbRow;
  }

  /** Shared helper - return current session Locale. */
  public static Locale getLocale() {
    return AdfUtil.getClientLocale();
  }

  /**
   * Prepare for find/sort. Currently does nothing.
   * @param columnMgr
   * @param force
   */
  public void prepareForSearch(DBListColumnManager columnMgr, boolean force) {
  }

  /** Number of finds performed on this tree. */
  private long m_findCount = 0;

  /**
   * @return m_findCount
   */
  public long getFindCount() {
    return m_findCount;
  }

  private DBRowMatcher m_RowMatcher = null;

  /**
   * Get the DbListRowMatcher resulting by most recent doFind.
   * 
   * @return m_RowMatcher
   */
  public DBRowMatcher getRowMatcher() {
    return m_RowMatcher;
  }

  /**
   * Do text find on tree (intial fetch or refresh).
   * 
   * @param findDrop
   * @param findText
   */
  public void doFind(String findDrop, String findText) {
    m_findCount++;

    Locale locale = getLocale();

    // A null drop-down or an empty or null find text clears the matcher so all rows are shown.
    if ((null != findDrop) && (null != findText) && !"".equals(findText)) {
      m_RowMatcher = DBRow.getFindMatcher(locale, findDrop, findText);
    } else {
      // no find term, reset to neutral state
      m_RowMatcher = null;
    }

    updateVisibleRootRows(m_rootrows);
  }

  private void updateVisibleRootRows(List<DBRow> roots) {
    List<DBRow> visRoots = DBRow.visibleRows(this, roots);

    // Guarantees getVisibleRootrows returns a non-null list after any find or fixup.
    if (null == visRoots) {
      visRoots = new ArrayList<DBRow>();
    }
    m_visibleRootrows = visRoots;
  }

  /*
   * Calculate visible parent child for autorefresh.
   */
  public void fixupParentChild() {
    // invalidate old map
    m_guid2DBRow = null;

    updateVisibleRootRows(m_rootrows);
  }

  /**
   * Returns list of DBRow objects, consistent with current doFind() search expression.
   * 
   * @return The visibleRootRows.
   */
  public List<DBRow> getVisibleRootrows() {
    // Null until doFind or fixupParentChild has run.
    return m_visibleRootrows;
  }
}
