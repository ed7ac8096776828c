package oracle.sysman.emSDK.core.dataservice;

import oracle.sysman.core.dataservice.ListResourceServiceImpl;

/**
 * {@code ListResourceService} is a singleton 
 * that enables you to register a list based datasource.
 * <br>
 * <p>
 * The usage is along the lines of
 * <br>
 * <code>
 * BEGIN<br>
 *   //Register Group info<br>
 *   ListResourceGroup metadata = new ListResourceGroup("groupname", "grouplabel", null, null);<br>
 *   ListResourceService.getInstance().registerGroup(metadata);<br>
 *   //Register resource info<br>
 *   ListResourceMetadata resource = new ListResourceMetadata("groupname", "resourcename", ListResourceMetadata.ResourceType.VO,....);<br>
 *   //populate columns with objects of ListResourceColumnMetadata<br>
 *   ListResourceService.getInstance().registerResource(resource);<br>
 * END<br>
 * </code> 
 * <p>
 * There is an  {@code ListResourceHandler} interface  that you 
 * may use to attach a handler for a 
 * {@code list-resource} to a data source.  Each resource name 
 * maps to one (and only one) data source/handler.  The name of the resource must be 
 * unique for a specified site, and the same as the object registered in the EM Catalog 
 * if the datasource does is associated to an object type in the EMCC.
 * <br>
 * <p>
 * These APIs do not provide user level access control. User level access control can be 
 * provided by custom implementations should you so desire.
 * <br>
 * <p>
 * Registration is delegated to <code>ListResourceServiceImpl</code>.
 */
public class ListResourceService
{
    private static ListResourceService s_instance = null;

    /**
     * singleton access.
     * @return the singleton instance.
     */
    public synchronized static ListResourceService getInstance()
    {
      if (s_instance == null)
      {
          s_instance = new ListResourceService();
      }

      return s_instance;
    }

  /**
   *  Register a group instance so it can be described on the top page.
   *  
   *  @param metadata
   *          The metadata associated with the group
   *  @throws ListResourceException
   *          If the group cannot be registered
   */
  public void registerGroup(ListResourceGroup metadata)
    throws ListResourceException
  {
    // Both registration calls delegate to the implementation singleton. This class holds no state
    // of its own.
    ListResourceServiceImpl s = ListResourceServiceImpl.getInstance();
    s.registerGroup(metadata);
  }

  /**
   * Register a resource 
   * 
   * @param metadata
   *          The metadata associated with the resource
   * @throws ListResourceException Exception thrown if verification fails with exception
   */

  public void registerResource(ListResourceMetadata metadata)
    throws ListResourceException
  {
    ListResourceServiceImpl s = ListResourceServiceImpl.getInstance();
    // Registration can throw ListResourceException if the implementation's verification of the
    // metadata fails.
    s.registerResource(metadata);
  }
}
