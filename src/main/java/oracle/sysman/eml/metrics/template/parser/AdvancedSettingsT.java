package oracle.sysman.eml.metrics.template.parser;

import java.util.List;

/**
 * Typed view of advanced settings, grouping AdaptiveConfig and StaticConfig lists and an optional
 * single AdaptiveTimeSetting.
 */
public interface AdvancedSettingsT
{

  /**
   * get children of type AdaptiveConfig
   */
  public List<AdaptiveConfigT> getAdaptiveConfig();

  /**
   * get children of type StaticConfig
   */
  public List<StaticConfigT> getStaticConfig();

  /**
   * sets the AdaptiveTimeSetting
   */
  public void setAdaptiveTimeSetting(AdaptiveTimeSettingT adaptiveTimeSetting);

  /**
   * gets the AdaptiveTimeSetting
   */
  public AdaptiveTimeSettingT getAdaptiveTimeSetting();

}
