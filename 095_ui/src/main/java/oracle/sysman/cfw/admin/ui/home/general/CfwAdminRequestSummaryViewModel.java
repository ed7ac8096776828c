/*
 * Backs a request-summary region that shows cloud requests as a chart of eight status groups and
 * links each slice to a filtered request list. regionPreTask stores the target and calls
 * initializeProps, which sets a CfwContext, builds the service-type and action menus, tells the
 * model which provider to scope to, loads counts and turns them into graph rows. The three menu
 * listeners write the new choice into the model, reload it, rebuild the rows and refresh the bound
 * panel. Click handlers turn the current menu choices, plus the clicked status group, into a
 * CfwRequestFilterParam handed to the next page through InterPageMessageBean.
 */
package oracle.sysman.cfw.admin.ui.home.general;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.faces.bi.event.ClickEvent;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.dss.dataView.Attributes;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.DataComponentHandle;
import oracle.dss.dataView.SeriesComponentHandle;
import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.request.CfwRequestFilterParam;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManager;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatus;
import oracle.sysman.emInternalSDK.cfw.core.servicelicense.LicenseInfo;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceType;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManagerFactory;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.cfw.core.util.CfwLicenseUtil;

public class CfwAdminRequestSummaryViewModel 
{
    private String m_targetName = null;
    private String m_targetType = null;
    private List<SelectItem> allServiceTypeItems;
    private CfwAdminRequestSummaryModel m_cfwAdminRequestSummaryModel = null;
    private int                 m_totalRequests;
    /**
     * Percent of all requests per status group, indexed by the status constants; filled only when
     * the model reports at least one request.
     */
    private double[]            m_percentData = null;
    /**
     * Rows returned to the chart by getTabularData, each as {"", row title, value}; when there are
     * no requests it holds a single placeholder row instead.
     */
    private List<Object[]>      m_graphData = null;
    private static final Logger LOGGER = Logger.getLogger(CfwAdminRequestSummaryViewModel.class);

    /**
     * Number of status groups; it sizes ROW_COLOR, the percentages and the row titles, so it must
     * stay equal to the count of index constants below.
     */
    private static final int    NO_OF_STATES = 8;
    /**
     * Keyed by row title, with the same title as value; altToolTip looks up a slice's label here
     * and falls back to a formatted message when it is absent.
     */
    private Map<String, String> m_toolTipMap = new TreeMap<String, String>();
    /**
     * Bound layout that the menu listeners add as a partial target so the chart and menus
     * re-render after a change.
     */
    private RichPanelGroupLayout panel;
    boolean showLegend = false;
    boolean showLicenseWarning = false;
    
    private List<SelectItem>                 allActionItems;
    /**
     * Maps a service type's value to its own action menu, as built by addAllActions;
     * getAllActionItems and the service-type listener read it.
     */
    private Map<String, List<SelectItem>>      svcTypeActionMap = new HashMap();

    /**
     * Row indices shared by ROW_COLOR, getPercentages, getRowTitle and buildGraphData; row i of
     * the chart takes color ROW_COLOR[i], so all four must use the same order.
     */
    private static int COMPLETED=0, SCHEDULED=1, INPROG=2, INSQUOTA=3,
                       INSRES=4, FAILED=5, APPROVAL_PENDING=6, APPROVAL_REJECT=7;

    private static final Color[] ROW_COLOR = new Color[NO_OF_STATES];
    static
    {
        ROW_COLOR[COMPLETED]        = new Color(71, 163, 67);    // Green
        ROW_COLOR[SCHEDULED]        = new Color(113, 216, 94);
        ROW_COLOR[INPROG]           = new Color(194, 233, 117);
        ROW_COLOR[INSQUOTA]         = new Color(230, 208, 103);
        ROW_COLOR[INSRES]           = new Color(223, 149, 96);
        ROW_COLOR[FAILED]           = new Color(208, 65, 66);    // Red
        ROW_COLOR[APPROVAL_PENDING] = new Color(95, 95, 244);   // Blue
        ROW_COLOR[APPROVAL_REJECT]  = new Color(250, 71, 67);   // Red
    }



    public CfwAdminRequestSummaryViewModel()
    {
    }

    /**
     * Stores the target name and type when given (a null argument keeps the earlier value), loads
     * all data, and returns the "init_model" outcome.
     */
    public String regionPreTask(Object tn, Object tp)
    {    
        if (tn != null)
            m_targetName = tn.toString();
        if (tp != null)
            m_targetType = tp.toString();
        initializeProps();
        return "init_model";
    }

