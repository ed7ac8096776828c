package oracle.sysman.db.dbmachine.ui.rs;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import javax.faces.component.UIComponent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import oracle.adf.model.binding.DCControlBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelTabbed;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.sysman.db.dbmachine.ui.DbDbmachineUiMsg;
import oracle.sysman.emSDK.core.target.EntityTypeManager;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import org.apache.myfaces.trinidad.event.SortEvent;
import org.apache.myfaces.trinidad.model.SortCriterion;

/**
 * Backing bean class for resource schematic page.
 */
public class ResourceSchematic {
	 
  private static int CR_CPU = 0;
  private static int CR_MEM  = 1;
  private static int CR_INSTANCE = 2;
  private static int CR_CLUSTER = 3;
  private static int SR_DB_IO_UTIL = 0;
  
  private int metricType = 0;
  private ArrayList<SelectItem> curMetricTypes;
  private ArrayList<SelectItem> computeMetricTypes;
  private ArrayList<SelectItem> storageMetricTypes;
  private String currentView = "compute_view";
  private String rackId = "1";
  private ArrayList<SelectItem> rackIds;
  private String cdbName = null;
  private ArrayList<SelectItem> cdbNames;
  private boolean showCdbChoice;
  private int clusterNameIdx=1;
  private ArrayList<SelectItem> clusterNames;
  private boolean showClusterChoice;
  private boolean showEmptySlotCheckbox;
  private ArrayList<SortCriterion> tableSortingList;
  private String resourceGraph;
  private String showEmptySpace="false";
  private RichSelectOneChoice metricTypeChoice;
  private RichSelectOneChoice rackIdChoice;
  private RichSelectOneChoice cdbNameChoice;
  private RichSelectOneChoice clusterNameChoice;
  private RichPanelTabbed richPanelTab;
  private RichSelectBooleanCheckbox showEmptySlotBox;
  private boolean showDbMemUtilErrMsg;
  private String dbIoUtilTS = null;
  private boolean timeAlignSupp = false;
  private ResourceBundle rb = ResourceBundle.getBundle(DbDbmachineUiMsg.class.getName(), locale);
  private DCControlBinding tableBinding;
  private boolean isVirtualExadata = false;
  private boolean is12cDBM = false;
    

