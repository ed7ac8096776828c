package oracle.sysman.core.jobs.ca;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * TargetMetricReference is a specialized reference to represent CA references to
 * target metrics
 */
public class TargetMetricReference extends AbstractReference
{
	// Fetches the target metrics whose warning or critical corrective action job
	// belongs to the given job reference id (bound as a hex string).
	private String QUERY_TARGETS = "select t.target_name, m.METRIC_GROUP_LABEL, m.METRIC_GROUP_LABEL_NLSID, m.metric_column_label, m.metric_column_label_nlsid, m.description, j.job_id  from mgmt_corrective_action c,      mgmt_job j,      mgmt_targets t,      gc_metric_columns m,      mgmt_policy_assoc_cfg cfg  where j.ref_id         = hextoraw(?)  and   j.job_id         = c.job_id  and   c.ca_target_guid = t.target_guid  and   c.ca_target_guid = cfg.object_guid  and   c.job_id         IN (cfg.warn_action_job_id,                             cfg.crit_action_job_id )  and   m.metric_column_guid = cfg.policy_guid  and   m.entity_type      = t.target_type  and   t.target_name LIKE ? ";

	public TargetMetricReference(String jobId, String entityType,
			String entityName, String subEntityName, String description)
	{
		super(jobId, entityType, entityName, subEntityName, description);
	}

	public TargetMetricReference()
	{
	}

	/**
	 * Returns the list of references registered with the input parameters
	 * 
	 * @param locale
	 *            - the locale to be used in fetching descriptions, etc.
	 * @param jobId
	 *            - the job id for which the reference is sought
	 * @param name
	 *            - name of the sub entity of the reference, else parent entitity name
	 * @return List of references
	 */
	@Override
	public List<Reference> getReferences(Locale locale, String jobId, String name)
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Connection conn = null;
		List<Reference> references = new ArrayList<Reference>();
		try
		{
			conn = EMSecurityContext.getConnection();
			stmt = conn.prepareStatement(QUERY_TARGETS);
			// Bound through hextoraw, so jobId must be a hex string; non-hex input makes the
			// statement fail, which is logged and yields an empty list.
			stmt.setString(1, jobId);
			// Filters on target_name; an empty or null name matches every target.
			stmt.setString(2, getLikeEquivalent(name));
			stmt.execute();
			rs = stmt.getResultSet();
			// Every result gets the same localized "TARGET" label.
			String type = getEntityType(locale);
			while (rs != null && rs.next())
			{
				String name1 = rs.getString("target_name");
				// The metric column label becomes the sub entity. A target appears once per
				// matching metric, and again for each of the warning or critical job ids that
				// match.
				String subname = rs.getString("metric_column_label");
				String description = rs.getString("description");
				// Each reference carries the row's own job_id, not the ref_id passed in.
				String jobRefId = rs.getString("job_id");
				Reference reference = new TargetMetricReference(jobRefId, type,
						name1, subname, description);
				references.add(reference);
			}
		}
		catch (SQLException e)
		{
			// SQLException is logged and swallowed; the caller gets the rows gathered before the
			// failure.
			s_log.warning("Could not fetch the CA Target metric references :"
					+ e.getMessage());
			//swallow exception and return any list if it has already been populated
			return references;
		}
		finally
		{
			// Releases the JDBC resources whether the query succeeds or fails.
			JDBCUtil.close(conn, stmt, rs);
		}
		return references;
	}

	/**
	 * Returns the entity type of the reference
	 * 
	 * @param locale
	 *            - the locale to be used in fetching descriptions, etc.
	 */
	private String getEntityType(Locale locale)
	{
		return getResourceBundle(locale).getString("TARGET");
	}
}
