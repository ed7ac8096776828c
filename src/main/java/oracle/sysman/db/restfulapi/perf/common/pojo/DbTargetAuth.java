/*
 * Turns a credentials string of the form "TYPE:details" into a named, preferred or inline
 * credential and opens a database connection for one target with it. The Creds constructor parses
 * the string and fills only the fields its type needs. getConnection then builds the matching
 * credential object and asks DBConnectionUtil for the connection. When the string is blank,
 * nothing is parsed and the connection comes from the caller's security context instead, and
 * closeConnection does not close such a connection. Parse and connect failures are logged with the
 * details masked and rethrown as NotAuthenticatedException.
 */
package oracle.sysman.db.restfulapi.perf.common.pojo;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import oracle.sysman.db.restfulapi.perf.common.exception.NotAuthenticatedException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

public class DbTargetAuth
{

  private final static LoggerWrapper s_log = LoggerWrapper.getInstance(DbTargetAuth.class);
  /**
   * The basic decoder throws IllegalArgumentException on characters outside the Base64 alphabet;
   * the Creds constructor turns that into NotAuthenticatedException.
   */
  private static final Base64.Decoder decoder = java.util.Base64.getDecoder();

  public enum CredType
  {
    NAMED("NAMED"),
    PREFERRED("PREFERRED"),
    INLINE("INLINE");

    private final String value;

    CredType(String value)
    {
      this.value = value;
    }

    public String getValue()
    {
      return value;
    }

    /**
     * Matches case-insensitively, so "named" gives NAMED; an unknown or null value matches nothing
     * and throws NotAuthenticatedException.
     */
    public static CredType fromInternalValue(String v) throws NotAuthenticatedException
    {
      for (CredType s : CredType.values())
      {
        if (s.value.equalsIgnoreCase(v))
        {
          return s;
        }
      }
      throw new NotAuthenticatedException("NotAuthenticated", PerfUtils.getMessageForKey("MISSING_OR_INVALID_CREDS"));
    }
  }

  public enum PreferredCred
  {
    DBCREDS_NORMAL("NormalCredentials"),
    DBCREDS_SYSDBA("SYSDBACredentials");

    private final String value;

    PreferredCred(String value)
    {
      this.value = value;
    }

    public String getValue()
    {
      return value;
    }

    /**
     * Matches against the set names, not the constant names: "normalcredentials" gives
     * DBCREDS_NORMAL, while "DBCREDS_NORMAL" is rejected.
     */
    public static PreferredCred fromInternalValue(String v) throws NotAuthenticatedException
    {
      for (PreferredCred s : PreferredCred.values())
      {
        if (s.value.equalsIgnoreCase(v))
        {
          return s;
        }
      }
      throw new NotAuthenticatedException("NotAuthenticated", PerfUtils.getMessageForKey("MISSING_OR_INVALID_CREDS"));
    }
  }

  public static class Creds
  {
    private static final String COLON = ":";
    private final String credentials;
    private final TargetDetails targetDetails;
    /**
     * Stays null when the credentials string is blank; getConnection checks the string again
     * rather than this field.
     */
    private CredType credType = null;

    private String namedCredOwner = null;
    private String namedCredName = null;
    private PreferredCred preferredCred = null;
    private String userName = null;
    private String userPwd = null;
    private String userRole = null;


    /**
     * Example: "NAMED:mycred:admin" splits at the first colon into type NAMED and details
     * "mycred:admin", and parseNamedCreds then splits those details. A blank string returns early
     * with every parsed field null.
     */
    public Creds(String credentials, TargetDetails targetDetails) throws NotAuthenticatedException
    {
      this.credentials = credentials;
      this.targetDetails = targetDetails;

      if(StringUtils.isBlank(credentials))
      {
        return;
      }

      try
      {
        int i = credentials.indexOf(COLON);

        if (i < 0)
        {
          throw new Exception("Invalid syntax. Missing colon separator between credential type and credential details.");
        }

        String credTypeStr = credentials.substring(0, i);
        // A NotAuthenticatedException thrown here is caught by the catch below and replaced with a
        // new one after logging.
        credType = CredType.fromInternalValue(credTypeStr);
        i++;
        String credDetails = credentials.substring(i);

        if (StringUtils.isBlank(credDetails))
        {
          throw new Exception("Invalid syntax. Missing credential details.");
        }

        if (credType == CredType.NAMED)
        {
          parseNamedCreds(credDetails);
        }
        else if (credType == CredType.PREFERRED)
        {
          parsePreferredCreds(credDetails);
        }
        else
        {
          parseInlineCreds(credDetails);
        }
      }
      catch (Exception e)
      {
        // maskCredentials keeps the inline Base64 payload out of the log.
        s_log.error(MessageFormat.format("[{0}] Invalid dbTargetCreds {1}. Error: {2}", targetDetails.getTargetGuid(), maskCredentials(), e.getMessage()));
        throw new NotAuthenticatedException("NotAuthenticated", PerfUtils.getMessageForKey("MISSING_OR_INVALID_CREDS"));
      }
    }


