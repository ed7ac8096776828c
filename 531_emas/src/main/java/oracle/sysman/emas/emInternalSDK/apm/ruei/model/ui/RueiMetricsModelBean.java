/*
 * Backs the RUEI metrics page as one view-scoped bean that `getInstance` creates and registers on
 * first use. The base class's `initializeData` runs `validateURLParam` first, which handles a
 * click-in from an alert log id by copying that alert's filters, period and metric into the bean.
 * It then runs `subInitializeModel`, which sets the view time range, reads the query limit and
 * range from the metrics service, configures the shared query component and pre-fills its search
 * fields from the JSON filters. Search events store the chosen filters and set a refresh flag that
 * `isRefreshRegion` consumes once. A time range listener keeps the query-limit warning and the
 * formatted period strings in step with the user's range.
 */
package oracle.sysman.emas.emInternalSDK.apm.ruei.model.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.layout.RichPanelTabbed;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.adf.view.rich.model.QueryModel;
import oracle.sysman.apm.ruei.view.common.RueiException;
import oracle.sysman.apm.ruei.view.common.RueiJsonHelper;
import oracle.sysman.apm.ruei.view.common.RueiUtil;
import oracle.sysman.apm.ruei.view.query.PeriodPicker;
import oracle.sysman.apm.ruei.view.query.RueiFilterDef;
import oracle.sysman.apm.ruei.view.query.RueiQueryImpl;
import oracle.sysman.apm.ruei.view.query.RueiQueryImplUtil;
import oracle.sysman.apm.ruei.view.query.RueiQueryParameter;
import oracle.sysman.apm.ruei.ws.client.RUEIWSException;
import oracle.sysman.apm.ruei.ws.client.metrics.RueiMetricsServiceClient;
import oracle.sysman.apm.ruei.ws.client.sddimlevelconf.RueiSDDimlevelConfigServiceClient;
import oracle.sysman.apm.ruei.ws.client.sesdiag.RueiSesdiagServiceClient;
import oracle.sysman.apm.ruei.ws.types.common.Column;
import oracle.sysman.apm.ruei.ws.types.common.ColumnFilter;
import oracle.sysman.apm.ruei.ws.types.layer.LayerItem;
import oracle.sysman.apm.ruei.ws.types.metrics.QueryConfig;
import oracle.sysman.apm.ruei.ws.types.sesdiag.AlertInfo;
import oracle.sysman.emSDK.model.corrChart.toolbar.CorrChartToolbarModel;
import oracle.sysman.emSDK.model.timeRange.SelectedTimeRangeModel;
import oracle.sysman.emSDK.model.timeRange.TimeRangeEvent;
import oracle.sysman.emSDK.model.timeRange.TimeRangeListener;
import oracle.sysman.emSDK.model.timeSelector.TimeSelectorModel;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.graph.ChartDataSource;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.emInternalSDK.apm.ruei.common.RueiSDKTimeUtil;
import oracle.sysman.emas.emInternalSDK.apm.ruei.model.exception.RueiSDKException;
import oracle.sysman.emas.emInternalSDK.apm.ruei.model.metricpalette.RueiChartDataSource;
import oracle.sysman.emas.emInternalSDK.apm.ruei.model.metricpalette.RueiMetricPaletteTargetModel;

import org.apache.myfaces.trinidad.event.DisclosureEvent;

/**
 * This class works as the data source for the RUEI Metrics page.
 * 
 */
public class RueiMetricsModelBean extends RueiPageModelBean
{
	/**
	 * JSON form of the column filters. It comes from the alert on initial render or from the query
	 * parameters in `searchAction`, and `subInitializeModel` parses it into search fields whenever
	 * it is not null.
	 */
	private String filters;

	/**
	 * Start of the period as text in yyyy-MM-dd'T'HH:mm:ssX form, set by the alert click-in and by
	 * `ViewRangeChangedListener`, and read back by `subInitializeModel`.
	 */
	private String formattedPeriodFrom;

	/**
	 * End of the period in the same text form and with the same writers and reader as the start
	 * field.
	 */
	private String formattedPeriodTo;

	/**
	 * One-shot flag, because `isRefreshRegion` reports true only once and then clears it.
	 */
	private boolean refreshRegion;

	/**
	 * When not null, `handleIncidentManagerClickIn` loads the alert with this id.
	 */
	private String alertLogId;

