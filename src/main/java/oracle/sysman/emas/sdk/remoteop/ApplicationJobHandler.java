package oracle.sysman.emas.sdk.remoteop;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.enterprise.deploy.shared.ModuleType;
import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.enterprise.deploy.spi.status.DeploymentStatus;
import javax.enterprise.deploy.spi.status.ProgressObject;
import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;

import weblogic.deploy.api.shared.WebLogicModuleType;
import weblogic.deploy.api.spi.DeploymentOptions;
import weblogic.deploy.api.spi.WebLogicDeploymentManager;
import weblogic.deploy.api.tools.SessionHelper;

/**
 * Weblogic JobHandler
 *
 */
public class ApplicationJobHandler
{	
	private final static String CONFIG_MGR_ATTR_CURRENT_EDITOR = "CurrentEditor";
	
	private final static String CONFIG_MGR_ATTR_CURRENT_EDITOR_EXPIRED = "CurrentEditorExpired";
	
	private static final int HTTP_FIRST = 1;
	
	private static final int HTTPS_FIRST = 2;
	
	private static final int BOTH = 3;
	
	public static final String SEARCH_PATTERN_LIBRARIES = "com.bea:Type=Library,*";
	
	public static final String SEARCH_PATTERN_RUNTIME_LIBRARIES = "com.bea:Type=LibraryRuntime,*";
	
	
	private static boolean isModuleType(String typeString, ModuleType type){
		// A name matches either as the type name itself or with "MODULE" appended, ignoring case,
		// so "war" and "WARMODULE" both match WAR.
		if(type.toString().equalsIgnoreCase(typeString) || type.toString()
				.equalsIgnoreCase(typeString + "MODULE")){
			return true;
		}
		return false;
	}
	
	private static ModuleType getModuleType(String moduleTypeString){
		if(isModuleType(moduleTypeString,ModuleType.EAR)){
			return ModuleType.EAR;
		}else if(isModuleType(moduleTypeString, ModuleType.EJB)){
			return ModuleType.EJB;
		}else if(isModuleType(moduleTypeString, ModuleType.RAR)){
			return ModuleType.RAR;
		}else if(isModuleType(moduleTypeString, ModuleType.WAR)){
			return ModuleType.WAR;
		}
		else if(isModuleType(moduleTypeString, WebLogicModuleType.JDBC)){
			return WebLogicModuleType.JDBC;
		}
		else if(isModuleType(moduleTypeString, WebLogicModuleType.JMS)){
			return WebLogicModuleType.JMS;
		}else{
			return null;
		}
	}
	
	
	/**
	 * Get the <code>DeploymentManager</code> 
	 * 
	 * @param host target host
	 * @param port target port
	 * @param usr username of weblogic administrator
	 * @param passwd password of weblogic administrator
	 * @param protocol RMI protocol
	 * @return the <code>DeploymentManager</code> 
	 */
	private static WebLogicDeploymentManager _getDeploymentManager(String  host, String port, 
			String usr, String passwd, String protocol) throws Exception
	{
		WebLogicDeploymentManager manager =
			SessionHelper.getDeploymentManager(protocol,host,
				port,usr, passwd);
		
		return manager;
	}
	
	/**
	 * Get the application runtime name by appID
	 * 
	 * @param appID Name of the deployed application
	 * @return the application runtime name
	 */
	private static String _getAppRuntimeNameByAppID(String appID)
	{
		if(appID == null){
			return null;
		}
		// Splitting on "#" turns a versioned id into the runtime MBean name form, e.g. "app#1.0"
		// gives "app_1.0"; an id without "#" comes back unchanged.
		String[]appNameItems = appID.split("#");
		if(appNameItems == null || appNameItems.length == 1){
			return appID;
		}
		String result = "";
		for(int i = 0;i < appNameItems.length;i++){
			if(i > 0){
				result += "_";
			}
			result += appNameItems[i];
		}
		return result;
	}

