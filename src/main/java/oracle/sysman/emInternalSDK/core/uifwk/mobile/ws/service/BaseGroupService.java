package oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.service;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.group.GroupFilter;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.group.TargetFilter;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.validation.constraints.ConstraintViolationException;

/**
 * Base of the services that answer for a group of targets: reads the group request's body.
 */
public class BaseGroupService extends BaseService
{
  private static final ObjectMapper MAPPER =
    new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

  /** The group request; each target needs its name and, but for "*", its type. */
  protected GroupFilter getGroupFilter(String json) throws ConstraintViolationException
  {
    return getGroupFilter(json, false);
  }

  /**
   * The group request; each target needs its name, and its type too unless the type is optional
   * (the service then supplies one) or the name is "*" (all targets).
   */
  protected GroupFilter getGroupFilter(String json, boolean typeOptional)
    throws ConstraintViolationException
  {
    GroupFilter groupFilter;
    try
    {
      groupFilter = MAPPER.readValue(json, GroupFilter.class);
    }
    catch (IOException e)
    {
      throw new ConstraintViolationException("Malformed request: " + e.getMessage());
    }
    if (groupFilter == null || groupFilter.getTargets() == null || groupFilter.getTargets().isEmpty())
    {
      throw new ConstraintViolationException("IllegalArgument. targets must be specified.");
    }
    for (TargetFilter target : groupFilter.getTargets())
    {
      if (target.getTargetName() == null || target.getTargetName().isEmpty())
      {
        throw new ConstraintViolationException("IllegalArgument. targetName must be specified.");
      }
      if (!typeOptional && !"*".equals(target.getTargetName()) && target.getTargetType() == null)
      {
        throw new ConstraintViolationException("IllegalArgument. targetType must be specified for "
                                               + target.getTargetName() + ".");
      }
    }
    return groupFilter;
  }
}
