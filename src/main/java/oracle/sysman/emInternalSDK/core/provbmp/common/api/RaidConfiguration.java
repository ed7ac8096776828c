package oracle.sysman.emInternalSDK.core.provbmp.common.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import oracle.sysman.emInternalSDK.core.provbmp.common.api.HardDiskProfile.PartitionConfiguration;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;

/**
 * Data Bean for a RAID configuration
 */
public class RaidConfiguration {
	private String mountPoint = "";
	private RaidLevel raidLevel = RaidLevel.ONE;
	private String raidLevelStr;
	private List<PartitionConfiguration> partitions;
	private List<HardDiskProfile> hardDiskProfile;
	private String s_partitions; // comma separated partitions string
	private FileSystemType fileSystemType;
	private String id;
	private int raidDiskSize;
	private String customFileType;
	private String fileSystemtypeStr;

	/**
	 * Constructor
	 */
	public RaidConfiguration() {
		this.partitions = new ArrayList<PartitionConfiguration>();
		// partitions is still empty at this point, so this sets s_partitions to "".
		this.s_partitions = getS_partitions();
		fileSystemType = FileSystemType.EXT3;
		this.raidDiskSize = 0;
		this.customFileType = "";
		fileSystemtypeStr = fileSystemType.getValue();
		raidLevelStr = raidLevel.getValue();
		// The random id is not guaranteed unique, so two instances can share an id.
		this.id = Integer.toString(new Random().nextInt());
	}

	/**
	 * Constructor, copies the values from 'rc' into this
	 * @param RaidConfiguration rc
	 */
	public RaidConfiguration(RaidConfiguration rc) {
		// The lists are shared, not copied. raidLevelStr is not copied and stays null until
		// getRaidLevelStr() sets it. A null fileSystemType in rc throws.
		this.mountPoint = rc.mountPoint;
		this.raidLevel = rc.raidLevel;
		this.partitions = rc.partitions;
		this.hardDiskProfile = rc.hardDiskProfile;
		this.s_partitions = rc.s_partitions;
		fileSystemType =  rc.getFileSystemType();
		fileSystemtypeStr = rc.fileSystemType.getValue();
		this.customFileType = rc.customFileType;
		this.raidDiskSize = 0; // recalculated
		this.id = rc.id; // value copied
	}
	
	/**
	 * Sets Raid Mount Point
	 * @param mountPoint
	 */
	public void setMountPoint(String mountPoint) {
		 this.mountPoint = mountPoint;
	}
	
	/**
	 * Gets Raid Mount Point
	 * @return mountPoint
	 */
	public String getMountPoint() {
		 return this.mountPoint;
	}
	
	/**
	 * Set Raid Level
	 * @param RaidLevel
	 */
	public void setRaidLevel(RaidLevel raidLevel) {
		if (raidLevel != null) {
			this.raidLevel = raidLevel;
		}
	}
	
	/**
	 * Gets Raid Level
	 * @return RaidLevel
	 */
	public RaidLevel getRaidLevel() {
		return this.raidLevel;
	}
	
	/**
	 * Set Partition configuration data holding Harddisk Configuration
	 * @param List<PartitionConfiguration> partitions
	 */
	public void setPartitions(List<PartitionConfiguration> partitions) {
		if (partitions != null)	{
			this.partitions = partitions;
		}
	}
	
	/**
	 * Gets Partition configuration data
	 * @return List<PartitionConfiguration> partitions
	 */
	public List<PartitionConfiguration> getPartitions() {
		return this.partitions;
	}
	
	/**
	 * Set File system type
	 * @param fileSystemType
	 */
	public void setFileSystemType(FileSystemType fileSystemType) {
		// A null argument falls back to the stored string. If that string is empty or parses to
		// nothing, the next line throws a NullPointerException.
		if (fileSystemType == null && ! fileSystemtypeStr.equals("")) {
			this.fileSystemType = FileSystemType.getFromString(fileSystemtypeStr);
		} else {
			this.fileSystemType = fileSystemType;
		}
		fileSystemtypeStr = this.fileSystemType.getValue();
	}

	public FileSystemType getFileSystemType() {
		return this.fileSystemType;
	}

	/**
	 * comma separated list of partitions
	 * @param s_partitions
	 */
	public void setS_partitions(String s_partitions) {
		this.s_partitions = s_partitions;
	}
	
