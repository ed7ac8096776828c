/*
 * Keeps three process-wide static registries: a MetricSettingsCustomizer per target type, an
 * optional list of metric groups per target type, and an AbstractMetricSettingsCustomizer per
 * target type category. The registration methods fill these maps and the getters read them back,
 * returning null when nothing is registered for the key. The customizer and the group list for a
 * type are stored independently, so a caller may find one without the other.
 */
package oracle.sysman.emSDK.page.mtrx;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

public class MetricSettingsManager
{
	/**
	 * Deprecated constant that is always true; nothing in this class reads it.
	 */
	@Deprecated
	@DeprecatedSince("12.1.0.3")
	public static final boolean isPatch_13588621 = true;
  
	private static Map<String,MetricSettingsCustomizer> postProcessCustomizerMap = new HashMap();
	private static Map<String,List<String>> postProcessMetricMap = new HashMap();
	private static Map<String, AbstractMetricSettingsCustomizer> targetTypeCategoryBasedpostProcessMap = new HashMap();

  /**
   * Replaces the customizer for the type but leaves any group list stored by the three-argument
   * overload in place.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.2")
  public static void addPostProcessCustomizer(String targetType, MetricSettingsCustomizer customizer)
  {
    if (targetType == null) {
      return;
    }

    postProcessCustomizerMap.put(targetType, customizer);
  }
  


  /**
   * A null customizer is stored as given, so getPostProcessCustomizer then returns null for that
   * type.
   */
  public static void addPostProcessCustomizer(String targetType, MetricSettingsCustomizer customizer, List<String> metricGroups)
  {
    if (targetType == null) {
      return;
    }

    postProcessCustomizerMap.put(targetType, customizer);

    // A null or empty list leaves the type's earlier group list, if any, unchanged instead of
    // clearing it.
    if (metricGroups != null) {
      if (metricGroups.size() > 0) {
        postProcessMetricMap.put(targetType, metricGroups);
      }
    }
  }

  /**
   * Does no null checks, so a null category or customizer is stored as given; a later call with
   * the same category replaces the entry.
   */
  public static void addTypeCategoryDynamicPostProcessCustomizer(String targetTypeCategory, AbstractMetricSettingsCustomizer defaultCustomizer)
  {
	  targetTypeCategoryBasedpostProcessMap.put(targetTypeCategory,defaultCustomizer);
	}
  
  public static AbstractMetricSettingsCustomizer getTypeCategoryDynamicPostProcessCustomizer(String targetTypeCategory)
  {
	  return targetTypeCategoryBasedpostProcessMap.get(targetTypeCategory);
	}
  
  /**
   * Returns the stored list itself, or null when the type has no groups. A null type also yields
   * null, because the registration methods never store a null key.
   */
  public static List<String> getPostProcessMetricGroups(String targetType)
  {
    List<String> metricGroups = null;

    if (postProcessMetricMap.containsKey(targetType))
      metricGroups = (List)postProcessMetricMap.get(targetType);
    return metricGroups;
  }

  public static MetricSettingsCustomizer getPostProcessCustomizer(String targetType)
  {
    MetricSettingsCustomizer customizer = null;
    if ((targetType == null) || 
      (!postProcessCustomizerMap.containsKey(targetType))) {
      return customizer;
    }

    customizer = postProcessCustomizerMap.get(targetType);
    return customizer;
  }
}
