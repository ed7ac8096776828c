/*
 * Backs a page that shows a source server's resource usage for a consolidation project, either as
 * a heat map or as an hourly line chart. init sets the project and the default view, then fills
 * the month menus from repository facts. After that, the page's getters resolve the selected
 * target through an ADF iterator or a fallback query, map the usage and consolidation kind to an
 * item id, and query hourly values for the chosen month range. Value-change handlers either flag
 * the heat map time period for reload or add the shared output group as a partial target so the
 * chart redraws. Line chart models, host core counts and RAC membership are cached in maps for the
 * life of the bean, so repeated renders reuse earlier query results.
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
import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.component.UIXGroup;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.ModelUtils;

/**
 * Holds page state across requests. Every query gets its repository connection from
 * EMSecurityContext and wraps any failure in an EMSystemException that carries the original
 * message.
 */
public class HeatMapSrcBean {
    private static Logger m_log = Logger.getLogger(HeatMapSrcBean.class);

    /**
     * UI group bound by the page. Handlers add it as a partial target only when it has been bound,
     * so a null group simply skips the redraw.
     */
    private UIXGroup m_outputGroup;
    //heat map color ramp, from the lowest to the highest value band
    private String[] s_ramp = { "8cc2fc", "00cc99", "92b517", "fdd007", "ff6d1e"};

    /**
     * View and aggregate choices are compared with equals against these values, so the page's
     * select items must submit exactly these strings.
     */
    public static final String VIEW_HEAT_MAP = "VIEW_HEAT_MAP";
    public static final String VIEW_LINE_CHART = "VIEW_LINE_CHART";
    public static final String AF_AVERAGE = "AF_AVERAGE";
    public static final String AF_MAXIMUM = "AF_MAXIMUM";
    /**
     * Label formats chosen in getLineChartData from the length of the selected month range.
     */
    public static final String FORMAT_YEAR_MONTH_DAY_HOUR = "FORMAT_YEAR_MONTH_DAY_HOUR";
    public static final String FORMAT_MONTH_DAY_HOUR = "FORMAT_MONTH_DAY_HOUR";

    /**
     * Starts true so the heat map loads its time period on first render. Heat map target or usage
     * changes set it again, and a time choice clears it.
     */
    private boolean m_timePeriodRefreshNeeded = true;

    private Integer m_projectId;
    private String m_usage; //CPU, Memory, Disk
    private Integer m_itemId;
    private Date m_startDate;
    private Date m_endDate;
    /**
     * Range index into the server iterator; 0 picks the first server until the page sets another.
     */
    private Integer m_targetServerIndex = new Integer(0);

    private String m_view;
    private String m_aggregateFunction;
    private Integer m_lineChartStartDateIndex;
    private Integer m_lineChartEndDateIndex;
    /**
     * Both maps use the same month index as the select items. The start map holds the earliest
     * collection date in that month and the end map the latest.
     */
    private Map<Integer, java.sql.Date> m_lineChartStartIndexToDate;
    private Map<Integer, java.sql.Date> m_lineChartEndIndexToDate;
    private List<SelectItem> m_startMonthItems;
    private List<SelectItem> m_endMonthItems;
    /**
     * Cache of built chart models keyed by target, item, aggregate function and date range.
     * Entries are never removed while the bean lives.
     */
    private Map<LineChartDataKey, CollectionModel> m_lineChartData;
    
    /**
     * Both caches keep an entry even for a null or false result, so each target guid is queried at
     * most once per cache.
     */
    private Map<String, Integer> m_targetGuidToCoreCount;
    private Map<String, Boolean> m_targetGuidToIsRacInstance;

    public HeatMapSrcBean() {
    }

    /**
     * Must run before the month menus or the line chart are used, since it sets the project id
     * that the month query binds and creates the month lists.
     */
    public void init(Integer projectId, String consolidationType){
        m_projectId = projectId;

        //DB based consolidation defaults to the line chart based on maximum,
        //any other consolidation defaults to the heat map based on average
        if ( "D2S".equals(consolidationType) || "D2D".equals(consolidationType)){
            m_view = VIEW_LINE_CHART;
            m_aggregateFunction = AF_MAXIMUM;
        } else {
            m_view = VIEW_HEAT_MAP;
            m_aggregateFunction = AF_AVERAGE;
        }
        // Runs after m_projectId is set because the query binds getProjectId(). It also needs the
        // consolidationType page flow entry, which getItemId reads.
        initLineChartMonthRange();
    }

