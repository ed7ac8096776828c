/*
 * Carries one SQL Firewall violation row to and from JSON. fromResultSet reads the columns of the
 * current row by name and converts them: the comma list becomes a List, the Y/N flag becomes a
 * boolean, the action text becomes an enum and the timestamp becomes an Instant. Jackson names
 * come from @JsonProperty, and the @SqlColumn annotations give the paired column names that
 * SqlFirewallViolationCollection reads through createJsonPropertyToSqlColumnMetadataMap.
 */
package oracle.sysman.db.restfulapi.dbsec.sqlfirewall.beans;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.common.BaseResource;
import oracle.sysman.db.restfulapi.common.bean.SpecificType;

public class SqlFirewallViolation extends BaseResource {

	/**
	 * DEFAULT_SORT_COLUMN is the column that SqlFirewallViolationCollection sorts on in descending
	 * order.
	 */
	public  static final String ID_SQL_COLUMN = "USERNAME";

	public static final String DEFAULT_SORT_COLUMN = "OCCURRED_AT";

    @SqlColumn("USERNAME")
    @JsonProperty("userName")
    private String userName;
    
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
    private List<String> accessedObjects = new ArrayList<>();

    @SqlColumn("CURRENT_USER")
    @JsonProperty("executionUserName")
    private String executionUser;

    /**
     * The column stores Y/N text, and the collection's filter converter rewrites "true" and
     * "false" to that form.
     */
    @SqlColumn(value = "TOP_LEVEL", specificType = SpecificType.BOOLEAN)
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
    
    @SqlColumn("CAUSE")
    @JsonProperty("cause")
    private String cause;
    
    /**
     * This field holds null when the stored text matches neither enum constant.
     */
    @SqlColumn("FIREWALL_ACTION")
    @JsonProperty("firewallAction")
    private FirewallAction firewallAction;
    
    @SqlColumn(value = "OCCURRED_AT", specificType = SpecificType.DATETIME)
    @JsonProperty("timeOccurred")
    private Instant timeOccurred;

    
    public void setUserName(String username) {
    	userName = username;
    }
    
    public String getUserName() {
    	return userName;
    }
    
    public void setCommandType(String commandType) {
    	this.commandType = commandType;
    }
    
    public String getCommandType() {
    	return commandType;
    }
    
    public void setSqlSignature(String sqlSignature) {
    	this.sqlSignature = sqlSignature;
    }
    
    public String getSqlSignature() {
    	return sqlSignature;
    }
    
    public void setSqlText(String sqlText) {
    	this.sqlText = sqlText;
    }
    
    public String getSqlText() {
    	return sqlText;
    }
    
    public void setAccessedObjects(List<String> accessedObjects) {
    	this.accessedObjects = accessedObjects;
    }
    
    public List<String> getAccessedObjects() {
    	return accessedObjects;
    }
    
    public void setExecutionUser(String executionUser) {
        this.executionUser = executionUser;
    }
    
    public String getExecutionUser() {
    	return this.executionUser;
    }
    
    public void setTopLevel(boolean isTopLevel) {
    	topLevel = isTopLevel;
    }
    
    public boolean isTopLevel() {
    	return topLevel;
    }
    
    public void setIpAddress(String ipAddress) {
    	this.ipAddress = ipAddress;
    }
    
    public String getIpAddress() {
    	return ipAddress;
    }
    
    public void setProgram(String program) {
    	this.program = program;
    }
    
    public String getProgram() {
    	return program;
    }
    
    public void setOsUser(String osUser) {
    	this.osUser = osUser;
    }
    
    public String getOsUser() {
    	return osUser;
    }
    
    public void setCause(String cause) {
    	this.cause = cause;
    }
    
    public String getCause() {
    	return cause;
    }
    
    
    /**
     * The text is matched to a constant ignoring case, so "blocked" becomes BLOCKED; the getter
     * returns the constant's upper-case name.
     */
    public void setFirewallAction(String firewallAction) {
    	this.firewallAction = FirewallAction.fromString(firewallAction);
    }

