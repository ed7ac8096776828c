/*
 * Validates a path on a target host by running an inline Perl script through
 * DbProvisioningUtil.executePerlScript with the context's target and credential. validate() reads
 * the path and four Boolean flags from the ValidationContext and passes them to the script as
 * "true" or "false" strings. It then maps the script's one-line answer either to an exception or
 * to a normal return.
 */
package oracle.sysman.emo.config.util.validation;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.db.provapp.util.DbProvisioningUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.validation.IValidator;
import oracle.sysman.emo.config.validation.RemotePathValidationException;
import oracle.sysman.emo.config.validation.ValidationContext;
import oracle.sysman.emo.config.validation.ValidationException;

/**
 * Checks a path on a host through the host's agent: that it exists, is a file or a directory
 * as asked (CHECK_TARGET_AS_FILE), and has the permissions asked for (PERMISSION_CHECK_READ,
 * PERMISSION_CHECK_WRITE, PERMISSION_CHECK_EXECUTE) for the credential's user. A failed check
 * throws RemotePathValidationException; missing inputs or a failed remote operation throw
 * ValidationException.
 */
public class RemotePathValidator implements IValidator
{
  private static final Logger s_log = Logger.getLogger(RemotePathValidator.class);

  /**
   * These are keys into the ValidationContext. The four flag keys count as set only when their
   * value is Boolean.TRUE, so a String "true" reads as false.
   */
  public static final String TARGET_PATH = "TARGET_PATH";
  public static final String CHECK_TARGET_AS_FILE = "CHECK_TARGET_AS_FILE";
  public static final String PERMISSION_CHECK_READ = "PERMISSION_CHECK_READ";
  public static final String PERMISSION_CHECK_WRITE = "PERMISSION_CHECK_WRITE";
  public static final String PERMISSION_CHECK_EXECUTE = "PERMISSION_CHECK_EXECUTE";

  /**
   * Checks run in order, and the first failure prints NOK: with a reason. The script always exits
   * 0, so the outcome is told by its output.
   */
  private static final String CHECK_PATH_PL =
    "my ($path, $isFile, $read, $write, $exec) = @ARGV;\n" +
    "if (! -e $path) { print \"NOK:does not exist\"; exit 0; }\n" +
    "if ($isFile eq \"true\" && ! -f $path) { print \"NOK:is not a file\"; exit 0; }\n" +
    "if ($isFile ne \"true\" && ! -d $path) { print \"NOK:is not a directory\"; exit 0; }\n" +
    "if ($read eq \"true\" && ! -r $path) { print \"NOK:is not readable\"; exit 0; }\n" +
    "if ($write eq \"true\" && ! -w $path) { print \"NOK:is not writable\"; exit 0; }\n" +
    "if ($exec eq \"true\" && ! -x $path) { print \"NOK:is not executable\"; exit 0; }\n" +
    "print \"OK\";\n" +
    "exit 0;\n";

  private Locale m_locale;

  public RemotePathValidator(Locale locale)
  {
    m_locale = locale;
  }

  @Override
  public void validate(ValidationContext context) throws ValidationException
  {
    String targetName = context.getTargetName();
    EMCredentialReference credRef = context.getEMCredentialReference();
    String path = (String)context.get(TARGET_PATH);
    if (targetName == null || credRef == null || path == null)
    {
      throw new ValidationException("Remote path validation needs TARGET_NAME, EM_CRED_REF and TARGET_PATH", m_locale);
    }
    // The script is read by perl from its standard input, so "-" comes before its arguments.
    String[] args = { "-", path, flag(context, CHECK_TARGET_AS_FILE), flag(context, PERMISSION_CHECK_READ),
                      flag(context, PERMISSION_CHECK_WRITE), flag(context, PERMISSION_CHECK_EXECUTE) };
    RemoteOperationResult result;
    try
    {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      result = DbProvisioningUtil.executePerlScript(conn, targetName, credRef, args, CHECK_PATH_PL);
    }
    catch (Exception e)
    {
      s_log.severe("Remote path validation of " + path + " on " + targetName + " failed", e);
      throw new ValidationException(e.getMessage(), m_locale);
    }
    // The script itself always exits 0, so a non-zero exit or no output means the remote run
    // failed, not the path.
    String output = result == null ? null : result.getOutput();
    if (result == null || result.getExitVal() != 0 || output == null)
    {
      throw new ValidationException("Remote path validation of " + path + " on " + targetName + " failed: " + output, m_locale);
    }
    output = output.trim();
    // Only the nonexistence case uses a localized bundle message, with the path and the target
    // name as arguments 0 and 1. The key depends on whether a file was asked for.
    if (output.equals("NOK:does not exist"))
    {
      // The bundle's wording, "... does not exist on target ...", is what callers look for.
      String key = Boolean.TRUE.equals(context.get(CHECK_TARGET_AS_FILE)) ? "REMOTE_PATH_VALIDATOR_FILE_NON_EXIST"
                                                                      : "REMOTE_PATH_VALIDATOR_DIRECTORY_NON_EXIST";
      throw new RemotePathValidationException(MessageFormat.format(
        ResourceBundle.getBundle("oracle.sysman.db.rsc.config.ConfigJobMsg", m_locale).getString(key), path, targetName), m_locale);
    }
    if (output.startsWith("NOK:"))
    {
      // substring(4) drops the NOK: prefix. For example, NOK:is not writable for /u01 on host1
      // becomes "/u01 on host1 is not writable".
      throw new RemotePathValidationException(path + " on " + targetName + " " + output.substring(4), m_locale);
    }
    // Any other output that does not end in OK is treated as a failed run rather than a failed
    // check.
    if (!output.endsWith("OK"))
    {
      throw new ValidationException("Remote path validation of " + path + " on " + targetName + " failed: " + output, m_locale);
    }
  }

  /**
   * Gives "true" or "false", the words the script compares with eq "true"; a missing key gives
   * "false".
   */
  private static String flag(ValidationContext context, String name)
  {
    return String.valueOf(Boolean.TRUE.equals(context.get(name)));
  }
}
