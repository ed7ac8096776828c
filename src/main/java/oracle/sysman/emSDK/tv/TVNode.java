package oracle.sysman.emSDK.tv;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class TVNode extends TVNodeLinkBase
{
	/**
	 * Creates a simple node without a predefined ID (ID will be autocreated) 
	 */
	public TVNode()
	{
		super();
		// Every plain node starts as "gridnode"; subclasses can replace it with setType.
		setType("gridnode");
	}
	
	/**
	 * Create a node with the ID specified.
	 * @param id A string containing the ID of this node 
	 */
	public TVNode(final String id)
	{
		super(id);
		setType("gridnode");		
	}
	
	/**
	 * The parent on the upper layer. If parent is not null, then this is a child/sub-node it's parent.
	 */
	private TVNode subnodeParent=null;
	/**
	 * The parent on the same layer.
	 */
	private TVNode parent=null;
	/**
	 * Sub-nodes hash table reference by their ID, in insertion order.
	 */
	private Map<String, TVNode> subNodesHash=Collections.synchronizedMap(new LinkedHashMap<String, TVNode>());
	
	/**
	 * Subnodes start collapsed while the node itself starts expanded.
	 */
	private boolean subnodesExpanded=false;
	private boolean expanded=true;
	
	/**
	 * The absolute default X and Y location for drag offset
	 */
	private int dragOffsetX =0;
	private int dragOffsetY=0;
	
	/**
	 * set the parent of this node. The caller must make sure this will not produce a cycle in the graph/tree, else this will
	 * cause undefined behavior
	 * @param p
	 */
	protected void setParent(final TVNode p)
	{
	    // Called from TVLink when link ends change; it does not check for cycles.
	    if (tvView!=null)
	    	tvView.setModelChanged(true);
		parent=p;
	}
	
	/**
	 * Return the TVNode parent of this TVNode object, if one has been assinged manually or automatically. Returns null if
	 * no parent rlationhsip has been created in the model before rendering
	 * @return The parent TVNode, or null if parent relationship has not been established otherwise
	 */
	public TVNode getParent()
	{
		return parent;
	}
	
	/**
	 * set the parent of this node as a sub-node. The caller must make sure this will not produce a cycle in the graph/tree, else this will
	 * cause undefined behavior
	 * @param p
	 */	
	protected void setSubnodeParent(final TVNode p)
	{
		subnodeParent=p;
	}

	/**
	 * Return the TVNode this node is a sub-node of, or null if it is not a sub-node
	 * @return The sub-node parent TVNode, or null if not set
	 */
	public TVNode getSubnodeParent()
	{
		return subnodeParent;		
	}	
	
    /**
     * Add a child sub-node to this node.
     * @param subnode The subnode to add to this node's child hash - it will also be added to the TVView and inherit it's style
     */
    public void addSubnode(final TVNode subnode)
    {
        if (tvView!=null)
            tvView.setModelChanged(true);
        // A subnode with an ID already present replaces the earlier entry, and the map keeps its
        // first position.
        subNodesHash.put(subnode.getID(), subnode);
        // The subnode shares this node's view
        subnode.setTVView(getTVView());
        // Order matters: the view and parent are set on the subnode before the view is told about
        // it.
        subnode.setSubnodeParent(this);
        if (getTVView()!=null)
            getTVView().addNode(subnode);
    }
	
    /**
     * Set an internal sub-node without registering it with the view
     * @param subnode The sub-node to set to this node
     */
	public void setSubnode(final TVNode subnode)
	{
        // Unlike addSubnode, the subnode's view is not set and the view's node list is not
        // changed.
        if (tvView!=null)
            tvView.setModelChanged(true); 
		subNodesHash.put(subnode.getID(), subnode);
		subnode.setSubnodeParent(this);		
	}
	 
	/**
	 * Add a child sub-node to this node. This method allows to get an exception returned when the number of nodes defined
	 * for this topology view has reached it's limit of nodes which can be handled effectively.
     * @param subnode The subnode to add to this node's child hash - it will also be added to the TVView and inherit it's style
	 * @throws TVView.TooManyNodesInTopologyException
	 */
    public void addSubnodeEx(final TVNode subnode) throws TVView.TooManyNodesInTopologyException
    {
        if (tvView!=null)
            tvView.setModelChanged(true);
        // The entry stays in the map even if addNodeEx throws because the view is full.
        subNodesHash.put(subnode.getID(), subnode);
        // The subnode shares this node's view
        subnode.setTVView(getTVView());
        subnode.setSubnodeParent(this);
        if (getTVView()!=null)
            getTVView().addNodeEx(subnode);
    }	
	
	/**
	 * Remove specified subnode, if found in the sub-node hash.
	 * @param nodeId ID of the sub-node to remove from the sub-node hash.
	 */
	public void removeSubnode(final String nodeId)
	{
        if (tvView!=null)
            tvView.setModelChanged(true);
        // An unknown ID is tolerated; the map removal and view removal still run.
        final TVNode sn=getSubnode(nodeId);
        if (sn!=null)
            sn.setSubnodeParent(null);
		subNodesHash.remove(nodeId);
        if (getTVView()!=null)
            getTVView().removeNode(nodeId);
	}
	
	/**
	 * Get a sub-node referred to by it's nodeID, if it exists. It it does not, null will be returned.
	 * @param nodeId Node ID identifying the sub-node in the catalog
	 * @return Reference to the TVNode representing the sub-node, or null if not found.
	 */
	public TVNode getSubnode(final String nodeId)
	{
		return subNodesHash.get(nodeId);
	}	
	
	/**
	 * get a collection of subnode references
	 * @return Collection of subnode references of this node, empty if nothing added yet.
	 */
	public Collection<TVNode> getSubnodes()
	{
		// A live view backed by the synchronized map; iterating it needs a lock on the map to
		// avoid concurrent modification.
		return subNodesHash.values();
	}
	
	/**
	 * Sets the group target or any other node to display its subnodes expanded or not.
	 * @param b
	 */
	public void setSubnodesExpanded(boolean b)
	{
        if (tvView!=null)
            tvView.setModelChanged(true);		
		subnodesExpanded=b;
	}
	
    /**
     * Check if subnodes are expanded and reutnred a boolean value containing the status of expansion.
     * @return true if the subnode is expanded and false if it is not
     */
	public boolean getSubnodesExpanded()
	{
		return subnodesExpanded;
	}

	/**
	 * Check if this node is expanded and reutnred a boolean value containing the status of expansion.
     * Default: true
	 * @return true if the node is expanded and false if it is not
	 */
    public boolean getExpanded()
    {
    	return expanded;
    }

    /**
     * Sets the node to be expanded - this is especially for group target nodes
     * @param b
     */
    public void setExpanded(boolean b)
    {
        if (tvView!=null)
            tvView.setModelChanged(true);		
        expanded=b;
    }
    
	/**
	 * Sets additional X Drag offset when the user and the server attempts to move nodes manually
	 * @param offX
	 */
	public void setDragOffsetX(int offX)
	{
		// Drag offsets do not flag the view as changed.
		dragOffsetX=offX;
	}
	
	/**
	 * gets additional X Drag offset when the user and the server attempts to move nodes manually
	 * @return Value of the drag offset in X direction
	 */
	public int getDragOffsetX()
	{
		return dragOffsetX;
	}
	
	/**
	 * Sets additional Y Drag offset when the user and the server attempts to move nodes manually
	 * @param offY
	 */
	public void setDragOffsetY(int offY)
	{
		dragOffsetY=offY;
	}
	
	/**
	 * gets additional Y Drag offset when the user and the server attempts to move nodes manually
	 * @return Value of the drag offset in Y direction
	 */
	public int getDragOffsetY()
	{
		return dragOffsetY;
	}
		
}
