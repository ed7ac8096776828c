/*
 * Manages the links between an ADM and its associated databases in the repository. It adds and
 * removes an association and reads an associated database, its per-application schema mapping, its
 * verify results and its TSDP overview. It also starts a verify job or a TSDP export against the
 * target. All repository work goes through the one Connection given to the constructor, and every
 * public method other than associateDatabase first calls the private getAssociatedDatabase lookup,
 * so an ADM id and target pair that is not associated fails with NotAuthorizedOrNotFoundException
 * before any further query. Methods that open a target connection from the caller's Credential
 * close it before they return.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.associated.manager;

import static oracle.sysman.db.appdatamodels.pojo.util.ADMUtils.freeCLOBs;
import static oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils.addTargetDbPropsToJob;
import static oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils.getConnectionFromCredentialReference;
import static oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils.getStringFromDmsResourceBundle;
import static oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils.hasPrivilege;
import static oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils.validateParameters;
import static oracle.sysman.db.restfulapi.dbsec.dms.utils.SQLUtils.rollback;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.Map;

import javax.naming.NamingException;

import oracle.sql.CLOB;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMSQLBean;
import oracle.sysman.db.appdatamodels.pojo.beans.TSDPPushResultBean;
import oracle.sysman.db.appdatamodels.pojo.util.ADMUtils;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.associated.bean.AssociatedDatabase;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.associated.bean.CreateAssociatedDatabaseDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.associated.bean.CreateVerifyJobDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.associated.bean.SchemaMapping;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.associated.bean.TsdpOverview;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.associated.bean.VerifyResults;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.Adm;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.AdmSummary;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.Application;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.manager.AdmManager;
import oracle.sysman.db.restfulapi.dbsec.dms.common.Parameter;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SpecificType;
import oracle.sysman.db.restfulapi.dbsec.dms.common.UpdateQueryBuilder;
import oracle.sysman.db.restfulapi.dbsec.dms.common.auth.Credential;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.IncorrectStateException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.NotAuthorizedException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.NotAuthorizedOrNotFoundException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.RelatedResourceNotAuthorizedOrNotFoundException;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.AuthUtil;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.SQLUtils;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobEngineConstants;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.ScalarObject;

public class AssociatedDatabaseManager
{
    /**
     * Repository connection used by every method; the manager never closes it, and
     * associateDatabase and dissociateDatabase switch it to manual commit without switching it
     * back, so the owner controls its lifetime and commit mode.
     */
    private final Connection repoConn;
    public AssociatedDatabaseManager(final Connection repoConn) {
        super();
        this.repoConn = repoConn;
    }
    
    /**
     * Associates the target with the ADM by copying every application short name and schema name
     * that the ADM maps on its source target, written under the new target GUID, so the new target
     * starts with the same schema mapping as the source. Returns the association as read back
     * through getAssociatedDatabase, or throws NotAuthorizedOrNotFoundException when nothing was
     * copied.
     */
    public AssociatedDatabase associateDatabase(String admId, CreateAssociatedDatabaseDetails createAssociatedDatabaseDetails)
            throws SQLException {
        // The target id must be hex because the SQL turns it into a RAW GUID with hextoraw;
        // checking it first makes a malformed id fail as a parameter error before any repository
        // access.
        validateParameters(new Parameter("targetId", createAssociatedDatabaseDetails.getTargetId(), SpecificType.HEX));
        final Adm adm = new AdmManager(repoConn).getAdm(admId);
        // Fails if the ADM may not be changed, before auto-commit is touched or a savepoint is
        // set.
        AdmManager.validateCanModifyAdm(adm);
        PreparedStatement preparedStatement = null;
        Savepoint savepoint = null;
        try {
            repoConn.setAutoCommit(false);
            // The savepoint lets the catch block undo just this method's insert if anything fails.
            savepoint = repoConn.setSavepoint();
            // Copies the rows where a.ddrm_ref_tgt_id equals the ADM's ddrm_src_tgt_id and
            // replaces the target GUID with tg.target_guid. The IN filter admits the GUID only if
            // it has one of the database types listed at the end and either is linked by an
            // app_composite_contains association from a target licensed for db_mas or
            // db_lifecycle_mgmt, or is itself licensed for those packs and is not an
            // oracle_database whose CDB property is YES. An unknown ADM, a rejected target or a
            // source with no rows all insert zero rows.
            String sql =
                    "INSERT INTO sysman.db_ddrm_tgt_assocs (ddrm_id, ddrm_ref_tgt_id, appl_short_name, schema_name) "
                        + "   WITH tg AS ( SELECT hextoraw(?) target_guid FROM dual ) "
                        + "   SELECT "
                        + "       d.ddrm_id, tg.target_guid, appl_short_name, schema_name"
                        + "   FROM "
                        + "       sysman.db_ddrm_tgt_assocs a, sysman.db_ddrm_defs d, tg"
                        + "   WHERE"
                        + "           a.ddrm_id = d.ddrm_id"
                        + "       AND a.ddrm_ref_tgt_id = d.ddrm_src_tgt_id"
                        + "       AND d.ddrm_id = ?"
                        + "       AND tg.target_guid IN ("
                        + "           SELECT t.target_guid "
                        + "           FROM sysman.mgmt$target t "
                        + "           JOIN ( "
                        + "               SELECT a.dest_me_guid AS target_guid"
                        + "               FROM "
                        + "                    sysman.gc$assoc_instances a, sysman.gc_licensed_targets glt, tg "
                        + "               WHERE "
                        + "                       a.dest_me_guid = tg.target_guid"
                        + "                   AND a.assoc_type = 'app_composite_contains' "
                        + "                   AND a.source_me_guid = glt.target_guid "
                        + "                   AND glt.pack_name IN ( 'db_mas', 'db_lifecycle_mgmt' ) "
                        + "               UNION "
                        + "               SELECT "
                        + "                   glt.target_guid AS target_guid "
                        + "               FROM "
                        + "                   sysman.gc_licensed_targets glt, tg"
                        + "               WHERE "
                        + "                       glt.pack_name IN ( 'db_mas', 'db_lifecycle_mgmt' ) "
                        + "                   AND glt.target_guid = tg.target_guid"
                        + "                   AND glt.target_guid NOT IN ("
                        + "                       SELECT t.target_guid "
                        + "                       FROM "
                        + "                           sysman.mgmt_targets t, sysman.mgmt_target_properties c, tg "
                        + "                       WHERE "
                        + "                               t.target_guid = c.target_guid"
                        + "                           AND c.property_name = 'CDB'"
                        + "                           AND c.property_value = 'YES'"
                        + "                           AND t.target_guid = tg.target_guid"
                        + "                           AND t.target_type = 'oracle_database'"
                        + "                   )"
                        + "           ) lt ON t.target_guid = lt.target_guid"
                        + "           WHERE "
                        + "               t.target_type IN ('oracle_database', 'rac_database', 'rac_instance', 'oracle_pdb', "
                        + "                                 'oracle_cloud_atp','oracle_cloud_adw')" + "       )";
            preparedStatement = repoConn.prepareStatement(sql);

            // Parameter 1 feeds the tg WITH clause with the hex target id; parameter 2 selects the
            // ADM.
            preparedStatement.setString(1, createAssociatedDatabaseDetails.getTargetId());
            preparedStatement.setString(2, admId);

            // The count equals the number of source mappings copied; a source with rows for two
            // applications gives 2.
            int inserts = preparedStatement.executeUpdate();

            repoConn.commit();
            // Zero rows cannot tell an unknown ADM from an ineligible target, so one combined
            // not-found message names both ids.
            if (inserts <= 0) {
                throw new NotAuthorizedOrNotFoundException(getStringFromDmsResourceBundle(
                        "ADM_OR_TARGET_ID_NOT_FOUND", admId, createAssociatedDatabaseDetails.getTargetId()));
            }
            // Reading back through the shared lookup gives the same result shape as
            // getAssociatedDatabase, including job status columns.
            return getAssociatedDatabase(admId, createAssociatedDatabaseDetails.getTargetId());

        } catch (Exception exception) {
            // Every exception, including the not-found one thrown above, passes through the
            // rollback to the savepoint and is then rethrown unchanged.
            rollback(repoConn, savepoint);
            throw exception;

        } finally {
            // Only the statement is closed here; repoConn belongs to the caller.
            JDBCUtil.close(preparedStatement);
        }
    }

    /**
     * Read-only variant: it skips the check that the ADM may be modified.
     */
    public AssociatedDatabase getAssociatedDatabase(String admId, String targetId) throws SQLException {
        return getAssociatedDatabase(admId, targetId, false);
    }

    /**
     * Shared guard and reader: validates the hex target id, loads the ADM through AdmManager,
     * checks modifiability when isForModify is true, then returns the association row or throws
     * NotAuthorizedOrNotFoundException. Callers that need only the guard ignore the returned
     * value.
     */
    private AssociatedDatabase getAssociatedDatabase(String admId, String targetId, boolean isForModify)
            throws SQLException {

        // Validation runs before any query, so a malformed id never reaches the HEXTORAW call
        // below.
        validateParameters(new Parameter("targetId", targetId, SpecificType.HEX));

        final Adm adm = new AdmManager(repoConn).getAdm(admId);

        if (isForModify) {
            AdmManager.validateCanModifyAdm(adm);
        }

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            // assocs keeps this ADM's associations whose target passes a licensing and
            // database-type filter like the one in associateDatabase, with the association branch
            // limited to oracle_pdb targets. job_info joins job records of types 1 and 2 to their
            // execution history. The LEFT JOIN keeps a target that never had such a job, with null
            // job columns, and is_source_database is 'Y' when the row's GUID equals the ADM's
            // source GUID.
            String query = "WITH assocs AS (" +
                    "    SELECT UNIQUE a.ddrm_id, a.ddrm_ref_tgt_id, t.target_type, t.type_display_name, t.target_name, t.display_name "
                    + "        FROM sysman.db_ddrm_tgt_assocs a JOIN ( SELECT t.target_guid, t.target_type, t.type_display_name, t.target_name, t.display_name, t.owner FROM sysman.mgmt_targets t "
                    + "    JOIN ("
                    + "        SELECT dest_me_guid AS target_guid "
                    + "        FROM sysman.gc$assoc_instances a, sysman.gc_licensed_targets glt, sysman.mgmt_targets t "
                    + "        WHERE "
                    + "                a.dest_me_guid = t.target_guid "
                    + "            AND t.target_type = 'oracle_pdb' "
                    + "            AND a.assoc_type = 'app_composite_contains' "
                    + "            AND a.source_me_guid = glt.target_guid "
                    + "            AND glt.pack_name IN ( 'db_mas', 'db_lifecycle_mgmt' ) "
                    + "        UNION "
                    + "        SELECT target_guid AS target_guid "
                    + "        FROM sysman.gc_licensed_targets glt "
                    + "        WHERE "
                    + "                glt.pack_name IN ('db_mas','db_lifecycle_mgmt') "
                    + "            AND glt.target_guid NOT IN ("
                    + "                SELECT t.target_guid "
                    + "                 FROM sysman.mgmt_targets t JOIN sysman.mgmt_target_properties c ON t.target_guid = c.target_guid"
                    + "                WHERE "
                    + "                         c.property_name = 'CDB' "
                    + "                     AND c.property_value = 'YES' "
                    + "                    AND t.target_type = 'oracle_database' "
                    + "            ) "
                    + "    ) lt ON t.target_guid = lt.target_guid WHERE "
                    + "    t.target_type IN ('oracle_database', 'rac_database', 'rac_instance', "
                    + "                      'oracle_pdb', 'oracle_cloud_atp', 'oracle_cloud_adw')) t ON a.ddrm_ref_tgt_id = t.target_guid "
                    +
                    "       WHERE a.ddrm_id = ?)," +
                    "job_info AS (" +
                    "    SELECT i.job_type, i.ddrm_id, i.job_id, i.execution_id, i.status, i.target_guid, h.status_internal, h.end_time "
                    + "    FROM sysman.db_ddrm_job_info i JOIN sysman.mgmt$job_execution_history h ON i.job_id = h.job_id AND i.execution_id = h.execution_id "
                    + "    WHERE i.job_type in (1,2)" +
                    ") "
                    +
                    "SELECT job_info.execution_id, adm_info.ddrm_ref_tgt_id, adm_info.target_type, adm_info.type_display_name,"
                    +
                    "    adm_info.target_name, adm_info.display_name, adm_info.flags," +
                    "    decode(adm_info.ddrm_ref_tgt_id, adm_info.ddrm_src_tgt_id, 'Y', 'N') is_source_database," +
                    "    job_info.status AS adm_status, job_info.status_internal, job_info.end_time FROM (SELECT d.flags, d.ddrm_src_tgt_id, assocs.* FROM assocs JOIN sysman.db_ddrm_defs d ON assocs.ddrm_id = d.ddrm_id) adm_info"
                    +
                    "    LEFT JOIN job_info ON adm_info.ddrm_id = job_info.ddrm_id AND adm_info.ddrm_ref_tgt_id = job_info.target_guid"
                    + " WHERE adm_info.ddrm_ref_tgt_id = HEXTORAW(?)";

            preparedStatement = repoConn.prepareStatement(query);
            // Parameter 1 binds the ADM id inside assocs; parameter 2 binds the hex target GUID in
            // the outer WHERE.
            preparedStatement.setString(1, admId);
            preparedStatement.setString(2, targetId);

            resultSet = preparedStatement.executeQuery();

            // Only the first row is used; the query has no ORDER BY, so if the LEFT JOIN matches
            // more than one job row, the row used is whichever the database returns first.
            if (!resultSet.next()) {
                throw new NotAuthorizedOrNotFoundException(getStringFromDmsResourceBundle(
                        "ADM_NOT_FOUND_OR_TARGET_NOT_ASSOCIATED", admId, targetId));
            }
            // The result set is closed in finally right after this call, so the mapping must read
            // every column it needs now.
            return AssociatedDatabase.fromResultSet(resultSet);

        } finally {
            JDBCUtil.close(preparedStatement, resultSet);
        }
    }

    /**
     * Removes all application rows of a non-source target for the ADM; the source target cannot be
     * dissociated because the DELETE excludes it.
     */
    public void dissociateDatabase(String admId, String targetId) throws SQLException {
        // Guard with isForModify, so an unassociated target or an ADM that may not be modified
        // fails before the transaction starts.
        getAssociatedDatabase(admId, targetId, true);

        PreparedStatement preparedStatement = null;
        Savepoint savepoint = null;
        try {
            repoConn.setAutoCommit(false);
            savepoint = repoConn.setSavepoint();
            // One statement deletes every application row for this target; the NOT IN subquery
            // spares rows whose GUID is the ADM's source, so a request for the source deletes
            // nothing.
            preparedStatement = repoConn.prepareStatement(
                    "DELETE FROM sysman.db_ddrm_tgt_assocs a WHERE a.ddrm_id = ? AND a.ddrm_ref_tgt_id = HEXTORAW(?) " +
                            "    AND a.ddrm_ref_tgt_id NOT IN (SELECT d.ddrm_src_tgt_id FROM sysman.db_ddrm_defs d WHERE a.ddrm_id = d.ddrm_id)");

            preparedStatement.setString(1, admId);
            preparedStatement.setString(2, targetId);
            int deleteCount = preparedStatement.executeUpdate();

            // The guard has already found the association, so zero deletes here comes from the
            // target being the source or from the rows disappearing between the two statements;
            // the message key covers all these cases.
            if (deleteCount <= 0) {
                throw new NotAuthorizedOrNotFoundException(getStringFromDmsResourceBundle(
                        "ADM_NOT_FOUND_OR_TARGET_NOT_ASSOCIATED_OR_TARGET_IS_SOURCE", admId, targetId));
            }

            // The commit comes after the count check, so a not-found result is rolled back to the
            // savepoint and never committed.
            repoConn.commit();
        } catch (Exception exception) {
            rollback(repoConn, savepoint);
            throw exception;
        } finally {
            JDBCUtil.close(preparedStatement);
        }
    }

    /**
     * Returns the schema that the target uses for one application of the ADM, together with the
     * application's name from db_ddrm_appls.
     */
    public SchemaMapping getSchemaMapping(String admId, String targetId, String applicationId) throws SQLException {
        // applicationId is checked with the default Parameter type; the hex target id is checked
        // inside the lookup on the next line.
        validateParameters(new Parameter("applicationId", applicationId));

        getAssociatedDatabase(admId, targetId);

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            preparedStatement = repoConn.prepareStatement(
                    "SELECT a.ddrm_id, a.appl_name, a.appl_short_name, c.schema_name "
                    + "    FROM sysman.db_ddrm_tgt_assocs c JOIN sysman.db_ddrm_appls a "
                    + "        ON c.ddrm_id = a.ddrm_id AND c.appl_short_name = a.appl_short_name "
                    + "    WHERE c.ddrm_id = ? AND c.ddrm_ref_tgt_id = ? AND c.appl_short_name = ?"
            );

            preparedStatement.setString(1, admId);
            // The target id is compared with the RAW column without HEXTORAW; Oracle converts the
            // hex string to RAW implicitly.
            preparedStatement.setString(2, targetId);
            // Rows are keyed by application short name, derived from the public application id by
            // Application.getShortNameFromId.
            preparedStatement.setString(3, Application.getShortNameFromId(applicationId));

            resultSet = preparedStatement.executeQuery();

            // With the association already confirmed, no row here means the application has no
            // mapping on this target.
            if (!resultSet.next()) {
                throw new NotAuthorizedOrNotFoundException(getStringFromDmsResourceBundle(
                        "ADM_NOT_FOUND_OR_TARGET_OR_APPLICATION_NOT_ASSOCIATED", admId, targetId, applicationId));
            }
            return SchemaMapping.fromResultSet(resultSet);
        } finally {
            JDBCUtil.close(preparedStatement, resultSet);
        }
    }

    /**
     *
     * @param targetCredential credential corresponding to the target credential
     * @param updateDetails Information about schema to mapping to update. It is a key-value pair of fields to values.
     */
    public SchemaMapping updateSchemaMapping(String admId, String targetId, String applicationId,
            Credential targetCredential, Map<String, String> updateDetails)
            throws SQLException, EMCredentialException {
        // Order matters: parameter checks and the modify guard come first, the new schema is then
        // looked up on the target, and only after that is the repository row changed, so a schema
        // missing on the target never reaches the repository.
        validateParameters(new Parameter("applicationId", applicationId));
        getAssociatedDatabase(admId, targetId, true /* isForModify */);

        UpdateQueryBuilder updateQueryBuilder = new UpdateQueryBuilder(updateDetails);

        // Maps the request key schemaName to column SCHEMA_NAME with a 512-character limit; this
        // is the only column this method appends to the update.
        updateQueryBuilder.validateAndAppend("schemaName", "SCHEMA_NAME", new UpdateQueryBuilder.ValidationConfig().setMaxLength(512));

        // Opens a separate connection to the target database with the caller's credential; the
        // finally below closes it whether or not the check passes.
        Connection targetConnection = DMSUtils.getConnectionFromCredential(targetCredential, targetId);

        try { // check schema exists on target
            // Exact match on username in sys.dba_users: a request for 'hr' finds no row when the
            // user is stored as 'HR', and the update is refused.
            int schemaCount = SQLUtils.executeSingleIntResult(targetConnection,
                    "SELECT COUNT(*) FROM sys.dba_users WHERE username = ?", new String[] { updateDetails.get("schemaName")
            });
            // A count of zero raises the related-resource error instead of a plain not-found,
            // since the ADM and the association do exist.
            if (schemaCount == 0) {
                throw new RelatedResourceNotAuthorizedOrNotFoundException(getStringFromDmsResourceBundle("SCHEMA_NOT_FOUND_ON_TARGET"));
            }
        } finally {
            JDBCUtil.close(targetConnection);
        }

        // The update is keyed by ADM id, RAW target GUID and application short name; the not-found
        // message passed in is the one getSchemaMapping uses for a missing application mapping.
        updateQueryBuilder.executeUpdate(repoConn, "sysman.db_ddrm_tgt_assocs",
                getStringFromDmsResourceBundle("ADM_NOT_FOUND_OR_TARGET_OR_APPLICATION_NOT_ASSOCIATED", admId, targetId, applicationId),
                new Parameter("DDRM_ID", admId),
                new Parameter("DDRM_REF_TGT_ID", targetId, SpecificType.HEX),
                new Parameter("APPL_SHORT_NAME", Application.getShortNameFromId(applicationId)));

        // Reads the row back so the caller sees the value as stored.
        return getSchemaMapping(admId, targetId, applicationId);
    }

    /**
     * Submits an UploadADMMetadata job with action VerifyADM against the target, then replaces the
     * ADM's recorded verify and mine jobs for that target with the new job.
     */
    public Job submitVerifyJob(Credential targetCredential, String admId, String targetId, CreateVerifyJobDetails createDetails)
            throws EMCredentialException, SQLException, NamingException {
        getAssociatedDatabase(admId, targetId, true /* isForModify */);

        // Besides the ADM modify guard, the caller needs the CREATE_JOB privilege.
        if (!hasPrivilege("CREATE_JOB")) {
            throw new NotAuthorizedException(getStringFromDmsResourceBundle("NO_PRIVS_TO_CREATE_VERIFY_JOB"));
        }

        createDetails.validate();
        // Called before the checks that read the source target id, application suite, ops name,
        // ADM GUID and target name and type from createDetails.
        createDetails.populateWithAdmDetails(repoConn, admId, targetId);

        // The target counts as the source when its id string equals the source target id held in
        // createDetails.
        boolean isSourceDb = targetId.equals(createDetails.getSourceTargetId());

        // The two flags are never both true: isCustomOrFromTemplate needs a GENERIC suite or an
        // ops name containing TEMPLATE, while isFromMetaData needs a non-GENERIC suite and a
        // non-null ops name without TEMPLATE. Both need the source target, and only the first also
        // needs the caller to be an ADM designer. For example, a non-GENERIC suite with ops name
        // 'X' on the source sets isFromMetaData.
        boolean isCustomOrFromTemplate = isSourceDb && AuthUtil.isAdmDesigner(createDetails.getAdmGuid())
                && (AdmSummary.ApplicationSuite.GENERIC == createDetails.getApplicationSuite()
                   || (createDetails.getOpsName() != null && createDetails.getOpsName().contains("TEMPLATE")));
        boolean isFromMetaData =  isSourceDb && createDetails.getApplicationSuite() != null
                && AdmSummary.ApplicationSuite.GENERIC != createDetails.getApplicationSuite()
                && createDetails.getOpsName() != null && !createDetails.getOpsName().contains("TEMPLATE");

        // validate configuration
        if (!isSourceDb && (createDetails.isSyncFromMetadataEnabled()
                || createDetails.isSyncFromDictionaryEnabled())) {
            // Any sync option on a non-source target is rejected.
            throw new InvalidParameterException(getStringFromDmsResourceBundle("SYNC_NON_SOURCE_UNSUPPORTED_ERROR"));
        }
        // Metadata sync is allowed only in the isFromMetaData case; dictionary sync on the source
        // passes even when neither flag is set, and in that case no sync option is sent.
        if (!isFromMetaData && createDetails.isSyncFromMetadataEnabled()) {
            throw new InvalidParameterException(getStringFromDmsResourceBundle("SYNC_APPLICATION_METADATA_UNSUPPORTED"));
        }

        // The same credential reference serves the privilege check here and is later attached to
        // the job.
        EMCredentialReference dbCredsRef = targetCredential.getCredentialReference();
        // This connection is opened only for the privilege check and is closed by
        // try-with-resources before the job is built.
        try (EMConnection dbConn = getConnectionFromCredentialReference(dbCredsRef, createDetails.getTargetTypeName(), createDetails.getTargetName())) {
            // isGAOPReq is true only for the ORACLE_EBS and FUSION suites and is passed on to the
            // privilege check.
            boolean isGAOPReq = createDetails.getApplicationSuite() == AdmSummary.ApplicationSuite.ORACLE_EBS ||
                    createDetails.getApplicationSuite() == AdmSummary.ApplicationSuite.FUSION;
            if (!ADMSQLBean.checkTDMPrivs(dbConn, "CREATE", isGAOPReq)) {
                throw new NotAuthorizedException(getStringFromDmsResourceBundle("TDM_PACKAGE_INSUFF_PRIVS"));
            }
        }

        // Name and description come from the request's job details; UploadADMMetadata is the job
        // type.
        Job job = Job.createForNew(
                createDetails.getJobDetails().getName(), "UploadADMMetadata", createDetails.getJobDetails().getDescription()
        );

        job.addVariable(new JobVariable("action", new ScalarObject("VerifyADM")));
        job.addVariable(new JobVariable("ddrmId", new ScalarObject(admId)));
        job.addVariable(new JobVariable("targetGuid", new ScalarObject(targetId)));
        addTargetDbPropsToJob(job, createDetails.getTargetName(), createDetails.getTargetTypeName());
        job.addVariable(new JobVariable("appSuite",
                new ScalarObject(createDetails.getApplicationSuite().getInternalValue()))
        );
        // Sync option values: the custom or template case sends "3" when dictionary sync is on;
        // the metadata case sends "5" for both, "3" for dictionary only and "4" for metadata only;
        // otherwise no option is sent.
        String syncOption = null, value2 = null;
        if (isCustomOrFromTemplate) {
            if (createDetails.isSyncFromDictionaryEnabled()) {
                syncOption = "3";
            }
        } else if (isFromMetaData) {
            if (createDetails.isSyncFromDictionaryEnabled() && createDetails.isSyncFromMetadataEnabled()) {
                syncOption = "5";
            } else if (createDetails.isSyncFromDictionaryEnabled()) {
                syncOption = "3";
            } else if (createDetails.isSyncFromMetadataEnabled()) {
                syncOption = "4";
            }
        }
        // Only the variable is declared here, as a LARGE value; its text is written after
        // submitJob through getLargeParameterForUpdate.
        if (syncOption != null) {
            job.addVariable(new JobVariable("customParam2", JobEngineConstants.ValueType.LARGE));
            value2 = syncOption;
        }

        job.addTarget(new JobTarget(createDetails.getTargetName(), createDetails.getTargetTypeName()));

        CredentialData credData = new CredentialData();
        // Binds the credential reference to the job target under the credential set name
        // db_appdatamodels_dbcreds.
        credData.addCredential(new JobTarget(createDetails.getTargetName(), createDetails.getTargetTypeName()), "db_appdatamodels_dbcreds", dbCredsRef);
        job.addJobCredentials(credData);

        job.setSchedule(createDetails.getJobDetails().createSchedule());
        // The large parameter below is looked up by job.getJobId() and getExecutionId(), so it is
        // written only after this submission.
        JobManager.instance().submitJob(repoConn, job);

        CLOB clob2 = null;
        try {
            // customParam2 exists only when a sync option was chosen, so only then is its CLOB
            // fetched.
            if (value2 != null ) {
                clob2 = JobManager.instance().getLargeParameterForUpdate(
                        repoConn, job.getJobId(), job.getExecutionId(), "customParam2");
            }

            if (clob2 != null) {
                // Writes from offset 1 and truncates to the value's length so no earlier text
                // remains after it; for "5" the CLOB ends up one character long.
                clob2.putString(1,value2);
                clob2.truncate(null == value2 ? 1 : value2.length());
            }
        } finally {
            // The CLOB is freed in finally even when writing fails; the array may hold null when
            // no option was set.
            freeCLOBs(new CLOB[] { clob2 });
        }

        String jobId = job.getJobId();
        String executionId = job.getExecutionId();
        // admId must parse as an int here, and this parse happens after the job has already been
        // submitted.
        Integer admIdInteger = Integer.parseInt(admId);


        //Delete old verify job
        ADMSQLBean.deleteJob(admIdInteger, targetId, 1);
        //Delete old mine job
        ADMSQLBean.deleteJob(admIdInteger, targetId, 2);
        //Store new verify job
        ADMSQLBean.insertJob(admIdInteger, targetId, 1, jobId, executionId);
        //Update the appdatamodels with latest job information, if we are verifying against source adm
        if(isSourceDb) {
            ADMSQLBean.setAppDataModelJobIDs(admIdInteger, jobId, executionId);
        }

        return job;
    }

    /**
     * Gathers every recorded problem for the ADM's applications on this target; there is no
     * not-found check after the query, so zero rows is handed to VerifyResults as is.
     */
    public VerifyResults getVerifyResults(String admId, String targetId) throws SQLException {
        getAssociatedDatabase(admId, targetId);

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            // adm_info limits rows to applications mapped on this target. Each UNION branch tags
            // its rows with a problem code: 1 for invalid applications with no object or column, 2
            // for invalid objects, 3 for invalid column groups joined to db_ddrm_col_grp for table
            // and column, and 4 for invalid sensitive info joined to db_ddrm_sensitive_info for
            // object and column. UNION also removes duplicate rows.
            preparedStatement = repoConn.prepareStatement(
                    "WITH adm_info AS (SELECT appls.ddrm_id, ddrm_ref_tgt_id AS target_guid, appls.appl_name, appls.appl_short_name, assocs.schema_name "
                        + "    FROM sysman.db_ddrm_appls appls JOIN sysman.db_ddrm_tgt_assocs assocs "
                        + "        ON appls.appl_short_name = assocs.appl_short_name AND appls.ddrm_id = assocs.ddrm_id "
                        + "    WHERE appls.ddrm_id = ? AND assocs.ddrm_ref_tgt_id = HEXTORAW(?) ) "

                        + "SELECT i.as_name AS inv_as_name, adm_info.appl_name AS inv_application, 1 AS problem, adm_info.schema_name AS inv_schema, NULL AS inv_object, NULL as inv_column "
                        + "    FROM sysman.db_ddrm_invalid_appls i JOIN adm_info "
                        + "        ON i.ddrm_id = adm_info.ddrm_id AND i.target_guid = adm_info.target_guid AND i.as_name = adm_info.appl_short_name "
                        + "UNION "
                        +
                        "SELECT i.as_name AS inv_as_name, adm_info.appl_name AS inv_application, 2 AS problem, adm_info.schema_name AS inv_schema, i.object_name AS inv_object, NULL as inv_column "
                        + "    FROM sysman.db_ddrm_invalid_objects i JOIN adm_info "
                        + "        ON i.ddrm_id = adm_info.ddrm_id AND i.target_guid = adm_info.target_guid AND i.as_name = adm_info.appl_short_name "
                        + "UNION "
                        +
                        "SELECT adm_info.appl_short_name AS inv_as_name, adm_info.appl_name AS inv_application, 3 AS PROBLEM, adm_info.schema_name AS inv_schema, i.table_name AS inv_object, i.column_name AS inv_column "
                        + "    FROM adm_info "
                        + "        JOIN (SELECT ig.ddrm_id, ig.target_guid, ig.column_name, g.table_name, g.as_name "
                        + "                FROM sysman.db_ddrm_invalid_col_grp ig "
                        + "                JOIN sysman.db_ddrm_col_grp g "
                        + "                    ON ig.ddrm_id = g.ddrm_id AND ig.grp_id = g.grp_id AND ig.column_name = g.col_name) i "
                        + "    ON i.ddrm_id = adm_info.ddrm_id AND i.target_guid = adm_info.target_guid AND i.as_name = adm_info.appl_short_name "
                        + "UNION "
                        +
                        "SELECT adm_info.appl_short_name AS inv_as_name, adm_info.appl_name AS inv_application, 4 AS problem, adm_info.schema_name AS inv_schema, i.object_name AS inv_object, i.column_name AS inv_column "
                        + "    FROM adm_info "
                        + "        JOIN (SELECT isi.ddrm_id, isi.target_guid, s.column_name, s.object_name, s.as_name "
                        + "                FROM sysman.db_ddrm_invalid_sens_info isi "
                        + "                JOIN sysman.db_ddrm_sensitive_info s "
                        + "                    ON isi.ddrm_id = s.ddrm_id AND isi.column_id = s.column_id) i "
                        + "        ON i.ddrm_id = adm_info.ddrm_id AND i.target_guid = adm_info.target_guid AND i.as_name = adm_info.appl_short_name"
                        );

            // Both parameters are used inside adm_info only: the ADM id, then the hex target GUID.
            preparedStatement.setString(1, admId);
            preparedStatement.setString(2, targetId);

            resultSet = preparedStatement.executeQuery();

            return new VerifyResults(resultSet);

        } finally {
            JDBCUtil.close(preparedStatement, resultSet);
        }
    }

    /**
     * Read-only variant: it skips the check that the ADM may be modified.
     */
    public TsdpOverview getTsdpOverview(String admId, String targetId) throws SQLException {
        return getTsdpOverview(admId, targetId, false);
    }

    private TsdpOverview getTsdpOverview(String admId, String targetId, boolean isForModify) throws SQLException {
        // verify we're getting the TSDP overview via an associated target so user can't "guess" targetIds of other targets
        // not in the ADM and use that to get the TSDP overview

        getAssociatedDatabase(admId, targetId, isForModify);

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            // Returns the target's descriptors, is_source_database, its DBVersion property, the
            // last action time from db_ddrm_tsdp_info with action_type 1 and the ADM's mtime. Each
            // scalar subquery raises an error if it yields more than one row.
            preparedStatement = repoConn.prepareStatement(
                    "WITH targets AS ( " + "   SELECT * FROM ( SELECT t.target_guid, t.target_type, t.type_display_name, t.target_name, t.display_name, t.owner FROM sysman.mgmt_targets t "
                        + "   JOIN ( "
                        + "       SELECT dest_me_guid AS target_guid "
                        + "       FROM sysman.gc$assoc_instances a, sysman.gc_licensed_targets glt, sysman.mgmt_targets t "
                        + "       WHERE "
                        + "           a.dest_me_guid = t.target_guid "
                        + "           AND t.target_type = 'oracle_pdb' "
                        + "           AND a.assoc_type = 'app_composite_contains' "
                        + "           AND a.source_me_guid = glt.target_guid "
                        + "           AND glt.pack_name IN ( 'db_mas', 'db_lifecycle_mgmt' ) "
                        + "       UNION "
                        + "       SELECT target_guid AS target_guid "
                        + "       FROM sysman.gc_licensed_targets glt "
                        + "       WHERE "
                        + "           glt.pack_name IN ('db_mas','db_lifecycle_mgmt') "
                        +
                        "           AND glt.target_guid NOT IN ( SELECT t.target_guid FROM sysman.mgmt_targets t JOIN sysman.mgmt_target_properties c ON t.target_guid = c.target_guid "
                        +
                        "               WHERE c.property_name = 'CDB' AND c.property_value = 'YES' AND t.target_type = 'oracle_database' ) "
                        + "   ) lt ON t.target_guid = lt.target_guid "
                        +
                        "   WHERE t.target_type IN ('oracle_database', 'rac_database', 'rac_instance', 'oracle_pdb', 'oracle_cloud_atp', 'oracle_cloud_adw') ) "
                        + "),"
                        + "assocs AS ("
                        + "    SELECT a.ddrm_id, a.ddrm_ref_tgt_id, d.ddrm_src_tgt_id, d.mtime "
                        + "        FROM sysman.db_ddrm_tgt_assocs a JOIN sysman.db_ddrm_defs d ON a.ddrm_id = d.ddrm_id "
                        + "        WHERE a.ddrm_id = ? ) "
                        + "SELECT UNIQUE a.ddrm_ref_tgt_id, t.target_type, t.type_display_name, t.target_name, t.display_name, "
                        + "   decode(a.ddrm_ref_tgt_id, a.ddrm_src_tgt_id, 'Y', 'N') is_source_database, " +
                        "    (SELECT tp.property_value FROM sysman.mgmt_target_properties tp "
                        + "        WHERE tp.target_guid = a.ddrm_ref_tgt_id AND tp.property_name = 'DBVersion' "
                        + "    ) db_version, " +
                        "    (SELECT ti.last_action_time FROM sysman.db_ddrm_tsdp_info ti "
                        +
                        "        WHERE ti.ddrm_id = a.ddrm_id AND ti.target_guid = a.ddrm_ref_tgt_id AND ti.action_type = 1 "
                        + "    ) time_exported, " + " mtime " + "FROM assocs a JOIN targets t ON a.ddrm_ref_tgt_id = t.target_guid "
                        + "WHERE a.ddrm_ref_tgt_id = HEXTORAW(?)"

            );

            preparedStatement.setString(1, admId);
            preparedStatement.setString(2, targetId);

            resultSet = preparedStatement.executeQuery();

            // No row means the target fails the licensing and type filter in targets even though
            // the association exists.
            if (!resultSet.next()) {
                throw new NotAuthorizedOrNotFoundException(getStringFromDmsResourceBundle(
                        "ADM_NOT_FOUND_OR_TARGET_NOT_ASSOCIATED", admId, targetId));
            }
            return TsdpOverview.fromResultSet(resultSet);
        } finally {
            JDBCUtil.close(preparedStatement, resultSet);
        }
    }

    /**
     * Pushes the ADM's sensitive data to the target through ADMUtils.exportToTSDP, commits the
     * repository work and turns selected database errors into API exceptions.
     */
    public TSDPPushResultBean exportSensitiveDataToTsdp(Credential targetCredential, String admId, String targetId,
            boolean shouldForce)
            throws SQLException, EMCredentialException, InvalidArgumentException {
        // Modify guard plus overview; the overview supplies the target name and type needed to
        // open the connection and the status checked next.
        TsdpOverview tsdpOverview = getTsdpOverview(admId, targetId, true /* isForModify */);

        // A NOT_SUPPORTED status stops the export before any target connection is opened.
        if (tsdpOverview.getStatus() == TsdpOverview.TsdpStatus.NOT_SUPPORTED) {
            throw new InvalidParameterException(getStringFromDmsResourceBundle("TSDP_NOT_SUPPORTED"));
        }

        try (Connection targetConnection = DMSUtils.getConnectionFromCredential(targetCredential,
                tsdpOverview.getTargetTypeName(), tsdpOverview.getTargetName())) {

            // admId must parse as an int; a NumberFormatException is caught below and rethrown as
            // is, since its message holds none of the matched codes.
            final TSDPPushResultBean returnCode = ADMUtils.exportToTSDP(
                    repoConn, targetConnection, Integer.parseInt(admId), false, targetId, shouldForce);

            // Only repoConn is committed; it happens inside the try, so an exception from the
            // export skips the commit.
            repoConn.commit();

            return returnCode;
        } catch (Exception exception) {
            // Errors are matched by substrings of the message, in order. Under PLS-00201 the test
            // for DBMS_TSDP_MANAGE.IMPORT_DISCOVERY_RESULT must come before the plain
            // DBMS_TSDP_MANAGE test, which would otherwise match both. A null message or one that
            // matches no test falls through to the rethrow.
            final String exceptionMessage = exception.getMessage();
            if (exceptionMessage != null) {
                if (exceptionMessage.contains("PLS-00201")) {
                    if (exceptionMessage.contains("DBMS_TSDP_MANAGE.IMPORT_DISCOVERY_RESULT")) {
                        throw new IncorrectStateException(
                                getStringFromDmsResourceBundle("EXPORT_TO_TSDP_DB_PKG_NOT_AVAIL"));
                    } else if (exceptionMessage.contains("DBMS_TSDP_MANAGE")) {
                        throw new NotAuthorizedException(getStringFromDmsResourceBundle("EXPORT_TO_TSDP_NEEDS_EXE_PRIV"));
                    } else if (exceptionMessage.contains("MGMT_DDRM_EXPORT_ENG.TDMGMT_DDRM_EXPORT_ADM")) {
                        throw new IncorrectStateException(getStringFromDmsResourceBundle("EXPORT_TO_TSDP_ADM_PKG_NOT_AVAIL"));
                    }
                } else if (exceptionMessage.contains("ORA-44003")) {
                    throw new IncorrectStateException(getStringFromDmsResourceBundle("EXPORT_TO_TSDP_INVALID_SQL_NAME"));
                }
            }

            // Unmatched exceptions are rethrown unchanged; the catch names Exception, but precise
            // rethrow limits what escapes to the exception types in the throws clause and
            // unchecked exceptions.
            throw exception;
        }
    }
}
