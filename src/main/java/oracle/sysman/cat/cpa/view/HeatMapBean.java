/*
 * Backs a JSF/ADF page that shows consolidation plan results either as a heat map pivot table or
 * as an hourly line chart. The selected target row index, usage row index and month range become
 * SQL LIKE filters (target server name, associated target name, item id), which are bound into
 * JDBC queries on connections from EMSecurityContext. For heat map cells, the pivot table supplies
 * comma-separated strings of utilization, normalized utilization, server and resource type, and
 * the cell methods split these apart. For the line chart, refreshLineChartMonthRange fills the
 * month choices and default indices, then getLineChartData and getLineChartConfidence query and
 * cache results keyed by the current filters and dates. Value change handlers store new indices,
 * reload the month range where needed and add the output group as a partial target so it
 * re-renders.
 */
package oracle.sysman.cat.cpa.view;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.faces.validator.ValidatorException;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.faces.bi.component.pivotTable.CellFormat;
import oracle.adf.view.faces.bi.component.pivotTable.DataCellContext;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Date;
import oracle.sysman.cat.cpa.model.applicationModule.ConsoleAMImpl;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.component.UIXGroup;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.ModelUtils;

/**
 * HeatMapBean serves as the backing bean for the Plan Results Heat Map Page.
 * 
 */
public class HeatMapBean {
  /**
   * Callers test isFineEnabled or isFinerEnabled before logging, so the message strings are only
   * built when that level is on.
   */
  private static Logger m_log = Logger.getLogger(HeatMapBean.class);

  // RGB values for color ramp
  private String [] s_ramp = {"8cc2fc", "00cc99", "92b517", "fdd007", "ff6d1e", "b01012"};
  /**
   * Item ids left out of alerting and of the confidence counts when destination storage is shared.
   * isAlertable splits this text on commas, and getLineChartConfidence pastes it verbatim into a
   * NOT IN list, so it must stay a comma-separated list of bare numbers.
   */
  private static final String s_nonFittedItems = "8259,8105,8104";
  /**
   * Shorter exclusion list used when destination storage is not shared; the same format rules as
   * s_nonFittedItems apply.
   */
  private static final String s_nonFittedItems1 = "8104";
  // view options
  public static final String VIEW_HEAT_MAP = "VIEW_HEAT_MAP";
  /**
   * getRenderLineChart only matches this exact value; any other view, null included, renders the
   * heat map.
   */
  public static final String VIEW_LINE_CHART = "VIEW_LINE_CHART";

  /**
   * Bound with setInt in every query, so init must run before any query method is reached.
   */
  private Integer m_planId;

  /**
   * Holds the last id resolved by getItemId and keeps it across calls.
   */
  private String m_itemId;

  // binding to the "target" SOC
  private Integer m_targetServerIndex;

  // guard against subsequent refresh of time period
  private boolean m_timePeriodRefreshNeeded = true;
  // binding to the "view" value
  private String m_view;
  // binding to the "output" UIXGroup
  private UIXGroup m_outputGroup;
  
  // binding to the line chart start date value
  private Integer m_lineChartStartDateIndex;
  // binding to the line chart end date value
  private Integer m_lineChartEndDateIndex;
  // map set of start indexes to dates
  private Map<Integer, java.sql.Date> m_lineChartStartIndexToDate;
  // map set of end indexes to dates
  private Map<Integer, java.sql.Date> m_lineChartEndIndexToDate;
  // list of month items
  private List<SelectItem> m_startMonthItems;
  // list of month items
  private List<SelectItem> m_endMonthItems;
  // line chart data
  private Map<LineChartDataKey, CollectionModel> m_lineChartData;
  // map of plan confidence for line chart
  private Map<LineChartDataKey, PlanConfidence> m_lineChartConfidence;
  // storage shared flag
  private boolean destStorageShared;

  /**
   * Default usage names for host and database consolidation; getItemId turns both into the "%"
   * wildcard so all items match.
   */
  private static final String ALL = "All";
  private static final String RESOURCE_DB_FITTED = "DBFitted";
  /**
   * Field positions inside a heat map cell string of the form
   * utilization,normalizedUtil,targetServer,resourceType.
   */
  private static final int INDEX_UTIL = 0;
  private static final int INDEX_NORMAL_UTIL = 1;
  private static final int INDEX_TARGET_SERVER = 2;
  private static final int INDEX_RSC_TYPE = 3;
  
  /**
   * Both selection indices start at 0, meaning the first row of their iterators. Storage counts as
   * shared until init supplies the real flag.
   */
  public HeatMapBean() {
    //Initialize SOC values
    m_targetServerIndex = new Integer(0);
    m_usageIndex = new Integer(0);
    destStorageShared = true;
  }

  /**
   * D2S and D2D plans open on the line chart, so the month range is loaded at once; all other
   * types open on the heat map and load no months. The Boolean argument is unboxed into a
   * primitive field, so it must not be null.
   */
  public void init(Integer planId, String consolidationType, Boolean destStorageShared) {
    m_planId = planId;
    if ("D2S".equals(consolidationType) ||
        "D2D".equals(consolidationType)) {
      m_view = VIEW_LINE_CHART;
      refreshLineChartMonthRange();
    } else {
      m_view = VIEW_HEAT_MAP;
    }
    this.destStorageShared = destStorageShared;
  }