	/**
	 * Get the versionID if the application contains more than one version
	 * 
	 * @param appID Name of the deployed application
	 * @return the versionID of application 
	 */
	private static String _getVersionIDAppID(String appID)
	{
		if(appID == null){
			return null;
		}
		// Only the first "#" counts, so "app#1.0#x" yields the version "1.0#x"; no "#" means no
		// version, and the caller then sets no version identifier.
		int idx = appID.indexOf("#");
		if(idx != -1){
			return appID.substring(idx+1);
		}
		return null;
	}

	/**
	 * Get All available <code>TargetModuleID</code> of the 
	 * given application and target.
	 * 
	 * @param manager an instance <code>WebLogicDeploymentManager</code>
	 * @param appID Name of the deployed application
	 * @return an array of <code>TargetModuleID</code> 
	 * @throws Exception any unexpected Exception
	 */
	private static TargetModuleID[] _getTargetModuleIDs(WebLogicDeploymentManager manager, String appID, ModuleType moduleType)	throws Exception
	{
		Target[] targets = manager.getTargets();
		
		TargetModuleID[] availableModules = manager
				.getAvailableModules(moduleType, targets);
		
		if (availableModules == null) {
			return new TargetModuleID[0];
		}
		
		List<TargetModuleID> matchedModules = new ArrayList<TargetModuleID>();
		
		for (int i = 0; i < availableModules.length; i++) {
			
			String moduelID = availableModules[i].getModuleID();
			// The match is exact and case sensitive on the full id, version suffix included, so
			// each target that holds the module gives one entry.
			if(moduelID != null && moduelID.equals(appID)) {
				matchedModules.add(availableModules[i]);
			}
		}
		
		return matchedModules.toArray(new TargetModuleID[0]);
	}

	/**
	 * Start the given application within server
	 * 
	 * @param host target host
	 * @param port target port
	 * @param usr username of weblogic administrator
	 * @param passwd password of weblogic administrator
	 * @param protocol RMI protocol
	 * @param appID Name of the deployed application
	 */
	public static void startApplication(String  host, String port, 
			String usr, String passwd, String protocol, String appID, String moduleType)
			throws Exception
	{

		WebLogicDeploymentManager manager = _getDeploymentManager(host,
				port, usr, passwd, protocol);
		
		// A missing type, or the literal text "null" passed through from the caller, defaults to
		// EAR; any other unknown text makes getModuleType return null and fails below.
		ModuleType mType = moduleType != null && !moduleType.equals("null") ? getModuleType(moduleType) : ModuleType.EAR;
		if(mType == null){
			throw new RuntimeException("Unrecognized module type : " + moduleType);
		}
		TargetModuleID[] modules = _getTargetModuleIDs(manager, appID, mType);
		
		if(modules.length == 0){
			throw new RuntimeException("No deployed application " +
				appID + " found. ");
		}

		String ver = _getVersionIDAppID(appID);
		DeploymentOptions deploymentOptions = new DeploymentOptions();
		if(ver != null){
			deploymentOptions.setVersionIdentifier(ver);
		}

		ProgressObject po = manager.start(modules,deploymentOptions);
		
		DeploymentStatus status = null;
		
		// The start call is asynchronous, so this polls every 500 ms until the status leaves the
		// running state; there is no timeout, so a deployment stuck in running blocks the caller.
		while(true){
		    
			status = po.getDeploymentStatus();
			WLSJobRunner.log("Status ="+status);
			
			if(!status.isRunning()){
				break;
			} else {
				Thread.currentThread();
				Thread.sleep(500);
			}
		}
		// Only a completed status counts as success; a failed or released status is turned into an
		// exception that carries the server message when one is present.
		if (status.isCompleted()) {
			return;
		} else {
			String msg = status.getMessage();
            throw new RuntimeException("Starting application "
                    +appID+ " failed. " + (msg!=null? msg:""));
		}
	}

