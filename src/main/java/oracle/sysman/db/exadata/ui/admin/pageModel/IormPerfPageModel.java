/*
 * Holds the view state of an IORM performance and plan page: option lists for plan types,
 * objectives, metrics and directive filters, the database, profile and ASM cluster pickers, the
 * ranked series behind the disk and flash disk charts, and the rows of the monitoring table.
 * Almost every answer is read from the one IormPerfBean fetched in the constructor, combined with
 * shared selection fields: m_selectedDatabase, m_selectedPluggableDatabase, their previous values,
 * the flags m_showCdbData and m_showPdbData, and the rank range m_startLimit..m_endLimit. A user
 * choice goes through setDispDbOptionChange or setSelectedDatabaseChange, or their pluggable
 * database twins. These reset the picker flags, fix the rank range, slice ranked maps with
 * getTopMToN into the series lists, and then rebuild the table rows from the same state. A time
 * range listener registered at construction repeats the whole reset when the bean asks for it. The
 * refresh methods then name the page components to redraw.
 */
package oracle.sysman.db.exadata.ui.admin.pageModel;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.model.AutoSuggestUIHints;
import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.sysman.db.exadata.model.admin.DbPlan;
import oracle.sysman.db.exadata.model.admin.IormDbrmHookupBean;
import oracle.sysman.db.exadata.model.admin.IormMonTableView;
import oracle.sysman.db.exadata.model.admin.IormPerfBean;
import oracle.sysman.db.exadata.model.admin.IormPerfChartDataSource;
import oracle.sysman.db.exadata.model.admin.PercentageDbPlan;
import oracle.sysman.db.exadata.model.admin.PercentageDbPlanDirective;
import oracle.sysman.db.exadata.model.admin.RankDbs;
import oracle.sysman.db.exadata.model.admin.ShareDbPlan;
import oracle.sysman.db.exadata.model.admin.ShareDbPlanDirective;
import oracle.sysman.db.exadata.model.util.IormPerfUtil;
import oracle.sysman.db.exadata.model.util.XaModelUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.model.timeRange.TimeRangeEvent;
import oracle.sysman.emSDK.model.timeRange.TimeRangeListener;
import oracle.sysman.emSDK.model.timeSelector.TimeSelectorModel;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.xa.common.DbMachineUtil;
import oracle.sysman.xa.common.TextUtil;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;

/**
 * Page model for the IORM performance page: builds the option lists, database and profile pickers,
 * chart series lists and table view state, and keeps the selection of databases, pluggable
 * databases and chart bunches in step with each other.
 */
public class IormPerfPageModel
{
  /**
   * Two entries, show and hide advanced plan, whose values are the localized labels themselves;
   * setPercentageDbPlanDisOption and getIormDbPlanTblWidth compare against those labels.
   */
  private List<SelectItem>         m_percentageDbPlanOptions;
  /**
   * Message bundle behind every label on the page. Several option values are also bundle strings,
   * so their comparisons depend on this bundle's locale.
   */
  ResourceBundle                   m_iormRsc                      = IormPerfUtil.getIormMsgBundle();
  /**
   * Share based and percentage based plan choices, filled by prepareInterDatabasePlanTypes in the
   * constructor before the target check, so the list exists even without targets.
   */
  private List<SelectItem>         m_interDatabasePlanTypes;
  /**
   * The next three lists stay null until their getters first build them, and are then reused for
   * the life of this model.
   */
  private List<SelectItem>         m_graphNames                   = null;
  private List<SelectItem>         m_iormPlanStatusOptions        = null;
  private List<SelectItem>         m_iormObjectiveOptions         = null;
  /**
   * Built by preparePercentageDbPlanDatabasesList. It ends with the catch-all "other" and backs
   * the suggestions when the user works on a percentage plan.
   */
  private DbplanDatabasesLOV       m_percentageDbPlanDatabasesLOV = null;
  /**
   * Built by prepareShareDbPlanDatabasesList. It ends with "default" and is the share plan LOV for
   * the database directive filter.
   */
  private DbplanDatabasesLOV       m_shareDbPlanDatabasesLOV      = null;
  /**
   * Sorted profile names without the two no-profile keys; built only when profile management is
   * supported.
   */
  private DbplanDatabasesLOV       m_shareDbPlanProfilesLOV       = null;
  /**
   * Points at either the database LOV or the profile LOV, never a list of its own;
   * getShareDbPlanLOV switches it to follow m_shareDirectiveOption.
   */
  private DbplanDatabasesLOV       m_shareDbPlanLOV               = null;
  /**
   * Set only when ASM scoped security is supported; asmClusterNameSuggestItems reads it without a
   * null check.
   */
  private DbplanDatabasesLOV       m_dbPlanAsmClustersLOV         = null;
  /**
   * The three description strings below are cached on first read and not recomputed afterwards.
   */
  private String                   m_iormObjectiveDesc            = null;
  private String                   m_iormObjectiveChartTip        = null;
  private String                   m_dbrmDesc                     = null;
  /**
   * True when the percentage plan shows all levels. It is set from the user's option in
   * setPercentageDbPlanDisOption and from the plan itself in checkPercentagePlanDisplay.
   */
  private boolean                  m_showAdvPlan                  = false;
  /**
   * Stays null or empty while the bean allows the share plan display, so
   * getTipToUpgradeForSharePlanSupport keeps checking until a tip is set.
   */
  private String                   m_tipToUpgradeForSharePlanSupport = null;
  
  /**
   * Returns the instance kept in view scope, so every call within one view shares the same
   * selection state.
   */
  public static final IormPerfPageModel getInstance()
  {
    return (IormPerfPageModel) EMObjectUtil
        .getEMObject("viewScope.xa_exadata_cell_iorm_perf_pageModel");
  }

  private List<SelectItem> m_dbDispOptions                 = null;
  /**
   * Holds "TOP_5_DB", "ALL_DB" or "ANY". prepareDbDispOptions sets it to its default, and a form
   * submit changes it through setDbDispOptSelected.
   */
  private String           m_dbDispOptSelected              = "";
  private List<SelectItem> m_pdbDispOptions                = null;
  /**
   * Holds "TOP_5_PDB", "ALL_PDB" or "ANY"; it is reset each time a CDB is selected.
   */
  private String           m_pdbDispOptSelected             = "";
  /**
   * Rebuilt by prepareDbsLovModel on every graphic reset. It stays null if no database list was
   * available when the model was built.
   */
  private ListOfValuesModel m_dbsLovModel                         = null;
  private ListOfValuesModel m_pdbsLovModel                         = null;
  /**
   * Page size of one bunch in the "all databases" and "all pluggable databases" views;
   * prepareDbsBunchList, preparePdbsBunchList and the identifyTopN methods all split lists by this
   * size.
   */
  private final int        DB_BUNCH_SIZE                   = 10;
  /**
   * The "Top 5" option appears only when more than this many databases or pluggable databases
   * exist. The ranges for Top 5 use the literal 5 directly.
   */
  private final int        TOP_5                           = 5;
  /**
   * The 1-based, inclusive rank range currently charted (m_startLimit..m_endLimit); both are 0
   * when there is nothing to chart.
   */
  private int              m_startLimit                    = 0;
  private int              m_endLimit                      = 0;
  /**
   * Shows the bunch picker. It is set true only in setDispDbOptionChange for "All" with more than
   * 10 databases, and cleared by resetDispSelectDbUi.
   */
  private boolean          m_dispDbsBunchList              = false;
  /**
   * Bunch labels keyed "1", "2", ...; m_dbsBunchLimitsMap uses the same keys for each bunch's
   * start and end pair, so a selected index finds its limits.
   */
  private ArrayList<SelectItem>      m_dbsBunchList                  = null;
  private HashMap<String, Integer[]> m_dbsBunchLimitsMap             = null;
  /**
   * Key of the bunch now charted; prepareDbsBunchList and setDispDbOptionChange reset it to "1".
   */
  private String                     m_selectedDbBunchIndex          = "";
  private boolean          m_dispPdbsBunchList             = false;
  private ArrayList<SelectItem>      m_pdbsBunchList                 = null;
  private HashMap<String, Integer[]> m_pdbsBunchLimitsMap            = null;
  private String           m_selectedPdbBunchIndex         = "";
  /**
   * Shows the single database picker after the user chooses "ANY".
   */
  private boolean          m_dispSelectDbUi                = false;
  private boolean          m_dispSelectPdbUi               = false;
  private boolean          m_dispPdbOptions                = false;
  /**
   * Shows the picker for one extra database next to the Top 5 series. identifyTopNDbsToDisplay
   * sets it for the Top 5 range.
   */
  private boolean          m_dispSelectOneMoreDbUi         = false;
  private boolean          m_dispSelectOneMorePdbUi        = false;
  /**
   * Shows the metric choice that ranks the table's Top 5 rows; it is set only when a Top 5 range
   * is computed or chosen.
   */
  private boolean          m_dispTableViewSelectMetric     = false;
  /**
   * Current multi-metric disk chart. setChart and getMultiGraphMetricColumn compare it by chart
   * name, not by enum identity.
   */
  private IormPerfUtil.MonitoringCharts m_chart            = IormPerfUtil
                                                               .getDefaultChart();
  /**
   * Flash disk counterpart of m_chart, changed by setFDChart and read by
   * getFDMultiGraphMetricColumn.
   */
  private IormPerfUtil.MonitoringCharts m_FDChart          = IormPerfUtil
                                                               .getDefaultChart();
  /**
   * The four series lists hold names in rank order for the chart currently shown: databases,
   * pluggable databases or consumer groups. A rank missing from the ranking appears as a null
   * entry.
   */
  private ArrayList<String>          m_latencyChartList              = null;
  private ArrayList<String>          m_multiChartList                = null;
  private ArrayList<String>          m_FDLatencyChartList            = null;
  private ArrayList<String>          m_FDMultiChartList              = null;
  /**
   * Copies of the series taken when a Top 5 range is charted. setSelectedMoreDb and
   * setSelectedMorePdb append the extra choice to these copies, so the base five stay fixed.
   */
  private ArrayList<String>          m_latencyChartTop5List          = null;
  private ArrayList<String>          m_multiChartTop5List            = null;
  private ArrayList<String>          m_FDLatencyChartTop5List        = null;
  private ArrayList<String>          m_FDMultiChartTop5List          = null;
  private String                     m_chartTitle                    = "";
  /**
   * An empty value means the table view has not been built; getMonTableStatsCollTime uses that to
   * build it lazily.
   */
  private String                     m_monTableStatsCollTime         = "";
  /**
   * Starts hidden; checkPercentagePlanDisplay replaces it with the value that fits the configured
   * plan.
   */
  private String                     m_percentageDbPlanDisOption     = m_iormRsc
                                                                         .getString("HIDE_ADV_PLAN");
  ExaIormSeriesLabelFormatter        m_seriesLabelFormatter          = new ExaIormSeriesLabelFormatter();
  /**
   * With m_showPdbData this gives three view levels. Both false is the database level, CDB only is
   * the pluggable databases of one CDB, and both true is the consumer groups of one pluggable
   * database. Every metric column getter and the table view branch on these flags.
   */
  private boolean                    m_showCdbData                   = false;
  private boolean                    m_showPdbData                   = false;
  /**
   * "TOP_5_DB", "ALL_DB", a database name, or "" when "ANY" was chosen and nothing picked yet.
   */
  private String                     m_selectedDatabase              = "";
  private String                     m_selectedPluggableDatabase     = "";
  /**
   * Value before the last change. When the current selection is "", the table and the rank range
   * fall back to it.
   */
  private String                     m_prevSelectedDatabase          = "";
  private String                     m_prevSelectedPluggableDatabase = "";
  /**
   * Extra database appended to the Top 5 series; identifyTopNDbsToDisplay clears it to "" whenever
   * a Top 5 range is set again.
   */
  private String                     m_selectedMoreDb                = "";
  private String                     m_selectedMorePdb               = "";
  /**
   * Time whose data the table shows; it starts at construction time and is replaced by the time
   * range end or by the user's pick.
   */
  private Date                       m_monTableViewSelectedTime      = new Date();
  private List<SelectItem>           m_metricOptions                 = null;
  /**
   * One of the four metric option values; it chooses which Top 5 ranking getTableViewData asks
   * for.
   */
  private String                     m_selectedMetricOption          = "IO_LATENCY";
  /**
   * Table rows; null until first built, after which getDbIoStats returns them directly.
   */
  private List<IormMonTableView.DbIoStats> m_dbIoStats               = null;
  IormPerfBean                       m_iormPerfBean                  = null;
  /**
   * Set true by the time range listener after it rebuilds the monitoring section.
   */
  private boolean                    m_customTimeRangeSelected       = false;
  /**
   * Time of the last listener reset, used by setDbDispOptSelected to ignore the form value sent
   * with that reset.
   */
  private Date                       m_trlTs                         = null;
  /**
   * Initial value only; getIormDbPlanTblWidth overwrites it with a "width:Npx" string on every
   * call.
   */
  private String                     m_iormDbPlanTblWidth            = "1150px";
  private String                     m_flashCachePhysicalSizeStr     = "";
  /**
   * "Graph" or the table choice, kept in step with m_dispGraphView by setDispViewOption.
   */
  private String                     m_dispViewOption                = "Graph";
  private boolean                    m_dispGraphView                 = true;
  /**
   * Database name and type chosen in a table row; setIpmBeanRequiredParams passes them as the
   * navigation target, and getNavigationRule refuses to navigate while the name is empty.
   */
  private String                     m_userSelDatabase               = "";
  private String                     m_userSelDatabaseType           = "";
  private String                     m_urlToLaunch                   = "";
  private List<SelectItem>           m_roleBasedOptions;
  private List<SelectItem>           m_shareDirectiveOptions;
  /**
   * One of "ALL_DIRECTIVES", "DATABASE_DIRECTIVES" or "PROFILE_DIRECTIVES". It decides the share
   * plan shown, the LOV, the column titles, the role and cluster columns, and the table width.
   */
  private String                     m_shareDirectiveOption          = "ALL_DIRECTIVES";
  private List<SelectItem>           m_shareDirectiveTypeOptions;
  /**
   * Subsets of the modified share plan split by directive type in seperateShareDirectivesToDisp;
   * returned for the profile and database filters.
   */
  private ShareDbPlan                m_profileShareDbPlan            = null;
  private ShareDbPlan                m_databaseShareDbPlan           = null;
  private boolean                    m_disableRoleAttr               = false;
  /**
   * Starts empty and is filled once by prepareMonitoringProfiles in the constructor, which appends
   * to it without clearing.
   */
  private List<SelectItem>           m_monitoringProfiles            = new ArrayList<SelectItem>();
  /**
   * "All Databases" means no filtering. Any other value is used as a key into the bean's profile
   * to databases map by getListOfDatabasesToConsider and getContextBasedRankDbs.
   */
  private String                     m_monitoringProfile             = "All Databases";
  private String                     m_dbrmProfile                   = "All Databases";
  private ChildPropertyTreeModel     m_dbrmTreeModel;
  private boolean                    m_disableSetProfileOpt          = false;
  private ShareDbPlanDirective       m_selectedSharePlanDirective;
  /**
   * The next two flags feed the hard drive limit of the percentage plan's catch-all directive;
   * only the second is computed in this class, in the constructor.
   */
  private boolean                    m_disablePercOtherDirectiveHDHardLimit = false;
  private boolean                    m_otherDirectiveNotAllowHDLimit = false;
  /**
   * HTML lists of flash servers, built in the constructor only for mixed server sets; otherwise
   * they stay "".
   */
  private String                     m_flashSettingsApplicableServersMsg = "" ;
  private String                     m_flashMetricsComputationMsg = "";
  
  /**
   * Base of the return URL that getIormPageURI builds for navigation back to this page.
   */
  public static final String IORM_PAGE_URI                 = "/em/faces/iormmonitoring";

  private static final Logger s_log = Logger.getLogger(IormPerfPageModel.class);

  /**
   * Option lists that do not depend on targets are built first, so they exist even when the early
   * return below is taken.
   */
  public IormPerfPageModel()
  {
    // Log lines use this class name as the source class so the page's steps can be traced in
    // order.
    s_log.logp(Level.INFO, "IormPerfPageModel", "IormPerfPageModel",
        "IormPerfPageModel instantiated");
    // Every other method reads the bean fetched here; it is not fetched again for the life of this
    // model.
    m_iormPerfBean = IormPerfUtil.getIormPerfModel().getIormPerfBean();
    /*
     * Interdatabase plan types
     */
    prepareInterDatabasePlanTypes();
    /*
     * Percentage DB Plan options
     */
    preparePercentageDbPlanOptions();
    // Metric options are needed by the table view even when there are no targets, so they are
    // built before the early return.
    prepareMetricOptions();
    // With no Exadata targets, the monitoring, listener, LOV and plan state below is never set up
    // and those fields keep their initial values.
    if (m_iormPerfBean.getExaTargetNames() == null
        || m_iormPerfBean.getExaTargetNames().size() == 0)
    {
      return;
    }
    // Must run before the LOV and plan steps: it fixes m_selectedDatabase and the chart ranges
    // that later steps read.
    resetMonitoringGraphicView();
    // Registers the listener after the first reset, so the first time range event finds the
    // selection state already built.
    setTimeRangeListener();
    // Builds the percentage and share plan LOVs from the cell configured databases; the share plan
    // LOV starts on the database list.
    prepareDatabaseProfileList();
    // The optional lists below are built only for the features the bean reports. Their getters
    // return null when a feature is off.
    if (m_iormPerfBean != null && m_iormPerfBean.isIormAsmScopedSecuritySupport())
    {
      prepareAsmClusterList();
    }
    if (m_iormPerfBean != null && m_iormPerfBean.isInterDatabasePlanRoleSupport())
    {
      prepareRoleBasedOptions();
    }
    if (m_iormPerfBean != null && m_iormPerfBean.isIormProfileMgmtSupport())
    {
      prepareShareDirectiveOptions();
      prepareShareDirectiveTypeOptions();
      // Must run before any share plan getter with a profile or database filter, since those
      // return the subsets built here.
      seperateShareDirectivesToDisp();
      prepareMonitoringProfiles();
    }
    // The tree model stays null when the bean has no hookup bean.
    prepareDbrmTreeModel();
    // Sets the advanced plan display from the configured percentage plan. A share plan leaves the
    // defaults from the field initializers.
    checkPercentagePlanDisplay();
    // True only when the member storage servers are at version 19.1.0.0.0 or later.
    m_otherDirectiveNotAllowHDLimit = XaModelUtil
        .isExadataStorageServerVersion(m_iormPerfBean.getMemberExaServerTargetInstances(),
            "19.1.0.0.0", XaModelUtil.CompOp.GREATER_THAN_OR_EQUAL);
    
    // The flash server lists are built only for non-cell targets with a mixed set of servers;
    // otherwise both messages stay empty.
    if(!m_iormPerfBean.getTargetType().equalsIgnoreCase("oracle_exadata"))
    {
    	// Both messages list the same servers, each under its own heading.
    	if(m_iormPerfBean.isIsMixedXTServers())
    	    {
			buildFlashSettingsApplicableServers();
			buildFlashMetricsComputationServers();
		}

    }
  }

