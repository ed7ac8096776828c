/*
 * Models an ADM as shown in listings and is the base that Adm extends. populateFromResultSet maps
 * one row onto the fields, parsing the text columns FLAGS, ADM_STATUS, VERIFY_STATUS and
 * STATUS_INTERNAL as integers. From those it derives the source database verify status and the
 * display status of the most recent job. The raw flags and internal status stay out of JSON but
 * drive isNonVerifyJobRunning and isLocked. Timestamps become Instant values and are emitted as
 * strings through separate JSON getters. addLinks adds links to the ADM's subresource collections
 * on top of the parent's links.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.bean;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.Instant;

import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.dbsec.dms.adm.associated.bean.VerifyStatus;
import oracle.sysman.db.restfulapi.dbsec.dms.common.DmsResource;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SpecificType;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;

public class AdmSummary extends DmsResource {

	// create/update
	public static final int NAME_MAX_LENGTH = 64;
	public static final int DESCRIPTION_MAX_LENGTH = 4000;

	// SELECT snippets
	public static final String ID_SQL_COLUMN = "DDRM_ID";
	/**
	 * Protected so subclasses can name the job status and flags columns; the private columns are
	 * read only inside this class.
	 */
	protected static final String STATUS_INTERNAL_SQL_COLUMN = "STATUS_INTERNAL";
	private static final String GUID_SQL_COLUMN = "DDRM_GUID";
	public static final String NAME_SQL_COLUMN = "NAME";
	public static final String NAME_JSON_PROPERTY = "name";
	private static final String OWNER_SQL_COLUMN = "DDRM_OWNER";
	public static final String OWNER_JSON_PROPERTY = "owner";
	public static final String DESCRIPTION_SQL_COLUMN = "USER_COMMENT";
	public static final String DESCRIPTION_JSON_PROPERTY = "description";
	public static final String SOURCE_DATABASE_TARGET_ID_SQL_COLUMN = "DDRM_SRC_TGT_ID";
	public static final String SOURCE_DATABASE_TARGET_ID_JSON_PROPERTY = "sourceDatabaseTargetId";
	private static final String SOURCE_DATABASE_TARGET_TYPE_NAME_SQL_COLUMN = "TARGET_TYPE";
	private static final String SOURCE_DATABASE_TARGET_NAME_SQL_COLUMN = "TARGET_NAME";
	protected static final String FLAGS_SQL_COLUMN = "FLAGS";
	private static final String ADM_STATUS_SQL_COLUMN = "ADM_STATUS";
	private static final String VERIFY_STATUS_SQL_COLUMN = "VERIFY_STATUS";
	private static final String OPS_NAME_SQL_COLUMN = "OPS_NAME";
	public static final String APPLICATION_SUITE_SQL_COLUMN = "APPSUITE_NAME";
	private static final String APPLICATIONS_COUNT_SQL_COLUMN = "APPLICATIONS_COUNT";
	private static final String MOST_RECENT_JOB_EXECUTION_ID_SQL_COLUMN = "EXECUTION_ID";
	private static final String TIME_MOST_RECENT_JOB_ENDED_SQL_COLUMN = "END_TIME";
	private static final String TIME_CREATED_SQL_COLUMN = "CTIME";
	private static final String TIME_UPDATED_SQL_COLUMN = "MTIME";

	// JSON property names
	public static final String APPLICATION_SUITE_JSON_PROPERTY = "applicationSuite";
	private static final String TIME_MOST_RECENT_JOB_ENDED_JSON_PROPERTY = "timeMostRecentJobEnded";
	private static final String TIME_CREATED_JSON_PROPERTY = "timeCreated";
	private static final String TIME_UPDATED_JSON_PROPERTY = "timeUpdated";

	/**
	 * Held as a String, although the column mapping marks it as a non-negative integer.
	 */
	@DmsResource.DmsSqlColumn(value = ID_SQL_COLUMN, specificType = SpecificType.NON_NEGATIVE_INTEGER)
	@JsonProperty("id")
	private String id;

	@DmsResource.DmsSqlColumn(value = GUID_SQL_COLUMN, specificType = SpecificType.HEX)
	private String guid;

	@DmsResource.DmsSqlColumn(NAME_SQL_COLUMN)
	@JsonProperty(NAME_JSON_PROPERTY)
	private String name;

	@DmsResource.DmsSqlColumn(OWNER_SQL_COLUMN)
	@JsonProperty(OWNER_JSON_PROPERTY)
	private String owner;

	@DmsResource.DmsSqlColumn(DESCRIPTION_SQL_COLUMN)
	@JsonProperty(DESCRIPTION_JSON_PROPERTY)
	private String description;

	/**
	 * Has no column mapping; populateFromResultSet fills it from OPS_NAME, the same value the
	 * verify status check searches for TEMPLATE.
	 */
	private String source;

	@DmsResource.DmsSqlColumn(value = SOURCE_DATABASE_TARGET_ID_SQL_COLUMN, specificType = SpecificType.HEX)
	@JsonProperty(SOURCE_DATABASE_TARGET_ID_JSON_PROPERTY)
	private String sourceDatabaseTargetId;

	@DmsResource.DmsSqlColumn(SOURCE_DATABASE_TARGET_TYPE_NAME_SQL_COLUMN)
	private String sourceDatabaseTargetTypeName;

	@DmsResource.DmsSqlColumn(SOURCE_DATABASE_TARGET_NAME_SQL_COLUMN)
	private String sourceDatabaseTargetName;

	/**
	 * Not read from any one column: calculateSourceDatabaseVerifyStatus computes it from FLAGS,
	 * ADM_STATUS, VERIFY_STATUS and OPS_NAME.
	 */
	private VerifyStatus sourceDatabaseVerifyStatus;

	@DmsResource.DmsSqlColumn(APPLICATION_SUITE_SQL_COLUMN)
	@JsonProperty(APPLICATION_SUITE_JSON_PROPERTY)
	private ApplicationSuite applicationSuite;

	/**
	 * Filled with ResultSet.getInt, so a SQL NULL count arrives as 0.
	 */
	private int applicationsCount;

	private String mostRecentJobExecutionId;

	/**
	 * Left null when STATUS_INTERNAL is null, because the display status is looked up only for a
	 * present value.
	 */
	private String mostRecentJobStatus;

	@DmsResource.DmsSqlColumn(TIME_MOST_RECENT_JOB_ENDED_SQL_COLUMN)
	private Instant timeMostRecentJobEnded;

	@DmsResource.DmsSqlColumn(TIME_CREATED_SQL_COLUMN)
	private Instant timeCreated;

	@DmsResource.DmsSqlColumn(TIME_UPDATED_SQL_COLUMN)
	private Instant timeUpdated;

	/**
	 * populateFromResultSet does not set this field; lock state is derived in isLocked() from
	 * statusInternal and flags.
	 */
	@JsonProperty("isLocked")
	private boolean locked;

	/**
	 * Kept out of JSON; populateFromResultSet parses it from STATUS_INTERNAL, and
	 * isNonVerifyJobRunning tests it.
	 */
	@JsonIgnore
	private Integer statusInternal;

	/**
	 * Also kept out of JSON. A value of 1 makes isLocked true and turns the verify status into
	 * NEEDS_UPGRADE, unless ADM_STATUS is 0 or the TEMPLATE case applies.
	 */
	@JsonIgnore
	private Integer flags;

	/**
	 * Builds a fresh instance and delegates to populateFromResultSet; null input yields null
	 * instead of an empty object.
	 */
	public static AdmSummary fromResultSet(ResultSet rs) throws SQLException {
		if (rs == null) {
			return null;
		}
		AdmSummary admSummary = new AdmSummary();
		admSummary.populateFromResultSet(rs);
		return admSummary;
	}

	/**
	 * The order of the checks decides the result. With no ADM status, a row with no verify status
	 * whose OPS_NAME contains TEMPLATE needs verification; otherwise flags 1 needs upgrade, and
	 * anything else is VALID. The verify status is only tested for null, never for its number.
	 * With an ADM status, 0 wins over the flags, then flags 1 applies, then 2 is VALID and 3 is
	 * INVALID. Any other number falls back to VALID.
	 */
	private static VerifyStatus calculateSourceDatabaseVerifyStatus(Integer flags, Integer admStatus,
			Integer internalVerifyStatus, String opsName) {
		if (admStatus == null) {
			if (internalVerifyStatus == null && opsName != null && opsName.contains("TEMPLATE")) {
				return VerifyStatus.NEEDS_VERIFICATION;
			} else if (flags != null && flags == 1) {
				return VerifyStatus.NEEDS_UPGRADE;
			}
			return VerifyStatus.VALID;
		}
		int admStatusInt = admStatus;
		if (admStatusInt == 0) {
			return VerifyStatus.UNKNOWN;
		} else if (flags != null && flags == 1) { // ADM needs upgrade.
			return VerifyStatus.NEEDS_UPGRADE;
		} else if (admStatusInt == 2) {
			return VerifyStatus.VALID;
		} else if (admStatusInt == 3) {
			return VerifyStatus.INVALID;
		}
		return VerifyStatus.VALID;
	}

	/**
	 * Reads the row under the cursor without moving it and does nothing for a null ResultSet. The
	 * four status columns are read as text and parsed with Integer.parseInt. A non-numeric value
	 * such as "1.0" throws NumberFormatException and leaves only the fields set before it filled.
	 */
	public void populateFromResultSet(ResultSet rs) throws SQLException {
		if (rs == null) {
			return;
		}
		setId(rs.getString(ID_SQL_COLUMN));
		setGuid(rs.getString(GUID_SQL_COLUMN));
		setName(rs.getString(NAME_SQL_COLUMN));
		setOwner(rs.getString(OWNER_SQL_COLUMN));
		setDescription(rs.getString(DESCRIPTION_SQL_COLUMN));
		String opsName = rs.getString(OPS_NAME_SQL_COLUMN);
		setSource(opsName);
		setSourceDatabaseTargetId(rs.getString(SOURCE_DATABASE_TARGET_ID_SQL_COLUMN));
		setSourceDatabaseTargetTypeName(rs.getString(SOURCE_DATABASE_TARGET_TYPE_NAME_SQL_COLUMN));
		setSourceDatabaseTargetName(rs.getString(SOURCE_DATABASE_TARGET_NAME_SQL_COLUMN));
		String flagsString = rs.getString(FLAGS_SQL_COLUMN);
		// Assigned straight to the field, with no setter. It must come before the verify status
		// calculation, which receives it.
		flags = flagsString == null ? null : Integer.parseInt(flagsString);

		String admStatus = rs.getString(ADM_STATUS_SQL_COLUMN);
		String verifyStatus = rs.getString(VERIFY_STATUS_SQL_COLUMN);

		VerifyStatus sourceDatabaseVerifyStatus = calculateSourceDatabaseVerifyStatus(flags,
				admStatus == null ? null : Integer.parseInt(admStatus),
				verifyStatus == null ? null : Integer.parseInt(verifyStatus), opsName);

		setSourceDatabaseVerifyStatus(sourceDatabaseVerifyStatus);
		// fromString returns null for a suite name it does not recognize, so applicationSuite may
		// be null.
		setApplicationSuite(ApplicationSuite.fromString(rs.getString(APPLICATION_SUITE_SQL_COLUMN)));
		setApplicationsCount(rs.getInt(APPLICATIONS_COUNT_SQL_COLUMN));
		setMostRecentJobExecutionId(rs.getString(MOST_RECENT_JOB_EXECUTION_ID_SQL_COLUMN));

		String status = rs.getString(STATUS_INTERNAL_SQL_COLUMN); // can be null
		// Stored even when no display status is derived, because isNonVerifyJobRunning and
		// isLocked read it later.
		statusInternal = status == null ? null : Integer.parseInt(status);
		if (statusInternal != null) {
			setMostRecentJobStatus(DMSUtils.getJobDisplayStatus(statusInternal));
		}

		// Each timestamp is checked for null before toInstant, so a missing time stays null
		// instead of failing.
		Timestamp timeMostRecentJobEnded = rs.getTimestamp(TIME_MOST_RECENT_JOB_ENDED_SQL_COLUMN);
		setTimeMostRecentJobEnded(timeMostRecentJobEnded == null ? null : timeMostRecentJobEnded.toInstant());
		Timestamp timeCreated = rs.getTimestamp(TIME_CREATED_SQL_COLUMN);
		setTimeCreated(timeCreated == null ? null : timeCreated.toInstant());
		Timestamp timeUpdated = rs.getTimestamp(TIME_UPDATED_SQL_COLUMN);
		setTimeUpdated(timeUpdated == null ? null : timeUpdated.toInstant());
	}

	@Override
	protected String getResourceId() {
		return getId();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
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

	public VerifyStatus getSourceDatabaseVerifyStatus() {
		return sourceDatabaseVerifyStatus;
	}

	public void setSourceDatabaseVerifyStatus(VerifyStatus sourceDatabaseVerifyStatus) {
		this.sourceDatabaseVerifyStatus = sourceDatabaseVerifyStatus;
	}

	public ApplicationSuite getApplicationSuite() {
		return applicationSuite;
	}

	public void setApplicationSuite(ApplicationSuite applicationSuite) {
		this.applicationSuite = applicationSuite;
	}

	public int getApplicationsCount() {
		return applicationsCount;
	}

	public void setApplicationsCount(int applicationsCount) {
		this.applicationsCount = applicationsCount;
	}

	public String getMostRecentJobExecutionId() {
		return mostRecentJobExecutionId;
	}

	public void setMostRecentJobExecutionId(String mostRecentJobExecutionId) {
		this.mostRecentJobExecutionId = mostRecentJobExecutionId;
	}

	public String getMostRecentJobStatus() {
		return mostRecentJobStatus;
	}

	public void setMostRecentJobStatus(String mostRecentJobStatus) {
		this.mostRecentJobStatus = mostRecentJobStatus;
	}

	public Instant getTimeMostRecentJobEnded() {
		return timeMostRecentJobEnded;
	}

	/**
	 * Emits the Instant as ISO-8601 text in UTC, or null when no job end time is set; timeCreated
	 * and timeUpdated use the same pattern.
	 */
	@JsonGetter(TIME_MOST_RECENT_JOB_ENDED_JSON_PROPERTY)
	public String getTimeMostRecentJobEndedString() {
		return getTimeMostRecentJobEnded() != null ? getTimeMostRecentJobEnded().toString() : null;
	}

	public void setTimeMostRecentJobEnded(Instant timeMostRecentJobEnded) {
		this.timeMostRecentJobEnded = timeMostRecentJobEnded;
	}

	public Instant getTimeCreated() {
		return timeCreated;
	}

	@JsonGetter(TIME_CREATED_JSON_PROPERTY)
	public String getTimeCreatedString() {
		return getTimeCreated() != null ? getTimeCreated().toString() : null;
	}

	public void setTimeCreated(Instant timeCreated) {
		this.timeCreated = timeCreated;
	}

	public Instant getTimeUpdated() {
		return timeUpdated;
	}

	@JsonGetter(TIME_UPDATED_JSON_PROPERTY)
	public String getTimeUpdatedString() {
		return getTimeUpdated() != null ? getTimeUpdated().toString() : null;
	}

	public void setTimeUpdated(Instant timeUpdated) {
		this.timeUpdated = timeUpdated;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * Adds seven collection links under this ADM after the parent's links; the segment names are
	 * passed exactly as written here.
	 */
	@Override
	public void addLinks(UriInfo uriInfo) {
		super.addLinks(uriInfo);
		addSubresourceCollectionLink(uriInfo, "applications");
		addSubresourceCollectionLink(uriInfo, "associatedDatabases");
		addSubresourceCollectionLink(uriInfo, "dependents");
		addSubresourceCollectionLink(uriInfo, "sensitiveColumns");
		addSubresourceCollectionLink(uriInfo, "tableTypes");
		addSubresourceCollectionLink(uriInfo, "dictionaryRelations");
		addSubresourceCollectionLink(uriInfo, "nonDictionaryRelations");
	}

	@JsonIgnore
	public boolean isNonVerifyJobRunning() {
		return statusInternal != null && statusInternal != 4 && statusInternal != 5;
	}

	public boolean isLocked() {
		// Locked while a job counted by isNonVerifyJobRunning runs, or whenever flags equal 1, so
		// an ADM needing upgrade stays locked even with no job.
		return isNonVerifyJobRunning() || (flags != null && flags == 1); // FLAGS value 1 means the ADM requires
																			// upgrade
	}

	public enum ApplicationSuite {

		/**
		 * GENERIC shows as Custom but has the internal value GENERIC; the other constants use one
		 * string for both.
		 */
		GENERIC("Custom", "GENERIC"), ORACLE_EBS("Oracle EBS"), FUSION("Fusion");

		private final String displayName;
		private final String internalValue;

		ApplicationSuite(String displayName, String internalValue) {
			this.displayName = displayName;
			this.internalValue = internalValue;
		}

		ApplicationSuite(String internalValue) {
			this(internalValue, internalValue);
		}

		@JsonCreator
		public static ApplicationSuite fromString(String test) {
			for (ApplicationSuite applicationSuite : ApplicationSuite.values()) {
				if (applicationSuite.getDisplayName().equalsIgnoreCase(test)
						|| applicationSuite.getInternalValue().equalsIgnoreCase(test)) {
					return applicationSuite;
				}
			}
			return null;
		}

		@JsonValue
		public String getDisplayName() {
			return this.displayName;
		}

		public String getInternalValue() {
			return internalValue;
		}

		@Override
		public String toString() {
			return getDisplayName();
		}

	}

}
