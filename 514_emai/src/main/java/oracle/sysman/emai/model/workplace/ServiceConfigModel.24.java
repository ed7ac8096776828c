package oracle.sysman.emai.model.workplace;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.corrChart.StateChange;
import oracle.sysman.emSDK.model.timeRange.DefaultTimeRangeModel;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

/**
 * Holds two lists of recent health samples, one for WebLogic server health and one for portal page
 * health. Each list is loaded lazily by the getters and cached until reloaded. Both lists are kept
 * newest first, and every chart method walks them backwards to produce data in oldest-first order.
 */
public class ServiceConfigModel extends EMASObject {

	private List<PerfData> mRecentWlsHealth = null;
	private List<PerfData> mRecentPageHealth = null;
	protected static final Logger s_log =
	 Logger.getLogger(ServiceConfigModel.class, WorkplaceMsg.class.getName());
	private static final String CLASS_NAME = ServiceConfigModel.class.getName();

	//Sort with latest metric appearing first
	private class HealthDataComparator implements Comparator {
		/**
		 * Orders by collection time, newest first. A sample with a null time sorts after every
		 * sample that has a time, and two null times compare as equal.
		 */
		@Override
		public int compare(Object o1, Object o2) {
			PerfData d1 = (PerfData)o1;
			PerfData d2 = (PerfData)o2;
			Date t1 = d1.getCollectionTime();
			Date t2 = d2.getCollectionTime();
			if (t1 == null && t2 == null)
				return 0;
			if (t1 == null)
				return 1;
			if (t2 == null)
				return -1;
			if (t1.after(t2))
				return -1;
			if (t1.before(t2))
				return 1;
			return 0;
		}
	}

