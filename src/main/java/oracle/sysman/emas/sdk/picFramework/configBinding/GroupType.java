/*
 * Content contract for a group: name and displayName strings plus a list of ComponentID entries.
 */
package oracle.sysman.emas.sdk.picFramework.configBinding;

import java.util.List;

public interface GroupType {
	// name
	public void setName (String name);

	public String getName ();

	// displayName
	public void setDisplayName (String displayName);

	public String getDisplayName ();

	/**
	 * A live list rather than a single value, since a group can hold several ComponentID children.
	 */
	public List getComponentID ();

}
