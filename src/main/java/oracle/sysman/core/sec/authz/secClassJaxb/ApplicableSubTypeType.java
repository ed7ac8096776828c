package oracle.sysman.core.sec.authz.secClassJaxb;

import java.util.List;

/**
 * SC=applicableSubTypeType declaration<p>
 *
 */
public interface ApplicableSubTypeType
{
  /**
   * Get the value of the subType property.
   *
   * Objects of the following types are allowed in the list
   *   SubTypeType subType []
   */
  public List getSubType();

}
