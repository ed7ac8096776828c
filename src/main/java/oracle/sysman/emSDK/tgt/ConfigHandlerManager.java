package oracle.sysman.emSDK.tgt;

import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.Service;
import oracle.sysman.emSDK.svc.ServiceUtil;

import org.apache.log4j.Category;

/**
 * This class manages configuration handlers, registered for a target type.
 */
public class ConfigHandlerManager implements Service
{
  /**
   * Log4J Category
   */
  private static final Category m_log = Category.getInstance(ConfigHandlerManager.class); 

  /**
   * Service name
   */
  public final static String SERVICE_NAME = "oracle.sysman.emSDK.tgt.ConfigHandlerManager";

  /**
   * Services folder which mirrors the Targets->Services folder in the left navigation panel
   */
  public static final String SERVICES_FOLDER = "Services";

  /**
   * Systems folder which mirrors the Targets->Systems folder in the left navigation panel
   */
  public static final String SYSTEMS_FOLDER = "Systems";
 
  /**
   * Stores target's type and corresponding TargetConfigHandler object 
   */
  private HashMap configHdlrClass = new HashMap(); 
 
  /**
   * Hash map storing target types registered under target selection page.
   */
  private HashMap typeRegMap = new HashMap();

 /**
   * Hash map storing links registered under target selection page.
   */
  private HashMap linkRegMap = new HashMap();

  /**
   * Initializes the service.
   */
  public void init(ServletContext context) throws Exception
  {
    // Leftover entries at init mean registrations happened before init or init ran twice; they are
    // logged and then dropped.
    if(configHdlrClass.size() > 0)
    {
      m_log.error("Inside init configHdlrClass is not empty " + configHdlrClass);
    }
    if(typeRegMap.size() > 0)
    {
      m_log.error("Inside init typeRegMap is not empty " + typeRegMap);
    }
    if(linkRegMap.size() > 0)
    {
      m_log.error("Inside init linkRegMap is not empty " + linkRegMap);
    }
  
    // Fresh maps replace the old ones, so anything registered before init is lost.
    configHdlrClass = new HashMap(); 
    typeRegMap = new HashMap();
    linkRegMap = new HashMap();
  }

  /**
   * Destroys the service.
   */
  public void destroy()
  {
    // The maps are cleared and then nulled; after destroy, setConfigHandler and getConfigHandler
    // throw NullPointerException, while the allowAdd methods rebuild their maps lazily.
    configHdlrClass.clear();
    configHdlrClass = null; 
    typeRegMap.clear();
    typeRegMap = null;
    linkRegMap.clear();
    linkRegMap = null; 
  }

  
  /**
   * Places a target type and its corresponding configration handler into the service. 
   * 
   * @param targetType target type.
   * @param configHdlr configuration handler
   */
  public void setConfigHandler(String targetType, TargetConfigHandler configHdlr)
  {
      // A second registration for the same target type replaces the first handler.
      configHdlrClass.put(targetType, configHdlr); 
  }

  /**
   * Gets a target type configration handler
   * 
   * @param targetType target type.
   * @return a target config handler object corresponding to the given target type.
   */
  public TargetConfigHandler getConfigHandler(String targetType)
  {
    TargetConfigHandler handler = (TargetConfigHandler)configHdlrClass.get(targetType);
    // An unregistered type falls back to a new default handler, so callers never get null back.
    if (handler == null)
       handler = new TargetConfigHandler();
    return handler;
  }

