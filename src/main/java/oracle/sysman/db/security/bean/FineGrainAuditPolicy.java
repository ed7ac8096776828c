/*
 * Holds one fine-grained audit policy's target schema and object, its policy name, audited column,
 * audit trail and enabled flag, exposed through getter and setter pairs.
 */
package oracle.sysman.db.security.bean;

public class FineGrainAuditPolicy
{
  /**
   * These fields have package-private access, so other classes in this package can read or write
   * them directly without going through the accessors.
   */
  String objectSchema;
  String objectName;
  String policyName;
  String policyColumn;
  String auditTrail;
  /**
   * Defaults to false until setEnabled is called.
   */
  boolean enabled;  
  
  public void setObjectSchema(String objectSchema)
  {
    this.objectSchema = objectSchema;
  }
  
  public String getObjectSchema()
  {
    return this.objectSchema;
  }
  
  public void setObjectName(String objectName)
  {
    this.objectName = objectName;
  }
  
  public String getObjectName()
  {
    return this.objectName;
  }
  
  public void setPolicyName(String policyName)
  {
    this.policyName = policyName;
  }
  
  public String getPolicyName()
  {
    return this.policyName;
  }
  
  public void setPolicyColumn(String policyColumn)
  {
    this.policyColumn = policyColumn;
  }
  
  public String getPolicyColumn()
  {
    return this.policyColumn;
  }
  
  public void setAuditTrail(String auditTrail)
  {
    this.auditTrail = auditTrail;
  }
  
  public String getAuditTrail()
  {
    return this.auditTrail;
  }
  
  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
  }
  
  public boolean isEnabled()
  {
    return this.enabled;
  }

}
