/*
 * Static helpers for discovery. A per-user cache of JRF-enabled targets lives in one HTTP session
 * attribute, a map from a farm key (TargetUtil.createTargetKey of name and type) to that farm's
 * target map, and the session is reached through the current FacesContext, so the cache helpers
 * act only during a JSF request. clearCache invalidates TargetManager entries together with this
 * session cache.
 */
package oracle.sysman.emas.sdk.discovery.util.ws;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.tgtctls.state.TargetData;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emSDK.repoless.TransientTargetProvider;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.util.tgt.TargetUtil;
import oracle.sysman.emas.sdk.model.mas.EMNotificationListener;

public class WSUtil 
{
  private static final String           seperator = "--";
  private static LoggerWrapper s_log = LoggerWrapper.getLogger(WSUtil.class);
  

  public WSUtil()
  {
  }

  /**
   * The parts are always joined with "/", whatever the platform. StringBuffer.append writes a null
   * part as "null", so getPath(null, "x") gives "null/x".
   */
  public static String getPath(String parent, String child) 
  {
    StringBuffer sb=new StringBuffer();
    sb.append(parent).append("/").append(child);
    return sb.toString();
  }

  /**
   * The test is a case-sensitive substring match, so "Windows 10" gives one backslash and "Linux"
   * gives "/".
   */
  public static String getDirectorySeparator() 
  {
    String os=System.getProperty("os.name");
    if(os.indexOf("Windows")==-1) {
      return "/";
    }
    return "\\";
  }

  /**
   * Only this farm's entry is removed and other farms keep theirs. The map is then written back
   * under the same attribute. Nothing happens when no session is reachable or the attribute was
   * never set.
   */
  public static void jRFEnabledRemoveCache(String pFarmTargetName, String pFarmTargetType) 
  {
    HttpSession lSession = getHttpSession();
    if(lSession!=null)
    {
      Map<String, Map<String, TargetInstance>> lCMap = (Map<String, Map<String, TargetInstance>>)lSession.getAttribute("oracle.sysman.emSDK.util.tgt.TargetUtil.JRF_ENABLED_CACHE_KEY");
      String lFarmKey = TargetUtil.createTargetKey(pFarmTargetName, pFarmTargetType);
      if(lCMap!=null) {
        lCMap.remove(lFarmKey);
        lSession.setAttribute("oracle.sysman.emSDK.util.tgt.TargetUtil.JRF_ENABLED_CACHE_KEY", lCMap);
      }
    }
  }

  /**
   * Returns null after a fatal log when there is no FacesContext or no request. getSession() with
   * no argument creates a session if none exists.
   */
  private static HttpSession getHttpSession() 
  {
    HttpSession retu = null;
    FacesContext context = FacesContext.getCurrentInstance();
    if(context == null) {
      s_log.fatal("FacesContext is null");
      return retu;
    }
    HttpServletRequest request = ((HttpServletRequest)context.getExternalContext().getRequest());
    if(request == null) {
      s_log.fatal("HttpServletRequest is null");
      return retu;
    }
    retu = request.getSession();
    if(retu == null) {
      s_log.fatal("HttpSession is null");
      return retu;
    }
    return retu;
  }

  /**
   * The outer map is created on first use. A later call for the same farm replaces its entry, and
   * pMap is stored as given.
   */
  public static void jRFEnabledSetCache(Map<String, TargetInstance> pMap, String pFarmTargetName, String pFarmTargetType) {
    HttpSession lSession = getHttpSession();
    if(lSession!=null)
    {
      Map<String, Map<String, TargetInstance>> lCMap = (Map<String, Map<String, TargetInstance>>)lSession.getAttribute("oracle.sysman.emSDK.util.tgt.TargetUtil.JRF_ENABLED_CACHE_KEY");
      if(lCMap == null) {
        lCMap = new HashMap<String, Map<String, TargetInstance>>();
      }
      String lFarmKey = TargetUtil.createTargetKey(pFarmTargetName, pFarmTargetType);
      lCMap.put(lFarmKey, pMap);
      lSession.setAttribute("oracle.sysman.emSDK.util.tgt.TargetUtil.JRF_ENABLED_CACHE_KEY", lCMap);
    }
  }

