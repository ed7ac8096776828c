/*
 * Holds the general request settings as strings and converts them when read: target, time window,
 * comparison window, row limits, JVM ids, trace id and navigation. Missing times are filled in
 * from the clock, so a bare object covers the last hour. The row-limit setters parse and check
 * their input and keep the old value when it is not a positive integer. getPeriodFrom and
 * getPeriodTo format the window through one shared date format.
 */
package oracle.sysman.e2e.model.ad4j.params;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import oracle.sysman.e2e.model.ad4j.ui.MonitorRecent;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;

public class GeneralParams {
	
	private static final Ad4jLogger logger = Ad4jLogger
			.getInstance(GeneralParams.class);
	
	/**
	 * Millisecond sizes used for the default windows: 60 000 per minute and 3 600 000 per hour.
	 */
	public static final long MIN_MILLI_SECS = 60 * 1000;
	public static final long HOUR_MILLI_SECS = 60 * MIN_MILLI_SECS;
	public static final String MAX_NUM_ROWS_TO_FETCH = "500";
	
	public static final String ACTION_INIT_MODEL="init_model";
	public static final String ACTION_NAVIGATE_TO_JVM="navToJvmPage";
	public static final String ACTION_NAVIGATE_TO_POOL="navToPoolPage";
	
	public final static String REQUESTS_CONSTANT = "Threads";

	private String targetName = null; 
	private String targetType = null;
	
	private String startTime = null;
	
	/**
	 * The start time to use when querying data
	 * @return long value or if there is no startTime provided, one hour before the end time
	 */
	public Long getStartTimeLong() {
		// With neither time set, both fall back on the clock, so the window is the hour ending
		// now; a non-numeric string throws NumberFormatException from Long.valueOf.
		return startTime != null ? Long.valueOf(startTime) : getEndTimeLong()-HOUR_MILLI_SECS;
	}
	
	
	private String endTime = null;
	
	/**
	 * The End Time to use when querying data.
	 * @return Long value or if there is no endTime provided, the current time
	 */
	public Long getEndTimeLong() {
		// The clock is read again on every call, so two calls without an endTime can return
		// different values.
		return endTime != null ? Long.valueOf(endTime) : System.currentTimeMillis();
	}
	
	private String compareWithStartTime = null;
	private String compareWithEndTime = null;
	
	private boolean cloudCase = false;
	
	private String actionForNavigation = null;
	private String targetNameForNavigation = null;
	private String targetTypeForNavigation = null;

	private String numRowsToFetch = MAX_NUM_ROWS_TO_FETCH;
	private String numRowsToDisplay = "40";
	private String traceID;
	
	private int summaryLevel=-1;
	
	private long duration = 15; //min
	
	int[] jvmIds = null;
	List<Integer> jvmIdsList;
	
	private Integer pollIntervalMillis;
	private boolean marReportCall=false;
	
	//MAR related
	private MonitorRecent marDataSource=null;
	private MonitorRecent marCompareWithDataSource=null;
	
	
	public long getDuration() {
		 try {
	        // Whole minutes by integer division, e.g. start 0 and end 930000 give 15; a null or
	        // non-numeric time makes Long.valueOf throw, and the stored duration is returned
	        // instead.
	        return (Long.valueOf(endTime) - Long.valueOf(startTime)) / (1000 * 60);
		 } catch (Exception e) {
		     //return default value	 	
		     return duration;
		 }
	}
	
	public void setTargetName(String targetName)  {
		this.targetName =  targetName;
	}

	public String getTargetName()  {
		return targetName;
	}
	

	public void setTargetType(String targetType)  {
		this.targetType =  targetType;
	}

	public String getTargetType()  {
		return targetType;
	}
	
	public void setStartTime(String startTime)  {
		this.startTime =  startTime;
	}

	public String getStartTime()  {
		return startTime;
	}
	
	public void setEndTime(String endTime)  {
		this.endTime =  endTime;
	}

	public String getEndTime()  {
		return endTime;
	}
	
	

