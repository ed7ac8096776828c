/*
 * Validates OS command jobs and rewrites their variables between the form callers supply and the
 * stored command/args/user_command form. validate() goes through a shared delegator that checks
 * the legacy shape (supported targets, a command plus optional args) and rewrites it to run
 * through the default shell. performVariableValidations checks which variable groups may appear
 * together and, only when every count passes, fixCommandAndArgs folds the alternative inputs into
 * command and args. describeVariables does the reverse for display. The static helpers convert
 * between one command-line string and a command plus comma-delimited args, quoting and doubling
 * backslashes so the two directions round-trip.
 */
package oracle.sysman.emdrep.jobs.validation;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

import oracle.sysman.emSDK.core.job.validation.JobTypeValidator;
import oracle.sysman.emSDK.core.job.validation.ValidationException;
import oracle.sysman.emSDK.core.job.validation.Validator;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobEngineConstants;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emWebservices.inbound.jobs.resources.JobServiceMsg;

/**
 * Job validation for executing an OS command
 */

public final class OSCommandValidator extends Validator
		implements JobTypeValidator {

  /**
   * Job variable names. default_shell_command, no_shell_command and interpreter are input forms
   * that fixCommandAndArgs removes and folds into command and args; filterDescribeVariables
   * recreates them when describing.
   */
  public static final String s_SHELL_COMMAND_VAR_NAME = "default_shell_command";
  public static final String s_NO_SHELL_COMMAND_VAR_NAME = "no_shell_command";
  public static final String s_USER_COMMAND_VAR_NAME = "user_command";
  public static final String s_COMMAND_VAR_NAME = "command";
  public static final String s_ARGS_VAR_NAME = "args";
  public static final String s_INTERPRETERP_VAR_NAME = "interpreter";
  public static final String s_OS_SCRIPT_VAR_NAME = "os_script";
  public static final String s_LARGE_OS_SCRIPT_VAR_NAME = "large_os_script";

  /**
   * Placeholder for command: when command equals it exactly, args is the text run through the
   * default shell.
   */
  public static final String s_DEFAULT_SHELL = "%job_default_shell%";

  /**
   * Exact match only; a null command gives false.
   */
  private boolean isDefShell(String command) {
    String ref = s_DEFAULT_SHELL;
    return ref.equals(command);
  }

  /**
   * Substring match, so a value that merely embeds the placeholder, such as "x
   * %job_default_shell%", also counts.
   */
  private boolean hasShell(String command) {
    String ref = s_DEFAULT_SHELL;
    return !LangUtil.isEmpty(command) && command.contains(ref);
  }

  /**
   * With isAllowed false, every value containing the placeholder gets an error; with true, only
   * values that contain it without being exactly it do, so "%job_default_shell% -c" fails either
   * way.
   */
  private void checkShell(boolean isAllowed, Variable... variables) {
    for (Variable var : variables) {
      String command = getScalarString(var);
      if (hasShell(command) && (!isAllowed || !isDefShell(command)))
        addShellMisuseError(var);
    }
  }

  private void addShellMisuseError(Variable var) {
    addError(var, "DJV_INVALID_DEF_SHELL_USE",
        new Object[]{var.getName(), getJob().getJobType(), s_DEFAULT_SHELL, s_COMMAND_VAR_NAME, s_ARGS_VAR_NAME});
  }

  /**
   * Doubles each backslash, e.g. a\b becomes a\\b; null, empty or backslash-free text comes back
   * unchanged.
   */
  static private String doubleBackslashes(String text) {
    if (!LangUtil.isEmpty(text) && (-1 != text.indexOf('\\'))) {
      final char BACKSLASH = '\\';
      StringBuffer buf = new StringBuffer(text);
      for (int pos = 0; pos < buf.length(); pos++) {
        if (BACKSLASH == buf.charAt(pos)) {
          // The post-increment here plus the loop's increment step past both the inserted and the
          // original backslash, so each is doubled once and the scan ends.
          buf.insert(pos++, BACKSLASH);
        }
      }
      return buf.toString();
    }
    return text;
  }

  /**
   * Empty tokens pass unchanged; a token with a double quote is wrapped in single quotes, any
   * other token with a space or single quote in double quotes, e.g. it's becomes "it's".
   */
  private static String quoteIfNecessary(String token) {
    boolean containsSpace = token.indexOf(' ') >= 0;
    boolean containsSingleQuote = token.indexOf('\'') >= 0;
    boolean containsDoubleQuote = token.indexOf('\"') >= 0;
    if (!containsSpace && !containsSingleQuote && !containsDoubleQuote) {
      return token; // simple clean case - no need to surround in quotes at all
    } else {
      if (containsDoubleQuote) {
        return "\'" + token + "\'"; // have to use single quotes if the word has a double quote in it
      } else {
        return "\"" + token + "\"";
      }
    }
  }

  /**
   * Turns a comma-delimited args value into a space-separated command line, e.g. "-l, my dir"
   * gives -l "my dir".
   */
  private static String convertJobArgsToCommandLine(String jobArgs, boolean handleEscapedDelim) {
    // StringTokenizer skips empty tokens, so ",," collapses and leading or trailing commas vanish.
    StringTokenizer st = new StringTokenizer(jobArgs, ",");
    StringBuffer argsBuffer = new StringBuffer("");
    while (st.hasMoreTokens()) {
      String token = st.nextToken().trim();
      // A trailing backslash marks an escaped comma: the piece is joined to the next with a
      // literal comma and not quoted, so a\,b yields a,b, undoing escapeDelim.
      if (token.endsWith("\\") && handleEscapedDelim) {
        token = token.substring(0, token.lastIndexOf("\\"));
        argsBuffer.append(token + ",");
        continue;
      }
      token = quoteIfNecessary(token);
      argsBuffer.append(token + " ");
    }

    return argsBuffer.toString().trim();

  }

  /**
   * Only text with both a backslash and a quote is rewritten; backslashes outside quotes stay
   * single.
   */
  private static String escapeBackSlashesInQuotedSections(String commandLine) {

    if (commandLine != null && commandLine.indexOf('\\') != -1
      && (commandLine.indexOf('\'') != -1 || commandLine.indexOf('\"') != -1)) {
      final char SINGLE_QUOTE = '\'';
      final char DOUBLE_QUOTE = '\"';
      final char BACKSLASH = '\\';
      final String TWO_BACKSLASHES = "\\\\";

      StringBuffer convertedCommandLine = new StringBuffer(commandLine);
      char quoteChar = 0;

      for (int pos = 0; pos < convertedCommandLine.length(); pos++) {
        char ch = convertedCommandLine.charAt(pos);
        // quoteChar holds the open quote character, 0 outside quotes; only the same character
        // closes the section, so a ' inside "..." is literal.
        if (quoteChar != 0) {
          if (ch == BACKSLASH) {
            convertedCommandLine.replace(pos, pos + 1, TWO_BACKSLASHES);
            // Skip the inserted backslash so it is not doubled again, e.g. 'C:\d' becomes 'C:\\d',
            // which StreamTokenizer reads back as C:\d.
            pos++;
          } else if (ch == quoteChar) {
            quoteChar = 0;
          }
        } else if (ch == DOUBLE_QUOTE || ch == SINGLE_QUOTE) {
          quoteChar = ch;
        }
      }

      return convertedCommandLine.toString();
    } else
      return commandLine;
  }

  /**
   * Joins the delimiter-separated pieces with a backslash before each delimiter, e.g.
   * escapeDelim(",", "a,b") gives a\,b; repeated, leading or trailing delimiters are dropped.
   */
  public static String escapeDelim(String delim, String in) {
    StringTokenizer st = new StringTokenizer(in, delim);
    StringBuffer buf = new StringBuffer("");

    while (st.hasMoreTokens()) {
      String token = st.nextToken();
      if (st.hasMoreTokens())
        buf.append(token + "\\" + delim);
      else
        buf.append(token);
    }

    return buf.toString().trim();
  }

  /**
   * Splits a command line into the first token, returned, and the remaining tokens written to
   * argsBuffer comma-separated, e.g. ls -l "a,b" gives ls and -l,a\,b.
   */
  private static String parseCommandLine(String osCommand, StringBuffer argsBuffer) {
    // StreamTokenizer treats backslash as an escape inside quotes, so quoted backslashes are
    // doubled first to survive as literals.
    osCommand = escapeBackSlashesInQuotedSections(osCommand);

    StreamTokenizer st = new StreamTokenizer(new StringReader(osCommand));
    st.resetSyntax();
    // Quote characters are set after the word range, so " and ' start quoted tokens rather than
    // word characters.
    st.whitespaceChars(0, ' '); //treat all control characters and space as whitespace
    st.wordChars('!', '\u00FF'); //include all characters from after space to extended ascii code
    st.quoteChar('\"');
    st.quoteChar('\'');

    // Clears argsBuffer so a reused buffer cannot carry old arguments.
    argsBuffer.setLength(0);
    int numTokens = 0;

    try {
      while (st.nextToken() != StreamTokenizer.TT_EOF) {
        numTokens++;

        String token = st.sval;

        if (numTokens == 1) {
          osCommand = token;
        } else {
          if (numTokens > 2) // not the first argument so need a comma delimiter
            argsBuffer.append(",");

          // Commas inside a token are escaped so the comma-delimited args value keeps the token
          // whole.
          argsBuffer.append(escapeDelim(",", token));
        }
      }
    } catch (IOException e) {
      // Do nothing
    }

    // If the line has no tokens, the backslash-escaped input itself is returned and argsBuffer
    // stays empty.
    return osCommand;
  }

  /**
   * Precondition: command must be non-empty or IllegalArgumentException is thrown. Example:
   * command "my tool" with args "x,y z" gives "my tool" x "y z".
   */
  private String getFullCommand(String command, String args) {
    if (LangUtil.isEmpty(command))
      throw new IllegalArgumentException("command must be valid");

    if (LangUtil.isEmpty(args)) {
      command = quoteIfNecessary(command);
    } else {
      command = quoteIfNecessary(command) + " " + convertJobArgsToCommandLine(args, true);
    }

    // Doubles quoted backslashes so that parseCommandLine on the result recovers the original
    // tokens.
    return escapeBackSlashesInQuotedSections(command);
  }

  /**
   * Stores the parsed command; args and user_command are added only when arguments remain, so a
   * bare command like date sets only command.
   */
  private void setCommandAndArgs(String fullCommand) {
    String command = null;
    String args = null;
    StringBuffer argsBuffer = new StringBuffer();

    command = parseCommandLine(fullCommand, argsBuffer);
    args = argsBuffer.toString();

    getJob().addVariable(new JobVariable(s_COMMAND_VAR_NAME, command));
    if (!LangUtil.isEmpty(args)) {
      getJob().addVariable(new JobVariable(s_ARGS_VAR_NAME, args));
      getJob().addVariable(new JobVariable(s_USER_COMMAND_VAR_NAME, fullCommand));
    }

  }

  /**
   * Normalizes the job's variables into command/args/user_command form; the branches are tried in
   * order, so an interpreter wins over a script, a script over default_shell_command, and so on.
   */
  private void fixCommandAndArgs(Variable userCommand) {

    // These three are removed outright; only their values carry forward.
    Variable shellCmd = getJob().removeVariable(s_SHELL_COMMAND_VAR_NAME);
    Variable noShellCmd = getJob().removeVariable(s_NO_SHELL_COMMAND_VAR_NAME);
    Variable interpreter = getJob().removeVariable(s_INTERPRETERP_VAR_NAME);
    Variable script = getVariable(s_LARGE_OS_SCRIPT_VAR_NAME);
    Variable command = getVariable(s_COMMAND_VAR_NAME);
    Variable args = getVariable(s_ARGS_VAR_NAME);
    String interpValue = getScalarString(interpreter);
    String usrCmdValue = getScalarString(userCommand);
    String cmdValue = getScalarString(command);
    String argsValue = getScalarString(args);

    // The placeholder may never appear in user_command or args, and in command or interpreter only
    // as the whole value.
    checkShell(false, userCommand, args);
    checkShell(true, command, interpreter);

    // An interpreter is only its own value here; the placeholder as interpreter falls through to
    // the later branches.
    if (!LangUtil.isEmpty(interpValue) && !isDefShell(interpValue)) {
      // Command/Args is xref to interpreter. We switch the original command
      // that caller provided to be the interpreter
      getJob().addVariable(new JobVariable(s_COMMAND_VAR_NAME, s_DEFAULT_SHELL));
      getJob().addVariable(new JobVariable(s_ARGS_VAR_NAME, interpValue));
    } else if (null != script) {
      // OS Script xref to commands so commands has to use default shell.
      getJob().removeVariable(s_COMMAND_VAR_NAME);
      getJob().removeVariable(s_ARGS_VAR_NAME);
      getJob().addVariable(new JobVariable(s_COMMAND_VAR_NAME, s_DEFAULT_SHELL));

      // The script runs under the placeholder command with args as its interpreter: a placeholder
      // command keeps its args, any other command is rebuilt, e.g. perl with args -w gives args
      // perl -w.
      if (!LangUtil.isEmpty(cmdValue)) {
        if (isDefShell(cmdValue)) {
          if (!LangUtil.isEmpty(argsValue))
            interpValue = argsValue;
        } else {
          interpValue = getFullCommand(cmdValue, argsValue);
        }
        if (!LangUtil.isEmpty(interpValue))
          getJob().addVariable(new JobVariable(s_ARGS_VAR_NAME, interpValue));
      }
    } else if (null != shellCmd) {
      // Shell command, overwrite Command/Args and preserve original arg info
      String shellCmdVal = getScalarString(shellCmd);
      // The shell text becomes both args and user_command.
      getJob().addVariable(new JobVariable(s_COMMAND_VAR_NAME, s_DEFAULT_SHELL));
      getJob().addVariable(new JobVariable(s_ARGS_VAR_NAME, shellCmdVal));
      getJob().addVariable(new JobVariable(s_USER_COMMAND_VAR_NAME, shellCmdVal));
    } else if (null != noShellCmd) {
      // None Shell command, overwrite Command/Args and preserve original arg info
      String noShellCmdVal = getScalarString(noShellCmd);
      // The text is parsed into command and args, e.g. ls -l "my dir" gives command ls and args
      // -l,my dir.
      setCommandAndArgs(noShellCmdVal);
    } else if (null != usrCmdValue) {
      // user_command was removed by performVariableValidations; when command is present it is only
      // put back as given.
      if (null != command) {
        // UCmd is xref to Command/Args (even if Args are missing)
        getJob().addVariable(new JobVariable(s_USER_COMMAND_VAR_NAME, usrCmdValue));
      } else {
        // UCmd same as Command/Args so we overwrite Command/Args to reference defshell.
        getJob().addVariable(new JobVariable(s_COMMAND_VAR_NAME, s_DEFAULT_SHELL));
        // Without a command variable the user command runs through the default shell.
        getJob().addVariable(new JobVariable(s_ARGS_VAR_NAME, usrCmdValue));
        getJob().addVariable(new JobVariable(s_USER_COMMAND_VAR_NAME, usrCmdValue));
      }
    } else if (isDefShell(cmdValue)) {
      // No UCmd and Command is the default shell, so UCmd is taken from Args
      if (null == args)
        addShellMisuseError(command);
      // user_command is set from args even when the error was added.
      getJob().addVariable(new JobVariable(s_USER_COMMAND_VAR_NAME, argsValue));
    } else {
      // UCmd is Command/Args that are not equal so convert back to UCmd
      cmdValue = getFullCommand(cmdValue, argsValue);
      // A command without args keeps no user_command.
      if (!(LangUtil.isEmpty(argsValue)))
        getJob().addVariable(new JobVariable(s_USER_COMMAND_VAR_NAME, cmdValue));
    }
  }

  // Method to place all scripts in large_os_script
  private void fixScriptVariable() {
    // Moves any os_script value into large_os_script so later steps handle one script variable.
    Variable var = getJob().removeVariable(s_OS_SCRIPT_VAR_NAME);
    if (null != var) {
      JobVariable largeVar = new JobVariable(s_LARGE_OS_SCRIPT_VAR_NAME);
      largeVar.setValue(var.getValue());
      getJob().addVariable(largeVar);
    }
  }

  /**
   * Maps the stored form back to the most specific input form for describing; user_command is
   * removed up front and re-added only where it differs from what command and args imply.
   */
  private void filterDescribeVariables() {
    Variable script = getVariable(s_LARGE_OS_SCRIPT_VAR_NAME);
    String uCmdValue = getScalarString(getJob().removeVariable(s_USER_COMMAND_VAR_NAME));
    String cmdValue = getScalarString(getVariable(s_COMMAND_VAR_NAME));
    String argsValue = getScalarString(getVariable(s_ARGS_VAR_NAME));

    if (null != script) {
      // Script variable is defined.
      getJob().removeVariable(s_COMMAND_VAR_NAME);
      getJob().removeVariable(s_ARGS_VAR_NAME);
      String interpValue = null;

      if (isDefShell(cmdValue)) {
        if (!LangUtil.isEmpty(argsValue))
          interpValue = argsValue;
      } else {
        // getFullCommand throws on an empty command, so this path expects command to be set
        // alongside the script.
        interpValue = getFullCommand(cmdValue, argsValue);
      }

      if (!LangUtil.isEmpty(interpValue))
        getJob().addVariable(new JobVariable(s_INTERPRETERP_VAR_NAME, interpValue));

    } else if (!isDefShell(cmdValue)) {
      // CommandArg's command is not defshell - i.e. not shell Cmd
      boolean isEmptyUCmd = LangUtil.isEmpty(uCmdValue);
      boolean isEmptyArgs = LangUtil.isEmpty(argsValue);

      if (isEmptyArgs) {
        // With no args, a differing user_command is kept; otherwise the bare command is described
        // as no_shell_command.
        if (!isEmptyUCmd && !uCmdValue.equals(cmdValue)) {
          // UCmd and CmdArg mismatch, create UCmd
          getJob().addVariable(new JobVariable(s_USER_COMMAND_VAR_NAME, uCmdValue));
        } else {
          // CmdArg is reduced to a Command w/o Args,
          // removed Command and generate NoCommand var
          uCmdValue = cmdValue;
          getJob().removeVariable(s_COMMAND_VAR_NAME);
          getJob().addVariable(new JobVariable(s_NO_SHELL_COMMAND_VAR_NAME, uCmdValue));
        }
      } else if (!isEmptyUCmd && !uCmdValue.equals(cmdValue + " " + argsValue)) {
        // UCmd and CmdArg mismatch, create UCmd
        getJob().addVariable(new JobVariable(s_USER_COMMAND_VAR_NAME, uCmdValue));
      }
    } else {
      // user_command equal to args, or empty, means a plain default-shell command described as
      // default_shell_command.
      if (!LangUtil.isEmpty(uCmdValue) && !argsValue.equals(uCmdValue)) {
        // def shell with mismatched Ucmd & Args, just describe UCmd
        getJob().addVariable(new JobVariable(s_USER_COMMAND_VAR_NAME, uCmdValue));
      } else {
        // def shell command -- change variables
        getJob().removeVariable(s_COMMAND_VAR_NAME);
        getJob().removeVariable(s_ARGS_VAR_NAME);
        getJob().addVariable(new JobVariable(s_SHELL_COMMAND_VAR_NAME, argsValue));
      }
    }
  }

  @Override
  public void performVariableValidations() {
    List<Variable> vars = getJob().getVariablesList();

    // A library job with no variables skips all checks.
    if (getJob().isLibrary() && LangUtil.isEmpty(vars))
      return;

    // A user_command alone satisfies the need for some command or script; otherwise the count
    // comes from the listed alternatives.
    int nCmdScript = 0;
    if (null != getVariable(s_USER_COMMAND_VAR_NAME)) {
      nCmdScript = 1;
    } else {
      nCmdScript = checkVariablesAtLeastOne(new String[]{
          s_SHELL_COMMAND_VAR_NAME, s_NO_SHELL_COMMAND_VAR_NAME,
          s_COMMAND_VAR_NAME, s_LARGE_OS_SCRIPT_VAR_NAME});
    }

    // Each group lists variables that should not appear together; the gate below requires each
    // returned count to be at most 1.
    int nCmdInterp = checkVariablesAtMostOne(new String[]{
        s_COMMAND_VAR_NAME, s_SHELL_COMMAND_VAR_NAME,
        s_NO_SHELL_COMMAND_VAR_NAME, s_INTERPRETERP_VAR_NAME});

    int nScriptSh = checkVariablesAtMostOne(new String[]{
        s_LARGE_OS_SCRIPT_VAR_NAME, s_NO_SHELL_COMMAND_VAR_NAME,
        s_SHELL_COMMAND_VAR_NAME});

    int nUsrNoSh = checkVariablesAtMostOne(new String[]{
        s_USER_COMMAND_VAR_NAME, s_NO_SHELL_COMMAND_VAR_NAME});

    int nUsrSh = checkVariablesAtMostOne(new String[]{
        s_USER_COMMAND_VAR_NAME, s_SHELL_COMMAND_VAR_NAME});

    int nUCmdScript = checkVariablesAtMostOne(new String[]{
        s_LARGE_OS_SCRIPT_VAR_NAME, s_USER_COMMAND_VAR_NAME
    });

    // A null result from either parent check blocks the fix-up below.
    Boolean hasArgs = requireParentVariable(s_COMMAND_VAR_NAME,
        new String[]{s_ARGS_VAR_NAME});

    Boolean hasInterp = requireParentVariable(s_LARGE_OS_SCRIPT_VAR_NAME,
        new String[]{s_INTERPRETERP_VAR_NAME});

    // user_command is removed before base validation and handed to fixCommandAndArgs; if the gate
    // fails it stays removed.
    Variable uCommand = getJob().removeVariable(s_USER_COMMAND_VAR_NAME);
    super.performVariableValidations();

    // fix up the command variables only when the variable checks passed
    if (0 < nCmdScript
      && nCmdInterp <= 1
      && nUCmdScript <= 1
      && nScriptSh <= 1
      && nUsrNoSh <= 1
      && nUsrSh <= 1
      && null != hasArgs && null != hasInterp) {
      fixCommandAndArgs(uCommand);
    }
  }

  @Override
  public void describeVariables() {
    // Must run first so filterDescribeVariables sees a script given as os_script.
    fixScriptVariable();
    filterDescribeVariables();
    super.describeVariables();
  }

  /**
   * Validation for the legacy shape of the job: one to two variables, command and optional args.
   */
  private static final class BackwardCompatibilityDelegator {
    private static final String EXTERNAL_GROUP = "group";

    /**
     * Fixed-size list from Arrays.asList, returned as is by getTargetTypeList.
     */
    private static final List<String> supportedTargetTypes
        = Arrays.asList(
        new String[]{
            "host",
            "osm_instance",
            "oracle_database",
            "composite",
            EXTERNAL_GROUP
        });

    /**
     * Throws on the first rule broken; only after all pass are the job's targets and variables
     * rewritten.
     */
    public void validate(Job job) throws ValidationException {

      List<Target> targets = job.getTargetsList();
      // A library job may have no targets, and a null list is then treated as empty.
      if ((targets == null || targets.size() == 0) && !job.isLibrary())
        throw new ValidationException("TARGETS_NOT_EMPTY",
            JobServiceMsg.class.getName());
      // The null list is replaced locally so the loops below can run.
      if (targets == null)
        targets = new ArrayList<Target>();

      for (Target t : targets) {
        String targetType = t.getType();
        if (!supportedTargetTypes.contains(targetType)) {
          throw new ValidationException("TARGET_TYPE_NOT_VALID",
              JobServiceMsg.class.getName(), new Object[]{targetType});
        }
        // A composite or group target must be the only target.
        if ((targetType.equals("composite") || targetType.equals(EXTERNAL_GROUP))
          && targets.size() != 1) {
          throw new ValidationException("TOO_MANY_TARGETS",
              JobServiceMsg.class.getName(), new Object[]{targetType});
        }
      }

      List<Variable> variables = job.getVariablesList();
      if (LangUtil.isEmpty(variables)) {
        if (!job.isLibrary())
          throw new ValidationException("VARS_NOT_EMPTY",
              JobServiceMsg.class.getName());
      } else {
        // The first variable must be command with a non-empty value; a second, if present, must be
        // a non-empty args.
        if (!variables.get(0).getName().equals(s_COMMAND_VAR_NAME))
          throw new ValidationException("MISSING_VARIABLE",
              JobServiceMsg.class.getName(), new Object[]{s_COMMAND_VAR_NAME});
        if (variables.get(0).getValue().getString().length() == 0)
          throw new ValidationException("VALUE_VAR_NOT_EMPTY",
              JobServiceMsg.class.getName(), new Object[]{s_COMMAND_VAR_NAME});

        if (variables.size() == 2) {
          if (!variables.get(1).getName().equals(s_ARGS_VAR_NAME))
            throw new ValidationException("INCORRECT_OPT_VAR",
                JobServiceMsg.class.getName(), new Object[]{s_ARGS_VAR_NAME});
          if (variables.get(1).getValue().getString().length() == 0)
            throw new ValidationException("VALUE_VAR_NOT_EMPTY",
                JobServiceMsg.class.getName(), new Object[]{s_ARGS_VAR_NAME});
        }

        if (variables.size() > 2)
          throw new ValidationException("TOO_MANY_VARS",
              JobServiceMsg.class.getName(), new Object[]{s_COMMAND_VAR_NAME});
      }

      // group targets are stored as composite; other targets are rebuilt with the same name and
      // type.
      List<Target> newTargetList = new ArrayList<Target>();
      for (Target t : targets) {
        String targetType = t.getType();
        if (targetType.equals(EXTERNAL_GROUP))
          targetType = "composite";
        Target newTarget = new JobTarget(t.getName(), targetType);
        newTargetList.add(newTarget);
      }
      // Targets are replaced only when there were some.
      if (!targets.isEmpty()) {
        job.getTargetsList().clear();
        job.addTargets(newTargetList);
      }

      if (!LangUtil.isEmpty(variables)) {
        List<Variable> newVars = new ArrayList<Variable>();
        String l_command = variables.get(0).getValue().getString();
        String l_args = null;
        if (variables.size() == 2)
          l_args = variables.get(1).getValue().getString();
        // Rewrites to default-shell form, e.g. command ls with args -l gives command
        // %job_default_shell%, args "ls, -l" and user_command "ls -l".
        newVars.add(new JobVariable(s_COMMAND_VAR_NAME, s_DEFAULT_SHELL));
        if (l_args != null) {
          newVars.add(new JobVariable(s_ARGS_VAR_NAME, l_command + ", " + l_args));
          newVars.add(new JobVariable(s_USER_COMMAND_VAR_NAME, l_command + " " + l_args));
        } else {
          newVars.add(new JobVariable(s_ARGS_VAR_NAME, l_command));
          newVars.add(new JobVariable(s_USER_COMMAND_VAR_NAME, l_command));
        }

        job.getVariablesList().clear();
        job.addVariables(newVars);
      }
    }

    /**
     * A new list each call: command required, args optional, both scalar.
     */
    public List<Variable> getVariableList() {
      List<Variable> varList = new ArrayList<Variable>();
      Variable var = new JobVariable(s_COMMAND_VAR_NAME, JobEngineConstants.ValueType.SCALAR);
      var.setRequired(true);
      varList.add(var);
      var = new JobVariable(s_ARGS_VAR_NAME, JobEngineConstants.ValueType.SCALAR);
      var.setRequired(false);
      varList.add(var);
      return varList;
    }

    public List<String> getTargetTypeList() {
      return supportedTargetTypes;
    }
  }

  /**
   * One delegator serves every validator instance.
   */
  private static final BackwardCompatibilityDelegator s_delegate = new BackwardCompatibilityDelegator();

  @Override
  public void validate(Job job) throws ValidationException {
    // Serializes validate calls across all instances.
    synchronized (s_delegate) {
      s_delegate.validate(job);
    }
  }

  public List<Variable> getVariableList() {
    return s_delegate.getVariableList();
  }

  public List<String> getTargetTypeList() {
    return s_delegate.getTargetTypeList();
  }

}
