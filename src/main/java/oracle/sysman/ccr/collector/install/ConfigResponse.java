package oracle.sysman.ccr.collector.install;

import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;

import oracle.sysman.ccr.collector.util.UplinkHomeConfig;
import oracle.sysman.ccr.collector.util.UplinkSystemConfig;
import oracle.sysman.ccr.common.Config;
import oracle.sysman.ccr.common.MessageBundle;
import oracle.sysman.ccr.common.logging.Logger;
import oracle.sysman.ccr.common.network.JCEInitializationException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.properties.PropertiesConfigurationBuilder;

/**
 *
 * Main driver for the OCM Response File creation utility.
 */

public class ConfigResponse implements ConfigResponseExitConsts
{
  // message bundle for displaying application messages
  static MessageBundle s_msgBundle = MessageBundle.getInstance("oracle.sysman.ccr.collector.install.ConfigResponse");

  // OCMLogger
  static final String OCM_LOG_LEVEL = "OCM_LOG_LEVEL";
  /**
   * Used when the OCM_LOG_LEVEL system property is not set.
   */
  static final String DEFAULT_LOG_LEVEL = "WARN";

  // qualifiers
  static final String RESPONSE_OUTPUT_QUAL = "-output";
  static final String SILENT_QUAL = "-no_banner";
  static final String USAGE_QUAL = "-help";
  static final String INSTALL_CODEPATH = "-InstallPath";
  static final String QUERY_QUAL = "-query";
  static final String RESPONSE_INPUT_QUAL = "-response_file";
  static final String RECONFIG_QUAL = "-reconfig";
  static final String LICENSE_QUAL = "-license";
  static final String VERBOSE_QUAL = "-verbose";
  static final String EXPORT_QUAL = "-export";
  static final String IMPORT_QUAL = "-import";
  static final String REPEATER_QUAL = "-repeater";
  static final String VERIFY_QUAL = "-verify";
  static final String DERIVED_QUAL = "-derived";

  // defaults
  private final static String DEFAULT_RESPONSE_FILENAME = "ocm.rsp";
  private final static String OCM_ROOT = "OCM_ROOT";

  /**
   * Read once from the OCM_ROOT system property during class initialisation and passed to every
   * create command; null if the property is unset.
   */
  private static String s_strOCMRoot;
  private static Logger s_logger;

  /**
   * Runs init before main or any static helper, so logging and the resource properties are in
   * place before a command is built.
   */
  static
  {
    init();
  }

  public static void init()
  {
    // Keeps a logging setup that already exists and builds a console-only configuration only when
    // none is present.
    if(Logger.isLoggingConfigured() == false)
    {
    	Properties properties = new Properties();
        properties.put("name", "ConfigResponseLogger");
        properties.put("status", "ERROR");
        properties.put("dest", "out");

    	properties.put("appender.Console.type", "Console");
    	properties.put("appender.Console.name", "Console");
        properties.put("appender.Console.layout.type", "PatternLayout");
        properties.put("appender.Console.layout.pattern", "%d [%t] %-5p - %m%n");


        // A system property rather than an environment variable, so it is set with -DOCM_LOG_LEVEL
        // on the JVM command line.
        String logLevel = System.getProperty(OCM_LOG_LEVEL);

        if(logLevel == null)
          logLevel = DEFAULT_LOG_LEVEL;
        properties.put("rootLogger.level", logLevel);
        properties.put("rootLogger.appenderRef.Console.ref", "Console");

        ConfigResponse.configure(properties);
    }

    // tell Config that we run over ocm.keystore resource
    System.setProperty("ocm.keystore_resource", "true");

    // Asks Config to load the country map from the classpath, in the same way as the keystore flag
    // above.
    System.setProperty("ocm.countrymap_resource", "true");

    s_strOCMRoot = System.getProperty(OCM_ROOT);

    // Obtained after logging is configured so that it uses the configuration built above.
    s_logger = Logger.getInstance(ConfigResponse.class);
  }

