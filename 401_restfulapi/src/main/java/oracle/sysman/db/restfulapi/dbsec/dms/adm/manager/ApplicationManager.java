/*
 * Creates, reads and deletes the applications registered under an ADM, storing them in repository
 * tables reached through one shared connection. createApplication validates the input and the ADM,
 * confirms the schema exists on the ADM's source database over a separate connection, then inserts
 * the application row and its schema mappings in one repository transaction. getApplication reads
 * an application back by joining it with the schema mapping of the ADM's source target.
 * deleteApplication loads the application with the modify check, then removes rows from related
 * tables before the application row. Both write paths turn off auto-commit, set a savepoint, and
 * roll back to it on any exception before rethrowing.
 */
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

public class ApplicationManager
{
	private static final LoggerWrapper logger = LoggerWrapper.getInstance(ApplicationManager.class);

	/**
	 * Caller-supplied repository connection used by every query here; the write methods switch its
	 * auto-commit off.
	 */
	private final Connection repoConn;

	public ApplicationManager(Connection repoConn)
	{
		this.repoConn = repoConn;
	}

	/**
	 * A null application is skipped; otherwise the three names are capped at 512 and the
	 * description at 4000.
	 */
	private static void validateLengths(Application application)
	{
		if (application != null)
		{
			DMSUtils.validateStringParameterLength("applicationShortName", application.getApplicationShortName(), 512);
			DMSUtils.validateStringParameterLength("applicationName", application.getApplicationName(), 512);
			DMSUtils.validateStringParameterLength("schemaName", application.getSchemaName(), 512);
			DMSUtils.validateStringParameterLength("description", application.getDescription(), 4000);
		}
	}

	/**
	 * The three names must be present, while description is only length-checked. A null details
	 * object fails on the first getter.
	 */
	private static void validateCreateDetails(Application createApplicationDetails)
	{
		DMSUtils.validateParameters(
			new Parameter("applicationShortName", createApplicationDetails.getApplicationShortName()),
			new Parameter("applicationName", createApplicationDetails.getApplicationName()),
			new Parameter("schemaName", createApplicationDetails.getSchemaName()));
		validateLengths(createApplicationDetails);
	}

