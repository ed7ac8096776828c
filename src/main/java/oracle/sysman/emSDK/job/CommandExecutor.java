package oracle.sysman.emSDK.job;

import java.util.HashMap;

/**
 * The code of a command step of a job. The job worker makes an instance of the step's command
 * class and hands it the command's name and parameters, with the command manager of the step.
 */
public interface CommandExecutor
{
  /**
   * Runs the command and returns the step's status, followed by the values that go with it.
   */
  int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager);
}
