package oracle.sysman.emSDK.logmgmt;

/**
 * An enum that supplies the choices to export feature.
 *
 */
public enum ExportChoice 
{
  /**
   * Callers that switch on this enum must handle all three choices; adding one means updating
   * them.
   */
  EXPORT_AS_TXT,
  EXPORT_AS_CSV,
  EXPORT_AS_XML
}
