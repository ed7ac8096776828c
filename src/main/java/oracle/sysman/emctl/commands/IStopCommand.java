package oracle.sysman.emctl.commands;

/**
 * Service Manager support: called from the OMS Service Manager to stop the
 * OMS with output turned off.
 */
public class IStopCommand extends StopCommand implements Command
{
	private final String COMMAND = "istop";

	public IStopCommand()
	{
	}

	@Override
	public String getCommandName()
	{
		return COMMAND;
	}
	
	@Override
	public int execute(CommandContext context) throws Exception 
	{
		// Marks the run as a Service Manager stop before output is turned off and the normal stop
		// runs.
		isSvc = true;
		shutOffOutput();
		return super.execute(context);
	}
}
