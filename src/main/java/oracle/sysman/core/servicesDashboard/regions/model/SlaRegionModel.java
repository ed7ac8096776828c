/*
 * Builds the SLA dashboard data for one target whose name and type must be set before
 * initializeData is called, since every query binds them. populateSlaSummary calls a stored
 * procedure for SLA configuration and status, and for each SLA loads its period history, parses
 * its period definition and loads its SLO summaries. Each SLO in turn loads its own history,
 * performance and availability SLI rows, then derives column headers, seven-period values,
 * per-period up/down/unknown percentages and a stacked cigar bar. One connection from the
 * execution context is passed to every helper, and the results are kept in slaData.
 */
package oracle.sysman.core.servicesDashboard.regions.model;

import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.RAW;
import oracle.sysman.core.servicesDashboard.regions.data.AvailSliData;
import oracle.sysman.core.servicesDashboard.regions.data.Last7PeriodsData;
import oracle.sysman.core.servicesDashboard.regions.data.MetricData;
import oracle.sysman.core.servicesDashboard.regions.data.MetricValueData;
import oracle.sysman.core.servicesDashboard.regions.data.PerfSliData;
import oracle.sysman.core.servicesDashboard.regions.data.SlaData;
import oracle.sysman.core.servicesDashboard.regions.data.SlaHistoryData;
import oracle.sysman.core.servicesDashboard.regions.util.ServiceDashboardConstants;
import oracle.sysman.core.servicesDashboard.regions.util.ServiceDashboardUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.graph.StackedCigar;

public class SlaRegionModel {

	private static Logger m_log = Logger.getLogger(SlaRegionModel.class);
	/**
	 * Bound as the first two parameters of every query, so both must be set before initializeData.
	 */
	private String targetName, targetType;
	/**
	 * Rebuilt on each populateSlaSummary call and returned by getSlaData; it stays null until the
	 * first call.
	 */
	private List<SlaData> slaData;
	
	public void initializeData() throws SQLException {
			populateSlaSummary();
	}

	/**
	 * Fills slaData with one SlaData per SLA row, each carrying its history, display headers,
	 * seven-period statuses and nested SLO entries from getSloSummary.
	 */
	public void populateSlaSummary() throws SQLException {

		// The same connection is handed to every helper below and passed to JDBCUtil.close in the
		// finally block.
		Connection connection = EMExecutionContext.getExecutionContext().getConnection();
		OracleCallableStatement stmt = null;
		ResultSet p_sla_config = null;
		ResultSet p_sla_data = null;
		SlaData slaValues = null;
		// Replaced before the query runs, so after an exception getSlaData holds an empty or
		// partly filled list.
		slaData = new ArrayList<SlaData>();
		try {
			String query = "begin em_slm_data.get_sla_status_summary(?,?,?,?); end;";
			stmt = (OracleCallableStatement) connection.prepareCall(query);
			stmt.clearParameters();
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			// Parameter 3 returns the SLA configuration rows and parameter 4 the matching status
			// rows.
			stmt.registerOutParameter(3, OracleTypes.CURSOR);
			stmt.registerOutParameter(4, OracleTypes.CURSOR);
			stmt.execute();
			p_sla_config = (ResultSet) stmt.getCursor(3);
			p_sla_data = (ResultSet) stmt.getCursor(4);

			if (p_sla_config != null && p_sla_data != null) {
				// The two cursors are read in step, so row n of the config is paired with row n of
				// the status cursor; the loop stops as soon as either one runs out, so both must
				// list SLAs in the same order.
				while ((p_sla_config.next()) && (p_sla_data.next())) {
					slaValues = new SlaData();
					slaValues.setTargetGuid(p_sla_config.getString(1));
					slaValues.setSlaId(p_sla_config.getInt(3));
					slaValues.setName(p_sla_config.getString(4));
					slaValues.setVersion(p_sla_config.getInt(5));
					Date startDate = p_sla_config.getDate(6);
					Date endDate = p_sla_config.getDate(7);
					slaValues.setPeriodName(p_sla_config.getString(10));
					// Status and tracking status are read by column name, while the config cursor
					// is read by position.
					slaValues.setStatus(p_sla_data.getInt("status"));
					slaValues.setTrackingStatus(p_sla_data.getInt("tracking_status"));

					//GetData for Last 7 periods
					slaValues.setSlaHistData(getSlaHistory(p_sla_config.getInt(3),-1,connection));
					// Column 11 holds the period definition, parsed into a frequency string and an
					// integer interval that the SLO summary, the headers and the tabular windows
					// all reuse.
					slaValues.setPeriodFreq(getPeriodFreq(p_sla_config.getString(11)));
					slaValues.setPeriodInterval(getPeriodInterval(p_sla_config.getString(11)));
					// Column 4 is the SLA name and column 5 its version, which select the SLOs;
					// the start and end dates bound the SLI history loaded for each SLO.
					slaValues.setSloData(getSloSummary(p_sla_config.getString(4),p_sla_config.getInt(5),startDate, endDate, slaValues.getPeriodFreq(), slaValues.getPeriodInterval(), connection));
					// Headers and the seven status slots are both derived from the same
					// oldest-first history list.
					if (slaValues.getSlaHistData() != null) {
						slaValues.setHeaders(getHistoryHeaders(slaValues.getSlaHistData(), slaValues.getPeriodFreq()));
						slaValues.setHistDataDisplay(getHistoryValues(slaValues.getSlaHistData()));
					}
		            // add record to the list
		            slaData.add(slaValues);
				}
			}
		} catch (SQLException e) {
			// Logged and rethrown, so the caller sees the original SQLException.
			m_log.severe("SQL Exception while loading sla data", e);
			throw e;
		} finally {
			JDBCUtil.close(connection, stmt);
			JDBCUtil.close(p_sla_config);
			JDBCUtil.close(p_sla_data);
		}
	}

