/*
 * Backs the storage home page of one DB/ASM target: it loads the main DBFS table and the
 * dissimilar DBFS table through DbDbfsHomeService, tracks row selections to enable toolbars, and
 * drives the create, view/edit, delete and calculate-size dialogs. The target name and type are
 * read lazily from view scope and passed to every service call, and a role check that runs once
 * per bean gates both tables. Values loaded for the view/edit dialog are copied into both working
 * and original fields, and an edit sends only the attributes whose working value differs from the
 * original. Single-row getters and setters all use the first element of the selection list, and a
 * blank placeholder row is inserted when nothing is selected.
 */
package oracle.sysman.db.stgdbfshome.ui.beans;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;

import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.sysman.db.stgdbfshome.model.DbDbfsHomeService;
import oracle.sysman.db.stgdbfshome.model.FeatureTableRow;
import oracle.sysman.db.stgdbfshome.model.MountPropertyTableRow;
import oracle.sysman.db.stgdbfshome.model.OtherDbfsTableRow;
import oracle.sysman.db.stgdbfshome.model.SfsTableRow;
import oracle.sysman.db.stgdbfshome.ui.util.DbDbfsHomeUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.pagemodel.lov.EMLovTableModel;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/*
DESCRIPTION
  The bean manages the DBFS Home page model
 */
 
public class DbDbfsHomeModelBean implements RefreshListener
{
  private static final Logger s_log = Logger.getLogger(DbDbfsHomeModelBean.class);

  // return values for service operations  
  public static final int CREATE_OPERATION_FAILURE = 0;
  /**
   * Result codes are grouped per operation and reused across groups: EDIT_OPERATION_NOOP,
   * DELETE_OPERATION_FAILURE and CALCULATE_SIZE_OPERATION_FAILURE all share
   * CREATE_OPERATION_FAILURE's value 0, so a code only has meaning next to the method that
   * returned it. createSfs returns only the two CREATE codes, even when the register, mount or
   * chmod step is the one that failed.
   */
  public static final int CREATE_OPERATION_SUCCESS = 1;
  
  public static final int REG_OPERATION_FAILURE = 2;
  public static final int REG_OPERATION_SUCCESS = 3;

  public static final int MOUNT_OPERATION_FAILURE = 4;
  public static final int MOUNT_OPERATION_SUCCESS = 5;

  /**
   * NOOP is what editSfs returns when no attribute differs from its loaded value; in that case
   * neither validation nor the service call runs.
   */
  public static final int EDIT_OPERATION_NOOP    = 0;
  public static final int EDIT_OPERATION_FAILURE = 1;
  public static final int EDIT_OPERATION_SUCCESS = 2;
 
  public static final int DELETE_OPERATION_FAILURE = 0;
  public static final int DELETE_OPERATION_SUCCESS = 1;

  /**
   * calculateSizeSfs returns the literals 0 and 1, which equal these two values.
   */
  public static final int CALCULATE_SIZE_OPERATION_FAILURE = 0;
  public static final int CALCULATE_SIZE_OPERATION_SUCCESS = 1;

  
  private String m_target = "";   // target name of the DB/ASM instance in the home page
  private String m_type   = "";   // target type of the DB/ASM instance in the home page
  
  private String m_selectedSchema = "";   // target database username
  
  private String m_selectedName   = "";   // selected database/asm instance in the tree view
  
  /**
   * Null until the first load, and getSfsData uses that null as its lazy-load trigger; it becomes
   * an immutable empty list when the user lacks the DBFS role.
   */
  private List<SfsTableRow> m_sfsList;    // data for the dbfs(SFS) table in the home page 
  /**
   * Can be null, the immutable empty list set by clearSelectedSfs, or a mutable list.
   * saveTableSelection and getSelectedSfs swap in a new ArrayList whenever it is null or empty, so
   * add is never called on the immutable list. Element 0 backs every single-selection getter and
   * setter.
   */
  private List<SfsTableRow> m_selectedSfs;    // selected dbfs(SFS) table row data in home page

  private String m_selectedOtherName = ""; // selected database/asm instance name in the tree view
  private String m_selectedDbfsOther = ""; // selected SFS name from the Other Dissimilar DBFSs table
  private String m_selectedDbfsOtherMount = ""; // selected SFS mountpoint from the Other Dissimilar DBFSs table

  private boolean m_bDisableToolbar = true;
  private boolean m_bDisableSingleSelToolbar = true; // to disable the view and edit icons when multiple dbfs are selected

  /**
   * Null until first requested; getOtherDbfsData loads it lazily from that null.
   */
  private List<OtherDbfsTableRow> m_otherDbfsList = null; // dissimilar DBFS table 
  private boolean m_bDisableOtherToolbar = true;
  /**
   * m_dbfsRoleInit makes the role query run once per bean. initializeSfsData,
   * initializeOtherDbfsData and isNotHasDbfsRole each query only while it is false and then set
   * it, so whichever runs first decides m_hasDbfsRole and shows the warning. reset and the search
   * actions do not clear it.
   */
  private boolean m_hasDbfsRole = false;
  private boolean m_dbfsRoleInit = false;

  /* attributes for create sfs/dbfs dialog */
  private String  m_createName = "";
  private String  m_createTablespace = "";
  private String  m_createMountPoint = "";
  /**
   * Only m_bKeepDup feeds the create parameters: addParameters picks the keep or dedup marker from
   * it alone, and m_bDeDup is only stored for the page.
   */
  private boolean m_bKeepDup = true;
  private boolean m_bDeDup = false;
  /**
   * Both default to NONE, and resetCreateSfsOptions restores that; addParameters passes them to
   * the service unchanged as fsLobComp and fsLobEncr.
   */
  private String  m_createCompression = "NONE";
  private String  m_createEncryption = "NONE";
  private String  m_createCommand = "";
  /**
   * Set by resetCreateSfsOptions from the wallet status of the target.
   */
  private boolean m_bDisableEncryption = false;
  
  /* attributes for view sfs/dbfs dialog */
  private String    m_sfsName     = "";
  private String    m_sfsSchema   = "";
  private String    m_sfsTable    = "";
  private String    m_sfsTablespace = "";
  private String    m_sfsVolName  = "";
  private String    m_sfsSnapName = "";
  private String    m_sfsMountPoint = "";
  private Timestamp m_sfsCreated;
  
  /**
   * View/edit values come in three roles: plain fields such as m_sfsLobCache hold localized
   * display text, Val fields hold the value being edited, and OrigVal fields hold what
   * initializeSfsDetails loaded. addEditParameters compares the last two to decide what to send.
   */
  private String m_sfsLobAttrType = "";
  private String m_sfsLobCache = "";
  private String m_sfsLobCacheVal = "";
  private String m_sfsLobCacheOrigVal = "";
  private String m_sfsLobRetention = "";
  private String m_sfsLobRetTypeOrigVal = "";
  /**
   * Retention amounts parsed as longs from the retention value column; only the MIN duration pair
   * or the MAX size pair is filled, matching the loaded retention type, and the other pair's
   * working value is reset to 0.
   */
  private long m_sfsLobRetMinDurOrigVal = 0;
  private long m_sfsLobRetMinDurVal = 0;
  private long m_sfsLobRetMaxStorOrigVal = 0;
  private long m_sfsLobRetMaxStorVal = 0;
  /**
   * Unit sent with a MAX size; initializeSfsDetails resets it to B on every load.
   */
  private String m_sfsLobRetMaxStorUnitVal = "B";
  private String m_sfsLobComp = "";
  private String m_sfsLobDup = "";
  private String m_sfsLobEncr = "";
  private String m_sfsLobLogging = "";
  private String m_sfsLobLoggingVal = "";
  private String m_sfsLobLoggingOrigVal = "";
  private String m_sfsLobColName = "";
  private String m_editCommand = "";
  
  /**
   * Retention radio flags. initializeSfsDetails sets exactly one of them, and
   * getSfsLobRetentionType turns them into MAX, MIN, NONE or AUTO by precedence.
   */
  private boolean m_bLobRetAuto = true;
  private boolean m_bLobRetMax = false;
  private boolean m_bLobRetMin = false;
  private boolean m_bLobRetNone = false;
  
  /**
   * Enable state of the MIN duration and MAX size inputs; initializeSfsDetails enables only the
   * input that matches the loaded type.
   */
  private boolean m_bDisableRetMinAttr = true;
  private boolean m_bDisableRetMaxAttr = true;

  /* attributes for job submit dialog */
  private Schedule m_schedule = null;
  /**
   * Defaults to immediate execution; the static constant is already initialized when this instance
   * field is assigned.
   */
  private String m_executeOption = EXECUTE_IMMEDIATE;
  private String m_jobName = null;
  private String m_jobDesc = null;
  /**
   * Set by calculateSizeSfs from the service's job result; getFirstJobExecId reads the jobExecId
   * key of its first map.
   */
  private List<Map<String, String>> m_jobExecId = null;
  /**
   * Credential segment beans are built lazily by their getters and then reused for the life of
   * this bean.
   */
  private EMCredsSegmentBean m_hostCredsBean = null;
  private String[] m_hostCreds = null;
  private EMCredsSegmentBean m_dbCredsBean = null;
  private String[] m_dbCreds = null;
  private String m_jobConf = null;
  
  /**
   * Start as immutable empty lists, which the getters treat as not yet loaded; the lists are
   * replaced as a whole, never changed in place.
   */
  private List<FeatureTableRow> m_fsFeatureList = Collections.emptyList();
  private List<MountPropertyTableRow> m_fsMountPropertyList = Collections.emptyList();      
  private List<MountPropertyTableRow> m_fsOtherMountPropertyList = Collections.emptyList();      

  /**
   * Null until getTablespaceLOVModel first builds it, and null again only if that build failed.
   */
  private ListOfValuesModel m_tablespaceLOVModel = null; // tablespace LOV model

  /**
   * JSF EL expressions resolved against the view scope's keyAttrs map by getTarget and getType.
   */
  private static final String GROOVY_GET_PARAM_TARGET_NAME = "#{viewScope.keyAttrs.target}";
  private static final String GROOVY_GET_PARAM_TARGET_TYPE = "#{viewScope.keyAttrs.type}";

  /**
   * Inline CSS styles handed to the page for the used and free parts of the space bars.
   */
  private static final String FREE_SPACE_RGB = "background-color:#00DED1;";
  private static final String USED_SPACE_RGB = "background-color:#0000FF;";

