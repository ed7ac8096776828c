package oracle.sysman.db.restfulapi.dbsec.dms.adm.associated.manager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.List;
import java.util.Map;

import javax.naming.NamingException;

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
import oracle.sysman.emInternalSDK.db.DBSQLUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.ScalarObject;

/**
 * AssociatedDatabaseManager provides methods for managing associated database which
 * are part of a ADM.
 *
 * Use the constructor AssociatedDatabaseManager(Connection) to create an object.
 *      // connect to management repository
 *      AssociatedDatabaseManager manager = new AssociatedDatabaseManager(connection);
 */
public class AssociatedDatabaseManager
{
    /**
     * This repository connection is shared by every call. Write methods switch it to manual commit
     * and do not restore autocommit afterwards.
     */
    private final Connection repoConn;

    /**
     * Constructor for creating AssociatedDatabaseManager.
     *
     * @param repoConn connection to repository
     */
    public AssociatedDatabaseManager(Connection repoConn)
    {
        this.repoConn = repoConn;
    }

    /**
     * Associates a target with a ADM and returns the representation of
     * the created association.
     *
     * @param admId An ADM ID.
     * @param createAssociatedDatabaseDetails details describing the association to add.
     *
     * @throws SQLException for SQL errors
     */
    public AssociatedDatabase associateDatabase(String admId, CreateAssociatedDatabaseDetails createAssociatedDatabaseDetails)
        throws SQLException
    {
        // The target id is validated as hex first, because the insert converts it with hextoraw.
        DMSUtils.validateParameters(
            new Parameter("targetId", createAssociatedDatabaseDetails.getTargetId(), SpecificType.HEX)
        );

        // get the ADM and perform common checks. This will throw if the ADM is not
        // found or is not in a modifiable state, as expected
        final Adm adm = new AdmManager(repoConn).getAdm(admId);
        // The association is only created when the ADM is both found and modifiable. Either check
        // fails before the savepoint is taken.
        AdmManager.validateCanModifyAdm(adm);

        PreparedStatement preparedStatement = null;
        Savepoint savepoint = null;

        try
        {
            // Autocommit is turned off before a savepoint is taken. On any failure,
            // SQLUtils.rollback returns the repository connection to this point and the exception
            // is rethrown unchanged.
            repoConn.setAutoCommit(false);
            savepoint = repoConn.setSavepoint();
            // This is an INSERT ... SELECT that copies the source database's application and
            // schema rows for this ADM onto the new target. It inserts nothing if the ADM has no
            // rows for its source target, or if the target is not a licensed, supported, non-CDB
            // database or a member of a licensed composite. Zero inserts is reported as not found
            // below.
            preparedStatement = repoConn.prepareStatement(
                "INSERT INTO sysman.db_ddrm_tgt_assocs (ddrm_id, ddrm_ref_tgt_id, appl_short_name, schema_name) " +
                "   WITH tg AS ( SELECT hextoraw(?) target_guid FROM dual )" +
                "    SELECT" +
                "        d.ddrm_id, tg.target_guid, appl_short_name, schema_name " +
                "   FROM" +
                "        sysman.db_ddrm_tgt_assocs a, sysman.db_ddrm_defs d, tg" +
                "    WHERE" +
                "            a.ddrm_id = d.ddrm_id" +
                "        AND a.ddrm_ref_tgt_id = d.ddrm_src_tgt_id" +
                "        AND d.ddrm_id = ?" +
                "        AND tg.target_guid IN (" +
                // List of targets allowed to be associated with the ADM: targets contained in a licensed
                // composite target, and licensed databases which are not CDBs.
                "            SELECT t.target_guid" +
                "            FROM sysman.mgmt$target t" +
                "            JOIN (" +
                // targets contained in a licensed composite target
                "                SELECT a.dest_me_guid AS target_guid" +
                "                FROM" +
                "                     sysman.gc$assoc_instances a, sysman.gc_licensed_targets glt, tg" +
                "                WHERE" +
                "                        a.dest_me_guid = tg.target_guid" +
                "                    AND a.assoc_type = 'app_composite_contains'" +
                "                    AND a.source_me_guid = glt.target_guid" +
                "                    AND glt.pack_name IN ( 'db_mas', 'db_lifecycle_mgmt' )" +
                "                UNION" +
                // licensed pack targets which are not CDBs
                "                SELECT" +
                "                    glt.target_guid AS target_guid" +
                "                FROM" +
                "                    sysman.gc_licensed_targets glt, tg" +
                "                WHERE" +
                "                        glt.pack_name IN ( 'db_mas', 'db_lifecycle_mgmt' )" +
                "                    AND glt.target_guid = tg.target_guid" +
                "                    AND glt.target_guid NOT IN (" +
                "                        SELECT t.target_guid" +
                "                        FROM" +
                "                            sysman.mgmt_targets t, sysman.mgmt_target_properties c, tg" +
                "                        WHERE" +
                "                                t.target_guid = c.target_guid" +
                "                            AND c.property_name = 'CDB'" +
                "                            AND c.property_value = 'YES'" +
                "                            AND t.target_guid = tg.target_guid" +
                "                            AND t.target_type = 'oracle_database'" +
                "                    )" +
                "            ) lt ON t.target_guid = lt.target_guid" +
                "            WHERE" +
                "                t.target_type IN ('oracle_database', 'rac_database', 'rac_instance', 'oracle_pdb', " +
                "                                 'oracle_cloud_atp','oracle_cloud_adw')" +
                "        )"
            );
            preparedStatement.setString(1, createAssociatedDatabaseDetails.getTargetId());
            preparedStatement.setString(2, admId);

            int inserts = preparedStatement.executeUpdate();
            // The commit happens before the insert count is checked. When no row was inserted, the
            // commit is harmless and the rollback in the catch block only restores the savepoint.
            repoConn.commit();

            if (inserts <= 0)
            {
                // we verified that the ADM exists above so the target is not found or not available for this ADM
                throw new NotAuthorizedOrNotFoundException(
                    DMSUtils.getStringFromDmsResourceBundle(
                        "ADM_OR_TARGET_ID_NOT_FOUND",
                        admId, createAssociatedDatabaseDetails.getTargetId()
                                                                                 )
                                                          );
            }

            // The result is read back through the same query that GET uses, so the returned shape
            // matches later reads of this association.
            return getAssociatedDatabase(admId, createAssociatedDatabaseDetails.getTargetId());
        }
        catch (Exception e)
        {
            SQLUtils.rollback(repoConn, savepoint);
            throw e;
        }
        finally
        {
            JDBCUtil.close(preparedStatement);
        }
    }

