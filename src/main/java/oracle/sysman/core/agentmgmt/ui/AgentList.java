/*
 * Backs an agent list page: it loads summary counts from the repository, turns them into status
 * and non-status filter links, and feeds the chosen filter plus any typed QBE criteria into the
 * AgentList view object query. Row actions pass through validateSelectedAgents, which asks a
 * stored procedure which selected agents the user may act on and keeps them in m_agentsHavingPriv.
 * It then shows a confirmation popup or calls doMultiAgentAction, which blocks or unblocks in the
 * database or redirects to job creation. The setters keep filterStatusCode and
 * filterNonStatusIndex mutually exclusive, and tableQueryCriteriaMap remembers the last applied
 * criteria.
 */
package oracle.sysman.core.agentmgmt.ui;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;

import javax.annotation.PostConstruct;
import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;
import javax.faces.event.ActionEvent;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.component.rich.nav.RichCommandImageLink;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.core.agentmgmt.uimodel.view.AgentListVOImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.ui.JobMessage;
import oracle.sysman.emSDK.job.ui.JobResultsURLCreator;
import oracle.sysman.emSDK.job.ui.JobSubmitDetails;
import oracle.sysman.emSDK.job.ui.JobUIUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.admin.rep.AdminBadAgentsBean;
import oracle.sysman.eml.admin.rep.AdminResourceBundle;
import oracle.sysman.eml.admin.rep.RepConstants;
import oracle.sysman.eml.admin.rep.emdConfig.AgentControlOpConstants;
import oracle.sysman.eml.admin.rep.emdConfig.EmdConfigMsg;
import oracle.sysman.eml.health.HealthUtil;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Formatted as Bean with default Constructor Hence follows JAVA Beans
 * conventions
 */
public class AgentList extends EMObject

{
  /**
   * Instance field initializers run after super() and before this body, so the TAB_COL_* keys,
   * columnIdsForFilters (five empty slots) and m_statusSympMap already exist here. The body lists
   * every column key, fills the per-table column lists, reserves one table slot and one toolbar
   * slot per filter table, and builds the status-to-symptom lookup.
   */
  public AgentList() {
    super();
    // all column keys of the agent list tables
    columnsArray = new String[] { TAB_COL_AGENT_NAME, TAB_COL_VERSION,
        TAB_COL_PLATFORM, TAB_COL_MONI_TGTS, TAB_COL_UNMONI_TGS,
        TAB_COL_HOST, TAB_COL_IS_SECURED, TAB_COL_TIMEZONE,
        TAB_COL_STATUS, TAB_COL_IS_MISCONFIGURED,
        TAB_COL_LAST_LOADTIME, TAB_COL_BACKLOG, TAB_COL_TOTAL_CPU,
        TAB_COL_INCI_COUNT, TAB_COL_RESTART_COUNT,
        TAB_COL_METRIC_ERR_COUNT, TAB_COL_BLOCKED_MSG,
        TAB_COL_BLOCKED_TIME, TAB_COL_BLOCKED_BY, TAB_COL_MISCONF_COUNT,
        TAB_COL_LAST_MISCONFIG_TIME, TAB_COL_UPG_TO_VERSION,
        TAB_COL_ORACLE_HOME, TAB_COL_UNUPG_REASON, TAB_COL_RU_VERSION, TAB_COL_AGENT_TYPE, TAB_COL_NMO_ISSUE_FOUND,TAB_COL_OMS_TO_AGENT_CALL_ISSUE_FOUND };

    // Slot 0 is the status table; setColumnsForCurrentFilter also uses it for the pending
    // activation filter and for any unknown non-status index.
    columnIdsForFilters[0] = new String[] { TAB_COL_AGENT_NAME,
        TAB_COL_IS_SECURED, TAB_COL_STATUS, TAB_COL_LAST_LOADTIME,
        TAB_COL_INCI_COUNT,TAB_COL_AGENT_TYPE, TAB_COL_RU_VERSION };

        // agent type column is shown only when remote host monitoring is enabled
        if(!isRemoteHostMonitoringEnabled(m_log))
        {
            // Copies table 0's keys without TAB_COL_AGENT_TYPE into an array one shorter, which
            // relies on the key appearing exactly once in the literal above. Example: the seven
            // keys AgentName, IsAgentSecured, Status, LastLoadTime, IncidentCount, AgentType,
            // RuVersion become six, with RuVersion moving from position 6 to position 5.
            int defaultColCount = columnIdsForFilters[0].length;
            String[] newColArr = new String[defaultColCount - 1];
            int arrIndx = -1;
            for(int i=0; i<defaultColCount; i++)
            {
                String colName = columnIdsForFilters[0][i];
                if(!(colName.equals(TAB_COL_AGENT_TYPE)))
                {
                    // arrIndx starts at -1 and is raised before each write, so kept keys are
                    // packed from index 0 in their original order.
                    arrIndx++;
                    newColArr[arrIndx] = colName;
                }
            }
            columnIdsForFilters[0] = newColArr;
        }   


    // Slots 1 to 4 are the blocked, misconfigured, upgradable and unupgradable tables; the
    // COLUMN_IDS_* constants name these positions.
    columnIdsForFilters[1] = new String[] { TAB_COL_AGENT_NAME,
        TAB_COL_BLOCKED_MSG, TAB_COL_BLOCKED_TIME, TAB_COL_BLOCKED_BY,
        TAB_COL_MISCONF_COUNT };
    columnIdsForFilters[2] = new String[] { TAB_COL_AGENT_NAME,
        TAB_COL_MISCONF_COUNT, TAB_COL_LAST_MISCONFIG_TIME,
        TAB_COL_STATUS ,TAB_COL_NMO_ISSUE_FOUND,TAB_COL_OMS_TO_AGENT_CALL_ISSUE_FOUND};

    columnIdsForFilters[3] = new String[] { TAB_COL_AGENT_NAME,
        TAB_COL_VERSION, TAB_COL_PLATFORM, TAB_COL_STATUS,
        TAB_COL_UPG_TO_VERSION, TAB_COL_ORACLE_HOME };
    columnIdsForFilters[4] = new String[] { TAB_COL_AGENT_NAME,
        TAB_COL_VERSION, TAB_COL_PLATFORM, TAB_COL_STATUS,
        TAB_COL_ORACLE_HOME, TAB_COL_UNUPG_REASON };
    
    renderColumnMap = new HashMap<String, Boolean>();

    // The capacity argument only sizes the backing array; the list is still empty, which is why
    // the loop below adds placeholders.
    agentListTableCollection = new ArrayList<RichTable>(
        columnIdsForFilters.length);

    fetchDataFromAgentListVO = false;
    controlActionsToolbarList = new ArrayList<RichToolbar>();
    _firstPageLoad = true;
    m_agentsHavingPriv = new ArrayList<String>();
    m_agentNameDispNameMap = new HashMap<String, String>();

    // One null placeholder per table keeps get(currentTableIndex) in setColumnsForCurrentFilter
    // from throwing before the page binds a table or toolbar into that slot.
    for (int i = 0; i < columnIdsForFilters.length; i++) {
      agentListTableCollection.add(null);
      controlActionsToolbarList.add(null);
    }

    // keys are normalized to "<status as double>_<sub status as double>"
    HashMap<String, String> l_tmpMap = HealthUtil
        .getAvailStatusNSymptomMap();

    // Normalizes each key to "<first part as double>_<second part as double>", so one number
    // spelling is used whatever way the source map wrote it. Example: "1_0" becomes "1.0_0.0"; a
    // key "3" with no underscore gets "-1" for its missing part and becomes "3.0_-1.0". Parts that
    // are not numbers make new Double throw, and the empty catch skips that entry.
    for (String key : l_tmpMap.keySet()) {
      String[] keyArr = key.split("_");

      String key1 = ((keyArr != null && keyArr.length > 0) ? keyArr[0]
          : "-1");
      String key2 = ((keyArr != null && keyArr.length > 1) ? keyArr[1]
          : "-1");
      try {

        // validateSelectedAgents builds its lookup key by joining the row's Status and SubStatus
        // values with "_" and reads this map to get the SYMPTOM_NAME for the symptom diagnosis
        // region.
        m_statusSympMap.put(
            new Double(key1).toString() + "_"
                + new Double(key2).toString(), l_tmpMap.get(key));

      } catch (NumberFormatException nfe) {
      }
    }

  }

  /**
   * Static, so it exists before any constructor runs; the constructor passes it into the static
   * isRemoteHostMonitoringEnabled.
   */
  private static Logger m_log = Logger.getLogger(AgentList.class);
  /**
   * Holds the last criteria sent to the view object; queryForQBEAction overwrites it,
   * executeFiltersIfRequired compares it with the table's live criteria, and qureyOnRevisit copies
   * it back into the table.
   */
  private Map tableQueryCriteriaMap = new HashMap();
  /**
   * Agent name to localized blocked reason and agent name to blocked code, both filled by
   * populateBlockedReasonsMap for the blocked table's columns.
   */
  private HashMap<String, String> blockedReasonMsgMap = new HashMap<String, String>();
  private HashMap<String, String> blockedReasonCodeMap = new HashMap<String, String>();
  
  /**
   * Lazily filled by getMasterAgents and set back to null on every row selection, so the next read
   * recomputes it from the current selection.
   */
  private List<masterAgent> masterAgents = null;

  
  // used to store agent status, non-status like blocked,misconfig...info from DB.
  private ArrayList<AgentsFilterData> agentStatusFilterList = new ArrayList<AgentsFilterData>();

  /**
   * Three entries in FILTER_*_INDEX order, so position 0 is blocked, 1 misconfigured and 2 pending
   * activation; getAgentListDataFromRepos writes counts into these positions.
   */
  private ArrayList<AgentsFilterData> agentNonStatusFilterList = new ArrayList<AgentsFilterData>();

  // status code returned by the status filter link
  private String filterStatusCode;

  // non status filter index returned by the non status filter links
  private int filterNonStatusIndex = -1;

  // used to find the query parameters (status code, below non-status filter
  // links)
  private final String STATUS_CODE_PARAM = "statusCodeAgentParam";

  /**
   * Parameter names read from the request first and from session scope otherwise by
   * executeFiltersIfRequired; the status parameter wins when both are present.
   */
  private final String NON_STATUS_INDEX_PARAM = "nonStatusIndexAgentParam";

  /**
   * View attribute that carries the status filter; its value is always a code wrapped by
   * getStatusCodeForVO, or an empty string for All.
   */
  private final String STATUS_CODE_FILTER_ATTR = "StatusWithBlocked";

  // used for QBE popup.
  private ArrayList<SelectItem> statusListItemsOnQBE = new ArrayList<SelectItem>();

  private boolean userAggrementSelection = false;

  /**
   * Reads the remote host monitoring flag with a default of false; it returns false as well when
   * no ConfigManager exists or any exception is thrown, after logging it. It is static so the
   * constructor can call it before the instance is fully set up.
   */
  public static boolean isRemoteHostMonitoringEnabled(Logger m_log)
  {

     try {
        ConfigManager cm = ConfigManager.getInstance();
        if (cm == null) {
          return false;
        }

        Boolean enabled = cm.getBooleanProperty(
                  "oracle.sysman.core.agent.enableRemoteHostMonitoring",
                  false);

        return enabled;
     } catch (Exception e) {
        m_log.severe("Exception while getting value of property oracle.sysman.core.agent.enableRemoteHostMonitoring. Error="+e.getMessage(), e);
     }

     return false;

  }

  // column indices for different status and non-status filters.
  private final int COLUMN_IDS_STATUS_FILTER = 0;

  /**
   * Positions in columnIdsForFilters, agentListTableCollection and controlActionsToolbarList; all
   * three lists must keep the same order.
   */
  private final int COLUMN_IDS_BLOCKED_FILTER = 1;

  private final int COLUMN_IDS_MISCONFIG_FILTER = 2;

  private final int COLUMN_IDS_UPGRADE_FILTER = 3;

  private final int COLUMN_IDS_UNUPGRADE_FILTER = 4;

  // 2D array of columns for different tables
  // This array specifies which columns to be displayed
  // in each table (*Blocked tab, misconfigured tabs etc.)
  private String[][] columnIdsForFilters = new String[5][];

  /**
   * Every column key, used by setColumnsForCurrentFilter to switch all columns off before
   * switching on the current table's set.
   */
  private String[] columnsArray = null;

  // column keys, used to tag the column renderer individually.
  // e.g. <af:column rendered="#{renderColumnMap.AgentName}" etc.
  private String TAB_COL_AGENT_NAME = "AgentName";

  private String TAB_COL_VERSION = "AgentVersion";
  
  private String TAB_COL_RU_VERSION = "RuVersion";
  
  private String TAB_COL_AGENT_TYPE = "AgentType";

  private String TAB_COL_PLATFORM = "AgentPlatform";

  private String TAB_COL_HOST = "HostName";

  private String TAB_COL_IS_SECURED = "IsAgentSecured";

  private String TAB_COL_TIMEZONE = "AgentTimezone";

  private String TAB_COL_STATUS = "Status";

  private String TAB_COL_IS_MISCONFIGURED = "IsMisconfigured";

  private String TAB_COL_LAST_LOADTIME = "LastLoadTime";

  private String TAB_COL_BACKLOG = "BacklogKb";

  private String TAB_COL_TOTAL_CPU = "TotalCpu";

