package oracle.sysman.emctl.commands;

/**
 * Service Manager support: executed from the OMS Service Manager
 */
public class IStatusCommand extends StatusCommand implements Command
{
	public IStatusCommand()
	{
	}
	
	@Override
	public int execute(CommandContext context) throws Exception
	{
		// Ignores the context and always calls statusOMS with false.
		return statusOMS(false);
	}
	
	@Override
	public String getCommandName()
	{
		return "istatus";
	}
	
	@Override
	public Arg[] getCommandArgs()
	{
	    return null;
	}
}
