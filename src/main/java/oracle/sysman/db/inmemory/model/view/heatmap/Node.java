/*
 * A tree element that carries a display size, a color, a tooltip and optional database
 * identifiers: schema, object, partition, type, tablespace, segment and in-memory status. A tree
 * is built by adding nodes to the list returned by getChildren, since no other method adds
 * children. The name, size, color and tooltip are fixed by the constructor. Only some identifiers
 * can be changed later through setters.
 */
package oracle.sysman.db.inmemory.model.view.heatmap;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class Node {
    /**
     * Created empty for every node and returned by reference, so additions through getChildren
     * change this node's tree.
     */
    private List<Node> children = new ArrayList<Node>();
    private String name;
    /**
     * Boxed, so getSize returns a Double object. Every constructor assigns it, so it is never
     * null.
     */
    private Double size;
    private Color color;
    private String labelDisplay;
    private String tooltip;
    private String schemaName;
    private String objectName;
    private String partitionName;
    private String objectType;
    private String tablespaceName;
    private String segmentName;
    private String segmentType;
    private String memStatus;
    /**
     * Defaults to true until setIsPartitioned is called.
     */
    private boolean isPartitioned = true;

    /**
     * Fills the size with a random value in [0, 1). The color gets random red and green components
     * from 0 to 254, since the cast truncates, and a blue of 0. All identifier fields stay null.
     */
    public Node(final String name) {
        this.name= name;
        this.size= Math.random();
        final int red = (int) (Math.random() * 255);
        final int green = (int) (Math.random() * 255);
        this.color= new Color(red, green, 0);
    }

    /**
     * Leaves every identifier field null.
     */
    public Node(final String name, final double size, final Color color, final String tooltip) {
        this.name= name;
        this.size= size;
        this.color= color;
        this.tooltip= tooltip;
    }
     
     /**
      * Sets segment identifiers and a partition name but no schema, object, type or tablespace.
      */
     public Node(final String name, final double size, final String segmentName, final String segmentType, final String partitionName, final Color color, final String tooltip) {
        this.name= name;
        this.size= size;
        this.color= color;
        this.segmentName = segmentName;
        this.segmentType = segmentType;
        this.partitionName = partitionName;
        this.tooltip= tooltip;
    }    

    /**
     * Sets object-level identifiers; the segment name and type stay null unless set later.
     */
    public Node(final String name, final double size, final Color color, final String tooltip, final String schemaName, final String objectName, final String partitionName, final String objectType, final String tablespaceName)  {
       this.name= name;
       this.size= size;
       this.color= color;
       this.tooltip= tooltip;
       this.schemaName = schemaName;
       this.objectName = objectName;
       this.partitionName = partitionName;
       this.objectType = objectType;
       this.tablespaceName = tablespaceName;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Node> getChildren() {
        return this.children;
    }

    public String getName() {
        return this.name;
    }

    public Double getSize() {
        return this.size;
    }

    public Color getColor() {
        return this.color;
    }

    public String getTooltip() {
        return this.tooltip;
    }

    public String getSchemaName() {
        return this.schemaName;
    }

    public String getObjectName() {
        return this.objectName;
    }

    public String getPartitionName() {
        return this.partitionName;
    }

    public String getObjectType() {
        return this.objectType;
    }
    public String getTablespaceName() {
        return this.tablespaceName;
    }

    public String getSegmentName() {
        return this.segmentName;
    }

    public String getSegmentType() {
        return this.segmentType;
    }

    public void setSchemaName(final String schemaName) {
        this.schemaName = schemaName;
    }

    public void setSegmentName(final String segmentName) {
        this.segmentName = segmentName;
    }

    public void setSegmentType(final String segmentType) {
        this.segmentType = segmentType;
    }

    public void setIsPartitioned(final boolean isPartitioned) {
        this.isPartitioned = isPartitioned;
    }

    public boolean getIsPartitioned() {
        return this.isPartitioned;
    }

    public void setMemStatus(final String memStatus) {
        this.memStatus = memStatus;
    } 

    public String getMemStatus() {
        return this.memStatus;
    }
}
