package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.mas;

import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionHandler;

/**
 * The discovery plug-ins of the middleware pages: the plug-in configuration files of the OMS's
 * config folder, as the middleware connection handler reads them.
 */
public class DiscoveryPlugInFrameworkBase
{
  /** One map of settings for each plug-in configuration file. */
  public static List<Map> getPluginInfo()
  {
    return EMASConnectionHandler.getPluginInfo();
  }

  /** The class names that the plug-ins' configuration files name. */
  public static List<String> getPluginClassList()
  {
    return EMASConnectionHandler.getPluginClassList();
  }
}
