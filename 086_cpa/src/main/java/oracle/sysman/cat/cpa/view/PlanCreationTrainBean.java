package oracle.sysman.cat.cpa.view;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.jbo.Row;
import oracle.jbo.domain.Raw;
import oracle.sysman.cat.cpa.model.applicationModule.ConsoleAMImpl;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;

/**
 * Backing state for the plan-creation train, kept across its steps; nearly every field holds a
 * default that the train pages read or overwrite.
 */
public class PlanCreationTrainBean extends AbstractTrainViewBean
{
    static private Logger m_log = Logger.getLogger(PlanCreationTrainBean.class);

    private boolean m_skip;    

    /**
     * Starts true, so code that runs once on first entry into the train can tell a fresh start
     * from a later visit.
     */
    private boolean m_first = true;

    private String m_consolidation_type;
    private String m_destination_role;
    /**
     * Starts false; nothing in these fields assumes targets are associated until something sets
     * it.
     */
    private boolean m_is_associated_with_targets = false;

    
    private RichTable m_pcTable;
    private RichTable m_planSourcesTable;
    private RichTable m_planAvailableSourcesTable;
    
    
    private TargetObjectCollectionModel m_availableSourcesCollectionModel;
    private String m_searchSourceName;
    
    // RAC DB target Name to Instances Override Map.
    private Map<String, Set<String>> m_racDbToInstancesMap = new HashMap<String, Set<String>>();

    /**
     * Internal benchmark name meaning no benchmark is applied; compared as a plain string, so it
     * must match the stored value exactly.
     */
    private static final String BENCHMARK_INTERNAL_NAME_NONE = "none";

    //resource requirement checkboxes
    private boolean m_rsc_cpuSelected = true;
    /**
     * CPU and memory requirements start selected, while every other resource starts unselected, so
     * a new plan weighs only CPU and memory unless the user adds more.
     */
    private boolean m_rsc_memSelected = true;
    private boolean m_rsc_stgSelected;
    private boolean m_rsc_diskCntSelected;
    private boolean m_rsc_diskMbSelected;
    private boolean m_rsc_netSelected;
    private boolean m_rsc_dateSelected;
    private boolean m_rsc_ioSelected;

    //resource requirement values
    private long m_rsc_cpuRequired = 0;
    /**
     * Required amounts start at zero, which means no requirement until a value is entered or
     * estimated.
     */
    private long m_rsc_memRequired = 0;
    private long m_rsc_stgRequired = 0;
    private long m_rsc_diskCntRequired = 0;
    private long m_rsc_diskMbRequired = 0;
    private long m_rsc_netRequired = 0;

    //consolidation settings values
    private int m_sources = 0;
    private String[] m_cons_propChoices;
    private String[] m_cons_configChoices;
    private String[] m_cons_exclusiveChoices;
    /**
     * Consolidation limits are percentage strings; they start at the same values as
     * CPU_UTILIZATION_PERCENT_DEFAULT and MEMORY_UTILIZATION_PERCENT_DEFAULT, so keep both sets in
     * step when changing either.
     */
    private String m_cons_cpuPct = "75";    
    private String m_cons_memPct = "90";    
    private String m_cons_stgPct = "95";
    private String m_cons_diskMb;
    private String m_cons_diskCnt;
    private String m_cons_netMb;
    private String m_cons_ioReq; // disk I/O ops
    private String m_cons_ioMb;  // disk I/O MB
    /**
     * OCPU count and storage size are held as strings with a default of 128, because they feed
     * text inputs.
     */
    private String m_ocpu_count = "128";
    private String m_storageTb = "128";
	/**
	 * At least one destination target is required by default.
	 */
	private int m_min_targetsRequired = 1;

    /**
     * Stays false until source requirements have been estimated.
     */
    private boolean m_source_req_estimated = false;

    // Target selections.
    private boolean m_tgt_newServerSelected = true;
    private boolean m_tgt_oracleServerSelected = false;
    private boolean m_tgt_genericServerSelected = true;
    private boolean m_tgt_oracleComputeCloudSelected = false;
    /**
     * Among the OCI service flags, only the classic option starts true. The flags share one
     * choice, so setting one should clear the others.
     */
    private boolean ociClassicSelected = true;
    private boolean ociDatabaseBmSelected = false;
    private boolean ociDatabaseVmSelected = false;
    private boolean ociDatabaseExaccSelected = false;
    private boolean ociDatabaseExacsSelected = false;
    private boolean ociDatabaseADBSelected = false;
    private boolean ociComputeSelected = false;
    /**
     * OCPU auto scaling starts on.
     */
    private boolean ocpuAutoScaling = true;
    private boolean ociDatabaseADBSSelected = false;
    private boolean m_tgt_existingServerSelected = false;
    /**
     * The fewest and most flags form a radio pair: fewest starts true and most false, and they
     * must never both be true.
     */
    private boolean m_tgt_useFewestSelected = true;
    private boolean m_tgt_useMostSelected = false;

