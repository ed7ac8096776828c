/*
 * Builds the rows of an application's testing table: one row per URL at which a web module of the
 * deployed application can be reached, or a single row saying no test points are possible. The
 * list is built lazily by getCollection, rebuilt by initializeTableData, and cached in
 * _listAppTestingBean, which the loading methods share and append to. Application target instances
 * come from a lazily created EMTargetManager, filtered by the domain or partition scope of the
 * page. ApplicationTestingUtility supplies each instance's module names, context roots and server
 * base URLs, and getDisplayUrl joins them into links.
 */
package oracle.sysman.as.wlsc.model.deployment;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.enterprise.deploy.shared.ModuleType;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.deployment.ApplicationTestingTableBean;
import oracle.sysman.as.wlsc.model.deployment.home.AppModuleListRegionModelBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.EMTargetManager;
import oracle.sysman.as.wlsc.model.utils.JMXDeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.app.AppURLInfo;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.deploy.api.shared.WebLogicModuleType;

/**
 * Model Bean for Application Testing region on Application Test Page.<br>
 * This modelbean holds logic to initialize/load application testing points.
 */

public class ApplicationTestingRegionModelBean extends BaseTableTxModelBean
{
    private static final Logger LOG = Logger.getLogger(ApplicationTestingRegionModelBean.class,
            "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

    public static final String BEAN_NAME = "pageFlowScope.as_wlsc_applicationTestingRegionModelBean";
    private static String m_j2eeRsc = "oracle.sysman.as.wlsc.model.rsc.j2eeMsg";
    private static final String TYPE_J2EE_APPLICATION = "j2ee_application";
    private static final String MBEAN_ATTR_MODULETYPE = "ModuleType";
    private EMTargetManager _emTManager;
    /**
     * Cached table rows; null means not yet loaded, and the loading methods create the list on
     * first append.
     */
    private List<ConsoleValueObject> _listAppTestingBean=null;



    @Override
    public void initializeData()
    {
        super.initializeData();
        // Dropping the target manager makes getEMTManager build a fresh one on its next call
        // instead of reusing one from an earlier initialization.
        _emTManager = null;
    }
    
    
    @Override
    public List<ConsoleValueObject> getCollection() throws Exception
    {
    	// Loads only once; after that the same list object is returned until initializeTableData
    	// clears and rebuilds it.
    	if (_listAppTestingBean == null)
    	{
            _listAppTestingBean = loadAppTestingData();
        }
        return _listAppTestingBean;
    }
    
    /**
     * Init method for ApplicationTesting Region.
     * 
     */
    public List<ConsoleValueObject>loadAppTestingData() throws Exception
    {
        ApplicationTestingTableBean tableBean = null;
        JMXHandle handle = (JMXHandle) getJMXHandle();
        WLSMBeanWrapper[] applicationRuntimmeMBeans = null;
        WLSMBeanWrapper appDeploymentMBean = null;
        WLSModelContext modelContext = getWLSModelContext();
        // The application's deployment MBean comes from the page's target name and type; its
        // runtime MBeans decide below whether a standalone module has anything running to test.
        appDeploymentMBean = JMXDeploymentUtils.getAppDeploymentMBean(modelContext, getTargetName(), getTargetType());
        applicationRuntimmeMBeans = JMXDeploymentUtils.getApplicationRuntimeMBeans(modelContext, appDeploymentMBean);
        AppModuleListRegionModelBean.getModules(getEditMBeanConnection(), modelContext, appDeploymentMBean, getEMTManager(), getJMXHandle());
        // This summary row is added to the list only in the standalone case with no runtime
        // MBeans; otherwise the table holds only URL rows.
        tableBean = new ApplicationTestingTableBean();
        tableBean.setHandle(handle);
        tableBean.setName(appDeploymentMBean.getName());
        tableBean.setLink("");
        tableBean.setDescription("");

        // An EAR goes straight to its web modules; anything else is routed by its ModuleType
        // attribute.
        if (JMXDeploymentUtils.isModuleType(appDeploymentMBean, ModuleType.EAR))
        {
        	initWebModules(modelContext, appDeploymentMBean);
        }
        else
        {
			addTestsForStandaloneModule(tableBean, appDeploymentMBean, applicationRuntimmeMBeans, modelContext, handle);
        }
		// If the module is a standalone non-WAR with runtimes, or no rows were ever appended, the
		// list may still be null here, and getCollection will try loading again on its next call.
		return _listAppTestingBean;

     }

	private void addTestsForStandaloneModule(ApplicationTestingTableBean tableBean, WLSMBeanWrapper appDeploymentMBean, WLSMBeanWrapper[] appRuntimeMBeans, WLSModelContext modelContext, JMXHandle handle) throws Exception
	{
		String moduleType = appDeploymentMBean.getAttributeString(MBEAN_ATTR_MODULETYPE);

		// With no runtime MBeans there is nothing deployed to test, so one row carrying the
		// localized "no.test.points.possible" message and an empty link is added.
		if (appRuntimeMBeans.length == 0)
		{
			tableBean
					.setDescription(MessageUtils.getLocalizedMessage(m_j2eeRsc, "no.test.points.possible"));
			if (_listAppTestingBean == null)
			{

				_listAppTestingBean = new ArrayList<ConsoleValueObject>();
			}
			_listAppTestingBean.add(tableBean);
			return;
		}
		// WAR
		if (JMXDeploymentUtils.isModuleType(moduleType, WebLogicModuleType.WAR))
		{
			initWebModules(modelContext, appDeploymentMBean);
		}
		// EJB
		if (JMXDeploymentUtils.isModuleType(moduleType, ModuleType.EJB))
		{
			return;
		}
		// JMS
		if (JMXDeploymentUtils.isModuleType(moduleType, WebLogicModuleType.JMS))
		{
			return;
		}
		// JDBC
		if (JMXDeploymentUtils.isModuleType(moduleType, WebLogicModuleType.JDBC))
		{
			return;
		}
		// RAR
		if (JMXDeploymentUtils.isModuleType(moduleType, ModuleType.RAR))
		{
			return;
		}

	}
    
    /**
     * @return EMTargetManager
     */
    public EMTargetManager getEMTManager()
    {
        if (_emTManager == null)
        {
            _emTManager = new EMTargetManager();
        }
        return _emTManager;
    }

    /**
     * Unlike getCollection, this always discards the cache and reloads, so a table refresh sees
     * current deployments.
     */
    @Override
    protected List<ConsoleValueObject> initializeTableData() throws Exception
    {
    	// The existing list is dropped first so that this reload builds it afresh.
    	_listAppTestingBean=null;
    	_listAppTestingBean=loadAppTestingData();
        return _listAppTestingBean;
    }
    
    
    /**
     * Get the Application URLs of the web modules of this application that are in the current scope.
     * 
     * @param modelContext
     * @param appDeploymentMBean
     */
    private void initWebModules(WLSModelContext modelContext, WLSMBeanWrapper appDeploymentMBean) throws Exception

    {
    	// Domain scope keeps only instances whose ObjectName has no Partition key; partition scope
    	// keeps only those whose Partition key equals the current partition. With neither scope
    	// the list is created but stays empty.
    	boolean appScope=isDomainAppScope();
    	boolean partitionScope=isPartitionScope();
        List<TargetInstance> targetIntances = getEMTManager().getEMTargetInstances(TYPE_J2EE_APPLICATION, appDeploymentMBean.getName());
        
        if(_listAppTestingBean==null)
        	{
        		_listAppTestingBean=new ArrayList<ConsoleValueObject>();
        	}
        
        for (TargetInstance targetInstance : targetIntances)
        {
        	if(appScope){
            ObjectName objectName;
            objectName = new ObjectName(targetInstance.getProperty("ObjectName"));
            // For example, an instance whose ObjectName has Partition=p1 is skipped in domain
            // scope and used in partition scope only when the current partition is p1.
            if (objectName.getKeyProperty("Partition") == null)
            {
                loadAppUrls(_listAppTestingBean,modelContext, targetInstance);
            }
        	}
        	else if(partitionScope)
        	{
        	    ObjectName objectName;
	            objectName = new ObjectName(targetInstance.getProperty("ObjectName"));
                final String partitionName = objectName.getKeyProperty("Partition");
                if (objectName.getKeyProperty("Partition") != null
                        && partitionName.equals(getPartitionName()))
                {
                    loadAppUrls(_listAppTestingBean,modelContext, targetInstance);
                }
        	}
        }

    }
    
	private void loadAppUrls(List<ConsoleValueObject> refOfListAppTestingBean, WLSModelContext modelContext, TargetInstance targetInstance) throws Exception
	{
		List<AppURLInfo> appUrlList;
		// Each AppURLInfo groups one web module's context root with the base URLs of the servers
		// it runs on.
		appUrlList = ApplicationTestingUtility.getDeployedAppURLs(modelContext.getDomainRuntimeMBeanServerConnection(), targetInstance.getName(), TYPE_J2EE_APPLICATION);

		if (appUrlList != null)
		{
			for (AppURLInfo appUrl : appUrlList)
			{
				String appWebMod = appUrl.getWebModuleName();
				String rootCtx = appUrl.getRootContext();
				List<String> urls = appUrl.getURLs();
				// One row per base URL, so a module on a server with SSL enabled gets separate
				// HTTP and HTTPS rows.
				for (String url : urls)
				{
					ApplicationTestingTableBean localBean = new ApplicationTestingTableBean();
					// URL rows have no JMX handle; they are identified by their target name and
					// type instead.
					localBean.setHandle(null);
					// ServerNames is read from the target instance's properties and reused both in
					// the row and in the welcome message.
					String serverName = targetInstance.getProperties().getValue("ServerNames");
					localBean.setName(appWebMod);
					localBean.setLink(getDisplayUrl(rootCtx, url));
					localBean.setServerName(serverName);
					String welcomeFileMsg = MessageUtils.getLocalizedMessage(m_j2eeRsc,
							"welcome.file.msg", getDisplayUrl(rootCtx, url), serverName);
					localBean.setDescription(welcomeFileMsg);
					refOfListAppTestingBean.add(localBean);
					localBean.setTargetName(targetInstance.getName());
					localBean.setTargetType(targetInstance.getType());
				}
			}
		}
	}

    /**
     * To Display Url constructed from various attributes.
     * 
     * @param rootCtx
     * @param url
     * @return String Specifies Display Url.
     */
    public String getDisplayUrl(String rootCtx, String url)
    {
        final String DELIMITER = "/";
        String displayUrl = "";
        String m_url = "";

        if (rootCtx.startsWith(DELIMITER))
        {
            displayUrl = url + rootCtx;
        }
        else
        {
            displayUrl = url + DELIMITER + rootCtx;
        }
        m_url = displayUrl;
        return m_url;
    }

    /**
     * To check whether the current domain version is valid to run tests
     * @return True only if the version is at least 12.2.1.3
     */
    public boolean isTargetVersionValid() 
    {
    	String domainVersion = getDomainVersion();
        LOG.fine("Domain Version FOUND IN MODEL is = " + domainVersion);
    	StringTokenizer st = new StringTokenizer(domainVersion, ".");    
        if (st.hasMoreTokens()) 
        { 
        	String version = st.nextToken();
            LOG.fine("Tokenizing 1 Domain Version FOUND IN MODEL = " + version);
        	// Integer.parseInt throws NumberFormatException if a part is not a plain integer, so
        	// such a part ends the check with an exception rather than false.
        	if (Integer.parseInt(version)>12)
        	{
        		return true;
        	}
        	else if(Integer.parseInt(version)==12)
        	{
        		if ( st.hasMoreTokens())
        		{
        			version = st.nextToken();
        			LOG.fine("Tokenizing 2 Domain Version FOUND IN MODEL = " + version);
        			if (Integer.parseInt(version)>2)
        			{
        				return true;
        			}
        			else if(Integer.parseInt(version)==2)
        			{
        				 if ( st.hasMoreTokens())
                    		{
                    			version = st.nextToken();
                    			LOG.fine("Tokenizing 3 Domain Version FOUND IN MODEL = " + version);
                    			if (Integer.parseInt(version)>1)
                    			{
                    				return true;
                    			}
                    			else if(Integer.parseInt(version)==1)
                    			{
                    				 if ( st.hasMoreTokens())
                                		{
                                			version = st.nextToken();
                                			LOG.fine("Tokenizing 4 Domain Version FOUND IN MODEL = " + version);
                                			if (Integer.parseInt(version)>=3)
                                			{
                                				return true;
                                			}
                                		}
                    			}
                    		}
        			}
        		}
        	}
        }
		// Reached when the version runs out of parts or a part falls below its threshold, e.g.
		// "12.1.3" stops at 1 < 2.
		return false;
	}
}
