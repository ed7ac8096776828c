package oracle.sysman.db.restfulapi.dbsec.dms.adm.manager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;

import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.Adm;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.Application;
import oracle.sysman.db.restfulapi.dbsec.dms.common.Parameter;
import oracle.sysman.db.restfulapi.dbsec.dms.common.auth.Credential;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InternalServerException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.NotAuthorizedOrNotFoundException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.RelatedResourceNotAuthorizedOrNotFoundException;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.SQLUtils;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Manager class for the Application resources of an ADM
 *
 * @see AdmManager
 */
public class ApplicationManager
{
    private static final LoggerWrapper logger = LoggerWrapper.getInstance(ApplicationManager.class);

    // Connection to the DDRM repository
    private final Connection repoConn;

    /**
     * Initialises the ApplicationManager
     * @param repoConn - ddrm repository connection
     */
    public ApplicationManager(Connection repoConn)
    {
        this.repoConn = repoConn;
    }

    /**
     * Validates the following elements of the provided {@link Application}:
     * <ul>
     * <li>applicationShortName - max length 512
     * <li>applicationName - max length 512
     * <li>schemaName - max length 512
     * <li>description - max length 4000
     * </ul>
     *
     * If {@code createApplicationDetails} is null, return immediately as no validation can be performed on the object
     *
     * @param createApplicationDetails - {@link Application} submitted by the user
     */
    private static void validateLengths(Application createApplicationDetails)
    {
        // A null object is skipped here; validateCreateDetails dereferences it first, so a null
        // from that path throws before reaching this check.
        if (createApplicationDetails != null)
        {
            DMSUtils.validateStringParameterLength(
                "applicationShortName", createApplicationDetails.getApplicationShortName(),
                512);

            DMSUtils.validateStringParameterLength(
                "applicationName", createApplicationDetails.getApplicationName(),
                512);

            DMSUtils.validateStringParameterLength(
                "schemaName", createApplicationDetails.getSchemaName(),
                512);

            DMSUtils.validateStringParameterLength(
                "description", createApplicationDetails.getDescription(),
                4000);
        }
    }

    /**
     * Validates the details of the submitted {@link Application}:
     * <ul>
     * <li>Ensure applicationShortName, applicationName and schemaName are not null / empty
     * <li>Ensure applicationShortName, applicationName, schemaName and description are not greater than their respective
     *     limits
     * </ul>
     *
     * @param createApplicationDetails - {@link Application} submitted by the user
     */
    private static void validateCreateDetails(Application createApplicationDetails)
    {
        // Validate that all required parameters are present
        DMSUtils.validateParameters(
            new Parameter("applicationShortName", createApplicationDetails.getApplicationShortName()),
            new Parameter("applicationName", createApplicationDetails.getApplicationName()),
            new Parameter("schemaName", createApplicationDetails.getSchemaName())
        );

        // Presence is checked before length, so a missing required value is reported as missing
        // rather than as too long.
        validateLengths(createApplicationDetails);
    }