	/**
	 * Get metrics for WebLogic server health gadgets
	 *
	 * @return list of PerfData instances for each metric
	 */
	public List<PerfData> getRecentWlsHealthMetrics() {
		final String METHOD_NAME = "getRecentWlsHealthMetrics";
		s_log.entering(CLASS_NAME,METHOD_NAME);
		// The cached list is replaced before the query runs. If the query fails, the caller gets
		// an empty list or a partly filled one, never the previous contents.
		mRecentWlsHealth = new ArrayList();

		//Get metrics from webcenter_portal_health_history table
		String [] floatMetricColNames ={
			"wlsServerHealth", "wlsThreadHealth", "wlsJdbcHealth", "wlsCpuUsage", 
			"wlsCpuUsageOutOfBounds", "wlsHeapSizeCurrent",
			"wlsHeapSizeCurrentOutOfBounds", "wlsGcTime", "wlsGcTimeOutOfBounds",
			"wlsGcInvPerMin", "wlsGcInvPerMinOutOfBounds", 
			"wlsActiveSessions", "wlsActiveSessionsOutOfBounds",
			"wlsActiveExecuteThreads", "wlsActiveExecuteThreadsOutOfBounds",
			"wlsExecuteIdleThreadCount", "wlsExecuteIdleThreadCountOutOfBounds",
			"wlsHoggingThreadCount", "wlsHoggingThreadCountOutOfBounds",
			"wlsOpenJdbcConn", "wlsOpenJdbcConnOutOfBounds",
			"wlsHeapFreeCurrent", "wlsThreadCount",
			"wlsThreadCountOutOfBounds"};
		String [] stringMetricColNames = {"timestamp"};
		String [] NO_KEYS = new String [] {};
		
    try 	{
			s_log.finer("About to get metrics from webcenter_portal_health_history");
			List<Map<String, Object>> metricTable =
				MyGetMetrics(this, "webcenter_portal_health_history", floatMetricColNames,
						stringMetricColNames, NO_KEYS, true);
			if (metricTable != null) {
				if (s_log.isFinerEnabled())
					s_log.finer("webcenter_portal_health_history table size is: "+metricTable.size());
			}
			else {
				s_log.finer("webcenter_portal_health_history returned null metricTable");
			}

			//Copy metrics from webcenter_portal_health_history (SP Model) to local list
			for (Map<String, Object> metricRow : metricTable) {

				//Get the metric values
				Float wlsCpuUsage = GetFloatMetric(metricRow, "wlsCpuUsage");
				Float wlsHeapSizeCurrent =
					GetFloatMetric(metricRow, "wlsHeapSizeCurrent");
				Float wlsGcTime = GetFloatMetric(metricRow, "wlsGcTime");
				Float wlsGcInvPerMin =
					GetFloatMetric(metricRow, "wlsGcInvPerMin");
				// The thread count is read but not stored in the PerfData.
				GetFloatMetric(metricRow, "wlsThreadCount");
				Float wlsActiveSessions =
					GetFloatMetric(metricRow, "wlsActiveSessions");
				Float wlsActiveExecuteThreads =
					GetFloatMetric(metricRow, "wlsActiveExecuteThreads");
				Float wlsExecuteIdleThreadCount =
					GetFloatMetric(metricRow, "wlsExecuteIdleThreadCount");
				Float wlsHoggingThreadCount =
					GetFloatMetric(metricRow, "wlsHoggingThreadCount");
				Float wlsOpenJdbcConn =
					GetFloatMetric(metricRow, "wlsOpenJdbcConn");

				//Get out-of-bounds values
				int wlsCpuUsageOutOfBounds =
					GetIntMetric(metricRow, "wlsCpuUsageOutOfBounds");
				int wlsHeapSizeCurrentOutOfBounds =
					GetIntMetric(metricRow, "wlsHeapSizeCurrentOutOfBounds");
				int wlsGcTimeOutOfBounds =
					GetIntMetric(metricRow, "wlsGcTimeOutOfBounds");
				int wlsGcInvMinOutOfBounds =
					GetIntMetric(metricRow, "wlsGcInvPerMinOutOfBounds");
				GetIntMetric(metricRow, "wlsThreadCountOutOfBounds");
				int wlsActiveSessionsOutOfBounds =
					GetIntMetric(metricRow, "wlsActiveSessionsOutOfBounds");
				int wlsActiveExecuteThreadsOutOfBounds =
					GetIntMetric(metricRow, "wlsActiveExecuteThreadsOutOfBounds");
				int wlsExecuteIdleThreadCountOutOfBounds =
					GetIntMetric(metricRow, "wlsExecuteIdleThreadCountOutOfBounds");
				int wlsHoggingThreadCountOutOfBounds =
					GetIntMetric(metricRow, "wlsHoggingThreadCountOutOfBounds");
				int wlsOpenJdbcConnOutOfBounds =
					GetIntMetric(metricRow, "wlsOpenJdbcConnOutOfBounds");
				
				String timestamp = GetStringMetric(metricRow, "timestamp");
				
				//Create concise holder instance with these metric values
        PerfData datum = new PerfData();
        datum.setCollectionTime(timestamp);
				// ParamOne holds the display form of the collection time, which is parsed from the
				// timestamp string on the line above.
				datum.setParamOne(reformatTimestamp(datum.getCollectionTime()));
				int wlsServerHealth = GetIntMetric(metricRow, "wlsServerHealth");
				int wlsThreadHealth = GetIntMetric(metricRow, "wlsThreadHealth");
				int wlsJdbcHealth = GetIntMetric(metricRow, "wlsJdbcHealth");
				// The health values are stored twice: the raw int in ParamIntTwo to ParamIntFour
				// and a display string in ParamTwo to ParamFour. The state-change charts read the
				// raw ints.
				datum.setParamIntTwo(wlsServerHealth);
				datum.setParamTwo(mapWlsHealthStateToString(wlsServerHealth));
				datum.setParamIntThree(wlsThreadHealth);
				datum.setParamThree(mapWlsHealthStateToString(wlsThreadHealth));
				datum.setParamIntFour(wlsJdbcHealth);
				datum.setParamFour(mapWlsHealthStateToString(wlsJdbcHealth));
				datum.setParamFloatFive(wlsCpuUsage);
				datum.setParamFloatSix(wlsHeapSizeCurrent);
				datum.setParamFloatSeven(wlsGcTime);
				datum.setParamFloatEight(wlsGcInvPerMin);
				datum.setParamFloatNine(wlsActiveSessions);
				datum.setParamFloatTen(wlsActiveExecuteThreads);
				datum.setParamFloatEleven(wlsExecuteIdleThreadCount);
				datum.setParamFloatTwelve(wlsHoggingThreadCount);
				datum.setParamFloatThirteen(wlsOpenJdbcConn);
				//Set out-of-bounds values
				datum.setParamIntFive(wlsCpuUsageOutOfBounds);
				datum.setParamIntSix(wlsHeapSizeCurrentOutOfBounds);
				datum.setParamIntSeven(wlsGcTimeOutOfBounds);
				datum.setParamIntEight(wlsGcInvMinOutOfBounds);
				datum.setParamIntNine(wlsActiveSessionsOutOfBounds);
				datum.setParamIntTen(wlsActiveExecuteThreadsOutOfBounds);
				datum.setParamIntEleven(wlsExecuteIdleThreadCountOutOfBounds);
				datum.setParamIntTwelve(wlsHoggingThreadCountOutOfBounds);
				datum.setParamIntThirteen(wlsOpenJdbcConnOutOfBounds);

				//Add the concise holder instance to my list.
				mRecentWlsHealth.add(datum);
			} // end metricTable loop

			//Time to sort the health data
			Collections.sort(mRecentWlsHealth, new HealthDataComparator());
		}
		catch(Exception e) {
      //Error getting data
      s_log.severe("EM-02031", new Object[]{"webcenter_portal_health_history"}, e); 
		}

		s_log.exiting(CLASS_NAME,METHOD_NAME);
		return mRecentWlsHealth;
	}

	
	/**
	 * Get recent WebLogic CPU and Memory utilization, formatted for graphing
	 * @return list of arrays: N tuples of [Date, Metric, Value]
	 */
	public ArrayList getRecentCpuMemoryData() {

		//Make sure there's some data
		if (mRecentWlsHealth == null || mRecentWlsHealth.size() == 0)
			getRecentWlsHealthMetrics();
		if (mRecentWlsHealth == null)
			return new ArrayList();
		
		ArrayList cpuMemoryData = new ArrayList();
		
		String cpuSeriesTitle = WorkplaceJMXUtil.getTranslatedMessage("CPU_USAGE");
		String heapSeriesTitle =
			WorkplaceJMXUtil.getTranslatedMessage("HEAP_USAGE");
		PerfData dataPoint;
		int length = mRecentWlsHealth.size();
		if (s_log.isFinerEnabled())
			s_log.finer("In getRecentCpuMemoryData, length of data is: "+length);

		//Copy to my own local list, but go from oldest to newest
		//because Charts don't draw correctly if time goes backwards
		for (int i=length-1; i>=0; i--) {
			dataPoint = (PerfData)mRecentWlsHealth.get(i);
			// This assumes every cached sample has a non-null CPU value; a null in
			// getParamFloatFive would throw here, and likewise for the other float getters in
			// these chart methods.
			Double cpu = new Double(dataPoint.getParamFloatFive().floatValue());
			cpuMemoryData.add(new Object [] { dataPoint.getCollectionTime(),
																				cpuSeriesTitle, cpu});
			Double heap = new Double(dataPoint.getParamFloatSix().floatValue());
			cpuMemoryData.add(new Object [] { dataPoint.getCollectionTime(),
																				heapSeriesTitle, heap});
		}
																				
		return cpuMemoryData;
	}

