/*
 * Builds a health report for one JVM from monitoring rows in the adminDb database. Every entry
 * point first runs a min/max sample_no lookup. That lookup narrows the requested bounds, where a
 * negative bound means no limit, to the sample numbers actually stored and records both in
 * monitoringTimeInterval. The found bounds then feed up to four independent lookups: system sample
 * count and coverage, request turnaround statistics, OS process ids, and average thread counts per
 * state. Each lookup logs database errors instead of throwing and assigns its result only when the
 * returned values have the expected count. The three-argument constructor runs all four lookups;
 * each compute method resets and reruns one.
 */
package oracle.sysman.e2e.model.ad4j.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.common.JamConException;
import oracle.sysman.e2e.model.ad4j.remote.AggregatorThread;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;

public class JvmHealth {

	private static Ad4jLogger s_logger = Ad4jLogger
			.getInstance(JvmHealth.class);

	/**
	 * Key under which the active-threads map stores the sum of the per-state averages, next to the
	 * six state keys.
	 */
	private static final String ALL_ACTIVE_THREADS = "All Active Threads";

	/**
	 * States the active-threads lookup reports. Each one seeds a map entry at zero, and twice
	 * their count (12) caps how many returned values are accepted, one value-and-state pair per
	 * state.
	 */
	private static final String[] threadStates = { "DB Wait", "IO Wait",
			"Lock", "Network Wait", "RMI Wait", "Runnable" };

	/*
	 * Example: select min(sample_no), max(sample_no) from jam_thread_samples
	 * where jvm_id = 1234
	 */
	private static final String MONITORING_MIN_MAX_SAMPLE_NUMBER_QUERY = "select min(sample_no), max(sample_no) from jam_thread_samples where jvm_id = ?";

	/*
	 * Example: select min(sample_no), max(sample_no) from jam_thread_samples
	 * where jvm_id = 1234 and sample_no >= 5678
	 */
	private static final String MONITORING_MIN_MAX_SAMPLE_NUMBER_QUERY_WITH_START_TIME = "select min(sample_no), max(sample_no) from jam_thread_samples where jvm_id = ?  and sample_no >= ?";

	/*
	 * Example: select min(sample_no), max(sample_no) from jam_thread_samples
	 * where jvm_id = 1234 and sample_no <= 5678
	 */
	private static final String MONITORING_MIN_MAX_SAMPLE_NUMBER_QUERY_WITH_END_TIME = "select min(sample_no), max(sample_no) from jam_thread_samples where jvm_id = ?  and sample_no <= ?";

	/*
	 * Example: select min(sample_no), max(sample_no) from jam_thread_samples
	 * where jvm_id = 1234 and sample_no >= 5678 and sample_no <= 6666
	 */
	private static final String MONITORING_MIN_MAX_SAMPLE_NUMBER_QUERY_WITH_START_END_TIME = "select min(sample_no), max(sample_no) from jam_thread_samples where jvm_id = ? and sample_no >= ? and sample_no <= ?";

	/*
	 * Example: select count(*) from (select unique sample_no from
	 * jam_jvm_sys_samples where jvm_id = 1234 and sample_no >= 5678 and
	 * sample_no <= 6666)
	 */
	private static final String MONITORING_SAMPLES_QUERY_WITH_START_END_TIME = "select count(*) from (select unique sample_no from jam_jvm_sys_samples where jvm_id = ? and sample_no >= ? and sample_no <= ?)";

	/*
	 * Example: select unique substr(thread_id, 1, instr(thread_id, '-')-1) from
	 * jam_thread_samples where jvm_id = 1234 and sample_no >= 5678 and
	 * sample_no <= 6666;
	 */
	private static final String MONITORING_OS_PID_QUERY_WITH_START_END_TIME = "select unique substr(thread_id, 1, instr(thread_id, '-')-1) from jam_thread_samples where jvm_id = ? and sample_no >= ? and sample_no <= ?";