    public AssociatedDatabase getAssociatedDatabase(String admId, String targetId) throws SQLException
    {
        return getAssociatedDatabase(admId, targetId, false);
    }

    /**
     * isForModify adds the modifiable-state check. Write paths pass true, and plain reads pass
     * false.
     */
    private AssociatedDatabase getAssociatedDatabase(String admId, String targetId, boolean isForModify) throws SQLException
    {
        DMSUtils.validateParameters(
            new Parameter("targetId", targetId, SpecificType.HEX)
        );

        // get the ADM; this throws if the ADM is not found. When modifying, also check that
        // the ADM is in a modifiable state
        final Adm adm = new AdmManager(repoConn).getAdm(admId);

        if (isForModify)
        {
            AdmManager.validateCanModifyAdm(adm);
        }

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try
        {
            // The assocs block keeps only targets that are still licensed and of a supported type.
            // An association whose target later falls out of that list reads as not found here,
            // and this also blocks dissociate and update for it.
            final String query =
                "WITH assocs AS (" +
                "    SELECT UNIQUE a.ddrm_id, a.ddrm_ref_tgt_id, t.target_type, t.type_display_name, t.target_name, t.display_name" +
                "        FROM sysman.db_ddrm_tgt_assocs a JOIN (" +
                // list of certain targets
                " SELECT t.target_guid, t.target_type, t.type_display_name, t.target_name, t.display_name, t.owner FROM sysman.mgmt_targets t" +
                "    JOIN (" +
                "        SELECT dest_me_guid AS target_guid" +
                "        FROM sysman.gc$assoc_instances a, sysman.gc_licensed_targets glt, sysman.mgmt_targets t" +
                "        WHERE" +
                // list of PDBs contained in a composite target which has a pack license
                "                a.dest_me_guid = t.target_guid" +
                "            AND t.target_type = 'oracle_pdb'" +
                "            AND a.assoc_type = 'app_composite_contains'" +
                "            AND a.source_me_guid = glt.target_guid" +
                "            AND glt.pack_name IN ( 'db_mas', 'db_lifecycle_mgmt' )" +
                "        UNION" +
                // list of non-CDB databases and other supported targets from licensed pack targets
                "        SELECT target_guid AS target_guid" +
                "        FROM sysman.gc_licensed_targets glt" +
                "        WHERE" +
                "                glt.pack_name IN ('db_mas','db_lifecycle_mgmt')" +
                "            AND glt.target_guid NOT IN (" +
                "                SELECT t.target_guid " +
                                 // pdbs don't have this property so they are immediately excluded by the not in
                "                FROM sysman.mgmt_targets t JOIN sysman.mgmt_target_properties c ON t.target_guid = c.target_guid" +
                "                WHERE " +
                "                        c.property_name = 'CDB'" +
                "                     AND c.property_value = 'YES'" +
                "                    AND t.target_type = 'oracle_database'" +
                "            )" +
                "    ) lt ON t.target_guid = lt.target_guid" +
                " WHERE" +
                "    t.target_type IN ('oracle_database', 'rac_database', 'rac_instance'," +
                "                      'oracle_pdb', 'oracle_cloud_atp', 'oracle_cloud_adw')" +
                ") t ON a.ddrm_ref_tgt_id = t.target_guid" +
                "        WHERE a.ddrm_id = ?" +
                ")," +
                "job_info AS (" +
                "    SELECT i.job_type, i.ddrm_id, i.job_id, i.execution_id, i.status, i.target_guid, h.status_internal, h.end_time" +
                "    FROM sysman.db_ddrm_job_info i JOIN sysman.mgmt$job_execution_history h ON i.job_id = h.job_id AND i.execution_id = h.execution_id" +
                "    WHERE i.job_type in (1,2)" + //fetch only summary and verify jobs.
                ") " +
                // build a result set with all columns
                "SELECT job_info.execution_id, adm_info.ddrm_ref_tgt_id, adm_info.target_type, adm_info.type_display_name," +
                "    adm_info.target_name, adm_info.display_name, adm_info.flags," +
                "    decode(adm_info.ddrm_ref_tgt_id, adm_info.ddrm_src_tgt_id, 'Y', 'N') is_source_database," +
                // only summary/verify jobs
                "    job_info.status AS adm_status, job_info.status_internal, job_info.end_time " +
                // assocs joined with ddrm defs
                "FROM (SELECT d.flags, d.ddrm_src_tgt_id, assocs.* FROM assocs JOIN sysman.db_ddrm_defs d ON assocs.ddrm_id = d.ddrm_id) adm_info" +
                // assocs left join with job_info
                "    LEFT JOIN job_info ON adm_info.ddrm_id = job_info.ddrm_id AND adm_info.ddrm_ref_tgt_id = job_info.target_guid" +
                // filter by target id
                " WHERE adm_info.ddrm_ref_tgt_id = HEXTORAW(?)";

            preparedStatement = repoConn.prepareStatement(query);
            preparedStatement.setString(1, admId);
            preparedStatement.setString(2, targetId);

            resultSet = preparedStatement.executeQuery();

            if (!resultSet.next())
            {
                // ADM is found but the target id was not found as an associate
                throw new NotAuthorizedOrNotFoundException(
                    DMSUtils.getStringFromDmsResourceBundle(
                        "ADM_NOT_FOUND_OR_TARGET_NOT_ASSOCIATED",
                        admId, targetId
                                                                                 )
                                                         );
            }

            // Only the first row is mapped. If several job rows join for the same target, the rest
            // are ignored.
            return AssociatedDatabase.fromResultSet(resultSet);
        }
        finally
        {
            JDBCUtil.close(preparedStatement, resultSet);
        }
    }

