/*
 * Turns the argument list, merged first with any response file, into three pieces of shared state:
 * an option map keyed by canonical option name, an ordered map of components with their own
 * settings, and the operation. parse must run first, since every getter and every method that
 * fills the model reads that state. checkResumeModeAndGetData can widen the state from a saved
 * checkpoint before the model is filled. setConnectionDetails, process and setComponentSelections
 * then copy the state into the model, and may prompt for passwords that setters have not already
 * supplied.
 */
package oracle.sysman.assistants.rcu.backend;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.assistants.common.dbutil.jdbc.JDBCEngine;
import oracle.sysman.assistants.common.security.wallet.exception.WalletHandlerException;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.util.StringUtil;
import oracle.sysman.assistants.rcu.backend.commandline.CommandLineHelper;
import oracle.sysman.assistants.rcu.backend.models.CompSelectionModel;
import oracle.sysman.assistants.rcu.backend.models.ConnectionModel;
import oracle.sysman.assistants.rcu.backend.models.OptionsModel;
import oracle.sysman.assistants.rcu.backend.response.ResponseFileReader;
import oracle.sysman.assistants.rcu.backend.response.exception.ResponseFileException;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ComponentInfoBean;
import oracle.sysman.assistants.rcu.util.PropertyManager;
import oracle.sysman.assistants.rcu.util.RCUCheckpoint;
import oracle.sysman.assistants.rcu.util.RCUResource;
import oracle.sysman.assistants.rcu.util.help.RCUHelpUtil;

/**
 * Reads the assistant's command line:
 * <pre>
 * rcu [-silent | -interactive] -&lt;operation&gt; [-option value]... [-component ID [-tablespace NAME]
 *     [-tempTablespace NAME] [-tablespaceProperties P] [-tempTablespaceProperties P] [-schemaUserName NAME]]...
 * </pre>
 * The operations are createRepository, dropRepository, generateScript, dataLoad, systemLoad,
 * listComponents, listSchemas and generateResponseFile (which may name the operation the response
 * file is for). Without arguments, or with -interactive,
 * the wizard runs. Option names match ignoring case; the options of a component follow it.
 * Passwords are asked for on the console, or read one a line from the standard input with -f.
 * -help prints the help (of the operation named with it) and -version the version, and end.
 * -responseFile FILE adds the arguments a response file holds.
 * It hands the settings to the model: the operation (process), the connection
 * (setConnectionDetails) and the components with their schema passwords (setComponentSelections).
 */
public class RCUCommandLineParser
{
  public static final String DEFAULT_PREFIX = "DEFAULT_PREFIX";

  static final String[] OPERATIONS = { "createRepository", "dropRepository", "generateScript", "dataLoad",
                                       "systemLoad", "listComponents", "listSchemas", "generateResponseFile" };

  /* options that take a value */
  static final String[] VALUE_OPTIONS = { "databaseType", "connectString", "dbUser", "dbRole", "schemaPrefix",
                                          "schemaPrefixes", "edition", "variables", "scriptLocation",
                                          "compInfoXMLLocation", "storageXMLLocation", "responseFileDir",
                                          "useSamePasswordForAllSchemaUsers", "selectDependentsForComponents",
                                          "unicodeSupport", "honorOMF", "encryptTablespace", "lockSchemas",
                                          "sslArgs", "serverDN", "vipDetails", "walletDir" };

  /* options that stand alone */
  static final String[] FLAG_OPTIONS = { "silent", "interactive", "validate", "resume", "f", "skipCleanupOnFailure",
                                         "skipTablespaceDropOnFailure", "skipTablespaceDrop", "useSSL",
                                         "dbAuthenticationAsService", "prepareForRDMU", "createWallet", "help",
                                         "version" };

  /* options that belong to the component before them */
  static final String[] COMPONENT_OPTIONS = { "tablespace", "tempTablespace", "tablespaceProperties",
                                              "tempTablespaceProperties", "schemaUserName" };

  /**
   * Name of the checkpoint file that resume mode reads from the directory in the
   * CHECKPOINT_LOCATION property.
   */
  private static final String CHECKPOINT_OBJECT_NAME = "RCUCheckpointObj";

