/*
 * Holds one command line to run. The name and the non-null arguments are fixed at construction;
 * the working directory, output and error are set afterwards. toString returns the whole line with
 * a trailing space.
 */
package oracle.sysman.emai.model.exalytics.patching.oplan.expect;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emai.model.exalytics.patching.oplan.command.Command;

public class ExpectCommand implements Command 
{
	private static final String SPACE = " ";
	private static final String CURRENT_WORKING_DIR = ".";
	
	private StringBuilder commandName = new StringBuilder();
	private StringBuilder fullCommand = new StringBuilder();
	private List<String> params ;
	/**
	 * Stays the current directory until setDir is called.
	 */
	private String dir = CURRENT_WORKING_DIR;
	private String output;
	private String error;

	
	/**
	 * Null entries in params are left out of both the list and the joined text. For example,
	 * ("ls", {"-l", null, "/tmp"}) gives params [-l, /tmp] and the text "ls -l /tmp ". A null
	 * params array throws NullPointerException.
	 */
	public ExpectCommand(String commandName, String[] params) 
	{
		this.commandName.append(commandName);

		this.fullCommand.append(commandName).append(SPACE);
		
		this.params = new ArrayList<String>();
		
		for (String param : params) 
		{
			if(param != null)
			{
				this.params.add(param);
				this.fullCommand.append(param).append(SPACE);
			}
		}
	}
	
	public String toString() 
	{
		return fullCommand.toString();
	}

	/**
	 * Returns the internal list itself, so changes made by a caller alter this command's arguments
	 * but not its toString text.
	 */
	public List<String> getParamList() 
	{
		return params;
	}

	public String getDir() 
	{
		return dir;
	}

	public void setDir(String dir) 
	{
		this.dir = dir;
	}

	public String getCommandName() 
	{
		return commandName.toString();
	}

	public String getOutput() 
	{
		return output;
	}

	public String getError() 
	{
		return error;
	}

	public void setOutput(String output) 
	{
		this.output = output;
	}
	
	public void setError(String error) 
	{
		this.error = error;
	}

}
