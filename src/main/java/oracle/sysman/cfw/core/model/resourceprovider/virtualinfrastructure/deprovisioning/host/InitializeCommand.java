/*
 * Builds the loop target list for host deprovisioning, with one iaas_adapter target per resource
 * provider that owns virtual machines on the given hosts. Host names come from the
 * inputTargetNames variable and go as a string array into a query joining virtual machines,
 * adapter instances, resource providers and host targets. Each new provider name starts a target,
 * whose properties, including the adapter's deprovision config, come from setTargetProperties.
 * Every row adds its host name to the current target's host list.
 */
package oracle.sysman.cfw.core.model.resourceprovider.virtualinfrastructure.deprovisioning.host;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

import oracle.sql.ARRAY;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwAction;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.VirtualMachineAdapterManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.action.AdapterActionContext;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.action.AdapterActionManager;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.instance.VirtualMachineAdapter;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.instance.VirtualMachineAdapterManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * This command will get the list of targets from host and their adapters and
 * create target list for looping.
 * 
 */
public class InitializeCommand extends AbstractHostDeProvisioningCommand {

	@Override
	public Object execute(Object[] params) throws CfwException {
		// table(?) unnests the bound array, so any number of host names go in as one parameter;
		// ordering by adapter instance keeps each adapter's rows together for the grouping loop.
		final String sql = "select vm.adapter_inst_id, rp.target_name, vm.host_guid, tgt.target_name host_target from "
				+ "cfw_vm_adpr_virtual_machine vm, cfw_vm_adpr_inst ad, cfw_rsrc_prov_insts rp, mgmt_targets tgt where "
				+ "vm.adapter_inst_id = ad.adapter_inst_id and "
				+ "ad.rsrc_prov_inst_id = rp.rsrc_prov_inst_id and "
				+ "tgt.target_guid = vm.host_guid and "
				+ "tgt.target_name in (select column_value from table(?)) "
				+ "order by ad.adapter_inst_id";

		ARRAY hostGuidARRAY = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String adapterName = null;
		List targetGuidList = getListData(HOST_TARGET_NAME_LIST);
		Target tgt = null;

		TargetList tgtList = this.executionContext.getExecutionData()
				.getTargetList(ADAPTER_INSTANCE_TARGET_LIST);

		List<String> hostTargetName=new LinkedList<String>();
		
		try {
			// Each element must be a ScalarValue; its actual value is the host name bound into the
			// query.
			for (Object targetName : targetGuidList) {
				hostTargetName.add(((ScalarValue)targetName).getActualValue());
			}
			
			ps = connection.prepareStatement(sql);

			// Convert the List to Array
			hostGuidARRAY = JDBCUtil.getArray(connection,
					"SMP_EMD_STRING_ARRAY", hostTargetName
							.toArray(new String[0]));

			ps.setArray(1, hostGuidARRAY);
			rs = ps.executeQuery();
			while (rs.next()) {
				// A target starts on the first row and whenever the provider name differs,
				// ignoring case, from the previous row's. Example: rows (1, A, h1), (1, A, h2),
				// (2, B, h3) give target A with hosts [h1, h2] and target B with [h3]. Only
				// adjacent rows are merged.
				if (adapterName == null
						|| !(rs.getString("target_name")
								.equalsIgnoreCase(adapterName))) {
					tgt = tgtList.createTarget();
					tgt.setName(rs.getString("target_name"));
					tgt.setType("iaas_adapter");
					// When the adapter has no deprovision action, the target is built but not
					// added; following rows with that name still append hosts to it.
					if (this.setTargetProperties(rs, tgt)) {
						tgtList.add(tgt);
					}
					adapterName = rs.getString("target_name");
				}
				// get the property =HOST_TARGET_GUID
				ListValue list = (ListValue) tgt
						.getProperty(TARGET_LIST_HOST_PROPERTY_LIST);
				list.add(this.procedureManager.createScalarValue(rs
						.getString("host_target")));
			}
			connection.commit();
		} catch (SQLException e) {
			throw new CfwException(e.getMessage(), e);
		}catch (LockedVariableException e) {
			throw new CfwException(e.getMessage(), e);
		} finally {
			// Statement and result set are closed on every path, failures included.
			JDBCUtil.close(ps, rs);
		}
		return null;
	}

	/**
	 * Fills a new target's properties from the current row and returns whether the adapter type
	 * has a deprovision action; false makes the caller drop the target. It sets the adapter id and
	 * an empty host list, looks up the adapter and its deprovision action, creates a context and
	 * takes the action's procedure configuration. The adapter id and this step's executionId are
	 * written into that configuration, which is then stored on the target under DP_CONFIG_DATA.
	 */
	private boolean setTargetProperties(ResultSet rs, Target tgt)
			throws CfwException {
		long adapterInstanceId = 0;

		VirtualMachineAdapterManager vmAdapterManager = null;
		AdapterActionManager actionManager = null;
		AdapterActionContext context = null;
		CfwActionConfiguration configuration = null;
		VirtualMachineAdapter adapter = null;
		ProcedureConfiguration procConfig = null;

		try {
			adapterInstanceId = rs.getLong("adapter_inst_id");

			// Properties addition
			tgt.setProperty(ADAPTER_INSTANCE_ID, this.procedureManager
					.createScalarValue(adapterInstanceId + ""));
			tgt.setProperty(TARGET_LIST_HOST_PROPERTY_LIST, this.procedureManager.createListValue());

			// Configuration addition to the target
			vmAdapterManager = VirtualMachineAdapterManagerFactory
					.getFactoryInstance().getVirtualMachineAdapterManager();

			// Get the Action manager
			actionManager = (AdapterActionManager) CfwActionManagerFactory
					.getFactoryInstance().getCfwActionManager(
							CfwEntityType.VIRTUALIZATION_INFRA_ADAPTER);

			// Get Adapter information
			adapter = vmAdapterManager.getAdapterDetails(adapterInstanceId);

			// The action is found by the adapter's own type, so each adapter kind supplies its own
			// deprovision action.
			CfwAction deProvisionAction = actionManager.getAction(adapter
					.getAdapterType(),
					CfwEntityType.VIRTUALIZATION_INFRA_ADAPTER,
					CfwActionType.ADAPTER_ACTION_DE_PROVISION.getType());

			if (deProvisionAction == null) {
				writeError("Delete VM Action is Registered for " + tgt.getName());
				
				return false;
			}
			
			// get the action context based on the AdapterID and Action
			context = actionManager.createContext(adapter, deProvisionAction);

			// get the config data of action and add that as variable in the
			// tgt only
			configuration = context.getOperationDetails().getConfiguration();

			// convert to ProcedureConfiguration
			procConfig = (ProcedureConfiguration) ((ServiceTemplateConfiguration) configuration)
					.getConfigDataObject();

			// Writing the ids into the action's config leaves each target with a config bound to
			// its adapter and to this run's execution id.
			this.setScalarData(ADAPTER_INSTANCE_ID, adapterInstanceId + "",
					procConfig.getConfigData());

			this.setScalarData(EXECUTION_ID, this
					.getVariableValueAsString(EXECUTION_ID), procConfig
					.getConfigData());

			// now set the config data to the target
			tgt.setProperty(ADAPTER_DELETE_ACTION_CONFIG, procConfig
					.getConfigData());
			return true;

		} catch (SQLException e) {
			// Both checked failures are wrapped so callers see only CfwException.
			throw new CfwException(e);
		} catch (LockedVariableException e) {
			throw new CfwException(e);
		}
	}

}
