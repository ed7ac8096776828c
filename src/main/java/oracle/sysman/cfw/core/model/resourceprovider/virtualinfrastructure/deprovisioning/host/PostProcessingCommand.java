/*
 * Cleans up after host deprovisioning by finding the agent targets on the given hosts and removing
 * them in one batch. It then deletes the virtual machine records for those hosts through a stored
 * procedure. The host names come from params[1] as a list of strings, bound as a string array.
 */
package oracle.sysman.cfw.core.model.resourceprovider.virtualinfrastructure.deprovisioning.host;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

import oracle.sql.ARRAY;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Post processing command
 * 
 */
public class PostProcessingCommand extends AbstractHostDeProvisioningCommand {

	@Override
	public Object execute(Object[] params) throws CfwException {

		ARRAY hostGuidARRAY = null;
		PreparedStatement ps = null;
		CallableStatement cs = null;
		ResultSet rs = null;
		ResultSet rs1 = null;

		// Only agent targets of type oracle_emd whose host_name matches one of the bound names are
		// selected.
		final String sql = "select target_name, target_type, target_guid from mgmt_targets where host_name in (select column_value from table(?)) and TARGET_TYPE='oracle_emd'";
		final String deleteVMSQL = "{call cfw_vm_adapter_inst.delete_virtual_machine(?)}";

		// Get the parameters
		List targetGuidList = (List) params[1];

		List<String> agentTargetNames = new LinkedList<String>();

		try {
			ps = connection.prepareStatement(sql);
			cs = connection.prepareCall(deleteVMSQL);

			// Convert the List to Array
			hostGuidARRAY = JDBCUtil.getArray(connection,
					"SMP_EMD_STRING_ARRAY", targetGuidList
							.toArray(new String[0]));

			ps.setArray(1, hostGuidARRAY);
			rs = ps.executeQuery();
			while (rs.next()) {
				agentTargetNames.add(rs.getString("target_name"));
			}

			writeOutput("Removing "+agentTargetNames.size()+" Targets");
			this.deleteAgentTarget(agentTargetNames, true);
			writeOutput("Targets Cleaned.");		
			
			writeOutput("Cleaning Virtual Machine Data");
			// The procedure call is skipped for an empty host list; the agent cleanup above still
			// runs and removes nothing.
			if (!targetGuidList.isEmpty()) {
				hostGuidARRAY = JDBCUtil.getArray(connection,"CFW_VAR_ARRAY", targetGuidList.toArray(new String[0]));
				cs.setArray(1, hostGuidARRAY);
				rs1 = cs.executeQuery();
			}

			
			writeOutput("Virtual Machine Data Cleaned");
			
		} catch (SQLException e) {
			throw new CfwException(e.getMessage(), e);
		} finally {
			JDBCUtil.close(ps, rs);
			JDBCUtil.close(cs, rs1);
		}
		return null;
	}

	/**
	 * Calls the cleanup procedure once per agent name in one batch and commits it as a single
	 * transaction. On SQLException it rolls back and rethrows, and the connection's prior
	 * auto-commit setting is restored either way.
	 */
	private void deleteAgentTarget(final List<String> agtTargetNames,
			final boolean syncOp) throws SQLException {
		CallableStatement stmt = null;
		String DELETE_AGENT = "begin mgmt_admin.cleanup_agent(?, ?, ?); end;";
		int counter = 1;
		boolean autoCommit = true;

		try {
			autoCommit = this.connection.getAutoCommit();
			this.connection.setAutoCommit(false);
			stmt = connection.prepareCall(DELETE_AGENT);

			stmt.clearParameters();
			for (String agtTargetName : agtTargetNames) {
				// Reset for each name so every batch entry binds positions 1 to 3: the name, 0,
				// and the sync flag.
				counter = 1;
				stmt.setString(counter++, agtTargetName);
				stmt.setInt(counter++, 0);
				stmt.setBoolean(counter++, syncOp);
				stmt.addBatch();
			}
			stmt.executeBatch();
			connection.commit();

		} catch (SQLException e) {
			JDBCUtil.forceTransactionRollback(connection);
			throw e;
		} finally {
			JDBCUtil.close(stmt);
			try {
				// A failure while restoring auto-commit is ignored so it cannot replace the result
				// or the exception from the block above.
				this.connection.setAutoCommit(autoCommit);
			} catch (Exception ex) {
				// ignored
			}
		}
	}
}
