/*
 * Holds the state of one deployment of a snapshot type to a target: identity fields, the deployed
 * version, a status code with error message, current and new base paths, new database connection
 * details, a job id and an integer multi-agent marker. Accessors store and return values with no
 * checks, so any value, null included, is accepted. The two constructors fill different subsets of
 * fields, and setters fill the rest later. IdToString and toString render the object as text for
 * messages.
 */
package oracle.sysman.eml.ecm.ccs.deployment;

import oracle.sql.RAW;

public class CCSDeploymentLO
{
	public enum DeploymentStatus
	{
		/**
		 * Single-letter status codes; toString prints the constant name as it stands.
		 */
		S, N, D, U, F, G, E, V, T
	};

	private String m_targetType;
	private String m_snapshotType;
	/**
	 * Stays 0 until setDeployedVersion is called, since neither constructor sets it; toString
	 * prints it as CurrentVersion.
	 */
	private long m_deployedVersion;
	private RAW m_targetGuid;
	private String m_targetName;
	/**
	 * Null until setDeploymentStatus is called, because neither constructor assigns a status.
	 */
	private DeploymentStatus m_deploymentStatus;
	private String m_errorMessage;
	/**
	 * Set only through setCurrentBasePath; neither IdToString nor toString prints it.
	 */
	private String currentBasePath_;
	private String m_newBasePath;
	private String m_newDbConnectionInfo;
	private RAW m_jobId;
	/**
	 * An int, not a boolean, defaulting to 0; the setter stores any int unchanged.
	 */
	private int m_isMultiAgentTarget;

	/**
	 * Builds a request that carries only the new base path and database connection details; target
	 * fields stay null.
	 */
	public CCSDeploymentLO(String newBasePath, String newDbConnectionInfo)
	{
		setNewBasePath(newBasePath);
		setNewDbConnectionInfo(newDbConnectionInfo);
	}

	/**
	 * Package-private constructor that identifies a deployment by target type, snapshot type and
	 * target GUID.
	 */
	CCSDeploymentLO(String targetType, String snapshotType, RAW targetGuid)
	{
		setTargetType(targetType);
		setSnapshotType(snapshotType);
		setTargetGuid(targetGuid);
	}

	public void setTargetType(String targetType)
	{
		m_targetType = targetType;
	}

	public String getTargetType()
	{
		return m_targetType;
	}

	public void setSnapshotType(String snapshotType)
	{
		m_snapshotType = snapshotType;
	}

	public String getSnapshotType()
	{
		return m_snapshotType;
	}

	public void setDeployedVersion(long deployedVersion)
	{
		m_deployedVersion = deployedVersion;
	}

	public long getDeployedVersion()
	{
		return m_deployedVersion;
	}

	public void setTargetGuid(RAW targetGuid)
	{
		m_targetGuid = targetGuid;
	}

	public RAW getTargetGuid()
	{
		return m_targetGuid;
	}

	public void setDeploymentStatus(DeploymentStatus deploymentStatus)
	{
		m_deploymentStatus = deploymentStatus;
	}

	public DeploymentStatus getDeploymentStatus()
	{
		return m_deploymentStatus;
	}

	public void setErrorMessage(String errorMessage)
	{
		m_errorMessage = errorMessage;
	}

	public String getErrorMessage()
	{
		return m_errorMessage;
	}

	public void setCurrentBasePath(String currentBasePath)
	{
		currentBasePath_ = currentBasePath;
	}

	public String getCurrentBasePath()
	{
		return currentBasePath_;
	}

	public void setNewBasePath(String newBasePath)
	{
		m_newBasePath = newBasePath;
	}

	public String getNewBasePath()
	{
		return m_newBasePath;
	}

	public void setNewDbConnectionInfo(String newDbConnectionInfo)
	{
		m_newDbConnectionInfo = newDbConnectionInfo;
	}

	public String getNewDbConnectionInfo()
	{
		return m_newDbConnectionInfo;
	}

	public String getTargetName()
	{
		return m_targetName;
	}

	public void setTargetName(String targetName)
	{
		m_targetName = targetName;
	}

	public RAW getJobId()
	{
		return m_jobId;
	}

	public void setJobId(RAW jobId)
	{
		m_jobId = jobId;
	}

	/**
	 * The parameter shadows the field of the same name, so the this. prefix is required; without
	 * it the parameter would be assigned to itself and the field would keep its old value.
	 */
	public void setIsMultiAgentTarget(int m_isMultiAgentTarget)
	{
		this.m_isMultiAgentTarget = m_isMultiAgentTarget;
	}

	public int getIsMultiAgentTarget()
	{
		return m_isMultiAgentTarget;
	}

	/**
	 * Short identity string without GUID or status, so it is safe to call before those fields are
	 * set.
	 */
	public String IdToString()
	{
		// StringBuilder appends null fields as the text "null", so an object built with the
		// path-only constructor yields "TargetType:null, SnapshotType:null, TargetName:null".
		StringBuilder sb = new StringBuilder(100);
		sb.append("TargetType:").append(m_targetType);
		sb.append(", SnapshotType:").append(m_snapshotType);
		sb.append(", TargetName:").append(m_targetName);
		return sb.toString();
	}

	@Override
	public String toString()
	{
		// Leaves out the current base path, job id and multi-agent marker, while including every
		// other field.
		StringBuilder sb = new StringBuilder(300);
		sb.append("TargetName:").append(m_targetName);
		sb.append(", TargetType:").append(m_targetType);
		sb.append(", SnapshotType:").append(m_snapshotType);
		sb.append(", CurrentVersion:").append(m_deployedVersion);
		// Prints null when the target GUID or the deployment status has not been
		// set.
		sb.append(", TargetGuid:").append(m_targetGuid == null ? null : m_targetGuid.stringValue());
		sb.append(", Status:").append(m_deploymentStatus);
		sb.append(", ErrorMessage:").append(m_errorMessage);
		sb.append(", NewBasePath:").append(m_newBasePath);
		sb.append(", NewDBConnectionInfo:").append(m_newDbConnectionInfo);
		return sb.toString();
	}
}
