package oracle.sysman.eml.target;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.job.dtd.Parameter;

import org.apache.log4j.Category;

/** Class: MultiTargetCommandUtil

 Description: This class provides utility methods for validating and parsing multi-target commands.

*/
public class MultiTargetCommandUtil
{
   /**
    * Logger shared by all static methods of this utility.
    */
   private static final Category s_log =
                        Category.getInstance("target.multiTarget");

   private static final char SINGLE_QUOTE = '\''; // 39;
   private static final char DOUBLE_QUOTE = '"'; // 34;
   private static final char BACKSLASH = '\\'; // 92;

   private static final String TWO_BACKSLASHES = "\\\\";
   private static final String USER_COMMAND = "user_command";
   private static final String COMMAND = "command";
   private static final String ARGS = "args";
   public  static final String LARGE_OS_SCRIPT = "large_os_script";
   private static final String SQLPLUS_ARGS = "sqlplus_args";
   public  static final String LARGE_SQL_SCRIPT = "large_sql_script";
   private static final String JOB_DEFAULT_SHELL = "%job_default_shell%";
   private static final String SCRIPTSDIR = "%scriptsdir%";
   /**
    * Host commands may also use %scriptsdir% and %job_default_shell% in addition to propsArray.
    */
   private static final boolean IS_HOST_COMMAND = true; // used as a param for checkForInvalidProperties
   private static final boolean IS_NOT_HOST_COMMAND = false; // used as a param for checkForInvalidProperties

   /**
    * Prepended to SQL scripts so query output is not split into short pages or wrapped lines.
    */
   public static final String SQL_PREFIX="set pagesize 1000;\nset linesize 5000;\n";
   /**
    * Makes SQL*Plus exit with the last SQL error code, so a failing statement fails the job.
    */
   public static final String SQL_SUFFIX="\nexit sql.sqlcode;\n";

   /** parseCommandLine
    *
    *  parse a command line string into a command and sequence of arguments
    *
    *  The first token is returned as the command; the remaining tokens are
    *  appended to argsBuffer, separated by commas.
    *
    * @param  cmd    "IN"     the command line string
    * @param  argsBuffer   "OUT"    command argument StringBuffer.
    *
    * @return String  the command to run, or cmd itself if it has no tokens
    *
    **/
   public static String parseCommandLine(String cmd, StringBuffer argsBuffer, String [] propsArray)
   {
      // Tokens in the order they appear; quoted tokens keep their quote characters.
      List<String> matchList = new ArrayList<>();
      // quoted section, backslash-escaped whitespace sequence, or plain non-space token
      Pattern regex = Pattern.compile("(([\"']).*?\\2|(?:[^\\\\ ]+\\\\\\s+)+[^\\\\ ]+|\\S+)"); // group1 = regex string
      Matcher regexMatcher = regex.matcher(cmd);
      while (regexMatcher.find()) {
         matchList.add(regexMatcher.group());
      }

      int numTokens = 0;

      // If no token matches (blank input), the input itself is returned unchanged.
      String command = cmd;

      for (String temp: matchList)
      {
         numTokens++;
         String token = temp;

         // Every token, the command included, is checked, so one bad %prop% anywhere throws
         // InvalidPropertyException.
         checkForInvalidProperties(token,COMMAND,propsArray,IS_HOST_COMMAND);

         if (numTokens == 1)
         {
            command = token;
            continue;
         }

         // The comma goes before every argument except the first: "sh a b" gives command "sh" and
         // args "a,b".
         if (numTokens > 2)
           argsBuffer.append(",");

         argsBuffer.append(token);
      }
      return command;

   }

  /**
   * Escape backslashes in quoted sections of a command.
   * @param commandLine The command line to process
   * @return The converted command line. The original is never modified.
   */
   private static String escapeBackSlashesInQuotedSections(String commandLine)
   {
     // Nothing to escape unless there is both a backslash and some quote character.
     if ( (commandLine == null) ||
          (commandLine.indexOf(BACKSLASH) == -1) ||
          ((commandLine.indexOf(SINGLE_QUOTE) == -1) && (commandLine.indexOf(DOUBLE_QUOTE) == -1)) )
     {
       return commandLine;
     }

     // Ok, we have some processing to do.
     StringBuffer convertedCommandLine = new StringBuffer(commandLine);
     // quoteChar holds the quote that opened the current section, or 0 when outside quotes; a
     // quote of the other kind inside a section is plain text.
     for (int pos = 0, quoteChar = 0; pos < convertedCommandLine.length(); pos++)
     {
       char ch = convertedCommandLine.charAt(pos);
       if (quoteChar != 0)
       {
         if (ch == BACKSLASH)
         {
           // Replacing one char with two lengthens the buffer; the pos++ below keeps the new
           // backslash from being doubled again. For example 'a\b' becomes 'a\\b'.
           convertedCommandLine.replace(pos,pos+1,TWO_BACKSLASHES);
           pos++; // skip the inserted backslash
         }
         else if (ch == quoteChar)
           quoteChar = 0;
       }
       else
       {
         if ((ch == DOUBLE_QUOTE) || (ch == SINGLE_QUOTE))
           quoteChar = ch;
       }
     }
     return convertedCommandLine.toString();
   }


