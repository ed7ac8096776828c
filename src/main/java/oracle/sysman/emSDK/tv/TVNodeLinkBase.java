package oracle.sysman.emSDK.tv;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

public class  TVNodeLinkBase
{
	
	/**
	 * We task this class to generate IDs of basic types, and consider that if our inheriting class wants to override
	 * setting the ID itself, thenit shall do this.
	 */
   public TVNodeLinkBase()
   {
	   // Without an explicit ID each object gets the next "I" number. Example: the first three get
	   // I0, I1, I2.
	   assignID();
   }
   
   /**
    * Basic constructor for setting it's ID
    * @param id A string containing the ID of this node 
    */
   public TVNodeLinkBase(String id)
   {
	   // The given ID is not checked and may be null or repeat another object's ID.
	   this.id=id;
   }
   
   /**
     * The sub-classing object's unique ID, used to relate nodes and links
     */    
	private String id;
	
	public String getID()
	{
		return id;
	}
	
	private boolean isHighlighted=false;

	private boolean isSelected=false;
  
    private String type=null;
    
    private String jsParams=null;
    
    private boolean noViewCritical=false;
    
    /**
     * A set of parameter values (key-value) param pairs that can be passed through to the client logic
     */
    private HashMap<String, String> clientParams = new HashMap<String, String>();
    
    public static enum HighlightStyle {
       HIGHLIGHT_NONE,HIGHLIGHT_BASIC
    };
    
    /**
     * A hashmap containing generic client leval properties like blinking state
     */
    private HashMap<String,String>  properties=new HashMap<String,String>();   
    
    /**
     * Model parameters are like client parameters except that they are stored in the model and not sent to the browser as string
     * format, so any object can be stored here.
     */
    private HashMap<String,Object>  modelParams=new HashMap<String,Object>();   
    
    /**
     * The highlight style applied to this object
     */
    private HighlightStyle highlightStyle = HighlightStyle.HIGHLIGHT_NONE;

    
    /**
     * Shared by all instances and never reset, so IDs are unique only within one run of the class.
     */
    static int genIDCounter=0;
  
    /**
      * Assigns the nodes with a sequential unique ID
      */
    private synchronized void assignID()
    {
    	// The counter is shared by all objects, so it is read and advanced under the class lock.
    	synchronized (TVNodeLinkBase.class)
    	{
    		id="I"+genIDCounter++;
    	}
    }

    /**
     * Define as many properties as wanted which are relevant to the viewing code (i.e. not to loaded modules)
     * Some properties are self-defined, some (such as visualization parameters) shall be set with the corresponding API above / below.
     * Self-defined would be things like 'enlighten', 'pulse', 'blinkText' etc which not all viewers may understand, but by setting them 
     * regardless, they can be 'viewed' later on and even modified based on their case.
     * @param name - Name of the property. Use short names, preferably lowercase w/o not too much extra data. 
     * @param value - Assigned value, will be converted to string format - so use simple strings or numeric values or simple URLs.
     */
    public void  setProperty(String name, String value)
    {
        // Each property write flags the attached view; with no view the value is just stored.
        if (tvView!=null)
            tvView.setModelChanged(true);
    	// A null value is stored as a key with null, so getProperty returns null but the name is
    	// still listed.
    	properties.put(name,value);	
    }
    
    /**
     * Returns the property refered to by 'name', or null if not set.
     * @param name
     * @return Assigned property value as string, or null if not found.
     */
    public String getProperty(String name)
    {
    	return properties.get(name);
    }
    
	/**
	 * Returns a collection of names assigned to properties of this node
	 * @return Collection class of property names as string
	 */
    public Collection<String> getPropertyNames()
    {
    	// A live key view; changes to properties show through it.
    	return properties.keySet();
    }
    
    /**
     * The type of this node or link, this also determines which default visual representation style to use.
     * @param typ The type to set manually to override the automatically determined type
     */
    public void setType(String typ)
    {
        if (tvView!=null)
            tvView.setModelChanged(true);
        type=typ;
    }
    