    private String m_tgt_cpuSpec;
    /**
     * Reserved CPU and memory default to "0", meaning nothing is held back from destination
     * capacity.
     */
    private String m_tgt_reserved_cpu  = "0";
    private String m_tgt_avail_cpu;
    private String m_tgt_memGb;
    private String m_tgt_reserved_memGB = "0";
    private String m_tgt_avail_memGB;
    private String m_tgt_stgGb;
    private String m_tgt_diskMb;
    private String m_tgt_diskCnt;
    private String m_tgt_netMb;
    private String m_tgt_maxCDBs;
    
    private String m_template_type;
    /**
     * Index 0 selects the first entry of the template type list.
     */
    private Integer m_template_type_index = 0;
    private RichSelectOneChoice templateTypeChoice;
    private RichSelectOneChoice templateNameChoice;
    private String m_template_name;
    private oracle.jbo.domain.Number m_template_id;
    private oracle.jbo.domain.Number m_sub_template_id;
    /**
     * Starts at zero until a sub template instance number is set.
     */
    private int m_sub_instance_num = 0;
    private String m_template_name_nls_id;

    /**
     * Rate type is kept as a string code, and "0" is its default.
     */
    private String m_spec_rate_type = "0";

    private String m_gen_cpuSpec;
    /**
     * Reserved CPU and memory for generic servers also default to "0".
     */
    private String m_gen_reservedCpu = "0";
    private String m_gen_memGb;
    private String m_gen_reservedMemGb = "0";
    private String m_gen_stgGb;
    private String m_gen_diskMb;
    private String m_gen_diskCnt;
    private String m_gen_netMb;

    private boolean m_check_data = false;
    /**
     * Exadata starts selected and Exalogic does not.
     */
    private boolean m_exadata_selected = true;
    private boolean m_exalogic_selected = false;
    
    private oracle.jbo.domain.Number m_subTemplateId2;
    private oracle.jbo.domain.Number m_subTemplateId3;
    private oracle.jbo.domain.Number m_subTemplateId4;


    //Storage unit specifications for an ExaData
    private oracle.jbo.domain.Number m_storageTemplateId = ConsoleAMImpl.STORAGE_TEMPLATE_ID_DEFAULT;
    private String m_storageTemplateNameNlsId;
    private oracle.jbo.domain.Number m_storageSpacePerUnit;
    private oracle.jbo.domain.Number m_storageDiskIopsPerUnit;
    private oracle.jbo.domain.Number m_storageDiskIobwPerUnit;
    private oracle.jbo.domain.Number m_storageFlashReadIopsPerUnit;
    private oracle.jbo.domain.Number m_storageFlashWriteIopsPerUnit;
    private oracle.jbo.domain.Number m_storageFlashIobwPerUnit;
    private oracle.jbo.domain.Number m_persistentMemory;
    /**
     * Holds capacity per unit when ASM_HIGH redundancy is chosen, which differs from the
     * normal-redundancy figure in m_storageSpacePerUnit.
     */
    private oracle.jbo.domain.Number m_storageSpaceAsmHighPerUnit;  // redundancy ASM_HIGH storage capacity
    private List<StorageUnitSpec> m_allStorageSpec;
    /**
     * Holds the previous storage template id, so the choice can be reverted if the confirmation
     * popup is declined.
     */
    private oracle.jbo.domain.Number m_storageTemplateIdOld;
    private RichPopup m_storageUnitConfirmationPopup;
    private RichOutputText m_storageUnitConfirmationOutputText;
    private String m_storageUnitDisplayName;

    // Storage usage default settings
    private oracle.jbo.domain.Number m_storageSpaceMaxPct   = new oracle.jbo.domain.Number(80); // %
    private oracle.jbo.domain.Number m_storageIOPSMaxPct    = new oracle.jbo.domain.Number(90); // %
    private oracle.jbo.domain.Number m_storageIOBWMaxPct    = new oracle.jbo.domain.Number(90); // %

