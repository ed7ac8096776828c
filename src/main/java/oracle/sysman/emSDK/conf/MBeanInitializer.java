/*
 * Acts as a servlet context listener that hands startup to its framework base class and supplies
 * that framework with configuration MBean associations. getConfigObjectMBeanAssociationInfos finds
 * the directory holding the META-INF/emoms-configbean.xml resource and filters it with
 * MBeanFileFilter. For each matching file, getConfigMBeanDetails reads an MBean object name and a
 * properties file path. Each usable pair becomes an association of PropertyConfig with its MXBean
 * interface, and all of them share one CustomPersistenceManager. A static flag records whether
 * startup finished without error, and other code can read it through isInitialized.
 */
package oracle.sysman.emSDK.conf;

import java.io.File;
import java.io.FileFilter;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.remote.JMXConnectorServer;
import javax.servlet.ServletContextEvent;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.as.jmx.framework.util.ConfigObjectMBeanAssociationInfo;
import oracle.as.jmx.framework.util.ConfigObjectUptake;
import oracle.as.jmx.framework.util.DefaultConfigObjectMBeanAssociationInfo;
import oracle.as.jmx.framework.util.ServletContextListenerSupport;
import oracle.sysman.emdrep.mbeans.CustomPersistenceManager;
import oracle.sysman.emdrep.mbeans.PropertyConfig;
import oracle.sysman.emdrep.mbeans.PropertyConfigHolder;
import oracle.sysman.emdrep.mbeans.PropertyConfigMXBean;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Registers one config MBean for each em*configbean.xml file in the directory holding
 * META-INF/emoms-configbean.xml.
 */
public class MBeanInitializer extends ServletContextListenerSupport
{
  private static int EM_CONFIG_MBEAN_PORT;
  private static final String OBJECT_NAME = "mbean.object.name";
  private static final String PROP_FILE_NAME = "prop.file.name";
  private static JMXConnectorServer s_conServ = null;
  /**
   * Static, so the flag is shared by every instance loaded by the same class loader. It stays
   * false if startup throws.
   */
  private static boolean m_isInitialized = false;

  /**
   * Errors are printed with their cause chain and not rethrown, so isInitialized stays false and
   * the application still deploys.
   */
  public void contextInitialized(ServletContextEvent event)
  {
    try
    {
      super.contextInitialized(event);

      // Reached only when the base class returns normally.
      m_isInitialized = true;
    } catch (Throwable e) {
      Throwable e1 = e;
      e1.printStackTrace();

      // Walks the cause chain and prints each message, so a wrapped root cause is visible even
      // when the outer message says little.
      do
      {
        System.err.println("--------" + e1.getMessage());
        e1 = e1.getCause();
      }while (e1 != null);
    }
  }

  public static boolean isInitialized()
  {
    return m_isInitialized;
  }

  public ConfigObjectMBeanAssociationInfo[] getConfigObjectMBeanAssociationInfos()
    throws Exception
  {
    // The thread's context class loader resolves the resource, not the loader that defined this
    // class.
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    // The lookup assumes the resource exists as a plain file; a missing resource or one inside a
    // jar makes this method fail.
    URL metaInf = loader.getResource("META-INF/emoms-configbean.xml");

    // Only the siblings of the resource file are scanned, not the rest of the class path.
    File mbeanDir = new File(metaInf.toURI()).getParentFile();
    FileFilter ff = new MBeanFileFilter();
    File[] mbeanFiles = mbeanDir.listFiles(ff);

    ObjectName mbeanObjectName = null;
    String objectName = null;
    String propFileName = null;
    HashMap mbeanDetails = null;
    // A single persistence manager instance is shared by every association built in the loop.
    CustomPersistenceManager persistenceManager = new CustomPersistenceManager();
    ArrayList configObjects = new ArrayList();
    ConfigObjectMBeanAssociationInfo[] configObjectMBeanAssociationInfos = null;
    ConfigObjectMBeanAssociationInfo configObjectMBeanAssociationInfo = null;
    // For a directory holding emoms-configbean.xml and emfoo-configbean.xml, both files pass the
    // filter and are parsed in the order listFiles returns them. At most two associations can
    // result.
    for (int i = 0; i < mbeanFiles.length; i++) {
      mbeanDetails = getConfigMBeanDetails(mbeanFiles[i]);

      // A file that failed to parse gives an empty map, so both lookups here return null.
      objectName = (String)mbeanDetails.get("mbean.object.name");
      propFileName = (String)mbeanDetails.get("prop.file.name");
      try
      {
        // A file with a missing or malformed name is skipped.
        mbeanObjectName = new ObjectName(objectName);
      }
      catch (Exception matlformedObjectException)
      {
        continue;
      }
      try
      {
        // A failure for one file is logged and that file skipped, so the others still register.
        configObjects.add(new DefaultConfigObjectMBeanAssociationInfo(propFileName, persistenceManager, PropertyConfig.class, PropertyConfigMXBean.class, (ConfigObjectUptake[])new PropertyConfigHolder[] { new PropertyConfigHolder() }, mbeanObjectName));
      }
      catch (Throwable e)
      {
        Throwable e1 = e;
        do
        {
          System.err.println(" Exception occured in getConfigObjectMBeanAssociationInfos " + e1.getMessage());
          e1.printStackTrace();

          e1 = e1.getCause();
          continue; } while (e1 != null);
      }
    }

    // Only the associations that were built reach the array. If no file yields one, the result is
    // a zero-length array, not null.
    configObjectMBeanAssociationInfos = (ConfigObjectMBeanAssociationInfo[])configObjects.toArray(new ConfigObjectMBeanAssociationInfo[0]);

    return configObjectMBeanAssociationInfos;
  }

