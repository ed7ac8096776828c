/*
 * Renders an embedded Flash movie as raw HTML for a UIX page. FlexTag fills the bean's request,
 * context path and accessibility fields, and stores the tag attributes as attribute values. At
 * render time, setupAttributes resolves those attributes (bound or literal) into the public
 * fields. getHtml then builds an object/embed pair whose flashVars carry the data-source key,
 * options, accessibility flag, optional locale resources and an online flag. A short script
 * follows that exposes the object element on window.
 */
package oracle.sysman.db.dbmachine.tag;

import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.io.OutputMethod;

/**
 * UI node registered under the "flexRegion" local name in the beans namespace; its string fields
 * are overwritten on every render by setupAttributes.
 */
public class FlexBean extends BaseMutableUINode {
	//~ Static fields/initializers ---------------------------------------
	protected static final String LOCALNAME = "flexRegion";
	protected static final String NAMESPACE =
		"http://xmlns.oracle.com/oem/ui/beans";
	
	//~ Instance fields --------------------------------------------------
	public String swfName        = null;
    public String dataSrcKey     = null;
    public String options        = "";
	public String windowWidth    = null;
	public String windowHeight   = null;
	public String idBase         = null;
	public String contextPath     = "";
	public boolean pluginEnabled = true;
	public HttpServletRequest m_request = null;
	public ServletContext m_servletContext = null;
	public String resourceBundle = null;
	public String accessibility  = "false";

	//~ Constructors -----------------------------------------------------
    public FlexBean()
    {
        super(NAMESPACE, LOCALNAME);
    }

	//~ Methods ----------------------------------------------------------
    protected String getHtml()
    {
        // Requires setRequest to have been called, since m_request is read both here and in
        // getLocale.
        StringBuffer html = new StringBuffer();
		String srcPath = contextPath+swfName;
        
		// options is optional in setupAttributes and may be null; without this reset the flashVars
		// would contain the literal text "null".
		if (options == null)
			options = "";

		// The codebase URL follows the scheme of the incoming request, so a secure page gets an
		// https download link.
		String urlBase = "http";
    	if (m_request.isSecure())
		{
			urlBase = "https";
		}

		String acc = "&accessibility="+accessibility;
		String locale = getLocaleOptions();

		String online = "&online=true";

        // The object id is idBase + "ObjectId" and the embed id is idBase + "EmbedId".
        // windowHeight and windowWidth are inserted verbatim, so a null value is written as
        // "null".
        String line1 = "<DIV STYLE=\"z-index: -1\"> " +
			"<object id='" + idBase+"ObjectId" +"' name='" +idBase + "ObjectId' " +
			"classid='clsid:D27CDB6E-AE6D-11cf-96B8-444553540000' " +
			"codebase='"+urlBase+"://download.macromedia.com/pub/shockwave/cabs/flash/swflash.cab#version=9,0,0,0' " +
			"height='" + windowHeight + "' "+
			"width=\'"  + windowWidth + "'>";
		
        String line2 = "<param name='src' value='" + srcPath + "' >";
        String line2a = "<param name='allowFullScreen' value='true'>"; 
		// options is appended directly after the key, so it needs its own leading '&'. Example:
		// dataSrcKey "k1", options "&x=1", accessibility "true", no locale gives
		// beanKey=k1&x=1&accessibility=true&online=true.
		String line3 = "<param name='flashVars' value='beanKey="+dataSrcKey+options+acc+locale+online+"' >";
		String line3a = "<param name='WMODE' value='transparent'>";
		String line4 = "<embed id='"+idBase+"EmbedId' flashVars='beanKey="+dataSrcKey+options+acc+locale+online+"' " +
			"src='"+srcPath+"' " +
			"WMODE='transparent' allowFullScreen='true' " +
			"pluginspage='http://www.macromedia.com/shockwave/download/index.cgi?P1_Prod_Version=ShockwaveFlash' " +
			"height='" + windowHeight + "' "+
			"width=\'"  + windowWidth + "'/>";
        String line5 = "</object> </DIV>";

		html.append(line1 + "\n");
		html.append(line2 + "\n");
		html.append(line2a + "\n");
		html.append(line3 + "\n");
		html.append(line3a + "\n");
		html.append(line4 + "\n");
		html.append(line5 + "\n");
		
		// make the object element reachable as a property of window
		html.append("<script>\n");
		// Reads the element from document.forms[0], so the markup must sit inside the page's first
		// form for the lookup to find it.
		html.append("window."+idBase+"ObjectId = document.forms[0]."+idBase+"ObjectId;\n");
		html.append("</script>\n");
		
        return html.toString();
    }

