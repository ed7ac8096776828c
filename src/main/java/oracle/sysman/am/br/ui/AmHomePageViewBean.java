/*
 * Backs the home page. It builds the titles, and on init it checks target permissions to pick the
 * drilldown link action and show one-time warning or info dialogs per target. Chart, time, prodb
 * and tab events are stored in the shared AmHomePagePageFlowBean, which must be injected through
 * setHomePagePageFlow before any listener runs, since the listeners dereference it. Listeners also
 * set "called" flags. The isRefresh getters consume these flags together with the refresh-control
 * EL value, so each selection change refreshes its region once.
 */
package oracle.sysman.am.br.ui;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCInvokeAction;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.EmGenericUtils;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.AttributeChangeEvent;
import org.apache.myfaces.trinidad.event.DisclosureEvent;

public class AmHomePageViewBean implements RefreshListener
{

  public static final String BEAN_NAME = "am_br_AmHomePageView";

  private ResourceBundle m_resourceBundle = ResourceBundle.getBundle("oracle.sysman.am.br.ui.rsc.AmBrUiMsg",
          NLSUtil.getClientLocale());

  private Logger m_logger = Logger.getLogger(AmHomePageViewBean.class);

  /**
   * Values for m_last_disclosed, which records which activity tab last reported that it needs a
   * refresh.
   */
  private static final int ACTIVITY_TAB_NONE = 0;

  private static final int ACTIVITY_TAB_CA = 1;// Collection activity Tab

  private static final int ACTIVITY_TAB_L24 = 2;

  private String m_target = null;

  private String m_type = null;

  /**
   * Set by prodbValueChangeListener and cleared by isRefreshProdb, so one change yields one
   * refresh answer.
   */
  private boolean m_change_listener_called_prodb = false;

  private boolean m_refreshProdbs = false;

  private RichTable m_ProtDbTable;

  /**
   * This flag and the next are set by the chart listeners and cleared by the matching isRefresh
   * getter. isRefreshDailyDataChart reads them without clearing them.
   */
  private boolean m_change_listener_called_queue = false;

  private boolean m_change_listener_called_rate = false;

  private boolean m_refreshCharts = false;

  private boolean m_ca_disclosed = false;

  private boolean m_l24_disclosed = false;

  private int m_last_disclosed = ACTIVITY_TAB_NONE;

  private AmHomePagePageFlowBean m_homePagePageFlow = null;

  /**
   * Both version flags are computed once in the constructor. Only the 21.1 flag is used
   * internally, to gate the monitor-user warning.
   */
  private boolean m_isVerEqlOrAbove12_2_1_1_2 = false;

  private boolean m_isVerEqlOrAbove21_1 = false;

  private String m_dailyDataChartDatePattern;

  private String m_linkAction;

  public String linkAction()
  {
    return m_linkAction;
  }

  /**
   * Stays false when the user has FULL_TARGET or CONFIGURE_TARGET. Otherwise it is true only when
   * the session already holds a database connection for the target.
   */
  private boolean m_readOnlyLoggedIn = false;

  public boolean getReadOnlyLoggedIn()
  {
    return m_readOnlyLoggedIn;
  }

  public AmHomePageViewBean()
  {
    m_isVerEqlOrAbove12_2_1_1_2 = AmBrUtil.isVerEqlOrAbove12_2_1_1_2();
    m_isVerEqlOrAbove21_1 = AmBrUtil.isVerEqlOrAbove21_1();
    SimpleDateFormat sdf = (SimpleDateFormat) SimpleDateFormat
            .getDateInstance(SimpleDateFormat.SHORT,
                    NLSUtil.getClientLocale());
    // Strips the year field with at most one separator on each side. For example, "M/d/yy" becomes
    // "M/d" and "yy/MM/dd" becomes "MM/dd".
    m_dailyDataChartDatePattern = sdf.toPattern().replaceAll(
            "[^a-zA-Z0-9\\s]?[Yy]+[^a-zA-Z0-9\\s]?", ""); // Prune separators &
                                                          // year digits
    AdfUiUtils.saveDashboardTimeControlBean();

  }

