package oracle.sysman.emdrep.emprereqkit.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.emdrep.emprereqkit.EMPKException;
import oracle.sysman.emSDK.emdrep.emprereqkit.EMPKStopException;
import oracle.sysman.emSDK.emdrep.emprereqkit.EMPrereqKitArguments;
import oracle.sysman.emSDK.emdrep.emprereqkit.EMPrereqKitLogger;
import oracle.sysman.emSDK.emdrep.emprereqkit.EMPrerequisiteKit;
import oracle.sysman.emdrep.emprereqkit.emprerequisitemanager.EMPrereqKitManager;
import oracle.sysman.emdrep.emprereqkit.variables.CommandLineHandler;

/**
 * One repository prerequisite kit: its arguments (no operation chosen, with its logger) and the
 * manager that runs what they choose.
 */
public class EMPrereqKit
{
  /** The name of the kit's logger (java.util.logging). */
  public static final String LOGGER_NAME = "oracle.sysman.emdrep.emprereqkit";

  private final EMPrereqKitArguments m_args = new EMPrereqKitArguments();
  private final EMPrereqKitManager m_manager = new EMPrereqKitManager(m_args);

  private EMPrereqKit()
  {
    m_args.setLogger(new EMPrereqKitLogger().getEMPrereqKitLogger(LOGGER_NAME));
    m_args.setShowPrereqs(false);
    m_args.setRunPrerequisites(false);
    m_args.setRunCorrectiveActions(false);
    m_args.setRunPostCorrectiveActions(false);
    m_args.setStopExecOnFirstError(false);
    m_args.setDebug(false);
  }

  /** A new kit. */
  public static EMPrereqKit getEMPrereqKit()
  {
    return new EMPrereqKit();
  }

  public EMPrereqKitArguments getEMPrereqKitArguments()
  {
    return m_args;
  }

  public EMPrereqKitManager getEMPrereqKitManager()
  {
    return m_manager;
  }

  /**
   * The installer's run: the arguments take the installer's values (by argument name, as on the
   * command line; a flag's value true or false), the prerequisite files are those of its
   * temporary folder; the kit runs and prints its results.
   */
  public static void executeEMPrereqKit(Map<String, String> installerModeArgs, String tmpInstallerDir,
                                        EMPrereqKitArguments emPrereqKitArguments, EMPrerequisiteKit emPrereqKit)
    throws EMPKException, EMPKStopException
  {
    List<String> args = new ArrayList<String>();
    for (Map.Entry<String, String> e : installerModeArgs.entrySet())
    {
      if (CommandLineHandler.isFlag(e.getKey()))
      {
        if (Boolean.parseBoolean(e.getValue()))
          args.add("-" + e.getKey());
      }
      else
      {
        args.add("-" + e.getKey());
        args.add(e.getValue());
      }
    }
    new CommandLineHandler(args.toArray(new String[args.size()]), emPrereqKitArguments).processParamsFromConsole();
    if (tmpInstallerDir != null)
      emPrereqKitArguments.setTempPrerequisiteXMLLoc(tmpInstallerDir);
    emPrereqKit.showResults(emPrereqKit.executeMainOperation());
  }
}
