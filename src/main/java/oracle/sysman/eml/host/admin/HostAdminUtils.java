package oracle.sysman.eml.host.admin;

import java.sql.Array;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Struct;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.emd.comm.AgentException;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.page.rfs.RfsMsgBean;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.target.TargetUtil;
import oracle.sysman.eml.mntr.util.EMDLocator;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.page.hcr.HcrMsgBean;
import oracle.sysman.eml.rsc.host.admin.HostAdminMsg;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

/**
 * This class contains all the utility methods required by Host Administration module. 
 */
public class HostAdminUtils implements Constants
{			
	private static final Category m_log = Category.getInstance(HostAdminUtils.class);
	
	public static final String LINK_LIST = "linkList";
	
	public static final String HOST_CREDS_NORMAL = "HostCredsNormal";
	public static final String HOST_CREDS_PRIV = "HostCredsPriv";
	
	private static HashMap theAgentProxyMap = new HashMap();

	/**
	 * Get IPM data object from the session
	 * @param request
	 * @return IPM data object
	 */
	public static Object  getIpmData(HttpServletRequest request)
	{
		return getIpmData(request, null) ;
	}
	
	/**
	 * Get IPM data object from the session
	 * @param pageInfo
	 * @return IPM data object
	 */
	public static Object  getIpmData(PageInfo pageInfo)
	{
		return getIpmData(pageInfo, null) ;
	}
	
	/**
	 * Get IPM data object from the session
	 * @param request
	 * @param hostName
	 * @return IPM data object
	 */
	public static Object  getIpmData(HttpServletRequest request, String hostName)
	{
		if(m_log.isDebugEnabled())m_log.debug("HostAdminUtils.getIpmData: IN");
		Object messageBody = null;
		HttpSession session = request.getSession();
		// When a host name is given, only the session attribute "<host>_host_<class name>" is
		// read, and the page message is not checked.
		if(hostName!=null && !hostName.equals(""))
		{
			messageBody = session.getAttribute(hostName + "_" + "host" + "_" + HostAdminUtils.class.getName());
			if(messageBody != null)
				return messageBody; 
			return null;
		}
		InterPageMessage interPageMessage = MessageManager.peekMessage(request);
		if(interPageMessage == null)
		{
			return null ;
		}
		messageBody = interPageMessage.getBody() ;
		if(m_log.isDebugEnabled())m_log.debug("HostAdminUtils.getIpmData: OUT");
		return messageBody ;
	}
	
