package oracle.sysman.eml.mntr.util;

import java.util.Comparator;

/**
 * Simple struct like class to contain columns information for display
 */
@Deprecated
public class ColumnInfo
{
    /** The column label shown in the header. */
    public String label = null;

    /** The column name. */
    public String name = null;
  
    /** The column tooltip. */
    public String shortDesc = null;
  
    /** The comparator used for sorting. */
    public Comparator comparator = null;
  
    /** The default sort order for this column: true - ascending, false - descending. */
    public boolean ascending = true;

	/**
	 * The tooltip comes from its own argument, and the name stays null, so getColumnIndex can
	 * match this column only by its label.
	 */
	public ColumnInfo(String label, Comparator comparator, String toolTip, boolean ascending)
	{
    	this.label = label;
		this.comparator = comparator;
		this.shortDesc = toolTip;
		this.ascending = ascending;
	}  
	
	/**
	 * The tooltip is set to the label, and the name stays null.
	 */
	public ColumnInfo(String label, Comparator comparator, boolean ascending)
	{
    	this.label = label;
		this.comparator = comparator;
		this.shortDesc = label;
		this.ascending = ascending;
	}  
	
	/**
	 * The name is set here and is required when useSpecifiedHeaderValue is on, or getColumnData
	 * throws.
	 */
	public ColumnInfo(String name, String label, Comparator comparator, boolean ascending)
	{
		this.name = name;
    	this.label = label;
		this.comparator = comparator;
		this.shortDesc = label;
		this.ascending = ascending;
	}    
  

}
