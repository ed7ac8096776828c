package oracle.sysman.cat.cpa.view;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichColumn;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.input.RichInputDate;
import oracle.adf.view.rich.component.rich.input.RichInputNumberSpinbox;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanRadio;
import oracle.adf.view.rich.component.rich.input.RichSelectManyChoice;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelBox;
import oracle.adf.view.rich.component.rich.layout.RichPanelFormLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.jbo.domain.Date;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import org.apache.myfaces.trinidad.context.RequestContext;

public class ProjectCreationTrainBean extends AbstractTrainViewBean {
	/***
	 * UI flags
	 ***/
	private boolean db_destination_exits = false;
	private boolean exalogic_dest_exists = false;
	private boolean destinationServerAdded = false;
	private boolean sourceSelected = false;
	private boolean firsttime = true;
	private boolean usenewserversselected = true;
	private boolean useexistingserversselected = false;

	private boolean vt_installed;
	private boolean continueDataCollectionFlag = false;
	/**
	 * Defaults: generic servers are selected and Oracle servers are not. The two flags are
	 * expected to stay opposite to each other.
	 */
	private boolean m_useOracleServerSelected = false;
	private boolean m_useGenericServerSelected = true;
	private boolean m_useNewD2dDatabaseOrNewD2sDbMcSelected = true;
	private boolean m_onNewExadataSelected = true;
	/**
	 * Defaults: no preconfiguration is selected. These two flags are expected to stay opposite to
	 * each other.
	 */
	private boolean noPreconfigSelected = true;
	private boolean usePreconfigSelected = false;
	private boolean m_resetPreconfigPopup = true;
	private boolean m_showPreconfigTemplate = false;
	private boolean m_goto_reviewpage = false;
	private boolean m_enableRemoveTarget = false;

	/***
	 * ETL data usage per target
	 ***/
	private Map<String, Boolean> m_targetGuidsCSVToUseETL = new HashMap<>();
	private Set<String> m_targetGuidsWithETLData = new HashSet<>();
	private Set<String> m_targetGuidsWithNoETLData = new HashSet<>();

	/***
	 * Data Collection Variables
	 ***/
	// Minimum days for data collection for a CPA project job
	private String dataCollectionMinDays = "21";
	// Maximum days for data collection for a CPA project job
	private String dataCollectionMaxDays = "90";

	private String dataCollectionStartDate;

	private int count = 0;

	private static final String BENCHMARK_INTERNAL_NAME_NONE = "none";
	private static final String CONSOLIDATION_TYPE_D2D = "D2D";
	private static final String CONSOLIDATION_TYPE_D2S = "D2S";
	private static final String DB_TARGET_CDB_PROPERTY_VALUE_YES = "YES";
	private static final String DB_TARGET_CDB_PROPERTY_VALUE_NO = "NO";
	private static final String CONTAINER_DATABASE_TS_FILTER = "CONTAINER_DATABASE_TS_FILTER";
	private static final String CONTAINER_DATABASE_TS_FILTER_VALUE_NO = "CONTAINER_DATABASE_TS_FILTER_VALUE_NO";
	private static final String CONTAINER_DATABASE_TS_FILTER_VALUE_YES = "CONTAINER_DATABASE_TS_FILTER_VALUE_YES";

	/***
	 * Scenario flags
	 ***/
	private String conservative = "true";
	private String medium = "true";
	private String aggressive = "true";

	/***
	 * Constructor: sets the locale and the default consolidation type
	 ***/

	public ProjectCreationTrainBean() {
		// fetch the locale from the current execution context
		m_locale = EMExecutionContext.getExecutionContext().getLocale();
		if (isD2c_selected()) {
			consolidation_type = CONSOLIDATION_TYPE_D2S;
		}
	}

	/***
	 * Variables to store the source servers
	 ***/
	private ArrayList sourceServers = new ArrayList();

	/*** Variable to store the source databases ***/
	private ArrayList<SourceTarget> m_sourceDbs = new ArrayList<SourceTarget>();
	private Map<String, List<String>> m_racDbToRacInstances = new HashMap<String, List<String>>();
	private Map<String, String> m_racInstToRacDb = new HashMap<String, String>();