	/**
	 * The same details object is updated and returned, with source set.
	 */
	public Application createApplication(String admId, Credential credential, Application createApplicationDetails) throws SQLException, EMCredentialException, InvalidArgumentException
	{
		/*
		 * Validate the input parameters.
		 */
		validateCreateDetails(createApplicationDetails);

		/*
		 * Check that the given ADM exists and can be modified.
		 */
		Adm adm = (new AdmManager(repoConn)).getAdm(admId);
		// The ADM is checked before the source database connection is opened, so a missing or
		// locked ADM never opens one.
		AdmManager.validateCanModifyAdm(adm);

		PreparedStatement preparedStatement = null;
		Savepoint savePoint = null;

		// Opened before the try, so it is closed in the finally even when the schema check throws.
		Connection targetConnection = AdmManager.getSourceDbConnection(this.repoConn, admId, credential);

		try
		{
			/*
			 * Check whether the supplied schema name exists on the source target.
			 */
			int schemaCount = SQLUtils.executeSingleIntResult(
				targetConnection,
				"SELECT COUNT(*) FROM sys.dba_users WHERE username = ?",
				new String[] { createApplicationDetails.getSchemaName() });

			// A zero count means the schema name, bound as given, matched no username in
			// sys.dba_users on the source database.
			if (schemaCount == 0)
			{
				throw new RelatedResourceNotAuthorizedOrNotFoundException(
					DMSUtils.getStringFromDmsResourceBundle("SCHEMA_NOT_FOUND_ON_TARGET"));
			}

			// The savepoint is taken only after the schema check on the source target, so nothing
			// is written to the repository unless the schema exists there. Auto-commit is turned
			// off first, since a savepoint cannot be set in auto-commit mode.
			this.repoConn.setAutoCommit(false);
			savePoint = this.repoConn.setSavepoint();

			/*
			 * Insert into the db_ddrm_appls table.
			 */
			preparedStatement = this.repoConn.prepareStatement(
				"INSERT INTO sysman.db_ddrm_appls (ddrm_id, appl_name, appl_short_name, ops_name, user_comment) VALUES (?, ?, ?, ?, ?)");
			// Applications created here are always user defined.
			createApplicationDetails.setSource("USER_DEFINED");

			preparedStatement.setString(1, admId);
			preparedStatement.setString(2, createApplicationDetails.getApplicationName());
			preparedStatement.setString(3, createApplicationDetails.getApplicationShortName());
			preparedStatement.setString(4, createApplicationDetails.getSource());
			preparedStatement.setString(5, createApplicationDetails.getDescription());

			int applicationsCreated = preparedStatement.executeUpdate();

			// An insert that affects no rows is reported as the ADM not being found.
			if (applicationsCreated == 0)
			{
				throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle("ADM_NOT_FOUND", admId));
			}

			// The first statement is closed here because the variable is reused and the finally
			// block only closes the last statement it holds.
			JDBCUtil.close(preparedStatement);

			/*
			 * Map the application to the specified schema name for every target associated with the ADM,
			 * including its source target.
			 */
			preparedStatement = this.repoConn.prepareStatement(
				"INSERT INTO sysman.db_ddrm_tgt_assocs (ddrm_id, ddrm_ref_tgt_id, appl_short_name, schema_name) " +
					"    SELECT ddrm_id, tgt_id, ?, ? FROM ( " +
					"        SELECT UNIQUE(ddrm_ref_tgt_id) AS tgt_id, ddrm_id FROM sysman.db_ddrm_tgt_assocs WHERE ddrm_id = ? " +
					"        UNION " +
					"        SELECT ddrm_src_tgt_id AS tgt_id, ddrm_id FROM sysman.db_ddrm_defs WHERE ddrm_id = ? " +
					"    )");

			preparedStatement.setString(1, createApplicationDetails.getApplicationShortName());
			preparedStatement.setString(2, createApplicationDetails.getSchemaName());
			preparedStatement.setString(3, admId);
			preparedStatement.setString(4, admId);

			int schemaMappings = preparedStatement.executeUpdate();

			/*
			 * Insist that it is not 0.
			 */
			if (schemaMappings == 0)
			{
				throw new InternalServerException();
			}

			this.repoConn.commit();

			return createApplicationDetails;
		}
		catch (Exception e)
		{
			// When the failure came before the savepoint was set, such as a missing schema,
			// savePoint is still null.
			SQLUtils.rollback(this.repoConn, savePoint);
			throw e;
		}
		finally
		{
			// Both the source database connection and the last statement are closed on every exit
			// path.
			JDBCUtil.close(targetConnection, preparedStatement);
		}
	}

	/**
	 * Plain read with no check that the ADM can be modified.
	 */
	public Application getApplication(String admId, String applicationId) throws SQLException
	{
		return getApplication(admId, applicationId, false);
	}

	/**
	 * With isForModify true, the ADM must also pass the modify check before the query runs.
	 */
	public Application getApplication(String admId, String applicationId, boolean isForModify) throws SQLException
	{
		DMSUtils.validateParameters(new Parameter("applicationId", applicationId));

		/*
		 * Validate the given ADM ID.
		 */
		Adm adm = (new AdmManager(repoConn)).getAdm(admId);

		/*
		 * Validate the given ADM state.
		 */
		if (isForModify)
		{
			AdmManager.validateCanModifyAdm(adm);
		}

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try
		{
			/*
			 * Set up a query that gets all the application details of a given application registered with
			 * an ADM.
			 */
			preparedStatement = this.repoConn.prepareStatement(
				"WITH mapping " +
					"    AS (SELECT c.ddrm_id, c.appl_short_name, c.schema_name " +
					"        FROM sysman.db_ddrm_tgt_assocs c JOIN sysman.db_ddrm_defs d " +
					"            ON c.ddrm_id = d.ddrm_id AND c.ddrm_ref_tgt_id = d.ddrm_src_tgt_id " +
					"        WHERE c.ddrm_id = ?)" +
					"SELECT a.appl_name, a.appl_short_name, m.schema_name, a.ops_name, a.user_comment " +
					"FROM mapping m JOIN sysman.db_ddrm_appls a " +
					"    ON m.ddrm_id = a.ddrm_id AND m.appl_short_name = a.appl_short_name AND a.appl_short_name = ?");

			int pos = 0;
			preparedStatement.setString(++pos, admId);
			// The application ID is converted to a short name, which is the key the tables use.
			preparedStatement.setString(++pos, Application.getShortNameFromId(applicationId));

			resultSet = preparedStatement.executeQuery();

			// Only the first row is read; no row means the ADM or application is absent.
			if (resultSet.next())
			{
				return Application.fromResultSet(resultSet);
			}
			else
			{
				/*
				 * No access allowed or the ADM or the application do not exist.
				 */
				throw new NotAuthorizedOrNotFoundException(
					DMSUtils.getStringFromDmsResourceBundle("ADM_OR_APPLICATION_NOT_FOUND", admId, applicationId));
			}

		}
		finally
		{
			JDBCUtil.close(preparedStatement, resultSet);
		}
	}

	public void deleteApplication(String admId, String applicationId) throws SQLException
	{
		// This call applies the modify check and throws when the application is absent, before any
		// savepoint is taken.
		Application application = getApplication(admId, applicationId, true);
		String applicationShortName = application.getApplicationShortName();
		String[] bindVars = new String[] { admId, applicationShortName };

		Savepoint savepoint = null;
		try
		{
			this.repoConn.setAutoCommit(false);
			// All seven deletes share this savepoint, so a failure in any of them undoes the
			// earlier ones.
			savepoint = this.repoConn.setSavepoint();

			SQLUtils.executeDeleteQuery(
				this.repoConn, "DELETE FROM sysman.db_ddrm_sensitive_info WHERE ddrm_id = ? AND as_name = ?",
				bindVars);
			// The short name is bound twice because the application can appear on either side of a
			// constraint.
			SQLUtils.executeDeleteQuery(
				this.repoConn,
				"DELETE FROM sysman.db_ddrm_ref_constraints WHERE ddrm_id = ? AND ((ref_as_name = ?) OR (PRI_AS_NAME = ?))",
				new String[] { admId, applicationShortName, applicationShortName });
			SQLUtils.executeDeleteQuery(
				this.repoConn,
				"DELETE FROM sysman.db_ddrm_col_grp WHERE ddrm_id = ? AND as_name = ?", bindVars);
			SQLUtils.executeDeleteQuery(
				this.repoConn,
				"DELETE FROM sysman.db_ddrm_views WHERE ddrm_id = ? AND as_name = ?", bindVars);
			SQLUtils.executeDeleteQuery(
				this.repoConn,
				"DELETE FROM sysman.db_ddrm_tables WHERE ddrm_id = ? AND as_name = ?", bindVars);
			SQLUtils.executeDeleteQuery(
				this.repoConn,
				"DELETE FROM sysman.db_ddrm_tgt_assocs WHERE ddrm_id = ? AND appl_short_name = ?", bindVars);

			// Only this delete's result is checked, since the earlier tables may hold no rows for
			// the application.
			boolean result = SQLUtils.executeDeleteQuery(
				this.repoConn,
				"DELETE FROM sysman.db_ddrm_appls WHERE ddrm_id = ? AND appl_short_name = ?", bindVars);

			if (!result)
			{
				throw new NotAuthorizedOrNotFoundException(
					DMSUtils.getStringFromDmsResourceBundle("ADM_OR_APPLICATION_NOT_FOUND", admId, applicationId));
			}

			this.repoConn.commit();
		}
		catch (Exception e)
		{
			// The delete is undone back to the savepoint, and the original exception is rethrown.
			SQLUtils.rollback(this.repoConn, savepoint);
			throw e;
		}
	}
}
