package oracle.sysman.emo.adm;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import java.util.Arrays;

/**
 * The login to a database target from the console's pages: the credentials segment that asks for
 * the database credentials, whether the target has credential sets or named credentials to offer
 * in it, and the message that a failed login shows.
 */
public class LoginUtility
{
  /** The credential type of a database login. */
  private static final String DB_CREDS = "DBCreds";

  /**
   * The message of a failed login to the target: that of the innermost cause, which tells why the
   * database refused it.
   */
  public static String displayTargetAuthErrorMessages(HttpServletRequest request, Throwable e)
  {
    Throwable cause = e;
    while (cause.getCause() != null && cause.getCause() != cause)
      cause = cause.getCause();
    String message = cause.getLocalizedMessage();
    return message != null ? message : e.getLocalizedMessage();
  }

  /**
   * A credentials segment, by its instance name, for the database credentials of the target:
   * existing ones chosen, or new ones entered. A failure of the credential store is thrown
   * unchecked.
   */
  public static EMCredsSegmentBean getSegmentBean(String targetName, String targetType, String instanceName)
  {
    EMCredsSegmentBean bean = EMCredentialObjectFactory.createCredsSegmentBean(instanceName);
    try
    {
      bean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      bean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
      bean.setStripeName("TARGETS");
      bean.setNewCredAllowed(true);
      bean.setSupportedCredTypes(new String[] { DB_CREDS });
      bean.setAuthenticatingTargetType(targetType);
      bean.setTarget(targetName, targetType);
      bean.setSearchByCredSet(hasAssociatedCredSets(targetName, targetType));
      bean.setSearchByCredName(hasAssociatedNamedCreds(targetName, targetType));
      bean.applyInputSettings();
    }
    catch (EMCredentialException e)
    {
      throw new IllegalStateException(e);
    }
    return bean;
  }

  /** Whether the target's type has preferred credential sets. */
  public static boolean hasAssociatedCredSets(String targetName, String targetType) throws EMCredentialException
  {
    return !getCredentialService().findCredSetNames(targetType, EMCredentialService.CredSetType.Preferred).isEmpty();
  }

  /** Whether named database credentials can be used for the target. */
  public static boolean hasAssociatedNamedCreds(String targetName, String targetType) throws EMCredentialException
  {
    return !getCredentialService().searchNamedCredentials("TARGETS", targetName, targetType, targetType,
                                                          Arrays.asList(DB_CREDS)).isEmpty();
  }

  private static EMCredentialService getCredentialService()
  {
    return EMSecurityContext.getSecurityContext().getCredentialService();
  }
}