	private String alertMetric;

	private String selectedEusGuid;

	private List<RueiUtil.EusProperties> eusTargetList;

	/**
	 * Cached, but fetched again from the palette model while it is null or empty.
	 */
	private List<LayerItem> defaultLayerItem;

	private RueiQueryImpl queryImpl;

	/**
	 * True when the selected view range is longer than `queryLimit` hours.
	 */
	private boolean warnQueryLimit;

	/**
	 * Set by `searchAction` when the submitted filters do not all share one usage.
	 */
	private boolean filterWithDifferentUsage;

	/**
	 * Longest view range, in hours, allowed before warning. It starts at 6 and the query_limit
	 * config entry may overwrite it.
	 */
	private int queryLimit;

	/**
	 * Minimum length of the total time range, in days. It starts at 8 and the query_range config
	 * entry may overwrite it.
	 */
	private int queryRange;

	private SelectedTimeRangeModel viewTimeRangeModel;

	/**
	 * Built once, on the first search, from the query component's filter definitions.
	 */
	private List<Column> searchColumns;

	private boolean hasSesdiagPrivilege;

	private boolean webServiceBased;

	private ChartDataSource dataSource;

	private RueiMetricPaletteTargetModel paletteModel;

	private RueiMetricsServiceClient metricsServiceClient;

	private RueiSesdiagServiceClient sesdiagServiceClient;

	private RueiSDDimlevelConfigServiceClient configServiceClient;

	/**
	 * Key under which `getInstance` stores the bean in the view scope map.
	 */
	public static final String BEAN_NAME = "sdk_apm_ruei_model_RueiMetricsModelBean";

	/**
	 * Expression path used to look the bean up again in view scope.
	 */
	public static final String VIEWSCOPE_BEAN_NAME = "viewScope." + BEAN_NAME;

	/**
	 * Config entry names matched against `QueryConfig` names in `updateTimeSelectorModel`.
	 */
	private static final String QUERY_LIMIT = "query_limit";

	private static final String QUERY_RANGE = "query_range";

	/**
	 * Client id of the tabbed panel that `onPageLoad` looks for.
	 */
	private static final String PANEL_TAB_ID = "emT:pt1";

	/**
	 * Id of the one tab that `onPageLoad` collapses.
	 */
	private static final String INSTANCE_TAB_ID = "instances_tab";

	/* the ID of query panel, which must match the ID in the corresponding .jspx file */
	private static final String QUERY_PANEL = "m_q1";
	
	private static final Logger m_log = Logger.getLogger(RueiMetricsModelBean.class);
	

	/**
	 * Gets the model bean instance. Instance is created if it doesn't exist in the bean scope.
	 * For classes which know about the ADF libraries.
	 * 
	 * @return the PageModelBean instance.
	 */
	public static RueiMetricsModelBean getInstance() {
		RueiMetricsModelBean instance = (RueiMetricsModelBean) AdfUtil
				.resolveVariable(RueiMetricsModelBean.VIEWSCOPE_BEAN_NAME);
		// Not found yet, so a new bean is created and put into view scope, and later calls in the
		// same view get this same instance.
		if (instance == null) {
			instance = new RueiMetricsModelBean();

			@SuppressWarnings("unchecked")
			Map<String, Object> scopeMap = AdfFacesContext.getCurrentInstance().getViewScope();
			scopeMap.put(RueiMetricsModelBean.BEAN_NAME, instance);
		}

		return instance;
	}

	@Override
	public void validateURLParam() throws RueiSDKException, RueiException {
		// The base version calls `initializeModel`, so the target ids and RUEI id are ready before
		// the alert lookup uses them.
		super.validateURLParam();
		this.handleIncidentManagerClickIn();
		// Asks the page to redraw the region once after the parameters are read.
		this.setRefreshRegion(true);
	}

