/*
 * Supplies the English display text for the Exadata model layer as a table of key and text pairs
 * that Java's ResourceBundle machinery serves on request. Callers look up a key such as "MEMORY"
 * through a bundle obtained for this class's fully qualified name. ListResourceBundle reads the
 * pairs returned by getContents on the first lookup and caches them in a map for later calls.
 * Values hold chart titles, legend labels and descriptions, several with numbered placeholders
 * such as {0} and {1} that a formatter fills in by argument position. The table is the only state,
 * and being static it is shared by every instance.
 */
package oracle.sysman.db.exadata.model.rsc;

import java.util.ListResourceBundle;

/**
 * Having no locale suffix, this class is the root bundle for its base name: a locale-specific
 * class with a suffix such as _de would be searched first and fall back to these values for any
 * key it lacks. A key found neither there nor here makes getString throw MissingResourceException.
 */
public class DbExadataModelMsg  extends ListResourceBundle
{ 
	/**
	 * Each row pairs a lookup key with its text, and keys match exactly and case-sensitively, so
	 * rows such as "Unused" and "Keep Pool" must be requested with that spelling, space included.
	 * A null key or value makes the first lookup throw NullPointerException, and a repeated key
	 * would let the later row overwrite the earlier one in the lookup map. Rows whose text is
	 * "obsolete" still resolve, so their keys raise no MissingResourceException. Single quotes act
	 * as escape characters in MessageFormat patterns, so adding a placeholder to the text quoting
	 * 'Metric and Collection Settings' would require doubling those quotes to keep them visible.
	 */
	static final Object[][] contents =
	{
	    
	    { "CRITICAL_ALERTS", "Critical Alerts " },
	    { "CRITICAL_ALERTS2", "Critical Alerts on " },
	    
	    { "TOTAL_IOLOAD_FOR_ALL_DISKS", "Total Load for All Disks" },
	    { "TOTAL_IOLOAD_FOR_ALL_HD", "Total Load for All Hard Disks" },
	    { "TOTAL_IOLOAD_FOR_ALL_FD", "Total Load for All Flash Disks" },
	    
	    { "AVG_IOLOAD_FOR_ALL_DISKS", "Average Load for All Disks" }, 
	    { "AVG_IOLOAD_FOR_ALL_HD", "Average Load for All Hard Disks" }, 
	    { "AVG_IOLOAD_FOR_ALL_FD", "Average Load for All Flash Disks" },
	    
	    { "AVG_RESPTIME_FOR_ALL_HD", "Average Response Time for All Hard Disks" }, 
	    { "AVG_RESPTIME_FOR_ALL_FD", "Average Response Time for All Flash Disks" },
	    
	    { "NETWORK", "Network" },
	    
	    { "MEMORY", "Memory" },
	    
	    { "CELLSYSPERF_DATA_AGG_WARN", "Collection interval for member cells in this system are not the same. As a result, the aggregated data shown on this page may not be collected at the same time. Collection interval can be modified by navigating to 'Metric and Collection Settings' page from the 'Monitoring' menu item in target menu." },
	    
	    { "MIXED_XT_ENV_NOTE", "The averages and totals for all flash metrics are calculated across only storage servers configured with flash drives:" },
	    
	    { "CPU_UTILIZATION",  "CPU Utilization"},
	    { "IO_UTILIZATION",  "IO Utilization"},
	    { "AVG_MAXPDIOPS",  "Average Maximum HardDisk Read IOPS"},
	    { "SUM_MAXPDIOPS",  "Total Maximum HardDisk Read IOPS"},  
	    { "AVG_MAXFDIOPS",  "Average Maximum FlashDisk Read IOPS"},
	    { "SUM_MAXFDIOPS",  "Total Maximum FlashDisk Read IOPS"},  
	    { "AVG_MAXCDIOPS",  "Average Maximum CellDisk Read IOPS"},
	    { "SUM_MAXCDIOPS",  "Total Maximum CellDisk Read IOPS"},  
	    { "AVG_MAXPDMBPS",  "Average Maximum HardDisk Read Throughput"},
	    { "SUM_MAXPDMBPS",  "Total Maximum HardDisk Read Throughput"},
	    { "AVG_MAXFDMBPS",  "Average Maximum FlashDisk Read Throughput"},
	    { "SUM_MAXFDMBPS",  "Total Maximum FlashDisk Read Throughput"},
	    { "AVG_MAXCDMBPS",  "Average Maximum CellDisk Read Throughput"},
	    { "SUM_MAXCDMBPS",  "Total Maximum CellDisk Read Throughput"},  
	    { "AVG_MAXPDDWH",  "Average Maximum HardDisk IO Load for DWH"},    
	    { "SUM_MAXPDDWH",  "Total Maximum HardDisk IO Load for DWH"},
	    { "AVG_MAXFDDWH",  "Average Maximum FlashDisk IO Load for DWH"},
	    { "SUM_MAXFDDWH",  "Total Maximum FlashDisk IO Load for DWH"},
	    { "AVG_MAXCDDWH",  "Average Maximum CellDisk IO Load for DWH"},
	    { "SUM_MAXCDDWH",  "Total Maximum CellDisk IO Load for DWH"},
	    { "AVG_MAXPDOLTP",  "Average Maximum HardDisk IO Load for OLTP"},    
	    { "SUM_MAXPDOLTP",  "Total Maximum HardDisk IO Load for OLTP"}, 
	    { "AVG_MAXFDOLTP",  "Average Maximum FlashDisk IO Load for OLTP"},
	    { "SUM_MAXFDOLTP",  "Total Maximum FlashDisk IO Load for OLTP"},
	    { "AVG_MAXCDOLTP",  "Average Maximum CellDisk IO Load for OLTP"},
	    { "SUM_MAXCDOLTP",  "Total Maximum CellDisk IO Load for OLTP"},
	    {"TOTAL_CELLDISK_IOPS", "Total CellDisk IOPS"},
	    {"AVG_CELLDISK_IOPS", "Average CellDisk IOPS"},
	    {"TOTAL_CELLDISK_THROUGHPUT", "Total CellDisk Throughput"},
	    {"AVG_CELLDISK_THROUGHPUT", "Average CellDisk Throughput"},
	    {"TOTAL_CELLDISK_IO_LOAD", "Total CellDisk IO Load"},
	    {"AVG_CELLDISK_IO_LOAD", "Average CellDisk IO Load"},
	    { "HARDDISK_AVG_RESPTIME",  "HardDisk Average Response Time"},
	    { "FLASHDISK_AVG_RESPTIME",  "FlashDisk Average Response Time"},
	    
	    { "FLASHCACHE_DETAIL", "Flash Cache Detail" }, 
	    { "FLASHCACHE_USAGE", "Flash Cache Usage for Selected {0} Minute Interval" }, 
	    { "SELECTED_INTERVAL_DETAIL", "Detail for Selected {0} Minute Interval"}, 
	    { "Unused", "Unused"},
	    { "Keep Pool", "Keep Pool"},
	    
	    { "FC_READ_IOPS_TITLE" , "Flash Cache Read I/O Per Second for Small Requests"},
	    { "FC_READ_THROUGHPUT_TITLE" , "Flash Cache Read Throughput for Small Requests"},
	    { "FC_READ_HIT_RATE_OLTP_TITLE" , "Flash Cache Read Hit Ratio for Small Requests"},
	    
	    { "FC_IO_RQ_R_DW_PER_SEC_TITLE", "Flash Cache Read I/O Per Second for Large Requests"},
	    { "FC_IO_BY_R_DW_PER_SEC_TITLE", "Flash Cache Read Throughput for Large Requests"},
	    { "FC_IO_BY_R_MISS_DW_PER_SEC_TITLE", "Flash Cache Read Throughput Redirected to Disk for Large Requests"},
	    { "FC_IO_RQ_W_FIRST_SEC_TITLE", "Flash Cache First Write I/O Per Second"},
	    { "FC_IO_RQ_W_OVERWRITE_SEC_TITLE", "Flash Cache Overwrite I/O Per Second"},
	    { "FC_IO_RQ_DISK_WRITE_SEC_TITLE", "Flash Disk Destage Write To Disk I/O Per Second"},
	    { "FC_BYKEEP_OVERWR_SEC_TITLE", "Flash Cache Keep Overwrite Per Second"},
	    { "FC_IO_RQ_W_POPULATE_SEC_TITLE", "Flash Cache Population Writes Per Second"},
	    
	    { "KEEP_HITS_RATE_TITLE", "Flash Cache Read Keep Hit Ratio"},
	    { "KEEP_HITS_TITLE", "Flash Cache Keep Hits"},
	    { "KEEP_MISSES_TITLE", "Flash Cache Keep Misses"},   
	    
	    {"FL_WRITES_SERVICED", "Flash Log Writes Serviced"}, 
	    {"FL_WRITE_THRUPUT", "Flash Log Megabytes Per Second Written To Flash"},
	    {"FL_SKIPPED_BUSY", "Flash Log Skipped Writes Due To Slow Disk"},
	    {"FL_SKIPPED_NOBUFFER", "Flash Log Skipped Writes Due To Unavailable Buffer"},
	    {"FL_SKIPPED_LARGE", "Flash Log Skipped Large Writes"},
	    {"FL_ACTUAL_OTL", "Flash Log Redo Writes Exceeding Outlier Threshold"},
	    {"FL_PREVT_OTL", "Flash Log Redo Writes Prevented From Exceeding Outlier Threshold"},
	    {"FL_EFFICIENCY", "Flash Log Efficiency Of Smart Flash Log Over the Past Hour"},
	    
	    {"FL_BUSY" , "Busy"},
	    {"FL_NO_BUFFER" , "No Buffer"},   
	    {"FL_LARGE" , "Large"},   
	    {"FL_OUTLIERS" , "Outliers"},   
	    {"FL_EFFICIENCY_ID" , "Efficiency"},
	    
	    {"TOTAL", "Total"}, 
	    {"TOTAL_RECEIVED", "Total Received"}, 
	    {"TOTAL_SENT", "Total Sent"}, 
	    {"HARD_DISK", "Hard Drive"}, 
	    {"FLASH", "Flash"}, 
	    {"HARD_DISK_READ", "Hard Disk Read"}, 
	    {"HARD_DISK_WRITE", "Hard Disk Write"}, 
	    {"FLASH_READ", "Flash Read"},
	    {"FLASH_WRITE", "Flash Write"},
	    {"FLASH_DISK_READ", "Flash Disk Read"},
	    {"FLASH_DISK_WRITE", "Flash Disk Write"},
	    {"READ_THROUGHPUT", "Read Throughput"},
	    {"WRITE_THROUGHPUT", "Write Throughput"},
	    {"FLASH_DISK_IO_LOAD", "Flash Disk IO Load"},
	    {"HARD_DISK_IO_LOAD", "Hard Disk IO Load"},
	    { "FLASH_CARD", "Flash Drive" }, 
	    
	    { "ALLOC_GB", "Allocated: {0}GB" },
	    { "ALLOC_DESC", "Allocated(GB):{0}, Allocated(%):{1}" },
	    { "FREE_DESC", "Free(GB):{0}, Free(%):{1}" },
	    { "FL_USED_DESC", "Flash used(GB):{0}, Flash used(%):{1}" },
	    { "FL_KEPT_DESC", "Flash kept(GB):{0}, Flash kept(%):{1}" },
	    { "USED_DESC", "Used(GB):{0}, Used(%):{1}" },
	    { "ALLOCATED_NOT_ADDED_DESC", "Allocated but not added(GB):{0}, Allocated but not added(%):{1}" },
	    
	    { "FL_UNUSED_DESC", "Flash Cache unused (GB): {0} ({1}); Effective size (GB): {2}, Degraded Size (GB): {3}" },
	    { "FL_ALLOCATED_DESC", "Allocated to grid disks: {0}GB, {1}%" },
	    { "FL_KEEP_DESC", "Flash Cache used for keep objects (GB): {0} ({1})" },
	    { "FL_NONKEEP_DESC", "Flash Cache used for non-keep object (GB): {0} ({1})" },
	    { "FL_UNALLOCATED_DESC", "Unallocated (GB): {0}, {1}" },
	    
	    { "ALLOCATED_LEGEND_DESC", "Hard Disk allocated to grid disks (GB): {0} ({1}); Flash allocated to grid disks (GB): {2} ({3})" },
	    { "FREE_LEGEND_DESC", "Hard Disk Free (GB): {0} ({1}); Flash Free (GB): {2} ({3})" },
	    { "FLASHLOG_DESC", "Flash Log size (MB): {0} ({1}); Effective size (MB): {2}, Degraded Size (MB): {3}; Keep (MB): {4}" },
	    { "METADATA_LEGEND_DESC", "Hard Disk Metadata (GB): {0} ({1}); Flash Metadata (GB): {2} ({3})" },
	    
	    { "DG_ASM_DESC", "Cluster ASM: {0}" },
	    { "DG_ALLOC_ASM_TOTAL", "Total Size (GB): {0}" },
	    { "DG_ALLOC_ASM_FREE", "Free Size (GB): {0}" },
	    
	    { "IO_LOAD", "IO Load" },
	    { "THROUGHPUT", "Throughput" },
	    { "HARD_DISK_READ_IOPS", "Hard Disk Read IOPS" },
	    { "HARD_DISK_WRITE_IOPS", "Hard Disk Write IOPS" },
	    { "FLASH_DISK_READ_IOPS", "Flash Disks Read IOPS" },
	    { "FLASH_DISK_WRITE_IOPS", "Flash Disks Write IOPS" },
	    { "HARD_DISK_READ_THROUGHPUT", "Hard Disks Read Throughput" },
	    { "HARD_DISK_WRITE_THROUGHPUT", "Hard Disks Write Throughput" },
	    { "FLASH_DISK_READ_THROUGHPUT", "Flash Disks Read Throughput" },
	    { "FLASH_DISK_WRITE_THROUGHPUT", "Flash Disks Write Throughput" },
	    
	    { "FIRST_WRITE", "First Write" },
	    { "OVER_WRITE", "Overwrite" },
	    { "DISK_WRITE", "Disk Write" },
	    { "KEEP_OVERWRITE", "Keep Overwrite" },
	    { "POPULATION_WRITE", "Population Write" },
	    { "FC_MODE_WRITEBACK", "Write Back" },
	    { "FC_MODE_WRITETHROUGH", "Write Through" },
	    { "FC_MODE_MIXED", "Write Back: {0}; Write Through: {1}" },
	    { "HD_R_LABEL", "Hard Disk Reads" },
	    { "HD_W_LABEL", "Hard Disk Writes" },
	    { "FD_R_LABEL", "Flash Disks Reads" },
	    { "FD_W_LABEL", "Flash Disks Writes" },
	    
	    { "YES", "Yes" },
	    { "NO", "No" },
	    { "NA", "N/A" },
	    { "ENABLED", "Enabled" },
	    { "DISABLED", "Disabled" },
	    { "UNKNOWN", "Unknown" },
	    
	    { "READ", "Read"},
	    { "WRITE", "Write"}, 
	    { "SMALL_READ", "Small Read"},
	    { "SMALL_WRITE", "Small Write"},
	    { "LARGE_READ", "Large Read"},
	    { "LARGE_WRITE", "Large Write"},
	    { "MAX_READ", "Maximum Read"},
	    { "MAX_WRITE", "Maximum Write"},
	    { "AVG_RESPONSE_TIME", "Average Response Time"},
	    { "AVG_IOPS", "Average IO Per Second"},
	    { "TOTAL_IOPS", "Total IO Per Second"},
	    { "AVG_THROUGHPUT", "Average Throughput"},
	    { "TOTAL_THROUGHPUT", "Total Throughput"},   
	    { "AVG_IOLOAD", "Average IO Queue Per Disk"},
	    { "TOTAL_IOLOAD", "Total IO Queue"}, 
	    { "MAX_IOLOAD", "Maximum IO Load"}, 
	    { "AVG_IO_UTIL", "Average IO Utilization"}, 
	    
	    { "MIN_ALLOC", "Minimum Size" },
	    { "MAX_ALLOC", "Soft Limit" },
	    { "FIXED_ALLOC", "Fixed Size" },
	    { "FC_CAPACITY", "Flash Cache Capacity" },
	    { "CURRENT_USAGE", "Current Usage" },
	    {"USAGE", "Usage"},
	    {"TOTAL_USAGE", "Total Usage"},
	    {"PERCENTAGE_VALUE", "{0}%"},
	    
	    { "UNASSIGNED", "Un-Assigned" },  
	    
	    { "OK", "obsolete"},
	    { "CPU", "obsolete"},  
	    { "IOPS", "obsolete"},
	    { "MBPS", "obsolete"},
	    { "SIZE_GB", "obsolete"},
	    { "FREE_GB", "obsolete"},    
	    { "FL_USED_GB", "obsolete"},
	    { "FL_KEPT_GB", "obsolete"},
	    { "USED_GB", "obsolete"},    
	    { "OFFLINE_GB", "obsolete"}
	};
	
	/**
	 * Implements the one abstract method of ListResourceBundle; the superclass, not callers,
	 * invokes it to build its lookup map, and both getKeys and handleGetObject answer from that
	 * map.
	 */
	@Override 
	public Object[][] getContents() { 
		// Returns the static array itself, so every instance reads the same rows, and text with
		// placeholders comes back as a raw pattern: "PERCENTAGE_VALUE" yields "{0}%", which
		// MessageFormat.format turns into "42%" for the argument 42, while "ALLOC_DESC" with 1200
		// and 37 becomes "Allocated(GB):1,200, Allocated(%):37" in an English locale because
		// numbers receive grouping separators.
		return contents; 
	} 
}
