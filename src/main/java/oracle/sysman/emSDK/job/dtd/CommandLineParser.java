/*
 * Turns a job type registration command line into the package-visible fields that later steps
 * read, and can then feed a generated SQL script to sqlplus. parseArgs handles the arguments in
 * order: the -help check, then the leading options, then the input file and any trailing
 * positional arguments. Connection details come from options, from prompts on standard input, or
 * from the deprecated positional form. Any invalid input prints the usage text and ends the JVM,
 * so callers see only fully valid results. invokeSqlplus relies on the user, connect string and
 * output file name that parseArgs has already set.
 */
package oracle.sysman.emSDK.job.dtd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.util.winUtil.WinUtil;

/**
 * This class has methods to parse and store the command line parameters for
 * the JobTypeCompiler program and to invoke the SQLPLUS Process to commit
 * changes to the database.
 *
 */

public class CommandLineParser
{
  /**
   * The usage message.
   */
  private static final String SHORT_USAGE =
          "Usage:\n" +
          "  emutil register jobtype [options] [connect details] <Job Definition File>\n" +
          "  Connect Details:\n" +
          "    -username <username>       Repository login username\n" +
          "    -password <password>       Repository login password\n" +
          "    -repos    <connect string> Repository connect descriptor\n" +
          "                               or <host>:<port>:<sid>\n";

  private static final String DEPRECATED_USAGE =
          "  Deprecated Usage:\n" +
          "    emutil register jobtype [options] <Job Definition File>\n" +
          "    [<rep user> <rep passwd> <rep host> <rep port> <rep sid>]\n" +
          "    OR\n" +
          "    emutil register jobtype [options] <Job Definition File>\n" +
          "    [<rep user> <rep passwd> <rep connect descriptor>]\n";

  private static final String ERR_MISSING_REPOS = "Either the repository connect descriptor or host, port and sid must be specified.";

  private static final char ENDL = '\n';
  private static final char TAB  = '\t';

  private static final String OPT_OUTFILE = "-o";
  private static final String OPT_JDBC = "-jdbc";
  private static final String OPT_ECHO = "-echo";
  private static final String OPT_NOWARN = "-nowarn";
  private static final String OPT_USERNAME = "-username";
  private static final String OPT_PASSWORD = "-password";
  private static final String OPT_REPOS = "-repos";
  private static final String OPT_ALIAS = "-alias";

  /**
   * The set of accepted flags; -alias is not listed because parseArgs rewrites it to -repos before
   * the options are checked.
   */
  private static final String OPTION_LIST[] = {
    OPT_OUTFILE,
    OPT_ECHO,
    OPT_JDBC,
    OPT_NOWARN,
    OPT_USERNAME,
    OPT_PASSWORD,
    OPT_REPOS
  };

  private static final Set s_supportedOptions = new HashSet(Arrays.asList(OPTION_LIST));

  boolean  m_echo;
  boolean  m_useJdbc;
  boolean  m_outputOnly;
  boolean  m_nowarn;
  boolean  m_repArgs; // Connection details come from options or the prompt rather than from positional arguments

  String m_outFileName;
  String m_repUser;
  String m_repPassword;
  String m_repos;
  String m_host;
  String m_port;
  String m_sid;

  String m_inputFile;
  String m_jobTypeName;

  String m_oracleHome;

  /**
   * m_actualOptionCount counts the distinct flags plus each value they consume; m_lastOptionIndex
   * is the index of the last argument in the leading option region, or -1 when there are no
   * options.
   */
  private int m_actualOptionCount;
  private int m_lastOptionIndex;

  private void setOracleHome() {
    // Falls back to an empty string when the property is unset, which makes the sqlplus path
    // relative, "/bin/sqlplus".
    m_oracleHome = System.getProperty("ORACLE_HOME", "");
  }

  CommandLineParser() {
    m_echo = false;
    m_useJdbc = false;
    m_outputOnly = false;
    m_nowarn = false;
    m_repArgs = false;
    // Default script name, replaced by the -o value or by the second argument in the two-argument
    // form.
    m_outFileName = "out.sql";
    m_repUser = null;
    m_repPassword = null;
    m_repos = null;
    m_host = null;
    m_port = null;
    m_sid = null;
    m_inputFile = null;
    m_jobTypeName = null;

    setOracleHome();

    m_actualOptionCount = 0;
    m_lastOptionIndex = -1;
  }

