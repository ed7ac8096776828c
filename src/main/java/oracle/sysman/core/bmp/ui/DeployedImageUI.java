package oracle.sysman.core.bmp.ui;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

import oracle.sysman.emInternalSDK.core.provbmp.common.api.DeployedImageState;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.TargetType;

/**
 * Page-side holder for one deployed image row. Only getTimestamp derives a value; every other
 * accessor stores or returns its field unchanged, and nothing is checked for null.
 */
public class DeployedImageUI {


	private String guid;
	private String name;

	private String owner;

	/**
	 * Kept as a Timestamp, but exposed only as formatted text through getTimestamp.
	 */
	private Timestamp timestamp; // Image created timestamp




	/*
	 * deployedimage fields
	 *
	 */
	private TargetType targetType;
	private String osType;


	private String stagingStorage;
	private String bootServer;
	private String status;
	/**
	 * Prebuilt display text, returned exactly as set.
	 */
	private String targetsProvisionedString;

	/*
	 * DeployedImageData assets
	 */
	private DeployedImageState deployedImageState;
	/**
	 * Held separately from guid; the two are never compared or derived from each other here.
	 */
	private String dpGuid;



	/**
	 * Sets Image name
	 *
	 * @param name
	 *            String
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * Returns Image name
	 *
	 * @return String
	 */
	public String getName() {
		return name;
	}
	/**
	 * Sets Image progress state
	 *
	 * @param deployedImageState - DeployedImageState
	 */
	public void setDeployedImageState(DeployedImageState deployedImageState) {
		this.deployedImageState = deployedImageState;
	}
	/**
	 * Gets Image progress state
	 *
	 * @return deployedImageState - DeployedImageState.
	 */
	public DeployedImageState getDeployedImageState() {
		return deployedImageState;
	}
	/**
	 * Sets targetType
	 * @param targetType - TargetType
	 */
	public void setTargetType(TargetType targetType) {
		this.targetType = targetType;
	}
	/**
	 * Gets targetType
	 * @return targetType - TargetType
	 */
	public TargetType getTargetType() {
		return targetType;
	}
	/**
	 * Sets osType
	 * @param osType - String
	 */
	public void setOsType(String osType) {
		this.osType = osType;
	}
	/**
	 * Gets osType
	 * @return osType - String
	 */
	public String getOsType() {
		return osType;
	}

	/**
	 * Sets stagingStorage
	 * @param stagingStorage - String
	 */
	public void setStagingStorage(String stagingStorage) {
		this.stagingStorage = stagingStorage;
	}
	/**
	 * Gets stagingStorage
	 * @return stagingStorage - String
	 */
	public String getStagingStorage() {
		return stagingStorage;
	}

/**
 * Sets bootServer
 * @param bootServer - String
 */
	public void setBootServer(String bootServer) {
		this.bootServer = bootServer;
	}
	/**
	 * Gets bootServer
	 * @return bootServer - String
	 */
	public String getBootServer() {
		return bootServer;
	}

	/**
	 * Sets status
	 * @param status - String
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * Gets status
	 * @return status - String
	 */
	public String getStatus() {
		return status;
	}
	/**
	 * sets targetsProvisionedString
	 * @param targetsProvisionedString - String
	 */
	public void setTargetsProvisionedString(String targetsProvisionedString) {
		this.targetsProvisionedString = targetsProvisionedString;
	}
	/**
	 * Gets targetsProvisionedString
	 * @return targetsProvisionedString - String
	 */
	public String getTargetsProvisionedString() {
		return targetsProvisionedString;
	}
	/**
	 * Set owner
	 * @param owner - String
	 */
	public void setOwner(String owner) {
		this.owner = owner;
	}
	/**
	 * Gets owner
	 * @return owner - String
	 */
	public String getOwner() {
		return owner;
	}
/**
 * Set timestamp
 * @param timestamp - Timestamp
 */
	public void setTimestamp(Timestamp timestamp) {
		this.timestamp = timestamp;
	}
	/**
	 * Gets timestamp
	 * @return timestamp - String
	 */
	public String getTimestamp() {
		// Formats on each call with a new SimpleDateFormat, so no formatter is shared between
		// threads. Example: a timestamp at half past two in the afternoon gives "2024-03-05
		// 14:30:00" in the JVM default time zone. A null timestamp makes format throw, so
		// setTimestamp must run first.
		return (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(timestamp);
	}
/**
 * Set guid
 * @param guid - String
 */
public void setGuid(String guid) {
	this.guid = guid;
}
/**
 * Gets guid
 * @return guid - String
 */
public String getGuid() {
	return guid;
}

/**
 * Set dpGuid
 * @param dpGuid - String
 */
public void setDpGuid(String dpGuid) {
	this.dpGuid = dpGuid;
}
/**
 * Gets dpGuid
 * @return dpGuid - String
 */
public String getDpGuid() {
	return dpGuid;
}
}
