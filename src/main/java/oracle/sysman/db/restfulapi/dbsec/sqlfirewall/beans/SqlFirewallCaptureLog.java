/*
 * Models one SQL Firewall capture log entry: a statement seen for a user, with its session,
 * command, signature and text, the objects it touched, and where it came from. fromResultSet
 * copies a JDBC row into the bean. On the way it parses SESSION_ID into a BigInteger, splits the
 * comma-joined object list, and turns the Y/N top-level flag into a boolean. Annotated fields give
 * the JSON name of each value and, except accessedObjects, the SQL column it maps to.
 */
package oracle.sysman.db.restfulapi.dbsec.sqlfirewall.beans;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.common.BaseResource;
import oracle.sysman.db.restfulapi.common.bean.SpecificType;

public class SqlFirewallCaptureLog extends BaseResource {
	/**
	 * The column naming the user; unlike in SqlFirewallCapture, getResourceId here does not return
	 * it.
	 */
	public static final String ID_SQL_COLUMN="USERNAME";
	/**
	 * SqlFirewallCaptureLogsCollection sorts by this column, highest session first.
	 */
	public static final String DEFAULT_SORT_COLUMN="SESSION_ID";

	@SqlColumn(ID_SQL_COLUMN)
	@JsonProperty("userName")
	private String userName;

	/**
	 * BigInteger keeps session ids of any size, and none are cut to long range.
	 */
	@SqlColumn(value="SESSION_ID" , specificType=SpecificType.NON_NEGATIVE_INTEGER)
	@JsonProperty("sessionID")
	private BigInteger sessionID;

	@SqlColumn("COMMAND_TYPE")
	@JsonProperty("commandType")
	private String commandType;

	@SqlColumn("SQL_SIGNATURE")
	@JsonProperty("sqlSignature")
	private String sqlSignature;

	@SqlColumn("SQL_TEXT")
	@JsonProperty("sqlText")
	private String sqlText;

	@JsonProperty("accessedObjects")
	private List<String> accessedObjects=new ArrayList<String>();

	/**
	 * The Java name is executionUser, but JSON calls it executionUserName and the column is
	 * CURRENT_USER.
	 */
	@SqlColumn("CURRENT_USER")
	@JsonProperty("executionUserName")
	private String executionUser;

	/**
	 * TOP_LEVEL holds Y/N text; the collection's filter converter maps booleans back to that form.
	 */
	@SqlColumn(value="TOP_LEVEL", specificType=SpecificType.BOOLEAN)
	@JsonProperty("isTopLevel")
	private boolean topLevel;

	@SqlColumn("IP_ADDRESS")
	@JsonProperty("ipAddress")
	private String ipAddress;

	@SqlColumn("CLIENT_PROGRAM")
	@JsonProperty("program")
	private String program;

	@SqlColumn("OS_USER")
	@JsonProperty("osUser")
	private String osUser;


	public void setUserName(String userName)
	{
		this.userName=userName;
	}

	public String getUserName()
	{
		return this.userName;
	}

	public void setSessionID(BigInteger sessionID)
	{
		this.sessionID=sessionID;
	}

	public BigInteger getSessionID()
	{
		return this.sessionID;
	}

	public void setCommandType(String commandType)
	{
		this.commandType=commandType;
	}

	public String getCommandType()
	{
		return this.commandType;
	}

	public void setSqlSignature(String sqlSignature)
	{
		this.sqlSignature=sqlSignature;
	}

	public String getSqlSignature()
	{
		return this.sqlSignature;
	}

	public void setSqlText(String sqlText)
	{
		this.sqlText=sqlText;
	}

	public String getSqlText()
	{
		return this.sqlText;
	}

	/**
	 * Replaces the list reference as given, so a null argument leaves the field null.
	 */
	public void setAccessedObjects(List<String> accessedObjects)
	{
		this.accessedObjects=accessedObjects;
	}

	public List<String> getAccessedObjects()
	{
		return this.accessedObjects;
	}


	public void setExecutionUser(String executionUser)
	{
		this.executionUser=executionUser;
	}

	public String getExecutionUser()
	{
		return this.executionUser;
	}

	public void setTopLevel(boolean topLevel)
	{
		this.topLevel=topLevel;
	}

	public boolean isTopLevel()
	{
		return this.topLevel;
	}

	public void setIpAddress(String ipAddress)
	{
		this.ipAddress=ipAddress;
	}

	public String getIpAddress()
	{
		return this.ipAddress;
	}

	public void setProgram(String program)
	{
		this.program=program;
	}

	public String getProgram()
	{
		return this.program;
	}

	public void setOsUser(String osUser)
	{
		this.osUser=osUser;
	}

	public String getOsUser()
	{
		return this.osUser;
	}	
	public static SqlFirewallCaptureLog fromResultSet(ResultSet rs) throws SQLException
	{
		if(rs==null) return null;

		SqlFirewallCaptureLog newResource=new SqlFirewallCaptureLog();
		newResource.setUserName(rs.getString("USERNAME"));
		// SESSION_ID is read as text and parsed. A null value throws NullPointerException, and
		// non-numeric text throws NumberFormatException.
		newResource.setSessionID(new BigInteger(rs.getString("SESSION_ID")));
		newResource.setCommandType(rs.getString("COMMAND_TYPE"));
		newResource.setSqlSignature(rs.getString("SQL_SIGNATURE"));
		newResource.setSqlText(rs.getString("SQL_TEXT"));
		// Objects arrive as one comma-separated string, for example "HR.EMPLOYEES,HR.JOBS" becomes
		// ["HR.EMPLOYEES", "HR.JOBS"]; null or empty keeps the empty list.
		String accessedObjects=rs.getString("ACCESSED_OBJECTS");
		if(accessedObjects!=null && !accessedObjects.isEmpty())
		{
			// Arrays.asList gives a fixed-size list, so adding to it later throws
			// UnsupportedOperationException. split does not trim, so "A, B" yields "A" and " B"
			// with a leading space.
			newResource.setAccessedObjects(Arrays.asList(accessedObjects.split(",")));
		}
		newResource.setExecutionUser(rs.getString("CURRENT_USER"));
		// Only "Y", in any case, marks the statement top-level.
		newResource.setTopLevel(rs.getString("TOP_LEVEL").equalsIgnoreCase("Y"));
		newResource.setIpAddress(rs.getString("IP_ADDRESS"));
		newResource.setProgram(rs.getString("CLIENT_PROGRAM"));
		newResource.setOsUser(rs.getString("OS_USER"));

		return newResource;
	}

	@Override
	protected String getResourceId() {
		return null;
	}

	/**
	 * Returns null instead of building links from uriInfo.
	 */
	@Override
	public String addLinks(UriInfo uriInfo) {
		return null;
	}
}