	@Override
	protected void subInitializeModel() throws RueiSDKException, RueiException {
		this.setHasSesdiagPrivilege(RueiUtil.checkSesdiagPrivilege());
		this.webServiceBased = RueiUtil.isWebServiceBased(this.getTargetIDs());

		// These defaults stay in force if the config service fails or has no matching entries.
		this.queryLimit = 6; // set the default value
		this.queryRange = 8; // set the default value
		this.warnQueryLimit = false;

		// Must run after `validateURLParam`, because the click-in may have just set the formatted
		// period strings it reads.
		this.updateTimeSelectorModel(this.getFormattedPeriodFrom(), this.getFormattedPeriodTo());

		this.getQueryImpl().setTargetType(this.getTargetType());
		this.getQueryImpl().setTargetName(this.getTargetName());
		this.getQueryImpl().setRueiId(this.getRueiID());
		this.getQueryImpl().setEmGuids(this.getTargetIDs());
		this.getQueryImpl().setRueiVersion(this.getRueiVersion());
		this.getQueryImpl().setInstance(true);
		// The wrapper reads the view range live, so the query sees later range changes unless
		// explicit dates are set on it.
		this.getQueryImpl().setPeriodPicker(new TimeSelectorModelWrapper());
		this.getQueryImpl().setQueryPanel(this.getQueryPanel());

		/* initialize query panel */
		RueiQueryImplUtil.initQueryComponent(this.getConfigServiceClient(), this.getQueryImpl());

		// On a click-in from an alert log, these filters pre-fill the query panel's search fields.
		if (this.filters != null) // filters for query are passed in from alert log
		{
			List<ColumnFilter> columnFilters = RueiJsonHelper.parseColumnFilters(this.filters);
			this.getQueryImpl().populateSearchFields(columnFilters);
		}
	}

	private void handleIncidentManagerClickIn() {
		// first check if we're clicking in from incident manager, get URL string query id parameter
		// load corrChartToolbarModels and selected target in case of string query.
		if (this.alertLogId != null) {
			// Looks the alert up against the first target id. If no alert is returned, nothing on
			// the bean changes.
			AlertInfo alertInfo = this.getAlertInfo(this.alertLogId, this.getRueiID(), (String) this.getTargetIDs().get(0));
			if (alertInfo == null) {
				return;
			}
			AdfFacesContext context = AdfFacesContext.getCurrentInstance();
			// Alert filters replace the current ones only on the first render, so filters chosen
			// on postbacks are kept.
			if (context.isInitialRender()) {
				String jsonFilters = RueiQueryImplUtil.convertToJsonFilters(alertInfo.getColumnFilters());
				this.setFilters(jsonFilters);
			}

			// Converts the alert's XML calendar values to `Date` before formatting them in the
			// same pattern the period getters use.
			Date periodFrom = alertInfo.getPeriodFrom().toGregorianCalendar().getTime();
			Date periodTo = alertInfo.getPeriodTo().toGregorianCalendar().getTime();
			this.setFormattedPeriodFrom(RueiSDKTimeUtil.getFormattedPeriodAsString("yyyy-MM-dd'T'HH:mm:ssX", periodFrom));
			this.setFormattedPeriodTo(RueiSDKTimeUtil.getFormattedPeriodAsString("yyyy-MM-dd'T'HH:mm:ssX", periodTo));

			this.setAlertMetric(alertInfo.getAlertName().getName());
			if (this.alertMetric != null) {
				// Selecting the default chart set and then calling `hasChanges` is needed for the
				// toolbar to show the alert's metrics.
				CorrChartToolbarModel.getInstance().selectDefaultChartSet();
				CorrChartToolbarModel.getInstance().hasChanges(); // this is needed to
																	// populate correct
																	// metrics
			}
		}
	}

	/**
	 * Fetches the alert info from the sesdiag service.
	 * 
	 * @param alertLogId
	 * @param rueiId
	 * @param emGuid
	 * @return the alert info, or null if the service call fails
	 */
	private AlertInfo getAlertInfo(final String alertLogId, final String rueiId, final String emGuid) {
		AlertInfo alertInfo;
		try {
			alertInfo = this.getSesdiagServiceClient().getAlertInfo(alertLogId, rueiId, emGuid);
		}
		catch (RUEIWSException e) // we just eat exceptions
		{
			// The failure is dropped and null is returned, which makes the caller skip the
			// click-in handling.
			alertInfo = null;
		}

		return alertInfo;
	}

	public SelectedTimeRangeModel getViewTimeRangeModel() {
		// Taken from the time selector on first access, with stay-current turned off.
		if (this.viewTimeRangeModel == null) {
			this.viewTimeRangeModel = this.getTimeSelectorModel().getViewTimeRange();
			this.viewTimeRangeModel.setStayCurrent(false);
		}
		return this.viewTimeRangeModel;
	}

