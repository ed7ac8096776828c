/*
 * Registers this module's context-pane registry at startup. When init runs, it adds a new
 * MpCuiRegistry to the shared RegistryHandler under "ctxtpane" and "mpcui-registry", with
 * one-element sets naming "mpcui-custom-relation" and "default-context-registry".
 */
package oracle.sysman.core.mpcustom;

import java.util.Collections;

import javax.servlet.ServletContext;

import oracle.sysman.core.mpcustom.tgtNav.MpCuiRegistry;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.RegistryHandler;
import oracle.sysman.emSDK.util.logging.Logger;

public class MpCuiIntegration extends Integration
{
   private static Logger s_log = Logger.getLogger(MpCuiIntegration.class);

   @Override
   public void init(ServletContext context)
   {
      // The handler comes from RegistryHandler.getInstance(), not from the ServletContext, which
      // init never reads.
      final RegistryHandler rh = RegistryHandler.getInstance();

      // register the "mpcui-custom-relation" relation type
      rh.addRegistry(new MpCuiRegistry(), "ctxtpane", "mpcui-registry",
            Collections.singleton("mpcui-custom-relation"),
            Collections.singleton("default-context-registry"));
   }
}
