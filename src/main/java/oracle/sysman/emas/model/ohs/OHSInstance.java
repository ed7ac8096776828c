package oracle.sysman.emas.model.ohs;

/**
 * One HTTP Server instance of a domain as its list shows it: the target, its host and machine,
 * its display name and its availability.
 */
public class OHSInstance {

	private String hostName;

	private String targetName;

	private String targetType;

	private int status;

	private String instanceName;

	private String machineName;

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getTargetType() {
		return targetType;
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	/** The target's availability as the target manager gives it. */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getInstanceName() {
		return instanceName;
	}

	public void setInstanceName(String instanceName) {
		this.instanceName = instanceName;
	}

	public String getMachineName() {
		return machineName;
	}

	public void setMachineName(String machineName) {
		this.machineName = machineName;
	}
}