	public String getNumRowsToFetch() {
		return numRowsToFetch;
	}

	
	public String getNumRowsToDisplay() {
		return numRowsToDisplay;
	}

	public void setActionForNavigation(String actionForNavigation) {
		this.actionForNavigation = actionForNavigation;
	}

	public String getActionForNavigation() {
		return actionForNavigation;
	}

	public void setTargetNameForNavigation(String targetNameForNavigation) {
		this.targetNameForNavigation = targetNameForNavigation;
	}

	public String getTargetNameForNavigation() {
		return targetNameForNavigation;
	}
	

	public void setCloudCase(boolean cloudCase) {
		this.cloudCase = cloudCase;
	}

	public boolean isCloudCase() {
		return cloudCase;
	}

	public void setTargetTypeForNavigation(String targetTypeForNavigation) {
		this.targetTypeForNavigation = targetTypeForNavigation;
	}

	public String getTargetTypeForNavigation() {
		return targetTypeForNavigation;
	}

	public void setTraceID(String traceID) {
		this.traceID = traceID;
	}
	
	public String getTraceID() {
		return traceID;
	}
	
	public void setSummaryLevel(int summaryLevel) {
		this.summaryLevel = summaryLevel;
	}
	
	public int getSummaryLevel() {
		return summaryLevel;
	}
	
	public void setDuration(long duration) {
		this.duration = duration;
	}
	
	
	public void setNumRowsToFetch(String numOfRowsToFetch) {

		// An empty string changes nothing, null clears the limit, and a non-numeric or
		// non-positive value is logged and ignored, e.g. "0" or "abc" keep the previous "500".
		if (numOfRowsToFetch != null && numOfRowsToFetch.length() > 0) {
			int rowCount = -1;

			try {
				rowCount = Integer.parseInt(numOfRowsToFetch);

			} catch (NumberFormatException nfe) {
				logger.log(Ad4jLogger.LOG_LEVEL_AD4J.WARN, "Ad4j: numOfRowsToFetch =" + numOfRowsToFetch
						+ " passed to topRequest region is not a number");
				return;
			}

			if (rowCount <= 0) {
				logger.log(Ad4jLogger.LOG_LEVEL_AD4J.WARN, "Ad4j: numOfRowsToFetch =" + rowCount
						+ " passed to topRequest region is <= 0");
				return;
			}

			this.numRowsToFetch = numOfRowsToFetch;
		} else if (numOfRowsToFetch == null){
			this.numRowsToFetch = null;
		}
	
	}

	public boolean isTraceView() {
		return traceID != null && !traceID.isEmpty();
	}
	
	public void setNumRowsToDisplay(String numRowsToDisplay) {

		// Same checks as the fetch limit, except that null is ignored instead of clearing the
		// value.
		if (numRowsToDisplay != null && numRowsToDisplay.length() > 0) {
			int rowCount = -1;

			try {
				rowCount = Integer.parseInt(numRowsToDisplay);

			} catch (NumberFormatException nfe) {
				logger.log(Ad4jLogger.LOG_LEVEL_AD4J.WARN, "Ad4j: numRowsToDisplay =" + numRowsToDisplay
						+ " passed to  Top Threads region is not a number");
				return;
			}

			if (rowCount <= 0) {
				logger.log(Ad4jLogger.LOG_LEVEL_AD4J.WARN, "Ad4j: numRowsToDisplay =" + rowCount
						+ " passed to Top Threads region is <= 0");
				return;
			}

			this.numRowsToDisplay = numRowsToDisplay;
		}
	
	}
	
	
	public void setJvmIds(int[] jvmIds) {
		this.jvmIds = jvmIds;
	}

	public int[] getJvmIds() {
		return jvmIds;
	}
	