  /**
   * Leaves m_dbrmTreeModel unchanged when the bean or its hookup bean is null.
   */
  private void prepareDbrmTreeModel()
  {
    if (m_iormPerfBean != null)
    {
      IormDbrmHookupBean dbrmHookupBean = m_iormPerfBean.getIormDbrmHookupBean();
      if (dbrmHookupBean != null)
      {
        m_dbrmTreeModel = dbrmHookupBean.getDbrmHookupLinksTreeModel();
      }
    }
  }

  /**
   * Drops every database and pluggable database selection and rebuilds the display options,
   * bunches, LOV and chart series from scratch. The order matters: prepareDbDispOptions sets
   * m_selectedDatabase, which setChartTopDbs then reads to pick the rank range.
   */
  public void resetMonitoringGraphicView()
  {
    s_log.logp(Level.INFO, "IormPerfPageModel", "resetMonitoringGraphicView",
        "Reset monitoring Graphic View");
    // Current and previous selections are both cleared, so identifyTopNDbsToDisplay cannot fall
    // back on a stale previous value.
    m_selectedDatabase = "";
    m_selectedPluggableDatabase = "";
    m_prevSelectedDatabase = "";
    m_prevSelectedPluggableDatabase = "";
    m_showCdbData = false;
    m_showPdbData = false;
    // The Top 5 copies are dropped so setSelectedMoreDb takes fresh copies from the new series
    // instead of reusing old ones.
    m_latencyChartTop5List = null;
    m_multiChartTop5List = null;
    // Hides the single database, bunch and extra pickers; resetDispSelectDbUi also hides every
    // pluggable database option.
    resetDispSelectDbUi();
    resetDispSelectPdbUi();
    prepareDbDispOptions();
    // With 10 or fewer databases this returns without touching the bunch list or map from an
    // earlier reset.
    prepareDbsBunchList();
    prepareDbsLovModel();
    // Reads m_selectedDatabase as just set to "TOP_5_DB" or "ALL_DB" and computes the range from
    // it. For Top 5 the result is 1..5, replacing the 1..10 that prepareDbsBunchList may have just
    // set.
    setChartTopDbs();
    // The option value doubles as a bundle key, so setChartTitle shows its localized text.
    setChartTitle(m_dbDispOptSelected);
    s_log.logp(Level.INFO, "IormPerfPageModel", "resetMonitoringGraphicView",
        "Reset monitoring Graphic View done");
  }

  private void resetDbDispOptions()
  {
    // Rebuilding the options also resets m_selectedDatabase to the default option, then asks the
    // page to redraw the option group.
    prepareDbDispOptions();
    refreshDispDbOptions();
  }

  /**
   * Picks the table rows for the current view: a single CDB's pluggable databases, one pluggable
   * database's consumer groups, the top 5 or all databases, or one database's consumer groups.
   * When the selection is "" (the user chose "ANY" but has not yet picked a database), the
   * previous selection decides what is shown.
   */
  private void prepareMonitoringTableView()
  {
    s_log
        .logp(Level.INFO, "IormPerfPageModel", "prepareMonitoringTableView",
            "Reset Monitoring Table View");
    // The table view object belongs to the bean. resetMonitoringTableView replaces it for a new
    // time, and this method only asks it for rows.
    IormMonTableView tv = m_iormPerfBean.getIormMonTableView();
    if (tv == null)
    {
      s_log.logp(Level.INFO, "IormPerfPageModel", "prepareMonitoringTableView",
          "Table View related bean is null.  Unable to proceed further.");
      return;
    }
    // A CDB is selected and no single pluggable database is selected yet.
    if (m_showCdbData && !m_showPdbData)
    {
      // The CDB name is passed so the view loads that CDB's pluggable databases; the option chosen
      // among them then picks the rows.
      tv.prepareData(m_showCdbData, m_showPdbData, m_selectedDatabase);
      if ("".equals(m_selectedPluggableDatabase))
      {
        // With "ANY" chosen and no pluggable database picked, the previous option decides. For
        // example, a previous "TOP_5_PDB" still gives the Top 5 rows.
        getTableViewData(tv, m_prevSelectedPluggableDatabase);
      }
      else
      {
        getTableViewData(tv, m_selectedPluggableDatabase);
      }
    }
    else if (m_showCdbData && m_showPdbData)
    {
      // Both flags set means one pluggable database is open, so the rows are its consumer groups.
      tv.prepareData(m_showCdbData, m_showPdbData, m_selectedPluggableDatabase);
      m_dbIoStats = tv.getConsumerGroups(m_selectedPluggableDatabase);
    }
    else if ("TOP_5_DB".equals(m_selectedDatabase) || "ALL_DB".equals(m_selectedDatabase)
        || "".equals(m_selectedDatabase))
    {
      // "" is passed at database level because the rows cover all databases, not one.
      tv.prepareData(m_showCdbData, m_showPdbData, "");
      if ("".equals(m_selectedDatabase))
      {
        // Example: "ANY" chosen after "ALL_DB" leaves m_selectedDatabase "" and loads all rows
        // through the previous value.
        getTableViewData(tv, m_prevSelectedDatabase);
      }
      else
      {
        getTableViewData(tv, m_selectedDatabase);
      }
    }
    else
    {
      // Any other value is a single database name at database level, and the rows are its consumer
      // groups.
      tv.prepareData(m_showCdbData, m_showPdbData, m_selectedDatabase);
      m_dbIoStats = tv.getConsumerGroups(m_selectedDatabase);
    }
    // The collection time label is refreshed after every data change, so it always describes the
    // rows just loaded.
    prepareMonTableStatsCollTime();
    s_log.logp(Level.INFO, "IormPerfPageModel", "prepareMonitoringTableView",
        "Reset Monitoring Table View done");
  }

  /**
   * For the top 5 options the ranking follows m_selectedMetricOption; an unknown metric value
   * leaves m_dbIoStats unchanged. Any other option loads all rows. With a CDB shown, the rows are
   * the pluggable databases of m_selectedDatabase.
   */
  private void getTableViewData(IormMonTableView tv, String option)
  {
    s_log.logp(Level.INFO, "IormPerfPageModel", "getTableViewData", "Enter getTableViewData");
    // One test serves both levels because the database and pluggable database Top 5 values differ.
    // Example: option "TOP_5_PDB" with metric "IOPS" calls getTop5ByIops with the CDB name in
    // m_selectedDatabase.
    if ("TOP_5_DB".equals(option) || "TOP_5_PDB".equals(option))
    {
      if ("IO_UTIL".equals(m_selectedMetricOption))
      {
        m_dbIoStats = tv.getTop5ByUtil(m_showCdbData, m_showPdbData, m_selectedDatabase);
      }
      else if ("IO_LATENCY".equals(m_selectedMetricOption))
      {
        m_dbIoStats = tv.getTop5ByLatency(m_showCdbData, m_showPdbData, m_selectedDatabase);
      }
      else if ("IOPS".equals(m_selectedMetricOption))
      {
        m_dbIoStats = tv.getTop5ByIops(m_showCdbData, m_showPdbData, m_selectedDatabase);
      }
      else if ("MBPS".equals(m_selectedMetricOption))
      {
        m_dbIoStats = tv.getTop5ByMbps(m_showCdbData, m_showPdbData, m_selectedDatabase);
      }
    }
    else
    {
      // Reached for "ALL_DB", "ALL_PDB", or a previous value that names a single database or
      // pluggable database.
      m_dbIoStats = tv.getAll(m_showCdbData, m_showPdbData, m_selectedDatabase);
    }
    s_log.logp(Level.INFO, "IormPerfPageModel", "getTableViewData", "Done");
  }

  /**
   * Reloads the table view data for m_monTableViewSelectedTime before rebuilding the rows, so the
   * rows match the chosen time.
   */
  private void resetMonitoringTableView()
  {
    s_log.logp(Level.INFO, "IormPerfPageModel", "resetMonitoringTableView", "Enter");
    // The bean rebuilds its table view for the chosen time first. Reading rows before this step
    // would return those of the old time.
    m_iormPerfBean.resetIormMonTableView(m_monTableViewSelectedTime);
    prepareMonitoringTableView();
  }

  private void prepareRefreshTableView()
  {
    // Rows are rebuilt from the data already loaded, without a reload, and the performance tab is
    // then marked for redraw.
    prepareMonitoringTableView();
    refreshPerformanceTab();
  }

  /**
   * Registers a listener on the shared view time range. When the bean reports that the monitoring
   * section needs a reset and there are databases to show, the graphs and table are rebuilt for
   * the new range end.
   */
  private void setTimeRangeListener()
  {
    s_log.logp(Level.INFO, "IormPerfPageModel", "setTimeRangeListener", "Enter");
    // The anonymous listener reads and writes this model's fields, so each event acts on the
    // instance that registered it.
    TimeRangeListener updateListener = new TimeRangeListener()
    {
      public void timeRangeChanged(TimeRangeEvent event)
      {
        if (m_iormPerfBean != null)
        {
          // The bean decides whether the new range needs a rebuild; when it returns false the
          // event changes nothing here.
          boolean resetRequire = m_iormPerfBean.resetMonitoringSection();
          if (resetRequire)
          {
            s_log.logp(Level.INFO, "IormPerfPageModel", "setTimeRangeListener",
                "Reset Monitoring section");
            // Uses the profile-filtered list, so a profile with no databases skips the reset
            // entirely.
            List<String> databases = getListOfDatabasesToConsider();
            if (databases != null && !databases.isEmpty())
            {
              resetDispSelectDbUi();
              // The graphic view is reset before the table, because the table reads the selection
              // and flags that this reset sets.
              resetMonitoringGraphicView();
              // The table shows data at the end of the new range, matching the charts' latest
              // point.
              m_monTableViewSelectedTime = event.getEnd();
              resetMonitoringTableView();
              m_customTimeRangeSelected = true;
              // Marks when the reset happened; setDbDispOptSelected ignores calls made within 3
              // seconds of this time.
              m_trlTs = new Date();
              refreshIormMonSection();
            }
          }
        }
      }
    };
    // Each construction of this model adds one more listener to the shared view time range.
    TimeSelectorModel.getInstance().getViewTimeRange()
        .addTimeRangeListener(updateListener);
  }

  private void prepareMetricOptions()
  {
    // Option values match the strings tested in getTableViewData; labels come from the bundle.
    m_metricOptions = new ArrayList<SelectItem>();
    SelectItem latency = new SelectItem("IO_LATENCY", m_iormRsc.getString("IO_LATENCY"));
    SelectItem util = new SelectItem("IO_UTIL", m_iormRsc.getString("IO_UTIL"));
    SelectItem iops = new SelectItem("IOPS", m_iormRsc.getString("IOPS"));
    SelectItem mbps = new SelectItem("MBPS", m_iormRsc.getString("MBPS"));
    m_metricOptions.add(latency);
    m_metricOptions.add(util);
    m_metricOptions.add(iops);
    m_metricOptions.add(mbps);
  }

  /**
   * The value and the label of each plan type are the same localized string, so the selected value
   * depends on the current locale's bundle.
   */
  private void prepareInterDatabasePlanTypes()
  {
    m_interDatabasePlanTypes = new ArrayList<SelectItem>();
    SelectItem sharePlanOption = new SelectItem(m_iormRsc.getString("SHARE_BASED"),
        m_iormRsc.getString("SHARE_BASED"));
    sharePlanOption.setDescription(m_iormRsc.getString("SHARE_DBPLAN_DESC"));
    m_interDatabasePlanTypes.add(sharePlanOption);
    SelectItem percentagePlanOption = new SelectItem(m_iormRsc.getString("PERCENTAGE_BASED"),
        m_iormRsc.getString("PERCENTAGE_BASED"));
    percentagePlanOption.setDescription(m_iormRsc.getString("PERCENTAGE_DBPLAN_DESC"));
    m_interDatabasePlanTypes.add(percentagePlanOption);
  }

  private void preparePercentageDbPlanOptions()
  {
    m_percentageDbPlanOptions = new ArrayList<SelectItem>();
    // The first value is the one setPercentageDbPlanDisOption treats as showing the advanced plan.
    m_percentageDbPlanOptions.add(new SelectItem(m_iormRsc.getString("SHOW_ADV_PLAN"), m_iormRsc
        .getString("SHOW_ADV_PLAN")));
    m_percentageDbPlanOptions.add(new SelectItem(m_iormRsc.getString("HIDE_ADV_PLAN"), m_iormRsc
        .getString("HIDE_ADV_PLAN")));
  }

  private void prepareRoleBasedOptions()
  {
    m_roleBasedOptions = new ArrayList<SelectItem>();
    // The empty value stands for "no role".
    m_roleBasedOptions.add(new SelectItem("", "None"));
    // Values are stored as given, so the role names here are the ones that directives receive.
    m_roleBasedOptions.add(new SelectItem("Primary", "Primary"));
    m_roleBasedOptions.add(new SelectItem("Standby", "Standby"));
  }

  private void prepareShareDirectiveOptions()
  {
    m_shareDirectiveOptions = new ArrayList<SelectItem>();
    // These values are the exact strings tested by getShareDbPlanLOV, getIormModifiedShareDbPlan,
    // the column getters and getIormDbPlanTblWidth.
    m_shareDirectiveOptions.add(new SelectItem("ALL_DIRECTIVES", m_iormRsc
        .getString("ALL_DIRECTIVES")));
    m_shareDirectiveOptions.add(new SelectItem("DATABASE_DIRECTIVES", m_iormRsc
        .getString("DATABASE_DIRECTIVES")));
    m_shareDirectiveOptions.add(new SelectItem("PROFILE_DIRECTIVES", m_iormRsc
        .getString("PROFILE_DIRECTIVES")));
  }

  private void prepareShareDirectiveTypeOptions()
  {
    m_shareDirectiveTypeOptions = new ArrayList<SelectItem>();
    // "Database" and "Profile" match the directive types that seperateShareDirectivesToDisp and
    // isDisableDbPlanFirstRowRoleAttr test.
    m_shareDirectiveTypeOptions.add(new SelectItem("Database", m_iormRsc
        .getString("DATABASE_DIRECTIVES")));
    m_shareDirectiveTypeOptions.add(new SelectItem("Profile", m_iormRsc
        .getString("PROFILE_DIRECTIVES")));
  }

  /**
   * Adds two fixed entries first, then one entry per profile whose database list is not null. The
   * "Databases with no profile" key is skipped because it is already in the list.
   */
  private void prepareMonitoringProfiles()
  {
    // The map is dereferenced without a null check, so the bean must return a map here.
    Map<String, ArrayList<String>> profileMappedDatabases = m_iormPerfBean
        .getProfileMappedDatabases();
    m_monitoringProfiles.add(new SelectItem("All Databases", "All Databases"));
    m_monitoringProfiles.add(new SelectItem("Databases with no profile",
        "Databases with no profile"));
    // The profiles follow the map's own iteration order, so they are not sorted after the two
    // fixed entries.
    Iterator iter = (Iterator) profileMappedDatabases.entrySet().iterator();
    while (iter.hasNext())
    {
      Map.Entry<String, ArrayList<String>> entry = (Map.Entry<String, ArrayList<String>>) iter
          .next();
      String profile = entry.getKey();
      ArrayList<String> dbs = entry.getValue();
      // A profile whose list is null is left out; a profile with an empty list is still offered.
      if (dbs != null)
      {
        if (!"Databases with no profile".equalsIgnoreCase(profile))
        {
          m_monitoringProfiles.add(new SelectItem(profile, profile));
        }
      }
    }
  }

  public List<SelectItem> getShareDirectiveOptions()
  {
    return m_shareDirectiveOptions;
  }

  /**
   * Built once on first call and cached for the life of this model.
   */
  public List<SelectItem> getGraphNames()
  {
    if (m_graphNames != null)
    {
      return m_graphNames;
    }
    m_graphNames = new ArrayList<SelectItem>();
    // Value and label are both the chart name, which is what setChart and setFDChart compare
    // against.
    for (IormPerfUtil.MonitoringCharts chart : IormPerfUtil.MonitoringCharts.values())
    {
      m_graphNames.add(new SelectItem(chart.getChartName(), chart.getChartName()));
    }
    return m_graphNames;
  }

  public List<SelectItem> getIormPlanStatusOptions()
  {
    if (m_iormPlanStatusOptions != null)
    {
      return m_iormPlanStatusOptions;
    }
    m_iormPlanStatusOptions = new ArrayList<SelectItem>();
    // The value is the cell setting and the label its display text. Both come from the status
    // enum, so the list always has exactly these two entries.
    m_iormPlanStatusOptions.add(new SelectItem(IormPerfUtil.IormPlanStatus.ACTIVE.getCellVal(),
        IormPerfUtil.IormPlanStatus.ACTIVE.getDispStatus()));
    m_iormPlanStatusOptions.add(new SelectItem(IormPerfUtil.IormPlanStatus.INACTIVE.getCellVal(),
        IormPerfUtil.IormPlanStatus.INACTIVE.getDispStatus()));
    return m_iormPlanStatusOptions;
  }

