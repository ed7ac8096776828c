package oracle.sysman.db.dbmachine.ui.vmProvision;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.model.SelectItem;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningClusterBean;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningHostCredentialsBean;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningInitialDatabaseBean;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningOSUsersGroupsBean;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningOtherCredentialsBean;
import oracle.sysman.emInternalSDK.db.provapp.beans.ValidateProvisioningData;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredTypeMetadataService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.errPopup.ExcpPopupUtil;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.xa.provisioning.ProvisionTargetsCredSegmentBean;
import oracle.sysman.xa.provisioning.Util;

public class VmProvisionTrainBean extends AbstractTrainViewBean implements ValidateProvisioningData {
    private Locale locale;
    private ResourceBundle msgBundle;
	public static final String UI_MSG_BUNDLE = "oracle.sysman.db.dbmachine.ui.vmProvision.VmProvisionUiMsg";
    
	private String dbmName;
    private String dbmType = "oracle_dbmachine";
    
	/**
	 * The bind value is the DB machine name. The identifier comes from the server map member's
	 * system configuration.
	 */
	private static final String GET_MACHINE_IDENTIFIER_13C =
    		"select identifier " + 
    		"from MGMT$TARGET_FLAT_MEMBERS m, MGMT$SI_SVR_SYSUM_CONFIG c " + 
    		"where m.AGGREGATE_TARGET_NAME =? " +
    		"and m.AGGREGATE_TARGET_TYPE = 'oracle_dbmachine' " +
    		"and m.MEMBER_TARGET_NAME = c.CM_TARGET_NAME " +
    		"and c.CM_TARGET_TYPE = 'oracle_si_server_map'";
	
	/**
	 * This variant reads the identifier from the 'SystemIdentifier' metric of the machine's ILOM
	 * members. It also takes the DB machine name as its bind value.
	 */
	private static final String GET_MACHINE_IDENTIFIER_12C =
			"select m.value " + 
            "from GC$METRIC_STR_VALUES_LATEST m, MGMT$TARGET_FLAT_MEMBERS t " + 
            "where t.AGGREGATE_TARGET_NAME =? " +
            "and t.AGGREGATE_TARGET_TYPE = 'oracle_dbmachine' " +
            "and t.MEMBER_TARGET_TYPE = 'oracle_exa_ilom' " +
            "and t.MEMBER_TARGET_NAME = m.ENTITY_NAME " +
            "and m.METRIC_COLUMN_NAME = 'SystemIdentifier' " +
            "and m.METRIC_GROUP_NAME = 'SpInformation'";

	/**
	 * DISTINCT collapses repeated rows, because several members of the cluster can belong to the
	 * same DB machine. The single bind value is the cluster name.
	 */
	private static final String GET_DBM_FROM_CLUSTER =  
		"select distinct(m2.AGGREGATE_TARGET_NAME) " +
		"from MGMT$TARGET_FLAT_MEMBERS m1, MGMT$TARGET_FLAT_MEMBERS m2 " + 
		"where m1.AGGREGATE_TARGET_NAME = ? " +
		"and m1.AGGREGATE_TARGET_TYPE = 'cluster' " +	
        "and m2.AGGREGATE_TARGET_TYPE = 'oracle_dbmachine' " + 
        "and m1.MEMBER_TARGET_GUID = m2.MEMBER_TARGET_GUID";
	
