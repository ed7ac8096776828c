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
 * TemplateMetricReference represents the CA template references to metrics
 * 
 */
public class TemplateMetricReference extends AbstractReference
{
	// Fetches the template metrics whose warning or critical corrective action job
	// belongs to the given job reference id.
	private String QUERY_TEMPLATES = "select t.template_name, m.METRIC_GROUP_LABEL, m.METRIC_GROUP_LABEL_NLSID,  m.metric_column_label, m.metric_column_label_nlsid, m.description, j.job_id  from mgmt_corrective_action c,      mgmt_job j,      mgmt_templates t,      gc_metric_columns m,      mgmt_policy_assoc_cfg cfg  where j.ref_id              = ?  and   j.job_id              = c.job_id  and   c.ca_Scope            = 2  and   c.ca_template_guid    = t.template_guid  and   c.ca_template_guid    = cfg.object_guid  and   c.job_id             IN (cfg.warn_action_job_id,                                cfg.crit_action_job_id )  and   m.metric_column_guid = cfg.policy_guid  and   m.entity_type        = t.target_type and t.template_name        like ? ";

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
			stmt = conn.prepareStatement(QUERY_TEMPLATES);
			// Bound as plain text, with no hextoraw as in the target query, so jobId must already
			// match ref_id's stored form.
			stmt.setString(1, jobId);
			// Filters on template_name; an empty or null name matches every template.
			stmt.setString(2, getLikeEquivalent(name));
			stmt.execute();
			rs = stmt.getResultSet();
			// Every result gets the same localized "MONITORING_TEMPLATE" label.
			String type = getEntityType(locale);
			while (rs != null && rs.next())
			{
				String name1 = rs.getString("template_name");
				// The metric column label becomes the sub entity, giving one reference per
				// template metric per matching job.
				String subname = rs.getString("metric_column_label");
				String description = rs.getString("description");
				// Each reference carries the job_id from its row, so results can hold several job
				// ids for one input.
				String jobRefId = rs.getString("job_id");
				Reference reference = new TargetMetricReference(jobRefId, type,
						name1, subname, description);
				references.add(reference);
			}
		}
		catch (SQLException e)
		{
			// SQLException is logged and swallowed; any rows collected before the failure are
			// returned.
			s_log.warning("Could not fetch the CA template metric references :"
					+ e.getMessage());
			//swallow exception and return any list if it has already been populated
			return references;
		}
		finally
		{
			// Closes all three JDBC resources on every path out of the try block.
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
		return getResourceBundle(locale).getString("MONITORING_TEMPLATE");
	}
}
