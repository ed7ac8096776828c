package oracle.sysman.as.wlsc.model.env.server.config;

import javax.annotation.PostConstruct;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * A server configuration page whose bean is filled from the server (or server template) MBean and
 * one of its child MBeans, as ServerProtocolsConfigHttpModelBean fills the HTTP page from the
 * server and its WebServer child: server values first, then the server template's, then the
 * child's and the template child's. Saving writes the bean to the server and to the child.
 */
abstract class ServerChildConfigModelBean<T extends ConsoleValueObject> extends BaseTxModelBean {

	private static final Logger LOG = Logger.getLogger(ServerChildConfigModelBean.class,
			"oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");

	/** The attribute of the server MBean that names the child MBean, such as "SSL". */
	private final String _childAttribute;

	private T _bean;

	protected ServerChildConfigModelBean(String childAttribute) {
		_childAttribute = childAttribute;
	}

	/** A new, empty page bean. */
	protected abstract T newBean();

	@Override
	@PostConstruct
	public void initializeData() {
		try {
			_bean = null;
			super.initializeData();
			fetchBean();
		} catch (Exception e) {
			LOG.severe(e.getMessage(), e);
		}
	}

	/** The page bean, fetched on first use. */
	protected T getBean() throws Exception {
		if (_bean == null) {
			fetchBean();
		}
		return _bean;
	}

	private WLSMBeanWrapper getServerMBean(WLSModelContext context) throws Exception {
		JMXHandle handle = (JMXHandle) getJMXHandle();
		if (handle == null) {
			throw new IllegalArgumentException(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
					"handle.mustbe.specified"));
		}
		return JMXMBeanUtils.getMBean(context, handle);
	}

	private void fetchBean() throws Exception {
		WLSModelContext context = getWLSModelContext();
		context.setDomainEditMBeanServerConnection(new BulkMBeanServerConnection(getEditMBeanConnection()));
		context.setDomainRuntimeMBeanServerConnection(new BulkMBeanServerConnection(getMasConn()));

		WLSMBeanWrapper serverMBean = getServerMBean(context);
		WLSMBeanWrapper childMBean = serverMBean.getAttributeMBean(_childAttribute);
		WLSMBeanWrapper templateServerMBean = null;
		WLSMBeanWrapper templateChildMBean = null;
		if (serverMBean.isTypeOf("Server")) {
			templateServerMBean = serverMBean.getAttributeMBean("ServerTemplate");
			if (templateServerMBean != null)
				templateChildMBean = templateServerMBean.getAttributeMBean(_childAttribute);
		}

		T bean = newBean();
		JMXMBeanUtils.fetchProperties(context, bean, serverMBean);
		JMXMBeanUtils.fetchTemplateProperties(context, bean, serverMBean, templateServerMBean);
		JMXMBeanUtils.fetchProperties(context, bean, childMBean);
		JMXMBeanUtils.fetchTemplateProperties(context, bean, childMBean, templateChildMBean);
		_bean = bean;
	}

	/** Writes the properties that the user changed to the server MBean and to its child. */
	@Override
	public void update(Object context) throws Exception {
		WLSModelContext modelContext = getWLSModelContext();
		WLSMBeanWrapper serverMBean = getServerMBean(modelContext);
		JMXMBeanUtils.updateProperties(modelContext, serverMBean, _bean);
		JMXMBeanUtils.updateProperties(modelContext, serverMBean.getAttributeMBean(_childAttribute), _bean);
	}
}