  /**
   * Runs after construction and property injection, and runs again from reset. m_linkAction is
   * reset to the default first, then possibly replaced below.
   */
  @PostConstruct
  public void initializeData()
  {

    ResourceBundle bundle = ResourceBundle.getBundle(
            "oracle.sysman.am.br.ui.rsc.AmBrUiMsg", NLSUtil.getClientLocale());

    m_linkAction = "goto-ambr-login-validation";

    // The monitor user is compared with DBSNMP case-insensitively, and only on version 21.1 or
    // later.
    String monitorUser = EmGenericUtils.getMonitorUser(m_target, m_type);

    // Warn once per target when DBSNMP is used as the monitoring user.
    if (m_isVerEqlOrAbove21_1 && monitorUser != null
            && "DBSNMP".equals(monitorUser.toUpperCase()))
    {
      // A null session flag counts as "not shown". The flag is set before the dialog, so later
      // init calls for the same target skip it.
      Boolean dbsnmpMsgAlreadyShown = SessionConnectionInfoUtils
              .getDBSNMPInfoMsgShown(m_target);
      if (dbsnmpMsgAlreadyShown == null || dbsnmpMsgAlreadyShown == false)
      {
        SessionConnectionInfoUtils.setDBSNMPInfoMsgShown(m_target, true);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING,
                bundle.getString("DBSNMP_MONITORING_USER_WARNING"), null, true,
                "emT:inlineMsgParentLayout");
      }
    }

