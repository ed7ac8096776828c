/*
 * Builds one graph data model with the read and write throughput of a single network interface,
 * the one given by the nicId page parameter, over a 24-hour window for the cluster in the current
 * page context. The constructor loads the message bundle and the cluster and interface
 * identifiers. After construction, initialize loads the history period into minDate/maxDate and
 * then the chart, and onChangeOfDate rebuilds the chart for selectedDate. The chart getter returns
 * an empty model while none is built.
 */
package oracle.sysman.crs.chm.ui;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.ResourceBundle;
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

public class HistChmNetworkInterfacePageModel extends EMObject {

	private static Logger m_logger = Logger
			.getLogger(HistChmNetworkInterfacePageModel.class.getName());

	private String clusterName = null;
	private String clusterType = null;
	private String nicId = null;

	/**
	 * Supplies the localized READ_IO and WRITE_IO labels, which serve both as the row labels and
	 * as the keys of the per-sample map.
	 */
	ResourceBundle rscBundle;

	DataModel nicIODataModel = null;

	// bound to the selected date widget
	private Date selectedDate;

	private Date minDate;

	private Date maxDate;

	private UIGraph nicIOGraph = new UIGraph();

	/**
	 * Runs at construction; the history queries run later in initialize, and they need the
	 * identifiers set here.
	 */
	public HistChmNetworkInterfacePageModel() {
		initializeData();
	}

	public void initializeData() {
		rscBundle = ResourceBundle.getBundle(
				"oracle.sysman.crs.chm.ui.CrsChmUiMsg", getLocale());

		// obtain the clusterName/clusterType for which this model will be
		// operating on
		EMContext emContext = EMContext.getCurrentEMContext();
		ContextObject pageContext = emContext.getPageContext();
		clusterName = pageContext.getName();
		clusterType = pageContext.getType();
		Map<String, Object> paramMap = pageContext.getParamMap();
		setNicId((String) paramMap.get("nicId"));
		if (clusterName == null) {
			clusterName = "";
		}
		if (clusterType == null) {
			clusterType = "";
		}
		// Missing values become blank strings, so the later queries and the nicId comparison never
		// see null.
		if (nicId == null) {
			nicId = "";
		}
	}

	@PostConstruct
	public void initialize() {
		// maxDate must be loaded first, because the default window in populateChartsModel ends at
		// it.
		populateMinMaxDates();
		populateChartsModel();
	}

	public void onChangeOfDate(ActionEvent event) {
		populateChartsModel();
	}

	protected void populateMinMaxDates() {
		ArrayList<Timestamp> datesMetricHistory = null;
		MetricResult metResult = null;
		FacesContext facesCtx = FacesContext.getCurrentInstance();
		HttpServletRequest req = (HttpServletRequest) facesCtx
				.getExternalContext().getRequest();
		for (int i = 0; i < 30; i++) {
			try {
				metResult = DBUtil.getMetricResult(req, clusterName,
						clusterType, "CHMHISTPERIOD", "CHM-MANAGEMENT-DB",
						"NETWORK");
				datesMetricHistory = (ArrayList) metResult.getDataObject();
			} catch (Exception ex) {
				m_logger.severe(ex.toString(), ex);
			}
			if (datesMetricHistory != null)
				break;
		}
		// If all 30 attempts fail, datesMetricHistory is still null and the dates stay unset.
		// Element 0 is the earliest time, with its time of day cleared, and element 1 is the latest.
		if (datesMetricHistory != null) {
			minDate = CHMUtil.zeroOutTimeComponents(datesMetricHistory.get(0));
			maxDate = datesMetricHistory.get(1);
		}
	}