    /**
     * Must run before any getter or listener, since they all use the model it creates; the order
     * inside matters as noted below.
     */
    public void initializeProps()
    {
        
        try
        {
            // The service-type lookups and the model's loading read CfwContext.getContext(), so
            // the context is set first and removed in finally even when loading fails.
            CfwContext.setContext(
                EMExecutionContext.getExecutionContext().getConnection(),
                EMExecutionContext.getExecutionContext().getLocale(),
                EMExecutionContext.getExecutionContext().getEMUser());
            
            // The model and row list are created only once, so a repeated call keeps the menu
            // choices already held in the model.
            if (m_cfwAdminRequestSummaryModel == null)
            {
                m_cfwAdminRequestSummaryModel = new CfwAdminRequestSummaryModel();
                m_graphData = new ArrayList<Object[]>();
            }
            
            // Service types are built before actions because addAllActions walks
            // allServiceTypeItems to look up each type's actions.
            addAllServiceTypes();
            addAllActions();

            // For the "oracle_cloud" target no provider is set, so the counts cover the whole
            // cloud; any other target scopes them to that named provider.
            if (!"oracle_cloud".equals(m_targetType))
            {
                m_cfwAdminRequestSummaryModel.setResourceProviderName(m_targetName);
                m_cfwAdminRequestSummaryModel.setResourceProviderType(m_targetType);
            }
            
            m_cfwAdminRequestSummaryModel.initializeInfo();
            
            buildGraphData();
        }
        catch (Exception e)
        {
            LOGGER.severe("Exception initializing data for request summary region ", e);
            return;
        }
        finally 
        {
            CfwContext.removeContext();
        }
    }
    
    /**
     * Rebuilds the service-type menu from scratch and recomputes showLicenseWarning; a
     * CfwException is logged and leaves the menu with whatever was added before it.
     */
    public void  addAllServiceTypes()
    {
        this.allServiceTypeItems                 = new ArrayList<SelectItem>();

            showLicenseWarning = false;
        try
        {
            ServiceTypeManagerFactory stmFactory = 
                          ServiceTypeManagerFactory.getFactoryInstance();
            ServiceTypeManager upm = 
                                     stmFactory.getServiceTypeManager(CfwContext.getContext());
            List<ServiceType> supportedServiceTypes = null;
            // A provider target lists only the types found for its target type; the cloud target
            // lists every type and also compares against the licensed types.
            if (!"oracle_cloud".equals(m_targetType))
            {
               supportedServiceTypes = upm.getServiceTypes(m_targetType, true);
            }
            else {
                supportedServiceTypes = upm.getAllServiceTypes();
                // check if we have licensed svc types
                Map<String, LicenseInfo> licenses = CfwLicenseUtil.getAllServiceTypes(null);
                // The warning is raised whenever the number of license entries differs from the
                // number of service types, for example 3 licenses against 5 types.
                if ((licenses != null) && (supportedServiceTypes != null) && (licenses.size() != supportedServiceTypes.size()))
                    showLicenseWarning = true;
            }
            if (null != supportedServiceTypes)
            {
                for (ServiceType service : supportedServiceTypes)
                {
                   String internalName = service.getSummary().getName();
                   String displayName =
                       service.getSummary().getDisplayName().getDefault();
                   String description =
                       service.getSummary().getDescription().getDefault();
                       SelectItem item =
                          new SelectItem( internalName, displayName, description);
                  this.allServiceTypeItems.add(item);
                }
            }
            // The flag is pushed into the model, which is why initializeProps creates the model
            // before calling this method.
            if (m_cfwAdminRequestSummaryModel != null)
                m_cfwAdminRequestSummaryModel.setShowLicenseWarning(showLicenseWarning);
            else
                LOGGER.warning("CfwRequestSummaryModel is not initialized.  Cannot show license warning.");
            // The "%" entry is appended last and stands for all service types; "%" is also what
            // the action menu and isActionMenuDisabled treat as "all".
            this.allServiceTypeItems.add(new SelectItem("%", CfwAdminUiUtil.getResourceString("ALL_SERVICE_TYPES"), ""));
        }
        catch (CfwException e)
        {
           LOGGER.severe(e.getMessage(), e);
        }
    }

