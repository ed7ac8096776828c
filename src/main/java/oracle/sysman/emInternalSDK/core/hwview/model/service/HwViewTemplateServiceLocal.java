package oracle.sysman.emInternalSDK.core.hwview.model.service;

/**
 * @private
 * 
 * Local interface for the Schematic Template Service
 */
public interface HwViewTemplateServiceLocal 
{

  /**
   * Update a Template defined in the Template XML string. Template name and targetType must match existing one to be applied correctly.
   * @param template string with valid template definition to be reloaded.
   * @throws RuntimeException is thrown when the input string does not contain valid template definition XML
   *         or no matching template could be reloaded.
   */
  void reloadTemplate(String template);

}
