package oracle.sysman.emInternalSDK.sdkas.general.pojo.fwk.swb;

import java.util.Map;

import oracle.sysman.emSDK.swb.DiagDriverContext;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.drivers.core.CoreDriver;
import oracle.sysman.emSDK.swb.drivers.core.CoreUserActionManager;

/**
 * The user action manager of a middleware target's support workbench driver: it runs a user
 * action with the target's credentials (UserName, password) and the host credentials of its ADR
 * (HostUserName, HostPassword) that the driver's context holds; the product's manager runs it.
 */
public class FmwUserActionManager extends CoreUserActionManager
{
  public FmwUserActionManager(String targetName, String targetType, CoreDriver driver)
  {
    super(driver);
  }

  @Override
  public String run(String actionName, long incidentId, int invocationId, Map<String, String> arguments)
    throws DiagException
  {
    DiagDriverContext context = getDriver().getDriverContext();
    try
    {
      return run(actionName, incidentId, invocationId, arguments,
                 new String(context.getTargetCredRef().getCredential().getAttributeValue("UserName")),
                 new String(context.getTargetCredRef().getCredential().getAttributeValue("password")),
                 new String(context.getAdrCredRef().getCredential().getAttributeValue("HostUserName")),
                 new String(context.getAdrCredRef().getCredential().getAttributeValue("HostPassword")));
    }
    catch (DiagException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new DiagException(e.getMessage(), e);
    }
  }

  /** Runs the user action with the credentials; the core manager can't run one. */
  public String run(String actionName, long incidentId, int invocationId, Map<String, String> arguments,
                    String wlsUserName, String wlsPassword, String hostUserName, String hostPassword)
    throws DiagException
  {
    throw new UnsupportedOperationException("Running a user action needs the product's user action manager");
  }
}
