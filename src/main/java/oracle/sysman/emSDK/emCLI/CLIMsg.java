/*
 * Maps fixed message keys to the English text that the emcli client prints: prompts, warnings,
 * error messages, table headers and per-verb help. It does this as a java.util.ListResourceBundle,
 * so text is fetched by key through the standard ResourceBundle lookup and not by reading the
 * array directly. The one shared static table is the only state, and the single overridden method
 * exposes it. Keys come in two styles, symbolic names such as LOGIN_SUCCESS and numbered codes
 * such as CLI-20121, and both are looked up the same way. Many values carry {0}, {1} or {2} slots,
 * which are the numbered-argument form that java.text.MessageFormat fills in.
 */
package oracle.sysman.emSDK.emCLI;

import java.util.ListResourceBundle;

/**
 * Resource bundle for emcli messages.
 * 
 */
public class CLIMsg extends ListResourceBundle
{
  /**
   * The ListResourceBundle base class calls getContents when the bundle's key map is first needed,
   * not on each lookup. It then answers getString and getObject from that map. As the base bundle
   * for its family name, it also supplies any key that a more specific locale bundle for the same
   * name does not define. Asking the bundle for a key absent from the table throws
   * java.util.MissingResourceException. A null key passed to a lookup throws NullPointerException.
   * Neither case returns null.
   */
  @Override
  public Object[][] getContents()
  {
    // Hands back the shared static array itself, not a copy. Any change made to its rows through
    // the returned reference is seen by every instance of this bundle, and by any later call. Each
    // row must stay a two-element pair of a String key and a non-null value, because the base
    // class reads element 0 as the key and element 1 as the text.
    return contents;
  }