  /**
   * Reads the lowest oracle_database type metadata version among databases whose host name matches
   * a host in this machine's rack, and returns true only when that lowest version compares as
   * newer than 4.7. One older database therefore turns the result false for the whole machine.
   */
  private boolean isDbMemUtilGraphSupported(EMConnection repConn, String dbmTargetName) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    boolean result = false;
    String metaVer = null;
    // Rack component type to match: virtual platform entries when the machine is virtual, plain
    // hosts otherwise. Used only by the 12c queries, which bind it as the first parameter.
    String type = isVirtualExadata ? "oracle_si_virtual_platform" : "host";
    try
    {
      String sql = "";
      if (is12cDBM) {
        if (isVirtualExadata) {
          // Virtual layout: the rack component is an aggregate, so hosts are reached through
          // mgmt$target_flat_members instead of joining the component guid to the host guid
          // directly.
          sql =   "SELECT MIN(db.type_meta_ver) FROM mgmt_targets h, " +
            "            mgmt_targets db,  em_dbm_rack_components d " +   
            ", mgmt$target_flat_members m " +
            "         WHERE d.target_type   = ? " +                     
            "         AND d.target_guid     =  m.AGGREGATE_TARGET_GUID " +
            "         AND m.MEMBER_TARGET_GUID = h.TARGET_GUID " +   
            "         AND d.dbm_target_guid = (SELECT target_guid " +
            "            FROM mgmt_targets " +
            "            WHERE target_type = 'oracle_dbmachine' " +
            "            AND target_name   = ?   )  " +
            "          AND db.host_name   = h.target_name " +
            "          AND db.target_type = 'oracle_database'";          
        } else {
          sql =   "SELECT MIN(db.type_meta_ver) FROM mgmt_targets h,   mgmt_targets db,   em_dbm_rack_components d WHERE d.target_type   = ? "+
            "AND d.target_guid     = h.target_guid AND d.dbm_target_guid =   "+
            "  (SELECT target_guid   FROM mgmt_targets   WHERE target_type = 'oracle_dbmachine'   "+
            "AND target_name   = ?   ) AND db.host_name   = h.target_name AND db.target_type = 'oracle_database' ";
        }	    
      } else {
        // Non-12c layout builds the rack component rows inline from rack location configuration.
        // HEIGHT_UNUM is the number after "occupation=" up to the next ';' in
        // PHYS_PARENT_REL_POS_EXT, e.g. "occupation=2;" gives 2; the +11 skips the length of
        // "occupation=". The component type is fixed in the SQL, so this query has a single bind
        // parameter.
        sql =  
          "        with rack_comp_data as " + 
          " " +
          " ( " +
          "    select dbm.aggregate_target_guid DBM_TARGET_GUID, " +
          "           rack.cm_target_name RACK_ID, " +
          "           rack.child_tgt_name COMPONENT_NAME, " +
          "           rack.child_tgt_type TARGET_TYPE, " +
          "           ch.target_guid as TARGET_GUID, " +
          "           '' as IP_ADDRESS, " +
          "           PHYS_PARENT_REL_POS as BEGIN_UNUM, " +
          "           to_number(SUBSTR(PHYS_PARENT_REL_POS_EXT, " +
          "                           INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11, " +
          "                            (INSTR(PHYS_PARENT_REL_POS_EXT, ';', INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')) - " +
          "                            (INSTR(PHYS_PARENT_REL_POS_EXT,'occupation=')+11)))) as HEIGHT_UNUM, " +
          "        null as client_name, " +
          "          null as client_ip, " +
          "          1 as priority " +
          "     from  xa_dbm_flat_members dbm, " +
          "           mgmt$si_tgt_comp_loc_conf rack, " +
          "           mgmt_targets ch " +
          "     where dbm.aggregate_target_type='oracle_dbmachine' " +
          "       and dbm.member_target_type='oracle_si_rack' " +
          "       and dbm.member_target_name = rack.cm_target_name " +
          "       and dbm.member_target_type = rack.cm_target_type " +
          "       and rack.child_tgt_name = ch.target_name " +
          "       and rack.child_tgt_type = ch.target_type " +
          "      ), " +
          " xa_dbm_rack_components as( " +
          " select DBM_TARGET_GUID,RACK_ID,COMPONENT_NAME,TARGET_TYPE, TARGET_GUID, IP_ADDRESS, BEGIN_UNUM, HEIGHT_UNUM,client_name, client_ip " +
          " from rack_comp_data d " +
          "  where priority = (select max(priority) from rack_comp_data where dbm_target_guid=d.dbm_target_guid) " +
          ") " + 
          "         SELECT MIN(db.type_meta_ver) FROM mgmt_targets h, " +
          "            mgmt_targets db,  xa_dbm_rack_components d " +   
          ", mgmt$target_flat_members m " +
          "         WHERE d.target_type   = 'oracle_si_server_map' " +                     
          "         AND d.target_guid     =  m.AGGREGATE_TARGET_GUID " +
          "         AND m.MEMBER_TARGET_GUID = h.TARGET_GUID " +   
          "         AND d.dbm_target_guid = (SELECT target_guid " +
          "            FROM mgmt_targets " +
          "            WHERE target_type = 'oracle_dbmachine' " +
          "            AND target_name   = ? )  " +
          "          AND db.host_name   = h.target_name " +
          "          AND db.target_type = 'oracle_database'";
      }

      stmt = repConn.prepareStatement(sql);
      // Bind order must follow the query chosen above: two parameters for the 12c queries, one for
      // the other.
      if (is12cDBM) {
        stmt.setString(1, type);
        stmt.setString(2, dbmTargetName);  
      } else {
        stmt.setString(1, dbmTargetName);  
      }
      rs = stmt.executeQuery();

      // MIN() yields exactly one row; if no database matches, metaVer stays null and that null is
      // what gets compared.
      while (rs.next()) 
      {
        metaVer = rs.getString(1);
      }

      EntityTypeManager etm = new EntityTypeManager();

      // Only a compareVersion result of exactly 1 counts as supported; equal to 4.7 is not enough.
      result = etm.compareVersion(repConn, metaVer, "4.7") == 1; 

    }
    finally
    {
      // Runs on both success and exception so the statement and result set are always released.
      JDBCUtil.close(stmt, rs);
    }

