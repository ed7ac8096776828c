package oracle.sysman.db.restfulapi.dbsec.dms.adm.bean;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonGetter;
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

/**
 * Implements a resource representing a summary of a single application data
 * model in the DMS API.
 */
public class AdmSummary extends DmsResource {
	public static final String ID_SQL_COLUMN = "DDRM_ID";
	protected static final String STATUS_INTERNAL_SQL_COLUMN = "STATUS_INTERNAL";
	public static final int NAME_MAX_LENGTH = 64;
	public static final int DESCRIPTION_MAX_LENGTH = 4000;

	private static final String GUID_SQL_COLUMN = "DDRM_GUID";
	private static final String NAME_SQL_COLUMN = "NAME";
	private static final String OWNER_SQL_COLUMN = "DDRM_OWNER";
	private static final String DESCRIPTION_SQL_COLUMN = "USER_COMMENT";
	private static final String SOURCE_DATABASE_TARGET_ID_SQL_COLUMN = "DDRM_SRC_TGT_ID";
	private static final String SOURCE_DATABASE_TARGET_TYPE_NAME_SQL_COLUMN = "TARGET_TYPE";
	private static final String SOURCE_DATABASE_TARGET_NAME_SQL_COLUMN = "TARGET_NAME";
	protected static final String FLAGS_SQL_COLUMN = "FLAGS";
	private static final String ADM_STATUS_SQL_COLUMN = "ADM_STATUS";
	private static final String VERIFY_STATUS_SQL_COLUMN = "VERIFY_STATUS";
	private static final String OPS_NAME_SQL_COLUMN = "OPS_NAME";
	private static final String APPLICATION_SUITE_SQL_COLUMN = "APPSUITE_NAME";
	private static final String APPLICATIONS_COUNT_SQL_COLUMN = "APPLICATIONS_COUNT";
	private static final String MOST_RECENT_JOB_EXECUTION_ID_SQL_COLUMN = "EXECUTION_ID";
	private static final String TIME_MOST_RECENT_JOB_ENDED_SQL_COLUMN = "END_TIME";
	private static final String TIME_MOST_RECENT_JOB_ENDED_JSON_PROPERTY = "timeMostRecentJobEnded";

	@DmsSqlColumn(value=ID_SQL_COLUMN, specificType=SpecificType.NON_NEGATIVE_INTEGER)
	@JsonProperty("id")
	private String id;

	@DmsSqlColumn(value=GUID_SQL_COLUMN, specificType=SpecificType.HEX)
	private String guid;

	@DmsSqlColumn(NAME_SQL_COLUMN)
	private String name;

	@DmsSqlColumn(OWNER_SQL_COLUMN)
	private String owner;

	@DmsSqlColumn(DESCRIPTION_SQL_COLUMN)
	private String description;

	private String source;

	@DmsSqlColumn(value=SOURCE_DATABASE_TARGET_ID_SQL_COLUMN, specificType=SpecificType.HEX)
	private String sourceDatabaseTargetId;

	@DmsSqlColumn(SOURCE_DATABASE_TARGET_TYPE_NAME_SQL_COLUMN)
	private String sourceDatabaseTargetTypeName;

	@DmsSqlColumn(SOURCE_DATABASE_TARGET_NAME_SQL_COLUMN)
	private String sourceDatabaseTargetName;

	private VerifyStatus sourceDatabaseVerifyStatus;
	private ApplicationSuite applicationSuite;
	private int applicationsCount;
	private String mostRecentJobExecutionId;
	private String mostRecentJobStatus;
	private Instant timeMostRecentJobEnded;

