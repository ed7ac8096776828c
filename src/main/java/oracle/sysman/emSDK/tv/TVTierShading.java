/*
 * Carries a tier's background color, styled label and icon name, set through the constructor and
 * replaceable one at a time through setters.
 */
package oracle.sysman.emSDK.tv;

import java.awt.Color;

public class TVTierShading 
{	  
	  /**
	   * Fallback that setBackgroundColor uses when passed null; the constructor stores its color
	   * argument without this check.
	   */
	  private static Color defaultBgColor = new Color(0x02,0x02,0x02);			 
	  private Color bgColor = defaultBgColor;
	  private TVStyledText lbl = null; 
	  private String icon = null;
	  
	  public TVTierShading(Color col, TVStyledText label, String icon) 
	  {
		bgColor = col;
		lbl = label;
		this.icon = icon;
	  }       

	  public void setBackgroundColor(Color c) 
	  {
	    if (c != null) 
	    {
	    	bgColor = c;
	    } 
	    else 
	    {
	    	bgColor = defaultBgColor;
	    }
	  } 
	  
	  public Color getBackgroundColor()
	  {
		  return bgColor;
	  }
	  
	  public void setLabel(TVStyledText label) 
	  {
	    lbl = label;
	  } 
	  
	  public TVStyledText getLabel()
	  {
		  return lbl;
	  }
	  
	  /**
	   * The icon is kept as a plain string and returned unchanged by getIcon.
	   */
	  public void setIcon(String targetIcon) 
	  {
		    icon = targetIcon;
	  } 
		  
	  public String getIcon()
	  {
		  return icon;
	  }
	}
