/*
 * Holds the chart settings behind the Exadata cell performance page and builds an availability
 * timeline from cell alerts. The constructor runs initializeData, which takes the target name and
 * type from the page context and fills in the default column names, titles and state descriptors.
 * It then asks XaModelUtil about the target's flash, hard-drive and storage-type layout. JSF
 * value-change handlers flip the selection flags, then call setIopsMetrics or setCpuMetric to swap
 * in matching metric and column names before redrawing "emT:chartPanel". getStateChanges caches
 * its result in m_stateChanges, and a listener on the shared view time range clears that cache
 * whenever the range changes.
 */
package oracle.sysman.db.exadata.model.view;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.faces.event.ValueChangeEvent;

import oracle.sysman.db.exadata.model.rsc.DbExadataModelMsg;
import oracle.sysman.db.exadata.model.rsc.DbExadataModelUntranslatedMsg;
import oracle.sysman.db.exadata.model.util.XaModelUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.corrChart.StateChange;
import oracle.sysman.emSDK.model.corrChart.StateDescriptor;
import oracle.sysman.emSDK.model.timeRange.TimeRangeEvent;
import oracle.sysman.emSDK.model.timeRange.TimeRangeListener;
import oracle.sysman.emSDK.model.timeSelector.TimeSelectorModel;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Base backing bean for the Exadata cell performance charts.
 * 
 */
abstract public class CellPerformBean extends EMObject
{

	/**
	 * True for the total view and false for the average view; getIsAverage and setIsAverage read
	 * and write the negation of this same flag, so the two modes can never both be on.
	 */
	private boolean			m_isTotal;
	private boolean			m_isShowReferenceLine;

	/**
	 * The disk selections for the total and average views. Values the code compares against are
	 * "alldisks", "harddisks", "flashdisks" and "flashcache".
	 */
	private String			m_totalIopsType			= "alldisks";
	private String			m_avgIopsType			= "alldisks";

	/**
	 * True selects hard-disk response time; getFdAvgRespTime and setFdAvgRespTime work on the
	 * negation, so exactly one of the two latency modes is active.
	 */
	private boolean			m_hdAvgRespTime			= true;
	// cpu chart type displayed. Only one can be true
	private boolean			m_cpuChart				= true;
	private boolean			m_networkChart			= false;
	private boolean			m_memoryChart			= false;

	/**
	 * Flash cache chart selection. Each getter ANDs its flag with m_flashcacheAvailable, so all
	 * three report false while flash cache is unavailable, even if the flag itself is true.
	 */
	private boolean			m_fcUsage				= true;
	private boolean			m_fcIops				= false;
	private boolean			m_fcMbps				= false;
	private String			m_cellName;

	/**
	 * Cached timeline built by getStateChanges; a non-empty list is returned as is, and the time
	 * range listener clears it so the next call queries again.
	 */
	protected List<StateChange>	m_stateChanges			= new ArrayList<StateChange>();

	/**
	 * Non-null once a listener has been registered, which stops initializeData and reset from
	 * adding a second one.
	 */
	private TimeRangeListener	m_updateListener		= null;

	/**
	 * Metric, column and key names for the IOPS, throughput and load charts, exposed through
	 * getters; initializeData sets the total/all-disks defaults and setIopsMetrics swaps them on
	 * each selection.
	 */
	private String			m_iopsChartTitle;
	private String			m_iopsMetricName;
	private String			m_maxMetricName;
	private String			m_iopsRCol;
	private String			m_iopsWCol;
	private String			m_iopsMaxCol;
	private String			m_throughputRCol;
	private String			m_throughputWCol;
	private String			m_mbpsMaxCol;
	private String			m_ioloadCol;
	private String			m_dwhLoadMaxCol;
	private String			m_oltpLoadMaxCol;
	private String			m_iopsMetricKey;
	private String			m_maxMetricKey;

	private String			m_respTimeChartTitle;
	private String			m_respTimeMetricName;
	private String			m_respTimeRCol;
	private String			m_respTimeWCol;
	private String			m_respTimeMetricKey;

	private String			m_cpuChartTitle;
	private String			m_cpuMetricName;
	private String			m_cpuMetricCol1;
	private String			m_cpuMetricCol2;
	private String			m_cpuMetricKey;

	/**
	 * Left false by isFlashCacheEnabled in this class; a subclass that overrides that hook can set
	 * it to true.
	 */
	protected boolean		m_flashcacheAvailable	= false;

	/**
	 * Set to true only for the network chart, the one CPU-panel choice that uses a second column.
	 */
	private boolean			m_columnNeeded			= false;
	/**
	 * Filled once in initializeData from GuidanceLineDataSrc.checkReferenceLineFeature and
	 * returned by isEnableReferenceLineFeature.
	 */
	private boolean			m_supportReference		= false;

	/**
	 * Supplies the chart data source; getChartDataSrc calls it only while m_chartDataSrc is null.
	 */
	abstract public CellPerfChartDataSrc createNewDataSrc();

	protected CellPerfChartDataSrc	m_chartDataSrc;

	/**
	 * Created lazily by getMaxValueDataSrc from getMaxValueMap, unless a setter has supplied one
	 * already.
	 */
	protected GuidanceLineDataSrc	maxValueDataSrc	= null;

	/**
	 * States used on the availability chart: up for the start of the range and the end of each
	 * closed alert, down for each alert's creation time.
	 */
	protected StateDescriptor	  m_upDesc;
	protected StateDescriptor	  m_downDesc;

	
	/**
	 * Per-target maximum values loaded lazily by getMaxValueMap; if the repository call returns
	 * null, the next call runs it again.
	 */
	protected Map<String, Float>	maxValueMap	  = null;
	protected String              warningMessage= "";
    
	/**
	 * Filled by checkIsFlashOnly during construction.
	 */
	protected boolean		m_flashOnly	= false;
	
	private boolean			m_bHardDriveOnly = false;	// Specifies if the Exadata is HardDrive only
	private boolean			m_bFlashDrivePresentInPhyDisk = true; // Specifies if flash drive is present in physical disk or not
	
	/**
	 * Set to true only by buildMixedXTConfigMessage, and only when some but not all cells have
	 * flash.
	 */
	private boolean			m_isMixedXTConfig		= false;
	private String			m_mixedXTConfigMessage	= "";
	
