package oracle.sysman.emSDK.tv;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
* This node manages a grid topology, i.e. contained nodes will be arranged in a grid view.
* Higher functionality may be added, e.g. auto-sort functionality by provided attributes name/value pairs.
*
*/

@Deprecated
@DeprecatedSince("12.1.0.1.0")
public class TVGridRootNode extends TVNode
{
	/**
	 * Zero until setColumnsPerRow is called; any int, including zero or negative, is kept
	 * unchecked.
	 */
	private int numCols = 0;
	
	/**
	 * Sets the number of colums the contained nodes will be arranged in
	 * @param cols  The number of columns the nodes in this node will be arranged in 
	 * 
	 */
	public void setColumnsPerRow(int cols)
	{
		numCols = cols;
        // Flags the attached view so the new column count is picked up; with no view yet there is
        // nothing to flag.
        if (tvView!=null)
            tvView.setModelChanged(true);
	}
	
	/**
	 * Get the number of colums the contained nodes will be arranged in
	 * @return The number of columns the nodes in this node will be arranged in 
	 */
	public int getColumnsPerRow()
	{
		return numCols;
	}
}
