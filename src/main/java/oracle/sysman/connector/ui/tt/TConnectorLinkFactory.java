package oracle.sysman.connector.ui.tt;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.nav.BaseLinkFactory;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.LinkFactoryManager;
import oracle.sysman.emSDK.nav.SelectionLink;
import oracle.sysman.emSDK.page.mtrx.MetricColumnMetadata;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.mntr.metrics.MetricDetailUtil;
import oracle.sysman.eml.mntr.target.TargetUtil;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.servlet.ServletUtil;

/**
 * Link factory building the navigator path for the manual ticketing page.
 */
public final class TConnectorLinkFactory extends BaseLinkFactory 
{
	/**
	 * Name under which the link factory manager knows this factory. It matches the value of
	 * PATH_MANUAL_TCK_PAGE, "connector/tt/manualTicket".
	 */
	public String getName()
	{
		return "connector/tt/manualTicket";
	}

	/**
	 * Builds the navigator path (bread crumbs) leading to the manual ticketing page.
	 *
	 * @param ctx      Servlet Context
	 * @param request  Servlet Request
	 * @param selLink  the selected link
	 *
	 * @return         the links of the navigator path
	 */
	public Link[] getNavigatorPath(final ServletContext ctx, final HttpServletRequest request, final Link selLink)
	{

		  // The crumbs are added in the order of the calls below: default selection links and
		  // target links, All Metrics, the metric link, the compare links, and finally the manual
		  // ticket page. Reordering the calls reorders the path.
		  Link[] path = null;
		  Vector vect = new Vector();		    // link names for the pages
		    Link  bclink;						  // the link for the next Page

		  // The returned name is discarded.
		  selLink.getName() ;

		   addTargetLinks(ctx, request, selLink, vect) ;	    // -- add the links to the targets link page ..

		   //-- now add the link to all metrics
		   
		   addMetricsLink(ctx, request, selLink, vect);

		   //-- now add the link to the alert cycle details or user defined metrics page
		   addMetricLink(ctx, request, selLink, vect); 
		   
		   //-- and the key (object) label ..
		   addKeyLink(ctx, request, selLink, vect); 
		   
		   //-- if the compare targets/metrics link have to be added
		   addCompareTargetsLink(ctx, request, selLink, vect);
		   
		   //-- and the link for compare objects ...
		   addCompareKeysLink(ctx, request, selLink, vect);
		   
		   // The last crumb, for the manual ticketing page itself, has empty text.
		   bclink = new Link();
		   bclink.setText("");
		   bclink.setDestination(PageProperties.PATH_MANUAL_TCK_PAGE);
		   vect.add(bclink);
		   
		   path = new Link[vect.size()];
		   vect.copyInto(path);

		   return path;

	}


