/*
 * Loads one existing virtual target, identified by the page's JMX handle, for a details page and
 * writes edits back one tab at a time. initializeData fills a VirtualTargetBean through
 * VirtualTargetUtils, attaches its used-by entry and the handle, and records breadcrumb parameters
 * in the HTTP session. update opens a wrapper on the edit connection and writes only the
 * attributes of the tab held in m_selectedTab. If loading fails, the error is logged and m_vtBean
 * stays null, which update later reports as an IllegalStateException.
 */
package oracle.sysman.as.wlsc.model.env.vt;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.servlet.http.HttpSession;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.env.vt.VirtualTargetBean;
import oracle.sysman.as.wlsc.model.cvo.env.vt.VtUsedByBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class VirtualTargetDetailsModel extends BaseTxModelBean {

	private final static Logger LOG = Logger
			.getLogger(VirtualTargetDetailsModel.class);
	public final static String BEAN_NAME="viewScope.as_wlsc_model_env_vt_VirtualTargetDetailsModel";
	private VirtualTargetBean m_vtBean;
	private String m_vtTargetName;
	private String m_vtTargetType;
	/**
	 * Becomes true once setPageReference has passed a help id on; it is never reset.
	 */
	private boolean _hasPageReferenceIdSet = false;

	private String m_selectedTab;

	/**
	 * These three values of m_selectedTab select which group of attributes update writes.
	 */
	public final static String GEN_TAB="VT_G";
	public final static String TGTS_TAB="VT_TGT";
	public final static String NOTES_TAB="VT_NOT";

	WLSMBeanWrapper m_domainMBean;

	@Override
	@PostConstruct
	public void initializeData() {

		try{
			super.initializeData();
			JMXHandle handle = (JMXHandle)getJMXHandle();
			if(handle==null){
				// This lands in the catch below, so it is only logged and the page opens with no
				// bean.
				throw new IllegalArgumentException("no handle");
			}

			VirtualTargetBean vt = new VirtualTargetBean();
			getEditMBeanConnection();
			ObjectName vtObjName=handle.getObjectName();

			VirtualTargetUtils.getVtAttributes(vt, this, vtObjName);

			m_vtTargetType=vt.getTargetType();
			m_vtTargetName=vt.getTargetName();

			HashMap<String, VtUsedByBean> usedByMap = VirtualTargetUtils.getUsedByMap(getDomainMBean(), this);
			// The map is keyed by virtual target name; a target that nothing uses gets null here.
			vt.setUsedBy(usedByMap.get(vt.getName()));

			vt.setHandle(handle);
			// Assigned only after every earlier step has succeeded, so a partly loaded bean is
			// never exposed.
			m_vtBean = vt;

			initBreadcrumbParams();
		}
		catch (Exception e) {
			LOG.warning("Exception occurred during initializeData", e);
		}
	}

	/**
	 * Makes sure the session holds a "breadcrumbParams" map, then replaces its entry for this page
	 * with the page parameters plus label, type and target. With no page context, the stored entry
	 * is an empty map.
	 */
	public void initBreadcrumbParams(){
		HttpSession session = (HttpSession) AdfUtil.externalContext().getSession(true);
		Map<String,Object> paramcrumbParams=(Map<String,Object>) session.getAttribute("breadcrumbParams");
		if(paramcrumbParams == null) {
			paramcrumbParams = new HashMap<String,Object>();
			session.setAttribute("breadcrumbParams", paramcrumbParams);
		}

		Map<String,Object> params=new HashMap<String,Object>();

		ContextObject pageCtx = EMContext.getCurrentEMContext().getPageContext();
		if(pageCtx != null) {
			params.putAll(pageCtx.getParamMap());
			// The header reads m_vtBean's name, so this method must run after m_vtBean is
			// assigned, as initializeData does.
			params.put("breadcrumbLabel",getPageHeader());
			params.put("type",pageCtx.getType());
			params.put("target",pageCtx.getName());
		}
		paramcrumbParams.put("wlsc_mt_edit_vt_breadcrumb_params", params);
	}

	/**
	 * Only changes an entry that initBreadcrumbParams already stored; otherwise it does nothing.
	 */
	public void setBreadcrumbParam(String name, String value){
		HttpSession session = (HttpSession) AdfUtil.externalContext().getSession(true);
		Map<String,Object> paramcrumbParams=(Map<String,Object>) session.getAttribute("breadcrumbParams");
		if(paramcrumbParams!=null){
			Map<String,Object> params=(Map<String,Object>)paramcrumbParams.get("wlsc_mt_edit_vt_breadcrumb_params");
			if(params!=null){
				params.put(name, value);
			}
		}
	}

	public String getPageHeader() {
		return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.vt.VirtualTargetMsg",
				"VIRTUAL_TARGET_DETAILS_HEADER", m_vtBean!=null?m_vtBean.getName():"");
	}
	public String getNotesPageMessage() {
		return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.vt.VirtualTargetMsg",
				"VIRTUAL_TARGET_NOTES_INFO_TEXT");
	}
	public String getTargetsPageMessage() {
		return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.vt.VirtualTargetMsg",
				"VIRTUAL_TARGET_TARGETS_INFO_TEXT");
	}

	public VirtualTargetBean getVirtualTargetBean() {
		return m_vtBean;
	}


	/**
	 * Writes the attributes of the selected tab back to the virtual target MBean.
	 */
	@Override
	protected void update(Object context) throws Exception {
		try {
			if(m_vtBean == null){
				throw new IllegalStateException("The virtual target could not be loaded");
			}

			// With no tab selected, or a tab matching none of the cases, nothing is written.
			if (m_selectedTab!=null) {
				MBeanServerConnection editConn = getEditMBeanConnection();

				WLSMBeanWrapper vt = new WLSMBeanWrapper(editConn, ((JMXHandle)m_vtBean.getHandle()).getObjectName());
				switch (m_selectedTab) {
				case GEN_TAB:
					vt.setAttribute("UriPrefix", m_vtBean.getUriPrefix());
					String[] hosts=m_vtBean.getStringArrayOfHosts();
					vt.setAttribute("HostNames", hosts);
					vt.setAttribute("PartitionChannel", m_vtBean.getPartitionChannel());
					// Unlike doCreate in the create model, null and zero ports are written as they
					// are, so the current values are overwritten.
					vt.setAttribute("ExplicitPort", m_vtBean.getExplicitPort());
					vt.setAttribute("PortOffset", m_vtBean.getPortOffset());
					break;
				case TGTS_TAB:
					// The log file name is written before the targets list.
					VirtualTargetUtils.setLogFileName(vt, m_vtBean.getLogFileName());
					vt.setAttribute("Targets", m_vtBean.getTargetObjNames().toArray(new ObjectName[0]));
					break;
				case NOTES_TAB:
					vt.setAttribute("Notes", m_vtBean.getNotes());
					break;
				}
			}
		} catch (Exception e) {
			LOG.warning("Exception occurs while updating the virtual target", e);
			// Rethrown after logging so the surrounding transaction can fail.
			throw e;
		}
	}

	public void setSelectedTab(String selectedTab) {
		m_selectedTab = selectedTab;
	}

	public String getSelectedTab() {
		return m_selectedTab;
	}

	public Map<String, ObjectName> getStandaloneServers(){
		WLSModelContext context=getWLSModelContext();
		return VirtualTargetUtils.getStandaloneServers(context);
	}

	public Map<String, ObjectName> getClusters(){
		WLSModelContext context=getWLSModelContext();
		return VirtualTargetUtils.getClusters(context);
	}

	public void setVtTargetName(String vtTargetName) {
		m_vtTargetName = vtTargetName;
	}

	public String getVtTargetName() {
		return m_vtTargetName;
	}

	public void setVtTargetType(String vtTargetType) {
		m_vtTargetType = vtTargetType;
	}

	public String getVtTargetType() {
		return m_vtTargetType;
	}

	public boolean isHasPageReferenceIdSet() {
		return _hasPageReferenceIdSet;
	}

	public void setPageReference(String pageReferenceHelpId) {
		// Passes the help id on and records that this was done.
		ConsoleUtils.setPageReferenceHelpId(pageReferenceHelpId);
		_hasPageReferenceIdSet = true;
	}

	public WLSMBeanWrapper getDomainMBean() {
		try {
			if(m_domainMBean==null){
				WLSModelContext modelContext=getWLSModelContext();
				m_domainMBean=JMXMBeanUtils.getDomainMBean(modelContext);
			}
		} catch (Exception e) {
			// On failure the cached value stays null and is returned as null.
			LOG.warning("Exception occurred while getting the domain MBean", e);
		}
		return m_domainMBean;
	}
}
