/*
 * Turns one row of a masking-definition listing query into a bean that is serialized to JSON for
 * each list element. The ResultSet constructor reads every column by its label. It converts the
 * two integer status codes through the nested enums' fromInternalStatus lookups and turns the
 * end-time timestamp into an Instant. Field annotations pair each property with a SQL column and a
 * JSON name, and READ_ONLY properties are written out but not read from request bodies. addLinks
 * adds a columnRules collection link to the inherited links, and getResourceId answers with the
 * SS_GUID value held in id.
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

/**
 * Represents the sub-set of a masking definition's attributes and links to
 * children that are returned for each element of a list of masking
 * definitions.
 */
public class MaskingDfnOverview extends DmsResource {
  // Constants
  public static final Pattern LIST_API_PATH_REGEX =
    Pattern.compile("maskingDefinitions/?$");
  /**
   * Unlike the list pattern above, this one needs exactly one non-empty, slash-free segment after
   * maskingDefinitions, with an optional trailing slash: ".../maskingDefinitions/AB12/" matches,
   * while ".../maskingDefinitions/AB12/columnRules" matches neither pattern.
   */
  public static final Pattern API_PATH_REGEX =
    Pattern.compile("maskingDefinitions/[^/]+/?$");
  public static final String ID_SQL_COLUMN = "SS_GUID";
  /**
   * Character limits for name and description; the setters in this class store values without
   * checking them.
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
  public static final String SOURCE_DATABASE_TARGET_ID_JSON_PROPERTY =
    "sourceDatabaseTargetId";
  private static final String SOURCE_DATABASE_TARGET_TYPE_NAME_SQL_COLUMN =
    "TARGET_TYPE";
  private static final String SOURCE_DATABASE_TARGET_NAME_SQL_COLUMN =
    "SOURCE_NAME";
  private static final String COLUMNS_COUNT_SQL_COLUMN = "TOTAL_COLUMNS";
  /**
   * The constructor reads this column as "status1"; JDBC column labels are case-insensitive, so
   * both spellings resolve to the same column.
   */
  public static final String MOST_RECENT_JOB_STATUS_SQL_COLUMN = "STATUS1";
  public static final String SCRIPT_STATUS_SQL_COLUMN = "SCRIPT_STATUS";
  public static final String MOST_RECENT_JOB_STATUS_JSON_PROPERTY
    = "mostRecentJobStatus";
  public static final String SCRIPT_STATUS_JSON_PROPERTY = "scriptStatus";
  /**
   * Used only by the JsonGetter on the string form of the end time.
   */
  private static final String TIME_MOST_RECENT_JOB_ENDED_JSON_PROPERTY =
    "timeMostRecentJobEnded";

  // Fields (private)
  @DmsSqlColumn(value = ID_SQL_COLUMN, specificType = SpecificType.HEX)
  @JsonProperty(access = JsonProperty.Access.READ_ONLY)
  private String id;
  @DmsSqlColumn(NAME_SQL_COLUMN)
  @JsonProperty(NAME_JSON_PROPERTY)
  private String name;
  /**
   * Filled from SS_OWNER by the ResultSet constructor and only emitted in JSON.
   */
  @SuppressWarnings("unused")
  @DmsSqlColumn(OWNER_SQL_COLUMN)
  @JsonProperty(access = JsonProperty.Access.READ_ONLY)
  private String owner;
  @DmsSqlColumn(DESCRIPTION_SQL_COLUMN)
  @JsonProperty(DESCRIPTION_JSON_PROPERTY)
  private String description;
  /**
   * Kept as a String even though the column mapping marks it as a non-negative integer.
   */
  @DmsSqlColumn(value = ADM_ID_SQL_COLUMN,
                specificType = SpecificType.NON_NEGATIVE_INTEGER)
  private String admId;
  @DmsSqlColumn(ADM_NAME_SQL_COLUMN)
  @JsonProperty(access = JsonProperty.Access.READ_ONLY)
  private String admName;
  /**
   * Not READ_ONLY, so unlike the other target fields it can be supplied in a request body.
   */
  @DmsSqlColumn(value = SOURCE_DATABASE_TARGET_ID_SQL_COLUMN,
                specificType = SpecificType.HEX)
  @JsonProperty(SOURCE_DATABASE_TARGET_ID_JSON_PROPERTY)
  private String sourceDatabaseTargetId;
  @DmsSqlColumn(SOURCE_DATABASE_TARGET_TYPE_NAME_SQL_COLUMN)
  @JsonProperty(access = JsonProperty.Access.READ_ONLY)
  private String sourceDatabaseTargetTypeName;
  @DmsSqlColumn(SOURCE_DATABASE_TARGET_NAME_SQL_COLUMN)
  @JsonProperty(access = JsonProperty.Access.READ_ONLY)
  private String sourceDatabaseTargetName;
  /**
   * Holds the TOTAL_COLUMNS value as text; the mapping marks it as a non-negative integer.
   */
  @DmsSqlColumn(value = COLUMNS_COUNT_SQL_COLUMN,
                specificType = SpecificType.NON_NEGATIVE_INTEGER)
  @JsonProperty(access = JsonProperty.Access.READ_ONLY)
  private String columnsCount;
  /**
   * Has no DmsSqlColumn mapping; only the ResultSet constructor fills it, from the execution_id
   * column.
   */
  @SuppressWarnings("unused")
  @JsonProperty(access = JsonProperty.Access.READ_ONLY)
  private String mostRecentJobExecutionId;
  @DmsSqlColumn(MOST_RECENT_JOB_STATUS_SQL_COLUMN)
  @JsonProperty(value = MOST_RECENT_JOB_STATUS_JSON_PROPERTY,
                access = JsonProperty.Access.READ_ONLY)
  private JobStatus mostRecentJobStatus;
  /**
   * Has no DmsSqlColumn mapping; the constructor fills it from end_time, and JSON output goes
   * through the string getter.
   */
  @SuppressWarnings("unused")
  @JsonProperty(access = JsonProperty.Access.READ_ONLY)
  private Instant timeMostRecentJobEnded;
  @DmsSqlColumn(SCRIPT_STATUS_SQL_COLUMN)
  @JsonProperty(value = SCRIPT_STATUS_JSON_PROPERTY,
                access = JsonProperty.Access.READ_ONLY)
  private ScriptStatus scriptStatus;