    /**
     * Fills the month menus. Each row of the grouped query is one calendar month, and its position
     * becomes both the menu value and the map key. Nothing is built unless a target guid and an
     * item id resolve, so the lists then stay as they were, which is null on a first call.
     */
    private void initLineChartMonthRange(){
        Raw catTargetGuid = getCatTargetGuid();
        Integer itemId = getItemId();
        if (catTargetGuid != null && itemId != null) {
            // The query covers all source targets of the project, whatever target or item is
            // selected; those two only decide whether it runs. Months sort newest first.
            String sql =  "SELECT MIN(collection_date) start_date,\n" +
                          "       MAX(collection_date) end_date,\n" +
                          "       TO_CHAR(MIN(collection_date), 'YYYY-MM') year_month\n" +
                          "  FROM emct_cpa_item_fact\n" +
                          " WHERE cat_target_guid IN (SELECT cat_target_guid\n" +
                          "                             FROM emct_cpa_scope_targets\n" +
                          "                            WHERE scope_type in ('source', 'sourcetarget')\n" +
                          "                              AND project_id = :1)\n" +
                          "GROUP BY TRUNC(collection_date, 'MM')\n" +
                          "ORDER BY start_date DESC";

            Connection repConn = null;
            PreparedStatement stmt = null;
            ResultSet rs = null;
            try {

                repConn = EMSecurityContext.getConnection();
                stmt = repConn.prepareStatement(sql);
                stmt.setInt(1, getProjectId());

                rs = stmt.executeQuery();
                m_startMonthItems = new ArrayList<SelectItem>();
                m_endMonthItems = new ArrayList<SelectItem>();
                m_lineChartStartIndexToDate = new HashMap<Integer, java.sql.Date>();
                m_lineChartEndIndexToDate =  new HashMap<Integer, java.sql.Date>();
                java.sql.Date monthStartDate = null;
                java.sql.Date monthEndDate = null;
                String monthLabel = null;
                // Example: three months, newest to oldest, get indices 0, 1 and 2. The start index
                // ends at 1 and the end index at 0, so the chart spans the two newest months.
                int monthIndex = 0;

                while (rs.next()) {
                    monthStartDate = rs.getDate(1);
                    monthEndDate = rs.getDate(2);
                    monthLabel = rs.getString(3);
                    // With no rows, neither index is touched and both menus stay empty.
                    if (monthIndex == 0) {
                        setLineChartStartDateIndex(0);
                        setLineChartEndDateIndex(0);
                    }
                    if (monthIndex == 1){
                        //months are listed newest first, so when there is more than one month
                        //the chart starts at the second newest month
                        setLineChartStartDateIndex(1);
                    }
                    m_startMonthItems.add(new SelectItem(monthIndex, monthLabel));
                    m_endMonthItems.add(new SelectItem(monthIndex, monthLabel));
                    m_lineChartStartIndexToDate.put(monthIndex, monthStartDate);
                    m_lineChartEndIndexToDate.put(monthIndex, monthEndDate);
                    monthIndex++;
                }
            }
            catch (Exception e) {
                // Any SQL or binding failure reaches the page as an EMSystemException with the
                // driver's message.
                LocalizedMessage lm = new LocalizedMessage(e.getMessage());
                throw new EMSystemException(MessageType.ERROR, lm, null);
            }
            finally {
                JDBCUtil.close(stmt, rs);
            }
        }

    }

    /**
     * Colours a pivot cell by its value, with the same colour for text and background. 0 maps to
     * band 0; any other value picks band (value - 1) / 20, capped at the last band. Example: 20
     * gives 19/20 = 0, 21 gives 1, 45 gives 2, 100 gives 4, and 150 gives 7, clamped to 4. A null
     * value returns a format with no style.
     */
    public CellFormat getStyle(DataCellContext dataCellContext) {
        if (m_log.isFinerEnabled()) {
            m_log.entering(HeatMapSrcBean.class.getName(), "getStyle", new Object[0]);
        }
        CellFormat format = new CellFormat();
        // The cell value must be a Long; any other Number type fails this cast.
        Long value = (Long) dataCellContext.getValue();
        if (m_log.isFineEnabled()) {
            m_log.fine("Value: " + value);
        }

        if (value != null) {
            int rampvalue;
            if (value.intValue() == 0) {
                rampvalue = 0;
            }
            else {
                //between 0 and 100
                rampvalue  = (value.intValue() - 1)/20;
            }

            if (rampvalue > 4) {
                rampvalue = 4;
            }
            String rampColor = "#" + s_ramp[rampvalue];
            format.setStyle(
                "background-color:" + rampColor + ";" + "color:" + rampColor + ";");
        }
        if (m_log.isFinerEnabled()) {
            m_log.exiting(HeatMapSrcBean.class.getName(), "getStyle");
        }
        return format;
    }

    /**
     * ramp colors of the heat map
     * @return ramp colors in a list
     */
    public List getRamp() {
        // Builds a fresh list on each call, so callers that change it leave s_ramp untouched.
        ArrayList<String> ramp = new ArrayList<String>();
        for (String color : s_ramp) {
            ramp.add(color);
        }
        return ramp;
    }

    /**
     * Sets the server index
     * @param targetIndex
     */
    public void setServerIndex(Integer targetIndex) {
        m_targetServerIndex = targetIndex;
    }

    /**
     *
     * @return server index
     */
    public Integer getServerIndex() {
        return m_targetServerIndex;
    }

    /**
     * Any view other than VIEW_LINE_CHART, including null, counts as the heat map for
     * getRenderHeatMap.
     */
    public boolean getRenderLineChart(){
        return getView() != null && VIEW_LINE_CHART.equals(getView());
    }

    public boolean getRenderHeatMap(){
        return !getRenderLineChart();
    }

    /**
     * @return CatTargetGuid based on the selection of server in the heatmap page
     */
    public Raw getCatTargetGuid() {

        // First tries the row at the selected range index of the server iterator. It falls back to
        // the repository query below when there are no bindings or no row at that index. Many
        // getters call this, so each call may repeat the lookup.
        Integer targetIndex = getServerIndex();
        if (m_log.isFineEnabled()) {
            m_log.fine("targetIndex: " + targetIndex);
        }

        Row row = null;

        DCBindingContainer dcBindings =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        if (dcBindings != null) {
            DCIteratorBinding iterBinding =
                dcBindings.findIteratorBinding("HeatMapSrcServer1Iterator");
            ViewObject vo = iterBinding.getViewObject();
            row = vo.getRowAtRangeIndex(targetIndex);
        }

        Raw targetGuid = null;

        // The fallback lists distinct host and database source targets of the project, ordered by
        // target name, and walks to the selected index. An index past the end leaves the guid
        // null.
        if (row != null) {
            targetGuid = (Raw)row.getAttribute("CatTargetGuid");
        } else {
            
            //Get a unique list of source targets (cat targetguids) of the project, ordered by name,
            //and pick the one at the selected index
            String sql =  "SELECT DISTINCT t2.target_name, t2.cat_target_guid\n" +
                          "FROM EMCT_CPA_SCOPE_TARGETS t1,\n"+
                          "     EMCT_TARGETS t2\n"+
                          "WHERE t1.project_id = :1\n"+
                          "AND t1.target_type in ('host', 'oracle_database')\n"+
                          "AND t1.scope_type in ('source', 'sourcetarget')\n" +
                          "AND t1.cat_target_guid = t2.cat_target_guid\n" +
                          "ORDER BY t2.target_name";

            Connection repConn = null;
            PreparedStatement stmt = null;
            ResultSet rs = null;
            try {

                repConn = EMSecurityContext.getConnection();
                stmt = repConn.prepareStatement(sql);
                stmt.setInt(1, getProjectId());

                rs = stmt.executeQuery();
                int rowIndex = 0;
                while (rs.next()) {
                    // Example: index 2 skips the first two rows and takes the guid from the third.
                    if(rowIndex == targetIndex){
                        targetGuid = new Raw(rs.getString(2));
                        break;
                    }
                    rowIndex++;
                }
            }
            catch (Exception e) {
                LocalizedMessage lm = new LocalizedMessage(e.getMessage());
                throw new EMSystemException(MessageType.ERROR, lm, null);
            }
            finally {
                JDBCUtil.close(stmt, rs);
            }
        }
        if (m_log.isFineEnabled()) {
            m_log.fine("targetGuid: " + targetGuid);
        }
        return targetGuid;
    }

