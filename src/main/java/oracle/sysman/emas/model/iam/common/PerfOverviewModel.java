/*
 * Page-flow model that turns a compact text spec into chart panels for correlation charts, each
 * panel with a height and a list of TargetMetric entries. initializeChartsData stores the target
 * name, type and key values, then parses the spec into a new panel list. getCorrChartList returns
 * the panels built by the last call, or null before any call. The method returns "init_view" as
 * its outcome whatever the input.
 */
package oracle.sysman.emas.model.iam.common;

import java.util.ArrayList;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

public class PerfOverviewModel  {
	
	public static final String BEAN_NAME = "pageFlowScope.emas_model_iam_common_PerfOverviewModel";
    private ArrayList<ChartPanelRegion> m_corrChartList = null;
    private String m_targetName = null;
    private String m_targetType = null;
    private String m_keyValues = null;
    
	/**
	 * Inner (non-static) class, so each panel is created through a PerfOverviewModel instance.
	 */
	public class ChartPanelRegion {
		private int m_corrChartHeight = 0;
		private ArrayList<TargetMetric> m_metricList = new ArrayList<TargetMetric>();
		
		public ChartPanelRegion() {
			m_corrChartHeight = 100; //Default height
			m_metricList = new ArrayList<TargetMetric>();
		}
		
		public ChartPanelRegion(int height, ArrayList<TargetMetric> metrics)	{
			m_corrChartHeight = height;
			m_metricList = new ArrayList<TargetMetric>();
			// The caller's list is stored directly, so later changes the caller makes to it show
			// in the panel.
			m_metricList = metrics;
		}
		public void setCorrChartHeight(int m_corrChartHeight) {
			this.m_corrChartHeight = m_corrChartHeight;
		}
		public int getCorrChartHeight() {
			return m_corrChartHeight;
		}
		public void setMetricList(ArrayList<TargetMetric> m_metricList) {
			this.m_metricList = m_metricList;
		}
		public ArrayList<TargetMetric> getMetricList() {
			return m_metricList;
		}
	}
 
	public String initializeChartsData(Object name, Object type, Object metrics, Object keyValue) {
		m_corrChartList = new ArrayList<ChartPanelRegion>();
		
		if (name != null) {
			setTargetName(name.toString());
		}
		
		if (type != null) {
			setTargetType(type.toString());
		}
		if (keyValue != null) {
			setKeyValues(keyValue.toString());
		}		
		String metricsString = "";
		if (metrics != null) {
			metricsString = metrics.toString();
		}
		
		// Panels are separated by ";", each written as "metrics[,height]". Metrics are joined by
		// "+", each as "table-column" or "prefix:table-column". For example
		// "Load-cpu+H:Mem-used,200;Resp-time" gives a 200-high panel with two metrics and a
		// 100-high panel with one. Null or empty input still yields one empty panel of height 100.
		String[] chartsList = metricsString.split(";");
		for (String chart: chartsList) {
			ChartPanelRegion panelRegion = new ChartPanelRegion();
			ArrayList<TargetMetric> metricArray = new ArrayList<TargetMetric>();
			String[] metricsHeight = chart.split(",");
			String metricsStr = metricsHeight[0];
			if (metricsHeight.length > 1) {
				// A non-numeric height throws NumberFormatException out of this method.
				panelRegion.setCorrChartHeight(Integer.parseInt(metricsHeight[1]));
			}
			String[] metricsList = metricsStr.split("\\+");
			for (String metric: metricsList) {
					
					// Skips blank entries such as those from "a-b++c-d" or a trailing "+".
					if (metric.trim().compareTo("") == 0)
						continue;
									
					TargetMetric targetMetric = new TargetMetric();
					// Only the first two "-" fields are used, so "a-b-c" gives column b. An entry
					// with no "-" throws on the second index.
					String metricTableName = metric.split("-")[0];
					String metricColName = metric.split("-")[1];
					if (metricTableName.indexOf(":") >= 0) { //Metric from other target
						String[] type_metric = metricTableName.split(":");
						// A prefix starting with H points the metric at the host of the page's
						// target. Any other prefix keeps the page's own target and only supplies
						// the metric name after the colon.
						if (type_metric[0].startsWith("H")) { //Generic tag for Host
							TargetInstance instance;
							try {
								instance = TargetManager.getInstance().getTargetInstance(getTargetName(),
										getTargetType());
							} catch (TargetException e) {
								//For the time being continue
								continue;
							}
							// The host's name comes from the page target's instance record.
							targetMetric.setTargetName(instance.getHost());
							targetMetric.setTargetType("host");
						} else {
							targetMetric.setTargetName(getTargetName());
							targetMetric.setTargetType(getTargetType());
						}
						targetMetric.setMetricName(type_metric[1]);
						targetMetric.setMetricColumn(metricColName);
					} else { //Metric from the target Itself				
						targetMetric.setTargetName(getTargetName());
						targetMetric.setTargetType(getTargetType());
						targetMetric.setMetricName(metricTableName);
						targetMetric.setMetricColumn(metricColName);
					}
					// Every metric gets the same key values, whichever target it points at.
					targetMetric.setMetricKeys(getKeyValues());
					metricArray.add(targetMetric);
			}
			panelRegion.setMetricList(metricArray);
			
			m_corrChartList.add(panelRegion);
		}
		return "init_view";

	}   
    public ArrayList<ChartPanelRegion> getCorrChartList() {
		return m_corrChartList;
	}

	public void setTargetName(String m_targetName) {
		this.m_targetName = m_targetName;
	}

	public String getTargetName() {
		return m_targetName;
	}

	public void setTargetType(String m_targetType) {
		this.m_targetType = m_targetType;
	}

	public String getTargetType() {
		return m_targetType;
	}

	public void setKeyValues(String m_keyValues) {
		this.m_keyValues = m_keyValues;
	}

	public String getKeyValues() {
		return m_keyValues;
	}
    
}