	/**
	 * Available CPU is enabled cores times threads per core, minus the vCPUs given to VMs and the
	 * CPUs already allocated. For example, 18 cores × 2 threads − 20 − 4 = 12. Available memory is
	 * the server size minus the latest physical_memUsed value of its virtual platform.
	 */
	private static final String GET_SERVER_CAPACITY =
	        "select s.CM_TARGET_NAME as server_name, vp.CM_TARGET_NAME as vp_name, " + 
	        "(s.ENABLED_CORES*s.NUM_THREADS_PER_CORE-vp.TOT_VCPU_ALLOC_TO_VMS-vp.ALLOCATED_CPU) " + 
	        " as avail_cpu, " + 
	        "(s.MEMORY_SIZE_MB-v.VALUE) as avail_mem_mb " + 
	        "from GP_VI_DM_OSP_CFG_DETAILS s, GP_VI_DM_VP_CFG_DETAILS vp, MGMT$TARGET_FLAT_MEMBERS m, GC$METRIC_VALUES_LATEST v " + 
	        "where " +
	        "m.AGGREGATE_TARGET_NAME=s.CM_TARGET_NAME and " +
	        "m.AGGREGATE_TARGET_GUID=s.CM_TARGET_GUID and " + 
	        "m.MEMBER_TARGET_GUID=vp.CM_TARGET_GUID and " +
	        "v.ENTITY_NAME=vp.CM_TARGET_NAME and " + 
	        "v.ENTITY_TYPE=vp.CM_TARGET_TYPE and " + 
	        "v.METRIC_GROUP_NAME='VirtualPlatform_Load' and " + 
	        "v.METRIC_COLUMN_NAME='physical_memUsed'";	
	
	/**
	 * Only ZONE virtual platforms that are members of the DB machine bound to "?" are returned.
	 * Free vCPUs are divided by 8, so 64 free vCPUs gives 8. The host name comes from the
	 * 'hosted_by' association.
	 */
	private static final String GET_SUPERCLUSTER_VIRTUAL_PLATFORMS_CAPACITY = 
	        "SELECT assoc.assoc_target_name as host_name, " +
	        "config.cm_target_name as vp_name, " + 
	        "(config.vcpu_free / 8) as avail_cpu, " +
	        "config.memory_free as avail_mem_mb " + 
	        "FROM  mgmt$target_associations assoc, mgmt$si_vplat_config config " + 
	        "WHERE config.virtualization_type = 'ZONE' " +
	        "and config.cm_target_name IN " + 
	        "      (SELECT t.target_name " + 
	        "       FROM mgmt$target t, mgmt$target_flat_members m " + 
	        "       WHERE m.aggregate_target_name = ? " + 
	        "       AND m.aggregate_target_type = 'oracle_dbmachine' AND m.member_target_guid = t.target_guid) " + 
	        "AND assoc.source_target_name = config.cm_target_name " + 
	        "AND assoc.association_type='hosted_by'";
	
	/**
	 * This query takes two bind values in order: the Exadata cell target name, then the key_part_2
	 * value.
	 */
	private static final String GET_CELL_DISK_COUNT = 				
				"       select  count(*) count  " + 
				"from gc_metric_str_values_latest " +
				"               where entity_type='oracle_exadata' " + 
				"               and entity_name=? " + 
				"               and metric_group_name='Aggregated_Exadata_Diskgroup_Capacity_Metric' " +   
				"               and key_part_2=?";
	
	/**
	 * This query has no bind values. It returns every DB machine that has virtual platform or
	 * virtual platform map members.
	 */
	private static final String GET_VIRTUAL_DBM_GUID =
			"select distinct(AGGREGATE_TARGET_GUID) " + 
	        "from mgmt$target_flat_members " + 
	        "where AGGREGATE_TARGET_TYPE = 'oracle_dbmachine' " +
	        "and MEMBER_TARGET_TYPE IN ('oracle_si_virtual_platform','oracle_si_virtual_platform_map')";
	
	private static final String SERVER_VERSION_CMD =
			"imageinfo -version";
	
	private static final String DB_VERSION_CMD =
			"cd /EXAVMIMAGES/ ; ls *.zip | grep db-klone";
	
	private static final String GRID_VERSION_CMD =
			"cd /EXAVMIMAGES/ ; ls *.zip | grep grid-klone";

    private static Logger mLog = Logger.getLogger(VmProvisionTrainBean.class);
    
