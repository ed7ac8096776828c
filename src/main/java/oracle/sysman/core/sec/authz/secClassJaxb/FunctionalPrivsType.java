package oracle.sysman.core.sec.authz.secClassJaxb;

import java.util.List;

/**
 * SC=functionalPrivsType declaration<p>
 *
 */
public interface FunctionalPrivsType
{
  /**
   * Set the value of the securityClass property.
   */
  public void setSecurityClass(String value);

  /**
   * Get the value of the securityClass property.
   */
  public String getSecurityClass();

  /**
   * Get the value of the privilege property.
   *
   * Objects of the following types are allowed in the list
   *   PrivilegeType privilege []
   */
  public List getPrivilege();

}