  /**
   * The used and free parts of each bar add up to this width; a used width of 30 leaves a free
   * width of 70.
   */
  private static final int TOTAL_CHART_PIXEL = 100; // width of the space usage chart

  /**
   * Positions of the values in the list returned by getSfsViewDetails. initializeSfsDetails reads
   * each value by these indexes, so they must follow the order in which the service fills the
   * list.
   */
  private static final int S_FS_NAME_COL                 = 0;
  private static final int S_MOUNT_POINT_COL             = 1;
  private static final int S_TABLE_NAME_COL              = 2;
  private static final int S_VOL_NAME_COL                = 3;
  private static final int S_SNAPSHOT_NAME_COL           = 4;
  private static final int S_TABLESPACE_NAME_COL         = 5;
  private static final int S_LOB_TYPE_COL                = 6;
  private static final int S_CACHE_COL                   = 7;
  private static final int S_RET_TYPE_COL                = 8;
  private static final int S_RET_VALUE_COL               = 9;
  private static final int S_COMP_COL                    = 10;
  private static final int S_DEDUP_COL                   = 11;
  private static final int S_ENCRYPT_COL                 = 12;
  private static final int S_LOGGING_COL                 = 13;
  private static final int S_ENCR_ALG_COL                = 14;
  private static final int S_LOB_NAME_COL                = 15;
  private static final int S_SCHEMA_COL                  = 16;
  private static final int S_CREATED_COL                 = 17;
  
  /* attribute values */
  private static final String S_CACHE = "CACHE";
  /**
   * Working values for cache, logging and retention type; addEditParameters sends them as
   * fsLobCache, fsLobLogging and fsLobRetention.
   */
  private static final String S_CACHE_READS = "CACHE READS";
  private static final String S_NOCACHE = "NOCACHE";
  private static final String S_LOGGING = "LOGGING";
  private static final String S_NOLOGGING = "NOLOGGING";
  private static final String S_RET_AUTO = "AUTO";
  private static final String S_RET_MAX = "MAX";
  private static final String S_RET_MIN = "MIN";
  private static final String S_RET_NONE = "NONE";

  /**
   * Values for m_executeOption, followed by the name prefixes given to credentials newly created
   * in the two credential segments.
   */
  public static final String EXECUTE_IMMEDIATE = "executeImmediate";
  public static final String SCHEDULE_JOB = "scheduleJob";
  public static final String NEW_DBCRED_PREFIX = "DBCRED";
  public static final String NEW_HOSTCRED_PREFIX = "HOSTCRED";

  /**
   * Names under which the database and host credential segment beans are created.
   */
  public static final String DB_CREDS_NAME   = "CalcuateSfsSizeDBCreds";
  public static final String HOST_CREDS_NAME = "CalcuateSfsSizeHostCreds";
  
  
  /* methods */
  public DbDbfsHomeModelBean()
  {
  }

  /**
   * This method is called by the page/table to access base data model exposed on this pageModel for the 
   * dbfs(SFS) table in the home page
   */
  public List<SfsTableRow> getSfsData() {
    // Loads only while the list is null; a failed first load leaves it null, so the next call
    // tries again.
    if (m_sfsList == null) {
      initializeSfsData();
    }
    return m_sfsList;
  }

  /**
   * Reloads the data of the dbfs(SFS) table and the "Other Dissimilar DBFS" table in the home page
   */
  public void reset() {
    // Reloads both tables whether or not they are cached; the role check is not repeated because
    // m_dbfsRoleInit stays set.
    initializeSfsData();
    initializeOtherDbfsData();
  }

  /**
   * This method initializes the base data model exposed on this pageModel for the dbfs(SFS) table in the home page
   */
  public void initializeSfsData() {
    try {
      if (!m_dbfsRoleInit) { // Determine whether user has DBFS role
        m_hasDbfsRole = DbDbfsHomeService.hasDbfsRole(getTarget(), getType());
        m_dbfsRoleInit = true;
        if (!m_hasDbfsRole) {
          DbDbfsHomeUtil.showFacesMessage(FacesMessage.SEVERITY_WARN, DbDbfsHomeUtil.getMessage("NO_DBFS_ROLE"));
          s_log.warning("Does not have dbfs role");
        }
      }
      // Without the role no query is made and the table gets an immutable empty list.
      if (!m_hasDbfsRole)  {
        m_sfsList = Collections.emptyList();
      }
      else {
        // m_selectedName narrows the query to the instance picked in the tree; it starts as an
        // empty string.
        m_sfsList = DbDbfsHomeService.getSfsData(getTarget(), getType(), m_selectedName);

        // Adds chart geometry to each row in place. For the tablespace bar and then the DBFS bar,
        // the used width is getFraction of TOTAL_CHART_PIXEL times the used percent, and the free
        // width is whatever remains of TOTAL_CHART_PIXEL, so the two parts fill the bar. Tooltips
        // carry the matching sizes.
        Iterator<SfsTableRow> iter = m_sfsList.iterator();
        while (iter.hasNext()) {
          SfsTableRow sfs = iter.next();
          double usedSpaceWidthPX = DbDbfsHomeUtil.getFraction((double)TOTAL_CHART_PIXEL*sfs.getTbspUsedPercent(), (double)TOTAL_CHART_PIXEL);
          sfs.setUsedSpaceWidthPx(usedSpaceWidthPX);
          sfs.setUsedSpaceWidthDesc(DbDbfsHomeUtil.formatDescTip("USED_GB_DESC", sfs.getTbspUsedSize()));
          double freeSpaceWidthPX = TOTAL_CHART_PIXEL-usedSpaceWidthPX;
          sfs.setFreeSpaceWidthPx(freeSpaceWidthPX);
          sfs.setFreeSpaceWidthDesc(DbDbfsHomeUtil.formatDescTip("ALLOCATED_FREE_GB_DESC", sfs.getTbspFreeSize()));

          usedSpaceWidthPX = DbDbfsHomeUtil.getFraction((double)TOTAL_CHART_PIXEL*sfs.getDbfsUsedPercent(), (double)TOTAL_CHART_PIXEL);
          sfs.setDbfsUsedSpaceWidthPx(usedSpaceWidthPX);
          sfs.setDbfsUsedSpaceWidthDesc(DbDbfsHomeUtil.formatDescTip("USED_GB_DESC", sfs.getDbfsUsedSize()));
          freeSpaceWidthPX = TOTAL_CHART_PIXEL-usedSpaceWidthPX;
          sfs.setDbfsFreeSpaceWidthPx(freeSpaceWidthPX);
          sfs.setDbfsFreeSpaceWidthDesc(DbDbfsHomeUtil.formatDescTip("FREE_GB_DESC", sfs.getDbfsFreeSize()));
        }
      }
    } catch (SQLException e) {
      // On either failure m_sfsList keeps its previous value, or stays null on the first load, and
      // the error is shown on the page.
      s_log.severe(e.getMessage(), e);
      DbDbfsHomeUtil.showError("SFS_DATA_SQL_EXCEP", e.getMessage());
    } catch (Exception e) {
      s_log.severe(e.getMessage(), e);
      DbDbfsHomeUtil.showError("SFS_DATA_OTHER_EXCEP", e.getMessage());
    }
  }

  /**
   * Search is done when the search button is clicked in the home page
   */
  public void doSfsSearch() {
    // Empties the list and disables all three toolbars before reloading, so no toolbar action
    // stays enabled for a row of the old result; if the reload fails the table stays empty.
    m_sfsList.clear();
    m_bDisableToolbar = true;
    m_bDisableSingleSelToolbar = true;
    m_bDisableOtherToolbar = true;
    initializeSfsData();
  }

  /**
   * Store table row selected in the dbfs table in the home page
   */
  public void saveTableSelection(SfsTableRow selectedRow, boolean bDisableToolbar) {
    // Appends rather than replaces, so repeated calls build a multi-row selection, and
    // clearSelectedSfs has to run first to start a new one. A null row only updates the toolbar
    // flags.
    if (selectedRow != null) {
      if (m_selectedSfs == null || m_selectedSfs.isEmpty()) {
        m_selectedSfs = new ArrayList<SfsTableRow>();
      }

      m_selectedSfs.add(selectedRow);
    }

    m_bDisableToolbar = bDisableToolbar;
    // With two or more rows the single-selection buttons stay disabled whatever bDisableToolbar
    // says; with one row they follow it.
    if (m_selectedSfs.size() > 1) {
      m_bDisableSingleSelToolbar = true; // edit and view buttons should be disabled when multi-select
    }
    else {
      m_bDisableSingleSelToolbar = bDisableToolbar;
    }
  }
  
  public void clearSelectedSfs() {
    // Sets an immutable empty list; the next saveTableSelection or getSelectedSfs sees it as empty
    // and swaps in a new mutable list before adding to it.
    m_selectedSfs = Collections.emptyList();
  }

  /**
   * Store table row selected in the "Other Dissimilar DBFS" table in the home page
   */
  public void saveOtherTableSelection(String dbfsName, String mountPoint, boolean bDisableToolbar) {
    // The dissimilar table keeps one selection only: each call overwrites the stored name and
    // mount point.
    setSelectedDbfsOther(dbfsName);
    setSelectedDbfsOtherMount(mountPoint);
    m_bDisableOtherToolbar = bDisableToolbar;
  }

  /**
   * Toggles whether the MIN retention attribute is disabled
   */
  public void saveLobRetMinSelection() {
    // Calling it twice restores the previous state; the MAX input flag is left as it is.
    setDisableRetMinAttr(!m_bDisableRetMinAttr);
  }
  
  /**
   * This method is called by the page/table to access base data model exposed on this pageModel for the 
   * "Other Dissimilar DBFS" table in the home page
   */
  public List<OtherDbfsTableRow> getOtherDbfsData()
  {
    // Loads only while the list is null, as getSfsData does for the main table.
    if (m_otherDbfsList == null) {
      initializeOtherDbfsData();
    }

    return m_otherDbfsList;
  }

