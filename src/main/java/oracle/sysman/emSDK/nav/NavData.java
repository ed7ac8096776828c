package oracle.sysman.emSDK.nav;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.license.LicenseUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.URLUtil;

import org.apache.log4j.Category;

/**

Navigation domain that provides all the navigation data for an EM Framework Application page.

*/
public class NavData
{

    private final static Category s_log = Category.getInstance("emSDK.nav.NavData");

    /** The name of the table that has the application branding data: $table(oracle.sysman.emSDK.nav.NavData,productBranding)$. */
    public static final String PRODUCT_BRANDING = "productBranding";

    /** The name of the table that has the global tabs data: $table(oracle.sysman.emSDK.nav.NavData,globalTabs)$. */
    public static final String GLOBAL_TABS = "globalTabs";

    /** The name of the table that has the data corresponding to the global header: $table(oracle.sysman.emSDK.nav.NavData,globalHeader)$. */
    public static final String GLOBAL_HEADER = "globalHeader";
        
    /** The name of the table that has the global buttons data (Preferences, Help, etc.): $table(oracle.sysman.emSDK.nav.NavData,globalButtons)$. */
    public static final String GLOBAL_BUTTONS = "globalButtons";

    /** The name of the table that has just the help button data: $table(oracle.sysman.emSDK.nav.NavData,helpButton)$. */
    public static final String HELP_BUTTON = "helpButton";

    /** The name of the table that has the bread crumbs data: $table(oracle.sysman.emSDK.nav.NavData,breadCrumbs)$. */
    public static final String BREAD_CRUMBS = "breadCrumbs";

   /** The link property that is used to indicate which link had the user selected (it is different than the selected page). */
    public static final String SELECTED = "selected";

    /** The data key holding whether the tabs (coexistence mode) are enabled. */
    public static final String ENABLING_PARAMETER = "tabsEnabled";

    /** The data key holding whether the branding is enabled. */
    public static final String BRANDING_PARAMETER ="brandingEnabled";

    /** The data key holding the text that overrides the context header. */
    public static final String CTX_HEADER_PARAMETER = "contextHeader";

    /** Constructor is private - use the static methods. */
    private NavData()
    {
    }

    /**
     * Returns the product branding data object for the current page.
     *
     * @param context
     * @param namespaceURI
     * @param name
     * 
     * @return the product branding data object for the current page
     */
    public static DataObject getProductBranding(RenderingContext context,
                                                String namespaceURI,
                                                String name)
    {
        BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
        ServletContext servletContext = ((ServletContext) bajaContext.getService(ServletContext.class, null));

        HttpServletRequest request = bajaContext.getServletRequest();

        Link productBranding = LinkUtil.getProductBranding(servletContext, request);

        DataObject data = productBranding.toDataObject();

        return data;
    }
    
    /**
     * Returns the global buttons and help button data object for the current page.
     *
     * @param context
     * @param namespaceURI
     * @param name
     * 
     * @return the global buttons data object for the current page
     */
    public static DataObject getGlobalButtons(RenderingContext context,
                                              String namespaceURI,
                                              String name)
    {
        BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
        ServletContext servletContext = ((ServletContext)bajaContext.getService(ServletContext.class, null));

        HttpServletRequest request = bajaContext.getServletRequest();
        Page page = BajaRenderingContext.getPage(context);

        // pageLink is used only to compute the bread crumbs that select the active tab or button.
        Link pageLink = LinkUtil.getLinkForPage(page);
        

        Link[] tabLinks = LinkUtil.getGlobalButtons(servletContext, request, bajaContext.getServletResponse());
        
        // For Preferences page
        String prefName = (String)servletContext.getAttribute("oracle.sysman.emSDK.svlt.ConsoleServletPath") + "/pref/userPreferences";
 
 
        Link[] breadCrumbs = LinkUtil.getBreadCrumbs(servletContext, request, pageLink);
        
        if ((breadCrumbs != null) && (breadCrumbs.length > 0))
        {
            LinkUtil.selectGlobalTabOrButton(null, tabLinks, breadCrumbs);
        }
        Link btn=null;
 
                // tabLinks must be non-null here, or this loop throws.
                for (int i=0; i < tabLinks.length; i++)
                {
                    btn = tabLinks[i];
                    if(btn.getName().equals("help"))
                    {
                    String helpID = Help.getHelpTopic(request);
                    String destination=null;
                    // A page-specific help topic takes priority over the general help system. The
                    // destination is left unchanged if neither resolves.
                    if(helpID!=null)
                     {
                    destination = Help.selectHelpTopicsValue(null,helpID);
                    }
                    else
                    {
                    destination = Help.selectHelpSystemValue(null);
                    }
                    if (destination!=null)
                         btn.setDestination(destination);
                                        
                    }
                else if(btn.getName().equals(prefName))
       {
         setPreferences(btn,page) ;
        }
     }
 
        DictionaryData data = new DictionaryData();
        // The help button is built separately from the global buttons and stored under its own
        // key.
        data.put(GLOBAL_BUTTONS, LinkUtil.toDataObjectList(tabLinks));
        Link[] helpLink = LinkUtil.setHelpGlobalButton(request);
        data.put(HELP_BUTTON, LinkUtil.toDataObjectList(helpLink));  

        return data;
    }

