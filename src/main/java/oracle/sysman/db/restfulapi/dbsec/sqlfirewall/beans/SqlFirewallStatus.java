/*
 * Carries the database-wide SQL Firewall state: whether it is enabled, when that state last
 * changed, and whether jobs are excluded. fromResultSet reads STATUS, STATUS_UPDATED_ON and
 * EXCLUDE_JOBS from one row. Its fields have no @SqlColumn, only JSON names. As in the capture
 * bean, the time is held as Instant and exchanged with JSON as ISO-8601 text.
 */
package oracle.sysman.db.restfulapi.dbsec.sqlfirewall.beans;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.Instant;

import oracle.sysman.db.restfulapi.common.BaseResource;

public class SqlFirewallStatus extends BaseResource {

	@JsonProperty("isEnabled")
	private boolean enabled;

	@JsonProperty("timeUpdated")
	private Instant timeUpdated;

	@JsonProperty("areJobsExcluded")
	private boolean jobsExcluded;

	public SqlFirewallStatus()
	{
	}

	public void setEnabled(boolean isEnabled)
	{
		this.enabled=isEnabled;
	}

	public boolean isEnabled()
	{
		return this.enabled;
	}

	public void setTimeUpdated(Timestamp timeUpdated)
	{
		// The timestamp must be non-null, because toInstant is called on it directly; a null
		// STATUS_UPDATED_ON throws NullPointerException.
		this.timeUpdated=timeUpdated.toInstant();
	}

	public void setTimeUpdated(Instant timeUpdated)
	{
		this.timeUpdated=timeUpdated;
	}

	/**
	 * Jackson uses this overload for JSON input. Instant.parse throws on malformed or null text.
	 */
	@JsonSetter
	public void setTimeUpdated(String timeUpdated)
	{
		this.timeUpdated=Instant.parse(timeUpdated);
	}

	/**
	 * Throws NullPointerException while timeUpdated is unset.
	 */
	public String getTimeUpdated()
	{
		return this.timeUpdated.toString();
	}


	/**
	 * Hidden so JSON carries the time only as the timeUpdated text.
	 */
	@JsonIgnore
	public Instant getInstantTimeUpdated()
	{
		return this.timeUpdated;
	}

	public void setJobsExcluded(boolean areJobsExcluded)
	{
		this.jobsExcluded=areJobsExcluded;
	}

	/**
	 * areJobsExcluded is not a bean getter name, so Jackson serializes the annotated field, not
	 * this method.
	 */
	public boolean areJobsExcluded()
	{
		return this.jobsExcluded;
	}


	public static SqlFirewallStatus fromResultSet(ResultSet rs) throws SQLException
	{
		if(rs==null) return null;

		SqlFirewallStatus tmp=new SqlFirewallStatus();
		// Only "Enabled", in any case, counts as enabled.
		tmp.setEnabled(rs.getString("STATUS").equalsIgnoreCase("Enabled"));
		
		Timestamp ts=rs.getTimestamp("STATUS_UPDATED_ON");
		tmp.setTimeUpdated(ts);
		
		// Only "Y", in any case, marks jobs as excluded.
		tmp.setJobsExcluded(rs.getString("EXCLUDE_JOBS").equalsIgnoreCase("Y"));

		return tmp;
	}

	@Override
	protected String getResourceId() {
		// The status resource uses an empty string as its id.
		return "";
	}
}
