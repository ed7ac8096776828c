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
import java.io.FileNotFoundException;
import java.sql.SQLException;
import javax.faces.event.ActionEvent;
import java.sql.Timestamp;
import java.util.TimeZone;
import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.sysman.cat.cpa.model.applicationModule.ProjectCreationAMImpl;
import oracle.sysman.cat.cpa.model.view.PlanVOImpl;
import oracle.sysman.cat.cpa.model.view.ProjectVORowImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Raw;
import oracle.sql.DATE;
import oracle.sysman.cat.cpa.model.view.PlanScopeTargetsVORowImpl;
import java.util.Iterator;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import org.apache.myfaces.trinidad.model.RowKeySet;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.SortedSet;
import java.util.TreeSet;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.TargetFilterBindVariable;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectManySQLTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectOneTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.category.FilterGroupCategory;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import org.apache.myfaces.trinidad.component.UIXCommand;
import java.util.regex.Pattern;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.sysman.cat.common.model.utility.SPECUtility;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.validator.ValidatorException;
import oracle.adf.view.rich.event.DialogEvent;
import java.util.ArrayList;
import javax.faces.component.UIViewRoot;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.cat.cpa.model.applicationModule.ConsoleAMImpl;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractParameterizedTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLFragmentTargetFilter;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Collections;
import java.util.regex.Matcher;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import javax.servlet.http.HttpServletRequest;
import oracle.jbo.ApplicationModule;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emInternalSDK.db.consolidation.util.FeatureUsageUtil;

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

	/*
	 * Called when the database consolidation type changes; updates the type and
	 * clears the current server and database selections.
	 */
    public void setdatabase(ValueChangeEvent valueChangeEvent) {
        FacesContext facesCtx = FacesContext.getCurrentInstance();
        UIViewRoot root = facesCtx.getViewRoot();
        RichSelectBooleanRadio sbr10 = (RichSelectBooleanRadio) root.findComponent("emT:sbr10");
        RichSelectBooleanRadio sbr5 = (RichSelectBooleanRadio) root.findComponent("emT:sbr5");
        RichPanelFormLayout pfl2 = (RichPanelFormLayout) root.findComponent("emT:pfl2");
    	EMViewObjectImpl vo1 = getVOImpl("SourceDBTable2Iterator");
    	EMViewObjectImpl vo2 = getVOImpl(getD2cDestinationIteratorName());

        // If neither radio button is selected, consolidation_type keeps its previous value, but
        // the selections below are still cleared.
        if (sbr5.isSelected()) {
        	consolidation_type = "D2D";
        } else if (sbr10.isSelected()) {
        	consolidation_type = "D2S";
        }
         
        /**
         * Changing the consolidation type must always reset the server and target database
         * search selections. 
         */
        this.m_allServers.clear();
        this.sourceServers.clear();
  		this.destinationServers.clear();
  		this.m_sourceDbs.clear();
  		this.m_d2cDestinations.clear();
  		// Empty row sets leave both search tables showing no rows, so results from the old type do
  		// not stay visible. Null view objects are skipped.
  		clearResults(vo1, vo2);
        resetPreconfigSelection(false);

        
        // Only this form layout is refreshed by partial page rendering, so it shows the cleared
        // state without a full page reload.
        RequestContext.getCurrentInstance().addPartialTarget(pfl2);
    }

    /**
     * Accepts any number of view objects. A null array or null entries are ignored.
     */
    private void clearResults(EMViewObjectImpl...viewObjects)
    {
    	if(viewObjects != null)
    	{
    		for(EMViewObjectImpl vo:viewObjects)
    		{
    			if(vo != null)
    			{
       				vo.executeEmptyRowSet();
    			}
    		}
    	}
    }
    
    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_description(String project_description) {
        this.project_description = project_description;
    }

    public String getProject_description() {
        return project_description;
    }

    public void setConsolidation_type(String consolidation_type) {
        this.consolidation_type = consolidation_type;
    }

    public String getConsolidation_type() {
    	return consolidation_type;
    }

    public void setCreateProjectdisabled(boolean createProjectdisabled) {
        this.createProjectdisabled = createProjectdisabled;
    }

    public boolean isCreateProjectdisabled() {
        return createProjectdisabled;
    }

    public void nameentered(ValueChangeEvent valueChangeEvent) throws FileNotFoundException {
        RichInputText ch = (RichInputText)valueChangeEvent.getSource();
        // Any non-empty text enables project creation, even text made only of spaces. Clearing the
        // field disables it again.
        if (ch.getValue().toString().length() != 0) {
            createProjectdisabled =false;
        } else {
            createProjectdisabled=true;
        }
    }

    public void setSourceserverstable(RichTable sourceserverstable) {
        this.sourceserverstable = sourceserverstable;
    }

    public RichTable getSourceserverstable() {
        return sourceserverstable;
    }
   
    private boolean preconfiguredPlanSelected ()
    {
    	// Preconfigured plans count as selected exactly when m_resetPreconfigPopup is false, so
    	// the two flags always hold opposite values.
    	boolean preconfigplans = (m_resetPreconfigPopup) ? false : true;
    	return (preconfigplans);
    }
    
    private boolean preconfiguredPlanWithExistingServerValidated ()
    {
    	/**
    	 * If the preconfig selection has not been made, then presume the user is not interested in preconfig.
    	 */
    	if(consolidation_type.equals("P2V")) {	
    		// This check applies only to P2V. It fails when a preconfigured plan is chosen,
    		// existing servers are to be used, and no destination server has been picked. In every
    		// other case it passes.
    		if (preconfiguredPlanSelected() && !isUsenewserversselected() && destinationServers.isEmpty()) {
    			return (false);
    		}
    	}
    	return (true);
    }
    
    private boolean preconfiguredPlanWithNewServerValidated ()
    {
    	if (isP2c_selected()) {
    		// The generic-server fields are validated only when P2C, preconfigured plans, new
    		// servers and the generic server option are all selected. Otherwise this returns true.
    		if (isUsePreconfigSelected() && usenewserversradiobutton.isSelected() && m_useGenericServerSelected) {
    			Object spec = m_specrateRichInput.getValue();
    			Object rescp = rescpu.getValue();
    			Object mem = m_memorygbRichInput.getValue();
    			Object resmem = resmemgb.getValue();
    			Object disk = m_diskspacegbRichInput.getValue();
    			// Spec rate, memory and disk space are required. Reserved CPU and reserved memory
    			// are optional, but when present they must also be positive numbers.
    			if ((spec == null) || (mem == null) || (disk == null)) {
    				return (false);
    			}
    			
    			// These target values are stored before the positive-number check, so they keep
    			// the entered text even when validation then returns false.
    			m_tgtcpuspecrate = m_specrateRichInput.getValue().toString();
    			m_tgtmemgb = m_memorygbRichInput.getValue().toString();
    			m_tgtdiskspacegb = m_diskspacegbRichInput.getValue().toString();
    			if (((spec != null) && !PlanCreationTrainBean.isPositiveNumber((String)spec)) ||
    					((mem != null) && !PlanCreationTrainBean.isPositiveNumber((String)mem)) ||
    					((disk != null) && !PlanCreationTrainBean.isPositiveNumber((String)disk)) ||
    					((resmem != null) && !PlanCreationTrainBean.isPositiveNumber((String)resmem)) || 
    					((rescp != null) && !PlanCreationTrainBean.isPositiveNumber((String)rescp))) {
    				return (false);
    			}
    		}
    	}
    	return (true);
    }

	public void onCreate(ActionEvent actionEvent) throws FileNotFoundException, SQLException {		
		if(m_log.isFinerEnabled())	{
			m_log.entering(ProjectCreationTrainBean.class.getName(),"onCreate" , new Object[] {});      
		}
		// P2C is checked first, so it wins if both flags are set. If neither is selected, nothing
		// is submitted and only the trace entries are logged.
		if(isP2c_selected()) {
			submitP2CProject();
		} else if(isD2c_selected()) {
			submitD2CProject();
		}
		if(m_log.isFinerEnabled())	{
			m_log.exiting(ProjectCreationTrainBean.class.getName(),"onCreate");      
		}
	}

    /**
     * Creates the project from the wizard state. It refreshes the target tables, checks the
     * preconfigured-plan rule, stores the project attributes, then fills user attributes, scope
     * targets, scope associations, scope OSes and, optionally, preconfigured plans with their
     * resources. Every row goes through the view objects bound to the current page, so the page
     * bindings must contain each iterator named below.
     */
    public void submitP2CProject () throws FileNotFoundException, SQLException
    {

        if(m_log.isFinerEnabled())
            m_log.entering (ProjectCreationTrainBean.class.getName(), "submitP2CProject");

        EMViewObjectImpl vo1 = getOSHardwareSummaryVO();
        EMViewObjectImpl vo02 = getVOImpl2("OSHardwareSummaryForDestinationServer1");
        EMViewObjectImpl poolvo = getOSHardwareSummaryForDestinationServerPoolVO();
        EMViewObjectImpl dbvo = getOSHardwareSummaryForDestinationDBMachineVO();
        EMViewObjectImpl exlvo = getOSHardwareSummaryForDestinationExalogicVO();

        DCBindingContainer bindings =
            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding iterBind =
            (DCIteratorBinding) bindings.get("ProjectCreationIterator");
        ProjectVORowImpl vo_pr = ( ProjectVORowImpl) iterBind.getCurrentRow();
        ProjectCreationAMImpl am = 
            (ProjectCreationAMImpl)vo_pr.getApplicationModule() ; 
            // The locale is handed to the application module before any attribute is written, so
            // text it builds for this project uses the user's locale.
            am.setLocale(m_locale);


        // Pass "1" always runs. Pass "2" runs only when a destination server was added, so the
        // summary VOs also reflect the second step's selections before validation reads them.
        refreshTargetsTable(vo1, vo02, poolvo, dbvo, exlvo, "1");
        if(isDestinationServerAdded()) {
            refreshTargetsTable(vo1, vo02, poolvo, dbvo, exlvo, "2");
        }
        
       //Check for preconfigured project type validation
        if (!preconfiguredPlanWithExistingServerValidated()) {
            // Validation happens before anything is written for this submit, so returning here
            // leaves no partial project rows from this call.
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, 
                                  PlanCreationTrainBean.getMsg("NO_DESTINATION_SERVER_ERROR"), 
                                  null);
            return;
        }
        // The creation date is the current database-domain date. The job date stays null unless a
        // schedule start time is set.
        Date currentDate = new Date((oracle.sql.DATE)Date.getCurrentDate());
        job_date = null;
        // Converts the start time picked in the schedule's time zone to GMT. For example, with a
        // zone at raw offset +1h and 1h DST savings, a 10:00 local start first becomes 09:00.
        // Because 09:00 is still in DST it becomes 08:00. The DST step is kept only if the shifted
        // instant is itself still in DST, which keeps starts near a DST boundary from being moved
        // twice.
        Timestamp t = m_schedule.getStartTime();
        if (t != null) {
        //Create the Java Time Zone from what was selected in the picker.
            TimeZone tz = m_schedule.getTimeZoneInfo().getJavaTimeZone();

            //Add the gmt date.
            java.sql.Date gmtDt =
                new java.sql.Date(m_schedule.getStartTime().getTime() -
                                  tz.getRawOffset());

            java.sql.Date dstDate = null;
            //Check to see if the offsetted date is still in DST. If true then remove the DST Savings.
            if (tz.inDaylightTime(gmtDt)) {
                // dstDate is only a candidate. It replaces gmtDt only after the second
                // inDaylightTime check below.
                dstDate = new java.sql.Date(gmtDt.getTime() - tz.getDSTSavings());

                //Only keep the adjusted date if it is still in DST.
                if (tz.inDaylightTime(dstDate)) {
                    gmtDt = dstDate; 
                }
            }
            job_date = new Date(new Timestamp(gmtDt.getTime()));
        }

       // Called with null so m_selectedProjectBenchmark is settled before it is written with the
       // other project attributes.
       projectBenchmarkSelected(null);
       am.updateProjectAttributes(vo_pr,
                                      consolidation_type, currentDate,
                                      job_date,
                                      m_selectedProjectBenchmark 
                                      );

        // The id and name are read back after the update and used as the project key for every
        // scope, OS and plan row below.
        p_id = vo_pr.getProjectId();
        
        project_name = vo_pr.getProjectName();
        

        if(m_log.isFineEnabled()) {
            m_log.fine("p_id: " + p_id);
            m_log.fine("project_name: " + project_name);
            String localeStr=null;
            if(m_locale != null)
                localeStr=m_locale.toLanguageTag();
            m_log.fine("locale: " + localeStr);
        }

        DCIteratorBinding scopeiterBind =
            (DCIteratorBinding) bindings.get("ScopeTarget2ForProjectIterator");
        EMViewObjectImpl vo_sc = (EMViewObjectImpl) scopeiterBind.getViewObject();

        DCIteratorBinding userattriterBind =
            (DCIteratorBinding) bindings.get("EmctUserAttribute1Iterator");
        EMViewObjectImpl vo_ua = (EMViewObjectImpl) userattriterBind.getViewObject();

        // For each server, up to three user attribute rows are written: spec rate, disk IO and
        // network IO. Each uses the key (data source 2, item id, target guid, today's date). An
        // existing row for today gets only its Value overwritten, otherwise a new row is inserted.
        // Resubmitting on the same day therefore updates rather than duplicates.
        for(int i=0; i<m_allServers.size(); i++) {
            // User specified spec rate
            if(m_allServers.get(i).getIs_project_user_spec() != null &&
               (m_allServers.get(i).getIs_project_user_spec().equals("true")))  
            {

                if(m_log.isFineEnabled()) 
                    m_log.fine("User specified spec rate");

                // A server that is also a destination in a P2V project uses the alternative item
                // id, so source and destination values for one guid go into separate rows.
                int item_id = 8014;
                // The same rule appears for all three attributes below. Change the pairs together.
                if(containsDestServer(m_allServers.get(i).getGuid()) && 
                    consolidation_type.equals("P2V")) 
                {
                    item_id = 8044;
                }

                Key k = new Key(new Object[] {2,item_id,m_allServers.get(i).getGuid(),new Date((oracle.sql.DATE)Date.getCurrentDate())});
                Row[] rows = vo_ua.findByKey(k, 1);
                if(rows.length != 0) {
                    rows[0].setAttribute("Value", m_allServers.get(i).getSpec_rate());
                    if(m_log.isFineEnabled()) {
                        m_log.fine("Set an existing row: "+rows[0].toString());
                    }
                } else {
                    Row row = vo_ua.createRow();
                    row.setAttribute("DataSourceId", 2);
                    row.setAttribute("ItemId", item_id);
                    row.setAttribute("OriginalTargetGuid", m_allServers.get(i).getGuid());
                    row.setAttribute("AppType", "cpa");
                    row.setAttribute("StartDate", new Date((oracle.sql.DATE)Date.getCurrentDate()));
                    row.setAttribute("Value", m_allServers.get(i).getSpec_rate());
                    vo_ua.insertRow(row);
                    if(m_log.isFineEnabled()) {
                        m_log.fine("Create a new row: "+row.toString());
                    }
                }
            }

            // User specified disk io in cps
            if(m_allServers.get(i).getDisk_io_cps() != null) {
                if(m_log.isFineEnabled()) {
                    m_log.fine("User specified disk io in cps");
                }

                int item_id = 8063;
                if(containsDestServer(m_allServers.get(i).getGuid()) && 
                    consolidation_type.equals("P2V")) 
                {
                    item_id = 8066;
                }

                Key k = new Key(new Object[] {2,item_id,m_allServers.get(i).getGuid(),new Date((oracle.sql.DATE)Date.getCurrentDate())});
                Row[] rows = vo_ua.findByKey(k, 1);
                if(rows.length != 0) {
                    rows[0].setAttribute("Value", m_allServers.get(i).getDisk_io_cps());
                    if(m_log.isFineEnabled()) {
                        m_log.fine("Set an existing row: "+rows[0].toString());
                    }
                } else {
                    Row row = vo_ua.createRow();
                    row.setAttribute("DataSourceId", 2);
                    row.setAttribute("ItemId", item_id);
                    row.setAttribute("OriginalTargetGuid", m_allServers.get(i).getGuid());
                    row.setAttribute("AppType", "cpa");
                    row.setAttribute("StartDate", new Date((oracle.sql.DATE)Date.getCurrentDate()));
                    row.setAttribute("Value", m_allServers.get(i).getDisk_io_cps());    
                    vo_ua.insertRow(row);
                    if(m_log.isFineEnabled()) {
                        m_log.fine("Create a new row: "+row.toString());
                    }
                }
            }

            // User specified network io in mbps
            if(m_allServers.get(i).getNetwork_io_mbps() != null) {
                if(m_log.isFineEnabled()) {
                    m_log.fine("User specified network io in mbps");
                }

                int item_id = 8061;
                if(containsDestServer(m_allServers.get(i).getGuid()) && 
                    consolidation_type.equals("P2V")) 
                {
                    item_id = 8064;
                }

                Key k = new Key(new Object[] {2,item_id,m_allServers.get(i).getGuid(),new Date((oracle.sql.DATE)Date.getCurrentDate())});
                Row[] rows = vo_ua.findByKey(k, 1);
                if(rows.length != 0) {
                    rows[0].setAttribute("Value", m_allServers.get(i).getNetwork_io_mbps());
                    if(m_log.isFineEnabled()) {
                        m_log.fine("Set an existing row: "+rows[0].toString());
                    }
                } else {
                    Row row = vo_ua.createRow();
                    row.setAttribute("DataSourceId", 2);
                    row.setAttribute("ItemId", item_id);
                    row.setAttribute("OriginalTargetGuid", m_allServers.get(i).getGuid());
                    row.setAttribute("AppType", "cpa");
                    row.setAttribute("StartDate", new Date((oracle.sql.DATE)Date.getCurrentDate()));
                    row.setAttribute("Value", m_allServers.get(i).getNetwork_io_mbps());
                    vo_ua.insertRow(row);
                    if(m_log.isFineEnabled()) {
                        m_log.fine("Create a new row: "+row.toString());
                    }
                }
            }
        }




        // populate the scope target 2 for project table for source servers
        for(int i=0; i<sourceServers.size(); i++)
        {
            EMViewRowImpl rs = null;

            // A source server that is also chosen as a destination is skipped here. It is written
            // once in the destination loop instead.
            if ( containsDestServer (sourceServers.get(i).toString()) == false)
            {
                rs = (EMViewRowImpl) vo_sc.createRow();

                // populate the new row with a source server
                DCIteratorBinding iternewBind =
                    (DCIteratorBinding)bindings.get("TargetSelectorTargets1Iterator");
                EMViewObjectImpl obj = (EMViewObjectImpl) iternewBind.getViewObject() ;

                //Find the target with this guid
                Object o = sourceServers.get(i);
                Object [] array = {o};
                Key k = new Key(array);
                // The selector is searched by guid. The first match is taken, so the guid must be
                // present there or the array access below fails.
                Row[] rs_jo = obj.findByKey(k, -1);

                // populate the scope target row
                am.setScopeTargetsAttributes(rs,
                    rs_jo[0].getAttribute("TargetGuid").toString(),
                    rs_jo[0].getAttribute("Name").toString(),
                    rs_jo[0].getAttribute("Type").toString(),
                    "source",
                    p_id,null);

                if(m_log.isFineEnabled()) {
                    m_log.fine("Insert source server: "+i);
                }

                vo_sc.insertRow(rs);

            }
        }

        // populate the scope target 2 for project table for destination servers
        for(int i=0; i<destinationServers.size(); i++)
        {
            // populate the new row with a destination server
            DCIteratorBinding iternewBind =
                (DCIteratorBinding)bindings.get("TargetSelectorTargets1Iterator");
            EMViewObjectImpl obj = (EMViewObjectImpl) iternewBind.getViewObject() ;
            Object o = destinationServers.get(i).getGuid();
            String scope = "target";
            // A destination that keeps its source load is stored with scope "sourcetarget" instead
            // of "target". The association rows below reuse the same scope.
            if(destinationServers.get(i).isRetain_source_load())
                scope = "sourcetarget";
            Object [] array = {o};
            Key k = new Key(array);
            Row[] rs_jo = obj.findByKey(k, -1);
            
            //if P2P, workload is considered to be at source level
            oracle.jbo.domain.Number retainWorkload = null;
            // For P2P the workload flag is 1 because the workload counts at the source level. For
            // P2V it stays null.
            if(consolidation_type.equals("P2P")){
                 retainWorkload= new oracle.jbo.domain.Number(1);
            }
            EMViewRowImpl rs = (EMViewRowImpl) vo_sc.createRow();
            am.setScopeTargetsAttributes(rs, 
                rs_jo[0].getAttribute("TargetGuid"),
                rs_jo[0].getAttribute("Name"),
                rs_jo[0].getAttribute("Type"),
                scope,
                p_id, retainWorkload  );

            if(m_log.isFineEnabled()) {
                m_log.fine("Insert destination server: "+i);
            }

            vo_sc.insertRow(rs);
            
            // Exalogic destinations take priority over the P2V pool and P2P machine branches.
            // Exactly one association branch runs per destination.
            if(exalogicDestinations.contains(o)) {
                
                DCIteratorBinding iterassocBind =
                    (DCIteratorBinding)bindings.get("ScopeAssoc1Iterator");
                EMViewObjectImpl assocvo = (EMViewObjectImpl) iterassocBind.getViewObject() ;
                
                // The Exalogic summary is queried for hosts in P2P and for VM servers in P2V, so
                // matching by name below compares like with like.
                if(consolidation_type.equals("P2P"))
                    exlvo.setNamedWhereClauseParam("p_target_type", "host");
                else
                    exlvo.setNamedWhereClauseParam("p_target_type", "oracle_vm_server");
                exlvo.executeQuery();
                
                for(Row exlrow = exlvo.first(); exlrow != null; exlrow = exlvo.next()) {
                    
                    String exlCloudName = exlrow.getAttribute("SourceTargetName").toString();
                    String name = rs_jo[0].getAttribute("Name").toString();
                    String hostOrVmServerName = exlrow.getAttribute("HostOrVmServerName").toString();

                    if(m_log.isFineEnabled()) {
                        m_log.fine("poolname: " + exlCloudName);
                        m_log.fine("name: " + name);
                        m_log.fine("serverName: " + hostOrVmServerName);
                    }
                    // An association row is created for every summary row whose server name equals
                    // this destination's name. Several pools or machines can each yield one row.
                    if (hostOrVmServerName.equals(name)) {
                        //create association row for this dest server
                        Row row = assocvo.createRow();
                        if(consolidation_type.equals("P2V"))
                            am.setScopeAssocAttributes(row,
                                                            exlCloudName,
                                                            rs_jo[0].getAttribute("TargetGuid"),
                                                            scope,
                                                            "oracle_vm_server_pool",
                                                            1004
                                                            );
                        else if(consolidation_type.equals("P2P"))
                            am.setScopeAssocAttributes(row,
                                                            exlCloudName,
                                                            rs_jo[0].getAttribute("TargetGuid"),
                                                            scope,
                                                            "oracle_dbmachine",
                                                            1005);


                        row.validate();
                        assocvo.insertRow(row);
                    }  
                }
                
            } else if(consolidation_type.equals("P2V")) {

                DCIteratorBinding iterassocBind =
                    (DCIteratorBinding)bindings.get("ScopeAssoc1Iterator");
                EMViewObjectImpl assocvo = (EMViewObjectImpl) iterassocBind.getViewObject() ;

                // Re-executing resets the iterator, so every destination scans all pool rows from
                // the start.
                poolvo.executeQuery();
                while(poolvo.hasNext()) {
                    Row poolrow = poolvo.next();
                    String poolname = poolrow.getAttribute("SourceTargetName").toString();
                    String name = rs_jo[0].getAttribute("Name").toString();
                    String serverName = poolrow.getAttribute("OvmServerName").toString();

                    if(m_log.isFineEnabled()) {
                        m_log.fine("poolname: " + poolname);
                        m_log.fine("name: " + name);
                        m_log.fine("serverName: " + serverName);
                    }
                
                    // Matching is by exact, case-sensitive name, not by guid.
                    if(serverName.equals(name)) {
                        //create association row for this dest server
                        Row row = assocvo.createRow();
                        am.setScopeAssocAttributes(row,
                                                        poolname,
                                                        rs_jo[0].getAttribute("TargetGuid"),
                                                        scope,
                                                        "oracle_vm_server_pool",
                                                        1004);


                        oracle.jbo.domain.Number projectId = new oracle.jbo.domain.Number(project_id) ;
                        row.setAttribute("ProjectId", projectId) ;
                        row.validate(); 
                        assocvo.insertRow(row);
                    }  
                }
            } else if(consolidation_type.equals("P2P")) {

                DCIteratorBinding iterassocBind =
                    (DCIteratorBinding)bindings.get("ScopeAssoc1Iterator");
                EMViewObjectImpl assocvo = (EMViewObjectImpl) iterassocBind.getViewObject() ;

                dbvo.executeQuery();
                while(dbvo.hasNext()) {
                    Row dbrow = dbvo.next();
                    String dbname = dbrow.getAttribute("SourceTargetName").toString();
                    String name = rs_jo[0].getAttribute("Name").toString();
                    String hostName = dbrow.getAttribute("HostName").toString();

                    if(m_log.isFineEnabled()) {
                        m_log.fine("dbname: " + dbname);
                        m_log.fine("name: " + name);
                        m_log.fine("hostName: " + hostName);
                    }
                
                    if(hostName.equals(name)) {
                        //create association row for this dest server
                        Row row = assocvo.createRow();
                        am.setScopeAssocAttributes(row,
                                                        dbname,
                                                        rs_jo[0].getAttribute("TargetGuid"),
                                                        scope,
                                                        "oracle_dbmachine",
                                                        1005);


                        oracle.jbo.domain.Number projectId = new oracle.jbo.domain.Number(project_id) ;
                        row.setAttribute("ProjectId", projectId) ;
                        row.validate(); 
                        assocvo.insertRow(row);
                    }  
                }
            } 
        }

        // populate the scope os table
        DCIteratorBinding scopeiterosBind =
            (DCIteratorBinding) bindings.get("ScopeOsForProjectIterator");
        EMViewObjectImpl vo_os = (EMViewObjectImpl) scopeiterosBind.getViewObject();
        if (consolidation_type.equals("P2V"))
        {
            // os for p2v

            if(m_log.isFineEnabled()) {
                m_log.fine("P2V OS population");
            }
            for(int i=0; i<p2vossel.size(); i++)
            {
                EMViewRowImpl ro = (EMViewRowImpl) vo_os.createRow();
                am.setScopeOsAttributes(ro,
                    p2vossel.get(i), null, p_id);
                vo_os.insertRow(ro);
            }
        }
        else
        {
            // os for p2p
            if(m_log.isFineEnabled()) {
                m_log.fine("P2P OS population");
            }
            // With several P2P OSes, each gets a row without a base version. With one or none, the
            // base version comes from the row picked in the single-choice component.
            if(p2possel.size() > 1) {
                for(int i=0; i <p2possel.size(); i++)
                {
                    EMViewRowImpl ro = (EMViewRowImpl) vo_os.createRow();
                    am.setScopeOsAttributes(ro,
                        p2possel.get(i), null, p_id);
                    vo_os.insertRow(ro);
                }
            } else {

                Integer[] valueIndex1 = null;
                if(p2pos != null) {
                    // The component value is taken as an index array. Only the first index is
                    // used, as a range index in the OS summary iterator.
                    valueIndex1 = (Integer [])p2pos.getValue();
                }

                if (valueIndex1 != null)
                {
                    DCBindingContainer dc =
                    (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
                    DCIteratorBinding iter =  dc.findIteratorBinding("MGMTdollarOS_SUMMARY2Iterator");
                    ViewObject vo3 = iter.getViewObject();
                    // Moving the current row also changes what other bindings on that iterator
                    // see.
                    vo3.setCurrentRowAtRangeIndex(valueIndex1[0]);
                    Row row =  vo3.getCurrentRow();
                    baseversionsel =  row.getAttribute("BaseVersion").toString();
                    EMViewRowImpl ro = (EMViewRowImpl) vo_os.createRow();
                    am.setScopeOsAttributes(ro,
                        p2possel.get(0), baseversionsel, p_id);
                    vo_os.insertRow(ro);
                }
            }
        }


        // If the user selects the option to preconfigure scenarios
        if((usePreconfigSelected) && medium.equals("true")|conservative.equals("true")|aggressive.equals("true")){

            if(m_log.isFineEnabled()) {
                m_log.fine("Pre-configured scenarios population");
            }

            DCIteratorBinding dciplans =
            (DCIteratorBinding) bindings.findIteratorBinding ("PreConfiguredPlans1Iterator");
            EMViewObjectImpl vo_pc = (EMViewObjectImpl) dciplans.getViewObject();

            DCIteratorBinding planBinding = bindings.findIteratorBinding ("Plan2Iterator");
            PlanVOImpl plan_vo = (PlanVOImpl) planBinding.getViewObject();

            DCIteratorBinding dcires =
            (DCIteratorBinding) bindings.findIteratorBinding ("Resource1Iterator");
            EMViewObjectImpl vo_res = (EMViewObjectImpl) dcires.getViewObject();

            DCIteratorBinding dci_pst =
            (DCIteratorBinding) bindings.findIteratorBinding ("PlanScopeTargets1Iterator");
            EMViewObjectImpl vo_pst = (EMViewObjectImpl) dci_pst.getViewObject();

            // Insert rows in to the plan table based on the number of plans requested to be preconfigured
            boolean preconfigplans = false;

            // A set keeps each threshold level once. Only levels that also exist as preconfigured
            // plans get a plan (see getRowByName).
            Set<String> preConfigSet = new HashSet<String>();
            if(conservative.equals("true")) {
                preConfigSet.add("Conservative");
            }

            if(medium.equals("true")){
                preConfigSet.add("Medium");
            }

            if(aggressive.equals("true")){
                preConfigSet.add("Aggressive");
            }

            Row row = null;

            vo_pc.executeQuery();

            // only insert data in to plan table when the record exists for a specific threshold
            for (String value : preConfigSet) {
                row = getRowByName(vo_pc, value);
                if(row!=null){     
                    preconfigplans=true;
                    Row plan_row = plan_vo.createRow();  
                    Object PreConfigPlanName = row.getAttribute("PlanName");
                    // The "use new servers" choice is read from the radio component at submit
                    // time, not from usenewserversselected.
                    boolean newServers = (usenewserversradiobutton.isSelected());
                    am.setPlanAttributes(plan_row,
                        p_id, PreConfigPlanName, row.getAttribute("Description"), row.getAttribute("Type"), row.getAttribute("Aggregation"), 
                            newServers, m_template_type, "P2C");
                    try{
                        plan_row.validate();
                    } catch ( Exception e) {
                        String error = e.getMessage();

                        if (m_log.isFineEnabled()) {
                            m_log.fine("Exception when validating plan_row: " + error);
                        }

                    }
                    
                    plan_vo.insertRow(plan_row) ;

                    // Insert row in plan scope target table
                    insertPlanScopeTargets(plan_row, vo_sc, vo_pst);

                    if(m_log.isFineEnabled())
                        m_log.fine("Insert the CPU resource");

                    Object rescp = rescpu.getValue() ;   
                    String reservedCpu=null;
                    if (rescp != null) 
                    {
                        reservedCpu = rescp.toString() ;
                    }

                    Row row_res = vo_res.createRow() ;

                    // Threshold is stored as a percentage and divided by 100, so 80 becomes 0.8.
                    am.setPlanResources (row_res, new oracle.jbo.domain.Number(8055), "cpuUsageSPECRate",  
                        2, 
                        new oracle.jbo.domain.Number((Object)row.getAttribute("Threshold")).divide(100),
                        m_specrateRichInput.getValue(),
                        reservedCpu,
                        new oracle.jbo.domain.Number(8014), 
                        new oracle.jbo.domain.Number(8000)
                        ) ;

                    // Now that we've created a row & populated it insert it
                    vo_res.insertRow(row_res) ;

                    if(m_log.isFineEnabled())
                        m_log.fine("Insert the memory resource");

                    Object resmem = resmemgb.getValue() ;
                    String reservedmemory=null;
                    if (resmem != null) 
                    {
                        reservedmemory = resmem.toString() ;
                    }
                    row_res = vo_res.createRow() ;

                    am.setPlanResources (row_res, new oracle.jbo.domain.Number(8056), "memUsageGB",  
                        1, 
                        new oracle.jbo.domain.Number((Object)row.getAttribute("Threshold")).divide(100),
                        m_memorygbRichInput.getValue() ,
                        reservedmemory,
                        new oracle.jbo.domain.Number(8019), 
                        new oracle.jbo.domain.Number(8001)
                        ) ;

                    // Now that we've created a row & populated it insert it
                    vo_res.insertRow(row_res) ;

                    // P2V plans on existing servers get only CPU and memory resources. Disk space
                    // is added only otherwise.
                    if (consolidation_type.equals("P2V") && !usenewserversselected)
                        continue;

                    if(m_log.isFineEnabled())
                        m_log.fine("Insert the disk storage resource");

                    row_res = vo_res.createRow() ;

                    am.setPlanResources (row_res, new oracle.jbo.domain.Number(8004), "diskSpaceUsageGB",  
                        3, 
                        new oracle.jbo.domain.Number((Object)row.getAttribute("Threshold")).divide(100),
                        m_diskspacegbRichInput.getValue(),
                        null, 
                        new oracle.jbo.domain.Number(8021), 
                        new oracle.jbo.domain.Number(8057)
                        ) ;
                    // Now that we've created a row & populated it insert it
                    vo_res.insertRow(row_res) ;
                }
            }
        }

        if(m_log.isFineEnabled()) {
            m_log.fine("Restate VOs");
        }
        // The VOs are restored to their saved queries so later wizard use starts from the
        // unfiltered view.
        vo1.setQuery(query);
        vo02.setQuery(query);

        DCBindingContainer bindings4 =
            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding dci2 =
            (DCIteratorBinding) bindings4.findIteratorBinding("ServerPool1Iterator");
        EMViewObjectImpl vo2 = (EMViewObjectImpl) dci2.getViewObject();
        vo2.setQuery(query_treedestination);
        vo2.executeQuery();

        // Reset the preconfigure section of the create project wizard
        resetPreconfigSelection(false);

        Object [] replacement={getProject_name()};
        AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, null, getFormattedMsg("PROJECT_CREATED_CONFIRM_DETAIL" ,replacement), true);
    }


    /**
     * Copies every scope target row of the project into the plan scope targets view for one plan.
     * A validation failure is logged at severe level, and the row is still inserted.
     */
    private void insertPlanScopeTargets(Row plan_row, EMViewObjectImpl vo_sc, EMViewObjectImpl vo_pst){
        if (m_log.isFineEnabled())
        {
            m_log.fine("Insert Plan Scope Targets");
        }
        oracle.jbo.domain.Number planId = (oracle.jbo.domain.Number)plan_row.getAttribute("PlanId");
        oracle.jbo.domain.Number projectId = (oracle.jbo.domain.Number)plan_row.getAttribute("ProjectId");

        RowSetIterator rsi_sc = vo_sc.createRowSetIterator(null);
        while (rsi_sc.hasNext())
        {
            Row sc_row = rsi_sc.next();
            Raw originalTargetGuid = (Raw)sc_row.getAttribute("OriginalTargetGuid");
            String scopeType = (String)sc_row.getAttribute("ScopeType");

            // Only the GUID and scope type are set here; the new row is not given the plan or
            // project id read above.
            PlanScopeTargetsVORowImpl pst_row = (PlanScopeTargetsVORowImpl)vo_pst.createRow();
            pst_row.setOriginalTargetGuid(originalTargetGuid);
            pst_row.setScopeType(scopeType);

            try{
                pst_row.validate();
            }catch(Exception e){
                String error = e.getMessage();
                m_log.severe("Exception when validating pst_row: " + error);
            }

            vo_pst.insertRow(pst_row);

        }
        // The iterator is closed after the loop; an exception thrown inside the loop leaves it
        // open.
        rsi_sc.closeRowSetIterator();
    }

    public void submitD2CProject(){
        if ( m_log.isFinerEnabled())
        {
          m_log.entering(ProjectCreationTrainBean.class.getName(), "submitD2CProject");
        }
        EMViewObjectImpl vo1 = getVOImpl2("SourceDBTable2");
        EMViewObjectImpl vo2 = getVOImpl2(getD2cDestinationTableName());
        DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding iterBind = (DCIteratorBinding)bindings.get("ProjectCreationIterator");
        ProjectVORowImpl vo_pr = (ProjectVORowImpl) iterBind.getCurrentRow();
        ProjectCreationAMImpl am = (ProjectCreationAMImpl)vo_pr.getApplicationModule();
        // The application module builds the plan and scope rows, so it needs the locale before any
        // of them are created.
        am.setLocale(m_locale);

        // If any preconfigPlan selected creates new destination plan then if +already+ existing destination plan selected - error!
        if ( ! preconfiguredPlanWithExistingServerValidated() )
        {
            AdfUtil.showMessageDialog
            (
                AdfUtil.MESSAGE_TYPE.ERROR,        //Type
                PlanCreationTrainBean.getMsg ("NO_DESTINATION_SERVER_ERROR")  //Detail
                ,
                null                                //Title
            ); 
            return;
        }

        // This single "now" value is the project's creation date; the user attribute keys below
        // build their own current dates separately.
        Date currentDate = new Date((DATE)Date.getCurrentDate());
        
        // Reset on every submit so that a schedule with no start time clears any job date left
        // over from an earlier submit.
        job_date = null;
        Timestamp t = m_schedule.getStartTime();
        if ( t != null )
        {
          // Convert the scheduled start time to GMT, taking daylight saving into account
          TimeZone tz = m_schedule.getTimeZoneInfo().getJavaTimeZone();

          // The scheduled start time is treated as local wall-clock time in the schedule's zone;
          // subtracting only the raw offset gives a first GMT guess. Example: 09:00 in a zone at
          // UTC-5 becomes 14:00 GMT.
          java.sql.Date gmtDt = new java.sql.Date (m_schedule.getStartTime().getTime() - tz.getRawOffset());
          // If that first guess falls inside daylight time, the DST savings are also subtracted.
          // Example: a one-hour saving turns 14:00 GMT into 13:00 GMT.
          if (tz.inDaylightTime(gmtDt)) {
              java.sql.Date dstDate = new java.sql.Date (gmtDt.getTime() - tz.getDSTSavings());
              // The shifted instant is kept only if it is still in daylight time, so a start time
              // near a DST transition keeps the raw-offset result instead of crossing the
              // boundary.
              if (tz.inDaylightTime(dstDate)) {
                  gmtDt = dstDate;
              }
          }
          job_date = new Date(new Timestamp (gmtDt.getTime()));
        }
        
        am.updateProjectAttributes( vo_pr,
                                    consolidation_type,
                                    currentDate,
                                    job_date,
                                    m_selectedProjectBenchmark
                                   );

        p_id = vo_pr.getProjectId();
        project_name = vo_pr.getProjectName();
        if (m_log.isFineEnabled())
        { m_log.fine("p_id: " + p_id);
          m_log.fine("project_name: " + project_name);
          String localeStr = null;
          if (m_locale != null)
            localeStr = m_locale.toLanguageTag();
          m_log.fine("locale: " + localeStr);
        }
        DCIteratorBinding scopeiterBind = (DCIteratorBinding)bindings.get("ScopeTarget2ForProjectIterator");
        EMViewObjectImpl vo_sc = (EMViewObjectImpl)scopeiterBind.getViewObject();
        DCIteratorBinding userattriterBind = (DCIteratorBinding)bindings.get("EmctUserAttribute1Iterator");
        EMViewObjectImpl vo_ua = (EMViewObjectImpl)userattriterBind.getViewObject();
        // Each server can store up to three user-specified values: spec rate, disk I/O and network
        // I/O. Each one is written to the user attribute view as an upsert, keyed on data source
        // 2, the item id, the server GUID and today's date.
        for(int i=0; i<m_allServers.size(); i++){

            // A spec rate is written only when the server is flagged as user-specified with the
            // string "true". Disk and network values are written whenever they are non-null.
            if( m_allServers.get(i).getIs_project_user_spec() != null
                    && m_allServers.get(i).getIs_project_user_spec().equals("true") )
            {
                if (m_log.isFineEnabled())
                {
                    m_log.fine("User specified spec rate");
                }
                // The item id starts at the default and switches to the alternate id only when the
                // server is also a D2C destination and the consolidation type is P2V. The same
                // rule is used for disk and network I/O below.
                int item_id = 8014;
                if(containsDestServer(m_allServers.get(i).getGuid()) &&
                        consolidation_type.equals("P2V"))
                    item_id = 8044;
                Key k = new Key(new Object[]{2, item_id,
                                                         m_allServers.get(i).getGuid(),new Date((DATE)Date.getCurrentDate())});
                // The key holds today's date, so a row is reused only if it was written on the
                // same date; otherwise a new row is inserted.
                Row[] rows = vo_ua.findByKey(k, 1);
                if(rows.length != 0){
                    rows[0].setAttribute("Value", m_allServers.get(i).getSpec_rate());
                    if (m_log.isFineEnabled())
                    {
                        m_log.fine("Set an existing row: "+ rows[0].toString());
                    }
                }else{
                    Row row = vo_ua.createRow();
                    row.setAttribute("DataSourceId", 2);
                    row.setAttribute("ItemId", item_id);
                    row.setAttribute("OriginalTargetGuid", m_allServers.get(i).getGuid());
                    row.setAttribute("AppType", "cpa");
                    row.setAttribute("StartDate",new Date((DATE)Date.getCurrentDate()));
                    row.setAttribute("Value", m_allServers.get(i).getSpec_rate());
                    vo_ua.insertRow(row);
                    if (m_log.isFineEnabled())
                    {
                        m_log.fine("Create a new row: "+ row.toString());
                    }
                }
            }
            if( m_allServers.get(i).getDisk_io_cps() != null )
            {
                if (m_log.isFineEnabled())
                {
                    m_log.fine("User specified disk io in cps");
                }
                int item_id = 8063;
                if(containsDestServer(m_allServers.get(i).getGuid()) &&
                        consolidation_type.equals("P2V"))
                    item_id = 8066;
                Key k = new Key(new Object[]{2, item_id,
                                                         m_allServers.get(i).getGuid(),new Date((DATE)Date.getCurrentDate())});
                Row[] rows = vo_ua.findByKey(k, 1);
                if(rows.length != 0){
                    rows[0].setAttribute("Value", m_allServers.get(i).getDisk_io_cps());
                    if (m_log.isFineEnabled())
                    {
                        m_log.fine("Set an existing row: "+ rows[0].toString());
                    }
                }else{
                    Row row = vo_ua.createRow();
                    row.setAttribute("DataSourceId", 2);
                    row.setAttribute("ItemId", item_id);
                    row.setAttribute("OriginalTargetGuid", m_allServers.get(i).getGuid());
                    row.setAttribute("AppType", "cpa");
                    row.setAttribute("StartDate",new Date((DATE)Date.getCurrentDate()));
                    row.setAttribute("Value", m_allServers.get(i).getDisk_io_cps());
                    vo_ua.insertRow(row);
                    if (m_log.isFineEnabled())
                    {
                        m_log.fine("Create a new row: "+ row.toString());
                    }
                }
            }
            if( m_allServers.get(i).getNetwork_io_mbps() != null )
            {
                if (m_log.isFineEnabled())
                {
                    m_log.fine("User specified network io in mbps");
                }
                int item_id = 8061;
                if(containsDestServer(m_allServers.get(i).getGuid()) &&
                        consolidation_type.equals("P2V"))
                    item_id = 8064;
                Key k = new Key(new Object[]{2, item_id,
                                                         m_allServers.get(i).getGuid(),new Date((DATE)Date.getCurrentDate())});
                Row[] rows = vo_ua.findByKey(k, 1);
                if(rows.length != 0){
                    rows[0].setAttribute("Value", m_allServers.get(i).getNetwork_io_mbps());
                    if (m_log.isFineEnabled())
                    {
                        m_log.fine("Set an existing row: "+ rows[0].toString());
                    }
                }else{
                    Row row = vo_ua.createRow();
                    row.setAttribute("DataSourceId", 2);
                    row.setAttribute("ItemId", item_id);
                    row.setAttribute("OriginalTargetGuid", m_allServers.get(i).getGuid());
                    row.setAttribute("AppType", "cpa");
                    row.setAttribute("StartDate",new Date((DATE)Date.getCurrentDate()));
                    row.setAttribute("Value", m_allServers.get(i).getNetwork_io_mbps());
                    vo_ua.insertRow(row);
                    if (m_log.isFineEnabled())
                    {
                        m_log.fine("Create a new row: "+ row.toString());
                    }
                }
            }
        }
        DCIteratorBinding iternewBind = null;
        EMViewObjectImpl obj = null;
        // step 1: insert source Dbs
        for(int i=0; i< m_sourceDbs.size(); i++){
            // A source that is also a D2C destination is skipped here; the destination loop adds
            // it with scope "sourcetarget".
            if( ! containsD2CDest(m_sourceDbs.get(i).getGuid().toString()) )
            {

                EMViewRowImpl rs = (EMViewRowImpl)vo_sc.createRow();
                iternewBind = (DCIteratorBinding)bindings.get("TargetSelectorTargets1Iterator");
                obj = (EMViewObjectImpl)iternewBind.getViewObject();
                Object obj1 = m_sourceDbs.get(i).getGuid();
                Object[] array = {obj1};
                Key key = new Key(array);
                // byKey[0] is read without a length check, so every selected GUID must resolve in
                // the target selector view.
                Row[] byKey = obj.findByKey(key, -1);
                am.setScopeTargetsAttributes(rs, byKey[0].getAttribute("TargetGuid").toString(), byKey[0].getAttribute("Name").toString(), byKey[0].getAttribute("Type").toString(), "source", p_id, null);
                if (m_log.isFineEnabled())
                {
                    m_log.fine("Insert source Dbs: "+ i);
                }
                vo_sc.insertRow(rs);

                // Then insert association to host. If host information is unavailable then an association will not be made
                // but a planScopeTargets will be...
                Object hostGuid = byKey[0].getAttribute("HostGuid");
                if( hostGuid != null )
                {
                  DCIteratorBinding iterassocBind = (DCIteratorBinding)bindings.get("ScopeAssoc1Iterator");
                  EMViewObjectImpl assocvo = (EMViewObjectImpl)iterassocBind.getViewObject();
                  Row row = assocvo.createRow();
                  am.setScopeAssocAttributes(row, byKey[0].getAttribute("HostName").toString(), byKey[0].getAttribute("TargetGuid"), "source", byKey[0].getAttribute("HostType").toString(), 1008, hostGuid );
                  try
                  {
                    // The association rows take their project id from project_id, not from p_id. A
                    // value that is not numeric raises SQLException, which is logged and skips
                    // only that association.
                    oracle.jbo.domain.Number projectId = new oracle.jbo.domain.Number(project_id);
                    row.setAttribute("ProjectId", projectId);
                    row.validate();
                    assocvo.insertRow(row);
                  }
                  catch (SQLException e)
                  {
                    m_log.fine(e.getMessage());
                  }
                  if (m_log.isFineEnabled())
                  {
                    m_log.fine("Insert association to host: " + hostGuid);
                  }
                }
            }
        }

        // if the source databases contain rac instances then create an assoc for the RAC DB
        if (! m_sourceDbs.isEmpty() )
        {
          populateRacInfo();
        }
        if ( ( m_racInstGuidToRacDBNameAndGuid != null ) && ! m_racInstGuidToRacDBNameAndGuid.isEmpty() )
        {
          DCIteratorBinding iterassocBind = (DCIteratorBinding)bindings.get("ScopeAssoc1Iterator");
          EMViewObjectImpl assocvo = (EMViewObjectImpl)iterassocBind.getViewObject();
          for (int i=0; i< m_sourceDbs.size(); i++)
          {
            String sourceDbInstGuid = m_sourceDbs.get(i).getGuid();
            if (! containsD2CDest(sourceDbInstGuid))
            {
              String racDbName = null;
              String racDbGuid = null;
              // Only instances found in the map get a rac_database association; single-instance
              // sources get none.
              if (m_racInstGuidToRacDBNameAndGuid.containsKey(sourceDbInstGuid))
              {
                // Could be a rac instance
                racDbName = m_racInstGuidToRacDBNameAndGuid.get(sourceDbInstGuid)[0]; 
                racDbGuid = m_racInstGuidToRacDBNameAndGuid.get(sourceDbInstGuid)[1]; 
                Row row = assocvo.createRow();
                am.setScopeAssocAttributes(row, racDbName, sourceDbInstGuid, "source", "rac_database", 1006, racDbGuid );
                try
                {
                  oracle.jbo.domain.Number projectId = new oracle.jbo.domain.Number(project_id);
                  row.setAttribute("ProjectId", projectId);
                  row.validate();
                  assocvo.insertRow(row);
                }
                catch (SQLException e)
                {
                  m_log.fine(e.getMessage());
                }
              }
            }
          }
         }
        // end of insert rac

        // insert the destinations..
        for(int i=0; i< m_d2cDestinations.size(); i++)
        {
          // The lookup view is re-fetched each pass; it must come from the same binding used for
          // the sources.
          iternewBind = (DCIteratorBinding)bindings.get("TargetSelectorTargets1Iterator");
          obj = (EMViewObjectImpl)iternewBind.getViewObject();

          //is this destination also a Source?
          String obj1 = m_d2cDestinations.get(i).getGuid();
          String scope = "target";
          // A destination that is also a selected source gets scope "sourcetarget" so it counts on
          // both sides. The same check is repeated in the DB machine and RAC association loops.
          for(int j=0; j<m_sourceDbs.size();j++){
            if(obj1.equals(m_sourceDbs.get(j).getGuid())){
              scope = "sourcetarget";
              break;
            }
          }
          Object[] array = {obj1};
          Key key = new Key(array);
          Row[] byKey = obj.findByKey(key, -1);

          // Destinations are marked to retain their workload; sources pass null for this value.
          oracle.jbo.domain.Number retainWorkload = new oracle.jbo.domain.Number(1);
          EMViewRowImpl rs = (EMViewRowImpl)vo_sc.createRow();
          // Unlike the source loop, the attributes are passed as raw objects without toString, so
          // null values reach the application module as they are.
          am.setScopeTargetsAttributes(rs, byKey[0].getAttribute("TargetGuid"), byKey[0].getAttribute("Name"), byKey[0].getAttribute("Type"), scope, p_id, retainWorkload);

          if (m_log.isFineEnabled())
          {
            m_log.fine("Insert destination Database: " + i);
          }
          vo_sc.insertRow(rs);
          //save scope assoc
          Object hostGuid = byKey[0].getAttribute("HostGuid");
          if(hostGuid != null){
            DCIteratorBinding iterassocBind = (DCIteratorBinding)bindings.get("ScopeAssoc1Iterator");
            EMViewObjectImpl assocvo = (EMViewObjectImpl)iterassocBind.getViewObject();
            Row row = assocvo.createRow();
            am.setScopeAssocAttributes(row, byKey[0].getAttribute("HostName").toString(), byKey[0].getAttribute("TargetGuid"), scope, byKey[0].getAttribute("HostType").toString(), 1008, hostGuid);
            try
            {
              oracle.jbo.domain.Number projectId = new oracle.jbo.domain.Number (project_id);
              row.setAttribute("ProjectId", projectId );
              row.validate();
              assocvo.insertRow(row);
            }
            catch (SQLException e)
            {
              m_log.fine (e.getMessage());
            }
            if (m_log.isFineEnabled())
            {
              m_log.fine("Insert association to host: "+ hostGuid);
            }
          }
          // Destinations that belong to a cluster also get a cluster association, in addition to
          // the host association.
          Object clusterGuid = byKey[0].getAttribute("ClusterGuid");
          if(clusterGuid != null){
            DCIteratorBinding iterassocBind = (DCIteratorBinding)bindings.get("ScopeAssoc1Iterator");
            EMViewObjectImpl assocvo = (EMViewObjectImpl)iterassocBind.getViewObject();
            Row row = assocvo.createRow();
            am.setScopeAssocAttributes(row, byKey[0].getAttribute("ClusterName").toString(), byKey[0].getAttribute("TargetGuid"), scope, "cluster", 1001, clusterGuid);
            try
            {
              oracle.jbo.domain.Number projectId = new oracle.jbo.domain.Number(project_id);
              row.setAttribute("ProjectId", projectId);
              row.validate();
              assocvo.insertRow(row);
            }
            catch (SQLException e)
            {
              m_log.fine(e.getMessage());
            }

            if (m_log.isFineEnabled())
            {
              m_log.fine("Insert association to cluster: "+ clusterGuid);
            }
          }
        }
        // insert the db machine assocs for the destinations..
        if (! m_d2cDestinations.isEmpty())
        {
          populateDbMachineInfo();
        }

        if ( m_hostGuidToDBMachineNameAndGuid != null  && ! m_hostGuidToDBMachineNameAndGuid.isEmpty() )
        {
          DCIteratorBinding iterassocBind = (DCIteratorBinding)bindings.get("ScopeAssoc1Iterator");
          EMViewObjectImpl assocvo = (EMViewObjectImpl)iterassocBind.getViewObject();
          for (int i=0; i< m_d2cDestinations.size(); i++)
          {
            String destGuid = m_d2cDestinations.get(i).getGuid();
            String scope = "target";
            for(int j=0; j<m_sourceDbs.size();j++)
            {
              if(destGuid.equals(m_sourceDbs.get(j).getGuid()))
              {
                scope = "sourcetarget";
                break;
              }
            }
            String dbMcName = null;
            String dbMcGuid = null;  
            if (m_hostGuidToDBMachineNameAndGuid.containsKey(destGuid))
            {
              dbMcName = m_hostGuidToDBMachineNameAndGuid.get(destGuid)[0];
              dbMcGuid = m_hostGuidToDBMachineNameAndGuid.get(destGuid)[1];

              Row row = assocvo.createRow();
              am.setScopeAssocAttributes(row, dbMcName, destGuid, scope, "oracle_dbmachine", 1005, dbMcGuid );
              try
              {
                oracle.jbo.domain.Number projectId = new oracle.jbo.domain.Number(project_id);
                row.setAttribute("ProjectId", projectId);
                row.validate();
                assocvo.insertRow(row);
              }
              catch (SQLException e)
              {
                m_log.fine(e.getMessage());
              }
            }
          }
        }
        // RAC
        if (! m_d2cDestinations.isEmpty())
        {
          populateRacInfo();
        }
        if ( ( m_racInstGuidToRacDBNameAndGuid != null ) && ! m_racInstGuidToRacDBNameAndGuid.isEmpty() )
        {
          DCIteratorBinding iterassocBind = (DCIteratorBinding)bindings.get("ScopeAssoc1Iterator");
          EMViewObjectImpl assocvo = (EMViewObjectImpl)iterassocBind.getViewObject();
          for (int i=0; i< m_d2cDestinations.size(); i++)
          {
            String destGuid = m_d2cDestinations.get(i).getGuid();
            String scope = "target";
            for(int j=0; j<m_sourceDbs.size();j++)
            {
              if(destGuid.equals(m_sourceDbs.get(j).getGuid()))
              {
                scope = "sourcetarget";
                break;
              }
            }
            String racDbName = null;
            String racDbGuid = null;
            if (m_racInstGuidToRacDBNameAndGuid.containsKey(destGuid))
            {
              // Could be a rac instance
              racDbName = m_racInstGuidToRacDBNameAndGuid.get(destGuid)[0]; 
              racDbGuid = m_racInstGuidToRacDBNameAndGuid.get(destGuid)[1]; 

              Row row = assocvo.createRow();
              am.setScopeAssocAttributes(row, racDbName, destGuid, scope, "rac_database", 1006, racDbGuid );
              try
              {
                oracle.jbo.domain.Number projectId = new oracle.jbo.domain.Number(project_id);
                row.setAttribute("ProjectId", projectId);
                row.validate();
                assocvo.insertRow(row);
              }
              catch (SQLException e)
              {
                m_log.fine(e.getMessage());
              }
            }
          }
        }

        //scenario population

        if(usePreconfigSelected && (medium.equals("true")| conservative.equals("true") | aggressive.equals("true"))){
            if (m_log.isFineEnabled())
            {
                m_log.fine("Pre-configured scenarios population");
            }
            DCIteratorBinding dciplans = (DCIteratorBinding)bindings.findIteratorBinding("PreConfiguredPlans1Iterator");
            EMViewObjectImpl vo_pc= null ;
            vo_pc = (EMViewObjectImpl)dciplans.getViewObject();
            DCIteratorBinding planBinding = bindings.findIteratorBinding("Plan2Iterator");
            PlanVOImpl plan_vo = (PlanVOImpl)planBinding.getViewObject(); 
            DCIteratorBinding dcires = bindings.findIteratorBinding("Resource1Iterator");
            EMViewObjectImpl vo_res = (EMViewObjectImpl)dcires.getViewObject();
            DCIteratorBinding dci_pst = bindings.findIteratorBinding("PlanScopeTargets1Iterator");
            EMViewObjectImpl vo_pst = (EMViewObjectImpl)dci_pst.getViewObject();
            boolean preconfigplans = false;
            // A set of scenario names means each chosen scenario creates one plan. The iteration
            // order of the HashSet is not fixed, so plans may be created in any order.
            Set<String> preConfigSet = new HashSet<>();
            if(conservative.equals("true"))
              preConfigSet.add("Conservative");
            if(medium.equals("true"))
              preConfigSet.add("Medium");
            if(aggressive.equals("true"))
              preConfigSet.add("Aggressive");
            Row row = null;
            // Re-running the query makes getRowByName see the current pre-configured plans. A
            // scenario name with no matching row is silently skipped.
            vo_pc.executeQuery();
            for(String value: preConfigSet)
            {
              row = getRowByName(vo_pc, value);

              if(row != null){
                preconfigplans = true;
                Row plan_row = plan_vo.createRow();

                String destDbLayerType = null;
                String destDbClustering = null;
                oracle.jbo.domain.Number destDbInstanceNumber = null;
                oracle.jbo.domain.Number destOnNewServerFlag = null;
                String destServerLayerType = null;

                // Handle pre-config in D2D
                if ( isD2d_selected() && isUseNewD2dDatabaseOrNewD2sDbMcSelected() )
                {
                  destDbLayerType = "containerdb".equals( getDestinationDbArch() ) ?  "CDB" : "SDB";
                  destDbClustering = "RACDB";
                  destDbInstanceNumber = new oracle.jbo.domain.Number(2);
                  if ( isOnNewExadataselected() )
                  {
                    destOnNewServerFlag = new oracle.jbo.domain.Number(1);
                    destServerLayerType = "O_SERVER";
                  }
                  else
                  {
                    destOnNewServerFlag = new oracle.jbo.domain.Number(0);
                  }
                }
                // D2S with a new DB machine sets only the server layer type; the database fields
                // stay null.
                if ( isD2s_selected() && isUseNewD2dDatabaseOrNewD2sDbMcSelected() )
                {
                  destServerLayerType = "O_SERVER";
                }

                 am.setPlanAttributes(plan_row, p_id,
                                         row.getAttribute("PlanName"),
                                         row.getAttribute("Description"),
                                         row.getAttribute("Type"),
                                         row.getAttribute("Aggregation"),
                                         isUseNewD2dDatabaseOrNewD2sDbMcSelected(),
                                         m_template_type,
                                         destDbLayerType,
                                         destDbClustering,
                                         destDbInstanceNumber,
                                         destOnNewServerFlag,
                                         destServerLayerType,
                                         "D2C"
                                        );
                try{
                    plan_row.validate();
                }catch(Exception e){
                    String error = e.getMessage();
                    if (m_log.isFineEnabled())
                    {
                        m_log.fine("Exception when validating plan_row: "+ error);
                    }
                }

                plan_vo.insertRow(plan_row);

                 // Step 0: Insert Plan ScopeTargets
                insertPlanScopeTargets(plan_row, vo_sc, vo_pst);

                // Step 1: Insert Plan Resource CPU
                oracle.jbo.domain.Number cpuCode = null;
                oracle.jbo.domain.Number cpuConfigCode = null;
                oracle.jbo.domain.Number cpuUtilCode = null;
                oracle.jbo.domain.Number memCode = null;
                oracle.jbo.domain.Number memConfigCode = null;
                oracle.jbo.domain.Number memUtilCode = null;
                // The first set of resource codes is used for D2D unless the target is a new
                // database on existing Exadata; all other cases use the second set.
                if ( isD2d_selected() &&
                     ( ( ! isUseNewD2dDatabaseOrNewD2sDbMcSelected() ) ||
                       ( ! isOnExistingExadataselected() )
                     )
                   )
                {
                  cpuCode = new oracle.jbo.domain.Number( 8101);
                  cpuConfigCode = new oracle.jbo.domain.Number( 8151);
                  cpuUtilCode = new oracle.jbo.domain.Number( 8126);
                  memCode = new oracle.jbo.domain.Number( 8102);
                  memConfigCode = new oracle.jbo.domain.Number( 8152 );
                  memUtilCode = new oracle.jbo.domain.Number( 8127);
                }
                else
                {
                  cpuCode = new oracle.jbo.domain.Number( 8055);
                  cpuConfigCode = new oracle.jbo.domain.Number( 8014);
                  cpuUtilCode = new oracle.jbo.domain.Number( 8000);
                  memCode = new oracle.jbo.domain.Number( 8056);
                  memConfigCode = new oracle.jbo.domain.Number( 8019 );
                  memUtilCode = new oracle.jbo.domain.Number( 8001);
                }

                if( m_log.isFineEnabled()){
                    m_log.fine("Insert the CPU resource");
                }

                Object cpuCapNewTgt = m_specrateRichInput.getValue();
                Object memCapNewTgt = m_memorygbRichInput.getValue();
                Object rescp = rescpu.getValue();
                String reservedCpu = null;
                // Reserved CPU may be left empty; in that case null is passed instead of a string.
                if(rescp!= null){
                	reservedCpu = rescp.toString();
                }
                Row row_res = vo_res.createRow();
                try{
                    // The scenario Threshold is stored as a percentage and passed as a fraction.
                    // Example: 80 becomes 0.8.
                    am.setPlanResources(row_res, cpuCode, "cpuUsageSPECRate", 2, new oracle.jbo.domain.Number(row.getAttribute("Threshold")).divide(100),
                                            cpuCapNewTgt, reservedCpu, cpuConfigCode, cpuUtilCode);
                }catch(SQLException e){
                    m_log.fine(e.getMessage());

                }
                vo_res.insertRow(row_res);


                // Step 2: Insert Plan Resource Memory
                if( m_log.isFineEnabled() ){
                    m_log.fine("Insert the memory resource");
                }

                Object resmem = resmemgb.getValue();
                String reservedmemory = null;
                if(resmem!= null){
                	reservedmemory = resmem.toString();
                }
                row_res = vo_res.createRow();
                try{
                    am.setPlanResources(row_res, memCode, "memUsageGB", 1,
                                            new oracle.jbo.domain.Number(row.getAttribute("Threshold")).divide(100), memCapNewTgt, reservedmemory, memConfigCode, memUtilCode);
                }catch(SQLException e){
                    m_log.fine(e.getMessage());
                }
                vo_res.insertRow(row_res);

              }
            }

         }

        // The source and destination tables are given back their saved queries once all rows are
        // in place.
        vo1.setQuery(m_dbquery);
        vo2.setQuery(query_dest);

        // log CPA feature usage
        try
        {
          logDbCpaFeatureUsage(m_sourceDbs, m_d2cDestinations);
        } catch (SQLException se)
        {
          m_log.fine("SQLException in logging CPA feature usage  :"
              + se.getMessage());
          LocalizedMessage lm = new LocalizedMessage(se.getMessage());
          throw new EMSystemException(MessageType.ERROR, lm, null);
        } catch (Exception ex)
        {
          m_log.fine("Exception in logging CPA feature usage : "
              + ex.getMessage());
          LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
          throw new EMSystemException(MessageType.ERROR, lm, null);
        }

        // The project name shown comes from the row after updateProjectAttributes has run.
        Object replacement[] = { getProject_name() };
        AdfUtil.passMessage (
            AdfUtil.MESSAGE_TYPE.CONFIRMATION,
            null,
            getFormattedMsg("PROJECT_CREATED_CONFIRM_DETAIL", replacement),
            true
        );
        if ( m_log.isFinerEnabled())
        {
          m_log.exiting(ProjectCreationTrainBean.class.getName(), "submitD2CProject");
        }
    }
	
   
	//map db machine host guids to db machine names and guids
	private void populateDbMachineInfo(){
		// Filled once from the view object on first use and never reloaded; later calls keep the
		// cached map even if the data behind it changes.
		if(m_hostGuidToDBMachineNameAndGuid == null){
			m_hostGuidToDBMachineNameAndGuid = new HashMap<String,String[]>();
	  
			EMViewObjectImpl dbvo = getOSHardwareSummaryForDestinationDBMachineVO();
			dbvo.executeQuery();
			while(dbvo.hasNext()){
				Row dbrow = dbvo.next();
				String hostGuid = dbrow.getAttribute("TargetGuid").toString();
				String dbMcName = dbrow.getAttribute("SourceTargetName").toString();
				String dbMcGuid = dbrow.getAttribute("DbmachineGuid").toString();
			
				// A host guid that appears on more than one row keeps the values from the last row
				// read.
				m_hostGuidToDBMachineNameAndGuid.put(hostGuid, new String[]{dbMcName,dbMcGuid});
			}
		}
	  
	}
  //translate rac instance info to rac db info 
	private void populateRacInfo(){
		// Built once, like the DB machine map; each RAC instance guid maps to {RacDbName,
		// RacDbGuid}.
		if(m_racInstGuidToRacDBNameAndGuid == null){
			m_racInstGuidToRacDBNameAndGuid = new HashMap<String,String[]>();
	  
			EMViewObjectImpl dbvo = getRacDbInstancesVO();
			dbvo.executeQuery();
			while(dbvo.hasNext()){
				Row dbrow = dbvo.next();
				String racInstGuid = dbrow.getAttribute("RacInstanceGuid").toString();
				String racDbName = dbrow.getAttribute("RacDbName").toString();
				String racDbGuid = dbrow.getAttribute("RacDbGuid").toString();
			
				m_racInstGuidToRacDBNameAndGuid.put(racInstGuid, new String[]{racDbName,racDbGuid});
			}
		}
	 
	}
	public Row getRowByName(EMViewObjectImpl vo, String planName) {
		Row theRow = null;
		if(vo == null) return theRow;
    
    // The name is used as the only key value; anything other than exactly one match returns null
    // and logs a warning.
    Row[] rowsByKey = vo.findByKey(new Key(new Object[]{planName}), 1);
    if(rowsByKey != null && rowsByKey.length == 1){
      if (m_log.isFineEnabled())
        m_log.fine("getRowByName: Row found for preconfigured scenario - " + planName);
      
      theRow = rowsByKey[0];
    }
    else{
      m_log.warning("getRowByName: Row not found for preconfigured scenario - " + planName);
    }

		return theRow;
	}
  
  public void setP2vos(RichSelectManyChoice p2vos) {
    this.p2vos = p2vos;
  }

  public RichSelectManyChoice getP2vos() {
    return p2vos;
  }

  public void setP2pos(RichSelectManyChoice p2pos) {
    this.p2pos = p2pos;
  }

  public RichSelectManyChoice getP2pos() {
    return p2pos;
  }

  public void setBaseversion(RichSelectOneChoice baseversion) {
    this.baseversion = baseversion;
  }

  public RichSelectOneChoice getBaseversion() {
    return baseversion;
  }

  

  /**
   * Only the removal for the selected consolidation kind runs; if neither P2C nor D2C is selected,
   * nothing happens.
   */
  public void removeselected(ActionEvent actionEvent) {
  	if (isP2c_selected()) {
  		removeSelectedSourceServer();
  	} else if (isD2c_selected()) {
  		removeSelectedSourceDatabase();
  	}
  }
		        
  
  @SuppressWarnings("oracle.jdeveloper.java.potential-memory-leak")
  public void removeSelectedSourceServer() {
    RowKeySet rks = sourceserverstable.getSelectedRowKeys();
    Iterator itr = rks.iterator();

	// An empty selection returns before the tables are refreshed and before the review button
	// state is touched.
	if (!itr.hasNext()) {
	if(m_log.isFineEnabled())
	  m_log.fine("removeselected::itr has not next, returning ...");
	return;
	}
		
    while (itr.hasNext()) {
      Object key = itr.next();
      sourceserverstable.setRowKey(key);

      Object o = sourceserverstable.getRowData();
      JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)o;
      Row row = rowData.getRow();

      // The same guid is dropped from every list that may hold it, so a removed source cannot stay
      // behind as a destination or an Exalogic destination.
      if (sourceServers.contains(row.getAttribute("TargetGuid"))) {
        sourceServers.remove(row.getAttribute("TargetGuid"));
      }

			if(containsAllServer(row.getAttribute("TargetGuid").toString()))
				removeAllServer(row.getAttribute("TargetGuid").toString());
			
			if(containsDestServer(row.getAttribute("TargetGuid").toString()))
				removeDestServer(row.getAttribute("TargetGuid").toString());
		if(exalogicDestinations.contains(row.getAttribute("TargetGuid")))
			exalogicDestinations.remove(row.getAttribute("TargetGuid"));
    }

	// A database destination can only go stale in P2P consolidation, where destinations are drawn
	// from the same servers as the sources.
	if(db_destination_exits && consolidation_type.equals("P2P"))
		{
			if(destinationServers.isEmpty())
				db_destination_exits=false;
			else
				{
					// cleared as soon as the leading destination servers are also source servers
					for (int i=0; i<destinationServers.size() && sourceServers.contains(destinationServers.get(i).getGuid());i++)
						{
							db_destination_exits=false;
						}
				}
		}
			if(exalogic_dest_exists)
		  {
		    if(!destinationServers.isEmpty())
		      {
		        // Cleared first and set back only if some remaining destination server is also
		        // listed in exalogicDestinations; a single match is enough, hence the break.
		        exalogic_dest_exists=false;
		        for(int i=0;i<destinationServers.size();i++)
		          {
		            if(exalogicDestinations.contains(destinationServers.get(i).getGuid()))
		             { 
		               exalogic_dest_exists=true;
		               break;                                                                                         
		              }
		           }
		      }
		    else
		      exalogic_dest_exists=false;
		      
		  }
		
		EMViewObjectImpl vo1 = getVOImpl2("OSHardwareSummary1");
		EMViewObjectImpl vo2 = getVOImpl2("OSHardwareSummaryForDestinationServer1");
	  	EMViewObjectImpl poolvo = getOSHardwareSummaryForDestinationServerPoolVO();
	  	EMViewObjectImpl dbvo = getOSHardwareSummaryForDestinationDBMachineVO();
	  	EMViewObjectImpl exlvo = getOSHardwareSummaryForDestinationExalogicVO();

	  	
	  	// The tables are refreshed from the remaining selections before the row count is checked,
	  	// so the count below reflects what is left after removal.
	  	refreshTargetsTable(vo1, vo2, poolvo, dbvo, exlvo, "1"); //$NON-NLS-1$
		RequestContext.getCurrentInstance().addPartialTarget(sourceserverstable);
		// With no source left, the review button is disabled and the toolbar repainted, so the
		// train cannot move forward with nothing selected.
		if(sourceserverstable.getRowCount() == 0){
			sourceSelected = false;
			RequestContext.getCurrentInstance().addPartialTarget(sourceToolBar);
			reviewButton.setDisabled(true);
			RequestContext.getCurrentInstance().addPartialTarget(reviewButton);
		}
  }

  @SuppressWarnings("oracle.jdeveloper.java.potential-memory-leak")
  public void removeSelectedSourceDatabase() {
	    RowKeySet rks = sourceDatabaseTable.getSelectedRowKeys();
	    Iterator itr = rks.iterator();

		if (!itr.hasNext()) {
		if(m_log.isFineEnabled())
		  m_log.fine("removeselected::itr has not next, returning ...");
		return;
		}
			
	    while (itr.hasNext()) {
	      Object key = itr.next();
	      sourceDatabaseTable.setRowKey(key);

	      Object o = sourceDatabaseTable.getRowData();
	      // Rows for selected keys may come back without data; they are skipped instead of failing
	      // the cast.
	      if(o == null){
	    	  continue;
	      }
	      JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)o;
	      Row row = rowData.getRow();
	      String targetGuid = row.getAttribute("TargetGuid").toString();
	      
	      // A RAC instance row is skipped here; instances are removed only through their RAC
	      // database entry further down, so selecting an instance alone removes nothing.
	      if(m_racInstToRacDb.containsKey(targetGuid)){
	    	  continue;
	      }
		  
	      if(containsD2CSource(targetGuid))
	    	  removeD2CSource(targetGuid);

	      if(containsAllServer(targetGuid))
	    	  removeAllServer(targetGuid);
			
		  // Removing a RAC database also drops each of its instances from the D2C source list and
		  // the all-server list, so none is left without its database.
		  if(m_racDbToRacInstances.containsKey(targetGuid)){
			  for(String racInstGuid : m_racDbToRacInstances.get(targetGuid)){
				  if(containsD2CSource(racInstGuid))
					  removeD2CSource(racInstGuid);
				  if(containsAllServer(racInstGuid))
			    	  removeAllServer(racInstGuid);
			  }
		  }
	    }
				
		EMViewObjectImpl vo1 = getVOImpl2("SourceDBTable2");
		EMViewObjectImpl vo2 = getVOImpl2(getD2cDestinationTableName());
	  	
	  	refreshD2CTargetsTable(vo1, vo2, "1"); //$NON-NLS-1$
		if(sourceDatabaseTable.getRowCount() == 0){
			sourceSelected = false;
			RequestContext.getCurrentInstance().addPartialTarget(sourceToolBar);
			reviewButton.setDisabled(true);
			RequestContext.getCurrentInstance().addPartialTarget(reviewButton);
		}
	  }
	

  public String onCancel() {
    DCBindingContainer bindings2 = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding dci = bindings2.findIteratorBinding("OSHardwareSummary1Iterator");
    EMViewObjectImpl vo01 = (EMViewObjectImpl)dci.getViewObject();

    EMViewObjectImpl vo02 = getVOImpl("OSHardwareSummaryForDestinationServer1Iterator");
    EMViewObjectImpl vo1 = getVOImpl("SourceDBTable2Iterator");
    EMViewObjectImpl vo3 = getVOImpl(getD2cDestinationIteratorName());
    
    // Each view object gets its saved query back and an empty guid list, which clears the filter
    // applied while choosing targets.
    vo1.setQuery(m_dbquery);
    vo1.setNamedWhereClauseParam("p_guid_list", "");
    vo1.executeQuery();
    
    vo3.setQuery(query_dest);
    vo3.setNamedWhereClauseParam("p_guid_list", "");
    vo3.executeQuery();
    
    vo01.setQuery(query);
    vo01.setNamedWhereClauseParam("p_guid_list", "");
    vo01.executeQuery();

    // The destination server view object is reset with the source query, not query_dest.
    vo02.setQuery(query);
    vo02.setNamedWhereClauseParam("p_guid_list", "");
    vo02.executeQuery();

    // The server pool view object is reset only after the tree destination has been used; before
    // that, query_treedestination may not have been captured.
    if (!first_treedestination) {
      DCBindingContainer bindings4 = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
      DCIteratorBinding dci2 = bindings4.findIteratorBinding("ServerPool1Iterator");
      EMViewObjectImpl vo2 = (EMViewObjectImpl)dci2.getViewObject();
      vo2.setQuery(query_treedestination);
      if (m_log.isFineEnabled())
        m_log.fine("onCancel::query_treedestination: " + query_treedestination);
      vo2.executeQuery();
    }
    resetPreconfigSelection(false);

    // The preconfigured selection is reset without its side effect flag before the base cancel
    // navigation runs.
    return super.doCancel();
  }
  
  
  /**
   * Builds the filter groups, hidden filters and columns of the target selector
   * for the current consolidation type and wizard step (source or destination).
   */
  public void prepareTargetSelector(ActionEvent ae)
  {
    if (m_log.isFinerEnabled())
    {
      m_log.entering(ProjectCreationTrainBean.class.getName(), "prepareTargetSelector", new Object[0]);
    }

    // A fresh selector bean is built on every call so that filters, columns and instructional text
    // from an earlier step or type are not carried over.
    m_targetSelectorUIBean = new  TargetSelectorUIBean();
    
    UIXCommand source = (UIXCommand)ae.getSource();
    List<AbstractTargetFilter> hiddenFilters = new ArrayList<AbstractTargetFilter>();
    // The wizard step is recognised only by the id of the command component that fired the event:
    // "cb5" means source candidates and "cb6" means destination candidates. If those ids are
    // renamed, no step-specific block runs and only the common setup at the end is applied.
    boolean isSourceCandidatesStep = source.getId().equals("cb5");
    boolean isDestinationCandidatesStep = source.getId().equals("cb6");
    // Source step for physical consolidation. It builds two filter categories over host
    // properties, hardware and OS data.
    if((consolidation_type.equals("P2P") || consolidation_type.equals("P2V"))
        && isSourceCandidatesStep)
    {

      ArrayList lifecycle_status_array = new ArrayList();
      ArrayList department_array = new ArrayList();
      ArrayList location_array = new ArrayList();
      ArrayList domain_array = new ArrayList();
      ArrayList system_vendor_array = new ArrayList();
      ArrayList system_config_array = new ArrayList();
      ArrayList cpu_vendor_array = new ArrayList();
      ArrayList cpu_name_array = new ArrayList();
      ArrayList instance_type_array = new ArrayList();
      ArrayList p2v_os_array =new ArrayList();
      ArrayList p2p_os_array =new ArrayList();
      DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();

      DCIteratorBinding userattriterBind = (DCIteratorBinding)bindings.get("EmctUserAttribute1Iterator");
      EMViewObjectImpl vo_ua = (EMViewObjectImpl)userattriterBind.getViewObject();
      ProjectCreationAMImpl am = (ProjectCreationAMImpl)vo_ua.getApplicationModule();
      PreparedStatement stmt = null;

      if (m_log.isFineEnabled()) {
        m_log.fine("Prepare dropdown choices for target properties and configurations");
      }
      // Gather P2V OS name choices
      DCIteratorBinding dcilov = (DCIteratorBinding)bindings.findIteratorBinding("MyParamLov1Iterator");
      EMViewObjectImpl volov=(EMViewObjectImpl)dcilov.getViewObject();
      volov.executeQuery();
      while(volov.hasNext()){
        Row row=volov.next();
        if (row!=null){
          Object p2vosselName =  row.getAttribute("Name");
          if (p2vosselName != null){
            p2v_os_array.add(p2vosselName.toString());
          }
        }

      }
     // Gather P2P OS name choices
      bindings.findIteratorBinding("MGMTdollarOS_SUMMARYNAME2Iterator");
      EMViewObjectImpl volov1=(EMViewObjectImpl)dcilov.getViewObject();
      volov.executeQuery();
      while(volov1.hasNext()){
        Row row1=volov1.next();
        if (row1!=null){
          Object p2posselName =  row1.getAttribute("Name");
          if (p2posselName != null){
            p2p_os_array.add(p2posselName.toString());
          }
        }
      }

      // Gather list of lifecycle status values
      String SQL = "SELECT DISTINCT lifecycle_status FROM gc$global_target_properties where target_type='host' order by lifecycle_status";
      ResultSet rs = null;
      try
      {
        // Each lookup query reuses the same stmt/rs variables. The finally block below closes only
        // the last statement that was assigned.
        stmt = am.getDBTransaction().createCallableStatement(SQL, 0);
        rs = stmt.executeQuery();

        while ( rs.next() ) {
            lifecycle_status_array.add(rs.getString(1));
        }

        stmt.close();
        rs.close();
        // Gather list of department values
        SQL = "SELECT DISTINCT department FROM gc$global_target_properties where target_type='host' order by department ";
        stmt = am.getDBTransaction().createCallableStatement(SQL, 0);
        rs = stmt.executeQuery();

        while ( rs.next() ) {
            department_array.add(rs.getString(1));
        }

        stmt.close();
        rs.close();
        // Gather list of location values
        SQL = "SELECT DISTINCT location FROM gc$global_target_properties where target_type='host' order by location";
        stmt = am.getDBTransaction().createCallableStatement(SQL, 0);
        rs = stmt.executeQuery();

        while ( rs.next() ) {
            location_array.add(rs.getString(1));
        }

        stmt.close();
        rs.close();
        // Gather list of Domain values
        SQL = "SELECT DISTINCT domain FROM mgmt$os_hw_summary order by domain";
        stmt = am.getDBTransaction().createCallableStatement(SQL, 0);
        rs = stmt.executeQuery();

        while ( rs.next() ) {
            domain_array.add(rs.getString(1));
        }

        stmt.close();
        rs.close();
        // Gather list of system vendor values
        SQL = "SELECT DISTINCT vendor_name FROM mgmt$os_hw_summary order by vendor_name";
        stmt = am.getDBTransaction().createCallableStatement(SQL, 0);
        rs = stmt.executeQuery();

        while ( rs.next() ) {
            system_vendor_array.add(rs.getString(1));
        }

        stmt.close();
        rs.close();
        // Gather list of system configuration values
        SQL = "SELECT DISTINCT system_config FROM mgmt$os_hw_summary order by system_config";
        stmt = am.getDBTransaction().createCallableStatement(SQL, 0);
        rs = stmt.executeQuery();

        while ( rs.next() ) {
            system_config_array.add(rs.getString(1));
        }

        stmt.close();
        rs.close();
        // Gather list of CPU vendor values
        SQL = "SELECT DISTINCT vendor_name FROM mgmt$hw_cpu_details order by vendor_name";
        stmt = am.getDBTransaction().createCallableStatement(SQL, 0);
        rs = stmt.executeQuery();

        while ( rs.next() ) {
            cpu_vendor_array.add(rs.getString(1));
        }

        stmt.close();
        rs.close();
        // Gather list of CPU name values
        SQL = "SELECT DISTINCT impl FROM mgmt$hw_cpu_details order by impl";
        stmt = am.getDBTransaction().createCallableStatement(SQL, 0);
        rs = stmt.executeQuery();

        while ( rs.next() ) {
            cpu_name_array.add(rs.getString(1));
        }

        stmt.close();
        rs.close();
        // Gather target types hosted on hosts, paired with their localized labels
        SQL = "SELECT distinct g.target_type\nFROM\n  (SELECT gai.source_me_guid,gt.target_name\n  FROM GC_ASSOC_INSTANCES gai,\n    gc$target gt\n  WHERE gai.assoc_type='hosted_by'\n  AND gt.target_type  ='host'\n  AND gai.dest_me_guid=gt.target_guid\n  )a,\n  gc$target g\n  where a.source_me_guid=g.target_guid and g.target_type is not null \n  order by target_type";
        stmt = am.getDBTransaction().createCallableStatement(SQL, 0);
        rs = stmt.executeQuery();

        while ( rs.next() ) {
            // Each entry is {target type, localized label}. The label is needed for display and
            // for the sort below.
            String[] type_pair = new String[2];
            type_pair[0] = rs.getString(1);
            type_pair[1] = TargetMetricUtil.getLocalizedTargetTypeLabel(type_pair[0]);
            // A missing label becomes "" so that the case-insensitive comparison in the sort never
            // meets null. Types without a label therefore sort first.
            if (type_pair[1] == null) {
                type_pair[1] = "";
            }
            // Rows with a null target type are dropped, so every pair in instance_type_array
            // carries a type.
            if (type_pair[0] != null) {
                instance_type_array.add(type_pair);
            }
        }

        stmt.close();
        rs.close();
      } catch (Exception ex) {
        // Any failure in the lookups is rethrown as an EMSystemException that keeps only the
        // original message, not the cause.
        LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
        throw new EMSystemException(MessageType.ERROR, lm, null);
      } finally {

          // On the success path the statement has already been closed. Closing it again is a no-op
          // under JDBC.
          if (stmt != null) {
              try {
                  stmt.close();
              } catch (Exception ex) {
                  LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
                  throw new EMSystemException(MessageType.ERROR, lm, null);
              }
          }
        }

      // Sort the hosted target types by localized label
      int leastIndex = 0;
      // Selection sort by localized label, ignoring case. The SQL orders by type name, but the UI
      // shows labels. For example, types b/a with labels "apple"/"Zeta" end up ordered "apple",
      // "Zeta" whatever their SQL order was.
      for (int i = 0; i < instance_type_array.size(); i++) {
        String[] typeNames = (String[])instance_type_array.get(i);
        leastIndex = i;
        String[] leastNames = typeNames;
        for (int j = i + 1; j < instance_type_array.size(); j++) {
          String[] typeNames2 = (String[])instance_type_array.get(j);
          if (typeNames2[1].compareToIgnoreCase(leastNames[1]) < 0) {
            leastIndex = j;
            leastNames = typeNames2;
          }
        }
        // Swap only when a smaller label was found later in the list.
        if (leastIndex != i) {
          instance_type_array.set(i, leastNames);
          instance_type_array.set(leastIndex, typeNames);
        }
      }

      if (m_log.isFineEnabled()) {
        m_log.fine("Add instance filter");
      }
      // Add hosted target type filter
      SelectManySQLTargetFilterGroup instanceTypeFilterGroup = new SelectManySQLTargetFilterGroup();
      List<AbstractTargetFilter> selectedInstanceTypeFilters = new ArrayList<>();
      // Every value becomes one filter, and all of them start selected. With
      // setInactiveIfAllSelected this means the group does not restrict anything until the user
      // deselects a value.
      for (int i = 0; i < instance_type_array.size(); i++){
        String[] typePair = (String[])instance_type_array.get(i);
        SQLTargetFilter filter;
        if (typePair[0] != null)
        {
          // Matches hosts that have at least one hosted target of the bound type. The match is
          // case-insensitive through upper(...) LIKE upper(?), so % or _ in a type value acts as a
          // wildcard.
          String query = "SELECT distinct a.dest_me_guid FROM (SELECT gai.source_me_guid,gai.dest_me_guid FROM GC_ASSOC_INSTANCES gai,gc$target gt WHERE gai.assoc_type='hosted_by' AND gt.target_type  ='host' AND gai.dest_me_guid=gt.target_guid)a,gc$target g where a.source_me_guid=g.target_guid and upper(g.target_type) LIKE upper(?)";
          filter = new SQLTargetFilter(query);
          List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
          bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, typePair[0]));
          filter.setBindVariables(bvn);
          filter.setDisplayName(typePair[1]);
        }
        else
        {
          // Create a filter for None/Null case
          filter = new SQLTargetFilter("SELECT distinct g.target_guid\nFROM\n  (SELECT gai.source_me_guid,gt.target_name\n  FROM GC_ASSOC_INSTANCES gai,\n    gc$target gt\n  WHERE gai.assoc_type='hosted_by'\n  AND gt.target_type  ='host'\n  AND gai.dest_me_guid=gt.target_guid\n  )a,\n  gc$target g\n  where a.source_me_guid=g.target_guid\n  and \n  g.target_type is null");
          filter.setDisplayName(getFormattedMsg("NONE_OPTION_INSTANCE_TYPE", null));
        }
        instanceTypeFilterGroup.addFilter(filter);
        selectedInstanceTypeFilters.add(filter);
      }
      instanceTypeFilterGroup.setSelectedFilters(selectedInstanceTypeFilters);
      instanceTypeFilterGroup.setDisplayName(getFormattedMsg("HOSTED_TARGET", null));
      // Turn off filter group when all values are selected.
      // This results filter group behave as not selected on UI
      instanceTypeFilterGroup.setInactiveIfAllSelected(true);
      // Groups added to this list form the first filter category.
      List<AbstractTargetFilterGroup> filterGroups = new ArrayList<AbstractTargetFilterGroup>();
      filterGroups.add(instanceTypeFilterGroup);

      if (m_log.isFineEnabled()) {
        m_log.fine("Add lifecycle filter");
      }
      // Add Lifecycle filter
      SelectManySQLTargetFilterGroup lifecycleFilterGroup = new SelectManySQLTargetFilterGroup();
      List<AbstractTargetFilter> selectedLifecycleFilters = new ArrayList<>();
      for (int i = 0; i < lifecycle_status_array.size(); i++){
        SQLTargetFilter filter;
        // A null value from the DISTINCT query means some hosts have no lifecycle status. It gets
        // a "None" filter that is restricted to host targets.
        if (lifecycle_status_array.get(i) != null)
        {
          // Unlike the None filter, this query is not limited to host targets. It matches any
          // target whose property matches case-insensitively.
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM gc$global_target_properties WHERE  upper(lifecycle_status) LIKE upper(?)");
          List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
          bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
              lifecycle_status_array.get(i).toString()));
          filter.setBindVariables(bvn);
          filter.setDisplayName(lifecycle_status_array.get(i).toString());
        }
        else
        {
          // Create a filter for None/Null case
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM gc$global_target_properties WHERE target_type='host' and lifecycle_status is null");
          filter.setDisplayName(getFormattedMsg("NONE_OPTION_LIFECYCLE_STATUS", null));
        }
        lifecycleFilterGroup.addFilter(filter);
        selectedLifecycleFilters.add(filter);
      }
      lifecycleFilterGroup.setSelectedFilters(selectedLifecycleFilters);
      lifecycleFilterGroup.setDisplayName(getFormattedMsg("LIFECYCLE_STATUS", null));
      // Turn off filter group when all values are selected.
      // This results filter group behave as not selected on UI
      lifecycleFilterGroup.setInactiveIfAllSelected(true);
      filterGroups.add(lifecycleFilterGroup);
      // Add department filter
      if (m_log.isFineEnabled()) {
        m_log.fine("Add department filter");
      }
      SelectManySQLTargetFilterGroup departmentFilterGroup = new SelectManySQLTargetFilterGroup();
      List<AbstractTargetFilter> selectedDepartmentFilters = new ArrayList<>();
      for (int i = 0; i < department_array.size(); i++)
      {
        SQLTargetFilter filter;
        if (department_array.get(i) != null)
        {
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM gc$global_target_properties WHERE  upper(department) LIKE upper(?)");
          List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
          bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
            department_array.get(i).toString()));
          filter.setBindVariables(bvn);
          filter.setDisplayName(department_array.get(i).toString());
        }
        else
        {
          // Create a filter for None/Null case
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM gc$global_target_properties WHERE target_type='host' and department is null");
          filter.setDisplayName(getFormattedMsg("NONE_OPTION_DEPARTMENT", null));
        }
        departmentFilterGroup.addFilter(filter);
        selectedDepartmentFilters.add(filter);
      }
      departmentFilterGroup.setSelectedFilters(selectedDepartmentFilters);
      departmentFilterGroup.setDisplayName(getFormattedMsg("DEPARTMENT", null));
      // Turn off filter group when all values are selected.
      // This results filter group behave as not selected on UI
      departmentFilterGroup.setInactiveIfAllSelected(true);
      filterGroups.add(departmentFilterGroup);
      // Add location filter
      if (m_log.isFineEnabled()) {
        m_log.fine("Add location filter");
      }
      SelectManySQLTargetFilterGroup locationFilterGroup = new SelectManySQLTargetFilterGroup();
      List<AbstractTargetFilter> selectedLocationFilters = new ArrayList<>();
      for (int i = 0; i < location_array.size(); i++)
      {
        SQLTargetFilter filter;
        if (location_array.get(i) != null)
        {
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM gc$global_target_properties WHERE  upper(location) LIKE upper(?)");
          List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
          bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
            location_array.get(i).toString()));
          filter.setBindVariables(bvn);
          filter.setDisplayName(location_array.get(i).toString());
        }
        else
        {
          // Create a filter for None/Null case
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM gc$global_target_properties WHERE  target_type='host' and location is null");
          filter.setDisplayName(getFormattedMsg("NONE_OPTION_LOCATION", null));
        }
        locationFilterGroup.addFilter(filter);
        selectedLocationFilters.add(filter);
      }
      locationFilterGroup.setSelectedFilters(selectedLocationFilters);
      locationFilterGroup.setDisplayName(getFormattedMsg("LOCATION", null));
      // Turn off filter group when all values are selected.
      // This results filter group behave as not selected on UI
      locationFilterGroup.setInactiveIfAllSelected(true);
      filterGroups.add(locationFilterGroup);

      // The first category is formed from the groups collected so far: hosted type, lifecycle,
      // department and location.
      final FilterGroupCategory fc1 = new FilterGroupCategory();
      fc1.setFilterGroups(filterGroups);

      if (m_log.isFineEnabled()) {
        m_log.fine("Add system vendor filter");
      }
      // Add system vendor filter
      SelectManySQLTargetFilterGroup systemVendorFilterGroup = new SelectManySQLTargetFilterGroup();
      List<AbstractTargetFilter> selectedSystemVendorFilters = new ArrayList<>();
      for (int i = 0; i < system_vendor_array.size(); i++){
        SQLTargetFilter filter;
        if (system_vendor_array.get(i) != null)
        {
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM mgmt$os_hw_summary  WHERE  upper(vendor_name) LIKE upper(?)");
          List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
          bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
              system_vendor_array.get(i).toString()));
          filter.setBindVariables(bvn);
          filter.setDisplayName(system_vendor_array.get(i).toString());
        }
        else
        {
          // Create a filter for None/Null case
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM mgmt$os_hw_summary  WHERE vendor_name is null");
          filter.setDisplayName(getFormattedMsg("NONE_OPTION_SYSTEM_VENDOR", null));
        }
        systemVendorFilterGroup.addFilter(filter);
        selectedSystemVendorFilters.add(filter);
      }
      systemVendorFilterGroup.setSelectedFilters(selectedSystemVendorFilters);
      systemVendorFilterGroup.setDisplayName(getFormattedMsg("SYSTEM_VENDOR", null));
      // Turn off filter group when all values are selected.
      // This results filter group behave as not selected on UI
      systemVendorFilterGroup.setInactiveIfAllSelected(true);
      filterGroups.add(systemVendorFilterGroup);

      // Starts a new list for the second category. Groups added from here on go to fc2.
      filterGroups = new ArrayList<AbstractTargetFilterGroup>();

      // Only one OS name group is added: the P2V list or the P2P list, depending on the
      // consolidation type.
      if(consolidation_type.equals("P2V")){     
        if (m_log.isFineEnabled()) {
          m_log.fine("Add P2V os filter");
        }
        // Add OS name filter
        SelectManySQLTargetFilterGroup p2vOSFilterGroup = new SelectManySQLTargetFilterGroup();
        List<AbstractTargetFilter> selectedP2VOSFilters = new ArrayList<>();
        
        for (int i = 0; i < p2v_os_array.size(); i++){
          SQLTargetFilter filter;
          if (p2v_os_array.get(i) != null)
          {
            // Exact, case-sensitive match on the OS name, unlike the LIKE-based filters elsewhere.
            filter = new SQLTargetFilter("select target_guid from mgmt$os_summary where name= ?");
            List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
            bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
                p2v_os_array.get(i).toString()));
            filter.setBindVariables(bvn);
            filter.setDisplayName(p2v_os_array.get(i).toString());
          }
          else
          {
            // Create a filter for None/Null case
            filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM mgmt$os_hw_summary  WHERE name is null");
            filter.setDisplayName(getFormattedMsg("NONE_OPTION_SYSTEM_CONFIGURATION", null));
          }
          p2vOSFilterGroup.addFilter(filter);
          selectedP2VOSFilters.add(filter);
        }
      p2vOSFilterGroup.setSelectedFilters(selectedP2VOSFilters);
      p2vOSFilterGroup.setDisplayName(getFormattedMsg("OS_NAME", null));
      // Turn off filter group when all values are selected.
        // This results filter group behave as not selected on UI
      p2vOSFilterGroup.setInactiveIfAllSelected(true);
      filterGroups.add(p2vOSFilterGroup);
      }
      if(consolidation_type.equals("P2P")){     
        if (m_log.isFineEnabled()) {
          m_log.fine("Add P2P os filter");
        }
        // Add OS name filter
        SelectManySQLTargetFilterGroup p2pOSFilterGroup = new SelectManySQLTargetFilterGroup();
        List<AbstractTargetFilter> selectedP2POSFilters = new ArrayList<>();
        
        for (int i = 0; i < p2p_os_array.size(); i++){
          SQLTargetFilter filter;
          if (p2p_os_array.get(i) != null)
          {
            filter = new SQLTargetFilter("select target_guid from mgmt$os_summary where name=?");
            List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
            bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
                p2p_os_array.get(i).toString()));
            filter.setBindVariables(bvn);
            filter.setDisplayName(p2p_os_array.get(i).toString());
          }
          else
          {
            // Create a filter for None/Null case
            filter = new SQLTargetFilter("select target_guid from mgmt$os_summary where name is null");
            filter.setDisplayName(getFormattedMsg("NONE_OPTION_OS_NAME", null));
          }
          p2pOSFilterGroup.addFilter(filter);
          selectedP2POSFilters.add(filter);
        }
      p2pOSFilterGroup.setSelectedFilters(selectedP2POSFilters);
      p2pOSFilterGroup.setDisplayName(getFormattedMsg("OS_NAME", null));
      // Turn off filter group when all values are selected.
        // This results filter group behave as not selected on UI
      p2pOSFilterGroup.setInactiveIfAllSelected(true);
      filterGroups.add(p2pOSFilterGroup);
        if (m_log.isFineEnabled()) {
          m_log.fine("Add Base Version filter");
        }
      }

      if (m_log.isFineEnabled()) {
        m_log.fine("Add system config filter");
      }
      // Add system configuration filter
      SelectManySQLTargetFilterGroup systemConfigFilterGroup = new SelectManySQLTargetFilterGroup();
      List<AbstractTargetFilter> selectedSystemConfigFilters = new ArrayList<>();
      for (int i = 0; i < system_config_array.size(); i++){
        SQLTargetFilter filter;
        if (system_config_array.get(i) != null)
        {
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM mgmt$os_hw_summary  WHERE  upper(system_config) LIKE upper(?)");
          List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
          bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
              system_config_array.get(i).toString()));
          filter.setBindVariables(bvn);
          filter.setDisplayName(system_config_array.get(i).toString());
        }
        else
        {
          // Create a filter for None/Null case
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM mgmt$os_hw_summary  WHERE system_config is null");
          filter.setDisplayName(getFormattedMsg("NONE_OPTION_OS_NAME", null));
        }
        systemConfigFilterGroup.addFilter(filter);
        selectedSystemConfigFilters.add(filter);
      }
      systemConfigFilterGroup.setSelectedFilters(selectedSystemConfigFilters);
      systemConfigFilterGroup.setDisplayName(getFormattedMsg("SYSTEM_CONFIGURATION", null));
      // Turn off filter group when all values are selected.
      // This results filter group behave as not selected on UI
      systemConfigFilterGroup.setInactiveIfAllSelected(true);
      filterGroups.add(systemConfigFilterGroup);

      if (m_log.isFineEnabled()) {
        m_log.fine("Add CPU vendor filter");
      }
      // Add CPU vendor filter
      SelectManySQLTargetFilterGroup cpuVendorFilterGroup = new SelectManySQLTargetFilterGroup();
      List<AbstractTargetFilter> selectedcpuVendorFilters = new ArrayList<>();
      for (int i = 0; i < cpu_vendor_array.size(); i++){
        SQLTargetFilter filter;
        if (cpu_vendor_array.get(i) != null)
        {
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM mgmt$hw_cpu_details  WHERE  upper(vendor_name) LIKE upper(?)");
          List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
          bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
              cpu_vendor_array.get(i).toString()));
          filter.setBindVariables(bvn);
          filter.setDisplayName(cpu_vendor_array.get(i).toString());
        }
        else
        {
          // Create a filter for None/Null case
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM mgmt$hw_cpu_details  WHERE vendor_name is null");
          filter.setDisplayName(getFormattedMsg("NONE_OPTION_CPU_VENDOR", null));
        }
        cpuVendorFilterGroup.addFilter(filter);
        selectedcpuVendorFilters.add(filter);
      }
      cpuVendorFilterGroup.setSelectedFilters(selectedcpuVendorFilters);
      cpuVendorFilterGroup.setDisplayName(getFormattedMsg("CPU_VENDOR", null));
      // Turn off filter group when all values are selected.
      // This results filter group behave as not selected on UI
      cpuVendorFilterGroup.setInactiveIfAllSelected(true);
      filterGroups.add(cpuVendorFilterGroup);

      if (m_log.isFineEnabled()) {
        m_log.fine("Add CPU name filter");
      }
      // Add CPU name filter
      SelectManySQLTargetFilterGroup cpuNameFilterGroup = new SelectManySQLTargetFilterGroup();
      List<AbstractTargetFilter> selectedCpuNameFilters = new ArrayList<>();
      for (int i = 0; i < cpu_name_array.size(); i++){
        SQLTargetFilter filter;
        if (cpu_name_array.get(i) != null)
        {
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM mgmt$hw_cpu_details  WHERE  upper(impl) LIKE upper(?)");
          List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
          bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
              cpu_name_array.get(i).toString()));
          filter.setBindVariables(bvn);
          filter.setDisplayName(cpu_name_array.get(i).toString());
        }
        else
        {
          // Create a filter for None/Null case
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM mgmt$hw_cpu_details  WHERE impl is null");
          filter.setDisplayName(getFormattedMsg("NONE_OPTION_CPU_NAME", null));
        }
        cpuNameFilterGroup.addFilter(filter);
        selectedCpuNameFilters.add(filter);
      }
      cpuNameFilterGroup.setSelectedFilters(selectedCpuNameFilters);
      cpuNameFilterGroup.setDisplayName(getFormattedMsg("CPU_NAME", null));
      // Turn off filter group when all values are selected.
      // This results filter group behave as not selected on UI
      cpuNameFilterGroup.setInactiveIfAllSelected(true);
      filterGroups.add(cpuNameFilterGroup);

      if (m_log.isFineEnabled()) {
        m_log.fine("Add domain filter");
      }
      // Add Domain Filter
      SelectManySQLTargetFilterGroup domainFilterGroup = new SelectManySQLTargetFilterGroup();
      List<AbstractTargetFilter> selectedDomainFilters = new ArrayList<>();
      for (int i = 0; i < domain_array.size(); i++){
        SQLTargetFilter filter;
        if (domain_array.get(i) != null)
        {
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM mgmt$os_hw_summary  WHERE  upper(domain) LIKE upper(?)");
          List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
          bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
              domain_array.get(i).toString()));
          filter.setBindVariables(bvn);
          filter.setDisplayName(domain_array.get(i).toString());
        }
        else
        {
          // Create a filter for None/Null case
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM mgmt$os_hw_summary  WHERE domain is null");
          filter.setDisplayName(getFormattedMsg("NONE_OPTION_DOMAIN", null));
        }
        domainFilterGroup.addFilter(filter);
        selectedDomainFilters.add(filter);
      }
      domainFilterGroup.setSelectedFilters(selectedDomainFilters);
      domainFilterGroup.setDisplayName(getFormattedMsg("DOMAIN", null));
      // Turn off filter group when all values are selected.
      // This results filter group behave as not selected on UI
      domainFilterGroup.setInactiveIfAllSelected(true);
      filterGroups.add(domainFilterGroup);
      FilterGroupCategory fc2 = new FilterGroupCategory();
      fc2.setFilterGroups(filterGroups);
      // The two categories are shown in this order: properties first, then hardware/OS.
      m_targetSelectorUIBean.getSearchBean().setFilterGroupCategories(Arrays.asList(fc1,fc2));
      // Number of filter group rows shown for the physical source step.
      m_targetSelectorUIBean.setNumFilterGroupRows(4);
    }

    // Destination step for physical consolidation. It offers only an OS name group, set as plain
    // filter groups rather than categories.
    if((consolidation_type.equals("P2V") || consolidation_type.equals("P2P"))
        && isDestinationCandidatesStep)
    {
      ArrayList p2v_os_array =new ArrayList();
      ArrayList p2p_os_array =new ArrayList();

      if (m_log.isFineEnabled()) {
        m_log.fine("Prepare dropdown choices for target properties and configurations");
      }
      DCBindingContainer bindings =
        (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
      // Gather P2V OS name choices
      DCIteratorBinding dcilov = (DCIteratorBinding)bindings.findIteratorBinding("MyParamLov1Iterator");
      EMViewObjectImpl volov=(EMViewObjectImpl)dcilov.getViewObject();
      volov.executeQuery();
      while(volov.hasNext()){
        Row row=volov.next();
        if (row!=null){
          Object p2vosselName =  row.getAttribute("Name");
          if (p2vosselName != null){
            p2v_os_array.add(p2vosselName.toString());
          }
        }

      }
     // Gather P2P OS name choices
      bindings.findIteratorBinding("MGMTdollarOS_SUMMARYNAME2Iterator");
      EMViewObjectImpl volov1=(EMViewObjectImpl)dcilov.getViewObject();
      volov.executeQuery();
      while(volov1.hasNext()){
        Row row1=volov1.next();
        if (row1!=null){
          Object p2posselName =  row1.getAttribute("Name");
          if (p2posselName != null){
            p2p_os_array.add(p2posselName.toString());
          }
        }
      }

      List<AbstractTargetFilterGroup> filterGroups = new ArrayList<AbstractTargetFilterGroup>();

      if(consolidation_type.equals("P2V")){     
        if (m_log.isFineEnabled()) {
          m_log.fine("Add P2V os filter");
        }
        // Add OS name filter
        SelectManySQLTargetFilterGroup p2vOSFilterGroup = new SelectManySQLTargetFilterGroup();
        List<AbstractTargetFilter> selectedP2VOSFilters = new ArrayList<>();
        
        for (int i = 0; i < p2v_os_array.size(); i++){
          SQLTargetFilter filter;
          if (p2v_os_array.get(i) != null)
          {
            filter = new SQLTargetFilter("select target_guid from mgmt$os_summary where name= ?");
            List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
            bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
                p2v_os_array.get(i).toString()));
            filter.setBindVariables(bvn);
            filter.setDisplayName(p2v_os_array.get(i).toString());
          }
          else
          {
            // Create a filter for None/Null case
            filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM mgmt$os_hw_summary  WHERE name is null");
            filter.setDisplayName(getFormattedMsg("NONE_OPTION_SYSTEM_CONFIGURATION", null));
          }
          p2vOSFilterGroup.addFilter(filter);
          selectedP2VOSFilters.add(filter);
        }
      p2vOSFilterGroup.setSelectedFilters(selectedP2VOSFilters);
      p2vOSFilterGroup.setDisplayName(getFormattedMsg("OS_NAME", null));
      // Turn off filter group when all values are selected.
        // This results filter group behave as not selected on UI
      p2vOSFilterGroup.setInactiveIfAllSelected(true);
      filterGroups.add(p2vOSFilterGroup);
      }
      if(consolidation_type.equals("P2P")){     
        if (m_log.isFineEnabled()) {
          m_log.fine("Add P2P os filter");
        }
        // Add OS name filter
        SelectManySQLTargetFilterGroup p2pOSFilterGroup = new SelectManySQLTargetFilterGroup();
        List<AbstractTargetFilter> selectedP2POSFilters = new ArrayList<>();
        
        for (int i = 0; i < p2p_os_array.size(); i++){
          SQLTargetFilter filter;
          if (p2p_os_array.get(i) != null)
          {
            filter = new SQLTargetFilter("select target_guid from mgmt$os_summary where name=?");
            List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
            bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
                p2p_os_array.get(i).toString()));
            filter.setBindVariables(bvn);
            filter.setDisplayName(p2p_os_array.get(i).toString());
          }
          else
          {
            // Create a filter for None/Null case
            filter = new SQLTargetFilter("select target_guid from mgmt$os_summary where name is null");
            filter.setDisplayName(getFormattedMsg("NONE_OPTION_OS_NAME", null));
          }
          p2pOSFilterGroup.addFilter(filter);
          selectedP2POSFilters.add(filter);
        }
      p2pOSFilterGroup.setSelectedFilters(selectedP2POSFilters);
      p2pOSFilterGroup.setDisplayName(getFormattedMsg("OS_NAME", null));
      // Turn off filter group when all values are selected.
        // This results filter group behave as not selected on UI
      p2pOSFilterGroup.setInactiveIfAllSelected(true);
      filterGroups.add(p2pOSFilterGroup);
      }
      // The target type filter for this step is added further below, in the common destination
      // block.
      m_targetSelectorUIBean.getSearchBean().setFilterGroups(filterGroups);
    }

      // Source step for database consolidation. It builds property, OS, clustering, CDB, release,
      // version, edition and domain filters over database targets.
      if((consolidation_type.equals("D2S")|| consolidation_type.equals("D2D"))
         && isSourceCandidatesStep)
    {

      ArrayList lifecycle_status_array;
      ArrayList department_array;
      ArrayList location_array;
      ArrayList domain_array;
      ArrayList d2c_os_name_array;
      ArrayList cluster_name_array;
      ArrayList cdb_values_array;
      ArrayList target_groups_array;
      ArrayList database_version_array;
      ArrayList database_edition_array;
      ArrayList database_release_array;
      lifecycle_status_array = new ArrayList();
      department_array = new ArrayList();
      location_array = new ArrayList();
      domain_array = new ArrayList();
      d2c_os_name_array = new ArrayList();
      cluster_name_array = new ArrayList();
      cdb_values_array = new ArrayList();
      target_groups_array = new ArrayList();
      database_version_array = new ArrayList();
      database_edition_array = new ArrayList();
      database_release_array = new ArrayList();
      DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
      DCIteratorBinding userattriterBind = (DCIteratorBinding)bindings.get("EmctUserAttribute1Iterator");
      EMViewObjectImpl vo_ua = (EMViewObjectImpl)userattriterBind.getViewObject();
      ProjectCreationAMImpl am = (ProjectCreationAMImpl)vo_ua.getApplicationModule();
      PreparedStatement stmt = null;

      if (m_log.isFineEnabled()) {
        m_log.fine("Prepare dropdown choices for database target properties and configurations");
      }
      // Gather OS name choices
      DCIteratorBinding dcilov2 =
        (DCIteratorBinding)bindings.findIteratorBinding("OSSummaryNameDb1Iterator");
      EMViewObjectImpl volov2 = (EMViewObjectImpl)dcilov2.getViewObject();
      volov2.executeQuery();
      while (volov2.hasNext()) {
        Row row2 = volov2.next();
        if (row2 != null) {
          Object d2cosselName = row2.getAttribute("Name");
          if (d2cosselName != null) {
            d2c_os_name_array.add(d2cosselName.toString());
          }
        }
      }
      // Gather database clustering type choices
      DCIteratorBinding dcilov3 =
        (DCIteratorBinding)bindings.findIteratorBinding("OSSummaryClusteringType1Iterator");
      EMViewObjectImpl volov3 = (EMViewObjectImpl)dcilov3.getViewObject();
      volov3.executeQuery();
      while (volov3.hasNext()) {
        Row row3 = volov3.next();
        if (row3 != null) {
          Object dbclusterselType = row3.getAttribute("Type");
          if (dbclusterselType != null) {
            cluster_name_array.add(dbclusterselType.toString());
          }
        }
      }
     
      // One query fetches location, lifecycle status and department together, so the results are
      // split into three sets below.
      ResultSet rs = null;
      try
      {
        // Gather list of location, lifecycle_status and department values
        String SQL = "SELECT DISTINCT NVL(location,'locNull') as location, NVL(lifecycle_status,'lcNull') as lifecycle_status, NVL(department,'dpNull') as department FROM (SELECT location, lifecycle_status, department from gc$global_target_properties where target_type in ('oracle_database','rac_database')) WHERE (department IS NOT NULL OR lifecycle_status IS NOT NULL OR location IS NOT NULL)";
        stmt = am.getDBTransaction().createCallableStatement(SQL, 0);
        rs = stmt.executeQuery();

        // TreeSets remove duplicates and sort. DISTINCT applies to the whole tuple, so one value
        // can appear in many rows. For example, rows (A, Prod, locNull... ) and (A, Test, ...)
        // give the location set {A} and the lifecycle set {Prod, Test}.
        SortedSet<String> locSet = new TreeSet<String>();
        SortedSet<String> lcSet = new TreeSet<String>();
        SortedSet<String> dpSet = new TreeSet<String>();

        while ( rs.next() ) {
            String locValue = rs.getString(1);
            // Sentinel values are skipped, so the sets hold only real values.
            if(!"locNull".equals(locValue)){
                locSet.add(locValue);
            }
            String lcValue = rs.getString(2);
            if(!"lcNull".equals(lcValue)){
                lcSet.add(lcValue);
            }
            String dpValue = rs.getString(3);
            if(!"dpNull".equals(dpValue)){
                dpSet.add(dpValue);
            }
        }

        // add null value
        if(!locSet.isEmpty()){
            location_array = new ArrayList(locSet);
        }
        // A null entry is always appended, so location, lifecycle and department always offer a
        // "None" option, even when no database lacks the value.
        location_array.add(null);
        if(!lcSet.isEmpty()){
            lifecycle_status_array = new ArrayList(lcSet);
        }
        lifecycle_status_array.add(null);
        if(!dpSet.isEmpty()){
            department_array = new ArrayList(dpSet);
        }
        department_array.add(null);        

        stmt.close();
        rs.close();

        // Gather list of Domain values
        SQL = "SELECT DISTINCT domain FROM mgmt$os_hw_summary order by domain";
        stmt = am.getDBTransaction().createCallableStatement(SQL, 0);
        rs = stmt.executeQuery();

        while ( rs.next() ) {
            domain_array.add(rs.getString(1));
        }

        stmt.close();
        rs.close();        
        // Gather list of Version, Edition, Release values
        SQL = "select DISTINCT NVL(dbversion,'veNull') as dbversion, NVL(edition,'edNull') as edition, NVL(release,'reNull') as release from mgmt$db_dbninstanceinfo where target_type in ('oracle_database','rac_database')";
        stmt = am.getDBTransaction().createCallableStatement(SQL, 0);
        rs = stmt.executeQuery();
        
        SortedSet<String> veSet = new TreeSet<String>();
        SortedSet<String> edSet = new TreeSet<String>();
        SortedSet<String> reSet = new TreeSet<String>();

        // Unlike the three lists above, version, edition and release get a null ("None") entry
        // only when at least one row actually had a null.
        boolean isVeNull = false;
        boolean isEdNull = false;
        boolean isReNull = false;

        while ( rs.next() ) {
            String veValue = rs.getString(1);
            if(!"veNull".equals(veValue)){
                veSet.add(veValue);
            }
            else if (!isVeNull){
                isVeNull = true;
            }
            String edValue = rs.getString(2);
            if(!"edNull".equals(edValue)){
                edSet.add(edValue);
            }
            else if (!isEdNull){
                isEdNull = true;
            }
                        String reValue = rs.getString(3);
            if(!"reNull".equals(reValue)){
                reSet.add(reValue);
            }
            else if (!isReNull){
                isReNull = true;
            }
        }

        // add null value
        if(!veSet.isEmpty()){
            database_version_array = new ArrayList(veSet);
        }
        if (isVeNull){
            database_version_array.add(null);
        }

        if(!edSet.isEmpty()){
            database_edition_array = new ArrayList(edSet);
        }
        if (isEdNull){
            database_edition_array.add(null);
        }
                
        if(!reSet.isEmpty()){
            database_release_array = new ArrayList(reSet);
        }
        if (isReNull){
           database_release_array.add(null);
        }

        stmt.close();
        rs.close();        
        // Gather list of Target groups
        SQL = "select distinct target_name from mgmt_targets where target_type='composite'";
        stmt = am.getDBTransaction().createCallableStatement(SQL, 0);
        rs = stmt.executeQuery();

        while ( rs.next() ) {
            target_groups_array.add(rs.getString(1));
        }

        stmt.close();
        rs.close();
        // Gather list of CDB values
        SQL = "SELECT DISTINCT property_value FROM MGMT$TARGET_PROPERTIES WHERE target_type IN ('oracle_database','rac_database') AND property_name = 'CDB'";
        stmt = am.getDBTransaction().createCallableStatement(SQL, 0);
        rs = stmt.executeQuery();

        while ( rs.next() ) {
            cdb_values_array.add(rs.getString(1));
        }

        stmt.close();
        rs.close();

        // add "NO" to the CDB filter choice if there are any non-container dbs
        if(!cdb_values_array.contains("NO")){
          // check if any non-CDB in repo
          SQL = "SELECT COUNT(target_guid) FROM GC$TARGET WHERE target_type IN ('oracle_database','rac_database') AND target_guid NOT IN (SELECT target_guid FROM MGMT$TARGET_PROPERTIES WHERE target_type IN ('oracle_database','rac_database') AND property_name = 'CDB' AND property_value ='YES')";
          stmt = am.getDBTransaction().createCallableStatement(SQL, 0);
          rs = stmt.executeQuery();
              
          // The COUNT query returns one row. A count of 0 leaves the CDB choices unchanged.
          if(rs.next()){
            int non_cdb_target_count = rs.getInt(1);
              if(non_cdb_target_count>0){
                cdb_values_array.add("NO");
              }
          }
          stmt.close();
          rs.close();        
        }
      } catch (Exception ex) {
        LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
        throw new EMSystemException(MessageType.ERROR, lm, null);
      } finally {

          if (stmt != null) {
              try {
                  stmt.close();
              } catch (Exception ex) {
                  LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
                  throw new EMSystemException(MessageType.ERROR, lm, null);
              }
          }
        }

      // Property groups here form the first category.
      List<AbstractTargetFilterGroup> filterGroups =new ArrayList<AbstractTargetFilterGroup>();
      if (m_log.isFineEnabled()) {
        m_log.fine("Add Target Group filter");
      }
      // Add Target Group name filter
      SelectManySQLTargetFilterGroup groupFilterGroup = new SelectManySQLTargetFilterGroup();
      List<AbstractTargetFilter> selectedGroupFilters = new ArrayList<>();
      
      for (int i = 0; i < target_groups_array.size(); i++){
        SQLTargetFilter filter;
        if (target_groups_array.get(i) != null)
        {
          // Selects the members (dest side of an association) of groups whose name matches
          // case-insensitively.
          filter = new SQLTargetFilter("select b.dest_me_guid from mgmt$target a,gc_assoc_instances b where b.source_me_guid =a.target_guid and upper(a.target_name) LIKE upper(?)");
          List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
          bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
              target_groups_array.get(i).toString()));
          filter.setBindVariables(bvn);
          filter.setDisplayName(target_groups_array.get(i).toString());
        }
        else
        {
          // Create a filter for None/Null case
          filter = new SQLTargetFilter("select b.dest_me_guid from mgmt$target a,gc_assoc_instances b where b.source_me_guid =a.target_guid and a.target_name is null");
          filter.setDisplayName(getFormattedMsg("NONE_OPTION_TARGET_GROUP", null));
        }
        groupFilterGroup.addFilter(filter);
        selectedGroupFilters.add(filter);
      }
      groupFilterGroup.setSelectedFilters(selectedGroupFilters);
      groupFilterGroup.setDisplayName(getFormattedMsg("TARGETS_GROUP", null));
      // Turn off filter group when all values are selected.
      // This results filter group behave as not selected on UI
      groupFilterGroup.setInactiveIfAllSelected(true);
      filterGroups.add(groupFilterGroup);
      if (m_log.isFineEnabled()) {
        m_log.fine("Add lifecycle filter");
      }
      // Add Lifecycle filter
      SelectManySQLTargetFilterGroup lifecycleFilterGroup = new SelectManySQLTargetFilterGroup();
      List<AbstractTargetFilter> selectedLifecycleFilters = new ArrayList<>();
      for (int i = 0; i < lifecycle_status_array.size(); i++){
        SQLTargetFilter filter;
        if (lifecycle_status_array.get(i) != null)
        {
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM gc$global_target_properties WHERE  upper(lifecycle_status) LIKE upper(?)");
          List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
          bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
              lifecycle_status_array.get(i).toString()));
          filter.setBindVariables(bvn);
          filter.setDisplayName(lifecycle_status_array.get(i).toString());
        }
        else
        {
          // Create a filter for None/Null case
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM gc$global_target_properties WHERE target_type in ('oracle_database','rac_database') and lifecycle_status is null");
          filter.setDisplayName(getFormattedMsg("NONE_OPTION_LIFECYCLE_STATUS", null));
        }
        lifecycleFilterGroup.addFilter(filter);
        selectedLifecycleFilters.add(filter);
      }
      lifecycleFilterGroup.setSelectedFilters(selectedLifecycleFilters);
      lifecycleFilterGroup.setDisplayName(getFormattedMsg("LIFECYCLE_STATUS", null));
      // Turn off filter group when all values are selected.
      // This results filter group behave as not selected on UI
      lifecycleFilterGroup.setInactiveIfAllSelected(true);
      filterGroups.add(lifecycleFilterGroup);
      // Add department filter
      if (m_log.isFineEnabled()) {
        m_log.fine("Add department filter");
      }
      SelectManySQLTargetFilterGroup departmentFilterGroup = new SelectManySQLTargetFilterGroup();
      List<AbstractTargetFilter> selectedDepartmentFilters = new ArrayList<>();
      for (int i = 0; i < department_array.size(); i++)
      {
        SQLTargetFilter filter;
        if (department_array.get(i) != null)
        {
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM gc$global_target_properties WHERE  upper(department) LIKE upper(?)");
          List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
          bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
            department_array.get(i).toString()));
          filter.setBindVariables(bvn);
          filter.setDisplayName(department_array.get(i).toString());
        }
        else
        {
          // Create a filter for None/Null case
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM gc$global_target_properties WHERE target_type in ('oracle_database','rac_database') and department is null");
          filter.setDisplayName(getFormattedMsg("NONE_OPTION_DEPARTMENT", null));
        }
        departmentFilterGroup.addFilter(filter);
        selectedDepartmentFilters.add(filter);
      }
      departmentFilterGroup.setSelectedFilters(selectedDepartmentFilters);
      departmentFilterGroup.setDisplayName(getFormattedMsg("DEPARTMENT", null));
      // Turn off filter group when all values are selected.
      // This results filter group behave as not selected on UI
      departmentFilterGroup.setInactiveIfAllSelected(true);
      filterGroups.add(departmentFilterGroup);
      // Add location filter
      if (m_log.isFineEnabled()) {
        m_log.fine("Add location filter");
      }
      SelectManySQLTargetFilterGroup locationFilterGroup = new SelectManySQLTargetFilterGroup();
      List<AbstractTargetFilter> selectedLocationFilters = new ArrayList<>();
      for (int i = 0; i < location_array.size(); i++)
      {
        SQLTargetFilter filter;
        if (location_array.get(i) != null)
        {
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM gc$global_target_properties WHERE  upper(location) LIKE upper(?)");
          List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
          bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
            location_array.get(i).toString()));
          filter.setBindVariables(bvn);
          filter.setDisplayName(location_array.get(i).toString());
        }
        else
        {
          // Create a filter for None/Null case
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM gc$global_target_properties WHERE target_type in ('oracle_database','rac_database') and location is null");
          filter.setDisplayName(getFormattedMsg("NONE_OPTION_LOCATION", null));
        }
        locationFilterGroup.addFilter(filter);
        selectedLocationFilters.add(filter);
      }
      locationFilterGroup.setSelectedFilters(selectedLocationFilters);
      locationFilterGroup.setDisplayName(getFormattedMsg("LOCATION", null));
      // Turn off filter group when all values are selected.
      // This results filter group behave as not selected on UI
      locationFilterGroup.setInactiveIfAllSelected(true);
      filterGroups.add(locationFilterGroup);

      final FilterGroupCategory fc1 = new FilterGroupCategory();
      fc1.setFilterGroups(filterGroups);

      // The second category collects the OS, clustering, CDB, release, version, edition and domain
      // groups.
      List<AbstractTargetFilterGroup> filterGroups2 = new ArrayList<AbstractTargetFilterGroup>();
      if (m_log.isFineEnabled()) {
        m_log.fine("Add OS name filter");
      }
      // Add OS name filter
      SelectManySQLTargetFilterGroup d2cOSFilterGroup = new SelectManySQLTargetFilterGroup();
      List<AbstractTargetFilter> selectedD2COSFilters = new ArrayList<>();

      for (int i = 0; i < d2c_os_name_array.size(); i++){
        SQLTargetFilter filter;
        if (d2c_os_name_array.get(i) != null)
        {
          // Selects single-instance databases whose host's OS name matches the bound value
          // case-insensitively.
          filter = new SQLTargetFilter("select t.target_guid\n" + 
                        "from mgmt$os_summary os, GC_ASSOC_INSTANCES ai, mgmt$target t\n" + 
                        "where os.target_guid = ai.dest_ME_GUID\n" + 
                        "and t.target_type = 'oracle_database'\n" + 
                        "and t.target_guid = ai.source_me_guid\n" + 
                        "and assoc_type = 'hosted_by'\n" + 
                        "and upper(os.name) LIKE upper(?)");
          List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
          bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
              d2c_os_name_array.get(i).toString()));
          filter.setBindVariables(bvn);
          filter.setDisplayName(d2c_os_name_array.get(i).toString());
        }
        else
        {
          // Create a filter for None/Null case
          filter = new SQLTargetFilter("select t.target_guid\n" + 
            "from mgmt$os_summary os, GC_ASSOC_INSTANCES ai, mgmt$target t\n" + 
            "where os.target_guid = ai.dest_ME_GUID\n" + 
            "and t.target_type = 'oracle_database'\n" + 
            "and t.target_guid = ai.source_me_guid\n" + 
            "and assoc_type = 'hosted_by'\n" + 
            "and os.name is null");
          filter.setDisplayName(getFormattedMsg("NONE_OPTION_OS_NAME", null));
        }
        d2cOSFilterGroup.addFilter(filter);
        selectedD2COSFilters.add(filter);
      }

      d2cOSFilterGroup.setSelectedFilters(selectedD2COSFilters);
      d2cOSFilterGroup.setDisplayName(getFormattedMsg("OS_NAME", null));
      // Turn off filter group when all values are selected.
      // This results filter group behave as not selected on UI
      d2cOSFilterGroup.setInactiveIfAllSelected(true);
      filterGroups2.add(d2cOSFilterGroup);
      if (m_log.isFineEnabled()) {
        m_log.fine("Add Database cluster filter");
      }
      // Add Database clustering
      SelectManySQLTargetFilterGroup DbclusterFilterGroup = new SelectManySQLTargetFilterGroup();
      List<AbstractTargetFilter> selectedDbClusterFilters = new ArrayList<>();
      for (int i = 0; i < cluster_name_array.size(); i++){
        SQLTargetFilter filter;
        if (cluster_name_array.get(i) != null)
        {
          // The clustering choice is a target type. It is matched exactly and displayed with its
          // localized label.
          filter = new SQLTargetFilter("select target_guid from mgmt$target where target_type = ?");
          List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
          bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
              cluster_name_array.get(i).toString()));
          filter.setBindVariables(bvn);
          filter.setDisplayName(TargetMetricUtil.getLocalizedTargetTypeLabel(cluster_name_array.get(i).toString()));
        }
        else
        {
          // Create a filter for None/Null case
          filter = new SQLTargetFilter("select target_guid from mgmt$target where target_type is null");
          filter.setDisplayName(getFormattedMsg("NONE_OPTION_DB_CLUSTER", null));
        }
        DbclusterFilterGroup.addFilter(filter);
        selectedDbClusterFilters.add(filter);
      }
      DbclusterFilterGroup.setSelectedFilters(selectedDbClusterFilters);
      DbclusterFilterGroup.setDisplayName(getFormattedMsg("DATABASE_CLUSTERING", null));
      // Turn off filter group when all values are selected.
      // This results filter group behave as not selected on UI
      DbclusterFilterGroup.setInactiveIfAllSelected(true);
      filterGroups2.add(DbclusterFilterGroup);

      if (m_log.isFineEnabled()) {
        m_log.fine("Add Container Database (CDB) filter");
      }
      // D2S offers a multi-select CDB filter, D2D a single-select one
      if (consolidation_type.equals("D2S")) {
        // Add CDB filter
        SelectManySQLTargetFilterGroup d2sCDBFilterGroup = new SelectManySQLTargetFilterGroup();
        List<AbstractTargetFilter> d2sSelectedCDBFilters = new ArrayList<>();
        for (int i = 0; i < cdb_values_array.size(); i++){
          SQLTargetFilter filter = null;
          // "NO" means any database that does not have CDB=YES, the same complement that is used
          // for the count above.
          if ("NO".equals(cdb_values_array.get(i).toString())) {
              filter = new SQLTargetFilter("SELECT TARGET_GUID FROM GC$TARGET WHERE TARGET_TYPE IN ('oracle_database','rac_database') AND TARGET_GUID NOT IN (SELECT TARGET_GUID FROM MGMT$TARGET_PROPERTIES WHERE TARGET_TYPE IN ('oracle_database','rac_database') AND PROPERTY_NAME = 'CDB' AND PROPERTY_VALUE = ? )");
              List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
              bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
                  "YES"));
              filter.setBindVariables(bvn);
              filter.setDisplayName(getMsg("CONTAINER_DATABASE_TS_FILTER_VALUE_NO"));
            } else if ("YES".equals(cdb_values_array.get(i).toString())) {
              filter = new SQLTargetFilter("SELECT TARGET_GUID FROM MGMT$TARGET_PROPERTIES WHERE TARGET_TYPE IN ('oracle_database','rac_database') AND PROPERTY_NAME = 'CDB' AND PROPERTY_VALUE = ?");
              List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
              bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
                  "YES"));
              filter.setBindVariables(bvn);
              filter.setDisplayName(getMsg("CONTAINER_DATABASE_TS_FILTER_VALUE_YES"));
            }
          d2sCDBFilterGroup.addFilter(filter);
          d2sSelectedCDBFilters.add(filter);
        }
        d2sCDBFilterGroup.setSelectedFilters(d2sSelectedCDBFilters);
        d2sCDBFilterGroup.setDisplayName(getMsg("CONTAINER_DATABASE_TS_FILTER"));
        // Turn off filter group when all values are selected.
        // This results filter group behave as not selected on UI
        d2sCDBFilterGroup.setInactiveIfAllSelected(true);
        filterGroups2.add(d2sCDBFilterGroup);
      }
      else if (consolidation_type.equals("D2D")) {
        // For D2D only the non-CDB filter is offered, and it is preselected. The "YES" value gets
        // no filter.
        SelectOneTargetFilterGroup d2dCDBFilterGroup = new SelectOneTargetFilterGroup();
        List<AbstractTargetFilter> d2dCDBFilters = new ArrayList<>();
        for (int i = 0; i < cdb_values_array.size(); i++){
          SQLTargetFilter filter = null;
          if ("NO".equals(cdb_values_array.get(i).toString())) {
              filter = new SQLTargetFilter("SELECT TARGET_GUID FROM GC$TARGET WHERE TARGET_TYPE IN ('oracle_database','rac_database') AND TARGET_GUID NOT IN (SELECT TARGET_GUID FROM MGMT$TARGET_PROPERTIES WHERE TARGET_TYPE IN ('oracle_database','rac_database') AND PROPERTY_NAME = 'CDB' AND PROPERTY_VALUE = ? )");
              List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
              bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
                  "YES"));
              filter.setBindVariables(bvn);
              filter.setDisplayName(getMsg("CONTAINER_DATABASE_TS_FILTER_VALUE_NO"));
              d2dCDBFilterGroup.setSelectedTargetFilter(filter);
              d2dCDBFilters.add(filter);
            }

        }

        d2dCDBFilterGroup.setTargetFilters(d2dCDBFilters);
        d2dCDBFilterGroup.setDisplayName(getMsg("CONTAINER_DATABASE_TS_FILTER"));
        filterGroups2.add(d2dCDBFilterGroup);
      }

      if (m_log.isFineEnabled()) {
        m_log.fine("Add Release filter");
      }
      
      
      // Add Release filter
      SelectManySQLTargetFilterGroup releaseFilterGroup = new SelectManySQLTargetFilterGroup();
      List<AbstractTargetFilter> selectedReleaseFilters = new ArrayList<>();
      for (int i = 0; i < database_release_array.size(); i++){
        SQLTargetFilter filter;
        if (database_release_array.get(i) != null)
        {
          // Release is compared for equality ignoring case. Version and edition use LIKE instead.
          filter = new SQLTargetFilter("select DISTINCT target_guid from mgmt$db_dbninstanceinfo where upper(release) = upper(?)");            
          List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
          bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
              database_release_array.get(i).toString()));
          filter.setBindVariables(bvn);
          filter.setDisplayName(database_release_array.get(i).toString());
        }
        else
        {
          // Create a filter for None/Null case
          filter = new SQLTargetFilter("select DISTINCT target_guid from mgmt$db_dbninstanceinfo where release is null");
          filter.setDisplayName(getFormattedMsg("NONE_OPTION_DB_RELEASE", null));
        }
        releaseFilterGroup.addFilter(filter);
        selectedReleaseFilters.add(filter);
      }
      releaseFilterGroup.setSelectedFilters(selectedReleaseFilters);
      releaseFilterGroup.setDisplayName(getFormattedMsg("DB_RELEASE", null));
      // Turn off filter group when all values are selected.
      // This results filter group behave as not selected on UI
      releaseFilterGroup.setInactiveIfAllSelected(true);
      filterGroups2.add(releaseFilterGroup);

      if (m_log.isFineEnabled()) {
        m_log.fine("Add version filter");
      }
      // Add Version Filter
      SelectManySQLTargetFilterGroup databaseVersionFilterGroup = new SelectManySQLTargetFilterGroup();
      List<AbstractTargetFilter> selectedDatabaseVersionFilters = new ArrayList<>();
      for (int i = 0; i < database_version_array.size(); i++){
        SQLTargetFilter filter;
        if (database_version_array.get(i) != null)
        {
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM mgmt$db_dbninstanceinfo  WHERE  upper(dbversion) LIKE upper(?)");
          List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
          bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
              database_version_array.get(i).toString()));
          filter.setBindVariables(bvn);
          filter.setDisplayName(database_version_array.get(i).toString());
        }
        else
        {
          // Create a filter for None/Null case
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM mgmt$db_dbninstanceinfo WHERE dbversion is null");
          filter.setDisplayName(getFormattedMsg("NONE_OPTION_DB_VERSION", null));
        }
        databaseVersionFilterGroup.addFilter(filter);
        selectedDatabaseVersionFilters.add(filter);
      }
      databaseVersionFilterGroup.setSelectedFilters(selectedDatabaseVersionFilters);
      databaseVersionFilterGroup.setDisplayName(getFormattedMsg("DB_VERSION", null));
      // Turn off filter group when all values are selected.
      // This results filter group behave as not selected on UI
      databaseVersionFilterGroup.setInactiveIfAllSelected(true);
      filterGroups2.add(databaseVersionFilterGroup);


      if (m_log.isFineEnabled()) {
        m_log.fine("Add edition filter");
      }
      // Add Edition Filter
      SelectManySQLTargetFilterGroup databaseEditionFilterGroup = new SelectManySQLTargetFilterGroup();
      List<AbstractTargetFilter> selectedDatabaseEditionFilters = new ArrayList<>();
      for (int i = 0; i < database_edition_array.size(); i++){
        SQLTargetFilter filter;
        if (database_edition_array.get(i) != null)
        {
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM mgmt$db_dbninstanceinfo  WHERE  upper(edition) LIKE upper(?)");
          List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
          bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
              database_edition_array.get(i).toString()));
          filter.setBindVariables(bvn);
          filter.setDisplayName(database_edition_array.get(i).toString());
        }
        else
        {
          // Create a filter for None/Null case
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM mgmt$db_dbninstanceinfo  WHERE edition is null");
          filter.setDisplayName(getFormattedMsg("NONE_OPTION_DB_EDITION", null));
        }
        databaseEditionFilterGroup.addFilter(filter);
        selectedDatabaseEditionFilters.add(filter);
      }
      databaseEditionFilterGroup.setSelectedFilters(selectedDatabaseEditionFilters);
      databaseEditionFilterGroup.setDisplayName(getFormattedMsg("DB_EDITION", null));
      // Turn off filter group when all values are selected.
      // This results filter group behave as not selected on UI
      databaseEditionFilterGroup.setInactiveIfAllSelected(true);
      filterGroups2.add(databaseEditionFilterGroup);

      if (m_log.isFineEnabled()) {
        m_log.fine("Add domain filter");
      }
      // Add Domain Filter
      SelectManySQLTargetFilterGroup domainFilterGroup = new SelectManySQLTargetFilterGroup();
      List<AbstractTargetFilter> selectedDomainFilters = new ArrayList<>();
      for (int i = 0; i < domain_array.size(); i++){
        SQLTargetFilter filter;
        if (domain_array.get(i) != null)
        {
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM mgmt$os_hw_summary  WHERE  upper(domain) LIKE upper(?)");
          List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
          bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
              domain_array.get(i).toString()));
          filter.setBindVariables(bvn);
          filter.setDisplayName(domain_array.get(i).toString());
        }
        else
        {
          // Create a filter for None/Null case
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM mgmt$os_hw_summary  WHERE domain is null");
          filter.setDisplayName(getFormattedMsg("NONE_OPTION_DOMAIN", null));
        }
        domainFilterGroup.addFilter(filter);
        selectedDomainFilters.add(filter);
      }
      domainFilterGroup.setSelectedFilters(selectedDomainFilters);
      domainFilterGroup.setDisplayName(getFormattedMsg("DB_DOMAIN", null));
      // Turn off filter group when all values are selected.
      // This results filter group behave as not selected on UI
      domainFilterGroup.setInactiveIfAllSelected(true);
      filterGroups2.add(domainFilterGroup);
      FilterGroupCategory fc2 = new FilterGroupCategory();
      fc2.setFilterGroups(filterGroups2);
       // Properties first, then database details.
       m_targetSelectorUIBean.getSearchBean().setFilterGroupCategories(Arrays.asList(fc1,fc2));
      // Number of filter group rows shown for the database source step.
      m_targetSelectorUIBean.setNumFilterGroupRows(5);
    }

    // Destination step for database consolidation. It builds OS, clustering (D2D only) and
    // destination type filters.
    if((consolidation_type.equals("D2S")|| consolidation_type.equals("D2D"))
        && isDestinationCandidatesStep)
    {
      ArrayList destnation_target_type_array;
      ArrayList d2c_os_name_array;
      ArrayList dbTargetTypes;
      destnation_target_type_array = new ArrayList();
      d2c_os_name_array = new ArrayList();
      dbTargetTypes = new ArrayList();

      DCBindingContainer bindings =
        (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();

      // Gather OS name choices
      DCIteratorBinding dcilov2 =
        (DCIteratorBinding)bindings.findIteratorBinding("OSSummaryNameDb1Iterator");
      EMViewObjectImpl volov2 = (EMViewObjectImpl)dcilov2.getViewObject();
      volov2.executeQuery();
      while (volov2.hasNext()) {
        Row row2 = volov2.next();
        if (row2 != null) {
          Object d2cosselName = row2.getAttribute("Name");
          if (d2cosselName != null) {
            d2c_os_name_array.add(d2cosselName.toString());
          }
        }
      }
      // Gather database clustering type choices
      DCIteratorBinding dcilov3 =
        (DCIteratorBinding)bindings.findIteratorBinding("OSSummaryClusteringType1Iterator");
      EMViewObjectImpl volov3 = (EMViewObjectImpl)dcilov3.getViewObject();
      volov3.executeQuery();
      while (volov3.hasNext()) {
        Row row3 = volov3.next();
        if (row3 != null) {
          Object dbTargetType = row3.getAttribute("Type");
          if (dbTargetType != null) {
            dbTargetTypes.add(dbTargetType.toString());
          }
        }
      }


      DCIteratorBinding userattriterBind = (DCIteratorBinding)bindings.get("EmctUserAttribute1Iterator");
      EMViewObjectImpl vo_ua = (EMViewObjectImpl)userattriterBind.getViewObject();
      ProjectCreationAMImpl am = (ProjectCreationAMImpl)vo_ua.getApplicationModule();
      PreparedStatement stmt = null;
      // The queries below return fixed values. Each value is a message key that is resolved with
      // getFormattedMsg when the filter is built.
      String SQL = null;
      // The selected values are message keys of the destination target types
      if (consolidation_type.equals("D2S")) {
        // UNION also sorts and removes duplicates, so the keys come back in sorted order.
        SQL = 
          "select 'EXADATA_DATABASE_MACHINE' FROM dual union select 'HOST' FROM dual union select 'CLUSTER' FROM dual union select 'EXADATA_CLOUD' from dual union select 'EXADATA_CLOUD_OCI' from dual" ;
      }
      else if (consolidation_type.equals("D2D")) {
      SQL = "SELECT 'SINGLE_DB' FROM dual union select 'RAC_DATABASE' FROM dual union select 'SINGLE_INSTANCE_CONTAINER_DATABASE' FROM dual union select 'RAC_CONTAINER_DATABASE' FROM dual";
      }
      ResultSet rs = null;

      try {
          stmt = am.getDBTransaction().createCallableStatement(SQL, 0);
          rs = stmt.executeQuery();
          while (rs.next()) {
             destnation_target_type_array.add(rs.getString(1));
          }
          stmt.close();
          rs.close();
        } catch (Exception ex) {
          LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
          throw new EMSystemException(MessageType.ERROR, lm, null);
        } finally {
          if (stmt != null) {
            try {
              stmt.close();
            } catch (Exception ex) {
              LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
              throw new EMSystemException(MessageType.ERROR, lm, null);
            }
          }
        }


      if (m_log.isFineEnabled()) {
        m_log.fine("Add OS Name filter");
      }
      List<AbstractTargetFilterGroup> filterGroups =new ArrayList<AbstractTargetFilterGroup>();
      // Add OS name filter
      SelectManySQLTargetFilterGroup d2cOSFilterGroup = new SelectManySQLTargetFilterGroup();
      List<AbstractTargetFilter> selectedD2COSFilters = new ArrayList<>();

      for (int i = 0; i < d2c_os_name_array.size(); i++)
      {
        SQLTargetFilter filter;
        if (d2c_os_name_array.get(i) != null)
        {
          filter = new SQLTargetFilter("select t.target_guid\n" + 
                          "from mgmt$os_summary os, GC_ASSOC_INSTANCES ai, mgmt$target t\n" + 
                          "where os.target_guid = ai.dest_ME_GUID\n" + 
                          "and t.target_type = 'oracle_database'\n" + 
                          "and t.target_guid = ai.source_me_guid\n" + 
                          "and assoc_type = 'hosted_by'\n" + 
                          "and upper(os.name) LIKE upper(?)\n" + 
                          "and os.name is not null");
          List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
          bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
              d2c_os_name_array.get(i).toString()));
          filter.setBindVariables(bvn);
          filter.setDisplayName(d2c_os_name_array.get(i).toString());
        }
        else
        {
          // Create a filter for None/Null case
          filter = new SQLTargetFilter("select t.target_guid\n" + 
            "from mgmt$os_summary os, GC_ASSOC_INSTANCES ai, mgmt$target t\n" + 
            "where os.target_guid = ai.dest_ME_GUID\n" + 
            "and t.target_type = 'oracle_database'\n" + 
            "and t.target_guid = ai.source_me_guid\n" + 
            "and assoc_type = 'hosted_by'\n" + 
            "and upperos.name is null");
          filter.setDisplayName(getFormattedMsg("NONE_OPTION_OS_NAME", null));
        }
        d2cOSFilterGroup.addFilter(filter);
        selectedD2COSFilters.add(filter);
      }

      d2cOSFilterGroup.setSelectedFilters(selectedD2COSFilters);
      d2cOSFilterGroup.setDisplayName(getFormattedMsg("OS_NAME", null));
      // Turn off filter group when all values are selected.
      // This results filter group behave as not selected on UI
      d2cOSFilterGroup.setInactiveIfAllSelected(true);
      filterGroups.add(d2cOSFilterGroup);

      // The clustering group is offered only for D2D destinations. D2S destinations are hosts,
      // clusters and machines, not databases.
      if ("D2D".equals(consolidation_type)) {
        if (m_log.isFineEnabled()) {
          m_log.fine("Add Database cluster filter");
        }
        // Add Database clustering
        SelectManySQLTargetFilterGroup DbclusterFilterGroup = new SelectManySQLTargetFilterGroup();
        List<AbstractTargetFilter> selectedDbClusterFilters = new ArrayList<>();
        for (int i = 0; i < dbTargetTypes.size(); i++) {
          SQLTargetFilter filter;
          // Null types are skipped, so this group has no "None" option.
          if (dbTargetTypes.get(i) != null) {
            filter = new SQLTargetFilter("select target_guid from mgmt$target where target_type = ?");
            List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
            bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
                dbTargetTypes.get(i).toString()));
            filter.setBindVariables(bvn);
            filter.setDisplayName(TargetMetricUtil.getLocalizedTargetTypeLabel(dbTargetTypes.get(i).toString()));
            DbclusterFilterGroup.addFilter(filter);
            selectedDbClusterFilters.add(filter);
          }
        }
        DbclusterFilterGroup.setSelectedFilters(selectedDbClusterFilters);
        DbclusterFilterGroup.setDisplayName(getFormattedMsg("DATABASE_CLUSTERING", null));
        // Turn off filter group when all values are selected.
        // This results filter group behave as not selected on UI
        DbclusterFilterGroup.setInactiveIfAllSelected(true);
        filterGroups.add(DbclusterFilterGroup);
      }

      if (m_log.isFineEnabled()) {
        m_log.fine("Add Destination Target Type filter");
      }
      SelectManySQLTargetFilterGroup DestinationTargetTypeGroup = new SelectManySQLTargetFilterGroup();
      List<AbstractTargetFilter> selectedDestinationTargetTypeFilters = new ArrayList<>();
      for (int i = 0; i < destnation_target_type_array.size(); i++) {
        SQLTargetFilter filter;
        if (destnation_target_type_array.get(i) != null) {
          // Map the localized label back to the target type
          filter =
              new SQLTargetFilter("SELECT DISTINCT target_guid FROM gc$target g where g.target_type = (DECODE (?, 'Exadata Database Machine','oracle_dbmachine',\n                                                                        'Oracle Exadata Cloud','oracle_exadata_cloud_service',\n                                                                        'Oracle Exadata Cloud - OCI','oracle_oci_exadata_cloud_service',\n                                                                        'Host','host',\n                                                                        'RAC Database','rac_database',\n                                                                        'Single Instance Database','oracle_database'))"); 
          List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
          bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
              getFormattedMsg(destnation_target_type_array.get(i).toString(),null)));
          filter.setBindVariables(bvn);
          filter.setDisplayName(getFormattedMsg(destnation_target_type_array.get(i).toString(),null));
        } else {
          filter = new SQLTargetFilter("SELECT DISTINCT target_guid where ? is  null");
          filter.setDisplayName(getFormattedMsg("NONE_OPTION_DESTINATION_TARGET_TYPE", null));
        }

        DestinationTargetTypeGroup.addFilter(filter);
        selectedDestinationTargetTypeFilters.add(filter);
      }
      DestinationTargetTypeGroup.setSelectedFilters(selectedDestinationTargetTypeFilters);
      DestinationTargetTypeGroup.setDisplayName(getFormattedMsg("DESTINATION_TARGET_TYPE", null));
      // Turn off filter group when all values are selected.
      // This results filter group behave as not selected on UI
      DestinationTargetTypeGroup.setInactiveIfAllSelected(true);
      filterGroups.add(DestinationTargetTypeGroup);

      m_targetSelectorUIBean.getSearchBean().setFilterGroups(filterGroups);
      m_targetSelectorUIBean.setInstructionalText(getFormattedMsg("ONLY_DATABASE_WORKLOAD_ON_DEST", null));
    }
    // Applied to every step and type.
    m_targetSelectorUIBean.setSimpleSearchFilters(1);


    // The list of selectable types is rebuilt on every call, so types from a previous step do not
    // remain.
    m_targetTypesToChooseFrom.clear();

    if (isSourceCandidatesStep)
    {
      // When P2C is selected, source candidates are hosts. Otherwise they are databases,
      // restricted by the hidden filters below.
      if(isP2c_selected())
      {
        m_targetTypesToChooseFrom.add("host");
      }
      else
        {
        m_targetTypesToChooseFrom.add("oracle_database");
        m_targetTypesToChooseFrom.add("rac_database");
          // Rule # 10 (Exclude RAC db node when RAC present as parent)
          SQLTargetFilter hiddenFilter = null;
          // Keeps every target except single-instance databases that are cluster members of a RAC
          // database. This way a RAC database is chosen as a whole, not by its nodes.
          hiddenFilter = new SQLTargetFilter("select DISTINCT target_guid from gc$target where target_guid not in (select DISTINCT b.target_guid FROM gc$target a,gc$target b,gc_assoc_instances assoc \n" + 
            "where assoc.assoc_type = 'cluster_contains' \n" + 
            "and assoc.source_me_guid = a.target_guid \n" + 
            "and assoc.dest_me_guid = b.target_guid \n" + 
            "and a.target_type = 'rac_database'  \n" + 
            "and b.target_type = 'oracle_database')\n" + 
            "\n");
          hiddenFilters.add(hiddenFilter);
          // Rule # 20 (Exclude unlicensed targets)
          SQLTargetFilter licenseHiddenFilter = null;
          // Keeps only databases licensed for the db_diag pack. Every other target is hidden.
          licenseHiddenFilter = new SQLTargetFilter("select mtgt.target_guid from gc_licensed_targets ltgt , mgmt_targets mtgt where (mtgt.target_type in ('oracle_database' ,'rac_database' )) \n" + 
            "and (mtgt.target_guid = ltgt.target_guid)\n" + 
            "and ltgt.PACK_NAME = 'db_diag'");
          hiddenFilters.add(licenseHiddenFilter);
          m_targetSelectorUIBean.setInstructionalText(getMsg("LICENSED_TARGETS_ONLY_MESSAGE"));
          m_targetSelectorUIBean.getSearchBean().setHiddenFilters(hiddenFilters);
        }
    }
    else if (isDestinationCandidatesStep)
    {
      ArrayList target_type_array = new ArrayList();
      DCBindingContainer bindings =
        (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
      DCIteratorBinding userattriterBind = (DCIteratorBinding)bindings.get("EmctUserAttribute1Iterator");
      EMViewObjectImpl vo_ua = (EMViewObjectImpl)userattriterBind.getViewObject();
      ProjectCreationAMImpl am = (ProjectCreationAMImpl)vo_ua.getApplicationModule();
      PreparedStatement stmt = null;

      // Gather list of target type
      String SQL = null;
      // The target types offered as filter values are only those that exist in the repository. The
      // list is empty when none of the listed types is present.
      if (consolidation_type.equals("P2P")) {
        SQL = "SELECT DISTINCT target_type FROM mgmt$target where target_type in ('oracle_dbmachine','exalogic_system') order by target_type";
      } else {
        SQL = "SELECT DISTINCT target_type FROM mgmt$target where target_type in ('oracle_vm_server_pool','exalogic_system') order by target_type";
      }
      ResultSet rs = null;

      try {

          stmt = am.getDBTransaction().createCallableStatement(SQL, 0);
          rs = stmt.executeQuery();
          while ( rs.next() ) {
              target_type_array.add(rs.getString(1));
          }

          stmt.close();
          rs.close();

      } catch (Exception ex) {
          LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
          throw new EMSystemException(MessageType.ERROR, lm, null);
      } finally {
          if (stmt != null) {
              try {
                  stmt.close();
              } catch (Exception ex) {
                  LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
                  throw new EMSystemException(MessageType.ERROR, lm, null);
              }
          }
        }


      // The target type filter group is built only for the physical types. D2S and D2D
      // destinations set their own groups above.
      if(("P2P".equals(consolidation_type)) || ("P2V".equals(consolidation_type))){

          if (m_log.isFineEnabled()) {
              m_log.fine("Add TargetType filter");
            }
          SelectManySQLTargetFilterGroup targetTypeFilterGroup = new SelectManySQLTargetFilterGroup();
          List<AbstractTargetFilter> selectedTargettypeFilters = new ArrayList<AbstractTargetFilter>();
          for (int i = 0; i < target_type_array.size(); i++){
              SQLTargetFilter filter;
              if (target_type_array.get(i) != null)
              {
                filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM mgmt$target WHERE  upper(target_type) LIKE upper(?)");
                List<TargetFilterBindVariable> bvn = new ArrayList<TargetFilterBindVariable>();
                bvn.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
                    target_type_array.get(i).toString()));
                filter.setBindVariables(bvn);
                filter.setDisplayName(target_type_array.get(i).toString());
              }
              else
              {
                // Create a filter for None/Null case
                filter = new SQLTargetFilter("SELECT DISTINCT target_guid FROM mgmt$target WHERE target_type is null");
                filter.setDisplayName(getFormattedMsg("NONE_OPTION_TARGET_TYPE", null));
              }
              targetTypeFilterGroup.addFilter(filter);
              selectedTargettypeFilters.add(filter);
            }
            targetTypeFilterGroup.setSelectedFilters(selectedTargettypeFilters);
            targetTypeFilterGroup.setDisplayName(getFormattedMsg("TARGET_TYPE", null));
            // Turn off filter group when all values are selected.
              // This results filter group behave as not selected on UI
            targetTypeFilterGroup.setInactiveIfAllSelected(true);
            List<AbstractTargetFilterGroup> filterGroups = new ArrayList<AbstractTargetFilterGroup>();
            filterGroups.add(targetTypeFilterGroup);
            final FilterGroupCategory fc1 = new FilterGroupCategory();
            fc1.setFilterGroups(filterGroups);
            m_targetSelectorUIBean.getSearchBean().setFilterGroupCategories(Arrays.asList(fc1));


      }

      if(consolidation_type.equals("P2V"))
      {
        m_targetTypesToChooseFrom.add("oracle_vm_server_pool");
        m_targetTypesToChooseFrom.add("exalogic_system");

        // Only server pools and Exalogic systems that contain Oracle VM servers
        SQLTargetFilter hiddenFilter = null;
        // Only server pools that contain Oracle VM servers, and Exalogic systems whose rack
        // contains Oracle VM servers.
        hiddenFilter = new SQLTargetFilter("SELECT DISTINCT a.target_guid\n" + 
          "FROM gc$target a,gc$target b,gc_assoc_instances assoc\n" + 
          "where assoc.assoc_type = 'app_composite_contains' \n" + 
          "and assoc.source_me_guid = a.target_guid \n" + 
          "and assoc.dest_me_guid = b.target_guid \n" + 
          "and a.target_type = 'oracle_vm_server_pool' \n" + 
          "and b.target_type = 'oracle_vm_server'\n" + 
          "UNION\n" + 
          "SELECT DISTINCT a.target_guid\n" + 
          "FROM gc$target a,gc$target b, gc$target c, gc_assoc_instances assoc1, gc_assoc_instances assoc2\n" + 
          "WHERE assoc1.assoc_type = 'app_composite_contains' \n" + 
          "and assoc1.source_me_guid = a.target_guid \n" + 
          "and assoc1.dest_me_guid = b.target_guid \n" + 
          "and a.target_type = 'exalogic_system'\n" + 
          "and b.target_type = 'exa_rack'\n" + 
          "and assoc2.assoc_type = 'internal_contains'\n" + 
          "and assoc2.source_me_guid = b.target_guid\n" + 
          "and assoc2.dest_me_guid = c.target_guid\n" + 
          "and b.target_type = 'exa_rack'\n" + 
          "and c.target_type = 'oracle_vm_server'\n" + 
          "\n" + 
          "");
        hiddenFilters.add(hiddenFilter);

        m_targetSelectorUIBean.getSearchBean().setHiddenFilters(hiddenFilters);

      }

      else if(consolidation_type.equals("P2P"))
      {
        m_targetTypesToChooseFrom.add("oracle_dbmachine");
        m_targetTypesToChooseFrom.add("exalogic_system");

        // Only Exalogic systems without Oracle VM servers, and all database machines
        SQLTargetFilter hiddenFilter = null;
        // Exalogic systems whose rack has no Oracle VM server, plus all database machines.
        hiddenFilter = new SQLTargetFilter("select a.target_guid\n" + 
          "from mgmt$target a\n" + 
          "where a.target_type = 'exalogic_system'\n" + 
          "and a.target_guid not in (\n" + 
          "SELECT DISTINCT a.target_guid\n" + 
          "              FROM gc$target a,gc$target b, gc$target c, gc_assoc_instances assoc1, gc_assoc_instances assoc2\n" + 
          "              WHERE assoc1.assoc_type = 'app_composite_contains' \n" + 
          "              and assoc1.source_me_guid = a.target_guid \n" + 
          "              and assoc1.dest_me_guid = b.target_guid \n" + 
          "              and a.target_type = 'exalogic_system' \n" + 
          "              and b.target_type = 'exa_rack'\n" + 
          "              and assoc2.assoc_type = 'internal_contains' \n" + 
          "              and assoc2.source_me_guid = b.target_guid \n" + 
          "              and assoc2.dest_me_guid = c.target_guid \n" + 
          "              and b.target_type = 'exa_rack'\n" + 
          "              and c.target_type = 'oracle_vm_server')\n" + 
          "UNION\n" + 
          "select a.target_guid\n" + 
          "From mgmt$target a\n" + 
          "where a.target_type = 'oracle_dbmachine'");
        hiddenFilters.add(hiddenFilter);

        m_targetSelectorUIBean.getSearchBean().setHiddenFilters(hiddenFilters);

      }
      else if(consolidation_type.equals("D2S"))
      {
            // D2S destinations get no hidden filter. The candidates are limited by type only.
            m_targetTypesToChooseFrom.add("host");
            m_targetTypesToChooseFrom.add("oracle_dbmachine");
            m_targetTypesToChooseFrom.add("oracle_exadata_cloud_service");
            m_targetTypesToChooseFrom.add("oracle_oci_exadata_cloud_service");
            m_targetTypesToChooseFrom.add("cluster");
      }
      else if(consolidation_type.equals("D2D"))
        {
          m_targetTypesToChooseFrom.add("oracle_database");
          m_targetTypesToChooseFrom.add("rac_database");
                // Rule # 10 (Exclude RAC db node when RAC present as parent)
                SQLTargetFilter hiddenFilter = null;
                // The same two rules as on the database source step: RAC member nodes are excluded
                // and only db_diag-licensed databases are kept.
                hiddenFilter = new SQLTargetFilter("select DISTINCT target_guid from gc$target where target_guid not in (select DISTINCT b.target_guid FROM gc$target a,gc$target b,gc_assoc_instances assoc \n" + 
                  "where assoc.assoc_type = 'cluster_contains' \n" + 
                  "and assoc.source_me_guid = a.target_guid \n" + 
                  "and assoc.dest_me_guid = b.target_guid \n" + 
                  "and a.target_type = 'rac_database'  \n" + 
                  "and b.target_type = 'oracle_database')\n" + 
                  "\n");
                hiddenFilters.add(hiddenFilter);
                // Rule # 20 (Exclude unlicensed targets)
                SQLTargetFilter licenseHiddenFilter = null;
                licenseHiddenFilter = new SQLTargetFilter("select mtgt.target_guid from gc_licensed_targets ltgt , mgmt_targets mtgt where (mtgt.target_type in ('oracle_database' ,'rac_database' )) \n" + 
                  "and (mtgt.target_guid = ltgt.target_guid)\n" + 
                  "and ltgt.PACK_NAME = 'db_diag'");
                hiddenFilters.add(licenseHiddenFilter);
                m_targetSelectorUIBean.setInstructionalText(getMsg("LICENSED_TARGETS_ONLY_MESSAGE"));
                m_targetSelectorUIBean.getSearchBean().setHiddenFilters(hiddenFilters);
      }
    }

    // These are passed as they are at this point. m_targetTypes is not filled by this method.
    m_targetSelectorUIBean.getSearchBean().setTargetTypes(m_targetTypes);
    m_targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(m_targetTypesToChooseFrom);
    
    m_targetSelectorUIBean.getSearchBean().setTargetName(m_targetName);
    
    // Set columns to target selector
    List <AbstractTargetSelectorColumn> columns = new ArrayList<AbstractTargetSelectorColumn>();
    // One selector column is built for each entry of m_standardColumns, keeping its display name.
    for (TargetSelectorUIBean.TABLE_COLUMN c : m_standardColumns)
    {
      TargetSelectorColumn col = new TargetSelectorColumn(c.getDisplayName(), c);
      columns.add(col);
    }
    m_targetSelectorUIBean.setColumns(columns);
    
    // Copy TargetSelectorUIBean into TargetSelectorParameters
    TargetSelectorUtils.setTargetSelectorParameters(m_targetSelectorUIBean);
    if (m_log.isFinerEnabled())
    {
      m_log.exiting(ProjectCreationTrainBean.class.getName(), "prepareTargetSelector");
    }


  }
  public void setCurrentDate(Date currentDate)
  {
    this.currentDate = currentDate;
  }

  public Date getCurrentDate()
  {
    return currentDate;
  }

  public void setDestinationserverstreetable(RichTreeTable destinationserverstreetable)
  {
    this.destinationserverstreetable = destinationserverstreetable;
  }

  public RichTreeTable getDestinationserverstreetable()
  {
    return destinationserverstreetable;
  }

  public void setSelectedpreconfigplans(RichOutputText selectedpreconfigplans)
  {
    this.selectedpreconfigplans = selectedpreconfigplans;
  }

  public RichOutputText getSelectedpreconfigplans()
  {
    return selectedpreconfigplans;
  }

  public void setSelectedtargetserversforpreconfigplans(RichOutputText selectedtargetserversforpreconfigplans)
  {
    this.selectedtargetserversforpreconfigplans = selectedtargetserversforpreconfigplans;
  }

  public RichOutputText getSelectedtargetserversforpreconfigplans()
  {
    return selectedtargetserversforpreconfigplans;
  }

  /**
   * The check for a new destination server runs first. If it fails, an error dialog is shown and
   * nothing else is set. Otherwise the review label is chosen from the server kind and
   * consolidation type. submitAction is "commit" only when the check for an existing server
   * passes, and is an empty string otherwise.
   */
  public void setpreconfigplansinfo()
  {
    if (!preconfiguredPlanWithNewServerValidated())
    {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,PlanCreationTrainBean.getMsg("NO_DESTINATION_SERVER_FOR_NEW_ERROR"),null);
      return;
    }
    if (usenewserversselected)
    {
      if (m_useOracleServerSelected)
      {
        m_selectedTargetServerTypeForReview = getFormattedMsg("NEW_ORACLE_EXADATA_DATABASE_MACHINE",null);
      }
      else if (m_useGenericServerSelected)
      {
        m_selectedTargetServerTypeForReview = getFormattedMsg("NEW_GENERIC_SERVER",null);
      }
    }
    else
    {
      // When existing servers are used, P2V consolidation labels them as virtual servers. Any
      // other type uses the plain existing-server label.
      if (consolidation_type.equals("P2V"))
        m_selectedTargetServerTypeForReview = getFormattedMsg("EXISTING_VIRTUAL_SERVER",null);
      else
        m_selectedTargetServerTypeForReview = getFormattedMsg("EXISTING_SERVER",null);
    }
    if (!preconfiguredPlanWithExistingServerValidated())
    {
      submitAction = "";
    }
    else
      submitAction = "commit";
    setTemplateType();
    
  }

  public void setSelectedpreconfigplanstext(String selectedpreconfigplanstext)
  {
    this.selectedpreconfigplanstext = selectedpreconfigplanstext;
  }

  public String getSelectedpreconfigplanstext()
  {
    return selectedpreconfigplanstext;
  }


  public void setPreconfigdestinationdetails(RichPanelGroupLayout preconfigdestinationdetails)
  {
    this.preconfigdestinationdetails = preconfigdestinationdetails;
  }

  public RichPanelGroupLayout getPreconfigdestinationdetails()
  {
    return preconfigdestinationdetails;
  }

  /**
   * Stores the chosen destination database architecture. A null selection is stored as an empty
   * string, so later equals calls on m_destinationDbArch never see null.
   */
  public void destTypeselected(ValueChangeEvent valueChangeEvent)
  {
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    facesCtx.getViewRoot();
    Object destinationTypeselobj = m_destinationDbArchRichSelect.getValue();
    if (destinationTypeselobj != null)
      m_destinationDbArch = destinationTypeselobj.toString();
    else
      m_destinationDbArch = "";

    if (m_destinationDbArch.equals("containerdb") || m_destinationDbArch.equals("singledb"))
    {
    }
  }

  /**
   * The current row comes from the source database iterator when d2c is selected and from the
   * server hardware iterator otherwise. Both go through the same handler.
   */
  public void specRateEntered(ValueChangeEvent valueChangeEvent)
  {
    DCBindingContainer bindings =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding dci = null;
    if (isD2c_selected())
    {
      dci = bindings.findIteratorBinding("SourceDBTable2Iterator");
    }
    else
    {
      dci = bindings.findIteratorBinding("OSHardwareSummary1Iterator");
    }
    EMViewObjectImpl vo = (EMViewObjectImpl)dci.getViewObject();
    Row r = vo.getCurrentRow();
    handleSpecRateEntered(r);
  }

  public void destSpecRateEntered(ValueChangeEvent valueChangeEvent)
  {
    DCBindingContainer bindings =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding dci = null;
    if (!isD2c_selected())
    {
      dci = bindings.findIteratorBinding("OSHardwareSummaryForDestinationServer1Iterator");
    }
    EMViewObjectImpl vo = (EMViewObjectImpl)dci.getViewObject();
    Row r = vo.getCurrentRow();
    handleSpecRateEntered(r);
  }

  /**
   * Copies the typed SPEC rate onto the AllServer for the row's guid. It marks the value as
   * user-supplied on the server, at project level and on the row. The text must parse as a Double,
   * or a NumberFormatException is thrown.
   */
  private void handleSpecRateEntered(Row r)
  {
    AllServer server = getAllServer((r.getAttribute("TargetGuid")).toString());
    String spec_rate = (userspecrate.getValue()).toString();
    server.setSpec_rate(new Double(spec_rate));
    server.setIs_user_spec("true");
    server.setIs_project_user_spec("true");
    r.setAttribute("IsUserSpec", Boolean.TRUE);
  }

  public void serverTableQueryListener(QueryEvent queryEvent)
  {
    // Put back the servers that the previous filter had taken out
    if (serversToRemove.size() != 0)
    {
      for (int i = 0; i < serversToRemove.size(); i++)
      {
        String guid = serversToRemove.get(i).toString();
        if (!containsAllServer(guid))
          m_allServers.add(new AllServer(guid, null, null, null, null, null, null, null, null,
                                         null));
        if (sourceServersToRemove.contains(guid) && !sourceServers.contains(guid))
        {
          sourceServers.add(guid);
        }
        // A destination is matched on both guid and retain_source_load. Both variants are probed
        // so the entry is restored with the flag it had when it was removed. containsDestServer
        // stops a second copy being added.
        DestServer temp = new DestServer(guid, true);
        DestServer temp1 = new DestServer(guid, false);
        if (destinationServersToRemove.contains(temp) && !containsDestServer(guid))
        {
          destinationServers.add(new DestServer(guid, true));
        }
        if (destinationServersToRemove.contains(temp1) && !containsDestServer(guid))
        {
          destinationServers.add(new DestServer(guid, false));
        }
      }
      // The restore lists are cleared only after every guid has been put back. They are filled
      // again below from the new filter's result.
      sourceServersToRemove.clear();
      destinationServersToRemove.clear();
      serversToRemove.clear();
    }
    FilterableQueryDescriptor fqd =
      (FilterableQueryDescriptor)queryEvent.getDescriptor();
    Map map = fqd.getFilterCriteria();

    DCBindingContainer bindings =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding dci = bindings.findIteratorBinding("OSHardwareSummary1Iterator");
    EMViewObjectImpl vo = (EMViewObjectImpl)dci.getViewObject();

    // Joins the guids of m_allServers with commas for :p_guid_list. For example, guids A, B and C
    // give "A,B,C". With no servers the string is empty.
    String target_guids = "";
    for (int i = 0; i < m_allServers.size(); i++)
    {
      target_guids += m_allServers.get(i).getGuid();
      if (i < m_allServers.size() - 1)
        target_guids += ",";
    }
    String whereClause = " WHERE (target_guid is not null) ";
    // Text filters double any single quote so the value stays inside the SQL string literal. For
    // example, O'Neil becomes 'O''Neil'. A null Servername value adds no condition.
    if (map.containsKey("Servername"))
    {
      if (map.get("Servername") != null)
      {
        whereClause += " and Servername = '" + map.get("Servername").toString().replace("'", "''") + "'";
      }
    }
    if (map.containsKey("ServerType"))
    {
      // ServerType adds a fixed condition instead of the user text. A value containing "Source"
      // maps to host and any other non-empty value maps to oracle_vm_server.
      if (!map.get("ServerType").equals(""))
      {
        if (map.get("ServerType").toString().contains("Source"))
        {
          whereClause += " and Type ='host'";
        }
        else
        {
          whereClause += " and Type ='oracle_vm_server'";
        }
      }
    }
    if (map.containsKey("Type"))
    {
      if (!map.get("Type").equals(""))
      {
        whereClause += " and Type = '" + map.get("Type").toString().replace("'", "''") + "'";
      }
    }
    if (map.containsKey("UserSpec"))
    {
      if (!map.get("UserSpec").equals(""))
      {
        // Numeric filters are taken apart into an operator and a value. numericFilterValue rejects
        // anything that is not a plain number, so only numeric text reaches the SQL.
        whereClause +=
            "and abs(CPUSPECRate)" + comparisonSign(map.get("UserSpec")) + numericFilterValue(map.get("UserSpec"));
      }
    }
    if (map.containsKey("CpuVendor"))
    {
      if (!map.get("CpuVendor").equals(""))
      {
        whereClause += " and CpuVendor like '%" + map.get("CpuVendor").toString().replace("'", "''") + "%'";
      }
    }
    if (map.containsKey("CpuName"))
    {
      if (!map.get("CpuName").equals(""))
      {
        whereClause += " and CpuName like '%" + map.get("CpuName").toString().replace("'", "''") + "%'";
      }
    }
    if (map.containsKey("FreqInMhz"))
    {
      if (!map.get("FreqInMhz").equals(""))
      {
        whereClause +=
            " and FreqInMhz" + comparisonSign(map.get("FreqInMhz")) + numericFilterValue(map.get("FreqInMhz"));
      }
    }
    if (map.containsKey("Cpuutil"))
    {
      if (!map.get("Cpuutil").equals(""))
      {
        whereClause += " and Cpuutil" + comparisonSign(map.get("Cpuutil")) + numericFilterValue(map.get("Cpuutil"));
      }
    }
    if (map.containsKey("Memorygb"))
    {
      if (!map.get("Memorygb").equals(""))
      {
        whereClause += " and Memorygb" + comparisonSign(map.get("Memorygb")) + numericFilterValue(map.get("Memorygb"));
      }
    }
    if (map.containsKey("Memutil"))
    {
      if (!map.get("Memutil").equals(""))
      {
        whereClause += " and Memutil" + comparisonSign(map.get("Memutil")) + numericFilterValue(map.get("Memutil"));
      }
    }

    if (map.containsKey("Diskstoragegb"))
    {
      if (!map.get("Diskstoragegb").equals(""))
      {
        whereClause +=
            " and Diskstoragegb" + comparisonSign(map.get("Diskstoragegb")) +
            numericFilterValue(map.get("Diskstoragegb"));
      }
    }
    if (map.containsKey("Diskutil"))
    {
      if (!map.get("Diskutil").equals(""))
      {
        whereClause += " and Diskutil" + comparisonSign(map.get("Diskutil")) + numericFilterValue(map.get("Diskutil"));
      }
    }
    if (map.containsKey("DiskIOCps"))
    {
      if (!map.get("DiskIOCps").equals(""))
      {
        // The DiskIOCps and NetworkIOMbps filter keys compare against the *maxvalue columns, not
        // columns of the same name.
        whereClause +=
            " and diskiocpsmaxvalue" + comparisonSign(map.get("DiskIOCps")) + numericFilterValue(map.get("DiskIOCps"));
      }
    }
    if (map.containsKey("Diskiocpsvalue"))
    {
      if (!map.get("Diskiocpsvalue").equals(""))
      {
        whereClause +=
            " and Diskiocpsvalue" + comparisonSign(map.get("Diskiocpsvalue")) +
            numericFilterValue(map.get("Diskiocpsvalue"));
      }
    }

    if (map.containsKey("NetworkIOMbps"))
    {
      if (!map.get("NetworkIOMbps").equals(""))
      {
        whereClause +=
            " and networkiombpsmaxvalue" + comparisonSign(map.get("NetworkIOMbps")) +
            numericFilterValue(map.get("NetworkIOMbps"));
      }
    }
    if (map.containsKey("Networkiombpsvalue"))
    {
      if (!map.get("Networkiombpsvalue").equals(""))
      {
        whereClause +=
            " and Networkiombpsvalue" + comparisonSign(map.get("Networkiombpsvalue")) +
            numericFilterValue(map.get("Networkiombpsvalue"));
      }
    }
    if (map.containsKey("OsSummary"))
    {
      if (!map.get("OsSummary").equals(""))
      {
        whereClause += " and os_summary like '%" + map.get("OsSummary").toString().replace("'", "''") + "%'";
      }
    }
    // Replace the empty guid placeholder with a lookup on the bound guid list
    String optimizedQuery =
      query.replaceAll("\\(null\\) and 1=0",
                       "(select /*+ cardinality(t 10) */ * from TABLE(CAST(EMCT_CPA_UTIL.in_raw_list2(:p_guid_list) as MGMT_JOB_GUID_ARRAY)) t)");
    // The base query is wrapped as a subselect so the filter WHERE clause applies to its output
    // columns. The aliases Servername, Type, Cpuutil and so on must therefore match the columns
    // the base query selects.
    vo.setQuery("select * from ( " + optimizedQuery + " ) " + whereClause);
    vo.setNamedWhereClauseParam("p_benchmark", m_selectedProjectBenchmark);
    vo.setNamedWhereClauseParam("p_guid_list", target_guids);
    if (m_log.isFineEnabled())
      m_log.fine("serverTableQueryListener::newquery: " + vo.getQuery());
    vo.executeQuery();
    // Collects the guids the filtered query still returns. Any server in m_allServers that is not
    // among them is hidden by this filter.
    ArrayList serversRemaining = new ArrayList();
    serversRemaining.clear();
    serversToRemove.clear();
    while (vo.hasNext())
    {
      Row row = vo.next();
      String guid = row.getAttribute("TargetGuid").toString();
      serversRemaining.add(guid);
    }
    for (int i = 0; i < m_allServers.size(); i++)
    {
      if (!serversRemaining.contains(m_allServers.get(i).getGuid()))
        serversToRemove.add(m_allServers.get(i).getGuid());
    }
    EMViewObjectImpl vo1 = getOSHardwareSummaryVO();
    EMViewObjectImpl vo2 = getVOImpl2("OSHardwareSummaryForDestinationServer1");
    EMViewObjectImpl poolvo = getOSHardwareSummaryForDestinationServerPoolVO();
    EMViewObjectImpl dbvo = getOSHardwareSummaryForDestinationDBMachineVO();
    EMViewObjectImpl exlvo = getOSHardwareSummaryForDestinationExalogicVO();
    // If nothing was filtered out, the tables are refreshed and the method returns without
    // touching the selection lists.
    if (serversToRemove.size() == 0)
    {
      // The argument passed to refreshTargetsTable depends on the train step. Step 2 passes "1"
      // and every other step passes "2".
      if (getCurrentStep() == 2)
      {
        refreshTargetsTable(vo1, vo2, poolvo, dbvo, exlvo, "1");
      }
      else
        refreshTargetsTable(vo1, vo2, poolvo, dbvo, exlvo, "2");
      return;
    }
    // Each hidden guid is taken out of the working lists and remembered in the matching *ToRemove
    // list. The next query event uses those lists to restore it. getDestServer is called before
    // removeDestServer so the entry is still there to record.
    for (int i = 0; i < serversToRemove.size(); i++)
    {
      String guid = serversToRemove.get(i).toString();
      if (containsAllServer(guid))
        removeAllServer(guid);
      if (containsDestServer(guid))
      {
        destinationServersToRemove.add(getDestServer(guid));
        removeDestServer(guid);
      }
      if (sourceServers.contains(guid))
      {
        sourceServersToRemove.add(guid);
        sourceServers.remove(guid);
      }
    }

    if (getCurrentStep() == 2)
    {
      refreshTargetsTable(vo1, vo2, poolvo, dbvo, exlvo, "1");
    }
    else
      refreshTargetsTable(vo1, vo2, poolvo, dbvo, exlvo, "2");
  }

  /**
   * Accepts an optional comparison operator followed by a signed decimal number, with an optional
   * exponent and surrounding blanks. Examples are ">= 10", "-.5" and "3e2". Anything else,
   * including an empty string, does not match.
   */
  private static final Pattern NUMERIC_FILTER =
    Pattern.compile("\\s*(<=|>=|<>|!=|=|<|>)?\\s*[-+]?(\\d+(\\.\\d*)?|\\.\\d+)([eE][-+]?\\d+)?\\s*");

  /**
   * Returns the filter value as text for the SQL condition. Number instances pass through. Other
   * values must match NUMERIC_FILTER, or an IllegalArgumentException aborts the query event.
   */
  private static String numericFilterValue(Object value)
  {
    if (value instanceof Number)
      return value.toString();
    String text = String.valueOf(value);
    if (!NUMERIC_FILTER.matcher(text).matches())
      throw new IllegalArgumentException("Invalid numeric filter value: " + text);
    return text;
  }

  public void setSubmitAction(String submitAction)
  {
    this.submitAction = submitAction;
  }

  public String getSubmitAction()
  {
    return submitAction;
  }

  /**
   * Stores the typed disk I/O value on the AllServer for the current hardware row. The input text
   * must parse as a Double.
   */
  public void diskiocpsEntered(ValueChangeEvent valueChangeEvent)
  {
    DCBindingContainer bindings =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding dci = bindings.findIteratorBinding("OSHardwareSummary1Iterator");
    EMViewObjectImpl vo = (EMViewObjectImpl)dci.getViewObject();
    Row r = vo.getCurrentRow();
    AllServer server = getAllServer((r.getAttribute("TargetGuid")).toString());
    String diskio_cps = (diskiocpsit.getValue()).toString();
    server.setDisk_io_cps(new Double(diskio_cps));
  }

  public void diskiombpsEntered(ValueChangeEvent valueChangeEvent)
  {
    DCBindingContainer bindings =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding dci = bindings.findIteratorBinding("OSHardwareSummary1Iterator");
    EMViewObjectImpl vo = (EMViewObjectImpl)dci.getViewObject();
    Row r = vo.getCurrentRow();
    AllServer server = getAllServer((r.getAttribute("TargetGuid")).toString());
    String diskio_mbps = (diskiombpsit.getValue()).toString();
    server.setDisk_io_mbps(new Double(diskio_mbps));
  }

  public void networkiombpsEntered(ValueChangeEvent valueChangeEvent)
  {
    DCBindingContainer bindings =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding dci = bindings.findIteratorBinding("OSHardwareSummary1Iterator");
    EMViewObjectImpl vo = (EMViewObjectImpl)dci.getViewObject();
    Row r = vo.getCurrentRow();
    AllServer server = getAllServer((r.getAttribute("TargetGuid")).toString());
    String networkio_mbps = (networkiombpsit.getValue()).toString();
    server.setNetwork_io_mbps(new Double(networkio_mbps));
  }

  public void setDiskiocpsit(RichInputText diskiocpsit)
  {
    this.diskiocpsit = diskiocpsit;
  }

  public RichInputText getDiskiocpsit()
  {
    return diskiocpsit;
  }

  public void setDiskiombpsit(RichInputText diskiombpsit)
  {
    this.diskiombpsit = diskiombpsit;
  }

  public RichInputText getDiskiombpsit()
  {
    return diskiombpsit;
  }

  public void setNetworkiombpsit(RichInputText networkiombpsit)
  {
    this.networkiombpsit = networkiombpsit;
  }

  public RichInputText getNetworkiombpsit()
  {
    return networkiombpsit;
  }

  public void setSpecAck(String specAck)
  {
    this.specAck = specAck;
  }

  public String getSpecAck()
  {
    return specAck;
  }

  public void setSpec_metric(String spec_metric)
  {
    this.spec_metric = spec_metric;

  }

  /**
   * Calls projectBenchmarkSelected(null) first, so the display name reflects the current benchmark
   * each time the getter is read.
   */
  public String getSpec_metric()
  {
    projectBenchmarkSelected(null);
    String metricName = SPECUtility.getMetricDisplayName(m_selectedProjectBenchmark);
    return metricName;
  }

  public void setSpec_date(String spec_date)
  {
    this.spec_date = spec_date;
  }

  public String getSpec_date()
  {
    return spec_date;
  }

  public void setCpu_spec_header(String cpu_spec_header)
  {
    this.cpu_spec_header = cpu_spec_header;
  }

  public String getCpu_spec_header()
  {
    Object[] replacement = new Object[]{getSpec_metric()};
    cpu_spec_header = getFormattedMsg("EDITABLE_CPU_SPEC",replacement);
    return cpu_spec_header;
  }
  /**
   * With the benchmark "none", capacity is labeled in cores. Otherwise the label names the SPEC
   * metric of the selected benchmark.
   */
  public String getCpu_spec_label()
  {
    String cpu_spec_label = null;
    if("none".equals(m_selectedProjectBenchmark))
    {
      cpu_spec_label=getMsg("CPU_CAPACITY_CORES");
    }
    else
    {
      Object[] replacement = new Object[]{getSpec_metric()};
      cpu_spec_label=getFormattedMsg("CPU_CAPACITY_SPEC",replacement);
    }
    return cpu_spec_label;
  }

  public void setDiskiocpsfactor(RichInputNumberSpinbox diskiocpsfactor)
  {
    this.diskiocpsfactor = diskiocpsfactor;
  }

  public RichInputNumberSpinbox getDiskiocpsfactor()
  {
    return diskiocpsfactor;
  }

  public void setDiskiombpsfactor(RichInputNumberSpinbox diskiombpsfactor)
  {
    this.diskiombpsfactor = diskiombpsfactor;
  }

  public RichInputNumberSpinbox getDiskiombpsfactor()
  {
    return diskiombpsfactor;
  }

  public void setNetworkiombpsfactor(RichInputNumberSpinbox networkiombpsfactor)
  {
    this.networkiombpsfactor = networkiombpsfactor;
  }

  public RichInputNumberSpinbox getNetworkiombpsfactor() {
    return networkiombpsfactor;
  }


  public void bulkupdateattributes(DialogEvent dialogEvent) {
        
       if(isRelativeServerIOcapacity()){
            for (int i = 0; i < m_allServers.size(); i++){
                AllServer server = m_allServers.get(i);
                // Relative mode scales each server's baseline value by the factor typed into the
                // spinbox. For example, a factor of 1.5 and a baseline of 200 give 300. The factor
                // is parsed from its string form, so an empty or non-numeric value throws
                // NumberFormatException.
                server.setDisk_io_cps(new Double(diskiocpsfactor.getValue().toString())*server.getDisk_io_cps_value());
                server.setNetwork_io_mbps(new Double(networkiombpsfactor.getValue().toString())*server.getNetwork_io_mbps_value());     
            }
        }else if(isAbsoluteServerIOcapacity()){
            for (int i = 0; i < m_allServers.size(); i++){
                AllServer server = m_allServers.get(i);
                // Absolute mode gives every server the same typed disk and network capacity,
                // ignoring its baseline value.
                server.setDisk_io_cps(new Double(diskIOcapacity.getValue().toString()));
                server.setNetwork_io_mbps(new Double(networkIOcapacity.getValue().toString()));
            }  
        }
        
        EMViewObjectImpl vo1 = getOSHardwareSummaryVO();
        EMViewObjectImpl vo2 = 
             getVOImpl2("OSHardwareSummaryForDestinationServer1");
        EMViewObjectImpl poolvo = getOSHardwareSummaryForDestinationServerPoolVO();
        EMViewObjectImpl dbvo = getOSHardwareSummaryForDestinationDBMachineVO();
        EMViewObjectImpl exlvo = getOSHardwareSummaryForDestinationExalogicVO();
        // Step 2 refreshes the tables with the "1" variant and any other step uses "2", so this
        // dialog serves two wizard steps.
        if (getCurrentStep() == 2)
            refreshTargetsTable(vo1,vo2,poolvo,dbvo,exlvo,"1");
        else
            refreshTargetsTable(vo1,vo2,poolvo,dbvo,exlvo,"2");
    }
    
    public void UseRelativeCapacity(ValueChangeEvent valueChangeEvent) {
        FacesContext facesCtx = FacesContext.getCurrentInstance();
        UIViewRoot root = facesCtx.getViewRoot();
        RichSelectBooleanRadio sbr3 = (RichSelectBooleanRadio)root.findComponent("emT:pc1:sbr3");

        RichPanelGroupLayout pgl5 = 
            (RichPanelGroupLayout)root.findComponent("emT:pc1:pgl5");
        RichPanelGroupLayout pgl10 = 
            (RichPanelGroupLayout)root.findComponent("emT:pc1:pgl10");
        // The two capacity modes are kept mutually exclusive; exactly one flag is true after
        // either radio listener runs.
        if(sbr3.isSelected()){
            this.relativeServerIOcapacity=true;
            this.absoluteServerIOcapacity=false;
           }else
           {
            this.relativeServerIOcapacity=false;
            this.absoluteServerIOcapacity=true;
    }
        // Only the pgl10 group is re-rendered; the looked-up pgl5 and pgl9 are not added as
        // partial targets.
        RequestContext.getCurrentInstance().addPartialTarget(pgl10);
        
    }

   


    public void UseAbsoluteCapacity(ValueChangeEvent valueChangeEvent) {
        FacesContext facesCtx = FacesContext.getCurrentInstance();
        UIViewRoot root = facesCtx.getViewRoot();
        RichSelectBooleanRadio sbr4 = (RichSelectBooleanRadio)root.findComponent("emT:pc1:sbr4");
        RichPanelGroupLayout pgl10 = 
            (RichPanelGroupLayout)root.findComponent("emT:pc1:pgl10");
        RichPanelGroupLayout pgl9 = 
            (RichPanelGroupLayout)root.findComponent("emT:pc1:pgl9");
        if(sbr4.isSelected()){
            this.relativeServerIOcapacity=false;
            this.absoluteServerIOcapacity=true;
           }else
           {
            this.relativeServerIOcapacity=true;
            this.absoluteServerIOcapacity=false;
           }
       
        RequestContext.getCurrentInstance().addPartialTarget(pgl10);
        
    }
    public void setVt_installed(boolean vt_installed) {
        this.vt_installed = vt_installed;
    }

    public boolean isVt_installed() {
        return vt_installed;
    }

    public void setPreconfigplansPopup(RichPopup preconfigplansPopup) {
        this.preconfigplansPopup = preconfigplansPopup;
    }

    public RichPopup getPreconfigplansPopup() {
        return preconfigplansPopup;
    }

    public void setPreconfigplanSelectButton(RichCommandButton preconfigplanSelectButton) {
        this.preconfigplanSelectButton = preconfigplanSelectButton;
    }

    public RichCommandButton getPreconfigplanSelectButton() {
        return preconfigplanSelectButton;
    }

    public void IOCpsValidator(FacesContext facesContext,
                               UIComponent uIComponent, Object object) {

        // An empty field arrives as null and is left to the required-field check. Any other value
        // must parse as a double that is strictly greater than zero, so 0 and negative numbers are
        // rejected. Text that is not a number throws NumberFormatException, not
        // ValidatorException.
        if (object == null) {
            return;
        }
        String value = object.toString();

        if (Double.compare(Double.parseDouble(value), 0) <= 0) {
            FacesMessage msg =
                new FacesMessage(getFormattedMsg("INVALID_IO_CAPACITY", null));
            msg.setSeverity(FacesMessage.SEVERITY_ERROR);
            throw new ValidatorException(msg);
        }
    }

    public void setDb_destination_exits(boolean db_destination_exits) {
        this.db_destination_exits = db_destination_exits;
    }

    public boolean isDb_destination_exits() {
       
        
        return db_destination_exits;
    }

    public void setSchedule(Schedule schedule) {
        this.m_schedule = schedule;
    }

    public Schedule getSchedule() {
        return m_schedule;
    }

    public void specRateValidator(FacesContext facesContext,
                                  UIComponent uIComponent, Object object) {
        if (object == null) {
            return;
        }
        String value = object.toString();
        if (Double.compare(Double.parseDouble(value), 0) <= 0) {
            // The message is filled with the current CPU spec header so it names the rating being
            // entered.
            Object[] replacement = {getCpu_spec_header()};
            FacesMessage msg =
                new FacesMessage(getFormattedMsg("INVALID_SPEC_RATE",
                                                 replacement));
            msg.setSeverity(FacesMessage.SEVERITY_ERROR);
            throw new ValidatorException(msg);
        }
    }

  public void setRelativeServerIOcapacity(boolean relativeServerIOcapacity) {
    this.relativeServerIOcapacity = relativeServerIOcapacity;
  }

  public boolean isRelativeServerIOcapacity() {
    return relativeServerIOcapacity;
  }

  public void setAbsoluteServerIOcapacity(boolean absoluteServerIOcapacity) {
    this.absoluteServerIOcapacity = absoluteServerIOcapacity;
  }

  public boolean isAbsoluteServerIOcapacity() {
    return absoluteServerIOcapacity;
  }

    public void setDiskIOcapacity(RichInputText DiskIOcapacity) {
        this.diskIOcapacity = DiskIOcapacity;
    }

    public RichInputText getDiskIOcapacity() {
        return diskIOcapacity;
    }

    public void setNetworkIOcapacity(RichInputText NetworkIOcapacity) {
        this.networkIOcapacity = NetworkIOcapacity;
    }

    public RichInputText getNetworkIOcapacity() {
        return networkIOcapacity;
    }

  /**
   * Sets the type for the project
   * @param p2v_selected
   */
  public void setP2v_selected(boolean p2v_selected) {
     
    // Passing false does not clear the type; the consolidation type changes only when another
    // option is set to true. The radio-style getters therefore report true for one type at most.
    if (p2v_selected)
      setConsolidation_type("P2V");
  }

  public boolean isP2v_selected() {
    // Comparing against the constant first means a null consolidation type gives false instead of
    // an exception.
    return "P2V".equals(getConsolidation_type());
  }

  public void setP2p_selected(boolean p2p_selected) {
     
    if (p2p_selected)
      setConsolidation_type("P2P");
  }

  public boolean isP2p_selected() {
    return "P2P".equals(getConsolidation_type());
  }


  public void setDbclusteringValues(Integer[] Values) {
    this.dbclusteringValues = Values;
  }

  public Integer[] getDbclusteringValues() {
    return this.dbclusteringValues;
  }


  public void setD2s_selected(boolean d2s_selected) {
    if(d2s_selected)
      setConsolidation_type("D2S");
  }

  public boolean isD2s_selected() {
    return "D2S".equals(getConsolidation_type());
  }

  public void setD2d_selected(boolean d2d_selected) {
    if(d2d_selected)
      setConsolidation_type("D2D");
  }

  public boolean isD2d_selected() {
    return "D2D".equals(getConsolidation_type());
  }


  public void setD2cOsValues(Integer[] Values) {
    this.d2cOsValues = Values;
  }


  public Integer[] getD2cOsValues() {
    return this.d2cOsValues;
  }


  public void setDestinationDbArchRichSelect(RichSelectOneChoice destinationType) {
    this.m_destinationDbArchRichSelect = destinationType;
  }

  public RichSelectOneChoice getDestinationDbArchRichSelect() {
    return m_destinationDbArchRichSelect;
  }
  public void setDestinationDbArch(String destinationTypesel) {
    this.m_destinationDbArch = destinationTypesel;
  }

  public String getDestinationDbArch() {
    return m_destinationDbArch;
  }

  public void setUsenewserversselected(boolean usenewserversselected) {
    this.usenewserversselected = usenewserversselected;
  }

  public boolean isUsenewserversselected() {
    return usenewserversselected;
  }

  public void setUseexistingserversselected(boolean useexistingserversselected) {
    this.useexistingserversselected = useexistingserversselected;
  }

  public boolean isUseexistingserversselected() {
    return useexistingserversselected;
  }

  /**
   * Checks to see if all the destination candidates are existing DB Machines.
   * @return true if all the destination candidates are DB Machines.
   */
  public boolean getAreDestinationCandidatesExistingDbMachines() {
    // With no destination candidates the answer is false, not vacuously true. It is also false
    // when the host-to-DB-Machine map is empty after populating it.
    if (!this.m_d2cDestinations.isEmpty()) {
      populateDbMachineInfo();
      if (!m_hostGuidToDBMachineNameAndGuid.isEmpty()) {
        for (int i = 0; i < m_d2cDestinations.size(); i++) {
          String destGuid = m_d2cDestinations.get(i).getGuid();
          if (!m_hostGuidToDBMachineNameAndGuid.containsKey(destGuid))
            return false;
        }
        return true;
      }
    }
    return false;
  }

  /**
   * Checks to see if all the hosts of the destination candidate databases
   * are existing DB Machines.
   * @return true if every host of the destination candidate databases is a DB Machine.
   */
  public boolean getAreDestinationCandidateDatabasesOnExistingDbMachines() {
    if (!this.m_d2cDestinations.isEmpty()) {
      populateDbMachineInfo();
      if (!m_hostGuidToDBMachineNameAndGuid.isEmpty()) {
          
          EMViewObjectImpl vo = getVOImpl("DbHost1Iterator");
          String destTargetGuids = "";
          for (int i = 0; i < m_d2cDestinations.size(); i++) {
            // Comparing with != tests reference identity, not content; it works only because the
            // accumulator starts as the "" literal and is replaced once the first GUID is
            // appended. The result is a comma-separated GUID list, for example "G1,G2,G3", with no
            // separator before the first entry.
            if (destTargetGuids != "")
              destTargetGuids = destTargetGuids + ",";
            destTargetGuids = destTargetGuids + m_d2cDestinations.get(i).getGuid();
          }
          vo.setNamedWhereClauseParam("p_guid_list", destTargetGuids);
          vo.executeQuery();
          
          Set<String> dbHostTargetGuids = new HashSet<String>();
          while (vo.hasNext()) {
            Row row = vo.next();
            dbHostTargetGuids.add(row.getAttribute("HostedByTargetGuid").toString());
          }
          
        // Only the distinct hosts returned by the query are checked, so databases sharing one host
        // are tested once; if the query returns no rows the loop is skipped and the method returns
        // true.
        for (String guid : dbHostTargetGuids) {
          if (!m_hostGuidToDBMachineNameAndGuid.containsKey(guid))
            return false;
        }
        return true;
      }
    }
    return false;
  }

  public void setSharedDiskstorage(RichInputText sharedDiskstorage) {
    this.sharedDiskstorage = sharedDiskstorage;
  }

  public RichInputText getSharedDiskstorage() {
    return sharedDiskstorage;
  }

  public void setSharedIO(RichInputText sharedIO) {
    this.sharedIO = sharedIO;
  }

  public RichInputText getSharedIO() {
    return sharedIO;
  }
  public void conservativepreconfigselectionListener(ValueChangeEvent valueChangeEvent) {
    if (m_log.isFinerEnabled())
      m_log.entering(ProjectCreationTrainBean.class.getName(),
                     "conservativepreconfigselectionlistener", new Object[0]);
    boolean value = (Boolean)valueChangeEvent.getNewValue();

    String selectedplans = "";
    // The rest of the listener reads the new value for this box and the stored flags for the other
    // two. If this box is being cleared while both others are "false", no scenario would be left,
    // so the box is forced back on and the listener returns before the summary text is rebuilt.
    if (!value & medium.equals("false") & aggressive.equals("false")) {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                PlanCreationTrainBean.getMsg("SELECT_ATLEAST_ONE_PRECONFIGURED_SCENARIO"),
                                null);
      this.conservative = "true";
      conservativeScenariocheckbox.setSelected(true);
      RequestContext.getCurrentInstance().addPartialTarget(conservativeScenariocheckbox);
      return;
    }
    // The summary lists the selected scenarios in a fixed order: conservative, medium, aggressive.
    // A separator is appended only when a later scenario is also selected, so three selections
    // give "A, B, C" and a single one has no trailing comma.
    if ( value ) {
      selectedplans = getFormattedMsg("CONSERVATIVE", null);
      if (medium.equals("true") | aggressive.equals("true") )
        selectedplans = selectedplans + ", ";
    }
    if ( medium.equals("true")) { 
      selectedplans = selectedplans + getFormattedMsg("MEDIUM", null);
      if (aggressive.equals("true") )
        selectedplans = selectedplans + ", ";
    }
    if ( aggressive.equals("true")) {
      selectedplans = selectedplans + getFormattedMsg("AGGRESSIVE", null);
    }
    Object[] replacement = {selectedplans};
    this.selectedpreconfigplanstext = getFormattedMsg("DESTINATION_CANDIDATES_FOR_THE_SELECTED_PLANS",
                                                      replacement);
      RequestContext.getCurrentInstance().addPartialTarget(preconfigpanelgroup);

      if (m_log.isFinerEnabled())
      m_log.exiting(ProjectCreationTrainBean.class.getName(),
                    "conservativepreconfigselectionlistener");

  }


  public void mediumpreconfigselectionListener(ValueChangeEvent valueChangeEvent) {
    if (m_log.isFinerEnabled())
      m_log.entering(ProjectCreationTrainBean.class.getName(),
                     "mediumpreconfigselectionlistener", new Object[0]);
    boolean value = (Boolean)valueChangeEvent.getNewValue();

    String selectedplans = "";
    // Same rule as the conservative listener: at least one of the three scenarios must stay
    // selected, so clearing the last one is reverted and the summary is left unchanged.
    if (conservative.equals("false") & !value & aggressive.equals("false")) {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                PlanCreationTrainBean.getMsg("SELECT_ATLEAST_ONE_PRECONFIGURED_SCENARIO"),
                                null);
      this.medium = "true";
      mediumScenariocheckbox.setSelected(true);
      RequestContext.getCurrentInstance().addPartialTarget(mediumScenariocheckbox);
      return;
    }
    if ( conservative.equals("true")) {
      selectedplans = getFormattedMsg("CONSERVATIVE", null);
      if (value | aggressive.equals("true") )
        selectedplans = selectedplans + ", ";
    }
    if ( value ) { 
      selectedplans = selectedplans + getFormattedMsg("MEDIUM", null);
      if (aggressive.equals("true") )
        selectedplans = selectedplans + ", ";
    }
    if ( aggressive.equals("true")) {
      selectedplans = selectedplans + getFormattedMsg("AGGRESSIVE", null);
    }
    Object[] replacement = {selectedplans};
    this.selectedpreconfigplanstext = getFormattedMsg("DESTINATION_CANDIDATES_FOR_THE_SELECTED_PLANS",
                                                      replacement);
      RequestContext.getCurrentInstance().addPartialTarget(preconfigpanelgroup);

      if (m_log.isFinerEnabled())
      m_log.exiting(ProjectCreationTrainBean.class.getName(),
                    "mediumpreconfigselectionlistener");

  }


  public void aggressivepreconfigselectionListener(ValueChangeEvent valueChangeEvent) {
    if (m_log.isFinerEnabled())
      m_log.entering(ProjectCreationTrainBean.class.getName(),
                     "aggressivepreconfigselectionlistener", new Object[0]);
    boolean value = (Boolean)valueChangeEvent.getNewValue();

    String selectedplans = "";
    // Same rule as the other two listeners: the last remaining scenario cannot be cleared; the
    // checkbox is reselected and re-rendered instead.
    if (conservative.equals("false") & medium.equals("false") & !value ) {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                PlanCreationTrainBean.getMsg("SELECT_ATLEAST_ONE_PRECONFIGURED_SCENARIO"),
                                null);
      this.aggressive = "true";
      aggressiveScenariocheckbox.setSelected(true);
      RequestContext.getCurrentInstance().addPartialTarget(aggressiveScenariocheckbox);
      return;
    }
    if ( conservative.equals("true")) {
      selectedplans = getFormattedMsg("CONSERVATIVE", null);
      if (medium.equals("true") | aggressive.equals("true") )
        selectedplans = selectedplans + ", ";
    }
    if ( medium.equals("true")) { 
      selectedplans = selectedplans + getFormattedMsg("MEDIUM", null);
      if (value )
        selectedplans = selectedplans + ", ";
    }
    if ( value) {
      selectedplans = selectedplans + getFormattedMsg("AGGRESSIVE", null);
    }
    Object[] replacement = {selectedplans};
    this.selectedpreconfigplanstext = getFormattedMsg("DESTINATION_CANDIDATES_FOR_THE_SELECTED_PLANS",
                                                      replacement);
      RequestContext.getCurrentInstance().addPartialTarget(preconfigpanelgroup);

      if (m_log.isFinerEnabled())
      m_log.exiting(ProjectCreationTrainBean.class.getName(),
                    "aggressivepreconfigselectionlistener");

  }

  // Puts the preconfigured destination options back to their defaults for the selected template
  public void resetpreconfigtemplate()
  {
    FacesContext facesCtx         = FacesContext.getCurrentInstance();
    UIViewRoot root               = facesCtx.getViewRoot();
    // Components are looked up by client id under the "emT" naming container, so the ids must
    // match the page.
    RichPanelGroupLayout pgl5     = (RichPanelGroupLayout) root.findComponent("emT:pgl5");
    RichPanelGroupLayout pgl15    = (RichPanelGroupLayout) root.findComponent("emT:pgl15");
    RichPanelGroupLayout pgl3     = (RichPanelGroupLayout) root.findComponent("emT:pgl3");
    RichPanelGroupLayout pgl1     = (RichPanelGroupLayout) root.findComponent("emT:pgl1");
    preconfigdestinationdetails.setVisible(true);
    // Each branch handles one source flow combined with its cloud flow. Only the first matching
    // pair is applied, so the order of these checks decides which defaults win if several flags
    // are set.
    if (isP2v_selected() && isP2c_selected()) {
      m_useGenericServerSelected = true;
      m_useOracleServerSelected = false;
      usenewserversradiobutton.setSelected(true);
      RequestContext.getCurrentInstance().addPartialTarget(usenewserversradiobutton);
      useexistingserversradiobutton.setSelected(false);
      RequestContext.getCurrentInstance().addPartialTarget(useexistingserversradiobutton);
      // The review text is rebuilt from message keys rather than read from the radios, so it must
      // be kept in step with the radio state set just above.
      m_selectedTargetServerTypeForReview = getFormattedMsg("USE_NEW_SERVERS", null);
      RequestContext.getCurrentInstance().addPartialTarget(preconfigdestinationdetails);
    }
    else if (isP2p_selected() && isP2c_selected()) {
      usenewserversradiobutton.setSelected(true);
      RequestContext.getCurrentInstance().addPartialTarget(usenewserversradiobutton);
      useexistingserversradiobutton.setSelected(false);
      RequestContext.getCurrentInstance().addPartialTarget(useexistingserversradiobutton);
      m_useGenericServerSelected = false;
      m_useOracleServerSelected = true;
      m_selectedTargetServerTypeForReview = getFormattedMsg("USE_NEW_SERVERS", null);
      // The review text is the "new servers" message followed directly by the "Oracle servers"
      // message, with no separator added between them.
      m_selectedTargetServerTypeForReview = m_selectedTargetServerTypeForReview.concat(getFormattedMsg("USE_ORACLE_SERVERS", null));
      RequestContext.getCurrentInstance().addPartialTarget(preconfigdestinationdetails);
    }
    else if (isD2s_selected() && isD2c_selected()) {
      RequestContext.getCurrentInstance().addPartialTarget(m_destinationDbArchRichSelect);
      RequestContext.getCurrentInstance().addPartialTarget(pgl15);
      m_selectedTargetServerTypeForReview = getFormattedMsg("USE_NEW_EXADATA_DATABASE_MACHINE", null);
      m_useNewD2dDatabaseOrNewD2sDbMcSelected = true;
      usenewDbserversradiobutton.setSelected(true);
      RequestContext.getCurrentInstance().addPartialTarget(usenewDbserversradiobutton);
      useexistingDbserversradiobutton.setSelected(false);
      RequestContext.getCurrentInstance().addPartialTarget(useexistingDbserversradiobutton);
      RequestContext.getCurrentInstance().addPartialTarget(preconfigdestinationdetails);
    }
    else if (isD2d_selected() && isD2c_selected()) {
      // D2d always resets the destination architecture to "containerdb".
      // getSelectedTargetDatabaseTypeForReview reads that value back when it builds the review
      // text.
      m_destinationDbArchRichSelect.setValue("containerdb");
      RequestContext.getCurrentInstance().addPartialTarget(m_destinationDbArchRichSelect);
      RequestContext.getCurrentInstance().addPartialTarget(pgl15);
      m_selectedTargetServerTypeForReview = getFormattedMsg("USE_NEW_DATABASES", null);
      m_onNewExadataSelected = true;
      m_useNewD2dDatabaseOrNewD2sDbMcSelected = true;
      usenewDbserversradiobutton.setSelected(true);
      m_useGenericServerSelected = false;
      RequestContext.getCurrentInstance().addPartialTarget(usenewDbserversradiobutton);
      useexistingDbserversradiobutton.setSelected(false);
      RequestContext.getCurrentInstance().addPartialTarget(useexistingDbserversradiobutton);
      // The second message is appended to the "new databases" text, mirroring how the P2p branch
      // builds its review string.
      m_selectedTargetServerTypeForReview = m_selectedTargetServerTypeForReview.concat(getFormattedMsg("ON_NEW_EXADATA_DATABSE_MACHINES", null));
      RequestContext.getCurrentInstance().addPartialTarget(preconfigdestinationdetails);
    }
    // Both flags are set after any branch, even when no flow pair matched. Once
    // m_showPreconfigTemplate is true, the scenario handlers no longer call this method, so the
    // defaults are applied only once.
    m_resetPreconfigPopup = false;
    m_showPreconfigTemplate = true;
    RequestContext.getCurrentInstance().addPartialTarget(preconfigpanelgroup);
  }

  public boolean isSourceSelected()
  {
    return sourceSelected;
  }

  public void setReviewButton(RichCommandButton reviewButton)
  {
    this.reviewButton = reviewButton;
  }

  public RichCommandButton getReviewButton()
  {
    return reviewButton;
  }

  public void setDestinationToolBar(RichToolbar destinationToolBar)
  {
    this.destinationToolBar = destinationToolBar;
  }

  public RichToolbar getDestinationToolBar()
  {
    return destinationToolBar;
  }

  public void setSourceToolBar(RichToolbar sourceToolBar)
  {
    this.sourceToolBar = sourceToolBar;
  }

  public RichToolbar getSourceToolBar()
  {
    return sourceToolBar;
  }

  public void setGoto_reviewpage(boolean bool)
  {
    m_goto_reviewpage = bool;
  }

  public boolean getGoto_reviewpage()
  {
    return m_goto_reviewpage;
  }

  public String getProject_id()
  {
    return project_id;
  }

  public String getDataCollectionMinDays()
  {
    return dataCollectionMinDays;
  }

  public String getDataCollectionMaxDays()
  {
    return dataCollectionMaxDays;
  }

  public boolean isContinueDataCollectionFlag()
  {
    return continueDataCollectionFlag;
  }

  public String getDataCollectionStartDate()
  {
    return dataCollectionStartDate;
  }

  public boolean isDestinationServerAdded()
  {
    return destinationServerAdded;
  }

  public boolean isD2cDestinationAdded()
  {
    // Returns false both when the list is null and when it is empty, so callers need no separate
    // null check.
    return m_d2cDestinations != null && !m_d2cDestinations.isEmpty();
  }

  public void setPreConfigPlanTemplate(RichPanelBox preConfigPlanTemplate)
  {
    this.preConfigPlanTemplate = preConfigPlanTemplate;
  }

  public RichPanelBox getPreConfigPlanTemplate()
  {
    return preConfigPlanTemplate;
  }

  public String getConservative()
  {
    return conservative;
  }

  public String getMedium()
  {
    return medium;
  }

  public String getAggressive()
  {
    return aggressive;
  }

  public void setServerType(RichSelectOneChoice serverType)
  {
    this.serverType = serverType;
  }

  public RichSelectOneChoice getServerType()
  {
    return serverType;
  }

  public void setServerTypesel(String serverTypesel)
  {
    this.serverTypesel = serverTypesel;
  }

  public String getServerTypesel()
  {
    return serverTypesel;
  }

  public String getSelectedTargetServerTypeForReview()
  {
    // When P2c is selected, the review text comes from the string built in resetpreconfigtemplate,
    // so it reflects whichever branch ran there last.
    if (isP2c_selected())
      return m_selectedTargetServerTypeForReview;

    // For D2d the destination counts as new only when both the new-database radio and the
    // new-Exadata option are set; for any other flow the new-database radio decides alone.
    boolean isNewServer = isD2d_selected() ? isUseNewD2dDatabaseOrNewD2sDbMcSelected() && isOnNewExadataselected()
                                           : isUseNewD2dDatabaseOrNewD2sDbMcSelected();
    // The server layer is treated as Oracle-supplied exactly when it is new, so both flags passed
    // below always carry the same value.
    boolean isOracleServer = isNewServer;
    return ConsoleAMImpl.getServerLayerType(isNewServer, isOracleServer, false, m_template_type);
  }

  public String getSelectedTargetDatabaseTypeForReview()
  {
    // The database layer type is derived from the new/existing radio and whether the destination
    // architecture is "containerdb"; the remaining arguments are fixed for every call.
    return ConsoleAMImpl.getDatabaseLayerType(isUseNewD2dDatabaseOrNewD2sDbMcSelected(),
                                              "containerdb".equals(getDestinationDbArch()), true, false, 2);
  }

  public void setMemgb1(RichInputText memgb1)
  {
    this.memgb1 = memgb1;
  }

  public RichInputText getMemgb1()
  {
    return memgb1;
  }

  public String getRecommendedP2PDestinationsel()
  {
    return m_recommendedP2PDestinationsel;
  }

  public void setConservative(String conservative)
  {
    this.conservative = conservative;
  }

  public void setMedium(String medium)
  {
    this.medium = medium;
  }

  public void setAggressive(String aggressive)
  {
    this.aggressive = aggressive;
  }

  public boolean isResetPreconfigPopup()
  {
    return m_resetPreconfigPopup;
  }
   
  public String getTgtcpuspecrate()
  {
    return m_tgtcpuspecrate;
  }
  

  public String getTgtmemgb()
  {
    return m_tgtmemgb;
  }

  public String getTgtdiskspacegb()
  {
    return m_tgtdiskspacegb;
  }

  public void useNewD2dDatabaseOrNewD2sDbMc(ValueChangeEvent valueChangeEvent) { 
      FacesContext facesCtx          = FacesContext.getCurrentInstance();
      UIViewRoot   root              = facesCtx.getViewRoot();
      RichPanelGroupLayout pgl3    = (RichPanelGroupLayout) root.findComponent("emT:pgl3");
      // sbr2 is looked up here but not read; only sbr1 decides the new-versus-existing flag.
      RichSelectBooleanRadio sbr1           = (RichSelectBooleanRadio) root.findComponent("emT:sbr1"); 
      RichSelectBooleanRadio sbr2           = (RichSelectBooleanRadio) root.findComponent("emT:sbr2"); 

      // The field is written directly, so the new-Exadata default applied by
      // setUseNewD2dDatabaseOrNewD2sDbMcSelected does not happen on this path.
      m_useNewD2dDatabaseOrNewD2sDbMcSelected = sbr1.isSelected(); 
             
      RequestContext.getCurrentInstance().addPartialTarget(pgl3); 
    
  }
  
  public void useD2dExistingDatabaseOrD2sExistingDbMc(ValueChangeEvent valueChangeEvent) { 
      FacesContext facesCtx          = FacesContext.getCurrentInstance();
      UIViewRoot   root              = facesCtx.getViewRoot();
      RichPanelGroupLayout pgl3    = (RichPanelGroupLayout) root.findComponent("emT:pgl3");
      RichSelectBooleanRadio sbr1           = (RichSelectBooleanRadio) root.findComponent("emT:sbr1"); 
      RichSelectBooleanRadio sbr2           = (RichSelectBooleanRadio) root.findComponent("emT:sbr2"); 

      
      // The existing-database radio is the inverse of the new one, so the flag is stored negated
      // to keep a single source of truth.
      m_useNewD2dDatabaseOrNewD2sDbMcSelected = !sbr2.isSelected(); 
             
      RequestContext.getCurrentInstance().addPartialTarget(pgl3); 
    
  }

  public void setUseNewD2dDatabaseOrNewD2sDbMcSelected(boolean useNewD2dDatabaseOrNewD2sDbMcSelected)
  {
    m_useNewD2dDatabaseOrNewD2sDbMcSelected = useNewD2dDatabaseOrNewD2sDbMcSelected;
    // Choosing a new database also forces the new-Exadata option on. Choosing an existing one
    // leaves m_onNewExadataSelected as it was.
    if (m_useNewD2dDatabaseOrNewD2sDbMcSelected)
      m_onNewExadataSelected = true;
  }
  
  public boolean isUseNewD2dDatabaseOrNewD2sDbMcSelected()
  {
    return m_useNewD2dDatabaseOrNewD2sDbMcSelected;
  }

  public void setOnNewExadataselected(boolean onNewExadataselected)
  {
    m_onNewExadataSelected = onNewExadataselected;
  }
  
  public boolean isOnNewExadataselected()
  {
    return m_onNewExadataSelected;
  }
  
  /**
   * The existing-Exadata option is stored as the negation of the new-Exadata flag, so setting one
   * always clears the other.
   */
  public void setOnExistingExadataselected(boolean onNewExadataselected)
  {
    setOnNewExadataselected(!onNewExadataselected);
  }
  
  public boolean isOnExistingExadataselected()
  {
    return !isOnNewExadataselected();
  }
  
  public void setUseD2dExistingDatabaseOrD2sExistingDbMcSelected(boolean useD2dExistingDatabaseOrD2sExistingDbMcSelected)
  {
    // This routes through the new-database setter, so choosing "existing = false" also turns on
    // new Exadata.
    setUseNewD2dDatabaseOrNewD2sDbMcSelected(!useD2dExistingDatabaseOrD2sExistingDbMcSelected);
  }
  
  public boolean isUseD2dExistingDatabaseOrD2sExistingDbMcSelected()
  {
    return !isUseNewD2dDatabaseOrNewD2sDbMcSelected();
  }
  
  public void setShowPreconfigTemplate(boolean showPreconfigTemplate)
  {
    m_showPreconfigTemplate = showPreconfigTemplate;
  }
  
  public boolean isShowPreconfigTemplate()
  {
    return m_showPreconfigTemplate;
  }
  
  public void setUsenewDbserversradiobutton(RichSelectBooleanRadio Usenewservers_radiobutton)
  {
    this.usenewDbserversradiobutton = Usenewservers_radiobutton;
  }

  public RichSelectBooleanRadio getUsenewDbserversradiobutton()
  {
    return usenewDbserversradiobutton;
  }
  
  public void setUseexistingDbserversradiobutton(RichSelectBooleanRadio Useexistingservers_radiobutton)
  {
    this.useexistingDbserversradiobutton = Useexistingservers_radiobutton;
  }

  public RichSelectBooleanRadio getUseexistingDbserversradiobutton()
  {
    return useexistingDbserversradiobutton;
  }
  public void setPreconfigpanelgroup(RichPanelGroupLayout preconfigpanelgroup)
           {
    this.preconfigpanelgroup = preconfigpanelgroup;
  }

  public RichPanelGroupLayout getPreconfigpanelgroup()
  {
    return preconfigpanelgroup;
  }
  
  public void doNotUsePreconfigScenario(ValueChangeEvent valueChangeEvent)
  {
  }

  
  public void doNotusePreconfigScenarios(ValueChangeEvent valueChangeEvent)
  {
    FacesContext facesCtx         = FacesContext.getCurrentInstance();
    UIViewRoot root               = facesCtx.getViewRoot();
    RichSelectBooleanRadio sbr5 = (RichSelectBooleanRadio) root.findComponent("emT:sbr5");
 
    

    // sbr5 selected means no preconfigured scenarios. Otherwise the preconfigured defaults are
    // loaded the first time the template is shown.
    if (sbr5.isSelected()) {
          noPreconfigSelected = true;
          usePreconfigSelected = false;
    }
    else {
        noPreconfigSelected = false;
        usePreconfigSelected = true; 
        if (!m_showPreconfigTemplate){
          resetpreconfigtemplate();
        }
    }
    
    RequestContext.getCurrentInstance().addPartialTarget(preconfigpanelgroup); 
  }
  public void usePreconfigScenarios(ValueChangeEvent valueChangeEvent)
  {
    FacesContext facesCtx         = FacesContext.getCurrentInstance();
    UIViewRoot root               = facesCtx.getViewRoot();
    RichSelectBooleanRadio sbr5 = (RichSelectBooleanRadio) root.findComponent("emT:sbr5");
    
    // Preconfigured scenarios are offered only for the P2c flow. For any other flow this handler
    // falls back to "no preconfig" whatever the user picked.
    if (isP2c_selected()) {
    noPreconfigSelected = false;
    usePreconfigSelected = true;
      if (!m_showPreconfigTemplate){
            resetpreconfigtemplate();
          }
    }else{
        noPreconfigSelected = true;
        usePreconfigSelected = false;
    }    
    RequestContext.getCurrentInstance().addPartialTarget(preconfigpanelgroup); 
  }

  public void setNoPreconfigSelected(boolean noPreconfigSelected)
  {
    this.noPreconfigSelected = noPreconfigSelected;
  }

  public boolean isNoPreconfigSelected()
  {
   return noPreconfigSelected;
  }

  public void setUsePreconfigSelected(boolean usePreconfigSelected)
  {
    this.usePreconfigSelected = usePreconfigSelected;
  }

  public boolean isUsePreconfigSelected()
  {
    return usePreconfigSelected;
  }

  
  public String getSelectedPreconfigScenarios()
  {
    // Selected scenario names are joined with ", " in the fixed order conservative, medium,
    // aggressive. For example, conservative and aggressive alone give the two names joined by a
    // single ", ". When nothing is selected the result is empty.
    String scenariosSelected = "";
    // Scenario flags are strings compared with "true", so any other value, including null, counts
    // as unselected.
    if("true".equals(getConservative())){
      scenariosSelected = PlanCreationTrainBean.getMsg("CONSERVATIVE_SCENARIO");
    }
    if("true".equals(getMedium())){
      if(scenariosSelected!=""){
        scenariosSelected += ", ";
      }
      scenariosSelected += PlanCreationTrainBean.getMsg("MEDIUM_SCENARIO");
    }
    if("true".equals(getAggressive())){
      if(scenariosSelected!=""){
        scenariosSelected += ", ";
      }
      scenariosSelected += PlanCreationTrainBean.getMsg("AGGRESIVE_SCENARIO");
    }
    return scenariosSelected;
  }

  public void setConservativeScenariocheckbox(RichSelectBooleanCheckbox conservativeScenariocheckbox)
  {
    this.conservativeScenariocheckbox = conservativeScenariocheckbox;
  }

  public RichSelectBooleanCheckbox getConservativeScenariocheckbox()
  {
    return conservativeScenariocheckbox;
  }

  public void setMediumScenariocheckbox(RichSelectBooleanCheckbox mediumScenariocheckbox)
  {
    this.mediumScenariocheckbox = mediumScenariocheckbox;
  }

  public RichSelectBooleanCheckbox getMediumScenariocheckbox()
  {
    return mediumScenariocheckbox;
  }

  public void setAggressiveScenariocheckbox(RichSelectBooleanCheckbox aggressiveScenariocheckbox)
  {
    this.aggressiveScenariocheckbox = aggressiveScenariocheckbox;
  }

  public RichSelectBooleanCheckbox getAggressiveScenariocheckbox()
  {
    return aggressiveScenariocheckbox;
  }
  
  public void setSourceDbs(ArrayList<SourceTarget> info)
  {
    m_sourceDbs = info;
  }
  
  public ArrayList<SourceTarget> getSourceDbs()
  {
    return m_sourceDbs;
  }

  public void setSourceDatabaseTable(RichTreeTable sourceDatabaseTable)
  {
    this.sourceDatabaseTable = sourceDatabaseTable;
  }

  public RichTreeTable getSourceDatabaseTable()
  {
    return sourceDatabaseTable;
  }
 

  public void setD2sDestinationTable(RichTable value)
  {
    m_d2sDestinationTable = value;
  }
  
  public RichTable getD2sDestinationTable()
  {
    return m_d2sDestinationTable;
  }
  
  public void setD2dDestinationTable(RichTreeTable value)
  {
    m_d2dDestinationTable = value;
  }
  
  public RichTreeTable getD2dDestinationTable()
  {
    return m_d2dDestinationTable;
  }

  public void setQuery_dest(String selected_Query)
  {
    this.query_dest = selected_Query;
  }

  public String getQuery_dest()
  {
    return query_dest;
  }

    public void setD2cDestinations(ArrayList<DestServer> destinations)
    {
        this.m_d2cDestinations = destinations;
    }

    public ArrayList<DestServer> getD2cDestinations()
    {
        return m_d2cDestinations;
    }

    /**
     * Dispatches to the remove method for the active consolidation mode. Nothing happens when no
     * mode matches.
     */
    public void removeSelectedDestination(ActionEvent actionEvent)
    {
        if (isP2c_selected())
        {
            removeSelectedP2CDestinationServer();
        }
        else if (isD2s_selected())
        {
            removeSelectedD2SDestination();
        }
        else if (isD2d_selected())
        {
            removeSelectedD2DDestination();
        }
    }

    public void removeSelectedP2CDestinationServer()
    {
        RowKeySet rks = destinationserverstable.getSelectedRowKeys();
        Iterator itr = rks.iterator();
        if (!itr.hasNext())
        {
            if (m_log.isFineEnabled())
            {
                m_log.fine("removeselected::itr has not next, returning ...");
            }
            return;
        }

        while (itr.hasNext())
        {
            Object key = itr.next();
            destinationserverstable.setRowKey(key);
            Object o = destinationserverstable.getRowData();
            // Selected keys whose row data cannot be resolved are skipped rather than cast.
            if (o == null)
            {
                continue;
            }

            JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)o;
            Row row = rowData.getRow();
            // A removed row is dropped from both m_allServers and destinationServers, so the
            // refresh below no longer shows it.
            if (containsAllServer(row.getAttribute("TargetGuid").toString()))
            {
                removeAllServer(row.getAttribute("TargetGuid").toString());
            }

            if (containsDestServer(row.getAttribute("TargetGuid").toString()))
            {
                removeDestServer(row.getAttribute("TargetGuid").toString());
            }
        }

        // After removal in P2P, the DB-destination flag is cleared when no destinations remain. It
        // is also cleared while the leading destinations are themselves source servers, and the
        // scan stops at the first one that is not.
        if (db_destination_exits && consolidation_type.equals("P2P"))
        {
            if (destinationServers.isEmpty())
            {
                db_destination_exits = false;
            }
            else
            {
                for (int i = 0; i < destinationServers.size(); i++)
                {
                    if (sourceServers.contains(destinationServers.get(i).getGuid()))
                    {
                        db_destination_exits = false;
                    }
                    else
                    {
                        break;
                    }
                }
            }
        }

        EMViewObjectImpl vo1 = getVOImpl2("OSHardwareSummary1");
        EMViewObjectImpl vo2 = getVOImpl2("OSHardwareSummaryForDestinationServer1");
        EMViewObjectImpl poolvo = getOSHardwareSummaryForDestinationServerPoolVO();
        EMViewObjectImpl dbvo = getOSHardwareSummaryForDestinationDBMachineVO();
        EMViewObjectImpl exlvo = getOSHardwareSummaryForDestinationExalogicVO();
        refreshTargetsTable(vo1, vo2, poolvo, dbvo, exlvo, "2");
        // The toolbar is re-rendered only when the table becomes empty, since its buttons depend
        // on there being rows.
        if (destinationserverstable.getRowCount() == 0)
            RequestContext.getCurrentInstance().addPartialTarget(destinationToolBar);
    }

    public void removeSelectedD2SDestination()
    {
        RowKeySet rks = m_d2sDestinationTable.getSelectedRowKeys();
        Iterator itr = rks.iterator();
        if (!itr.hasNext())
        {
            if (m_log.isFineEnabled())
            {
                m_log.fine("removeselectedD2SDestination::itr has not next, returning ...");
            }
            return;
        }

        while (itr.hasNext())
        {
            Object key = itr.next();
            m_d2sDestinationTable.setRowKey(key);
            Object o = m_d2sDestinationTable.getRowData();
            if (o == null)
            {
                continue;
            }

            JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)o;
            Row row = rowData.getRow();
            if (containsD2CDest(row.getAttribute("TargetGuid").toString()))
            {
                removeD2CDest(row.getAttribute("TargetGuid").toString());
            }

            if (containsAllServer(row.getAttribute("TargetGuid").toString()))
            {
                removeAllServer(row.getAttribute("TargetGuid").toString());
            }
        }

        EMViewObjectImpl vo1 = getVOImpl2("SourceDBTable2");
        EMViewObjectImpl vo2 = getVOImpl2(this.getD2cDestinationTableName());
        refreshD2CTargetsTable(vo1, vo2, "2");
        if (m_d2sDestinationTable.getRowCount() == 0)
            RequestContext.getCurrentInstance().addPartialTarget(destinationToolBar);
    }

    public void removeSelectedD2DDestination()
    {
        RowKeySet rks = m_d2dDestinationTable.getSelectedRowKeys();
        Iterator itr = rks.iterator();
        if (!itr.hasNext())
        {
            if (m_log.isFineEnabled())
            {
                m_log.fine("removeselectedD2DDestination::itr has not next, returning ...");
            }
            return;
        }

        while (itr.hasNext())
        {
            Object key = itr.next();
            m_d2dDestinationTable.setRowKey(key);
            Object o = m_d2dDestinationTable.getRowData();
            if (o == null)
            {
                continue;
            }

            JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)o;
            Row row = rowData.getRow();
            String targetGuid = row.getAttribute("TargetGuid").toString();
            // Rows whose GUID maps to a RAC database are skipped, so an instance row cannot be
            // removed on its own.
            if (m_racInstToRacDb.containsKey(targetGuid))
            {
                continue;
            }
            else
            {
                if (containsD2CDest(targetGuid))
                {
                    removeD2CDest(targetGuid);
                }

                if (containsAllServer(targetGuid))
                {
                    removeAllServer(targetGuid);
                }
            }
        }

        EMViewObjectImpl vo1 = getVOImpl2("SourceDBTable2");
        EMViewObjectImpl vo2 = getVOImpl2(this.getD2cDestinationTableName());
        refreshD2CTargetsTable(vo1, vo2, "2");
        if (m_d2dDestinationTable.getRowCount() == 0)
            RequestContext.getCurrentInstance().addPartialTarget(destinationToolBar);
    }

    public String doReview()
    {
        int step = 0;
        if (getCurrentStep() == 1)
        { // Step 1
            count++;
            step = 1;
            if (count == 1)
            {
                setDefaultAttributes();
            }
        }
        else if (getCurrentStep() == 2)
        { // Step 2

            step = 2;
            setProjectDetails();
            setpreconfigplansinfo();
            // Step 2 saves project details before validating the sources, while step 3 validates
            // the destinations first. Returning null keeps the user on the current page.
            if (!validSourceCandidates())
            {
                return null;
            }
        }
        else if (getCurrentStep() == 3)
        { // Step 3
            step = 3;
            if (!validDestinationCandidates())
            {
                return null;
            }
            setProjectDetails();
            setpreconfigplansinfo();
        }
        else if (getCurrentStep() == 4)
        { // Step 4
            step = 4;
            setProjectDetails();
            setpreconfigplansinfo();
        }
        else if (getCurrentStep() == 5)
        { // Step 5
            step = 5;
            setProjectDetails();
            setpreconfigplansinfo();

        }
        else if (getCurrentStep() == 6)
        { // Step 6
            step = 6;
        }
        // Every step from 1 to 6 navigates to review once its checks pass. step is assigned but
        // never read.
        return "goto_review";
    }
    
    /**
     * Set the locale.
     * @param locale the locale to use
     */
    public void setLocale(Locale locale)
    {
        m_locale = locale;
    }

    public Locale getLocale()
    {
        return m_locale;
    }

    private static class SQLParameterizedMatchFilter extends AbstractParameterizedTargetFilter
    {
        public SQLParameterizedMatchFilter(AbstractTargetFilter f)
        {
            super(f);
        }

        /**
         * Turns user text into a SQL LIKE pattern. Null or blank becomes "%", the value is wrapped
         * in "%" on both sides and "*" is treated as a wildcard. Example: " db* " becomes "%db%%".
         */
        public void applyValue(String value)
        {
            if (value == null)
            {
                value = "%";
            }
            value = value.trim();
            if (value.equals(""))
            {
                value = "%";
            }
            if (!value.startsWith("%"))
            {
                value = "%" + value;
            }
            if (!value.endsWith("%"))
            {
                value = value + "%";
            }
            // The wildcard replacement runs after the wrapping, so "*" alone becomes "%*%" and
            // then "%%%", which still counts as match-all below.
            value = value.replace('*', '%');
            // A pattern made only of "%" characters would match every row, so the filter is
            // switched off instead of being bound.
            getFilter().setActive(!value.matches("^%*$"));
            List<TargetFilterBindVariable> bindings = new ArrayList<TargetFilterBindVariable>();
            bindings.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, value));
            // The same single bind variable is set on whichever of the two SQL filter kinds is
            // wrapped. Any other filter kind gets only the active flag.
            if (getFilter() instanceof SQLTargetFilter)
            {
                SQLTargetFilter filter = (SQLTargetFilter)getFilter();
                filter.setBindVariables(bindings);
            }
            else if (getFilter() instanceof SQLFragmentTargetFilter)
            {
                SQLFragmentTargetFilter filter = (SQLFragmentTargetFilter)getFilter();
                filter.setBindVariables(bindings);
            }
        }
    }
    
    public boolean isOneSourceRowSelected()
    {
        if (isP2c_selected())
        {
            if ((sourceserverstable != null) && (sourceserverstable.getRowCount() > 0))
            {
                // In P2C any selected key is enough. The D2C branch below also requires the first
                // key to resolve to row data, because a tree table key can point to no row.
                if (sourceserverstable.getSelectedRowKeys().size() >= 1)
                {
                    return true;
                }
            }
        }
        else if (isD2c_selected())
        {
            if (sourceDatabaseTable != null)
            {
                RowKeySet rks = sourceDatabaseTable.getSelectedRowKeys();
                if ((rks != null) && (rks.size() >= 1))
                {
                    Iterator it = rks.iterator();
                    if ((it != null) && (it.hasNext()))
                    {
                        Object key = it.next();
                        if (key != null)
                        {
                            sourceDatabaseTable.setRowKey(key);
                            Object o = sourceDatabaseTable.getRowData();
                            if (o != null)
                                return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public boolean isOneDestinationRowSelected()
    {
        if (isP2c_selected())
        {
            if ((destinationserverstable != null) && (destinationserverstable.getRowCount() > 0))
            {
                if (destinationserverstable.getSelectedRowKeys().size() >= 1)
                {
                    return true;
                }
            }
        }
        else if (isD2s_selected())
        {
            if (m_d2sDestinationTable != null)
            {
                RowKeySet rks = m_d2sDestinationTable.getSelectedRowKeys();
                if ((rks != null) && (rks.size() >= 1))
                {
                    return true;
                }
            }
        }
        else if (isD2d_selected())
        {
            if (m_d2dDestinationTable != null)
            {
                RowKeySet rks = m_d2dDestinationTable.getSelectedRowKeys();
                if ((rks != null) && (rks.size() >= 1))
                {
                    Iterator it = rks.iterator();
                    if ((it != null) && (it.hasNext()))
                    {
                        Object key = it.next();
                        if (key != null)
                        {
                            m_d2dDestinationTable.setRowKey(key);
                            Object o = m_d2dDestinationTable.getRowData();
                            if (o != null)
                                return true;
                        }
                    }
                }
            }
        }

        return false;
    }
    
    public void returnFromTargetSelector(ReturnEvent e)
    {
        if (m_log.isFinerEnabled())
        {
            m_log.entering(ProjectCreationTrainBean.class.getName(), "returnFromTargetSelector", new Object[] {
            });
        }

        EMViewObjectImpl vo = getOSHardwareSummaryVO();
        EMViewObjectImpl poolvo = getOSHardwareSummaryForDestinationServerPoolVO();
        EMViewObjectImpl dbvo = getOSHardwareSummaryForDestinationDBMachineVO();
        // The selector's returned bean replaces the stored one, because the progress task reads
        // the selection from the field and not from the event.
        TargetSelectorUIBean ret = (TargetSelectorUIBean)e.getReturnValue();
        m_targetSelectorUIBean = ret;
        List<TargetSelectorTarget> targets = m_targetSelectorUIBean.getSelectedTargets();
        // A null selection, for example when the selector is cancelled, leaves all state
        // untouched.
        if (targets == null)
        {
            if (m_log.isFineEnabled())
            {
                m_log.fine("targets is null, returning ...");
            }
            return;
        }

        launchReturnFromTargetSelectorProgress(vo, poolvo, dbvo);

        // The work is started through the progress dialog, and the review button is then enabled
        // without waiting for it to finish.
        sourceSelected = true;   
        reviewButton.setDisabled(false);
        RequestContext.getCurrentInstance().addPartialTarget(reviewButton);
        RequestContext.getCurrentInstance().addPartialTarget(sourceToolBar);
        if (m_log.isFinerEnabled())
        {
            m_log.exiting(ProjectCreationTrainBean.class.getName(), "returnFromTargetSelector");
        }
    }

    public String launchReturnFromTargetSelectorProgress(EMViewObjectImpl vo, EMViewObjectImpl poolvo, EMViewObjectImpl dbvo)
    {
        ProgressHandler ph = new ProgressHandler();
        // Only P2C and D2C register a task. In any other mode the handler is launched without a
        // method.
        if (isP2c_selected())
        {
            ph.setMethod("#{pageFlowScope.trainBean.selectTargetsTask}");
        }
        else if (isD2c_selected())
        {
            ph.setMethod("#{pageFlowScope.trainBean.selectDBTargetsTask}");
        }
        ph.setTaskName(PlanCreationTrainBean.getMsg("POPULATE_TARGETS"));
        // A value and maximum of -1 give an indeterminate progress bar, and -1 is also the start
        // state that the task methods test for.
        ph.setValue(-1);
        ph.setMaximum(-1);
        ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
        ph.launchProgress();
        return null;
    }

    public void selectTargetsTask()
    {
        EMViewObjectImpl vo1 = getVOImpl2("OSHardwareSummary1");
        EMViewObjectImpl vo2 = getVOImpl2("OSHardwareSummaryForDestinationServer1");
        EMViewObjectImpl poolvo = getVOImpl2("OSHardwareSummaryForDestinationServerPool2");
        EMViewObjectImpl dbvo = getVOImpl2("OSHardwareSummaryForDestinationDBMachine1");
        EMViewObjectImpl exlvo = getOSHardwareSummaryForDestinationExalogicVO();
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
        // The progress value works as a two-phase state: -1 means do the work, -2 means work done,
        // report completion. Each branch moves it to the next state, so the work runs once even if
        // the handler calls back again.
        if (ph.getValue() == -1)
        {
            List<TargetSelectorTarget> targets = m_targetSelectorUIBean.getSelectedTargets();

            if (targets == null)
            {
                if (m_log.isFineEnabled())
                {
                    m_log.fine("targets is null, returning ...");
                }
                // A null selection still moves to -2 so the dialog can close through the
                // completion branch.
                ph.setValue(-2);
                return;
            }

            for (int i = 0; i < targets.size(); i++)
            {
                String guid = targets.get(i).getTargetGUID().toString();
                // A GUID that is already a P2P destination becomes a source here, so its
                // destination entry is marked to retain source load.
                if (!sourceServers.contains(guid))
                {
                    if (containsDestServer(guid))
                    {
                        DestServer server = getDestServer(guid);
                        server.setRetain_source_load(true);
                    }
                    sourceServers.add(guid);
                    if (m_log.isFineEnabled())
                    {
                        m_log.fine("added in sourceServers: " + guid);
                    }
                }
                // In P2P with no DB machine or Exalogic destination chosen, each source server is
                // also added as its own destination, keeping its source load.
                if (!containsDestServer(guid) && consolidation_type.equals("P2P") && !db_destination_exits && !exalogic_dest_exists)
                {
                    DestServer temp = new DestServer(guid, true);
                    destinationServers.add(temp);
                    if (m_log.isFineEnabled())
                    {
                        m_log.fine("added in destinationServers: " + guid);
                    }
                }
                // m_allServers holds one placeholder entry per GUID for both sources and
                // destinations. The contains check keeps a re-selected target from getting a
                // duplicate entry.
                if (!containsAllServer(guid))
                {
                    AllServer temp = new AllServer(guid, null, null, null, null, null, null, null, null, null);
                    m_allServers.add(temp);
                    if (m_log.isFineEnabled())
                    {
                        m_log.fine("added in allServers: " + guid);
                    }
                }
            }

            // "1" here and "2" in the remove methods select which refresh path runs. The tables
            // are rebuilt from the updated lists before the progress state moves on.
            refreshTargetsTable(vo1, vo2, poolvo, dbvo, exlvo, "1");
            sourceserverstable.setVisible(true);
            RequestContext.getCurrentInstance().addPartialTarget(sourceserverstable);
            ph.setValue(-2);

            if (m_log.isFineEnabled())
            {
                m_log.fine("Finished refreshing targets table");
            }
        }
        else if (ph.getValue() == -2)
        {
            ph.setCurrentMessage(PlanCreationTrainBean.getMsg("OPERATION_COMPLETED"));
            ph.setValue(0);
            ph.setStatus(ProgressHandler.Status.COMPLETED);
        }
    }

    public void selectDBTargetsTask()
    {
        EMViewObjectImpl vo1 = getVOImpl2("SourceDBTable2");
        EMViewObjectImpl vo2 = getVOImpl2(this.getD2cDestinationTableName());
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
        // This uses the same -1/-2 progress protocol as selectTargetsTask, but for the database
        // sources of the D2C flows.
        if (ph.getValue() == -1)
        {
            List<TargetSelectorTarget> targets = m_targetSelectorUIBean.getSelectedTargets();

            if (targets == null)
            {
                if (m_log.isFineEnabled())
                {
                    m_log.fine("targets is null, returning ...");
                }
                ph.setValue(-2);
                return;
            }

            for (int i = 0; i < targets.size(); i++)
            {
                String guid = targets.get(i).getTargetGUID().toString();
                String target = targets.get(i).getTargetName().toString();
                String type = targets.get(i).getTargetType().toString();
                // Duplicates are detected by GUID only, through SourceTarget.equals, so
                // re-selecting a database keeps its first name and type.
                if (!containsD2CSource(guid))
                {
                    SourceTarget st = new SourceTarget(guid);
                    st.setTargetName(target);
                    st.setTargetType(type);
                    m_sourceDbs.add(st);
                    if (m_log.isFineEnabled())
                    {
                        m_log.fine("added in sourceServers: " + guid);
                    }
                }
                if (!containsAllServer(guid))
                {
                    AllServer temp = new AllServer(guid, null, null, null, null, null, null, null, null, null);
                    m_allServers.add(temp);
                    if (m_log.isFineEnabled())
                    {
                        m_log.fine("added in allServers: " + guid);
                    }
                }
            }

            refreshD2CTargetsTable(vo1, vo2, "1");
            sourceDatabaseTable.setVisible(true);
            AdfFacesContext.getCurrentInstance().addPartialTarget(sourceDatabaseTable);
            ph.setValue(-2);

            if (m_log.isFineEnabled())
            {
                m_log.fine("Finished refreshing targets table");
            }
        }
        else if (ph.getValue() == -2)
        {
            ph.setCurrentMessage(PlanCreationTrainBean.getMsg("OPERATION_COMPLETED"));
            ph.setValue(0);
            ph.setStatus(ProgressHandler.Status.COMPLETED);
        }
    }

    /**
     * Calculates I/O capacity from the current, maximum and typical I/O capacity
     * of the source machine.
     * @param value current value of the I/O capacity
     * @param max_value maximum observed value of the I/O capacity
     * @param typical_value typical value of the I/O capacity
     * @return the larger of three times the current value or the maximum value,
     *         and the typical value
     */
    public double calculateIOCapacity(Double value, Double max_value, Double typical_value)
    {
        // Unboxes all three arguments, so a null value, max_value or typical_value throws
        // NullPointerException. Example: value 10, max 25, typical 20 gives thrice 30 > 25, then
        // 30 > 20, so 30 is returned.
        Double thrice_value = 3 * value;
        // The result is the maximum of the three candidates 3*value, max_value and typical_value.
        // When thrice equals max the else branch picks max or typical, which gives the same
        // maximum.
        if (thrice_value > max_value)
        {
            if (typical_value > thrice_value)
                return typical_value;
            else
                return thrice_value;
        }
        else
        {
            // Example: value 5, max 25, typical 20 gives thrice 15, not above 25, so the larger of
            // 25 and 20, which is 25, is returned.
            if (max_value > typical_value)
                return max_value;
            else
                return typical_value;
        }
    }

    /**
     * Re-queries one server table and recomputes each row's capacity, name, role and render flags.
     * tableType "1" picks vo1 (the source table), "2" picks vo2 (the destination table), and "3"
     * only resets both tables. Any other value falls through to vo2 but builds an empty guid list.
     */
    public void refreshTargetsTable(EMViewObjectImpl vo1, EMViewObjectImpl vo2, EMViewObjectImpl poolvo, EMViewObjectImpl dbvo, EMViewObjectImpl exlvo, String tableType) {
        
        if (m_log.isFinerEnabled()) {
              m_log.entering(ProjectCreationTrainBean.class.getName(), "refreshTargetsTable", new Object[0]); 
          }   
        // The reset path clears submitAction and binds an empty guid list to both tables. It
        // leaves the selections and destination pruning untouched.
        if (tableType.equals("3")) {
            submitAction = "";
            vo1.setQuery(this.query);
            vo1.setNamedWhereClauseParam("p_guid_list", "");
            vo1.executeQuery();
            
            vo2.setQuery(this.query);
            vo2.setNamedWhereClauseParam("p_guid_list", "");
            vo2.executeQuery();
            return;
        }

        EMViewObjectImpl vo;
        if (tableType.equals("1")) {
            vo = vo1;
        } else {
            vo = vo2;
        }

        // With no servers known, a stale database-destination flag would wrongly trigger P2P
        // pruning.
        if (m_allServers.size() == 0) {
            db_destination_exits=false;
        }

        if ((!db_destination_exits && !exalogic_dest_exists) || !consolidation_type.equals("P2P")) {
            // In P2P mode every server is also a destination candidate
            if (consolidation_type.equals("P2P")) {
                for (int i = 0; i < m_allServers.size(); i++) {
                    String guid = m_allServers.get(i).getGuid();
                    if (!containsDestServer(guid)) {
                        destinationServers.add(new DestServer(guid, true));
                    }
                }
            }
        } else if (consolidation_type.equals("P2P")) {
            // Guids are collected first and removed afterwards, so that destinationServers is not
            // changed while the index loop walks it.
            ArrayList<String> guids_to_remove=new ArrayList<String>();
            for (int i = 0; i < destinationServers.size(); i++) {
                boolean is_db_or_exl_node=false;
                // dbvo is re-executed for every destination because a break can leave its iterator
                // mid-way through. Each scan must start again from the first row.
                dbvo.executeQuery();
                while (dbvo.hasNext()) {
                    Row dbrow=dbvo.next();
                    String target_guid=dbrow.getAttribute("TargetGuid").toString();
                    
                    if(target_guid.equals(destinationServers.get(i).getGuid())) {
                       is_db_or_exl_node=true;
                       break;  
                    }
                  }
                if (!is_db_or_exl_node) {
                    exlvo.setNamedWhereClauseParam("p_target_type", "host");
                    exlvo.executeQuery();
                    while (exlvo.hasNext()) {
                        Row exlrow=exlvo.next();
                        String target_guid=exlrow.getAttribute("TargetGuid").toString();
                        if (target_guid.equals(destinationServers.get(i).getGuid())) {
                            is_db_or_exl_node=true;
                            break;
                        }
                    }
                }
                if (!is_db_or_exl_node) {
                    guids_to_remove.add(destinationServers.get(i).getGuid());
                }
            }
            for (int i = 0; i < guids_to_remove.size(); i++) {
                removeDestServer(guids_to_remove.get(i));

                // A server that is dropped as a destination is relabelled back to a plain source
                // in the source table.
                for (Row r = vo1.first(); r != null; r = vo1.next()) {
                    String rGuid = r.getAttribute("TargetGuid").toString();
                    if (rGuid != null &&
                        rGuid.equals(guids_to_remove.get(i))) {
                        r.setAttribute("ServerType",
                                       getFormattedMsg("SOURCE_SERVER", null));
                        break;
                    }
                }

            }

        }

        // Submit starts enabled. It is cleared by no sources, by a failed preconfigured-plan
        // check, or later by any row with missing configuration.
        submitAction = "commit";
        if (sourceServers.isEmpty()  || !preconfiguredPlanWithExistingServerValidated() ) {
            submitAction = "";
        }
        
        // No servers are known yet, so the base query runs unchanged. Its "1=0" placeholder
        // returns no rows, and the method stops before the table is repainted.
        if (m_allServers.size() == 0) {
            vo.setQuery(query);
            vo.setNamedWhereClauseParam("p_benchmark",
                                        m_selectedProjectBenchmark);
            vo.setNamedWhereClauseParam("p_guid_list", "");
            vo.executeQuery();
            if (m_log.isFineEnabled()) {
                m_log.fine("allServer is empty, execute VO: " + query);
            } 
            return;
        }
        
        // Comma-joined guids with no trailing comma; for example, three sources give "g1,g2,g3".
        // An empty selection binds "".
        String target_guids = "";
        if (tableType.equals("1")) {
            target_guids = "";
            for (int i = 0; i < sourceServers.size(); i++) {
                target_guids += sourceServers.get(i).toString();
                if (i < sourceServers.size() - 1)
                    target_guids += ",";
            }
        } else if (tableType.equals("2")) {
            target_guids = "";
            for (int i = 0; i < destinationServers.size(); i++) {
                target_guids += destinationServers.get(i).getGuid();
                if (i < destinationServers.size() - 1)
                    target_guids += ",";
            }
        }

        String orderByClause = " order by Type, ServerName";
        // Replace the empty placeholder with a subquery over the bound guid list
        vo.setQuery(query.replaceAll("\\(null\\) and 1=0", "(select /*+ cardinality(t 10) */ * from TABLE(CAST(EMCT_CPA_UTIL.in_raw_list2(:p_guid_list)" +
                        " as MGMT_JOB_GUID_ARRAY)) t)" ) +orderByClause);
        vo.setNamedWhereClauseParam("p_benchmark", m_selectedProjectBenchmark);
        vo.setNamedWhereClauseParam("p_guid_list", target_guids);
        if (m_log.isFineEnabled()) {
            m_log.fine("Execute VO, new query: " + vo.getQuery());
        } 
        vo.executeQuery();
        // If changeQuery reports a change, the same substitution and binds are applied again and
        // the query runs a second time.
        if (changeQuery(vo)) {
            vo.setQuery(query.replaceAll("\\(null\\) and 1=0", "(select /*+ cardinality(t 10) */ * from TABLE(CAST(EMCT_CPA_UTIL.in_raw_list2(:p_guid_list)" +
                                         " as MGMT_JOB_GUID_ARRAY)) t)" ) +orderByClause);
            vo.setNamedWhereClauseParam("p_benchmark", m_selectedProjectBenchmark);
            vo.setNamedWhereClauseParam("p_guid_list", target_guids);
            if (m_log.isFineEnabled()) {
                m_log.fine("Execute VO, new query: " + vo.getQuery());
            } 
            vo.executeQuery();
        }

        m_missingConfigServers.clear();
        // In each row, values the user has already stored on the AllServer win. Otherwise the
        // database user value is used, or a derived default, and that default is then stored so
        // that later refreshes keep it.
        for (Row row = vo.first(); row != null; row = vo.next()) {

                String guid = row.getAttribute("TargetGuid").toString();
                
                // Null attributes count as 0. A non-numeric attribute makes parseDouble throw
                // NumberFormatException.
                Double rate=0d;
                Double diskiocps = 0d;
                Double diskiocpsmax = 0d;
                Double diskiombps = 0d;
                Double networkiombps = 0d;
                Double  networkiombpsmax= 0d;
                Double userdiskiocps = 0d;
                Double userdiskiombps = 0d;
                Double usernetworkiombps = 0d;

                if (row.getAttribute("Cpuspecrate") != null) {
                    rate =
                            Double.parseDouble(row.getAttribute("Cpuspecrate").toString());
                }

                if (row.getAttribute("Diskiocpsvalue") != null) {
                    diskiocps =
                            Double.parseDouble(row.getAttribute("Diskiocpsvalue").toString());
                }

                if (row.getAttribute("Diskiocpsmaxvalue") != null) {
                    diskiocpsmax =
                            Double.parseDouble(row.getAttribute("Diskiocpsmaxvalue").toString());
                }

                if (row.getAttribute("Diskiombpsvalue") != null) {
                    diskiombps =
                            Double.parseDouble(row.getAttribute("Diskiombpsvalue").toString());
                }

                if (row.getAttribute("Networkiombpsvalue") != null) {
                    networkiombps =
                            Double.parseDouble(row.getAttribute("Networkiombpsvalue").toString());
                }

                if (row.getAttribute("Networkiombpsmaxvalue") != null) {
                    networkiombpsmax =
                            Double.parseDouble(row.getAttribute("Networkiombpsmaxvalue").toString());
                }

                if (row.getAttribute("Userdiskiocps") != null) {
                    userdiskiocps =
                            Double.parseDouble(row.getAttribute("Userdiskiocps").toString());
                }

                if (row.getAttribute("Userdiskiombps") != null) {
                    userdiskiombps =
                            Double.parseDouble(row.getAttribute("Userdiskiombps").toString());
                }

                if (row.getAttribute("Usernetworkiombps") != null) {
                    usernetworkiombps =
                            Double.parseDouble(row.getAttribute("Usernetworkiombps").toString());
                }

                // The third argument appears to be a per-metric cap: 125.0 for network MB/s and
                // 100000.0 for disk I/O calls per second.
                Double optimumnetworkiombps=calculateIOCapacity(networkiombps,networkiombpsmax,125.0);
                Double optimumdiskiocps=calculateIOCapacity(diskiocps,diskiocpsmax,100000.0);
                
                // Raw measured values are always copied over, while the adjustable values below
                // are only filled in when they are unset.
                getAllServer(guid).setDisk_io_cps_value(diskiocps);
                getAllServer(guid).setDisk_io_mbps_value(diskiombps);
                getAllServer(guid).setNetwork_io_mbps_value(networkiombps);

                if (getAllServer(guid).getIs_user_spec() != null) {
                    if (getAllServer(guid).getIs_user_spec().equals("true")) {
                        row.setAttribute("UserSpec",
                                         getAllServer(guid).getSpec_rate());
                        row.setAttribute("IsUserSpec", true);
                    } else if (getAllServer(guid).getIs_user_spec().equals("false")) {
                        // A negative spec rate is shown as its absolute value; for example, -12.5
                        // is shown as 12.5.
                        if (rate < 0.0) {
                            row.setAttribute("UserSpec", rate * -1.0);
                        } else {
                            row.setAttribute("UserSpec", rate);
                        }
                        row.setAttribute("IsUserSpec", false);
                    }
                } else {
                    if (row.getAttribute("Cpuuserspecrate") == null) {
                        // For a negative rate, IsUserSpec is not set on either the AllServer or
                        // the row. The next refresh therefore comes back to this branch.
                        if (rate < 0.0) {
                            row.setAttribute("UserSpec", rate * -1.0);
                            getAllServer(guid).setSpec_rate(rate * -1.0);
                        } else {
                            row.setAttribute("UserSpec", rate);
                            getAllServer(guid).setSpec_rate(rate);
                            getAllServer(guid).setIs_user_spec("false");
                            row.setAttribute("IsUserSpec", false);
                        }
                    } else {
                        row.setAttribute("UserSpec",
                                         row.getAttribute("Cpuuserspecrate"));
                        getAllServer(guid).setSpec_rate(Double.parseDouble(row.getAttribute("Cpuuserspecrate").toString()));
                        row.setAttribute("IsUserSpec", true);
                        getAllServer(guid).setIs_user_spec("true");
                    }
                }

                // A user disk-calls value only counts when it is positive. Otherwise the capped
                // value derived from the measured figures is the default.
                if (userdiskiocps > 0.0) {

                    if (getAllServer(guid).getDisk_io_cps() != null) {
                        row.setAttribute("DiskIOCps",
                                         getAllServer(guid).getDisk_io_cps());

                    } else {

                        row.setAttribute("DiskIOCps", userdiskiocps);
                        getAllServer(guid).setDisk_io_cps(userdiskiocps);

                    }
                } else {
                    if (getAllServer(guid).getDisk_io_cps() != null) {
                        row.setAttribute("DiskIOCps",
                                         getAllServer(guid).getDisk_io_cps());
                    } else {
                        row.setAttribute("DiskIOCps", optimumdiskiocps);
                        getAllServer(guid).setDisk_io_cps(optimumdiskiocps);
                    }
                }

                // Unlike the other two metrics, user disk MB/s is tested for presence rather than
                // for being positive. The fallback is three times the measured value; for example,
                // 40 MB/s gives 120.
                if (row.getAttribute("Userdiskiombps") != null) {

                    if (getAllServer(guid).getDisk_io_mbps() != null) {
                        row.setAttribute("DiskIOMbps",
                                         getAllServer(guid).getDisk_io_mbps());
                    } else {
                        row.setAttribute("DiskIOMbps", userdiskiombps);
                        getAllServer(guid).setDisk_io_mbps(userdiskiombps);
                    }
                } else {
                    if (getAllServer(guid).getDisk_io_mbps() != null) {
                        row.setAttribute("DiskIOMbps",
                                         getAllServer(guid).getDisk_io_mbps());
                    } else {
                        row.setAttribute("DiskIOMbps", diskiombps * 3.0);
                        getAllServer(guid).setDisk_io_mbps(diskiombps * 3.0);
                    }
                }


                if (usernetworkiombps > 0.0) {

                    if (getAllServer(guid).getNetwork_io_mbps() != null) {
                        row.setAttribute("NetworkIOMbps",
                                         getAllServer(guid).getNetwork_io_mbps());
                    } else {
                        row.setAttribute("NetworkIOMbps", usernetworkiombps);
                        getAllServer(guid).setNetwork_io_mbps(usernetworkiombps);
                    }
                } else {
                    if (getAllServer(guid).getNetwork_io_mbps() != null) {
                        row.setAttribute("NetworkIOMbps",
                                         getAllServer(guid).getNetwork_io_mbps());
                    } else {
                        row.setAttribute("NetworkIOMbps",
                                         optimumnetworkiombps);
                        getAllServer(guid).setNetwork_io_mbps(optimumnetworkiombps);
                    }
                }

                // Name starts as the plain server name. Any database or Exalogic match appends
                // "(source target name)" to it, and the last match wins.
                boolean source = false;
                boolean destination = false;
                boolean retain = false;
                if (sourceServers.contains(guid)) {
                    if (m_log.isFineEnabled()) {
                        m_log.fine("Contained in sourceServers");
                    }
                    source = true;
                    row.setAttribute("Name",
                                     row.getAttribute("Servername").toString());
                }

                dbvo.executeQuery();

                boolean db_node=false;
                boolean exl_node=false;
                while (dbvo.hasNext()) {
                    Row dbrow=dbvo.next();
                    String guidc=dbrow.getAttribute("TargetGuid").toString();
                    if (guidc.equals(guid)) {
                        row.setAttribute("Name",
                                         row.getAttribute("Servername") +
                                         "(" +
                                         dbrow.getAttribute("SourceTargetName").toString() +
                                         ")");
                        db_node=true;
                    }
                }
        
        // Exalogic host names are only applied in P2P mode. For destinations, the oracle_vm_server
        // lookup below runs in either mode.
        if (exalogic_dest_exists && consolidation_type.equals("P2P")) {

          exlvo.setNamedWhereClauseParam("p_target_type", "host");
          exlvo.executeQuery();

          while (exlvo.hasNext()) {
            Row exlrow=exlvo.next();
            String guidc=exlrow.getAttribute("TargetGuid").toString();
            if (guidc.equals(guid)) {
              row.setAttribute("Name",
                               row.getAttribute("Servername") +
                               "(" +
                               exlrow.getAttribute("SourceTargetName").toString() +
                               ")");
              exl_node=true;
            }
          }
        }

        // Rows with no node match get their plain name back, which overwrites any name left from
        // an earlier pass.
        if (!db_node && !exl_node) {
          row.setAttribute("Name", row.getAttribute("Servername"));
        }

                if (containsDestServer(guid)) {
                    if (m_log.isFineEnabled()) {
                        m_log.fine("Contained in DestServer");
                    }
                    destination = true;
                    retain =
                            this.getDestServer(guid).isRetain_source_load();
                    // In P2V mode, a destination's name also gets its pool's source target name.
                    if (consolidation_type.equals("P2V")) {
                        poolvo.executeQuery();
                        while (poolvo.hasNext()) {
                            Row poolrow=poolvo.next();
                            String guidc=poolrow.getAttribute("TargetGuid").toString();
                            if (guidc.equals(guid)) {
                                row.setAttribute("Name",
                                                 row.getAttribute("Servername") +
                                                 "(" +
                                                 poolrow.getAttribute("SourceTargetName").toString() +
                                                 ")");
                            }
                        }
                    }

          if (exalogic_dest_exists) {
            exlvo.setNamedWhereClauseParam("p_target_type", "oracle_vm_server");
            exlvo.executeQuery();

            while (exlvo.hasNext()) {
              Row exlrow=exlvo.next();
              String guidc=exlrow.getAttribute("TargetGuid").toString();
              if (guidc.equals(guid)) {
                row.setAttribute("Name",
                                 row.getAttribute("Servername") +
                                 "(" +
                                 exlrow.getAttribute("SourceTargetName").toString() +
                                 ")");
              }
            }

          }
                }


                // Source-only rows are locked as sources and cannot be chosen as destinations. A
                // row that is neither source nor destination gets none of these flags set.
                if (source && !destination) {
                  if (m_log.isFineEnabled()) {
                    m_log.fine("source but not destination");
                  }
                  row.setAttribute("RetainSourceLoad", true);
                  row.setAttribute("RenderSource", false);
                  row.setAttribute("DisableSource", true);
                  row.setAttribute("RenderDestination", false);
                  row.setAttribute("DisableDestination", true);
                  row.setAttribute("DestinationCandidate", false);
                  row.setAttribute("ServerType",
                                   getFormattedMsg("SOURCE_SERVER", null));
                  row.setAttribute("TargetType",
                                   TargetMetricUtil.getLocalizedTargetTypeLabel("host"));
                }

                // Destination-only rows are shown as hosts in P2P mode and as Oracle VM servers
                // otherwise.
                if (destination && !source) {
                  if (m_log.isFineEnabled()) {
                    m_log.fine("destination but not source");
                  }
                    row.setAttribute("DestinationCandidate", true);
                    row.setAttribute("RenderDestination", true);
                    row.setAttribute("DisableDestination", true);
                    row.setAttribute("RenderSource", true);
                    row.setAttribute("RetainSourceLoad", retain);
                    row.setAttribute("DisableSource", false);
                    row.setAttribute("ServerType",
                                     getFormattedMsg("DESTINATION_SERVER",
                                                     null));
                    if (consolidation_type.equals("P2P")) {
                        row.setAttribute("TargetType",
                                         TargetMetricUtil.getLocalizedTargetTypeLabel("host"));
                    } else {
                        row.setAttribute("TargetType",
                                         TargetMetricUtil.getLocalizedTargetTypeLabel("oracle_vm_server"));
                    }

                }
                if (destination && source) {
                  if (m_log.isFineEnabled()) {
                    m_log.fine("destination and source");
                  }
                    row.setAttribute("DestinationCandidate", true);
                    row.setAttribute("RenderDestination", true);
                    row.setAttribute("DisableDestination", true);
                    row.setAttribute("RenderSource", true);
                    row.setAttribute("RetainSourceLoad", retain);
                    row.setAttribute("DisableSource", false);
                    row.setAttribute("ServerType",
                                     getFormattedMsg("SOURCE_DESTINATION_SERVER",
                                                     null));
                    row.setAttribute("TargetType",
                                     TargetMetricUtil.getLocalizedTargetTypeLabel("host"));

                    // When the destination table is refreshed in P2P mode, the matching row in the
                    // source table is relabelled too, so both tables agree.
                    if (consolidation_type.equals("P2P") &&
                        tableType.equals("2")) {
                        for (Row r = vo1.first(); r != null; r = vo1.next()) {
                            String rGuid =
                                r.getAttribute("TargetGuid").toString();
                            if (rGuid != null && rGuid.equals(guid)) {
                                r.setAttribute("ServerType",
                                               getFormattedMsg("SOURCE_DESTINATION_SERVER",
                                                               null));
                                break;
                            }
                        }
                    }
                }

                Double cpu_spec = 0.0;
                Integer cpu_cores = 0;
                Double memory = 0.0;
                Double disk_storage = 0.0;
                Double disk_io_cps = 0.0;
                Double network_io_mbps = 0.0;

                if (row.getAttribute("UserSpec") != null) {
                    cpu_spec =
                            Double.parseDouble(row.getAttribute("UserSpec").toString());
                }
                // In "none" mode, Cpuspecrate is read as a whole core count. A decimal value there
                // makes parseInt throw NumberFormatException.
                if ("none".equals(m_selectedProjectBenchmark) &&
                    row.getAttribute("Cpuspecrate") != null) {
                    cpu_cores =
                            Integer.parseInt(row.getAttribute("Cpuspecrate").toString());
                }
                if (row.getAttribute("Memorygb") != null) {
                    memory =
                            Double.parseDouble(row.getAttribute("Memorygb").toString());
                }
                if (row.getAttribute("Diskstoragegb") != null) {
                    disk_storage =
                            Double.parseDouble(row.getAttribute("Diskstoragegb").toString());
                }
                if (row.getAttribute("DiskIOCps") != null) {
                    disk_io_cps =
                            Double.parseDouble(row.getAttribute("DiskIOCps").toString());
                }
                if (row.getAttribute("NetworkIOMbps") != null) {
                    network_io_mbps =
                            Double.parseDouble(row.getAttribute("NetworkIOMbps").toString());
                }

                // A server is incomplete if any needed figure is zero or negative. Disk storage is
                // only required outside P2V. One such server is enough to disable submit.
                if ((!"none".equals(m_selectedProjectBenchmark) &&
                     cpu_spec <= 0) ||
                    ("none".equals(m_selectedProjectBenchmark) &&
                     cpu_cores <= 0) ||
                    memory <= 0 ||
                    (!consolidation_type.equals("P2V") && disk_storage <= 0) ||
                    disk_io_cps <= 0 || network_io_mbps <= 0) {
                    m_missingConfigServers.add(row.getAttribute("Servername").toString());
                    submitAction = "";
                }
            }
            // Only the table that was refreshed is sent back for a partial repaint.
            if (tableType.equals("1")) {
                RequestContext.getCurrentInstance().addPartialTarget(this.sourceserverstable);
            } else {
                RequestContext.getCurrentInstance().addPartialTarget(this.destinationserverstable);
            }
            if (m_log.isFinerEnabled()) {
                m_log.exiting(ProjectCreationTrainBean.class.getName(), "refreshTargetsTable");
            }
        }
  
  /**
   * Rewrites the view object's SQL between the ETL summary table and the metric summary table in
   * both letter cases. Table names in mixed case are left unchanged. Calling it twice with the
   * same flag changes nothing, because the second pass finds nothing to replace.
   */
  private void useETLData(EMViewObjectImpl vo, boolean useETL)
  {
    if (vo == null)
      return;

    String query = vo.getQuery();
    if (query != null) {
      // The quoting handles the $ in the table names.
      if (useETL) {
        query = query.replaceAll(Pattern.quote("EMCT$CPA_DB_INST_SUMMARY"),
                                 Matcher.quoteReplacement("EMCT$CPA_ETL_DB_INST_SUMMARY"));
        query = query.replaceAll(Pattern.quote("emct$cpa_db_inst_summary"),
                                 Matcher.quoteReplacement("emct$cpa_etl_db_inst_summary"));
      } else {
        query = query.replaceAll(Pattern.quote("EMCT$CPA_ETL_DB_INST_SUMMARY"),
                                 Matcher.quoteReplacement("EMCT$CPA_DB_INST_SUMMARY"));
        query = query.replaceAll(Pattern.quote("emct$cpa_etl_db_inst_summary"),
                                 Matcher.quoteReplacement("emct$cpa_db_inst_summary"));
      }
      vo.setQuery(query);
    }
  }
  
  /**
   * Returns null, not an empty set, for null or empty input. containsAll in the caller would throw
   * on that null, so callers only pass a non-blank CSV.
   */
  private Set<String> csvToSet(String csv)
  {
      Set<String> result = null;
      if (csv != null && !csv.isEmpty()) {
        result = new HashSet<String>(Arrays.asList(csv.split(",")));
      }
      return result;
  }
  

  private boolean containsAny(Set<String> containerSet, Set<String> searchElements)
  {
    if ( containerSet == null || containerSet.isEmpty() 
              ||  searchElements == null || searchElements.isEmpty() ) {
      return false;
    }
    for (String element : searchElements) {
      if (containerSet.contains(element)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns null for null or empty input. Only the guid order is normalised, so duplicates or
   * spaces still give distinct keys. Example: "c,a,b" becomes "a,b,c".
   */
  private String sortCSV(String csv)
  {
    String result  = null;
    if (csv != null && !csv.isEmpty()) {
    List<String> list = Arrays.asList(csv.split(","));
    Collections.sort(list);
    
    StringBuffer sb = new StringBuffer();
    for (String s : list) { 
      if (sb.length() != 0) {
        sb.append(",");
      }
      sb.append(s);        
    }
    result = sb.toString();
    }
    return result;
  }
  
  
  private void retargetDBCandidatesTableQuery(EMViewObjectImpl vo, String dbTargetGuidsCSV)
  {
    if (vo == null)
      return;
    
    // A null or blank CSV keeps the default of ETL tables.
    boolean useETL = true;
    
    if (dbTargetGuidsCSV != null && !dbTargetGuidsCSV.trim().isEmpty()) {
      // The CSV is sorted before the cache lookup so that "b,a" and "a,b" share one cache entry.
      String sortedCSV = sortCSV(dbTargetGuidsCSV);

      if (m_targetGuidsCSVToUseETL.containsKey(sortedCSV)) {
        useETL = m_targetGuidsCSVToUseETL.get(sortedCSV).booleanValue();
      } else {
        
        // If every target guid does have associated DB data in ETL tables, then use ETL tables.
        if (m_targetGuidsWithETLData.containsAll(csvToSet(dbTargetGuidsCSV))) { 
          useETL = true; 
          // If any target guid does not have associated DB data in ETL tables, then use METRIC tables.
        } else if (containsAny(m_targetGuidsWithNoETLData, csvToSet(dbTargetGuidsCSV))) { 
          useETL = false;
          // Mix case where some target guids have an ETL data and some not.
        } else { 
          Connection repConn = null;
          PreparedStatement stmt = null;
          ResultSet rs = null;
          // The query returns a row when any plain database guid has no summary row, or when any
          // member instance of a listed RAC database has none. One row is enough to fall back to
          // metric tables. The first branch skips guids that are RAC composites, so that the
          // second branch checks them by member.
          final String sql = "SELECT /*+ cardinality(t 10) */ 1 \n" +
                             "FROM TABLE(CAST(emct_cpa_util.in_raw_list2(:1) AS mgmt_job_guid_array)) glist\n" +
                             "WHERE glist.column_value NOT IN (SELECT composite_target_guid FROM emct$cpa_rac_memberships)\n" +
                             " AND column_value NOT IN (SELECT target_guid FROM emct_cpa_db_inst_summary)\n" +
                             "UNION ALL\n" +
                             "SELECT /*+ cardinality(t 10) */ 1 \n" +
                             "FROM TABLE(CAST(emct_cpa_util.in_raw_list2(:2) AS mgmt_job_guid_array)) glist, emct$cpa_rac_memberships ri\n" +
                             "WHERE glist.column_value = ri.composite_target_guid\n" +
                             "  AND ri.member_target_guid NOT IN (SELECT target_guid FROM emct_cpa_db_inst_summary)";
          try {
            repConn = EMSecurityContext.getConnection();
            stmt = repConn.prepareStatement(sql);
            // The same CSV is bound twice, once for each half of the UNION ALL, and each bind gets
            // its own reader because a reader is consumed when it is read.
            stmt.setClob(1, new StringReader(dbTargetGuidsCSV), dbTargetGuidsCSV.length());
            stmt.setClob(2, new StringReader(dbTargetGuidsCSV), dbTargetGuidsCSV.length());
            rs = stmt.executeQuery();
            if (rs.next()) {
              useETL = false;
              m_log.fine("One or more db targets do not have ETL data. Retargetting query to use metric data instead.");
            }
          } catch (Exception e) {
            LocalizedMessage lm = new LocalizedMessage(e.getMessage());
            throw new EMSystemException(MessageType.ERROR,
                                        lm,
                                        null);
          } finally {
            JDBCUtil.close(stmt, rs);
          }          
          m_targetGuidsCSVToUseETL.put(sortedCSV, useETL);
          
          // Register the guids of every CSV with ETL data; a CSV without ETL data that has only
          // one guid left outside that set marks this guid as without ETL data.
          for (Map.Entry<String,Boolean> e :  m_targetGuidsCSVToUseETL.entrySet()) {
            if (e.getValue().booleanValue()) {
              m_targetGuidsWithETLData.addAll(csvToSet(e.getKey()));
            } 
          }        
          
          for (Map.Entry<String,Boolean> e :  m_targetGuidsCSVToUseETL.entrySet()) {
            if (!e.getValue().booleanValue()) {
              Set<String> missedGuids = csvToSet(e.getKey());
              missedGuids.removeAll(m_targetGuidsWithETLData);
              if (missedGuids.size() == 1) {
                m_targetGuidsWithNoETLData.addAll(missedGuids);
              }
            } 
          }
        }
      }
    }

    useETLData(vo, useETL);
  }
  
  /**
   * Table type "3" resets both tables to their base queries. Type "1" refreshes the source table
   * and type "2" the destination table. When the matching selection list is empty, the base query
   * is run in ETL mode with an empty guid list. Otherwise the query is restricted to the selected
   * guids. tableType must not be null.
   */
  public void refreshD2CTargetsTable(EMViewObjectImpl vo1, EMViewObjectImpl vo2, String tableType)
  {    
    if (m_log.isFinerEnabled())
      m_log.entering(ProjectCreationTrainBean.class.getName(), "refreshTargetsDBTable", new Object[0]);
    
    submitAction = "commit";
    
    if (tableType.equals("3"))
    {
      submitAction = "";
      vo1.setQuery(m_dbquery);
      vo1.setNamedWhereClauseParam("p_guid_list", "");
      vo1.executeQuery();
            
      vo2.setQuery(query_dest);
      vo2.setNamedWhereClauseParam("p_guid_list", "");
      vo2.executeQuery();
      return;
    }
    else if (m_sourceDbs.isEmpty() && tableType.equals("1"))
    {
      submitAction = "";
      vo1.setQuery(m_dbquery);
      useETLData(vo1, true);
      vo1.setNamedWhereClauseParam("p_guid_list", "");
      vo1.executeQuery();

      if (m_log.isFineEnabled())
        m_log.fine("source is empty, execute VO: " + m_dbquery);

      RequestContext.getCurrentInstance().addPartialTarget(sourceDatabaseTable);
      return;
    }
    else if (m_d2cDestinations.isEmpty() && tableType.equals("2"))
    {
      submitAction = "";
      vo2.setQuery(query_dest);
      useETLData(vo2, true);
      vo2.setNamedWhereClauseParam("p_guid_list", "");
      vo2.executeQuery();

      if (m_log.isFineEnabled())
        m_log.fine("Destination is empty, execute VO: " + query_dest);

      if (isD2s_selected() && m_d2sDestinationTable != null)
        RequestContext.getCurrentInstance().addPartialTarget(m_d2sDestinationTable);
      if (isD2d_selected() && m_d2dDestinationTable != null)
        RequestContext.getCurrentInstance().addPartialTarget(m_d2dDestinationTable);
      return;
    } 
    else 
    {
      String target_guids = "";
    
      if (tableType.equals("1")) 
      {
        for (int i = 0; i < m_sourceDbs.size(); i++) 
        {
          target_guids += m_sourceDbs.get(i).getGuid().toString();
          if (i < (m_sourceDbs.size() -  1)) {
            target_guids += ",";
          }
        }

        String orderByClause = " order by TargetType, Target";

        // The base query holds the placeholder "(null) and 1=0", which matches no rows. It is
        // swapped for a table of the selected guids bound through :p_guid_list. If the placeholder
        // is missing, the replace does nothing and the query runs unrestricted.
        vo1.setQuery(m_dbquery.replaceAll("\\(null\\) and 1=0", 
                          "(select /*+ cardinality(t 10) */ * from TABLE(CAST(EMCT_CPA_UTIL.in_raw_list2(:p_guid_list) as MGMT_JOB_GUID_ARRAY)) t)") 
                     + orderByClause);
      
        vo1.setNamedWhereClauseParam("p_guid_list", target_guids);

        if (m_log.isFineEnabled())
          m_log.fine("Execute Source VO, new query: " + vo1.getQuery());
        
        // This runs after setQuery because it edits the newly set SQL text. It has to come before
        // executeQuery so that the right summary table is used.
        retargetDBCandidatesTableQuery(vo1, target_guids);
        vo1.executeQuery();   
      }
      else if (tableType.equals("2")) 
      {
        for (int i = 0; i < m_d2cDestinations.size(); i++) 
        {
          target_guids += m_d2cDestinations.get(i).getGuid();
          if (i < (m_d2cDestinations.size() -  1)) {
            target_guids += ",";
          }
        }
        
        String orderByClause = " order by TargetType, Target";
      
        vo2.setQuery(query_dest.replaceAll("\\(null\\) and 1=0", 
                         "(select /*+ cardinality(t 10) */ * from TABLE(CAST(EMCT_CPA_UTIL.in_raw_list2(:p_guid_list) as MGMT_JOB_GUID_ARRAY)) t)")
                     + orderByClause); 
      
        vo2.setNamedWhereClauseParam("p_guid_list", target_guids);
        
        // For the destination table, the ETL choice only applies when d2d is selected.
        if (isD2d_selected()) {
          retargetDBCandidatesTableQuery(vo2, target_guids);
        }
      
        vo2.executeQuery();

        // Rebuild and re-run the destination query when changeDestQuery asks for it.
        if (changeDestQuery(vo2)) 
        {        
          // The query is rebuilt from query_dest because the earlier setQuery and the ETL rewrite
          // replaced the view object's SQL text.
          vo2.setQuery(query_dest.replaceAll("\\(null\\) and 1=0", 
                           "(select /*+ cardinality(t 10) */ * from TABLE(CAST(EMCT_CPA_UTIL.in_raw_list2(:p_guid_list) as MGMT_JOB_GUID_ARRAY)) t)") 
                       + orderByClause);        
          
          vo2.setNamedWhereClauseParam("p_guid_list", target_guids);
          
          if (m_log.isFineEnabled())
            m_log.fine("Execute Destination VO, new (changed) query: " + vo2.getQuery());

          if (isD2d_selected()) {
            retargetDBCandidatesTableQuery(vo2, target_guids);
          }
        
          vo2.executeQuery();
        }
      }
      
      EMViewObjectImpl vo;
      if (tableType.equals("1"))
        vo = vo1;
      else
        vo = vo2;
      
      // Check cpu and memory configuration
      EMViewObjectImpl racInst = getVOImpl2("RacInstance1");
      // If the table is recomputed, the previously collected targets are not needed anymore.
      m_missingConfigDatabases.clear();
      m_missingConfigServers.clear();
      for (Row row = vo.first(); row != null; ) 
      {
        // This throws if a row has no Target.
        row.getAttribute("Target").toString();
        
        // Initialize the UserSpec and IsUserSpec columns 
        initEditableColumns (row);

        // initEditableColumns may change attributes, so the current row is read again before the
        // checks.
        row = vo.getCurrentRow();
        String targetType = null;
        String targetGuid = null;
        String targetName = null;
        
        if (row.getAttribute("TargetGuid")!=null) 
        {
          targetGuid = row.getAttribute("TargetGuid").toString();
        }	

        if (row.getAttribute("TargetType")!=null) 
        {
          targetType = row.getAttribute("TargetType").toString();
        }
        
        if (targetType != null && ("oracle_database".equals(targetType) || "host".equals(targetType))) 
        {
          Double cpuCapacity = 0.0;
          Double memoryCapacity = 0.0;
          if (row.getAttribute("UserSpec")!=null) 
          {
            cpuCapacity = Double.parseDouble(row.getAttribute("UserSpec").toString());
          } 

          if (row.getAttribute("Memorygb")!=null) 
          {
            memoryCapacity = Double.parseDouble(row.getAttribute("Memorygb").toString());
          }

          // A capacity that is missing, zero or negative counts as an unconfigured CPU or memory
          // value.
          if ( (cpuCapacity <= 0.0) || (memoryCapacity <= 0.0) ) 
          {            
            if ("oracle_database".equals(targetType))
            {
              m_missingConfigDatabases.add(row.getAttribute("Target").toString());
            }
            else if ("host".equals(targetType))
            {
              m_missingConfigServers.add(row.getAttribute("Target").toString());
            }
          }
        } 
        else if (targetType != null && targetType.equals("rac_database")) 
        {
          // The instance view is queried per RAC database. New instances are added to m_allServers
          // and to the source or destination list, so a later refresh finds them already present.
          racInst.setNamedWhereClauseParam("p_guid", targetGuid);
          racInst.executeQuery();     
          List<String> racInstances = new ArrayList<String> ();

          for (; racInst.hasNext();)
          {            
            Row row1 = racInst.next(); 
            String racInstGuid = row1.getAttribute("TargetGuid").toString();
            String racInstTarget = row1.getAttribute("Target").toString();
            String racInstType = row1.getAttribute("TargetType").toString();
            racInstances.add(racInstGuid);
                        
            if (!this.containsAllServer(racInstGuid) )
            {
              AllServer temp = new AllServer(racInstGuid, null, null, null, null, null, null, null, null, null);
              this.m_allServers.add(temp);
            if (m_log.isFineEnabled())
              m_log.fine("added in m_allServers: " + racInstGuid);
            }     
            
            if (tableType.equals("1") && !this.containsD2CSource(racInstGuid))
            {
              SourceTarget st = new SourceTarget(racInstGuid);
              st.setTargetName(racInstTarget);
              st.setTargetType(racInstType);
              m_sourceDbs.add(st);
              if (m_log.isFineEnabled())
                m_log.fine("added in m_sourceDbs: " +  racInstGuid);
            }
            
            if ((tableType.equals("2")) && !this.containsD2CDest(racInstGuid))
            {
              DestServer dt = new DestServer(racInstGuid, true);
              dt.setTargetName(racInstTarget);
              dt.setTargetType(racInstType);
              m_d2cDestinations.add(dt);
              if (m_log.isFineEnabled())
                m_log.fine("added in m_d2cDestinations: " +  racInstGuid);
            }

            // initialize the editable columns
            this.initEditableColumns(row);
            // map the RAC instance to its RAC database
              if (m_racInstToRacDb.containsKey(racInstGuid)) 
              {
                ;
              } 
              else 
              {
                m_racInstToRacDb.put(racInstGuid, targetGuid);
              }
              
              Double cpuCapacity = 0.0;
              Double memoryCapacity = 0.0;
              
              if (row1.getAttribute("UserSpec") != null) 
              {
                cpuCapacity = Double.parseDouble(row1.getAttribute("UserSpec").toString());
              } 

              if (row1.getAttribute("Memorygb") != null) 
              {
                memoryCapacity = Double.parseDouble(row1.getAttribute("Memorygb").toString());
              }

              if ( (cpuCapacity <= 0.0) || (memoryCapacity <= 0.0) ) 
              {            
            	  m_missingConfigDatabases.add(row1.getAttribute("Target").toString());
              }
            
              
          } 
    
         // The first instance list recorded for a RAC database is kept; refreshes do not replace
         // it.
         if (!m_racDbToRacInstances.containsKey(targetGuid)) 
         {  
            m_racDbToRacInstances.put(targetGuid, racInstances);
          } 
                
        }
        
        if (vo.hasNext())
          row = vo.next();
        else
          row = null;

      }

      // The table to repaint is chosen by type, and for destinations by whether d2d or d2s is
      // selected.
      if (tableType.equals("1")) 
      {
        RequestContext.getCurrentInstance().addPartialTarget(sourceDatabaseTable);
      } 
      else 
      {
        if(isD2d_selected())
          RequestContext.getCurrentInstance().addPartialTarget(m_d2dDestinationTable);        
        else
          RequestContext.getCurrentInstance().addPartialTarget(m_d2sDestinationTable);
      } 
      
    }
  }
  
  
  /**
   * Initialize the editable columns of ROW (UserSpec and IsUserSpec)
   * @param row
   */
  private void initEditableColumns (Row row)
  {
    String guid = row.getAttribute("TargetGuid").toString();
    Double rate = 0.0;
    
    if (row.getAttribute("Cpuspecrate") != null)
    {
      rate = Double.parseDouble(row.getAttribute("Cpuspecrate").toString());      
    }

    if (getAllServer (guid) == null)
    {
      return;
    }

    // retrieve the correct specification option
    if (getAllServer(guid).getIs_user_spec() != null) 
    {
      if (getAllServer (guid).getIs_user_spec().equals("true")) 
      {                   
        row.setAttribute("UserSpec", getAllServer (guid).getSpec_rate());
        // mark these rows as editable
        row.setAttribute("IsUserSpec", true);
      }
      else if (getAllServer (guid).getIs_user_spec().equals("false")) 
      {   
        row.setAttribute("UserSpec", rate) ;
        row.setAttribute("IsUserSpec", false);
      }
    }  else if (row.getAttribute("Cpuuserspecrate")==null) {
        // A negative rate is stored as its absolute value. Example: -12.5 becomes 12.5. In this
        // branch the flag stays unset, so the next call goes through the same branch again.
        if (rate < 0) {
          row.setAttribute("UserSpec", -1 * rate);
          getAllServer(guid).setSpec_rate(-1 * rate);
        } else {
          row.setAttribute("UserSpec", rate);
          getAllServer(guid).setSpec_rate(rate);
          getAllServer(guid).setIs_user_spec("false");
          row.setAttribute("IsUserSpec", false);
        }
    } else {
      row.setAttribute("UserSpec", row.getAttribute("Cpuuserspecrate"));
      getAllServer(guid).setSpec_rate(Double.parseDouble(row.getAttribute("Cpuuserspecrate").toString()));
      row.setAttribute("IsUserSpec", true);
      getAllServer (guid).setIs_user_spec("true"); 
    }
  }

    /**
     * This method is called when returning from Target Selector with the destination Targets
     * @param e
     */
    public void returnFromTargetSelectorForDestination(ReturnEvent e){
        if(m_log.isFinerEnabled()){
          m_log.entering(ProjectCreationTrainBean.class.getName(),"returnFromTargetSelectorForDestination", new Object[0]);
        }

        EMViewObjectImpl vo = getVOImpl2("OSHardwareSummaryForDestinationServer1");
        EMViewObjectImpl poolvo = getOSHardwareSummaryForDestinationServerPoolVO();
        EMViewObjectImpl dbvo = getOSHardwareSummaryForDestinationDBMachineVO();
        EMViewObjectImpl vo1 = getVOImpl("HostsInDBMachine1Iterator");
        EMViewObjectImpl vo2 = getVOImpl("VMServersInPool1Iterator");
        // The selector's returned bean replaces the stored one. The background tasks read selected
        // targets from this field, not from the event.
        TargetSelectorUIBean ret = (TargetSelectorUIBean)e.getReturnValue();
        m_targetSelectorUIBean = ret;
        List<TargetSelectorTarget> targets = m_targetSelectorUIBean.getSelectedTargets();

        if(targets == null){
          if(m_log.isFineEnabled()) m_log.fine("targets is null, returning ...");
          return;
        }

        //Lets go ahead and start the progress bar
        launchReturnFromTargetSelectorForDestinationProgress(vo,poolvo,dbvo,vo1,vo2);
        RequestContext.getCurrentInstance().addPartialTarget(destinationToolBar);
        if(m_log.isFinerEnabled()){
          m_log.exiting(ProjectCreationTrainBean.class.getName(),"returnFromTargetSelectorForDestination");
        }
    }

    public String launchReturnFromTargetSelectorForDestinationProgress(EMViewObjectImpl vo,EMViewObjectImpl poolvo,EMViewObjectImpl dbvo,EMViewObjectImpl vo1,EMViewObjectImpl vo2) {

      ProgressHandler ph = new ProgressHandler();
      // The flag decides which task runs: server consolidation when it is set, database
      // consolidation otherwise.
      if (isP2c_selected())
          ph.setMethod("#{pageFlowScope.trainBean.selectTargetsForDestTask}");
      else
          ph.setMethod("#{pageFlowScope.trainBean.selectTargetsForDBDestTask}");
      
      ph.setTaskName(PlanCreationTrainBean.getMsg("POPULATE_TARGETS"));
      // Both value and maximum are set to -1. For the value, -1 is the starting state the task
      // methods check for.
      ph.setValue(-1L);
      ph.setMaximum(-1L);
      ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);

      // Launch the progress bar
      ph.launchProgress();

      return null;
    
    }

    public void selectTargetsForDestTask() {
      EMViewObjectImpl vo01 = getVOImpl2("OSHardwareSummary1");
      EMViewObjectImpl vo02 = getVOImpl2("OSHardwareSummaryForDestinationServer1");
      EMViewObjectImpl poolvo = getVOImpl2("OSHardwareSummaryForDestinationServerPool2");
      EMViewObjectImpl dbvo = getVOImpl2("OSHardwareSummaryForDestinationDBMachine1");
      EMViewObjectImpl vo1 = getVOImpl2("HostsInDBMachine1");
      EMViewObjectImpl vo2 = getVOImpl2("VMServersInPool1");
      EMViewObjectImpl exlvo = getOSHardwareSummaryForDestinationExalogicVO();
      EMViewObjectImpl vo3 = getVOImpl2("VMServersInExalogic1");
      
      ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
      EMViewObjectImpl vo4 = getVOImpl2("HostsInExalogic1");
      
       // The stored handler calls this task repeatedly; the value drives a two-pass state machine:
       // -1 does the work and moves to -2, -2 reports completion and sets 0 with status COMPLETED.
       // Any other value makes the call a no-op.
       if(ph.getValue() == -1L){
        //This value will be the value set initially.  This is where we add to the destination servers table
        List<TargetSelectorTarget> targets = m_targetSelectorUIBean.getSelectedTargets();
        
        if(targets == null){
          if(m_log.isFineEnabled()) m_log.fine("targets is null, returning ...");
          // Jumping to -2 even when nothing was selected lets the next pass mark the progress
          // dialog complete; returning without it would leave the dialog open.
          ph.setValue(-2L);
          return;
        }
     
         if(consolidation_type.equals("P2P")){
           ArrayList<String> exa_db_nodes = new ArrayList<String>();
           ArrayList<String> guids_to_remove = new ArrayList<String>();
           Row row1 = dbvo.first();
            // Only before any DB Machine or Exalogic destination has been added, source hosts that
            // belong to known DB Machine or Exalogic rows are collected as removal candidates.
            // Once either flag is set this list stays empty and nothing is removed.
            if(!db_destination_exits && !exalogic_dest_exists){
           while(row1 != null){
                String target_guid = row1.getAttribute("TargetGuid").toString();
                //Check if source contains the target guid
                if(sourceServers.contains(target_guid))
                   exa_db_nodes.add(target_guid);
                 row1 = dbvo.next();
               }
                
               row1 = exlvo.first();
               while(row1 != null){
                String target_guid = row1.getAttribute("TargetGuid").toString();
                //Check if source contains the target guid
                if(sourceServers.contains(target_guid))
                   exa_db_nodes.add(target_guid);
                 row1 = exlvo.next();
               }

               // Null entries are skipped so removeDestServer is never called with null.
               for(int i=0; i< exa_db_nodes.size(); i++){
                 if(exa_db_nodes.get(i) != null)
                   guids_to_remove.add(exa_db_nodes.get(i).toString());
               }
            }
            

           for(int i=0; i< targets.size(); i++){
              String tgt_name = targets.get(i).getTargetName();
              String tgt_type = targets.get(i).getTargetType();
              //Target type could be dbmachine or Exalogic system
              if(tgt_type.equals("oracle_dbmachine")){
                if(m_log.isFineEnabled()) m_log.fine("P2P DB Machine: " + tgt_name);
                vo1.setNamedWhereClauseParam("db_name", tgt_name);
                vo1.executeQuery();
                while(vo1.hasNext()){
                   Row row = vo1.next();
                   String guid =  row.getAttribute("TargetGuid").toString();
                   if(m_log.isFineEnabled()) m_log.fine("P2P:guid: " + guid);
                   
                  // A node that is part of a selected DB Machine is taken off the removal list, so
                  // it stays a destination.
                  if(exa_db_nodes.contains(guid))
                   guids_to_remove.remove(guid);
                  if(!containsDestServer(guid)){
                     boolean retain = false;
                     // Retain is true only when the destination host is also a source server.
                     if(sourceServers.contains(guid)){
                            retain = true;
                          }
                     DestServer temp = new DestServer(guid,retain);
                     destinationServers.add(temp);
                  }
                  if(!containsAllServer(guid)){
                    AllServer temp = new AllServer(guid, null,null,null,null,null,null,null,null,null);
                    m_allServers.add(temp);
                  }
                }
                
                // Set after the first DB Machine, which disables the removal-candidate scan on
                // later returns from the selector.
                db_destination_exits = true;
              }
              else if(tgt_type.equals("exalogic_system"))
              {
                if(m_log.isFineEnabled()) m_log.fine("P2P Exalogic System: " + tgt_name);
                
                vo4.setNamedWhereClauseParam("p_exalogic_name", tgt_name);
                vo4.executeQuery();
                
                while(vo4.hasNext()){
                   Row row = vo4.next();
                   String guid =  row.getAttribute("TargetGuid").toString();
                   if(m_log.isFineEnabled()) m_log.fine("P2P:guid: " + guid);
                   
                      if(exa_db_nodes.contains(guid))
                       guids_to_remove.remove(guid);
                    
                   if(!containsDestServer(guid)){
                     boolean retain = false;
                        
                     if(sourceServers.contains(guid)){
                            retain = true;
                          }
                     DestServer temp = new DestServer(guid,retain);
                     destinationServers.add(temp);
                       
                     if(!exalogicDestinations.contains(guid))
                           exalogicDestinations.add(guid);
                   }
                  
                  if(!containsAllServer(guid)){
                    AllServer temp = new AllServer(guid, null,null,null,null,null,null,null,null,null);
                    m_allServers.add(temp);
                  }
                }
               
                exalogic_dest_exists = true;
              }else
              {
                if(m_log.isFineEnabled()) m_log.fine("Unexpected target type in P2P: " + tgt_type);
              }

              // This runs inside the target loop, so candidates are removed after every target. A
              // candidate removed by an early target can be added back by a later DB Machine or
              // Exalogic that contains it, because containsDestServer no longer finds it.
              for(int j=0; j< guids_to_remove.size(); j++){
                 removeDestServer(guids_to_remove.get(j));
              }
           }
           // Mode "2" is passed for the destination side; both the P2P and P2V branches refresh
           // the same set of view objects.
           refreshTargetsTable(vo01,vo02,poolvo,dbvo,exlvo,"2");
        }
        else if(consolidation_type.equals("P2V")) {

           for(int i=0; i< targets.size(); i++){
              String tgt_name = targets.get(i).getTargetName();
              String tgt_type = targets.get(i).getTargetType();
              
              //Target type could be Pool or Exalogic system
              if(tgt_type.equals("oracle_vm_server_pool")){
                
                vo2.setNamedWhereClauseParam("pool_name", tgt_name);
                vo2.executeQuery();
                while(vo2.hasNext()){
                   Row row = vo2.next();
                   String guid =  row.getAttribute("TargetGuid").toString();
                   if(m_log.isFineEnabled()) m_log.fine("P2V:guid: " + guid);
                   if(!containsDestServer(guid)){
                     // In P2V every server from a pool is added with retain set to true, whether
                     // or not it is a source.
                     boolean retain = false;
                        retain = true;
                     DestServer temp = new DestServer(guid,retain);
                     destinationServers.add(temp);
                   }
                   if(!containsAllServer(guid)){
                     AllServer temp = new AllServer(guid, null,null,null,null,null,null,null,null,null);
                     m_allServers.add(temp);
                   }
                }
              }
              else if(tgt_type.equals("exalogic_system")) {
                 if(m_log.isFineEnabled()) m_log.fine("P2V Exalogic System: " + tgt_name);
               // The flag is set before the query, so it is true even when the Exalogic system has
               // no VM servers.
               exalogic_dest_exists = true;
                vo3.setNamedWhereClauseParam("p_exalogic_name", tgt_name);
               vo3.executeQuery();
               while(vo3.hasNext()){
                  Row row = vo3.next();
                   String guid =  row.getAttribute("TargetGuid").toString();
                  if(m_log.isFineEnabled()) m_log.fine("P2V:guid: " + guid);
                   if(!containsDestServer(guid)){
                     boolean retain = false;
                    if(sourceServers.contains(guid))   
                       retain = true;
                     DestServer temp = new DestServer(guid,retain);
                     destinationServers.add(temp);
                   }
                   // Unlike the P2P branch, the Exalogic list is updated even when the server was
                   // already a destination.
                   if(!exalogicDestinations.contains(guid))
                      exalogicDestinations.add(guid);
                   if(!containsAllServer(guid)){
                      AllServer temp = new AllServer(guid, null,null,null,null,null,null,null,null,null);
                      m_allServers.add(temp);
                   }
               }
              } 
                else
                {
                  if(m_log.isFineEnabled()) m_log.fine("Unexpected target type in P2V: " + tgt_type);
                }
           }
           refreshTargetsTable(vo01,vo02,poolvo,dbvo,exlvo,"2");
 
        }
        // This is reached for any consolidation type. A type other than P2P or P2V adds nothing
        // but still shows the table.
        destinationServerAdded = true;
        destinationserverstable.setVisible(true);
        RequestContext.getCurrentInstance().addPartialTarget(destinationserverstable);
        ph.setValue(-2L);
      }
      else if(ph.getValue() == -2L){
        ph.setCurrentMessage(PlanCreationTrainBean.getMsg("OPERATION_COMPLETED"));
        ph.setValue(0L);
        ph.setStatus(ProgressHandler.Status.COMPLETED);
      }             
  }

    public void selectTargetsForDBDestTask() {
      EMViewObjectImpl vo1 = getVOImpl2("SourceDBTable2");
      EMViewObjectImpl vo2 = getVOImpl2(getD2cDestinationTableName());
      EMViewObjectImpl dbmcvo = getVOImpl2("HostsInDBMachine1");
        EMViewObjectImpl hostsInClusterVO = getVOImpl2("HostsInCluster1");
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
        if (ph.getValue() == -1L) {
            //This value will be the value set initially.  This is where we add to the destination servers table
            List<TargetSelectorTarget> targets = m_targetSelectorUIBean.getSelectedTargets();
            if (targets == null) {
                if (m_log.isFineEnabled())
                    m_log.fine("targets is null, returning ...");
                ph.setValue(-2L);
                return;
            }
            for (int i = 0; i < targets.size(); i++) {
                // The returned GUID is used directly only in the final branch; DB Machine, Exadata
                // cloud and cluster targets are expanded into their member hosts instead.
                TargetSelectorTarget TargetSelectorTarget1 = targets.get(i);
                String guid = TargetSelectorTarget1.getTargetGUID();
                String targetType = TargetSelectorTarget1.getTargetType();
                String targetName = TargetSelectorTarget1.getTargetName();
                // Both Exadata cloud service types go through the same DB Machine host query,
                // keyed by the target name.
                if("oracle_dbmachine".equals(targetType) || 
                   "oracle_exadata_cloud_service".equals(targetType) || 
                   "oracle_oci_exadata_cloud_service".equals(targetType)) {
                    //Do the same thing as we do with DBmachine for cloud exadata
                    dbmcvo.setNamedWhereClauseParam("db_name", targetName);
                    dbmcvo.executeQuery();
                    while (dbmcvo.hasNext()) {
                        Row row = dbmcvo.next();
                        String dbMcHostGuid = row.getAttribute("TargetGuid").toString();
                        if (!containsD2CDest(dbMcHostGuid)) {
                            // D2C destinations are always created with retain set to true. Entries
                            // expanded from a machine or cluster carry no target name or type.
                            m_d2cDestinations.add(new DestServer(dbMcHostGuid, true));
                            if (m_log.isFineEnabled())
                                m_log.fine("added in Destination: " + dbMcHostGuid);
                        }
                        if (!containsAllServer(dbMcHostGuid)) {
                            AllServer temp = new AllServer(dbMcHostGuid, null, null, null, null, null, null, null, null, null);
                            m_allServers.add(temp);
                            if (m_log.isFineEnabled())
                                m_log.fine("added in allServers: " + dbMcHostGuid);
                        }
                    }
                }
                else if("cluster".equals(targetType)) {
                    hostsInClusterVO.setNamedWhereClauseParam("cluster_name", targetName);
                    hostsInClusterVO.executeQuery();
                    while (hostsInClusterVO.hasNext()) {
                        Row row = hostsInClusterVO.next();
                        String clusterHostGuid = row.getAttribute("TargetGuid").toString();

                        if (!containsD2CDest(clusterHostGuid)) {
                            m_d2cDestinations.add(new DestServer(clusterHostGuid, true));
                            if (m_log.isFineEnabled())
                                m_log.fine("added in Destination: " + clusterHostGuid);
                        }
                        if(!containsAllServer(clusterHostGuid)){
                            AllServer temp = new AllServer(clusterHostGuid, null,null,null,null,null,null,null,null,null);
                            m_allServers.add(temp);
                            if(m_log.isFineEnabled()) m_log.fine("added in allServers: " + clusterHostGuid);
                        }
                    }
                } else {
                    if(!containsD2CDest(guid)){
                        DestServer dt = new DestServer(guid,true);
                        dt.setTargetName(targetName);
                        dt.setTargetType(targetType);
                        m_d2cDestinations.add(dt);
                        if(m_log.isFineEnabled()) m_log.fine("added in Destination: " + guid);
                    }
                    if(!containsAllServer(guid)){
                        AllServer temp = new AllServer(guid, null,null,null,null,null,null,null,null,null);
                        m_allServers.add(temp);
                        if(m_log.isFineEnabled()) m_log.fine("added in allServers: " + guid);
                    }
                }
            }
            refreshD2CTargetsTable(vo1, vo2, "2");
            // Only the table for the active mode is shown and refreshed; the other one keeps its
            // previous visibility.
            if (isD2d_selected()) {
                m_d2dDestinationTable.setVisible(true);
                RequestContext.getCurrentInstance().addPartialTarget(m_d2dDestinationTable);
            } else {
                m_d2sDestinationTable.setVisible(true);
                RequestContext.getCurrentInstance().addPartialTarget(m_d2sDestinationTable);
            }
            ph.setValue(-2L);
            if (m_log.isFineEnabled())
                m_log.fine("Finished refreshing targets table");
        } else if (ph.getValue() == -2L) {
            ph.setCurrentMessage(PlanCreationTrainBean.getMsg("OPERATION_COMPLETED"));
            ph.setValue(0L);
            ph.setStatus(ProgressHandler.Status.COMPLETED);
        }
    }

    public void setDestinationserverstable(RichTable destinationserverstable) {
        this.destinationserverstable = destinationserverstable;
    }

    public RichTable getDestinationserverstable() {
        return destinationserverstable;
    }

    public void setConditionmetric1(RichInputText conditionmetric1) {
        this.conditionmetric1 = conditionmetric1;
    }

    public RichInputText getConditionmetric1() {
        return conditionmetric1;
    }

    public void setConditionmetric2(RichInputText conditionmetric2) {
        this.conditionmetric2 = conditionmetric2;
    }

    public RichInputText getConditionmetric2() {
        return conditionmetric2;
    }

    public void setConditionmetric3(RichInputText conditionmetric3) {
        this.conditionmetric3 = conditionmetric3;
    }

    public RichInputText getConditionmetric3() {
        return conditionmetric3;
    }

    public void setConditionmetric4(RichInputText conditionmetric4) {
        this.conditionmetric4 = conditionmetric4;
    }

    public RichInputText getConditionmetric4() {
        return conditionmetric4;
    }

    public void setConditionmetric5(RichInputText conditionmetric5) {
        this.conditionmetric5 = conditionmetric5;
    }

    public RichInputText getConditionmetric5() {
        return conditionmetric5;
    }

    public void setConditionmetric6(RichInputText conditionmetric6) {
        this.conditionmetric6 = conditionmetric6;
    }

    public RichInputText getConditionmetric6() {
        return conditionmetric6;
    }

    public void setEvaluateButton(RichCommandButton evaluateButton) {
        this.evaluateButton = evaluateButton;
    }

    public RichCommandButton getEvaluateButton() {
        return evaluateButton;
    }

    /**
     * Oracle servers are chosen only when both sbr7 and sbr71 are selected. If sbr7 is not
     * selected, both flags keep their previous values. sbr72 is looked up but never read. The
     * lookups assume the components exist under the emT naming container; if one is missing, this
     * throws NullPointerException.
     */
    public void useoracleservers(ValueChangeEvent valueChangeEvent) {
        FacesContext facesCtx = FacesContext.getCurrentInstance();
        UIViewRoot root = facesCtx.getViewRoot();
        RichSelectBooleanRadio sbr71 = (RichSelectBooleanRadio)root.findComponent("emT:sbr71");
        RichSelectBooleanRadio sbr72 = (RichSelectBooleanRadio)root.findComponent("emT:sbr72");
        RichSelectBooleanRadio sbr7 = (RichSelectBooleanRadio)root.findComponent("emT:sbr7");
        RichPanelGroupLayout pgl7 = (RichPanelGroupLayout)root.findComponent("emT:pgl7");

        if (sbr7.isSelected() && sbr71.isSelected()) {
            m_useGenericServerSelected = false;
            m_useOracleServerSelected = true;
        } else if (sbr7.isSelected()) {
            m_useGenericServerSelected = true;
            m_useOracleServerSelected = false;
        }
        // The panel is re-rendered by partial page rendering, so content that depends on the flags
        // is updated without a full page reload.
        RequestContext.getCurrentInstance().addPartialTarget(pgl7);
    }

  /**
   * Resolves the choice between generic and Oracle servers from the sbr7 radio together with
   * sbr72. When sbr7 is not selected, both flags keep their previous values.
   */
  public void usegenericservers(ValueChangeEvent valueChangeEvent)
  {
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    UIViewRoot root = facesCtx.getViewRoot();

    RichSelectBooleanRadio sbr71 = (RichSelectBooleanRadio) root.findComponent("emT:sbr71");
    RichSelectBooleanRadio sbr72 = (RichSelectBooleanRadio) root.findComponent("emT:sbr72");
    RichSelectBooleanRadio sbr7 = (RichSelectBooleanRadio) root.findComponent("emT:sbr7");

    RichPanelGroupLayout pgl7 = (RichPanelGroupLayout) root.findComponent("emT:pgl7");

    // This test must come before the sbr7-only branch. With the order swapped, a generic choice
    // would be recorded as Oracle.
    if (sbr7.isSelected() && sbr72.isSelected())
    {
      m_useGenericServerSelected = true;
      m_useOracleServerSelected = false;
    }
    else if (sbr7.isSelected())
    {
      m_useGenericServerSelected = false;
      m_useOracleServerSelected = true;
    }

    // Re-renders pgl7 through a partial page update so that panels shown or hidden by these flags
    // follow the new choice.
    RequestContext.getCurrentInstance().addPartialTarget(pgl7);
  }

  /**
   * Keeps the new-servers and existing-servers flags mutually exclusive, driven by the sbr7 radio.
   */
  public void usenewservers(ValueChangeEvent valueChangeEvent)
  {
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    UIViewRoot root = facesCtx.getViewRoot();

    RichSelectBooleanRadio sbr7 = (RichSelectBooleanRadio) root.findComponent("emT:sbr7");
    RichPanelGroupLayout pgl5 = (RichPanelGroupLayout) root.findComponent("emT:pgl5");

    if (sbr7.isSelected())
    {
      this.usenewserversselected = true;
      this.useexistingserversselected = false;
    }
    else
    {
      this.usenewserversselected = false;
      this.useexistingserversselected = true;
    }

    RequestContext.getCurrentInstance().addPartialTarget(pgl5);
  }

  /**
   * Mirror of usenewservers, driven by the sbr8 radio instead. Both handlers refresh the same pgl5
   * panel.
   */
  public void useexistingservers(ValueChangeEvent valueChangeEvent)
  {
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    UIViewRoot root = facesCtx.getViewRoot();

    RichSelectBooleanRadio sbr8 = (RichSelectBooleanRadio) root.findComponent("emT:sbr8");
    RichPanelGroupLayout pgl5 = (RichPanelGroupLayout) root.findComponent("emT:pgl5");

    if (sbr8.isSelected())
    {
      this.usenewserversselected = false;
      this.useexistingserversselected = true;
    }
    else
    {
      this.usenewserversselected = true;
      this.useexistingserversselected = false;
    }

    RequestContext.getCurrentInstance().addPartialTarget(pgl5);
  }

  /* Fields for CPU Speed Rating in SPEC/sec
   * Memory in GB
   * Disk Space in GB 
   * Disk IO in IOXPS
   * Disk IO in MBPS
   * Network IO in MBPS
   */
  public void setSpecrate(RichInputText specrate)
  {
    this.m_specrateRichInput = specrate;
  }

  public RichInputText getSpecrate()
  {
    return m_specrateRichInput;
  }

  public void setMemorygb(RichInputText memorygb)
  {
    this.m_memorygbRichInput = memorygb;
  }

  public RichInputText getMemorygb()
  {
    return m_memorygbRichInput;
  }

  public void setNetworkiombpsec(RichInputText networkiombpsec)
  {
    this.networkiombpsec = networkiombpsec;
  }

  public RichInputText getNetworkiombpsec()
  {
    return networkiombpsec;
  }

  public void setDiskspacegb(RichInputText diskspacegb)
  {
    this.m_diskspacegbRichInput = diskspacegb;
  }

  public RichInputText getDiskspacegb()
  {
    return m_diskspacegbRichInput;
  }

  public void setDiskiombpsec(RichInputText diskiombpsec)
  {
    this.diskiombpsec = diskiombpsec;
  }

  public RichInputText getDiskiombpsec()
  {
    return diskiombpsec;
  }

  public void setDiskiotranspsec(RichInputText diskiotranspsec)
  {
    this.diskiotranspsec = diskiotranspsec;
  }

  public RichInputText getDiskiotranspsec()
  {
    return diskiotranspsec;
  }

  public void setUseoracleserversradiobutton(RichSelectBooleanRadio useoracleserversradiobutton)
  {
    this.useoracleserversradiobutton = useoracleserversradiobutton;
  }

  public RichSelectBooleanRadio getUseoracleserversradiobutton()
  {
    return useoracleserversradiobutton;
  }

  public boolean isOracleServerSelected()
  {
    return m_useOracleServerSelected;
  }

  public void setOracleServerSelected(boolean selected)
  {
    this.m_useOracleServerSelected = selected;
  }

  public boolean isGenericServerSelected()
  {
    return m_useGenericServerSelected;
  }

  public void setGenericServerSelected(boolean selected)
  {
    this.m_useGenericServerSelected = selected;
  }

  public void setUsegenericserversradiobutton(
      RichSelectBooleanRadio usegenericserversradiobutton)
  {
    this.usegenericserversradiobutton = usegenericserversradiobutton;
  }

  public RichSelectBooleanRadio getUsegenericserversradiobutton()
  {
    return usegenericserversradiobutton;
  }

  public void setUsenewserversradiobutton(RichSelectBooleanRadio usenewserversradiobutton)
  {
    this.usenewserversradiobutton = usenewserversradiobutton;
  }

  public RichSelectBooleanRadio getUsenewserversradiobutton()
  {
    return usenewserversradiobutton;
  }

  public void setUseexistingserversradiobutton(
      RichSelectBooleanRadio useexistingserversradiobutton)
  {
    this.useexistingserversradiobutton = useexistingserversradiobutton;
  }

  public RichSelectBooleanRadio getUseexistingserversradiobutton()
  {
    return useexistingserversradiobutton;
  }

  public void setJobdate(RichInputDate jobdate)
  {
    this.jobdate = jobdate;
  }

  public RichInputDate getJobdate()
  {
    return jobdate;
  }

  public void setJob_date(Date job_date)
  {
    this.job_date = job_date;
  }

  public Date getJob_date()
  {
    return job_date;
  }

  /**
   * Shows the user spec-rate column. The column must already be bound to this bean through
   * setUserspecratecolumn.
   */
  public void adduserspecratecolumn(ActionEvent actionEvent)
  {
    userspecratecolumn.setVisible(true);
  }

  public void setUserspecrate(RichInputText userspecrate)
  {
    this.userspecrate = userspecrate;
  }

  public RichInputText getUserspecrate()
  {
    return userspecrate;
  }

  public void setUserspecrate1(RichInputText userspecrate1)
  {
    this.userspecrate1 = userspecrate1;
  }

  public RichInputText getUserspecrate1()
  {
    return userspecrate1;
  }

  public void setUserspecratecolumn(RichColumn userspecratecolumn)
  {
    this.userspecratecolumn = userspecratecolumn;
  }

  public RichColumn getUserspecratecolumn()
  {
    return userspecratecolumn;
  }

  /**
   * These lookups compare by guid only. The first match wins, and a null guid on a stored entry
   * fails the comparison. getDestServer and getAllServer return null when nothing matches.
   */
  public boolean containsDestServer(String guid)
  {
    for (int i = 0; i < destinationServers.size(); ++i)
    {
      if (destinationServers.get(i).getGuid().equals(guid))
        return true;
    }
    return false;
  }

  public boolean containsD2CDest(String guid)
  {
    for (int i = 0; i < m_d2cDestinations.size(); ++i)
    {
      if (m_d2cDestinations.get(i).getGuid().equals(guid))
        return true;
    }
    return false;
  }

  public void removeD2CDest(String guid)
  {
    for (int i = 0; i < m_d2cDestinations.size(); ++i)
    {
      if (m_d2cDestinations.get(i).getGuid().equals(guid))
        m_d2cDestinations.remove(m_d2cDestinations.get(i));
    }

  }

  public boolean containsD2CSource(String guid)
  {
    for (int i = 0; i < m_sourceDbs.size(); ++i)
    {
      if (m_sourceDbs.get(i).getGuid().equals(guid))
        return true;
    }
    return false;
  }

  public void removeD2CSource(String guid)
  {
    for (int i = 0; i < m_sourceDbs.size(); ++i)
    {
      if (m_sourceDbs.get(i).getGuid().equals(guid))
        m_sourceDbs.remove(m_sourceDbs.get(i));
    }

  }

  public void removeDestServer(String guid)
  {
    for (int i = 0; i < destinationServers.size(); ++i)
    {
      if (destinationServers.get(i).getGuid().equals(guid))
        destinationServers.remove(destinationServers.get(i));
    }

  }

  public DestServer getDestServer(String guid)
  {
    for (int i = 0; i < destinationServers.size(); ++i)
    {
      if (destinationServers.get(i).getGuid().equals(guid))
        return destinationServers.get(i);
    }
    return null;
  }

  public boolean containsAllServer(String guid)
  {
    for (int i = 0; i < m_allServers.size(); ++i)
    {
      if (m_allServers.get(i).getGuid().equals(guid))
        return true;
    }
    return false;
  }

  public void removeAllServer(String guid)
  {
    for (int i = 0; i < m_allServers.size(); ++i)
    {
      if (m_allServers.get(i).getGuid().equals(guid))
        m_allServers.remove(m_allServers.get(i));
    }

  }

  public AllServer getAllServer(String guid)
  {
    for (int i = 0; i < m_allServers.size(); ++i)
    {
      if (m_allServers.get(i).getGuid().equals(guid))
        return m_allServers.get(i);
    }
    return null;
  }

  /**
   * One server row with its measured capacity figures, each paired with a "_value" counterpart.
   * The two user-spec markers are kept as strings.
   */
  public class AllServer
  {
    private String guid;
    private Double spec_rate;
    private String is_user_spec;
    private String is_project_user_spec;
    private Double disk_io_cps;
    private Double disk_io_mbps;
    private Double network_io_mbps;
    private Double disk_io_cps_value;
    private Double disk_io_mbps_value;
    private Double network_io_mbps_value;

    public AllServer(String guid, Double spec_rate, String is_user_spec,
        String is_project_user_spec, Double disk_io_cps, Double disk_io_mbps,
        Double network_io_mbps, Double disk_io_cps_value, Double disk_io_mbps_value,
        Double network_io_mbps_value)
    {
      this.guid = guid;
      this.spec_rate = spec_rate;
      this.is_user_spec = is_user_spec;
      this.is_project_user_spec = is_project_user_spec;
      this.disk_io_cps = disk_io_cps;
      this.disk_io_mbps = disk_io_mbps;
      this.network_io_mbps = network_io_mbps;
      this.disk_io_cps_value = disk_io_cps_value;
      this.disk_io_mbps_value = disk_io_mbps_value;
      this.network_io_mbps_value = network_io_mbps_value;
    }

    public void setGuid(String guid)
    {
      this.guid = guid;
    }

    public String getGuid()
    {
      return guid;
    }

    public void setSpec_rate(Double spec_rate)
    {
      this.spec_rate = spec_rate;
    }

    public Double getSpec_rate()
    {
      return spec_rate;
    }

    public void setIs_user_spec(String is_user_spec)
    {
      this.is_user_spec = is_user_spec;
    }

    public String getIs_user_spec()
    {
      return is_user_spec;
    }

    public void setDisk_io_cps(Double disk_io_cps)
    {
      this.disk_io_cps = disk_io_cps;
    }

    public Double getDisk_io_cps()
    {
      return disk_io_cps;
    }

    public void setDisk_io_mbps(Double disk_io_mbps)
    {
      this.disk_io_mbps = disk_io_mbps;
    }

    public Double getDisk_io_mbps()
    {
      return disk_io_mbps;
    }

    public void setNetwork_io_mbps(Double network_io_mbps)
    {
      this.network_io_mbps = network_io_mbps;
    }

    public Double getNetwork_io_mbps()
    {
      return network_io_mbps;
    }

    public void setDisk_io_cps_value(Double disk_io_cps_value)
    {
      this.disk_io_cps_value = disk_io_cps_value;
    }

    public Double getDisk_io_cps_value()
    {
      return disk_io_cps_value;
    }

    public void setDisk_io_mbps_value(Double disk_io_mbps_value)
    {
      this.disk_io_mbps_value = disk_io_mbps_value;
    }

    public Double getDisk_io_mbps_value()
    {
      return disk_io_mbps_value;
    }

    public void setNetwork_io_mbps_value(Double network_io_mbps_value)
    {
      this.network_io_mbps_value = network_io_mbps_value;
    }

    public Double getNetwork_io_mbps_value()
    {
      return network_io_mbps_value;
    }

    public void setIs_project_user_spec(String is_project_user_spec)
    {
      this.is_project_user_spec = is_project_user_spec;
    }

    public String getIs_project_user_spec()
    {
      return is_project_user_spec;
    }

  }

  /**
   * Looks up a message in the CatCpaUiMsg bundle in the client's locale. It needs a current faces
   * request, and it throws MissingResourceException when the key is absent.
   */
  public static String getMsg(String key)
  {
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = ((HttpServletRequest) context.getExternalContext()
        .getRequest());
    Locale locale = NLSUtil.getClientLocale(request);
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.cat.cpa.view.CatCpaUiMsg",
        locale);
    return rb.getString(key);
  }

  /**
   * Passing null replacements leaves the pattern unfilled, but MessageFormat quoting rules still
   * apply to the text.
   */
  public static String getFormattedMsg(String key, Object[] replacements)
  {
    String msg = getMsg(key);
    return MessageFormat.format(msg, replacements);
  }

  private void setTemplateType()
  {
    // Cleared first so a type left over from an earlier choice never survives a change of
    // scenario.
    m_template_type = null;

    // "Exadata" is chosen in only two cases: a pre-configured plan combined with either Oracle
    // servers under p2c or new Exadata under d2d and d2c, or d2s and d2c with a new d2d database
    // or d2s machine. In every other case the type stays null.
    if ((preconfiguredPlanSelected()
        && ((isP2c_selected() && m_useOracleServerSelected) || (isD2d_selected()
            && isD2c_selected() && isOnNewExadataselected())))
        || (isD2s_selected() && isD2c_selected() && isUseNewD2dDatabaseOrNewD2sDbMcSelected()))
    {
      m_template_type = "Exadata";
      if (m_log.isFineEnabled())
        m_log.fine("m_template_type for pre-configured scenarios: " + m_template_type);
    }
  }

  /**
   * Returns every choice on the pre-configured plan popup to its default. The two server-kind
   * flags always end up opposite to each other, and new servers are chosen over existing ones.
   */
  private void resetPreconfigSelection(boolean useOracleServer)
  {
    m_useOracleServerSelected = useOracleServer;
    m_useGenericServerSelected = !useOracleServer;

    usenewserversselected = true;
    useexistingserversselected = false;

    m_resetPreconfigPopup = true;
    m_showPreconfigTemplate = false;
    noPreconfigSelected = true;
    usePreconfigSelected = false;
    conservative = "true";
    medium = "true";
    aggressive = "true";
    // All three plans are listed as selected, matching the three flags set to "true" just above.
    // Each name passes through MessageFormat with no arguments, so a quote character in a bundle
    // text is treated as MessageFormat syntax.
    String selectedplans = getFormattedMsg("CONSERVATIVE", null) + ","
        + getFormattedMsg("MEDIUM", null) + ","
        + getFormattedMsg("AGGRESSIVE", null);
    Object replacement[] =
    { selectedplans };
    selectedpreconfigplanstext = getFormattedMsg(
        "DESTINATION_CANDIDATES_FOR_THE_SELECTED_PLANS", replacement);
  }

  /**
   * Reaches the ProjectCreationAMDataControl module through ConsoleViewBean. The cast fails if
   * that data control is bound to another module type.
   */
  public static ProjectCreationAMImpl getProjectCreationAM()
  {
    return (ProjectCreationAMImpl) ConsoleViewBean
        .getAppModuleImpl("ProjectCreationAMDataControl");

  }

  /**
   * Looks the view object up by its instance name in the application module, with no page binding
   * involved. This works even when the current page has no iterator for it.
   */
  public static EMViewObjectImpl getVOImpl2(String viewObj)
  {
    ApplicationModule am = getProjectCreationAM();
    EMViewObjectImpl vo = (EMViewObjectImpl) am.findViewObject(viewObj);
    return vo;
  }

  /**
   * Resolves through an iterator binding of the current page. The iterator name must exist in that
   * page's bindings, or dci is null.
   */
  private static EMViewObjectImpl getVOImpl(String iter)
  {
    DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent()
        .getCurrentBindingsEntry();
    DCIteratorBinding dci = bindings.findIteratorBinding(iter);
    EMViewObjectImpl vo = (EMViewObjectImpl) dci.getViewObject();
    return vo;
  }

  private EMViewObjectImpl getOSHardwareSummaryVO()
  {
    return getVOImpl("OSHardwareSummary1Iterator");
  }

  private EMViewObjectImpl getOSHardwareSummaryForDestinationServerPoolVO()
  {
    return getVOImpl("OSHardwareSummaryForDestinationServerPool2Iterator");
  }

  private EMViewObjectImpl getOSHardwareSummaryForDestinationDBMachineVO()
  {
    return getVOImpl("OSHardwareSummaryForDestinationDBMachine1Iterator");
  }

  private EMViewObjectImpl getRacDbInstancesVO()
  {
    return getVOImpl("RacDbInstances1Iterator");
  }

  private EMViewObjectImpl getOSHardwareSummaryForDestinationExalogicVO()
  {
    return getVOImpl2("OSHardwareSummaryForDestinationExalogic1");
  }

  private boolean changeQuery(EMViewObjectImpl vo)
  {
    boolean isChangeQuery = false;

    // The query is rewritten at most once. Its "(sysdate - 7)" window marks an earlier rewrite, so
    // a second call returns false and changes nothing. The query must be non-null before this
    // runs.
    if (this.query.indexOf("(sysdate - 7)") >= 0)
    {
      // if having changed , no need it do it again
      return isChangeQuery;
    }

    // This walk moves the view object's current row. Afterwards it sits on the first row with a
    // missing value, or past the last row.
    for (Row row = vo.first(); row != null; row = vo.next())
    {
      // A single row missing any one of these five attributes is enough to switch the whole query
      // to raw values.
      if (row.getAttribute("Cpuutil") == null || row.getAttribute("Memutil") == null
          || row.getAttribute("Diskutil") == null
          || row.getAttribute("Diskiocpsvalue") == null
          || row.getAttribute("Networkiombpsvalue") == null)
      {
        isChangeQuery = true;
        break;
      }
    }

    if (m_log.isFineEnabled())
      m_log.fine("isChangeQuery: " + isChangeQuery);

    // Each rewrite is a plain text substitution. For example, "max_value from
    // gc_metric_values_daily where ... > (sysdate - 30)" becomes "value from gc_metric_values
    // where ... > (sysdate - 7)". The daily table name is replaced before anything else, so the
    // shorter name is never touched by a later step.
    if (isChangeQuery)
    {
      // missing daily metrics: query the raw metric values over the last 7 days instead
      query = query.replaceAll("gc_metric_values_daily", "gc_metric_values");
      query = query.replaceAll("avg_value", "value");
      query = query.replaceAll("max_value", "value");
      // replaceAll takes a regular expression, so the parentheses are escaped to match them
      // literally.
      query = query.replaceAll("\\(sysdate - 30\\)", "(sysdate - 7)");
    }

    return isChangeQuery;
  }

  /**
   * Changes the destination query to raw metric data if collected data metrics are not present.
   *
   * @param vo the destination view object
   * @return true if the destination query was changed
   */
  private boolean changeDestQuery(EMViewObjectImpl vo)
  {
    boolean isChangeQuery = false;

    /*
     * If we have already performed the replacement, we don't need to do again.
     */
    if (query_dest.indexOf("(sysdate - 7)") >= 0)
    {
      return isChangeQuery;
    }
    
    // A single row missing any of the CPU, memory or disk utilization values is enough to switch
    // the whole query.
    for (Row row = vo.first();  row != null; row = vo.next())
    {
      if ((row.getAttribute("Cpuutil") == null) || (row.getAttribute("Memutil") == null) || (row.getAttribute("Diskutil") == null ))
      {
        isChangeQuery = true;
        break;
      }
    }
    
    if (m_log.isFineEnabled()) 
      m_log.fine("isChangeDestQuery: " + isChangeQuery);
    
    if (isChangeQuery)
    {
        // Switches the destination query from daily rollups to raw metric values and narrows the
        // window from 30 to 7 days. The four replacements belong together: gc_metric_values has a
        // plain value column instead of avg_value and max_value.
        query_dest = query_dest.replaceAll("gc_metric_values_daily","gc_metric_values");
        query_dest = query_dest.replaceAll("avg_value", "value");
        query_dest = query_dest.replaceAll("max_value", "value");
        query_dest = query_dest.replaceAll("\\(sysdate - 30\\)", "(sysdate - 7)");
    }

    return isChangeQuery;
 }

  /**
   * Returns " = " if the value is numeric, otherwise a single blank.
   */
  private static String comparisonSign(Object str)
  {
      String sign = " ";
      
      try
      {
        // Throws ClassCastException, not NumberFormatException, when the argument is not a String.
        // Only the NumberFormatException case returns a single blank, so non-String input
        // propagates out of this method. A null argument is passed to Double.valueOf and surfaces
        // as an exception rather than a blank.
        Double.valueOf((String)str);
        sign = " = ";
      }
      catch (NumberFormatException e)
      {
        sign = " ";
      }
      
      return sign;
  }

  public String getAddServerInstruction() {
    Object [] replacement = {getFormattedMsg("SOURCE_SERVERS_INSTRUCT_TWO", null), getFormattedMsg("SOURCE_SERVERS_INSTRUCT_THREE", null)};
    String msg = getFormattedMsg("SOURCE_SERVERS_INSTRUCT_P2V",replacement);
   if(consolidation_type.equals("P2P")){
     replacement = new Object[]{getFormattedMsg("SOURCE_SERVERS_INSTRUCT_FOUR", null), getFormattedMsg("SOURCE_SERVERS_INSTRUCT_THREE", null)};
     msg = getFormattedMsg("SOURCE_SERVERS_INSTRUCT_P2P", replacement);
    }
    return msg;

  }

  
  @Override
  public String doNext()
  {
        int step=0;
        if(getCurrentStep() == 1)
        {
          // count is never reset, so setDefaultAttributes runs only on the first Next from step 1
          // during this bean's lifetime.
          count++;
          step = 1;
          if(count==1)
          {
            setDefaultAttributes();
            initializeBenchmarkVO();
            
          }
          // Runs on every Next from step 1, including the first, so the benchmark view object is
          // initialized twice on the first pass.
          initializeBenchmarkVO();
          /*
           * Check the license status for database consolidation only.
           */
          if (isD2s_selected() || isD2d_selected())
            if (!checkEMLicensedDBTargetsCount())
            {
              return null;
            }
          
        }
        else if (getCurrentStep() == 2)
        { //source servers selection
          step = 2;
          if (!(validSourceCandidates()))
            return null;
        }
        else if (getCurrentStep() == 3)
        {   //destination servers selection
           step = 3;
           if(!(validDestinationCandidates()))
             return null;
        }
        else if (getCurrentStep() == 4)
        {
          step = 4;
        }
        else if (getCurrentStep() == 5)
        {
          step = 5;
          setProjectDetails();
          setpreconfigplansinfo();
        }
        else if (getCurrentStep() == 6)
        {
          step = 6;
        }
     // Every step that passes its checks falls through to the default navigation. Steps 4 and 6
     // only record the step number, which nothing reads afterwards.
     return super.doNext();
   
  }


  private boolean validSourceCandidates()
  {
    
    /* 
     * If there are no servers or databases then give an error message
     * saying there needs to be at least one added
     */
    
    if (((isP2c_selected() && sourceServers.isEmpty()) ||
        (isD2c_selected() && m_sourceDbs.isEmpty())))
    {
         AdfUtil.showMessageDialog (AdfUtil.MESSAGE_TYPE.ERROR, getMsg("ADD_SOURCE_ERROR"), null);
         return false;
    }
    
    if (!validConfigDataDatabases())
      return false;
    
    if (isD2d_selected())
      if (!checkEMLicensedDBTargetsCount())
        return false;
    
    
    return true;
  }

  private boolean validDestinationCandidates()
  {
    if (!validConfigDataServers())
      return false;
      
    if (isD2c_selected())
      if (!validConfigDataDatabases())
        return false;
        
    if (isD2d_selected())
      if (!checkEMLicensedDBTargetsCount())
        return false;
    
    return true;
  }
  
  private boolean validConfigDataServers()
  {
    // Joins the names with ", ". For example, the list [a, b, c] becomes "a, b, c", with no
    // trailing separator.
    if (!m_missingConfigServers.isEmpty()) {
      String server_names = "";
      for (int i = 0; i < m_missingConfigServers.size(); i++) {
          server_names += m_missingConfigServers.get(i);
          if (i < m_missingConfigServers.size()-1)
              server_names += ", ";
      }
    
      Object[] replacement = {server_names};
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, getFormattedMsg("SERVERS_MISSING_CONFIG_DATA", replacement), null);
      return false;
    }
    return true;
  }
  
  private boolean validConfigDataDatabases()
  {
    // Same joining as for servers. The local variable is named server_names, but it holds database
    // names here.
    if (!m_missingConfigDatabases.isEmpty()) {
      String server_names = "";
      for (int i = 0; i < m_missingConfigDatabases.size(); i++) {
          server_names += m_missingConfigDatabases.get(i);
          if (i < m_missingConfigDatabases.size()-1)
              server_names += ", ";
      }
    
      Object[] replacement = {server_names};
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, getFormattedMsg("DATABASES_MISSING_CONFIG_DATA", replacement), null);
      return false;
    }
    return true;
  }

  /**
   * Returns true only when the count query reports at least one database or RAC target with the
   * db_diag pack. Otherwise it queues an error message on the faces context and returns false. A
   * query failure is logged and reported with a separate message, and it also returns false.
   */
  private boolean checkEMLicensedDBTargetsCount()
  {
    PreparedStatement totalLicensedTargetSql = null;   
    ResultSet resultSet = null;
    Connection conn = null;
    FacesMessage msg = null;
    try
    {
      conn = EMSecurityContext.getConnection();
      totalLicensedTargetSql = conn.prepareStatement(LICENSED_TARGET_COUNT_SQL_STRING);
      resultSet = totalLicensedTargetSql.executeQuery();
      // The row from next() is not checked. A count(*) query without GROUP BY always returns
      // exactly one row, so the count is always present.
      resultSet.next();
      int targetCount = resultSet.getInt(LICENSED_TARGET_COUNT_COLUMN_NAME);
      if (targetCount > 0) return true;
      msg = new FacesMessage(getFormattedMsg(NO_TARGET_WITH_DIAG_LICENSE_ERROR,null));
      msg.setSeverity(FacesMessage.SEVERITY_ERROR);
    }
    catch (Exception e)
    {
      m_log.log(Level.SEVERE , "Error while trying to check licensed target count", e);
      msg = new FacesMessage(getFormattedMsg(TARGET_LICENSE_CHECK_UNKNOWN_ERROR,null));
        msg.setSeverity(FacesMessage.SEVERITY_ERROR);
    }
    finally
    {
      // Closes the statement and the result set. The connection is not closed here.
      JDBCUtil.close(totalLicensedTargetSql, resultSet);
    }
    FacesContext fc = FacesContext.getCurrentInstance();
    fc.addMessage(null, msg);
    return false;
}
 
  public void setProjectDetails(){
    DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding iterBind = (DCIteratorBinding)bindings.get("ProjectCreationIterator");
    ProjectVORowImpl vr = (ProjectVORowImpl)iterBind.getCurrentRow();
    if(vr != null){
      project_name = vr.getProjectName();
      project_description = vr.getDescription();
      // Assumes that every current project row has a project id. A row without one throws
      // NullPointerException at this line.
      project_id = vr.getProjectId().toString();
      if (vr.getMinDataCollectionDays() != null)  
      {         
        dataCollectionMinDays =  vr.getMinDataCollectionDays().toString();
      }
      if (vr.getMaxDataCollectionDays() != null)
      {
        dataCollectionMaxDays = vr.getMaxDataCollectionDays().toString();
        
      }
      if (vr.getDataCollectionStartDate() != null)
      {
        dataCollectionStartDate = vr.getDataCollectionStartDate().toString();
      }
      oracle.jbo.domain.Number continueCollectionFlag = vr.getContinuingCollectionFlag();
      // Only a flag of exactly 1 turns continued collection on. A null flag or any other value
      // turns it off.
      continueDataCollectionFlag = (continueCollectionFlag != null) && (continueCollectionFlag.intValue() == 1);
     
     
    }
  }
   
  public void setCreateDefault(){
    if(m_log.isFinerEnabled())  m_log.entering(ProjectCreationTrainBean.class.getName(),"setCreateDefault", new Object[0]);
      first = true;
      first_destination = true;
      first_treedestination = true;
      firsttime = true;
        // Resets the per-wizard first-time flags and the current date so that a new project starts
        // from a clean state.
        currentDate = new Date((DATE)Date.getCurrentDate());
        
      String selectedplans = getFormattedMsg("CONSERVATIVE", null) + "," + getFormattedMsg("MEDIUM", null) + "," + getFormattedMsg("AGGRESSIVE", null);
      Object[] replacement = {selectedplans};
      
      selectedpreconfigplanstext = getFormattedMsg("DESTINATION_CANDIDATES_FOR_THE_SELECTED_PLANS",replacement);
      if (m_log.isFineEnabled())
        m_log.fine("preconfigured plans query executed ");
      PreparedStatement ps = null;   
      ResultSet rs = null;
      try
      {

        Connection conn = EMSecurityContext.getConnection();
        if(conn == null) throw new SQLException("Connection passed is null.");
        ps = conn.prepareStatement("select Destination_type from GC_CURRENT_DEPLOYED_PLUGIN where plugin_id='oracle.sysman.vt' and destination_type='Repository'");
        rs = ps.executeQuery();
        // A deployed row for the vt plugin on the repository counts as VT being installed. The
        // server consolidation mode then defaults to P2V when VT is present and to P2P when it is
        // not.
        if ( rs.next() )
        {
          vt_installed = true;
          if (isP2c_selected())
            setP2v_selected(true);
        }
        else 
        {
          vt_installed = false;
          if (isP2c_selected())
            setP2p_selected(true);
        }
        // For database consolidation, the D2S mode is always selected by default.
        if (isD2c_selected())
          setD2s_selected(true);
        rs.close();
     }   
     catch (Exception e)
     {
       // Any failure here, including a null connection, is rethrown as EMSystemException with only
       // the original exception's message text.
       final LocalizedMessage lm = new LocalizedMessage(e.getMessage());
       throw new EMSystemException (MessageType.ERROR, lm, null);
     }
     finally
     {
       JDBCUtil.close(ps);
     }


     if (m_log.isFineEnabled())
       m_log.fine("VT installed: " + vt_installed);
    }


                                                  
  public void setDefaultAttributes()
  {
    PreparedStatement ps = null;   
    ResultSet rs = null;

    DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    /* Fill the preconfigured plan names and descriptions from their NLS values. */
    DCIteratorBinding dciplans = bindings.findIteratorBinding("PreConfiguredPlans1Iterator");
    EMViewObjectImpl vo_pc = (EMViewObjectImpl)dciplans.getViewObject();
    vo_pc.executeQuery();
    
    // Copies the localized name and description over the base columns of each preconfigured plan
    // row, so the UI shows translated text.
    for(Row row_pc = null ;vo_pc.hasNext();)
    {
        row_pc = (Row)vo_pc.next();
        row_pc.setAttribute("PlanName", row_pc.getAttribute("PlanNameNls"));
        row_pc.setAttribute("Description", row_pc.getAttribute("DescriptionNls"));
    }
    if (m_log.isFineEnabled())
      m_log.fine("preconfigured plans query executed ");
    
    //Get Latest OS Hardware Summary Info
    DCIteratorBinding dci = bindings.findIteratorBinding("OSHardwareSummary1Iterator");
    EMViewObjectImpl vo = (EMViewObjectImpl)dci.getViewObject();
    // Captures the base queries before they are modified. Later steps change these saved strings,
    // and vo.setQuery applies the VT prepend immediately below.
    query =vo.getQuery();
    // An empty GUID list, followed by clearing the results, keeps each table empty until sources
    // are chosen.
    vo.setNamedWhereClauseParam("p_guid_list", "");
    clearResults(vo);
    EMViewObjectImpl vo01 = (EMViewObjectImpl)dci.getViewObject();
    vo01.setNamedWhereClauseParam("p_guid_list", "");
    clearResults(vo01);

    DCIteratorBinding dc1i = bindings.findIteratorBinding("SourceDBTable2Iterator");
    EMViewObjectImpl vo1 = (EMViewObjectImpl)dc1i.getViewObject();
    m_dbquery =vo1.getQuery();

    vo1.setNamedWhereClauseParam("p_guid_list", "");
    clearResults(vo1);

    DCIteratorBinding dc12 = bindings.findIteratorBinding(getD2cDestinationIteratorName());
    EMViewObjectImpl vo2 = (EMViewObjectImpl)dc12.getViewObject();
    query_dest = vo2.getQuery();
    vo2.setNamedWhereClauseParam("p_guid_list", "");
    clearResults(vo2);


    // Uses the non-short-circuit &, so isP2c_selected() is evaluated even when vt_installed is
    // false. The boolean result is the same as with &&.
    if(vt_installed & isP2c_selected())
    {
      // Prepend the VT server query to the default query
      String old_replacement = " SELECT g.target_guid,    MAX(g.target_name) ServerName ,    ROUND(emct_target.get_spec_rate(g.target_guid, :p_benchmark),2) CPUSPECRate,    MAX(DECODE(b.item_id,8044,b.value,NULL)) cpuuserspecrate,    MAX(ROUND((c.MEMORY_MB/1024),2)) MemoryGB,    MAX(c.LOCAL_DISK_GB) DiskStorageGB,    TO_NUMBER(MAX(DECODE(a.metric_column_name,'cpuutil',a.metric,NULL))) cpuutil,    TO_NUMBER(MAX(DECODE(a.metric_column_name,'memutil',a.metric,NULL))) memutil,    TO_NUMBER(MAX(DECODE(a.metric_column_name,'total_used',a.metric,NULL))) diskutil,    MAX(d.manufacturer) CpuVendor,    MAX(d.model_name) CpuName,    MAX(c.processor_speed) FreqInMhz,    MAX(DECODE(b.item_id,8066,b.value,NULL)) userdiskiocps," +
      "    MAX(DECODE(b.item_id,8065,b.value,NULL)) userdiskiombps,    MAX(DECODE(b.item_id,8064,b.value,NULL)) usernetworkiombps," +
      "    NULL AS diskiocpsvalue,    NULL AS diskiocpsmaxvalue," +
      "    NULL AS diskiombpsvalue," +
      
      "    TO_NUMBER(MAX(DECODE(a.metric_column_name,'total_throughput',round((a.metric/1024),2),NULL))) networkiombpsvalue," +
      "    TO_NUMBER(MAX(DECODE(a.metric_column_name,'total_throughput',round((a.max_metric/1024),2),NULL))) networkiombpsmaxvalue," +
      "    MAX(g.target_type) Type," +
      "    '' os_summary" +
      "  FROM" +
      "    (SELECT entity_guid," +
      "      metric_column_name," +
      "      ROUND(AVG(avg_value),2) AS metric," +
      "      ROUND(MAX(max_value),2) AS max_metric" +
      "    FROM gc_metric_values_daily" +
      "    WHERE entity_type           ='oracle_vm_server'" +
      "      AND (entity_guid in (null) and 1=0)" +
      "      AND metric_group_name in ('OVMServer_Load', 'OVMServer_Filesystems_Summary', 'OVMServer_NetworkActivity_Summary')" +
      "       AND metric_column_name in ('cpuutil','memutil', 'total_used', 'total_throughput')" +
      "       AND collection_time > (sysdate - 30)" +
      "     GROUP BY entity_guid, metric_column_name" +
      "    ) a," +
      "    emct$latest_user_attrs b," +
      "    GP_vt_vs_hw_cfg c ," +
      "    GP_vt_vs_processors d," +
      "    gc$target g" +
      "  WHERE a.entity_guid(+)       =g.target_guid" +
      "  AND b.original_target_guid(+)=g.target_guid" +
      "  AND c.target_guid(+)         =g.target_guid" +
      "  AND d.target_guid(+)         =g.target_guid" +
      "  AND g.target_type            ='oracle_vm_server'" +
      "  AND (g.target_guid in (null) and 1=0)" +
      "  GROUP BY g.target_guid  UNION \n";
      // The prepended VT server query ends in UNION, so its column list and order must match the
      // base query column for column. Its "in (null) and 1=0" conditions keep it returning no rows
      // until the GUID list is substituted.
      query = old_replacement.concat(query);
      vo.setQuery(query);


    }
    else if(isP2c_selected())
    {
      consolidation_type = "P2P";
    }
    if (m_log.isFineEnabled())
      m_log.fine("Check if daily data is available");
    try
    {

      Connection conn = EMSecurityContext.getConnection();
      if(conn == null) throw new SQLException("Connection passed is null.");
      // Probes for at least one daily host load row from the last 30 days. The "rownum <= 1"
      // condition stops the scan at the first match.
      ps = conn.prepareStatement("" +
        "\nSELECT entity_guid, metric_column_name, avg_value" +
        "\n    FROM gc_metric_values_daily" +
        "\n    WHERE entity_type = 'host'" +
        "\n      AND metric_group_name = 'Load'" +
        "\n      AND metric_column_name in ('cpuUtil','memUsedPct')" +
        "\n      AND collection_time > (sysdate - 30)" +
        "\n      AND rownum <= 1 " +
        "\n");
      rs = ps.executeQuery();
      if ( rs.next() )
      {
        if (m_log.isFineEnabled())
          m_log.fine("Daily data is available");
      }
      else 
      {
        if (m_log.isFineEnabled())
          m_log.fine("Daily data is not available- use raw data instead");
        
              // Changes only the saved query string. The view object keeps the query that was set
              // on it earlier, and in the non-VT case the saved string is never passed back to the
              // view object here.
              query = query.replaceAll("gc_metric_values_daily","gc_metric_values");
              query = query.replaceAll("avg_value","value");
              query = query.replaceAll("max_value","value");
              query = query.replaceAll("\\(sysdate - 30\\)", "(sysdate - 7)");
      }
      
      rs.close();
    }   
    catch (Exception e)
    {
      final LocalizedMessage lm = new LocalizedMessage(e.getMessage());
      throw new EMSystemException (MessageType.ERROR, lm, null);
    }
    finally
    {
      JDBCUtil.close(ps);
    }    



    DCIteratorBinding dcilov = bindings.findIteratorBinding("MyParamLov1Iterator");
    EMViewObjectImpl volov = (EMViewObjectImpl)dcilov.getViewObject();
    volov.executeQuery();          
    int osCount=0;
    Row row;
    p2vossel.clear();
    // osCount counts every row, including null rows and rows with a null Name. As a result,
    // initialOs can have more entries than p2vossel.
    while (volov.hasNext())
    {
      row = (Row)volov.next();
      osCount++;
      if (row != null)
      {
        Object p2vosselName = row.getAttribute("Name");
        if (p2vosselName != null)
          p2vossel.add(p2vosselName.toString());
      }
    }

    // Selects every OS by index. For example, 3 LOV rows give initialOs = {0, 1, 2}.
    Integer [] i = new Integer[osCount];
    for(int j =0;j<osCount;j++)
    {
      i[j]=j;
    }
    
    initialOs = i;


    osCount = 0;
    DCIteratorBinding dciOs = bindings.findIteratorBinding("MGMTdollarOS_SUMMARYNAME2Iterator");
    EMViewObjectImpl voOs = (EMViewObjectImpl)dciOs.getViewObject();
    voOs.executeQuery();          
    
    p2possel.clear();
    while (voOs.hasNext())
    {
      row = (Row)voOs.next();
      osCount++;
      Object p2posselName = row.getAttribute("Name");
      if (p2posselName != null)
        p2possel.add(p2posselName.toString());
    }

    // Selects every P2P OS by index in the same way as initialOs. For example, 4 rows give {0, 1,
    // 2, 3}.
    p2pOsValues = new Integer[osCount];
    for(int j =0;j<osCount;j++)
    {
      p2pOsValues[j]=j;
    }



    baseversionsel = "";
      DCIteratorBinding dciosdb = bindings.findIteratorBinding("OSSummaryNameDb1Iterator");
      EMViewObjectImpl voOsdb = (EMViewObjectImpl)dciosdb.getViewObject();
      voOsdb.executeQuery();          

      DCIteratorBinding dccltrtype = bindings.findIteratorBinding("OSSummaryClusteringType1Iterator");
      EMViewObjectImpl vocltrtype = (EMViewObjectImpl)dccltrtype.getViewObject();
      vocltrtype.executeQuery();          

    
      
    if (m_log.isFineEnabled())
      m_log.fine("Os selections cleared");

    specAck = SPECUtility.getSpec_ack();
    spec_metric = SPECUtility.getSpec_metric();
    // Each wizard run starts with a new default schedule.
    m_schedule = new Schedule();
    if(m_log.isFinerEnabled())  m_log.exiting(ProjectCreationTrainBean.class.getName(),"ProjectCreationTrainBean");
}
 //old benchmark index, used to track the old value in case the user is not ok with a benchmark
  

  /**
   * Sets the benchmark filter on the benchmark list view object and re-executes its query.
   */
  public void initializeBenchmarkVO()
  {
    DCBindingContainer dc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding iter = dc.findIteratorBinding("BenchmarkList1Iterator");
    ViewObject vo = iter.getViewObject();
    if (isD2c_selected())
    {
        // D2C projects hide the spec_jbb_metric_name benchmark; every other type passes "1" as the
        // parameter value.
        vo.setNamedWhereClauseParam("SKIP_BENCHMARK", "spec_jbb_metric_name");
    }
    else
    {
        vo.setNamedWhereClauseParam("SKIP_BENCHMARK", "1");
    }
    vo.executeQuery();
    
  }

  public void setEnableRemoveTarget(boolean m_enableRemoveTarget)
  {
    this.m_enableRemoveTarget = m_enableRemoveTarget;
  }

  public boolean isEnableRemoveTarget()
  {
    return m_enableRemoveTarget;
  }

  
  public void setRecommendedP2PDestination(RichSelectOneChoice recommendedP2PDestination)
  {
    this.recommendedP2PDestination = recommendedP2PDestination;
  }

  public RichSelectOneChoice getRecommendedP2PDestination()
  {
    return recommendedP2PDestination;
  }

  public void recommendedP2PDestselected(ValueChangeEvent valueChangeEvent)
  {
    // The value is read from the bound component, not from the event; a null value keeps the
    // earlier choice, which starts as "exadata".
    Object recomP2PDest = recommendedP2PDestination.getValue();
    if (recomP2PDest != null)
    {
      m_recommendedP2PDestinationsel = recomP2PDest.toString();
    }

    FacesContext facesCtx = FacesContext.getCurrentInstance();
    UIViewRoot root = facesCtx.getViewRoot();
    // The table is found by its full client id, so renaming the page containers breaks this
    // lookup.
    RichTable t1 = (RichTable)root.findComponent("emT:pc1:t1");
    RequestContext.getCurrentInstance().addPartialTarget(t1);
  }

  public void setRecommendedP2PEngSys(String recommendedP2PEngSys)
  {
    this.recommendedP2PEngSys = recommendedP2PEngSys;
  }

  public void setProjectBenchmark(RichSelectOneChoice projectBenchmark)
  {
    this.projectBenchmark = projectBenchmark;
  }

  public RichSelectOneChoice getProjectBenchmark()
  {
    return projectBenchmark;
  }

  public String getRecommendedP2PEngSys()
  {
    return recommendedP2PEngSys;
  }

  /**
   * Benchmark was selected, now display a popup if it has restrictions. The selected benchmark
   * is remembered and, when it changed, the targets tables are refreshed.
   */
  public void projectBenchmarkSelected(ValueChangeEvent valueChangeEvent)
  {
    String val = null;
    String oldVal = null;
    if (valueChangeEvent == null)
    {
      // No event: take the value currently held by the choice
      if (projectBenchmark != null)
      {
        Object choice = projectBenchmark.getValue();
        if (choice != null)
        {
          val = choice.toString();
        }
      }
    }
    else
    {
      val = valueChangeEvent.getNewValue().toString();
      // Both the old and new values must be non-null, or toString throws; the old value is parsed
      // later only when the new benchmark has a restriction.
      oldVal = valueChangeEvent.getOldValue().toString();
    }

    // An empty string is treated like no selection, so nothing is refreshed and the stored
    // benchmark stays as it was.
    if (val != null && !val.equals(""))
    {
      // The choice value is the row index of the benchmark inside the filtered list, not a
      // benchmark name; it must parse as an integer or a NumberFormatException is thrown.
      Integer bmIdx = new Integer(val);

      DCBindingContainer dc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
      DCIteratorBinding iter = dc.findIteratorBinding("BenchmarkList1Iterator1");
      ViewObject vo = iter.getViewObject();
      // The filter has to match the one used when the list was shown, otherwise the same index can
      // point to a different row; D2C hides the spec_jbb_metric_name benchmark, other types pass
      // "1".
      if (isD2c_selected())
      {
        vo.setNamedWhereClauseParam("SKIP_BENCHMARK", "spec_jbb_metric_name");
      }
      else
      {
        vo.setNamedWhereClauseParam("SKIP_BENCHMARK", "1");
      }
      // The current row is moved to the index, and everything after this reads that row.
      vo.setCurrentRowAtRangeIndex(bmIdx);
      Row row = vo.getCurrentRow();

      // The popup only appears for a real user change; a call with a null event just syncs the
      // stored benchmark with the choice and never touches the tables.
      if (valueChangeEvent != null)
      {
        Object att = row.getAttribute("Restriction");
        if (att != null)
        {
          // We have a benchmark with restriction
          String selectedBenchmark = row.getAttribute("Benchmark").toString();
          String benchmarkRestriction = "";
          String displayName = row.getAttribute("DisplayName").toString();
          if (selectedBenchmark.equals("spec_jbb_metric_name"))
          {
              Object [] repName = {displayName};
              benchmarkRestriction = getFormattedMsg("SPECJBB_RESTRICTION", repName);
          }

          // Display the restriction popup
          saveOldBenchmarkIdx(new Integer(oldVal));
          FacesContext facesCtx = FacesContext.getCurrentInstance();
          UIViewRoot root = facesCtx.getViewRoot();
          //Display/preset restrictions
          bmrkRstrOutputText.setValue(benchmarkRestriction);
          RichPopup infoPopup = (RichPopup)root.findComponent("emT:pc1:p5");
          RichPopup.PopupHints ph = new RichPopup.PopupHints();
          infoPopup.show(ph);
        }
      }

      // Remember the new benchmark and refresh the targets tables when it changed
      String newBenchmark = row.getAttribute("Benchmark").toString();
      // The tables are refreshed only when the benchmark name really changed, so picking the same
      // benchmark again does no work.
      if (m_selectedProjectBenchmark == null || !m_selectedProjectBenchmark.equals(newBenchmark))
      {
        m_selectedProjectBenchmark = newBenchmark;

        if (valueChangeEvent != null)
        {
          if (isD2c_selected())
          {
            EMViewObjectImpl vo1 = getVOImpl2("SourceDBTable2");
            EMViewObjectImpl vo2 = getVOImpl2(getD2cDestinationTableName());

            // The refresh is called with "3", "1" and then "2", in that order, for the D2C source
            // and destination view objects.
            refreshD2CTargetsTable(vo1, vo2, "3");
            refreshD2CTargetsTable(vo1, vo2, "1");
            refreshD2CTargetsTable(vo1, vo2, "2");
          }
          else
          {
            EMViewObjectImpl hsvo = getOSHardwareSummaryVO();
            EMViewObjectImpl poolvo = getOSHardwareSummaryForDestinationServerPoolVO();
            EMViewObjectImpl dbvo = getOSHardwareSummaryForDestinationDBMachineVO();
            EMViewObjectImpl exlvo = getOSHardwareSummaryForDestinationExalogicVO();
            refreshTargetsTable(hsvo, null, poolvo, dbvo, exlvo, "1");
          }
        }
      }
    }

    if (valueChangeEvent != null)
    {
      // Refresh the table used for sources.
      RequestContext.getCurrentInstance().addPartialTarget(sourceserverstable);
      RequestContext.getCurrentInstance().addPartialTarget(sourceDatabaseTable);
    }
  }

  public void benchmarkInfoDialogListener(DialogEvent dialogEvent)
  {
    // Any outcome other than yes, including closing the dialog, restores the previous benchmark.
    if (!dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes))
    {
      /*
       * The user did not accept the restricions. We discard the benchmark and go to the previous
       * state. Set the correct index and refresh the benchmark list.
       */
      Integer oldIdx = getOldBenchmarkIdx();

      DCBindingContainer dc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
      DCIteratorBinding iter = dc.findIteratorBinding("BenchmarkList1Iterator1");
      ViewObject vo = iter.getViewObject();
      if (isD2c_selected())
      {
        vo.setNamedWhereClauseParam("SKIP_BENCHMARK", "spec_jbb_metric_name");
      }
      else
      {
        vo.setNamedWhereClauseParam("SKIP_BENCHMARK", "1");
      }
      vo.setCurrentRowAtRangeIndex(oldIdx);
      Row row = vo.getCurrentRow();

      // The stored name is reset directly, so the next selection compares against the restored
      // benchmark and not the one the user declined.
      m_selectedProjectBenchmark = row.getAttribute("Benchmark").toString();
      projectBenchmark.setValue(oldIdx);
      RequestContext.getCurrentInstance().addPartialTarget(sourceserverstable);
      RequestContext.getCurrentInstance().addPartialTarget(projectBenchmark);
      if (isD2c_selected())
      {
        EMViewObjectImpl vo1 = getVOImpl2("SourceDBTable2");
        EMViewObjectImpl vo2 = getVOImpl2(getD2cDestinationTableName());
        // Unlike a normal selection, only the "3" refresh is done here for D2C.
        refreshD2CTargetsTable(vo1, vo2, "3");
      }
      else
      {
        EMViewObjectImpl hsvo = getOSHardwareSummaryVO();
        EMViewObjectImpl poolvo = getOSHardwareSummaryForDestinationServerPoolVO();
        EMViewObjectImpl dbvo = getOSHardwareSummaryForDestinationDBMachineVO();
        EMViewObjectImpl exlvo = getOSHardwareSummaryForDestinationExalogicVO();
        refreshTargetsTable(hsvo, null, poolvo, dbvo, exlvo, "1");
      }
    }
  }

  
  public void setBmrkRstrOutputText(RichOutputText bmrkRstrOutputText)
  {
    this.bmrkRstrOutputText = bmrkRstrOutputText;
  }

  public RichOutputText getBmrkRstrOutputText()
  {
    return bmrkRstrOutputText;
  }

  private void saveOldBenchmarkIdx(Integer m_oldBenchmarkIdx)
  {
    this.m_oldBenchmarkIdx = m_oldBenchmarkIdx;
  }

  private Integer getOldBenchmarkIdx()
  {
    return m_oldBenchmarkIdx;
  }

  public void setResmemgb(RichInputText resmemgb)
  {
    this.resmemgb = resmemgb;
  }

  public RichInputText getResmemgb()
  {
    return resmemgb;
  }

  public void setRescpu(RichInputText rescpu)
  {
    this.rescpu = rescpu;
  }

  public RichInputText getRescpu()
  {
    return rescpu;
  }

  /**
   * This label is for the dialog in which CPU/MEM/benchmark is chosen. Without a benchmark
   * it displays CPU cores. With a benchmark it displays 'CPU(metric)'.
   * 
   * @return The resource CPU label, e.g. CPU Cores or CPU(JOPS).
   */
  public String getResCpu_spec_label()
  {
    String res_cpu_spec_label = null;
    // The stored benchmark starts as "none", and the label stays in CPU cores until a benchmark
    // row has been read.
    if ("none".equals(m_selectedProjectBenchmark))
    {
      res_cpu_spec_label = getMsg("RES_CPU_CORES");
    }
    else
    {
        Object [] replacement = {getSpec_metric()};
        res_cpu_spec_label = getFormattedMsg("RES_CPU_SPEC", replacement);
    }
    return res_cpu_spec_label;
  }

  @Override
  public Object getResult()
  {
    return null;
  }

  @Override
  public String getProcessName()
  {
    return getFormattedMsg("PROJECT_PROCESS_NAME", null);
  }

  @Override
  public void processCancel(ActionEvent actionEvent)
  {
  }

  @Override
  public void processSubmit(ActionEvent actionEvent)
  {
  }
  
  /**
   * Helper method for logging CPA feature usage of the given source targets and, for D2D
   * consolidation, of the given destination targets. Does nothing if either list is null.
   * */
  private void logDbCpaFeatureUsage(ArrayList<SourceTarget> sourceDbs,
                                    ArrayList<DestServer> destDbs) 
    throws SQLException, Exception
  {
    if (m_log.isFinerEnabled())
    {
      m_log.entering(ProjectCreationTrainBean.class.getName(), "logDbCpaFeatureUsage", new Object[]{});
    }

    // The repository connection is fetched before the null checks, so it is obtained even when
    // nothing is logged.
    Connection reposConn = EMSecurityContext.getConnection();

    if(sourceDbs == null)
    {
      return;
    }
    
    if(destDbs == null)
    {
      return;
    }

    // Sources without a target name are skipped; the rest are each logged once under the same
    // feature name.
    for(SourceTarget sourceDb : sourceDbs)
    {
      if(sourceDb.getTargetName() != null)
      {
        FeatureUsageUtil.logFeatureUsage(reposConn,
                                       "db_diag",
                                       "DATABASE_CONSOLIDATION_WORKBENCH",
                                       sourceDb.getTargetName(),
                                       sourceDb.getTargetType());
      }
    }
    if (m_log.isFineEnabled())
    {
      m_log.fine("Logged Feaure Usage for source targets - create project");
    }
    // if the consolidation_type is D2D, we need to log the usage for the destination targets, too
    if(consolidation_type.equals("D2D"))
    {
      for(DestServer destDb : destDbs)
      {
        if(destDb.getTargetName() != null)
        {
          FeatureUsageUtil.logFeatureUsage(reposConn,
                                                "db_diag",
                                                "DATABASE_CONSOLIDATION_WORKBENCH",
                                                destDb.getTargetName(),
                                                destDb.getTargetType());
        }
      }
      if (m_log.isFineEnabled())
      {
        m_log.fine("Logged Feaure Usage for dest targets - create project");
      }        
    }

    if (m_log.isFinerEnabled())
    {
      m_log.exiting(ProjectCreationTrainBean.class.getName(), "logDbCpaFeatureUsage"); //$NON-NLS-1$  
    }    
  }

}