  /**
   * Built once and cached. The first entry is BASIC when the lite features are supported,
   * otherwise OFF; AUTO and BALANCED are offered only when the storage is not flash only.
   */
  public List<SelectItem> getIormObjectiveOptions()
  {
    if (m_iormObjectiveOptions != null)
    {
      return m_iormObjectiveOptions;
    }
    m_iormObjectiveOptions = new ArrayList<SelectItem>();
    // Example: non-flash storage without lite features gives OFF, AUTO, BALANCED, LOW_LATENCY,
    // HIGH_THROUGHPUT; flash only with lite features gives BASIC, LOW_LATENCY, HIGH_THROUGHPUT.
    if (m_iormPerfBean != null && m_iormPerfBean.isSupportIormLiteFeatures())
    {
      m_iormObjectiveOptions.add(new SelectItem(IormPerfUtil.IormObjective.BASIC.getCellVal(),
          IormPerfUtil.IormObjective.BASIC.getDispObj()));
    }
    else
    {
      m_iormObjectiveOptions.add(new SelectItem(IormPerfUtil.IormObjective.OFF.getCellVal(),
          IormPerfUtil.IormObjective.OFF.getDispObj()));
    }
    if (m_iormPerfBean != null && !m_iormPerfBean.isFlashOnly())
    {
      m_iormObjectiveOptions.add(new SelectItem(IormPerfUtil.IormObjective.AUTO.getCellVal(),
          IormPerfUtil.IormObjective.AUTO.getDispObj()));
      m_iormObjectiveOptions.add(new SelectItem(IormPerfUtil.IormObjective.BALANCED.getCellVal(),
          IormPerfUtil.IormObjective.BALANCED.getDispObj()));
    }
    m_iormObjectiveOptions.add(new SelectItem(IormPerfUtil.IormObjective.LOW_LATENCY.getCellVal(),
        IormPerfUtil.IormObjective.LOW_LATENCY.getDispObj()));
    m_iormObjectiveOptions.add(new SelectItem(IormPerfUtil.IormObjective.HIGH_THROUGHPUT.getCellVal(),
        IormPerfUtil.IormObjective.HIGH_THROUGHPUT.getDispObj()));
    return m_iormObjectiveOptions;
  }

  /**
   * Sorts the bean's list in place before it is wrapped in the LOV.
   */
  private void prepareAsmClusterList()
  {
    // A null cluster list is handed to the LOV unchanged, so the LOV gets no sorted entries.
    List<String> asmClusters = m_iormPerfBean.getAsmClusters();
    if (asmClusters != null)
    {
      Collections.sort(asmClusters);
    }
    m_dbPlanAsmClustersLOV = new DbplanDatabasesLOV(asmClusters, m_iormRsc
        .getString("ASM_CLUSTER_NAME"));
  }

  /**
   * The share plan LOV starts as the database LOV; getShareDbPlanLOV switches it when the
   * directive filter changes.
   */
  private void prepareDatabaseProfileList()
  {
    // The percentage list is built first and the share database list second. Both read the same
    // bean list and sort it in place.
    preparePercentageDbPlanDatabasesList();
    prepareShareDbPlanDatabasesList();
    // Without profile management, m_shareDbPlanProfilesLOV stays null and the profile filter has
    // no LOV to switch to.
    if (m_iormPerfBean.isIormProfileMgmtSupport())
    {
      prepareShareDbPlanProfilesList();
    }
    m_shareDbPlanLOV = m_shareDbPlanDatabasesLOV;
  }

  /**
   * Removing names from the key set view also removes those entries from the map returned by the
   * bean. An empty or null map gives an empty profile LOV.
   */
  private void prepareShareDbPlanProfilesList()
  {
    HashMap<String, ArrayList<String>> profileMappedDatabases = m_iormPerfBean
        .getProfileMappedDatabases();
    List<String> profiles = new ArrayList<String>(0);
    if (profileMappedDatabases != null && profileMappedDatabases.size() != 0)
    {
      Set<String> profileNames = profileMappedDatabases.keySet();
      // Both no-profile keys are removed, so neither appears as a pickable profile. Example: keys
      // {p2, p1, No Profile} give [p1, p2].
      profileNames.remove("No Profile");
      profileNames.remove("Databases with no profile");
      if (profileNames.size() != 0)
      {
        profiles = new ArrayList<String>(profileNames);
        Collections.sort(profiles);
      }
    }
    m_shareDbPlanProfilesLOV = new DbplanDatabasesLOV(profiles, m_iormRsc.getString("PROFILE_NAME"));
  }

  /**
   * Uses the cell configured databases, falling back to the monitored databases when there are
   * none. The list is sorted in place, "_other_database_" is dropped and "other" is always
   * appended last. ASM entries are removed only in their exact "ASM" and "asm" spellings.
   */
  private void preparePercentageDbPlanDatabasesList()
  {
    // Example: [db2, ASM, _other_database_, db1] sorts to [ASM, _other_database_, db1, db2] and
    // filters to [ASM, db1, db2]. With "other" appended and ASM unsupported it ends as [db1, db2,
    // other].
    List<String> databases = m_iormPerfBean.getCellConfiguredDbs();
    if (databases == null || databases.size() == 0)
    {
      databases = getListOfDatabasesToConsider();
    }
    List<String> percentageDbPlanDatabases = new ArrayList<String>();
    if (databases != null)
    {
      // Natural String order puts upper case before "_" and both before lower case, so "ASM" sorts
      // ahead of "db1".
      Collections.sort(databases);
      for (String database : databases)
      {
        if (!"_other_database_".equalsIgnoreCase(database))
        {
          percentageDbPlanDatabases.add(database);
        }
      }
    }
    // Appended after sorting so the catch-all entry stays last.
    percentageDbPlanDatabases.add("other");
    // remove(Object) drops only the first match of each spelling; other casings such as "Asm"
    // stay.
    if (!m_iormPerfBean.isAsmSupportInInterDatabasePlan())
    {
      percentageDbPlanDatabases.remove("ASM");
      percentageDbPlanDatabases.remove("asm");
    }
    m_percentageDbPlanDatabasesLOV = new DbplanDatabasesLOV(percentageDbPlanDatabases, m_iormRsc
        .getString("DB_NAME"));
  }

  /**
   * Same rules as the percentage plan list, but the catch-all entry appended is "default" instead
   * of "other".
   */
  private void prepareShareDbPlanDatabasesList()
  {
    // The same list object is sorted again here, already in order from the percentage step.
    List<String> databases = m_iormPerfBean.getCellConfiguredDbs();
    if (databases == null || databases.size() == 0)
    {
      databases = getListOfDatabasesToConsider();
    }
    List<String> shareDbPlanDatabases = new ArrayList<String>();
    if (databases != null)
    {
      Collections.sort(databases);
      for (String database : databases)
      {
        if (!"_other_database_".equalsIgnoreCase(database))
        {
          shareDbPlanDatabases.add(database);
        }
      }
    }
    // Example: [db1, db2] becomes [db1, db2, default].
    shareDbPlanDatabases.add("default");
    if (!m_iormPerfBean.isAsmSupportInInterDatabasePlan())
    {
      shareDbPlanDatabases.remove("ASM");
      shareDbPlanDatabases.remove("asm");
    }
    m_shareDbPlanDatabasesLOV = new DbplanDatabasesLOV(shareDbPlanDatabases, m_iormRsc
        .getString("DB_NAME"));
  }

  /**
   * The bean returns a bundle key, not text; an empty or null key gives null.
   */
  public String getDbPlanMsg()
  {
    // Example: a key such as "X" returns the bundle's text for "X", while "" or null returns null
    // without touching the bundle.
    String msg = m_iormPerfBean.getDbPlanMsg();
    if (msg != null && !"".equals(msg))
    {
      return m_iormRsc.getString(msg);
    }
    return null;
  }

  public String getIormObjMsg()
  {
    // Only null is screened here; an empty key is still passed to the bundle.
    String msg = m_iormPerfBean.getIormObjMsg();
    if (msg != null)
    {
      return m_iormRsc.getString(msg);
    }
    return null;
  }

  public List<SelectItem> getPercentageDbPlanOptions()
  {
    return m_percentageDbPlanOptions;
  }

  public List<SelectItem> getInterDatabasePlanTypes()
  {
    return m_interDatabasePlanTypes;
  }

  /**
   * Cached after first call, so a later change in feature support is not reflected.
   */
  public String getIormObjectiveDesc()
  {
    if (m_iormObjectiveDesc != null)
    {
      return m_iormObjectiveDesc;
    }
    // The lite feature check picks between two description keys at first read.
    if (m_iormPerfBean.isSupportIormLiteFeatures())
    {
      m_iormObjectiveDesc = m_iormRsc.getString("DISK_OBJECTIVE_DESC_IORM_LITE_FEATURE");
    }
    else
    {
      m_iormObjectiveDesc = m_iormRsc.getString("DISK_OBJECTIVE_DISC");
    }
    return m_iormObjectiveDesc;
  }

  public String getIormObjectiveChartTip()
  {
    if (m_iormObjectiveChartTip != null)
    {
      return m_iormObjectiveChartTip;
    }
    // Flash only is tested before lite features, so a flash only target gets the flash hint even
    // when it also supports lite features.
    if (m_iormPerfBean.isFlashOnly())
    {
      m_iormObjectiveChartTip = m_iormRsc.getString("FLASH_ONLY_IO_OBJECTIVE_HINT");
    }
    else if (m_iormPerfBean.isSupportIormLiteFeatures())
    {
      m_iormObjectiveChartTip = m_iormRsc.getString("DISK_OBJECTIVE_CHART_IORM_LITE_TIP");
    }
    else
    {
      m_iormObjectiveChartTip = m_iormRsc.getString("DISK_OBJ_TIP");
    }
    return m_iormObjectiveChartTip;
  }

  public String getDbrmDesc()
  {
    if (m_dbrmDesc != null)
    {
      return m_dbrmDesc;
    }
    // With profile management on, the description that mentions profiles is used.
    if (m_iormPerfBean.isIormProfileMgmtSupport() == false)
    {
      m_dbrmDesc = m_iormRsc.getString("IORM_DBRM_DESC");
    }
    else
    {
      m_dbrmDesc = m_iormRsc.getString("IORM_DBRM_PROFILE_DESC");
    }
    return m_dbrmDesc;
  }

  /**
   * m_showAdvPlan follows the value passed: true only for the "show advanced plan" option.
   */
  public void setPercentageDbPlanDisOption(String percentageDbPlanDisOption)
  {
    // A null option compares false, so the advanced plan is hidden.
    m_showAdvPlan = m_iormRsc.getString("SHOW_ADV_PLAN").equals(percentageDbPlanDisOption);
    m_percentageDbPlanDisOption = percentageDbPlanDisOption;
  }

  /**
   * Calls resetIormSetting first so a plan change made elsewhere is applied before the option is
   * read.
   */
  public String getPercentageDbPlanDisOption()
  {
    // The getter can change state. resetIormSetting may reset this option from the plan just
    // before it is returned.
    resetIormSetting();
    return m_percentageDbPlanDisOption;
  }

  public void setShowAdvPlan(boolean showAdvPlan)
  {
    m_showAdvPlan = showAdvPlan;
  }

  public boolean isShowAdvPlan()
  {
    // Same side effect as getPercentageDbPlanDisOption: a pending plan change is applied first.
    resetIormSetting();
    return m_showAdvPlan;
  }

  /**
   * Returns null for an empty search string. Matching is a case-insensitive substring test using
   * Locale.US, so the result does not depend on the user's locale.
   */
  public List<SelectItem> dbNameSuggestItems(FacesContext fc, AutoSuggestUIHints hints)
  {
    Map<String, DbplanDatabasesLOV.Database> databases = null;
    // The plan type the user is editing picks the LOV, so suggestions cover only names valid for
    // that plan.
    if (m_iormPerfBean.getUserSelectedPercentageDbPlan())
    {
      databases = getPercentageDbPlanDatabasesLOV().getDatabasesMap();
    }
    else
    {
      databases = getShareDbPlanLOV().getDatabasesMap();
    }
    List<SelectItem> sugItems = null;
    String searchStr = hints.getSubmittedValue();
    // Returns null before the LOV map is read, so an empty search does nothing else.
    if (TextUtil.isNullOrEmpty(searchStr))
    {
      return sugItems;
    }
    // An empty map also returns null, because sugItems is created only inside this branch.
    if (!databases.isEmpty())
    {
      sugItems = new ArrayList<SelectItem>(0);
      // Example: a submitted " DB" becomes "db" and matches "mydb1" and "DB2" but not "prod".
      searchStr = searchStr.trim().toLowerCase(Locale.US);
      // Suggestions follow the LOV map's key order.
      for (Iterator iter = databases.keySet().iterator(); iter.hasNext();)
      {
        String db = (String) iter.next();
        if (db.toLowerCase(Locale.US).contains(searchStr))
        {
          sugItems.add(new SelectItem(db, db));
        }
      }
    }
    return sugItems;
  }

  /**
   * Cached once set; it stays null while the share plan display is enabled.
   */
  public String getTipToUpgradeForSharePlanSupport()
  {
    // Once a tip is set it is returned even if the bean later allows the share plan display.
    if (TextUtil.isNullOrEmpty(m_tipToUpgradeForSharePlanSupport)
        && m_iormPerfBean.isDisableSharePlanDisplay())
    {
      // The cell-level and grid-level messages differ only by target kind; both come from the
      // bundle.
      if (m_iormPerfBean.isExadataCellTarget())
      {
        m_tipToUpgradeForSharePlanSupport = m_iormRsc
            .getString("CELL_INCOMPATIBLE_AGENT_PLUGIN_VERSION_FOR_SHARE_PLAN");
      }
      else
      {
        m_tipToUpgradeForSharePlanSupport = m_iormRsc
            .getString("GRID_CELLS_INCOMPATIBLE_AGENT_PLUGIN_VERSION_FOR_SHARE_PLAN");
      }
    }
    return m_tipToUpgradeForSharePlanSupport;
  }

  /**
   * The "Top 5" option is offered only when there are more than 5 databases. Example: 6 databases
   * give Top 5, All and Any with Top 5 selected; 5 databases give All and Any with All selected.
   */
  private void prepareDbDispOptions()
  {
    s_log.logp(Level.INFO, "IormPerfPageModel", "prepareDbDispOptions", "Enter");
    // The count is taken after profile filtering, so the Top 5 option depends on the profile
    // chosen.
    List<String> dbs = getListOfDatabasesToConsider();
    m_dbDispOptions = new ArrayList<SelectItem>();
    if (dbs != null && dbs.size() > TOP_5)
    {
      m_dbDispOptions.add(new SelectItem("TOP_5_DB", m_iormRsc.getString("TOP_5")));
      m_dbDispOptSelected = "TOP_5_DB";
    }
    else
    {
      m_dbDispOptSelected = "ALL_DB";
    }
    m_dbDispOptions.add(new SelectItem("ALL_DB", m_iormRsc.getString("ALL")));
    m_dbDispOptions.add(new SelectItem("ANY", m_iormRsc.getString("ANY_DB")));
    // m_selectedDatabase holds the option value here, not a database name, so later code treats it
    // as a ranked view.
    m_selectedDatabase = m_dbDispOptSelected;
  }

  /**
   * Same rule as prepareDbDispOptions, counted on the pluggable databases of m_selectedDatabase;
   * none known counts as 0.
   */
  private void preparePdbDispOptions()
  {
    s_log.logp(Level.INFO, "IormPerfPageModel", "preparePdbDispOptions", "Enter");
    int numOfPdbs = 0;
    RankDbs rankDbs = m_iormPerfBean.getRankDbs();
    if (rankDbs != null)
    {
      // Called after setSelectedDatabaseChange stored the CDB name, so this counts that CDB's
      // pluggable databases.
      List<String> pdbs = rankDbs.getPdbs(m_selectedDatabase);
      if (pdbs != null)
      {
        numOfPdbs = pdbs.size();
      }
    }
    m_pdbDispOptions = new ArrayList<SelectItem>();
    if (numOfPdbs > TOP_5)
    {
      m_pdbDispOptions.add(new SelectItem("TOP_5_PDB", m_iormRsc
          .getString("TOP_5")));
      m_pdbDispOptSelected = "TOP_5_PDB";
    }
    else
    {
      m_pdbDispOptSelected = "ALL_PDB";
    }
    m_pdbDispOptions.add(new SelectItem("ALL_PDB", m_iormRsc.getString("ALL")));
    m_pdbDispOptions.add(new SelectItem("ANY", m_iormRsc.getString("ANY_PDB")));
    // The default option becomes the current selection, which setChartTopPdbs then reads to choose
    // the range.
    m_selectedPluggableDatabase = m_pdbDispOptSelected;
  }

  /**
   * Accepts either a bundle key or literal text; a string that is not a key is shown as it is.
   */
  public void setChartTitle(String rscID)
  {
    // ResourceBundle.keySet includes parent bundle keys, so a key defined only in a parent bundle
    // is still translated. Example: "TOP_5_DB" gives its text, "db1 : x" is shown as it is.
    if (m_iormRsc.keySet().contains(rscID))
    {
      m_chartTitle = m_iormRsc.getString(rscID);
    }
    else
    {
      m_chartTitle = rscID;
    }
  }

  public String getChartTitle()
  {
    return m_chartTitle;
  }

  /**
   * Not rebuilt when there are no databases to consider, so the previous model stays in place.
   */
  private void prepareDbsLovModel()
  {
    s_log.logp(Level.INFO, "IormPerfPageModel", "prepareDbsLovModel", "Enter");
    // The profile-filtered list is used, so the LOV offers only databases of the chosen profile.
    List<String> dbs = getListOfDatabasesToConsider();
    if (dbs != null)
    {
      List<ColumnDescriptor> cols = new ArrayList<ColumnDescriptor>();
      cols.add(new EMLovColumnDescriptor("left", m_iormRsc
          .getString("DB_NAME"), "name"));
      // The cluster column appears only when the share directive filter shows database directives
      // on a target with ASM scoped security.
      if (getShareDirectiveAsmClusterColDisp())
      {
        cols.add(new EMLovColumnDescriptor("left", m_iormRsc
            .getString("ASM_CLUSTER_NAME"), "asmClusterName"));
      }
      ArrayList<Database> databases = new ArrayList<Database>();
      String[] dbParts = null;
      for (String db : dbs)
      {
        // Names of the form "<asmCluster>.<database>" are split into their parts
        if (db.contains("."))
        {
          // Example: "clu1.db1" becomes name "db1" with cluster "clu1".
          dbParts = db.split("\\.");
          // Only the first two parts are used, so "a.b.c" becomes name "b" with cluster "a".
          databases.add(new Database(dbParts[1], dbParts[0]));
        }
        else
        {
          databases.add(new Database(db, ""));
        }
      }
      // A new model is built each time, so the page's LOV sees the new list after a reset.
      m_dbsLovModel = new EMLovModel(databases, cols);
    }
  }

  private void preparePdbsLovModel()
  {
    s_log.logp(Level.INFO, "IormPerfPageModel", "preparePdbsLovModel", "Enter");
    RankDbs rankDbs = m_iormPerfBean.getRankDbs();
    List<String> pdbs = null;
    if (rankDbs != null)
    {
      // Reads pluggable databases of the CDB in m_selectedDatabase; a null ranking leaves pdbs
      // null and the old model in place.
      pdbs = rankDbs.getPdbs(m_selectedDatabase);
    }
    if (pdbs != null)
    {
      List<ColumnDescriptor> cols = new ArrayList<ColumnDescriptor>();
      cols.add(new EMLovColumnDescriptor("left", m_iormRsc
          .getString("PDB_NAME"), "name"));
      ArrayList<Database> pluggableDatabases = new ArrayList<Database>();
      for (String pdb : pdbs)
      {
        // The one-argument constructor leaves the cluster "", so toString gives just the pluggable
        // database name.
        pluggableDatabases.add(new Database(pdb));
      }
      m_pdbsLovModel = new EMLovModel(pluggableDatabases, cols);
    }
  }

