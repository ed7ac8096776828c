package oracle.sysman.emai.view.soa.regions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

import oracle.adf.controller.ControllerContext;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.soa.regions.HomeSummaryModel;

/**
 * This class contains the action methods of the home summary region.
 */
public class HomeSummaryView  extends EMNavigationMenuCommand 
{
  /**The Logger constant.*/
  private static Logger s_log = Logger.getLogger(HomeSummaryView.class);
    
    /** The EM expression language variable name for this POJO class. */
    public static final String BEAN_NAME = "pageFlowScope.emai_view_soa_regions_HomeSummaryView";
   
    private String tgtType = null;
    
    private String tgtName = null;
    
    private String compType = null;
    
    private String compName = null;
  
    /**
     * Sets the target type.
     * 
     * @param type
     *            the target type.
     */
    public void setTgtType(String type) {
        this.tgtType = type;
    }

    /**
     * @return the target type
     */
    public String getTgtType() {
        return this.tgtType;
    }

    /**
     * Sets the target name.
     * 
     * @param name
     *            the target name.
     */
    
    public void setTgtName(String name) {
        this.tgtName = name;
    }

    /**
     * @return the target name
     */
    public String getTgtName() {
        return this.tgtName;
    }    

    /**
     * Opens the model's URL in a new browser window.
     * @param e1
     */
    public void navigateToPage(ActionEvent e1) 
    {
        // The empty array is passed only because the logger overload takes message arguments; the
        // message has no placeholders.
        s_log.info("navigateToPage : HomeSummaryView", new Object[] {});
        try 
        {
          HomeSummaryModel m_homeSummaryModel = null;
          
          // The model is looked up afresh on each call rather than cached, so it reflects the
          // current page flow scope; a missing entry gives null and the next line throws, which
          // the catch below logs.
          m_homeSummaryModel  = (HomeSummaryModel) EMObjectUtil.getEMObject("pageFlowScope.emai_soa_regions_HomeSummaryModel");
          String url = m_homeSummaryModel.getURL();
          s_log.info(" HomeSummaryView : coded url is : "+url, new Object[] {});
          // The URL is spliced into a quoted script string as is, so a single quote inside it
          // would end the string early.
          AdfUtil.addScript("javascript:window.open('"+url+"', 'windowName', 'width=800,height=600,resizable=yes')");
        }
        catch(Exception e) 
        {
          // Failures are printed and logged but not rethrown, so the action ends quietly and no
          // window opens.
          e.printStackTrace();
          s_log.warning("in HomeSummaryView : Error :: "+e, new Object[] {});
        }

    }


    /**
     * Builds the availability page URL for the current target.
     * @return the url
     */
    public String getAvlbHomeUrl() 
    {
        HomeSummaryModel model = null;
       
        // Unlike navigateToPage, this has no catch, so a missing model or lookup failure
        // propagates to the page that evaluates this getter.
        model = (HomeSummaryModel) EMObjectUtil.getEMObject("pageFlowScope.emai_soa_regions_HomeSummaryModel");
        Map systemUrlMap = new HashMap();
        systemUrlMap.put("target", model.getTargetName());
        systemUrlMap.put("type", model.getTargetType());
        // The same map is passed to both the generator lookup and getURL, so these three entries
        // decide both which generator is picked and the parameters it writes.
        systemUrlMap.put("pageType", "byDay");
        
      
        FacesContext fContext = FacesContext.getCurrentInstance();
        ServletRequest sRequest = (ServletRequest) fContext.getExternalContext().getRequest();
        ServletContext context = (ServletContext) fContext.getExternalContext().getContext();

        String activityType = "AVAILABILITY";
        // Stays null; only the system map supplies parameters to the generated URL.
        ArrayList parametersList = null;
       
        IntegrationManager im = IntegrationManager.getInstance(context);
        URLGenerator ug = im.getPageURLGenerator(context, sRequest, activityType
          , systemUrlMap);
        String url = ug.getURL(context, sRequest, systemUrlMap, parametersList);
       
        s_log.info("HomeSummaryView : in getSystemHomeUrl url is "+ url, new Object[] {});

        return url;
    }
    
    
    /**
     * Redirects to the event console page for the current target.
     * 
     * @param event
     */
    public void gotoEventConsolePage(ActionEvent event) 
    {
      // Read before the try, so a null model here surfaces only inside the try, where the catch
      // then calls getTargetName on it and throws from the handler.
      HomeSummaryModel m_model = this.getModel();
      try 
      {
          final String TARGET_KEY = "target";
          final String TYPE_KEY = "type";
          final String ISSUETYPE_KEY = "issueType";
          final String INCLUDTGTMEMBER_KEY = "incTgtMembers";
          FacesContext fContext =  null;
          ServletContext context = null;
          Map eventConsolePageUrlMap = new HashMap();
          String eventConsoleUrl = null;
          fContext = FacesContext.getCurrentInstance();
          context = (ServletContext) fContext.getExternalContext().getContext();
      
          eventConsolePageUrlMap.put(TARGET_KEY, m_model.getTargetName());
          eventConsolePageUrlMap.put(TYPE_KEY, m_model.getTargetType());
          eventConsolePageUrlMap.put(ISSUETYPE_KEY, "PROBLEM");
          // The value is the string "1" rather than a boolean, because URL parameters are passed
          // as text.
          eventConsolePageUrlMap.put(INCLUDTGTMEMBER_KEY, "1");
          
          eventConsoleUrl = HomeSummaryView.getEMContextUrl(context,
              "core-event-console", true, (Map) eventConsolePageUrlMap);
          // Redirect ends the current response; anything that writes to it after this line would
          // fail.
          FacesContext.getCurrentInstance().getExternalContext().redirect(eventConsoleUrl);
      }
      catch (Exception e) 
      {
        // Errors are logged only at fine level and otherwise swallowed, so at default levels a
        // failed redirect leaves the user on the page with no sign of it.
        if(s_log.isFineEnabled())
        {
          s_log.fine("Error happened while generating or navigating to event console page: " + m_model.getTargetName(), e);
        }
      }      
    }
    
