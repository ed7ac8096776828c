/*
 * Builds one parameterized SQL query over hourly or daily metric rollup tables, filtered by the
 * chart's targets, its columns and optional key values. It binds the parameters in the same order
 * the WHERE text was assembled, then folds each result row into time rows that are cached on the
 * parent data source. getData runs the query only when a refresh is asked for or nothing is cached
 * yet. getMetricHistory logs any failure and still caches whatever vector it built, so a failed
 * query gives an empty chart rather than an exception. The column lookup map and the
 * one-target-type flag are each computed once and then reused.
 */
package oracle.sysman.emSDK.chart;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 *  This class obtains metric history from the repository and does the basic
 *  processing necessary to turn the result set into a chart dataset that
 *  can be handled by the ChartDataSource.  This processing is highly related
 *  to column configuration information also provided by the ChartDataSource.
 */
public class MetricHistoryDataSource extends ChartDataSource
{
	
  private static final Category s_log = Category.getInstance(MetricHistoryDataSource.class);

	/**
	 * Built lazily by getChartColumnIndexByMetric from the columns present at the first lookup,
	 * mapping type:metric:column strings to ChartColumn objects; nothing in this class resets it.
	 */
	private HashMap columnMap;
	private ArrayList targetList;
	/**
	 * Stays null until isOneTargetType first runs, then holds the cached answer; targetList is
	 * only set in the constructor, so the cached value stays consistent with it.
	 */
	private Boolean oneTargetType;
	/**
	 * Selects the table and look-back window: "byDay" reads hourly rows for one day, "byWeek"
	 * reads hourly rows for seven days, and any other value reads daily rows for 31 days; null is
	 * replaced by "byDay" at query time.
	 */
	private String timeContext;
	/**
	 * Asks for per-timestamp averages across all targets instead of one row per target;
	 * getMetricHistory forces it to false for "current", "by2hr" and "byDay".
	 */
	private boolean groupByTarget;

	/**
	 * targetList may be null or empty here, but getData throws IllegalArgumentException when it
	 * has to query with such a list.
	 */
	public MetricHistoryDataSource (ArrayList targetList, String timeContext, boolean groupByTarget)
	{
		super();
		this.targetList = targetList;
		this.timeContext = timeContext;
		this.groupByTarget = groupByTarget;
	}

	/**
	 * Fetches data to be displayed by using the chart key and column metadata in the super class.
	 * 
	 * @param refresh refresh previously cached data when true
	 * @return vector of ChartDataByKey objects
	 * @see ChartDataByKey
	 */
	protected synchronized Vector getData (boolean refresh, ServletContext servletContext, HttpServletRequest servletRequest) throws Exception
	{
		if (s_log.isDebugEnabled())
		{
			s_log.debug("MetricHistoryDataSource.getData");
		}
		// Cached data is reused unless a refresh is requested, so the target list is only checked
		// when a new query is actually needed.
		if (refresh || getCachedData() == null)
		{
			if ((targetList != null) && (targetList.size() != 0))
			{
				getMetricHistory(servletContext, servletRequest);
			}
			else
			{
				throw new IllegalArgumentException();
			}
		}
		return getCachedData();
	}

	/**
	 * Looks the connection service up from the servlet context each call; a null connection is
	 * only logged here, and the following prepareStatement call then fails inside
	 * getMetricHistory's catch-all, leaving an empty cached vector.
	 */
	private Connection getConnection (ServletContext servletContext, HttpServletRequest servletRequest) throws Exception
	{
		ConnectionService connSrv;
		Connection conn;
		connSrv = (ConnectionService) ServiceUtil.getService(servletContext, ConnectionService.class.getName());
		conn = connSrv.getConnection(servletRequest);
		if (conn == null)
		{
			s_log.error("ERROR! unable to obtain a repository connection to obtain chart data.  Chart will be empty.");
		}
		return conn;
	}