	// period definition is a ';'-separated list of key=value pairs; the first holds the frequency
	public String getPeriodFreq(String periodDef)
	{
		// For a definition such as "a=WEEKLY;b=2" this returns "WEEKLY"; a null definition or a
		// first pair with no '=' throws at runtime.
		String[] periodFreq = periodDef.split(";");
		String[] freqValue = periodFreq[0].split("=");
		return freqValue[1];		
	}

	// the second key=value pair of the period definition holds the interval
	public int getPeriodInterval(String periodDef)
	{
		String[] periodInterval = periodDef.split(";");
		String[] interval = periodInterval[1].split("=");
		// For "a=WEEKLY;b=2" this returns 2; a missing second pair throws
		// ArrayIndexOutOfBoundsException and a non-integer value throws NumberFormatException.
		return Integer.parseInt(interval[1]);		
	}

    /**
     * Takes history ordered oldest first and returns a single Last7PeriodsData whose slots hold
     * statuses newest first, with -1 in slots that have no period. Example: three rows give
     * first=get(2), second=get(1), third=get(0) and -1 in the other four. An empty list leaves
     * every slot of the item unset.
     */
    public List<Last7PeriodsData> getHistoryValues(List<SlaHistoryData> slaHistData)
    {
        List<Last7PeriodsData> histDataList = new ArrayList<Last7PeriodsData>();
		Last7PeriodsData histDataItem = new Last7PeriodsData();
    	int size = slaHistData.size();
    	// With seven or more rows only the seven newest are shown; older ones are ignored.
    	if (size >= 7) {
	        histDataItem.setFirst_period_data(slaHistData.get(size-1).getStatus());
		    histDataItem.setSecond_period_data(slaHistData.get(size-2).getStatus());
		    histDataItem.setThird_period_data(slaHistData.get(size-3).getStatus());
		    histDataItem.setFourth_period_data(slaHistData.get(size-4).getStatus());
		    histDataItem.setFifth_period_data(slaHistData.get(size-5).getStatus());
		    histDataItem.setSixth_period_data(slaHistData.get(size-6).getStatus());
		    histDataItem.setSeventh_period_data(slaHistData.get(size-7).getStatus());
    	} else if (size > 0) {
	        histDataItem.setFirst_period_data(slaHistData.get(size-1).getStatus());
		    histDataItem.setSecond_period_data(((size-2) >= 0) ? slaHistData.get(size-2).getStatus() : -1);
		    histDataItem.setThird_period_data(((size-3) >= 0) ? slaHistData.get(size-3).getStatus() : -1);
		    histDataItem.setFourth_period_data(((size-4) >= 0) ? slaHistData.get(size-4).getStatus() : -1);
		    histDataItem.setFifth_period_data(((size-5) >= 0) ? slaHistData.get(size-5).getStatus() : -1);
		    histDataItem.setSixth_period_data(((size-6) >= 0) ? slaHistData.get(size-6).getStatus() : -1);
		    // In this branch size is below seven, so size-7 is always negative and the seventh
		    // slot is always -1.
		    histDataItem.setSeventh_period_data(-1);

    	}

        histDataList.add(histDataItem);
    	return histDataList;
    }

