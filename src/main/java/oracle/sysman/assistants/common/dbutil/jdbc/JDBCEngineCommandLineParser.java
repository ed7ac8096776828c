/*
 * Parses a command-line argument array for a JDBC script run, separating SSL options and a
 * password-file flag from options that are passed through to the SQL script. initializeArgs walks
 * the array once, storing SSL settings in fields and collecting pass-through tokens into
 * sqlFileParams; on failure it sets errorMsg and returns false. When SSL is requested it then
 * requires a server DN source, appends the DN-match property to sslArgs unless disabled, and
 * prompts for named SSL passwords, appending them to sslArgs. The getters,
 * isAuthenticationAsDBService and getSSLConnectionProperties read this state, so initializeArgs
 * must run first.
 */
package oracle.sysman.assistants.common.dbutil.jdbc;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import oracle.sysman.assistants.common.rsc.CommonMsg;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.util.PasswordUtils;
import oracle.sysman.assistants.common.util.Resource;
import oracle.sysman.assistants.common.util.SSLPropertiesUtil;
import oracle.sysman.assistants.common.util.StringUtil;

public class JDBCEngineCommandLineParser
{
  // Following constants are the options in the command-line
  public static final String USE_SSL              = "useSSL";
  public static final String SSL_ARGUMENTS        = "sslArgs";
  public static final String SSL_PWD_ARG_NAMES    = "sslPasswordArgNames";
  public static final String SERVER_DN            = "serverDN";
  public static final String OPTION_SEPARATOR     = "-";
  /**
   * The -f option only marks passwords as read from a file when it is followed by a non-empty
   * value.
   */
  public static final String PWD_FRM_FILE         = "f";

  private boolean            useSSL               = false;
  private String             sslArgs;
  private String             sslPwdArgNames;
  private String             serverDN;
  /**
   * When true, promptForPassword prints no prompts and passes the flag on to
   * PasswordUtils.getPassword.
   */
  private boolean            isPwdFromFile        = false;
  private String             errorMsg             = "";

  /**
   * Stays null when initializeArgs collects no pass-through tokens.
   */
  private String[]           sqlFileParams;

  public static final String SSL_AUTHENTICATION_IN_DB_PROPERTY = "oracle.net.authentication_services";
  /**
   * These are whole key=value entries that are matched against, or appended to, the
   * comma-separated sslArgs string as they stand.
   */
  public static final String SSL_SERVER_DN_MATCH_PROPERTY          = "oracle.net.ssl_server_dn_match=true";
  public static final String SSL_SERVER_DN_DONT_MATCH_PROPERTY          = "oracle.net.ssl_server_dn_match=false";

  private ResourceBundle     rbundle              = ResourceBundle.getBundle(CommonMsg.class.getName(),
                                                                             Locale.getDefault());

  public JDBCEngineCommandLineParser()
  {
    // Nothing to initialize.
  }

