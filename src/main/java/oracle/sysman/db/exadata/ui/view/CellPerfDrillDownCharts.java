/*
 * Backs a page of cell performance drill-down charts. initData resolves the parent grid target,
 * loads its cell members (selecting only the first five when there are more) and records which
 * optional metrics apply. updateChartSet turns the selected metric's columns and the chosen
 * members into correlation charts, laid out per column or per member. Setters that change the
 * metric, members or layout call resetDataSrc, which clears every cached value and rebuilds the
 * chart sets already on the page through syncChartset. objectType ("disk", "flashlog", or anything
 * else for flash cache) picks the metric name, columns, titles, choice list and data sources.
 */
package oracle.sysman.db.exadata.ui.view;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.faces.model.SelectItem;

import oracle.sysman.db.exadata.model.util.XaModelUtil;
import oracle.sysman.db.exadata.model.view.CellPerfCustomDataSource;
import oracle.sysman.db.exadata.model.view.CellPerformanceMetricInfo;
import oracle.sysman.db.exadata.model.view.DrillDownMetrics;
import oracle.sysman.db.exadata.model.view.ExaCommon;
import oracle.sysman.db.exadata.model.view.FlashCacheDrillDownMetrics;
import oracle.sysman.db.exadata.model.view.FlashLogDrillDownMetrics;
import oracle.sysman.db.exadata.ui.util.XaUiUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.timeSelector.TimeSelectorModel;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.corrChart.UIChartPanel;
import oracle.sysman.emSDK.view.corrChart.UIChartSet;
import oracle.sysman.emSDK.view.corrChart.UICorrelationChart;
import oracle.sysman.emSDK.view.corrChart.UIMetricChartSeries;
import oracle.sysman.emSDK.view.graph.ChartDataSource;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.xa.common.TextUtil;

public class CellPerfDrillDownCharts {
	private static Logger m_log = Logger.getLogger(CellPerfDrillDownCharts.class);
	
	/**
	 * isForDisk compares objectType against this string exactly; any objectType other than this or
	 * the flash log value takes the flash cache branches.
	 */
	private String OBJECT_TYPE_DISK = "disk";
	private String OBJECT_TYPE_FC = "flashcache";
	private String OBJECT_TYPE_FL = "flashlog";
	private static final String CELL_VERSION_11_2_3_3_0= "11.2.3.3.0";
	private static final String VERSION_13_1_0_0_0= "13.1.0.0.0";
	
	private String target;
	private String type;
	/**
	 * Holds an enum constant name, because the column, map and title lookups pass it to valueOf.
	 */
	private String metric = DrillDownMetrics.AVG_RESPONSE_TIME.toString();
	/**
	 * String form of showSmLgBoolean ("1" or "0"); setShowSmLgBoolean keeps the two in step, and
	 * it travels as a breadcrumb page parameter.
	 */
	private String showSmLg = "0";
	private String objectType = OBJECT_TYPE_DISK;
	
	private boolean showSmLgBoolean = false;
	private boolean allCells = true;
	private boolean selectedCells = false;
	private List<String> members = null;
	private List<String> allMembers = null;
	
	private String parent;
	private String parentType;
	
	/**
	 * Row height in pixels is baseChartHeight plus chartHeight for each chart; for example, three
	 * charts give 150 + 3 * 100 = 450px.
	 */
	private static int baseChartHeight = 150;
	private String rowHeight = null;
	private int chartHeight = 100;
	
	private String instrTxt = null;
	private String allCellOptionTxt = null;
	
	private boolean supportSmLg = false;
	private boolean showTooManyCellsMsg = false;
	private boolean tooManyCells = false;
	private String tooManyCellMsg = "";
	private boolean supportIoUtilMetric = false;

	/**
	 * Each data source is created lazily by its getter and set back to null by resetDataSrc, so
	 * the next request gets a new one.
	 */
	private ChartDataSource m_chartDataSrcFD;
	private ChartDataSource m_chartDataSrcHD;
	private ChartDataSource m_chartDataSrcFC;
	private ChartDataSource m_chartDataSrcFL;

