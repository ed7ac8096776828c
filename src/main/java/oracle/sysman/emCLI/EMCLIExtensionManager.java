package oracle.sysman.emCLI;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;

import oracle.sysman.emCLI.config.ConfigProperty;
import oracle.sysman.emCLI.config.ConfigPropertyChangeListener;
import oracle.sysman.emSDK.emCLI.Logging;

/**
 * Loads the verb jars (the bindings) that sync downloads from the OMS into the verb jar
 * directory, and hands out the class loader that sees them. The loader delegates to the client's
 * own loader first, so the client's classes stay the same classes inside extensions.
 */
public class EMCLIExtensionManager implements ConfigPropertyChangeListener
{
  private static final String BINDINGS_DIR = "bindings";
  private static final String BINDINGS_FILE = "binding.properties";

  private static EMCLIExtensionManager s_instance = new EMCLIExtensionManager();

  private URLClassLoader m_loader;
  private File m_verbJarDir;
  private boolean m_loaded = false;

  private EMCLIExtensionManager()
  {
  }

  public static EMCLIExtensionManager getInstance()
  {
    return s_instance;
  }

  /**
   * The loader of the loaded verb jars, or the client's own loader before any are loaded.
   */
  public synchronized ClassLoader getExtensionClassLoader()
  {
    if (m_loader != null)
      return m_loader;
    return EMCLIExtensionManager.class.getClassLoader();
  }

  public synchronized boolean areExtensionsLoaded()
  {
    return m_loaded;
  }

  /**
   * (Re)loads every jar in the verb jar directory; a null or missing directory loads none.
   */
  public synchronized void loadOrRefresh(String verbJarDir)
  {
    cleanUp();
    List<URL> urls = new ArrayList<URL>();
    m_verbJarDir = verbJarDir == null ? null : new File(verbJarDir);
    if (m_verbJarDir != null && m_verbJarDir.isDirectory())
    {
      File[] jars = m_verbJarDir.listFiles();
      Arrays.sort(jars);
      for (File jar : jars)
      {
        if (!jar.isFile() || !jar.getName().endsWith(".jar"))
          continue;
        try
        {
          urls.add(jar.toURI().toURL());
        }
        catch (MalformedURLException e)
        {
          Logging.getLogger().log(Level.WARNING, "Cannot load verb jar " + jar, e);
        }
      }
    }
    if (!urls.isEmpty())
      m_loader = new URLClassLoader(urls.toArray(new URL[0]), EMCLIExtensionManager.class.getClassLoader());
    m_loaded = true;
    Logging.getLogger().log(Level.INFO, "Loaded " + urls.size() + " verb jars from " + verbJarDir);
  }

  /**
   * The OMS version the loaded bindings were synchronized from (binding.properties), "" when verb
   * jars are loaded without that file, or null when no bindings are loaded.
   */
  public synchronized String getBindingsVersion()
  {
    if (m_verbJarDir == null)
      return null;
    File props = new File(m_verbJarDir, BINDINGS_FILE);
    if (props.isFile())
    {
      Properties p = new Properties();
      try
      {
        InputStream in = new FileInputStream(props);
        try
        {
          p.load(in);
        }
        finally
        {
          in.close();
        }
        return p.getProperty("oms_version");
      }
      catch (IOException e)
      {
        Logging.getLogger().log(Level.WARNING, "Cannot read " + props, e);
        return null;
      }
    }
    return m_loader != null ? "" : null;
  }

  /**
   * The directory of the bindings for an OMS version, under the install directory.
   */
  public String getBindingsDirForOms(String omsVersion)
  {
    String home = EMCLIStateManager.getInstance().getProperty(ConfigProperty.EMCLI_INSTALL_HOME.name());
    if (home == null)
      home = System.getProperty("emcli.dir");
    return new File(new File(home, BINDINGS_DIR), omsVersion).getPath();
  }

  /**
   * Closes the loader of the verb jars so their files are released.
   */
  public synchronized void cleanUp()
  {
    if (m_loader != null)
    {
      try
      {
        m_loader.close();
      }
      catch (IOException e)
      {
        Logging.getLogger().log(Level.FINE, "Closing verb jar loader", e);
      }
      m_loader = null;
    }
    m_loaded = false;
  }

  /**
   * A new verb jar directory is loaded at once.
   */
  public void onConfigPropertyChange(String propName, String propValue)
  {
    if (ConfigProperty.EMCLI_VERBJAR_DIR.getName().equals(ConfigProperty.getPropertyName(propName)))
      loadOrRefresh(propValue);
  }
}
