/*
 * Groups toggle items for exclusive selection. add appends an item and points it back at this
 * group, and getContents returns the live list.
 */
package oracle.sysman.emSDK.pagemodel.menu;

import java.util.ArrayList;
import java.util.List;

public class EMRadioGroup
{

	List contents;
	
	public EMRadioGroup()
	{
		contents = new ArrayList();
	}

	public void add(EMToggleMenuItem tmi)
	{
		contents.add(tmi);
		tmi.setGroup(this);
	}
	
	public int getSize()
	{
		return contents.size();
	}
	
	public List getContents()
	{
		return contents;
	}
	
}