  /**
   * This method initializes the base data model exposed on this pageModel for the 
   * "Other Dissimilar DBFS" table in the home page
   */
  private void initializeOtherDbfsData() {
    try {
      // Same once-per-bean role check as initializeSfsData, but without the log warning.
      if (!m_dbfsRoleInit) { // Determine whether user has DBFS role
        m_hasDbfsRole = DbDbfsHomeService.hasDbfsRole(getTarget(), getType());
        m_dbfsRoleInit = true;
        if (!m_hasDbfsRole) {
          DbDbfsHomeUtil.showFacesMessage(FacesMessage.SEVERITY_WARN, DbDbfsHomeUtil.getMessage("NO_DBFS_ROLE"));
        }
      }
      if (!m_hasDbfsRole) {
        m_otherDbfsList = Collections.emptyList();
      }
      else {
        // m_selectedOtherName narrows this query to the instance picked in the tree for the
        // dissimilar table.
        m_otherDbfsList = DbDbfsHomeService.getOtherDbfsData(getTarget(), getType(), m_selectedOtherName);
      }
    } catch (SQLException e) {
      s_log.severe(e.getMessage(), e);
      DbDbfsHomeUtil.showError("OTHER_DBFS_DATA_SQL_EXCEP", e.getMessage());
    } catch (Exception e) {
      s_log.severe(e.getMessage(), e);
      DbDbfsHomeUtil.showError("OTHER_DBFS_DATA_OTHER_EXCEP", e.getMessage());
    }
  }

  /**
   * Search is done when the search button is clicked in the home page
   */
  public void doOtherDbfsSearch() {
    // Resets to an empty list first, so a failed reload shows an empty table instead of the
    // previous rows.
    m_otherDbfsList = Collections.emptyList();
    initializeOtherDbfsData();
  }

  /**
   * Returns filter tablespace LOV
   */
  public ListOfValuesModel getTablespaceLOVModel() {
    // Built on first use; if the build failed the field is still null and the next call tries
    // again.
    if (m_tablespaceLOVModel == null) {
      initializeTablespaceLOV();
    }

    return m_tablespaceLOVModel;
  }

  /**
   * Initializes filter tablespace LOV
   */
  private void initializeTablespaceLOV() {
    //define column descriptors for dropdown
    List<ColumnDescriptor> tablespaceCol = new ArrayList<ColumnDescriptor>();
    // One left-aligned column, titled from the TABLESPACES message and bound to each row's name
    // attribute.
    tablespaceCol.add(new EMLovColumnDescriptor("left", DbDbfsHomeUtil.getMessage("TABLESPACES"), "name"));

    try {
      // If the tablespace query throws, the field stays null, the error is shown, and
      // getTablespaceLOVModel retries on its next call.
      m_tablespaceLOVModel = new EMLovModel(new EMLovTableModel(DbDbfsHomeService.getFilterTablespaces(getTarget(), getType()), tablespaceCol));
    } catch (Exception e) {
      s_log.severe(e.getMessage(), e);
      DbDbfsHomeUtil.showError("LOV_INIT", e.getMessage());
    }

  }

  /**
   * Creates a sfs in the selected tablespace with the dedup, compression and encryption settings,
   * then registers, mounts and chmods it. The sfs is deleted again if one of these later steps fails
   */
  public int createSfs() {
    // Runs four service steps in order: create, register, mount, chmod. addParameters fills the
    // six create entries from the dialog fields before the first step.
    HashMap<String, Object> paramList = new HashMap<String, Object>();
    int retStatus = CREATE_OPERATION_SUCCESS;

    addParameters(paramList);

    if (paramList.size() > 0) {
      // run the create command
      try {
        // Each later step runs only while retStatus is still SUCCESS, so the first failure stops
        // the chain. A failure of the create step itself deletes nothing.
        DbDbfsHomeService.createSfs(getTarget(), getType(), paramList);
        retStatus = CREATE_OPERATION_SUCCESS;
      } catch (SQLException e) {
        s_log.severe(e.getMessage(), e);
        DbDbfsHomeUtil.showError("CREATE_SFS_SQL_EXCEP", e.getMessage());
        retStatus = CREATE_OPERATION_FAILURE;
      } catch (Exception e) {
        s_log.severe(e.getMessage(), e);
        DbDbfsHomeUtil.showError("CREATE_SFS_OTHER_EXCEP", e.getMessage());
        retStatus = CREATE_OPERATION_FAILURE;
      }

      // run the register command
      if (retStatus == CREATE_OPERATION_SUCCESS) {
        try {
          DbDbfsHomeService.registerSfs(getTarget(), getType(), getCreateName());
          retStatus = CREATE_OPERATION_SUCCESS;
        } catch (SQLException e) {
          s_log.severe(e.getMessage(), e);
          // Rolls back the file system that was just created. A failure of that delete is only
          // logged, so the user sees the register error and not the delete error.
          try {
            DbDbfsHomeService.deleteSfs(getTarget(), getType(), getCreateName());
          } catch (Exception exc) {
            s_log.severe(exc.getMessage(), exc);
          }
          DbDbfsHomeUtil.showError("REGISTER_SFS_SQL_EXCEP", e.getMessage());
          retStatus = CREATE_OPERATION_FAILURE;
        } catch (Exception e) {
          s_log.severe(e.getMessage(), e);
          try {
            DbDbfsHomeService.deleteSfs(getTarget(), getType(), getCreateName());
          } catch (Exception exc) {
            s_log.severe(exc.getMessage(), exc);
          }
          DbDbfsHomeUtil.showError("REGISTER_SFS_OTHER_EXCEP", e.getMessage());
          retStatus = CREATE_OPERATION_FAILURE;
        }
      }

      // run the mount command
      if (retStatus == CREATE_OPERATION_SUCCESS) {
        try {
          // Mount and chmod both use the mount point from the create dialog; on failure they roll
          // back in the same way as register.
          DbDbfsHomeService.mountSfs(getTarget(), getType(), getCreateName(), getCreateMountPoint());
          retStatus = CREATE_OPERATION_SUCCESS;
        } catch (SQLException e) {
          s_log.severe(e.getMessage(), e);
          try {
            DbDbfsHomeService.deleteSfs(getTarget(), getType(), getCreateName());
          } catch (Exception exc) {
            s_log.severe(exc.getMessage(), exc);
          }
          DbDbfsHomeUtil.showError("MOUNT_SFS_SQL_EXCEP", e.getMessage());
          retStatus = CREATE_OPERATION_FAILURE;
        } catch (Exception e) {
          s_log.severe(e.getMessage(), e);
          try {
            DbDbfsHomeService.deleteSfs(getTarget(), getType(), getCreateName());
          } catch (Exception exc) {
            s_log.severe(exc.getMessage(), exc);
          }
          DbDbfsHomeUtil.showError("MOUNT_SFS_OTHER_EXCEP", e.getMessage());
          retStatus = CREATE_OPERATION_FAILURE;
        }
      }

      // run the chmod command
      if (retStatus == CREATE_OPERATION_SUCCESS) {
        try {
          DbDbfsHomeService.chmodSfs(getTarget(), getType(), getCreateName(), getCreateMountPoint());
          retStatus = CREATE_OPERATION_SUCCESS;
        } catch (SQLException e) {
          s_log.severe(e.getMessage(), e);
          try {
            DbDbfsHomeService.deleteSfs(getTarget(), getType(), getCreateName());
          } catch (Exception exc) {
            s_log.severe(exc.getMessage(), exc);
          }
          DbDbfsHomeUtil.showError("CHMOD_SFS_SQL_EXCEP", e.getMessage());
          retStatus = CREATE_OPERATION_FAILURE;
        } catch (Exception e) {
          s_log.severe(e.getMessage(), e);
          try {
            DbDbfsHomeService.deleteSfs(getTarget(), getType(), getCreateName());
          } catch (Exception exc) {
            s_log.severe(exc.getMessage(), exc);
          }
          DbDbfsHomeUtil.showError("CHMOD_SFS_OTHER_EXCEP", e.getMessage());
          retStatus = CREATE_OPERATION_FAILURE;
        }
      }
    }

    return retStatus;
  }

  /**
   * Deletes the selected sfss/dbfss
   */
  public int deleteSfs() {
    // Deletes every selected row in one service call; with nothing selected, getSelectedSfs
    // supplies a single blank placeholder row.
    int retStatus = DELETE_OPERATION_SUCCESS;
    // run the delete command
    try {
      DbDbfsHomeService.deleteSfsList(getTarget(), getType(), getSelectedSfs());
      retStatus = DELETE_OPERATION_SUCCESS;
    } catch (SQLException e) {
      s_log.severe(e.getMessage(), e);
      DbDbfsHomeUtil.showError("DELETE_SFS_SQL_EXCEP", e.getMessage());
      retStatus = DELETE_OPERATION_FAILURE;
    } catch (Exception e) {
      s_log.severe(e.getMessage(), e);
      DbDbfsHomeUtil.showError("DELETE_SFS_OTHER_EXCEP", e.getMessage());
      retStatus = DELETE_OPERATION_FAILURE;
    }
    return retStatus;
  }

  /**
   * Edits the LOB attributes of the selected sfs.
   * Applicable attributes are 'retention', 'cache', 'logging'
   */
  public int editSfs() {
    HashMap<String, Object> paramList = new HashMap<String, Object>();
    // Starting as NOOP means that with no modified attribute nothing is validated or run.
    int retStatus = EDIT_OPERATION_NOOP;

    // add parameters that have been modified
    addEditParameters(paramList);

    if (paramList.size() > 0) { // at least 1 attribute has been modified
      // A validation failure returns before the service call; validateEditParameters has already
      // shown the message.
      retStatus = validateEditParameters(paramList);
      if (retStatus == EDIT_OPERATION_FAILURE) { // invalid parameters
        return retStatus;
      }
      
      // run the edit command
      try {
        DbDbfsHomeService.editSfs(getTarget(), getType(), paramList);
        retStatus = EDIT_OPERATION_SUCCESS;
      } catch (SQLException e) {
        s_log.severe(e.getMessage(), e);
        DbDbfsHomeUtil.showError("EDIT_SFS_SQL_EXCEP", e.getMessage());
        retStatus = EDIT_OPERATION_FAILURE;
      } catch (Exception e) {
        s_log.severe(e.getMessage(), e);
        DbDbfsHomeUtil.showError("EDIT_SFS_OTHER_EXCEP", e.getMessage());
        retStatus = EDIT_OPERATION_FAILURE;
      }
    }

    return retStatus;
  }

