package oracle.sysman.emSDK.tv;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

//TODO: Use of this class has been discontinued. Do we eventually remove it
/**
* This node manages a bus topology, nodes can be attached to it in any sequence, and hence sequence will be 
* maintained in addition to the bus connectors. This is just an exampel of future extensibility, still to be implemented. Also
* known as 'bus topology'.
* Higher functionality may be added, e.g. auto-sort functionality by provided attributes name/value pairs.
* Still to be implemented...
*/

@Deprecated
@DeprecatedSince("12.1.0.1.0")
public class TVBusRootNode extends TVNode
{   
	/**
	 * Zero until setColumnsPerRow is called; no range check is made, so zero or negative counts
	 * are stored as given.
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
        // A view is only attached once the node is added to one; before that the change is just
        // stored and nothing is flagged.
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
