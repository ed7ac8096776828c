package oracle.sysman.cat.cpa.view;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;
import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;
import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputDate;
import oracle.adf.view.rich.component.rich.input.RichInputListOfValues;
import oracle.adf.view.rich.component.rich.input.RichInputNumberSpinbox;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanRadio;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelBox;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.LaunchPopupEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.event.ReturnPopupEvent;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.adfinternal.view.faces.model.binding.FacesCtrlLOVBinding;
import oracle.binding.BindingContainer;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaManager;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.jdbc.OracleCallableStatement;
import oracle.sql.STRUCT;
import oracle.sysman.cat.cpa.makeitso.SourceDatabaseBean;
import oracle.sysman.cat.cpa.model.applicationModule.ConsoleAMImpl;
import oracle.sysman.cat.cpa.model.applicationModule.PlanCreationAMImpl;
import oracle.sysman.cat.cpa.model.applicationModule.ReportingAMImpl;
import oracle.sysman.cat.cpa.model.makeitso.SourceDatabase;
import oracle.sysman.cat.cpa.model.view.PlanVORowImpl;
import oracle.sysman.cat.cpa.model.view.ResourceCapUsedPoolByIdVOImpl;
import oracle.sysman.emInternalSDK.db.consolidation.util.FeatureUsageUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractParameterizedTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLFragmentTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.TargetFilterBindVariable;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectOneTargetFilterGroup;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import org.apache.myfaces.trinidad.component.UIXCommand;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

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

  
  private String m_networkmbps_scale_factor = "1";

  
  private String m_availCpuText;


  private RichCommandToolbarButton m_includeSourcesButton;

 
  /**
   * The three per-plan license queries differ only in their scope_type filter: source,
   * destination, or none. All use left joins, so scoped targets without a db_diag license still
   * appear, with a null PACK_NAME. The single parameter is the plan id.
   */
  private static final String LICENSED_SOURCE__SQL_STRING_PER_PLAN =      
          "select  mtgt.target_name AS TARGET_NAME , mtgt.target_type AS TARGET_TYPE ,ltgt.pack_name  AS PACK_NAME from emct_cpa_plan_scope_targets  cpaplans " +
          "left join gc_licensed_targets ltgt\n" +
          "on (cpaplans.original_target_guid = ltgt.target_guid and ltgt.PACK_NAME = 'db_diag') " +
          "left join gc$target mtgt\n" +  
          "on (mtgt.target_guid = cpaplans.original_target_guid ) " +
          "where cpaplans.scope_type in ('source', 'sourcetarget') and " +  
          "cpaplans.plan_id = ?";

    
          
  
  private static final String LICENSED_DESTINATION__SQL_STRING_PER_PLAN  =  
          "select  mtgt.target_name AS TARGET_NAME , " +
          "mtgt.target_type AS TARGET_TYPE, " +
          "ltgt.pack_name  AS PACK_NAME " +  
          "from emct_cpa_plan_scope_targets  cpaplans " +
          "left join gc_licensed_targets ltgt\n" + 
          "on (cpaplans.original_target_guid = ltgt.target_guid and ltgt.PACK_NAME = 'db_diag') " +
          "left join gc$target mtgt\n" + 
          "on (mtgt.target_guid = cpaplans.original_target_guid ) " +
          "where cpaplans.scope_type in ('target', 'sourcetarget') and " +
          "cpaplans.plan_id = ?";

 
  
  private static final String LICENSED_SOURCE_N_DEST__SQL_STRING_PER_PLAN =  
          "select  mtgt.target_name AS TARGET_NAME , " +        
          "mtgt.target_type AS TARGET_TYPE, " +
          "ltgt.pack_name  AS PACK_NAME " +  
          "from emct_cpa_plan_scope_targets  cpaplans " +
          "left join gc_licensed_targets ltgt\n" + 
          "on (cpaplans.original_target_guid = ltgt.target_guid and ltgt.PACK_NAME = 'db_diag') " +
          "left join gc$target mtgt\n" + 
          "on (mtgt.target_guid = cpaplans.original_target_guid ) " +
          "where cpaplans.plan_id = ?";

 

  


 /**
  * These column names must match the AS aliases in the queries above.
  */
 private static final String LICENSED_TARGET_COLUMN_NAME = "TARGET_NAME";

 private static final String LICENSED_TARGET_TYPE_COLUMN_NAME = "TARGET_TYPE";



  private static final String LICENSED_TARGET_PACK_COLUMN_NAME = "PACK_NAME";

  
  private static final String TARGET_LICENSE_CHECK_UNKNOWN_ERROR_PER_PLAN =
    "TARGET_LICENSE_CHECK_UNKNOWN_ERROR_PER_PLAN";

     
  public static final String NO_TARGET_WITH_DIAG_LICENSE_ERROR_PER_PLAN =
    "NO_TARGET_WITH_DIAG_LICENSE_ERROR_PER_PLAN";

    
  public static final String TARGET_WITHOUT_DIAG_LICENSE_ERROR_PER_PLAN =
    "TARGET_WITHOUT_DIAG_LICENSE_ERROR_PER_PLAN";

  
  public static final String LIST_SEPARATOR = ", ";


  /* per project */

  private static final String LICENSED_TARGET_COUNT_SQL_STRING_PER_PROJECT =
    "SELECT count(1) AS ACTIVE_LICENSED_TARGET FROM gc_licensed_targets lt , emct_cpa_scope_targets t \n" +
    "WHERE t.original_target_guid = lt.target_guid \n" +
    "AND t.scope_type in ('source', 'sourcetarget') \n" +
    "AND t.target_type in ('oracle_database' ,'rac_database') \n" +
    "AND lt.pack_name = 'db_diag' \n" +
    "AND  t.project_id = ?";


  /**
   * Inner joins here, unlike the queries above, so only targets that hold a db_diag license and
   * exist in gc$target are counted.
   */
  private static final String LICENSED_TARGET_COUNT_SQL_STRING_PER_PLAN  =
    "select count(1)  AS ACTIVE_LICENSED_TARGET " +
    "from emct_cpa_plan_scope_targets  cpaplans \n " +
    "join gc_licensed_targets ltgt on (cpaplans.original_target_guid = ltgt.target_guid and ltgt.PACK_NAME = 'db_diag') \n " +
    "join gc$target mtgt on (mtgt.target_guid = cpaplans.original_target_guid ) where cpaplans.plan_id = ?";

 
  private static final String LICENSED_TARGET_COUNT_COLUMN_NAME = "ACTIVE_LICENSED_TARGET";


  private static final String TARGET_LICENSE_CHECK_UNKNOWN_ERROR_PER_PROJECT =
    "TARGET_LICENSE_CHECK_UNKNOWN_ERROR_PER_PROJECT";

    
  private static final String NO_TARGET_WITH_DIAG_LICENSE_ERROR_PER_PROJECT =
    "NO_TARGET_WITH_DIAG_LICENSE_ERROR_PER_PROJECT";


  public static final String getTargetsForPlan =
                      "select mtgt.target_name AS TARGET_NAME , mtgt.target_type AS TARGET_TYPE " + 
                      "from emct_cpa_plan_scope_targets cpaplans left join gc_licensed_targets ltgt on " +
                      "(cpaplans.original_target_guid = ltgt.target_guid and ltgt.PACK_NAME = 'db_diag') " +
                      "left join gc$target mtgt on " +  
                      "(mtgt.target_guid = cpaplans.original_target_guid ) " +
                      "where cpaplans.plan_id = ?";

    
 /**
  * The filter uses 'sourceTarget' with a capital T, while the other queries use 'sourcetarget'.
  * Whether rows match depends on the stored case and the database collation.
  */
 public static final String getSourceTargetsForPlan = "select mtgt.target_name AS TARGET_NAME " +
                                                      ", mtgt.target_type AS TARGET_TYPE " +
                                                      "from emct_cpa_plan_scope_targets cpaplans left join gc_licensed_targets ltgt " +
                                                      "on (cpaplans.original_target_guid = ltgt.target_guid " +
                                                      "and ltgt.PACK_NAME = 'db_diag') left join gc$target mtgt on (mtgt.target_guid " +
                                                      "= cpaplans.original_target_guid ) where cpaplans.scope_type in " +
                                                      "('source','sourceTarget') and cpaplans.plan_id = ?";


  /**
   * Filters by project_id, not plan_id, on the emct$ table, unlike the per-plan queries above.
   */
  private static final String DESTINATION_COUNT_SQL = 
    "SELECT COUNT(*) AS DEST_COUNT FROM emct$cpa_plan_scope_targets WHERE scope_type IN ('target', 'sourcetarget') AND project_id = ?";


  public Object getResult()
  {
    return null;
  }


  /**
   * The project name fills the placeholder of the PLAN_PROCESS_NAME message. A null name is passed
   * through as is.
   */
  public String getProcessName()
  {
    Object[] replacement =
    { m_project_name };
    return getFormattedMsg("PLAN_PROCESS_NAME", replacement);
  }


  public void processCancel(ActionEvent actionEvent)
  {

  }


  public void processSubmit(ActionEvent actionEvent)
  {

  }


  /**
   * Any change to the skip choice rebuilds the train, so the set of visible stops follows m_skip.
   */
  public void skipChanged(ValueChangeEvent vce)
  {
    refreshTrain();
  }

 
  
  public void setSkip(boolean skip)
  {
    m_skip = skip;
  }


  public boolean isSkip()
  {
    return m_skip;
  }


  public boolean getCreateLike()
  {
    return m_createLike;
  }


  public void setCreateLike(boolean value)
  {
    m_createLike = value;
  }

  
  public boolean isBenchmarkNone()
  {
    boolean isBenchmarkNone = false;
    
    // Constant-first equals makes a null benchmark count as "not none" instead of throwing.
    isBenchmarkNone = "none".equals(m_projectBenchmark);
    
    return isBenchmarkNone;
  }

  
  /**
   * The consolidation-type checks below compare exact, case-sensitive codes and are false while
   * m_consolidation_type is null.
   */
  public boolean isPhysicalToVirtual()
  {
    if ( (m_consolidation_type != null) && m_consolidation_type.equals("P2V") )
      {
        if ( m_log.isFineEnabled() )
          {
            m_log.fine("A P2V project");
          }
        return true;
      }
    return false;
  }

  
  public boolean isPhysicalToPhysical()
  {
    if ( (m_consolidation_type != null) && m_consolidation_type.equals("P2P") )
      {
        if ( m_log.isFineEnabled() )
          {
            m_log.fine("A P2P project");
          }
        return true;
      }
    return false;
  }

  
  /**
   * True for both D2S and D2D, so it overlaps isDatabaseToServer and isDatabaseToDatabase. Test
   * for those first when the two need different handling.
   */
  public boolean isDatabaseToContainer()
  {
    if ( (m_consolidation_type != null) && 
         (m_consolidation_type.equals("D2S") || m_consolidation_type.equals("D2D")) )
      {
        if ( m_log.isFineEnabled() )
          {
            m_log.fine("A D2S or D2D project");
          }
        return true;
      }
    return false;
  }


  public boolean isDatabaseToServer()
  {
    if ( (m_consolidation_type != null) && (m_consolidation_type.equals("D2S")) )
      {
        if ( m_log.isFineEnabled() )
          {
            m_log.fine("A D2S project");
          }
        return true;
      }
    return false;
  }



  public boolean isDatabaseToDatabase()
  {
    if ( (m_consolidation_type != null) && (m_consolidation_type.equals("D2D")) )
      {
        if ( m_log.isFineEnabled() )
          {
            m_log.fine("A D2D project");
          }
        return true;
      }
    return false;
  }



  public boolean isAssociatedWithTargets()
  {
    return m_is_associated_with_targets;
  }


    /**
     * Sets a page-flow flag so the calling page can tell a dialog has returned; the event's return
     * value is ignored.
     */
    public void returnListener(ReturnEvent re)
    {
        RequestContext.getCurrentInstance().getPageFlowScope().put("returned",
                                                                      Boolean.TRUE);
       }


  public boolean isDateSelected()
  {
    return m_rsc_dateSelected;
  }

  
  /**
   * Unlike the other resource setters, this one leaves m_source_req_estimated and m_first
   * untouched, so selecting it does not force a re-estimate.
   */
  public void setDateSelected(boolean selected)
  {
      m_rsc_dateSelected = selected;
  }


  public boolean isCpuSelected()
  {
    return m_rsc_cpuSelected;
  }

  
  public void setCpuSelected(boolean selected)
  {
    m_rsc_cpuSelected = selected;

    if(selected){
        // Only turning a resource on clears the estimate and sets m_first. Turning it off keeps
        // the current estimate. The other resource setters below follow the same rule, except
        // setDateSelected, which resets nothing.
        m_source_req_estimated = false;
        m_first = true;
      }
  }


  

  public boolean isMemSelected()
  {
    return m_rsc_memSelected;
  }

  
  public void setMemSelected(boolean selected)
  {
    m_rsc_memSelected = selected;

    if(selected){
        m_source_req_estimated = false;
        m_first = true;
      }
  }


  public boolean isStgSelected()
  {
    return m_rsc_stgSelected;
  }

  
  public void setStgSelected(boolean selected)
  {
    m_rsc_stgSelected = selected;

    if(selected){
        m_source_req_estimated = false;
        m_first = true;
      }
  }


  public boolean isDiskCntSelected()
  {
    return m_rsc_diskCntSelected;
  }

  
  public void setDiskCntSelected(boolean selected)
  {
    m_rsc_diskCntSelected = selected;

    if(selected){
        m_source_req_estimated = false;
        m_first = true;
      }
  }


  public boolean isDiskMbSelected()
  {
    return m_rsc_diskMbSelected;
  }

  
  public void setDiskMbSelected(boolean selected)
  {
    m_rsc_diskMbSelected = selected;

    if(selected){
        m_source_req_estimated = false;
        m_first = true;
      }
  }


  public boolean isNetSelected()
  {
    return m_rsc_netSelected;
  }

  
  public void setNetSelected(boolean selected)
  {
    m_rsc_netSelected = selected;

    if(selected){
        m_source_req_estimated = false;
        m_first = true;
      }
  }

  
  public boolean isIoSelected()
  {
    return m_rsc_ioSelected;
  }

  
  public void setIoSelected(boolean selected)
  {
    m_rsc_ioSelected = selected;

    if(selected){
        m_source_req_estimated = false;
        m_first = true;
      }
  }

  
  
  public String[] getPropChoices()
  {    
    return m_cons_propChoices;
  }



  public void setPropChoices(String[] choices)
  {
    m_cons_propChoices = choices;
  }


  public String[] getConfigChoices()
  {
    return m_cons_configChoices;
  }


  public void setConfigChoices(String[] choices)
  {
    m_cons_configChoices = choices;
  }


  public String[] getAssocChoices()
  {
    return m_cons_exclusiveChoices;
  }

  
  public void setAssocChoices(String[] choices)
  {
    m_cons_exclusiveChoices = choices;
    
  }

    
  public String getCpuPct()
  {
    return m_cons_cpuPct;
  }

  
  public void setCpuPct(String value)
  {
    m_cons_cpuPct = value;
  }


  public String getMemPct()
  {
    return m_cons_memPct;
  }


  public void setMemPct(String value)
  {
    m_cons_memPct = value;
  }

  
  public String getStgPct()
  {
    return m_cons_stgPct;
  }


  public void setStgPct(String value)
  {
    m_cons_stgPct = value;
  }

  

  public String getDiskMb()
  {
    return m_cons_diskMb;
  }


  public void setDiskMb(String value)
  {
    m_cons_diskMb = value;
  }

  

  public String getDiskCnt()
  {
    return m_cons_diskCnt;
  }


  public void setDiskCnt(String value)
  {
    m_cons_diskCnt = value;
  }

  

  public String getNetMb()
  {
    return m_cons_netMb;
  }


  public void setNetMb(String value)
  {
    m_cons_netMb = value;
  }

  

  public void setStorageSpaceMaxPct(oracle.jbo.domain.Number value)
  {
    m_storageSpaceMaxPct = value;
  }


  public oracle.jbo.domain.Number getStorageSpaceMaxPct()
  {
    return m_storageSpaceMaxPct;
  }

  
  public void setStorageIOPSMaxPct(oracle.jbo.domain.Number value)
  {
    m_storageIOPSMaxPct = value;
  }


  public oracle.jbo.domain.Number getStorageIOPSMaxPct()
  {
    return m_storageIOPSMaxPct;
  }


  public void setStorageIOBWMaxPct(oracle.jbo.domain.Number value)
  {
    m_storageIOBWMaxPct = value;
  }


  public oracle.jbo.domain.Number getStorageIOBWMaxPct()
  {
    return m_storageIOBWMaxPct;
  }


  public void setStorageShared(oracle.jbo.domain.Number storageShared)
  {
    this.storageShared = storageShared;
  }


  public oracle.jbo.domain.Number getStorageShared()
  {
    return storageShared;
  }


  

  public boolean isNewServerSelected()
  {
    return m_tgt_newServerSelected;
  }


  public void setNewServerSelected(boolean selected)
  {
    this.m_tgt_newServerSelected = selected;
  }

  
  public boolean isNewDbServerSelected()
  {
    return m_tgt_newDbServerSelected;
  }


  /**
   * Choosing a new database server also forces "on new server" on. Clearing it leaves that flag as
   * it was, so the two can differ after a deselect.
   */
  public void setNewDbServerSelected(boolean selected)
  {
    this.m_tgt_newDbServerSelected = selected;
    if(selected) {
      setOnNewServerSelected(true);
    }
  }

  
  public void setUseSessionCustomValueSelected(boolean useSessionCustomValueSelected) {
    this.useSessionCustomValueSelected = useSessionCustomValueSelected;
  }


  public boolean isUseSessionCustomValueSelected() {
    return useSessionCustomValueSelected;
  }


  public void setUseSessionConfigValueSelected(boolean useSessionConfigValueSelected) {
    this.useSessionConfigValueSelected = useSessionConfigValueSelected;
  }


  public boolean isUseSessionConfigValueSelected() {
    return useSessionConfigValueSelected;
  }


  public void setUseSgaTargetCustomValueSelected(boolean useSgaTargetCustomValueSelected) {
    this.useSgaTargetCustomValueSelected = useSgaTargetCustomValueSelected;
  }


  public boolean isUseSgaTargetCustomValueSelected() {
    return useSgaTargetCustomValueSelected;
  }


  public void setUseSgaTargetConfigValueSelected(boolean useSgaTargetConfigValueSelected) {
    this.useSgaTargetConfigValueSelected = useSgaTargetConfigValueSelected;
  }


  public boolean isUseSgaTargetConfigValueSelected() {
    return useSgaTargetConfigValueSelected;
  }


  public boolean isOracleServerSelected()
  {
    return m_tgt_oracleServerSelected;
  }


  public void setOracleServerSelected(boolean selected)
  {
    this.m_tgt_oracleServerSelected = selected;
  }


  public boolean isOnNewServerSelected()
  {
    return m_tgt_onNewServerSelected;
  }


  public void setOnNewServerSelected(boolean selected)
  {
    this.m_tgt_onNewServerSelected = selected;

  }


  public boolean isGenericServerSelected()
  {
    return m_tgt_genericServerSelected;
  }


  public void setGenericServerSelected(boolean selected)
  {
    this.m_tgt_genericServerSelected = selected;
  }

  
  public boolean isOracleComputeCloudSelected()
  {
    return m_tgt_oracleComputeCloudSelected;
  }


  public void setOracleComputeCloudSelected(boolean selected)
  {
    this.m_tgt_oracleComputeCloudSelected = selected;
  }

  
 public void setOciClassicSelected(boolean ociClassicSelected) {
  this.ociClassicSelected = ociClassicSelected;
}


public boolean isOciClassicSelected() {
  return ociClassicSelected;
}


public void setOciDatabaseBmSelected(boolean ociDatabaseBmSelected) {
  this.ociDatabaseBmSelected = ociDatabaseBmSelected;
}


public boolean isOciDatabaseBmSelected() {
  return ociDatabaseBmSelected;
}


public void setOciDatabaseVmSelected(boolean ociDatabaseVmSelected) {
  this.ociDatabaseVmSelected = ociDatabaseVmSelected;
}


public boolean isOciDatabaseVmSelected() {
  return ociDatabaseVmSelected;
}


public void setOciDatabaseExaccSelected(boolean ociDatabaseExaccSelected) {
  this.ociDatabaseExaccSelected = ociDatabaseExaccSelected;
}


public boolean isOciDatabaseExaccSelected() {
  return ociDatabaseExaccSelected;
}


public void setOciDatabaseADBSelected(boolean ociDatabaseADBSelected){
  this.ociDatabaseADBSelected = ociDatabaseADBSelected;
}


public boolean isOciDatabaseADBSelected(){
  return ociDatabaseADBSelected;
}


public void setOciComputeSelected(boolean ociComputeSelected) {
  this.ociComputeSelected = ociComputeSelected;
}


public boolean isOciComputeSelected() {
  return ociComputeSelected;
}


public void setOciDatabaseADBSSelected(boolean ociDatabaseADBSSelected){
  this.ociDatabaseADBSSelected = ociDatabaseADBSSelected;
}


public boolean isOciDatabaseADBSSelected(){
  return ociDatabaseADBSSelected;
}


public void setOciDatabaseExacsSelected(boolean ociDatabaseExacsSelected) {
  this.ociDatabaseExacsSelected = ociDatabaseExacsSelected;
}


public boolean isOciDatabaseExacsSelected() {
  return ociDatabaseExacsSelected;
}


public void setOcpuAutoScaling(boolean ocpuAutoScaling) {
  this.ocpuAutoScaling = ocpuAutoScaling;
}


public boolean isOcpuAutoScaling() {
  return ocpuAutoScaling;
}


/**
 * Picks the list-of-values binding for the no-benchmark case. OCI compute and OCI database VM
 * share the "9" binding; everything else uses "8". Both bindings must exist in the page
 * definition, or the EL lookup fails.
 */
public ListOfValuesModel getModelNoneBenchmark(){
  ListOfValuesModel model = null;
  
  if(isOciComputeSelected() || isOciDatabaseVm())
    model =  (ListOfValuesModel) runValueEl("#{bindings.DisplayedTemplateName9.listOfValuesModel}");
  else 
    model =  (ListOfValuesModel) runValueEl("#{bindings.DisplayedTemplateName8.listOfValuesModel}");
  
  return model;
}


/**
 * Same choice for a specific benchmark, but here only OCI compute switches to the "21b" binding.
 */
public ListOfValuesModel getModelSpecBenchmark(){
  ListOfValuesModel model = null;
  
  if(isOciComputeSelected())
    model =  (ListOfValuesModel) runValueEl("#{bindings.DisplayedTemplateName21b.listOfValuesModel}");
  else
    model =  (ListOfValuesModel) runValueEl("#{bindings.DisplayedTemplateName21.listOfValuesModel}");
  
  return model;
}


// evaluates an EL value expression in the current faces context
private Object runValueEl(String el) {
  // Resolves the expression against the current request, so it may only be called during JSF
  // request processing; outside it, getCurrentInstance() returns null.
  FacesContext facesContext = FacesContext.getCurrentInstance();
  ELContext elContext = facesContext.getELContext();
  ExpressionFactory elFactory =
      facesContext.getApplication().getExpressionFactory();
  ValueExpression valExpression =
      elFactory.createValueExpression(elContext, el, Object.class);
  return valExpression.getValue(elContext);

}


/**
 * Upper bound for the instance-count input. It is recomputed on every call, so it follows the
 * current target selection and m_sub_instance_num.
 */
public Integer getInstanceNumMax() {
  Integer instanceNumMax = DEFAULT_INSTANCE_NUM_MAX;
  
  // For an OCI database VM the cap is the subscription instance count, falling back to 1 while
  // that count is still 0. Every other case uses DEFAULT_INSTANCE_NUM_MAX, 54. Example:
  // m_sub_instance_num = 3 gives 3; 0 gives 1.
  if(isOciDatabaseVm()){
    instanceNumMax = (m_sub_instance_num != 0) ? m_sub_instance_num : 1;
  }
  return instanceNumMax;
}


public boolean isOnExistingServerSelected()
{
  return m_tgt_onExistingServerSelected;
}


public void setOnExistingServerSelected(boolean selected)
{
  this.m_tgt_onExistingServerSelected = selected;

}


/**
 * Not stored separately: "existing" is always the inverse of m_tgt_newServerSelected, so the two
 * radio values can never both be true.
 */
public boolean isExistingServerSelected()
{
  return !isNewServerSelected();
}


/**
 * Writes through to the new-server flag, keeping the inverse relation in one field.
 */
public void setExistingServerSelected(boolean selected)
{
  setNewServerSelected(!selected);
}

  
 
  /**
   * Selects what a license check runs against: the source side, the destination side, both, a
   * whole project, or a single plan.
   */
  public static enum LICENSE_CHECK
  {
    AGAINST_SOURCE,
    AGAINST_DESTINATION,
    AGAINST_SOURCE_AND_DESTINATION,
    PER_PROJECT,
    PER_PLAN
  }



	/**
	 * Existing and new server selection share one flag; setting either one sets the other to the
	 * opposite.
	 */
	public  boolean isExistingDbServerSelected(){
		return !isNewDbServerSelected();
	}


	public  void    setExistingDbServerSelected(boolean selected){
    	this.setNewDbServerSelected(!selected);
    }


	public boolean isUseMostSelected()
	{
		return m_tgt_useMostSelected;
	}


	public void setUseMostSelected(boolean selected)
	{
		m_tgt_useMostSelected = selected;
	}


	public  boolean isUseFewestSelected(){
		return m_tgt_useFewestSelected;
	}


	public  void    setUseFewestSelected(boolean selected){
		m_tgt_useFewestSelected = selected;
	}


	public  boolean isUseMostDbSelected(){
		return m_tgt_useMostDbSelected;
	}


	public  void    setUseMostDbSelected(boolean selected){
		m_tgt_useMostDbSelected = selected;
	}


	public  boolean isUseFewestDbSelected(){
		return m_tgt_useFewestDbSelected;
	}


	public  void    setUseFewestDbSelected(boolean selected){
		m_tgt_useFewestDbSelected = selected;
	}


	public  boolean isUseOnMostDbSelected(){
		return m_tgt_useOnMostDbSelected;
	}


	public  void    setUseOnMostDbSelected(boolean selected){
		m_tgt_useOnMostDbSelected = selected;
	}


	public  boolean isUseOnFewestDbSelected(){
		return m_tgt_useOnFewestDbSelected;
	}


	public  void    setUseOnFewestDbSelected(boolean selected){
		m_tgt_useOnFewestDbSelected = selected;
	}


    public String getTgtCpuSpec() {
        return m_tgt_cpuSpec;
    }


    public void setTgtCpuSpec( final String s) {
        m_tgt_cpuSpec = s;
    }



    public String getTgtMemGb() {
        return m_tgt_memGb;
    }


    public void setTgtMemGb(String s) {
        m_tgt_memGb = s;
    }


    // START reserved memory

    public void setTgtReservedMemGb(String s)
    {
        m_tgt_reserved_memGB = s;
    }


    public String getTgtReservedMemGb()
    {
        return m_tgt_reserved_memGB;
    }


 // END reserved memory


    public String getTgtStgGb() {
		// For OCI BM/VM databases the storage space per unit stands in for the target storage
		if (this.isOciDatabaseBmOrVm() && this.getStorageSpacePerUnit() != null) {
			return this.getStorageSpacePerUnit().stringValue();
		} else {
	        return m_tgt_stgGb;
		}
    }


    public void setTgtStgGb(String s) {
        m_tgt_stgGb = s;
    }



    public String getTgtDiskMb() {
        return m_tgt_diskMb;
    }


    public void setTgtDiskMb(String s) {
        m_tgt_diskMb = s;
    }


    public String getTgtDiskCnt() {
        return m_tgt_diskCnt;
    }


    public void setTgtDiskCnt(String s) {
        m_tgt_diskCnt = s;
    }


    public String getTgtNetMb() {
        return m_tgt_netMb;
    }


    public void setTgtNetMb(String s) {
        m_tgt_netMb = s;
    }


   public void setTgt_maxCDBs(String m_tgt_maxCDBs)
    {
        this.m_tgt_maxCDBs = m_tgt_maxCDBs;
    }


    public String getTgt_maxCDBs()
    {
        return m_tgt_maxCDBs;
    }


    /* GET/SET for Generic Plan Targets */
    public String getGenCpuSpec() {
        return m_gen_cpuSpec;
    }


    public void setGenCpuSpec( final String s) {
        // A null input is ignored, so the previous generic CPU spec is kept.
        if (s != null) {
            m_gen_cpuSpec = s;
        }
    }


    public String getGenMemGb() {
        return m_gen_memGb;
    }


    public void setGenMemGb(String s) {
        m_gen_memGb = s;
    }


    // START reserved memory

    public void setGenReservedMemGb(String s)
    {
        m_gen_reservedMemGb = s;
    }


    public String getGenReservedMemGb()
    {
        return m_gen_reservedMemGb;
    }


 // END reserved memory

    public String getGenStgGb() {
        return m_gen_stgGb;
    }


    public void setGenStgGb(String s) {
        m_gen_stgGb = s;
    }



    public String getGenDiskMb() {
        return m_gen_diskMb;
    }


    public void setGenDiskMb(String s) {
        m_gen_diskMb = s;
    }


    public String getGenDiskCnt() {
        return m_gen_diskCnt;
    }


    public void setGenDiskCnt(String s) {
        m_gen_diskCnt = s;
    }


    public String getGenNetMb() {
        return m_gen_netMb;
    }


    public void setGenNetMb(String s) {
        m_gen_netMb = s;
    }


    /**
     * Each target value is required only when a new server is chosen and its resource was selected
     * on the resources page.
     */
    public boolean isTgtCpuSpecRequired()
    {
    	return m_tgt_newServerSelected && m_rsc_cpuSelected;
    }


    public boolean isTgtMemGbRequired()
    {
    	return m_tgt_newServerSelected && m_rsc_memSelected;
    }


    public boolean isTgtStgGbRequired()
    {
    	return m_tgt_newServerSelected && m_rsc_stgSelected;
    }


    public boolean isTgtDiskMbRequired()
    {
    	return m_tgt_newServerSelected && m_rsc_diskMbSelected;
    }


    public boolean isTgtDiskCntRequired()
    {
    	return m_tgt_newServerSelected && m_rsc_diskCntSelected;
    }


    public boolean isTgtNetMbRequired()
    {
    	return m_tgt_newServerSelected && m_rsc_netSelected;
    }



	// Verify at least one resource has been selected on the resources planning page
	// (always passes for OCI ADBS when CPU or storage is not selected).
	private boolean requiredSelectionVerifiedAtResourceStep()
	{
		// For OCI ADBS this step passes whenever CPU or storage is left unselected, without
		// checking the other resources.
		if (this.isOciDatabaseADBS() && (!m_rsc_cpuSelected || !m_rsc_stgSelected)) {
			return true;
		}  else if (!(m_rsc_cpuSelected
		           || m_rsc_memSelected
		           || m_rsc_stgSelected
		           || m_rsc_diskCntSelected
		           || m_rsc_diskMbSelected
		           || m_rsc_netSelected)){
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
					                  getMsg("NO_RESOURCE_TYPE_SELECTED"), null);
	        return false;
		}
		return true;
	}


	// Verify all targets fields are correctly filled for a new target without a chosen, existing
	// destination
	private boolean requiredInputVerifiedForNewServerAtTargetsPlanningStep()
	{
		boolean result = true;
		if (m_tgt_newServerSelected && m_tgt_genericServerSelected) {
			// Generic new-server sizing is checked only for resources that are selected; each
			// value must be non-empty and positive.
			if (isTgtCpuSpecRequired() && (m_gen_cpuSpec == null || m_gen_cpuSpec.isEmpty() || !isPositiveNumber(m_gen_cpuSpec))) {
				Object[]  replacement = {getMsg("CPU_SPEC_RATE")};
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
						                  getFormattedMsg("INVALID_INPUT_VALUE", replacement), null);
				result = false;
			}
			// P2V plans also need a positive reserved CPU. This is its own if, so a CPU error and
			// one later error can both be shown; the remaining checks form a chain that reports at
			// most one.
			if (m_consolidation_type.equals("P2V") && isTgtCpuSpecRequired() && (m_gen_reservedCpu == null || m_gen_reservedCpu.isEmpty() || !isPositiveNumber(m_gen_reservedCpu))) {
				Object[]  replacement = {getMsg("RES_CPU_SPEC_RATE")};
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
						                  getFormattedMsg("INVALID_INPUT_VALUE", replacement), null);
				result = false;
			} else if (isTgtMemGbRequired() && (m_gen_memGb == null || m_gen_memGb.isEmpty() || !isPositiveNumber(m_gen_memGb))) {
				Object[]  replacement = {getMsg("MEMORY_GB")};
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
						                  getFormattedMsg("INVALID_INPUT_VALUE", replacement), null);
				result = false;
			} else if (m_consolidation_type.equals("P2V") && isTgtMemGbRequired() && (m_gen_reservedMemGb == null || m_gen_reservedMemGb.isEmpty() || !isPositiveNumber(m_gen_reservedMemGb))) {
				Object[]  replacement = {getMsg("RESERVED_GB")};
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
						                  getFormattedMsg("INVALID_INPUT_VALUE", replacement), null);
				result = false;
			} else if (isTgtStgGbRequired() && (m_gen_stgGb == null || m_gen_stgGb.isEmpty() || !isPositiveNumber(m_gen_stgGb))) {
				Object[]  replacement = {getMsg("DISK_STORAGE_GB")};
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
						                  getFormattedMsg("INVALID_INPUT_VALUE", replacement), null);
				result = false;
			} else if (isTgtDiskMbRequired() && (m_gen_diskMb == null || m_gen_diskMb.isEmpty() || !isPositiveNumber(m_gen_diskMb))) {
				Object[]  replacement = {getMsg("DISK_IO_MBSECOND")};
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
						                  getFormattedMsg("INVALID_INPUT_VALUE", replacement), null);
				result = false;
			} else if (isTgtDiskCntRequired() && (m_gen_diskCnt == null || m_gen_diskCnt.isEmpty() || !isPositiveNumber(m_gen_diskCnt))) {
				Object[]  replacement = {getMsg("DISK_IO_COUNTSECOND")};
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
						                  getFormattedMsg("INVALID_INPUT_VALUE", replacement), null);
				result = false;
			} else if (isTgtNetMbRequired() && (m_gen_netMb == null || m_gen_netMb.isEmpty() || !isPositiveNumber(m_gen_netMb))) {
				Object[]  replacement = {getMsg("NETWORK_IO_MBSECOND")};
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
						                  getFormattedMsg("INVALID_INPUT_VALUE", replacement), null);
				result = false;
			}
			// Returning here keeps derived availability from being computed from invalid input.
			if (!result) {
				return result;
			}
			// The generic values are copied into the target fields only after every check above
			// passed, so a failed step leaves the earlier target values in place.
			m_tgt_cpuSpec     = m_gen_cpuSpec;
			m_tgt_reserved_cpu = m_gen_reservedCpu;
			m_tgt_memGb       = m_gen_memGb;
			m_tgt_reserved_memGB =m_gen_reservedMemGb;
			m_tgt_stgGb       = m_gen_stgGb;
			m_tgt_diskMb      = m_gen_diskMb;
			m_tgt_diskCnt     = m_gen_diskCnt;
			m_tgt_netMb       = m_gen_netMb;

			Double cpu = new Double(0);
			// Single & evaluates both sides, so a null spec is guarded only by this test and not
			// by short-circuiting.
			if (isTgtCpuSpecRequired()& m_tgt_cpuSpec != null)
			{
				// Usable CPU is (spec - reserved) scaled by the CPU limit, floored below. Example:
				// spec 100, reserved 20, limit "75" gives (100-20)*75/100 = 60.0. Values that do
				// not parse throw NumberFormatException here.
				cpu = (Double.valueOf(m_tgt_cpuSpec) - Double.valueOf(m_tgt_reserved_cpu))
					                                *  Double.valueOf(m_cons_cpuPct)
				                                    /  100;
			}
			// Floored even when CPU is not required, so the stored value is then "0.0"; the value
			// is kept in Double.toString form.
			cpu = Math.floor(cpu);
			m_tgt_avail_cpu   = cpu.toString();

			Double mem = new Double(0);
			if (isTgtMemGbRequired()& m_tgt_memGb != null)
			{
				// Usable memory is (memory - reserved) scaled by the memory limit. Example: 64 GB,
				// reserved 4, limit "90" gives (64-4)*90/100 = 54.0.
				mem = (Double.valueOf(m_tgt_memGb) - Double.valueOf(m_tgt_reserved_memGB))
					                                *  Double.valueOf(m_cons_memPct)
			                                       /  100;
			}

			mem = Math.floor(mem);
			m_tgt_avail_memGB = mem.toString();

		} else if (m_tgt_newServerSelected) {
			Double cpu = new Double(0);
			if (isTgtCpuSpecRequired()& m_tgt_cpuSpec != null)
			{
				// Without the generic target no reserved CPU is subtracted: spec 100 at "75" gives
				// 75.0.
				cpu = Double.valueOf(m_tgt_cpuSpec)
									* Double.valueOf(m_cons_cpuPct)
									/ 100;
			}
			cpu = Math.floor(cpu);
			m_tgt_avail_cpu   = cpu.toString();

			Double mem = new Double(0);
			if (isTgtMemGbRequired()& m_tgt_memGb != null)
			{
				// Memory here is scaled without a reserve: 64 GB at "90" gives 57.6, floored to
				// 57.0.
				mem = Double.valueOf(m_tgt_memGb)
									* Double.valueOf(m_cons_memPct)
									/ 100;
			}
			mem = Math.floor(mem);
			m_tgt_avail_memGB = mem.toString();
		}

		return result;
	}


	/**
	 * Verify the shared storage per-unit inputs when they are rendered.
	 */
	private boolean requiredInputVerifiedForStorageUnitCapacityAtTargetsPlanningStep()
	{
	    // All failing per-unit checks show a dialog, not just the first.
	    boolean result = true;

	    if (this.getSharedStorageInputsRendered()) {
            // Storage space per unit is always checked when the shared storage inputs are
            // rendered; IOPS and bandwidth per unit are checked only when those inputs are also
            // enabled. Values are compared as integers, so a fraction below 1 counts as not
            // positive.
            if (this.getStorageSpacePerUnit() == null || this.getStorageSpacePerUnit().intValue() <= 0) {
                Object[]  replacement = {getMsg("STORAGE_SPACE_PER_UNIT")};
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                          getFormattedMsg("INVALID_INPUT_VALUE", replacement), null);
                result = false;
            }

            if (this.getSharedStorageInputsRendered() && this.getSharedStorageInputsEnabled() &&
                    (m_storageDiskIopsPerUnit == null || m_storageDiskIopsPerUnit.intValue() <= 0)) 
            {
                Object[]  replacement = {getMsg("IOPS_PER_UNIT")};
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                          getFormattedMsg("INVALID_INPUT_VALUE", replacement), null);
                result = false;
            }

            if (this.getSharedStorageInputsRendered() && this.getSharedStorageInputsEnabled() &&
                    (m_storageDiskIobwPerUnit == null || m_storageDiskIobwPerUnit.intValue() <= 0)) 
            {
                Object[]  replacement = {getMsg("IOBW_PER_UNIT")};
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                          getFormattedMsg("INVALID_INPUT_VALUE", replacement), null);
                result = false;
            }
     	}
		return result;
	}


	// Verify target consolidation percentage inputs are filled
	private boolean limitInputVerifiedAtTargetsPlanningStep()
	{
		// For each required resource, verify its consolidation limit:
		if (isTgtCpuSpecRequired() && (m_cons_cpuPct == null || m_cons_cpuPct.isEmpty() || !isPositiveNumber(m_cons_cpuPct))) {
			Object[]  replacement = {getMsg("CPU_")};
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
					                  getFormattedMsg("INVALID_INPUT_VALUE", replacement), null);
			return false;
		} else if (isTgtMemGbRequired() && (m_cons_memPct == null || m_cons_memPct.isEmpty() || !isPositiveNumber(m_cons_memPct))) {
			Object[]  replacement = {getMsg("MEMORY_")};
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
					                  getFormattedMsg("INVALID_INPUT_VALUE", replacement), null);
			return false;
		} else if (isTgtStgGbRequired() && (m_cons_stgPct == null || m_cons_stgPct.isEmpty() || !isPositiveNumber(m_cons_stgPct))) {
			Object[]  replacement = {getMsg("DISK_SPACE_")};
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
					                  getFormattedMsg("INVALID_INPUT_VALUE", replacement), null);
			return false;
		} else if (isTgtDiskMbRequired() && (m_cons_diskMb == null || m_cons_diskMb.isEmpty() || !isPositiveNumber(m_cons_diskMb))) {
			Object[]  replacement = {getMsg("DISK_IO_MB_")};
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
					                  getFormattedMsg("INVALID_INPUT_VALUE", replacement), null);
			return false;
		} else if (isTgtDiskCntRequired() && (m_cons_diskCnt == null || m_cons_diskCnt.isEmpty() || !isPositiveNumber(m_cons_diskCnt))) {
			Object[]  replacement = {getMsg("DISK_IO_COUNT_")};
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
					                  getFormattedMsg("INVALID_INPUT_VALUE", replacement), null);
			return false;
		} else if (isTgtNetMbRequired() && (m_cons_netMb == null || m_cons_netMb.isEmpty() || !isPositiveNumber(m_cons_netMb))) {
			Object[]  replacement = {getMsg("NETWORK_IO_")};
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
					                  getFormattedMsg("INVALID_INPUT_VALUE", replacement), null);
			return false;
		}
        // The storage maximum percentages apply only to database-to-container plans that are not
        // OCI ADBS; each must be set and above zero.
        if (isDatabaseToContainer() && !this.isOciDatabaseADBS() && (m_storageSpaceMaxPct == null || m_storageSpaceMaxPct.getValue() <= 0)) {
            Object[]  replacement = {getMsg("STORAGE_SPACE_PCT")};
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                      getFormattedMsg("INVALID_INPUT_VALUE", replacement), null);
            return false;
       }
        if (isDatabaseToContainer() && !this.isOciDatabaseADBS() && ( m_storageIOPSMaxPct == null || m_storageIOPSMaxPct.getValue() <= 0)) {
            Object[]  replacement = {getMsg("IOPS_PCT")};
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                      getFormattedMsg("INVALID_INPUT_VALUE", replacement), null);
            return false;
        }
        if (isDatabaseToContainer() && !this.isOciDatabaseADBS() && (m_storageIOBWMaxPct == null || m_storageIOBWMaxPct.getValue() <= 0)) {
            Object[]  replacement = {getMsg("IOBW_PCT")};
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                      getFormattedMsg("INVALID_INPUT_VALUE", replacement), null);
            return false;
        }

		return true;
	}


	// Verify existing servers/databases have all necessary usage data to build the requested
	// target configuration. Only applicable for database-to-server/database-to-database plans
	// that use existing destinations:
	private boolean existingDestinationUsageVerifiedAtTargetsPlanningStep()
	{
		boolean result = true;

		// Server-based destinations:
		if (isDatabaseToServer() && isExistingServerSelected() &&
			!m_missingUsageDestinationServers.isEmpty()) {
			StringBuffer targetNames = null;
			StringBuffer missingResources = null;

			// Builds a comma-separated list of names; the set is known to be non-empty here, so
			// targetNames is never null when used below.
			for (String name : m_missingUsageDestinationServers) {
				if (targetNames == null) {
					targetNames = new StringBuffer();
				} else {
					targetNames.append(", ");
				}
				targetNames.append(name);
			}

			// Each missing resource key is resolved to its message text before being joined.
			for (String resource : m_missingResources) {
				if (missingResources == null) {
					missingResources = new StringBuffer();
				} else {
					missingResources.append(", ");
				}
				missingResources.append(getFormattedMsg(resource, null));
			}

			// Assemble instructional message
			Object[]  replacement = {targetNames.toString(), missingResources};

			// The plural message is chosen when more than one resource is missing.
			if (m_missingResources.size() > 1) {
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
				                          getFormattedMsg("SERVERS_MISSING_USAGE_DATA_MUL", replacement), null);
			} else {
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
				                          getFormattedMsg("SERVERS_MISSING_USAGE_DATA", replacement), null);
			}
			return false;
		// Database-based targets:
		} else if (isDatabaseToDatabase() && isExistingDbServerSelected() && !m_missingUsageDestinationDatabases.isEmpty()) {
			StringBuffer targetNames = null;
			StringBuffer missingResources = null;

			for (String name : m_missingUsageDestinationDatabases) {
				if (targetNames == null) {
					targetNames = new StringBuffer();
				} else {
					targetNames.append(", ");
				}
				targetNames.append(name);
			}

			for (String resource : m_missingResources) {
				if (missingResources == null) {
					missingResources = new StringBuffer();
				} else {
					missingResources.append(", ");
				}
				missingResources.append(getFormattedMsg(resource, null));
			}

			// Assemble instructional message
			Object[]  replacement = {targetNames.toString(), missingResources};

			if (m_missingResources.size() > 1) {
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
				                          getFormattedMsg("DATABASES_MISSING_USAGE_DATA_MUL", replacement), null);
			} else {
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
				                          getFormattedMsg("DATABASES_MISSING_USAGE_DATA", replacement), null);
			}
			return false;
		}
		return true;
	}


	// Include additional resource types without forcing
	private void includeAdditionalResourceTypes()
	{
		// Passes false, so additional resource types are included without being forced.
		includeAdditionalResourceTypes(false);
	}


  /**
   * Runs only when the benchmark is none and the plan is database-to-container; otherwise nothing
   * changes. The OCI branch turns storage, IOPS and memory on; OCI_ADBS turns memory and IOPS off
   * and keeps storage; every other target turns storage and IOPS off and memory on.
   */
  private void includeAdditionalResourceTypes(boolean force) {
    if (isBenchmarkNone() && (isDatabaseToContainer())) {
      if (isOciDatabaseBm()) { // OCI
        if (!isStgSelected()) {
          setStgSelected(true);
          setStgPct(getStorageSpaceMaxPct().stringValue());
        }
        // With force set, the IOPS limit is rewritten from the IOPS max even when IOPS is already
        // selected; without force a user-entered value is kept.
        if (!isDiskCntSelected() || force) {
          setDiskCntSelected(true);
          setDiskCnt(getStorageIOPSMaxPct().stringValue());
        }
        if (!isMemSelected()) {
          setMemSelected(true);
        }
        // OCI targets store ZERO as the shared-storage value, while the other branches store null,
        // so callers that read it back can tell the cases apart.
        setStorageShared(ZERO);
      } else if (isOciDatabaseADBS()) { // OCI_ADBS
        if (isMemSelected()) {
          setMemSelected(false);
        }
        if (!isStgSelected()) {
          setStgSelected(true);
        }
        if (isDiskCntSelected()) {
          setDiskCntSelected(false);
        }
        setStorageShared(null);
      } else {
        if (isStgSelected()) {
          setStgSelected(false);
        }
        if (!isMemSelected()) {
          setMemSelected(true);
        }
        if (isDiskCntSelected())
          setDiskCntSelected(false);
        setStorageShared(null);
      }
      // Off the resources step, any earlier data check and failed resource id are cleared and an
      // estimate is started, once, unless the source requirements are already estimated. On the
      // resources step only the panel emT:pgl4 is refreshed.
      if (!isResourcesStep()) {
        m_check_data = false;
        failedRscId = null;
        if (!m_source_req_estimated) {
          PlanVORowImpl vr =
            (PlanVORowImpl)this.getViewObjRowImpl("PlanForTrainIterator");

          // The destination storage and compression settings are copied onto the current plan row
          // before the estimate, so the estimate reads them from the row.
          vr.setDestStorageRedundancy(getStorageRedundancy());
          vr.setDestStorageShared(getStorageShared());
          vr.setDestCompressionTypeTable(getCompressionTypeTable());
          vr.setDestCompressionTypeIndex(getCompressionTypeIndex());
          vr.setDestCompressionTypeLOB(getCompressionTypeLOB());

          doEstimate(null, getMsg("ESTIMATE"), "#{pageFlowScope.trainBean.onProgressDialogClose}");
        }
      } else {
        AdfUtil.addPartialTarget("emT:pgl4");
      }
    }
  }


  /**
   * Despite its name this accepts zero, since the test is >= 0. Strings that do not parse as a
   * double return false; a null argument makes Double.valueOf throw NullPointerException, which is
   * not caught here.
   */
  public static boolean isPositiveNumber(String value) {
    boolean isPosNum = false;
    try {
      Double dbl = Double.valueOf(value);
      if (dbl >= 0)
        isPosNum = true;
    } catch (NumberFormatException e) {
      isPosNum = false;
    }
    return isPosNum;
  }


  public static DCBindingContainer getDCBindingContainer() {
    BindingContext bindingContext = BindingContext.getCurrent();
    return (DCBindingContainer) bindingContext.getCurrentBindingsEntry();
  }


  /**
   * Resolves the application module behind the given iterator in the current binding container.
   * The iterator must exist on the current page, else findIteratorBinding returns null and the
   * next call fails.
   */
  public ApplicationModule getApplicationModule(String iterator) {
    DCBindingContainer bc = getDCBindingContainer();
    DCIteratorBinding iter = (DCIteratorBinding) bc.findIteratorBinding(iterator);
    DCDataControl dc = iter.getDataControl();
    ApplicationModule am =
      (ApplicationModule) dc.getDataProvider();
    return am;
  }

  
  public EMViewObjectImpl getViewObjImpl(String iterator, String viewObj) {
    ApplicationModule am = getApplicationModule(iterator);
    EMViewObjectImpl vo = (EMViewObjectImpl) am.findViewObject(viewObj);
    return vo;
  }


  /**
   * Returns the current row of the named iterator, which may be null if the iterator has no
   * current row.
   */
  public EMViewRowImpl getViewObjRowImpl(String iterator) {
    DCBindingContainer bc = getDCBindingContainer();
    DCIteratorBinding iter = (DCIteratorBinding) bc.findIteratorBinding(iterator);
    EMViewRowImpl vr = (EMViewRowImpl) iter.getCurrentRow();
    return vr;
  }


  public static PlanCreationAMImpl getPlanCreationAM()
  {
    return (PlanCreationAMImpl)ConsoleViewBean.getAppModuleImpl("PlanCreationAMDataControl");

  }

  
  /**
   * Unlike getViewObjImpl, this does not depend on the current page bindings; it looks up the view
   * object through the PlanCreationAMDataControl module.
   */
  public static EMViewObjectImpl getViewObjImpl2(String viewObj) {
    ApplicationModule am = getPlanCreationAM();
    EMViewObjectImpl vo = (EMViewObjectImpl) am.findViewObject(viewObj);
    return vo;
  }

  
  /**
   * Reads the current row from the binding container of the named page rather than the current
   * one.
   */
  public static EMViewRowImpl getViewObjRowImpl2(String pageName,String iterator) {
    DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().findBindingContainer(pageName);
    DCIteratorBinding iter = (DCIteratorBinding) bc.findIteratorBinding(iterator);
    EMViewRowImpl vr = (EMViewRowImpl) iter.getCurrentRow();
    return vr;
  }

  
  /**
   * The code-returning getters below pick one of two fixed codes by isDatabaseToContainer(); the
   * others return a single code for both plan kinds.
   */
  public String getDepartmentCode() {
    return isDatabaseToContainer() ? "8226":"8024";
  }


  public String getLifecycleStatusCode() {
    return isDatabaseToContainer() ? "8227":"8025";
  }


  public String getLocationCode() {
    return isDatabaseToContainer() ? "8228":"8026";
  }


  public String getApplicationCategoryCode() {
    return "8027";
  }


  public String getServerRoleCode() {
    return "8028";
  }


  public String getCpuVendorCode() {
    return "8007";
  }


  public String getDbReleaseCode() {
    return "8030";
  }


  public String getDbVersionCode() {
    return "8255";
  }


  public String getDbEditionCode() {
    return "8256";
  }


  public String getCpuNameCode() {
    return "8008";
  }


  public String getSystemVendorCode() {
    return "8016";
  }


  public String getsystemConfigCode() {
    return "8017";
  }


  public String getDomainCode() {
    return isDatabaseToContainer() ? "8254":"8018";
  }


  public String getOsNameCode() {
    return isDatabaseToContainer() ? "8252":"8022";
  }


  public String getNodesOfRacCode() {
    return "1000";
  }

 

  public String getNodesOfDGCode() {
    return "1004";
  }


  public String getServersOfClusterCode() {
    return "1001";
  }


  public String getDataGuardDatabasesCode() {
    return "8258";
  }


  // Summary
  public String getSources() {
    return String.valueOf(m_sources);
  }


  public String getMinTargetsRequired() {
    return String.valueOf(m_min_targetsRequired);
  }


  // Step 1
  public void setCreateDefaults() {

    if (m_log.isFinerEnabled()) {
      m_log.entering(PlanCreationTrainBean.class.getName(), "setCreateDefaults");
    }
    
    // Common wizard state is set first; the fields below then overwrite the resource, limit and
    // template defaults.
    initWizCommon();

    m_rsc_cpuSelected = true;
    m_rsc_memSelected = true;
    m_rsc_stgSelected = false;
    m_rsc_diskCntSelected = false;
    m_rsc_diskMbSelected = false;
    m_rsc_netSelected = false;
    m_rsc_dateSelected = false;

    m_cons_cpuPct = "75";
    m_cons_memPct = "90";
    m_cons_stgPct = "95";
    m_cons_diskMb ="95";
    m_cons_diskCnt = "95";
    m_cons_netMb = "95";
    m_cons_ioReq = "95";
    m_cons_ioMb = "95";

    m_tgt_useFewestSelected = true;
    m_tgt_useMostSelected = false;

    // The CPU spec default is set only when a benchmark other than none is chosen; with none or
    // null the previous value stays.
    if(m_projectBenchmark != null && !"none".equals(m_projectBenchmark))
      m_gen_cpuSpec ="200";
    m_gen_reservedCpu = "0";
    m_gen_memGb = "8";
    m_gen_reservedMemGb = "0";
    m_gen_stgGb = "500";
    m_gen_diskMb = "200";
    m_gen_diskCnt = "1000000";
    m_gen_netMb = "1000";

    m_cpu_scale_factor = "1";
    m_memory_scale_factor = "1";
    m_diskstg_scale_factor = "1";
    m_diskiops_scale_factor = "1";
    m_diskmbps_scale_factor = "1"; 
    m_networkmbps_scale_factor = "1";

    if (m_log.isFinestEnabled()) {
      m_log.finest("Default values have been set.");
    }
    
    if (m_log.isFinerEnabled()) {
      m_log.exiting(PlanCreationTrainBean.class.getName(), "setCreateDefaults");
    }
  }


  // Data Selection Page
  public void setDataRange(ValueChangeEvent valueChangeEvent) {
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    UIViewRoot root = facesCtx.getViewRoot();
    RichSelectBooleanCheckbox sbc7 =
      (RichSelectBooleanCheckbox) root.findComponent("emT:sbc7");
    RichInputDate id1 =
      (RichInputDate) root.findComponent("emT:id1");
    RichInputDate id2 =
      (RichInputDate) root.findComponent("emT:id2");

    PlanVORowImpl vr =
        (PlanVORowImpl)this.getViewObjRowImpl("PlanForTrainIterator");
   
    if (sbc7.isSelected()) {
      id1.setDisabled(false);
      id2.setDisabled(false);
      if (vr.getStartDate() == null) {
        vr.setStartDate(m_startDate);
      }
      if (vr.getEndDate() == null) {
        vr.setEndDate(m_endDate);
      }
     
    } else {
      id1.setDisabled(true);
      id2.setDisabled(true);

      m_startDate = vr.getStartDate();
      m_endDate = vr.getEndDate();

      vr.setStartDate(null);
      vr.setEndDate(null);
      // The row no longer has a date range, so the earlier estimate no longer applies.
      m_source_req_estimated = false;
      m_first = true;
      
    }
  }


  // Resources Page
  public void selectNewServer(ValueChangeEvent valueChangeEvent) {
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    UIViewRoot root = facesCtx.getViewRoot();

    RichSelectBooleanRadio sbc1 =
      (RichSelectBooleanRadio) root.findComponent("emT:sbc1");
    RichSelectBooleanRadio sbr2 =
      (RichSelectBooleanRadio) root.findComponent("emT:sbr2");
    RichPanelGroupLayout pgl4 =
      (RichPanelGroupLayout) root.findComponent("emT:pgl4");

    if (sbc1.isSelected()) {
      setNewServerSelected(true);
      setExistingServerSelected(false);
    } else if (sbr2.isSelected()) {
      setExistingServerSelected(true);
      setNewServerSelected(false);
    };

    // Switching server type can change which resource types apply, so the automatic resource
    // choice is rerun before the panel is refreshed.
    includeAdditionalResourceTypes();
    
    RequestContext.getCurrentInstance().addPartialTarget(pgl4);
  }


  /**
   * Oracle, generic and Compute Cloud server choices are kept mutually exclusive; only the Oracle
   * choice reapplies the template choice.
   */
  public void selectOracleServer(ValueChangeEvent valueChangeEvent) {
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    UIViewRoot root = facesCtx.getViewRoot();

    RichSelectBooleanRadio sbc11 =
      (RichSelectBooleanRadio) root.findComponent("emT:sbc11");
    RichPanelGroupLayout pgl7 =
      (RichPanelGroupLayout) root.findComponent("emT:pgl7");

    if (sbc11.isSelected()) {
      setOracleServerSelected(true);
      setGenericServerSelected(false);
      setOracleComputeCloudSelected(false);
      applyTemplateChoice();
    } else {
      setOracleServerSelected(false);
    }

    RequestContext.getCurrentInstance().addPartialTarget(pgl7);
  }


  public void selectGenericServer(ValueChangeEvent valueChangeEvent) {
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    UIViewRoot root = facesCtx.getViewRoot();

    RichSelectBooleanRadio sbc12 =
      (RichSelectBooleanRadio) root.findComponent("emT:sbc12");
    RichPanelGroupLayout pgl7 =
      (RichPanelGroupLayout) root.findComponent("emT:pgl7");

    if (sbc12.isSelected()) {
      setOracleServerSelected(false);
      setGenericServerSelected(true);
      setOracleComputeCloudSelected(false);
    } else {
      setGenericServerSelected(false);
    }

    RequestContext.getCurrentInstance().addPartialTarget(pgl7);
  }


  public void selectOracleComputeCloudServers(ValueChangeEvent valueChangeEvent) {
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    UIViewRoot root = facesCtx.getViewRoot();

    RichSelectBooleanRadio occsRadio =
      (RichSelectBooleanRadio) root.findComponent("emT:sbr1");
    // When the OCCS radio button is selected in the "Use Oracle Compute Cloud Servers" section,
    if (occsRadio.isSelected()) {
      // the class properties are set accordingly.
      setOracleComputeCloudSelected(true);
      setOracleServerSelected(false);
      setGenericServerSelected(false);
      // When the OCCS option is selected, the default template is preselected.
      preselectDefaultOCCTemplate();
    } else {
      // When the OCCS option was unselected, set the properties accordingly.
      setOracleComputeCloudSelected(false);
    }

    // Force the new panel group layout to appear immediately after OCCS preselects a default template.
    RichPanelGroupLayout pgl =
          (RichPanelGroupLayout) root.findComponent("emT:pgl7");
        RequestContext.getCurrentInstance().addPartialTarget(pgl);
  }

  
//When this method is reached, the user has pressed the radio button for OCCS.
//We'll select a default template from the table.
  private void preselectDefaultOCCTemplate() {
    m_exalogic_selected = false;
    m_exadata_selected = false;
    
    ViewObject vo = getOCCTemplatesViewObjectImpl();
    Row row = vo.first();
    
    Row[] filteredRows = vo.getFilteredRows("TemplateNameNlsId", getOCCDefaultTemplateNlsId());
    if (filteredRows != null && filteredRows.length == 1) {
      row = filteredRows[0];
      //set the iterator
      vo.setCurrentRow(row);
    }
    
    setTemplateAttr(row);
    // The template type is set after setTemplateAttr, so it is this value that remains.
    m_template_type ="OracleComputeCloud";
  }


  public void selectExistingServer(ValueChangeEvent valueChangeEvent) {
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    UIViewRoot root = facesCtx.getViewRoot();

    RichSelectBooleanRadio sbr2 =
      (RichSelectBooleanRadio) root.findComponent("emT:sbr2");
    RichSelectBooleanRadio sbc1 =
      (RichSelectBooleanRadio) root.findComponent("emT:sbc1");
    RichPanelGroupLayout pgl4 =
      (RichPanelGroupLayout) root.findComponent("emT:pgl4");

    if (sbr2.isSelected()) {
      setExistingServerSelected(true);
      setNewServerSelected(false);
    } else if (sbc1.isSelected()) {
      setNewServerSelected(true);
      setExistingServerSelected(false);
    };

    // For database-to-container plans the storage unit is chosen before the resource types are
    // recomputed.
    if (isDatabaseToContainer()) {
      // Choose the storage capacity unit.
      preselectStorageUnit();
    }
    includeAdditionalResourceTypes();

    RequestContext.getCurrentInstance().addPartialTarget(pgl4);
  }


  // Targets Page
  public void selectUseMostServers(ValueChangeEvent valueChangeEvent) {
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    UIViewRoot root = facesCtx.getViewRoot();

    RichSelectBooleanRadio sbr4 =
      (RichSelectBooleanRadio) root.findComponent("emT:sbr4");

    if (sbr4.isSelected()) {
      setUseFewestSelected(false);
    } else {
      setUseFewestSelected(true);
    }
  }


  /**
   * Any train navigation reaching this listener is rejected: an error dialog is shown and the
   * train is stopped.
   */
  public void processTrainListener(boolean componentValidationInvoked) {
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, getFormattedMsg("NAVIGATION_ERROR", null), null);

    super.setStopTrain(true);
  }

    
    @Override
    public String doNext() {
        PlanVORowImpl vr = (PlanVORowImpl) (Object) getViewObjRowImpl("PlanForTrainIterator"); 
        oracle.jbo.domain.Number planId = vr.getPlanId();
        String planName = vr.getPlanName();
        if (getCurrentStep() == 1) {
            // Source licensing is checked only for D2S and D2D consolidations; a null type skips
            // the check.
            if( (m_consolidation_type!=null) && (m_consolidation_type.equals("D2S")||m_consolidation_type.equals("D2D")) ) {
                if(!hasLicensedTargetsInPlan(LICENSE_CHECK.AGAINST_SOURCE, planId.intValue(), planName, true  /*displayError*/, null, null)) {
                    /* Error message is displayed inside method, just return from here */
                    return null;
                }
            }
            if (!requiredSelectionVerifiedAtResourceStep()) {               
                    return null;
			}
            /*
             * Since we are entering OCI DB source selection as Source, ensure that properties, configurations and associations are set to null
             */
            if(isOciDatabaseADBS()) {
                this.setPropChoices(null);
                this.setConfigChoices(null);
                this.setAssocChoices(null);
            }
            // The first Next from step 1 only launches the estimate and stays on the step;
            // m_source_req_estimated gates the actual advance through super.doNext.
            if (m_source_req_estimated == false) {
                String nextExec = super.doNext();
                // The outcome returned by super.doNext is passed as the success action, so the
                // train moves on only when the progress dialog completes.
                doEstimate(nextExec, getMsg("ESTIMATE"));
                return null;
            }
            else if (m_check_data == true){
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "",  
                                getFormattedMsg("NO_DATA_AVAL_TARGET", null));
                m_check_data = false;
                return null;
            }
        }
            
        if (getCurrentStep() == 2) {
           populateTemplateNames();
           /* To keep the tile selection consistent with defaults when going next */
           if(!getCreateLike() && !getCreateFromTemplate()) {
               this.preselectDefaultByServerAndServiceSelection();
           }

            /* Call destination estimate only when going next from destination step.
             * Not to be invoked when destination's previous step or when canceling from any of the step.
             */
            String nextExec = super.doNext();
            doDestEstimate(nextExec);
            
            return null;
        }
        
        if (getCurrentStep() == 3) {
            if( (m_consolidation_type!=null) && (m_consolidation_type.equals("D2S")||m_consolidation_type.equals("D2D")) ) {
                // Destination licensing is checked only when an existing database server is the
                // destination.
                if(isExistingDbServerSelected() == true) {
                    if(!hasLicensedTargetsInPlan(LICENSE_CHECK.AGAINST_DESTINATION, planId.intValue(), planName, true  /*displayError*/, null, null)) {
                        /* Error message is displayed inside method, just return from here */
                        return null;
                    }
                }
            }
            // Each validator shows its own message, so a failure just stays on the step; the
            // checks run in this order and the first failure stops the rest.
            if (!requiredInputVerifiedForNewServerAtTargetsPlanningStep()
                    || !limitInputVerifiedAtTargetsPlanningStep()) {
                return null;
            }

            if (!capacityInputVerifiedForNewServerAtTargetsPlanningStep()) {
                	return null; 
            }  

            if (!requiredInputVerifiedForStorageUnitCapacityAtTargetsPlanningStep()) {
            	return null;
            }

            if (!existingDestinationUsageVerifiedAtTargetsPlanningStep()) { 
                return null;
            }
            if(((isDatabaseToDatabase() && isNewDbServerSelected())
                        || (isDatabaseToServer() && isNewServerSelected())) && 
                        isOracleComputeCloudSelected() && isOciDatabaseBmSelected()) {                    
                // Reports a failed resource estimate for a new OCI bare metal destination;
                // failedRscId names the resource in the message.
                if( (m_check_data == true) &&  (failedRscId != null)){
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "",
                                getFormattedMsg("NO_DATA_AVAL", new Object[] { getResourceMsg(failedRscId) }));
                    return null;
                }
            }

            /*
             * The number of plan targets may not exceed the maximum number of CDBs
             * of a new Oracle Autonomous Database destination.
             */
            if(isDatabaseToServer() && isNewServerSelected() && isOracleComputeCloudSelected() && isOciDatabaseADBSelected() && 
                    m_planTargetToScopeTypeMap!=null && 
                    (m_planTargetToScopeTypeMap.size() > Integer.valueOf(m_tgt_maxCDBs)) 
                ) {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "",  
                        getFormattedMsg("SOURCE_DB_COUNT_EXCEEDS_MAX_CDBS", new Object[] { m_planTargetToScopeTypeMap.size(), m_tgt_maxCDBs }));
                return null;
            }                               
            if(isOciDatabaseADBS()) {
                if(this.isOcpuAutoScaling() == true) {
                    this.setOcpuAutoScaling(true);
                }
                else {
                    this.setOcpuAutoScaling(false);
                }
            }
            resetTemplateAttr();
            refreshTargetsAssignRscReq();
        }

        if (getCurrentStep() == 4) {
            // The code-to-label table is filled once per bean and reused on later passes through
            // step 4.
            if(m_codeHash.isEmpty()) {
                m_codeHash.put("8024", getMsg("DEPARTMENT"));
                m_codeHash.put("8226", getMsg("DEPARTMENT"));
                m_codeHash.put("8025", getMsg("LIFECYCLE_STATUS"));
                m_codeHash.put("8227", getMsg("LIFECYCLE_STATUS"));
                m_codeHash.put("8026", getMsg("LOCATION"));
                m_codeHash.put("8228", getMsg("LOCATION"));
                
                m_codeHash.put("8027", getMsg("APPLICATION_CATEGORY"));
                
                m_codeHash.put("8028", getMsg("SERVER_ROLE"));
                
                m_codeHash.put("8007", getMsg("CPU_VENDOR"));
                m_codeHash.put("8008", getMsg("CPU_NAME"));
                m_codeHash.put("8016", getMsg("SYSTEM_VENDOR"));
                m_codeHash.put("8017", getMsg("SYSTEM_CONFIGURATION"));
                m_codeHash.put("8018", getMsg("DOMAIN"));
                m_codeHash.put("8022", getMsg("OS_NAME"));
                /* DB platform */
                m_codeHash.put("8254", getMsg("DOMAIN"));
                m_codeHash.put("8252", getMsg("OS_NAME"));

                // Codes 1000, 1004 and 1001 label grouping rules, not the property codes in the
                // 8000 range.
                m_codeHash.put("1000", getMsg("NODES_OF_A_RAC_DATABASE"));
                m_codeHash.put("1004", getMsg("NODES_OF_A_DATA_GUARD_SETUP"));
                m_codeHash.put("1001", getMsg("SERVERS_OF_A_CLUSTER"));

                m_codeHash.put("8255", getMsg("DB_VERSION"));
                m_codeHash.put("8256", getMsg("DB_EDITION"));
                
                /* DB options */
                m_codeHash.put("8258", getMsg("DATA_GUARD_PRIMARY_STANDBY_DATABASES"));              
            }
            
            setPlanDetails();            
        }

        return super.doNext();
    }

    
    public String launchEstimationProgress(String action, PlanCreationAMImpl am, PlanVORowImpl vr, ViewObject rc_vo, ViewObject ms_vo, 
                    String taskName, String closeMethod){
        ProgressHandler ph=new ProgressHandler();
        ph.setMethod("#{pageFlowScope.trainBean.estimationTask}");
        ph.setTaskName(taskName);
        // A value and maximum of -1 mark the progress as indeterminate and put estimationTask in
        // its first state.
        ph.setValue(-1);
        ph.setMaximum(-1);
        ph.setOnDlgCloseMethod(closeMethod);
        ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
        ph.setSuccessAction(action);    
        ph.launchProgress(); 
        return null;
    }


    public void estimationTask(){
        PlanCreationAMImpl am = getPlanCreationAM();
        ViewObject rc_vo = getViewObjImpl2("ResourceCapReqByIdForTrain");
        ViewObject ms_vo = getViewObjImpl2("MaxSourceServerRscReqById1");
        PlanVORowImpl vr = (PlanVORowImpl) (Object) getViewObjRowImpl2(
                "oracle_sysman_cat_cpa_view_resourcesStepPageDef", "PlanForTrainIterator");
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
        // Reset before each run so a stale no-data result from an earlier estimate does not block
        // the train.
        m_check_data = false;

        // The handler's value is the task state: -1 means estimation not yet run, -2 means it
        // finished and the next poll should mark the dialog complete, 0 with COMPLETED ends the
        // dialog.
        if(ph.getValue() == -1) {
            // A null result means success; "NoData2" completes at once with the no-data message,
            // while "NoData" only records the condition so doNext can report it on the next
            // attempt.
            String val = doEstimate(am, vr, rc_vo, ms_vo, ph);
            if(val == null) {
                ph.setValue(-2);
            } else if(val.equals("NoData2")) {
                if(ph.getSuccessAction() != null) {
                    ph.setSuccessMessage(getFormattedMsg("NO_DATA_AVAL_TARGET",null));
                }
                ph.setValue(0);
                ph.setStatus(ProgressHandler.Status.COMPLETED);
                // doNext on step 1 reads this flag after estimation and shows the no-data dialog
                // instead of advancing.
                m_check_data = true;
            } else if (val.equals("NoData")) {
                m_check_data = true;
            }
        }	 
        else if (ph.getValue() == -2) {
            ph.setCurrentMessage(getMsg("OPERATION_COMPLETED"));
            ph.setValue(0);
            ph.setStatus(ProgressHandler.Status.COMPLETED);
        }

    }


    public String launchDestEstimationProgress(String action, PlanCreationAMImpl am, PlanVORowImpl vr, ResourceCapUsedPoolByIdVOImpl vo1, EMViewObjectImpl vo2){
        ProgressHandler ph=new ProgressHandler();
        ph.setMethod("#{pageFlowScope.trainBean.destEstimationTask}");
        ph.setTaskName(getMsg("DEST_ESTIMATE"));
        ph.setValue(-1);
        ph.setMaximum(-1);
        ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
        ph.setSuccessAction(action);    
        ph.launchProgress(); 
        return null;
    }


    public void destEstimationTask(){
        PlanCreationAMImpl am = getPlanCreationAM();
        ResourceCapUsedPoolByIdVOImpl vo1=(ResourceCapUsedPoolByIdVOImpl) (Object) getViewObjImpl2("ResourceCapUsedPoolByIdForTrain");
        EMViewObjectImpl vo2=getViewObjImpl2("ResourceCapUsedByIdForTrain");
        PlanVORowImpl vr = (PlanVORowImpl) (Object) getViewObjRowImpl2(
                "oracle_sysman_cat_cpa_view_constraintsStepPageDef", "PlanForTrainIterator");
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler();

        // Both the compatibility analysis and the destination usage estimate must return null
        // before the task moves to state -2; otherwise the value stays -1 and the next poll runs
        // both again.
        if(ph.getValue() == -1) {
            String val_1 = null;
            String val_2 = null;
            val_1 = doCompAnalysis(am, vr, ph);
            // The usage estimate is skipped when either view object is missing; val_2 then stays
            // null and does not hold back completion.
            if(vo1 != null && vo2 != null) {
                val_2 = doDestUsageEstimate(am, vr, vo1, vo2, ph);
            }

            if(val_1 == null && val_2 == null) {
                ph.setValue(-2);
            }

        } else if (ph.getValue() == -2) {
            ph.setCurrentMessage(getMsg("OPERATION_COMPLETED"));
            ph.setValue(0);
            ph.setStatus(ProgressHandler.Status.COMPLETED);
        }
    }


    public String doPrev() {
        return super.doPrev();
    }


    public String doCancel() {
        cleanupTables();
        // View objects are reinstantiated only once the wizard has moved past the first step.
        if (getCurrentStep() != 1) {
            reInstantiateVOs();
        }
        return super.doCancel();
    }


    public RichTable getPlanSourcesTable() {
        return m_planSourcesTable;
    }


    public void setPlanSourcesTable(RichTable table) {
        this.m_planSourcesTable = table;
    }


    public RichTable getPlanAvailableSourcesTable() {
        return m_planAvailableSourcesTable;
    }


    public void setPlanAvailableSourcesTable(RichTable table) {
        this.m_planAvailableSourcesTable = table;
    }

    
    public TargetObjectCollectionModel getAvailableSourcesCollectionModel() {
        return m_availableSourcesCollectionModel;
    }

    
    public String getSearchSourceName() {
        return m_searchSourceName;
    }


    public void setSearchSourceName(String name) {
        m_searchSourceName = name;
    }


    /*
     * Method to initialize m_projectTargetToScopeTypeMap map with all targets and their corresponding scope types from repository
     */
    private void initProjectTargetToScopeTypeMap() {
        m_projectTargetToScopeTypeMap = new HashMap<String, String>();

        PlanVORowImpl vr = (PlanVORowImpl) (Object) getViewObjRowImpl("PlanForTrainIterator");
        oracle.jbo.domain.Number projectId = vr.getProjectId();
        // Keyed by original target guid; a duplicate guid keeps the last scope type read.
        String sql = "select original_target_guid, scope_type from emct_cpa_scope_targets where project_id = ? ";
        Connection repConn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            repConn = EMSecurityContext.getConnection();
            stmt = repConn.prepareStatement(sql);
            stmt.setInt(1, projectId.intValue());

            for (rs = stmt.executeQuery(); rs.next();) {
                m_projectTargetToScopeTypeMap.put(rs.getString(1), rs.getString(2));
            }
        } catch (Exception e) {
            LocalizedMessage lm = new LocalizedMessage(e.getMessage());
            throw new EMSystemException(MessageType.ERROR, lm, null);
        } finally {
            // Only the statement and result set are closed here; the connection comes from the
            // security context.
            JDBCUtil.close(stmt, rs);
        }
    }


    /*
     * This method initializes m_racDbToInstancesMap, which maps RAC DB guid to a set of it's associated instances guids.
     * Data is fetched from the repository.
     */
    private void initRacDbToInstancesMap() {
        m_racDbToInstancesMap = new HashMap<String, Set<String>>();

        PlanVORowImpl vr = (PlanVORowImpl) (Object) getViewObjRowImpl("PlanForTrainIterator");
        oracle.jbo.domain.Number projectId = vr.getProjectId();
        // Only RAC database/instance pairs where both targets are in this project's scope are
        // returned.
        String sql = "SELECT rd.target_guid, ri.target_guid \n"
                + "  FROM gc$target rd, gc$target ri, gc_assoc_instances assoc, emct_cpa_scope_targets t1, emct_cpa_scope_targets t2 \n"
                + " WHERE assoc.assoc_type = 'cluster_contains' \n"
                + "   AND assoc.source_me_guid = rd.target_guid \n"
                + "   AND assoc.dest_me_guid = ri.target_guid \n"
                + "   AND rd.target_type = 'rac_database' \n"
                + "   AND ri.target_type = 'oracle_database' \n"
                + "   AND rd.target_guid = t1.original_target_guid \n"
                + "   AND ri.target_guid = t2.original_target_guid \n"
                + "   AND t1.project_id = t2.project_id \n"
                + "   AND t1.project_id = ? ";
        Connection repConn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            repConn = EMSecurityContext.getConnection();
            stmt = repConn.prepareStatement(sql);
            stmt.setInt(1, projectId.intValue());

            Set<String> instances = null;
            for (rs = stmt.executeQuery(); rs.next();) {
                String racDbGuid = rs.getString(1);
                String racInstGuid = rs.getString(2);

                // Groups instances under their RAC database; duplicate rows collapse in the set.
                if (m_racDbToInstancesMap.containsKey(racDbGuid)) {
                    instances = m_racDbToInstancesMap.get(racDbGuid);
                    instances.add(racInstGuid);
                } else {
                    instances = new HashSet<String>();
                    instances.add(racInstGuid);
                    m_racDbToInstancesMap.put(racDbGuid, instances);
                }
            }
        } catch (Exception e) {
            LocalizedMessage lm = new LocalizedMessage(e.getMessage());
            throw new EMSystemException(MessageType.ERROR, lm, null);
        } finally {
            JDBCUtil.close(stmt, rs);
        }
    }


    /*
     * Method to initialize m_planTargetToScopeTypeMap map with all targets and their corresponding scope types from repository
     */
    private void refreshPlanTargetToScopeTypeMap() {
        m_planTargetToScopeTypeMap = new HashMap<String, String>();

        PlanVORowImpl vr = (PlanVORowImpl) (Object) getViewObjRowImpl("PlanForTrainIterator");
        oracle.jbo.domain.Number projectId = vr.getProjectId();
        oracle.jbo.domain.Number planId = vr.getPlanId();
        String sql = "select original_target_guid, scope_type from emct_cpa_plan_scope_targets where project_id = ? and plan_id = ? ";
        Connection repConn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            repConn = EMSecurityContext.getConnection();
            stmt = repConn.prepareStatement(sql);
            stmt.setInt(1, projectId.intValue());
            stmt.setInt(2, planId.intValue());

            for (rs = stmt.executeQuery(); rs.next();) {
                m_planTargetToScopeTypeMap.put(rs.getString(1), rs.getString(2));
            }
        } catch (Exception e) {
            LocalizedMessage lm = new LocalizedMessage(e.getMessage());
            throw new EMSystemException(MessageType.ERROR, lm, null);
        } finally {
            JDBCUtil.close(stmt, rs);
        }
    }


    /*
     * Returns true if at least one of the sources of the project is excluded in the plan.
     */
    public boolean isAnySourceExcludedFromPlan() {
        // Before both maps are loaded nothing counts as excluded.
        if (m_projectTargetToScopeTypeMap == null || m_planTargetToScopeTypeMap == null) {
            return false;
        }

        for (String target : m_projectTargetToScopeTypeMap.keySet()) {
            String projectScopeType = m_projectTargetToScopeTypeMap.get(target);
            String planScopeType = m_planTargetToScopeTypeMap.get(target);
            // A project source counts as excluded when the plan lacks it or gives it another scope
            // type, such as a sourcetarget reduced to target.
            if (("source".equals(projectScopeType) || "sourcetarget".equals(projectScopeType))
                    && !projectScopeType.equals(planScopeType)) {
                return true;
            }
        }

        return false;
    }


    /**
     * Both maps must be loaded first, or this throws NullPointerException. Example: 3 of 5 project
     * sources in the plan gives "3 of 5".
     */
    public String getIncludedSources() {
        int planSources = 0;

        for (String planScopeType : m_planTargetToScopeTypeMap.values()) {
            if ("source".equals(planScopeType) || "sourcetarget".equals(planScopeType)) {
                planSources++;
            }
        }

        int projectSources = 0;

        for (String projectScopeType : m_projectTargetToScopeTypeMap.values()) {
            if ("source".equals(projectScopeType) || "sourcetarget".equals(projectScopeType)) {
                projectSources++;
            }
        }

        return getFormattedMsg("M_OF_N", new Object[] {planSources, projectSources});
    }


    public boolean isAnySourceRowSelected() {
        RichTable planSourcesTable = getPlanSourcesTable();

        // Needs a non-empty table with at least one selected row.
        return planSourcesTable.getRowCount() > 0 && planSourcesTable.getSelectedRowKeys() != null
                && planSourcesTable.getSelectedRowKeys().size() >= 1;
    }



    /*
     * Method to exclude/remove the selected sources. Sources of SOURCE scope type are removed altogether
     * from the plan, while SOURCE_TARGET scope type relationships are changed to TARGET scope type.
     */
    public void excludeSelectedSources(ActionEvent actionEvent) {
        RichTable planSourcesTable = getPlanSourcesTable();
        RowKeySet rks = planSourcesTable.getSelectedRowKeys();

        Iterator itr = rks.iterator();

        if (!itr.hasNext()) {
            if (m_log.isFineEnabled()) {
                m_log.fine("removeSelectedSources::itr has not next, returning ...");
            }

            return;
        }

        // Excluding every row would leave the plan without sources, so this is refused.
        if (rks.size() == planSourcesTable.getRowCount()) {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, getMsg("SCENARIO_WITHOUT_SOURCES_ERROR"), null);

            return;
        }

        /* Update map */
        Map<String, String> planSourcesUpdateMap = new HashMap<String, String>(m_planTargetToScopeTypeMap);
        Set<String> sourcesToRemove = new HashSet<String>();

        while (itr.hasNext()) {
            Object key = itr.next();
            planSourcesTable.setRowKey(key);

            Object o = planSourcesTable.getRowData();
            JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) o;
            Row row = rowData.getRow();

            Raw targetGuid = (Raw) row.getAttribute("CatTargetGuid");
            String source = targetGuid.toString();

            sourcesToRemove.add(source);

            /* If RAC DB is to be removed, its instances will have to be removed too */
            if (m_racDbToInstancesMap.containsKey(source)) {
                // Instances are removed with their RAC database so the plan never keeps an
                // instance without its cluster.
                sourcesToRemove.addAll(m_racDbToInstancesMap.get(source));
            }
        }

        // Sources with only source scope leave the plan; sourcetarget ones stay as targets. Guids
        // with neither project scope are left unchanged.
        for (String source : sourcesToRemove) {
            String projectScope = m_projectTargetToScopeTypeMap.get(source);

            if ("source".equals(projectScope)) {
                planSourcesUpdateMap.remove(source);
            } else if ("sourcetarget".equals(projectScope)) {
                planSourcesUpdateMap.put(source, "target");
            }
        }

        updatePlanSourceSelection(planSourcesUpdateMap);

        // A null action re-runs the estimate without moving to another step.
        doEstimate(null, getMsg("EXCLUDE_SOURCES"));

        /*
         * Update state of the "Include sources" button.
         */
        RequestContext.getCurrentInstance().addPartialTarget(m_includeSourcesButton);
    }

  
  private void updatePlanSourceSelection(Map<String, String> planSourcesUpdateMap) {
    PlanVORowImpl vr = (PlanVORowImpl) getViewObjRowImpl("PlanForTrainIterator");
    oracle.jbo.domain.Number projectId = vr.getProjectId();
    oracle.jbo.domain.Number planId = vr.getPlanId();
    
    final String updateSql = 
      "begin EMCT_CPA_DEFINITION.update_plan_source_selection " 
        + "(p_project_id => :1, p_plan_id => :2,p_srcs  => :3); end;";
  
    if (m_log.isFineEnabled()) {
      m_log.fine("updateSql: " + updateSql);
      m_log.fine("project_id: " + projectId);
      m_log.fine("plan_id: " + planId);
    }
    
    Connection repConn = null;
    OracleCallableStatement stmt = null;
    try {
      repConn = EMSecurityContext.getConnection();
      stmt = (OracleCallableStatement)repConn.prepareCall(updateSql);
      stmt.setInt(1, projectId.intValue());
      stmt.setInt(2, planId.intValue());

      // The procedure receives the whole selection for the plan, not just the changes, so callers
      // pass the current plan sources merged with any new ones.
      Object[] targetScopeList = new STRUCT[planSourcesUpdateMap.size()];
      Iterator<String> planSourcesUpdateMapIter = planSourcesUpdateMap.keySet().iterator();
      for (int i = 0; i < targetScopeList.length; i++) {
        String target = planSourcesUpdateMapIter.next();
        // Each source GUID is paired with its scope type in one EMCT_CPA_TARGET_SCOPE_REC. The
        // iterator and the array share the map's size, so next() never runs past the end. An empty
        // map sends an empty list.
        String scopeType = planSourcesUpdateMap.get(target);
        targetScopeList[i] = JDBCUtil.getStruct(repConn, "EMCT_CPA_TARGET_SCOPE_REC", new Object[] {
            target, scopeType });
      }
      JDBCUtil.setArray(repConn, stmt, 3, "EMCT_CPA_TARGET_SCOPE_LIST", targetScopeList);
      
      stmt.executeUpdate();
            
      if (m_log.isFineEnabled()) {
        m_log.fine("update_plan_source_selection executed.");
      }

      // The cached plan map must be rebuilt after the write. The next include dialog copies it as
      // its base, and a stale copy would send an outdated selection.
      this.refreshPlanTargetToScopeTypeMap();

    } catch (SQLException e) {
      LocalizedMessage lm = new LocalizedMessage(e.getMessage());
      throw new EMSystemException(MessageType.ERROR, lm, null);
    } finally {
      JDBCUtil.close(stmt);
    }
  }


  public String onSearchAvailableSources() {
    PlanVORowImpl vr = (PlanVORowImpl) getViewObjRowImpl("PlanForTrainIterator");
    oracle.jbo.domain.Number projectId = vr.getProjectId();
    oracle.jbo.domain.Number planId = vr.getPlanId();
    
    final String sql = 
          "select original_target_guid, target_name, target_type \n" + 
          "  from emct_cpa_scope_targets \n" + 
          " where project_id = ?\n" + 
          "   and original_target_guid not in (select ri.target_guid \n" + 
          "                                      from gc$target rd, gc$target ri, "
              + "gc_assoc_instances assoc, emct_cpa_scope_targets t \n" + 
          "                                     where assoc.assoc_type = 'cluster_contains' \n" + 
          "                                       and assoc.source_me_guid = rd.target_guid \n" + 
          "                                       and assoc.dest_me_guid = ri.target_guid \n" + 
          "                                      and rd.target_type = 'rac_database' \n" + 
          "                                      and ri.target_type = 'oracle_database' \n" + 
          "                                      and ri.target_guid = t.original_target_guid \n" + 
          "                                      and t.project_id = ?) \n" +
          "   and (original_target_guid, scope_type) not in (select original_target_guid, scope_type\n" + 
          "                                                    from emct_cpa_plan_scope_targets \n" +
          "                                                   where project_id = ?\n" + 
          "                                                     and plan_id = ?)\n" + 
          "   and upper(target_name) like upper(?) \n" + 
          "order by target_name, target_type ";
  
    Connection repConn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      repConn = EMSecurityContext.getConnection();
      stmt = repConn.prepareStatement(sql);
      // Parameters 1 to 3 all take the project id, because the main query and both subqueries
      // filter on it. Parameter 4 is the plan id.
      stmt.setInt(1, projectId.intValue());
      stmt.setInt(2, projectId.intValue());
      stmt.setInt(3, projectId.intValue());            
      stmt.setInt(4, planId.intValue());
      // The name acts as a case-insensitive prefix. A null or empty name becomes "%" and matches
      // every remaining source.
      String searchSourceName = getSearchSourceName();
      if (searchSourceName == null) {
        searchSourceName = "";
      }
      searchSourceName = searchSourceName+"%";
      stmt.setString(5, searchSourceName);
      
      rs = stmt.executeQuery();
            
      List<TargetObject> list = new ArrayList<TargetObject>();
      while (rs.next()) {
        TargetObject t = new TargetObject();
        t.setTargetGuid(rs.getString(1));
        t.setTargetName(rs.getString(2));
        t.setTargetType(rs.getString(3));
        list.add(t);
      }
      
      m_availableSourcesCollectionModel = new TargetObjectCollectionModel();
      m_availableSourcesCollectionModel.setWrappedData(list);
    
    } catch (Exception e) {
      LocalizedMessage lm = new LocalizedMessage(e.getMessage());
      throw new EMSystemException(MessageType.ERROR, lm, null);
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    
    return null;
  }


  private List<TargetObject> getSelectedAvailableSources() {
    List<TargetObject> result = new ArrayList<TargetObject>();
    if (m_planAvailableSourcesTable != null) {
      RowKeySet rks = m_planAvailableSourcesTable.getSelectedRowKeys();
      // Only keys that are TargetObject instances are kept. Any other key type is skipped, and
      // when nothing is selected the result is an empty list.
      if ((rks != null) && (rks.size() > 0)) {
        Iterator itr = rks.iterator();
        //collect the selected
        if (itr != null) {
          while (itr.hasNext()) {
            Object key = itr.next();
            if (key instanceof TargetObject) {
              result.add((TargetObject) key);
            }
          }
        }

      }
    }
    return result;
  }


  public void onSelectSourcesToInclude(DialogEvent de) {
    if (DialogEvent.Outcome.ok.equals(de.getOutcome())) {
      // Starting from a copy of the current plan sources keeps earlier choices when new ones are
      // added. Changes to the copy do not touch the cache before the update succeeds.
      Map<String, String> planSourcesUpdateMap = new HashMap<String, String>(m_planTargetToScopeTypeMap);
      
      List<TargetObject> selectedTargets = getSelectedAvailableSources();
      Set<String> selectedGuids = new HashSet<String>();
      for (TargetObject to : selectedTargets) {
        String guid = to.getTargetGuid();
        selectedGuids.add(guid);
        // Choosing a RAC database also brings in its instance GUIDs from m_racDbToInstancesMap.
        // The set removes duplicates when an instance is also picked directly.
        if (m_racDbToInstancesMap.containsKey(guid)) {
          selectedGuids.addAll(m_racDbToInstancesMap.get(guid));
        }
      }
      
      for (String targetGuid : selectedGuids) {
        // A GUID missing from the project map is stored with a null scope type.
        String projectScope = m_projectTargetToScopeTypeMap.get(targetGuid);
        planSourcesUpdateMap.put(targetGuid, projectScope);
      }
      
      updatePlanSourceSelection(planSourcesUpdateMap);
      doEstimate(null, getMsg("INCLUDE_SOURCES"));
      
      RequestContext adfCtx = RequestContext.getCurrentInstance();
      adfCtx.addPartialTarget(m_includeSourcesButton);
      // The search results are dropped so the next dialog opens with a fresh search, not with
      // sources that are now in the plan.
      m_availableSourcesCollectionModel = null;
    }
  }


  public String doExplictEstimate() {
    return doEstimate(null, getMsg("ESTIMATE"));
  }


  public String doEstimate(String action, String taskName) {
    return doEstimate(action, taskName, null);
  }

  
  public String doEstimate(String action, String taskName, String closeMethod) {
    if(m_log.isFinerEnabled())
      m_log.entering(PlanCreationTrainBean.class.getName(), "doEstimate", new Object[0]);
    PlanCreationAMImpl am = (PlanCreationAMImpl)getApplicationModule("PlanForTrainIterator");
    PlanVORowImpl vr = (PlanVORowImpl)getViewObjRowImpl("PlanForTrainIterator");
    ViewObject rc_vo = (ViewObject)getViewObjImpl("ResourceCapReqByIdForTrainIterator", "ResourceCapReqByIdForTrain");
    ViewObject ms_vo = (ViewObject)getViewObjImpl("MaxSourceServerRscReqById1Iterator", "MaxSourceServerRscReqById1");
    
    // For ADBS destinations the chosen service type must be stored on the plan row before
    // estimation starts, so the estimate can read it.
    if (this.isOciDatabaseADBS()) {
      // store the atp service type selected by user
      String atpServiceType = (String)getOciServiceType().getValue();
      vr.setDestServiceType(atpServiceType);
    }
    
    launchEstimationProgress(action, am, vr, rc_vo, ms_vo, taskName, closeMethod);
    
    if(m_log.isFinerEnabled())
      m_log.exiting(PlanCreationTrainBean.class.getName(), "doEstimate");
    return null;
  }


  public String doEstimate(PlanCreationAMImpl am, PlanVORowImpl vr, ViewObject rc_vo, ViewObject ms_vo, ProgressHandler ph) {
    if(m_log.isFinerEnabled())
      m_log.entering(PlanCreationTrainBean.class.getName(), "doEstimate", new Object[0]);
    // The flag is cleared first, so any early return leaves the estimate marked as not done.
    m_source_req_estimated = false;
    oracle.jbo.domain.Number plan_id = vr.getPlanId();
    oracle.jbo.domain.Number project_id = vr.getProjectId();
    
    ViewObject projvo = getViewObjImpl2("ProjectForTrain");
    projvo.executeQuery();
    Row row = projvo.first();
    // This is a linear search for the project row. If no row matches, the loop stops on the last
    // row, and its Benchmark is used. The last row is never compared, and an empty result leaves
    // row null.
    while(projvo.hasNext()){
      oracle.jbo.domain.Number projId = (oracle.jbo.domain.Number)row.getAttribute("ProjectId");
      if(projId.intValue() == project_id.intValue()){
        break;
      }
      row = projvo.next();
    }
    
    m_projectBenchmark = (String)row.getAttribute("Benchmark");
    // When the project has no benchmark, the default metric name is used.
    if(m_projectBenchmark == null)
      m_projectBenchmark = "spec_rate_metric_name";

    
    oracle.jbo.domain.Number[] rsc_ids = getResourceIds();
    oracle.jbo.domain.Number[] scale_factors = getScaleFactors();
    oracle.jbo.domain.Number[] init_param_cust_values = getInitParamCustValues();
    oracle.jbo.domain.Number[] init_params = getInitParams();
    // The result array holds the resource requirements first, in rsc_ids order, and then the init
    // parameter values. For example, with 3 resource ids, index 4 maps to init_params[1].
    BigDecimal[] rsc_reqs_out = am.doEstimate(vr, rsc_ids, scale_factors, init_param_cust_values);
    
    //check if all data are available
    boolean avai = true;
    oracle.jbo.domain.Number id = new oracle.jbo.domain.Number(0);
    boolean isInitParam = false;
    // Only the first missing value is reported. It is marked as an init parameter only when its
    // index is past the resource ids.
    for(int i = 0; i < rsc_reqs_out.length; ++i) {
      if(rsc_reqs_out[i] == null){
        avai = false;
        if(i < rsc_ids.length){
          id = rsc_ids[i];
        } else {
          id = init_params[i - rsc_ids.length];
          isInitParam = true;
        }
        break;
      }
    }
    if(!avai){
      Object[] replacement = {getResourceMsg(id)};
      ph.setCurrentMessage(getFormattedMsg(isInitParam ? "NO_DATA_AVAL_FOR_INIT_PARAM" : "NO_DATA_AVAL", replacement));
      ph.setValue(0L);
      ph.setStatus(ProgressHandler.Status.FAILED);
      failedRscId = id;
      // The estimate stops before any requirement is refreshed, so m_source_req_estimated stays
      // false. failedRscId keeps the id that has no data.
      return "NoData";
    }
    
    rc_vo.setNamedWhereClauseParam("p_plan_ID", plan_id);
    rc_vo.setNamedWhereClauseParam("p_project_ID", project_id);
    rc_vo.executeQuery();
    
    UIComponent component = AdfUtil.findComponent("emT:t1");
    if (component != null) {
      AdfUtil.addPartialTarget(component);
    }
    
    // check if data is enough to generate the plan
    boolean dataExisted = am.isDataExisting(vr, rsc_ids, getConfigIds());
    m_sources = rc_vo.getRowCount();
    if(m_log.isFineEnabled())
      m_log.fine("m_sources: " + m_sources);
    
    // This conversion is safe from nulls, because the check above has already returned on any null
    // entry.
    double[] rsc_reqs = new double[rsc_reqs_out.length];
    for(int i = 0; i < rsc_reqs_out.length; ++i) {
      rsc_reqs[i] = rsc_reqs_out[i].doubleValue();
    }
    setTotalResourcesRequired(rsc_ids, rsc_reqs);
    setMaxSrcRscReq(ms_vo, plan_id);
    
    m_source_req_estimated = true;
    if(m_log.isFinerEnabled())
      m_log.exiting(PlanCreationTrainBean.class.getName(), "doEstimate");
    
    // Even when the data is not enough to generate a plan, the totals are still set and the
    // estimate is marked done. Only the outcome tells the caller about it.
    if (!dataExisted) {
      return "NoData2";
    }
    return null;
  }

  
  public String doDestEstimate(String action) {
    if(m_log.isFinerEnabled())
      m_log.entering(PlanCreationTrainBean.class.getName(), "doDestEstimate_action", new Object[0]);
    
    PlanCreationAMImpl am = (PlanCreationAMImpl)getApplicationModule("PlanForTrainIterator");
    PlanVORowImpl vr = (PlanVORowImpl)getViewObjRowImpl("PlanForTrainIterator");
    ResourceCapUsedPoolByIdVOImpl vo1 = (ResourceCapUsedPoolByIdVOImpl)getViewObjImpl("ResourceCapUsedPoolByIdForTrainIterator", "ResourceCapUsedPoolByIdForTrain");
    EMViewObjectImpl vo2 = getViewObjImpl("ResourceCapUsedByIdForTrainIterator", "ResourceCapUsedByIdForTrain");
    launchDestEstimationProgress(action, am, vr, vo1, vo2);
    
    if(m_log.isFinerEnabled())
      m_log.exiting(PlanCreationTrainBean.class.getName(), "doDestEstimate_action");
    return null;
  }

  
  public String doCompAnalysis(String action) {
    if(m_log.isFinerEnabled())
      m_log.entering(PlanCreationTrainBean.class.getName(), "doCompAnalysis_action", new Object[0]);
    
    PlanCreationAMImpl am = (PlanCreationAMImpl)getApplicationModule("PlanForTrainIterator");
    PlanVORowImpl vr = (PlanVORowImpl)getViewObjRowImpl("PlanForTrainIterator");
    doCompAnalysis(am, vr, null);
    
    if(m_log.isFinerEnabled())
      m_log.exiting(PlanCreationTrainBean.class.getName(), "doCompAnalysis_action");
    return null;
  }


  public String doCompAnalysis(PlanCreationAMImpl am, PlanVORowImpl vr, ProgressHandler ph) {
    if(m_log.isFinerEnabled())
      m_log.entering(PlanCreationTrainBean.class.getName(), "doCompAnalysis", new Object[0]);
    
    Vector comp_attr_ids = new Vector();
    Vector excl_attr_ids = new Vector();
    if(m_cons_propChoices != null){
      for(int i = 0; i < m_cons_propChoices.length; ++i)
        comp_attr_ids.add(m_cons_propChoices[i]);
    }
      
    if(m_cons_configChoices != null){
      for(int i = 0; i < m_cons_configChoices.length; ++i)
        comp_attr_ids.add(m_cons_configChoices[i]);
    }
    
    Vector assoc_ids = new Vector();
    if(m_cons_exclusiveChoices != null){
      for(int i = 0; i < m_cons_exclusiveChoices.length; ++i) {
        String consExlusiveChoice = m_cons_exclusiveChoices[i];
        // The choice value "8258" goes to the exclusive attribute list, and every other exclusive
        // choice is treated as an association id.
        if ("8258".equals(consExlusiveChoice)) {
          excl_attr_ids.add(consExlusiveChoice);
        } else {
          assoc_ids.add(consExlusiveChoice);
        }
      }
    }


    // With no constraints at all, the plan's incompatibility data is cleared and
    // m_min_targetsRequired keeps its last value, not the result of a new analysis.
    if(comp_attr_ids.isEmpty() && assoc_ids.isEmpty() && excl_attr_ids.isEmpty()){
      if(m_log.isFinerEnabled())
        m_log.fine("No constraint specified");
      am.cleanupIncompatibilityTable(vr.getPlanId());
      return null;
    } 
    // The analysis returns the minimum number of destination targets needed under the chosen
    // constraints.
    m_min_targetsRequired = am.doCompAnalysis(vr, comp_attr_ids, assoc_ids, excl_attr_ids);
    
    if(m_log.isFinerEnabled())
      m_log.exiting(PlanCreationTrainBean.class.getName(), "doCompAnalysis");
    return null;
  }


  public String doDestUsageEstimate(PlanCreationAMImpl am, PlanVORowImpl vr, ResourceCapUsedPoolByIdVOImpl vo1, EMViewObjectImpl vo2, ProgressHandler ph)
  {
    if (m_log.isFinerEnabled())
      m_log.entering(PlanCreationTrainBean.class.getName(), "doDestUsageEstimate", new Object[0]);
    Number plan_id = vr.getPlanId();
    Number project_id = vr.getProjectId();

    // check if the project to be associated with targets or not
    ViewObject vo = am.findViewObject("ScopeAssoc1");
    vo.setNamedWhereClauseParam("project_id", project_id);
    vo.executeQuery();
    int cnt = vo.getRowCount();
    // Any matching scope association row counts. The flag is never cleared here, so a later call
    // cannot turn it back to false.
    if (cnt >= 1)
    {
      m_is_associated_with_targets = true;
    }

    Number[] rsc_ids = getResourceIds();

    am.doDestUsageEstimate(vr, rsc_ids);

    if ( isPhysicalToVirtual() || isAssociatedWithTargets() )
    {
      vo1.setNamedWhereClauseParam("p_project_ID", project_id);
      vo1.setProjectID(project_id);
      vo1.setPlanID(plan_id);
      vo1.executeQuery();

      // Collect destination targets that have no CPU or memory usage data.
      if ( !vo1.hasNext() ) // No servers / nodes to consider.
      {
        m_hasExistingServers = false;
      }
      else if (isDatabaseToContainer() && vo1.hasNext())
      {
        // The sets are cleared before being refilled, so results from an earlier estimate do not
        // carry over.
        m_missingUsageDestinationServers.clear();
        m_missingUsageDestinationDatabases.clear();
        m_missingResources.clear();

        while ( vo1.hasNext() )
        {
          Row row = vo1.next();

          RowIterator ri = (RowIterator)row.getAttribute("ResourceCapUsedServerById");

          while (ri.hasNext())
          {
            Row childRow = ri.next();

            String targetName = (String)childRow.getAttribute("TargetName");
            String scopeType = (String)childRow.getAttribute("ScopeType");

            // A null usage is treated as 0, so a target with no collected data is reported as
            // missing.
            Double cpuUsage = 0.0;
            Double memoryUsage = 0.0;

            if ( childRow.getAttribute("CpuUsed") != null )
            {
              cpuUsage = Double.parseDouble(childRow.getAttribute("CpuUsed").toString());
            }

            if ( childRow.getAttribute("MemoryUsed") != null )
            {
              memoryUsage = Double.parseDouble(childRow.getAttribute("MemoryUsed").toString());
            }

            // Only rows whose scope type is "target" are checked. A target is reported when any
            // selected resource has no positive usage.
            if ( "target".equals(scopeType) && 
                ((isCpuSelected() && cpuUsage <= 0.0) || (isMemSelected() && memoryUsage <= 0.0)) )
            {
              if (isDatabaseToServer())
              {
                m_missingUsageDestinationServers.add(targetName);
              }
              else
              {
                m_missingUsageDestinationDatabases.add(targetName);
              }
              
              // The CPU resource key depends on the benchmark. With no benchmark, cores are
              // reported; otherwise the spec-rate key is used.
              if ( isCpuSelected() && cpuUsage <= 0.0 )
              {
                  if (isBenchmarkNone())
                  {
                     m_missingResources.add("CPU_USED_CORES");
                  }
                  else
                  {
                     m_missingResources.add("CPU_USED_SPEC_RATE");
                  }
              }

              if ( isMemSelected() && memoryUsage <= 0.0 )
              {
                  m_missingResources.add("MEMORY_USED_GB");
              }
            }
          }
        }
      }
      else if ( isPhysicalToVirtual() && vo1.hasNext() )
      {
        // A server with a CPU capacity means a virtual server platform is available.
        boolean isVSFound = false;
        while( vo1.hasNext() )
        {
          Row row = vo1.next();

          RowIterator ri = (RowIterator)row.getAttribute("ResourceCapUsedServerById");

          while ( ri.hasNext() )
          {
            Row childRow = ri.next();

            if ( null != childRow.getAttribute("CpuCapacity") )
            {
              isVSFound = true;
              // The break leaves only the inner child loop. The outer loop still runs through the
              // remaining parent rows, but the result is already settled.
              break;
            }
          }
        }
        
        // When no server has a CPU capacity, both flags become false.
        if ( !isVSFound )
        {
          m_hasExistingServers = false;
          m_hasVSNodeForVSP = false;
        }
        
      }
    }
    else
    {
      vo2.setNamedWhereClauseParam("p_plan_ID", plan_id);
      vo2.setNamedWhereClauseParam("p_project_ID", project_id);
      vo2.executeQuery();

      // Collect destination targets that have no CPU or memory usage data.
      if ( isDatabaseToContainer() && !vo2.hasNext() ) // No servers / nodes to consider.
      {
        m_hasExistingServers = false;
      }
      else if (isDatabaseToContainer() && vo2.hasNext()) 
      {
          m_missingUsageDestinationServers.clear();
          m_missingUsageDestinationDatabases.clear();
          m_missingResources.clear();
        
        while ( vo2.hasNext() )
        {
          Row row = vo2.next();
          
          String targetName = (String)row.getAttribute("TargetName");
          String scopeType = (String)row.getAttribute("ScopeType");

          Double cpuUsage = 0.0;
          Double memoryUsage = 0.0;

          if ( row.getAttribute("CpuUsed") != null )
          {
            cpuUsage = Double.parseDouble(row.getAttribute("CpuUsed").toString());
          }

          if ( row.getAttribute("MemoryUsed") != null )
          {
            memoryUsage = Double.parseDouble(row.getAttribute("MemoryUsed").toString());
          }
          
          if ( "target".equals(scopeType) && 
              ((isCpuSelected() && cpuUsage <= 0.0) || (isMemSelected() && memoryUsage <= 0.0)) )
          {
            if (isDatabaseToServer())
            {
              m_missingUsageDestinationServers.add(targetName);
            }
            else
            {
              m_missingUsageDestinationDatabases.add(targetName);
            }

            if ( isCpuSelected() && cpuUsage <= 0.0 )
            {
                if (isBenchmarkNone())
                {
                    m_missingResources.add("CPU_USED_CORES");
                }
                else
                {
                    m_missingResources.add("CPU_USED_SPEC_RATE");
                }
            }

            if ( isMemSelected() && memoryUsage <= 0.0 )
            {
                m_missingResources.add("MEMORY_USED_GB");
            }
          }
        }
      } 
    }


    if (m_log.isFinerEnabled())
      m_log.exiting(PlanCreationTrainBean.class.getName(), "doDestUsageEstimate");
    // A null outcome keeps JSF on the current view.
    return null;
  }

  
  /**
   * The ids differ between database-to-database and other plans, but the order of resource kinds
   * is the same in both. setTotalResourcesRequired and getScaleFactors depend on that order.
   */
  private Number[] getResourceIds()
  {

    Number[] rsc_ids = null;
    Vector ids = new Vector();

    if (isDatabaseToDatabase())
    {
      if (isCpuSelected())
      {
        ids.add(new Number(8101));
      }
      if (isMemSelected())
      {
        ids.add(new Number(8102));
      }
      if (isStgSelected())
      {
        ids.add(new Number(8259));
      }
      if (isDiskMbSelected())
      {
        ids.add(new Number(8104));
      }
      if (isDiskCntSelected())
      {
        // Number.equals compares values, so only a storage-shared value of exactly 0 adds the two
        // extra ids.
        if (getStorageShared() != null && getStorageShared().equals(ZERO))
        {
          ids.add(new Number(8170));
          ids.add(new Number(8173));
        }
        ids.add(new Number(8105));
      }
      if (isOciDatabaseADBS())
      {
        if (!isUseSessionConfigValueSelected() && isUseSessionCustomValueSelected())
        {
          ids.add(new Number(8282));
        }
        if (!isUseSgaTargetConfigValueSelected() && isUseSgaTargetCustomValueSelected())
        {
          ids.add(new Number(8283));
        }
      }

    }

    else
    {
      if (isCpuSelected())
      {
        ids.add(new Number(8055));
      }
      if (isMemSelected())
      {
        ids.add(new Number(8056));
      }
      if (isStgSelected())
      {
        ids.add(new Number(8004));
      }
      if (isDiskMbSelected())
      {
        ids.add(new Number(8003));
      }
      if (isDiskCntSelected())
      {
        if (getStorageShared() != null && getStorageShared().equals(ZERO))
        {
          ids.add(new Number(8170));
          ids.add(new Number(8173));
        }
        ids.add(new Number(8002));
      }
      if (isNetSelected())
      {
        ids.add(new Number(8005));
      }
    }



    rsc_ids = new Number[ids.size()];
    for (int i = 0; i < rsc_ids.length; i++)
    {
      rsc_ids[i] = (Number) ids.elementAt(i);
    }

    return rsc_ids;
  }


  /**
   * Builds one scale factor per requested resource, in the same order as getResourceIds, so the
   * two arrays can be read side by side. Any factor that cannot be read or converted falls back to
   * 1.
   */
  private Number[] getScaleFactors()
  {

    Number[] scale_factors = null;
    Vector sfs = new Vector();

    try
    {
      if (isCpuSelected())
      {
        try
        {
          sfs.add(new Number(getCpu_scale_factor()));
        }
        catch (Exception e)
        {
          sfs.add(new Number("1"));
        }
      }
      if (isMemSelected())
      {
        try
        {
          sfs.add(new Number(getMemory_scale_factor()));
        }
        catch (Exception e)
        {
          sfs.add(new Number("1"));
        }
      }
      if (isStgSelected())
      {
        try
        {
          sfs.add(new Number(getDiskstg_scale_factor()));
        }
        catch (Exception e)
        {
          sfs.add(new Number("1"));
        }
      }
      if (isDiskMbSelected())
      {
        try
        {
          sfs.add(new Number(getDiskmbps_scale_factor()));
        }
        catch (Exception e)
        {
          sfs.add(new Number("1"));
        }
      }
      // When storage is not shared, getResourceIds adds two extra ids ahead of the disk count id.
      // Three identical factors are added here so the counts still match; because all three are
      // equal, their order does not matter.
      if (isDiskCntSelected())
      {
        try
        {
          Number scaleFactor = new Number(getDiskiops_scale_factor());
          sfs.add(scaleFactor);
          if (getStorageShared() != null && getStorageShared().equals(ZERO))
          {
            sfs.add(scaleFactor);
            sfs.add(scaleFactor);
          }
        }
        catch (Exception e)
        {
          sfs.add(new Number("1"));
          if (getStorageShared() != null && getStorageShared().equals(ZERO))
          {
            sfs.add(new Number("1"));
            sfs.add(new Number("1"));
          }
        }
      }
      if (isNetSelected())
      {
        try
        {
          sfs.add(new Number(getNetworkmbps_scale_factor()));
        }
        catch (Exception e)
        {
          sfs.add(new Number("1"));
        }
      }
      // These entries match the session and SGA target ids that getResourceIds adds for this case.
      // They are always 1, since no scale factor applies to them.
      if (isOciDatabaseADBS())
      {
        if (!isUseSessionConfigValueSelected() && isUseSessionCustomValueSelected())
        {
          sfs.add(new Number("1"));
        }
        if (!isUseSgaTargetConfigValueSelected() && isUseSgaTargetCustomValueSelected())
        {
          sfs.add(new Number("1"));
        }
      }
    }
    catch (SQLException e)
    {
      LocalizedMessage lm = new LocalizedMessage(e.getMessage());
      throw new EMSystemException(MessageType.ERROR, lm, null);
    }

    scale_factors = new Number[sfs.size()];
    for (int i = 0; i < scale_factors.length; i++)
    {
      scale_factors[i] = (Number) sfs.elementAt(i);
    }

    return scale_factors;
  }


  private Number[] getConfigIds()
  {

    Number[] config_ids = null;
    Vector ids = new Vector();

    if (isCpuSelected())
    {
      ids.add(new Number(8014));
    }
    if (isMemSelected())
    {
      ids.add(new Number(8019));
    }
    if (isStgSelected())
    {
      ids.add(new Number(8021));
    }
    if (isDiskMbSelected())
    {
      ids.add(new Number(8062));
    }
    if (isDiskCntSelected())
    {
      ids.add(new Number(8063));
    }
    if (isNetSelected())
    {
      ids.add(new Number(8061));
    }

    config_ids = new Number[ids.size()];
    for (int i = 0; i < config_ids.length; i++)
    {
      config_ids[i] = (Number) ids.elementAt(i);
    }

    return config_ids;
  }


  // Return custom values for Use session* sga*, -1 if not defined
  private Number[] getInitParamCustValues()
  {
    List<Number> init_params = new LinkedList<Number>();

    try
    {
      if (!isUseSessionConfigValueSelected() && isUseSessionCustomValueSelected())
      {
        try
        {
          init_params.add(new Number(getSessionCustomValue()));
        }
        catch (Exception e)
        {
          init_params.add(new Number("90"));
        }
      }
      else
      {
        init_params.add(new Number("-1"));
      }

      if (!isUseSgaTargetConfigValueSelected() && isUseSgaTargetCustomValueSelected())
      {
        try
        {
          init_params.add(new Number(getSgaTargetCustomValue()));
        }
        catch (Exception e)
        {
          init_params.add(new Number("1.0"));
        }
      }
      else
      {
        init_params.add(new Number("-1"));
      }
    }
    catch (SQLException e)
    {
      LocalizedMessage lm = new LocalizedMessage(e.getMessage());
      throw new EMSystemException(MessageType.ERROR, lm, null);
    }

    return init_params.toArray(new Number[0]);
  }


  // Return init params if custom values are not provided
  private Number[] getInitParams()
  {
    List<Number> init_params = new LinkedList<Number>();

    if (isUseSessionConfigValueSelected() && !isUseSessionCustomValueSelected())
    {
      init_params.add(new Number(8280));
    }
    if (isUseSgaTargetConfigValueSelected() && !isUseSgaTargetCustomValueSelected())
    {
      init_params.add(new Number(8281));
    }

    return init_params.toArray(new Number[0]);
  }


  /**
   * rsc_reqs must be parallel to rsc_ids and at least as long. Each requirement is rounded up, so
   * 2.1 becomes 3. Ids with no matching field, such as the unshared-storage extras or the init
   * parameters, are ignored. If an id repeats, the last value wins.
   */
  private void setTotalResourcesRequired(Number[] rsc_ids, double[] rsc_reqs)
  {
    for (int i = 0; i < rsc_ids.length; i++)
    {
      if (rsc_ids[i].intValue() == 8055 || rsc_ids[i].intValue() == 8101)
      {
        m_rsc_cpuRequired = (long) Math.ceil(rsc_reqs[i]);
      }
      else if (rsc_ids[i].intValue() == 8056 || rsc_ids[i].intValue() == 8102)
      {
        m_rsc_memRequired = (long) Math.ceil(rsc_reqs[i]);
      }
      else if (rsc_ids[i].intValue() == 8004 || rsc_ids[i].intValue() == 8259)
      {
        m_rsc_stgRequired = (long) Math.ceil(rsc_reqs[i]);
      }
      else if (rsc_ids[i].intValue() == 8003 || rsc_ids[i].intValue() == 8104)
      {
        m_rsc_diskMbRequired = (long) Math.ceil(rsc_reqs[i]);
      }
      else if (rsc_ids[i].intValue() == 8002 || rsc_ids[i].intValue() == 8105)
      {
        m_rsc_diskCntRequired = (long) Math.ceil(rsc_reqs[i]);
      }
      else if (rsc_ids[i].intValue() == 8005)
      {
        m_rsc_netRequired = (long) Math.ceil(rsc_reqs[i]);
      }
    }

  }


  public String refreshTargetsAssignRscReq()
  {
    if (m_log.isFinerEnabled())
      m_log.entering(PlanCreationTrainBean.class.getName(), "refreshTargetsAssignRscReq", new Object[0]);

    // The view object is initialized only on the first call. Later calls only apply the new-server
    // reset below.
    if (m_first == true)
    {

      if (m_log.isFineEnabled())
        m_log.fine("Initialize TargetsAssignRscReqByIdForTrain VO");

      PlanCreationAMImpl am = (PlanCreationAMImpl) getApplicationModule("PlanForTrainIterator");
      PlanVORowImpl vr = (PlanVORowImpl) (Object) getViewObjRowImpl("PlanForTrainIterator");
      Number plan_id = vr.getPlanId();

      ViewObject vo = getViewObjImpl("TargetsAssignRscReqByIdForTrainIterator", "TargetsAssignRscReqByIdForTrain");
      vo.setNamedWhereClauseParam("p_plan_ID", plan_id);
      vo.executeQuery();

      // Without create-like, every row is reset to automatic mapping and any remembered manual
      // rows are dropped.
      if (!m_createLike)
      { // it's not CreateLike, clear up people's selection on copy like

        while (vo.hasNext())
        {
          Row row = vo.next();
          row.setAttribute("DestServer", getMsg("AUTO_MAPPING"));
          row.setAttribute("TargetServerName", null);
        }

        m_mapped_rows.clear();

      }
      else
      {
        while (vo.hasNext())
        {

          Row row = vo.next();

          Object catObj = row.getAttribute("CatTargetGuid");
          if (catObj != null)
          {
            Raw catGuid = (Raw) catObj;

            // Each stored mapping is removed once it is applied, so it is used at most once.
            // Mappings for targets no longer in the plan stay in the map.
            if (m_manual_tgt_mappings.containsKey(catGuid))
            {
              String[] destTgtNameDetail = m_manual_tgt_mappings.remove(catGuid);    //{DestTargetName, TargetName, ServerName}
              row.setAttribute("TargetServerName", destTgtNameDetail[0]);
              String tgtName = destTgtNameDetail[1];
              String serverName = destTgtNameDetail[2];
              // The display text becomes "target(server)" when a server name is known, and just
              // the target name otherwise.
              if(serverName!=null) {
                row.setAttribute("DestServer", tgtName + "("+serverName+")");
              } else {
                row.setAttribute("DestServer", tgtName);
              }
              // Rows are remembered so that choosing a new server can revert them to automatic
              // mapping.
              m_mapped_rows.add(row);
            }
            else
            {
              row.setAttribute("DestServer", getMsg("AUTO_MAPPING"));
              row.setAttribute("TargetServerName", null);
            }
          }

        }
      }

      m_first = false;
    }


    // Choosing a new server undoes every manual mapping made so far and empties the list, so
    // running this again has no further effect.
    if (isNewServerSelected())
    {
      for (int i = 0; i < m_mapped_rows.size(); i++)
      {
        Row row = (Row) m_mapped_rows.get(i);
        row.setAttribute("DestServer", getMsg("AUTO_MAPPING"));
        row.setAttribute("TargetServerName", null);
      }

      m_mapped_rows.clear();
    }
    if (m_log.isFinerEnabled())
      m_log.exiting(PlanCreationTrainBean.class.getName(), "refreshTargetsAssignRscReq");
    return null;
  }


  private void cleanupTables()
  {
    if (m_log.isFinerEnabled())
      m_log.entering(PlanCreationTrainBean.class.getName(), "cleanupTables", new Object[0]);

    PlanCreationAMImpl am = (PlanCreationAMImpl) getApplicationModule("PlanForTrainIterator");
    PlanVORowImpl vr = (PlanVORowImpl) (Object) getViewObjRowImpl("PlanForTrainIterator");
    // Falls back to plan id 0 when there is no current plan row, so cleanup is still called.
    Number plan_id = new Number(0);
    if (vr != null)
    {
      plan_id = vr.getPlanId();
    }

    if (m_log.isFineEnabled())
      m_log.fine("To clean up tables for plan: " + plan_id);

    am.cleanupTables(plan_id);
    
    if (m_log.isFinerEnabled())
      m_log.exiting(PlanCreationTrainBean.class.getName(), "cleanupTables");
  }

    private void populateResourcesChildTable() {
        if (m_log.isFinerEnabled()) m_log.entering(PlanCreationTrainBean.class.getName(),
                                                   "populateResourcesChildTable");
        PlanCreationAMImpl am =
            (PlanCreationAMImpl)this.getApplicationModule("PlanForTrainIterator");
        PlanVORowImpl vr =
            (PlanVORowImpl)this.getViewObjRowImpl("PlanForTrainIterator");
        EMViewObjectImpl vo =
            this.getViewObjImpl("ResourceForTrainIterator", "ResourceForTrain");
        Number p_id = vr.getPlanId();

        if (isCpuSelected()) {

            String sign = "";
            // Any rate type other than "0" prefixes the target CPU spec with a minus sign; a null
            // rate type leaves it unsigned.
            if ((m_spec_rate_type != null) && (!m_spec_rate_type.equals("0"))) {
                sign = "-";
            }

            // Physical-to-virtual plans swap the order of CPU and memory, giving memory order 1
            // and CPU order 2; storage, disk and network keep the fixed orders 3 to 6.
            int impOrder = 1;
            if (isPhysicalToVirtual()) {
                impOrder = 2;
            }

            // Each resource passes its own set of numeric ids, and the database-to-database
            // variant uses a different set from the other plan kinds.
            am.populateResourcesTable(vo, p_id,
                                      (isDatabaseToDatabase() ? 8101 :
                                       8055),
                                      "cpuUsageSPECRate", impOrder, 0,
                                      getCpuPct(), 1, sign + getTgtCpuSpec(),
                                      getTgtReservedCpu(),
                                      (isDatabaseToDatabase() ? 8151 :
                                       8014),
                                      (isDatabaseToDatabase() ? 8126 :
                                       8000),
                                      getCpu_scale_factor(), 0, 0, 0, 0, 0, 1,
                                      1);
            if (m_log.isFineEnabled())
                m_log.fine("Populated resource table for CPU");
        }
        if (isMemSelected()) {

            int impOrder = 2;
            if (isPhysicalToVirtual()) {
                impOrder = 1;
            }
            am.populateResourcesTable(vo, p_id,
                                      (isDatabaseToDatabase() ? 8102 : 8056),
                                      "memUsageGB", impOrder, 0, getMemPct(),
                                      1, getTgtMemGb(), getTgtReservedMemGb(),
                                      (isDatabaseToDatabase() ? 8152 : 8019),
                                      (isDatabaseToDatabase() ? 8127 : 8001),
                                      getMemory_scale_factor(), 0, 0, 0, 0, 0,
                                      1, 1);
            if (m_log.isFineEnabled())
                m_log.fine("Populated resource table for memory");
        }
        if (isStgSelected()) {
            int sharedInDestMembers = 0;
            int sharedInDestinations = 0;
            // Storage is marked as shared among destination members only for database-to-server
            // plans on an Oracle server; all other cases leave both shared counts at 0.
            if (isDatabaseToServer()) {
                if (isOracleServerSelected()) {
                    sharedInDestMembers = 1;
                } else if (isGenericServerSelected()) {
                }
            }
            am.populateResourcesTable(vo, p_id,
                                      (isDatabaseToDatabase() ? 8259 : 8004),
                                      "diskSpaceUsageGB", 3, 0, getStgPct(),
                                      1, getTgtStgGb(), null,
                                      (isDatabaseToDatabase() ? 8153 : 8021),
                                      (isDatabaseToDatabase() ? 8128 :
                                       8057),
                                      getDiskstg_scale_factor(), 0,
                                      sharedInDestMembers,
                                      sharedInDestinations, 0, 0, 1, 1);
            if (m_log.isFineEnabled())
                m_log.fine("Populated resource table for storage");
        }

        if (isDiskMbSelected()) {
            am.populateResourcesTable(vo, p_id,
                                      (isDatabaseToDatabase() ? 8104 : 8003),
                                      "diskIOMBps", 4, 0, getDiskMb(), 1,
                                      getTgtDiskMb(), null,
                                      (isDatabaseToDatabase() ? 8154 :
                                       8062),
                                      (isDatabaseToDatabase() ? 8129 : 8067),
                                      getDiskmbps_scale_factor(), 0, 0, 0, 0, 0,
                                      1, 1);
            if (m_log.isFineEnabled())
                m_log.fine("Populated resource table for disk I/O (MB)");
        }
        if (isDiskCntSelected()) {
            am.populateResourcesTable(vo, p_id,
                                      (isDatabaseToDatabase() ? 8105 : 8002),
                                      "diskIOOps", 5, 0, getDiskCnt(), 1,
                                      getTgtDiskCnt(), null,
                                      (isDatabaseToDatabase() ? 8155 :
                                       8063),
                                      (isDatabaseToDatabase() ? 8130 : 8068),
                                      getDiskiops_scale_factor(), 0, 0, 0, 0, 0,
                                      1, 1);
            if (m_log.isFineEnabled())
                m_log.fine("Populated resource table for disk I/O count");
        }
        // Network I/O uses the same ids for every plan kind, with no database-to-database variant.
        if (isNetSelected()) {
            am.populateResourcesTable(vo, p_id, 8005, "netIOMbps", 6, 0,
                                      getNetMb(), 1, getTgtNetMb(), null,
                                      8061, 8069, getNetworkmbps_scale_factor(),
                                      0, 0, 0, 0, 0, 1, 1);
            if (m_log.isFineEnabled())
                m_log.fine("Populated resource table for network I/O");
        }
        if (m_log.isFinerEnabled()) m_log.exiting(PlanCreationTrainBean.class.getName(),
                                                  "populateResourcesChildTable");
    }



    private void populateConsPropertiesChildTable() {
        if (m_log.isFinerEnabled()) {
            m_log.entering(PlanCreationTrainBean.class.getName(),
                           "populateConsPropertiesChildTable");
        }
        // With no choices made there is nothing to add, so the method returns before touching the
        // application module.
        if (m_cons_propChoices == null) {
            return;
        }
        PlanCreationAMImpl am =
            (PlanCreationAMImpl)this.getApplicationModule("PlanForTrainIterator");
        PlanVORowImpl vr =
            (PlanVORowImpl)this.getViewObjRowImpl("PlanForTrainIterator");
        EMViewObjectImpl vo =
            this.getViewObjImpl("ConsAttrForTrainIterator", "ConsAttrForTrain");
        Number p_id = vr.getPlanId();
        if (m_log.isFineEnabled()) {
            m_log.fine("Plan ID: " + p_id);
        }
        for (int i = 0; i < m_cons_propChoices.length; i++) {
            am.populateConsPropertiesTable(vo, p_id, m_cons_propChoices[i],
                                           "compatible", "property");
        }
        if (m_log.isFinerEnabled()) {
            m_log.exiting(PlanCreationTrainBean.class.getName(),
                          "populateConsPropertiesChildTable");
        }
    }


    private void populateConsConfigsChildTable() {
        if (m_log.isFinerEnabled()) {
            m_log.entering(PlanCreationTrainBean.class.getName(),
                           "populateConsConfigsChildTable");
        }
        if (m_cons_configChoices == null) {
            return;
        }
        PlanCreationAMImpl am =
            (PlanCreationAMImpl)this.getApplicationModule("PlanForTrainIterator");
        PlanVORowImpl vr =
            (PlanVORowImpl)this.getViewObjRowImpl("PlanForTrainIterator");
        EMViewObjectImpl vo =
            this.getViewObjImpl("ConsAttrForTrainIterator", "ConsAttrForTrain");
        Number p_id = vr.getPlanId();
        if (m_log.isFineEnabled()) {
            m_log.fine("Plan ID: " + p_id);
        }
        for (int i = 0; i < m_cons_configChoices.length; i++) {
            am.populateConsPropertiesTable(vo, p_id, m_cons_configChoices[i],
                                           "compatible", "config");
        }
        if (m_log.isFinerEnabled()) {
            m_log.exiting(PlanCreationTrainBean.class.getName(),
                          "populateConsConfigsChildTable");
        }
    }


    private void populateConsAssocChildTable() {
        if (m_log.isFinerEnabled()) {
            m_log.entering(PlanCreationTrainBean.class.getName(),
                           "populateConsAssocChildTable");
        }
        if (m_cons_exclusiveChoices == null) {
            return;
        }
        PlanCreationAMImpl am =
            (PlanCreationAMImpl)this.getApplicationModule("PlanForTrainIterator");
        PlanVORowImpl vr =
            (PlanVORowImpl)this.getViewObjRowImpl("PlanForTrainIterator");
        EMViewObjectImpl vo =
            this.getViewObjImpl("ConsAssocForTrainIterator", "ConsAssocForTrain");
        // The non-exclusive choice is written through the properties view object, so both view
        // objects are looked up before the loop.
        EMViewObjectImpl consAttrVO =
            this.getViewObjImpl("ConsAttrForTrainIterator", "ConsAttrForTrain");
        Number p_id = vr.getPlanId();
        if (m_log.isFineEnabled()) {
            m_log.fine("Plan ID: " + p_id);
        }
        // Each choice is added as its own row, so a choice that appears twice in the array is
        // added twice.
        for (int i = 0; i < m_cons_exclusiveChoices.length; i++) {
            // The non-exclusive option is stored as a config property instead of an association.
            if("8258".equals(m_cons_exclusiveChoices[i])){
                am.populateConsPropertiesTable
                    (consAttrVO, p_id, m_cons_exclusiveChoices[i],
                     "exclusive", "config");
            }else{
                am.populateConsAssocTable
                    (vo, p_id, m_cons_exclusiveChoices[i], "exclusive");
            }
        }
        if (m_log.isFinerEnabled()) {
            m_log.exiting(PlanCreationTrainBean.class.getName(),
                          "populateConsAssocChildTable");
        }
    }


    /**
     * Database-to-database and database-to-server plans always use non-hourly measurement whatever
     * the aggregation method; "Average" and "80_percentile" both map to the averaged hourly value,
     * and an unknown method gives null.
     */
    private String getUsageMeasurement(String aggregationMethod) {
        if (isDatabaseToDatabase() || isDatabaseToServer() ||
            "MaximumNonHourly".equals(aggregationMethod)) {
            return "Non_Hourly";
        } else if ("Average".equals(aggregationMethod)) {
            return "Averaged_Hourly_Average";
        } else if ("80_percentile".equals(aggregationMethod)) {
            return "Averaged_Hourly_Average";
        } else if ("Maximum".equals(aggregationMethod)) {
            return "Max_Hourly_Average";
        } else
            return null;
    }


    private void updatePlanTable() {
        if (m_log.isFinerEnabled()) {
            m_log.entering(PlanCreationTrainBean.class.getName(),
                           "updatePlanTable");
        }
        // We will update new attributes for plan here
        PlanVORowImpl vr =
            (PlanVORowImpl)this.getViewObjRowImpl("PlanForTrainIterator");
        String usageMeasurement = getUsageMeasurement(vr.getAggregationMethod());
        if (m_log.isFineEnabled()) {
            m_log.fine("Measurement granularity: " + usageMeasurement);
        }
        vr.setUsageMeasurement(usageMeasurement);

        // Cleared on every pass so that a shared-storage value from an earlier run does not stay
        // on the row; only the container path with a zero storage-shared choice sets it again.
        vr.setDestStorageShared(null);

        if (isNewServerSelected()) {
            vr.setUseNewServerFlag(ONE);
            if (m_log.isFineEnabled()) {
                m_log.fine("Select to use new servers");
            }
            if (isOracleServerSelected()) {
                if (m_log.isFineEnabled()) {
                    m_log.fine("Select to use template, ID: " +
                               m_template_id + "Name: " +
                               m_template_name_nls_id);
                }
                vr.setImportPlanTemplateFlag
                    (ONE);
                vr.setImportPlanTemplateFile
                    (m_template_type);
                vr.setSavePlanTemplateFlag
                    (m_template_id);
                vr.setSavePlanTemplateFile
                    (m_template_name_nls_id);
                vr.setTargetsShared
                    (new Number(m_sub_instance_num));
            } else if (isOracleComputeCloudSelected()) {
                if (m_log.isFineEnabled()) {
                    m_log.fine("Select to use template, ID: " +
                               m_template_id + "Name: " +
                               m_template_name_nls_id);
                }
                vr.setImportPlanTemplateFlag
                    (ONE);
                // The OCI database services all import the "Exadata" template file; any other OCI
                // selection uses the chosen template type.
                if ((isOciDatabaseExaccSelected()) || (isOciDatabaseExacsSelected()) || (isOciDatabaseADBSelected()) || (isOciDatabaseADBSSelected()) || (isOciDatabaseVmSelected()))
                  {
                      if (m_log.isFineEnabled()) {
                          m_log.fine("OCI ExaCC/ADB/DBaaS VM template selected, setting import plan template file property to : " + "Exadata");
                      }
                    vr.setImportPlanTemplateFile("Exadata"); //OCI ExaCC/ADB/DBaaS VM
                 }
                 else
                 {
                    vr.setImportPlanTemplateFile(m_template_type); //OCI Compute
                 }
                // For ADBS the save-template flag and file are cleared, so no template is saved
                // for that service.
                if ((isOciDatabaseADBSSelected()))
                   {
                      vr.setSavePlanTemplateFlag(null); //don't save for ADBS
                      vr.setSavePlanTemplateFile(null); //don't save for ADBS
                   }
                else
                   {
                      vr.setSavePlanTemplateFlag(m_template_id);
                      vr.setSavePlanTemplateFile(m_template_name_nls_id);
                   }
                if (isDatabaseToContainer())
                   {
                       vr.setDestServiceType((String)getOciServiceType().getValue());
                       if (getStorageShared() != null && getStorageShared().equals(ZERO)) vr.setDestStorageShared(ZERO);
                       if ((isOciDatabaseADBSSelected()))
                        {
                           if (isUseSessionCustomValueSelected()) {
                               // If the custom session value cannot be converted to a Number, the
                               // exception is swallowed and the percentile of logons is left
                               // unchanged rather than cleared.
                               try {
                                   vr.setPercentileOfLogons(new Number(getSessionCustomValue()));
                               } catch (SQLException e) {}
                           } else {
                               vr.setPercentileOfLogons(null);
                           }

                            if (isUseSgaTargetCustomValueSelected()) {
                               try {
                                   vr.setScaleFactorOfTotalSga(new Number(getSgaTargetCustomValue()));
                               } catch (SQLException e) {}
                           } else {
                               vr.setScaleFactorOfTotalSga(null);
                           }

                            if (isOcpuAutoScaling()) {
                                 vr.setDestOcpuAutoScale(new Number(1));
                            } else {
                                 vr.setDestOcpuAutoScale(new Number(0));
                            }
                            // A failed numeric conversion is ignored, so the maximum OCPU and
                            // storage values keep whatever the row already held.
                            try {
                                 vr.setDestMaxOcpu(new Number(getOcpuCount()));
                         // storageTb is in TB save to DB in GB
                                 Number storageGb = new Number(getStorageTb());
                                 // Converts terabytes to gigabytes at 1024 GB per TB, for example
                                 // 2 TB becomes 2048 GB; intValue() drops any fractional terabytes
                                 // before the multiplication.
                                 storageGb = new Number(storageGb.intValue() * 1024);       // TB to GB
                                 vr.setDestMaxStorageSpaceGb(storageGb);
                            } catch (SQLException e) {} //ignore
                          }
                   }
                // How many targets share a destination depends on the template type: OCI database
                // services use the chosen sub-instance count, OCI Compute uses one, and anything
                // else under this template type uses zero.
                if ("OracleComputeCloud".equals(m_template_type)) {
                       if ((isOciDatabaseExaccSelected()) || (isOciDatabaseExacsSelected()) || (isOciDatabaseADBSelected()) || (isOciDatabaseVmSelected()))
                       {
                           if (m_log.isFineEnabled()) {
                               m_log.fine("OCI ExaCC/ADB/DBaaS VM template selected, setting targets shared property to : " + m_sub_instance_num);
                           }
                           vr.setTargetsShared(new Number(m_sub_instance_num)); //OCI ExaCC/ADB/DBaaS VM
                       }
                       else
                       {
                          if (isOciComputeSelected())
                          {
                            if (m_log.isFineEnabled()) {
                               m_log.fine("OCI Compute template selected, setting targets shared property to : " + ONE);
                            }
                            vr.setTargetsShared(ONE);
                          }
                          else
                          {
                               vr.setTargetsShared(ZERO);
                          }
                      }
                 } else if ("OCC_Exadata".equals(m_template_type)) {
                       vr.setTargetsShared(new Number(m_sub_instance_num));
                }
            }
        } else {
            vr.setUseNewServerFlag(ZERO);
            if (m_log.isFineEnabled()) {
                m_log.fine("Select to use existing servers");
            }
        }

        // Runs after the new-server block above and overrides the use-new-server flag for
        // database-to-database plans, driven by the new-database-server choice instead.
        if (isDatabaseToDatabase())
        {
            if (isNewDbServerSelected()) //use_new_server
            {
                  Number estNumInstances = new Number(getNumInstances());
                  vr.setUseNewServerFlag(ONE); //use_new_server"
                  if ("containerdb".equals(getDestinationDbArch())) {
                       vr.setDestDbLayerType("CDB");  //dest_db_layer_type"
                }
                else if("singledb".equals(getDestinationDbArch())){
                            vr.setDestDbLayerType("SDB");  //dest_db_layer_type"
                }

                String dbClustering = null;
                if( getDbclusterTypeSelection() != null ){
                    // A single-instance cluster type forces the instance count to 1 whatever count
                    // was entered; an unrecognised or null type leaves the clustering null.
                    if(  getDbclusterTypeSelection().equals("rac")){
                        dbClustering  = "RACDB";
                    }else if( getDbclusterTypeSelection().equals("sidb") ){
                        dbClustering  = "SIDB";
                        estNumInstances = new Number(1);
                    }
                }
                vr.setDestDbClustering(dbClustering);  //dest_db_clustering
                vr.setDestDbInstanceNum( estNumInstances );   //dest_db_instances_num

                if (isOnNewServerSelected()) //dest_on_new_server
                {
                       vr.setDestOnNewServerFlag(ONE);

                        if (isOracleServerSelected() || isOracleComputeCloudSelected()){
                                 vr.setDestServerLayerType("O_SERVER"); //dest_server_layer_type"
                            }
                        else if (isGenericServerSelected()) {
                                 vr.setDestServerLayerType("G_SERVER"); //dest_server_layer_type"
                        }
                }
               else
                 {
                       vr.setDestOnNewServerFlag(ZERO); //dest_on_new_server"
                 }

             }
        else
          {
              vr.setUseNewServerFlag(ZERO);
              vr.setDestOnNewServerFlag(ZERO); //dest_on_new_server"
          }
        }
        else if(isDatabaseToServer())
        {
                if(isNewServerSelected()) //dest_on_new_server
                {
                   vr.setDestOnNewServerFlag(ONE);
                   if(isOracleServerSelected() || isOracleComputeCloudSelected())
                   {
                        vr.setDestServerLayerType("O_SERVER"); //dest_server_layer_type"
                   }
                   else if(isGenericServerSelected())
                   {
                        vr.setDestServerLayerType("G_SERVER"); //dest_server_layer_type"
                   }

                }
               else
                 {
                       vr.setDestOnNewServerFlag(ZERO); //dest_on_new_server"
                 }
         }

               // Storage settings apply only to container destinations; ADBS skips the
               // maximum-percentage limits.
               if (isDatabaseToContainer())
               {
                   if (!(isOciDatabaseADBSSelected())) {
                       vr.setDestStorageSpaceMaxPct(getStorageSpaceMaxPct());
                       vr.setDestStorageIOPSMaxPct(getStorageIOPSMaxPct());
                       vr.setDestStorageIOBWMaxPct(getStorageIOBWMaxPct());
                   }


                   // The "none" storage template id is stored as null, and in that case the
                   // per-unit storage figures are not copied.
                   if (ConsoleAMImpl.STORAGE_TEMPLATE_ID_NONE.equals(getStorageTemplateId()))
                   {
                       vr.setDestStorageTemplateId(null);
                   }
                   else
                   {
                       vr.setDestStorageTemplateId(getStorageTemplateId());
                       vr.setDestStorageTemplateName(getStorageTemplateNameNlsId());
                       vr.setDestStorageSpacePerUnit(getStorageSpacePerUnit());
                       // This condition is true unless both Oracle Compute Cloud and ADB are
                       // selected, so the disk IOPS and bandwidth per unit are copied in all other
                       // cases.
                       if ((!(isOracleComputeCloudSelected())) || (!(isOciDatabaseADBSelected()))) {
                           vr.setDestStorageDIopsPerUnit(getStorageDiskIopsPerUnit());
                           vr.setDestStorageDIobwPerUnit(getStorageDiskIobwPerUnit());
                       }
                       vr.setDestStorageFRIopsPerUnit(getStorageFlashReadIopsPerUnit());
                       vr.setDestStorageFWIopsPerUnit(getStorageFlashWriteIopsPerUnit());
                       vr.setDestStorageFIobwPerUnit(getStorageFlashIobwPerUnit());
                   }

                   vr.setDestStorageRedundancy(getStorageRedundancy());

                   //OCI ADB workload type
                   if (isOracleComputeCloudSelected() && ((isOciDatabaseADBSelected()) || (isOciDatabaseADBSSelected()))) {
                      vr.setDestWorkloadType(getDestWorkloadType());
                   }

                   vr.setDestCompressionTypeTable(getCompressionTypeTable());
                   vr.setDestCompressionTypeIndex(getCompressionTypeIndex());
                   vr.setDestCompressionTypeLOB(getCompressionTypeLOB());
                 }


               if (isUseMostSelected()) {
                vr.setUseAllTargetsFlag(ONE);
                if (m_log.isFineEnabled()) {
                    m_log.fine("Select to use most servers");
                }
            } else {
                vr.setUseAllTargetsFlag(ZERO);
                if (m_log.isFineEnabled()) {
                    m_log.fine("Select to use fewest servers");
                }
            }
            // The creation date is taken from the current UTC time, in line with the UTC start and
            // end dates below.
            oracle.jbo.domain.Date currentDate =
                new oracle.jbo.domain.Date(new oracle.jbo.domain.Date(new Timestamp(CommonUtility.getCurrentUtcTime().getTime())));
            vr.setCreationDate(currentDate);
            if (m_log.isFineEnabled()) {
                m_log.fine("Plan creation date: " +
                           currentDate);
            }
            // Setting start date and end date according to UTC
            oracle.jbo.domain.Date start = vr.getStartDate();
            if (start != null) {
                // The stored start date is shifted to UTC before saving; a null start is written
                // back as null unchanged.
                java.util.Date UTCDate =
                    CommonUtility.changeToUtc(start);
                long milliseconds = UTCDate.getTime();
                start = new oracle.jbo.domain.Date(new oracle.jbo.domain.Date(new Timestamp(milliseconds)));
            }
            vr.setStartDate(start);
            oracle.jbo.domain.Date end = vr.getEndDate();
            if (end != null) {
                java.util.Date UTCDate =
                    CommonUtility.changeToUtc(end);
                long milliseconds = UTCDate.getTime();
                // Extends the UTC end date to the last millisecond of that day: 23h + 59m + 59s +
                // 999ms = 86,399,999 ms, so the end date covers the whole selected day instead of
                // stopping at its midnight.
                milliseconds += 23 * 60 * 60 * 1000L + 59 * 60 * 1000L +
                    59 * 1000L + 999L;
                end = new oracle.jbo.domain.Date(new oracle.jbo.domain.Date(new Timestamp(milliseconds)));
            }
            vr.setEndDate(end);
            // Schedule the plan only when the project has collected at least
            // the minimum number of utilization data days
            ReportingAMImpl am =
                (ReportingAMImpl)this.getApplicationModule("ProjectKPI1Iterator");
            ViewObject projKpiVO =
                am.getProjectKPI1();
            Number project_id = vr.getProjectId();
            projKpiVO.setNamedWhereClauseParam("p_projectID",
                                               project_id);
            projKpiVO.executeQuery();
            // Assumes the project KPI query returns a row for this project; first() yields null
            // otherwise and the following getAttribute call would throw.
            Row proj_row = projKpiVO.first();
            Number min_coll_days =
                (Number)proj_row.getAttribute("MinDataCollectionDays");
            Number coll_days =
                (Number)proj_row.getAttribute("CollectedDays");
            // Defaults apply when the project row has no values: a missing minimum counts as 1 day
            // and missing collected days as 0, so a project with neither is not scheduled.
            int min_days = 1;
            int days = 0;
            if (min_coll_days != null) {
                min_days =
                        min_coll_days.intValue();

            }
            if (coll_days != null) {
                days =
                        coll_days.intValue();

            }
            // The plan is scheduled only when collected days reach the minimum, for example 7
            // collected against a minimum of 7; below that only the availability flag is cleared
            // and the status is left as it was.
            if (days >= min_days) {
                vr.setMinDataAvailable(new Integer(1));
                vr.setStatus("Scheduled");
            } else {
                vr.setMinDataAvailable(new Integer(0));
            }
            // At the end set this to custom type
            vr.setPreConfigPlanType("Custom");

        if (m_log.isFinerEnabled()) {
            m_log.exiting(PlanCreationTrainBean.class.getName(),
                          "updatePlanTable");
        }
    }



    public void processCommit(ActionEvent actionEvent)
    {
        if (m_log.isFinerEnabled()) {
            m_log.entering(PlanCreationTrainBean.class.getName(), "processCommit");
        }

        // Child tables are filled before the plan row is updated and the VOs reset, so the commit
        // sees the wizard state while it is still in the bean.
        populateResourcesChildTable();
        populateConsPropertiesChildTable();
        populateConsConfigsChildTable();
        populateConsAssocChildTable();
        populateTargetsAssignChildTable();
        updatePlanTable();
        // Resetting the template list queries and the requirement VO clears wizard state, so the
        // next plan starts from unfiltered lists.
        reInstantiateVOs();

        //Log Usage of CPA Create command(scenario)
        try {
            // m_plan_id must hold a decimal integer; a null or non-numeric value makes parseInt
            // throw, which is reported through the generic Exception branch below.
            logDbCpaFeatureUsage(Integer.parseInt(m_plan_id));
        } catch (SQLException se) {
            m_log.fine("SQLException in logging Consolidation Planner - create scenario :" + se.getMessage());
            LocalizedMessage lm = new LocalizedMessage(se.getMessage());
            throw new EMSystemException(MessageType.ERROR, lm, null);
        } catch (Exception ex) {
            m_log.fine("Exception in logging Consolidation Planner - create scenario : " + ex.getMessage());
            LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
            throw new EMSystemException(MessageType.ERROR, lm, null);
        }

        // The message takes the plan name and project name as its two substitution values, in that
        // order.
        Object replacement[] = {getPlanName(), m_project_name};
        AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, null,
                            getFormattedMsg("PLAN_CREATED_CONFIRM_DETAIL",
                                            replacement), true);

        if (m_log.isFinerEnabled()) {
            m_log.exiting(PlanCreationTrainBean.class.getName(), "processCommit");
        }

    }


    /**
     * Reset the queries of the template list VOs and re-execute the resource requirement VO
     */
    public void reInstantiateVOs()
    {
        EMViewObjectImpl vo1 =
            getViewObjImpl("TemplateListByType1Iterator", "TemplateListByType1");
        EMViewObjectImpl vo2 =
            getViewObjImpl("TemplateList1ByType1Iterator", "TemplateList1ByType1");
        EMViewObjectImpl vo3 =
            getViewObjImpl("TemplateList2ByType1Iterator", "TemplateList2ByType1");
        EMViewObjectImpl  vo4 =
            getViewObjImpl("TemplateListByTypeExadataBN1Iterator","TemplateListByTypeExadataBN1");
        EMViewObjectImpl vo5 = getViewObjImpl("TemplateListByTypeExalogicBN1Iterator",
                                              "TemplateListByTypeExalogicBN1");
        EMViewObjectImpl vo6 =
            getViewObjImpl("TemplateListByTypeOCCBN1Iterator", "TemplateListByTypeOCCBN1");
        EMViewObjectImpl vo7 =
            getViewObjImpl("TemplateList21ByType1Iterator", "TemplateList21ByType1");
        EMViewObjectImpl vo8 =
            getViewObjImpl("TemplateListByTypeOCCBN2Iterator", "TemplateListByTypeOCCBN2");
        // The first and fourth lists go back to m_query1 and the second and fifth to m_query2; the
        // other lists get a null query.
        vo1.setQuery(m_query1);
        vo2.setQuery(m_query2);
        vo3.setQuery(null);
        vo4.setQuery(m_query1);
        vo5.setQuery(m_query2);
        vo6.setQuery(null);
        vo7.setQuery(null);
        vo8.setQuery(null);

        ViewObject vo = getViewObjImpl("ResourceCapReqByIdForTrainIterator", "ResourceCapReqByIdForTrain" );
        // A null plan id makes the requirement VO return no rows for a previous plan.
        vo.setNamedWhereClauseParam("p_plan_ID",null);
        vo.executeQuery();

    }



    /**
     * Method used to populate the bean's instance variables based on the DB record of the
     * plan specified by pageFlowScope.planID, when a new plan is created like an existing plan.
     */
    public void populateBean() {

        // set create like to true
        setCreateLike(true);

        if (m_log.isFinerEnabled()) {
            m_log.entering(PlanCreationTrainBean.class.getName(), "populateBean");
        }

        /*
         * Get the plan ID of the plan we're copying from pageFlowScope.planID.
         */
        initWizCommon();
        oracle.jbo.domain.Number p_id = null;
        try {
             // pageFlowScope.planID must evaluate to an Integer; any other type fails the cast,
             // and a null value makes the Number constructor fail.
             p_id =
                new oracle.jbo.domain.Number((Integer)AdfUtil.evaluateExpression("#{pageFlowScope.planID}",
                                                                          Object.class));
        } catch (SQLException e) {
            LocalizedMessage lm = new LocalizedMessage(e.getMessage());
            throw new EMSystemException(MessageType.ERROR, lm, null);
        }
        if (m_log.isFineEnabled()) {
            m_log.fine("Plan ID: " + p_id);
        }

        /* Call methods to load the bean with existing data for this plan
         */
        populateTargetPlanningInBean(p_id);
        populateResourcesInBean(p_id);
        populateConsPropertiesInBean(p_id);
        populateConsConfigsInBean(p_id);
        populateConsAssocInBean(p_id);

        PlanVORowImpl vr;
        vr = (PlanVORowImpl)getViewObjRowImpl("PlanForTrainIterator");
        // Either date marks the plan as having a chosen period; only the end date seeds the
        // current date.
        if (vr.getStartDate() != null || vr.getEndDate() != null) {
            setDateSelected(true);
            if (vr.getEndDate() != null) {
                m_currentDate = vr.getEndDate().dateValue();
            }
        }
        // Seed the server map for the source servers of this plan
        populateServerMap(p_id);

        if (m_log.isFinerEnabled()) {
            m_log.exiting(PlanCreationTrainBean.class.getName(), "populateBean");
        }
    }


    /**
     * Method used to populate the consolidation page of the plan wizard when user does "Create Like"
     * @param planID The plan ID of the plan from which "Create Like" was invoked
     */
    private void populateTargetPlanningInBean(oracle.jbo.domain.Number planID) {


        // Get our row from the PlanForTrainIterator. It should have the data we need
        PlanVORowImpl vr;
        vr = (PlanVORowImpl)getViewObjRowImpl("PlanForTrainIterator");

        // Get targetPlanning related attributes for this plan
        oracle.jbo.domain.Number useNewServerFlag = vr.getUseNewServerFlag();
        oracle.jbo.domain.Number savePlanTemplateFlag = vr.getSavePlanTemplateFlag();
        String savePlanTemplateFile = vr.getSavePlanTemplateFile();
        vr.getImportPlanTemplateFlag();
        String importPlanTemplateFile = vr.getImportPlanTemplateFile();
        oracle.jbo.domain.Number targetsShared = vr.getTargetsShared();
        oracle.jbo.domain.Number useAllTargetsFlag = vr.getUseAllTargetsFlag();

        // Set the view state accordingly
        if (ONE.equals(useNewServerFlag)) {
            // User chose NEW server target
            setNewServerSelected(true);

            // Check to determine if G or O servers
            if (ZERO.equals(savePlanTemplateFlag)) {
                setGenericServerSelected(true);
                setOracleServerSelected(false);
                setExadataSelected(false);
                setExalogicSelected(false);
                setOracleComputeCloudSelected(false);
            } else {
                setGenericServerSelected(false);
                // When a template was used, the save-template columns carry the template id, name
                // key and type rather than file data, so they are read back into those fields.
                m_template_id = savePlanTemplateFlag;
                m_template_name_nls_id = savePlanTemplateFile;
                m_template_type = importPlanTemplateFile;
                if  ("Exadata".equals(m_template_type) || "Exalogic".equals(m_template_type)) {
                    String destServiceType = vr.getDestServiceType();
                    // For Exadata or Exalogic templates, these cloud database service types mean
                    // the plan targeted the compute cloud, not on-premise Oracle servers.
                    if (destServiceType != null && ("DATABASE_EXACC".equals(destServiceType)|| 
                                                    "DATABASE_EXACS".equals(destServiceType) ||
                                                    "DATABASE_ADB".equals(destServiceType) ||
                                                    "DATABASE_VM".equals(destServiceType)  ||
                                                    "DATABASE_ADBS".equals(destServiceType)                               
                     )) {
                        setOracleServerSelected(false);
                        setOracleComputeCloudSelected(true);
                    } else {
                        setOracleServerSelected(true);
                        setOracleComputeCloudSelected(false);
                    }
                } else if ("OracleComputeCloud".equals(m_template_type)) {
                   setOracleComputeCloudSelected(true);
                   setOracleServerSelected(false);
                } else if ("OCC_Exadata".equals(m_template_type)) {
                        setOracleComputeCloudSelected(true);
                        setOracleServerSelected(false);
                }
                // A null targets-shared value keeps the previous sub-instance count, which starts
                // at 0.
                if (targetsShared != null) {
                    m_sub_instance_num = targetsShared.intValue();
                 }

                }

        } else {
            setNewServerSelected(false);
        }

        if (isDatabaseToContainer()) {
            // Restore the destination database, server and storage settings

            String destDbLayerType = vr.getDestDbLayerType();
            String destServerLayerType = vr.getDestServerLayerType();
            oracle.jbo.domain.Number destOnNewServerFlag = vr.getDestOnNewServerFlag();
            String destDbClustering = vr.getDestDbClustering();
            oracle.jbo.domain.Number destDbInstanceNum = vr.getDestDbInstanceNum();
            // The cloud session and SGA settings use the stored custom value when it is present
            // and fall back to the configured value otherwise.
            if ( isOracleComputeCloudSelected() ) {
                String destServiceType = vr.getDestServiceType();
                if (destServiceType != null) {
                    setOciServiceTypeSelection(destServiceType);
                }
                oracle.jbo.domain.Number percentileOfLogons = vr.getPercentileOfLogons();
                if ( percentileOfLogons != null ) {
                    setUseSessionCustomValueSelected(true);
                    setUseSessionConfigValueSelected(false);
                    setSessionCustomValue(percentileOfLogons.stringValue());
                } else {
                    setUseSessionCustomValueSelected(false);
                    setUseSessionConfigValueSelected(true);
                }
                oracle.jbo.domain.Number scaleFactorOfTotalSga = vr.getScaleFactorOfTotalSga();
                if ( scaleFactorOfTotalSga != null ) {
                    setUseSgaTargetCustomValueSelected(true);
                    setUseSgaTargetConfigValueSelected(false);
                    setSgaTargetCustomValue(scaleFactorOfTotalSga.stringValue());
                } else {
                    setUseSgaTargetCustomValueSelected(false);
                    setUseSgaTargetConfigValueSelected(true);
                }

            }
            if (isDatabaseToDatabase()) {
                // Database to database migration

                 if (ONE.equals(useNewServerFlag)) {
                    // Chose new server
                    setNewDbServerSelected(true);
                    if (destDbInstanceNum != null) {
                        setNumInstances(destDbInstanceNum.intValue());
                    }
                    if ("CDB".equals(destDbLayerType)) {
                        setDestinationDbArch("containerdb");
                    } else if ("SDB".equals(destDbLayerType)) {
                        setDestinationDbArch("singledb");
                    }
                    if ("RACDB".equals(destDbClustering)) {
                        setDbclusterTypeSelection("rac");
                    } else if ("SIDB".equals(destDbClustering)) {
                        setDbclusterTypeSelection("sidb");
                    }

                    // Only plans placed on a new server restore the server layer; otherwise both
                    // server choices are cleared.
                    if (ONE.equals(destOnNewServerFlag)) {
                        if ("O_SERVER".equals(destServerLayerType)) { 
                            setGenericServerSelected(false);
                        } else if ("G_SERVER".equals(destServerLayerType)) { 
                            setGenericServerSelected(true);
                            setOracleServerSelected(false);
                            setOracleComputeCloudSelected(false);
                        } 
                    } else {
                        setOracleServerSelected(false);
                        setGenericServerSelected(false);
                    }
                 } else {
                     // Chose existing server
                     setNewDbServerSelected(false);
                 }
            } else if (isDatabaseToServer()) {

                if (ONE.equals(destOnNewServerFlag)) {
                    setNewServerSelected(true);
                    if ("O_SERVER".equals(destServerLayerType)) {
                        // An O_SERVER layer counts as an Oracle server only when the compute cloud
                        // was not chosen earlier in this method.
                        if ( isOracleComputeCloudSelected() ) {
                            setOracleServerSelected(false);
                        } else {
                            setOracleServerSelected(true);
                        }
                        setGenericServerSelected(false);
                    } else if ("G_SERVER".equals(destServerLayerType)) {
                        setGenericServerSelected(true);
                        setOracleServerSelected(false);
                    }
                } else {
                    // must be existing server
                    setExistingServerSelected(true);
                }
            }

            // Set fields with the values from the row
            setStorageTemplateId(vr.getDestStorageTemplateId() == null ?
                                 ConsoleAMImpl.STORAGE_TEMPLATE_ID_NONE :
                                 vr.getDestStorageTemplateId());
            setStorageRedundancy(vr.getDestStorageRedundancy());
            setStorageSpacePerUnit(vr.getDestStorageSpacePerUnit());
            setStorageDiskIopsPerUnit(vr.getDestStorageDIopsPerUnit());
            setStorageDiskIobwPerUnit(vr.getDestStorageDIobwPerUnit());
            setStorageFlashReadIopsPerUnit(vr.getDestStorageFRIopsPerUnit());
            setStorageFlashWriteIopsPerUnit(vr.getDestStorageFWIopsPerUnit());
            setStorageFlashIobwPerUnit(vr.getDestStorageFIobwPerUnit());
            setCompressionTypeTable(vr.getDestCompressionTypeTable());
            setCompressionTypeIndex(vr.getDestCompressionTypeIndex());
            setCompressionTypeLOB(vr.getDestCompressionTypeLOB());
            setStorageSpaceMaxPct(vr.getDestStorageSpaceMaxPct());
            setStorageIOPSMaxPct(vr.getDestStorageIOPSMaxPct());
            setStorageIOBWMaxPct(vr.getDestStorageIOBWMaxPct());
            setStorageShared(vr.getDestStorageShared());

            setDestWorkloadType(vr.getDestWorkloadType());
            // OCPU values
            oracle.jbo.domain.Number ocpuAutoScale = vr.getDestOcpuAutoScale();
            // Autoscaling is on only when the stored value is exactly 1 and is left untouched when
            // the value is null.
            if ( ocpuAutoScale != null ) {
                setOcpuAutoScaling(new oracle.jbo.domain.Number(1).equals(ocpuAutoScale));
            }
            oracle.jbo.domain.Number maxOcpuCount = vr.getDestMaxOcpu();
            if ( maxOcpuCount != null ) {
                setOcpuCount( maxOcpuCount.stringValue() );
            }
            oracle.jbo.domain.Number maxStorageGb = vr.getDestMaxStorageSpaceGb();
            if ( maxStorageGb != null ) {
                // Gigabytes are turned into whole terabytes by integer division, so 2560 GB gives
                // 2 TB and anything under 1024 GB gives 0.
                oracle.jbo.domain.Number maxStorageTb = new oracle.jbo.domain.Number(maxStorageGb.intValue()/1024);
                setStorageTb( maxStorageTb.stringValue() );
            }

        }

        // Check if user chose the use-the-most option on consolidation page of wizard
        if (ONE.equals(useAllTargetsFlag)) {
            setUseMostSelected(true);
        } else {
            setUseMostSelected(false);
        }
    }



    /**
     * Method used to populate the resources page of the plan wizard when user does "Create Like"
     * @param planID The plan ID of the plan from which "Create Like" was invoked
     */
    private void populateResourcesInBean(oracle.jbo.domain.Number planID) {

        if (m_log.isFinerEnabled()) {
            m_log.entering(PlanCreationTrainBean.class.getName(), "populateResourcesInBean");
        }

        // Reset bean resource specifiers
        setCpuSelected(false);
        setMemSelected(false);
        setStgSelected(false);
        setDiskMbSelected(false);
        setDiskCntSelected(false);
        setNetSelected(false);

        ViewObject vo = getViewObjImpl("ResourceByIdForTrainIterator", "ResourceByIdForTrain");
        vo.setNamedWhereClauseParam("p_planID", planID);
        vo.executeQuery();

        Row row = vo.first();

        // Initialize local variables to pass around from Row attributes
        oracle.jbo.domain.Number plan_id = null;
        oracle.jbo.domain.Number item_id = null;
        oracle.jbo.domain.Number target_limit = null;
        oracle.jbo.domain.Number target_limit_pct = null;
        oracle.jbo.domain.Number target_cap = null;
        oracle.jbo.domain.Number scale_factor = null;
        double t_limit;

        // Process each row of the ResourceByIdForTrain VO for the planID
        while (row != null) {

            // Get the plan ID so we can make sure we use the right rows for our plan
            plan_id = (oracle.jbo.domain.Number)row.getAttribute("PlanId");
            // The VO is filtered by p_planID, yet each row's PlanId is checked again so only rows
            // of the requested plan fill the bean; a null PlanId on a row would throw.
            if (plan_id.equals(planID)) {
                // Get the data we need out of this Row instance
                item_id = (oracle.jbo.domain.Number)row.getAttribute("ItemId");
                target_limit = (oracle.jbo.domain.Number)row.getAttribute("LimitOnTarget");
                target_limit_pct =
                        (oracle.jbo.domain.Number)row.getAttribute("LimitOnTargetUnitPct");
                target_cap = (oracle.jbo.domain.Number)row.getAttribute("CapacityOfNewTarget");
                scale_factor = (oracle.jbo.domain.Number)row.getAttribute("ScaleFactor");

                if (m_log.isFineEnabled()) {
                    m_log.fine("item_id: " + item_id);
                    m_log.fine("target_limit: " + target_limit);
                    m_log.fine("target_limit_pct: " + target_limit_pct);
                    m_log.fine("target_cap: " + target_cap);
                }

                // Set bean variables according to the values in the Row instance
                if (target_limit_pct.intValue() == 1) {
                    // The limit is specified as a percent
                    t_limit = target_limit.doubleValue() * 100.0;
                } else {
                    t_limit = target_limit.doubleValue();
                }

                // Based on the item_id, populate the corresponding bean fields to populate the Resources page
                // Besides, if generic server is selected, populate its resource capacity information
                if (item_id.equals(new oracle.jbo.domain.Number(8055)) ||
                    item_id.equals(new oracle.jbo.domain.Number(8101))) { // CPU CAPACITY

                    setCpuSelected(true);
                    setCpuPct(String.valueOf(t_limit));
                    if (target_cap != null) {
                        setTgtCpuSpec(target_cap.stringValue());
                        if (isGenericServerSelected()) {
                            setGenCpuSpec(target_cap.stringValue());
                        }
                    }
                    if (scale_factor != null) {
                        setCpu_scale_factor(scale_factor.toString());
                    }
                } else if (item_id.equals(new oracle.jbo.domain.Number(8056)) ||
                           item_id.equals(new oracle.jbo.domain.Number(8102))) { // MEMORY

                    setMemSelected(true);
                    setMemPct(String.valueOf(t_limit));
                    if (target_cap != null) {
                        setTgtMemGb(target_cap.stringValue());
                        if (isGenericServerSelected()) {
                            setGenMemGb(target_cap.stringValue());
                        }
                    }
                    if (scale_factor != null) {
                        setMemory_scale_factor(scale_factor.toString());
                    }
                } else if (item_id.equals(new oracle.jbo.domain.Number(8004)) ||
                           item_id.equals(new oracle.jbo.domain.Number(8259)) ) { // STORAGE
                    setStgSelected(true);
                    setStgPct(String.valueOf(t_limit));
                    if (target_cap != null) {
                        setTgtStgGb(target_cap.stringValue());
                        if (isGenericServerSelected()) {
                            setGenStgGb(target_cap.stringValue());
                        }
                    }
                    if (scale_factor != null) {
                        setDiskstg_scale_factor(scale_factor.toString());
                    }
                } else if (item_id.equals(new oracle.jbo.domain.Number(8003))) { // DISK THROUGHPUT

                    setDiskMbSelected(true);
                    setDiskMb(String.valueOf(t_limit));
                    if (target_cap != null) {
                        setTgtDiskMb(target_cap.stringValue());
                        if (isGenericServerSelected()) {
                            setGenDiskMb(target_cap.stringValue());
                        }
                    }
                    if (scale_factor != null) {
                        setDiskmbps_scale_factor(scale_factor.toString());
                    }
                } else if (item_id.equals(new oracle.jbo.domain.Number(8002)) ||
                           item_id.equals(new oracle.jbo.domain.Number(8105))) { // DISK COUNT
                    
                    setDiskCntSelected(true);
                    setDiskCnt(String.valueOf(t_limit));
                    if (target_cap != null) {
                        setTgtDiskCnt(target_cap.stringValue());
                        if (isGenericServerSelected()) {
                            setGenDiskCnt(target_cap.stringValue());
                        }
                    }
                    if (scale_factor != null) {
                        setDiskiops_scale_factor(scale_factor.toString());
                    }
                } else if (item_id.equals(new oracle.jbo.domain.Number(8005))) { // NETWORK

                    setNetSelected(true);
                    setNetMb(String.valueOf(t_limit));
                    if (target_cap != null) {
                        setTgtNetMb(target_cap.stringValue());
                        if (isGenericServerSelected()) {
                            setGenNetMb(target_cap.stringValue());
                        }
                    }
                    if (scale_factor != null) {
                        setNetworkmbps_scale_factor(scale_factor.toString());
                    }
                }
            }

            row = vo.next();
        }

        if (m_log.isFinerEnabled()) {
            m_log.exiting(PlanCreationTrainBean.class.getName(), "populateResourcesInBean");
        }
    }


  /**
   * Sets the selected resources and their maximum utilization from the template's resource list;
   * resourceMeasurementAttributes is not read.
   */
  private void populateResourcesInBeanFromTemplate(TemplateUtility.ResourceMeasurementAttributes resourceMeasurementAttributes, List<TemplateUtility.Name> resourceNames)throws SQLException
  {
    if(m_log.isFinerEnabled())
    {
      m_log.entering(PlanCreationTrainBean.class.getName(), "populateResourcesInBeanFromTemplate", new Object[0]);
    }

    // All six resource flags are cleared first so that only resources listed in the template end
    // up selected; an empty list leaves every resource unselected.
    setCpuSelected(false);
    setMemSelected(false);
    setStgSelected(false);
    setDiskMbSelected(false);
    setDiskCntSelected(false);
    setNetSelected(false);

    oracle.jbo.domain.Number plan_id = null;
    oracle.jbo.domain.Number item_id = null;
    oracle.jbo.domain.Number target_limit = null;
    oracle.jbo.domain.Number target_limit_pct = null;
    oracle.jbo.domain.Number target_cap = null;

    for(int i = 0; i < resourceNames.size(); i++)
    {
      // Each entry's code, limit and flag are wrapped as Numbers; a null code, limit or flag fails
      // here before any selection is made for that entry.
      item_id = new oracle.jbo.domain.Number(resourceNames.get(i).getCode());
      target_limit = new oracle.jbo.domain.Number(resourceNames.get(i).getMaxTargetUtil());
      target_limit_pct = new oracle.jbo.domain.Number(resourceNames.get(i).getMaxTargetUtilPctFlag());

      if(m_log.isFineEnabled())
      {
        m_log.fine("item_id: " + item_id);
        m_log.fine("target_limit: " + target_limit);
        m_log.fine("target_limit_pct: " + target_limit_pct);
      }

      // A flag of 1 means the limit is already a fraction; otherwise it is a percentage
      double t_limit;
      // Comparing intValue means any flag that truncates to 1 is treated as a fraction.
      if(target_limit_pct.intValue() == 1)
      {
        t_limit = target_limit.doubleValue();
      }
      else
      {
        // A flag other than 1 means the value is a whole percentage, so 75 becomes 0.75; with flag
        // 1 a stored 0.75 stays 0.75.
        t_limit = target_limit.doubleValue() / 100;
      }

      // Each resource is matched by either of two item codes, and codes that match no branch are
      // skipped, leaving that resource unselected.
      if(item_id.equals(new oracle.jbo.domain.Number(8055)) || item_id.equals(new oracle.jbo.domain.Number(8101)))
      {
        setCpuSelected(true);
        setCpuPct(String.valueOf(t_limit));

        // target_cap is never assigned in this method, so it stays null and the target spec, GB,
        // MB and count setters below are never reached from here.
        if(target_cap != null)
        {
          setTgtCpuSpec(target_cap.stringValue());
        }
      }
      else if(item_id.equals(new oracle.jbo.domain.Number(8056)) || item_id.equals(new oracle.jbo.domain.Number(8102)))
      {
        setMemSelected(true);
        setMemPct(String.valueOf(t_limit));

        if(target_cap != null)
        {
          setTgtMemGb(target_cap.stringValue());
        }
      }
      else if(item_id.equals(new oracle.jbo.domain.Number(8004)) || item_id.equals(new oracle.jbo.domain.Number(8259)))
      {
        setStgSelected(true);
        setStgPct(String.valueOf(t_limit));

        if(target_cap != null)
        {
          setTgtStgGb(target_cap.stringValue());
        }
      }
      else if(item_id.equals(new oracle.jbo.domain.Number(8003)))
      {
        setDiskMbSelected(true);
        setDiskMb(String.valueOf(t_limit));

        if(target_cap != null)
        {
          setTgtDiskMb(target_cap.stringValue());
        }
      }
      else if(item_id.equals(new oracle.jbo.domain.Number(8002)) || item_id.equals(new oracle.jbo.domain.Number(8105)))
      {
        setDiskCntSelected(true);
        setDiskCnt(String.valueOf(t_limit));

        if(target_cap != null)
        {
          setTgtDiskCnt(target_cap.stringValue());
        }
      }
      else if(item_id.equals(new oracle.jbo.domain.Number(8005)))
      {
        setNetSelected(true);
        setNetMb(String.valueOf(t_limit));

        if(target_cap != null)
        {  
          setTgtNetMb(target_cap.stringValue());
        }
      }
    }
    if(m_log.isFinerEnabled())
    {
      m_log.exiting(PlanCreationTrainBean.class.getName(), "populateResourcesInBeanFromTemplate");
    }
  }


  /**
   * Restores the targets planning page from a template: server kind, template identity, fewest or
   * most targets, database options and shared storage, then copies storage sharing and redundancy
   * onto the current plan row.
   */
  private void populateTargetsPlanningInBeanFromTemplate(TemplateUtility.TargetsPlanningAttributes targetsPlanningAttributes, 
                                                                TemplateUtility.TemplateSpecificationAttributes templateSpecificationAttributes,
                                                                TemplateUtility.SharedStorageSpecificationAttributes sharedStorageSpecificationAttributes,
                                                                TemplateUtility.CpuSpecificationAttributes cpuSpecificationAttributes,
                                                                TemplateUtility.MemorySpecificationAttributes memorySpecificationAttributes,
                                                                TemplateUtility.DiskSpecificationAttributes diskSpecificationAttributes,
                                                                TemplateUtility.DiskIOReqSpecificationAttributes diskIOReqSpecificationAttributes,
                                                                TemplateUtility.DiskIOMBSpecificationAttributes diskIOMBSpecificationAttributes,
                                                                TemplateUtility.NetworkIOMBSpecificationAttributes networkIOMBSpecificationAttributes) throws SQLException
  {
    if(m_log.isFinerEnabled())
    {
      m_log.entering(PlanCreationTrainBean.class.getName(), "populateTargetsPlanningInBeanFromTemplate", new Object[0]);
    }

    // The server type must be non-null or equals throws; any value other than the three new-server
    // kinds is treated as an existing server.
    if(targetsPlanningAttributes.getTarget_server_type().equals("NewOracle"))
    {
      setNewServerSelected(true);
      setOracleServerSelected(true);
      setGenericServerSelected(false);
      setOracleComputeCloudSelected(false);

      // Only the Oracle and compute cloud branches set the template type and id fields; the
      // generic and existing branches leave earlier values in place.
      m_template_type_index = new Integer(templateSpecificationAttributes.getTemplate_type_index());
      m_template_type = templateSpecificationAttributes.getTemplate_type();
      m_template_id = new oracle.jbo.domain.Number(templateSpecificationAttributes.getTemplate_id());
    }
    else if(targetsPlanningAttributes.getTarget_server_type().equals("NewOracleComputeCloud"))
    {
      setNewServerSelected(true);
      setOracleServerSelected(false);
      setGenericServerSelected(false);
      setOracleComputeCloudSelected(true);

      m_template_type_index = new Integer(templateSpecificationAttributes.getTemplate_type_index());
      m_template_type = templateSpecificationAttributes.getTemplate_type();

      // For database to container plans the service type defaults to OCI_CLASSIC when the template
      // has none. It is applied only when there is no benchmark or the type is OCI_CLASSIC, so any
      // other type is dropped while a benchmark is set.
      if(isDatabaseToContainer())
      {
        //Default value for service type
        String templateOciServiceType = "OCI_CLASSIC";

        if(templateSpecificationAttributes.getService_type() != null)
        {
          templateOciServiceType = templateSpecificationAttributes.getService_type();
        }

        if(isBenchmarkNone() || templateOciServiceType.equals("OCI_CLASSIC"))
        {
          setOciServiceTypeSelection(templateOciServiceType);
        }
      }
      // The template id is set after the service type handling, so it is set whether or not the
      // service type was applied.
      m_template_id = new oracle.jbo.domain.Number(templateSpecificationAttributes.getTemplate_id());
    }
    else if(targetsPlanningAttributes.getTarget_server_type().equals("NewGeneric"))
    {
      setNewServerSelected(true);
      setOracleServerSelected(false);
      setGenericServerSelected(true);
      setOracleComputeCloudSelected(false);

      setGenCpuSpec(cpuSpecificationAttributes.getSpec_rate());
      setGenReservedCpu(cpuSpecificationAttributes.getReserved_spec_rate());
      setGenMemGb(memorySpecificationAttributes.getMem_size_gb());
      setGenReservedMemGb(memorySpecificationAttributes.getRes_mem_gb());
      setGenStgGb(diskSpecificationAttributes.getDisk_size_gb());
      setGenDiskCnt(diskIOReqSpecificationAttributes.getDisk_io_req_sec());
      setGenDiskMb(diskIOMBSpecificationAttributes.getDisk_io_mb_sec());
      setGenNetMb(networkIOMBSpecificationAttributes.getNetwork_io_mb_sec());
    }
    else
    {
      setExistingServerSelected(true);
      if(isDatabaseToDatabase())
      {
        setExistingDbServerSelected(true);
      }
    }
    // Only the exact string "Yes" selects fewest targets; any other value selects most targets,
    // and null throws.
    if(targetsPlanningAttributes.getUse_fewest_targets().equals("Yes"))
    {
      setUseFewestSelected(true);      
      setUseMostSelected(false);
    }
    else
    {
      setUseFewestSelected(false);
      setUseMostSelected(true);
    }

    // Each optional database and storage setting is applied only when present, so a missing value
    // keeps whatever the bean already holds.
    if(targetsPlanningAttributes.getDatabaseArchitecture() != null)
    {
      setDestinationDbArch(targetsPlanningAttributes.getDatabaseArchitecture());
    }
    if(targetsPlanningAttributes.getDatabaseClusteringType() != null)
    {
      setDbclusterTypeSelection(targetsPlanningAttributes.getDatabaseClusteringType());
    }
    if(targetsPlanningAttributes.getMinimumRACInstances() != null)
    {
      setNumInstances(new Integer(targetsPlanningAttributes.getMinimumRACInstances()));
    }
    if(targetsPlanningAttributes.getDestWorkloadType() != null)
    {
      setDestWorkloadType(targetsPlanningAttributes.getDestWorkloadType());
    }
      
    if(sharedStorageSpecificationAttributes.getStorageTemplateId() != null)
    {
      setStorageTemplateId(new oracle.jbo.domain.Number(sharedStorageSpecificationAttributes.getStorageTemplateId()));
    }
    if(sharedStorageSpecificationAttributes.getUsableStorageSpacePerUnit() != null)
    {
      setStorageSpacePerUnit(new oracle.jbo.domain.Number(sharedStorageSpecificationAttributes.getUsableStorageSpacePerUnit()));
    }
    if(sharedStorageSpecificationAttributes.getIopsPerUnit() != null)
    {
      setStorageDiskIopsPerUnit(new oracle.jbo.domain.Number(sharedStorageSpecificationAttributes.getIopsPerUnit()));
    }
    if(sharedStorageSpecificationAttributes.getIoBandwidthPerUnit() != null)
    {
      setStorageDiskIobwPerUnit(new oracle.jbo.domain.Number(sharedStorageSpecificationAttributes.getIoBandwidthPerUnit()));
    }
    if(sharedStorageSpecificationAttributes.getMaxTargetStorageSpaceUtilPct() != null)
    {
      setStorageSpaceMaxPct(new oracle.jbo.domain.Number(sharedStorageSpecificationAttributes.getMaxTargetStorageSpaceUtilPct()));
    }
    if(sharedStorageSpecificationAttributes.getMaxTargetIOPSUtilPct() != null)
    {
      setStorageIOPSMaxPct(new oracle.jbo.domain.Number(sharedStorageSpecificationAttributes.getMaxTargetIOPSUtilPct()));
    }
    if(sharedStorageSpecificationAttributes.getMaxTargetIOBandwidthUtilPct() != null)
    {
      setStorageIOBWMaxPct(new oracle.jbo.domain.Number(sharedStorageSpecificationAttributes.getMaxTargetIOBandwidthUtilPct()));
    }
    if(sharedStorageSpecificationAttributes.getDestStorageShared() != null)
    {
      setStorageShared(new oracle.jbo.domain.Number(sharedStorageSpecificationAttributes.getDestStorageShared()));
    }
    // Redundancy and compression types are copied without a null check, so a missing value
    // replaces the current one with null.
    setStorageRedundancy(sharedStorageSpecificationAttributes.getAsmRedundancy());
    setCompressionTypeTable(sharedStorageSpecificationAttributes.getTableCompressionType());
    setCompressionTypeIndex(sharedStorageSpecificationAttributes.getIndexCompressionType());
    setCompressionTypeLOB(sharedStorageSpecificationAttributes.getLobCompressionType());

    // Copy the storage settings onto the current plan row
    PlanVORowImpl vr = (PlanVORowImpl)(Object)getViewObjRowImpl("PlanForTrainIterator");
    // Reads the values just set on the bean so the plan row matches it; this must stay after the
    // storage setters above.
    vr.setDestStorageShared(getStorageShared());
    vr.setDestStorageRedundancy(getStorageRedundancy());

    if(m_log.isFinerEnabled())
    {
      m_log.exiting(PlanCreationTrainBean.class.getName(), "populateTargetsPlanningInBeanFromTemplate");
    }
  }


  /**
   * Collects, for the given plan, the ids of items whose constraint is "compatible" with item type
   * "property", and offers them as property choices.
   */
  private void populateConsPropertiesInBean(oracle.jbo.domain.Number planID)
  {
    if(m_log.isFinerEnabled())
    {
      m_log.entering(PlanCreationTrainBean.class.getName(), "populateConsPropertiesInBean", new Object[0]);
    }

    ViewObject vo = getViewObjImpl("ConsAttrByIdForTrainIterator", "ConsAttrByIdForTrain");
    // The query is bound to the plan id, yet each row's PlanId is checked again below; a row with
    // a null PlanId throws there.
    vo.setNamedWhereClauseParam("p_planID", planID);
    vo.executeQuery();

    Row row = vo.first();

    oracle.jbo.domain.Number plan_id = null;
    oracle.jbo.domain.Number item_id = null;
    String cons_type = null;
    String item_type = null;

    Vector<String> choices = new Vector<String>();
    while(row != null)
    {
      plan_id = (oracle.jbo.domain.Number)row.getAttribute("PlanId");
      if(plan_id.equals(planID))
      {
        item_id = (oracle.jbo.domain.Number)row.getAttribute("ItemId");
        if(m_log.isFineEnabled())
        {
          m_log.fine("item_id: " + item_id);
        }

        cons_type = (String)row.getAttribute("ConstraintType");
        item_type = (String)row.getAttribute("ItemType");

        // A null constraint type or item type on a matching row throws here.
        if(cons_type.equals("compatible") &&
           item_type.equals("property"))
        {
          choices.add(item_id.stringValue());
        }
      }
      row = vo.next();
    }

    String[] array = new String[choices.size()];
    for(int i = 0; i < array.length; i++)
    {
      array[i] = choices.elementAt(i);
    }
    // An empty result leaves the previous property choices unchanged rather than clearing them.
    if (array.length > 0)
    {
      setPropChoices(array);
    }
    if(m_log.isFinerEnabled())
    {
      m_log.exiting(PlanCreationTrainBean.class.getName(), "populateConsPropertiesInBean");
    }
  }


  /**
   * Template counterpart of populateConsPropertiesInBean, reading the constraint list instead of
   * the plan's constraint rows; an empty list leaves the choices unchanged.
   */
  private void populateConsPropertiesInBeanFromTemplate(List<TemplateUtility.Name> constraintNames)throws SQLException
  {
    if(m_log.isFinerEnabled())
    {
      m_log.entering(PlanCreationTrainBean.class.getName(), "populateConsPropertiesInBeanFromTemplate", new Object[0]);
    }

    oracle.jbo.domain.Number plan_id = null;
    oracle.jbo.domain.Number item_id = null;
    String cons_type = null;
    String item_type = null;

    Vector<String> choices = new Vector<String>();
    for(int i = 0; i < constraintNames.size(); i++)
    {
      item_id = new oracle.jbo.domain.Number(constraintNames.get(i).getCode());

      if(m_log.isFineEnabled())
      {
        m_log.fine("item_id: " + item_id);
      }

      cons_type = constraintNames.get(i).getType();
      item_type = constraintNames.get(i).getItemCategory();

      if(cons_type.equals("compatible") && item_type.equals("property"))
      {
        choices.add(item_id.stringValue());
      }
    }

    String[] array = new String[choices.size()];
    for(int i = 0; i < array.length; i++)
    {
      array[i] = choices.elementAt(i);
    }
    if(array.length > 0)
    {
      setPropChoices(array);
    }
    if(m_log.isFinerEnabled())
    {
      m_log.exiting(PlanCreationTrainBean.class.getName(), "populateConsPropertiesInBeanFromTemplate");
    }
  }


  /**
   * Same as populateConsPropertiesInBean but keeps items of type "config" and sets the config
   * choices.
   */
  private void populateConsConfigsInBean(oracle.jbo.domain.Number planID)
  {
    if(m_log.isFinerEnabled())
    {
      m_log.entering(PlanCreationTrainBean.class.getName(), "populateConsConfigsInBean", new Object[0]);
    }

    ViewObject vo = getViewObjImpl("ConsAttrByIdForTrainIterator", "ConsAttrByIdForTrain");
    vo.setNamedWhereClauseParam("p_planID", planID);
    vo.executeQuery();

    Row row = vo.first();

    oracle.jbo.domain.Number plan_id = null;
    oracle.jbo.domain.Number item_id = null;
    String cons_type = null;
    String item_type = null;

    Vector<String> choices = new Vector<String>();
    while(row != null)
    {
      plan_id = (oracle.jbo.domain.Number)row.getAttribute("PlanId");
      if(plan_id.equals(planID))
      {
        item_id = (oracle.jbo.domain.Number)row.getAttribute("ItemId");
        if(m_log.isFineEnabled())
        {
          m_log.fine("item_id: " + item_id);
        }
        cons_type = (String)row.getAttribute("ConstraintType");
        item_type = (String)row.getAttribute("ItemType");
        if(cons_type.equals("compatible") &&
           item_type.equals("config"))
        {
          choices.add(item_id.stringValue());
        }
      }
      row = vo.next();
    }

    String[] array = new String[choices.size()];
    for(int i = 0; i < array.length; i++)
    {
      array[i] = choices.elementAt(i);
    }
    // An empty result keeps the earlier config choices.
    if(array.length > 0)
    {
      setConfigChoices(array);
    }

    if(m_log.isFinerEnabled())
    {
      m_log.exiting(PlanCreationTrainBean.class.getName(), "populateConsConfigsInBean");
    }
  }


  /**
   * Template counterpart of populateConsConfigsInBean; only "compatible" entries with category
   * "config" are kept.
   */
  private void populateConsConfigsInBeanFromTemplate(List<TemplateUtility.Name> constraintNames)throws SQLException
  {
    if(m_log.isFinerEnabled())
    {
      m_log.entering(PlanCreationTrainBean.class.getName(), "populateConsConfigsInBeanFromTemplate", new Object[0]);
    }

    oracle.jbo.domain.Number plan_id = null;
    oracle.jbo.domain.Number item_id = null;
    String cons_type = null;
    String item_type = null;

    Vector<String> choices = new Vector<String>();
    for(int i = 0; i < constraintNames.size(); i++)
    {
      item_id = new oracle.jbo.domain.Number(constraintNames.get(i).getCode());

      if(m_log.isFineEnabled())
      {
        m_log.fine("item_id: " + item_id);
      }

      cons_type = constraintNames.get(i).getType();
      item_type = constraintNames.get(i).getItemCategory();

      if(cons_type.equals("compatible") && item_type.equals("config"))
      {
        choices.add(item_id.stringValue());
      }
    }

    String[] array = new String[choices.size()];
    for(int i = 0; i < array.length; i++)
    {
      array[i] = choices.elementAt(i);
    }
    if(array.length > 0)
    {
      setConfigChoices(array);
    }

    if(m_log.isFinerEnabled())
    {
      m_log.exiting(PlanCreationTrainBean.class.getName(), "populateConsConfigsInBeanFromTemplate");
    }
  }


  /**
   * Collects exclusive constraints for the plan: derived association ids first, then, for database
   * to container plans, item ids from the attribute constraints, all in one choice list.
   */
  private void populateConsAssocInBean(oracle.jbo.domain.Number planID)
  {
    if(m_log.isFinerEnabled())
    {
      m_log.entering(PlanCreationTrainBean.class.getName(), "populateConsAssocInBean", new Object[0]);
    }

    ViewObject vo = getViewObjImpl("ConsAssocByIdForTrainIterator", "ConsAssocByIdForTrain");
    vo.setNamedWhereClauseParam("p_planID", planID);
    vo.executeQuery();

    Row row = vo.first();

    oracle.jbo.domain.Number plan_id = null;
    oracle.jbo.domain.Number assoc_id = null;
    String cons_type = null;

    Vector<String> choices = new Vector<String>();
    while(row != null)
    {
      plan_id = (oracle.jbo.domain.Number)row.getAttribute("PlanId");
      if(plan_id.equals(planID))
      {
        assoc_id = (oracle.jbo.domain.Number)row.getAttribute("DerivedAssociationId");

        if(m_log.isFineEnabled())
        {
          m_log.fine("assoc_id: " + assoc_id);
        }

        cons_type = (String)row.getAttribute("ConstraintType");

        if(cons_type.equals("exclusive"))
        {
          choices.add(assoc_id.stringValue());
        }
      }
      row = vo.next();
    }

    // Repeat constraint check for source database to target container scenario
    if(isDatabaseToContainer())
    {
      ViewObject temp_vo = getViewObjImpl("ConsAttrByIdForTrainIterator", "ConsAttrByIdForTrain");
      temp_vo.setNamedWhereClauseParam("p_planID", planID);
      temp_vo.executeQuery();

      Row temp_row = temp_vo.first();

      oracle.jbo.domain.Number temp_plan_id = null;
      oracle.jbo.domain.Number temp_item_id = null;
      String temp_cons_type = null;

      while(temp_row != null)
      {
        temp_plan_id = (oracle.jbo.domain.Number)temp_row.getAttribute("PlanId");
        if(temp_plan_id.equals(planID))
        {
          temp_item_id = (oracle.jbo.domain.Number)temp_row.getAttribute("ItemId");

          if(m_log.isFineEnabled())
          {
            m_log.fine("item_id: " + temp_item_id);
          }

          temp_cons_type = (String)temp_row.getAttribute("ConstraintType");

          // Item type is not checked here, so every exclusive attribute constraint is added beside
          // the association ids; an id found in both sources appears twice.
          if(temp_cons_type.equals("exclusive"))
          {
            choices.add(temp_item_id.stringValue());
          }
        }
        temp_row = temp_vo.next();
      }

    }

    String[] array = new String[choices.size()];
    for(int i = 0; i < array.length; i++)
    {
      array[i] = choices.elementAt(i);
    }
    // Choices are replaced only when at least one exclusive constraint was found.
    if(array.length > 0)
    {
      setAssocChoices(array);
    }

    if(m_log.isFinerEnabled())
    {
      m_log.exiting(PlanCreationTrainBean.class.getName(), "populateConsAssocInBean");
    }
  }


  /**
   * Template counterpart of populateConsAssocInBean; every entry typed "exclusive" is kept by its
   * code, and there is no second pass for database to container plans.
   */
  private void populateConsAssocInBeanFromTemplate(List<TemplateUtility.Name> constraintNames)throws SQLException
  {
    if(m_log.isFinerEnabled())
    {
      m_log.entering(PlanCreationTrainBean.class.getName(), "populateConsAssocInBeanFromTemplate", new Object[0]);
    }

    oracle.jbo.domain.Number plan_id = null;
    oracle.jbo.domain.Number assoc_id = null;
    String cons_type = null;

    Vector<String> choices = new Vector<String>();
    for(int i = 0; i < constraintNames.size(); i++)
    {
      assoc_id = new oracle.jbo.domain.Number(constraintNames.get(i).getCode());

      if(m_log.isFineEnabled())
      {
        m_log.fine("assoc_id: " + assoc_id);
      }

      cons_type = constraintNames.get(i).getType();

      if(cons_type.equals("exclusive"))
      {
        choices.add(assoc_id.stringValue());
      }
    }

    String[] array = new String[choices.size()];
    for(int i = 0; i < array.length; i++)
    {
      array[i] = choices.elementAt(i);
    }
    if(array.length > 0)
    {
      setAssocChoices(array);
    }

    if(m_log.isFinerEnabled())
    {
      m_log.exiting(PlanCreationTrainBean.class.getName(), "populateConsAssocInBeanFromTemplate");
    }
  }

/**
 * Each call looks up the bundle using the locale of the current request, so it needs an active
 * Faces request and throws MissingResourceException when the key is absent.
 */
public static String getModelMsg (String key)
  {
    FacesContext  context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
    Locale  locale = NLSUtil.getClientLocale(request);
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.cat.cpa.model.CatCpaUiModelMsg",locale);
    return  rb.getString(key);
  }

public static String getMsg (String key)
  {
    FacesContext  context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
    Locale  locale = NLSUtil.getClientLocale(request);
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.cat.cpa.view.CatCpaUiMsg",locale);
    return  rb.getString(key);
  }

/**
 * A null replacements array leaves the pattern unformatted apart from quote handling, which the
 * no-target incompatibility message relies on.
 */
public static String getFormattedMsg(String key, Object[] replacements) 
  {
    FacesContext  context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
    Locale  locale = NLSUtil.getClientLocale(request);
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.cat.cpa.view.CatCpaUiMsg",locale);
    return MessageFormat.format(rb.getString(key), replacements);
  }

public void populateBeanFromTemplate() throws SQLException{
	setCreateFromTemplate(true);
	if (m_log.isFinerEnabled()) m_log.entering(PlanCreationTrainBean.class.getName(), "populateBeanFromTemplate");
	initWizCommon();
	
	// Each of these page-flow entries must be present, because toString() on a missing entry
	// throws a NullPointerException before any parsing happens.
	m_template = (AdfFacesContext.getCurrentInstance().getPageFlowScope().get("template")).toString();
	String resources = AdfFacesContext.getCurrentInstance().getPageFlowScope().get("resources").toString();
	String constraints = AdfFacesContext.getCurrentInstance().getPageFlowScope().get("constraints").toString();
	String targetsPlanning = AdfFacesContext.getCurrentInstance().getPageFlowScope().get("targets_planning").toString();
		
	TemplateUtility tempUtil = new TemplateUtility();
	tempUtil.parseDocument(m_template);
	
    if (m_log.isFineEnabled()){
	  m_log.fine("m_template" + m_template);
	  m_log.fine("resources" + resources);
	  m_log.fine("constraints" + constraints);
	  m_log.fine("targetsPlanning" + targetsPlanning);
    }
    
	// The plan row is filled before the optional sections, so it is always populated even when
	// resources, constraints and targets planning are all switched off.
	populatePlanTableFromTemplate(tempUtil.getPlanAttributes(), tempUtil.getResourceMeasurementAttributes(), tempUtil.getTargetsPlanningAttributes());
	
	// Only the exact string "true" enables a section; "TRUE", "yes" or an empty value skips it.
	if (resources.equals("true")){
	  populateResourcesInBeanFromTemplate(tempUtil.getResourceMeasurementAttributes(), tempUtil.getResourceNames());	
	}
	
	if (constraints.equals("true")){
	  // The same constraint names feed all three passes, so each pass sees the full list from the
	  // template.
	  populateConsPropertiesInBeanFromTemplate(tempUtil.getConstraintNames());	
	  populateConsConfigsInBeanFromTemplate(tempUtil.getConstraintNames());	
	  populateConsAssocInBeanFromTemplate(tempUtil.getConstraintNames());	
	}
	
	if (targetsPlanning.equals("true")){
	  populateTargetsPlanningInBeanFromTemplate(tempUtil.getTargetsPlanningAttributes(), tempUtil.getTemplateSpecificationAttributes(), tempUtil.getSharedStorageSpecificationAttributes(), tempUtil.getCpuSpecificationAttributes(), tempUtil.getMemorySpecificationAttributes(), tempUtil.getDiskSpecificationAttributes(), tempUtil.getDiskIOReqSpecificationAttributes(), tempUtil.getDiskIOMBSpecificationAttributes(), tempUtil.getNetworkIOMBSpecificationAttributes());	
	}
	
	// The date-selected flag is set only when both template dates are non-empty; a template with
	// just one date fills that date on the plan row but leaves the flag unchanged.
	if (!tempUtil.getResourceMeasurementAttributes().getStart_date().equals("") && !tempUtil.getResourceMeasurementAttributes().getEnd_date().equals("")) {
		this.setDateSelected(true);
	}
	
	if (m_log.isFinerEnabled()) m_log.exiting(PlanCreationTrainBean.class.getName(), "populateBeanFromTemplate");
}

	
private void populatePlanTableFromTemplate(TemplateUtility.PlanAttributes planAttributes, TemplateUtility.ResourceMeasurementAttributes 
resourceMeasurementAttributes, TemplateUtility.TargetsPlanningAttributes targetsPlanningAttributes){
	if (m_log.isFinerEnabled()) m_log.entering(PlanCreationTrainBean.class.getName(), "populatePlanTableFromTemplate");
    PlanVORowImpl vr = (PlanVORowImpl)(Object)getViewObjRowImpl("PlanForTrainIterator");
	vr.setDescription("This plan uses a template");
    vr.setUsageMeasurement(resourceMeasurementAttributes.getGranularity());
    vr.setAggregationMethod(resourceMeasurementAttributes.getAggregation_method());
    vr.setApplicableDates(resourceMeasurementAttributes.getApplicable_days());
	// A template target server type of exactly "New" stores 1 in UseNewServerFlag, and any other
	// value stores 0.
	vr.setUseNewServerFlag(new oracle.jbo.domain.Number	(((targetsPlanningAttributes.getTarget_server_type()).equals("New"))? 1 : 0));
    // The flag is inverted: a balance-load value of "Yes" stores 0 in UseAllTargetsFlag, and any
    // other value, including a different case such as "yes", stores 1.
    vr.setUseAllTargetsFlag(new oracle.jbo.domain.Number(((targetsPlanningAttributes.getBalance_load_on_all_targets()).equals("Yes"))? 0 : 1));
  	// An empty start or end date is left unset on the row, so the review page shows the earliest
  	// or latest available message in its place.
  	if (!resourceMeasurementAttributes.getStart_date().equals("")) vr.setStartDate((new oracle.jbo.domain.Date(resourceMeasurementAttributes.getStart_date())));
    if (!resourceMeasurementAttributes.getEnd_date().equals("")) vr.setEndDate((new oracle.jbo.domain.Date(resourceMeasurementAttributes.getEnd_date())));
	if (m_log.isFinerEnabled()) m_log.exiting(PlanCreationTrainBean.class.getName(), "populatePlanTableFromTemplate");
	    
    }

	
/**
 * Builds a map from catalog target GUID to {target server name, destination target name, server
 * name}; null columns stay null in the array. Existing entries are not cleared, and a repeated
 * GUID keeps the last row read.
 */
private void populateServerMap(oracle.jbo.domain.Number planID)
  {
    if (m_log.isFinerEnabled()) m_log.entering(PlanCreationTrainBean.class.getName(), "populateServerMap");

    
    ViewObject vo = getViewObjImpl("TargetMappingsByIdForTrainIterator", "TargetMappingsByIdForTrain");
    vo.setNamedWhereClauseParam("p_planID", planID);
    vo.executeQuery();
    // Loop through the mappings and do one row at a time.
    
    String[] destTgtNameDetail = null;
    
    Row row = vo.first();
    Raw   catTgtGuid = null;
    Object  tstTgtServName = null;
    Object  tstDestTgtName = null;
    Object tstServName = null;

    while (row != null)
    {
        // A new array is created for each row because the map keeps a reference to it; reusing one
        // array would make every entry show the last row.
        destTgtNameDetail = new String[3];
        catTgtGuid = ((oracle.jbo.domain.Raw)row.getAttribute("CatTargetGuid"));
        tstTgtServName = row.getAttribute("TargetServerName");
        destTgtNameDetail[0] =(tstTgtServName != null)? tstTgtServName.toString() : null;
        tstDestTgtName = row.getAttribute("DestTargetName");
        destTgtNameDetail[1] =(tstDestTgtName != null)? tstDestTgtName.toString() : null;
        tstServName = row.getAttribute("ServerName");
        destTgtNameDetail[2] =(tstServName != null)? tstServName.toString() : null;
        m_manual_tgt_mappings.put(catTgtGuid, destTgtNameDetail);
        row = vo.next();
    } 
    if (m_log.isFinerEnabled()) m_log.exiting(PlanCreationTrainBean.class.getName(), "populateServerMap");

  }

/////Info displayed on the Review Page
//Form list of selected resources for review page
public String getSelectedResourceTypesForReview() {
	String selection = null;
	StringBuffer s = new StringBuffer();
	
	if (isCpuSelected())
		s = s.append(getCpu_spec_text());
	if (isMemSelected())
		if (s.length() > 0) s = s.append(", ").append(getMsg("MEMORY_GB"));
		else s = s.append(getMsg("MEMORY_GB"));
	// Storage uses a different label when moving databases into a container.
	if (isStgSelected())
		if (s.length() > 0) s = s.append(", ").append(this.isDatabaseToContainer()?getMsg("STORAGE_SPACE_GB"): getMsg("DISK_STORAGE_GB")); 
		else s = s.append(this.isDatabaseToContainer()?getMsg("STORAGE_SPACE_GB"): getMsg("DISK_STORAGE_GB"));
	if (isDiskCntSelected())
		if (s.length() > 0) s = s.append(", ").append(getMsg("DISK_IO_COUNTSECOND")); 
		else s = s.append(getMsg("DISK_IO_COUNTSECOND"));
	if (isDiskMbSelected())
		if (s.length() > 0) s = s.append(", ").append(getMsg("DISK_IO_MBSECOND")); 
		else s = s.append(getMsg("DISK_IO_MBSECOND"));
	if (isNetSelected())
		if (s.length() > 0) s = s.append(", ").append(getMsg("NETWORK_IO_MBSECOND")); 
		else s = s.append(getMsg("NETWORK_IO_MBSECOND"));
	
	selection = s.toString();
	return selection;
}


//Retrieve selected Application Measurement Applicable dates from the plan row
public String getSelectedDayForReview(){
	
    PlanVORowImpl vr = (PlanVORowImpl)(Object)getViewObjRowImpl("PlanForTrainIterator");
    
    String selectedDay = vr.getApplicableDates();
    
    // Values other than the three known codes are shown as stored, untranslated. A null value
    // throws here.
    if (vr.getApplicableDates().equals("AllDays")) selectedDay = getMsg("DAYS_ALLDAYS");
    else if (vr.getApplicableDates().equals("Weekdays")) selectedDay = getMsg("DAYS_WEEKDAYS");
    else if (vr.getApplicableDates().equals("Weekends")) selectedDay = getMsg("DAYS_WEEKENDS");
    
	return selectedDay;
}


//Retrieve App Measurement Algorithm Selection (Aggregation Method)
public String getSelectedAggregationForReview(){
	
    PlanVORowImpl vr = (PlanVORowImpl)(Object)getViewObjRowImpl("PlanForTrainIterator");
    
    String selectedAgg = vr.getAggregationMethod();
    
    // Each stored aggregation code maps to a strategy label, running from Average (aggressive) to
    // MaximumNonHourly (ultra conservative); unknown codes are shown as stored.
    if (vr.getAggregationMethod().equals("Average")) selectedAgg = getMsg("ALGORITHM_AGGRESSIVE");
    else if (vr.getAggregationMethod().equals("80_percentile")) selectedAgg = getMsg("ALGORITHM_MEDIUM");
    else if (vr.getAggregationMethod().equals("Maximum")) selectedAgg = getMsg("ALGORITHM_CONSERVATVIE");
    else if (vr.getAggregationMethod().equals("MaximumNonHourly")) selectedAgg = getMsg("ALGORITHM_ULTRA_CONSERVATVIE");
    
	return selectedAgg;
}


//Retrieve App Measurement Time Granularity Selection
public String getSelectedGranularityForReview(){
	
    PlanVORowImpl vr = (PlanVORowImpl)(Object)getViewObjRowImpl("PlanForTrainIterator");
    
    String selectedMeasurement = vr.getUsageMeasurement();

	return selectedMeasurement;
}


//Retrieve App Measurement Data Range from the plan row
public String getSelectedDataRangeForReview(){
	
    PlanVORowImpl vr = (PlanVORowImpl)(Object)getViewObjRowImpl("PlanForTrainIterator");
    
    String startDate = null;
    if (vr.getStartDate() == null) startDate = getMsg("EARLIEST_AVAILABLE");
    else startDate = vr.getStartDate().toString();
    
    String endDate = null;
    if (vr.getEndDate() == null) endDate = getMsg("LATEST_AVAILABLE");
    else endDate = vr.getEndDate().toString();
    
	// For example, with no start date and an end date, this gives DATE_RANGE filled with the
	// earliest-available message and that end date.
	return getFormattedMsg("DATE_RANGE", new Object[] { startDate, endDate });
}


//Required resource amounts for the review page
public String getCpuRequiredForReview(){
	return String.valueOf(m_rsc_cpuRequired);
}


public String getMemRequiredForReview(){
	return String.valueOf(m_rsc_memRequired);
}


public String getStgRequiredForReview(){
	return String.valueOf(m_rsc_stgRequired);
}


public String getDiskCntRequiredForReview(){
	return String.valueOf(m_rsc_diskCntRequired);
}


public String getDiskMbRequiredForReview(){
	return String.valueOf(m_rsc_diskMbRequired);
}


public String getNetRequiredForReview(){
	return String.valueOf(m_rsc_netRequired);
}


//Review selected property constraints
public String getSelectedPropertyConsForReview() {
	String result = null;

	if (m_cons_propChoices == null) result = getMsg("NONE");
	else {

		StringBuffer s = new StringBuffer();
		
		//Append first item without the comma
		s.append((String)m_codeHash.get(m_cons_propChoices[0]));
		
		for (int i=1; i < m_cons_propChoices.length; i ++){
			s.append(", ");
			s.append((String)m_codeHash.get(m_cons_propChoices[i]));
		}

    	result = s.toString();
    }
	return result;
}


//Review selected configuration constraints
public String getSelectedConfigurationConsForReview() {
	String result = null;

	if (m_cons_configChoices == null) result = getMsg("NONE");
	else {

		StringBuffer s = new StringBuffer();
		
		//Append first item without the comma
		s.append((String)m_codeHash.get(m_cons_configChoices[0]));
		
		for (int i=1; i < m_cons_configChoices.length; i ++){
			s.append(", ");
			s.append((String)m_codeHash.get(m_cons_configChoices[i]));
		}

    	result = s.toString();
    }
		
	return result;
}


//Review selected exclusive constraints
public String getSelectedExclusiveConsForReview() {
	String result = null;

	if (m_cons_exclusiveChoices == null) result = getMsg("NONE");
	else {

		StringBuffer s = new StringBuffer();
		
		//Append first item without the comma
		s.append((String)m_codeHash.get(m_cons_exclusiveChoices[0]));
		
		for (int i=1; i < m_cons_exclusiveChoices.length; i ++){
			s.append(", ");
			s.append((String)m_codeHash.get(m_cons_exclusiveChoices[i]));
		}

    	result = s.toString();
    }
		
	return result;
}


//Retrieve existing Target Server Type information
public String getSelectedTargetServerTypeForReview() {

	String targetServer = null;
	targetServer = ConsoleAMImpl.getServerLayerType(isNewServerSelected(), (isOracleServerSelected() || isOracleComputeCloudSelected()), isOciDatabaseADBSSelected(), this.getTemplateName());

	return targetServer;
	
}


//Retrieve existing Target Storage Unit
public String getSelectedTargetStorageUnitForReview() {
	return m_storageUnitDisplayName;
}


//Retrieve existing or new Target Database Unit type information
public String getSelectedTargetDatabaseTypeForReview() {

	String targetDatabase = null;
	targetDatabase = ConsoleAMImpl.getDatabaseLayerType(this.isNewServerSelected(), "containerdb".equals(this.getDestinationDbArch()), "rac".equals(this.getDbclusterTypeSelection()), this.isOciDatabaseADBSSelected(), this.getNumInstances());

	return targetDatabase;
	
}


  //Retrieve existing or new Target Server Type information
  public String getSelectedTargetServerType() {

    if (isNewServerSelected()) {
      if (isOracleServerSelected()) {
        return "NewOracle"; 
      } else if (isOracleComputeCloudSelected()) {
        return "NewOracleComputeCloud";
      } 
      return "NewGeneric";
    } 
    return "Existing";

  }


/////Functionality to help display all the selected constraints in the Review page 

private boolean isPropertyConsSelected(String itemID){

	boolean result = false;
	
	if (m_cons_propChoices == null) return result;
	else {
   		for (int i=0; i < m_cons_propChoices.length; i ++){
   			if (itemID.equals(m_cons_propChoices[i])){
   				result = true;
   				break;
   			}
   		}
    }
    
	return result;
}


private boolean isConfigConsSelected(String itemID){

	boolean result = false;
	
	if (m_cons_configChoices == null) return result;
	else {
   		for (int i=0; i < m_cons_configChoices.length; i ++){
   			if (itemID.equals(m_cons_configChoices[i])){
   				result = true;
   				break;
   			}
   		}
    }

	return result;
	
}


private boolean isExclusiveConsSelected(String itemID){

	boolean result = false;
	
	if (m_cons_exclusiveChoices == null) return result;
	else {
   		for (int i=0; i < m_cons_exclusiveChoices.length; i ++){
   			if (itemID.equals(m_cons_exclusiveChoices[i])){
   				result = true;
   				break;
   			}
   		}
    }

	return result;
	
}


//Property Constraints
public boolean isPropDepartmentSelected(){
	return (isDatabaseToContainer())?isPropertyConsSelected("8226"): isPropertyConsSelected("8024");
	}


public boolean isPropLifecycleSelected(){
	return (isDatabaseToContainer())?isPropertyConsSelected("8227"): isPropertyConsSelected("8025");
	}


public boolean isPropLocationSelected(){
	return (isDatabaseToContainer())?isPropertyConsSelected("8228"): isPropertyConsSelected("8026");
	}


public boolean isPropAppCategorySelected(){
	return isPropertyConsSelected("8027");
	}


public boolean isPropServerRoleSelected(){
	return isPropertyConsSelected("8028");
	}


//Configuration Constraints
public boolean isConfigCpuVendorSelected(){
	return isConfigConsSelected("8007");
	}


public boolean isConfigCpuNameSelected(){
	return isConfigConsSelected("8008");
	}


public boolean isConfigSystemVendorSelected(){
	return isConfigConsSelected("8016");
	}


public boolean isConfigSystemConfigSelected(){
	return isConfigConsSelected("8017");
	}


public boolean isConfigDomainSelected(){
	// Domain and OS name also switch IDs for container database moves.
	return isConfigConsSelected((isDatabaseToContainer())?"8254":"8018");
	}


public boolean isConfigOsNameSelected(){
	return isConfigConsSelected((isDatabaseToContainer())?"8252":"8022");
	}


public boolean isDbVersionSelected(){
	return isConfigConsSelected("8255");
	}


public boolean isDbEditionSelected(){
	return isConfigConsSelected("8256");
	}


//Exclusive Constraints
public boolean isAssocRacNodeSelected(){
	return isExclusiveConsSelected("1000");
	}


public boolean isAssocDgNodeSelected(){
	return isExclusiveConsSelected("1004");
	}


public boolean isAssocClusterServerSelected(){
	return isExclusiveConsSelected("1001");
	}


public boolean isDataGuardDatabasesSelected(){
	return isExclusiveConsSelected("8258");
}

/**
 * Runs the compatibility analysis before querying, so the preview view objects read its results.
 * Both queries are bound to the current plan row's IDs, and the parent query also uses the project
 * benchmark.
 */
public void doCompAnalysisListener(PopupFetchEvent popupFetchEvent) 
  {
    if (m_log.isFinerEnabled()) m_log.entering(PlanCreationTrainBean.class.getName(), "doCompAnalysisListener");
    
    String toReorder = null;
    
    doCompAnalysis(toReorder);
    
    ApplicationModuleImpl am = (ApplicationModuleImpl)getApplicationModule("PlanForTrainIterator");
    PlanVORowImpl vr = (PlanVORowImpl)(Object)getViewObjRowImpl("PlanForTrainIterator");
    oracle.jbo.domain.Number plan_id = vr.getPlanId();
    oracle.jbo.domain.Number project_id = vr.getProjectId();
    
    // Populate the view objects that we have set up for the incompatabilities popup.
    ViewObject vo = getViewObjImpl("PreviewIncompatibilities2Iterator", "PreviewIncompatibilities2");
    vo.setNamedWhereClauseParam("plan_id", plan_id );
    vo.setNamedWhereClauseParam("project_id", project_id );
    vo.setNamedWhereClauseParam("benchmark", m_projectBenchmark);
    vo.executeQuery();
    
    ViewObject vochild = getViewObjImpl("PreviewIncompatibilitiesChild2Iterator", "PreviewIncompatibilitiesChild2");
    vochild.setNamedWhereClauseParam("plan_id", plan_id );
    vochild.executeQuery();
    Row row = vo.first();
    // Moves both row sets to their first row so the popup opens at the top.
    vochild.first();
    
    // Set up the name of the target used for the analysis.
    if (row != null)
    {
        // A row with a null TargetName throws a NullPointerException here.
        String target_name = row.getAttribute("TargetName").toString();
        Object[] replacement = { target_name }; 
        incompatibilityservername  = getFormattedMsg(isDatabaseToContainer()?"INCOMPATIBILITY_MATRIX_TARGET_DB":"INCOMPATIBILITY_MATRIX_TARGET" , replacement);
    }
    else
        incompatibilityservername  = getFormattedMsg(isDatabaseToContainer()? "INCOMPATIBILITY_MATRIX_DB":"INCOMPATIBILITY_MATRIX" , null);
    if (m_log.isFinerEnabled()) m_log.exiting(PlanCreationTrainBean.class.getName(), "doCompAnalysisListener");
  }


 public void prepareTargetSelector(ActionEvent ae)
 {

   // A fresh selector bean is made on each launch, so filters and selections from an earlier
   // launch do not carry over.
   m_targetSelectorUIBean = new TargetSelectorUIBean();

   if (m_log.isFinerEnabled())
   {
     m_log.entering(PlanCreationTrainBean.class.getName(), "prepareTargetSelector", new Object[0]);
   }

   UIXCommand source = (UIXCommand)ae.getSource();
   ApplicationModuleImpl am = (ApplicationModuleImpl)getApplicationModule("PlanForTrainIterator");
   PlanVORowImpl vr = (PlanVORowImpl)getViewObjRowImpl("PlanForTrainIterator");

   List<AbstractTargetFilter> hiddenFilters = new ArrayList<AbstractTargetFilter>();


    oracle.jbo.domain.Number plan_id = vr.getPlanId();
      oracle.jbo.domain.Number project_id = vr.getProjectId();
      // The association filter group is built only when the plan is tied to targets and is not
      // database-to-container.
      if (m_is_associated_with_targets && !isDatabaseToContainer())
     {
       SelectOneTargetFilterGroup associationFilterGroup = new SelectOneTargetFilterGroup();
       List<AbstractTargetFilter> selectedassociationFilters = new ArrayList<AbstractTargetFilter>();
       ResourceCapUsedPoolByIdVOImpl vo = null;
      vo = (ResourceCapUsedPoolByIdVOImpl)getViewObjImpl("ResourceCapUsedPoolByIdForTrainIterator", "ResourceCapUsedPoolByIdForTrain");
      vo.setNamedWhereClauseParam("p_project_ID", project_id);
      vo.executeQuery();
      // Adds one filter per server pool used by the project; each call marks the current filter as
      // selected, so the last pool read stays selected.
      while (vo.hasNext())
       {
         Row row = vo.next();
          String name = row.getAttribute("ServerPool").toString();
         String query = "select distinct original_target_guid from emct_cpa_scope_assocs where upper(associated_target_name) LIKE upper(?)";
         SQLTargetFilter filter = new SQLTargetFilter(query);
         List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
         bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, name));
         filter.setBindVariables(bvn);
         filter.setDisplayName(name);
         associationFilterGroup.setSelectedTargetFilter(filter);
         selectedassociationFilters.add(filter);
      }

  associationFilterGroup.setTargetFilters(selectedassociationFilters);
      // P2P plans label the group as database machines; every other consolidation type labels it
      // as VM server pools.
      if (m_consolidation_type.equals("P2P"))
        associationFilterGroup.setDisplayName(TargetMetricUtil.getLocalizedTargetTypeLabel("oracle_dbmachine"));
      else
        associationFilterGroup.setDisplayName(TargetMetricUtil.getLocalizedTargetTypeLabel("oracle_vm_server_pool"));

      List<AbstractTargetFilterGroup> filterGroups = new ArrayList<AbstractTargetFilterGroup>();

      filterGroups.add(associationFilterGroup);

      m_targetSelectorUIBean.getSearchBean().setFilterGroups(filterGroups);

    }

   if (m_log.isFineEnabled())
     m_log.fine("plan_id: " + plan_id);

   String destFilterSql = null;

   // Hidden filter that limits the selector to the plan's destination targets
   List<TargetFilterBindVariable> bv = new ArrayList<TargetFilterBindVariable>();
   if (isDatabaseToContainer())
    {
      // The first branch takes destinations that name a server pool and resolves the pool to its
      // target; the second takes destinations with no pool and resolves the destination target
      // itself.
      destFilterSql = "SELECT DISTINCT t.target_guid\n" +
                      "  FROM emct$cpa_rpt_destinations d, gc$target t\n" +
                      " WHERE d.server_pool = t.target_name \n" +
                      "   AND d.server_pool_target_type = t.target_type\n" +
                      "   AND d.project_id = ?\n" +
                      "UNION ALL\n" +
                      "SELECT t.target_guid\n" +
                      "  FROM emct$cpa_rpt_destinations d, gc$target t\n" +
                      " WHERE d.server_pool IS NULL\n" +
                      "   AND d.target_name = t.target_name\n" +
                      "   AND d.target_type = t.target_type\n" +
                      "   AND d.project_id = ?";
      // The destination query has two placeholders, one in each branch of the UNION ALL, so the
      // project id is bound twice and in that order.
      bv.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.OBJECT, project_id));
      bv.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.OBJECT, project_id));
    }
    else
    {
      // Without a database-to-container plan, the selector is limited to the targets already
      // chosen for this plan.
      destFilterSql = "select distinct cat_target_guid from emct_cpa_targets_selected where plan_id=?";
      bv.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.OBJECT, plan_id));
    }

    SQLTargetFilter destinationFilter = new SQLTargetFilter(destFilterSql);
    destinationFilter.setBindVariables(bv);
    hiddenFilters.add(destinationFilter);
    m_targetSelectorUIBean.getSearchBean().setHiddenFilters(hiddenFilters);

    m_targetSelectorUIBean.setSimpleSearchFilters(1);
    m_targetSelectorUIBean.getSearchBean().setTargetTypes(m_targetTypes);
    m_targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(m_targetTypesToChooseFrom);
    m_targetSelectorUIBean.getSearchBean().setTargetName(m_targetName);
    // Single select applies to the selector dialog; the return handler still treats the result as
    // a list.
    m_targetSelectorUIBean.setSingleSelect(true);

    List<AbstractTargetSelectorColumn> columns = new ArrayList<AbstractTargetSelectorColumn>();
    for (TargetSelectorUIBean.TABLE_COLUMN c : m_standardColumns)
    {
      TargetSelectorColumn col = new TargetSelectorColumn(c.getDisplayName(), c);
      columns.add(col);
    }
    if (m_log.isFineEnabled())
    {
      m_log.fine("m_targetTypes: " + m_targetTypes);
      m_log.fine("m_targetTypesToChooseFrom: " + m_targetTypesToChooseFrom);
      m_log.fine("m_targetName: " + m_targetName);
      m_log.fine("m_standardColumns: " + m_standardColumns);
    }
    m_targetSelectorUIBean.setColumns(columns);
    TargetSelectorUtils.setTargetSelectorParameters(m_targetSelectorUIBean);

    if (m_log.isFinerEnabled())
    {
      m_log.exiting(PlanCreationTrainBean.class.getName(), "prepareTargetSelector");
    }
  }


  public boolean isIncludeCustomFilters()
  {

    return includeCustomFilters;
  }


  public void returnFromTargetSelector(ReturnEvent returnEvent)
  {

    if (m_log.isFinerEnabled())
    {
      m_log.entering(PlanCreationTrainBean.class.getName(), "returnFromTargetSelector", new Object[0]);
    }
    // The returned bean replaces the one built in prepareTargetSelector, so later reads see the
    // user's choices.
    TargetSelectorUIBean ret = (TargetSelectorUIBean)returnEvent.getReturnValue();
    m_targetSelectorUIBean = ret;

    List<TargetSelectorTarget> targets = m_targetSelectorUIBean.getSelectedTargets();
    // A null selection, such as a cancelled dialog, leaves every mapping row unchanged.
    if (targets == null) return;

    // At most 50 selected targets are accepted; beyond that an error dialog is shown and no
    // mapping row is changed.
    if (targets.size() > 50) {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, getFormattedMsg("MANUAL_MAPPING_ERROR", null), null);
      return;
    }

    RowKeySet rks = m_servermappingtable.getSelectedRowKeys();
    Iterator itr = rks.iterator();

    ViewObject vo1 = getViewObjImpl("DestinationServerName1Iterator", "DestinationServerName1");
    // Every selected row of the mapping table receives the same selection, so one pick can map
    // many rows at once.
    while (itr.hasNext())
    {
      Object key = itr.next();
      m_servermappingtable.setRowKey(key);
      Object o = m_servermappingtable.getRowData();
      JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)o;
      Row row = rowData.getRow();
      String names = "";
      String guids = "";
      // Builds parallel comma-separated lists in selection order, so the nth name matches the nth
      // GUID; for targets A and B this gives "A,B" and "guidA,guidB" with no trailing comma.
      for (int i=0;i<targets.size();i++) {
         names = names + targets.get(i).getTargetName();
         guids = guids + targets.get(i).getTargetGUID();
         if (i < targets.size()-1) {
           names = names + ",";
           guids = guids + ",";
        }
      }

      row.setAttribute("TargetServerName", guids);

      // Only the first selected target is used to look up the server name shown in brackets, even
      // when several targets were chosen.
      String guid = targets.get(0).getTargetGUID();
      String name = targets.get(0).getTargetName();
       if (m_log.isFineEnabled()) {
        m_log.fine("guid: " + guid);
         }

     vo1.setNamedWhereClauseParam("target_guid", guid);
     vo1.executeQuery();
     Row namerow = vo1.first();

      if (m_log.isFineEnabled()) {
      m_log.fine("name: " + name);
         }

      // When the GUID has no server row, the destination shows only the target names.
      if (namerow != null) {
      String server_name = namerow.getAttribute("ServerName").toString();
         if (m_log.isFineEnabled()) {
            m_log.fine("server_name: " + server_name);}
      row.setAttribute("DestServer", names + "(" + server_name + ")");
      }
      else {
         row.setAttribute("DestServer", names);
      }

      // A row remapped twice is kept once, so the manual mapping list shows each row a single time
      // with its latest destination.
      if(!m_mapped_rows.contains(row)) {
          m_mapped_rows.add(row);
      }

    }

    // Repaints the mapping table so the new destination values appear without a full page refresh.
    RequestContext.getCurrentInstance().addPartialTarget(m_servermappingtable);

    if (m_log.isFinerEnabled())
    {
      m_log.exiting(PlanCreationTrainBean.class.getName(), "returnFromTargetSelector");
    }
  }


  public void setM_servermappingtable(RichTable m_servermappingtable) {
    this.m_servermappingtable = m_servermappingtable;
  }


  public RichTable getM_servermappingtable() {
    return m_servermappingtable;
  }



  public void previewincompatibilitieslistener(SelectionEvent selectionEvent) {
    DCBindingContainer bc = getDCBindingContainer();
    DCIteratorBinding iter = bc.findIteratorBinding("PreviewIncompatibilities2Iterator");

    // The clicked row is made current first; without this the iterator would still point at the
    // previously selected row.
    AdfUtil.invokeEL("#{bindings.PreviewIncompatibilities2.collectionModel.makeCurrent}", new Class[]{SelectionEvent.class},
                     new Object[]{selectionEvent});

    Row r = iter.getCurrentRow();

    String target_name = r.getAttribute("TargetName").toString();

    if (m_log.isFineEnabled()) { m_log.fine("previewincompatibilitieslistener::target_name: " + target_name); }

    Object[] replacement = new Object[]{target_name};

    // The message key depends on the plan kind, and the target name fills the message's
    // placeholder.
    incompatibilityservername =
       getFormattedMsg(isDatabaseToContainer() ? "INCOMPATIBILITY_MATRIX_TARGET_DB" : "INCOMPATIBILITY_MATRIX_TARGET",
                     replacement);
  }


  public void setPcTable(RichTable table) {
    this.m_pcTable = table;
  }


  public RichTable getPcTable() {
    return m_pcTable;
  }


  public void setIncompatibilityservername(String incompatibilityservername) {
    this.incompatibilityservername = incompatibilityservername;
  }


  public String getIncompatibilityservername() {
    return incompatibilityservername;
  }


  /**
   * True once at least one row has been mapped through the target selector.
   */
  public boolean isAnyManualMapping() {
    if (m_mapped_rows.size() == 0) {
    return false;
    }
    else {
      return true;
    }
  }


  /**
   * Rebuilds the list each time the popup opens, as pairs of {target name, destination server} in
   * the order the rows were first mapped.
   */
  public void showManualMapping(PopupFetchEvent popupFetchEvent) throws CloneNotSupportedException {

    m_manualMappingList.clear();

    String row[] = null;
    Row row1 = null;
    for (int i=0; i<m_mapped_rows.size(); i++) {
      row1 = (Row)m_mapped_rows.get(i);
      row = new String[2];
      row[0] = (String)row1.getAttribute("TargetName");
      row[1] = (String)row1.getAttribute("DestServer");
      m_manualMappingList.add(row);
    }


  }


  /**
   * Empties the popup list when the dialog closes; the mapped rows themselves are kept.
   */
  public void returnFromManualMappingDialog(DialogEvent dialogEvent) {
    m_manualMappingList.clear();
  }


  /**
   * For database-to-container plans on the resources step, existing servers count only when some
   * destination exists; otherwise the flag is returned as is.
   */
  public boolean isExistingServersExisted()
  {
     if (m_hasExistingServers && isResourcesStep() && isDatabaseToContainer()) {
       return hasAnyDestination();
     }
     return m_hasExistingServers;
   }

   public boolean isVSNodeAvailableForVSP() {
      return m_hasVSNodeForVSP;
   }


  /**
   * Builds the XML template of the consolidation plan from the plan row and the selected
   * resources, constraints and targets, and writes it as UTF-8 to the given stream.
   */
  public void saveTemplate(FacesContext context, OutputStream out) throws IOException {
    if (m_log.isFinerEnabled()) {
      m_log.entering(PlanCreationTrainBean.class.getName(), "saveTemplate", new Object[0]);
    }

    ApplicationModuleImpl am = (ApplicationModuleImpl) this.getApplicationModule("PlanForTrainIterator");
    PlanVORowImpl vr = (PlanVORowImpl) this.getViewObjRowImpl("PlanForTrainIterator");

    // Plan id and project id must be non-null on the current row, or toString throws before any
    // output is written.
    String plan_id = vr.getPlanId().toString();
    String plan_name = vr.getPlanName();
    String plan_desc = vr.getDescription();
    String project_id = vr.getProjectId().toString();
    // The creation date records when the template is saved, not when the plan was created.
    String creation_date = oracle.jbo.domain.Date.getCurrentDate().toString();
    String start_date = null;
    if (vr.getStartDate() != null) {
      start_date = vr.getStartDate().toString();
    }
    String end_date = null;
    if (vr.getEndDate() != null) {
      end_date = vr.getEndDate().toString();
    }
    String cons_type = getConsolidation_type();
    String aggr_meth = vr.getAggregationMethod();
    // The granularity is derived from the aggregation method, so both are written from the same
    // row value.
    String gran = getUsageMeasurement(aggr_meth);
    // Yes/No strings are what the UseFewestTargets and BalanceLoadOnAllTargets attributes expect.
    String usefewest = "No";
    if (this.isUseFewestSelected()) {
      usefewest = "Yes";
    }
    String balanceload = "No";
    if (this.isUseMostSelected()) {
      balanceload = "Yes";
    }

    String cpuSpeed = null;
    String cpuEnabledCores = null;
    String cpuEnabledChips = null;
    String cpuThreads = null;
    String cpuPrimaryCache = null;

    // Optional CPU details stay null when unset and are later written as empty attributes.
    if (m_cpuSpeed != null)
    {
      cpuSpeed = m_cpuSpeed.toString();
    }
    if (m_cpuEnabledCores != null)
    {
      cpuEnabledCores = m_cpuEnabledCores.toString();
    }
    if (m_cpuEnabledChips != null)
    {
      cpuEnabledChips = m_cpuEnabledChips.toString();
    }
    if (m_cpuThreads != null)
    {
      cpuThreads = m_cpuThreads.toString();
    }
    if (m_cpuPrimaryCache != null)
    {
      cpuPrimaryCache = m_cpuPrimaryCache.toString();
    }

    // The check keeps the string concatenations from running when fine logging is off.
    if (m_log.isFineEnabled()) {
      m_log.fine("plan_id:" + plan_id);
      m_log.fine("plan_name:" + plan_name);
      m_log.fine("plan_desc:" + plan_desc);
      m_log.fine("project_id:" + project_id);
      m_log.fine("creation_date:" + creation_date);
      m_log.fine("start_date:" + start_date);
      m_log.fine("end_date:" + end_date);
      m_log.fine("cons_type:" + cons_type);
      m_log.fine("aggr_meth:" + aggr_meth);
      m_log.fine("gran:" + gran);
      m_log.fine("usefewest:" + usefewest);
      m_log.fine("balanceload:" + balanceload);
      m_log.fine("cpuSpeed:" + cpuSpeed);
      m_log.fine("cpuEnabledCores:" + cpuEnabledCores);
      m_log.fine("cpuEnabledChips:" + cpuEnabledChips);
      m_log.fine("cpuThreads:" + cpuThreads);
      m_log.fine("cpuPrimaryCache:" + cpuPrimaryCache);
      m_log.fine("m_cpuVendor:" + m_cpuVendor);
      m_log.fine("m_cpuName:" + m_cpuName);
    }

    // the free-text name and description are escaped for use in XML attributes
    String xml_plan_name = plan_name == null ? null : plan_name.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    // A null description stays null and ends up as an empty attribute through the "null"
    // replacement before writing.
    String xml_plan_desc = plan_desc == null ? null : plan_desc.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");

    // The template is built as one string and written only at the end, so a failure part way
    // through writes nothing to the stream.
    String temxml = "<?xml version=\"1.0\"?>\n";

    temxml += "<ConsolidationPlanTemplate name=\"" + xml_plan_name + "\" description=\"" + xml_plan_desc + "\" version=\"11.2.0.1\">\n";

    // Plan Attributes

    temxml += "<PlanAttributes>\n";
    temxml += "<attr name=\"PlanID\" value=\"" + plan_id + "\"/>\n";
    temxml += "<attr name=\"ProjectID\" value=\"" + project_id + "\"/>\n";
    temxml += "<attr name=\"ConsolidationType\" value=\"" + cons_type + "\"/>\n";
    temxml += "<attr name=\"CreationDate\" value=\"" + creation_date + "\"/>\n";
    temxml += "</PlanAttributes>\n";

    // Resources

    temxml += "<Resources>\n";

    temxml += "<Measurement>\n";
    temxml += "<attr name=\"ApplicableDays\" value=\"" + getSelectedDayForReview() + "\"/>\n";
    temxml += "<attr name=\"AggregationMethod\" value=\"" + aggr_meth + "\"/>\n";
    temxml += "<attr name=\"Granularity\" value=\"" + gran + "\"/>\n";
    temxml += "<attr name=\"StartDate\" value=\"" + start_date + "\"/>\n";
    temxml += "<attr name=\"EndDate\" value=\"" + end_date + "\"/>\n";
    temxml += "</Measurement>\n";

    if (isCpuSelected()) {
      int order = 1;
      // For P2V plans CPU and memory swap importance, memory becoming order 1 and CPU order 2; all
      // other types keep CPU first.
      if (cons_type.equals("P2V"))
        order = 2;
      // The resource code depends on whether the plan is database to database; the other resources
      // follow the same pairing, except network, which always uses one code.
      temxml += "<Name Code=\"" + (isDatabaseToDatabase() ? 8101 : 8055) + "\" ImportanceOrder=\"" + order + "\" MaxTargetUtil=\"" + getCpuPct() + "\" MaxTargetUtilPctFlag=\"1\">CPU (SPEC rate)</Name>\n";
    }

    if (isMemSelected()) {
      int order = 2;
      // This mirrors the CPU rule above, so the two entries never share the same ImportanceOrder.
      if (cons_type.equals("P2V"))
        order = 1;
      temxml += "<Name Code=\"" + (isDatabaseToDatabase() ? 8102 : 8056) + "\" ImportanceOrder=\"" + order + "\" MaxTargetUtil=\"" + getMemPct() + "\" MaxTargetUtilPctFlag=\"1\">Memory (GB)</Name>\n";
    }

    if (isStgSelected()) {
      temxml += "<Name Code=\"" + (isDatabaseToDatabase() ? 8259 : 8004) + "\" ImportanceOrder=\"3\" MaxTargetUtil=\"" + getStgPct() + "\" MaxTargetUtilPctFlag=\"1\">";
      // Only the label text differs between database to container plans and the rest; the code
      // still follows the database to database test.
      if (isDatabaseToContainer()) {
        temxml += "Storage Space (GB)";
      }
      else {
        temxml += "Disk Storage (GB)";
      }
      temxml += "</Name>\n";
    }

    if (isDiskCntSelected()) {
      temxml += "<Name Code=\"" + (isDatabaseToDatabase() ? 8105 : 8002) + "\" ImportanceOrder=\"4\" MaxTargetUtil=\"" + getDiskCnt() + "\" MaxTargetUtilPctFlag=\"1\">Disk I/O (Request/Second)</Name>\n";
    }

    if (isDiskMbSelected()) {
      temxml += "<Name Code=\"" + (isDatabaseToDatabase() ? 8104 : 8003) + "\" ImportanceOrder=\"5\" MaxTargetUtil=\"" + getDiskMb() + "\" MaxTargetUtilPctFlag=\"1\">Disk I/O (MB/Second)</Name>\n";
    }

    if (isNetSelected()) {
      temxml += "<Name Code=\"8005\" ImportanceOrder=\"6\" MaxTargetUtil=\"" + getNetMb() + "\" MaxTargetUtilPctFlag=\"1\">Network I/O (MB/Second)</Name>\n";
    }

    temxml += "</Resources>\n";

    // Constraints

    temxml += "<Constraints>\n";

    if (m_cons_propChoices != null) {
      for (int i = 0; i < m_cons_propChoices.length; i++) {
        // Unknown codes in the choice arrays are skipped silently, and a code that appears twice
        // is written twice.
        if (m_cons_propChoices[i].equals("8024")) {
          temxml += "<Name Code=\"8024\" Type=\"compatible\" ItemType=\"attribute\" ItemCategory=\"property\">Department</Name>\n";
        } else if (m_cons_propChoices[i].equals("8025")) {
          temxml += "<Name Code=\"8025\" Type=\"compatible\" ItemType=\"attribute\" ItemCategory=\"property\">Lifecyle Status</Name>\n";
        } else  if (m_cons_propChoices[i].equals("8026")) {
          temxml += "<Name Code=\"8026\" Type=\"compatible\" ItemType=\"attribute\" ItemCategory=\"property\">Location</Name>\n";
        } else  if (m_cons_propChoices[i].equals("8027")) {
          temxml += "<Name Code=\"8027\" Type=\"compatible\" ItemType=\"attribute\" ItemCategory=\"property\">Application Category</Name>\n";
        } else  if (m_cons_propChoices[i].equals("8028")) {
          temxml += "<Name Code=\"8028\" Type=\"compatible\" ItemType=\"attribute\" ItemCategory=\"property\">Server Role</Name>\n";
        } else  if (m_cons_propChoices[i].equals("8226")) {
          temxml += "<Name Code=\"8226\" Type=\"compatible\" ItemType=\"attribute\" ItemCategory=\"property\">Department</Name>\n";
        } else  if (m_cons_propChoices[i].equals("8227")) {
          temxml += "<Name Code=\"8227\" Type=\"compatible\" ItemType=\"attribute\" ItemCategory=\"property\">Lifecyle Status</Name>\n";
        } else if (m_cons_propChoices[i].equals("8228")) {
            temxml += "<Name Code=\"8228\" Type=\"compatible\" ItemType=\"attribute\" ItemCategory=\"property\">Location</Name>\n";
        }
      }
    }

    if (m_cons_configChoices != null) {
      for (int i = 0; i < m_cons_configChoices.length; i++) {
        if (m_cons_configChoices[i].equals("8007")) {
          temxml += "<Name Code=\"8007\" Type=\"compatible\" ItemType=\"attribute\" ItemCategory=\"config\">CPU Vendor</Name>\n";
        } else if (m_cons_configChoices[i].equals("8008")) {
          temxml += "<Name Code=\"8008\" Type=\"compatible\" ItemType=\"attribute\" ItemCategory=\"config\">CPU Name</Name>\n";
        } else if (m_cons_configChoices[i].equals("8016")) {
          temxml += "<Name Code=\"8016\" Type=\"compatible\" ItemType=\"attribute\" ItemCategory=\"config\">System Vendor</Name>\n";
        } else if (m_cons_configChoices[i].equals("8017")) {
            temxml += "<Name Code=\"8017\" Type=\"compatible\" ItemType=\"attribute\" ItemCategory=\"config\">System Configuration</Name>\n";
          } else if (m_cons_configChoices[i].equals("8018")) {
            temxml += "<Name Code=\"8018\" Type=\"compatible\" ItemType=\"attribute\" ItemCategory=\"config\">Domain</Name>\n";
          } else if (m_cons_configChoices[i].equals("8022")) {
            temxml += "<Name Code=\"8022\" Type=\"compatible\" ItemType=\"attribute\" ItemCategory=\"config\">Operating System</Name>\n";
          } else if (m_cons_configChoices[i].equals("8252")) {
            temxml += "<Name Code=\"8252\" Type=\"compatible\" ItemType=\"attribute\" ItemCategory=\"config\">Operating System</Name>\n";
          } else if (m_cons_configChoices[i].equals("8254")) {
            temxml += "<Name Code=\"8254\" Type=\"compatible\" ItemType=\"attribute\" ItemCategory=\"config\">Network Domain</Name>\n";
          } else if (m_cons_configChoices[i].equals("8255")) {
            temxml += "<Name Code=\"8255\" Type=\"compatible\" ItemType=\"attribute\" ItemCategory=\"config\">Database Version</Name>\n";
          } else if (m_cons_configChoices[i].equals("8256")) {
            temxml += "<Name Code=\"8256\" Type=\"compatible\" ItemType=\"attribute\" ItemCategory=\"config\">Database Edition</Name>\n";
          }
      }
    }

    // Exclusive constraints carry an empty ItemCategory, unlike the property and config entries.
    if (m_cons_exclusiveChoices != null) {
      for (int i = 0; i < m_cons_exclusiveChoices.length; i++) {
        if (m_cons_exclusiveChoices[i].equals("1000")) {
          temxml += "<Name Code=\"1000\" Type=\"exclusive\" ItemType=\"association\" ItemCategory=\"\">RAC Nodes</Name>\n";
        } else if (m_cons_exclusiveChoices[i].equals("1001")) {
          temxml += "<Name Code=\"1001\" Type=\"exclusive\" ItemType=\"association\" ItemCategory=\"\">Cluster Nodes</Name>\n";
        } else if (m_cons_exclusiveChoices[i].equals("8258")) {
            temxml += "<Name Code=\"8258\" Type=\"exclusive\" ItemType=\"association\" ItemCategory=\"\">Data Guard Primary and Standby Databases</Name>\n";
          }
      }
    }
    temxml += "</Constraints>\n";

    // Targets

    temxml += "<TargetsPlanning>\n";
    temxml += "<attr name=\"TargetServerType\" value=\"" + getSelectedTargetServerType() + "\"/>\n";
    temxml += "<attr name=\"UseFewestTargets\" value=\"" + usefewest + "\"/>\n";
    temxml += "<attr name=\"BalanceLoadOnAllTargets\" value=\"" + balanceload + "\"/>\n";

    // The constant strings are compared first so that a null server type matches neither branch
    // here; the NewGeneric test below calls equals on the value and throws on null.
    if ("NewOracle".equals(getSelectedTargetServerType())
        || "NewOracleComputeCloud".equals(getSelectedTargetServerType())) {
      temxml += "<TemplateSpecification>\n";
      temxml += "<attr name=\"TemplateTypeIndex\" value=\"" + m_template_type_index  + "\"/>\n";
      temxml += "<attr name=\"TemplateType\" value=\""      + m_template_type  + "\"/>\n";
      // The service type is written only for database to container plans on the compute cloud.
      if (isDatabaseToContainer() && isOracleComputeCloudSelected())
    	temxml += "<attr name=\"ServiceType\" value=\""  + this.getOciServiceTypeSelection() + "\"/>\n"; 
      // A null template id becomes an empty value through the later "null" replacement.
      temxml += "<attr name=\"TemplateID\" value=\""        + m_template_id + "\"/>\n";
      temxml += "</TemplateSpecification>\n";
    }
    else if (getSelectedTargetServerType().equals("NewGeneric")) {
      if (isCpuSelected()) {
        temxml += "<CPUSpecification>\n";
        temxml += "<attr name=\"SPECRate\" value=\"" + getTgtCpuSpec() + "\"/>\n";
        temxml += "<attr name=\"ResSpecRate\" value=\"" + this.getTgtReservedCpu() + "\"/>\n";
        temxml += "<attr name=\"CPUVendor\" value=\"" + m_cpuVendor + "\"/>\n";
        temxml += "<attr name=\"CPUName\" value=\"" + m_cpuName + "\"/>\n";
        temxml += "<attr name=\"CPUMHz\" value=\"" + cpuSpeed + "\"/>\n";
        temxml += "<attr name=\"CPUCores\" value=\"" + cpuEnabledCores + "\"/>\n";
        temxml += "<attr name=\"CPUChips\" value=\"" + cpuEnabledChips + "\"/>\n";
        temxml += "<attr name=\"CPUThreads\" value=\"" + cpuThreads + "\"/>\n";
        temxml += "<attr name=\"CPUPrimaryCacheMB\" value=\"" + cpuPrimaryCache + "\"/>\n";
        temxml += "</CPUSpecification>\n";
      }

      if (isMemSelected()) {
        temxml += "<MemorySpecification>\n";
        temxml += "<attr name=\"MemSizeGB\" value=\"" + getTgtMemGb() + "\"/>\n";
        temxml += "<attr name=\"ResMemSizeGB\" value=\"" + this.getTgtReservedMemGb() + "\"/>\n";
        temxml += "</MemorySpecification>\n";
      }

      if (isStgSelected()) {
        temxml += "<DiskStorageSpecification>\n";
        temxml += "<attr name=\"DiskSizeGB\" value=\"" + getTgtStgGb() + "\"/>\n";
        temxml += "</DiskStorageSpecification>\n";
      }

      if (isDiskCntSelected()) {
        temxml += "<DiskIOReqSpecification>\n";
        temxml += "<attr name=\"DiskIOReqPerSec\" value=\"" + getTgtDiskCnt() + "\"/>\n";
        temxml += "</DiskIOReqSpecification>\n";
      }

      if (isDiskMbSelected()) {
        temxml += "<DiskIOMBSpecification>\n";
        temxml += "<attr name=\"DiskIOMbPerSec\" value=\"" + getTgtDiskMb() + "\"/>\n";
        temxml += "</DiskIOMBSpecification>\n";
      }

      if (isNetSelected()) {
        temxml += "<NetworkIOMBSpecification>\n";
        temxml += "<attr name=\"NetworkIOMbPerSec\" value=\"" + getTgtNetMb() + "\"/>\n";
        temxml += "</NetworkIOMBSpecification>\n";
      }
    }

    // These attributes sit directly under TargetsPlanning and are not inside a specification
    // element; they are added whatever the target server type is.
    if (this.isDatabaseToDatabase()) {
      temxml += "<attr name=\"DatabaseArchitecture\" value=\"" + this.getDestinationDbArch() + "\"/>\n";
      temxml += "<attr name=\"DatabaseClusterType\" value=\"" + this.getDbclusterTypeSelection() + "\"/>\n";
      temxml += "<attr name=\"MinimumRACInstances\" value=\"" + this.getNumInstances() + "\"/>\n";
      if ((this.isOracleComputeCloudSelected()) && (this.isOciDatabaseADBSelected())) {
    	temxml += "<attr name=\"DestWorkloadType\" value=\"" + this.getDestWorkloadType() + "\"/>\n";
      }
    }

    if (this.isDatabaseToContainer()) {
      temxml += "<SharedStorageSpecification>\n";
      temxml += "<attr name=\"StorageTemplateID\" value=\"" + getStorageTemplateId() + "\"/>\n";
      // Per unit space, IOPS and bandwidth are written only for the generic storage template.
      if (ConsoleAMImpl.STORAGE_TEMPLATE_ID_GENERIC.equals(getStorageTemplateId()))
      {
        temxml += "<attr name=\"UsableStorageSpacePerUnit\" value=\"" + getStorageSpacePerUnit() + "\"/>\n";
        temxml += "<attr name=\"IOPSPerUnit\" value=\"" + getStorageDiskIopsPerUnit() + "\"/>\n";
        temxml += "<attr name=\"IOBandwidthPerUnit\" value=\"" + getStorageDiskIobwPerUnit() + "\"/>\n";
      }
      temxml += "<attr name=\"ASMRedundancy\" value=\"" + getStorageRedundancy() + "\"/>\n";
      temxml += "<attr name=\"TableCompressionType\" value=\"" + getCompressionTypeTable() + "\"/>\n";
      temxml += "<attr name=\"IndexCompressionType\" value=\"" + getCompressionTypeIndex() + "\"/>\n";
      temxml += "<attr name=\"LOBCompressionType\" value=\"" + getCompressionTypeLOB() + "\"/>\n";
      temxml += "<attr name=\"MaxTargetStorageSpaceUtilPct\" value=\"" + getStorageSpaceMaxPct() + "\"/>\n";
      temxml += "<attr name=\"MaxTargetIOPSUtilPct\" value=\"" + getStorageIOPSMaxPct() + "\"/>\n";
      temxml += "<attr name=\"MaxTargetIOBandwidthUtilPct\" value=\"" + getStorageIOBWMaxPct() + "\"/>\n";

      // The shared storage flag is left out entirely when it is unset, rather than written as an
      // empty value.
      if (getStorageShared() != null) {
        temxml += "<attr name=\"DestStorageShared\" value=\"" + getStorageShared() + "\"/>\n";
      }
      temxml += "</SharedStorageSpecification>\n";
    }

    temxml += "</TargetsPlanning>\n";
    temxml += "</ConsolidationPlanTemplate>\n";
    // Every concatenated value that was null prints as "null", so each attribute value written as
    // "null" becomes an empty string here; a plan name or description that is literally "null" is
    // emptied as well.
    temxml = temxml.replaceAll("\"null\"", "\"\"");
    // The writer is flushed but not closed, so the caller keeps ownership of the stream and must
    // close it.
    OutputStreamWriter w = new OutputStreamWriter(out, "UTF-8");

    w.write(temxml);
    w.flush();
    if (m_log.isFinerEnabled()) {
      m_log.exiting(PlanCreationTrainBean.class.getName(), "saveTemplate");
    }
  }


  public void setTemplate(String m_template)
  {
    this.m_template = m_template;
  }


  public String getTemplate()
  {
    return m_template;
  }


    public void resetMapping(ActionEvent actionEvent) {
        if (m_log.isFinerEnabled())
            m_log.entering(PlanCreationTrainBean.class.getName(),
                           "resetMapping",new Object[]{});
        PlanCreationAMImpl am =
            (PlanCreationAMImpl)getApplicationModule("PlanForTrainIterator");
        // This acts on every selected row. Each row goes back to automatic mapping and leaves the
        // mapped-row list, so later mapping logic treats it as unmapped.
        RowKeySet rks = m_servermappingtable.getSelectedRowKeys();       
        Iterator itr = rks.iterator();
        while (itr.hasNext()) {
            Object key= itr.next();
            // setRowKey moves the table's current row, so getRowData returns the data for this key
            // and not for the row shown before.
            m_servermappingtable.setRowKey(key);
            Object o = m_servermappingtable.getRowData();
            oracle.jbo.uicli.binding.JUCtrlHierNodeBinding rowData =
                (oracle.jbo.uicli.binding.JUCtrlHierNodeBinding)o;
            // A key whose row data cannot be resolved is skipped without any error.
            if (rowData != null) {
                Row row = rowData.getRow();
                row.setAttribute("DestServer",getMsg("AUTO_MAPPING"));
                row.setAttribute("TargetServerName",null);
                m_mapped_rows.remove(row);
            }
        }
        // The table is re-rendered through a partial page refresh, so the reset values show
        // without a full page submit.
        RequestContext.getCurrentInstance().addPartialTarget(m_servermappingtable);
        if (m_log.isFinerEnabled())
            m_log.exiting(PlanCreationTrainBean.class.getName(),
                          "resetMapping");
    }


    
    public void setCpu_spec_text(String cpu_spec_text) {
        this.cpu_spec_text = cpu_spec_text;
    }


    public String getCpu_spec_text() {
        String benchmark = (String) AdfUtil.evaluateExpression("#{pageFlowScope.spec_metric}",Object.class);
        // Plain core labels are used only when the project benchmark is exactly "none". Any other
        // value, null included, uses the benchmark-formatted label filled from
        // pageFlowScope.spec_metric.
        if(m_projectBenchmark!=null &&  "none".equals(m_projectBenchmark)) { 
            cpu_spec_text = isOciDatabaseADBS()?getMsg("CPU_USAGE_CORES"):getMsg("CPU_DEST_CORES");
        } else {
            Object[] replacement = new Object[1];
            replacement[0] = (String)AdfUtil.evaluateExpression("#{pageFlowScope.spec_metric}",Object.class);
            cpu_spec_text = getFormattedMsg("CPU_WITH_BENCHMARK",replacement);
        }
        return cpu_spec_text;
    }

    
    public String getResourceTypeInlineStyle() {
        String benchmark = (String) AdfUtil.evaluateExpression("#{pageFlowScope.spec_metric}",Object.class);
        // There is no indent only when the benchmark is exactly "none"; a null or any other
        // benchmark indents by 20px.
        if(m_projectBenchmark!=null &&  "none".equals(m_projectBenchmark)) { 
            return "padding-left: 0px;";
        } else {
            return "padding-left: 20px;";
        }
    }

    
    public void setCpu_capacity_spec_text(String cpu_capacity_spec_text) {
        this.cpu_capacity_spec_text = cpu_capacity_spec_text;
    }


    public String getCpu_capacity_spec_text() {
        // This differs from getCpu_spec_text in one case: a null benchmark also falls into the
        // formatted branch, because the literal is the receiver of equals.
        if("none".equals(m_projectBenchmark)) { 
            cpu_capacity_spec_text = getMsg("CPU_CAPACITY_CORES");
        } else {
            Object[] replacement = new Object[1];
            replacement[0] = (String)AdfUtil.evaluateExpression("#{pageFlowScope.spec_metric}",Object.class);
            cpu_capacity_spec_text = getFormattedMsg("CPU_CAPACITY_SPEC",replacement);
        }
        return cpu_capacity_spec_text;
    }


    public void setMin_required_cpu_spec_text(String min_required_cpu_spec_text) {
        this.min_required_cpu_spec_text = min_required_cpu_spec_text;
    }


    public String getMin_required_cpu_spec_text() {
        if("none".equals(m_projectBenchmark)) { 
            min_required_cpu_spec_text = getMsg("MIN_REQUIRED_CPU_CORES");
        } else {
            Object[] replacement = new Object[1];
            replacement[0] = (String)AdfUtil.evaluateExpression("#{pageFlowScope.spec_metric}",Object.class);
            min_required_cpu_spec_text = getFormattedMsg("MIN_REQUIRED_CPU_SPEC",replacement);
        }
        return min_required_cpu_spec_text;
    }


    public void setCpu_used_spec_text(String cpu_used_spec_text) {
        this.cpu_used_spec_text = cpu_used_spec_text;
    }


    /**
     * This label is always benchmark-formatted, whatever the project benchmark is.
     */
    public String getCpu_used_spec_text() {
        Object[] replacement = new Object[1];
        replacement[0] = (String)AdfUtil.evaluateExpression("#{pageFlowScope.spec_metric}",Object.class);
        cpu_used_spec_text = getFormattedMsg("CPU_USED_SPEC",replacement);
        return cpu_used_spec_text;
    }


    public void setCpu_requirement_spec_text(String cpu_requirement_spec_text) {
        this.cpu_requirement_spec_text = cpu_requirement_spec_text;
    }


    public String getCpu_requirement_spec_text() {
        Object[] replacement = new Object[1];
        replacement[0] = (String)AdfUtil.evaluateExpression("#{pageFlowScope.spec_metric}",Object.class);
        cpu_requirement_spec_text = getFormattedMsg("CPU_REQUIREMENT_SPEC",replacement);
        return cpu_requirement_spec_text;
    }


    public void setCpu_required_spec_text(String cpu_required_spec_text) {
        this.cpu_required_spec_text = cpu_required_spec_text;
    }


    public String getCpu_required_spec_text() {
        Object[] replacement = new Object[1];
        replacement[0] = (String)AdfUtil.evaluateExpression("#{pageFlowScope.spec_metric}",Object.class);
        cpu_required_spec_text = getFormattedMsg("CPU_REQUIRED_SPEC",replacement);
        return cpu_required_spec_text;
    }

    public Date getCurrentDate() {
        return m_currentDate;
    }

    
    public void setTemplateTypeChoice(RichSelectOneChoice templateType) {
        this.templateTypeChoice = templateType;
    }


    public RichSelectOneChoice getTemplateTypeChoice() {
        return templateTypeChoice;
    }


    public void setTemplateNameChoice(RichSelectOneChoice templateName) {
        this.templateNameChoice = templateName;
    }


    public RichSelectOneChoice getTemplateNameChoice() {
        return templateNameChoice;
    }


    public void setTemplateTypeIndex(Integer index) {
        m_template_type_index=index;
        m_log.fine("setTemplateTypeIndex():"+index);
    }


    public Integer getTemplateTypeIndex() {
        return m_template_type_index;
    }


    public void setTemplateName(String name) {
        // A null name is ignored, so the last non-null template name is kept.
        if (name != null)
            m_template_name=name;
    }


    public String getTemplateName() {
        return m_template_name;
    }


    public void setTemplateID(Number template_id) {
        m_template_id=template_id;
    }


    public Number getTemplateID() {
        return m_template_id;
    }

    

    public void setStorageTemplateId(Number value) {
        m_storageTemplateId = value;
    }


    public Number getStorageTemplateId() {
        return m_storageTemplateId;
    }

    
    public void setStorageTemplateNameNlsId(String value) {
        m_storageTemplateNameNlsId = value;
    }

    
    public String getStorageTemplateNameNlsId() {
        return m_storageTemplateNameNlsId;
    }

    
    public void setStorageSpacePerUnit(Number value) {
        m_storageSpacePerUnit = value;
    }

    
    public Number getStorageSpacePerUnit() {
        // The ASM_HIGH adjustment applies only to Oracle server or OCI database BM/VM
        // destinations, and only when a per-unit space is set. Every other case returns the stored
        // value unchanged, which may be null.
        if (   (this.isOracleServerSelected() || this.isOciDatabaseBmOrVm())
            && m_storageSpacePerUnit != null
            && "ASM_HIGH".equals(getStorageRedundancy())) {
            // Under ASM high redundancy, an explicit high-redundancy capacity wins; otherwise the
            // normal per-unit space is scaled to two thirds, e.g. 300 becomes 600 after
            // multiply(2) and then 200 after divide(3). The multiply runs before the divide, so
            // integral values lose less to rounding.
            return (m_storageSpaceAsmHighPerUnit == null) ? m_storageSpacePerUnit.multiply(2).divide(3) : m_storageSpaceAsmHighPerUnit;
        } else {
            return m_storageSpacePerUnit;
        }
    }


    public void setStorageSpaceAsmHighPerUnit(Number value) {
        m_storageSpaceAsmHighPerUnit = value;
    }

    
    public Number getStorageSpaceAsmHighPerUnit() {
        return m_storageSpaceAsmHighPerUnit;
    }


    public void setStorageTemplateIdOld(Number value) {
        m_storageTemplateIdOld = value;
    }

    
    public Number getStorageTemplateIdOld() {
        return m_storageTemplateIdOld;
    }


    public void setStorageUnitConfirmationOutputText(RichOutputText value) {
        m_storageUnitConfirmationOutputText = value;
    }


    public RichOutputText getStorageUnitConfirmationOutputText() {
        return m_storageUnitConfirmationOutputText;
    }

    
    public void setStorageUnitConfirmationPopup(RichPopup value) {
        m_storageUnitConfirmationPopup = value;
    }

    
    public RichPopup getStorageUnitConfirmationPopup() {
        return m_storageUnitConfirmationPopup;
    }


    public void setStorageDiskIopsPerUnit(Number value) {
        m_storageDiskIopsPerUnit = value;
    }

 
    public Number getStorageDiskIopsPerUnit() {
        return m_storageDiskIopsPerUnit;
    }


    public void setStorageDiskIobwPerUnit(Number value) {
        m_storageDiskIobwPerUnit = value;
    }

 
    public Number getStorageDiskIobwPerUnit() {
        return m_storageDiskIobwPerUnit;
    }

    
    public void setStorageFlashReadIopsPerUnit(Number value) {
        m_storageFlashReadIopsPerUnit = value;
    }

   
    public Number getStorageFlashReadIopsPerUnit() {
        return m_storageFlashReadIopsPerUnit;
    }

    
    public void setStorageFlashWriteIopsPerUnit(Number value) {
        m_storageFlashWriteIopsPerUnit = value;
    }

   
    public Number getStorageFlashWriteIopsPerUnit() {
        return m_storageFlashWriteIopsPerUnit;
    }

    
    public void setStorageFlashIobwPerUnit(Number value) {
        m_storageFlashIobwPerUnit = value;
    }

 
    public Number getStorageFlashIobwPerUnit() {
        return m_storageFlashIobwPerUnit;
    }


    public void setPersistentMemory(Number value) {
        m_persistentMemory = value;
    }

 
    public Number getPersistentMemory() {
        return m_persistentMemory;
    }

    
    public void setStorageRedundancy(String value) {
        m_storageRedundancy = value;
    }


    public String getStorageRedundancy() {
        return m_storageRedundancy;
    }


    public void setDestWorkloadType(String m_destWorkloadType) {
        this.m_destWorkloadType = m_destWorkloadType;
    }


    public String getDestWorkloadType() {
        return m_destWorkloadType;
    }


    public void setCompressionTypeTable(String value) {
        m_compressionTypeTable = value;
    }


    public String getCompressionTypeTable() {
        return m_compressionTypeTable;
    }

    
    public void setCompressionTypeIndex(String value) {
        m_compressionTypeIndex = value;
    }


    public String getCompressionTypeIndex() {
        return m_compressionTypeIndex;
    }

    
    public void setCompressionTypeLOB(String value) {
        m_compressionTypeLOB = value;
    }


    public String getCompressionTypeLOB() {
        return m_compressionTypeLOB;
    }


    public void setCreateFromTemplate(boolean value) {
        m_createFromTemplate = value;
    }


    public boolean getCreateFromTemplate() {
        return m_createFromTemplate;
    }

    
    // for Review Page
    public String getDestinationWorkloadTypeForReview() {
      // A null code yields null instead of a lookup, so the review page shows an empty value for
      // anything unset.
      return (m_destWorkloadType == null) ? null : ConsoleAMImpl.getCatCpaItemMsg(m_destWorkloadType);
    }


    public String getCompressionTypeTableForReview() {
        return (m_compressionTypeTable == null) ? null : ConsoleAMImpl.getCatCpaItemMsg(m_compressionTypeTable);
    }

    
    // for Review Page
    public String getCompressionTypeIndexForReview() {
        return (m_compressionTypeIndex == null) ? null : ConsoleAMImpl.getCatCpaItemMsg(m_compressionTypeIndex);
    }

    
    // for Review Page
    public String getCompressionTypeLOBForReview() {
        return (m_compressionTypeLOB == null) ? null : ConsoleAMImpl.getCatCpaItemMsg(m_compressionTypeLOB);
    }


    public String getStorageRedundancyForReview() {
        return (m_storageRedundancy == null) ? null : ConsoleAMImpl.getCatCpaItemMsg(m_storageRedundancy);
    }


    /**
     * OCI BM/VM and OCI compute never offer redundancy "none". For a new Oracle server it is
     * offered only when the storage template is the NONE template. Every other destination offers
     * it.
     */
    public boolean getRenderRedundancyNone() {
        if (   this.isOciDatabaseBmOrVm()
            || this.isOciComputeSelected()) {
            return false;
        } else {
            boolean render = true;
            if (   this.isNewServerSelected()
                && this.isOracleServerSelected()) {        
                Number templateId = getStorageTemplateId();
                render = ConsoleAMImpl.STORAGE_TEMPLATE_ID_NONE.equals(templateId);
            } 
            return render;
        }
    }


    public boolean getRenderRedundancyNormal() {
        // By operator precedence, && binds before ||, so this reads as (Oracle compute cloud and
        // one of the OCI database kinds) or OCI compute. OCI compute hides the normal redundancy
        // option on its own.
        if ((this.isOracleComputeCloudSelected()) && (
            this.isOciDatabaseExaccSelected()
            || this.isOciDatabaseExacsSelected()
            || this.isOciDatabaseADBSelected()
            || this.isOciDatabaseVm())
            || this.isOciComputeSelected())
            return false;
        else 
            return true;
    }

    public boolean getASMSupported() {
        if(this.isOciComputeSelected())
            return false;
        else
            return true;
    }

    public boolean getRenderHCCOptions() {
        if (   this.isOciDatabaseBmOrVm()
            || this.isOciComputeSelected()) {
            return false;
        } else {
            return true;
        }
    }


    public boolean getRenderSharedStorageUnitChoice() {
        // A shared storage unit choice applies only to a database-to-container plan on a new
        // server.
        return isDatabaseToContainer() && isNewServerSelected();
    }


    public Number getStorageUnitSelected() {
        return m_storageTemplateId;
    }


    /**
     * This is an alias of setStorageTemplateId; both write the same field.
     */
    public void setStorageUnitSelected(Number value) {
        m_storageTemplateId = value;
    }


    public void onStorageUnitValueChange(ValueChangeEvent valueChangeEvent) {
        // Storage-unit changes are handled only for database-to-container plans; for any other
        // plan the event is ignored.
        if (isDatabaseToContainer()) {
            // The current id is saved before anything changes, so that a "no" in the confirmation
            // dialog can restore the previous storage unit.
            setStorageTemplateIdOld(getStorageTemplateId());
            
            Number newStorageUnitTemplateId = (Number)valueChangeEvent.getNewValue();

            if (newStorageUnitTemplateId != null) {
                List<StorageUnitSpec> storageSpecList = getAllStorageSpec();
                StorageUnitSpec newStorageUnitSpec = null;
                
                // The loop does not break, so if several specs share the template id, the last
                // match wins. If none match, no storage attributes change and no popup appears.
                for (StorageUnitSpec ss : storageSpecList) {
                    // This assumes every spec has a non-null template id; a null one would throw
                    // here.
                    if (ss.getTemplateId().equals(newStorageUnitTemplateId)) {
                        newStorageUnitSpec = ss;
                    }
                }     

                // The storage attributes are applied before the popup is shown, so they already
                // hold the new unit while the user decides. Declining rolls back through the saved
                // old id.
                if (newStorageUnitSpec != null) {
                    setStorageAttrs(newStorageUnitSpec);
                    
                    Number newStorageTemplateId = newStorageUnitSpec.getTemplateId();

                    // The confirmation popup opens only when a new Oracle server has a real
                    // storage unit that is neither NONE nor GENERIC and matches none of the rack's
                    // sub-templates. Both sub-template 2 and 3 must be non-null for this test;
                    // sub-template 4 is optional and is skipped when null.
                    if (   isNewServerSelected()
                        && isOracleServerSelected()
                        && newStorageTemplateId != null && !ConsoleAMImpl.STORAGE_TEMPLATE_ID_NONE.equals(newStorageTemplateId) && !ConsoleAMImpl.STORAGE_TEMPLATE_ID_GENERIC.equals(newStorageTemplateId)
                        && m_subTemplateId2 != null && m_subTemplateId3 != null
                        && !newStorageTemplateId.equals(m_subTemplateId2) && !newStorageTemplateId.equals(m_subTemplateId3)
                        && (m_subTemplateId4 == null || !newStorageTemplateId.equals(m_subTemplateId4))) {
                    
                        String selectedStorageUnit = newStorageUnitSpec.getDisplayName();
                        String selectedRackConfiguration = m_template_name;
                    
                        Object [] params = new Object[] {selectedStorageUnit, selectedRackConfiguration};
                    
                        // The popup opens only when both the text component and the popup
                        // component are bound. If the text is unbound, the popup stays closed even
                        // when it is present.
                        if (getStorageUnitConfirmationOutputText() != null) {
                            getStorageUnitConfirmationOutputText().setValue(
                                    getFormattedMsg("STORAGE_UNIT_CONFIRMATION_TEXT", params));
                            if (getStorageUnitConfirmationPopup() != null) {
                                getStorageUnitConfirmationPopup().show(new RichPopup.PopupHints());
                            }
                        }
                    }
                }
            }
        }
    }


    public void storageUnitConfirmationDialogListener(DialogEvent dialogEvent) {
        // Any outcome other than an explicit yes restores the previous storage unit, and that
        // includes a cancel.
        if (!DialogEvent.Outcome.yes.equals(dialogEvent.getOutcome())) {
            selectStorageUnit(getStorageTemplateIdOld());
        }
    }


    /**
     * Internal object to represent a database storage unit specification:
     * template id and info, unit capacity specifications.
     */
    private static class StorageUnitSpec {
        private oracle.jbo.domain.Number m_templateId;
        private String m_nlsId;
        private String m_templateName;
        private String m_displayName;
        private oracle.jbo.domain.Number m_space;
        private oracle.jbo.domain.Number m_diskIops;
        private oracle.jbo.domain.Number m_diskIobw;
        private oracle.jbo.domain.Number m_flashReadIops;
        private oracle.jbo.domain.Number m_flashWriteIops;
        private oracle.jbo.domain.Number m_flashIobw;
        private oracle.jbo.domain.Number m_ociDBExaCC;
        private oracle.jbo.domain.Number m_ociDBADB;
        private oracle.jbo.domain.Number m_spaceAsmHigh;
        private oracle.jbo.domain.Number m_ociDBExaCS;
        private oracle.jbo.domain.Number m_ociDatabaseBm;
        private oracle.jbo.domain.Number m_ociDatabaseVm;
        private oracle.jbo.domain.Number m_persistentMemory;
        private oracle.jbo.domain.Number m_ociCompute;

        /**
         * @param templateId template id, must not be null;
         * @param nlsId template name NLS id;
         * @param templateName template name;
         * @param displayName template display name;
         * @param space space per unit;
         * @param diskIops disk IOPS per unit;
         * @param diskIobw disk IOBW per unit;
         * @param fRIops flash read IOPS per unit;
         * @param fWIops flash write IOPS per unit;
         * @param fIobw flash IOBW per unit;
         * @param ociDBExaCC OCI database ExaCC flag;
         * @param ociDBExaCS OCI database ExaCS flag;
         * @param ociDBADB OCI database ADB flag;
         * @param spaceAsmHigh space ASM high per unit;
         * @param ociDatabaseBm OCI database bare metal flag;
         * @param ociDatabaseVm OCI database virtual machine flag;
         * @param persistentMemory Persistent Memory per unit;
         * @param ociCompute OCI compute flag;
         */
        public StorageUnitSpec(oracle.jbo.domain.Number templateId, String nlsId, String templateName,
                               String displayName, oracle.jbo.domain.Number space,
                               oracle.jbo.domain.Number diskIops, oracle.jbo.domain.Number diskIobw,
                               oracle.jbo.domain.Number fRIops, oracle.jbo.domain.Number fWIops,
                               oracle.jbo.domain.Number fIobw, oracle.jbo.domain.Number ociDBExaCC,
                               oracle.jbo.domain.Number ociDBExaCS, oracle.jbo.domain.Number ociDBADB,
                               oracle.jbo.domain.Number spaceAsmHigh, oracle.jbo.domain.Number ociDatabaseBm,
                               oracle.jbo.domain.Number ociDatabaseVm, oracle.jbo.domain.Number persistentMemory,
                               oracle.jbo.domain.Number ociCompute) {
            if (templateId == null)
                throw new IllegalArgumentException("templateId argument cannot be null");
            m_templateId = templateId;
            m_nlsId = nlsId;
            m_templateName = templateName;
            m_displayName = displayName;
            m_space = space;
            m_diskIops = diskIops;
            m_diskIobw = diskIobw;
            m_flashReadIops = fRIops;
            m_flashWriteIops = fWIops;
            m_flashIobw = fIobw;
            m_ociDBExaCC = ociDBExaCC;
            m_ociDBExaCS = ociDBExaCS;
            m_ociDBADB = ociDBADB;
            m_spaceAsmHigh = spaceAsmHigh;
            m_ociDatabaseBm = ociDatabaseBm;
            m_ociDatabaseVm = ociDatabaseVm;
            m_persistentMemory = persistentMemory;
            m_ociCompute = ociCompute;
        }

        //----- Object method overrides -----

        public boolean equals(Object other) {
            // Two specs are equal only when their template ids are equal; all other fields are
            // ignored. This is why the constructor rejects a null templateId, since equals and
            // hashCode call methods on it.
            return other instanceof StorageUnitSpec &&
                   getTemplateId().equals(((StorageUnitSpec)other).getTemplateId());
        }

        /**
         * This agrees with equals, because both use only the template id.
         */
        public int hashCode() {
            return getTemplateId().hashCode();
        }

        //----- Getter methods -----

        public oracle.jbo.domain.Number getTemplateId() {
            return m_templateId;
        }

        public String getTemplateName() {
            return m_templateName;
        }

        public String getDisplayName() {
            return m_displayName;
        }

        public String getNlsId() {
            return m_nlsId;
        }

        public oracle.jbo.domain.Number getSpace() {
            return m_space;
        }

        public oracle.jbo.domain.Number getDiskIops() {
            return m_diskIops;
        }

        public oracle.jbo.domain.Number getDiskIobw() {
            return m_diskIobw;
        }

        public oracle.jbo.domain.Number getFlashReadIops() {
            return m_flashReadIops;
        }

        public oracle.jbo.domain.Number getFlashWriteIops() {
            return m_flashWriteIops;
        }

        public oracle.jbo.domain.Number getFlashIobw() {
            return m_flashIobw;
        }

        public oracle.jbo.domain.Number getPersistentMemory() {
            return m_persistentMemory;
        }

        public oracle.jbo.domain.Number getOciDBExaCC() {
            return m_ociDBExaCC;
        }

        private oracle.jbo.domain.Number getOciDBExaCS() {
            return m_ociDBExaCS;
        }

        private oracle.jbo.domain.Number getOciDBADB() {
            return m_ociDBADB;
        }

        public oracle.jbo.domain.Number getSpaceAsmHigh() {
            return m_spaceAsmHigh;
        }

        public oracle.jbo.domain.Number getOciDatabaseBm() {
            return m_ociDatabaseBm;
        }

        public oracle.jbo.domain.Number getOciDatabaseVm() {
            return m_ociDatabaseVm;
        }

        public oracle.jbo.domain.Number getOciCompute() {
            return m_ociCompute;
        }

    }


    /**
     * Set the database storage unit attributes according
     * to the specification provided.
     * @param spec specification where to get values for attributes to set.
     */
    private void setStorageAttrs(StorageUnitSpec spec) {
        // A null spec leaves every attribute unchanged, including the template id.
        if (spec != null) {
            m_storageTemplateId = spec.getTemplateId();
            m_storageUnitDisplayName = spec.getDisplayName();
            // In create-like or create-from-template mode, selecting the generic template keeps
            // the per-unit capacities copied from the reference scenario. Only the id, display
            // name and NLS id change. Any other template, or the generic one outside these modes,
            // overwrites all eight per-unit values, including with nulls.
            if (m_createLike &&
                ConsoleAMImpl.STORAGE_TEMPLATE_ID_GENERIC.equals(m_storageTemplateId))
                m_log.fine("Create-like initialization retaining generic per-unit storage capacities of reference scenario");
            else if (m_createFromTemplate &&
                     ConsoleAMImpl.STORAGE_TEMPLATE_ID_GENERIC.equals(m_storageTemplateId))
                m_log.fine("Create-from-template initialization retaining generic per-unit storage capacities of reference scenario");
            else {
                m_storageSpacePerUnit = spec.getSpace();
                m_storageDiskIopsPerUnit = spec.getDiskIops();
                m_storageDiskIobwPerUnit = spec.getDiskIobw();
                m_storageFlashReadIopsPerUnit = spec.getFlashReadIops();
                m_storageFlashWriteIopsPerUnit = spec.getFlashWriteIops();
                m_storageFlashIobwPerUnit = spec.getFlashIobw();
                m_storageSpaceAsmHighPerUnit = spec.getSpaceAsmHigh();
                m_persistentMemory = spec.getPersistentMemory();
            }
            // Falls back to the raw template name when no NLS id exists, so
            // m_storageTemplateNameNlsId may hold a plain name rather than a message key.
            if (spec.getNlsId() != null)
                m_storageTemplateNameNlsId = spec.getNlsId();
            else
                m_storageTemplateNameNlsId = spec.getTemplateName();
        }
    }



    /**
     * Get the database storage unit specification for
     * the given template id and set the database
     * storage attributes accordingly.
     * @param templateId id of the database storage unit whose specification has to be set.
     */
    private void selectStorageUnit(oracle.jbo.domain.Number templateId) {
        // Find database storage unit specification
        java.util.List<StorageUnitSpec> storageSpecList = getAllStorageSpec();
        // Set database storage unit attributes from storage unit spec
        for (StorageUnitSpec ss : storageSpecList) {
            // There is no break, so if ids repeat, the last matching spec wins. If nothing
            // matches, the current attributes stay as they were.
            if (ss.getTemplateId().equals(templateId))
                setStorageAttrs(ss);
        }
        // Force target storage unit partial page refresh
        if (getCurrentStep() == 3) {
            FacesContext facesCtx = FacesContext.getCurrentInstance();
            UIViewRoot root = facesCtx.getViewRoot();
            if (root != null) {
                // The client id "emT:pgl3" must match the page. If the component is not found, the
                // refresh is skipped without an error.
                RichPanelGroupLayout pgl3 = (RichPanelGroupLayout)root.findComponent("emT:pgl3");
                if (pgl3 != null)
                    RequestContext.getCurrentInstance().addPartialTarget(pgl3);
            }
        }
    }


    /**
     * Get the list of all database storage unit specifications.
     * The initialization is performed when the method is called
     * for the first time.
     * @return The database storage specification list.
     */
    public java.util.List<StorageUnitSpec> getAllStorageSpec() {
        // The list is built once per bean instance and cached. Later calls return the same list
        // without querying again, so an empty result stays empty for the life of the bean.
        if (m_allStorageSpec == null) {
            // Allocate the database storage specs list
            m_allStorageSpec = new ArrayList<StorageUnitSpec>();
            // Initialize the database storage specs list
            String sql =
                "SELECT template_id, " +
                "       template_name, " +
                "       template_name_nls_id, " +
                "       disk_space_gb, " +
                "       disk_io_sec, " +
                "       disk_mb_sec, " +
                "       flash_read_io_sec, " +
                "       flash_write_io_sec, " +
                "       flash_mb_sec, " +
                "       oci_database_exacc, " +
                "       disk_space_asm_high_gb, " +
                "       oci_database_exacs, " +
                "       oci_database_adb, " +
                "       oci_database_bm, " +
                "       oci_database_vm, " +
                "       persistent_memory, " +
                "       oci_compute " +
                "FROM   emct$cpa_template_attributes " +
                "WHERE  template_type = 'Exadata Storage Server'" +
                        " OR (template_type = 'OracleComputeCloud' AND oci_database_bm = 1)" +
                        " OR (template_type = 'OracleComputeCloud' AND oci_compute = 1)" +
                " and benchmark = :1" +
                "\nUNION\n" +
                // Generic storage unit row
                "SELECT -1 as template_id, " +
                "'Generic' as template_name, " +
                "'STORAGE_TEMPLATE_GENERIC' as template_name_nls_id, " +
                "1024 as disk_space_gb, " +
                "600 as disk_io_sec, " +
                "256 as disk_mb_sec, " +
                "null as flash_read_io_sec, " +
                "null as flash_write_io_sec, " +
                "null as flash_mb_sec, " +
                "0 as oci_database_exacc, " +
                "null as disk_space_asm_high_gb, " +
                "0 as oci_database_exacs, " +
                "0 as oci_database_adb, " +
                "0 as oci_database_bm, " +
                "0 as oci_database_vm, " +
                "null as persistent_memory, " +
                "0 as oci_compute " +
                "FROM   dual " +
                "UNION\n" +
                // "None" storage unit row
                "SELECT -2 as template_id, " +
                "'None' as template_name, " +
                "'STORAGE_TEMPLATE_NONE' as template_name_nls_id, " +
                "null as disk_space_gb, " +
                "null as disk_io_sec, " +
                "null as disk_mb_sec, " +
                "null as flash_read_io_sec, " +
                "null as flash_write_io_sec, " +
                "null as flash_mb_sec, " +
                "0 as oci_database_exacc, " +
                "null as disk_space_asm_high_gb, " +
                "0 as oci_database_exacs, " +
                "0 as oci_database_adb, " +
                "0 as oci_database_bm, " +
                "0 as oci_database_vm, " +
                "null as persistent_memory, " +
                "0 as oci_compute " +
                "FROM   dual " +
                "ORDER BY template_id DESC";
            // Apply the database storage specs query to load the database storage specs list
            Connection repConn = null;
            PreparedStatement stmt = null;
            ResultSet rs = null;
            try {
                repConn = EMSecurityContext.getConnection();
                stmt = repConn.prepareStatement(sql);
                // Binds the one positional parameter :1, which is compared with the benchmark
                // column.
                stmt.setString(1, "spec_rate_metric_name");
                rs = stmt.executeQuery();
                while (rs.next()) {
                    // getInt returns 0 for a SQL NULL, so a null id would become template 0 rather
                    // than failing the constructor check.
                    oracle.jbo.domain.Number templateId = new oracle.jbo.domain.Number(rs.getInt(1));
                    String templateName = rs.getString(2);
                    String templateNameNlsId = rs.getString(3);
                    String templateDisplayName = templateName;
                    // The display name is the localized message for the NLS id, with the template
                    // name passed as the fallback. Without an NLS id, the raw name is shown.
                    if (templateNameNlsId != null)
                        templateDisplayName =
                                ConsoleAMImpl.getCatCpaItemMsg(templateNameNlsId, templateName);
                    // Unlike the columns that follow, space has no wasNull check, so a NULL
                    // disk_space_gb (as in the "None" row) is stored as 0 rather than null.
                    oracle.jbo.domain.Number space = new oracle.jbo.domain.Number(rs.getFloat(4));
                    oracle.jbo.domain.Number diskIops = new oracle.jbo.domain.Number(rs.getFloat(5));
                    // getFloat returns 0 for SQL NULL, and wasNull is the only way to tell a real
                    // 0 from a missing value. Each check must directly follow its own get call.
                    // The render methods rely on these nulls to hide inputs.
                    if (rs.wasNull()) {
                        diskIops = null;
                    }
                    oracle.jbo.domain.Number diskIobw = new oracle.jbo.domain.Number(rs.getFloat(6));
                    if (rs.wasNull()) {
                        diskIobw = null;
                    }
                    oracle.jbo.domain.Number flashReadIops = new oracle.jbo.domain.Number(rs.getFloat(7));
                    if (rs.wasNull()) {
                        flashReadIops = null;
                    }
                    oracle.jbo.domain.Number flashWrieIops = new oracle.jbo.domain.Number(rs.getFloat(8));
                    if (rs.wasNull()) {
                        flashWrieIops = null;
                    }
                    oracle.jbo.domain.Number flashIobw = new oracle.jbo.domain.Number(rs.getFloat(9));
                    if (rs.wasNull()) {
                        flashIobw = null;
                    }
                    // The OCI flags are read with getInt and no null check, so a NULL flag becomes
                    // 0. The flag values are therefore never null, which the equals calls in
                    // getStorageUnitSelectItems depend on.
                    oracle.jbo.domain.Number ociDBExaCC = new oracle.jbo.domain.Number(rs.getInt(10));
                    oracle.jbo.domain.Number spaceAsmHigh = new oracle.jbo.domain.Number(rs.getFloat(11));
                    if (rs.wasNull()) {
                        spaceAsmHigh = null;
                    }
                    oracle.jbo.domain.Number ociDBExaCS = new oracle.jbo.domain.Number(rs.getInt(12));
                    oracle.jbo.domain.Number ociDBADB = new oracle.jbo.domain.Number(rs.getInt(13));
                    oracle.jbo.domain.Number ociDatabaseBm = new oracle.jbo.domain.Number(rs.getInt(14));
                    oracle.jbo.domain.Number ociDatabaseVm = new oracle.jbo.domain.Number(rs.getInt(15));
                    // Persistent memory is read as a double, and a SQL NULL is turned into a Java
                    // null by the check below.
                    oracle.jbo.domain.Number persistentMemory = new oracle.jbo.domain.Number(rs.getDouble(16));
                    if (rs.wasNull()) {
                        persistentMemory = null;
                    }
                    oracle.jbo.domain.Number ociCompute = new oracle.jbo.domain.Number(rs.getInt(17));

                    // The list is filled in query order, which ends with template_id descending,
                    // so the generic row (-1) always comes before the "None" row (-2).
                    // getStorageUnitSelectItems keeps this order.
                    m_allStorageSpec.add(new StorageUnitSpec(templateId, templateNameNlsId, templateName,
                                                             templateDisplayName, space, diskIops,
                                                             diskIobw, flashReadIops, flashWrieIops,
                                                             flashIobw, ociDBExaCC, ociDBExaCS,
                                                             ociDBADB, spaceAsmHigh, ociDatabaseBm,
                                                             ociDatabaseVm, persistentMemory, ociCompute));
                }
            } catch(Exception e) {
                // Any failure, including SQL and connection errors, is rethrown as an
                // EMSystemException carrying only the original message text.
                LocalizedMessage lm = new LocalizedMessage(e.getMessage());
                throw new EMSystemException(MessageType.ERROR,
                                            lm, null);
            } finally {
                // This closes the statement and result set.
                JDBCUtil.close(stmt, rs);
            }
        }
        return m_allStorageSpec;
    }


    /**
     * Get the list of the database storage types that fit the current selection
     * as SelectItem objects to be used by the ADF selectOneChoice component.
     * @return The list of storage types as SelectItem objects.
     */
    public java.util.List<SelectItem> getStorageUnitSelectItems() {
        // The method returns a new list on every call and never returns null; it may be empty.
        java.util.List<SelectItem> result = new java.util.ArrayList<SelectItem>();

        // Sub-template ids of the selected template row, if any
        oracle.jbo.domain.Number subTemplateId3 = null;
        oracle.jbo.domain.Number subTemplateId2 = null;
        // Without a selected template row, both sub-template ids stay null, and the two branches
        // that compare against them add nothing.
        if (m_template_row != null) {
            subTemplateId3 = (oracle.jbo.domain.Number) m_template_row.getAttribute("SubTemplateId3");
            subTemplateId2 = (oracle.jbo.domain.Number) m_template_row.getAttribute("SubTemplateId2");
        }

        // Build the SelectItem list using the
        // same sequence of getAllStorageSpec list
        for (StorageUnitSpec ss : getAllStorageSpec()) {
            oracle.jbo.domain.Number templateId = ss.getTemplateId();
            String displayname = ss.getDisplayName();
            oracle.jbo.domain.Number isExaCC = ss.getOciDBExaCC();
            oracle.jbo.domain.Number isExaCS = ss.getOciDBExaCS();
            oracle.jbo.domain.Number isADB = ss.getOciDBADB();
            oracle.jbo.domain.Number isOciBM = ss.getOciDatabaseBm();
            oracle.jbo.domain.Number isOciVM = ss.getOciDatabaseVm();
            oracle.jbo.domain.Number isOciCompute = ss.getOciCompute();
            // The rules, in order: an Oracle server lists only templates with every OCI flag 0,
            // excluding generic; a generic server lists only Generic and None; an existing server
            // lists every template. Compute cloud with no OCI database or compute option lists
            // only None. Compute cloud without the compute option also lists the template row's
            // SubTemplateId3.
            if ((isOracleServerSelected() &&
                 isExaCC.equals(ZERO) &&
                 isExaCS.equals(ZERO) &&
                 isADB.equals(ZERO) &&
                 ZERO.equals(isOciBM) &&
                 ZERO.equals(isOciVM) &&
                 ZERO.equals(isOciCompute) &&
                 !ConsoleAMImpl.STORAGE_TEMPLATE_ID_GENERIC.equals(templateId))
                || (isGenericServerSelected() && (ConsoleAMImpl.STORAGE_TEMPLATE_ID_GENERIC.equals(templateId) ||
                                                ConsoleAMImpl.STORAGE_TEMPLATE_ID_NONE.equals(templateId)))
                || isExistingServerSelected()
                || (isOracleComputeCloudSelected() && !isOciDatabaseExaccSelected() &&
                                                    !isOciDatabaseExacsSelected() &&
                                                    !isOciDatabaseADBSelected() &&
                                                    !isOciDatabaseVmSelected() &&
                                                    !isOciComputeSelected() &&
                                                    ConsoleAMImpl.STORAGE_TEMPLATE_ID_NONE.equals(templateId))
                || (isOracleComputeCloudSelected() && !isOciComputeSelected() && subTemplateId3 != null &&
                                                    subTemplateId3.equals(templateId))) {
                result.add(new SelectItem(templateId, displayname));
            }
            // This is kept outside the main condition. With the compute option selected, the item
            // for SubTemplateId2 is added here instead of the one for SubTemplateId3.
            if (isOracleComputeCloudSelected() && isOciComputeSelected() && subTemplateId2 != null &&
                subTemplateId2.equals(templateId)) {
                result.add(new SelectItem(templateId, displayname));
            }
        }
        return result;
    }


    //----- Storage components (unit and shared storage) -----

    /**
     * @return true if shared storage input components are enabled, false otherwise.
     */
    private boolean getSharedStorageInputsEnabled() {
        return !getSharedStorageInputsDisabled();
    }


    /**
     * @return true if shared storage input components are disabled, false otherwise.
     */
    public boolean getSharedStorageInputsDisabled() {
        // Shared storage inputs are editable only for the generic template. Every other template,
        // including None and the default id, supplies fixed capacities.
        if (ConsoleAMImpl.STORAGE_TEMPLATE_ID_GENERIC.equals(getStorageTemplateId()))
            return false;
        else
            return true;
    }


    /**
     * @return true if shared storage components(input and label) are rendered, false otherwise.
     */
    public boolean getSharedStorageInputsRendered() {
        // This requires a database-to-container scenario, a template other than None, and not
        // isOciDatabaseADBS.
        if (isDatabaseToContainer() && !ConsoleAMImpl.STORAGE_TEMPLATE_ID_NONE.equals(getStorageTemplateId())&&!isOciDatabaseADBS()){
            return true;
        }
        return false;
    }


    /**
     * @return true if disk iops input is rendered, false otherwise.
     */
    public boolean getSharedStorageDiskIopsInputRendered() {
        if (!getSharedStorageInputsRendered())
            return false;
        // For an Exadata-style template, a null per-unit value means the unit does not offer that
        // capacity, so its input is hidden. This is why getAllStorageSpec maps SQL NULLs to null.
        if (getExadataStorageServerSelected()) {
            if (getStorageDiskIopsPerUnit() == null)
                return false;
        }
        // Disk IOPS is hidden for OCI VM databases and OCI compute, but stays visible for bare
        // metal.
        if (isOciDatabaseVm() || isOciComputeSelected())
            return false;
        return true;
    }


    /**
     * @return true if disk IOBW input is rendered, false otherwise.
     */
    public boolean getSharedStorageDiskIobwInputRendered() {
        if (!getSharedStorageInputsRendered())
            return false;
        if (getExadataStorageServerSelected()) {
            if (getStorageDiskIobwPerUnit() == null)
                return false;
        }
        // Disk bandwidth is hidden for both bare metal and VM, unlike disk IOPS above.
        if (isOciDatabaseBmOrVm() || isOciComputeSelected())
            return false;
        return true;
    }


    /**
     * @return true if flash read IOPS input is rendered, false otherwise.
     */
    public boolean getSharedStorageFlashReadIopsInputRendered() {
        if (!getSharedStorageInputsRendered())
            return false;
        if (getExadataStorageServerSelected()) {
            if (getStorageFlashReadIopsPerUnit() == null)
                return false;
        }
        return true;
    }


    /**
     * @return true if flash write IOPS input is rendered, false otherwise.
     */
    public boolean getSharedStorageFlashWriteIopsInputRendered() {
        if (!getSharedStorageInputsRendered())
            return false;
        if (getExadataStorageServerSelected()) {
            if (getStorageFlashWriteIopsPerUnit() == null)
                return false;
        }
        return true;
    }


    /**
     * @return true if flash IOBW input is rendered, false otherwise.
     */
    public boolean getSharedStorageFlashIobwInputRendered() {
        if (!getSharedStorageInputsRendered())
            return false;
        if (getExadataStorageServerSelected()) {
            if (getStorageFlashIobwPerUnit() == null)
                return false;
        }
        return true;
    }

    /**
     * @return true if Exadata Storage Server is selected, false otherwise.
     */
    public boolean getExadataStorageServerSelected() {
        // Generic and None never count as Exadata storage, so their null per-unit values do not
        // hide inputs through the checks in the render methods.
        if (isDatabaseToContainer() && isNewServerSelected() &&
            ((isOracleServerSelected()) || (isOracleComputeCloudSelected() && 
            (isOciDatabaseExaccSelected() || 
             isOciDatabaseExacsSelected() || 
             isOciDatabaseADBSelected() || 
             isOciDatabaseBmOrVm() ||
             isOciComputeSelected()))) &&
            !ConsoleAMImpl.STORAGE_TEMPLATE_ID_GENERIC.equals(getStorageTemplateId()) &&
            !ConsoleAMImpl.STORAGE_TEMPLATE_ID_NONE.equals(getStorageTemplateId()))
            return true;
        return false;
    }

    /**
     * @return true if persistent memory input is rendered, false otherwise.
     */
    public boolean getPersistentMemoryInputRendered() {
        if (!getSharedStorageInputsRendered())
            return false;
        // Persistent memory follows the same rule as the other inputs: it is hidden only when an
        // Exadata-style template has no value for it.
        if (getExadataStorageServerSelected() && getPersistentMemory() == null)
            return false;
        return true;
    }

       

  private void populateTemplateNames()
  {
    if (isDatabaseToContainer())
    {
      selectStorageUnit(getStorageTemplateId());
    }
    // Once a template name is set, the queries and default selection below are skipped, so
    // returning to this step keeps the user's earlier choice; only the container storage unit is
    // refreshed above.
    if (m_template_name != null)
      return;

    PlanCreationAMImpl am = (PlanCreationAMImpl)getApplicationModule("PlanForTrainIterator");
    am.setBenchmarkNameSessionData(m_projectBenchmark);
    if ("none".equals(m_projectBenchmark))
    {
      EMViewObjectImpl vo4 = getViewObjImpl("TemplateListByTypeExadataBN1Iterator", "TemplateListByTypeExadataBN1");
      vo4.executeQuery();
      EMViewObjectImpl vo5 = getViewObjImpl("TemplateListByTypeExalogicBN1Iterator", "TemplateListByTypeExalogicBN1");
      vo5.executeQuery();
    }
    else
    {
      EMViewObjectImpl vo1 = getViewObjImpl("TemplateListByType1Iterator", "TemplateListByType1");
      vo1.executeQuery();
      EMViewObjectImpl vo2 = getViewObjImpl("TemplateList1ByType1Iterator", "TemplateList1ByType1");
      vo2.executeQuery();
    }
    
    if (isOracleComputeCloudSelected())
    {
      EMViewObjectImpl vo3 = getOCCTemplatesViewObjectImpl();
      vo3.executeQuery();
    }
    
    Object targetsPlanning = AdfFacesContext.getCurrentInstance().getPageFlowScope().get("targets_planning");

    boolean usingTemplate = false;
    boolean usingOracleTemplate = false;
    boolean usingOracleCloudComputeTemplate = false;

    if ((targetsPlanning != null) && (targetsPlanning.toString().equals("true")))
    {
      usingTemplate = true;
    }

    if (usingTemplate && isNewServerSelected() && isOracleServerSelected())
    {
      usingOracleTemplate = true;
    }
    else if (usingTemplate && isNewServerSelected() && isOracleComputeCloudSelected())
    {
      usingOracleCloudComputeTemplate = true;
    }

    // For an Oracle template, an Oracle cloud compute template, or a create-like plan that already
    // has a template id, the template type is left as it was; the type list is queried only in the
    // other cases.
    if ((usingOracleTemplate || usingOracleCloudComputeTemplate) || (getCreateLike() && (m_template_id != null)))
    {
      //no need to do anything
    }
    else
    {
      ViewObject vo = getViewObjImpl("TemplateTypeList1Iterator", "TemplateTypeList1");
      vo.executeQuery();
      Row row = vo.first();

      // The second TemplateTypeList1 row is taken only for the spec_jbb_metric_name benchmark or
      // P2V consolidation, and only when a second row exists; otherwise the first row is used and
      // the type index stays 0.
      if (((m_projectBenchmark.equals("spec_jbb_metric_name")) || (m_consolidation_type.equals("P2V"))) && vo.hasNext())
      {
        row = vo.next();

        if (row != null)
        {
          m_template_type = (String)row.getAttribute("TemplateType");
          m_template_type_index = 1;
        }
      }
      else
      {
        if (row != null)
        {
          m_template_type = (String)row.getAttribute("TemplateType");
          m_template_type_index = 0;
        }
      }
    }

    ViewObject vo;

    // An Oracle or cloud compute template is looked up by its id, and the benchmark parameter is
    // bound only when the project has a benchmark, since the BN1 query takes no such parameter.
    if (usingOracleTemplate || usingOracleCloudComputeTemplate)
    {
      vo = getViewObjImpl("TemplateById1Iterator", "TemplateById1");
      if ("none".equals(m_projectBenchmark))
      {
        vo = getViewObjImpl("TemplateByIdBN1Iterator", "TemplateByIdBN1");
      }
      vo.setNamedWhereClauseParam("template_id", m_template_id);
      if (!"none".equals(m_projectBenchmark))
      {
        vo.setNamedWhereClauseParam("P_Benchmark", m_projectBenchmark);
      }
    }
    else
    {
      if (isOracleComputeCloudSelected())
      {
        vo = getOCCTemplatesViewObjectImpl();
      }  
      else if ((m_projectBenchmark.equals("spec_jbb_metric_name")) || (m_consolidation_type.equals("P2V")))
      {
        if ("none".equals(m_projectBenchmark))
        {
          vo = getViewObjImpl("TemplateListByTypeExalogicBN1Iterator", "TemplateListByTypeExalogicBN1");
        }
        else
        {
          vo = getViewObjImpl("TemplateList1ByType1Iterator", "TemplateList1ByType1");
        }
        // These two flags are always set as a pair so that exactly one of Exadata and Exalogic is
        // marked for the list that was chosen.
        m_exalogic_selected = true;
        m_exadata_selected = false;
      }
      else
      {
        if ("none".equals(m_projectBenchmark))
        {
          vo = getViewObjImpl("TemplateListByTypeExadataBN1Iterator", "TemplateListByTypeExadataBN1");
        }
        else
        {
          vo = getViewObjImpl("TemplateListByType1Iterator", "TemplateListByType1");
        }
        m_exadata_selected = true;
        m_exalogic_selected = false;
      }
    }

    vo.executeQuery();

    // If create like is true, set the queried template row as current
    if ((getCreateLike()) && (m_template_id != null))
    {
      Row row = vo.first();
      // The filtered row becomes current only on a single exact match; with zero or several
      // matches the first row stays in use, and it may be null when the query returns nothing.
      Row[]   r = vo.getFilteredRows("TemplateId", m_template_id);
      if (r != null && r.length == 1)
      {
        row = r[0];
        vo.setCurrentRow(row);
      }
      setTemplateAttr(row);
    }
    // default to the X9M-2 row when present, otherwise the first row
    else
    {
      Row row = vo.first();
      // With no single row for this name id, the first row of the list is the default.
      Row[]   r = vo.getFilteredRows("TemplateNameNlsId", "Exadata_X9M-2_E");
      if (r != null && r.length == 1)
      {
        row = r[0];
        vo.setCurrentRow(row);
      }
      
      setTemplateAttr(row);            
    }

  }


  public void onOCCBNLovLaunch(LaunchPopupEvent launchPopupEvent)
  {
    String criteriaName = getSelectedViewCriteriaName();
    applyViewCriteria("DisplayedTemplateName8", criteriaName);
  }

  
  public void onOCCSpecBNLovLaunch(LaunchPopupEvent launchPopupEvent)
  {
    String criteriaName = getSelectedViewCriteriaName();
  
    if (isOciComputeSelected())
    {
      applyViewCriteria("DisplayedTemplateName21b", criteriaName);
    }
    else
    {  
      applyViewCriteria("DisplayedTemplateName21", criteriaName);
    }
  }


  public void ReturnFromTemplateLookupListener(ReturnPopupEvent returnPopupEvent)
  {
    ViewObject vo = null;

    if ("none".equals(m_projectBenchmark))
    {
      vo = getViewObjImpl("TemplateListByTypeExadataBN1Iterator", "TemplateListByTypeExadataBN1");
    }
    else
    {
      vo = getViewObjImpl("TemplateListByType1Iterator", "TemplateListByType1");
    }
    
    if (isOracleComputeCloudSelected())
    {
      vo = getOCCTemplatesViewObjectImpl();
    }  
    else if (templateTypeChoice != null)
    {
      // A server type value of "1" switches to the Exalogic list; any other value keeps the list
      // chosen above. The cloud compute check comes first and wins over the choice.
      String serverType = templateTypeChoice.getValue().toString();
      if (serverType.equals("1"))
      {
        if ("none".equals(m_projectBenchmark))
        {
          vo = getViewObjImpl("TemplateListByTypeExalogicBN1Iterator", "TemplateListByTypeExalogicBN1");
        }
        else
        {
          vo = getViewObjImpl("TemplateList1ByType1Iterator", "TemplateList1ByType1");
        }
      }
    }
    vo.executeQuery();

    Row row = vo.first();
    // The loop stops at the first row whose displayed name matches, and with a benchmark the row's
    // benchmark must match too. With no match, row ends as null and setTemplateAttr then leaves
    // the template fields unchanged.
    while (row != null)
    {
      String displayedTemplateName = (String)row.getAttribute("DisplayedTemplateName");
      if ("none".equals(m_projectBenchmark))
      {
        if (displayedTemplateName.equals(m_template_name)) break;
      }
      else
      {
        String benchmark = (String)row.getAttribute("Benchmark");
        if ((displayedTemplateName.equals(m_template_name)) && (benchmark.equals(m_projectBenchmark))) break;
      }
      row = vo.next();
    }

    setTemplateAttr(row);
    if (isDatabaseToContainer())
    {
      preselectStorageUnit();
    }
    //preselect min number of instances if oci enabled
    if(isDatabaseToDatabase() && isOracleComputeCloudSelected() && isOciDatabaseVmSelected())    	
    {   	
      updateMinNumInstances();
    }
  }


  private void preselectStorageUnit()
  {
    if (isGenericServerSelected())
    {
      selectStorageUnit(ConsoleAMImpl.STORAGE_TEMPLATE_ID_GENERIC);
      setStorageRedundancy("ASM_NORMAL");
    }
    else if (isExistingServerSelected())
    {
      selectStorageUnit(ConsoleAMImpl.STORAGE_TEMPLATE_ID_NONE);
      setStorageRedundancy("ASM_NORMAL");
    }
    else if (isOracleComputeCloudSelected())
    {
      // Exadata cloud, autonomous database and database VM shapes take their storage unit from
      // SubTemplateId3 and use high redundancy; the other branches use SubTemplateId2, the
      // template id, or no storage unit.
      if (isOciDatabaseExaccSelected() || isOciDatabaseExacsSelected() || isOciDatabaseADBSelected() || isOciDatabaseVmSelected())
      {
        // Get the storage template    
        if (m_template_row == null) return;
        
        oracle.jbo.domain.Number subTemplateId3 = (oracle.jbo.domain.Number)m_template_row.getAttribute("SubTemplateId3");
        if (subTemplateId3 != null)
        {
          selectStorageUnit(subTemplateId3);
        }    
        setStorageRedundancy("ASM_HIGH");
      }
      else if (isOciComputeSelected())
      {
        if (m_template_row == null) return;

        oracle.jbo.domain.Number subTemplateId2 = (oracle.jbo.domain.Number)m_template_row.getAttribute("SubTemplateId2");
        if (subTemplateId2 != null)
        {
          selectStorageUnit(subTemplateId2);
        }
      }
      else if (isOciDatabaseBmSelected())
      {
        if (m_template_row == null) return;

        // On bare metal the template id itself is used as the storage unit.
        selectStorageUnit(m_template_id);
        
        // Set this if BM database is selected
        if (!"ASM_NORMAL".equals(getStorageRedundancy()))
        {
          setStorageRedundancy("ASM_NORMAL");
          
          if(isOciDatabaseBmSelected())
          {
            includeAdditionalResourceTypes(true);
          }
        }
      }
      else
      {
        // Otherwise select no storage unit and set redundancy to none
        selectStorageUnit(ConsoleAMImpl.STORAGE_TEMPLATE_ID_NONE);
        setStorageRedundancy("NONE");
      }
    }
    else
    {
      if (m_template_row == null) return;

      oracle.jbo.domain.Number subTemplateId2 = (oracle.jbo.domain.Number)m_template_row.getAttribute("SubTemplateId2");
      if (subTemplateId2 != null)
      {
        selectStorageUnit(subTemplateId2);
      }
      setStorageRedundancy("ASM_NORMAL");
    }
  }


  /**
   * Keeps the chosen row for later storage preselection. When the template has a sub template, the
   * resources come from that sub template row instead, and a missing sub template row raises an
   * error.
   */
  private void setTemplateAttr(Row row)
  {
    m_template_row = row;

    setTemplateAttributes(row);
    // m_sub_template_id is left from an earlier row when row is null, because
    // setTemplateAttributes changes nothing in that case.
    if (m_sub_template_id != null)
    {
      ViewObject vo = getViewObjImpl("TemplateById1Iterator", "TemplateById1");
      if ("none".equals(m_projectBenchmark))
      {
        vo = getViewObjImpl("TemplateByIdBN1Iterator", "TemplateByIdBN1");
      }      
      vo.setNamedWhereClauseParam("template_id", m_sub_template_id);
      if (!"none".equals(m_projectBenchmark))
      {
        vo.setNamedWhereClauseParam("P_Benchmark", m_projectBenchmark);
      }
      vo.executeQuery();
      row = vo.first();
      if (row == null)
      {
        LocalizedMessage lm = new LocalizedMessage(getMsg("COULD_NOT_FIND_COMPUTE_NODE_CONFIG"));
        throw new EMSystemException(MessageType.ERROR, lm, null);
      }
      setTemplateRscAttributes(row);
    }
    else
    {
      setTemplateRscAttributes(row);
    }
  }


  /*** Set the various template attributes */
  private void setTemplateAttributes(Row row)
  {
    if (row != null)
    {
      m_template_name = (String)row.getAttribute("DisplayedTemplateName");
      m_template_id = (oracle.jbo.domain.Number)row.getAttribute("TemplateId");
      m_sub_template_id = (oracle.jbo.domain.Number)row.getAttribute("SubTemplateId");
      String templateType = (String)row.getAttribute("TemplateType");
      // Only the cloud template types overwrite m_template_type; for any other type the value
      // chosen from the type list is kept. Cloud compute also clears the sub instance count before
      // it is read from the row.
      if ("OracleComputeCloud".equals(templateType))
      {
        m_log.fine("PaaS: Replacing existing m_template_type value of " + m_template_type + " with " + templateType);
        m_template_type = templateType;
        m_log.fine("PaaS: m_sub_instance_num was: " + m_sub_instance_num + ", setting it to 0");
        m_sub_instance_num = 0;
      }
      else if ("OCC_Exadata".equals(templateType))
      {
        m_log.fine("PaaS Exadata: Replacing existing m_template_type value of " + m_template_type + " with " + templateType);
        m_template_type = templateType;
      }
      
      if (row.getAttribute("SubInstanceNum") != null)
      {
        m_sub_instance_num = ((oracle.jbo.domain.Number)row.getAttribute("SubInstanceNum")).intValue();
        m_log.fine("PaaS: SubInstanceNum is not null in row, value is " + m_sub_instance_num);
      }
      else
      {
        m_log.fine("PaaS: SubInstanceNum is null in row");
      }

      setTemplateRscAttributes(row);

      // When a row has no NLS id, the plain template name is used in its place.
      if (row.getAttribute("TemplateNameNlsId") != null)
      {
        m_template_name_nls_id = (String)row.getAttribute("TemplateNameNlsId");
      }
      else
      {
        m_template_name_nls_id = (String)row.getAttribute("TemplateName");
      }
      
      if (isDatabaseToContainer())
      {
        m_subTemplateId2 = (oracle.jbo.domain.Number)row.getAttribute("SubTemplateId2");
        m_subTemplateId3 = (oracle.jbo.domain.Number)row.getAttribute("SubTemplateId3");
        m_subTemplateId4 = (oracle.jbo.domain.Number)row.getAttribute("SubTemplateId4");
        // The shared storage value is read only for cloud compute with no benchmark; in other
        // cases the earlier value remains.
        if (isOracleComputeCloudSelected() && isBenchmarkNone())
        {
          storageShared = (oracle.jbo.domain.Number)row.getAttribute("StorageShared"); 
        }
      }
      if(m_log.isFineEnabled())
      {
        m_log.fine("setTemplateAttributes::m_template_name: " + m_template_name);
        m_log.fine("setTemplateAttributes::m_template_id: " + m_template_id);
        m_log.fine("setTemplateAttributes::m_sub_template_id: " + m_sub_template_id);
        m_log.fine("setTemplateAttributes::m_sub_instance_num: " + m_sub_instance_num);
        m_log.fine("setTemplateAttributes::m_template_name_nls_id: " + m_template_name_nls_id);
      }
    }
  }


  /**
   * Set the various template resource attributes, considering the target node configuration
   * @param row - template row
   */
  private void setTemplateRscAttributes(Row row)
  {
    if (row != null)
    {
      // With a benchmark, the CPU capacity is the SpecRate; with "none" it is the enabled core
      // count. SpecRate, MemoryGb and DiskSpaceGb must be present in the row, while the disk,
      // network and CDB values are optional and keep their old values when they are null.
      if (!"none".equals(m_projectBenchmark))
      {
        m_tgt_cpuSpec = ((oracle.jbo.domain.Number)row.getAttribute("SpecRate")).stringValue();
        m_spec_rate_type = (String)row.getAttribute("SpecRateType");
      }
      else
      {
        m_tgt_cpuSpec = ((oracle.jbo.domain.Number)row.getAttribute("EnabledCores")).stringValue();
      }
      m_tgt_memGb = ((oracle.jbo.domain.Number)row.getAttribute("MemoryGb")).stringValue();
      m_tgt_stgGb = ((oracle.jbo.domain.Number)row.getAttribute("DiskSpaceGb")).stringValue();
      if (row.getAttribute("DiskMbSec") != null)
        m_tgt_diskMb = ((oracle.jbo.domain.Number)row.getAttribute("DiskMbSec")).stringValue();
      if (row.getAttribute("DiskIoSec") != null)
        m_tgt_diskCnt = ((oracle.jbo.domain.Number)row.getAttribute("DiskIoSec")).stringValue();
      if (row.getAttribute("NetworkMbSec") != null)
        m_tgt_netMb = ((oracle.jbo.domain.Number)row.getAttribute("NetworkMbSec")).stringValue();
      if (isOracleComputeCloudSelected() && isOciDatabaseADBSelected())
      {
        if (row.getAttribute("MaxCdbs") != null)
          m_tgt_maxCDBs = ((oracle.jbo.domain.Number)row.getAttribute("MaxCdbs")).stringValue();
      }
      if(m_log.isFineEnabled())
      {
        m_log.fine("setTemplateRscAttributes::m_tgt_cpuSpec: " + m_tgt_cpuSpec);
        m_log.fine("setTemplateRscAttributes::m_tgt_memGb: " + m_tgt_memGb);
        m_log.fine("setTemplateRscAttributes::m_tgt_stgGb: " + m_tgt_stgGb);
        m_log.fine("setTemplateRscAttributes::m_tgt_diskMb: " + m_tgt_diskMb);
        m_log.fine("setTemplateRscAttributes::m_tgt_diskCnt: " + m_tgt_diskCnt);
        m_log.fine("setTemplateRscAttributes::m_tgt_netMb: " + m_tgt_netMb);
        m_log.fine("setTemplateRscAttributes::m_spec_rate_type: " + m_spec_rate_type);
        m_log.fine("setTemplateRscAttributes::m_tgt_maxCDBs: " + m_tgt_maxCDBs);
      }
    }
  }


  /**
   * Reset the template attributes.
   */
  private void resetTemplateAttr()
  {
    // The stored row is applied again only for a new Oracle server, which refreshes the resource
    // attributes from the sub template.
    if (isNewServerSelected() && isOracleServerSelected())
    {
      setTemplateAttr(m_template_row);
    }
  }

 
  /*** Called to set defaults for the train */
  private void setDefaults()
  {
    m_project_name = (String)AdfUtil.evaluateExpression("#{pageFlowScope.projectName}", Object.class);
    if(m_log.isFineEnabled())
      m_log.fine("projectName: " + m_project_name);

    m_currentDate = CommonUtility.getLocalTime();

    ViewObject vo = getViewObjImpl("ResourceCapReqByIdForTrainIterator", "ResourceCapReqByIdForTrain");
    vo.clearCache();

    PlanCreationAMImpl am = (PlanCreationAMImpl)getApplicationModule("PlanForTrainIterator");

    PlanVORowImpl vr = (PlanVORowImpl)getViewObjRowImpl("PlanForTrainIterator");
    Row project_row = vr.getProject();

    m_consolidation_type = (String)project_row.getAttribute("ConsolidationType");

    m_destination_role = (String)project_row.getAttribute("DestinationRole");
    // If null, then default to DB Tier
    if (m_destination_role == null)
    {
      m_destination_role = "DB_tier";
    }
    
    // Physical-to-physical plans always start with Oracle Server as the target type, whatever the
    // field defaults are.
    if (isPhysicalToPhysical())
    {
      m_tgt_oracleServerSelected = true;
      m_tgt_genericServerSelected = false;
      m_tgt_oracleComputeCloudSelected = false;
    }

    // Marks the application module as not yet queried for this run of the train.
    am.setAm_executequeried(false);
    
    // A container target starts again with only CPU and memory selected, Oracle Server as the
    // target type, and the OCI classic option.
    if (isDatabaseToContainer())
    {
      m_rsc_cpuSelected = true;
      m_rsc_memSelected = true;
      m_rsc_stgSelected = false;
      m_rsc_diskCntSelected = false;
      m_rsc_diskMbSelected = false;
      m_tgt_oracleServerSelected = true;
      m_tgt_genericServerSelected = false;
      ociClassicSelected = true;
      ociDatabaseBmSelected = false;
      ociDatabaseVmSelected = false;
      ociDatabaseExaccSelected = false;
      ociDatabaseExacsSelected = false;
      ociDatabaseADBSelected = false;
      ociDatabaseADBSSelected = false;
    }
    
    // Gets user project selected Benchmark
    m_projectBenchmark = (String) project_row.getAttribute("Benchmark");
    // With no benchmark, the generic CPU spec defaults to 24.
    if ((m_projectBenchmark != null) && "none".equals(m_projectBenchmark))
    {
      m_gen_cpuSpec = "24";
    }

  }


  /*** Called to initialize the Training UI common elements */
  private void initWizCommon()
  {
    // Defaults must be set before the target maps are built, because they load the project and
    // consolidation type that the rest of the train reads.
    setDefaults();

    // Initialize the Project and Plan derived target maps
    initProjectTargetToScopeTypeMap();
    initRacDbToInstancesMap();
    refreshPlanTargetToScopeTypeMap();
  }


  
  // Set Plan Details
  private void setPlanDetails()
  {
    ApplicationModuleImpl am = (ApplicationModuleImpl)getApplicationModule("PlanForTrainIterator");
    PlanVORowImpl vr = (PlanVORowImpl)getViewObjRowImpl("PlanForTrainIterator");
    // The plan id must be set on the train row, or toString throws.
    m_plan_id = vr.getPlanId().toString();
    m_plan_name = vr.getPlanName();
    m_description = vr.getDescription();
  }


  public String getPlanId()
  {
    return m_plan_id;
  }

  
  public String getPlanName()
  {
    return m_plan_name;
  }

  
  public String getPlanDescription()
  {
    return m_description;
  }


	/**
	 * True when at least one of the three constraint choice arrays is non-null and non-empty.
	 */
	public boolean isConstraintSpecified() {

		// if any constraint choice is specified then return true
		if (!((m_cons_propChoices != null && m_cons_propChoices.length != 0)
				|| (m_cons_configChoices != null && m_cons_configChoices.length != 0) || (m_cons_exclusiveChoices != null && m_cons_exclusiveChoices.length != 0))) {
			return false;
		}
		return true;
	}


	private String getResourceMsg(oracle.jbo.domain.Number id) {
		String msg = "";

		// Several ids share a label; 8055 and 8101 both map to the CPU spec text. Any id not
		// listed yields the empty string.
		if (id.intValue() == 8055 || id.intValue() == 8101) {
			return getCpu_spec_text();
		} else if (id.intValue() == 8056 || id.intValue() == 8102) {
			return getMsg("MEMORY_GB");

		} else if (id.intValue() == 8004) {
         // For database-to-container plans, both storage ids use the storage-space label.
         if(isDatabaseToContainer()) {
             return getMsg("STORAGE_SPACE_GB");
         } else {
		    return getMsg("DISK_STORAGE_GB");
         }
		} else if (id.intValue() == 8259) {
			  if(isDatabaseToContainer()) {
			        return getMsg("STORAGE_SPACE_GB");
			      } else {
			       return getMsg("STORAGE_GB");
			      }
			} else if (id.intValue() == 8003) {
			return getMsg("DISK_IO_MBSECOND");
		} else if (id.intValue() == 8104) {
			return getMsg("DB_IO_MBSECOND");
		} else if (id.intValue() == 8002) {
			return getMsg("DISK_IO_COUNTSECOND");
		} else if (id.intValue() == 8105) {
			return getMsg("DB_IO_REQSECOND");
		} else if (id.intValue() == 8005) {
			return getMsg("NETWORK_IO_MBSECOND");
		} else if (id.intValue() == 8170) {
			return getMsg("DB_R_IOPS");
		} else if (id.intValue() == 8173) {
			return getMsg("DB_W_IOPS");
		} else if (id.intValue() == 8282) {
			return getMsg("LOGONS");
		} else if (id.intValue() == 8283) {
			return getMsg("TOTAL_SGA");
		} else if (id.intValue() == 8280) {
			return getMsg("SESSIONS");
		} else if (id.intValue() == 8281) {
			return getMsg("SGA_TARGET");
		}
		return msg;
	}


	public void setManualMappingList(List list) {
		m_manualMappingList = list;
	}


	public List getManualMappingList() {
		return m_manualMappingList;
	}


	public int getManualMappingListSize() {
		return m_manualMappingList.size();
	}


	/**
	 * Caches the largest per-resource requirement of the plan's sources, keyed by resource id.
	 * When the query returns no row the map is left as it was, so values from an earlier plan
	 * remain.
	 */
	private void setMaxSrcRscReq(ViewObject vo, oracle.jbo.domain.Number plan_id) {
		vo.setNamedWhereClauseParam("p_plan_id", plan_id);
		vo.executeQuery();

		Row row = vo.first();

		if (row != null) {
			// These six ids are the same keys that isWarningNeeded and the capacity check look up.
			m_maxSrcRscReq.put(new Integer(8055), row.getAttribute("MaxCpu"));
			m_maxSrcRscReq.put(new Integer(8056), row.getAttribute("MaxMem"));

			m_maxSrcRscReq.put(new Integer(8004), row.getAttribute("MaxDiskStorage"));
			m_maxSrcRscReq.put(new Integer(8003), row.getAttribute("MaxDiskIoMb"));
			m_maxSrcRscReq.put(new Integer(8002), row.getAttribute("MaxDiskIoCnt"));
			m_maxSrcRscReq.put(new Integer(8005), row.getAttribute("MaxNetworkIoMb"));
		}
	}


	/**
	 * Returns 0 for any id not loaded by setMaxSrcRscReq, including the 81xx and 82xx ids. A
	 * missing row therefore never warns on its own.
	 */
	private double getMaxSrcRscReq(int id) {
		Object obj = m_maxSrcRscReq.get(new Integer(id));
		if (obj == null) {
			return 0;
		}

		return ((oracle.jbo.domain.Number) obj).doubleValue();
	}


	private double getStringValue(String val, double defVal) {
		if (val == null) {
			return defVal;
		}
		// A non-numeric string throws NumberFormatException here; only null falls back to the
		// default.
		double dval = Double.valueOf(val).doubleValue();
		return dval;
	}


	private boolean isWarningNeeded(int rscId, String specifiedRsc, String specifiedRscLimit) {
		double prevRscReq = -1;
		double prevRsc = -1;
		double prevRscLimit = -1;
		// Each stored triple holds the requirement, the capacity and the limit, in that order, as
		// recorded when the last warning for this resource was shown.
		double[] vals = (double[]) m_prevRscVal.get(rscId);
		if (vals != null) {
			prevRscReq = vals[0];
			prevRsc = vals[1];
			prevRscLimit = vals[2];
		}
		double curRscReq = getMaxSrcRscReq(rscId);
		double curRsc = getStringValue(specifiedRsc, 0);
		double curRscLimit = getStringValue(specifiedRscLimit, 100);
		// do not show warning if same val provided before
		if (curRscReq == prevRscReq && curRsc == prevRsc && curRscLimit == prevRscLimit) {
			return false;
		}
		
		// Warns when the largest source requirement exceeds the usable share of the specified
		// capacity, curRsc * curRscLimit / 100. Example: spec 200 at limit 75 gives 150, so a
		// requirement of 160 warns and 140 does not. A null limit counts as 100 and a null
		// capacity as 0, so any positive requirement then warns.
		if (curRscReq > ((curRsc) * curRscLimit) / 100) {
			return true;
		}

		return false;
	}


	/**
	 * Checks each required capacity in a fixed order (CPU, memory, storage, disk I/O MB, disk I/O
	 * count, network I/O) and stops at the first one that warns, so at most one dialog appears per
	 * call. It returns true when nothing warns or when the new-server and generic-server flags are
	 * not both set.
	 */
	private boolean capacityInputVerifiedForNewServerAtTargetsPlanningStep() {
		// verify capacity input when consolidation on new server and generic
		// server is selected
		if (m_tgt_newServerSelected == true && m_tgt_genericServerSelected == true) {
			if (false == isTgtCpuSpecRequired()) {
			} else {
				if (isWarningNeeded(8055, m_gen_cpuSpec, getCpuPct())) {
					Object[] replacement = { getMsg("CPU_SPEC_RATE"), getMaxSrcRscReq(8055) };
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING,
							getFormattedMsg("TARGET_CAPACITY_NOT_ENOUGH", replacement), null);

					double[] vals = new double[3];
					vals[0] = getMaxSrcRscReq(8055);
					vals[1] = getStringValue(m_gen_cpuSpec, 0);
					vals[2] = getStringValue(getCpuPct(), 100);
					// Records what was just warned about, so the same input does not warn again on
					// the next call.
					m_prevRscVal.put(8055, vals);
					return false;
				}
			}

			if (false == isTgtMemGbRequired()) {
			} else {
				if (isWarningNeeded(8056, m_gen_memGb, getMemPct())) {
					Object[] replacement = { getMsg("MEMORY_GB"), getMaxSrcRscReq(8056) };
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING,
							getFormattedMsg("TARGET_CAPACITY_NOT_ENOUGH", replacement), null);

					double[] vals = new double[3];
					vals[0] = getMaxSrcRscReq(8056);
					vals[1] = getStringValue(m_gen_memGb, 0);
					vals[2] = getStringValue(getMemPct(), 100);
					m_prevRscVal.put(8056, vals);
					return false;
				}
			}

			if (false == isTgtStgGbRequired()) {
			} else {
				if (isWarningNeeded(8004, m_gen_stgGb, getStgPct())) {
					Object[] replacement = { getMsg("DISK_STORAGE_GB"), getMaxSrcRscReq(8004) };
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING,
							getFormattedMsg("TARGET_CAPACITY_NOT_ENOUGH", replacement), null);

					double[] vals = new double[3];
					vals[0] = getMaxSrcRscReq(8004);
					vals[1] = getStringValue(m_gen_stgGb, 0);
					vals[2] = getStringValue(getStgPct(), 100);
					m_prevRscVal.put(8004, vals);
					return false;
				}
			}				if (false == isTgtDiskMbRequired()) {
				} else {
					if (isWarningNeeded(8003, m_gen_diskMb, getDiskMb())) {
						Object[] replacement = { getMsg("DISK_IO_MBSECOND"),
								getMaxSrcRscReq(8003) };
						AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING,
								getFormattedMsg("TARGET_CAPACITY_NOT_ENOUGH", replacement), null);

						double[] vals = new double[3];
						vals[0] = getMaxSrcRscReq(8003);
						vals[1] = getStringValue(m_gen_diskMb, 0);
						// The limit argument here is getDiskMb() rather than a percentage getter,
						// but it is read and stored the same way as the other limits, defaulting
						// to 100.
						vals[2] = getStringValue(getDiskMb(), 100);
						m_prevRscVal.put(8003, vals);
						return false;
					}
				}

				if (false == isTgtDiskCntRequired()) {
				} else {
					if (isWarningNeeded(8002, m_gen_diskCnt, getDiskCnt())) {
						Object[] replacement = { getMsg("DISK_IO_COUNTSECOND"),
								getMaxSrcRscReq(8002) };
						AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING,
								getFormattedMsg("TARGET_CAPACITY_NOT_ENOUGH", replacement), null);

						double[] vals = new double[3];
						vals[0] = getMaxSrcRscReq(8002);
						vals[1] = getStringValue(m_gen_diskCnt, 0);
						vals[2] = getStringValue(getDiskCnt(), 100);
						m_prevRscVal.put(8002, vals);
						return false;
					}
				}

				if (false == isTgtNetMbRequired()) {
				} else {
					if (isWarningNeeded(8005, m_gen_netMb, getNetMb())) {
						Object[] replacement = { getMsg("NETWORK_IO_MBSECOND"),
								getMaxSrcRscReq(8005) };
						AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING,
								getFormattedMsg("TARGET_CAPACITY_NOT_ENOUGH", replacement), null);

						double[] vals = new double[3];
						vals[0] = getMaxSrcRscReq(8005);
						vals[1] = getStringValue(m_gen_netMb, 0);
						vals[2] = getStringValue(getNetMb(), 100);
						m_prevRscVal.put(8005, vals);
						return false;
					}
				}

		}

		return true;
	}


	/**
	 * Assigns every mapped source row to its named target server in the current plan.
	 * TargetServerName must be non-null on each row, since toString is called on it.
	 */
	private void populateTargetsAssignChildTable() {
		if (m_log.isFinerEnabled()) {
			m_log.entering(PlanCreationTrainBean.class.getName(), "populateTargetsAssignChildTable", new Object[] {});
		}
		PlanCreationAMImpl am = (PlanCreationAMImpl) getApplicationModule("PlanForTrainIterator");
		PlanVORowImpl vr = (PlanVORowImpl) getViewObjRowImpl("PlanForTrainIterator");
		EMViewObjectImpl vo = getViewObjImpl("TargetMappings2Iterator", "TargetMappings2");
		oracle.jbo.domain.Number p_id = vr.getPlanId();
		Row row = null;
		for (int i = 0; i < m_mapped_rows.size(); i++) {
			row = (Row) m_mapped_rows.get(i);
			Object srcGuid = row.getAttribute("CatTargetGuid");

			String targetServer = row.getAttribute("TargetServerName").toString();
			am.handleTargetAssignment(vo, p_id, srcGuid, isNewServerSelected(),
					1, 0, targetServer);
		}

		if (m_log.isFinerEnabled()) {
			m_log.exiting(PlanCreationTrainBean.class.getName(), "populateTargetsAssignChildTable");
		}

	}


	/**
	 * This and the following change listeners all mark the source requirements as needing
	 * re-estimation and reset m_first, so the next pass recomputes from the changed input.
	 */
	public void ApplicabeDatesChangeListener(ValueChangeEvent valueChangeEvent) {
		m_source_req_estimated = false;
        m_first = true;
	}


	public void AggMethodChangeListener(ValueChangeEvent valueChangeEvent) {
		m_source_req_estimated = false;
        m_first = true;
    }


	public void DataRangeStartChangeListener(ValueChangeEvent valueChangeEvent) {
		m_source_req_estimated = false;
        m_first = true;
    }

	
	public void DataRangeEndChangeListener(ValueChangeEvent valueChangeEvent) {
		m_source_req_estimated = false;
        m_first = true;
    }

	
	public void cpuChangeListener(ValueChangeEvent valueChangeEvent) {
		m_source_req_estimated = false;
        m_first = true;
    }

	
	public void memoryChangeListener(ValueChangeEvent valueChangeEvent) {
		m_source_req_estimated = false;
        m_first = true;
    }

	
	public void diskStorageChangeListener(ValueChangeEvent valueChangeEvent) {
		m_source_req_estimated = false;
        m_first = true;
    }

	
	public void dbIOCountChangeListener(ValueChangeEvent valueChangeEvent) {
		m_source_req_estimated = false;
        m_first = true;
    }


	public void networkIOChangeListener(ValueChangeEvent valueChangeEvent) {
	    m_source_req_estimated = false;
        m_first = true;
    }

	
	public String getConsolidation_type() {
		return m_consolidation_type;
	}


	public void setExadataSelected(boolean exadata_selected) {
		m_exadata_selected = exadata_selected;
	}


	public void setTgtAvailMemGB(String m_tgt_avail_memGB) {
		this.m_tgt_avail_memGB = m_tgt_avail_memGB;
	}


	public boolean isExadataSelected() {
		return m_exadata_selected;
	}


	public String getTgtAvailMemGB() {
		return m_tgt_avail_memGB;
	}


	/**
	 * Stores the chosen database architecture, or an empty string when nothing is selected, then
	 * re-renders the panel emT:pgl1.
	 */
	public void destTypeSelected(ValueChangeEvent valueChangeEvent) {
		FacesContext facesCtx = FacesContext.getCurrentInstance();
		UIViewRoot root = facesCtx.getViewRoot();
		RichPanelGroupLayout pgl1 = (RichPanelGroupLayout) root.findComponent("emT:pgl1");
		Object destinationDbArch = m_destinationDbArchRichSelect.getValue();
		if (destinationDbArch != null) {
			m_destinationDbArch = destinationDbArch.toString();
		} else {
			m_destinationDbArch = "";
		}
		
		RequestContext.getCurrentInstance().addPartialTarget(pgl1);
	}

    /**
     * The three server flags are set so that exactly one is true for the recognised values. Any
     * other value leaves them unchanged, but additional resource types are still included and a
     * panel is still refreshed.
     */
    public void destTypeSelectedForD2S(ValueChangeEvent valueChangeEvent) {
        Object value = m_destinationTypeForD2SRichSelect.getValue();
        if("o_server".equals(value)) {
            setOracleServerSelected(true);
            setGenericServerSelected(false);
            setOracleComputeCloudSelected(false);
        } 
        else if("g_server".equals(value)) {
            setOracleServerSelected(false);
            setGenericServerSelected(true);
            setOracleComputeCloudSelected(false);
        }
        else if("occ_server".equals(value)) {
            setOracleServerSelected(false);
            setGenericServerSelected(false);
            setOracleComputeCloudSelected(true);
        }
        includeAdditionalResourceTypes();
        // On the resources step the refresh goes to emT:pgl4; on other steps it goes to emT:pgl1.
        AdfUtil.addPartialTarget(isResourcesStep() ? "emT:pgl4" : "emT:pgl1");
    }


    /**
     * This handler behaves the same as destTypeSelectedForD2S but reads the server-tier choice.
     */
    public void serverTierSelectedForD2D(ValueChangeEvent valueChangeEvent) {
        Object value = m_d2CServerTierRichSelect.getValue();
        if("o_server".equals(value)) {
            setOracleServerSelected(true);
            setGenericServerSelected(false);
            setOracleComputeCloudSelected(false);
        } 
        else if("g_server".equals(value)) {
            setOracleServerSelected(false);
            setGenericServerSelected(true);
            setOracleComputeCloudSelected(false);
        }
        else if("occ_server".equals(value)) {
            setOracleServerSelected(false);
            setGenericServerSelected(false);
            setOracleComputeCloudSelected(true);
        }
        includeAdditionalResourceTypes();
        AdfUtil.addPartialTarget(isResourcesStep() ? "emT:pgl4" : "emT:pgl1");
    }


	public void setDestinationType(RichSelectOneChoice destinationType) {
		this.m_destinationDbArchRichSelect = destinationType;
	}


	public RichSelectOneChoice getDestinationType() {
		return m_destinationDbArchRichSelect;
	}


	public String getDestinationDbArch() {
		return m_destinationDbArch;
	}


	public void setDestinationDbArch(String value) {
		m_destinationDbArch = value;
	}


	public void setDestinationTypeForD2S(RichSelectOneChoice destinationType) {
		this.m_destinationTypeForD2SRichSelect = destinationType;
	}


	public RichSelectOneChoice getDestinationTypeForD2S() {
		return m_destinationTypeForD2SRichSelect;
	}


    public void setServerTier(RichSelectOneChoice st) {
        this.m_d2CServerTierRichSelect = st;
    }


    public RichSelectOneChoice getServerTier() {
        return m_d2CServerTierRichSelect;
    }


    /**
     * When more than one flag is set, the first match in this order wins. When no flag is set, the
     * result is null.
     */
    public String getD2CServerTierSelection() {
        String selection = null;
        if (isOracleServerSelected()) {
            selection = "o_server";
        } else if (isGenericServerSelected()) {
            selection = "g_server";
        } else if (isOracleComputeCloudSelected()) {
            selection = "occ_server";
        }

        return selection;
    }


	/**
	 * Only the Oracle and generic flags are switched here. "occ_server" and unknown values change
	 * nothing, and the compute-cloud flag is not cleared.
	 */
	public void setD2CServerTierSelection(String selection) {
		if ("o_server".equals(selection)) {
			setOracleServerSelected(true);
			setGenericServerSelected(false);
		}
		if ("g_server".equals(selection)) {
			setGenericServerSelected(true);
			setOracleServerSelected(false);
		}
	}

	/**
	 * Stores the cluster type from the choice, then re-renders the instance-number spinbox. The
	 * cast fails if the choice holds a value that is not a String.
	 */
	public void Dbclusterselected(ValueChangeEvent valueChangeEvent) { 
        FacesContext facesCtx = FacesContext.getCurrentInstance(); 
        UIViewRoot root = facesCtx.getViewRoot(); 
        RichInputNumberSpinbox in1 = (RichInputNumberSpinbox)root.findComponent("emT:instnum"); 
    	m_dbclusterTypeSelection = (String)dbclusterTypeRichSelect.getValue();
    	RequestContext.getCurrentInstance().addPartialTarget(in1); 
    }

 
    public void setDbclusterType(RichSelectOneChoice dbclusterType) { 
        this.dbclusterTypeRichSelect = dbclusterType; 
    }

 

    public RichSelectOneChoice getDbclusterType() { 
        return dbclusterTypeRichSelect; 
    }

 
    // Methods to access OCI Service type
    public void setOciServiceType(RichSelectOneChoice ociServiceTypeRichSelect) { 
        this.ociServiceTypeRichSelect = ociServiceTypeRichSelect; 
    }

 

    public RichSelectOneChoice getOciServiceType() { 
        return ociServiceTypeRichSelect; 
    }

    // Convert oracle service type boolean flags to Catania values
    public String getOciServiceTypeSelection() {
    
        String selection = null;
        if (isOciClassicSelected()) {
            selection = "OCI_CLASSIC";
        } else if (isOciComputeSelected()) {
            selection = "OCI_COMPUTE";
        } else if (isOciDatabaseBmSelected()) {
            selection = "DATABASE_BM";
        } else if (isOciDatabaseVmSelected()) {
            selection = "DATABASE_VM";
        } else if (isOciDatabaseExaccSelected()) {
            selection = "DATABASE_EXACC";
        } else if (isOciDatabaseExacsSelected()) {
            selection = "DATABASE_EXACS";
        } else if (isOciDatabaseADBSelected()) {
            selection = "DATABASE_ADB";
        } else if (isOciDatabaseADBSSelected()) {
            selection = "DATABASE_ADBS";
        }
        return selection;
    }

  
  
  /**
   * Exactly one OCI service type flag ends up true for a recognized value; an unknown or null
   * selection leaves all flags as they were. The branches must stay in sync with
   * ociServiceTypeSelected.
   */
  public void setOciServiceTypeSelection(String selection) {
    if("OCI_CLASSIC".equals(selection)) {
      setOciClassicSelected(true);
      setOciComputeSelected(false);
      setOciDatabaseBmSelected(false);
      setOciDatabaseVmSelected(false);
      setOciDatabaseExaccSelected(false);
      setOciDatabaseExacsSelected(false);
      setOciDatabaseADBSelected(false);
      setOciDatabaseADBSSelected(false);
    }
    else if("OCI_COMPUTE".equals(selection)) {
      setOciClassicSelected(false);
      setOciComputeSelected(true);
      setOciDatabaseBmSelected(false);
      setOciDatabaseVmSelected(false);
      setOciDatabaseExaccSelected(false);
      setOciDatabaseExacsSelected(false);
      setOciDatabaseADBSelected(false);
      setOciDatabaseADBSSelected(false);
    }
    else if("DATABASE_BM".equals(selection)) {
      setOciClassicSelected(false);
      setOciComputeSelected(false);
      setOciDatabaseBmSelected(true);
      setOciDatabaseVmSelected(false);
      setOciDatabaseExaccSelected(false);
      setOciDatabaseExacsSelected(false);
      setOciDatabaseADBSelected(false);
      setOciDatabaseADBSSelected(false);
    }
    else if("DATABASE_VM".equals(selection)) {
      setOciClassicSelected(false);
      setOciComputeSelected(false);
      setOciDatabaseBmSelected(false);
      setOciDatabaseVmSelected(true);
      setOciDatabaseExaccSelected(false);
      setOciDatabaseExacsSelected(false);
      setOciDatabaseADBSelected(false);
      setOciDatabaseADBSSelected(false);
    }
    else if("DATABASE_EXACC".equals(selection)) {
      setOciClassicSelected(false);
      setOciComputeSelected(false);
      setOciDatabaseBmSelected(false);
      setOciDatabaseVmSelected(false);
      setOciDatabaseExaccSelected(true);
      setOciDatabaseExacsSelected(false);
      setOciDatabaseADBSelected(false);
      setOciDatabaseADBSSelected(false);
    }
    else if("DATABASE_EXACS".equals(selection)) {
      setOciClassicSelected(false);
      setOciComputeSelected(false);
      setOciDatabaseBmSelected(false);
      setOciDatabaseVmSelected(false);
      setOciDatabaseExaccSelected(false);
      setOciDatabaseExacsSelected(true);
      setOciDatabaseADBSelected(false);
      setOciDatabaseADBSSelected(false);
    }
    else if("DATABASE_ADB".equals(selection)) {
      setOciClassicSelected(false);
      setOciComputeSelected(false);
      setOciDatabaseBmSelected(false);
      setOciDatabaseVmSelected(false);
      setOciDatabaseExaccSelected(false);
      setOciDatabaseExacsSelected(false);
      setOciDatabaseADBSelected(true);
      setOciDatabaseADBSSelected(false);
    }
    else if("DATABASE_ADBS".equals(selection)) {
      setOciClassicSelected(false);
      setOciComputeSelected(false);
      setOciDatabaseBmSelected(false);
      setOciDatabaseVmSelected(false);
      setOciDatabaseExaccSelected(false);
      setOciDatabaseExacsSelected(false);
      setOciDatabaseADBSelected(false);
      setOciDatabaseADBSSelected(true);
    }
  }

  
  /**
   * Same one-of-eight flag update as setOciServiceTypeSelection, driven by the new value of the
   * change event, followed by recomputing the additional resource types. The refresh target
   * depends on the current step: pgl4 on the resources step, otherwise pgl1.
   */
  public void ociServiceTypeSelected(ValueChangeEvent valueChangeEvent) { 
    Object value = valueChangeEvent.getNewValue();
    if("OCI_CLASSIC".equals(value)) {
      setOciClassicSelected(true);
      setOciComputeSelected(false);
      setOciDatabaseBmSelected(false);
      setOciDatabaseVmSelected(false);
      setOciDatabaseExaccSelected(false);
      setOciDatabaseExacsSelected(false);
      setOciDatabaseADBSelected(false);
      setOciDatabaseADBSSelected(false);
    }
    else if("OCI_COMPUTE".equals(value)) {
      setOciClassicSelected(false);
      setOciComputeSelected(true);
      setOciDatabaseBmSelected(false);
      setOciDatabaseVmSelected(false);
      setOciDatabaseExaccSelected(false);
      setOciDatabaseExacsSelected(false);
      setOciDatabaseADBSelected(false);
      setOciDatabaseADBSSelected(false);
    }
    else if("DATABASE_BM".equals(value)) {
      setOciClassicSelected(false);
      setOciComputeSelected(false);
      setOciDatabaseBmSelected(true);
      setOciDatabaseVmSelected(false);
      setOciDatabaseExaccSelected(false);
      setOciDatabaseExacsSelected(false);
      setOciDatabaseADBSelected(false);
      setOciDatabaseADBSSelected(false);
    }
    else if("DATABASE_VM".equals(value)) {
      setOciClassicSelected(false);
      setOciComputeSelected(false);
      setOciDatabaseBmSelected(false);
      setOciDatabaseVmSelected(true);
      setOciDatabaseExaccSelected(false);
      setOciDatabaseExacsSelected(false);
      setOciDatabaseADBSelected(false);
      setOciDatabaseADBSSelected(false);
    }
    else if("DATABASE_EXACC".equals(value)) {
      setOciClassicSelected(false);
      setOciComputeSelected(false);
      setOciDatabaseBmSelected(false);
      setOciDatabaseVmSelected(false);
      setOciDatabaseExaccSelected(true);
      setOciDatabaseExacsSelected(false);
      setOciDatabaseADBSelected(false);
      setOciDatabaseADBSSelected(false);
    }
    else if("DATABASE_EXACS".equals(value)) {
      setOciClassicSelected(false);
      setOciComputeSelected(false);
      setOciDatabaseBmSelected(false);
      setOciDatabaseVmSelected(false);
      setOciDatabaseExaccSelected(false);
      setOciDatabaseExacsSelected(true);
      setOciDatabaseADBSelected(false);
      setOciDatabaseADBSSelected(false);
    }
    else if("DATABASE_ADB".equals(value)) {
      setOciClassicSelected(false);
      setOciComputeSelected(false);
      setOciDatabaseBmSelected(false);
      setOciDatabaseVmSelected(false);
      setOciDatabaseExaccSelected(false);
      setOciDatabaseExacsSelected(false);
      setOciDatabaseADBSelected(true);
      setOciDatabaseADBSSelected(false);
    }       
    else if("DATABASE_ADBS".equals(value)) {
      setOciClassicSelected(false);
      setOciComputeSelected(false);
      setOciDatabaseBmSelected(false);
      setOciDatabaseVmSelected(false);
      setOciDatabaseExaccSelected(false);
      setOciDatabaseExacsSelected(false);
      setOciDatabaseADBSelected(false);
      setOciDatabaseADBSSelected(true);
    }       
    // Runs after the flags are set so that the resource types are derived from the new service
    // type.
    includeAdditionalResourceTypes();
    AdfUtil.addPartialTarget(isResourcesStep() ? "emT:pgl4": "emT:pgl1");
  }

  
  /**
   * ADB defaults: a two-instance RAC cluster, container database architecture and the WORKLOAD_AS
   * workload type.
   */
  private void setOciDatabaseADBDefaults() {
    setDbclusterTypeSelection("rac");
    setNumInstances(2);
    setDestinationDbArch("containerdb");
    setDestWorkloadType("WORKLOAD_AS");
  }


  /**
   * Allowed utilization drops to 70% CPU and 70% memory only when both the compute cloud option
   * and the ADB database type are selected; otherwise it is 75% CPU and 90% memory.
   */
  private void setAllowedResUtilization() {
    setCpuPct(((isOracleComputeCloudSelected() && isOciDatabaseADBSelected())  ? "70" : "75"));
    setMemPct(((isOracleComputeCloudSelected() && isOciDatabaseADBSelected())  ? "70" : "90"));
  }

  
  /**
   * Only the DW workload forces table compression to QUERY_HIGH; switching to another workload
   * keeps whatever compression was already set.
   */
  public void destWorkloadTypeChangeListener(ValueChangeEvent valueChangeEvent) {
    Object value = valueChangeEvent.getNewValue();
    if("WORKLOAD_DW".equals(value)) {
      setCompressionTypeTable("QUERY_HIGH");
    }
  }




  public String getDbclusterTypeSelection() {
    return m_dbclusterTypeSelection;
  }


  public void setDbclusterTypeSelection(String value) {
    m_dbclusterTypeSelection = value;
  }

  
  /**
   * The new-server flag follows the sbr01 radio state as read from the view tree, not the event
   * value. pgl4 and pb1 are refreshed so the dependent sections re-render.
   */
  public void selectNewDbServer(ValueChangeEvent valueChangeEvent) { 
    FacesContext   facesCtx = FacesContext.getCurrentInstance();
    UIViewRoot root         = facesCtx.getViewRoot();
    RichPanelGroupLayout  pgl4 = (RichPanelGroupLayout)root.findComponent("emT:pgl4");
    RichPanelBox  pb1 = (RichPanelBox)root.findComponent("emT:pb1");
    RichSelectBooleanRadio  sbr01 = (RichSelectBooleanRadio)root.findComponent("emT:sbr01");
    RichSelectBooleanRadio  sbr02 = (RichSelectBooleanRadio)root.findComponent("emT:sbr02");
    setNewDbServerSelected(sbr01.isSelected());
    includeAdditionalResourceTypes();
    RequestContext.getCurrentInstance().addPartialTarget(pgl4);
    RequestContext.getCurrentInstance().addPartialTarget(pb1);
  }

  
  /**
   * Keeps the new/existing server flags mutually exclusive according to whichever radio is
   * selected; if neither radio is selected, both flags are left unchanged.
   */
  public void selectOnNewServer(ValueChangeEvent valueChangeEvent) { 
    FacesContext   facesCtx = FacesContext.getCurrentInstance();
    UIViewRoot root         = facesCtx.getViewRoot();
    RichPanelGroupLayout  pgl03 = (RichPanelGroupLayout)root.findComponent("emT:pgl03");
    RichPanelBox  pb1 = (RichPanelBox)root.findComponent("emT:pb1");
    RichSelectBooleanRadio  sbr11 = (RichSelectBooleanRadio)root.findComponent("emT:sbr11");
    RichSelectBooleanRadio  sbr12 = (RichSelectBooleanRadio)root.findComponent("emT:sbr12");
    if(sbr11.isSelected()) {
      setOnNewServerSelected(true);
      setOnExistingServerSelected(false);
    }
    else if(sbr12.isSelected()) {
      setOnNewServerSelected(false);
      setOnExistingServerSelected(true);
    }
    RequestContext.getCurrentInstance().addPartialTarget(pb1);
    RequestContext.getCurrentInstance().addPartialTarget(pgl03);
  }

  
  /**
   * Checks sbr12 before sbr11, so if both report selected the existing server wins here, whereas
   * selectOnNewServer favors the new server.
   */
  public void selectOnExistingServer(ValueChangeEvent valueChangeEvent) { 
    FacesContext   facesCtx = FacesContext.getCurrentInstance();
    UIViewRoot root         = facesCtx.getViewRoot();
    RichPanelGroupLayout  pgl03 = (RichPanelGroupLayout)root.findComponent("emT:pgl03");
    RichPanelBox  pb1 = (RichPanelBox)root.findComponent("emT:pb1");
    RichSelectBooleanRadio  sbr11 = (RichSelectBooleanRadio)root.findComponent("emT:sbr11");
    RichSelectBooleanRadio  sbr12 = (RichSelectBooleanRadio)root.findComponent("emT:sbr12");
    if(sbr12.isSelected()) {
      setOnNewServerSelected(false);
      setOnExistingServerSelected(true);
    }
    else if(sbr11.isSelected()) {
      setOnNewServerSelected(true);
      setOnExistingServerSelected(false);
    }
    RequestContext.getCurrentInstance().addPartialTarget(pb1);
    RequestContext.getCurrentInstance().addPartialTarget(pgl03);
  }

  
  /**
   * One radio state drives four flags: new-DB-server and on-new-server are the inverse of
   * existing-DB-server and on-existing-server.
   */
  public void selectExistingDbServer(ValueChangeEvent valueChangeEvent) { 
    FacesContext   facesCtx = FacesContext.getCurrentInstance();
    UIViewRoot root         = facesCtx.getViewRoot();
    RichPanelGroupLayout  pgl4 = (RichPanelGroupLayout)root.findComponent("emT:pgl4");
    RichSelectBooleanRadio  sbr02 = (RichSelectBooleanRadio)root.findComponent("emT:sbr02");
    RichPanelBox  pb1 = (RichPanelBox)root.findComponent("emT:pb1");
    boolean  existingDbSelected = sbr02.isSelected();
    setNewDbServerSelected(!existingDbSelected);
    setExistingServerSelected(existingDbSelected);
    setOnNewServerSelected(!existingDbSelected);
    setOnExistingServerSelected(existingDbSelected);
    // The storage unit is preselected before the resource types are recomputed, after the server
    // flags above are updated.
    preselectStorageUnit();
    includeAdditionalResourceTypes();
    RequestContext.getCurrentInstance().addPartialTarget(pgl4);
    RequestContext.getCurrentInstance().addPartialTarget(pb1);
  }

  
  public String getDestination_role() {
    return m_destination_role;
  }

  
  public String getIoReq() {
    return m_cons_ioReq;
  }

  
  public void setIoReq(String value) {
    m_cons_ioReq = value;
  }

  
  public String getIoMb() {
    return m_cons_ioMb;
  }

  
  public void setIoMb(String value) {
    m_cons_ioMb = value;
  }

  
  public String getOcpuCount() {
    return m_ocpu_count;
  }

  
  public void setOcpuCount(String value) {
    m_ocpu_count = value;
  }

  
  
  public String getStorageTb() {
    return m_storageTb;
  }

  
  public void setStorageTb(String value) {
    m_storageTb = value;
  }

 
  
  /**
   * The reduction button is enabled only while the checkbox is checked. A null new value would
   * fail on unboxing. The button must already be bound through its setter.
   */
  public void enableResourceRequirementReduction(ValueChangeEvent valueChangeEvent) {
    boolean  resouceRequirementReductionbuttonSelected = (Boolean)valueChangeEvent.getNewValue();
    if(resouceRequirementReductionbuttonSelected) {
      resourceRequirementReductioncommandButton.setDisabled(false);
    }
    else {
      resourceRequirementReductioncommandButton.setDisabled(true);
    }
    RequestContext.getCurrentInstance().addPartialTarget(resourceRequirementReductioncommandButton);
  }

  public void setUseResourceRequirementbooleancheckbox(RichSelectBooleanCheckbox useResourceRequirementbooleancheckbox) {
    this.useResourceRequirementbooleancheckbox = useResourceRequirementbooleancheckbox;
  }

  
  public RichSelectBooleanCheckbox getUseResourceRequirementbooleancheckbox() {
    return useResourceRequirementbooleancheckbox;
  }

 
  public void setResourceRequirementReductioncommandButton(RichCommandButton resourceRequirementReductioncommandButton) {
    this.resourceRequirementReductioncommandButton = resourceRequirementReductioncommandButton;
  }


  public RichCommandButton getResourceRequirementReductioncommandButton() {
    return resourceRequirementReductioncommandButton;
  }

  
  public void setExalogicSelected(boolean m_exalogic_selected)
  {
    this.m_exalogic_selected = m_exalogic_selected;
  }


  public boolean isExalogicSelected()
  {
    return m_exalogic_selected;
  }


  public void serverTypeValueChangeListener(ValueChangeEvent valueChangeEvent)
  {
    FacesContext     facesCtx = FacesContext.getCurrentInstance();
    UIViewRoot       root = facesCtx.getViewRoot();
    RichPanelGroupLayout  pgl8 = (RichPanelGroupLayout)root.findComponent("emT:pgl8");
    RichInputListOfValues soc08 = (RichInputListOfValues)root.findComponent("emT:soc8");
    RichInputListOfValues soc09 = (RichInputListOfValues)root.findComponent("emT:soc9");
    
    // When the compute cloud option is selected the template choice is left untouched and no
    // partial refresh is queued. The component lookups above still run first.
    if(isOracleComputeCloudSelected()) {
      return;
    }
    applyTemplateChoice();
    RequestContext.getCurrentInstance().addPartialTarget(pgl8);
  }


  /**
   * Derives the Exalogic/Exadata flags, template type and selected row from the template choice;
   * only the value "1" selects Exalogic, and any other value, or no bound choice component, falls
   * back to the default Exadata template. getValue() must not be null when the component is bound,
   * since toString() is called on it directly.
   */
  private void applyTemplateChoice() {
     Row row;
     String serverType = null;
     if (templateTypeChoice != null)
     {
       serverType = templateTypeChoice.getValue().toString();
     }

    if (serverType != null && serverType.equals("1"))
    {
      m_exalogic_selected = true;
      m_exadata_selected = false;

      // The benchmark-less ("none") plan reads a different view object than a benchmarked plan, so
      // both branches must stay paired with their Exadata counterparts in
      // preselectDefaultExadataTemplate. If the view object is empty, first() yields no row and
      // that is what reaches setTemplateAttr.
      ViewObject vo = ("none".equals(m_projectBenchmark)?
                       getViewObjImpl("TemplateListByTypeExalogicBN1Iterator", "TemplateListByTypeExalogicBN1"):
                       getViewObjImpl("TemplateList1ByType1Iterator", "TemplateList1ByType1")
                       );
       row = vo.first();

       // m_template_type and m_template_type_index are kept in step: "Exalogic" pairs with index
       // 1, "Exadata" with index 0.
       m_template_type = "Exalogic";
       m_template_type_index = 1; 
    }
    else
    {
      m_exalogic_selected = false;
      row = preselectDefaultExadataTemplate();
    }
    setTemplateAttr(row);
  }


  /**
   * Picks the first template row, then overrides it with the row whose TemplateNameNlsId is
   * Exadata_X9M-2_E, but only when exactly one such row exists; zero or several matches leave the
   * first row in place. Also sets the Exadata flag and type fields and returns the chosen row.
   */
  private Row preselectDefaultExadataTemplate() {
    m_exadata_selected = true;
    ViewObject vo = null;
    if ("none".equals(m_projectBenchmark)) {
      vo = getViewObjImpl("TemplateListByTypeExadataBN1Iterator", "TemplateListByTypeExadataBN1");
    }
    else {
      vo = getViewObjImpl("TemplateListByType1Iterator", "TemplateListByType1");
    }
    Row row = vo.first();
    //hard code default template to Exadata_X9M-2_E
    Row[] x9m2e = vo.getFilteredRows("TemplateNameNlsId", "Exadata_X9M-2_E");
    if (x9m2e != null  && x9m2e.length ==1) {
      row = x9m2e[0];
      // Making the matched row current keeps the view object's current row equal to the row passed
      // to setTemplateAttr.
      vo.setCurrentRow(row);
    }
    // setTemplateAttr runs here and again in applyTemplateChoice on the same row, so callers
    // through applyTemplateChoice apply the template attributes twice.
    setTemplateAttr(row);
    m_template_type = "Exadata";
    m_template_type_index = 0;
    return row;
	}

  
  public void setGenReservedCpu(String m_gen_reserveCpu) {
    this.m_gen_reservedCpu = m_gen_reserveCpu;
  }


  public String getGenReservedCpu() {
    return m_gen_reservedCpu;
  }


  public void setTgtReservedCpu(String m_tgt_reserved_cpu) {
    this.m_tgt_reserved_cpu = m_tgt_reserved_cpu;
  }


  public String getTgtReservedCpu() {
    return m_tgt_reserved_cpu;
  }

  public void setTgtAvailCpu(String m_tgt_avail_cpu) {
    this.m_tgt_avail_cpu = m_tgt_avail_cpu;
  }


  public String getTgtAvailCpu() {
    return m_tgt_avail_cpu;
  }


  
  public void setRescpu_spec_text(String res_cpu_spec_text) {
    this.res_cpu_spec_text = res_cpu_spec_text;
  }


  /**
   * Recomputes the label on every read, so any value stored through the setter is overwritten.
   * With the "none" benchmark it uses the plain cores message; otherwise it formats RES_CPU_SPEC
   * with pageFlowScope.spec_metric.
   */
  public String getRescpu_spec_text() {
    if("none".equals(m_projectBenchmark)) {
      res_cpu_spec_text =  getMsg("RES_CPU_CORES");
    }
    else {
      String spec_metric = (String )AdfUtil.evaluateExpression("#{pageFlowScope.spec_metric}", Object.class);
      Object[] replacement = { spec_metric };
      res_cpu_spec_text  = getFormattedMsg("RES_CPU_SPEC", replacement);
    }
    return res_cpu_spec_text;
  }

  
  
  public void setCpu_scale_factor(String m_cpu_scale_factor)
  {
    this.m_cpu_scale_factor = m_cpu_scale_factor;
  }


  public String getCpu_scale_factor()
  {
    return m_cpu_scale_factor;
  }


  public void setMemory_scale_factor(String m_memory_scale_factor)
  {
    this.m_memory_scale_factor = m_memory_scale_factor;
  }


  public String getMemory_scale_factor()
  {
    return m_memory_scale_factor;
  }

  
  public void setDiskstg_scale_factor(String m_diskstg_scale_factor)
  {
    this.m_diskstg_scale_factor = m_diskstg_scale_factor;
  }


  public String getDiskstg_scale_factor()
  {
    return m_diskstg_scale_factor;
  }


  public void setDiskiops_scale_factor(String m_diskiops_scale_factor)
  {
    this.m_diskiops_scale_factor = m_diskiops_scale_factor;
  }


  public String getDiskiops_scale_factor()
  {
    return m_diskiops_scale_factor;
  }


  public void setDiskmbps_scale_factor(String m_diskmbps_scale_factor)
  {
    this.m_diskmbps_scale_factor = m_diskmbps_scale_factor;
  }


  public String getDiskmbps_scale_factor()
  {
    return m_diskmbps_scale_factor;
  }

  public void setNetworkmbps_scale_factor(String m_networkmbps_scale_factor)
  {this.m_networkmbps_scale_factor = m_networkmbps_scale_factor;
  }


  public String getNetworkmbps_scale_factor()
  {
    return m_networkmbps_scale_factor;
  }


  public void setAvailCpuText(String m_availCpuText)
  {
    this.m_availCpuText = m_availCpuText;
  }

   public void setSessionCustomValue(String sessionTargetCustomValue)
  {
    this.sessionCustomValue = sessionTargetCustomValue;
  }


  public String getSessionCustomValue()
  {
    return sessionCustomValue;
  }

  public void setSgaTargetCustomValue(String sgaTargetCustomValue)
  {
    this.sgaTargetCustomValue = sgaTargetCustomValue;
  }


  public String getSgaTargetCustomValue()
  {
    return sgaTargetCustomValue;
  }

  /**
   * Rebuilt from pageFlowScope.spec_metric on each call, so setAvailCpuText has no lasting effect.
   */
  public String getAvailCpuText() {
    String spec_metric = (String) AdfUtil.evaluateExpression("#{pageFlowScope.spec_metric}", Object.class);
    Object[] replacement = { spec_metric };
    this.m_availCpuText = getFormattedMsg("AVAIL_CPU", replacement);
    return m_availCpuText;
  }

  public String getProjectBenchmark() {
    return m_projectBenchmark;
  }

  public void setNumInstances(int numInstances) {
    m_numInstances = numInstances;
  }


  public int getNumInstances() {
    return m_numInstances;
  }

  
  /**
   * Always true; the train step is reported read-only regardless of the bean's state.
   */
  public boolean isTrainStepReadonly()
  {
    return true;
  }


  public void setIncludeSourcesButton(RichCommandToolbarButton includeSourcesButton) {
    this.m_includeSourcesButton = includeSourcesButton;
  }


    public RichCommandToolbarButton getIncludeSourcesButton() {
        return m_includeSourcesButton;
    }


    public void onAvailableSourcesPoupFetch(PopupFetchEvent popupFetchEvent) {
        onSearchAvailableSources();
    }


    private static class SQLParameterizedMatchFilter extends AbstractParameterizedTargetFilter {
        public SQLParameterizedMatchFilter(AbstractTargetFilter f) {
            super(f);
        }

        /**
         * Normalises user text into a LIKE pattern: null or blank becomes "%", otherwise it is
         * wrapped in '%' on both sides, e.g. " db1 " becomes "%db1%" and "a*b" becomes "%a%b%".
         */
        public void applyValue(String value) {
            if (value == null) {
                value = "%";
            }
            value = value.trim();

            if (value.equals("")) {
                value = "%";
            }

            // Leading and trailing '%' are added before '*' is replaced, so "*db" yields "%%db%",
            // which still matches the same rows.
            if (!value.startsWith("%")) {
                value = "%" + value;
            }
            if (!value.endsWith("%")) {
                value = value + "%";
            }
            
            //convert glob-style wildcards to SQL-style wildcards
            value = value.replace('*', '%');

            // A value made only of '%' (empty, null, blank or all '*' input) matches everything,
            // so the filter is switched off rather than run as a no-op LIKE.
            getFilter().setActive(!value.matches("^%*$"));

            List<TargetFilterBindVariable> bindings = new ArrayList<TargetFilterBindVariable>();
            bindings.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, value));

            // Only the two SQL filter kinds accept bind variables; any other filter type keeps its
            // old bindings and only its active flag changes.
            if (getFilter() instanceof SQLTargetFilter) {
                SQLTargetFilter filter = (SQLTargetFilter) getFilter();
                filter.setBindVariables(bindings);
            } else if (getFilter() instanceof SQLFragmentTargetFilter) {
                SQLFragmentTargetFilter filter = (SQLFragmentTargetFilter) getFilter();
                filter.setBindVariables(bindings);
            }
        }
    }


    /**
     * Returns true only when every scoped target of the plan has a 'db_diag' row; any target
     * without one, or any failure, gives false.
     */
    public static boolean hasLicensedTargetsInPlan (LICENSE_CHECK againstTarget, int planId, String planName, boolean displayError, List<SourceDatabase> unlicensedTargets, List<String> unlicensedTargetNames)
    {
        PreparedStatement totalLicensedTargetSql = null;
        ResultSet resultSet = null;
        Connection conn = null;
        FacesMessage msg = null;
        List<SourceDatabase> nonLicensedTargets = new ArrayList<SourceDatabase>();
        List<String> nonLicensedTargetNames = new ArrayList<String>();
        
        try {
            conn = EMSecurityContext.getConnection();
            
            // All three queries left join the license table, so an unlicensed target still appears
            // with a null PACK_NAME instead of being dropped.
            if (againstTarget.equals (LICENSE_CHECK.AGAINST_SOURCE)) {
                // check against source target
                
                totalLicensedTargetSql = conn.prepareStatement ("select  mtgt.target_name AS TARGET_NAME , mtgt.target_type AS TARGET_TYPE ," + 
                                                "ltgt.pack_name  AS PACK_NAME from emct_cpa_plan_scope_targets  cpaplans left join gc_licensed_targets ltgt\n" + 
                                                "on (cpaplans.original_target_guid = ltgt.target_guid and ltgt.PACK_NAME = 'db_diag') left join gc$target mtgt\n" + 
                                                "on (mtgt.target_guid = cpaplans.original_target_guid ) " + 
                                                "where cpaplans.scope_type in ('source', 'sourcetarget') and cpaplans.plan_id = ?");
            } else if (againstTarget.equals(LICENSE_CHECK.AGAINST_DESTINATION)) {
                // check against destination
                totalLicensedTargetSql = conn.prepareStatement ("select  mtgt.target_name AS TARGET_NAME , mtgt.target_type AS TARGET_TYPE, " + 
                                                "ltgt.pack_name  AS PACK_NAME from emct_cpa_plan_scope_targets  cpaplans left join gc_licensed_targets ltgt\n" + 
                                                "on (cpaplans.original_target_guid = ltgt.target_guid and ltgt.PACK_NAME = 'db_diag') left join gc$target mtgt\n" + 
                                                "on (mtgt.target_guid = cpaplans.original_target_guid ) " + 
                                                "where cpaplans.scope_type in ('target', 'sourcetarget') and cpaplans.plan_id = ?");
            } else if (againstTarget.equals(LICENSE_CHECK.AGAINST_SOURCE_AND_DESTINATION)) {
                // check against source and destination
                totalLicensedTargetSql = conn.prepareStatement ("select  mtgt.target_name AS TARGET_NAME , mtgt.target_type AS TARGET_TYPE, " +     
                                                "ltgt.pack_name  AS PACK_NAME from emct_cpa_plan_scope_targets  cpaplans left join gc_licensed_targets ltgt\n" + 
                                                "on (cpaplans.original_target_guid = ltgt.target_guid and ltgt.PACK_NAME = 'db_diag') left join gc$target mtgt\n" + 
                                                "on (mtgt.target_guid = cpaplans.original_target_guid ) " + 
                                                "where cpaplans.plan_id = ?");
            } else {
                // error case, should never reach here
                return false;
            }
            
            totalLicensedTargetSql.setInt(1, planId);
            resultSet = totalLicensedTargetSql.executeQuery();
            String packName = null;
            SourceDatabase tempDb = null;
            while (resultSet.next() ) {
                packName = resultSet.getString("PACK_NAME");
                // A null PACK_NAME marks a target with no 'db_diag' license; these are collected
                // both as beans and as names for the message.
                if (resultSet.wasNull())
                {
                    nonLicensedTargets.add(new SourceDatabaseBean(resultSet.getString ("TARGET_NAME"), resultSet.getString ("TARGET_TYPE")));
                    nonLicensedTargetNames.add(resultSet.getString ("TARGET_NAME"));
                }
            }
            // Also true when the plan has no scoped targets at all, since nothing was found
            // unlicensed.
            if (nonLicensedTargets.size() == 0) {
                // all targets are licensed
                return true;
            }
            if (displayError) {
                msg = new FacesMessage(getFormattedMsg("TARGET_WITHOUT_DIAG_LICENSE_ERROR_PER_PLAN", 
                                                        new Object[] { joinListWithSeparator (nonLicensedTargetNames,", "), planName }));
                msg.setSeverity(FacesMessage.SEVERITY_ERROR);
            }

        } catch (Exception e) {
            m_log.log(Level.SEVERE, "Error while trying to check licensed target count", e);
            if (displayError) {
                msg = new FacesMessage(getFormattedMsg ("TARGET_LICENSE_CHECK_UNKNOWN_ERROR_PER_PLAN", new Object[] { planName }));
                msg.setSeverity(FacesMessage.SEVERITY_ERROR);
            }
        } finally {
            // Only the statement and result set are closed here; the connection is left open.
            JDBCUtil.close (totalLicensedTargetSql, resultSet);
        }
        // When the query fails with displayError set, msg holds the unknown-error text; when it
        // succeeds with unlicensed targets, msg holds the list of their names.
        if (displayError) {
          FacesContext fc = FacesContext.getCurrentInstance();
          fc.addMessage(null, msg);
        }
        
        // Caller lists are cleared and refilled, so they describe this call only; on an exception
        // they end up empty.
        if (unlicensedTargets != null)
        {
            unlicensedTargets.clear();
            unlicensedTargets.addAll(nonLicensedTargets);
        }
        if (unlicensedTargetNames != null)
        {
            unlicensedTargetNames.clear();
            unlicensedTargetNames.addAll(nonLicensedTargetNames);
        }
        return false;
    }

    
    /**
     * Passes when at least one target in the project or plan holds a 'db_diag' license; otherwise
     * an error message is always queued and false is returned.
     */
    public static boolean licenseCheckTotalTargetsCountProjectOrPlan (LICENSE_CHECK projectOrPlan, int id, String name) {
        PreparedStatement totalLicensedTargetSql = null;
        ResultSet resultSet = null;
        Connection conn = null;
        FacesMessage msg = null;
        
        try {
            conn = EMSecurityContext.getConnection();
            if (projectOrPlan.equals(LICENSE_CHECK.PER_PROJECT)) 
            {
                // project scoped query
                totalLicensedTargetSql = conn.prepareStatement ("SELECT count(1) AS ACTIVE_LICENSED_TARGET FROM gc_licensed_targets lt , emct_cpa_scope_targets t \n" + 
                                "WHERE t.original_target_guid = lt.target_guid \n" +
                                "AND t.scope_type in ('source', 'sourcetarget') \n" +
                                "AND t.target_type in ('oracle_database' ,'rac_database') \n" +
                                "AND lt.pack_name = 'db_diag' \n" + 
                                "AND  t.project_id = ?");
            } else if (projectOrPlan.equals(LICENSE_CHECK.PER_PLAN)) {
                // plan scoped query
                totalLicensedTargetSql = conn.prepareStatement ("select count(1)  AS ACTIVE_LICENSED_TARGET from emct_cpa_plan_scope_targets  cpaplans \n" +
                                 " join gc_licensed_targets ltgt on (cpaplans.original_target_guid = ltgt.target_guid and ltgt.PACK_NAME = 'db_diag') \n" +
                                 " join gc$target mtgt on (mtgt.target_guid = cpaplans.original_target_guid ) where cpaplans.plan_id = ?");
            } else {
                // error case, should never reach here
                return false;
            }
            
            totalLicensedTargetSql.setInt(1, id);
            resultSet = totalLicensedTargetSql.executeQuery();
            // A count query always yields one row, so next() is not checked.
            resultSet.next();
            int targetCount = resultSet.getInt ("ACTIVE_LICENSED_TARGET");
            if (targetCount > 0) {
                // there are licensed targets, good to go
                return true;
            }

        } catch (Exception e) {
            m_log.log(Level.SEVERE, "Error while trying to check licensed target count", e);
            msg = new FacesMessage(getFormattedMsg ((projectOrPlan.equals(LICENSE_CHECK.PER_PROJECT))? "TARGET_LICENSE_CHECK_UNKNOWN_ERROR_PER_PROJECT" : "TARGET_LICENSE_CHECK_UNKNOWN_ERROR_PER_PLAN", new Object[] {name}));
            msg.setSeverity(FacesMessage.SEVERITY_ERROR);
        } finally {
            // Unlike the per-plan check, this one also closes the connection.
            JDBCUtil.close (conn, totalLicensedTargetSql, resultSet);
        }
        // msg is still null only when the query ran and found zero licensed targets, so the "no
        // licensed target" text is used instead of the unknown-error one.
        if (msg == null) {
            msg = new FacesMessage(getFormattedMsg((projectOrPlan.equals(LICENSE_CHECK.PER_PROJECT))? "NO_TARGET_WITH_DIAG_LICENSE_ERROR_PER_PROJECT" : "NO_TARGET_WITH_DIAG_LICENSE_ERROR_PER_PLAN", new Object[] { name }));
            msg.setSeverity(FacesMessage.SEVERITY_ERROR);
        }
        FacesContext fc = FacesContext.getCurrentInstance();
        fc.addMessage(null, msg);
        return false;
    }


    /**
     * Returns "" for a null or empty list; e.g. ["a","b","c"] with ", " gives "a, b, c".
     */
    public static String joinListWithSeparator(List<String> list, String sep) {
        StringBuilder result = new StringBuilder();
        if (list == null || list.size() == 0) {
          return result.toString();
        } else if (list.size() == 1) {
          return list.get(0);
        } else {
          result.append(list.get(0));
          for (int i = 1; i < list.size(); i++) {
            result.append(sep);
            result.append(list.get(i));
          }
          return result.toString();
        }
    }


    /**
     * Records 'db_diag' feature usage for targets of the plan, and only when the plan goes
     * database to container.
     */
    private void logDbCpaFeatureUsage(int planid)throws SQLException, Exception
    {
        if (m_log.isFinerEnabled())
            m_log.entering (PlanCreationTrainBean.class.getName(), "logDbCpaFeatureUsage",
                            new Object[] {  });
        Connection reposConn = EMSecurityContext.getConnection();
        PreparedStatement pstmt = null;
        ResultSet rset          = null;
        String targetName  = null;
        String targetType  = null;
        try
        {
            if (isDatabaseToContainer())
            {
              // Moving onto an existing database server logs every scoped target; otherwise only
              // the source targets are logged.
              if (isDatabaseToDatabase() && isOnExistingServerSelected() )
              {
                // log feature usage for all targets of the plan
                  pstmt = reposConn.prepareStatement("select mtgt.target_name AS TARGET_NAME , mtgt.target_type AS TARGET_TYPE from emct_cpa_plan_scope_targets " + 
                                      "cpaplans left join gc_licensed_targets ltgt on (cpaplans.original_target_guid = ltgt.target_guid and ltgt.PACK_NAME = 'db_diag') " + 
                                      "left join gc$target mtgt on (mtgt.target_guid = cpaplans.original_target_guid ) where " +
                                      "cpaplans.plan_id = ?");
                  pstmt.setInt(1, planid);
                  rset = pstmt.executeQuery();
                  while(rset.next())
                  {
                      targetName = rset.getString(1);
                      targetType = rset.getString(2);
                      FeatureUsageUtil.logFeatureUsage(reposConn, "db_diag", "DATABASE_CONSOLIDATION_WORKBENCH", targetName, targetType);    
                  }
              } else
                {
                // log feature usage for the source targets of the plan
                  pstmt = reposConn.prepareStatement("select mtgt.target_name AS TARGET_NAME , mtgt.target_type AS TARGET_TYPE from emct_cpa_plan_scope_targets " + 
                                      "cpaplans left join gc_licensed_targets ltgt on (cpaplans.original_target_guid = ltgt.target_guid and ltgt.PACK_NAME = 'db_diag') " + 
                                      "left join gc$target mtgt on (mtgt.target_guid = cpaplans.original_target_guid ) where " +
                                      "cpaplans.scope_type in ('source','sourceTarget') and cpaplans.plan_id = ?");
                  pstmt.setInt(1, planid);
                  rset = pstmt.executeQuery();
                  while(rset.next())
                  {
                      targetName = rset.getString(1);
                      targetType = rset.getString(2);
                      FeatureUsageUtil.logFeatureUsage(reposConn, "db_diag", "DATABASE_CONSOLIDATION_WORKBENCH", targetName, targetType);    
                  }
                }
          }
          
          if (m_log.isFineEnabled()) {
            m_log.fine("Logged Feaure Usage for targets - create scenario");
          }
        } finally {
            // The repository connection is left open; only the statement and result set are
            // closed.
            JDBCUtil.close (pstmt, rset);
        }
        if (m_log.isFinerEnabled()) 
            m_log.exiting(PlanCreationTrainBean.class.getName(), "logDbCpaFeatureUsage");
    }


    public void asmRedundancyLevelSelected(ValueChangeEvent valueChangeEvent) {
        setStorageRedundancy((String) valueChangeEvent.getNewValue());
        includeAdditionalResourceTypes(true);
    }


    public void tableCompressionTypeSelected(ValueChangeEvent valueChangeEvent) {
        setCompressionTypeTable((String)valueChangeEvent.getNewValue());
        includeAdditionalResourceTypes(true);
    }

    
    public void indexCompressionTypeSelected(ValueChangeEvent valueChangeEvent) {
        setCompressionTypeIndex((String)valueChangeEvent.getNewValue());
        includeAdditionalResourceTypes(true);
    }

    
    public void lobCompressionTypeSelected(ValueChangeEvent valueChangeEvent) {
        setCompressionTypeLOB((String)valueChangeEvent.getNewValue());
        includeAdditionalResourceTypes(true);
    }

    
    
    /**
     * Picks the template view object by benchmark choice and by whether the plan is database to
     * container or not.
     */
    private EMViewObjectImpl getOCCTemplatesViewObjectImpl() {
      
      EMViewObjectImpl vo = null;
      if (isDatabaseToContainer())
      {
       if (isBenchmarkNone())
         vo = getViewObjImpl("TemplateListByTypeOCCBN2Iterator", "TemplateListByTypeOCCBN2");
       else
         vo = getViewObjImpl("TemplateList21ByType1Iterator", "TemplateList21ByType1");

       String viewCriteria = getSelectedViewCriteriaName();
       // Clear the applied criteria first so the VO is re-executed with the selected one.
       vo.setApplyViewCriteriaName(null);
       vo.setApplyViewCriteriaName(viewCriteria);      
       vo.executeQuery();      
      } 
      else
      {
        if (isBenchmarkNone())
            vo = getViewObjImpl("TemplateListByTypeOCCBN1Iterator", "TemplateListByTypeOCCBN1");
          else
            vo = getViewObjImpl("TemplateList2ByType1Iterator", "TemplateList2ByType1");
      }
      
      return vo;
    }

    
    /**
     * Update the NumInstances on backend with minimum number of instances that will be needed for the selected template.
     */
    private void updateMinNumInstances() {
        updateMinNumInstances(true);
    }

    
    /**
     * Does nothing until m_sub_instance_num has been set to a positive value; more than one
     * instance selects "rac", exactly one selects "sidb".
     */
    private void updateMinNumInstances(boolean addPPR) {
      if (m_sub_instance_num > 0){
          setNumInstances(m_sub_instance_num);
          // addPPR is false when called while the defaults are being set up, so the components are
          // not queued for partial refresh.
          if (addPPR) {
              AdfUtil.addPartialTarget("emT:instnum");
          }
          setDbclusterTypeSelection( m_sub_instance_num > 1 ? "rac" : "sidb");
          if (addPPR) {
              AdfUtil.addPartialTarget("emT:soc1");
          }
      }
    }

    
    /**
     * Apply given view criteria to the LOV iterator binding.
     * @param bindingId binding id in the current binding container
     * @param criteriaName name of a predefined view criteria on the View Object the LOV iterator binding uses
     */
    private void applyViewCriteria(String bindingId, String criteriaName) {
      BindingContext bctx = BindingContext.getCurrent();
      BindingContainer bindings = bctx.getCurrentBindingsEntry();
      
      // Assumes bindingId names an LOV binding; any other binding type makes the cast fail.
      FacesCtrlLOVBinding lov = (FacesCtrlLOVBinding)bindings.get(bindingId);
      DCIteratorBinding iterb = lov.getListIterBinding();
      ViewObject vo = iterb.getViewObject();
      ViewCriteriaManager vcm = vo.getViewCriteriaManager();
      
      if (criteriaName != null) {
        ViewCriteria vc = vcm.getViewCriteria(criteriaName);
        lov.getListIterBinding().getViewObject().applyViewCriteria(vc);
      } else {
        m_log.fine("applyViewCriteria(): view criteria name is null");
      }
    }

    
    /**
     * Returns null when no OCI service is selected, which clears the applied criteria in
     * getOCCTemplatesViewObjectImpl.
     */
    private String getSelectedViewCriteriaName() {
        
        String criteriaName = null; 
        if (isOciClassicSelected())
        {
            criteriaName = "TemplatesForOciClassic";
        }
        else if (isOciComputeSelected())
        {
            criteriaName = "TemplatesForOciCompute";
        }
        else if (isOciDatabaseBmSelected())
        {
            criteriaName = "TemplatesForOciDatabaseBM";
        }
        else if (isOciDatabaseVmSelected())
        {
            criteriaName = "TemplatesForOciDatabaseVM";
        }
        else if (isOciDatabaseExaccSelected())
        {
            criteriaName = "TemplatesForOciDatabaseExaCC";
        }
        else if (isOciDatabaseExacsSelected())
        {
            criteriaName = "TemplatesForOciDatabaseExaCS";
        }
        else if (isOciDatabaseADBSelected())
        {
            criteriaName = "TemplatesForOciDatabaseADB";
        }
        
        return criteriaName;
    }

    
    /**
     * Returns null when no OCI service is selected; VM and Compute share the same default
     * template.
     */
    private String getOCCDefaultTemplateNlsId() {
        String templateNlsId = null;
        if (isOciClassicSelected())
        {
            templateNlsId = "OracleComputeCloud_OC3";
        }
        else if (isOciDatabaseBmSelected())
        {
            templateNlsId = "OracleComputeCloud_BM.DenseIO1.36";
        }
        else if (isOciDatabaseVmSelected() || isOciComputeSelected())
        {
            templateNlsId = "OracleComputeCloud_VM.Standard2.24";
        }
        else if (isOciDatabaseExaccSelected())
        {
            templateNlsId = "OracleComputeCloud_ExaCC_X9M-2_BS";
        }
        else if (isOciDatabaseExacsSelected())        
        {
            templateNlsId = "OracleComputeCloud_ExaCS_BS";
        }
        else if (isOciDatabaseADBSelected())
        {
            templateNlsId = "OracleComputeCloud_ADB_X8-2_Q";
        }
        
        return templateNlsId;
    }

    
    /**
     * Template defaults come first, then storage and cluster type, and resource utilisation last,
     * after the ADB defaults it may depend on.
     */
    private void preselectDefaultByServerAndServiceSelection() {
        String value = getD2CServerTierSelection();
        if ("o_server".equals(value)) {
            preselectDefaultExadataTemplate();
        } else if ("occ_server".equals(value)) {
            preselectDefaultOCCTemplate();
        }
        preselectStorageUnit();
        if (isDatabaseToDatabase()) {
            // Only the BM service defaults to a single instance; all other database-to-database
            // services default to RAC.
            if ( isOciDatabaseBmSelected() ) {
                setDbclusterTypeSelection("sidb");
            }else {
                setDbclusterTypeSelection("rac");
            }
            if ( isOciDatabaseVmSelected() ) {
                updateMinNumInstances(false);
            }
        }
        
        if (isOciDatabaseADBSelected()) {
            setOciDatabaseADBDefaults();
        }
        setAllowedResUtilization();
    }

    
    /**
     * The result is cached in the bean after the first query, so destinations added later in the
     * same session are not seen.
     */
    private boolean hasAnyDestination() {
        if (m_hasAnyDestination == null) {
            PlanVORowImpl vr = (PlanVORowImpl)getViewObjRowImpl2("oracle_sysman_cat_cpa_view_resourcesStepPageDef", "PlanForTrainIterator");
            Connection repConn = null;
            PreparedStatement stmt = null;
            ResultSet rs = null;
            try {
                repConn = EMSecurityContext.getConnection();
                stmt = repConn.prepareStatement(
                    "SELECT COUNT(*) AS DEST_COUNT FROM emct$cpa_plan_scope_targets " +
                    "WHERE scope_type IN ('target', 'sourcetarget') AND project_id = ?"
                );
                stmt.setInt(1, vr.getProjectId().intValue());
                rs = stmt.executeQuery();
                rs.next();
                // Counts rows scoped as 'target' or 'sourcetarget' for the project of the current
                // plan row.
                m_hasAnyDestination = rs.getInt("DEST_COUNT") > 0;
            } catch (Exception e) {
                // Any failure, including a null project id, is rethrown as an EMSystemException
                // carrying the original message.
                LocalizedMessage lm = new LocalizedMessage(e.getMessage());
                throw new EMSystemException(MessageType.ERROR, lm, null);
                
            } finally {
                JDBCUtil.close (repConn, stmt, rs);
            }
        }
        return m_hasAnyDestination;
    }

    
    /**
     * Return if current step is Resource Selection
     * @return true if current step is Resource Selection, false otherwise.
     */
    private boolean isResourcesStep() {
        // Step indexes start at 0, so 1 is the second step of the train.
        return getCurrentStep() == 1;
    }

    
     /**
      * Refresh the emT:pfl1 component on closing the progress dialog
      */
    public void onProgressDialogClose() {
        AdfUtil.addPartialTarget("emT:pfl1");
    }

    
    /**
     * Indicate that the selected target is OCI-ADB-S
     * @return true if the selected target is OCI-ADB-S
     */
    public boolean isOciDatabaseADBS() {
        return isDatabaseToDatabase() && isNewDbServerSelected() && isOracleComputeCloudSelected() && isOciDatabaseADBSSelected();
    }

    
    /**
     * Indicate that the selected target is OCI-BM.
     * @return true if the selected target is OCI-BM, false otherwise
     */
    public boolean isOciDatabaseBm() {
        // && binds tighter than ||, so this means (new DB server on database-to-database, or new
        // server on database-to-server), and OCC, and BM.
        return (isDatabaseToDatabase() && isNewDbServerSelected() || isDatabaseToServer() && isNewServerSelected())
               && isOracleComputeCloudSelected() && isOciDatabaseBmSelected();
    }

    
    /**
     * Indicate that the selected target is OCI-VM.
     * @return true if the selected target is OCI-VM, false otherwise
     */
    public boolean isOciDatabaseVm() {
        return (isDatabaseToDatabase() && isNewDbServerSelected() || isDatabaseToServer() && isNewServerSelected())
               && isOracleComputeCloudSelected() && isOciDatabaseVmSelected();
    }

    
    /**
     * Indicate that the selected target is OCI-BM or -VM.
     * @return true if the selected target is OCI-BM or -VM, false otherwise
     */
    public boolean isOciDatabaseBmOrVm() {
        return isOciDatabaseBm() || isOciDatabaseVm();
    }
}