    /**
     * Deletes the association between a target and a ADM.
     *
     * @param admId an ADM ID.
     * @param targetId target id of the association to delete.
     *
     * @throws SQLException for SQL errors
     */
    public void dissociateDatabase(String admId, String targetId) throws SQLException
    {
        // doing this check to report failures as not-found requests. ADM-not-found, ADM-target-not-associated, and
        // ADM-non-modifiable are all covered by this call to getAssociatedDatabase.
        this.getAssociatedDatabase(admId, targetId, true);

        PreparedStatement preparedStatement = null;
        Savepoint savepoint = null;

        try
        {
            repoConn.setAutoCommit(false);
            savepoint = repoConn.setSavepoint();
            // The NOT IN subquery stops the ADM's source database from being dissociated. A delete
            // aimed at the source matches zero rows and is reported as not found.
            preparedStatement = repoConn.prepareStatement(
                    "DELETE" +
                    " FROM sysman.db_ddrm_tgt_assocs a" +
                    " WHERE a.ddrm_id = ? AND a.ddrm_ref_tgt_id = HEXTORAW(?)" +
                    "     AND a.ddrm_ref_tgt_id NOT IN (" +
                        // get the database id's for the source of the ADM
                        "SELECT d.ddrm_src_tgt_id FROM sysman.db_ddrm_defs d WHERE a.ddrm_id = d.ddrm_id)"
            );
            preparedStatement.setString(1, admId);
            preparedStatement.setString(2, targetId);

            int deleteCount = preparedStatement.executeUpdate();

            // The error is thrown before commit, so the catch block rolls back to the savepoint.
            // This matters if the delete somehow touched rows and still reported zero.
            if (deleteCount <= 0)
            {
                throw new NotAuthorizedOrNotFoundException(
                    DMSUtils.getStringFromDmsResourceBundle(
                        "ADM_NOT_FOUND_OR_TARGET_NOT_ASSOCIATED_OR_TARGET_IS_SOURCE",
                        admId, targetId
                                                                                 )
                                                          );
            }

            // Several rows can be removed at once, one per application mapped for this target, and
            // all are committed together.
            repoConn.commit();
        }
        catch (Exception e)
        {
            SQLUtils.rollback(repoConn, savepoint);
            throw e;
        }
        finally
        {
            JDBCUtil.close(preparedStatement);
        }
    }

    /**
     * Gets the schema mapping associated with application short name.
     *
     * @param admId An ADM ID.
     * @param targetId target id of the association.
     * @param applicationShortName application short name to get the schema mapping.
     *
     * @throws SQLException for DB error
     */
    public SchemaMapping getSchemaMapping(String admId, String targetId, String applicationShortName) throws SQLException
    {
        // Only the application short name is validated here. The target id is checked as hex
        // inside getAssociatedDatabase.
        DMSUtils.validateParameters(
                new Parameter("applicationShortName", applicationShortName)
        );

        // check if the target is an associate and throw not found if the target is not in the associated list
        this.getAssociatedDatabase(admId, targetId);

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try
        {
            // ddrm_ref_tgt_id is compared to the raw string here, without HEXTORAW as the other
            // queries use, so the match relies on the database's implicit conversion.
            preparedStatement = repoConn.prepareStatement(
                "SELECT a.ddrm_id, a.appl_name, a.appl_short_name, c.schema_name " +
                "    FROM sysman.db_ddrm_tgt_assocs c JOIN sysman.db_ddrm_appls a " +
                "        ON c.ddrm_id = a.ddrm_id AND c.appl_short_name = a.appl_short_name " +
                "    WHERE c.ddrm_id = ? AND c.ddrm_ref_tgt_id = ? AND c.appl_short_name = ?");

            preparedStatement.setString(1, admId);
            preparedStatement.setString(2, targetId);
            preparedStatement.setString(3, applicationShortName);

            resultSet = preparedStatement.executeQuery();
            if (!resultSet.next())
            {
                throw new NotAuthorizedOrNotFoundException(
                    DMSUtils.getStringFromDmsResourceBundle("ADM_NOT_FOUND_OR_TARGET_OR_APPLICATION_NOT_ASSOCIATED",
                        admId, targetId, applicationShortName)
                );
            }

            return SchemaMapping.fromResultSet(resultSet);
        }
        finally
        {
            JDBCUtil.close(preparedStatement, resultSet);
        }
    }