	/**
	 * The action to handle search button clicked.
	 * 
	 * @param event
	 *            the event
	 */
	public void processQuery(QueryEvent event) {
		this.searchAction();
	}

	public void tabDisclosureListener(DisclosureEvent disclosureEvent) {
		// Runs a search only when a tab is opened, not when it is closed.
		if (disclosureEvent.isExpanded()) {
			this.searchAction();
		}
	}

	/**
	 * Stores the current query's JSON filters, flags mixed filter usage, builds the search column
	 * list once, and marks the region for one refresh.
	 */
	public void searchAction() {
		RueiQueryParameter parameter = this.getQueryImpl().getQueryParameter();
		this.setFilters(parameter.getJsonFilters());
		this.setFilterWithDifferentUsage(false);

		// handle filter usage
		// 1. check if all fields have same usage
		String defaultUsage = "";
		List<RueiQueryParameter.Filter> filters = parameter.getFilters();
		for (RueiQueryParameter.Filter filter : filters) {
			String usage = filter.getUsage();
			if (defaultUsage.isEmpty()) {
				defaultUsage = usage;
				continue;
			}
			if (!defaultUsage.equals(usage)) {
				this.setFilterWithDifferentUsage(true);
				break;
			}
		}

		// set available search columns
		if (this.searchColumns == null) {
			List<Column> columns = new ArrayList<Column>();
			for (RueiFilterDef filterDef : this.getQueryImpl().getRueiFilterDefs()) {
				Column column = new Column();
				column.setName(filterDef.getName());
				column.setDisplayName(filterDef.getLabel());
				columns.add(column);
			}
			this.setSearchColumns(columns);
		}
		this.setRefreshRegion(true);
	}

	/**
	 * This function handles the eus target change events.
	 * 
	 * @param valueChangeEvent
	 *            the object for the value change event
	 */
	public void listValueChangeListener(ValueChangeEvent valueChangeEvent) {
		// The new value is taken as the guid of the selected EUS target.
		String guid = (String) valueChangeEvent.getNewValue();
		this.setSelectedEusGuid(guid);
	}

	public void setEusTargetList(List<RueiUtil.EusProperties> eusTargetList) {
		this.eusTargetList = eusTargetList;
	}

	public List<RueiUtil.EusProperties> getEusTargetList() {
		// Loaded from `RueiUtil` on first use for the current target ids.
		if (this.eusTargetList == null) {
			this.eusTargetList = RueiUtil.getEusTargetPropByGuids(this.getTargetIDs());
		}
		return this.eusTargetList;
	}

	/**
	 * Sets the view range, then reads the limits from the service, and only after that registers
	 * the listener and applies the limits. The listener and the warning check therefore use any
	 * configured value instead of the default.
	 */
	private void updateTimeSelectorModel(String periodFrom, String periodTo) throws RueiSDKException {
		TimeSelectorModel timeSelector = this.getTimeSelectorModel();

		// 3,600,000 ms is one hour.
		timeSelector.setUpdateInterval(3600000L); // 1 hr

		SelectedTimeRangeModel viewTimeRange = this.getViewTimeRangeModel();

		// Both strings must be present. Otherwise the range covers the last two hours, since
		// 7,200,000 ms is 2 hours.
		if ((periodFrom != null) && (periodTo != null)) {
			viewTimeRange.setStart(RueiSDKTimeUtil.stringToDate(periodFrom));
			viewTimeRange.setEnd(RueiSDKTimeUtil.stringToDate(periodTo));
		}
		else {
			// default to the last two hours
			viewTimeRange.setStart(new Date(new Date().getTime() - 7200000L));
			viewTimeRange.setEnd(new Date());
		}

		try {
			List<QueryConfig> queryConfigList = new ArrayList<QueryConfig>();
			queryConfigList.addAll(this.getMetricsServiceClient().getQueryConfigList(this.getRueiID()));

			for (QueryConfig queryConfig : queryConfigList) {
				if (queryConfig.getName().equals(RueiMetricsModelBean.QUERY_LIMIT)) {
					// A non-numeric value throws `NumberFormatException`, which is caught below.
					// Any value parsed before that entry stays, and the remaining entries are
					// skipped.
					this.queryLimit = Integer.valueOf(queryConfig.getValue());
				}
				else if (queryConfig.getName().equals(RueiMetricsModelBean.QUERY_RANGE)) {
					this.queryRange = Integer.valueOf(queryConfig.getValue());
				}
			}
		}
		catch (RUEIWSException e) {
			m_log.warning("[sdkapm-ruei-metrics] Error while calling getQueryConfigList function from RUEI side",e);
		}
		catch (NumberFormatException e) {
			m_log.warning("[sdkapm-ruei-metrics] Error while getting queryConfig value in updateTimeSelectorModel",e);
		}

		// Every call registers one more listener on the view range, holding the limit as it is at
		// that moment.
		viewTimeRange.addTimeRangeListener(new ViewRangeChangedListener(this.queryLimit, this));
		long selectedTimeRangeLength = viewTimeRange.getLength();

		// query limit is in hours
		if (selectedTimeRangeLength > (this.queryLimit * 3600000)) {
			this.warnQueryLimit = true;
		}
		// query range (in days) is the minimum length of total time
		TimeSelectorModel.TotalTimeRangeModel totalTimeRangeModel = timeSelector.getTotalTimeRange();
		// With 8 days, the minimum total length is 8 × 86,400,000 = 691,200,000 ms.
		long minLength = this.queryRange * 86400000L;
		totalTimeRangeModel.setIncludeTargetTimeRange(false);
		totalTimeRangeModel.setMinimumLength(minLength);
	}

