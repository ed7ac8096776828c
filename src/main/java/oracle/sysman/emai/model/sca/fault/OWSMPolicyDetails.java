/*
 * Immutable pair of OWSM policy name and category attached to OWSM faults.
 */
package oracle.sysman.emai.model.sca.fault;

public final class OWSMPolicyDetails 
{

  private String _policyName;
  private String _policyCategory;

  /**
   * FaultModel passes the name as "name [version]".
   */
  public OWSMPolicyDetails(String policyName,
                           String policyCategory)
  {
    _policyName = policyName;
    _policyCategory = policyCategory;
  }

  public String getName()
  {
    return _policyName;
  }

  public String getCategory()
  {
    return _policyCategory;
  }

}
