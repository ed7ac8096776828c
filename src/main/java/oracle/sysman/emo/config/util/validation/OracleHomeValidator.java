/*
 * Checks a remote Oracle home by running a generated Perl script on the target host, then turning
 * the script's printed answer into either a stored version or a ValidationException. validate
 * first reads the required values from the ValidationContext. It then builds the script from the
 * OMS Perl config file and runs it through ConfigUtil with the context's credential. A clean
 * answer marks the instance valid and stores the version, which getOracleVersionOnHost returns
 * only after that. Failure codes printed by the script map through a private enum to localized
 * messages.
 */
package oracle.sysman.emo.config.util.validation;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.types.host.BaseHostCreds;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.validation.IValidator;
import oracle.sysman.emo.config.validation.ValidationContext;
import oracle.sysman.emo.config.validation.ValidationException;
import oracle.sysman.emo.util.DBVerify;

public class OracleHomeValidator implements IValidator
{
  private static final Logger s_log                        = Logger.getLogger(OracleHomeValidator.class);
  /**
   * Parameter-missing messages use the client locale from NLSUtil, while script failure messages
   * use the locale field.
   */
  private ResourceBundle      m_configBundle               = ResourceBundle.getBundle("oracle.sysman.db.config.ui.DbConfigUiMsg", NLSUtil.getClientLocale());


  private static final String CLONE_UTIL_PL                = "require " + "\"db/dbclone/clone_util.pl\";" + "\n";
  private static final String ASM_CONFIG_PL               = "asmConfig.pl";
  public static final String ORACLE_HOME = "ORACLE_HOME";
  public static final String OMS_PERL_PATH = "OMS_PERL_PATH";
  public static final String VERSION_TO_COMPARE = "VERSION_TO_COMPARE_WITH";
  public static final String SKIP_VERSION_CHECK = "SKIP";
  public static final String GET_FULL_VERSION = "GET_FULL_VERSION";

  private String oracleVersionOnHost;
  private Locale locale;
  /**
   * Set to true only by a successful validate; getOracleVersionOnHost checks it before returning
   * the stored version.
   */
  private boolean isValidOracleHome = false;

  public OracleHomeValidator()
  {
    this(Locale.getDefault());
  }

  public OracleHomeValidator(Locale locale)
  {
    this.locale = locale;
  }

  @Override
  public void validate(ValidationContext context) throws ValidationException
  {
    String targetName = context.getTargetName();
    // The pattern takes the parameter name as {0}; the checks below run in a fixed order, so only
    // the first missing value is reported, for example TARGET_NAME before TARGET_TYPE.
    String errorDescCommon = m_configBundle.getString("ORACLE_HOME_VALIDATOR_PARAM_MISSING");

    if (targetName == null)
    {
      throw new ValidationException(MessageFormat.format(errorDescCommon, "TARGET_NAME"));
    }
    String targetType = context.getTargetType();
    if (targetType == null)
    {
      throw new ValidationException(MessageFormat.format(errorDescCommon, "TARGET_TYPE"));
    }

    EMCredentialReference credRef = context.getEMCredentialReference();
    if (credRef == null)
    {
      throw new ValidationException(MessageFormat.format(errorDescCommon, "EM_CRED_REF"));
    }
    String oracleHome = (String)context.get(ORACLE_HOME);
    if (oracleHome == null)
    {
      throw new ValidationException(MessageFormat.format(errorDescCommon, ORACLE_HOME));
    }
    String omsPerlPath = (String)context.get(OMS_PERL_PATH);
    if (omsPerlPath == null)
    {
      throw new ValidationException(MessageFormat.format(errorDescCommon, OMS_PERL_PATH));
    }
    String versionToCompareWith = (String)context.get(VERSION_TO_COMPARE);
    if (versionToCompareWith == null)
    {
      throw new ValidationException(MessageFormat.format(errorDescCommon, VERSION_TO_COMPARE));
    }
    String getFullVersion = (String)context.get(GET_FULL_VERSION);
    if (getFullVersion == null)
    {
      // Unlike the values above, GET_FULL_VERSION is optional and defaults to the string NO, which
      // becomes the script's fourth argument.
      getFullVersion = "NO";
    }

    try
    {
      // The stored credential must be a BaseHostCreds; any other type fails the cast, and the
      // generic catch below turns that into a ValidationException.
      String username = ( (BaseHostCreds)credRef.getCredential()).getEffectiveUser();

      // The four values after the leading "-" line up with $ARGV[0] to $ARGV[3] in the generated
      // script, so their order must stay in step with constructOracleHomeCheckPerl.
      String[] arguments = { "-", oracleHome, versionToCompareWith, username, getFullVersion };

      RemoteOperationResult opResult = ConfigUtil.executePerlScript(targetName, targetType, credRef, constructOracleHomeCheckPerl(omsPerlPath), arguments);
      int exitVal = opResult.getExitVal();

      // The generated script ends with exit 0, so a non-zero value means it did not run through,
      // and its output becomes the exception message.
      if (exitVal != 0)
      {
        String errMsg = opResult.getOutput();
        s_log.severe("Error while computing database home version using remote op: " + errMsg);
        throw new ValidationException(errMsg);
      }
      String remoteOpOutput = opResult.getOutput();

      // Failures come back as printed text, not as an exit value: output containing NOK is taken
      // as a code whose trimmed text must equal an enum name such as NOK2A. Text matching no name
      // makes valueOf throw, and the generic catch then reports that exception's message instead.
      if (remoteOpOutput == null || remoteOpOutput.indexOf("NOK") > -1)
      {
        OracleValidationErrorCode errorCode = OracleValidationErrorCode.valueOf(remoteOpOutput.trim());
        throw new ValidationException(errorCode.getErrorCode(getLocale(), targetName, oracleHome, username));
      }
      else
      {
        s_log.info("Version from SQLPLUS: " + remoteOpOutput);
        isValidOracleHome = true;
        oracleVersionOnHost = remoteOpOutput;
      }
    }
    catch (EMCredentialException emce)
    {
      throw new ValidationException(emce.getMessage());
    }
    catch (Exception e)
    {
      throw new ValidationException(e.getMessage());
    }

  }

