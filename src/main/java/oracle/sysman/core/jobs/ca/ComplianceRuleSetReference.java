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
 * ComplianceRuleSetReference provide the reference of a CA job to a compliance rule set
 * 
 */
public class ComplianceRuleSetReference extends AbstractReference
{
	/**
	 * SQL to fetch the Compliance rule sets registered against the job id
	 */
	private static final String COMPLIANCE_SQL = " select rule_name, description             from mgmt$compliance_standard_rule        where rule_id IN ( select rule_id                            from mgmt$csr_rule_ca                     where ca_id = ? )      and rule_name LIKE ?                     ";

	/**
	 * Returns the list of references registered with the input parameters
	 * 
	 * @param locale
	 *            - the locale to be used in fetching descriptions, etc.
	 * @param jobId
	 *            - job id for which the reference is sought
	 * @param name
	 *            - name of the sub entity of the reference, else parent entitity name
	 * @return List of references
	 */
	@Override
	public List<Reference> getReferences(Locale locale, String jobId, String name)
	{
		// Declared null outside the try so the finally block can close whatever was opened before
		// a failure.
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Connection conn = null;
		List<Reference> references = new ArrayList<Reference>();
		try
		{
			conn = EMSecurityContext.getConnection();
			stmt = conn.prepareStatement(COMPLIANCE_SQL);
			stmt.setString(1, jobId);
			// LIKE filter on rule_name; an empty or null name returns every rule tied to the job.
			stmt.setString(2, getLikeEquivalent(name));
			stmt.execute();
			rs = stmt.getResultSet();
			// Resolved once per call; every reference in the list shares this localized type
			// label.
			String type = getEntityType(locale);
			while (rs != null && rs.next())
			{
				String name1 = rs.getString("rule_name");
				// Compliance rules carry no sub entity, so getSubEntityName is null for these
				// references.
				String subname = null;
				String description = rs.getString("description");
				// The job id is echoed from the input here, because the query does not select one.
				String jobRefId = jobId;
				Reference reference = new IncidentRuleSetReference(jobRefId, type,
						name1, subname, description);
				references.add(reference);
			}
		}
		catch (SQLException e)
		{
			// A failure part way through the loop returns only the rows read so far, with no sign
			// to the caller that the list is partial.
			s_log.warning("Could not fetch the CA Compliance rule set references :"
					+ e.getMessage());
			//swallow exception and return any list if it has already been populated
			return references;
		}
		finally
		{
			// Runs on both the success and the catch path, so the connection is released even when
			// the catch returns early.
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
		return getResourceBundle(locale).getString("COMPLIANCE_RULE_SET");
	}
}
