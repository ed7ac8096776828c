package oracle.sysman.cfw.cloudapi.pojo.common;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * The target of a cloud API entity, such as the host of a proxy (CfwProxy).
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class CfwTarget
{
  public CfwTarget()
  {
  }
}