    /**
     * Redundancy starts at ASM normal, and the workload type and all three compression kinds start
     * at their defaults. With the compression defaults every kind begins at "NONE".
     */
    private String m_storageRedundancy     = STORAGE_REDUNDANCY_ASM_NORMAL;
    private String m_destWorkloadType      = DEST_WORKLOAD_TYPE_DEFAULT;
    private String m_compressionTypeTable = COMPRESSION_TYPE_TABLE_DEFAULT;
    private String m_compressionTypeIndex = COMPRESSION_TYPE_INDEX_DEFAULT;
    private String m_compressionTypeLOB   = COMPRESSION_TYPE_LOB_DEFAULT;
    
    /**
     * Create-like and create-from-template are separate modes and both start false.
     */
    private boolean m_createLike  = false;
    private boolean m_createFromTemplate  = false;


    private oracle.jbo.domain.Number storageShared;

    private oracle.jbo.domain.Number failedRscId;

    /*Resource Types*/
    public static final int RESOURCE_TYPE_CPU_CODE = 8055;

    //server selection radio buttons
    private boolean m_tgt_newDbServerSelected = true;
    /**
     * Database tier placement flags form a radio pair: new server starts true and existing server
     * false.
     */
    private boolean m_tgt_onNewServerSelected = true;    //var to store if new server should be created for database tier

    private boolean m_tgt_onExistingServerSelected = false;  //var to store if existing servers should be selected for database tier

    private boolean m_tgt_useFewestDbSelected = true;
    private boolean m_tgt_useMostDbSelected = false; //var to store algorithm for server mapping (fewest or most containers/pluggable dbs)

    /**
     * Second fewest/most radio pair; it starts at fewest, just like the pair above.
     */
    private boolean m_tgt_useOnFewestDbSelected = true;
    private boolean m_tgt_useOnMostDbSelected = false;
    
    // Database Advanced Options
    private boolean useSessionCustomValueSelected = true;
    private boolean useSessionConfigValueSelected = false;
    private boolean useSgaTargetCustomValueSelected = true;
    private boolean useSgaTargetConfigValueSelected = false;
    /**
     * Held as strings because they bind to text inputs. The SGA value carries a decimal point, so
     * parsing it as an integer would fail.
     */
    private String sessionCustomValue = "90";
    private String sgaTargetCustomValue = "1.0";   

    // Resource Types
    public static final int RESOURCE_TYPE_MEMORY_CODE = 8056;
    public static final int RESOURCE_TYPE_STORAGE_CODE = 8004;
    public static final int RESOURCE_TYPE_DISKIO_MB_CODE = 8003;
    public static final int RESOURCE_TYPE_DISKIO_CODE = 8002;
    public static final int RESOURCE_TYPE_NETIO_MB_CODE = 8005;
    
    /*Database Resource Types*/
    public static final int RESOURCE_TYPE_DB_CPU_CODE = 8101;
    public static final int RESOURCE_TYPE_DB_MEMORY_CODE = 8102;
    /**
     * Unlike the other database codes, the storage code falls outside the 81xx range. Use the
     * constant here, not a value derived from the others.
     */
    public static final int RESOURCE_TYPE_DB_STORAGE_CODE = 8259;
    public static final int RESOURCE_TYPE_DB_IO_MB_CODE = 8104;
    public static final int RESOURCE_TYPE_DB_IO_CODE = 8105;
    public static final int RESOURCE_TYPE_DB_R_IO_CODE = 8170;
    public static final int RESOURCE_TYPE_DB_W_IO_CODE = 8173;
    public static final int RESOURCE_TYPE_LOGONS_CODE = 8282;
    public static final int RESOURCE_TYPE_TOTAL_SGA_CODE = 8283;
    public static final int RESOURCE_TYPE_INIT_PARAM_SESSIONS_CODE = 8280;
    public static final int RESOURCE_TYPE_INIT_PARAM_SGA_TARGET_CODE = 8281;

    
    /**
     * Resource names used as keys alongside the numeric codes above. Each must keep the exact
     * spelling that is stored.
     */
    public static final String RESOURCE_TYPE_CPU_NAME = "cpuUsageSPECRate";
    public static final String RESOURCE_TYPE_MEMORY_NAME = "memUsageGB";
    public static final String RESOURCE_TYPE_STORAGE_NAME = "diskSpaceUsageGB";
    public static final String RESOURCE_TYPE_DISKIO_MB_NAME = "diskIOMBps";
    public static final String RESOURCE_TYPE_DISKIO_NAME = "diskIOOps";
    public static final String RESOURCE_TYPE_NETIO_MB_NAME = "netIOMbps";

