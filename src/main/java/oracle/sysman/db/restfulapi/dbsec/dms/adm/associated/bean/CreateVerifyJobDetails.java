/*
 * Request body for creating a verify job on a database associated with an ADM. Jackson binds only
 * the two sync flags and jobDetails from JSON. The fields marked JsonIgnore are never read from or
 * written to JSON and are filled only by populateWithAdmDetails from the repository, so their
 * getters return null until that method succeeds. validate checks the body itself, and
 * populateWithAdmDetails checks that the ADM exists and that the target is associated with it.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.associated.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.AdmSummary;
import oracle.sysman.db.restfulapi.dbsec.dms.common.JobDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.common.Parameter;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.NotAuthorizedOrNotFoundException;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class CreateVerifyJobDetails {
    private static final String IS_SYNC_FROM_DICTIONARY_ENABLED_JSON_PROPERTY = "isSyncFromDictionaryEnabled";
    private static final String IS_SYNC_FROM_METADATA_ENABLED_JSON_PROPERTY = "isSyncFromMetadataEnabled";
    /**
     * The ADM GUID and source target id are read from the ADM definition table, because the inner
     * target subquery only exposes ddrm_id, target_type and target_name.
     */
    private static final String ADM_GUID_SQL_COLUMN = "DDRM_GUID";
    private static final String SOURCE_TARGET_ID_SQL_COLUMN = "DDRM_SRC_TGT_ID";
    private static final String TARGET_TYPE_NAME_SQL_COLUMN = "TARGET_TYPE";
    private static final String TARGET_NAME_SQL_COLUMN = "TARGET_NAME";
    private static final String APPLICATION_SUITE_SQL_COLUMN = "APPSUITE_NAME";
    private static final String OPS_NAME_SQL_COLUMN = "OPS_NAME";

    @JsonProperty(IS_SYNC_FROM_DICTIONARY_ENABLED_JSON_PROPERTY)
    private boolean syncFromDictionaryEnabled;

    @JsonProperty(IS_SYNC_FROM_METADATA_ENABLED_JSON_PROPERTY)
    private boolean syncFromMetadataEnabled;

    @JsonProperty("jobDetails")
    private JobDetails jobDetails;

    /**
     * This and the other ignored fields below are written only by populateWithAdmDetails; no
     * setter exists for them.
     */
    @JsonIgnore
    private String admGuid;

    @JsonIgnore
    private String sourceTargetId;

    @JsonIgnore
    private String targetTypeName;

    @JsonIgnore
    private String targetName;

    @JsonIgnore
    private AdmSummary.ApplicationSuite applicationSuite;

    @JsonIgnore
    private String opsName;

    /**
     * @return the syncFromDictionaryEnabled
     */
    public boolean isSyncFromDictionaryEnabled() {
        return syncFromDictionaryEnabled;
    }

    /**
     * @param syncFromDictionaryEnabled the syncFromDictionaryEnabled to set
     */
    public void setSyncFromDictionaryEnabled(boolean syncFromDictionaryEnabled) {
        this.syncFromDictionaryEnabled = syncFromDictionaryEnabled;
    }

    /**
     * @return the syncFromMetadataEnabled
     */
    public boolean isSyncFromMetadataEnabled() {
        return syncFromMetadataEnabled;
    }

    /**
     * @param syncFromMetadataEnabled the syncFromMetadataEnabled to set
     */
    public void setSyncFromMetadataEnabled(boolean syncFromMetadataEnabled) {
        this.syncFromMetadataEnabled = syncFromMetadataEnabled;
    }

    /**
     * @return the jobDetails
     */
    public JobDetails getJobDetails() {
        return jobDetails;
    }

    /**
     * @param jobDetails the jobDetails to set
     */
    public void setJobDetails(JobDetails jobDetails) {
        this.jobDetails = jobDetails;
    }

    /**
     * @return the admGuid
     */
    public String getAdmGuid() {
        return admGuid;
    }

    /**
     * @return the sourceTargetId
     */
    public String getSourceTargetId() {
        return sourceTargetId;
    }

    /**
     * @return the targetTypeName
     */
    @JsonIgnore
    public String getTargetTypeName() {
        return targetTypeName;
    }

    /**
     * @return the targetName
     */
    @JsonIgnore
    public String getTargetName() {
        return targetName;
    }

    /**
     * @return the applicationSuite
     */
    @JsonIgnore
    public AdmSummary.ApplicationSuite getApplicationSuite() {
        return applicationSuite;
    }

    /**
     * @return the opsName
     */
    @JsonIgnore
    public String getOpsName() {
        return opsName;
    }

    /**
     * Populates this object with the ADM details by querying repository.
     * @param admId the ID of the ADM
     * @throws NotAuthorizedOrNotFoundException if the specified ADM does not exist, the target is not associated with it, or the query fails
     */
    public void populateWithAdmDetails(Connection repoConn, String admId, String targetId) {
        PreparedStatement statement = null;
        ResultSet resultSet = null;

        // Any failure in the try block, including the not-found exception thrown inside it, lands
        // in the catch block. The caller therefore gets the same NotAuthorizedOrNotFoundException
        // whether the row is missing or the query failed.
        try {
            // The inner query finds the target by its GUID and lists the ADMs associated with it.
            // The outer join with the ADM definitions, filtered on admId, returns a row only when
            // that target is associated with that ADM.
            statement = repoConn.prepareStatement("SELECT " + ADM_GUID_SQL_COLUMN + ", " + SOURCE_TARGET_ID_SQL_COLUMN + ", " + TARGET_TYPE_NAME_SQL_COLUMN + ", " + TARGET_NAME_SQL_COLUMN + ", " + APPLICATION_SUITE_SQL_COLUMN + ", " + OPS_NAME_SQL_COLUMN + " FROM " +
                                "(SELECT ddrm_id, target_type, target_name " +
                                    "FROM sysman.db_ddrm_tgt_assocs JOIN sysman.mgmt_targets ON ddrm_ref_tgt_id = target_guid " +
                                    "WHERE target_guid = hextoraw(?)" +
                                ") tgt JOIN sysman.db_ddrm_defs def ON tgt.ddrm_id = def.ddrm_id " +
                                "WHERE def.ddrm_id = ?");
            // Placeholder 1 is the hex target GUID passed to hextoraw and placeholder 2 is the ADM
            // id, matching the order in which they appear in the SQL.
            statement.setString(1, targetId);
            statement.setString(2, admId);

            resultSet = statement.executeQuery();

            // Only the first row is read. If a later assignment throws, for example in
            // ApplicationSuite.fromString, the fields already assigned keep their new values.
            if (resultSet.next()) {
                admGuid     = resultSet.getString(ADM_GUID_SQL_COLUMN);
                sourceTargetId = resultSet.getString(SOURCE_TARGET_ID_SQL_COLUMN);
                targetTypeName = resultSet.getString(TARGET_TYPE_NAME_SQL_COLUMN);
                targetName     = resultSet.getString(TARGET_NAME_SQL_COLUMN);
                applicationSuite = AdmSummary.ApplicationSuite.fromString(resultSet.getString(APPLICATION_SUITE_SQL_COLUMN));
                opsName = resultSet.getString(OPS_NAME_SQL_COLUMN);
            } else {
                throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle("ADM_NOT_FOUND_OR_TARGET_NOT_ASSOCIATED", admId, targetId));
            }
        } catch (Exception exc) {
            throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle("ADM_NOT_FOUND_OR_TARGET_NOT_ASSOCIATED", admId, targetId));
        } finally {
            // The statement and result set are closed on success and on failure, and the
            // connection is left open for the caller.
            JDBCUtil.close(statement, resultSet);
        }
    }

    /**
     * Validates the request JSON.
     */
    public void validate() {
        JobDetails jobDetails = getJobDetails();

        // The parameter check on jobDetails runs before the next line, because that line calls a
        // method on it.
        DMSUtils.validateParameters(new Parameter("jobDetails", jobDetails));

        jobDetails.validate();
    }
}
