/*
 * Backs a page that shows and edits one WebLogic resource group: initializeData reads the group's
 * configuration MBean over the edit connection into a ResourceGroupBean, notes its parent MBean
 * and current template, and publishes breadcrumb parameters into the HTTP session. The page then
 * changes the pending template via setSelectedTemplateMBean, asks getNewTemplateConfirmMsg whether
 * to warn, and update writes the notes and template reference back through the same edit
 * connection. Menu region contexts are created lazily on first request and then reused.
 */
package oracle.sysman.as.wlsc.model.env.rg;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.servlet.http.HttpSession;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.as.wlsc.model.cvo.env.rg.ResourceGroupBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.as.wlsc.model.utils.mt.WLSMTUtils;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.sdk.model.wls.mt.ScopeUtil;

/**
 * Transactional model bean; its state is filled once per view by the post-construct
 * initializeData.
 */
public class ResGroupDetailsModelBean extends BaseTxModelBean {

	private final static Logger LOG = Logger.getLogger(ResGroupDetailsModelBean.class);

	public final static String BEAN_NAME = "viewScope.as_wlsc_model_env_rg_ResGroupDetailsModelBean";

	/**
	 * Stays null if initialization failed, so most accessors check it before use.
	 */
	private ResourceGroupBean _rgBean;

	// cache
	private Object _rgtSelects;

	/**
	 * Pending template choice, seeded with the current template; it reaches _rgBean only through
	 * doNewTemplateConfirmed or update.
	 */
	private ObjectName _selectedTemplateMBean;

	/**
	 * Parent of the resource group MBean, used to scope the list of templates offered; for a
	 * partition-level group it is also stored as the partition MBean.
	 */
	private ObjectName _parentMBean;

	private WLSRegionContext _regionInfoBean;

	@Override
	@PostConstruct
	public void initializeData() {
		// Every failure is logged and swallowed, so a failed load leaves _rgBean null rather than
		// failing bean creation.
		try {
			super.initializeData();

			JMXHandle handle = (JMXHandle) getJMXHandle();
			if (handle == null) {
				throw new IllegalArgumentException("no handle");
			}

			MBeanServerConnection conn = getEditMBeanConnection();
			WLSMBeanWrapper templateMBean = new WLSMBeanWrapper(conn, handle.getObjectName());

			// initialize the ResourceGroupBean
			ResourceGroupBean rgBean = new ResourceGroupBean();
			rgBean.setName(templateMBean.getName());
			rgBean.setDescription(templateMBean.getAttributeString("Notes"));

			// Scope comes from the ObjectName alone, and the partition flag is always the negation
			// of the domain flag.
			rgBean.setDomainLevelResourceGroup(!ScopeUtil.isPartitionResource(handle.getObjectName()));
			rgBean.setPartitionLevelResourceGroup(!rgBean.isDomainLevelResourceGroup());

			_parentMBean = JMXMBeanUtils.getParentMBean(conn, handle.getObjectName());
			if (rgBean.isPartitionLevelResourceGroup()) {
				rgBean.setPartitionMBean(_parentMBean);
				// The partition name is read from the "Partition" key of the group's ObjectName.
				rgBean.setPartition(templateMBean.getObjectName().getKeyProperty("Partition"));
			}

			// A null result means no template is referenced, so template name and MBean are both
			// stored as null.
			WLSMBeanWrapper rgt = templateMBean.getAttributeMBean("ResourceGroupTemplate");
			rgBean.setTemplateMBean(rgt != null ? rgt.getObjectName() : null);
			rgBean.setTemplate(rgt != null ? rgt.getName() : null);

			rgBean.setHandle(handle);

			// initialize the selected template mbean
			_selectedTemplateMBean = rgt != null ? rgt.getObjectName() : null;

			_rgBean = rgBean;

			// Runs after _rgBean is set because the breadcrumb label uses getPageHeader, which
			// reads the group name.
			initBreadcrumbParams();

			// Clears the cached selects so getRgtSelects rebuilds them from the newly loaded
			// parent and template.
			_rgtSelects = null;

		}
		catch (Exception e) {
			LOG.warning("Exception occurs during initializeData", e);
		}
	}

	public void initBreadcrumbParams() {
		// retrieve breadcrumb's parameter from current page
		HttpSession session = (HttpSession) AdfUtil.externalContext().getSession(true);

		@SuppressWarnings("unchecked")
		Map<String, Object> paramcrubmParams = (Map<String, Object>) session.getAttribute("breadcrumbParams");
		// The session-wide map is created on first use and shared by pages under their own keys.
		if (null == paramcrubmParams) {
			paramcrubmParams = new HashMap<String, Object>();
			session.setAttribute("breadcrumbParams", paramcrubmParams);
		}

		Map<String, Object> params = new HashMap<String, Object>();

		// get parameter from current ContextObject, if null, not init again.
		ContextObject pageCtx = EMContext.getCurrentEMContext().getPageContext();
		// Without a page context an empty map is still stored, replacing any earlier entry for
		// this page.
		if (null != pageCtx) {
			params.putAll(pageCtx.getParamMap());

			// retrieve breadcrumb's parameter from model bean
			params.put("breadcrumbLabel", getPageHeader());

			// set breacrumb's type
			params.put("type", pageCtx.getType());

			// set anchor's target
			params.put("target", pageCtx.getName());
		}

		paramcrubmParams.put("wlsc_mt_edit_rg_breadcrumb_params", params);

	}

