/*
 * Keeps topology controllers by page type, and menu factories and command handlers by object type,
 * in plain maps. It also keeps two session maps between key-parameter sets and graph IDs.
 * getGraphIDFromKeyParam turns the parameters into a sorted string, derives an ID from its hash
 * and records both directions, while getKeyParamFromGraphID reads the reverse map back as a copy.
 * Client locales sit in one synchronized map keyed by graph ID, and getClientLocale consults it
 * only for topology or SVGServlet paths. The instance is read from a servlet-context attribute
 * named after the class.
 */
package oracle.sysman.emSDK.topo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.svc.Service;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class TopoManager
  implements Service
{
  private static final Log4jLogger log = Log4jLogger.getInstance(TopoManager.class.getName());

  /**
   * Session attribute names; getGraphIDFromKeyParam creates both maps together.
   */
  private static final String KEY_PARAM_TO_ID_MAP =
    "oracle.sysman.emSDK.topo.TopoManager.KeyParamToIDMap";
  private static final String ID_TO_KEY_PARAM_MAP =
    "oracle.sysman.emSDK.topo.TopoManager.IDToKeyParamMap";

  
  /**
   * Setting a controller for an existing page type replaces the earlier one.
   */
  private Map topoControllerMap = new HashMap();
  private Map menuFactoriesMap = new HashMap();
  private Map cmdHandlerMap = new HashMap();
  
  /**
   * Keyed by graph ID rather than by session, so entries from every session share this one map.
   */
  private Map clientLocaleMap = Collections.synchronizedMap(new HashMap());
  

  public TopoManager()
  {
  }

  public TopoController getTopoController(String topoPageType)
  {
    return (TopoController)topoControllerMap.get(topoPageType);    
  }
  
  public void setTopoController(String topoPageType, TopoController tc)
  {
    topoControllerMap.put(topoPageType,tc);    
  }

  public List getMenuFactories(String objectType)
  {
    return (List)menuFactoriesMap.get(objectType);    
  }
  
  /**
   * The first factory for a type creates its list and later ones append, so getMenuFactories
   * returns that list, or null for an unregistered type.
   */
  public void addMenuFactory(String objectType, MenuFactory menuFactory)
  {
    List menuFactoryList = (List)menuFactoriesMap.get(objectType);
    
    if ( menuFactoryList != null )
    {
      menuFactoryList.add(menuFactory);
      return;
    }
    
    menuFactoryList = new ArrayList();
    menuFactoryList.add(menuFactory);
    menuFactoriesMap.put(objectType, menuFactoryList);    
  }
  
  public TopoCommandHandler getTopoCommandHandler(String objectType)
  {
    return (TopoCommandHandler)cmdHandlerMap.get(objectType);    
  }
  
  public void setTopoCommandHandler(String objectType, TopoCommandHandler tch)
  {
    cmdHandlerMap.put(objectType,tch);
  }
  
  
  public Map getKeyParamFromGraphID(ServletRequest request, 
                                    String graphID)
  {
    Map keyParams = null;
    
    // getSession(true) creates a session if needed, and the cast requires an HTTP request.
    HttpSession session = ((HttpServletRequest)request).getSession(true);      
    HashMap idToKeyParamMap = 
      (HashMap)session.getAttribute(TopoManager.ID_TO_KEY_PARAM_MAP);
    
    if ( idToKeyParamMap != null )
      keyParams = (Map)idToKeyParamMap.get(graphID);
    
    // Returns a copy so callers cannot change the stored map, and null when the session has no map
    // or the ID is unknown.
    if (keyParams != null)
      return new HashMap(keyParams);
    
    return keyParams;
  }
  

  
  /**
   * Keys are sorted, so equal maps give equal strings whatever their order, and keys are
   * upper-cased. For example, {b=2, a=1} yields "A=1&B=2", with each value passed through
   * URLUtil.encode. Keys and values must be Strings, or the casts throw.
   */
  private String encodeParams(Map params)
  {
    StringBuffer encodedString = new StringBuffer();

    TreeSet sortedSet = new TreeSet(params.keySet());
    Iterator keys = sortedSet.iterator();
    boolean isFirst = true;
    
    while(keys.hasNext())
    {
       String key = (String)keys.next();
       String value = (String)params.get(key);
       
       if ( isFirst )
         isFirst = false;
       else
         encodedString.append('&');
       
       encodedString.append(key.toUpperCase());
       encodedString.append('=');
       encodedString.append(URLUtil.encode(value));       
    }
    
    return encodedString.toString();
  }  
  
  

  public String getGraphIDFromKeyParam(ServletRequest request, 
                                       Map keyParams)
  {
    String graphID = null;
    
    String encodedParams = encodeParams(keyParams);
    HttpSession session = ((HttpServletRequest)request).getSession(true);   
    HashMap idToKeyParamMap =
        (HashMap)session.getAttribute(TopoManager.ID_TO_KEY_PARAM_MAP);
    HashMap keyParamToIDMap = 
      (HashMap)session.getAttribute(TopoManager.KEY_PARAM_TO_ID_MAP);
    

    // If either map is missing, both are replaced so they stay in step, which drops any entries
    // the other held.
    if (keyParamToIDMap == null || idToKeyParamMap == null)
    {
      keyParamToIDMap = new HashMap();
      session.setAttribute(TopoManager.KEY_PARAM_TO_ID_MAP, keyParamToIDMap);
      
      idToKeyParamMap = new HashMap();
      session.setAttribute(TopoManager.ID_TO_KEY_PARAM_MAP, idToKeyParamMap);
    }

    String tmpIDObj = (String)keyParamToIDMap.get(encodedParams);
    
    if ( tmpIDObj == null )
    {
      // The ID comes from the encoded string's hash. A different parameter set with the same hash
      // finds its ID taken and gets an IllegalStateException rather than overwriting the entry.
      graphID = ModelObject.toStringID(encodedParams.hashCode());
    
      if ((idToKeyParamMap.get(graphID)) != null)
      {
        throw new IllegalStateException("A graph already exists with the ID: "
                                                                     + graphID);
      }
      // A copy is stored so later changes to the caller's map do not alter the registered
      // parameters.
      idToKeyParamMap.put(graphID, new HashMap(keyParams));
      keyParamToIDMap.put(encodedParams, graphID);
    }
    else
    {
      graphID = tmpIDObj;
    }
    
    return graphID;

  }
  
  

  public void setClientLocale(String graphID, Locale clientLocale)
  {
    clientLocaleMap.put(graphID,clientLocale);
  }
  
 
  public Locale getClientLocale(HttpServletRequest request)
  {
    Locale clientLocale = null;
    // The session is obtained only to reach the servlet context for the path lookup.
    ServletContext context = request.getSession(true).getServletContext();    
    String path = EMServletUtil.getServletPath(context,request);
    
    if ( 
        (path != null) &&
        (path.endsWith("topology") ||
        (path.endsWith("SVGServlet"))) 
       )
    {
      // Look up the locale registered for the requested graph
      String graphID = request.getParameter("graphID");
      
      // The result is null for other paths, a missing graphID parameter or a graph with no
      // registered locale.
      if (graphID != null)      
        clientLocale = (Locale)clientLocaleMap.get(graphID);                
    }
    
    return clientLocale;
  }
  

  public void init(ServletContext context)
    throws Exception
  {
    // Clears the cached topology images when the service starts.
    TopoUtil.removeImagesCacheContents(context);
  }

  public void destroy()
  {
    
  }

  /**
   * Returns null if no instance was stored under the class name.
   */
  public static TopoManager getInstance(ServletContext context)
  {
    return (TopoManager)context.getAttribute(TopoManager.class.getName());
  }
}
