/*
 * Holds public string constants and nothing else: there are no methods and no instance fields, and
 * none of the values can change, so every thread reads the same values. Each field is a
 * compile-time constant, so javac copies its literal into every class that reads it. Editing a
 * value here reaches those callers only after they are recompiled as well. Most values repeat the
 * field name in upper case with underscores; UNUSED, DEFAULT, KEEP_POOL and OVERWRITE are the
 * exceptions, and every value in the class is distinct.
 */
package oracle.sysman.db.exadata.model.rsc;

public class DbExadataModelMsgID {

    /**
     * Because identical string literals share one interned instance, == between two of these
     * constants behaves like equals. A string built or read at run time must still be compared
     * with equals.
     */
    public final static String OK = "OK";
    /**
     * CRITICAL_ALERTS and CRITICAL_ALERTS2 are separate keys with different values, so a caller
     * that picks one does not get the other.
     */
    public final static String CRITICAL_ALERTS = "CRITICAL_ALERTS"; 
    public final static String CRITICAL_ALERTS2 = "CRITICAL_ALERTS2";
    /**
     * The IOLOAD keys do not form a full grid: TOTAL has DISKS, HD, FD and CF variants, while AVG
     * has only DISKS, HD and FD. A caller choosing a key by disk kind therefore has no AVG CF key
     * to use here.
     */
    public final static String TOTAL_IOLOAD_FOR_ALL_DISKS = "TOTAL_IOLOAD_FOR_ALL_DISKS";
    public final static String TOTAL_IOLOAD_FOR_ALL_HD = "TOTAL_IOLOAD_FOR_ALL_HD";
    public final static String TOTAL_IOLOAD_FOR_ALL_FD = "TOTAL_IOLOAD_FOR_ALL_FD";
    public final static String TOTAL_IOLOAD_FOR_ALL_CF = "TOTAL_IOLOAD_FOR_ALL_CF";
    public final static String AVG_IOLOAD_FOR_ALL_DISKS = "AVG_IOLOAD_FOR_ALL_DISKS";
    public final static String AVG_IOLOAD_FOR_ALL_HD = "AVG_IOLOAD_FOR_ALL_HD";
    public final static String AVG_IOLOAD_FOR_ALL_FD = "AVG_IOLOAD_FOR_ALL_FD";
    /**
     * The response-time keys cover HD, FD and CF but have no DISKS variant, unlike the IOLOAD keys
     * above.
     */
    public final static String AVG_RESPTIME_FOR_ALL_HD = "AVG_RESPTIME_FOR_ALL_HD";
    public final static String AVG_RESPTIME_FOR_ALL_FD = "AVG_RESPTIME_FOR_ALL_FD";
    public final static String AVG_RESPTIME_FOR_ALL_CF = "AVG_RESPTIME_FOR_ALL_CF";
    /**
     * CPU, NETWORK and MEMORY use the bare upper-case word as their value, the same scheme as the
     * longer keys.
     */
    public static final String CPU = "CPU"; 
    public static final String NETWORK = "NETWORK";
    public static final String MEMORY = "MEMORY";
    public static final String CELLSYSPERF_DATA_AGG_WARN = "CELLSYSPERF_DATA_AGG_WARN";
    public static final String CPU_UTILIZATION = "CPU_UTILIZATION";
    public static final String IO_UTILIZATION = "IO_UTILIZATION";
    public static final String MIXED_XT_ENV_NOTE = "MIXED_XT_ENV_NOTE";
    /**
     * These fields put final before static, unlike their neighbours; the order of modifiers has no
     * effect on the constant.
     */
    public final static String TOTAL_CELLDISK_IOPS = "TOTAL_CELLDISK_IOPS";
    public final static String AVG_CELLDISK_IOPS = "AVG_CELLDISK_IOPS";
    public final static String TOTAL_CELLDISK_THROUGHPUT = "TOTAL_CELLDISK_THROUGHPUT";
    public final static String AVG_CELLDISK_THROUGHPUT = "AVG_CELLDISK_THROUGHPUT";
    public final static String TOTAL_CELLDISK_IO_LOAD = "TOTAL_CELLDISK_IO_LOAD";
    public final static String AVG_CELLDISK_IO_LOAD = "AVG_CELLDISK_IO_LOAD";
    
