package oracle.sysman.am.emcli.amverbs;

import java.io.PrintStream;
import java.util.List;

import oracle.sysman.am.emcli.amverbs.protectedDB.AMProtectedDBFleetMgmtCommand;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.Option;

/**
 * Factory class that builds an AMCommand from an EM Command.
 */
public class AMVerbFactory
{
   /**
    * Creates an AMCommand from an EM Verb Command.
    *
    * @param command an EM Command.
    * @param stdOutStream stdout stream.
    * @param stdErrStream stderr stream.
    * @return An AMCommand or null if an applicable AMCommand is not found.
    */
   public static AMCommand createCommand(
      Command command,
      PrintStream stdOutStream,
      PrintStream stdErrStream)
   {
      // A null command produces null, the same result as a command with no recognised option.
      if (command != null)
      {
         List<Option> options = command.getOptions();
         for (Option option : options)
         {
            // This is a substring match, so any option whose name contains "addProtectedDB"
            // selects the fleet command. The first such option wins and the rest are not examined.
            if (option.getName().contains(AMVerbConstants.ADD_PROTECTED_DB_KEY))
            {
               return new AMProtectedDBFleetMgmtCommand(
                  command, stdOutStream, stdErrStream);
            }
         }

      }

      // Reached when no option matches. Callers must handle null as "not an AM verb".
      return null;
   }
}