    /**
     * @return true for DB based consolidation (D2S or D2D)
     */
    public boolean getDbConsolidation(){
        // Needs a consolidationType entry in the page flow scope, since toString is called on it.
        // Only D2S and D2D count as database consolidation.
        String consolidationType = 
                    AdfFacesContext.getCurrentInstance().getPageFlowScope().get("consolidationType").toString();
        return ("D2S".equals(consolidationType) || "D2D".equals(consolidationType));
    }
    
    /**
     * Set category of selection
     * @param Category
     */
    public void setUsage(String Category) {
        m_usage = Category;
    }

    /**
     * @return category of selection
     */
    public String getUsage(){
        // Defaults lazily to CPU so the usage-based lookups below always get a value.
        if (m_usage == null){
            m_usage = "CPU"; //set default
        }
        if (m_log.isFineEnabled()) {
            m_log.fine("usage: " + m_usage);
        }    
        return m_usage;
    }

    /**
     * @return projectId from context
     */
    public Integer getProjectId(){
        return m_projectId;
    }

    /**
     * @return Category name for display purpose
     */
    public String getResourceTypeName(){
        // Maps the usage to a message key. CPU, Memory and Disk pick database-specific keys under
        // D2S or D2D. Disk starts a second chain that runs after the first, yet each usage still
        // matches at most one branch overall, and an unknown usage returns null.
        String result = null;
        String usage = getUsage();
        if ("CPU".equals(usage)){
            if (getDbConsolidation()){
                result = PlanCreationTrainBean.getMsg("C_DB_CPU");
            } else {
                result = PlanCreationTrainBean.getMsg("C_CPU");
            }
        } else if ("CPU_AAS".equals(usage)){
            result = PlanCreationTrainBean.getMsg("C_DB_CPU_AAS");
        }else if ("Memory".equals(usage)){
            if (getDbConsolidation()){
                result = PlanCreationTrainBean.getMsg("C_DB_MEMORY");
            } else {
                result = PlanCreationTrainBean.getMsg("C_MEMORY");
            }
        }
        if ("Disk".equals(usage)){
            if (getDbConsolidation()){
                result = PlanCreationTrainBean.getMsg("C_DB_STORAGE");
            } else {
                result = PlanCreationTrainBean.getMsg("C_DISK_STORAGE");
            }
        } else if ("DiskIoR".equals(usage)){
            result = PlanCreationTrainBean.getMsg("C_DISK_IO_REQUEST");
        } else if ("DiskIoV".equals(usage)){
            result = PlanCreationTrainBean.getMsg("C_IO_VOLUME");
        } else if ("NetIoV".equals(usage)){
            result = PlanCreationTrainBean.getMsg("C_NET_WORK_IO_VOLUME");
        } else if ("ReadIOPS".equals(usage)){
            result = PlanCreationTrainBean.getMsg("C_DB_READ_IOPS");
        } else if ("WriteIOPS".equals(usage)){
            result = PlanCreationTrainBean.getMsg("C_DB_WRITE_IOPS");
        } else if ("ReadBandwidth".equals(usage)){
            result = PlanCreationTrainBean.getMsg("C_DB_READ_BW");
        } else if ("WriteBandwidth".equals(usage)){
            result = PlanCreationTrainBean.getMsg("C_DB_WRITE_BW");
        } else if ("SmallReadIOPS".equals(usage)){
            result = PlanCreationTrainBean.getMsg("C_DB_SMALL_READ_IOPS");
        } else if ("SmallWriteIOPS".equals(usage)){
            result = PlanCreationTrainBean.getMsg("C_DB_SMALL_WRITE_IOPS");
        } else if ("SmallReadBandwidth".equals(usage)){
            result = PlanCreationTrainBean.getMsg("C_DB_SMALL_READ_BW");
        } else if ("SmallWriteBandwidth".equals(usage)){
            result = PlanCreationTrainBean.getMsg("C_DB_SMALL_WRITE_BW");
        } else if ("LargeReadIOPS".equals(usage)){
            result = PlanCreationTrainBean.getMsg("C_DB_LARGE_READ_IOPS");
        } else if ("LargeWriteIOPS".equals(usage)){
            result = PlanCreationTrainBean.getMsg("C_DB_LARGE_WRITE_IOPS");
        } else if ("LargeReadBandwidth".equals(usage)){
            result = PlanCreationTrainBean.getMsg("C_DB_LARGE_READ_BW");
        } else if ("LargeWriteBandwidth".equals(usage)){
            result = PlanCreationTrainBean.getMsg("C_DB_LARGE_WRITE_BW");
        }
        return result;
    }

    /**
     * Sets the view type for the page, should be either heatmap or linechart
     * @param value
     */
    public void setView(String value){
        m_view = value;
    }

    /**
     * Get the view type for the page
     * @return view type
     */
    public String getView(){
        return m_view;
    }

    /**
     * Sets the aggregate function for the line chart, should be either average or maximum
     * @param value
     */
    public void setAggregateFunction(String value){
        m_aggregateFunction = value;
    }