    /**
     * Rebuilds the chart rows and the request total from the model's current counts; call it after
     * every initializeInfo so the chart matches the model.
     */
    public void buildGraphData()
    {
        m_graphData = new ArrayList<Object[]>();
        m_totalRequests = 0;
        if (m_cfwAdminRequestSummaryModel.getTotalRequestsCount() > 0) {
            m_percentData = getPercentages(m_cfwAdminRequestSummaryModel);
        
            String[] rowTitle = getRowTitle();
            for (int i = 0; i < m_percentData.length; i++)
            {
               int requestnum = 0;
               // Row example: 3 successful of 12 gives {"", successful title + " (3)", 25.0}.
               m_graphData.add(new Object[] { "", rowTitle[i], m_percentData[i]});
               //Add up the total number of requests
               if (i == COMPLETED) {
                   requestnum = m_cfwAdminRequestSummaryModel.getSuccessfulRequest();
               }
               else if (i == SCHEDULED) {
                   requestnum = m_cfwAdminRequestSummaryModel.getScheduledRequest();
               }
               else if (i == INPROG) {
                   requestnum = m_cfwAdminRequestSummaryModel.getInProgressRequest();
               }
               else if (i == INSQUOTA) {
                   requestnum = m_cfwAdminRequestSummaryModel.getInsQuotaRequest();
               }
               else if (i == INSRES) {
                   requestnum = m_cfwAdminRequestSummaryModel.getInsResRequest();
               }
               else if (i == FAILED) {
                   requestnum = m_cfwAdminRequestSummaryModel.getFailedRequest();
               }
               else if (i == APPROVAL_PENDING) {
                   requestnum = m_cfwAdminRequestSummaryModel.getApprovalPendingRequest();
               }
               else if (i == APPROVAL_REJECT) {
                   requestnum = m_cfwAdminRequestSummaryModel.getApprovalRejectRequest();
               }
               m_toolTipMap.put(rowTitle[i], rowTitle[i]);
               m_totalRequests += requestnum;
            }
        } else {
            // With no requests a single row of value 1 keeps the chart drawable; getColor returns
            // one grey color to match, and the legend is hidden.
            m_graphData.add(new Object[] { CfwAdminUiUtil.getResourceString("EMPTY_TEXT_NO_DATA_TO_DISPLAY"), " ", 1 });
            showLegend = false;
        }
    }

    /**
     * Each group's share of getTotalRequestsCount as a percentage, e.g. 5 failed of 20 gives
     * 5/20.0*100 = 25.0; multiplying by 1.0 makes the division floating point. With a null model
     * or a zero total the array stays all zeros, which also avoids dividing by zero.
     */
    private double[] getPercentages(CfwAdminRequestSummaryModel reqSummary)
    {
        double[] percentData = new double[NO_OF_STATES];
        int totalReq = 0;

        if (reqSummary != null && 
             (totalReq = reqSummary.getTotalRequestsCount()) > 0)
        {
            // The legend is turned on here and off only in the empty branch of buildGraphData.
            showLegend = true;
            percentData[COMPLETED]   = ( reqSummary.getSuccessfulRequest()/(totalReq*1.0))*100;
            percentData[SCHEDULED]   = ( reqSummary.getScheduledRequest()/(totalReq*1.0))*100;
            percentData[INPROG]      = ( reqSummary.getInProgressRequest()/(totalReq*1.0))*100;
            percentData[INSQUOTA]    = ( reqSummary.getInsQuotaRequest()/(totalReq*1.0))*100;
            percentData[INSRES]      = ( reqSummary.getInsResRequest()/(totalReq*1.0))*100;
            percentData[FAILED]      = ( reqSummary.getFailedRequest()/(totalReq*1.0))*100;
            percentData[APPROVAL_PENDING]  = ( reqSummary.getApprovalPendingRequest()/(totalReq*1.0))*100;
            percentData[APPROVAL_REJECT] = ( reqSummary.getApprovalRejectRequest()/(totalReq*1.0))*100;
        }
        return percentData;
    }

    /**
     * isClick always returns true, so legend text is always styled as "LINKED_TEXT".
     */
    public String legendTextStyle(ComponentHandle handle) {
        if (isClick(handle)) {
            return "LINKED_TEXT";
        } else {
            return "NONE";
        }
    }

    public boolean isClick(ComponentHandle handle) {
        return true;
    }

