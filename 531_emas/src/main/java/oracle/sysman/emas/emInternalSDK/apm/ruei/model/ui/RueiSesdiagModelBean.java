/*
 * Backs the session diagnostics page of the real-user monitoring view, which can be opened by an
 * ECID, a session ID or a target. validateURLParam checks the URL arguments; for an ECID click-in
 * it builds an ECID filter and picks the RUEI system to use. subInitializeModel decides whether
 * the period comes from explicit URL values or from the page time control, then configures the
 * shared query component and fills in any filters. The useViewDataControl flag is read by the
 * period getters, by the inner period picker and by the click-in period text, so switching it
 * changes all of them at once. refreshRegion is a one-shot flag that is set by each action and
 * cleared when it is read.
 */
package oracle.sysman.emas.emInternalSDK.apm.ruei.model.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.faces.event.ActionEvent;
import javax.xml.datatype.XMLGregorianCalendar;

import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.adf.view.rich.model.QueryModel;
import oracle.sysman.apm.ruei.model.view.TimePeriodInitialize;
import oracle.sysman.apm.ruei.view.common.RueiException;
import oracle.sysman.apm.ruei.view.common.RueiJsonHelper;
import oracle.sysman.apm.ruei.view.common.RueiUtil;
import oracle.sysman.apm.ruei.view.query.PeriodPicker;
import oracle.sysman.apm.ruei.view.query.RueiFilterDef;
import oracle.sysman.apm.ruei.view.query.RueiQueryImpl;
import oracle.sysman.apm.ruei.view.query.RueiQueryImplUtil;
import oracle.sysman.apm.ruei.view.query.RueiQueryParameter;
import oracle.sysman.apm.ruei.ws.client.RUEIWSException;
import oracle.sysman.apm.ruei.ws.client.sddimlevelconf.RueiSDDimlevelConfigServiceClient;
import oracle.sysman.apm.ruei.ws.client.sesdiag.RueiSesdiagServiceClient;
import oracle.sysman.apm.ruei.ws.types.common.Column;
import oracle.sysman.apm.ruei.ws.types.common.ColumnFilter;
import oracle.sysman.apm.ruei.ws.types.sesdiag.SessionInfo;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.emInternalSDK.apm.ruei.common.RueiSDKMsgUtil;
import oracle.sysman.emas.emInternalSDK.apm.ruei.common.RueiSDKTimeUtil;
import oracle.sysman.emas.emInternalSDK.apm.ruei.model.exception.RueiSDKException;

/**
 * Page model whose period source, filters and refresh state are kept in fields that the page reads
 * through bean getters.
 */
public class RueiSesdiagModelBean extends RueiPageModelBean {
	
	private String ecid;
	private String sessionID;
	private String filters;
	
	private String periodFrom;
	private String periodTo;
	private boolean ecidMode;
	
	private boolean useViewDataControl;
	
	private RueiQueryImpl queryImpl;
	private static final String queryPanel = "s_q1";
	private boolean hasPrivilege;
	
	private boolean refreshRegion;
	
	private RueiSDDimlevelConfigServiceClient configServiceClient;
	private RueiSesdiagServiceClient sesdiagServiceClient;
	
	private static final Logger m_log = Logger.getLogger(RueiSesdiagModelBean.class);

	public RueiSesdiagModelBean() {
		// Sets up the page time control in view scope with the last-two-hours default, which the
		// period getters read in view data control mode.
		TimePeriodInitialize.initTimePeriod("last2hours", "viewScope");
	}
	
	@Override
	protected void validateURLParam()
			throws RueiSDKException, RueiException {
		
		super.validateURLParam();
		
		// Handle RID click in
		if (isRIDClickIn()) {
			handleRIDClickIn();
		}
		
		// at least one type of argument is required
		if (getEcid() == null && getSessionID() == null) {
			if(getTargetType() == null && getTargetName() == null) {
				throw new RueiSDKException(RueiSDKMsgUtil.getBundleMessage("ERROR_ILLEGAL_INPUT_PARAMETERS"));
			}
		}
		
		setRefreshRegion(true);
	}

	@Override
	protected void subInitializeModel() throws RueiSDKException, RueiException {
		
		TimeSelectorModelWrapper timeWrapper = new TimeSelectorModelWrapper();
		
		// An explicit period is used only when both ends are supplied; if either is missing, both
		// ends come from the page time control.
		if (periodFrom != null && periodTo != null) {
			timeWrapper.setPeriodFrom(RueiSDKTimeUtil.stringToDate(periodFrom));
			timeWrapper.setPeriodTo(RueiSDKTimeUtil.stringToDate(periodTo));
			setUseViewDataControl(false);
		} else {
			setUseViewDataControl(true);
		}
		
		getQueryImpl().setTargetType(getTargetType());
		getQueryImpl().setTargetName(getTargetName());
		getQueryImpl().setRueiId(getRueiID());
		getQueryImpl().setEmGuids(getNonWSEusTargetIDs());
		
		getQueryImpl().setPeriodPicker(timeWrapper);
		getQueryImpl().setQueryPanel(getQueryPanel());
		// The query component is initialised after the target, RUEI id, GUIDs, period picker and
		// panel are set, and URL filters are applied to its search fields afterwards.
		RueiQueryImplUtil.initQueryComponent(getConfigServiceClient(), getQueryImpl());
		
		if (filters != null) {
			List<ColumnFilter> columnFilters = RueiJsonHelper.parseColumnFilters(getFilters());
			getQueryImpl().populateSearchFields(columnFilters);
		}
		
		setHasPrivilege(RueiUtil.checkSesdiagPrivilege());
	}
	