    /**
     * Gets the aggregate function for the line chart, should be either average or maximum
     * If the view type is not line chart, regardless of whether the m_aggregateFunction set is
     * AF_AVERAGE or AF_MAXIMIM, this method returns AF_AVERAGE to be compatible with HEAT MAP view
     * @return
     */
    public String getAggregateFunction(){
        if (getRenderLineChart()){
            return m_aggregateFunction;
        }
        return AF_AVERAGE;
    }

    /**
     * Index of the start month to draw line chart (months are ordered newest first)
     * @return
     */
    public Integer getLineChartStartDateIndex(){
        return  m_lineChartStartDateIndex;
    }

    public void setLineChartStartDateIndex(Integer value){
        m_lineChartStartDateIndex = value;
    }

    /**
     * Index of the end month to draw line chart (months are ordered newest first)
     * @return
     */
    public Integer getLineChartEndDateIndex(){
        return  m_lineChartEndDateIndex;
    }

    public void setLineChartEndDateIndex(Integer value){
        m_lineChartEndDateIndex = value;
    }

    /**
     * The actual start date that the flagged start month represents
     * @return
     */
    private java.sql.Date getLineChartStartDate(){
        // Looks up the start map by the selected index. Returns null when no index is set or the
        // index is not in the map.
        if (getLineChartStartDateIndex() != null){
            return m_lineChartStartIndexToDate.get(getLineChartStartDateIndex());
        }
        return null;
    }

    /**
     * The actual end date that the flagged end month represents
     * @return
     */
    private java.sql.Date getLineChartEndDate(){
        // Reads the end map with the end index, giving the last collection date in the chosen end
        // month.
        if (getLineChartStartDateIndex() != null){
            return m_lineChartEndIndexToDate.get(getLineChartEndDateIndex());
        }
        return null;
    }

    /**
     * @return the list of start month items which will represent the selection menu in order to set the month when the chart starts
     */
    public List<SelectItem> getStartMonthItems(){
        // Null until initLineChartMonthRange has built the lists.
        return m_startMonthItems;
    }

    /**
     * @return the list of end month items which will represent the selection menu in order to set the month when the chart ends
     */
    public List<SelectItem> getEndMonthItems(){
        return m_endMonthItems;
    }

    /**
     * @param startDate
     */
    public void setStartDate(Date startDate) {
        m_startDate = startDate;
    }

    /**
     * @return startDate
     */
    public Date getStartDate() {
        // Reads the current time-period row and refreshes both m_startDate and m_endDate from it.
        // getEndDate therefore reports that row's end date only after this getter has run. With no
        // current row, the stored values come back unchanged.
        DCBindingContainer dcBindings =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding iterBinding =
            dcBindings.findIteratorBinding("HeatMapSrcTimePeriod1Iterator");

        Row row = null;
        row = iterBinding.getCurrentRow();

        if (row != null) {
            m_startDate = (Date)row.getAttribute("StartDate");
            m_endDate = (Date)row.getAttribute("EndDate");
        }
        if (m_log.isFineEnabled()) {
            m_log.fine("startDate: " + m_startDate);
            m_log.fine("endDate: " + m_endDate);
        }
        return m_startDate;
    }

    /**
     * @param endDate
     */
    public void setEndDate(Date endDate) {
        m_endDate = endDate;
    }

    /**
     * @return endDate
     */
    public Date getEndDate() {
        // Returns the value last stored by setEndDate or by getStartDate.
        return m_endDate;
    }
    
    /**
     * Derives the item id again on every call from getUsage and getDbConsolidation, and stores it
     * in m_itemId. A usage not listed for the current consolidation kind leaves m_itemId as it
     * was, so the previous id, or null, is returned.
     */
    public Integer getItemId() {
        
        //The meanings of the ItemIds depend on the resourceType selected
        //and on whether the consolidation is DB based or host based.

        //CPU (8126), Memory (8127), Storage (8259) if DB based consolidation
        //CPU (8000), Mem (8001), Storage (8057), DiskIoV (8067), DiskIoR (8068) and NetIoV (8069) for Host based consolidation
        
        if (getDbConsolidation()){
            if (getUsage().equals("CPU")) {
                m_itemId = new Integer(8126);
            } else if (getUsage().equals("Memory")) {
                m_itemId = new Integer(8127);
            } else if (getUsage().equals("Disk")) {
                m_itemId = new Integer(8259);
            } else if (getUsage().equals("CPU_AAS")) {
                m_itemId = new Integer(8160);
            } else if (getUsage().equals("ReadIOPS")) {
                m_itemId = new Integer(8170);
            } else if (getUsage().equals("WriteIOPS")) {
                m_itemId = new Integer(8173);
            } else if (getUsage().equals("ReadBandwidth")) {
                m_itemId = new Integer(8171);
            } else if (getUsage().equals("WriteBandwidth")) {
                m_itemId = new Integer(8174);
            } else if (getUsage().equals("SmallReadIOPS")) {
                m_itemId = new Integer(8175);
            } else if (getUsage().equals("SmallWriteIOPS")) {
                m_itemId = new Integer(8176);
            } else if (getUsage().equals("SmallReadBandwidth")) {
                m_itemId = new Integer(8177);
            } else if (getUsage().equals("SmallWriteBandwidth")) {
                m_itemId = new Integer(8178);
            } else if (getUsage().equals("LargeReadIOPS")) {
                m_itemId = new Integer(8179);
            } else if (getUsage().equals("LargeWriteIOPS")) {
                m_itemId = new Integer(8180);
            } else if (getUsage().equals("LargeReadBandwidth")) {
                m_itemId = new Integer(8181);
            } else if (getUsage().equals("LargeWriteBandwidth")) {
                m_itemId = new Integer(8182);
            }
        } else {
            if (getUsage().equals("CPU")) {
                m_itemId = new Integer(8000);
            } else if (getUsage().equals("Memory")) {
                m_itemId = new Integer(8001);
            } else if (getUsage().equals("Disk")) {
                m_itemId = new Integer(8057);
            } else if (getUsage().equals("DiskIoR")) {
                m_itemId = new Integer(8068);
            } else  if (getUsage().equals("DiskIoV")) {
                m_itemId = new Integer(8067);
            } else if (getUsage().equals("NetIoV")) {
                m_itemId = new Integer(8069);
            }
        }
        return m_itemId;
    }