        private static final String FD_CHART_ID = "fdChart";
        private static final String HD_CHART_ID = "hdChart";
        private static final String FC_CHART_ID = "fcChart";
        private static final String FL_CHART_ID = "flChart";
	
	private boolean memberChoiceRequired = false;
	private static final String FL_METRIC_NAME = "FlashLog_Metric";
	private String FC_METRIC_NAME = "FlashCache_Metric";	
	/**
	 * Cached chart columns for the current metric; null means they must be worked out again by
	 * getMetricCols.
	 */
	private List<String> metricCols; 
	
	private boolean showByCell = false;
	private boolean showByMetric = true;
	private String flashCacheMode="WriteThrough";
	
	private int numberOfCharts = 0;
	private boolean flashOnly=false;
	

	private List<SelectItem> metricList;
	
	public ChartDataSource getChartDataSrcFD() {
		// initDataSrc creates both disk sources only when objectType is disk; for other types this
		// returns null.
		if (m_chartDataSrcFD == null) initDataSrc();
		return m_chartDataSrcFD;
	}
	
	public ChartDataSource getChartDataSrcHD() {
		if (m_chartDataSrcHD == null) initDataSrc();
		return m_chartDataSrcHD;
	}

	public ChartDataSource getChartDataSrcFC() {
		if (m_chartDataSrcFC == null) initDataSrcFc();
		return m_chartDataSrcFC;
	}
	
	public ChartDataSource getChartDataSrcFL(){
		if (m_chartDataSrcFL == null) initDataSrcFl();
			return m_chartDataSrcFL;
	}

	@PostConstruct
	public void initData() {
		//set default time range
		TimeSelectorModel.getInstance().doTwoHours();
		initParentTgt();
		initAllMembers();
		// With more than five members only the first five are charted and the page switches to
		// selected-cell mode; for example, eight cells select five and the message gets the parent
		// name and "8".
		if ( getAllMembers().size() <= 5) {
			members = getAllMembers();
		} else {
			members = new ArrayList<String>();
			for (int i=0; i < 5; i++) {
				members.add(allMembers.get(i));
			}
			allCells = false;
			selectedCells = true;
			tooManyCells = true;
			showTooManyCellsMsg = true;
			String[] params = {getParent(), ""+getAllMembers().size()};
			tooManyCellMsg = XaUiUtil.getUiMsgWithParam("TOO_MANY_CELLS", params);
		}		
		
		// Small/large read-write support and IO utilisation availability are checked only for
		// disks; showSmLgBoolean comes from showSmLg only where small/large is supported.
		if (isForDisk() ) {
			supportSmLg = XaUiUtil.supportSmLgMetrics(m_log, getParent(), getParentType());
			if (supportSmLg) {
				showSmLgBoolean = getShowSmLg().equals("1");
			} else {
				showSmLgBoolean = false;
			}
			supportIoUtilMetric = XaModelUtil.isIoUtilMetricAvailable(target, type);
		}
		
		
		instrTxt = XaUiUtil.getUiMsgWithParam("PERF_DRILL_DOWN_INSTR", new String[]{getParent()});
		String parentTypeLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(getParentType());
		allCellOptionTxt = XaUiUtil.getUiMsgWithParam("ALL_CELLS", new String[]{parentTypeLabel});
		
		flashOnly = XaModelUtil.isFlashOnly(target, type);
	}

	private void initDataSrc() {
		if (isForDisk() ) {
			m_chartDataSrcFD = new CellPerfCustomDataSource();
			m_chartDataSrcHD = new CellPerfCustomDataSource();
		}
	}

	private void initDataSrcFc() {
		// Creates the flash cache source only for a type that is neither disk nor flash log, so
		// the getter returns null otherwise.
		if (!isForDisk() && !OBJECT_TYPE_FL.equals(objectType)) {
			m_chartDataSrcFC = new CellPerfCustomDataSource();
		}
	}
	
