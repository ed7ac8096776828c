/*
 * Builds the test runner for a Selenium fetchlet run. fileType is ignored, so every call returns a
 * new SeleniumJavaTestRunner built from the remaining arguments.
 */
package oracle.sysman.core.beaconagent.pojo.fetchlets.selenium;

import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.ExecuteFetchlet;
import oracle.sysman.emSDK.agent.fetchlet.FetchletContext;

/**
 * Factory class returning the test runner; currently always a Java test runner.
 */ 
public class SeleniumTestFactory {
	public  static SeleniumTestRunner getSeleniumTestRunner(String fileType, FetchletContext context, String runDir, String logDir, String pluginDir, ExecuteFetchlet executeFetchlet, Properties request, boolean verifyTest, String txnGuid) throws Exception {
		// Any exception thrown by the runner's constructor passes straight to the caller.
		return new SeleniumJavaTestRunner( context,  runDir,   logDir,  pluginDir,   executeFetchlet , request ,  verifyTest,  txnGuid);
	}
}