    /**
     * Handler for a change of the selected target.
     * @param valueChangeEvent
     */
    public void targetChoiceValueChangeHandler(ValueChangeEvent valueChangeEvent) {
        // Heat map: only flags the time period for reload. Line chart: redraws the output group,
        // whose getters rebuild the chart for the new target, because the chart cache key includes
        // the target guid.
        if (m_log.isFineEnabled()) {
            m_log.fine("targetChoiceValueChangeHandler - New Value: " + valueChangeEvent.getNewValue());
            m_log.fine("targetChoiceValueChangeHandler - Old Value: " + valueChangeEvent.getOldValue());
        }
        if (getRenderHeatMap()){
            m_timePeriodRefreshNeeded = true;
        } else if (getRenderLineChart() && getOutputGroup() != null){
            RequestContext.getCurrentInstance().addPartialTarget(getOutputGroup());
        }
    }

    /**
     * @param valueChangeEvent
     */
    public void resourceTypeChoiceValueChangeHandler(ValueChangeEvent valueChangeEvent){
        // Same split as a target change. A new usage changes getItemId and therefore the chart
        // cache key.
        if (getRenderHeatMap()){
            m_timePeriodRefreshNeeded = true;
        } else if (getRenderLineChart() && getOutputGroup() != null) {
            RequestContext.getCurrentInstance().addPartialTarget(getOutputGroup());
        }
    }

    /**
     * when the view type is changed, refresh the output group
     * @param valueChangeEvent
     *
     */
    public void viewChoiceValueChangeHandler(ValueChangeEvent valueChangeEvent){
        // Redraws the output group for either view, so getRenderHeatMap and getRenderLineChart are
        // evaluated again. The new value must be non-null because toString is called on it.
        String view = valueChangeEvent.getNewValue().toString();
        if (VIEW_LINE_CHART.equals(view)){
        }
        if (getOutputGroup() != null) {
            RequestContext.getCurrentInstance().addPartialTarget(getOutputGroup());
        }
    }


    public void lineChartStartDateValueChangeHandler(ValueChangeEvent valueChangeEvent){
        //partially refresh the output group so the line chart is redrawn for the new start month
        if (getOutputGroup() != null) {
            RequestContext.getCurrentInstance().addPartialTarget(getOutputGroup());
        }
    }


    public void lineChartEndDateValueChangeHandler(ValueChangeEvent valueChangeEvent){
        //partially refresh the output group so the line chart is redrawn for the new end month
        if (getOutputGroup() != null) {
            RequestContext.getCurrentInstance().addPartialTarget(getOutputGroup());
        }
    }

    public void aggregateFunctionChoiceValueChangeHandler(ValueChangeEvent valueChangeEvent){
        //partially refresh the output group so the line chart is redrawn with the new aggregate function
        if (getOutputGroup() != null) {
            RequestContext.getCurrentInstance().addPartialTarget(getOutputGroup());
        }
    }

    /**
     * Handler for showing the period choice
     * @param valueChangeEvent
     */
    public void timeChoiceValueChangeHandler(ValueChangeEvent valueChangeEvent) {
        if (m_log.isFineEnabled()) {
            m_log.fine("timeChoiceValueChangeHandler - New Value: " + valueChangeEvent.getNewValue());
        }
        // Clearing the flag means the heat map does not reload the time period from the database
        // on the next render.
        m_timePeriodRefreshNeeded = false;
        if(getRenderLineChart() && getOutputGroup() != null){
        RequestContext.getCurrentInstance().addPartialTarget(getOutputGroup());
        }
    }

    /**
     * @return true if the time period should be refreshed from the database
     */
    public boolean isTimePeriodRefreshNeeded() {
        return m_timePeriodRefreshNeeded;
    }

    /**
     * Set outputGroup, only used for partial refresh caused by value change
     * @param UIXGroup
     */
    public void setOutputGroup(UIXGroup outputGroup){
        m_outputGroup = outputGroup;
    }

    /**
     *
     * @return UIXGroup
     */
    public UIXGroup getOutputGroup(){
        return m_outputGroup;
    }


    /**
     * Rejects an end month that is earlier than the start month
     * (months are ordered newest first, so a higher index is an earlier month)
     */
    public void lineChartEndDateValidator(FacesContext facesContext, UIComponent uIComponent, Object object) {

        // The submitted value is a month index from the end menu. Example: start index 1 with end
        // index 2 is rejected because index 2 is the older month, while end 0 or 1 passes. A start
        // index must be set, since it is unboxed for the comparison.
        Integer lineChartEndDateIndex = (Integer)object;

        if (lineChartEndDateIndex > getLineChartStartDateIndex()) {
            FacesMessage message =
                new FacesMessage(PlanCreationTrainBean.getMsg("ERROR_EARLIER_END_MONTH"));
            throw new ValidatorException(message);
        }

    }

    /**
     * converts a date string starting with MM into one starting with the localized month name
     * @return date string (e.g. MON DD, YYYY)
     */
    public static String getNLSDate(String date){
        // Expects a non-null string of at least two characters that starts with a two-digit month
        // number. Given "MM DD", it looks up the key MON_ plus those digits and appends the rest,
        // from the space on. A null date is returned as null.
        if (date != null)
            {
                String mm = date.substring(0,2);
            String mon = PlanCreationTrainBean.getMsg("MON_" + mm);
            date = mon +date.substring(2);
            }
        return date;
    }