    return result;

  }
  
  /**
   * True when the machine has at least one virtual platform or virtual platform map member.
   */
  private boolean checkVirtualExadata(EMConnection repConn, String dbmTargetName) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    int count=0;
    
    try
    {
      String sql = "SELECT COUNT(*) " +
                    "FROM mgmt$target_flat_members m " +
                    "WHERE m.aggregate_target_type='oracle_dbmachine' " +
                    "  AND m.aggregate_target_name=? " +
                    "  AND m.member_target_type IN ('oracle_si_virtual_platform', 'oracle_si_virtual_platform_map')";

      stmt = repConn.prepareStatement(sql);
      stmt.setString(1, dbmTargetName);  

      rs = stmt.executeQuery();

      while (rs.next()) 
      {
    	count=rs.getInt(1);
      }

    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return (count>0?true:false);
  }    
  
  /**
   * Value change listener for metric type selection change
   * @param event
   */
  public void changeMetricType(ValueChangeEvent event)
  {
    // The event value is unboxed to int, so a null new value throws here.
    int newVal = (Integer)event.getNewValue();
    setMetricType(newVal);
    // Metric type, rack and similar changes invalidate the current CDB and cluster selections;
    // they go back to no CDB and cluster index 1 before the data is reloaded.
    cdbName = null;
    clusterNameIdx = 1;
    if(richPanelTab != null) {
      // Every child is cast to RichShowDetailItem, so the tab panel must hold only show-detail
      // items. Items with display index -1 are collapsed and all others expanded.
      for(UIComponent child : richPanelTab.getChildren()) {
        RichShowDetailItem sdi = (RichShowDetailItem)(Object)child;
        if (sdi.getDisplayIndex() == -1) {
          sdi.setDisclosed(false);
        } else {
          sdi.setDisclosed(true);
        }
      }
    }
    // Reload runs last so it sees the reset selections.
    initData();
  }

  /**
   * Value change listener for rack choice change
   * @param event
   */
  public void changeRackId(ValueChangeEvent event)
  {
    String newVal = (String)event.getNewValue();
    setRackId(newVal);
    cdbName = null;
    clusterNameIdx = 1;
    initData();
  }

  /**
   * Value change listener for CDB choice change
   * @param event
   */
  public void changeCdbName(ValueChangeEvent event)
  {
    // Unlike rack or metric changes, a CDB change keeps the current cluster index.
    String newVal = (String)event.getNewValue();
    setCdbName(newVal);
    initData();
  }

  /**
   * Value change listener for Cluster choice change
   * @param event
   */
  public void changeClusterNameIdx(ValueChangeEvent event)
  {
    int newVal = (Integer)event.getNewValue();
    setClusterNameIdx(newVal);
    initData();
  }


  public void changeShowEmptySpace(ValueChangeEvent event)
  {
    Boolean newVal = (Boolean)event.getNewValue();
    // Unboxing a null value throws; the flag is stored as the text "true"/"false".
    if(newVal){
      showEmptySpace = "true";
    }
    else
    {
      showEmptySpace = "false";
    }
    initData();
  }

  public void setCurMetricTypes(ArrayList<SelectItem> curMetricTypes)
  {
    this.curMetricTypes = curMetricTypes;
  }

  public ArrayList<SelectItem> getCurMetricTypes()
  {
    // Compute types are the default, so any view other than compute or storage still gets compute
    // types.
    curMetricTypes = computeMetricTypes;
    if (currentView.equals("compute_view")) {
      curMetricTypes = computeMetricTypes;
    }
    if (currentView.equals("storage_view")) {
      curMetricTypes = storageMetricTypes;
    }

    return curMetricTypes;
  }

  public void setResourceGraph(String resourceGraph)
  {
    this.resourceGraph = resourceGraph;
    
  }

  public String getCheckBoxText(){
    return rb.getString("SHOW_EMPTY_SLOTS");
  }

  public String getDescriptionText(){    
    if(currentView.equals("compute_view"))
    {
      return rb.getString("COMPUTE_RESOURCE_TEXT");
    }
    else
    {
      return rb.getString("STORAGE_RESOURCE_TEXT");
    }    
  }

  
  /**
   * This getter has side effects: every read clears the submitted values of the metric and rack
   * choices so a tab switch does not carry a stale selection over.
   */
  public String getResourceGraph()
  {
    //Reset resource metric type choice when tab is switched
    if(metricTypeChoice != null)
      metricTypeChoice.resetValue();
    //Reset rack choice when tab is switched, otherwise it could be stale one from
    //previous switched tab
    if(rackIdChoice != null) {
      rackIdChoice.resetValue();
    }

    if (currentView.equals("compute_view")) {
      return rb.getString("COMPUTE_RESOURCES");
    } else if (currentView.equals("storage_view")) {
      return rb.getString("STORAGE_RESOURCES");
    } else {
      return "";
    }
  }

  public void sortTableListener(SortEvent se) {
    List scList = se.getSortCriteria();
    // Only the first incoming criterion is used. It is put in front of earlier ones, making it the
    // primary key, and earlier clicks become tie-breakers. tableSortingList must be created before
    // this runs.
    SortCriterion currentSC = ((SortCriterion)scList.get(0));
    tableSortingList.add(0, currentSC);
    // take the top 5 sort criteria
    if (tableSortingList.size() > 5)
      tableSortingList.subList(5, tableSortingList.size()).clear();

    RichTable tb = (RichTable)(Object)se.getComponent();
    tb.setSortCriteria(tableSortingList);
    
  }

  /**
   * Any view other than compute falls back to the IO utilization hint; in compute view only CPU
   * and memory have a hint.
   */
  public String getDbSortingHintMsg() {
    
    if (currentView.equals("compute_view")) {
      if (metricType == CR_CPU) 
        return rb.getString("DB_CPU_SORT_HINT");      
      else if (metricType == CR_MEM)
        return rb.getString("DB_MEMORY_SORT_HINT");
      else 
        return "";
    } else {
      return rb.getString("DB_IOUTIL_SORT_HINT");
    }
    
  }

  public String getRowCount() {
    String rowCountMsg = "";
    if (tableBinding != null) {
      // rowCount of zero or less yields an empty string, so no total is shown for an empty table.
      int rowCount = tableBinding.getDCIteratorBinding().getRowSetIterator().getRowCount();
      if (rowCount > 0) {
        rowCountMsg = MessageFormat.format(rb.getString("TOTAL_ROW_COUNT"), rowCount);
      }  
    }
    return rowCountMsg;
  }

	public void setMetricTypeChoice(RichSelectOneChoice metricTypeChoice)
	{
		this.metricTypeChoice = metricTypeChoice;
	}

	public RichSelectOneChoice getMetricTypeChoice()
	{
		return metricTypeChoice;
	}

	public void setRackId(String rackId)
	{
		this.rackId = rackId;
	}

	public String getRackId()
	{
		return rackId;
	}

  public String getDbIoUtilTS()
  {
    return dbIoUtilTS;
  }

	public void setRackIdChoice(RichSelectOneChoice rackIdChoice)
	{
		this.rackIdChoice = rackIdChoice;
	}

	public RichSelectOneChoice getRackIdChoice()
	{
		return rackIdChoice;
	}

  public void setRackIds(ArrayList<SelectItem> rackIds)
  {
    this.rackIds = rackIds;
  }

  public ArrayList<SelectItem> getRackIds()
  {
          return rackIds;
  }

  public void setShowDbMemUtilErrMsg(boolean showDbMemUtilGraph)
  {
    this.showDbMemUtilErrMsg = showDbMemUtilGraph;
  }

  public boolean isShowDbMemUtilErrMsg()
  {
    // The stored flag is shown only while the compute view shows memory, so switching metric hides
    // the message without clearing the flag.
    return showDbMemUtilErrMsg && metricType == CR_MEM && currentView.equals("compute_view");
  }

  public void setCdbName(String cdbName)
  {
    this.cdbName = cdbName;
  }

  public String getCdbName()
  {
    return cdbName;
  }
  public void setCdbNames(ArrayList<SelectItem> cdbNames)
  {
    this.cdbNames = cdbNames;
  }

  public ArrayList<SelectItem> getCdbNames()
  {
    return cdbNames;
  }


	public void setCdbNameChoice(RichSelectOneChoice cdbNameChoice)
	{
		this.cdbNameChoice = cdbNameChoice;
	}

	public RichSelectOneChoice getCdbNameChoice()
	{
		return cdbNameChoice;
	}

  public void setShowCdbChoice(boolean showCdbChoice)
  {
    this.showCdbChoice = showCdbChoice;
  }

  public boolean isShowCdbChoice()
  {
    return showCdbChoice;
  }

  public void setShowEmptySlotCheckbox(boolean showEmptySlotCheckbox)
	{
		this.showEmptySlotCheckbox = showEmptySlotCheckbox;
	}

	public boolean isShowEmptySlotCheckbox()
	{
		return showEmptySlotCheckbox;
	}

  public void setTimeAlignSupp(boolean isTimeAlignSupp)
  {
          timeAlignSupp = isTimeAlignSupp;
  }

  public boolean isTimeAlignSupp() {
    return timeAlignSupp;
  }
  
  public void setIsVirtualExadata(boolean isVirtualExadata) {
    this.isVirtualExadata = isVirtualExadata;
  }

  public void setClusterNameIdx(int clusterNameIdx)
  {
    this.clusterNameIdx = clusterNameIdx;
  }

  public int getClusterNameIdx()
  {
    return clusterNameIdx;
  }
  public void setClusterNames(ArrayList<SelectItem> clusterNames)
  {
    this.clusterNames = clusterNames;
  }

  public ArrayList<SelectItem> getClusterNames()
  {
    return clusterNames;
  }

  public void setShowClusterChoice(boolean showClusterChoice)
  {
    this.showClusterChoice = showClusterChoice;
  }

  public boolean isShowClusterChoice()
  {
    return showClusterChoice;
  }

	public void setClusterNameChoice(RichSelectOneChoice clusterNameChoice)
	{
		this.clusterNameChoice = clusterNameChoice;
	}

	public RichSelectOneChoice getClusterNameChoice()
	{
		return clusterNameChoice;
	}

  // Y-axis values are displayed with 2 decimal digits
  public String getYAxisFormatPattern() {
    // The '%' is quoted so it is appended as a literal percent sign rather than treated as a
    // percent multiplier; e.g. 45.678 shows as 45.68%.
    return " ###.##'%'";
  }

  public String getCurrentView() {
    return currentView;
  }

  public boolean isDisplayHostName() {
    // In the virtual layout, cluster and instance views hide host names; every other combination
    // shows them.
    if (isVirtualExadata && (metricType == CR_CLUSTER || metricType == CR_INSTANCE)) {
      return false;
    } else {
      return true;
    }
  }

  public boolean isDisplayHowDbSortedHint() {
    // Matches the cases in getDbSortingHintMsg that return a real hint; keep both in step when
    // adding metric types.
    if (currentView.equals("compute_view") && (metricType == CR_CPU || metricType == CR_MEM)) {
        return true;
      } else if (currentView.equals("storage_view") && metricType == SR_DB_IO_UTIL) {
        return true;
      }
      return false;        
  }
  
  public RichSelectBooleanCheckbox getShowEmptySlotBox() {
    return showEmptySlotBox;
  }

  public RichPanelTabbed getRichPanelTab() {
    return richPanelTab;
  }
  
  public void setRichPanelTab(RichPanelTabbed rpt) {
    richPanelTab = rpt;
  }
  
  public void setShowEmptySlotBox(RichSelectBooleanCheckbox sbc) {
    showEmptySlotBox = sbc;
  }
    
  public boolean isIsVirtualExadata() {
    return isVirtualExadata;
  }

  
}
