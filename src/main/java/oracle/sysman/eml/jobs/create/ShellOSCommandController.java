package oracle.sysman.eml.jobs.create;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.core.job.ui.DisplayParameter;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.ui.ParametersContext;
import oracle.sysman.emSDK.job.ui.ParametersController;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.eml.jobs.JobUtil;

import org.xml.sax.SAXException;

public class ShellOSCommandController
  extends ParametersController
{
  
  private static final char SINGLE_QUOTE = '\'';
  private static final char DOUBLE_QUOTE = '"';
  private static final char BACKSLASH = '\\';
  
  private static final String TWO_BACKSLASHES = "\\\\";

  public static final String USER_COMMAND                = "user_command";
  public static final String JOB_DEFAULT_SHELL = "%job_default_shell%";
  public static final String SCRIPT_OLD_NAME   = "os_script";

  protected static final String COMMAND = "command";
  protected static final String ARGS = "args";
  protected static final String SCRIPT = "large_os_script";
  protected static final String TYPE= "command_type";
  protected static final String NOSHELL= "noshell";

  protected static final String OPT_COMMAND = "command";
  protected static final String OPT_COMMAND_NOSHELL = "commandNoshell";
  protected static final String OPT_SCRIPT = "script";

  protected static final String INTERPRETER = "interpreter";


  /** 
   * Parse the given command line to obtain the command name and the
   * command line arguments, separated by spaces.
   * The given String will be used to construct a StreamTokenizer.
   *
   * @param   osCommand   the command line to parse
   * @param   argsBuffer  initialized StringBuffer to contain the result.  This method will
   *                      clear any previous contents.
   *                      Each command-line argument is delimited with
   *                      oracle.sysman.eml.jobs.JobUtil.escapeDelim
   *                      so the arguments can be kept in a single String.
   * @return  just the command without the arguments on it.
   */
  private static String parseCommandLine(String osCommand, StringBuffer argsBuffer)
  {
    if (osCommand == null)
      return osCommand;

    // Backslashes inside quotes are doubled first because the tokenizer below has no quote or
    // escape handling. Running this twice doubles them again.
    osCommand = escapeBackSlashesInQuotedSections(osCommand);

    StreamTokenizer st = new StreamTokenizer(new StringReader(osCommand));

    // don't treat any characters as special, except space (0x20) and lower.
    st.resetSyntax();
    // Every character up to and including space separates tokens and everything above it forms
    // words, so quotes are kept as ordinary characters. For example, the input a "b c" yields the
    // tokens a, "b and c".
    st.whitespaceChars(0x0, 0x20);
    // any characters above space are word chars.
    st.wordChars(0x21, 0xff);

    // Clearing here means a reused buffer never carries arguments over from an earlier call.
    argsBuffer.setLength(0);
    int numTokens = 0;

    try
    {
      while (st.nextToken() != StreamTokenizer.TT_EOF)
      {
        numTokens++;
        String token = st.sval;
        if (numTokens == 1)
          osCommand = token;
        else
        {
          // The delimiter goes only between arguments, so a command with one argument gives that
          // argument with no leading delimiter.
          if (numTokens > 2)
            argsBuffer.append(",");
          argsBuffer.append(JobUtil.escapeDelim(",", token));
        }
      }
    }
    catch (IOException e)
    {
      // not a problem
    }

    // A command that is only whitespace yields no tokens, so the original string comes back and
    // the buffer stays empty.
    return osCommand;
  }


  /**
   * In a String (intended to be a command-line containing arguments),
   * for each pair of quotes, double the backslashes inside the quotes.
   *
   * @return the passed-in string, with the backslashes inside the quoted sections doubled
   */
  public static String escapeBackSlashesInQuotedSections(String commandLine)
  {
    // quick test to see if we need to do any work
    if ((commandLine == null) || (commandLine.indexOf(BACKSLASH) == -1) ||
        ((commandLine.indexOf(SINGLE_QUOTE) == -1) && (commandLine.indexOf(DOUBLE_QUOTE) == -1)))
    {
      // backslash is not in there, or there are no quotes, unescaped backslashes will be untouched
      return commandLine;
    }

    StringBuffer convertedCommandLine = new StringBuffer(commandLine);

    // inside a quoted section when quoteChar != 0
    char quoteChar = 0;

    for (int pos = 0; pos < convertedCommandLine.length(); pos++)
    {
      char ch = convertedCommandLine.charAt(pos);

      // unbalanced quotes like ab'cd'ef'gh are not flagged as an error
      if (quoteChar != 0)
      {
        if (ch == BACKSLASH)
        {
          // double the backslash and skip over the inserted one
          convertedCommandLine.replace(pos, pos+1, TWO_BACKSLASHES);
          // This skips the inserted backslash so it is not doubled again on the next pass through
          // the loop.
          pos++;
        }
        else if (ch == quoteChar)
        {
          // we are ending quoted section
          quoteChar = 0;
        }
      } // end if in a section
      else
      {
        // if we aren't in a quoted section, and this character is a quote mark, start a quoted section
        if ((ch == DOUBLE_QUOTE) || (ch == SINGLE_QUOTE))
        {
          // Only the quote character that opened a section can close it, so a single quote inside
          // double quotes leaves the section open.
          quoteChar = ch;
        }
      } // end else not in a section
    } // end for each character in the original

    return convertedCommandLine.toString();
  } // end escapeBackSlashesInQuotedSections(String)


  /**
   * Load the large script parameter, rebuild the user command and
   * set the command type in the parameters context
   */
  public void initializeActualParameters(Connection conn,
    HttpServletRequest request, Map actualParameters,
    ParametersContext parametersContext)
    throws SQLException, IOException
  {

    // The superclass runs first, so the script and command handling below works on the parameters
    // it has loaded.
    super.initializeActualParameters(conn, request, actualParameters,
      parametersContext);

    String usrCom = null;
    String scriptLargeValue = null;

    // skip the following section when creating new
    if (!"createNew".equals(parametersContext.getUIAction()))
    {
      // An existing job stores its script as a large parameter. If none is found, the older
      // os_script scalar is moved over to the new name.
      scriptLargeValue = JobUtil.getLargeParameter(conn, parametersContext, SCRIPT);
      if (scriptLargeValue != null)
      {
        parametersContext.setAttribute(SCRIPT, scriptLargeValue);
        actualParameters.put(SCRIPT, new Parameter(SCRIPT));
      }
      else if (actualParameters.get(SCRIPT_OLD_NAME) != null)
      {
        scriptLargeValue = ((Parameter) actualParameters.get(SCRIPT_OLD_NAME)).getScalarValue();
        parametersContext.setAttribute(SCRIPT, scriptLargeValue);
        actualParameters.put(SCRIPT, new Parameter(SCRIPT));
        actualParameters.remove(SCRIPT_OLD_NAME);
      }
    }

    Parameter command = (Parameter) actualParameters.get(COMMAND);
    Parameter args    = (Parameter) actualParameters.get(ARGS);
    Parameter user_command = (Parameter) actualParameters.get(USER_COMMAND);

    //recompose the user command
    if (command != null)
    {
      // A script job always runs under the default shell. A non-default command or its arguments
      // become the interpreter shown to the user.
      if (scriptLargeValue != null)  // then it was multiline 
      {
        if (command.getScalarValue().equals(JOB_DEFAULT_SHELL))
        {
          usrCom = JOB_DEFAULT_SHELL;
          if ((args != null) && (args.getScalarValue().trim().length() > 0))
          {
            String interpreter = JobUtil.convertJobArgsToCommandLine(args.getScalarValue(), true);
            parametersContext.setAttribute(INTERPRETER, interpreter);
            usrCom += (" " + interpreter);
          }
        }
        else
        {
          String interpreter = JobUtil.convertJobArgsToCommandLine(command.getScalarValue(), true);
          if ((args != null) && (args.getScalarValue().trim().length() > 0))
          {
            interpreter += (" " + JobUtil.convertJobArgsToCommandLine(args.getScalarValue(), true));
          }
          usrCom = JOB_DEFAULT_SHELL + " " + interpreter;
          parametersContext.setAttribute(INTERPRETER, interpreter);
        }
        // reparse the command to update param values
        parseUserCommand(usrCom, actualParameters, null, (String)parametersContext.getAttribute(TYPE));
      }
      else if (user_command == null)
      {
        // Without a script and without a stored user command, the command and its arguments are
        // joined to rebuild the user command. Arguments are added even when they are blank.
        String userCommand = command.getScalarValue();
        if (args != null)
          userCommand += " " + JobUtil.convertJobArgsToCommandLine(args.getScalarValue(), true);
        actualParameters.put(USER_COMMAND, new Parameter(USER_COMMAND, userCommand));
      }
    }

    // Script wins over command. A command that does not contain the shell placeholder is treated
    // as running without a shell.
    String commandType = OPT_COMMAND;
    if ((scriptLargeValue != null) && (scriptLargeValue.length() > 0))
      commandType = OPT_SCRIPT;
    else if ((command != null) && (command.getScalarValue().indexOf(JOB_DEFAULT_SHELL) == -1))
      commandType = OPT_COMMAND_NOSHELL;
    parametersContext.setAttribute(TYPE, commandType);

    return;
  }

  /**
   * Retrieve the parameter commandType and the large os_script parameter from the
   * JSP request and set it in the actual params in memory
   */
  public void setActualParameters(PageSegmentContext psc,
    Map displayParameters, Map actualParameters, List errorMessage, ParametersContext parametersContext) throws SAXException
  {

    // Display mode 1 accepts no input, so nothing from the request is applied.
    if (parametersContext.getDisplayMode() == 1)
      return;

    HttpServletRequest request = psc.getHttpServletRequest();
    String interpreter = request.getParameter(INTERPRETER);

    String event = parametersContext.getEvent();
    
    String commandType = request.getParameter(TYPE);
    String noshell = request.getParameter(NOSHELL);
    // The noshell flag narrows only the plain command type. It never changes the script type.
    if ((noshell != null) && OPT_COMMAND.equals(commandType))
      commandType = OPT_COMMAND_NOSHELL;
    parametersContext.setAttribute(TYPE, commandType);

    if (interpreter != null) 
      parametersContext.setAttribute(INTERPRETER, interpreter);

    // A null event or a change of command type only redraws the page, so the request's parameters
    // are not stored.
    if (doNotValidate(event))
      return;


    // set the parameters into memory '(specific logic in the counterpart: initializeActualParameters)
    super.setActualParameters(psc, displayParameters, actualParameters,
      errorMessage, parametersContext);

    // rebuild the user command
    String shell     = JOB_DEFAULT_SHELL;
    String fullCommand = null;
    String userCommand = null;
    Parameter param         = null;

    DisplayParameter displayParameter = (DisplayParameter)displayParameters.get(SCRIPT);
    // The script gets a trailing newline. An empty script therefore becomes "\n", and that still
    // counts as a script to store.
    String largeScript = displayParameter.getValue();
    if (largeScript != null)
      if (!largeScript.endsWith("\n"))
        largeScript += "\n";

    // replace the large_os_script with the uploaded one
    if ((largeScript != null) && (!largeScript.equals("")))
      actualParameters.put(SCRIPT, new Parameter(SCRIPT));
    else
      actualParameters.remove(SCRIPT);
    parametersContext.setAttribute(SCRIPT, largeScript);

    // re-compose the final command
    if ((param = (Parameter) actualParameters.get(USER_COMMAND)) != null) 	
      userCommand      = param.getScalarValue();

    // Every type except noshell is prefixed with the default shell placeholder. When no user
    // command is given, the interpreter field stands in for it.
    if (!OPT_COMMAND_NOSHELL.equals(commandType))
    {
      if ((userCommand != null) && (userCommand.length() > 0))
        fullCommand = shell + " " + userCommand;
      else if ((interpreter != null) && (interpreter.trim().length() > 0))
      {
        fullCommand = shell + " " + interpreter;
        userCommand = interpreter;
      }
      else // no shell option specified by user
        fullCommand = shell;
    }
    else
      fullCommand = userCommand;

    parseUserCommand(fullCommand, actualParameters, userCommand, (String)parametersContext.getAttribute(TYPE));
  }


  public void setDisplayParameters(PageSegmentContext psc,
    Map displayParameters, Map actualParameters, ParametersContext parametersContext)
  {
    String commandType = (String) parametersContext.getAttribute(TYPE);
    psc.setAttribute(TYPE, commandType);

    // commandType must be set at this point, because these equals calls would fail on null.
    psc.setAttribute("showScript", Boolean.valueOf(commandType.equals(OPT_SCRIPT)));
    psc.setAttribute("showCommand",
      Boolean.valueOf(commandType.equals(OPT_COMMAND) || commandType.equals(OPT_COMMAND_NOSHELL)));
    psc.setAttribute("noshell",
      Boolean.valueOf(commandType.equals(OPT_COMMAND_NOSHELL)).toString());

    String interpreter = (String) parametersContext.getAttribute(INTERPRETER);
    // The interpreter is shown only when it differs from the bare shell placeholder.
    if (!((interpreter == null) || interpreter.equals(JOB_DEFAULT_SHELL)))
      psc.setAttribute(INTERPRETER, interpreter);

    // A script job has no user command, so the stored one is dropped before the superclass builds
    // the display.
    if ((commandType != null) && commandType.equals(OPT_SCRIPT))
      actualParameters.remove(USER_COMMAND);

    // set essential parameters needed for the display
    super.setDisplayParameters(psc, displayParameters, actualParameters,
      parametersContext);

    String paramName = USER_COMMAND;
    if ((commandType != null) && commandType.equals(OPT_SCRIPT))
    {
      paramName = SCRIPT;

      if ((DisplayParameter) displayParameters.get(paramName) == null)
      {
        // it should always exist. the null check is for protection
        displayParameters.put(SCRIPT,
          new DisplayParameter(SCRIPT, (String) parametersContext.getAttribute(paramName)));
      }
    }

    // Values from the context override the display only when they are non-empty, so a blank value
    // never hides an existing one.
    String paramVal = (String) parametersContext.getAttribute(paramName);
    DisplayParameter param = (DisplayParameter) displayParameters.get(paramName);
    if ((paramVal != null) && (param != null) && (!paramVal.equals("")))
      param.setValue(paramVal);

    HttpServletRequest request = psc.getHttpServletRequest();
    // add request object for later analysis
    parametersContext.setAttribute(USER_COMMAND, request.getParameter(USER_COMMAND));
    if ((request.getParameter(SCRIPT) != null) &&
        (request.getParameter(SCRIPT).trim().length() > 0))
      parametersContext.setAttribute(SCRIPT, request.getParameter(SCRIPT));
  }


  /**
   *  Returns a list of parameters to be validated
   */
  public String[] getCustomRequiredParameters(HttpServletRequest request,
    ParametersContext parametersContext)
  {
    // Script type requires the script. Any other type, including an unset one, requires the user
    // command.
    String type = (String) parametersContext.getAttribute(TYPE);

    // require the script for a script type, otherwise the user command
    if ((type != null) && type.equals(OPT_SCRIPT))
      return new String[] {SCRIPT};
    else
      return new String[] {USER_COMMAND};

  }

  private boolean doNotValidate(String event)
  {
    if ((event == null) || (event.equals("onChangeCommandType")))
      return true;

    return false;
  }


  private void parseUserCommand(String fullCommand, Map actualParams, String userCommand, String commandType)
  {
    StringBuffer argsBuf = new StringBuffer();
    String command = parseCommandLine(fullCommand, argsBuf);
    String args = argsBuf.toString();

    // Quoted sections in the command name already had their backslashes doubled inside
    // parseCommandLine.

    if ((command != null) && (command.length() > 0))
      actualParams.put(COMMAND, new Parameter(COMMAND, command));
    else
      actualParams.remove(COMMAND);

    if ((args != null) && (args.length() > 0))
    {
      actualParams.put(ARGS, new Parameter(ARGS, args));
      // When no user command is given, it is rebuilt from the parsed arguments.
      if (userCommand == null) 
        userCommand = JobUtil.convertJobArgsToCommandLine(args, true);
      actualParams.put(USER_COMMAND,
        new Parameter(USER_COMMAND, userCommand));
    }
    else
    {
      // without a shell the user command is kept
      if ((commandType != null) && commandType.equals(OPT_COMMAND_NOSHELL))
        actualParams.remove(ARGS);
      else
      {
        // With a shell and no arguments, the command alone is the placeholder, so no user command
        // remains.
        actualParams.remove(ARGS);
        actualParams.remove(USER_COMMAND);
      }
    }
  }

  public void postSubmit(HttpServletRequest request, Connection conn,
                         ParametersContext parametersContext, String jobid, Map actualParameters)
    throws SQLException
  {

    // The script is saved as a large parameter only after the superclass submit, so the saved copy
    // uses the jobid of the submitted job.
    super.postSubmit(request, conn, parametersContext, jobid, actualParameters);

    // Save the script as a large job parameter.
    JobUtil.saveLargeParameter(conn, parametersContext, actualParameters, jobid,
                               SCRIPT, SCRIPT);

  }

}
