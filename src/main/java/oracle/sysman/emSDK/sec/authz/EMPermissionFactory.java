package oracle.sysman.emSDK.sec.authz;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import oracle.sysman.emSDK.sec.authz.perms.EMPermission;

/**
 * Makes the EMPermission that a permission descriptor asks for: an instance of the descriptor's
 * permission class, for its action (the privilege), on the most specific resource that the class
 * takes. A target GUID goes to its (resourceID, privilege) constructor, a target's type and name
 * to its (targetType, targetName, privilege) one; a class without such a constructor, or a check
 * with no target, gets the (privilege) one.
 */
public class EMPermissionFactory
{
  private EMPermissionFactory()
  {
  }

  public static EMPermission getPermission(PermissionDescriptor pd, String objectName, String objectType,
                                           String targetGuid)
    throws InvalidPermissionDescriptorException
  {
    if (pd == null || pd.getPermissionClassname() == null || pd.getAction() == null)
      throw new InvalidPermissionDescriptorException("Permission class and privilege are required: " + pd);

    Class<? extends EMPermission> permClass;
    try
    {
      permClass = Class.forName(pd.getPermissionClassname()).asSubclass(EMPermission.class);
    }
    catch (ClassNotFoundException | ClassCastException e)
    {
      throw new InvalidPermissionDescriptorException("Not a permission class: " + pd.getPermissionClassname(), e);
    }

    String privilege = pd.getAction();
    try
    {
      if (targetGuid != null)
      {
        Constructor<? extends EMPermission> c = constructor(permClass, 2);
        if (c != null)
          return c.newInstance(targetGuid, privilege);
      }
      else if (objectName != null && objectType != null)
      {
        Constructor<? extends EMPermission> c = constructor(permClass, 3);
        if (c != null)
          return c.newInstance(objectType, objectName, privilege);
      }
      Constructor<? extends EMPermission> c = constructor(permClass, 1);
      if (c == null)
        throw new InvalidPermissionDescriptorException("No (privilege) constructor in " + pd.getPermissionClassname());
      return c.newInstance(privilege);
    }
    catch (InstantiationException | IllegalAccessException | InvocationTargetException e)
    {
      throw new InvalidPermissionDescriptorException("Cannot make permission " + pd, e);
    }
  }

  /**
   * The public constructor of the class taking that many String arguments, or null.
   */
  private static Constructor<? extends EMPermission> constructor(Class<? extends EMPermission> permClass, int strings)
  {
    Class<?>[] types = new Class<?>[strings];
    java.util.Arrays.fill(types, String.class);
    try
    {
      return permClass.getConstructor(types);
    }
    catch (NoSuchMethodException e)
    {
      return null;
    }
  }
}