    private InterviewContext intwCtx = null;
    
    private boolean createCluster = true;
    private String clusterName = null;
    private boolean displayDBMSelector = true;
    private List<String> dbmClusterList;
    private boolean superClusterDBM = false;
    
    private RichInputText dbmInput;
    private RichInputText cluInput;
    private TargetSelectorUIBean tgtSelUIBean;
    private TargetSelectorUIBean cluSelUIBean;
    	
    private int vmNumPerServer = 1;
    private int vmNumTotal;
    private String sampleVmHost = "";
    private List<String> availableServers;
    private List<String> availableCells;
    private List<SelectItem> availableServersList;
    private List<SelectItem> availableCellsList;
    private List<Server> selectedServers;
    private List<Cell> selectedCells;
    private List<Agent> monitoringAgents;
    private List selectedServersList;
    private List selectedCellsList;
    private Map<String, Server> selectedServersMap;
    private VmCommonConfig vmCommonConfig = new VmCommonConfig();
    private String setCredType = "all";
    
    private RichTable serverCredsTable;
    private RichTable cellCredsTable;
    private RichTable cellMonAgentCredsTable;
    private HashMap<String, String> emdurlMap;
    
    private ArrayList<VirtualMachine> vmList;
    private ProvisionTargetsCredSegmentBean serverCredsSegmentBean;
    private ProvisionTargetsCredSegmentBean cellCredsSegmentBean;
    private ProvisionTargetsCredSegmentBean agentCredsSegmentBean;
    
    // Est CPU and Mem allowed
    private int minAvailableCPU = Integer.MAX_VALUE;
    private int minAvailableMemory = Integer.MAX_VALUE;
    
    // VM size
    private int vmSize = 1; // 1: small, 2:medium, 3:large
    public static final int VM_SIZE_SMALL = 1;
    public static final int VM_SIZE_MEDIUM = 2;
    public static final int VM_SIZE_LARGE = 3;
    
    // constraints for user input
    private static final int EXADATA_VM_MIN_CPU = 2;
    private static final int EXADATA_VM_MAX_CPU = 36;
    private static final int EXADATA_VM_MIN_DISK = 20;
    private static final int EXADATA_VM_MAX_DISK = 120;    
    
    // default values for vm size
    private static final int EXADATA_VM_SMALL_CPU = 2;
    private static final int EXADATA_VM_SMALL_MEMORY = 16;
    private static final int EXADATA_VM_SMALL_DISK = 20;
    
    private static final int EXADATA_VM_MEDIUM_CPU = 4;
    private static final int EXADATA_VM_MEDIUM_MEMORY = 32;
    private static final int EXADATA_VM_MEDIUM_DISK = 40;
    
    private static final int EXADATA_VM_LARGE_CPU = 8;
    private static final int EXADATA_VM_LARGE_MEMORY = 64;
    private static final int EXADATA_VM_LARGE_DISK = 60;
    
    private static final int SUPERCLUSTER_VM_MIN_CPU = 1;
    private static final int SUPERCLUSTER_VM_MAX_CPU = 15;
    private static final int SUPERCLUSTER_VM_MIN_DISK = 20;
    private static final int SUPERCLUSTER_VM_MAX_DISK = 120;    
    
    // default values for vm size on supercluster
    private static final int SUPERCLUSTER_VM_SMALL_CPU = 1;
    private static final int SUPERCLUSTER_VM_MEDIUM_CPU = 7;
    private static final int SUPERCLUSTER_VM_LARGE_CPU = 15;
    
    private static final int SUPERCLUSTER_VM_DISK = 50;
    
    // final values of min/max CPU and disk used
    private int vmMinCPU = EXADATA_VM_MIN_CPU;
    private int vmMaxCPU = EXADATA_VM_MAX_CPU;
    private int vmMinDisk = EXADATA_VM_MIN_DISK;
    private int vmMaxDisk = EXADATA_VM_MAX_DISK;
    