  /** processHostCommand
   *
   *  build the job parameters for a host command and/or OS script.
   *
   * @param  cmd      "IN"     the command line string
   * @param  script   "IN"     the os script text
   * @param  iparams  "IN"     the job parameters
   *
   * @return Parameter  the new job parameters that include user arguments
   *
   **/
  public static Parameter [] processHostCommand(String   cmd,
                                                String   script,
                                                Parameter[] iparams,
                                                String [] propsArray)
  {
    //
    // Caller gave us nothing.  Just return the parameters given.
    //
    if ((cmd == null || cmd.length() == 0) &&
        (script == null || script.length() == 0))
    {
      // Needs iparams to have at least 3 entries; only the first three are kept.
      Parameter [] oparams = new Parameter[3];

      oparams[0] = iparams[0];
      oparams[1] = iparams[1];
      oparams[2] = iparams[2];

      return oparams;
    }

    Parameter [] oparams;

    //
    // Job system will process user script as an OS script.
    //
    if (script != null && script.length() != 0)
    {
      // Line endings become LF and a final newline is ensured, so the script's last line ends with
      // a newline.
      String rscript = replaceSubstring(script,"\r\n","\n");
      if (rscript != null && !rscript.endsWith("\n"))
        rscript = rscript + "\n";
      checkForInvalidProperties(rscript,"script",propsArray,IS_NOT_HOST_COMMAND);

      // The WA provides both the user os script and a command
      if (cmd != null && cmd.length() != 0)
      {
        // A script with cmd equal to %job_default_shell% gets no args parameter, because the shell
        // token by itself carries no arguments.
        if (cmd.equals(JOB_DEFAULT_SHELL))
        {
           oparams = new Parameter[5];
           oparams[0] = iparams[0];
           oparams[1] = iparams[1];
           oparams[2] = iparams[2];
           oparams[3] = new Parameter(COMMAND,JOB_DEFAULT_SHELL);
           oparams[4] = new Parameter(LARGE_OS_SCRIPT);
         }
         else
         {
           oparams = new Parameter[6];
           oparams[0] = iparams[0];
           oparams[1] = iparams[1];
           oparams[2] = iparams[2];
           oparams[3] = new Parameter(COMMAND,JOB_DEFAULT_SHELL);
           oparams[4] = new Parameter(LARGE_OS_SCRIPT);
           // Args come from cmd with the shell token put in front, so every token of cmd becomes
           // an argument.
           oparams[5] = new Parameter(ARGS,getCommaSeparatedArgs(cmd,propsArray));
         }
       }
       else
       {
           oparams = new Parameter[5];
           oparams[0] = iparams[0];
           oparams[1] = iparams[1];
           oparams[2] = iparams[2];
           oparams[3] = new Parameter(COMMAND,JOB_DEFAULT_SHELL);
           oparams[4] = new Parameter(LARGE_OS_SCRIPT);
       }
    }

      else
      {
        // only a command was given
        oparams = new Parameter[6];
        oparams[0] = iparams[0];
        oparams[1] = iparams[1];
        oparams[2] = iparams[2];
        oparams[3] = new Parameter(COMMAND,JOB_DEFAULT_SHELL);
        oparams[4] = new Parameter(USER_COMMAND,cmd);
        // Arguments are built from the full cmd, including its first word.
        oparams[5] = new Parameter(ARGS,getCommaSeparatedArgs(cmd,propsArray));
    }
    return oparams;
  }

  private static String getCommaSeparatedArgs(String cmd, String [] propsArray)
  {
    StringBuffer argsbuf = new StringBuffer();
    // Puts the shell token first so parseCommandLine takes it as the command, leaving every token
    // of cmd as an argument.
    if (cmd != null && cmd.length() != 0)
      parseCommandLine(JOB_DEFAULT_SHELL + " " + cmd,argsbuf,propsArray);
    else
      parseCommandLine(JOB_DEFAULT_SHELL,argsbuf,propsArray);
    return argsbuf.toString();
  }

  public static String replaceSubstring(String source, String fromSubstring, String toSubstring)
  {
    if (source == null)
      return null;

    StringBuffer destBuffer = new StringBuffer();
    int    start = 0;
    int    end = source.length();
    int    fromLen = fromSubstring.length();

    // Scans left to right without overlap; an empty fromSubstring would keep matching at the same
    // index and never end.
    while (0 <= (end = source.indexOf(fromSubstring,start)))
    {
      destBuffer.append(source.substring(start,end));
      destBuffer.append(toSubstring);
      start = end + fromLen;
    }
    // If nothing matched, the original string is returned instead of a copy.
    if (start == 0)
      return source;
    else
      destBuffer.append(source.substring(start));
    return destBuffer.toString();
  }

