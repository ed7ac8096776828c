package oracle.sysman.emo.util;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.eml.creds.CredsException;
import oracle.sysman.eml.creds.RemoteCtrl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.PDPRuntime;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.resources.eml.creds.PrefCredsMsg;

/**
 * Checks for the database pages that run on a target's host through its agent: credentials,
 * directories, files and plain remote operations. It is the console's remote control
 * (RemoteCtrl, whose agent client, EMD URL, OMS Perl path and file reading it keeps) with the
 * caller's locale for its messages.
 *
 * The checks return a list: [0] the exit value as text ("0" when the operation ran), [1] the
 * severity, [2] the error text (empty when the operation ran), then the tokens that the
 * script printed ("OK" or "NOK" for the directory and file checks).
 */
public class DBVerify extends RemoteCtrl
{
  private static final String DIR_EXISTS_PL =
    "my $path = $ARGV[0];\n" +
    "if (-d $path) { print \"OK\"; } elsif (-e $path) { print \"NOTDIR\"; } else { print \"NOK\"; }\n" +
    "exit 0;\n";

  static final String DIR_PERMISSION_PL =
    "my $path = $ARGV[0];\n" +
    "if (-d $path && -r $path && -w $path) { print \"OK\"; } else { print \"NOK\"; }\n" +
    "exit 0;\n";

  private static final String FILE_EXISTS_PL =
    "my $path = $ARGV[0];\n" +
    "if (-f $path) { print \"OK\"; } else { print \"NOK\"; }\n" +
    "exit 0;\n";

  private static final String VERIFY_PL = "print \"OK\";\nexit 0;\n";

  private static ResourceBundle bundle(Locale locale)
  {
    return ResourceBundle.getBundle(PrefCredsMsg.class.getName(), locale == null ? Locale.getDefault() : locale);
  }

  /**
   * The agent client of the target's host, with the messages of the default locale.
   */
  public static EMDClient createRemoteEMDClient(Connection repConn, String targetName, String targetType)
    throws java.sql.SQLException
  {
    try
    {
      return createRemoteEMDClient(repConn, targetName, targetType, bundle(null));
    }
    catch (CredsException e)
    {
      throw new java.sql.SQLException(e.getMessage(), e);
    }
  }

  public static RemoteOperationResult remoteOp(EMDClient client, String username, String password,
                                               String command, String[] args, String stdin, Locale locale)
  {
    return remoteOp(client, username, password, command, args, stdin, locale, null);
  }

  public static RemoteOperationResult remoteOp(EMDClient client, String username, String password,
                                               String command, String[] args, String stdin, Locale locale,
                                               PDPRuntime pdpRuntime)
  {
    if (client == null)
    {
      return new RemoteOperationResult(bundle(locale).getString("REMOTE_OP_ERROR"), -1);
    }
    return remoteOp(client, username, password, command, args, stdin, (String)null, pdpRuntime);
  }

  /**
   * Runs a command on the target's agent with the credential that the reference names.
   */
  public static RemoteOperationResult remoteOp(String targetName, String targetType, EMCredentialReference credRef,
                                               String command, String[] args, String stdin, boolean keepAlive,
                                               String pluginId) throws Exception
  {
    oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl ctrl =
      new oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl(targetName, targetType);
    return ctrl.remoteOperation(credRef, pluginId, command, args, stdin, keepAlive);
  }

  public static ArrayList verifyCredentials(Connection repConn, String username, String password,
                                            String targetName, String targetType, Locale locale)
  {
    return verifyCredentials(repConn, username, password, targetName, targetType, locale, null);
  }

  /**
   * Runs an empty script on the target's host as that user: the agent refuses wrong
   * credentials.
   */
  public static ArrayList verifyCredentials(Connection repConn, String username, String password,
                                            String targetName, String targetType, Locale locale,
                                            PDPRuntime pdpRuntime)
  {
    return check(repConn, targetName, targetType, username, password, VERIFY_PL, null, locale, pdpRuntime);
  }

  public static ArrayList dirExists(Connection repConn, String targetName, String targetType, String username,
                                    String password, String directory, Locale locale)
  {
    return dirExists(repConn, targetName, targetType, username, password, directory, locale, null);
  }

  public static ArrayList dirExists(Connection repConn, String targetName, String targetType, String username,
                                    String password, String directory, Locale locale, PDPRuntime pdpRuntime)
  {
    return check(repConn, targetName, targetType, username, password, DIR_EXISTS_PL, directory, locale, pdpRuntime);
  }

  public static ArrayList dirPermission(Connection repConn, String targetName, String targetType, String username,
                                        String password, String directory, Locale locale)
  {
    return dirPermission(repConn, targetName, targetType, username, password, directory, locale, null);
  }

  /**
   * Whether the user may read and write in the directory.
   */
  public static ArrayList dirPermission(Connection repConn, String targetName, String targetType, String username,
                                        String password, String directory, Locale locale, PDPRuntime pdpRuntime)
  {
    return check(repConn, targetName, targetType, username, password, DIR_PERMISSION_PL, directory, locale, pdpRuntime);
  }

  /**
   * Whether the file exists on the host, checked with the credential that the reference names.
   */
  public static ArrayList fileExists(String targetName, String targetType, EMCredentialReference credRef,
                                     String fileName, Locale locale)
  {
    ArrayList params = new ArrayList();
    try
    {
      RemoteOperationResult result =
        remoteOp(targetName, targetType, credRef, "%perlbin%/perl", new String[] { "-", fileName },
                 FILE_EXISTS_PL, false, null);
      if (result.getExitVal() != 0)
      {
        return failure(result.getExitVal(), result.getOutput(), locale);
      }
      params.add("0");
      params.add("");
      params.add("");
      params.addAll(getTokens(result.getOutput(), "\n"));
    }
    catch (Exception e)
    {
      return failure(-1, e.getMessage(), locale);
    }
    return params;
  }

  /**
   * The text with backslashes and single quotes escaped, for a Perl q'' string.
   */
  public static String escapeSingleQuotes(String text)
  {
    if (text == null)
    {
      return "";
    }
    return text.replace("\\", "\\\\").replace("'", "\\'");
  }

  private static ArrayList check(Connection repConn, String targetName, String targetType, String username,
                                 String password, String script, String argument, Locale locale,
                                 PDPRuntime pdpRuntime)
  {
    try
    {
      if (repConn == null)
      {
        repConn = EMExecutionContext.getExecutionContext().getConnection();
      }
      return runPerlScript(repConn, targetName, targetType, username, password, script, null,
                           argument == null ? null : new String[] { argument }, "\n", bundle(locale), pdpRuntime);
    }
    catch (Exception e)
    {
      return failure(-1, e.getMessage(), locale);
    }
  }

  private static ArrayList failure(int exitVal, String message, Locale locale)
  {
    ArrayList params = new ArrayList();
    params.add(String.valueOf(exitVal));
    params.add("ERROR");
    params.add(message == null || message.length() == 0 ? bundle(locale).getString("REMOTE_OP_ERROR") : message);
    return params;
  }
}
