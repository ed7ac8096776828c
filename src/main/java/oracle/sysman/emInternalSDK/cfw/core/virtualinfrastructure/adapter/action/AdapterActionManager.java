/*
 * Extends CfwActionManager with adapter work: building an action context from an adapter and an
 * action, submitting a discovery action on an adapter, and listing virtual machines by a numeric
 * execution id.
 */
package oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.action;

import java.util.List;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwAction;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManager;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionStatus;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.instance.VirtualMachineAdapter;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.virtualmachine.VirtualMachine;

/**
 * The actions on virtualization adapters of the cloud framework.
 */
public interface AdapterActionManager extends CfwActionManager
{
  AdapterActionContext createContext(VirtualMachineAdapter adapter, CfwAction action) throws CfwException;

  /**
   * Submits a discovery action for the given adapter and returns that action's status.
   */
  CfwActionStatus submitDiscoveryAction(VirtualMachineAdapter paasZoneAdapter) throws CfwException;

  List<VirtualMachine> getVirtualMachinesByExecutionId(long executionId) throws CfwException;
}