    /*
     * A helper class to represent the data items of charts and graphs
     */
    public static class ChartDataItem extends HashMap<String,Object> {
        private static final long serialVersionUID = 1L;
        /**
         * Uses the default blue when no colour is given.
         */
        public ChartDataItem(String series, Object group, Number value, String shortDesc) {
            this(series, group, value, shortDesc, "#004AE7");
        }
        /**
         * Stores each argument under a fixed map key that chart bindings read by name.
         * getLineChartData builds shortDesc as the point's description text.
         */
        public ChartDataItem(String series, Object group, Number value, String shortDesc, String color) {
            put("series", series);
            put("group", group);
            put("value", value);
            put("shortDesc" , shortDesc);
            put("color" , color);
        }

        /**
         * Leaves out the shortDesc and color keys.
         */
        public ChartDataItem(String series, Object group, Number value) {
            put("series", series);
            put("group", group);
            put("value", value);
        }
        /**
         * Point form that stores x and y instead of value.
         */
        public ChartDataItem(String series, Object group, Object x, Number y) {
            put("series", series);
            put("group", group);
            put("x", x);
            put("y", y);
        }
        /**
         * Adds z to the x and y form for points with three values.
         */
        public ChartDataItem(String series, Object group, Number x, Number y, Number z) {
            put("series", series);
            put("group", group);
            put("x", x);
            put("y", y);
            put("z", z);
        }
    }


    /**
     * Cache key for getLineChartData built from every input of the chart query, so changing any
     * one of them gives a new cache entry.
     */
    private static class LineChartDataKey {

        private Raw m_targetGuid;
        private int m_itemId;
        private String m_aggregateFunction;
        private java.sql.Date m_startDate;
        private java.sql.Date m_endDate;

        public LineChartDataKey(Raw targetGuid, int itemId, String aggregateFunction, java.sql.Date startDate, java.sql.Date endDate){
            m_targetGuid = targetGuid;
            m_itemId = itemId;
            m_aggregateFunction = aggregateFunction;
            m_startDate = startDate;
            m_endDate = endDate;
        }

        @Override
        public String toString(){
            // Null members print as "null", so keys with missing parts can still be built and
            // compared.
            return m_targetGuid + "-" + m_itemId + "-" + m_aggregateFunction + "-" + m_startDate
                                   + "-" + m_endDate;
        }
        
        @Override
        public boolean equals(Object obj){
            // Equality and hash both come from the joined string, which keeps them consistent. Any
            // object whose toString gives the same text counts as equal.
            if(this == obj) { return true; }
            if(obj == null) { return false; }
            return toString().equals(obj.toString());
        }
        @Override
        public int hashCode(){
            return toString().hashCode();
        }
    }
    
    /**
     * Returns the core count of the host that runs the given database instance, as the product of
     * instance_count and num_cores from the first matching row. A null guid returns null without a
     * query.
     */
    public Integer getCoreCount(String dbInstTargetGuid) {
        
        if (dbInstTargetGuid == null) {
            return null;
        }
        
        if (m_targetGuidToCoreCount == null) {
            m_targetGuidToCoreCount = new HashMap<String, Integer>();
        }
        
        // Uses containsKey rather than get, so a cached null (no host row found) is not queried
        // again.
        if (!m_targetGuidToCoreCount.containsKey(dbInstTargetGuid)) {
            Integer result = null;
            
            //we consider the core count of the host the database instance is hosted on
            //rather than the instance core count
            String sql = "SELECT h.instance_count*h.num_cores  as core_count\n"+
                "  FROM mgmt$hw_cpu_details h, gc_assoc_instances assoc\n"+
                " WHERE assoc.assoc_type = 'hosted_by'\n"+
                "   AND assoc.dest_me_guid = h.target_guid\n"+
                "   AND assoc.source_me_guid = ?";
            
            Connection repConn = null;
            PreparedStatement stmt = null;
            ResultSet rs = null;
            try {

                repConn = EMSecurityContext.getConnection();
                stmt = repConn.prepareStatement(sql);
                stmt.setString(1, dbInstTargetGuid);

                rs = stmt.executeQuery();
                if (rs.next()){
                    // Set only when a row exists; otherwise null is cached for this guid.
                    result = rs.getInt(1);    
                }
            }
            catch (Exception e) {
                LocalizedMessage lm = new LocalizedMessage(e.getMessage());
                throw new EMSystemException(MessageType.ERROR, lm, null);
            }
            finally {
                JDBCUtil.close(stmt, rs);
            }
            m_targetGuidToCoreCount.put(dbInstTargetGuid, result);
        }
        return m_targetGuidToCoreCount.get(dbInstTargetGuid);
    }