	/**
	 * Stop the given application deployed in given server
	 * 
	 * @param host target host
	 * @param port target port
	 * @param usr username of weblogic administrator
	 * @param passwd password of weblogic administrator
	 * @param protocol RMI protocol
	 * @param appID Name of the deployed application
	 * @param graceful whether the operation is graceful
	 */
	public static void stopApplication(String  host, String port, 
			String usr, String passwd, String protocol, String appID, String moduleType, boolean graceful)
			throws Exception
	{
		WebLogicDeploymentManager manager = _getDeploymentManager(host,
				port, usr, passwd, protocol);
		
		ModuleType mType = moduleType != null && !moduleType.equals("null") ? getModuleType(moduleType) : ModuleType.EAR;
		if(mType == null){
			throw new RuntimeException("Unrecognized module type : " + moduleType);
		}
		TargetModuleID[] modules = _getTargetModuleIDs(manager, appID, mType);
		
		if(modules.length == 0){
			throw new RuntimeException("No deployed application " + 
				appID + " found. ");
		}

		DeploymentOptions deploymentOptions = new DeploymentOptions();
		// A graceful stop waits for sessions and moves production traffic to admin mode, while a
		// forced stop ignores open sessions.
		if(graceful) {
			deploymentOptions.setGracefulIgnoreSessions(false);
			deploymentOptions.setGracefulProductionToAdmin(true);
		} else {
			deploymentOptions.setGracefulIgnoreSessions(true);
		}

		String ver = _getVersionIDAppID(appID);
		if(ver != null){
			deploymentOptions.setVersionIdentifier(ver);
		}

		ProgressObject po = manager.stop(modules,deploymentOptions);
		
		DeploymentStatus status = null;
		
		while(true){
			
			status = po.getDeploymentStatus();
			
			if(!status.isRunning()){
				break;
			} else {
				Thread.currentThread();
				Thread.sleep(500);
			}
		}
		WLSJobRunner.log("Status ="+status);
		String msg = status.getMessage();
		if (status.isCompleted()) {
			return;
		} else {
			throw new RuntimeException("Stopping application "+appID
					+ " failed. " + (msg!=null? msg:""));
		}
	}
	
	/**
	 * Get the current edit session onwer.
	 * 
	 * @param host target host
	 * @param port target port
	 * @param usr username of weblogic administrator
	 * @param passwd password of weblogic administrator
	 * @param protocol RMI protocol
	 * 
	 * @return name of the current edit session owner, <code>null</code> if the edit session does not exist
	 * @throws Exception
	 */
	public static String getCurrentEditSessionOwner(String  host, String port, 
			String usr, String passwd, String protocol)
			throws Exception
	{
		String[] fetchList = new String[] {CONFIG_MGR_ATTR_CURRENT_EDITOR, CONFIG_MGR_ATTR_CURRENT_EDITOR_EXPIRED};
		JMXConnector connector = null;
		try
		{
			//Use edit namespace mbean server for configuration changes
			connector = JDBCDataSourceJobHandler.getEditJMXConnector(host, port, usr, passwd, protocol);
			connector.connect();
			
			MBeanServerConnection conn = connector.getMBeanServerConnection();
			
			ObjectName configManagerOName = JDBCDataSourceJobHandler.getConfigManagerObjectName();
			
			AttributeList aList = conn.getAttributes(configManagerOName, fetchList);
			
			String owner = null;
			Boolean expired = null;
			
			if(aList != null)
			{
				for(int i = 0; i < aList.size(); i++)
				{
					Attribute attr = (Attribute)aList.get(i);
					String name = attr.getName();
					Object val = attr.getValue();
					if(name != null)
					{
						if(name.equals(CONFIG_MGR_ATTR_CURRENT_EDITOR))
						{
							owner = (String)val;
						}
						else
						if(name.equals(CONFIG_MGR_ATTR_CURRENT_EDITOR_EXPIRED))
						{
							expired = (Boolean)val;
						}
					}
				}
			}
			
			// An owner is reported only while the edit lock has not expired; a missing expired
			// attribute is treated as not expired.
			return (owner != null && (expired == null || expired.booleanValue() == false)) 
						? owner : null;
		}
		catch(Exception e)
		{
			throw e;
		}
		finally
		{
			if(connector != null)
			{
				// Close failures are swallowed so they cannot hide the result or the exception
				// from the try block.
				try{connector.close();}
				catch(IOException e) {}
			}
		}
	}
	
	
	/**
	 * Get full url with context root
	 * 
	 * @param url base url of the web application
	 * @param contextRoot context root of the web application
	 * @return full url with context root
	 */
	private static String _getFullUrl(String url, String contextRoot) {
		if(url == null || contextRoot == null){
			return url;
		} else {
			String part1 = url.endsWith("/")?url.substring(0, url.length()-1):url;
			String part2 = contextRoot.startsWith("/")?contextRoot.substring(1, contextRoot.length()) : contextRoot;
			return part1 + "/" + part2;
		}
		
	}