	/**
	 * Keeps the GUIDs of end-user targets in list order and skips each whose match type is "ws".
	 */
	private List<String> getNonWSEusTargetIDs() {
		List<String> nonWSEusTargetIDs = new ArrayList<String>();
		List<RueiUtil.EusProperties> eusTargetList = RueiUtil.getEusTargetPropByGuids(this.getTargetIDs());

		for (RueiUtil.EusProperties eus : eusTargetList) {
			if (eus.getMatchType().equals("ws")) {
				continue;
			}

			nonWSEusTargetIDs.add(eus.getGuid());
		}
		
		return nonWSEusTargetIDs;
	}
	
	// escapes a value for use inside a JSON string literal
	private static String escapeJson(String value) {
		if (value == null)
			return null;
		// Backslashes are doubled before quotes are escaped; the other order would double the
		// backslash added for each quote. For example a"b becomes a\"b.
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}
	
	public void handleRIDClickIn() throws RueiSDKException, RueiException {
		// For an ECID of a"b, the filter is [{"name":"ECID","value":"a\"b"}].
		filters = "[{\"name\":\"ECID\",\"value\":\"" + escapeJson(ecid) + "\"}]";
		TargetManager tm = TargetManager.getInstance();
		// The period is read through the getters, so whether it comes from the URL or the time
		// control depends on the current useViewDataControl value.
		XMLGregorianCalendar periodFrom = RueiSDKTimeUtil
				.stringToCalendar(getPeriodFrom());
		XMLGregorianCalendar periodTo = RueiSDKTimeUtil
				.stringToCalendar(getPeriodTo());
		List<ColumnFilter> columnFilters = RueiJsonHelper
				.parseColumnFilters(filters);

		// RUEI system targets are tried in the order returned. The first one with a non-empty
		// session list becomes the RUEI id. A failure ends the search with only a warning, and the
		// RUEI id is then left unchanged.
		try {
			Collection<TargetInstance> targets = tm.getTargetsByType("oracle_ruei_sys");
			for (TargetInstance target : targets) {
				String rueiID = target.getName();
				List<SessionInfo> sessions = getSesdiagServiceClient()
						.getSessionsByDimLevels(periodFrom, periodTo,
								columnFilters, rueiID, getTargetIDs());
				if (sessions != null && !sessions.isEmpty()) {// first RUEI system
																// with matching sessions
					setRueiID(rueiID);
					break;
				}
			}
		} catch (TargetException e) {
			m_log.warning("[sdkapm-ruei-sesdiag] Error while calling getTargetsByType in handleRIDClickIn function", e);
		} catch (RUEIWSException e) {
			m_log.warning("[sdkapm-ruei-sesdiag] Error while calling getSessionsByDimLevels in handleRIDClickIn function", e);
		}

		// ECID mode is set whether or not a matching RUEI system was found.
		setEcidMode(true);
	}
	
	public QueryModel getQueryModel() {
		return getQueryImpl().getQueryModel();
	}
	
	public QueryDescriptor getQueryDescriptor() {
		return getQueryImpl().getQueryDesc();
	}

	public String getClickInPeriodString() {
		try {
			if (isUseViewDataControl())
				return null;// no need to show period description string for view data control mode

			// Both ends are formatted in the client locale and joined with " - " before being
			// placed in the bundle message.
			String period = NLSUtil.getFormattedDate(
					NLSUtil.getClientLocale(),
					RueiSDKTimeUtil.stringToDate(getPeriodFrom()),
					3)
					+ " - "
					+ NLSUtil.getFormattedDate(
							NLSUtil.getClientLocale(),
							RueiSDKTimeUtil.stringToDate(getPeriodTo()),
							3);
			String message = RueiUtil.getBundleMessage(
					"SESDIAG_SEARCH_CLICK_IN_PERIOD", new Object[] { period });
			return message;
		} catch (RueiSDKException e) {
			m_log.warning("[sdkapm-ruei-sesdiag] Error while parsing period in getClickInPeriodString", e);
			return null;
		}
	}
	
	public void processQuery(QueryEvent event){
		RueiQueryParameter parameter = getQueryImpl().getQueryParameter();
		// The query is not run here; the filters are stored as JSON and the region is marked for a
		// one-time refresh.
		setFilters(parameter.getJsonFilters());
		setRefreshRegion(true);
	}
	
