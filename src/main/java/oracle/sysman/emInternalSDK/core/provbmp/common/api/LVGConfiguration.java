package oracle.sysman.emInternalSDK.core.provbmp.common.api;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.core.provbmp.common.api.HardDiskProfile.PartitionConfiguration;

/**
 * Data Bean for a logical volume group
 */
public class LVGConfiguration {
	private String groupName = "";
	private List<PartitionConfiguration> partitions;
	private List<RaidConfiguration> raids;
	private List<LogicalVolumeConfiguration> logicalVolumeConfiguration;
	private String s_partitions; // comma separated partitions string
	private String s_raids; // comma separated string of raid mount points
	private LogicalVolumeConfiguration lv;
	private long selectedPartitionsSize;

	/**
	 * Constructor
	 */
	public LVGConfiguration() {
		partitions = new ArrayList<PartitionConfiguration>();
		raids = new ArrayList<RaidConfiguration>();
		s_partitions = "";
		s_raids = "";
		logicalVolumeConfiguration = new ArrayList<LogicalVolumeConfiguration>();
		lv = new LogicalVolumeConfiguration();
		selectedPartitionsSize = 0;
	}

	/**
	 * Constructor, copies contents of lvgc into this
	 * @param LVGConfiguration lvgc
	 */
	public LVGConfiguration(LVGConfiguration lvgc) {
		// Only references are copied, so the partition, raid and logical volume lists and lv stay
		// shared with lvgc. selectedPartitionsSize is not copied and stays 0 until
		// getS_partitions() recomputes it.
		groupName = lvgc.groupName;
		partitions = lvgc.partitions;
		raids = lvgc.raids;
		s_partitions = lvgc.s_partitions;
		s_raids = lvgc.s_raids;
		logicalVolumeConfiguration = lvgc.logicalVolumeConfiguration;
		lv = lvgc.lv;
	}

	/**
	 * Sets the LVG Group name
	 * @param groupName
	 */
	public void setGroupName(String groupName) {
		if (groupName != null) {
			this.groupName = groupName;
		}
	}
	
	/**
	 * Gets the LVG Group name
	 * @return LVG Group Name
	 */
	public String getGroupName() {
		return this.groupName;
	}
	
	/**
	 * Updates the PartitionConfiguration List
	 * @param List<PartitionConfiguration> part
	 */
	public void setPartitions(List<PartitionConfiguration> part) {
		partitions = part;
	}
	
	/**
	 * Gets the PartitionConfiguration List
	 * @return the PartitionConfiguration List
	 */
	public List<PartitionConfiguration> getPartitions() {
		return partitions;
	}

	/**
	 * Updates RaidConfiguration List
	 * @param List<RaidConfiguration> raids
	 */
	public void setRaids(List<RaidConfiguration> raids) {
		this.raids = raids;
	}
	
	/**
	 * Gets RaidConfiguration List
	 * @return the RaidConfiguration List
	 */
	public List<RaidConfiguration> getRaids() {
		return raids;
	}
	
	/**
	 * Updates the s_partitions String
	 * @param s_partitions
	 */
	public void setS_partitions(String s_partitions) {
		this.s_partitions = s_partitions;
	}
	
	/**
	 * Gets the s_partitions String and recalculates the selected partitions size
	 * @return the s_partitions String
	 */
	public String getS_partitions() {
		// This getter also recomputes selectedPartitionsSize, so getSelectedPartitionsSize() is
		// only current after a call to it. Any value set through setS_partitions is discarded
		// here.
		this.selectedPartitionsSize = 0;
		this.s_partitions = "";
		
		if (partitions != null) {
			for (PartitionConfiguration partition : partitions) {
				this.selectedPartitionsSize = this.selectedPartitionsSize + partition.getSize();
				// Each name is prepended, so the string lists partitions in reverse list order.
				// For partitions a then b it builds " , b , a".
				s_partitions = " , " + partition.getGeneratedDeviceName() + s_partitions;
			}
		}
		
		// RAID member partitions count toward the size but are not listed in the string.
		if (raids != null && raids.size() > 0 ) {
			for (RaidConfiguration r : raids) {
				List<PartitionConfiguration> parts = r.getPartitions();
				// A raid whose getPartitions() returns null throws a NullPointerException here.
				for (PartitionConfiguration p : parts) {
					this.selectedPartitionsSize = this.selectedPartitionsSize + p.getSize();
				}
			}
		}
		
		// This strips the leading " , ", so " , b , a" becomes "b , a". An empty list leaves "".
		if (s_partitions.length() > 3) {
			s_partitions = s_partitions.substring(3);
		}
		
		return s_partitions;
	}
	
	public void setS_raids(String s_raids) {
		this.s_raids = s_raids;
	}
	
	/**
	 * Rebuilt on every call from the raid mount points, in reverse list order, the same way as
	 * getS_partitions. A null raids list yields "".
	 */
	public String getS_raids() {
		s_raids = "";
		if (raids != null)
		{
			for (RaidConfiguration raidPartition : raids) {
				s_raids = " , " + raidPartition.getMountPoint() + s_raids;
			}
			
			if (s_raids.length() > 3) {
				s_raids = s_raids.substring(3);
			}
		}
		return s_raids;
	}
	