    /*Configuration Resource Types*/
    public static final int RESOURCE_TYPE_CPU_CONFIG_CODE = 8014;
    public static final int RESOURCE_TYPE_MEMORY_CONFIG_CODE = 8019;
    /**
     * Default memory config is its own code, separate from the memory config code.
     */
    public static final int RESOURCE_TYPE_DEFAULT_MEMORY_CONFIG_CODE = 8263;
    public static final int RESOURCE_TYPE_STORAGE_CONFIG_CODE = 8021;
    public static final int RESOURCE_TYPE_DISKIO_MB_CONFIG_CODE = 8062;
    public static final int RESOURCE_TYPE_DISKIO_CONFIG_CODE = 8063;
    public static final int RESOURCE_TYPE_NETIO_MB_CONFIG_CODE = 8061;
    
    //Storage Unit Flash Resource Types
    public static final int RESOURCE_TYPE_FLASHREADIO_CONFIG_CODE = 8076;
    public static final int RESOURCE_TYPE_FLASHWRITEIO_CONFIG_CODE = 8077;
    public static final int RESOURCE_TYPE_FLASHIO_MB_CONFIG_CODE = 8078;

/*Database Configuration Resource Types*/
    public static final int RESOURCE_TYPE_DB_CPU_CONFIG_CODE = 8151;
    public static final int RESOURCE_TYPE_DB_MEMORY_CONFIG_CODE = 8152;
    public static final int RESOURCE_TYPE_DB_STORAGE_CONFIG_CODE = 8153;
    public static final int RESOURCE_TYPE_DB_IO_MB_CONFIG_CODE = 8154;
    public static final int RESOURCE_TYPE_DB_IO_CONFIG_CODE = 8155;

/* Resource utilization.*/
    public static final int RESOURCE_TYPE_CPU_UTIL_CODE = 8000;
    public static final int RESOURCE_TYPE_MEMORY_UTIL_CODE = 8001;
    public static final int RESOURCE_TYPE_STORAGE_UTIL_CODE = 8057;
    public static final int RESOURCE_TYPE_DISKIO_MB_UTIL_CODE = 8067;
    public static final int RESOURCE_TYPE_DISKIO_UTIL_CODE = 8068;
    public static final int RESOURCE_TYPE_NETIO_MB_UTIL_CODE = 8069;

    public static final int RESOURCE_TYPE_DB_CPU_UTIL_CODE = 8126;
    public static final int RESOURCE_TYPE_DB_MEMORY_UTIL_CODE = 8127;
    public static final int RESOURCE_TYPE_DB_STORAGE_UTIL_CODE = 8128;
    public static final int RESOURCE_TYPE_DB_IO_MB_UTIL_CODE = 8129;
    public static final int RESOURCE_TYPE_DB_IO_UTIL_CODE = 8130;

    //Sub Resource Types - Hardware Specs codes
    public static final int SUB_RSC_CPU_VENDOR_CODE = 8007;
    public static final int SUB_RSC_CPU_NAME_CODE = 8008;
    public static final int SUB_RSC_CPU_SPEED_CODE = 8009;
    public static final int SUB_RSC_CPU_CORES_CODE = 8010;
    public static final int SUB_RSC_CPU_CHIPS_CODE = 8011;
    public static final int SUB_RSC_CPU_THREADS_CODE = 8012;
    public static final int SUB_RSC_CPU_PCACHE_CODE = 8013;


    //Constraint Types
    private static final String CONSTRAINT_TYPE_COMPATIBLE = "compatible";
    private static final String CONSTRAINT_TYPE_EXCLUSIVE = "exclusive";

    private static final String ITEM_TYPE_PROPERTY = "property";
    private static final String ITEM_TYPE_CONFIG = "config";

    public static final String STORAGE_REDUNDANCY_NONE = "NONE";
    public static final String STORAGE_REDUNDANCY_ASM_NORMAL = "ASM_NORMAL";
    public static final String STORAGE_REDUNDANCY_ASM_HIGH = "ASM_HIGH";

    private static final String  DEST_WORKLOAD_TYPE_DEFAULT       = "WORKLOAD_AS";
    private static final String  DEST_WORKLOAD_TYPE_DATA_WAREHOUSE = "WORKLOAD_DW";

