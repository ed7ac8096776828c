/*
 * Builds the nodes of the metrics tree. Each TreeItem holds a label, an ItemType, metric group and
 * column strings, a TreeItemDetails row with the node's data, a parent link, a lazily created
 * child list, and three alert and quarantine flags. Parent and child links are kept separately:
 * addChild and setChildren never touch a child's parent, which only a constructor or setParent
 * sets.
 */
package oracle.sysman.core.metrics.ui.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * A class to represent an item in a table
 * the _children instance variable allows the tree table to be grouped on any column
 * 
 * The item type determines the node type
 */



public class TreeItem
{
    private String nodeLabel = null;
    private TreeItemDetails node = null;
    private TreeItem _parent = null;
    private String metricGroup = null;
    private String metricColumn = null;
    private ItemType type=null;
    
    private boolean warningAlerts = false;
    private boolean criticalAlerts = false;
    private boolean metricQuarantined = false;
    
    /**
     * The order values rank types differently from declaration order. By getOrder the sequence is
     * Target 5, MetricGroup 10, MetricColumn 20, MetricCategory 25, MetricCategory_UnClassfied 26,
     * TargetComponent 30, ConfigMetric 50, while ordinal() follows the list as written.
     */
    public static enum ItemType {
    	Target(5),
    	MetricGroup (10),
    	MetricColumn (20),
    	TargetComponent (30),
    	ConfigMetric  (50),
    	MetricCategory  (25),
    	MetricCategory_UnClassfied  (26),;
    	private final int order;
    	ItemType(int order) {
    		this.order=order;
    	}
    	public int getOrder() {
    		return this.order;
    	}
    }


    /**
     * Stays null until addChild or setChildren runs, so getChildren returns null for an item that
     * never received a child.
     */
    private List<TreeItem> _children = null;

    public TreeItem(String metricGroup, String metricColumn, String label, TreeItemDetails node, TreeItem parent, ItemType type)
        {
        this.metricGroup = metricGroup;
        this.metricColumn = metricColumn;
        this.node = node;
        this.nodeLabel = label;
        this._parent = parent;
        this.type = type;
        }

    /**
     * Same as the shorter constructor but also sets the three flags, which the shorter one leaves
     * false.
     */
    public TreeItem(String metricGroup, String metricColumn, String label, TreeItemDetails node, TreeItem parent, ItemType type, boolean warningAlerts, boolean criticalAlerts, boolean metricQuarantined)
        {
        this.metricGroup = metricGroup;
        this.metricColumn = metricColumn;
        this.node = node;
        this.nodeLabel = label;
        this._parent = parent;
        this.type = type;
        this.warningAlerts = warningAlerts;
        this.criticalAlerts = criticalAlerts;
        this.metricQuarantined = metricQuarantined;
        }

    public String getMetricGroup()
        {
        return this.metricGroup;
        }

    public String getMetricColumn()
        {
        return this.metricColumn;
        }

    public void addChild(TreeItem child)
        {
        // Creates the list on first use. ArrayList.add accepts duplicates, so a child added twice
        // appears twice.
        if (this._children == null)
            this._children = new ArrayList<TreeItem>();
        this._children.add(child);
        }


    public String getNodeLabel()
        {
        return this.nodeLabel;
        }

    public List<TreeItem> getChildren()
        {
        // Returns the live list rather than a copy, so a caller's changes alter this item's
        // children directly.
        return this._children;
        }
    
    public void setChildren(List<TreeItem> children)
        {
        // Replaces the list outright; the new children keep whatever parent they already had.
        this._children = children;
    }

    public TreeItemDetails getNode()
        {
        return this.node;
        }

    public void setParent(TreeItem _parent)
        {
        this._parent = _parent;
        }    
        
    public TreeItem getParent()
        {
        return _parent;
        }
        
    /**
     * Equality uses only metric group and metric column, ignoring label, type, parent and details.
     * An item whose group or column is null equals only itself.
     */
    public boolean equals(Object obj)
        {
        if (obj == this)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof TreeItem))
            return false;
        TreeItem local = (TreeItem)obj;
        // The null check covers only the other item. When only this item's group is null, the call
        // becomes equals(null), which is also false. The same holds for the column check below.
        if (local.getMetricGroup() == null || 
            !local.getMetricGroup().equals(this.getMetricGroup()))
            return false;
        if (local.getMetricColumn() == null || 
            !local.getMetricColumn().equals(this.getMetricColumn()))
            return false;
        
        return true;
        }
    public int hashCode()
        {
        // Adds the two string hashes, counting null as 0, so items equal under equals always share
        // a hash. ("A","B") and ("B","A") also share one but are not equal.
        return ((metricGroup == null ? 0 : metricGroup.hashCode()) + (metricColumn == null ? 0 : metricColumn.hashCode()));
        }
    
    public ItemType getType() {
        return type;
    }

    
    /**
     * These flags are fields of the tree item itself, independent of the isWarningAlerts,
     * isCriticalAlerts and isMetricQuarantined methods of its TreeItemDetails node.
     */
    public void setWarningAlerts(boolean warningAlerts) {
        this.warningAlerts = warningAlerts;
    }

    
    public boolean isWarningAlerts() {
        return warningAlerts;
    }

    
    public void setCriticalAlerts(boolean criticalAlerts) {
        this.criticalAlerts = criticalAlerts;
    }

    
    public boolean isCriticalAlerts() {
        return criticalAlerts;
    }
    
	
	public void setMetricQuarantined(boolean metricQuarantined) {
		this.metricQuarantined = metricQuarantined;
	}

	
	public boolean isMetricQuarantined() {
		return metricQuarantined;
	}

}
