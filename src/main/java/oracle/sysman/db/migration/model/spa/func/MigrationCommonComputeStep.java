/*
 * Base class for migration compute steps that holds the target instance and opens a database
 * connection to it. The credentials come from the step's DATABASE_CREDENTIAL variable. Errors go
 * through logError, which writes to the job log and then always throws ProcedureException.
 */
package oracle.sysman.db.migration.model.spa.func;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provisioning.model.datapump.ExportDataFactory;
import oracle.sysman.db.provisioning.model.datapump.api.RemoteDatabaseConnection;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

/**
 * This class contains utility methods used by other classes in the 'oracle.sysman.db.migration.model.spa.func' package
 *
 */
public abstract class MigrationCommonComputeStep extends DbProvCommonComputeStep {
	/**
	 * Left null here, so a subclass must set it before getRemoteDatabaseConnection is called,
	 * because every lookup there reads its name and type.
	 */
	protected TargetInstance m_targetInstance = null;

	/**
	 * Utility method to get a RemoteDatabaseConnection to the target database
	 */
	protected Connection getRemoteDatabaseConnection() throws ProcedureException {
		EMCredentialReference dbCredRef = null;
		RemoteDatabaseConnection rconn = null;
		Connection conn = null;

		try {
			// First resolves which preferred credential set applies to the credential variable on
			// this target, then uses that set name to fetch the credential reference passed to the
			// connection factory.
			String prefCredSetName = ConfigUtil.getAvailablePreferredCredentialSet(getVariableValueAsString(SpaProcedureVariables.DATABASE_CREDENTIAL), m_targetInstance.getName(), m_targetInstance.getType(), false);
			dbCredRef = ConfigDataUtil.getCredentialReference(getVariableValueAsString(SpaProcedureVariables.DATABASE_CREDENTIAL), m_targetInstance.getName(), m_targetInstance.getType(), prefCredSetName);
			rconn = ExportDataFactory.instance().getRemoteDatabaseConnection(m_targetInstance.getName(), m_targetInstance.getType(), dbCredRef);
			conn = rconn.createConnection();
		}
		catch (EMCredentialException e) {
			// Each catch hands off to logError, which throws, so the method either returns the
			// result of createConnection or raises ProcedureException with the original cause.
			logError("Error occured while getching database credentials. " + e.getMessage(), e);
		}
		catch (SQLException e) {
			logError("Exception occured while creating the connection. " + e.getMessage(), e);
		}
		catch (TargetException e) {
			logError("Unable to connect to the database. " + e.getMessage(), e);
		}
		return conn;
	}

	/**
	 * Utility method used to log error message to JOB logs
	 */
	protected void logError(String message, Exception e) throws ProcedureException {
		writeErrMsgToJobLog(message);
		// Throwing straight after logging means callers cannot continue past an error reported
		// through this method.
		throw new ProcedureException(message, e);
	}

	/**
	 * Utility method used to log error message to JOB logs
	 */
	protected void logError(String message) throws ProcedureException {
		// Reports the error with no cause exception attached.
		logError(message, null);
	}
}