  /**
   * Gets SSL properties from SSL arguments.
   * 
   * @param sslArguments
   * @return SSL properties
   */
  public Properties getSSLConnectionProperties(String sslArguments)
  {
    Properties sslProperties = new Properties();

    if (StringUtil.isNotEmpty(sslArguments))
    {
      // Each comma-separated entry must split into exactly one key and one value: "a=b,c=d" gives
      // two properties, while "a=b=c" (three parts) or "a=" (split drops the trailing empty part,
      // leaving one) throws IllegalArgumentException.
      String[] sslArgs = sslArguments.split(",");
      for (String arg : sslArgs)
      {
        String[] keyValuePair = arg.split("=");
        if (keyValuePair != null && keyValuePair.length != 2)
        {
          LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR,
                                         Resource.getMessage("RCU-7002"));
          throw new IllegalArgumentException(Resource.getMessage("RCU-7002"));
        }
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Adding SSL Property  " + keyValuePair[0]);
        sslProperties.setProperty(keyValuePair[0], keyValuePair[1]);
      }
      
      // SSLPropertiesUtil is handed the properties only after every pair has been added.
      SSLPropertiesUtil.formatSSLPropertiesValue(sslProperties);
    }
    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "SSL Connection properties size: " + sslProperties.size());
    return sslProperties;
  }

  /**
   * Initialize the non-script arguments.
   * 
   * @param args
   * @return true if the arguments are initialized; false otherwise.
   */
  public boolean initializeArgs(String[] args)
  {
    ArrayList<String> sqlParams = new ArrayList<String>();

    boolean sslArgParsingStarted = false;

    for (int i = 0; i < args.length; i++)
    {
      if (args[i] != null && args[i].startsWith(OPTION_SEPARATOR))
      {
        String optionName = args[i].substring(1).trim();
        String optionValue = null;

        // A token counts as an option's value only if it does not itself start with "-", so in
        // "-useSSL -sslArgs x" the first option gets an empty value; i++ keeps a consumed value
        // from being read again as its own token.
        if (i + 1 < args.length && !args[i + 1].startsWith(OPTION_SEPARATOR))
        {
          optionValue = args[i + 1].trim();
          i++;
        }

        if (optionValue == null)
          optionValue = "";

        // useSSL is set whenever the option appears; any value after it is consumed but not read.
        if (optionName.equalsIgnoreCase(USE_SSL))
        {
          LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
                                         "Connection has to be secure as useSSL argument value is given as true.");
          useSSL = true;
          // Once any SSL option is seen, later unknown options become errors and later bare tokens
          // are dropped.
          sslArgParsingStarted = true;
        }
        else if (optionName.equalsIgnoreCase(SSL_ARGUMENTS))
        {
          if (StringUtil.isNotEmpty(optionValue))
          {
            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "SSL Arguments are provided. ");
            sslArgs = optionValue;
          }
          sslArgParsingStarted = true;
        }
        else if (optionName.equalsIgnoreCase(SSL_PWD_ARG_NAMES))
        {
          if (StringUtil.isNotEmpty(optionValue))
          {
            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
                                           "SSL Password Argument names are provided. Prompt for the value.");
            sslPwdArgNames = optionValue;
          }
          sslArgParsingStarted = true;
        }
        else if (optionName.equalsIgnoreCase(SERVER_DN))
        {
          if (StringUtil.isNotEmpty(optionValue))
          {
            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Server DN value is " + optionValue);
            serverDN = optionValue;
          }
          sslArgParsingStarted = true;
        }
        else if (optionName.equalsIgnoreCase(PWD_FRM_FILE))
        {
          if (StringUtil.isNotEmpty(optionValue))
          {
            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Password file is provided ");
            isPwdFromFile = true;
          }
        }
        else if (i < 3 || sslArgParsingStarted)
        {
          // Unknown options are rejected at indexes 0-2 or after an SSL option; i may already
          // point at the consumed value here. For example, an unknown "-x" at index 5 with no SSL
          // option before it is passed through to the script.
          LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR,
                                         Resource.getMessage("RCU-7003") + " : " + optionName);
          errorMsg = Resource.getMessage("RCU-7003");
          return false;
        }
        else
        {
          // The option is rebuilt with its dash, and its value follows only when non-empty,
          // keeping the pass-through order.
          sqlParams.add(OPTION_SEPARATOR + optionName);
          if (StringUtil.isNotEmpty(optionValue))
          {
            sqlParams.add(optionValue);
          }
        }
      }
      else if (!args[i].startsWith(OPTION_SEPARATOR) && i >= 3 && !sslArgParsingStarted)
      {
        // Bare tokens at indexes 0-2 are never collected; args[0] is later examined as the connect
        // string.
        sqlParams.add(args[i]);
      }
    }

    if (sqlParams.size() > 0)
    {
      sqlFileParams = sqlParams.toArray(new String[sqlParams.size()]);
    }

    if (useSSL)
    {
      boolean dnRequired = false;
      boolean dnProvided = false;
      boolean dnCheckDisabled = false;
      /*
       * The server DN must come from the serverDN argument or from the connect string,
       * unless the DN check is disabled through SSL_SERVER_DN_DONT_MATCH_PROPERTY in the
       * SSL arguments. If it is not disabled, SSL_SERVER_DN_MATCH_PROPERTY is appended
       * to the SSL arguments.
       */
      if (StringUtil.isNotEmpty(sslArgs))
      {
        // By default, set ssl_server_dn_match to true. But user may override
        // this.So check it
        List<String> sslArguments = StringUtil.getAsList(sslArgs, ",");
        for (String sslProp : sslArguments)
        {
          // The disable entry must match exactly apart from case, so
          // "oracle.net.ssl_server_dn_match = false" with spaces does not count.
          if (StringUtil.isNotEmpty(sslProp) && sslProp.equalsIgnoreCase(SSL_SERVER_DN_DONT_MATCH_PROPERTY))
          {
        	dnCheckDisabled = true;
            break;
          }
        }
      }

      if (StringUtil.isNotEmpty(serverDN))
        dnProvided = true;
      
      // No DN is needed if serverDN was given or the check is disabled; otherwise args[0] must
      // carry the DN, or initialization fails.
      if (dnProvided || dnCheckDisabled)
    	dnRequired = false;
      else if (SSLPropertiesUtil.isServerDNPartOfConnectString(args[0]))
        dnRequired = false;
      else
        dnRequired = true;
      
      if (dnRequired)
      {
        LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, Resource.getMessage("RCU-7004"));
        errorMsg = Resource.getMessage("RCU-7004");
        return false;
      }
      else
      {
        // An empty sslArgs can never hold the disable entry, so the match=true entry is added
        // whenever the check is not disabled. For example, "a=b" becomes
        // "a=b,oracle.net.ssl_server_dn_match=true".
        if (StringUtil.isEmpty(sslArgs) || !dnCheckDisabled)
        {
          if (StringUtil.isEmpty(sslArgs))
          {
            sslArgs = SSL_SERVER_DN_MATCH_PROPERTY;
          }
          else
          {
            sslArgs = sslArgs + "," + SSL_SERVER_DN_MATCH_PROPERTY;
          }

        }
      }
      // Each listed name gets its own prompt; a name whose password comes back null is left out of
      // sslArgs.
      if (StringUtil.isNotEmpty(sslPwdArgNames))
      {
        List<String> pwdArgNames = StringUtil.getAsList(sslPwdArgNames, ",");

        for (String argName : pwdArgNames)
        {
          String[] param = new String[] { argName };
          char[] password = promptForPassword("SSL_PWD_PROMPT", "SSL_PWD_PROMPT_AGAIN", "SSL_PWD_NEEDED", param, param);
          if (password != null)
          {
            // The password is appended as plain text to sslArgs in the form ",name=value".
            sslArgs += ("," + argName + "=" + String.valueOf(password));
          }
        }
      }
    }

    return true;
  }

  /**
   * Gets SQL parameters from arguments
   * 
   * @return SQL parameters
   */
  public String[] getSqlFileParams()
  {
    // Returns null when no script parameters were collected.
    return sqlFileParams;
  }

  /**
   * Gets whether is SSL required
   * 
   * @return useSSL
   */
  public boolean isUseSSL()
  {
    return useSSL;
  }

  /**
   * Sets whether is SSL required
   * 
   * @param useSSL
   */
  public void setUseSSL(boolean useSSL)
  {
    this.useSSL = useSSL;
  }

  /**
   * Gets SSL arguments
   * 
   * @return sslArgs
   */
  public String getSslArgs()
  {
    return sslArgs;
  }

  /**
   * Sets SSL arguments
   * 
   * @param sslArgs
   */
  public void setSslArgs(String sslArgs)
  {
    this.sslArgs = sslArgs;
  }

  /**
   * Gets the error message
   * 
   * @return errorMsg
   */
  public String getErrorMsg()
  {
    return errorMsg;
  }

  /**
   * Sets the error message
   * 
   * @param errorMsg
   */
  public void setErrorMsg(String errorMsg)
  {
    this.errorMsg = errorMsg;
  }

  /**
   * Sets Server DN
   * 
   * @param serverDN
   */
  public void setServerDN(String serverDN)
  {
    this.serverDN = serverDN;
  }

  /**
   * Takes password as input from the console.
   * 
   * @param promptMsgId
   * @param promptAgainMsgId
   * @param errorMsgId
   * @param params1
   * @param params2
   * @return the password
   */
  public char[] promptForPassword(String promptMsgId, String promptAgainMsgId, String errorMsgId, String[] params1,
                                  String[] params2)
  {
    // Reads at most twice: after an empty or null first read it prints the retry message and the
    // prompt again, then reads once more.
    char[] password = null;
    try
    {
      if (!isPwdFromFile)
      {
        if (params1 != null)
          System.out.println(Resource.getMessage(promptMsgId, params1));
        else
          System.out.println(Resource.getMessage(promptMsgId));
      }
      // PasswordUtils decides from isPwdFromFile how standard input is read.
      password = PasswordUtils.getPassword(System.in, isPwdFromFile);

      if ((password == null || password.length == 0))
      {
        if (!isPwdFromFile)
        {
          if (params2 != null)
            System.out.println(Resource.getMessage(promptAgainMsgId, params2));
          else
            System.out.println(Resource.getMessage(promptAgainMsgId));
          if (params1 != null)
            System.out.println(Resource.getMessage(promptMsgId, params1));
          else
            System.out.println(Resource.getMessage(promptMsgId));
        }
        password = PasswordUtils.getPassword(System.in, isPwdFromFile);
      }
      // Only a non-null errorMsgId makes an empty result come back as null; with a null
      // errorMsgId, whatever was read is returned as it is.
      if ((password == null || password.length == 0) && errorMsgId != null)
      {
        return null;
      }
    }
    catch (IOException ioe)
    {
      // An IOException yields null when errorMsgId is non-null; otherwise the password read so
      // far, possibly null, is returned.
      if (errorMsgId != null)
      {
        return null;
      }
    }

    return password;
  }

  /**
   * Gets whether SSL is to be used
   * 
   * @return true if secured flag was sent in the arguments
   */
  public boolean isSSL()
  {
    // Gives the same result as isUseSSL.
    return useSSL;
  }

  /**
   * Gets Server DN
   * 
   * @return CN value
   */
  public String getServerDN()
  {
    return serverDN;
  }

  /**
   * Gets whether SSL authentication is as part of database service, i.e. whether SSL is used
   * and the SSL arguments contain the oracle.net.authentication_services property.
   * 
   * @return boolean isAuthenticationServiceTCPS
   */

  public boolean isAuthenticationAsDBService()
  {
    if (isSSL())
    {
      List<String> sslPropList = StringUtil.getAsList(sslArgs, ",");

      boolean authenticationAsService = false;

      for (String sslProp : sslPropList)
      {
        // Entries are lowercased before the prefix test, so
        // "ORACLE.NET.AUTHENTICATION_SERVICES=(TCPS)" also counts.
        if (StringUtil.isNotEmpty(sslProp)
            && sslProp.toLowerCase().startsWith(SSL_AUTHENTICATION_IN_DB_PROPERTY))
        {
          authenticationAsService = true;
          break;
        }
      }
      return authenticationAsService;
    }
    // Without SSL the SSL arguments are never examined.
    return false;
  }
}