	/**
	 * Returns eight strings: slot 0 is the unit label and slots 1 to 7 label periods newest first.
	 * Real history rows fill the first slots, and the rest are made by stepping a calendar back
	 * from the oldest row's begin date.
	 */
	public String[] getHistoryHeaders(List<SlaHistoryData> slaHistData, String period) {

		Calendar calendar =  Calendar.getInstance(EMExecutionContext.getExecutionContext().getLocale());
		// History is sorted ascending, so index 0 is the oldest period; with no rows the calendar
		// stays at the current time.
		if (slaHistData.size() > 0 ) {
			calendar.setTime(slaHistData.get(0).getPeriod_begin_date());
		}
		String[] dispHeaders = new String[8];

		// A period other than the three known values leaves slot 0 null and adds no synthetic
		// columns.
		if (period.equals("DAILY")) {
			dispHeaders[0] = "Days";
		} else if (period.equals("WEEKLY")) {
			dispHeaders[0] = "Weeks";
		} else if (period.equals("MONTHLY")) {
			dispHeaders[0] = "Months";
		}
		int size = slaHistData.size();
		// j starts at 6 and is reduced by the number of real columns to count how many synthetic
		// columns are still needed.
		int j = 6;
		int k = 1;
		if (size >= 7) {

			for (int i = size-1; i >= size-7; i--) {

	            // The array index is evaluated before the right-hand side, so k-1 equals the slot
	            // being filled; columnLoc therefore runs 1 to 7.
	            dispHeaders[k++] = getBeginPeriodDisplay(period,slaHistData.get(i).getPeriod_begin_date(),k-1);
			}
		} else if (size > 0) {

		for (int i = size-1; i >= 0; i--) {

	            dispHeaders[k++] = getBeginPeriodDisplay(period,slaHistData.get(i).getPeriod_begin_date(),k-1);

	     }

        // Example: three rows leave k at 4, so j becomes 3 and the loop below fills slots 4 to 7,
        // one period further back each time.
        j = j-(k-1);
		for (int i = 0; i <= j; i++) {
			if (period.equals("MONTHLY")) {
				// Months are stepped back as a fixed 31 days, not as calendar months.
				calendar.add(Calendar.DATE, -31);
				Date date = new Date(calendar.getTime().getTime());
				dispHeaders[k++] = getBeginPeriodDisplay(period,date,k-1);
			} else if (period.equals("WEEKLY")) {
				calendar.add(Calendar.DATE, -7);
				Date date = new Date(calendar.getTime().getTime());
				dispHeaders[k++] = getBeginPeriodDisplay(period,date,k-1);
			} else if (period.equals("DAILY")) {
				calendar.add(Calendar.DATE, -1);
				Date date = new Date(calendar.getTime().getTime());
				dispHeaders[k++] = getBeginPeriodDisplay(period,date,k-1);
			}
		}
		} else {
			// With no history, all seven columns count back from now, so column 1 is one period
			// before the current time.
			for (int i = 0; i <= 6; i++) {
			if (period.equals("MONTHLY")) {
				calendar.add(Calendar.DATE, -31);
				Date date = new Date(calendar.getTime().getTime());
				dispHeaders[k++] = getBeginPeriodDisplay(period,date,k-1);
			} else if (period.equals("WEEKLY")) {
				calendar.add(Calendar.DATE, -7);
				Date date = new Date(calendar.getTime().getTime());
				dispHeaders[k++] = getBeginPeriodDisplay(period,date,k-1);
			}
			if (period.equals("DAILY")) {
				calendar.add(Calendar.DATE, -1);
				Date date = new Date(calendar.getTime().getTime());
				dispHeaders[k++] = getBeginPeriodDisplay(period,date,k-1);
			}

			}


		}
        return dispHeaders;
	}

	/**
	 * Returns this target's history rows for the given SLA and SLO ids, ordered by period begin
	 * date ascending, or an empty list when none match. populateSlaSummary passes -1 as the SLO
	 * id.
	 */
	public List<SlaHistoryData> getSlaHistory(int slaId, int sloId, Connection connection) throws SQLException {

		OracleCallableStatement stmt = null;
		ResultSet p_slo_data = null;
		List<SlaHistoryData> slaHistList = new ArrayList<SlaHistoryData>();
		try {
			String query = "select hist.target_guid, hist.sla_id, hist.slo_id, hist.current_status, " +
			"hist.period_begin_date, hist.period_end_date, " +
			"hist.numdays_up_to_date, hist.numdays_active_to_date, " +
			"hist.numdays_active_overall  from em_slm_slo_results_history hist " +
			"join Mgmt_Targets tgt on tgt.target_name=? and tgt.target_type=? " +
			"and tgt.target_guid=hist.target_guid and hist.sla_id=? and hist.slo_id=? " +
			"order by hist.period_begin_date";

			stmt = (OracleCallableStatement) connection.prepareCall(query);
			stmt.clearParameters();
			stmt.setString(1,this.targetName);
			stmt.setString(2,this.targetType);
			stmt.setInt(3,slaId);
			stmt.setInt(4,sloId);
			stmt.execute();

			// The SELECT is run through execute, so its rows are read through getResultSet.
			p_slo_data = stmt.getResultSet();

			if (p_slo_data != null) {
				while ((p_slo_data.next())) {
					SlaHistoryData slaHistData = new SlaHistoryData();
					slaHistData.setTargetGuid(p_slo_data.getString(1));
					slaHistData.setSlaId(p_slo_data.getInt(2));
					slaHistData.setSloId(p_slo_data.getInt(3));
					slaHistData.setStatus(p_slo_data.getInt(4));
					slaHistData.setPeriod_begin_date(p_slo_data.getDate(5));
					slaHistData.setPeriod_end_date(p_slo_data.getDate(6));
					slaHistData.setUpNumDays(p_slo_data.getDouble(7));
					slaHistData.setActiveNumDays(p_slo_data.getDouble(8));
					slaHistData.setOverallActiveNumDays(p_slo_data.getDouble(9));
					slaHistList.add(slaHistData);
				}
			}
		} catch(SQLException e) {
			m_log.severe("SQL Exception while loading sla history data",e);
			throw e;
		} finally {
			JDBCUtil.close(stmt, p_slo_data);
		}

		return slaHistList;
	}

