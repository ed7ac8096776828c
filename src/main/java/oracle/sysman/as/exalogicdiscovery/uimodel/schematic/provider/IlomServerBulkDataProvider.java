/*
 * Supplies temperature readings and short display names for ILOM server targets. init() gathers
 * one server name per initial context and loads all "SensorReading" values in one query, which for
 * this target type keeps only the T_AMB sensor. The getters resolve the current context to the
 * same server name and read the map, so init() must come before getTemperature().
 */
package oracle.sysman.as.exalogicdiscovery.uimodel.schematic.provider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.hwview.model.pojo.HwViewContextParameters;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.provider.BulkDataProvider;

public class IlomServerBulkDataProvider extends BulkDataProvider
{
  /**
   * Server target name to its latest ambient sensor reading; filled only by init().
   */
  private final Map<String, String> temperatureForNames = new HashMap<>();

  public void init()
  {
    List<String> serverNames = getServerNames();

    this.temperatureForNames.putAll(ExalogicBulkDataProviderUtil.fetchServerPerfMetricValues(serverNames, "oracle_exa_ilom", "TemperatureSensors", "SensorReading"));
  }

  public String getTemperature()
  {
    String serverName = getServerName(getContext());
    // Null when init() has not run or the server had no matching metric row.
    return this.temperatureForNames.get(serverName);
  }

  public String getTrimmedName()
  {
    String server = getServerName(getContext());
    // For example, "a/b/c/d" gives "d" and "a/b/c" gives "c"; fewer than three parts throws
    // ArrayIndexOutOfBoundsException.
    String[] name = server.split("/");
    // Use the fourth path segment when present, otherwise the third
    if (name.length > 3)
    {
      return name[3];
    }
    return name[2];
  }

  private String getServerName(HwViewContextParameters context)
  {
    // Non-ILOM contexts are components, so their topology parent is used as the server name.
    return "oracle_exa_ilom".equals(context.getTargetType()) ? context.getTargetName() : context.getTopologyParentTargetName();
  }

  private List<String> getServerNames()
  {
    List<String> servers = new ArrayList<>();

    for (HwViewContextParameters context : getInitialContexts())
    {
      servers.add(getServerName(context));
    }
    return servers;
  }
}
