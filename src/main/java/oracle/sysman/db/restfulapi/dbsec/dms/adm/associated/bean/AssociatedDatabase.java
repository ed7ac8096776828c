/*
 * Maps one row of a repository query to a JSON bean for a database target associated with an ADM,
 * with an optional nested verify summary. fromResultSet makes a new instance and calls
 * populateFromResultSet with hasVerifyOverview set to true. That method copies the target columns,
 * turns the source-database flag into a boolean and, if asked, builds a VerifyOverview from the
 * same row through createVerifyOverview. The caller must have moved the cursor onto a row first,
 * because no method here calls next(). getResourceId and addLinks connect the bean to the
 * DmsResource link building.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.associated.bean;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.dbsec.dms.common.DmsResource;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SpecificType;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;

/**
 * Instances of this class are JSON-serializable beans that represent an associated database resource.
 *
 */
public class AssociatedDatabase extends DmsResource {
    public static final String ID_SQL_COLUMN = "DDRM_REF_TGT_ID";

    private static final String TARGET_TYPE_NAME_SQL_COLUMN = "TARGET_TYPE";
    private static final String TARGET_TYPE_DISPLAY_NAME_SQL_COLUMN = "TYPE_DISPLAY_NAME";
    private static final String TARGET_NAME_SQL_COLUMN = "TARGET_NAME";
    private static final String TARGET_DISPLAY_NAME = "DISPLAY_NAME";
    private static final String IS_SOURCE_DATABASE_SQL_COLUMN = "IS_SOURCE_DATABASE";
    private static final String IS_SOURCE_DATABASE_JSON_PROPERTY = "isSourceDatabase";
    private static final String VERIFY_OVERVIEW_JSON_PROPERTY = "verifyOverview";
    private static final String FLAGS_SQL_COLUMN = "FLAGS";
    private static final String ADM_STATUS_SQL_COLUMN = "ADM_STATUS";
    private static final String STATUS_INTERNAL_SQL_COLUMN = "STATUS_INTERNAL";
    private static final String MOST_RECENT_JOB_EXECUTION_ID_SQL_COLUMN = "EXECUTION_ID";
    private static final String TIME_MOST_RECENT_JOB_ENDED_SQL_COLUMN = "END_TIME";

    @DmsSqlColumn(value = ID_SQL_COLUMN, specificType = SpecificType.HEX)
    @JsonProperty("id")
    private String id;

    @DmsSqlColumn(TARGET_TYPE_NAME_SQL_COLUMN)
    private String targetTypeName;

    @DmsSqlColumn(TARGET_TYPE_DISPLAY_NAME_SQL_COLUMN)
    private String targetTypeDisplayName;

    @DmsSqlColumn(TARGET_NAME_SQL_COLUMN)
    private String targetName;

    @DmsSqlColumn(TARGET_DISPLAY_NAME)
    private String targetDisplayName;

    /**
     * This field has no column annotation; populateFromResultSet fills it from IS_SOURCE_DATABASE,
     * and it is written to JSON as isSourceDatabase.
     */
    @JsonProperty(IS_SOURCE_DATABASE_JSON_PROPERTY)
    private boolean sourceDatabase;

    /**
     * NON_NULL leaves the verifyOverview key out of the JSON when it is null, for example when
     * populateFromResultSet was called with hasVerifyOverview false.
     */
    @JsonProperty(VERIFY_OVERVIEW_JSON_PROPERTY)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private VerifyOverview verifyOverview;

    public AssociatedDatabase() {
    }

    /**
     * Creates an <code>AssociatedDatabase</code> based on the contents of the current
     * row in {@code resultSet}.
     *
     * @param resultSet presumably, a result set; if {@code null}, {@code null} is returned
     *
     * @return an <code>AssociatedDatabase</code> if {@code resultSet} is not {@code null},
     *         otherwise, {@code null}
     *
     * @throws SQLException
     */
    public static AssociatedDatabase fromResultSet(ResultSet resultSet) throws SQLException {
        // A null result set yields null rather than an exception, so callers must check the return
        // value.
        if (resultSet == null) {
            return null;
        }

        AssociatedDatabase associatedDatabase = new AssociatedDatabase();

        // Passing true means the query must also return FLAGS, ADM_STATUS, STATUS_INTERNAL,
        // EXECUTION_ID and END_TIME; a JDBC driver reports a missing column as an SQLException.
        associatedDatabase.populateFromResultSet(resultSet, true);

        return associatedDatabase;
    }

