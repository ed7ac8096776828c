package oracle.sysman.cat.cpa.view;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.jbo.domain.Number;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.cat.cpa.model.applicationModule.ConsoleAMImpl;
import oracle.sysman.cat.cpa.model.view.StorageVORowImpl;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.SortableModel;

/*
 *  This class holds the data for the Storage Step
 */
public class StorageBean {
    // the plan-id
    private int m_planId;
    // the main treetable component m_storageTreeTable
    private RichTreeTable m_storageTreeTable;
    private RichTreeTable m_storageASMTreeTable;
    private RichTreeTable m_storageByRackTreeTable;
    // the model corresponding to the compression estimates popup
    private SortableModel m_compressionEstimatesModel;
    // the model corresponding to the excluded-from-analysis messages popup
    private SortableModel m_exclusionMessagesModel;
    // max severity of all messages about data that are missing in plan
    private Integer m_missingDataMaxSeverity;
    // Is the destination storage Exadata?
    private Boolean m_isDestinationStorageExadata;
    // target name of selected table on main treetable view
    private String m_targetName;
    // items to display in the iops-requirement popup
    private List<Item> m_IopsRequirementItems;
    // items to display in the iobw-requirement popup
    private List<Item> m_IobwRequirementItems;
    // currently rendered view
    private String m_view;
    // does selected storage targets exist on asm destinations?
    private Boolean m_hasASMDestinations;
    // do source storage target actually all exist on dest asm storage
    private Boolean m_allDestinationsStoreOnASM;
    // complete analysis step or not
    private boolean m_analysisComplete;

    /**
     * Cached from getDestServiceType. It stays null until a plan row is found.
     */
    private String m_destServiceType;
    /**
     * Lazily set flags. Once set they are never reset, so a bean reused for another plan keeps the
     * first plan's answers.
     */
    private Boolean m_ociDatabaseBm;
    private Boolean m_ociDatabaseVm;
    /**
     * ZERO here means "not yet loaded" to getPersistentMemory. Null means the template has no
     * persistent-memory value.
     */
    private Number m_persistentMemory = new Number(0);
    private Boolean m_ociCompute;
    private Boolean m_ociDatabaseAdb;
    private Boolean m_ociDatabaseAdbs;


    /**
     * Stored when the plan's dest_service_type column is NULL, so the OCI checks see a non-null
     * value that matches none of them.
     */
    private static final String NON_OCI_SERVICE = "NON_OCI_SERVICE"; 
    private static final String OCI_BM_SERVICE = "DATABASE_BM";
    private static final String OCI_VM_SERVICE = "DATABASE_VM";
    private static final Number ZERO = new Number(0);
    private static final String OCI_COMPUTE = "OCI_COMPUTE";
    private static final String OCI_ADB_SERVICE = "DATABASE_ADB"; 
    private static final String OCI_ADBS_SERVICE = "DATABASE_ADBS";

  /*
  ****************************
  Define segment type constants
  ****************************
  */
    private static final String SEGMENT_TABLE = "TABLE";
    private static final String SEGMENT_INDEX = "INDEX";
    private static final String SEGMENT_LOB = "LOB";
    private static final String SEGMENT_ALL = "ALL";

  /*
  ****************************
  Define message id constants
  ****************************
  */
    private static final String UNCOMPRESSED_SEGMENTS = "UNCOMPRESSED_SEGMENTS_GB";
    private static final String COMPRESSED_SEGMENTS = "COMPRESSED_SEGMENTS_GB";
    private static final String COMPRESSION_RATIO_FOR = "COMPRESSION_RATIO_FOR";

  /*
  ****************************
  Define items displayed in table
  ****************************
  */
    private static final String COLUMN_SEGMENT_TYPE = "segmentType";
    private static final String COLUMN_ITEM_NAME = "itemName";
    private static final String COLUMN_ITEM_VALUE = "itemValue";
    private static final String HIGHLIGHT = "highlight";

  /*
  ****************************
  Define items displayed in missing-data messages table
  ****************************
  */
    private static final String COLUMN_SEVERITY = "severity";
    private static final String COLUMN_MESSAGE = "message";
    private static final String COLUMN_TARGETS = "targets";

    // used to describe the type of storage view that is currently shown. 
    // storage views are the treetable views in the Storage tab.
    public static final String VIEW_ALL_SOURCES = "VIEW_ALL_SOURCES";
    public static final String VIEW_ASM_DESTINATIONS = "VIEW_ASM_DESTINATIONS";
    public static final String VIEW_SOURCES_BY_RACK  = "VIEW_SOURCES_BY_RACK";

  /**
   * Only logs. The bean has no plan until init is called.
   */
  public StorageBean()
  {
    s_log.info("StorageBean ctor", new Object[0]);
  }

  /*******************************************************
  Initializes the bean for the given plan and selects the
  storage view to show first. Always returns true.
  *******************************************************/

  public boolean init(Integer planId)
  {
    // Must be set before any lookup below, because every query binds getPlanId().
    m_planId = planId. intValue();

    // The VM and ADB checks run their first repository query here, so init fails with
    // EMSystemException if the repository is unreachable.
    if (isOciDatabaseVm() || isOciDatabaseAdb()) 
        // oci vm and oci adb destinations are shown by rack
        setView(VIEW_SOURCES_BY_RACK); 
    else {
        // This call can also run the analysis-status and ASM queries before the first view is
        // chosen.
        if (getAllDestinationsStoreOnASM()) // if all sources store on ASM, then decide to show ASM-destinations-view
            setView(VIEW_ASM_DESTINATIONS);
        else
            setView(VIEW_ALL_SOURCES);
    }
    
    return true;
  }
  
  //Getter and setter methods for table components

  public RichTreeTable getStorageTreeTable() {
    return m_storageTreeTable;
  }

  public void setStorageTreeTable(RichTreeTable value) {
    m_storageTreeTable = value;
  }

  public RichTreeTable getStorageByRackTreeTable() {
    return m_storageByRackTreeTable;
  }

  public void setStorageByRackTreeTable(RichTreeTable value) {
    m_storageByRackTreeTable = value;
  }

  public RichTreeTable getStorageASMTreeTable() {
    return m_storageASMTreeTable;
  }

  public void setStorageASMTreeTable(RichTreeTable value) {
    m_storageASMTreeTable = value;
  }

  public int getPlanId()
  {
    return m_planId;
  }

  public void setView(String value)
  {
    m_view = value;
  }

  public String getView()
  {
    return m_view;
  }