	/**
	 * Creates an instance of this class based on the current row of the
	 * specified {@link ResultSet}.
	 * @param rs The {@link ResultSet} object to read from
	 * @return A new instance of this class
	 * @throws SQLException If there was an error reading from the given
	 * {@link ResultSet}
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
	 * Works out the displayed verification state of the source database. The order of checks
	 * matters: a template with no status is checked first, then admStatus 0 means unknown, then
	 * flags 1 means an upgrade is needed, which overrides status 2 and 3. Any other status value
	 * reads as valid.
	 */
	private static VerifyStatus calculateSourceDatabaseVerifyStatus(Integer flags, Integer admStatus, Integer internalVerifyStatus, String opsName) {
		if (admStatus == null) {
			if (internalVerifyStatus == null) {
				// This branch applies only when both statuses are null. If the source name
				// contains "TEMPLATE", the model has never been verified.
				if ((opsName != null) && opsName.contains("TEMPLATE")) {
					return VerifyStatus.NEEDS_VERIFICATION;
				}
			}

			if ((flags != null) && (flags == 1)) {
				return VerifyStatus.NEEDS_UPGRADE;
			} else {
				return VerifyStatus.VALID;
			}
		} else {
			int admStatusInt = admStatus.intValue();
			// A status of 0 is reported as unknown, even when the flags would call for an upgrade.
			if (admStatusInt == 0) {
				return VerifyStatus.UNKNOWN;
			}

			if ((flags != null) && (flags == 1)) {
				return VerifyStatus.NEEDS_UPGRADE;
			} else if (admStatusInt == 2) {
				return VerifyStatus.VALID;
			} else if (admStatusInt == 3) {
				return VerifyStatus.INVALID;
			} else {
				return VerifyStatus.VALID;
			}
		}
	}

	/**
	 * Reads the summary columns of the current row. The query must select every column read here,
	 * or getString throws SQLException. Adm reuses this method and then reads its extra columns.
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

		String flags = rs.getString(FLAGS_SQL_COLUMN);
		String admStatus = rs.getString(ADM_STATUS_SQL_COLUMN);
		String verifyStatus = rs.getString(VERIFY_STATUS_SQL_COLUMN);
		// Each numeric column is parsed only if it is not null. Text that is not an integer throws
		// NumberFormatException.
		VerifyStatus sourceDatabaseVerifyStatus = calculateSourceDatabaseVerifyStatus((flags == null) ? null : Integer.parseInt(flags),
				(admStatus == null) ? null : Integer.parseInt(admStatus),
				(verifyStatus == null) ? null : Integer.parseInt(verifyStatus), opsName);
		setSourceDatabaseVerifyStatus(sourceDatabaseVerifyStatus);

		// A suite name that matches no constant, or a null name, leaves the suite null.
		setApplicationSuite(ApplicationSuite.fromString(rs.getString(APPLICATION_SUITE_SQL_COLUMN)));
		// getInt returns 0 for SQL NULL, so a missing count shows as 0.
		setApplicationsCount(rs.getInt(APPLICATIONS_COUNT_SQL_COLUMN));
		setMostRecentJobExecutionId(rs.getString(MOST_RECENT_JOB_EXECUTION_ID_SQL_COLUMN));

		String status = rs.getString(STATUS_INTERNAL_SQL_COLUMN);
		Integer statusInternal = (status == null) ? null : Integer.parseInt(status);
		// The job status is set only when the internal status is present. Otherwise it stays null.
		if (statusInternal != null) {
			setMostRecentJobStatus(DMSUtils.getJobDisplayStatus(statusInternal));
		}

		Timestamp timeMostRecentJobEnded = rs.getTimestamp(TIME_MOST_RECENT_JOB_ENDED_SQL_COLUMN);
		setTimeMostRecentJobEnded((timeMostRecentJobEnded == null) ? null : timeMostRecentJobEnded.toInstant());
	}

	@Override
	protected String getResourceId() {
		return getId();
	}

	/**
	 * Returns the ID of this data model.
	 * @return The ID of this data model
	 */
	public String getId() {
		return id;
	}

