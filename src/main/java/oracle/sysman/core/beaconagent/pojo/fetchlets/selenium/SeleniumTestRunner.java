package oracle.sysman.core.beaconagent.pojo.fetchlets.selenium;

import java.io.File;
import java.io.IOException;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

/**
 Base class that defines the contract for other test runner 
*/

public abstract class SeleniumTestRunner {
	
	// max wait time after invoking test. 
	private static final long DEFAULT_MAX_WAIT_TIME = 10 * 60 * 1000 ;
	/**
	 * Defaults to 10 * 60 * 1000 = 600000 ms, ten minutes, until setTestAllowedExecutionTimeMs
	 * overrides it.
	 */
	protected long testAllowedExecTime = DEFAULT_MAX_WAIT_TIME ;
	protected SeleniumTestParamBean seleniumTestParams ;
	/**
	 * Starts false; only the setter changes it, and subclasses read it directly.
	 */
	protected boolean retryRemaining = false;
	protected String testSubType;
	
	/**
	 * Abstract method that subclass need to implement. It is the interface between actual test and the Selenium Fetchlet for running the test.
	 * @param vncSession VNC session value 
	 * @return runTest returns a SeleniumResultMapper that has all the timing details for the test. 
	 * @throws Exception
	 */
	public abstract SeleniumResultMapper runTest(final String vncSession) throws Exception ;
	
	/**
	 * Abstract method that sublcass need to implement. It will be reponsible for returning the test name to run.
	 * @param execName Execution name. e.g. java -jar beaconName ExeName  where ExeName is the execName
	 * @return  returns the actual test name 
	 */
	public abstract String getTestFileName(final String execName);
	
	/**
	 * Abstract method that subclass should implement. Its implementation should decide whether testfile need to be moved to location identified by {@code seleniumTestFileDir}
	 * @param testFile the test file.
	 * @param seleniumTestFileDir location where test file needs to be placed for running it. 
	 * @return true if file needs to be moved. 
	 * @see #moveFile(File, String)
	 */
	public abstract boolean moveNeeded(final File testFile, final String seleniumTestFileDir);
	
	/**
	 * Abstract method that subclass need to implement for moving the created test file for valid location identified by {@code seleniumTestFileDir}
	 * @param testFile the test file.
	 * @param seleniumTestFileDir destination folder acting as runtime location for running the test file.  
	 * @throws IOException
	 * @throws SeleniumFetchletException 
	 * @throws FetchletException 
	 */
	public abstract void moveFile(final File testFile, final String seleniumTestFileDir) throws IOException, SeleniumFetchletException ,FetchletException; 
	
	/**
	 * Tells whether the named test file is present for this runner.
	 */
	public abstract boolean checkTestFileExists(final String tfileName);
	
	/**
	 * Removes whatever the runner created for a test run.
	 */
	public abstract void cleanUp() throws IOException ;
	
	/**
	 * Sets the maximum time required for the test to complete
	 * @param timeInMs
	 */
	public void setTestAllowedExecutionTimeMs( long timeInMs){
		testAllowedExecTime = timeInMs ;
	}
	
	public long getTestAllowedExecutionTimeMs(){		
		return testAllowedExecTime;
	}
	
	public void setSeleniumTestParams(SeleniumTestParamBean seleniumTestParams) {
		this.seleniumTestParams = seleniumTestParams;
	}
	
	public SeleniumTestParamBean getSeleniumTestParams() {
		return seleniumTestParams;
	}
	
	public void setRetryRemaining(boolean retryRemaining) {
		this.retryRemaining = retryRemaining;
	}
	
	public void setTestSubType(String testSubType) {
		this.testSubType = testSubType;
	}
}