	/*
	 * Example: select avg(unique REQUEST_PROCESS_TIME),
	 * min(REQUEST_PROCESS_TIME), max(REQUEST_PROCESS_TIME) from
	 * jam_thread_samples where jvm_id = 1234 and sample_no >= 5678 and
	 * sample_no <= 6666
	 */
	private static final String MONITORING_TURNAROUND_TIME_QUERY_WITH_START_END_TIME = "select avg(unique REQUEST_PROCESS_TIME), min(REQUEST_PROCESS_TIME), max(REQUEST_PROCESS_TIME) from jam_thread_samples where jvm_id = ? and sample_no >= ? and sample_no <= ?";

	/*
	 * Example: select State_Details.Count/Sample_Count.Count, state from (select
	 * count(*) As Count, state from jam_thread_samples where jvm_id = 1234 and
	 * sample_no >= 5678 and sample_no <= 6666 group by state ) State_Details,
	 * (select count(unique sample_no) As Count from jam_thread_samples where
	 * jvm_id = 1234 and sample_no >= 5678 and sample_no <= 6666 )
	 * Sample_Count;
	 */
	private static final String MONITORING_ACTIVE_THREADS_QUERY_WITH_START_END_TIME = "select State_Details.Count/Sample_Count.Count, state from (select count(*) As Count, state from jam_thread_samples where jvm_id = ? and sample_no >= ? and sample_no <= ? group by state ) State_Details, (select count(unique sample_no) As Count from jam_thread_samples where jvm_id = ? and sample_no >= ? and sample_no <= ? ) Sample_Count";

	/**
	 * These four section results are package-private. A lookup assigns its field only when its
	 * query returns the expected number of values; otherwise the field keeps the null it had from
	 * construction or reset.
	 */
	MonitoringSample monitoringSamples;

	AgentRequestTurnAroundTime agentRequestTurnAroundTime;

	MonitoringOsPid monitoringOsPid;

	MonitoringActiveThreads monitoringActiveThreads;

	/**
	 * Holds both the bounds as passed in and the sample_no bounds found, and callers read the
	 * found ones back to decide whether to run any section.
	 */
	MonitoringTimeInterval monitoringTimeInterval;

	/**
	 * Clears the per-query results so a compute call returns only what it found this time.
	 * monitoringTimeInterval is not cleared here; every min/max lookup replaces it, with -1
	 * actual bounds when the query does not return exactly two values.
	 */
	private void reset() {

		monitoringSamples = null;
		agentRequestTurnAroundTime = null;
		monitoringOsPid = null;
		monitoringActiveThreads = null;
	}