	/**
	 * The enum is the raw answer from XaModelUtil; the boolean is false only when that answer is
	 * NOT_AVAILABLE.
	 */
	private boolean m_exaStorageTypeConfigAvail = true;
	private XaModelUtil.ExaStorageTypeIsAvail m_exaStorageConfigAvail = XaModelUtil.ExaStorageTypeIsAvail.NOT_AVAILABLE;
    
	/**
	 * initializeData must run first, because it sets the target name and type that every later
	 * check passes to XaModelUtil. The checks here call overridable methods, so a subclass
	 * override of isFlashCacheEnabled runs before the subclass's own field initializers.
	 */
	public CellPerformBean()
	{
		initializeData();
		isFlashCacheEnabled();
		checkIsFlashOnly();
		checkIsExaStorageTypeConfigAvail();
		
		// When the storage type configuration is not available, both checks are skipped and the
		// fields keep their defaults: not hard-drive only, and flash present in physical disks.
		if(m_exaStorageTypeConfigAvail)
		{
			checkIsHardDriveOnly();
			checkIsFlashDrivePresentInPhyDisk();
		}
		
		// For other target types the mixed-configuration flag stays false and its message stays
		// empty.
		if(getTargetType().equals("oracle_exadata_grid") || getTargetType().equals("oracle_exadata_dbsys"))
		{
			buildMixedXTConfigMessage(); // we want to see if there are any mixed XT cells
		}
	}

	/**
	 * Sets the default time range, chart settings and the time range listener.
	 */
	public void initializeData()
	{
		ExaCommon.traceFinest(m_log, "enter init");

		// Set Default Timerange
		TimeSelectorModel.getInstance().getViewTimeRange().setLength(
				7200000L);
		// The view range is set to a length of 7,200,000 and the fifteen-minute choice is hidden.
		// These calls go to a shared TimeSelectorModel instance, so they affect every view that
		// reads it.
		TimeSelectorModel.getInstance().setShowFifteenMinutes(false);

		setIsTotal(true);

		setIsShowReferenceLine(false);

		setTotalIopsType("alldisks");
		setAvgIopsType("alldisks");

		// Values for which chart to display needs to be set
		// before we call initialize data from sub classes.
		// Set IOPS chart first

		EMContext emContext = EMContext.getCurrentEMContext();
		ContextObject pageContext = emContext.getPageContext();

		// Target type and name come from the current page context; the cell name is the same as
		// the target name.
		setTargetType(pageContext.getType());
		setTargetName(pageContext.getName());
		setCellName(getTargetName());

		// false gives the translated bundle and true the untranslated one; see getBundle.
		ResourceBundle rb = getBundle(false);
		ResourceBundle rbUn = getBundle(true);

		// The OK label comes from the untranslated bundle and the critical-alerts label from the
		// translated one.
		m_upDesc = XaModelUtil.getUpStateDescriptor(rbUn.getString("OK"));
		m_downDesc = XaModelUtil.getDownStateDescriptor(rb
															  .getString("CRITICAL_ALERTS"));
		// Opens a repository connection through getConnection to find out whether reference lines
		// are supported for this target.
		m_supportReference = GuidanceLineDataSrc
													.checkReferenceLineFeature(getConnection(),
														  getTargetName(),
														  getTargetType());

		setIopsChartTitle(rb.getString("TOTAL_IOLOAD_FOR_ALL_DISKS"));
		// These defaults match the total/"alldisks" branch of setIopsMetrics, and they fit the
		// initial m_isTotal = true and "alldisks" selections set above.
		setIopsMetricName("Aggregated_CellDisk_Metric");
		setIopsRCol("sum_cd_read_iops");
		setIopsWCol("sum_cd_write_iops");
		setMaxMetricName("Cell_Metric");
		setIopsMaxCol("sum_cl_maxcdiops");

		setThroughputRCol("sum_cd_read_throughput");
		setThroughputWCol("sum_cd_write_throughput");
		setMbpsMaxCol("sum_cl_maxcdmbps");

		setIoloadCol("sum_cd_io_load");
		setDwhLoadMaxCol("sum_cl_maxcddwh");
		setOltpLoadMaxCol("sum_cl_maxcdoltp");

		setIopsMetricKey(null);
		setMaxMetricKey(null);

		// Set response time chart next

		setRespTimeChartTitle(rb.getString("AVG_RESPTIME_FOR_ALL_HD"));
		// These match the hard-disk branch of flashtoHardRespTime and fit m_hdAvgRespTime starting
		// as true.
		setRespTimeMetricName("Aggregated_HardNFlashDisk_Metric");
		setRespTimeRCol("avg_cd_read_latency");
		setRespTimeWCol("avg_cd_write_latency");
		setRespTimeMetricKey("HardDisk");

		// Set cpu chart next
		setCpuChartTitle(rbUn.getString("CPU"));
		// These match the CPU branch of setCpuMetric. m_columnNeeded is not set here and keeps its
		// false default.
		setCpuMetricName("Cell_Metric");
		setCpuMetricCol1("cpu_utilization");
		setCpuMetricCol2("");
		setCpuMetricKey(null);

		// Any change of the view range drops the cached state changes, so the next getStateChanges
		// call queries again. Each bean registers only one listener on the shared view time range.
		if (m_updateListener == null)
		{
			final TimeRangeListener updateListener = new TimeRangeListener()
			{
				/** {@inheritDoc} */
				@Override
				public void timeRangeChanged(TimeRangeEvent event)
				{
					m_stateChanges.clear();
					AdfUtil.addPartialTarget("emT:availabilityChart1");
				}
			};
			TimeSelectorModel.getInstance().getViewTimeRange()
																.addTimeRangeListener(updateListener);
			m_updateListener = updateListener;
		}

		ExaCommon.traceFinest(m_log, "exit init");
	}

	/**
	 * Refreshes the chart panel and registers the listener that clears the cached state changes,
	 * unless this bean has already registered it.
	 */
	public void reset()
	{
		ExaCommon.traceFinest(m_log, "enter reset");

		// Forces the chart panel to redraw on the next partial-page response.
		AdfUtil.addPartialTarget("emT:chartPanel");

		// After construction initializeData has normally set the listener already, so this block
		// only runs if m_updateListener is still null.
		if (m_updateListener == null)
		{
			final TimeRangeListener updateListener = new TimeRangeListener()
			{
				/** {@inheritDoc} */
				@Override
				public void timeRangeChanged(TimeRangeEvent event)
				{
					m_stateChanges.clear();
					AdfUtil.addPartialTarget("emT:availabilityChart1");
				}
			};
			TimeSelectorModel.getInstance().getViewTimeRange()
																.addTimeRangeListener(updateListener);
			m_updateListener = updateListener;
		}
		ExaCommon.traceFinest(m_log, "exit reset");
	}

