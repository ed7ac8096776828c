/*
 * Contract for running a named operation, such as STATUS, against a context and returning a coded
 * response.
 */
package oracle.sysman.emSDK.core.emctl.ctrl.integration;

public interface EmctlCtrlExtensibleExecutor
{
  public static final String EMCTL_CTRL_STATUS_OP = "STATUS";

  public EmctlCtrlExtensibleResponse execute(EmctlCtrlExtensibleContext ctx, String operation)
  throws EmctlCtrlExtensibleException;
}