	/**
	 * Get urls of the deployed application 
	 * 
	 * @param host target host
	 * @param port target port
	 * @param usr username of weblogic administrator
	 * @param passwd password of weblogic administrator
	 * @param protocol RMI protocol
	 * @param appID Name of the deployed application
	 * @param returnTypeCode http(1), https(2) or both(3)
	 * @return urls of the deployed application
	 */
	public static Map<String,Object> getAppUrls(String host, String port,
			String usr, String passwd, String protocol, String appID, String returnTypeCode)
			throws Exception
	{	
		// A missing or non-numeric return type code falls back to BOTH instead of failing.
		int returnType = BOTH;
		try {
			returnType = Integer.parseInt(returnTypeCode);
		}catch(Exception e) {}
		
		// A TreeMap keeps the returned server names sorted, and each TreeSet keeps one server's
		// URLs sorted and without duplicates.
		Map<String,Object> result = new TreeMap<String,Object>();
		
		JMXConnector connector = null;
		
		try {
			connector = JDBCDataSourceJobHandler.getDomainRuntimeJMXConnector(host, port, usr, passwd, protocol);
			
			connector.connect();
			
			MBeanServerConnection conn = connector.getMBeanServerConnection();
			
			String appRuntimeName = _getAppRuntimeNameByAppID(appID);
			// e.g. com.bea:ApplicationRuntime=<app>,Name=<component>,ServerRuntime=<server>,Type=WebAppComponentRuntime
			ObjectName webAppRTSearchOName = new ObjectName("*:Type=WebAppComponentRuntime,ApplicationRuntime="+appRuntimeName+",*");
			
			Set webAppRTs = conn.queryNames(webAppRTSearchOName, null);
			
			if(webAppRTs == null) {
				return result;
			}
			
			Map<String, Set<String>> serverJUrlMap = new HashMap<String, Set<String>>();
			
			for(Object webAppRTOName : webAppRTs) {
				String contextRoot = (String)conn.getAttribute((ObjectName) webAppRTOName, "ContextRoot");
				// A null context root becomes empty, so the URL then ends in a single trailing
				// slash.
				contextRoot = contextRoot == null ? "" : contextRoot;
				String svrName = ((ObjectName) webAppRTOName).getKeyProperty("ServerRuntime");
				String location = ((ObjectName)webAppRTOName).getKeyProperty("Location");
				// ServerRuntime MBean of the server hosting this web component
				ObjectName svrRTOName = new ObjectName("com.bea:Type=ServerRuntime,Name="+svrName+",Location="+location);
				
				Set<String> urlList = serverJUrlMap.get(svrName);
				if(urlList == null) {
					urlList = new TreeSet<String>();
					serverJUrlMap.put(svrName, urlList);
				}
				
				String httpUrl = (String) conn.invoke(svrRTOName, "getURL", new Object[]{"http"}, new String[]{String.class.getName()});
				String httpsUrl = (String) conn.invoke(svrRTOName, "getURL", new Object[]{"https"}, new String[]{String.class.getName()});
				String httpUrlFull = _getFullUrl(httpUrl, contextRoot);
				String httpsUrlFull = _getFullUrl(httpsUrl, contextRoot);
				String resultUrl = null;
				// When both protocols have a URL, the return type picks which to keep; a code
				// outside 1 to 3 matches no case and adds neither. When only one protocol is
				// configured, that URL is kept whatever the return type.
				if(!JDBCDataSourceJobHandler.isEmpty(httpUrl) && !JDBCDataSourceJobHandler.isEmpty(httpsUrl)){
					switch (returnType) {
						case HTTP_FIRST:
							urlList.add(httpUrlFull);
							continue;
						case HTTPS_FIRST:
							urlList.add(httpsUrlFull);
							continue;
						case BOTH:
							urlList.add(httpUrlFull);
							urlList.add(httpsUrlFull);
							continue;
					}
				} else if(JDBCDataSourceJobHandler.isEmpty(httpUrl) && !JDBCDataSourceJobHandler.isEmpty(httpsUrl)) {
					urlList.add(httpsUrlFull);
				} else if(!JDBCDataSourceJobHandler.isEmpty(httpUrl) && JDBCDataSourceJobHandler.isEmpty(httpsUrl)) {
					urlList.add(httpUrlFull);
				}
			}
			
			// Each server's URLs are joined with commas in sorted order; servers with no URL are
			// left out of the result.
			for(String svrName : serverJUrlMap.keySet()) {
				Set<String> urlList = serverJUrlMap.get(svrName);
				if(urlList == null || urlList.size() == 0) {
					continue;
				}
				String urlString = "";
				int i = 0;
				for(String url : urlList){
					if(i > 0){
						urlString += ",";
					}
					urlString += url;
					i++;
				}
				result.put(svrName, urlString);
			}
			
			return  result;
		}
		catch (Exception e)
		{
			throw e;
		}
		finally {
			if(connector != null)
			{
				try{connector.close();}
				catch(IOException e) {}
			}
		}
	}
	