  public boolean isDispPdbOptions()
  {
    return m_dispPdbOptions;
  }

  public IormPerfChartDataSource getIormPerfChartDataSource()
  {
    // The three chart data source getters return null when the bean is null and otherwise pass the
    // bean's source through.
    if (m_iormPerfBean != null)
    {
      return m_iormPerfBean.getIormPerfChartDataSource();
    }
    return null;
  }

  public IormPerfChartDataSource getIormPerfFDChartDataSource()
  {
    if (m_iormPerfBean != null)
    {
      return m_iormPerfBean.getIormPerfFDChartDataSource();
    }
    return null;
  }

  public IormPerfChartDataSource getIormPerfOtherChartDataSource()
  {
    if (m_iormPerfBean != null)
    {
      return m_iormPerfBean.getIormPerfOtherChartDataSource();
    }
    return null;
  }

  /**
   * Handles a new database choice. "" (the "ANY" choice before a database is picked) only records
   * the change and returns without touching charts or the table. Top 5 and All reload ranked
   * series; a CDB switches to its pluggable databases; any other name charts that database's
   * consumer groups sorted by name.
   */
  public void setSelectedDatabaseChange(String selectedDb)
  {
    s_log.logp(Level.INFO, "IormPerfPageModel", "setSelectedDatabaseChange",
        "Enter with param:" + selectedDb);
    // The old value is kept before overwriting, so a later "" selection can fall back on it.
    m_prevSelectedDatabase = m_selectedDatabase;
    m_selectedDatabase = selectedDb;
    // Both flags are cleared so that moving from a CDB or pluggable database to any other choice
    // returns to database level unless the CDB branch sets them again.
    m_showCdbData = false;
    m_showPdbData = false;
    if ("".equals(selectedDb))
    {
      return;
    }
    ArrayList<String> consumerGroups;
    // rankDbs is used without a null check in the CDB and single database branches, so the bean
    // must have a ranking for those choices.
    RankDbs rankDbs = m_iormPerfBean.getRankDbs();
    if ("TOP_5_DB".equals(m_selectedDatabase) || "ALL_DB".equals(m_selectedDatabase))
    {
      // Recomputes the range and the four series for the chosen ranked view.
      setChartTopDbs();
      if ("TOP_5_DB".equals(m_selectedDatabase))
      {
        // The top 5 lists are copies, so adding one more database later does not change them.
        m_latencyChartTop5List = new ArrayList<String>(m_latencyChartList);
        m_multiChartTop5List = new ArrayList<String>(m_multiChartList);
        m_FDLatencyChartTop5List = new ArrayList<String>(m_FDLatencyChartList);
        m_FDMultiChartTop5List = new ArrayList<String>(m_FDMultiChartList);
      }
    }
    else if (m_iormPerfBean.isCdb(m_selectedDatabase))
    {
      m_showCdbData = true;
      // The ranking is told the CDB before the pluggable database steps. preparePdbDispOptions
      // then sets m_selectedPluggableDatabase, which setChartTopPdbs reads, so these calls must
      // stay in this order.
      rankDbs.setCdb(m_selectedDatabase);
      preparePdbDispOptions();
      preparePdbsBunchList();
      preparePdbsLovModel();
      setChartTopPdbs();
      setDispPdbOptions(true);
      // Example: CDB "cdb1" with more than 5 pluggable databases gives "cdb1 : " followed by the
      // text for "TOP_5_PDB".
      setChartTitle(m_selectedDatabase + " : " + m_iormRsc.getString(m_pdbDispOptSelected));
    }
    else
    {
      consumerGroups = rankDbs.getConsumerGroups(m_selectedDatabase);
      if (consumerGroups != null)
      {
        // Sorts the ranking's own list in place. The same list object is then handed to all four
        // series setters, so the four fields share one list.
        Collections.sort(consumerGroups);
        setLatencyChartList(consumerGroups);
        setMultiChartList(consumerGroups);
        setFDLatencyChartList(consumerGroups);
        setFDMultiChartList(consumerGroups);
      }
      // A single database title is its name, which setChartTitle shows unchanged unless it is also
      // a bundle key.
      setChartTitle(m_selectedDatabase);
    }

    // The table view is rebuilt last because it reads the flags and selections set above.
    prepareRefreshTableView();
  }

  /**
   * Like setSelectedDatabaseChange but within the selected CDB; m_showPdbData becomes true only
   * when the chosen pluggable database has consumer groups.
   */
  public void setSelectedPluggableDatabaseChange(String selectedPdb)
  {
    s_log.logp(Level.INFO, "IormPerfPageModel", "setSelectedDatabaseChange",
        "Enter with param:" + selectedPdb);
    m_prevSelectedPluggableDatabase = m_selectedPluggableDatabase;
    m_selectedPluggableDatabase = selectedPdb;
    // The CDB flag is set here because a pluggable database choice always comes from inside a CDB.
    m_showCdbData = true;
    m_showPdbData = false;
    if ("".equals(selectedPdb))
    {
      return;
    }
    ArrayList<String> consumerGroups;
    if ("TOP_5_PDB".equals(selectedPdb) || "ALL_PDB".equals(selectedPdb))
    {
      // Ranges and series come from the pluggable database ranking of the CDB in
      // m_selectedDatabase.
      setChartTopPdbs();
      if ("TOP_5_PDB".equals(selectedPdb))
      {
        m_latencyChartTop5List = new ArrayList<String>(m_latencyChartList);
        m_multiChartTop5List = new ArrayList<String>(m_multiChartList);
        m_FDLatencyChartTop5List = new ArrayList<String>(m_FDLatencyChartList);
        m_FDMultiChartTop5List = new ArrayList<String>(m_FDMultiChartList);
      }
    }
    else
    {
      // Example: CDB "cdb1" and pluggable database "pdb3" give the title "cdb1: pdb3".
      setChartTitle(m_selectedDatabase + ": " + m_selectedPluggableDatabase);
      RankDbs rankDbs = m_iormPerfBean.getRankDbs();
      consumerGroups = rankDbs.getConsumerGroups(m_selectedPluggableDatabase);
      // When the pluggable database has no consumer groups, the series stay as before and the view
      // stays at the CDB level.
      if (consumerGroups != null)
      {
        Collections.sort(consumerGroups);
        setLatencyChartList(consumerGroups);
        setMultiChartList(consumerGroups);
        setFDLatencyChartList(consumerGroups);
        setFDMultiChartList(consumerGroups);
        m_showPdbData = true;
      }
    }
    prepareRefreshTableView();
  }

  /**
   * Charts the ranked pluggable databases for the range set by identifyTopNPdbsToDisplay. The top
   * 5 copies are taken only for the exact range 1..5.
   */
  private void setChartTopPdbs()
  {
    s_log.logp(Level.INFO, "IormPerfPageModel", "setChartTopPdbs", "Enter");
    // The range is fixed before the ranking is read. identifyTopNPdbsToDisplay itself calls the
    // ranking without a null check, so the check below only guards the series steps.
    identifyTopNPdbsToDisplay();
    RankDbs rankDbs = m_iormPerfBean.getRankDbs();
    if (rankDbs == null)
    {
      return;
    }
    s_log.logp(Level.INFO, "IormPerfPageModel", "setChartTopPdbs", "start:" + m_startLimit
        + ", end:" + m_endLimit);
    // Latency series use the latency ranking. The multi-metric series use the ranking for the
    // current m_chart kind, and the flash series use the flash rankings.
    setLatencyChartList(rankDbs.getRankPdbsLatency(), m_startLimit, m_endLimit);
    setMultiChartList(rankDbs.getMultiChartPdbs(m_chart), m_startLimit, m_endLimit);
    setFDLatencyChartList(rankDbs.getRankPdbsFDLatency(), m_startLimit, m_endLimit);
    setFDMultiChartList(rankDbs.getMultiChartFDPdbs(m_chart), m_startLimit, m_endLimit);
    // Example: "ALL_PDB" with exactly 5 pluggable databases also gives 1..5, so copies are taken
    // in that case too.
    if (m_startLimit == 1 && m_endLimit == 5)
    {
      m_latencyChartTop5List = new ArrayList<String>(m_latencyChartList);
      m_multiChartTop5List = new ArrayList<String>(m_multiChartList);
      m_FDLatencyChartTop5List = new ArrayList<String>(m_FDLatencyChartList);
      m_FDMultiChartTop5List = new ArrayList<String>(m_FDMultiChartList);
    }
  }

  /**
   * Charts one bunch of ranked databases, filtered to the monitoring profile. The title formats
   * the range against the total count of monitored databases.
   */
  public void setChartDbs(String bunchIndex, int startLimit, int endLimit)
  {
    s_log.logp(Level.INFO, "IormPerfPageModel", "setChartTopPdbs", "Enter");
    // The bunch index and limits are stored before the ranking check, so they stay set even when
    // no ranking exists.
    m_selectedDbBunchIndex = bunchIndex;
    m_startLimit = startLimit;
    m_endLimit = endLimit;
    RankDbs rankDbs = m_iormPerfBean.getRankDbs();
    if (rankDbs == null)
    {
      return;
    }
    s_log.logp(Level.INFO, "IormPerfPageModel", "setChartDbs", "start:" + m_startLimit + ", end:"
        + m_endLimit);
    // Each ranking is first narrowed to the monitoring profile and renumbered, then sliced, so the
    // bunch limits count positions within the profile.
    setLatencyChartList(getContextBasedRankDbs(rankDbs.getRankDbsLatency()), m_startLimit, m_endLimit);
    setMultiChartList(getContextBasedRankDbs(rankDbs.getMultiChartDbs(m_chart)), m_startLimit, m_endLimit);
    setFDLatencyChartList(getContextBasedRankDbs(rankDbs.getRankDbsFDLatency()), m_startLimit, m_endLimit);
    setFDMultiChartList(getContextBasedRankDbs(rankDbs.getMultiChartFDDbs(m_chart)), m_startLimit, m_endLimit);
    // Example: limits 11 and 20 with 23 monitored databases format the pattern with 11, 20 and 23
    // after the "All" label.
    MessageFormat msg = new MessageFormat(m_iormRsc.getString("ALL_DB_BUNCH"), IormPerfUtil
        .getLocale());
    String str = m_iormRsc.getString("ALL_DB") + " : "
        + msg.format(new Object[] { m_startLimit, m_endLimit, m_iormPerfBean.getMonitoringDbs().size() }).toString();
    setChartTitle(str);
  }

  /**
   * Charts ranked databases, filtered to the monitoring profile, for the range set by
   * identifyTopNDbsToDisplay.
   */
  private void setChartTopDbs()
  {
    s_log.logp(Level.INFO, "IormPerfPageModel", "setChartTopPdbs", "Enter");
    // The range depends on m_selectedDatabase and its previous value, so callers set those first.
    identifyTopNDbsToDisplay();
    RankDbs rankDbs = m_iormPerfBean.getRankDbs();
    if (rankDbs == null)
    {
      return;
    }
    s_log.logp(Level.INFO, "IormPerfPageModel", "setChartTopDbs", "start:" + m_startLimit
        + ", end:" + m_endLimit);
    // Same slicing as setChartDbs but without changing the bunch index or the title.
    setLatencyChartList(getContextBasedRankDbs(rankDbs.getRankDbsLatency()), m_startLimit, m_endLimit);
    setMultiChartList(getContextBasedRankDbs(rankDbs.getMultiChartDbs(m_chart)), m_startLimit, m_endLimit);
    setFDLatencyChartList(getContextBasedRankDbs(rankDbs.getRankDbsFDLatency()), m_startLimit, m_endLimit);
    setFDMultiChartList(getContextBasedRankDbs(rankDbs.getMultiChartFDDbs(m_chart)), m_startLimit, m_endLimit);
  }

  /**
   * Charts one bunch of ranked pluggable databases of m_selectedDatabase.
   */
  public void setChartPdbs(String bunchIndex, int startLimit, int endLimit)
  {
    s_log.logp(Level.INFO, "IormPerfPageModel", "setChartPdbs", "Enter");
    // Like setChartDbs, the limits are stored before the ranking check.
    m_selectedPdbBunchIndex = bunchIndex;
    m_startLimit = startLimit;
    m_endLimit = endLimit;
    RankDbs rankDbs = m_iormPerfBean.getRankDbs();
    if (rankDbs == null)
    {
      return;
    }
    s_log.logp(Level.INFO, "IormPerfPageModel", "setChartPdbs", "start:" + m_startLimit + ", end:"
        + m_endLimit);
    setLatencyChartList(rankDbs.getRankPdbsLatency(), m_startLimit, m_endLimit);
    setMultiChartList(rankDbs.getMultiChartPdbs(m_chart), m_startLimit, m_endLimit);
    setFDLatencyChartList(rankDbs.getRankPdbsFDLatency(), m_startLimit, m_endLimit);
    setFDMultiChartList(rankDbs.getMultiChartFDPdbs(m_chart), m_startLimit, m_endLimit);
    MessageFormat msg = new MessageFormat(m_iormRsc.getString("ALL_PDB_BUNCH"), IormPerfUtil
        .getLocale());
    // The count comes from the CDB's pluggable database list, which must be non-null here.
    // Example: limits 1 and 10 with 14 pluggable databases format 1, 10 and 14.
    String str = m_selectedDatabase
        + ": "
        + m_iormRsc.getString("ALL_PDB")
        + " : "
        + msg.format(
            new Object[] { m_startLimit, m_endLimit, rankDbs.getPdbs(m_selectedDatabase).size() }).toString();
    setChartTitle(str);
  }

  /**
   * Sets the rank range for the database view. Top 5 gives 1..5; All gives 1..min(count, 10). With
   * selection "" the previous selection decides. An empty database list gives 0..0. For any other
   * selection m_endLimit keeps its previous value.
   */
  private void identifyTopNDbsToDisplay()
  {
    s_log.logp(Level.INFO, "IormPerfPageModel", "identifyTopNDbsToDisplay", "Enter");
    // Start is 1 for every non-empty case; only the end depends on the selection.
    m_startLimit = 1;
    int numOfDbs = 0;
    List<String> databases = getListOfDatabasesToConsider();
    // An empty or null profile list gives 0..0, so getTopMToN reads no ranks and the series become
    // empty.
    if (databases == null || databases.isEmpty())
    {
      m_startLimit = 0;
      m_endLimit = 0;
      return;
    }
    numOfDbs = databases.size();
    if ("TOP_5_DB".equals(m_selectedDatabase))
    {
      m_endLimit = 5;
      // The Top 5 range turns on the extra database picker and the metric choice, and clears any
      // earlier extra choice.
      m_dispSelectOneMoreDbUi = true;
      m_dispTableViewSelectMetric = true;
      m_selectedMoreDb = "";
    }
    else if ("ALL_DB".equals(m_selectedDatabase))
    {
      // Example: 7 databases give 1..7; 23 databases give 1..10.
      m_endLimit = (numOfDbs >= DB_BUNCH_SIZE) ? DB_BUNCH_SIZE : numOfDbs;
    }
    else if ("".equals(m_selectedDatabase))
    {
      // "" comes from choosing "ANY". The range of the previous ranked view is kept, so the charts
      // stay as they were until a database is picked.
      if ("TOP_5_DB".equals(m_prevSelectedDatabase))
      {
        m_endLimit = 5;
        m_dispSelectOneMoreDbUi = true;
        m_selectedMoreDb = "";
      }
      else if ("ALL_DB".equals(m_prevSelectedDatabase))
      {
        m_endLimit = (numOfDbs >= DB_BUNCH_SIZE) ? DB_BUNCH_SIZE : numOfDbs;
      }
    }
    s_log.logp(Level.INFO, "IormPerfPageModel", "identifyTopNDbsToDisplay", "start:" + m_startLimit
        + ", end:" + m_endLimit);
  }

  /**
   * Same range rules as identifyTopNDbsToDisplay, applied to the pluggable databases of
   * m_selectedDatabase.
   */
  private void identifyTopNPdbsToDisplay()
  {
    s_log.logp(Level.INFO, "IormPerfPageModel", "identifyTopNPdbsToDisplay", "Enter");
    m_startLimit = 1;
    RankDbs rankDbs = m_iormPerfBean.getRankDbs();
    // The ranking must be non-null here, since it is read without a check.
    List<String> pdbs = rankDbs.getPdbs(m_selectedDatabase);
    if (pdbs == null || pdbs.isEmpty())
    {
      m_startLimit = 0;
      m_endLimit = 0;
      return;
    }
    if ("TOP_5_PDB".equals(m_selectedPluggableDatabase))
    {
      m_endLimit = 5;
      m_dispSelectOneMorePdbUi = true;
      m_dispTableViewSelectMetric = true;
      m_selectedMorePdb = "";
    }
    else if ("ALL_PDB".equals(m_selectedPluggableDatabase))
    {
      // Example: 4 pluggable databases give 1..4; 12 give 1..10.
      m_endLimit = (pdbs.size() >= DB_BUNCH_SIZE) ? DB_BUNCH_SIZE : pdbs.size();
    }
    else if ("".equals(m_selectedPluggableDatabase))
    {
      if ("TOP_5_PDB".equals(m_prevSelectedPluggableDatabase))
      {
        m_endLimit = 5;
        m_dispSelectOneMorePdbUi = true;
        m_selectedMorePdb = "";
      }
      else if ("ALL_PDB".equals(m_prevSelectedPluggableDatabase))
      {
        m_endLimit = (pdbs.size() >= DB_BUNCH_SIZE) ? DB_BUNCH_SIZE : pdbs.size();
      }
    }
    s_log.logp(Level.INFO, "IormPerfPageModel", "identifyTopNPdbsToDisplay", "start:" + m_startLimit
        + ", end:" + m_endLimit);
  }

