/*
 * Pairs a trusted user's name with the name of the policy that trusts that user, as two settable
 * strings.
 */
package oracle.sysman.db.security.bean;

public class OLSTrustedUser
{

  private String name;

  private String policyName;

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setPolicyName(String policyName)
  {
    this.policyName = policyName;
  }

  public String getPolicyName()
  {
    return policyName;
  }

}
