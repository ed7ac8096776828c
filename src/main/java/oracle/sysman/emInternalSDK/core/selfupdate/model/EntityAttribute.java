package oracle.sysman.emInternalSDK.core.selfupdate.model;

public interface EntityAttribute
{
  /**
   * 
   * @return name of the attribute. Example: id of the entity or entity version.
   */
  public String getName();

  /**
   * 
   * @return value of the attribute
   */
  public String getValue();

  /**
   * 
   * @return (NLS) id of the corresponding label for language support
   */
  public String getNlsid();

  /**
   * 
   * @return label displayed as part of attribute name
   */
  public String getLabel();
}
