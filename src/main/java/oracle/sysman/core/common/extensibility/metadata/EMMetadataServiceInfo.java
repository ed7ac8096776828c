package oracle.sysman.core.common.extensibility.metadata;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataInstance;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataRegistrationFailureException;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataService;
import oracle.sysman.emSDK.core.extensibility.metadata.EMSDKLevel;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A metadata registration service, as the registry of services knows it: by its id, the class
 * that implements it and the SDK level it is exposed at.
 */
public class EMMetadataServiceInfo
{
  private final String m_id;
  private final String m_className;
  private final EMSDKLevel m_sdkLevel;

  public EMMetadataServiceInfo(String id)
  {
    this(id, null, null);
  }

  public EMMetadataServiceInfo(String id, String className, EMSDKLevel sdkLevel)
  {
    m_id = id;
    m_className = className;
    m_sdkLevel = sdkLevel;
  }

  public String getId()
  {
    return m_id;
  }

  public EMSDKLevel getSdkLevel()
  {
    return m_sdkLevel;
  }

  /** A new instance of the service's class. */
  public EMMetadataService getService() throws EMMetadataRegistrationFailureException
  {
    try
    {
      return (EMMetadataService)Class.forName(m_className).getDeclaredConstructor().newInstance();
    }
    catch (Exception e)
    {
      throw new EMMetadataRegistrationFailureException("Metadata Service " + m_id + " can't be loaded: " + e, e);
    }
  }

  /**
   * Registers each metadata instance of the context's plug-in that belongs to this service: the
   * instances that its metadata_instances.xmlp (MetadataInstance elements: serviceId, sdkLevel,
   * description, pathToDefinition, a path below the plug-in's metadata root) lists for this id, in
   * their order. A plug-in without that file has nothing to register.
   */
  public void registerMetadataForPlugin(EMMetadataServiceContext ctx) throws Exception
  {
    EMPlugin plugin = ctx.getPlugin();
    File instancesFile = plugin.getMetadataSDKRegistrationFile();
    if (instancesFile == null || !instancesFile.isFile())
    {
      ctx.getLogger().info("No metadata instances of " + plugin + " for the service " + m_id);
      return;
    }
    NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(instancesFile)
                                           .getElementsByTagName("MetadataInstance");
    for (int i = 0; i < nodes.getLength(); i++)
    {
      Element e = (Element)nodes.item(i);
      if (!m_id.equals(e.getAttribute("serviceId")))
        continue;
      EMMetadataInstance instance = new EMMetadataInstance(m_id, e.getAttribute("sdkLevel"),
                                                           e.getAttribute("description"),
                                                           e.getAttribute("pathToDefinition"));
      instance.setInstanceXMLFile(new File(plugin.getPluginMetadataRoot(), instance.getPathToDefinition()));
      ctx.setInstance(instance.getInstanceXMLFile(), instance.getSdkLevel());
      EMMetadataServiceDriver.registerEMMetadataInstances(ctx);
    }
  }
}