	/**
	 * Get context roots of the deployed application 
	 * 
	 * @param host target host
	 * @param port target port
	 * @param usr username of weblogic administrator
	 * @param passwd password of weblogic administrator
	 * @param protocol RMI protocol
	 * @param appID Name of the deployed application
	 * @return context roots of the deployed application
	 */
	public static String getAppContextRoots(String host, String port,
			String usr, String passwd, String protocol, String appID)
			throws Exception
	{	
		JMXConnector connector = null;
		String result = "";
		try 
		{
			connector = JDBCDataSourceJobHandler.getDomainRuntimeJMXConnector(host, port, usr, passwd, protocol);
			connector.connect();
			MBeanServerConnection conn = connector.getMBeanServerConnection();
			
			String appRuntimeName = _getAppRuntimeNameByAppID(appID);
			
			// e.g. com.bea:ApplicationRuntime=<app>,Name=<component>,ServerRuntime=<server>,Type=WebAppComponentRuntime
			ObjectName webAppRTSearchOName = new ObjectName("*:Type=WebAppComponentRuntime,ApplicationRuntime="+appRuntimeName+",*");
			
			Set webAppRTs = conn.queryNames(webAppRTSearchOName, null);
			
			if(webAppRTs == null) {
				return result;
			}
			Map<String, Set<String>> serverJUrlMap = new HashMap<String, Set<String>>();
			int i = 0;
			for(Object webAppRTOName : webAppRTs) {
				String contextRoot = (String)conn.getAttribute((ObjectName) webAppRTOName, "ContextRoot");
				// Components that have no context root are skipped, so they add no empty entry to
				// the comma list.
				if(contextRoot == null) {
					continue;
				}
				if(i > 0) {
					result += ",";
				}
				result += contextRoot;
				i++;
			}
			return result;
		}
		catch (Exception e)
		{
			throw e;
		}
		finally {
			if(connector != null)
			{
				try{connector.close();}
				catch(IOException e) {}
			}
		}
	}