    // user made vm sizes
    private int vmSmallCPU = EXADATA_VM_SMALL_CPU;
    private int vmSmallMemory = EXADATA_VM_SMALL_MEMORY;
    private int vmSmallDisk = EXADATA_VM_SMALL_DISK;
    
    private int vmMediumCPU = EXADATA_VM_MEDIUM_CPU;
    private int vmMediumMemory = EXADATA_VM_MEDIUM_MEMORY;
    private int vmMediumDisk = EXADATA_VM_MEDIUM_DISK;
    
    private int vmLargeCPU = EXADATA_VM_LARGE_CPU;
    private int vmLargeMemory = EXADATA_VM_LARGE_MEMORY;
    private int vmLargeDisk = EXADATA_VM_LARGE_DISK;
    
    // network
    private String prefix;
    private String domain;
    private String dns1;
    private String dns2;
    private String dns3;
    private String ntp1;
    private String ntp2;
    private String ntp3;
    
    // softwares
    private boolean displayNoDBTip = false;
    private boolean displayNoGITip = false;
        
    private String inventoryLoc = "/u01/app/oraInventory";
    private List<SelectItem> gridInfraHomeList;
    private String gridInfraHome;
    private List<SelectItem> dbHomeList;
    private boolean dbVersion12 = false; // flag to track if database version is 12.X	
    private String dbHome;
    private String softwareLanguage = "en";
    private String agentBase = "/u01/app/oracle/agent";
    private String agentPort = "3872";
    
    // access networks
    private boolean IPV6DBM = false;
    private String defaultGateway = "client";
    private String customGateway;
    
    private String clientDomain;
    private String adminDomain;        
    private String privateDomain;
    private String clusterNetDomain;
    private String storageNetDomain;
    
    private List<SelectItem> subnetMaskList;
    private List<SelectItem> privateSubnetMaskList;
    
    private String adminPrefix;       
    private String adminStartId;
    private String adminSuffix;
    
    private String clientPrefix;
    private String clientStartId;
    private String clientSuffix;
    
    private String privatePrefix;        
    private String privateStartId;
    private String privateSuffix;
    
    private String vipPrefix;
    private String vipStartId;
    private String vipSuffix;
    
    private String clusterNetPrefix;
    private String clusterNetStartId;
    private String clusterNetSuffix;
    
    private String storageNetPrefix;
    private String storageNetStartId;
    private String storageNetSuffix;
    
    private boolean expandOtherVM = false;
    
    // database name/SID
    private String gdbName;
    private String dbsidName;
    private String refHostName;
    // prerequisite checking
    private boolean runPrerequisite = false;
    
    // prerequisite checking option
    private Boolean checkPrereq = false;
    /**
     * With "stop", the run halts when a prerequisite or CVU check reports an error.
     */
    private String prereqCheckErrorMode = "stop";
    private Boolean checkCvu = false;
    private String cvuCheckErrorMode = "stop";
    
	// create DB or not
    private boolean clusterWithNoDb = true;
    
    // private interconnet
    private boolean dispPrivateBondingSelection = true;	
    
    private RichPopup networkStepPopup;
	private boolean ignoreNetworkValidation = false;
    
    private ArrayList<DiskGroup> dgList;
    
    private String procInstName = null;
    
    //Schedule support
    private Schedule m_schedule = new Schedule();
    //Flag to keep inputs when revisiting a page
    private boolean keepInput = false;
	    
    //Params for initial DB page
    private String taskFlowId1 = "/WEB-INF/db/provisioning/common/gi/db-prov-cluster-task-flow-definition.xml#db-prov-cluster-task-flow-definition";
    private String taskFlowId2 = "/WEB-INF/db/provisioning/common/gi/db-prov-initialdb-task-flow-definition.xml#db-prov-initialdb-task-flow-definition";
    private String taskFlowId3 = "/WEB-INF/db/provisioning/common/osgroups/db-prov-os-task-flow-definition.xml#db-prov-os-task-flow-definition";
    