	public String getCellName()
	{
		return m_cellName;
	}

	public void setCellName(String cellName)
	{
		m_cellName = cellName;
	}

	public boolean getIsTotal()
	{
		return m_isTotal;
	}

	public void setIsTotal(boolean isTotal)
	{
		m_isTotal = isTotal;
	}

	/**
	 * Derived from m_isTotal, not stored separately, so a JSF binding to either property changes
	 * the same state.
	 */
	public boolean getIsAverage()
	{
		return !m_isTotal;
	}

	public void setIsAverage(boolean isAverage)
	{
		m_isTotal = !isAverage;
	}

	public boolean getIsShowReferenceLine()
	{
		return m_isShowReferenceLine;
	}

	public void setIsShowReferenceLine(boolean isShowReferenceLine)
	{
		this.m_isShowReferenceLine = isShowReferenceLine;
	}

	/**
	 * Inverse view of m_hdAvgRespTime; true means the flash-disk latency chart is selected.
	 */
	public boolean getFdAvgRespTime()
	{

		return !m_hdAvgRespTime;
	}

	public void setFdAvgRespTime(boolean fdAvgRespTime)
	{
		m_hdAvgRespTime = !fdAvgRespTime;
	}

	public boolean getHdAvgRespTime()
	{

		return m_hdAvgRespTime;
	}

	public void setHdAvgRespTime(boolean hdAvgRespTime)
	{
		m_hdAvgRespTime = hdAvgRespTime;
	}

	public String getTotalIopsType()
	{
		return m_totalIopsType;
	}

	public void setTotalIopsType(String totalIopsType)
	{
		m_totalIopsType = totalIopsType;
	}

	public String getAvgIopsType()
	{
		return m_avgIopsType;
	}

	public void setAvgIopsType(String avgIopsType)
	{
		m_avgIopsType = avgIopsType;
	}

	public String getIopsChartTitle()
	{
		return m_iopsChartTitle;
	}

	public void setIopsChartTitle(String name)
	{
		m_iopsChartTitle = name;
	}

	public String getIopsMetricName()
	{
		return m_iopsMetricName;
	}

	public void setIopsMetricName(String name)
	{
		m_iopsMetricName = name;
	}

	public String getMaxMetricName()
	{
		return m_maxMetricName;
	}

	public void setMaxMetricName(String name)
	{
		m_maxMetricName = name;
	}

	public String getIopsRCol()
	{
		return m_iopsRCol;
	}

	public void setIopsRCol(String name)
	{
		m_iopsRCol = name;
	}

	public String getIopsWCol()
	{
		return m_iopsWCol;
	}

	public void setIopsWCol(String name)
	{
		m_iopsWCol = name;
	}

	public String getIopsMaxCol()
	{
		return m_iopsMaxCol;
	}

	public void setIopsMaxCol(String name)
	{
		m_iopsMaxCol = name;
	}

	public String getThroughputRCol()
	{
		return m_throughputRCol;
	}

	public void setThroughputRCol(String name)
	{
		m_throughputRCol = name;
	}

	public String getThroughputWCol()
	{
		return m_throughputWCol;
	}

	public void setThroughputWCol(String name)
	{
		m_throughputWCol = name;
	}

	public String getMbpsMaxCol()
	{
		return m_mbpsMaxCol;
	}

	public void setMbpsMaxCol(String name)
	{
		m_mbpsMaxCol = name;
	}

	public String getIoloadCol()
	{
		return m_ioloadCol;
	}

	public void setIoloadCol(String name)
	{
		m_ioloadCol = name;
	}

	public String getDwhLoadMaxCol()
	{
		return m_dwhLoadMaxCol;
	}

	public void setDwhLoadMaxCol(String name)
	{
		m_dwhLoadMaxCol = name;
	}

	public String getOltpLoadMaxCol()
	{
		return m_oltpLoadMaxCol;
	}

	public void setOltpLoadMaxCol(String name)
	{
		m_oltpLoadMaxCol = name;
	}

	public String getRespTimeChartTitle()
	{
		return m_respTimeChartTitle;
	}

	public void setRespTimeChartTitle(String name)
	{
		m_respTimeChartTitle = name;
	}

	public void setRespTimeMetricName(String name)
	{
		m_respTimeMetricName = name;
	}

	public String getRespTimeMetricName()
	{
		return m_respTimeMetricName;
	}

	public void setRespTimeRCol(String name)
	{
		m_respTimeRCol = name;
	}

	public String getRespTimeRCol()
	{
		return m_respTimeRCol;
	}

	public void setRespTimeWCol(String name)
	{
		m_respTimeWCol = name;
	}

	public String getRespTimeWCol()
	{
		return m_respTimeWCol;
	}

	public void setIopsMetricKey(String key)
	{
		m_iopsMetricKey = key;
	}

	public String getIopsMetricKey()
	{
		return m_iopsMetricKey;
	}

	public void setMaxMetricKey(String key)
	{
		m_maxMetricKey = key;
	}

	public String getMaxMetricKey()
	{
		return m_maxMetricKey;
	}

	public void setRespTimeMetricKey(String key)
	{
		m_respTimeMetricKey = key;
	}

	public String getRespTimeMetricKey()
	{
		return m_respTimeMetricKey;
	}

	public String getCpuChartTitle()
	{
		return m_cpuChartTitle;
	}

	public void setCpuChartTitle(String name)
	{
		m_cpuChartTitle = name;
	}

	/**
	 * Example: after setFcUsage(true) on a bean whose m_flashcacheAvailable is false, this still
	 * returns false.
	 */
	public boolean getFcUsage()
	{
		return m_fcUsage && m_flashcacheAvailable;
	}

	public void setFcUsage(boolean b)
	{
		m_fcUsage = b;
	}

	public boolean getFcIops()
	{
		return m_fcIops && m_flashcacheAvailable;
	}

	public void setFcIops(boolean b)
	{
		m_fcIops = b;
	}

	public boolean getFcMbps()
	{
		return m_fcMbps && m_flashcacheAvailable;
	}

