/*
 * Prepares a host-provisioning run by mapping the resource provider's zone id to its
 * virtualization adapter instance through cfw_vm_adpr_inst_rp_map. It then checks that the VMs
 * already provisioned plus the requested host count stay within the adapter's MAX_VM_INSTANCES
 * placement constraint, and records the adapter as the operation's destination target. Finally it
 * publishes the adapter id and a default agent-push flag as variables that
 * FetchVirtualMachineCommand reads by the same names. SQL and locked-variable failures are logged
 * and rethrown as CfwException.
 */
package oracle.sysman.cfw.core.model.resourceprovider.virtualinfrastructure.provisioning.host;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

import oracle.sysman.cfw.core.model.impl.action.ActionUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntity;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.PlacementConstraint;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProvider;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManager;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.VirtualMachineAdapterManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.instance.VirtualMachineAdapterManager;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class InitializeCommand extends AbstractHostProvisioningCommand
{
  public InitializeCommand()
  {
    super();
  }

  @Override
  public Object execute(final Object[] params)
  throws CfwException
  {
    // Zero is the "not found" marker: it stays zero when the query returns no rows, which makes
    // the check below throw.
    long adapterInstanceId = 0;
    PreparedStatement ps = null;
    ResultSet rs = null;
    VirtualMachineAdapterManager vmManager = null;
    ResourceProviderManager rpMgr = null;
    
    final String sql = "select adpr_inst_id from cfw_vm_adpr_inst_rp_map where pz_inst_id = ?";
    try
    {
      // params[0] must be the execution id as a String; a NumberFormatException here is not caught
      // by either handler below and propagates unwrapped.
      long executionId = Long.parseLong((String)params[0]);
      // The RESOURCE_PROVIDER_ID variable holds the zone id that keys the adapter mapping table.
      long paasZoneId = Long.parseLong(getVariableValueAsString(RESOURCE_PROVIDER_ID));
      ps = connection.prepareStatement(sql);
      ps.setLong(1, paasZoneId);
      rs = ps.executeQuery();
      // If several rows match, the id from the last row read is the one kept.
      while (rs.next())
      {
        adapterInstanceId = rs.getLong("adpr_inst_id");
      }
      
      if (adapterInstanceId <= 0)
      {
        throw new CfwException("Paas Zone is not associated with any adapter instance.");
      }
      
      rpMgr = ResourceProviderManagerFactory.getFactoryInstance().getResourceProviderManager(CfwContext.getContext());
      ResourceProvider adapterRP = rpMgr.getResourceProviderDetail(Long.valueOf(adapterInstanceId));
      List<PlacementConstraint> placementConstraints = adapterRP.getPlacementConstraints();
      ValueDescriptor vd = null;
      
      // Long.MAX_VALUE means "no limit" when the adapter has no MAX_VM_INSTANCES constraint;
      // constraintName then stays null.
      long maxVMCanBeProvisioned = Long.MAX_VALUE;
      String constraintName = null;
      for (PlacementConstraint placementConstraint : placementConstraints)
      {
        vd = placementConstraint.getValueHolder().getValueDescriptor();
        // The constraint name is matched case-insensitively, and the break makes the first match
        // win.
        if (vd != null 
            && "MAX_VM_INSTANCES".equalsIgnoreCase(placementConstraint.getValueHolder().getValueDescriptor().getName()))
        {
          // The constraint value is expected to be a String holding a whole number.
          maxVMCanBeProvisioned = Long.parseLong((String)placementConstraint.getValueHolder().getValue());
          constraintName = vd.getDisplayName().getDefault();
          break;
        }
      }
      
      vmManager = VirtualMachineAdapterManagerFactory.getFactoryInstance().getVirtualMachineAdapterManager();
      List<CfwEntity> vmList = vmManager.getProvisionedVMs(adapterInstanceId);
      long vmCount = 0;
      if (vmList != null)
      {
        vmCount = vmList.size();
      }
      // The requested host count is added to the existing VMs, so the check covers the total after
      // this run. For example, with 8 provisioned, "3" requested and a limit of 10, 11 > 10
      // throws; with "2" the total is exactly 10 and passes. An empty value adds nothing.
      String noOfHost = getVariableValueAsString(NO_OF_HOST);
      if (!noOfHost.isEmpty())
      {
        vmCount += Long.parseLong(noOfHost);
      }
      if (vmCount > maxVMCanBeProvisioned)
      {
        throw new CfwException("No more Virtual Machine can be provisioned using " + adapterRP.getSummary().getDisplayName() + " due to constraint " + constraintName);
      }
      saveDestTargets(executionId, adapterInstanceId);
      writeOutput(ADAPTER_ID + ": " + adapterInstanceId);
      setScalarData(ADAPTER_ID, adapterInstanceId+"");
      // When the flag is unset or empty it defaults to "true"; an explicit value is left as it is.
      String agentPushRequired = getVariableValueAsString(AGENT_PUSH_REQUIRED);
      if (agentPushRequired == null || agentPushRequired.isEmpty())
      {
        setScalarData(AGENT_PUSH_REQUIRED, Boolean.TRUE.toString());
      }
    }
    catch (SQLException e)
    {
      logger.warning("Problem in Config Initialization", e);
      throw new CfwException(e.getMessage(), e);
    }
    catch (LockedVariableException e)
    {
      logger.warning("Problem in Config Initialization", e);
      throw new CfwException(e.getMessage(), e);
    }
    finally
    {
      // Closes the statement and result set whether the method returns or throws.
      JDBCUtil.close(ps, rs);
    }
    return null;
  }
  
  /**
   * Looks up the adapter's resource provider and inserts its summary as the single destination
   * target of operation opId; a CfwException is rethrown unchanged.
   */
  private void saveDestTargets(final long opId, final long Id)
  throws CfwException
  {
  	ResourceProviderManager rscMgr = null;
  	List<CfwManagedEntityInfo> list = new LinkedList<CfwManagedEntityInfo>();
  	try
  	{
  		rscMgr = ResourceProviderManagerFactory.getFactoryInstance().getResourceProviderManager(CfwContext.getContext());
  		ResourceProvider rsc = rscMgr.getResourceProviderDetail(Long.valueOf(Id));
  		
  		list.add(rsc.getSummary());
  		
  		ActionUtil.insertOperationDestTarget(connection, opId, list);
  	}
  	catch(CfwException e)
  	{
  		throw e;
  	}
  }
}