	/**
	 * Picks one of four query variants based on which bounds are non-negative. For example,
	 * startTime -1 and endTime 5000 select the end-only query with binds [jvmId, 5000]. The bind
	 * list and its parallel type list grow in step, one entry per placeholder, in placeholder
	 * order.
	 */
	private void findActualStartEndTime(int jvmId, long startTime, long endTime) {
		Vector dbData = new Vector();
		List<String> bindVarsList = new ArrayList<String>();
		List<String> descList = new ArrayList<String>();
		bindVarsList.add(String.valueOf(jvmId));
		descList.add("L");

		String query = MONITORING_MIN_MAX_SAMPLE_NUMBER_QUERY;
		if (startTime >= 0 && endTime >= 0) {
			query = MONITORING_MIN_MAX_SAMPLE_NUMBER_QUERY_WITH_START_END_TIME;
			bindVarsList.add(String.valueOf(startTime));
			descList.add("L");
			bindVarsList.add(String.valueOf(endTime));
			descList.add("L");
		} else if (startTime >= 0) {
			query = MONITORING_MIN_MAX_SAMPLE_NUMBER_QUERY_WITH_START_TIME;
			bindVarsList.add(String.valueOf(startTime));
			descList.add("L");
		} else if (endTime >= 0) {
			query = MONITORING_MIN_MAX_SAMPLE_NUMBER_QUERY_WITH_END_TIME;
			bindVarsList.add(String.valueOf(endTime));
			descList.add("L");
		}

		// Database errors are logged and swallowed. Processing continues with whatever dbData
		// holds, and the size check below decides the outcome; the other lookups follow the same
		// pattern.
		try {
			DbDAL.getDBData("adminDb", query, dbData,
					bindVarsList.toArray(new String[0]), descList
							.toArray(new String[0]));
		} catch (SQLException e) {
			s_logger.warn("Exception retrieving MIN & MAX Sample Number "
					+ "for JVM [" + jvmId + "] in between time [" + startTime
					+ "] and [" + endTime + "] : \r\n" + e.getMessage());
		} catch (JamConException e) {
			s_logger.warn("Exception retrieving MIN & MAX Sample Number "
					+ "for JVM [" + jvmId + "] in between time [" + startTime
					+ "] and [" + endTime + "] : \r\n" + e.getMessage());
		}

		// The query yields a single row of min and max, read back as two String values; any other
		// count leaves both found bounds at -1.
		if (dbData.size() == 2) {
			int index = 0;
			long actualStartTime = -1;
			long actualEndTime = -1;
			try {
				// Each bound is parsed on its own, so a null or non-numeric min still lets the max
				// be read. Each failed bound becomes -1, which makes callers skip every section.
				actualStartTime = Long
						.parseLong((String) dbData.elementAt(index++));
			} catch (NumberFormatException ne) {
				s_logger.warn("Got NULL value/incorrect value from database.");
				actualStartTime = -1;
			}

			try {
				actualEndTime = Long
						.parseLong((String) dbData.elementAt(index++));
			} catch (NumberFormatException ne) {
				s_logger.warn("Got NULL value/incorrect value from database.");
				actualEndTime = -1;
			}
			monitoringTimeInterval = new MonitoringTimeInterval(startTime,
					endTime, actualStartTime, actualEndTime);
		} else {
			s_logger.debug("Expected dbData size to be 2, instead of : "
					+ dbData.size() + ". DB Data retrieved : " + dbData);
			monitoringTimeInterval = new MonitoringTimeInterval(startTime,
					endTime, -1, -1);
		}
	}