  public static class InvalidPropertyException
    extends RuntimeException
  {
    /**
     * Name of the field where the bad property was found; the message holds the property text.
     */
    private String m_fieldName;

    String getFieldName()
    {
      return m_fieldName;
    }

    public InvalidPropertyException(String badPropertyName, String fieldName)
    {
      super(badPropertyName);
      m_fieldName = fieldName;
    }
  }

  /** checkForInvalidProperties
   *
   *  Check for invalid properties in the input string.  Bomb if
   *  there is a bad property.
   *
   * @param  text    "IN"     the input text to check
   * @param  fieldName   "IN"     the field name of the text (used in error message)
   * @param  propsArray   "IN"     array containing list of valid properties
   * @param  isHostCommand   "IN"     whether %scriptsdir% and %job_default_shell% are allowed
   *
   * @return none.
   *
   * @exception InvalidPropertyException - thrown for invalid property
   *
   **/
  private static void checkForInvalidProperties(String text, String fieldName, String [] propsArray, boolean isHostCommand)
  {
    if (text == null)
      return;

    // pos jumps past each %...% pair, so a '%' that closes one property never opens the next.
    for (int pos = 0; pos < text.length();)
    {
      int openPercentPos = text.indexOf('%',pos);
      if (openPercentPos == -1)
        break;
      int closePercentPos = text.indexOf('%',openPercentPos+1);
      if (closePercentPos == -1)
      {
        // no close % means the property can't be anything
        // in the property list
        String prop = text.substring(openPercentPos,text.length());
        if (prop.length() > 40)
          prop = prop.substring(0,40);
        throw new InvalidPropertyException(prop,fieldName);
      }
      String prop = text.substring(openPercentPos,closePercentPos+1);
      boolean isPropValid = false;

      // "%%" is always accepted as a literal percent sign; any other pair must appear in
      // propsArray.
      if (prop.length() != 2 || !prop.equals("%%"))
      {
        for (int i = 0; i < propsArray.length; i++)
        {
          if (prop.equals(propsArray[i]))
          {
            isPropValid = true;
            break;
          }
        }
      }
      else
        isPropValid = true;

      if (!isPropValid && isHostCommand && prop.equals(SCRIPTSDIR))
        isPropValid = true;
      // if this is an os command, it can have jobdefaultshell
      if (!isPropValid && isHostCommand && prop.equals(JOB_DEFAULT_SHELL))
        isPropValid = true;

      if (!isPropValid)
      {
        if (prop.length() > 40)
          prop = prop.substring(0,40);
        throw new InvalidPropertyException(prop,fieldName);
      }
      // Continue after the closing '%': "%a%b%" checks "%a%" and then the lone "%" before the end,
      // which throws.
      pos = closePercentPos+1;
    }
  }

  public static Parameter [] processSQLCommand(String   cmd,
                                               Parameter[] iparams,
                                               String [] propsArray)
  {
    Parameter [] oparams;
    // An empty command keeps only the first two input parameters, so iparams needs at least 2
    // entries.
    if (cmd == null || cmd.length() == 0)
    {
      oparams = new Parameter[2];
      oparams[0] = iparams[0];
      oparams[1] = iparams[1];
    }
    else
    {
      String ocmd; // sql commands need a ; or / at end
      // Assumes cmd is not empty, which the branch above ensures; "select 1" becomes "select 1;"
      // followed by SQL_SUFFIX.
      if ( (cmd.charAt(cmd.length()-1) != ';') &&
        (cmd.charAt(cmd.length()-1) != '/') )
      {
        ocmd = cmd + ";" + SQL_SUFFIX;
      }
      else
      {
        ocmd = cmd + SQL_SUFFIX;
      }
      // Checked after the suffix is added, so the appended text must also hold no invalid
      // %property%.
      checkForInvalidProperties(ocmd,"sqlscript",propsArray,IS_NOT_HOST_COMMAND);

      oparams = new Parameter[4];
      oparams[0] = iparams[0];
      oparams[1] = iparams[1];
      // -s starts SQL*Plus in silent mode, so banners and prompts are kept out of the output.
      oparams[2] = new Parameter(SQLPLUS_ARGS,"-s");
      oparams[3] = new Parameter(LARGE_SQL_SCRIPT);
    }
    return oparams;
  }

  public static String processOSScript(String script,String [] propsArray)
  {
    // A null script passes through as null; the property check skips null text.
    String rscript = replaceSubstring(script,"\r\n","\n");
    checkForInvalidProperties(rscript,"jobOSScript",propsArray,IS_NOT_HOST_COMMAND);
    return rscript;
  }
}
