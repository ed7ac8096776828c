/*
 * Builds a tree of named, sized and colored nodes in which each node owns a mutable child list
 * that starts empty and grows through the list returned by getChildren. The four constructors fill
 * different subsets of fields and leave the rest null, so readers of segment or object attributes
 * must allow for null depending on how the node was made.
 */
package oracle.sysman.db.stgilmhome.model;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class Node
{

	// Creates a node with random size and color
	public Node(String name)
	{
		this.name = name;
		// The size falls from 0 inclusive to 1 exclusive.
		this.size = (Math.random() );
		// Math.random() times 255 truncated gives 0 to 254, so red and green stay below 255; with
		// blue fixed at 0 the colors span black, reds, greens and yellows.
		int red = (int)( (Math.random() * 255));
		int green = (int)( (Math.random() * 255));
		int blue = 0;
		this.color = new Color(red, green, blue);
	}

	public Node(String name, double size, Color color, String tooltip)
	{
		this.name = name;
		this.size = size;
		this.color = color;
		this.tooltip = tooltip;
	}
	
	/**
	 * Sets the segment attributes but leaves schema, object name, object type and tablespace null.
	 */
	public Node (String name, double size, String segName, String segType, String partName, Color color, String tooltip)
	{
	  this.name = name;
	  this.size = size;
	  this.color = color;
	  this.segmentName = segName;
	  this.segmentType = segType;
	  this.partitionName = partName;
	  this.tooltip = tooltip;
	}
	
	/**
	 * Sets the object attributes but leaves segment name and segment type null.
	 */
	public Node(String name, double size, Color color, String tooltip, String schemaName, String objectName,
	    String partitionName, String objectType, String tablespaceName)
	{
	  this.name = name;
	  this.size = size;
	  this.color = color;
	  this.tooltip = tooltip;
	  this.schemaName = schemaName;
	  this.objectName = objectName;
	  this.partitionName = partitionName;
	  this.objectType = objectType;
	  this.tablespaceName = tablespaceName;
	}

	/**
	 * Returns the live list rather than a copy, so adding to or clearing it changes this node's
	 * children.
	 */
	public List<Node> getChildren()
	{
		return children;
	}

	public String getName()
	{
		return name;
	}

    /**
     * Every constructor assigns size from a primitive double, so this boxed value is not null.
     */
    public Double getSize()
    {
        return size;
    }

    public Color getColor()
    {
        return color;
    }

    public String getTooltip() {
        return tooltip;
    }


    // Getters
    public String getSchemaName()
    {
      return schemaName;
    }

    public String getObjectName()
    {
      return objectName;
    }

    public String getPartitionName()
    {
      return partitionName;
    }

    public String getObjectType()
    {
      return objectType;
    }

    public String getTablespaceName()
    {
      return tablespaceName;
    }  

    public String getSegmentName() {
        return segmentName;
    }

    public String getSegmentType() {
        return segmentType;
    }

	// Member Variables
		
	private List<Node> children = new ArrayList<Node>();
	private String name;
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
}