	/**
	 * Counts the distinct system sample numbers in the range and compares that count with how many
	 * the sampling interval should have produced. It also formats the range length as hours,
	 * minutes and seconds.
	 */
	private void findMonitoringSamplesFromDB(int jvmId, long startTime,
			long endTime) {
		Vector dbData = new Vector();
		List<String> bindVarsList = new ArrayList<String>();
		List<String> descList = new ArrayList<String>();
		bindVarsList.add(String.valueOf(jvmId));
		descList.add("L");
		String query = MONITORING_SAMPLES_QUERY_WITH_START_END_TIME;
		bindVarsList.add(String.valueOf(startTime));
		descList.add("L");
		bindVarsList.add(String.valueOf(endTime));
		descList.add("L");

		try {
			DbDAL.getDBData("adminDb", query, dbData,
					bindVarsList.toArray(new String[0]), descList
							.toArray(new String[0]));
		} catch (SQLException e) {
			s_logger.warn("Exception retrieving sample for JVM [" + jvmId
					+ "] in between time [" + startTime + "] and [" + endTime
					+ "] : \r\n" + e.getMessage());
		} catch (JamConException e) {
			s_logger.warn("Exception retrieving sample for JVM [" + jvmId
					+ "] in between time [" + startTime + "] and [" + endTime
					+ "] : \r\n" + e.getMessage());
		}

		bindVarsList.clear();
		descList.clear();

		// A count query returns a single value; any other size is logged and leaves
		// monitoringSamples unassigned.
		if (dbData.size() == 1) {
			long numberOfSamplesCollected = -1;
			numberOfSamplesCollected = Long.parseLong((String) dbData
					.elementAt(0));
			dbData.clear();
			// The expected count includes both ends of the range. For example, a 600000 ms range
			// with an interval of 60 gives 600000 / 60000 + 1 = 11 samples; the interval is scaled
			// by 1000 to the range's units.
			long monitoringInterval = AggregatorThread.getSysInterval();
			long numberOfSamplesExpected = (endTime - startTime)
					/ (monitoringInterval * 1000) + 1;

			String remarks = null;
			// The float cast avoids long division, which would truncate any shortfall to 0. For
			// example, 9 collected of 11 expected is about 0.82, so a remark is set, while 10 of
			// 11 (about 0.91) leaves remarks null.
			if (((float) numberOfSamplesCollected) / numberOfSamplesExpected < 0.9) {
				remarks = "Number of monitoring system samples collected is less than 90% of "
						+ "expected monitoring system sample. "
						+ "Actual number of samples collected " + "["
						+ numberOfSamplesCollected + "], expected ["
						+ numberOfSamplesExpected + "]";
			}

			String duration = "";
			// The span is converted from milliseconds to seconds before the split below, matching
			// the expected-count formula above.
			long interval = (endTime - startTime) / 1000;
			// Hours are not wrapped at 24. For example, 3725 seconds gives 1h:2m:5s, and 90000
			// seconds gives 25h:0m:0s.
			duration = duration + (interval / (60 * 60)) + "h:";
			duration = duration + ((interval / 60) % 60) + "m:";
			duration = duration + (interval % 60) + "s";
			monitoringSamples = new MonitoringSample(numberOfSamplesCollected,
					numberOfSamplesExpected, duration, remarks);
		} else {
			s_logger.debug("Expected dbData size to be 1, instead of : "
					+ dbData.size() + ". DB Data retrieved : " + dbData);
		}
		dbData.clear();
	}

	/**
	 * Reads the average, minimum and maximum request process time over the range. The query's
	 * avg(unique ...) averages across distinct values, not across all rows.
	 */
	private void findMonitoringTurnAroundTimeFromDB(int jvmId, long startTime,
			long endTime) {
		Vector dbData = new Vector();
		List<String> bindVarsList = new ArrayList<String>();
		List<String> descList = new ArrayList<String>();
		bindVarsList.add(String.valueOf(jvmId));
		descList.add("L");
		String query = MONITORING_TURNAROUND_TIME_QUERY_WITH_START_END_TIME;
		bindVarsList.add(String.valueOf(startTime));
		descList.add("L");
		bindVarsList.add(String.valueOf(endTime));
		descList.add("L");

		try {
			DbDAL.getDBData("adminDb", query, dbData,
					bindVarsList.toArray(new String[0]), descList
							.toArray(new String[0]));
		} catch (SQLException e) {
			s_logger.warn("Exception retrieving turnaround time for JVM ["
					+ jvmId + "] in between time [" + startTime + "] and ["
					+ endTime + "] : \r\n" + e.getMessage());
		} catch (JamConException e) {
			s_logger.warn("Exception retrieving turnaround time for JVM ["
					+ jvmId + "] in between time [" + startTime + "] and ["
					+ endTime + "] : \r\n" + e.getMessage());
		}

		bindVarsList.clear();
		descList.clear();

		// Values arrive in query column order avg, min, max, but the result constructor takes min,
		// max, avg plus a unit label. The reads and the constructor arguments are therefore
		// ordered differently.
		if (dbData.size() == 3) {
			int index = 0;
			float avgTurnAroundTime = -1, minTurnAroundTime = -1, maxTurnAroundTime = -1;
			// Float.parseFloat throws on null or non-numeric text here; the result then stays
			// null.
			try {
				avgTurnAroundTime = Float
						.parseFloat((String) dbData.elementAt(index++));
				minTurnAroundTime = Float
						.parseFloat((String) dbData.elementAt(index++));
				maxTurnAroundTime = Float
						.parseFloat((String) dbData.elementAt(index++));
				agentRequestTurnAroundTime = new AgentRequestTurnAroundTime(
						minTurnAroundTime, maxTurnAroundTime, avgTurnAroundTime,
						"msec");
			} catch (NumberFormatException ne) {
				s_logger.warn("Got NULL value/incorrect value from database.");
			} catch (NullPointerException ne) {
				s_logger.warn("Got NULL value/incorrect value from database.");
			}
		} else {
			s_logger.debug("Expected dbData size to be 3, instead of : "
					+ dbData.size() + ". DB Data retrieved : " + dbData);
		}
		dbData.clear();

	}

