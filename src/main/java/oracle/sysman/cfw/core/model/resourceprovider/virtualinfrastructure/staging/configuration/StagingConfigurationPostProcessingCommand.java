/*
 * Finishes configuring one staging server by clearing its IS_CONFIG_RUNNING flag and recording in
 * IS_CONFIGURED whether configuration succeeded. The outcome is read from the states of the first
 * two child steps of this step's parent. The update matches only a row that is still running and
 * not configured, so it changes nothing for rows the initialize command did not claim.
 */
package oracle.sysman.cfw.core.model.resourceprovider.virtualinfrastructure.staging.configuration;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.VirtualMachineAdapterManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.instance.VirtualMachineAdapterManager;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.Status;

/**
 * PostProcessingCommand updates the status of staging configured for a given adapter type.
 */
public class StagingConfigurationPostProcessingCommand extends AbstractStagingConfigurationCommand
{
	@Override
	public Object execute(Object[] params)  throws CfwException
	{
		final String  updateSQL         = "UPDATE CFW_VM_ADPR_STAGING_CNF_ST SET IS_CONFIG_RUNNING = 0, IS_CONFIGURED = ? WHERE STAGING_ID         = ? "
				+ "AND ADAPTER_DEF_ID       = (select def.adapter_def_id from cfw_vm_adpr_defns def where def.name = ? ) AND IS_CONFIGURED        = 0 AND IS_CONFIG_RUNNING    = 1 ";
		
		PreparedStatement       ps                  = null;
		ResultSet               rs					= null;
		// params[0] is the staging id and params[1] the adapter instance id, both as strings. The
		// instance id is used only to find the type name when init did not supply one.
		adapterInstanceId = Long.parseLong((String) params[1]);
		long stagingId    = Long.parseLong((String) params[0]);
		VirtualMachineAdapterManager vmAdapterManager = null;

		boolean op_status = false;

		if (adapterTypeName == null || adapterTypeName.isEmpty()) {
			vmAdapterManager  = VirtualMachineAdapterManagerFactory.getFactoryInstance().getVirtualMachineAdapterManager();
			adapterTypeName   = vmAdapterManager.getAdapterType(adapterInstanceId);
		}

		// The last non-skipped of the first two sibling steps decides the configuration status
		List<StepState> currentExecutionState = executionContext.getCurrentState().getParent().getChildren();
		// Index 1 is checked before index 0: COMPLETED gives true, any other non-skipped status
		// gives false, and SKIPPED defers to index 0. So [COMPLETED, SKIPPED] gives true, while
		// two skipped steps leave false.
		for (int i = 1; i >= 0; i--) {
			if (Status.SKIPPED.equals(currentExecutionState.get(i).getStatus())) {
				continue;
			} else if (Status.COMPLETED.equals(currentExecutionState.get(i).getStatus())) {
				op_status = true;
				break;
			} else {
				op_status = false;
				break;
			}
		}

		try {
			ps = connection.prepareStatement(updateSQL);

			// The status is bound to IS_CONFIGURED, and the row count returned by executeUpdate is
			// ignored.
			ps.setBoolean(1, op_status); 
			ps.setLong(2, stagingId);
			ps.setString(3, adapterTypeName);

			ps.executeUpdate();
		} catch (SQLException e) {
			throw new CfwException(e);
		}
		finally {
			JDBCUtil.close(ps,rs);
		}

		return null; 
	}
}