	public String getPeriodFrom() {
		Date periodFrom = this.getViewTimeRangeModel().getStart();

		// Falls back to `RueiSDKTimeUtil`'s default start when the view range has none.
		return (periodFrom == null) ? RueiSDKTimeUtil.getTimeControlPeriodFrom()
				: RueiSDKTimeUtil.getFormattedPeriodAsString("yyyy-MM-dd'T'HH:mm:ssX", periodFrom);
	}

	public String getPeriodTo() {
		Date periodTo = this.getViewTimeRangeModel().getEnd();

		// Falls back to `RueiSDKTimeUtil`'s default end when the view range has none.
		return (periodTo == null) ? RueiSDKTimeUtil.getTimeControlPeriodTo()
				: RueiSDKTimeUtil.getFormattedPeriodAsString("yyyy-MM-dd'T'HH:mm:ssX", periodTo);
	}

	public void setFilters(String filters) {
		this.filters = filters;
	}

	public String getFilters() {
		return this.filters;
	}

	public void setFormattedPeriodFrom(String formattedPeriodFrom) {
		this.formattedPeriodFrom = formattedPeriodFrom;
	}

	public String getFormattedPeriodFrom() {
		return this.formattedPeriodFrom;
	}

	public void setFormattedPeriodTo(String formattedPeriodTo) {
		this.formattedPeriodTo = formattedPeriodTo;
	}

	public String getFormattedPeriodTo() {
		return this.formattedPeriodTo;
	}

	public void setRefreshRegion(boolean refreshRegion) {
		this.refreshRegion = refreshRegion;
	}

	public boolean isRefreshRegion() {
		// Reading the flag clears it, so a second read in the same cycle returns false.
		if (this.refreshRegion) {
			this.refreshRegion = false;
			return true;
		}
		return false;
	}

	public String getAlertMetric() {
		return this.alertMetric;
	}

	public void setAlertMetric(String alertMetric) {
		this.alertMetric = alertMetric;
	}

	public void setAlertLogId(String alertLogId) {
		this.alertLogId = alertLogId;
	}

	public String getAlertLogId() {
		return this.alertLogId;
	}

	public void setWarnQueryLimit(boolean warning) {
		this.warnQueryLimit = warning;
	}

	public boolean isWarnQueryLimit() {
		return this.warnQueryLimit;
	}

	public boolean isFilterWithDifferentUsage() {
		return this.filterWithDifferentUsage;
	}

	public void setFilterWithDifferentUsage(boolean filterWithDifferentUsage) {
		this.filterWithDifferentUsage = filterWithDifferentUsage;
	}

	public boolean isMultipleGuids() {
		return this.getTargetIDs().size() > 1;
	}

