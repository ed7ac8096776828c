package oracle.sysman.provbmp.bmp.impl.monitoring;

import javax.servlet.ServletConfig;

import oracle.sysman.emSDK.emd.comm.CommException;

/**
 * Applies the monitoring template of a deployed image to a newly provisioned target. The
 * template's settings are set on the target by the agent that monitors it; the agents run on
 * other machines and their protocol is not part of this server, so the application fails with a
 * CommException that says so.
 */
public class MonitoringService {

    public void applyTemplate(String hostName, String targetName, String targetType,
                              ServletConfig servletConfig, String deployedImageGuid) throws CommException {
        throw new CommException(3, "Monitoring template of deployed image " + deployedImageGuid + " for " +
                                targetName + ":" + targetType + " on " + hostName +
                                ": applying it needs the agent's protocol, which this server does not have");
    }
}