    /**
     * Equals compares case and characters exactly, so HARDDISK_AVG_RESPTIME and
     * AVG_RESPTIME_FOR_ALL_HD never match each other even if they are used for related figures.
     */
    public static final String HARDDISK_AVG_RESPTIME = "HARDDISK_AVG_RESPTIME";
    public static final String FLASHDISK_AVG_RESPTIME = "FLASHDISK_AVG_RESPTIME";
    public static final String CFDISK_AVG_RESPTIME = "CFDISK_AVG_RESPTIME";
    public static final String FLASHCACHE_DETAIL = "FLASHCACHE_DETAIL";
    public static final String FLASHCACHE_USAGE = "FLASHCACHE_USAGE";
    //CellDiskPerformanceModel
    public static final String SELECTED_INTERVAL_DETAIL = "SELECTED_INTERVAL_DETAIL";
  
    //CacheUsageDetailModel
    public static final String UNUSED = "Unused";
    /**
     * DEFAULT holds "Default" in title case, not the field name, so a comparison against "DEFAULT"
     * with equals returns false.
     */
    public static final String DEFAULT = "Default";
    /**
     * KEEP_POOL holds "Keep Pool", which contains a space; code that splits or joins keys on
     * spaces would cut this value in two.
     */
    public static final String KEEP_POOL = "Keep Pool";


    /**
     * Lines from here to SUM_MAXCDOLTP come in AVG_ then SUM_ pairs, 14 pairs in all. IOPS and
     * MBPS each have four prefixes (PD, FD, CF, CD), while DWH and OLTP each have three with no
     * CF. For example, there is AVG_MAXCFIOPS but no AVG_MAXCFDWH.
     */
    public static final String AVG_MAXPDIOPS = "AVG_MAXPDIOPS";
    public static final String SUM_MAXPDIOPS = "SUM_MAXPDIOPS";
    public static final String AVG_MAXFDIOPS = "AVG_MAXFDIOPS";
    public static final String SUM_MAXFDIOPS = "SUM_MAXFDIOPS";
    public static final String AVG_MAXCFIOPS = "AVG_MAXCFIOPS";
    public static final String SUM_MAXCFIOPS = "SUM_MAXCFIOPS";
    public static final String AVG_MAXCDIOPS = "AVG_MAXCDIOPS";
    public static final String SUM_MAXCDIOPS = "SUM_MAXCDIOPS";
    public static final String AVG_MAXPDMBPS = "AVG_MAXPDMBPS";
    public static final String SUM_MAXPDMBPS = "SUM_MAXPDMBPS";
    public static final String AVG_MAXFDMBPS = "AVG_MAXFDMBPS";
    public static final String SUM_MAXFDMBPS = "SUM_MAXFDMBPS";
    public static final String AVG_MAXCDMBPS = "AVG_MAXCDMBPS";
    public static final String SUM_MAXCDMBPS = "SUM_MAXCDMBPS";
    public static final String AVG_MAXCFMBPS = "AVG_MAXCFMBPS";
    public static final String SUM_MAXCFMBPS = "SUM_MAXCFMBPS";
    public static final String AVG_MAXPDDWH = "AVG_MAXPDDWH";
    public static final String SUM_MAXPDDWH = "SUM_MAXPDDWH";
    public static final String AVG_MAXFDDWH = "AVG_MAXFDDWH";
    public static final String SUM_MAXFDDWH = "SUM_MAXFDDWH";
    public static final String AVG_MAXCDDWH = "AVG_MAXCDDWH";
    public static final String SUM_MAXCDDWH = "SUM_MAXCDDWH";
    public static final String AVG_MAXPDOLTP = "AVG_MAXPDOLTP";
    public static final String SUM_MAXPDOLTP = "SUM_MAXPDOLTP";
    public static final String AVG_MAXFDOLTP = "AVG_MAXFDOLTP";
    public static final String SUM_MAXFDOLTP = "SUM_MAXFDOLTP";
    public static final String AVG_MAXCDOLTP = "AVG_MAXCDOLTP";
    public static final String SUM_MAXCDOLTP = "SUM_MAXCDOLTP";
	/**
	 * TOTAL_RECEIVED and TOTAL_SENT are distinct from TOTAL and from the TOTAL_ keys above; a
	 * prefix test such as startsWith("TOTAL") matches all of them.
	 */
	public static final String TOTAL = "TOTAL";
	public static final String TOTAL_RECEIVED = "TOTAL_RECEIVED";
	public static final String TOTAL_SENT = "TOTAL_SENT";