	public String getSelectedEusGuid() {
		// Defaults to the first target id, or to "" when there are none, and caches the result
		// until it is set again.
		if (this.selectedEusGuid == null) {
			this.selectedEusGuid = "";
			if (this.getTargetIDs().size() > 0) {
				this.selectedEusGuid = (String) this.getTargetIDs().get(0);
			}
		}
		return this.selectedEusGuid;
	}

	public List<String> getSelectedEusGuids() {
		return Collections.singletonList(this.getSelectedEusGuid());
	}

	public void setSelectedEusGuid(String selectedEusGuid) {
		this.selectedEusGuid = selectedEusGuid;
	}

	public String getQueryWarningDetail() {
		// The detail message is filled with the current query limit in hours.
		return RueiUtil.getBundleMessage("SESMETRICS_QUERY_LIMIT_DETAIL", new Object[] { this.queryLimit });
	}

	public QueryModel getQueryModel() {
		return this.getQueryImpl().getQueryModel();
	}

	public QueryDescriptor getQueryDescriptor() {
		return this.getQueryImpl().getQueryDesc();
	}

	private RueiQueryImpl getQueryImpl() {
		// Shared through `RueiQueryImpl.getInstance`, not created per bean.
		if (this.queryImpl == null) {
			this.queryImpl = RueiQueryImpl.getInstance();
		}
		return this.queryImpl;
	}

	private RueiMetricPaletteTargetModel getPaletteModel() {
		if (this.paletteModel == null) {
			this.paletteModel = RueiMetricPaletteTargetModel.getInstance();
		}
		return this.paletteModel;
	}

	public List<LayerItem> getDefaultLayerItem() {
		if ((this.defaultLayerItem == null) || this.defaultLayerItem.isEmpty()) {
			RueiMetricPaletteTargetModel model = this.getPaletteModel();
			this.defaultLayerItem = model.getDefaultLayerItem();
		}
		return this.defaultLayerItem;
	}

	public RueiSDDimlevelConfigServiceClient getConfigServiceClient() {
		// Each service client is created on first use and reused for the rest of the bean's life.
		if (this.configServiceClient == null) {
			this.configServiceClient = new RueiSDDimlevelConfigServiceClient();
		}
		return this.configServiceClient;
	}

	public RueiMetricsServiceClient getMetricsServiceClient() {
		if (this.metricsServiceClient == null) {
			this.metricsServiceClient = new RueiMetricsServiceClient();
		}
		return this.metricsServiceClient;
	}

	public RueiSesdiagServiceClient getSesdiagServiceClient() {
		if (this.sesdiagServiceClient == null) {
			this.sesdiagServiceClient = new RueiSesdiagServiceClient();
		}
		return this.sesdiagServiceClient;
	}

	public ChartDataSource getDataSource() {
		if (this.dataSource == null) {
			this.dataSource = new RueiChartDataSource();
		}
		return this.dataSource;
	}

	/**
	 * This function works to handle the event during page loading. It will find the panel
	 * tab obj in the DOM if it's present. It will collapse the specified tabs, in this
	 * case it's the instance tab.
	 * 
	 * @param phaseEvent ADF phase event which tells us which stage we are in
	 */
	@SuppressWarnings("unchecked")
	public void onPageLoad(PhaseEvent phaseEvent) {

		// Acts only in the render-response phase of a first, non-postback request and only when
		// the panel exists. Later requests keep whatever tabs the user opened.
		RichPanelTabbed panelTab = (RichPanelTabbed) AdfUtil.findComponent(PANEL_TAB_ID);
		if (phaseEvent.getPhaseId().equals(PhaseId.RENDER_RESPONSE)
				&& !AdfFacesContext.getCurrentInstance().isPostback() && (panelTab != null)) {
			List<UIComponent> childUIComponent = (List<UIComponent>) panelTab.getChildren(); // get a
			// list
			// of
			// all
			// tab
			// children
			// which
			// are
			// in
			// fact
			// items
			if ((childUIComponent != null) && (childUIComponent.size() > 0)) {
				// The instance tab is closed and every other child tab is opened.
				for (int i = 0; i < childUIComponent.size(); i++) {
					UIComponent childTab = childUIComponent.get(i);
					// if we're on the specified tab, make sure it is collapsed
					if (childTab.getId().equals(INSTANCE_TAB_ID) && (childTab instanceof RichShowDetailItem)) {
						((RichShowDetailItem) childUIComponent.get(i)).setDisclosed(false); // it wont
						// matter
						// if we
						// re-disclose
						// the
						// other
						// tabs
						// as
						// the
						// purpose
						// of
						// this
						// is
						// to
						// collapse
						// one
						// of
						// the
						// tabs,
						// not
						// expand
						// the
						// other
						// tabs
					}
					else {
						((RichShowDetailItem) childUIComponent.get(i)).setDisclosed(true);
					}
				}
			}
		}
	}

