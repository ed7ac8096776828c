package oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.group;

/**
 * The contents of a group request's result for a target that could not be found or read.
 */
public class GroupError
{
  private static final String NOT_FOUND = "NotFound";

  public String getError()
  {
    return NOT_FOUND;
  }
}
