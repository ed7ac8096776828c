/*
 * Keeps an ordered list of ExachkSystem entries that starts empty. Adding or removing null is
 * ignored, and removal drops the first entry equal to the argument.
 */
package oracle.sysman.core.compliance.services.exachkparser;

import java.util.LinkedList;
import java.util.List;

public class ExachkEngSystemTypes 
{

	private List<ExachkSystem> systems = new LinkedList<ExachkSystem>();

	public ExachkEngSystemTypes() 
	{
		super();
	}

	public List<ExachkSystem> getSystems() 
	{
		return systems;
	}

	public void setSystems(List<ExachkSystem> systems)
	{
		this.systems = systems;
	}
	
	public void addSystem(ExachkSystem inSystem)
	{
		
		if (null != inSystem) {
			systems.add(inSystem);
		}
	}
	
	public void removeSystem(ExachkSystem inSystem)
	{
		
		if (null != inSystem) {
			systems.remove(inSystem);
		}
	}

	@Override
	public String toString() 
	{
		return "ExachkEngSystemTypes{" + "systems=" + systems + '}';
	}
	
}
