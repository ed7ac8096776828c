/*
 * Holds the role fields shared by request bodies, description and admin flag, as the base that
 * ReplaceRoleDetails extends; isWithAdmin is written to JSON only when not null.
 */
package oracle.sysman.core.sec.authz.boundary.schema;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

public class RoleCommonDetails
{
  protected String  description;

  @JsonInclude(Include.NON_NULL)
  protected Boolean isWithAdmin;

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getDescription()
  {
    return description;
  }

  public void setIsWithAdmin(Boolean isWithAdmin)
  {
    this.isWithAdmin = isWithAdmin;
  }

  public Boolean getIsWithAdmin()
  {
    return isWithAdmin;
  }
}