	private void initDataSrcFl(){
		if (OBJECT_TYPE_FL.equals(objectType)) {
			m_chartDataSrcFL = new CellPerfCustomDataSource();
		}
	}


	public void setTarget(String target) {
		this.target = target;
	}

	public String getTarget() {
		return target;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	/**
	 * Changing the metric invalidates the cached columns and, through resetDataSrc, rebuilds the
	 * charts on the page.
	 */
	public void setMetric(String metric) {
		this.metric = metric;
		this.metricCols = null;
		resetDataSrc();
	}
	
	public String getMetric() {
		return metric;
	}
	
	public void setShowSmLg(String showSmLg) {
		this.showSmLg = showSmLg;
	}


	public String getShowSmLg() {
		return showSmLg;
	}

	public String getRowHeight() { 
	  // numberOfCharts is set by the last updateChartSet; if this is read before any chart set is
	  // built, it caches "150px" until resetDataSrc clears it.
	  if (rowHeight == null ) {
		  rowHeight =  (baseChartHeight + numberOfCharts * chartHeight)+"px";
	  }	  
		return rowHeight;
	}

	public void updateFDChartSet(UIChartSet cs) {
		// The metric key ("FlashDisk", "HardDisk" or "FLASHCACHE") is set on every series to
		// separate rows within the one aggregate metric; flash log passes null.
		String metricKey = "FlashDisk";
		updateChartSet(cs, FD_CHART_ID, metricKey);
	}

	public void updateFCChartSet(UIChartSet cs) {
		updateChartSet(cs, FC_CHART_ID, "FLASHCACHE");
	}

	public void updateHDChartSet(UIChartSet cs) {
		String metricKey = "HardDisk";
		updateChartSet(cs, HD_CHART_ID, metricKey);
	}
	
	public void updateFLChartSet(UIChartSet cs) {
		updateChartSet(cs, FL_CHART_ID, null);
	}
	

	/**
	 * Each call builds a new chart set, so the page should bind it once and then refresh it
	 * through syncChartset.
	 */
	public UIChartSet getFdChartSet() {
		return createChartSet(FD_CHART_ID, "FlashDisk");
	}
	
	public UIChartSet getFcChartSet() {
		return createChartSet(FC_CHART_ID, "FLASHCACHE");
	}

	public UIChartSet getHdChartSet() {
		return createChartSet(HD_CHART_ID, "HardDisk");
	}
	
	public UIChartSet getFlChartSet(){
		return createChartSet(FL_CHART_ID, null);
	}

	public List<String> getMembers() {
			return members;
	}

	private void initAllMembers() {
		// Queries only once; a later call finds the list already set and returns without querying.
		if (allMembers == null) {
			// On a database error the members are left as an empty list.
			try {
				allMembers = ExaCommon.getAllCellMembersArrayList(
						m_log,
						EMExecutionContext.getExecutionContext()
								.getConnection(), getParentType(), getParent());
			} catch (SQLException se) {
				m_log.severe(se.getLocalizedMessage(), se);
				allMembers = new ArrayList<String>();
			}
		}
	}

	public String getMetricName() {
		// Disks use the aggregate hard and flash disk metric; flash log and flash cache each use
		// their own fixed metric name.
		if(isForDisk()){
			return CellPerformanceMetricInfo.getAggHFDMetric();
		}
		else if(OBJECT_TYPE_FL.equals(objectType)){
			return FL_METRIC_NAME;
		}
		else{
			return FC_METRIC_NAME;
		}
	}
	
	
	public List<String> getMetricCols() { 
		// Built once per metric and object type; setMetric and resetDataSrc set it back to null.
		if (metricCols == null) {
			if(isForDisk()){
				metricCols = initDiskMetricCols();
			}
			else if(OBJECT_TYPE_FL.equals(objectType)){
				metricCols = initFLMetricCols();
			}
			else{
				metricCols = initFcMetricCols();
			}
		}
		return metricCols;
	}

	private  List<String> initFcMetricCols(){
		List<String> cols = new ArrayList<String>();
		if(metric != null){ //safeguard
			cols.add(metric);
		}
		return cols;
	}

	/**
	 * IO load and IO utilisation metrics chart a single column; other metrics chart read and
	 * write, or four small and large columns when that view is on and the metric map has them. For
	 * example, the default metric with the view off gives the two columns read and write.
	 */
	private List<String> initDiskMetricCols() {
		List<String> cols = new ArrayList<String>();
		if (DrillDownMetrics.valueOf(metric) == null) return cols;
		//For IOLOAD
		if(metric.equals("AVG_IOLOAD")){
			cols.add(CellPerformanceMetricInfo.getAvgIOLoadCol());
		}else if(metric.equals("TOTAL_IOLOAD")){
			cols.add(CellPerformanceMetricInfo.getTotalIOLoadCol());
		} else if (metric.equals("AVG_IO_UTIL")) {
			cols.add(CellPerformanceMetricInfo.getAvgIOUtilCol());
		} else if (isShowSmLgBoolean() && getMetricMap().get("smallRead") != null){
			cols.add(getMetricMap().get("smallRead"));
			cols.add(getMetricMap().get("largeRead"));
			cols.add(getMetricMap().get("smallWrite"));
			cols.add(getMetricMap().get("largeWrite"));
		} else {
			cols.add(getMetricMap().get("read"));
			cols.add(getMetricMap().get("write"));
		}
		return cols;
	}
	
	private List<String> initFLMetricCols(){
		List<String> cols = new ArrayList<String>();
		if(metric != null){//safeguard
			cols.add(metric);
		}
		return cols;
	}

	public Map<String, String> getMetricMap() {
		// Maps column roles such as "read" and "write" to the current metric's column names.
		return CellPerformanceMetricInfo.getMapsForDrillDown(DrillDownMetrics.valueOf(metric));
	}
	
	public String getFlashCacheMetricTitle() {
			return getMetricTitle();
	}
	public String getFlashMetricTitle() {
		// The flash and hard disk titles put a localised device label before the shared metric
		// title; flash cache and flash log use the title alone.
		return XaUiUtil.getUiMsg("FLASH_LABEL") + " : " + getMetricTitle();
	}

	public String getHardDiskMetricTitle() {
		return XaUiUtil.getUiMsg("HARD_DISK_LABEL") + " : " + getMetricTitle();
	}
	
	public String getFlashLogMetricTitle() {
		return getMetricTitle();
	}
	
	public String getInstrTxt() {
		return instrTxt;
	}
	
	public String getAllCellOptionTxt() {
		return allCellOptionTxt;
	}

	public String getParent() {
		return parent;
	}
	
	public String getParentType() {
		return parentType;
	}
	
	public void setShowSmLgBoolean(boolean showSmLgBoolean) {
		// Also sets the string form so the page parameter matches, then rebuilds the charts with
		// the new column set.
		this.showSmLgBoolean = showSmLgBoolean;
		if (showSmLgBoolean) {
			this.showSmLg = "1";
		} else {
			this.showSmLg = "0";
		}
		resetDataSrc();
	}
	
	public boolean isShowSmLgBoolean() {
		return showSmLgBoolean;
	}
	
	public void setAllCells(boolean allCells) {
		// Choosing all cells replaces the selection with every member; clearing it leaves the
		// current selection untouched.
		this.allCells = allCells;
		if (allCells) {
			setMembers(getAllMembers());
		}
	}
	
	public boolean isAllCells() {
		return allCells;
	}	
	
	public void setSelectedCells(boolean selectedCells) {
		this.selectedCells = selectedCells;
	}	
	
	public boolean isSelectedCells() {
		return selectedCells;
	}	
	
	public void setMembers(List<String> m ) {
		// A null or empty selection is ignored, so at least one member always stays charted.
		if (m == null || m.size() == 0) return;
		
		this.members = m;
		
		this.rowHeight = (baseChartHeight + ((members.size()-1) * chartHeight))+"px";
		resetDataSrc();
	}
	
	public List<String> getAllMembers() {
		if (allMembers == null) initAllMembers();
		return allMembers;
	}
	
	public Map<String, String> getBreadcrumbPageParams() {
		// Only target, type, metric and the small/large flag are passed back; object type and the
		// member choice are not.
		HashMap<String,String >m = new HashMap<String,String>();
		m.put("target", target);
		m.put("type", type);
		m.put("metric", metric);
		m.put("showSmLg", showSmLg);
		return m;
	}
	
	private UIChartSet createChartSet(String id, String metricKey) {
		UIChartSet chartSet = new UIChartSet();
		updateChartSet(chartSet, id, metricKey);
		return chartSet;
	}
	
	private UIChartSet updateChartSet(UIChartSet cs, String id, String metricKey) {
		// Existing children are removed first so a rebuilt set holds only the current charts.
		cs.getChildren().clear();
		int i=0;
		List<String> cols = getMetricCols();
		// By cell builds one chart per member with a series per column; otherwise one chart per
		// column with a series per member. For example, three members and two columns give three
		// charts of two series, or two charts of three series. Chart ids are the given id with 0,
		// 1, 2 and so on appended.
		if (showByCell ) {
			for (String tgt:getMembers()) {
				UICorrelationChart chart = new UICorrelationChart();
				chart.setId(id+(i++));
				for (String c:cols) {
					UIMetricChartSeries se = new UIMetricChartSeries();
					se.setTargetType("oracle_exadata");
					se.setTarget(tgt);
					se.setMetric(getMetricName());
					se.setMetricColumn(c);
					// Flash log series never get a metric key, whatever the caller passed.
					if(OBJECT_TYPE_FL.equals(objectType)){
						se.setMetricKey(null);
					}
					else{
						se.setMetricKey(metricKey);
					}
					chart.getChildren().add(se);
				}
				cs.getChildren().add(chart);
			}
		} else {
			for (String c:cols) {
				UICorrelationChart chart = new UICorrelationChart();
				chart.setId(id+(i++));
				for (String tgt:getMembers()) {
					UIMetricChartSeries se = new UIMetricChartSeries();
					se.setTargetType("oracle_exadata");
					se.setTarget(tgt);
					se.setMetric(getMetricName());
					se.setMetricColumn(c);
					if(OBJECT_TYPE_FL.equals(objectType)){
						se.setMetricKey(null);
					}
					else{
						se.setMetricKey(metricKey);
					}
					chart.getChildren().add(se);
				}
				cs.getChildren().add(chart);
			}
		}
		
		// Records the chart count that getRowHeight uses for sizing.
		numberOfCharts = cs.getChildren().size();
		return cs;
	}
	
	private String getMetricTitle() {
		 // Returns a single space when no message key is found for the current object type.
		 String metricTitle = " ";
		 String key = null;
		if(isForDisk()){
				if (DrillDownMetrics.valueOf(metric) != null) {
					key = DrillDownMetrics.valueOf(metric).getNlsid();
				}
			}
		else if(OBJECT_TYPE_FL.equals(objectType)){
			if(FlashLogDrillDownMetrics.valueOf(metric) != null){
				key = FlashLogDrillDownMetrics.valueOf(metric).getNlsId();
			}
		}
		else{
				if(FlashCacheDrillDownMetrics.valueOf(metric) != null){
					key = FlashCacheDrillDownMetrics.valueOf(metric).getNlsid();
				}
			}
				
		if (key != null) {
			metricTitle = XaModelUtil.getModelMsg(key);
		}
		return metricTitle;
	}
	
	private void initParentTgt() {
		// A cell target is charted under its parent grid; if that lookup gives nothing or lacks an
		// entry, the target itself is used as the parent below.
		if(type.equals("oracle_exadata")) {
			Map<String, String> pt = XaModelUtil.getParentCellGrid(type, target);
			if (pt != null) {
				parent = pt.get("target");
				parentType = pt.get("type");
			}
		} else {
			parent = target;
			parentType = type;
		}
		
		if (parent == null || parentType == null) {
			parent = target;
			parentType = type;
		}	
		
	}

	public void syncChartset() { 
		// Looks up the panels by client id and rebuilds the first chart set of each in place; if a
		// panel is missing or empty the method returns early and skips the rest.
		if (isForDisk() ) {
			UIChartPanel fdCP = (UIChartPanel)AdfUtil.findComponent("emT:fdPanel");
			UIChartPanel hdCP = (UIChartPanel)AdfUtil.findComponent("emT:hdPanel");

			if (fdCP == null || hdCP == null || fdCP.getChildChartSets().size() == 0 || hdCP.getChildChartSets().size() == 0) return;
			UIChartSet fdCS = fdCP.getChildChartSets().get(0);
			UIChartSet hdCS = hdCP.getChildChartSets().get(0);
			
			updateFDChartSet(fdCS);
			updateHDChartSet(hdCS);
		}
		// This else branch also runs for disks, so a flash cache panel present on a disk page is
		// rebuilt too.
		if(OBJECT_TYPE_FL.equals(objectType)){
			UIChartPanel flCP = (UIChartPanel)AdfUtil.findComponent("emT:flPanel");			

			if (flCP == null || flCP.getChildChartSets().size() == 0 ) return;
			UIChartSet flCS = flCP.getChildChartSets().get(0);
			updateFLChartSet(flCS);
		} else{
			UIChartPanel fcCP = (UIChartPanel)AdfUtil.findComponent("emT:fcPanel");

			if (fcCP == null || fcCP.getChildChartSets().size() == 0 ) return;
			UIChartSet fcCS = fcCP.getChildChartSets().get(0);		
			updateFCChartSet(fcCS);
		}
		
	}

	public void setAllCellOptionTxt(String allCellOptionTxt) {
		this.allCellOptionTxt = allCellOptionTxt;
	}

	public boolean isSupportSmLg() {
		return supportSmLg;
	}

	public void setShowTooManyCellsMsg(boolean showTooManyCellsMsg) {
		this.showTooManyCellsMsg = showTooManyCellsMsg;
	}

	public boolean isShowTooManyCellsMsg() {
		return showTooManyCellsMsg;
	}

	public boolean isTooManyCells() {
		return tooManyCells;
	}

	public String getTooManyCellMsg() {
		// Builds the message lazily from the parent name and member count if initData did not set
		// it.
		if (TextUtil.isNullOrEmpty(tooManyCellMsg)) {
			String[] params = {getParent(), ""+getAllMembers().size()};
			tooManyCellMsg = XaUiUtil.getUiMsgWithParam("TOO_MANY_CELLS", params);
		}
		return tooManyCellMsg;
	}

	/**
	 * reset the datasources so that they will need query data to draw charts again
	 * 
	 * Normally this is triggered by one of 
	 *    -- metric display change, 
	 *    -- metric change, 
	 *    -- cell member choice change
	 */
	public void resetDataSrc() {
		// Clears the cached layout, columns and data sources before syncChartset, so rebuilding
		// the charts gives a fresh numberOfCharts and row height.
		rowHeight = null;
		numberOfCharts = 0;
		metricCols = null;
		m_chartDataSrcFD = null;
		m_chartDataSrcHD = null;
		m_chartDataSrcFC = null;
		m_chartDataSrcFL = null;
		syncChartset();
	}
	
	
	public boolean isSupportIoUtilMetric() {
		return supportIoUtilMetric;
	}
	
	public void setMemberChoiceRequired(boolean memberChoiceRequired) {
		this.memberChoiceRequired = memberChoiceRequired;
	}
	
	public boolean isMemberChoiceRequired() {
		return memberChoiceRequired;
	}
	
	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public String getObjectType() {
		return objectType;
	}

	private boolean isForDisk(){
		// objectType must not be null here, or equals throws.
		return objectType.equals(OBJECT_TYPE_DISK);
	}

      public List<SelectItem> getMetricList(){
    	  // Built once and kept for the bean's life; neither resetDataSrc nor setObjectType clears
    	  // it.
    	  if(metricList == null){
    		  if(isForDisk()){
    			  metricList = initDiskMetricList();
    		  }
    		  else if(OBJECT_TYPE_FL.equals(objectType)){
    			  metricList = initFlMetricList();
    		  }
    		  else{
    			  metricList = initFcMetricList();
    		  }
    	  }
    	  return metricList;
      }
	
      private List<SelectItem> initDiskMetricList(){
    	  List<SelectItem> l = new ArrayList<SelectItem>();
    	  for (DrillDownMetrics m : DrillDownMetrics.values()) {
    		  // The IO utilisation entry appears only when initData found that metric available.
    		  if (!m.equals(DrillDownMetrics.AVG_IO_UTIL) || isSupportIoUtilMetric()) {
    			  SelectItem i = new SelectItem(m.getValue(), XaModelUtil.getModelMsg(m.getNlsid()));
    			  l.add(i);
    		  }
    	  }
    	  return l;
      }
      
      private List<SelectItem> initFcMetricList(){
    	  List<SelectItem> l = new ArrayList<SelectItem>();
    	  for (FlashCacheDrillDownMetrics m : FlashCacheDrillDownMetrics.values()) {
    		  SelectItem i = new SelectItem(m.getValue(), XaModelUtil.getModelMsg(m.getNlsid()));
    		  l.add(i);
    	  }
    	  return l;
      }
      
      private List<SelectItem> initFlMetricList(){
    	  List<SelectItem> listItem = new ArrayList<SelectItem>();
    	  for (FlashLogDrillDownMetrics m : FlashLogDrillDownMetrics.values()) {
    		  // The no-buffer skip entry is offered only when the cell or grid meets the cell
    		  // version and the agent plugin meets the plugin version. Items use the constant name
    		  // as their value, which getMetricTitle passes back to valueOf.
    		  if (!m.equals(FlashLogDrillDownMetrics.flashlog_io_w_skip_no_buffer)|| 
    				  ((XaModelUtil.isCellOrGridSameOrNewerThan(target, type, CELL_VERSION_11_2_3_3_0)) 
    						  && (XaModelUtil.isAgentPluginVersionSameOrNewer(target, type, VERSION_13_1_0_0_0)))){
    			  SelectItem item = new SelectItem(m.name(), XaModelUtil.getModelMsg(m.getNlsId()));
    			  listItem.add(item);
    		  }
    	  }
    	  return listItem;
      }

	

	public void setShowByCell(boolean showByCell) {
		// Switching layout rebuilds the chart sets on the page with charts grouped per cell.
		this.showByCell = showByCell;
		resetDataSrc();
	}


	public boolean isShowByCell() {
		return showByCell;
	}


	public void setShowByMetric(boolean showByMetric) {
		// Stored and triggers a rebuild, but updateChartSet chooses its layout from showByCell
		// alone.
		this.showByMetric = showByMetric;
		resetDataSrc();
	}


	public boolean isShowByMetric() {
		return showByMetric;
	}

	public void setFlashCacheMode(String flashCacheMode ) { 
		// Only stored and returned here; no chart building reads it.
		this.flashCacheMode = flashCacheMode;
	}

      public String getFlashCacheMode() { 
        return  flashCacheMode;      
      }

	  public boolean isFlashOnly() {
		  return flashOnly;
	  }

}