    /**
     * Builds or reuses the hourly line chart model for the selected target, usage, aggregate
     * function and month range. Returns null until all of these resolve.
     */
    public CollectionModel getLineChartData(){

      //don't have enough info to run the query
      if(getLineChartStartDate() == null || getLineChartEndDate() == null ||  getAggregateFunction() == null || getCatTargetGuid() == null || getItemId() == null){
          return null;
      }
      // Each getter here may hit the iterator or the repository again. The key fixes these inputs
      // for the cache lookup.
      LineChartDataKey chartKey = new LineChartDataKey(getCatTargetGuid(), getItemId(), getAggregateFunction(), getLineChartStartDate(), getLineChartEndDate());

      if (m_lineChartData == null){
          m_lineChartData = new HashMap<LineChartDataKey, CollectionModel>();
      }

      // Only a cache miss runs the query. Later renders with the same key get the stored model
      // back.
      if (m_lineChartData.get(chartKey) == null){
          List<ChartDataItem> dataItems = new ArrayList<ChartDataItem>();

          // Rounding: Disk keeps one decimal, and any usage containing "Bandwidth", such as
          // SmallReadBandwidth, keeps two. All other usages round to whole numbers and are read as
          // integers below.
          int decimalPlaces = 0;
          
          if ("Disk".equals(getUsage())){
              decimalPlaces = 1;
          } else if (getUsage().contains("Bandwidth")){
              decimalPlaces = 2;
          }
          
          boolean isCPUAAS = "CPU_AAS".equals(getUsage());        
          Integer cpuCores = null;
          String cpuCoresSeriesName = null;
          // For CPU_AAS, a second series holding the constant host core count is added next to
          // each hourly point. The count can be null when no host row is found.
          if (isCPUAAS){
              cpuCores = getCoreCount(getCatTargetGuid().stringValue());
              cpuCoresSeriesName = PlanCreationTrainBean.getMsg("CPU_CORES");
          }    
          
          // The column name is spliced into the SQL text rather than bound, and it can only be one
          // of these two fixed strings.
          String factColumn = "value_average";
          if (AF_MAXIMUM.equals(getAggregateFunction())) {
              factColumn = "value_maximum";
          }
          // The WITH clause makes one row per hour, starting at the first emct_times hour at or
          // after the start date. hours = (max - min) * 24, so a 48 hour span gives 48 rows. The
          // joined tables supply no columns and only provide rows to number. The outer join keeps
          // hours that have no facts, which get a null y_val. Items 8067, 8068 and 8069 are capped
          // at 100.
          String sql =
                  "WITH full_day_hour AS\n" +
                  "  (SELECT trunc(d.start_date + (rownum-1)/24,'HH24') hour_date\n" +
                  "     FROM emct_spec_rate_lib u, emct_cpa_templates t,\n" +
                  "         (SELECT min(to_date(time_id, 'YYYYMMDDHH24')) start_date,\n" +
                  "                 (max(to_date(time_id, 'YYYYMMDDHH24')) - min(to_date(time_id, 'YYYYMMDDHH24')))*24 hours\n" +
                  "            FROM emct_times\n" +
                  "           WHERE to_date(time_id, 'YYYYMMDDHH24') >= :1\n" +
                  "             AND to_date(time_id, 'YYYYMMDDHH24') - 1/24 <= :2\n" +
                  "          ) d\n" +
                  "      WHERE rownum <= d.hours\n" +
                  "    )\n" +
                  "SELECT full_day_hour.hour_date hour_date,\n" +
                  "       to_number(to_char(full_day_hour.hour_date,'HH24')) hour_part,\n" +
                  "       to_char(full_day_hour.hour_date,'MM DD, YYYY') date_part,\n" +
                  "       to_char(full_day_hour.hour_date,'MM DD') month_part,\n" +
                  "       round(decode(f.item_id, 8067, least(f." + factColumn +",100), \n" +
                  "                               8068, least(f." + factColumn +",100), \n" +
                  "                               8069, least(f." + factColumn +",100), f." + factColumn +"),\n"+
                  "             " + decimalPlaces + ") y_val\n" +                  
                  "FROM emct_cpa_item_fact f,\n" +
                  "     full_day_hour\n" +
                  "WHERE f.collection_date (+) = full_day_hour.hour_date\n" +
                  "  AND f.cat_target_guid (+)   = hextoraw(:3)\n" +
                  "  AND f.item_id (+)           = :4\n" +
                  "ORDER BY 1";

          Connection repConn = null;
          PreparedStatement stmt = null;
          ResultSet rs = null;
          try {

              repConn = EMSecurityContext.getConnection();
              // Positional binds: :1 and :2 are the month start and end dates, :3 is the guid as a
              // hex string converted by hextoraw, and :4 is the item id.
              stmt = repConn.prepareStatement(sql);
              stmt.setDate(1, getLineChartStartDate());
              stmt.setDate(2, getLineChartEndDate());
              stmt.setString(3, getCatTargetGuid().stringValue());
              stmt.setInt(4, getItemId());

              rs = stmt.executeQuery();

              String seriesName = getResourceTypeName();
              // Whole days between the two dates, found by dividing the millisecond difference by
              // 86,400,000. Example: a 400 day span is over 365, so the labels include the year.
              int rangeInDays = (int)((getLineChartEndDate().getTime() - getLineChartStartDate().getTime())/(24*3600*1000));
              String xFormat = null; //if one year or so, use month and date, if over one year, add year
              int moduloBase = 24;

              if (rangeInDays > 365){
                  xFormat = FORMAT_YEAR_MONTH_DAY_HOUR;
              } else {
                  xFormat = FORMAT_MONTH_DAY_HOUR;
              }

              int i = 0;

              while (rs.next()) {

                  i++;
                  // Example: hour 7 becomes "07" and hour 13 stays "13".
                  int hour = rs.getInt(2);
                  //get the hh part and zero pad it for nice sorting
                  String pad = hour < 10 ? "0" : "";
                  String hh = pad + hour;

                  //date is in the format MM DD, YYYY; getNLSDate turns it into MON DD, YYYY
                  String dayMonthYearPart = rs.getString(3);
                  String dayMonthPart = rs.getString(4);


                  //group for looking up
                  String xAsGroup = null;
                  // The group string identifies the x category, so points of both series at the
                  // same hour share it.
                  if (FORMAT_YEAR_MONTH_DAY_HOUR.equals(xFormat)){
                      xAsGroup = PlanCreationTrainBean.getFormattedMsg("DATE_HOUR_HH24", new String[]{getNLSDate(dayMonthYearPart) ,hh});
                  } else if (FORMAT_MONTH_DAY_HOUR.equals(xFormat)){
                      xAsGroup = PlanCreationTrainBean.getFormattedMsg("DATE_HOUR_HH24", new String[]{getNLSDate(dayMonthPart) ,hh});
                  }

                  //description for display
                  String xDesc = null;
                  if (rangeInDays > 365){
                      xDesc = PlanCreationTrainBean.getFormattedMsg("DATE_HOUR", new String[]{getNLSDate(dayMonthYearPart) ,hh});
                  } else {
                      xDesc = PlanCreationTrainBean.getFormattedMsg("DATE_HOUR", new String[]{getNLSDate(dayMonthPart) ,hh});
                  }                  

                  // The line colour depends only on the usage, so it is the same for every point.
                  String color = getLineColor();
                  //y_val: integer when no decimal places are used, float otherwise
                  if (decimalPlaces  == 0){
                      // getInt returns 0 for SQL NULL, so wasNull puts back null for hours without
                      // facts. The item then carries null rather than 0, and its description shows
                      // "null".
                      Integer yAsIntegerValue = rs.getInt(5);
                      if (rs.wasNull()) {
                          yAsIntegerValue = null;
                      }                      
                      String shortDesc = PlanCreationTrainBean.getFormattedMsg("CHART_ITEM_DESC_2", new String[]{yAsIntegerValue+"" ,xDesc});
                      dataItems.add(new ChartDataItem(seriesName, xAsGroup, yAsIntegerValue, shortDesc, color));
                  } else {
                      // Same null handling as above, for the rounded decimal values.
                      Float yAsFloatValue = rs.getFloat(5);
                      if (rs.wasNull()) {
                          yAsFloatValue = null;
                      }
                      String shortDesc = PlanCreationTrainBean.getFormattedMsg("CHART_ITEM_DESC_2", new String[]{yAsFloatValue+"" ,xDesc});                      
                      dataItems.add(new ChartDataItem(seriesName, xAsGroup, yAsFloatValue, shortDesc, color));
                  }
                  
                  if (isCPUAAS) {
                      // The core series is drawn in red and uses the core count itself as its
                      // description.
                      dataItems.add(new ChartDataItem(cpuCoresSeriesName, xAsGroup, cpuCores, cpuCores+"", "#FF0000"));
                  }

              }
          } catch (Exception e) {
              LocalizedMessage lm = new LocalizedMessage(e.getMessage());
              throw new EMSystemException(MessageType.ERROR, lm, null);
          } finally {
              JDBCUtil.close(stmt, rs);
          }
          // An empty result still caches an empty model, so the query is not repeated for this
          // key.
          m_lineChartData.put(chartKey, ModelUtils.toCollectionModel(dataItems));
      }
      return m_lineChartData.get(chartKey);

    }