    /**
     * Returns the global tabs data object for the current page.
     * 
     * @param context
     * @param namespaceURI
     * @param name
     * 
     * @return the global tabs data object for the current page
     */
    public static DataObject getGlobalTabs(RenderingContext context,
                                           String namespaceURI,
                                           String name)
    {

        BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
        ServletContext servletContext = ((ServletContext)bajaContext.getService(ServletContext.class, null));

        HttpServletRequest request = bajaContext.getServletRequest();

        Page page = BajaRenderingContext.getPage(context);

        Link pageLink = LinkUtil.getLinkForPage(page);


        Link[] globalTabs = LinkUtil.getGlobalTabs(servletContext, request);


        Link[] breadCrumbs = LinkUtil.getBreadCrumbs(servletContext, request, pageLink);
        if ((breadCrumbs != null) && (breadCrumbs.length > 0))
        {
            LinkUtil.selectGlobalTabOrButton(globalTabs, null, breadCrumbs);
        }

        DictionaryData data = new DictionaryData();
        data.put(GLOBAL_TABS, LinkUtil.toDataObjectList(globalTabs));

        return data;
    }

    /**
     * Returns the global headers data object for the current page.
     * 
     * @param context
     * @param namespaceURI
     * @param name
     * 
     * @return the global headers data object for the current page
     */
    public static DataObject getGlobalHeaders(RenderingContext context,
                                              String namespaceURI,
                                              String name)
    {

        BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
        ServletContext servletContext = ((ServletContext)bajaContext.getService(ServletContext.class, null));

        HttpServletRequest request = bajaContext.getServletRequest();

        Page page = BajaRenderingContext.getPage(context);

        Link pageLink = LinkUtil.getLinkForPage(page);
 
 
        Link[] globalHeaders = LinkUtil.getGlobalHeaders(servletContext, request, pageLink);

        DictionaryData data = new DictionaryData();
        data.put(GLOBAL_HEADER, LinkUtil.toDataObjectList(globalHeaders));

        return data;
    }

    /**
     * Returns the bread crumbs data object for the current page: the links after the
     * last selection link, or, if there is none, the links without the first 3 levels.
     *
     * @param context
     * @param namespaceURI
     * @param name
     *
     * @return the bread crumbs data object
     */
    public static DataObject getBreadCrumbs(RenderingContext context,
                                            String namespaceURI,
                                            String name)
    {
        BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
        ServletContext servletContext = ((ServletContext)bajaContext.getService(ServletContext.class, null));
        HttpServletRequest request = bajaContext.getServletRequest();

        Page page = BajaRenderingContext.getPage(context);

        Link pageLink = LinkUtil.getLinkForPage(page);

        Link[] breadCrumbs = LinkUtil.getBreadCrumbs(servletContext, request, pageLink);

        DictionaryData data = new DictionaryData();
        try
        {
            int lastSelectionLinkIndex = -1;
            // Records the index of the last SelectionLink, so only the crumbs after the deepest
            // selection are shown.
            for (int i=0; (((breadCrumbs != null) && (i < breadCrumbs.length))); ++i)
            {
                if ((breadCrumbs[i] instanceof SelectionLink)) 
                    lastSelectionLinkIndex=i;
            }

            if (lastSelectionLinkIndex >= 0)
            {
                // Keep only the links following the last selection link
                data.put(BREAD_CRUMBS, LinkUtil.toDataObjectList(breadCrumbs, lastSelectionLinkIndex+1,
                    (breadCrumbs.length - lastSelectionLinkIndex - 1)));
            }
            else
            {
                // With 3 or fewer crumbs and no selection link, no BREAD_CRUMBS entry is added at
                // all.
                if ((breadCrumbs != null) && (breadCrumbs.length>3))
                {
                    // Strip off the first 3 links that for sure are not a result from a selection link
                    data.put(BREAD_CRUMBS, LinkUtil.toDataObjectList(breadCrumbs, 3, breadCrumbs.length - 3));
                }
            }
        }
        catch (Exception e)
        {
            s_log.debug("Invalid breadcrumb - removing breadcrumbs for page");
            data = new DictionaryData();
        }

        return data;
    }
    