	//Disk Type
	public static final String HARD_DISK = "HARD_DISK";
	/**
	 * FLASH is a prefix of FLASH_READ, FLASH_WRITE, FLASH_CARD and several other values, so
	 * matching by prefix instead of equals would also catch those.
	 */
	public static final String FLASH = "FLASH";
	public static final String HARD_DISK_READ = "HARD_DISK_READ";
	public static final String HARD_DISK_WRITE = "HARD_DISK_WRITE";
	public static final String FLASH_READ = "FLASH_READ";
	public static final String FLASH_WRITE = "FLASH_WRITE";
	public static final String CAPACITY_FLASH = "CAPACITY_FLASH";
	public static final String CF_READ = "CF_READ";
	public static final String CF_WRITE = "CF_WRITE";
	public static final String FLASH_DISK_READ = "FLASH_DISK_READ";
	public static final String FLASH_DISK_WRITE = "FLASH_DISK_WRITE";
        // database node
	public static final String READ_THROUGHPUT = "READ_THROUGHPUT";
	/**
	 * READ_THROUGHPUT and WRITE_THROUGHPUT carry no disk-kind prefix, unlike the per-kind IO_LOAD
	 * keys that follow them.
	 */
	public static final String WRITE_THROUGHPUT = "WRITE_THROUGHPUT";
	public static final String FLASH_DISK_IO_LOAD = "FLASH_DISK_IO_LOAD";
	public static final String HARD_DISK_IO_LOAD = "HARD_DISK_IO_LOAD";
	public static final String CF_DISK_IO_LOAD = "CF_DISK_IO_LOAD";
	
	//FlashCachePerformanceModel
	public static final String FLASH_CARD = "FLASH_CARD";
	
	/**
	 * CAP_FLASH_CARD and FLASH_CARD are separate keys, one for each of the two flash variants
	 * named here.
	 */
	public static final String CAP_FLASH_CARD = "CAP_FLASH_CARD";

	//FlashCacheUsageModel
	public static final String ALLOC_GB = "ALLOC_GB";
	/**
	 * The _DESC keys and the _GB keys below are separate sets: ALLOC_DESC pairs by name with
	 * ALLOC_GB, but FL_UNUSED_DESC and similar keys have no _GB twin.
	 */
	public static final String ALLOC_DESC = "ALLOC_DESC";
	public static final String FREE_DESC = "FREE_DESC";
	public static final String FL_USED_DESC = "FL_USED_DESC";
	public static final String FL_KEPT_DESC = "FL_KEPT_DESC";
	public static final String USED_DESC = "USED_DESC";
	public static final String ALLOCATED_NOT_ADDED_DESC = "ALLOCATED_NOT_ADDED_DESC";
	public static final String SIZE_GB = "SIZE_GB";
	public static final String FREE_GB = "FREE_GB";
	public static final String FL_USED_GB = "FL_USED_GB";
	public static final String FL_KEPT_GB = "FL_KEPT_GB";
	public static final String USED_GB = "USED_GB";
	public static final String OFFLINE_GB = "OFFLINE_GB";
	public static final String FL_UNUSED_DESC = "FL_UNUSED_DESC";
	public static final String FL_ALLOCATED_DESC = "FL_ALLOCATED_DESC";
	public static final String FL_KEEP_DESC = "FL_KEEP_DESC";
	public static final String FL_NONKEEP_DESC = "FL_NONKEEP_DESC";
	