	private void getMetricHistory (ServletContext servletContext, HttpServletRequest request)
	{
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet result = null;

		Vector dataVector = new Vector();

		try
		{
			// A single key value adds one equality filter, while two or more build an OR group and
			// also switch row labels to key values further down.
			ArrayList compareKeysList = getKey().getKeyValueList();
			if (compareKeysList == null)
				compareKeysList = new ArrayList();
			boolean hasKey = false;
			if (compareKeysList.size() > 0)
				hasKey = true;
			boolean hasCompareKeys = false;
			if (compareKeysList.size() > 1)
				hasCompareKeys = true;

			if (timeContext == null)
				timeContext = "byDay";

			// These contexts keep one row per target; "current" and "by2hr" fall through to the
			// daily-table branch below, which groups only when groupByTarget is true.
			if (timeContext.equals("current") || timeContext.equals("by2hr") || timeContext.equals("byDay"))
			{
				groupByTarget = false;
			}

			StringBuffer sql = new StringBuffer();
			StringBuffer keyValueSql = new StringBuffer();
			Object[] array = null;
			StringTokenizer tokenizer = null;
			ChartTarget target = null;
			String oneKey = "";
			
			
			StringBuffer targetStr = new StringBuffer();
			// One target binds name and type directly; for three targets of one type the text is
			// three OR'ed entity_name tests followed by a single entity_type test (4 binds), while
			// mixed types pair each name with its type (6 binds).
			if (targetList.size() == 1)
			{
				targetStr.append(" entity_name = ? and entity_type = ?");
			}
			else
			{
				targetStr.append("(");
				boolean first = true;
				for (Iterator targIter = targetList.iterator(); targIter.hasNext();)
				{
					target = (ChartTarget) targIter.next();
					if (first)
					{
						first = false;
					}
					else
					{
						targetStr.append(" OR ");
					}
					if (isOneTargetType()) //optimization
					{
						targetStr.append(" entity_name = ? ");
					}
					else
					{
						targetStr.append("(entity_name = ? AND entity_type = ?)");
					}
				}
				targetStr.append(") ");
				if (isOneTargetType()) //optimization
				{
					targetStr.append(" and entity_type = ?");
				}
			}

			
			// With no key values nothing is appended, so every key value of the metric is
			// returned.
			if (compareKeysList.size() == 1)
			{
				keyValueSql.append(" and metric_key_value = ? ");
			}
			else if (hasCompareKeys)
			{
				keyValueSql.append(" and (");
				boolean first = true;
				for (Iterator keyIter = compareKeysList.iterator(); keyIter.hasNext();)
				{
					oneKey = (String) keyIter.next();
					if (first)
					{
						first = false;
					}
					else
					{
						keyValueSql.append(" OR ");
					}
					keyValueSql.append(" metric_key_value = ?");
				}
				keyValueSql.append(") ");
			}

			StringBuffer metricStr = new StringBuffer();
			// Each chart column contributes one metric-group and metric-column pair, so n columns
			// need 2n bound values; metricStr starts with "and" so it can follow targetStr
			// directly.
			if (getColumnCount() == 1)
			{
				metricStr.append("and metric_group_name = ? and metric_column_name = ? ");
			}
			else
			{
				metricStr.append("and (");
				boolean first = true;
				for (int c = 0; c < getColumnCount(); ++c)
				{
					ChartColumn column = getColumn(c);
					if (first)
					{
						first = false;
					}
					else
					{
						metricStr.append(" OR ");
					}
					metricStr.append("( metric_group_name = ? and metric_column_name = ?)");
				}
				metricStr.append(") ");
			}

			// Only the average is selected here, so maxValueIdx and minValueIdx stay -1 and the
			// min/max arrays are never allocated for this context.
			if ("byDay".equals(timeContext))
			{
				sql.append("select entity_name target_name, entity_type target_type, collection_time rollup_timestamp, ");
				sql.append("avg_value value_average, metric_key_value key_value, ");
				sql.append("num_keys, metric_group_name metric_name, metric_column_name metric_column,  ");
				sql.append("key_part_1 key_part1_value, key_part_2 key_part2_value,  ");
				sql.append("key_part_3 key_part3_value, key_part_4 key_part4_value, key_part_5 key_part5_value, ");
				sql.append("key_part_6 key_part6_value ,key_part_7 key_part7_value  ");
				// Today
				sql.append("from gc_metric_values_hourly ");
				sql.append("where ");
				sql.append(targetStr);
				sql.append(metricStr);
				sql.append(" and collection_time >= SYSDATE - 1 ");
				sql.append(keyValueSql);
				sql.append(" order by rollup_timestamp, target_name, key_value");
			}
			else if ("byWeek".equals(timeContext))
			{
				if (groupByTarget)
				{
					// The grouped select has no target_name or target_type column, and its
					// aggregate columns carry no alias; they are found later with findColumn using
					// the expression text.
					sql.append("select avg(max_value), avg(min_value), avg(avg_value), ");
					sql.append("data.rollup_timestamp, metric_key_value key_value, num_keys, metric_group_name metric_name, metric_column_name metric_column, ");
					sql.append("key_part_1 key_part1_value, key_part_2 key_part2_value, ");
					sql.append("key_part_3 key_part3_value, key_part_4 key_part4_value, key_part_5 key_part5_value, ");
					sql.append("key_part_6 key_part6_value ,key_part_7 key_part7_value  ");

				}
				else
				{
					sql.append("select entity_name target_name, entity_type target_type, collection_time rollup_timestamp, ");
					sql.append("max_value value_maximum, min_value value_minimum, ");
					sql.append("avg_value value_average, metric_key_value key_value, ");
					sql.append("num_keys, metric_group_name metric_name, metric_column_name metric_column, ");
					sql.append("key_part_1 key_part1_value, key_part_2 key_part2_value, ");
					sql.append("key_part_3 key_part3_value, key_part_4 key_part4_value, key_part_5 key_part5_value, ");
					sql.append("key_part_6 key_part6_value ,key_part_7 key_part7_value  ");
				}
				sql.append("from gc_metric_values_hourly ");
				sql.append("where ");
				sql.append(targetStr);
				sql.append(metricStr);
				sql.append(" and collection_time >= SYSDATE-7 ");
				sql.append(keyValueSql);
				if (groupByTarget)
				{
					sql.append(" group by  (rollup_timestamp, key_value, num_keys, metric_name, metric_column, ");
					sql.append("key_part1_value, key_part2_value, key_part3_value, key_part4_value, key_part5_value, key_part6_value,key_part7_value) ");
					sql.append("order by rollup_timestamp, key_value");
				}
				else
				{
					sql.append(" order by rollup_timestamp, target_name, key_value");
				}
			}
			else
			{
				// Every context other than byDay and byWeek, including "current" and "by2hr",
				// reads the daily table over the last 31 days.
				if (groupByTarget)
				{
					sql.append("select avg(max_value), avg(min_value), avg(avg_value), ");
					sql.append("collection_time rollup_timestamp, metric_key_value key_value, num_keys, metric_group_name metric_name, metric_column_name metric_column, ");
					sql.append("key_part_1 key_part1_value, key_part_2 key_part2_value, ");
					sql.append("key_part_3 key_part3_value, key_part_4 key_part4_value, key_part_5 key_part5_value, ");
					sql.append("key_part_6 key_part6_value ,key_part_7 key_part7_value  ");
				}
				else
				{
					sql.append("select entity_name target_name, entity_type target_type, collection_time rollup_timestamp, ");
					sql.append("max_value value_maximum, min_value value_minimum, ");
					sql.append("avg_value value_average, metric_key_value key_value, ");
					sql.append("num_keys, metric_group_name metric_name, metric_column_name metric_column, ");
					sql.append("key_part_1 key_part1_value, key_part_2 key_part2_value, ");
					sql.append("key_part_3 key_part3_value, key_part_4 key_part4_value, key_part_5 key_part5_value, ");
					sql.append("key_part_6 key_part6_value ,key_part_7 key_part7_value  ");
				}
				//select metric values from gc_metric_values_daily
				sql.append("from gc_metric_values_daily ");
				sql.append("where ");
				sql.append(targetStr);
				sql.append(metricStr);
				sql.append(" and collection_time >= SYSDATE-31 ");
				sql.append(keyValueSql);
				if (groupByTarget)
				{
					sql.append(" group by  (rollup_timestamp, key_value, num_keys, metric_name, metric_column, ");
					sql.append("key_part1_value, key_part2_value, key_part3_value, key_part4_value, key_part5_value, key_part6_value,key_part7_value) ");
					sql.append("order by key_value, rollup_timestamp");
				}
				else
				{
					sql.append(" order by rollup_timestamp, target_name, key_value");
				}
			}

			if (s_log.isDebugEnabled())
			{
				s_log.debug("NEW SQL:" + sql.toString());
			}

			// Binding must follow the clause order used by every branch: target values, then
			// metric pairs, then key values; any change to the WHERE text order needs the same
			// change here.
			conn = getConnection(servletContext, request);
			stmt = conn.prepareStatement(sql.toString());

			// JDBC parameter indexes are 1-based, and idx advances once per placeholder appended
			// above.
			int idx = 1;
			if (targetList.size() == 1)
			{
				target = (ChartTarget) targetList.get(0);
				stmt.setString(idx, target.getName());
				++idx;
				stmt.setString(idx, target.getType());
				++idx;
			}
			else
			{
				for (Iterator targIter = targetList.iterator(); targIter.hasNext();)
				{
					target = (ChartTarget) targIter.next();
					stmt.setString(idx, target.getName());
					++idx;
					if (!isOneTargetType())
					{
						//optimization (done if multi target types)
						stmt.setString(idx, target.getType());
						++idx;
					}
				}
				// The loop leaves target pointing at the last element, whose type stands for all
				// of them because isOneTargetType returned true.
				if (isOneTargetType())
				{
					//optimization has occurred (done when all target types are of the same value)
					stmt.setString(idx, target.getType());
					++idx;
				}
			}
			
			for (int c = 0; c < getColumnCount(); ++c)
			{
				ChartColumn column = getColumn(c);
				stmt.setString(idx, column.getSourceMetricName());
				++idx;
				stmt.setString(idx, column.getSourceColumnName());
				++idx;
			}
			if (compareKeysList.size() == 1)
			{
				stmt.setString(idx, (String) compareKeysList.get(0));
				if (s_log.isDebugEnabled())
				{
					s_log.debug("Binding key value...");
				}
				++idx;
			}
			else if (hasCompareKeys)
			{
				for (Iterator keyIter = compareKeysList.iterator(); keyIter.hasNext();)
				{
					stmt.setString(idx, (String) keyIter.next());
					++idx;
				}
			}

			result = stmt.executeQuery();

			// Reused across rows to hold key parts 1 to 7 while a composite-key label is built.
			String[] keyValues = new String[7];
			int numKeys = 0;

			int targetNameIdx = -1;
			int targetTypeIdx = -1;
			// target_name and target_type exist only in the non-grouped selects, so their indexes
			// stay -1 when grouping.
			if (!groupByTarget)
			{
				targetNameIdx = result.findColumn("target_name");
				targetTypeIdx = result.findColumn("target_type");
			}
			int metNameIdx = result.findColumn("metric_name");
			int metColIdx = result.findColumn("metric_column");
			int keyValueIdx = result.findColumn("key_value");
			int numKeysIdx = result.findColumn("num_keys");
			int keyIdx[] = new int[7];
			for (int i = 0; i < 7; ++i)
			{
				keyIdx[i] = result.findColumn("key_part" + (i + 1) + "_value");
			}
			int maxValueIdx = -1;
			int minValueIdx = -1;
			int timestampIdx, valueIdx;
			if (timeContext.equals("byDay"))
			{
				timestampIdx = result.findColumn("rollup_timestamp");
				valueIdx = result.findColumn("value_average");
			}
			else
			{
				timestampIdx = result.findColumn("rollup_timestamp");
				if (!groupByTarget)
				{
					maxValueIdx = result.findColumn("value_maximum");
					minValueIdx = result.findColumn("value_minimum");
					valueIdx = result.findColumn("value_average");
				}
				else
				{
					// Grouped selects return only the averaged aggregates, so these lookups must
					// match the select text above exactly.
					maxValueIdx = result.findColumn("avg(max_value)");
					minValueIdx = result.findColumn("avg(min_value)");
					valueIdx = result.findColumn("avg(avg_value)");
				}
			}

			oracle.sysman.emSDK.chart.ChartTimeRow timeRow = null;

			Object[] data = null, min = null, max = null;

			// 0 selects the single-target path, which labels rows by target name and fills min and
			// max; 1 selects the key-based labeling path.
			int criteria = 0;
			String lastKey = null;
			while (result.next())
			{
				ChartDataByKey dataForKey = null;
				String keyString = null;

				String tgtName = null, tgtType = null;
				if (!groupByTarget)
				{
					tgtName = result.getString(targetNameIdx);
					tgtType = result.getString(targetTypeIdx);
				}
				else
				{
					tgtName="Average For All Targets";
				}

				String metName = result.getString(metNameIdx);
				String metCol = result.getString(metColIdx);
				// The column is chosen by target name, type, metric and column; rows that match no
				// configured chart column are skipped.
				int dataColIdx = getChartColumnIndexByMetric(tgtName, tgtType, metName, metCol);

				if (dataColIdx < 0)
				{
					//Ignore data that is not in our list..
					if (s_log.isDebugEnabled())
					{
						s_log.debug("Data found for column[" + tgtName + "." + tgtType + "." + metName + "." + metCol + "] not specified in desired column list...");
					}
					continue;
				}
				String keyVal = result.getString(keyValueIdx);
				Timestamp ts = result.getTimestamp(timestampIdx);
				String value = result.getString(valueIdx);

				data = new Object[getColumnCount()];
				// Min and max arrays are allocated fresh per row only when criteria will be 0 (not
				// byDay, one target, no compare keys) or when there are no compare keys.
				if ((!timeContext.equals("byDay")) && ((targetList.size() == 1) || (!hasCompareKeys)))
				{
					max = new Object[getColumnCount()];
					min = new Object[getColumnCount()];
				}

				criteria = 0;
				// For example, with one target, no compare keys and "byWeek", criteria stays 0; a
				// byDay context, two targets or two key values each set it to 1.
				if ((timeContext.equals("byDay")) || (targetList.size() > 1) || (hasCompareKeys))
				{
					criteria = 1; //must use key and compare data sets
				}

				if (criteria == 0)
				{
					target = (ChartTarget) targetList.get(0);
					keyString = target.getName();

					max[dataColIdx] = result.getString(maxValueIdx);
					min[dataColIdx] = result.getString(minValueIdx);

					data[dataColIdx] = value;
				}
				else
				{
					//build the key-based label to accommodate numKeys value
					if (!hasCompareKeys)
					{
						keyString = tgtName;
					}
					else //(hasCompareKeys)
					{
						// For composite keys the parts are joined with semicolons, so numKeys 2
						// with parts "a" and "b" gives the label "a;b"; numKeys 0 leaves keyString
						// null.
						numKeys = result.getInt(numKeysIdx);
						if (numKeys == 1)
						{
							keyString = keyVal;
						}
						else if (numKeys > 1)
						{
							StringBuffer label = new StringBuffer();
							for (int i = 0; i < numKeys; i++)
							{
								keyValues[i] = result.getString(keyIdx[i]);
								if (i != 0)
									label.append(";");
								label.append(keyValues[i]);
							}
							keyString = label.toString();
						}
					}

					data[dataColIdx] = value;
				}

				// The first and last dates widen to cover every accepted row, giving the chart its
				// time range.
				if ((getFirstDate() == null) || ts.before(getFirstDate()))
				{
					setFirstDate(ts);
				}
				if ((getLastDate() == null) || ts.after(getLastDate()))
				{
					setLastDate(ts);
				}
				keyString = "";
				dataForKey = getDataForKey(keyString, dataVector);

				// A row whose timestamp already has a time row is passed to updateData on that row
				// instead of adding a second row for the same time.
				timeRow = dataForKey.getTimeRow(ts);

				if (timeRow == null)
				{
					timeRow = new ChartTimeRow(ts);

					timeRow.setData(data, min, max);
					dataForKey.addTimeRow(timeRow);
				}
				else
				{
					//replace data in place
					timeRow.updateData(data, min, max);
				}
			}
		}
		catch (IOException e)
		{
			// Every failure is only logged, so the caller sees no exception; the finally block
			// then closes the JDBC resources and the partly filled vector is still cached.
			s_log.error(e.getMessage(), e);
		}
		catch (SQLException e)
		{
			s_log.error(e.getMessage(), e);
		}
		catch (Exception e)
		{
			s_log.error(e.getMessage(), e);
		}
		finally
		{
			JDBCUtil.close(conn, stmt, result);
		}

		setCachedData(dataVector);
	}