  /**
   * Checks the current retention choice whichever attribute changed: MIN needs a duration above 0
   * and MAX a size above 0. Example: MAX with size 0 shows RET_MAX_NON_ZERO and returns FAILURE.
   * AUTO and NONE pass, and editSfs overwrites a SUCCESS result with the outcome of the service
   * call.
   */
  private int validateEditParameters(HashMap<String, Object> paramList) {
    int retStatus = EDIT_OPERATION_SUCCESS;
    
    // validate retention 
    if (getSfsLobRetentionType() != null && getSfsLobRetentionType().equals(S_RET_MIN)) {
      if (getSfsLobRetMinDurVal() <= 0 ){ 
        DbDbfsHomeUtil.showError("RET_MIN_NON_ZERO", null);
        retStatus = EDIT_OPERATION_FAILURE;
      }
    }
    else {
      if (getSfsLobRetentionType() != null && getSfsLobRetentionType().equals(S_RET_MAX)) {
        if (getSfsLobRetMaxStorVal() <= 0 ){ 
          DbDbfsHomeUtil.showError("RET_MAX_NON_ZERO", null);
          retStatus = EDIT_OPERATION_FAILURE;
        }
      }
    }

    return retStatus;
  }

  private void addEditParameters(HashMap<String, Object> paramList) {
    // Each attribute is sent only when its working value differs from the value loaded by
    // initializeSfsDetails.
    if (getSfsLobCacheVal() != null && !getSfsLobCacheVal().equals(getSfsLobCacheOrigVal())) {
      paramList.put("fsLobCache", getSfsLobCacheVal());
    }
    if (getSfsLobLoggingVal() != null && !getSfsLobLoggingVal().equals(getSfsLobLoggingOrigVal())) {
      // A logging change always carries the current cache value with it, even when cache itself is
      // unchanged.
      paramList.put("fsLobLogging", getSfsLobLoggingVal());
      paramList.put("fsLobCache", getSfsLobCacheVal());
    }
    // Retention is sent when the type changed, or when the type is MIN or MAX and its amount
    // changed. Example: loaded as MIN 900 and edited to MIN 1200, it sends fsLobRetention MIN and
    // fsLobRetentionVal "1200". MAX adds the unit as well, and AUTO or NONE send no value.
    if ((getSfsLobRetentionType() != null && !getSfsLobRetentionType().equals(getSfsLobRetTypeOrigVal())) ||
         (getSfsLobRetentionType() != null && getSfsLobRetentionType().equals(S_RET_MIN) && getSfsLobRetMinDurVal() != getSfsLobRetMinDurOrigVal()) || 
         (getSfsLobRetentionType() != null && getSfsLobRetentionType().equals(S_RET_MAX) && getSfsLobRetMaxStorVal() != getSfsLobRetMaxStorOrigVal())) {
      paramList.put("fsLobRetention", getSfsLobRetentionType());
      if (getSfsLobRetentionType().equals(S_RET_MIN)) {
        paramList.put("fsLobRetentionVal", Long.toString(getSfsLobRetMinDurVal()));
      }
      else {
        if (getSfsLobRetentionType().equals(S_RET_MAX)) {
          paramList.put("fsLobRetentionVal", Long.toString(getSfsLobRetMaxStorVal()));
          paramList.put("fsLobRetentionValUnit", getSfsLobRetMaxStorUnitVal());
        }
      }
    }

    // The identifying keys are added only when something changed, so an empty map still means no
    // edit to editSfs and getEditCommand.
    if (!paramList.isEmpty()) {
      paramList.put("fsSchema", getSfsSchema()); // schema name is needed for edit command
      paramList.put("fsLobTableName", getSfsTable());
      paramList.put("fsLobColName", getSfsLobColName());
    }
  }
  
  /**
   * Fills every create entry from the dialog fields. The dedup choice becomes the marker
   * fsLobDupKeep or fsLobDupDedup, depending only on m_bKeepDup.
   */
  private void addParameters(HashMap<String, Object> paramList) {
    // create command parameters
    paramList.put("fsName", getCreateName());
    paramList.put("fsTbsp", getCreateTablespace());
    paramList.put("fsMount", getCreateMountPoint());
    if (getKeepDup() == true) {
      paramList.put("fsLobDup", "fsLobDupKeep");
    }
    else {
      paramList.put("fsLobDup", "fsLobDupDedup");
    }
    paramList.put("fsLobComp", getCreateCompression());
    paramList.put("fsLobEncr", getCreateEncryption());

  }

  /**
   * Restores the create dialog defaults and then decides whether encryption may be chosen for this
   * target.
   */
  public void resetCreateSfsOptions() {
    // management of create sfs attributes
    m_createName = "";
    m_createTablespace = "";
    m_createMountPoint      = "";
    m_bKeepDup = true;
    m_bDeDup = false;
    m_createCompression = "NONE";
    m_createEncryption = "NONE";    
    
    String walletStatus = "";
    // A failed lookup is only logged at info level and leaves walletStatus empty, which keeps
    // encryption enabled; a null status has the same effect.
    try { // get wallet status
      walletStatus = DbDbfsHomeService.getWalletStatus(getTarget(), getType());
    } catch (SQLException e) {
      s_log.info(e.getMessage(), e);
    } catch (Exception e) {
      s_log.info(e.getMessage(), e);
    }
    // Only CLOSED or NOT_AVAILABLE, in any letter case, disables encryption.
    if (walletStatus != null && (walletStatus.equalsIgnoreCase("CLOSED") ||
        walletStatus.equalsIgnoreCase("NOT_AVAILABLE"))) {
      // encryption cannot be used without an open wallet
      m_bDisableEncryption = true;
    }
    else {
      m_bDisableEncryption = false;
    }
  }

  /**
   * Builds the same parameter map as createSfs, so the command text shown matches what createSfs
   * would send; the text is also kept in m_createCommand.
   */
  public String getCreateCommand() {
    HashMap<String, Object> paramList = new HashMap<String, Object>();
    addParameters(paramList);
  
    m_createCommand = DbDbfsHomeService.getCreateCommand(paramList);
    return m_createCommand;
  }
  
  /**
   * Returns an empty string without calling the service when no attribute was modified.
   */
  public String getEditCommand() {
    HashMap<String, Object> paramList = new HashMap<String, Object>();
    addEditParameters(paramList);

    if (paramList.isEmpty()) {
      return "";
    }
    
    m_editCommand = DbDbfsHomeService.getEditCommand(paramList);
    return m_editCommand;
  }

  /**
   * Uses the same selection list as deleteSfs, including the blank placeholder row when nothing is
   * selected.
   */
  public String getDeleteCommand() {
    return DbDbfsHomeService.getDeleteCommand(getSelectedSfs());
  }
  
