package oracle.sysman.am.br.pojo.util;

/**
 * Defines the constants used throughout this plugin.
 */
public interface AmConstants
{
	// The plugin ID for this plugin
	public static final String AM_PLUGIN  = "oracle.sysman.am";

	// The DBLRA SBT library name.

	public static final String DBLRA_SBT_LIBRARY_NAME  = "libra.so";

	//DBLRA target type
	public static final String AM_TARGET_TYPE = "oracle_dblra";
	
	//VRA target type
	public static final String VRA_TARGET_TYPE = "oracle_vra";

        // OSB Host Target type which can be associated with a DBLRA target instance
	public static final String AM_OSB_ASSOCATED_TARGET_TYPE = "osb_server";

        // DBMACHINE target type which can be associated with a DBLRA target instance
	public static final String AM_DBMACHINE_ASSOCATED_TARGET_TYPE = "oracle_dbmachine";

       // DBSYSTEM target type which can be associated with a DBLRA target instance
	public static final String AM_DB_SYSTEM_ASSOCATED_TARGET_TYPE = "oracle_dbsys";

        // DB target type which can be associated with a DBLRA target instance
	public static final String AM_DB_ASSOCATED_TARGET_TYPE  = "oracle_database";
        // Clustered database target type
	public static final String AM_RAC_ASSOCATED_TARGET_TYPE = "rac_database";

	public static final String AM_DB_ADMIN_USER = "orsadmin";

	public static final String RASYS = "RASYS";
	public static final String NAMED_USER1 = "named_user1";
	public static final String NAMED_USER2 = "named_user2";
	public static final String DBSNMP = "DBSNMP";
        
        public static final String DB_UNIQUE_NAME = "DatabaseUniqueName";
        public static final String DB_STATE = "DatabaseState";
        public static final String HOSTS = "Hosts";
        public static final String TARGETS = "Targets";
        public static final String VERSION = "Version";
        public static final String PROTECTION_POLICIES = "ProtectionPolicies";
        public static final String STORAGE_LOCATIONS = "StorageLocation";
        /**
         * Flag keys are read from a rules map whose values must equal TRUE exactly to take effect.
         */
        public static final String PDB_RCVWND_LTG = "PDB_REC_WND_LTG";  // Recovery Window less than Goal
        public static final String PDB_RCVWND_GTG = "PDB_REC_WND_GTG";  // Recovery Window greater than or equal to Goal
        public static final String PDB_SP_MTR_SP  = "PDB_SP_MTR_SP";    // Actual Occupied Space greater than Reserved Space
        public static final String PDB_SP_MTRW_SP = "PDB_SP_MTRW_SP";   // Actual Occupied Space greater than Space Needed for Recovery Window
        public static final String LAST_BACKUP_TIME_TP = "LastBackupTimeTP";
        public static final String LAST_BACKUP_TIME_DR = "LastBackupTimeDR";
        public static final String TRUE = "true";
        public static final String FALSE = "false";
        public static final String DOT = ".";
        public static final String TCP = "TCP";
        
        // Error messages
        public static final String ILLEGAL_ARGUMENT_ERROR = "The {0} method has been passed illegal or inappropriate arguments.  Argument: {1}";

	public static final int OSB_IS_DBLRA_IPROP_VALUE = 1;
        
        /**
         * 2^30 bytes.
         */
        public static final long ONE_GB_IN_BYTES = 1073741824;
        /**
         * 2^20 bytes.
         */
        public static final long ONE_MB_IN_BYTES = 1048576;
        
        /**
         * Double copies avoid integer division when converting byte counts.
         */
        public static final double ONE_GB_IN_BYTES_D = 1073741824;
        public static final double ONE_MB_IN_BYTES_D = 1048576;

        /**
         * Double so day conversions keep fractional days.
         */
        public static final double SECONDS_IN_A_DAY = 86400;

        // Alter Type Constants
        public static final String ADD  = "ADD";
        public static final String UPDATE = "UPDATE";
        public static final String SUSPEND  = "SUSPEND";
        public static final String RESUME = "RESUME";

        // RA Version and Label
        public static final String RA_VERSION = "RAVersion";

        public static final String RA_LABEL = "RALabel";
        
        public static final String RA_PERF_VIEWS = "PerfViews";
        
        public static final String UC_YES = "YES";
        public static final String UC_NO = "NO";
	
        
        // Association Type Constants
        public static final String RUNS_ON = "runs_on";
        
        // File/Path Constants
        public static final String SEP = "/";
        public static final String WEB_INF = "WEB-INF";
        public static final String PERL_LEAF = "perl";
        public static final String AM_LEAF = "am";
        public static final String BR_LEAF = "br";
        public static final String DBLRA_BASE_PERL = "dblra.pl";
        public static final String PERL_BIN_PATH = "%perlbin%/perl";
        /**
         * 32 KiB read buffer.
         */
        public static final int    READ_FILE_BUFFERSIZE = 32 * 1024;
        
        // Java Language Constants
        public static final String COMMA = ",";
        public static final String COLON = ":";
        public static final String SEMICOLON = ";";
        /**
         * isValidProtectionPolicyName compares against the first character of this string.
         */
        public static final String UNDER_SCORE = "_";
	 	
 
       	public static final String SBT_TASK_PAGE_NAME = "sbtTaskPage";
       	
        public static final String EXECUTABLE_TASK_STATUS = "EXECUTABLE";
        public static final String RUNNING_TASK_STATUS = "RUNNING";
        public static final String COMPLETED_TASK_STATUS = "COMPLETED";

       	public static final int TASK_HISTORY_TYPE_INDEX_BACKUP = 140;
       	public static final int TASK_HISTORY_TYPE_RESTORE = 40;
	
       	public static final String BA_TASK_RESTORE = "RESTORE";
	public static final String BA_TASK_BACKUP = "INDEX_BACKUP";
	public static final String BA_TASK_COPY_TO_TAPE = "SBT";
	public static final String BA_TASK_COPY_TO_CLOUD = "CLOUD";
  	public static final String BA_TASK_REPLICATION = "REPLICATION";

  	public static final String RA_TASK_BACKUP_SBT = "BACKUP_SBT";

	public static final int DEFAULT_FETCH_SIZE = 100;

	public static final String CIGAR_COLOR = "background-color:#0033FF;"; 
	public static final String CIGAR_FILLER_COLOR = "background-color:#6699FF;"; 
	/**
	 * Pattern texts for decimal formatting; '0' positions always print and '#' positions are
	 * dropped when zero, e.g. ONE_OR_ZERO_DECIMAL_FORMAT renders 5.0 as "5".
	 */
	public static final String ONE_DECIMAL_FORMAT = "########0.0";
	public static final String ONE_OR_ZERO_DECIMAL_FORMAT = "########0.#";
	public static final String TWO_DECIMAL_FORMAT = "########0.0#";
	public static final String THREE_DECIMAL_FORMAT = "########0.00#";
	public static final String FOUR_DECIMAL_FORMAT = "########0.000#";
		
	public static final String FULL_TARGET = "FULL_TARGET";
	public static final String CONNECT_READONLY_TARGET = "CONNECT_READONLY_TARGET";
	public static final String CONFIGURE_TARGET = "CONFIGURE_TARGET";
	
	
        /**
         * Prints up to eight fraction digits, dropping trailing zeros.
         */
        public static final String SEVEN_DECIMAL_FORMAT = "########0.########";

}
