package oracle.sysman.core.probanalysis.util;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.cust.EMCustomizationFactory;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.registry.probanal.AbstractMetric;
import oracle.sysman.emdrep.registry.probanal.AssocTarget;
import oracle.sysman.emdrep.registry.probanal.RelatedMetric;
import oracle.sysman.emdrep.registry.probanal.SourceMetric;
import oracle.sysman.emdrep.registry.probanal.SourceMetricInstance;

public class SaveChartSetsUtil
{

	private static Logger s_log = Logger.getLogger(SaveChartSetsUtil.class);

	//Returned default chart set name

	public static String getDefaultChartSet(SourceMetricInstance ism)
	{

		Properties p = EMCustomizationFactory.getFactory().getCustomizer("DEFAULT_CHART_SET");
		String smKey = ism.getMetricTypeKey();
		// "#" is stripped from the metric type key before it is used as a property name, so
		// setDefaultChartSet must apply the same change to address the same entry.
		String tst = smKey.replaceAll("#", "");

		String defaultChartSetName = p.getProperty(tst);
		// A missing or empty customizer entry falls back to "Default".
		if (defaultChartSetName == null || defaultChartSetName.length() == 0)
		{
			defaultChartSetName = "Default";
		}
		return defaultChartSetName;
	}

	//Setting the default chart set.

	public static void setDefaultChartSet(SourceMetricInstance ism, String chartSetName)
	{

		Properties p = EMCustomizationFactory.getFactory().getCustomizer("DEFAULT_CHART_SET");
		String smKey = ism.getMetricTypeKey();
		String tst = smKey.replaceAll("#", "");
		// Changes only the in-memory Properties returned by the customizer. Nothing in this method
		// writes it elsewhere.
		p.setProperty(tst, chartSetName);

	}

	public static void addCurrentRelatonsToNew(Connection conn, String currentChartSetName, String newChartSetName)
	{
		// creating new chart set with current chart set which are in use
		if (currentChartSetName.equals("Default"))
		{
			s_log.warning("Trying to copy \"Default\" Chartset to other chartset is not allowed");
			return;
		}
		s_log.info("SAVE_CHART:Inside addCurrentRelatonsToNew");
		// Copies every row of the current chart set, swapping in the new name through the first
		// placeholder. Running it twice with the same new name inserts the rows twice.
		String sql = "insert into EM_PA_RELATED_METRIC (select  TARGET_TYPE,VERSION,SOURCE_METRIC_ID,ASSOC_TARGET_ID"
				+ ",ASSOC_TARGET_TYPE,RELATED_METRIC_ID,METRIC_TYPE,METRIC_NAME,METRIC_COLUMN,METRIC_KEYS,"
						+ "IS_CONFIG,? from EM_PA_RELATED_METRIC where chart_set = ? )";

		PreparedStatement prestmt = null;

		try
		{
			prestmt = conn.prepareStatement(sql);
			prestmt.setString(1, newChartSetName);
			prestmt.setString(2, currentChartSetName);
			prestmt.executeUpdate();
		}
		catch (SQLException sqlex)
		{
			sqlex.printStackTrace();

			s_log.warning(sql, sqlex);
			throw new RuntimeException(sqlex);
		}
		finally
		{
			JDBCUtil.close(prestmt);
			// This method closes the caller's connection even on success, so the caller must not
			// reuse it afterwards. Every public method in this class that takes a Connection does the
			// same.
			JDBCUtil.close(conn);
			s_log.info("SAVE_CHART: addCurrentRelationstoNew done ");
		}

	}

	// deleting selected chartsets from the databse
	public static void removeChartSets(Connection conn, String[] choices)
	{
		s_log.info("SAVE_CHART: Inside deleteChartSets method");

		String sql = "delete EM_PA_RELATED_METRIC where chart_set = ?";

		PreparedStatement prestmt = null;

		try
		{
			prestmt = conn.prepareStatement(sql);

			// All names go into one batch. An empty array runs an empty batch and deletes nothing.
			for (String chartSetName : choices)
			{
				prestmt.setString(1, chartSetName);
				prestmt.addBatch();
			}
			prestmt.executeBatch();
		}
		catch (SQLException sqlex)
		{
			sqlex.printStackTrace();

			s_log.warning(sql, sqlex);
			throw new RuntimeException(sqlex);
		}
		finally
		{
			JDBCUtil.close(prestmt);
			JDBCUtil.close(conn);
			s_log.info("SAVE_CHART: addCurrentRelationstoNew done ");
		}
	}