    /**
     * Returns a new connection for each call. Only the fields filled by the constructor for the
     * parsed type are read here.
     */
    public EMConnection getConnection() throws NotAuthenticatedException
    {
      String targetName = targetDetails.getTargetName();
      String targetType = targetDetails.getTargetType();
      EMConnection conn = null;
      try
      {
        // This mirrors the constructor's blank check, so a blank string never reaches the branches
        // below, where credType would be null.
        if (StringUtils.isBlank(credentials))
        {
          EMSecurityContext sc = EMSecurityContext.getSecurityContext();
          EMTargetConnection targetConn = sc.getTargetConnection(targetName, targetType);
          conn = (EMConnection) targetConn.getConnection();
        }
        else
        {
          HashMap<String, String> map = new HashMap<>();
          // The extra info is built from an empty map; the factory only needs an instance.
          EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
          EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();

          if (credType == CredType.NAMED)
          {
            EMCredentialReference dbCredsRef =
              EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(namedCredOwner, namedCredName, extraInfo, activity);

            conn = (EMConnection) DBConnectionUtil.getConnection(targetName, targetType, dbCredsRef.getCredential());
          }
          else if (credType == CredType.PREFERRED)
          {
            EMCredentialReferenceForCredSet dbCredsRef =
              EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, preferredCred.getValue(), extraInfo, activity);

            // A preferred credential set is resolved per target, so the target name is passed when
            // the credential is fetched.
            conn = (EMConnection) DBConnectionUtil.getConnection(targetName, targetType, dbCredsRef.getCredential(targetName));
          }
          else
          {
            List<EMCredentialAttribute> attrs = new ArrayList<>();
            attrs.add(EMCredentialObjectFactory.createCredentialAttribute("DBUserName", userName.toCharArray()));
            attrs.add(EMCredentialObjectFactory.createCredentialAttribute("DBPassword", userPwd.toCharArray()));
            // userRole is non-null here because parseInlineCreds defaults it to "NORMAL".
            attrs.add(EMCredentialObjectFactory.createCredentialAttribute("DBRole", userRole.toCharArray()));
            EMCredential dbCredsRef = EMCredentialObjectFactory.createCredential(targetType, "DBCreds", attrs);
            conn = (EMConnection) DBConnectionUtil.getConnection(targetName, targetType, dbCredsRef);
          }
        }

        return conn;
      }
      catch (Exception e)
      {
        // A blank but non-null string still goes through maskCredentials, which gives "***"; only
        // null shows "from the securityContext".
        s_log.error(MessageFormat.format("[{0}] Error while initializing connection to database using credentials {1}. Error: {2}", targetDetails.getTargetGuid(), credentials != null ? maskCredentials() : "from the securityContext", e.getMessage()), e);
        throw new NotAuthenticatedException("NotAuthenticated", PerfUtils.getMessageForKey("MISSING_OR_INVALID_CREDS"));
      }
    }


    /**
     * Pairs with getConnection. With blank credentials the connection came from the security
     * context, so it is left open. A close failure is logged and not rethrown.
     */
    public void closeConnection(EMConnection conn)
    {
      if (StringUtils.isBlank(credentials))
      {
        return;
      }

      if (conn != null)
      {
        try
        {
          conn.close();
        }
        catch (SQLException e)
        {
          s_log.error("Error closing target connection", e);
        }
      }
    }


    // Keeps only the credential type so that inline passwords never reach the log
    private String maskCredentials()
    {
      int i = credentials.indexOf(COLON);
      // Example: "NAMED:mycred" gives "NAMED:***"; a string with no colon gives "***".
      return i < 0 ? "***" : credentials.substring(0, i + 1) + "***";
    }


    /**
     * "mycred" alone takes the current EM user as owner. "mycred:admin" splits at the first colon,
     * so only the owner part can contain further colons, and "mycred:" yields an empty owner.
     */
    private void parseNamedCreds(String credDetails) throws Exception
    {
      int i = credDetails.indexOf(COLON);

      if (i < 0)
      {
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        namedCredName = credDetails;
        namedCredOwner = sc.getEMUser();
      }
      else
      {
        namedCredName = credDetails.substring(0, i);
        i++;
        namedCredOwner = credDetails.substring(i);
      }
    }


    private void parsePreferredCreds(String credDetails) throws Exception
    {
      preferredCred = PreferredCred.fromInternalValue(credDetails);
    }


    private void parseInlineCreds(String credDetails) throws Exception
    {
      // The decoded bytes become a String in the platform default charset.
      String inlineCreds = new String(decoder.decode(credDetails));
      int tokenCnt = 0;
      // StringTokenizer skips empty tokens, so "scott::pw" yields user "scott" and password "pw".
      // A password containing ':' is split, and every token after the second overwrites the role,
      // so the last one wins.
      StringTokenizer token = new StringTokenizer(inlineCreds, COLON);

      while (token.hasMoreTokens())
      {
        String inlineCredsToken = token.nextToken();
        if (tokenCnt == 0)
        {
          userName = inlineCredsToken;
        }
        else if (tokenCnt == 1)
        {
          userPwd = inlineCredsToken;
        }
        else
        {
          userRole = inlineCredsToken;
        }

        tokenCnt++;
      }

      // Example: "scott:pw" has only two tokens, so the role becomes "NORMAL".
      if (StringUtils.isBlank(userRole))
      {
        userRole = "NORMAL";
      }

      // Fewer than two decoded tokens leaves userName or userPwd null, which is rejected here.
      if (StringUtils.isBlank(userName) || StringUtils.isBlank(userPwd) || StringUtils.isBlank(userRole))
      {
        throw new Exception("Invalid DBCreds. Missing userName, userPassword and/or userRole.");
      }
    }
  }
}
