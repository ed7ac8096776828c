package oracle.sysman.emas.pagemodel.sbrm;

import java.util.List;

/**
 * Page model for the Tape Settings subpage
 *
 *	<!--@Region TapeSettingsRegionPageModel-->
 *
 */
public class TapeSettingsRegionPageModel
{

	private String adminServer;
	private String hostUserName;
	/**
	 * Host credentials are held as plain strings; the confirmation is never checked against
	 * hostPassword here.
	 */
	private String hostPassword;
	private String hostConfirmPassword;
	private boolean enableCompression;
	private boolean databaseStorageSelectors;
	private boolean specifyMediaFamilyDevices;
	private String mediaFamily;
	private String devices;
	/**
	 * Unlike the disk settings model, parallelism here is a string, matching the string choices in
	 * allParallelism.
	 */
	private String parallelism;
	private String copiesOfDbBkup;
	private String copiesOfArchBkup;

	private List<String> allAdminServers;
	private List<String> allParallelism;
	private List<String> allCopiesOfDbBkup;
	private List<String> allCopiesOfArchBkup;


	public TapeSettingsRegionPageModel()
	{
	}

	/** Action for the TestTapeBackup button
	 * @return navigation string, null meant to stay on the same page
	 */
	public String testTapeBackup()
	{
		// TODO: Implement
		return null;

	}

	/** Action for the Apply button
	 * @return navigation string, null meant to stay on the same page
	 */
	public String save()
	{
		// TODO: Implement
		return null;
	}

	/** Action for the Configure Complete Database Backups button
	 * @return navigation string, null meant to stay on the same page
	 */
	public String configureDatabaseBackups()
	{
		// TODO: Implement
		return null;
	}

	/** Action for the Configure File System Backups button
	 * @return navigation string, null meant to stay on the same page
	 */
	public String configureFileSysBackups()
	{
		// TODO: Implement
		return null;
	}

	/**
	 * @return the adminServer
	 */
	public String getAdminServer()
	{
		return adminServer;
	}

	/**
	 * @param adminServer the adminServer to set
	 */
	public void setAdminServer(String adminServer)
	{
		this.adminServer = adminServer;
	}

	/**
	 * @return the hostUserName
	 */
	public String getHostUserName()
	{
		return hostUserName;
	}

	/**
	 * @param hostUserName the hostUserName to set
	 */
	public void setHostUserName(String hostUserName)
	{
		this.hostUserName = hostUserName;
	}

	/**
	 * @return the hostPassword
	 */
	public String getHostPassword()
	{
		return hostPassword;
	}

	/**
	 * @param hostPassword the hostPassword to set
	 */
	public void setHostPassword(String hostPassword)
	{
		this.hostPassword = hostPassword;
	}

	/**
	 * @return the hostConfirmPassword
	 */
	public String getHostConfirmPassword()
	{
		return hostConfirmPassword;
	}

	/**
	 * @param hostConfirmPassword the hostConfirmPassword to set
	 */
	public void setHostConfirmPassword(String hostConfirmPassword)
	{
		this.hostConfirmPassword = hostConfirmPassword;
	}

	/**
	 * @return the enableCompression
	 */
	public boolean isEnableCompression()
	{
		return enableCompression;
	}

	/**
	 * @param enableCompression the enableCompression to set
	 */
	public void setEnableCompression(boolean enableCompression)
	{
		this.enableCompression = enableCompression;
	}

	/**
	 * @return the databaseStorageSelectors
	 */
	public boolean isDatabaseStorageSelectors()
	{
		return databaseStorageSelectors;
	}

	/**
	 * @param databaseStorageSelectors the databaseStorageSelectors to set
	 */
	public void setDatabaseStorageSelectors(boolean databaseStorageSelectors)
	{
		this.databaseStorageSelectors = databaseStorageSelectors;
	}

	/**
	 * @return the specifyMediaFamilyDevices
	 */
	public boolean isSpecifyMediaFamilyDevices()
	{
		return specifyMediaFamilyDevices;
	}

	/**
	 * @param specifyMediaFamilyDevices the specifyMediaFamilyDevices to set
	 */
	public void setSpecifyMediaFamilyDevices(boolean specifyMediaFamilyDevices)
	{
		this.specifyMediaFamilyDevices = specifyMediaFamilyDevices;
	}