	public void setFcMbps(boolean b)
	{
		m_fcMbps = b;
	}

	public boolean getCpuChart()
	{
		return m_cpuChart;
	}

	public void setCpuChart(boolean cpuChart)
	{
		m_cpuChart = cpuChart;
	}

	public boolean getNetworkChart()
	{
		return m_networkChart;
	}

	public void setNetworkChart(boolean networkChart)
	{
		m_networkChart = networkChart;
	}

	public boolean getMemoryChart()
	{

		return m_memoryChart;
	}

	public void setMemoryChart(boolean memoryChart)
	{
		m_memoryChart = memoryChart;
	}

	public String getCpuMetricName()
	{
		return m_cpuMetricName;
	}

	public void setCpuMetricName(String name)
	{
		m_cpuMetricName = name;
	}

	public String getCpuMetricCol1()
	{
		return m_cpuMetricCol1;
	}

	public void setCpuMetricCol1(String name)
	{
		m_cpuMetricCol1 = name;
	}

	public String getCpuMetricCol2()
	{
		return m_cpuMetricCol2;
	}

	public void setCpuMetricCol2(String name)
	{
		m_cpuMetricCol2 = name;
	}

	public String getCpuMetricKey()
	{
		return m_cpuMetricKey;
	}

	public void setCpuMetricKey(String name)
	{
		m_cpuMetricKey = name;
	}

	public boolean getFlashcacheAvailable()
	{
		return m_flashcacheAvailable;
	}

	public void setFlashcacheAvailable(boolean avail)
	{
		m_flashcacheAvailable = avail;
	}

	public boolean getColumnNeeded()
	{
		return m_columnNeeded;
	}

	public void setColumnNeeded(boolean columnNeeded)
	{
		m_columnNeeded = columnNeeded;
	}

	/**
	 * Returns a fixed true in this class.
	 */
	public boolean isCollIntervalsSame()
	{
		return true;
	}

	/**
	 * Always returns null here, which in JSF keeps the user on the current page.
	 */
	public String navigateToFCIopsDetail(String seriesId) {
		return null;
	}

	/**
	 * Returns null, so no navigation happens, whenever either the total or the average selection
	 * is "flashcache", whatever the current mode is. Otherwise the chart type gets a "1" suffix in
	 * average mode: an average-mode click passes "IOPS1".
	 */
	public String navigateToIopsDetail(String seriesId)
	{
		if (getTotalIopsType().equals("flashcache")
															 || getAvgIopsType().equals("flashcache")) {
			return null;
		}
		if (this.getIsTotal()) {
			return navigateToDetail(seriesId, "IOPS");
		}
		else {
			return navigateToDetail(seriesId, "IOPS1");
		}
	}

	public String navigateToMbpsDetail(String seriesId)
	{
		if (getTotalIopsType().equals("flashcache")
															 || getAvgIopsType().equals("flashcache")) {
			return null;
		}
		if (this.getIsTotal()) {
			return navigateToDetail(seriesId, "MBPS");
		}
		else {
			return navigateToDetail(seriesId, "MBPS1");
		}
	}

	public String navigateToIoLoadDetail(String seriesId)
	{
		if (getTotalIopsType().equals("flashcache")
															 || getAvgIopsType().equals("flashcache")) {
			return null;
		}
		if (this.getIsTotal()) {
			return navigateToDetail(seriesId, "IoLoad");
		}
		else {
			return navigateToDetail(seriesId, "IoLoad1");
		}
	}

	/**
	 * The choice follows the latency mode, not the IOPS mode: hard disk sends "Latency" and flash
	 * disk sends "Latency1".
	 */
	public String navigateToLatencyDetail(String seriesId)
	{
		if (this.getHdAvgRespTime()) {
			return navigateToDetail(seriesId, "Latency");
		}
		else {
			return navigateToDetail(seriesId, "Latency1");
		}
	}

	/**
	 * Navigates only when the CPU chart is shown; clicks on the memory or network charts return
	 * null and stay on the page.
	 */
	public String navigateToCpuDetail(String seriesId)
	{
		if (this.getCpuChart()) {
			return navigateToDetail(seriesId, "CPU");
		}
		else {
			return null;
		}
	}

	public String navigateToFcDetail(String seriesId)
	{
		return navigateToDetail(seriesId, "FC");
	}

	public void setChartDataSrc(CellPerfChartDataSrc src)
	{
		this.m_chartDataSrc = src;
	}

	/**
	 * Creates the data source on first use through the subclass's createNewDataSrc and reuses it
	 * afterwards, until setChartDataSrc replaces it.
	 */
	public CellPerfChartDataSrc getChartDataSrc()
	{
        
		if (m_chartDataSrc == null) {
			m_chartDataSrc = createNewDataSrc();
		}
		return m_chartDataSrc;
	}

	/**
	 * Passes target, type and chart type through the inter-page message bean and returns the
	 * navigation outcome that opens the detail page; seriesId is not used.
	 */
	public String navigateToDetail(String seriesId, String chartType)
	{
		InterPageMessageBean messageBean = InterPageMessageBean
															   .getCurrentInstance();
		messageBean.getParams().put("target", this.getTargetName());
		messageBean.getParams().put("type", this.getTargetType());
		messageBean.getParams().put("chartType", chartType);

		return "goto_exadata_perform_detail";
	}