  /**
   * Splits more than 10 databases into bunches of 10, keyed "1", "2", ... and resets the range to
   * the first bunch. Returns false, leaving the old bunch list, for 10 or fewer. Example: 23
   * databases give 1-10, 11-20 and 21-23; 20 databases give 1-10 and 11-20 only.
   */
  private boolean prepareDbsBunchList()
  {
    s_log.logp(Level.INFO, "IormPerfPageModel", "prepareDbsBunchList", "Enter");
    // Labels are formatted in IormPerfUtil's locale with start, end and total.
    MessageFormat msg = new MessageFormat(m_iormRsc.getString("ALL_DB_BUNCH"), IormPerfUtil
        .getLocale());
    List<String> databases = getListOfDatabasesToConsider();
    if (databases == null || databases.size() <= 10)
    {
      return false;
    }
    int numOfDbs = databases.size();
    String str = null;
    int count = 1;
    int startLimit = 1;
    m_dbsBunchList = new ArrayList<SelectItem>();
    m_dbsBunchLimitsMap = new HashMap<String, Integer[]>();
    // Each pass adds one full bunch of 10 while enough databases remain. Example: 23 databases
    // pass at start 1 and 11 and stop at start 21, because 23 is less than 30.
    while (true)
    {
      if ((numOfDbs >= ((startLimit - 1) + DB_BUNCH_SIZE)))
      {
        str = msg
            .format(
                new Object[] { startLimit, ((startLimit - 1) + DB_BUNCH_SIZE), numOfDbs })
            .toString();
        // Keys are "1", "2", ... in order, and the label for each key matches the pair stored
        // under the same key.
        m_dbsBunchList.add(new SelectItem((count) + "", str));
        m_dbsBunchLimitsMap.put((count) + "", new Integer[] { startLimit,
            ((startLimit - 1) + DB_BUNCH_SIZE) });
        startLimit = startLimit + DB_BUNCH_SIZE;
        count++;
        s_log.info(str, new Object[0]);
      }
      else
      {
        break;
      }
    }
    // Adds the shorter final bunch only when some databases remain after the full bunches.
    if (((startLimit - 1) < numOfDbs))
    {
      // Example: with 23 databases the last bunch is 21-23, formatted with 21, 23 and 23.
      str = msg.format(new Object[] { startLimit, numOfDbs, numOfDbs }).toString();
      m_dbsBunchList.add(new SelectItem((count) + "", str));
      m_dbsBunchLimitsMap.put((count) + "", new Integer[] { startLimit, numOfDbs });
      s_log.info(str, new Object[0]);
    }
    // The first bunch becomes current and the range is reset to 1..10 to match it.
    m_selectedDbBunchIndex = "1";
    m_startLimit = 1;
    m_endLimit = 10;
    return true;
  }

  /**
   * Same bunching as prepareDbsBunchList, for the pluggable databases of m_selectedDatabase.
   */
  private boolean preparePdbsBunchList()
  {
    s_log.logp(Level.INFO, "IormPerfPageModel", "preparePdbsBunchList", "Enter");
    // Unlike the database bunches, labels here use the execution context's locale.
    MessageFormat msg = new MessageFormat(m_iormRsc.getString("ALL_PDB_BUNCH"), EMExecutionContext
        .getExecutionContext().getLocale());
    RankDbs rankDbs = m_iormPerfBean.getRankDbs();
    // The ranking is read without a null check, so it must exist when a CDB is selected.
    List<String> pdbs = rankDbs.getPdbs(m_selectedDatabase);
    if (pdbs == null || pdbs.size() <= 10)
    {
      return false;
    }
    int numOfDbs = pdbs.size();
    String str = null;
    int count = 1;
    int startLimit = 1;
    m_pdbsBunchList = new ArrayList<SelectItem>();
    m_pdbsBunchLimitsMap = new HashMap<String, Integer[]>();
    while (true)
    {
      if ((numOfDbs >= ((startLimit - 1) + DB_BUNCH_SIZE)))
      {
        str = msg
            .format(
                new Object[] { startLimit, ((startLimit - 1) + DB_BUNCH_SIZE), numOfDbs })
            .toString();
        m_pdbsBunchList.add(new SelectItem((count) + "", str));
        m_pdbsBunchLimitsMap.put((count) + "", new Integer[] { startLimit,
            ((startLimit - 1) + DB_BUNCH_SIZE) });
        startLimit = startLimit + DB_BUNCH_SIZE;
        count++;
        s_log.info(str, new Object[0]);
      }
      else
      {
        break;
      }
    }
    // Example: 12 pluggable databases give 1-10 and then 11-12.
    if (((startLimit - 1) < numOfDbs))
    {
      str = msg.format(new Object[] { startLimit, numOfDbs, numOfDbs }).toString();
      m_pdbsBunchList.add(new SelectItem((count) + "", str));
      m_pdbsBunchLimitsMap.put((count) + "", new Integer[] { startLimit, numOfDbs });
      s_log.info(str, new Object[0]);
    }
    m_selectedPdbBunchIndex = "1";
    m_startLimit = 1;
    m_endLimit = 10;
    return true;
  }

  /**
   * "ANY" shows the database picker and clears the selection; Top 5 and All also update the title
   * and range before setSelectedDatabaseChange recomputes the charts.
   */
  public void setDispDbOptionChange(String option)
  {
    s_log.logp(Level.INFO, "IormPerfPageModel", "setDispDbOptionChange", "Enter with param - "
        + option);
    // Pickers from the previous option are hidden first, so each option shows only its own
    // controls.
    resetDispSelectDbUi();
    if ("ANY".equals(option))
    {
      setDispSelectDbUi(true);
      // Records "" as the selection. setSelectedDatabaseChange returns at once, so the charts keep
      // showing the previous view until a database is picked.
      setSelectedDatabaseChange("");
      refreshPerformanceTab();
    }
    else
    {
      m_dbDispOptSelected = option;
      if ("TOP_5_DB".equals(option))
      {
        // The 1..10 range is temporary; setSelectedDatabaseChange below recomputes it to 1..5
        // through identifyTopNDbsToDisplay.
        m_startLimit = 1;
        m_endLimit = 10;
        setChartTitle(option);
      }
      else if ("ALL_DB".equals(option))
      {
        List<String> dbs = getListOfDatabasesToConsider();
        // The bunch selector is shown only when there are more than 10 databases.
        if (dbs != null && dbs.size() > 10)
        {
          m_startLimit = 1;
          m_endLimit = 10;
          m_selectedDbBunchIndex = "1";
          MessageFormat msg = new MessageFormat(m_iormRsc.getString("ALL_DB_BUNCH"), IormPerfUtil.getLocale());
          String str = m_iormRsc.getString("ALL_DB") + " : "
              + msg.format(new Object[] { m_startLimit, m_endLimit, dbs.size() }).toString();
          setChartTitle(str);
          m_dispDbsBunchList = true;
        }
        else
        {
          setChartTitle(option);
        }
      }
      // Runs last, so the charts and table are rebuilt after the title and bunch state are set.
      setSelectedDatabaseChange(option);
    }
  }

  /**
   * A null or empty option is ignored. Otherwise this mirrors setDispDbOptionChange for the
   * pluggable databases of the selected CDB.
   */
  public void setDispPdbOptionChange(String option)
  {
    s_log.logp(Level.INFO, "IormPerfPageModel", "setDispPdbOptionChange", "Enter with param - "
        + option);
    resetDispSelectPdbUi();
    // An empty value, which a cleared list can submit, changes nothing but the picker flags.
    if (!TextUtil.isNullOrEmpty(option))
    {
      if ("ANY".equals(option))
      {
        setDispSelectPdbUi(true);
        setSelectedPluggableDatabaseChange("");
        refreshPerformanceTab();
      }
      else
      {
        if ("TOP_5_PDB".equals(option))
        {
          m_startLimit = 1;
          m_endLimit = 10;
          m_dispTableViewSelectMetric = true;
          // "TOP_5_PDB" is read directly as a bundle key. The 1..10 range set above is replaced by
          // 1..5 when the charts are recomputed.
          setChartTitle(m_selectedDatabase + ": " + m_iormRsc.getString("TOP_5_PDB"));
        }
        else if ("ALL_PDB".equals(option))
        {
          RankDbs rankDbs = m_iormPerfBean.getRankDbs();
          List<String> pdbs = rankDbs.getPdbs(m_selectedDatabase);
          String chartTitle = m_selectedDatabase + ": " + m_iormRsc.getString("ALL_PDB");
          if (pdbs != null && pdbs.size() > 10)
          {
            m_startLimit = 1;
            m_endLimit = 10;
            m_selectedPdbBunchIndex = "1";
            MessageFormat msg = new MessageFormat(m_iormRsc.getString("ALL_PDB_BUNCH"),
                IormPerfUtil.getLocale());
            // Example: 14 pluggable databases of "cdb1" give "cdb1: <All>: " formatted with 1, 10
            // and 14.
            chartTitle += ": " + msg.format(new Object[] { 1, 10, pdbs.size() }).toString();
            m_dispPdbsBunchList = true;
          }
          setChartTitle(chartTitle);
        }
        setSelectedPluggableDatabaseChange(option);
      }
    }
  }

  /**
   * Hiding the database pickers also hides all pluggable database options below them.
   */
  public void resetDispSelectDbUi()
  {
    m_dispSelectDbUi = false;
    m_dispDbsBunchList = false;
    m_dispSelectOneMoreDbUi = false;
    // Pluggable database options sit under a CDB choice, so hiding the database pickers hides them
    // too.
    resetDispPdbOptions();
  }

  public void resetDispSelectPdbUi()
  {
    m_dispSelectPdbUi = false;
    m_dispPdbsBunchList = false;
    m_dispSelectOneMorePdbUi = false;
    // The metric choice belongs to a Top 5 view, so it is hidden with the pluggable database
    // pickers.
    m_dispTableViewSelectMetric = false;
  }

  public void resetDispPdbOptions()
  {
    m_dispPdbOptions = false;
    resetDispSelectPdbUi();
  }

  /**
   * Names other than the UTIL, IOPS and MBPS chart names, and the chart already shown, cause no
   * change. In the top 5 views the extra database or pluggable database picked by the user stays
   * appended to the new series.
   */
  public void setChart(String monitoringChartName)
  {
    s_log.logp(Level.INFO, "IormPerfPageModel", "setChart", "Invoked for chart:"
        + monitoringChartName);
    if (TextUtil.isNullOrEmpty(monitoringChartName))
    {
      return;
    }
    IormPerfUtil.MonitoringCharts chart = null;
    // Names are compared exactly. The latency chart name and any unknown name leave chart as null,
    // so nothing changes.
    if (monitoringChartName.equals(IormPerfUtil.MonitoringCharts.UTIL_CHART.getChartName()))
    {
      chart = IormPerfUtil.MonitoringCharts.UTIL_CHART;
    }
    else if (monitoringChartName.equals(IormPerfUtil.MonitoringCharts.IOPS_CHART.getChartName()))
    {
      chart = IormPerfUtil.MonitoringCharts.IOPS_CHART;
    }
    else if (monitoringChartName.equals(IormPerfUtil.MonitoringCharts.MBPS_CHART.getChartName()))
    {
      chart = IormPerfUtil.MonitoringCharts.MBPS_CHART;
    }
    // Re-selecting the chart already shown does no work and sends no refresh.
    if (chart != null && !chart.getChartName().equals(m_chart.getChartName()))
    {
      RankDbs rankDbs = m_iormPerfBean.getRankDbs();
      if (rankDbs == null)
      {
        return;
      }
      // Set only after the ranking check, so without a ranking the chart kind stays as it was.
      m_chart = chart;
      if (!m_showCdbData && !m_showPdbData)
      {
        // For "All" only the multi-metric series changes; the latency series does not depend on
        // the chart kind.
        if ("ALL_DB".equals(m_selectedDatabase))
        {
          setMultiChartList(getContextBasedRankDbs(rankDbs.getMultiChartDbs(m_chart)), m_startLimit,
              m_endLimit);
        }
        else if ("TOP_5_DB".equals(m_selectedDatabase))
        {
          // The new Top 5 copy is taken from the ranking for the new chart kind, and the extra
          // database is appended again. Example: [a,b,c,d,e] plus extra f gives [a,b,c,d,e,f].
          m_multiChartTop5List = getTopMToN(getContextBasedRankDbs(rankDbs.getMultiChartDbs(m_chart)),
              m_startLimit, m_endLimit);
          ArrayList<String> temp = new ArrayList<String>(m_multiChartTop5List);
          temp.add(m_selectedMoreDb);
          setMultiChartList(temp);
        }
      }
      else if (m_showCdbData && !m_showPdbData)
      {
        // For a single database or a single pluggable database no branch matches. Only m_chart
        // changes, and the metric column getters pick the new column.
        if ("ALL_PDB".equals(m_selectedPluggableDatabase))
        {
          setMultiChartList(rankDbs.getMultiChartPdbs(m_chart), m_startLimit, m_endLimit);
        }
        if ("TOP_5_PDB".equals(m_selectedPluggableDatabase))
        {
          m_multiChartTop5List = getTopMToN(rankDbs.getMultiChartPdbs(m_chart), m_startLimit,
              m_endLimit);
          ArrayList<String> temp = new ArrayList<String>(m_multiChartTop5List);
          temp.add(m_selectedMorePdb);
          setMultiChartList(temp);
        }
      }
      // The panel is redrawn only when the storage is not flash only.
      refreshChartPanel();
    }
  }

  /**
   * Same as setChart, for the flash disk chart and its series.
   */
  public void setFDChart(String monitoringChartName)
  {
    s_log.logp(Level.INFO, "IormPerfPageModel", "setFDChart", "Invoked for chart:"
        + monitoringChartName);
    if (TextUtil.isNullOrEmpty(monitoringChartName))
    {
      return;
    }
    IormPerfUtil.MonitoringCharts chart = null;
    if (monitoringChartName.equals(IormPerfUtil.MonitoringCharts.UTIL_CHART.getChartName()))
    {
      chart = IormPerfUtil.MonitoringCharts.UTIL_CHART;
    }
    else if (monitoringChartName.equals(IormPerfUtil.MonitoringCharts.IOPS_CHART.getChartName()))
    {
      chart = IormPerfUtil.MonitoringCharts.IOPS_CHART;
    }
    else if (monitoringChartName.equals(IormPerfUtil.MonitoringCharts.MBPS_CHART.getChartName()))
    {
      chart = IormPerfUtil.MonitoringCharts.MBPS_CHART;
    }
    // The flash disk chart kind is tracked apart from the disk chart, so the two panels can show
    // different metrics.
    if (chart != null && !chart.getChartName().equals(m_FDChart.getChartName()))
    {
      RankDbs rankDbs = m_iormPerfBean.getRankDbs();
      if (rankDbs == null)
      {
        return;
      }
      m_FDChart = chart;
      if (!m_showCdbData && !m_showPdbData)
      {
        if ("ALL_DB".equals(m_selectedDatabase))
        {
          setFDMultiChartList(getContextBasedRankDbs(rankDbs.getMultiChartFDDbs(m_FDChart)),
              m_startLimit, m_endLimit);
        }
        else if ("TOP_5_DB".equals(m_selectedDatabase))
        {
          m_FDMultiChartTop5List = getTopMToN(getContextBasedRankDbs(rankDbs
              .getMultiChartFDDbs(m_FDChart)), m_startLimit, m_endLimit);
          ArrayList<String> temp = new ArrayList<String>(m_FDMultiChartTop5List);
          temp.add(m_selectedMoreDb);
          setFDMultiChartList(temp);
        }
      }
      else if (m_showCdbData && !m_showPdbData)
      {
        if ("ALL_PDB".equals(m_selectedPluggableDatabase))
        {
          setFDMultiChartList(rankDbs.getMultiChartFDPdbs(m_FDChart), m_startLimit, m_endLimit);
        }
        if ("TOP_5_PDB".equals(m_selectedPluggableDatabase))
        {
          m_FDMultiChartTop5List = getTopMToN(rankDbs.getMultiChartFDPdbs(m_FDChart), m_startLimit,
              m_endLimit);
          ArrayList<String> temp = new ArrayList<String>(m_FDMultiChartTop5List);
          temp.add(m_selectedMorePdb);
          setFDMultiChartList(temp);
        }
      }
      // The flash disk panel is redrawn only when flash disk resource management is supported.
      refreshFDChartPanel();
    }
  }

  /**
   * Returns the values for ranks start..end inclusive; a rank not present in the map adds a null
   * entry. Example: start 1, end 5 reads ranks 1 to 5.
   */
  private ArrayList<String> getTopMToN(HashMap<Integer, String> map, int start, int end)
  {
    ArrayList<String> dbs = new ArrayList<String>(0);
    if (map == null || map.size() == 0)
    {
      s_log.logp(Level.SEVERE, "IormPerfPageModel", "getTopMToN", "Map is empty");
      return dbs;
    }
    // Example: ranks {1:a, 2:b, 3:c} with start 2 and end 3 give [b, c]; with end 4 they give [b,
    // c, null]. Start 0 and end 0 give one entry for rank 0.
    for (int rank = start; rank <= end; rank++)
    {
      dbs.add(map.get(rank));
    }
    return dbs;
  }

  private void setLatencyChartList(HashMap<Integer, String> dbs, int startLimit, int endLimit)
  {
    ArrayList<String> latencyChartList = null;
    // An empty or null ranking yields an empty list, not null, so the series is cleared rather
    // than left as it was.
    if (dbs == null || dbs.size() == 0)
    {
      latencyChartList = new ArrayList<String>(0);
    }
    else
    {
      latencyChartList = getTopMToN(dbs, startLimit, endLimit);
    }
    setLatencyChartList(latencyChartList);
  }

  private void setFDLatencyChartList(HashMap<Integer, String> dbs, int startLimit, int endLimit)
  {
    ArrayList<String> FDLatencyChartList = null;
    if (dbs == null || dbs.size() == 0)
    {
      FDLatencyChartList = new ArrayList<String>(0);
    }
    else
    {
      FDLatencyChartList = getTopMToN(dbs, startLimit, endLimit);
    }
    setFDLatencyChartList(FDLatencyChartList);
  }

  /**
   * A null list is ignored, so the previous series stays.
   */
  private void setLatencyChartList(ArrayList<String> latencyChartList)
  {
    // The plain setters keep the old series on null. Only the ranked setters above can clear a
    // series, by passing an empty list.
    if (latencyChartList != null)
    {
      m_latencyChartList = latencyChartList;
    }
  }

  private void setFDLatencyChartList(ArrayList<String> latencyChartList)
  {
    if (latencyChartList != null)
    {
      m_FDLatencyChartList = latencyChartList;
    }
  }

  private void setMultiChartList(HashMap<Integer, String> dbs, int startLimit, int endLimit)
  {
    ArrayList<String> multiChartList = null;
    if (dbs == null || dbs.size() == 0)
    {
      multiChartList = new ArrayList<String>(0);
    }
    else
    {
      multiChartList = getTopMToN(dbs, startLimit, endLimit);
    }
    setMultiChartList(multiChartList);
  }