    /**
     * Updates the schema mapping associated with application short name.
     *
     * @param admId An ADM ID.
     * @param targetId target id of the association.
     * @param applicationShortName application short name to update the schema mapping.
     * @param targetCredential named credential for getting the database connection
     * @param updateDetails details to update
     *
     * @return SchemaMapping returns the updated schema mapping
     *
     * @throws SQLException for DB error
     * @throws EMCredentialException for named credential errors
     */
    public SchemaMapping updateSchemaMapping(String admId, String targetId, String applicationShortName,
                                             Credential targetCredential, Map<String, String> updateDetails)
            throws SQLException, EMCredentialException
    {
        DMSUtils.validateParameters(
                new Parameter("applicationShortName", applicationShortName)
        );

        // check if the target is associated, and error out if not
        this.getAssociatedDatabase(admId, targetId, true);

        // The schema name is limited to 512 characters. Input beyond that limit is refused while
        // the SET clause is built.
        final UpdateQueryBuilder updateQueryBuilder = new UpdateQueryBuilder(updateDetails);

        // The schema name length is restricted to 512.
        updateQueryBuilder.validateAndAppend("schemaName", "SCHEMA_NAME",
                new UpdateQueryBuilder.ValidationConfig()
                        .setMaxLength(512));

        // makeshift exception response: 404 for an incorrect schema name
        Connection targetConnection = DMSUtils.getConnectionFromCredential(targetCredential, targetId);

        try
        {
            String sql = "SELECT COUNT(*) FROM sys.dba_users WHERE username = ?";
            // The count is made with the raw schemaName value. A request without schemaName binds
            // null, which matches no user, so it fails here before the empty-update check below.
            final int schemaCount = SQLUtils.executeSingleIntResult(targetConnection, sql,
                    new String[]{updateDetails.get("schemaName")});

            if (schemaCount == 0)
            {
                throw new RelatedResourceNotAuthorizedOrNotFoundException
                        (DMSUtils.getStringFromDmsResourceBundle("SCHEMA_NOT_FOUND_ON_TARGET"));
            }
        }
        finally
        {
            JDBCUtil.close(targetConnection);
        }

        List<Object> bindParameters = updateQueryBuilder.getBindParameters();

        // An update request with no recognised fields is rejected as invalid.
        if (bindParameters.isEmpty())
        {
            throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("EMPTY_UPDATE"));
        }

        // to the end, append the parameters for the WHERE clause
        bindParameters.add(admId);
        bindParameters.add(targetId);
        bindParameters.add(applicationShortName);

        String sqlQuery = new StringBuilder()
                .append("UPDATE sysman.db_ddrm_tgt_assocs ")
                .append("SET ").append(updateQueryBuilder.getSetString()).append(" ")
                .append("WHERE ")
                .append("DDRM_ID")
                    .append(" = ? AND ")
                .append("DDRM_REF_TGT_ID")
                    .append(" = ? AND ")
                .append("APPL_SHORT_NAME")
                    .append(" = ?")
                .toString();

        PreparedStatement preparedStatement = null;
        Savepoint savepoint = null;

