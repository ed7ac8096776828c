package oracle.sysman.emas.sdk.wsm.common;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Shared helpers of the web services management pages.
 */
public class WsmUtil
{
  private static final Logger s_log = Logger.getLogger(WsmUtil.class);

  private WsmUtil()
  {
  }

  /** Whether the console runs with its repository (false when repositoryless). */
  public static boolean isRepositoryMode()
  {
    return TargetManager.isRepositoryMode();
  }

  /** The credential type of a web service's user name and password. */
  private static final String GENERIC_CRED_TYPE = "GenericCreds";

  /**
   * Saves a user name and password as a named credential of the target in the repository and
   * answers the credential's GUID.
   */
  public static String createCredential(String userName, String password, String credName,
                                        String targetName, String targetType) throws Exception
  {
    List<EMCredentialAttribute> atts = new ArrayList<EMCredentialAttribute>();
    atts.add(EMCredentialObjectFactory.createCredentialAttribute("GENERIC_USERNAME", userName.toCharArray()));
    atts.add(EMCredentialObjectFactory.createCredentialAttribute("GENERIC_PASSWORD", password.toCharArray()));
    EMCredential cred = EMCredentialObjectFactory.createCredential(targetType, GENERIC_CRED_TYPE, atts);
    EMCredentialInfo info = EMCredentialObjectFactory.createCredentialInfo();
    info.setStripeName("TARGETS");
    info.setCredName(credName);
    info.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE);
    info.setTargetName(targetName);
    info.setTargetType(targetType);
    Connection conn = EMSecurityContext.getConnection();
    try
    {
      String guid = EMSecurityContext.getCredentialService().createCredential(conn, info, cred);
      conn.commit();
      return guid;
    }
    finally
    {
      conn.close();
    }
  }

  /**
   * The stored credential that a GUID names, as the credential service holds it.
   */
  public static EMCredential getCredentialUsingCredGuid(String guid) throws EMCredentialException
  {
    EMSecurityContext.getSecurityContext();
    return EMSecurityContext.getCredentialService().getCredentialReference(guid).getCredential();
  }

  /**
   * Whether the target is enabled for the Java Required Files, as its property in the repository
   * says (WLSUtils.isJrfEnabled); a target that is not is logged at the fine level.
   */
  public static boolean isJrfEnabledRepo(String targetName, String targetType, Logger log)
  {
    boolean jrfEnabled = oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils.isJrfEnabled(targetName, targetType);
    if (!jrfEnabled && log != null && log.isFineEnabled())
      log.fine("Target " + targetName + " (" + targetType + ") is not JRF enabled");
    return jrfEnabled;
  }

  /**
   * The logger of the web services management pages.
   */
  public static Logger getLogger()
  {
    return s_log;
  }
}
