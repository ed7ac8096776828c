package oracle.sysman.emSDK.sec.targetauth.emas;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class ASTool
{
  private static final Logger s_log = Logger.getLogger(ASTool.class.getName(),
                                                       PicSDKMsg.class.getName());
  public static final String s_newWindowName4WlsControl = "ASTool_s_newWindowName4WlsControl";
  public static final String s_newWindowName4FmwControl = "ASTool_s_newWindowName4FmwControl";

  /**
   * Property read on a weblogic_j2eeserver instance; isAdminServer compares its value with YES
   * case-sensitively, while the SQL queries below compare upper(value) with 'YES'.
   */
  private static final String IS_ADMIN_SERVER_PROP = "isAdminServer";
  private static final String MANAGED_BY_ASSOC     = "managedBy";
  /**
   * Association name passed to TargetManager.getAssociatedTargets to reach the domain or farm a
   * target belongs to.
   */
  private static final String FARM_ASSOC           = "farm";
  private static final String YES                  = "YES";
  /**
   * Name under which ASCache returns the cache of Fusion Middleware Control "goto target home"
   * URLs, read and written by getGotoTargetHomeUrl and getUrlsNew.
   */
  public static final String m_TargetHomeUrlCacheName = "TargetHomeUrlCache";
  /**
   * Name under which ASCache returns the cache of WebLogic console URLs, read and written by
   * getWebLogicConsoleUrl and getUrlsNew.
   */
  public static final String m_WebLogicConsoleUrlCacheName = "WebLogicConsoleUrlCache";
  
  /**
   * 
   * @param target
   * @param type
   * @param manager
   * @return if the target and type is Admin Server, return itself,else return null
   * @throws TargetException
   */
  private static TargetInstance isAdminServer(String target, String type, TargetManager manager) throws TargetException
  {
    // Stays null for every type other than weblogic_j2eeserver, so those types skip the instance
    // lookup and return null at the end.
    TargetInstance serverTarget = null;

    if (("weblogic_j2eeserver").equals(type))
    {
      serverTarget = manager.getTargetInstance(target, type);
      String isAdminServer = serverTarget.getProperty(IS_ADMIN_SERVER_PROP);
      // A missing property or any value other than exactly "YES" (for example "Yes") marks a
      // managed server, and the method returns null.
      if (isAdminServer != null && isAdminServer.equals(YES))
      {
        return serverTarget;
      }
      else
      {
        return null;
      }
    }
    
    return serverTarget;
  }
  
  /**
   * 
   * @param target
   * @param type
   * @return
   * @throws TargetException
   * get the Admin Server target instance for the target
   */
  private static TargetInstance getAdminServerInstance(String target, String type) throws TargetException
  {
    TargetManager manager = TargetManager.getInstance();
    
    // The target is its own admin server only when it is a weblogic_j2eeserver flagged as admin,
    // which avoids the repository queries below.
    TargetInstance adminServerTargetInstance = isAdminServer(target, type, manager);
    
    if (adminServerTargetInstance != null)
    {
      return adminServerTargetInstance;
    }
    
    // Domains and farms are searched through their members. Any other type, such as a managed
    // server or cluster, goes through its farm association.
    if (("weblogic_domain").equals(type))
    {
      adminServerTargetInstance = getAdminServerFromDomainTarget(target,  type);
    }
    else if (("oracle_ias_farm").equals(type))
    {
      adminServerTargetInstance = getAdminServerFromFarmTarget(target,  type);
    }
    else
    {
      adminServerTargetInstance = getAdminServerFromOtherTargets(target,  type);
    }
   
    return adminServerTargetInstance;
  }
  
  /**
   * 
   * @param target
   * @param type
   * @return
   * @throws TargetException
   * get Admin Server from Domain Target
   * get the member of this Domain
   * select  the associated Admin Server target instance of these members
   */
  private static TargetInstance getAdminServerFromDomainTarget(String target,  String type) throws TargetException
  {
    // Joins the domain's flattened members with their properties to keep only weblogic_j2eeserver
    // members whose isAdminServer value is YES in any letter case. The single bind parameter is
    // the domain name.
    String sql = "select f.member_target_name as return_target_name, f.member_target_type as return_target_type," +
        "f.aggregate_target_name, p.property_name,p.property_value " +
        "  from mgmt$target_flat_members f, mgmt$target_properties p  where f.member_target_guid = p.target_guid and " +
        " f.member_target_type='weblogic_j2eeserver' and f.aggregate_target_type = 'weblogic_domain' and " +
        "   p.property_name = 'isAdminServer' and upper(p.property_value) = 'YES' and f.aggregate_target_name = ?";
    
    return getTargetInstanceFromSql(sql, target);
  }
  
  /**
   * 
   * @param sql
   * @param para
   * @return
   */
  private static  TargetInstance getTargetInstanceFromSql(String sql, String para)
  {
    Connection      repConn = null;
    PreparedStatement stmt = null;
    ResultSet        rset  = null;
    String        errorMessage = null;
    String ResultTargetName = null;
    String ResultTargetType = null;
    
    try
    {
      // Uses the security context's connection first. When it returns null, the connection that
      // getUrlsNew stored for this thread is used.
      repConn = EMSecurityContext.getConnection();
      if(repConn == null && m_connection != null)
      	{repConn = m_connection.get();}
      stmt = repConn.prepareStatement(sql);
      stmt.setString(1, para);
      rset = stmt.executeQuery();
      
      // Only the last row's name and type survive the loop. Columns 1 and 2 are the member
      // target's name and type in every query passed here.
      while (rset.next())
      {
        ResultTargetName = rset.getString(1);
        ResultTargetType = rset.getString(2);
      }

      TargetManager manager = TargetManager.getInstance();
      return manager.getTargetInstance(ResultTargetName, ResultTargetType);
        
    }
    catch (Throwable ex)
    {
      errorMessage = "error executing sql: " + ex.toString();
      s_log.fine(errorMessage);
      return null;
    }
    finally
    {
      // Closes the connection as well as the statement and result set.
      JDBCUtil.close(repConn, stmt, rset);
    }
  }

  
  /**
   * 
   * @param target
   * @param type
   * @return
   * @throws TargetException
   * get Domain Target from Farm Target
   */
  private static TargetInstance getDomainTargetFromFarmTarget(String target,  String type) throws TargetException
  {
    // Selects the weblogic_domain members of the named oracle_ias_farm. The resulting domain is
    // resolved by getTargetInstanceFromSql.
    String sql = "select f.member_target_name as return_target_name, f.member_target_type as return_target_type, f.aggregate_target_name " +
        " from mgmt$target_flat_members f  where f.member_target_type='weblogic_domain' and f.aggregate_target_type = 'oracle_ias_farm' and " +
        "f.aggregate_target_name=?";
    return getTargetInstanceFromSql(sql, target);
    
  }
  
  /**
   * 
   * @param target
   * @param type
   * @return
   * @throws TargetException
   * get Admin Server from Farm Target
   * get the member of this Farm
   * select  the associated Admin Server target instance of these members
   */
  private static TargetInstance getAdminServerFromFarmTarget(String target,  String type) throws TargetException
  {
    // Same shape as the domain query, but the aggregate is an oracle_ias_farm, so admin servers
    // anywhere in the farm's flattened membership match.
    String sql = "select f.member_target_name as return_target_name, f.member_target_type as return_target_type, f.aggregate_target_name, p.property_name,p.property_value " +
    		" from mgmt$target_flat_members f, mgmt$target_properties p  where f.member_target_guid = p.target_guid and  f.member_target_type='weblogic_j2eeserver' and f.aggregate_target_type = 'oracle_ias_farm' and  " +
    		"  p.property_name = 'isAdminServer' and upper(p.property_value) = 'YES' and f.aggregate_target_name = ?";
    
    return getTargetInstanceFromSql(sql, target);
  }

  /**
   * 
   * @param target
   * @param type
   * @return
   * @throws TargetException
   * other Targets, Domain, Cluster, manage target...
   * if there are many associated farms, the result of the last one is returned
   */
  private static TargetInstance getAdminServerFromOtherTargets(String target,  String type) throws TargetException
  {
    TargetInstance adminServerInstance = null;
    
    Collection<TargetInstance> insts = null;
    TargetManager manager = TargetManager.getInstance();
    // Each target reached through the farm association is examined in turn.
    insts = manager.getAssociatedTargets(target, type, FARM_ASSOC);
    // Each matching association overwrites the previous result, so the last domain or farm in
    // iteration order decides the result. Associations of other types leave the earlier value in
    // place.
    for (TargetInstance inst: insts)
    {
      if (inst.getType().equals("weblogic_domain"))
      {
        adminServerInstance = getAdminServerFromDomainTarget(inst.getName(),  inst.getType());
      }
      else if (inst.getType().equals("oracle_ias_farm"))
      {
        adminServerInstance = getAdminServerFromFarmTarget(inst.getName(),  inst.getType());
      }
      
    }
    
    return adminServerInstance;
  }
 
  /**
   * 
   * @param target
   * @param type
   * @return
   * @throws TargetException
   * get Domain Instance from Target,Type
   */
  private static TargetInstance getDomainInstance(String target,  String type) throws TargetException
  {
    TargetInstance domainInstance = null;
    
    TargetManager manager = TargetManager.getInstance();
    
    // A domain is returned as is. A farm yields its member domain. Any other target is resolved
    // through its farm association.
    if (("weblogic_domain").equals(type))
    {
      domainInstance = manager.getTargetInstance(target, type);
    }
    else if (("oracle_ias_farm").equals(type))
    {
      domainInstance = getDomainTargetFromFarmTarget(target,  type);
    }
    else
    {
      Collection<TargetInstance> insts = null;
      insts = manager.getAssociatedTargets(target, type, FARM_ASSOC);
      for (TargetInstance inst: insts)
      {
        // A weblogic_domain association is used directly, while a farm association is mapped to
        // its member domain. As above, the last match wins.
        if (inst.getType().equals("weblogic_domain"))
          {domainInstance=inst;}
        else if (inst.getType().equals("oracle_ias_farm"))
          {domainInstance = getDomainTargetFromFarmTarget(inst.getName(),  inst.getType());}
      }
      
    }
    
    return domainInstance;
  }
 
  /**
   * 
   * @param target
   * @param type
   * @return
   * @throws TargetException
   * get the basic url of the target
   */
  public static String  getBasicUrl(String target, String type) throws TargetException
  {
    try
    {
      // Host and port come from the admin server instance, not from the cached property map that
      // getUrlsNew uses.
      TargetInstance adminServerInstance = getAdminServerInstance(target, type);
      if (adminServerInstance == null)
      {
        s_log.fine("Can't get AdminServer TargetInstance for Target<"+target+","+type+">, there are may be inconsistant data with the the target or the target(s) it related to.");
        
        return null;
      }
      
      String SSLListenPortEnabled = adminServerInstance.getProperty("SSLListenPortEnabled");
      String protocol = null;
      String host = null;
      String port = null;
           
      if ("true".equalsIgnoreCase(SSLListenPortEnabled))
      {
        protocol = "https";
        port = adminServerInstance.getProperty("SSLListenPort");
      }
      else
      {
        protocol = "http";
        port = adminServerInstance.getProperty("ListenPort");
      }     
      
      host = adminServerInstance.getHost();

      String url = protocol+"://"+host+":"+port;
      
      return url;
    }
    catch (Exception ex)
    {
        s_log.fine("Can't get basic url for Target<"+target+","+type+">, there are may be inconsistant data with the the target or the target(s) it related to.");
      
      return null;
    }
  }

  /**
   * 
   * @param target
   * @param type
   * @param domainInst
   * @return
   * get the targetname in FMW Control
   */
  private static synchronized String getTargetNameInFMWControlHelper(String target, String type, TargetInstance domainInst)
  {
    try
    {
      // A missing farmPrefix makes length() throw, which is caught below and yields null.
      String  farmPrefix =  domainInst.getProperty("farmPrefix");
      
      int prefixLen = 0;
      String newPrefix = null;
      // A farm name loses exactly the prefix length. Other names lose one extra character, the
      // separator after the prefix. For example, farmPrefix "abc" and target "abc_dom1" give
      // prefixLen 4 and "dom1", hence "/Farm_dom1", or "/Domain_dom1" for version 12 or later.
      if (("oracle_ias_farm").equals(type))
      {
        prefixLen = farmPrefix.length();
        newPrefix = "Farm_";
      }
      else
      {
        prefixLen = farmPrefix.length()+1;
        newPrefix = "/Farm_";
        // version 12 and later use the Domain_ prefix
        s_myPropertyMap = null;
        // The map was set to null just above, so this call reloads the properties of this target
        // before the domain-scope "version" is read.
        int majorVersion = getMajorVersion(target, type);

        if(majorVersion >= 12)
          newPrefix = "/Domain_";
       }
      
      // A target shorter than prefixLen makes substring throw, which is caught below and turns
      // into null.
      String tmpName = target.substring(prefixLen);
      
      return newPrefix+tmpName;    
    }
    catch (Exception ex)
    {
      s_log.fine("Can't get TargetName In FMWControl for Target<"+target+","+type+">, there are may be inconsistant data with the the target or the target(s) it related to.");
    
      return null;
    }
  }
  
  public static String  getTargetNameInFMWControl(String target, String type) throws TargetException
  {
    try
    {
      // The farmPrefix used for the name is read from the domain instance, not from the target
      // itself.
      TargetInstance domainInst = getDomainInstance(target, type);
      
      return getTargetNameInFMWControlHelper(target, type, domainInst);
    }
    catch (Exception ex)
    {
      s_log.fine("Can't get TargetName In FMWControl for Target<"+target+","+type+">, there are may be inconsistant data with the the target or the target(s) it related to.");
      
      return null;
    }
  }

  /**
   * For example, ("dom1", "weblogic_domain") gives "dom1:weblogic_domain". Both caches use this
   * same key.
   */
  private static String getTargetCacheKey(String target, String type)
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append(target);
    buffer.append(":");
    buffer.append(type);
    return buffer.toString();
  }
  
  /**
   * 
   * @param target
   * @param type
   * @return
   * @throws TargetException
   * get the GotoTargetHomeUrl of fmwControl
   */
  public static String  getGotoTargetHomeUrl(String target, String type) throws TargetException
  {
    try
    {
        LRUCache lruCache = ASCache.getCache(m_TargetHomeUrlCacheName);
        // A cached value is returned without checking that the target's properties are still the
        // same.
        String url = (String)lruCache.get(getTargetCacheKey(target, type));
        // cache hit
        if (url != null)
          {return url;}
		
      TargetInstance domainInstance = getDomainInstance(target, type);

      if (domainInstance == null)
      {
        return null;
      }

      // The name is computed before the applicability checks. This call also resets and reloads
      // s_myPropertyMap for this target.
      String fmwTargetName = getTargetNameInFMWControlHelper(target, type, domainInstance);
      
      String isJRFApplicable = domainInstance.getProperty("isJRFApplicable");

	  String isFMWDeployedDomainTgtProp = domainInstance.getProperty("IS_FMW_DEPLOYED");
	  // A missing IS_FMW_DEPLOYED counts as deployed. Only the exact value "true" counts as well,
	  // so "TRUE" or "false" both mean not deployed.
	  boolean isFMWDeployed = (isFMWDeployedDomainTgtProp == null || isFMWDeployedDomainTgtProp.equals("true")) ? true : false;

      // These null results are not cached, so each later call repeats the lookups.
      if (isJRFApplicable == null || !"true".equals(isJRFApplicable) || !isFMWDeployed)
      {
        return null;
      }
      
      // A non-empty FMWURI property on the domain replaces the built URL and is cached as is.
      String overriddenFMWURI = domainInstance.getProperty("FMWURI");
      if (overriddenFMWURI != null && overriddenFMWURI.length() > 0)
      {
        lruCache.put(getTargetCacheKey(target, type), overriddenFMWURI);
        return overriddenFMWURI;
      }

      url = getBasicUrl(target, type);
      
      if (url == null || url.length() == 0)
      {
        return null;
      }
      
      url =url+"/em/faces/as/sdk/gotoTargetHome?target="+fmwTargetName+"&type="+type;
      lruCache.put(getTargetCacheKey(target, type), url);
      return url;
    }
    catch (Exception ex)
    {
      s_log.fine("Can't get GotoTargetHomeUrl for Target<"+target+","+type+">, there are may be inconsistant data with the the target or the target(s) it related to.");
      
      return null;
    }
  }

  /**
   * 
   * @param target
   * @param type
   * @return
   * @throws TargetException
   * get the url of fmwcontrol
   */
  public static String  getFMWControlUrl(String target, String type) throws TargetException
  {  
    try
    {
      // Unlike getGotoTargetHomeUrl, this method uses no cache and does not check IS_FMW_DEPLOYED.
      TargetInstance domainInstance = getDomainInstance(target, type);

      if (domainInstance == null)
      {
        return null;
      }

      String isJRFApplicable = domainInstance.getProperty("isJRFApplicable");
      if (isJRFApplicable == null || !"true".equals(isJRFApplicable))
      {
        return null;
      }
    			
		String overriddenFMWURI = domainInstance.getProperty("FMWURI");
		if (overriddenFMWURI != null && overriddenFMWURI.length() > 0)
		{
			return overriddenFMWURI;
		}

      String url = getBasicUrl(target, type);
      
      if (url == null || url.length() == 0)
      {
        return null;
      }
      
      url =url+"/em";
      
      return url;
    }
    catch (Exception ex)
    {
      s_log.fine("Can't get FMWControlUrl for Target<"+target+","+type+">, there are may be inconsistant data with the the target or the target(s) it related to.");
      
      return null;
    }
  }
  
  /**
   * 
   * @param target
   * @param type
   * @return
   * @throws TargetException
   * get the weblogic console url of wls control
   */
  public static String  getWebLogicConsoleUrl(String target, String type) throws TargetException
  {
    // No try block here, so a TargetException from getDomainInstance reaches the caller, while
    // getBasicUrl still returns null on its own failures.
    LRUCache lruCache = ASCache.getCache(m_WebLogicConsoleUrlCacheName);
	String url = (String)lruCache.get(getTargetCacheKey(target, type));
	// cache hit
	if (url != null)
		{return url;}
	
    TargetInstance domainInstance = getDomainInstance(target, type);
    
	// A missing domain is tolerated here: the method falls back to the admin server URL from
	// getBasicUrl.
	String overriddenAdminConsoleURI = (domainInstance == null) ? null : domainInstance.getProperty("adminConsoleURI");
	if (overriddenAdminConsoleURI != null && overriddenAdminConsoleURI.length() > 0)
	{
        lruCache.put(getTargetCacheKey(target, type), overriddenAdminConsoleURI);
		return overriddenAdminConsoleURI;
	}

	url = getBasicUrl(target, type);
    
    if (url == null || url.length() == 0)
    {
      return null;
    }
    
    url =url+"/console";
	lruCache.put(getTargetCacheKey(target, type), url);
    return url;
   }

  /**
   * 
   * @param target
   * @param type
   * @return
   * @throws TargetException
   * get weblogic console and fmw urls from cache or the database
   */
  public static ArrayList<String>  getUrlsNew(String target, String type) throws TargetException
  {
  	// Passing null means no thread-local connection is set, so the query helpers must get a
  	// connection from the security context.
  	return getUrlsNew(target, type, null);
  }
  
  /**
   * Holds the connection given to getUrlsNew for the calling thread only. getTargetInstanceFromSql
   * and getMyProperty read it when the security context has no connection.
   */
  private static ThreadLocal<Connection> m_connection = new ThreadLocal<Connection>();

  /**
   * Synchronized on the class, so it excludes other getUrlsNew calls and
   * getTargetNameInFMWControlHelper while the shared property map is reset and refilled.
   */
  public static synchronized ArrayList<String>  getUrlsNew(String target, String type, Connection conn) throws TargetException
  {
    try
    {
      ArrayList<String> returnList = new ArrayList<String>();
      
  	if(conn != null)
	  {
	    if(m_connection == null)
	    {
	       m_connection = new ThreadLocal<Connection>();
	    }
	    
	    // Set before any lookup so that every query made during this call can fall back to it. It
	    // is removed in the finally block.
	    m_connection.set(conn);
	  }
	  
      // get WebLogicConsoleUrlCache
      String urlConsoleCache = null;
      String urlTargetCache = null;
      LRUCache wlsConsoleLruCache = null;
      LRUCache fmwControlLruCache = null;
      
      // A failure to reach either cache is swallowed and both values are treated as misses,
      // forcing the full lookup below.
      try
    {
       wlsConsoleLruCache = ASCache.getCache(m_WebLogicConsoleUrlCacheName);
       urlConsoleCache = (String)wlsConsoleLruCache.get(getTargetCacheKey(target, type));
     
      // get target from lru cache TargetHomeUrlCache
       fmwControlLruCache = ASCache.getCache(m_TargetHomeUrlCacheName);
       urlTargetCache = (String)fmwControlLruCache.get(getTargetCacheKey(target, type));
    }
    catch(Throwable th)
    {
      // If we can not access the cache, come back to slow search, just reset
      // the cache object to null
      urlConsoleCache = null;
      urlTargetCache = null;
    }

      // Both caches must hit. An empty string in the FMW cache records that Fusion Middleware
      // Control does not apply, so only the console URL is returned.
      if((urlConsoleCache != null) && (urlTargetCache != null))
      {
        returnList.add(urlConsoleCache);
        
        if(urlTargetCache.length() > 0)
        {
          returnList.add(urlTargetCache);
        }
        
        return returnList;
      }
      
      // Refresh property map
      s_myPropertyMap = null;
      
      String protocol = null;
      String host = null;
      String port = null;
      
      // The first lookup after the map reset loads all properties of this target. The later calls
      // in this method read the same map without querying again.
      host =    getMyProperty(2, target, type, "MachineName");
      protocol = getMyProperty(2, target, type, "Protocol");
        
      // Only a Protocol of "t3s" in any case selects https. Any other value, including null, gives
      // http.
      if ("t3s".equalsIgnoreCase(protocol))
      {
        protocol = "https";
      
      }
      else
      {
        protocol = "http";
      }
     
       port = getMyProperty(2, target, type, "Port");
      
      String urlBasic = protocol+"://"+host+":"+port;
      
      // get weblogic console
       String overriddenAdminConsoleURI = getMyProperty(2, 
                                                        target, 
                                                        type, 
                                                        "adminConsoleURI");
      String urlConsole = null;
      
      // A non-empty adminConsoleURI replaces the built console URL. Either way the console URL is
      // cached and is always the first entry of the list.
      if (overriddenAdminConsoleURI != null && overriddenAdminConsoleURI.length() > 0)
      {
        wlsConsoleLruCache.put(getTargetCacheKey(target, type), overriddenAdminConsoleURI);
        
        urlConsole = overriddenAdminConsoleURI;
        returnList.add(urlConsole);
       }
    	else
      {
        urlConsole = urlBasic+"/console";
         wlsConsoleLruCache.put(getTargetCacheKey(target, type), urlConsole);
         returnList.add(urlConsole);
      }
      
      // get target name in fmw control
      String farmPrefix = getMyProperty(2, target, type, "farmPrefix");
      // Without farmPrefix the list holds only the console URL, and nothing goes into the FMW
      // cache, so later calls miss it and repeat the lookup.
      if (farmPrefix == null)
        {return returnList;}
      
      int prefixLen = 0;
      String newPrefix = null;
      // Same name mapping as getTargetNameInFMWControlHelper: farm names drop the prefix, and
      // other names drop the prefix plus one separator character.
      if (("oracle_ias_farm").equals(type))
      {
        prefixLen = farmPrefix.length();
        newPrefix = "Farm_";
      }
      else
      {
        prefixLen = farmPrefix.length()+1;
        newPrefix = "/Farm_";

        // The map is not reset here, so the version is read from the properties already loaded for
        // this target.
        int majorVersion = getMajorVersion(target, type);

        if(majorVersion >= 12)
          newPrefix = "/Domain_";
      }
      
      String tmpName = target.substring(prefixLen);
      String fmwTargetName = newPrefix+tmpName;
      
      // get url fmw control
      String isJRFApplicable = getMyProperty(2, target, type, "isJRFApplicable");
	    String isFMWDeployedDomainTgtProp = getMyProperty(2, target, type, "IS_FMW_DEPLOYED");
	    // Missing IS_FMW_DEPLOYED counts as deployed. Only exactly "true" counts as well.
	    boolean isFMWDeployed = (isFMWDeployedDomainTgtProp == null || isFMWDeployedDomainTgtProp.equals("true")) ? true : false;
      String urlTarget = null;
      
      // Only the exact value "true" for isJRFApplicable qualifies. Any other value stores the
      // empty-string marker below.
      if (isJRFApplicable != null && "true".equals(isJRFApplicable) && isFMWDeployed)
      {
        String overriddenFMWURI = getMyProperty(2, target, type, "FMWURI");

        // A non-empty FMWURI replaces the built home URL and is cached and returned as the second
        // entry.
        if (overriddenFMWURI != null && overriddenFMWURI.length() > 0)
        {
          fmwControlLruCache.put(getTargetCacheKey(target, type), overriddenFMWURI);

          urlTarget = overriddenFMWURI;
          returnList.add(urlTarget);
        }
  		else
        {
          urlTarget =urlBasic+"/em/faces/as/sdk/gotoTargetHome?target="+fmwTargetName+"&type="+type;
          fmwControlLruCache.put(getTargetCacheKey(target, type), urlTarget);
          returnList.add(urlTarget);
        }    
      }
      else
      {
        // The empty string, not null, marks the target as checked, so a later call can hit both
        // caches and return the console URL alone.
        fmwControlLruCache.put(getTargetCacheKey(target, type), "");
      }
      
      return returnList;
    }
    catch (Exception ex)
    {
      // Any failure during the lookup, including a null connection or substring errors, returns
      // null. Values already put into the caches stay there.
      s_log.fine("Can't get basic url for Target<"+target+","+type+">, there are may be inconsistant data with the the target or the target(s) it related to.");
      
      return null;
    }
    finally
    {
      // Removes this thread's connection only when this call set one, so a later call without a
      // connection cannot reuse it.
      if(conn != null && m_connection != null)
        {m_connection.remove();}
    }
  }
  
  /**
   * get major version of specified target version
   * @param targetName - 
   * @param targetType
   * @return
   */
  private static int getMajorVersion(String targetName, String targetType)
  {
    // Stays 0 when the version is missing, has no dot, starts with a dot or has a non-numeric
    // major part.
    int intMajor = 0;
    try
    {
      String version = getMyProperty(2,
                                     targetName,
                                     targetType,
                                     "version");
  
      int position = version.indexOf(".");
  
      if (position > 0)
      {
        String major = version.substring(0, position );
        intMajor = Integer.parseInt(major);
      }
    }
    catch(Exception ex)
    {
      intMajor = 0;
    }
    
    return intMajor;
  }

  /**
   * One map shared by all threads and targets, holding keys such as "domain_version" or
   * "adminserver_ListenPort". It is not keyed by target, so it reflects whichever target filled it
   * after the last reset to null.
   */
  private static Map<String, String> s_myPropertyMap = null;
  
  /**
   * Key prefix for admin server properties, scope 1.
   */
  private static String s_adminServerStatic = "adminserver_";
  
  /**
   * Key prefix for domain or farm properties, scope 2.
   */
  private static String s_domainStatic = "domain_";
  
  // scope 1: admin server properties, scope 2: domain properties
  private static String getMyProperty(int scope,
                                      String targetName,
                                      String targetType,
                                      String propertyName)
  {
    // Invalid arguments return null without touching the map.
    if ((targetName == null) || (targetType == null) || (propertyName == null)
        || (scope > 2) || (scope < 1))
    {
      return null;
    }
   
    String fullName = propertyName;
    if (scope == 1)
    {
      fullName = s_adminServerStatic + fullName;
    }
    else
    {
      fullName = s_domainStatic + fullName;
    }
   
    // Once the map exists, it answers every call without a query, whatever target is passed, until
    // a caller sets it to null.
    if (s_myPropertyMap != null)
    {
      return s_myPropertyMap.get(fullName);
    }
   
    // The map is created before querying, so after a failed query later calls read this empty or
    // partly filled map instead of retrying.
    s_myPropertyMap = new HashMap<String, String>();
   
    PreparedStatement preparedStatement = null;
    ResultSet rs = null;
    PreparedStatement preparedStatement2 = null;
    ResultSet rs2 = null;
   
    try
    {
    	// Same connection fallback as getTargetInstanceFromSql. This method does not close the
    	// connection.
    	Connection conn = EMSecurityContext.getConnection();
        if(conn == null && m_connection != null)
      	  {conn = m_connection.get();}
      
  	  // Reads the listed properties, plus the host name, of the targets reached through the
  	  // target's farm association. Two bind parameters carry the source name and type.
  	  String dbQuery = "select p.property_name, p.property_value, t.host_name from mgmt$target_associations a, mgmt$target_properties p, mgmt$target t" +
  	      " where a.assoc_target_name = p.target_name" +
  	      " and a.assoc_target_type = p.target_type" +
  	      " and p.target_guid = t.target_guid" +
  	      " and a.assoc_def_name = 'farm'" +
  	      " and p.property_name in ('farmPrefix', 'isJRFApplicable', 'IS_FMW_DEPLOYED', 'FMWURI', 'adminConsoleURI', 'MachineName', 'version','Protocol','Port')" +
  	      " and a.source_target_name = ?" +
  	      " and a.source_target_type = ?";
	  // A weblogic_domain reads these properties from itself rather than through a farm
	  // association.
	  if(("weblogic_domain").equals(targetType))
	  {
	    dbQuery = "select p.property_name, p.property_value, t.host_name from mgmt$target_properties p, mgmt$target t" +
	    " where p.target_guid = t.target_guid" +
	    " and p.property_name in ('farmPrefix', 'isJRFApplicable', 'IS_FMW_DEPLOYED', 'FMWURI', 'adminConsoleURI', 'MachineName', 'version','Protocol','Port')" +
	    " and t.target_name = ?" +
	    " and t.target_type = ?";
	  }
	  preparedStatement = conn.prepareStatement(dbQuery);
  	  preparedStatement.setString(1, targetName); 
      preparedStatement.setString(2, targetType); 
      rs = preparedStatement.executeQuery();

      // All rows are stored under the domain prefix. A repeated property name keeps the value of
      // the last row.
      while (rs.next())
      {
        String pName = rs.getString(1);
        String pNameFull = s_domainStatic + pName;
        String pVal = rs.getString(2);
        s_myPropertyMap.put(pNameFull, pVal);
        // The host_name column is stored as "domain_HostName", but only from the row carrying
        // farmPrefix.
        if("farmPrefix".equals(pName))
          {s_myPropertyMap.put(s_domainStatic + "HostName", rs.getString(3));}
       }
      
      // The possible property in AdminServer's property
      // 'SSLListenPortEnabled''SSLListenPort''ListenPort'
  	  String dbQuery2 = "select p.property_name, p.property_value from mgmt$target_associations a, mgmt$target_properties p, mgmt$target t" +
  	    " where a.assoc_target_name = p.target_name" +
  	    " and a.assoc_target_type = p.target_type" +
  	    " and p.target_guid = t.target_guid" +
  	    " and a.assoc_def_name = 'managedBy'" +
  	    " and p.property_name in ('SSLListenPortEnabled', 'SSLListenPort', 'ListenPort')" +
  	    " and a.source_target_name = ?" +
  	    " and a.source_target_type = ?" +
  	    " union" +
  	    " select p.property_name, p.property_value from " +
  	    " mgmt$target_properties p, mgmt$target t" +
  	    " where t.target_guid = p.target_guid" +
  	    " and t.target_name = ?" +
  	    " and t.target_type = ?" +
  	    " and p.property_name in ('SSLListenPortEnabled', 'SSLListenPort', 'ListenPort')" +
  	    " and  ( '1' = (select count(*) from " +
  	    " mgmt$target_properties p" +
  	    " where p.property_name='isAdminServer' and p.property_value = 'YES' and p.target_name = ? and p.target_type = ?))";
  	  // The first branch reads listen properties of the target's managedBy admin server. The
  	  // second reads the target's own properties when exactly one isAdminServer = 'YES' row exists
  	  // for it. The six binds repeat name and type three times.
  	  preparedStatement2 = conn.prepareStatement(dbQuery2);
  	  preparedStatement2.setString(1, targetName); 
  	preparedStatement2.setString(2, targetType); 
  	preparedStatement2.setString(3, targetName); 
  	preparedStatement2.setString(4, targetType); 
  	preparedStatement2.setString(5, targetName); 
  	preparedStatement2.setString(6, targetType); 
  	  rs2 = preparedStatement2.executeQuery();

      // These rows are stored under the admin server prefix, which is scope 1.
      while (rs2.next())
      {
        String pName = rs2.getString(1);
        String pNameFull = s_adminServerStatic + pName;
        String pVal = rs2.getString(2);
        s_myPropertyMap.put(pNameFull, pVal);
      }
    }
    catch (SQLException e)
    {
      // Only SQLException is caught here. Other exceptions propagate to the caller, leaving the
      // map non-null.
      s_log.info(e.getLocalizedMessage(), new Object[]{e});
      
      return null;
    }
    finally
    {
      JDBCUtil.close(preparedStatement, rs);
      JDBCUtil.close(preparedStatement2, rs2);
    }
   
    // The requested key is looked up only after both queries have filled the map. A property
    // absent from the results gives null.
    return s_myPropertyMap.get(fullName);
   }

}
