/*
 * Sets a credential with its target type, target name and credential type, returns it, and tests a
 * credential against a target.
 */
package oracle.sysman.emSDK.core.sec.credstore.ui;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;

/**
 * Extension for the monitoring creds segment bean
 *
 */
public interface EMMonitoringCredsRegionBean {
	
	public void setCredentialDetails(String targetType, String targetName, String credentialType, EMCredential credential);

	public EMCredential getCredential() throws EMCredentialException;

	public EMTestResult testCredential(String targetType, String targetName) throws EMCredentialException;

	/**
	 * Reports whether testCredential is supported.
	 */
	public boolean isTestSupported();
 
}
