/*
 * Describes an external command: its name, its arguments, its working directory and a place to
 * store its captured output.
 */
package oracle.sysman.emai.model.exalytics.patching.oplan.command;

import java.util.List;

public interface Command 
{
	public String getCommandName();
	
	public List<String> getParamList();
	
	public String getDir();

	void setOutput(String output);

}
