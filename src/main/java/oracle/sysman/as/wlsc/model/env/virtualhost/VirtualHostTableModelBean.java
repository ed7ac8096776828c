/*
 * Builds the rows of a table of the domain's virtual hosts and the links to the WebLogic console
 * page for them. getCollection builds the list on first use through
 * _initializeVirtualHostTableData and keeps it in _result; initializeData clears it so the next
 * call rebuilds. The build wraps the runtime and edit connections in BulkMBeanServerConnection and
 * stores them in the context before _prefetch runs. It then reads every VirtualHostMBean and its
 * WebServerLogMBean, copying only the visible columns into one VirtualHostTableBean per host.
 */
package oracle.sysman.as.wlsc.model.env.virtualhost;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.env.virtualhost.VirtualHostTableBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConsoleBeanComparator;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.StringUtils;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.VirtualHostMBean;
import weblogic.management.configuration.WebServerLogMBean;

public class VirtualHostTableModelBean extends BaseTableModelBean{
	private static final Logger LOG = Logger.getLogger(VirtualHostTableModelBean.class,"oracle.sysman.as.wlsc.model.rsc.env.virtualhost.EnvVirtualHostMsg");
	public static final String VIEW_KEY_TABLE_MODEL = "view_key_VirtualHostTableModelBean_table_model";
	public static final String BEAN_NAME ="viewScope.oracle_sysman_as_wlsc_model_env_virtualhost_VirtualHostTableModelBean";

	
	private String m_wlsConsoleURL;
	/**
	 * Cached table rows; null means not built yet or the last build failed, and getCollection uses
	 * that null as its signal to rebuild.
	 */
	private List<ConsoleValueObject> _result=null;
	
