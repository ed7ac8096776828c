package oracle.sysman.core.event.console.uimodel.helper;

/**
 * This Class contains only constants used in EventUIModel
 * 
 */
public interface EventUIModelConstants {
  /**
   * Time zone ID for GMT, kept here so callers share one spelling of the zone name.
   */
  public static final String TZ_GMT= "GMT";
}
