/*
 * Describes one client host used in a replay: the host and its credential, the replay database
 * target and its credential, the server connection identifier, the client home and directories,
 * extra parameters, and a client count. It is a JAXB bean bound by field, with getters and setters
 * and no logic. Replay keeps a list of these in ClientHostConfigurations.
 */
package oracle.sysman.db.dbreplay.pojo.xml.replay;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An empty propOrder makes an unordered group, so the child elements may come in any order, each
 * at most once.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "clientHostConfiguration", propOrder = {

})
public class ClientHostConfiguration {
	@XmlElement(required = true)
	protected String hostName;
	// Optional element, so it stays null when absent, and a null field is left out when
	// marshalled.
	protected String hostOsType;
	// Both credential references use the same name and owner pair. This one goes with hostName,
	// and replayDbCredRef goes with the replay database target fields.
	@XmlElement(required = true)
	protected CredentialReference clientHostCredRef;
	@XmlElement(required = true)
	protected String replayDbTargetName;
	@XmlElement(required = true)
	protected String replayDbTargetType;
	@XmlElement(required = true)
	protected CredentialReference replayDbCredRef;
	// Primitive int, so a missing element leaves 0, and a missing element cannot be told apart
	// from an explicit zero.
	protected int clients;
	@XmlElement(required = true)
	protected String serverConnectionIdentifier;
	@XmlElement(required = true)
	protected String clientOracleHome;
	@XmlElement(required = true)
	protected String clientReplayDirectory;
	// These three strings are optional and stay null when the element is absent.
	protected String clientTnsAdminDirectory;
	protected String clientWorkDirectory;
	protected String additionalParameters;

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String value) {
		this.hostName = value;
	}

	public String getHostOsType() {
		return hostOsType;
	}

	public void setHostOsType(String value) {
		this.hostOsType = value;
	}

	public CredentialReference getClientHostCredRef() {
		return clientHostCredRef;
	}

	public void setClientHostCredRef(CredentialReference value) {
		this.clientHostCredRef = value;
	}

	public String getReplayDbTargetName() {
		return replayDbTargetName;
	}

	public void setReplayDbTargetName(String value) {
		this.replayDbTargetName = value;
	}

	public String getReplayDbTargetType() {
		return replayDbTargetType;
	}

	public void setReplayDbTargetType(String value) {
		this.replayDbTargetType = value;
	}

	public CredentialReference getReplayDbCredRef() {
		return replayDbCredRef;
	}

	public void setReplayDbCredRef(CredentialReference value) {
		this.replayDbCredRef = value;
	}

	public int getClients() {
		return clients;
	}

	public void setClients(int value) {
		this.clients = value;
	}

	public String getServerConnectionIdentifier() {
		return serverConnectionIdentifier;
	}

	public void setServerConnectionIdentifier(String value) {
		this.serverConnectionIdentifier = value;
	}

	public String getClientOracleHome() {
		return clientOracleHome;
	}

	public void setClientOracleHome(String value) {
		this.clientOracleHome = value;
	}

	public String getClientReplayDirectory() {
		return clientReplayDirectory;
	}

	public void setClientReplayDirectory(String value) {
		this.clientReplayDirectory = value;
	}

	public String getClientTnsAdminDirectory() {
		return clientTnsAdminDirectory;
	}

	public void setClientTnsAdminDirectory(String value) {
		this.clientTnsAdminDirectory = value;
	}

	public String getClientWorkDirectory() {
		return clientWorkDirectory;
	}

	public void setClientWorkDirectory(String value) {
		this.clientWorkDirectory = value;
	}

	public String getAdditionalParameters() {
		return additionalParameters;
	}

	public void setAdditionalParameters(String value) {
		this.additionalParameters = value;
	}

}
