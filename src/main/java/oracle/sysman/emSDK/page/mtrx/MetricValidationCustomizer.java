/*
 * Base class for validators of one metric column's threshold settings. Subclasses implement the
 * context-based validate and return a MetricErrorData describing the result.
 */
package oracle.sysman.emSDK.page.mtrx;

import java.util.Locale;

import oracle.jdbc.OracleConnection;

public abstract class MetricValidationCustomizer
{
  public abstract MetricErrorData validate(String paramString1, String paramString2, String paramString3, String paramString4, PolicyInterface paramPolicyInterface, ContextData paramContextData, Locale paramLocale);

  /**
   * The deprecated overload is concrete and returns null, so subclasses need not implement it.
   */
  @Deprecated
  public MetricErrorData validate(String targetName, String targetType, String metricName, String metricColumn, PolicyInterface policy, String warningThreshold, String criticalThreshold, String fileName, OracleConnection conn, Locale locale)
  {
    return null;
  }
  
  /**
   * Returns the runtime class name. MetricValidationManager's overwrite warning prints this value
   * by concatenating the customizer into its message.
   */
  public String toString()
  {
    return getClass().getName();
  }
}