	/**
	 * Get recent WebLogic Session and Thread count, formatted for graphing
	 * @return list of arrays: N tuples of [Date, Metric, Value]
	 */
	public ArrayList getRecentSessionThreadData() {

		if (mRecentWlsHealth == null || mRecentWlsHealth.size() == 0)
			getRecentWlsHealthMetrics();
		if (mRecentWlsHealth == null)
			return new ArrayList();
		
		ArrayList stData = new ArrayList();
		
		String sessionSeriesTitle = WorkplaceJMXUtil.getTranslatedMessage("ACTIVE_SESSIONS");
		String threadSeriesTitle =
			WorkplaceJMXUtil.getTranslatedMessage("ACTIVE_THREADS");
		PerfData dataPoint;
		int length = mRecentWlsHealth.size();
		if (s_log.isFinerEnabled())
			s_log.finer("In getRecentSessionThreadData, length of data is: "+length);

		//Copy to my own local list, but go from oldest to newest
		//because Charts don't draw correctly if time goes backwards
		for (int i=length-1; i>=0; i--) {
			dataPoint = (PerfData)mRecentWlsHealth.get(i);
			Double session = new Double(dataPoint.getParamFloatNine().floatValue());
			stData.add(new Object [] { dataPoint.getCollectionTime(),
																				sessionSeriesTitle, session});
			Double thread = new Double(dataPoint.getParamFloatTen().floatValue());
			stData.add(new Object [] { dataPoint.getCollectionTime(),
																				threadSeriesTitle, thread});
		}
																				
		return stData;
	}

