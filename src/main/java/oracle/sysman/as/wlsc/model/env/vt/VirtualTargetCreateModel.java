/*
 * Backs a page flow that builds a new virtual target and then creates it on the domain through the
 * edit MBean connection. getVirtualTargetBean creates the data bean lazily. When a like name has
 * been set, it first copies the attributes of that existing virtual target and clears the copied
 * name. update with the "create" context calls doCreate, which returns false unless some call has
 * already created or set the data bean. Because initializeData nulls the bean, setLikeVtName must
 * come before the first bean access for the copy to happen.
 */
package oracle.sysman.as.wlsc.model.env.vt;

import java.util.ArrayList;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.env.vt.VirtualTargetBean;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

public class VirtualTargetCreateModel extends BaseTxModelBean {

	private final static Logger LOG = Logger
			.getLogger(VirtualTargetCreateModel.class);
	public final static String BEAN_NAME="pageFlowScope.as_wlsc_model_env_vt_VirtualTargetCreateModel";
	private VirtualTargetBean m_vtDataBean;
	private String m_vtName;
	private String m_existingVtNames;
	private String m_likeVtName;
	/**
	 * Set to true by createLikeInit as well as by the setter; nothing else in this class reads it.
	 */
	private boolean m_createLike=false;
	private ArrayList<ObjectName> m_selectedTargets;
	private Map<String,ObjectName> m_selectedTargetNamesMap;
	/**
	 * Cached by getDomainMBean; stays null while the lookup keeps failing.
	 */
	WLSMBeanWrapper m_domainMBean=null;


	@Override
	@PostConstruct
	public void initializeData() {

		super.initializeData();
		// Clearing the bean makes the next getVirtualTargetBean call build a fresh one, and apply
		// the create-like copy if a like name is set.
		m_vtDataBean=null;
	}

	/**
	 * Looks up the virtual target named m_likeVtName and copies its attributes into vtDataBean.
	 * Any failure is only logged, which leaves the bean with whatever was copied before the error.
	 */
	private void createLikeInit(VirtualTargetBean vtDataBean) {
		try {
			m_createLike=true;
			WLSModelContext modelContext=getWLSModelContext();
			WLSMBeanWrapper domainMBean = JMXMBeanUtils
					.getDomainMBean(modelContext);
			WLSMBeanWrapper vtMBean=domainMBean
					.invokeOperationMBean("lookupVirtualTarget", m_likeVtName);
			VirtualTargetUtils.getVtAttributes(vtDataBean, this, vtMBean.getObjectName());
			// The copied name belongs to the existing target, so it is cleared and the user must
			// enter a new one.
			vtDataBean.setName(null);
		}
		catch (Exception e) {
			LOG.warning("Exception occured during initialization for Create Like virtual target", e);
		}
	}

	/**
	 * Creates the virtual target when the context is "create".
	 */
	@Override
	protected void update(Object context) throws Exception {
		// Any other context leaves the domain untouched; a null context would throw here.
		if ("create".equals(context.toString())) {
			doCreate();
		}
	}

	/**
	 * The bean is already stored by getVirtualTargetBean; this call returns the same instance.
	 */
	public VirtualTargetBean beginCreate(){
		m_vtDataBean=getVirtualTargetBean();
		return m_vtDataBean;
	}

	public VirtualTargetBean getNewVt(){
		return getVirtualTargetBean();
	}


