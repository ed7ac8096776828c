/*
 * Hands out component and search manager implementations, loaded through reflection by a fixed
 * class name. Each getter call loads the class, creates a new instance with its no-argument
 * constructor and passes it to ProvisioningRequest.setContextOnRecipient before returning it.
 * Nothing is cached, so each call yields a new object.
 */
package oracle.sysman.emSDK.swlib.component;

import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;

/**
 * Loads the component manager and search manager implementations by class name.
 */
public class ComponentManagerFactory
{
  private static final ComponentManagerFactory INSTANCE = new ComponentManagerFactory();

  private static final String COMPONENT_MGR_IMPL_CLASSNAME = "oracle.sysman.swlib.impl.component.ComponentManagerImpl";
  private static final String SEARCH_MGR_IMPL_CLASSNAME = "oracle.sysman.swlib.impl.component.search.SearchManagerImpl";
  
  public static final ComponentManagerFactory getInstance()
    {
    return INSTANCE;
  }

  public final ComponentManager getComponentManager() throws ComponentException
    {
    try
    {
      Class compMgrClass = Class.forName(COMPONENT_MGR_IMPL_CLASSNAME);
      ComponentManager compMgr = ((ComponentManager) compMgrClass.newInstance());
      // Context is set before the manager is returned, so a failure here also ends in a
      // ComponentException.
      ProvisioningRequest.setContextOnRecipient(compMgr);
      return compMgr;
    }
    catch (Exception err)
    {
      // Any exception, whether a missing class, a failed instantiation or a failed cast, is
      // wrapped with ERR_LOADING_CLASS and the class name as its argument.
      throw new ComponentException(
        ComponentRsrc.ERR_LOADING_CLASS, new Object[]
                                          { COMPONENT_MGR_IMPL_CLASSNAME},
        err);
    }
  }

  public final SearchManager getSearchManager() throws ComponentException
    {
    try
    {
      Class searchMgrClass = Class.forName(SEARCH_MGR_IMPL_CLASSNAME);
      SearchManager searchMgr = ((SearchManager) searchMgrClass.newInstance());
      ProvisioningRequest.setContextOnRecipient(searchMgr);
      return searchMgr;
    }
    catch (Exception err)
    {
      throw new ComponentException(
        ComponentRsrc.ERR_LOADING_CLASS, new Object[]
                                          { SEARCH_MGR_IMPL_CLASSNAME},
        err);
    }
  }

  /**
   * Private, so the single INSTANCE is the only factory.
   */
  private ComponentManagerFactory()
    {
  }

}