  /**
   * Each row pairs a key with its text, so a lookup of CLI-20121 yields "Error: No current OMS.
   * Run setup to establish an OMS connection." Long help is split across numbered keys whose
   * pieces run on from each other. SETUP_USAGE_1 ends the syntax block with a blank line, and
   * SETUP_USAGE_2 begins at "Description:". Slot values are supplied by whoever formats the text.
   * For example, CLI-10016 with argument dir reads "Syntax Error: Argument -dir is specified more
   * than once". Keys are case-sensitive, so the exact spelling here must match the callers' keys.
   */
  static final Object[][] contents = {
          {"CONFIGURED", "Configured"},
          {"NOT_CONFIGURED", "Not Configured"},
          {"USAGE", "Summary of commands:"},
          {"HELP_SINGLE_VERB_STD", "  To get the help for a single verb, execute - emcli help <verb> "},
          {"HELP_SINGLE_VERB_INT", "  To get the help for a single verb, execute - help('<verb>') "},
          {"BASIC_ADMIN_GROUP", " Basic Administration Verbs"},
          {"NO_USAGE",            "No help available for \"{0}\""},
          {"NO_SYSTEM_USAGE",       "No help available"},

    //help verb
          {"HELP_SUMMARY",        "      -- Get help for emcli verbs (Usage: emcli help [verb_name])"},
          {"HELP_USAGE",          "  emcli help [<verb_name>]\n\n" +
                                  "  Description:\n" +
                                  "    Show help summary or help for individual emcli verbs.\n"},

    //setup verb
          {"SETUP_SUMMARY",       "     -- Setup emcli to work with an EM Management Server"},
          {"SETUP_USAGE_1",       "  emcli setup\n" +
                                  "        -url=\"http[s]://host:port/em\"\n" +
                                  "        -username=<EM console username]\n" +
                                  "        [-password=<user's password>]\n" +
                                  "        -dir=<local emcli configuration directory>\n" +
                                  "        [-localdirans=yes|no]\n" +
                                  "        [-licans=yes|no]\n" +
                                  "        [-trustall]\n" +
                                  "        [-certans=yes|no]\n" +
                                  "        [-nocertvalidate]\n" +
                                  "        [-novalidate]\n" +
                                  "        [-autologin]\n" +
                                  "        [-noautologin]\n" +
                                  "        [-noregister]\n" +
                                  "        [-custom_attrib_file=<custom attribute file path>]\n\n"
          },
          {"SETUP_USAGE_2",       "  Description:\n" +
                                  "    Setup emcli to work with the EM specified by the -url argument.\n\n" +
                                  "    Issuing the \"emcli setup\" command with no arguments\n" +
                                  "    will show current OMS connection details.\n\n" +
                                  "  Options:\n" +
                                  "    -url\n" +
                                  "        The URL of the EM (OMS).\n" +
                                  "        Both http and https protocols are supported\n" +
                                  "        (https is recommended for security reasons).\n" +
                                  "    -username\n" +
                                  "        The EM username to be used by all subsequent emcli commands\n" +
                                  "        when contacting the OMS.\n" +
                                  "    -password\n" +
                                  "        The EM user's password.\n" +
                                  "        If this option is not specified, the user is prompted\n" +
                                  "        for the password interactively.\n" +
                                  "        Providing a password on the command line is insecure and\n" +
                                  "        should be avoided.\n"
          },
          {"SETUP_USAGE_3",       "    -dir\n" +
                                  "        A directory where a EM CLI configuration directory will be\n" +
                                  "        created. This directory must be on a filesystem that is\n" +
                                  "        locally mounted. A warning and confirmation is issued for\n" +
                                  "        an HTTPS URL if the directory is not heuristically\n" +
                                  "        identified as such (unless -trustall is specified).\n" +
                                  "        The directory can be relative to the working directory\n" +
                                  "        where setup is called, or it may be absolute.\n" +
                                  "        This option defaults to the user's home directory.\n" +
                                  "    -localdirans\n" +
                                  "        Indicates whether the setup directory given with the -dir option\n" +
                                  "        is a local directory.\n" +
                                  "        Specify YES to indicate that the setup directory is local.\n" +
                                  "        Specify NO to indicate that the setup directory is non-local.\n" +
                                  "    -licans\n" +
                                  "        Parameter to indicate whether the license is accepted by the user.\n" +
                                  "        Specify YES to accept the license.\n" +
                                  "        Specify NO to not accept the license.\n" +
                                  "    -trustall\n" +
                                  "        Automatically accept any server certificate from the OMS,\n" +
                                  "        which results in lower security.\n" +
                                  "        Also indicates that the setup directory is local and trusted.\n" +
                                  "        Giving this flag is equivalent to -licans=YES and -localdirans=YES\n"
          },
          {"SETUP_USAGE_4",       "    -certans\n" +
                                  "        Parameter to indicate whether the certificate needs to be trusted without\n" +
                                  "        having to prompt the user.\n" +
                                  "        Specify YES to trust the certificate.\n" +
                                  "        Specify NO to not trust the certificate.\n" +
                                  "     -nocertvalidate\n " +
                                  "        Do not validate the hostname in the SSL certificate provided by \n " +
                                  "        the OMS.\n" +
                                  "    -novalidate\n" +
                                  "        Do not authenticate the EM username against the OMS.\n" +
                                  "        Assume the given username is valid.\n" +
                                  "    -autologin\n" +
                                  "        In this mode, credentials are stored on the emcli client machine.\n" +
                                  "        If session has expired when a verb is executed, login is automatically\n" +
                                  "        performed and the verb is executed.\n" +
                                  "    -noautologin\n" +
                                  "        In this mode, credentials are not stored on the emcli client machine.\n" +
                                  "        If session has expired when a verb is executed, user has to explicitly\n" +
                                  "        run the login verb and then run the required verb. (This is the default mode)\n" +
                                  "    -noregister\n" +
                                  "        Do not register this emcli instance.\n" +
                                  "    -custom_attrib_file\n" +
                                  "        The pathname of a file containing Audit Custom Attribute values.\n" +
                                  "        This option is required when the OMS is configured\n" +
                                  "        for Audit Custom Attributes.\n" +
                                  "        The file should contain up to three lines, each containing\n" +
                                  "        the description of one custom attribute.\n" +
                                  "        Each line should be of the form:\n" +
                                  "          <attr-name>#<attr-displayname>#<isMandatory>#<attr-value>\n" +
                                  "            -- # is the field separator\n" +
                                  "            -- attr-name is the name of the attribute\n" +
                                  "            -- attr-displayname is the display name of the attribute\n" +
                                  "            -- isMandatory is 1 if the attribute is mandatory, 0 otherwise\n" +
                                  "            -- attr-value is the value of the custom attribute\n" +
                                  "         When -custom_attrib_file is not provided, the user is prompted \n" +
                                  "         to enter the values of the custom attributes.\n"
          },

    //argfile verb
          {"ARGFILE_SUMMARY",     "   -- Execute emcli verbs from a file"},
          {"ARGFILE_USAGE",       "  emcli argfile <file_name>\n" +
                                  "    [-delim=<delimiter string used between two verbs>]\n\n" +
                                  "  Description:\n" +
                                  "    Execute an emcli verb where verb and arguments\n" +
                                  "    are contained in file <file_name>.\n" +
                                  "    Multiple emcli verb invocations are allowed in this file.\n\n" +
                                  "  Options:\n" +
                                  "    -delim\n" +
                                  "        The string used as delimiter between two verbs in the argument file.\n" +
                                  "        The default delimiter is a newline character.\n"
          },
          {"ARGFILE_DELIM_INCORRECT_ERR", "Error: Invalid command delimiter value. The value must be a positive integer."},

    //status verb
          {"STATUS_SUMMARY",     "    -- List emcli configuration details"},
          {"STATUS_USAGE",       "  emcli status\n\n" +
                                 "  Description:\n" +
                                 "    List emcli configuration details.\n\n" +
                                 "    It will display emcli is configured or not\n" +
                                 "    emcli instance home will be displayed\n" +
                                 "    It will also display the java home, version, emcli home and all the details emcli configuration if its configured.\n"
          },

          //invoke rest service
          {"INVOKE_WS_SUMMARY",     "    -- Invoke EM web service."},
          {"INVOKE_WS_USAGE",       "  emcli invoke_ws\n" +
                                  "        -wsname=<WebService Name>\n" +
                                  "        -method=<method name>\n" +
                                  "        [-payload=<Payload>]\n" +
                                  "        [-accept=<accept type>\n" + 
                                  "        [-type=response type]\n" +  
                                  "        [-param=Query Parameters]\n" +
                                  "        [-input_file=<Input File for payload data>]\n\n" +

                                  "  Description:\n" +
                                  "    Invokes EM web service.\n\n" +
                                  "  Options:\n" +
                                  "    -wsname\n" +
                                  "        EM Webservice name.\n" +
                                  "        e.g., -wsname=/em/websvcs/restful/emws/core/v0/list/dataservice\n\n" +
                                  "    -method\n" +
                                  "        Rest method type.\n" +
                                  "        e.g., get/post\n" +
                                  "    -payload\n" +
                                  "        This can be json/xml input payload.\n" +
                                  "        One can also use input_file tag to pick up this data from file.\n" +
                                  "    -accept\n" +
                                  "        Payload type. These are standard jersey values.\n" +
                                  "    -type\n"    +
                                  "        These are standard jersey response types.\n" +
                                  "    -param\n" +
                                  "        Use this to pass in Form/Query parameter value.\n" +
                                  "        e.g., -param=\"name:value\" \n" +
                                  "        This also can be read from file. To read from file specify as follows.\n" +
                                  "        e.g., -param=\"name:tag\" -input_file=\"tag:file.txt\"\n             In above example name parameter will be read from file file.txt.\n" +
                                  "        More than one parameter can be specified as follows: \n" +
                                  "        e.g., -param=\"name:value\" -param=\"zip:12345\"\n\n" +
                                  "    -input_file\n" +
                                  "        Use this to pass in payload or param value from file\n\n" +
                                  "  Examples:\n" +
                                  "     e.g., emcli invoke_ws -wsname=/em/websvcs/restful/emws/core/v0/list/dataservice -method=get -param=\"name:Administrators\"\n" +
                                  "          Invokes list resource and gets all administrators\n" +
                                  "     e.g., emcli invoke_ws -wsname=/em/websvcs/restful/emws/core/v0/list/dataservice -method=get -param=\"name:tag\" -input_file=\"tag:file.txt\" \n" +
                                  "          Invokes list resource and gets all administrators. \"name\" parameter is read from file.txt file.\n\n"
          },

 
    //sync verb
          {"SYNC_SUMMARY",        "      -- Synchronize with the EM Management Server"},
          {"SYNC_USAGE",           "  emcli sync\n\n" +
                                 "  Description:\n" +
                                 "    Synchronize the emcli client with the OMS.\n\n" +
                                 "    After synchronization, all verbs and associated online help\n" +
                                 "    available to that OMS become available at the emcli client.\n" +
                                 "    Synchronization automatically happens during a call to a setup.\n"
          },
          {"SYNC_USAGE_ADVANCED",  "  emcli sync\n" +
                                 "	 [-url=\"http[s]://host:port/em\"]\n" +
                                 "	 [-username=<EM username>]\n" +
                                 "	 [-password=<EM user's password>]\n" +
                                 "	 [-trustall]\n" +
                                 "	 [-novalidate]\n\n" +
                                 "  Description:\n" +
                                 "    Synchronize the emcli client with the OMS.\n\n" +
                                 "    Sync updates the verbs to the latest available at the OMS\n" +
                                 "    Synchronization automatically happens during a call to a setup.\n" +
                                 "\n" +
                                 "    There are two ways to perform sync:\n" +
                                 "     1. Without any arguments\n" +
                                 "       Sync will succeed only if emcli has been already\n" +
                                 "       setup using \"emcli setup\" verb.\n" +
                                 "       Sync will connect to the same OMS against which it has\n" +
                                 "       been setup and downloads the latest jars.\n" +
                                 "     2. With arguments\n\n" +
                                 "  Arguments:\n" +
                                 "    -url\n" +
                                 "        The URL of the EM (OMS).\n" +
                                 "        Both http and https protocols are supported\n" +
                                 "        (https is recommended for security reasons).\n" +
                                 "    -username\n" +
                                 "        The EM username to be used by all subsequent emcli commands\n" +
                                 "        when contacting the OMS.\n" +
                                 "    -password\n" +
                                 "        The EM user's password.\n" +
                                 "        If this option is not specified, the user is prompted\n" +
                                 "        for the password interactively.\n" +
                                 "        Providing a password on the command line is insecure and\n" +
                                 "        should be avoided.\n" +
                                 "    -trustall\n" +
                                 "        Automatically accept any server certificate from the OMS,\n" +
                                 "        which results in lower security.\n" +
                                 "        Also indicates that the setup directory is local and trusted.\n" +
                                 "        Either pass -trustall option or set environment variable\n" +
                                 "        EMCLI_CERT_LOC that has certificate keystore file. If file is not\n" +
                                 "        present, system will store certificate at this location.\n" +
                                 "     -novalidate\n" +
                                 "        Do not authenticate the EM username against the OMS.\n" +
                                 "        Assume the given username is valid.\n" +
                                 "\n" +
                                 "  Examples:\n" +
                                 "    emcli sync\n" +
                                 "   Synchronize the emcli client with OMS\n" +
                                 "    emcli sync\n " +
                                 "	   -url=\"https://host.example.com:5416/em\"\n" +
                                 "	   -username=john_doe\n" +
                                 "	   -trustall\n" +
                                 "	   -novalidate\n" +
                                 "   Synchronize the emcli client with OMS by connecting as EM user john_doe.\n" +
                                 "   Password will be prompted from user interactively\n"
          },

    //version verb
          {"VERSION_SUMMARY",     "   -- List emcli verb versions or the emcli client version"},
          {"VERSION_USAGE_1",     "  emcli version\n" +
                                  "    [-verb_name=<verb_name_filter> | -since_version=<since_version_filter>]\n" +
                                  "    [-exact_match]\n" +
                                  "    [-noheader]\n" +
                                  "    [-script | -format=\n" +
                                  "                       [name:<pretty|script|csv>];\n"+
                                  "                       [column_separator:\"column_sep_string\"];\n" +
                                  "                       [row_separator:\"row_sep_string\"];\n" +
                                  "    ]\n\n" +
                                  "  Description:\n" +
                                  "    List emcli verb versions or the emcli client version.\n\n" +
                                  "    The emcli client version is displayed\n" +
                                  "    when the -verb_name or since_version option is not specified.\n\n" +
                                  "    When the -verb_name option is specified,\n" +
                                  "    an output table shows the version for each verb\n" +
                                  "    whose name matches <verb_name_filter>.\n\n" +
                                  "    When the -since_version option is specified,\n" +
                                  "    an output table shows all the verbs for each version\n" +
                                  "    whose version matches <since_option_filter>.\n\n" +
                                  "    Options -verb_name and -since_version can not be used together.\n\n" +
                                  "    Verb filters use regular expression pattern matching unless\n" +
                                  "    -exact_match is specified. A zero length filter matches everything.\n" +
                                  "    Unix csh note: use single quotes around a filter value containing '$'.\n\n"
          },

          {"VERSION_USAGE_2",     "  Options:\n" +
                                 "    -verb_name\n"+
                                 "        Verb name filter. Selects matching emcli verb names.\n"+
                                 "        This option can not be used with \"since_version\" option\n"+
                                 "    -since_version\n"+
                                 "        Since version filter. Selects emcli verb names equal to version.\n"+
                                 "        This option can not be used with \"verb_name\" option\n"+
                                 "    -exact_match\n"+
                                 "        Use exact matching for filters.\n"
                 },
          {"VERSION_USAGE_3",     "    -noheader\n" +
                                 "        Display tabular information without column headers.\n" +
                                 "    -script\n" +
                                 "        This option is equivalent to -format=\"name:script\".\n" +
                                 "    -format\n" +
                                 "        Format specification (default is -format=\"name:pretty\").\n" +
                                 "        -format=\"name:pretty\" prints the output table\n" +
                                 "            in a readable format not intended to be parsed by scripts.\n" +
                                 "        -format=\"name:script\" sets the default column separator\n" +
                                 "            to a tab and the default row separator to a newline.\n" +
                                 "            The column and row separator strings may be specified\n" +
                                 "            to change these defaults.\n" +
                                 "        -format=\"name:csv\" sets the column separator to a comma\n" +
                                 "            and the row separator to a newline.\n\n" +
                                 "  Output columns (when -verb_name is specified):\n" +
                                 "      Verb, Version\n\n"
          },

          {"VERSION_USAGE_4",     "  Examples:\n\n" +
                                 "    # display the emcli client version\n" +
                                 "    #\n" +
                                 "    emcli version\n\n" +
                                 "    # show the version for all verbs\n" +
                                 "    #\n" +
                                 "    emcli version -verb_name=\n\n" +
                                 "    # show the version for all verbs\n" +
                                 "    # -- same as the previous example,\n" +
                                 "    #    but using an abbreviation for the option name\n" +
                                 "    #\n" +
                                 "    emcli version -v=\n\n" +
                                 "    # show the version for all verbs\n" +
                                 "    # whose name exactly matches the string \"sync\"\n" +
                                 "    #\n" +
                                 "    emcli version -verb_name=sync -exact_match\n\n" +
                                 "    # show the version for all verbs\n" +
                                 "    # whose name contains the substring \"og\"\n" +
                                 "    # -- this command is equivalent to: emcli version -v=\"^.*og.*$\"\n" +
                                 "    #\n" +
                                 "    emcli version -v=og\n\n" +
                                 "    # show the version for all verbs\n" +
                                 "    # whose name starts with \"log\"\n" +
                                 "    #\n" +
                                 "    emcli version -verb_name=\"^log\"\n\n" +
                                 "    # show the version for all verbs\n" +
                                 "    # whose name ends with \"in\"\n" +
                                 "    #\n" +
                                 "    emcli version -verb_name=\"in$\"\n\n" +
                                 "    # show the version for all verbs\n" +
                                 "    # whose name contains a substring matching \"elp\"\n" +
                                 "    # or\n" +
                                 "    # whose name starts with \"ver\" or \"lo\", contains \"i\", and ends with \"n\"\n" +
                                 "    #\n" +
                                 "    emcli version -verb_name=\"elp|^(ver|lo).*i.*n$\"\n\n" +
                                 "    # show the version for all verbs\n" +
                                 "    # whose name exactly matches the string \"setup\"\n" +
                                 "    # -- alternatively, the -exact_match option could be used\n" +
                                 "    #\n" +
                                 "    emcli version -verb_name=\"^setup$\"\n\n" +
                                 "    # shows all the verbs for \"11.2\" versions\n" +
                                 "    #\n" +
                                 "    emcli version -since_version=\"11.2\"\n\n"
          },

    //oms connection and login
          {"CUSTOM_ATTR_FILE_ERR",            "Error: Invalid Custom Attribute File"},
          {"CUSTOM_ATTR_ARG_ERR",            "Error: Custom attribute file is not specified or maximum number of custom attributes exceeded"},
          {"CUSTOM_AUDIT_MAND_ATTRIB_PROMPT", "Enter the value of custom audit attribute \"{0}\" (mandatory)"},
          {"CUSTOM_AUDIT_OPT_ATTRIB_PROMPT",  "Enter the value of custom audit attribute \"{0}\" (optional)"},
          {"AUTOLOGIN_WARNING",               "WARNING: Setup is being run in autologin mode. Credentials will be stored in the configuration files."},
          {"FWK_MISMATCH_ERR",                "Error: Cannot proceed. Upgrade emcli client."},
          {"FWK_MISMATCH_WARNING",            "WARNING: The Client is newer than the OMS"},
          {"VERB_MISMATCH_WARNING",           "WARNING: The version of verb on the OMS is different than the client. Run \"emcli sync\" to synchronize the versions."},
          {"VERB_MISMATCH_WARNING_10204",     "WARNING: The version of verb on the OMS is different than the client. Client must be upgraded."},
          {"WARNING_DEPRECATED_OPTIONS_IN_SETUPVERB","WARNING: You are using deprecated options,They will be removed in future release. Use emcli help to get more information."},
          {"BROWSER_LOGOUT_ERR",              "Error: Already logged out"},
          {"BROWSER_LOGIN_ERR",               "Error: Session expired. Run emcli login to establish a session."},
          {"BROWSER_UNKNOWN_ERR",             "Error: Unknown Error occurred. Check emcli logs for further details."},
          {"SETUP_SUCCESS",                 "Emcli setup successful"},
          {"BROWSER_FORBIDDEN_ERR",         "Error: Access Forbidden. Check OMS configuration and try again."},
          {"NO_VALIDATE_WARN_MSG",          "\nWarning: Using \"-novalidate\" assumes the correct Enterprise Manager URL and username are provided. This does not authenticate against the Oracle Management Server and incorrect username, password or URL may lead to failure for next emcli commands.\n"},

    //syntax and semantic checks
          {"CLI-10014",                   "Syntax Error: Unrecognized argument -{0}"},
          {"CLI-10015",                   "Syntax Error: Ambiguous argument -{0} matches the beginning of each of these argument names: {1}"},
          {"CLI-10016",                   "Syntax Error: Argument -{0} is specified more than once"},
          {"CLI-10017",                   "Syntax Error: Argument -{0} cannot be specified with a value"},
          {"CLI-10018",                   "Syntax Error: Argument -{0} must be specified with a value"},
          {"CLI-10019",                   "Syntax Error: Argument -{0} is set to a non-integer value"},
          {"CLI-10020",                   "Syntax Error: Missing required argument -{0}"},
          {"CLI-10021",                 "Syntax Error: Too many positional arguments"},
          {"CLI-10022",                   "Syntax Error: Too few positional arguments"},
          {"CLI-10023",                   "Syntax Error: Invalid value for parameter \"{0}\": \"{1}\""},
          {"CLI-10091",                   "Syntax Error: Invalid value for parameter \"{0}\": \"{1}\". Reason: {2}."},
          {"CLI-10092",                   "Syntax Error: Invalid value for parameter \"{0}\". Reason: {1}."},
          {"CLI-20044",                   "Syntax Error: Value too long: \"{0}\""},
          {"CLI-10215",                   "Syntax Error: Password too long"},
          {"SPRACE_AROUND_PASSWORD_ERR",  "Syntax Error: Space around password is not allowed"},
          {"INVALID_VALUE_FOR_SECURED_ARGUMENT","{0}"},
          {"SYNTAX_CHECK_USER_PWD_ERR",   "Syntax Error: Password is not valid. It cannot contain \" ' $ > < * ? \\ | ~ characters " +
                                          "and can have length at most 30 chars."},
          {"CLI-10208",                   "Syntax Error: Username too long: \"{0}\""},
          {"SYNTAX_CHECK_USERNAME_ERR",   "Syntax Error: User name \"{0}\" is not valid. It must begin with an alphabetic character, " +
                                          "contain only alphanumeric characters, underscores (\"_\"), or periods (\".\"), " +
                                          "and have length of at most {1} characters."},
          {"CLI-10217",                   "Syntax Error: Role name \"{0}\" is not valid. It must begin with an alphabetic character, contain only " +
                                          "alphanumeric characters, underscores (\"_\"), or periods (\".\"), " +
                                          "and have length of at most {1} characters."},
          {"CLI-10209",                   "Syntax Error: Privilege name too long: \"{0}\""},
          {"CLI-10210",                   "Syntax Error: Role name too long: \"{0}\""},
          {"CLI-10216",                   "Syntax Error: Description too long: \"{0}\""},
          {"CLI-10211",                   "Syntax Error: E-mail too long: \"{0}\""},
          {"CLI-10212",                   "Syntax Error: Job parameter value too long: \"{0}\""},
          {"CLI-10213",                   "Syntax Error: Job parameter name too long: \"{0}\""},
          {"CLI-10214",                   "Syntax Error: Job name too long: \"{0}\""},
          {"CLI-20045",                   "Error: Argument value too long"},
          {"CLI-20046",                   "Error: One of the values is too long"},
          {"CLI-10200",                   "Syntax Error: Target name too long: \"{0}\""},
          {"CLI-10201",                   "Syntax Error: Target type too long: \"{0}\""},
          {"CLI-10202",                   "Syntax Error: Target property name too long: \"{0}\""},
          {"CLI-10203",                   "Syntax Error: Target property value too long: \"{0}\""},
          {"CLI-10204",                   "Syntax Error: Credential property name too long: \"{0}\""},
          {"CLI-10205",                   "Syntax Error: Credential property value too long for name: \"{0}\""},
          {"CLI-10206",                   "Syntax Error: Group name too long: \"{0}\""},
          {"CLI-10207",                   "Syntax Error: Target display name too long: \"{0}\""},
          {"CLI-10024",                   "Syntax Error: Too many job name arguments"},
          {"CLI-10025",                   "Syntax Error: Too few job name arguments"},
          {"CLI-10026",                   "Syntax Error: Invalid status ids specified"},
          {"CLI-10027",                   "Syntax Error: Status ids must be integers"},
          {"CLI-10028",                   "Syntax Error: Invalid monitor mode specified"},
          {"CLI-10223",                   "Syntax Error: Invalid action specified"},
          {"CLI-10224",                   "Syntax Error: Source or buddy agent not specified"},
          {"CLI-10225",                   "Syntax Error: Buddy agent not specified"},
          {"CLI-10226",                   "Syntax Error: option 'to_be_monitored' or 'to_monitor' should be specified"},
          {"CLI-10227",                   "Syntax Error: option 'from_monitoring' or 'from_being_monitored' should be specified"},
          {"CLI-10084",                   "Syntax Error: Host targets cannot be added from the EM CLI. To add a host target, install the " +
                                          "Oracle Management Agent on the host computer you want to manage. Once the Oracle Management Agent " +
                                          "begins communicating with the Oracle Management Service, the host will appear in the list of targets."},
          {"CLI-10029",                   "Syntax Error: Role not specified in credentials"},
          {"CLI-10030",                   "Syntax Error: Role must be either: Normal or SYSDBA"},
          {"CLI-10031",                   "Syntax Error: User name must be specified in credentials"},
          {"CLI-10032",                   "Syntax Error: UserName not valid for Role. If role is Normal, UserName cannot be sys. Otherwise Role " +
                                          "must be SYSDBA, and UserName may be any SYSDBA."},
          {"DUPLICATE_VALUE_ERR",         "Syntax Error: Value list \"{0}\" specified by parameter \"{1}\" contains a duplicate element"},
          {"CLI-20048",                   "Error: Incorrectly specified parameter \"{0}\""},
          {"INVALID_JOB_PARAM_ERR",       "Error: Job parameter \"{0}\" is invalid"},
          {"CLI-20117",                   "Error: One or more parameters are invalid"},
          {"CLI-20049",                   "Error: Invalid parameters in security information"},
          {"PARAM_NOT_NVPAIR_ERR",        "\"{0}\" is not a name-value pair"},
          {"PARAM_EMPTY_LIST_ERR",        "Parameters list is empty"},
          {"PARAM_EMPTY_ERR",             "Contains an empty parameter: {0}"},
          {"PARAM_INVALID_START_ERR",     "Parameters cannot start with a delimiter: {0}"},

    //schedule parsing and semantic checks
          {"CLI-10034",                   "Syntax Error: -schedule argument contains an unrecognized key name \"{0}\""},
          {"CLI-10035",                   "Syntax Error: -schedule argument contains an ambiguous key name \"{0}\""},
          {"CLI-10036",                   "Syntax Error: -schedule argument for key name \"{0}\" must be in the form \"{1}\""},
          {"CLI-10037",                   "Syntax Error: -schedule argument \"start_time\" value must be in the form \"yy-MM-dd HH:mm\", for example: 2003-09-25 18:34"},
          {"CLI-10038",                   "Syntax Error: -schedule argument \"end_time\" value must be in the form \"yy-MM-dd HH:mm\", for example: 2003-09-25 18:34"},
          {"CLI-10039",                   "Syntax Error: -schedule argument \"months\" value has an element which is not a number"},
          {"CLI-10040",                   "Syntax Error: -schedule argument \"days\" value has an element which is not a number"},
          {"CLI-10041",                   "Syntax Error: -schedule argument \"days\" value must contain integers in the range of 1 (Sunday) to 7 (Saturday), when frequency is weekly"},
          {"CLI-10042",                   "Syntax Error: -schedule argument \"days\" value must contain integers in the range of 1 to 31 (or -1), when frequency is monthly"},
          {"CLI-10043",                   "Syntax Error: Number of elements in -schedule argument \"days\" value must equal the number of elements in \"months\" value, when frequency is yearly"},
          {"CLI-10044",                   "Syntax Error: -schedule argument \"days\" value must contain integers in the range of 1 to 31 (or -1), when frequency is yearly"},
          {"CLI-10045",                   "Syntax Error: -schedule argument \"months\" value must contain integers in the range of 1 to 12, when frequency is yearly"},
          {"CLI-10046",                   "Syntax Error: -schedule argument \"frequency\" value must match one of these strings: \"{0}\""},
          {"CLI-10047",                   "Syntax Error: -schedule argument \"repeat\" value is not a positive integer followed by one units character"},
          {"CLI-10048",                   "Syntax Error: -schedule argument \"repeat\" value does not end with a character equal to 'm', " +
                                          "'h', ... (see command help for all possibilities)"},
          {"CLI-10049",                   "Syntax Error: -schedule argument \"repeat\" value is not a positive integer followed by one units " +
                                          "character"},
          {"CLI-10050",                   "Syntax Error: -schedule argument start time is later than end time"},
          {"CLI-20129",                   "Error: Schedule start time is later than end time"},
          {"CLI-10051",                   "Syntax Error: -schedule argument \"duration\" value must be a positive integer when frequency is not \"once\""},
          {"CLI-10052",                   "Syntax Error: -schedule argument \"duration\" value must be a positive integer or -1 when frequency is \"once\""},
          {"CLI-10053",                   "Syntax Error: -schedule argument \"duration\" or \"end_time\" must be specified when frequency is \"once\""},
          {"CLI-10054",                   "Syntax Error: -schedule argument \"tzinfo\" value must match one of these strings: \"{0}\""},
          {"CLI-10055",                   "Syntax Error: -schedule argument \"tzoffset\" value must be between -12:59 and +13:00 when \"tzinfo\" is set to \"specified\""},
          {"CLI-10055_DB11",              "Syntax Error: -schedule argument \"tzoffset\" value must be between -12:59 and +14:00 when \"tzinfo\" is set to \"specified\""},
          {"CLI-10056",                   "Syntax Error: -schedule argument \"tzoffset\" must not be specified when \"tzinfo\" is specified " +
                                          "as the repository timezone"},
          {"CLI-10057",                   "Syntax Error: -schedule argument \"tzoffset\" must be specified when \"tzinfo\" is not the repository timezone"},
          {"CLI-10058",                   "Syntax Error: -schedule argument \"tzinfo\" must be specified as \"target\" or \"specified\" when \"tzoffset\" is set"},
          {"CLI-10059",                   "Syntax Error: -schedule argument \"tzoffset\" must be a positive integer when \"tzinfo\" is set to " +
                                          "\"target\" (since the first target is at index 1)"},
          {"CLI-10060",                   "Syntax Error: -schedule argument \"tzoffset\" must be a positive integer when \"tzinfo\" is set to " +
                                          "\"target\" and correspond to a valid index into the list of targets"},
          {"CLI-10085",                   "Syntax Error: -schedule argument \"tzoffset\" must be a positive integer when \"tzinfo\" is set to " +
                                          "\"target\""},
          {"CLI-10061",                   "Syntax Error: Target \"{0}\" (at index \"{1}\") does not exist"},
          {"CLI-10062",                   "Syntax Error: One or more of the following schedule parameters are invalid (not defined): {0}"},
          {"CLI-20116",                   "Error: Specified schedule is invalid"},
          {"CLI-10063",                   "Syntax Error: One or more of the following schedule parameters are irrelevant: {0}"},
          {"CLI-10006",                   "Syntax Error: \"end_time\" is not allowed, since \"duration\" is specified"},
          {"CLI-10007",                   "Syntax Error: -schedule arguments \"repeat\", \"days\", and \"months\" are not allowed when frequency is \"once\""},
          {"CLI-10008",                   "Syntax Error: -schedule arguments \"days\", and \"months\" are not allowed when frequency is \"interval\""},
          {"CLI-10009",                   "Syntax Error: -schedule argument \"repeat\" is required when frequency is \"interval\""},
          {"CLI-10010",                   "Syntax Error: -schedule arguments \"repeat\" and \"months\" are not allowed when frequency is \"weekly\" or \"monthly\""},
          {"CLI-10011",                   "Syntax Error: -schedule argument \"days\" is required when frequency is \"weekly\" or \"monthly\""},
          {"CLI-10012",                   "Syntax Error: -schedule argument \"repeat\" is not allowed when frequency is \"yearly\""},
          {"CLI-10013",                   "Syntax Error: -schedule arguments \"days\" and \"months\" are required when frequency is \"yearly\""},
              
    //format checks (for arguments with mini-languages)
          {"CLI-10064",                   "Syntax Error: -format argument contains an unrecognized key name \"{0}\""},
          {"CLI-10065",                   "Syntax Error: -format argument contains an ambiguous key name \"{0}\""},
          {"CLI-10066",                   "Syntax Error: -format argument is missing the required key \"{0}\""},
          {"CLI-10067",                   "Syntax Error: -format argument cannot be specified when -script is specified"},
          {"CLI-10068",                   "Syntax Error: -format argument \"{0}\" value must match one of these strings: \"{1}\""},
          {"CLI-10069",                   "Syntax Error: -format arguments \"{0}\" and \"{1}\" can only be specified when the \"{2}\" value is " +
                                          "\"{3}\""},
          
    //oms connection and login
          {"CLI-21087",                   "Error: The connection to the OMS is broken or has been actively interrupted by the OMS (usually " +
                                          "due to a communication timeout). Check the log files for further details "},
          {"CLI-20058",                   "Error: Connection to the current OMS could not be established. Check the log files for further details. "},
          {"CLI-20070",                   "Error: Connection to the current OMS could not be established. Retry with correct hostname or port. " +
                                          "If failure reoccurs, increase EMCLI_LOG_LEVEL to FINE for debugging."},
          {"CLI-20059",                   "Error: Maximum total input file size ({0}) exceeded"},
          {"CLI-20060",                   "Error: File {0} does not exist"},
          {"CLI-10071",                   "Syntax Error: Cannot read from file: {0}"},
          {"CLI-20122",                   "Error: Problem reading from file. \"{0}\" \n" +
                                          "Action: Verify the file permissions or if file is readable. "},
          {"CLI-20109",                   "Error: Login failed. Retry with correct hostname, port or username / password else check the log files for further details."},
          {"CLI-20114",                   "Error: Login failed. Retry with correct hostname, port or username / password. If failure reoccurs, increase EMCLI_LOG_LEVEL to FINE for debugging."},
          {"LOGIN_ERR_INSUFFICIENT_PRIV", "Error: Login failed. User \"{0}\" does not have privileges to login via emcli."},
          {"CLI-20110",                   "Error: A database operation failed. The Enterprise Manager repository might be down."},
          {"CLI-20112",                   "Error: Only NTFS type file systems are supported."},
          {"CLI-20113",                   "Error: The specified configuration directory \"{0}\" does not exist or is not a directory or is not accessible.\n" +
                                          "Resolve the problem and run setup."},
          {"CLI-20138",                   "Error: Verb jars directory \"{0}\" does not exist or is not a directory or is not accessible.\n" +
                                          "Resolve the problem and run setup."},
          {"CLI-20120",                   "Error: Some required configuration is missing, corrupt, inaccessible, or insecure " +
                                          "(access permissions are too liberal).\n" +
                                          "Resolve the problem and run setup."},
          {"CLI-20001",                   "Internal Error: The EM CLI system has encountered an internal error. " +
                                          "Details have been added to the EM CLI log files."},
          {"INTERNAL_OMS_ERR",            "Internal Error: The EM CLI system has encountered an internal error. " +
                                          "Details have been added to the OMS log files."},
          {"CLI_MISSING_RESOURCE_ERR",    "Error: This error is reported when generating the help of \"{0}\" verb. " +
                                          "Details have been added to the OMS log files."},
          {"CLI-20002",                   "Error: The command name \"{0}\" is not a recognized command.\n" +
                                          "Run the \"help\" command for a list of recognized commands.\n" +
                                          "You may also need to run the \"sync\" command to synchronize with the current OMS."},
          {"CLI-20003",                   "Error: The command \"{0}\" is identified as a command that is executed at the current OMS. However, " +
                                          "the command is not installed at that OMS.\n" +
                                          "Verify that the command is properly installed at the OMS and run the \"sync\" command to synchronize " +
                                          "with the current OMS."},
          {"SYNCHRONIZE_SUCCESS",         "Synchronized successfully"},
          {"LOGOUT_SUCCESS",              "Logout successful"},

    //logout verb
          {"LOGOUT_SUMMARY",            "    -- Logout from the EM Management Server"},
          {"LOGOUT_USAGE",              "  emcli logout\n\n" +
                                        "  Description:\n" +
                                        "    Logout the emcli client from the EM Management Server (OMS).\n\n" +
                                        "    After logging out, the existing session between the emcli client\n" +
                                        "    and the OMS is destroyed.\n" +
                                        "    Run emcli \"login\" to establish a new session with the OMS.\n"
          },
    //Login  verb
          {"LOGIN_SUMMARY",             "     -- Login to the EM Management Server (OMS)"},
          {"LOGIN_USAGE",               "  emcli login\n" +
                                        "    -username=<EM Console Username>\n" +
                                        "    [-password=<EM Console Password>]\n" +
                                        "    [-force]\n\n" +
                                        "  Description:\n" +
                                        "    Login to EM with the given credentials and setup a session with the OMS.\n\n" +
                                        "  Options:\n" +
                                        "    -username\n" +
                                        "        The EM username to be used by all subsequent emcli commands\n" +
                                        "        when contacting the OMS.\n" +
                                        "    -password\n" +
                                        "        The EM User Password.\n" +
                                        "        If this option is not specified, the user is prompted\n" +
                                        "        for the password interactively.\n" +
                                        "    -force\n" +
                                        "        Do a login even if there is an existing session.\n "
          },
          {"LOGIN_SUCCESS",             "Login successful"},
          {"LOGIN_USER_SUCCESS",        "Login as user \"{0}\" successful"},
          {"LOGGED_IN_USER_MSG",        "Error: Already logged in as user \"{0}\". Use \"emcli logout\" to logout the current user."},
          {"LOGGED_IN_MSG",             "Error: Already logged in. Use \"emcli logout\" to logout the current user."},


          {"CLI-20121",                   "Error: No current OMS. Run setup to establish an OMS connection."},
          {"NO_CONFIGURATION",            "No current OMS"},
          {"CLI-20123",                   "Error: The command line file \"{0}\" contains a syntactic error"},
          {"CLI-20124",                   "Error: The specified OMS URL \"{0}\" is syntactically malformed or does not specify one of http or " +
                                          "https as the protocol"},
          {"CLI-20125",                   "Error: The directory \"{0}\" has been determined to be non-local"},
          {"NONLOCAL_DIR_PROMPT",         "The configuration directory \"{0}\" may not be local. See the \"dir\" option in the help for the " +
                                          "setup command.\nDo you want to continue using this directory?"},
          {"CLI-20126",                   "Error: Cannot acquire password. \"setup\" must be run as the logged in user. " +
                                          "\"su\" or \"msu\" are not allowed."},


          {"OMS_URL_HEADER",              "EM URL"},
          {"STATUS_HEADER",               "Status"},
          {"USER_HEADER",                 "EM user"},
          {"SSOUSER_HEADER",              "SSO USER"},
          {"CONF_DIR_HEADER",             "Instance Home"},
          {"VERB_JARS_DIR_HEADER",        "Verb Jars Home"},
          {"TRUST_ALL_HEADER",            "Trust all certificates"},
          {"AUTOLOGIN_HEADER",            "Auto login"},
          {"EMCLI_HOME_HEADER",           "EM CLI Home"},
          {"JAVA_VERSION_HEADER",         "Java Version"},  
          {"EMCLI_VERSION_HEADER",        "EM CLI Version"},  
          {"JAVA_HOME_HEADER",            "Java Home"},
          {"LOG_FILE_HEADER",             "Log file"},
          {"LOG_LEVEL_HEADER",            "Log level"},
          {"LAST_SYNC_HEADER",			  "Last synced on"},
          {"TRUE",                        "true"},
          {"FALSE",                       "false"},
          {"YES",                         "yes"},
          {"NO",                          "no"},
          {"CLI-20127",                   "Warning: This certificate could be compromised"},
          {"CLI-20128",                   "Warning: This certificate has not been identified as trusted in the local trust store"},
          {"CERT_CHAIN_TRUST_PROMPT",     "Do you trust the certificate chain?"},
          {"LICENSE_PROMPT",              "Please use the EM web-based Console to login as the user you are setting up. You should see " +
                                          "EM licensing material.  Do you accept this license?"},
          {"CLI-20131",                   "Error: The EM licensing agreement has not been accepted by the current EM user (as listed in the " +
                                          "setup summary...setup with no arguments). The user needs to read and accept the EM license. Running " +
                                          "setup for this user can provide further instructions."},
          {"CLI-20132",                   "Error: The EM licensing agreement is not accepted by the user"},
          {"CMDLINE_VALUE_PROMPT",        "Enter the value for "},
          {"PASSWORD_PROMPT",             "Enter password"},
          {"USERNAME_PROMPT",             "Enter username"},
          {"SSO_USERNAME_PROMPT",             "Enter sso username"},
          {"CLI-20777",                   "Syntax Error: Missing required argument -username "},
          {"SSO_PASSWORD_PROMPT",         "Enter sso password:"},
          {"EM_SSO_ENABLED",              "{0} is an SSO enabled instance. Please provide SSO credentials to login."},
          {"EM_NOT_SSO_ENABLED",          "{0} is not an SSO enabled instance. Please provide normal credentials to login."},

          {"PROTOCOL_VER_MISMATCH_ERR",   "Error: Install newer version of the emcli client and rerun setup"},
          {"REQUESTED_URL_NOT_FOUND",     "unable to access {0}."},


          {"PRODUCT_BANNER",              "Oracle Enterprise Manager {0} Release {1}.\nCopyright (c) 1996, {2} Oracle Corporation and/or its affiliates. All rights reserved."},


          {"CLI-20008",                   "Error: Current user does not have sufficient privileges to perform this action"},
          {"CLI-20013",                   "Error: Target \"{0}:{1}\" does not exist"},
          {"INCOMPLETE_PARAM_ERR",        "Syntax Error: Value \"{0}\" specified by parameter \"{1}\" is incomplete"},
          {"CLI-20092",                   "Syntax Error: Value \"{0}\" specified by parameter \"{1}\" contains irrelevant fields"},
          {"CLI-20090",                   "Syntax Error: Incorrectly specified privilege name \"{0}\""},
          {"CLI-20069",                   "Error: Privilege {0} is invalid (or non-existent)"},
          {"SYNTAX_USER_NOT_ROLE_ERR",    "Syntax Error: User \"{0}\" is not a role"},
          {"CLI-20091",                   "Syntax Error: Incorrectly specified privilege fields"},
          {"GROUP_HAS_NO_VALID_TARGETS_ERR", "Error: Specified group \"{0}\":\"{1}\" has no members of type \"{2}\" required for this job type"},
          {"CLI-20053",                   "Error: One or more of the specified targets are invalid"},
          {"CLI-20050",                   "Error: The job type is invalid (or non-existent)"},
          {"IRRELEVANT_CRED_SET_NAME_ERR", "Error: Credential set name can only be specified for preferred credentials"},
          {"JOB_PARAM_INCOMPLETE_CRED_ERR","Error: Override credentials are specified incompletely"},
          {"CLI-20137",                   "Error: Job target list must contain targets of the same type"},
          {"CLI-20136",                   "Error: Job target list must contain only one target if the target is a group"},
          {"CLI-20100",                   "Error: Specified host {0} does not exist in the repository"},

          {"CLI-10220",                   "Syntax Error: Value for option \"{0}\" is missing an \"=\" to separate the option name from the " +
                                          "option separator value"},
          {"CLI-10221",                   "Syntax Error: Value for option \"{0}\" has an empty option separator value after the option name " +
                                          "and \"=\""},
          {"CLI-10222",                   "Syntax Error: A separator option specifies \"{0}\" which is not an option name registered to allow " +
                                          "specifying separators"},

          {"INVALID_PASSWORD_ERR",        "Invalid password. Reason: {0}"},
          {"INVALID_PASSWORD_20001_ERR",  "Username and password cannot be the same"},
          {"INVALID_PASSWORD_20002_ERR",  "Password must have at least 8 characters"},
          {"INVALID_PASSWORD_20003_ERR",  "Password must have at least one alphabetic character, one alphanumeric character and one punctuation character"},
          {"PASSWORD_EXPIRE_OR_GRACE",        "Login failed. Either the password has expired or it is in a grace period."},
          {"PASSWORD_EXPIRE_OR_GRACE",        "Login failed: Either password has expired or is in grace period."},
          {"PARAMETER_DOES_NOT_EXIST_FMT",  "Parameter with name {0} does not exist. provide the correct parameter names and try again."},
          {"PASSWORD_EXPIRE_OR_GRACE",        "Login failed: Either password has expired or is in grace period."},
          {"PARAMETER_DOES_NOT_EXIST_FMT",  "Parameter with name {0} does not exist. provide the correct parameter names and try again."},
          {"NO_SUCH_SCRIPT_ERROR","Error:Invalid file provided in script argument. Please provide a valid Jython /Python file with .py extension"},
          {"ERROR_IN_WS_INVOCATION", "Error in Invoking the Rest service."},
          {"VERSION_VERB_BANNER", "Oracle Enterprise Manager {0} EM CLI Version {1}"},
          {"SYNTAX_BAD_PATTERN_ERR",      "Syntax Error: Argument \"{0}\" value \"{1}\" has illegal Java regular expression syntax. " +
                                          "Reason: {2}"},
          {"TABLEPRINTER_BAD_OUTPUT_ERR", "Error: Problem with command output. Reason: {1}"},
          {"VERB_INVENTORY_ERR",           "Error: Emcli verb inventory not found"},
          {"COL_VERB",                    "Verb"},
          {"COL_VERSION",                 "Version"},
          {"NO_VERB_FOUND",               "No record found."},
          {"VERSION_VERB_ERR01",          "Error: Options {0} and {1} can not be used together. Re-execute with one option."},
          {"WILL_BE_IGNORED",              "WARNING: {0} is deprecated and will be ignored."},
          {"CONNECT_STR_HEADING",          "Connected to"},

           {"SYNC_ADVANCED_NO_USER_NAME_ERROR",  "Syntax Error: User name is a mandatory attribute for sync with an URL"},
           {"CONNECT_STR_HEADING",              "Connected to"},

           {"STANDARD_OPTION_OUTPUT_FORMAT","Specifies how the output is formatted. The default value is \"name:pretty\".\n-format=\"name:pretty\" \n    Prints the output table\n    in a readable format not intended to be parsed by scripts.\n-format=\"name:script\" Sets the default column separator\n    to a tab and the default row separator to a newline in the output.\n    You can override the column and row separator strings \n    with your own values.\n    format=\"name:script;column_separator:<column_sep_string>\"\n        Causes the verb output to be column-separated by <column_sep_string>. \n        Rows are separated by the newline character.\n    format=\"name:script;row_separator:<row_sep_string>\"\n        Causes the verb output to be row-separated by <row_sep_string>. \n        Columns are separated by the tab character.\n    format=\"name:script;column_separator:<column_sep_string>;row_separator:<row_sep_string>\" \n        Causes the verb output to be column-separated by <column_sep_string> \n        and row- separated by <row_sep_string>. \n-format=\"name:csv\"    Sets the default column separator to a comma\n                      and the default row separator to a newline in the output."},                        
           {"INCOMPATIBLE_VERSION","Incompatible Version: Your EM CLI Installation is incompatible with the OMS you are trying to connect."},  
           {"STANDARD_OPTION_OUTPUT_NO_HEADER","Displays the output in tabular output without column headers"},
           {"STANDARD_OPTION_OUTPUT_SCRIPT","Prints the output in a format that can be used in scripting.\n"},
           {"STANDARD_OPTION_OUTPUT_CSV","sets the default column separator to a tab and the default row separator to a newline.\nThe column and row separator strings may be specified\nto change these defaults."},   
           {"INTERACTIVE_SHELL_HELP_BANNER","Type help() for help and exit() to get out."},  
           {"LOG_FILE_LOCATION","\nLog file location is : {0}"},  
           {"STANDARD_OPTION_INPUT_CSV","Reads contents of file and passes as property value. The format of the value will be the name_of_argument:file_path_with_file_name. You can specify this option more than once.\n\nFor complete information on the -input_file parameter, including a code sample, see \"input_file Syntax Guidelines\" in the Oracle Enterprise Manager Command Line Interface manual."},
           {"STANDARD_OPTION_INPUT_SEPARATOR",
                   "By default multi-value input attributes use the semicolon ( ; ) character as separator." +
                           "Specifying this option overrides the default separator value. \n" +
                           "Example: separator=\"<attribute_name=sep_char>\"  \n" +
                           "    where attribute_name is name of the attribute for which you want to override " +
                           "separator character and sep_char is new separator character\n" +
                           "Example: separator=\"att=#\""},
           {"STANDARD_OPTION_INPUT_SUBSEPARATOR",
                   "By default multi-value input attributes use the colon ( : ) character as the sub-separator." +
                           " Specifying this option overrides the default sub-separator value. \n" +
                           "Example: subseparator=\"<attribute_name=sep_char\" \n" +
                           "where attribute_name is name of the attribute for which you want to override " +
                           "separator character and" +
                           "sep_char is new sub-separator character.\n" +
                           "Example: subseparator=\"att=#\" \n"
           },
           {"EXIT_0","On success"},
           {"INVALID_CERTIFICATE_ERROR","Error: Invalid certificates provided. Please set a valid trust store file location " +
                   "using the environment variable EMCLI_CERT_LOC or set -trustall for this command"},
           {"ADV_CERT_OPTIONS_MISSING","Error: Either pass -trustall option or set environment variable " +
                   "EMCLI_CERT_LOC that has certificate keystore file. If file is not " +
                   "present, system will store certificate at this location."},
           {"ADV_CERT_OPTIONS_MISSING2","Error: Either set EMCLI_CERT_LOC or EMCLI_TRUSTALL using set_client_property\n" +
                   "example: set_client_property('EMCLI_CERT_LOC','<PathToCertFile'>) file should be existing file.\n"
                   + " or  set_client_property('EMCLI_TRUSTALL', 'true') "},
           {"ADV_EM_URL_NOT_SET","Error: EM URL is not set. Do set_client_property('EMCLI_OMS_URL', '<value>')\n" +
                   "Or set it as environment variable."},
           {"ADV_NO_AVAILABLE_BINDINGS","Error: Incorrect installation or setup. " +
                   "This installation doesn't have any valid bindings to communicate with the OMS. " +
                   "Please do emcli sync to get the correct bindings."},                   
           {"ADV_MISSING_OMS_CONN_PROP","Error: Unable to read oms connection file from {0}"},
           {"CONFIG_PROP_EMCLI_OMS_URL","OMS URL To connect to."},
           {"CONFIG_PROP_EMCLI_USERNAME","OMS Username."},
           {"CONFIG_PROP_EMCLI_TRUSTALL","Possible values are true,false. Default is false."},
           {"CONFIG_PROP_EMCLI_AUTOLOGIN","Possible values are true,false. Default is false."},
           {"CONFIG_PROP_EMCLI_VERBJAR_DIR","Location of bindings directory."},
           {"CONFIG_PROP_EMCLI_CERT_LOC","Location of a valid certificate file."},
           {"CONFIG_PROP_EMCLI_LOG_LOC","Directory where log files will be stored."},
           {"CONFIG_PROP_EMCLI_LOG_LEVEL","Possible values are ALL,INFO,FINE,FINER,WARN,SEVERE. Default is SEVERE."},
           {"STATUS_CLIENT_PROPERTIES","Type help('client_properties') to see a list of available client properties."},
           {"CONFIG_PROP_EMCLI_OUTPUT_TYPE","Possible values are json , JSON," +
                   " text , TEXT." +     
                   " Default is json in script mode and text in interactive mode."},
           {"CLIENT_PROP_HELP_SUMMARY","status() will list values of all the client properties." +
                   " set_client_property(propertyname,value) and get_client_property(propertyname) can be used to set and get a client property."},             
           {"REQUEST_TIMEOUT_ERR","Error: The connection to the OMS is broken or has been actively interrupted by the OMS (usually due to a communication timeout). Check the log files for further details "},
           {"SERVICE_UNAVAILABLE_ERR" , "Error: OMS is currently unable to handle the request due to a temporary overloading or maintenance."},
           {"BAD_REQUEST_ERR", "Error: The service has rejected the request. Check the log files for further details "},

           {"EMCLI_BCK_COMP_FLAG_NOT_SET","Error : Flag backward Compatibility Enabled not set, 12c client not supported"},
           {"EMCLI_BCK_COMP_LOCATION_NOT_SET","Error : Property old jar location not defined"},
           {"EMCLI_BCK_COMP_LOCATION_NOTREADABLE","Error :Location given is not a directory or can't read the files in location defined by old jar location"},         
           {"EMCLI_BCK_COMP_LOCATION_NULLEMPTY","Error : Location given is null or empty, set old emcli jar location"}

  };
}