	/*--------------------------------------------------------------------------------------------*
	 |	METHOD NAME : addCompareTargetsLink	                                                          |
	 *--------------------------------------------------------------------------------------------*/
    /**
     *  add the compare targets/metrics link if needed
     * @param ctx Servlet Context
     * @param request Servlet Request
     * @param link parent link
     * @param vect vector/list
     */
	private static void addCompareTargetsLink(final ServletContext ctx, final HttpServletRequest request, final Link link,final Vector vect) 
	{
		// The new link starts from a copy of the context map, so adding parameters never changes
		// the parent link's context.
		Map map = ContextUtil.getContext(link);
		
	  	Link tmpLink;

		  final String compareTargetsProperty = link.getProperty("compareTargets");

		  // A compare link is added only when the property holds something other than whitespace.
		  // The same test is used in addCompareKeysLink.
		  if( compareTargetsProperty != null &&  (compareTargetsProperty.trim()).length() > 0) {
			  String      linkName = link.getName();

			  tmpLink = new Link();
			  tmpLink.setName(linkName);

			  ResourceBundle rb = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);
			  tmpLink.setText(rb.getString("COMPARE_TARGETS"));

			  HashMap prop = new HashMap(map);
			  prop.put(PageProperties.PROP_TARGET_NAME, link.getProperty(PageProperties.PROP_TARGET_NAME));
			  prop.put(PageProperties.PROP_TARGET_TYPE, link.getProperty(PageProperties.PROP_TARGET_TYPE));
			  prop.put(PageProperties.PROP_METRIC, link.getProperty(PageProperties.PROP_METRIC));
			  prop.put(PageProperties.PROP_METRIC_COL, link.getProperty(PageProperties.PROP_METRIC_COL));
			  // The key is copied only when it is present, so a missing key never puts a
			  // null-valued entry into the parameters.
			  if(link.getProperty(PageProperties.PROP_KEY_VALUE)!=null)
				  prop.put(PageProperties.PROP_KEY_VALUE, link.getProperty(PageProperties.PROP_KEY_VALUE));
			  prop.put("pageType", link.getProperty("pageType"));
			  prop.put("compareTargets", link.getProperty("compareTargets"));

			  tmpLink.setDestination(URLUtil.getUixURL(request, null, ctx, ServletUtil.getServletContextPath(request, linkName), prop, null));
			  vect.addElement(tmpLink);
			  
		  }
		  
	}
    /*--------------------------------------------------------------------------------------------*
	 |	METHOD NAME : addCompareKeysLink                                                            |
	 *--------------------------------------------------------------------------------------------*/
    /**
     * add the Compare Objects (Compare Keys) link if needed
     * @param ctx Servlet context
     * @param request Servlet request
     * @param link parent link
     * @param vect vector/list
     */
	private static void addCompareKeysLink(final ServletContext ctx, final HttpServletRequest request, final Link link,final Vector vect) 
	{
		Map map = ContextUtil.getContext(link);
		String key = link.getProperty(PageProperties.PROP_KEY_VALUE);
		String mname = link.getProperty(PageProperties.PROP_METRIC);
		String mcol  = link.getProperty(PageProperties.PROP_METRIC_COL);
		String t_name = link.getProperty(PageProperties.PROP_TARGET_NAME);
		String t_type = link.getProperty(PageProperties.PROP_TARGET_TYPE);

		String compareKeysProperty = link.getProperty("compareKeys");
		
		// The label falls back to the raw key value when no metric metadata is found, or when
		// there are zero keys.
		String text = key;
		MetricColumnMetadata mcm = MetricDetailUtil.getMetricColumnMetadata(ctx, request, t_name, t_type, mname, mcol);
		if(mcm!= null)
		{
			int n_keys = mcm.getNumKeys();
			if(n_keys == 1)
			{
				MetricColumnMetadata kmd = mcm.getKeyColumnMetadata(1);
				if(kmd!=null)
					text = kmd.getLabel();
			}
			else if (n_keys > 1)
			{
				StringBuffer keyLabelComb = new StringBuffer();
				// Key columns are numbered from 1 up to n_keys. A column with no metadata is
				// skipped, but its '/' separator depends on i, not on the number already appended.
				// For example, labels A, missing, C give "A/C", while missing, B gives "/B".
				for(int i=1;i<=n_keys; i++)
				{
					MetricColumnMetadata kmcm = mcm.getKeyColumnMetadata(i);
					if(kmcm!=null)
					{
						if(i>1)
							keyLabelComb.append("/");
						keyLabelComb.append(kmcm.getLabel());
					}
				}
				text = keyLabelComb.toString();
			}
		}
		
		if( compareKeysProperty != null &&  (compareKeysProperty.trim()).length() > 0) {
			String      linkName = link.getName();
			Link        tmpLink;

			tmpLink = new Link();
			tmpLink.setName(linkName);

			ResourceBundle rb = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);
			// The key label text fills the placeholder in the COMPARE_OBJECTS message.
			tmpLink.setText(MessageFormat.format(rb.getString("COMPARE_OBJECTS"), text));

			HashMap prop = new HashMap(map);

			prop.put(PageProperties.PROP_TARGET_NAME, link.getProperty(PageProperties.PROP_TARGET_NAME));
			prop.put(PageProperties.PROP_TARGET_TYPE, link.getProperty(PageProperties.PROP_TARGET_TYPE));
			prop.put(PageProperties.PROP_METRIC, link.getProperty(PageProperties.PROP_METRIC));
			prop.put(PageProperties.PROP_METRIC_COL, link.getProperty(PageProperties.PROP_METRIC_COL));
			if(link.getProperty(PageProperties.PROP_KEY_VALUE)!=null)
				prop.put(PageProperties.PROP_KEY_VALUE, link.getProperty(PageProperties.PROP_KEY_VALUE));
			prop.put("pageType", link.getProperty("pageType"));
			prop.put("compareKeys", link.getProperty("compareKeys"));

			tmpLink.setDestination(URLUtil.getUixURL(request, null, ctx, ServletUtil.getServletContextPath(request, linkName), prop, null));
			vect.addElement(tmpLink);
		}
	}

	/*--------------------------------------------------------------------------------------------*
	 | addMetricLink                                                                              |
	 *--------------------------------------------------------------------------------------------*/
    /**
     * add the metric related link : user defined metrics page or alert cycle details page
     * @param ctx Servlet Context
     * @param request Servlet Request
     * @param link Parent link
     * @param vect List/Vector
     */
	private static void addMetricLink(final ServletContext ctx, final HttpServletRequest request, final Link link, final Vector vect) 
	{
		 String      linkName = link.getName();
		 Map 		 map = ContextUtil.getContext(link);
		 Link        tmpLink;
		 tmpLink = new Link();
		
		//-- extract the property for the Metric name from the current Link Object
		 String mname = link.getProperty(PageProperties.PROP_METRIC);
		 String text = mname;
		 // For user-defined metrics, only the User Defined Metrics link is added, with target and
		 // type; the alert cycle details link is skipped.
		 if(isUDMMetric(mname))
		 {
			tmpLink.setName(linkName);
			ResourceBundle rb = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);
			tmpLink.setText(rb.getString("USER_DEFINED_METRICS"));
			HashMap prop = new HashMap<String, String>();
			ContextUtil.setContext(prop, ContextUtil.getContext(link));
			prop.put(PageProperties.PROP_TARGET_NAME, link.getProperty(PageProperties.PROP_TARGET_NAME));
			prop.put(PageProperties.PROP_TARGET_TYPE, link.getProperty(PageProperties.PROP_TARGET_TYPE));
			
			// Use integration with UserDefinedMetrics to generate the url for the user defined metrics details page.
			IntegrationManager mgr = IntegrationManager.getInstance(ctx);
			URLGenerator urlg = mgr.getPageURLGenerator(ctx, request, "USER_DEFINED_METRICS", prop);
			tmpLink.setDestination(urlg.getURL(ctx, request, prop));
		    vect.addElement(tmpLink);
		    return ;
			
		 }
		//-- extract the property for the Metric Column  from the current Link Object
		 String mc = link.getProperty(PageProperties.PROP_METRIC_COL);
		 
		 String t_name = link.getProperty(PageProperties.PROP_TARGET_NAME);
		 String t_type = link.getProperty(PageProperties.PROP_TARGET_TYPE);
		 
		 String metricColLabel = null;
		 String metricColLabelNLSId = null;
		 MetricColumnMetadata mcm = MetricDetailUtil.getMetricColumnMetadata(ctx, request, t_name, t_type, mname, mc);
		 if(mcm!= null)
		 {
		   metricColLabel = mcm.getLabel();
		   metricColLabelNLSId = mcm.getLabelNLSId();
		 }
		 // A localized column label is used when one exists; otherwise the text is "metric:
		 // column".
		 if(metricColLabel!=null)
		 {
		   text = metricColLabel;
		   text = TargetMetricUtil.getLocalizedLabel(request, t_type, text, metricColLabelNLSId);
		 }
		 else
			 text = mname + ": "+mc;

		 //-- target, metric, metric column and key if any are passed to the alert cycle details page
		 Hashtable returnUrl = new Hashtable(19);

		 String metricColumn = link.getProperty(PageProperties.PROP_METRIC_COL);
		 String keyValue = link.getProperty(PageProperties.PROP_KEY_VALUE); 
		 // The alert cycle details page is always opened with page type "byDay".
		 String pageType = "byDay";  
		 
		 ContextUtil.setContext( (Map)returnUrl, map );
		 returnUrl.put("target", link.getProperty(PageProperties.PROP_TARGET_NAME));
		 returnUrl.put("type", link.getProperty(PageProperties.PROP_TARGET_TYPE));
		 returnUrl.put("metric", mname);
		 returnUrl.put("metricColumn", metricColumn);
		 returnUrl.put("pageType", pageType);
			  
		 URLGenerator urlg=null;
		 IntegrationManager mgr = IntegrationManager.getInstance(ctx);
		 // Both branches ask for the same generator. The only difference is that a non-blank key
		 // is added to the parameters.
		 if(keyValue!=null && keyValue.trim().length()>0){
			returnUrl.put("keyValue", keyValue);
			 urlg = mgr.getPageURLGenerator(ctx, request, "ALERT_CYCLE_DETAILS", returnUrl);
		 }
		 else{
			 urlg = mgr.getPageURLGenerator(ctx, request, "ALERT_CYCLE_DETAILS", returnUrl);
		 }

		 // Throws NullPointerException if the integration manager returns no generator for
		 // ALERT_CYCLE_DETAILS.
		 tmpLink.setDestination(urlg.getURL(ctx, request, returnUrl));

				   
		 tmpLink.setName(linkName);
		 tmpLink.setText(text);
		 vect.addElement(tmpLink);

	}
    /*--------------------------------------------------------------------------------------------*
	 | METHOD NAME : addKeyLink                                                                   |
	 *--------------------------------------------------------------------------------------------*/
    /**
     * Compute the label for the Objects/Key; no link is added
     * @param ctx ServletContext
     * @param request Servlet Request
     * @param link parent Link
     * @param vect List/Vector
     */
	private static void addKeyLink(final ServletContext ctx,final HttpServletRequest request, final Link link,final Vector vect) 
	{
		// The label is computed but never added to vect, so this method leaves the navigator path
		// unchanged.
		ContextUtil.getContext(link);
		// extract the property for the key from the current Link Object
		String key = link.getProperty(PageProperties.PROP_KEY_VALUE);
		String mname = link.getProperty(PageProperties.PROP_METRIC);
		String mcol  = link.getProperty(PageProperties.PROP_METRIC_COL);
		String t_name = link.getProperty(PageProperties.PROP_TARGET_NAME);
		String t_type = link.getProperty(PageProperties.PROP_TARGET_TYPE);
		String text = key;
		MetricColumnMetadata mcm = MetricDetailUtil.getMetricColumnMetadata(ctx, request, t_name, t_type, mname, mcol);
		if(mcm!= null)
		{
			int n_keys = mcm.getNumKeys();
			if(n_keys == 1)
			{
				MetricColumnMetadata kmd = mcm.getKeyColumnMetadata(1);
				if(kmd!=null)
				{
					String nlsid = kmd.getLabelNLSId();
					String keyLabel = TargetMetricUtil.getLocalizedLabel(request, t_type, kmd.getLabel(), nlsid);
					// With one key, the text is the localized key label, a space and the key
					// value.
					text = keyLabel + " "+key;
				}
			}
			else if (n_keys > 1)
			{
				StringBuffer keyLabelComb = new StringBuffer();

				for(int i=1;i<=n_keys; i++)
				{
					MetricColumnMetadata kmcm = mcm.getKeyColumnMetadata(i);
					if(kmcm!=null)
					{
						if(i>1)
							keyLabelComb.append("/");
						String nlsid = kmcm.getLabelNLSId();
						String keyLabel = TargetMetricUtil.getLocalizedLabel(request, t_type, kmcm.getLabel(), nlsid);
						keyLabelComb.append(keyLabel);
					}
				}
				// With several keys, the text is the localized labels joined by '/' plus "
				// Object"; the key value is not included.
				text = keyLabelComb.toString()+" Object" ;
			}
		}

	}

	/**
	 * Registers this link factory with the link factory manager. Call this method during global servlet context
	 * initialization to register this link factory.
	 *
	 * @param lFactory  the link factory to register
	 * @param ctx       Servlet Context
	 */
	public static void registerLinkFactory(final TConnectorLinkFactory lFactory, final ServletContext ctx)
	{
	   // Needs to run during context initialization, before any navigator path is requested
	   // through this factory's name.
	   LinkFactoryManager lfm = LinkFactoryManager.getInstance(ctx);
	   lfm.addLinkFactory(lFactory);
	}

	/**
	 * Add vectors corresponding to the object hierarchy of selections leading to this object instance.
	 *
	     * @param ctx       Servlet Context
	     * @param request   Servlet Request
	     * @param selLink   the selected link
	     * @param vect      the vector for the list of Links for the accordion tab
	 */
	private static void addTargetLinks(final ServletContext ctx, final HttpServletRequest request, final Link selLink, final Vector vect)
	{
	   //-- the metric line displays the Target specific navigation
	   addTargetLinks(ctx, request, selLink, vect, true);
	}

	private static void addTargetLinks(final ServletContext ctx, final HttpServletRequest request,
	                                  final Link selLink, final Vector vect, final boolean showTargetLinks)
	{

	  
	   // parentPath is never assigned after this point, so the default selection links below are
	   // always the ones used.
	   Link[] parentPath = null;
	   // The manager fetched here is not used in the rest of the method.
	   LinkFactoryManager lfm = (LinkFactoryManager) ServiceUtil.getService(ctx,
	           "oracle.sysman.emSDK.nav.LinkFactoryManager");

	   Link tmpLink = null ;

	    
	    
	    /*-----------------------------------------------------------------------*
	    | Use the default selection links when there is no parent path          |
	    *-----------------------------------------------------------------------*/
	   if( parentPath == null || parentPath.length == 0)
	   {
	       // Default root crumbs, added in this order ahead of the target-specific links.
	       vect.addElement(new SelectionLink("/") );
	       vect.addElement(new SelectionLink("targets") );
	       vect.addElement(new SelectionLink("pref") );
	   }
	   else
	   {
		   for(int i = 0 ; i < parentPath.length ; i++)
		   {
			   vect.addElement(parentPath[i]);
		   }
	   }

	   
	   TargetUtil.addTargetLinks( ctx, request, selLink, vect, showTargetLinks );
	  

	}
	
	/*--------------------------------------------------------------------------------------------*
	 |	METHOD NAME : isUDMMetric	                                                                  |
	 *--------------------------------------------------------------------------------------------*/
	private static boolean isUDMMetric(String metricName)
	{
		// A null metric name counts as not user defined, so callers take the normal metric path.
		if (metricName == null)
		{
			return false;
		}
		// Check whether the incoming metric is a user defined metric.
		// Metric names of these metrics will have only one of the following strings
		// UDM, SQLUDM, SQLUDMSTR, SQLUDMNUM.

		if (metricName.equals("UDM") || metricName.equals("SQLUDM") ||
				metricName.equals("SQLUDMSTR") || metricName.equals("SQLUDMNUM"))
		{
			// It is a metric of any user defined type.
			return true;
		}
		// The metric is not a user defined one.
		return false;
	}

	/*--------------------------------------------------------------------------------------------*
	 |	METHOD NAME : addMetricsLink	                                                              |
	 *--------------------------------------------------------------------------------------------*/
    /**
     * add the All Metrics link if needed
     * @param ctx Servlet context
     * @param request Servlet Request
     * @param link Parent Link
     * @param vect Vector/List
     */
	public static void addMetricsLink(final ServletContext ctx, final HttpServletRequest request, final Link link,final Vector vect)
	{

		//-- check the Metric page to display the 'All metrics' link
		String metricName = link.getProperty(PageProperties.PROP_METRIC);
		// The All Metrics crumb is left out for user-defined metrics, which matches the early
		// return in addMetricLink.
		if (isUDMMetric(metricName))
		{
			// Do not show the all metrics link in case of user defined metrics.
			return;
		}

		String      	linkName	= link.getName();
		 Map map = ContextUtil.getContext(link);
		Link        	tmpLink;

		tmpLink = new Link();

		ResourceBundle rb = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);
		Map<String, String> params = new HashMap(map);


		params.put(PageProperties.PROP_TARGET_NAME, link.getProperty(PageProperties.PROP_TARGET_NAME));
		params.put(PageProperties.PROP_TARGET_TYPE, link.getProperty(PageProperties.PROP_TARGET_TYPE));
		// Get the URL Generator for ALL_METRICS
		IntegrationManager mgr = IntegrationManager.getInstance(ctx);
		// Throws NullPointerException if no generator is registered for ALL_METRICS.
		URLGenerator urlg = mgr.getPageURLGenerator(ctx, request, "ALL_METRICS", params);
		tmpLink.setDestination(urlg.getURL(ctx, request, params));
		tmpLink.setName(linkName);
		tmpLink.setText(rb.getString("ALL_METRICS"));
		vect.addElement(tmpLink);

	}

}