    private DbProvisioningOSUsersGroupsBean osInputBean = new DbProvisioningOSUsersGroupsBean();
    private DbProvisioningClusterBean clusterInputBean = new DbProvisioningClusterBean();
    private DbProvisioningInitialDatabaseBean initialDbInputBean = new DbProvisioningInitialDatabaseBean();
    
	//creds taskflow
	private DbProvisioningHostCredentialsBean hostCredentialInput = new DbProvisioningHostCredentialsBean();
	private DbProvisioningOtherCredentialsBean asmAndDBCredentialInput = new DbProvisioningOtherCredentialsBean();
	
	//Extend Cluster Flows
    private String taskFlowId = "/WEB-INF/db/provisioning/extendcluster/extend-cluster-credential-task-flow-definition.xml#extend-cluster-credential-task-flow-definition";
    private String taskFlowId4 = "/WEB-INF/db/provisioning/extendcluster/other-credential-task-flow-definition.xml#other-credential-task-flow-definition";
	 
    
    private List<FacesMessage> errorMessages;
	/**
	 * The GNS domain and SCAN name lists forbid both the underscore and the colon. The hostname
	 * and ASM lists allow the underscore but forbid space and the colon.
	 */
	private static final String DEFAULT_BADCHARS_GNS_DOMAIN = "_!@%^&*()+=\\|`~[{]};:'\",<>/?$# ";
    private static final String DEFAULT_BADCHARS_GNS_VIP = "_!@%^&*()+=\\|`~[{]};'\",<>/?$# ";     	// no restrictions for IPv6 in GNS VIP
    private static final String  DEFAULT_BADCHARS_SCANNAME = "_!@%^&*()+=\\|`~[{]};:'\",<>/?$# ";
    private static final String  DEFAULT_BADCHARS_HOSTNAME = " !@%^&*()+=\\|`~[{]};'\",<>/?#$:";
    private static final String DEFAULT_BADCHARS_HOSTNAME_VIP = " !@%^&*()+=\\|`~[{]};'\",<>/?#$:";
    private static final String DEFAULT_BADCHARS_ASM = " !@%^&*()+=\\|`~[{]};'\",<>/?#$:";
    
    // SCAN setting
    private static final int SCAN_NAME_MINSIZE = 15;
    private static final int SCAN_NAME_MAXSIZE = 63;
    
    private static final String SUCC_MSG = "SUCCESS";
    /**
     * A single-node failure is reported as "FAILURE", while a multi-node failure is reported as
     * "ERROR".
     */
    private static final String ERROR_SINGLE_NODE = "FAILURE";
    private static final String ERROR_MULTIPLE_NODES = "ERROR";
    
    /**
     * The database name is limited to 8 characters, and a Unix SID to 12.
     */
    private static final int DBNAME_LIMIT = 8;
    private static final int DOMAIN_LIMIT = 128;
    private static final int SID_LIMIT_UNIX = 12;
    private static final String SUCCESS_STATUS = "Succeeded";
    private static final String FAILED_STATUS = "Failed";
    private static final String NOT_VALIDATE_STATUS = "not_validate";

    private static final String defaultRedirectURL = "/em/faces/db-dbmachine-home?target=DB+Machine+dbm01.example&type=oracle dbmachine";
    private String redirectURL = defaultRedirectURL;
    
