/*
 * Describes one admin command that can be offered for an InfiniBand target: the executable, its
 * argument strings, a display name, and settings for up to four user parameters (label, whether
 * required, and an optional map of choices). Instances are plain mutable holders, filled in by the
 * constructor and then by setters, and read back through matching getters. The constructor derives
 * parameterRequired from hasParameter. Later setters change only their own field.
 */
package oracle.sysman.core.infiniband.ui.admin.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IBAdminCommand 
{
	private String commandExec;
	/**
	 * Starts as an empty list, but the constructor always replaces it with the caller's list. The
	 * stored list is the caller's own object, so callers that pass Arrays.asList get a fixed-size
	 * list.
	 */
	private List<String> argList = new ArrayList<String>();
	private String displayName;			// Used as key for map
	private boolean hasParameter;
	/**
	 * When true, the parameter is chosen from parameterOptions rather than typed freely.
	 */
	private boolean listParameterOptions;
	/**
	 * Shared by reference with whoever supplied it, so one map can back the choices of several
	 * commands.
	 */
	private Map<String,String> parameterOptions;
	private String parameterLabel;
	private String param2Label;
	private String param3Label;
	private String param4Label;
	private boolean parameterRequired;
	private boolean param2Required;
	private boolean param3Required;
	private boolean param4Required;
	private String shortName;
	/**
	 * Number of user values the argument strings expect. For example, an argument list with four
	 * $USER_PARAM$ markers is paired with a count of 4.
	 */
	private int customParameterCount;

	// Constructor
	public IBAdminCommand(String commandExec, List<String> argList, boolean hasParameter, String displayName)
	{
		super();
		this.commandExec = commandExec;
		// Overwrites the default empty list with the caller's list, so a null argument leaves
		// argList null.
		this.argList = argList;
		this.hasParameter = hasParameter;
		this.displayName = displayName;
		
		// Currently only oracle_ibswitch targets create a custom command without parameters
		// A parameter is required for cells and hosts. This is coded into their command definitions
		if(hasParameter)
		{
			// Only ever turns the flag on. When hasParameter is false, parameterRequired keeps its
			// default of false.
			this.parameterRequired = true;
		}
		
	}

	/**
	 * Changes hasParameter only. parameterRequired keeps whatever the constructor or
	 * setParameterRequired last gave it.
	 */
	public void setHasParameter(boolean hasParameter)
	{
		this.hasParameter = hasParameter;
	}

	public boolean isHasParameter()
	{
		return this.hasParameter;
	}

	public void setListParameterOptions(boolean listParameterOptions)
	{
		this.listParameterOptions = listParameterOptions;
	}

	public boolean isListParameterOptions()
	{
		return this.listParameterOptions;
	}

	public void setParameterOptions(Map<String,String> parameterOptions) 
	{
		this.parameterOptions = parameterOptions;
	}

	public Map<String,String> getParameterOptions() 
	{
		return parameterOptions;
	}

	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}
	
	public String getDisplayName()
	{
		return this.displayName;
	}
	
	public void setParameterLabel(String parameterLabel) 
	{
		this.parameterLabel = parameterLabel;
	}

	public String getParameterLabel() 
	{
		return parameterLabel;
	}

	public void setParameterRequired(boolean parameterRequired) 
	{
		this.parameterRequired = parameterRequired;
	}

	public boolean isParameterRequired() 
	{
		return parameterRequired;
	}

	/**
	 * Stores the reference as given, so later changes to the list through the caller's reference
	 * are seen here too.
	 */
	public void setArgList(List<String> argList) 
	{
		this.argList = argList;
	}
	
	public List<String> getArgList()
	{
		return this.argList;
	}

	public void setCommandExec(String commandExec) 
	{
		this.commandExec = commandExec;
	}
	
	public String getCommandExec()
	{
		return this.commandExec;
	}

	public void setShortName(String shortName) 
	{
		this.shortName = shortName;
	}

	public String getShortName() 
	{
		return shortName;
	}

	public void setCustomParameterCount(int customParameterCount)
	{
		this.customParameterCount = customParameterCount;
	}
	
	public int getCustomParameterCount()
	{
		return this.customParameterCount;
	}

	public void setParam2Label(String param2Label) 
	{
		this.param2Label = param2Label;
	}

	public String getParam2Label() 
	{
		return param2Label;
	}

	public void setParam3Label(String param3Label) 
	{
		this.param3Label = param3Label;
	}

	public String getParam3Label() 
	{
		return param3Label;
	}

	public void setParam4Label(String param4Label) 
	{
		this.param4Label = param4Label;
	}

	public String getParam4Label() 
	{
		return param4Label;
	}
	
	public void setParam2Required(boolean param2Required) 
	{
		this.param2Required = param2Required;
	}

	/**
	 * Unlike the first parameter's isParameterRequired, the flags for parameters 2 to 4 use
	 * get-style accessors.
	 */
	public boolean getParam2Required() 
	{
		return param2Required;
	}

	public void setParam3Required(boolean param3Required) 
	{
		this.param3Required = param3Required;
	}

	public boolean getParam3Required() 
	{
		return param3Required;
	}

	public void setParam4Required(boolean param4Required) 
	{
		this.param4Required = param4Required;
	}

	public boolean getParam4Required() 
	{
		return param4Required;
	}

}