	/**
	 * Labels one header column. Columns 1 and 7 (newest and oldest) get extra detail: daily labels
	 * add month and day, and monthly labels add the year. Week numbers come from WEEK_OF_YEAR in
	 * the context locale, and any unknown period falls back to the daily format.
	 */
	public String getBeginPeriodDisplay(String period, Date date, int columnLoc) {
		Calendar calendar = Calendar.getInstance(EMExecutionContext.getExecutionContext().getLocale());
		calendar.setTime(date);
		String dispName;
		if (period.equals("DAILY")) {
			dispName = ServiceDashboardUtil.getDayOfWeek(calendar.get(Calendar.DAY_OF_WEEK));
			if (columnLoc == 1 || columnLoc == 7) {
				dispName += ", " + ServiceDashboardUtil.getMonthOfYear(calendar.get(Calendar.MONTH))+ " " + calendar.get(Calendar.DATE);
			}
		} else if (period.equals("WEEKLY")) {
			dispName = "Week " + calendar.get(Calendar.WEEK_OF_YEAR);
		} else if (period.equals("MONTHLY")) {
			dispName = ServiceDashboardUtil.getMonthOfYear(calendar.get(Calendar.MONTH));
			if (columnLoc == 1 || columnLoc == 7) {
				dispName += " "+calendar.get(Calendar.YEAR);
			}
		} else {
			dispName = ServiceDashboardUtil.getDayOfWeek(calendar.get(Calendar.DAY_OF_WEEK));
			if (columnLoc == 1 || columnLoc == 7) {
				dispName += ", " + ServiceDashboardUtil.getMonthOfYear(calendar.get(Calendar.MONTH))+ " " + calendar.get(Calendar.DATE);
			}
		}
		return dispName;
	}

	/**
	 * Returns one SlaData per SLO of the named SLA version, with service level, time budget,
	 * history, SLI data, headers, tabular percentages and cigar bar filled in. The SLOs returned
	 * have no nested SLO list.
	 */
	public List<SlaData> getSloSummary(String slaName, int slaVersion, Date startDate, Date endDate, String freq, int interval, Connection connection) throws SQLException {

		OracleCallableStatement stmt = null;
		ResultSet p_slo_config = null;
		ResultSet p_slo_data = null;
		SlaData sloValues = null;
		double downTime = 0.0;
		double totalTime = 0.0;
		double usedTime = 0.0;
		List<SlaData> sloList = new ArrayList<SlaData>();
		try {
			String query = "begin em_slm_data.get_slo_summary(?,?,?,?,?,?); end;";
			stmt = (OracleCallableStatement) connection.prepareCall(query);
			stmt.clearParameters();
			stmt.setString(1,this.targetName);
			stmt.setString(2,this.targetType);
			stmt.setString(3,slaName);
			stmt.setInt(4,slaVersion);
			stmt.registerOutParameter(5, OracleTypes.CURSOR);
			stmt.registerOutParameter(6, OracleTypes.CURSOR);
			stmt.execute();
			p_slo_config = (ResultSet) stmt.getCursor(5);
			p_slo_data = (ResultSet) stmt.getCursor(6);
			//getting query results
			if (p_slo_config != null && p_slo_data != null) {
			// As in populateSlaSummary, the config and data cursors are paired row by row and must
			// list SLOs in the same order.
			while ((p_slo_config.next()) && (p_slo_data.next())) {
					sloValues = new SlaData();
					sloValues.setTargetGuid(p_slo_config.getString(1));
					sloValues.setSlaId(p_slo_config.getInt(2));
					sloValues.setSloId(p_slo_config.getInt(3));
					sloValues.setName(p_slo_config.getString(4));
					sloValues.setSloType(p_slo_config.getString(5));
					sloValues.setSloAvailFn(p_slo_config.getString(6));
					sloValues.setWarningTh(p_slo_config.getInt(7));
					sloValues.setCriticalTh(p_slo_config.getInt(8));
					sloValues.setStatus(p_slo_data.getInt("status"));
					sloValues.setTrackingStatus(p_slo_data.getInt("tracking_status"));
					sloValues.setUpNumDays(p_slo_data.getDouble("uptime"));
					sloValues.setActiveNumDays(p_slo_data.getDouble("active_time"));
					// Service level is up time over active time as a percentage, e.g. 19.8 of 20
					// days gives 99.0; with zero active time it is left unset.
					if (sloValues.getActiveNumDays() != 0.0) {
					sloValues.setSvcLevel((sloValues.getUpNumDays()/sloValues.getActiveNumDays())*100);
					}
					sloValues.setOverallActiveNumDays(p_slo_data.getDouble("active_overall"));
					downTime = sloValues.getActiveNumDays() - sloValues.getUpNumDays();
					// Allowed downtime is the fraction below the critical threshold times overall
					// active time; 100.0 keeps the division in floating point. Example: threshold
					// 99 and 30 active days give 0.3 days.
					totalTime = (1-(sloValues.getCriticalTh()/100.0))*sloValues.getOverallActiveNumDays();
					// Used time is capped at the allowance. Example: active 20 and up 19.9 give
					// downtime 0.1, so remaining is 0.3-0.1=0.2; a downtime above 0.3 leaves
					// remaining at 0.
					usedTime = (downTime > totalTime) ? totalTime : downTime;
					sloValues.setDownTime(downTime);
					sloValues.setRemainingTime(totalTime - usedTime);
					sloValues.setTotalTime(totalTime);
					//getting SLO History as well as percent values
					sloValues.setSlaHistData(getSlaHistory(p_slo_config.getInt(2),p_slo_config.getInt(3),connection));
					//getting SLI/Kpi performance data
					sloValues.setPerfSliList(getPerfSliSummary(sloValues.getTargetGuid(), sloValues.getSloId(), startDate, endDate, connection));
					//getting SLI/Kpi avail data
					sloValues.setAvailSliList(getAvailSliSummary(sloValues.getTargetGuid(), sloValues.getSloId(), startDate, endDate, connection));
					if (sloValues.getSlaHistData() != null) {
						sloValues.setHeaders(getHistoryHeaders(sloValues.getSlaHistData(), freq));
						sloValues.setHistDataDisplay(getSloHistoryValues(sloValues.getSlaHistData()));
						// One tabular entry is built per history row, using windows counted back
						// from now.
						sloValues.setAvailSliTabularList(getAvailSliTabularList(sloValues.getAvailSliList(), sloValues.getSlaHistData().size(), freq, interval));
						//getting cigar bar for period set begin date and end date
						int size = sloValues.getSlaHistData().size();
						if (size != 0) {
							Date periodStart;
							// The cigar starts at the seventh-newest period when there are more
							// than seven rows, otherwise at the oldest row, which is the same row
							// when there are exactly seven.
							if (size > 7) {
								periodStart = sloValues.getSlaHistData().get(size-7).getPeriod_begin_date();
							} else {
								periodStart = sloValues.getSlaHistData().get(0).getPeriod_begin_date();
							}
							Date periodEnd = sloValues.getSlaHistData().get(size-1).getPeriod_end_date();
							sloValues.setCigar(constructAvailCigarData(sloValues.getAvailSliList(), periodStart, freq, interval));
						}
					}
					// SLO entries reuse SlaData but carry no nested SLO list.
					sloValues.setSloData(null);
					sloList.add(sloValues);
			}
			}
		} catch(SQLException e) {
			m_log.severe("SQL Exception while loading slo data",e);
			throw e;
		} finally {
			JDBCUtil.close(stmt);
			JDBCUtil.close(p_slo_config);
			JDBCUtil.close(p_slo_data);
		}

		return sloList;
	}


