/*
 * Two stateless static helpers. getDesctTargetCDBName maps a source GUID to the name of its
 * successor target through a lineage table, using a connection the caller owns.
 * getProfileProcedureConfiguration looks up the latest procedure of a given name and creates a new
 * configuration for it, using the connection of the current execution context.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func.migration;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.metadata.ProcedureMetadataManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class MigrateDBtoPDBUtil
{
	/**
	 * The bound value is hex text that hextoraw converts before it is compared with oh_guid. Each
	 * matching lineage row is joined to the target whose GUID is its successor_oh_guid.
	 */
	public static final String GET_SUCCESSOR_CDB_FOR_SOURCE_CDB = "select t.target_name "
			+ "    from mgmt$target t, GP_DB_GI_OH_LINEAGE o where   o.successor_oh_guid=t.target_guid and " + " "
			+ " o.oh_guid= hextoraw(?)";

	/**
	 * The loop overwrites the name on every row, so the last row's name is returned, or null when
	 * there are no rows. Only the statement and result set are closed, and conn stays with the
	 * caller.
	 */
	public static String getDesctTargetCDBName(String srcCDBTargetGuid, Connection conn) throws SQLException
	{
		String destCDDetails = null;
		ResultSet rs = null;
		PreparedStatement stmt = null;

		try {
			String sql = GET_SUCCESSOR_CDB_FOR_SOURCE_CDB;

			stmt = conn.prepareStatement(sql);
			stmt.setString(1, srcCDBTargetGuid);
			rs = stmt.executeQuery();
			while (rs.next()) {
				destCDDetails = rs.getString(1);
			}
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		return destCDDetails;

	}

	public static ProcedureConfiguration getProfileProcedureConfiguration(String procName) throws PAFException,
			SQLException
	{
		ProcedureConfiguration profileConfiguration;

		// The factory is built on the execution context's connection, not on one that the caller
		// passes in.
		ProcedureManagerFactory factory = ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext()
				.getConnection());
		ProcedureMetadataManager metadataMgr = factory.getMetadataManager();
		Procedure profileProcedure = metadataMgr.getLatestOOBProcByName(procName);
		profileConfiguration = factory.getConfigurationManager().createProcedureConfiguration(profileProcedure);
		return profileConfiguration;
	}

}
