package oracle.sysman.db.security.bean;

/**
 * A stored procedure that holds label security privileges under a policy (DBA_SA_PROG_PRIVS).
 */
public class OLSTrustedProcedure
{
  private String name;

  private String schema;

  private String policyName;

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setSchema(String schema)
  {
    this.schema = schema;
  }

  public String getSchema()
  {
    return schema;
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