	/**
	 * Silently does nothing unless initBreadcrumbParams has already stored this page's map.
	 */
	public void setBreadcrumbParam(String key, String value) {
		HttpSession session = (HttpSession) AdfUtil.externalContext().getSession(true);

		@SuppressWarnings("unchecked")
		Map<String, Object> paramcrubmParams = (Map<String, Object>) session.getAttribute("breadcrumbParams");
		if (null != paramcrubmParams) {
			@SuppressWarnings("unchecked")
			Map<String, Object> params = (Map<String, Object>) paramcrubmParams.get("wlsc_mt_edit_rg_breadcrumb_params");
			if (null != params) {
				params.put(key, value);
			}
		}
	}

	@Override
	public Object getRgtSelects() {
		// Computed at most once per load; while _rgBean is null it stays null and is retried on
		// the next call.
		if (_rgtSelects == null && _rgBean != null) {
			// populate the template menu selects
			_rgtSelects = WLSMTUtils.getAvailableResGroupTemplateSelects(getEditMBeanConnection(), _parentMBean,
					_rgBean.getTemplateMBean());
		}

		return _rgtSelects;
	}

	public String getPageHeader() {
		return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.rt.ResourceGroupMsg", "rg.details.header",
				_rgBean != null ? _rgBean.getName() : "");
	}

	public String getNotesPageMessage() {
		return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.rt.ResourceGroupMsg", "rg.notes.intro");
	}

	public String getTargetsPageMessage() {
		return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.rt.ResourceGroupMsg", "rg.targets.intro");
	}

	public ResourceGroupBean getResGroupBean() {
		return _rgBean;
	}

	/**
	 * Applies the pending template choice to the bean without writing anything to the server.
	 */
	public void doNewTemplateConfirmed() {
		if (getResGroupBean() != null) {
			getResGroupBean().setTemplateMBean(_selectedTemplateMBean);
		}
	}

	@Override
	protected void update(Object context) throws Exception {
		try {
			if (_rgBean == null) {
				return; // should not happen
			}

			// update template mbean
			_rgBean.setTemplateMBean(_selectedTemplateMBean);

			// now commit modification to the source

			MBeanServerConnection editConn = getEditMBeanConnection();
			// Writes go to the group's own MBean on the edit connection, notes first and then the
			// template reference, which may be null to release it.
			WLSMBeanWrapper rtMBean = new WLSMBeanWrapper(editConn, ((JMXHandle) _rgBean.getHandle()).getObjectName());

			// commit "Notes" attribute
			rtMBean.setAttribute("Notes", _rgBean.getDescription());

			// commit the template mbean reference
			rtMBean.setAttribute("ResourceGroupTemplate", _rgBean.getTemplateMBean());

		}
		catch (Exception e) {
			LOG.warning("Exception occurs while updating the resource group template", e);

			// Rethrown after logging so the base transaction handling sees the failure.
			throw e;
		}
	}

	@Override
	public WLSRegionContext getRegionContext() {
		// Created on first call and reused for the life of the view.
		if (_regionInfoBean == null) {
			_regionInfoBean = new WLSRegionContext();
			_regionInfoBean.setMenuContext("RG");
		}
		return _regionInfoBean;
	}

	public void setSelectedTemplateMBean(ObjectName selectedTemplateMBean) {
		_selectedTemplateMBean = selectedTemplateMBean;
	}

	public ObjectName getSelectedTemplateMBean() {
		return _selectedTemplateMBean;
	}

	/**
	 * Only a switch between two different templates yields a message; e.g. current Name=A and
	 * selected Name=B gives the case-2 warning built from A and B, while assigning a first
	 * template, releasing one, or no change all return null.
	 */
	public String getNewTemplateConfirmMsg() {
		ObjectName currentTemplate = getResGroupBean() == null ? null : getResGroupBean().getTemplateMBean();
		ObjectName newTemplate = _selectedTemplateMBean;
		if (newTemplate != null && currentTemplate == null) {
			// case 1. assigned the first one - no confirmation
			return null;
		}
		else if (newTemplate != null && currentTemplate != null && !newTemplate.equals(currentTemplate)) {
			// case 2. reassigned a different template - show the warning msg
			return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.rt.ResourceGroupMsg",
					"rg.rt.change.confirm.msg.case2", currentTemplate.getKeyProperty("Name"),
					newTemplate.getKeyProperty("Name"));
		}
		else if (newTemplate == null && currentTemplate != null) {
			// case 3. releasing the current template - no confirmation
			return null;
		}
		else {
			// case 4. no changes at all - no confirmation
			return null;

		}
	}

	// DataSource Monitoring
	private WLSRegionContext _dsControlRegionContext = null;
	private WLSRegionContext _dsMonitoringRegionContext = null;

	/**
	 * Lazily built contexts for the data source control and monitoring regions, each with its own
	 * menu context.
	 */
	public WLSRegionContext getDsControlRegionContext() {
		if (_dsControlRegionContext == null) {
			_dsControlRegionContext = new WLSRegionContext();
			_dsControlRegionContext.setMenuContext("DS-CONTROL");
		}
		return _dsControlRegionContext;
	}

	public WLSRegionContext getDsMonitoringRegionContext() {
		if (_dsMonitoringRegionContext == null) {
			_dsMonitoringRegionContext = new WLSRegionContext();
			_dsMonitoringRegionContext.setMenuContext("DOMAIN-DS-MONITOR");
		}
		return _dsMonitoringRegionContext;
	}
}