	/**
	 * Get recent WebLogic JDBC Session count, formatted for graphing
	 * @return list of arrays: N tuples of [Date, Metric, Value]
	 */
	public ArrayList getRecentSessionJdbcData() {

		if (mRecentWlsHealth == null || mRecentWlsHealth.size() == 0)
			getRecentWlsHealthMetrics();
		if (mRecentWlsHealth == null)
			return new ArrayList();
		
		ArrayList sessionJdbcData = new ArrayList();
		
		String jdbcSeriesTitle = WorkplaceJMXUtil.getTranslatedMessage("JDBC_SESSIONS");
		PerfData dataPoint;
		int length = mRecentWlsHealth.size();
		if (s_log.isFinerEnabled())
			s_log.finer("In getRecentSessionJdbcData, length of data is: "+length);

		//Copy to my own local list, but go from oldest to newest
		//because Charts don't draw correctly if time goes backwards
		for (int i=length-1; i>=0; i--) {
			dataPoint = (PerfData)mRecentWlsHealth.get(i);
			Double jdbc = new Double(dataPoint.getParamFloatThirteen().floatValue());
			sessionJdbcData.add(new Object [] { dataPoint.getCollectionTime(),
																				jdbcSeriesTitle, jdbc});
		}
																				
		return sessionJdbcData;
	}

	/**
	 * Get WebLogic Health behavior, formatted for use by a State Behavior Chart.
	 * @return list of states in chronological order
	 */
	public List<StateChange> getWlsStateChanges() {

		//Make sure there's some data
		if (mRecentWlsHealth == null || mRecentWlsHealth.size() == 0)
			getRecentWlsHealthMetrics();

		List<StateChange> stateChanges = new ArrayList();

		if (mRecentWlsHealth == null || mRecentWlsHealth.size() == 0)
			return stateChanges; // return empty list
		
		int length = mRecentWlsHealth.size();
		if (s_log.isFinerEnabled())
			s_log.finer("In getWlsStateChanges, length of data is: "+length);

		// Each sample becomes one StateChange at its collection time, with no merging of repeated
		// states, so a run of equal states still gives one entry per sample.
		for (int i=length-1; i>=0; i--) {//Start at oldest
			PerfData dataPoint = (PerfData)mRecentWlsHealth.get(i);
			// The overall server health is read from ParamIntTwo, as set in
			// getRecentWlsHealthMetrics.
			int state = dataPoint.getParamIntTwo();
			Date startTime = dataPoint.getCollectionTime();
			stateChanges.add(new StateChange(startTime, state));
		} // end metricTable loop
		return stateChanges;
	}

	/**
	 * Get WebLogic Thread Health behavior, formatted for use by a State Behavior Chart.
	 * @return list of states in chronological order
	 */
	public List<StateChange> getThreadStateChanges() {

		//Make sure there's some data
		if (mRecentWlsHealth == null || mRecentWlsHealth.size() == 0)
			getRecentWlsHealthMetrics();

		List<StateChange> stateChanges = new ArrayList();

		if (mRecentWlsHealth == null || mRecentWlsHealth.size() == 0)
			return stateChanges; // return empty list
		
		int length = mRecentWlsHealth.size();
		if (s_log.isFinerEnabled())
			s_log.finer("In getThreadStateChanges, length of data is: "+length);

		for (int i=length-1; i>=0; i--) {//Start at oldest
			PerfData dataPoint = (PerfData)mRecentWlsHealth.get(i);
			// The thread health is read from ParamIntThree.
			int state = dataPoint.getParamIntThree();
			Date startTime = dataPoint.getCollectionTime();
			stateChanges.add(new StateChange(startTime, state));
		} // end metricTable loop
		return stateChanges;
	}