	/**
	 * Builds the availability timeline for the current view range: an up state at the range start,
	 * then for each cell alert a down state at its creation time and, for closed alerts, an up
	 * state when it closed. The list is kept in m_stateChanges and reused until the time range
	 * listener clears it.
	 */
	public List<StateChange> getStateChanges()
	{
		ExaCommon.traceFinest(m_log, "enter getStateChanges", getTargetName());

		// The list always holds at least the start state after a successful call, so an empty list
		// means nothing has been cached yet.
		if (!m_stateChanges.isEmpty()) {
			return m_stateChanges;
		}

		Date masterStartTime = TimeSelectorModel.getInstance()
																 .getViewTimeRange().getStart();
		StateChange stateChange;

		// The first entry is an up state at the start of the view range, added before the query
		// runs.
		stateChange = new StateChange(masterStartTime, m_upDesc);
		masterStartTime.toString();
		m_stateChanges.add(stateChange);

		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		// The query returns each alert's creation time formatted in the target's timezone region,
		// its duration in hours (the closed-minus-creation date difference times 24, or 0 while
		// the incident is open) and that timezone, sorted by creation time.
		String query = new StringBuilder()
																  .append(
																		  " select distinct to_char( mgmt_global.from_utc(inc.creation_date, a.timezone_region), 'YYYY-MM-DD HH24:MI:SS'), ")
																  .append(
																		  " CASE WHEN inc.open_status = 0 THEN (inc.closed_date-inc.creation_date)*24  ")
																  .append(
																		  "      ELSE 0  END AS duration, a.timezone_region")
																  .append(" from mgmt$events evt, mgmt$incidents inc, mgmt_targets a ")
																  .append(" where evt.incident_id = inc.incident_id ")
																  .append(
																		  "   and event_class='metric_alert' and inc.is_suppressed != 1 ")
																  .append(
																		  "   and event_name = 'Cell_Generated_Alert:alerttype' ")
																  .append(
																		  "   and evt.target_guid = a.target_guid and a.target_type = 'oracle_exadata' ")
																  .append(
																		  "   and a.target_name = ?  order by 1 ").toString();
		try
		{
			connection = getConnection();
			ps = connection.prepareStatement(query);
			ps.setString(1, getTargetName());
			rs = ps.executeQuery();

			// Rows come in creation order, so the down and up states are appended in time order.
			while (rs.next())
			{
				Date collectTime;

				// Timestamp.valueOf needs the yyyy-mm-dd hh:mm:ss form, which is what the query's
				// to_char format produces.
				Timestamp ts = Timestamp.valueOf(rs
																						.getString(1));
				collectTime = new Date(ts.getTime());
				float duration = rs.getFloat(2);
				String tgtTimezone = rs.getString(3);
				// Converts from the target's timezone to the timezone this JVM had when the class
				// loaded, so all state times use one zone.
				Date convertedCollTime = NLSUtil.getConvertedTimestamp(
						collectTime, tgtTimezone, omsTimezone.getID());

				stateChange = new StateChange(convertedCollTime,
															m_downDesc);
				m_stateChanges.add(stateChange);
				// A zero duration ends the loop, so the timeline ends in the down state of that
				// alert and later rows are ignored.
				if(duration >0)
				{
					// duration is in hours
					duration = duration*3600*1000;
					// Example: a duration of 0.5 hours becomes 0.5 × 3600 × 1000 = 1,800,000 ms,
					// so the up state falls 30 minutes after the down state. longValue drops any
					// fraction of a millisecond.
					stateChange = new StateChange(new Date(convertedCollTime.getTime() + new Float(duration).longValue()), m_upDesc);
					m_stateChanges.add(stateChange);
				}
				else
				{
					// the alert is still active so break
					break;
				} 
			}
		}
		catch (SQLException ex)
		{
			m_log.severe(ex.getMessage() + "\n" + query);
			// On a database error the caller gets a copy of what was built so far, and the cache
			// is cleared so the next call queries again instead of returning partial data.
			List<StateChange> partial = new ArrayList<StateChange>(m_stateChanges);
			m_stateChanges.clear();
			return partial;
		}
		finally
		{
			// Closes the statement and result set.
			JDBCUtil.close(ps, rs);
		}
		ExaCommon.traceFinest(m_log, "exit getStateChanges:\n", query);
		return m_stateChanges;
	}

	/**	 
	 * Handler for total to averge radiobutton event	  
	 */
	public void handleTotaltoAvg(ValueChangeEvent event)
	{
		// This event is not getting fired for every selection
		// so doing this hack if event selection value is null    

		if (event.getNewValue() == null) {
			// Only the string "true" (any case) counts as selected; a false or null value leaves
			// the mode unchanged.
			return;
		}

		// is radio button selected      
		Boolean at = new Boolean(event.getNewValue().toString());

		// if selection changed        
		if (at == true) {
			// change selected mode      
			setIsAverage(true);
			setIsTotal(false);

			// Reloads the IOPS columns for average mode using the disk type stored for the average
			// view.
			setIopsMetrics(false, this.getAvgIopsType());

			AdfUtil.addPartialTarget("emT:chartPanel");
		}
	}

	/**	 
	 * Handler for average to total radiobutton event	  
	 */
	public void handleAvgtoTotal(ValueChangeEvent event)
	{
		// This event is not getting fired for every selection
		// so doing this hack if event selection value is null    

		if (event.getNewValue() == null) {
			return;
		}

		// is radio button selected      
		Boolean at = new Boolean(event.getNewValue().toString());

		// if selection changed        
		if (at == true) {
			// change selected mode      
			setIsTotal(true);
			setIsAverage(false);

			// Reloads the IOPS columns for total mode using the disk type stored for the total
			// view.
			setIopsMetrics(true, this.getTotalIopsType());
			AdfUtil.addPartialTarget("emT:chartPanel");
		}
	}

	public void handleReferenceLine(ValueChangeEvent event)
	{
		// if checkbox selected          
		if (event.getNewValue() == null) {
			return;
		}

		// Unlike the mode handlers, both true and false are applied here, so clearing the checkbox
		// hides the reference line.
		Boolean temp = new Boolean(event.getNewValue().toString());

		if (temp == true) {
			setIsShowReferenceLine(true);
		}
		else {
            setIsShowReferenceLine(false);
		}

		AdfUtil.addPartialTarget("emT:chartPanel");
	}

	// Radio Selection event for Latency Chart

	public void hardToFlashRespTime(ValueChangeEvent event)
	{
		// This event is not getting fired for every selection
		// so doing this hack if event selection value is null    

		if (event.getNewValue() == null) {
			return;
		}

		// is radio button selected      
		Boolean at = new Boolean(event.getNewValue().toString());
        
		// Switches the latency chart to the flash-disk key of the same aggregated metric and to
		// the flash-disk title. The panel is redrawn even when the new value is false.
		ResourceBundle rb = getBundle(false);
		// if selection changed        
		if (at == true) {
			// change selected mode      
			setHdAvgRespTime(false);
			setRespTimeMetricName("Aggregated_HardNFlashDisk_Metric");
			setRespTimeMetricKey("FlashDisk");
			setRespTimeChartTitle(rb.getString("AVG_RESPTIME_FOR_ALL_FD"));
			AdfUtil.addPartialTarget("emT:chartPanel");
		}
		AdfUtil.addPartialTarget("emT:chartPanel");
	}

