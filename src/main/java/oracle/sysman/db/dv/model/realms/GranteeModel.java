package oracle.sysman.db.dv.model.realms;

/**
 * A grantee of the database vault (a user or a role, as DVSYS.DV$SYS_GRANTEE lists it): its
 * name and its type.
 */
public class GranteeModel
{
  private String granteeName;
  private String granteeType;

  public void setGranteeName(String granteeName)
  {
    this.granteeName = granteeName;
  }

  public String getGranteeName()
  {
    return granteeName;
  }

  public void setGranteeType(String granteeType)
  {
    this.granteeType = granteeType;
  }

  public String getGranteeType()
  {
    return granteeType;
  }
}