    /**
     * Builds localized row titles, each of the form "text (count)", in index order; these titles
     * become the chart labels that altToolTip and clickActionListener read back.
     */
    private String[] getRowTitle()
    {
        String[] title = new String[NO_OF_STATES];

        title[COMPLETED] = formatTitle("CFW_ADMIN_HOME_SUCCESSFUL_REQ", m_cfwAdminRequestSummaryModel.getSuccessfulRequest());
        title[SCHEDULED] = formatTitle("CFW_ADMIN_HOME_SCHEDULED_REQ", m_cfwAdminRequestSummaryModel.getScheduledRequest());
        title[INPROG]    = formatTitle("CFW_ADMIN_HOME_IN_PROGRESS_REQ", m_cfwAdminRequestSummaryModel.getInProgressRequest());
        title[INSQUOTA]  = formatTitle("CFW_ADMIN_HOME_INSQUOTA_REQ", m_cfwAdminRequestSummaryModel.getInsQuotaRequest());
        title[INSRES]    = formatTitle("CFW_ADMIN_HOME_INSRES_REQ", m_cfwAdminRequestSummaryModel.getInsResRequest());
        title[FAILED]    = formatTitle("CFW_ADMIN_HOME_FAILED_REQ", m_cfwAdminRequestSummaryModel.getFailedRequest());
        title[APPROVAL_PENDING]   = formatTitle("CFW_ADMIN_HOME_APPROVAL_PENDING_REQ", m_cfwAdminRequestSummaryModel.getApprovalPendingRequest());
        title[APPROVAL_REJECT]   = formatTitle("CFW_ADMIN_HOME_APPROVAL_REJECT_REQ", m_cfwAdminRequestSummaryModel.getApprovalRejectRequest());

        return title;
    }

    /**
     * For example a resource text with val 7 gives that text followed by " (7)".
     */
    private String formatTitle(final String id, int val)
    {
        String nls = CfwAdminUiUtil.getResourceString(id);
        return nls + " (" + val + ")";
    }

    public List<Object[]> getTabularData()
    {
       return m_graphData;
    }

    /**
     * Returns null for handles that are not data handles, or when reading the attributes fails;
     * such failures are logged only at fine level.
     */
    public String altToolTip(ComponentHandle handle)
    {
        String tipstr = null;
        String rowtitle = "";
        if (handle instanceof DataComponentHandle)
        {
          try
          {
              DataComponentHandle dhandle = (DataComponentHandle)handle;
              Attributes seriesInfo[] = dhandle.getSeriesAttributes();
              if (seriesInfo !=  null)
              {
                  Attributes attrs2[] = seriesInfo;
                  // If several series attributes are present, the label of the last non-null one
                  // is used.
                  for (Attributes attrs : attrs2)
                  {
                     if (attrs != null)
                       rowtitle = (String)attrs.getValue("label");
                  }
               }
               if (m_toolTipMap.get(rowtitle) != null)
                   tipstr = m_toolTipMap.get(rowtitle);
               else
               {
                   // Labels not built by getRowTitle get the tooltip message formatted with the
                   // label and a count of 0.
                   Object[] params = new Object[]{rowtitle, 0};
                   tipstr = CfwAdminUiUtil.getResourceString("CFW_ADMIN_HOME_REQUEST_STATUS_TOOLTIP", params);
               }
            }
            catch (Exception e)
            {
               LOGGER.fine("Error in tooltips ", e);
            }
        }
        return tipstr;
    }

    /**
     * The returned colors are applied by row index; with requests present all eight status colors
     * are used, otherwise one grey that matches the single placeholder row.
     */
    public Color[] getColor()
    {
        if (m_cfwAdminRequestSummaryModel.getTotalRequestsCount() > 0) {
            return ROW_COLOR;
        } else {
            Color[] colors = new Color[1];
            Arrays.fill(colors, new Color(155, 155, 155, 255));
            return colors;
        }
    }

    /**
     * An empty outcome when there are no requests, so a click on the placeholder row does not
     * navigate; otherwise it goes to the all-requests page.
     */
    public String clickAction()
    {
        if (m_cfwAdminRequestSummaryModel.getTotalRequestsCount() == 0) {
            return "";
        } else {
            return "goto_cfw-all-requests-action";
        }
    }

