/*
 * Builds chart series for the metric palette from RUEI metric data. init maps each metric to a
 * usage key taken from its layer and builds one request per key, groups the column filters from
 * the metrics model bean by usage, and groups BA service and end user service targets by RUEI id.
 * It then calls the metrics service once per group and turns the responses into time-stamped
 * points keyed by metric id strings. If any metric has no layer, init hands the whole job to the
 * default MetricChartDataSourceImpl, and the keys, data and label getters then forward to it. init
 * must run before those getters, because until then they return null.
 */
package oracle.sysman.emas.emInternalSDK.apm.ruei.model.metricpalette;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.datatype.XMLGregorianCalendar;

import oracle.sysman.apm.ruei.view.common.RueiException;
import oracle.sysman.apm.ruei.view.common.RueiJsonHelper;
import oracle.sysman.apm.ruei.view.common.RueiUtil;
import oracle.sysman.apm.ruei.ws.client.RUEIWSException;
import oracle.sysman.apm.ruei.ws.client.metrics.RueiMetricsServiceClient;
import oracle.sysman.apm.ruei.ws.types.common.ColumnFilter;
import oracle.sysman.apm.ruei.ws.types.layer.Layer;
import oracle.sysman.apm.ruei.ws.types.metrics.ColumnFilterRequest;
import oracle.sysman.apm.ruei.ws.types.metrics.MetricRequest;
import oracle.sysman.apm.ruei.ws.types.metrics.RollupUnit;
import oracle.sysman.apm.utils.APMContext;
import oracle.sysman.emSDK.model.graph.MetricChartDataSourceImpl;
import oracle.sysman.emSDK.model.graph.MetricData;
import oracle.sysman.emSDK.model.metricPalette.v2.MetricId;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.graph.ChartDataSource;
import oracle.sysman.emas.emInternalSDK.apm.ruei.common.RueiSDKTimeUtil;
import oracle.sysman.emas.emInternalSDK.apm.ruei.model.ui.RueiMetricsModelBean;

/**
 * The MetricPalette chart data source for RUEI. This class implements the ChartDataSource and invokes the RUEI metrics service and converts the metric
 * data to time series data which MetricPalette can understand.
 */
public class RueiChartDataSource implements ChartDataSource {
	/**
	 * One metric id string per input metric, at the same index as in the arrays passed to init.
	 */
	private String[] m_seriesKeys;
	/**
	 * Keyed by metric id string; each five-slot label array holds the target name in slot 0 and
	 * the metric display name in slot 3, with the other slots null.
	 */
	private Map<String, String[]> m_seriesLabels;
	private List<MetricData> m_data;
	private RueiMetricPaletteTargetModel paletteModel;
	private RueiMetricsModelBean metricsModelBean;
	/**
	 * Set only when init falls back to the default data source; when it is non-null, getData,
	 * getKeys and getDisplayLabels return its results instead of this object's fields.
	 */
	private MetricChartDataSourceImpl metricDataSource;
	
	protected static Logger logger = Logger.getLogger(RueiChartDataSource.class);