  /**
   * Loads the view/edit dialog for the first selected row by its name and mount point. Each raw
   * column becomes display text and, for editable attributes, both a working value and an original
   * value. If a step throws, every field after it keeps the value from the previously viewed row.
   */
  public void initializeSfsDetails(boolean view) {
    try {
      List<String> valueList = DbDbfsHomeService.getSfsViewDetails(getTarget(), getType(), getSelectedDbfsSfs(), getSelectedDbfsSfsMount());

      setSfsName(valueList.get(S_FS_NAME_COL));
      setSfsMountPoint(valueList.get(S_MOUNT_POINT_COL));
      setSfsTable(valueList.get(S_TABLE_NAME_COL));
      setSfsVolName(valueList.get(S_VOL_NAME_COL));
      setSfsSnapName(valueList.get(S_SNAPSHOT_NAME_COL));
      setSfsTablespace(valueList.get(S_TABLESPACE_NAME_COL));
      // oracle created timestamp conversion
      String sfsCreated = valueList.get(S_CREATED_COL);
      // Timestamp.valueOf needs the JDBC escape form yyyy-mm-dd hh:mm:ss with an optional
      // fraction; any other format, or null, throws IllegalArgumentException, which the generic
      // catch reports as SFS_DATA_OTHER_EXCEP.
      setSfsCreated(Timestamp.valueOf(sfsCreated));
      
      String secureLobType = valueList.get(S_LOB_TYPE_COL);
      // Any value other than YES, null included, is shown as a basic file.
      if (secureLobType != null && secureLobType.equalsIgnoreCase("YES") ) {
        setSfsLobAttrType(DbDbfsHomeUtil.getMessage("SECURE_FILE"));
      }
      else {
        setSfsLobAttrType(DbDbfsHomeUtil.getMessage("BASIC_FILE"));
      }
      String cacheType = valueList.get(S_CACHE_COL);
      // CACHEREADS maps to CACHE READS and YES to CACHE; anything else, null included, becomes
      // NOCACHE. Working and original values start equal, so no cache change is detected until the
      // user edits it.
      if (cacheType != null && cacheType.equalsIgnoreCase("CACHEREADS") ) {
        setSfsLobCache(DbDbfsHomeUtil.getMessage("CACHEREADS"));
        setSfsLobCacheVal(S_CACHE_READS);
        setSfsLobCacheOrigVal(S_CACHE_READS);
      }
      else
      if ((cacheType != null && cacheType.equalsIgnoreCase("YES"))) {
        setSfsLobCache(DbDbfsHomeUtil.getMessage("CACHE"));
        setSfsLobCacheVal(S_CACHE);
        setSfsLobCacheOrigVal(S_CACHE);
      }
      else {
        setSfsLobCache(DbDbfsHomeUtil.getMessage("NOCACHE"));
        setSfsLobCacheVal(S_NOCACHE);
        setSfsLobCacheOrigVal(S_NOCACHE);
      }
      
      String retType = valueList.get(S_RET_TYPE_COL);
      String retValue = valueList.get(S_RET_VALUE_COL);
      long retValueInt = 0;
      // An empty or missing value leaves 0; a non-numeric one throws NumberFormatException, which
      // the generic catch reports.
      if (retValue != null && !retValue.equals("")) {
        retValueInt = Long.valueOf(retValue);
      }
      // Clears every flag and amount first, so nothing from the previously viewed row carries
      // over; exactly one flag is then set below.
      setLobRetMax(false);
      setLobRetMin(false);
      setLobRetAuto(false);
      setLobRetNone(false);
      setSfsLobRetMaxStorVal(0); // default for max
      setSfsLobRetMaxStorUnitVal("B");
      setSfsLobRetMinDurVal(0); // default for min
      setDisableRetMinAttr(true);
      setDisableRetMaxAttr(true);
      // The type comparison ignores case, and an unknown or null type falls through to AUTO.
      // Example: MAX with value 1048576 sets both max size fields to 1048576 with unit B and
      // enables only the size input.
      if (retType != null && retType.equalsIgnoreCase(S_RET_MAX)) {
        setSfsLobRetention(DbDbfsHomeUtil.getMessage("RET_MAX_SIZE_VAL", retValue));
        setLobRetMax(true);
        setSfsLobRetMaxStorOrigVal(retValueInt);
        setSfsLobRetMaxStorVal(retValueInt);
        setDisableRetMaxAttr(false);
      }
      else if (retType != null && retType.equalsIgnoreCase(S_RET_MIN)) {
        setSfsLobRetention(DbDbfsHomeUtil.getMessage("RET_MIN_DURATION", retValue));
        setSfsLobRetMinDurOrigVal(retValueInt);
        setSfsLobRetMinDurVal(retValueInt);
        setLobRetMin(true);
        setDisableRetMinAttr(false);
      }
      else if (retType != null && retType.equalsIgnoreCase(S_RET_NONE)) {
        setSfsLobRetention(DbDbfsHomeUtil.getMessage("RET_NONE"));
        setLobRetNone(true);
      }
      else {
        setSfsLobRetention(DbDbfsHomeUtil.getMessage("RET_AUTO"));
        setLobRetAuto(true);
      }
      // Recorded after the flags are set, so the original type is the same canonical MAX, MIN,
      // NONE or AUTO string that getSfsLobRetentionType later returns for the comparison.
      setSfsLobRetTypeOrigVal(getSfsLobRetentionType());

      String compType = valueList.get(S_COMP_COL);
      // Only NO, LOW, MEDIUM and HIGH are mapped; any other value leaves the compression text from
      // the previous load.
      if (compType != null && compType.equalsIgnoreCase("NO")) {
        setSfsLobComp(DbDbfsHomeUtil.getMessage("NONE"));
      }
      else if (compType != null && compType.equalsIgnoreCase("LOW")) {
        setSfsLobComp(DbDbfsHomeUtil.getMessage("COMP_LOW"));
      }
      else if (compType != null && compType.equalsIgnoreCase("MEDIUM")) {
        setSfsLobComp(DbDbfsHomeUtil.getMessage("COMP_MEDIUM"));
      }
      else if (compType != null && compType.equalsIgnoreCase("HIGH")) {
        setSfsLobComp(DbDbfsHomeUtil.getMessage("COMP_HIGH"));
      }

      String dedup = valueList.get(S_DEDUP_COL);
      // Only NO means duplicates are kept; anything else, null included, is shown as
      // deduplication.
      if (dedup != null && dedup.equalsIgnoreCase("NO")) {
        setSfsLobDup(DbDbfsHomeUtil.getMessage("KEEP_DUP"));
      }
      else {
        setSfsLobDup(DbDbfsHomeUtil.getMessage("DEDUP"));
      }

      String encrAlg = valueList.get(S_ENCR_ALG_COL);
      String encr = valueList.get(S_ENCRYPT_COL);
      // The algorithm name is shown only when the encrypt column is YES and an algorithm is
      // present; otherwise the dialog shows NO.
      if (encrAlg != null && !encrAlg.equals("") && encr != null && encr.equalsIgnoreCase("YES")) {
        setSfsLobEncr(encrAlg);
      }
      else {
        setSfsLobEncr(DbDbfsHomeUtil.getMessage("NO"));
      }
      String logging = valueList.get(S_LOGGING_COL);
      // NO maps to NOLOGGING and every other value, null included, to LOGGING, with the working
      // and original values set equal.
      if (logging != null && logging.equalsIgnoreCase("NO")) {
        setSfsLobLogging(DbDbfsHomeUtil.getMessage("NO"));
        setSfsLobLoggingVal(S_NOLOGGING);
        setSfsLobLoggingOrigVal(S_NOLOGGING);
      }
      else {
        setSfsLobLogging(DbDbfsHomeUtil.getMessage("YES"));
        setSfsLobLoggingVal(S_LOGGING);
        setSfsLobLoggingOrigVal(S_LOGGING);
      }

      // Column name and schema are stored for addEditParameters, which uses them with the table
      // name to address the edit.
      String lobName = valueList.get(S_LOB_NAME_COL);
      setSfsLobColName(lobName);

      String schemaName = valueList.get(S_SCHEMA_COL);
      setSfsSchema(schemaName);
      
    } catch (SQLException e) {
      s_log.severe(e.getMessage(), e);
      DbDbfsHomeUtil.showError("SFS_DATA_SQL_EXCEP", e.getMessage());
    } catch (Exception e) {
      s_log.severe(e.getMessage(), e);
      DbDbfsHomeUtil.showError("SFS_DATA_OTHER_EXCEP", e.getMessage());
    }
  }

  /**
   * Returns feature and property information for the selected dbfs
   */
  public List<FeatureTableRow> getFsFeatureData() {
    // Queries only while the list is null or empty, so a successful empty result is queried again
    // on the next call; setFsFeatureList(null) empties it to force a reload. On failure the
    // previous list is returned.
    try {
      if (m_fsFeatureList == null || m_fsFeatureList.isEmpty()) { // initialize feature data only if not loaded yet
        m_fsFeatureList = DbDbfsHomeService.getFsFeatureData(getTarget(), getType(), getSelectedDbfsSfsMount());
      }
    } catch (SQLException e) {
      s_log.severe(e.getMessage(), e);
      DbDbfsHomeUtil.showError("SFS_DATA_SQL_EXCEP", e.getMessage());
    } catch (Exception e) {
      s_log.severe(e.getMessage(), e);
      DbDbfsHomeUtil.showError("SFS_DATA_OTHER_EXCEP", e.getMessage());
    }

    return m_fsFeatureList;
  }
  
  /**
   * Returns mount properties information for the selected dbfs
   */
  public List<MountPropertyTableRow> getFsMountPropertyData() {
    // Same caching rule as getFsFeatureData, keyed by the selected row's name and mount point.
    try {
      if (m_fsMountPropertyList == null || m_fsMountPropertyList.isEmpty()) { // initialize mount property data only if not loaded yet
        m_fsMountPropertyList = DbDbfsHomeService.getFsMountPropertyData(getTarget(), getType(), getSelectedDbfsSfs(), getSelectedDbfsSfsMount());
      }
    } catch (SQLException e) {
      s_log.severe(e.getMessage(), e);
      DbDbfsHomeUtil.showError("SFS_DATA_SQL_EXCEP", e.getMessage());
    } catch (Exception e) {
      s_log.severe(e.getMessage(), e);
      DbDbfsHomeUtil.showError("SFS_DATA_OTHER_EXCEP", e.getMessage());
    }

    return m_fsMountPropertyList;
  }
  
  /**
   * Returns mount properties information for the selected other dissimilar dbfs
   */
  public List<MountPropertyTableRow> getFsOtherMountPropertyData() {
    // Queries on every call, without caching, for the row picked in the dissimilar table; after a
    // failure the list from the previous call is returned.
    try {
      m_fsOtherMountPropertyList = DbDbfsHomeService.getFsMountPropertyData(getTarget(), getType(), getSelectedDbfsOther(), getSelectedDbfsOtherMount());
    } catch (SQLException e) {
      s_log.severe(e.getMessage(), e);
      DbDbfsHomeUtil.showError("SFS_DATA_SQL_EXCEP", e.getMessage());
    } catch (Exception e) {
      s_log.severe(e.getMessage(), e);
      DbDbfsHomeUtil.showError("SFS_DATA_OTHER_EXCEP", e.getMessage());
    }

    return m_fsOtherMountPropertyList;
  }

  /**
   * Evaluates the view-scope expression only while the cached value is the empty string. Once a
   * name, or a null result, is stored, it is reused for the life of the bean.
   */
  private String getTarget() {
    // Returns the target instance corresponding to current home page
    if ("".equals(m_target)) {
      m_target = (String)AdfUtil.evaluateExpression(GROOVY_GET_PARAM_TARGET_NAME, String.class);
    }
    return m_target;
  }

  /**
   * Cached the same way as getTarget.
   */
  private String getType() {
    // Returns the target type corresponding to current home page
    if ("".equals(m_type)) {
      m_type = (String)AdfUtil.evaluateExpression(GROOVY_GET_PARAM_TARGET_TYPE, String.class);
    }
    return m_type;
  }
  
  public void setSelectedSchema(String m_selectedSchema) {
    this.m_selectedSchema = m_selectedSchema;
  }

  /**
   * Fetched from the service only while null or empty; a non-empty value set through the setter is
   * kept.
   */
  public String getSelectedSchema() {
    if (m_selectedSchema == null || m_selectedSchema.equals("")) {
      m_selectedSchema = DbDbfsHomeService.getTargetUsername(getTarget(), getType());
    }
    return m_selectedSchema;
  }

  public void setSelectedName(String m_selectedName) {
    this.m_selectedName = m_selectedName;
  }

  public String getSelectedName() {
    return m_selectedName;
  }

  public void setSelectedOtherName(String m_selectedName) {
    this.m_selectedOtherName = m_selectedName;
  }

  public String getSelectedOtherName() {
    return m_selectedOtherName;
  }

  public String getUsedSizeColor() {
    return USED_SPACE_RGB;
  }
  
  public String getFreeSizeColor() {
    return FREE_SPACE_RGB;
  }
  
  /**
   * Never returns null or an empty list: with no selection it stores and returns a list holding
   * one blank SfsTableRow. This is why get(0) in the setters always succeeds, with writes going to
   * that placeholder.
   */
  public List<SfsTableRow> getSelectedSfs() {
    if (m_selectedSfs == null || m_selectedSfs.isEmpty()) {
      m_selectedSfs = new ArrayList<SfsTableRow>();
      m_selectedSfs.add(new SfsTableRow());
    }
    return m_selectedSfs;
  }
  
  public void setSelectedDbfsSfs(String m_selectedDbfsSfs) {
    // Writes into the first selected row, or into the placeholder created by getSelectedSfs.
    SfsTableRow selectedSfs = getSelectedSfs().get(0);
    if (selectedSfs != null) {
      selectedSfs.setDbfsName(m_selectedDbfsSfs);
    }
  }