  // Methods (protected)
  protected String getResourceId() {
    // The SS_GUID value, read as hex, serves as this resource's identifier.
    return getId();
  }

  // Constructors
  public MaskingDfnOverview() {}

  /**
   * With a null result set every field stays null, which is the same state the no-arg constructor
   * gives.
   */
  public MaskingDfnOverview(ResultSet resultSet) throws SQLException {
    if (resultSet == null) {
      return;
    }
    // Each getter reads the row the cursor currently points to, so the caller must already have
    // positioned it, for example with next().
    setId(resultSet.getString(ID_SQL_COLUMN));
    setName(resultSet.getString(NAME_SQL_COLUMN));
    setOwner(resultSet.getString(OWNER_SQL_COLUMN));
    setDescription(resultSet.getString(DESCRIPTION_SQL_COLUMN));
    setAdmId(resultSet.getString(ADM_ID_SQL_COLUMN));
    setAdmName(resultSet.getString(ADM_NAME_SQL_COLUMN));
    setSourceDatabaseTargetId(
      resultSet.getString(SOURCE_DATABASE_TARGET_ID_SQL_COLUMN));
    setSourceDatabaseTargetTypeName(
      resultSet.getString(SOURCE_DATABASE_TARGET_TYPE_NAME_SQL_COLUMN));
    setSourceDatabaseTargetName(
      resultSet.getString(SOURCE_DATABASE_TARGET_NAME_SQL_COLUMN));
    setColumnsCount(resultSet.getString(COLUMNS_COUNT_SQL_COLUMN));
    // getInt returns 0 for SQL NULL, so a missing status becomes UNKNOWN. A code outside 0..10,
    // such as 11, makes fromInternalStatus return null, and null is stored.
    setMostRecentJobStatus(
      JobStatus.fromInternalStatus(
        resultSet.getInt("status1")));
    // A null end time is kept as null instead of calling toInstant on it.
    Timestamp timeMostRecentJobEnded = resultSet.getTimestamp("end_time");
    setTimeMostRecentJobEnded(timeMostRecentJobEnded == null ? null :
                                timeMostRecentJobEnded.toInstant());
    setMostRecentJobExecutionId(resultSet.getString("execution_id"));
    // This follows the job-status rule: SQL NULL reads as 0 and becomes NOT_GENERATED, and any
    // code other than 0..3 stores null.
    setScriptStatus(
      ScriptStatus.fromInternalStatus(
        resultSet.getInt("script_status")));
  }
  