    public String getFirewallAction() {
    	return firewallAction.name();
    }
    
    /**
     * There are three overloads. The Timestamp one serves JDBC reads, the Instant one serves
     * direct use, and the String one is marked for Jackson.
     */
    public void setTimeOccurred(Timestamp timeOccurred) {
    	this.timeOccurred = timeOccurred.toInstant();
    }
    
    public void setTimeOccurred(Instant timeOccurred) {
    	this.timeOccurred = timeOccurred;
    }
    
    @JsonSetter
    public void setTimeOccurred(String timeOccurred) {
    	// The text must be in ISO-8601 instant form, the same form getTimeOccurred produces, so
    	// serialized values parse back; other text throws DateTimeParseException.
    	this.timeOccurred = Instant.parse(timeOccurred);
    }
    
    public String getTimeOccurred() {
    	return timeOccurred.toString();
    }

    @JsonIgnore
    public Instant getInstantTimeOccurred() {
    	return timeOccurred;
    }
    
    /**
     * Handles creating a SqlFirewallViolation object from firewall query its current row
     *
     * @param rs the result set from a query
     * @return a new SqlFirewallViolation object
     */
    public static SqlFirewallViolation fromResultSet(ResultSet rs) throws SQLException {
        // A null result set returns null instead of throwing; the caller must already have moved
        // the cursor onto a row.
        if (rs == null) {
            return null;
        }

        SqlFirewallViolation tmp = new SqlFirewallViolation();
        
        // Columns are read by name, so the query must expose every column named here, including
        // ACCESSED_OBJECTS, or the driver throws SQLException.
        tmp.setUserName(rs.getString("USERNAME"));
        tmp.setCommandType(rs.getString("COMMAND_TYPE"));
        tmp.setSqlSignature(rs.getString("SQL_SIGNATURE"));
        tmp.setSqlText(rs.getString("SQL_TEXT"));
        
        // The column holds object names joined by commas, e.g. "HR.EMPLOYEES,HR.JOBS" becomes
        // ["HR.EMPLOYEES", "HR.JOBS"]; null or empty keeps the initial empty list.
        String accessedObjects = rs.getString("ACCESSED_OBJECTS");
        
        if (accessedObjects != null && !accessedObjects.isEmpty()) {
        	// The split pattern also trims spaces around each comma. Arrays.asList returns a
        	// fixed-size list, so adding to it later throws UnsupportedOperationException.
        	tmp.setAccessedObjects(Arrays.asList(accessedObjects.split("\\s*,\\s*")));
        }
        tmp.setExecutionUser(rs.getString("CURRENT_USER"));
        // Only "Y" in either case gives true; any other text gives false.
        tmp.setTopLevel(rs.getString("TOP_LEVEL").equalsIgnoreCase("Y"));
        tmp.setIpAddress(rs.getString("IP_ADDRESS"));
        tmp.setProgram(rs.getString("CLIENT_PROGRAM"));
        tmp.setOsUser(rs.getString("OS_USER"));
        tmp.setCause(rs.getString("CAUSE"));
        tmp.setFirewallAction(rs.getString("FIREWALL_ACTION"));
        tmp.setTimeOccurred(rs.getTimestamp("OCCURRED_AT"));

        return tmp;
    }

	@Override
	protected String getResourceId() {
		return null;
	}

	@Override
	public String addLinks(UriInfo uriInfo) {
		return null;
	}

    
    /**
     * fromString compares each constant's name ignoring case and returns null when nothing
     * matches, null input included, because equalsIgnoreCase(null) is false.
     */
    enum FirewallAction {
    	BLOCKED,
    	ALLOWED;
    	
    	public static FirewallAction fromString(String str) {
    		for(FirewallAction action : FirewallAction.values()) {
    			if(action.name().equalsIgnoreCase(str)) {
    				return action;
    			}
    		}
    		return null;
    	}
    }
}
