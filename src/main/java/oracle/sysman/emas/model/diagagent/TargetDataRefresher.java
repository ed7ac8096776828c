package oracle.sysman.emas.model.diagagent;

import java.util.HashMap;

import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.model.tgtctls.state.TargetData;

/*
    Marks the cached target data as stale so that views needing target
    information re-populate it.
*/
public class TargetDataRefresher implements CommandExecutor
{
  public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
  {
    // Element 0 is forced to 5 again just below, so it is 5 whatever the initializer says; element
    // 1 stays 0.
    int[] retVal = { 5, 
		     0 } ;
    retVal[0] = 5;
    // Only flips the shared stale flag; nothing is recomputed here, and the command name and
    // parameters are ignored.
    TargetData.setTargetDataStale();
    return retVal;
  }
}
