package oracle.sysman.emctl.commands;

/**
 * Service Manager support: started by the OMS Service Manager with output
 * turned off.
 */
public class IStartCommand extends StartCommand implements Command
{
	private final String COMMAND = "istart";

	public IStartCommand()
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
		// Marks the run as started by the Service Manager before output is turned off and the
		// normal start runs.
		isSvc = true;
		shutOffOutput();
		return super.execute(context);
	}
}
