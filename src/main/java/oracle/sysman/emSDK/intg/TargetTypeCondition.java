/*
 * Matches a page only when a request is present and the properties map's "type" entry equals the
 * target type given at construction; a missing request, map or entry gives false.
 */
package oracle.sysman.emSDK.intg;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

public class TargetTypeCondition implements Condition
{

  private String targetType;

  public TargetTypeCondition(String targetType)
  {
    this.targetType = targetType;
  }

  @Override
  public boolean isSatisified(ServletContext context, ServletRequest request, String pageType,
      Map properties)
  {
    if (request == null)
      return false;
    if (properties == null)
      return false;
    Object intType = properties.get("type");
    if (intType == null)
      return false;
    String aType = (String) intType;
    // A null targetType never matches, since aType is known to be non-null here.
    if (aType.equals(targetType))
    {
      return true;
    }
    return false;
  }

}