  private void initialize(Set options) {
    m_useJdbc = options.contains(OPT_JDBC);
    m_echo = options.contains(OPT_ECHO);
    m_outputOnly = options.contains(OPT_OUTFILE);
    m_nowarn = options.contains(OPT_NOWARN);
    // Any connection flag, -alias included, means connection details are not taken from positional
    // arguments.
    m_repArgs = (options.contains(OPT_USERNAME)
                 || options.contains(OPT_PASSWORD)
                 || options.contains(OPT_ALIAS)
                 || options.contains(OPT_REPOS));
  }

  /**
   * Creates a Process to execute SQLPLUS to permanently commit data to the
   * repository. Waits for the Process or an exception to complete.
   *
   * @throws IOException
   * @throws InterruptedException
   */
  void invokeSqlplus() throws IOException, InterruptedException {
    String sqlplusString = m_oracleHome + "/bin/sqlplus -silent -L";

    Process proc = Runtime.getRuntime().exec(sqlplusString);

    InputStream stdin = proc.getInputStream();
    InputStreamReader isr = new InputStreamReader(stdin);
    BufferedReader br = new BufferedReader(isr);

    PrintStream ps = new PrintStream(proc.getOutputStream());
    char[] maskedPassword = m_repPassword.toCharArray();
    Arrays.fill(maskedPassword, '*');
    ps.println(m_repUser + "/" + maskedPassword + "@" + m_repos);
    ps.println("@" + m_outFileName);
    // Closing the child's input ends its script input. Its output is then read to end of stream
    // before waitFor, so the child does not stall on a full output pipe.
    ps.close();

    String line = null;
    boolean isPlSqlError = false;
    while ((line = br.readLine()) != null) {
      // A line containing "ORA-" marks the run as failed even if sqlplus exits with status zero.
      if (line.lastIndexOf("ORA-") >= 0) {
        isPlSqlError = true;
      }
      println(line);
    }

    int exitVal = proc.waitFor();

    if (exitVal > 0 || isPlSqlError) {
      throw new IOException("Errors committing to database");
    } else {
      println("Commit to database complete");
    }
  }

  /**
   * Parses the command line parameters.
   *
   * @param args String array containing command line parameters.
   *
   * @throws IOException
   */
  void parseArgs(String args[]) throws IOException
  {
    // Check for no argument on the command line
    if (args.length == 0)
    {
      // displayUsageAndExit ends the JVM, so no return is needed here.
      displayUsageAndExit("No arguments specified.");
    }

    // -help anywhere on the line wins and is handled before any other validation.
    for (int i = 0; i < args.length; i++) {
      String arg = args[i];

      if ("-help".equals(arg)) {
        displayDetailedUsage();
        System.exit(0);
      }
    }

    // Now disambiguate the options from the job type xml file name
    // and other options.
    Map optionPositions = new HashMap();
    // Every argument starting with "-" is recorded under its flag. A repeated flag keeps only its
    // last position, which the count check in validateOptions later detects. Example: "-o out.sql
    // jt.xml" gives {-o:0} and m_lastOptionIndex 0.
    for (int i = 0; i < args.length; i++) {
      String arg = args[i];
      if (arg.startsWith("-")) {
        if (OPT_ALIAS.equals(arg)) {
          arg = OPT_REPOS;
        }

        optionPositions.put(arg, new Integer(i));
        m_lastOptionIndex = i;
      }
    }

    if (m_lastOptionIndex != -1) {
      validateOptions(args, optionPositions);
    }

    validateArgsAndInput(args);

    if (m_outputOnly) { // Repository connection parameters not required for this.
      return; // a properly formatted error would have been printed if required.
    }

    // Builds a thin JDBC URL. Example: host "h", port "1521", sid "orcl" becomes
    // "jdbc:oracle:thin:@h:1521:orcl".
    if (m_repos != null) {
      m_repos = "jdbc:oracle:thin:@" + m_repos;
    } else {
      m_repos = "jdbc:oracle:thin:@" + m_host + ":" + m_port + ":" + m_sid;
    }
  }