  public String getSelectedDbfsSfs() {
    // Unlike the setters, reads do not create the placeholder; with no selection they return null.
    if (m_selectedSfs != null && !m_selectedSfs.isEmpty()) {
      return m_selectedSfs.get(0).getDbfsName();
    }
    return null;
  }

  public void setSelectedDbfsSfsMount(String m_selectedDbfsSfsMount) {
    SfsTableRow selectedSfs = getSelectedSfs().get(0);
    if (selectedSfs != null) {
      selectedSfs.setMountPoint(m_selectedDbfsSfsMount);
    }
  }

  public String getSelectedDbfsSfsMount() {
    if (m_selectedSfs != null && !m_selectedSfs.isEmpty()) {
      return m_selectedSfs.get(0).getMountPoint();
    }
    return null;
  }

  public void setSelectedDbfsOther(String m_selectedDbfsOther) {
    this.m_selectedDbfsOther = m_selectedDbfsOther;
  }

  public String getSelectedDbfsOther() {
    return m_selectedDbfsOther;
  }

  public void setSelectedDbfsOtherMount(String m_selectedDbfsOtherMount) {
    this.m_selectedDbfsOtherMount = m_selectedDbfsOtherMount;
  }

  public String getSelectedDbfsOtherMount() {
    return m_selectedDbfsOtherMount;
  }

  public void setDisableToolbar(boolean m_bDisableToolbar) {
    this.m_bDisableToolbar = m_bDisableToolbar;
  }

  public boolean isDisableToolbar() {
    return m_bDisableToolbar;
  }

  public void setDisableSingleSelToolbar(boolean m_bDisableToolbar) {
    this.m_bDisableSingleSelToolbar = m_bDisableToolbar;
  }

  public boolean isDisableSingleSelToolbar() {
    return m_bDisableSingleSelToolbar;
  }

  public void setDisableOtherToolbar(boolean m_bDisableOtherToolbar) {
    this.m_bDisableOtherToolbar = m_bDisableOtherToolbar;
  }

  public boolean isDisableOtherToolbar() {
    return m_bDisableOtherToolbar;
  }

  public void setDisableEncryption(boolean m_bDisableEncryption) {
    this.m_bDisableEncryption = m_bDisableEncryption;
  }

  public boolean getDisableEncryption() {
    return m_bDisableEncryption;
  }

  public boolean isDisableEncryption() {
    return m_bDisableEncryption;
  }

  public void setHasDbfsRole(boolean hasDbfsRole) {
    this.m_hasDbfsRole = hasDbfsRole;
  }

  public boolean getHasDbfsRole() {
    return m_hasDbfsRole;
  }

  public boolean isHasDbfsRole() {
    return m_hasDbfsRole;
  }

  /**
   * Runs the shared once-per-bean role query if no table load has done it yet, so the page can
   * test the role before either table is loaded.
   */
  public boolean isNotHasDbfsRole() {
    if (!m_dbfsRoleInit) {
      m_hasDbfsRole = DbDbfsHomeService.hasDbfsRole(getTarget(), getType());
      m_dbfsRoleInit = true;
      if (!m_hasDbfsRole) {
        DbDbfsHomeUtil.showFacesMessage(FacesMessage.SEVERITY_WARN, DbDbfsHomeUtil.getMessage("NO_DBFS_ROLE"));
        s_log.warning("Does not have dbfs role");
      }
    }
    return !m_hasDbfsRole;
  }

  public void setDisableRetMinAttr(boolean m_bDisableRetMinAttr) {
    this.m_bDisableRetMinAttr = m_bDisableRetMinAttr;
  }

  public boolean getDisableRetMinAttr() {
    return m_bDisableRetMinAttr;
  }

  public void setDisableRetMaxAttr(boolean m_bDisableRetMaxAttr) {
    this.m_bDisableRetMaxAttr = m_bDisableRetMaxAttr;
  }

  public boolean getDisableRetMaxAttr() {
    return m_bDisableRetMaxAttr;
  }
  
  // Create SFS Options
  public void setCreateName(String m_createName) {
    this.m_createName = m_createName;
  }

  public String getCreateName() {
    return m_createName;
  }
  
  public void setCreateTablespace(String m_createTablespace) {
    this.m_createTablespace = m_createTablespace;
  }

  public String getCreateTablespace() {
    return m_createTablespace;
  }

  public void setCreateMountPoint(String m_createMountPoint) {
    this.m_createMountPoint = m_createMountPoint;
  }

  public String getCreateMountPoint() {
    return m_createMountPoint;
  }

  public boolean getKeepDup() {
    return m_bKeepDup;
  }

  public void setKeepDup(boolean value) {
    this.m_bKeepDup = value;
  }
  
  public boolean getDeDup() {
    return m_bDeDup;
  }

  public void setDeDup(boolean value) {
    this.m_bDeDup = value;
  }

  public void setCreateCompression(String m_createCompression) {
    this.m_createCompression = m_createCompression;
  }

  public String getCreateCompression() {
    return m_createCompression;
  }

  public void setCreateEncryption(String m_createEncryption) {
    this.m_createEncryption = m_createEncryption;
  }

  public String getCreateEncryption() {
    return m_createEncryption;
  }

  /**
   * The header names the row picked in the dissimilar table.
   */
  public String getMountPropHeader() {
    return DbDbfsHomeUtil.getMessage("MOUNT_PROP_HDR", getSelectedDbfsOther());
  }
  
  public String getViewHeader() {
    return DbDbfsHomeUtil.getMessage("VIEW_HDR", getSelectedDbfsSfs());
  }
  
  // Calculate Size
  public String getCalculateSizeHeader() {
    // getSelectedSfs yields at least one row, so with no selection the named header is used with
    // the placeholder's name; two or more rows give the generic header.
    if (getSelectedSfs().size() == 1) {
      return DbDbfsHomeUtil.getMessage("CALCULATE_SIZE_HDR_NAME", getSelectedDbfsSfs());
    }
    return DbDbfsHomeUtil.getMessage("CALCULATE_SIZE_HDR");
  }
  
  // Edit Dialog
  public String getEditHeader() {
    return DbDbfsHomeUtil.getMessage("EDIT_HDR", getSelectedDbfsSfs());
  }
  
  // Delete Dialog
  public String getDeleteHeader() {
    return DbDbfsHomeUtil.getMessage("DELETE_HDR", getSelectedDbfsSfs());
  }

  // View Dialog
  public void setSfsName(String m_sfsName) {
    this.m_sfsName = m_sfsName;
  }

  public String getSfsName() {
    return m_sfsName;
  }

  public void setSfsSchema(String m_sfsSchema) {
    this.m_sfsSchema = m_sfsSchema;
  }

  public String getSfsSchema() {
    return m_sfsSchema;
  }

  public void setSfsCreated(Timestamp m_sfsCreated) {
    this.m_sfsCreated = m_sfsCreated;
  }

  public Timestamp getSfsCreated() {
    return m_sfsCreated;
  }

  public void setSfsTable(String m_sfsTable) {
    this.m_sfsTable = m_sfsTable;
  }

  public String getSfsTable() {
    return m_sfsTable;
  }

  public void setSfsTablespace(String m_sfsTablespace) {
    this.m_sfsTablespace = m_sfsTablespace;
  }

  public String getSfsTablespace() {
    return m_sfsTablespace;
  }

  public void setSfsVolName(String m_sfsVolName) {
    this.m_sfsVolName = m_sfsVolName;
  }

  public String getSfsVolName() {
    return m_sfsVolName;
  }

  public void setSfsSnapName(String m_sfsSnapName) {
    this.m_sfsSnapName = m_sfsSnapName;
  }

  public String getSfsSnapName() {
    return m_sfsSnapName;
  }

  public void setSfsMountPoint(String m_sfsMountPoint) {
    this.m_sfsMountPoint = m_sfsMountPoint;
  }

  public String getSfsMountPoint() {
    return m_sfsMountPoint;
  }
  
  public void setSfsLobAttrType(String m_sfsLobAttrType) {
    this.m_sfsLobAttrType = m_sfsLobAttrType;
  }

  public String getSfsLobAttrType() {
    return m_sfsLobAttrType;
  }

  public void setSfsLobColName(String m_sfsLobColName) {
    this.m_sfsLobColName = m_sfsLobColName;
  }

  public String getSfsLobColName() {
    return m_sfsLobColName;
  }

  public void setSfsLobCache(String m_sfsLobCache) {
    this.m_sfsLobCache = m_sfsLobCache;
  }

  public String getSfsLobCache() {
    return m_sfsLobCache;
  }

  public void setSfsLobCacheVal(String m_sfsLobCache) {
    this.m_sfsLobCacheVal = m_sfsLobCache;
  }

  public String getSfsLobCacheVal() {
    return m_sfsLobCacheVal;
  }

  public void setSfsLobCacheOrigVal(String m_sfsLobCache) {
    this.m_sfsLobCacheOrigVal = m_sfsLobCache;
  }

  public String getSfsLobCacheOrigVal() {
    return m_sfsLobCacheOrigVal;
  }

  public void setSfsLobRetention(String m_sfsLobRetention) {
    this.m_sfsLobRetention = m_sfsLobRetention;
  }

  public String getSfsLobRetention() {
    return m_sfsLobRetention;
  }

  /**
   * Derives the type from the flags with precedence MAX, MIN, NONE, and AUTO as the fallback, so
   * it never returns null; if the MIN and MAX flags were both true, MAX wins.
   */
  public String getSfsLobRetentionType() {
    if (getLobRetMax()) {
      return S_RET_MAX;
    }
    else {
      if (getLobRetMin()) {
        return S_RET_MIN;
      }
      else {
        if (getLobRetNone()) {
          return S_RET_NONE;
        }
      }
    }
    return S_RET_AUTO;
  }

  public void setSfsLobRetTypeOrigVal(String m_sfsLobRetType) {
    this.m_sfsLobRetTypeOrigVal = m_sfsLobRetType;
  }

  public String getSfsLobRetTypeOrigVal() {
    return m_sfsLobRetTypeOrigVal;
  }

  public void setSfsLobRetMinDurOrigVal(long m_sfsLobRetValue) {
    this.m_sfsLobRetMinDurOrigVal = m_sfsLobRetValue;
  }

  public long getSfsLobRetMinDurOrigVal() {
    return m_sfsLobRetMinDurOrigVal;
  }

  public void setSfsLobRetMinDurVal(long m_sfsLobRetValue) {
    this.m_sfsLobRetMinDurVal = m_sfsLobRetValue;
  }

