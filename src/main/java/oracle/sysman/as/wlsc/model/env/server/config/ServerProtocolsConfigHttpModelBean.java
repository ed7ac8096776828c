/*
 * Loads and saves the HTTP protocol settings of one server or server template through a single
 * ServerProtocolsHttpBean that both the fetch and the update use. A fetch installs bulk wrappers
 * for the edit and runtime connections on the WLSModelContext and resolves the handle's MBean and
 * its WebServer child. It fills the bean from both MBeans, each followed by template values taken
 * from the matching MBean of the server's template. update writes the same bean to the server
 * MBean and then to its WebServer MBean. getServerProtocolsHttpBean fetches lazily, so the bean is
 * built at most once until initializeData clears it.
 */
package oracle.sysman.as.wlsc.model.env.server.config;

import javax.annotation.PostConstruct;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerProtocolsHttpBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * ServerProtocolsConfigHttpModelBean 
 * 1) provides method to populate data for server configuration protocols HTTP page
 * 2) provides method to save changed data for server configuration protocols HTTP page
 *   
 */
public class ServerProtocolsConfigHttpModelBean  extends BaseTxModelBean {

	private static final Logger                LOG         = Logger
			                                                       .getLogger(
					ServerConfigDeploymentModelBean.class,
					"oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
	public final static String                 BEAN_NAME   = "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerProtocolsConfigHttpModelBean";
	
	/**
	 * Holds both server-level and web-server-level values; update writes it to both MBeans, so it
	 * must be loaded before update runs.
	 */
	private ServerProtocolsHttpBean            _serverProtocolsHttpBean;

	/**
	 * Base Tx Model Bean initialize method
	 */
	@Override
	@PostConstruct
	public void initializeData() {
		try {
		  // Cleared before the fetch so that, if the fetch fails, the field stays null and
		  // getServerProtocolsHttpBean tries again.
		  _serverProtocolsHttpBean = null;
			super.initializeData();
			fetchServerProtocolsHttpBean();
		} catch (Exception e) {
			LOG.severe(e.getMessage(), e);
		}
	}

	/**
	 * Get the Server Protocols HTTP Bean
	 * 
	 * @return _serverProtocolsHttpBean
	 * @throws Exception
	 */
	public ServerProtocolsHttpBean getServerProtocolsHttpBean() throws Exception {
		if (_serverProtocolsHttpBean == null) {
			fetchServerProtocolsHttpBean();
		}
		return _serverProtocolsHttpBean;
	}

	/**
	 * Fetch the server protocols HTTP attributes 
	 */
	private void fetchServerProtocolsHttpBean() throws Exception {
		// These wrappers replace the context's connections, so every MBean read below goes through
		// them.
		BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(
				getMasConn());
		BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(
				getEditMBeanConnection());

		WLSModelContext context = getWLSModelContext();
		context.setDomainEditMBeanServerConnection(bulkEditConn);
		context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

		JMXHandle handle = (JMXHandle) getJMXHandle();
		if (handle == null) {
        throw new IllegalArgumentException(getLocalizedMessage(
            "oracle.sysman.as.wlsc.model.rsc.WLSCommon",
            "handle.mustbe.specified"));
    }

    WLSMBeanWrapper serverMBean = JMXMBeanUtils.getMBean(context, handle);
    WLSMBeanWrapper webServerMBean = serverMBean.getAttributeMBean("WebServer");

    // For a server, also look up its template and the template's web server
    WLSMBeanWrapper templateServerMBean = null;
    WLSMBeanWrapper templateWebServerMBean = null;
    // Only a "Server" MBean has a template to consult; for a server template handle, both template
    // references stay null when they are passed to fetchTemplateProperties.
    if (serverMBean.isTypeOf("Server")) {
      templateServerMBean = serverMBean.getAttributeMBean("ServerTemplate");
      // A server with no template leaves templateWebServerMBean null instead of failing.
      if (templateServerMBean != null)
        templateWebServerMBean = templateServerMBean.getAttributeMBean("WebServer");
    }

    _serverProtocolsHttpBean = new ServerProtocolsHttpBean();

    // Each fetchProperties call is followed by fetchTemplateProperties on the same MBean, pairing
    // the server with its template and the web server with the template's web server.
    JMXMBeanUtils.fetchProperties(context, _serverProtocolsHttpBean, serverMBean);
    JMXMBeanUtils.fetchTemplateProperties(context, _serverProtocolsHttpBean, serverMBean,
        templateServerMBean);
    JMXMBeanUtils.fetchProperties(context, _serverProtocolsHttpBean, webServerMBean);
    JMXMBeanUtils.fetchTemplateProperties(context, _serverProtocolsHttpBean, webServerMBean,
        templateWebServerMBean);
  }
  
  
 /**
  * Update the properties that the user changed in the server protocols HTTP page.
  * 
  * @param context unused
  */
  @Override
  public void update(Object context) throws Exception 
  {
      JMXHandle handle = (JMXHandle) getJMXHandle();
      if(handle == null) 
        throw (new IllegalArgumentException(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "handle.mustbe.specified")));      
      WLSModelContext modelContext = getWLSModelContext();
      WLSMBeanWrapper serverMBean = JMXMBeanUtils.getMBean(modelContext, handle);
      // The WebServer child is looked up again from the newly resolved server MBean rather than
      // kept from the fetch.
      WLSMBeanWrapper webServerMBean = serverMBean.getAttributeMBean("WebServer");
      
      // Both calls receive the whole bean; updateProperties decides which of its properties each
      // MBean takes.
      JMXMBeanUtils.updateProperties(modelContext, serverMBean,
          _serverProtocolsHttpBean);
      JMXMBeanUtils.updateProperties(modelContext, webServerMBean,
          _serverProtocolsHttpBean);
  }
}
