/*
 * Holds one node of a treemap of storage location space: a name, a size value, a fill color and
 * pattern, a display description, an optional protection policy and child nodes. The constructors
 * work out the color and description from the name and value, and the setters let callers override
 * any field afterwards.
 */
package oracle.sysman.am.br.ui.storageloc;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class SLTreeMapNode 

{
    /**
     * Package-visible and starts empty; setChildren replaces the list instance rather than adding
     * to it.
     */
    List<SLTreeMapNode> mChildren = new ArrayList<SLTreeMapNode>();

    private String  mName;
    private Double  mValue;
    private Color   mColor;
    /**
     * Stays "none" unless the three-argument constructor marks a placeholder entry with
     * largeCrosshatch.
     */
    private String  mPattern = "none";
    private String  mDesc;
    private String  mProtectionPolicy;
    private ResourceBundle mResourceBundle         = ResourceBundle.getBundle("oracle.sysman.am.br.ui.rsc.AmBrUiMsg", NLSUtil.getClientLocale());

    /**
     * Leaves value, color and description null.
     */
    public SLTreeMapNode(String name) 
    {
        mName   = name;
    }

    public SLTreeMapNode(String name, Double value) 
    {
        mName   = name;
        mValue  = value;
        // Red and green each fall in 0 to 254 because Math.random() is below 1, and blue is fixed
        // at 0, so the color varies with each construction.
        int red = (int)(java.lang.Math.random() * 255);
        int green = (int)(java.lang.Math.random() * 255);
        mColor = new Color(red, green, 0);
        
       // The description is the name, the value rounded to one decimal and the localized GB label;
       // for example, DATA with 12.34 gives "DATA, 12.3" followed by that label.
       mDesc = new StringBuilder(mName).append(", ").append(AmBrUtil.roundDoubleToOneDecimal(value)).append(" ").append(mResourceBundle.getString("GB") ).toString();
    }
    
    public SLTreeMapNode(String name, Double value, Double percentage) 
    {
        mName   = name;
        mValue  = value;
       
       // "_unused" and "_available" are placeholder names that are replaced by localized labels
       // and drawn in light gray with a crosshatch, while every other name gets a random color.
       if(name.equals("_unused") || name.equals("_available"))
       {
            mName = name.equals("_unused") ? mResourceBundle.getString("UNUSED_SPACE") :  mResourceBundle.getString("AVAILABLE_RW_SPACE");
            mColor = Color.LIGHT_GRAY;
            mPattern = "largeCrosshatch";
       }
       else 
       {
            int red = (int)(java.lang.Math.random() * 255);
            int green = (int)(java.lang.Math.random() * 255);
            mColor = new Color(red, green, 0);
       }
       
       // PERCENT_OF_SL is filled with the display name, then the value and the percentage, each
       // formatted to one decimal for the client locale.
       Object[] args={ mName, AmBrUtil.getDoubleLocaleOneDecimal(value), AmBrUtil.getDoubleLocaleOneDecimal(percentage )};
       
       mDesc = MessageFormat.format(mResourceBundle.getString("PERCENT_OF_SL"), args);
    }
    
    public void setName(String name) 
    {
        this.mName = name;
    }
    
    public String getName() 
    {
        return this.mName ;
    }
    
    public void setValue(Double mValue) 
    {
        this.mValue = mValue;
    }

    public Double getValue() 
    {
        return mValue;
    }
    
    public void setChildren(List<SLTreeMapNode> children) 
    {
        this.mChildren = children;
    }

    public List<SLTreeMapNode> getChildren() {

        return mChildren;
    }
    
     public void setColor(Color Color) 
    {
        this.mColor = Color;
    }

    public Color getColor() {

        return this.mColor;
    }
    
     public void setPattern(String val) 
    {
        this.mPattern = val;
    }

    public String getPattern() 
    {

        return this.mPattern;
    }
    
    
    public void setDesc(String desc) 
    {
        this.mDesc = desc;
    }

    public String getDesc() 
    {

        return this.mDesc;
    }
    
    public void setProtectionPolicy(String ProtectionPolicy) 
    {
        this.mProtectionPolicy = ProtectionPolicy;
    }

    public String getProtectionPolicy() {

        return this.mProtectionPolicy;
    }
   
}