    /**
     * Runs on a chart click before clickAction's navigation and builds the filter that the
     * all-requests page reads; both data and series handles are accepted, any other handle leaves
     * nothing in the params.
     */
    public void clickActionListener(ClickEvent clickEvent) {
        ComponentHandle handle = (ComponentHandle)clickEvent.getComponentHandle();
        String reqstatusStr = null;
        Attributes seriesInfo[] = null;

        if (handle instanceof DataComponentHandle) {
            DataComponentHandle dhandle = (DataComponentHandle)handle;
            seriesInfo = dhandle.getSeriesAttributes();
        } else if (handle instanceof SeriesComponentHandle) {
            SeriesComponentHandle shandle = (SeriesComponentHandle)handle;
            seriesInfo = shandle.getSeriesAttributes();
        }

        if (seriesInfo !=  null) {
            List<RequestStatus> status = new ArrayList<RequestStatus>();
            CfwRequestFilterParam filterParam = new CfwRequestFilterParam();
            for (Attributes attrs : seriesInfo) {
                // The label is matched by containment of each group's resource text, since
                // getRowTitle appended " (count)" to it; the matched group expands to one or more
                // request statuses.
                reqstatusStr = (String)attrs.getValue("label");
                if (reqstatusStr.indexOf(CfwAdminUiUtil.getResourceString("CFW_ADMIN_HOME_INSQUOTA_REQ")) != -1) {
                    status.add(RequestStatus.NO_QUOTA_ERROR);
                }
                if (reqstatusStr.indexOf(CfwAdminUiUtil.getResourceString("CFW_ADMIN_HOME_INSRES_REQ")) != -1) {
                    status.add(RequestStatus.NO_RESOURCE_ERROR);
                }
                else if (reqstatusStr.indexOf(CfwAdminUiUtil.getResourceString("CFW_ADMIN_HOME_SUCCESSFUL_REQ")) != -1) {
                    status.add(RequestStatus.SUCCESS);
                    status.add(RequestStatus.PARTIAL_SUCCEEDED);
                    status.add(RequestStatus.CLEANED);
                    status.add(RequestStatus.CANCELLED);
                }
                else if (reqstatusStr.indexOf(CfwAdminUiUtil.getResourceString("CFW_ADMIN_HOME_FAILED_REQ")) != -1) {
                    status.add(RequestStatus.EXECUTION_ERROR);
                    status.add(RequestStatus.ERROR_SCHEDULING);
                    status.add(RequestStatus.INCOMPLETE);
                    status.add(RequestStatus.CLEANUP_ERROR);
                    status.add(RequestStatus.CLEANUP_FAILED);
                    status.add(RequestStatus.ERROR_APPROVING);
                }
                else if (reqstatusStr.indexOf(CfwAdminUiUtil.getResourceString("CFW_ADMIN_HOME_IN_PROGRESS_REQ")) != -1) {
                    status.add(RequestStatus.IN_PROGRESS);
                    status.add(RequestStatus.CLEANING_UP);
                    status.add(RequestStatus.EXECUTING);
                }
                else if (reqstatusStr.indexOf(CfwAdminUiUtil.getResourceString("CFW_ADMIN_HOME_SCHEDULED_REQ")) != -1) {
                    status.add(RequestStatus.SCHEDULED);
                    status.add(RequestStatus.CLEANUP_SCHEDULED);
                    status.add(RequestStatus.SCHEDULING);
                }
                else if (reqstatusStr.indexOf(CfwAdminUiUtil.getResourceString("CFW_ADMIN_HOME_APPROVAL_PENDING_REQ")) != -1) {
                    status.add(RequestStatus.APPROVAL_PENDING);
                }
                else if (reqstatusStr.indexOf(CfwAdminUiUtil.getResourceString("CFW_ADMIN_HOME_APPROVAL_REJECT_REQ")) != -1) {
                    status.add(RequestStatus.APPROVAL_REJECTED);
                }
                // The same list object is set on each pass, so statuses from several series
                // attributes accumulate into one filter.
                filterParam.setRequestStatus(status);
            }
            
            String svcType = this.m_cfwAdminRequestSummaryModel.getSvcTypeItemValue();
            // Service type and time window mirror the region's current menu choices, so the list
            // shows the same requests the chart counted.
            if (!svcType.equals(CfwAdminRequestSummaryModel.ALL_SERVICES)) {
                filterParam.setServiceType(svcType);
            }

            int timePeriod = this.m_cfwAdminRequestSummaryModel.getTimeItemValue();
            filterParam.setCreatedDays(Integer.toString(timePeriod));

            if (!"oracle_cloud".equals(m_targetType)) {
                filterParam.setResourceProviderName(m_targetName);
                filterParam.setResourceProviderType(m_targetType);
            }

            // The filter travels to the next page under the "cfwRequestFilterParam" key.
            InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
            ipmBean.getParams().put("cfwRequestFilterParam", filterParam);

        }
    }