    /**
     * Creates an Application resource in the provided ADM
     * <p>Creating an Application resource requires the following steps:
     *   <ol>
     *   <li>Check to see if the ADM exists
     *   <li>Check to see if the Schema exists on the source target
     *   <li>Create an entry in {@code SYSMAN.DB_DDRM_APPLS}
     *   <li>Create an entry in {@code SYSMAN.DB_DDRM_TGT_ASSOCS} to map the schema to the source target
     *   </ol>
     *
     * @param admId - ID of the ADM for which the Application is being created
     * @param credential - {@link Credential} object for the admId
     * @param createApplicationDetails - {@link Application} details submitted by the user
     * @return - created {@link Application}
     * @throws RelatedResourceNotAuthorizedOrNotFoundException if the schema does not exist on the source target
     * @throws NotAuthorizedOrNotFoundException if the Application entry could not be created for the admId
     * @throws InternalServerException if the schema could not be mapped to the source target
     * @throws SQLException if the DDRM repository throws a SQLException when running the queries
     * @throws EMCredentialException if an error occurs retrieving the source connection for the ADM
     * @throws InvalidArgumentException if an error occurs retrieving the source connection for the ADM
     */
    public Application createApplication(String admId, Credential credential, Application createApplicationDetails)
        throws SQLException, EMCredentialException, InvalidArgumentException
    {
        // Validate the provided details of the destination schema mapping
        validateCreateDetails(createApplicationDetails);

        // Check to ensure the admId exists and is in the correct state to continue with this operation
        Adm adm = new AdmManager(repoConn).getAdm(admId);
        // This check and getAdm run outside the transaction, so the ADM state may change before
        // the inserts below.
        AdmManager.validateCanModifyAdm(adm);  // Check that the ADM is in the correct state for this operation to complete

        PreparedStatement preparedStatement = null;
        Savepoint savePoint = null;
        // The target connection is opened before the try block, so if getAdm or
        // validateCanModifyAdm throws above, no target connection is opened; once opened, it is
        // always closed in the finally block.
        Connection targetConnection = AdmManager.getSourceDbConnection(repoConn, admId, credential);
        try
        {
            // Check to ensure that the schema exists on the target database
            int schemaCount = SQLUtils.executeSingleIntResult(
                targetConnection, "SELECT COUNT(*) FROM sys.dba_users WHERE username = ?",
                new String[] { createApplicationDetails.getSchemaName() });
            // Usernames in dba_users are matched exactly as bound, with no case folding, so a
            // schema name is found only when it has the same case as the stored username.
            if (schemaCount == 0)
            {
                // Throw a NotAuthorisedOrNotFound Exception to indicate that the combination of ADMID and
                // SchemaName does not correspond to an existing entity in the DB
                throw new RelatedResourceNotAuthorizedOrNotFoundException(
                    DMSUtils.getStringFromDmsResourceBundle("SCHEMA_NOT_FOUND_ON_TARGET"));
            }

            // Enter a transaction and set a savepoint on the connection, so we can rollback changes
            repoConn.setAutoCommit(false);
            // The savepoint is taken only after the schema check, so a missing schema throws with
            // savePoint still null; the catch block passes that null to SQLUtils.rollback.
            // Auto-commit is also left off after this method returns, on success or failure.
            savePoint = repoConn.setSavepoint();

            // Create the application association in SYSMAN.DB_DDRM_APPLS
            preparedStatement = repoConn.prepareStatement("INSERT INTO sysman.db_ddrm_appls (ddrm_id, appl_name, appl_short_name, ops_name, user_comment) VALUES (?, ?, ?, ?, ?)");
            // The source is forced to USER_DEFINED before binding, so whatever the caller sent in
            // this field is overwritten, and the returned object carries this value.
            createApplicationDetails.setSource("USER_DEFINED");
            preparedStatement.setString(1, admId);
            preparedStatement.setString(2, createApplicationDetails.getApplicationName());
            preparedStatement.setString(3, createApplicationDetails.getApplicationShortName());
            preparedStatement.setString(4, createApplicationDetails.getSource());
            preparedStatement.setString(5, createApplicationDetails.getDescription());
            int applicationsCreated = preparedStatement.executeUpdate();
            // An INSERT ... VALUES either inserts one row or throws, so this branch is only
            // reached if executeUpdate reports zero rows without an error.
            if (applicationsCreated == 0)
            {
                throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle("ADM_NOT_FOUND", admId));
            }

            // Close the current PreparedStatement
            JDBCUtil.close(preparedStatement);
            // Reassign preparedStatement variable to hold the new one
            // Add the schema and application to DB_DDRM_TGT_ASSOCS
            preparedStatement = repoConn.prepareStatement("INSERT INTO sysman.db_ddrm_tgt_assocs (ddrm_id, ddrm_ref_tgt_id, appl_short_name, schema_name)     SELECT ddrm_id, tgt_id, ?, ? FROM (         SELECT UNIQUE(ddrm_ref_tgt_id) AS tgt_id, ddrm_id FROM sysman.db_ddrm_tgt_assocs WHERE ddrm_id = ?         UNION         SELECT ddrm_src_tgt_id AS tgt_id, ddrm_id FROM sysman.db_ddrm_defs WHERE ddrm_id = ?     )");
            preparedStatement.setString(1, createApplicationDetails.getApplicationShortName());
            preparedStatement.setString(2, createApplicationDetails.getSchemaName());
            preparedStatement.setString(3, admId);
            preparedStatement.setString(4, admId);
            int schemaMappings = preparedStatement.executeUpdate();
            // Zero rows means the ADM has neither a definition row nor any existing target
            // associations, even though the appls insert above succeeded; the throw sends that
            // insert back to the savepoint.
            if (schemaMappings == 0)
            {
                // Throw an InternalServerException - this is an error as it indicates
                // that we could not update DB_DDRM_TGT_ASSOCS correctly
                throw new InternalServerException();
            }

            // Commit the additions to DB_DDRM_APPLS and DB_DDRM_TGT_ASSOCS if we've not encountered an exception
            repoConn.commit();

            // Return the details of the created application to the user
            return createApplicationDetails;
        }
        catch (Exception exception)
        {
            // Roll back to the save point set in the try statement
            SQLUtils.rollback(repoConn, savePoint);

            // Rethrow the exception to the caller
            throw exception;
        }
        finally
        {
            // Close the connection to the target database
            JDBCUtil.close(targetConnection, preparedStatement);
        }
    }

    /**
     * Retrieves the details of an Application resource from the provided admId and applicationShortName.
     *
     * @param admId - ID of the ADM being queried
     * @param applicationShortName - the shortname that uniquely identifies the Application
     * @return - the application resource (if it exists)
     * @throws SQLException if the DDRM repository throws a SQLException when running the queries
     * @throws NotAuthorizedOrNotFoundException if no application exists with the provided details
     */
    public Application getApplication(String admId, String applicationShortName) throws SQLException
    {
        // Read-only lookup: the ADM's modifiable state is not checked.
        return getApplication(admId, applicationShortName, false);
    }

    /**
     * Retrieves the details of an Application resource from the provided admId and applicationShortName.
     * <p>
     * May also request the Application if it is to be modified.
     * If so, checks that the ADM is in a state that allows modification.
     *
     * @param admId - ID of the ADM being queried
     * @param applicationShortName - the shortname that uniquely identifies the Application
     * @param isForModify - whether or not the Application is to be modified
     * @return - the application resource (if it exists)
     * @throws SQLException if the DDRM repository throws a SQLException when running the queries
     * @throws NotAuthorizedOrNotFoundException if no application exists with the provided details
     */
    public Application getApplication(String admId, String applicationShortName, boolean isForModify)
        throws SQLException
    {
        DMSUtils.validateParameters(
            new Parameter("applicationShortName", applicationShortName)
        );

        // Check that the ADM being queried exists / the user has read access to it
        Adm adm = new AdmManager(repoConn).getAdm(admId);

        // Reads skip the state check so applications can still be viewed when the ADM cannot be
        // modified.
        if (isForModify)
        {
            AdmManager.validateCanModifyAdm(adm);
        }

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try
        {
            // Retrieve the application details together with its schema mapping on the source target
            preparedStatement = repoConn.prepareStatement("WITH mapping as     (SELECT c.ddrm_id, c.appl_short_name, c.schema_name         FROM sysman.db_ddrm_tgt_assocs c JOIN sysman.db_ddrm_defs d ON c.ddrm_id = d.ddrm_id AND c.ddrm_ref_tgt_id = d.ddrm_src_tgt_id         WHERE c.ddrm_id = ?)SELECT a.appl_name, a.appl_short_name, m.schema_name, a.ops_name, a.user_comment FROM mapping m JOIN sysman.db_ddrm_appls a ON m.ddrm_id = a.ddrm_id AND m.appl_short_name = a.appl_short_name AND a.appl_short_name = ?");
            preparedStatement.setString(1, admId);
            preparedStatement.setString(2, applicationShortName);
            resultSet = preparedStatement.executeQuery();

            // If no application is found, throw a not found exception
            if (!resultSet.next())
            {
                throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle(
                    "ADM_OR_APPLICATION_NOT_FOUND", admId, applicationShortName));
            }

            // Process resultSet to map it to an Application, then return it to the user
            Application application = Application.fromResultSet(resultSet);
            return application;
        }
        finally
        {
            // Close all resources relating to our database connection before we exit
            JDBCUtil.close(preparedStatement, resultSet);
        }
    }

    /**
     * Deletes an Application resource from the provided admId and applicationShortName.
     * <p>Since an application resource uses references from other tables, the deletion should be performed in the
     *  following steps:
     *       <ol>
     *       <li>Delete the sensitive data information associated with the Application
     *       <li>Delete the reference constraints and column group information associated with the Application
     *       <li>Delete the views and tables associated with the Application
     *       <li>Delete the user schema mapping associated to the Application
     *       <li>Delete the Application
     *       </ol>
     *
     * See {@link ApplicationManager#getApplication(String, String)} for getApplication details
     * @param admId - ID of the ADM being modified
     * @param applicationShortName - the shortname that uniquely identifies the Application being deleted
     * @throws SQLException if the DDRM repository throws a SQLException when running the queries
     * @throws NotAuthorizedOrNotFoundException if no application exists with the provided details
     */
    public void deleteApplication(String admId, String applicationShortName) throws SQLException
    {
        // Execute getApplication to ensure that:
        // 1) the ADM in question exists (we have permission to access it as per DMSUtils)
        // 2) the ADM is in a suitable state for us to modify it (as per getApplication)
        // 3) that the application in question has an entry in the DB (as defined by its applicationShortName)
        // If we encounter an error at any point in these steps, an exception will be thrown
        getApplication(admId, applicationShortName, true);

        // The reference-constraints delete below binds three values and builds its own array;
        // every other statement uses this two-element array of ADM id and short name.
        String[] bindVars = new String[] {
            admId,
            applicationShortName
        };

        // Dependent rows are deleted before the application row so that no rows referencing the
        // application remain once it is gone, whatever constraints exist between these tables.
        Savepoint savepoint = null;
        try
        {
            // Disable AutoCommit
            repoConn.setAutoCommit(false);
            // Create a savepoint to rollback to in the event of an error
            savepoint = repoConn.setSavepoint();

            // Delete sensitive data information associated with the application
            SQLUtils.executeDeleteQuery(repoConn,
                "DELETE FROM sysman.db_ddrm_sensitive_info WHERE ddrm_id = ? AND as_name = ?", bindVars);

            // Delete reference constraints associated with the application
            SQLUtils.executeDeleteQuery(
                repoConn, "DELETE FROM sysman.db_ddrm_ref_constraints WHERE ddrm_id = ? AND ((ref_as_name = ?) OR (PRI_AS_NAME = ?))",
                new String[]{admId, applicationShortName,
                applicationShortName});

            // Delete column groups associated with the application
            SQLUtils.executeDeleteQuery(repoConn,
                "DELETE FROM sysman.db_ddrm_col_grp WHERE ddrm_id = ? AND as_name = ?", bindVars);

            // Delete views associated with the application
            SQLUtils.executeDeleteQuery(repoConn, "DELETE FROM sysman.db_ddrm_views WHERE ddrm_id = ? AND as_name = ?",
                bindVars);

            // Delete tables associated with the application
            SQLUtils.executeDeleteQuery(repoConn, "DELETE FROM sysman.db_ddrm_tables WHERE ddrm_id = ? AND as_name = ?",
                bindVars);

            // Delete the associated schema to the application
            SQLUtils.executeDeleteQuery(repoConn,
                "DELETE FROM sysman.db_ddrm_tgt_assocs WHERE ddrm_id = ? AND appl_short_name = ?", bindVars);

            // Delete the entry for the application
            boolean result = SQLUtils.executeDeleteQuery(repoConn,
                "DELETE FROM sysman.db_ddrm_appls WHERE ddrm_id = ? AND appl_short_name = ?", bindVars);
            // getApplication has already confirmed the row exists, so a false result here points
            // to it having been removed concurrently; the throw rolls back the dependent deletes
            // above.
            if (!result)
            {
                throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle(
                        "ADM_OR_APPLICATION_NOT_FOUND", admId, applicationShortName));
            }

            // Commit the changes made
            repoConn.commit();
        }
        catch (Exception exception)
        {
            // Roll back to the save point set in the try statement
            SQLUtils.rollback(repoConn, savepoint);
            // Rethrow the exception to the caller
            throw exception;
        }
    }
}