	/**
	 * Collects the distinct thread_id prefixes before the first '-' across the range, one OS
	 * process id per returned value.
	 */
	private void findMonitoringOsPidFromDB(int jvmId, long startTime,
			long endTime) {
		Vector dbData = new Vector();
		List<String> bindVarsList = new ArrayList<String>();
		List<String> descList = new ArrayList<String>();
		bindVarsList.add(String.valueOf(jvmId));
		descList.add("L");
		String query = MONITORING_OS_PID_QUERY_WITH_START_END_TIME;
		bindVarsList.add(String.valueOf(startTime));
		descList.add("L");
		bindVarsList.add(String.valueOf(endTime));
		descList.add("L");

		try {
			DbDAL.getDBData("adminDb", query, dbData,
					bindVarsList.toArray(new String[0]), descList
							.toArray(new String[0]));
		} catch (SQLException e) {
			s_logger.warn("Exception retrieving OS PID for JVM [" + jvmId
					+ "] in between time [" + startTime + "] and [" + endTime
					+ "] : \r\n" + e.getMessage());
		} catch (JamConException e) {
			s_logger.warn("Exception retrieving OS PID for JVM [" + jvmId
					+ "] in between time [" + startTime + "] and [" + endTime
					+ "] : \r\n" + e.getMessage());
		}

		int size = dbData.size();
		// Every returned value is kept in order, and more than one distinct id adds a remark while
		// exactly one leaves remarks null. No rows leaves monitoringOsPid unassigned.
		if (size > 0) {
			List<String> osPidList = new ArrayList<String>();
			String remarks = null;
			for (int i = 0; i < size; i++) {
				osPidList.add((String) dbData.elementAt(i));
			}
			if (size > 1) {
				remarks = "Number of OS PID found : "
						+ dbData.size()
						+ " , instead of 1. The probable reason could be that "
						+ "the jvm crashed in between or it was restarted.";
			}
			monitoringOsPid = new MonitoringOsPid(osPidList, remarks);
		} else {
			s_logger.debug("Expected dbData size to be > 0, instead of : "
					+ dbData.size() + ". DB Data retrieved : " + dbData);
		}
		dbData.clear();
		bindVarsList.clear();
		descList.clear();
	}

