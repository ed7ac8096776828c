/*
 * Supplies temperature readings and short display names for InfiniBand switch targets, using the
 * "SwitchTemperatures" group and "Front" column. init() collects one switch name per initial
 * context and fills the map with a single query; the getters map the current context to the same
 * name and look it up, so init() must run first.
 */
package oracle.sysman.as.exalogicdiscovery.uimodel.schematic.provider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.hwview.model.pojo.HwViewContextParameters;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.provider.BulkDataProvider;

public class IbSwitchBulkDataProvider extends BulkDataProvider
{
  /**
   * Switch target name to its latest front temperature; filled only by init().
   */
  private final Map<String, String> temperatureForNames = new HashMap<>();

  public void init()
  {
    List<String> switchNames = getSwitchNames();

    this.temperatureForNames.putAll(ExalogicBulkDataProviderUtil.fetchServerPerfMetricValues(switchNames, "oracle_ibswitch", "SwitchTemperatures", "Front"));
  }

  public String getTrimmedName()
  {
    String switchName = getSwitchName(getContext());
    // For example, "a/b/c/d" gives "d" and "a/b/c" gives "c"; fewer than three parts throws
    // ArrayIndexOutOfBoundsException.
    String[] name = switchName.split("/");
    // Use the fourth path segment when present, otherwise the third
    if (name.length > 3)
    {
      return name[3];
    }

    return name[2];
  }

  public String getTemperature()
  {
    String switchName = getSwitchName(getContext());
    // Returns null when init() has not run or no reading was found for this switch.
    return this.temperatureForNames.get(switchName);
  }

  private String getSwitchName(HwViewContextParameters context)
  {
    // Contexts of another type are components, so their topology parent is taken as the switch.
    return "oracle_ibswitch".equals(context.getTargetType()) ? context.getTargetName() : context.getTopologyParentTargetName();
  }

  private List<String> getSwitchNames()
  {
    List<String> servers = new ArrayList<>();
    for (HwViewContextParameters context : getInitialContexts())
    {
      servers.add(getSwitchName(context));
    }
    return servers;
  }
}