	/**
	 * The indentation changes here but has no effect; the LEGEND keys come in plain and CF_ forms,
	 * three of each.
	 */
	public static final String FL_UNALLOCATED_DESC = "FL_UNALLOCATED_DESC";
      public static final String FLASHLOG_DESC = "FLASHLOG_DESC"; 
      public static final String ALLOCATED_LEGEND_DESC = "ALLOCATED_LEGEND_DESC";
      public static final String FREE_LEGEND_DESC = "FREE_LEGEND_DESC";
      public static final String METADATA_LEGEND_DESC = "METADATA_LEGEND_DESC";
      public static final String CF_ALLOCATED_LEGEND_DESC = "CF_ALLOCATED_LEGEND_DESC";
      public static final String CF_FREE_LEGEND_DESC = "CF_FREE_LEGEND_DESC";
      public static final String CF_METADATA_LEGEND_DESC = "CF_METADATA_LEGEND_DESC";

    /**
     * DG_ASM_DESC and DG_ES_DESC are the two description keys; the DG_ALLOC_ASM_ pair splits one
     * total into TOTAL and FREE.
     */
    public static final String DG_ASM_DESC = "DG_ASM_DESC";
    public static final String DG_ES_DESC = "DG_ES_DESC";    
    public static final String DG_ALLOC_ASM_TOTAL = "DG_ALLOC_ASM_TOTAL";
    public static final String DG_ALLOC_ASM_FREE = "DG_ALLOC_ASM_FREE";

	//StorageGridGlobalModel
	//IOPS, ThroughputUtilizationModel
    public static final String IO_LOAD = "IO_LOAD";

	/**
	 * THROUGHPUT and IOPS are also the unit names used inside longer keys, so a substring search
	 * for IOPS matches many other values in this class.
	 */
	public static final String THROUGHPUT = "THROUGHPUT";
	public static final String IOPS = "IOPS";
	
	//DB Perfomance overall page metrics name
	public static final String HARD_DISK_READ_IOPS = "HARD_DISK_READ_IOPS"; 
	/**
	 * These twelve keys form a complete grid: three prefixes (HARD_DISK, FLASH_DISK, CF_DISK)
	 * times READ and WRITE times IOPS and THROUGHPUT.
	 */
	public static final String HARD_DISK_WRITE_IOPS = "HARD_DISK_WRITE_IOPS";
	public static final String FLASH_DISK_READ_IOPS = "FLASH_DISK_READ_IOPS";
	public static final String FLASH_DISK_WRITE_IOPS = "FLASH_DISK_WRITE_IOPS";
	public static final String HARD_DISK_READ_THROUGHPUT = "HARD_DISK_READ_THROUGHPUT";
	public static final String HARD_DISK_WRITE_THROUGHPUT = "HARD_DISK_WRITE_THROUGHPUT";
	public static final String FLASH_DISK_READ_THROUGHPUT = "FLASH_DISK_READ_THROUGHPUT";
	public static final String FLASH_DISK_WRITE_THROUGHPUT = "FLASH_DISK_WRITE_THROUGHPUT";
	public static final String CF_DISK_READ_IOPS = "CF_DISK_READ_IOPS";
	public static final String CF_DISK_WRITE_IOPS = "CF_DISK_WRITE_IOPS";
	public static final String CF_DISK_READ_THROUGHPUT = "CF_DISK_READ_THROUGHPUT";
	public static final String CF_DISK_WRITE_THROUGHPUT = "CF_DISK_WRITE_THROUGHPUT";
	public static final String FIRST_WRITE = "FIRST_WRITE"; 
	/**
	 * The value is OVER_WRITE, with an underscore, not the field name. For example, a String
	 * switch whose case is DbExadataModelMsgID.OVERWRITE matches the text OVER_WRITE and not
	 * OVERWRITE.
	 */
	public static final String OVERWRITE = "OVER_WRITE";
	public static final String DISK_WRITE = "DISK_WRITE";