  /**
   * Registers a target type for available under a page in selection page.
   *  
   * @param page target selection page.
   * @param targetType target type 
   */
  /**
   *API is Deprecated.Use render properties page='targetAdd' showTargetCategory='all' showGroups='false' showTargetTypes='true' 
   * with specific target type
   * @deprecated 
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public void allowAddInPage(String page, String targetType)
  {   
    // Guards against use after destroy, which nulls this map.
    if (typeRegMap == null)
      typeRegMap = new HashMap(); 

    ArrayList typeList = (ArrayList)typeRegMap.get(page); 
    if (typeList == null)
      typeList = new ArrayList();
  
    // Duplicates are kept, so registering the same type twice lists it twice for the page.
    typeList.add(targetType); 
    // The put is needed only when the list was just created; for an existing list it stores the
    // same object again.
    typeRegMap.put(page, typeList);          
  }

  /**
   * Registers a link corresponds as "Add" to a page in selection page.
   *  
   * @param page target selection page.
   * @param link the link to register
   */
  /**
   * Use render  properties page='targetAdd' navUtil.getAddMenu with custom menu.
   * @deprecated 
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public void allowAddInPage(String page, Link link)
  {   
    // Guards against use after destroy, which nulls this map.
    if (linkRegMap == null)
      linkRegMap = new HashMap(); 

    ArrayList linkList = (ArrayList)linkRegMap.get(page);
    if (linkList == null)
      linkList = new ArrayList(); 

    // Duplicate links are kept in registration order.
    linkList.add(link);     
    linkRegMap.put(page, linkList);
  }

  /**
   * Gets all the target types available under Add node in left navigation panel
   * @return a string array which contains all the target types registered under target selection page, null otherwise.
   */
 /**
  * Use render  properties page='targetAdd' showTargetCategory='all' showGroups='false' showTargetTypes='true' and eliminate target with supported 
  * @deprecated 
   */  
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public String[] getAllowAddTypes(String page)
  {
    // Returns null, not an empty array, when nothing is registered for the page or the service has
    // been destroyed.
    if (typeRegMap != null)
    {
      ArrayList typeList = (ArrayList)typeRegMap.get(page); 
      if (typeList != null)
      {
        // Returns a copy of the list, so changes to the array do not touch the registry.
        return(String[])typeList.toArray(new String[0]);
      }
    }                 
    // else return null
    return null;
  }

  /**
   * Gets all the links available under Add node in left navigation panel
   * @return a link array corresponding to all the links registered under target selection page, null otherwise.
   */
 /**
  * Use navUtil.getAddMenu to get add menu with entries.
  * @deprecated 
   */  
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public Link[] getAllowAddLinks(String page)
  {
    if (linkRegMap != null)
    {
      // The list is looked up again inside, so the local linkList is unused.
      if (linkRegMap.get(page) != null)
      {         
        ArrayList linkList = (ArrayList)linkRegMap.get(page);
        return(Link[])((ArrayList)linkRegMap.get(page)).toArray(new Link[0]);
      }
    }                 
    // else return null
    return null;
  }

  /**
   * Gets the link associated with the name.
   * @param name name of the link.
   * @return Link associated with the given name
   */
 /**
  * Use render  properties page='targetAdd' navUtil.getAddMenu to get add menu with entries.
  * @deprecated 
  */ 
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public Link getAllowAddLink(String name)
  {
    // Links are searched across every page, and the first whose name matches wins, in HashMap
    // order.
    if (linkRegMap == null)
      return null;
    Object[] list = linkRegMap.values().toArray();
    for(int i=0; ((list!= null) && (i < list.length)); i++)
    {              
      ArrayList linkList = (ArrayList)list[i];
      for (int j = 0; j < linkList.size();j++)
      { 
        Link link = (Link)linkList.get(j);
        // name must not be null, or equals throws; a link with a null name never matches.
        if (name.equals(link.getName()))
          return link; 
       }
    }
    return null;
  }

  /**
   * Gets the ConfigHandlerManager service instance.
   * @param context The servlet context.
   * @return The ConfigHandlerManager service instance.
   */
  public static ConfigHandlerManager getInstance(ServletContext context)
  {
    // Returns whatever instance ServiceUtil has registered under SERVICE_NAME, cast to this class.
    return (ConfigHandlerManager)ServiceUtil.getService(context, SERVICE_NAME);
  }
}
