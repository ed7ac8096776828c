/*
 * Represents one masking definition summary row as a REST resource. The ResultSet constructor
 * copies named columns into fields, turns the two integer status columns into JobStatus and
 * ScriptStatus values through their lookup methods, and converts the two timestamps to Instant.
 * Jackson then writes the bean. The fields not marked read-only are name, description, admId and
 * sourceDatabaseTargetId, and the two time properties are written as strings by their JsonGetter
 * methods. addLinks adds a columnRules collection link on top of the links the parent class
 * builds.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.masking.beans;

import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.Instant;
import java.util.regex.Pattern;

import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.dbsec.dms.common.DmsResource;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SpecificType;

public class MaskingDfnOverview extends DmsResource
{
	/**
	 * Matches a path ending in the collection segment, with or without one trailing slash; the
	 * dollar anchor stops a longer path such as maskingDefinitions/x from matching.
	 */
	public static final Pattern LIST_API_PATH_REGEX =
			Pattern.compile("maskingDefinitions/?$");

	/**
	 * Matches exactly one non-empty segment after maskingDefinitions at the end of the path:
	 * maskingDefinitions/ab12/ matches, but maskingDefinitions/ab12/columnRules does not, because
	 * [^/]+ cannot cross a slash.
	 */
	public static final Pattern API_PATH_REGEX =
			Pattern.compile("maskingDefinitions/[^/]+/?$");

	public static final String ID_SQL_COLUMN = "SS_GUID";
	/**
	 * Upper limits of 40 characters for the name and 2000 for the description; this class stores
	 * values without checking them against these limits.
	 */
	public static final int NAME_MAX_LENGTH = 40;
	public static final int DESCRIPTION_MAX_LENGTH = 2000;
	public static final String NAME_SQL_COLUMN = "SS_NAME";
	public static final String NAME_JSON_PROPERTY = "name";
	private static final String OWNER_SQL_COLUMN = "SS_OWNER";
	public static final String DESCRIPTION_SQL_COLUMN = "DESCRIPTION";
	public static final String DESCRIPTION_JSON_PROPERTY = "description";
	private static final String ADM_NAME_SQL_COLUMN = "NAME";
	private static final String ADM_ID_SQL_COLUMN = "DDRM_ID";
	public static final String SOURCE_DATABASE_TARGET_ID_SQL_COLUMN = "SOURCE_ID";
	public static final String SOURCE_DATABASE_TARGET_ID_JSON_PROPERTY = "sourceDatabaseTargetId";
	private static final String SOURCE_DATABASE_TARGET_TYPE_NAME_SQL_COLUMN = "TARGET_TYPE";
	private static final String SOURCE_DATABASE_TARGET_NAME_SQL_COLUMN = "SOURCE_NAME";
	private static final String COLUMNS_COUNT_SQL_COLUMN = "TOTAL_COLUMNS";
	/**
	 * Column holding the raw job status integer; the constructor reads it as status1, which still
	 * matches because JDBC looks up column labels without regard to case.
	 */
	public static final String MOST_RECENT_JOB_STATUS_SQL_COLUMN = "STATUS1";
	public static final String SCRIPT_STATUS_SQL_COLUMN = "SCRIPT_STATUS";
	public static final String MOST_RECENT_JOB_STATUS_JSON_PROPERTY = "mostRecentJobStatus";
	public static final String SCRIPT_STATUS_JSON_PROPERTY = "scriptStatus";
	private static final String TIME_MOST_RECENT_JOB_ENDED_SQL_COLUMN = "END_TIME";
	private static final String TIME_MOST_RECENT_JOB_ENDED_JSON_PROPERTY = "timeMostRecentJobEnded";
	private static final String TIME_UPDATED_SQL_COLUMN = "MODIFY_DATE";
	private static final String TIME_UPDATED_JSON_PROPERTY = "timeUpdated";

	/**
	 * Read-only in JSON, so an id sent in a request body is ignored; the column is tagged with
	 * SpecificType.HEX.
	 */
	@DmsSqlColumn(value = MaskingDfnOverview.ID_SQL_COLUMN, specificType = SpecificType.HEX)
	@JsonProperty(access = JsonProperty.Access.READ_ONLY)
	private String id;

	@DmsSqlColumn(MaskingDfnOverview.NAME_SQL_COLUMN)
	@JsonProperty(NAME_JSON_PROPERTY)
	private String name;

	@DmsSqlColumn(OWNER_SQL_COLUMN)
	@JsonProperty(access = JsonProperty.Access.READ_ONLY)
	private String owner;

	@DmsSqlColumn(MaskingDfnOverview.DESCRIPTION_SQL_COLUMN)
	@JsonProperty(DESCRIPTION_JSON_PROPERTY)
	private String description;

	/**
	 * Carries no JsonProperty, so Jackson uses the public getter and setter and both writes and
	 * reads it as admId.
	 */
	@DmsSqlColumn(value = ADM_ID_SQL_COLUMN, specificType = SpecificType.NON_NEGATIVE_INTEGER)
	private String admId;

	@DmsSqlColumn(ADM_NAME_SQL_COLUMN)
	@JsonProperty(access = JsonProperty.Access.READ_ONLY)
	private String admName;

	@DmsSqlColumn(value = MaskingDfnOverview.SOURCE_DATABASE_TARGET_ID_SQL_COLUMN, specificType = SpecificType.HEX)
	@JsonProperty(SOURCE_DATABASE_TARGET_ID_JSON_PROPERTY)
	private String sourceDatabaseTargetId;

	@DmsSqlColumn(SOURCE_DATABASE_TARGET_TYPE_NAME_SQL_COLUMN)
	@JsonProperty(access = JsonProperty.Access.READ_ONLY)
	private String sourceDatabaseTargetTypeName;

	@DmsSqlColumn(SOURCE_DATABASE_TARGET_NAME_SQL_COLUMN)
	@JsonProperty(access = JsonProperty.Access.READ_ONLY)
	private String sourceDatabaseTargetName;

	@DmsSqlColumn(value = COLUMNS_COUNT_SQL_COLUMN, specificType = SpecificType.NON_NEGATIVE_INTEGER)
	@JsonProperty(access = JsonProperty.Access.READ_ONLY)
	private String columnsCount;

	/**
	 * The only data field without a DmsSqlColumn annotation; the constructor fills it from the
	 * execution_id column.
	 */
	@JsonProperty(access = JsonProperty.Access.READ_ONLY)
	private String mostRecentJobExecutionId;

	/**
	 * Written to JSON by constant name, e.g. MASKING_JOB_FAILED, and null when the stored integer
	 * has no matching constant.
	 */
	@DmsSqlColumn (MOST_RECENT_JOB_STATUS_SQL_COLUMN)
	@JsonProperty(value=MOST_RECENT_JOB_STATUS_JSON_PROPERTY, access = JsonProperty.Access.READ_ONLY)
	private JobStatus mostRecentJobStatus;

	/**
	 * The Instant is written to JSON through getTimeMostRecentJobEndedString rather than as a raw
	 * Instant.
	 */
	@DmsSqlColumn(TIME_MOST_RECENT_JOB_ENDED_SQL_COLUMN)
	@JsonProperty(value=TIME_MOST_RECENT_JOB_ENDED_JSON_PROPERTY, access = JsonProperty.Access.READ_ONLY)
	private Instant timeMostRecentJobEnded;

	@DmsSqlColumn(TIME_UPDATED_SQL_COLUMN)
	@JsonProperty(value=TIME_UPDATED_JSON_PROPERTY, access = JsonProperty.Access.READ_ONLY)
	private Instant timeUpdated;

	@DmsSqlColumn (SCRIPT_STATUS_SQL_COLUMN)
	@JsonProperty(value=SCRIPT_STATUS_JSON_PROPERTY, access = JsonProperty.Access.READ_ONLY)
	private ScriptStatus scriptStatus;

	/**
	 * Reports id as this resource's identifier; it is null until setId or the ResultSet
	 * constructor sets it.
	 */
	@Override
	protected String getResourceId()
	{
		return getId();
	}

	/**
	 * Empty bean for Jackson to fill from a request body.
	 */
	public MaskingDfnOverview()
	{
	}

	/**
	 * Builds the bean from the row the cursor is on, so the caller must already have moved onto a
	 * row. A null resultSet leaves every field null.
	 */
	public MaskingDfnOverview(ResultSet resultSet) throws SQLException
	{
		if(resultSet == null)
		{
			return;
		}

		// String columns are copied as they are, and a SQL NULL arrives as null.
		setId(resultSet.getString(ID_SQL_COLUMN));
		setName(resultSet.getString(NAME_SQL_COLUMN));
		setOwner(resultSet.getString(OWNER_SQL_COLUMN));
		setDescription(resultSet.getString(DESCRIPTION_SQL_COLUMN));
		setAdmId(resultSet.getString(ADM_ID_SQL_COLUMN));
		setAdmName(resultSet.getString(ADM_NAME_SQL_COLUMN));
		setSourceDatabaseTargetId(resultSet.getString(SOURCE_DATABASE_TARGET_ID_SQL_COLUMN));
		setSourceDatabaseTargetTypeName(resultSet.getString(SOURCE_DATABASE_TARGET_TYPE_NAME_SQL_COLUMN));
		setSourceDatabaseTargetName(resultSet.getString(SOURCE_DATABASE_TARGET_NAME_SQL_COLUMN));
		setColumnsCount(resultSet.getString(COLUMNS_COUNT_SQL_COLUMN));

		// getInt returns 0 for SQL NULL, so a row with no status becomes UNKNOWN; a value outside
		// 0 to 14, e.g. 15, becomes null.
		setMostRecentJobStatus(JobStatus.fromInternalStatus(
				resultSet.getInt("status1")));

		// getTimestamp returns null for SQL NULL, so each conversion checks for null before
		// calling toInstant.
		Timestamp timeMostRecentJobEnded = resultSet.getTimestamp(TIME_MOST_RECENT_JOB_ENDED_SQL_COLUMN);
		setTimeMostRecentJobEnded(timeMostRecentJobEnded == null? null : timeMostRecentJobEnded.toInstant());

		Timestamp timeUpdated = resultSet.getTimestamp(TIME_UPDATED_SQL_COLUMN);
		setTimeUpdated(timeUpdated == null? null : timeUpdated.toInstant());

		setMostRecentJobExecutionId(resultSet.getString("execution_id"));
		// As with job status, SQL NULL reads as 0 and maps to NOT_GENERATED; any value outside 0
		// to 3 maps to null.
		setScriptStatus(ScriptStatus.fromInternalStatus(resultSet.getInt("script_status")));
	}

	/**
	 * Keeps the links built by DmsResource and adds a link for the columnRules subresource
	 * collection.
	 */
	@Override
	public void addLinks(UriInfo uriInfo)
	{
		super.addLinks(uriInfo);

		addSubresourceCollectionLink(uriInfo, "columnRules");
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getOwner()
	{
		return owner;
	}

	public void setOwner(String owner)
	{
		this.owner = owner;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getAdmId()
	{
		return admId;
	}

	public void setAdmId(String admId)
	{
		this.admId = admId;
	}

	public String getAdmName()
	{
		return admName;
	}

	public void setAdmName(String admName)
	{
		this.admName = admName;
	}

	public String getSourceDatabaseTargetId()
	{
		return sourceDatabaseTargetId;
	}

	public void setSourceDatabaseTargetId(String sourceDatabaseTargetId)
	{
		this.sourceDatabaseTargetId = sourceDatabaseTargetId;
	}

	public String getSourceDatabaseTargetTypeName()
	{
		return sourceDatabaseTargetTypeName;
	}

	public void setSourceDatabaseTargetTypeName(String sourceDatabaseTargetTypeName)
	{
		this.sourceDatabaseTargetTypeName = sourceDatabaseTargetTypeName;
	}

	public String getSourceDatabaseTargetName()
	{
		return sourceDatabaseTargetName;
	}

	public void setSourceDatabaseTargetName(String sourceDatabaseTargetName)
	{
		this.sourceDatabaseTargetName = sourceDatabaseTargetName;
	}

	public String getColumnsCount()
	{
		return columnsCount;
	}

	public void setColumnsCount(String columnsCount)
	{
		this.columnsCount = columnsCount;
	}

	public String getMostRecentJobExecutionId() {
		return mostRecentJobExecutionId;
	}

	public void setMostRecentJobExecutionId(String mostRecentJobExecutionId) {
		this.mostRecentJobExecutionId = mostRecentJobExecutionId;
	}

	public JobStatus getMostRecentJobStatus()
	{
		return mostRecentJobStatus;
	}

	public void setMostRecentJobStatus(JobStatus mostRecentJobStatus)
	{
		this.mostRecentJobStatus = mostRecentJobStatus;
	}

	public Instant getTimeMostRecentJobEnded()
	{
		return timeMostRecentJobEnded;
	}

	/**
	 * Supplies the JSON value for timeMostRecentJobEnded as ISO-8601 text in UTC from
	 * Instant.toString, ending in Z, or null when the Instant is null.
	 */
	@JsonGetter(TIME_MOST_RECENT_JOB_ENDED_JSON_PROPERTY)
	public String getTimeMostRecentJobEndedString()
	{
		return getTimeMostRecentJobEnded() != null ? getTimeMostRecentJobEnded().toString() : null;
	}

	public void setTimeMostRecentJobEnded(Instant timeMostRecentJobEnded)
	{
		this.timeMostRecentJobEnded = timeMostRecentJobEnded;
	}

	public Instant getTimeUpdated()
	{
		return timeUpdated;
	}

	/**
	 * Same conversion for timeUpdated: ISO-8601 text, or null when the Instant is null.
	 */
	@JsonGetter(TIME_UPDATED_JSON_PROPERTY)
	public String getTimeUpdatedString()
	{
		return getTimeUpdated() != null ? getTimeUpdated().toString() : null;
	}

	public void setTimeUpdated(Instant timeUpdated)
	{
		this.timeUpdated = timeUpdated;
	}
	
	public ScriptStatus getScriptStatus() {
		return scriptStatus;
	}

	public void setScriptStatus(ScriptStatus scriptStatus) {
		this.scriptStatus = scriptStatus;
	}

	/**
	 * Maps the integer job status codes read from the database to named states; each constant
	 * keeps its code, and the codes run from 0 to 14 in declaration order.
	 */
	public static enum JobStatus
	{
		UNKNOWN (0),
		SCRIPT_NOT_GENERATED (1),
		SCRIPT_GENERATED (2),
		MASKING_JOB_SUCCEEDED (3),
		MASKING_JOB_EXECUTING (4),
		MASKING_JOB_SCHEDULED (5),
		MASKING_JOB_FAILED (6),
		MASKING_JOB_SUBMITTED (7),
		SCRIPT_GENERATING (8),
		SCRIPT_GEN_SCHEDULED (9),
		SCRIPT_GEN_FAILED (10),
		HEALTHCHECK_SCHEDULED (11),
		HEALTHCHECK_GENERATING (12),
		HEALTHCHECK_SUCCEEDED (13),
		HEALTHCHECK_FAILED (14);

		private final int internalStatus;

		private JobStatus(int internalStatus)
		{
			this.internalStatus = internalStatus;
		}

		/**
		 * Searches all constants in order and returns the first with an equal code, or null when
		 * none matches; for example, 6 gives MASKING_JOB_FAILED and 99 gives null.
		 */
		public static JobStatus fromInternalStatus(int internalStatus)
		{
			for(JobStatus jobStatus : values()) {
				if(jobStatus.getInternalStatus() == internalStatus) {
					return jobStatus;
				}
			}
			return null;
		}

		/**
		 * Matches constant names ignoring case, so script_generated gives SCRIPT_GENERATED; a null
		 * or unknown string gives null, since equalsIgnoreCase returns false for null.
		 */
		public static JobStatus fromString(String string)
		{
			for(JobStatus jobStatus : values()) {
				if(jobStatus.name().equalsIgnoreCase(string)) {
					return jobStatus;
				}
			}
			return null;
		}

		public int getInternalStatus()
		{
			return internalStatus;
		}
	}

	/**
	 * Maps the integer script status codes 0 to 3 to named states, looked up the same way as
	 * JobStatus.
	 */
	public static enum ScriptStatus 
	{
		NOT_GENERATED (0),
		IN_EXPORT_GENERATED (1),
		IN_DB_GENERATED (2),
		IN_DB_AND_IN_EXPORT_GENERATED (3);

		private final int internalStatus;

		private ScriptStatus(int internalStatus)
		{
			this.internalStatus = internalStatus;
		}

		/**
		 * Returns null for any code outside 0 to 3.
		 */
		public static ScriptStatus fromInternalStatus(int internalStatus)
		{
			for(ScriptStatus scriptStatus : values()) {
				if(scriptStatus.getInternalStatus() == internalStatus) {
					return scriptStatus;
				}
			}
			return null;
		}

		/**
		 * Case-insensitive match on the constant name; returns null for null or unknown input.
		 */
		public static ScriptStatus fromString(String string)
		{
			for(ScriptStatus scriptStatus : values()) {
				if(scriptStatus.name().equalsIgnoreCase(string)) {
					return scriptStatus;
				}
			}
			return null;
		}

		public int getInternalStatus()
		{
			return internalStatus;
		}
	}
}