	/**
	 * Updates List<LogicalVolumeConfiguration>
	 * @param logicalVolumeConfiguration
	 */
	public void setLogicalVolumeConfiguration(List<LogicalVolumeConfiguration> logicalVolumeConfiguration) {
		if (logicalVolumeConfiguration != null)
		{
			this.logicalVolumeConfiguration = logicalVolumeConfiguration;
		}
	}
	
	/**
	 * Returns List<LogicalVolumeConfiguration>
	 * @return List<LogicalVolumeConfiguration>
	 */
	public List<LogicalVolumeConfiguration> getLogicalVolumeConfiguration() {
		return this.logicalVolumeConfiguration;
	}
	
	/**
	 * Sets LogicalVolumeConfiguration
	 * @param lv
	 */
	public void setLv(LogicalVolumeConfiguration lv) {
		if (lv != null)
		{
			this.lv = lv;
		}
	}
	
	/**
	 * Returns LogicalVolumeConfiguration
	 * @return LogicalVolumeConfiguration
	 */
	public LogicalVolumeConfiguration getLv() {
		return this.lv;
	}
	
	/**
	 * The int argument is widened into the long field. The next getS_partitions() call overwrites
	 * it.
	 */
	public void setSelectedPartitionsSize(int totalDiskSize) {
		this.selectedPartitionsSize = totalDiskSize;
	}
	
	public long getSelectedPartitionsSize() {
		return this.selectedPartitionsSize;
	}
	
	/**
	 * This is an inner class, not static, so each instance needs an enclosing LVGConfiguration.
	 */
	public class LogicalVolumeConfiguration {
		private String mountPoint;
		private String lvName;
		private String lvgName;
		private FileSystemType fileSystemtype;
		private String fileSystemtypeStr;
		private int size;
		private String customfileType;

		
		/**
		 * Constructor
		 */
		public LogicalVolumeConfiguration() {
			this.fileSystemtype = FileSystemType.EXT3;
			this.fileSystemtypeStr = fileSystemtype.getValue();
			this.customfileType = "";
		}
		
		/**
		 * Updates Mount point
		 * @param mountPoint
		 */
		public void setMountPoint(String mountPoint) {
			if (mountPoint != null) {
				this.mountPoint = mountPoint;
			}
		}
		
		/**
		 * Returns Mount Point
		 * @return
		 */
		public String getMountPoint() {
			return this.mountPoint;
		}

		/**
		 * Updates logical volumne's name
		 * @param lvName
		 */
		public void setLvName(String lvName) {
			if (lvName != null) {
				this.lvName = lvName;
			}
		}
		
		/**
		 * Returns logical volume's name
		 * @return
		 */
		public String getLvName() {
			return this.lvName;
		}

		/**
		 * Updates FileSystemType
		 * @param fileSystemtype
		 */
		public void setFileSystemtype(FileSystemType fileSystemtype) {
			// A null argument falls back to the type parsed from the stored string when that
			// string is non-empty. The stored string keeps its old value in that case.
			if (fileSystemtype == null && ! fileSystemtypeStr.equals("")) {
				this.fileSystemtype = FileSystemType.getFromString(fileSystemtypeStr);
			} else {
				this.fileSystemtype = fileSystemtype;
				if (null != fileSystemtype) {
					this.fileSystemtypeStr = this.fileSystemtype.getValue();
				}
			}
		}

		/**
		 * Returns FileSystemType
		 * @return fileSystemtype
		 */
		public FileSystemType getFileSystemtype() {
			return this.fileSystemtype;
		}
		
		/**
		 * Updates size
		 * @param size
		 */
		public void setSize(int size) {
			this.size = size;
		}
		
		/**
		 * Returns size
		 * @return
		 */
		public int getSize() {
			return this.size;
		}
		
		/**
		 * Updates LVG name
		 * @param lvgName
		 */
		public void setLvgName(String lvgName) {
			if (lvgName != null) {
				this.lvgName = lvgName;
			}
		}
		
		/**
		 * Returns LVG name
		 * @return lvgName
		 */
		public String getLvgName() {
			return this.lvgName;
		}
		
		/**
		 * Sets the filesystemType string
		 * @param fileSystemtypeStr
		 */
		public void setFileSystemtypeStr(String fileSystemtypeStr) {
			// Both the string and the parsed type are updated. If the string matches no type, the
			// setter above falls back to this same string.
			if (fileSystemtypeStr != null) {
				this.fileSystemtypeStr = fileSystemtypeStr;
				this.setFileSystemtype(FileSystemType.getFromString(fileSystemtypeStr));
			}
		}
		
		/**
		 * returns the filesystemType string derived from the Filesystemtype
		 * @return fileSystemtypeStr
		 */
		public String getFileSystemtypeStr() {
			return this.fileSystemtypeStr;
		}

		/**
		 * Updates the customfileType
		 * @param customfileType
		 */
		public void setCustomfileType(String customfileType) {
			if (customfileType != null) {
				this.customfileType = customfileType;
			}
		}
		
		/**
		 * Returns the CustomfileType
		 * @return customfileType
		 */
		public String getCustomfileType() {
			return this.customfileType;
		}
	}
}