	public void flashtoHardRespTime(ValueChangeEvent event)
	{
		// This event is not getting fired for every selection
		// so doing this hack if event selection value is null    

		if (event.getNewValue() == null) {
			return;
		}

		// is radio button selected      
		Boolean at = new Boolean(event.getNewValue().toString());
		// Reverse of hardToFlashRespTime: it restores the hard-disk key and title used by
		// initializeData.
		ResourceBundle rb = getBundle(false);

		// if selection changed        
		if (at == true) {
			// change selected mode      
			setHdAvgRespTime(true);
			setRespTimeMetricName("Aggregated_HardNFlashDisk_Metric");
			setRespTimeMetricKey("HardDisk");
			setRespTimeChartTitle(rb.getString("AVG_RESPTIME_FOR_ALL_HD"));
			AdfUtil.addPartialTarget("emT:chartPanel");
		}
	}

	// Radio Selection event for Total and All Disks / flash Disks / Hard Disks /Flash Cache
	public void handleTotalIops(ValueChangeEvent event)
	{
		// A null value keeps the stored total disk type, but the columns are still reloaded and
		// the panel redrawn.
		if (event.getNewValue() != null) {
			setTotalIopsType(event.getNewValue().toString());
		}

		this.setIopsMetrics(this.getIsTotal(), this.getTotalIopsType());
		AdfUtil.addPartialTarget("emT:chartPanel");
	}

	// Radio Selection event for average and All Disks / flash Disks / Hard Disks /Flash Cache
	public void handleAvgIops(ValueChangeEvent event)
	{
		if (event.getNewValue() != null) {
			setAvgIopsType(event.getNewValue().toString());
		}

		// Passes the current mode flag together with the average disk type.
		this.setIopsMetrics(this.getIsTotal(), this.getAvgIopsType());
		AdfUtil.addPartialTarget("emT:chartPanel");
	}

	/*Accessor	*/
	public void setMaxValueDataSrc(GuidanceLineDataSrc maxValueDataSrc)
	{
		this.maxValueDataSrc = maxValueDataSrc;
	}

	/**
	* @return the guidance line data source
	*/
	public GuidanceLineDataSrc getMaxValueDataSrc()
	{
		// Builds the data source and the max-value map together on first use; later calls return
		// the same object.
		if (maxValueDataSrc == null) {
			Map<String, Float> map = getMaxValueMap();
			maxValueDataSrc = new GuidanceLineDataSrc();
			maxValueDataSrc.setMaxValueMap(map);
		}

		return maxValueDataSrc;
	}

	/*Accessor: read max value from repository	*/
	protected Map<String, Float> getMaxValueMap()
	{
		// Loaded once from the repository for this target and cached for the life of the bean.
		if (maxValueMap == null) {
			maxValueMap = GuidanceLineDataSrc.computeMaxValueMap(this
																				 .getTargetName(), this
																										   .getTargetType(),
					this.getConnection());
		}

		return maxValueMap;
	}

	/**
	* Helper Function: Get resource bundle
	* @return untranslated bundle if true, translated bundle otherwise
	*/
	protected ResourceBundle getBundle(boolean untranslated)
	{
		// Both bundles are looked up for the client's locale on every call.
		Locale locale = NLSUtil.getClientLocale();

		if (untranslated == true) {
			return ResourceBundle.getBundle(DbExadataModelUntranslatedMsg.class
																			.getName(), locale);
		}
		else {
			return ResourceBundle.getBundle(DbExadataModelMsg.class.getName(),
					locale);
		}
	}

