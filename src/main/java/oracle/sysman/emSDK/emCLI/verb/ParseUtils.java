/*
 * Builds name/value pairs and table printer settings from verb argument strings, and reports each
 * syntax error as a bundle message on the error stream rather than throwing. getNVPair throws
 * IllegalArgumentException, which callers such as the pair-list parser catch and report through
 * handleParseError. createTablePrinterKey is static so it can run without a parser, and
 * parseTablePrinterKey feeds it this parser's options, bundle locale and stream; a null result
 * means an error has already been printed.
 */
package oracle.sysman.emSDK.emCLI.verb;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.NVPair;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.DefaultTablePrinter;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinterFactory;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinterKey;

/**
 * Parses verb arguments written as name:value pairs and reports syntax errors on the error stream.
 */
public class ParseUtils
{
  public static final String PAIR_DELIMITER = ":";

  protected PrintStream m_err;
  protected ResourceBundle m_clirb;
  /**
   * Null when the two-argument constructor was used; table printer keys then fall back to the
   * default row separator for their newline.
   */
  protected CommandOptions m_opt;

  public ParseUtils(PrintStream err, ResourceBundle rb)
  {
    this(err, rb, null);
  }

  public ParseUtils(PrintStream err, ResourceBundle rb, CommandOptions opt)
  {
    m_err = err;
    m_clirb = rb;
    m_opt = opt;
  }

  /**
   * Reports that the value of a parameter is not valid, giving the reason.
   */
  public void handleParseError(String paramName, String reason)
  {
    handleParseError("CLI-10092", new Object[] { paramName, reason });
  }

  public void handleParseError(String msgId, Object[] args)
  {
    // Only prints; the caller decides whether parsing goes on after the error.
    m_err.println(MessageUtil.getMessage(m_clirb, msgId, args));
  }

  public NVPair getNVPair(String str) throws IllegalArgumentException
  {
    return getNVPair(str, PAIR_DELIMITER);
  }

  /**
   * Splits at the first delimiter; both the name and the value must be non-empty.
   */
  public NVPair getNVPair(String str, String delim) throws IllegalArgumentException
  {
    int end = str.indexOf(delim);
    // Fails when the delimiter is missing or first (end <= 0) or when nothing follows it; for "x:"
    // end is 1 and 1 + 1 >= 2, so it is rejected.
    if (end <= 0 || end + delim.length() >= str.length())
    {
      throw new IllegalArgumentException(MessageUtil.getMessage(m_clirb, "PARAM_NOT_NVPAIR_ERR", str));
    }
    // Only the first delimiter splits, so "a:b:c" gives name "a" and value "b:c".
    return new NVPair(str.substring(0, end), str.substring(end + delim.length()));
  }

  /**
   * As createTablePrinterKey, in the locale of this parser's bundle, reporting on its error stream.
   */
  public TablePrinterKey parseTablePrinterKey(boolean script, String format)
  {
    return createTablePrinterKey(script, format, m_opt, m_clirb.getLocale(), m_err);
  }

  /**
   * Builds the table printer key from -script or -format="name:...;column_separator:...". The
   * separators may only be given with name script. Returns null after reporting a syntax error.
   */
  public static TablePrinterKey createTablePrinterKey(boolean script, String format, CommandOptions opt,
                                                      Locale locale, PrintStream errStream)
  {
    // Loaded on each call from the given locale, since this static method has no instance bundle.
    ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
    String newLine = opt != null ? opt.getClientNewline() : DefaultTablePrinter.DEFAULT_ROW_SEPARATOR;
    if (script && format != null)
    {
      errStream.println(MessageUtil.getMessage(rb, "CLI-10067"));
      return null;
    }
    // The script flag is rewritten as a format string so it passes through the same key checks
    // below.
    if (script)
      format = "name:" + TablePrinterFactory.TPNAME_SCRIPT;
    if (format == null)
      return new TablePrinterKey(TablePrinterFactory.TPNAME_PRETTY, newLine);

    TablePrinterKey key = new TablePrinterKey(null, newLine);
    ArrayList<String> keyNames = key.getKeyNames();
    for (String item : format.split(CommandOptions.NVPAIR_SEPARATOR))
    {
      // Blank items, such as one after a trailing separator, are skipped.
      if (item.trim().length() == 0)
        continue;
      int x = item.indexOf(PAIR_DELIMITER);
      String name = (x == -1 ? item : item.substring(0, x)).trim();
      // The name is trimmed but the value is kept as written; an item without a delimiter gets an
      // empty value.
      String value = x == -1 ? "" : item.substring(x + 1);
      String match = null;
      for (String keyName : keyNames)
      {
        // An exact name ends the search even if an earlier key matched it only as a prefix.
        if (keyName.equals(name))
        {
          match = keyName;
          break;
        }
        // An unambiguous prefix names the key too.
        if (name.length() > 0 && keyName.startsWith(name))
        {
          // A second prefix match before any exact match makes the name ambiguous and fails the
          // whole key.
          if (match != null)
          {
            errStream.println(MessageUtil.getMessage(rb, "CLI-10065", name));
            return null;
          }
          match = keyName;
        }
      }
      // The newline entry cannot be set from the format string; it is reported as an unknown key.
      if (match == null || match.equals(TablePrinterKey.DEFAULT_NEWLINE))
      {
        errStream.println(MessageUtil.getMessage(rb, "CLI-10064", name));
        return null;
      }
      key.put(match, value);
    }

    String tpName = (String) key.get(TablePrinterKey.NAME);
    // Each format string must set the printer name, directly or through the script flag.
    if (tpName == null)
    {
      errStream.println(MessageUtil.getMessage(rb, "CLI-10066", TablePrinterKey.NAME));
      return null;
    }
    if (!tpName.matches(TablePrinterFactory.ALL_TPNAMES_REGEXP))
    {
      errStream.println(MessageUtil.getMessage(rb, "CLI-10068",
                        new Object[] { TablePrinterKey.NAME, TablePrinterFactory.ALL_TPNAMES_REGEXP }));
      return null;
    }
    // Column and row separators are accepted only for the script printer.
    if (!tpName.equals(TablePrinterFactory.TPNAME_SCRIPT)
        && (key.containsKey(TablePrinterKey.COLUMN_SEPARATOR) || key.containsKey(TablePrinterKey.ROW_SEPARATOR)))
    {
      errStream.println(MessageUtil.getMessage(rb, "CLI-10069",
                        new Object[] { TablePrinterKey.COLUMN_SEPARATOR, TablePrinterKey.ROW_SEPARATOR,
                                       TablePrinterKey.NAME, TablePrinterFactory.TPNAME_SCRIPT }));
      return null;
    }
    return key;
  }
}