	/**
	 * Get IPM data object from the session
	 * @param pageInfo
	 * @param cacheKey
	 * @return IPM data object
	 */
	public static Object  getIpmData(PageInfo pageInfo, String cacheKey)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		// This assumes that page properties are a HashMap holding "target" and "type". A different
		// map type fails the cast.
		HashMap pageProps = (HashMap)pageInfo.getProperties();
		String targetName = (String)pageProps.get("target");
		String targetType = (String)pageProps.get("type");
		return getIpm(request,targetName,targetType,pageInfo.getServletContext(),cacheKey); 
	}
	
	/**
	 * Get IPM data object from the session
	 * @param request
	 * @param targetName
	 * @param targetType
	 * @param servletContext
	 * @return IPM data object
	 */
	public static Object  getIpmData(HttpServletRequest request, String targetName, String targetType, ServletContext servletContext)
	{
		return getIpm(request,targetName,targetType,servletContext,null);
	}
	
	/**
	 * Get IPM data object from the cache or the session
	 * @param request
	 * @param targetName
	 * @param targetType
	 * @param servletContext
	 * @param cacheKey
	 * @return IPM data object
	 */
	public static Object  getIpm(HttpServletRequest request, String targetName, String targetType, ServletContext servletContext, String cacheKey)
	{
		if(m_log.isDebugEnabled())m_log.debug("HostAdminUtils.getIpmData: IN");
		Object messageBody = null;
		if(cacheKey!=null && !cacheKey.equals(""))
		{
			CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(servletContext, "oracle.sysman.emSDK.svc.cache.CacheManager"); 
			// The same key layout as setIpm. The method returns straight from the cache and never
			// falls back to the page message, even on a cache miss.
			return cacheMgr.getCachedObject(request.getSession(), cacheKey + "_" + targetName + "_" + targetType + "_" + HostAdminUtils.class.getName() + "_getSetIpmData");
		}
		InterPageMessage interPageMessage = MessageManager.peekMessage(request);
		if(interPageMessage == null)
		{
			return null ;
		}
		messageBody = interPageMessage.getBody() ;
		if(m_log.isDebugEnabled())m_log.debug("HostAdminUtils.getIpmData: OUT");
		return messageBody ;
	}

	/**
	 * Consume the InterPageMessage
	 * @param request
	 * @return IPM data object
	 */
	public static Object  consumeIpmData(HttpServletRequest request)
	{
		if(m_log.isDebugEnabled())m_log.debug("HostAdminUtils.consumeIpmData: IN");
		Object messageBody = null;
			
		InterPageMessage interPageMessage = MessageManager.consumeMessage(request);
		if(interPageMessage == null)
		{
			return null ;
		}
		messageBody = interPageMessage.getBody() ;
		if(m_log.isDebugEnabled())m_log.debug("HostAdminUtils.consumeIpmData: OUT");
		return messageBody ;
	}

	/**
	 * Set IPM data object to a session
	 * @param pageInfo
	 * @param obj
	 * @return URL
	 */
	public static String setIpmData(PageInfo pageInfo, Object obj)
	{	
		return setIpmData(pageInfo,obj,false,null,null);
	}
	
	/**
	 * Set IPM data object to a session
	 * @param pageInfo
	 * @param obj
	 * @param cacheKey
	 * @return URL
	 */
	public static String setIpmData(PageInfo pageInfo, Object obj, String cacheKey)
	{	
		return setIpmData(pageInfo,obj,false,null,cacheKey);
	}
	
	/**
	 * Set IPM data object to a session
	 * @param pageInfo
	 * @param obj
	 * @param createIpm
	 * @param pageToLoad
	 * @return URL
	 */
	public static String setIpmData(PageInfo pageInfo, Object obj, boolean createIpm, String pageToLoad)
	{	
		return setIpmData(pageInfo,obj,createIpm,pageToLoad,null);
	}
	
	/**
	 * Set IPM data object to a session
	 * @param pageInfo
	 * @param obj
	 * @param createIpm
	 * @param pageToLoad
	 * @param cacheKey
	 * @return URL
	 */
	public static String setIpmData(PageInfo pageInfo, Object obj, boolean createIpm, String pageToLoad, String cacheKey)
	{	
		HttpServletRequest request = pageInfo.getServletRequest();
		MessageManager mm = MessageManager.getInstance(request);
		InterPageMessage ipm = null;
		ResourceBundle bundle = NLSUtil.getBundle(HostAdminMsg.class.getName(), request);
		HashMap pageProps = (HashMap)pageInfo.getProperties();
		String targetName = (String)pageProps.get("target");
		String targetType = (String)pageProps.get("type");
		ServletContext servletContext = pageInfo.getServletContext();
		return setIpm(request, targetName, targetType, servletContext, obj, createIpm, pageToLoad, cacheKey);
	}

	/**
	 * Set IPM data object to a session
	 * @param bajaContext
	 * @param page
	 * @param obj
	 * @param createIpm
	 * @param pageToLoad
	 * @param cacheKey
	 * @return URL
	 */
	public static String setIpmData(BajaContext bajaContext, Page page, Object obj, boolean createIpm, String pageToLoad, String cacheKey)
	{	
		ServletContext servletContext = (ServletContext)bajaContext.getService(ServletContext.class, null);
		HttpServletRequest request = bajaContext.getServletRequest();
		String targetName = page.getProperty("target");
		String targetType = page.getProperty("type");
		return setIpm(request, targetName, targetType, servletContext, obj, createIpm, pageToLoad, cacheKey);
	}
	
	/**
	 * Set IPM data object to a session
	 * @param request
	 * @param targetName
	 * @param targetType
	 * @param servletContext
	 * @param obj
	 * @param createIpm
	 * @param pageToLoad
	 * @param cacheKey
	 * @return URL
	 */
	public static String setIpm(HttpServletRequest request, String targetName, String targetType, ServletContext servletContext, Object obj, boolean createIpm, String pageToLoad, String cacheKey)
	{	
		if(m_log.isDebugEnabled())m_log.debug("HostAdminUtils.setIpm: IN");
		MessageManager mm = MessageManager.getInstance(request);
		InterPageMessage ipm = null;
		ResourceBundle bundle = NLSUtil.getBundle(HostAdminMsg.class.getName(), request);
		if(createIpm)
		{
			ipm = new InterPageMessage();
			//set into ipm
			if(pageToLoad!=null)
				pageToLoad = mm.appendToURL(pageToLoad,ipm);
		}
		else
		{
			ipm = MessageManager.peekMessage(request);
		}
		// The body is set only when there is a message: a new one when createIpm is true, or the
		// one on the request otherwise. If there is none, obj still reaches the cache step below.
		if(ipm!=null)
			ipm.setBody(obj);
		// Only HcrMsgBean objects with a non-empty user name and password are cached. Other
		// objects, and beans with blank credentials, go only into the message.
		if(cacheKey!=null && !cacheKey.equals("") && obj instanceof HcrMsgBean)
		{
			//set into cache
			HcrMsgBean hcrMsgData = (HcrMsgBean)obj;
			String hostUserName = hcrMsgData.getHostUserName();
			String password = hcrMsgData.getHostPassword();
			if( (hostUserName != null && !hostUserName.equals("")) && (password != null && !password.equals("")) )
			{
				CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(servletContext, "oracle.sysman.emSDK.svc.cache.CacheManager"); 
				// The key format must match the one getIpm reads:
				// cacheKey_target_type_class_getSetIpmData. 1800000 ms is 30 minutes.
				cacheMgr.setCachedObject(request.getSession(), cacheKey + "_" + targetName + "_" + targetType + "_" + HostAdminUtils.class.getName() + "_getSetIpmData", obj, 1800000L);
			}
		}
		if(m_log.isDebugEnabled())m_log.debug("HostAdminUtils.setIpm: OUT");
		return pageToLoad ;
	}

	/**
	 * Sets the defaults values into RfsMsgBean
	 * @param hostName
	 * @param rfsMsgData
	 * 
	 */
	public static void setRfsMsgBeanDefaults(String hostName, RfsMsgBean rfsMsgData, String cacheKey)
	{
		// These defaults are used when no bean came with the page: the host's preferred
		// credentials are used, the NG credentials framework is on, and "rfsReturn" is the return
		// event.
		rfsMsgData.setUseHostPrefCredsOfHostTgt(true);
		rfsMsgData.setLovName("newCommand");
		rfsMsgData.setRetEvent("rfsReturn");
		rfsMsgData.setHostName(hostName);
		rfsMsgData.setCacheKey(cacheKey);
		rfsMsgData.setUseNGCredentialsFramework(true);
	}
	
	/**
	 * Removes the specified property from the page
	 * @param page
	 * @param propertyName
	 * @return Page
	 */
	public static Page removePageProperty(Page page, String propertyName)
	{
		Dictionary props = page.getProperties();
		props.remove(propertyName);
		// The returned Page is built from the same dictionary that was edited. Whether the
		// original page also loses the property depends on whether getProperties returns a live
		// dictionary.
		return new Page(page.getName(),props); 
	}
	
	/**
	 * This method will switch the user.
	 * @param bajaContext
	 * @param page
	 * @param event
	 * @param cacheKey
	 * @param cancelURL
	 * @param returnURL
	 * @return EventResult
	 * 
	 */
	public static EventResult switchUser(BajaContext bajaContext, Page page, PageEvent event, String cacheKey, String cancelURL, String returnURL)
	{
		RfsMsgBean rfsMsgData = null;
		EventResult result = null;
		ServletContext servletContext = (ServletContext)bajaContext.getService(ServletContext.class, null);
		HttpServletRequest request = bajaContext.getServletRequest();
		HttpSession session = bajaContext.getServletRequest().getSession();
		String targetName = page.getProperty("target");
		String targetType = page.getProperty("type");
		// The page message is tried first. The cache entry is read only when there is no message
		// body.
		Object obj = getIpmData(request,targetName,targetType,servletContext);
		if(obj==null)
			obj = getIpm(request,targetName,targetType,servletContext,cacheKey);
		// Any body that is not an RfsMsgBean is dropped, and a new bean is created with the
		// defaults.
		if (obj != null && obj instanceof RfsMsgBean)
		{
			rfsMsgData = (RfsMsgBean)obj;
		}
		else
		{
			rfsMsgData = new RfsMsgBean();
			setRfsMsgBeanDefaults(targetName,rfsMsgData,cacheKey);
		}
		rfsMsgData.setCancelUrl(cancelURL);
		rfsMsgData.setReturnUrl(returnURL);
		String ctxType = page.getProperty("ctxType");
		HashMap propsMap = new HashMap();
		HashMap eventsMap = new HashMap();
		propsMap.put("target",targetName);
		propsMap.put("type",targetType);
		propsMap.put("ctxType",ctxType);
		String hostCredPageURL = URLUtil.getURL(ServletUtil.getServletContextPath(request,"page/hcr/hostCreds"),propsMap,eventsMap);
		// createIpm is true, so a new message carrying the bean is tied to the host credentials
		// page URL. Because the bean is an RfsMsgBean, it goes through the cache step only if it
		// is also an HcrMsgBean.
		hostCredPageURL = setIpmData(bajaContext, page, rfsMsgData, true, hostCredPageURL, cacheKey);
		result = new EventResult(RedirectUtils.getRedirectPage(bajaContext, hostCredPageURL));
		return result;
	}
	
	/**
	 * Validates preferred credentials.
	 * Return true is username/password is obtained else return false
	 * @param prefCredArr
	 * @param rfsMsgData
	 * @param hostName
	 * @return credsFound
	 * 
	 */
	public static boolean processPrefCreds(String[] prefCredArr, RfsMsgBean rfsMsgData, String hostName)
	{
		String pageToLoad = null;
		boolean credsFound = false;
		// Four user/password pairs are checked in order: slots 0-1, 2-3, 4-5, 6-7. The first pair
		// where both values are non-null wins. An empty string counts as present. The array needs
		// at least 8 slots.
		if( (prefCredArr[0]!=null && prefCredArr[1]!=null) || (prefCredArr[2]!=null && prefCredArr[3]!=null) || (prefCredArr[4]!=null && prefCredArr[5]!=null) || (prefCredArr[6]!=null && prefCredArr[7]!=null) )
		{
			if(prefCredArr[0]!=null && prefCredArr[1]!=null)
			{
				rfsMsgData.setHostUserName(prefCredArr[0]);
				rfsMsgData.setHostPassword(prefCredArr[1]);
			}
			else if(prefCredArr[2]!=null && prefCredArr[3]!=null)
			{
				rfsMsgData.setHostUserName(prefCredArr[2]);
				rfsMsgData.setHostPassword(prefCredArr[3]);
			}
			else if(prefCredArr[4]!=null && prefCredArr[5]!=null)
			{
				rfsMsgData.setHostUserName(prefCredArr[4]);
				rfsMsgData.setHostPassword(prefCredArr[5]);
			}
			else if(prefCredArr[6]!=null && prefCredArr[7]!=null)
			{
				rfsMsgData.setHostUserName(prefCredArr[6]);
				rfsMsgData.setHostPassword(prefCredArr[7]);
			}
			credsFound = true;
		}
		else
			credsFound = false;
		return credsFound;
	}
	
	/**
	 * Validates preferred credentials.
	 * Return true is username/password is obtained else return false
	 * @param emCredReference
	 * @param rfsMsgData
	 * @return credsFound
	 * 
	 */
	public static boolean processPrefCreds(EMCredentialReference emCredReference, RfsMsgBean rfsMsgData)
	{
		String pageToLoad = null;
		boolean credsFound = false;
		// The reference is only stored. Nothing checks that it resolves to a credential.
		if(emCredReference!=null)
		{
			//getting and setting EMCredentialReference
			rfsMsgData.setCredentialReference(emCredReference);
			credsFound = true;
		}
		else
			credsFound = false;
		return credsFound;
	}
	
	/**
	 * Gets the url of the page specified in the PageInfo object with the page properties contained therein
	 * @param pageInfo
	 * @return String url
	 */
	public static String getUrl(PageInfo pageInfo)
	{
		return getUrl(pageInfo, (String) null) ;
	}
	
	/**
	 * Gets the url of the page specified in the PageInfo object with the page properties contained therein
	 * @param pageInfo
	 * @return String url
	 */
	public static String getUrl(PageInfo pageInfo, String pageName)
	{
		if(m_log.isDebugEnabled())m_log.debug("HostAdminUtils.getUrl: IN");
		Hashtable pageProps = new Hashtable(pageInfo.getProperties());
		String page = null ;
		if(pageName != null)
		{
			page = ServletUtil.getServletContextPath(pageInfo.getServletRequest(),pageName);
		}
		else
		{
			page = ServletUtil.getServletContextPath(pageInfo.getServletRequest(),pageInfo.getFileName());
		}
		if(m_log.isDebugEnabled())m_log.debug("HostAdminUtils.getUrl: OUT");
		return URLUtil.getURL(page, pageProps) ;
	}
	
	/**
	 * Gets the url of the page specified in the PageInfo object with the provided page properties
	 * @param pageInfo
	 * @param pageProps properties to include in the url
	 * @return String url
	 */
	public static String getUrl(PageInfo pageInfo, Hashtable pageProps)
	{
		return getUrl(pageInfo, pageProps, null) ;
	}
	
	/**
	 * Gets the url of the page specified in the PageInfo object with the provided page properties and query parameters
	 * @param pageInfo
	 * @param pageProps properties to include in the url
	 * @param queryParams
	 * @return String url
	 */
	public static String getUrl(PageInfo pageInfo, Hashtable pageProps, Hashtable queryParams)
	{
		if(m_log.isDebugEnabled())m_log.debug("HostAdminUtils.getUrl: IN");
		String page = ServletUtil.getServletContextPath(pageInfo.getServletRequest(),pageInfo.getFileName());		
		if(m_log.isDebugEnabled())m_log.debug("HostAdminUtils.getUrl: OUT");
		return URLUtil.getURL(page, pageProps, queryParams) ;
	}
	
	/**
	 * Executes the remote command 
	 * @param emdClient the object of EMDClient
	 * @param userName the user name to be used to execute the remote command
	 * @param password the password for the user name
	 * @param command the remote command
	 * @param commandArgs command arguments
	 * @param stdin standard input
	 * @param output the o/p generated by running the command
	 * @return the exit code
	 */
	public static int executeRemoteCommand(EMDClient emdClient, String userName, String password, String command, String[] commandArgs, String stdin, String[] output) throws RemoteOperationException, CommException
	{
        if(m_log.isDebugEnabled())m_log.debug("HostAdminUtils.executeRemoteCommand: IN");
        RemoteOperationResult exeCommandResult = null;
        try
        {
            
            exeCommandResult = emdClient.remoteOperation( userName, password, command, commandArgs, stdin );
            
            // Java passes the array reference by value. A new array made here is not visible to
            // the caller, so pass a one-element array to receive the output.
            if(output == null)
            	output = new String[1];
            output[0] = exeCommandResult.getOutput();
            if(m_log.isDebugEnabled())m_log.debug("HostAdminUtils.executeRemoteCommand: OUT");
            return exeCommandResult.getExitVal();
        }
        catch(RemoteOperationException remOpEx)
        {
            m_log.error( remOpEx.getMessage(), remOpEx );
            throw remOpEx;
        }
        catch(CommException commEx)
        {
            throw commEx;
        }
        
	}
	
	/**
	 * This method gets the EMDClient for the target of the page
	 * @param pageInfo
	 * @return EMDClient the client for the located EMD
	 * @throw RuntimeException if the EMDClient could not be created
	 */
	public static EMDClient getEMDClient(PageInfo pageInfo) throws Exception {
		return getEMDClient(null, pageInfo);
	}

	/**
	 * This method gets the EMDClient for the given host or the target of the page
	 * @param overriddenTargetName
	 * @param pageInfo
	 * @return EMDClient the client for the located EMD
	 * @throw RuntimeException if the EMDClient could not be created
	 */
	public static EMDClient getEMDClient(String overriddenTargetName, PageInfo pageInfo) throws Exception {
		if(m_log.isDebugEnabled())m_log.debug("HostAdminUtils.getEMDClient: IN");
		String emd = null;
		EMDClient rc = null;
		String targetName = null;
		String targetType = null;
		
		Hashtable pageProps = new Hashtable(pageInfo.getProperties());
		
		// A non-empty override always means a host target, whatever type the page has.
		if(overriddenTargetName != null && !overriddenTargetName.equals("")) {
			targetName = overriddenTargetName;
			targetType = "host";
		} else {
			// pageProps is built with new Hashtable, so it is never null here. Missing properties
			// come back as null target and type instead.
			if (pageProps == null) {
				return rc;
			}
			targetName = (String)pageProps.get("target");
			targetType = (String)pageProps.get("type");
		}
		
		ServletContext servletContext = pageInfo.getServletContext();
		HttpServletRequest request = pageInfo.getServletRequest();
		emd = EMDLocator.locateEMD(servletContext , request, targetName, targetType);
		//try to get EMDClient object.
		rc = EMDClient.createRemoteEMDClient(emd);
		
		if (m_log.isDebugEnabled()) {
			m_log.debug("Using EMD: " + emd);
		}
		
		// An agent that cannot be located or created is reported as a RuntimeException, not as a
		// null return.
		if (rc == null) {
			throw new RuntimeException("** EM Agent is down!");
		}
		if(m_log.isDebugEnabled())m_log.debug("HostAdminUtils.getEMDClient: OUT");
		return rc;
	}
	
	/**
	 * This method gets the preferred command shell
	 * @param pageInfo
	 * @return String the preferred command shell
	 */
	public static String getCommandShell(PageInfo pageInfo) {
		return getCommandShell(null, pageInfo);
	}
	
	/**
	 * This method gets the preferred command shell
	 * @param pageInfo
	 * @return String the preferred command shell
	 */
	public static String getCommandShell(String overriddenTargetName, PageInfo pageInfo) {
		if(m_log.isDebugEnabled())m_log.debug("HostAdminUtils.getCommandShell: IN");
		String retVal = null;
		String targetName = null;
		String targetType = null;
		
		// A null pageInfo returns null. On an SQL error the result is also null.
		if (pageInfo == null) {
			return retVal;
		}

		Hashtable pageProps = new Hashtable(pageInfo.getProperties());
		
		if(overriddenTargetName != null && !overriddenTargetName.equals("")) {
			targetName = overriddenTargetName;
			targetType = "host";
		} else {
			if (pageProps == null) {
				return retVal;
			}
			targetName = (String)pageProps.get("target");
			targetType = (String)pageProps.get("type");
		}
		
		ServletContext servletContext = pageInfo.getServletContext();
		
		OracleConnection orclConn = null;
		OracleCallableStatement orclStmt = null;
			
		ConnectionService connSrv = (ConnectionService)oracle.sysman.emSDK.svc.ServiceUtil.getService( servletContext, ConnectionService.class.getName() );
		String query = "begin host_admin.getCmdShell(?,?,?); end;";
		try
		{
			orclConn = ( OracleConnection )connSrv.getConnection( pageInfo.getServletRequest() );
			orclStmt = ( OracleCallableStatement )orclConn.prepareCall( query );
			orclStmt.clearParameters();
			
			//in parameters
			orclStmt.setString(1, targetName);
			orclStmt.setString(2, targetType);
			
			//out parameter
			orclStmt.registerOutParameter(3, java.sql.Types.VARCHAR);
			
			long startT = System.currentTimeMillis();
			boolean ignore = orclStmt.execute();
			if(m_log.isDebugEnabled())m_log.debug("** Execution time for " + query + " = " + (System.currentTimeMillis() - startT) + " milliseconds");
			
			//retrieve the value returned by the plsql fx
			retVal = orclStmt.getString(3);
			if(m_log.isDebugEnabled())m_log.debug( "Query: " + query + " returned = " + retVal + " (" + ignore + ")" );
		}
		catch( SQLException e )
		{
			m_log.error( e.getMessage(), e );
		}
		finally
		{
			try
			{
				JDBCUtil.close( orclConn, orclStmt );
			}
			catch( Exception e )
			{
				m_log.error( e.getMessage(), e );
			}
		}
		if(m_log.isDebugEnabled())m_log.debug("HostAdminUtils.getCommandShell: OUT");
		return retVal;
	}
	
	/**
	 * This method gets the Preferred Command Shell and the existing preferred credentials
	 * @param pageInfo
	 * @return String[] containing the preferred command shell and the preferred credentials
	 */
	public static String[] getCmdShellAndPrefCreds(PageInfo pageInfo)
	{
		return getCmdShellAndPrefCreds(null, pageInfo);
	} 
	
	/**
	 * This method gets the Preferred Command Shell and the existing preferred credentials
	 * @param pageInfo
	 * @return String[] containing the preferred command shell and the preferred credentials
	 */
	public static String[] getCmdShellAndPrefCreds(String overriddenTargetName, PageInfo pageInfo)
	{
		if(m_log.isDebugEnabled())m_log.debug("HostAdminUtils.getCmdShellAndPrefCreds: IN");
		// Slot 0 holds the command shell and slots 1-8 hold the four credential pairs. On an SQL
		// error, the slots not yet filled stay null.
		String[] cmdAndPrefCredArr = new String[9];
			
		Object[] prefCredObjArr = null;
		Object[] prefCredValArr = null;
		String targetName = null;
		String targetType = null;
		
		Hashtable pageProps = new Hashtable(pageInfo.getProperties());
		
		
		if(overriddenTargetName != null && !overriddenTargetName.equals("")) {
			targetName = overriddenTargetName;
			targetType = "host";
		} else {
			if (pageProps == null) {
				return cmdAndPrefCredArr;
			}
			targetName = (String)pageProps.get("target");
			targetType = (String)pageProps.get("type");
		}
		
		ServletContext servletContext = pageInfo.getServletContext();
		HttpServletRequest request = pageInfo.getServletRequest();
		String emUserName = LoginUtil.getUserName(request);
		
		OracleConnection orclConn = null;
		OracleCallableStatement orclStmt = null;
		
		//Step 1: get the connection
		ConnectionService connSrv = (ConnectionService)oracle.sysman.emSDK.svc.ServiceUtil.getService( servletContext, ConnectionService.class.getName() );
		String query = "begin host_admin.getCmdShellAndPrefCreds(?,?,?,?,?); end;";
		try
		{
			//Step 2: get the callable statement
			orclConn = ( OracleConnection )connSrv.getConnection( request );
			orclStmt = ( OracleCallableStatement )orclConn.prepareCall( query );
			orclStmt.clearParameters();
			
			//set value of in parameter
			orclStmt.setString(1, targetName);
			orclStmt.setString(2, targetType);
			orclStmt.setString(3, emUserName);
			
			//register out parameter
			orclStmt.registerOutParameter(4, java.sql.Types.VARCHAR);
			
			//register out parameter of type of collection
			orclStmt.registerOutParameter(5, java.sql.Types.ARRAY, "HA_HOST_CREDS_ARR");
			
			long startT = System.currentTimeMillis();
			boolean ignore = orclStmt.execute();
			if(m_log.isDebugEnabled())m_log.debug("** Execution time for " + query + " = " + (System.currentTimeMillis() - startT) + " milliseconds");
			
			
			//retrieve the value returned by the plsql fx
			cmdAndPrefCredArr[0] = orclStmt.getString(4);
			Array arr = (Array)orclStmt.getObject(5);
			if (arr != null)
			{
			  prefCredObjArr = (Object[])arr.getArray();
			}
			
			if(prefCredObjArr != null)
			{
			    for(int i=0; i<prefCredObjArr.length; i++)
			    {
			        prefCredValArr = ((Struct)prefCredObjArr[i]).getAttributes();
			        // The order of the rows in the returned collection decides the pair. Row 0
			        // goes to slots 1-2, row 1 to 3-4, row 2 to 5-6, and row 3 to 7-8. Extra rows
			        // are ignored. In each struct, attribute 1 is the user and attribute 2 is the
			        // password.
			        switch(i)
			        {
			            case 0: //normal credential set username/password
	        				cmdAndPrefCredArr[1] = (String) prefCredValArr[1];
	        				cmdAndPrefCredArr[2] = (String) prefCredValArr[2];
	        				break;
	        				
	        			case 1: //privileged credential set username/password
	        				cmdAndPrefCredArr[3] = (String) prefCredValArr[1];
	        				cmdAndPrefCredArr[4] = (String) prefCredValArr[2];
	        				break;
	        				
	        			case 2: //host monitoring username/password
	        				cmdAndPrefCredArr[5] = (String) prefCredValArr[1];
	        				cmdAndPrefCredArr[6] = (String) prefCredValArr[2];
	        				break;
	        				
	        			case 3: //patching username/password
	        				cmdAndPrefCredArr[7] = (String) prefCredValArr[1];
	        				cmdAndPrefCredArr[8] = (String) prefCredValArr[2];
	        				break;
			        }
			    }
			}
			if(m_log.isDebugEnabled())m_log.debug( "Query: " + query + " returned = " + ignore );
		}
		catch( SQLException e )
		{
			m_log.error( e.getMessage(), e );
		}
		finally
		{
			try
			{
				JDBCUtil.close( orclConn, orclStmt );
			}
			catch( Exception e )
			{}
		}
		if(m_log.isDebugEnabled())m_log.debug("HostAdminUtils.getCmdShellAndPrefCreds: OUT");
		return cmdAndPrefCredArr;
	}	
	
	/**
	 * This method gets the preferred credentials
	 * @return String[0][1] - set 1 username and set 1 password
	 * @return String[2][3] - set 2 username and set 2 password
	 * @return String[4][5] - set 3 username and set 3 password
	 * @return String[6][7] - set 4 username and set 4 password
	 * @param pageInfo
	 * @return String[] containing the preferred credentials for all the ds_credential_sets
	 */
	public static String [] getPrefCreds(PageInfo pageInfo)
	{
		return getPrefCreds(null, pageInfo);
	}
	
	/**
	 * This method gets the preferred credentials
	 * @param overriddenTargetName
	 * @param pageInfo
	 * @return
	 */
	public static String [] getPrefCreds(String overriddenTargetName, PageInfo pageInfo)
	{
		if(m_log.isDebugEnabled())m_log.debug("HostAdminUtils.getPrefCreds: IN");
		String prefCredArr[] = new String[8];
		String targetName = null;
		String targetType = null;
		
		Hashtable pageProps = new Hashtable(pageInfo.getProperties());
		
		
		if(overriddenTargetName != null && !overriddenTargetName.equals("")) {
			targetName = overriddenTargetName;
			targetType = "host";
		} else {
			if (pageProps == null) {
				return prefCredArr;
			}
			targetName = (String)pageProps.get("target");
			targetType = (String)pageProps.get("type");
		}
		
		ServletContext servletContext = pageInfo.getServletContext();
		HttpServletRequest request = pageInfo.getServletRequest();
		String emUserName = LoginUtil.getUserName(request);
		
		return getPrefCredArray(servletContext, request, targetName, targetType, emUserName);
	}
	
	public static String [] getPrefCreds(ServletContext servletContext, HttpServletRequest request, String targetName, String targetType)
	{
		String emUserName = LoginUtil.getUserName(request);
		return getPrefCredArray(servletContext, request, targetName, targetType, emUserName);
	}

	/**
	 * Gets credentials from credential reference 	
	 * @param credsReference
	 *        EMCredentialReference
 	 *
	 * @param targetName
	 * 		
 	 *
	 * @return prefCredArr
	 *         credential username/password
	 *
	 *
	 */
	public static String [] getCredentialFromCredentialReference(EMCredentialReference credsReference, String targetName)
	{
        if (credsReference == null)
        {
            return null;
        }
		String prefCredArr[] = new String[2];
		EMCredential emc = null;
		try
		{
                        EMCredentialReference.CredReferenceType credReferenceType = credsReference.getCredReferenceType();
                        // Name and new-credential references resolve without a target. Set
                        // references need the target name to pick the credential.
                        if(credReferenceType == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME || credReferenceType == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED )
			{
			   m_log.debug("Credential referenceType is:" + credReferenceType);
			   emc = credsReference.getCredential();
			   if(emc == null)
			   {
                               m_log.error("EMCredential is null");
                               return null;
			   }
			   String credType = emc.getCredTypeName();
			   if(credType.equals("HostCreds"))
			   {
			      prefCredArr[0] = new String(emc.getAttributeValue("HostUserName"));
			      prefCredArr[1] = new String(emc.getAttributeValue("HostPassword"));
			   }
			   else if(credType.equals("HostSSHCreds"))
			   {
			      // SSH credentials have no password, so slot 1 holds an empty string. For other
			      // credential types, both slots stay null.
			      prefCredArr[0] = new String(emc.getAttributeValue("USERNAME"));
			      prefCredArr[1] = new String("");
			   }			
			}
			else if(credReferenceType == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET )
			{
			   m_log.debug("Credential referenceType is CRED_REF_TYPE_SET");
			   EMCredentialReferenceForCredSet credsReferenceForCredSet = (EMCredentialReferenceForCredSet)credsReference;
			   emc = credsReferenceForCredSet.getCredential(targetName);
			   if(emc == null)
			   {
                               m_log.error("EMCredential is null");
                               return null;
			   }
			   String credType = emc.getCredTypeName();
			   if(credType.equals("HostCreds"))
			   {
			      prefCredArr[0] = new String(emc.getAttributeValue("HostUserName"));
			      prefCredArr[1] = new String(emc.getAttributeValue("HostPassword"));
			   }
			   else if(credType.equals("HostSSHCreds"))
			   {
			      prefCredArr[0] = new String(emc.getAttributeValue("USERNAME"));
			      prefCredArr[1] = new String("");
			   }				
			}
			m_log.debug("Credential username:" + prefCredArr[0]);
	    } // End try
	    catch (EMCredentialException ex) 	   
	    {
	        m_log.error( ex.getMessage(), ex );
	        // On a credential store error, null is returned, just as for a null reference. Callers
	        // must treat null differently from a two-slot array with empty values.
	        prefCredArr = null;
	    }   
		return prefCredArr;
	}
	
	
	public static EMCredentialReference getPrefCredential(String overriddenTargetName, PageInfo pageInfo) {
		String targetName = null;
		String targetType = null;

		Hashtable pageProps = new Hashtable(pageInfo.getProperties());

		if(overriddenTargetName != null && !overriddenTargetName.equals("")) {
			targetName = overriddenTargetName;
			targetType = "host";
		} else {
			if (pageProps == null) {
				return null;
			}
			targetName = (String)pageProps.get("target");
			targetType = (String)pageProps.get("type");
		}
		return getPrefCredential(targetType, targetName);
	}
	/**
	 * This method returns an EMCredentialReference object which contains a reference to the saved 
	 * preferred creds.
	 * 
	 * @param targetType
	 * @param targetName
	 * @return
	 */
	public static EMCredentialReference getPrefCredential(String targetType, String targetName)
	{
		if(m_log.isDebugEnabled())m_log.debug("HostAdminUtils.getPrefCredential: IN");
        if(targetType != null && targetName != null)
    	{
    		EMCredentialReferenceForCredSet emCredRef = null;
    		
    		String prefCredentialSets[] = {HOST_CREDS_NORMAL,HOST_CREDS_PRIV};
    		int csCounter=0;
        	// HostCredsNormal is tried before HostCredsPriv. The first set whose credential
        	// resolves is returned. If neither resolves, or both throw, the result is null.
        	while(csCounter<prefCredentialSets.length)
    		{
        		try 
                {
        			EMCredential emc = null;
        			emCredRef = EMCredentialObjectFactory.createCredentialReferenceUsingSetName (targetType, prefCredentialSets[csCounter], null, null);
        			emCredRef.setTargetName (targetName);
        			//if any of the credential set exists then emc != null so come out of the loop
        			emc = emCredRef.getCredential ();
        			if(emc != null)
        			{
        				break;
        			}
        			// The reference is cleared so that a set with no saved credential is not
        			// returned after the loop ends.
        			emCredRef = null;
                }
        		catch (EMCredentialException emcrEx) {emCredRef = null;}
        		csCounter++;
    		}
        	if(m_log.isDebugEnabled())m_log.debug("HostAdminUtils.getPrefCredential: OUT");
        	return emCredRef;
    	}
        else
        {
        	m_log.warn("One of the following is null.targetType:"+targetType+"targetName:"+targetName);
        }
        return null;
	}
	
	public static String [] getPrefCredArray(ServletContext servletContext, HttpServletRequest request, String targetName, String targetType, String emUserName)
	{
		// The eight slots match the layout processPrefCreds expects. If the call fails they all
		// stay null, so processPrefCreds then reports that no credentials were found.
		String prefCredArr[] = new String[8];
		
		Object[] prefCredObjArr = null;
		Object[] prefCredValArr = null;
		
		OracleConnection orclConn = null;
		OracleCallableStatement orclStmt = null;
		
		//Step1: get the connection
		ConnectionService connSrv = (ConnectionService)oracle.sysman.emSDK.svc.ServiceUtil.getService( servletContext, ConnectionService.class.getName() );
		String query = "begin host_admin.getPrefCreds(?,?,?,?); end;";
		try
		{
			//Step 2 : get the callable statement
			orclConn = ( OracleConnection )connSrv.getConnection( request );
			orclStmt = ( OracleCallableStatement )orclConn.prepareCall( query );
			orclStmt.clearParameters();
			
			//in parameter
			orclStmt.setString(1, targetName);
			orclStmt.setString(2, targetType);
			orclStmt.setString(3, emUserName);
			
			//out parameter
			//register out parameter of type of collection
			orclStmt.registerOutParameter(4, java.sql.Types.ARRAY, "HA_HOST_CREDS_ARR");
			
			long startT = System.currentTimeMillis();
			boolean ignore = orclStmt.execute();
			if(m_log.isDebugEnabled())m_log.debug("** Execution time for " + query + " = " + (System.currentTimeMillis() - startT) + " milliseconds");
			
			Array arr = (Array)orclStmt.getObject(4);
			if (arr != null)
			{
			 prefCredObjArr = (Object[])arr.getArray();
			}
			
			if(prefCredObjArr != null)
			{
			    // Rows past the fourth are read but not stored.
			    for(int i=0; i<prefCredObjArr.length; i++)
			    {
			        prefCredValArr = ((Struct)prefCredObjArr[i]).getAttributes();
			        // The rows map the same way as in getCmdShellAndPrefCreds, but shifted down by
			        // one: row i fills slots 2i and 2i+1.
			        switch(i)
			        {
			            case 0: //normal credential set username/password
	        				prefCredArr[0] = (String) prefCredValArr[1];
	        				prefCredArr[1] = (String) prefCredValArr[2];
	        				break;
	        				
	        			case 1: //privileged credential set username/password
	        				prefCredArr[2] = (String) prefCredValArr[1];
	        				prefCredArr[3] = (String) prefCredValArr[2];
	        				break;
	        				
	        			case 2: //host monitoring username/password
	        				prefCredArr[4] = (String) prefCredValArr[1];
	        				prefCredArr[5] = (String) prefCredValArr[2];
	        				break;
	        				
	        			case 3: //patching username/password
	        				prefCredArr[6] = (String) prefCredValArr[1];
	        				prefCredArr[7] = (String) prefCredValArr[2];
	        				break;
			        }
			    }
			}
			
			if(m_log.isDebugEnabled())m_log.debug( "Query: " + query + " returned = " + ignore );
		}
		catch( SQLException e )
		{
			m_log.error( e.getMessage(), e );
		}
		finally
		{
			try
			{
				JDBCUtil.close( orclConn, orclStmt );
			}
			catch( Exception e )
			{}
		}
		if(m_log.isDebugEnabled())m_log.debug("HostAdminUtils.getPrefCreds: OUT");
		return prefCredArr;
	}
	
	public static String [] getPrefCreds(PageInfo pageInfo, String credSetName)
	{
		return getPrefCreds(null, pageInfo, credSetName);
	}
	
	/**
	 * This method gets a pair of preferred credentials for the given credential set
	 * @param pageInfo
	 * @param credSetName
	 * @return String []
	 */
	public static String [] getPrefCreds(String overriddenTargetName, PageInfo pageInfo, String credSetName)
	{
		if(m_log.isDebugEnabled())m_log.debug("HostAdminUtils.getPrefCreds: IN");
		// Slot 0 is the user and slot 1 is the password for the named set. Both stay null if the
		// call fails.
		String prefCredArr[] = new String[2];
		String targetName = null;
		String targetType = null;
		
		Hashtable pageProps = new Hashtable(pageInfo.getProperties());
		
		if(overriddenTargetName != null && !overriddenTargetName.equals("")) {
			targetName = overriddenTargetName;
			targetType = "host";
		} else {
			if (pageProps == null) {
				return prefCredArr;
			}
			targetName = (String)pageProps.get("target");
			targetType = (String)pageProps.get("type");
		}
		
		ServletContext servletContext = pageInfo.getServletContext();
		HttpServletRequest request = pageInfo.getServletRequest();
		String emUserName = LoginUtil.getUserName(request);
		
		OracleConnection orclConn = null;
		OracleCallableStatement orclStmt = null;
		//Step1: get the connection
		ConnectionService connSrv = (ConnectionService)oracle.sysman.emSDK.svc.ServiceUtil.getService( servletContext, ConnectionService.class.getName() );
		String query = "begin host_admin.getPrefCreds(?,?,?,?,?,?); end;";
		try
		{
			//Step 2 : get the callable statement
			orclConn = ( OracleConnection )connSrv.getConnection( request );
			orclStmt = ( OracleCallableStatement )orclConn.prepareCall( query );
			orclStmt.clearParameters();
			
			//in parameter
			orclStmt.setString(1, targetName);
			orclStmt.setString(2, targetType);
			orclStmt.setString(3, emUserName);
			orclStmt.setString(4, credSetName);
			
			//out parameter
			orclStmt.registerOutParameter(5, java.sql.Types.VARCHAR);
			orclStmt.registerOutParameter(6, java.sql.Types.VARCHAR);
			
			long startT = System.currentTimeMillis();
			boolean ignore = orclStmt.execute();
			if(m_log.isDebugEnabled())m_log.debug("** Execution time for " + query + " = " + (System.currentTimeMillis() - startT) + " milliseconds");
			
			prefCredArr[0] = orclStmt.getString(5);
			prefCredArr[1] = orclStmt.getString(6);
			if(m_log.isDebugEnabled())m_log.debug( "Query: " + query + " returned = " + ignore );
		}
		catch( SQLException e )
		{
			m_log.error( e.getMessage(), e );
		}
		finally
		{
			try
			{
				JDBCUtil.close( orclConn, orclStmt );
			}
			catch( Exception e )
			{}
		}
		if(m_log.isDebugEnabled())m_log.debug("HostAdminUtils.getPrefCreds: OUT");
		return prefCredArr;
	}
	
	/**
	 * This method validates credentials by running a trivial remote command
	 * @param emdClient
	 * @param hostUserName
	 * @param hostPassword
	 * @return boolean true if credentials are valid else false
	 * @throws RemoteOperationException
	 * @throws CommException
	 */
	public static boolean validateCreds(EMDClient emdClient, String hostUserName, String hostPassword) throws RemoteOperationException, CommException
	{
		if(m_log.isDebugEnabled())m_log.debug("HostAdminUtils.validateCreds: IN");	
		//checking if the username/password values are null or empty
		if((hostUserName == null || hostUserName.equals("")) || (hostPassword == null || hostPassword.equals("")))
		{
			return false;
		}
		
		Exception ex = null;
		int remOpExitVal = 0; 
		String output[] = null;//no need to display the output
		
		//executing perl command
		String command = "%perlbin%/perl";
		String commandArgs[] = { "" };
		String stdin = "exit 0;\n";
		try
		{			
			remOpExitVal = executeRemoteCommand( emdClient, hostUserName, hostPassword, command, commandArgs, stdin, output );
		}
		catch( RemoteOperationException remOpEx )
		{
			m_log.error( remOpEx.getMessage(), remOpEx );
			throw remOpEx;
		}
		catch( CommException commEx )
		{
			m_log.error( commEx.getMessage(), commEx );
			throw commEx;
		}
		catch( Exception e )
		{
			ex = e;
			m_log.error( e.getMessage(), e );
		}
		if(m_log.isDebugEnabled())m_log.debug("HostAdminUtils.validateCreds: OUT");
		// Other exceptions are logged and turned into false. A nonzero exit code also gives false.
		if(ex == null && remOpExitVal == 0)
		{
			return true;
		}
		else
		{
			return false;
		}
		
	}
	
	/**
	 * This method validates credentials by running a trivial remote command
	 * @param targetType
	 * @param targetName
	 * @param credentialReference
	 * @return boolean true if credentials are valid else false
	 * @throws RemoteOperationException
	 * @throws CommException
	 * @throws EMCredentialException
	 */
	public static boolean validateCreds(String targetType, String targetName, EMCredentialReference credentialReference) throws RemoteOperationException, CommException, EMCredentialException
	{
		if(m_log.isDebugEnabled())m_log.debug("HostAdminUtils.validateCreds: IN");	
		//checking if the credential reference or target values are null
		if((credentialReference == null) || (targetType == null) || (targetName == null))
		{
			return false;
		}
		
		Exception ex = null;
		int remOpExitVal = 0; 
		String output[] = null;//no need to display the output
		
		//executing perl command
		String command = "%perlbin%/perl";
		String commandArgs[] = { "" };
		String stdin = "exit 0;\n";
		try
		{			
			remOpExitVal = executeRemoteCommand( targetType, targetName, credentialReference , command, commandArgs, stdin, output );
		}
		catch( RemoteOperationException remOpEx )
		{
			m_log.error( remOpEx.getMessage(), remOpEx );
			throw remOpEx;
		}
		catch( CommException commEx )
		{
			m_log.error( commEx.getMessage(), commEx );
			throw commEx;
		}
		catch( EMCredentialException emcEx )
		{
			m_log.error( emcEx.getMessage(), emcEx );
			throw emcEx;
		}
		catch( Exception e )
		{
			ex = e;
			m_log.error( e.getMessage(), e );
		}
		if(m_log.isDebugEnabled())m_log.debug("HostAdminUtils.validateCreds: OUT");
		// This has the same outcome rule as the user/password overload.
		if(ex == null && remOpExitVal == 0)
		{
			return true;
		}
		else
		{
			return false;
		}
		
	}
	
	/**
	 * Executes the remote command 
	 * @param targetType the type of the target
	 * @param targetName the name of the target
	 * @param credentialReference the credentials to be used to execute the remote command
	 * @param command the remote command
	 * @param commandArgs command arguments
	 * @param stdin standard input
	 * @param output the o/p generated by running the command
	 * @return the exit code
	 */
	public static int executeRemoteCommand(String targetType, String targetName, EMCredentialReference credentialReference, String command, String[] commandArgs, String stdin, String[] output) throws RemoteOperationException, CommException, EMCredentialException
	{
        if(m_log.isDebugEnabled())m_log.debug("HostAdminUtils.executeRemoteCommand: IN");
        RemoteOperationResult exeCommandResult = null;
        try
        {
    		RemoteCtrl rctrl = new RemoteCtrl(targetName, targetType);
    		if(rctrl == null)
    		{
    		  m_log.error("Unable to create remoteCtrl object for target type" + targetType + " target:" + targetName);
    		}
    		exeCommandResult = rctrl.remoteOperation(credentialReference, command, commandArgs, stdin, false);
            
            // This has the same rule as the other overload: the output is returned only through an
            // array the caller supplied.
            if(output == null)
            	output = new String[1];
            output[0] = exeCommandResult.getOutput();
            if(m_log.isDebugEnabled())m_log.debug("HostAdminUtils.executeRemoteCommand: OUT");
            return exeCommandResult.getExitVal();
        }
        catch(RemoteOperationException remOpEx)
        {
            m_log.error( remOpEx.getMessage(), remOpEx );
            throw remOpEx;
        }
        catch(CommException commEx)
        {
            m_log.error( commEx.getMessage(), commEx );
            throw commEx;
        }
        catch(EMCredentialException emCredEx)
        {
        	m_log.error( emCredEx.getMessage(), emCredEx );
        	throw emCredEx;
        }
        
	}	
	
	/**
	 * This method populates the data object "msgBoxData" that is used with msgbox rendition data.
	 * @param msgBoxData Hashtable containing the msgbox data
	 * @param text Text to be set
	 * @param messageType Type of the message
	 * @param message String containing the message text
	 * @param linkText Link name
	 * @param linkDest Link destination
	 * @param linkLongDesc Link long description
	 * @return Hashtable containing the msgbox data 
	 */
	public static Hashtable populateMsgBoxData(Hashtable msgBoxData, String text, String messageType, String message, String linkText, String linkDest, String linkLongDesc)
	{
		if(msgBoxData == null)
		{
			msgBoxData = new Hashtable();
		}
		GenDataObjectList linkList = null;
		DictionaryData data = null;
		
		// The message box is always marked as rendered, even when no text is given.
		msgBoxData.put(UIConstants.RENDERED_ATTR.toString(), Boolean.TRUE);
		
		if(text != null)
		{
			msgBoxData.put(UIConstants.TEXT_ATTR.toString(), text);
		}
		
		if(messageType != null)
		{
			msgBoxData.put(UIConstants.MESSAGE_TYPE_ATTR.toString(), messageType);
		}
		
		if(message != null)
		{
			msgBoxData.put(UIConstants.MESSAGE_ATTR.toString(), message);
		}
		
		// Each call adds at most one link to any list already under linkList. Empty link fields
		// are left out of that link's entry.
		if(linkText !=null || linkDest != null || linkLongDesc != null)
		{
			linkList = (GenDataObjectList)msgBoxData.get(HostAdminUtils.LINK_LIST);
			if(linkList == null)
			{
				linkList = new GenDataObjectList(false);				
			}
			data = new DictionaryData();
			if(linkText != null && !linkText.equals(""))
			{
				data.put(UIConstants.TEXT_ATTR.toString(), linkText);
			}
			if(linkDest != null && !linkDest.equals(""))
			{
				data.put(UIConstants.DESTINATION_ATTR.toString(), linkDest);
			}
			if(linkLongDesc != null && !linkLongDesc.equals(""))
			{
				data.put(UIConstants.LONG_DESC_ATTR.toString(), linkLongDesc);
			}
			linkList.addItem(data);
			msgBoxData.put(HostAdminUtils.LINK_LIST, linkList);
		}
		return msgBoxData;
	}
	
	/**
	 * This method save the entered host credentials as preferred credentials if
	 * "Save As Preferred Credentials" checkbox is checked
	 * @param pageInfo
	 * @param hostUserName
	 * @param hostPassword
	 * @param credentialType
	 * @return boolean true is saved successfully else false
	 */
	public static boolean saveAsPreferredCreds(PageInfo pageInfo, String hostUserName, String hostPassword, String credentialType)
	{
		return saveAsPreferredCreds(null, pageInfo, hostUserName, hostPassword, credentialType);
	}	
	
	/**
	 * This method save the entered host credentials as preferred credentials if
	 * "Save As Preferred Credentials" checkbox is checked
	 * @param pageInfo
	 * @param hostUserName
	 * @param hostPassword
	 * @param credentialType
	 * @return boolean true is saved successfully else false
	 */
	public static boolean saveAsPreferredCreds(String overriddenTargetName, PageInfo pageInfo, String hostUserName, String hostPassword, String credentialType)
	{
		if(m_log.isDebugEnabled())m_log.debug("HostAdminUtils.saveAsPreferredCreds: IN");
			String targetName = null;
		String targetType = null;
		
		Hashtable pageProps = new Hashtable(pageInfo.getProperties());
	
		if(overriddenTargetName != null && !overriddenTargetName.equals("")) {
			targetName = overriddenTargetName;
			targetType = "host";
		} else {
			if (pageProps == null) {
				return false;
			}
			targetName = (String)pageProps.get("target");
			targetType = (String)pageProps.get("type");
		}
		
		ServletContext servletContext = pageInfo.getServletContext();
		HttpServletRequest request = pageInfo.getServletRequest();
		String emUserName = LoginUtil.getUserName(request);
		
		OracleConnection orclConn = null;
		OracleCallableStatement orclStmt = null;
				
		//Step1: get the connection
		ConnectionService connSrv = (ConnectionService)oracle.sysman.emSDK.svc.ServiceUtil.getService( servletContext, ConnectionService.class.getName() );
		String query = "begin host_admin.saveAsPreferredCreds(?,?,?,?,?,?); end;";
		try
		{
			//Step 2 : get the callable statement
			orclConn = ( OracleConnection )connSrv.getConnection( request );
			orclStmt = ( OracleCallableStatement )orclConn.prepareCall( query );
			orclStmt.clearParameters();
			
			//in parameter
			orclStmt.setString(1, targetName);
			orclStmt.setString(2, targetType);
			orclStmt.setString(3, emUserName);
			orclStmt.setString(4, hostUserName);
			orclStmt.setString(5, hostPassword);
			orclStmt.setString(6, credentialType);
			long startT = System.currentTimeMillis();
			orclStmt.execute();
			if(m_log.isDebugEnabled())m_log.debug("** Execution time for " + query + " = " + (System.currentTimeMillis() - startT) + " milliseconds");
		}
		catch( SQLException e )
		{
			m_log.error( e.getMessage(), e );
			// false is returned only for SQL errors. Errors while closing are ignored and still
			// give true.
			return false;
		}
		finally
		{
			try
			{
				JDBCUtil.close( orclConn, orclStmt );
			}
			catch( Exception e )
			{}
		}
		if(m_log.isDebugEnabled())m_log.debug("HostAdminUtils.saveAsPreferredCreds: OUT");
		return true;
	}
	
	/** 
	 * This function splits a string into pieces and returns an array containing the pieces.
	 * @param str String to be split 
	 * @param separator Delimiter
	 * @return Array of String 
	 */
	public static String[] splitString(String str, String separator)
	{
		if(separator == null)
		{
			separator = " ";
		}	
		// A null separator means a single space. StringTokenizer treats each character of the
		// separator as a delimiter and drops empty tokens, so "a,,b" with "," gives ["a","b"].
		StringTokenizer strTokens = new StringTokenizer(str,separator);
		
		String[] tokens = new String[strTokens.countTokens()];
		String token = null;
		int i=0;
		while(strTokens.hasMoreTokens())
		{
			token = strTokens.nextToken();
			tokens[i] = token;
			i++;
		}
		return tokens;
	}
	
	//=====================================/
	//Utility methods for sorting a table
	//=====================================/
	public static int getSortColumn(String sortValue)
	{
		// -1 is returned when the value is not an integer.
		int columnIndex = -1;
		try
		{
			columnIndex = Integer.parseInt(sortValue);
		}
		catch(NumberFormatException e)
		{}
		return columnIndex;
	}
	
	public static boolean getAscending(String sortState)
	{
		boolean ascending = false;
		// Only the exact string "ascending" gives true. null, "ASCENDING" and anything else give
		// false.
		if("ascending".equals(sortState))
		{
			ascending = true;
		}
		return ascending;
	}
	
	/**
	 * Sorts the given list using the sort column and state from the request,
	 * falling back to the given defaults.
	 * @param request 
	 * @param list			The sortable list
	 * @param defSortColumnIndex		The default 0-based column number
	 * @param defSortState	The default state. Will be either ascending or descending
	 * 
	 */	
	public static void sort(HttpServletRequest request, GenDataObjectList list, int defSortColumnIndex, String defSortState)
	{
	    String sortValue = request.getParameter("value");
		String sortState = request.getParameter("state");
		
		//Check if defsort state is set
		if((sortState == null || sortState.equals("")) && defSortState != null)
		{
		     sortState = defSortState; 
		}
		boolean ascending = getAscending(sortState);
		if(sortValue != null && !sortValue.equals(""))
		{
		    int columnIndex = getSortColumn(sortValue);
		    // With a column but no state, the list's own sort(int) is used, not descending.
		    if (sortState == null || "".equals(sortState.trim()))
		    	list.sort(columnIndex);
		    else
		    	list.sort(columnIndex, ascending);
		}
		else //sort by defColumn with defState as the sort state
		{
		    list.sort(defSortColumnIndex,ascending);
		}
	}
	
	/**
	 * check if a new Host name already exists in the target list
	 * @param list the object list that represents the target object list
	 * @param item the new host name to check
	 * @param key the column name of the host name in the target object list
	 * @return true if the input host name already exists in the target list
	 */
	public static boolean isDuplicateItem(GenDataObjectList list, String item, String key)
	{
		if(list == null || item == null || key == null)
			return false;
		// The stored value is compared with the trimmed item, but the stored value itself is not
		// trimmed.
		for(int i=0; i<list.getLength(); ++i)
		{
			String itemFromList = (String)list.getActualItem(i).selectValue(null, key);
			if(itemFromList.equals(item.trim()))
				return true;
		}
		return false;
	}
	
	/**
	 * This method gets the "member hosts" that belong to a composite host group
	 * @param pageInfo
	 * @return GenDataObjectList contains the member hosts of this composite host group
	 */
	public static GenDataObjectList getMemberHosts(PageInfo pageInfo) 
	{
		if(m_log.isDebugEnabled())m_log.debug("HostAdminUtils.getMemberHosts: IN");
		String retVal = null;
		GenDataObjectList memberHostList = null;
		String targetName = null;
		String targetType = null;
		
		Hashtable pageProps = new Hashtable(pageInfo.getProperties());
		
		if (pageProps != null) {
			targetName = (String)pageProps.get("target");
			targetType = (String)pageProps.get("type");
		} else {
			return memberHostList;
		}
		
		//return memberHostList for non composite target
		if(!"composite".equals(targetType))
		{
			return memberHostList;
		}
		
		//To hold member host target names
		memberHostList = new GenDataObjectList(false); 
		
		ServletContext servletContext = pageInfo.getServletContext();
		
		OracleConnection orclConn = null;
		OracleCallableStatement orclStmt = null;
		ResultSet memberHostResSet = null;
			
		ConnectionService connSrv = (ConnectionService)oracle.sysman.emSDK.svc.ServiceUtil.getService( servletContext, ConnectionService.class.getName() );
		String query = "begin host_admin.getMemberHosts(?,?); end;";
		try
		{
			orclConn = ( OracleConnection )connSrv.getConnection( pageInfo.getServletRequest() );
			orclStmt = ( OracleCallableStatement )orclConn.prepareCall( query );
			orclStmt.clearParameters();
			
			//in parameters
			orclStmt.setString(1, targetName);
			
			//out parameter
			orclStmt.registerOutParameter(2, oracle.jdbc.OracleTypes.CURSOR);
			
			long startT = System.currentTimeMillis();
			boolean ignore = orclStmt.execute();
			if(m_log.isDebugEnabled())m_log.debug("** Execution time for " + query + " = " + (System.currentTimeMillis() - startT) + " milliseconds");
			
			memberHostResSet = (ResultSet)orclStmt.getCursor(2);
			
			DictionaryData oneHostItem = null;
			String oneHostStr = null;
			while(memberHostResSet != null && memberHostResSet.next())
			{
				oneHostStr = memberHostResSet.getString(1);
				//To ignore empty data values
				if(oneHostStr != null && !oneHostStr.equals(""))
				{
					oneHostItem = new DictionaryData();
					oneHostItem.put("text", oneHostStr);
					memberHostList.addItem(oneHostItem);
				}
			}
			if(m_log.isDebugEnabled())m_log.debug( "Query: " + query + " returned = " + ignore );
		}
		catch( SQLException e )
		{
			m_log.error( e.getMessage(), e );
		}
		finally
		{
			try
			{
				JDBCUtil.close( orclConn, orclStmt, memberHostResSet );
			}
			catch( Exception e )
			{
			}
		}
		if(m_log.isDebugEnabled())m_log.debug("HostAdminUtils.getMemberHosts: OUT");
		return memberHostList;
	}
	
	/**
	 * This utility will replace the occurence of searchPattern by replaceBy
	 * @param strIn
	 * @param searchPattern
	 * @param replaceBy
	 * @return String
	 */
	public static String enhancedReplace(String strIn, String searchPattern, String replaceBy)
	{
		if(strIn==null) return null;
		int start = 0;
		int end = strIn.length();
		
		int searchPatternLen = searchPattern.length();
		StringBuffer retStrBuf = new StringBuffer();
		// Each match is copied up to its start, then replaceBy is added, and the search goes on
		// after the match. Example: "a-b-c" with "-" and "+" gives "a+b+c".
		while ((end = strIn.indexOf(searchPattern, start)) >= 0){
			retStrBuf.append(strIn.substring(start, end));
			retStrBuf.append(replaceBy);
			start = end + searchPatternLen;
		}
		// If start is still 0, no match was found and the input is returned as is. A match at
		// index 0 also moves start past 0.
		if(start==0) return strIn;
		retStrBuf.append(strIn.substring(start));
		// If the rebuilt text begins with a newline, one more newline is put in front. So "\nx"
		// with "x" and "y" returns "\n\ny".
		if(retStrBuf.charAt(0)!="\n".charAt(0))
			return retStrBuf.toString();
		else
			return "\n"+retStrBuf.toString();
		
	}	
	
	public static String getTargetHostName(PageInfo pageInfo)
	{
		if(m_log.isDebugEnabled())m_log.debug("HostAdminUtils.getTargetHostName: IN" );
		String retVal = null;
		String targetName = null;
		String targetType = null;
		
		if (pageInfo == null) {
			return retVal;
		}

		Hashtable pageProps = new Hashtable(pageInfo.getProperties());
		
		if (pageProps != null) {
		
			targetName = (String)pageProps.get("target");
			targetType = (String)pageProps.get("type");
			
			// A host target is its own host, so no database call is made. Other types are resolved
			// by host_admin.getTargetHostName.
			if("host".equals(targetType))
			{
				return targetName;
			}
			
			ServletContext servletContext = pageInfo.getServletContext();
			
			OracleConnection orclConn = null;
			OracleCallableStatement orclStmt = null;
				
			ConnectionService connSrv = (ConnectionService)oracle.sysman.emSDK.svc.ServiceUtil.getService( servletContext, ConnectionService.class.getName() );
			String query = "begin host_admin.getTargetHostName(?,?,?); end;";
			try
			{
				orclConn = ( OracleConnection )connSrv.getConnection( pageInfo.getServletRequest() );
				orclStmt = ( OracleCallableStatement )orclConn.prepareCall( query );
				orclStmt.clearParameters();
				
				//in parameters
				orclStmt.setString(1, targetName);
				orclStmt.setString(2, targetType);
				
				//out parameter
				orclStmt.registerOutParameter(3, java.sql.Types.VARCHAR);
				
				long startT = System.currentTimeMillis();
				boolean ignore = orclStmt.execute();
				if(m_log.isDebugEnabled())m_log.debug("** Execution time for " + query + " = " + (System.currentTimeMillis() - startT) + " milliseconds");
				
				retVal = orclStmt.getString(3);
				if(m_log.isDebugEnabled())m_log.debug( "Query: " + query + " returned = " + retVal + " (" + ignore + ")" );
			}
			catch( SQLException e )
			{
				m_log.error( e.getMessage(), e );
			}
			finally
			{
				try
				{
					JDBCUtil.close( orclConn, orclStmt );
				}
				catch( Exception e )
				{
					m_log.error( e.getMessage(), e );
				}
			}
			if(m_log.isDebugEnabled())m_log.debug("HostAdminUtils.getTargetHostName: OUT" );
			return retVal;
		}
		return retVal;
	}
	
	public static int getExecutionID(PageInfo pageInfo)
	{
		if(m_log.isDebugEnabled())m_log.debug("HostAdminUtils.getExecutionID: IN" );
		// -1 is returned if the call fails.
		int retVal = -1;
		
		ServletContext servletContext = pageInfo.getServletContext();
		
		OracleConnection orclConn = null;
		OracleCallableStatement orclStmt = null;
			
		ConnectionService connSrv = (ConnectionService)oracle.sysman.emSDK.svc.ServiceUtil.getService( servletContext, ConnectionService.class.getName() );
		String query = "begin host_admin.getExecutionID(?); end;";
		try
		{
			orclConn = ( OracleConnection )connSrv.getConnection( pageInfo.getServletRequest() );
			orclStmt = ( OracleCallableStatement )orclConn.prepareCall( query );
			orclStmt.clearParameters();
			
			//out parameter
			orclStmt.registerOutParameter(1, java.sql.Types.INTEGER);
			
			long startT = System.currentTimeMillis();
			boolean ignore = orclStmt.execute();
			if(m_log.isDebugEnabled())m_log.debug("** Execution time for " + query + " = " + (System.currentTimeMillis() - startT) + " milliseconds");
			
			retVal = orclStmt.getInt(1);
			if(m_log.isDebugEnabled())m_log.debug( "Query: " + query + " returned = " + retVal + " (" + ignore + ")" );
		}
		catch( SQLException e )
		{
			m_log.error( e.getMessage(), e );
		}
		finally
		{
			try
			{
				JDBCUtil.close( orclConn, orclStmt );
			}
			catch( Exception e )
			{}
		}
		if(m_log.isDebugEnabled())m_log.debug("HostAdminUtils.getExecutionID: OUT" );
		return retVal;
	}
	
	/**
	 * This method gets the target timezone
	 * @param pageInfo
	 * @return String the target timezone
	 */
	public static String getTargetTimeZone(PageInfo pageInfo) {
		return getTargetTimeZone(null, pageInfo);
	}

	/**
	 * This method gets the target timezone
	 * @param pageInfo
	 * @return String the target timezone
	 */
	public static String getTargetTimeZone(String overriddenTargetName, PageInfo pageInfo) {
		if(m_log.isDebugEnabled())m_log.debug("HostAdminUtils.getTargetTimeZone: IN" );
		String retVal = null;
		String targetName = null;
		String targetType = null;
		
		Hashtable pageProps = new Hashtable(pageInfo.getProperties());

		if(overriddenTargetName != null && !overriddenTargetName.equals("")) {
			targetName = overriddenTargetName;
			targetType = "host";
		} else {
			if (pageProps == null) {
				return retVal;
			}
			targetName = (String)pageProps.get("target");
			targetType = (String)pageProps.get("type");
		}

		ServletContext servletContext = pageInfo.getServletContext();

		OracleConnection orclConn = null;
		OracleCallableStatement orclStmt = null;

		ConnectionService connSrv = (ConnectionService)oracle.sysman.emSDK.svc.ServiceUtil.getService( servletContext, ConnectionService.class.getName() );
		String query = "begin host_admin.getTargetTimeZone(?,?,?); end;";
		try
		{
			orclConn = ( OracleConnection )connSrv.getConnection( pageInfo.getServletRequest() );
			orclStmt = ( OracleCallableStatement )orclConn.prepareCall( query );
			orclStmt.clearParameters();

			//in parameter
			orclStmt.setString(1, targetName);
			orclStmt.setString(2, targetType);

			//out parameter
			orclStmt.registerOutParameter(3, java.sql.Types.VARCHAR);

			long startT = System.currentTimeMillis();
			boolean ignore = orclStmt.execute();
			if(m_log.isDebugEnabled())m_log.debug("** Execution time for " + query + " = " + (System.currentTimeMillis() - startT) + " milliseconds");

			//retrieve the value returned by the plsql fx
			retVal = orclStmt.getString(3);
			if(m_log.isDebugEnabled())m_log.debug( "Query: " + query + " returned = " + retVal + " (" + ignore + ")" );
		}
		catch( SQLException e )
		{
			m_log.error( e.getMessage(), e );
		}
		finally
		{
			try
			{
				JDBCUtil.close( orclConn, orclStmt );
			}
			catch( Exception e )
			{}
		}
		if(m_log.isDebugEnabled())m_log.debug("HostAdminUtils.getTargetTimeZone: OUT");
		return retVal;
	}
	
	/**
	 * Gets the url for the target homepage.
	 * @param pageInfo
	 * @return url
	 */
	public static String getTargetHomePageUrl(PageInfo pageInfo) 
	{ 
		HashMap pageProps = (HashMap)pageInfo.getProperties();
		String targetName = (String)pageProps.get("target");
		String targetType = (String)pageProps.get("type");
    	String ctxType = (String)pageProps.get("ctxType");
    	HashMap ctxMap = null;
    	// ctxType is passed on only when the page has it. Otherwise the map is null.
    	if(ctxType != null)
    	{
    		ctxMap = new HashMap();
    		ctxMap.put("ctxType",ctxType);
    	}
        return TargetUtil.getTargetDest(pageInfo.getServletContext(), pageInfo.getServletRequest(), null, targetName, targetType, ctxMap);
	} 
	
	
	/**
	 * Parses Agent Exceptions and displays properly formatted message.
	 * @param uiBundle
	 * @param hostUserName
	 * @param hcrMsgData
	 * @param agentEx
	 * @return parsedExMessage
	 */
	public static String parseAgentExceptionMessage(ResourceBundle uiBundle, String hostUserName, HcrMsgBean hcrMsgData, AgentException agentEx)
	{
		String parsedExMessage = null;
		
		// A null user name falls back to the one on the bean.
		if(hostUserName == null)
		{
			hostUserName = hcrMsgData.getHostUserName();
		}
		
		// Error id "82" from a remote operation gives the timeout text. Any other remote error
		// adds the agent message to the connection-failed text. Other AgentException types return
		// null.
		if(agentEx instanceof RemoteOperationException)
		{
			//check exception type to get user friendly error message
			if("82".equals(agentEx.getErrorId()))
			{
				parsedExMessage = uiBundle.getString("REMOTE_OP_ABORTED_ON_TIMEOUT");
			}
			else
			{
				parsedExMessage = MessageFormat.format(uiBundle.getString("CONNECTION_TO_HOST_FAILED"),hcrMsgData.getHostName(),hostUserName)+agentEx.getMessage();
			}
		}
		else if(agentEx instanceof CommException)
		{
			parsedExMessage = MessageFormat.format(uiBundle.getString("CONNECTION_TO_HOST_FAILED"),hcrMsgData.getHostName(),hostUserName)+uiBundle.getString("EM_AGENT_DOWN");
		}
		
		return parsedExMessage;
	}
	
	/**
	 * Parses Credentials Exceptions and displays properly formatted message.
	 * @param uiBundle
	 * @param hostUserName
	 * @param hcrMsgData
	 * @param credEx
	 * @return parsedExMessage
	 */
	public static String parseCredentialsExceptionMessage(ResourceBundle uiBundle, String hostUserName, HcrMsgBean hcrMsgData, EMCredentialException credEx)
	{
		String parsedExMessage = null;
		
		if(hostUserName == null)
		{
			hostUserName = hcrMsgData.getHostUserName();
		}
		
		parsedExMessage = MessageFormat.format(uiBundle.getString("CONNECTION_TO_HOST_FAILED"),hcrMsgData.getHostName(),hostUserName)+credEx.getMessage();
		
		return parsedExMessage;
	}
	
	/**
	 * Creates the cache key for each of the jsp pages
	 * @param cacheName
	 * @param page
	 * @param str
	 * @return String containing the cache key
	 */
	public static String getCacheName(String cacheName, Page page, String str)
	{
		String hostTargetName = page.getProperty("target");
		String typeName = page.getProperty("type");
		// This gives, for example, "c_h1_host_s" for cacheName "c", target "h1", type "host" and
		// str "s".
		return cacheName+"_"+hostTargetName+"_"+typeName+"_"+str;
	}
	
	/**
	 * Gets Agent proxy object.
	 * @param servletContext
	 * @param request
	 * @param targetName
	 * @param targetType
	 * @param targetUser
	 * @param targetPassword
	 * @return AgentProxy
	 */
	public static synchronized AgentProxy getAgentProxy(ServletContext servletContext, HttpServletRequest request, String targetName, String targetType, String targetUser, String targetPassword) throws RuntimeException, SQLException, Exception
	{
		    // use targetName + targetType as key
			String key = targetType+targetName;
			if (theAgentProxyMap.get(key) == null)
			{
				theAgentProxyMap.put(key, new AgentProxy(servletContext, request, targetName, targetType, targetUser, targetPassword));
			}
			return (AgentProxy) theAgentProxyMap.get(key);
	}
	
	/**
	 * Gets Agent proxy object.
	 * @param servletContext
	 * @param request
	 * @param targetName
	 * @param targetType
	 * @param targetUser
	 * @param targetPassword
	 * @param emCredReference
	 * @param useNGCredentialsFramework
	 * @return AgentProxy
	 */
	public static synchronized AgentProxy getAgentProxy(ServletContext servletContext, HttpServletRequest request, String targetName, String targetType, String targetUser, String targetPassword , EMCredentialReference emCredReference,boolean useNGCredentialsFramework) throws RuntimeException, SQLException, Exception
	{
		    // use targetName + targetType as key
			String key = targetType+targetName;
			if (theAgentProxyMap.get(key) == null)
			{
				theAgentProxyMap.put(key, new AgentProxy(servletContext, request, targetName, targetType, targetUser, targetPassword,emCredReference,useNGCredentialsFramework));
			}
			return (AgentProxy) theAgentProxyMap.get(key);
	}
	
	public static boolean isLinuxPatchavailable(RfsMsgBean rfsMsgData,ServletContext servletContext, HttpServletRequest request, String targetName, String targetType)
	{
		AgentProxy agentProxy = null;
		String hostUsername = "";
		String hostPassword = "";
		EMCredentialReference emCredReference=null;
		boolean isLinuxAdminPatchAvailable = false;
		
		if(m_log.isDebugEnabled())m_log.debug("HostAdminPageHandler: Bean received");
		
		hostUsername = rfsMsgData.getHostUserName();
		hostPassword = rfsMsgData.getHostPassword();
		emCredReference=rfsMsgData.getCredentialReference();
		
		try
		{
			agentProxy = HostAdminUtils.getAgentProxy(servletContext, request, targetName, targetType, hostUsername, hostPassword,emCredReference,rfsMsgData.getUseNGCredentialsFramework());
			// Every request for this target shares the proxy, so its credentials are set and used
			// under its lock.
			synchronized(agentProxy)
			{
				agentProxy.overrideUserInfo(hostUsername, hostPassword, emCredReference);
				
				ArrayList commandParams = new ArrayList();
				// hostOLHosts.pl list
				String com = "%scriptsdir%/hostOLHosts.pl";
				commandParams.add(0, com);
				commandParams.add(1, "list");
				
				String res = agentProxy.executePerlCheck(commandParams, request);
			
				// Any text other than the perl "Can't open perl script" message counts as the script
				// being present. Any exception leaves the result false.
				if(res.contains("Can't open perl script"))
				    isLinuxAdminPatchAvailable = false;
				else
					isLinuxAdminPatchAvailable = true;
			}
			
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
		return isLinuxAdminPatchAvailable;
	}
}