  private void setFDMultiChartList(HashMap<Integer, String> dbs, int startLimit, int endLimit)
  {
    ArrayList<String> multiChartList = null;
    if (dbs == null || dbs.size() == 0)
    {
      multiChartList = new ArrayList<String>(0);
    }
    else
    {
      multiChartList = getTopMToN(dbs, startLimit, endLimit);
    }
    setFDMultiChartList(multiChartList);
  }

  private void setMultiChartList(ArrayList<String> multiChartList)
  {
    if (multiChartList != null)
    {
      m_multiChartList = multiChartList;
    }
  }

  private void setFDMultiChartList(ArrayList<String> multiChartList)
  {
    if (multiChartList != null)
    {
      m_FDMultiChartList = multiChartList;
    }
  }

  /**
   * Builds the table rows on first use; never returns null.
   */
  public List<IormMonTableView.DbIoStats> getDbIoStats()
  {
    if (m_dbIoStats == null)
    {
      // Built lazily the first time the table asks; later calls reuse the rows until a selection
      // or time change rebuilds them.
      prepareMonitoringTableView();
    }
    if (m_dbIoStats == null)
    {
      // Returns an empty list when the table view is missing, so the table never receives null.
      return Collections.emptyList();
    }
    return m_dbIoStats;
  }

  public String getSelectedDatabase()
  {
    return m_selectedDatabase;
  }

  public String getSelectedPluggableDatabase()
  {
    return m_selectedPluggableDatabase;
  }

  public ArrayList<String> getLatencyChartList()
  {
    return m_latencyChartList;
  }

  public ArrayList<String> getFDLatencyChartList()
  {
    return m_FDLatencyChartList;
  }

  public ArrayList<String> getMultiChartList()
  {
    return m_multiChartList;
  }

  public ArrayList<String> getFDMultiChartList()
  {
    return m_FDMultiChartList;
  }

  /**
   * Metric column used for the wait graph: database level for the Top 5, All and "" selections,
   * pluggable database level for a CDB, consumer group level otherwise.
   */
  public String getWaitGraphMetricColumn()
  {
    // "" is treated as database level because "ANY" without a pick still shows the last ranked
    // view.
    if (!m_showCdbData)
    {
      if ("TOP_5_DB".equals(m_selectedDatabase) || "ALL_DB".equals(m_selectedDatabase)
          || "".equals(m_selectedDatabase))
      {
        return "db_rq_wait";
      }
      else
      {
        return "cg_req_wait";
      }
    }
    else if (m_showCdbData && !m_showPdbData)
    {
      return "pdb_rq_wait";
    }
    else
    // m_showCdbData && m_showPdbData
    {
      return "cg_req_wait";
    }
  }

  /**
   * Same level rules as getWaitGraphMetricColumn, with the flash disk column names.
   */
  public String getFDWaitGraphMetricColumn()
  {
    if (!m_showCdbData)
    {
      if ("TOP_5_DB".equals(m_selectedDatabase) || "ALL_DB".equals(m_selectedDatabase)
          || "".equals(m_selectedDatabase))
      {
        return "db_fd_io_wt_rq";
      }
      return "cg_fd_io_wt_rq";
    }
    else if (m_showCdbData && !m_showPdbData)
    {
      return "pdb_fd_io_wt_rq";
    }
    else
    // m_showCdbData && m_showPdbData
    {
      return "cg_fd_io_wt_rq";
    }
  }

  /**
   * Returns the metric group for the same three view levels; a single database uses the consumer
   * group metric.
   */
  public String getGraphMetric()
  {
    if (!m_showCdbData)
    {
      if ("TOP_5_DB".equals(m_selectedDatabase) || "ALL_DB".equals(m_selectedDatabase)
          || "".equals(m_selectedDatabase))
      {
        return "IORMDB_Metric";
      }
      else
      {
        return "IORM_CONSUMER_GROUP_Metric";
      }
    }
    else if (m_showCdbData && !m_showPdbData)
    {
      return "IORM_PDB_Metric";
    }
    else
    // m_showCdbData && m_showPdbData
    {
      return "IORM_CONSUMER_GROUP_Metric";
    }
  }

  /**
   * Flash disk version of getGraphMetric, with the same level rules.
   */
  public String getFDGraphMetric()
  {
    if (!m_showCdbData)
    {
      if ("TOP_5_DB".equals(m_selectedDatabase) || "ALL_DB".equals(m_selectedDatabase)
          || "".equals(m_selectedDatabase))
      {
        return "Flash_Disk_IORM_DB_Metric";
      }
      else
      {
        return "Flash_Disk_IORM_CG_Metric";
      }
    }
    else if (m_showCdbData && !m_showPdbData)
    {
      return "Flash_Disk_IORM_PDB_Metric";
    }
    else
    // m_showCdbData && m_showPdbData
    {
      return "Flash_Disk_IORM_CG_Metric";
    }
  }

  /**
   * Column follows both the view level, as in getWaitGraphMetricColumn, and the chart kind; any
   * chart that is not UTIL or IOPS maps to the per-second column.
   */
  public String getMultiGraphMetricColumn()
  {
    if (!m_showCdbData)
    {
      if ("TOP_5_DB".equals(m_selectedDatabase) || "ALL_DB".equals(m_selectedDatabase)
          || "".equals(m_selectedDatabase))
      {
        // Example: database level with the IOPS chart gives "db_iops"; a CDB level with the UTIL
        // chart gives "pdb_io_util".
        if (IormPerfUtil.MonitoringCharts.UTIL_CHART.getChartName().equals(m_chart.getChartName()))
        {
          return "db_io_util";
        }
        else if (IormPerfUtil.MonitoringCharts.IOPS_CHART.getChartName().equals(m_chart.getChartName()))
        {
          return "db_iops";
        }
        else
        {
          return "db_io_by_sec";
        }
      }
      else
      {
        if (IormPerfUtil.MonitoringCharts.UTIL_CHART.getChartName().equals(m_chart.getChartName()))
        {
          return "cg_io_util";
        }
        else if (IormPerfUtil.MonitoringCharts.IOPS_CHART.getChartName().equals(m_chart.getChartName()))
        {
          return "cg_iops";
        }
        else
        {
          return "cg_io_by_sec";
        }
      }
    }
    else if (m_showCdbData && !m_showPdbData)
    {
      if (IormPerfUtil.MonitoringCharts.UTIL_CHART.getChartName().equals(m_chart.getChartName()))
      {
        return "pdb_io_util";
      }
      else if (IormPerfUtil.MonitoringCharts.IOPS_CHART.getChartName().equals(m_chart.getChartName()))
      {
        return "pdb_iops";
      }
      else
      {
        return "pdb_io_by_sec";
      }
    }
    else
    // m_showCdbData && m_showPdbData
    {
      if (IormPerfUtil.MonitoringCharts.UTIL_CHART.getChartName().equals(m_chart.getChartName()))
      {
        return "cg_io_util";
      }
      else if (IormPerfUtil.MonitoringCharts.IOPS_CHART.getChartName().equals(m_chart.getChartName()))
      {
        return "cg_iops";
      }
      else
      {
        return "cg_io_by_sec";
      }
    }
  }

  /**
   * Uses m_FDChart, so the flash disk column can differ from the disk column for the same view.
   */
  public String getFDMultiGraphMetricColumn()
  {
    if (!m_showCdbData)
    {
      if ("TOP_5_DB".equals(m_selectedDatabase) || "ALL_DB".equals(m_selectedDatabase)
          || "".equals(m_selectedDatabase))
      {
        if (IormPerfUtil.MonitoringCharts.UTIL_CHART.getChartName().equals(m_FDChart.getChartName()))
        {
          return "db_fd_io_util";
        }
        else if (IormPerfUtil.MonitoringCharts.IOPS_CHART.getChartName().equals(m_FDChart.getChartName()))
        {
          return "db_fd_iops";
        }
        else
        {
          return "db_fd_io_by_sec";
        }
      }
      else
      {
        if (IormPerfUtil.MonitoringCharts.UTIL_CHART.getChartName().equals(m_FDChart.getChartName()))
        {
          return "cg_fd_io_util";
        }
        else if (IormPerfUtil.MonitoringCharts.IOPS_CHART.getChartName().equals(m_FDChart.getChartName()))
        {
          return "cg_fd_iops";
        }
        else
        {
          return "cg_fd_io_by_sec";
        }
      }
    }
    else if (m_showCdbData && !m_showPdbData)
    {
      if (IormPerfUtil.MonitoringCharts.UTIL_CHART.getChartName().equals(m_FDChart.getChartName()))
      {
        return "pdb_fd_io_util";
      }
      else if (IormPerfUtil.MonitoringCharts.IOPS_CHART.getChartName().equals(m_FDChart.getChartName()))
      {
        return "pdb_fd_iops";
      }
      else
      {
        return "pdb_fd_io_by_sec";
      }
    }
    else
    // m_showCdbData && m_showPdbData
    {
      if (IormPerfUtil.MonitoringCharts.UTIL_CHART.getChartName().equals(m_FDChart.getChartName()))
      {
        return "cg_fd_io_util";
      }
      else if (IormPerfUtil.MonitoringCharts.IOPS_CHART.getChartName().equals(m_FDChart.getChartName()))
      {
        return "cg_fd_iops";
      }
      else
      {
        return "cg_fd_io_by_sec";
      }
    }
  }

  public String getChart()
  {
    return m_chart.getChartName();
  }

  public String getFDChart()
  {
    return m_FDChart.getChartName();
  }

  /**
   * Builds the label shown with the table: the collection time in the view's pattern and time zone
   * when data exists, or a message for each status without data.
   */
  private void prepareMonTableStatsCollTime()
  {
    s_log.logp(Level.INFO, "IormPerfPageModel", "prepareMonTableStatsCollTime", "Enter");
    IormMonTableView tabView = m_iormPerfBean.getIormMonTableView();
    // A missing view gives the issue message, and the check that follows is then skipped.
    if (tabView == null)
    {
      m_monTableStatsCollTime = m_iormRsc.getString("ISSUE_OCCURRED");
    }
    if (tabView != null)
    {
      IormMonTableView.DataCollStatus dcs = tabView.getDataCollStatus();
      if (dcs == IormMonTableView.DataCollStatus.DATA_AVAILABLE)
      {
        if (tabView.getCollectionTime() != null)
        {
          Date d = new Date(tabView.getCollectionTime().getTime());
          // " z" appends the zone name to the view's pattern. Example: a pattern of "HH:mm" in UTC
          // gives "14:05 UTC".
          DateFormat df = new SimpleDateFormat((tabView.getPattern() + " z"), IormPerfUtil
              .getLocale());
          // The view's own time zone is used, so the label matches the zone of the data rather
          // than the server default.
          df.setTimeZone(tabView.getTimeZone());
          m_monTableStatsCollTime = df.format(new Date(d.getTime()));
        }
        else
        {
          m_monTableStatsCollTime = m_iormRsc.getString("ISSUE_OCCURRED");
        }
      }
      else if (dcs == IormMonTableView.DataCollStatus.NO_DATA_FOUND)
      {
        m_monTableStatsCollTime = m_iormRsc.getString("NO_DATA_AVAIL");
      }
      else if (dcs == IormMonTableView.DataCollStatus.OUT_OF_TARGET_TIME_RANGE)
      {
        m_monTableStatsCollTime = m_iormRsc.getString("OUT_OF_TARGET_TIME_RANGE");
      }
      else
      {
        m_monTableStatsCollTime = m_iormRsc.getString("ISSUE_OCCURRED");
      }
    }
    s_log.logp(Level.INFO, "IormPerfPageModel", "prepareMonTableStatsCollTime", "Collection Time:"
        + m_monTableStatsCollTime);
  }

  /**
   * Appends the chosen extra database to copies of the top 5 series. If the top 5 copies were
   * never taken, the current series are used as the base.
   */
  public void setSelectedMoreDb(String selectedMoreDb)
  {
    s_log.logp(Level.INFO, "IormPerfPageModel", "setSelectedMoreDb", "Enter with param:"
        + selectedMoreDb);
    // The argument must be non-null. Picking the same database again does nothing.
    if (!selectedMoreDb.equals(m_selectedMoreDb))
    {
      m_selectedMoreDb = selectedMoreDb;
      ArrayList<String> temp = null;
      // Fallback when no Top 5 copy exists, for example after a reset cleared them; the current
      // series become the base.
      if (m_latencyChartTop5List == null || m_multiChartTop5List == null)
      {
        m_latencyChartTop5List = new ArrayList<String>(m_latencyChartList);
        m_multiChartTop5List = new ArrayList<String>(m_multiChartList);
        m_FDLatencyChartTop5List = new ArrayList<String>(m_FDLatencyChartList);
        m_FDMultiChartTop5List = new ArrayList<String>(m_FDMultiChartList);
      }
      // Each series gets a new copy of its base plus the extra, so the base stays five names.
      // Example: base [a,b,c,d,e], pick f gives [a..e,f], then pick g gives [a..e,g], not
      // [a..e,f,g].
      temp = new ArrayList<String>(m_latencyChartTop5List);
      temp.add(m_selectedMoreDb);
      setLatencyChartList(temp);
      temp = new ArrayList<String>(m_multiChartTop5List);
      temp.add(m_selectedMoreDb);
      setMultiChartList(temp);
      temp = new ArrayList<String>(m_FDLatencyChartTop5List);
      temp.add(m_selectedMoreDb);
      setFDLatencyChartList(temp);
      temp = new ArrayList<String>(m_FDMultiChartTop5List);
      temp.add(m_selectedMoreDb);
      setFDMultiChartList(temp);
    }
  }

  public void setSelectedMorePdb(String selectedMorePdb)
  {
    s_log.logp(Level.INFO, "IormPerfPageModel", "setSelectedMorePdb", "Enter with param:"
        + selectedMorePdb);
    // Same rules as setSelectedMoreDb: a non-null argument, and no work when the choice has not
    // changed.
    if (!selectedMorePdb.equals(m_selectedMorePdb))
    {
      ArrayList<String> temp = null;
      m_selectedMorePdb = selectedMorePdb;
      if (m_multiChartTop5List == null || m_latencyChartTop5List == null)
      {
        m_latencyChartTop5List = new ArrayList<String>(m_latencyChartList);
        m_multiChartTop5List = new ArrayList<String>(m_multiChartList);
        m_FDLatencyChartTop5List = new ArrayList<String>(m_FDLatencyChartList);
        m_FDMultiChartTop5List = new ArrayList<String>(m_FDMultiChartList);
      }
      temp = new ArrayList<String>(m_latencyChartTop5List);
      temp.add(m_selectedMorePdb);
      setLatencyChartList(temp);
      temp = new ArrayList<String>(m_multiChartTop5List);
      temp.add(m_selectedMorePdb);
      setMultiChartList(temp);
      temp = new ArrayList<String>(m_FDLatencyChartTop5List);
      temp.add(m_selectedMorePdb);
      setFDLatencyChartList(temp);
      temp = new ArrayList<String>(m_FDMultiChartTop5List);
      temp.add(m_selectedMorePdb);
      setFDMultiChartList(temp);
    }
  }

  public void refreshSelSingleDBOptions()
  {
    // Each refresh method names one page component for a partial redraw in the current request.
    AdfUtil.addPartialTarget("emT:sin_db_opt");
  }

  public void refreshChartPanel()
  {
    if (!m_iormPerfBean.isFlashOnly())
    {
      AdfUtil.addPartialTarget("emT:chartPanel");
    }
  }

  public void refreshFDChartPanel()
  {
    if (m_iormPerfBean.isFDResourceMgmtSupport())
    {
      AdfUtil.addPartialTarget("emT:FDChartPanel");
    }
  }

  public void refreshDispDbOptions()
  {
    AdfUtil.addPartialTarget("emT:pgl1");
  }

  public void refreshDispPdbOptions()
  {
    AdfUtil.addPartialTarget("pgl2");
  }

  public void refreshBunchOrMoreDbOption()
  {
    AdfUtil.addPartialTarget("emT:pgl10");
  }

  public void refreshPerformanceTab()
  {
    // The performance tab is redrawn after table rebuilds and after "ANY" choices.
    AdfUtil.addPartialTarget("emT:sdi2");
  }

  public void refreshIormMonSection()
  {
    // The whole monitoring section is redrawn after a time range reset.
    AdfUtil.addPartialTarget("emT:pb1");
  }

  public List<SelectItem> getDbDispOptions()
  {
    return m_dbDispOptions;
  }

  public List<SelectItem> getPdbDispOptions()
  {
    return m_pdbDispOptions;
  }

  public void setDispSelectDbUi(boolean dispSelectDbUi)
  {
    m_dispSelectDbUi = dispSelectDbUi;
  }

  public boolean isDispSelectDbUi()
  {
    return m_dispSelectDbUi;
  }

  /**
   * Ignores calls made within 3 seconds of the time range reset, so the reset's own selection is
   * not overwritten by the form value submitted with it.
   */
  public void setDbDispOptSelected(String m_dbDispOptSelected)
  {
    // Workaround to avoid this method invocation when time range is changed
    if (m_trlTs != null)
    {
      // Math.abs accepts a difference of either sign. Example: a call 1200 ms after the reset is
      // ignored, while one 5000 ms after is stored.
      long diff = m_trlTs.getTime()
          - Calendar.getInstance(IormPerfUtil.getLocale()).getTimeInMillis();
      if (Math.abs(diff) < 3000)
      {
        return;
      }
    }
    // Stores only the option value; the charts change through setDispDbOptionChange, not here.
    this.m_dbDispOptSelected = m_dbDispOptSelected;
  }

  public String getDbDispOptSelected()
  {
    return m_dbDispOptSelected;
  }

  public ListOfValuesModel getDbsLovModel()
  {
    return m_dbsLovModel;
  }

  public ListOfValuesModel getPdbsLovModel()
  {
    return m_pdbsLovModel;
  }

  public void setDispSelectPdbUi(boolean m_dispSelectPdbUi)
  {
    this.m_dispSelectPdbUi = m_dispSelectPdbUi;
  }

  public boolean isDispSelectPdbUi()
  {
    return m_dispSelectPdbUi;
  }

  public String getPdbDispOptSelected()
  {
    return m_pdbDispOptSelected;
  }

  public void setPdbDispOptSelected(String m_pdbDispOptSelected)
  {
    this.m_pdbDispOptSelected = m_pdbDispOptSelected;
  }

  public void setDispPdbOptions(boolean m_dispPdbOptions)
  {
    this.m_dispPdbOptions = m_dispPdbOptions;
  }

  public boolean isDispDbsBunchList()
  {
    return m_dispDbsBunchList;
  }

  public ArrayList<SelectItem> getDbsBunchList()
  {
    return m_dbsBunchList;
  }

