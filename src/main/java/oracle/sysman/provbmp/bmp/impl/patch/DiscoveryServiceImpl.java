package oracle.sysman.provbmp.bmp.impl.patch;

import javax.servlet.ServletConfig;

import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.patch.DiscoveryServiceAPI;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Tells whether a newly provisioned host is ready to be patched and monitored: the agent that
 * monitors its host target answers.
 */
public class DiscoveryServiceImpl implements DiscoveryServiceAPI {
    private static Logger s_log = Logger.getLogger(DiscoveryServiceImpl.class);

    public boolean verifyHostReadiness(String hostName, ServletConfig servletConfig) {
        try {
            return EMDClient.createRemoteEMDClient(hostName, "host").ping();
        } catch (Exception e) {
            s_log.warning("Host " + hostName + " is not ready: " + e.getMessage());
            return false;
        }
    }
}
