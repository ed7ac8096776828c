/*
 * Menu command that navigates to a portal log configuration page and adds to its parameters the
 * name and type of the application server target that the current portal target belongs to. It
 * runs the base navigation, makes sure a parameter map exists, and resolves the page's target. It
 * then picks a server association type from the target's platform property and scans the target's
 * memberships for the first matching parent.
 */
package oracle.sysman.emai.view.portal;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.portal.PortalMsg;

public class PortalLogConfigMenuCommand extends EMNavigationMenuCommand
{
  private static final Logger s_log = Logger.getLogger(PortalLogConfigMenuCommand.class, PortalMsg.class.getName());

  private static final String ASSOC_NAME = "assocTargetName"; 
  private static final String ASSOC_TYPE = "assocTargetType";

  private static final String PORTAL_PLATFORM_PROPERTY = "serverType";
  private static final String WEBSPHERE = "websphere";
  private static final String WEBLOGIC = "weblogic";

  private static final String PORTAL_WLS_SERVER_ASSOCIATION_TYPE = "weblogic_j2eeserver";
  private static final String PORTAL_WAS_SERVER_ASSOCIATION_TYPE = "websphere_j2eeserver";
    
  private static final String PORTAL_SERVER_ASSOCIATION_NAME = "parent";

  public PortalLogConfigMenuCommand()
  {
    super();
  }

  @Override
  public EMMenuCommandResult execute(EMContext emContext)
  {
    EMMenuCommandResult cmdResult = super.execute(emContext);
    // The base result may carry no map; one is created and attached so the puts below reach the
    // returned result.
    Map<String, String> paramsMap = cmdResult.getParamsMap();
    if (paramsMap == null) 
    {
      paramsMap = new HashMap<String, String>();
      cmdResult.setParamsMap(paramsMap);
    }

    // The target comes from the current context's page context, not from the emContext argument;
    // with no page context, or a blank name or type, the result is returned without the
    // association parameters.
    ContextObject contextObject = EMContext.getCurrentEMContext().getPageContext();

    if (contextObject == null) 
    {
      return cmdResult;
    }

    String targetName = contextObject.getName();
    String targetType = contextObject.getType();

    if (targetName == null || targetName.trim().length() == 0 || targetType == null || targetType.trim().length() == 0)
    {
      return cmdResult;
    }

    try 
    {

      String wlsTargetName = null; 
      String wlsTargetType = null;

      TargetManager targetManager = TargetManager.getInstance();
      TargetInstance targetInstance = targetManager.getTargetInstance(targetName, targetType);

      String platformType = targetInstance.getProperty(PORTAL_PLATFORM_PROPERTY);
      String serverType = "";
            
      // Only the exact, case-sensitive value "websphere" selects the WebSphere server type; any
      // other value, e.g. "WebSphere" or "weblogic", selects weblogic_j2eeserver.
      if ( platformType.equals(WEBSPHERE)){
         serverType = PORTAL_WAS_SERVER_ASSOCIATION_TYPE;
      }else{
         serverType = PORTAL_WLS_SERVER_ASSOCIATION_TYPE;
      } 

      Vector<CompositeTarget> compositeTargets = targetInstance.getMemberships();
      Iterator<CompositeTarget> compositeIt = compositeTargets.iterator();

      while (compositeIt.hasNext()) 
      {
        CompositeTarget compositeTarget = compositeIt.next();
        // The first membership whose association is "parent" and whose type equals the chosen
        // server type wins; later matches are ignored.
        if (PORTAL_SERVER_ASSOCIATION_NAME.equals(compositeTarget.getAssociation()) && serverType.equals(compositeTarget.getType())) {
          wlsTargetName = compositeTarget.getName();
          wlsTargetType = compositeTarget.getType();
          break;
        }
      }

      // If no membership matched, both keys are put with null values.
      paramsMap.put(ASSOC_NAME, wlsTargetName);
      paramsMap.put(ASSOC_TYPE, wlsTargetType);
    }
    catch (Throwable t) 
    {
      // Any Throwable during the lookup is logged with the target name and type, and the result
      // goes back without the association parameters because the puts come last.
      s_log.severe("EM-02067", new Object[]{targetName, targetType}, t);
    }
    return cmdResult;
  }
}
