// Stand-in for the UI toolkit's ClassLoaderUtils (the maker's, not served): loads a class by name
// through the current thread's class loader, else the one that loaded this class.
package oracle.bali.share.util;

public final class ClassLoaderUtils
{
  private ClassLoaderUtils()
  {
  }

  public static Class<?> loadClass(String name) throws ClassNotFoundException
  {
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    if (loader == null)
      loader = ClassLoaderUtils.class.getClassLoader();
    return Class.forName(name, false, loader);
  }
}