    public static final String COMPRESSION_TYPE_TABLE_DEFAULT    = "NONE";
    public static final String COMPRESSION_TYPE_INDEX_DEFAULT    = "NONE";
    public static final String COMPRESSION_TYPE_LOB_DEFAULT      = "NONE";
    private static final String COMPRESSION_TYPE_TABLE_QUERY_HIGH = "QUERY_HIGH";

    /**
     * ADB gets lower default utilization limits, 70 for both CPU and memory, than the general
     * defaults of 75 and 90.
     */
    private static final String CPU_UTILIZATION_PERCENT_ADB_DEFAULT = "70";
    private static final String MEMORY_UTILIZATION_PERCENT_ADB_DEFAULT = "70";

    private static final String CPU_UTILIZATION_PERCENT_DEFAULT = "75";
    private static final String MEMORY_UTILIZATION_PERCENT_DEFAULT = "90";

    /**
     * Shared constants, so comparisons and defaults don't allocate a new Number each time.
     */
    private static final oracle.jbo.domain.Number ZERO = new oracle.jbo.domain.Number(0);
    private static final oracle.jbo.domain.Number ONE = new oracle.jbo.domain.Number(1);

    public static final String CDB = "CDB";
    public static final String SDB = "SDB";
    /**
     * Model values such as CDB and RACDB have matching UI values such as containerdb and rac. Code
     * that translates between them must map each pair both ways.
     */
    private static final String CDB_UI = "containerdb";
    private static final String SINGLETON_UI = "singledb";
    public static final String RACDB = "RACDB";
    public static final String SIDB = "SIDB";
    private static final String RACDB_UI = "rac";
    private static final String SIDB_UI = "sidb";

    public static final String O_SERVER = "O_SERVER";
    public static final String G_SERVER = "G_SERVER";
    private static final String O_SERVER_UI = "o_server";
    private static final String G_SERVER_UI = "g_server";
    private static final String OCC_SERVER_UI = "occ_server";
    
    private static final String OCI_CLASSIC = "OCI_CLASSIC";
    private static final String OCI_COMPUTE = "OCI_COMPUTE";
    private static final String OCI_DATABASE_BM = "DATABASE_BM";
    private static final String OCI_DATABASE_VM = "DATABASE_VM";
    private static final String OCI_DATABASE_EXACC = "DATABASE_EXACC";
    private static final String OCI_DATABASE_EXACS = "DATABASE_EXACS";
    private static final String OCI_DATABASE_ADB = "DATABASE_ADB";
    private static final String OCI_DATABASE_ADBS = "DATABASE_ADBS";
    
    /**
     * Default upper limit on the number of instances for a single database.
     */
    private static final Integer DEFAULT_INSTANCE_NUM_MAX = 54; //Default max number instances for a single db
    
    private static final String TEMPLATE_TYPE_EXADATA = "Exadata";
    private static final String GENERIC_SERVER_DEFAULT_CPU_CORES = "24";

    //Target Selector
    private TargetSelectorUIBean m_targetSelectorUIBean = new TargetSelectorUIBean();
    private boolean includeCustomFilters = false;    
    private List<String> m_targetTypes = new ArrayList<String>();
    private List<String> m_targetTypesToChooseFrom = new ArrayList<String>();
    
    private String m_targetName = null;
    
    // Standard list of default columns for the target selection table.
    private List<TargetSelectorUIBean.TABLE_COLUMN> m_standardColumns = 
             Arrays.asList(TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME, TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE, TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME, TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS);
             
             
	/**
	 * Raw map for lookups keyed by the string codes below.
	 */
	private HashMap m_codeHash = new HashMap();
    /**
     * Property codes are strings here, while resource codes are ints. Use the same type the lookup
     * uses.
     */
    private static final String DEPARTMENT_CODE = "8024";
    private static final String LIFECYCLE_STATUS_CODE = "8025";
    private static final String LOCATION_CODE = "8026";
    private static final String APPLICATION_CATEGORY_CODE = "8027";
    private static final String SERVER_ROLE_CODE = "8028";

    //DB
    private static final String DB_DEPARTMENT_CODE = "8226";
    private static final String DB_LIFECYCLE_STATUS_CODE = "8227";
    private static final String DB_LOCATION_CODE = "8228";

    private static final String CPU_VENDOR_CODE = "8007";
    private static final String CPU_NAME_CODE = "8008";