    //line color for the selected usage
    public String getLineColor(){
        // Every usage except CPU, CPU_AAS, Memory and Disk gets the same blue, including unknown
        // values.
        String usage = getUsage();
        if ("CPU".equals(usage) || "CPU_AAS".equals(usage)){
            return "#00CC00";
        } else if ("Memory".equals(usage)){
            return "#3D7495";
        } else if ("Disk".equals(usage)){
            return "#CC3300";
        } else if ("ReadIOPS".equals(usage)) {
            return "#004AE7";
        } else if ("WriteIOPS".equals(usage)) {
            return "#004AE7";
        } else if ("ReadBandwidth".equals(usage)) {
            return "#004AE7";
        } else if ("WriteBandwidth".equals(usage)) {
            return "#004AE7";
        } else if ("SmallReadIOPS".equals(usage)) {
            return "#004AE7";
        } else if ("SmallWriteIOPS".equals(usage)) {
            return "#004AE7";
        } else if ("SmallReadBandwidth".equals(usage)) {
            return "#004AE7";
        } else if ("SmallWriteBandwidth".equals(usage)) {
            return "#004AE7";
        } else if ("LargeReadIOPS".equals(usage)) {
            return "#004AE7";
        } else if ("LargeWriteIOPS".equals(usage)) {
            return "#004AE7";
        } else if ("LargeReadBandwidth".equals(usage)) {
            return "#004AE7";
        } else if ("LargeWriteBandwidth".equals(usage)) {
            return "#004AE7";
        } else{ //default color
            return "#004AE7";
        }
    }
    
    public String getLineChartFootnote(){
        // Only item 8259 gets a footnote. getItemId must return a non-null value here because it
        // is unboxed to int.
        int itemId = getItemId();
        switch (itemId) {
            case 8259:
                return PlanCreationTrainBean.getMsg("DB_STORAGE_FOOTNOTE");
            default:
                return null;
        }
    }
    
    /**
     * @return whether the currently selected target is a rac instance
     */
    public boolean isRacInstance(){
        
        
        // Returns false when no target resolves. Each getCatTargetGuid call may repeat the
        // iterator lookup or the fallback query.
        if (getCatTargetGuid() == null) {
            return false;
        }
        String targetGuid = getCatTargetGuid().stringValue();
        if (targetGuid == null){
            return false;
        }
        
        if (m_targetGuidToIsRacInstance == null) {
            m_targetGuidToIsRacInstance = new HashMap<String, Boolean>();
        }
        
        // Counts rac_database targets that contain this database instance through a
        // cluster_contains association. A count above zero means a RAC instance, and the answer is
        // cached for this guid.
        if (!m_targetGuidToIsRacInstance.containsKey(targetGuid)) {
            
            boolean result = false;
            String sql =
                "SELECT count(1) \n"+
                " FROM gc$target ri, gc_assoc_instances assoc, gc$target rd\n"+
                "WHERE rd.target_type = 'rac_database'\n"+
                "  AND assoc.source_me_guid = rd.target_guid\n"+
                "  AND assoc.assoc_type = 'cluster_contains'\n"+
                "  AND assoc.dest_me_guid = ri.target_guid\n"+
                "  AND ri.target_type = 'oracle_database'\n"+
                "  AND ri.target_guid = ?\n";

            Connection repConn = null;
            PreparedStatement stmt = null;
            ResultSet rs = null;
            try {

                repConn = EMSecurityContext.getConnection();
                stmt = repConn.prepareStatement(sql);
                stmt.setString(1, targetGuid);

                rs = stmt.executeQuery();
                if (rs.next()){
                    int count = rs.getInt(1);
                    result = count > 0;
                }

            } catch (Exception e) {
                LocalizedMessage lm = new LocalizedMessage(e.getMessage());
                throw new EMSystemException(MessageType.ERROR, lm, null);
            } finally {
                JDBCUtil.close(stmt, rs);
            }
            m_targetGuidToIsRacInstance.put(targetGuid, result);
        }        
        return m_targetGuidToIsRacInstance.get(targetGuid);


    }

}
