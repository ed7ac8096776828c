package oracle.sysman.db.asmproxy.model.volumes;

import java.util.Date;

import oracle.sysman.emSDK.model.EMObject;

/**
 * One volume row; the list query fills only the basic fields, and the rest stay at zero, false or
 * null until getVolumeDetails fills them.
 */
public class VolumesModel extends EMObject
{			
	// Volumes info.
	/**
	 * Constants 
	 */
	public static final String STATE_ENABLED = "ENABLED";
	public static final String STATE_DISABLED = "DISABLED";
	/**
	 * No shown code compares a redundancy value against this constant.
	 */
	public static final String REDUNDANCY_UNPROTECTED = "UNPROT";

	/**
	 * @param diskgroupName disk group name
	 */
	public void setDiskgroupName(String diskgroupName)
	{
		m_diskgroupName = diskgroupName;
	}
	
	/**
	 * @return disk group name
	 */
	public String getDiskgroupName()
	{
		return m_diskgroupName;
	}
	
	/**
	 * @param freeSize disk group free size
	 */
	public void setDiskgroupFreeSize(double freeSize)
	{
		m_diskgroupFreeSize = freeSize;
	}
	
	/**
	 * @return disk group free size
	 */
	public double getDiskgroupFreeSize()
	{
		return m_diskgroupFreeSize;
	}
	
	/**
	 * @param volumeName - Set volume name
	 */
	public void setVolumeName(String volumeName)
	{
		m_volumeName = volumeName;
	}
	
	/**
	 * @return volume name
	 */
	public String getVolumeName()
	{
		return m_volumeName;
	}
	
	/**
	 * @param volumeDevice set volume device 
	 */
	public void setVolumeDevice(String volumeDevice)
	{
		m_volumeDevice = volumeDevice;
	}
	
	/**
	 * @return volumeDevice return volume device
	 */
	public String getVolumeDevice()
	{
		return m_volumeDevice;
	}

	/**
	 * @param state set volume state 
	 */
	public void setState(String state)
	{
		m_state = state;
	}

	/**
	 * @return volume state
	 */
	public String getState()
	{
		return m_state;
	}
	
	/**
	 * @return whether the volume state is ENABLED (case-insensitive)
	 */
	public boolean isEnabled()
	{
		// Constant first, so a null state gives false and never throws.
		return STATE_ENABLED.equalsIgnoreCase(m_state);
	}
	
	/**
	 * @return whether the volume state is DISABLED (case-insensitive)
	 */
	public boolean isDisabled()
	{
		// A null or unknown state makes both isEnabled and isDisabled false.
		return STATE_DISABLED.equalsIgnoreCase(m_state);
	}
	
	/**
	 * @param usage -  set volume usage
	 */
	public void setUsage(String usage)
	{
		m_usage = usage;
	}
	
	/**
	 * @return volume usage
	 */
	public String getUsage()
	{
		return m_usage;
	}
	
	/**
	 * @param redundancy volume redundancy
	 */
	public void setRedundancy(String redundancy)
	{
		m_redundancy = redundancy;
	}
	
	/**
	 * @return volume redundancy
	 */
	public String getRedundancy()
	{
		return m_redundancy;
	}
	
	/**
	 * @param mountPath set volume mount path
	 */
	public void setMountPath(String mountPath)
	{
		m_mountPath = mountPath;
	}
	
	/**
	 * @return volume's mount path
	 */
	public String getMountPath()
	{
		return m_mountPath;
	}
	
	/**
	 * @param size set volume size
	 */
	public void setSize(double size)
	{
		m_size = size;
	}
	
	/**
	 * @return volume's size
	 */
	public double getSize()
	{
		return m_size;
	}
	
	/**
	 * @param allocatedSpace disk group allocated space
	 */
	public void setDiskgroupAllocatedSpace(double allocatedSpace)
	{
		m_diskgroupAllocatedSpace = allocatedSpace;
	}
	