	/**
	 * Method Name: This method updates the list of related metrics for a particular source metric.
	 * It invokes procedure named 'EM_PROBANAL.DELETE_METRIC_FROM_REL_METRICS' for
	 * all metrics that have been marked for "Deletion" ("D") and
	 * 'EM_PROBANAL.ADD_SOURCE_AND_RELATED_METRICS' for all metrics marked for "Addition" ("A").
	 *
	 * @param conn             - database connection object.
	 * @param sm               - source metric instance.
	 * @param customizedMetricIds - map of metric ids to their customization states.
	 * @param chartSetName - name of the chart set that is currently used
	 */
	public static void setCustomRelatedMetrics(Connection conn, SourceMetricInstance sm,
			Map<String, String> customizedMetricIds, String chartSetName)
	{

		s_log.info("SAVE_CHART:Inside SET CUSTOM RELATED METRICS");
		Set<String> keySet = customizedMetricIds.keySet();

		List<String> deletionMetrics = new ArrayList<String>();
		List<String> creationMetrics = new ArrayList<String>();

		// Only values "A" and "D" count; any other state is ignored. A null map fails here with
		// NullPointerException.
		for (String metricId : keySet)
		{
			if ("A".equals(customizedMetricIds.get(metricId)))
			{
				creationMetrics.add(metricId);
			}
			else if ("D".equals(customizedMetricIds.get(metricId)))
			{
				deletionMetrics.add(metricId);
			}
		}
		// Deletions run before additions, so a metric removed and re-added in one save ends up
		// present. The delete call leaves conn open unless it fails, and the add call reuses that
		// same conn afterwards and closes it.
		deleteMetricsFromRelatedMetricsList(conn, sm, chartSetName, deletionMetrics);
		addMetricsToRelatedMetricsList(conn, sm, chartSetName, creationMetrics);

	}

	private static void deleteMetricsFromRelatedMetricsList(Connection conn, SourceMetricInstance sm, String chartSetName,
			List<String> deletionMetrics)
	{
		CallableStatement calstmt = null;
		try
		{

			String sql = "begin EM_PROBANAL.DELETE_METRIC_FROM_REL_METRICS(?,?,?,?,?,?,?,?); end;";
			calstmt = conn.prepareCall(sql);

			for (String metricId : deletionMetrics)
			{
				s_log.info("SAVE CHARTS: Metric Ids we should save are = " + metricId);
				HashMap<String, String> parseMap = ParseMetricId.getMapOfParsedMetricAttributes(metricId);
				s_log.info("SAVE CHARTS: " + parseMap.get("RELATED_TARGET_TYPE") + "_" + parseMap.get("RELATED_METRIC_NAME") + "_"
						+ parseMap.get("RELATED_METRIC_COLUMN") + "_" + metricId);

				// The delete call takes 8 parameters, without the config flag, associated name or
				// pattern. Its eighth parameter is the chart set name.
				calstmt.setString(1, parseMap.get("RELATED_TARGET_TYPE"));
				calstmt.setString(2, sm.getTargetType());
				calstmt.setString(3, sm.getTargetType());
				calstmt.setString(4, sm.getMetricName());
				calstmt.setString(5, sm.getMetricColumn());
				calstmt.setString(6, parseMap.get("RELATED_METRIC_NAME"));
				calstmt.setString(7, parseMap.get("RELATED_METRIC_COLUMN"));
				calstmt.setString(8, chartSetName);
				calstmt.addBatch();

			}
			calstmt.executeBatch();

		}
		catch (SQLException sqlex)
		{
			sqlex.printStackTrace();
			s_log.warning("begin EM_PROBANAL.ADD_RELATED_METRICS(?,?,?,?,?,?,?,?,?); end;", sqlex);
			JDBCUtil.close(conn);
			throw new RuntimeException(sqlex);
		}
		finally
		{
			JDBCUtil.close(calstmt);
		}

	}

