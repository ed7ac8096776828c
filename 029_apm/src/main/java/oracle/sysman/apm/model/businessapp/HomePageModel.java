/*
 * View-scoped backing model for a business application list. It loads every service target that
 * matches the search bean, wraps the list in a paged, sortable table model, and fills in health,
 * RUEI metric values and RUEI KPI counts for the rows of each page as that page is fetched. init,
 * reset or initSearch must run first: each fills _svcList and _svcGuidList and then records which
 * RUEI systems are up, so that metric queries can be limited to those systems. getMetricTypeList
 * lazily creates the metric manager and the metric selection that the metric updates read, while
 * the column helpers show or hide parent column groups as metrics are toggled.
 */
package oracle.sysman.apm.model.businessapp;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.annotation.PostConstruct;

import oracle.adf.view.rich.component.rich.data.RichColumn;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.apm.rsc.businessapp.BusinessAppMsg;
import oracle.sysman.apm.ruei.view.bametric.RueiBaMetricManager;
import oracle.sysman.apm.ruei.view.common.RueiUtil;
import oracle.sysman.apm.ruei.ws.client.RUEIWSException;
import oracle.sysman.apm.ruei.ws.client.kpi.RueiKpiServiceClient;
import oracle.sysman.apm.ruei.ws.types.kpi.KPIGuidSummary;
import oracle.sysman.apm.ruei.ws.types.metrics.Metric;
import oracle.sysman.apm.ruei.ws.types.metrics.MetricData;
import oracle.sysman.apm.utils.APMUtils;
import oracle.sysman.apm.utils.EUSSupportInfo;
import oracle.sysman.apm.utils.businessapp.BusinessAppUtils;
import oracle.sysman.apm.view.businessapp.ApmCompatibilityView;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.tgt.TargetUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.SortableModel;

/**
 * Backing Model for the Business Applications tab
 */
public class HomePageModel extends EMASObject {
    /**
     * EL key under which getInstance both looks up an existing instance and stores a newly built
     * one, so every caller in the same view shares one model.
     */
    public static final String BEAN_NAME = "viewScope.apm_model_businessapp_HomePageModelBean";
    private static final Logger s_log = Logger.getLogger(HomePageModel.class);

    /**
     * Will hold the resource bundle for the UI messages
     */
    private ResourceBundle _bundle;

    /**
     * The bean used for the Search UI
     */
    private BASearchBean _searchBean;

    /**
     * A List of NVPairs that will hold all the Life Cycle Status options. This
     * will be used to search for certain service targets having a specific life
     * cycle status (Ex:All, Idle, Monitoring etc.)
     */
    private List<NVPair> _lifeCycleStatusNVP = null;

    /**
     * This will contain a list of ApmTarget types that can be search
     */
    private final String[] _srchTypes = { "apm_ba_service" };

    /**
     * The services list created during initialization
     */
    private ArrayList<Service> _svcList = null;

    /**
     * GUIDs of _svcList in the same order, rebuilt on each full load; updateRueiKPIs returns early
     * when this list is null or empty, whatever page it is given.
     */
    private ArrayList<String> _svcGuidList;

    /**
     * The currently selected row
     */
    private Service _selectedTableData;

    /**
     * Selected Target Name
     */
    private String _selectedTargetName;

    /**
     * Selected Target Type
     */
    private String _selectedTargetType;

    /**
     * The selected RUEI metric
     */
    private ArrayList<String> _selectedMetrics;

    /**
     * The current metric list from RUEI
     */
    private List<Metric> _metricTypeList = new ArrayList<Metric>();

    /**
     * A indicator of whether the RUEI Metric is initialized
     */
    private boolean rueiMetricInited = false;

    /**
     * The RUEI metric manager to handle the logic related to RUEI metric
     */
    private RueiBaMetricManager _metricManager;

    /**
     * The {Metric Source LinkDest:Ruei Target Name} pairs of the RUEI systems that are up
     */
    private Map<String, String> _rueiIdList = new HashMap<String, String>();
    /**
     * Set by initRueiIdList; rueiUp and rueiDown can both be true when some RUEI systems are up
     * and others are not, and both stay false when no systems are listed.
     */
    private boolean rueiUp = false;
    private boolean rueiDown = false;

    /**
     * Table model rebuilt by each successful initSvcListAll; it stays null until the first
     * successful load.
     */
    private CollectionModel servicesListModel = null;
    /**
     * Rows per page handed to the paged model; doFetchPage enriches at most this many services per
     * call.
     */
    private int baListPageSize = 25;

