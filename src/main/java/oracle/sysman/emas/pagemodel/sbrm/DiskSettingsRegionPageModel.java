package oracle.sysman.emas.pagemodel.sbrm;

import java.util.List;

/**
 * Page model for the Disk Settings  subpage
 *
 *	<!--@Region DiskSettingsRegionPageModel-->
 *
 */
public class DiskSettingsRegionPageModel
{

	private String diskBackupLocation;
	private boolean enableCompression;
	private boolean backupSet;
	private boolean imageCopy;
	/**
	 * Stored as an int, while the choices in allParallelism are strings; converting between them
	 * is left to the page binding.
	 */
	private int parallelism;
	private List<String> allParallelism;
	/**
	 * The size is kept apart from its unit in maxBkupFileSizeUnit, so the two must be read
	 * together.
	 */
	private int maxBkupFileSize;
	private String maxBkupFileSizeUnit;
	private List<String> allMaxBkupFileSizeUnits;



	public DiskSettingsRegionPageModel()
	{
	}

	/** Action for the TestDiskBackup button
	 * @return navigation string, null meant to stay on the same page
	 */
	public String testDiskBackup()
	{
		// TODO: Implement
		String result = null;
		return result;
	}

	/** Action for the Apply button
	 * @return navigation string, null meant to stay on the same page
	 */
	public String save()
	{
		// TODO: Implement
		return null;
	}

	/**
	 * @return the diskBackupLocation
	 */
	public String getDiskBackupLocation()
	{
		return diskBackupLocation;
	}

	/**
	 * @param diskBackupLocation the diskBackupLocation to set
	 */
	public void setDiskBackupLocation(String diskBackupLocation)
	{
		this.diskBackupLocation = diskBackupLocation;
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
	 * @return the backupSet
	 */
	public boolean isBackupSet()
	{
		return backupSet;
	}

	/**
	 * @param backupSet the backupSet to set
	 */
	public void setBackupSet(boolean backupSet)
	{
		this.backupSet = backupSet;
	}

	/**
	 * @return the imageCopy
	 */
	public boolean isImageCopy()
	{
		return imageCopy;
	}

	/**
	 * @param imageCopy the imageCopy to set
	 */
	public void setImageCopy(boolean imageCopy)
	{
		this.imageCopy = imageCopy;
	}

	/**
	 * @return the parallelism
	 */
	public int getParallelism()
	{
		return parallelism;
	}

	/**
	 * @param parallelism the parallelism to set
	 */
	public void setParallelism(int parallelism)
	{
		this.parallelism = parallelism;
	}

	/**
	 * @return the maxBkupFileSize
	 */
	public int getMaxBkupFileSize()
	{
		return maxBkupFileSize;
	}

	/**
	 * @param maxBkupFileSize the maxBkupFileSize to set
	 */
	public void setMaxBkupFileSize(int maxBkupFileSize)
	{
		this.maxBkupFileSize = maxBkupFileSize;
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
	@param maxBkupFileSizeUnit to set
	 */
	public void setMaxBkupFileSizeUnit(String maxBkupFileSizeUnit)
	{
		this.maxBkupFileSizeUnit = maxBkupFileSizeUnit;
	}

	/**
	 * @return the maxBkupFileSizeUnit
	 */
	public String getMaxBkupFileSizeUnit()
	{
		return maxBkupFileSizeUnit;
	}

	/**
	@param allMaxBkupFileSizeUnits to set
	 */
	public void setAllMaxBkupFileSizeUnits(List<String> allMaxBkupFileSizeUnits)
	{
		this.allMaxBkupFileSizeUnits = allMaxBkupFileSizeUnits;
	}

	/**
	 * @return the allMaxBkupFileSizeUnits
	 */
	public List<String> getAllMaxBkupFileSizeUnits()
	{
		return allMaxBkupFileSizeUnits;
	}


	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		return	"diskBackupLocation " + diskBackupLocation + "\n" +
		"enableCompression " + enableCompression + "\n" +
		"backupSet " + backupSet + "\n" +
		"imageCopy " + imageCopy + "\n" +
		"parallelism " + parallelism + "\n" +
		"maxBkupFileSize " + maxBkupFileSize + "\n" +
		"maxBkupFileSizeUnit " + maxBkupFileSizeUnit + "\n" +
		"maxBkupFileSizeUnits " + allMaxBkupFileSizeUnits + "\n" +
		"allParallelism " + allParallelism + "\n";
	}
}