	/**
	 * Fills a map of average thread counts per state. The query divides each state's row count by
	 * the number of distinct samples, so a value of 1.5 means one and a half threads in that state
	 * per sample on average.
	 */
	private void findMonitoringActiveThreadsFromDB(int jvmId, long startTime,
			long endTime) {
		Vector dbData = new Vector();
		List<String> bindVarsList = new ArrayList<String>();
		List<String> descList = new ArrayList<String>();
		bindVarsList.add(String.valueOf(jvmId));
		descList.add("L");
		// The query has two subqueries with three placeholders each, so jvmId, start and end are
		// bound twice, in the same order.
		String query = MONITORING_ACTIVE_THREADS_QUERY_WITH_START_END_TIME;
		bindVarsList.add(String.valueOf(startTime));
		descList.add("L");
		bindVarsList.add(String.valueOf(endTime));
		descList.add("L");
		bindVarsList.add(String.valueOf(jvmId));
		descList.add("L");
		bindVarsList.add(String.valueOf(startTime));
		descList.add("L");
		bindVarsList.add(String.valueOf(endTime));
		descList.add("L");
		try {
			DbDAL.getDBData("adminDb", query, dbData,
					bindVarsList.toArray(new String[0]), descList
							.toArray(new String[0]));
		} catch (SQLException e) {
			s_logger.warn("Exception retrieving OS PID for JVM [" + jvmId
					+ "] in between time [" + startTime + "] and [" + endTime
					+ "] : \r\n" + e.getMessage());
		} catch (JamConException e) {
			s_logger.warn("Exception retrieving OS PID for JVM [" + jvmId
					+ "] in between time [" + startTime + "] and [" + endTime
					+ "] : \r\n" + e.getMessage());
		}

		bindVarsList.clear();
		descList.clear();

		int size = dbData.size();
		// Rows come back flattened as value-then-state pairs, so the size must be even, non-zero
		// and at most one pair per known state.
		if (size > 0 && size % 2 == 0 && size <= threadStates.length * 2) {
			Map<String, Float> threadStateCountMap = new HashMap<String, Float>();

			for (int i = 0; i < threadStates.length; i++) {
				threadStateCountMap.put(threadStates[i], 0f);
			}

			Float sumofAvg = 0f;

			// For example, values ["1.5", "Runnable", "0.5", "Lock"] set Runnable to 1.5 and Lock
			// to 0.5, keep the other four states at 0, and store 2.0 under the all-threads key. An
			// unparsable value counts as 0, and a state not in the list is logged and left out of
			// the sum.
			for (int index = 0; index < size; index += 2) {
				Float avg = 0f;
				try {
					avg = Float.parseFloat((String) dbData
							.elementAt(index));
				} catch (NumberFormatException ne) {
					s_logger.debug("Should be a floating point number : "
							+ ne.getMessage());
				}
				String state = (String) dbData.elementAt(index + 1);
				if (threadStateCountMap.get(state) != null) {
					threadStateCountMap.put(state, avg);
					sumofAvg += avg;
				} else {
					s_logger.debug("State : " + state
							+ " present in DB but not in states map.");
				}
			}
			threadStateCountMap.put(ALL_ACTIVE_THREADS, sumofAvg);
			monitoringActiveThreads = new MonitoringActiveThreads(
					threadStateCountMap);
		} else {
			s_logger.debug("Expected dbData size to be > 0 and "
					+ "a multiple of 2 and less than :" + threadStates.length
					* 2 + ", instead of : " + dbData.size()
					+ ". DB Data retrieved : " + dbData);
		}
		dbData.clear();
		bindVarsList.clear();
		descList.clear();
	}

	/**
	 * Leaves every field null; results appear only after a compute method or the setters fill
	 * them.
	 */
	public JvmHealth() {
	}

	/**
	 * Each step runs only if the actual range resolved. If the min/max query fails, the actual
	 * bounds are -1 and every step is skipped.
	 */
	public JvmHealth(int jvmId, long startTime, long endTime) {
		// The found bounds overwrite the parameters, so the four lookups query only the sample_no
		// span that exists. For example, a request of 5000 to 9000 with stored samples 5012 to
		// 8990 continues with 5012 and 8990.
		findActualStartEndTime(jvmId, startTime, endTime);
		startTime = monitoringTimeInterval.getActualStartTime();
		endTime = monitoringTimeInterval.getActualEndTime();
		if (startTime != -1 && endTime != -1) {
			findMonitoringSamplesFromDB(jvmId, startTime, endTime);
			findMonitoringTurnAroundTimeFromDB(jvmId, startTime, endTime);
			findMonitoringOsPidFromDB(jvmId, startTime, endTime);
			findMonitoringActiveThreadsFromDB(jvmId, startTime, endTime);
		}
	}

