/*
 * Claims the staging servers listed in the stagingIds variable for one adapter type and turns each
 * claimed one into a target of the stagingServerList target list. execute resolves the adapter
 * type and builds the staging setup action context to reach the service template's config data. It
 * then runs a PL/SQL block whose single UPDATE sets IS_CONFIG_RUNNING to 1 on rows neither
 * configured nor running, returning their ids. Only those returned ids become targets, each
 * carrying its stagingId and the shared config data. The post-processing command's update matches
 * only rows left in this running state.
 */
package oracle.sysman.cfw.core.model.resourceprovider.virtualinfrastructure.staging.configuration;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.LinkedList;
import java.util.List;

import oracle.sql.ARRAY;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwAction;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.VirtualMachineAdapterManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.action.AdapterActionContext;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.action.AdapterActionManager;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.StagingServer;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.instance.VirtualMachineAdapter;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.instance.VirtualMachineAdapterManager;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.type.VirtualMachineAdapterTypeManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.sdkImpl.cfw.core.servicetemplate.DpServiceTemplateConfiguration;

/**
 * InitializeCommand fetches the staging ids which match the adaptor type and are not yet configured.
 * It fills the target list stagingServerList.
 */
public class StagingConfigurationInitializeCommand extends AbstractStagingConfigurationCommand
{
	@Override
	public Object execute(Object[] params) throws CfwException
	{

		//Fetch the staging id for which config is to be invoked.
		final String sql = "Declare    p_id_array CFW_NUMBER_ARRAY;"
				+ "    FUNCTION get_result("
				+ "    p_staging_ids CFW_NUMBER_ARRAY,"
				+ "    p_adapter_type_name VARCHAR2 ) Return CFW_NUMBER_ARRAY"
				+ "    As"
				+ "    l_id_array CFW_NUMBER_ARRAY;"
				+ " Begin"
				+ "    UPDATE CFW_VM_ADPR_STAGING_CNF_ST"
				+ "    SET IS_CONFIG_RUNNING = 1"
				+ "    WHERE STAGING_ID         in  (select column_value from table(p_staging_ids))"
				+ "    AND ADAPTER_DEF_ID       = (select def.adapter_def_id from cfw_vm_adpr_defns def where def.name = p_adapter_type_name )"
				+ "    AND IS_CONFIGURED        = 0"
				+ "    AND IS_CONFIG_RUNNING    = 0"
				+ "   Returning STAGING_ID bulk collect into l_id_array;"
				+ "    return l_id_array;"
				+ " END get_result;"
				+ " Begin"
				+ "    p_id_array := ?;"
				+ "    ? := get_result(p_id_array,?);"
				+ " END;";
		
		CallableStatement       cs                          = null;
		ResultSet               rs                          = null;
		List<Object>            stagingIds                  = null;
		Target                  target                      = null;
		VirtualMachineAdapterManager vmAdapterManager        = null;
		VirtualMachineAdapterTypeManager vmAdapterTypeManager= null;
		AdapterActionManager     adprAcMgr                   = null;
		VirtualMachineAdapter	adapterInstance				= null;
		CfwAction				action						= null;
		AdapterActionContext	context						= null;
		StagingServer           stageServer                 = null;
		
		ARRAY                   stagingIdARRAY       = null;
		ARRAY                   resultIdARRAY        = null;
		
		try{
			vmAdapterManager = VirtualMachineAdapterManagerFactory.getFactoryInstance().getVirtualMachineAdapterManager();
			adprAcMgr        = (AdapterActionManager)CfwActionManagerFactory.getFactoryInstance().getCfwActionManager(CfwEntityType.VIRTUALIZATION_INFRA_ADAPTER);
			vmAdapterTypeManager = VirtualMachineAdapterManagerFactory.getFactoryInstance().getVirtualMachineAdapterTypeManager();
			// adapterTypeName is set by init only when no adapter id was given; otherwise it is
			// looked up here from the instance. When it came from init, adapterInstance stays null
			// and is passed as such to createContext.
			if (adapterTypeName == null || adapterTypeName.isEmpty()) {
				adapterInstance  = vmAdapterManager.getAdapterDetails(adapterInstanceId);
				adapterTypeName  = adapterInstance.getAdapterType();
			}			
			action        = adprAcMgr.getAction(adapterTypeName, CfwEntityType.VIRTUALIZATION_INFRA_ADAPTER, CfwActionType.ADAPTER_ACTION_STAGING_SETUP.getType());
			context       = adprAcMgr.createContext(adapterInstance, action);
			
			// The staging setup action's operation details supply the
			// DpServiceTemplateConfiguration whose config data is attached to every target below.
			DpServiceTemplateConfiguration config        = (DpServiceTemplateConfiguration)context.getOperationDetails().getConfiguration();
			ConfigData     stageConfigData   = config.getConfigDataObject().getConfigData();
			List<Long>     Ids               = new LinkedList<>();
			
			// When the stagingIds variable is absent, no statement runs and no target is added.
			stagingIds   = getListData("stagingIds");
			if (stagingIds != null) {
				// Bind positions follow the placeholders in the block. Position 1 is the input id
				// array, 2 receives get_result's return as a CFW_NUMBER_ARRAY, and 3 is the
				// adapter type name.
				cs = connection.prepareCall(sql);

				//Register out parameter
				cs.registerOutParameter(2, Types.ARRAY, "CFW_NUMBER_ARRAY");
				for(Object stagingId : stagingIds)
				{
					// Entries may be ScalarValue wrappers or plain objects; getValue reduces
					// either to text, so a ScalarValue holding "42" becomes 42L.
					Ids.add(Long.parseLong(getValue(stagingId)));
				}
				stagingIdARRAY     = JDBCUtil.getArray(connection, "CFW_NUMBER_ARRAY", Ids.toArray(new Long[0]));

				cs.setArray(1, stagingIdARRAY);
				cs.setString(3, adapterTypeName);

				// The flag update and the returned ids come from the same UPDATE statement. A row
				// whose IS_CONFIG_RUNNING is already 1 is not updated and so not returned.
				rs = cs.executeQuery();

				// Only ids whose row was updated come back: input [1, 2, 3] where 2 is already
				// configured yields [1, 3].
				resultIdARRAY = (ARRAY)cs.getArray(2);

				TargetList list     = executionContext.getExecutionData().getTargetList("stagingServerList");

				BigDecimal[] results = null;
				if(resultIdARRAY != null)
				{
					// The cast expects the NUMBER elements of the returned array as BigDecimal
					// values.
					results  = (BigDecimal[])resultIdARRAY.getArray();
				}

				for(int i=0; i < results.length; ++i )
				{
					// Each claimed id is resolved to its staging server so that the server's
					// display name can name the target.
					stageServer      = vmAdapterTypeManager.getStagingServerDetails(results[i].longValue());
					target = list.createTarget(stageServer.getDisplayName(),"stagingServer");
					// The id is stored as text inside a scalar value, and every target shares the
					// same stageConfigData object.
					target.setProperty("stagingId", procedureManager.createScalarValue(results[i].longValue() + ""));
					target.setProperty("DP_CONFIG_DATA",stageConfigData);
					writeOutput("Added "+stageServer.getDisplayName() +" to Target List.");
				}
			}
		} catch (SQLException e) {
			throw new CfwException(e);
		} catch (LockedVariableException e) {
			throw new CfwException(e);
		}
		finally {
			// The statement and result set are closed on every path, including when a CfwException
			// is thrown.
			JDBCUtil.close(cs, rs);
		}

		return null;
	}
	/**
	 * Returns null for null, the actual value for a ScalarValue, and toString() for anything else.
	 */
	private String getValue(Object obj)
	{
		if(obj == null)
		{
			return null;
		}

		if (obj instanceof ScalarValue)
		{
			return ((ScalarValue)obj).getActualValue();
		}

		return obj.toString();
	}
}