	/**
	 * Get WebLogic JDBC Health behavior, formatted for use by a State Behavior Chart.
	 * @return list of states in chronological order
	 */
	public List<StateChange> getJdbcStateChanges() {

		//Make sure there's some data
		if (mRecentWlsHealth == null || mRecentWlsHealth.size() == 0)
			getRecentWlsHealthMetrics();

		List<StateChange> stateChanges = new ArrayList();

		if (mRecentWlsHealth == null || mRecentWlsHealth.size() == 0)
			return stateChanges; // return empty list
		
		int length = mRecentWlsHealth.size();
		if (s_log.isFinerEnabled())
			s_log.finer("In getJdbcStateChanges, length of data is: "+length);

		for (int i=length-1; i>=0; i--) {//Start at oldest
			PerfData dataPoint = (PerfData)mRecentWlsHealth.get(i);
			// The JDBC health is read from ParamIntFour.
			int state = dataPoint.getParamIntFour();
			Date startTime = dataPoint.getCollectionTime();
			stateChanges.add(new StateChange(startTime, state));
		} // end metricTable loop
		return stateChanges;
	}

	/**
	 * Get the time range of WebLogic Health data
	 * @return a TimeRangeModel containing start and end time of data
	 */
	public DefaultTimeRangeModel getWlsTimeRange() {

		//Make sure there's some data
		if (mRecentWlsHealth == null || mRecentWlsHealth.size() == 0)
			getRecentWlsHealthMetrics();

		List<PerfData> healthDataSeries = mRecentWlsHealth;
		
		//If we found no WebLogic data, fall back to the page data
		if (mRecentWlsHealth == null || mRecentWlsHealth.size() == 0) {
			// When there is no WebLogic data, this falls back to the page list as it already
			// stands; the page list is never fetched here, so it is only used if page metrics were
			// loaded earlier.
			healthDataSeries = mRecentPageHealth;
			
			//But if we REALLY have no data, just return an empty range
			if (mRecentPageHealth == null || mRecentPageHealth.size() == 0)
				return new DefaultTimeRangeModel();
		}

		// The cached list is sorted newest first, so index 0 holds the latest collection time and
		// the last index holds the oldest.
		Date endDate = healthDataSeries.get(0).getCollectionTime();

		//This forces the DefaultTimeRangeModel to show the current time
		//until the data series extends to the current time,
		//thereby showing a "hole" until the next metrics arrive
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		Date currentTime = cal.getTime();
		// If the newest sample is older than now, the range is stretched to the current time, so
		// the chart shows a gap with no data instead of ending at the last sample.
		if (endDate.before(currentTime)) {
			if (s_log.isFinerEnabled())
				s_log.finer("endDate ("+endDate+") is before current time ("+currentTime+", will use current time as end time");
			endDate=currentTime;
		}

		Date startDate = healthDataSeries.get(healthDataSeries.size()-1).getCollectionTime();
		DefaultTimeRangeModel model =
			new DefaultTimeRangeModel(startDate,endDate);

		return model;
	}


