package oracle.sysman.core.cli.model.applicationModule.client;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.core.cli.model.applicationModule.common.CoreCliAppModuleAM;

/**
 * Remote client proxy: each interface method is forwarded by name to the server-side module.
 */
public class CoreCliAppModuleAMClient extends ApplicationModuleImpl implements CoreCliAppModuleAM

{
  /**
   * This is the default constructor (do not remove).
   */
  public CoreCliAppModuleAMClient()
  {
  }


    /**
     * Execute the specified view with appropriate criteria set.
     * @param param1
     * @param param2
     */
    public void doInstanceRefresh(String param1, String param2)
    {
        // The type-name array must match the server method's parameter types exactly, or the
        // exported method is not found.
        riInvokeExportedMethod(this, "doInstanceRefresh", new String[] {"java.lang.String","java.lang.String"}, new Object[] {param1, param2});
    }

}
