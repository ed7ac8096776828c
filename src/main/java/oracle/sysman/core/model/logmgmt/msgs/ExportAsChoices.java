package oracle.sysman.core.model.logmgmt.msgs;

/**
 * Formats a log message export can be written in.
 */
public enum ExportAsChoices
{
  /**
   * The order of the constants fixes their ordinal values.
   */
  EXPORT_AS_TEXT, EXPORT_AS_CSV, EXPORT_AS_ODL
}
