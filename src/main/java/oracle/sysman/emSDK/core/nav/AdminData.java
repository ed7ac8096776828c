/*
 * Builds the administration side-navigation links and the setup tab links for console pages.
 * getAdminLinks checks page access for each entry, and for some entries also checks licensing or
 * embedded DB console mode, then adds a Link for each permitted entry in a fixed order. The
 * getAdminData and getSetupTabs(RenderingContext, ...) providers take the request and page name
 * from the rendering context and put the resulting links into a DictionaryData.
 * getSetupTabs(request, selectedTab) caches its array in the request attribute "setupLinks", so
 * the first call in a request fixes the tab set and its selection for every later call.
 */
package oracle.sysman.emSDK.core.nav;

import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.license.LicenseUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.LinkUtil;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.admin.rep.AdminResourceBundle;
import oracle.sysman.eml.admin.rep.RepConstants;
import oracle.sysman.eml.app.PageAccessCtlEP;
import oracle.sysman.eml.ecm.csa.CSAResourceBundle;
import oracle.sysman.eml.license.LicenseMsg;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.resources.eml.bam.BamMsg;
import oracle.sysman.resources.eml.creds.PrefCredsMsg;
import oracle.sysman.resources.eml.jobs.JobsResource;
import oracle.sysman.resources.health.HealthResourceBundle;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