	/**
	 * Returns one percentage table per period, newest first, each covering a fixed window counted
	 * back from now. freqVal approximates the days per period, so a month counts as 30 days.
	 */
	public List<List> getAvailSliTabularList(List<AvailSliData> sliList, int size, String freq, int interval) {
		List<List> availSliTabularList = new ArrayList<List>();
		int freqVal;
		if (freq.equals("MONTHLY")) {
			freqVal = 30;
		} else if (freq.equals("WEEKLY")) {
			freqVal = 7;
		} else {
			freqVal = 1;
		}
        Calendar calendar =  Calendar.getInstance(EMExecutionContext.getExecutionContext().getLocale());
        long sysDate = calendar.getTimeInMillis();
        // The cast makes the day length a long so the multiplications below stay in long
        // arithmetic.
        long day2mSec = (long)1000*60*60*24;
        // Example: weekly with interval 1 gives 7*86,400,000 = 604,800,000 ms; window 0 is [now-d,
        // now], window 1 is [now-2d, now-d], and so on.
        long duration = interval*freqVal*day2mSec;
        for (int i=0; i<size; i++) {
        	availSliTabularList.add(getSliTabularData(sliList,(sysDate-((i+1)*duration)),(sysDate-(i*duration))));

        }
		return availSliTabularList;
	}


	/**
	 * Sums the overlap of each availability row with the window [startDate, endDate] in
	 * milliseconds, by status, and returns Object arrays of column label, row label and percentage
	 * in the order Up, Down, Unknown.
	 */
	public List getSliTabularData(List<AvailSliData> availSliList, long startDate, long endDate) {
		Calendar calendar =  Calendar.getInstance(EMExecutionContext.getExecutionContext().getLocale());
        long sysDate = calendar.getTimeInMillis();
        ArrayList list = new ArrayList();
        String[] colLabels = { "Target Status" };
        String[] rowLabels = { "Up", "Down", "Unknown" };
        int size = availSliList.size();
		long start, end;
		long upDays = 0;
		long downDays = 0;
		long unknownDays = 0;
		for (int i=0; i<size; i++) {
			// A row that began before the window is counted from the window start.
			start = (availSliList.get(i).getStartTime().getTime() >= startDate) ? availSliList.get(i).getStartTime().getTime() : startDate;
			if (availSliList.get(i).getEndTime() == null) {
				if (availSliList.get(i).getStartTime().getTime() <= endDate) {
					// An interval with no end is still open. It is counted up to now, or only to the
					// window end when the window ended earlier.
					end = (sysDate < endDate) ? sysDate : endDate;
					// Status 1 counts as up and 0 as down; every other status counts as unknown.
					if (availSliList.get(i).getStatus() == 1) {
						upDays = upDays + (end-start);
					} else if (availSliList.get(i).getStatus() == 0) {
						downDays = downDays + (end-start);
					} else {
						unknownDays = unknownDays + (end-start);
					}
				}
			} else {
			    // Closed rows count only if they overlap the window; their end is clipped to the
			    // window end.
			    if (availSliList.get(i).getEndTime().getTime() >= startDate && availSliList.get(i).getStartTime().getTime() <= endDate) {
					end = (availSliList.get(i).getEndTime().getTime() <= endDate) ? availSliList.get(i).getEndTime().getTime() : endDate;
					if (availSliList.get(i).getStatus() == 1) {
						upDays = upDays + (end-start);
					} else if (availSliList.get(i).getStatus() == 0) {
						downDays = downDays + (end-start);
					} else {
						unknownDays = unknownDays + (end-start);
					}
				}
			}
		}
		// Percentages use integer division and are truncated, so they can sum below 100: 2 hours
		// up and 1 hour down give 66 and 33. With no overlap at all, every value stays 0.
		long totalDays = upDays+downDays+unknownDays;
		if (totalDays != 0) {
			upDays = (upDays*100)/totalDays;
			downDays = (downDays*100)/totalDays;
			unknownDays = (unknownDays*100)/totalDays;
		}
		double[][] values = { { upDays }, { downDays }, { unknownDays } };

        for (int c = 0; c < colLabels.length; c++) {
            for (int r = 0; r < rowLabels.length; r++) {
                list.add(new Object[] { colLabels[c], rowLabels[r],
                                        new Double(values[r][c]) });
            }
        }
		return list;
	}

