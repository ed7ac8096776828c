/*
 * Loads and saves a server's overload-protection settings. The fetch installs bulk edit and
 * runtime connections on the model context and reads the server's OverloadProtection child MBean
 * into a ServerConfigOverloadBean. When a ServerFailureTrigger child exists, it reads that into
 * the same bean and records its presence as the enabled flag. update writes the bean back to
 * OverloadProtection, then creates, updates or destroys the trigger to match the flag. Unlike
 * initializeData, update lets errors reach its caller.
 */
package oracle.sysman.as.wlsc.model.env.server.config;

import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerConfigOverloadBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Logger;

public class ServerConfigOverloadModelBean extends BaseTxModelBean
{
	private final static Logger LOG = Logger.getLogger(ServerConfigOverloadModelBean.class, "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");

	public final static String	BEAN_NAME	= "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerConfigOverloadModelBean";

	/**
	 * Null until a fetch succeeds; each fetch replaces it, and update writes it as it stands.
	 */
	private ServerConfigOverloadBean	_serverConfigOverloadBean;

	@Override
	public void initializeData()
	{
		// A failure in the base setup or the fetch is logged as a warning and swallowed, leaving
		// the getter to retry while the field is still null.
		try
		{
			super.initializeData();
			fetchServerConfigOverloadBean();
		}
		catch(Exception e)
		{
			LOG.warning(e.getMessage(), e);
		}
	}


	public ServerConfigOverloadBean getServerConfigOverloadBean()
	throws Exception
	{
		if (_serverConfigOverloadBean == null)
		{
			fetchServerConfigOverloadBean();
		}

		return _serverConfigOverloadBean;
	}


	public void fetchServerConfigOverloadBean()
	throws Exception
	{
		BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(this.getMasConn());
		BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(this.getEditMBeanConnection());

		WLSModelContext context = this.getWLSModelContext();
	    context.setDomainEditMBeanServerConnection(bulkEditConn);
		context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

	    JMXHandle handle          = (JMXHandle)this.getJMXHandle();


		if (handle == null)
		{
	    	throw new IllegalArgumentException(
		    		getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                                          "handle.mustbe.specified"));
		}

	    WLSMBeanWrapper serverMBean = JMXMBeanUtils.getMBean(context,handle);
		WLSMBeanWrapper overloadProtectionMBean = serverMBean.getAttributeMBean("OverloadProtection");

		// Asks the bulk edit connection to prefetch OverloadProtection for every MBean matching
		// the server pattern.
		String[] attrServer = {"OverloadProtection"};
		bulkEditConn.prefetch(new ObjectName("com.bea:Type=Server,*"), attrServer);

		_serverConfigOverloadBean = new ServerConfigOverloadBean();

		// Both fetchProperties calls fill the same bean, so the trigger's values are copied in
		// after the protection values.
		JMXMBeanUtils.fetchProperties(context,_serverConfigOverloadBean, overloadProtectionMBean);
		WLSMBeanWrapper serverFailureTriggerMBean = overloadProtectionMBean.getAttributeMBean("ServerFailureTrigger");

		if(serverFailureTriggerMBean != null)
		{
			_serverConfigOverloadBean.setServerFailureTriggerEnabled(true);
			JMXMBeanUtils.fetchProperties(context,_serverConfigOverloadBean, serverFailureTriggerMBean);
		}
		else
			_serverConfigOverloadBean.setServerFailureTriggerEnabled(false);
	}


	@Override
	public void update(Object context)
	throws Exception
	{
	    JMXHandle handle = (JMXHandle)this.getJMXHandle();

	    if (handle == null)
		{
	      throw new IllegalArgumentException(
	         getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
	                                             "handle.mustbe.specified"));
		}
		WLSModelContext modelContext = this.getWLSModelContext();
		WLSMBeanWrapper serverMBean = JMXMBeanUtils.getMBean(modelContext,handle);

		WLSMBeanWrapper overloadProtectionMBean = serverMBean.getAttributeMBean("OverloadProtection");

		JMXMBeanUtils.updateProperties(modelContext,overloadProtectionMBean,_serverConfigOverloadBean);

		WLSMBeanWrapper serverFailureTriggerMBean = overloadProtectionMBean.getAttributeMBean("ServerFailureTrigger");

		// An enabled trigger is created when it is missing; a disabled one is destroyed.
		if (_serverConfigOverloadBean.isServerFailureTriggerEnabled())
		{
			// Creating the trigger when it is missing lets the enabled branch always set both
			// stuck-thread attributes on a non-null MBean.
			if (serverFailureTriggerMBean == null)
				serverFailureTriggerMBean = overloadProtectionMBean.invokeOperationMBean("createServerFailureTrigger");

			serverFailureTriggerMBean.setAttribute("MaxStuckThreadTime",_serverConfigOverloadBean.getMaxStuckThreadTime());
			serverFailureTriggerMBean.setAttribute("StuckThreadCount",_serverConfigOverloadBean.getStuckThreadCount());
		}
		else if (serverFailureTriggerMBean != null)
			overloadProtectionMBean.invokeOperation("destroyServerFailureTrigger");

	}
}
