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
 * IncidentRuleSetReference provide the reference of a CA job to an incident rule set
 * 
 */
public class IncidentRuleSetReference extends AbstractReference
{
	/**
	 * SQL to fetch the Incident rule sets registered against the input
	 */
	private static final String INCIDENT_RULE_SET_CA_ASSOC =
	"select rs.ruleset_name, r.rule_name, r.description, c.ca_reference_id as job_id "
			+ "  from sysman.em_rule_sets rs, sysman.em_rules r, "
			+ "           sysman.em_rule_cond_actions ca, sysman.em_rule_reference_ca c "
			+ "where c.ca_reference_id  IN ( select job_id "
			+ "                          from mgmt_job "
			+ "                         where ref_id = ? ) "
			+ "    and ca.cond_action_id = c.cond_action_id "
			+ "    and r.rule_id = ca.rule_id "
			+ "    and rs.ruleset_id = r.ruleset_id "
			+ "    and rs.ruleset_name like ? ";

	/**
	 * Default constructor of incident rule set reference
	 */
	public IncidentRuleSetReference()
	{
		super();
	}

	/**
	 * Constructs a new incident rule reference
	 */
	public IncidentRuleSetReference(String jobId, String entityType,
			String entityName, String subEntityName, String description)
	{
		super(jobId, entityType, entityName, subEntityName, description);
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
			stmt = conn.prepareStatement(INCIDENT_RULE_SET_CA_ASSOC);
			// Bound to mgmt_job.ref_id, not to job_id, so one input id can match several jobs and
			// yield several rows.
			stmt.setString(1, jobId);
			// LIKE filter on ruleset_name; an empty or null name matches all rule sets.
			stmt.setString(2, getLikeEquivalent(name));
			stmt.execute();
			rs = stmt.getResultSet();
			// Looked up before iterating so the bundle is read once, not once per row.
			String type = getEntityType(locale);
			while (rs != null && rs.next())
			{
				String name1 = rs.getString("ruleset_name");
				// Each row is one rule within a rule set, so the same rule set name repeats once
				// per matching rule and per linked job.
				String subname = rs.getString("rule_name");
				String description = rs.getString("description");
				// Taken from the row rather than the input, because the matched job ids differ
				// from the ref_id that was passed in.
				String jobRefId = rs.getString("job_id");
				Reference reference = new IncidentRuleSetReference(jobRefId, type,
						name1, subname, description);
				references.add(reference);
			}
		}
		catch (SQLException e)
		{
			// SQLException is logged and swallowed; any rows already added are still returned.
			s_log.warning("Could not fetch the CA Incident rule set references :"
					+ e.getMessage());
			//swallow exception and return any list if it has already been populated
			return references;
		}
		finally
		{
			// Closes the connection, statement and result set on every path, including the early
			// return in the catch.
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
		return getResourceBundle(locale).getString("INCIDENT_RULE_SET");
	}
}
