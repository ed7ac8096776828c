/*
 * JSP tag that creates a FlexBean as its UI node and records each tag attribute on it, either as a
 * literal value or as a parsed binding. In doEndTag it makes sure a session exists and copies the
 * request, context path, servlet context and accessibility state onto the bean. It then defers to
 * the base doEndTag. doEndTag depends on createUINode having already stored the bean in flexBean.
 */
package oracle.sysman.db.dbmachine.tag;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import oracle.cabo.share.config.AccessibilityMode;
import oracle.cabo.share.config.Configuration;
import oracle.cabo.ui.MutableUINode;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.jsps.tags.BaseUINodeTag;
import oracle.sysman.emSDK.util.logging.Logger;

//~--- classes ----------------------------------------------------------------

/**
 *  Integration with JSP tag libraries.
 */
public class FlexTag extends BaseUINodeTag
{
    //~ Static fields/initializers ---------------------------------------
    private static Logger s_log = Logger.getLogger(FlexTag.class);
    
    //~ Instance fields --------------------------------------------------
    protected FlexBean flexBean;

    //~ Constructors -----------------------------------------------------
    protected void init()
    {
        flexBean = null;
    }
    
    public FlexTag()
    {
        init();
    }

    //~ Methods ----------------------------------------------------------
    public void release()
    {
        super.release();
        init();
    }

    protected MutableUINode createUINode()
    {
        flexBean = new FlexBean();
        return flexBean;
    }

    public int doEndTag() throws JspException
    {

    	HttpServletRequest request = (HttpServletRequest)this.getPageContext().getRequest();
        // Creates an HTTP session if none exists yet.
        request.getSession(true);
        flexBean.setContextPath(request.getContextPath());
        flexBean.setPluginEnabled(true); 
        flexBean.setRequest(request);
        flexBean.setServletContext(this.getPageContext().getServletContext());
		// Passed as the string "true" or "false", which FlexBean places directly into flashVars.
		flexBean.setAccessibility(isAccessibilityOn(this.getPageContext()));

        return super.doEndTag();
    }
    
    public void setSwfName( String name )
    {
        setAttributeValue( Constants.SWF_NAME_ATTR, String.class, name );
    }
    
    
    public void setSwfNameBinding( String name )
    {
        // The binding name given to parseBinding matches the attribute key string, "swfName"; the
        // other binding setters follow the same rule.
        setBoundAttributeValue( Constants.SWF_NAME_ATTR,
                                parseBinding("swfName", String.class, name));
    }

    public void setDataSrcKey( String dataSrcKey )
    {
        setAttributeValue( Constants.DATASRC_KEY_ATTR, String.class, dataSrcKey );
    }
  
    public void setDataSrcKeyBinding( String name )
    {
        setBoundAttributeValue( Constants.DATASRC_KEY_ATTR,
                                parseBinding("dataSrcKey", String.class, name));
    }

    public void setWindowWidth( String name )
    {
        setAttributeValue( Constants.WINDOW_WIDTH_ATTR, String.class, name );
    }
    
    public void setWindowWidthBinding( String name )
    {
        setBoundAttributeValue( Constants.WINDOW_WIDTH_ATTR,
                                parseBinding("windowWidth", String.class, name));
    }
    
    public void setWindowHeight( String name )
    {
        setAttributeValue( Constants.WINDOW_HEIGHT_ATTR, String.class, name );
    }
    
    public void setWindowHeightBinding( String name )
    {
        setBoundAttributeValue( Constants.WINDOW_HEIGHT_ATTR,
                                parseBinding("windowHeight", String.class, name));
    }
    
    public void setIdBase( String name )
    {
    	setAttributeValue( Constants.ID_BASE_ATTR, String.class, name );
    }
    
    public void setIdBaseBinding( String name )
    {
        setBoundAttributeValue( Constants.ID_BASE_ATTR,
                                parseBinding("idBase", String.class, name));
    }
    
    public void setOptions( String name )
    {
    	setAttributeValue( Constants.OPTIONS_ATTR, String.class, name );
    }
    
    public void setOptionsBinding( String name )
    {
    	setBoundAttributeValue( Constants.OPTIONS_ATTR,
                                parseBinding("options", String.class, name));
    }
    
    public void setResourceBundle( String name )
    {
    	setAttributeValue( Constants.RESOURCE_BUNDLE_ATTR, String.class, name );
    }
  
    public void setResourceBundleBinding( String name )
    {
    	setBoundAttributeValue( Constants.RESOURCE_BUNDLE_ATTR,
                                parseBinding("resourceBundle", String.class, name));
    }
    
    /**
     * Returns "true" unless the configuration reports inaccessible mode. It returns "false" when
     * pageContext is null or when building the context or configuration throws. The exception is
     * logged as an incident and not rethrown.
     */
    public String isAccessibilityOn(PageContext pageContext)
    {
    	boolean result = false;
    	
    	try
    	{
    		if (pageContext != null)
    		{
    			ServletRenderingContext rc = new ServletRenderingContext(pageContext);
    			if (rc != null)
    			{
    				Configuration configuration = rc.getConfiguration();
    				result = !AccessibilityMode.isInaccessibleMode(configuration);
    			}
    		}
    	}
    	catch(Exception e)
    	{
    		s_log.incident(e.toString(), e);
    	}
    	
    	if (result)
    		return "true";
    	else
    		return "false";
    }
    

}