	@Override
	@PostConstruct
	public void initializeData() {
		// Runs after construction and on reinitialization; failures from the superclass are only
		// logged, and _result is then left unchanged.
		try
		{
			super.initializeData();
			_result = null;
		}
		catch(Exception e)
		{
			if(LOG.isLoggable(Level.SEVERE))
			{
				LOG.severe(e.getMessage(), e);
			}
		}
	}
	/**
	 * Must run after the edit connection in the context is a BulkMBeanServerConnection; with a
	 * plain connection both prefetch calls are skipped. The ObjectName patterns match every
	 * VirtualHost and every WebServerLog MBean in the domain.
	 */
	private void _prefetch() throws Exception{
		String[] attrs = {"Name","VirtualHostNames","NetworkAccessPoint",
				"FrontendHost","FrontendHTTPPort","FrontendHTTPSPort","KeepAliveEnabled","KeepAliveSecs","HttpsKeepAliveSecs",
				"PostTimeoutSecs","MaxPostTimeSecs","MaxPostSize","SendServerHeaderEnabled","DefaultWebAppContextRoot",
				"ChunkedTransferDisabled","UseHighestCompatibleHTTPVersion","UseHeaderEncoding","AuthCookieEnabled","WapEnabled"};
		// Narrows the attribute list to the visible columns, so hidden columns are not prefetched.
		// The names here must match the column keys checked in the build loop.
		attrs = getVisibleAttributesArray(attrs);
		MBeanServerConnection conn = getWLSModelContext().getDomainEditMBeanServerConnection();
		if(conn instanceof BulkMBeanServerConnection){
			((BulkMBeanServerConnection)conn).prefetch(new javax.management.ObjectName("com.bea:Type=VirtualHost,*"), attrs);
		}
		
		
		//Web server log prefetch
		String[] wsLogAttrs = {"LoggingEnabled", "LogFileName"};
		wsLogAttrs = getVisibleAttributesArray(wsLogAttrs);
		if(conn instanceof BulkMBeanServerConnection){
			((BulkMBeanServerConnection)conn).prefetch(new javax.management.ObjectName("com.bea:Type=WebServerLog,*"), wsLogAttrs);
		}
	}
	public void _initializeVirtualHostTableData() throws Exception {
		try {
			WLSModelContext context = getWLSModelContext();
				// Both wrappers go into the context before _prefetch, because _prefetch takes the
				// edit connection from the context and prefetches only when it is a
				// BulkMBeanServerConnection.
				BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
				BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());
				context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
				context.setDomainEditMBeanServerConnection(bulkEditConn);
				_prefetch();
			

			DomainMBean domainMBean = MBeanUtils.getDomainMBean(context);

			VirtualHostMBean[] virtualHostMBeans = domainMBean.getVirtualHosts();
			// Capacity equals the host count; rows are added in the order getVirtualHosts returns
			// them, and the order changes only through the sort at the end.
			_result = new ArrayList<ConsoleValueObject>(virtualHostMBeans.length);
			for (int i = 0; i < virtualHostMBeans.length; i++) {
				VirtualHostMBean virtualHostMBean = virtualHostMBeans[i];
				
				//Web server log
				WebServerLogMBean webServerLogMBean = virtualHostMBean.getWebServerLog();

				VirtualHostTableBean tableBean = new VirtualHostTableBean();
				tableBean.setHandle(new JMXHandle(virtualHostMBean));

				// Each setter is guarded by its column key, so a hidden column leaves that bean
				// field at its default value.
				if (isVisibleColumn("VirtualHostNames")) {
					// The host-name array is joined into one string by
					// StringUtils.getStringArrayCommaString.
					tableBean.setVirtualHostNames((StringUtils.getStringArrayCommaString(virtualHostMBean.getVirtualHostNames())));
				}
				
				if (isVisibleColumn("Name")) {
					tableBean.setName(virtualHostMBean.getName());
				}
				if (isVisibleColumn("NetworkAccessPoint")) {
					tableBean.setNetworkAccessPoint(virtualHostMBean.getNetworkAccessPoint());
				}
				if (isVisibleColumn("FrontendHost")) {
					tableBean.setFrontendHost(virtualHostMBean.getFrontendHost());
				}
				if (isVisibleColumn("FrontendHTTPPort")) {
					tableBean.setFrontendHTTPPort(virtualHostMBean.getFrontendHTTPPort());
				}
				if (isVisibleColumn("FrontendHTTPSPort")) {
					tableBean.setFrontendHTTPSPort(virtualHostMBean.getFrontendHTTPSPort());
				}
				if (isVisibleColumn("KeepAliveEnabled")) {
					tableBean.setKeepAliveEnabled(virtualHostMBean.isKeepAliveEnabled());
				}
				if (isVisibleColumn("KeepAliveSecs")) {
					tableBean.setKeepAliveSecs(virtualHostMBean.getKeepAliveSecs());
				}
				if (isVisibleColumn("HttpsKeepAliveSecs")) {
					tableBean.setHttpsKeepAliveSecs(virtualHostMBean.getHttpsKeepAliveSecs());
				}
				if (isVisibleColumn("PostTimeoutSecs")) {
					tableBean.setPostTimeoutSecs(virtualHostMBean.getPostTimeoutSecs());
				}
				if (isVisibleColumn("MaxPostTimeSecs")) {
					tableBean.setMaxPostTimeSecs(virtualHostMBean.getMaxPostTimeSecs());
				}
				if (isVisibleColumn("MaxPostSize")) {
					tableBean.setMaxPostSize(virtualHostMBean.getMaxPostSize());
				}
				if (isVisibleColumn("SendServerHeaderEnabled")) {
					tableBean.setSendServerHeaderEnabled(virtualHostMBean.isSendServerHeaderEnabled());
				}
				if (isVisibleColumn("DefaultWebAppContextRoot")) {
					tableBean.setDefaultWebAppContextRoot(virtualHostMBean.getDefaultWebAppContextRoot());
				}
				if (isVisibleColumn("ChunkedTransferDisabled")) {
					tableBean.setChunkedTransferDisabled(virtualHostMBean.isChunkedTransferDisabled());
				}
				if (isVisibleColumn("UseHighestCompatibleHTTPVersion")) {
					tableBean.setUseHighestCompatibleHTTPVersion(virtualHostMBean.isUseHighestCompatibleHTTPVersion());
				}
				if (isVisibleColumn("UseHeaderEncoding")) {
					tableBean.setUseHeaderEncoding(virtualHostMBean.isUseHeaderEncoding());
				}
				if (isVisibleColumn("AuthCookieEnabled")) {
					tableBean.setAuthCookieEnabled(virtualHostMBean.isAuthCookieEnabled());
				}
				if (isVisibleColumn("WapEnabled")) {
					// The column key is WapEnabled, but the MBean getter is isWAPEnabled.
					tableBean.setWapEnabled(virtualHostMBean.isWAPEnabled());
				}
				
				//Web server log
				if (isVisibleColumn("LoggingEnabled")) {
					tableBean.setLoggingEnabled(webServerLogMBean.isLoggingEnabled());
				}
				
				if (isVisibleColumn("LogFileName")) {
					tableBean.setLogFileName(webServerLogMBean.getFileName());
				}
				
				
				// Stored in _result immediately, so if a later host throws, _result still holds
				// the rows added so far until getCollection resets it.
				_result.add(tableBean);
			}
		} catch (Exception e) {
			// Any failure is rethrown as EMSystemException, with the cause's message used for both
			// localized messages and the cause kept.
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), 
					new LocalizedMessage(e.getMessage()), e);
		}
		// Sorts with ConsoleBeanComparator on the name property. The sort runs only when the
		// lowercase column key "name" is visible, and it is skipped when the build throws.
		if (isVisibleColumn("name")) {
			Collections.sort(_result, ConsoleBeanComparator.getInstance(1, "name"));
		}
	}
	@Override
	public List<ConsoleValueObject> getCollection() {
		// The table is built lazily once. If the build fails, _result is reset to null, so no
		// partly filled list is returned or kept and a later call retries the build.
		if (_result == null) {
			try {
				_initializeVirtualHostTableData();	
			} catch (Exception e) {
				LOG.warning("Exception occurred while initiating Task List from VirtualHostTableModelBean.getCollection()-",e);
				_result = null;

			}
		}
		return _result;
	}
    /**
     * Builds the anchor from the object name of the current JMX handle and formats it into the
     * localized console-link template. On failure it logs a warning and returns the previous
     * m_wlsConsoleURL, which is null if this method never succeeded.
     */
    public String getWLSConsoleURL() 
    {
    	try	
    	{
        
            String anchor = ConsoleUtils.getWLSConsoleURL(getMasConn(), new ObjectName( getJMXHandle().getObjectIdentifier()));

            m_wlsConsoleURL = MessageFormat.format(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.virtualhost.EnvVirtualHostMsg", "virtualhost.link.to.wls.console"), anchor);

       }
       catch(Exception e)
       {
        	LOG.warning("Exception while getWLSConsoleURL() ",e);
       }
       return m_wlsConsoleURL;	
    }
	/**
	 * Combines the localized virtual-hosts label with the console anchor for the virtual host
	 * table page into the link.to.wls.console message. Exceptions propagate to the caller. The
	 * domain runtime connection comes from the context, which is the bulk wrapper once the table
	 * has been built.
	 */
	public String getWLSCHoppingLinkText() throws Exception {
		// Build the link text pointing to the virtual hosts page in the WLS console
		String entity = MessageUtils
				.getLocalizedMessage(
						"oracle.sysman.as.wlsc.model.rsc.global",
						"home.link.virtualhosts");
		String anchor = ConsoleUtils.getWLSConsoleAnchor(getWLSModelContext()
				.getDomainRuntimeMBeanServerConnection(), "CoreVirtualHostVirtualHostTablePage");

		return MessageUtils.getLocalizedMessage(
				"oracle.sysman.as.wlsc.model.rsc.WLSCommon",
				"link.to.wls.console", new Object[] { entity,
						anchor });

	}

}