	private void populateChartsModel() {
		Vector metricHistory = null;
		MetricResult metResult = null;
		FacesContext facesCtx = FacesContext.getCurrentInstance();
		HttpServletRequest req = (HttpServletRequest) facesCtx
				.getExternalContext().getRequest();
		// Up to 30 immediate attempts. When every attempt fails, nicIODataModel is cleared so
		// that an empty graph is shown.
		for (int i = 0; i < 30; i++) {
			try {
				// With no date chosen, the window is the 24 hours ending at maxDate; with one
				// chosen, it is the 24 hours starting at selectedDate, 86400000 ms in each case.
				if (selectedDate == null) {

					ArrayList<Timestamp> dateRange = new ArrayList<Timestamp>();
					Timestamp startTime = new Timestamp(maxDate.getTime());
					// set it back by 24 hrs
					startTime.setTime(startTime.getTime() - 86400000);
					dateRange.add(startTime);
					Timestamp endTime = new Timestamp(maxDate.getTime());
					dateRange.add(endTime);

					metResult = DBUtil.getMetricResult(req, clusterName,
							clusterType, "CHMNETWORKINTERFACEIOHIST",
							"CHM-MANAGEMENT-DB", dateRange);
					metricHistory = (Vector) metResult.getDataObject();

				} else {

					ArrayList<Timestamp> dateRange = new ArrayList<Timestamp>();
					Timestamp startTime = new Timestamp(selectedDate.getTime());
					dateRange.add(startTime);
					Timestamp endTime = new Timestamp(selectedDate.getTime());
					endTime.setTime(endTime.getTime() + 86400000);
					dateRange.add(endTime);
					metResult = DBUtil.getMetricResult(req, clusterName,
							clusterType, "CHMNETWORKINTERFACEIOHIST",
							"CHM-MANAGEMENT-DB", dateRange);
					metricHistory = (Vector) metResult.getDataObject();
				}
			} catch (Exception ex) {
				m_logger.severe(ex.toString(), ex);
			}

			if (metricHistory != null)
				break;
		}

		if (metricHistory != null) {
			ArrayList<String> colLabels = new ArrayList<String>();
			ArrayList<String> rowLabels = new ArrayList<String>();
			ArrayList<ArrayList<Float>> interfaceIOValues = new ArrayList<ArrayList<Float>>();

			DateFormat dateFormat = new SimpleDateFormat("h:mm a", getLocale());

			// A TreeMap orders its keys, so the row order follows the sort order of the two
			// localized labels. values() later returns the two numbers in that same order, so each
			// list matches rowLabels.
			TreeMap<String, Float> interfaceMap = new TreeMap<String, Float>();
			interfaceMap.put(rscBundle.getString("READ_IO"), 0F);
			interfaceMap.put(rscBundle.getString("WRITE_IO"), 0F);

			rowLabels = new ArrayList<String>(interfaceMap.keySet());

			// interfaceMap is reset to 0 for each sample, so a sample with no row for this nicId
			// shows 0.
			for (int i = 0; i < metricHistory.size(); i++) {
				MetricResult result = (MetricResult) metricHistory.get(i);
				Vector valueRows = result.getValueRows();
				float bytesInPerSec = 0;
				float bytesOutPerSec = 0;
				// This local nicId shadows the field; the comparison below uses this.nicId to pick
				// out the page's interface.
				String nicId = "";
				if (valueRows != null) {
					// Samples without value rows are skipped entirely, so they add no column label
					// and no value pair.
					colLabels.add(dateFormat.format(result.getComputeDate()));
					interfaceMap.put(rscBundle.getString("READ_IO"), 0F);
					interfaceMap.put(rscBundle.getString("WRITE_IO"), 0F);
					// Every row is scanned, so when several rows in one sample carry the matching
					// nicId, the last row's byte rates are kept.
					for (int k = 0; k < valueRows.size(); k++) {
						ValueRow row = (ValueRow) valueRows.get(k);
						nicId = row.getValue("NicId");
						bytesInPerSec = row
								.getNumValue("BytesInPerSec");
						bytesOutPerSec = row
								.getNumValue("BytesOutPerSec");
						if (this.nicId.equals(nicId)) {
							interfaceMap.put(rscBundle.getString("READ_IO"),
									bytesInPerSec);
							interfaceMap.put(rscBundle
									.getString("WRITE_IO"),
									bytesOutPerSec);
						}
					}
					ArrayList<Float> interfaceIOValuesList = new ArrayList<Float>(
							interfaceMap.values());
					interfaceIOValues.add(interfaceIOValuesList);
				}
			}
			nicIODataModel = createDataSource(colLabels, rowLabels,
					interfaceIOValues);
		} else {
			nicIODataModel = null;
		}
	}

	/**
	 * Same conversion as in the memory page model: the label arrays plus one inner array for each
	 * sample, in the order they were added.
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

	public void setNicId(String nicId) {
		this.nicId = nicId;
	}

	public String getNicId() {
		return nicId;
	}

	public void setNicIOModel(DataModel nicIODataModel) {
		this.nicIODataModel = nicIODataModel;
	}

	/**
	 * Returns a fresh empty model while none is built, or after a date with no history has cleared
	 * it.
	 */
	public DataModel getNicIOModel() {
		if (nicIODataModel == null) {
			return (new GraphDataModel());
		}
		return nicIODataModel;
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
	 * Gives the chosen date as month/day/four-digit year, or null until a date is chosen.
	 */
	public String getReportDate() {
		if (selectedDate == null)
			return null;
		SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
		String reportDate = df.format(selectedDate);
        return reportDate;
    }

	/**
	 * Applies the legend marker shape setting whenever the page binds a graph component.
	 */
	public void setNicIOGraph(UIGraph nicIOGraph) {
		this.nicIOGraph = nicIOGraph;
		this.nicIOGraph.setMarkerShapeInLegend(2);
	}

	public UIGraph getNicIOGraph() {
		return nicIOGraph;
	}

}
