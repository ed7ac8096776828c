package oracle.sysman.emSDK.emCLI;

/**
* The VerbGuide used by the CLIClientController to provide usage and summary descriptions
* of commands.
*
*/
public interface VerbGuide {

    /**
    * Returns the usage description of the Command.
    * @param cmd parameter.
    * @return usage data.
    */
    String getUsage(Command cmd);

    /**
    * Returns the summary description of the Command.
    * @param cmd parameter.
    * @return summary data.
    */
    String getSummaryDescription(Command cmd);

    /**
    * Accepts a VerbKey and returns the Administration help group in which the
    * command should be shown for CLIProtocol help command execution.
    * @param verbKey parameter.
    * @return help group.
    */
    String getHelpGroup(VerbKey verbKey);
}