    /**
     * Fills seven slots with uptime percentages, newest first, and pads with -1. Periods with zero
     * active time add no entry, and the list is padded with -1 to seven values before the slots
     * are read.
     */
    public List<Last7PeriodsData> getSloHistoryValues(List<SlaHistoryData> slaHistData)
    {
		List<Integer> sloHist = new ArrayList<Integer>();
        List<Last7PeriodsData> sloHistList = new ArrayList<Last7PeriodsData>();
		Last7PeriodsData histDataItem = new Last7PeriodsData();
    	int size = slaHistData.size();
		// j is used only to size the -1 padding when there are fewer than seven rows.
		int j = 6;
    	// Only the seven newest rows are examined; a zero-active row among them is not replaced by
    	// an older row.
    	if (size >= 7) {
			for (int i = size-1; i >= size-7; i--) {

				double upDays = slaHistData.get(i).getUpNumDays();

				double activeDays = slaHistData.get(i).getActiveNumDays();

				if (activeDays != 0) {
					// The cast truncates, so 29.5 up of 30 active days gives 98, not 98.3.
					sloHist.add((int)((upDays/activeDays)*100));

				}


			}
    	} else if (size > 0) {
			for (int i = size-1; i >= 0; i--) {

				double upDays = slaHistData.get(i).getUpNumDays();

				double activeDays = slaHistData.get(i).getActiveNumDays();

				if (activeDays != 0) {
					sloHist.add((int)((upDays/activeDays)*100));

				}


			}
			// j becomes 6-size and the loop runs j+1 times, adding 7-size values of -1.
			j = j-size;
			for (int i = 0; i <= j; i++) {
					sloHist.add(-1);
			}

    	} else {
			for (int i = 0; i <= 6; i++) {
					sloHist.add(-1);
			}

    	}
		// This covers rows skipped for zero active time, which would otherwise leave fewer than
		// seven entries.
		while (sloHist.size() < 7) {
			sloHist.add(-1);
		}
	        histDataItem.setFirst_period_data(sloHist.get(0));
		    histDataItem.setSecond_period_data(sloHist.get(1));
		    histDataItem.setThird_period_data(sloHist.get(2));
		    histDataItem.setFourth_period_data(sloHist.get(3));
		    histDataItem.setFifth_period_data(sloHist.get(4));
		    histDataItem.setSixth_period_data(sloHist.get(5));
		    histDataItem.setSeventh_period_data(sloHist.get(6));

        	sloHistList.add(histDataItem);

    	return sloHistList;
    }

