/*
 * Stand-in for the application server's weblogic.utils.classloaders.AugmentableClassLoaderManager, a helper of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.utils.classloaders;

public class AugmentableClassLoaderManager
{
  public static ClassLoader getAugmentableSystemClassLoader()
  {
    return ClassLoader.getSystemClassLoader();
  }
}