  private String TAB_COL_INCI_COUNT = "IncidentCount";

  private String TAB_COL_RESTART_COUNT = "RestartCount";

  private String TAB_COL_MONI_TGTS = "UnbrokenTargets";

  private String TAB_COL_UNMONI_TGS = "BrokenTargets";

  private String TAB_COL_METRIC_ERR_COUNT = "MetricErrorCount";

  private String TAB_COL_BLOCKED_MSG = "BlockedReasonMsg";

  private String TAB_COL_BLOCKED_TIME = "BlockedTimestamp";

  private String TAB_COL_BLOCKED_BY = "BlockedBy";

  private String TAB_COL_MISCONF_COUNT = "MisconfigurationCnt";

  private String TAB_COL_LAST_MISCONFIG_TIME = "LastMisconfigTs";

  private String TAB_COL_UPG_TO_VERSION = "UpgradeToVersion";

  private String TAB_COL_ORACLE_HOME = "OracleHome";

  private String TAB_COL_UNUPG_REASON = "UnupgradeReason";
  
  private String TAB_COL_NMO_ISSUE_FOUND = "NmoIssueFound";

  private String TAB_COL_OMS_TO_AGENT_CALL_ISSUE_FOUND = "OmsToAgentCallIssueFound";
  
  // data to be passed between pages
  private HashMap<String, String> dataMap = new HashMap<String, String>();

  /**
   * Parameters for the symptom diagnosis region: TARGET_TYPE and a placeholder TARGET_NAME from
   * rowSelectionListener, then the real TARGET_NAME and SYMPTOM_NAME from validateSelectedAgents.
   */
  private HashMap<String, String> m_sympDiagMap = new HashMap<String, String>();

  /**
   * Normalized "status_substatus" key to symptom name, built once in the constructor and only read
   * afterwards.
   */
  private HashMap<String, String> m_statusSympMap = new HashMap<String, String>();

  // render flag for each column, keyed by TAB_COL_* values
  private HashMap<String, Boolean> renderColumnMap;

  // contains list of all tables for different filters
  private ArrayList<RichTable> agentListTableCollection;

  // index of the current table
  private int currentTableIndex;

  // the toolbar on the top of the table, right side.
  private RichToolbar topLevelFiltersToolbar;

  // status code received on the first page load from url.
  private String statusCodeParam;

  // non status code fetched from url on the first page load
  private String nonStatusIndexParam;

  /**
   * Per-request objects cached by setCurrentContext; methods that use them call it first, and
   * addErrorMsgInFacesContext uses whatever fContext was cached last.
   */
  private FacesContext fContext;

  private ServletContext context;

  private HttpServletRequest request;

  /**
   * The table currently shown; setColumnsForCurrentFilter takes it from agentListTableCollection,
   * and rowSelectionListener replaces it with the event source.
   */
  private RichTable agentListTable;

  private RichPopup blockAgentPopup;

  private RichPopup confirmationPopup;

  private ResourceBundle adminRB = null;

  private ResourceBundle emdRB = null;

  private ResourceBundle mntrRB = null;

  private RichPopup unblockAgentPopup;

  /**
   * Compared only in wrapped form against repository codes to pick the Blocked label instead of an
   * availability label and icon.
   */
  private final String BLOCKED_STATUS_CODE = "567";

  /**
   * Indexes into agentNonStatusFilterList and into the label, attribute and value arrays below.
   */
  private final int FILTER_BLOCKED_INDEX = 0;

  private final int FILTER_MISCONFIGURED_INDEX = 1;

  private final int FILTER_PENDING_ACTIVATION_INDEX = 2;

  // indexes for non status filters
  private final int[] nonStatusFiltersIndex = new int[] {
      FILTER_BLOCKED_INDEX, FILTER_MISCONFIGURED_INDEX,
      FILTER_PENDING_ACTIVATION_INDEX };

  /**
   * The first three labels are overwritten with resource bundle text in
   * initializeNonStatusFilterList.
   */
  private final String[] nonStatusFiltersLabel = new String[] { "Blocked",
      "Misconfigured", "Pending Activation", "Upgradable",
      "Unupgradable" };

  // contains attributes for VO on which data to be filtered.
  private final String[] nonStatusFiltersAttribute = new String[] {
      STATUS_CODE_FILTER_ATTR, "IsMisconfigured", "SubStatus",
      "IsUpgradeStatus", "IsUpgradeStatus" };

  // contains correspnding filter code value for corresponding filter
  // attribute.
  private final String[] nonStatusFiltersAttributeValue = new String[] {
      getStatusCodeForVO(BLOCKED_STATUS_CODE), "1",
      "49", "UPGRADABLE", "UNUPGRADABLE%" }; // used in query to
  // filter out

  private ArrayList<String> selectedAgentListByDisplayName = new ArrayList<String>();

  /**
   * Options for the block reason list, built by initializeBlockedReasonList.
   */
  private ArrayList<SelectItem> blockReasonListItems = new ArrayList<SelectItem>();

  private String blockReasonListValue;

  // depends on the value of blockReasonListValue.

  private String blockReasonCustomText;

  /**
   * True only while BLK_AGENT_OTHER is the chosen block reason; the page uses it to show the
   * custom text field.
   */
  private boolean renderBlockReasonCustomText = false;

  private RichToolbar controlActionsToolbar;

  /**
   * One toolbar per filter table, parallel to agentListTableCollection; setColumnsForCurrentFilter
   * picks the current one.
   */
  private ArrayList<RichToolbar> controlActionsToolbarList;

  /**
   * Mirrored into dataMap under "rowSelected" by setRowSelected so the page can read it.
   */
  private boolean rowSelected;

  /**
   * Once true, executeFiltersIfRequired stops resetting the filter to All; it is set on the first
   * pass or whenever a filter is already chosen.
   */
  private boolean fetchDataFromAgentListVO;

  /**
   * True until the first queryForQBEAction, which then only highlights links instead of resetting
   * selection and refreshing both toolbars.
   */
  private boolean _firstPageLoad;

  /**
   * Agent names that passed the last privilege check; block, unblock and job creation act only on
   * these.
   */
  private ArrayList<String> m_agentsHavingPriv;

  /**
   * Internal agent name to display name for the rows seen in the last validation, used to list
   * display names of permitted agents.
   */
  private HashMap<String, String> m_agentNameDispNameMap;

  /**
   * Three bind positions: action name in, SMP_EMD_STRING_ARRAY of agent names in,
   * SMP_EMD_STRING_ARRAY of permitted names out.
   */
  private static String VALID_PRIV_AGENT = "begin em_mtm_pkg.VALIDATE_PRIV_AGLIST(?,?,?); end;";

  /**
   * Set when an unblock confirmation popup is shown; doMultiAgentAction then unblocks at once
   * instead of opening the unblock popup, and unblockAgentDialogListener accepts a null event.
   */
  private boolean _unblkConfirmFlag;

  /**
   * Property read by getLargeSiteEnabled; when true, getAgentListDataFromRepos skips the
   * repository call.
   */
  private static final String EXTRALARGE_SITE_EMCTL_PROPERTY = "oracle.sysman.core.uifwk.extraLargeSiteEnabled";

  private RichPopup decomAgentDependencyPopup;
  
  private RichPopup decomAgentOptionPopup;
  
  private RichRegion symptomDiagRegionBinding;

  /**
   * Hides every column, maps the current filter to a table slot, shows that slot's columns and
   * selects its table and toolbar. Example: filterNonStatusIndex 0 (blocked) selects slot 1; a
   * status filter leaves filterNonStatusIndex at -1, so slot 0 is used; pending activation also
   * maps to slot 0.
   */
  private void setColumnsForCurrentFilter()

  {

    String[] columnIdsArry = null;

    int colsArrayIndx = 0;

    // initially hide all the columns.
    for (int colArryIndx = 0; colArryIndx < columnsArray.length; colArryIndx++)

    {

      renderColumnMap.put(columnsArray[colArryIndx], false);

    }

    // filterNonStatusIndex is -1 while a status filter is active, so colsArrayIndx keeps its
    // starting value 0.
    if (filterNonStatusIndex != -1)

    {

      switch (filterNonStatusIndex) {

      case FILTER_BLOCKED_INDEX:

        colsArrayIndx = COLUMN_IDS_BLOCKED_FILTER;

        break;

      case FILTER_MISCONFIGURED_INDEX:

        colsArrayIndx = COLUMN_IDS_MISCONFIG_FILTER;

        break;

      case FILTER_PENDING_ACTIVATION_INDEX:

        colsArrayIndx = COLUMN_IDS_STATUS_FILTER;

        break;

      default:

        break;

      }

    }

    if (colsArrayIndx != -1)

    {

      currentTableIndex = colsArrayIndx;

      columnIdsArry = columnIdsForFilters[colsArrayIndx];

      for (int i = 0; i < columnIdsArry.length; i++) {
        renderColumnMap.put(columnIdsArry[i], true);
      }

    }

    currentTableIndex = colsArrayIndx;

    // The slot may still hold the null placeholder if the page has not bound a table for this
    // filter yet.
    agentListTable = agentListTableCollection.get(currentTableIndex);

    controlActionsToolbar = controlActionsToolbarList
        .get(currentTableIndex);

    printMsg("colsArrayIndx=" + colsArrayIndx + "..." + "filterStatusCode="
        + filterStatusCode + "..." + "filterNonStatusIndex="
        + filterNonStatusIndex + "..." + "currentTableIndex="
        + currentTableIndex);

  }

  /**
   * Builds the block reason options from RepConstants.BLOCKED_REASONS; the loop bound of 1 offers
   * only the first entry, using its code as value and adminRB text as label. adminRB must be
   * loaded first, which initializeData does.
   */
  private void initializeBlockedReasonList() {
    blockReasonListItems.clear();
    SelectItem selectOption = null;

    for (int n = 0; n < 1; n++)

    {

      selectOption = new SelectItem(
          RepConstants.BLOCKED_REASONS[n],
          adminRB.getString(RepConstants.BLOCKED_REASONS[n]));

      blockReasonListItems.add(selectOption);
    }
  }

  /**
   * One filter link: code, label, optional icon, agent count as text, inline style for
   * highlighting and a visibility flag. Status links use "-1" for All or a wrapped status code;
   * non-status links keep a null code and are picked by index.
   */
  public static class AgentsFilterData

  {
    private String filterCode;

    private String filterText;

    private String filterIcon;

    private String agentCount;

    private String inlineStyle;

    /**
     * Defaults to visible; getAgentListDataFromRepos hides only the pending activation link, when
     * its count is zero or less.
     */
    private boolean showFilter = true;

    public AgentsFilterData() {
    }

    public void setFilterCode(String filterCode) {
      this.filterCode = filterCode;
    }

    public String getFilterCode() {
      return filterCode;
    }

    public void setFilterText(String filterText) {
      this.filterText = filterText;
    }

    public String getFilterText() {
      return filterText;
    }

    public void setFilterIcon(String filterIcon) {
      this.filterIcon = filterIcon;
    }

    public String getFilterIcon() {
      return filterIcon;
    }

    public void setAgentCount(String agentCount) {
      this.agentCount = agentCount;
    }

    public String getAgentCount() {
      return agentCount;
    }

    public void setInlineStyle(String inlineStyle) {
      this.inlineStyle = inlineStyle;
    }

    public String getInlineStyle() {
      return inlineStyle;
    }

    public void setShowFilter(boolean showFilter) {
      this.showFilter = showFilter;
    }

    public boolean isShowFilter() {
      return showFilter;
    }
  }

  public void setUserAggrementSelection(boolean userAggrementSelection) {
    this.userAggrementSelection = userAggrementSelection;
  }

  public boolean isUserAggrementSelection() {
    return userAggrementSelection;
  }

  /**
   * Populates the data of the page after the bean is instantiated.
   */

  @PostConstruct
  public void initializeData() {

    // The order below matters: the context must be set before the bundles, which read the request;
    // the bundles must be loaded before the blocked reason list and the filter data, which read
    // them; resetting the selection last also sets rowSelected to false.
    printMsg("initializeData()..." + getTargetName());

    // request set on member variable
    setCurrentContext();

    emdRB = NLSUtil.getBundle(EmdConfigMsg.class.getName(), request);

    adminRB = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
        request);

    mntrRB = NLSUtil.getBundle(MntrResourceBundle.class.getName(),
        request);

    m_agentsHavingPriv.clear();

    dataMap.clear();

    m_sympDiagMap.clear();

    refreshDataOnVOImpl();

    initializeBlockedReasonList();

    getAgentListDataFromRepos();

    populateBlockedReasonsMap();