  public void setSelectedDbBunchIndex(String m_selectedDbBunchIndex)
  {
    this.m_selectedDbBunchIndex = m_selectedDbBunchIndex;
  }

  public String getSelectedDbBunchIndex()
  {
    return m_selectedDbBunchIndex;
  }

  public boolean isDispPdbsBunchList()
  {
    return m_dispPdbsBunchList;
  }

  public void setPdbsBunchList(ArrayList<SelectItem> m_pdbsBunchList)
  {
    this.m_pdbsBunchList = m_pdbsBunchList;
  }

  public ArrayList<SelectItem> getPdbsBunchList()
  {
    return m_pdbsBunchList;
  }

  public void setSelectedPdbBunchIndex(String m_selectedPdbBunchIndex)
  {
    this.m_selectedPdbBunchIndex = m_selectedPdbBunchIndex;
  }

  public String getSelectedPdbBunchIndex()
  {
    return m_selectedPdbBunchIndex;
  }

  public HashMap<String, Integer[]> getDbsBunchLimitsMap()
  {
    return m_dbsBunchLimitsMap;
  }

  public HashMap<String, Integer[]> getPdbsBunchLimitsMap()
  {
    return m_pdbsBunchLimitsMap;
  }

  public void setMonTableStatsCollTime(String m_monTableStatsCollTime)
  {
    this.m_monTableStatsCollTime = m_monTableStatsCollTime;
  }

  /**
   * An empty label means the table view has not been built yet, so it is built here.
   */
  public String getMonTableStatsCollTime()
  {
    // The label is "" only before the first build, so the first read builds the table view.
    if (TextUtil.isNullOrEmpty(m_monTableStatsCollTime))
    {
      prepareMonitoringTableView();
    }
    return m_monTableStatsCollTime;
  }

  /**
   * Reloads the table only when the time really changes, compared in milliseconds.
   */
  public void setMonTableViewSelectedTime(Date monTableViewSelectedTime)
  {
    // The argument must be non-null. Times equal to the millisecond do not reload, which avoids a
    // reload when the same time is submitted again.
    if (monTableViewSelectedTime.getTime() != m_monTableViewSelectedTime.getTime())
    {
      m_monTableViewSelectedTime = monTableViewSelectedTime;
      // Reloads the data for the new time and rebuilds the rows before marking the tab for redraw.
      resetMonitoringTableView();
      refreshPerformanceTab();
    }
  }

  public Date getMonTableViewSelectedTime()
  {
    return m_monTableViewSelectedTime;
  }

  public boolean isDispSelectOneMoreDbUi()
  {
    return m_dispSelectOneMoreDbUi;
  }

  public boolean isDispSelectOneMorePdbUi()
  {
    return m_dispSelectOneMorePdbUi;
  }

  public String getSelectedMoreDb()
  {
    return m_selectedMoreDb;
  }

  public String getSelectedMorePdb()
  {
    return m_selectedMorePdb;
  }

  public List<SelectItem> getMetricOptions()
  {
    return m_metricOptions;
  }

  public void setSelectedMetricOption(String m_selectedMetricOption)
  {
    // The argument must be non-null. A changed metric rebuilds only the table rows, since the
    // charts do not depend on it.
    if (!m_selectedMetricOption.equals(this.m_selectedMetricOption))
    {
      this.m_selectedMetricOption = m_selectedMetricOption;
      prepareRefreshTableView();
    }
  }

  public String getSelectedMetricOption()
  {
    return m_selectedMetricOption;
  }

  public boolean isDispTableViewSelectMetric()
  {
    return m_dispTableViewSelectMetric;
  }

  public void setSelectedDatabase(String selectedDb)
  {
    m_selectedDatabase = selectedDb;
  }

  public void setSelectedPluggableDatabase(String selectedPdb)
  {
    m_selectedPluggableDatabase = selectedPdb;
  }

  /**
   * Width follows the columns shown for the current plan type and features. Example: percentage
   * plan with role support, hard drives only, advanced plan hidden gives 80+905-250 =
   * "width:735px". Share plan with ASM scoped security, all directives, not hard drive only gives
   * 80+975+75+50 = "width:1180px".
   */
  public String getIormDbPlanTblWidth()
  {
    int width = 80;
    // The plan type is read from the bean returned by IormPerfUtil, while the feature checks use
    // this model's bean.
    if (IormPerfUtil.getIormPerfBean().getUserSelectedPercentageDbPlan())
    {
      if (m_iormPerfBean.isInterDatabasePlanRoleSupport())
      {
        width += 905;
        if (m_iormPerfBean.isHardDriveOnly())
        {
          width -= 250;
        }
      }
      else if (m_iormPerfBean.isFcResourceMgmtFixedLimitSupport())
      {
        width += 805;
        if (m_iormPerfBean.isHardDriveOnly())
        {
          width -= 250;
        }
      }
      else if (m_iormPerfBean.isFDResourceMgmtSupport())
      {
        // Example: flash disk support only, hard drives only, advanced plan hidden gives
        // 80+730-175 = "width:635px"; showing the advanced plan adds 360 for "width:995px".
        width += 730;
        if (m_iormPerfBean.isHardDriveOnly())
        {
          width -= 175;
        }
      }
      else
      {
        width += 740;
      }
      if (!m_percentageDbPlanDisOption.equals(m_iormRsc.getString("HIDE_ADV_PLAN")))
      {
        width += 360;
      }
      m_iormDbPlanTblWidth = "width:" + width + "px";
    }
    else
    {
      if (m_iormPerfBean.isIormAsmScopedSecuritySupport())
      {
        width += 975;
        // The extra 75 is added only for the all-directives filter, in the first three share plan
        // cases.
        if (m_shareDirectiveOption.equals("ALL_DIRECTIVES"))
        {
          width += 75;
        }
        if (m_iormPerfBean.isHardDriveOnly())
        {
          width -= 250;
        }
      }
      else if (this.m_iormPerfBean.isInterDatabasePlanRoleSupport())
      {
        width += 830;
        if (m_shareDirectiveOption.equals("ALL_DIRECTIVES"))
        {
          width += 75;
        }
        if (m_iormPerfBean.isHardDriveOnly())
        {
          width -= 250;
        }
      }
      else if (m_iormPerfBean.isIormProfileMgmtSupport())
      {
        width += 730;
        if (m_shareDirectiveOption.equals("ALL_DIRECTIVES"))
        {
          width += 75;
        }
        if (m_iormPerfBean.isHardDriveOnly())
        {
          width -= 250;
        }
      }
      else if (m_iormPerfBean.isFcResourceMgmtFixedLimitSupport())
      {
        width += 730;
        if (m_iormPerfBean.isHardDriveOnly())
        {
          width -= 250;
        }
      }
      else if (m_iormPerfBean.isFDResourceMgmtSupport())
      {
        width += 705;
        if (m_iormPerfBean.isHardDriveOnly())
        {
          width -= 175;
        }
      }
      else
      {
        // Example: a share plan with none of the features gives 80+665 and then 50 more,
        // "width:795px".
        width += 665;
      }
      // The extra 50 is added only to share plan widths.
      m_iormDbPlanTblWidth = "width:" + (width + 50) + "px";
    }
    return m_iormDbPlanTblWidth;
  }

  public void setCustomTimeRangeSelected(boolean m_customTimeRangeSelected)
  {
    this.m_customTimeRangeSelected = m_customTimeRangeSelected;
  }

  public boolean isCustomTimeRangeSelected()
  {
    return m_customTimeRangeSelected;
  }

  public void setTrlTs(Date m_trlTs)
  {
    this.m_trlTs = m_trlTs;
  }

  public Date getTrlTs()
  {
    return m_trlTs;
  }

  /**
   * One column per visible chart: disk unless flash only, plus flash disk when supported.
   */
  public int getNumOfColumnsDisp()
  {
    // Example: flash disk support on non-flash-only storage gives 2 columns; neither flash disk
    // support nor disk charts give 0.
    if (m_iormPerfBean.isFDResourceMgmtSupport())
    {
      if (!m_iormPerfBean.isFlashOnly())
      {
        return 2;
      }
      else
      {
        return 1;
      }
    }
    else
    {
      if (!m_iormPerfBean.isFlashOnly())
      {
        return 1;
      }
      else
      {
        return 0;
      }
    }
  }

  public void setSeriesLabelFormatter(ExaIormSeriesLabelFormatter m_seriesLabelFormatter)
  {
    this.m_seriesLabelFormatter = m_seriesLabelFormatter;
  }

  public ExaIormSeriesLabelFormatter getSeriesLabelFormatter()
  {
    return m_seriesLabelFormatter;
  }

  public boolean isDispIormMontoringSection()
  {
    // The section is hidden only for flash only storage without flash disk resource management.
    if (m_iormPerfBean.isFDResourceMgmtSupport())
    {
      return true;
    }
    else
    {
      if (m_iormPerfBean.isFlashOnly())
      {
        return false;
      }
      else
      {
        return true;
      }
    }
  }

  /**
   * Formatted once and cached; the size is read from IormPerfUtil at that moment.
   */
  public String getFlashCachePhysicalSizeStr()
  {
    if (TextUtil.isNullOrEmpty(m_flashCachePhysicalSizeStr))
    {
      MessageFormat mf;
      if (m_iormPerfBean.isFcResourceMgmtFixedLimitSupport())
      {
        // Without a locale argument, MessageFormat formats the size in the default locale, not in
        // IormPerfUtil's locale.
        mf = new MessageFormat(m_iormRsc.getString("FC_RSC_MGMT_FIXED_INFO"));
      }
      else
      {
        mf = new MessageFormat(m_iormRsc.getString("FC_RSC_MGMT_INFO"));
      }
      m_flashCachePhysicalSizeStr = mf.format(new Object[] { IormPerfUtil.getFCSizeInMegaBytes() })
          .toString();
    }
    // The cached text is stored without the wrapper, and the html wrapper is added on each read.
    return "<html>" + m_flashCachePhysicalSizeStr + "</html>";
  }

  /**
   * An empty value or the current value is ignored; any value other than "Graph" selects the table
   * view.
   */
  public void setDispViewOption(String m_dispViewOption)
  {
    // Any value other than "Graph" selects the table, so an unknown value also switches to the
    // table view.
    if (TextUtil.isNullOrEmpty(m_dispViewOption) || m_dispViewOption.equals(this.m_dispViewOption))
    {
      return;
    }
    this.m_dispViewOption = m_dispViewOption;
    if ("Graph".equals(m_dispViewOption))
    {
      this.m_dispGraphView = true;
    }
    else
    {
      this.m_dispGraphView = false;
    }
  }

  public String getDispViewOption()
  {
    // An empty option falls back to the graph view and sets both fields.
    if (TextUtil.isNullOrEmpty(m_dispViewOption))
    {
      m_dispViewOption = "Graph";
      m_dispGraphView = true;
    }
    return m_dispViewOption;
  }

  public void setDispGraphView(boolean m_dispGraphView)
  {
    this.m_dispGraphView = m_dispGraphView;
  }

  public boolean isDispGraphView()
  {
    return m_dispGraphView;
  }

