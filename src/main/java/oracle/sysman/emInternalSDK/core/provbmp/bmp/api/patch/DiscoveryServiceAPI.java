package oracle.sysman.emInternalSDK.core.provbmp.bmp.api.patch;

import javax.servlet.ServletConfig;

/**
 * Lets the framework verify that a host is ready.
 */
public interface DiscoveryServiceAPI {
   /**
    * Returns whether the host for the given deployment instance is ready.
    */
   public boolean verifyHostReadiness( String deploymentInstanceGuid, ServletConfig servletConfig );
}