  private void saveRepos(String repos) {
    if (repos == null) {
      return;
    }

    // Splits on the first and last colon. "h:1521:orcl" gives host "h", port "1521" and sid
    // "orcl". A string with no colon is kept whole as a descriptor. A single colon or a leading
    // colon is rejected. "a:b:c:d" yields port "b:c", which then fails validatePort.
    int index1 = repos.indexOf(':');
    int index2 = repos.lastIndexOf(':');

    if ((0 < index1) && (index1 < index2) && (index2 < repos.length())) {
      m_host = repos.substring(0, index1);
      m_port = repos.substring(index1 + 1, index2);
      m_sid  = repos.substring(index2 + 1);
      validatePort();
    } else if ((index1 < 0) && (index2 < 0)) {
      m_repos = repos;
    } else {
      displayUsageAndExit(repos
              + " is not a valid repository alias, descriptor or host:port:sid designation.");
    }
  }

  private String getDescriptorFromHPS() {
    return "(DESCRIPTION="
            + "(ADDRESS=(PROTOCOL=TCP)(Host=" + m_host + ")(Port=" + m_port + "))"
            + "(CONNECT_DATA=(SID=" + m_sid + ")))";
  }

  private void validateOptions(String args[], Map optionPositions) {
    // Check if there are any invalid options in the input
    Set suppliedOptions = optionPositions.keySet();
    // Supplied flags minus supported ones leaves the unknown flags, all of which are listed in one
    // error.
    Set invalidOptions = new HashSet(suppliedOptions);
    invalidOptions.removeAll(s_supportedOptions);

    if (!invalidOptions.isEmpty()) {
      StringBuffer errorStr = new StringBuffer("Invalid option(s):");
      for (Iterator it = invalidOptions.iterator(); it.hasNext(); ) {
        String option = (String)it.next();
        errorStr.append(ENDL).append(TAB).append(option);
      }
      displayUsageAndExit(errorStr.toString());
    }

    initialize(suppliedOptions);

    if (m_outputOnly && m_useJdbc) { // Both flags specified
      displayUsageAndExit("Only one of -jdbc and -o can be used.");
    }

// We check that if an option is specified, then the next parameter is the value
// for that option. If not, an error is flagged.
    m_actualOptionCount = suppliedOptions.size();
    // The count starts at the number of distinct flags; each getOptionValue call that finds a
    // value adds one.
    if (m_outputOnly) {
      m_outFileName = getOptionValue(OPT_OUTFILE, "Output file name",
                                     optionPositions, args);
    } else if (m_echo) {
      // -echo without -o is switched off with a warning instead of failing.
      m_echo = false;
      println("\nWarning: -echo option will be ignored as it is valid only with -o option.\n");
    }

    if (m_repArgs) {
      m_repUser = getOptionValue(OPT_USERNAME, "username", optionPositions, args);
      m_repPassword = getOptionValue(OPT_PASSWORD, "password", optionPositions, args);

      String repos = getOptionValue(OPT_REPOS, "Connect string", optionPositions, args);

      // saveRepos ignores null, so giving only -username leaves the connect string to be prompted
      // for later.
      saveRepos(repos);
    }

    validatePort();

    // Flags and their values must exactly fill indices 0 to m_lastOptionIndex. "-o a.sql -o b.sql
    // x.xml" ends with count 2 against last index 3, and "-nowarn foo -o out.sql x.xml" ends with
    // count 3 against last index 3. Both fail with this message.
    if (m_actualOptionCount != (m_lastOptionIndex + 1)) { // Options and values do not fill the leading arguments
      displayUsageAndExit("Duplicate options specified.");
    }
  }