	/**
	 * Get the libraries targeted to the given target
	 * 
	 * @param host target host
	 * @param port target port
	 * @param user username of weblogic administrator
	 * @param passwd password of weblogic administrator
	 * @param protocol RMI protocol
	 * @param libTargetName Name of the target the libraries are deployed to
	 * @return libraries targeted to the given target
	 */
	public static Collection<LibraryData> libraryFetch(String host, String port,
			String user, String passwd, String protocol, String libTargetName)
			throws Exception
	{
		Collection<LibraryData> result = new ArrayList<LibraryData>();
		
		JMXConnector editConnector = null;
		JMXConnector runtimeConnector = null;
		try
		{
			editConnector = JDBCDataSourceJobHandler.getEditJMXConnector(host, port, user, passwd, protocol);
			editConnector.connect();
			MBeanServerConnection editConnection = editConnector.getMBeanServerConnection();
			// Library configuration is read from the edit server, while state and reference data
			// come from the domain runtime server, so two connections are held open together.
			Set<ObjectName> libraries = editConnection.queryNames(new ObjectName(SEARCH_PATTERN_LIBRARIES), null);
			if(libraries == null || libraries.isEmpty()){
				return result;
			}
			Map<String, LibraryData> temMap = new HashMap<String, LibraryData>();
			runtimeConnector = JDBCDataSourceJobHandler.getDomainRuntimeJMXConnector(host, port, user, passwd, protocol);
			runtimeConnector.connect();
			MBeanServerConnection runtimeConnection = runtimeConnector.getMBeanServerConnection();
			String[] paramTypes = { "java.lang.String", "java.lang.String" };
			for (ObjectName libraryBean : libraries) {
				ObjectName[] libTargets = (ObjectName[]) editConnection.getAttribute(
						libraryBean, "Targets");
				if (libTargets == null) {
					continue;
				}
				boolean targetMatched = false;
				for (ObjectName eachTarget : libTargets) {
					// The target's simple name is taken from the "Name=" key of its canonical name
					// and cut at the next comma, so the comparison against libTargetName is exact.
					String targetName = eachTarget.getCanonicalName();
					int beginIndex = targetName.indexOf("Name=");
					if (beginIndex != -1) {
						targetName = targetName.substring(beginIndex + 5);
					}
					int endIndex = targetName.indexOf(",");
					if (endIndex != -1) {
						targetName = targetName.substring(0, endIndex);
					}
					if (libTargetName.equals(targetName)) {
						targetMatched = true;
					}
				}

				if (targetMatched) {
					LibraryData libData = new LibraryData();
					String libName = (String) editConnection.getAttribute(libraryBean,
							"ApplicationName");

					String libId = (String) editConnection.getAttribute(libraryBean,
							"ApplicationIdentifier");
					String libVersion = (String) editConnection.getAttribute(
							libraryBean, "VersionIdentifier");
					libData.setLibName(libName);
					libData.setLibId(libId);
					libData.setLibVersion(libVersion);

					ObjectName appRuntimeStateRuntime = new ObjectName(
							"com.bea:Name=AppRuntimeStateRuntime,Type=AppRuntimeStateRuntime");
					Object[] params = { libId, libTargetName };
					String state = (String) runtimeConnection.invoke(
							appRuntimeStateRuntime, "getCurrentState", params,
							paramTypes);
					// The library counts as active only when the reported state is exactly
					// STATE_ACTIVE; any other state, or null, marks it inactive.
					libData.setStatus("STATE_ACTIVE".equals(state));
					result.add(libData);
					temMap.put(libId, libData);
				}
			}
			
			ObjectName libRuntime = new ObjectName(SEARCH_PATTERN_RUNTIME_LIBRARIES);
			Set<ObjectName> libRuntimeBeans = runtimeConnection.queryNames(libRuntime, null);
			for(ObjectName libBean : libRuntimeBeans){
			    String libName = (String) runtimeConnection.getAttribute(libBean, "LibraryIdentifier");
			    // Runtime beans are looked up by library identifier in a map keyed by library id,
			    // so only ids that match a runtime LibraryIdentifier get a referenced flag.
			    if(temMap.containsKey(libName)){
			        LibraryData libData = temMap.get(libName);
			        // Once a library is marked referenced, later runtime beans for the same
			        // library cannot clear the flag.
			        if(!libData.isReferenced()){
			            Boolean referred = (Boolean) runtimeConnection.getAttribute(libBean, "Referenced");
			            libData.setReferenced(referred);
			        }
			    }
			}
		}
		catch(Exception e)
		{
			throw e;
		}
		finally
		{
			// Close errors are swallowed so they cannot hide the result or the exception
			// from the try block.
			if(editConnector != null){
				try{editConnector.close();}
				catch(IOException e) {}
			}
			if(runtimeConnector != null){
				try{runtimeConnector.close();}
				catch(IOException e) {}
			}
		}
		
		return result;
	}

}