  public boolean getShareDirectiveTypeColDisp()
  {
    // The directive type column appears only in the all-directives share view, where database and
    // profile directives are listed together.
    if (m_iormPerfBean.isIormProfileMgmtSupport() && !m_iormPerfBean.isUserSelectedPercentageDbPlan()
        && m_shareDirectiveOption.equals("ALL_DIRECTIVES"))
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  public boolean getShareDirectiveAsmClusterColDisp()
  {
    // The ASM cluster column is hidden for profile directives, since it is shown only for the all
    // and database filters.
    if (m_iormPerfBean.isIormAsmScopedSecuritySupport()
        && !m_iormPerfBean.isUserSelectedPercentageDbPlan()
        && (m_shareDirectiveOption.equals("ALL_DIRECTIVES")
        || m_shareDirectiveOption.equals("DATABASE_DIRECTIVES")))
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  public String getShareDirectiveSelectPopupTitle()
  {
    if (m_iormPerfBean.isIormProfileMgmtSupport())
    {
      if (m_shareDirectiveOption.equals("PROFILE_DIRECTIVES"))
      {
        return m_iormRsc.getString("PROFILE_NAME");
      }
      else if (m_shareDirectiveOption.equals("DATABASE_DIRECTIVES"))
      {
        return m_iormRsc.getString("DB_NAME");
      }
      else
      {
        // Under the all-directives filter, the selected row's type picks the title; with no row
        // selected, the database title is used.
        if (getSelectedSharePlanDirective() != null)
        {
          if (getSelectedSharePlanDirective().getDirectiveType().equals("Database"))
          {
            return m_iormRsc.getString("DB_NAME");
          }
          else
          {
            return m_iormRsc.getString("PROFILE_NAME");
          }
        }
        else
        {
          return m_iormRsc.getString("DB_NAME");
        }
      }
    }
    else
    {
      return m_iormRsc.getString("DB_NAME");
    }
  }

  public boolean getDirectiveDropDownDisp()
  {
    if (m_iormPerfBean.isIormProfileMgmtSupport()
        && !m_iormPerfBean.isUserSelectedPercentageDbPlan())
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  public boolean getRoleColDisp()
  {
    // Example: a percentage plan with role support shows the role column; a share plan shows it
    // except under the profile filter.
    if (m_iormPerfBean.isInterDatabasePlanRoleSupport()
        && m_iormPerfBean.isUserSelectedPercentageDbPlan())
    {
      return true;
    }
    else if (m_iormPerfBean.isInterDatabasePlanRoleSupport()
        && !m_iormPerfBean.isUserSelectedPercentageDbPlan()
        && !"PROFILE_DIRECTIVES".equals(m_shareDirectiveOption))
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  public void setUserSelDatabase(String m_userSelDatabase)
  {
    this.m_userSelDatabase = m_userSelDatabase;
  }

  public String getUserSelDatabase()
  {
    return m_userSelDatabase;
  }

  public void setUserSelDatabaseType(String m_userSelDatabaseType)
  {
    this.m_userSelDatabaseType = m_userSelDatabaseType;
  }

  public String getUserSelDatabaseType()
  {
    return m_userSelDatabaseType;
  }

  public void setUrlToLaunch(String m_urlToLaunch)
  {
    this.m_urlToLaunch = m_urlToLaunch;
  }

  private String getUrlToLaunch()
  {
    return m_urlToLaunch;
  }

  public void setShareDirectiveOption(String m_shareDirectiveOption)
  {
    this.m_shareDirectiveOption = m_shareDirectiveOption;
  }

  public String getShareDirectiveOption()
  {
    return m_shareDirectiveOption;
  }

  /**
   * Returns null to stay on the page and show an error when no database row is selected.
   */
  public String getNavigationRule()
  {
    // A null outcome keeps the user on this page with the error dialog open.
    if (TextUtil.isNullOrEmpty(m_userSelDatabase))
    {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_iormRsc
          .getString("SELECT_DATABASE_ROW"), "");
      return null;
    }
    // The outcome string is returned to JSF navigation to move to the logical activity page.
    return "navigateToLogicalActivity";
  }

  public String dbrmNavigationRule()
  {
    return getNavigationRule();
  }

  public String initParamNavigationRule()
  {
    // Parameters are set before the row check, so they are written even when navigation is
    // refused.
    setIpmBeanRequiredParams();
    return getNavigationRule();
  }

  private String getIormPageURI()
  {
    // Example: target "cell1" of type "oracle_exadata" gives
    // "/em/faces/iormmonitoring?target=cell1&type=oracle_exadata".
    return IORM_PAGE_URI + "?target=" + m_iormPerfBean.getTargetName() + "&type="
        + m_iormPerfBean.getTargetType();
  }

  /**
   * Sets the navigation parameters for the database page. The index and launch flags differ for
   * database plugin version 13.2.2.0.0 and later.
   */
  private void setIpmBeanRequiredParams()
  {
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    // Every parameter is written to the current inter-page message bean, which is how the next
    // page receives them.
    ipmBean.getParams().put("sdk_navi_param_activity_type", "OLD_PAGE");
    ipmBean.getParams().put("sdk_navi_param_oldpage_path", getUrlToLaunch());
    ipmBean.getParams().put("sdk_navi_param_page_encoding", "JSP");
    ipmBean.getParams().put("target", getUserSelDatabase());
    ipmBean.getParams().put("type", getUserSelDatabaseType());
    ipmBean.getParams().put("event", "search");
    ipmBean.getParams().put("initParamName", "db_performance_profile");
    ipmBean.getParams().put("returnURL", getIormPageURI());
    // compareVersion returns 0 or more for an equal or later plugin version.
    if (0 <= VersionUtil.compareVersion(DbMachineUtil.getOmsPluginVersion(
        "oracle.sysman.db", "Plugin"),
        "13.2.2.0.0"))
    {
      ipmBean.getParams().put("firstVisibleIndex", "1");
      ipmBean.getParams().put("spfileLaunch", "true");
    }
    else
    {
      ipmBean.getParams().put("fromAudit", "true");
      ipmBean.getParams().put("firstVisibleIndex", "0");
    }
  }

  public List<SelectItem> getRoleBasedOptions()
  {
    return m_roleBasedOptions;
  }

  public List<SelectItem> getShareDirectiveTypeOptions()
  {
    return m_shareDirectiveTypeOptions;
  }

  public String getShareDatabaseProfileColumnName()
  {
    if (!m_iormPerfBean.isIormProfileMgmtSupport())
    {
      return m_iormRsc.getString("DB_NAME");
    }
    else
    {
      if (m_shareDirectiveOption.equals("ALL_DIRECTIVES"))
      {
        return m_iormRsc.getString("DB_PROFILE_NAME");
      }
      else if (m_shareDirectiveOption.equals("DATABASE_DIRECTIVES"))
      {
        return m_iormRsc.getString("DB_NAME");
      }
      else
      {
        return m_iormRsc.getString("PROFILE_NAME");
      }
    }
  }

  public PercentageDbPlan getIormModifiedPercentageDbPlan()
  {
    return m_iormPerfBean.getIormModifiedPercentageDbPlan();
  }

  public IormPerfBean getIormPerfBean()
  {
    return m_iormPerfBean;
  }

  public ShareDbPlan getProfileShareDbPlan()
  {
    return m_profileShareDbPlan;
  }

  public ShareDbPlan getDatabaseShareDbPlan()
  {
    return m_databaseShareDbPlan;
  }

  /**
   * Returns the full plan for ALL_DIRECTIVES or an unknown option, else the profile or database
   * subset built by seperateShareDirectivesToDisp.
   */
  public ShareDbPlan getIormModifiedShareDbPlan()
  {
    ShareDbPlan dbPlan = m_iormPerfBean.getIormModifiedShareDbPlan();
    dbPlan.getDbPlanDirectives();
    // The database and profile filters return the subsets built at construction, not a split of
    // the current modified plan.
    if ("ALL_DIRECTIVES".equals(m_shareDirectiveOption))
    {
      return dbPlan;
    }
    else if ("PROFILE_DIRECTIVES".equals(m_shareDirectiveOption))
    {
      return m_profileShareDbPlan;
    }
    else if ("DATABASE_DIRECTIVES".equals(m_shareDirectiveOption))
    {
      return m_databaseShareDbPlan;
    }
    else
    {
      return dbPlan;
    }
  }

  /**
   * Splits the modified share plan's directives by type into a profile plan and a database plan;
   * directives of any other type are in neither.
   */
  private void seperateShareDirectivesToDisp()
  {
    ShareDbPlan dbPlan = m_iormPerfBean.getIormModifiedShareDbPlan();
    List<ShareDbPlanDirective> directives = dbPlan.getDbPlanDirectives();
    // Both subsets are rebuilt from scratch, so each call replaces the earlier subset objects.
    m_profileShareDbPlan = new ShareDbPlan();
    for (ShareDbPlanDirective directive : directives)
    {
      if ("Profile".equals(directive.getDirectiveType()))
      {
        m_profileShareDbPlan.setDbPlanDirective(directive);
      }
    }
    m_databaseShareDbPlan = new ShareDbPlan();
    for (ShareDbPlanDirective directive : directives)
    {
      if ("Database".equals(directive.getDirectiveType()))
      {
        m_databaseShareDbPlan.setDbPlanDirective(directive);
      }
    }
  }

  public void setProfileShareDbPlan(ShareDbPlan m_profileShareDbPlan)
  {
    this.m_profileShareDbPlan = m_profileShareDbPlan;
  }

  public void setDatabaseShareDbPlan(ShareDbPlan m_databaseShareDbPlan)
  {
    this.m_databaseShareDbPlan = m_databaseShareDbPlan;
  }

  public DbplanDatabasesLOV getPercentageDbPlanDatabasesLOV()
  {
    return m_percentageDbPlanDatabasesLOV;
  }

  /**
   * Switches the LOV only for the profile and database filters; for ALL_DIRECTIVES the last LOV
   * chosen stays.
   */
  public DbplanDatabasesLOV getShareDbPlanLOV()
  {
    // Example: after the profile filter, choosing "all directives" keeps the profile LOV, because
    // only the other two filters switch it.
    if ("PROFILE_DIRECTIVES".equals(m_shareDirectiveOption))
    {
      m_shareDbPlanLOV = m_shareDbPlanProfilesLOV;
    }
    else if ("DATABASE_DIRECTIVES".equals(m_shareDirectiveOption))
    {
      m_shareDbPlanLOV = m_shareDbPlanDatabasesLOV;
    }
    return m_shareDbPlanLOV;
  }

  public void setShareDbPlanLOV(DbplanDatabasesLOV lov)
  {
    m_shareDbPlanLOV = lov;
  }

  public DbplanDatabasesLOV getShareDbPlanDatabasesLOV()
  {
    return m_shareDbPlanDatabasesLOV;
  }

  public DbplanDatabasesLOV getShareDbPlanProfilesLOV()
  {
    return m_shareDbPlanProfilesLOV;
  }

  public void setDisableRoleAttr(boolean m_disableRoleAttr)
  {
    this.m_disableRoleAttr = m_disableRoleAttr;
  }

  public boolean isDisableRoleAttr()
  {
    // Like the other getters that call resetIormSetting, reading this can first apply a pending
    // plan change.
    resetIormSetting();
    return m_disableRoleAttr;
  }

  /**
   * Runs only after a plan change and clears the flag, so the role and display state are derived
   * once per change.
   */
  private void resetIormSetting()
  {
    if (m_iormPerfBean.isIormPlanChanged())
    {
      // The role state is derived before the flag is cleared, so each plan change is applied
      // exactly once across the getters that call this.
      m_disableRoleAttr = isDisableDbPlanFirstRowRoleAttr();
      checkPercentagePlanDisplay();
      m_iormPerfBean.setIormPlanChanged(false);
    }
  }

  public String getMonitoringProfile()
  {
    return m_monitoringProfile;
  }

  public List<SelectItem> getMonitoringProfiles()
  {
    return m_monitoringProfiles;
  }

  public void setMonitoringProfile(String m_monitoringProfile)
  {
    this.m_monitoringProfile = m_monitoringProfile;
  }

  /**
   * For a profile other than "All Databases" this is that profile's list from the map, which is
   * null if the profile has no entry.
   */
  public List<String> getListOfDatabasesToConsider()
  {
    List<String> monitoringDbs = m_iormPerfBean.getMonitoringDbs();
    // Returns the bean's list itself for "All Databases", so callers that sort it sort the bean's
    // list.
    if (!"All Databases".equals(m_monitoringProfile))
    {
      Map<String, ArrayList<String>> profileMappedDatabases = m_iormPerfBean
          .getProfileMappedDatabases();
      monitoringDbs = profileMappedDatabases.get(m_monitoringProfile);
    }
    return monitoringDbs;
  }

  /**
   * Keeps the ranking order but only the databases of the selected profile, renumbered from 1.
   * Example: ranks {1:a, 2:b, 3:c} with profile [c, a] give {1:a, 2:c}. Ranking stops at the first
   * missing rank. If the profile has more databases than appear in the ranking, the extra ranks
   * map to null.
   */
  private HashMap<Integer, String> getContextBasedRankDbs(HashMap<Integer, String> rankDbs)
  {
    // "All Databases" returns the ranking unchanged, numbering and all.
    if ("All Databases".equals(m_monitoringProfile))
    {
      return rankDbs;
    }
    HashMap<Integer, String> contextBasedRankDbs = new HashMap<Integer, String>(0);
    if (rankDbs == null || rankDbs.size() == 0)
    {
      return contextBasedRankDbs;
    }
    HashMap<String, ArrayList<String>> profileMappedDatabases = m_iormPerfBean
        .getProfileMappedDatabases();
    ArrayList<String> databases = profileMappedDatabases.get(m_monitoringProfile);
    if (databases == null || databases.size() == 0)
    {
      return contextBasedRankDbs;
    }
    // Keep the ranking order, restricted to the databases of the selected profile
    String[] dbRanks = new String[databases.size()];
    String db = "";
    // The loop reads ranks 1..size. A missing rank returns null, which no profile list contains,
    // so it is skipped.
    for (int count = 1, index = 0; (rankDbs.size() >= count); count++)
    {
      db = rankDbs.get(count);
      if (databases.contains(db))
      {
        dbRanks[index++] = db;
      }
    }
    // The array has one slot per profile database. Example: profile [c, a, x] with ranks {1:a,
    // 2:b, 3:c} gives {1:a, 2:c, 3:null}.
    if (dbRanks.length != 0)
    {
      for (int count = 0; count < dbRanks.length; count++)
      {
        contextBasedRankDbs.put((count + 1), dbRanks[count]);
      }
    }
    return contextBasedRankDbs;
  }

  public void setDbrmProfile(String m_dbrmProfile)
  {
    this.m_dbrmProfile = m_dbrmProfile;
  }

  public String getDbrmProfile()
  {
    return m_dbrmProfile;
  }

  public void setDbrmTreeModel(ChildPropertyTreeModel m_dbrmTreeModel)
  {
    this.m_dbrmTreeModel = m_dbrmTreeModel;
  }

  public ChildPropertyTreeModel getDbrmTreeModel()
  {
    return m_dbrmTreeModel;
  }

  public void setSelectedSharePlanDirective(ShareDbPlanDirective m_selectedSharePlanDirective)
  {
    this.m_selectedSharePlanDirective = m_selectedSharePlanDirective;
  }

  public ShareDbPlanDirective getSelectedSharePlanDirective()
  {
    return m_selectedSharePlanDirective;
  }

  public void setDisableSetProfileOpt(boolean m_disableSetProfileOpt)
  {
    this.m_disableSetProfileOpt = m_disableSetProfileOpt;
  }

  public boolean isDisableSetProfileOpt()
  {
    return m_disableSetProfileOpt;
  }

  /**
   * The advanced view is shown when the percentage plan uses more than level one.
   */
  private void checkPercentagePlanDisplay()
  {
    // Runs only for a percentage plan; for a share plan both display fields keep their values.
    if (m_iormPerfBean != null && m_iormPerfBean.getUserSelectedPercentageDbPlan())
    {
      // The cast relies on the bean holding a percentage plan whenever the user selected one.
      PercentageDbPlan dbPlan = (PercentageDbPlan) m_iormPerfBean.getIormDbPlan();
      if (dbPlan != null)
      {
        if (dbPlan.isOnlyLevelOneDefined() == false)
        {
          m_showAdvPlan = true;
          m_percentageDbPlanDisOption = m_iormRsc.getString("SHOW_ADV_PLAN");
        }
        else
        {
          m_showAdvPlan = false;
          m_percentageDbPlanDisOption = m_iormRsc.getString("HIDE_ADV_PLAN");
        }
      }
    }
  }

  /**
   * The first row's role is disabled when roles are not supported, or when the first directive is
   * the catch-all ("other" for percentage plans, "default" for share plans). A share plan whose
   * first directive is not a database directive is also disabled. With no plan, or a plan without
   * directives, it is enabled.
   */
  public boolean isDisableDbPlanFirstRowRoleAttr()
  {
    final boolean DISABLE = true;
    final boolean ENABLE = false;
    if (!m_iormPerfBean.isInterDatabasePlanRoleSupport())
    {
      return DISABLE;
    }
    DbPlan iormDbPlan = null;
    iormDbPlan = m_iormPerfBean.getIormDbPlan();
    if (iormDbPlan == null)
    {
      return ENABLE;
    }
    // Anything not configured as a percentage plan is cast to a share plan in the else branch.
    int typeOfDbPlan = DbPlan.getTypeOfDbPlan(iormDbPlan);
    if (typeOfDbPlan == IormPerfBean.PERCENTAGE_DBPLAN_CONFIGURED)
    {
      PercentageDbPlan percentageDbPlan = (PercentageDbPlan) iormDbPlan;
      if (percentageDbPlan.getDbPlanDirectives().size() == 0)
      {
        return ENABLE;
      }
      PercentageDbPlanDirective directive = percentageDbPlan.getDbPlanDirectives().get(0);
      // The percentage check compares the directive type case-sensitively, while the share plan
      // check ignores case.
      if ("Database".equals(directive.getDirectiveType())
          && "other".equalsIgnoreCase(directive.getDbName()))
      {
        return DISABLE;
      }
      return ENABLE;
    }
    else
    {
      ShareDbPlan shareDbPlan = (ShareDbPlan) iormDbPlan;
      if (shareDbPlan.getDbPlanDirectives().size() == 0)
      {
        return ENABLE;
      }
      ShareDbPlanDirective directive = shareDbPlan.getDbPlanDirectives().get(0);
      if ("Database".equalsIgnoreCase(directive.getDirectiveType()))
      {
        if ("default".equalsIgnoreCase(directive.getDbName()))
        {
          return DISABLE;
        }
        return ENABLE;
      }
      // Example: a share plan whose first directive is a profile directive disables the first
      // row's role.
      return DISABLE;
    }
  }

  public String getIORMObjectiveYAxisInterpretation()
  {
    // Four combinations of flash only and lite features each map to their own bundle key.
    if (m_iormPerfBean.isFlashOnly())
    {
      if (!m_iormPerfBean.isSupportIormLiteFeatures())
      {
        return m_iormRsc.getString("IORM_OBJECTIVE_EF_CHART_Y_AXIS_INTERPRETATION_2");
      }
      return m_iormRsc.getString("IORM_OBJECTIVE_EF_CHART_Y_AXIS_INTERPRETATION_1");
    }
    else
    {
      if (!m_iormPerfBean.isSupportIormLiteFeatures())
      {
        return m_iormRsc.getString("IORM_OBJECTIVE_CHART_Y_AXIS_INTERPRETATION_2");
      }
      return m_iormRsc.getString("IORM_OBJECTIVE_CHART_Y_AXIS_INTERPRETATION_1");
    }
  }

  public boolean getDisablePercOtherDirectiveHDHardLimit()
  {
    return m_disablePercOtherDirectiveHDHardLimit;
  }

  public void setDisablePercOtherDirectiveHDHardLimit(boolean disablePercOtherDirectiveHDHardLimit)
  {
    this.m_disablePercOtherDirectiveHDHardLimit = disablePercOtherDirectiveHDHardLimit;
  }

  public void setDbPlanAsmClustersLOV(DbplanDatabasesLOV m_dbPlanAsmClustersLOV)
  {
    this.m_dbPlanAsmClustersLOV = m_dbPlanAsmClustersLOV;
  }

  public DbplanDatabasesLOV getDbPlanAsmClustersLOV()
  {
    return m_dbPlanAsmClustersLOV;
  }

  /**
   * Returns null for an empty search or no clusters; the matching follows the same rules as
   * dbNameSuggestItems.
   */
  public List<SelectItem> asmClusterNameSuggestItems(FacesContext fc, AutoSuggestUIHints hints)
  {
    // The LOV is read without a null check, so it must have been built, which happens only with
    // ASM scoped security support.
    Map<String, DbplanDatabasesLOV.Database> asmClusters = m_dbPlanAsmClustersLOV.getDatabasesMap();
    List<SelectItem> sugItems = null;
    String searchStr = hints.getSubmittedValue();
    if (TextUtil.isNullOrEmpty(searchStr) || asmClusters == null || asmClusters.size() == 0)
    {
      return sugItems;
    }
    if (!asmClusters.isEmpty())
    {
      sugItems = new ArrayList<SelectItem>(0);
      searchStr = searchStr.trim().toLowerCase(Locale.US);
      for (Iterator iter = asmClusters.keySet().iterator(); iter.hasNext();)
      {
        String asm = (String) iter.next();
        if (asm.toLowerCase(Locale.US).contains(searchStr))
        {
          sugItems.add(new SelectItem(asm, asm));
        }
      }
    }
    return sugItems;
  }

  public boolean getOtherDirectiveNotAllowHDLimit()
  {
    return m_otherDirectiveNotAllowHDLimit;
  }

  public boolean isDispFCSpaceUsageTab()
  {
    // Same condition as isDispPlanFCLimitCols and isDispFlashSettingsMsgs: not hard drive only and
    // flash disk supported.
    return !m_iormPerfBean.isHardDriveOnly() && m_iormPerfBean.isFDResourceMgmtSupport();
  }

  public boolean isUseFlashCacheColumnDisp()
  {
    // The flash cache column is shown only without flash disk resource management; the flash log
    // column additionally needs the bean's flash log flag.
    return !m_iormPerfBean.isHardDriveOnly() && !m_iormPerfBean.isFDResourceMgmtSupport();
  }

  public boolean isUseFlashLogColumnDisp()
  {
    return !m_iormPerfBean.isHardDriveOnly() && !m_iormPerfBean.isFDResourceMgmtSupport() && m_iormPerfBean.isFlashLogDisplay();
  }

  public boolean isDispPlanFCLimitCols()
  {
    return !m_iormPerfBean.isHardDriveOnly() && m_iormPerfBean.isFDResourceMgmtSupport();
  }

  public boolean isDispFlashSettingsMsgs()
  {
    return !m_iormPerfBean.isHardDriveOnly() && m_iormPerfBean.isFDResourceMgmtSupport();
  }
  
  /**
   * Appends the servers with flash as an HTML list; with none, only the heading text remains.
   */
  public void buildFlashSettingsApplicableServers()
  {
	  StringBuffer notes = new StringBuffer(m_iormRsc.getString("FLASH_APPLICABLE_SERVERS_INFO"));
	  ArrayList<String> cellsWithFlash= m_iormPerfBean.getCellsWithFlash();
	  // The server list must be non-null here. Example: [c1, c2] gives the heading followed by "
	  // <br> <ul> <li> c1 </li> <li> c2 </li> </ul></br>".
	  for(int count=0; count<cellsWithFlash.size(); count++)
	  {
		  // With one server, the opening and closing tags are both added in the same pass.
		  if(count == 0)
		  {
			  notes.append(" <br> <ul>");
		  }
		  notes.append(" <li> " + cellsWithFlash.get(count) + " </li>");
		  if(count == (cellsWithFlash.size()-1))
		  {
			  notes.append(" </ul></br>");
		  }
	  }
	  m_flashSettingsApplicableServersMsg = notes.toString();
  }
  
  public void buildFlashMetricsComputationServers()
  {
	  // Same HTML list as buildFlashSettingsApplicableServers, with the metrics computation
	  // heading.
	  StringBuffer notes = new StringBuffer(m_iormRsc.getString("FLASH_METRICS_COMPUTATION_INFO"));
	  ArrayList<String> cellsWithFlash= m_iormPerfBean.getCellsWithFlash();
	  for(int count=0; count<cellsWithFlash.size(); count++)
	  {
		  if(count == 0)
		  {
			  notes.append(" <br> <ul>");
		  }
		  notes.append(" <li> " + cellsWithFlash.get(count) + " </li>");
		  if(count == (cellsWithFlash.size()-1))
		  {
			  notes.append(" </ul></br>");
		  }
	  }
	  m_flashMetricsComputationMsg = notes.toString();
  }
  
  public boolean isIsMixedXTConfig()
  {
	  return m_iormPerfBean.isIsMixedXTServers();
  }
  
  public String getFlashSettingsApplicableServersMsg()
  {
	  return m_flashSettingsApplicableServersMsg;
  }
  
  public String getFlashMetricsComputationMsg()
  {
	  return m_flashMetricsComputationMsg;
  }
  
  /**
   * LOV row for a database; toString gives "cluster.name", the same form prepareDbsLovModel
   * splits, or just the name when there is no cluster.
   */
  public static class Database
  {
    /**
     * Both fields start as "", so a row built with one argument has no cluster.
     */
    String m_name           = "";
    String m_asmClusterName = "";

    public Database(String name)
    {
      m_name = name;
    }

    public Database(String name, String asmClusterName)
    {
      m_name = name;
      m_asmClusterName = asmClusterName;
    }

    public String getName()
    {
      return m_name;
    }

    @Override
    public String toString()
    {
      if (TextUtil.isNullOrEmpty(m_asmClusterName))
      {
        return getName();
      }
      else
      {
        // Example: name "db1" with cluster "clu1" gives "clu1.db1", which prepareDbsLovModel
        // splits back into the same parts.
        return getAsmClusterName() + "." + getName();
      }
    }

    public String getAsmClusterName()
    {
      return m_asmClusterName;
    }
  }
}