public class AdminData
  implements Constants, RepConstants
{
  /**
   * Logger written to only when the setup tab array is null.
   */
  private static final Category m_log = Category.getInstance(AdminData.class);

  /**
   * Returns the side-nav links in the order they are built below. pageName must be non-null,
   * because each selection test calls pageName.equals. The overview link is added before any
   * check, so the result holds at least one link.
   */
  public static Link[] getAdminLinks(HttpServletRequest request, String pageName)
  {
    // Returned as is only if the vector stays empty.
    Link[] links = new Link[0];

    Vector linkV = new Vector();

    ServletContext context = request.getSession().getServletContext();
    // Most destinations are this console servlet path plus the page name.
    String basedest = EMServletUtil.getConsoleServletPath(context) + "/";
    String contextbasedest = EMServletUtil.getContextPath(context) + "/";

    // Bundles are fetched through NLSUtil with the request, and link texts come from whichever
    // bundle owns each key.
    ResourceBundle bundle = NLSUtil.getBundle(HealthResourceBundle.class.getName(), request);
    ResourceBundle abundle = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
    ResourceBundle bbundle = NLSUtil.getBundle(BamMsg.class.getName(), request);
    ResourceBundle lbundle = NLSUtil.getBundle(LicenseMsg.class.getName(), request);
    ResourceBundle cbundle = NLSUtil.getBundle(CSAResourceBundle.class.getName(), request);

    Link link = null;
    // In embedded DB console mode the roles, registration passwords, target extensions, connector,
    // data exchange and out-of-box entries are left out.
    boolean isdbmode = EMServletUtil.isEmbeddedDBConsoleMode(context);

    // Shared across every entry: once one link is selected, later entries skip their match test,
    // so at most one link is marked.
    boolean selected = false;

    link = new Link();
    link.setDestination(basedest + "admin/rep/overview");
    link.setName("admin/rep/overview");
    link.setText( abundle.getString( "EM_CONFIG_HEADER" ) );
    // Checked first with no guard, so this link wins whenever the page is the overview.
    if ( pageName.equals( "admin/rep/overview" ) ) {
      link.setSelected( true );
      selected = true;
    }
    linkV.addElement( link );

    if ( PageAccessCtlEP.hasPageAccess(request, "admin/rep/rolePrivsAdmin") && !isdbmode ) {
      link = new Link();
      link.setDestination(basedest + "admin/rep/rolePrivsAdmin");
      link.setName("admin/rep/rolePrivsAdmin");
      link.setText(abundle.getString("MANAGE_ROLES"));
      // The roles link stays selected across all the listed role and privilege sub-pages, so the
      // side nav still highlights it inside that flow.
      if (!selected &&
          (pageName.equals("admin/rep/rolePrivsAdmin") ||
           pageName.equals("admin/rep/rolePrivsSystem") ||
           pageName.equals("admin/rep/rolePrivsSystemPriv") ||
           pageName.equals("admin/rep/rolePrivsRoles") ||
           pageName.equals("admin/rep/rolePrivsSummary") ||
           pageName.equals("admin/rep/rolePrivsTarget") ||
           pageName.equals("admin/rep/rolePrivsUsers") ||
           pageName.equals("admin/rep/rolePrivsJobSelect") ||
           pageName.equals("admin/rep/rolePrivsJobPriv") ||
           pageName.equals("admin/rep/rolePrivsAddUsers") ||
           pageName.equals("admin/rep/rolePrivsTargetPriv")))
        {
          link.setSelected(true);
          selected = true;
        }
      linkV.addElement(link);
    }

    if ( PageAccessCtlEP.hasPageAccess(request, "admin/rep/userAdmin") ) {
      link = new Link();
      link.setDestination(basedest + "admin/rep/userAdmin");
      link.setName("admin/rep/userAdmin");
      link.setText(abundle.getString("MANAGE_USERS"));
      // User editing, privilege and target sub-pages all highlight the users link.
      if (!selected &&
          (pageName.equals("admin/rep/userAdmin") ||
           pageName.equals("admin/rep/editUser") ||
           pageName.equals("admin/rep/editUserChoice") ||
           pageName.equals("admin/rep/userUpdate") ||
           pageName.equals("admin/rep/editUserSysPriv") ||
           pageName.equals("admin/rep/editUserTargets") ||
           pageName.equals("admin/rep/editUserTargetPrivs") ||
           pageName.equals("admin/rep/confirmUser") ||
           pageName.equals("admin/rep/editUserJobPriv") ||
           pageName.equals("admin/rep/editUserJobSelect") ||
           pageName.equals("admin/rep/targetView"))) {
        link.setSelected(true);
        selected = true;
      }
      linkV.addElement(link);
    }

if ( PageAccessCtlEP.hasPageAccess(request, "admin/rep/notifDevicesSetup") ) {
   link = new Link();
   link.setName("admin/rep/notifDevicesSetup");

  link.setText(abundle.getString("NOTIF_DEVICES_SETUP"));
  // Without a license the link is still added, but with no destination and never selected. It
  // shows as text only.
  if( LicenseUtil.isLicensed(request, basedest + "admin/rep/notifDevicesSetup", new Vector()) )
  {
    link.setDestination(basedest +"admin/rep/notifDevicesSetup");
    if ( !selected &&  pageName.equals("admin/rep/notifDevicesSetup") ) {
      link.setSelected(true);
      selected = true;
    }
  }

  linkV.addElement(link);
}

// Email Customization - Side Nav Link
if ( PageAccessCtlEP.hasPageAccess(request, "admin/rep/viewEmailCustomization") ) {
        link = new Link();
        link.setName("admin/rep/viewEmailCustomization");

        link.setText(abundle.getString("EMAIL_CUSTOMIZATION"));
        // Same license handling as notification devices: an unlicensed user sees the entry with no
        // destination.
        if( LicenseUtil.isLicensed(request, basedest + "admin/rep/viewEmailCustomization", new Vector()) )
        {
                link.setDestination(basedest +"admin/rep/viewEmailCustomization");
                if ( !selected &&  pageName.equals("admin/rep/viewEmailCustomization") ) {
                        link.setSelected(true);
                        selected = true;
                }
        }
        linkV.addElement(link);
}

// Access is checked against the patch parameters page, but the link points to the proxy server
// page. It is highlighted for the proxy, staging-server and host-patch setup pages as well.
if ( PageAccessCtlEP.hasPageAccess(request, "ecm/patch/patchConfigParams") ) {
  link = new Link();
  link.setDestination(basedest + "admin/rep/proxy/server");
  link.setName("admin/rep/proxy/server");
  link.setText( abundle.getString( "PATCH_PARAMS" ) );
  if ( !selected &&
       ( pageName.equals("ecm/patch/patchConfigParams") ||
         pageName.equals("admin/rep/proxy/server") ||
         pageName.equals("admin/rep/proxy/cache") ||
         pageName.equals("admin/rep/proxy/debug") ||
         pageName.equals("pa/ulnpatch/selStagingServer") ||
         pageName.equals("ecm/hostpatch/setupSection")) ) {
    link.setSelected(true);
    selected = true;
  }
  linkV.addElement(link);
}

/**
 * Blackouts
 */
if ( PageAccessCtlEP.hasPageAccess(request, "admin/rep/blackout/blackoutsMain") &&
     LicenseUtil.isLicensed(request, basedest + "admin/rep/blackout/blackoutsMain", new Vector()))
{
  // Adds from=sideNav to the blackouts URL through URLUtil.getURL.
  HashMap properties = new HashMap();
  properties.put( "from", "sideNav" );

  link = new Link();
  link.setDestination( URLUtil.getURL( basedest + "admin/rep/blackout/blackoutsMain", properties ) );
  link.setName( "admin/rep/blackout/blackoutsMain" );
  link.setText( abundle.getString( "BLACKOUT_TITLE" ) );
  if ( !selected && pageName.equals( "admin/rep/blackout/blackoutsMain" ) )
  {
   link.setSelected( true );
   selected = true;
  }
  linkV.addElement( link );
}

if ( PageAccessCtlEP.hasPageAccess(request, "admin/rpw/rpwAdmin") && !isdbmode ) {
  link = new Link();
  link.setDestination(basedest + "admin/rpw/rpwAdmin");
  link.setName("admin/rpw/rpwAdmin");
  link.setText( abundle.getString( "REGISTRATION_PASSWORDS" ) );
  if ( !selected && pageName.equals("admin/rpw/rpwAdmin") ) {
    link.setSelected(true);
    selected = true;
  }
  linkV.addElement(link);
}

// The license setup entry is hidden entirely unless it is both accessible and licensed.
if ( PageAccessCtlEP.hasPageAccess(request, "admin/rep/licenseSetup") &&
     LicenseUtil.isLicensed(request,basedest + "admin/rep/licenseSetup", new Vector() ) )
{
  link = new Link();
  link.setDestination(basedest + "admin/rep/licenseSetup");
  link.setName("admin/rep/licenseSetup");
  link.setText( lbundle.getString( "MGMT_PACK_ACCESS" ) );
  if ( !selected && pageName.equals("admin/rep/licenseSetup") ) {
    link.setSelected(true);
    selected = true;
  }
    linkV.addElement(link);
   }

if (PageAccessCtlEP.hasPageAccess(request, "jobs/jobsTable")){
  link = new Link();
  // The link name "userCA" differs from the page path, so selection tests pageName against
  // "jobs/jobsTable" instead of the name.
  link.setName("userCA");

  ResourceBundle jobsBundle = NLSUtil.getBundle(JobsResource.class.getName(),request);
  link.setText(jobsBundle.getString("JOBS_SUBTAB_CA_LIBRARY"));

  // The destination is built from the servlet context path with ctxType=userCA, not from basedest.
  ArrayMap prop = new ArrayMap(1);
  prop.put("ctxType","userCA");
  link.setDestination(PageUtil.getDestination(ServletUtil.getServletContextPath(request,"jobs/jobsTable"),prop,null));
  if (!selected && pageName.equals("jobs/jobsTable") ) {
      link.setSelected(true);
      selected = true;
    }
  linkV.addElement(link);
}

if ( PageAccessCtlEP.hasPageAccess(request, "emx/home") && !isdbmode) {
  link = new Link();
  link.setDestination( basedest + "emx/home" );
  link.setName("emx/home");
  link.setText(abundle.getString("TARGET_EXTENSIONS"));
  if (!selected && pageName.equals("emx/home")) {
    link.setSelected(true);
    selected = true;
  }
  linkV.addElement(link);
}

if ( PageAccessCtlEP.hasPageAccess(request, "connector/setup/connectorSetup") && !isdbmode) {
  link = new Link();
  link.setDestination( basedest + "connector/setup/connectorSetup" );
  link.setName("connector/setup/connectorSetup");
  link.setText( abundle.getString( "MANAGEMENT_CONNECTOR" ) );
  if (!selected && pageName.equals("connector/setup/connectorSetup")) {
    link.setSelected(true);
    selected = true;
  }
  linkV.addElement(link);
}

if ( PageAccessCtlEP.hasPageAccess( request, "bam/dataHub" ) && !isdbmode) {
  link = new Link();
  link.setDestination( basedest + "bam/dataHub" );
  link.setName("bam/dataHub");
  link.setText( bbundle.getString( "DATA_EXCHANGE" ) );
  if (!selected && pageName.equals("bam/dataHub")) {
    link.setSelected(true);
    selected = true;
  }
  linkV.addElement(link);
}

if ( PageAccessCtlEP.hasPageAccess( request, "admin/rep/outOfBox" ) && !isdbmode) {
  link = new Link();
  link.setDestination( basedest + "admin/rep/outOfBox" );
  link.setName("admin/rep/outOfBox");
  link.setText( cbundle.getString( "OUT_OF_BOX_HDR" ) );
  if (!selected && pageName.equals("admin/rep/outOfBox")) {
    link.setSelected(true);
    selected = true;
  }
  linkV.addElement(link);
}

if ( PageAccessCtlEP.hasPageAccess( request, "creds/pdp/allHostPdp" ) ) {
 
    // The credentials bundle is loaded only when this entry is allowed.
    ResourceBundle credsBundle = NLSUtil.getBundle(PrefCredsMsg.class.getName(),request);
  link = new Link();
  link.setDestination( basedest + "creds/pdp/allHostPdp" );
  link.setName("creds/pdp/allHostPdp");
  link.setText( credsBundle.getString( "PDP_SETTING_ALL_HOST" ) );
  if (!selected && pageName.equals("creds/pdp/allHostPdp")) {
    link.setSelected(true);
    selected = true;
  }
  linkV.addElement(link);
 }

// Copies the vector into a typed array for callers that expect Link[].
if(linkV.size() > 0)
  {
    links = new Link[linkV.size()];
    linkV.copyInto(links);
  }

    return links;
  }

  /**
   * Data provider for the admin side nav. It gets the request and page from the rendering context,
   * builds the links for the current page name, and publishes the navigation style flag.
   */
  public static DataObject getAdminData(RenderingContext context, String namespace, String name)
  {
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    HttpServletRequest request = bajaContext.getServletRequest();
    Page page = BajaRenderingContext.getPage(context);
    page.getName();
    DictionaryData data = new DictionaryData();

    String pageName = page.getName();
    boolean hasAccess = false;
    Link[] links = AdminData.getAdminLinks(request, pageName);

    boolean gunStatus = false;
    // gunStatus ends up equal to LinkUtil.is10gNav(request).
    boolean is10gNav = LinkUtil.is10gNav(request);
    if (is10gNav)
      gunStatus = true;
    else
      gunStatus = false;

    // Stored both in the returned data and as a request attribute, so code reading the request
    // sees the same value.
    data.put("gunStatus", (Boolean)gunStatus);
    request.setAttribute("gunStatus",gunStatus);
    // Placed as a raw Link array, unlike getSetupTabs, which converts its links with
    // LinkUtil.toDataObjectList.
    data.put("adminSideNavLinks",links );

    return data;
  }

  /**
   *
   * @param context
   * @param namespaceURI
   * @param name
   * @return a DictionaryData object with the setup tab links
   */
  public static DataObject getSetupTabs(RenderingContext context,
                                        String          namespaceURI,
                                        String          name)
  {

    BajaContext      bajaContext    = BajaRenderingContext.getBajaContext( context );
    ServletContext   servletContext = (ServletContext) bajaContext.getService( ServletContext.class, null );
    HttpServletRequest  request     = bajaContext.getServletRequest();
    Page             page           = BajaRenderingContext.getPage( context );

    //get the current page name and decide what tabs to use
    String pageName = page.getName();
    String selectedTab = null;
    // indexOf matches any page whose name contains "admin/rep/emdConfig". For example,
    // "admin/rep/emdConfigX" selects SETUP_TABS[2]. Pages not listed leave selectedTab null, so
    // the first tab is selected.
    if ( pageName.equals( "admin/rep/emdList" )  || pageName.indexOf("admin/rep/emdConfig") >= 0)
    {
      selectedTab = SETUP_TABS[2];
    }
    else if ( pageName.equals( "admin/rep/overview" ) )
    {
      selectedTab = SETUP_TABS[0];
    }
    else if ( pageName.equals( "sec/audit/auditData" ) || pageName.equals( "sec/audit/auditDetails"))
    {
      selectedTab = SETUP_TABS[1];
    }

    Link[] links = null;
    DictionaryData data = new DictionaryData();
    int tabsize = 0;
    // This may return the array already cached on the request, whose selection came from an
    // earlier call.
    links = getSetupTabs( request, selectedTab );

    // Guarantees the data always holds a list, even an empty one.
    if ( links == null || links.length <1)
    {
      links =  new Link[0];
    }

    data.put( "setupLinks", LinkUtil.toDataObjectList ( links ));

    return data;
  }

  /**
   * With no selected tab, a freshly built array marks the first tab as selected.
   */
  public static Link[] getSetupTabs(HttpServletRequest request)
  {
    return getSetupTabs(request, null);
  }
  public static Link[] getSetupTabs(HttpServletRequest request, String selectedTab)
  {
    // A cached array is returned unchanged and selectedTab is ignored. Building tabs with a
    // selection must happen before any other call in the same request.
    Link[] links = (Link[])request.getAttribute("setupLinks");

    if ( links == null )
    {
      ResourceBundle bundle = NLSUtil.getBundle(HealthResourceBundle.class.getName(),request);
      ResourceBundle abundle = NLSUtil.getBundle(AdminResourceBundle.class.getName(),request);
      String[] tabTexts = null;
      String[] tabNames = null;

      // The tab set depends on the user's view. Repository view gets SETUP_TABS 0, 1 and 2, agent
      // view gets 0 and 2, and everyone else gets only 0. tabTexts stays index-aligned with
      // tabNames.
      if(LoginUtil.isUserEmrepView(request))
      {
        tabNames = new String[] { SETUP_TABS[0],  SETUP_TABS[1],  SETUP_TABS[2] };
        tabTexts = new String[] { abundle.getString("EM_CONFIG"), bundle.getString("OMS_AND_REP"),  bundle.getString("AGENTS")  };
      }
      else if(LoginUtil.isUserEmdView(request))
      {
        tabNames = new String[] { SETUP_TABS[0],  SETUP_TABS[2] };
        tabTexts = new String[] { abundle.getString("EM_CONFIG"),  bundle.getString("AGENTS") };
      }
      else
      {
        tabNames = new String[] { SETUP_TABS[0] };
        tabTexts = new String[] { abundle.getString("EM_CONFIG") };
      }

      //tabs on the grid overview page
      links  = new Link[ tabNames.length ];
      ArrayMap prop = new ArrayMap(1);
      // One link per tab name, with text at the same index.
      for (int i = 0; i<links.length ; i++ )
      {
        links[i] = new Link();
        links[i].setName( tabNames[i] );
        links[i].setText( tabTexts[i]);

        //mark the selected tab
        if (i==0)
        {
          links[0].setSelected(true);
        }
        else if (selectedTab != null && tabNames[i].equals(selectedTab))
        {
          links[i].setSelected(true);
          links[0].setSelected(false);
        }

        //construct destination url
        prop.put("ctxType",tabTexts[i]);
        // The destination is chosen by comparing the tab name with each SETUP_TABS entry, so each
        // tab gets its own page path.
        if ( tabNames[i].equals( SETUP_TABS[0] ) )
        {
          //Configuration Overview
          links[i].setDestination( PageUtil.getDestination(ServletUtil.getServletContextPath(request,"admin/rep/overview"),null,null));
        }
        else if ( tabNames[i].equals( SETUP_TABS[1] ) )
        {
          //Management Servers
          links[i].setDestination( PageUtil.getDestination(ServletUtil.getServletContextPath(request,"health/healthHome"),null,null));
        }
        else if ( tabNames[i].equals( SETUP_TABS[2] ) )
        {
          //Agents
          links[i].setDestination( PageUtil.getDestination(ServletUtil.getServletContextPath(request,"admin/rep/emdList"),null,null));
        }


      }

      // A non-null array is stored under "setupLinks", and later calls in this request return it
      // from the check at the top.
      if ( links == null )
      {
        links = new Link[0];
        m_log.warn("overviewTabs is null");
      }
      else
      {
        //put the array of links into request attr
        request.setAttribute( "setupLinks", links );
      }
    }
    // Returns either the cached array or the one just built.
    return links;
  }


}