	private ArrayList<DestServer> m_d2cDestinations = new ArrayList<DestServer>();

	private ArrayList serversToRemove = new ArrayList();

	private ArrayList<DestServer> destinationServersToRemove = new ArrayList<DestServer>();

	/*** Variable to store source servers to be removed ***/
	private ArrayList sourceServersToRemove = new ArrayList();

	/*** Variable to store all destination servers ***/
	private ArrayList<DestServer> destinationServers = new ArrayList<DestServer>();

	 private Map<String, String[]> m_hostGuidToDBMachineNameAndGuid = null;
	 private Map<String, String[]> m_racInstGuidToRacDBNameAndGuid = null;

	/*** Project details ***/
	private String project_name;
	private String project_description;
	private String project_id;
	private String consolidation_type = "P2V";
	boolean createProjectdisabled = true;

	private RichTable sourceserverstable;

	private RichSelectManyChoice p2vos;
	private ArrayList<String> p2vossel = new ArrayList<String>();
	private RichSelectManyChoice p2pos;
	private ArrayList<String> p2possel = new ArrayList<String>();
	private RichSelectOneChoice baseversion;
	private String baseversionsel = null;

	/***
	 * Destination database architecture selection
	 ***/
	private RichSelectOneChoice m_destinationDbArchRichSelect;
	private String m_destinationDbArch = "containerdb";

	private RichSelectOneChoice serverType;
	private String serverTypesel = null;

	private oracle.jbo.domain.Number p_id;
	private boolean first = true;
	private boolean first_destination = true;
	private boolean first_treedestination = true;
	private String query ;
	private String m_dbquery ;
	private String query_dest;
	private String query_treedestination;

	private TargetSelectorUIBean m_targetSelectorUIBean = new TargetSelectorUIBean();

	private List<String> m_targetTypes = new ArrayList<String>();
	private List<String> m_targetTypesToChooseFrom = new ArrayList<String>();
	private String m_targetName = null;

	/**
	 * Arrays.asList gives a fixed-size list: elements can be replaced, but adding or removing
	 * throws.
	 */
	private List<TargetSelectorUIBean.TABLE_COLUMN> m_standardColumns = Arrays.asList(TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME, TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE,
			TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME, TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS);

	/*** Variables for destination configuration details ***/
	private RichTable destinationserverstable;

	private RichInputText conditionmetric1;
	private RichInputText conditionmetric2;
	private RichInputText conditionmetric3;
	private RichInputText conditionmetric4;
	private RichInputText conditionmetric5;
	private RichInputText conditionmetric6;
	private RichCommandButton evaluateButton;

	private RichInputText m_specrateRichInput;
	private RichInputText rescpu;
	private RichInputText m_memorygbRichInput;
	private RichInputText resmemgb;
	private RichInputText networkiombpsec;
	private RichInputText m_diskspacegbRichInput;
	private RichInputText diskiombpsec;
	private RichInputText diskiotranspsec;

	private RichSelectBooleanRadio usenewserversradiobutton;
	private RichSelectBooleanRadio useoracleserversradiobutton;
	private RichSelectBooleanRadio usegenericserversradiobutton;
	private RichSelectBooleanRadio useexistingserversradiobutton;

	private String m_tgtcpuspecrate;
	private String m_tgtmemgb;
	private String m_tgtdiskspacegb;

	// Variable to store the template type
	private String m_template_type;

	private RichInputDate jobdate;
	private Date job_date;

	// rich input text declaration for user input spec rate value
	private RichInputText userspecrate;
	private RichInputText userspecrate1;
	private RichColumn userspecratecolumn;
	private Date currentDate;

	private RichTreeTable destinationserverstreetable;

	// rich output text field declaration for selected preconfig plan's
	// evaluation status
	private RichOutputText selectedpreconfigplans;
	private RichOutputText selectedtargetserversforpreconfigplans;

	private String selectedpreconfigplanstext;

