package oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.handler;

import java.sql.Connection;
import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.handler.Handler;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.virtualmachine.VirtualMachine;

/**
 * The handler of a virtualization adapter type for its actions: it writes an action's parameters
 * in the adapter's own format, and tells whether the virtual machines that an action made get an
 * agent pushed, before and after the push.
 */
public interface AdapterActionHandler extends Handler
{
  /**
   * Appends the action's parameters, in the adapter's format, to the builder.
   */
  void marshall(Connection conn, ActionParamObject paramObj, StringBuilder sb) throws CfwException;

  /**
   * Whether an agent is pushed to the virtual machines of the execution.
   */
  boolean preAgentPush(Connection conn, long executionId, List<VirtualMachine> virtualMachines);

  void postAgentPush(Connection conn, long executionId, List<VirtualMachine> virtualMachines);
}
