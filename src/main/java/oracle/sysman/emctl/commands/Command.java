/*
 * Declares what each command supplies: a run method returning an int result, its arguments and its
 * name.
 */
package oracle.sysman.emctl.commands;

public interface Command
{
  public int execute(CommandContext context) throws Exception;
  
  public Arg[] getCommandArgs();
  
  public String getCommandName();
}