	private RichPanelGroupLayout preconfigdestinationdetails;

	/*** Variable to store all servers (i.e. source and destinations) ***/
	private ArrayList<AllServer> m_allServers = new ArrayList<AllServer>();
	private Integer[] initialOs;
	private String submitAction;
	private Integer[] p2pOsValues;
	private Integer[] d2cOsValues;
	private Integer[] dbclusteringValues;
	private static Logger m_log = Logger
			.getLogger(ProjectCreationTrainBean.class);
	public static final String PROJECT_JOB_TYPE = "cpaETL";



	/**
	 * Source target identified by its GUID. Name and type are informational only.
	 */
	public class SourceTarget {
		private String guid;
		private String targetName;
		private String targetType;

		public SourceTarget(String guid) {
			super();
			this.guid = guid;
		}
		/**
		 * Equality uses the GUID alone, so list contains and remove calls match entries by GUID
		 * even when name or type differ.
		 */
		@Override
		public boolean equals(Object obj) {
			if (guid.equals(((SourceTarget) obj).guid))
				return true;
			return false;
		}
		public void setGuid(String guid) {
			this.guid = guid;
		}
		public String getGuid() {
			return guid;
		}
		public void setTargetName(String target) {
			this.targetName = target;
		}
		public String getTargetName() {
			return targetName;
		}
		public void setTargetType(String type) {
			this.targetType = type;
		}
		public String getTargetType() {
			return targetType;
		}
	}

	/***
	 * Variables to receive inputs for Data Collection section from user
	 ***/
	private String specAck;
	private String spec_metric;
	private String spec_date;
	private String cpu_spec_header;
	/*** Variables to store input from the Data collection attributes ***/
	private RichInputText diskiocpsit;
	private RichInputText diskiombpsit;
	private RichInputText networkiombpsit;
	private RichInputText diskIOcapacity;
	private RichInputText networkIOcapacity;
	private RichInputText sharedDiskstorage;
	private RichInputText sharedIO;
	private RichInputNumberSpinbox diskiocpsfactor;
	private RichInputNumberSpinbox diskiombpsfactor;
	private RichInputNumberSpinbox networkiombpsfactor;
	private boolean relativeServerIOcapacity = true;
	private boolean absoluteServerIOcapacity = false;

	private RichPopup preconfigplansPopup;
	private RichCommandButton preconfigplanSelectButton;

	private String recommendedP2PEngSys;

	private RichSelectBooleanCheckbox conservativeScenariocheckbox;
	private RichSelectBooleanCheckbox mediumScenariocheckbox;
	private RichSelectBooleanCheckbox aggressiveScenariocheckbox;

	private RichTreeTable sourceDatabaseTable;
	private RichTable m_d2sDestinationTable;
	private RichTreeTable m_d2dDestinationTable;

	private RichSelectOneChoice projectBenchmark;

	private RichOutputText bmrkRstrOutputText;

	/**
	 * Starts as "none", which isBenchmarkNone reports as no benchmark selected.
	 */
	private String m_selectedProjectBenchmark = BENCHMARK_INTERNAL_NAME_NONE;
	private Integer m_oldBenchmarkIdx = null;
	private Locale m_locale;
	private ConsoleContextBean m_consoleContextBean;

	private Schedule m_schedule;
	private ArrayList<String> m_missingConfigServers = new ArrayList<String>();
	private ArrayList<String> m_missingConfigDatabases = new ArrayList<String>();

	/**
	 * Subquery that expands the bound :p_guid_list into a table of GUIDs. The cardinality hint
	 * tells the optimizer to expect about 10 rows, whatever the real list size.
	 */
	private static final String TABLE_CLAUSE = "(select /*+ cardinality(t 10) */ * from TABLE(CAST(EMCT_CPA_UTIL.in_raw_list2(:p_guid_list) as MGMT_JOB_GUID_ARRAY)) t)";
	/**
	 * Written as a regular expression: the parentheses are escaped, so it can be matched as a
	 * pattern against the literal text "(null) and 1=0".
	 */
	private static final String NULL_PLACEHOLDER = "\\(null\\) and 1=0";
	/**
	 * Regular-expression form of "(sysdate - 30)", with escaped parentheses so it matches the
	 * literal text.
	 */
	private static final String SYSDATE_30 = "\\(sysdate - 30\\)";
	/**
	 * Plain text with unescaped parentheses, so it can serve as replacement text for SYSDATE_30
	 * rather than as a pattern.
	 */
	private static final String SYSDATE_7 = "(sysdate - 7)";