    /**
     * @param type
     *            the composite type.
     */
    public void setCompType(String type) {
        this.compType = type;
    }

    /**
     * @return the composite type
     */
    public String getCompType() {
        return this.compType;
    }

    /**
     * @param name
     *            the composite name.
     */
    public void setCompName(String name) {
        this.compName = name;

    }

    /**
     * @return the composite name
     */
    public String getCompName() {
        return this.compName;
    }

    /**
     * @return the java bean associated with this page.
     */
    public HomeSummaryModel getModel() {
        return (HomeSummaryModel) EMObjectUtil.getEMObject("pageFlowScope.emai_soa_regions_HomeSummaryModel");
    }
    
    /**
     * Goes to the weblogic cluster home page.
     * 
     * @param event
     *            obj
     * @throws Exception if the URL cannot be generated
     */
    public void gotoClusterHomePage (ActionEvent event) 
      throws Exception 
    {
      String clusterPageURL = null;
      Map clusterUrlMap =new HashMap(); 
      String path = "as-weblogic-webLogicClusterHome";
      ControllerContext inst = ControllerContext.getInstance();
      // The controller returns a full URL with the context and servlet prefix; getEMContextUrl
      // adds the faces servlet itself, so the prefix is cut off here.
      path = inst.getGlobalViewActivityURL(path);
      // keep only the part after the faces servlet prefix
      path = path.substring(path.indexOf("/em/faces") + "/em/faces".length());
      
      clusterUrlMap.put("target",getModel().getClusterTargetName());
      clusterUrlMap.put("type",getModel().getClusterTargetType());
      FacesContext fContext = FacesContext.getCurrentInstance();
      ServletContext context = (ServletContext) fContext.getExternalContext()
          .getContext();
      clusterPageURL = HomeSummaryView.getEMContextUrl(context, path,
          true, clusterUrlMap);
      // Sets location in the browser rather than redirecting, so navigation happens after this
      // partial response is rendered.
      AdfUtil.addScript("javascript:window.location.href='"
          + clusterPageURL + "' ");
            
      
    }

    /**
     * Builds an EM URL for the given path.
     * 
     * @param context
     * @param path
     * @param facesServlet
     * @param properties
     * @return string
     */
    public static String getEMContextUrl(ServletContext context, String path,
        boolean facesServlet, Map properties) 
    {
      URLGenerator  urlGenerator  = URLGenerator.create(path);
      
      if (facesServlet) {
          // With true the generated URL is routed through the faces servlet; false leaves the
          // generator's default servlet.
          urlGenerator.setServletName("FACES");
      }
      
      // The request argument is null, so the URL comes only from the context, path and properties.
      String url = urlGenerator.getURL(context, null, properties);
      
      return url;
    }
    
    
}
