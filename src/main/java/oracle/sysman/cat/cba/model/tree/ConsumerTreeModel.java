/*
 * Holds the shared state of a consumer tree view: the root node, the selected, current and anchor
 * nodes, a map of added nodes keyed by consumer ID, and a maximum level. Only resetModel clears
 * state, and it clears just the root, the map and the selected node.
 */
package oracle.sysman.cat.cba.model.tree;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;

public class ConsumerTreeModel implements Serializable {
    public ConsumerTreeModel() {
        super();
    }
    
  

    public void setCurrentNode(ConsumerNode currentNode) {
        this.m_currentNode=currentNode;
    }

    public ConsumerNode getCurrentNode() {
        return m_currentNode;
    }
    

    public void reset() {
        resetModel();
    }
    
    /**
     * Leaves the current node, the anchor node and maxLevel in place. After a reset, getAnchorNode
     * still returns an old anchor instead of falling back to the new root unless
     * setAnchorNode(null) is also called.
     */
    public void resetModel() {
        m_rootNode=null;
        resetMaps();
        m_selectedNode=null;
    }
    
    
    
    /**
     * Sets the map to null rather than emptying it, so getAddedNodesByID returns null after a
     * reset.
     */
    public void resetMaps() {
        m_addedNodesByID=null;
    }
    public void setRootNode(ConsumerNode rootNode) {
        this.m_rootNode = rootNode;
    }

    public ConsumerNode getRootNode() {
        return m_rootNode;
    }

    public void setSelectedNode(ConsumerNode selectedNode) {
        this.m_selectedNode=selectedNode;
    }

    public ConsumerNode getSelectedNode() {
        return m_selectedNode;
    }

    
    public void setAddedNodesByID(HashMap<BigDecimal, ConsumerNode> addedNodesByID) {
        this.m_addedNodesByID=addedNodesByID;
    }

    public HashMap<BigDecimal, ConsumerNode> getAddedNodesByID() {
        return m_addedNodesByID;
    }

    public void setAnchorNode(ConsumerNode anchorNode) {
        this.m_anchorNode=anchorNode;
    }

 

    
    //falls back to the root node when no anchor node has been set
    public ConsumerNode getAnchorNode() {
        if ( this.m_anchorNode == null) {
            return getRootNode();
        } else {
            return m_anchorNode;
        }
    }
    
    public void setMaxLevel(int nLevel) {
        this.maxLevel=nLevel;
    }
    
    public int getMaxLevel() {
        return maxLevel;
    }
    
  
    
    private  ConsumerNode  m_rootNode;
    private  ConsumerNode  m_selectedNode;
    private  ConsumerNode  m_currentNode;
    /**
     * BigDecimal keys compare by value and scale, so the IDs 1.0 and 1.00 are different keys.
     */
    private  HashMap<BigDecimal,ConsumerNode> m_addedNodesByID;
    private  ConsumerNode                     m_anchorNode;
    private  int maxLevel = 0;
}