  /**
   * Get the destination storage service type.
   * @return String 
   */
  public String getDestServiceType()
  {
    // A missing plan row leaves the field null, so the query repeats on every call until a row
    // exists.
    if (m_destServiceType == null) 
    {
        String sql = "SELECT dest_service_type FROM emct_cpa_plans WHERE plan_id = ?";
    
        Connection repConn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        
        try { 
            repConn = EMSecurityContext.getConnection();
            stmt = repConn.prepareStatement(sql);
            stmt.setInt(1, getPlanId());
            rs = stmt.executeQuery();
            
            if (rs.next()) {
                String destServiceType = rs.getString(1); 
                // A NULL column becomes NON_OCI_SERVICE, so once a row is found this value is
                // never null again.
                m_destServiceType = (destServiceType == null) ? NON_OCI_SERVICE : destServiceType;
            }
        } 
        catch (Exception e) 
        {
          // Any failure, SQL or connection, is rethrown unchecked with only the original message
          // kept.
          LocalizedMessage lm = new LocalizedMessage(e.getMessage());
          throw new EMSystemException(MessageType.ERROR, lm, null);
        }
        finally {
          // Only the statement and result set are closed. The connection from EMSecurityContext is
          // not closed here.
          JDBCUtil.close(stmt, rs);
        }
    }
    
    return m_destServiceType;
  }

  /**
   * Determine if the destination database is a VM or BM target.
   * @return boolean true if destination database is VM or BM
   */
  public boolean isOciDatabaseBmOrVm()
  {
    // Both checks may trigger the lazy service-type query.
    return (isOciDatabaseBm() || isOciDatabaseVm());    
  }

  /**
   * Determine if the destination database is a VM target.
   * @return boolean true if destination database is VM
   */
  public boolean isOciDatabaseVm()
  {
    if (m_ociDatabaseVm == null)
    {
        String destServiceType = getDestServiceType();    
        // Cached even when getDestServiceType returned null (no plan row), so a missing row is
        // remembered as false.
        m_ociDatabaseVm = (destServiceType != null && OCI_VM_SERVICE.equals(destServiceType));
    }
    return m_ociDatabaseVm;
  }

  /**
   * Determine if the destination database is a BM target.
   * @return boolean true if destination database is BM
   */
  public boolean isOciDatabaseBm() 
  {
    if (m_ociDatabaseBm == null)
    {
        String destServiceType = getDestServiceType();    
        m_ociDatabaseBm = (destServiceType != null && OCI_BM_SERVICE.equals(destServiceType));
    }            
    return m_ociDatabaseBm;
  }

  /**
   * Determine if the destination is an OCI compute target.
   * @return boolean true if destination target is OCI compute.
   */
  public boolean isOciCompute()
  {
    if (m_ociCompute == null)
    {
        String destServiceType = getDestServiceType();    
        m_ociCompute = (destServiceType != null && OCI_COMPUTE.equals(destServiceType));
    }            
    return m_ociCompute;
  }
  
  /**
   * Determine if the destination database is ADB target.
   * @return boolean true if destination database is ADB
   */
  public boolean isOciDatabaseAdb()
  {
    if (m_ociDatabaseAdb == null)
    {
        String destServiceType = getDestServiceType();    
        m_ociDatabaseAdb = (destServiceType != null && OCI_ADB_SERVICE.equals(destServiceType));
    }            
            
    return m_ociDatabaseAdb;
  }