  /**
   * Fills the start and end month choice lists and their index-to-date maps for the current
   * target, associated target and item filters. It also resets both selected indices to the newest
   * month.
   */
  private void refreshLineChartMonthRange() {
    String targetServerName = getTargetServerName();
    String associatedTargetName = getAssociatedTargetName();
    String itemId = getItemId();
    // Any of the three filters can still be unresolved while the page is loading; in that case the
    // existing lists and indices are left as they are.
    if (targetServerName == null || 
        associatedTargetName == null || 
        itemId == null) {
      //the case when we have not got data from DB yet
      return;
    }
    // Groups the plan history by calendar month, one row per month. start_date is the first day of
    // the month, end_date is ADD_MONTHS(first day, 1) - 1 (the last day of that month), and the
    // label is YYYY-MM. Rows come newest first.
    String sql = "SELECT TRUNC(MIN(day_date),'MM') start_date,\n" +
              "       ADD_MONTHS(TRUNC(MAX(day_date),'MM'),1)-1 end_date,\n" +
              "       TO_CHAR(TRUNC(MIN(day_date),'MM'), 'YYYY-MM') year_month\n" +
              "FROM emct_cpa_tgt_hist\n" +
              "WHERE plan_id = ?\n" +
              "AND target_server_name In \n" +
              "    (\n" +
              "      SELECT UNIQUE target_server_name\n" +
              "       FROM emct_cpa_tgt_mappings\n" +
              "      WHERE plan_id = ?\n" +
              "      AND target_server_name like ?\n" +
              "      AND (associated_target_name is NULL or associated_target_name like ?)\n" +
              "    )\n" +
              "AND item_id  like ?\n" +
              "GROUP BY TRUNC(day_date, 'MM')\n" +
              "ORDER BY start_date DESC";
      Connection repConn = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try {
        repConn = EMSecurityContext.getConnection();
        stmt = repConn.prepareStatement(sql);
        stmt.setInt(1, getPlanId());
        stmt.setInt(2, getPlanId());
        stmt.setString(3, targetServerName);
        stmt.setString(4, associatedTargetName);
        stmt.setString(5, getItemId());
        rs = stmt.executeQuery();
        // Fresh lists and maps are built on each successful query, so months from an earlier
        // filter never linger. An empty result leaves them empty and does not touch the selected
        // indices.
        m_startMonthItems = new ArrayList<SelectItem>();
        m_endMonthItems = new ArrayList<SelectItem>();
        m_lineChartStartIndexToDate = new HashMap<Integer, java.sql.Date>();
        m_lineChartEndIndexToDate = new HashMap<Integer, java.sql.Date>();
        java.sql.Date monthStartDate = null;
        java.sql.Date monthEndDate = null;
        String monthLabel = null;
        int monthIndex = 0;
        while (rs.next()) {
          monthStartDate = rs.getDate(1);
          monthEndDate = rs.getDate(2);
          monthLabel = rs.getString(3);
          // Because rows are ordered newest first, index 0 is the latest month; start and end both
          // default to it, giving a one-month range.
          if (monthIndex == 0) {
            //sure that first item is the most recent month
            setLineChartStartDateIndex(0);
            setLineChartEndDateIndex(0);
          }
          // The same index serves as the item value in both lists and as the key in both maps, so
          // getLineChartStartDate and getLineChartEndDate can turn a selected index back into
          // dates.
          m_startMonthItems.add(new SelectItem(monthIndex, monthLabel));
          m_endMonthItems.add(new SelectItem(monthIndex, monthLabel));
          m_lineChartStartIndexToDate.put(monthIndex, monthStartDate);
          m_lineChartEndIndexToDate.put(monthIndex, monthEndDate);
          monthIndex++;
        }
      } catch (Exception e) {
          LocalizedMessage lm = 
              new LocalizedMessage(e.getMessage());
          throw new EMSystemException(MessageType.ERROR, lm, null);
      } finally {
          // Closes the statement and the result set whether the query succeeded or not.
          JDBCUtil.close(stmt, rs);
      }
  }
  
  /**
   * Method to return CellFormat instance with background color value that
   * matches the utilization of the cell.
   * @param dataCellContext
   * @return 
   */
  public CellFormat getStyle(DataCellContext dataCellContext) {
    if (m_log.isFinerEnabled()) {
      m_log.entering(HeatMapBean.class.getName(), "getStyle" );
    }
    CellFormat format = new CellFormat();
    String value = (String)dataCellContext.getValue();
    if (m_log.isFineEnabled()) {
      m_log.fine("Value: "+value);
    }
    String rampColor;

    if(value != null) {
      int rampvalue;
      // Cell utilization is the first comma-separated field, parsed as an int.
      rampvalue = getUtil(value);

      //Set the background color based on 20% increment values
      if (rampvalue != 0) {
        // Buckets of 20 map onto the six ramp colours. 0 to 20 give index 0, 21 to 40 give index
        // 1, and 100 gives (99)/20 = 4. 101 gives 100/20 = 5, and 150 gives 149/20 = 7, which the
        // next step caps at 5.
        rampvalue = (rampvalue - 1) / 20;
      }
      if (rampvalue > 5) {
        rampvalue = 5;
      }
      // Text colour is set to the background colour so the number in the cell does not show
      // against it.
      rampColor = "#" + s_ramp[rampvalue];
      format.setStyle("background-color:" +
                          rampColor +
                          ";color:" +
                          rampColor +
                          ";");
    } else {
      // Cells without data are painted white, again with matching text colour.
      rampColor = "#ffffff";
      format.setStyle("background-color:" +
                          rampColor +
                          ";color:" +
                          rampColor +
                          ";");
    }
    if (m_log.isFinerEnabled()) {
      m_log.exiting(HeatMapBean.class.getName(), "getStyle");
    }
    return format;
  }

  /**
   * Method to return the tooltips for the map cells.
   * If the cell data is missing or incomplete, just return one empty string.
   * @return tooltips
   */
  public String getTooltip() {
    // The current pivot cell's raw string is resolved through the EL variable cellData.dataValue.
    String data = (String)AdfUtil.resolveVariable("cellData.dataValue");
    if (m_log.isFineEnabled()) {
      m_log.fine("getTooltip::data: "+data);
    }
    
    String tip = "";
    if(data != null) {
      String [] temp = data.split(",");
      // A tooltip needs all four fields; shorter strings fall through to the empty tip.
      if (temp.length >= 4) {
        // The message arguments are, in order, utilization, target server, and the localized
        // resource type looked up under "Conf_" plus the type field.
        Object [] replacement = 
            new Object[] {temp[INDEX_UTIL], temp[INDEX_TARGET_SERVER], 
                          ConsoleAMImpl.getCatCpaUiModelMsg("Conf_"+temp[INDEX_RSC_TYPE])};
        return PlanCreationTrainBean.getFormattedMsg("HEAT_MAP_TOOL_TIP", replacement);
      }
    }
    return tip;
  }

  /**
   * Method to return the String value of the cell. getDataValue just returns
   * an empty String if it is null and an empty cell always has color &
   * tooltip.
   * To remove the default tooltip & color accordingly - checking for each
   * before they are assigned is too expensive. Here we just return an empty
   * String to ensure empty cells are really empty.
   * @return data value
   */
  public String getCellDataValue() {
    // Only the utilization field is returned, so normalized utilization, server and type stay out
    // of the displayed cell text.
    String data = (String) AdfUtil.resolveVariable("cellData.dataValue");
    if (m_log.isFineEnabled()) {
      m_log.fine("getCellDataValue::data: " + data);
    }
    String result = "";
    if (data != null) {
      String[] temp = data.split(",");
      result = temp[0];
    }
    return result;
  }
  public boolean isAlert() {
    // the cell is an alert when its normalized utilization is beyond 100
    String data = (String)AdfUtil.resolveVariable("cellData.dataValue");
    boolean alert = false;
    if(data != null) {
      // For example, "85,120,srvA,CPU" has a normalized utilization of 120, so the cell is flagged
      // even though raw utilization is 85.
      int normalizedUtil = getNormalizedUtil(data);
      if ( normalizedUtil > 100 ) {
        alert = true;
      }
    }
    return alert;
  }