    /**
     * Returns the data object for the "about the application" link.
     * 
     * @param context
     * @param namespaceURI
     * @param name
     * 
     * @return the about application data object for the current page
     */
    public static DataObject getAboutApplication(RenderingContext context,
                                                 String namespaceURI,
                                                 String name)
    {
        BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
        ServletContext servletContext = ((ServletContext)bajaContext.getService(ServletContext.class, null));

        HttpServletRequest request = bajaContext.getServletRequest();

        Link aboutApplication = LinkUtil.getAboutApplication(servletContext, request);

        DataObject data = aboutApplication.toDataObject();

        return data;
    }

    // Marks the preferences link as selected when a preferences page is shown.
 public static void setPreferences(Link link,Page page)
 {
    String pageName = page.getName();
    // The selection is done based on the page
    int prefIndex = pageName.indexOf("pref/");

    // Any page whose name contains "pref/" counts as a preferences page, except
    // customDenseUIColumns, which leaves the button unselected.
    if ((prefIndex == -1) || (pageName.equals("pref/customDenseUIColumns"))) 
        link.setProperty(SELECTED ,"false");
    else
        link.setProperty(SELECTED , "true");
 }

    public static DataObject getCopyrightMessage(RenderingContext context,
                                                 String namespaceURI,
                                                 String name)
    {
        Category.getInstance(LinkUtil.class);

        BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
        ServletContext servletContext = ((ServletContext)bajaContext.getService(ServletContext.class, null));

        HttpServletRequest request = bajaContext.getServletRequest();

        DictionaryData data = new DictionaryData();

        // Stores the message in the "copyright" request attribute
        LinkUtil.getCopyrightMessage(request);

        data.put("copyright", request.getAttribute("copyright"));

        return data;
    }
        /**
     * In enterprise mode, returns the license footer data with the show pack link.
     * 
     * @param context
     * @param namespaceURI
     * @param name
     * 
     * @return the license footer data object for the current page
     */
    public static DataObject getLicenseFooter(RenderingContext context,
                                              String namespaceURI,
                                              String name)
    {
        Category.getInstance(LinkUtil.class);
        BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
        ServletContext servletContext = ((ServletContext)bajaContext.getService(ServletContext.class, null));

        DictionaryData data = new DictionaryData();

            // Outside enterprise mode, an empty data object is returned.
            if(EMServletUtil.isEnterpriseMode(servletContext)) 
            {
                HttpServletRequest request = bajaContext.getServletRequest();
                Page page = BajaRenderingContext.getPage(context);

                String dest = URLUtil.getUixURL(bajaContext,page);
                String destination=null;

                String event = request.getParameter("event");
                if (event != null) 
                    event = URLUtil.encode(event);

                String url = dest;

                 String pageName= LicenseUtil.parsePageNameFromPath(request,null,null);
                 Map paramMap = LicenseUtil.parsePropertiesFromPath(request,null,null);
                 HashMap map = new HashMap();                    
                 String targetType=(String)paramMap.get("type");
                 // The target type is also published as a request attribute before the show-pack
                 // link is formed.
                 request.setAttribute("type",targetType);
                 map=LinkUtil.formShowPackLink(request,map,pageName,paramMap);

                 data.put("footer", map);
            }

        return data;
    }
/**
     * Returns the data for the coexistence tabs, context header and branding.
     *
     * @param context
     * @param namespaceURI
     * @param name
     * 
     * @return the coexistence data object for the current page
     */
    public static DataObject getCoexistenceData(RenderingContext    context,
                                              String               namespaceURI,
                                              String               name)
    {       

    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    HttpServletRequest request = bajaContext.getServletRequest();
    DictionaryData data = new DictionaryData();

    // See if blanket enabling parameter is there
        Boolean coexistEnabled = (Boolean)request.getAttribute("oracle_sysman_eml_app_tabsEnabled");
        
        // Branding parameter
        Boolean brandingEnabled = (Boolean)request.getAttribute("oracle_sysman_eml_app_BrandingEnabled"); 
        
        String contextHeader = null;
        
        if(s_log.isDebugEnabled())
        {
            s_log.debug("COEXIST: coexistEnabled=" + coexistEnabled);
        }
        
        contextHeader = (String)request.getAttribute("contextHeader");
        if(contextHeader != null)
            data.put("contextHeader", contextHeader);
        
        // Add enabling state 
        data.put(ENABLING_PARAMETER, coexistEnabled);
        
        // Add branding state
        data.put(BRANDING_PARAMETER, brandingEnabled);


    return data;

    }
}