	/**
	 * The compute methods reset this object, recompute one section and return this for chaining.
	 * A bad min/max lookup leaves -1 actual bounds, so the section is skipped.
	 */
	public JvmHealth computeMonitoringSample(int jvmId, long startTime,
			long endTime) {
		// After this call only the sample-count section can be non-null, since the other three
		// were cleared and are not recomputed.
		reset();
		findActualStartEndTime(jvmId, startTime, endTime);
		startTime = monitoringTimeInterval.getActualStartTime();
		endTime = monitoringTimeInterval.getActualEndTime();
		if (startTime != -1 && endTime != -1) {
			findMonitoringSamplesFromDB(jvmId, startTime, endTime);
		}

		return this;
	}

	/**
	 * Same steps as computeMonitoringSample, but fills only agentRequestTurnAroundTime.
	 */
	public JvmHealth computeMonitoringTurnAroundTime(int jvmId, long startTime,
			long endTime) {
		reset();
		findActualStartEndTime(jvmId, startTime, endTime);
		startTime = monitoringTimeInterval.getActualStartTime();
		endTime = monitoringTimeInterval.getActualEndTime();
		// As in the sibling methods, both bounds are replaced before they are tested.
		if (startTime != -1 && endTime != -1) {
			findMonitoringTurnAroundTimeFromDB(jvmId, startTime, endTime);
		}

		return this;
	}

	/**
	 * Fills only monitoringOsPid, which stays null when the found bounds are -1 or no ids come
	 * back.
	 */
	public JvmHealth computeMonitoringOsPid(int jvmId, long startTime,
			long endTime) {
		reset();
		findActualStartEndTime(jvmId, startTime, endTime);
		startTime = monitoringTimeInterval.getActualStartTime();
		endTime = monitoringTimeInterval.getActualEndTime();
		if (startTime != -1 && endTime != -1) {
			findMonitoringOsPidFromDB(jvmId, startTime, endTime);
		}

		return this;
	}

	/**
	 * Fills only monitoringActiveThreads, which is then the only section that can be non-null.
	 */
	public JvmHealth computeMonitoringActiveThreads(int jvmId, long startTime,
			long endTime) {
		reset();
		findActualStartEndTime(jvmId, startTime, endTime);
		startTime = monitoringTimeInterval.getActualStartTime();
		endTime = monitoringTimeInterval.getActualEndTime();
		if (startTime != -1 && endTime != -1) {
			findMonitoringActiveThreadsFromDB(jvmId, startTime, endTime);
		}

		return this;
	}

	/*
	 * DTO Set/Get functions
	 */
	public MonitoringSample getMonitoringSamples() {
		return monitoringSamples;
	}

	public void setMonitoringSamples(MonitoringSample monitoringSamples) {
		this.monitoringSamples = monitoringSamples;
	}

	public AgentRequestTurnAroundTime getAgentRequestTurnAroundTime() {
		return agentRequestTurnAroundTime;
	}

	public void setAgentRequestTurnAroundTime(
			AgentRequestTurnAroundTime agentRequestTurnAroundTime) {
		this.agentRequestTurnAroundTime = agentRequestTurnAroundTime;
	}

	public MonitoringOsPid getMonitoringOsPid() {
		return monitoringOsPid;
	}

	public void setMonitoringOsPid(MonitoringOsPid monitoringOsPid) {
		this.monitoringOsPid = monitoringOsPid;
	}

	public MonitoringActiveThreads getMonitoringActiveThreads() {
		return monitoringActiveThreads;
	}

	public void setMonitoringActiveThreads(
			MonitoringActiveThreads monitoringActiveThreads) {
		this.monitoringActiveThreads = monitoringActiveThreads;
	}

	/**
	 * After the three-argument constructor or any compute call, this holds that call's min/max
	 * lookup result, because both branches of the lookup assign it.
	 */
	public MonitoringTimeInterval getMonitoringTimeInterval() {
		return monitoringTimeInterval;
	}

	public void setMonitoringTimeInterval(
			MonitoringTimeInterval monitoringTimeInterval) {
		this.monitoringTimeInterval = monitoringTimeInterval;
	}
}