        try
        {
            repoConn.setAutoCommit(false);
            savepoint = repoConn.setSavepoint();

            preparedStatement = repoConn.prepareStatement(sqlQuery);

            // Bind positions are 1-based, so list element i goes to placeholder i + 1. For
            // example, one SET value plus three WHERE values fill placeholders 1 to 4.
            final int n = bindParameters.size();
            for (int i = 0; i < n; i++)
            {
                preparedStatement.setObject(i + 1, bindParameters.get(i));
            }

            int updateCount = preparedStatement.executeUpdate();

            // Zero updated rows means the application is not mapped for this target. The exception
            // triggers a rollback to the savepoint.
            if (updateCount <= 0)
            {
                throw new NotAuthorizedOrNotFoundException(
                    DMSUtils.getStringFromDmsResourceBundle(
                        "ADM_NOT_FOUND_OR_TARGET_OR_APPLICATION_NOT_ASSOCIATED"
                    )
                );
            }

            repoConn.commit();

            // The updated mapping is re-read after commit. A failure in that read still runs the
            // rollback, which then undoes nothing already committed.
            return getSchemaMapping(admId, targetId, applicationShortName);
        }
        catch (Exception ex)
        {
            SQLUtils.rollback(repoConn, savepoint);
            throw ex;
        }
        finally
        {
            JDBCUtil.close(preparedStatement);
        }
    }

    /**
     * Submits a job to verify the ADM.
     *
     * @param targetCredential the database credential
     * @param admId An ADM ID.
     * @param targetId target id of the association.
     * @param createDetails verify job details.
     *
     * @return Job
     *
     * @throws InvalidArgumentException for invalid arguments to a function
     * @throws SQLException for DB error
     * @throws EMCredentialException for named credential errors
     * @throws NamingException for jndi errors
     */
    public Job submitVerifyJob(Credential targetCredential, String admId, String targetId,
                               CreateVerifyJobDetails createDetails)
            throws EMCredentialException, SQLException, NamingException, InvalidArgumentException
    {
        // checking if the target is associated. Throws 404 if the ADM isn't found or the target isn't an
        // association.
        getAssociatedDatabase(admId, targetId, true);

        // The job privilege is checked after the association lookup, so a caller without it still
        // gets not-found for an unknown ADM or target rather than not-authorized.
        if (!DMSUtils.hasPrivilege("CREATE_JOB"))
        {
            throw new NotAuthorizedException(DMSUtils.getStringFromDmsResourceBundle("NO_PRIVS_TO_CREATE_VERIFY_JOB"));
        }

        // check if parameters are correct
        createDetails.validate();
        // populateWithAdmDetails fills the source target id, suite, ops name and target name/type
        // that all later checks read, so it must run after validate and before them.
        createDetails.populateWithAdmDetails(this.repoConn, admId, targetId);

        // Sync options are only allowed on the source.
        boolean isSourceDb = targetId.equals(createDetails.getSourceTargetId());
        // A source counts as custom or template based only when the caller is an ADM designer and
        // the suite is GENERIC or the ops name contains "TEMPLATE". A source that matches neither
        // this nor isFromMetaData gets no sync option at all.
        boolean isCustomOrFromTemplate = isSourceDb && AuthUtil.isAdmDesigner(createDetails.getAdmGuid()) &&
                (AdmSummary.ApplicationSuite.GENERIC == createDetails.getApplicationSuite() || (createDetails.getOpsName() != null
                        && createDetails.getOpsName().contains("TEMPLATE"))
                );

        // "from metadata" means that the database is the source and the ADM belongs to a
        // non-generic application suite that is not based on a template
        boolean isFromMetaData = isSourceDb &&
                (createDetails.getApplicationSuite() != null && AdmSummary.ApplicationSuite.GENERIC != createDetails.getApplicationSuite()) &&
                (createDetails.getOpsName() != null && !createDetails.getOpsName().contains("TEMPLATE"));

        // Sync flags are rejected on any non-source target before the metadata check below, so a
        // non-source request reports the non-source error first.
        if (!isSourceDb && (createDetails.isSyncFromMetadataEnabled() || createDetails.isSyncFromDictionaryEnabled()))
        {
            throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("SYNC_NON_SOURCE_UNSUPPORTED_ERROR"));
        }

        // can not sync from metadata on a custom or template based source
        if (!isFromMetaData && createDetails.isSyncFromMetadataEnabled())
        {
            throw new InvalidArgumentException(DMSUtils.getStringFromDmsResourceBundle("SYNC_APPLICATION_METADATA_UNSUPPORTED"));
        }

        EMCredentialReference dbCredsRef = targetCredential.getCredentialReference();
        EMConnection dbConn = DBSQLUtil.getTargetConnection(createDetails.getTargetTypeName(),
                createDetails.getTargetName(), dbCredsRef.getCredential());
        try
        {
            // The EBS and FUSION suites pass true to the TDM privilege check. Every other suite
            // passes false.
            boolean isGAOPReq = (createDetails.getApplicationSuite() == AdmSummary.ApplicationSuite.ORACLE_EBS
                    || createDetails.getApplicationSuite() == AdmSummary.ApplicationSuite.FUSION);
            // The privilege check runs on a short-lived target connection that is always closed
            // before the job is built. The job later receives only the credential reference, not
            // this connection.
            if (!ADMSQLBean.checkTDMPrivs(dbConn, "CREATE",isGAOPReq))
            {
                throw new NotAuthorizedException(DMSUtils.getStringFromDmsResourceBundle("TDM_PACKAGE_INSUFF_PRIVS"));
            }
        }
        finally
        {
            JDBCUtil.close(dbConn);
        }

        final Job job = Job.createForNew(createDetails.getJobDetails().getName(), "UploadADMMetadata",
                createDetails.getJobDetails().getDescription());

        // this is a verify action
        job.addVariable(new JobVariable("action", new ScalarObject("VerifyADM")));
        job.addVariable(new JobVariable("ddrmId", new ScalarObject(admId)));
        job.addVariable(new JobVariable("targetGuid", new ScalarObject(targetId)));

        DMSUtils.addTargetDbPropsToJob(job, createDetails.getTargetName(), createDetails.getTargetTypeName());

        job.addVariable(new JobVariable("appSuite", new ScalarObject(createDetails.getApplicationSuite().getValue())));

        // The sync option stays null, and no customParam2 variable is added, when no allowed sync
        // flag is set. Custom or template sources only honour the dictionary flag ("3").
        // Metadata-based sources map dictionary plus metadata to "5", dictionary alone to "3", and
        // metadata alone to "4".
        String syncOption = null;
        if (isCustomOrFromTemplate)
        {
            // only allow syncing against the dictionary
            if (createDetails.isSyncFromDictionaryEnabled())
            {
                syncOption = "3";
            }
        }
        else if (isFromMetaData)
        {
            // allow both metadata and dictionary syncing
            if (createDetails.isSyncFromDictionaryEnabled() && createDetails.isSyncFromMetadataEnabled())
            {
                syncOption = "5";
            }
            else if (createDetails.isSyncFromDictionaryEnabled())
            {
                syncOption = "3";
            }
            else if (createDetails.isSyncFromMetadataEnabled())
            {
                syncOption = "4";
            }
        }

        if (syncOption != null)
        {
            job.addVariable(new JobVariable("customParam2", new ScalarObject(syncOption)));
        }

        job.addTarget(new JobTarget(createDetails.getTargetName(), createDetails.getTargetTypeName()));

        // target credentials
        final CredentialData credData = new CredentialData();
        credData.addCredential(
                new JobTarget(createDetails.getTargetName(), createDetails.getTargetTypeName()),
                "db_appdatamodels_dbcreds",
                dbCredsRef
        );
        job.addJobCredentials(credData);

        job.setSchedule(createDetails.getJobDetails().createSchedule());

        // The job is submitted before the job rows are recorded in the repository, so getJobId and
        // getExecutionId are only read after submission.
        JobManager.instance().submitJob(this.repoConn, job);

        String jobId = job.getJobId();
        String executionId = job.getExecutionId();

        // update job id's
        Integer admIdInteger = Integer.parseInt(admId);
        ADMSQLBean.deleteJob(admIdInteger, targetId, 1);
        ADMSQLBean.deleteJob(admIdInteger, targetId, 2);
        ADMSQLBean.insertJob(admIdInteger, targetId, 1, jobId, executionId);

        // for the source database, also record the job ids on the ADM
        if (isSourceDb)
        {
            // Only the source database also stores the job ids on the ADM itself, so a verify run
            // on a non-source association leaves the ADM's own job ids untouched.
            ADMSQLBean.setAppDataModelJobIDs(admIdInteger, jobId, executionId);
        }

        return job;
    }

    /**
     * Gets the ADM verify results.
     *
     * @param admId An ADM ID.
     * @param targetId target id of the association.
     *
     * @return VerifyResults returns the verify results
     *
     * @throws SQLException for DB error
     */
    public VerifyResults getVerifyResults(String admId, String targetId) throws SQLException
    {
        // check if the target is an associate and throw not found if the target is not in the associated list
        this.getAssociatedDatabase(admId, targetId);

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try
        {
            // Each UNION branch tags its rows with a problem number from 1 to 4: invalid
            // applications, invalid objects, invalid column groups, and invalid sensitive columns.
            // UNION also removes duplicate rows across and within the branches.
            preparedStatement = repoConn.prepareStatement(
                    "WITH adm_info AS (" +
                			"SELECT appls.ddrm_id, ddrm_ref_tgt_id AS target_guid, appls.appl_name, appls.appl_short_name, " +
                            "assocs.schema_name " +
                    "    FROM sysman.db_ddrm_appls appls JOIN sysman.db_ddrm_tgt_assocs assocs " +
                    "        ON appls.appl_short_name = assocs.appl_short_name " +
                            "AND appls.ddrm_id = assocs.ddrm_id" +
                            "     WHERE appls.ddrm_id = ? " +
                            "AND assocs.ddrm_ref_tgt_id = HEXTORAW(?) " +
                    ") " +
                    "SELECT i.as_name AS inv_as_name, adm_info.appl_name AS inv_application, " +
                        "1 AS problem, adm_info.schema_name AS inv_schema, NULL AS inv_object, NULL as inv_column " +
                        "    FROM sysman.db_ddrm_invalid_appls i JOIN adm_info " +
                        "ON i.ddrm_id = adm_info.ddrm_id " +
                        "AND i.target_guid = adm_info.target_guid " +
                        "AND i.as_name = adm_info.appl_short_name " +
                    "UNION " +
                    "SELECT i.as_name AS inv_as_name, adm_info.appl_name AS inv_application, " +
                        "2 AS problem, adm_info.schema_name AS inv_schema, i.object_name AS inv_object, NULL as inv_column " +
                        "    FROM sysman.db_ddrm_invalid_objects i JOIN adm_info " +
                        "ON i.ddrm_id = adm_info.ddrm_id " +
                        "AND i.target_guid = adm_info.target_guid " +
                        "AND i.as_name = adm_info.appl_short_name " +
                    "UNION " +
                    "SELECT adm_info.appl_short_name AS inv_as_name, adm_info.appl_name AS inv_application, " +
                        "3 AS PROBLEM, adm_info.schema_name AS inv_schema, i.table_name AS inv_object, i.column_name AS inv_column " +
                        "    FROM adm_info JOIN " +
                        "(" +
                            "SELECT ig.ddrm_id, ig.target_guid, ig.column_name, g.table_name, g.as_name FROM " +
                            "sysman.db_ddrm_invalid_col_grp ig JOIN sysman.db_ddrm_col_grp g " +
                            "ON ig.ddrm_id = g.ddrm_id AND ig.grp_id = g.grp_id AND ig.column_name = g.col_name" +
                        ") i " +
                        "    ON i.ddrm_id = adm_info.ddrm_id " +
                        "AND i.target_guid = adm_info.target_guid " +
                        "AND i.as_name = adm_info.appl_short_name " +
                    "UNION " +
                    "SELECT adm_info.appl_short_name AS inv_as_name, adm_info.appl_name AS inv_application, " +
                        "4 AS problem, adm_info.schema_name AS inv_schema, i.object_name AS inv_object, i.column_name AS inv_column " +
                        "    FROM adm_info JOIN " +
                        "(" +
                            "SELECT isi.ddrm_id, isi.target_guid, s.column_name, s.object_name, s.as_name FROM " +
                            "sysman.db_ddrm_invalid_sens_info isi JOIN sysman.db_ddrm_sensitive_info s " +
                            "ON isi.ddrm_id = s.ddrm_id AND isi.column_id = s.column_id" +
                        ") i " +
                        "        ON i.ddrm_id = adm_info.ddrm_id " +
                        "AND i.target_guid = adm_info.target_guid " +
                        "AND i.as_name = adm_info.appl_short_name"
            );

            preparedStatement.setString(1, admId);
            preparedStatement.setString(2, targetId);

            resultSet = preparedStatement.executeQuery();

            // VerifyResults is built from the open result set before the finally block closes it,
            // so it must read the result set inside its constructor.
            return new VerifyResults(resultSet);
        }
        finally
        {
            JDBCUtil.close(preparedStatement, resultSet);
        }
    }

    /**
     * Gets the TSDP overview for an associated database.
     *
     * @param admId An ADM ID.
     * @param targetId target id of the association.
     *
     * @return TsdpOverview
     *
     * @throws SQLException for DB error
     */
    public TsdpOverview getTsdpOverview(String admId, String targetId) throws SQLException
    {
        return getTsdpOverview(admId, targetId, false);
    }

    private TsdpOverview getTsdpOverview(String admId, String targetId, boolean isForModify) throws SQLException
    {
        // this code block checks for ADM exists and target is an associated database. Failures with proper error
        // responses are generated when found.
        getAssociatedDatabase(admId, targetId, isForModify);

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try
        {
            // The target filter is the same licensed-target list used for reading associations.
            // time_exported comes from the row with action type 1, and both it and db_version are
            // null when no such row or property exists.
            preparedStatement = repoConn.prepareStatement(
                "WITH targets AS (" +
                "    SELECT * FROM (" +
                // list of certain targets
                " SELECT t.target_guid, t.target_type, t.type_display_name, t.target_name, t.display_name, t.owner FROM sysman.mgmt_targets t" +
                "    JOIN (" +
                "        SELECT dest_me_guid AS target_guid" +
                "        FROM sysman.gc$assoc_instances a, sysman.gc_licensed_targets glt, sysman.mgmt_targets t" +
                "        WHERE" +
                // list of PDBs contained in a composite target which has a pack license
                "                a.dest_me_guid = t.target_guid" +
                "            AND t.target_type = 'oracle_pdb'" +
                "            AND a.assoc_type = 'app_composite_contains'" +
                "            AND a.source_me_guid = glt.target_guid" +
                "            AND glt.pack_name IN ( 'db_mas', 'db_lifecycle_mgmt' )" +
                "        UNION" +
                // list of non-CDB databases and other supported targets from licensed pack targets
                "        SELECT target_guid AS target_guid" +
                "        FROM sysman.gc_licensed_targets glt" +
                "        WHERE" +
                "                glt.pack_name IN ('db_mas','db_lifecycle_mgmt')" +
                "            AND glt.target_guid NOT IN (" +
                "                SELECT t.target_guid " +
                                 // pdbs don't have this property so they are immediately excluded by the not in
                "                FROM sysman.mgmt_targets t JOIN sysman.mgmt_target_properties c ON t.target_guid = c.target_guid" +
                "                WHERE " +
                "                        c.property_name = 'CDB'" +
                "                     AND c.property_value = 'YES'" +
                "                    AND t.target_type = 'oracle_database'" +
                "            )" +
                "    ) lt ON t.target_guid = lt.target_guid" +
                " WHERE" +
                "    t.target_type IN ('oracle_database', 'rac_database', 'rac_instance'," +
                "                      'oracle_pdb', 'oracle_cloud_atp', 'oracle_cloud_adw')" +
                " )" +
                ")," +
                "assocs AS (" +
                "    SELECT a.ddrm_id, a.ddrm_ref_tgt_id, d.ddrm_src_tgt_id, d.mtime" +
                "        FROM sysman.db_ddrm_tgt_assocs a JOIN sysman.db_ddrm_defs d ON a.ddrm_id = d.ddrm_id" +
                "        WHERE a.ddrm_id = ? " +
                ") " +
                "SELECT UNIQUE a.ddrm_ref_tgt_id, t.target_type, t.type_display_name, t.target_name, t.display_name," +
                "    decode(a.ddrm_ref_tgt_id, a.ddrm_src_tgt_id, 'Y', 'N') is_source_database," +
                "    (SELECT tp.property_value FROM sysman.mgmt_target_properties tp" +
                "        WHERE tp.target_guid = a.ddrm_ref_tgt_id AND tp.property_name = 'DBVersion'" +
                "    ) db_version," +
                "    (SELECT ti.last_action_time FROM sysman.db_ddrm_tsdp_info ti" +
                "        WHERE ti.ddrm_id = a.ddrm_id AND ti.target_guid = a.ddrm_ref_tgt_id AND ti.action_type = 1" +
                "    ) time_exported, " +
                "    mtime FROM assocs a JOIN targets t ON a.ddrm_ref_tgt_id = t.target_guid WHERE a.ddrm_ref_tgt_id = HEXTORAW(?)"
            );

            preparedStatement.setString(1, admId);
            preparedStatement.setString(2, targetId);

            resultSet = preparedStatement.executeQuery();

            // This no-row case can still happen after the lookup above, for example when the
            // association is removed between the two queries.
            if (!resultSet.next())
            {
                // ADM is found but the target id was not found as an associate
                throw new NotAuthorizedOrNotFoundException(
                    DMSUtils.getStringFromDmsResourceBundle(
                        "ADM_NOT_FOUND_OR_TARGET_NOT_ASSOCIATED",
                        admId, targetId
                                                                                 )
                                                         );
            }

            return TsdpOverview.fromResultSet(resultSet);
        }
        finally
        {
            JDBCUtil.close(preparedStatement, resultSet);
        }
    }

    /**
     * Export the sensitive data to TSDP backing database
     *
     * @param targetCredential credential
     * @param admId ADM identifier
     * @param targetId targetId
     * @param shouldForce whether to force the export
     *
     * @return TSDPPushResultBean the push result
     *
     * @throws SQLException in case of sql related errors
     * @throws EMCredentialException in case of credential exceptions
     * @throws InvalidArgumentException for invalid arguments when connecting to the target
     */
    public TSDPPushResultBean exportSensitiveDataToTsdp(Credential targetCredential, String admId, String targetId, boolean shouldForce)
            throws SQLException, EMCredentialException, InvalidArgumentException
    {
        // throws 404 for invalid associations, no modify priv or non-modifiable adm
        TsdpOverview tsdpOverview = this.getTsdpOverview(admId, targetId, true);

        // Export is refused before any target connection is opened when the overview reports TSDP
        // as not supported for this association.
        if (tsdpOverview.getStatus() == TsdpOverview.TsdpStatus.NOT_SUPPORTED)
        {
            throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("TSDP_NOT_SUPPORTED"));
        }

        Connection targetConnection = DBConnectionUtil.getConnection(
            tsdpOverview.getTargetName(), tsdpOverview.getTargetTypeName(),
            targetCredential.getCredentialReference().getCredential()
        );

        try
        {
            // The ADM id is parsed to an int inside the argument list, so a non-numeric id raises
            // NumberFormatException, which the catch below rethrows unchanged after closing the
            // target connection.
            TSDPPushResultBean pushResultBean = ADMUtils.exportToTSDP(
                repoConn,
                targetConnection,
                // caution: this can blow up in the call stack if the ADM id is not a number
                Integer.parseInt(admId),
                false,
                targetId,
                shouldForce
            );

            // The export writes through the repository connection, so the commit here makes those
            // rows durable. Failures are not rolled back in this method.
            repoConn.commit();

            return pushResultBean;
        }
        catch (Exception e)
        {
            // The export's failure message is matched against database error text to turn known
            // cases into specific API errors. The package name checks run in a fixed order: the
            // IMPORT_DISCOVERY_RESULT match must come before the broader DBMS_TSDP_MANAGE match,
            // or a missing procedure would be reported as a missing privilege.
            String msg = e.getMessage();
            if (msg != null)
            {
                if (msg.contains("PLS-00201"))
                {
                    if (msg.contains("DBMS_TSDP_MANAGE.IMPORT_DISCOVERY_RESULT"))
                    {
                        throw new IncorrectStateException(DMSUtils.getStringFromDmsResourceBundle("EXPORT_TO_TSDP_DB_PKG_NOT_AVAIL"));
                    }
                    else if (msg.contains("DBMS_TSDP_MANAGE"))
                    {
                        throw new NotAuthorizedException(DMSUtils.getStringFromDmsResourceBundle("EXPORT_TO_TSDP_NEEDS_EXE_PRIV"));
                    }
                    else if (msg.contains("MGMT_DDRM_EXPORT_ENG.TDMGMT_DDRM_EXPORT_ADM"))
                    {
                        throw new IncorrectStateException(DMSUtils.getStringFromDmsResourceBundle("EXPORT_TO_TSDP_ADM_PKG_NOT_AVAIL"));
                    }
                }
                else if (msg.contains("ORA-44003"))
                {
                    throw new IncorrectStateException(DMSUtils.getStringFromDmsResourceBundle("EXPORT_TO_TSDP_INVALID_SQL_NAME"));
                }
            }

            // Any exception whose message matches none of the cases above, or has no message, is
            // rethrown as is.
            throw e;
        }
        finally
        {
            JDBCUtil.close(targetConnection);
        }
    }
}