    /**
     * Builds the same filter as clickActionListener but without request statuses, and returns the
     * all-requests outcome itself.
     */
    public String doAllNavigate() {
        CfwRequestFilterParam filterParam = new CfwRequestFilterParam();

        String svcType = this.m_cfwAdminRequestSummaryModel.getSvcTypeItemValue();
        if (!svcType.equals(CfwAdminRequestSummaryModel.ALL_SERVICES)) {
            filterParam.setServiceType(svcType);
        }

        int timePeriod = this.m_cfwAdminRequestSummaryModel.getTimeItemValue();
        filterParam.setCreatedDays(Integer.toString(timePeriod));

        if (!"oracle_cloud".equals(m_targetType)) {
            filterParam.setResourceProviderName(m_targetName);
            filterParam.setResourceProviderType(m_targetType);
        }
        
        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
        ipmBean.getParams().put("cfwRequestFilterParam", filterParam);

        return "goto_cfw-all-requests-action";
    }

    public void setCfwAdminRequestSummaryModel(CfwAdminRequestSummaryModel m_cfwAdminRequestSummaryModel)
    {
        this.m_cfwAdminRequestSummaryModel = m_cfwAdminRequestSummaryModel;
    }

    public CfwAdminRequestSummaryModel getCfwAdminRequestSummaryModel()
    {
        return m_cfwAdminRequestSummaryModel;
    }

    public void setTotalRequests(int m_totalRequests)
    {
        this.m_totalRequests = m_totalRequests;
    }

    public int getTotalRequests()
    {
        return m_totalRequests;
    }
    
    /**
     * Reloads the counts for the newly chosen time window; the menu's new value must be an
     * Integer, since it is cast directly.
     */
    public void timeSelectItemChangeListener(ValueChangeEvent valueChangeEvent)
    {
        int timeItemValue =  (Integer)valueChangeEvent.getNewValue();
        m_cfwAdminRequestSummaryModel.setTimeItemValue(timeItemValue);
        m_cfwAdminRequestSummaryModel.initializeInfo();
        buildGraphData();
        AdfUtil.addPartialTarget(panel);
    }
   
    /**
     * Changing service type also resets the action choice. A type's list always begins with the
     * "%" entry added by getSelectItemForSvcType, so the first item here is "%" as well; types
     * with no stored list, and "%" itself, set "%" directly.
     */
    public void svcTypeSelectItemChangeListener(ValueChangeEvent valueChangeEvent)
    {
        String svcType =  (String)valueChangeEvent.getNewValue();
        m_cfwAdminRequestSummaryModel.setSvcTypeItemValue(svcType);
        List<SelectItem> actionList = svcTypeActionMap.get(svcType);
        if ((actionList != null) && (!actionList.isEmpty()) && (!svcType.equals("%")))
        {
            m_cfwAdminRequestSummaryModel.setActionItemValue(actionList.get(0).getValue().toString());
        }
        else
            m_cfwAdminRequestSummaryModel.setActionItemValue("%");
        m_cfwAdminRequestSummaryModel.initializeInfo();
        buildGraphData();
        AdfUtil.addPartialTarget(panel);
    }
    
    public void setTimeItemValue(int timeItemValue)
    {
        m_cfwAdminRequestSummaryModel.setTimeItemValue(timeItemValue);
    }
    
    public int getTimeItemValue()
    {
        return m_cfwAdminRequestSummaryModel.getTimeItemValue();
    }

    public void setSvcTypeItemValue(String svcTypeItemValue)
    {
        m_cfwAdminRequestSummaryModel.setSvcTypeItemValue(svcTypeItemValue);
    }
    
    public String getSvcTypeItemValue()
    {
        return m_cfwAdminRequestSummaryModel.getSvcTypeItemValue();
    }

    public void setPanel(RichPanelGroupLayout panel)
    {
        this.panel = panel;
    }

    public RichPanelGroupLayout getPanel()
    {
        return panel;
    }

    public void setShowLegend(boolean showLegend)
    {
        this.showLegend = showLegend;
    }

    public boolean isShowLegend()
    {
        return showLegend;
    }

