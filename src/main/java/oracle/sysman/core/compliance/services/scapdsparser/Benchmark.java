/*
 * The parser sets the fields one at a time through the setters, and each getter returns the stored
 * reference unchanged; any field never set stays null.
 */
package oracle.sysman.core.compliance.services.scapdsparser;

import java.util.List;

/**
 * A benchmark of an XCCDF document, as the parser reads it: its id, title, version, target platform and the ids of its profiles.
 */
public class Benchmark
{
	private String id;
	private String title;
	private String version;
	/**
	 * Held apart from version and set on its own; nothing here derives one from the other.
	 */
	private String versionForDescription;
	private String platformVersion;
	private String platformOS;
	private List<String> profiles;

	public void setId(String id)
	{
		this.id = id;
	}

	public String getId()
	{
		return id;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}

	public String getVersion()
	{
		return version;
	}

	public void setVersionForDescription(String versionForDescription)
	{
		this.versionForDescription = versionForDescription;
	}

	public String getVersionForDescription()
	{
		return versionForDescription;
	}

	public void setPlatformVersion(String platformVersion)
	{
		this.platformVersion = platformVersion;
	}

	public String getPlatformVersion()
	{
		return platformVersion;
	}

	public void setPlatformOS(String platformOS)
	{
		this.platformOS = platformOS;
	}

	public String getPlatformOS()
	{
		return platformOS;
	}

	/**
	 * The list is stored by reference, not copied, so later changes to the caller's list show
	 * through getProfiles.
	 */
	public void setProfiles(List<String> profiles)
	{
		this.profiles = profiles;
	}

	public List<String> getProfiles()
	{
		return profiles;
	}
}