	//caches a (source target type, metric name, metric column) to chart column mapping
	//for optimization
	private int getChartColumnIndexByMetric (String tgtName, String tgtType, String metName, String metCol)
	{
		ChartColumn col = null;
		if (columnMap == null)
		{
			columnMap = new HashMap();
			for (int c = 0; c < getColumnCount(); ++c)
			{
				col = getColumn(c);
				columnMap.put(getColumnKey(col), col);
			}
		}
		col = (ChartColumn) columnMap.get(getColumnKey(tgtName, tgtType, metName, metCol));
		if (col != null)
		{
			return col.getChartColumnIndex();
		}
		col = (ChartColumn) columnMap.get(getColumnKey(null, tgtType, metName, metCol));
		if (col != null)
		{
			return col.getChartColumnIndex();
		}
		return -1;
	}

	//generate map key
	private String getColumnKey (ChartColumn col)
	{
		return getColumnKey(null, col.getSourceTargetType(), col.getSourceMetricName(), col.getSourceColumnName());
	}

	//generate a map key given a combination of target name, target type, metric name, metric column to obtain exact match
	private String getColumnKey (String tgtName, String tgtType, String metName, String colName)
	{
		// A null target name gives the three-part key used when the map is filled; otherwise a
		// four-part key is returned.
		if (tgtName == null)
		{
			return tgtType + ":" + metName + ":" + colName;
		}
		else
		{
			return tgtName + ":" + tgtType + ":" + metName + ":" + colName;
		}
	}

	//cache the results of a common optimization consideration
	private boolean isOneTargetType ()
	{
		// The cached answer is used for both the SQL text and the binding, so the two always
		// agree; an empty list yields true.
		if (oneTargetType != null)
		{
			return oneTargetType.booleanValue();
		}
		String type = null;
		oneTargetType = Boolean.TRUE;
		for (Iterator targIter = targetList.iterator(); targIter.hasNext();)
		{
			ChartTarget target = (ChartTarget) targIter.next();
			if (type == null)
			{
				type = target.getType();
			}
			else
			{
				if (!type.equals(target.getType()))
				{
					oneTargetType = Boolean.FALSE;
					break;
				}
			}
		}
		return oneTargetType.booleanValue();
	}

}
