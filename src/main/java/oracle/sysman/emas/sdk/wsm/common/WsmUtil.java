package oracle.sysman.emas.sdk.wsm.common;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.QueryExp;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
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

  /** The kind of application server whose MBean server a connection reaches. */
  public enum MBeanServerType
  {
    weblogic, websphere, jboss, other
  }

  /**
   * The kind of server behind the connection, from the MBean domains it registers: WebSphere's
   * "WebSphere", JBoss's "jboss.*", WebLogic's "com.bea"; other when none of them is there.
   */
  public static MBeanServerType getMbeanServerType(MBeanServerConnection conn)
  {
    if (conn == null)
      return MBeanServerType.other;
    try
    {
      List<String> domains = Arrays.asList(conn.getDomains());
      if (domains.contains("WebSphere"))
        return MBeanServerType.websphere;
      for (String domain : domains)
      {
        if (domain.startsWith("jboss"))
          return MBeanServerType.jboss;
      }
      if (domains.contains("com.bea"))
        return MBeanServerType.weblogic;
    }
    catch (Exception e)
    {
      s_log.severe("Unable to read the MBean domains of the connection", e);
    }
    return MBeanServerType.other;
  }

  /** The first MBean registered under the name or pattern, or null when there is none. */
  public static ObjectName getObjectName(MBeanServerConnection conn, String name, Logger log)
  {
    return getObjectName(conn, name, null, log);
  }

  /**
   * The first MBean registered under the name or pattern that the query also selects, or null
   * when there is none or the lookup fails (the failure goes to the log).
   */
  public static ObjectName getObjectName(MBeanServerConnection conn, String name, QueryExp query,
                                         Logger log)
  {
    try
    {
      Set<ObjectName> names = conn.queryNames(new ObjectName(name), query);
      if (names != null && !names.isEmpty())
        return names.iterator().next();
    }
    catch (Exception e)
    {
      (log != null ? log : s_log).severe("Unable to look up the MBean " + name, e);
    }
    return null;
  }

  /** An MBean's name in a form that a page parameter carries unchanged (URL encoding). */
  public static String encodeMbeanObjectName(String name)
  {
    try
    {
      return URLEncoder.encode(name, "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      throw new IllegalStateException(e);
    }
  }

  /** The MBean's name back from encodeMbeanObjectName's form. */
  public static String decodeMbeanObjectName(String name)
  {
    try
    {
      return URLDecoder.decode(name, "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      throw new IllegalStateException(e);
    }
  }

  /** An error of the pages with the message and, as its detail, the message of its cause. */
  public static EMSystemException getEMSystemException(String msg, Throwable cause)
  {
    LocalizedMessage detail = (cause == null || cause.getLocalizedMessage() == null)
      ? null : new LocalizedMessage(cause.getLocalizedMessage());
    return new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), detail, cause);
  }
}