  /**
   * Main method for standalone direct access execution
   *
   * @param args command-line args
   */
  public static void main(String[] args)
  {
    int exitStatus = 0;

    try
    {
      ConfigResponseCommand command = null;

      command = parseCommand(args);

      // Shown unless the command reports that the banner is suppressed.
      if (command.displayBanner()) {
        System.out.println(s_msgBundle.getMessage(ConfigResponseMsgID.OCM_RESPONSE_BANNER,false));
      }

      command.execute();
    }
    catch(SyntaxException ex)
    {
      try
      {
        System.err.println(ex.getMessage());

        // After a syntax error the usage text follows the message, and the exit code comes from
        // the syntax exception unless printing the usage fails.
        UsageCommand usage = new UsageCommand();

        usage.execute();

      	exitStatus = ex.exitCode();
      } catch(ConfigCommandException ex2){
        exitStatus = ex2.exitCode();
      }
    }
    catch(ConfigCommandException ex)
    {
      System.err.println(ex.getMessage());
      exitStatus = ex.exitCode();
    }
    catch (JCEInitializationException jcee)
    {
      System.err.println(jcee.getMessage());
      exitStatus = 1;
    }

    // Always exits, with 0 only when the command ran without a caught exception; other unchecked
    // exceptions are not caught here.
    System.exit(exitStatus);
  }

