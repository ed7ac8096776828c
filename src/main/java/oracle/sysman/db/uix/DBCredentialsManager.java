package oracle.sysman.db.uix;

import javax.servlet.http.HttpSession;

import oracle.sysman.am.br.pojo.util.CredentialUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The database credentials that the console user of a session has set as preferred for a
 * database target (normal, else SYSDBA), as the database pages use them: {user, password, role}.
 */
public class DBCredentialsManager
{
  private static final String[] CRED_SETS = { "DBCredsNormal", "DBCredsSYSDBA" };

  private static final Logger s_log = Logger.getLogger(DBCredentialsManager.class.getName());

  /** The user's preferred credentials for the database target, or null when none is set. */
  public static String[] getCredentials(HttpSession session, String target, String type)
  {
    boolean contextSet = false;
    try
    {
      if (EMSecurityContext.getSecurityContext() == null && session != null)
      {
        EMSecurityContext esc = EMServletUtil.getEMSecurityContext(session);
        if (esc == null)
          return null;
        EMSecurityContext.setSecurityContext(esc);
        contextSet = true;
      }
      for (String credSet : CRED_SETS)
      {
        EMCredentialReference ref = CredentialUtils.retrievePreferredCreds(target, type, credSet);
        if (ref == null)
          continue;
        EMCredential cred = ref.getCredential();
        return new String[] { value(cred, "DBUserName"), value(cred, "DBPassword"), value(cred, "DBRole") };
      }
      return null;
    }
    catch (Exception e)
    {
      s_log.severe("getCredentials: " + target + " (" + type + ")", e);
      return null;
    }
    finally
    {
      if (contextSet)
        EMSecurityContext.clearSecurityContext();
    }
  }

  private static String value(EMCredential cred, String name) throws Exception
  {
    char[] v = cred.getAttributeValue(name);
    return v == null ? null : new String(v);
  }
}