    public List<SelectItem> getAllServiceTypeItems()
    {
        return this.allServiceTypeItems;
    }

    public void setShowLicenseWarning(boolean showLicenseWarning)
    {
        this.showLicenseWarning = showLicenseWarning;
    }

    public boolean isShowLicenseWarning()
    {
        return showLicenseWarning;
    }
    
    /**
     * For a single service type it returns that type's stored action list, or null if none was
     * stored; for no selection or "%" it returns the combined list.
     */
    public List<SelectItem> getAllActionItems() {
        if ((m_cfwAdminRequestSummaryModel.getSvcTypeItemValue() != null) &&
                (!m_cfwAdminRequestSummaryModel.getSvcTypeItemValue().equals("%")))
        {
            return svcTypeActionMap.get(m_cfwAdminRequestSummaryModel.getSvcTypeItemValue());               
        }
        else
            return this.allActionItems;
    }

    public void setActionItemValue(String actionItemValue) {
        m_cfwAdminRequestSummaryModel.setActionItemValue(actionItemValue);
    }

    public String getActionItemValue() {
        return m_cfwAdminRequestSummaryModel.getActionItemValue();
    }
   
   /**
    * Builds one action menu per service type in allServiceTypeItems, including the "%" entry, and
    * a combined list of all of them; a CfwException is logged and stops further lookups.
    */
   public void addAllActions()
    {
        this.allActionItems                 = new ArrayList<SelectItem>();
        try
        {
          RequestManagerFactory rmFactory = RequestManagerFactory.getInstance();
          RequestManager rm = rmFactory.getRequestManager();
          
          if (allServiceTypeItems != null && (!allServiceTypeItems.isEmpty()))
          {
              for (SelectItem si : allServiceTypeItems)
              {
                  List<RequestAction> svcAction = rm.getRequestActions(
                              si.getValue().toString());
                  // Types with a null or empty action list get no map entry, so getAllActionItems
                  // returns null for them.
                  if ((svcAction != null) && (!svcAction.isEmpty()))
                  {                  
                      List<SelectItem> itemList = getSelectItemForSvcType(svcAction);
                      svcTypeActionMap.put(si.getValue().toString(), itemList);
                      // Each per-type list begins with its own all-actions entry, and those
                      // entries are copied into the combined list along with the actions.
                      if ((itemList != null) && (!itemList.isEmpty()))
                        this.allActionItems.addAll(itemList);
                  }
              }
            }
            // A final "%" entry is appended to the combined list for the all-actions choice.
            this.allActionItems.add(new SelectItem("%", CfwAdminUiUtil.getResourceString("ALL_ACTIONS"),""));
        }
        catch (CfwException e)
        {
           LOGGER.severe(e.getMessage(), e);
        }
    }

        /**
         * Turns request actions into menu items keyed by action name, with "%" as the first item;
         * returns null only for a null input.
         */
        private List<SelectItem> getSelectItemForSvcType(List<RequestAction> actionList)
        {
          List<SelectItem> itemList = null;
          if (null != actionList) 
            {
              itemList = new ArrayList<SelectItem>();
              itemList.add(new SelectItem("%", CfwAdminUiUtil.getResourceString("ALL_ACTIONS"),""));
              for (RequestAction action : actionList){
                String internalName = action.getName();
                String displayName = 
                  action.getActionDisplayData().getDisplayName().getDefault();
                String description = 
                  action.getActionDisplayData().getDescription().getDefault();
                  SelectItem item = new SelectItem( internalName,
                                                      displayName,
                                                      description);
                itemList.add(item);
              }
            }
          return itemList;
        }

    /**
     * Reloads counts for the chosen action and refreshes the panel, following the same steps as
     * the other two menu listeners.
     */
    public void actionSelectItemChangeListener(ValueChangeEvent valueChangeEvent) {
        String action =  (String)valueChangeEvent.getNewValue();
        m_cfwAdminRequestSummaryModel.setActionItemValue(action);
        m_cfwAdminRequestSummaryModel.initializeInfo();
        buildGraphData();
        AdfUtil.addPartialTarget(panel);
    }

    /**
     * The action menu is disabled while all service types ("%") are selected, since actions are
     * listed per service type.
     */
    public boolean isActionMenuDisabled()
    {
        String val = m_cfwAdminRequestSummaryModel.getSvcTypeItemValue();
        if (val.equals("%"))
            return true;
        return false;
    }

}