  public long getSfsLobRetMinDurVal() {
    return m_sfsLobRetMinDurVal;
  }

  public void setSfsLobRetMaxStorOrigVal(long m_sfsLobRetValue) {
    this.m_sfsLobRetMaxStorOrigVal = m_sfsLobRetValue;
  }

  public long getSfsLobRetMaxStorOrigVal() {
    return m_sfsLobRetMaxStorOrigVal;
  }

  public void setSfsLobRetMaxStorVal(long m_sfsLobRetValue) {
    this.m_sfsLobRetMaxStorVal = m_sfsLobRetValue;
  }

  public long getSfsLobRetMaxStorVal() {
    return m_sfsLobRetMaxStorVal;
  }

  public void setSfsLobRetMaxStorUnitVal(String m_sfsLobRetValue) {
    this.m_sfsLobRetMaxStorUnitVal = m_sfsLobRetValue;
  }

  public String getSfsLobRetMaxStorUnitVal() {
    return m_sfsLobRetMaxStorUnitVal;
  }

  public void setSfsLobComp(String m_sfsLobComp) {
    this.m_sfsLobComp = m_sfsLobComp;
  }

  public String getSfsLobComp() {
    return m_sfsLobComp;
  }

  public void setSfsLobDup(String m_sfsLobDup) {
    this.m_sfsLobDup = m_sfsLobDup;
  }

  public String getSfsLobDup() {
    return m_sfsLobDup;
  }

  public void setSfsLobEncr(String m_sfsLobEncr) {
    this.m_sfsLobEncr = m_sfsLobEncr;
  }

  public String getSfsLobEncr() {
    return m_sfsLobEncr;
  }

  public void setSfsLobLogging(String m_sfsLobLogging) {
    this.m_sfsLobLogging = m_sfsLobLogging;
  }

  public String getSfsLobLogging() {
    return m_sfsLobLogging;
  }

  public void setSfsLobLoggingVal(String m_sfsLobLogging) {
    this.m_sfsLobLoggingVal = m_sfsLobLogging;
  }

  public String getSfsLobLoggingVal() {
    return m_sfsLobLoggingVal;
  }

  public void setSfsLobLoggingOrigVal(String m_sfsLobLogging) {
    this.m_sfsLobLoggingOrigVal = m_sfsLobLogging;
  }

  public String getSfsLobLoggingOrigVal() {
    return m_sfsLobLoggingOrigVal;
  }

  // Edit Dialog
  public boolean getLobRetAuto() {
    return m_bLobRetAuto;
  }

  public void setLobRetAuto(boolean value) {
    this.m_bLobRetAuto = value;
  }

  public boolean getLobRetMax() {
    return m_bLobRetMax;
  }

  public void setLobRetMax(boolean value) {
    this.m_bLobRetMax = value;
  }

  public boolean getLobRetMin() {
    return m_bLobRetMin;
  }

  public void setLobRetMin(boolean value) {
    this.m_bLobRetMin = value;
  }

  public boolean getLobRetNone() {
    return m_bLobRetNone;
  }

  public void setLobRetNone(boolean value) {
    this.m_bLobRetNone = value;
  }
  
  /* 
   * Job Submission for 'Calculate Size' action
   */
  public void setSchedule(Schedule m_schedule) {
    this.m_schedule = m_schedule;
  }

  public Schedule getSchedule() {
    // Created on first use, so the page always has a Schedule to bind to.
    if (m_schedule == null) {
      m_schedule = new Schedule();
    }
    return m_schedule;
  }

  public void setExecuteOption(String executeOption) {
    this.m_executeOption = executeOption;
  }

  public String getExecuteOption() {
    return m_executeOption;
  }

  public void setJobName(String jobName) {
    this.m_jobName = jobName;
  }

  public String getJobName() {
    return m_jobName;
  }

  public void setJobDesc(String jobDesc) {
    this.m_jobDesc = jobDesc;
  }

  public String getJobDesc() {
    return m_jobDesc;
  }
  
  public void setJobConf(String m_jobConf) {
    this.m_jobConf = m_jobConf;
  }

  public String getJobConf() {
    return m_jobConf;
  }

  public void setJobExecId(List<Map<String,String>> m_jobExecId) {
    this.m_jobExecId = m_jobExecId;
  }

  public List<Map<String,String>> getJobExecId() {
    return m_jobExecId;
  }

  /**
   * Returns the first job execid in the job list
   */
  public String getFirstJobExecId() {
    // Returns null when no job was submitted, the list is empty, or its first map is null.
    if (m_jobExecId != null && !m_jobExecId.isEmpty()) {
      Map<String, String> jobInfo = m_jobExecId.get(0);
      if (jobInfo != null) {
        return jobInfo.get("jobExecId");        
      }
    }
    return null;
  }
  
  /*
   * Host Credentials Support
   */
  public void setHostCredsBean(EMCredsSegmentBean hostCredsBean) {
    this.m_hostCredsBean = hostCredsBean;
  }

  public EMCredsSegmentBean getHostCredsBean() {
    try {
      // Built once and reused. Target, authenticating type host and name prefix are set before
      // applyInputSettings. If creation throws, the field stays null and the next call tries
      // again; if a later setter throws, the partly configured bean is kept.
      if (m_hostCredsBean == null) {
        m_hostCredsBean = EMCredentialObjectFactory.createCredsSegmentBean(DbDbfsHomeModelBean.HOST_CREDS_NAME);
        m_hostCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE); 
        m_hostCredsBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
        m_hostCredsBean.setStripeName("TARGETS");
        m_hostCredsBean.setInstruction(DbDbfsHomeUtil.getMessage("HOST_CREDS_INSTR"));
        m_hostCredsBean.setTitle("");
        m_hostCredsBean.setNewCredAllowed(true);
        m_hostCredsBean.setTarget(getTarget(), getType());
        m_hostCredsBean.setAuthenticatingTargetType("host");
        m_hostCredsBean.setNewCredNamePrefix(NEW_HOSTCRED_PREFIX);
        m_hostCredsBean.applyInputSettings();
        m_hostCredsBean.setAlwaysSaveNewCred(true);
      }
    }
    catch (Exception ex) {
      s_log.severe(ex.getMessage(), ex);
    }