	/**
	 * Maps the request locale to a resource suffix by prefix, or returns "" when there is no
	 * match. For example "pt_PT" gives "pt_BR", "zh_HK" falls through to "zh" and gives "zh_TW",
	 * and "en_US" gives "". The zh_CN and zh_TW tests must stay ahead of the plain "zh" test.
	 */
	private String getLocale()
	{
		String result = "";
		String locale = m_request.getLocale().toString();
		if (locale.startsWith("de"))
			result="de";
		else if (locale.startsWith("es"))
			result = "es";
		else if (locale.startsWith("fr"))
			result = "fr";
		else if (locale.startsWith("it"))
			result = "it";
		else if (locale.startsWith("ja"))
			result = "ja";
		else if (locale.startsWith("ko"))
			result = "ko";
		else if (locale.startsWith("pt"))
			result = "pt_BR";
		else if (locale.startsWith("zh_CN"))
			result = "zh_CN";
		else if (locale.startsWith("zh_TW"))
			result = "zh_TW";
		else if (locale.startsWith("zh"))
			result = "zh_TW";
		
		return result;
	}
	
    /**
     * Adds locale resources only when resourceBundle is exactly "true" and the locale is mapped.
     * For example, "fr_FR" gives
     * &resourceModuleURLs=/em/database/flex/resources/Resources_fr.swf&localeChain=fr,en_US.
     */
    private String getLocaleOptions()
    {
		String result = "";
		if ("true".equals(resourceBundle))
		{ 
			String locale = getLocale();
			if (!"".equals(locale))
			{ 
				result = "&resourceModuleURLs=/em/database/flex/resources/Resources_"+locale+".swf&localeChain="+locale+",en_US";
			}
		}
		return result;
    }
	

    public void setContextPath(String contextPath)
    {
        this.contextPath = contextPath;
    }

    public void setPluginEnabled(boolean enabled)
    {
        this.pluginEnabled = enabled;
    }
    public void setRequest(HttpServletRequest req)
    {
    	this.m_request = req;
    }
    public void setServletContext(ServletContext servletContext)
    {
    	this.m_servletContext = servletContext;
    }
    
	public void setAccessibility( String val )
	{
		this.accessibility = val;
	}
    
    /**
     * A BoundValue is resolved against the current rendering context; any other value is returned
     * as stored.
     */
    private Object _getAttributeValue(RenderingContext rc, AttributeKey key)
    {
        Object valueObject = getAttributeValue(key);

        if (valueObject instanceof BoundValue)
        {
            valueObject = ((BoundValue) valueObject).getValue(rc);
        }

        return valueObject;
    }
    
    /**
     * A missing optional attribute yields null, while a missing required one throws "<name> not
     * set". A non-String value throws in either case.
     */
    private String _getStringAttributeValue(RenderingContext rc, AttributeKey key, boolean isOptional)
    {
        Object valueObject = _getAttributeValue(rc, key);

        if (valueObject == null)
        {
            if (isOptional)
            {
            	return null;
            }
            throw new RuntimeException(key.getAttributeName() + " not set");
        }

        if (valueObject instanceof String)
        {
        	return (String) valueObject;
        }
        throw new RuntimeException(key.getAttributeName() +
                                   " is not an instance of " + (String.class).getName());
    }
    
    private void setupAttributes(RenderingContext rc)
    {
    	swfName = _getStringAttributeValue(rc,  Constants.SWF_NAME_ATTR, true);
    	// dataSrcKey is the only required attribute here, so rendering fails at this point if the
    	// tag left it unset.
    	dataSrcKey = _getStringAttributeValue(rc,  Constants.DATASRC_KEY_ATTR,false);
    	options = _getStringAttributeValue(rc, Constants.OPTIONS_ATTR, true);
    	windowWidth = _getStringAttributeValue(rc, Constants.WINDOW_WIDTH_ATTR, true);
    	windowHeight = _getStringAttributeValue(rc, Constants.WINDOW_HEIGHT_ATTR, true);
    	idBase = _getStringAttributeValue(rc, Constants.ID_BASE_ATTR, true);
    	resourceBundle = _getStringAttributeValue(rc, Constants.RESOURCE_BUNDLE_ATTR, true);

    }

    /**
     * setupAttributes must run before getHtml, because getHtml reads the fields it fills. The HTML
     * is written raw, without escaping.
     */
    public void render(RenderingContext rc, UINode node)
        throws java.io.IOException
    {
    	setupAttributes(rc);
        OutputMethod output = rc.getOutputMethod();
        String html = getHtml();
        output.writeRawText(html);
    }

}
