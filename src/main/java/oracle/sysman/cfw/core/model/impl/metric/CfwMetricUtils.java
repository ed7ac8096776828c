/*
 * Looks up the cloud-class metrics of one target type and metric category and returns them as
 * CfwCloudMetric beans. The single static method takes a connection from the current CfwContext,
 * runs a parameterised query, copies each row into a bean, and logs and wraps any failure in
 * CfwException.
 */
package oracle.sysman.cfw.core.model.impl.metric;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.metric.CfwCloudMetric;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class CfwMetricUtils {
	private static Logger LOGGER = Logger.getLogger(CfwMetricUtils.class);

	public static List<CfwCloudMetric> getCloudMetrics(String targetType, String categoryName) throws CfwException {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		// The query is distinct over column, GUID and metric name, so a metric listed several
		// times for the same category yields one bean. Only rows whose metric class is 'Cloud' are
		// read.
		String qry = "select distinct metric_column, metric_guid, metric_name " +
				" from MGMT$METRIC_CATEGORIES where target_type=? " +
				" and metric_category_name=? and metric_class_name='Cloud'";

		List<CfwCloudMetric> metrics = new ArrayList<CfwCloudMetric>();
		try {
			conn = CfwContext.getContext().getConnection();
			ps = conn.prepareStatement(qry);
			ps.setString(1, targetType);
			ps.setString(2, categoryName);
			rs = ps.executeQuery();
			// If no rows match, the list stays empty rather than null.
			while (rs.next()) {
				String metricColumn = rs.getString("METRIC_COLUMN");
				String metricGuid = rs.getString("METRIC_GUID");
				CfwCloudMetric metric = new CfwCloudMetric();
				String metricGroupName = rs.getString("METRIC_NAME");
				// Category and target type come from the arguments, not the row, so every bean
				// carries exactly the values the caller passed.
				metric.setCategoryName(categoryName);
				metric.setTargetType(targetType);
				metric.setMetricColumn(metricColumn);
				metric.setMetricGuid(metricGuid);
				metric.setMetricGroupName(metricGroupName);
				metrics.add(metric);
			}
		} catch (SQLException sqe) {
			LOGGER.warning(sqe.getMessage(), sqe);
			throw new CfwException(sqe);
		} catch (Exception e) {
			LOGGER.warning(e.getMessage(), e);
			throw new CfwException(e);
		} finally {
			JDBCUtil.close(ps, rs);
		}
		return metrics;
	}
}
