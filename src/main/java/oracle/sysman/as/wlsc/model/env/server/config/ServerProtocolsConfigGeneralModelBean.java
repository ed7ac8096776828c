package oracle.sysman.as.wlsc.model.env.server.config;

import javax.annotation.PostConstruct;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerProtocolsGeneralBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * ServerProtocolsConfigGeneralModelBean 
 * 1) provides method to populate data for server configuration protocols general page
 * 2) provides method to save changed data for server configuration protocols general page
 *   
 */
public class ServerProtocolsConfigGeneralModelBean  extends BaseTxModelBean {

	private static final Logger                LOG         = Logger
			                                                       .getLogger(
					ServerConfigDeploymentModelBean.class,
					"oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
	public final static String                 BEAN_NAME   = "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerProtocolsConfigGeneralModelBean";
	
	private ServerProtocolsGeneralBean         _serverProtocolsGeneralBean;

	/**
	 * Base Tx Model Bean initialize method
	 */
	@Override
	@PostConstruct
	public void initializeData() {
		try {
		  // Clearing first forces the fetch below to read fresh values rather than keeping a bean
		  // from an earlier request.
		  _serverProtocolsGeneralBean = null;
			super.initializeData();
			fetchServerProtocolsGeneralBean();
		} catch (Exception e) {
				LOG.severe(e.getMessage(), e);
		}
	}

	/**
	 * Get the Server Protocols General Bean
	 * 
	 * @return _serverProtocolsGeneralBean
	 * @throws Exception
	 */
	public ServerProtocolsGeneralBean getServerProtocolsGeneralBean() throws Exception {
		// If the fetch at construction failed, the bean is still null and this retries; a second
		// failure propagates to the caller.
		if (_serverProtocolsGeneralBean == null) {
			fetchServerProtocolsGeneralBean();
		}

		return _serverProtocolsGeneralBean;
	}

	/**
	 * Fetch the server protocols general attributes 
	 */
	private void fetchServerProtocolsGeneralBean() throws Exception {
		BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(
				getMasConn());
		BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(
				getEditMBeanConnection());

		WLSModelContext context = getWLSModelContext();
		// Both connections are wrapped and installed before any MBean lookup, so every read below
		// goes through the bulk wrappers.
		context.setDomainEditMBeanServerConnection(bulkEditConn);
		context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

		JMXHandle handle = (JMXHandle) getJMXHandle();
		if (handle == null) {
        throw new IllegalArgumentException(getLocalizedMessage(
            "oracle.sysman.as.wlsc.model.rsc.WLSCommon",
            "handle.mustbe.specified"));
    }   

    WLSMBeanWrapper serverMBean = JMXMBeanUtils.getMBean(context, handle);
    // Fill the general bean from the server and, for a server, its template

    _serverProtocolsGeneralBean = new ServerProtocolsGeneralBean();
    // Only a Server has a template; for a server template itself this stays null and template
    // properties are looked up with no template.
    WLSMBeanWrapper templateServerMBean = null;
    if (serverMBean.isTypeOf("Server")) {
      templateServerMBean = serverMBean.getAttributeMBean("ServerTemplate");
    }
    JMXMBeanUtils.fetchProperties(context, _serverProtocolsGeneralBean, serverMBean);

    // This runs after the plain fetch so template-derived values are applied on top of the bean's
    // own values.
    JMXMBeanUtils.fetchTemplateProperties(context, _serverProtocolsGeneralBean,
        serverMBean, templateServerMBean);

  }
  
 /**
  * Update the changes made in the server general protocols page.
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
      // Only the server MBean is written, from whatever _serverProtocolsGeneralBean holds; if it
      // was never fetched it is null here.
      JMXMBeanUtils.updateProperties(modelContext, serverMBean,_serverProtocolsGeneralBean);
  }
}
