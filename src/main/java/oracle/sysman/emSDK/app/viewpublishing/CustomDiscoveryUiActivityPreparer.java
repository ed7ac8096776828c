package oracle.sysman.emSDK.app.viewpublishing;

import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.emSDK.tgt.TargetConfigHandler;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * If a View Descriptor is set to 'type' config discovery from an activitivity type:
 * 
 * get CustomDiscoveryUiActivityPreparer for 'type', then 
 * get the outcome and
 * 1. Regietered task flow, via lookupRegisteredOutcome( )
 * 2. Get activity from old target config handler, via handler.getAddURL( )
 *
 * @see CustomDiscoveryUiActivityManager
 * @see ConfigHandlerManager
 * @see TargetConfigHandler
 */


public class CustomDiscoveryUiActivityPreparer 
         implements OutcomePreparer
{
  private Map<String, String> targetTypeToOutcome;
  
  /**
   * The one logger is shared by all instances.
   */
  private static final Log4jLogger m_log =
	Log4jLogger.getLogger(CustomDiscoveryUiActivityPreparer.class);
  
  public CustomDiscoveryUiActivityPreparer()
  {
    targetTypeToOutcome = new HashMap<String, String>();
  }
  
  public void registerOutcomeForTargetType(String targetType, String outcome)
  {
    targetTypeToOutcome.put(targetType, outcome);
  }
  
  /**
   * @param params
   * @return outcome
   */
  @Override
  public String getOutcome(Map params)
  {
    // Config Target Params
    String type = (String)params.get("type");
     
    // we must have a type
    if (type == null)
    {
      throw new IllegalArgumentException("Value 'type' not found but required");
    }
    
    // map to outcome
    String outcome = 
      this.targetTypeToOutcome.get(type);
    
    // did we map to anything?
    if (outcome != null)
    {
      // did we map to a page a ui Page
      if (outcome.equals("goto_uix_page"))
      {
   
        m_log.info("outcome registered as goto_uix_page" + type + "going to old discovery flow in uix");
        // Requires an active JSF request, because getCurrentInstance returns null outside one.
        FacesContext fContext = FacesContext.getCurrentInstance();
        HttpServletRequest sRequest = (HttpServletRequest) fContext.getExternalContext().getRequest();
        ServletContext sContext = sRequest.getSession().getServletContext();

        // build your own retun url
        // (assumes you got this page by navigating here directly)
        StringBuffer reqUrl = sRequest.getRequestURL();
        String returnUrl = reqUrl.toString();
        //
        // If there is an existing config handler delegate
        //
        ConfigHandlerManager chm =  ConfigHandlerManager.getInstance(sContext);
        // The handler is used without a null check, so a type with no config handler fails at
        // useHostPage.
        TargetConfigHandler handler = chm.getConfigHandler(type);

        // Here we will build a map of name value pairs
        // just as getAddURL would get from the console servlet
        HashMap paramsMap = new HashMap();
          paramsMap.put("type", type);
          

        if (returnUrl != null)
        {
          paramsMap.put("returnUrl", returnUrl);
        }
        // tgtSrc is always passed on, empty if not given
        String source = (String)params.get("tgtSrc");
        // A missing tgtSrc is sent as an empty string rather than left out.
        if(source == null)
        {
        	source = "";
        }
        paramsMap.put("tgtSrc", source);
        // Handlers that use the host page are sent to the console's host selection page with the
        // same parameters instead of their own add URL.
        if ( !handler.useHostPage() )
        {
          outcome = handler.getAddURL(sContext, sRequest, paramsMap);
        }
        else
        {
          outcome = URLUtil.getURL(EMServletUtil.getConsoleServletPath(sContext) + "/" + "admin/rep/emdConfig/targetAddSelectHost",paramsMap,null,true);
        }
        m_log.info("Got an outcome of" + outcome);
      }
      // else it is either a custom or default task flow
    }
    else
    {
      // Did not map to any task flow, so take the default
      // The default is the new em discovery flow.
      outcome = "goto_create_em_disc_session_flow"; 
    }
    
    return outcome;
  }
  
  /**
   * @param targetType
   * @return outcome
   */
  public String lookupRegisteredOutcome(String targetType)
  {
    return this.targetTypeToOutcome.get(targetType);
  }
}