    //~ Constructors -----------------------------------------------------------
    public VmProvisionTrainBean() {
        setEnablePlusOne(true);
         
        // The disk groups default to DATA with number 1, then RECO with number 2, in that list
        // order.
        dgList = new ArrayList<DiskGroup>();
        DiskGroup data = new DiskGroup("DATA", 1);
        DiskGroup reco = new DiskGroup("RECO", 2);
        
        dgList.add(data);
        dgList.add(reco);
        
        emdurlMap = new HashMap<String, String>();
        
        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
        intwCtx = (InterviewContext)ipmBean.getParams().get("intwCtx");

        // in scale-up process, we need use the context in session
        if (intwCtx == null) {
            // The interview context comes from the inter-page parameters first and from the
            // session second. The statements below dereference it without a null check, so one of
            // these two sources must supply it.
            intwCtx =
                    (InterviewContext)getRequest().getSession().getAttribute("intwCtx");
        }
        
        // Scale-up mode is chosen only when the context has a configuration and the current
        // procedure name contains "Extend". In every other case a new cluster is created. The
        // check is case-sensitive.
        if (intwCtx.getConfiguration() != null &&
            intwCtx.getCurrentProcedure().getName().indexOf("Extend") != -1)
            // an "Extend" procedure means scale-up
            createCluster = false;

        if (intwCtx.getInterviewParams() != null) {
            // When interview parameters exist, they replace the default type "oracle_dbmachine".
            // If "targetType" is absent from the map, dbmType becomes null.
            setDbmName((String)intwCtx.getInterviewParams().get("targetName"));
            setDbmType((String)intwCtx.getInterviewParams().get("targetType"));
        }
        
        // In scale-up mode the existing DB machine is kept, so the selector is hidden.
        if (createCluster == false)
            displayDBMSelector = false;
        
        // get locale
        locale = EMExecutionContext.getExecutionContext().getLocale();

        // Initialize msgBundle
        msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);
        
        // dbmName may be unset when no target was passed in the interview params

        if (dbmName != null) {
            // This must run before the capacity lookups and before the limit overrides at the end
            // of the constructor, because both depend on whether the machine is a SuperCluster.
            // When dbmName is null, the flag stays false and the server and cell lists are not
            // filled.
            superClusterDBM = Util.isSuperClusterDBM(dbmName, dbmType);
            populateAvailableServers();
            populateAvailableCells();
        }
        
        // register the default credential type
        try {
          // A registration failure is only logged, and construction continues with the segment
          // beans below.
          EMCredTypeMetadataService.getInstance().registerDefaultCredType(getTargetType(), getDefaultCredType());
        }catch (EMCredentialException e) {
          mLog.warning(e.getMessage(), new Object[] {});
        }
        
        // Each credential segment is bound to its own target type. Servers use this bean's target
        // type, cells use "oracle_exadata", and monitoring agents use "host".
        serverCredsSegmentBean = new ProvisionTargetsCredSegmentBean("serverCreds", getTargetType());
        
        serverCredsSegmentBean.setApplyInputChanges();        
        
        cellCredsSegmentBean = new ProvisionTargetsCredSegmentBean("cellCreds", "oracle_exadata");  
        cellCredsSegmentBean.setApplyInputChanges();
        
        agentCredsSegmentBean = new ProvisionTargetsCredSegmentBean("agentCreds", "host");
        agentCredsSegmentBean.setApplyInputChanges();
        
