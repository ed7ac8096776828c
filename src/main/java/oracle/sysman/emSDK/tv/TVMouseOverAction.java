package oracle.sysman.emSDK.tv;

import java.util.Iterator;
import java.util.Map;

public class TVMouseOverAction 
{
    // No action will be taken when this node is mouseovered
    public static final int NO_ACTION=0;
    // Javascript event will happen when the user mouse overs the object
	public static final int DO_JAVASCRIPT_CALLBACK=1;  
	// A popup window displaying provided HTML snippet will be shown when the user mouse overs the object
    public static final int SHOW_HTML_SNIPPET_POPUP=2;   
    // A tooltip displaying provided HTML snippet will be shown when the user mouse overs the object
    public static final int SHOW_HTML_SNIPPET_TOOLTIP=3;
    // A popup window displaying provided MXML snippet will be shown when the user mouse overs the object
    public static final int SHOW_MXML_SNIPPET_POPUP=4;   
    // A tooltip displaying provided MXML snippet will be shown when the user mouse overs the object
    public static final int SHOW_MXML_SNIPPET_TOOLTIP=5;
    
    // We can use the lazy actions below with a TVLazyTooltipProvider
    // A popup window displaying HTML snippet to be loaded lazy will be shown when the user mouse overs the object
    public static final int SHOW_LAZY_HTML_SNIPPET_POPUP=6;   
    // A tooltip displaying HTML snippet to be loaded lazy will be shown when the user mouse overs the object
    public static final int SHOW_LAZY_HTML_SNIPPET_TOOLTIP=7;
    // A popup window displaying MXML snippet to be loaded lazy  will be shown when the user mouse overs the object
    public static final int SHOW_LAZY_MXML_SNIPPET_POPUP=8;   
    // A tooltip displaying MXML snippet to be loaded lazy  will be shown when the user mouse overs the object
    public static final int SHOW_LAZY_MXML_SNIPPET_TOOLTIP=9;
    
    /**
     * Upper bound for setActionType; lazy types 6..9 must stay contiguous with the others.
     */
    private static final int TOP_PARAM=SHOW_LAZY_MXML_SNIPPET_TOOLTIP;
    
    private int actionType=NO_ACTION;
   
    private Map<String, String> parameters=null;
    private String jsParams=null;
    private String htmlSnippet=null; 
    private String mxmlSnippet=null;
    
    // A TVLazyTooltipProvider to get the tooltip for the node on demand in case 
    // request of the above is required
    private TVLazyTooltipProvider tooltipProvider = null;
    
    /**
     * Define the type of action occurring when the user mouse over this object
     * @param actType Type of action accoding to the types defined in this class
     */
    public void setActionType(int actType)
    {
        // Rejects values outside 0..TOP_PARAM, so the stored type is always a defined constant.
        if ((actType<0) || (actType>TOP_PARAM))
            throw new IllegalArgumentException();
        actionType=actType;
    }
    
    /**
     * Return the type of action occurring when the user mouse overs this object
     * @return the type of action.
     */
    public int getActionType()
    {
        return actionType;
    }
    
    /**
     * Set the parameters which will be passed to the method called when the user mouse overs this node.
     * @param params Map containing the parameter values
     */
    public void setParams(Map<String, String> params)
    {
        parameters=params;
        // Clears the cached JS form so it is rebuilt from the new map.
        jsParams=null;
    }
    
    /**
     * Get the parameters defined which will be passed to the method called when the user mouse overs this node.
     * @return The Map containing the set parameter values, or null if not defined.
     */
    public Map<String, String> getParams()
    {
        return parameters;
    }
    
    /**
     * Set the HTML string to be shown when action type = SHOW_HTML_SNIPPET_POPUP has been defined
     * @param snippet The HTML snippet to display in the UI as popup
     */
    public void setHtmlSnippet(String snippet)
    {
        htmlSnippet=snippet;
    }
    
    /**
     * Get the HTML string to be shown when action type = SHOW_HTML_SNIPPET_POPUP has been defined
     * @return The currently assigned HTML snippet
     */
    public String getHtmlSnippet()
    {
        return htmlSnippet;
    }
   
    /**
     * Set the MXML string to be shown when action type = SHOW_MXML_SNIPPET_POPUP has been defined
     * @param snippet The MXML snippet to display in the UI as popup
     */
    public void setMxmlSnippet(String snippet)
    {
        mxmlSnippet=snippet;
    }
    
    /**
     * Get the MXML string to be shown when action type = SHOW_MXML_SNIPPET_POPUP has been defined
     * @return The currently assigned MXML snippet
     */
    public String getMxmlSnippet()
    {
        return mxmlSnippet;
    }
    
    /**
     * Register a lazy tooptip provider for on demand callbacks by the client to get server to
     * provide the content (tooltip) that is being requested
     * @param ttProvider - The TVLazyTooltipProvider interface implementor
     */
    public void setLazyTooltipProvider(TVLazyTooltipProvider ttProvider)
    {
    	tooltipProvider=ttProvider;
    }
    
    /**
     * Return the instance of the lazy tooltip provider that is to be used to get the tooltip on demand
     * @return TVLazyTooltipProvider instance, or null if none is set.
     */
    public TVLazyTooltipProvider getLazyTooltipProvider()
    {
    	return tooltipProvider;
    }
    
    /**
     * Return a string containing all parameters in JS readable form as in the following example:
     * {key1:'value1',key2:'value2',...,keyn:'valuen'}
     * @return String containing all parameters in JS readable form (starting and ending with curly {} brackets)
     */
    public String getParamsInJSForm()
    {
       // Cached result; edits to the same map are not reflected until setParams is called again.
       if (jsParams!=null)
          return jsParams;
       // Else..
       Map<String, String> lcParamMap=getParams();       
       if (lcParamMap==null)
       {
           jsParams="{}";
           return jsParams;
       }
       // Else..
       String lcParams="{";
       // Backslashes, apostrophes and line breaks in values are escaped for the quoted JS string.
       // Example: {x=5} gives {x:'5'}.
       for (Iterator<String> it=lcParamMap.keySet().iterator(); it.hasNext();)
       {
           final String k=it.next();
           lcParams+=k+":'"+escapeJSString(String.valueOf(lcParamMap.get(k)))+"'";
           if (it.hasNext())
              lcParams+=",";
       }
       lcParams+="}";
       jsParams=lcParams;
       
        return jsParams;
    }

    private static String escapeJSString(String s)
    {
        return s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }
}
