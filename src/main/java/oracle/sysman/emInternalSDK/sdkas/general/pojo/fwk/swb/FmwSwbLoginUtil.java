package oracle.sysman.emInternalSDK.sdkas.general.pojo.fwk.swb;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swb.console.SwbLoginHelper;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

/**
 * The support workbench's login of a middleware target: the WebLogic Server credential that the
 * login page keeps in the session for the target, and the server that the target is deployed on.
 */
public class FmwSwbLoginUtil
{
  /** The session attribute of a target's WebLogic Server credential: type and name follow. */
  public static final String WLS_CRED_GUID_ATTR_FORMAT = "swbWlsCredGuid.%s.%s";

  /** The GUID of the WebLogic Server credential given for the target in this session, or null. */
  public static String getWlsCredGuidFromSession(HttpServletRequest request, String targetType,
                                                 String targetName)
  {
    return (String)request.getSession().getAttribute(
      String.format(WLS_CRED_GUID_ATTR_FORMAT, targetType, targetName));
  }

  /** The session attribute of a target's host credential: type and name follow. */
  public static final String HOST_CRED_GUID_ATTR_FORMAT = "swbHostCredGuid.%s.%s";

  /** The GUID of the host credential given for the target in this session; null without a request. */
  public static String getHostCredGuidFromSession(HttpServletRequest request, String targetType,
                                                  String targetName)
  {
    if (request == null)
      return null;
    return (String)request.getSession().getAttribute(
      String.format(HOST_CRED_GUID_ATTR_FORMAT, targetType, targetName));
  }

  /** The host credential given for the target in this session, or null. */
  public static EMCredentialReference getHostCredsFromSession(HttpServletRequest request, String targetType,
                                                              String targetName) throws EMCredentialException
  {
    return getCredentialReference(getHostCredGuidFromSession(request, targetType, targetName));
  }

  /** The WebLogic Server credential given for the target in this session, or null. */
  public static EMCredentialReference getWlsCredsFromSession(HttpServletRequest request, String targetType,
                                                             String targetName) throws EMCredentialException
  {
    return getCredentialReference(getWlsCredGuidFromSession(request, targetType, targetName));
  }

  private static EMCredentialReference getCredentialReference(String credGuid) throws EMCredentialException
  {
    return credGuid == null ? null : EMSecurityContext.getCredentialService().getCredentialReference(credGuid);
  }

  /** Keeps the requested page as the one to return to once the login succeeds. */
  public static void setSuccessUrlFromRequestUri(HttpServletRequest request)
  {
    SwbLoginHelper.getInstance().setSuccessUrlFromRequestUri(request);
  }

  /**
   * The name of the WebLogic Server (weblogic_j2eeserver) that the target is deployed on, or null.
   */
  public static String getDeployedServer(String targetName, String targetType) throws TargetException
  {
    Collection<TargetInstance> servers =
      TargetManager.getInstance().getAssociatedTargets(targetName, targetType, "deployed_on");
    for (TargetInstance server : servers)
    {
      if ("weblogic_j2eeserver".equals(server.getType()))
        return server.getName();
    }
    return null;
  }
}
