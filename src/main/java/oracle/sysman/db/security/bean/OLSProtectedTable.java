/*
 * Describes one table protected by a label-security policy, with its schema, name and policy name,
 * and two separate on/off flags.
 */
package oracle.sysman.db.security.bean;

public class OLSProtectedTable
{

  private String policyName;

  private String schema;

  private String name;

  /**
   * Independent of policyEnabled. The enabled and disabled table filters in the policy and schema
   * classes look only at this flag.
   */
  private boolean enabled;

  /**
   * Set only through setPolicyEnabled, and no code here keeps it in step with enabled.
   */
  private boolean policyEnabled;;

  public void setSchema(String schema)
  {
    this.schema = schema;
  }

  public String getSchema()
  {
    return schema;
  }

  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
  }

  public boolean isEnabled()
  {
    return enabled;
  }

  public void setPolicyName(String policyName)
  {
    this.policyName = policyName;
  }

  public String getPolicyName()
  {
    return policyName;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setPolicyEnabled(boolean policyEnabled)
  {
    this.policyEnabled = policyEnabled;
  }

  public boolean isPolicyEnabled()
  {
    return policyEnabled;
  }

}