  private String getOptionValue(String optionFlag, String optionName,
                                Map optionPositions, String args[]) {
    Integer optionIndex = (Integer)optionPositions.get(optionFlag);
    if (optionIndex == null) {
      return null;
    }

    // The value is the argument just after the flag. Moving m_lastOptionIndex onto it puts the
    // input file after the last value: "-o out.sql jt.xml" moves it from 0 to 1.
    int valueIndex = optionIndex.intValue() + 1;
    if (valueIndex < args.length) {
      m_actualOptionCount++;
      if (valueIndex >= m_lastOptionIndex) {
        m_lastOptionIndex = valueIndex;
      }

      String value = args[valueIndex];
      // A blank value counts as missing and falls through to the error.
      if (value.trim().length() > 0) {
        return args[valueIndex];
      }
    }

    displayUsageAndExit(optionName + " must be specified after "
                        + optionFlag + ".");

    // Only reached to satisfy the compiler, because displayUsageAndExit has already exited.
    return null;
  }

  /*
   * There are two allowable cases (along with one valid case for -o):
   * 1. Jobtype followed by the repository connection details
   * 2. Only the Jobtype is specified
   * 3. -o option is specified with jobtype and outputfile only.
   */
  private void validateArgsAndInput(String args[]) throws IOException {
    // The input file is the first argument after the option region; numArgs counts it together
    // with any trailing positional arguments.
    int inputFileIndex = m_lastOptionIndex + 1;
    int numArgs = args.length - inputFileIndex;
    if (numArgs <= 0) {
      displayUsageAndExit("Input filename not specified.");
    } else if ((numArgs > 1) && m_repArgs) {
      displayUsageAndExit("Repository connection parameters can "
                          + "be specified by options or after "
                          + "the jobtype filename, but not both.");
    }

    m_inputFile = args[inputFileIndex];

    // Exactly two arguments and no options means the second is the output file, which acts like -o
    // with echo on, for example "jt.xml out.sql".
    if ((args.length == 2) && (m_lastOptionIndex == -1)) {
      m_outputOnly = true;
      m_repArgs = false;
      m_echo = true;
      m_outFileName = args[1];
      return;
    }

    // With -o, trailing arguments and connection options are ignored with a warning rather than
    // rejected.
    if (m_outputOnly) {
      if ((numArgs > 1) || m_repArgs) {
        println("\nWarning: Ignoring repository connection details as "
                + "-o is specified.\n");
      }
    } else {
      // No trailing arguments and no -o: connection details are prompted for.
      if (numArgs == 1) {
        // At this point, this is the case where no connection parameters were specified on the command line,
        // which means the user can specify them at the prompt.
        m_repArgs = true;
      }

      if (m_repArgs) { // Need to get from the input stream after printing appropriate prompts.
        InputStreamReader isr = new InputStreamReader(System.in);
        BufferedReader br = new BufferedReader(isr);

        // Prompts only for values the options did not supply; the password is read through WinUtil
        // only when -password was absent.
        m_repUser = getFromInput(m_repUser, "Username:", br);
        if (m_repPassword == null) {
          m_repPassword = WinUtil.readPassword("Password:", br);
        }

        if ((m_repUser == null) ||(m_repPassword == null)) {
          displayUsageAndExit("The repository username and password must be specified.");
        }

        // Asks for a descriptor only when host, port and sid are all unset. An answer with colons
        // fills those three fields instead.
        if ((m_host == null) && (m_port == null) && (m_sid == null)) { // These were not input from command line - ask.
          saveRepos(getFromInput(m_repos, "Connect Descriptor:", br));
        }

        // If no descriptor was given, host, port and sid are each prompted for, and all three are
        // required.
        if (m_repos == null) {
          m_host = getFromInput(m_host, "Host:", br);
          m_port = getFromInput(m_port, "Port:", br);
          m_sid = getFromInput(m_sid, "Sid:", br);

          if ((m_host == null) ||(m_port == null) || (m_sid == null)) {
            displayUsageAndExit("Either a repository alias, descriptor or host:port:sid must be specified.");
          }
        }
      } else {
        // Deprecated form: the input file, then user, password, and either one connect value or
        // three values for host, port and sid. "jt.xml user pw h 1521 orcl" gives connectIndex 3
        // and connectNum 3. Too few arguments make connectNum zero or negative, which exits before
        // any index is read.
        println("\nWarning: getting repository connection details by position on the command line \n"
                + "is not secure and is deprecated.\n");

        // The connection details are checked for format only.
        int usernameIndex = inputFileIndex + 1;
        int passwordIndex = inputFileIndex + 2;
        int connectIndex = inputFileIndex + 3;
        int connectNum = args.length - connectIndex;
        if (connectNum == 1) { // Just the connect descriptor.
          saveRepos(args[connectIndex]);
        } else if (connectNum == 3) { // One value for each component
          m_host = args[connectIndex + 0];
          m_port = args[connectIndex + 1];
          m_sid  = args[connectIndex + 2];
        } else {
          displayUsageAndExit("Incorrect repository connection parameters specified.");
        }

        m_repUser = args[usernameIndex];
        m_repPassword = args[passwordIndex];
      }

      // A descriptor combined with any of host, port or sid is rejected.
      if ((m_repos != null) && ((m_host != null)
              || (m_port != null) || (m_sid != null))) {
        displayUsageAndExit("Either a repository alias, descriptor or host:port:sid must be specified.");
      }

      // Checked again because the port may have come from a prompt or a positional argument.
      validatePort();
    }
  }

