package oracle.sysman.emInternalSDK.core.hwview.model.service;

/**
 * @see HwViewTargetMetadataService
 * @private
 */
public interface HwViewTargetMetadataServiceLocal {
  
  /**
   * Return the Occupation value of a specified target and targetType
   * 
   * @param targetName
   *            of the target
   * @param targetType
   *            of the target
   * @return value of the occupation
   */
  public int getTargetOccupation(String targetName, String targetType);

  /**
   * Return the specified template property value. 
   * 
   * @param targetName
   * @param targetType
   * @param property
   * @return property value
   */
  public String getTemplatePropertyValue(String targetName, String targetType, String property);
}
