package oracle.sysman.emInternalSDK.core.globalem.model.callbacks;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.core.globalem.model.sites.Site;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Class Keeps track of all create/delete callbacks registered.
 * Also excutes them when relevant events take place.
 */
public class CallbackManager {

  private static final Logger logger = Logger.getLogger(CallbackManager.class.getName());

  /**
   * @Singleton
   */
  private static CallbackManager callbackManager = null;
  
  /**
   * List of all callback handlers.
   */
  private final List<GlobalEMCallbackHandler>  allCallbackHandlers;
  
  /**
   * Allow only create through singleton method.
   * @param callbackHandlers
   */
  private CallbackManager(List<GlobalEMCallbackHandler>  callbackHandlers){
    // The list is kept as passed, not copied, so later changes by the caller show up in the
    // callbacks that run.
    this.allCallbackHandlers = callbackHandlers;
  }
  
  /**
   * Use in bootstrap to create the singleton instance.
   * @param callbackHandlers
   * @return
   */
  public static CallbackManager createInstance(List<GlobalEMCallbackHandler>  callbackHandlers){
    // No locking, so two threads calling this at once during bootstrap could each build an
    // instance. After the first call, later handler lists are ignored and the first instance is
    // returned.
    if (callbackManager == null)
      callbackManager = new CallbackManager(callbackHandlers);
    return callbackManager;
  }
  
  /**
   * Returns the singleton instance. So always call {@link #createInstance(List)} 
   * from bootstrap before calling this
   * @return
   */
  public static CallbackManager getInstance(){
    // Returns null until createInstance has run.
    return callbackManager;
  }
  
  /**
   * Gets a list of all registered callback handlers.
   * @return
   */
  public List<GlobalEMCallbackHandler>  getAllCallbackHandlers(){
    // A copy, so callers can reorder or filter the list without changing the handlers this manager
    // runs.
    return new ArrayList<GlobalEMCallbackHandler>(allCallbackHandlers);
  }
  
  /**
   * Execute site registration callback once a site is registerd.
   * Exceptions will get caught and logged. They will not get thrown as they shouldn't
   * stop registration from happening or other callbacks from getting executed.
   * @param newSite
   */
  public void executeSiteRegistrationCallbacks(Site newSite){
    executeSiteRegistrationCallbacks(newSite, allCallbackHandlers);
  }
  
  /**
   * Takes a list of callback handlers and executes the create callback
   * 
   * @param newSite
   * @param callbacks
   */
  public void executeSiteRegistrationCallbacks(Site newSite, List<GlobalEMCallbackHandler>  callbacks){
    if (callbacks == null || callbacks.isEmpty()){
      logger.info("No callback handlers registered. Doing nothing");
      return;
    }
    // Handlers run in list order, one at a time on the calling thread.
    for(GlobalEMCallbackHandler handler : callbacks){
      try{
        logger.fine("Executing Global EM callback "+handler.getClass().getName());
        handler.onSiteRegistration(newSite);
        logger.fine("Done");
      } catch (Throwable th){
        logger.warning("Error while executing site registration callback: "+th.getMessage(), th);
      }
    }
  }
  
  /**
   * Executes the callback implementation once a site is deregistered
   * Errors will get logged. But will not prevent deregistration from happening.
   * @param site
   */
  public void executeSiteDeregistrationCallbacks(Site site){
    executeSiteDeregistrationCallbacks(site, this.allCallbackHandlers);
  }
  
  /**
   * Takes a list of callback handlers and executes their delete callback
   * @param site
   * @param callbacks
   */
  public void executeSiteDeregistrationCallbacks(Site site, List<GlobalEMCallbackHandler> callbacks){
    if (callbacks == null || callbacks.isEmpty()){
      logger.info("No callback handlers registerd. Doing nothing");
      return;
    }
    for(GlobalEMCallbackHandler handler : callbacks){
      try{
        logger.fine("Executing Global EM callback "+handler.getClass().getName());
        handler.onSiteDeregistration(site);
        logger.fine("Done");
      } catch (Throwable th){
        logger.warning("Error while executing site deregistration callback: "+th.getMessage(), th);
      }
    }
  }
}
