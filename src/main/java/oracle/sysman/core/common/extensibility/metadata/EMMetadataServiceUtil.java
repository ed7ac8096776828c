package oracle.sysman.core.common.extensibility.metadata;

import java.io.File;
import java.util.Collections;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.sysman.core.common.extensibility.plugin.EMPluginConstants;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataRegistrationFailureException;
import oracle.sysman.emSDK.core.extensibility.metadata.EMSDKLevel;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginType;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Helpers of the metadata registration services that plug-ins provide.
 */
public final class EMMetadataServiceUtil
{
  private EMMetadataServiceUtil()
  {
  }

  /**
   * The temporary folder of the metadata services: the server's own (java.io.tmpdir); with
   * createIfNot it is made when it is missing.
   */
  public static File getTempDirectory(boolean createIfNot)
  {
    File dir = new File(System.getProperty("java.io.tmpdir"));
    if (createIfNot && !dir.exists())
      dir.mkdirs();
    return dir;
  }

  /**
   * The folder of the SQL that the metadata registration services generated for the plug-in
   * tag, below the plug-in's SQL root.
   */
  public static File getMdsGeneratedSqlDirectory(File sqlRoot, String tag)
  {
    return new File(new File(sqlRoot, tag), "mrs");
  }

  /**
   * Ids of the plug-ins that provide a metadata registration service, as listed (comma separated)
   * by the system property oracle.sysman.core.extensibility.pluginsWithMrs.
   */
  public static Set<String> getPluginsWithMrs()
  {
    return Collections.unmodifiableSet(EMPluginConstants.idList(System.getProperty("oracle.sysman.core.extensibility.pluginsWithMrs")));
  }

  /**
   * The service of that id in the registry file (see EMMetadataConstants.MDS_XMLP), null when the
   * registry names none.
   */
  public static EMMetadataServiceInfo getMetadataService(File registry, String serviceId, EMMetadataServiceContext ctx)
    throws Exception
  {
    if (!registry.isFile())
      throw new EMMetadataRegistrationFailureException("Metadata Service registry " + registry + " does not exist");
    NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(registry)
                                           .getElementsByTagName("MetadataService");
    for (int i = 0; i < nodes.getLength(); i++)
    {
      Element e = (Element)nodes.item(i);
      if (e.getAttribute("id").equals(serviceId))
      {
        EMSDKLevel level = null;
        for (EMSDKLevel l : EMSDKLevel.values())
        {
          if (l.toString().equals(e.getAttribute("sdkLevel")))
            level = l;
        }
        if (level == null)
          throw new EMMetadataRegistrationFailureException("Metadata Service " + serviceId + " has no valid SDK level");
        if (ctx != null && ctx.getLogger() != null)
          ctx.getLogger().info("Metadata Service " + serviceId + ": " + e.getAttribute("class") + ", " + level);
        return new EMMetadataServiceInfo(serviceId, e.getAttribute("class"), level);
      }
    }
    return null;
  }

  /**
   * Whether the plug-in may register metadata with a service of that SDK level: a service of the
   * platform itself (self) serves the platform alone; the others are exposed to every plug-in.
   */
  public static boolean isPluginAllowedMdService(EMPlugin plugin, EMSDKLevel mdsSdkLevel)
  {
    if (mdsSdkLevel == null)
      return false;
    return mdsSdkLevel != EMSDKLevel.SELF || plugin.getPluginType() == EMPluginType.PLATFORM;
  }
}
