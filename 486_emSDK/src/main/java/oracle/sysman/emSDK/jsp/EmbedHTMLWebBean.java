/*
 * Renders an HTML embed element that shows a topology graph as an SVG image. At render time it
 * reads a comma-separated list of key parameter names from its attributes and looks each one up in
 * the current request. It then asks the servlet context's TopoManager for the graph ID matching
 * those values. Finally it points the embed's src at the application's /topology path, with
 * graphID and topoPageType as query parameters. setRequest must be called before render, because
 * every lookup goes through the stored request.
 */
package oracle.sysman.emSDK.jsp;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.html.HTMLWebBean;
import oracle.sysman.emSDK.topo.TopoManager;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class EmbedHTMLWebBean extends HTMLWebBean
{
	
	/**
	 * Set through setRequest; render reads parameters, the session and the context path from it,
	 * so a null here fails on the first lookup.
	 */
	private HttpServletRequest request;

	public EmbedHTMLWebBean()
	{
		super("embed");
	}
	
	public void setRequest(HttpServletRequest request) 
	{
		this.request = request;
	}
	
	public void render(RenderingContext context, UINode node) throws IOException
	{
		Map keyParamMap = new HashMap();
		String topoPageType = (String)(this.getAttributeValue(Constants.TOPO_PAGE_TYPE));
		String keyParameters = (String)(this.getAttributeValue(Constants.KEY_PARAMETERS));
		String height = (String)(this.getAttributeValue(Constants.HEIGHT));
		String width = (String)(this.getAttributeValue(Constants.WIDTH));

		//Get the key parameters
		StringTokenizer st = new StringTokenizer(keyParameters, ",");
		// KEY_PARAMETERS must be non-null. For "a, b" the loop maps the trimmed names "a" and "b"
		// to their request values, and an empty string leaves the map empty.
		while (st.hasMoreTokens()) 
		{
			String paramName = st.nextToken().trim();
			String paramValue = request.getParameter(paramName);
			if (paramValue == null)
			{
				throw new IllegalStateException("Value missing for the key parameter: " + paramName);
			}
			keyParamMap.put(paramName, paramValue);
		}
		ServletContext svltContext = request.getSession().getServletContext();
		TopoManager topoManager = TopoManager.getInstance(svltContext);
		// The graph ID returned by TopoManager is turned into a string so it can go into the URL
		// parameter map.
		String graphID = String.valueOf(topoManager.getGraphIDFromKeyParam(request, keyParamMap));
		//Get the img url to be embedded
		//Contruct the SVGTopology image generator url
		Map svgImageURLParamMap = new HashMap();
		svgImageURLParamMap.put("graphID", graphID);
		svgImageURLParamMap.put("topoPageType", topoPageType);
		
		String svgImageURL = request.getContextPath() + "/topology";
		svgImageURL = URLUtil.getURL(svgImageURL, svgImageURLParamMap);
		//Set the necessary attributes for the embed tag
		//Unset the TOPO_PAGE_TYPE and KEY_PARAMETERS attribute
		this.setAttributeValue(Constants.TOPO_PAGE_TYPE, null);
		// Both attributes are cleared only after their values have been read above, so this order
		// must stay.
		this.setAttributeValue(Constants.KEY_PARAMETERS, null);
		//Set the src, type, width and height
		this.setHTMLAttributeValue("src", svgImageURL);
		this.setHTMLAttributeValue("type", "image/svg+xml");
		this.setHTMLAttributeValue("width", width);
		this.setHTMLAttributeValue("height", height);
		this.setHTMLAttributeValue("pluginspace", "http://www.adobe.com/svg/viewer/install");
		super.render(context, node);
	}
}