	/**
	 * @return the mediaFamily
	 */
	public String getMediaFamily()
	{
		return mediaFamily;
	}

	/**
	 * @param mediaFamily the mediaFamily to set
	 */
	public void setMediaFamily(String mediaFamily)
	{
		this.mediaFamily = mediaFamily;
	}

	/**
	 * @return the devices
	 */
	public String getDevices()
	{
		return devices;
	}

	/**
	 * @param devices the devices to set
	 */
	public void setDevices(String devices)
	{
		this.devices = devices;
	}

	/**
	 * @return the parallelism
	 */
	public String getParallelism()
	{
		return parallelism;
	}

	/**
	 * @param parallelism the parallelism to set
	 */
	public void setParallelism(String parallelism)
	{
		this.parallelism = parallelism;
	}

	/**
	 * @return the copiesOfDbBkup
	 */
	public String getCopiesOfDbBkup()
	{
		return copiesOfDbBkup;
	}

	/**
	 * @param copiesOfDbBkup the copiesOfDbBkup to set
	 */
	public void setCopiesOfDbBkup(String copiesOfDbBkup)
	{
		this.copiesOfDbBkup = copiesOfDbBkup;
	}

	/**
	 * @return the copiesOfArchBkup
	 */
	public String getCopiesOfArchBkup()
	{
		return copiesOfArchBkup;
	}

	/**
	 * @param copiesOfArchBkup the copiesOfArchBkup to set
	 */
	public void setCopiesOfArchBkup(String copiesOfArchBkup)
	{
		this.copiesOfArchBkup = copiesOfArchBkup;
	}

	/**
	@param allAdminServers to set
	 */
	public void setAllAdminServers(List<String> allAdminServers)
	{
		this.allAdminServers = allAdminServers;
	}

	/**
	 * @return the allAdminServers
	 */
	public List<String> getAllAdminServers()
	{
		return allAdminServers;
	}

	/**
	@param allParallelism to set
	 */
	public void setAllParallelism(List<String> allParallelism)
	{
		this.allParallelism = allParallelism;
	}

	/**
	 * @return the allParallelism
	 */
	public List<String> getAllParallelism()
	{
		return allParallelism;
	}

	/**
	@param allCopiesOfDbBkup to set
	 */
	public void setAllCopiesOfDbBkup(List<String> allCopiesOfDbBkup)
	{
		this.allCopiesOfDbBkup = allCopiesOfDbBkup;
	}

	/**
	 * @return the allCopiesOfDbBkup
	 */
	public List<String> getAllCopiesOfDbBkup()
	{
		return allCopiesOfDbBkup;
	}

	/**
	@param allCopiesOfArchBkup to set
	 */
	public void setAllCopiesOfArchBkup(List<String> allCopiesOfArchBkup)
	{
		this.allCopiesOfArchBkup = allCopiesOfArchBkup;
	}

	/**
	 * @return the allCopiesOfArchBkup
	 */
	public List<String> getAllCopiesOfArchBkup()
	{
		return allCopiesOfArchBkup;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		return	"adminServer " + adminServer + "\n" +
		"hostUserName " + hostUserName + "\n" +
		"hostPassword " + (hostPassword == null ? null : "********") + "\n" +
		"hostConfirmPassword " + (hostConfirmPassword == null ? null : "********") + "\n" +
		"enableCompression " + enableCompression + "\n" +
		"databaseStorageSelectors " + databaseStorageSelectors + "\n" +
		"specifyMediaFamilyDevices " + specifyMediaFamilyDevices + "\n" +
		"mediaFamily " + mediaFamily + "\n" +
		"devices " + devices + "\n" +
		"parallelism " + parallelism + "\n" +
		"copiesOfDbBkup " + copiesOfDbBkup + "\n" +
		"copiesOfArchBkup " + copiesOfArchBkup + "\n" +
		"allAdminServers " + allAdminServers + "\n" +
		"allParallelism " + allParallelism + "\n" +
		"allCopiesOfDbBkup " + allCopiesOfDbBkup + "\n" +
		"allCopiesOfArchBkup " + allCopiesOfArchBkup + "\n";
	}
}
