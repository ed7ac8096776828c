/*
 * Walks the command-line words once, left to right, and writes each recognised argument into the
 * EMPrereqKitArguments passed to the constructor. Names listed in FLAGS take no value. Every other
 * name takes the next word as its value. The static helpers isFlag and mapToVariable need no
 * instance.
 */
package oracle.sysman.emdrep.emprereqkit.variables;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emSDK.emdrep.emprereqkit.EMPKException;
import oracle.sysman.emSDK.emdrep.emprereqkit.EMPrereqKitArguments;

/**
 * Turns what the command line of the prerequisite kit gives into its arguments and variables.
 * An argument is "-NAME VALUE", or "-NAME" for a flag; NAME is the argument's name in
 * EMPrereqKitArguments, case aside (-prerequisiteXMLRootDir DIR, -runPrereq, ...).
 */
public final class CommandLineHandler
{
  /**
   * Names are matched in upper case, so an entry here is found only if its constant is upper case.
   */
  private static final List<String> FLAGS = Arrays.asList(EMPrereqKitArguments.SHOWPREREQS, EMPrereqKitArguments.RUNPREREQ,
      EMPrereqKitArguments.RUNCORRECTIVEACTIONS, EMPrereqKitArguments.RUNPOSTCORRECTIVEACTIONS,
      EMPrereqKitArguments.STOPEXECONFIRSTERROR, EMPrereqKitArguments.DEBUG);

  private final String[] m_args;
  private final EMPrereqKitArguments m_kitArgs;

  public CommandLineHandler(String[] args, EMPrereqKitArguments kitArgs)
  {
    m_args = args;
    m_kitArgs = kitArgs;
  }

  /** Whether the argument of that name is a flag (it takes no value). */
  public static boolean isFlag(String name)
  {
    // Expects the name without its leading '-', for example "runPrereq", since no dash is removed
    // here.
    return FLAGS.contains(name.toUpperCase(Locale.ENGLISH));
  }

  /** Sets the kit's arguments from the command line; an unknown or incomplete argument is refused. */
  public void processParamsFromConsole() throws EMPKException
  {
    for (int i = 0; i < m_args.length; i++)
    {
      String arg = m_args[i];
      // A word without a leading '-' gets the empty name, which is neither a flag nor a known
      // argument. It therefore ends in INVALID_ARGUMENT, either at the length check below or after
      // taking the next word as its value.
      String name = arg.startsWith("-") ? arg.substring(1).toUpperCase(Locale.ENGLISH) : "";
      if (FLAGS.contains(name))
      {
        setFlag(name);
        continue;
      }
      // A non-flag name given as the last word has no value to take. For example, "-logLocation"
      // alone fails here, and the exception carries that word.
      if (i + 1 >= m_args.length)
        throw new EMPKException("INVALID_ARGUMENT", "CommandLineHandler", "processParamsFromConsole", arg, null);
      // The pre-increment takes the value word, so the loop's own increment moves on to the word
      // after it. A value that starts with '-' is still taken as a value, not read as a name.
      String value = m_args[++i];
      // Known names are tried in turn. An unmatched name fails only after its value word has been
      // taken.
      if (EMPrereqKitArguments.EXECUTIONTYPE.equals(name))
        m_kitArgs.setExecutionType(value);
      else if (EMPrereqKitArguments.PREREQUISITEXMLROOTDIR.equals(name))
        m_kitArgs.setPrerequisiteXMLRootDir(value);
      else if (EMPrereqKitArguments.LOGLOCATION.equals(name))
        m_kitArgs.setLogLocation(value);
      else if (EMPrereqKitArguments.PREREQRESULTLOC.equals(name))
        m_kitArgs.setPrereqResultLoc(value);
      else if (EMPrereqKitArguments.CONNECTSTRING.equals(name))
        m_kitArgs.setConnectString(value);
      else if (EMPrereqKitArguments.REPOSUSER.equals(name))
        m_kitArgs.setReposUser(value);
      else if (EMPrereqKitArguments.REPOSPASSWORD.equals(name))
        m_kitArgs.setReposPassword(value);
      else if (EMPrereqKitArguments.DBUSER.equals(name))
        m_kitArgs.setDBUser(value);
      else if (EMPrereqKitArguments.DBPASSWORD.equals(name))
        m_kitArgs.setDBPassword(value);
      else if (EMPrereqKitArguments.DBROLE.equals(name))
        m_kitArgs.setDBRole(value);
      else if (EMPrereqKitArguments.LISTPREVRESULT.equals(name))
        m_kitArgs.setListPrevResult(value);
      else if (EMPrereqKitArguments.CONFIGURATION_TYPE.equals(name))
        m_kitArgs.setConfigurationType(value);
      else if (EMPrereqKitArguments.COMPONENTVARSRAW.equals(name))
        m_kitArgs.setComponentVarsRaw(value);
      else if (EMPrereqKitArguments.CONTEXT.equals(name))
        m_kitArgs.setContext(value);
      else
        throw new EMPKException("INVALID_ARGUMENT", "CommandLineHandler", "processParamsFromConsole", arg, null);
    }
  }

  /**
   * This is called only for names found in FLAGS, so anything the first five branches do not match
   * is treated as DEBUG. A flag added to FLAGS without its own branch here would set debug
   * instead.
   */
  private void setFlag(String name)
  {
    if (EMPrereqKitArguments.SHOWPREREQS.equals(name))
      m_kitArgs.setShowPrereqs(true);
    else if (EMPrereqKitArguments.RUNPREREQ.equals(name))
      m_kitArgs.setRunPrerequisites(true);
    else if (EMPrereqKitArguments.RUNCORRECTIVEACTIONS.equals(name))
      m_kitArgs.setRunCorrectiveActions(true);
    else if (EMPrereqKitArguments.RUNPOSTCORRECTIVEACTIONS.equals(name))
      m_kitArgs.setRunPostCorrectiveActions(true);
    else if (EMPrereqKitArguments.STOPEXECONFIRSTERROR.equals(name))
      m_kitArgs.setStopExecOnFirstError(true);
    else
      m_kitArgs.setDebug(true);
  }

  /** The variable of the given name that holds the given value. */
  public static Variable mapToVariable(String name, String value)
  {
    // Builds a new Variable on each call and does not add it to VariableContainer.
    return new Variable(name, value);
  }
}