    /**
     * Creates a <code>VerifyOverview</code> based on the contents of {@code resultSet}.
     *
     * @param resultSet presumably, an already-advanced result set as a result of a call to
     *                  {@link ResultSet#next()}
     *
     * @return a <code>VerifyOverview</code>
     *
     * @throws SQLException
     */
    private static VerifyOverview createVerifyOverview(ResultSet resultSet) throws SQLException {
        VerifyOverview verifyOverview = new VerifyOverview();
        String flags = resultSet.getString(FLAGS_SQL_COLUMN);
        String admStatus = resultSet.getString(ADM_STATUS_SQL_COLUMN);

        // The order of the branches sets the priority. ADM_STATUS "0" wins over everything else,
        // and FLAGS "1" wins over ADM_STATUS "2" or "3". For example, ADM_STATUS "2" with FLAGS
        // "1" gives NEEDS_UPGRADE, not VALID. If nothing matches, for example when both values are
        // null, the status stays null.
        if ("0".equals(admStatus)) {
            // ADM_STATUS = UNKNOWN
            verifyOverview.setStatus(VerifyStatus.UNKNOWN);
        } else if ("1".equals(flags)) {
            // FLAGS = NEEDS_UPGRADE
            verifyOverview.setStatus(VerifyStatus.NEEDS_UPGRADE);
        } else if ("2".equals(admStatus)) {
            // ADM_STATUS = VALID
            verifyOverview.setStatus(VerifyStatus.VALID);
        } else if ("3".equals(admStatus)) {
            // ADM_STATUS = INVALID
            verifyOverview.setStatus(VerifyStatus.INVALID);
        }

        String statusInternal = resultSet.getString(STATUS_INTERNAL_SQL_COLUMN);

        // A null job status leaves mostRecentJobStatus null. Non-numeric text makes
        // Integer.parseInt throw NumberFormatException, which is not an SQLException and passes
        // straight to the caller.
        if (statusInternal != null) {
            verifyOverview.setMostRecentJobStatus(DMSUtils.getJobDisplayStatus(Integer.parseInt(statusInternal)));
        }

        verifyOverview.setMostRecentJobExecutionId(resultSet.getString(MOST_RECENT_JOB_EXECUTION_ID_SQL_COLUMN));

        Timestamp timeMostRecentJobEnded = resultSet.getTimestamp(TIME_MOST_RECENT_JOB_ENDED_SQL_COLUMN);

        // A null END_TIME stays null; any other value becomes an Instant, so the JSON getter can
        // print it in ISO-8601 form.
        verifyOverview.setTimeMostRecentJobEnded((timeMostRecentJobEnded == null ? null : timeMostRecentJobEnded.toInstant()));

        return verifyOverview;
    }

    /**
     * Populates this <code>AssociatedDatabase</code> from the contents of the current
     * row in {@code resultSet}.
     *
     * @param resultSet presumably, a result set; if {@code null}, this object
     *                  is left unchanged
     *
     * @param hasVerifyOverview whether fields related to verify overview
     *                          exist in the specified result set
     *
     * @throws SQLException
     */
    public void populateFromResultSet(ResultSet resultSet, boolean hasVerifyOverview) throws SQLException {
        // A null result set leaves every field as it was and raises no error.
        if (resultSet == null) {
            return;
        }

        setId(resultSet.getString(ID_SQL_COLUMN));
        setTargetTypeName(resultSet.getString(TARGET_TYPE_NAME_SQL_COLUMN));
        setTargetTypeDisplayName(resultSet.getString(TARGET_TYPE_DISPLAY_NAME_SQL_COLUMN));
        setTargetName(resultSet.getString(TARGET_NAME_SQL_COLUMN));
        setTargetDisplayName(resultSet.getString(TARGET_DISPLAY_NAME));
        // Only "Y" in any case gives true; null, "N" or any other text gives false.
        setSourceDatabase("Y".equalsIgnoreCase(resultSet.getString(IS_SOURCE_DATABASE_SQL_COLUMN)));

        // When this is false, verifyOverview keeps its earlier value, which is null on a new
        // instance.
        if (hasVerifyOverview) {
            setVerifyOverview(createVerifyOverview(resultSet));
        }
    }

    /*
     * DmsResource
     */

    @Override
    protected String getResourceId() {
        // The associated target's id also serves as this resource's id.
        return getId();
    }

    /*
     * Property accessors
     */

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTargetTypeName() {
        return targetTypeName;
    }

    public void setTargetTypeName(String targetTypeName) {
        this.targetTypeName = targetTypeName;
    }

    public String getTargetTypeDisplayName() {
        return targetTypeDisplayName;
    }

    public void setTargetTypeDisplayName(String targetTypeDisplayName) {
        this.targetTypeDisplayName = targetTypeDisplayName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetDisplayName() {
        return targetDisplayName;
    }

    public void setTargetDisplayName(String targetDisplayName) {
        this.targetDisplayName = targetDisplayName;
    }

    public boolean isSourceDatabase() {
        return sourceDatabase;
    }

    public void setSourceDatabase(boolean sourceDatabase) {
        this.sourceDatabase = sourceDatabase;
    }

    public VerifyOverview getVerifyOverview() {
        return verifyOverview;
    }

    public void setVerifyOverview(VerifyOverview verifyOverview) {
        this.verifyOverview = verifyOverview;
    }

    /*
     * Overrides
     */

    @Override
    public void addLinks(UriInfo uriInfo) {
        // The parent links are added first, and then collection links for the schemaMappings and
        // verifyResults subresources are added next to them.
        super.addLinks(uriInfo);
        addSubresourceCollectionLink(uriInfo, "schemaMappings");
        addSubresourceCollectionLink(uriInfo, "verifyResults");
    }
}