	/**
	 * Returns one PerfSliData per distinct id in the metric config cursor (parameter 7), each
	 * given the metric values read from the data cursor (parameter 5), grouped by the id in its
	 * column 2.
	 */
	public List<PerfSliData> getPerfSliSummary(String tgtGuid, int sloId, Date startDate, Date endDate, Connection connection) throws SQLException {

		OracleCallableStatement stmt = null;
		ResultSet p_metric_data = null;
		ResultSet p_metric_config = null;
		PerfSliData perfSliValues = null;
		MetricValueData sliMetricValues = null;
		List<MetricValueData> sliMetricList = new ArrayList<MetricValueData>();
		List<PerfSliData> perfSliSummary = new ArrayList<PerfSliData>();
		List sliList = new ArrayList();
		try {
			String query = "begin em_slm_data.get_sli_raw_history(?,?,?,?,?,?,?,?); end;";
			stmt = (OracleCallableStatement) connection.prepareCall(query);
			stmt.clearParameters();
			stmt.setRAW(1,RAW.newRAW(tgtGuid));
			stmt.setInt(2,sloId);
			stmt.setDate(3,startDate);
			stmt.setDate(4,endDate);
			stmt.registerOutParameter(5, OracleTypes.CURSOR);
			stmt.registerOutParameter(6, OracleTypes.CURSOR);
			stmt.registerOutParameter(7, OracleTypes.CURSOR);
			stmt.registerOutParameter(8, OracleTypes.CURSOR);
			stmt.execute();
			p_metric_config = (ResultSet) stmt.getCursor(7);
			p_metric_data = (ResultSet) stmt.getCursor(5);

			//getting query results
			int lastSliId = -1;
			// lastSliId skips consecutive repeats and sliList catches repeats that are not
			// adjacent; autoboxed Integers are compared by equals.
			while ((p_metric_config.next())) {
					if (lastSliId != p_metric_config.getInt(1)) {
						lastSliId = p_metric_config.getInt(1);
						perfSliValues = new PerfSliData();
						perfSliValues.setSloId(p_metric_config.getInt(1));
						perfSliValues.setMetricGuid(p_metric_config.getString(2));
						perfSliValues.setKeyValue(p_metric_config.getString(3));
						if (!sliList.contains(p_metric_config.getInt(1))) {
							sliList.add(p_metric_config.getInt(1));
							perfSliSummary.add(perfSliValues);
						}
					}
			}
			// Data groups are assigned from the end of the list: with three entries the first
			// group goes to index 2, the second to 1 and the third to 0. The data cursor must
			// therefore hold no more groups than there are config entries.
			if (perfSliSummary.size() > 0) {
			int size = perfSliSummary.size();
			lastSliId = -1;
			int i = 0;
			sliMetricList = new ArrayList<MetricValueData>();
			while ((p_metric_data.next())) {
				if (p_metric_data.getInt(2) != lastSliId) {
					lastSliId = p_metric_data.getInt(2);
					// A group is stored only when the next one starts, so the very first change
					// has nothing to store yet.
					if (i != 0) {
						perfSliSummary.get(size-i).setMetricValues(sliMetricList);
					}
					sliMetricList = new ArrayList<MetricValueData>();
					i++;
				}
				sliMetricValues = new MetricValueData();
				// Column 5 is the collection time and column 6 the value.
				sliMetricValues.setMetricCollectionTime(p_metric_data.getDate(5));
				sliMetricValues.setMetricValue(p_metric_data.getDouble(6));
				sliMetricList.add(sliMetricValues);
			}
			// Stores the last group, which no later id change would flush.
			if (i != 0) {
				perfSliSummary.get(size-i).setMetricValues(sliMetricList);
			}
			}
		} catch(SQLException e) {
			m_log.severe("SQL Exception while loading performance sli data",e);
			throw e;
		} finally {
			JDBCUtil.close(stmt, p_metric_config);
			JDBCUtil.close(p_metric_data);
		}


		return perfSliSummary;
	}

	/**
	 * Reads the availability rows from parameter 8 of the same procedure into AvailSliData items
	 * in cursor order. A null end time marks a row that is still open, which the tabular and cigar
	 * builders count up to the current time.
	 */
	public List<AvailSliData> getAvailSliSummary(String tgtGuid, int sloId, Date startDate, Date endDate, Connection connection) throws SQLException {

		OracleCallableStatement stmt = null;
		ResultSet p_avail_data = null;
		ResultSet p_avail_config = null;
		AvailSliData availSliValues = null;
		List<AvailSliData> availSliSummary = new ArrayList<AvailSliData>();

		try {
			String query = "begin em_slm_data.get_sli_raw_history(?,?,?,?,?,?,?,?); end;";
			stmt = (OracleCallableStatement) connection.prepareCall(query);
			stmt.clearParameters();
			stmt.setRAW(1,RAW.newRAW(tgtGuid));
			stmt.setInt(2,sloId);
			stmt.setDate(3,startDate);
			stmt.setDate(4,endDate);
			stmt.registerOutParameter(5, OracleTypes.CURSOR);
			stmt.registerOutParameter(6, OracleTypes.CURSOR);
			stmt.registerOutParameter(7, OracleTypes.CURSOR);
			stmt.registerOutParameter(8, OracleTypes.CURSOR);
			stmt.execute();
			p_avail_config = (ResultSet) stmt.getCursor(6);
			p_avail_data = (ResultSet) stmt.getCursor(8);

			while ((p_avail_data.next())) {
					availSliValues = new AvailSliData();
					availSliValues.setTargetGuid(p_avail_data.getString(1));
					availSliValues.setSliId(p_avail_data.getInt(2));
					availSliValues.setStartTime(p_avail_data.getDate(3));
					availSliValues.setEndTime(p_avail_data.getDate(4));
					availSliValues.setStatus(p_avail_data.getInt(5));
					availSliSummary.add(availSliValues);
			}
		} catch(SQLException e) {
			m_log.severe("SQL Exception while loading availability sli data",e);
			throw e;
		} finally {
			JDBCUtil.close(stmt, p_avail_config);
			JDBCUtil.close(p_avail_data);
		}


		return availSliSummary;
	}