	// keep pool overwrite
	public static final String KEEP_OVERWRITE = "KEEP_OVERWRITE"; 
	public static final String POPULATION_WRITE = "POPULATION_WRITE";
	
    public static final String MBPS = "MBPS";

	/**
	 * The R and W labels come in pairs for HD, FD and CF; a missing space around = on the W lines
	 * makes no difference.
	 */
	public static final String HD_R_LABEL = "HD_R_LABEL";
	public static final String HD_W_LABEL="HD_W_LABEL";
	public static final String FD_R_LABEL = "FD_R_LABEL";
	public static final String FD_W_LABEL="FD_W_LABEL";
	public static final String CF_R_LABEL = "CF_R_LABEL";
	public static final String CF_W_LABEL="CF_W_LABEL";
    
    /**
     * YES, NO and NA, and ENABLED, DISABLED and UNKNOWN, are plain upper-case words; equals is
     * case-sensitive, so "yes" or "Enabled" does not match them.
     */
    public static final String YES = "YES";
    public static final String NO = "NO";
    public static final String NA = "NA";
    public static final String ENABLED = "ENABLED";
    public static final String DISABLED = "DISABLED";
    public static final String UNKNOWN = "UNKNOWN";
    public static final String READ = "READ";
    public static final String WRITE = "WRITE";
    public static final String SMALL_READ = "SMALL_READ";
    public static final String SMALL_WRITE = "SMALL_WRITE";
    public static final String LARGE_READ = "LARGE_READ";
    public static final String LARGE_WRITE = "LARGE_WRITE";
    public static final String MAX_READ = "MAX_READ";
    public static final String MAX_WRITE = "MAX_WRITE";

    /**
     * The AVG_ and TOTAL_ keys from here on have no disk-kind part, unlike the per-kind AVG_ and
     * TOTAL_ keys near the top of the class.
     */
    public static final String AVG_RESPONSE_TIME = "AVG_RESPONSE_TIME";

    public static final String AVG_IOPS = "AVG_IOPS";
    public static final String TOTAL_IOPS = "TOTAL_IOPS";

    public static final String AVG_THROUGHPUT = "AVG_THROUGHPUT";
    public static final String TOTAL_THROUGHPUT = "TOTAL_THROUGHPUT";

    public static final String AVG_IOLOAD = "AVG_IOLOAD";
    public static final String TOTAL_IOLOAD = "TOTAL_IOLOAD";
    
    public static final String MAX_IOLOAD = "MAX_IOLOAD";

	public static final String AVG_IO_UTIL = "AVG_IO_UTIL"; 

	//Flash Cache Metrics
	public static final String FC_READ_IOPS_TITLE = "FC_READ_IOPS_TITLE";
	/**
	 * The FC_ _TITLE keys keep the full upper-case name as their value, including
	 * FC_BYKEEP_OVERWR_SEC_TITLE, whose spelling differs from KEEP_OVERWRITE.
	 */
	public static final String FC_READ_THROUGHPUT_TITLE = "FC_READ_THROUGHPUT_TITLE";
	public static final String FC_READ_HIT_RATE_OLTP_TITLE = "FC_READ_HIT_RATE_OLTP_TITLE";
	