    /**
     * Gets the type that had been set for this node or link.
     * @return Assigned type or null
     */
    public String getType()
    {
        return type;
    }

    /**
     * Sets a tooptip assigned to this node or link. No tooltip will be displayed if this is not defined.
     * Note that tooltip may be overridden by the popup method if set at a later setting.
     * @param tooltip A string, possibly containing HTML styling, to be displayed when the mouse is over this node. Null means 'do not display'
     * @deprecated use  TVMouseOverAction instead
     */
	@Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public void setTooltip(String tooltip)
    {
        // Replaces any existing mouse-over action, including popups or lazy actions.
        TVMouseOverAction moa=new TVMouseOverAction();
        moa.setActionType(TVMouseOverAction.SHOW_HTML_SNIPPET_TOOLTIP);
        moa.setHtmlSnippet(tooltip);
        setMouseOverAction(moa);
    }
    
    /**
     * Get the currently assigned tooptip for this node or link, or null if none set.
     * @return tooltip as accepted by setTooltip method. Note that tooltip may have been overridden by the popup method if set at a later setting.
      * @deprecated use  TVMouseOverAction instead
     */
	@Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public String getTooltip()
    {
    	String tt=null;
    	TVMouseOverAction moa=getMouseOverAction();
    	// Returns a value only when the current action is an HTML tooltip; popup or other actions
    	// give null.
    	if (moa!=null && moa.getActionType()==TVMouseOverAction.SHOW_HTML_SNIPPET_TOOLTIP)
    		tt=moa.getHtmlSnippet();
        return tt;
    }
    
	/**
	 * Context menu to display when the user right-clicks this object, see TVNodeContextMenu docu for more details
	 */
	private TVRightClickAction rightClickAction;
	
	/**
	 * Moused over action to display when the mouse is over this object, see TVMouseOverAction
	 */
	private TVMouseOverAction mouseOverAction;	
	
	/**
	 * Action when th euser or even application clicks left on this link or node, see TVLeftClickAction
	 */
	private TVLeftClickAction leftClickAction;
	
    /**
     * Assign a right-click action to this object. See TVRightClick task for more details what you can do here.
     * @param rightClickAction The assigned action to do when the user right-clicks this object.
     */
    public void setRightClickAction(TVRightClickAction rightClickAction) 
    {
        if (tvView!=null)
            tvView.setModelChanged(true);
        this.rightClickAction = rightClickAction;
    }
    
    /**
     * Get the right-click action assigned to this object, or null if not set.
     * @return The assigned action to do when the user right-clicks this object.
     */
    public TVRightClickAction getRightClickAction() 
    {
        return rightClickAction;
    }
    
    /**
     * Assign a mouse-over action to this object. See TVMouseOverAction task for more details what you can do here.
     * @param mouseOverAction The assigned action to do when the user mouse-over's this object.
     */
    public void setMouseOverAction(TVMouseOverAction mouseOverAction) 
    {
        if (tvView!=null)
            tvView.setModelChanged(true);
        this.mouseOverAction = mouseOverAction;
    }
    
    /**
     * Get the mouse-over action assigned to this object, or null if not set.
     * @return The assigned action to do when the user mouse-overs this object.
     */
    public TVMouseOverAction getMouseOverAction() 
    {
        return mouseOverAction;
    }
    
    /**
     * Assign an action to do when the user left-clicks this object. See TVLeftClick task for more details what you can do here.
     * @param leftClickAction The assigned action to do when the user left-clicks this object.
     */
    public void setLeftClickAction(TVLeftClickAction leftClickAction) 
    {
        if (tvView!=null)
            tvView.setModelChanged(true);
        this.leftClickAction = leftClickAction;
    }
    
    /**
     * Get the left-click action assigned to this node, or null if none assigned.
     * See TVLeftClick task for more details what you can get here.
     * @return The assigned action to do when the user left-clicks this object.
     */
    public TVLeftClickAction getLeftClickAction() 
    {
        return leftClickAction;
    }
    