  /**
   * Does a single pass over the arguments. -help stops parsing at once; qualifiers that take a
   * value consume the following argument; any other word starting with "-" is a syntax error;
   * other words become command arguments (CSI, then MLID).
   */
  private static ConfigResponseCommand parseCommand(String[] args) throws ConfigCommandException
  {
    ConfigResponseCommand command = null;
    HashMap qualifiers = new HashMap();
    int argIdx;
    // Counts -derived, -output, -export, -import, -verbose and -verify. Giving any two of these,
    // or the same one twice, is rejected after the loop.
    int qualCnt = 0;                      // Used to count the number of incompatible qualifiers
    int cmdIdx = -1;
    String cmdArgs[] = new String[2];
    // Slot 0 holds the stored CSI and slot 1 the stored MLID; both stay null unless -reconfig
    // finds them.
    String defaultArgsUsedDespiteReconfig[] = new String[cmdArgs.length];
    boolean tooManyCmdArgs = false;

    for(argIdx = 0; argIdx < args.length; argIdx++)
    {
      if(args[argIdx].equals(USAGE_QUAL))
      {
        command = new UsageCommand();
        break;
      }
      else if(args[argIdx].equals(INSTALL_CODEPATH))
      {
        // Flag qualifiers store Boolean.TRUE; qualifiers that take a value store the following
        // argument as a String.
        qualifiers.put(INSTALL_CODEPATH, new Boolean(true));     // Add to qualifiers HashMap
      }
      else if(args[argIdx].equals(LICENSE_QUAL))
      {
        qualifiers.put(LICENSE_QUAL, new Boolean(true));
      }
      else if(args[argIdx].equals(SILENT_QUAL))
      {
        qualifiers.put(SILENT_QUAL, new Boolean(true));
      }
      else if(args[argIdx].equals(DERIVED_QUAL))
      {
        qualifiers.put(DERIVED_QUAL, new Boolean(true));
        qualCnt++;
      }
      else if(args[argIdx].equals(RECONFIG_QUAL))
      {
        qualifiers.put(RECONFIG_QUAL, new Boolean(true));

        // Reset variables in command that can still use default values
        Config systemConfig = UplinkSystemConfig.getInstance();
        // Read when -reconfig is parsed; a missing property counts as "csi".
        String valueFromSystemConfig = systemConfig.getProperty("ccr.registration_mode");

        // Will reuse CSI/MLID if current registration mode is "csi" or NULL (the latter to allow setups done with prior version of OCM to be used)
        if (valueFromSystemConfig == null ||
            valueFromSystemConfig.equals("csi"))
        {
          defaultArgsUsedDespiteReconfig[0] = systemConfig.getProperty("ccr.support_id");
          defaultArgsUsedDespiteReconfig[1] = systemConfig.getProperty("ccr.metalink_id");
        }

        // Assume -license if there is an agreement in file
        valueFromSystemConfig = UplinkHomeConfig.getInstance().getProperty("ccr.agreement_signer");

        // Any stored signer turns on -license, as if it had been given on the command line.
        if (valueFromSystemConfig != null)
        {
          qualifiers.put(LICENSE_QUAL, new Boolean(true));
        }
      }
      else if(args[argIdx].equals(RESPONSE_OUTPUT_QUAL))
      {
        // A value qualifier given as the last argument has no value to take.
        if(argIdx == args.length - 1)
        {
          throw new InsufficientArgumentsException();
        }

        // The pre-increment consumes the value, so the loop resumes at the argument after it.
        qualifiers.put(RESPONSE_OUTPUT_QUAL, args[++argIdx]);
        qualCnt++;
      }
      else if(args[argIdx].equals(EXPORT_QUAL))
      {
        if(argIdx == args.length - 1)
        {
          throw new InsufficientArgumentsException();
        }

        qualifiers.put(EXPORT_QUAL, args[++argIdx]);
        qualCnt++;
      }
      else if(args[argIdx].equals(IMPORT_QUAL))
      {
        if(argIdx == args.length - 1)
        {
          throw new InsufficientArgumentsException();
        }

        qualifiers.put(IMPORT_QUAL, args[++argIdx]);
        qualCnt++;
      }
      else if(args[argIdx].equals(QUERY_QUAL))
      {
        if(argIdx == args.length - 1)
        {
          throw new InsufficientArgumentsException();
        }

        // -query does not count toward the conflict limit and can be combined with -response_file.
        qualifiers.put(QUERY_QUAL, args[++argIdx]);
      }
      else if(args[argIdx].equals(RESPONSE_INPUT_QUAL))
      {
        if(argIdx == args.length - 1)
        {
          throw new InsufficientArgumentsException();
        }

        qualifiers.put(RESPONSE_INPUT_QUAL, args[++argIdx]);
      }
      else if(args[argIdx].equals(VERBOSE_QUAL))
      {
        if(argIdx == args.length - 1)
        {
          throw new InsufficientArgumentsException();
        }

        qualifiers.put(VERBOSE_QUAL, args[++argIdx]);
        qualCnt++;
      }
      else if(args[argIdx].equals(REPEATER_QUAL))
      {
        if(argIdx == args.length - 1)
        {
          throw new InsufficientArgumentsException();
        }

        qualifiers.put(REPEATER_QUAL, args[++argIdx]);
      }
      else if(args[argIdx].equals(VERIFY_QUAL))
      {
        if(argIdx == args.length - 1)
        {
          throw new InsufficientArgumentsException();
        }
        qualifiers.put(VERIFY_QUAL, args[++argIdx]);
        qualCnt++;
      }
      else if(args[argIdx].startsWith("-"))
      {
        throw new SyntaxException();
      }
      else
      {
        // not a qualifier - assume a command arg

        // Once all command arg slots are filled, one further arg only sets tooManyCmdArgs;
        // any arg after that is a syntax error.
        if(cmdIdx == cmdArgs.length - 1 && tooManyCmdArgs == true) {
          throw new SyntaxException();
        }

        if(cmdIdx == cmdArgs.length - 1)
          tooManyCmdArgs = true;
        else
        {
          cmdIdx++;
          cmdArgs[cmdIdx] = args[argIdx];
        }
      }
    }

    // Example: "-export f -verify g" gives a count of 2 and is rejected.
    if(qualCnt > 1)
    {
      throw new ConflictingQualifierException();
    }

    String arg;

    // Order of precedence when several are present: verbose, export, import, derived, query,
    // verify, then CSI if any command argument was given, and otherwise the e-mail flow.
    if(command != null) {
      // -help has already chosen the usage command
    } else if((arg = (String) qualifiers.get(VERBOSE_QUAL)) != null) {
      command = new DisplayResponseCommand(arg);
    } else if((arg = (String) qualifiers.get(EXPORT_QUAL)) != null) {
      command = new ExportResponseCommand(arg);
    } else if((arg = (String) qualifiers.get(IMPORT_QUAL)) != null) {
      command = new ImportResponseCommand(arg);
    } else if(qualifiers.get(DERIVED_QUAL) != null) {
      command = new MarkInstallationAsDerivedCommand();
    } else if((arg = (String) qualifiers.get(QUERY_QUAL)) != null) {
      // The -response_file value may be null.
      command = new QueryResponseCommand(arg, (String)qualifiers.get(RESPONSE_INPUT_QUAL));
    } else if((arg = (String) qualifiers.get(VERIFY_QUAL)) != null) {
      command = new VerifyResponseCommand(arg);
    } else if(cmdIdx >= 0) {
      arg = (String) qualifiers.get(RESPONSE_OUTPUT_QUAL);

      if(arg == null)
      {
        arg = DEFAULT_RESPONSE_FILENAME;
      }

      // Either command-line argument may be null if fewer than two were given.
      command =  new CreateCSIResponseCommand(arg, s_strOCMRoot,
                                              cmdArgs[0], cmdArgs[1], // CSI/MLID if provided on command line
                                              defaultArgsUsedDespiteReconfig[0], // CSI/MLID default (prompted for CSI if -reconfig)
                                              defaultArgsUsedDespiteReconfig[1]);
    } else {
      arg = (String) qualifiers.get(RESPONSE_OUTPUT_QUAL);

      if(arg != null)
      {
        // Without -output this branch leaves command null, and the e-mail command with the default
        // file name is chosen below.
        command = new CreateMetaLinkEmailResponseCommand(arg, s_strOCMRoot);
      }
    }

    // Reached for -help, because UsageCommand is already set, and for the default case with no
    // qualifiers and no command arguments.
    if(command == null)
    {
      command = new CreateMetaLinkEmailResponseCommand(DEFAULT_RESPONSE_FILENAME, s_strOCMRoot);
    }

    if (s_logger != null && s_logger.isDebugEnabled())
    {
      s_logger.debug("CLI Qualifiers found are: " + qualifiers);

      s_logger.debug("Found " + (cmdIdx + 1) + " command line arguments");

      for(int i=0; i <= cmdIdx; i++)
        s_logger.debug("  arg[" + i + "] = " + cmdArgs[i]);
    }

    // Every command receives the full qualifier map, including flags that did not decide which
    // command was chosen.
    command.setQualifiers(qualifiers);  // Place qualifiers into the command

    return command;
  }