  /**
   * The base links are added first, then the link to this definition's columnRules subresource
   * collection.
   */
  public void addLinks(UriInfo uriInfo) {
    super.addLinks(uriInfo);
    addSubresourceCollectionLink(uriInfo, "columnRules");
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getOwner() {
    return owner;
  }

  public void setOwner(String owner) {
    this.owner = owner;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getAdmId() {
    return admId;
  }

  public void setAdmId(String admId) {
    this.admId = admId;
  }

  public String getAdmName() {
    return admName;
  }

  public void setAdmName(String admName) {
    this.admName = admName;
  }

  public String getSourceDatabaseTargetId() {
    return sourceDatabaseTargetId;
  }

  public void setSourceDatabaseTargetId(String sourceDatabaseTargetId) {
    this.sourceDatabaseTargetId = sourceDatabaseTargetId;
  }

  public String getSourceDatabaseTargetTypeName() {
    return sourceDatabaseTargetTypeName;
  }

  public void setSourceDatabaseTargetTypeName(String sourceDatabaseTargetTypeName) {
    this.sourceDatabaseTargetTypeName = sourceDatabaseTargetTypeName;
  }

  public String getSourceDatabaseTargetName() {
    return sourceDatabaseTargetName;
  }

  public void setSourceDatabaseTargetName(String sourceDatabaseTargetName) {
    this.sourceDatabaseTargetName = sourceDatabaseTargetName;
  }

  public String getColumnsCount() {
    return columnsCount;
  }

  public void setColumnsCount(String columnsCount) {
    this.columnsCount = columnsCount;
  }

  public String getMostRecentJobExecutionId() {
    return mostRecentJobExecutionId;
  }

  public void setMostRecentJobExecutionId(String mostRecentJobExecutionId) {
    this.mostRecentJobExecutionId = mostRecentJobExecutionId;
  }

  public JobStatus getMostRecentJobStatus() {
    return mostRecentJobStatus;
  }

  public void setMostRecentJobStatus(JobStatus mostRecentJobStatus) {
    this.mostRecentJobStatus = mostRecentJobStatus;
  }

  public Instant getTimeMostRecentJobEnded() {
    return timeMostRecentJobEnded;
  }

  @JsonGetter(TIME_MOST_RECENT_JOB_ENDED_JSON_PROPERTY)
  public String getTimeMostRecentJobEndedString() {
    // Emits the end time as ISO-8601 UTC text from Instant.toString, or null when no end time was
    // read.
    return getTimeMostRecentJobEnded() != null ?
           getTimeMostRecentJobEnded().toString() : null;
  }

  public void setTimeMostRecentJobEnded(Instant timeMostRecentJobEnded) {
    this.timeMostRecentJobEnded = timeMostRecentJobEnded;
  }

  public ScriptStatus getScriptStatus() {
    return scriptStatus;
  }

  public void setScriptStatus(ScriptStatus scriptStatus) {
    this.scriptStatus = scriptStatus;
  }

  // Enums
  public static enum JobStatus {
    /**
     * Each constant carries the integer code stored in the database, 0 through 10. Lookups match
     * on that code rather than on ordinal(), so constants may be reordered as long as the codes
     * stay unique.
     */
    UNKNOWN(0),
    SCRIPT_NOT_GENERATED(1),
    SCRIPT_GENERATED(2),
    MASKING_JOB_SUCCEEDED(3),
    MASKING_JOB_EXECUTING(4),
    MASKING_JOB_SCHEDULED(5),
    MASKING_JOB_FAILED(6),
    MASKING_JOB_SUBMITTED(7),
    SCRIPT_GENERATING(8),
    SCRIPT_GEN_SCHEDULED(9),
    SCRIPT_GEN_FAILED(10);

    // Fields
    private final int internalStatus;

    // Methods (public static)
    public static JobStatus fromInternalStatus(int internalStatus) {
      // Linear scan over all constants; if two constants ever shared a code, the one declared
      // first would win.
      for (JobStatus jobStatus : values()) {
        if (jobStatus.getInternalStatus() == internalStatus) {
          return jobStatus;
        }
      }
      // No constant has this code; the caller receives null rather than an exception.
      return null;
    }

    public static JobStatus fromString(String string) {
      // Matches the constant name ignoring case, so "masking_job_failed" gives MASKING_JOB_FAILED.
      // A null argument makes equalsIgnoreCase return false for every constant, so the result is
      // null.
      for (JobStatus jobStatus : values()) {
        if (jobStatus.name().equalsIgnoreCase(string)) {
          return jobStatus;
        }
      }
      return null;
    }

    // Constructors
    private JobStatus(int internalStatus) {
      this.internalStatus = internalStatus;
    }

    // Methods (public)
    public int getInternalStatus() {
      return internalStatus;
    }
  }

  /**
   * Script-generation state stored as codes 0..3, with the same code and name lookups as
   * JobStatus.
   */
  public static enum ScriptStatus {
    NOT_GENERATED(0),
    IN_EXPORT_GENERATED(1),
    IN_DB_GENERATED(2),
    IN_DB_AND_IN_EXPORT_GENERATED(3);

    // Fields
    private final int internalStatus;

    // Methods (public static)
    public static ScriptStatus fromInternalStatus(int internalStatus) {
      for (ScriptStatus scriptStatus : values()) {
        // The first constant whose code matches is returned; codes outside 0..3 fall through to
        // null.
        if (scriptStatus.getInternalStatus() == internalStatus) {
          return scriptStatus;
        }
      }
      return null;
    }

    public static ScriptStatus fromString(String string) {
      for (ScriptStatus scriptStatus : values()) {
        // Case-insensitive name match, so "in_db_generated" gives IN_DB_GENERATED; null or unknown
        // text returns null.
        if (scriptStatus.name().equalsIgnoreCase(string)) {
          return scriptStatus;
        }
      }
      return null;
    }

    // Constructors
    private ScriptStatus(int internalStatus) {
      this.internalStatus = internalStatus;
    }

    // Methods (public)
    public int getInternalStatus() {
      return internalStatus;
    }
  }
}