  /**
   * Throws NumberFormatException when the first field is not an integer; the next method does the
   * same for the second field.
   */
  private int getUtil(String data) {
    String [] temp = data.split(",");
    return (new Integer(temp[INDEX_UTIL])).intValue();
  }
  private int getNormalizedUtil(String data) {
    String [] temp = data.split(",");
    return (new Integer(temp[INDEX_NORMAL_UTIL])).intValue();
  }
  
  /**
   * Returns the ramp colours from lowest to highest bucket in a new list, so changes to the result
   * do not reach s_ramp.
   */
  public List getRamp(){
    ArrayList<String> ramp = new ArrayList<String>();
    for (String color : s_ramp) {
      ramp.add(color);
    }
    return ramp;
  }
  
  /**
   * Methods to control the "target" SOC
   */
  public void setServerIndex(Integer targetIndex) {
    m_targetServerIndex = targetIndex;
  }

  public Integer getServerIndex() {
    return m_targetServerIndex;
  }

  /**
   * Get the target server name. Need to match the target name in current
   * binding context using target index
   */
  public String getTargetServerName() {
    // Both "All" (type 2) and an associated target (type 1) turn into "%" here, so the server
    // filter matches everything. Narrowing by associated target is left to
    // getAssociatedTargetName.
    Object [] serverNameType = getTargetServerNameType();
    String targetName = (String) serverNameType[0];
    int serverType = ((Integer)serverNameType[1]).intValue();
    if (targetName == null || serverType > 0) {
      return "%";
    }
    return targetName;
  }
  
