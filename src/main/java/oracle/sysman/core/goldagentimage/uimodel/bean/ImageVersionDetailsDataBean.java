/*
 * Carries one image version's details to its page as ten independent fields. Each setter stores
 * its argument as given and each getter returns it, with no checks or derived values between
 * fields.
 */
package oracle.sysman.core.goldagentimage.uimodel.bean;

import java.util.Date;

/**
 * The details of a gold agent image version that its details page shows: name, version, number
 * of deployments, maturity, owner, dates, image type, agent version and description.
 */
public class ImageVersionDetailsDataBean {

	private String m_name;
	private String m_version;
	/**
	 * A primitive long, so it reads 0 until setDeployments is called, while the other fields read
	 * null.
	 */
	private long m_deployments;
	private String m_status;
	private String m_owner;
	/**
	 * Both Date fields keep the caller's object, not a copy, so later changes to a Date passed to
	 * a setter show in the getter's result.
	 */
	private Date m_createdTime;
	private Date m_lastUpdatedTime;
	private String m_imageType;
	private String m_agentVersion;
	private String m_description;

	public void setName(String name) { m_name = name; }
	public String getName() { return m_name; }

	public void setVersion(String version) { m_version = version; }
	public String getVersion() { return m_version; }

	public void setDeployments(long deployments) { m_deployments = deployments; }
	public long getDeployments() { return m_deployments; }

	public void setStatus(String status) { m_status = status; }
	public String getStatus() { return m_status; }

	public void setOwner(String owner) { m_owner = owner; }
	public String getOwner() { return m_owner; }

	public void setCreatedTime(Date createdTime) { m_createdTime = createdTime; }
	public Date getCreatedTime() { return m_createdTime; }

	public void setLastUpdatedTIme(Date lastUpdatedTime) { m_lastUpdatedTime = lastUpdatedTime; }
	public Date getLastUpdatedTIme() { return m_lastUpdatedTime; }

	public void setImageType(String imageType) { m_imageType = imageType; }
	public String getImageType() { return m_imageType; }

	public void setAgentVersion(String agentVersion) { m_agentVersion = agentVersion; }
	public String getAgentVersion() { return m_agentVersion; }

	public void setDescription(String description) { m_description = description; }
	public String getDescription() { return m_description; }
}