        // On SuperCluster the CPU and disk limits and size defaults are replaced. Memory defaults
        // keep the Exadata values of 16, 32 and 64. Every SuperCluster size uses the same disk
        // value of 50.
        if (superClusterDBM) {
        	this.vmMinCPU = SUPERCLUSTER_VM_MIN_CPU;
        	this.vmMaxCPU = SUPERCLUSTER_VM_MAX_CPU;
        	this.vmMinDisk = SUPERCLUSTER_VM_MIN_DISK;
        	this.vmMaxDisk = SUPERCLUSTER_VM_MAX_DISK;
        	
        	this.vmSmallCPU = SUPERCLUSTER_VM_SMALL_CPU;
        	this.vmSmallDisk = SUPERCLUSTER_VM_DISK;
        	
        	this.vmMediumCPU = SUPERCLUSTER_VM_MEDIUM_CPU;
        	this.vmMediumDisk = SUPERCLUSTER_VM_DISK;
        	
        	this.vmLargeCPU = SUPERCLUSTER_VM_LARGE_CPU;
        	this.vmLargeDisk = SUPERCLUSTER_VM_DISK;
        }
    }

    //~ Methods ----------------------------------------------------------------

    public void setCreateCluster(boolean createCluster) {
        this.createCluster = createCluster;
    }

    public boolean isCreateCluster() {
        return createCluster;
    }
    
    /** no result is produced by this train */
    public Object getResult() {
        return null;
    }

    /**
         * Overriding the default process name
         */
    public String getProcessName() {   
      String msgKey;
      if (createCluster) {
        if (superClusterDBM) {
          msgKey = "SUPERCLUSTER_DB_ZONES_PROVISIONING";
        }
        else {
          msgKey = "EXADATA_PROVISIONING";
        }
      }
      else {
        msgKey = "SCALE_UP";
      }
      // The scale-up key is used whether or not the machine is a SuperCluster.
      return msgBundle.getString(msgKey);
    }
    
    /**
     * Helper method to determine if a given preferred credential set is set to CRED_OPT_PREFERRED
     * @param cred
     * @return
     */
    private boolean isPreferredCredSet(String cred) {
      boolean retVal = false;
      // The match ignores case. The argument must not be null, because compareToIgnoreCase is
      // called on it.
      retVal = (cred.compareToIgnoreCase("CRED_OPT_PREFERRED") == 0);
      return retVal;
    }
    
    /**
     * Helper method to find out accessible named creds for current operator
     * @return
     * @throws EMCredentialException
     */
  public  Set<String>  findOutAccessibleNamedCredsForCurrentOperator(String targetType) throws  EMCredentialException{
      Set<String>  accessibleNameCredsForCurrentOperator = null;;
      EMCredentialService cs = EMSecurityContext.getSecurityContext().getCredentialService();
      // The search is for named credentials scoped to TARGETS of the given type, with an empty
      // name filter.
      List<EMCredentialInfo> accessibleCredInfos =cs.searchNamedCredentials("TARGETS", "", targetType,targetType, null);
      
      accessibleNameCredsForCurrentOperator = new HashSet<String>();
      
      
      if (accessibleCredInfos!=null){
          for (EMCredentialInfo csInfo: accessibleCredInfos){
              String credOwner = csInfo.getCredOwner();        
              String credName = csInfo.getCredName(); 
              // Each entry has the form "name:owner". The set removes duplicates and is empty,
              // never null, when the search finds nothing.
              accessibleNameCredsForCurrentOperator.add(credName + ":"+credOwner);
          }
      }
      return accessibleNameCredsForCurrentOperator;
  }
  
    /**
     * Helper method returning the locale of the client of the current request
     */
  
	public static Locale getClientLocale() {
		// The locale is taken from the current request's client, not from the execution context
		// used for the message bundle.
		return NLSUtil.getClientLocale(getRequest());
	}

	/**
     * Helper method to show an error message popup
     */		
    public static void showErrorMessage(MessageType messageType, String conciseMessageStr, String detailMessageStr,  Exception e)
    {
		String msgType = null;
		// Any type other than WARNING or INFO, including null, is shown as ERROR.
		if (MessageType.WARNING == messageType) {
			msgType = "WARNING";
		} else if (MessageType.INFO == messageType) {
			msgType = "INFORMATION";
		} else {
			msgType = "ERROR";
		}
    	ErrorPopupData popupData = new ErrorPopupData(SDKUIMsg.class.getName(), msgType, null, null, e,
                                getClientLocale());
    	popupData.setEmErrorConciseMsg(conciseMessageStr);
    	popupData.setEmErrorDetailMsg(detailMessageStr);
   
    	ExcpPopupUtil.showErrorPopup(popupData);
    	
    }
}