	/**
	 * Get metrics for WebCenter Portals Page gadgets
	 *
	 * @return list containing N PerfData instances
	 *         for each metric
	 */
	public List<PerfData> getRecentPageMetrics() {
		final String METHOD_NAME = "getRecentPageMetrics";
		s_log.entering(CLASS_NAME,METHOD_NAME);
		// As with the WebLogic list, the cache is replaced before querying, so a failure leaves it
		// empty or partly filled.
		mRecentPageHealth = new ArrayList();

		//Get rows from webcenter_portal_lastn_pages_history

		String [] floatMetricColNames ={
			"pageResponseTime", "pageResponseTimeOutOfBounds",
			"pageStatus", "pagePPR"};
		String [] stringMetricColNames = { "timestamp","pageName","spaceName" };
		String [] NO_KEYS = new String [] {};
		try 	{
			s_log.finer("About to get metrics from webcenter_portal_lastn_pages_history");
			List<Map<String, Object>> metricTable =
				MyGetMetrics(this, "webcenter_portal_lastn_pages_history",
						floatMetricColNames, stringMetricColNames, NO_KEYS, true);
			if (metricTable != null) {
				if (s_log.isFinerEnabled())
					s_log.finer("webcenter_portal_lastn_pages_history table size is: "+metricTable.size());
			}
			else {
				s_log.finer("webcenter_portal_lastn_pages_history returned null metricTable");
			}

			//Copy my metric rows from webcenter_portal_lastn_pages_history to local list
			for (Map<String, Object> metricRow : metricTable) {

				//Get the metric values
				Float pageResponseTime =
					GetFloatMetric(metricRow, "pageResponseTime");
				int pageResponseTimeOutOfBounds =
					GetIntMetric(metricRow, "pageResponseTimeOutOfBounds");
				int pageStatus = GetIntMetric(metricRow, "pageStatus");
				int pagePPR = GetIntMetric(metricRow, "pagePPR");


				String timestamp = GetStringMetric(metricRow, "timestamp"); 
				String pageName = GetStringMetric(metricRow, "pageName"); 
				String spaceName = GetStringMetric(metricRow, "spaceName"); 

				//Create concise holder instance with these metric values
        PerfData datum = new PerfData();
        datum.setCollectionTime(timestamp);
				datum.setParamOne(reformatTimestamp(datum.getCollectionTime()));
				datum.setParamTwo(pageName);
				datum.setParamThree(spaceName);
				// ParamFour holds the status as display text and ParamIntFour holds the raw value,
				// which getPageStateChanges maps to a chart state.
				datum.setParamFour(mapDmsStatusToString(pageStatus));
				datum.setParamIntFour(pageStatus);
				datum.setParamFloatFive(pageResponseTime);
				datum.setParamIntFive(pageResponseTimeOutOfBounds);
				// ParamSix holds the PPR flag as the string "true" when pagePPR is 1 and "false"
				// for any other value.
				datum.setParamSix(""+(pagePPR==1));

				//Add to my master list
				mRecentPageHealth.add(datum);
			} // end metricTable loop

			//Time to sort the health data
			Collections.sort(mRecentPageHealth, new HealthDataComparator());
		}
		catch(Exception e) {
      //Error getting data
      s_log.severe("EM-02031", new Object[]{"webcenter_portal_lastn_pages_history"}, e);
		}

		s_log.exiting(CLASS_NAME,METHOD_NAME);
		return mRecentPageHealth;
	}

	/**
	 * Get Page Status State Changes
	 * @return list of state changes in chronological ordering,
	 *         each is a [collectTime, state] pair
	 */
	public List<StateChange> getPageStateChanges() {

		//Make sure there's some data
		if (mRecentPageHealth == null || mRecentPageHealth.size() == 0)
			getRecentPageMetrics();
		
		List<StateChange> stateChanges = new ArrayList();
		
		if (mRecentPageHealth == null || mRecentPageHealth.size() == 0)
			return stateChanges; // return empty list
		
		PerfData dataPoint;
		
		int length = mRecentPageHealth.size();
		if (s_log.isFinerEnabled())
			s_log.finer("In getPageStateChanges, length of data is: "+length);

		Date lastEndTime=null;
		for (int i=length-1; i>=0; i--) { //Start at oldest
			dataPoint = (PerfData)mRecentPageHealth.get(i);
			int state = dataPoint.getParamIntFour();
			// The page status is converted with mapDmsStatusToChartStatus before it is added,
			// unlike the WebLogic state charts, which pass the raw value.
			int chartState = mapDmsStatusToChartStatus(state);
			Date collectionTime = dataPoint.getCollectionTime();
			stateChanges.add(new StateChange(collectionTime, chartState));
		}
		return stateChanges;
	}