	/**
	 * Collects every metric value row from parameter 5, across all SLIs, into a single MetricData
	 * entry; all four cursors are closed afterwards.
	 */
	public List<MetricData> getSliSummary(Object tgtGuid, int sloId, Date startDate, Date endDate, Connection connection) throws SQLException {


		OracleCallableStatement stmt = null;
		ResultSet p_metric_config = null;
		ResultSet p_metric_data = null;
		ResultSet p_avail_config = null;
		ResultSet p_avail_data = null;
		MetricData sliValues = null;
		MetricValueData sliMetricValues = null;
		List<MetricData> sliSummary = new ArrayList<MetricData>();
		List<MetricValueData> sliMetricValueList = new ArrayList<MetricValueData>();
		try {
			String query = "begin em_slm_data.get_sli_raw_history(?,?,?,?,?,?,?,?); end;";
			stmt = (OracleCallableStatement) connection.prepareCall(query);
			stmt.clearParameters();
			stmt.setRAW(1,RAW.newRAW(tgtGuid));
			stmt.setInt(2,sloId);
			stmt.setDate(3,startDate);
			stmt.setDate(4,endDate);
			stmt.registerOutParameter(5, OracleTypes.CURSOR);
			stmt.registerOutParameter(6, OracleTypes.CURSOR);
			stmt.registerOutParameter(7, OracleTypes.CURSOR);
			stmt.registerOutParameter(8, OracleTypes.CURSOR);
			stmt.execute();
			p_metric_config = (ResultSet) stmt.getCursor(7);
			p_metric_data = (ResultSet) stmt.getCursor(5);
			p_avail_config = (ResultSet) stmt.getCursor(6);
			p_avail_data = (ResultSet) stmt.getCursor(8);

			while ((p_metric_data.next())) {
					sliMetricValues = new MetricValueData();
					sliMetricValues.setMetricCollectionTime(p_metric_data.getDate(5));
					sliMetricValues.setMetricValue(p_metric_data.getDouble(6));
					sliMetricValueList.add(sliMetricValues);
			}
			sliValues = new MetricData();
			sliValues.setMetricValues(sliMetricValueList);
			sliSummary.add(sliValues);
		} catch(SQLException e) {
			m_log.severe("SQL Exception while loading sli data",e);
			throw e;
		} finally {
			JDBCUtil.close(stmt);
			JDBCUtil.close(p_metric_config);
			JDBCUtil.close(p_metric_data);
			JDBCUtil.close(p_avail_config);
			JDBCUtil.close(p_avail_data);
		}

		return sliSummary;
	}

	/**
	 * Builds a 600-pixel stacked bar from the availability rows, read from last to first. Each row
	 * is clipped to start no earlier than periodStart, and an open row ends at the current time.
	 * Rows ending before periodStart are left out.
	 */
	private StackedCigar constructAvailCigarData(List<AvailSliData> sliList, Date periodStart, String freq, int freqInterval) {
		Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        ResourceBundle mntrRB = ResourceBundle.getBundle  ("oracle.sysman.resources.MntrResourceBundle", locale);
		int freqVal;
		if (freq.equals("MONTHLY")) {
			freqVal = 30;
		} else if (freq.equals("WEEKLY")) {
			freqVal = 7;
		} else {
			freqVal = 1;
		}
		// scales element durations in milliseconds to the cigar width
		double normFactor = freqVal*freqInterval*1.008E06;
        StackedCigar cigar = new StackedCigar();
        cigar.setHeight(10);
        cigar.setWidthInPixel(600);
        cigar.setUseBorder(true);
		String colorChipFileName, displayLabel;
        for (int index=sliList.size()-1; index>=0;index--){
                // Non-negative statuses index the color chip array; negative ones such as -9 use
                // the empty image.
                colorChipFileName = (sliList.get(index).getStatus() >=0)?ServiceDashboardConstants.StateColorFileChipNames[ sliList.get(index).getStatus()]:StackedCigar.IMAGE_EMPTY;
                displayLabel = getStatusName(sliList.get(index).getStatus(), mntrRB);
				Date end = (sliList.get(index).getEndTime() != null) ? sliList.get(index).getEndTime() : new Date(System.currentTimeMillis());
				if (end.getTime() >= periodStart.getTime()) {
					Date start = (sliList.get(index).getStartTime().getTime() <= periodStart.getTime()) ? periodStart : sliList.get(index).getStartTime();
					long interval = end.getTime()-start.getTime();
                	// The label shows the end date first, then the start date.
                	displayLabel += (" "+NLSUtil.getFormattedDate(locale, end)+" - "+NLSUtil.getFormattedDate(locale, start));
	                cigar.addElement(new StackedCigar.CigarElement( colorChipFileName, displayLabel, (double)(interval/normFactor) ));
				}
        }
		return cigar;
	}

    /**
     * Maps status codes to resource bundle keys; any code not listed falls back to the same key as
     * 6.
     */
    public String getStatusName(int status, ResourceBundle rb){
        String statusName;
        switch(status){
        case -9:
                statusName = rb.getString("NA_SMALL");
            break;
        case 1:
                statusName = rb.getString("UP_STATUS");
            break;
        case 0:
                statusName = rb.getString("DOWN_STATUS");
            break;
        case 6:
                statusName = rb.getString("UNKNOWN_STATUS");
            break;  
        case 3:
                statusName = rb.getString("AGENT_DOWN_STATUS");
            break;
        case 4:
                statusName = rb.getString("UNREACHABLE_STATUS");
            break;
        case 5:
                statusName = rb.getString("BLACKOUT_STATUS");
            break;
        case 2:
                statusName = rb.getString("ERROR_STATUS");
            break;                
        default:
                statusName = rb.getString("UNKNOWN_STATUS");                                           
        }
        return statusName;
    }
	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public String getTargetType() {
		return targetType;
	}

	/**
	 * Returns the stored list itself, so changes by the caller show in this model; null before the
	 * first populateSlaSummary.
	 */
	public List<SlaData> getSlaData() {
		return this.slaData;
	}


}