	/**
	 * Sets the ID of this data model.
	 * @param id The ID of this data model
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Returns the GUID of this data model.
	 * @return The GUID of this data model
	 */
	public String getGuid() {
		return guid;
	}

	/**
	 * Sets the GUID of this data model.
	 * @param guid The GUID of this data model
	 */
	public void setGuid(String guid) {
		this.guid = guid;
	}

	/**
	 * Returns the name of this data model.
	 * @return The name of this data model
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name of this data model.
	 * @param name The name of this data model
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the owner of this data model.
	 * @return The owner of this data model
	 */
	public String getOwner() {
		return owner;
	}

	/**
	 * Sets the owner of this data model.
	 * @param owner The owner of this data model
	 */
	public void setOwner(String owner) {
		this.owner = owner;
	}

	/**
	 * Returns the description of this data model.
	 * @return The description of this data model
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the description of this data model.
	 * @param description The description of this data model
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Returns the ID of the source database of this data model.
	 * @return The ID of the source database of this data model
	 */
	public String getSourceDatabaseTargetId() {
		return sourceDatabaseTargetId;
	}

	/**
	 * Sets the ID of the source database of this data model.
	 * @param sourceDatabaseTargetId The ID of the source database of this data model
	 */
	public void setSourceDatabaseTargetId(String sourceDatabaseTargetId) {
		this.sourceDatabaseTargetId = sourceDatabaseTargetId;
	}

	/**
	 * Returns the name of the type of the source database of this data model.
	 * @return The name of the type of the source database of this data model
	 */
	public String getSourceDatabaseTargetTypeName() {
		return sourceDatabaseTargetTypeName;
	}

	/**
	 * Sets the name of the type of the source database of this data model.
	 * @param sourceDatabaseTargetTypeName The name of the type of the source database of this data model
	 */
	public void setSourceDatabaseTargetTypeName(String sourceDatabaseTargetTypeName) {
		this.sourceDatabaseTargetTypeName = sourceDatabaseTargetTypeName;
	}

	/**
	 * Returns the name of the source database of this data model.
	 * @return The name of the source database of this data model
	 */
	public String getSourceDatabaseTargetName() {
		return sourceDatabaseTargetName;
	}

	/**
	 * Sets the name of the source database of this data model.
	 * @param sourceDatabaseTargetName The name of the source database of this data model
	 */
	public void setSourceDatabaseTargetName(String sourceDatabaseTargetName) {
		this.sourceDatabaseTargetName = sourceDatabaseTargetName;
	}

	/**
	 * Returns the verification status of the source database of this data model.
	 * @return The verification status of the source database of this data model
	 */
	public VerifyStatus getSourceDatabaseVerifyStatus() {
		return sourceDatabaseVerifyStatus;
	}

	/**
	 * Sets the verification status of the source database of this data model.
	 * @param sourceDatabaseVerifyStatus The verification status of the source database of this data model
	 */
	public void setSourceDatabaseVerifyStatus(VerifyStatus sourceDatabaseVerifyStatus) {
		this.sourceDatabaseVerifyStatus = sourceDatabaseVerifyStatus;
	}

	/**
	 * Returns the application suite of this data model.
	 * @return The application suite of this data model
	 */
	public ApplicationSuite getApplicationSuite() {
		return applicationSuite;
	}

	/**
	 * Sets the application suite of this data model.
	 * @param applicationSuite The application suite of this data model
	 */
	public void setApplicationSuite(ApplicationSuite applicationSuite) {
		this.applicationSuite = applicationSuite;
	}

	/**
	 * Returns the number of applications associated with this data model.
	 * @return The number of applications associated with this data model
	 */
	public int getApplicationsCount() {
		return applicationsCount;
	}

	/**
	 * Sets the number of applications associated with this data model.
	 * @param applicationsCount The number of applications associated with this data model
	 */
	public void setApplicationsCount(int applicationsCount) {
		this.applicationsCount = applicationsCount;
	}