    // Without FULL_TARGET, CONFIGURE_TARGET switches the link to the read-only drilldown. Lacking
    // both, only the read-only login flag is computed. In either case the read-only info dialog is
    // shown once per target.
    if (!AmBrUtil.hasTargetPermission("FULL_TARGET"))
    {

      if (AmBrUtil.hasTargetPermission("CONFIGURE_TARGET"))
      {
        m_linkAction = "goto_drilldown_read_only";
      }
      else
      {
        m_readOnlyLoggedIn = (SessionConnectionInfoUtils
                .getTargetDbConnection(m_target) != null);
      }

      /***************************************************
       * Resource may enter read only mode based on lack of permissions
       */

      Boolean infoMsgAlreadyShown = SessionConnectionInfoUtils
              .getReadOnlyInfoMsgShown(m_target);
      if (infoMsgAlreadyShown == null || infoMsgAlreadyShown == false)
      {
        SessionConnectionInfoUtils.setReadOnlyInfoMsgShown(m_target, true);
        String infoMsg = bundle.getString("READ_ONLY_INFO_MSG");
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, infoMsg,
                null, true, "emT:inlineMsgParentLayout");
      }
    }

  }

  /**
   * Re-running init does not repeat the dialogs, because their per-target session flags stay set.
   */
  public void reset()
  {
    initializeData();
  }

  public boolean isVerEqlOrAbove12_2_1_1_2()
  {
    return m_isVerEqlOrAbove12_2_1_1_2;
  }

  /**
   * Formats the target name into the titled message when a target is set. Otherwise it uses the
   * plain home-page string.
   */
  public String getHomePageTitle()
  {
    if (getTarget() != null)
      return MessageFormat.format(
              m_resourceBundle.getString("AM_HOME_PAGE_WITH_TARGET"),
              getTarget());
    else
      return m_resourceBundle.getString("AM_HOME_PAGE");
  }

  /**
   * Maps the session bean's drill-down command to a header. A missing session bean, a null command
   * or an unlisted command falls back to AM_HOME_PAGE.
   */
  public String getPageTitle()
  {
    AmSessionBean sessionBean = (AmSessionBean) AdfUtil
            .resolveVariable("am_br_sessionBean");
    String pageTitle = m_resourceBundle.getString("AM_HOME_PAGE");

    if (sessionBean != null)
    {
      String command = sessionBean.getDrillDownCommand();
      if ("CopyToTapeJob".equals(command))
      {
        pageTitle = m_resourceBundle.getString("COPY_TO_TAPE_JOBS_HEADER");
      }
      else if ("StorageLoc".equals(command))
      {
        pageTitle = m_resourceBundle.getString("AM_STORAGE_LOCATIONS");
      }
      else if ("ProtectionPolicies".equals(command))
      {
        pageTitle = m_resourceBundle.getString("AM_PROTECTION_POLICIES");
      }
      else if ("ProtectedDb".equals(command))
      {
        pageTitle = m_resourceBundle.getString("AM_PROTECTED_DATABASES");
      }
      else if ("ConfigureReplication".equals(command))
      {
        pageTitle = m_resourceBundle.getString("AM_CONFIGURE_REPLICATION");
      }
      else if ("MediaManager".equals(command))
      {
        pageTitle = m_resourceBundle
                .getString("AM_MEDIA_MANAGEMENT_LIBRARIES");
      }
      else if ("StartupShutdown".equals(command))
      {
        pageTitle = m_resourceBundle.getString("STARTUP_SHUTDOWN");
      }
    }
    return pageTitle;
  }

  public void setTarget(String target)
  {
    m_target = target;
    return;
  }

  public String getTarget()
  {
    return m_target;
  }

  public void setType(String type)
  {
    m_type = type;
    return;
  }

  public String getType()
  {
    return m_type;
  }

  /**
   * The Integer is unboxed for the comparison with the int chart type, so equal values count as
   * unchanged. A value of 1 selects the rate chart, and any other value selects the queue chart.
   * Only the chosen chart's called flag is set, so only that chart's getter can report a refresh.
   */
  public void chartValueChangeListener(ValueChangeEvent valueChangeEvent)
  {
    Integer newValue = (Integer) valueChangeEvent.getNewValue();
    if (newValue != null && newValue != m_homePagePageFlow.getChart())
    {
      if (newValue == AmHomePagePageFlowBean.CHART_TYPE_RATE)
      {
        m_change_listener_called_rate = true;
        m_homePagePageFlow.setRateChart(true);
      }
      else
      {
        m_change_listener_called_queue = true;
        m_homePagePageFlow.setRateChart(false);
      }
      m_homePagePageFlow.setChart(newValue);
      setRefreshCharts(true);
      setAllChartBindings();
    }
    return;
  }

  /**
   * Both chart flags are set before the change check. Even an unchanged value makes each chart
   * getter return the current m_refreshCharts once.
   */
  public void chartTimeValueChangeListener(ValueChangeEvent valueChangeEvent)
  {
    Integer newValue = (Integer) valueChangeEvent.getNewValue();
    m_change_listener_called_queue = true;
    m_change_listener_called_rate = true;
    if (newValue != null && newValue != m_homePagePageFlow.getChartTime())
    {
      m_homePagePageFlow.setChartTime(newValue);
      setRefreshCharts(true);
      setAllChartBindings();
    }
    return;
  }

  public void setHomePagePageFlow(AmHomePagePageFlowBean homePagePageFlow)
  {
    m_homePagePageFlow = homePagePageFlow;
    return;
  }

  public AmHomePagePageFlowBean getHomePagePageFlow()
  {
    return m_homePagePageFlow;
  }

  public void setRefreshCharts(boolean refreshCharts)
  {
    m_refreshCharts = refreshCharts;
  }

  /**
   * When the refresh control says execute, this returns true and drops the pending flag. Otherwise
   * a pending flag is consumed and m_refreshCharts is returned. m_refreshCharts itself is not
   * reset here.
   */
  public boolean isRefreshQueueChart()
  {
    Boolean bRefresh = (Boolean) AdfUtil
            .resolveVariable("sdk_core_uifwk_refresh_ctrl.executeNeeded");
    if (bRefresh == true)
    {
      m_change_listener_called_queue = false;
      return true;
    }
    if (m_change_listener_called_queue)
    {
      m_change_listener_called_queue = false;
      return m_refreshCharts;
    }
    else
    {
      return false;
    }
  }

  /**
   * Same logic as isRefreshQueueChart, using the rate flag.
   */
  public boolean isRefreshRateChart()
  {
    Boolean bRefresh = (Boolean) AdfUtil
            .resolveVariable("sdk_core_uifwk_refresh_ctrl.executeNeeded");

    if (bRefresh == true)
    {
      m_change_listener_called_rate = false;
      return true;
    }
    if (m_change_listener_called_rate)
    {
      m_change_listener_called_rate = false;
      return m_refreshCharts;
    }
    else
    {
      return false;
    }
  }

  /**
   * Follows the refresh control, but returns false while either chart flag is still pending.
   * Because it never clears the flags, its answer depends on whether the chart getters have
   * already consumed them in this request.
   */
  public boolean isRefreshDailyDataChart()
  {

    Boolean bRefresh = (Boolean) AdfUtil
            .resolveVariable("sdk_core_uifwk_refresh_ctrl.executeNeeded");

    if (bRefresh == true && m_change_listener_called_rate == true)
    {
      return false;
    }

    if (bRefresh == true && m_change_listener_called_queue == true)
    {
      return false;
    }
    return bRefresh;

  }

  /**
   * Looks up invoke actions by name in the current page's binding container and calls refresh(1)
   * on each. The chart-types action always runs, then the rate or the queued action (rate when the
   * page-flow bean is null), then the filter action.
   */
  private void setAllChartBindings()
  {
    DCBindingContainer dcBindings = (DCBindingContainer) BindingContext
            .getCurrent().getCurrentBindingsEntry();
    DCInvokeAction invokechartTypeExecute = (DCInvokeAction) dcBindings
            .get("invokeChartTypesExecute");
    invokechartTypeExecute.refresh(1);

    if (m_homePagePageFlow == null || (m_homePagePageFlow.isRateChart()))
    {
      DCInvokeAction invokeRefreshDataRateChart = (DCInvokeAction) dcBindings
              .get("invokeRefreshDataRateChart");
      invokeRefreshDataRateChart.refresh(1);
    }
    else
    {
      DCInvokeAction invokeRefreshQueuedDataChart = (DCInvokeAction) dcBindings
              .get("invokeRefreshQueuedDataChart");
      invokeRefreshQueuedDataChart.refresh(1);
    }

    DCInvokeAction invokeFilterPerfChartsExecute = (DCInvokeAction) dcBindings
            .get("invokeFilterPerfChartsExecute");
    invokeFilterPerfChartsExecute.refresh(1);

  }

  /**
   * The called flag is set even when the value is unchanged. m_refreshProdbs stays true once set,
   * since setRefreshProdb is only called with true.
   */
  public void prodbValueChangeListener(ValueChangeEvent valueChangeEvent)
  {
    Integer newValue = (Integer) valueChangeEvent.getNewValue();
    m_change_listener_called_prodb = true;

    if (newValue != null && newValue != m_homePagePageFlow.getProdb())
    {
      m_homePagePageFlow.setProdb(newValue);
      setRefreshProdb(true);
    }
    else
      return;
  }

  private void setRefreshProdb(boolean refreshProdbs)
  {
    m_refreshProdbs = refreshProdbs;
  }

  /**
   * Same consume-once pattern as the chart getters, using the prodb flag and m_refreshProdbs.
   */
  public boolean isRefreshProdb()
  {
    Boolean bRefresh = (Boolean) AdfUtil
            .resolveVariable("sdk_core_uifwk_refresh_ctrl.executeNeeded");
    if (bRefresh == true)
    {
      m_change_listener_called_prodb = false;
      return true;
    }
    if (m_change_listener_called_prodb)
    {
      m_change_listener_called_prodb = false;
      return m_refreshProdbs;
    }
    else
    {
      return false;
    }
  }

  /**
   * This handler and the next copy the disclosure state into both the local flag and the page-flow
   * bean, so it outlives this bean.
   */
  public void CATabSelected(DisclosureEvent disclosureEvent)
  {
    m_ca_disclosed = disclosureEvent.isExpanded();
    m_homePagePageFlow.setCaTab(m_ca_disclosed);
  }

  public void l24TabSelected(DisclosureEvent disclosureEvent)
  {
    m_l24_disclosed = disclosureEvent.isExpanded();
    m_homePagePageFlow.setL24Tab(m_l24_disclosed);
  }

  /**
   * When neither tab is known to be disclosed, setDisclosedTab re-reads the state from the
   * components. It returns true only when CA is disclosed and either L24 was last or the refresh
   * control says execute, then records CA as last. Example: switching from L24 to CA returns true
   * once, and later calls return false until L24 takes over or a refresh runs.
   */
  public boolean isRefreshCACollection()
  {
    Boolean bRefresh = (Boolean) AdfUtil
            .resolveVariable("sdk_core_uifwk_refresh_ctrl.executeNeeded");

    // This is a hack to detect initial render of the page.
    if ((!m_ca_disclosed) && (!m_l24_disclosed))
    {
      setDisclosedTab();
    }
    if (m_ca_disclosed
            && (m_last_disclosed == ACTIVITY_TAB_L24 || bRefresh == true))
    {
      m_last_disclosed = ACTIVITY_TAB_CA;
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Mirror of isRefreshCACollection, with the roles of the two tabs swapped.
   */
  public boolean isRefreshL24Collection()
  {
    Boolean bRefresh = (Boolean) AdfUtil
            .resolveVariable("sdk_core_uifwk_refresh_ctrl.executeNeeded");

    // This is a hack to detect initial render of the page.
    if ((!m_l24_disclosed) && (!m_ca_disclosed))
    {
      setDisclosedTab();
    }

    if (m_l24_disclosed
            && (m_last_disclosed == ACTIVITY_TAB_CA || bRefresh == true))
    {
      m_last_disclosed = ACTIVITY_TAB_L24;
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Reads each tab's disclosed state from the components emT:di1 and emT:di2 and also saves it to
   * the page-flow bean. A missing component falls back to the saved state. di2 is checked last, so
   * when both components exist m_last_disclosed ends as L24. On first render with CA disclosed,
   * isRefreshCACollection then returns true.
   */
  private void setDisclosedTab()
  {
    RichShowDetailItem caTab = (RichShowDetailItem) FacesContext
            .getCurrentInstance().getViewRoot().findComponent("emT:di1");
    if (caTab != null)
    {
      m_ca_disclosed = caTab.isDisclosed();
      m_homePagePageFlow.setCaTab(caTab.isDisclosed());
      m_last_disclosed = ACTIVITY_TAB_CA;
    }
    else
      m_ca_disclosed = m_homePagePageFlow.isCaTab();

    RichShowDetailItem l24Tab = (RichShowDetailItem) FacesContext
            .getCurrentInstance().getViewRoot().findComponent("emT:di2");
    if (l24Tab != null)
    {
      m_l24_disclosed = l24Tab.isDisclosed();
      m_homePagePageFlow.setL24Tab(l24Tab.isDisclosed());
      m_last_disclosed = ACTIVITY_TAB_L24;
    }
    else
      m_l24_disclosed = m_homePagePageFlow.isL24Tab();
  }

  public RichTable getProtDbTable()
  {
    return m_ProtDbTable;
  }

  public void setProtDbTable(RichTable protDbTable)
  {
    m_ProtDbTable = protDbTable;
  }

  /**
   * This handler and onIcon only log the changed attribute at finest level.
   */
  public void imageHandler(AttributeChangeEvent attributeChangeEvent)
  {
    m_logger.finest(attributeChangeEvent.getAttribute());
  }

  public void onIcon(AttributeChangeEvent attributeChangeEvent)
  {
    m_logger.finest(attributeChangeEvent.getAttribute());
  }

  /**
   * Returns the year-free short-date pattern built in the constructor.
   */
  public String getDailyDataFormat()
  {
    return m_dailyDataChartDatePattern;
  }

  public String getOneDecimalFormat()
  {
    return AmBrUtil.getOneDecimalFormat();
  }
}