	/**
	 * Maps the mode (total or average) and the disk type to the column names. The mode picks the
	 * "sum_" or "avg_" prefix, and the disk type picks the metric, the key and the cd/pd/fd part
	 * of the max columns. Example: average with "harddisks" gives avg_cd_read_iops, key HardDisk
	 * and avg_cl_maxpdiops. A value such as "flashcache" matches no branch, so the previous
	 * columns stay in place.
	 */
	private void setIopsMetrics(boolean bIsTotal, String val)
	{
		ResourceBundle rb = getBundle(false);
		// All disks use Aggregated_CellDisk_Metric with a null key. Hard and flash disks share
		// Aggregated_HardNFlashDisk_Metric and are told apart only by the HardDisk or FlashDisk
		// key.
		if (bIsTotal == true) {
			if (val.equals("alldisks")) {
				this.setIopsChartTitle(rb.getString("TOTAL_IOLOAD_FOR_ALL_DISKS"));
				setIopsMetricName("Aggregated_CellDisk_Metric");
				setIopsRCol("sum_cd_read_iops");
				setIopsWCol("sum_cd_write_iops");
				setThroughputRCol("sum_cd_read_throughput");
				setThroughputWCol("sum_cd_write_throughput");
				setIoloadCol("sum_cd_io_load");
				setIopsMetricKey(null);

				setMaxMetricName("Cell_Metric");
				setIopsMaxCol("sum_cl_maxcdiops");
				setMbpsMaxCol("sum_cl_maxcdmbps");
				setDwhLoadMaxCol("sum_cl_maxcddwh");
				setOltpLoadMaxCol("sum_cl_maxcdoltp");
				setMaxMetricKey(null);
			}
			else
			if (val.equals("harddisks")) {
				this.setIopsChartTitle(rb.getString("TOTAL_IOLOAD_FOR_ALL_HD"));
				setIopsMetricName("Aggregated_HardNFlashDisk_Metric");
				setIopsRCol("sum_cd_read_iops");
				setIopsWCol("sum_cd_write_iops");
				setThroughputRCol("sum_cd_read_throughput");
				setThroughputWCol("sum_cd_write_throughput");
				setIoloadCol("sum_cd_io_load");
				// The read, write, throughput and load columns are the same as for all disks; only
				// the key and the max columns change.
				setIopsMetricKey("HardDisk");

				setMaxMetricName("Cell_Metric");
				setIopsMaxCol("sum_cl_maxpdiops");
				setMbpsMaxCol("sum_cl_maxpdmbps");
				setDwhLoadMaxCol("sum_cl_maxpddwh");
				setOltpLoadMaxCol("sum_cl_maxpdoltp");
				setMaxMetricKey(null);
			}
			else if (val.equals("flashdisks"))
			{
				this.setIopsChartTitle(rb.getString("TOTAL_IOLOAD_FOR_ALL_FD"));
				setIopsMetricName("Aggregated_HardNFlashDisk_Metric");
				setIopsRCol("sum_cd_read_iops");
				setIopsWCol("sum_cd_write_iops");
				setThroughputRCol("sum_cd_read_throughput");
				setThroughputWCol("sum_cd_write_throughput");
				setIoloadCol("sum_cd_io_load");
				setIopsMetricKey("FlashDisk");

				setMaxMetricName("Cell_Metric");
				setIopsMaxCol("sum_cl_maxfdiops");
				setMbpsMaxCol("sum_cl_maxfdmbps");
				setDwhLoadMaxCol("sum_cl_maxfddwh");
				setOltpLoadMaxCol("sum_cl_maxfdoltp");
				setMaxMetricKey(null);
			}
		}
		else // For average selection
		{
			// Same structure as the total branch, with every column name using the avg_ prefix.
			if (val.equals("alldisks")) {
				this.setIopsChartTitle(rb.getString("AVG_IOLOAD_FOR_ALL_DISKS"));
				setIopsMetricName("Aggregated_CellDisk_Metric");
				setIopsRCol("avg_cd_read_iops");
				setIopsWCol("avg_cd_write_iops");
				setThroughputRCol("avg_cd_read_throughput");
				setThroughputWCol("avg_cd_write_throughput");
				setIoloadCol("avg_cd_io_load");
				setIopsMetricKey(null);

				setMaxMetricName("Cell_Metric");
				setIopsMaxCol("avg_cl_maxcdiops");
				setMbpsMaxCol("avg_cl_maxcdmbps");
				setDwhLoadMaxCol("avg_cl_maxcddwh");
				setOltpLoadMaxCol("avg_cl_maxcdoltp");
				setMaxMetricKey(null);
			}
			else if (val.equals("harddisks")) {
				this.setIopsChartTitle(rb.getString("AVG_IOLOAD_FOR_ALL_HD"));
				setIopsMetricName("Aggregated_HardNFlashDisk_Metric");
				setIopsRCol("avg_cd_read_iops");
				setIopsWCol("avg_cd_write_iops");
				setThroughputRCol("avg_cd_read_throughput");
				setThroughputWCol("avg_cd_write_throughput");
				setIoloadCol("avg_cd_io_load");
				setIopsMetricKey("HardDisk");

				setMaxMetricName("Cell_Metric");
				setIopsMaxCol("avg_cl_maxpdiops");
				setMbpsMaxCol("avg_cl_maxpdmbps");
				setDwhLoadMaxCol("avg_cl_maxpddwh");
				setOltpLoadMaxCol("avg_cl_maxpdoltp");
				setMaxMetricKey(null);
			}
			else if (val.equals("flashdisks"))
			{
				this.setIopsChartTitle(rb.getString("AVG_IOLOAD_FOR_ALL_FD"));
				setIopsMetricName("Aggregated_HardNFlashDisk_Metric");
				setIopsRCol("avg_cd_read_iops");
				setIopsWCol("avg_cd_write_iops");
				setThroughputRCol("avg_cd_read_throughput");
				setThroughputWCol("avg_cd_write_throughput");
				setIoloadCol("avg_cd_io_load");
				setIopsMetricKey("FlashDisk");

				setMaxMetricName("Cell_Metric");
				setIopsMaxCol("avg_cl_maxfdiops");
				setMbpsMaxCol("avg_cl_maxfdmbps");
				setDwhLoadMaxCol("avg_cl_maxfddwh");
				setOltpLoadMaxCol("avg_cl_maxfdoltp");
				setMaxMetricKey(null);
			}
		}
	}

	/**
	 * Selecting one CPU-panel chart clears the other two flags, which keeps exactly one true, then
	 * reloads the columns through setCpuMetric. A false value is ignored, so deselecting never
	 * leaves all three off.
	 */
	public void selectCpu(ValueChangeEvent event)
	{
		if (event.getNewValue() == null) {
			return;
		}

		boolean temp = new Boolean(event.getNewValue().toString());

		if (temp == true) {
			setCpuChart(temp);
			setMemoryChart(false);
			setNetworkChart(false);
			setCpuMetric();
			AdfUtil.addPartialTarget("emT:chartPanel");
		}
	}

	public void selectMemory(ValueChangeEvent event)
	{
		if (event.getNewValue() == null) {
			return;
		}

		boolean temp = new Boolean(event.getNewValue().toString());
		if (temp == true) {
			setCpuChart(false);
			setMemoryChart(temp);
			setNetworkChart(false);
			setCpuMetric();
			AdfUtil.addPartialTarget("emT:chartPanel");
		}
	}

	public void selectNetwork(ValueChangeEvent event)
	{
		if (event.getNewValue() == null) {
			return;
		}

		boolean temp = new Boolean(event.getNewValue().toString());
		if (temp == true) {
			setCpuChart(false);
			setMemoryChart(false);
			setNetworkChart(temp);
			setCpuMetric();
			AdfUtil.addPartialTarget("emT:chartPanel");
		}
	}

	/**
	 * Flash cache selectors keep exactly one of the three flags true. They change no metric
	 * columns, because the getters decide what is shown.
	 */
	public void selectFlashCacheUsage(ValueChangeEvent event)
	{
		if (event.getNewValue() == null) {
			return;
		}

		boolean temp = new Boolean(event.getNewValue().toString());
		if (temp == true) {
			setFcUsage(temp);
			setFcIops(false);
			setFcMbps(false);
			AdfUtil.addPartialTarget("emT:chartPanel");
		}
	}

	public void selectFlashCacheIops(ValueChangeEvent event)
	{
		if (event.getNewValue() == null) {
			return;
		}

		boolean temp = new Boolean(event.getNewValue().toString());
		if (temp == true) {
			setFcUsage(false);
			setFcIops(temp);
			setFcMbps(false);
			AdfUtil.addPartialTarget("emT:chartPanel");
		}
	}

	public void selectFlashCacheMbps(ValueChangeEvent event)
	{
		if (event.getNewValue() == null) {
			return;
		}

		boolean temp = new Boolean(event.getNewValue().toString());
		if (temp == true) {
			setFcUsage(false);
			setFcIops(false);
			setFcMbps(temp);
			AdfUtil.addPartialTarget("emT:chartPanel");
		}
	}