  /**
   * Resolves the selected target index to a name and a server type. It first looks at the row in
   * HeatMapTgtServer1Iterator at that range index, and falls back to walking the full target list
   * in SQL when no such row is available.
   */
  private Object [] getTargetServerNameType() {
    // The index refer to the row in the iterator
    Integer targetIndex = getServerIndex();
    if (m_log.isFineEnabled()) {
      m_log.fine("targetIndex: " + targetIndex);
    }

    // First find if the targetIndex corresponds to a row fetched by the binding container
    DCBindingContainer dcBindings =
        (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    Row row = null;
    if (dcBindings != null) {
      // The iterator id must match the binding defined for the page, or findIteratorBinding will
      // not return it.
      DCIteratorBinding iterBinding = dcBindings.findIteratorBinding("HeatMapTgtServer1Iterator");
      ViewObject vo = iterBinding.getViewObject();
      row = vo.getRowAtRangeIndex(targetIndex);
    }
    String targetName = null;
    int serverType = 0;
    if (row != null) {
      // Found the target in the iterator
      targetName = (String) row.getAttribute("TargetServerName");
      serverType = ((oracle.jbo.domain.Number) row.getAttribute("ServerType")).intValue();
    } else {
      // Did not find the index in the row in the iterator, so get it from the full list
      String sql = "SELECT 'All' as target_name, 'All' as target_server_name, 2 as server_type\n" +
                   "FROM dual\n" + 
                   "UNION \n" + 
                   "(SELECT DISTINCT EMCT_TARGETS.target_name, target_server_name, 0 as server_type\n" +
                   "   FROM EMCT_CPA_TGT_HIST, EMCT_TARGETS\n" +
                   "  WHERE plan_id = ?\n" +
                   "    AND target_server_name = cat_target_guid\n" +
                   "    AND existing_target_server_flag = 1)\n" +
                   "UNION \n" +
                   "(SELECT DISTINCT target_server_name AS target_name, target_server_name, 0 as server_type\n" +
                   "  FROM EMCT_CPA_TGT_HIST\n" +
                   " WHERE plan_id = ?\n" + 
                   "   AND Existing_Target_Server_Flag = 0)\n" +
                   "UNION \n" +
                   "(SELECT DISTINCT Associated_target_name As Target_Name, Associated_target_name as Target_Server_Name, 1 As Server_Type\n" +
                   "  FROM Emct_Cpa_Tgt_Mappings\n" + 
                   " WHERE plan_Id = ?\n" + 
                   "   AND Associated_Target_Name IS NOT NULL)\n" +
                   "ORDER BY Server_type desc, target_name";
      Connection repConn = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try {
        repConn = EMSecurityContext.getConnection();
        stmt = repConn.prepareStatement(sql);
        stmt.setInt(1, getPlanId());
        stmt.setInt(2, getPlanId());
        stmt.setInt(3, getPlanId());
        rs = stmt.executeQuery();
        int rowIndex = 0;
        while(rs.next()) {
          // targetIndex is unboxed for the comparison. An index past the last row leaves the name
          // null and the type 0, which both callers turn into "%".
          if (rowIndex == targetIndex) {
            targetName = rs.getString(2);
            serverType = rs.getInt(3);
            break;
          }
          rowIndex++;
        }
      } catch (Exception e) {
          LocalizedMessage lm = 
              new LocalizedMessage(e.getMessage());
          throw new EMSystemException(MessageType.ERROR, lm, null);
      } finally {
          JDBCUtil.close(stmt, rs);
      }
    }
    if (m_log.isFineEnabled()) {
      m_log.fine("targetName: " + targetName);
      m_log.fine("serverTypeName: " + serverType);
    }
    // Two-element result holding the name (String, possibly null) and the type (Integer); callers
    // cast by position.
    return new Object[] {targetName, serverType};
  }

  /**
   * Only a type 1 selection yields a real name; every other selection gives "%". For example,
   * choosing an associated target gives server "%" with that target's name, while choosing a
   * server gives its name with "%" here. Each call repeats the target lookup.
   */
  public String getAssociatedTargetName() {
    Object [] targetNameType = getTargetServerNameType();
    String targetName = (String) targetNameType[0];
    int serverType = ((Integer)targetNameType[1]).intValue();
    if ( (targetName == null) || 
          serverType != 1) {
      return "%";
    }
    return targetName;
  }

  public boolean getHostConsolidation() {
    return !getDbConsolidation();
  }

  /**
   * D2S and D2D mark database consolidation; every other type, null included, counts as host
   * consolidation.
   */
  public boolean getDbConsolidation() {
    String consolidationType = getConsolidationType();
    return ("D2S".equals(consolidationType) || "D2D".equals(consolidationType));
  }

  private String getConsolidationType() {
    // consolidationType must be present in page flow scope, because toString is called on it
    // directly.
    return AdfFacesContext.getCurrentInstance().getPageFlowScope().get("consolidationType").toString();
  }
  /**
   * Methods to control the "usage" SOC
   */
  private Integer m_usageIndex;
  
  public void setUsageIndex(Integer usageIndex) {
    m_usageIndex = usageIndex;
  }

  public Integer getUsageIndex() {
    return m_usageIndex;
  }


  /**
   * Get the "usage" value. Need to singular value in the current binding
   * context using usage index
   */
  public String getUsage() {
    // The index refer to the row in the iterator
    Integer uIndex = getUsageIndex();
    if (m_log.isFineEnabled()) {
      m_log.fine("uIndex: " + uIndex);
    }

    String item = null;
    DCBindingContainer dcBindings =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    if(dcBindings != null){
	 DCIteratorBinding iterBinding = dcBindings.findIteratorBinding("HeatMapResource1Iterator");
	 ViewObject vo = iterBinding.getViewObject();
	 Row row = vo.getRowAtRangeIndex(uIndex);
	 item = (String)row.getAttribute("Item");
    }

    if (m_log.isFineEnabled()) {
      m_log.fine("item: " + item);
    }
    if (item == null) {
      item = getDbConsolidation() ? RESOURCE_DB_FITTED : ALL;
    }
    return item;
  }

  /**
   * Methods to control the "start date" input
   */
  public void setStartDate(Date startDate) {
    m_startDate = startDate;
  }

  /**
   * Reads both dates from the current row of the time period iterator. As a side effect this
   * refreshes m_endDate, while getEndDate only returns the stored value, so getEndDate is current
   * only after getStartDate has run. When there is no current row, the last stored or set values
   * are returned.
   */
  public Date getStartDate() {
    // The index refer to the row in the iterator
    DCBindingContainer dcBindings =
        (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding iterBinding = dcBindings.findIteratorBinding("HeatMapTimePeriod1Iterator");
    Row row = null;
    row = iterBinding.getCurrentRow();
    if (row != null) {
      m_startDate = (Date) row.getAttribute("StartDate");
      m_endDate = (Date) row.getAttribute("EndDate");
    }
    if (m_log.isFineEnabled()) {
      m_log.fine("startDate: " + m_startDate);
      m_log.fine("endDate: " + m_endDate);
    }
    return m_startDate;
    
  }
  private Date m_startDate;
  private Date m_endDate;
  public void setEndDate(Date endDate) {
    m_endDate = endDate;
  }

  public Date getEndDate() {
    return m_endDate;
  }

  /**
   * Map the selected usage to its item id; "%" matches all items.
   */
  public String getItemId() { 
    // Each known usage name maps to a fixed item id used in "item_id like ?". All, DBFitted and
    // null map to "%". A name not listed here leaves m_itemId at whatever the previous call set,
    // which is null before any match.
    String item = getUsage();
    if (item == null) {
      m_itemId = "%";
    } else if (item.equals("CPU")) {
      m_itemId = "8055";
    } else if (item.equals("Memory")) {
      m_itemId = "8056";
    } else if (item.equals("DiskStorage")) {
      m_itemId = "8004";
    } else if (item.equals("DiskIORequest")) {
      m_itemId = "8002";
    } else if (item.equals("DiskIOVolume")) {
      m_itemId = "8003";
    } else if (item.equals("NetIOVolume")) {
      m_itemId = "8005";
    } else if (item.equals("DBCPU")) {
      m_itemId = "8101";
    } else if (item.equals("DBMemory")) {
      m_itemId = "8102";
    } else if (item.equals("DBStorage")) {
      m_itemId = "8259";
    } else if (item.equals("DBIORequest")) {
      m_itemId = "8105";
    } else if (item.equals(ALL) ||
               item.equals(RESOURCE_DB_FITTED)) {
      m_itemId = "%";
    }
    return m_itemId;
  }

  /**
   * Returns true if we allow refresh of the time period SOC
   */
  public boolean isTimePeriodRefreshNeeded() {
    // Becomes true after a target or resource change while the heat map is shown, and false once a
    // time period is chosen.
    return m_timePeriodRefreshNeeded;
  }

  /**
   * Get plan id associated with plan
   *
   * @return
   */
  public Integer getPlanId() {
    return m_planId;
  }

  /**
   * Sets the view.
   */
  public void setView(String value) {
    m_view = value;
  }
  
  /**
   * Get the view - heat map or line graph.
   */
  public String getView() {
    return m_view;
  }

  /**
   * Set to true if the line chart should be displayed.
   */
  public boolean getRenderLineChart() {
    return getView() != null && VIEW_LINE_CHART.equals(getView());
  }
  
  /**
   * Set to true if the heat map should be displayed.
   */
  public boolean getRenderHeatMap() {
    return !getRenderLineChart();
  }
  
  /**
   * Set the output group.
   */
  public void setOutputGroup(UIXGroup outputGroup) {
    m_outputGroup = outputGroup;
  }
  
  /**
   * Get the output group.
   */
  public UIXGroup getOutputGroup() {
    return m_outputGroup;
  }
  
  /**
   * Value change handler for the target.
   * @param valueChangeEvent
   */
  public void targetChoiceValueChangeHandler(ValueChangeEvent valueChangeEvent) {
    // In heat map mode only the time period flag is raised. In line chart mode the new index must
    // be stored before refreshLineChartMonthRange runs, because the refresh resolves the target
    // through getServerIndex; the event value is cast to Integer.
    if (m_log.isFineEnabled()) {
      m_log.fine("targetChoiceValueChangeHandler - New Value: "+valueChangeEvent.getNewValue());
      m_log.fine("targetChoiceValueChangeHandler - Old Value: "+valueChangeEvent.getOldValue());
    }
    if (getRenderHeatMap()) {
      m_timePeriodRefreshNeeded = true;
    } else if (getRenderLineChart() && getOutputGroup() != null) {
      setServerIndex((Integer) valueChangeEvent.getNewValue());
      refreshLineChartMonthRange();
      RequestContext.getCurrentInstance().addPartialTarget(getOutputGroup());
    }
  }

  /**
   * Value change handler for the resource type.
   * @param valueChangeEvent
   */
  public void resourceTypeChoiceValueChangeHandler(ValueChangeEvent valueChangeEvent) {
    // Follows the same order as the target handler: store the usage index, reload the months for
    // the new item id, then re-render.
    if (getRenderHeatMap()) {
      m_timePeriodRefreshNeeded = true;
    } else if (getRenderLineChart() && getOutputGroup() != null) {
      setUsageIndex((Integer) valueChangeEvent.getNewValue());
      refreshLineChartMonthRange();
      RequestContext.getCurrentInstance().addPartialTarget(getOutputGroup());
    }
  }

  /**
   * Value change handler for the time period.
   * @param valueChangeEvent
   */
  public void timeChoiceValueChangeHandler(ValueChangeEvent valueChangeEvent) {
    if (m_log.isFineEnabled()) {
      m_log.fine("timeChoiceValueChangeHandler - New Value: "+valueChangeEvent.getNewValue());
    }
    // Marks the time period as already chosen, which stops further refreshes of it until a target
    // or resource change raises the flag again.
    m_timePeriodRefreshNeeded = false;
    if (getRenderLineChart() && getOutputGroup() != null) {
      RequestContext.getCurrentInstance().addPartialTarget(getOutputGroup());
    }
  }

  /**
   * Value change handler for the view.
   * @param valueChangeEvent
   */
  public void viewChoiceValueChangeHandler(ValueChangeEvent valueChangeEvent) {
    // Uses the event's new value rather than getView to decide whether month choices must be
    // loaded before the output group re-renders. An event with a null new value would fail on
    // toString.
    String view = valueChangeEvent.getNewValue().toString();
    if (VIEW_LINE_CHART.equals(view)) {
      refreshLineChartMonthRange();
    }
    if (getOutputGroup() != null ) {
      RequestContext.getCurrentInstance().addPartialTarget(getOutputGroup());
    }
  }

  /**
   * Get the value for the line chart start date.
   */
  public Integer getLineChartStartDateIndex() {
    return m_lineChartStartDateIndex;
  }

  /**
   * Sets the value for the line chart start date.
   */
  public void setLineChartStartDateIndex(Integer value) {
    m_lineChartStartDateIndex = value;
  }

  /**
   * Get the value for the line chart end date.
   */
  public Integer getLineChartEndDateIndex() {
    return m_lineChartEndDateIndex;
  }
  
  /**
   * Sets the value for the line chart end date.
   */
  public void setLineChartEndDateIndex(Integer value) {
    m_lineChartEndDateIndex = value;
  }
  
  private java.sql.Date getLineChartStartDate() {
    // Returns null when no index is selected or the index has no entry in the map.
    if (getLineChartStartDateIndex() != null) {
      return m_lineChartStartIndexToDate.get(getLineChartStartDateIndex());
    }
    return null;
  }
  
  private java.sql.Date getLineChartEndDate() {
    if (getLineChartStartDateIndex() != null) {
      return m_lineChartEndIndexToDate.get(getLineChartEndDateIndex());
    }
    return null;
  }
  
  /**
   * Get the list of start month items.
   */
  public List<SelectItem> getStartMonthItems() { 
    return m_startMonthItems;
  }
  
  /**
   * Get the list of end month items.
   */
  public List<SelectItem> getEndMonthItems() { 
    return m_endMonthItems;
  }
  
  /**
   * Value change handler for the line chart start date.
   * @param valueChangeEvent
   */
  public void lineChartStartDateValueChangeHandler(ValueChangeEvent valueChangeEvent) {
    if (getOutputGroup() != null ) {
      RequestContext.getCurrentInstance().addPartialTarget(getOutputGroup());
    }
  }
  
  /**
   * Value change handler for the line chart end date.
   * @param valueChangeEvent
   */
  public void lineChartEndDateValueChangeHandler(ValueChangeEvent valueChangeEvent) {
    if (getOutputGroup() != null ) {
    // refresh the line chart
      RequestContext.getCurrentInstance().addPartialTarget(getOutputGroup());
    }
  }

  /**
   * Validate the line chart end date. Must be greater than or equal to
   * the start date.
   * @param facesContext
   * @param uIComponent
   * @param object
   */
  public void lineChartEndDateValidator(FacesContext facesContext, 
                                        UIComponent uIComponent, Object object) {
    Integer lineChartEndDateIndex =  (Integer)object;
    // Month indices run newest first, so a larger end index means an earlier month. With start 1,
    // end 2 is rejected, while end 0 or 1 passes.
    if (lineChartEndDateIndex.intValue() > getLineChartStartDateIndex().intValue() ) {
      FacesMessage message =
          new FacesMessage(PlanCreationTrainBean.getMsg("ERROR_EARLIER_END_MONTH"));
      throw new ValidatorException(message);
    }
  }

  /**
   * Get the resource type name of the selected usage, e.g. "CPU", "Memory"
   * @return
   */
  public String getResourceTypeName() {
    // Looks up the localized label under "Conf_" plus the usage name, for example "Conf_CPU";
    // getLineChartData uses it as the series name.
    String usage = getUsage();
    return PlanCreationTrainBean.getModelMsg("Conf_"+usage);
  }
  
  /**
   * Reverses the mapping in getItemId. Ids that have no case here, such as 8104, return null, and
   * callers then drop the resource part from their descriptions.
   */
  public String getResourceTypeName(int itemId) {
    String key = null;
    switch(itemId) {
              case 8055: key = "CPU"; break;
              case 8101: key = "DBCPU"; break;
              case 8056: key = "Memory"; break;
              case 8102: key = "DBMemory"; break;
              case 8004: key = "DiskStorage"; break;
              case 8259: key = "DBStorage"; break;
              case 8002: key = "DiskIORequest"; break;
              case 8105: key = "DBIORequest"; break;
              case 8003: key = "DiskIOVolume"; break;
              case 8005: key = "NetIOVolume"; break;
              default: break;
    }
    if (key != null) {
      return PlanCreationTrainBean.getModelMsg("Conf_"+key);
    }
    return null;
  }
  
  /**
   * Check if the currently selected item is alertable
   * @return true if the item is alertable
   */
  private boolean isItemAlertable() {
    // Host consolidation and the "%" wildcard are always alertable. Only a single database item id
    // is checked against the exclusion list, and an id that does not parse counts as not
    // alertable.
    if (getHostConsolidation()) {
      return true;
    }
    String itemIdStr = getItemId();
    if ("%".equals(itemIdStr)) {
      return true;
    }
    int itemId = 0;
    try {
      itemId = Integer.parseInt(itemIdStr);
      return isAlertable(itemId);
    } catch (NumberFormatException e) {
      m_log.fine("could not parse int from item id"+itemIdStr);
      return false;
    }
  }
  
  /**
   * Check if the given item is alertable
   * @return true if the item is alertable
   */
  private boolean isAlertable(int itemId) {
    // With shared storage, 8259, 8105 and 8104 are not alertable. Without shared storage only 8104
    // is excluded, so for example 8105 becomes alertable.
    if (getHostConsolidation()) {
      return true;
    }
    //if storage is shared, storage and IO request items are not alertable either
    String [] nonFittedItems = 
      destStorageShared ? s_nonFittedItems.split(",") : s_nonFittedItems1.split(",");
    for (String item : nonFittedItems) {
      if (item.equals(itemId+"")) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * Utility class to serve as a line chart data item.
   */
  public static class ChartDataItem extends HashMap<String, Object> {
    private static final long serialVersionUID = 1L;
    public ChartDataItem(String series, Object group, Number value, 
                         String shortDesc, boolean alert) {
      put("series", series);
      put("group", group);
      put("value", value);
      put("shortDesc", shortDesc);
      put("alert", alert);
    }
    public ChartDataItem(String series, Object group, Object x, Number y) {
      put("series", series);
      put("group", group);
      put("x", x);
      put("y", y);
    }
    public ChartDataItem(String series, Object group, Number x, Number y, Number z) {
      put("series", series);
      put("group", group);
      put("x", x);
      put("y", y);
      put("z", z);
    }
  }
  
  /**
   * Key class for caching line chart data.
   */
  private static class LineChartDataKey {
    private String m_targetServerName;
    private String m_associatedTargetName;
    private String m_itemId;
    private java.sql.Date m_startDate;
    private java.sql.Date m_endDate;
    
    public LineChartDataKey(String targetServerName, String associatedTargetName, 
                            String itemId, java.sql.Date startDate,
                            java.sql.Date endDate) {
      m_targetServerName = targetServerName;
      m_associatedTargetName = associatedTargetName;
      m_itemId = itemId;
      m_startDate = startDate;
      m_endDate = endDate;
    }
    
    public String toString() {
      return m_targetServerName+"-"+m_associatedTargetName+"-"+m_itemId+"-"+
             m_startDate+"-"+m_endDate;
    }
    
    public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if (obj == null) {
        return false;
      }
      // Any object whose string form matches counts as equal, whatever its class.
      return this.toString().equals(obj.toString());
    }
    
    public int hashCode() {
      return this.toString().hashCode();
    }
  }
  
  /**
   * Class that models the confidence for a plan. It contains the percentage of 
   * successful results and the hours sampled.
   */
  private static class PlanConfidence {
    private Integer m_totalHours;
    private Integer m_okHours; 
    private Integer m_notOkHours;
    private Integer m_confidence;
    
    public PlanConfidence(Integer totalHours, Integer okHours,
                          Integer notOkHours, Integer confidence) {
      m_totalHours = totalHours;
      m_okHours = okHours;
      m_notOkHours = notOkHours;
      m_confidence = confidence;
    }
    
    public Integer getTotalHours() {
      return m_totalHours;
    }
    public Integer getOkHours() {
      return m_okHours;
    }
    public Integer getNotOkHours() {
      return m_notOkHours;
    }
    public Integer getConfidence() {
      return m_confidence;
    }
  }
  
  /**
   * Get the data for the line chart.
   */
  public CollectionModel getLineChartData() {
    // Builds or returns the cached hourly series for the current target, associated target, item
    // and month range. It queries only on a cache miss and returns null while the month range is
    // not yet loaded.
    String targetServerName = getTargetServerName();
    String associatedTargetName = getAssociatedTargetName();
    if (getLineChartStartDate() == null || 
        getLineChartEndDate() == null || 
        targetServerName == null || 
        associatedTargetName == null ||
        getItemId() == null) {
      //the case when we have not got data from DB yet
      return null;
    }
    LineChartDataKey chartKey = 
      new LineChartDataKey(targetServerName, associatedTargetName, getItemId(),
                           getLineChartStartDate(), getLineChartEndDate());
    // The cache is created lazily and no entry is ever removed, so repeated renders with the same
    // selection reuse one query result for the life of the bean.
    if (m_lineChartData == null) {
      m_lineChartData = new HashMap<LineChartDataKey, CollectionModel>();
    }
    if (m_lineChartData.get(chartKey) == null) { 
      List<ChartDataItem> dataItems = new ArrayList<ChartDataItem>();
      // full_day_hour generates one row per hour, from the first day of the earliest month in
      // range to the end of the latest month. rownum over the product of the two library tables
      // supplies the hour counter, so that product must have at least as many rows as there are
      // hours. For each hour, b keeps the first history row after sorting by normalized
      // utilization and then estimate, both descending. The outer join keeps hours with no
      // history, whose values read back as 0 through getInt.
      String sql = "WITH full_day_hour AS\n" +
        "  (SELECT TRUNC(d.start_date + (rownum-1)/24,'DD') day_date,\n" +
        "          TO_NUMBER(TO_CHAR(d.start_date + (rownum-1)/24,'HH24')) hour_part\n" +
        "  FROM emct_spec_rate_lib u, emct_cpa_templates t,\n" + 
        "    (SELECT TRUNC(MIN(TO_DATE(time_id, 'YYYYMMDDHH24')),'MM') start_date,\n" +
        "      (ADD_MONTHS(TRUNC(MAX(TO_DATE(time_id, 'YYYYMMDDHH24')),'MM'),1) - (TRUNC(MIN(TO_DATE(time_id, 'YYYYMMDDHH24')),'MM')))*24 hours\n"+
        "    FROM EMCT_TIMES\n" +
        "   WHERE TRUNC(TO_DATE(time_id, 'YYYYMMDDHH24')) >= ?\n" +
        "     AND TRUNC(TO_DATE(time_id, 'YYYYMMDDHH24')) <= ?\n" +
        "    ) d\n" + 
        "  WHERE rownum <= d.hours\n" + 
        "  )\n" +
        "SELECT full_day_hour.day_date,\n" +
        "       full_day_hour.hour_part,\n" +
        "       to_char(full_day_hour.day_date,'MM DD, YYYY') date_part,\n" +
        "       to_char(full_day_hour.day_date,'MM DD') month_part,\n" +
        "       b.utilization,\n" +
        "       b.normalized_util,\n" +
        "       b.item_id,\n" +
        "       b.target_server_name,\n" +
        "       b.estimated\n" +
        "FROM\n" +
        "  (SELECT UNIQUE TRUNC(th.day_date, 'DD') day_date, th.hour_of_day,\n" +
        "          ROUND(FIRST_VALUE(th.utilization) over (partition BY th.day_date, th.hour_of_day)  * 100, 0) utilization,\n" +
        "          ROUND(FIRST_VALUE(th.normalized_utilization) over (partition BY th.day_date, th.hour_of_day) * 100, 0) normalized_util,\n" +
        "          FIRST_VALUE(th.item_id) over (partition BY th.day_date, th.hour_of_day) AS item_id,\n" +
        "          FIRST_VALUE(th.target_name) over (partition BY th.day_date, th.hour_of_day) AS target_server_name,\n" +
        "          ROUND(FIRST_VALUE(th.estimated) over (partition BY th.day_date, th.hour_of_day), 0) AS estimated\n" +
        "  FROM\n" +
        "    (SELECT day_date,\n" +
        "            hour_of_day,\n" +
        "            normalized_utilization,\n" +
        "            utilization,\n" +
        "            item_id,\n" +
        "            target_name,\n" +
        "            estimated\n" +
        "    FROM emct_cpa_tgt_hist\n" +
        "    WHERE plan_id = ?\n" +
        "      AND target_server_name IN  (SELECT UNIQUE target_server_name\n" +
        "                                    FROM emct_cpa_tgt_mappings\n" +
        "                                   WHERE plan_id = ?\n" +
        "                                     AND target_server_name like ?\n" +
        "                                     AND (associated_target_name IS NULL OR \n" +
        "                                          associated_target_name like ?))\n" +
        "      AND item_id LIKE ?\n" +
        "      AND TRUNC(day_date) >= ?\n" +
        "      AND TRUNC(day_date) <= ?\n" +
        "    ORDER BY day_date ASC,  hour_of_day ASC, normalized_utilization DESC, estimated DESC\n" +
        "    ) th\n" + 
        "  ) b,\n" +
        "  full_day_hour\n" +
        "WHERE full_day_hour.day_date =  b.day_date (+)\n" +
        "  AND full_day_hour.hour_part = b.hour_of_day (+) \n" +
        "ORDER BY 1, 2";
      Connection repConn = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try {
        repConn = EMSecurityContext.getConnection();
        stmt = repConn.prepareStatement(sql);
        // The bind order must follow the placeholders: two dates for the hour grid, then plan id
        // twice, server, associated target and item, then the two dates again for the history
        // filter.
        stmt.setDate(1, getLineChartStartDate());
        stmt.setDate(2, getLineChartEndDate());
        stmt.setInt(3, getPlanId());
        stmt.setInt(4, getPlanId());
        stmt.setString(5, targetServerName);
        stmt.setString(6, associatedTargetName);
        stmt.setString(7, getItemId());
        stmt.setDate(8, getLineChartStartDate());
        stmt.setDate(9, getLineChartEndDate());
        rs = stmt.executeQuery();
        //series name will be the same for all data items
        String seriesName = getResourceTypeName();
        //length of the selected period in days; above a year the full date is shown
        int rangeInDays =  
          (int) ((getLineChartEndDate().getTime() - getLineChartStartDate().getTime()) / 86400000L);
        boolean isItemAlertable = isItemAlertable();
        int i = 0;
        while (rs.next()) {
          i++;
          int hour = rs.getInt(2);
          // Zero-pads the hour, so 7 becomes "07" while 15 stays "15".
          String pad = hour < 10 ? "0" : "";
          String hh = pad + hour;
          String datePart = rs.getString(3);
          String monthPart = rs.getString(4);
          String xAsGroup = null;
          // Only the first hour of each day gets a visible date label; the date string is
          // localized by HeatMapSrcBean.getNLSDate.
          if (hour == 0) {
            xAsGroup =  (rangeInDays > 365) ? datePart : monthPart;
            xAsGroup = HeatMapSrcBean.getNLSDate(xAsGroup);
          } else {
            //a distinct blank label per row so the hourly groups stay separate
            StringBuffer sb = new StringBuffer();
            // For example, the fifth row gets five spaces. Every blank label therefore has a
            // different length, and no two groups share a name.
            for (int j = 0; j < i; j++) {
              sb.append(" ");
            }
            xAsGroup = sb.toString();
          }
          String xDesc = null;
          if (rangeInDays > 365) {
            //if time period is more than 1 year then show the year too
            xDesc = 
            PlanCreationTrainBean.getFormattedMsg("DATE_HOUR", 
                                       new String[] {HeatMapSrcBean.getNLSDate(datePart), hh});
          } else {
            //if time period less than 1 year then show month and day only
            xDesc = 
            PlanCreationTrainBean.getFormattedMsg("DATE_HOUR", 
                                       new String[] {HeatMapSrcBean.getNLSDate(monthPart), hh}); 
          }
          int utilization = rs.getInt(5);
          int normalizedUtil = rs.getInt(6);
          int itemIdResult = rs.getInt(7);
          String targetServerNameResult = rs.getString(8);
          int estimated = rs.getInt(9);
          // Alertable items plot their measured utilization; excluded database items plot the
          // estimated value instead.
          int yAsValue = isItemAlertable ? utilization : estimated;
          String resourceTypeResult = getResourceTypeName(itemIdResult);
          String serverResourceDesc = null;
          // The description joins server and resource as "server, resource" when both exist, and
          // otherwise uses whichever one is present. When both are null, the shorter message
          // without a resource part is used.
          if (targetServerNameResult != null) {
            serverResourceDesc = targetServerNameResult;
            if (resourceTypeResult != null) {
              serverResourceDesc += ", "+resourceTypeResult;
            }
          } else {
            serverResourceDesc = resourceTypeResult;
          }
          String shortDesc = null;
          if (serverResourceDesc != null) {
            shortDesc = PlanCreationTrainBean.getFormattedMsg("CHART_ITEM_DESC_1", 
                                                  new String[] {yAsValue+"", 
                                                                serverResourceDesc, 
                                                                xDesc});
          } else {
            shortDesc = PlanCreationTrainBean.getFormattedMsg("CHART_ITEM_DESC_2", 
                                                  new String[] {yAsValue+"", 
                                                                xDesc});
          }
          // A point is flagged only when its item is alertable and its normalized utilization
          // exceeds 100, matching the heat map's isAlert rule.
          boolean alert = isAlertable(itemIdResult) && (normalizedUtil > 100);
          dataItems.add(new ChartDataItem(seriesName, 
                            xAsGroup, 
                            yAsValue, 
                            shortDesc,
                            alert));
        }
      } catch (Exception e) {
        LocalizedMessage lm = 
          new LocalizedMessage(e.getMessage());
        throw new EMSystemException(MessageType.ERROR, lm, null);
      } finally {
        JDBCUtil.close(stmt, rs);
      }
      // The list is wrapped as a CollectionModel for the chart and cached under the current key
      // before it is returned.
      m_lineChartData.put(chartKey, ModelUtils.toCollectionModel(dataItems));
    }
    return m_lineChartData.get(chartKey);
  }
  
  /**
   * Get line chart footnote. Note that it's displayed only if resource type
   * is "All".
   */
  public String getLineChartFootnote() {
    // The footnote only shows for the All usage; the message key depends on whether destination
    // storage is shared.
    if (ALL.equals(getUsage())) {
      return PlanCreationTrainBean.getMsg(destStorageShared ? 
                                          "RESOURCE_ALL_FOOTNOTE" :
                                          "RESOURCE_ALL_FOOTNOTE_SS");
    }
    return null;
  }

  /**
   * Determines whether features related to confidence should display.
   * @return
   */
  public boolean getShowConfidence() {
    // Host consolidation always shows confidence. Database consolidation shows it only when the
    // current line chart range has at least one counted hour.
    if (getHostConsolidation()) {
      return true;
    }
    return (getTotalHours() != null && getTotalHours().intValue() > 0);
  }
 
  public Integer getTotalHours() {
    // Each getter resolves the confidence twice. The cache avoids a second confidence query, but
    // the target lookup runs again on each call.
    if (getLineChartConfidence() != null) {
      return getLineChartConfidence().getTotalHours();
    }
    return null;
  }
  
  public Integer getOkHours() {
    if (getLineChartConfidence() != null) {
      return getLineChartConfidence().getOkHours();
    }
    return null;
  }
  
  public Integer getNotOkHours() {
    if (getLineChartConfidence() != null) {
      return getLineChartConfidence().getNotOkHours();
    }
    return null;
  }
  
  public Integer getConfidence() {
    if (getLineChartConfidence() != null) {
      return getLineChartConfidence().getConfidence();
    }
    return null;
  }

  /**
   * Computes or returns the cached hour counts and confidence for the same key that
   * getLineChartData uses, and returns null while the month range is not loaded.
   */
  public PlanConfidence getLineChartConfidence() {
    String targetServerName = getTargetServerName();
    String associatedTargetName = getAssociatedTargetName();
    if (getLineChartStartDate() == null || 
        getLineChartEndDate() == null || 
        targetServerName == null || 
        associatedTargetName == null ||
        getItemId() == null) {
      //the case when we have not got data from DB yet
      return null;
    }
    LineChartDataKey chartKey = 
      new LineChartDataKey(targetServerName, associatedTargetName, getItemId(),
    		               getLineChartStartDate(), getLineChartEndDate());
    if (m_lineChartConfidence == null) {
      m_lineChartConfidence = new HashMap<LineChartDataKey, PlanConfidence>();
    }
    if (m_lineChartConfidence.get(chartKey) == null) { 
      PlanConfidence pc = null;
      Integer totalHours = null;
      Integer okHours = null;
      Integer notOkHours = null;
      Integer confidence = null;
      
      // total_hours counts distinct (day, hour, server) triples in range, leaving out excluded
      // items. nok_hours counts the triples whose rounded normalized utilization is over 100.
      // Confidence is round(ok/total*100), and 0 when total is 0. For example, 200 total and 10
      // over the limit give 190 ok hours and a confidence of 95.
      String sql = "SELECT total_hours, (total_hours - nok_hours) as ok_hours, nok_hours, \n" +
      		         "       (CASE  WHEN total_hours = 0 THEN 0\n" +
      		         "              ELSE round((total_hours - nok_hours)/total_hours * 100, 0)\n" +
      		         "        END) as confidence \n" +
      		         "                               "+
      		         "                      FROM (SELECT\n" +
                     "        (SELECT count(1) FROM ( SELECT UNIQUE day_date, hour_of_day, target_server_name\n" +
                     "                                  FROM emct_cpa_tgt_hist \n" +
                     "                                 WHERE plan_id = ?\n" +
                     "                                   AND target_server_name IN (SELECT UNIQUE target_server_name\n" +
                     		             "           FROM emct_cpa_tgt_mappings\n" +
                     		             "          WHERE plan_id = ?\n" +
                     		             "           AND target_server_name like ? \n" +
                     		             "           AND (associated_target_name is NULL OR \n" +
                     		             "                associated_target_name like ?)\n" +
                     		             "                                                             )\n" +
                     "                                  AND item_id like ?\n" +
                     "                                  AND item_id NOT IN ("+(destStorageShared ? s_nonFittedItems : s_nonFittedItems1)+")\n" +
                    		             "                                  AND TRUNC(day_date) >= ?\n" +
                    		             "                                  AND TRUNC(day_date) <= ?\n" +
                    		             "                               )\n" +
                    		             "       ) as total_hours,\n" +
                    		             "       (SELECT count(1) FROM ( SELECT UNIQUE day_date, hour_of_day, target_server_name\n" +
                    		             "                                 FROM emct_cpa_tgt_hist \n" +
                    		             "                                WHERE ROUND(normalized_utilization * 100, 0) > 100\n" +
                    		             "                                  AND plan_id = ?\n" +
                    		             "                                  AND target_server_name IN (SELECT UNIQUE target_server_name\n" +
                    		             "                                                              FROM emct_cpa_tgt_mappings\n" +
                    		             "                                                              WHERE plan_id = ?\n" +
                    		             "                                                                AND target_server_name like ?\n" +
                    		             "                                                                AND (associated_target_name is NULL OR\n" +
                    		             "                                                                     associated_target_name like ?)\n" +
                    		             "                                                             )\n" +
                    		             "                                  AND item_id like ?\n" +
                    		             "                                  AND item_id NOT IN ("+(destStorageShared ? s_nonFittedItems : s_nonFittedItems1)+")\n" +
                    		             "                                  AND TRUNC(day_date) >= ?\n" +
                    		             "                                  AND TRUNC(day_date) <= ?\n" +
                    		             "                              )\n" +
        		                 "        ) as nok_hours\n" +
        		                 "        FROM dual\n" +
        		                 "     )";
      Connection repConn = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try {
        repConn = EMSecurityContext.getConnection();
        stmt = repConn.prepareStatement(sql);
        // The seven bind values repeat in the same order for the second subquery: plan, plan,
        // server, associated target, item, start date, end date.
        stmt.setInt(1, getPlanId());
        stmt.setInt(2, getPlanId());
        stmt.setString(3, targetServerName);
        stmt.setString(4, associatedTargetName);
        stmt.setString(5, getItemId());
        stmt.setDate(6, getLineChartStartDate());
        stmt.setDate(7, getLineChartEndDate());
        stmt.setInt(8, getPlanId());
        stmt.setInt(9, getPlanId());
        stmt.setString(10, targetServerName);
        stmt.setString(11, associatedTargetName);
        stmt.setString(12, getItemId());
        stmt.setDate(13, getLineChartStartDate());
        stmt.setDate(14, getLineChartEndDate());
        rs = stmt.executeQuery();
        // The query selects from dual, so one row is expected. If none arrives, all four values
        // stay null inside the PlanConfidence.
        if (rs.next()) {
          totalHours = rs.getInt(1);
          okHours = rs.getInt(2);
          notOkHours = rs.getInt(3);
          confidence = rs.getInt(4);
        }
        pc = new PlanConfidence(totalHours, okHours, notOkHours, confidence);
      } catch (Exception e) {
        LocalizedMessage lm = 
          new LocalizedMessage(e.getMessage());
        throw new EMSystemException(MessageType.ERROR, lm, null);
      } finally {
        JDBCUtil.close(stmt, rs);
      }
      // Caching the result means the heat map confidence getters, which may each call this method
      // several times per render, run the query once per selection.
      m_lineChartConfidence.put(chartKey, pc);
    }
    return m_lineChartConfidence.get(chartKey);
  }
  
}