  /**
   * Builds the Perl program as one string: the clone_util require line, the text of the OMS config
   * common file read locally, four argument reads, then a call to validateOracleVersion whose
   * result is printed before exit 0.
   */
  private static String constructOracleHomeCheckPerl(String omsPerlPath) throws Exception
  {
    String config_common = ConfigUtil.getOmsPerlConfigCommonPath(omsPerlPath);
    StringBuffer script = new StringBuffer(CLONE_UTIL_PL + 
                                         DBVerify.getFileContent(config_common) +
                   " my $oracleHome = $ARGV[0];" + "\n" +
                   "my $version = $ARGV[1];" + "\n" +
                   "my $user = $ARGV[2];" + "\n" +
                   "my $getFullVersion = $ARGV[3];" + "\n"
                   );

    script.append("my $retVal .= validateOracleVersion($oracleHome, $version, $user, $getFullVersion);" + "\n");
    script.append("print \"$retVal\";" + "\n");
    script.append("exit 0;" + "\n");
    return script.toString();
  }

  private void setOracleVersionOnHost(String oracleVersionOnHost)
  {
    this.oracleVersionOnHost = oracleVersionOnHost;
  }

  public String getOracleVersionOnHost() throws ValidationException
  {
    if(isValidOracleHome())
    return this.oracleVersionOnHost;

    throw new ValidationException("Oracle home is not validated.");
  }

  public boolean isValidOracleHome()
  {
    return this.isValidOracleHome;
  }

  public void setLocale(Locale locale)
  {
    this.locale = locale;
  }

  public Locale getLocale()
  {
    return this.locale;
  }

  /**
   * Maps each failure code the script can print to a message key in the ConfigJobMsg bundle.
   */
  private enum OracleValidationErrorCode
  {
    NOK1("INVALID_ORACLE_HOME_DIRECTORY"), NOK2("INVALID_ORACLE_HOME"), NOK2A("USER_PERMISSION_DENIED"), NOK3("USER_NOT_ORACLE_HOME_OWNER"), NOK4("INCOMPATIBLE_ORACLE_VERSION"),NOK5("DIRECTORY_DOES_NOT_HAVE_WRITE_PERMISSIONS");
    private String errorCode = null;
    private final String resource = "oracle.sysman.db.rsc.config.ConfigJobMsg";

    OracleValidationErrorCode(String errorCode)
    {
      this.errorCode = errorCode;
    }
    
    public String getErrorCode(Locale locale, String hostName, String oracleHome, String userName)
    {
      // NOK2A falls through to NOK3, so both fill the pattern as {0} user, {1} Oracle home, {2}
      // host; every other code uses {0} Oracle home and {1} host. The host value is the target
      // name passed by validate.
      switch (this)
      {
      case NOK2A:

      case NOK3:
        return MessageFormat.format(ResourceBundle.getBundle(this.resource, locale).getString(errorCode), userName,
            oracleHome, hostName);
      default:
        return MessageFormat.format(ResourceBundle.getBundle(this.resource, locale).getString(errorCode), oracleHome,
            hostName);
      }
    }
  }

 
}
