/*
 * Describes the marker drawn at a link's source or destination as a shape code plus a color, and
 * turns both into strings for the view: the shape through the Markers name table, the color
 * through TVUtil.colorToRGBString.
 */
package oracle.sysman.emSDK.tv;

import java.awt.Color;

public class TVMarkerDesc
{	
    // Available shapes as link source/destination markers
    public static final int MARKER_NONE=0;
    public static final int MARKER_CIRCLE=1;
    public static final int MARKER_SQUARE=2;
    public static final int MARKER_DIAMOND=3;
       
	static int MAX_MARKERS=MARKER_DIAMOND;
	/**
	 * Sized MAX_MARKERS+1 so each code from 0 to 3 indexes its own name, e.g. MARKER_SQUARE (2)
	 * maps to "rectangle".
	 */
	public static String[] Markers=new String[MAX_MARKERS+1];
	static
	{       
		Markers[MARKER_NONE]="";
		Markers[MARKER_CIRCLE]="circle";
		Markers[MARKER_SQUARE]="rectangle";			
		Markers[MARKER_DIAMOND]="diamond";			
	}
	
	private int Type=MARKER_NONE;
	private Color C=TVUtil.GREEN_204;
	
	public TVMarkerDesc()
	{
		Type=MARKER_NONE;
		C=TVUtil.GREEN_204;
	}
	
	public TVMarkerDesc(int type, Color c)
	{
		// Codes outside 0..3 are ignored and leave Type at MARKER_NONE, which keeps
		// getTypeProperty's index inside Markers.
		switch(type)
		{
		  case MARKER_NONE:
		  case MARKER_CIRCLE:
		  case MARKER_SQUARE:	
		  case MARKER_DIAMOND:
	        Type=type;
	        break;
	        default:        	
		}
		C=c;
	}
	
	public void setType(int type)
	{
    	switch(type)
		{
		  case MARKER_NONE:
		  case MARKER_CIRCLE:
		  case MARKER_SQUARE:	
		  case MARKER_DIAMOND:
	        Type=type;
	        break;
	        default:        	
		}
	}
   
	public int getType()
	{
		return Type;
	}
	
	public String getTypeProperty()
	{
		return Markers[Type];
	}
	
	public void setColor(Color c)
	{
	   C=c;	
	}
	
	public Color getColor()
	{
		return C;
	}	
	
	public String getColorProperty()
	{
		return TVUtil.colorToRGBString(getColor());
	}
}
