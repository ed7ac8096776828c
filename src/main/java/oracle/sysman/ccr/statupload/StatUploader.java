/*
 * Command-line tool that uploads a file to a support endpoint. main takes the file path and an
 * optional status from the arguments and the upload settings from environment variables, checks
 * the required ones, builds the endpoint, then sends the file and exits 0 on success or 1 on any
 * failure. For regType OCM the endpoint comes from uplink configuration after ORACLE_HOME and
 * CCR_CONFIG_HOME system properties are set; otherwise it comes from the agent's first repeater
 * endpoint plus that agent's proxy settings. All state is static and filled in order:
 * getEnvVariables, getOCMEndPoint, then the upload.
 */
package oracle.sysman.ccr.statupload;

import HTTPClient.URI;

import java.io.File;
import java.net.URL;
import java.util.Properties;

import oracle.sysman.ccr.collector.install.ConfigResponse;
import oracle.sysman.ccr.collector.install.NetworkConfiguration;
import oracle.sysman.ccr.collector.install.ProxyInfo;
import oracle.sysman.ccr.collector.install.RepeaterEndPoint;
import oracle.sysman.ccr.collector.util.UplinkHomeConfig;
import oracle.sysman.ccr.collector.util.UplinkSystemConfig;
import oracle.sysman.ccr.netmgr.EndPoint;
import oracle.sysman.ccr.netmgr.EndPointAddr;
import oracle.sysman.ccr.netmgr.OCMEndPoint;

public class StatUploader {

    /**
     * Filled from environment variables in getEnvVariables; each is null when its variable is
     * unset.
     */
    private static String oracleHome;
    private static String oracleConfigHome;
    private static String host;
    private static String orgId;
    private static String targetGuid;
    private static String regType;
    private static String regKey;
    private static String isProxy;
    private static String metricName;
    private static String agentHome;
    private static String ccrConfigHome;
    /**
     * Set by getOCMEndPoint and used by main for the upload.
     */
    private static OCMEndPoint liveLinkServer = null;

    private static void getEnvVariables() {
        oracleHome = System.getenv("CCR_OH");
        oracleConfigHome = System.getenv("CCR_OCH");
        host = System.getenv("CCR_HOST");
        orgId = System.getenv("CCR_ORGID");
        targetGuid = System.getenv("CCR_TARGETGUID");
        regType = System.getenv("CCR_REGTYPE");
        regKey = System.getenv("CCR_REGKEY");
        isProxy = System.getenv("CCR_ISPROXY");
        metricName = System.getenv("CCR_METRIC");
        agentHome = System.getenv("AGENTHOME");
        ccrConfigHome = System.getenv("CCR_CONFIG_HOME");
    }

    /**
     * System.setProperty throws NullPointerException for a null value, so an unset CCR_CONFIG_HOME
     * in the OCM case lands in the catch and exits 1.
     */
    private static void getOCMEndPoint() {
        EndPoint endPoint = null;
        try {
            System.out.println("Initinlize OCMEndPoint");
            OCMEndPoint.init();
            if("OCM".equalsIgnoreCase(regType))
            {
                System.setProperty("ORACLE_HOME", oracleHome);
                System.setProperty("CCR_CONFIG_HOME", ccrConfigHome);
                UplinkHomeConfig.reload();
                UplinkSystemConfig.reload();
                endPoint = new EndPoint(UplinkSystemConfig.getOCMServiceEndPoint());
            }
            else
                endPoint = new EndPoint(getEndpointAddr(), getProxyProps());
            
            liveLinkServer = new OCMEndPoint(endPoint);
            
        } catch (final Exception endPointEx) {
        	endPointEx.printStackTrace();
            System.out.println("Could not create CCR endpoint with Support Hub");
            System.exit(1);
        }
    }