	/**
	 * Initiate a RueiChartDataSource instance. Invokes the RUEI metrics service to get the metric data and
	 * convert retrieved data to series key and metric values pairs for MetricPalette.
	 */
	public void init(String[] targetNames, String[] targetTypes, String[] metricNames,
			String[] metricColumnNames, Object[] compositeKeyNames) {

		// The final loop uses this count to index targetTypes, targetNames and metricColumnNames
		// as well, so those arrays must be at least as long as metricNames.
		int seriesCount = metricNames.length;
        m_seriesKeys  = new String[seriesCount];
        m_seriesLabels = new HashMap();
        m_data   = new ArrayList<MetricData>();
           
		// These locals shadow the fields of the same name; the getters fill the fields from the
		// shared instances on first use.
		final RueiMetricsModelBean metricsModelBean = getMetricsModelBean();
		final RueiMetricPaletteTargetModel paletteModel = getPaletteModel();
				
		Map<String, List<String>> usageMap = new HashMap<String, List<String>>();
		List<MetricRequest> requests = new ArrayList<MetricRequest>();
		for(int i=0;i<metricNames.length;i++) {
			// Parse the metric list into groups which use the same usage name
			String metricName = metricNames[i];
			try
			{
				Layer layerEntry = paletteModel.getMetricLayerMap().get(metricName);
				if (layerEntry != null)
				{
					// Usage key example: usage "page" with match type "suite" and suite type
					// "Sales" gives "page_sales"; with match type "URL" it gives "page_url"; with
					// a null match type it stays "page".
					String matchType = layerEntry.getUsage().getMatchType ();
					String suiteType = layerEntry.getUsage().getSuiteType ();
					String usgName = layerEntry.getUsage().getName();
					if (matchType != null)
					{
						if (matchType.equals("suite") && suiteType != null)
						{
							usgName = usgName +"_" + suiteType.toLowerCase();
						}
						else
						{
							usgName = usgName + "_" + matchType.toLowerCase();
						}
					}
					
					// A metric name that appears twice in the input is added to its usage list
					// twice.
					if(!usageMap.containsKey(usgName)) 
					{
						usageMap.put(usgName, new ArrayList<String>());
					}
					List<String> metricNamesForUsage = usageMap.get(usgName);
					metricNamesForUsage.add(metricName);
				}
				else
				{
					// No layer for this metric, fall back to the default metric data source.
					metricDataSource = new MetricChartDataSourceImpl();
					// The fallback gets the full input arrays and ignores any grouping already
					// done. Returning here keeps the rest of init, including all service calls,
					// from running.
					metricDataSource.init(targetNames, targetTypes, metricNames, metricColumnNames, compositeKeyNames);
					return;
				}
			}
			catch(Exception e)
			{
				// A failure for one metric is only logged. That metric is left out of every
				// request, but it still gets a series key and label below, with no points.
				logger.warning("Error while getting usage of RUEI metrics",e);
			}
		}
		
		for(Map.Entry<String, List<String>> entry : usageMap.entrySet()) {
			String usgName = entry.getKey();
			// One request per usage key, carrying all of that usage's metric names; the same
			// request list goes with every service call below.
			MetricRequest metricRequest = new MetricRequest();
			metricRequest.setUsage(usgName);
			metricRequest.getMetricNames().addAll(entry.getValue());
			requests.add(metricRequest);
		}
		
		// Get all the filter input information from Metrics MetricsModelBean
		Map<String, List<ColumnFilter>> columnFiltersMap = new HashMap<String,List<ColumnFilter>>();
		List<ColumnFilter> filterList = new ArrayList<ColumnFilter>();
		try {
			// If parsing fails, filterList stays the empty list, so no filters are sent.
			filterList = RueiJsonHelper.parseColumnFilters(metricsModelBean.getFilters());
		} catch (RueiException e) {
			logger.warning("Error while parsing the json filters",e);
		}
		// Filters are grouped only when the bean's filter string is non-null.
		if(metricsModelBean.getFilters() != null) {
			for(ColumnFilter filter : filterList) {
				String usgName = filter.getUsage();
				if(!columnFiltersMap.containsKey(usgName)) {
					columnFiltersMap.put(usgName, new ArrayList<ColumnFilter>());
				}
				List<ColumnFilter> columnFilters = columnFiltersMap.get(usgName);
				columnFilters.add(filter);
			}
		}

		// One filter request per usage, in the same form as the metric requests.
		List<ColumnFilterRequest> columnFilterRequests = new ArrayList<ColumnFilterRequest>();
		for(Map.Entry<String, List<ColumnFilter>> entry : columnFiltersMap.entrySet()) {
			String usgName = entry.getKey();
			List<ColumnFilter> columnFilters = entry.getValue();
			ColumnFilterRequest cfr = new ColumnFilterRequest();
			cfr.setUsage(usgName);
			cfr.getColumnFilters().addAll(columnFilters);
			columnFilterRequests.add(cfr);
		}
		XMLGregorianCalendar from = RueiSDKTimeUtil.stringToCalendar(metricsModelBean.getPeriodFrom());
		XMLGregorianCalendar to = RueiSDKTimeUtil.stringToCalendar(metricsModelBean.getPeriodTo());
		
		// Group BA service and end user service targets by RUEI id
		Map<String, List<String>> baServicesMap = new HashMap<String, List<String>>();
		Map<String, List<String>> eusMap = new HashMap<String, List<String>>();
		for(int i=0;i<targetTypes.length;i++) {
			// Targets are grouped by the RUEI id returned for them; target types other than the
			// two checked here add nothing to either map.
			String oms = RueiUtil.getRueiIdByTarget(targetNames[i], targetTypes[i]);
			if ("apm_ba_service".equals(targetTypes[i]))
			{
				List<String> baSvcTargetNamesListOnOmr;
				if ((baSvcTargetNamesListOnOmr = baServicesMap.get(oms)) == null)
				{
					baSvcTargetNamesListOnOmr = new ArrayList<String>();
					baServicesMap.put(oms, baSvcTargetNamesListOnOmr);
				}
				baSvcTargetNamesListOnOmr.add(targetNames[i]);
			}
			else if ("oracle_end_user_service".equals(targetTypes[i]))
			{
				List<String> eusEmGuidsListOnOmr;
				if ((eusEmGuidsListOnOmr = eusMap.get(oms)) == null)
				{
					eusEmGuidsListOnOmr = new ArrayList<String>();
					eusMap.put(oms, eusEmGuidsListOnOmr);
				}
				// For an end user service, the GUIDs the palette model returns for that target are
				// pooled with the others under the same RUEI id.
				eusEmGuidsListOnOmr.addAll(paletteModel.getEusGuidsByTarget(targetNames[i], "oracle_end_user_service"));
			}
		}
				
		 /*
         * Fetch the metric data from the RUEI metrics service
         */
		List<oracle.sysman.apm.ruei.ws.types.metrics.MetricData> allMetricData = new ArrayList<oracle.sysman.apm.ruei.ws.types.metrics.MetricData>();
        // BA service responses go into aggregateMetricData and end user service responses into
        // allMetricData; the series loop matches each target type against its own list.
        List<oracle.sysman.apm.ruei.ws.types.metrics.MetricData> aggregateMetricData = new ArrayList<oracle.sysman.apm.ruei.ws.types.metrics.MetricData>();
        // A single RUEIWSException stops all remaining calls; responses already collected are kept
        // and still turned into points.
        try {
        	
        	for(Map.Entry<String, List<String>> entry : baServicesMap.entrySet()) {
        		String omrId = entry.getKey();
        		List<String> baTargets = entry.getValue();
        		Map<String, List<String>> baEusMap = new HashMap<String, List<String>>();
        		for (String baTarget : baTargets) {
        			// Maps each BA service's own GUID to the end user service GUIDs the palette
        			// model returns for it; this map is passed to the BA form of the call.
        			List<String> eusEmGuidsList = paletteModel.getEusGuidsByTarget(baTarget, "apm_ba_service");
        			String baServiceEmGuid = APMContext.getTargetGuid("apm_ba_service", baTarget);
        			baEusMap.put(baServiceEmGuid, eusEmGuidsList);
				}
        		if (baEusMap.size() > 0)
        		{
        			RueiMetricsServiceClient client = new RueiMetricsServiceClient();
        			List<oracle.sysman.apm.ruei.ws.types.metrics.MetricData> responses = client.getMetricData(baEusMap, requests, RollupUnit.MINUTE, from, to, columnFilterRequests, omrId, true);
        			aggregateMetricData.addAll(responses);
        		}
        	}
        	
        	for(Map.Entry<String, List<String>> entry : eusMap.entrySet()) {
        		String omrId = entry.getKey();
        		List<String> emGuids = entry.getValue();
        		if (emGuids.size() > 0)
        		{
        			RueiMetricsServiceClient client = new RueiMetricsServiceClient();
        			// One call per RUEI id, with every pooled end user service GUID for that id.
        			List<oracle.sysman.apm.ruei.ws.types.metrics.MetricData> responses = client.getMetricData(emGuids, requests, RollupUnit.MINUTE, from, to, columnFilterRequests, omrId);
        			allMetricData.addAll(responses);
        		}
        	}
        } catch(RUEIWSException rwe) {
            logger.warning("Error while invoking chart data source", rwe);
        }
		// Each series takes the responses whose metric name and GUID match its own metric and
		// target, adding one point per matching response.
		for(int i=0;i<seriesCount;i++) {
			String metricIdString = MetricId.createMetricIdString(targetTypes[i], targetNames[i],
					metricNames[i], metricColumnNames[i]);
			m_seriesKeys[i]  = metricIdString;
			String metricDisplayName = paletteModel.getMetricDisplayNameMap().get(metricNames[i]);
			m_seriesLabels.put(metricIdString, 
					new String[] {targetNames[i], null, null, metricDisplayName, null});
		
			// Only apm_ba_service targets read the BA responses; any other type falls to the else
			// branch and has its GUID looked up as an oracle_end_user_service.
			if(targetTypes[i].equals("apm_ba_service")) 
			{
				String baSvcEmGuid = APMContext.getTargetGuid("apm_ba_service", targetNames[i]);
				for(oracle.sysman.apm.ruei.ws.types.metrics.MetricData value : aggregateMetricData) {
					if(value!=null && value.getName() != null && value.getName().equals(metricNames[i]) 
							&& value.getEmGuid() != null && value.getEmGuid().equals(baSvcEmGuid)) {
						m_data.add(new MetricData(metricIdString,
								             value.getTimestamp().toGregorianCalendar().getTime(),
								             value.getValue(), false));
					}
				}
			} 
			else
			{
				String emGuid = APMContext.getTargetGuid("oracle_end_user_service", targetNames[i]);
				for(oracle.sysman.apm.ruei.ws.types.metrics.MetricData value : allMetricData) {
					if(value!=null && value.getName() != null && value.getEmGuid() != null
							&& value.getName().equals(metricNames[i]) 
							&& value.getEmGuid().equals(emGuid)) {
						// In this branch a null value is stored as 0.
						m_data.add(new MetricData(metricIdString,
								             value.getTimestamp().toGregorianCalendar().getTime(),
								             value.getValue() == null ? 0f : value.getValue(), false));
					}
				}
			}
		}
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emSDK.view.graph.ChartDataSource#getData()
	 */
	public List<MetricData> getData() {
		// Returns the fallback's points when init delegated to it; otherwise returns the points
		// that init built.
		if (metricDataSource != null)
			return metricDataSource.getData();
		return m_data;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emSDK.view.graph.ChartDataSource#getKeys()
	 */
	@Override
	public String[] getKeys() {
		if (metricDataSource != null)
			return metricDataSource.getKeys();
		return m_seriesKeys;
	}
	
	/* (non-Javadoc)
	 * @see oracle.sysman.emSDK.view.graph.ChartDataSource#getSeriesUnits()
	 */
	@Override
	public Map<String, String> getSeriesUnits() {
		// No units are supplied, and every threshold and operator method below likewise returns
		// null.
		return null;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emSDK.view.graph.ChartDataSource#getWarningThreshold()
	 */
	@Override
	public Map<String, Float> getWarningThreshold() {
		return null;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emSDK.view.graph.ChartDataSource#getWarningThresholdOperator()
	 */
	@Override
	public Map<String, ThresholdOperator> getWarningThresholdOperator() {
		return null;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emSDK.view.graph.ChartDataSource#getCriticalThreshold()
	 */
	@Override
	public Map<String, Float> getCriticalThreshold() {
		return null;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emSDK.view.graph.ChartDataSource#getCriticalThresholdOperator()
	 */
	@Override
	public Map<String, ThresholdOperator> getCriticalThresholdOperator() {
		return null;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emSDK.view.graph.ChartDataSource#getDisplayLabels()
	 */
	@Override
	public Map<String, String[]> getDisplayLabels() {
		if (metricDataSource != null)
			return metricDataSource.getDisplayLabels();
        // Forwards to the fallback in the same way as getData and getKeys.
        return m_seriesLabels;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emSDK.view.graph.ChartDataSource#getWarningThresholdInDoublePrecsion()
	 */
	@Override
	public Map<String, Double> getWarningThresholdInDoublePrecsion() {
		return null;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emSDK.view.graph.ChartDataSource#getCriticalThresholdInDoublePrecsion()
	 */
	@Override
	public Map<String, Double> getCriticalThresholdInDoublePrecsion() {
		return null;
	}

	/**
	 * @return the metricsModelBean
	 */
	public RueiMetricsModelBean getMetricsModelBean() {
		// Fetched lazily from the shared instance, so a bean passed to the setter before init is
		// used in its place.
		if(this.metricsModelBean == null) {
			this.metricsModelBean = RueiMetricsModelBean.getInstance();
		}
		return metricsModelBean;
	}

	/**
	 * @param metricsModelBean the metricsModelBean to set
	 */
	public void setMetricsModelBean(RueiMetricsModelBean metricsModelBean) {
		// Setting null makes the next get fetch the shared instance again.
		this.metricsModelBean = metricsModelBean;
	}

	/**
	 * @return the paletteModel
	 */
	public RueiMetricPaletteTargetModel getPaletteModel() {
		if(this.paletteModel == null) {
			// Same lazy pattern as getMetricsModelBean; a palette model set beforehand replaces
			// the shared instance.
			this.paletteModel = RueiMetricPaletteTargetModel.getInstance();
		}
		return paletteModel;
	}

	/**
	 * @param paletteModel the paletteModel to set
	 */
	public void setPaletteModel(RueiMetricPaletteTargetModel paletteModel) {
		this.paletteModel = paletteModel;
	}
}
