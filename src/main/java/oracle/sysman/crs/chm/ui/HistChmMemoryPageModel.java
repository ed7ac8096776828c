/*
 * Builds two graph data models over a 24-hour window of history for the cluster named in the
 * current page context: the free physical memory percent of each host and the free swap memory
 * percent of each host. The constructor captures the cluster name and type. After construction,
 * initializeData loads the available history period into minDate/maxDate, then the samples into
 * metricHistory, then turns those samples into both models. onChangeOfDate repeats the last two
 * steps for selectedDate. Both chart builders read the shared metricHistory, so they can only run
 * once populateMetricHistory has left it non-null.
 */
package oracle.sysman.crs.chm.ui;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TreeMap;
import java.util.Vector;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.adf.view.faces.bi.model.DataModel;
import oracle.adf.view.faces.bi.model.GraphDataModel;
import oracle.dss.dataView.LocalXMLDataSource;
import oracle.sysman.crs.chm.util.CHMUtil;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class HistChmMemoryPageModel extends EMObject {

	private static Logger m_logger = Logger
			.getLogger(HistChmMemoryPageModel.class.getName());

	private String clusterName = null;
	private String clusterType = null;

	/**
	 * The populate*ChartsModel methods build these, and a date change that finds no history sets
	 * them back to null; the getters below hide the null from the page.
	 */
	DataModel m_PhysicalMemoryDataModel = null;
	DataModel m_SwapMemoryDataModel = null;
	/**
	 * Holds one MetricResult per collection time, each carrying per-host value rows; each fetch
	 * replaces it.
	 */
	Vector metricHistory = null;

	// bound to the selected date widget
	private Date selectedDate;

	/**
	 * The history-period query fills both bounds; maxDate also anchors the default window when no
	 * date is selected.
	 */
	private Date minDate;

	private Date maxDate;

	private UIGraph physicalMemoryGraph = new UIGraph();
	private UIGraph swapMemoryGraph = new UIGraph();

	public HistChmMemoryPageModel() {
		initialize();
	}

	/**
	 * A missing name or type becomes a blank string, so the later metric queries always receive a
	 * non-null value.
	 */
	private void initialize() {
		// obtain the clusterName/clusterType for which this model will be
		// operating on
		EMContext emContext = EMContext.getCurrentEMContext();
		ContextObject pageContext = emContext.getPageContext();
		clusterName = pageContext.getName();
		clusterType = pageContext.getType();
		if (clusterName == null) {
			clusterName = "";
		}
		if (clusterType == null) {
			clusterType = "";
		}
	}

	@PostConstruct
	public void initializeData() {
		// Order matters here: the default window in populateMetricHistory is computed from
		// maxDate, so the period must be loaded first.
		populateMinMaxDates();
		populateMetricHistory();
		// The charts are built only when some attempt returned history; otherwise the models stay
		// null and the getters show empty graphs.
		if (metricHistory != null) {
			populatePhysicalMemoryChartsModel();
			populateSwapMemoryChartsModel();
		}
	}

	/**
	 * Expects selectedDate to already hold the chosen date, so the refetch covers the 24 hours
	 * starting at that date.
	 */
	public void onChangeOfDate(ActionEvent event) {
		populateMetricHistory();
		if (metricHistory != null) {
			populatePhysicalMemoryChartsModel();
			populateSwapMemoryChartsModel();
		} else {
			// Clearing both models keeps the previous date's charts from staying on screen when
			// the new date has no history.
			m_PhysicalMemoryDataModel = null;
			m_SwapMemoryDataModel = null;
		}
	}

	protected void populateMinMaxDates() {
		ArrayList<Timestamp> datesMetricHistory = null;
		MetricResult metResult = null;
		FacesContext facesCtx = FacesContext.getCurrentInstance();
		HttpServletRequest req = (HttpServletRequest) facesCtx
				.getExternalContext().getRequest();
		// Makes up to 30 immediate attempts; a thrown exception is logged before the next attempt
		// starts, and the loop ends at the first non-null result.
		for (int i = 0; i < 30; i++) {
			try {
				metResult = DBUtil.getMetricResult(req, clusterName,
						clusterType, "CHMHISTPERIOD", "CHM-MANAGEMENT-DB",
						"OVERVIEW");
				datesMetricHistory = (ArrayList) metResult.getDataObject();
			} catch (Exception ex) {
				m_logger.severe(ex.toString(), ex);
			}
			if (datesMetricHistory != null)
				break;
		}
		// If all 30 attempts fail, datesMetricHistory is still null and the dates are left as
		// they are. Element 0 is taken as the earliest time, with its time of day
		// cleared, and element 1 as the latest.
		if (datesMetricHistory != null) {
			minDate = CHMUtil.zeroOutTimeComponents(datesMetricHistory.get(0));
			maxDate = datesMetricHistory.get(1);
		}
	}

	public void populateMetricHistory() {
		MetricResult metResult = null;
		FacesContext facesCtx = FacesContext.getCurrentInstance();
		HttpServletRequest req = (HttpServletRequest) facesCtx
				.getExternalContext().getRequest();
		// Up to 30 immediate attempts, stopping at the first non-null history. The old history
		// is cleared first, so it is null if every attempt fails.
		metricHistory = null;
		for (int i = 0; i < 30; i++) {
			try {
				// With no date chosen, the window is the 24 hours ending at maxDate, so a maxDate
				// of 10:00 gives 10:00 the day before through 10:00. With a date chosen, it is the
				// 24 hours starting at selectedDate. 86400000 ms is 24 × 60 × 60 × 1000.
				if (selectedDate == null) {

					ArrayList<Timestamp> dateRange = new ArrayList<Timestamp>();
					Timestamp startTime = new Timestamp(maxDate.getTime());
					// set it back by 24 hrs
					startTime.setTime(startTime.getTime() - 86400000);
					dateRange.add(startTime);
					Timestamp endTime = new Timestamp(maxDate.getTime());
					dateRange.add(endTime);

					metResult = DBUtil.getMetricResult(req, clusterName,
							clusterType, "CHMMEMORYHIST", "CHM-MANAGEMENT-DB",
							dateRange);
					metricHistory = (Vector) metResult.getDataObject();

				} else {

					ArrayList<Timestamp> dateRange = new ArrayList<Timestamp>();
					Timestamp startTime = new Timestamp(selectedDate.getTime());
					dateRange.add(startTime);
					Timestamp endTime = new Timestamp(selectedDate.getTime());
					endTime.setTime(endTime.getTime() + 86400000);
					dateRange.add(endTime);
					metResult = DBUtil.getMetricResult(req, clusterName,
							clusterType, "CHMMEMORYHIST", "CHM-MANAGEMENT-DB",
							dateRange);
					metricHistory = (Vector) metResult.getDataObject();
				}
			} catch (Exception ex) {
				m_logger.severe(ex.toString(), ex);
			}

			if (metricHistory != null)
				break;
		}
	}

	/**
	 * Rows are the sorted host names, and columns are the sample times formatted as hour, minutes
	 * and AM/PM in the page locale. Each sample starts from a copy of the zero-filled host map, so
	 * a host missing from that sample charts as 0, and a repeated host keeps its later row.
	 * TreeMap.values() follows key order, so each list lines up with rowLabels: for hosts b and a,
	 * with only a=40 in a sample, the rows are [a, b] and the values are [40.0, 0.0].
	 */
	public void populatePhysicalMemoryChartsModel() {
		ArrayList<String> colLabels = new ArrayList<String>();
		ArrayList<String> rowLabels = new ArrayList<String>();
		ArrayList<ArrayList<Float>> values = new ArrayList<ArrayList<Float>>();

		DateFormat dateFormat = new SimpleDateFormat("h:mm a", getLocale());

		TreeMap<String, Float> hostNameMap = getRowLabels(metricHistory);
		rowLabels = new ArrayList<String>(hostNameMap.keySet());

		for (int i = 0; i < metricHistory.size(); i++) {
			MetricResult result = (MetricResult) metricHistory.get(i);
			Vector valueRows = result.getValueRows();
			TreeMap<String, Float> tempHostMap = (TreeMap) hostNameMap.clone();
			// A sample without value rows adds neither a column label nor a value list, which
			// keeps the labels and the lists the same length.
			if (valueRows != null) {
				colLabels.add(dateFormat.format(result.getComputeDate()));
				for (int k = 0; k < valueRows.size(); k++) {
					ValueRow row = (ValueRow) valueRows.get(k);
					String hostName = row.getValue("HostName");
					float memoryUtil = row.getNumValue("PhysicalMemoryFreePercent");
					tempHostMap.put(hostName, memoryUtil);
				}
				ArrayList<Float> list = new ArrayList<Float>(tempHostMap
						.values());
				values.add(list);
			}
		}
		m_PhysicalMemoryDataModel = createDataSource(colLabels, rowLabels,
				values);
	}

	/**
	 * Same layout as the physical memory chart, but reading the free swap percentage instead.
	 */
	public void populateSwapMemoryChartsModel() {
		ArrayList<String> colLabels = new ArrayList<String>();
		ArrayList<String> rowLabels = new ArrayList<String>();
		ArrayList<ArrayList<Float>> values = new ArrayList<ArrayList<Float>>();

		DateFormat dateFormat = new SimpleDateFormat("h:mm a", getLocale());

		TreeMap<String, Float> hostNameMap = getRowLabels(metricHistory);
		rowLabels = new ArrayList<String>(hostNameMap.keySet());

		for (int i = 0; i < metricHistory.size(); i++) {
			MetricResult result = (MetricResult) metricHistory.get(i);
			Vector valueRows = result.getValueRows();
			TreeMap<String, Float> tempHostMap = (TreeMap) hostNameMap.clone();
			if (valueRows != null) {
				colLabels.add(dateFormat.format(result.getComputeDate()));
				for (int k = 0; k < valueRows.size(); k++) {
					ValueRow row = (ValueRow) valueRows.get(k);
					String hostName = row.getValue("HostName");
					float memoryUtil = row.getNumValue("SwapMemoryFreePercent");
					tempHostMap.put(hostName, memoryUtil);
				}
				ArrayList<Float> list = new ArrayList<Float>(tempHostMap
						.values());
				values.add(list);
			}
		}
		m_SwapMemoryDataModel = createDataSource(colLabels, rowLabels, values);
	}

	/**
	 * Turns the lists into arrays: one label array for each axis and one inner array for each
	 * value list, in the order they were added, all wrapped as a graph model.
	 */
	public static DataModel createDataSource(ArrayList<String> cols,
			ArrayList<String> rows, ArrayList<ArrayList<Float>> data) {
		Object[] colLabels = cols.toArray();
		Object[] rowLabels = rows.toArray();

		Object[] dataList = data.toArray();
		Object[][] dataArray = new Object[dataList.length][];

		for (int i = 0; i < dataList.length; i++) {
			dataArray[i] = ((ArrayList) dataList[i]).toArray();
		}
		LocalXMLDataSource dataSource = new LocalXMLDataSource(colLabels,
				rowLabels, dataArray);
		return new GraphDataModel(dataSource);
	}

	/**
	 * Collects each distinct HostName from the samples that have value rows and maps it to 0,
	 * giving a template; the TreeMap keeps the names in natural String order, which sets the row
	 * order of both charts.
	 */
	public TreeMap<String, Float> getRowLabels(Vector metricHistory) {
		TreeMap<String, Float> hostNames = new TreeMap<String, Float>();

		// obtain the list of host names
		for (int i = 0; i < metricHistory.size(); i++) {
			MetricResult result = (MetricResult) metricHistory.get(i);
			Vector valueRows = result.getValueRows();
			if (valueRows != null) {
				for (int k = 0; k < valueRows.size(); k++) {
					ValueRow row = (ValueRow) valueRows.get(k);
					String hostName = row.getValue("HostName");
					if (!hostNames.containsKey(hostName)) {
						hostNames.put(hostName, 0F);
					}
				}
			}
		}
		return hostNames;
	}

	/**
	 * Returns a fresh empty model while none is built, so the graph is never handed null.
	 */
	public DataModel getPhysicalMemoryChartModel() {
		if (m_PhysicalMemoryDataModel == null) {
			return (new GraphDataModel());
		}
		return m_PhysicalMemoryDataModel;
	}

	public DataModel getSwapMemoryChartModel() {
		if (m_SwapMemoryDataModel == null) {
			return (new GraphDataModel());
		}
		return m_SwapMemoryDataModel;
	}

	public void setSelectedDate(Date selectedDate) {
		this.selectedDate = selectedDate;
	}

	public Date getSelectedDate() {
		return selectedDate;
	}

	public void setMinDate(Date minDate) {
		this.minDate = minDate;
	}

	public Date getMinDate() {
		return minDate;
	}

	public void setMaxDate(Date maxDate) {
		this.maxDate = maxDate;
	}

	public Date getMaxDate() {
		return maxDate;
	}
	
	/**
	 * Gives the chosen date as month/day/four-digit year, or null before any date is chosen.
	 */
	public String getReportDate() {
		if (selectedDate == null)
			return null;
		SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
		String reportDate = df.format(selectedDate);
        return reportDate;
    }

	/**
	 * Applies the legend marker shape setting each time the page binds a graph component.
	 */
	public void setPhysicalMemoryGraph(UIGraph physicalMemoryGraph) {
		this.physicalMemoryGraph = physicalMemoryGraph;
		this.physicalMemoryGraph.setMarkerShapeInLegend(2);
	}

	public UIGraph getPhysicalMemoryGraph() {
		return physicalMemoryGraph;
	}

	public void setSwapMemoryGraph(UIGraph swapMemoryGraph) {
		this.swapMemoryGraph = swapMemoryGraph;
		this.swapMemoryGraph.setMarkerShapeInLegend(2);
	}

	public UIGraph getSwapMemoryGraph() {
		return swapMemoryGraph;
	}

}