    resetTableRowSelection(agentListTable);

  }

  // refreshes the AgentList view object of the AgentListAMDataControl
  private void refreshDataOnVOImpl() {
    // Nothing is refreshed when the data control or view object is missing, because
    // getCurrentViewObject then returns null.
    AgentListVOImpl viewObj = (AgentListVOImpl) getCurrentViewObject(
        "AgentListAMDataControl", "AgentList");

    if (viewObj != null) {
      viewObj.refresh();
    }
  }

  /**
   * Creates the three non-status entries with null code and count "0"; getAgentListDataFromRepos
   * fills real counts afterwards, and in large site mode they stay "0".
   */
  private void initializeNonStatusFilterList() {
    agentNonStatusFilterList.clear();
    AgentsFilterData nonAvailStatusObj = null;
    String nonAvailStatusTxt = null;

    for (int i = 0; i < nonStatusFiltersIndex.length; i++)

    {

      nonAvailStatusObj = new AgentsFilterData();

      nonAvailStatusObj.setFilterCode(null);

      nonAvailStatusTxt = nonStatusFiltersLabel[i];

      if (i == FILTER_BLOCKED_INDEX) {

        nonAvailStatusTxt = adminRB.getString("BLOCKED");

      } else if (i == FILTER_MISCONFIGURED_INDEX) {

        nonAvailStatusTxt = adminRB.getString("MISCONFIGURED");

      } else if (i == FILTER_PENDING_ACTIVATION_INDEX) {

        nonAvailStatusTxt = mntrRB.getString("PENDING_ACTIVATION");

      }

      nonAvailStatusObj.setFilterText(nonAvailStatusTxt);

      nonAvailStatusObj.setAgentCount("0");

      agentNonStatusFilterList.add(nonAvailStatusObj);
    }

  }

  private String actionAgentName;

  /**
   * Agent name targetName for which the action performed on clicking any of
   * the links on the table
   * 
   * @param actionAgentName
   */
  public void setActionAgentName(String actionAgentName) {
    // Set by the page before a goto* listener runs; each listener does nothing when this is still
    // null.
    this.actionAgentName = actionAgentName;

  }

  public String getActionAgentName() {
    return actionAgentName;
  }

  // Action listeners.
  public void gotoAvailabilityPage(ActionEvent actionEvent)

  {
    // Builds the availability URL for the agent target type oracle_emd and redirects;
    // setCurrentContext supplies the servlet context and request the URL builder needs.
    if (getActionAgentName() != null) {
      setCurrentContext();

      redirectTo(HealthUtil.getAvailabilityURL(getActionAgentName(),
          "oracle_emd", context, request));
    }

  }
  
  /**
   * Finds the link with id cil1 inside the bound region and queues an ActionEvent on it, so the
   * region's own link action runs as if clicked. Nothing happens when the region is not bound or
   * the link is not found.
   */
  public void openSymptomDiagnosis(ActionEvent actionEvent)

  { 
    
    if (getActionAgentName() != null && symptomDiagRegionBinding != null) {  
      RichCommandImageLink linkOfSympDiag = (RichCommandImageLink) symptomDiagRegionBinding.findComponent("cil1");
      
      if(linkOfSympDiag != null){
        ActionEvent sympDiagRegionLinkEvent = new ActionEvent(linkOfSympDiag);
        linkOfSympDiag.queueEvent(sympDiagRegionLinkEvent);
      }
    }

  }

  /**
   * A null URL is ignored; an IOException from the redirect is only logged, so the user stays on
   * this page.
   */
  private void redirectTo(String pageToRedirect) {
    if (pageToRedirect != null) {
      try {
        FacesContext.getCurrentInstance().getExternalContext().redirect(
            pageToRedirect);
      } catch (IOException e) {
        m_log.severe("Error redirecting to pageToRedirect." , e);
      }
    }
  }

  public void gotoBacklogKbMetricDetails(ActionEvent actionEvent)

  {

    if (getActionAgentName() != null) {

      setCurrentContext();
      // Metric EMDUploadStats, column sizembtoupload, on the agent itself.
      String backLogKbPage = HealthUtil.getMetricDetailsURL(
          "EMDUploadStats", "sizembtoupload", getActionAgentName(),
          "oracle_emd", null, null, context, request);
      redirectTo(backLogKbPage);
    }

  }

  public void gotoCpuUsageMetricDetails(ActionEvent actionEvent)

  {

    if (getActionAgentName() != null) {

      setCurrentContext();

      String agentCpuPage = HealthUtil.getMetricDetailsURL("ProcessInfo",
          "HostInfocpu", getActionAgentName(), "oracle_emd", null, null,
          context, request);

      redirectTo(agentCpuPage);
    }

  }

  public void gotoRestartCountMetricDetails(ActionEvent actionEvent)

  {

    if (getActionAgentName() != null)

    {

      setCurrentContext();

      // Unlike the two listeners above, the target is the fixed repository target of type
      // oracle_emrep, and the agent name goes in as the fifth argument.
      String restartCountPage = HealthUtil.getMetricDetailsURL(
          "Agent_Status", "restart_count",
          "Management Services and Repository", "oracle_emrep",
          getActionAgentName(), null, context, request);

      redirectTo(restartCountPage);
    }

  }

  /**
   * Action Listener method for all actions performed on this table
   * 
   * @param event
   */
  public void doMultiAgentAction(ActionEvent event)

  {

    // Dispatches on actionName: "block" resets the reason fields and opens the block popup,
    // "unblock" runs at once or opens its popup, and any other name becomes a job submission whose
    // targets are m_agentsHavingPriv, so a validation pass must come first.
    String eventName = getActionName();

    if ("block".equals(eventName))

    {

      if (blockAgentPopup != null) {

        // Passing null makes the setter choose the default reason and hide the custom text field,
        // so every block popup opens in the same state.
        setBlockReasonListValue(null);

        setBlockReasonCustomText(null);

        RichPopup.PopupHints hints = new RichPopup.PopupHints();

        blockAgentPopup.show(hints);

      }

    } else if ("unblock".equals(eventName))

    {
      // The flag means the user already confirmed in the confirmation popup, so no second unblock
      // popup is shown.
      if (_unblkConfirmFlag) {
        unblockAgentDialogListener(null);
      } else {
        if (unblockAgentPopup != null) {
          RichPopup.PopupHints hints = new RichPopup.PopupHints();
          unblockAgentPopup.show(hints);
        }
      }

    } else {

      String createJobBaseUrl = JobUIUtil.getCreateURI(false, false);
      createJobBaseUrl = EMServletUtil.getConsoleServletPath(context)
          + "/" + createJobBaseUrl;
      String jobNameTxt = null;
      String jobTypeTxt = null;
      String jobDescTxt = null;

      HashMap queryParams = new HashMap();
      JobVariable parameterParam = new JobVariable("operation", eventName);
      HashMap properties = new HashMap();       
            

      // Config jobs use fixed texts; other names look up job name and description in
      // AgentControlOpConstants, and a missing key leaves them null, after which generateJobName
      // falls back to "Agents_Job".
      if ("config_props".equals(eventName))

      {

        jobNameTxt = "Agents_Properties";
        jobTypeTxt = "MultiAgentConfigOp";
        jobDescTxt = "This job updates the modified properties in the agents";

      } else

      {

        HashMap textMap = AgentControlOpConstants.controlOpJobNameTxtMap;

        if (textMap.containsKey(eventName)) {

          jobNameTxt = (String) textMap.get(eventName);

        }

        jobTypeTxt = "MultiAgentControlOp";

        textMap = AgentControlOpConstants.controlOpJobDescTxtMap;

        if (textMap.containsKey(eventName)) {

          jobDescTxt = (String) textMap.get(eventName);

        }

      }

      // Decommission and cleanup override name and type after the lookup but keep the description
      // found there. These type strings must match those tested in showJobCreatedMessage, or no
      // confirmation is shown when the user returns.
      if ("decommission".equals(eventName))

      {        
          
        jobNameTxt = "Agents_Decommission";      
        jobTypeTxt = "Multiple Agents Decommission";

      }

      if ("repoCleanup".equals(eventName))

      {

        jobNameTxt = "Agents_Repo_Decommission";
        jobTypeTxt = "Multiple Agents Cleanup";

      }

      queryParams.put("jobType", jobTypeTxt);

      // Appends a Locale.US timestamp in the form yyyy_MMM_dd_HH_mm_ss, so repeated submissions
      // get distinct names.
      jobNameTxt = AgentList.generateJobName(jobNameTxt);

      queryParams.put("event", "createNew");
      String createJobUrl = URLUtil.getURL(createJobBaseUrl, queryParams,
          properties);

      JobSubmitDetails jobSumbitDetailsObj = new JobSubmitDetails(
          jobNameTxt, jobTypeTxt, jobDescTxt);

      ArrayList<Target> tgts = new ArrayList<Target>();

      // Return URL for the jobs page, so after submission the user comes back here and
      // showJobCreatedMessage can show the result.
      String emdListPage = EMServletUtil.getFacesContextUrl(context)

          + "/core_agentmgmt_ui_agentList";

      // Only agents that passed the last privilege check become job targets, each with target type
      // oracle_emd.
      for (String validAgent : m_agentsHavingPriv) {
        tgts.add(new JobTarget(validAgent, "oracle_emd"));

      }


      jobSumbitDetailsObj.setReturnURL(emdListPage);
      jobSumbitDetailsObj.getJob().addTargets(tgts);
      jobSumbitDetailsObj.getJob().addVariable(parameterParam);

      // getSession(false) uses the existing session without creating one; the inter-page message
      // carries the JobSubmitDetails and is tied to the redirect URL by appendToURL.
      MessageManager mm = MessageManager
          .getInstance((HttpSession) fContext.getExternalContext()
              .getSession(false));

      InterPageMessage ipm = new InterPageMessage();
      ipm.setBody(jobSumbitDetailsObj);

      createJobUrl = mm.appendToURL(createJobUrl, ipm);
      printMsg("moving to jobs page.");

      redirectTo(createJobUrl);
    }

  }
  
  public void decommissionAgentTarget(DialogEvent dialogEvent)
  {
    // On OK, a decommission that touches master or hybrid agents swaps the option popup for the
    // dependency popup; in every other case, including an unbound dependency popup, validation
    // runs and may go on to the action. getMasterAgents caches its result until the next row
    // selection.
    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
      if(!getMasterAgents().isEmpty() && "decommission".equals(getActionName())){       
        if(decomAgentDependencyPopup != null)
        {
          RichPopup.PopupHints hints = new RichPopup.PopupHints();                 
          decomAgentOptionPopup.hide();
          decomAgentDependencyPopup.show(hints);

        }else{
        validateSelectedAgents(null);
        }        
      }else{
        validateSelectedAgents(null);
       }
     }
         
  }

  // Returns the master and hybrid agents among the selected rows
  private List<masterAgent> getInvalidMasterAgentList(){
    // Checks each selected row against all known master and hybrid agents; keying by name means a
    // name seen twice still gives one entry.
    HashMap<String, masterAgent> masterAgents = getMasterAllAgents();

    HashMap<String, masterAgent> invalidAgents = new HashMap<String, masterAgent>();
    if (agentListTable != null) {
      RowKeySet rowKeys = agentListTable.getSelectedRowKeys();

      Iterator selectedAgentsIter = rowKeys.iterator();
      CollectionModel tableDataCollection = (CollectionModel) agentListTable
          .getValue();
      Object rowKeyObj = null;
      JUCtrlHierNodeBinding rowData = null;

      while (selectedAgentsIter.hasNext()) {
        rowKeyObj = selectedAgentsIter.next();
        // setRowKey makes that row current, so getRowData on the table returns it;
        // validateSelectedAgents reads rows the same way.
        tableDataCollection.setRowKey(rowKeyObj);
        rowData = (JUCtrlHierNodeBinding) agentListTable.getRowData();
        String selectedAgentName = (String) rowData.getRow()
            .getAttribute("AgentName");       

        if (masterAgents.containsKey(selectedAgentName)){
          invalidAgents.put(selectedAgentName, masterAgents.get(selectedAgentName));
        }
      }
    }  
    return new ArrayList<masterAgent>(invalidAgents.values());
  }
  
  // Maps each master or hybrid agent to the agents depending on it
  private HashMap<String, masterAgent> getMasterAllAgents() {
    
    // Returns master or hybrid agent name to its masterAgent, grouped from rows of (name, type,
    // depagent). On SQLException it adds the message to the page and returns what was gathered
    // before the error.
    HashMap<String, masterAgent> invalidAgents = new HashMap<String, masterAgent>();
    String getDependentAgents = "with agents  as (select abdProp.target_name as name , abdProp.target_type as type, abdProp.property_value as abdProp,oraHomeProp.property_value as OraHomeGuid  \n"+ 
                                "        from mgmt$target_properties abdProp, mgmt$target_properties oraHomeProp where  \n"+
                                "        abdProp.target_name=oraHomeProp.target_name and abdProp.target_type=oraHomeProp.target_type \n"+
                                "        and abdProp.target_type='oracle_emd' and abdProp.property_name ='ABDAccess' and oraHomeProp.property_name='OracleHomeGUID' \n"+
                                "        ) \n"+
                                "        select ag.name, 'Master' as type , depAgent.name as depagent from agents ag, agents depAgent where ag.abdprop='RW' and ag.orahomeguid=depAgent.orahomeguid  \n"+
                                "        and depAgent.abdprop='RO'\n"+
                                "        union \n"+
                                "       \n"+
                                "       select hydg_t.target_name as name  ,'HYBRID' as type , hyda_t.target_name as depagent \n"+ 
                                "       from \n"+
                                "       mgmt$target hydg_t ,mgmt$target hyda_t, gc$assoc_instances hydg, gc$assoc_instances hyda  \n"+
                                "       where \n"+
                                "       hydg_t.target_guid=hydg.dest_me_guid and hyda_t.target_guid=hyda.source_me_guid \n"+
                                "       and hydg.source_me_guid= hyda.dest_me_guid \n"+
                                "       and hydg.assoc_type='monitored_by' and hyda.assoc_type='forwarded_by'";





    // First branch: agents with ABDAccess RW that share an OracleHomeGUID with agents whose
    // ABDAccess is RO, typed 'Master'. Second branch: pairs linked by a monitored_by and a
    // forwarded_by association, typed 'HYBRID'. The union removes duplicate rows.
    String query = "with agents  as (select abdProp.target_name as name , abdProp.target_type as type, abdProp.property_value as abdProp,oraHomeProp.property_value as OraHomeGuid  \n"+ 
                                      "        from mgmt$target_properties abdProp, mgmt$target_properties oraHomeProp where  \n"+
                                      "        abdProp.target_name=oraHomeProp.target_name and abdProp.target_type=oraHomeProp.target_type \n"+
                                      "        and abdProp.target_type='oracle_emd' and abdProp.property_name ='ABDAccess' and oraHomeProp.property_name='OracleHomeGUID' \n"+
                                      "        ) \n"+
                                      "        select ag.name, 'Master' as type , depAgent.name as depagent from agents ag, agents depAgent where ag.abdprop='RW' and ag.orahomeguid=depAgent.orahomeguid  \n"+
                                      "        and depAgent.abdprop='RO'\n"+
                                      "        union \n"+
                                      "       \n"+
                                      "       select hydg_t.target_name as name  ,'HYBRID' as type , hyda_t.target_name as depagent \n"+ 
                                      "       from \n"+
                                      "       mgmt$target hydg_t ,mgmt$target hyda_t, gc$assoc_instances hydg, gc$assoc_instances hyda  \n"+
                                      "       where \n"+
                                      "       hydg_t.target_guid=hydg.dest_me_guid and hyda_t.target_guid=hyda.source_me_guid \n"+
                                      "       and hydg.source_me_guid= hyda.dest_me_guid \n"+
                                      "       and hydg.assoc_type='monitored_by' and hyda.assoc_type='forwarded_by'";
  OraclePreparedStatement stmt = null;
  ResultSet result = null;
  OracleConnection dbConn = null;
  try{
        dbConn = (OracleConnection) EMExecutionContext
            .getExecutionContext().getConnection();
            stmt = (OraclePreparedStatement) dbConn.prepareStatement(query);
            result = stmt.executeQuery();
            if (result != null) {
              String agentName = null;
              String type = null;
              String depAgent = null;
              while (result.next()) {
                 agentName = result.getString(result
                      .findColumn("name"));
                 type = result
                      .getString(result.findColumn("type"));
                 depAgent = result.getString(result
                     .findColumn("depagent"));
                 // The first row for a name creates the masterAgent with one dependent; later rows
                 // append. Example: rows (A, Master, B) and (A, Master, C) give A with dependents
                 // [B, C].
                 if(invalidAgents.containsKey(agentName))
                   invalidAgents.get(agentName).getDependentAgents().add(depAgent);
                 else
                  invalidAgents.put(agentName, new masterAgent(agentName, type, depAgent));  
                }    
              }     
        }catch (SQLException e) {
           addErrorMsgInFacesContext(e.getMessage());
           m_log.severe("Error populating blocked reasons data.", e);
       return invalidAgents;
       }finally {
           JDBCUtil.close(dbConn, stmt, result);
       }
   return invalidAgents;
  }

  /**
   * Validates the selected agents whether action can be applied on them or
   * not.
   * 
   * @param event
   */
  public void validateSelectedAgents(ActionEvent event) {
    // Walks the selected rows, records name to display name, counts blocked and unblocked rows,
    // and collects the agents the action can apply to. For row_selection it only fills the symptom
    // parameters. Otherwise it checks privileges and then reports an error, shows a confirmation
    // popup with texts in dataMap, or runs doMultiAgentAction straight away.
    String eventName = getActionName();
    int blockedAgentCount = 0;
    int unblockedAgentCount = 0;
    setCurrentContext();
    printMsg("in validateSelectedAgents..eventName=" + eventName);
    HashSet<String> selectedAgentSet = new HashSet<String>();
    selectedAgentListByDisplayName.clear();
    m_agentsHavingPriv.clear();
    m_agentNameDispNameMap.clear();
    // Clears state left by the previous action, so old confirmation texts or an old unblock flag
    // do not carry over.
    dataMap.remove("CONFIRM_MSG_1");
    dataMap.remove("CONFIRM_MSG_2");
    _unblkConfirmFlag = false;

    setCurrentContext();
    String selectedAgentName = null;
    String statusOfSelectedAgent = null;
    printMsg("in validateSelectedAgents..agentListTable="
        + agentListTable);
    printMsg("in validateSelectedAgents..event=" + event);

    if (agentListTable != null && eventName != null) {
      printMsg("in validateSelectedAgents..agentListTable.getId="
          + agentListTable.getId());
      RowKeySet rowKeys = agentListTable.getSelectedRowKeys();

      if (rowKeys == null) {

        AdfUtil.showMessageDialog(
            AdfUtil.MESSAGE_TYPE.WARNING,
            "Info",
            emdRB.getString("BULK_AGT_ERR_MSG"),
            true,
            "emT:inlineMsgParentLayout");

        return;

      }

      Iterator selectedAgentsIter = rowKeys.iterator();

      CollectionModel tableDataCollection = (CollectionModel) agentListTable
          .getValue();

      Object rowKeyObj = null;

      JUCtrlHierNodeBinding rowData = null;

      String selectedAgentDisplayName = null;

      int isBlockedAg = 0;

      int i;

      while (selectedAgentsIter.hasNext()) {
        rowKeyObj = selectedAgentsIter.next();
        tableDataCollection.setRowKey(rowKeyObj);
        rowData = (JUCtrlHierNodeBinding) agentListTable.getRowData();
        if (rowData == null || rowData.getRow() == null)

        {
          continue;
        }
        selectedAgentName = (String) rowData.getRow().getAttribute(
            "AgentName");

        selectedAgentDisplayName = (String) rowData.getRow()
            .getAttribute("AgentDisplayName");

        // IsBlocked is read as 1 for blocked; both counters include every row seen, including rows
        // the action will skip.
        isBlockedAg = ((oracle.jbo.domain.Number) rowData.getRow()
            .getAttribute("IsBlocked")).intValue();

        // Joins the Status and SubStatus values with "_" for the m_statusSympMap lookup used in
        // row_selection mode.
        statusOfSelectedAgent = ((oracle.jbo.domain.Number) rowData.getRow()
            .getAttribute("Status")).getValue()

            + "_"

            + ((oracle.jbo.domain.Number) rowData.getRow().getAttribute("SubStatus"))
                .getValue();

        printMsg("AgentDisplayName=" + selectedAgentDisplayName
            + " ... isBlockedAg=" + isBlockedAg);

        m_agentNameDispNameMap.put(selectedAgentName,
            selectedAgentDisplayName);

        if (isBlockedAg == 1)

        {

          blockedAgentCount++;

          i = blockedAgentCount;

        } else {
          unblockedAgentCount++;

          i = unblockedAgentCount;
        }
        // && binds tighter than ||, so this reads as (unblock and not blocked) or (block and
        // already blocked); such rows are counted but not acted on. Example: two blocked and one
        // unblocked row selected for unblock leaves the two blocked names in the set and
        // unblockedAgentCount at 1.
        if ("unblock".equals(eventName) && isBlockedAg == 0 || "block".equals(eventName) && isBlockedAg == 1)
        {
          continue;
        }

        selectedAgentSet.add(selectedAgentName);

      }
    }

    // Uses the name and status of the last row the loop visited, so with one selected row it
    // describes that row.
    if ("row_selection".equals(eventName)) {
      
      m_sympDiagMap.put("TARGET_NAME", selectedAgentName);

      m_sympDiagMap.put("SYMPTOM_NAME", m_statusSympMap.get(statusOfSelectedAgent));
      
      printMsg("Parameters for symp diagnosis..." + m_sympDiagMap);

      return;
    }

    // An empty set gets an action-specific error. Example: choosing block with only already
    // blocked agents selected empties the set and shows BLOCK_SELECT_ERROR.
    if (selectedAgentSet.size() <= 0)

    {
      String errString = null;
      if ("config_props".equals(eventName))

      {

        errString = emdRB.getString("ERR_SELECT_AGENT_FOR_CONFIGL_OP");

      } else if ("block".equals(eventName))

      {

        errString = adminRB.getString("BLOCK_SELECT_ERROR");

      }

      else if ("unblock".equals(eventName))

      {

        errString = emdRB.getString("UNBLOCK_SELECT_ERROR");
      }

      else {
        // The action's label key comes from actionButtonTxtMap, with "NONE" as the fallback key,
        // and is filled into ERR_SELECT_AGENT_FOR_CONTROL_OP.
        HashMap operationMap = AgentControlOpConstants.actionButtonTxtMap;
        String operationTxt = "NONE";
        if (operationMap.containsKey(eventName)) {
          operationTxt = (String) operationMap.get(eventName);
        }
        errString = MessageFormat.format(emdRB
            .getString("ERR_SELECT_AGENT_FOR_CONTROL_OP"), emdRB
            .getString(operationTxt));

      }

      addErrorMsgInFacesContext(errString);

      return;

    }

    // An SQLException or a null result from the procedure both end in AGLIST_PRIV_CHECK_FAILURE in
    // the last branch.
    ArrayList<String> agentsHavingPriv = null;
    boolean privCheckFailed = false;
    try {
      agentsHavingPriv = getAgentsHavingPriv(eventName, selectedAgentSet);
    } catch (SQLException e) {
      privCheckFailed = true;
      m_log.severe(
          "Error in checking privilege of the selected agents" , e);
    }

    if ((agentsHavingPriv != null) && (!privCheckFailed))

    {

      // The check ran but permitted none of the selected agents.
      if (agentsHavingPriv.size() == 0)

      {

        addErrorMsgInFacesContext(emdRB
            .getString("AGLIST_NO_PRIV_ON_AGENTS"));

        return;

      }

      m_agentsHavingPriv.addAll(agentsHavingPriv);

      for (String validAgName : m_agentsHavingPriv) {
        selectedAgentListByDisplayName.add(m_agentNameDispNameMap
            .get(validAgName));
      }

      // Some selected agents were dropped by the check, so a confirmation popup is always shown;
      // texts 1 or 2 are used when block or unblock also skipped rows, and text 3 otherwise. The
      // action runs only after the user confirms.
      if (selectedAgentSet.size() != agentsHavingPriv.size())

      {

        // Some selected agents are not accessible to the logged in user.

        boolean confirmMsgSet = false;

        if ("block".equals(eventName)) {

          if (blockedAgentCount > 0) {
            confirmMsgSet = true;
            dataMap.put("CONFIRM_MSG_1",
                emdRB.getString("AGLIST_PRIV_CONFIRM_MSG_1"));

            dataMap.put("CONFIRM_MSG_2",
                emdRB.getString("AGLIST_PRIV_CONFIRM_MSG_4"));

            showConfirmationPopup();

          }

        } else if ("unblock".equals(eventName)) {

          if (unblockedAgentCount > 0) {
            confirmMsgSet = true;
            dataMap.put("CONFIRM_MSG_1",
                emdRB.getString("AGLIST_PRIV_CONFIRM_MSG_2"));

            dataMap.put("CONFIRM_MSG_2",
                emdRB.getString("AGLIST_PRIV_CONFIRM_MSG_4"));
            _unblkConfirmFlag = true;
            showConfirmationPopup();

          }

        }
        if (!confirmMsgSet) {
          dataMap.put("CONFIRM_MSG_1", emdRB
              .getString("AGLIST_PRIV_CONFIRM_MSG_3"));
          dataMap.put("CONFIRM_MSG_2", emdRB
              .getString("AGLIST_PRIV_CONFIRM_MSG_4"));
          if ("unblock".equals(eventName)) {
            _unblkConfirmFlag = true;
          }
          showConfirmationPopup();
        }

      }

      else if (selectedAgentSet.size() == agentsHavingPriv.size()) {
        // Every selected agent is permitted: block or unblock that skipped rows still asks for
        // confirmation with texts 5 or 6; otherwise the action starts at once. Example: block on
        // three unblocked agents leaves blockedAgentCount 0, so doMultiAgentAction opens the block
        // popup.
        boolean confirmMsgSet = false;
        if ("block".equals(eventName)) {
          if (blockedAgentCount > 0) {
            confirmMsgSet = true;
            dataMap.put("CONFIRM_MSG_1", emdRB
                .getString("AGLIST_PRIV_CONFIRM_MSG_5"));
            dataMap.put("CONFIRM_MSG_2", emdRB
                .getString("AGLIST_PRIV_CONFIRM_MSG_4"));
            showConfirmationPopup();
          }
        } else if ("unblock".equals(eventName)) {
          if (unblockedAgentCount > 0) {
            confirmMsgSet = true;
            dataMap.put("CONFIRM_MSG_1", emdRB
                .getString("AGLIST_PRIV_CONFIRM_MSG_6"));
            dataMap.put("CONFIRM_MSG_2", emdRB
                .getString("AGLIST_PRIV_CONFIRM_MSG_4"));
            _unblkConfirmFlag = true;
            showConfirmationPopup();
          }
        }
        if (!confirmMsgSet) {
          doMultiAgentAction(null);
        }
      }

    } else {

      addErrorMsgInFacesContext(emdRB
          .getString("AGLIST_PRIV_CHECK_FAILURE"));

    }

  }

  private ArrayList<String> getAgentsHavingPriv(String pEventName,
      HashSet<String> pSelectedAgentSet) throws SQLException

  {
    // Sends the names as an SMP_EMD_STRING_ARRAY and reads back the permitted names. It returns
    // null when the out array is null and an empty list when the procedure permits none;
    // SQLException goes to the caller after the connection and statement are closed.
    OracleCallableStatement stmt = null;

    OracleConnection conn = null;
    ArrayList<String> l_agentWithPriv = null;
    try {
      conn = (OracleConnection) getConnection();
      stmt = (OracleCallableStatement) conn.prepareCall(VALID_PRIV_AGENT);
      stmt.clearParameters();

      // Create an array containing several strings.
      ArrayDescriptor arrDesc_cred = ArrayDescriptor.createDescriptor(
          "SMP_EMD_STRING_ARRAY", conn);

      String[] agListArray = pSelectedAgentSet
          .toArray(new String[pSelectedAgentSet.size()]);

      ARRAY agentListArray = new ARRAY(arrDesc_cred, conn, agListArray);
      int iBind = 1;
      stmt.setString(iBind++, pEventName);
      stmt.setARRAY(iBind++, agentListArray);
      stmt.registerOutParameter(iBind, java.sql.Types.ARRAY,
          "SMP_EMD_STRING_ARRAY");

      // Execute procedure
      stmt.execute();
      // Index 3 is the out parameter registered at iBind after the two increments above.
      ARRAY dataArray = stmt.getARRAY(3);

      if (dataArray != null) {
        String[] strArray = null;
        Object[] elements = ((Object[]) dataArray.getArray());
        // get elements
        strArray = new String[elements.length];

        for (int i = 0; i < elements.length; i++) {
          strArray[i] = (String) elements[i];
        }
        l_agentWithPriv = new ArrayList<String>(Arrays.asList(strArray));
      }

    } finally {
      JDBCUtil.close(conn, stmt);
    }
    return l_agentWithPriv;

  }

  private void showConfirmationPopup()

  {

    // Does nothing when the page has not bound the popup.
    if (confirmationPopup != null) {

      RichPopup.PopupHints hints = new RichPopup.PopupHints();

      confirmationPopup.show(hints);

    }

  }

  private void setCurrentContext()

  {

    // Refreshes the cached FacesContext, servlet context and request from the current request.
    this.fContext = FacesContext.getCurrentInstance();

    this.context = (ServletContext) fContext.getExternalContext()
        .getContext();

    this.request = (HttpServletRequest) fContext.getExternalContext()
        .getRequest();

  }

  private String actionName;

  public void setActionName(String actionName) {
    this.actionName = actionName;

  }

  public String getActionName() {
    return actionName;
  }

  public void setAgentListTable(RichTable agentListTable) {
    this.agentListTable = agentListTable;
  }

  public RichTable getAgentListTable() {
    return agentListTable;
  }

  private static String generateJobName(String jobName)

  {

    // A null name becomes "Agents_Job"; Locale.US keeps the month abbreviation the same whatever
    // the user's locale.
    String jobNameWithDateTime = null;

    if (jobName == null) {

      jobName = "Agents_Job";

    }

    // generate date time stamp

    DateFormat dateFormat = new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss",
        Locale.US);

    Date currentDate = new Date();

    String currentDateTimeStr = dateFormat.format(currentDate);

    jobNameWithDateTime = jobName + "_" + currentDateTimeStr;

    return jobNameWithDateTime;

  }

  public void showJobCreatedMessage(PhaseEvent event) {
    // A phase listener that acts only in RENDER_RESPONSE. It consumes the inter-page message sent
    // back from the jobs page, and when it carries a JobMessage with name, execution id and type,
    // it shows an HTML confirmation linking to the executions page. Any job errors are added as
    // page error messages.
    PhaseId phaseId = event.getPhaseId();

    if ((phaseId != null)
        && (phaseId.compareTo(PhaseId.RENDER_RESPONSE) == 0)) {
      printMsg("inside showJobCreatedMessage");
      setCurrentContext();
      InterPageMessage ipm = MessageManager.consumeMessage(request);
      Object body;
      JobMessage jobMsgBean = null;
      if (ipm != null) {
        body = ipm.getBody();
        if (body instanceof JobMessage) {
          jobMsgBean = (JobMessage) body;
        }
      }

      String jobConfirmationMsg = null;
      String jobErrorMsg = null;
      String urlToJobExecutions = null;
      if (jobMsgBean != null) {

        List errorsFromJob = jobMsgBean.getErrors();
        String jobName = jobMsgBean.getJobName();
        String jobExecId = jobMsgBean.getExecutionId();
        String jobType = jobMsgBean.getJobType();
        if ((jobName != null) && (jobExecId != null) && (jobType != null)) {
          // Only the job types set in doMultiAgentAction get a confirmation; any other type leaves
          // the message null and no dialog is shown.
          if (jobType.equals("MultiAgentControlOp")) {
            jobConfirmationMsg = MessageFormat.format(emdRB
                .getString("AGENT_CONTROL_OP_JOB_CONFIRMATION"),
                new Object[] { jobName });
          }

          else if (jobType.equals("Multiple Agents Decommission")
              || jobType.equals("Multiple Agents Cleanup")) {
            jobConfirmationMsg = MessageFormat.format(emdRB
                .getString("AGENT_DECOMM_OP_JOB_CONFIRMATION"),
                new Object[] { jobName });
          } else if (jobType.equals("MultiAgentConfigOp")) {
            jobConfirmationMsg = MessageFormat.format(emdRB
                .getString("AGENT_CONFIG_OP_JOB_CONFIRMATION"),
                new Object[] { jobName });
          }
          if (jobConfirmationMsg != null) {
            urlToJobExecutions = getJobExecutionsURL(jobName, jobExecId,
                request);
            jobConfirmationMsg = "<html>" + "<body>"
                + jobConfirmationMsg
                + "&nbsp;"
                + "<a href=\""
                + urlToJobExecutions
                + "\" target=\"_blank\">"
                + emdRB.getString("SEE_JOB_EXECUTIONS") + "</a>"
                + "</body>" + "</html>";

            AdfUtil
                .showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                    "Info",
                    jobConfirmationMsg,
                    true,
                    "emT:inlineMsgParentLayout");

          }
        }
        // The generic failure text is added first, then each error string from the job in its
        // original order.
        if ((errorsFromJob != null) && (errorsFromJob.size() > 0)) {
          jobErrorMsg = emdRB.getString("AGENT_CONTROL_OP_JOB_FAILURE");
          String errMsg = null;
          addErrorMsgInFacesContext(jobErrorMsg);
          FacesMessage message = new FacesMessage(
              FacesMessage.SEVERITY_ERROR, "", jobErrorMsg);
          fContext.addMessage(null, message);

          for (int i = 0; i < errorsFromJob.size(); i++) {
            errMsg = (String) errorsFromJob.get(i);
            addErrorMsgInFacesContext(errMsg);
          }
        }
      }
    }
  }

  private static String getJobExecutionsURL(String jobName,
      String jobExecId, HttpServletRequest request)

  {

    // The executions page URL is built from the execution id alone.
    JobResultsURLCreator jobURLCreator = new JobResultsURLCreator(
        jobExecId);

    String jobExecURL = jobURLCreator

    .createJobsRunPageURL(request.getSession().getServletContext());

    return jobExecURL;

  }

  private void getAgentListDataFromRepos()

  {

    // Rebuilds the status filters, non-status filters and QBE status options. Normal mode reads
    // name/value pairs from em_mtm_pkg.get_agent_list_data; large site mode skips the repository
    // and shows four fixed states with zero counts. It ends by highlighting the current filter.
    printMsg("getAgentListDataFromRepos from Repos");

    OracleCallableStatement cstmt = null;

    OracleConnection dbConn = null;

    ResultSet result = null;

    agentStatusFilterList.clear();

    initializeNonStatusFilterList();

    statusListItemsOnQBE.clear();

    AgentsFilterData agAvailObj = null;

    HashMap infoMap = new HashMap();

    if (!getLargeSiteEnabled()) {

      try {
        String qry = "begin em_mtm_pkg.get_agent_list_data(?); end;";

        dbConn = (OracleConnection) EMExecutionContext
            .getExecutionContext().getConnection();

        cstmt = (OracleCallableStatement) dbConn.prepareCall(qry);

        cstmt.clearParameters();

        cstmt.registerOutParameter(1, java.sql.Types.ARRAY,
            "SMP_EMD_NVPAIR_ARRAY");

        // execute the SP.
        cstmt.execute();

        ARRAY dataArray = cstmt.getARRAY(1);

        if (dataArray != null) {
          Object[] nvPairArray = ((Object[]) dataArray
              .getArray());
          Object[] nvPair = null;
          // Each STRUCT holds a name and a value, stored as infoMap[name] = value; a later
          // duplicate name overwrites the earlier value.
          for (int index = 0; index < nvPairArray.length; index++) {
            nvPair = (((STRUCT) nvPairArray[index]).getAttributes());
            infoMap.put(nvPair[0], nvPair[1]);
          }
        }

      } catch (SQLException e) {
        addErrorMsgInFacesContext(e.getMessage());
        m_log.severe("Error in getting agent list data" , e);
      } finally {
        JDBCUtil.close(dbConn, cstmt, result);
      }

      if (infoMap != null) {
        String[] tmpArray = null;
        String[] tmpArray2 = null;
        String agentStatusTxt = null;
        int statusInt = 0;
        String statusImgUrl = null;
        String statusImgDesc = null;
        String statusDestiUrl = null;

        // A semicolon-separated list of status codes. The leading empty option lets the user clear
        // the QBE status choice. Example: "1;567" gives options "", "%#1#%" with its availability
        // label and "%#567#%" labelled Blocked.
        agentStatusTxt = (String) infoMap.get("agents_avail_status");
        printMsg("agents_avail_status for QBE..." + agentStatusTxt);
        if (agentStatusTxt != null) {

          tmpArray = agentStatusTxt.split(";");
          String optValue = null;
          String optLabel = null;
          statusListItemsOnQBE.add(new SelectItem("", ""));
          for (int i = 0; ((tmpArray != null) && (i < tmpArray.length)); i++)

          {
            optValue = getStatusCodeForVO(tmpArray[i]);
            if (getStatusCodeForVO(BLOCKED_STATUS_CODE)
                .equals(getStatusCodeForVO(tmpArray[i]))) {

              optLabel = adminRB.getString("BLOCKED");
            } else {
              optLabel = MetricUtil.getAvailabilityLabel(request,
                  Integer.parseInt(tmpArray[i]));

            }

            statusListItemsOnQBE.add(new SelectItem(optValue, optLabel));

          }
          printMsg("statusListItemsOnQBE.sizne()="
              + statusListItemsOnQBE.size());
        }

        // Pairs of "status:count" joined by ";", preceded by an All entry with code "-1" and
        // total_agents_count. Example: "1:10;0:2" adds links with codes "%#1#%" count "10" and
        // "%#0#%" count "2".
        agentStatusTxt = (String) infoMap.get("agents_count_with_avail");
        printMsg("agents_count_with_avail for top filters..."
            + agentStatusTxt);

        tmpArray = agentStatusTxt.split(";");

        tmpArray2 = null;

        // Add first "All" filter for entire data
        agAvailObj = new AgentsFilterData();

        agAvailObj.setFilterCode("-1");

        agAvailObj.setFilterText(emdRB.getString("ALL"));

        agAvailObj.setAgentCount((String) infoMap.get("total_agents_count"));

        agentStatusFilterList.add(agAvailObj);

        for (int i = 0; i < tmpArray.length; i++)

        {

          // first element of tmpArray2 holds status value, second one
          // holds count

          tmpArray2 = tmpArray[i].split(":");

          statusInt = Integer.parseInt(tmpArray2[0]);

          // The blocked pseudo status has no icon and uses the Blocked label; other codes get the
          // availability icon and label for their number.
          if (getStatusCodeForVO(BLOCKED_STATUS_CODE)
              .equals(getStatusCodeForVO(tmpArray2[0])))

          {

            statusImgUrl = null;

            statusImgDesc = adminRB.getString("BLOCKED");

          }

          else

          {

            statusImgUrl = MetricUtil.getAvailShortIconSource(statusInt);

            statusImgDesc = MetricUtil.getAvailabilityLabel(request,

            statusInt);
          }

          agAvailObj = new AgentsFilterData();

          agAvailObj
              .setFilterCode(getStatusCodeForVO(tmpArray2[0]));

          agAvailObj.setFilterText(statusImgDesc);

          agAvailObj.setFilterIcon(statusImgUrl);

          agAvailObj.setAgentCount(tmpArray2[1]);

          agentStatusFilterList.add(agAvailObj);

        }

        // "0" stores "false", any other value "true"; when the key is absent nothing is stored,
        // and initializeData cleared dataMap before this call.
        String unlockedOmsCount = (String) infoMap.get("UnlockedOmsCount");
        if (unlockedOmsCount != null) {
          if (unlockedOmsCount.equals("0")) {
            dataMap.put("unlockedOmsAvailable", (new Boolean(false))
                .toString());
          } else {
            dataMap.put("unlockedOmsAvailable", (new Boolean(true))
                .toString());
          }

        }

        // Stored as "true" or "false" text in dataMap for the page to read.
        boolean createJobPrivFlag = false;
        createJobPrivFlag = EMAuthzService.checkEMPermission("JOB",
            "CREATE_JOB");

        dataMap.put("createJobPrivExists", (new Boolean(createJobPrivFlag))
            .toString());

        // Positions 0, 1 and 2 match FILTER_BLOCKED_INDEX, FILTER_MISCONFIGURED_INDEX and
        // FILTER_PENDING_ACTIVATION_INDEX.
        agentNonStatusFilterList.get(0).setAgentCount(
            (String) infoMap.get("total_blocked_agents_count"));

        agentNonStatusFilterList.get(1).setAgentCount(
            (String) infoMap.get("total_misconfigured_agents"));

        // Parsed as a number so the pending activation link can be hidden when the count is zero
        // or less; the text count is still set.
        int pendingActivationCount = Integer.parseInt((String) infoMap
            .get("total_pending_activation_count"));

        agentNonStatusFilterList.get(2).setAgentCount(
            pendingActivationCount + "");

        if (pendingActivationCount <= 0)

        {

          (agentNonStatusFilterList.get(2)).setShowFilter(false);

        }
      }

    }

    if (getLargeSiteEnabled()) {
      NLSUtil.getBundle(SDKUIMsg.class.getName(), request);

      String[] tmpArray = null;
      String[] tmpArray2 = null;
      // Fixed list "<code>:0;..." for up, down, blackout and unreachable, parsed like the
      // repository string, so every count shows 0 and no Blocked link is added.
      String agentStatusTxt = AvailState.AVAIL_UP.getStatusCode() + ":0;"
          + AvailState.AVAIL_DOWN.getStatusCode() + ":0;"
          + AvailState.AVAIL_BLACKOUT.getStatusCode() + ":0;"
          + AvailState.AVAIL_UNREACHABLE.getStatusCode() + ":0";

      AgentsFilterData agAvailObj1 = null;
      int statusInt = 0;
      String statusImgUrl = null;
      String statusImgDesc = null;

      // Add first "All" filter for entire data
      agAvailObj = new AgentsFilterData();
      agAvailObj.setFilterCode("-1");
      agAvailObj.setFilterText(emdRB.getString("ALL"));
      agAvailObj.setAgentCount("0");
      agentStatusFilterList.add(agAvailObj);

      tmpArray = agentStatusTxt.split(";");
      for (int i = 0; i < tmpArray.length; i++) {
        // first element of tmpArray2 holds status value, second one holds
        // count
        tmpArray2 = tmpArray[i].split(":");

        statusInt = Integer.parseInt(tmpArray2[0]);

        statusImgUrl = MetricUtil.getAvailShortIconSource(statusInt);
        statusImgDesc = MetricUtil.getAvailabilityLabel(request,
            statusInt);

        agAvailObj1 = new AgentsFilterData();
        agAvailObj1.setFilterCode(getStatusCodeForVO(tmpArray2[0]));
        agAvailObj1.setFilterText(statusImgDesc);
        agAvailObj1.setFilterIcon(statusImgUrl);
        agAvailObj1.setAgentCount(tmpArray2[1]);
        agentStatusFilterList.add(agAvailObj1);
      }

    }
    markSelectedFilterHighlighted();
  }

  /**
   * Bolds the status link whose code equals filterStatusCode and the non-status link whose
   * position equals filterNonStatusIndex, and clears the style on the rest. Codes are compared in
   * wrapped form, such as "%#1#%", or as "-1" for All.
   */
  private void markSelectedFilterHighlighted() {

    for (int i = 0; i < agentStatusFilterList.size(); i++) {

      if (((agentStatusFilterList.get(i)).getFilterCode())
          .equals(filterStatusCode))

      {

        (agentStatusFilterList.get(i)).setInlineStyle("font-weight:bolder;");

      }

      else

      {

        (agentStatusFilterList.get(i)).setInlineStyle("");

      }

    }

    for (int i = 0; i < nonStatusFiltersIndex.length; i++) {

      if (i == filterNonStatusIndex) {

        (agentNonStatusFilterList.get(i))
            .setInlineStyle("font-weight:bolder;");

      }

      else

      {

        (agentNonStatusFilterList.get(i)).setInlineStyle("");

      }

    }

  }

  /**
   * Set the list items for status and display it in the Agent List.
   * 
   * @param agentStatusFilterList
   */

  public void setAgentStatusFilterList(
      ArrayList<AgentsFilterData> agentStatusFilterList) {

    this.agentStatusFilterList = agentStatusFilterList;

  }

  public ArrayList<AgentsFilterData> getAgentStatusFilterList() {
    return agentStatusFilterList;
  }

  /**
   * Set the block agent pop up.
   * 
   * @param blockAgentPopup
   */
  public void setBlockAgentPopup(RichPopup blockAgentPopup) {

    this.blockAgentPopup = blockAgentPopup;

  }

  public RichPopup getBlockAgentPopup() {

    // Reading this binding also runs executeFiltersIfRequired, so each call re-checks the URL and
    // session filter parameters and may re-run the query.
    printMsg("in getBlockAgentPopup...");

    executeFiltersIfRequired();

    return blockAgentPopup;

  }

  /**
   * Set the confirmation popup.
   * 
   * @param popup
   */
  public void setConfirmationPopup(RichPopup popup) {

    this.confirmationPopup = popup;

  }

  public RichPopup getConfirmationPopup() {
    return confirmationPopup;
  }

  /**
   * Runs the selected action when confirmed and hides the confirmation popup
   * 
   * @param dialogEvent
   */

  public void confirmationDialogListener(DialogEvent dialogEvent)

  {

    // Yes runs the pending action for the agents in m_agentsHavingPriv; the popup is hidden
    // whatever the outcome.
    if ((dialogEvent != null)

        && (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes))) {

      doMultiAgentAction(null);

    }

    if (confirmationPopup != null) {

      confirmationPopup.hide();

    }

  }

  public void setBlockReasonListValue(String blockReasonListValue)

  {

    // Null stands for "reset": it picks BLK_AGENT_METADATA_UPLOAD_FAILURE and hides the custom
    // text field.
    if (blockReasonListValue == null)

    {

      blockReasonListValue = "BLK_AGENT_METADATA_UPLOAD_FAILURE";

      renderBlockReasonCustomText = false;

    }

    this.blockReasonListValue = blockReasonListValue;

  }

  public String getBlockReasonListValue() {
    return blockReasonListValue;
  }

  public void setBlockReasonCustomText(String blockReasonCustomText) {

    this.blockReasonCustomText = blockReasonCustomText;

  }

  public String getBlockReasonCustomText() {
    return blockReasonCustomText;
  }

  public void unblockAgentDialogListener(DialogEvent dialogEvent) {

    // Runs when called without an event while the confirm flag is set, or when the dialog answer
    // is yes. On success it shows a confirmation, reloads blocked reasons and re-runs the filter
    // query; after an error the popup stays open.
    boolean noErrorFlag = true;

    setCurrentContext();

    if ((dialogEvent == null && _unblkConfirmFlag) || (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes))) {

      try {

        doUnblockAgents();

      } catch (SQLException e) {

        addErrorMsgInFacesContext(e.getMessage());

        m_log.severe("Error in unblocking selected agents." , e);

        noErrorFlag = false;

      }

      if (noErrorFlag)

      {

        String unblockedConfirmMsg = adminRB.getString("UNBLOCK_CONFIRM_MSG");
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
            "Info",
            unblockedConfirmMsg,
            true,
            "emT:inlineMsgParentLayout");
        populateBlockedReasonsMap();
        queryForFilterAction(null);

      }

    }

    if ((unblockAgentPopup != null) && (noErrorFlag))

    {

      unblockAgentPopup.hide();

    }

  }

  private void doUnblockAgents() throws SQLException

  {

    // Prepares one anonymous PL/SQL block that looks up the agent's guid by name with target type
    // oracle_emd and calls unblock_agent, and runs it once per permitted agent.
    OracleCallableStatement cstmt = null;

    OracleConnection dbConn = null;

    ResultSet result = null;

    boolean noExceptionFlag = false;

    try

    {

      String qry = "declare l_agent_guid mgmt_targets.target_guid%TYPE; begin "
          + "select target_guid into l_agent_guid from mgmt_targets where target_name = ? and target_type='oracle_emd';"
          + "mgmt_admin_data.unblock_agent(l_agent_guid);" + "end;";

      dbConn = (OracleConnection) EMExecutionContext
          .getExecutionContext().getConnection();

      cstmt = (OracleCallableStatement) dbConn.prepareCall(qry);
      for (String agentName : m_agentsHavingPriv) {

        cstmt.clearParameters();

        cstmt.setString(1, agentName);

        // execute the SP.

        cstmt.execute();

      }

      // One commit after the loop; if any execution throws, noExceptionFlag stays false, the
      // finally block forces a rollback before closing, and the exception goes on to the dialog
      // listener.
      dbConn.commit();

      noExceptionFlag = true;

    } finally {

      if (!noExceptionFlag)

      {

        JDBCUtil.forceTransactionRollback(dbConn);

      }

      JDBCUtil.close(dbConn, cstmt);

    }

  }

  public void blockAgentDialogListener(DialogEvent dialogEvent) {

    // On OK it blocks the permitted agents using the custom text as the reason and an empty NLS
    // id, then shows a confirmation, reloads blocked reasons and re-runs the filter query. After
    // an error the popup stays open with the message.
    boolean noErrorFlag = true;

    setCurrentContext();

    if ((dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)

    )) {

      String blockReasonNlsId = "";

      String blockReasonMsg = getBlockReasonCustomText();

      try {

        doBlockAgents(blockReasonMsg, blockReasonNlsId);

      } catch (SQLException e) {

        addErrorMsgInFacesContext(e.getMessage());

        m_log.severe("Error in blocking selected agents." , e);

        noErrorFlag = false;

      }

      if (noErrorFlag)

      {

        String blockedConfirmationMsg = adminRB.getString("BLOCK_CONFIRM_MSG");
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
            "Info",
            blockedConfirmationMsg,
            true,
            "emT:inlineMsgParentLayout");

        populateBlockedReasonsMap();

        queryForFilterAction(null);

      }

    }

    if ((blockAgentPopup != null) && (noErrorFlag))

    {

      blockAgentPopup.hide();

    }

  }

  private void doBlockAgents(String blockReasonText,
      String blockReasonTextNlsId) throws SQLException

  {

    // Same pattern as doUnblockAgents: per agent it binds name, reason text, NLS id and the fixed
    // code "BBUA" into block_agent, then commits once or forces a rollback on failure.
    OracleCallableStatement cstmt = null;

    OracleConnection dbConn = null;

    ResultSet result = null;

    boolean noExceptionFlag = false;

    try

    {

      String qry = "declare "
          + "l_agent_guid mgmt_targets.target_guid%TYPE; " + "begin "
          + "select target_guid into l_agent_guid from mgmt_targets where target_name = ? and target_type='oracle_emd';"
          + "mgmt_admin_data.block_agent(l_agent_guid, ?, ?,?);"
          + "end;";

      dbConn = (OracleConnection) EMExecutionContext
          .getExecutionContext().getConnection();

      cstmt = (OracleCallableStatement) dbConn.prepareCall(qry);
      for (String agentName : m_agentsHavingPriv) {

        cstmt.clearParameters();

        cstmt.setString(1, agentName);

        cstmt.setString(2, blockReasonText);

        cstmt.setString(3, blockReasonTextNlsId);

        cstmt.setString(4, "BBUA");

        // execute the SP.

        cstmt.execute();

      }

      dbConn.commit();

      noExceptionFlag = true;

    } finally {

      if (!noExceptionFlag)

      {

        JDBCUtil.forceTransactionRollback(dbConn);

      }

      JDBCUtil.close(dbConn, cstmt);

    }

  }

  public void blockReasonListValueChangeListener(
      ValueChangeEvent valueChangeEvent)

  {

    // Choosing BLK_AGENT_OTHER shows the custom text field; any other reason hides it and discards
    // typed text. The partial target re-renders only that layout.
    String blockReasonCode = valueChangeEvent.getNewValue().toString();

    if ((blockReasonCode != null)
        && (blockReasonCode
            .equals("BLK_AGENT_OTHER")))

    {

      setRenderBlockReasonCustomText(true);

    } else {

      setRenderBlockReasonCustomText(false);

      setBlockReasonCustomText(null);

    }

    AdfUtil.addPartialTarget("emT:custBlkReasonLayout");

  }

  public void setRenderBlockReasonCustomText(
      boolean renderBlockReasonCustomText)

  {

    this.renderBlockReasonCustomText = renderBlockReasonCustomText;

  }

  public boolean isRenderBlockReasonCustomText() {

    return renderBlockReasonCustomText;

  }

  /**
   * Sets the unblock agents popup
   * 
   * @param unblockAgentPopup
   */
  public void setUnblockAgentPopup(RichPopup unblockAgentPopup) {

    this.unblockAgentPopup = unblockAgentPopup;

  }

  public RichPopup getUnblockAgentPopup() {

    return unblockAgentPopup;

  }

  /**
   * Returns status code that user selected from the links displayed as
   * status filter
   * 
   * @return
   */
  public String getFilterStatusCode()

  {

    return filterStatusCode;

  }

  /**
   * Refresh only the link filter area to display the selected filter count,
   * selection.
   */
  private void refreshFilterArea()

  {

    // Clears the row selection, then re-renders the filter links toolbar and the current action
    // toolbar.
    printMsg("refreshFilterArea now...");

    setCurrentContext();

    resetTableRowSelection(agentListTable);

    AdfUtil.addPartialTarget(topLevelFiltersToolbar);

    AdfUtil.addPartialTarget(controlActionsToolbar);

  }

  public boolean getLargeSiteEnabled()

  {

    // Read on each call with a default of false; no ConfigManager also gives false.
    ConfigManager cm = ConfigManager.getInstance();

    if (cm == null) {

      return false;

    }

    Boolean enabled = cm.getBooleanProperty(EXTRALARGE_SITE_EMCTL_PROPERTY,
        false);

    return enabled;

  }

  public void setSelectedAgentListByDisplayName(
      ArrayList<String> selectedAgentListByDisplayName)

  {

    this.selectedAgentListByDisplayName = selectedAgentListByDisplayName;

  }

  public ArrayList<String> getSelectedAgentListByDisplayName()

  {

    return selectedAgentListByDisplayName;

  }

  public void setAgentNonStatusFilterList(
      ArrayList<AgentsFilterData> agentNonStatusFilterList)

  {

    this.agentNonStatusFilterList = agentNonStatusFilterList;

  }

  public ArrayList<AgentsFilterData> getAgentNonStatusFilterList()

  {

    return agentNonStatusFilterList;

  }

  public int getFilterNonStatusIndex()

  {

    return filterNonStatusIndex;

  }

  /**
   * Restores the saved filter criteria on the table and runs the query again.
   */
  public void qureyOnRevisit()

  {

    // getQueryCriteriaMap returns the descriptor's own map, so clearing and refilling it changes
    // the table's live criteria before the query runs.
    printMsg("inside qureyOnRevisit ...");

    Map tblCriteriaMap = getQueryCriteriaMap(agentListTable);
    if (tblCriteriaMap != null) {
      tblCriteriaMap.clear();
      tblCriteriaMap.putAll(tableQueryCriteriaMap);
    }
    QueryEvent queryEvent = new QueryEvent(agentListTable,

    (FilterableQueryDescriptor) agentListTable.getFilterModel());

    printMsg("qureyOnRevisit is calling queryForQBEAction for " + tblCriteriaMap);
    queryForQBEAction(queryEvent);

  }

  public void setFilterStatusCode(String filterStatusCode) {
    // Switching to a status filter clears the non-status index and re-selects columns, table and
    // toolbar.
    filterNonStatusIndex = -1;

    this.filterStatusCode = filterStatusCode;

    setColumnsForCurrentFilter();

  }

  public void setFilterNonStatusIndex(int filterNonStatusIndex) {

    // Clearing filterStatusCode makes queryForQBEAction use the non-status attribute instead of
    // the status code.
    this.filterNonStatusIndex = filterNonStatusIndex;
    // so query will not fetch data based on filterStatusCode
    filterStatusCode = null;
    setColumnsForCurrentFilter();
    // Blocked reasons are reloaded each time the blocked filter is chosen, so the blocked columns
    // show current data.
    if (filterNonStatusIndex == FILTER_BLOCKED_INDEX) // clear old data of
                                                      // blocked reason
    {
      populateBlockedReasonsMap();
    }

  }

  public void queryForFilterAction(ActionEvent actionEvent)

  {

    // Clears typed QBE criteria so the chosen link filter alone drives the query; nothing happens
    // without a bound table.
    printMsg("inside queryForFilterAction");

    if (agentListTable != null) {

      FilterableQueryDescriptor filterQryDesc = (FilterableQueryDescriptor) agentListTable
          .getFilterModel();

      if (filterQryDesc != null)

      {

        (filterQryDesc.getFilterCriteria()).clear();

      }

      QueryEvent queryEvent = new QueryEvent(agentListTable,
          filterQryDesc);

      queryForQBEAction(queryEvent);

    }

  }

  public void queryForQBEAction(QueryEvent queryEvent)

  {

    // Merges the QBE criteria with the current link filter and runs the view object query.
    // Example: AgentName "abc" with status link "%#1#%" sends {AgentName=abc,
    // StatusWithBlocked=%#1#%}; status "-1" adds nothing, so all agents match; non-status index 1
    // adds IsMisconfigured=1.
    FilterableQueryDescriptor qryDescriptor = (FilterableQueryDescriptor) queryEvent
        .getDescriptor();

    printMsg("inside queryForQBEAction");

    if (qryDescriptor == null) {

      printMsg("qryDescriptor is null for filterStatusCode="
          + filterStatusCode + " filterNonStatusIndex="
          + filterNonStatusIndex);

      return;

    }

    Map qryCriteria = new HashMap();

    Map tmpMap = qryDescriptor.getFilterCriteria();

    if (tmpMap == null)

    {

      tmpMap = new HashMap();

    }

    printMsg("filter criteria from qyrDesc..." + tmpMap);

    printMsg("this.filterStatusCode=" + filterStatusCode
        + ";this.filterNonStatusIndex=" + filterNonStatusIndex);

    // A status code other than "-1" wins; the setters keep at most one of the two filters active
    // anyway.
    if ((filterStatusCode != null) && (!filterStatusCode.equals("-1")))

    {

      tmpMap.put(STATUS_CODE_FILTER_ATTR, filterStatusCode);

    }

    // value for filterNonStatus is 0,1,2
    // blocked, misconfigured and pending activation.
    else if (filterNonStatusIndex != -1)

    {

      // filter on the VO attribute of the selected non-status filter

      tmpMap.put(nonStatusFiltersAttribute[filterNonStatusIndex],
          nonStatusFiltersAttributeValue[filterNonStatusIndex]);

    }

    // Copying into a new map means the descriptor and tableQueryCriteriaMap hold separate maps
    // with the same entries.
    qryCriteria.putAll(tmpMap);

    qryDescriptor.setFilterCriteria(qryCriteria);

    tableQueryCriteriaMap.clear();

    tableQueryCriteriaMap.putAll(qryCriteria);

    if (agentListTable != null)

    {

      printMsg("tableId=" + agentListTable.getId());

    }

    printMsg("Going to filter for VO filter criteria..."

    + qryDescriptor.getFilterCriteria());

    // Calls processQuery on the AgentListVOCriteriaQuery binding, which runs the query with the
    // criteria set on the descriptor.
    invokeQueryEventMethodExpression(

    "#{bindings.AgentListVOCriteriaQuery.processQuery}", queryEvent);

    // The first query only highlights the links and refreshes the filter toolbar; later ones also
    // clear the row selection and refresh the action toolbar.
    if (!_firstPageLoad)

    {

      refreshFilterArea();

    } else {

      _firstPageLoad = false;

      markSelectedFilterHighlighted();

      AdfUtil.addPartialTarget(topLevelFiltersToolbar);

    }

  }

  /**
   * Invokes a query method expression such as
   * #{bindings.TableNameCriteriaQuery.processQuery} with the given QueryEvent.
   * 
   * @param expression
   * @param qEvent
   */
  private void invokeQueryEventMethodExpression(String expression, QueryEvent qEvent)

  {

    // Builds the method expression with one QueryEvent parameter and calls it in the current EL
    // context.
    FacesContext fctx = FacesContext.getCurrentInstance();

    ELContext elctx = fctx.getELContext();
    ExpressionFactory efactory = fctx.getApplication()
        .getExpressionFactory();

    MethodExpression me = efactory.createMethodExpression(elctx,

    expression, Object.class, new Class[] { QueryEvent.class });
    me.invoke(elctx, new Object[] { qEvent });

  } // invokeQueryEventMethodExpression

  /**
   * Applies the filter passed in the request or the session scope and
   * queries the table again when the filter criteria have changed.
   */
  private void executeFiltersIfRequired()

  {

    // Picks the filter from a request parameter, then from session scope, defaults to All on the
    // very first pass, and re-runs the query only when the saved criteria differ from the table's
    // live criteria.
    printMsg("inside executeFiltersIfRequired");

    resetTableRowSelection(agentListTable);

    printMsg("1.tableQueryCriteriaMap=" + tableQueryCriteriaMap);

    setCurrentContext();

    String statusParam = request.getParameter(STATUS_CODE_PARAM);

    String nonStatusIndexParam = request
        .getParameter(NON_STATUS_INDEX_PARAM);

    // The status parameter wins over the non-status index; session scope is read only when the
    // request has neither.
    if (statusParam != null)

    {

      setStatusCodeParam(statusParam);

    } else if (nonStatusIndexParam != null)

    {

      setNonStatusIndexParam(nonStatusIndexParam);

    } else {

      setInputParamFromSessionScope();

    }

    if ((filterStatusCode != null) || (filterNonStatusIndex > -1))

    {

      setFetchDataFromAgentListVO(true);

    }

    // Runs only when no filter has ever been chosen, so the All default is applied once.
    if (!isFetchDataFromAgentListVO()) {

      setFetchDataFromAgentListVO(true);

      // reset to default status - all
      printMsg("setting filter status code to -1");

      setFilterStatusCode("-1");

      tableQueryCriteriaMap.put(STATUS_CODE_FILTER_ATTR, "");

    }

    printMsg("2.tableQueryCriteriaMap=" + tableQueryCriteriaMap);

    // save previous criteria.
    TreeMap previousCriteriaMap = new TreeMap();

    // TreeMap sorts the keys, so two maps with equal entries give equal strings regardless of hash
    // order. Example: saved {StatusWithBlocked=} against live {} gives "{StatusWithBlocked=}" and
    // "{}", which differ, so the query re-runs.
    TreeMap currentCriteriaMap = new TreeMap();

    currentCriteriaMap.putAll(getQueryCriteriaMap(agentListTable));

    previousCriteriaMap.putAll(tableQueryCriteriaMap);

    String prevCriteria = previousCriteriaMap.toString();

    String currCriteria = currentCriteriaMap.toString();

    printMsg("prevCriteria=" + prevCriteria);

    printMsg("currCriteria=" + currCriteria);

    if (!prevCriteria.equals(currCriteria))

    {

      tableQueryCriteriaMap.clear();

      tableQueryCriteriaMap.putAll(previousCriteriaMap);

      qureyOnRevisit();

    }

  }

  public HashMap getBlockedReasonMsgMap() {

    return blockedReasonMsgMap;

  }

  public HashMap<String, String> getBlockedReasonCodeMap() {

    return blockedReasonCodeMap;

  }

  private void populateBlockedReasonsMap()

  {

    // Loads each blocked agent's reason, localized from its message, NLS id and parameters, and
    // its blocked code; an SQLException is shown on the page and logged.
    blockedReasonMsgMap.clear();

    String query = "SELECT target_name, blocked_reason_msg, blocked_reason_nls_id, blocked_reason_nls_params, to_char(blocked_timestamp, 'yyyy.mm.dd hh24:mi:ss') as blocked_ts, blocked_by, blocked_code"
        + " FROM mgmt_targets tgt, "
        + " mgmt_blocked_agents blk"
        + " WHERE tgt.target_guid = blk.target_guid";

    OraclePreparedStatement stmt = null;

    ResultSet result = null;

    OracleConnection dbConn = null;

    try

    {

      dbConn = (OracleConnection) EMExecutionContext
          .getExecutionContext().getConnection();

      stmt = (OraclePreparedStatement) dbConn.prepareStatement(query);

      result = stmt.executeQuery();

      if (result != null) {

        String agentName = null;

        String blockedReason = null;

        String blockedReasonNLSID = null;

        String blockedReasonNLSParams = null;

        String blockedCode = null;

        setCurrentContext();

        while (result.next()) {

          agentName = result.getString(result

          .findColumn("target_name"));

          blockedReason = result.getString(result

          .findColumn("blocked_reason_msg"));

          blockedReasonNLSID = result.getString(result

          .findColumn("blocked_reason_nls_id"));

          blockedReasonNLSParams = result.getString(result

          .findColumn("blocked_reason_nls_params"));

          blockedCode = result.getString(result
              .findColumn("blocked_code"));

          blockedReason = AdminBadAgentsBean.getLocalizedBlockedReason(

          request, blockedReason, blockedReasonNLSID,

          blockedReasonNLSParams);

          blockedReasonMsgMap.put(agentName, blockedReason);

          blockedReasonCodeMap.put(agentName, blockedCode);

        }

      }

    } catch (SQLException e) {

      addErrorMsgInFacesContext(e.getMessage());

      m_log.severe("Error populating blocked reasons data." , e);

    }

    finally

    {

      JDBCUtil.close(dbConn, stmt, result);

    }

  }

  private final static String getStatusCodeForVO(String statusCodeStr)
  {

    // Wraps a code in "%#" and "#%", for example "567" becomes "%#567#%". Filter codes, criteria
    // values, QBE options and equality checks all use this form, so both sides of a comparison
    // must be wrapped.
    return "%#" + statusCodeStr + "#%";

  }

  private final static void printMsg(String msg) {
    if (m_log.isFineEnabled()) {
      // Prefixes every debug line with "AgentList.." and builds it only when fine logging is on.
      String logMsg = "AgentList.." + msg;
      m_log.fine(logMsg);
    }
  }

  public void setBlockedReasonMsgMap(
      HashMap<String, String> blockedReasonMsgMap) {
    this.blockedReasonMsgMap = blockedReasonMsgMap;
  }

  public void setRenderColumnMap(HashMap<String, Boolean> renderColumnMap) {
    this.renderColumnMap = renderColumnMap;
  }

  public HashMap<String, Boolean> getRenderColumnMap() {
    return renderColumnMap;
  }

  public void setAgentListTableCollection(
      ArrayList<RichTable> agentListTableCollection) {
    this.agentListTableCollection = agentListTableCollection;
  }

  public ArrayList<RichTable> getAgentListTableCollection() {
    return agentListTableCollection;
  }

  public int getCurrentTableIndex() {
    return currentTableIndex;
  }

  public void setTopLevelFiltersToolbar(
      RichToolbar topLevelFiltersToolbar) {
    this.topLevelFiltersToolbar = topLevelFiltersToolbar;
  }

  public RichToolbar getTopLevelFiltersToolbar() {
    return topLevelFiltersToolbar;
  }

  private void setInputParamFromSessionScope()

  {

    // Status code wins over the non-status index; both keys are removed after reading, so a
    // session value applies to one pass only.
    Map sessionMap = (Map) AdfUtil.resolveVariable("sessionScope");

    if (sessionMap != null) {

      String param = null;

      if (sessionMap.containsKey(STATUS_CODE_PARAM)) {

        printMsg("statusCodeParam from sessionScope is "
            + sessionMap.get(STATUS_CODE_PARAM));

        setStatusCodeParam((String) sessionMap.get(STATUS_CODE_PARAM));

      } else if (sessionMap.containsKey(NON_STATUS_INDEX_PARAM)) {

        printMsg("nonStatusIndexParam from sessionScope is "
            + sessionMap.get(NON_STATUS_INDEX_PARAM));

        setNonStatusIndexParam((String) sessionMap
            .get(NON_STATUS_INDEX_PARAM));

      }

      sessionMap.remove(STATUS_CODE_PARAM);

      sessionMap.remove(NON_STATUS_INDEX_PARAM);

    }

  }

  /**
   * Set the status code received on the first page load. put column value
   * into the table filter criteria.
   * 
   * @param statusCodeParam
   */
  public void setStatusCodeParam(String statusCodeParam) {

    // Blank input is ignored. "-1" selects All with an empty status criterion; any other code is
    // wrapped first, for example "1" gives the criterion StatusWithBlocked=%#1#%. The saved
    // criteria are cleared first, so only this filter remains.
    printMsg("in setStatusCodeParam...statusCodeParam="
        + statusCodeParam);

    if ((statusCodeParam == null) || (statusCodeParam.trim().length() <= 0))

    {

      return;

    }

    tableQueryCriteriaMap.clear();

    if (statusCodeParam.equals("-1"))

    {

      setFilterStatusCode("-1");

      tableQueryCriteriaMap.put(STATUS_CODE_FILTER_ATTR, "");

    }

    else

    {

      this.statusCodeParam = getStatusCodeForVO(statusCodeParam);

      setFilterStatusCode(this.statusCodeParam);

      tableQueryCriteriaMap.put(STATUS_CODE_FILTER_ATTR,
          this.statusCodeParam);

    }

  }

  public String getStatusCodeParam()

  {

    printMsg("in getStatusCodeParam...statusCodeParam=" + statusCodeParam);

    return statusCodeParam;

  }

  /**
   * Set the non status index code received on the first page load. put
   * column value into the table filter criteria.
   * 
   * @param nonStatusIndexParam
   */
  public void setNonStatusIndexParam(String nonStatusIndexParam) {

    // Accepts indexes 0 to 4, the length of the parallel attribute arrays. Example: "3" sets
    // criterion IsUpgradeStatus=UPGRADABLE; setColumnsForCurrentFilter sends that index to slot 0
    // through its default branch. A parse failure adds the message to the page.
    printMsg("in setNonStatusIndexParam...nonStatusIndexParam="
        + nonStatusIndexParam);

    if ((nonStatusIndexParam == null)
        || (nonStatusIndexParam.trim().length() <= 0))

    {

      return;

    }

    int indexValue = 0;

    try

    {

      indexValue = Integer.parseInt(nonStatusIndexParam);

    } catch (NumberFormatException nfe) {

      nfe.printStackTrace();

      addErrorMsgInFacesContext(nfe.getMessage());

    }

    if ((indexValue >= 0)
        && (indexValue < nonStatusFiltersAttributeValue.length))

    {

      setFilterNonStatusIndex(indexValue);

      tableQueryCriteriaMap.clear();

      this.nonStatusIndexParam = nonStatusIndexParam;

      tableQueryCriteriaMap.put(

      nonStatusFiltersAttribute[indexValue],

      nonStatusFiltersAttributeValue[indexValue]);

    }

  }

  public String getNonStatusIndexParam()

  {

    printMsg("in getNonStatusIndexParam...nonStatusIndexParam="
        + nonStatusIndexParam);

    return nonStatusIndexParam;

  }

  private final void addErrorMsgInFacesContext(String msg) {

    // Adds a page-level error with an empty summary and the text as detail, using the FacesContext
    // cached by the last setCurrentContext.
    FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
        "", msg);

    fContext.addMessage(null, message);

  }

  public void setStatusListItemsOnQBE(
      ArrayList<SelectItem> statusListItemsOnQBE) {

    this.statusListItemsOnQBE = statusListItemsOnQBE;

  }

  public ArrayList<SelectItem> getStatusListItemsOnQBE() {

    return statusListItemsOnQBE;

  }

  public void setBlockReasonListItems(
      ArrayList<SelectItem> blockReasonListItems) {

    this.blockReasonListItems = blockReasonListItems;

  }

  public ArrayList<SelectItem> getBlockReasonListItems() {

    return blockReasonListItems;

  }

  private Map getQueryCriteriaMap(RichTable tbleObj) {

    // Returns the descriptor's own map, installing an empty one when it is null, so callers that
    // change it change the table's criteria. Without a table or filter model it returns a new
    // detached empty map.
    Map tableCriteriaMap = new HashMap();

    if (tbleObj != null)

    {

      printMsg("getting fitler criteria map for table id=" + tbleObj.getId());

      if (tbleObj.getFilterModel() != null)

      {

        FilterableQueryDescriptor fQryDesc = (FilterableQueryDescriptor) tbleObj
            .getFilterModel();

        if (fQryDesc != null) {

          if (fQryDesc.getFilterCriteria() == null) {

            printMsg("fitler criteria is null. so setting empty filter criteria map.");

            fQryDesc.setFilterCriteria(new HashMap());

          }

          tableCriteriaMap = fQryDesc.getFilterCriteria();

        }

      }

    }

    printMsg("filter criteria map from table..." + tableCriteriaMap);

    return tableCriteriaMap;

  }

  public void rowSelectionListener(SelectionEvent selectionEvent) {

    // TARGET_NAME gets a placeholder here; validateSelectedAgents replaces it with the selected
    // agent's name.
    m_sympDiagMap.put("TARGET_TYPE", "oracle_emd");
    m_sympDiagMap.put("TARGET_NAME", "AGENT_NAME_NOT_SET");

    agentListTable = (RichTable) selectionEvent.getSource();

    // The action name stays row_selection until the page sets another one before running an
    // action.
    setActionName("row_selection");

    validateSelectedAgents(null);
    // Dropping the cache makes the next getMasterAgents read the new selection.
    masterAgents = null;

    // The toolbar is refreshed only on the first selection after a reset, when action buttons
    // change state.
    if (!isRowSelected()) {
      printMsg("row is selected..refreshing the control action toolbar.");

      setRowSelected(true);

      AdfUtil.addPartialTarget(controlActionsToolbar);

    }

  }

  public void setDataMap(HashMap<String, String> pDataMap) {
    dataMap = pDataMap;
  }

  public HashMap<String, String> getDataMap() {
    return dataMap;
  }

  public HashMap<String, String> getSympDiagMap() {
    return m_sympDiagMap;
  }

  public HashMap<String, String> getStatusSympMap() {
    return m_statusSympMap;
  }

  public void setControlActionsToolbarList(

  ArrayList<RichToolbar> controlActionsToolbarList) {
    this.controlActionsToolbarList = controlActionsToolbarList;

  }

  public ArrayList<RichToolbar> getControlActionsToolbarList() {
    return controlActionsToolbarList;

  }

  private void setRowSelected(boolean rowSelected) {
    this.rowSelected = rowSelected;

    // Stored as "true" or "false" text so the page can read it from dataMap.
    dataMap.put("rowSelected", (new Boolean(rowSelected)).toString());
  }

  private boolean isRowSelected() {
    return rowSelected;

  }

  private void resetTableRowSelection(RichTable tbleObj)

  {

    // Clears the selected keys and re-renders the table, and always marks no row as selected, even
    // without a table.
    if (tbleObj != null)

    {

      tbleObj.setSelectedRowKeys(null);

      AdfUtil.addPartialTarget(tbleObj);

    }

    setRowSelected(false);

  }

  public void setFetchDataFromAgentListVO(boolean fetchDataFromAgentListVO)

  {

    this.fetchDataFromAgentListVO = fetchDataFromAgentListVO;

  }

  public boolean isFetchDataFromAgentListVO()

  {

    return fetchDataFromAgentListVO;

  }

  /**
   * Get view object from current binding context and data control by its
   * name.
   * 
   * @param dataControlName
   *        is the name of the data control
   * @param viewObjName
   *        is name of the view object to get
   * @return class object implementing ViewObject interface, null if not
   *         found
   * @see oracle.jbo.ViewObject
   * @see oracle.jbo.server.ViewObjectImpl
   */
  public static ViewObject getCurrentViewObject(String dataControlName,

  String viewObjName) {

    // Resolves #{data} to the BindingContext, finds the named data control, takes its application
    // module and looks up the view object. Any missing step returns null.
    ViewObject viewObj = null;

    FacesContext context = FacesContext.getCurrentInstance();

    ValueBinding valBinding = context.getApplication()
        .createValueBinding("#{data}");

    BindingContext bindingCtx = null;

    DCDataControl dataControl = null;

    ApplicationModuleImpl appModule = null;

    if (valBinding != null) {

      bindingCtx = (BindingContext) valBinding.getValue(context);

    }

    if ((bindingCtx != null) && (dataControlName != null)) {

      dataControl = bindingCtx.findDataControl(dataControlName);

    }

    if (dataControl != null) {

      appModule = (ApplicationModuleImpl) dataControl.getDataProvider();

    }

    if (appModule != null) {

      viewObj = appModule.findViewObject(viewObjName);

    }

    return viewObj;

  }
  
  public void setMasterAgents(List<masterAgent> masterAgents) {
    this.masterAgents = masterAgents;
  }

  public List<masterAgent> getMasterAgents() {
    // Computes the selected master and hybrid agents on first read and returns the cached list
    // until rowSelectionListener sets it back to null.
    if(masterAgents == null)
      masterAgents = getInvalidMasterAgentList();

    return masterAgents;
  }
  
  public class masterAgent {

    /**
     * Only getMasterAllAgents creates these, always with the first dependent agent already in the
     * list.
     */
    masterAgent(String agentName, String dependencyType,
        String dependentAgent) {
      this.agentName = agentName;
      this.dependencyType = dependencyType;
      dependentAgents = new ArrayList<String>();
      dependentAgents.add(dependentAgent);
    }

    String agentName;
    String dependencyType;
    List<String> dependentAgents;
            
    public void setAgentName(String agentName) {
      this.agentName = agentName;
    }

    public String getAgentName() {
      return agentName;
    }

    public void setDependencyType(String dependencyType) {
      this.dependencyType = dependencyType;
    }

    public String getDependencyType() {
      return dependencyType;
    }

    public void setDependentAgents(List<String> dependentAgents) {
      this.dependentAgents = dependentAgents;
    }

    public List<String> getDependentAgents() {
      return dependentAgents;
    }
    
    public String getDependentAgentListAsString(){
      // Joins dependent names with " , ", for example [B, C] gives "B , C"; a null or empty list
      // gives "".
      String depAgentString="";
      if(dependentAgents!=null)             
        for(String depAgent:dependentAgents)      
           depAgentString= (depAgentString.length()>0)?depAgentString +" , "+ depAgent : depAgent ;      
      return depAgentString;
    }
  }
  public void setDecomAgentDependencyPopup(RichPopup decomAgentPopup) {
    this.decomAgentDependencyPopup = decomAgentPopup;
  }

  public RichPopup getDecomAgentDependencyPopup() {     
    return decomAgentDependencyPopup;
  }
 
  public void setDecomAgentOptionPopup(RichPopup decomAgentOptionPopup) {
    this.decomAgentOptionPopup = decomAgentOptionPopup;
  } 

  public RichPopup getDecomAgentOptionPopup() {
    return decomAgentOptionPopup;
  }


/**
 * The region whose cil1 link openSymptomDiagnosis triggers.
 */
public void setSymptomDiagRegionBinding(RichRegion symptomDiagRegionBinding) {
  this.symptomDiagRegionBinding = symptomDiagRegionBinding;
}

public RichRegion getSymptomDiagRegionBinding() {
  return symptomDiagRegionBinding;
}

}
