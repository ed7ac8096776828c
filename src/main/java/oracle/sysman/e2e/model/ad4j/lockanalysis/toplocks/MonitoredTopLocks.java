/*
 * Reads lock statistics for the top-locks view from the monitoring repository. getData picks the
 * held or waiting form of one aggregate query, lets the inherited getSummaryQry rewrite it, fills
 * the remaining placeholders with column names that depend on the summary level, and collects bind
 * values in the same order as the question marks they serve. getWaitingLockTrend runs a second
 * query that spreads waiting-thread counts over a fixed number of plot buckets and turns its rows
 * into one array per lock. Both read the inherited repository data (MonitorRecent) for sample or
 * poll ranges, trace id and JVM ids.
 */
package oracle.sysman.e2e.model.ad4j.lockanalysis.toplocks;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.e2e.ad4j.model.filter.FieldMetadata;
import oracle.sysman.e2e.model.ad4j.base.SortParams;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.ui.MonitorRecent;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class MonitoredTopLocks extends TopLockData {

	/**
	 * Matched literally by String.replace: summary level 0 turns it into thread_id, every other
	 * level into thread_name.
	 */
	String threadColumnPlaceholder = "_INSERT_THREAD_ID_OR_THREAD_NAME_";
	/**
	 * Becomes sample_no at summary level 0 and poll_id at other levels; the same level decides
	 * whether the MinSampleID/MaxSampleID or the MinPollID/MaxPollID pair is bound.
	 */
	String sampleColumnPlaceholder = "_INSERT_SAMPLE_NO_OR_POLL_ID_";

	// Aggregates lock time grouped by jvm_id, thread and lock rather than
	// per sample.
	public static final String LOCK_DATA = "select n.%LOCK_TYPE%, n._INSERT_THREAD_ID_OR_THREAD_NAME_,  \n" +
            "       sum(n.deltime), count(*) as jvmTime \n" +
            "from ( \n" +
            "with jam_pool_samples_id as \n" +
            "(   select manager_id, \n" +
            "        pool_name,_INSERT_SAMPLE_NO_OR_POLL_ID_, \n" +
            "        lag(_INSERT_SAMPLE_NO_OR_POLL_ID_,1) over (order by manager_id,pool_name,_INSERT_SAMPLE_NO_OR_POLL_ID_) \n" +
            "            as prev_sample_no \n" +
            "    from \n" +
            " INSERT_JAM_POOL_SAMPLES_TABLE   \n" +
            "    where \n" +
            "        _INSERT_SAMPLE_NO_OR_POLL_ID_ between ? and ?  \n" +
            "_ADD_TRACE_ID_ ) \n" +
            "    select \n" +
            "        n.jvm_id,\n" +
            "        n._INSERT_THREAD_ID_OR_THREAD_NAME_,n.%LOCK_TYPE%,\n" +
            "        s2._INSERT_SAMPLE_NO_OR_POLL_ID_,s2.prev_sample_no, \n" +
            "        s2._INSERT_SAMPLE_NO_OR_POLL_ID_-s2.prev_sample_no,\n" +
            "        case when ((s2._INSERT_SAMPLE_NO_OR_POLL_ID_-s2.prev_sample_no)) < 0 then 2000 \n" +
            "             else ((s2._INSERT_SAMPLE_NO_OR_POLL_ID_-s2.prev_sample_no)) end deltime \n" +
            "    from jam_pool_samples_id s2, \n" +
            " _INSERT_JAM_THREAD_SUMMARY_TABLE_HERE_  n, \n" +
            "  INSERT_JAM_JVM_TABLE  jvms \n" +
            "    where n.%LOCK_TYPE% is not null  \n" +
            "    and n._INSERT_SAMPLE_NO_OR_POLL_ID_=s2._INSERT_SAMPLE_NO_OR_POLL_ID_  and \n" +
            "_INSERT_SAMPLE_TIME_COLUMN_HERE_ between ? and ?\n" +
            "_INSERT_POLL_PREDICATE_HERE_ \n" +
            " %_ADD_CRITERIA_SQL_%  \n" +
            "_INSERT_JVMD_IDs_OR_TRACE_ID_HERE_ \n" +
            " _INSERT_MONITOR_RECENT_FILTERS_HERE_  \n" +
            "    and n.jvm_id=jvms.jam_jvm_id \n" +
            "    and jvms.jvm_manager_id=s2.manager_id \n" +
            " ADD_JVM_TRACE_ID_     and jvms.pool=s2.pool_name) n \n" +
            "group by n.jvm_id,n._INSERT_THREAD_ID_OR_THREAD_NAME_,n.%LOCK_TYPE%";

	/**
	 * In LOCK_DATA, lag over rows ordered by manager, pool and sample gives each sample its
	 * predecessor, and deltime is the gap: samples 10 then 12 give 2. A negative gap, for example
	 * where the ordering moves into another pool, becomes 2000; the first row has no predecessor,
	 * so its deltime is null and sum skips it, while count(*), aliased jvmTime, still counts it.
	 */
	private static String LOCK_HELD_QUERY = LOCK_DATA
			.replaceAll(LOCK_TYPE_PLACE_HOLDER, LOCK_HELD_COLUMN_NAME);

	/**
	 * replaceAll takes a regex, but % has no special meaning in one, so %LOCK_TYPE% is matched
	 * literally here and for the held query above.
	 */
	private static String LOCK_WAITING_QUERY = LOCK_DATA.replaceAll(
			LOCK_TYPE_PLACE_HOLDER, LOCK_WAITING_COLUMN_NAME);

	/**
	 * jvm_samples keeps distinct JVM/sample pairs with a waiting lock; sample_points generates
	 * rows 1..N from dual and outer-joins each sample to its WIDTH_BUCKET so empty buckets still
	 * appear; the inner select counts threads per JVM, lock and sample, and the outer select
	 * averages those counts per lock and bucket.
	 */
	private static final String LOCK_WAITING_TREND = "select  n.lock_waiting, \n"
			+ "n.bucket_count, \n"
			+ "avg(n.thread_count) \n"
			+ "from(\n"
			+ "with jvm_samples as(\n"
			+ "select unique jvm_id, _INSERT_SAMPLE_NO_OR_POLL_ID_ \n"
			+ "from  _INSERT_JAM_THREAD_SUMMARY_TABLE_HERE_  n \n"
			+ "where n.lock_waiting is not null and \n"
			+ "_INSERT_SAMPLE_TIME_COLUMN_HERE_ between ? and ? \n"
			+ "_INSERT_POLL_PREDICATE_HERE_ \n"
			+ "_INSERT_JVMD_IDs_OR_TRACE_ID_HERE_ \n"
			+ " ),\n"
			+ "sample_points as  \n"
			+ "(select t.n as sample_groups, ? +(t.n-1)* ? as sample_timestamp,\n"
			+ "s._INSERT_SAMPLE_NO_OR_POLL_ID_,s.jvm_id \n"
			+ "from (SELECT ROWNUM N FROM dual CONNECT BY LEVEL <= ?) t , \n"
			+ "( select _INSERT_SAMPLE_NO_OR_POLL_ID_,\n"
			+ " WIDTH_BUCKET (_INSERT_SAMPLE_NO_OR_POLL_ID_, ?, ?, ?) \n"
			+ " as sample_groups,jvm_id from jvm_samples) s \n"
			+ " where (t.n = s.sample_groups(+) ) order  by t.n ) \n"
			+ "select n.jvm_id,\n"
			+ "n.lock_waiting, \n"
			+ "count(*) as thread_count, \n"
			+ "min(s.sample_groups) as bucket_count \n"
			+ "from sample_points s left outer join \n"
			+ " _INSERT_JAM_THREAD_SUMMARY_TABLE_HERE_  n \n"
			+ "on(n._INSERT_SAMPLE_NO_OR_POLL_ID_=s._INSERT_SAMPLE_NO_OR_POLL_ID_ and \n"
			+ "n.lock_waiting is not null and \n"
			+ "_INSERT_SAMPLE_TIME_COLUMN_HERE_ between ? and ? \n"
			+ "_INSERT_POLL_PREDICATE_HERE_ \n"
			+ "_INSERT_JVMD_IDs_OR_TRACE_ID_HERE_ %_ADD_CRITERIA_SQL_%  ) \n"
			+ "group by n.jvm_id,n.lock_waiting, n._INSERT_SAMPLE_NO_OR_POLL_ID_)n \n"
			+ "where n.lock_waiting is not null \n"
			+ "group by n.lock_waiting, n.bucket_count \n"
			+ "order by n.lock_waiting, n.bucket_count";

	public MonitoredTopLocks(MonitorRecent mr) {
		super(mr);
	}

	private static Logger s_log = Logger.getLogger(MonitoredTopLocks.class);

	/**
	 * Runs LOCK_DATA for one lock kind, named by the optional first argument, and returns the rows
	 * from DbDAL as they come.
	 */
	@Override
	public List getData(Connection conn, Object... arguments) throws Exception {
		// set default to Held
		String lockType = (arguments != null && arguments.length > 0) ? (String) arguments[0]
				: LOCK_HELD_CONSTANT;

		// Waiting is the starting choice and only LOCK_HELD_CONSTANT switches to held, so
		// LOCK_WAIT_CONSTANT, any other string or an explicit null first argument all get the
		// waiting query; fieldMetaData follows the same choice.
		StringBuilder querySB = new StringBuilder(LOCK_WAITING_QUERY);

		FieldMetadata fieldMetaData = FieldMetadata.LOCK_WAITING;
		if (LOCK_HELD_CONSTANT.equals(lockType)) {
			querySB = new StringBuilder(LOCK_HELD_QUERY);
			fieldMetaData = FieldMetadata.LOCK_HELD;
		}
		// The default sort, jvmTime descending, is stored in the inherited sortParams field, so it
		// also applies to later calls and to getWaitingLockTrend.
		if (sortParams == null)
			sortParams = new SortParams("jvmTime",
					SortParams.SORT_DIRECTIONS.DESC);
		int summaryLevel = getRepoData().getSummaryLevel();

		querySB = new StringBuilder(getSummaryQry("n", summaryLevel,
				querySB.toString(), isRepoDataRecent(), sortParams,getRegionData()));

		MonitorRecent mrInstance = getRepoData();
		List bindVals = new ArrayList();
		// Level 0 works on raw samples and binds the sample-id range; other levels bind the
		// poll-id range. These two values fill the BETWEEN inside the jam_pool_samples_id
		// subquery.
		if (summaryLevel == 0) {
			querySB = new StringBuilder(querySB.toString()
					.replace(threadColumnPlaceholder, "thread_id")
					.replace(sampleColumnPlaceholder, "sample_no"));
			bindVals.add(Long.valueOf(mrInstance.MinSampleID));
			bindVals.add(Long.valueOf(mrInstance.MaxSampleID));
		} else {
			querySB = new StringBuilder(querySB.toString()
					.replace(threadColumnPlaceholder, "thread_name")
					.replace(sampleColumnPlaceholder, "poll_id"));
			bindVals.add(Long.valueOf(mrInstance.MinPollID));
			bindVals.add(Long.valueOf(mrInstance.MaxPollID));
		}

		// handle trace_id if it is a time series data
		querySB = new StringBuilder(querySB.toString().replace(
				"_ADD_TRACE_ID_",
				isRepoDataRecent() ? "" : " and trace_id = ? "));
		// Outside recent mode the thread summary rows must also share the JVM row's trace_id, on
		// top of the pool join.
		querySB = new StringBuilder(querySB.toString().replace(
				"ADD_JVM_TRACE_ID_",
				isRepoDataRecent() ? "" : " and n.trace_id = jvms.trace_id "));
		// The trace id comes right after the range because its question mark follows that BETWEEN
		// in the subquery; recent data adds no trace condition and binds nothing extra.
		if (!isRepoDataRecent())
			bindVals.add(mrInstance.getTraceId());

		// getSqlAndBindvars receives the same bind list, and the string it returns, not querySB,
		// is what runs.
		String query = getSqlAndBindvars(fieldMetaData, querySB, conn,
				bindVals);

		List dbdata = DbDAL.executeQuery(conn, query, bindVals.toArray());

		return dbdata;
	}

	/**
	 * Builds, per waiting lock, an array of totalPlotPoints average waiting-thread counts, bucket
	 * 1 at index 0. conn is closed in the finally block on every path, so callers must not reuse
	 * it; on any exception the error is logged and the map built so far, possibly empty, is
	 * returned.
	 */
	@Override
	public HashMap<String, Float[]> getWaitingLockTrend(Connection conn) {

		List bindVals = new ArrayList<Object>();
		MonitorRecent mrInstance = getRepoData();
		List dbdata = new ArrayList<Object>();
		HashMap<String, Float[]> result = new HashMap<String, Float[]>();
		try {
			String query = getSummaryQry("n", getSummaryLevel(),
					LOCK_WAITING_TREND, isRepoDataRecent(), sortParams,getRegionData());

			ARRAY array = null;
			// Recent data filters by the monitored JVM ids, sent as one Oracle ARRAY of
			// JAM_NUMBER_LIST_TYPE; otherwise the trace id is bound in each such position.
			if (isRepoDataRecent()) {
				ArrayDescriptor ad = ArrayDescriptor.createDescriptor(
						"JAM_NUMBER_LIST_TYPE", conn);
				array = new ARRAY(ad, conn, mrInstance.getJvmIDs());
			}

			// Bind values are positional, so their order must follow the question marks of the
			// expanded query; level 0 binds the sample range twice before the first JVM filter,
			// other levels once.
			if (getSummaryLevel() == 0) {
				query = query.replace(threadColumnPlaceholder, "thread_id")
						.replace(sampleColumnPlaceholder, "sample_no");

				bindVals.add(Long.valueOf(mrInstance.MinSampleID));
				bindVals.add(Long.valueOf(mrInstance.MaxSampleID));
				bindVals.add(Long.valueOf(mrInstance.MinSampleID));
				bindVals.add(Long.valueOf(mrInstance.MaxSampleID));

				if (array == null) {
					query = query.replace("_ADD_TRACE_ID_", " trace_id = ? ");
					query = query.replace("ADD_JVM_TRACE_ID_",
							" n.trace_id = jvms.trace_id ");
				} else
					query = query.replace("_ADD_TRACE_ID_", " ");

				if (array != null) {
					bindVals.add(array);
				} else
					bindVals.add(mrInstance.getTraceId());

				// These six fill sample_points: start and step for sample_timestamp, N rows for
				// CONNECT BY LEVEL, then WIDTH_BUCKET's low bound, high bound and bucket count.
				// WIDTH_BUCKET excludes its high bound, hence max+1: with ids 100..159 and 60
				// points each bucket is one id wide and 159 lands in bucket 60.
				bindVals.add(Long.valueOf(mrInstance.MinSampleID));
				bindVals.add(Long.valueOf(mrInstance.deltaTimeInterval));
				bindVals.add(Long.valueOf(mrInstance.totalPlotPoints));
				bindVals.add(Long.valueOf(mrInstance.MinSampleID));
				bindVals.add(Long.valueOf(Long.valueOf(mrInstance.MaxSampleID)
						.longValue() + 1L));
				bindVals.add(Long.valueOf(mrInstance.totalPlotPoints));

				// The join in the final select repeats the range and the JVM filter, so the same
				// values are bound again.
				bindVals.add(Long.valueOf(mrInstance.MinSampleID));
				bindVals.add(Long.valueOf(mrInstance.MaxSampleID));
				bindVals.add(Long.valueOf(mrInstance.MinSampleID));
				bindVals.add(Long.valueOf(mrInstance.MaxSampleID));
				if (array != null) {
					bindVals.add(array);
				} else
					bindVals.add(mrInstance.getTraceId());

			} else {
				query = query.replace(threadColumnPlaceholder, "thread_name")
						.replace(sampleColumnPlaceholder, "poll_id");
				bindVals.add(Long.valueOf(mrInstance.MinPollID));
				bindVals.add(Long.valueOf(mrInstance.MaxPollID));
				if (array != null) {
					bindVals.add(array);
				} else
					bindVals.add(mrInstance.getTraceId());

				bindVals.add(Long.valueOf(mrInstance.MinPollID));
				bindVals.add(Long.valueOf(mrInstance.deltaTimeInterval));
				bindVals.add(Long.valueOf(mrInstance.totalPlotPoints));
				bindVals.add(Long.valueOf(mrInstance.MinPollID));
				bindVals.add(Long.valueOf(Long.valueOf(mrInstance.MaxPollID)
						.longValue() + 1L));
				bindVals.add(Long.valueOf(mrInstance.totalPlotPoints));

				bindVals.add(Long.valueOf(mrInstance.MinPollID));
				bindVals.add(Long.valueOf(mrInstance.MaxPollID));
				if (array != null) {
					bindVals.add(array);
				} else
					bindVals.add(mrInstance.getTraceId());
			}

			// The criteria helper also receives bindVals, so it runs after every value above is in
			// place.
			query = insertWorkbenchCriteriaSQL(new StringBuilder(query),
					bindVals, "n", true).toString();

			dbdata = DbDAL.executeQuery(conn, query, bindVals.toArray());

			if (dbdata == null || dbdata.isEmpty())
				return result;

			int len = dbdata.size();

			// The query groups by lock and bucket, so each slot is written once and buckets
			// without a row keep 0; bucket numbers come from the generated rows 1..N, so a row (L,
			// 3, 1.5) sets index 2 of L's array.
			for (int i = 0; i < len; i++) {
				Object[] obj = (Object[]) dbdata.get(i);
				String lockName = (String) obj[0];
				int bucketNo = Integer.parseInt(obj[1].toString());
				float value = Float.parseFloat(obj[2].toString());

				Float[] values = null;
				if (result.containsKey(lockName))
					values = result.get(lockName);
				else {
					values = new Float[mrInstance.totalPlotPoints];
					Arrays.fill(values, Float.valueOf(0.0F));
					result.put(lockName, values);
				}
				values[(bucketNo - 1)] = value;
			}
		} catch (Exception exp) {
			s_log.severe(
					"Exception while fetching top locks trend: "
							+ exp.getMessage(), exp);
			return result;
		} finally {
			JDBCUtil.close(conn);
		}
		return result;
	}

	/**
	 * Reports the same totalPlotPoints that sizes the trend arrays, falling back to 60, as the
	 * base class does, when no repository data is set.
	 */
	public int getTotalPlotPoints() {
		if (getRepoData() == null)
			return 60;
		return getRepoData().totalPlotPoints;
	}

	/**
	 * No per-level query text is supplied here; getData and getWaitingLockTrend hand their own SQL
	 * to getSummaryQry.
	 */
	@Override
	public String getSummary0Query() {
		return null;
	}

	@Override
	public String getSummary1Query() {
		return null;
	}

	@Override
	public String getSummary2Query() {
		return null;
	}

	/**
	 * The model-level field is LOCK, while getData passes LOCK_HELD or LOCK_WAITING to
	 * getSqlAndBindvars.
	 */
	@Override
	protected FieldMetadata getFieldMetadataForModel() {

		return FieldMetadata.LOCK;
	}

}