  /**
   * Never null after the constructor; readResponseFile may replace it with the merged argument
   * list before parse walks it.
   */
  private String[] m_args;
  /**
   * Keys are the spellings in the option arrays, whatever case was typed. Flags hold "true" or
   * "false" in lower case, value options hold their text as given, and the last occurrence of an
   * option wins.
   */
  private final HashMap<String, String> m_options = new HashMap<String, String>();
  /**
   * Insertion-ordered, so components keep the order given. Keys are upper-case component ids and
   * inner keys are lower-case option names. Repeating an id replaces its settings but keeps its
   * first position.
   */
  private final LinkedHashMap<String, HashMap<String, String>> m_componentMap = new LinkedHashMap<String, HashMap<String, String>>();
  /**
   * Canonical operation name, or null when none is given; -generateResponseFile is tracked apart
   * so it can name another operation.
   */
  private String m_operation;
  private boolean m_generateResponseFile = false;
  private String m_errorMsg;
  private boolean m_checkpointing = false;
  /**
   * Null until setDBPassword or the prompt in setConnectionDetails supplies one.
   */
  private char[] m_dbPassword;
  private char[] m_commonSchemaPassword;
  /**
   * Per component id, with the keys SCHEMA_USER and ADDITIONAL_SCHEMA_USER1,
   * ADDITIONAL_SCHEMA_USER2 and so on; null means nothing was supplied.
   */
  private HashMap<String, HashMap<String, String>> m_schemaPasswordMap;
  /**
   * Collects every -sslArgs value, while m_options keeps only the last one.
   */
  private final ArrayList<String> m_sslArguments = new ArrayList<String>();

  public RCUCommandLineParser(String[] args)
  {
    // A null array becomes empty, so parse's loops run zero times and the interactive path is
    // taken.
    m_args = (args == null) ? new String[0] : args;
  }

