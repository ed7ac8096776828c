package oracle.sysman.cfw.cloudapi.pojo.common;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * The credential of a cloud API entity, such as a proxy's (CfwProxy).
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class CredentialElem
{
  public CredentialElem()
  {
  }
}