  /**
   * The provider class is loaded by name and needs a public no-argument constructor. On success
   * the plugin targets are returned and also appended to pList; an empty list comes back when the
   * provider gives null or no targets. Anything thrown, including a missing class, returns null.
   */
  @SuppressWarnings("unchecked")
  public static List<TargetInstance> addPluginTargets(List<TargetInstance> pList, MBeanServerConnection conn, String secureTargetName, String secureTargetType, java.util.Date lastQueryTime) {
    List<TargetInstance> retu = null;
    //look for plugin targets
    try {
      Class lClass = Class.forName("oracle.sysman.emfa.model.discovery.FATransientTargetProvider");
      TransientTargetProvider lFAPlugin = (TransientTargetProvider)lClass.newInstance();
      TargetInstance[] lPluginTargets = lFAPlugin.getTransientTargets(secureTargetName, secureTargetType, lastQueryTime);
      retu = new ArrayList<TargetInstance>();
      if(lPluginTargets!=null && lPluginTargets.length >0) {
        int lSize = lPluginTargets.length;
        for (int ii=0;ii<lSize;ii++) {
          retu.add(lPluginTargets[ii]);
        }
        pList.addAll(retu);
      }
    } catch (Throwable th) {
      s_log.error("Targets in repless (nodb) mode couldn't be found", th);
      retu = null;
    }
    return retu;
  }

  /**
   * This method never throws: an unregistered listener is logged at debug level, and any other
   * failure is logged at error level.
   */
  public static void removeNotificationListener(MBeanServerConnection conn, ObjectName delegate, EMNotificationListener listener)
  {
    try {
      conn.removeNotificationListener(delegate, listener);
    } catch (ListenerNotFoundException ex) {
      s_log.debug("Listenr doesn't exist : " + listener);
    } catch (Exception ex) {
      s_log.error("Unable to unsubscribe listener : " + listener, ex);
    }
  } 

  /**
   * Returns the first target in list order whose type equals securedTargetType, or null.
   * securedTargetType must not be null, since equals is called on it.
   */
  public static TargetInstance getDomainTarget(List<TargetInstance> pList, String securedTargetType)
  {
    TargetInstance retu = null;
    for (TargetInstance lInstance : pList) {
      String lTragetType = lInstance.getType();
      if(securedTargetType.equals(lTragetType)) {
        retu = lInstance;
        break;
      }
    }
    return retu;
  }
  
  /**
   * For farm, WebLogic domain and WebSphere cell secure targets only, this drops the TargetManager
   * entries and the JRF entry; the JRF entry is removed from the current request's session alone.
   * After the loop, the all-targets cache is invalidated and TargetData is marked stale.
   */
  @SuppressWarnings("unchecked")
  public static void clearCache()
  {
  	s_log.info("Discovery: clear cache is called. cache will be invalidated for all users");
		
		TargetManager repolessTargetManager = TargetManager.getInstance();
		Collection coll = repolessTargetManager.getSecureTargets();
		
    Iterator iter = coll.iterator();
    while (iter.hasNext()) {
    	TargetInstance tgt = (TargetInstance)iter.next();
    	String name = tgt.getName();
    	String type = tgt.getType();
    	if ("oracle_ias_farm".equals(type) || "weblogic_domain".equals(type) || "websphere_cell".equals(type)) {
    		s_log.info("Clearing_cache_for_secure_target:" + type + "," + name);
    		repolessTargetManager.invalidateCacheEntries(name,type);
    		jRFEnabledRemoveCache(name, type);
       }
    }	
    
    TargetManager.invalidateAllTargetsCache();
    TargetData.setTargetDataStale();
  }
  
  /**
   * Unlike the no-argument form, this leaves the all-targets cache alone and touches only this one
   * target.
   */
  public static void clearCache(String secureTargetName, String secureTargetType)
  {
    s_log.info("Discovery: clear cache is called. cache will be invalidated for all users: " + secureTargetName + ":" + secureTargetType);
		
		TargetManager repolessTargetManager = TargetManager.getInstance();
		repolessTargetManager.invalidateCacheEntries(secureTargetName,secureTargetType);
    TargetData.setTargetDataStale();
    //JRF specific
    jRFEnabledRemoveCache(secureTargetName, secureTargetType);
  }
  
  
	private static String DEL_POUND = "#";
		
  /**
   * The input is trimmed, then cut before the first '#': "  app#2 " gives "app". "#2" stays "#2"
   * because index 0 fails lIndex > 0, and null or blank input gives "".
   */
  public static String getAttribVersionIdent(String pVIden) 
  {
    String _appVersion = "";
    if (pVIden != null) 
    {
      pVIden = pVIden.trim();
      if (!pVIden.isEmpty()) 
      {
        int lIndex = pVIden.indexOf(DEL_POUND);
        if (lIndex > 0) {
          _appVersion = pVIden.substring(0, lIndex);
        } else {
          _appVersion = pVIden;
        }
      }
    }
    return _appVersion;
  }
}
