package oracle.sysman.core.sec.authz.secClassJaxb;

/**
 * SC=descriptionType declaration<p>
 *
 */
public interface DescriptionType
{
  /**
   * Set the value of the string property
   */
  public void setValue(String value);

  /**
   * Get the value of the string property
   */
  public String getValue();

  /**
   * Set the value of the nlsid property.
   */
  public void setNlsid(String value);

  /**
   * Get the value of the nlsid property.
   */
  public String getNlsid();

}
