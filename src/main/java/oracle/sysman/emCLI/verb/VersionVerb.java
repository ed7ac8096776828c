/*
 * Reports either the client banner or a table of known verbs with their versions, depending on the
 * options given. execute first calls parseArgs, which wraps the output streams, reads the options
 * into fields and builds the name or version filter and the table printer key. execute then takes
 * one of three paths: filter the verb inventory by name, filter it by version text, or print the
 * release banner. Any nonzero code from option parsing or filter creation ends the call before
 * output, and supplying both filter options is rejected.
 */
package oracle.sysman.emCLI.verb;

import java.io.IOException;
import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.emCLI.ArgFilter;
import oracle.sysman.emCLI.ArgTablePrinterKey;
import oracle.sysman.emCLI.ArgUtil;
import oracle.sysman.emCLI.ArrayCLIControllerContext;
import oracle.sysman.emCLI.CLIClientUtil;
import oracle.sysman.emSDK.emCLI.CLIControllerContext;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.VerbKey;
import oracle.sysman.emSDK.emCLI.VerbPrintStream;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinterKey;

public class VersionVerb
  implements Verb
{
  public static final int ACCESS_ERRNUM = 1;
  private static final String VERB_NAME_KEY = "verb_name";
  private static final String EXACT_MATCH_ARG_KEY = "exact_match";
  private static final String NO_HEADER_ARG_KEY = "noheader";
  private static final String SCRIPT_ARG_KEY = "script";
  private static final String FORMAT_ARG_KEY = "format";
  private static final String SINCE_VERSION_ARG_KEY = "since_version";
  private String m_verbName;
  private boolean m_exactMatch;
  private boolean m_noHeader;
  private boolean m_script;
  private String m_format;
  private String m_since_version;
  private VerbPrintStream m_out;
  private VerbPrintStream m_err;
  private Locale m_locale;
  private ResourceBundle m_rb;
  private CLIControllerContext m_context;
  private ArgFilter m_verbNameArgFilter;
  private ArgFilter m_since_versionArgFilter;
  private TablePrinterKey m_tpKey;
  private VersionVerbPrinter m_versionVerbPrinter;

  /**
   * The context is kept for execute, which can only list verbs when it is an
   * ArrayCLIControllerContext.
   */
  public VersionVerb(CLIControllerContext context)
  {
    m_context = context;
  }

  public int execute(Command command, PrintStream out, PrintStream err) {
    m_locale = command.getLocale();

    // Loaded on every call, because the locale comes from the command rather than from the
    // constructor.
    m_rb = ResourceBundle.getBundle(CLIMsg.class.getName(), m_locale);

    // parseArgs also sets m_out and m_err, so no error below may be printed before this call.
    int retCode = parseArgs(command, out, err);
    if (retCode != 0) {
      return retCode;
    }

    try
    {
      // Rejecting both options here matters: parseArgs builds only the verb_name filter in that
      // case, leaving the since_version filter null.
      if ((m_verbName != null) && (m_since_version != null)) {
        m_err.println(MessageUtil.getMessage(m_rb, "VERSION_VERB_ERR01", new String[] { "verb_name", "since_version" }));

        return 1;
      }

      if (m_verbName != null) {
        // Only this context type exposes a verb inventory; any other context yields
        // VERB_INVENTORY_ERR and exit code 1.
        if (!(m_context instanceof ArrayCLIControllerContext)) {
          m_err.println(MessageUtil.getMessage(m_rb, "VERB_INVENTORY_ERR"));

          return 1;
        }
        m_versionVerbPrinter = new VersionVerbPrinter(m_locale, m_out, m_tpKey, m_noHeader);

        Set verbKeys = ((ArrayCLIControllerContext)m_context).getVerbKeyInventory();

        Iterator iter = verbKeys.iterator();
        int matchCount = 0;
        while (iter.hasNext()) {
          VerbKey verbKey = (VerbKey)iter.next();
          String verbName = verbKey.getName();

          // The filter tests the verb name: an exact string match when exact_match was given,
          // otherwise a pattern match, as chosen in parseArgs.
          if (m_verbNameArgFilter.getFilter().matches(verbName)) {
            m_versionVerbPrinter.addOutputTableRow(verbKey.getName(), verbKey.getVersion());

            matchCount++;
          }
        }

        // With no matches, no table is printed and the notice goes to standard output, so the verb
        // still returns 0.
        if (matchCount > 0) {
          m_versionVerbPrinter.printOutputTable();
        } else {
          m_out.println(MessageUtil.getMessage(m_rb, "NO_VERB_FOUND"));
        }
      } else if (m_since_version != null) {
        if (!(m_context instanceof ArrayCLIControllerContext)) {
          m_err.println(MessageUtil.getMessage(m_rb, "VERB_INVENTORY_ERR"));

          return 1;
        }
        m_versionVerbPrinter = new VersionVerbPrinter(m_locale, m_out, m_tpKey, m_noHeader);

        Set verbKeys = ((ArrayCLIControllerContext)m_context).getVerbKeyInventory();

        Iterator iter = verbKeys.iterator();
        int matchCount = 0;
        while (iter.hasNext()) {
          VerbKey verbKey = (VerbKey)iter.next();
          String verbVersion = verbKey.getVersion();

          // Same loop as the name branch, but the filter is tested against each verb's version
          // string rather than its name.
          if (m_since_versionArgFilter.getFilter().matches(verbVersion)) {
            m_versionVerbPrinter.addOutputTableRow(verbKey.getName(), verbKey.getVersion());

            matchCount++;
          }
        }

        if (matchCount > 0) {
          m_versionVerbPrinter.printOutputTable();
        } else {
          m_out.println(MessageUtil.getMessage(m_rb, "NO_VERB_FOUND"));
        }
      }
      else {
        // The banner template's positional fields take the release at index 0 and the version at
        // index 1 of fillinArgs.
        String bannerUnFormat = MessageUtil.getMessage(m_rb, "VERSION_VERB_BANNER");

        Object[] fillinArgs = { CLIClientUtil.getProductBannerRelease(), CLIClientUtil.getProductBannerVersion() };

        String banner = MessageFormat.format(bannerUnFormat, fillinArgs);

        m_out.println(banner);
      }
    }
    catch (IOException ioe)
    {
      // The printer's IOException is turned into a localized message carrying the exception text,
      // with exit code 1.
      m_err.println(MessageUtil.getMessage(m_rb, "TABLEPRINTER_BAD_OUTPUT_ERR", new String[] { ioe.getMessage() }));

      return 1;
    }

    // Only zero can reach this point, because a nonzero parse result already returned early.
    return retCode;
  }

  private int parseArgs(Command command, PrintStream out, PrintStream err)
  {
    // The option names match the getStringArg and getBooleanArg calls below: the ":s" options are
    // read as strings and the "!" options as booleans.
    String optionSpec = "verb_name:s,since_version:s,exact_match!,noheader!,script!,format:s";

    CommandOptions opt = new CommandOptions(optionSpec);

    int retCode = opt.readOptions(command.getOptions(), m_locale);

    // The streams are wrapped before the parse result is checked, so the option messages below are
    // written with the client's newline.
    m_out = new VerbPrintStream(out, opt.getClientNewline());
    m_err = new VerbPrintStream(err, opt.getClientNewline());

    if (opt.getOptionMessages() != null) {
      m_err.print(opt.getOptionMessages());
    }

    if (retCode != 0) {
      return retCode;
    }

    // Options that were not given stay null here, which is how execute tells its three modes
    // apart.
    m_verbName = opt.getStringArg("verb_name");
    m_exactMatch = opt.getBooleanArg("exact_match");
    m_noHeader = opt.getBooleanArg("noheader");
    m_script = opt.getBooleanArg("script");
    m_format = opt.getStringArg("format");
    m_since_version = opt.getStringArg("since_version");

    // A since_version filter is built only when verb_name is absent, which matches the branch
    // order in execute.
    if (m_verbName != null) {
      if (m_exactMatch)
        m_verbNameArgFilter = ArgUtil.createStringFilter(m_verbName, "verb_name", m_locale, m_err);
      else {
        m_verbNameArgFilter = ArgUtil.createPatternFilter(m_verbName, "verb_name", m_locale, m_err);
      }

      // A nonzero code is kept but parsing continues, so the printer key is still built.
      if (m_verbNameArgFilter.getRetCode() != 0)
        retCode = m_verbNameArgFilter.getRetCode();
    }
    else if (m_since_version != null) {
      if (m_exactMatch)
        m_since_versionArgFilter = ArgUtil.createStringFilter(m_since_version, "since_version", m_locale, m_err);
      else {
        m_since_versionArgFilter = ArgUtil.createPatternFilter(m_since_version, "since_version", m_locale, m_err);
      }

      if (m_since_versionArgFilter.getRetCode() != 0) {
        retCode = m_since_versionArgFilter.getRetCode();
      }
    }

    // The printer key is built in every mode. Its nonzero code replaces any earlier one: a filter
    // code of 2 followed by a key code of 3 returns 3.
    ArgTablePrinterKey tpKeyArg = ArgUtil.createTablePrinterKey(m_script, m_format, opt, m_locale, m_err);

    m_tpKey = tpKeyArg.getTablePrinterKey();

    if (tpKeyArg.getRetCode() != 0) {
      retCode = tpKeyArg.getRetCode();
    }

    return retCode;
  }
}
