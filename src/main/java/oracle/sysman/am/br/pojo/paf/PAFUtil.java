package oracle.sysman.am.br.pojo.paf;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Utility for PAF
 */
public class PAFUtil {

	private static final Logger m_logger = Logger.getLogger(PAFUtil.class);

	/**
	 * Checks the ZDLRA DP presence.
	 * @param connection connection
	 * @return Return TRUE if the ZDLRA DP has been registered before. 
	 * Return FALSE if the ZDLRA DP has never been registered.
	 * @throws PAFException in case of problems
	 */
	public static Boolean isCondifgureNzdlDPRegistered(final Connection connection) throws PAFException, SQLException {
		// A null or already closed connection is rejected before any lookup, so a false result
		// always means the procedure was not found, never that the connection was unusable.
		if (connection == null) {
			throw new IllegalArgumentException("Connection is null");
		}
		if (connection.isClosed()) {
			throw new IllegalArgumentException("Connection is closed");
		}

		//Obtain the deployment procedure by name
		ProcedureManager procedureManager = ProcedureManagerFactory.instance(connection).getManager();
		Procedure configNzdlSettingsProcedure = procedureManager.getLatestProcedureByName("ConfigureNzdlAm");

		// Absence of any version of ConfigureNzdlAm is the only case that yields false; an
		// existing procedure of any version counts as registered.
		if (configNzdlSettingsProcedure == null) {
			m_logger.fine("DP name: ConfigureNzdlAm is not available");
			return Boolean.FALSE;
		}
		return Boolean.TRUE;
	}
}