  /**
   * Determine if the destination database is ADBS target.
   * @return boolean true if destination database is ADBS
   */
  public boolean isOciDatabaseAdbs()
  {
    if (m_ociDatabaseAdbs == null)
    {
        String destServiceType = getDestServiceType();    
        m_ociDatabaseAdbs = (destServiceType != null && OCI_ADBS_SERVICE.equals(destServiceType));
    }
    return m_ociDatabaseAdbs;
  }  

// Has analysis step been complete?
  private boolean isAnalysisComplete()
  {
    // Only a true result is cached. While the job is still running, every call queries again, so
    // the getters that depend on it stay live until the job finishes.
    if (m_analysisComplete == false) {
        String sql = "SELECT DECODE (p.job_execution_id, NULL, \n                (SELECT status \n                  FROM emct$job_execution_history \n                  WHERE job_id = p.job_id),\n                 (SELECT status \n                  FROM emct$job_execution_history \n                  WHERE job_id = p.JOB_ID \n                  AND execution_id = p.job_execution_id)) AS job_status\n    FROM emct_cpa_plans p " +
            "    WHERE plan_id = ?";
    
        Connection repConn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            repConn = EMSecurityContext.getConnection();
            stmt = repConn.prepareStatement(sql);
            stmt.setInt(1, getPlanId());
            rs = stmt.executeQuery();
            if (rs.next()) {
                String status = rs.getString(1);
                // A job is treated as finished on success, failure or error. Any other status, or
                // no status at all, counts as still running.
                if ("Succeeded".equals(status) ||
                    "Failed".equals(status) ||
                    "Error".equals(status)) {
                    m_analysisComplete = true;
                }
            }
        } catch (Exception e) {
            LocalizedMessage lm = new LocalizedMessage(e.getMessage());
            throw new EMSystemException(MessageType.ERROR, lm, null);
        } finally {
            JDBCUtil.close(stmt, rs);
        }
    }
    return m_analysisComplete;
  }

  // does specified source storage targets have a destination storage setup of type ASM?
  private boolean getHasASMDestinations()
  {
    // A cached value exists only once analysis had completed when it was computed.
    if (m_hasASMDestinations != null)
        return m_hasASMDestinations.booleanValue();
      
    boolean result = false;
    // The completion check runs before the count, so a result computed while the job is running is
    // never cached, even if the job finishes in between.
    boolean cacheResult = isAnalysisComplete();
        
    /* 
       count how many source storage targets have destination storage share-location of type ASM
    */
    String sql = "SELECT count(1) \n  FROM emct_cpa_plan_existing_storage\n WHERE plan_id = ?";
    Connection repConn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
        repConn = EMSecurityContext.getConnection();
        stmt = repConn.prepareStatement(sql);
        stmt.setInt(1, getPlanId());
        rs = stmt.executeQuery();
        if (rs.next()) {
            int destASMCount = rs.getInt(1);               
            // True as soon as the plan has one row in emct_cpa_plan_existing_storage.
            if (destASMCount > 0)
                result = true;
        }
    } catch (Exception e) {
        LocalizedMessage lm = new LocalizedMessage(e.getMessage());
        throw new EMSystemException(MessageType.ERROR, lm, null);
    } finally {
        JDBCUtil.close(stmt, rs);
    }
        
    if (cacheResult)
        m_hasASMDestinations = Boolean.valueOf(result);
    return result;
  }
    
  // if at least one of the source storage targets store on asm-dest shared storage 
  public boolean getRenderASMDestinationsChoice()
  {
    return getHasASMDestinations();
  }
  
  // do all selected source storage targets store on asm destination storage?
  public boolean getAllDestinationsStoreOnASM()
  {
    // Same caching rule as getHasASMDestinations: values are cached only after analysis has
    // finished.
    if (m_allDestinationsStoreOnASM != null)
        return m_allDestinationsStoreOnASM.booleanValue();
      
    boolean result = false;
    boolean cacheResult = isAnalysisComplete();
        
    // Without ASM destinations the answer is false, and the count query is skipped.
    if (getHasASMDestinations()) {
        /*
          count how many storage targets dont store on destination storage setups of type ASM and dont yet exist in the plan
        */
        String sql = "SELECT COUNT(1)\n" +
            "  FROM emct_cpa_rpt_mapping_tgt dst, emct_targets t\n" +
            " WHERE dst.target_server_name = t.target_name\n" +
            "   AND dst.target_type = t.target_type\n" +
            "   AND t.cat_target_guid NOT IN (SELECT cat_target_guid\n" +
            "                                   FROM emct_cpa_plan_stg_assoc assoc\n" +
            "                                  WHERE assoc.plan_id = dst.plan_id)\n" +
            "   AND dst.plan_id = ?\n";

        Connection repConn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            repConn = EMSecurityContext.getConnection();
            stmt = repConn.prepareStatement(sql);
            stmt.setInt(1, getPlanId());
            rs = stmt.executeQuery();
            if (rs.next()) {
                int destASMCount = rs.getInt(1);               
                // True only when every mapped target of the plan already has a storage association
                // row.
                if (destASMCount == 0)
                    result = true;
            }
        } catch (Exception e) {
            LocalizedMessage lm = new LocalizedMessage(e.getMessage());
            throw new EMSystemException(MessageType.ERROR, lm, null);
        } finally {
            JDBCUtil.close(stmt, rs);
        }
    }
        
    if (cacheResult)
        m_allDestinationsStoreOnASM = Boolean.valueOf(result);
    return result;
  }

  /****************************************************
   listener used on compressionEstimatesPopup
   compressionEstimatesPopupFetchListener method is called on popup
   initialization.
   * ***************************************************/
  public void compressionEstimatesPopupFetchListener(PopupFetchEvent popupFetchEvent) {
    // Determine which row has been clicked on in the treetable
    RichTreeTable storageTreeTable = getActiveStorageTreeTable();
    if (storageTreeTable != null) {
        // Only the first selected row key is used. If more than one row is selected, the rest are
        // ignored.
        RowKeySet rks = storageTreeTable.getSelectedRowKeys();
        if (rks != null) {
            Iterator itr = rks.iterator();
            if (itr != null && itr.hasNext()) {
                Object key = itr.next();
                if (key != null) {
                    // Moves the table's current row to the selection, so getRowData returns that
                    // node.
                    storageTreeTable.setRowKey(key);
                    Object o = storageTreeTable.getRowData();
                    // Assumes the tree table rows are ADF hierarchy node bindings wrapping
                    // StorageVORowImpl rows. Any other row type raises ClassCastException.
                    JUCtrlHierNodeBinding rowData = (oracle.jbo.uicli.binding.JUCtrlHierNodeBinding)o;
                    if (rowData != null)
                        initCompressionEstimates((StorageVORowImpl)rowData.getRow());
                }
            }
        }
    }
  }


  /****************************************************
   listener used on iopsRequirementPopup
   iopsRequirementPopupFetchListener method is called on popup
   initialization.
   * ***************************************************/
  public void iopsRequirementPopupFetchListener(PopupFetchEvent popupFetchEvent) {
    // Determine which row has been clicked on in the treetable
    RichTreeTable storageTreeTable = getActiveStorageTreeTable();
    // Without a bound table the popup keeps the items from the previously selected target.
    if (storageTreeTable == null)
        return;
      
    RowKeySet rks = storageTreeTable.getSelectedRowKeys();
    if (rks != null) {
        Iterator itr = rks.iterator();
        if (itr != null && itr.hasNext()) {
            Object key = itr.next();
            if (key != null) {
                storageTreeTable.setRowKey(key);
                Object o = storageTreeTable.getRowData();
                JUCtrlHierNodeBinding rowData = (oracle.jbo.uicli.binding.JUCtrlHierNodeBinding)o;
                if (rowData != null)
                    initIopsRequirementItems((StorageVORowImpl)rowData.getRow());
            }
        }
    }
  }

  /****************************************************
   listener used on iobwRequirementPopup
   iobwRequirementPopupFetchListener method is called on popup
   initialization.
   * ***************************************************/
  public void iobwRequirementPopupFetchListener(PopupFetchEvent popupFetchEvent) {
    // Determine which row has been clicked on in the treetable
    RichTreeTable storageTreeTable = getActiveStorageTreeTable();
    if (storageTreeTable == null)
        return;
    
    RowKeySet rks = storageTreeTable.getSelectedRowKeys();
    if (rks != null) {
        Iterator itr = rks.iterator();
        if (itr != null && itr.hasNext()) {
            Object key = itr.next();
            if (key != null) {
                storageTreeTable.setRowKey(key);
                Object o = storageTreeTable.getRowData();
                JUCtrlHierNodeBinding rowData = (oracle.jbo.uicli.binding.JUCtrlHierNodeBinding)o;
                if (rowData != null)
                    initIobwRequirementItems((StorageVORowImpl)rowData.getRow());
            }
        }
    }
  }

  /**
   * Shows two decimals, for example 12.3456 is displayed as 12.35.
   */
  public String getNumberPattern()
  {
    return "#0.00";
  }

  public String getCompressionEstimatesTitle()
  {
      // Null until a popup has been initialised, since m_targetName is set only by the init*Items
      // methods.
      if (m_targetName != null)
          return PlanCreationTrainBean.getFormattedMsg("COMPRESSION_ESTIMATES_TITLE", new Object[] { m_targetName });
      else
          return null;
  }

  /*********************************************************
   Initialize the table on CompressionEstimatesPopup
  **********************************************************/
  private void initCompressionEstimates(StorageVORowImpl selectedStorageRow) {
    List<Map<String, Object>> rowsList = new ArrayList<Map<String, Object>>();
    Map<String, Object> rowMap = null;
    // Shared with the IOPS and IOBW popups, so every title shows the target of whichever popup was
    // opened last.
    m_targetName = selectedStorageRow.getTargetName();

    // add a row with total space actual-space for source target
    //
    Number actualSpace = selectedStorageRow.getUncompressed();
    rowMap = new HashMap<String, Object>();
    rowMap.put(COLUMN_SEGMENT_TYPE, PlanCreationTrainBean.getMsg(SEGMENT_ALL));
    rowMap.put(COLUMN_ITEM_NAME, PlanCreationTrainBean.getMsg("TOTAL_SPACE_ACTUAL"));
    rowMap.put(COLUMN_ITEM_VALUE, actualSpace);
    rowMap.put(HIGHLIGHT, false); // Controls the color of the text
    rowsList.add(rowMap);

    // add a row with total space with compression
    //
    Number spaceWithCompression = selectedStorageRow.getSpaceGB();
    rowMap = new HashMap<String, Object>();
    rowMap.put(COLUMN_SEGMENT_TYPE, PlanCreationTrainBean.getMsg(SEGMENT_ALL));
    rowMap.put(COLUMN_ITEM_NAME, PlanCreationTrainBean.getMsg("TOTAL_SPACE_COMPRESSED"));
    rowMap.put(COLUMN_ITEM_VALUE, spaceWithCompression);
    rowMap.put(HIGHLIGHT, false); // Controls the color of the text
    rowsList.add(rowMap);

    // add a row with total space saved
    //
    Number spaceSaved = null;
    // Saved space is the uncompressed total minus the compressed total, for example 100 - 40 = 60
    // GB. It stays null if either value is missing.
    if (actualSpace != null && spaceWithCompression != null)
        spaceSaved = actualSpace.subtract(spaceWithCompression);
    rowMap = new HashMap<String, Object>();
    rowMap.put(COLUMN_SEGMENT_TYPE, PlanCreationTrainBean.getMsg(SEGMENT_ALL));
    rowMap.put(COLUMN_ITEM_NAME, PlanCreationTrainBean.getMsg("TOTAL_SPACE_SAVED"));
    rowMap.put(COLUMN_ITEM_VALUE, spaceSaved);
    rowMap.put(HIGHLIGHT, false); // Controls the color of the text
    rowsList.add(rowMap);

    // add a row for total uncompressed table segments
    //
    rowMap = new HashMap<String, Object>();
    rowMap.put(COLUMN_SEGMENT_TYPE, PlanCreationTrainBean.getMsg(SEGMENT_TABLE));
    rowMap.put(COLUMN_ITEM_NAME, PlanCreationTrainBean.getMsg(UNCOMPRESSED_SEGMENTS));
    Number tableUncompSegSize = selectedStorageRow.getTableUncompSegSize();
    rowMap.put(COLUMN_ITEM_VALUE, tableUncompSegSize);
    rowMap.put(HIGHLIGHT, false); // Controls the color of the text
    rowsList.add(rowMap);
      
    // add a row for total compressed table segments
    //
    rowMap = new HashMap<String, Object>();
    rowMap.put(COLUMN_SEGMENT_TYPE, PlanCreationTrainBean.getMsg(SEGMENT_TABLE));
    rowMap.put(COLUMN_ITEM_NAME, PlanCreationTrainBean.getMsg(COMPRESSED_SEGMENTS));
    Number tableCompSegSize = selectedStorageRow.getTableCompSegSize();
    rowMap.put(COLUMN_ITEM_VALUE, tableCompSegSize);
    rowMap.put(HIGHLIGHT, false); // Controls the color of the text
    rowsList.add(rowMap);

    // Determine the type of compression that the user has specified
    //
    String specifiedTableCompressionType = selectedStorageRow.getDestCompressionTypeTable();
    boolean highlight = false;

    // add a row for OLTP compression type
    //
    rowMap = new HashMap<String, Object>();
    rowMap.put(COLUMN_SEGMENT_TYPE, PlanCreationTrainBean.getMsg(SEGMENT_TABLE));
    rowMap.put(COLUMN_ITEM_NAME, PlanCreationTrainBean.getFormattedMsg(COMPRESSION_RATIO_FOR, new Object[] { ConsoleAMImpl.getCatCpaItemMsg("OLTP") }));
    rowMap.put(COLUMN_ITEM_VALUE, selectedStorageRow.getOltp());
    // Only the ratio matching the compression type chosen for the destination is highlighted. With
    // no type chosen, nothing is highlighted.
    highlight = "OLTP".equals(specifiedTableCompressionType);
    rowMap.put(HIGHLIGHT, highlight); // Controls the color of the text
    rowsList.add(rowMap);

      
    // The query and archive rows are left out when either check is true.
    if (isOciDatabaseBmOrVm() || isOciCompute()) {
        // skip the query and archive compression rows
    } else {

        // add a row for QUERY HIGH compression type
        //
        rowMap = new HashMap<String, Object>();
        rowMap.put(COLUMN_SEGMENT_TYPE, PlanCreationTrainBean.getMsg(SEGMENT_TABLE));
        rowMap.put(COLUMN_ITEM_NAME, PlanCreationTrainBean.getFormattedMsg(COMPRESSION_RATIO_FOR, new Object[] { ConsoleAMImpl.getCatCpaItemMsg("QUERY_HIGH") }));
        rowMap.put(COLUMN_ITEM_VALUE, selectedStorageRow.getQueryHigh());
        highlight = "QUERY_HIGH".equals(specifiedTableCompressionType);
        rowMap.put(HIGHLIGHT, highlight); // Controls the color of the text
        rowsList.add(rowMap);
      
        // add a row for QUERY LOW compression type
        //
        rowMap = new HashMap<String, Object>();
        rowMap.put(COLUMN_SEGMENT_TYPE, PlanCreationTrainBean.getMsg(SEGMENT_TABLE));
        rowMap.put(COLUMN_ITEM_NAME, PlanCreationTrainBean.getFormattedMsg(COMPRESSION_RATIO_FOR, new Object[] { ConsoleAMImpl.getCatCpaItemMsg("QUERY_LOW") }));
        rowMap.put(COLUMN_ITEM_VALUE, selectedStorageRow.getQueryLow());
        highlight = "QUERY_LOW".equals(specifiedTableCompressionType);
        rowMap.put(HIGHLIGHT, highlight); // Controls the color of the text
        rowsList.add(rowMap);

        // add a row for ARCHIVE HIGH compression type
        //
        rowMap = new HashMap<String, Object>();
        rowMap.put(COLUMN_SEGMENT_TYPE, PlanCreationTrainBean.getMsg(SEGMENT_TABLE));
        rowMap.put(COLUMN_ITEM_NAME, PlanCreationTrainBean.getFormattedMsg(COMPRESSION_RATIO_FOR, new Object[] { ConsoleAMImpl.getCatCpaItemMsg("ARCHIVE_HIGH") }));
        rowMap.put(COLUMN_ITEM_VALUE, selectedStorageRow.getArchiveHigh());
        highlight = "ARCHIVE_HIGH".equals(specifiedTableCompressionType);
        rowMap.put(HIGHLIGHT, highlight); // Controls the color of the text
        rowsList.add(rowMap);

        // add a row for ARCHIVE LOW compression type
        //
        rowMap = new HashMap<String, Object>();
        rowMap.put(COLUMN_SEGMENT_TYPE, PlanCreationTrainBean.getMsg(SEGMENT_TABLE));
        rowMap.put(COLUMN_ITEM_NAME, PlanCreationTrainBean.getFormattedMsg(COMPRESSION_RATIO_FOR, new Object[] { ConsoleAMImpl.getCatCpaItemMsg("ARCHIVE_LOW") }));
        rowMap.put(COLUMN_ITEM_VALUE, selectedStorageRow.getArchiveLow());
        highlight = "ARCHIVE_LOW".equals(specifiedTableCompressionType);
        rowMap.put(HIGHLIGHT, highlight); // Controls the color of the text
        rowsList.add(rowMap);
    }

    // add a row for total uncompressed index segments
    //
    rowMap = new HashMap<String, Object>();
    // Index and LOB size rows have no HIGHLIGHT entry, so the page reads that key as absent rather
    // than false.
    rowMap.put(COLUMN_SEGMENT_TYPE, PlanCreationTrainBean.getMsg(SEGMENT_INDEX));
    rowMap.put(COLUMN_ITEM_NAME, PlanCreationTrainBean.getMsg(UNCOMPRESSED_SEGMENTS));
    Number indexUncompSegSize = selectedStorageRow.getIndexUncompSegSize();
    rowMap.put(COLUMN_ITEM_VALUE, indexUncompSegSize);
    rowsList.add(rowMap);

    // add a row for total compressed index segments
    //
    rowMap = new HashMap<String, Object>();
    rowMap.put(COLUMN_SEGMENT_TYPE, PlanCreationTrainBean.getMsg(SEGMENT_INDEX));
    rowMap.put(COLUMN_ITEM_NAME, PlanCreationTrainBean.getMsg(COMPRESSED_SEGMENTS));
    Number indexCompSegSize = selectedStorageRow.getIndexCompSegSize();
    rowMap.put(COLUMN_ITEM_VALUE, indexCompSegSize);
    rowsList.add(rowMap);

    // Determine the type of compression that the user has specified
    //
    String specifiedIndexCompressionType = selectedStorageRow.getDestCompressionTypeIndex();

    // add a row for INDEX HIGH compression type
    //
    rowMap = new HashMap<String, Object>();
    rowMap.put(COLUMN_SEGMENT_TYPE, PlanCreationTrainBean.getMsg(SEGMENT_INDEX));
    rowMap.put(COLUMN_ITEM_NAME, PlanCreationTrainBean.getFormattedMsg(COMPRESSION_RATIO_FOR, new Object[] { ConsoleAMImpl.getCatCpaItemMsg("INDEX_HIGH") }));
    rowMap.put(COLUMN_ITEM_VALUE, selectedStorageRow.getIndexHigh());
    highlight = "INDEX_HIGH".equals(specifiedIndexCompressionType);
    rowMap.put(HIGHLIGHT, highlight); // Controls the color of the text
    rowsList.add(rowMap);

    // add a row for INDEX LOW compression type
    //
    rowMap = new HashMap<String, Object>();
    rowMap.put(COLUMN_SEGMENT_TYPE, PlanCreationTrainBean.getMsg(SEGMENT_INDEX));
    rowMap.put(COLUMN_ITEM_NAME, PlanCreationTrainBean.getFormattedMsg(COMPRESSION_RATIO_FOR, new Object[] { ConsoleAMImpl.getCatCpaItemMsg("INDEX_LOW") }));
    rowMap.put(COLUMN_ITEM_VALUE, selectedStorageRow.getIndexLow());
    highlight = "INDEX_LOW".equals(specifiedIndexCompressionType);
    rowMap.put(HIGHLIGHT, highlight); // Controls the color of the text
    rowsList.add(rowMap);

    // add a row for total uncompressed lob segments
    //
    rowMap = new HashMap<String, Object>();
    rowMap.put(COLUMN_SEGMENT_TYPE, PlanCreationTrainBean.getMsg(SEGMENT_LOB));
    rowMap.put(COLUMN_ITEM_NAME, PlanCreationTrainBean.getMsg(UNCOMPRESSED_SEGMENTS));
    Number lobUncompSegSize = selectedStorageRow.getLobUncompSegSize();
    rowMap.put(COLUMN_ITEM_VALUE, lobUncompSegSize);
    rowsList.add(rowMap);

    // add a row for total compressed lob segments
    //
    rowMap = new HashMap<String, Object>();
    rowMap.put(COLUMN_SEGMENT_TYPE, PlanCreationTrainBean.getMsg(SEGMENT_LOB));
    rowMap.put(COLUMN_ITEM_NAME, PlanCreationTrainBean.getMsg(COMPRESSED_SEGMENTS));
    Number lobCompSegSize = selectedStorageRow.getLobCompSegSize();
    rowMap.put(COLUMN_ITEM_VALUE, lobCompSegSize);
    rowsList.add(rowMap);

    // Determine the type of compression that the user has specified
    //
    String specifiedLobCompressionType = selectedStorageRow.getDestCompressionTypeLob();

    // add a row for lob HIGH compression type
    //
    rowMap = new HashMap<String, Object>();
    rowMap.put(COLUMN_SEGMENT_TYPE, PlanCreationTrainBean.getMsg(SEGMENT_LOB));
    rowMap.put(COLUMN_ITEM_NAME, PlanCreationTrainBean.getFormattedMsg(COMPRESSION_RATIO_FOR, new Object[] { ConsoleAMImpl.getCatCpaItemMsg("LOB_HIGH") }));
    rowMap.put(COLUMN_ITEM_VALUE, selectedStorageRow.getLobHigh());
    highlight = "LOB_HIGH".equals(specifiedLobCompressionType);
    rowMap.put(HIGHLIGHT, highlight); // Controls the color of the text
    rowsList.add(rowMap);

      
    // add a row for lob MEDIUM compression type   
    //
    rowMap = new HashMap<String, Object>();
    rowMap.put(COLUMN_SEGMENT_TYPE, PlanCreationTrainBean.getMsg(SEGMENT_LOB));
    rowMap.put(COLUMN_ITEM_NAME, PlanCreationTrainBean.getFormattedMsg(COMPRESSION_RATIO_FOR, new Object[] { ConsoleAMImpl.getCatCpaItemMsg("LOB_MEDIUM") }));
    rowMap.put(COLUMN_ITEM_VALUE, selectedStorageRow.getLobMedium());
    highlight = "LOB_MEDIUM".equals(specifiedLobCompressionType);
    rowMap.put(HIGHLIGHT, highlight); // Controls the color of the text
    rowsList.add(rowMap);

    // add a row for lob LOW compression type   
    //
    rowMap = new HashMap<String, Object>();
    rowMap.put(COLUMN_SEGMENT_TYPE, PlanCreationTrainBean.getMsg(SEGMENT_LOB));
    rowMap.put(COLUMN_ITEM_NAME, PlanCreationTrainBean.getFormattedMsg(COMPRESSION_RATIO_FOR, new Object[] { ConsoleAMImpl.getCatCpaItemMsg("LOB_LOW") }));
    rowMap.put(COLUMN_ITEM_VALUE, selectedStorageRow.getLobLow());
    highlight = "LOB_LOW".equals(specifiedLobCompressionType);
    rowMap.put(HIGHLIGHT, highlight); // Controls the color of the text
    rowsList.add(rowMap);
        
    // Replaced on every popup fetch. The model holds only the rows of the last selected target.
    this.m_compressionEstimatesModel = new SortableModel(rowsList);
  }

  /******************************************************
   * Returns the Model that is used to display the items in the
   * Compression-Estimates table.
   * ******************************************************/
    public SortableModel getCompressionEstimatesModel()
    {
        return this.m_compressionEstimatesModel;
    }

    public String getIopsRequirementPopupTitle()
    {
        if (m_targetName != null)
            return PlanCreationTrainBean.getFormattedMsg("IOPS_REQUIREMENT_POPUP_TITLE", new Object[] { m_targetName });
        else
            return null;
    }

    public String getIobwRequirementPopupTitle()
    {
        if (m_targetName != null)
            return PlanCreationTrainBean.getFormattedMsg("IOBW_REQUIREMENT_POPUP_TITLE", new Object[] { m_targetName });
        else
            return null;
    }

    /**
     * One name/value line in the IOPS or IOBW popup. Two items are equal when their "name:value"
     * strings match.
     */
    public static class Item {
        String m_name;
        Object m_value;

        public Item(String name, Object value) {
            m_name = name;
            m_value = value;
        }

        public String getName() {
            return m_name;
        }

        public Object getValue() {
            return m_value;
        }
        
        @Override
        public String toString() {
            return getName() + ":" + getValue();
        }

        @Override
        public boolean equals(Object other) {
            if (other instanceof Item) {
                // Comparing strings means values of different types that print alike count as
                // equal.
                return other.toString().equals(this.toString());
            } else
                return false;
        }
    }

  /*********************************************************
   Initialize the table on iopsRequirementPopup
  **********************************************************/
  private void initIopsRequirementItems(StorageVORowImpl selectedStorageRow) {
    // A new list is built on every fetch, so rows from the previous target never carry over.
    m_IopsRequirementItems = new ArrayList<Item>();
    Item item = null;

    m_targetName = selectedStorageRow.getTargetName();

    boolean useAbsoluteSmallAndLargeIO = selectedStorageRow.getUseAbsoluteSmallAndLargeIO();
    // show small and large IO separately
    if (useAbsoluteSmallAndLargeIO && !isOciDatabaseBmOrVm() && !isOciCompute()) { 
        // breakup c-db-read-iops into small-read and large-read
        item = new Item(PlanCreationTrainBean.getMsg("C_DB_SMALL_READ_IOPS"), selectedStorageRow.getSmallReadIopsNoSimulationImpact());
        m_IopsRequirementItems.add(item);

        // breakup c-db-write-iops into small-write and large-write
        item = new Item(PlanCreationTrainBean.getMsg("C_DB_SMALL_WRITE_IOPS"), selectedStorageRow.getSmallWriteIopsNoSimulationImpact());
        m_IopsRequirementItems.add(item);
      
        // breakup c-db-read-iops into small-read and large-read
        item = new Item(PlanCreationTrainBean.getMsg("C_DB_LARGE_READ_IOPS"), selectedStorageRow.getLargeReadIopsNoSimulationImpact());
        m_IopsRequirementItems.add(item);
      
        // breakup c-db-write-iops into small-write and large-write
        item = new Item(PlanCreationTrainBean.getMsg("C_DB_LARGE_WRITE_IOPS"), selectedStorageRow.getLargeWriteIopsNoSimulationImpact());
        m_IopsRequirementItems.add(item);
    } else {
        // add a row with total read iops (aggregate of small and large)
        item = new Item(PlanCreationTrainBean.getMsg("C_DB_READ_IOPS"), selectedStorageRow.getReadIopsNoSimulationImpact());
        m_IopsRequirementItems.add(item);

        // add a row with total write iops (aggregate of small and large)
        item = new Item(PlanCreationTrainBean.getMsg("C_DB_WRITE_IOPS"), selectedStorageRow.getWriteIopsNoSimulationImpact());
        m_IopsRequirementItems.add(item);
    }
    
    // add a row with total iops
    item = new Item(PlanCreationTrainBean.getMsg("TOTAL_IOPS"), selectedStorageRow.getIopsNoSimulationImpact());
    m_IopsRequirementItems.add(item);

    // no spa task; simulation data when oci compute or oci database bm/vm
    if (!isOciDatabaseBmOrVm() && !isOciCompute()) { 
        // add a row with spa task name
        item = new Item(PlanCreationTrainBean.getMsg("SPA_TASK_NAME"), selectedStorageRow.getSpaTask());
        m_IopsRequirementItems.add(item);
      
        // add a row with spa task execution end time
        item = new Item(PlanCreationTrainBean.getMsg("SPA_TASK_END_TIME"), selectedStorageRow.getSpaTaskExecEnd());
        m_IopsRequirementItems.add(item);
        
        // add a row with overall impact
        item = new Item(PlanCreationTrainBean.getMsg("SPA_OVERALL_IMPACT"), selectedStorageRow.getExadataBenefit());
        m_IopsRequirementItems.add(item);
    
        // add a row with total iops including the simulation impact
        if (selectedStorageRow.getExadataBenefit() != null) {
            item = new Item(PlanCreationTrainBean.getMsg("TOTAL_IOPS_WITH_IMPACT"), selectedStorageRow.getIops());
            m_IopsRequirementItems.add(item);
        }
    }
  }

  /*********************************************************
   Initialize the table on iobwRequirementPopup
  **********************************************************/
  private void initIobwRequirementItems(StorageVORowImpl selectedStorageRow) {
    m_IobwRequirementItems = new ArrayList<Item>();
    Item item = null;

    m_targetName = selectedStorageRow.getTargetName();

    boolean useAbsoluteSmallAndLargeIO = selectedStorageRow.getUseAbsoluteSmallAndLargeIO();
    // show small and large IO bandwidth separately
    if (useAbsoluteSmallAndLargeIO) { 
        // breakup c-db-read bw into small-read and large-read iobw
        item = new Item(PlanCreationTrainBean.getMsg("C_DB_SMALL_READ_BW"), selectedStorageRow.getSmallReadIobwNoSimulationImpact());
        m_IobwRequirementItems.add(item);

        // breakup c-db-write bw into small-write and large-write iobw
        item = new Item(PlanCreationTrainBean.getMsg("C_DB_SMALL_WRITE_BW"), selectedStorageRow.getSmallWriteIobwNoSimulationImpact());
        m_IobwRequirementItems.add(item);

        // breakup c-db-read bw into small-read and large-read iobw
        item = new Item(PlanCreationTrainBean.getMsg("C_DB_LARGE_READ_BW"), selectedStorageRow.getLargeReadIobwNoSimulationImpact());
        m_IobwRequirementItems.add(item);

        // breakup c-db-write bw into small-write and large-write iobw
        item = new Item(PlanCreationTrainBean.getMsg("C_DB_LARGE_WRITE_BW"), selectedStorageRow.getLargeWriteIobwNoSimulationImpact());
        m_IobwRequirementItems.add(item);
    } 
    else {
        // add a row with aggregate read iobw (small and large)
        item = new Item(PlanCreationTrainBean.getMsg("C_DB_READ_BW"), selectedStorageRow.getReadIobwNoSimulationImpact());
        m_IobwRequirementItems.add(item);

        // add a row with aggregate write iobw (small and large)
        item = new Item(PlanCreationTrainBean.getMsg("C_DB_WRITE_BW"), selectedStorageRow.getWriteIobwNoSimulationImpact());
        m_IobwRequirementItems.add(item);
    }
    
    // add a row with total iobw
    item = new Item(PlanCreationTrainBean.getMsg("TOTAL_IOBW"), selectedStorageRow.getIobwNoSimulationImpact());
    m_IobwRequirementItems.add(item);

    // add a row with spa task name
    item = new Item(PlanCreationTrainBean.getMsg("SPA_TASK_NAME"), selectedStorageRow.getSpaTask());
    m_IobwRequirementItems.add(item);
      
    // add a row with spa task execution end time
    item = new Item(PlanCreationTrainBean.getMsg("SPA_TASK_END_TIME"), selectedStorageRow.getSpaTaskExecEnd());
    m_IobwRequirementItems.add(item);
        
     // add a row with overall impact 
    item = new Item(PlanCreationTrainBean.getMsg("SPA_OVERALL_IMPACT"), selectedStorageRow.getExadataBenefit());
    m_IobwRequirementItems.add(item);
        
    // add a row with total iobw with spa data
    if (selectedStorageRow.getExadataBenefit() != null) {
        item = new Item(PlanCreationTrainBean.getMsg("TOTAL_IOBW_WITH_IMPACT"), selectedStorageRow.getIoBandwidth());
        m_IobwRequirementItems.add(item);
    }
  }
  
  /******************************************************
   * Returns the Models that is used to display the items on the
   * popup.
   * *****************************************************/
    public List<Item> getIopsRequirementItems(){
        return m_IopsRequirementItems;
    }
    
    public List<Item> getIobwRequirementItems(){
        return m_IobwRequirementItems;
    }

  //listener used on missingDataPopup
  public void missingDataPopupFetchListener(PopupFetchEvent popupFetchEvent) {
    // The grouped rows replace the model only when the query succeeds. On an exception the old
    // model stays.
    List<Map<String, Object>> rowsList = new ArrayList<Map<String, Object>>();
      
    Connection repConn = null;
    String sql = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
        //
        // Read 'measure' and 'target_name' that cannot be processed in CPA because of missing data from other tables and
        // group it
        //       
        sql = "SELECT severity, measure, target_name \n  FROM emct$cpa_missing_data\n WHERE plan_id = ?";
        repConn = EMSecurityContext.getConnection();
        stmt = repConn.prepareStatement(sql);
        stmt.setInt(1, getPlanId());
        rs = stmt.executeQuery();

        // create necessary datastructures
        String prevMeasure = null;
        Map<String, Object> rowMap = null;
        StringBuffer targetNamesCSV = null;
        int prevSeverity = 0;
        int severity = 0;
        String measure = null;
        // forming the dataset
        while (rs.next()) {
            severity = rs.getInt(1);
            measure = rs.getString(2);
            String targetName = rs.getString(3);

            // A null measure in the first row keeps prevMeasure null, so the next row restarts the
            // list instead of appending.
            if (prevMeasure == null) // handle first of all targets of a particular measure
            targetNamesCSV = new StringBuffer(targetName);
            else if (prevMeasure.equals(measure)) // handle other targets of a particular measure 
            targetNamesCSV.append(", ").append(targetName);
            else { // handle the next set of targets of particular measure
                // set the data to row
                String prevMessage = getMessage(prevMeasure); // convert measure to localized message
                rowMap = new HashMap<String, Object>();
                // The group takes the severity of its last row, not the highest severity in the
                // group.
                rowMap.put(COLUMN_SEVERITY, prevSeverity);          
                rowMap.put(COLUMN_MESSAGE, prevMessage);
                rowMap.put(COLUMN_TARGETS, targetNamesCSV.toString());
                rowsList.add(rowMap);

                // prepare for next sets of target for next measure
                targetNamesCSV = new StringBuffer(targetName);
            }
            prevMeasure = measure;
            prevSeverity = severity;
        }

        // set the data of the last processed measure
        if (targetNamesCSV != null) {
            // After the loop, measure and severity still hold the last row's values, which belong
            // to the group still open.
            String message = getMessage(measure); // convert measure to localized message
            rowMap = new HashMap<String, Object>();
            rowMap.put(COLUMN_SEVERITY, severity);          
            rowMap.put(COLUMN_MESSAGE, message);
            rowMap.put(COLUMN_TARGETS, targetNamesCSV.toString());
            rowsList.add(rowMap);
        }
    } catch (Exception e) {
        LocalizedMessage lm = new LocalizedMessage(e.getMessage());
        throw new EMSystemException(MessageType.ERROR, lm, null);
    } finally {
        JDBCUtil.close(stmt, rs);
    }

    m_exclusionMessagesModel = new SortableModel(rowsList);
  }
    
    /*
     * Retrieve the max severity of all missing data.
     */
    public int getMissingDataMaxSeverity() {
      // MAX over no rows returns SQL NULL, which getInt reads as 0. A plan with no missing data
      // therefore caches 0.
      if (m_missingDataMaxSeverity == null) {       
        String sql = "SELECT MAX(severity) \n  FROM emct$cpa_missing_data\n WHERE plan_id = ?";
        Connection repConn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            repConn = EMSecurityContext.getConnection();
            stmt = repConn.prepareStatement(sql);
            stmt.setInt(1, getPlanId());
            rs = stmt.executeQuery();
            if (rs.next())
                m_missingDataMaxSeverity = rs.getInt(1);
        } catch (Exception e) {
            LocalizedMessage lm = new LocalizedMessage(e.getMessage());
            throw new EMSystemException(MessageType.ERROR, lm, null);
        } finally {
            JDBCUtil.close(stmt, rs);
        }
      }
      // If no row is returned, the field stays null and unboxing it throws NullPointerException.
      return m_missingDataMaxSeverity;
    }

    /**
     * Unknown measures produce a null message.
     */
    private String getMessage(String measure) {
        String msg = null;
        if ("SPACE_GB".equals(measure) || 
            "IOPS".equals(measure) || 
            "IO_BANDWIDTH".equals(measure)) {
            // The measure id itself is used as the message key for the measure's display name.
            msg = PlanCreationTrainBean.getFormattedMsg("NO_DATA_FOR_MEASURE_ON_TARGETS", new Object[] {PlanCreationTrainBean.getMsg(measure)});
        } else if ("COMPRESSION".equals(measure)) {
          msg = PlanCreationTrainBean.getMsg("NO_COMPRESSION_ESTIMATES_ON_TARGETS");
        } else if ("EXADATA_SIMULATION".equals(measure)) {
          msg = PlanCreationTrainBean.getMsg("NO_EXADATA_SIMULATION_DATA_ON_TARGETS");
        } else if ("ASM_DESTINATION_SPACE".equals(measure)) {
           msg = PlanCreationTrainBean.getMsg("NEED_ADDITIONAL_SPACE_ON_ASM");
        } else if ("ASM_DESTINATION_REDUNDANCY".equals(measure)) {
           msg = PlanCreationTrainBean.getMsg("NO_ASM_DISK_GROUP_OF_SPECIFIED_REDUNDANCY");
        } 
        return msg;
    }
    
    /****************************************************
     * Returns the Model that is used to display the items in the
     * Missing Data Messages table.
     * ***************************************************/    
    public SortableModel getMissingDataMessagesModel()
    {
        return this.m_exclusionMessagesModel;
    }

    public boolean isDestinationStorageExadata() {
        if (m_isDestinationStorageExadata == null) {
            // Set to false before the query, so if the query throws, later calls return the cached
            // false without querying again.
            m_isDestinationStorageExadata = false;
            
            String sql = "SELECT dest_storage_template_id \n  FROM emct_cpa_plans\n WHERE plan_id = ?";
            Connection repConn = null;
            PreparedStatement stmt = null;
            ResultSet rs = null;
            try {
                repConn = EMSecurityContext.getConnection();
                stmt = repConn.prepareStatement(sql);
                stmt.setInt(1, getPlanId());
                rs = stmt.executeQuery();
                if (rs.next()) {
                    int destStorageTemplateId = rs.getInt(1);
                    // A NULL template id reads as 0 and counts as not Exadata, as does the generic
                    // template.
                    if (destStorageTemplateId != 0 && destStorageTemplateId != ConsoleAMImpl.STORAGE_TEMPLATE_ID_GENERIC.intValue())
                        m_isDestinationStorageExadata = true;
                }
            } catch (Exception e) {
                LocalizedMessage lm = new LocalizedMessage(e.getMessage());
                throw new EMSystemException(MessageType.ERROR, lm, null);
            } finally {
                JDBCUtil.close(stmt, rs);
            }
        }
        return m_isDestinationStorageExadata;
    }
    
    private RichTreeTable getActiveStorageTreeTable() {
        // The by-rack view has its own table. Every other view uses the main table.
        return (VIEW_SOURCES_BY_RACK.equals(getView()) ? m_storageByRackTreeTable : m_storageTreeTable);
    }

    public Number getPersistentMemory() {
        // Queries while the value is still the ZERO marker. A template that stores 0 is therefore
        // queried again on every call. No plan or template row sets the value to null.
        if (m_persistentMemory != null && m_persistentMemory.equals(ZERO)) {
            String sql = "SELECT persistent_memory FROM emct_cpa_plans p, emct$cpa_template_attributes t WHERE p.dest_storage_template_id = t.template_id AND p.plan_id=?";
            Connection repConn = null;
            PreparedStatement stmt = null;
            ResultSet rs = null;
            try {
                repConn = EMSecurityContext.getConnection();
                stmt = repConn.prepareStatement(sql);
                stmt.setInt(1, getPlanId());
                rs = stmt.executeQuery();
                if (rs.next()) {
                    // getDouble returns 0 for SQL NULL, so wasNull is needed to tell "not defined"
                    // (null) from a real 0.
                    m_persistentMemory = new Number(rs.getDouble(1));
                    if (rs.wasNull())
                      m_persistentMemory = null;
                } else {
                    m_persistentMemory = null;
                }
            } catch (Exception e) {
                LocalizedMessage lm = new LocalizedMessage(e.getMessage());
                throw new EMSystemException(MessageType.ERROR, lm, null);
            } finally {
                JDBCUtil.close(stmt, rs);
            }
        }
        return m_persistentMemory;
    }
    
    // render the persistent memory input only when the destination template defines it
    public boolean getPersistentMemoryInputRendered() {
      // Can run the lazy query. Rendered whenever the value is not null, including a stored value
      // of 0.
      return (getPersistentMemory() != null);
    }
    
  private static Logger s_log = Logger.getLogger(StorageBean.class);

}
