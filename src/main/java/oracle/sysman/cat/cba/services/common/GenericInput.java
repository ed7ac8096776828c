/*
 * Wraps a string-keyed input map; getInput returns the map last set, or null if none was set.
 */
package oracle.sysman.cat.cba.services.common;

import java.util.HashMap;

public class GenericInput
{
	
	private HashMap <String, Object> input;
	
	public void setInput(HashMap <String, Object> input)
	{
		this.input = input;
	}

	public HashMap getInput()
	{
		return input;
	}
}