	// Which tables to refresh
	private static final String SOURCE_TABLE_REFRESH = "1";
	private static final String DESTINATION_TABLE_REFRESH = "2";
	private static final String SOURCE_DEST_BOTH_TABLE_REFRESH = "3";

	// Scope association types
	private static final int SCOPE_ASSOC_RAC_NODE = 1000;
	private static final int SCOPE_ASSOC_CLUSTER_NODE = 1001;
	private static final int SCOPE_ASSOC_DB_TIER = 1002;
	private static final int SCOPE_ASSOC_WEB_TIER = 1003;
	private static final int SCOPE_ASSOC_VMSERVER_VMSERVERPOOL = 1004;
	private static final int SCOPE_ASSOC_COMPUTENODE_DBMACHINE = 1005;
	private static final int SCOPE_ASSOC_RAC_INSTANCE = 1006;
	private static final int SCOPE_ASSOC_EXALOGIC_NODE = 1007;
	private static final int SCOPE_ASSOC_DB_HOST = 1008;

	private RichCommandButton reviewButton;
	private RichToolbar sourceToolBar;
	private RichToolbar destinationToolBar;
	private RichPanelBox preConfigPlanTemplate;
	private String m_selectedTargetServerTypeForReview;
	private RichInputText memgb1;
	private RichSelectOneChoice recommendedP2PDestination;
	private String m_recommendedP2PDestinationsel = "exadata";
	private ArrayList exalogicDestinations = new ArrayList();
	private RichSelectBooleanRadio usenewDbserversradiobutton;
	private RichSelectBooleanRadio useexistingDbserversradiobutton;
	private RichPanelGroupLayout preconfigpanelgroup;

	// Licensed target count check
	private String LICENSED_TARGET_COUNT_SQL_STRING = "select count(*) AS LICENSED_TARGET_COUNT from gc_licensed_targets ltgt , gc$target mtgt where (mtgt.target_type in ('oracle_database' ,'rac_database' )) and (mtgt.target_guid = ltgt.target_guid) \nand ltgt.PACK_NAME = 'db_diag'";
	private String LICENSED_TARGET_COUNT_COLUMN_NAME = "LICENSED_TARGET_COUNT";
	private static String NO_TARGET_WITH_DIAG_LICENSE_ERROR = "NO_TARGET_WITH_DIAG_LICENSE_ERROR";
	private static String TARGET_LICENSE_CHECK_UNKNOWN_ERROR = "TARGET_LICENSE_CHECK_UNKNOWN_ERROR";

	/**
	 * Lazily reads the console context bean from session scope. Only a non-null result is cached,
	 * so the lookup repeats on every call while the session attribute is missing, and the method
	 * may return null. Any lookup failure is rethrown as EMSystemException, carrying the original
	 * exception's message.
	 */
	public ConsoleContextBean getConsoleContextBean() {
		if (m_consoleContextBean == null) {
			try {
				Object evaluateExpression = AdfUtil.evaluateExpression("#{sessionScope.cat_cpa_console_contextBean}", Object.class);
				if(evaluateExpression!=null){
					m_consoleContextBean = (ConsoleContextBean) evaluateExpression;
				}
			} catch (Exception e) {
				LocalizedMessage lm = new LocalizedMessage(e.getMessage());
				throw new EMSystemException(MessageType.ERROR, lm, null);
			}
		}
		return m_consoleContextBean;
	}

