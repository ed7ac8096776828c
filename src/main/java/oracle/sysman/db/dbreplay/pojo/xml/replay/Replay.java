/*
 * Maps the root replay element, which holds a full replay setup: task and replay names, the target
 * database and its host credentials, the capture directory and capture names, timing and client
 * settings, and optional connection mappings, client host configurations and schedule. It is a
 * JAXB bean bound by field and has no logic. Three nested wrapper classes hold the repeated
 * elements; each creates its list lazily on first get.
 */
package oracle.sysman.db.dbreplay.pojo.xml.replay;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An empty type name makes this the anonymous type of the root element. propOrder fixes the
 * element order and must list every bound field, so a field added without an entry here makes JAXB
 * context creation fail.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "taskName", "name", "description", "targetName", "targetType", "dbHostName",
		"dbCredRef", "dbHostCredRef", "directoryPath", "consolidatedDirectory", "captureNames", "synchronization",
		"connectTimeScale", "thinkTimeScale", "thinkTimeAutoCorrect", "stsEnabled", "minimumClients",
		"maximumWaitSeconds", "connectionMappings", "clientHostConfigurations", "schedule" })
@XmlRootElement(name = "replay")
public class Replay {
	// Required elements are declared with minOccurs 1 in the generated schema.
	@XmlElement(required = true)
	protected String taskName;
	@XmlElement(required = true)
	protected String name;
	protected String description;
	@XmlElement(required = true)
	protected String targetName;
	@XmlElement(required = true)
	protected String targetType;
	@XmlElement(required = true)
	protected String dbHostName;
	@XmlElement(required = true)
	protected CredentialReference dbCredRef;
	@XmlElement(required = true)
	protected CredentialReference dbHostCredRef;
	@XmlElement(required = true)
	protected String directoryPath;
	// Primitive boolean, so it is false when the element is absent.
	protected boolean consolidatedDirectory;
	// Required wrapper element that holds the repeated captureName children.
	@XmlElement(required = true)
	protected CaptureNames captureNames;
	@XmlElement(required = true)
	protected String synchronization;
	// Primitive ints default to 0 when absent. A value of 0 cannot be told apart from a missing
	// element for the two scale fields, minimumClients or maximumWaitSeconds.
	protected int connectTimeScale;
	protected int thinkTimeScale;
	// Both flags default to false when absent.
	protected boolean thinkTimeAutoCorrect;
	protected boolean stsEnabled;
	protected int minimumClients;
	protected int maximumWaitSeconds;
	// Optional wrappers. Their getters return null when the element is absent, unlike the lazy
	// list getters inside the wrappers, so callers must check for null or set a new instance
	// first.
	protected ConnectionMappings connectionMappings;
	protected ClientHostConfigurations clientHostConfigurations;
	protected Schedule schedule;

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String value) {
		this.taskName = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String value) {
		this.description = value;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setTargetName(String value) {
		this.targetName = value;
	}

	public String getTargetType() {
		return targetType;
	}

	public void setTargetType(String value) {
		this.targetType = value;
	}

	public String getDbHostName() {
		return dbHostName;
	}

	public void setDbHostName(String value) {
		this.dbHostName = value;
	}

	public CredentialReference getDbCredRef() {
		return dbCredRef;
	}

	public void setDbCredRef(CredentialReference value) {
		this.dbCredRef = value;
	}

	public CredentialReference getDbHostCredRef() {
		return dbHostCredRef;
	}

	public void setDbHostCredRef(CredentialReference value) {
		this.dbHostCredRef = value;
	}

	public String getDirectoryPath() {
		return directoryPath;
	}

	public void setDirectoryPath(String value) {
		this.directoryPath = value;
	}

	public boolean isConsolidatedDirectory() {
		return consolidatedDirectory;
	}

	public void setConsolidatedDirectory(boolean value) {
		this.consolidatedDirectory = value;
	}

	public CaptureNames getCaptureNames() {
		return captureNames;
	}

	public void setCaptureNames(CaptureNames value) {
		this.captureNames = value;
	}

	public String getSynchronization() {
		return synchronization;
	}

	public void setSynchronization(String value) {
		this.synchronization = value;
	}

	public int getConnectTimeScale() {
		return connectTimeScale;
	}

	public void setConnectTimeScale(int value) {
		this.connectTimeScale = value;
	}

	public int getThinkTimeScale() {
		return thinkTimeScale;
	}

	public void setThinkTimeScale(int value) {
		this.thinkTimeScale = value;
	}

	public boolean isThinkTimeAutoCorrect() {
		return thinkTimeAutoCorrect;
	}

	public void setThinkTimeAutoCorrect(boolean value) {
		this.thinkTimeAutoCorrect = value;
	}

	public boolean isStsEnabled() {
		return stsEnabled;
	}

	public void setStsEnabled(boolean value) {
		this.stsEnabled = value;
	}

	public int getMinimumClients() {
		return minimumClients;
	}

	public void setMinimumClients(int value) {
		this.minimumClients = value;
	}

	public int getMaximumWaitSeconds() {
		return maximumWaitSeconds;
	}

	public void setMaximumWaitSeconds(int value) {
		this.maximumWaitSeconds = value;
	}

	public ConnectionMappings getConnectionMappings() {
		return connectionMappings;
	}

	public void setConnectionMappings(ConnectionMappings value) {
		this.connectionMappings = value;
	}

	public ClientHostConfigurations getClientHostConfigurations() {
		return clientHostConfigurations;
	}

	public void setClientHostConfigurations(ClientHostConfigurations value) {
		this.clientHostConfigurations = value;
	}

	public Schedule getSchedule() {
		return schedule;
	}

	public void setSchedule(Schedule value) {
		this.schedule = value;
	}

	// Wraps the capture name strings, each written as its own captureName element. required makes
	// at least one entry mandatory in the schema.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "captureName" })
	public static class CaptureNames {
		@XmlElement(required = true)
		protected List<String> captureName;

		// Creates the list on first call and returns it live, so callers add names by changing it.
		public List<String> getCaptureName() {
			if (captureName == null) {
				captureName = new ArrayList<String>();
			}
			return this.captureName;
		}
	}

	// Wraps the repeated clientHostConfiguration elements, and may be empty.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "clientHostConfiguration" })
	public static class ClientHostConfigurations {
		protected List<ClientHostConfiguration> clientHostConfiguration;

		// Creates the list lazily and returns it live. An empty list marshals as an empty wrapper
		// element.
		public List<ClientHostConfiguration> getClientHostConfiguration() {
			if (clientHostConfiguration == null) {
				clientHostConfiguration = new ArrayList<ClientHostConfiguration>();
			}
			return this.clientHostConfiguration;
		}

	}

	// Wraps the repeated connectionMapping elements, each a Mapping.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "connectionMapping" })
	public static class ConnectionMappings {
		protected List<Mapping> connectionMapping;

		// Creates the list lazily and returns it live, the same way as the other wrapper getters.
		public List<Mapping> getConnectionMapping() {
			if (connectionMapping == null) {
				connectionMapping = new ArrayList<Mapping>();
			}
			return this.connectionMapping;
		}

	}

}