  /**
   * Utility method for external packages wishing to create a response file
   * programmatically
   *
   * @param pstrFileName pathname of file to create
   * @param pLicAgreement license agreement to record
   * @param networkConfiguration network configuration to record
   * @param regPrincipal registration principal to record
   * @throws IOException file could not be created
   */
  public static void createResponseFile(String pstrFileName, LicenseAgreement pLicAgreement,
    NetworkConfiguration networkConfiguration, OCMRegistrationPrincipal regPrincipal) throws IOException
  {
    CreateResponseCommand.createResponseFile(pstrFileName, pLicAgreement, networkConfiguration, regPrincipal);
  }

  /**
   * Utility method for external packages wishing to create a response file
   * programmatically
   *
   * @param pstrFileName pathname of file to create
   * @throws IOException file could not be created
   */
  public static void createResponseFile(String pstrFileName, NetworkConfiguration networkConfiguration,
                                        OCMRegistrationPrincipal regPrincipal) throws IOException
  {
    // Records a license agreement built from true, meaning accepted, so callers of this overload
    // do not supply one.
    CreateResponseCommand.createResponseFile(pstrFileName, new LicenseAgreement(true), networkConfiguration, regPrincipal);
  }

  /**
   * Utility method for external packages wishing to create a metalink email response file
   * programmatically
   *
   * @param pstrFileName pathname of file to create
   * @param pstrOCMRoot OCM home directory
   * @throws IOException file could not be created
   */
  public static void createResponseFile(String pstrFileName, String pstrOCMRoot) throws ConfigResponseException, IOException
  {
    HashMap qualifiers = new HashMap();

    // Marks the run as the install code path, the same as passing -InstallPath on the command
    // line.
    qualifiers.put(INSTALL_CODEPATH, new Boolean(true));  // Add to qualifiers HashMap

    CreateMetaLinkEmailResponseCommand cmd = new CreateMetaLinkEmailResponseCommand(pstrFileName, pstrOCMRoot);
    cmd.setQualifiers(qualifiers); // Place qualifiers into the command
    // Suppresses the confirmation message that the command-line run would show.
    cmd.setNoConfirmationMsg();
    cmd.execute();
  }


  //-----------------------------------------------------------------


  /**
   * Configures the Log4j subsystem based on the specified {@link Properties}.
   *
   * @param properties The {@link Properties} to use to configure the Logger.
   */
  public static void configure(final Properties properties) {

      final PropertiesConfigurationBuilder builder = new PropertiesConfigurationBuilder();

      // A null configuration source means the configuration comes only from the given properties.
      builder.setConfigurationSource(null).setRootProperties(properties);

      configure(builder.build());
  }

  /**
   * Configures the Log4j subsystem based on the specified
   * {@link Configuration}.
   *
   * @param config A {@link Configuration} to use to configure the
   *               Logger.
   */
  public static void configure(final Configuration config) {

      // false asks for the context of the calling class loader rather than the current one.
      final LoggerContext ctx =  (LoggerContext) LogManager.getContext(false);

      // The configuration is initialised before reconfigure installs it in the context.
      config.initialize();
      ctx.reconfigure(config);

  }
}