	public static final String FC_IO_RQ_R_DW_PER_SEC_TITLE="FC_IO_RQ_R_DW_PER_SEC_TITLE";
	public static final String FC_IO_BY_R_DW_PER_SEC_TITLE="FC_IO_BY_R_DW_PER_SEC_TITLE";
	public static final String FC_IO_BY_R_MISS_DW_PER_SEC_TITLE="FC_IO_BY_R_MISS_DW_PER_SEC_TITLE";
	public static final String FC_IO_RQ_W_FIRST_SEC_TITLE="FC_IO_RQ_W_FIRST_SEC_TITLE";
	public static final String FC_IO_RQ_W_OVERWRITE_SEC_TITLE = "FC_IO_RQ_W_OVERWRITE_SEC_TITLE";
	public static final String FC_IO_RQ_DISK_WRITE_SEC_TITLE = "FC_IO_RQ_DISK_WRITE_SEC_TITLE";
        public static final String FC_BYKEEP_OVERWR_SEC_TITLE = "FC_BYKEEP_OVERWR_SEC_TITLE";
	public static final String FC_IO_RQ_W_POPULATE_SEC_TITLE="FC_IO_RQ_W_POPULATE_SEC_TITLE";

	public static final String KEEP_HITS_RATE_TITLE = "KEEP_HITS_RATE_TITLE";
	public static final String KEEP_HITS_TITLE = "KEEP_HITS_TITLE";
	public static final String KEEP_MISSES_TITLE = "KEEP_MISSES_TITLE";
	
	/**
	 * The three FC_MODE_ values are distinct, so a mode found by equals maps to exactly one of
	 * them.
	 */
	public static final String FC_MODE_WRITEBACK = "FC_MODE_WRITEBACK";
	public static final String FC_MODE_WRITETHROUGH = "FC_MODE_WRITETHROUGH";
	public static final String FC_MODE_MIXED = "FC_MODE_MIXED";
	
	/**
	 * MIN_ALLOC, MAX_ALLOC and FIXED_ALLOC are three separate keys; none is a prefix of another.
	 */
	public static final String MIN_ALLOC = "MIN_ALLOC";
	public static final String MAX_ALLOC = "MAX_ALLOC";
	public static final String FIXED_ALLOC = "FIXED_ALLOC";

	/**
	 * USAGE is a suffix of CURRENT_USAGE, TOTAL_USAGE and FLASHCACHE_USAGE, so only an exact
	 * equals picks it out alone.
	 */
	public static final String FC_CAPACITY = "FC_CAPACITY";
	public static final String CURRENT_USAGE = "CURRENT_USAGE";
	public static final String USAGE = "USAGE";
    public static final String TOTAL_USAGE = "TOTAL_USAGE";

    /**
     * FL_BUSY, FL_NO_BUFFER and FL_LARGE are shorter keys distinct from FL_SKIPPED_BUSY,
     * FL_SKIPPED_NOBUFFER and FL_SKIPPED_LARGE; the NOBUFFER spelling differs between the two
     * forms.
     */
    public static final String FL_WRITES_SERVICED = "FL_WRITES_SERVICED";
    public static final String FL_WRITE_THRUPUT = "FL_WRITE_THRUPUT";
    public static final String FL_SKIPPED_BUSY = "FL_SKIPPED_BUSY";
    public static final String FL_SKIPPED_NOBUFFER = "FL_SKIPPED_NOBUFFER";
    public static final String FL_SKIPPED_LARGE = "FL_SKIPPED_LARGE";
    public static final String FL_ACTUAL_OTL = "FL_ACTUAL_OTL";
    public static final String FL_PREVT_OTL = "FL_PREVT_OTL";
    public static final String FL_EFFICIENCY = "FL_EFFICIENCY";
    public static final String FL_BUSY = "FL_BUSY";
    public static final String FL_NO_BUFFER = "FL_NO_BUFFER";
    public static final String FL_LARGE = "FL_LARGE";
    public static final String FL_OUTLIERS = "FL_OUTLIERS";
    
    /**
     * FL_EFFICIENCY_ID is a separate key from FL_EFFICIENCY, and its value includes the _ID
     * suffix.
     */
    public static final String FL_EFFICIENCY_ID = "FL_EFFICIENCY_ID";

 
   
    
    /**
     * PERCENTAGE_VALUE and UNASSIGNED are the last two keys, and like most others their value is
     * the field name.
     */
    public static final String PERCENTAGE_VALUE = "PERCENTAGE_VALUE";
    public static final String UNASSIGNED = "UNASSIGNED";
  
    
}