	public boolean isWebServiceBased() {
		return this.webServiceBased;
	}

	public void setHasSesdiagPrivilege(boolean hasSesdiagPrivilege) {
		this.hasSesdiagPrivilege = hasSesdiagPrivilege;
	}

	public boolean isHasSesdiagPrivilege() {
		return this.hasSesdiagPrivilege;
	}

	public void setSearchColumns(List<Column> searchColumns) {
		this.searchColumns = searchColumns;
	}

	public List<Column> getSearchColumns() {
		return this.searchColumns;
	}

	private TimeSelectorModel getTimeSelectorModel() {
		// Read from `TimeSelectorModel.getInstance` on each call instead of being cached.
		return TimeSelectorModel.getInstance();
	}

	public String getQueryPanel() {
		return QUERY_PANEL;
	}

	/**
	 * Gives the query component its period. Dates set on the wrapper win; otherwise it reads the
	 * bean's view range, falling back to one day ago (86,400,000 ms) for the start and to now for
	 * the end.
	 */
	private class TimeSelectorModelWrapper implements PeriodPicker {
		private Date periodFrom;

		private Date periodTo;

		public void setPeriodFrom(Date periodFrom) {
			this.periodFrom = periodFrom;
		}

		public Date getPeriodFrom() {
			if (this.periodFrom != null) {
				return this.periodFrom;
			}

			Date periodFrom = RueiMetricsModelBean.this.getViewTimeRangeModel().getStart();
			// default to one day ago
			return (periodFrom == null) ? new Date(new Date().getTime() - 86400000L)
					: periodFrom;
		}

		public void setPeriodTo(Date periodTo) {
			this.periodTo = periodTo;
		}

		public Date getPeriodTo() {
			if (this.periodTo != null) {
				return this.periodTo;
			}

			Date periodTo = RueiMetricsModelBean.this.getViewTimeRangeModel().getEnd();
			return (periodTo == null) ? new Date() : periodTo;
		}
	}// CLASS TimeSelectorModelWrapper
	
	/**
	 * Runs on each view range change. It turns the query-limit warning on or off and stores the
	 * new period as formatted strings, so a later `subInitializeModel` restores the same range.
	 */
	private static class ViewRangeChangedListener implements TimeRangeListener {
		/**
		 * The query limit, in hours, passed to this listener's constructor.
		 */
		private int queryTimeLimit;

		private RueiMetricsModelBean rueiMetricModelBean;

		public ViewRangeChangedListener(int time, RueiMetricsModelBean rueiMetricModelBean) {
			queryTimeLimit = time;
			this.rueiMetricModelBean = rueiMetricModelBean;
		}

		public void timeRangeChanged(TimeRangeEvent event) {
			Date start = event.getStart();
			Date end = event.getEnd();
			// Span in milliseconds. With a 6-hour limit, a 7-hour range gives 25,200,000 >
			// 21,600,000, so the warning is set.
			long span = end.getTime() - start.getTime();
			// query time limit is in hours
			if (span > (queryTimeLimit * 3600000)) {
				// The flag is set on the bean resolved from view scope, while the period strings
				// below go to the bean held by this listener.
				RueiMetricsModelBean.getInstance().setWarnQueryLimit(true);
			}
			else {
				RueiMetricsModelBean.getInstance().setWarnQueryLimit(false);
			}
			this.rueiMetricModelBean.setFormattedPeriodFrom(RueiSDKTimeUtil.getFormattedPeriodAsString(
					"yyyy-MM-dd'T'HH:mm:ssX", start));
			this.rueiMetricModelBean.setFormattedPeriodTo(RueiSDKTimeUtil.getFormattedPeriodAsString(
					"yyyy-MM-dd'T'HH:mm:ssX", end));
		}
	}
	/* CLASS VIEW RANGE CHANGED LISTENER */
}
