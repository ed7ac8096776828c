/*
 * Holds one SQL Firewall capture for a user and carries it between JDBC rows and JSON.
 * fromResultSet builds an instance from a row. It turns the Y/N flag and the "Enabled" status text
 * into booleans, and the two timestamps into Instants. @SqlColumn ties each field to its source
 * column and @JsonProperty gives its JSON name. Times are stored as Instant: JSON reads and writes
 * them as ISO-8601 text through the String setter and getter, while Java callers use the Timestamp
 * or Instant overloads and the getInstant getters.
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
import oracle.sysman.db.restfulapi.common.bean.SpecificType;

public class SqlFirewallCapture extends BaseResource {

	/**
	 * The column that identifies a capture; the matching field, userName, is also what
	 * getResourceId returns.
	 */
	public static final String ID_SQL_COLUMN="USERNAME";

	@SqlColumn(ID_SQL_COLUMN)
	@JsonProperty("userName")
	private String userName;

	/**
	 * The row holds Y/N text here; fromResultSet maps "Y" in any case to true and any other value
	 * to false.
	 */
	@SqlColumn(value="TOP_LEVEL_ONLY", specificType=SpecificType.BOOLEAN)
	@JsonProperty("isTopLevelOnly")
	private boolean topLevelOnly;

	@SqlColumn(value="LAST_STARTED_ON", specificType=SpecificType.DATETIME)
	@JsonProperty("timeStarted")
	private Instant timeStarted;

	@SqlColumn(value="LAST_STOPPED_ON", specificType=SpecificType.DATETIME)
	@JsonProperty("timeStoped")
	private Instant timeStoped;

	/**
	 * STATUS arrives as text, not a boolean; only "Enabled", in any case, becomes true.
	 */
	@SqlColumn(value="STATUS", specificType=SpecificType.BOOLEAN)
	@JsonProperty("isEnabled")
	private boolean enabled;


	public SqlFirewallCapture()
	{
	}

	public void setUserName(String username)
	{
		this.userName=username;
	}

	public String getUserName()
	{
		return this.userName;
	}

	public void setTopLevelOnly(boolean isTopLevelOnly)
	{
		this.topLevelOnly=isTopLevelOnly;
	}

	public boolean isTopLevelOnly()
	{
		return this.topLevelOnly;
	}

	public void setEnabled(boolean isEnabled)
	{
		this.enabled=isEnabled;
	}

	public boolean isEnabled()
	{
		return this.enabled;
	}

	public void setTimeStarted(Timestamp timeStarted)
	{
		// A null timestamp clears the field instead of failing, so a capture that was never
		// started reads as null.
		if(timeStarted!=null) this.timeStarted=timeStarted.toInstant(); else this.timeStarted=null;
	}

	public void setTimeStarted(Instant timeStarted)
	{
		this.timeStarted=timeStarted;
	}

	/**
	 * Jackson picks this String overload when reading JSON. The text must be in a form
	 * Instant.parse accepts, ending in Z; malformed text throws DateTimeParseException.
	 */
	@JsonSetter
	public void setTimeStarted(String timeStarted)
	{
		this.timeStarted=(timeStarted==null?null:Instant.parse(timeStarted));
	}

	/**
	 * Returns ISO-8601 text that setTimeStarted(String) can parse back, or null when no time is
	 * set.
	 */
	public String getTimeStarted()
	{
		if(this.timeStarted!=null) return this.timeStarted.toString(); else return null;
	}

	/**
	 * Kept out of JSON so the start time is written once, as text, and not also as a second
	 * property.
	 */
	@JsonIgnore
	public Instant getInstantTimeStarted()
	{
		return this.timeStarted;
	}

	public void setTimeStoped(Timestamp timeStoped)
	{
		if(timeStoped!=null) this.timeStoped=timeStoped.toInstant(); else this.timeStoped=null;
	}

	public void setTimeStoped(Instant timeStoped)
	{
		this.timeStoped=timeStoped;
	}

	@JsonSetter
	public void setTimeStoped(String timeStoped)
	{
		this.timeStoped=(timeStoped==null?null:Instant.parse(timeStoped));
	}

	public String getTimeStoped()
	{
		if(this.timeStoped!=null) return this.timeStoped.toString(); else return null;
	}

	@JsonIgnore
	public Instant getInstantTimeStoped()
	{
		return this.timeStoped;
	}

	/**
	 * The user name is the id of a capture resource.
	 */
	@Override
	protected String getResourceId()
	{
		return this.userName;
	}


	public static SqlFirewallCapture fromResultSet(ResultSet rs) throws SQLException
	{
		// A null result set yields null, not an exception.
		if(rs==null) return null;

		SqlFirewallCapture tmp=new SqlFirewallCapture();
		tmp.setUserName(rs.getString("USERNAME"));
		// Only "Y", in any case, sets the flag; "N" or any other text clears it.
		tmp.setTopLevelOnly(rs.getString("TOP_LEVEL_ONLY").equalsIgnoreCase("Y"));
		tmp.setEnabled(rs.getString("STATUS").equalsIgnoreCase("Enabled"));
		tmp.setTimeStarted(rs.getTimestamp("LAST_STARTED_ON"));
		tmp.setTimeStoped(rs.getTimestamp("LAST_STOPPED_ON"));

		return tmp;
	}
}