	public void closeInlineMessageListener(ActionEvent actionEvent) {
		//close breadcrumb message
		setUseViewDataControl(true);
		setRefreshRegion(true);
	}
	
	private boolean isRIDClickIn() {
		return this.ecid != null;
	}
	
	public boolean isSessionIDClickable() {
		return this.getSessionID() != null;
	}
	
	public void setPeriodFrom(String periodFrom) {
		this.periodFrom = periodFrom;
	}
	
	public String getPeriodFrom() {
		// In view data control mode the URL value is ignored, even if one was set.
		return isUseViewDataControl() ? RueiSDKTimeUtil.getTimeControlPeriodFrom(): periodFrom;
	}
	
	public void setPeriodTo(String periodTo) {
		this.periodTo = periodTo;
	}
	
	public String getPeriodTo() {
		return isUseViewDataControl() ? RueiSDKTimeUtil.getTimeControlPeriodTo(): periodTo;
	}
	
	/**
	 * Created on first use, so every query call in this bean goes through the same instance.
	 */
	private RueiQueryImpl getQueryImpl() {
		if (queryImpl == null)
			queryImpl = RueiQueryImpl.getInstance();
		return queryImpl;
	}
	
	public void setHasPrivilege(boolean hasPrivilege) {
		this.hasPrivilege = hasPrivilege;
	}
	
	public boolean isHasPrivilege() {
		return hasPrivilege;
	}
	
	public void setUseViewDataControl(boolean useViewDataControl) {
		this.useViewDataControl = useViewDataControl;
	}
	
	public boolean isUseViewDataControl(){
		return useViewDataControl;
	}
	
	public RueiSDDimlevelConfigServiceClient getConfigServiceClient() {
		if (configServiceClient == null)
			configServiceClient = new RueiSDDimlevelConfigServiceClient();
		return configServiceClient;
	}

	public void setRefreshRegion(boolean refreshRegion) {
		this.refreshRegion = refreshRegion;
	}

	/**
	 * One-shot read: after setRefreshRegion(true), the first call returns true and clears the
	 * flag, so a second call returns false until the flag is set again.
	 */
	public boolean isRefreshRegion() {
		if (refreshRegion == true) {
			refreshRegion = false;// it'll only be set to true one time, then auto set it to false
			return true;
		}
		return false;
	}
	
	public void setEcid(String ecid) {
		this.ecid = ecid;
	}
	public String getEcid() {
		return ecid;
	}
	
	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}
	public String getSessionID() {
		return sessionID;
	}
	
	public void setFilters(String filters) {
		this.filters = filters;
	}
	
	public String getFilters() {
		return filters;
	}
	
	public void setSesdiagServiceClient(
			RueiSesdiagServiceClient sesdiagServiceClient) {
		this.sesdiagServiceClient = sesdiagServiceClient;
	}

	public RueiSesdiagServiceClient getSesdiagServiceClient() {
		if (sesdiagServiceClient == null)
			sesdiagServiceClient = new RueiSesdiagServiceClient();
		return sesdiagServiceClient;
	}
	
	public void setEcidMode(boolean ecidMode) {
		this.ecidMode = ecidMode;
	}
	
	public boolean isEcidMode() {
		return ecidMode;
	}
	
	/**
	 * Builds one column per filter definition of the query component, in the same order, with the
	 * definition label used as the display name.
	 */
	public List<Column> getSearchColumns() {
		List<Column> searchColumns = new ArrayList<Column>();
		for (RueiFilterDef filterDef : getQueryImpl().getRueiFilterDefs()) {
			Column column = new Column();
			column.setName(filterDef.getName());
			column.setDisplayName(filterDef.getLabel());
			searchColumns.add(column);
		}
		return searchColumns;
	}
	
	public String getQueryPanel() {
		return queryPanel;
	}
	
	/**
	 * Period picker handed to the query component. In view data control mode each getter re-reads
	 * the time control and stores the result. If parsing fails, it logs and returns the previously
	 * stored date.
	 */
	private class TimeSelectorModelWrapper implements PeriodPicker {
		private Date periodFrom;
		private Date periodTo;
		
		public void setPeriodFrom(Date periodFrom) {
			this.periodFrom = periodFrom;
		}
		
		public Date getPeriodFrom() {
			if (isUseViewDataControl()) {
				try {
					periodFrom = RueiSDKTimeUtil
							.stringToDate(RueiSDKTimeUtil
									.getTimeControlPeriodFrom());
				} catch (RueiSDKException e) {
					m_log.warning("type conversion Error while parsing String periodFrom to Date type ", e);
				}
			}
			return periodFrom;
		}
		
		public void setPeriodTo(Date periodTo) {
			this.periodTo = periodTo;
		}
		
		public Date getPeriodTo() {
			if (isUseViewDataControl()) {
				try {
					periodTo = RueiSDKTimeUtil.stringToDate(RueiSDKTimeUtil
							.getTimeControlPeriodTo());
				} catch (RueiSDKException e) {
					m_log.warning("type conversion Error while parsing String periodTo to Date type ", e);
				}
			}
			return periodTo;
		}
	}
}