  /**
   * Reads the arguments and, when validate is set, checks that those the operation needs are
   * there.
   *
   * @return false with an error message (getErrorMessage) for a missing or wrong argument
   */
  public boolean parse(boolean validate)
  {
    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, RCUResource.getMessage("PROCESSING_COMMAND_LINE"));
    // Runs before the loop so the loop sees the merged arguments; a bad response file stops
    // parsing with its message.
    if (!readResponseFile())
      return false;
    // Component options attach to the most recent -component; null before the first one, which
    // makes such options an error.
    HashMap<String, String> currentComponent = null;
    for (int i = 0; i < m_args.length; i++)
    {
      String arg = m_args[i];
      // Each value is consumed by the option before it through i++, so any token reached here that
      // is not an option is stray. A lone "-" is rejected as well.
      if (!arg.startsWith("-") || arg.length() < 2)
      {
        return fail(RCUResource.getMessage("RCU-6052") + " " + arg);
      }
      String name = arg.substring(1);
      String operation = canonical(name, OPERATIONS);
      // The flag is kept apart from m_operation, so "-generateResponseFile -createRepository" is
      // accepted and names the operation the file is for.
      if ("generateResponseFile".equals(operation))
      {
        m_generateResponseFile = true;
        continue;
      }
      if (operation != null)
      {
        // Repeating the same operation is allowed, but two different ones fail, with both names in
        // the message.
        if (m_operation != null && !m_operation.equals(operation))
          return fail(RCUResource.getMessage("RCU-6053") + "-" + m_operation + ", -" + operation);
        m_operation = operation;
        continue;
      }
      String flag = canonical(name, FLAG_OPTIONS);
      if (flag != null)
      {
        // a flag may carry true or false, as a response file gives it
        String value = value(i);
        // A following true or false is consumed as the flag's value; otherwise the flag means
        // true. Example: "-silent false -f" gives silent=false and f=true, and "-silent -f" gives
        // both true because value returns null before an option.
        if ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value))
          i++;
        else
          value = "true";
        m_options.put(flag, value.toLowerCase(Locale.US));
        continue;
      }
      if (name.equalsIgnoreCase("component"))
      {
        String compId = value(i);
        if (compId == null)
          return fail(RCUResource.getMessage("RCU-6052") + " " + arg);
        i++;
        currentComponent = new HashMap<String, String>();
        // The id is upper-cased, so "-component mds" is stored as MDS, the form that
        // getComponentOption and getStorageMap expect.
        m_componentMap.put(compId.toUpperCase(Locale.US), currentComponent);
        continue;
      }
      String compOption = canonical(name, COMPONENT_OPTIONS);
      if (compOption != null)
      {
        if (currentComponent == null)
          return fail(RCUResource.getMessage((compOption.startsWith("temp") ? "INVALID_USAGE_TEMP_TABLESPACE" : "INVALID_USAGE_TABLESPACE")
                                             + (compOption.endsWith("Properties") ? "_PROP" : "")));
        String value = value(i);
        if (value == null)
          return fail(RCUResource.getMessage(compOption.equals("schemaUserName") ? "RCU-6064" : "RCU-6063"));
        i++;
        // Stored lower-case; getComponentOption lower-cases its lookup to match.
        currentComponent.put(compOption.toLowerCase(Locale.US), value);
        continue;
      }
      String option = canonical(name, VALUE_OPTIONS);
      if (option == null)
      {
        return fail(RCUResource.getMessage("RCU-6051") + arg);
      }
      String value = value(i);
      if (value == null)
        return fail(RCUResource.getMessage("RCU-6052") + " " + arg);
      i++;
      m_options.put(option, value);
      // Each -sslArgs occurrence is also collected, so several are joined later rather than only
      // the last being kept.
      if (option.equals("sslArgs"))
        addToSSLArguments(value);
    }

    // Help and version end the process before any consistency check, so they work alongside
    // otherwise conflicting options; help gets m_operation, which may be null.
    if (isSet("help"))
    {
      RCUHelpUtil.showHelp(m_operation);
      System.exit(0);
    }
    if (isSet("version"))
    {
      System.out.println(getVersion());
      System.exit(0);
    }
    // These consistency checks run whether or not validate is set.
    if (isSet("silent") && isSet("interactive"))
      return fail(RCUResource.getMessage("RCU-6053") + "-silent, -interactive");
    if (isSet("validate") && !isSilent())
      return fail(RCUResource.getMessage("VALIDATE_ONLY_SILENT_SUPPORTED"));
    if ((isSet("useSSL") || !m_sslArguments.isEmpty()) && !isSilent())
      return fail(RCUResource.getMessage("SSL_ONLY_SILENT_SUPPORTED"));
    if (StringUtil.isNotEmpty(getComponentInfoXMLLocation()) != StringUtil.isNotEmpty(getStorageXMLLocation()))
      return fail(RCUResource.getMessage("RCU-6302"));

    // Without validation, or when not silent, the remaining settings are left for the wizard to
    // gather.
    if (!validate || !isSilent())
      return true;

    if (m_operation == null && !m_generateResponseFile)
      return fail(RCUResource.getMessage("RCU-6202") + operationList());
    // CommandLineHelper receives this parser and the merged arguments and may set its own error
    // message through setErrorMsg.
    if (!new CommandLineHelper(this).isValidArgumentsSpecified(m_args))
      return false;
    // A response file can be produced without connection details, so the checks below are skipped.
    if (m_generateResponseFile)
      return true;
    if (StringUtil.isEmpty(getDatabaseType()))
      return fail(RCUResource.getMessage("RCU-6054"));
    if (StringUtil.isEmpty(m_options.get("connectString")))
      return fail(RCUResource.getMessage("RCU-6055"));
    // With database service authentication no user name is required.
    if (!isAuthenticationAsDBService() && StringUtil.isEmpty(m_options.get("dbUser")))
      return fail(RCUResource.getMessage("RCU-6059"));
    // m_operation is non-null here, because the earlier check returned when neither an operation
    // nor -generateResponseFile was given.
    if (m_operation.equals("listComponents") || m_operation.equals("listSchemas"))
      return true;
    if (StringUtil.isEmpty(getSchemaPrefix()))
      return fail(RCUResource.getMessage("RCU-6062"));
    if (m_componentMap.isEmpty())
      return fail(RCUResource.getMessage("RCU-6017"));
    if (isGenerateScript() && StringUtil.isEmpty(getScriptLocation()))
      return fail(RCUResource.getMessage("GENERATE_SCRIPT_LOCATION_NEEDED"));
    return true;
  }

  /**
   * With -responseFile FILE, takes the arguments that the response file gives and the command
   * line doesn't (ResponseFileReader), for the operation named on the command line or in the
   * file.
   */
  private boolean readResponseFile()
  {
    // Scans all arguments, so the last -responseFile wins. It also records the operation named,
    // for ResponseFileReader to see through this parser.
    int index = -1;
    for (int i = 0; i < m_args.length; i++)
    {
      if (m_args[i].equalsIgnoreCase("-responseFile"))
        index = i;
      else if (m_args[i].startsWith("-") && canonical(m_args[i].substring(1), OPERATIONS) != null
               && !m_args[i].equalsIgnoreCase("-generateResponseFile"))
        m_operation = canonical(m_args[i].substring(1), OPERATIONS);
    }
    if (index < 0)
      return true;
    String file = value(index);
    if (file == null)
      return fail(RCUResource.getMessage("RCU-6052") + " -responseFile");
    List<String> rest = new ArrayList<String>(Arrays.asList(m_args));
    // The value is removed before the flag so that index still points at the flag; the reverse
    // order would remove the wrong element.
    rest.remove(index + 1);
    rest.remove(index);
    try
    {
      // The reader gets the remaining command-line arguments and this parser, and its result
      // replaces m_args entirely.
      m_args = new ResponseFileReader(file, rest.toArray(new String[0]), this).getRCUArguments();
    }
    catch (ResponseFileException | WalletHandlerException e)
    {
      return fail(e.getMessage());
    }
    // Cleared so that the parse loop takes the operation only from the merged list it reads next.
    m_operation = null;
    return true;
  }

  private boolean fail(String message)
  {
    // Records the message for getErrorMessage and returns false, so callers can write "return
    // fail(...)".
    m_errorMsg = message;
    return false;
  }

  /* the value after argument i, or null when none follows */
  private String value(int i)
  {
    // The next token counts as a value unless it looks like an option; a lone "-" is a value.
    // Example: for {"-dbUser", "-silent"}, value(0) is null.
    if (i + 1 >= m_args.length || (m_args[i + 1].startsWith("-") && m_args[i + 1].length() > 1))
      return null;
    return m_args[i + 1];
  }

  /**
   * Case-insensitive linear search returning the array's own spelling, so "CREATEREPOSITORY" gives
   * "createRepository"; null when absent.
   */
  private static String canonical(String name, String[] names)
  {
    for (String n : names)
      if (n.equalsIgnoreCase(name))
        return n;
    return null;
  }

  /**
   * Builds the list used in the missing-operation message: "-createRepository, -dropRepository,
   * ..." in array order.
   */
  private static String operationList()
  {
    StringBuilder sb = new StringBuilder();
    for (String op : OPERATIONS)
    {
      if (sb.length() > 0)
        sb.append(", ");
      sb.append('-').append(op);
    }
    return sb.toString();
  }

  private boolean isSet(String flag)
  {
    // Only the text true, in any case, counts; an absent flag is false.
    return "true".equalsIgnoreCase(m_options.get(flag));
  }

  private boolean isTrue(String option, boolean def)
  {
    String value = m_options.get(option);
    // The default applies only when the option is absent. Any value other than true, in any case,
    // parses as false, so "yes" gives false.
    return value == null ? def : Boolean.parseBoolean(value);
  }

  public String getErrorMessage()
  {
    return m_errorMsg;
  }

  public void setErrorMsg(String errorMsg)
  {
    m_errorMsg = errorMsg;
  }

  public String getVersion()
  {
    String version = PropertyManager.getProperty("RCU_VERSION");
    // "NA" when the RCU_VERSION property is not set.
    return version != null ? version : "NA";
  }

  // ---------------------------------------------------------------- mode and operation

  public boolean isSilent()
  {
    return isSet("silent");
  }

  public boolean isInteractive()
  {
    // Anything not silent is interactive, including an empty command line and -interactive itself.
    return !isSilent();
  }

  public boolean isValidate()
  {
    return isSet("validate");
  }

  public boolean isResumeMode()
  {
    return isSet("resume");
  }

  public void enableCheckpointing()
  {
    m_checkpointing = true;
  }

  public boolean isLoad()
  {
    // createRepository only; process also treats systemLoad as a load.
    return "createRepository".equals(m_operation);
  }

  public boolean isDrop()
  {
    return "dropRepository".equals(m_operation);
  }

  public boolean isDataLoad()
  {
    return "dataLoad".equals(m_operation);
  }

  public boolean isSystemLoad()
  {
    return "systemLoad".equals(m_operation);
  }

  public boolean isGenerateScript()
  {
    return "generateScript".equals(m_operation);
  }

  public boolean isListComponents()
  {
    return "listComponents".equals(m_operation);
  }

  public boolean isListSchemas()
  {
    return "listSchemas".equals(m_operation);
  }

  public boolean isGenerateResponseFile()
  {
    return m_generateResponseFile;
  }

  /**
   * The operation named on the command line (besides -generateResponseFile, the operation the
   * response file is for); null when none is.
   */
  public String getAnyValidOperationSpecifiedForRspFile()
  {
    return m_operation;
  }

  public String getResponseFileDir()
  {
    String dir = m_options.get("responseFileDir");
    // Defaults to a .rcu folder under the user's home directory.
    return dir != null ? dir : System.getProperty("user.home") + File.separator + ".rcu";
  }

  public boolean isGenerateWallet()
  {
    return isSet("createWallet");
  }

  public boolean isPrepareForRDMU()
  {
    return isSet("prepareForRDMU");
  }

  // ---------------------------------------------------------------- connection

  public String getDBUser()
  {
    return m_options.get("dbUser");
  }

  public String getDatabaseType()
  {
    String type = m_options.get("databaseType");
    // Upper-cased for comparison with the ConnectionModel constants; defaults to ORACLE_DATABASE
    // when not given.
    return type != null ? type.toUpperCase(Locale.US) : ConnectionModel.ORACLE_DATABASE;
  }

  public boolean isOracleDB()
  {
    String type = getDatabaseType();
    // An EBR database is treated as Oracle, which matters for how setConnectionDetails reads the
    // service part.
    return ConnectionModel.ORACLE_DATABASE.equals(type) || ConnectionModel.EBR_DATABASE.equals(type);
  }

  public String getEditionName()
  {
    return m_options.get("edition");
  }

  public void setEditionName(String edition)
  {
    m_options.put("edition", edition);
  }

  public boolean isAuthenticationAsDBService()
  {
    return isSet("dbAuthenticationAsService");
  }

  public String getVIPDetails()
  {
    return m_options.get("vipDetails");
  }

  public void setDBPassword(char[] password)
  {
    m_dbPassword = password;
  }

  public void addToSSLArguments(String sslArguments)
  {
    // Empty values are dropped, so they neither enable SSL nor add a property.
    if (StringUtil.isNotEmpty(sslArguments))
      m_sslArguments.add(sslArguments);
  }

  /**
   * Hands the connection settings to the model's connection: the database type, the connect
   * string (host:port:sid, host:port/service or a full descriptor), the user, role and
   * password (asked for when not set), the edition and the SSL settings.
   */
  public void setConnectionDetails(RCUModel model)
  {
    ConnectionModel connection = model.getOptionsModel().getConnectionModel();
    connection.setDatabaseType(getDatabaseType());
    String connectString = m_options.get("connectString");
    if (connectString != null)
    {
      // Three colon parts without "(" are host:port:sid: "dbhost:1521:orcl" gives host dbhost,
      // port 1521, SID orcl. Two parts with a slash after the host are host:port/service.
      String[] parts = connectString.split(":");
      int slash = connectString.lastIndexOf('/');
      // The "(" test keeps a descriptor that happens to contain two colons from being split.
      if (parts.length == 3 && !connectString.contains("("))
      {
        connection.setHostName(parts[0]);
        connection.setPort(parts[1]);
        connection.setServiceName(parts[2]);
        connection.setUseSid(true);
      }
      else if (parts.length == 2 && slash > parts[0].length())
      {
        connection.setHostName(parts[0]);
        // For "dbhost:1521/orclpdb", parts[0] has length 6 and the slash is at 11, so the port is
        // substring(7, 11) = "1521" and the service is "orclpdb".
        connection.setPort(connectString.substring(parts[0].length() + 1, slash));
        String service = connectString.substring(slash + 1);
        // For non-Oracle types the part after the slash is a database name instead of a service
        // name.
        if (isOracleDB())
          connection.setServiceName(service);
        else
          connection.setDatabaseName(service);
      }
      else
      {
        // Any other form, such as a full descriptor, is passed on whole.
        connection.setConnectString(connectString);
        connection.setUseConnectString(true);
      }
    }
    String user = m_options.get("dbUser");
    if (user != null)
      connection.setUsername(user);
    String role = m_options.get("dbRole");
    // ROLE_NORMAL is used when no -dbRole is given; the checkpoint below records the role after
    // this default.
    connection.setRole(role != null ? role : ConnectionModel.ROLE_NORMAL);
    if (getEditionName() != null)
      connection.setEdition(getEditionName());
    // Unicode support is off unless the option says true.
    connection.setUnicodeSupport(isTrue("unicodeSupport", false));
    connection.setSkipCleanupOnFailure(isSet("skipCleanupOnFailure"));
    connection.setSkipTablespaceDropOnFailure(isSet("skipTablespaceDropOnFailure"));
    connection.setSkipTablespaceDrop(isSet("skipTablespaceDrop"));
    // Either -useSSL or any -sslArgs turns SSL on. Two -sslArgs "a=1" and "b=2" give the
    // properties "a=1,b=2"; serverDN is only applied with SSL.
    if (isSet("useSSL") || !m_sslArguments.isEmpty())
    {
      connection.setSSL(true);
      if (!m_sslArguments.isEmpty())
        connection.setSSLProperties(String.join(",", m_sslArguments));
      if (m_options.get("serverDN") != null)
        connection.setServerDN(m_options.get("serverDN"));
    }
    // With service authentication no password is set or asked for.
    if (!isAuthenticationAsDBService())
    {
      if (m_dbPassword == null)
        m_dbPassword = JDBCEngine.promptForPassword(RCUResource.getMessage("DBPASSWORD_PROMPT", user),
                                                    RCUResource.getMessage("DBPASSWORD_PROMPT_AGAIN"), null,
                                                    isSet("f"));
      // If the prompt yields null, the connection's password is left as it was.
      if (m_dbPassword != null)
        connection.setPassword(m_dbPassword);
    }
    RCUCheckpoint checkpoint = model.getCheckpoint();
    checkpoint.setDBUser(user);
    checkpoint.setDBRole(connection.getRole());
  }

  public void setConnectionDetails(SilentRCUModel model)
  {
    setConnectionDetails((RCUModel) model);
  }

  // ---------------------------------------------------------------- operation

  /**
   * Hands the operation and its switches to the model's options.
   *
   * @return true to go on with the operation
   */
  public boolean process(RCUModel model)
  {
    OptionsModel options = model.getOptionsModel();
    // systemLoad is also marked as a load; always returns true.
    options.setLoadSelected(isLoad() || isSystemLoad());
    options.setDropSelected(isDrop());
    options.setDataLoadSelected(isDataLoad());
    options.setGenerateScriptSelected(isGenerateScript());
    options.setGenerateResponseFile(isGenerateResponseFile());
    options.setValidate(isValidate());
    return true;
  }

  /**
   * In resume mode, reads the checkpoint that the run being resumed left and takes the options
   * it was started with where this command line gives none. Otherwise records this command
   * line's options in the run's checkpoint.
   *
   * @return false with an error message when there is nothing to resume
   */
  public boolean checkResumeModeAndGetData(RCUModel model)
  {
    if (!isResumeMode())
    {
      // Not resuming: this run's options are saved under lower-case keys, plus the operation, into
      // the model's checkpoint so that a later resume can restore them.
      HashMap<String, Object> optionMap = model.getCheckpoint().getOptionMap();
      for (Map.Entry<String, String> e : m_options.entrySet())
        optionMap.put(e.getKey().toLowerCase(Locale.US), e.getValue());
      if (m_operation != null)
        optionMap.put("operation", m_operation);
      return true;
    }
    String location = PropertyManager.getProperty("CHECKPOINT_LOCATION");
    // With no CHECKPOINT_LOCATION the path starts at the file separator.
    String fileName = (location == null ? "" : location) + File.separator + CHECKPOINT_OBJECT_NAME;
    RCUCheckpoint resume;
    try
    {
      resume = RCUCheckpoint.readObject(fileName);
    }
    catch (Exception e)
    {
      // Any failure while reading is logged with its exception and reported as RCU-6066.
      LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, "Cannot read checkpoint " + fileName, e);
      return fail(RCUResource.getMessage("RCU-6066"));
    }
    // A checkpoint with no pending components leaves nothing to resume.
    if (resume.getPendingComponents().length == 0)
      return fail(RCUResource.getMessage("RCU-6067"));
    for (Map.Entry<String, Object> e : resume.getOptionMap().entrySet())
    {
      // Saved keys are lower-case, so matching against VALUE_OPTIONS ignores case and restores the
      // canonical spelling. Flags and the "operation" entry are not restored here, and options on
      // this command line win.
      String name = canonical(e.getKey(), VALUE_OPTIONS);
      if (name != null && !m_options.containsKey(name))
        m_options.put(name, (String) e.getValue());
    }
    if (m_operation == null)
      m_operation = (String) resume.getOptionMap().get("operation");
    // Pending components not named now are added with empty settings; named ones keep theirs.
    for (String compId : resume.getPendingComponents())
    {
      if (!m_componentMap.containsKey(compId))
        m_componentMap.put(compId, new HashMap<String, String>());
    }
    // The resumed run's options are copied into the new checkpoint, overwriting entries with the
    // same key.
    model.getCheckpoint().getOptionMap().putAll(resume.getOptionMap());
    model.setResumeCheckpoint(resume);
    return true;
  }

  // ---------------------------------------------------------------- components and schemas

  public String getSchemaPrefix()
  {
    return m_options.get("schemaPrefix");
  }

  public String getSchemaPrefixes()
  {
    return m_options.get("schemaPrefixes");
  }

  public String getDefaultPrefix()
  {
    // Always returns the DEFAULT_PREFIX constant.
    return DEFAULT_PREFIX;
  }

  public String getComponentInfoXMLLocation()
  {
    return m_options.get("compInfoXMLLocation");
  }

  public String getStorageXMLLocation()
  {
    return m_options.get("storageXMLLocation");
  }

  public String getScriptLocation()
  {
    return m_options.get("scriptLocation");
  }

  /** Points the generated scripts at the location given. */
  public void addScriptLocation(String location)
  {
    // Replaces any -scriptLocation from the command line.
    m_options.put("scriptLocation", location);
  }

  public void setEncryptTablespace(String encrypt)
  {
    m_options.put("encryptTablespace", encrypt);
  }

  public void setUseSamePasswordForAllSchemaUsers(boolean same)
  {
    // Stored as the text true or false, which isTrue then reads.
    m_options.put("useSamePasswordForAllSchemaUsers", Boolean.toString(same));
  }

  public boolean selectDependentsForComponents()
  {
    return isTrue("selectDependentsForComponents", false);
  }

  public boolean isOMFSelected()
  {
    return isTrue("honorOMF", false);
  }

  public boolean isEncryptTablespaceSelected()
  {
    return isTrue("encryptTablespace", false);
  }

  /**
   * The components named on the command line, each with the settings that followed it (by
   * lower-case option name), in their order.
   */
  public HashMap<String, HashMap<String, String>> getComponentMap()
  {
    // The live map is returned, so changes made by callers affect later lookups.
    return m_componentMap;
  }

  public String[] getComponents()
  {
    // Ids come out upper-case, in the order given.
    return m_componentMap.keySet().toArray(new String[0]);
  }

  public HashMap<String, String> getStorageMap(String compId)
  {
    // The id must be upper-case to match; null for a component that was not named.
    return m_componentMap.get(compId);
  }

  private String getComponentOption(String compId, String option)
  {
    HashMap<String, String> map = m_componentMap.get(compId);
    String value = (map == null) ? null : map.get(option.toLowerCase(Locale.US));
    // The text DEFAULT_VALUE is treated as if the option were not given.
    return "DEFAULT_VALUE".equals(value) ? null : value;
  }

  public String getSchemaUserName(String compId)
  {
    return getComponentOption(compId, "schemaUserName");
  }

  public String getTablespaceName(String compId)
  {
    return getComponentOption(compId, "tablespace");
  }

  public String getTempTablespaceName(String compId)
  {
    return getComponentOption(compId, "tempTablespace");
  }

  public String getTablespaceProperties(String compId)
  {
    return getComponentOption(compId, "tablespaceProperties");
  }

  public String getTempTablespaceProperties(String compId)
  {
    return getComponentOption(compId, "tempTablespaceProperties");
  }

  /**
   * Tablespace properties NAME=value,... by upper-case name; null for none.
   */
  public HashMap<String, String> getTablespacePropsMap(String properties)
  {
    // Example: "size=100M, autoextend=true" gives {SIZE=100M, AUTOEXTEND=true}. Pairs without "="
    // or with an empty name are skipped, and a later duplicate overwrites an earlier one.
    if (StringUtil.isEmpty(properties))
      return null;
    HashMap<String, String> map = new HashMap<String, String>();
    for (String pair : properties.split(","))
    {
      int eq = pair.indexOf('=');
      if (eq > 0)
        map.put(pair.substring(0, eq).trim().toUpperCase(Locale.US), pair.substring(eq + 1).trim());
    }
    return map;
  }

  public boolean isTablespaceOptionPassed()
  {
    for (String compId : m_componentMap.keySet())
    {
      if (getTablespaceName(compId) != null || getTempTablespaceName(compId) != null)
        return true;
    }
    return false;
  }

  /**
   * Checks that the tablespaces named with -tablespace and -tempTablespace exist.
   */
  public boolean isTablespaceOptionValidated(SilentRCUModel model)
  {
    // Names are upper-cased on both sides, so the comparison ignores case.
    List<String> existing = new ArrayList<String>();
    String[] names = model.getOptionsModel().getStorageModel().getExistingTablespaceNames();
    if (names != null)
      for (String name : names)
        existing.add(name.toUpperCase(Locale.US));
    StringBuilder missing = new StringBuilder();
    for (String compId : m_componentMap.keySet())
    {
      for (String tbs : new String[] { getTablespaceName(compId), getTempTablespaceName(compId) })
      {
        if (tbs != null && !existing.contains(tbs.toUpperCase(Locale.US)))
          missing.append(missing.length() > 0 ? ", " : "").append(tbs);
      }
    }
    if (missing.length() > 0)
    {
      model.setTaskErrorMsg(missing.toString());
      return false;
    }
    return true;
  }

  public void setCommonSchemaPassword(char[] password)
  {
    m_commonSchemaPassword = password;
  }

  public void setSchemaPasswordMap(HashMap<String, HashMap<String, String>> map)
  {
    m_schemaPasswordMap = map;
  }

  /**
   * Selects the components named on the command line, with their schema users and passwords,
   * and the custom variables given with -variables.
   *
   * @return false when a component is unknown or a schema password is not given
   */
  public boolean setComponentSelections(SilentRCUModel model)
  {
    CompSelectionModel selection = model.getOptionsModel().getCompSelectionModel();
    ArrayList<String> invalid = new ArrayList<String>();
    // Every component id is checked before any is selected, so one message lists all the unknown
    // ids.
    for (String compId : m_componentMap.keySet())
    {
      if (!selection.isComponentValid(compId))
        invalid.add(compId);
    }
    if (!invalid.isEmpty())
    {
      String message = RCUResource.getMessage("RCU-6065", invalid.toString());
      LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, message);
      System.out.println(message);
      return false;
    }
    String variables = m_options.get("variables");
    if (variables != null)
    {
      // "A=1,B=2" adds the variables A and B; pairs without "=" or with an empty name are skipped.
      for (String pair : variables.split(","))
      {
        int eq = pair.indexOf('=');
        if (eq > 0)
          PropertyManager.addVariables(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
      }
    }
    // Drop and list operations select components without setting schema passwords.
    boolean needPasswords = isLoad() || isSystemLoad() || isDataLoad() || isGenerateScript();
    boolean samePassword = isTrue("useSamePasswordForAllSchemaUsers", false);
    char[] common = m_commonSchemaPassword;
    for (String compId : m_componentMap.keySet())
    {
      selection.setComponentSelection(compId, true);
      if (getSchemaUserName(compId) != null)
        selection.setCompSchemaUser(compId, getSchemaUserName(compId));
      if (!needPasswords)
        continue;
      ComponentInfoBean bean = selection.getComponentInfoBean(compId);
      HashMap<String, String> given = (m_schemaPasswordMap == null) ? null : m_schemaPasswordMap.get(compId);
      // A password from the supplied map wins over both the common password and the prompt.
      if (given != null && given.get("SCHEMA_USER") != null)
      {
        bean.setSchemaPassword(given.get("SCHEMA_USER"));
      }
      else
      {
        // With useSamePasswordForAllSchemaUsers, the first prompt's answer becomes the common
        // password for later components. Otherwise each component is asked for its own.
        if (common == null)
        {
          String prompt = samePassword ? RCUResource.getMessage("SAME_SCHEMAPASSWORD_FOR_ALL_USERS_PROMPT", Arrays.toString(getComponents()))
                                       : RCUResource.getMessage("SCHEMAPASSWORD_PROMPT", bean.getSchemaUser());
          char[] password = JDBCEngine.promptForPassword(prompt, RCUResource.getMessage("SCHEMAPASSWORD_PROMPT_AGAIN"),
                                                         null, isSet("f"));
          // A missing password stops the method; components handled before this one stay selected.
          if (password == null)
          {
            String message = RCUResource.getMessage("SCHEMAPASSWORD_NEEDED", compId);
            LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR, message);
            System.out.println(message);
            return false;
          }
          if (samePassword)
            common = password;
          else
          {
            bean.setSchemaPassword(new String(password));
            // continue goes straight to the next component, passing over the additional-schema
            // loop below.
            continue;
          }
        }
        bean.setSchemaPassword(new String(common));
      }
      for (int j = 0; j < bean.getNumAdditionalSchemaUsers(); j++)
      {
        // Additional users take ADDITIONAL_SCHEMA_USER1, 2 and so on from the supplied map, else
        // the main schema password.
        String additional = (given == null) ? null : given.get("ADDITIONAL_SCHEMA_USER" + (j + 1));
        bean.setAdditionalSchemaPassword(j, additional != null ? additional : bean.getSchemaPassword());
      }
    }
    return true;
  }
}
