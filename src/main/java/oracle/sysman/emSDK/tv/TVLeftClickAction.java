package oracle.sysman.emSDK.tv;

import java.util.Iterator;
import java.util.Map;

public class TVLeftClickAction
{   
    // No action will be taken when this node is left-clicked
    public static final int NO_ACTION=0;
    // Javascript event will happen when the user left-clicks this object
	public static final int DO_JAVASCRIPT_CALLBACK=1;  
	// A popup window displaying provided HTML snippet will be shown when the user left-clicks this object
    public static final int SHOW_HTML_SNIPPET_POPUP=2;
    // A popup window displaying  view provided by the URL defined with this object will be shown when the user left-clicks this object
    public static final int SHOW_IFRAME_POPUP=3;
    // Browser is redirected to the provided URL in the same window 
    public static final int GOTO_URL=4;
    // New browse window is opened with url defined in this action
    public static final int GOTO_URL_NEW_WINDOW=5;    
    // A popup window displaying provided MXML snippet will be shown when the user left-clicks this object
    public static final int SHOW_MXML_SNIPPET_POPUP=6;

    /**
     * Upper bound for setActionType; new action constants must stay contiguous and this must point
     * at the highest one.
     */
    private static final int TOP_PARAM=SHOW_MXML_SNIPPET_POPUP;
    
    private int actionType=NO_ACTION;
    private String url=null;
    private Map<String, String> parameters=null;
    private String htmlSnippet=null;    
    private String mxmlSnippet=null;
    private String width;
    private String height;
    private String jsParams=null;
    
    /**
     * Define the type of action occurring when the user left-clicks this object
     * @param actType Type of action accoding to the types defined in this class
     */
    public void setActionType(int actType)
    {
        // Rejects anything outside 0..TOP_PARAM, so the stored type is always one of the constants
        // above.
        if ((actType<0) || (actType>TOP_PARAM))
            throw new IllegalArgumentException();
        actionType=actType;
    }
    
    /**
     * return the type of action occurring when the user left-clicks this object
     * @return the type of action.
     */
    public int getActionType()
    {
        return actionType;
    }
    
    /**
     * Specify the url when the  TVLeftClickAction is GOTO_URL or GOTO_URL_NEW_WINDOW
     * @param url String containing the url to redirect the browser when the user left-clicks this object
     */
    public void setUrl(String url)
    {
        this.url=url;
    }
    
    /**
     * return the  url when the  TVLeftClickAction is GOTO_URL or GOTO_URL_NEW_WINDOW
     * @return The URL to redirect the browser when the user left-clicks this object
     */
    public String getUrl()
    {
        return url;
    }
    
    /**
     * Set the parameters which will be passed to the method called when the user left-clicks this node.
     * @param params Map containing the parameter values
     */
    public void setParams(Map<String, String> params)
    {
        parameters=params;
        // Drops the cached JS string so getParamsInJSForm rebuilds it from the new map.
        jsParams=null;
    }
    
    /**
     * Get the parameters defined which will be passed to the method called when the user left-clicks this node.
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
     * Set the width to be used for displaying the chart/snippet accoding to the actionType assigned
     * @param width Width in pixels usually, but full support is dependent on what the underlying code implements
     */
    public void setWidth(String width)
    {
        this.width=width;
    }
    
    /**
     * Get the width to be used for displaying the iframe/snippet accoding to the actionType assigned
     * @return the currently assigned width
     */
    public String getWidth()
    {
        return width;
    }
    
    /**
     * Set the height to be used for displaying the iframe/snippet according tot he actionType assigned
     * @param height Height in pixels usually, but full support is dependent on what the underlying code implements
     */
    public void setHeight(String height)
    {
        this.height=height;
    }
    
    /**
     * Get the height to be used for displaying the iframe/snippet according tot he actionType assigned
     * @return the currently assigned height
     */
    public String getHeight()
    {
        return height;
    }   
    
    /**
     * Return a string containing all parameters in JS readable form as in the following example:
     * {key1:'value1',key2:'value2',...,keyn:'valuen'}
     * @return String containing all parameters in JS readable form (starting and ending with curly {} brackets)
     */
    public String getParamsInJSForm()
    {
       // Cached result; changes made inside the same map after the first call are not seen until
       // setParams is called again.
       if (jsParams!=null)
          return jsParams;
       // Else..
       Map<String, String> lcParamMap=getParams();       
       if (lcParamMap==null)
       {
           // A null map yields the empty object "{}", which is cached too.
           jsParams="{}";
           return jsParams;
       }
       // Else..
       String lcParams="{";
       // Keys are inserted as-is; backslashes and apostrophes in values are escaped for the quoted JS string.
       // Example: {a=1,b=x} gives {a:'1',b:'x'} in the map's iteration order.
       for (Iterator<String> it=lcParamMap.keySet().iterator(); it.hasNext();)
       {
           final String k=it.next();
           lcParams+=k+":'"+String.valueOf(lcParamMap.get(k)).replace("\\","\\\\").replace("'","\\'")+"'";
           // Comma only between entries, so there is no trailing comma; an empty map gives "{}".
           if (it.hasNext())
              lcParams+=",";
       }
       lcParams+="}";
       jsParams=lcParams;
       
        return jsParams;
    }
}