	/**
	 * Returns the execution ID of the most recent job run on this data model.
	 * @return The execution ID of the most recent job run on this data model
	 */
	public String getMostRecentJobExecutionId() {
		return mostRecentJobExecutionId;
	}

	/**
	 * Sets the execution ID of the most recent job run on this data model.
	 * @param mostRecentJobExecutionId The execution ID of the most recent job run on this data model
	 */
	public void setMostRecentJobExecutionId(String mostRecentJobExecutionId) {
		this.mostRecentJobExecutionId = mostRecentJobExecutionId;
	}

	/**
	 * Returns the status of the most recent job run on this data model.
	 * @return The status of the most recent job run on this data model
	 */
	public String getMostRecentJobStatus() {
		return mostRecentJobStatus;
	}

	/**
	 * Sets the status of the most recent job run on this data model.
	 * @param mostRecentJobStatus The status of the most recent job run on this data model
	 */
	public void setMostRecentJobStatus(String mostRecentJobStatus) {
		this.mostRecentJobStatus = mostRecentJobStatus;
	}

	/**
	 * Returns the time at which the most recent job run on this data model ended.
	 * @return The time at which the most recent job run on this data model ended
	 */
	public Instant getTimeMostRecentJobEnded() {
		return this.timeMostRecentJobEnded;
	}

	/**
	 * Returns the value of time most recent job ended of this data model as an
	 * RFC 3339-formatted String.
	 * @return The value of time most recent job ended of this data model as an
	 * RFC 3339-formatted String
	 */
	@JsonGetter(TIME_MOST_RECENT_JOB_ENDED_JSON_PROPERTY)
	public String getTimeMostRecentJobEndedString() {
		return (getTimeMostRecentJobEnded() != null) ? getTimeMostRecentJobEnded().toString() : null;
	}

	/**
	 * Sets the time at which the most recent job run on this data model ended.
	 * @param timeMostRecentJobEnded The time at which the most recent job run on this data model ended
	 */
	public void setTimeMostRecentJobEnded(Instant timeMostRecentJobEnded) {
		this.timeMostRecentJobEnded = timeMostRecentJobEnded;
	}

	/**
	 * Returns the source of this data model.
	 * @return The source of this data model
	 */
	public String getSource() {
		return source;
	}

	/**
	 * Sets the source of this data model.
	 * @param source The source of this data model
	 */
	public void setSource(String source) {
		this.source = source;
	}

	@Override
	public void addLinks(UriInfo uriInfo) {
		super.addLinks(uriInfo);
		// Each name becomes a link to a subcollection under this model's URI. The names must match
		// the subresource paths.
		addSubresourceCollectionLink(uriInfo, "applications");
		addSubresourceCollectionLink(uriInfo, "associatedDatabases");
		addSubresourceCollectionLink(uriInfo, "dependents");
		addSubresourceCollectionLink(uriInfo, "sensitiveColumns");
		addSubresourceCollectionLink(uriInfo, "tableTypes");
		addSubresourceCollectionLink(uriInfo, "dictionaryRelations");
		addSubresourceCollectionLink(uriInfo, "nonDictionaryRelations");
	}

	/**
	 * The enum names the application suite. Its JSON form is the display value, not the constant
	 * name.
	 */
	public static enum ApplicationSuite {
		GENERIC("GENERIC"),
		ORACLE_EBS("Oracle EBS"),
		FUSION("Fusion");

		private final String value;

		private ApplicationSuite(String value) {
			this.value = value;
		}

		@JsonCreator
		public static ApplicationSuite fromString(String test) {
			for (ApplicationSuite applicationSuite : values()) {
				if (applicationSuite.getValue().equalsIgnoreCase(test)) {
					return applicationSuite;
				}
			}
			return null;
		}

		@JsonValue
		public String getValue() {
			return this.value;
		}

		@Override
		public String toString() {
			return getValue();
		}
	}
}