  private String getFromInput(String currValue, String prompt,
                              BufferedReader br) throws IOException {
    // An existing value is returned unchanged; end of input or a blank line yields null.
    if (currValue == null) {
      println(prompt);
      currValue = br.readLine();
      if (currValue != null) {
        currValue = currValue.trim();
        if (currValue.length() == 0) {
          currValue = null;
        }
      }
    }

    return currValue;
  }

  private void validatePort() {
    if (m_port != null) {
      try {
        // The port must parse as an int and be positive: "0" and "-1" fail the sign check, and
        // "abc" fails parsing.
        int dummy = Integer.parseInt(m_port);
        if (dummy <= 0) {
          displayUsageAndExit("port=" + m_port + " must be positive.");
        }
      } catch (NumberFormatException e) {
        displayUsageAndExit("port=" + m_port + " is not an integer.");
      }
    }
  }

  /**
   * Displays usage message and exits
   *
   * @param    prefix        String message to display before usage. Nothing if null.
   */
  private static void displayUsageAndExit(String prefix) {
    // A null prefix prints only the usage text, with no error line.
    if (prefix != null) {
      println("\nError: " + prefix);
      println();
    }

    println(SHORT_USAGE);
    println("    Try  emutil -help for more information.\n");
    // Status 1 signals a usage error, while -help exits with 0.
    System.exit(1);
  }

  /**
   * Displays detailed usage message
   */
  private static void displayDetailedUsage() {
    println("\nUsage:\n"
            + "  emutil register jobtype [options] [connect details] <Job Definition File>\n"
            + "  Connect Details:\n"
            + "    -username <username>       Repository login username\n"
            + "    -password <password>       Repository login password\n"
            + "    -repos    <connect string> Repository connect descriptor\n"
            + "                               or <host>:<port>:<sid>\n"
            );

    println("");
    println("  Options:");

    println("    -o <output>: Output the generated PL/SQL into the specified\n    file as an"
            + " executable PL/SQL script. In this case, the job\n    type is not registered"
            + " with the repository\n");

    println("    -nowarn: Do not display any warnings.\n");

    println("    -echo: Turns on echo in the PL/SQL script. This option is valid only\n"
            + "    when the -o option is used.\n");

    println("\n  Deprecated Usage:\n" +
           "    emutil register jobtype [options] <Job Definition File>\n" +
          "    [<rep user> <rep passwd> <rep host> <rep port> <rep sid>]\n" +
          "    OR\n" +
          "    emutil register jobtype [options] <Job Definition File>\n" +
          "    [<rep user> <rep passwd> <rep connect descriptor>]\n"
          );
  }

  private static void printAll(List msgs) {
    for (Iterator it = msgs.iterator(); it.hasNext();) {
      println((it.next()).toString());
    }
  }

  private static void println() {
    System.out.println();
  }

  private static void println(String s) {
    System.out.println(s);
  }
}