	/**
	 * Picks the columns for whichever flag is set, checking network first, then CPU, then memory.
	 * If all three are false, nothing changes.
	 */
	private void setCpuMetric()
	{
		ExaCommon.traceFinest(m_log, "setCpuMetric", Boolean.toString(m_networkChart), Boolean
																					   .toString(m_cpuChart), Boolean
																															  .toString(m_memoryChart));

		ResourceBundle rb = getBundle(false);
		ResourceBundle rbUn = getBundle(true);
		if (this.getNetworkChart()) {

			this.setCpuChartTitle(rb.getString("NETWORK"));
			setCpuMetricName("Cell_Metric");
			setCpuMetricCol1("network_sent");
			setCpuMetricCol2("network_received");
			// Network is the only choice that fills the second column, with sent and received
			// values, so it is the only one that sets m_columnNeeded to true.
			setColumnNeeded(true);
			setCpuMetricKey(null);
		}
		else if (this.getCpuChart()) {
			this.setCpuChartTitle(rbUn.getString("CPU"));
			setCpuMetricName("Cell_Metric");
			setCpuMetricCol1("cpu_utilization");
			setCpuMetricCol2("");
			setColumnNeeded(false);
			setCpuMetricKey(null);
		}
		else if (getMemoryChart()) {
			setCpuChartTitle(rb.getString("MEMORY"));
			setCpuMetricName("Cell_Metric");
			setCpuMetricCol1("memory_utilization");
			setCpuMetricCol2("");
			setColumnNeeded(false);
			setCpuMetricKey(null);
		}
	}

	/**
	 * Called from the constructor; in this class it always leaves flash cache unavailable.
	 */
	protected void isFlashCacheEnabled()
	{

		m_flashcacheAvailable = false;
	}

	public boolean isEnableReferenceLineFeature()
	{

		return m_supportReference;
	}

	/**
	 * Captured once when the class loads; getStateChanges uses it as the target zone for alert
	 * times.
	 */
	private static TimeZone	omsTimezone	= TimeZone.getDefault();
	private static Logger	m_log		= Logger.getLogger(CellPerformBean.class);

	/**
	 * Sets the IOPS, max and response-time keys at once; the CPU key is not changed.
	 */
	public void setAllMetricKey(String key)
	{
		setIopsMetricKey(key);
		setMaxMetricKey(key);
		setRespTimeMetricKey(key);
	}
	
	/**
	 * Result comes from XaModelUtil for this target and is stored for isFlashOnly.
	 */
	private void checkIsFlashOnly() 
	{
		m_flashOnly = XaModelUtil.isFlashOnly(
			this.getTargetName(),
			this.getTargetType());
	}

	
	public boolean isFlashOnly() 
	{
		return m_flashOnly;
	}  
	
	/**
	 * Runs only when the storage type configuration is available (see the constructor).
	 */
	private void checkIsHardDriveOnly() 
	{
		m_bHardDriveOnly = XaModelUtil.isHardDriveOnly(
			this.getTargetName(),
			this.getTargetType());
	}
	
	public boolean isHardDriveOnly() 
	{
		return m_bHardDriveOnly;
	}  
	
	private void checkIsExaStorageTypeConfigAvail()
	{
		m_exaStorageConfigAvail = XaModelUtil.isExaStorageTypeConfigAvail(this.getTargetName(), this.getTargetType());
		// Any answer other than NOT_AVAILABLE counts as available.
		m_exaStorageTypeConfigAvail =(m_exaStorageConfigAvail == XaModelUtil.ExaStorageTypeIsAvail.NOT_AVAILABLE) ? false : true; 
	}
	
	// To check if flash drive is present in physical disk
	private void checkIsFlashDrivePresentInPhyDisk()
	{		
		// Runs only when the storage type configuration is available; otherwise the field keeps
		// its default of true.
		m_bFlashDrivePresentInPhyDisk = XaModelUtil.isFlashDrivePresentInPhyDisk(this.getTargetName(), this.getTargetType());		
	}
	
	public boolean isFlashDrivePresentInPhyDisk()
	{
		return m_bFlashDrivePresentInPhyDisk;
	}

	public boolean isMixedXTConfig()
	{
		return m_isMixedXTConfig;
	}
	
	
	/**
	 * Builds the note shown for a mixed target, where some cells have flash and others do not. The
	 * message always starts with the translated note and gets an HTML list of the flash cells only
	 * when the target is mixed. A target with no flash cells, or one where every cell has flash,
	 * keeps the bare note and a false flag.
	 */
	public void buildMixedXTConfigMessage()
	{
		ResourceBundle rb = getBundle(false);
		StringBuffer desc	= new StringBuffer(rb.getString("MIXED_XT_ENV_NOTE"));
		
		try
		{
			List<String> cellsWithFlash = XaModelUtil.getCellsWithFlash(this.getTargetName(), this.getTargetType());
			
			// Uses the execution context's connection, not getConnection.
			int cellCount				= XaModelUtil.getCellMembersCount(m_log, EMExecutionContext.getExecutionContext().getConnection(), 
							this.getTargetType(), this.getTargetName());
			
			m_log.info("buildMixedXTConfigMessage cellCount:" + cellCount + "cellsWithFlashCount: "+ cellsWithFlash.size());
			
			// Example: with 3 member cells and 1 cell with flash, 1 < 3 and 1 ≠ 0, so the target
			// counts as mixed.
			if( cellsWithFlash.size() < cellCount && cellsWithFlash.size() != 0)
			{
				m_isMixedXTConfig		= true;
				StringBuffer cellStr	= new StringBuffer();

				// The list opens on the first item and closes on the last, so a one-item list gets
				// both tags in the same pass.
				for(int i = 0; i < cellsWithFlash.size(); i++)
				{
					if(i == 0)
						desc.append(" <br> <ul>");
					desc.append(" <li> " + cellsWithFlash.get(i) + " </li>");
					if(i == cellsWithFlash.size()-1)
						desc.append(" </ul></br>");                		
				}
			} 
		}
		catch (SQLException e) 
		{
			// On a database error the flag keeps its current value and the message is just the
			// bare note.
			m_log.severe("Not able to check if mixed XT Target");
		}
		
		// Stored even when the target is not mixed; isMixedXTConfig tells whether the list part
		// was added.
		m_mixedXTConfigMessage = desc.toString();
	}

	public String getMixedXTConfigMessage()
	{
		return m_mixedXTConfigMessage;
	}
	
	public boolean isExaStorageTypeConfigAvail()
	{
		return m_exaStorageTypeConfigAvail;
	}
	

}