	/**
	 * @return disk group allocated space
	 */
	public double getDiskgroupAllocatedSpace()
	{
		return m_diskgroupAllocatedSpace;
	}
	
	/**
	 * @param stripeWidth volume stripe width
	 */
	public void setStripeWidth(int stripeWidth)
	{
		m_stripeWidth = stripeWidth;
	}
	
	/**
	 * @return Volume stripe width
	 */
	public int getStripeWidth()
	{
		return m_stripeWidth;
	}
	
	/**
	 * @param stripeColumns volume stripeColumns
	 */
	public void setStripeColumns(int stripeColumns)
	{
		m_stripeColumns = stripeColumns;
	}
	
	/**
	 * @return Volume stripeColumns
	 */
	public int getStripeColumns()
	{
		return m_stripeColumns;
	}
	
	/**
	 * @param allocationUnit Volume allocation unit size
	 */
	public void setVolumeAllocationUnit(int allocationUnit)
	{
		m_volumeAllocationUnit = allocationUnit;
	}
	
	/**
	 * @return Volume Allocation Unit size
	 */
	public int getVolumeAllocationUnit()
	{
		return m_volumeAllocationUnit;
	}
	
	/**
	 * @param primaryHot primary hot
	 */
	public void setPrimaryHot(boolean primaryHot)
	{
		this.m_primaryHot = primaryHot;
	}
	
	/**
	 * @return primary hot
	 */
	public boolean isPrimaryHot()
	{
		return m_primaryHot;
	}
	
	/**
	 * @param mirrorHot mirror hot
	 */
	public void setMirrorHot(boolean mirrorHot)
	{
		this.m_mirrorHot = mirrorHot;
	}
	
	/**
	 * @return mirrorHot
	 */
	public boolean isMirrorHot()
	{
		return m_mirrorHot;
	}
	
	/**
	 * @param creationDate Volume creationDate 
	 */
	public void setCreationDate(Date creationDate)
	{
		m_creationDate = creationDate;
	}
	
	/**
	 * @return creationDate
	 */
	public Date getCreationDate()
	{
		return m_creationDate;
	}
	
	/**
	 * @param modifiedDate Volume modification date 
	 */
	public void setModifiedDate(Date modifiedDate)
	{
		m_modifiedDate = modifiedDate;
	}
	
	/**
	 * @return modification date
	 */
	public Date getModifiedDate()
	{
		return m_modifiedDate;
	}
	
	/**
	 * @param detailsFetched whether the details are fetched 
	 */
	public void setDetailsFetched(boolean detailsFetched)
	{
		m_detailsFetched = detailsFetched;
	}
	
	/**
	 * @return Whether the details are fetched
	 */
	public boolean isDetailsFetched()
	{
		return m_detailsFetched;
	}
		
	/*
	 * Attributes
	 */
	private String m_diskgroupName;
	/**
	 * Usable file space in gigabytes, cut to four decimals; zero until details are fetched.
	 */
	private double m_diskgroupFreeSize;
	private String m_volumeName;
	private String m_volumeDevice;
	private String m_state;
	private String m_usage;
	private String m_redundancy;
	private String m_mountPath;
	/**
	 * Volume size in gigabytes, derived from the MB column divided by 1024 and cut to four
	 * decimals.
	 */
	private double m_size;
	/**
	 * Gigabytes, summed from the volume file's space in bytes; zero until details are fetched.
	 */
	private double m_diskgroupAllocatedSpace;
	private int    m_stripeWidth;
	private int    m_stripeColumns;
	/**
	 * Taken from the resize unit column in megabytes.
	 */
	private int    m_volumeAllocationUnit;
	private boolean m_primaryHot;
	private boolean m_mirrorHot;
	private Date    m_creationDate;
	private Date    m_modifiedDate;
	/**
	 * Nothing in the service sets this flag, so callers that fetch details must set it themselves.
	 */
	private boolean m_detailsFetched;
}