    /**
     * Assign a HashMap containing client level parameters which will be passed to the .mxml code in the viewer
     * and can be used for data exchange between the server code and the client
     * @param params A HashMap containing key-value pair strings to pass through to the client
     */
    public void setClientParameters(final HashMap<String, String> params)
    {   
        if (tvView!=null)
            tvView.setModelChanged(true);
        // Clears the cache so the next JS form comes from the new map; a null map gives "{}".
        jsParams=null;
        clientParams=params;
    }
    
    /**
     * Get a HashMap containing client level parameters which will be passed to the .mxml code in the viewer
     * and can be used for data exchange between the server code and the client
     * @return A HashMap containing key-value pair strings, which has been registered to pass through to the client
     */
    public HashMap<String,String> getClientParameters()
    {
        return clientParams;
    }  
    
    /**
     * Return a string containing client level parameters, if set, in JS readable form as in the following example:
     * {key1:'value1',key2:'value2',...,keyn:'valuen'}
     * The result is cached until the client parameters are replaced.
     * @return String containing all parameters in JS readable form (starting and ending with curly {} brackets)
     */
    public String getClientParamsInJSForm()
    {
       // Cached until setClientParameters; entries added directly into the returned map afterwards
       // are not seen.
       if (jsParams!=null)
          return jsParams;
       // Else..
       Map<String, String> paramMap=getClientParameters();       
       if (paramMap==null)
       {
           jsParams="{}";
           return jsParams;
       }
       // Else..
       String params="{";
       for (Iterator<String> it=paramMap.keySet().iterator(); it.hasNext();)
       {
           final String k=it.next();
           // Keys go in unescaped; backslashes and apostrophes in values are escaped. Example: {id=7} gives {id:'7'}.
           params+=k+":'"+escapeJSValue(paramMap.get(k))+"'";
           if (it.hasNext())
              params+=",";
       }
       params+="}";
       jsParams=params;

       return jsParams;
    }

    private static String escapeJSValue(String value)
    {
       if (value==null)
          return null;
       return value.replace("\\", "\\\\").replace("'", "\\'");
    }
  
    /**
     * Sets the nodes highlighted flag that it's bounding box is to be highlighted in a suitable style
     * the means of how this will be done depends on the underlying visualization.
     * @param highlight false means do not highlight, true highlight (if possible, otherwise no effect or equivalent effect)
    * @deprecated use client logic instead
     */
	@Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public void setHighlight(boolean highlight)
    {
    	// Only a field; it does not flag the view.
    	isHighlighted=highlight;
    }

    /**
     * See also setHighlight() above - check it's highlighted flag via this method.
     * @return Boolean containing the highlight 'on' or 'off' state as truthfy value
     * @deprecated use client logic instead
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public boolean getHighlight()
    {
    	return isHighlighted;
    }

    /**
     * Set this object to the selected state.
     * @param selected The selection state to set
     */
    public void setSelected(boolean selected)
    {
    	
        if (tvView!=null)
            tvView.setModelChanged(true);    	
    	isSelected=selected;    	
    }

    /**
     * If an object has been declared 'selected' it will be visualized as selected.
     * @return the selection state
     */
    public boolean getSelected()
    {  
    	
    	return isSelected;
    	
    }
    
    /**
     * reference to the TVView assigned, may be null
     */
    protected TVView tvView=null;
    
    /**
     * Set a reference to the TVView which this node belongs to, to use for storing delta changes in a synchronized fashion
     * @param v Reference to the TVView
     */
    public void setTVView(TVView v)
    {
    	tvView=v;
    }
    
    /**
     * Get a reference to the TVView which this node belongs to, to use for storing delta changes in a synchronized fashion
     * @return Reference to the TVView
     */
    public TVView getTVView()
    {
    	return tvView;
    }    

