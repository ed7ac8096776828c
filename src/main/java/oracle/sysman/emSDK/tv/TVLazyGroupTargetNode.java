package oracle.sysman.emSDK.tv;

/**
 * A group node which is rendered but does not perform any expensive data loading at itself
 * but will handoff to a callback mechanism to lazy load (or atleast) 
 * perform this activity. A simple flag is used to track when the group is loaded.
 * 
 * Group Nodes which do not wish to make use of any lazy loading mechenism (i.e. are able to provide the group children synchronously) 
 * can continue to use the base class TVTargetGroupNode 
 */
public class TVLazyGroupTargetNode  extends TVTargetGroupNode
{
	/**
	 * Null until a provider is registered; callers must handle a group with no provider.
	 */
	private TVLazyGroupNodeProvider lgnp = null;
	
	// Note: this flag is merely to avoid multiple redundant remote calls to launch the data-gathering callback for populating the group node content.
	// The meaning of 'group nodes collected' is that the list of node names and their internal properties have been collected, but does not
	// indicate anything further about the node's metric content, drill-down info, or alerts
	private boolean groupNodesAreCollected = false;
	
	public TVLazyGroupTargetNode()
	{
		super();
	}
	
	/**
	 * Creates a lazy group node with the given ID
	 * @param groupNodeName - The ID of the group node
	 */
	public TVLazyGroupTargetNode(final String groupNodeName)
	{
		super(groupNodeName);
	}
	
	/**
	 * Register the callback class used to signal the server side program about when
	 * the group target's contents need to be loaded or prepared for display
	 * @param groupNodeProvider - Callback handler class, ideally a singleton for correct conservation of memory consumption
	 */
	public void setGroupNodeProvider(TVLazyGroupNodeProvider groupNodeProvider)
	{
		lgnp = groupNodeProvider;
	}
	
	public TVLazyGroupNodeProvider getGroupNodeProvider()
	{
		return lgnp;
	}
	
	// Whenever a node has collected its contents, it can call this with a true value for 'groupNodesCollected'
	public void setGroupNodesCollected(boolean groupNodesCollected)
	{
		// Nothing resets this automatically; whoever reloads the group content must set it back to
		// false.
		groupNodesAreCollected = groupNodesCollected;
	}
	
	public boolean getGroupNodesCollected()
	{
		return groupNodesAreCollected;
	}
}