	/**
	 * False whenever the console context bean is absent, rather than throwing.
	 */
	public boolean isP2c_selected() {
		return (getConsoleContextBean() != null && getConsoleContextBean().isHostCpa());
	}
	/**
	 * False whenever the console context bean is absent. In that case the constructor leaves the
	 * default "P2V" in place.
	 */
	public boolean isD2c_selected() {
		return (getConsoleContextBean() != null && getConsoleContextBean().isDbCpa());
	}

	public boolean isBenchmarkNone(){
		return BENCHMARK_INTERNAL_NAME_NONE.equals(m_selectedProjectBenchmark);
	}


	/**
	 * The database destination iterator is used only when D2D and database CPA are both selected.
	 * Every other combination falls back to the server destination iterator. This must stay in
	 * step with getD2cDestinationTableName.
	 */
	private String getD2cDestinationIteratorName(){
		return (isD2d_selected() && isD2c_selected())?"DestinationDBTable1Iterator":"DestinationTable1Iterator";
	}
	/**
	 * Must return the table that matches the iterator chosen by getD2cDestinationIteratorName.
	 */
	private String getD2cDestinationTableName(){
		return (isD2d_selected() && isD2c_selected())?"DestinationDBTable1":"DestinationTable1";

	}

	/**
	 * Destination server entry. The same GUID may appear twice, once with retain_source_load true
	 * and once with it false.
	 */
	public class DestServer{
		private String guid;
		private String targetName;
		private String targetType;
		private boolean retain_source_load;
		public DestServer(String guid, boolean retain_source_load) {
			super();
			this.guid = guid;
			this.retain_source_load = retain_source_load;
		}
		/**
		 * Equality requires both the GUID and retain_source_load to match. Removing an entry with
		 * the wrong flag therefore leaves the list unchanged.
		 */
		@Override
		public boolean equals(Object obj){
			if ((this.guid.equals(((DestServer)obj).guid)) &&
					(this.retain_source_load == ((DestServer)obj).retain_source_load))
				return true;
			return false;
		}
		public void setGuid(String guid) {
			this.guid = guid;
		}
		public String getGuid() {
			return guid;
		}
		public void setRetain_source_load(boolean retain_source_load) {
			this.retain_source_load = retain_source_load;
		}
		public boolean isRetain_source_load() {
			return retain_source_load;
		}
		public void setTargetName(String target) {
			this.targetName = target;
		}
		public String getTargetName() {
			return targetName;
		}
		public void setTargetType(String type) {
			this.targetType = type;
		}
		public String getTargetType() {
			return targetType;
		}
	}

	private static final String EXADATA_MACHINE = "Exadata";

	/**
	 * Handles the P2V/P2P radio change. Sources, destinations and query results chosen under one
	 * type do not carry over to the other, so all of them are discarded.
	 */
	public void setvirtual(ValueChangeEvent valueChangeEvent) {
		FacesContext facesCtx = FacesContext.getCurrentInstance();
		UIViewRoot root = facesCtx.getViewRoot();

		RichSelectBooleanRadio sbr1 = (RichSelectBooleanRadio) root.findComponent("emT:sbr1");
		RichSelectBooleanRadio sbr2 = (RichSelectBooleanRadio) root.findComponent("emT:sbr2");

		EMViewObjectImpl vo01 = getOSHardwareSummaryVO();
		EMViewObjectImpl vo02 = getVOImpl("OSHardwareSummaryForDestinationServer1Iterator");
		EMViewObjectImpl poolvo = getOSHardwareSummaryForDestinationServerPoolVO();
		EMViewObjectImpl dbvo = getOSHardwareSummaryForDestinationDBMachineVO();
		EMViewObjectImpl exlvo = getOSHardwareSummaryForDestinationExalogicVO();

		// sbr1 is checked first here, while setphysical checks sbr2 first. If neither radio is
		// selected, consolidation_type keeps its old value, but the lists are still cleared.
		if (sbr1.isSelected()) {
			consolidation_type = "P2V";
			// Passes false for P2V and true for P2P; the flag depends on the chosen type.
			resetPreconfigSelection(false);
		} else if (sbr2.isSelected()) {
			consolidation_type = "P2P";
			resetPreconfigSelection(true);
		}
		// Cleared after the type switch so that no earlier selection survives into the new type's
		// tables.
		m_allServers.clear();
		sourceServers.clear();
		destinationServers.clear();
		m_sourceDbs.clear();
		m_d2cDestinations.clear();
		clearResults(vo01, vo02, poolvo, dbvo, exlvo);

		// No Exalogic destination can remain once the destination lists are emptied.
		exalogic_dest_exists = false;
	}

