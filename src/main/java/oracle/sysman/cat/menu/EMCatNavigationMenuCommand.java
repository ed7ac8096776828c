/*
 * Builds a navigation menu item and hides or disables it when the user lacks a permission the
 * subclass requires. getMenuItem gets the item from the superclass and makes one permission
 * descriptor for each name from CatPermission.getCatPermissions under this command's service. It
 * checks all of them in one call to the authorization service. It then combines the granted flags
 * of only those actions listed by getPermissions(). isPermDisable() decides whether a denied item
 * is greyed out or removed.
 */
package oracle.sysman.cat.menu;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.cat.sec.CatPermission;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.PermissionDescriptor;
import oracle.sysman.emSDK.util.logging.Logger;

public abstract class EMCatNavigationMenuCommand extends EMNavigationMenuCommand
{
  private static Logger log = Logger.getLogger(EMCatNavigationMenuCommand.class);
  
  @Override
  public EMMenuItem getMenuItem(EMContext emContext)
  {
    EMMenuItem mi = super.getMenuItem(emContext);
    String permClass = "oracle.sysman.cat.sec.CatPermission";
    String serviceName = super.getServiceName();

    HashMap<PermissionDescriptor, Boolean> permMap = new HashMap<PermissionDescriptor, Boolean>();
    // Stays true unless a required permission is checked and found not granted, so a required name
    // with no result entry is ignored.
    boolean bool = true;

    // Gather the names of all the permissions for which we see if a user has privilege on his security context.
    String[] catPrivNames = CatPermission.getCatPermissions();
    int size = catPrivNames.length;

    // Create the PermissionDescriptor[]
    PermissionDescriptor[] pd = new PermissionDescriptor[size];

    for(int j=0 ; j<size ; j++)
    {
      // Each descriptor uses one CatPermission name as its action, so pd[j] lines up with
      // catPrivNames[j].
      pd[j] = PermissionDescriptor.createPermissionDescriptor(
          "EM", permClass, catPrivNames[j], serviceName);
    }
    if(pd != null)
    {
      try
      {
        // Takes permission
        // descriptors as input and hashMap features whether individual permission holds granted or not.
        EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
        EMAuthzService authzService = securityContext.getEMAuthzService();
        // This is a single batch check. If it throws, permMap keeps the empty map made above,
        // which fails the size test below, so the item is returned as the superclass built it.
        permMap = authzService.checkPermission(pd);
      }
      catch(Exception ipde)
      {
        log.fine("Exception in checking permission for menu command with id: "
            + this.getId(), ipde);
      }
      // Flags are only combined when there is one result per descriptor. For example, 3 names with
      // 2 entries reads no flag and leaves the item unchanged.
      if(permMap.size() == size)
      {
        List<String> requiredPermissions = Arrays.<String>asList(getPermissions());
        for(int j=0 ; j<size ; j++)
        {
          if(permMap.get(pd[j]) != null)
          {
            // For example, if the required names are {A} and the results are A=true and B=false,
            // the outcome is true: the denied B does not affect the item.
            if(requiredPermissions.contains(pd[j].getAction()))
              bool &= (permMap.get(pd[j]));
          }
        }
      }
      else
      {
        log.fine("Entry missing for one or more permission Descriptor in PermMap HashMap");
      }
    }// end of if
    else
    {
      log.fine("Permission Descriptor is null");
    }
    if(!bool)
    {
      if(isPermDisable())
      {
        mi.setDisabled(true);
      }
      else
      {
        mi.setVisible(false);
      }
    }
    return mi;
  }
  
  /**
   * Names this command needs. A name that is absent from CatPermission.getCatPermissions is never
   * checked, so it cannot hide the item.
   */
  public abstract String[] getPermissions();
}
