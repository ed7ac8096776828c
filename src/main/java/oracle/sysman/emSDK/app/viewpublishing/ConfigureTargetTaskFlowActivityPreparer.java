package oracle.sysman.emSDK.app.viewpublishing;

import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.emSDK.tgt.TargetConfigHandler;

/**
 * If a View Descriptor is set to 'type' configure target, we will render in this 
 * order:
 * 1. Regietered task flow, via lookupRegisteredOutcome( )
 * 2. Get activity from old target config handler, via handler.getAddURL( )
 *
 * @see ConfigureTargetTaskFlowActivityManager
 * @see ConfigHandlerManager
 * @see TargetConfigHandler
 */
public class ConfigureTargetTaskFlowActivityPreparer 
         implements OutcomePreparer
{
  /**
   * Maps a target type to an outcome; the special value "goto_uix_page" triggers building a URL
   * through a config handler.
   */
  private Map<String, String> targetTypeToOutcome;

  private static final String MODE_ADD = "add";

  private static final String MODE_EDIT = "edit";
  
  public ConfigureTargetTaskFlowActivityPreparer()
  {
    targetTypeToOutcome = new HashMap<String, String>();
  }
  
  public void registerOutcomeForTargetType(String targetType, String outcome)
  {
    targetTypeToOutcome.put(targetType, outcome);
  }
  
  @Override
  public String getOutcome(Map params)
  {
    // Config Target Params
    String type = (String)params.get("type");
    String mode = (String)params.get("mode");

    // Optional Params
    String tgtSrc = (String)params.get("tgtSrc");
    String tgtName = (String)params.get("targetName");
    String tgtGuid = (String)params.get("targetGuid");
    String manAdd = (String)params.get("manAdd");
    
    // we must have a type
    if (type == null)
    {
      throw new IllegalArgumentException("Value 'type' not found but required");
    }
    
    // mode is mandatory
    if ((mode == null) || ("".equals(mode)))
    {
      throw new IllegalArgumentException("Value mode  not found but required");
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
        // getAddURL or getModifyURL.
        TargetConfigHandler handler = chm.getConfigHandler(type);

        // Here we will build a map of name value pairs
        // just as getAddURL would get from the console servlet
        HashMap paramsMap = new HashMap();
          // The keys here follow the names the handler expects: targetName becomes "target", while
          // targetGuid stays "tgtGuid".
          paramsMap.put("type", type);
          
        // Optional Params
        if (tgtName != null)
        {
          paramsMap.put("target", tgtName);
        }
        if (returnUrl != null)
        {
          paramsMap.put("returnUrl", returnUrl);
        }
        if (mode != null)
        {
          paramsMap.put("mode", mode);
        }
        if (tgtGuid != null)
        {
          paramsMap.put("tgtGuid", tgtGuid);
        }
        if (tgtSrc != null)
        {
          paramsMap.put("tgtSrc", tgtSrc);
        }
        if (manAdd != null)
        {
          paramsMap.put("manAdd", manAdd);
        }
      
        // Only the exact value "add" selects the add URL; any other non-empty mode, such as
        // "edit", goes to modify.
        if ( mode.equals("add") )
        {
          // Params required by mode=add
          outcome = handler.getAddURL(sContext, sRequest, paramsMap);
        }
        else
        {
          // Params required by mode=edit
          outcome = handler.getModifyURL(sContext, sRequest, paramsMap);
        }
      }
      // else it is either a custom or default task flow
    }
    else
    {
      // Did not map to any task flow, so take the default
      outcome = "goto_genconfig_disc_flow"; 
    }
    
    return outcome;
  }
  
  public String lookupRegisteredOutcome(String targetType)
  {
    // Returns the raw registration, which can be "goto_uix_page", without resolving a URL.
    return this.targetTypeToOutcome.get(targetType);
  }
}