	/**
	 * Counterpart of setvirtual triggered from the other radio. Unlike setvirtual, it also
	 * repaints pfl2 so the form reflects the new type within the same request.
	 */
	public void setphysical(ValueChangeEvent valueChangeEvent) {
		FacesContext facesCtx = FacesContext.getCurrentInstance();
		UIViewRoot root = facesCtx.getViewRoot();

		RichSelectBooleanRadio sbr1 = (RichSelectBooleanRadio) root.findComponent("emT:sbr1");
		RichSelectBooleanRadio sbr2 = (RichSelectBooleanRadio) root.findComponent("emT:sbr2");
		RichPanelFormLayout pfl2 = (RichPanelFormLayout) root.findComponent("emT:pfl2");

		EMViewObjectImpl vo01 = getOSHardwareSummaryVO();
		EMViewObjectImpl vo02 = getVOImpl("OSHardwareSummaryForDestinationServer1Iterator");
		EMViewObjectImpl poolvo = getOSHardwareSummaryForDestinationServerPoolVO();
		EMViewObjectImpl dbvo = getOSHardwareSummaryForDestinationDBMachineVO();
		EMViewObjectImpl exlvo = getOSHardwareSummaryForDestinationExalogicVO();

		if (sbr2.isSelected()) {
			consolidation_type = "P2P";

			resetPreconfigSelection(true);
		} else if (sbr1.isSelected()) {
			consolidation_type = "P2V";
			resetPreconfigSelection(false);
		}
		m_allServers.clear();
		sourceServers.clear();
		destinationServers.clear();
		m_sourceDbs.clear();
		m_d2cDestinations.clear();
		clearResults(vo01, vo02, poolvo, dbvo, exlvo);

		exalogic_dest_exists = false;
		RequestContext.getCurrentInstance().addPartialTarget(pfl2);
	}

	/**
	 * Handles the database consolidation choice between D2S (sbr10) and D2D (sbr5). If neither
	 * radio is selected, the type is unchanged, but everything is still cleared.
	 */
	public void setserver(ValueChangeEvent valueChangeEvent) {

		FacesContext facesCtx = FacesContext.getCurrentInstance();
		UIViewRoot root = facesCtx.getViewRoot();

		RichSelectBooleanRadio sbr10 = (RichSelectBooleanRadio) root
				.findComponent("emT:sbr10");
		RichSelectBooleanRadio sbr5 = (RichSelectBooleanRadio) root
				.findComponent("emT:sbr5");
		RichPanelFormLayout pfl2 = (RichPanelFormLayout) root
				.findComponent("emT:pfl2");

		EMViewObjectImpl vo1 = getVOImpl("SourceDBTable2Iterator");
		// The iterator is resolved before consolidation_type is updated below.
		EMViewObjectImpl vo2 = getVOImpl(getD2cDestinationIteratorName());

		if (sbr10.isSelected()) {
			consolidation_type = CONSOLIDATION_TYPE_D2S;
		} else if (sbr5.isSelected()) {
			consolidation_type = CONSOLIDATION_TYPE_D2D;

		}
		m_allServers.clear();
		sourceServers.clear();
		m_sourceDbs.clear();
		m_d2cDestinations.clear();
		destinationServers.clear();
		clearResults(vo1, vo2);
		// Always passes false for database consolidation, regardless of D2S or D2D.
		resetPreconfigSelection(false);
		// Repaints pfl2 so that controls which depend on the new type are redrawn.
		RequestContext.getCurrentInstance().addPartialTarget(pfl2);
	}

}