    /**
     * Will initialize , set and return the HomePageModel object for the BA Tab
     * @return HomePageModel
     */
    public static HomePageModel getInstance() {

        // Resolving the EL variable can throw when no faces context is available; that case is
        // only logged, and a new instance is created below.
        HomePageModel instance = null;
        try {
            instance =
                    (HomePageModel)AdfUtil.resolveVariable(HomePageModel.BEAN_NAME);
        } catch (Exception e) {
            s_log.info("Unable to initialize HomePageModel based on " + HomePageModel.BEAN_NAME,
                       new Object[] { e });
        }

        if (instance == null) {
            instance = new HomePageModel();
            //set the bean into view scope to help manage the model's life
            try {
                // Putting the new instance into view scope lets later getInstance calls in the
                // same view return it; if this fails, the failure is only logged and the caller
                // still gets the unstored instance.
                @SuppressWarnings("unchecked")
                Map<String, Object> scopeMap =
                    AdfFacesContext.getCurrentInstance().getViewScope();
                scopeMap.put(BEAN_NAME, instance);
            } catch (Exception e) {
                s_log.info("Unable to Update current view scope with bean: " +
                           BEAN_NAME, new Object[] { e });
            }
        }
        return instance;
    }

    @PostConstruct
    /**
     * Called automatically immediately after an instance of this class is created
     */
    public void init() {
        // The bundle is loaded before the try block because the catch block needs it for its error
        // dialog.
        _bundle =
                ResourceBundle.getBundle(BusinessAppMsg.class.getName(), NLSUtil.getClientLocale());
        _searchBean = new BASearchBean();

        // Order matters: the type list is set before the search criteria are built, and
        // initSvcListAll must fill _svcList before initRueiIdList reads its size. An exception at
        // any step skips the later steps and shows a single error dialog.
        try {
            initTargetTypes();
            initSearchCriteria();
            initSvcListAll();
            initRueiIdList();
        } catch (Exception e) {
            s_log.warning("Error while loading the BA list", e);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                      _bundle.getString("ERROR"),
                                      _bundle.getString("ERROR_LOADING_BALIST"),
                                      false);
        }

    }

    /**
     * Create a list of types that can be used in the search
     */
    private void initTargetTypes() {
        _searchBean.setTargetTypes(_srchTypes);
        // Only one type can be searched, so the default selection is index 0, "apm_ba_service".
        _searchBean.setSelectedSearchTargetType(_srchTypes[0]);
    }

    private void initSearchCriteria() {
        _searchBean.setSearchTargetTypeList(_srchTypes);
        _searchBean.setSearchAttributesMap();
    }

    private void initSvcListAll() {
        try {
            Connection conn =
                EMExecutionContext.getExecutionContext().getConnection();
            // Fetches all matching rows up front; the page model below only slices this in-memory
            // list, so paging never re-queries the target list.
            ArrayList<Service> svcList =
                TargetQueryUtil.getAllTargetData(conn, _searchBean);

            // A non-null result message is taken to mean the fetch hit its row limit; the user is
            // warned, but the truncated list is still used.
            if (_searchBean.getSearchResultMsg() != null) {

                String msg =
                    _bundle.getString("MAX_LIMIT_SVC_ROWS_FETCH");
                AdfUtil.showMessageDialog(null,
                                          AdfUtil.MESSAGE_TYPE.WARNING, msg,
                                          null, false, null);
            }
            // The list is stored before the page model is built because doFetchPage reads it
            // through getServicesList each time a page is requested.
            setServicesList(svcList);

            ArrayList<String> guidList = new ArrayList<String>();
            for (Service s : svcList) {
                guidList.add(s.getSvctargetGuid());
            }
            setServiceGuidList(guidList);

            ApmPagedCollectionModel dataModel = getDataModel(baListPageSize);
            // Example: with 60 services and a page size of 25, the row count is 60 and pages start
            // at rows 0, 25 and 50, the last holding 10 rows.
            dataModel.setRowCount(svcList.size()); //row count covers the whole list, not just the fetched page
            servicesListModel = new SortableModel(dataModel);
        } catch (SQLException e) {
            s_log.severe("SQLException occured in HomePageModel:initSvcListAll" +
                         e);
            // The SQLException is rethrown as an unchecked EMSystemException, which the callers'
            // catch blocks turn into an error dialog.
            throw new EMSystemException(MessageType.ERROR,
                                        new LocalizedMessage(),
                                        new LocalizedMessage(" "), e);
        }
    }

    /**
     * Protected factory for the paged model. Each page fetch slices the current service list and
     * enriches only that slice, which keeps health, RUEI metric and RUEI KPI lookups proportional
     * to the page size.
     */
    protected ApmPagedCollectionModel getDataModel(int baListPageSize) {

        return new ApmPagedCollectionModel(baListPageSize) {

            @Override
            protected List<Service> doFetchPage(int startRow, int pageSize) {
                List<Service> pagedServices = new ArrayList<Service>();
                try {
                    Connection conn = EMExecutionContext.getExecutionContext().getConnection();
                    List<Service> totalServices = getServicesList();
                    // The loop stops at the end of the list. For example, startRow 50 with
                    // pageSize 25 over 60 services copies indices 50 to 59, and a startRow past
                    // the end yields an empty page.
                    for(int i = startRow; i < startRow+pageSize && i < totalServices.size(); i++){
                        pagedServices.add(totalServices.get(i));
                    }
                    // The page holds the same Service objects as _svcList, so the values set here
                    // also appear in the master list. Health is filled first, then metrics, then
                    // KPIs. An exception in one step skips the steps after it, is logged, and the
                    // partly filled page is still returned.
                    initSvcListHealth(pagedServices, conn);
                    updateRueiMetricData(pagedServices);
                    updateRueiKPIs(pagedServices);
                } catch (Exception e) {
                    s_log.warning("Error when list paged BA data", e);
                }
                return pagedServices;
            }
        };
    }

    /**
     * Gather health information for BA
     * @param svcList
     * @param conn
     * @throws SQLException
     */
    protected void initSvcListHealth(List<Service> svcList, Connection conn) throws SQLException {

        // Builds a Target for each service from its name, type and GUID and attaches it to the
        // service. All targets are then sent to one health query, whose result is keyed by target
        // GUID.
        List<String> baNames = new ArrayList<String>();
        List<Target> baTargets = new ArrayList<Target>();
        for (Service s : svcList) {
            baNames.add(s.getTargetName());

            Target baTargetToAdd = new Target();
            baTargetToAdd.setName(s.getTargetName());
            baTargetToAdd.setType(s.getTarget_type());
            baTargetToAdd.setGuid(s.getSvctargetGuid());
            s.setTarget(baTargetToAdd);
            baTargets.add(baTargetToAdd);
        }

        Map<String, Integer> baHealth =
            BusinessAppUtils.queryHealthForTargets(baTargets, conn);
        
        for (Service s : svcList) {
            String targetGuid = s.getSvctargetGuid();
            Integer health = baHealth.get(targetGuid);
            // A service with no health entry in the query result is shown with health 100.
            if (health != null) {
                s.setHealth(health.intValue());
            } else
                s.setHealth(100);
        }
    }

    /**
     * init the RUEI system id list with the ruei status
     */
    private void initRueiIdList() {
        // Nothing is refreshed when the list is empty, so the flags and the map keep their
        // previous values.
        if (_svcList.size() > 0) {
            rueiDown = false;
            rueiUp = false;
            this._rueiIdList.clear();
            // The compatibility bean supplies every known RUEI system as {metric source link
            // destination : RUEI target name}. Each one is checked for status as an
            // "oracle_ruei_sys" target.
            ApmCompatibilityView apmCVBean =
                (ApmCompatibilityView)AdfUtil.resolveVariable("viewScope.apm_view_businessapp_apmCompatibilityViewBean");
            Map<String, String> allIDs =
                apmCVBean.getRueiIdList(); //{Meteric Source LinkDest:Ruei Target Name}
            if (allIDs != null && allIDs.entrySet() != null) {
                for (Map.Entry<String, String> rID : allIDs.entrySet()) {
                    String rueiID = rID.getValue();
                    int status =
                        BusinessAppUtils.queryCurrentStatusForTarget(rueiID,
                                                                     "oracle_ruei_sys",
                                                                     getConnection());
                    // Only status 1 counts as up. For example, entries A mapped to /gc/h:20001
                    // with status 0 and B mapped to /gc/h:20002 with status 1 leave _rueiIdList as
                    // {B : /gc/h:20002}, with rueiUp and rueiDown both true.
                    if (status == 1) {
                        rueiUp = true;
                        this._rueiIdList.put(rID.getKey(), rID.getValue());
                    } else {
                        rueiDown = true;
                        s_log.warning("The RUEI system is not up. systemID:" +
                                      rueiID);

                    }
                }

            }

        }
    }

    /**
     * Init the RUEI metric related information.
     * @throws RUEIWSException
     */
    private void initRueiMetrics(boolean resetMetricSelection) throws RUEIWSException {
        // Does nothing for an empty list, in which case _selectedMetrics can remain null. The
        // manager is built only on the first call, from the contents of _rueiIdList at that
        // moment.
        if (_svcList.size() > 0) {
            if (_metricManager == null)
                _metricManager =
                        new RueiBaMetricManager(this._rueiIdList);
            // do not reset the metric type selection after intialization or list refresh
            if (_selectedMetrics == null)
                _selectedMetrics = new ArrayList<String>();

            // True only on the lazy first call from getMetricTypeList: the selection is cleared,
            // the full metric type list is fetched, and the manager picks the initial selection.
            // reset and initSearch pass false, which keeps the user's current selection and type
            // list.
            if (resetMetricSelection) {
                _selectedMetrics.clear();
                _metricTypeList = _metricManager.getAllMetricType();

                _metricManager.initSelectedMetricType(_selectedMetrics,
                                                      _metricTypeList);
            }
        }
    }

    /**
     * Update the RUEI KPI information
     * @param svcList
     * @throws RUEIWSException
     */
    private void updateRueiKPIs(List<Service> svcList) throws RUEIWSException {
        // rsList maps BA GUID to summed KPI counts, appIdListPerRuei maps RUEI system to the app
        // IDs to ask it about, and baGuidByAppId maps app ID to the BA GUIDs that use it.
        Map<String, KPIGuidSummary> rsList = new HashMap<String, KPIGuidSummary>();
        Map<String, Set<String>> appIdListPerRuei = new HashMap<String, Set<String>>();
        Map<String, List<String>> baGuidByAppId = new HashMap<String, List<String>>();
        List<String> baGuids = getServiceGuidList();
        if (CollectionUtils.isEmpty(baGuids)) {
            return;
        } else {
            // Only BAs whose support info names a RUEI target and at least one app ID take part;
            // the rest keep whatever KPI counts they already had.
            for (Service s : svcList) {
                String baGuid = s.getSvctargetGuid();
                TargetInstance target =
                    APMUtils.getTargetInstance(baGuid);
                EUSSupportInfo eusSupportInfo =
                    APMUtils.getEUSSupportInfoFromBA(target);
                List<String> appIdList = eusSupportInfo.getAppIds();
                String rueiId = eusSupportInfo.getRueiTargetName();
                if (!StringUtils.isEmpty(rueiId) &&
                    !CollectionUtils.isEmpty(appIdList)) {
                    Set<String> rueiAppIds =
                        appIdListPerRuei.get(rueiId);
                    if (rueiAppIds == null) {
                        // A set is used so that an app ID shared by several BAs is sent only once
                        // to its RUEI system.
                        appIdListPerRuei.put(rueiId,
                                             new HashSet<String>(appIdList));
                    } else {
                        rueiAppIds.addAll(appIdList);
                    }
                    //to aggregate metric
                    for (String appId : appIdList) {
                        List<String> baGuidList =
                            baGuidByAppId.get(appId);
                        if (baGuidList == null) {
                            baGuidList = new ArrayList<String>();
                            baGuidByAppId.put(appId, baGuidList);
                        }
                        baGuidList.add(baGuid);
                    }
                }
            }

            for (Map.Entry<String, Set<String>> entry : appIdListPerRuei.entrySet()) {
                // One KPI summary request is made per RUEI system, carrying all of that system's
                // app IDs.
                RueiKpiServiceClient rksc = new RueiKpiServiceClient();
                List<KPIGuidSummary> sList =
                    rksc.GetKPISummaryPerGuid(new ArrayList<String>(entry.getValue()),
                                              entry.getKey());

                if (sList != null) {
                    for (KPIGuidSummary ks : sList) {
                        // The summary's EM GUID is the app ID it was requested for, which is used
                        // to find the BAs that reference it.
                        String appId = ks.getEmGuid();
                        List<String> baGuidList = baGuidByAppId.get(appId);
                        for (String baGuid : baGuidList) {
                            KPIGuidSummary kpiSummary = rsList.get(baGuid);
                            if(kpiSummary == null){
                                kpiSummary = new KPIGuidSummary();
                                rsList.put(baGuid, kpiSummary);
                            }
                            // Counts from all of a BA's apps are added to a fresh summary. For
                            // example, app1 (total 5, failed 1, success 3, unknown 1) plus app2
                            // (total 2, failed 0, success 2, unknown 0) gives total 7, failed 1,
                            // success 5, unknown 1.
                            kpiSummary.setTotalKPIs(kpiSummary.getTotalKPIs() +  ks.getTotalKPIs());
                            
                            kpiSummary.setFailedKPIs(kpiSummary.getFailedKPIs() + ks.getFailedKPIs());
                            kpiSummary.setSuccessKPIs(kpiSummary.getSuccessKPIs() + ks.getSuccessKPIs());
                            kpiSummary.setUnknownKPIs(kpiSummary.getUnknownKPIs() + ks.getUnknownKPIs());
                        }
                    }
                }
            }


            // Iterates the whole list, but only services with a summary (those on this page with
            // RUEI apps) are updated. Only the failed, success and unknown counts are copied to
            // the row.
            for (Service service : _svcList) {
                KPIGuidSummary s = rsList.get(service.getSvctargetGuid());
                if(s != null){
                    service.setRueiKPIsCritical(s.getFailedKPIs());
                    service.setRueiKPIsClear(s.getSuccessKPIs());
                    service.setRueiKPIsUknown(s.getUnknownKPIs());
                }
            }
        }
    }

    /**
     * Update the RUEI metric data
     */
    private void updateRueiMetricData(List<Service> svcList) {
        // baMap lets returned metric data, keyed by BA GUID, be routed back to its Service.
        // rueiRelatedGuids records which BAs received any data, so the rest can be marked N/A
        // afterwards.
        Map<String, Service> baMap = new HashMap<String, Service>();
        List<String> baGuids = new ArrayList<String>();
        Map<String, String> rueiRelatedGuids = new HashMap<String, String>();
        for (Service service : svcList) {
            baMap.put(service.getSvctargetGuid(), service);
            baGuids.add(service.getSvctargetGuid());

        }

        if (CollectionUtils.isEmpty(baGuids)) {
            return;
        } else {
            // Groups the BAs by the RUEI system that serves them, so each system is queried once
            // with all of its BAs.
            Map<String, List<AggregateServiceGuid>> aggregateEUSGuids =
                aggregateRUEIOfServiceGUID(baGuids);

            for (String rueiId : aggregateEUSGuids.keySet()) {
                Map<String, List<String>> aggregateGuids =
                    new HashMap<String, List<String>>();
                List<AggregateServiceGuid> singleBAEUSGuids =
                    aggregateEUSGuids.get(rueiId);
                // The BA will be skip from RUEI metric query if:
                // 1. The RUEI server of BA target does not exist any longer
                // 2. If the RUEI target of BA is not in this.rueiIdList, which means the RUEI target is not UP or do not have recent metric data.
                // eg. rueiId = /gc/host.example:7676
                // but this.rueiIdList = /gc/host.example:20001 if /gc/host.example:20001 is not up and /gc/host.example:20002 is up
                Map<String, String> rueiIdList = getSingleRueiInfo(rueiId);
                // A RUEI system that was not up at the last initRueiIdList yields an empty map,
                // and its BAs are skipped here and end up as N/A below.
                if (rueiIdList.isEmpty()) {
                    continue;
                }

                for (AggregateServiceGuid baEUSGuids : singleBAEUSGuids) {
                    aggregateGuids.put(baEUSGuids.getBaGuid(),
                                       baEUSGuids.getServiceGuids());
                }
                // Metric data is requested for the selected metrics over the last hour, mapping
                // each BA GUID to the service or app GUIDs to aggregate.
                String period = "lastnhours;1";
                List<MetricData> metricDataList =
                    _metricManager.getMetricData(_selectedMetrics,
                                                 aggregateGuids, rueiIdList,
                                                 period, true);
                if (CollectionUtils.isEmpty(metricDataList)) {
                    continue;
                }

                for (MetricData metricData : metricDataList) {
                    String baGuid = metricData.getEmGuid();
                    rueiRelatedGuids.put(baGuid, "true");
                    String metricName = metricData.getName();
                    Float value = metricData.getValue();
                    String unit = "";
                    int metricIndex = -1;
                    // Finds the metric's position in _metricTypeList by canonical name, which
                    // gives both its unit and its column key. For example, a match at index 2 with
                    // unit "ms" is stored under "metric_2". With no match, the index stays -1 and
                    // the unit stays empty.
                    for (int i = 0; i < _metricTypeList.size(); i++) {
                        if (metricName.equals(_metricTypeList.get(i).getCanonicalName())) {
                            unit = _metricTypeList.get(i).getUnit().getValue();
                            if (unit == null)
                                unit = "";
                            metricIndex = i;
                            break;
                        }
                    }
                    Service service = baMap.get(baGuid);
                    if (service != null) {
                        Map<String, Service.SortValue> metricMap =
                            service.getRueiMetrics();
                        Service.SortValue sortValue =
                            service.new SortValue(value, unit);

                        metricMap.put("metric_" + metricIndex, sortValue);
                    }
                }
            }

            // BAs that got no metric data at all receive "N/A" for every metric type index from 0
            // to size-1. A BA that got data for only some metrics is not filled with N/A for the
            // others.
            for (Service service : svcList) {
                if (rueiRelatedGuids.get(service.getSvctargetGuid()) ==
                    null) {
                    Map<String, Service.SortValue> metricMap =
                        service.getRueiMetrics();
                    for (int i = 0; i < _metricTypeList.size(); i++) {
                        metricMap.put("metric_" + i,
                                      service.new SortValue("N/A"));
                    }
                }
            }
        }

    }

    /**
     * Aggregate the Service Runtime GUIDs by RUEI system Id
     * @param serviceGuid
     * @return Map{RUEI system Id, Service Runtime GUID List}
     */
    private Map<String, List<AggregateServiceGuid>> aggregateRUEIOfServiceGUID(List<String> serviceGuid) {
        // Builds {RUEI target name : list of BA entries}. A BA whose support info names a RUEI
        // target and app IDs aggregates over those app IDs. Otherwise the RUEI ID is looked up by
        // BA name, and the BA's own GUID is the only GUID aggregated. BAs with neither are left
        // out of the map.
        Map<String, List<AggregateServiceGuid>> aggregateRUEI =
            new HashMap<String, List<AggregateServiceGuid>>();
        String rueiId = null;
        for (String baGuid : serviceGuid) {
            TargetInstance target =
                APMUtils.getTargetInstance(baGuid);
            EUSSupportInfo eusSupportInfo =
                APMUtils.getEUSSupportInfoFromBA(target);
            List<String> eusIdList = eusSupportInfo.getEusIds();
            List<String> appIdList = eusSupportInfo.getAppIds();
            rueiId = eusSupportInfo.getRueiTargetName();
            if (!StringUtils.isEmpty(rueiId) &&
                !CollectionUtils.isEmpty(appIdList)) {
                List<AggregateServiceGuid> aggregateServiceGuids =
                    aggregateRUEI.get(rueiId);
                if (aggregateServiceGuids == null) {
                    aggregateServiceGuids =
                            new ArrayList<AggregateServiceGuid>();
                    aggregateRUEI.put(rueiId, aggregateServiceGuids);
                }


                AggregateServiceGuid aggregateServiceGuid =
                    new AggregateServiceGuid();
                aggregateServiceGuid.setBaName(target.getName());
                aggregateServiceGuid.setBaGuid(baGuid);
                // EUS support is true only when the EUS ID list equals the app ID list under
                // List.equals, meaning the same elements in the same order.
                aggregateServiceGuid.setSupportEUS(eusIdList.equals(appIdList));
                aggregateServiceGuid.getServiceGuids().addAll(appIdList);

                aggregateServiceGuids.add(aggregateServiceGuid);
            } else {
                // no RUEI info on the BA: fall back to the RUEI id of an old-style BA
                rueiId =
                        RueiUtil.getRueiIdForOldBA(target.getName());
                // When no RUEI ID is found for the BA name either, the BA is dropped from the
                // grouping and gets N/A metrics.
                if (rueiId != null) {
                    AggregateServiceGuid aggregateServiceGuid =
                        new AggregateServiceGuid();
                    aggregateServiceGuid.setBaName(target.getName());
                    aggregateServiceGuid.setBaGuid(baGuid);
                    aggregateServiceGuid.setSupportEUS(false);
                    aggregateServiceGuid.getServiceGuids().add(baGuid);
                    List<AggregateServiceGuid> aggregateServiceGuids =
                        aggregateRUEI.get(rueiId);
                    if (aggregateServiceGuids == null) {
                        aggregateServiceGuids =
                                new ArrayList<AggregateServiceGuid>();
                        aggregateRUEI.put(rueiId, aggregateServiceGuids);
                    }
                    aggregateServiceGuids.add(aggregateServiceGuid);


                }
            }

        }

        return aggregateRUEI;
    }

    /**
     * Check whether the provided rueiId is mapping to any of the this._rueiIdList.
     * The rueiId format: /gc/host.example:7676
     * The this._rueiIdList: {Meteric Source LinkDest:Ruei Target Name}, which the Meteric Source LinkDest format is serverA:18060, the Ruei Target Name format is /gc/host.example:20001
     *
     * @param rueiId
     * @return The matched RUEI system id list
     */
    protected Map<String, String> getSingleRueiInfo(String rueiId) {
        // Keeps each up system whose RUEI target name exactly equals rueiId. For example, rueiId
        // /gc/h:20002 against {B : /gc/h:20002, C : /gc/h:20003} returns {B : /gc/h:20002}.
        Map<String, String> rueiIdList = new HashMap<String, String>();
        for (String rueiHost : _rueiIdList.keySet()) {
            String rueSysName = _rueiIdList.get(rueiHost);
            if (rueSysName != null && rueSysName.equals(rueiId)) {
                rueiIdList.put(rueiHost, rueSysName);
            }
        }
        return rueiIdList;
    }

    public ArrayList<Service> getServicesList() {
        return _svcList;
    }

    /**
     * Only replaces the list reference; the GUID list and the table model are not rebuilt here,
     * which is why initSvcListAll sets all three together.
     */
    public void setServicesList(ArrayList<Service> svcList) {
        _svcList = svcList;
    }

    /**
     * Reload the BA list from the beginning
     */
    public void reset() {
        // Reloads the list and the RUEI status but passes false, so the user's metric selection
        // and type list survive the refresh.
        try {
            initSvcListAll();
            initRueiIdList();
            initRueiMetrics(false);
        } catch (Exception e) {
            s_log.warning("Error while reloading the BA list", e);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                      _bundle.getString("ERROR"),
                                      "Erro loading BA list.", false);

        }
    }

    public BASearchBean getSearchBean() {
        return _searchBean;
    }

    public void setSelectedTableData(Service selectedTableData) {
        this._selectedTableData = selectedTableData;
    }

    public Service getSelectedTableData() {
        return _selectedTableData;
    }

    public String getSelectedTargetName() {
        return _selectedTargetName;
    }

    public String getSelectedTargetType() {
        return _selectedTargetType;
    }

    public void setSelectedTargetName(String name) {
        this._selectedTargetName = name;
    }

    public void setSelectedTargetType(String type) {
        this._selectedTargetType = type;
    }

    /**
     * Each search type becomes a map with its localized label under "typeDisplayName" and its raw
     * type under "targetType"; a null type list gives an empty result.
     */
    public List<Map> getServicesTypesForSearch() {
        List<Map> serviceTypes = new ArrayList<Map>();
        String[] tgts = getSearchBean().getSearchTargetTypeList();
        if (tgts != null) {
            for (int i = 0; i < tgts.length; i++) {
                String s = tgts[i];
                Map m = new HashMap();
                String nlsType =
                    TargetMetricUtil.getLocalizedTargetTypeLabel(s);
                m.put("typeDisplayName", nlsType);
                m.put("targetType", s);
                serviceTypes.add(m);
            }
        }

        return serviceTypes;
    }

    /**
     * Returns a Lifecycle status NVPair for the search criteria.
     * Adds an additional "ALL" SearchCriteria option
     * @return
     * @throws SQLException
     */
    public List<NVPair> getLifeCycleStatusForSrch() throws SQLException {
        // Re-queries the statuses on every call and caches the latest result in
        // _lifeCycleStatusNVP.
        try {
            Connection m_connection =
                EMExecutionContext.getExecutionContext().getConnection();
            _lifeCycleStatusNVP =
                    getLifeCycleStatusForSrch(m_connection, NLSUtil.getClientLocale(),
                                              _bundle);
        } catch (SQLException e) {
            throw e;
        }
        return _lifeCycleStatusNVP;
    }

    /**
     * Returns the same value as stated above. But takes additional arguments for Locale & ResourceBundle.
     * This method does not display any message for any exception. It throws back an exception object to
     * the calling program.
     * @param m_connection
     * @param m_locale
     * @param rb
     * @return
     * @throws SQLException
     */
    public static List<NVPair> getLifeCycleStatusForSrch(Connection m_connection,
                                                         Locale m_locale,
                                                         ResourceBundle rb) throws SQLException {
        /**
             * A List of NVPairs that will hold all the Life Cycle Status options. This
             * will be used to search for certain service targets having a specific life
             * cycle status (Ex:All, Idle, Monitoring etc.)
             */
        List<NVPair> m_lifeCycleStatusNVP = null;
        try {
            m_lifeCycleStatusNVP =
                    TargetUtil.getAllLifeCycleStatuses(m_connection,
                                                       m_locale);
            // add "All" option
            NVPair p = new NVPair(rb.getString("ALL"), "ALL");
            // Inserting at index 0 puts the "ALL" option, labelled from the bundle key "ALL",
            // ahead of the statuses from the database; the returned list must therefore accept
            // insertion.
            m_lifeCycleStatusNVP.add(0, p);
            return m_lifeCycleStatusNVP;
        } catch (SQLException e) {
            throw e;
        }
    }

    /**
     * Same as reset, except that the search criteria are rebuilt first from the search bean before
     * the list is reloaded.
     */
    public void initSearch() {
        try {
            initSearchCriteria();
            initSvcListAll();
            initRueiIdList();
            initRueiMetrics(false);
        } catch (Exception e) {
            s_log.warning("Error while initializing search.", e);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                      _bundle.getString("ERROR"),
                                      "Erro loading BA list.", false);

        }
    }

    /**
     * initSearch catches every exception itself, so failures appear as an error dialog rather than
     * a thrown SQLException; advSearch behaves the same way.
     */
    public void simpleSearch() throws SQLException {
        initSearch();
    }

    public void advSearch() throws SQLException {
        initSearch();
    }

    public RueiBaMetricManager getRueiMetricManager() {
        return _metricManager;
    }

    /**
     * Handles a metric checkbox toggle. Boolean true adds the metric and, if its column is
     * visible, shows any hidden ancestor groups. Any other value removes a selected metric and, if
     * its column is hidden, hides ancestors left with no visible child.
     */
    public void updateRueiMetricData(String source, Object value,
                                     RichColumn sourceColumn,
                                     RichColumn rueiMetricsColumn) {

        if (value.equals(true)) {
            this._selectedMetrics.add(source);
            if (sourceColumn.isVisible()) {
                RichColumn currColumn = (RichColumn)sourceColumn.getParent();
                enableParentColumn(currColumn, rueiMetricsColumn);
            }
        } else if (this._selectedMetrics.contains(source)) {
            this._selectedMetrics.remove(source);
            if (!sourceColumn.isVisible()) {
                RichColumn currColumn = (RichColumn)sourceColumn.getParent();
                disableParentColumn(currColumn, rueiMetricsColumn);
            }
        }

        // Refreshes metric values for the whole service list, not just the current page. When the
        // last metric is deselected, no refresh happens and existing values stay.
        if (this._selectedMetrics.size() != 0) {
            try {
                updateRueiMetricData(getServicesList());
            } catch (Exception e) {
                s_log.severe("Exception happened when initialize business application list",
                             e);

            }
        }
    }

    public void disableParentColumn(RichColumn currColumn,
                                    RichColumn rueiMetricsColumn) {
        // Walks up from a column group, stopping at the parent of the RUEI metrics column, at an
        // already hidden column, or at a column that still has a visible child. For example, group
        // G with child m1 already hidden and m2 just hidden is hidden, and the check then moves up
        // to G's parent.
        while (!currColumn.equals(rueiMetricsColumn.getParent()) &&
               currColumn.isVisible()) {
            boolean allChildDisableFlag = true;
            for (int k = 0; k < currColumn.getChildCount(); k++) {
                RichColumn currChildColumn =
                    (RichColumn)currColumn.getChildren().get(k);
                if (currChildColumn.isVisible() == true) {
                    allChildDisableFlag = false;
                    break;
                }
            }
            if (allChildDisableFlag == false) {
                return;
            }
            currColumn.setVisible(false);
            currColumn = (RichColumn)currColumn.getParent();
        }
    }

    public void enableParentColumn(RichColumn currColumn,
                                   RichColumn rueiMetricsColumn) {
        // Shows each hidden ancestor in turn, stopping at the first visible one or at the parent
        // of the RUEI metrics column.
        while (!currColumn.equals(rueiMetricsColumn.getParent()) &&
               !currColumn.isVisible()) {
            currColumn.setVisible(true);
            currColumn = (RichColumn)currColumn.getParent();
        }
    }

    public List<String> getSelectedMetrics() {
        return _selectedMetrics;
    }

    public List<Metric> getMetricTypeList() {
        // The flag is set in finally, so a failed first load is not retried and the list stays as
        // it was, initially empty.
        if (rueiMetricInited == false) {
            try {
                initRueiMetrics(true);
            } catch (RUEIWSException e) {
                s_log.warning("Error while loading the RUEI metric of BA",
                              e);
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                          _bundle.getString("ERROR"),
                                          _bundle.getString("ERROR_LOADING_BALIST"),
                                          false);
            } finally {
                rueiMetricInited = true;
            }
        }
        return _metricTypeList;
    }

    public boolean isRueiUp() {
        return rueiUp;
    }

    public boolean isRueiDown() {
        return rueiDown;
    }

    public void setServiceGuidList(ArrayList<String> guidList) {
        _svcGuidList = guidList;
    }

    public List<String> getServiceGuidList() {
        return _svcGuidList;
    }

    public int getBaListPageSize() {
        return baListPageSize;
    }

    /**
     * Null until initSvcListAll has completed successfully at least once.
     */
    public CollectionModel getServicesListModel() {
        return servicesListModel;
    }
}