    return m_hostCredsBean;
  }

  public void setHostCreds(String[] hCreds) {
    m_hostCreds = hCreds;
  }
  
  public String[] getHostCreds() {
    return m_hostCreds;
  }

  /*
   * Database Credentials Support
   */
  public void setDbCredsBean(EMCredsSegmentBean dbCredsBean) {
    this.m_dbCredsBean = dbCredsBean;
  }

  public EMCredsSegmentBean getDbCredsBean() {
    try {
      // Built the same way as the host segment, except that it authenticates against the target's
      // own type and catches only EMCredentialException.
      if (m_dbCredsBean == null) {
        m_dbCredsBean = EMCredentialObjectFactory.createCredsSegmentBean(DbDbfsHomeModelBean.DB_CREDS_NAME);
        m_dbCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE); 
        m_dbCredsBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
        m_dbCredsBean.setStripeName("TARGETS");
        m_dbCredsBean.setTitle("");
        m_dbCredsBean.setInstruction(DbDbfsHomeUtil.getMessage("DATABASE_CREDS_INSTR"));
        m_dbCredsBean.setNewCredAllowed(true);
        String targetType = getType();
        m_dbCredsBean.setTarget(getTarget(), targetType);
        m_dbCredsBean.setAuthenticatingTargetType(targetType);
        m_dbCredsBean.setNewCredNamePrefix(NEW_DBCRED_PREFIX);
        m_dbCredsBean.applyInputSettings();
        m_dbCredsBean.setAlwaysSaveNewCred(true);
      }
    }
    catch (EMCredentialException ex) {
      s_log.severe(ex.getMessage(), ex);
    }

    return m_dbCredsBean;
  }
  
  public void setDbCreds(String[] hCreds) {
    m_dbCreds = hCreds;
  }
  
  public String[] getDbCreds() {
    return m_dbCreds;
  }

  /**
   * Submits the job that calculates the size of the selected dbfss.
   * Job type is SQL script; the DB credentials must belong to the target's user.
   */
  public int calculateSizeSfs() {
    // Checks the database credential, then the host credential, then submits one job for all
    // selected rows against the current target. Each failure shows a message and returns 0;
    // success returns 1.
    String jobName = getJobName();
    String jobDesc = getJobDesc();
    String jobType = "SQLScript";
    String targetName = getTarget();
    String targetType = getType();

    // get new or existing dbcreds for this target
    EMCredsSegmentBean dbCredsSegBean = getDbCredsBean();

    try {
      // With no credential reference, or one not of type DBCreds, the user name is null and the
      // match check below is skipped.
      String[] lCreds = extractDbCredentialsFromCredentialReference(dbCredsSegBean);
      // does the username entered match the existing username
      // if the username does not match throw an error
      String userName = DbDbfsHomeService.getTargetUsername(targetName, targetType);
      String dbUser = lCreds[0]; 
      // Rejects a credential whose user name differs from the target's user name under a
      // case-sensitive comparison; if either name is null the check is skipped.
      if (userName != null && dbUser != null && !userName.equals(dbUser)) {
        String msg = DbDbfsHomeUtil.getMessage("DATABASE_CREDS_USER_ERROR", null);
        DbDbfsHomeUtil.showFacesMessage(FacesMessage.SEVERITY_ERROR, msg);
        return 0;
      }
    }catch (EMCredentialException emce) {
      s_log.severe(emce.getLocalizedMessage(), emce);
      DbDbfsHomeUtil.showError("DATABASE_CREDS_ERROR", emce.getLocalizedMessage());
      return 0;
    }
    catch (Exception emcee) {
      s_log.severe(emcee.getLocalizedMessage(), emcee);
      DbDbfsHomeUtil.showError("DATABASE_CREDS_ERROR", emcee.getLocalizedMessage());
      return 0;
    }

    EMCredsSegmentBean hostCredsSegBean = getHostCredsBean();
    try {
      // The extracted host values are not kept; the call only surfaces credential errors before
      // the job is submitted.
      extractHostCredentialsFromCredentialReference(hostCredsSegBean);
    }
    catch (EMCredentialException emce) {
      s_log.severe(emce.getLocalizedMessage(), emce);
      DbDbfsHomeUtil.showError("HOST_CREDS_ERROR", emce.getLocalizedMessage());
      return 0;
    }
    catch (Exception emcee) {
      s_log.severe(emcee.getLocalizedMessage(), emcee);
      DbDbfsHomeUtil.showError("HOST_CREDS_ERROR", emcee.getLocalizedMessage());
      return 0;
    }

    Schedule schedule = getSchedule();
    Target[] targets = new Target[1]; // the job runs against the current target only
    targets[0] = new Target(targetName, targetType);

    CredentialData credData = null;
    // m_jobExecId is replaced only when submission succeeds; getFirstJobExecId reads it
    // afterwards.
    try {
      // submit the job to calculate the dbfs size
      m_jobExecId = DbDbfsHomeService.runJob(jobName,
                                             jobType,
                                             getSelectedSfs(),
                                             targets,
                                             dbCredsSegBean,
                                             hostCredsSegBean,
                                             schedule);
    }
    catch (Exception emce) {
      s_log.severe(emce.getLocalizedMessage(), emce);
      DbDbfsHomeUtil.showError("JOB_SUBMIT_ERROR", emce.getLocalizedMessage());
      return 0;
    }

    return 1;
  }
  
  /**
   * Returns a two-element array of user name then password; both stay null when there is no
   * credential reference or its type is not HostCreds.
   */
  public static String[] extractHostCredentialsFromCredentialReference(EMCredsSegmentBean hostCredsSegBean) throws EMCredentialException {
    String[] lReturnCreds = new String[2];
    EMCredentialReference credsRef = hostCredsSegBean.getCredentialReference();
    if (credsRef != null) {
      EMCredential emc = credsRef.getCredential();
      String credType = emc.getCredTypeName();

      if(credType.equals("HostCreds")) {
        lReturnCreds[0] = new String(emc.getAttributeValue("HostUserName"));
        lReturnCreds[1] = new String(emc.getAttributeValue("HostPassword"));
      }
    }

    return lReturnCreds;
  }
  
  /**
   * Same layout as the host variant, filled only for the DBCreds type from DBUserName and
   * DBPassword.
   */
  public static String[] extractDbCredentialsFromCredentialReference(EMCredsSegmentBean dbCredsSegBean) throws EMCredentialException {
    String[] lReturnCreds = new String[2];
    EMCredentialReference credsRef = dbCredsSegBean.getCredentialReference();
    if (credsRef != null) {
      EMCredential emc = credsRef.getCredential();
      String credType = emc.getCredTypeName();
      if(credType.equals("DBCreds")) {
        lReturnCreds[0] = new String(emc.getAttributeValue("DBUserName"));
        lReturnCreds[1] = new String(emc.getAttributeValue("DBPassword"));
      }
    }
    return lReturnCreds;
  }

  /**
   * Like every selected-row setter below, writes into element 0 of getSelectedSfs, creating the
   * blank placeholder row when nothing is selected.
   */
  public void setSelectedDbfsAllocatedSize(double m_selectedDbfsAllocatedSize) {
    SfsTableRow selectedSfs = getSelectedSfs().get(0);
    if (selectedSfs != null) {
      selectedSfs.setDbfsAllocatedSize(m_selectedDbfsAllocatedSize);
    }

  }

  /**
   * Returns 0 without creating a placeholder when nothing is selected; the other numeric getters
   * below follow the same rule.
   */
  public double getSelectedDbfsAllocatedSize() {
    if (m_selectedSfs != null && !m_selectedSfs.isEmpty()) {
      return m_selectedSfs.get(0).getDbfsAllocatedSize();
    }
    return 0d;
  }

  public void setSelectedDbfsUsedSize(double m_selectedDbfsUsedSize) {
    SfsTableRow selectedSfs = getSelectedSfs().get(0);
    if (selectedSfs != null) {
      selectedSfs.setDbfsUsedSize(m_selectedDbfsUsedSize);
    }

  }

  public double getSelectedDbfsUsedSize() {
    if (m_selectedSfs != null && !m_selectedSfs.isEmpty()) {
      return m_selectedSfs.get(0).getDbfsUsedSize();
    }
    return 0d;
  }

  public void setSelectedDbfsFreeSize(double m_selectedDbfsFreeSize) {
    SfsTableRow selectedSfs = getSelectedSfs().get(0);
    if (selectedSfs != null) {
      selectedSfs.setDbfsFreeSize(m_selectedDbfsFreeSize);
    }
  }

  public double getSelectedDbfsFreeSize() {
    if (m_selectedSfs != null && !m_selectedSfs.isEmpty()) {
      return m_selectedSfs.get(0).getDbfsFreeSize();
    }
    return 0d;
  }

  public void setSelectedDbfsUsedPercent(double m_selectedDbfsUsedPercent) {
    SfsTableRow selectedSfs = getSelectedSfs().get(0);
    if (selectedSfs != null) {
      selectedSfs.setDbfsUsedPercent(m_selectedDbfsUsedPercent);
    }
  }

  public double getSelectedDbfsUsedPercent() {
    if (m_selectedSfs != null && !m_selectedSfs.isEmpty()) {
      return m_selectedSfs.get(0).getDbfsUsedPercent();
    }
    return 0d;
  }

  public void setSelectedDbfsFreeSpaceWidthPx(double m_selectedDbfsFreeSpaceWidthPx) {
    SfsTableRow selectedSfs = getSelectedSfs().get(0);
    if (selectedSfs != null) {
      selectedSfs.setDbfsFreeSpaceWidthPx(m_selectedDbfsFreeSpaceWidthPx);
    }
  }

  public double getSelectedDbfsFreeSpaceWidthPx() {
    if (m_selectedSfs != null && !m_selectedSfs.isEmpty()) {
      return m_selectedSfs.get(0).getDbfsFreeSpaceWidthPx();
    }
    return 0d;
  }

  public void setSelectedDbfsUsedSpaceWidthPx(double m_selectedDbfsUsedSpaceWidthPx) {
    SfsTableRow selectedSfs = getSelectedSfs().get(0);
    if (selectedSfs != null) {
      selectedSfs.setDbfsUsedSpaceWidthPx(m_selectedDbfsUsedSpaceWidthPx);
    }
  }

  public double getSelectedDbfsUsedSpaceWidthPx() {
    if (m_selectedSfs != null && !m_selectedSfs.isEmpty()) {
      return m_selectedSfs.get(0).getDbfsUsedSpaceWidthPx();
    }
    return 0d;
  }

  public void setSelectedNumFiles(int m_selectedNumFiles) {
    SfsTableRow selectedSfs = getSelectedSfs().get(0);
    if (selectedSfs != null) {
      selectedSfs.setNumFiles(m_selectedNumFiles);
    }
  }

  public int getSelectedNumFiles() {
    if (m_selectedSfs != null && !m_selectedSfs.isEmpty()) {
      return m_selectedSfs.get(0).getNumFiles();
    }
    return 0;
  }

  public void setSelectedNumDirs(int m_selectedNumDirs) {
    SfsTableRow selectedSfs = getSelectedSfs().get(0);
    if (selectedSfs != null) {
      selectedSfs.setNumDirs(m_selectedNumDirs);
    }
  }

  public int getSelectedNumDirs() {
    if (m_selectedSfs != null && !m_selectedSfs.isEmpty()) {
      return m_selectedSfs.get(0).getNumDirs();
    }
    return 0;
  }

  public void setSelectedNumLinks(int m_selectedNumLinks) {
    SfsTableRow selectedSfs = getSelectedSfs().get(0);
    if (selectedSfs != null) {
      selectedSfs.setNumLinks(m_selectedNumLinks);
    }
  }

  public int getSelectedNumLinks() {
    if (m_selectedSfs != null && !m_selectedSfs.isEmpty()) {
      return m_selectedSfs.get(0).getNumLinks();
    }
    return 0;
  }

  public void setSelectedNumRefs(int m_selectedNumRefs) {
    SfsTableRow selectedSfs = getSelectedSfs().get(0);
    if (selectedSfs != null) {
      selectedSfs.setNumRefs(m_selectedNumRefs);
    }
  }

  public int getSelectedNumRefs() {
    if (m_selectedSfs != null && !m_selectedSfs.isEmpty()) {
      return m_selectedSfs.get(0).getNumRefs();
    }
    return 0;
  }
  
  public void setSelectedDbfsLastCalculated(Timestamp m_selectedDbfsLastCalculated) {
    SfsTableRow selectedSfs = getSelectedSfs().get(0);
    if (selectedSfs != null) {
      selectedSfs.setDbfsLastCalculated(m_selectedDbfsLastCalculated);
    }
  }

  /**
   * Null when nothing is selected.
   */
  public Timestamp getSelectedDbfsLastCalculated() {
    if (m_selectedSfs != null && !m_selectedSfs.isEmpty()) {
      return m_selectedSfs.get(0).getDbfsLastCalculated();
    }
    return null;
  }

  /**
   * Size data counts as present only when the allocated size is not exactly 0; with nothing
   * selected the allocated size reads as 0, so this returns false.
   */
  public boolean getValidSelectedDbfsSizeInfo() {
    if (getSelectedDbfsAllocatedSize() == 0d) {
      return false;
    }
    return true;
  }

  /**
   * Exact negation of getValidSelectedDbfsSizeInfo, for bindings that need the inverse.
   */
  public boolean getNotValidSelectedDbfsSizeInfo() {
    if (getSelectedDbfsAllocatedSize() == 0d) {
      return true;
    }
    return false;
  }

  /**
   * Null is stored as an immutable empty list, which keeps the field non-null; getFsFeatureData
   * treats that empty list as a request to reload.
   */
  public void setFsFeatureList(List<FeatureTableRow> m_fsFeatureList) {
    if (m_fsFeatureList == null) {
      this.m_fsFeatureList = Collections.emptyList();
    } else {
      this.m_fsFeatureList = m_fsFeatureList;
    }
  }
  
  /**
   * Same null handling as setFsFeatureList, and getFsMountPropertyData reloads on the resulting
   * empty list in the same way.
   */
  public void setFsMountPropertyList(List<MountPropertyTableRow> m_fsMountPropertyList) {
    if (m_fsMountPropertyList == null) {
      this.m_fsMountPropertyList = Collections.emptyList();
    } else {
      this.m_fsMountPropertyList = m_fsMountPropertyList;
    }
  }
}
