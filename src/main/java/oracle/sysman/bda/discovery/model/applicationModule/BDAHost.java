/*
 * Host model that looks up its agent URL and checks its stored host credentials as soon as it is
 * built. The constructor gets the URL through BdaUtils and falls back to an empty string on an SQL
 * error. validatePassword then reads the user name and password from the credential reference and
 * tests them against that URL. Replacing the credential reference runs the check again.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

import java.sql.SQLException;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public class BDAHost{
	private String name;
	private String ipAddress;
	private EMCredentialReference agentCredRef;
	private String agentUrl;

	private String bdaName;

	private String username; 
	private TestDiscoveryTargetCreds.TestCredsOperationStatus credStatus;

	public BDAHost(String name, String ipAddress, EMCredentialReference agentCredRef) {
		super();
		this.name = name;
		this.ipAddress = ipAddress;
		this.agentCredRef = agentCredRef;
		try {
			this.agentUrl = BdaUtils.getEmdURL(name, "host");
		} catch (SQLException e) {
			this.agentUrl = "";
			e.printStackTrace();
		}
		// Must run after agentUrl is assigned, because the credential test uses it.
		validatePassword();
	}
	public String getName() {
		return name;
	}
	public String getIpAddress() {
		return ipAddress;
	}
	/**
	 * A null credential leaves username and credStatus unchanged, which is null on the first run;
	 * a null reference or any other exception sets FAIL.
	 */
	private void validatePassword(){		
		try {
			EMCredential cred = agentCredRef.getCredential();
			if (cred != null) {
				username = new String(cred.getAttributeValue("HostUserName"));
				String password = new String(cred.getAttributeValue("HostPassword"));
				credStatus = TestDiscoveryTargetCreds.testCredsOnLocalHost(
						agentUrl, username, password);
			}
		} catch (Exception e) {
			credStatus = TestDiscoveryTargetCreds.TestCredsOperationStatus.FAIL;
			e.printStackTrace();
		}
	}
	public TestDiscoveryTargetCreds.TestCredsOperationStatus getCredStatus() {
		return credStatus;
	}
	public String getAgentUrl() {
		return agentUrl;
	}
	public void setBdaName(String bdaName) {
		this.bdaName = bdaName;
	}
	public String getBdaName() {
		return bdaName;
	}
	public void setAgentCredRef(EMCredentialReference agentCredRef) {
		this.agentCredRef = agentCredRef;
		validatePassword();
	}
	public EMCredentialReference getAgentCredRef() {
		return agentCredRef;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getUsername() {
		return username;
	}
	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}
}
