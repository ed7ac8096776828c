/*
 * Fetches chart series data for a set of metrics over a time range, and returns early when the
 * same range was already fetched. fetchData asks pickQuery for a raw, hourly or daily
 * table-function query based on how far back the start time lies. For each metric that already
 * holds data, it discards that data if the chosen query differs from the last one, and otherwise
 * marks it for merging. prepareAndRunQueryNoConcat then binds the series array and a widened time
 * window and passes them to doMetricValueQuery. The last query and time range are kept afterwards
 * so the next call can compare against them.
 */
package oracle.sysman.emSDK.model.graph;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.model.graph.MetricDataID;
import oracle.sysman.core.model.graph.MetricDataList;
import oracle.sysman.emSDK.app.EMExecutionContext;

public class NoConcatMetricChartDataSource extends MetricChartDataSourceImpl {

	/**
	 * Holds the query used by the last successful fetch; it stays null until then, so the first
	 * fetch never counts as a query change.
	 */
	private String m_lastUSedQuery = null;

	@Override
	protected void fetchData(MetricMetaObject[] metricMeta, Date startTime, Date endTime) {
		// A start time of zero or earlier always refetches, even if both timestamps match the
		// stored range.
		if (startTime.getTime() > 0 && isSameTimeStamp(m_startTime, startTime) &&
		    isSameTimeStamp(m_endTime, endTime)) {
			// this time range has already been fetched - so no work to be done
			return;
		}

		try {
			boolean queryChanged = false;
			String pickedQuery = pickQuery(startTime);

			if (m_lastUSedQuery != null) {
				if (!m_lastUSedQuery.equals(pickedQuery)) {
					queryChanged = true;
				}
			}

			for (int i = 0; i < metricMeta.length; i++) {
				// m_keyValues is indexed in step with metricMeta, so it needs at least as many
				// entries as there are metrics.
				MetricDataID mid = new MetricDataID(metricMeta[i].getTargetName(),
				                                    metricMeta[i].getTargetType(),
				                                    metricMeta[i].getMetricName(),
				                                    metricMeta[i].getMetricColumn(),
				                                    m_keyValues[i]);
				// Old data from a different query cannot be combined with the new rows, so it is
				// removed; with an unchanged query it is kept and marked for merging.
				if (((MetricDataList) m_resultSet).isOldDataAvailable(mid)) {
					if (queryChanged) {
						((MetricDataList) m_resultSet).removeOldData(mid);
					} else {
						((MetricDataList) m_resultSet).markMetricNeededMerge(mid);
					}
				}
			}

			prepareAndRunQueryNoConcat(new StringBuilder(pickedQuery),
			                           m_queryParameters,
			                           metricMeta,
			                           startTime,
			                           endTime);

			// State is stored only after the query succeeds; on SQLException the old query and
			// range remain, so an identical later call retries instead of returning early.
			m_lastUSedQuery = pickedQuery;
			m_startTime = startTime;
			m_endTime = endTime;
		} catch (SQLException e) {
			handleDataFetchingError(printParameter(m_targetNames,
			                                       m_targetTypes,
			                                       m_metricNames,
			                                       m_metricColumns,
			                                       m_keyValues), e);
		}
	}

	/**
	 * Picks the raw, hourly or daily series query depending on how many days
	 * back the start time lies, and sets the historical mode accordingly.
	 */
	protected String pickQuery(Date startTime) {

		EMExecutionContext.getExecutionContext().getDisplayTZ();
		Date convertTime = startTime;
		// Whole days by integer division: a start 36 hours ago gives 1. The raw window is divided
		// by 24 before the comparison, so a raw window of 48 gives 2, and 1 ≤ 2 selects the raw
		// query.
		long days = (new Date().getTime() - convertTime.getTime()) / (24 * 60 * 60 * 1000);
		if (days <= getChartRawRetentionWindow() / 24) {
			setHistoricalMode(false);
			return "SELECT * FROM TABLE(chartdata.get_chartdata_series_raw(?,?,?))"; // raw
		}
		setHistoricalMode(true);
		if (days <= getChartHourRetentionWindow())
			return "SELECT * FROM TABLE(chartdata.get_chartdata_series_hourly(?,?,?))"; // hourly
		else
			return "SELECT * FROM TABLE(chartdata.get_chartdata_series_daily(?,?,?))"; // daily
	}

	private void prepareAndRunQueryNoConcat(StringBuilder queryString,
	                                        List<QueryParameter> queryParameters,
	                                        MetricMetaObject[] meta,
	                                        Date startTime,
	                                        Date endTime) throws SQLException {
		EMExecutionContext.getExecutionContext().getDisplayTZ();
		Date convertStartTime = startTime;
		Date convertEndTime = null;
		if (endTime != null)
			convertEndTime = endTime;
		else
			convertEndTime = new Date(); // now
		// The window is widened 15 minutes before the start and one day past the end, which is now
		// when endTime is null; an end of 10:00 becomes 10:00 the next day.
		Timestamp startTS = getTimeStamp(new Date(convertStartTime.getTime() - 15 * 60 * 1000) /* 15 minutes earlier */,
		                                 getLatestTimeZone(meta));
		Timestamp endTS = getTimeStamp(new Date(convertEndTime.getTime() +
		                                        24 * 60 * 60 * 1000 /* one more day */), getLatestTimeZone(meta));

		Connection conn = getConnection();
		// The descriptor needs the live connection to build the database collection from
		// m_seriesList.
		ARRAY seriesArray = new ARRAY(ArrayDescriptor.createDescriptor("MGMT_METRIC_DETAILS_ARRAY",
		                                                               conn), conn, m_seriesList.toArray());

		// Clearing first leaves exactly three parameters, in the same order as the query's
		// placeholders: series array, start, end.
		queryParameters.clear();

		queryParameters.add(new QueryParameter(QueryParameter.TYPE.ARRAY, seriesArray));
		queryParameters.add(new QueryParameter(QueryParameter.TYPE.DATE, startTS));
		queryParameters.add(new QueryParameter(QueryParameter.TYPE.DATE, endTS));
		doMetricValueQuery(queryString, queryParameters, meta);
	}

}