    public void setJvmIdsList(List<Integer> jvmIdsList) {
    	
	    this.jvmIdsList = jvmIdsList;
	    
	    // jvmIds is rebuilt only for a non-empty list, so a null or empty list leaves the previous
	    // array in place while jvmIdsList changes.
	    if (jvmIdsList != null && !jvmIdsList.isEmpty()) {
		    jvmIds = new int[jvmIdsList.size()];
		    for (int index = 0; index < jvmIdsList.size(); index++) {
			    jvmIds[index] = jvmIdsList.get(index).intValue();
		    }
	    }
    }

	public List<Integer> getJvmIdsList() {
		return jvmIdsList;
	}

	/**
	 * Retrieve the startTime as a Date
	 * @return Date
	 */
	public Date getStartTimeAsDate() {
		// Unlike getStartTimeLong there is no default: a null or non-numeric startTime makes
		// Long.parseLong throw; getEndTimeAsDate below behaves the same with endTime.
		return new Date(Long.parseLong(startTime));
	}

	/**
	 * Retrieve the endTime as a Date
	 * @return Date
	 */
	public Date getEndTimeAsDate() {
		return new Date(Long.parseLong(endTime));
	}

	public void setCompareWithStartTime(String compareWithStartTime) {
		this.compareWithStartTime = compareWithStartTime;
	}

	public String getCompareWithStartTime() {
		return compareWithStartTime;
	}

	public void setCompareWithEndTime(String compareWithEndTime) {
		this.compareWithEndTime = compareWithEndTime;
	}

	public String getCompareWithEndTime() {
		return compareWithEndTime;
	}

	public Long getCompareWithStartTimeLong() {
		// Uses the same one-hour default as the main window, ending at the current time when no
		// comparison end is set.
		return compareWithStartTime != null ? Long.valueOf(compareWithStartTime) : getCompareWithEndTimeLong()-HOUR_MILLI_SECS;
	}

	public Long getCompareWithEndTimeLong() {
		return compareWithEndTime != null ? Long.valueOf(compareWithEndTime) : System.currentTimeMillis();
	}

	public void setPollIntervalMillis(Integer pollIntervalMillis) {
		// Null and 0 are ignored, so the earlier interval stays; negative values are stored.
		if ((pollIntervalMillis != null) && (!(pollIntervalMillis == 0)))
			this.pollIntervalMillis = pollIntervalMillis;
	}

	public Integer getPollIntervalMillis() {
		return pollIntervalMillis;
	}

	public void setMarReportCall(boolean marReportCall) {
		this.marReportCall = marReportCall;
	}

	public boolean isMarReportCall() {
		return marReportCall;
	}

	public void setMarDataSource(MonitorRecent marDataSource) {
		this.marDataSource = marDataSource;
	}

	public MonitorRecent getMarDataSource() {
		return marDataSource;
	}

	public void setMarCompareWithDataSource(MonitorRecent marCompareWithDataSource) {
		this.marCompareWithDataSource = marCompareWithDataSource;
	}

	public MonitorRecent getMarCompareWithDataSource() {
		return marCompareWithDataSource;
	}
	
	/**
	 * The trailing X prints the time-zone offset in ISO 8601 form.
	 */
	private static final String RUEI_CLICK_PERIOD_FORMAT = "yyyy-MM-dd'T'HH:mm:ssX";
	/**
	 * SimpleDateFormat is not thread-safe and this static instance is shared by all objects, so it
	 * is only used while its lock is held.
	 */
	private static final SimpleDateFormat rueiDateFormat = new SimpleDateFormat(RUEI_CLICK_PERIOD_FORMAT);
	public String getPeriodFrom() {
		synchronized (rueiDateFormat) {
			try {
				// If the start time cannot be parsed, the current time is formatted instead, so
				// this never throws for a bad startTime; getPeriodTo does the same with the end
				// time.
				return rueiDateFormat.format(new Date(getStartTimeLong()));
			} catch (Exception e) {
				return rueiDateFormat.format(new Date());
			}
		}
	}

	public String getPeriodTo() {
		synchronized (rueiDateFormat) {
			try {
				return rueiDateFormat.format(new Date(getEndTimeLong()));
			} catch (Exception e) {
				return rueiDateFormat.format(new Date());
			}
		}
	}
	
}