    /**
     * Returns an address built from the agent's first repeater endpoint; when there is none or
     * lookup fails the process exits with status 1 instead of returning.
     */
    private static EndPointAddr getEndpointAddr() {

        EndPointAddr epAddr = null;
        // if there are existing endpoints, reuse the first one
        try {
            System.out.println("getting repeater endpoint from agent" + agentHome);
            RepeaterEndPoint[] repeaterEndPoints = NetworkConfiguration.getRepeaterEndPoints(new String[]{agentHome});
            System.out.println("got some endpoit lets check");
            // Only the first entry is considered, so a null first entry exits even if later
            // entries exist.
            if (repeaterEndPoints.length > 0 && repeaterEndPoints[0] != null) {
                final RepeaterEndPoint repeaterEndpoint = repeaterEndPoints[0];
                final java.net.URL ocmEPAddr = repeaterEndpoint.getConnectionURL();
                System.out.println("got repeater endpoint " + ocmEPAddr.toString());
                epAddr = new EndPointAddr("", true, new URI(ocmEPAddr));
                return epAddr;
            }

        } catch (final Exception e) {
            System.out.println("Could not retrive Support Hub endpoiint because of exception "+ e.getMessage());
            e.printStackTrace();
        }
        
        // no usable repeater endpoint, the upload cannot proceed
        System.exit(1);
        return epAddr;
    }

    /**
     * Builds http.proxyHost and http.proxyPort from the agent's proxy info; the port is set only
     * together with a host, and no proxy info yields empty Properties.
     */
    private static Properties getProxyProps() {

        // use the agent's proxy settings, if at all agent is configured with proxy

        System.out.println("getting proxy details from agent"+ agentHome);
        Properties props = new Properties();
        final ProxyInfo proxyinfo = NetworkConfiguration.getProxyInfoForAgent(agentHome);

        if (proxyinfo != null) {
        	String proxyHost = proxyinfo.getProxyHost();
        	String proxyPort = proxyinfo.getProxyPort();
        	if (null != proxyHost)  {
        		props.setProperty("http.proxyHost", proxyHost);
        		if(null != proxyPort)
        			props.setProperty("http.proxyPort", proxyPort);
        	}
        }

        return props;

    }

    
	public static void main(String[] args) {

		ConfigResponse.init();
		// Example: arguments "a.zip" give status SUCCESS, "a.zip FAILED" give FAILED, and an empty
		// second argument falls back to SUCCESS.
		String iLabel = args.length > 0 ? args[0] : null;
		String iStatus = "SUCCESS";
		// A missing file name only prints a message; main returns without calling System.exit(1).
		if (iLabel == null || iLabel.equalsIgnoreCase("")) {
			System.out.println("invalid input: file name required");
		} else {
			if (args.length>1) {
				iStatus = args[1];
				if(iStatus == null || iStatus.equalsIgnoreCase("")){
					iStatus = "SUCCESS";
				}
			}
			getEnvVariables();

			System.out.println("received Environments" + ", oracleHome "
					+ oracleHome + ", host " + host + ", orgId  " + orgId
					+ ", targetGuid " + targetGuid + ", regType "
					+ regType + ", isProxy " + isProxy + ", oracleConfigHome "
					+ oracleConfigHome + ", metricName " + metricName);

			// Required settings; metricName, oracleConfigHome and isProxy may be unset.
			if (oracleHome == null || oracleHome.equalsIgnoreCase("")|| 
					host == null || host.equalsIgnoreCase("") || 
					orgId == null || orgId.equalsIgnoreCase("") || 
					targetGuid == null || targetGuid.equalsIgnoreCase("")|| 
					regType == null || regType.equalsIgnoreCase("") || 
					regKey== null	|| regKey.equalsIgnoreCase("")) {
				System.out.println("Invalid upload param");
				System.exit(1);
			}

			try {
				// True only for "TRUE" in any case; this flag is passed to the upload and does not
				// change how the endpoint's proxy is chosen.
				boolean proxyRequried = false;
				if (isProxy != null
						&& isProxy.equalsIgnoreCase("TRUE"))
					proxyRequried = true;

				getOCMEndPoint();
				System.out.println("Got CCR endpoint to upload");
				File inputLabelFile = new File(iLabel);
				// The file is checked before upload so a missing path exits 1 without contacting
				// the server.
				if(inputLabelFile.exists()){
					System.out.println("Uploading the file...");
					liveLinkServer.sendStattoDiagServer(inputLabelFile, oracleHome, oracleConfigHome, host, orgId, targetGuid,
							regType, regKey, metricName, proxyRequried, iStatus);
					System.out.println("Upload Successful");
					System.exit(0);
				}else{
					System.out.println("Upload file doesnt exists");
					System.exit(1);
				}
					
			} catch (Exception e) {
				System.out.println("Upload failed with following exception: "+ e.getMessage());
				e.printStackTrace();
				System.exit(1);
			}
		}
	}
}
