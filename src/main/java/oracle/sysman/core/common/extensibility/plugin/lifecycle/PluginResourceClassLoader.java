package oracle.sysman.core.common.extensibility.plugin.lifecycle;

import java.io.File;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The class loader of the deployed management plug-ins' classes and resources: it looks in the
 * plug-ins' jars (the class path that setClassPath sets, replaced whole each time) after its parent.
 * One instance serves the server.
 */
public class PluginResourceClassLoader extends ClassLoader
{
  private static final Logger LOGGER = Logger.getLogger(PluginResourceClassLoader.class.getName());

  private static PluginResourceClassLoader s_instance;

  private volatile URLClassLoader m_jars;

  private PluginResourceClassLoader(ClassLoader parent)
  {
    super(parent);
    m_jars = new URLClassLoader(new URL[0], null);
  }

  public static synchronized PluginResourceClassLoader getInstance(ClassLoader parent)
  {
    if (s_instance == null)
      s_instance = new PluginResourceClassLoader(parent);
    return s_instance;
  }

  /**
   * Makes newParent the parent of loader, so that loader finds the plug-ins' classes too. Where the
   * platform refuses the change, loader stays as it was and the plug-ins' classes are reached
   * through this class loader only.
   */
  public static void UpdateParentForClassLoader(ClassLoader loader, ClassLoader newParent)
  {
    try
    {
      Field parent = ClassLoader.class.getDeclaredField("parent");
      parent.setAccessible(true);
      parent.set(loader, newParent);
    }
    catch (Exception e)
    {
      LOGGER.warning("The parent of " + loader + " cannot be changed: " + e);
    }
  }

  /** Sets the jars and directories of the plug-ins' classes, in place of the previous ones. */
  public synchronized void setClassPath(List<String> paths)
  {
    List<URL> urls = new ArrayList<URL>();
    if (paths != null)
    {
      for (String path : paths)
      {
        try
        {
          urls.add(new File(path).toURI().toURL());
        }
        catch (MalformedURLException e)
        {
          LOGGER.warning("Not a plug-in class path entry: " + path);
        }
      }
    }
    m_jars = new URLClassLoader(urls.toArray(new URL[urls.size()]), null);
  }

  protected Class<?> findClass(String name) throws ClassNotFoundException
  {
    return m_jars.loadClass(name);
  }

  protected URL findResource(String name)
  {
    return m_jars.findResource(name);
  }

  protected Enumeration<URL> findResources(String name) throws java.io.IOException
  {
    return m_jars.findResources(name);
  }
}