    /**
     * Sets this node to be visualized as critical / important
     * @param criticalFlag Brings those TVNodes which are critical to the view code
     */
    public void setCritical(boolean criticalFlag)
    {
    	// With a view, criticality lives in the view's criticalList; without one, only the local
    	// flag is kept.
    	if (tvView!=null)
    		tvView.setModelChanged(true);    	
    	if (tvView!=null)
    	{
    		if (criticalFlag)
    			tvView.criticalList.add(getID());
    		else
    			tvView.criticalList.remove(getID());    		
    	}
    	// The local flag is updated either way, but getCritical ignores it while a view is
    	// attached.
    	noViewCritical=criticalFlag;
    }

    /**
     * check if this node is critical / important at the time in question (dynamic data changes)
     * @return true if this node is marked critical
     */
    public boolean getCritical()
    {
    	// Once a view is set, a flag recorded earlier without a view is not carried into
    	// criticalList.
    	if (tvView!=null)
    		return tvView.criticalList.contains(getID());
    	else
    		return noViewCritical;
    }
    
    /**
     * Sets a popup assigned to this node or link. No popup will be displayed if this is not defined.
     * @param popup A string, possibly containing HTML styling, to be displayed on top of the link.
     * @deprecated use  TVMouseOverAction instead
     */
	@Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public void setPopup(String popup)
    {
        // Replaces any current mouse-over action, including a tooltip set through setTooltip.
        TVMouseOverAction moa=new TVMouseOverAction();
        moa.setActionType(TVMouseOverAction.SHOW_HTML_SNIPPET_POPUP);
        moa.setHtmlSnippet(popup);
        setMouseOverAction(moa);
    }
    
    /**
     * Get the currently assigned popup for this node or link, or null if none set.
     * @return popup as accepted by setPopup method.
      * @deprecated use  TVMouseOverAction instead
     */
	@Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public String getPopup()
    {
    	String tt=null;
    	TVMouseOverAction moa=getMouseOverAction();
    	if (moa!=null && moa.getActionType()==TVMouseOverAction.SHOW_HTML_SNIPPET_POPUP)
    		tt=moa.getHtmlSnippet();
        return tt;
    } 
        
    /** 
     * Set a model parameter to the object. Can be used to store meta-data separate from the visual one
     * @param name The element name to store the object
     * @param value The object to store into this element, can be null - the key will remain acting as a flag.
     */
    public void setModelParameter(String name, Object value)
    {
    	// Model parameters never flag the view; they are server-side data only.
    	modelParams.put(name, value);
    }
    
    /**
     * Get the model parameter stored on the object behind a certain element, if present.
     * @param name The element name to retrieve the stored the object from - stored by the setModelParameter function.
     * @return Object contained, or maybe null when element has not been registered or object has been removed.
     */     
    public Object getModelParameter(String name)
    {
    	return modelParams.get(name);
    }
    
    /**
	 * Remove a stored object from the parametrized collection of objects, i.e. the key inclusive
	 * @param name
	 */
    public void removeModelParameter(String name)
    {
    	modelParams.remove(name);
    }
    
    /** 
     * Get the HashMap containing the model parameters. Can be used to store meta-data separate from teh visual one.
     * @return The HashMap containing all model parameter objects for this object
     */
    public HashMap<String, Object> getModelParameters()
    {
    	return modelParams;
    }
    
    /**
     * Set the style to apply when the object is visually highlighted. The style is currently available as 'none', or 'basic',
     * the 'none' in this case serving as an indication that the highlight has been turned off.
     * @param style The style to apply
    **/	
    public void setHighlightStyle(HighlightStyle style)
    {
    	// Flags the view only on a real change, so repeating the same style causes no update.
    	if (tvView!=null && highlightStyle!=style)
    		tvView.setModelChanged(true);
    	highlightStyle=style;
    }
        
    /**
     * get the highlight style property. 
     */
    public HighlightStyle getHighlightStyle()
    {
    	return highlightStyle;
    }
    
    
}
