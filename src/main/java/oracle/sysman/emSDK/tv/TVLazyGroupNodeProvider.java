package oracle.sysman.emSDK.tv;

import java.util.ArrayList;

/**
 * If you have an expensive query when adding groups, you can use this interface on the server to do the lazy or
 * deferred dataloading that group nodes may need (i.e. delays the cost of data gathering for the specific nodes 
 * only when they are needed)
 */
public interface TVLazyGroupNodeProvider 
{
	/**
	 * This callback will be called as the UI is dataloading the group contents - this could be at a time when 
	 * user clicks to expand or contract the group or when the user attempts to navigate to a sub-group or otherwise
	 * display the content of a top-group or sub-group
	 * @param groupName - The name of the group whos content is requested. It may be the top-level group/svc template/tempalte
	 * group name as well as any sub-group name.
	 * @return List of TVNodes which will be contained within the group
	 */
	public ArrayList<TVNode> getGroupNodes(String groupName);
}