	//List all distinct names of chart sets for a particular metric


	/**
	 * Method Name: This method retrives names of chart set for a particular metric from EM_PA_RELATED_METRIC table.
	 *
	 * @param conn             - database connection object.
	 * @param sm               - source metric.
	 * @return chartset names - List of chart set names.
	 */
	public static ArrayList<String> getDistinctChartSetNames(Connection conn, AbstractMetric sm)
	{

		s_log.info("SAVE_CHART:Inside SET CUSTOM RELATED METRICS");

		String sql = "select distinct chart_set " + "  from   EM_PA_RELATED_METRIC " + "  where  source_metric_id in ( "
		+ "select source_metric_id from  EM_PA_SOURCE_METRIC where target_type=? and target_pattern = ? \n"
		+ "and metric_name=? and metric_column = ? )";

		ResultSet rs = null;

		PreparedStatement prestmt = null;
		ArrayList<String> chartSetNames = new ArrayList<String>();
		int assocId = 0;
		try
		{
			prestmt = conn.prepareStatement(sql);
			prestmt.setString(1, sm.getTargetType());
			// The query always matches the "*" target pattern, so source metrics registered with a
			// specific pattern contribute no chart sets.
			prestmt.setString(2, "*");
			prestmt.setString(3, sm.getMetricName());
			prestmt.setString(4, sm.getMetricColumn());

			rs = prestmt.executeQuery();

			// Returns an empty list when nothing matches or the query fails. The failure case is
			// only logged.
			while (rs.next())
			{
				chartSetNames.add(rs.getString(1));
			}
		}
		catch (SQLException sqlex)
		{
			sqlex.printStackTrace();
			s_log.warning(sql, sqlex);
			return chartSetNames;
		}

		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(prestmt);
			JDBCUtil.close(conn);
			s_log.info("SAVE_CHART: get names of chartset done ");
		}
		return chartSetNames;
	}

	/**
	 * Method Name: This method creates a list of related metrics for a particular source metric.
	 * It invokes procedure named 'EM_PROBANAL.ADD_SOURCE_AND_RELATED_METRICS' for
	 * all metrics marked for addition.
	 *
	 * @param conn             - database connection object.
	 * @param sm               - source metric instance.
	 * @param chartSetName - name of the chart set that will be used for the added metrics.
	 * @param creationMetrics - List of ids of all metrics that have to be added.
	 */
	private static void addMetricsToRelatedMetricsList(Connection conn, SourceMetricInstance sm, String chartSetName,
			List<String> creationMetrics)
	{

		CallableStatement calstmt = null;
		try
		{

			String sql = "begin EM_PROBANAL.ADD_SOURCE_AND_RELATED_METRICS(?,?,?,?,?,?,?,?,?,?,?); end;";
			calstmt = conn.prepareCall(sql);

			for (String metricId : creationMetrics)
			{
				s_log.info("SAVE CHARTS: Metric Ids we should save are = " + metricId);
				HashMap<String, String> parseMap = ParseMetricId.getMapOfParsedMetricAttributes(metricId);
				s_log.info("SAVE CHARTS: " + parseMap.get("RELATED_TARGET_TYPE") + "_" + parseMap.get("RELATED_METRIC_NAME") + "_"
						+ parseMap.get("RELATED_METRIC_COLUMN") + "_" + metricId);
				// Parameters 2 and 3 both receive the source target type, because here the related
				// metric hangs directly off the source target. Parameter 8 is fixed at 0 (not
				// config), 10 is null (no associated name), and 11 is "*" (any target pattern).
				calstmt.setString(1, parseMap.get("RELATED_TARGET_TYPE"));
				calstmt.setString(2, sm.getTargetType());
				calstmt.setString(3, sm.getTargetType());
				calstmt.setString(4, sm.getMetricName());
				calstmt.setString(5, sm.getMetricColumn());
				calstmt.setString(6, parseMap.get("RELATED_METRIC_NAME"));
				calstmt.setString(7, parseMap.get("RELATED_METRIC_COLUMN"));
				calstmt.setInt(8, 0);
				calstmt.setString(9, chartSetName);
				calstmt.setString(10, null);
				calstmt.setString(11, "*");
				calstmt.addBatch();

			}
			calstmt.executeBatch();

		}
		catch (SQLException sqlex)
		{
			sqlex.printStackTrace();
			s_log.warning("begin EM_PROBANAL.ADD_RELATED_METRICS(?,?,?,?,?,?,?,?,?); end;", sqlex);
			throw new RuntimeException(sqlex);
		}
		finally
		{
			JDBCUtil.close(calstmt);
			JDBCUtil.close(conn);
		}
	}


	/**
	 * Method Name: This method creates a list of related metrics for a particular source metric.
	 * It invokes procedure named 'EM_PROBANAL.ADD_SOURCE_AND_RELATED_METRICS' for
	 * all related metrics of the associated targets of the source metric.
	 *
	 * @param conn             - database connection object.
	 * @param sm               - source metric
	 * @param chartSetName - name of the chart set that will be used for the related metrics.
	 * @throws Exception if the database call fails
	 */
	public static void addMetricsToRelatedMetricsList(Connection conn, SourceMetric sm, String chartSetName) throws Exception
	{
		CallableStatement calstmt = null;
		try
		{

			String sql = "begin EM_PROBANAL.ADD_SOURCE_AND_RELATED_METRICS(?,?,?,?,?,?,?,?,?,?,?); end;";
			calstmt = conn.prepareCall(sql);

			for (AssocTarget aTgt : sm.getAssocTargets())
			{
				populatedRelatedMetric(aTgt, sm, sm.getTargetType(), calstmt, chartSetName);
			}
			calstmt.executeBatch();

		}
		catch (SQLException sqlex)
		{
			sqlex.printStackTrace();
			s_log.warning("begin EM_PROBANAL.ADD_RELATED_METRICS(?,?,?,?,?,?,?,?,?); end;", sqlex);
			// Like the other write methods, this overload rethrows the failure, but it wraps the
			// SQLException in a checked Exception.
			throw new Exception(sqlex);
		}
		finally
		{
			JDBCUtil.close(calstmt);
			JDBCUtil.close(conn);
		}
	}

	/**
	 * Walks the associated-target tree depth first and batches one row per related metric. Each
	 * child row gets its own parent's type as parentTargetType, not the source target type. A
	 * target with null related metrics is skipped along with all of its children.
	 */
	private static void populatedRelatedMetric(AssocTarget aTgt, SourceMetric sm, String parentTargetType,
			CallableStatement calstmt, String chartSetName) throws SQLException
	{
		if (null != aTgt.getRelatedMetrics())
		{
			for (RelatedMetric met : aTgt.getRelatedMetrics())
			{
				createBatch(aTgt, sm, met, parentTargetType, calstmt, chartSetName);
			}
			if (aTgt.getAssocTargets() != null)
			{
				for (AssocTarget cTgt : aTgt.getAssocTargets())
					populatedRelatedMetric(cTgt, sm, aTgt.getAssocTargetType(), calstmt, chartSetName);
			}

		}

	}

	/**
	 * Binds one row of the 11-parameter ADD_SOURCE_AND_RELATED_METRICS call: 1 is the associated
	 * target type, 3 is the parent target type, 8 is the config flag as 1 or 0, 10 and 11 are the
	 * associated name and target pattern. The caller runs executeBatch once after all rows are
	 * added.
	 */
	private static void createBatch(AssocTarget aTgt, SourceMetric sm, RelatedMetric met, String parentTargetType,
			CallableStatement calstmt, String chartSetName) throws SQLException
	{
		calstmt.setString(1, aTgt.getAssocTargetType());
		calstmt.setString(2, sm.getTargetType());
		calstmt.setString(3, parentTargetType);
		calstmt.setString(4, sm.getMetricName());
		calstmt.setString(5, sm.getMetricColumn());
		calstmt.setString(6, met.getMetricName());
		calstmt.setString(7, met.getMetricColumn());
		calstmt.setInt(8, met.isConfig() ? 1 : 0);
		calstmt.setString(9, chartSetName);
		calstmt.setString(10, aTgt.getAssocName());
		calstmt.setString(11, aTgt.getTargetPattern());
		calstmt.addBatch();
	}

}
