/*
 * Server-level row of the discovery tree table: it gives real storage to the machine name, host,
 * SOAP port, admin-server flag, node and key store file, whose base-class accessors drop values
 * and return null.
 */
package oracle.sysman.as.websphere.uimodel.discovery;

/**
 * Stores information about a specific target, used to display data in tree table.
 * 
 */
public class WebsphereServerTargetTableInfo extends WebsphereTargetTableInfo {

	/*
	 * Additional Info attribute
	 */
	private String MachineName;
	private String OnHost, SoapPort, isAdminServer, Node, KeyStoreFile;

	/**
	 * Has no members, so when a matched server is pruned in getDiffWebsphereTargetTree it is
	 * removed.
	 */
	public WebsphereServerTargetTableInfo() {
		setMembers(null);
	}

	/*
	 * Operations related to Additional Info attribute
	 */

	public void setMachineName(String MachineName) {
		this.MachineName = MachineName;
	}

	public String getMachineName() {
		return MachineName;
	}

	public void setOnHost(String OnHost) {
		this.OnHost = OnHost;
	}

	public String getOnHost() {
		return OnHost;
	}

	public void setSoapPort(String SoapPort) {
		this.SoapPort = SoapPort;
	}

	public String getSoapPort() {
		return SoapPort;
	}

	public void setIsAdminServer(String isAdminServer) {
		this.isAdminServer = isAdminServer;
	}

	public String getIsAdminServer() {
		return isAdminServer;
	}

	public void setNode(String Node) {
		this.Node = Node;
	}

	public String getNode() {
		return Node;
	}

	public void setKeyStoreFile(String KeyStoreFile) {
		this.KeyStoreFile = KeyStoreFile;
	}

	public String getKeyStoreFile() {
		return KeyStoreFile;
	}
}
