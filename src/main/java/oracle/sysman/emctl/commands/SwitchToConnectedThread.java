/*
 * Pings one application's URI on a separate thread through StatusOMSCmd, reads the response body,
 * and stores the HTTP status under the application name in a map owned by the caller. A non-200
 * status is also printed.
 */
package oracle.sysman.emctl.commands;

import HTTPClient.HTTPResponse;
import HTTPClient.URI;

import java.util.HashMap;

import oracle.sysman.emctl.oms.StatusOMSCmd;

import org.apache.log4j.Logger;

class SwitchToConnectedThread extends Thread {
	public static final Logger m_log = Logger.getLogger(SwitchToConnectedThread.class);

	String appName;
	URI uri;
	boolean useHttps;
	HashMap<String,Integer> resultMap;
	public SwitchToConnectedThread(String appName, URI uri, boolean useHttps, HashMap<String,Integer> resultMap) {
		this.appName = appName;
		this.uri = uri;
		this.useHttps = useHttps;
		this.resultMap = resultMap;
	}
	@Override
	public void run() {
		try {
			HTTPResponse pingResp = StatusOMSCmd.pingOMSCheck(uri, useHttps, null);
			int status = pingResp.getStatusCode();
			
			StatusOMSCmd.readResponse(pingResp.getInputStream());
			// When the ping throws, nothing is stored and the exception is logged and printed, so
			// a missing key marks a failed call.
			resultMap.put(appName, status);

			if (status != 200) {
				System.out.println("Error in switching to connected mode for " + appName
						+ ", got status code=" + status);
			}
		} catch (Exception e) {
			m_log.error("Error while switching to connected mode for " + appName
					+ ":" + e.getMessage(), e);
			e.printStackTrace();
		}
	}
}