    public static final String SYSTEM_VENDOR_CODE = "8016";
    public static final String SYSTEM_CONFIGURATION_CODE = "8017";
    private static final String DOMAIN_CODE = "8018";
    private static final String OS_NAME_CODE = "8022";
    
    //DB
    private static final String DB_OS_NAME_CODE = "8252";
    private static final String DB_NETWORK_DOMAIN_CODE = "8254";
    private static final String DB_RELEASE_CODE = "8030";
    private static final String DB_VERSION_CODE = "8255";
    private static final String DB_EDITION_CODE = "8256";
    /**
     * The RAC node and Data Guard codes are 1000-range relationship codes, not 80xx property
     * codes.
     */
    private static final String NODES_OF_A_RAC_DATABASE_CODE = "1000";
    //Data Guard
    private static final String NODES_OF_A_DATA_GUARD_SETUP_CODE = "1004";
    private static final String SERVERS_OF_A_CLUSTER_CODE = "1001";
    private static final String DATA_GUARD_DATABASES_CODE = "8258";

    private RichTable m_servermappingtable;
    private String incompatibilityservername;

    private String m_cpuVendor;
    private String m_cpuName;
    private oracle.jbo.domain.Number m_cpuSpeed;
    private oracle.jbo.domain.Number m_cpuEnabledCores;
    private oracle.jbo.domain.Number m_cpuThreads;
    private oracle.jbo.domain.Number m_cpuEnabledChips;
    private oracle.jbo.domain.Number m_cpuPrimaryCache;

    private String m_template;

    private boolean m_hasExistingServers = true; 
    private Boolean m_hasAnyDestination = null;
    private boolean m_hasVSNodeForVSP = true;
    private Set<String> m_missingUsageDestinationServers = new HashSet<String>();
    private Set<String> m_missingUsageDestinationDatabases = new HashSet<String>();
    private Set<String> m_missingResources = new HashSet<String>();

    private ArrayList m_mapped_rows = new ArrayList();
    /**
     * Manual mappings are keyed by the source row's Raw id, and each key maps to a string array.
     */
    private HashMap<Raw, String[]> m_manual_tgt_mappings = new HashMap<Raw, String[]>();

    private String cpu_spec_text;
    private String res_cpu_spec_text;
    private String cpu_capacity_spec_text;
    private String min_required_cpu_spec_text;
    private String cpu_used_spec_text;
    private String cpu_requirement_spec_text;
    private String cpu_required_spec_text;
    private Date m_currentDate;
    private String m_plan_id;
    private String m_plan_name;
    private String m_description;
    private List m_manualMappingList = new ArrayList();

    private Map<String, String> m_projectTargetToScopeTypeMap; 
    
    private Map<String, String> m_planTargetToScopeTypeMap;


    private String m_project_name;
    private oracle.jbo.domain.Date m_startDate;
    private oracle.jbo.domain.Date m_endDate;

    private HashMap m_maxSrcRscReq = new HashMap();
    private HashMap m_prevRscVal = new HashMap();

    private Row m_template_row;
    private RichSelectOneChoice m_destinationDbArchRichSelect;
    /**
     * Defaults to container database.
     */
    private String m_destinationDbArch = CDB_UI; /*Set to Container DB by default: CDB_UI or SINGLETON_UI*/
    private RichSelectOneChoice m_destinationTypeForD2SRichSelect;
    private RichSelectOneChoice m_d2CServerTierRichSelect;
    private RichSelectOneChoice dbclusterTypeRichSelect;
    private RichSelectOneChoice ociServiceTypeRichSelect;
    /**
     * Cluster type defaults to RAC, so the instance count below starts at 2. A single-instance
     * choice should not keep that count.
     */
    private String m_dbclusterTypeSelection = RACDB_UI; /*Set to rac by default: rac or sidb*/
    private int m_numInstances = 2;
    
    private RichSelectBooleanCheckbox useResourceRequirementbooleancheckbox;
    private RichCommandButton resourceRequirementReductioncommandButton;

    private String m_projectBenchmark;
    
    private String m_query1;
    private String m_query2;
    
    //Benchmark Migration Definition Scale Factor Variables.
    private String m_cpu_scale_factor = "1";
    private String m_memory_scale_factor = "1";
    private String m_diskstg_scale_factor = "1";
    private String m_diskiops_scale_factor = "1";
    private String m_diskmbps_scale_factor = "1";

}
