/*
 * Contract for running an extensible step against a context, reporting a boolean outcome.
 */
package oracle.sysman.emSDK.core.emctl.integration;

public interface EmctlExtensibleExecutor
{
  public boolean execute(EmctlExtensibleContext ctx) throws EmctlExtensibleException;
}