	/**
	 * comma separated list of partitions, built from the generated device names
	 * @return s_partitions
	 */
	public String getS_partitions() {
		this.s_partitions = "";
		try{
		if (this.partitions != null) {
			for (PartitionConfiguration p : this.partitions) {
				// Partitions without a generated device name are skipped. Names are prepended, so
				// the order is reversed. Any exception from the loop is rethrown as
				// EMSystemException.
				if(p.getGeneratedDeviceName()!=null){
				this.s_partitions = " , " + p.getGeneratedDeviceName() + s_partitions;
				}
			}
		}
		}catch(Exception e){
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(e.getMessage()),
					new LocalizedMessage(e.getMessage()) , e);
		}
		if (this.s_partitions.length() > 3) {
			this.s_partitions = this.s_partitions.substring(3);
		}
		return this.s_partitions;
	}

	/**
	 * Set hard disk profile
	 * @param hardDiskProfile
	 */
	public void setHardDiskProfile(List<HardDiskProfile> hardDiskProfile) {
		this.hardDiskProfile = hardDiskProfile;
	}
	
	/**
	 * Get hard disk profile
	 * @return hardDiskProfile
	 */
	public List<HardDiskProfile> getHardDiskProfile() {
		return this.hardDiskProfile;
	}

	/**
	 * Set id for Raid, filled randomly by the default constructor
	 * @param id
	 */
	public void setId(String id) {
		this.id = id;
	}
	
	/**
	 * Get id of RaidConfiguration
	 * @return id
	 */
	public String getId() {
		return this.id;
	}
	
	/**
	 * Set RaidLevel for Harddisk Configuration
	 * @param raidLevelStr
	 */
	public void setRaidLevelStr(String raidLevelStr) {
		this.raidLevelStr = raidLevelStr;
		// An unrecognized string leaves raidLevel unchanged, because setRaidLevel ignores null,
		// while raidLevelStr keeps the new text.
		this.setRaidLevel(RaidLevel.getFromString(raidLevelStr));
	}
	
	/**
	 * Gets RaidLevel derived from the raidLevel
	 * @return raidLevelStr
	 */
	public String getRaidLevelStr() {
		if (this.raidLevel != null) {
			if (this.raidLevel.equals(RaidLevel.ZERO)) {
				this.raidLevelStr = "Raid 0";
			} else {
				if (this.raidLevel.equals(RaidLevel.ONE)) {
					this.raidLevelStr = "Raid 1";
				} else {
					if (this.raidLevel.equals(RaidLevel.FIVE)) {
						this.raidLevelStr = "Raid 5";
					} else {
						if (this.raidLevel.equals(RaidLevel.SIX)) {
							this.raidLevelStr = "Raid 6";
						} else {
							return "";
						}
					}
				}
			}
			return this.raidLevelStr;
		} else {
			return "";
		}
	}
	
	/**
	 * Set raid disk size
	 * @param raidDiskSize
	 */
	public void setRaidDiskSize(int raidDiskSize) {
		this.raidDiskSize = raidDiskSize;
	}
	
	/**
	 * Gets raid disk size, summed from the partitions
	 * @return raidDiskSize
	 */
	public int getRaidDiskSize() {
		this.raidDiskSize = 0;
		if (this.partitions != null)	{
			for (PartitionConfiguration pc : this.partitions) {
				// Summed as int on every call, so a large total wraps around.
				this.raidDiskSize = (int) (this.raidDiskSize + pc.getSize());
			}
		}		
		return this.raidDiskSize;
	}
	
	/**
	 * Sets CustomFileType
	 * @param customFileType
	 */
	public void setCustomFileType(String customFileType) {
		this.customFileType = customFileType;
	}
	/**
	 * Return CustomFileType
	 * @return customFileType
	 */
	public String getCustomFileType() {
		return this.customFileType;
	}
	
	/**
	 * Sets RaidFileSystemType
	 * @param fileSystemtypeStr
	 */
	public void setFileSystemtypeStr(String fileSystemtypeStr) {
		this.setFileSystemType(FileSystemType.getFromString(fileSystemtypeStr));
	}
	
	/**
	 * Returns RaidFileSystemType
	 * @return fileSystemtypeStr
	 */
	public String getFileSystemtypeStr() {
		// Lowercase names are returned for the known types. Any other type falls through to the
		// stored string.
		if (this.fileSystemType != null) {
			if (this.fileSystemType.equals(FileSystemType.CUSTOM)) {
				return "custom";
			} else {
				if (this.fileSystemType.equals(FileSystemType.EXT2)) {
					return "ext2";
				} else {
					if (this.fileSystemType.equals(FileSystemType.EXT3)) {
						return "ext3";
					} else {
						if (this.fileSystemType.equals(FileSystemType.OCFS2)) {
							return "ocfs2";
						} else {
							if (this.fileSystemType.equals(FileSystemType.SWAP)) {
								return "swap";
							}
						}
					}
				}
			}
		}
		
		return this.fileSystemtypeStr;
	}
}