  public void contextDestroyed(ServletContextEvent sce)
  {
    // Only delegates to the base class; the initialized flag is left as it was.
    super.contextDestroyed(sce);
  }

  /**
   * When several elements are present, the last one wins. Any parse error yields an empty map,
   * giving null name and path.
   */
  private HashMap<String, String> getConfigMBeanDetails(File mbeanFile)
  {
    HashMap mbeanDetails = new HashMap();
    String objectName = null;
    String propFileName = null;
    try
    {
      DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
      docBuilderFactory.setNamespaceAware(true);
      docBuilderFactory.setCoalescing(true);
      // do not resolve external entities; parsers lacking these features are used as they are
      try
      {
        docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      }
      catch (ParserConfigurationException pce)
      {
      }
      DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
      Document doc = docBuilder.parse(mbeanFile.getAbsoluteFile());
      // Normalizing merges adjacent text nodes, so attribute reads below see a settled tree.
      doc.getDocumentElement().normalize();
      NodeList confMBeanNodeL = doc.getElementsByTagName("jmx-config-mbean");

      // The tag is matched at any depth in the document. getAttribute returns an empty string for
      // an absent attribute, so a tag without objectname yields an empty name rather than null.
      if (confMBeanNodeL.getLength() > 0) {
        for (int j = 0; j < confMBeanNodeL.getLength(); j++) {
          Node confMBeanNode = confMBeanNodeL.item(j);
          // 1 is the DOM element node type, so other node kinds are ignored.
          if (confMBeanNode.getNodeType() == 1) {
            Element confMBeanElement = (Element)confMBeanNode;
            objectName = confMBeanElement.getAttribute("objectname");
          }
        }

      }

      // This lookup runs independently of the jmx-config-mbean lookup, so the path is not tied to
      // any particular MBean element. With two config-file tags, the second path is kept.
      NodeList confMBeanFileL = doc.getElementsByTagName("config-file");

      if (confMBeanFileL.getLength() > 0) {
        for (int j = 0; j < confMBeanFileL.getLength(); j++) {
          Node confMBeanFileNode = confMBeanFileL.item(j);
          if (confMBeanFileNode.getNodeType() == 1) {
            Element confMBeanFileElement = (Element)confMBeanFileNode;
            propFileName = confMBeanFileElement.getAttribute("path");
          }
        }

      }

      // Both keys are stored even when their values are null, which happens when a tag is absent.
      mbeanDetails.put("mbean.object.name", objectName);
      mbeanDetails.put("prop.file.name", propFileName);
    }
    catch (Exception ex)
    {
    }

    return mbeanDetails;
  }

  /**
   * Accepts names starting "em" and ending "configbean.xml", which includes emoms-configbean.xml
   * itself.
   */
  private static class MBeanFileFilter
    implements FileFilter
  {
    public boolean accept(File pathname)
    {
      // The match is case-sensitive. For example, emoms-configbean.xml and emagent-configbean.xml
      // are accepted, while oms-configbean.xml and emoms-configbean.xml.bak are not.
      if ((pathname.getName().startsWith("em")) && (pathname.getName().endsWith("configbean.xml")))
      {
        return true;
      }

      return false;
    }
  }
}