	/**
	 * Get Page Performance State Changes
	 * @return list of state changes in chronological ordering,
	 *         each is a [collectTime, state] pair
	 */
	public List<StateChange> getPagePerfChanges() {

		//Make sure there's some data
		if (mRecentPageHealth == null || mRecentPageHealth.size() == 0)
			getRecentPageMetrics();
		
		List<StateChange> stateChanges = new ArrayList();
		
		if (mRecentPageHealth == null || mRecentPageHealth.size() == 0)
			return stateChanges; // return empty list
		
		PerfData dataPoint;
		
		int length = mRecentPageHealth.size();
		if (s_log.isFinerEnabled())
			s_log.finer("In getPagePerfChanges, length of data is: "+length);

		Date lastEndTime=null;
		for (int i=length-1; i>=0; i--) { //Start at oldest
			dataPoint = (PerfData)mRecentPageHealth.get(i);
			// The performance state is the response-time out-of-bounds value from ParamIntFive,
			// passed through unmapped.
			int state = dataPoint.getParamIntFive();
			Date collectionTime = dataPoint.getCollectionTime();
			stateChanges.add(new StateChange(collectionTime, state));
		}
		return stateChanges;
	}


	/**
	 * Get recent page metrics formatted for use by a Time-Series Chart
	 * @return list of arrays: N tuples of [Date, Metric, Value]
	 */
	public ArrayList getRecentPageMetricsData() {

		//Nothing loaded yet
		if (mRecentPageHealth == null)
			return null;
			
		ArrayList responseTimeData = new ArrayList();
		
		String pageSeriesTitle = "Response Time (ms)";
		PerfData dataPoint;

		//Make data from oldest to newest because if the
		//data punches a "hole" and needs to come back,
		//we need the "hole" data to be ordered first
		Date endTime = null;
		int length = mRecentPageHealth.size();
		if (s_log.isFinerEnabled())
			s_log.finer("In getRecentPageMetricsData, length of data is: "+length);
		// The list is held newest first, so it is walked backwards here; when i reaches 0 the
		// newest sample is reached, and that time becomes endTime.
		for (int i=length-1; i>=0; i--) {
			dataPoint = (PerfData)mRecentPageHealth.get(i);
			Double responseTime =
				new Double(dataPoint.getParamFloatFive().floatValue());
			responseTimeData.add(new Object [] { dataPoint.getCollectionTime(),
																					 pageSeriesTitle, responseTime});
			//Set endTime to the latest collection time
			if (i == 0)
				endTime = dataPoint.getCollectionTime();
		}

		//Leave a "hole" 500 milliseconds after the endTime
		Double responseTime = new Double(0.0);
		Calendar cal = Calendar.getInstance();
		// When the list is empty, endTime stays null and only the current-time point is returned.
		if (endTime != null) {
			cal.setTime(endTime); //Start with the last known collection time
			cal.add(Calendar.MILLISECOND, 500);
			Date extraTime = cal.getTime();
			responseTimeData.add(new Object [] { extraTime, pageSeriesTitle,
																						responseTime});
		}
		//Now add the current time, so that the pages chart
		//will have its to-date range extend to right now
		cal.setTimeInMillis(System.currentTimeMillis());
		Date currentTime = cal.getTime();
		responseTimeData.add(new Object [] { currentTime, pageSeriesTitle,
																					responseTime});

		return responseTimeData;
	}

	/**
	 * Get the time range of Page Performance data
	 * @return a TimeRangeModel containing start and end time of data
	 */
	public DefaultTimeRangeModel getPageTimeRange() {

		//Make sure there's some data
		if (mRecentPageHealth == null || mRecentPageHealth.size() == 0)
			getRecentPageMetrics();
		if (mRecentPageHealth == null || mRecentPageHealth.size() == 0)
			return new DefaultTimeRangeModel();

		// Because the list is newest first, index 0 gives the end of the range; unlike
		// getWlsTimeRange, the end is not stretched to the current time.
		Date endDate =
			mRecentPageHealth.get(0).getCollectionTime();
		Date startDate =
			mRecentPageHealth.get(mRecentPageHealth.size()-1).getCollectionTime();
		DefaultTimeRangeModel model =
			new DefaultTimeRangeModel(startDate,endDate);

		return model;
	}
}
