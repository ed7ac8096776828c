package oracle.sysman.core.sec.authz.secClassJaxb;

/**
 * SC=grantConstraintsType declaration<p>
 *
 */
public interface GrantConstraintsType
{
  /**
   * Set the value of the privRequiredToGrant property.
   */
  public void setPrivRequiredToGrant(String value);

  /**
   * Get the value of the privRequiredToGrant property.
   */
  public String getPrivRequiredToGrant();

  /**
   * Set the value of the isGrantedToSU property.
   */
  public void setIsGrantedToSU(String value);

  /**
   * Get the value of the isGrantedToSU property.
   */
  public String getIsGrantedToSU();

}
