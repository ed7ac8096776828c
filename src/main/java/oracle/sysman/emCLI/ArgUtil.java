package oracle.sysman.emCLI;

import java.io.PrintStream;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.verb.ParseUtils;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinterKey;

/**
   Utilities for parsing commandline arguments.
*/
public class ArgUtil
{
   public static ArgFilter createStringFilter(String argValue, String argName, Locale locale, PrintStream errStream)
  {
    // The argument text is used as given; this never fails, so the code is always 0.
    int retCode = 0;
    FilterElement filter = new FilterElement(argValue);
    return new ArgFilter(retCode, filter);
  }
  /**
   * A null argValue yields a filter over a null Pattern with code 0; a bad regex reports
   * SYNTAX_BAD_PATTERN_ERR and returns 223, also with a null Pattern.
   */
  public static ArgFilter createPatternFilter(String argValue, String argName, Locale locale, PrintStream errStream)
  {
    int retCode = 0;
    FilterElement filter = null;
   Pattern pat = null;
   // Try to create a regex Pattern.
   if (argValue != null)
   {
      try
      {
         pat = Pattern.compile(argValue);
      }
      catch (PatternSyntaxException pse)
      {
         ResourceBundle crb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
         errStream.println(MessageUtil.getMessage(crb, "SYNTAX_BAD_PATTERN_ERR",
                                                          new String []{"-"+argName, argValue, pse.getMessage()}));
         retCode = 223;
      }
   }

   filter = new FilterElement(pat);
    return new ArgFilter(retCode, filter);
  }

  /**
     Creates a TablePrinterKey from the user specified options.

     @param script             script mode flag
     @param format             Output format
     @param opt                User specified options
     @param locale             currently selected locale
     @param errStream          stream to print error messages
     @return a wrapper instance of TablePrinterKey, with a non-zero return
     code if the key could not be created
  */
  public static ArgTablePrinterKey createTablePrinterKey(boolean script, String format,
                                                      CommandOptions opt,
                                                      Locale locale, PrintStream errStream)
  {
    int retCode = 0;
    // Errors are reported to errStream by ParseUtils; here only a null key is turned into exit
    // code 223.
    TablePrinterKey tablePrinterKey = ParseUtils.createTablePrinterKey(script, format, opt, locale, errStream);
    if (tablePrinterKey == null)
       retCode = 223;
    return new ArgTablePrinterKey(retCode, tablePrinterKey);
  }
}