	public boolean doCreate() throws Exception {
		try {
			// Without a data bean nothing is sent to the server and the caller gets false.
			if(m_vtDataBean == null){
				return false;
			}
			MBeanServerConnection editConn = getEditMBeanConnection();
			WLSModelContext context=getWLSModelContext();
			// The edit connection is set on the context before the domain MBean is looked up from
			// that context.
			context.setDomainEditMBeanServerConnection(editConn);

			WLSMBeanWrapper domainMBean = JMXMBeanUtils
					.getDomainMBean(context);
			WLSMBeanWrapper vtMBean = domainMBean
					.invokeOperationMBean("createVirtualTarget",
							m_vtDataBean.getName());

			String[] hosts = m_vtDataBean.getStringArrayOfHosts();
			// HostNames and Targets are always written, even when the bean holds no hosts or
			// targets.
			vtMBean.setAttribute("HostNames", hosts);

			ObjectName[] targetObjNames=(ObjectName[])m_vtDataBean.getTargetObjNames().toArray(new ObjectName[0]);
			vtMBean.setAttribute("Targets", targetObjNames);

			if (m_vtDataBean.getUriPrefix() != null) {
				vtMBean.setAttribute("UriPrefix", m_vtDataBean.getUriPrefix());
			}
			if (!GeneralUtil.isEmpty(m_vtDataBean.getNotes())) {
				vtMBean.setAttribute("Notes", m_vtDataBean.getNotes());
			}

			if (m_vtDataBean.getPartitionChannel() != null) {
				vtMBean.setAttribute("PartitionChannel", m_vtDataBean.getPartitionChannel());
			}
			// A port of zero counts as unset. For example, ExplicitPort 0 is never sent, so the
			// new target keeps the server's default.
			if (m_vtDataBean.getExplicitPort() != null && m_vtDataBean.getExplicitPort()!=0) {
				vtMBean.setAttribute("ExplicitPort", m_vtDataBean.getExplicitPort());
			}
			if (m_vtDataBean.getPortOffset() != null && m_vtDataBean.getPortOffset()!=0) {
				vtMBean.setAttribute("PortOffset", m_vtDataBean.getPortOffset());
			}
			if (m_vtDataBean.getLogFileName()!=null) {
				VirtualTargetUtils.setLogFileName(vtMBean, m_vtDataBean.getLogFileName());
			}
			return true;
		} catch (Exception e) {
			// The exception is logged and rethrown so that the calling transaction sees the
			// failure.
			LOG.warning("Exception occured while creating the virtual target", e);
			throw e;
		}
	}

	public Map<String, ObjectName> getStandaloneServers(){
		WLSModelContext context=getWLSModelContext();
		return VirtualTargetUtils.getStandaloneServers(context);
	}

	public Map<String, ObjectName> getClusters(){
		WLSModelContext context=getWLSModelContext();
		return VirtualTargetUtils.getClusters(context);
	}

	public void setVirtualTargetBean(VirtualTargetBean vtBean) {
		m_vtDataBean=vtBean;
	}

	public VirtualTargetBean getVirtualTargetBean() {
		if(m_vtDataBean==null){
			m_vtDataBean=new VirtualTargetBean();
			if(m_likeVtName!=null){
				createLikeInit(m_vtDataBean);
			}
		}
		return m_vtDataBean;
	}

	/**
	 * Also writes the name into the data bean. If no bean exists yet, this creates one, which can
	 * trigger the create-like copy.
	 */
	public void setVtName(String clusterName) {
		m_vtName=clusterName;
		this.getVirtualTargetBean().setName(clusterName);
	}

	public String getVtName() {
		return m_vtName;
	}

	public void setSelectedTargets(ArrayList<ObjectName> selectedTargets) {
		m_selectedTargets=selectedTargets;
	}

	/**
	 * Never returns null; the first call stores an empty list.
	 */
	public ArrayList<ObjectName> getSelectedTargets() {
		if(m_selectedTargets==null){
			m_selectedTargets=new ArrayList<ObjectName>();
		}
		return m_selectedTargets;
	}



	/**
	 * Returns null while the domain MBean lookup throws, because the exception is dropped.
	 */
	public WLSMBeanWrapper getDomainMBean() {
		try {
			if(m_domainMBean==null){
				WLSModelContext modelContext=getWLSModelContext();
				m_domainMBean=JMXMBeanUtils.getDomainMBean(modelContext);
			}
		} catch (Exception e) {
		}
		return m_domainMBean;
	}

	public void setLikeVtName(String likeVtName) {
		m_likeVtName = likeVtName;
	}

	public String getLikeVtName() {
		return m_likeVtName;
	}

	public void setCreateLike(boolean createLike) {
		m_createLike = createLike;
	}

	public boolean isCreateLike() {
		return m_createLike;
	}


}
